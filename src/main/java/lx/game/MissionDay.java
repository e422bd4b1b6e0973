/*
 * Keeps the daily mission board: a static list of MissionDay entries plus a static count of
 * remaining accepts and its maximum. resetMission refills the count, and initMissionDay fills the
 * list with MISSION_MAX freshly randomized entries. Each entry gets a type, a star rating and
 * money, exp and power rewards, and level-based types also get a target level ID. contMissionDay
 * moves an entry from STATE_READ through STATE_GET to STATE_OK and pays out its rewards, while
 * chick and isMissionLevel match game events against entries in progress. save and load stream the
 * counts and each entry's fields in one fixed order.
 */
package lx.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** 
 * <b>说明：</b>日常任务类
 */
public class MissionDay {
	/** 类型 */
	public int type;
	/** 获取状态 */
	public int state;
	/** 名称 */
	public String name;
	/** 奖励 */
	public IntValue boundsMoney = new IntValue();
	public IntValue boundsExp = new IntValue();
	public IntValue boundsPow = new IntValue();
	/** 难度星级 */
	public int star;
	/** 剩余任务领取次数 */
	public static IntValue missionNum = new IntValue();
	public static IntValue missionNumMax = new IntValue(10);
	/**
	 * Target size of the list; initMissionDay keeps adding entries until this many exist.
	 */
	public static int MISSION_MAX = 5;
	/** 任务关卡ID */
	public int missionLevelID = -1;
	/** 类型对应文本数组 */
	public static String[] typeName = {"完成小游戏", "副本", "强化1次技能", "强化1次装备", "提升1次佣兵经验","挑战1次竞技场", "强化1次神器",};

	/** 未领取 */
	public static final int STATE_READ = 0;
	/** 已领取 */
	public static final int STATE_GET = 1;
	/** 已完成 */
	public static final int STATE_OK = 2;
	/** 完成小游戏 */
	public static final int TYPE_MINIGAME = 0;
	/** 完成主线 */
	public static final int TYPE_NORMALLEVEL = 1;
	/** 强化1次技能 */
	public static final int TYPE_POWERSKILL = 2;
	/** 强化1次装备 */
	public static final int TYPE_POWERARM = 3;
	/** 提升1次佣兵经验 */
	public static final int TYPE_BBLEVEL = 4;
	/** 挑战1次竞技场 */
	public static final int TYPE_RANKING = 5;

	/** 任务列表 */
	public static ArrayList<MissionDay> missionDayList = new ArrayList<MissionDay>();

	public MissionDay() {
		init();
	}

	public void init() {
		// A roll under 40 on the 0-100 range forces a main-line mission; otherwise type comes from
		// the 0-5 draw, which can also yield TYPE_NORMALLEVEL.
		if (Win.GetRandom(0, 100) < 40) {
			type = TYPE_NORMALLEVEL;
		} else {
			type = Win.GetRandom(0, 5);
		}
		// setBounds must run after type is set, because the star range and therefore every reward
		// depends on the type.
		setBounds();
		name = MissionDay.getMName(this.type);
		this.state = STATE_READ;

		int dandlevelA = 0, dandlevelB = 0;
		switch (type) {
		case TYPE_NORMALLEVEL:
			// Target window is the five levels below getLevelNorState up to it, clamped at 0: a
			// state of 3 gives 0..3, a state of 12 gives 7..12.
			dandlevelA = GameLevels.getLevelNorState() - 5;
			dandlevelB = GameLevels.getLevelNorState();
			if (dandlevelA < 0) {
				dandlevelA = 0;
			}
			missionLevelID = Win.GetRandom(dandlevelA, dandlevelB);
			break;
		case TYPE_MINIGAME:
			dandlevelA = 503;
			dandlevelB = 504;
			// The upper minigame ID widens with role level: level 4 draws from 503..504, level 12
			// from 503..507, level 20 and up from 503..509.
			int rlv = Win.level.GetValue();
			if(rlv >= 5){
				dandlevelB = 506;
			}
			if(rlv >= 10){
				dandlevelB = 507;
			}
			if(rlv >= 15){
				dandlevelB = 508;
			}
			if(rlv >= 20){
				dandlevelB = 509;
			}

			missionLevelID = Win.GetRandom(dandlevelA, dandlevelB);
			break;
		case TYPE_RANKING:
			missionLevelID = 508;
			break;
		// These types leave missionLevelID as it was: -1 on a new object, or the earlier value
		// when init is rerun on an existing entry.
		case TYPE_POWERSKILL:
			break;
		case TYPE_POWERARM:
			break;
		case TYPE_BBLEVEL:
			break;

		default:
			break;
		}
	}

	public void setBounds() {
		//根据类型设置不同的奖励
		
		int lv = Win.level.GetValue();
		int exp=0;
		// Levels under 10 count as 10 for both exp and money, so a level 3 role gets the level 10
		// rewards.
		if(lv<10){
			lv=10;
		}
		exp = Exp.GetNextExp(lv);
		// Every listed type replaces this draw: side tasks get 1-3 stars, main-line missions 3-5.
		star = Win.GetRandom(1, 5);// 随机到的星级
		switch (type) {
		case TYPE_MINIGAME:
			
			star = Win.GetRandom(1, 3);
			break;
		case TYPE_RANKING:
			
			star = Win.GetRandom(1, 3);
			break;
		case TYPE_POWERSKILL:
			star = Win.GetRandom(1, 3);
			break;
		case TYPE_POWERARM:
			star = Win.GetRandom(1, 3);
			break;
		case TYPE_BBLEVEL:
			star = Win.GetRandom(1, 3);
			break;
		//主线加星
		case TYPE_NORMALLEVEL:
			
			star = Win.GetRandom(3, 5);
			break;

		default:
			break;
		}
		// Rows are level brackets; columns are the exp multipliers for stars 1 to 4.
		int[][] fbfAll = {
				{5,8,12,20},
				{4,6,10,18},
				{4,5,8,16},
				{3,5,7,12},
				{3,5,7,12},
				{3,4,6,11},
				{3,4,6,10},
				{2,4,5,8},
				{2,3,4,6},
				{1,2,3,5},
				{1,1,2,3},
				{1,1,1,2},
				};
		// Under 15 uses row 0, under 25 row 2, under 35 row 3; higher levels take row indices from
		// ServerValue, and any index past the table end falls back to the last row.
		int idx =0;
		if(lv<15){
			idx = 0;
		}else if(lv<25){
			idx = 2;
		}else if(lv<35){
			idx = 3;
		}else if(lv<80){
			idx = ServerValue.serverValueLVEXID80;
		}else if(lv<150){
			idx = ServerValue.serverValueLVEXID150;
		}else if(lv>=150){
			idx = ServerValue.serverValueLVEXID200;
		}
		int[] fbf = null;
		if(idx<fbfAll.length){
			fbf = fbfAll[idx];
		}else{
			fbf = fbfAll[fbfAll.length-1];
		}
		int cent =1;
		//根的星级增加奖励
		boundsPow.SetValueTo(5);
		switch (star) {
			case 1:
				cent = fbf[0];
				break;
			case 2:
				cent = fbf[1];
				break;
			case 3:
				cent = fbf[2];
				break;
			case 4:
				cent = fbf[3];
				boundsPow.SetValueTo(10);
				break;

			default:
				break;
			}
		// Exp is GetNumCent of the next-level exp and the star's multiplier; for example, a level
		// 20 role with 2 stars uses row 2, so cent is 5.
		boundsExp.SetValueTo(Win.GetNumCent(exp, cent));
		// Every level bracket below replaces this starting value; for example, level 30 gives
		// 30*1400*2 = 84000 before star scaling.
		int addmoney = lv*2000*2;
		if(lv<15){
			addmoney = lv*1800*2;
		}else if(lv<25){
			addmoney = lv*1600*2;
		}else if(lv<35){
			addmoney = lv*1400*2;
		}else if(lv<80){
			addmoney = lv*1320*2;
		}else if(lv<150){
			addmoney = lv*1200*2;
		}else if(lv>=150){
			addmoney = lv*1000*2;
		}
		//根的星级增加奖励
		switch (star) {
			case 1:
				addmoney = Win.GetNumCent(addmoney, 30);
				break;
			case 2:
				addmoney = Win.GetNumCent(addmoney, 50);
				break;
			case 3:
				addmoney = Win.GetNumCent(addmoney, 60);
				break;
			case 4:
				addmoney = Win.GetNumCent(addmoney, 95);
				break;
	
			default:
				break;
			}
		boundsMoney.SetValueTo(addmoney);
	}

	public static String getMName(int type) {
		return typeName[type];
	}

	/**
	 * Builds "name|金钱money|经验exp|体力power|", ending with a pipe.
	 */
	public String getString() {
		StringBuffer sb = new StringBuffer();
		sb.append(name + "|");
		sb.append("金钱" + boundsMoney.GetValue() + "|");
		sb.append("经验" + boundsExp.GetValue() + "|");
		sb.append("体力" + boundsPow.GetValue() + "|");
		return sb.toString();
	}

	public static void chick(int type) {
		// Passes world and level 0, so level-based types only match a level whose two IDs are both
		// 0; other types complete regardless.
		chick(type, 0, 0);
	}

	/**
	 * 检查任务
	 * @param type
	 */
	public static void chick(int type, int wid, int lid) {
		// 检查任务
		for (int i = 0; i < missionDayList.size(); i++) {
			MissionDay md = missionDayList.get(i);
			// Only entries in progress and of the reported type are considered; the first one that
			// matches is completed and the call returns.
			if (md.state != MissionDay.STATE_GET || md.type != type) {
				continue;
			}
			switch (md.type) {
			case TYPE_MINIGAME:
			case TYPE_NORMALLEVEL:
			case TYPE_RANKING:
				// Level-based types resolve missionLevelID to a GameLevels and need both wordID
				// and levelID to equal the reported ones; a mismatch moves on to the next entry.
				GameLevels objgl = new GameLevels(md.missionLevelID);
				if (objgl.wordID == wid && objgl.levelID == lid) {
					md.state = MissionDay.STATE_OK;
					return;
				}
				break;
			case TYPE_POWERSKILL:
				md.state = MissionDay.STATE_OK;
				return;
			case TYPE_POWERARM:
				md.state = MissionDay.STATE_OK;
				return;
			case TYPE_BBLEVEL:
				md.state = MissionDay.STATE_OK;
				return;

			default:
				break;
			}
		}
	}

	public static void resetMission() {
		// Refills the accept count to its maximum before rebuilding the list.
		missionNum.SetValueTo(MissionDay.missionNumMax.GetValue());
		MissionDay.initMissionDay(Win.level.GetValue());
	}

	public static void initMissionDay(int roleLevel) {
		// Discards all current entries, whatever their state, then appends new random ones; the
		// same type may appear more than once.
		missionDayList.clear();

		// 随机生成任务
		while (missionDayList.size() < MissionDay.MISSION_MAX) {
			MissionDay md = new MissionDay();
			MissionDay.addMissionDay(md);
		}
	}

	public void getBounds() {
		String ts = "";
		// Builds a comma-joined code string, with zero or negative amounts skipped: exp 1200,
		// money 36000 and power 5 give "E1200,M36000,T5"; if all are zero, nothing is granted.
		if (boundsExp.GetValue() > 0) {
			if (ts.length() > 0) {
				ts += ",";
			}
			ts += "E" + boundsExp.GetValue();
		}
		if (boundsMoney.GetValue() > 0) {
			if (ts.length() > 0) {
				ts += ",";
			}
			ts += "M" + boundsMoney.GetValue();
		}
		if (boundsPow.GetValue() > 0) {
			if (ts.length() > 0) {
				ts += ",";
			}
			ts += "T" + boundsPow.GetValue();
		}
		//以上以逗号分割不同类型 以前面字母区分不同类型物品 然后以数字代表数量
		if (ts.length() != 0) {
			GameBounds gb = new GameBounds(ts);
			gb.addToPlayBounds(true);
		}
	}

	public static void contMissionDay(int msid, int type) {
		// Negative type values are list commands; any other value treats msid as an index and
		// advances that entry's state.
		switch (type) {
		case -3://任务取消
			if (msid < missionDayList.size()) {
				MissionDay md = missionDayList.get(msid);
				if (md.state == MissionDay.STATE_GET) {
					// Only acts on an entry in progress and leaves its state unchanged.
					Menu.DelMenuID(-1);
				}
			}
			break;
		case -2://重置一个任务
			if (msid < missionDayList.size()) {
				MissionDay md = missionDayList.get(msid);
				// An entry in progress is regenerated in place, whatever the remaining accept
				// count.
				if (md.state == MissionDay.STATE_GET) {
					if (MissionDay.missionNum.GetValue() > 0) {
						if (msid < missionDayList.size()) {
							md.init();
						}
					} else {
						if (msid < missionDayList.size()) {
							md.init();
						}
					}
				}
			}
			break;
		case -1://刷新任务列表
			{
				//消耗"任务刷新卷轴"来刷新任务
			int useID = 172;//任务刷新卷轴
			// A refresh costs one item 172 and rebuilds the whole list without refilling the
			// accept count; without the item it shows a message and changes nothing.
			int useNum = Arm.GetArmIdNum(useID);
			if (useNum > 0) {
				Arm.UseArmIdNum(useID);
				MissionDay.initMissionDay(0);
			} else {
				SoftMessage.AddMessage("缺少 " + "任务刷新卷轴");
				return;
			}
			break;
			}
		default:
			if (msid < missionDayList.size()) {
				{
					MissionDay md = missionDayList.get(msid);
					switch (md.state) {
					case MissionDay.STATE_READ:
						// Accepting needs at least one remaining accept.
						if (MissionDay.missionNum.GetValue() > 0) {
							//消耗一个 任务领取次数
							md.state = MissionDay.STATE_GET;
							MissionDay.missionNum.SetValue(-1);
						} else {
							SoftMessage.AddMessage("任务数量不足!");
						}
						break;
					case MissionDay.STATE_GET:
						{
							//任务执行中 可消耗"任务完成卷轴"点亮成功
							int useID = 171;//任务完成卷轴
							// An entry in progress can be completed at once by spending one item
							// 171.
							int useNum = Arm.GetArmIdNum(useID);
							if (useNum > 0) {
								Arm.UseArmIdNum(useID);
								md.state = MissionDay.STATE_OK;
							} else {
								SoftMessage.AddMessage("缺少 " + "任务完成卷轴");
								return;
							}

						}
						break;
					case MissionDay.STATE_OK:
						// Claiming pays the rewards, then regenerates the entry in place so the
						// list keeps its size, and marks the welfare activity.
						md.getBounds();
						md.init();
						Welfare.setActiveOK(Welfare.ACTIVE_MISSION);
						break;

					default:
						break;
					}
				}
			}
			break;
		}
		return;
	}
	
	public static void reset() {
		missionDayList.clear();
	}

	public static void addMissionDay(MissionDay md) {
		missionDayList.add(md);
	}

	/** 检查战斗场景的关 是否为任务 获得金钱体力 物品 */
	public static boolean isMissionLevel(GameLevels gl) {
		// A null level gives false; otherwise it is true if any entry in progress with a level ID
		// resolves to the same world and level.
		if (gl != null) {
			for (int i = 0; i < MissionDay.missionDayList.size(); i++) {
				MissionDay md = MissionDay.missionDayList.get(i);
				if (md.state != MissionDay.STATE_GET || md.missionLevelID == -1) {
					continue;
				}
				GameLevels objgl = new GameLevels(md.missionLevelID);
				if (objgl.wordID == gl.wordID && objgl.levelID == gl.levelID) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean chickIsOK() {
		for (int i = 0; i < MissionDay.missionDayList.size(); i++) {
			MissionDay md = MissionDay.missionDayList.get(i);
			// True as soon as any entry is waiting to be claimed.
			if (md.state == MissionDay.STATE_OK) {
				return true;
			}
		}
		return false;
	}

	public static void save(DataOutputStream dos) {
		try {
			dos.writeInt(MissionDay.missionNum.GetValue());
			dos.writeInt(MissionDay.missionNumMax.GetValue());

			// The entry count is not written, so the reader must already know how many entries
			// follow.
			for (int i = 0; i < MissionDay.missionDayList.size(); i++) {
				MissionDay md = MissionDay.missionDayList.get(i);
				dos.writeInt(md.state);
				dos.writeInt(md.type);
				dos.writeInt(md.star);

				dos.writeInt(md.boundsMoney.GetValue());
				dos.writeInt(md.boundsExp.GetValue());
				dos.writeInt(md.boundsPow.GetValue());
				dos.writeInt(md.missionLevelID);
				dos.writeUTF(md.name);
			}
		} catch (IOException e) {
			// An IOException is only printed, so the stream may hold a partial record.
			e.printStackTrace();
		}
	}

	public static void load(DataInputStream dis) {
		try {
			MissionDay.missionNum.SetValueTo(dis.readInt());
			MissionDay.missionNumMax.SetValueTo(dis.readInt());

			// Reads into entries already in the list, so the list must hold as many entries as
			// were saved; values are read in the same order save wrote them.
			for (int i = 0; i < MissionDay.missionDayList.size(); i++) {
				MissionDay md = MissionDay.missionDayList.get(i);
				md.state = dis.readInt();
				md.type = dis.readInt();
				md.star = dis.readInt();
				md.boundsMoney.SetValueTo(dis.readInt());
				md.boundsExp.SetValueTo(dis.readInt());
				md.boundsPow.SetValueTo(dis.readInt());
				md.missionLevelID = dis.readInt();
				md.name = dis.readUTF();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setName() {
		// Level-based types get "完成1次" plus the level name; other types keep the text from
		// typeName.
		switch (this.type) {
		case TYPE_MINIGAME:
		case TYPE_NORMALLEVEL:
		case TYPE_RANKING:
			GameLevels gl = new GameLevels(this.missionLevelID);
			this.name = "完成1次" + gl.name;
			break;

		default:
			break;
		}

	}
}
