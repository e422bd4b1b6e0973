/*
 * Holds the game's reward tables (daily sign-in, level, online-time, activity and server packs)
 * and tracks each reward's claim state. InitData builds every list from a data table, run and
 * update promote rewards from WELFARE_WAIT to WELFARE_OK as conditions are met, and contWelfare or
 * getBounds pays a reward out and marks it WELFARE_FINAL. save and load persist the states in one
 * fixed order, and the show lists are filtered copies that UI indexes refer to.
 */
package lx.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import lx.game.core.GameNewSound;
import lx.game.core.GraphicsJava;
import lx.game.tab.ActivityFund;
import lx.game.tab.ActivityLevel;
import lx.game.tab.ActivitySign;

public class Welfare {
	public static final byte TYPE_7DAY = 0;
	public static final byte TYPE_XDAY = 1;
	public static final byte TYPE_LEVEL = 2;
	public static final byte TYPE_ONLINE = 3;
	public static final byte TYPE_ACTIVE = 4;
	public static final byte TYPE_CODE = 5;
	public static final byte TYPE_SERVER = 6;
	public static final byte TYPE_LEVEL2 = 7;
	public static final byte TYPE_ACTIVEVALUE = 7;

	public static final int ACTIVE_LEVEL_BOSS = 0;
	public static final int ACTIVE_MINIGAME = 1;
	public static final int ACTIVE_ARENA = 2;
	public static final int ACTIVE_LEVEL_NOR = 3;
	public static final int ACTIVE_MISSION = 4;
	public static final int ACTIVE_ARM = 5;
	public static final int ACTIVE_SKILL = 6;
	public static final int ACTIVE_YB = 7;

	public static final byte TYPE_ACH = 100;
	public final static byte WELFARE_WAIT = 0;
	public final static byte WELFARE_OK = 1;
	public final static byte WELFARE_FINAL = 2;
	/**
	 * Row table loaded once by InitData; the value constructor reads from it, so InitData must set
	 * it before any row is built.
	 */
	public static FinalData data;

	public static ArrayList<Welfare> list7Day = new ArrayList<Welfare>();
	public static ArrayList<Welfare> listXDay = new ArrayList<Welfare>();
	public static ArrayList<Welfare> listLevel = new ArrayList<Welfare>();
	public static ArrayList<Welfare> listOnline = new ArrayList<Welfare>();
	public static ArrayList<Welfare> listActive = new ArrayList<Welfare>();
	public static ArrayList<Welfare> listLevel2 = new ArrayList<Welfare>();
	/**
	 * Activity tasks, filled from rows whose type is 7; a task's `active` points count toward
	 * getActiveNum once its state is WELFARE_OK.
	 */
	public static ArrayList<Welfare> listActiveList = new ArrayList<Welfare>();
	public static ArrayList<Welfare> listServerPackList = new ArrayList<Welfare>();
	/**
	 * Server-pack ids already claimed, each wrapped in a one-element array.
	 */
	public static ArrayList<int[]> listServerPackListGet = new ArrayList<int[]>();
	public static ArrayList<Welfare> hdList = new ArrayList<Welfare>();
	public static ArrayList<Welfare> ggList = new ArrayList<Welfare>();

	public String name = "";
	public String text = "";
	public int id;
	public int type;
	public int time;
	public int level;
	public int state;
	public int dayx;
	public int day7;
	public int active;
	public int price;
	public String date = "";
	public String levelInfo = "";
	public ColorFont cfName;
	public ColorFont cftext;
	public GameBounds bouns;
	public GameBounds bounsVIP;

	public ActivitySign as;
	public ActivityLevel al;
	public ActivityFund af;
	public static boolean isShowLinkOK;
	public static int ServerUnNUM;

	// required VIP level to enter a server level
	public int in;
	public String boundsStr = "";
	public static boolean isUp;
	public static int maxUpTime = 496800;

	public Welfare() {
		state = WELFARE_WAIT;
	}

	/**
	 * Fills the numeric fields from columns 1 to 7 of row wid, in the order type, level, time,
	 * dayx, active, day7, price, and the name and both reward sets from string entries 0, 1 and 2
	 * of that row.
	 */
	public Welfare(int wid) {
		state = WELFARE_WAIT;
		id = wid;
		int i = 1;
		type = data.GetValue(id, i++);
		level = data.GetValue(id, i++);
		time = data.GetValue(id, i++);
		dayx = data.GetValue(id, i++);
		active = data.GetValue(id, i++);
		day7 = data.GetValue(id, i++);
		price = data.GetValue(id, i++);
		name = data.GetString(0, id);
		String bs = data.GetString(1, id);
		String bsVIP = data.GetString(2, id);
		bouns = new GameBounds(bs);
		bounsVIP = new GameBounds(bsVIP);
	}

	public static void InitData(final String path) {
		data = new FinalData(path);
		// Rows are sorted into lists by their type column; a type with no case here is built and
		// then dropped.
		for (int i = 0; i < data.row; i++) {
			Welfare ach = new Welfare(i);
			switch (ach.type) {
			case TYPE_7DAY:
				list7Day.add(ach);
				break;
			case TYPE_XDAY:
				listXDay.add(ach);
				break;
			case TYPE_LEVEL:
				listLevel.add(ach);
				break;
			case TYPE_ONLINE:
				listOnline.add(ach);
				break;
			case TYPE_ACTIVE:
				listActive.add(ach);
				break;
			case TYPE_ACTIVEVALUE:
				listActiveList.add(ach);
				break;
			default:
				break;
			}
		}

		String ts[] = { "每日签到", "等级礼包", "激活码", };
		for (int i = 0; i < ts.length; i++) {
			Welfare w = new Welfare();
			w.name = ts[i];
			hdList.add(w);
		}

		String ts2[] = { "公告" };
		for (int i = 0; i < ts2.length; i++) {
			Welfare w = new Welfare();
			w.name = ts2[i];
			ggList.add(w);
		}

		// Expects listXDay to hold at least 30 rows, listLevel at least 10 and listOnline at least
		// 6, or get throws IndexOutOfBoundsException; the n-th row gets sign/level record n+1.
		for (int i = 0; i < 30; i++) {
			Welfare wf = listXDay.get(i);
			ActivitySign sign = new ActivitySign(i + 1);
			wf.as = sign;
		}
		for (int i = 0; i < 10; i++) {
			ActivityLevel levelAct = new ActivityLevel(i + 1);
			ActivityFund fund = new ActivityFund(i + 1);
			Welfare wf = listLevel.get(i);
			wf.al = levelAct;
			// Fund entries are built with the default constructor, so they have only af set and no
			// table row.
			Welfare wf2 = new Welfare();
			wf2.af = fund;
			listLevel2.add(wf2);
		}
		for (int i = 0; i < 6; i++) {
			ActivityLevel levelAct = new ActivityLevel(i + 1);
			Welfare wf = listOnline.get(i);
			wf.al = levelAct;
		}
	}

	/**
	 * Writes ints in the exact order load reads them; online rewards add their time, and the
	 * claimed server ids are prefixed by their count.
	 */
	public static void save(DataOutputStream dos) {
		try {
			for (Welfare welfare : list7Day) {
				dos.writeInt(welfare.state);
			}
			for (Welfare welfare : listXDay) {
				dos.writeInt(welfare.state);
			}
			for (Welfare welfare : listLevel) {
				dos.writeInt(welfare.state);
			}
			for (Welfare welfare : listOnline) {
				dos.writeInt(welfare.state);
				dos.writeInt(welfare.time);
			}
			for (Welfare welfare : listActive) {
				dos.writeInt(welfare.state);
			}
			for (Welfare welfare : listActiveList) {
				dos.writeInt(welfare.state);
			}
			int max = listServerPackListGet.size();
			dos.writeInt(max);
			for (int i = 0; i < max; i++) {
				dos.writeInt(listServerPackListGet.get(i)[0]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs InitData to have run first, since the list sizes decide how many ints are read;
	 * claimed server ids are appended to the existing list.
	 */
	public static void load(DataInputStream dis) {
		try {
			for (Welfare welfare : list7Day) {
				welfare.state = dis.readInt();
			}
			for (Welfare welfare : listXDay) {
				welfare.state = dis.readInt();
			}
			for (Welfare welfare : listLevel) {
				welfare.state = dis.readInt();
			}
			for (Welfare welfare : listOnline) {
				welfare.state = dis.readInt();
				welfare.time = dis.readInt();
			}
			for (Welfare welfare : listActive) {
				welfare.state = dis.readInt();
			}
			for (Welfare welfare : listActiveList) {
				welfare.state = dis.readInt();
			}
			int max = dis.readInt();
			for (int i = 0; i < max; i++) {
				int[] ta = new int[1];
				ta[0] = dis.readInt();
				listServerPackListGet.add(ta);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean isGetServerID(int sid) {
		boolean isg = false;
		for (int i = 0; i < listServerPackListGet.size(); i++) {
			int[] ta = listServerPackListGet.get(i);
			if (ta[0] == sid) {
				isg = true;
				break;
			}
		}
		return isg;
	}

	/**
	 * Every 30 ticks of Win.gameTime the time state is refreshed and update re-evaluates all
	 * rewards; when the server day is known it first copies it into GameTimes.currDay.
	 */
	public static void run() {
		if (Win.getServerDayOver == 1) {
			if (Win.ServerDay != -1) {
				if (Win.gameTime % 30 == 0) {
					GameTimes.currDay = Win.ServerDay;
					GameTimes.getGameTime();
					GameTimes.initCurrDay();
				}
			} else {
				if (!isShowLinkOK) {
					isShowLinkOK = true;
				}
			}
			if (Win.gameTime % 30 == 0) {
				update();
				GameTimes.getGameCurrTime();
			}
		}
		if (Win.gameTime % 30 == 0) {
			GameTimes.getGameTime();
			GameTimes.initCurrDay();
			update();
		}
	}

	public void resetState() {
		state = WELFARE_WAIT;
	}

	public void setOK() {
		if (state == WELFARE_WAIT) {
			state = WELFARE_OK;
		}
	}

	/**
	 * True only once the reward has been claimed (WELFARE_FINAL), not when it is merely claimable.
	 */
	public boolean isOK() {
		return state == WELFARE_FINAL;
	}

	/**
	 * Checks only the day, online and activity lists for a claimable reward.
	 */
	public static boolean isGet() {
		boolean get = false;
		for (Welfare welfare : listXDay) {
			if (welfare.state == Welfare.WELFARE_OK) {
				get = true;
				break;
			}
		}
		for (Welfare welfare : listOnline) {
			if (welfare.state == Welfare.WELFARE_OK) {
				get = true;
				break;
			}
		}
		for (Welfare welfare : listActive) {
			if (welfare.state == Welfare.WELFARE_OK) {
				get = true;
				break;
			}
		}
		return get;
	}

	/**
	 * Counts which of the three mc flag pairs are set to 1 while their matching get value is still
	 * 0, giving 0 to 3.
	 */
	public static int getYKNum() {
		int num = 0;
		if (Win.mc1.GetValue() == 1 && Win.mc1get.GetValue() == 0) {
			num++;
		}
		if (Win.mc2.GetValue() == 1 && Win.mc2get.GetValue() == 0) {
			num++;
		}
		if (Win.mc3.GetValue() == 1 && Win.mc3get.GetValue() == 0) {
			num++;
		}
		return num;
	}

	public static int get7DayNum() {
		int num = 0;
		for (Welfare welfare : list7Day) {
			if (welfare.state == Welfare.WELFARE_OK) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Counts day rewards already claimed, using isOK.
	 */
	public static int get30DokD() {
		int xdnum = 0;
		for (Welfare welfare : listXDay) {
			if (welfare.isOK()) {
				xdnum++;
			}
		}
		return xdnum;
	}

	/**
	 * setOK only moves WAIT to OK, so claimed rewards are never reopened here.
	 */
	public static void update() {
		for (Welfare welfare : listLevel) {
			if (Win.level.GetValue() >= welfare.al.RoleLevel) {
				welfare.setOK();
			}
		}
		for (Welfare welfare : listLevel2) {
			if (Win.level.GetValue() >= welfare.af.FundLevel) {
				welfare.setOK();
			}
		}
		// An online reward drops back to WAIT if play time falls below its threshold before being
		// claimed; FINAL entries stay untouched.
		for (Welfare welfare : listOnline) {
			if (GameTimes.gamePlayCurrTime >= welfare.time) {
				welfare.setOK();
			} else {
				if (welfare.state == WELFARE_OK) {
					welfare.resetState();
				}
			}
		}
		for (Welfare welfare : listActive) {
			// Example: completed tasks worth 10 and 20 give 30, so an entry needing 25 becomes
			// claimable.
			if (getActiveNum() >= welfare.active) {
				welfare.setOK();
			}
		}
		if (Welfare.list7Day.size() != 0) {
			// GameTimes returns a 1-based day, so day 1 maps to index 0; the 30-day index is only
			// computed when the 7-day one is non-negative.
			int idx = GameTimes.getGameCurr7D() - 1;
			if (idx >= 0) {

				if (idx < Welfare.list7Day.size()) {
					Welfare.list7Day.get(idx).setOK();
				}
				idx = GameTimes.getGameCurr30D() - 1;
				if (idx < Welfare.listXDay.size()) {
					Welfare.listXDay.get(idx).setOK();
				}
			}

		}
	}

	public static ArrayList<Welfare> listLevelshowList = new ArrayList<Welfare>();
	public static ArrayList<Welfare> listLevel2showList = new ArrayList<Welfare>();
	public static ArrayList<Welfare> listXDayshowList = new ArrayList<Welfare>();

	public static void updateShowList() {
		listLevelshowList = getShowList(listLevel);
		listLevel2showList = getShowList(listLevel2);
		listXDayshowList = getShowList(listXDay);
	}

	/**
	 * Keeps entries not yet claimed, so positions shift as rewards are claimed; for example with
	 * rows 0 and 1 claimed, position 0 is row 2.
	 */
	public static ArrayList<Welfare> getShowList(ArrayList<Welfare> srcList) {
		ArrayList<Welfare> showList1 = new ArrayList<Welfare>();
		for (int i = 0; i < srcList.size(); i++) {
			Welfare wf = srcList.get(i);
			if (wf.state != WELFARE_FINAL) {
				showList1.add(wf);
			}
		}
		return showList1;
	}

	/**
	 * type is the task's position in listActiveList.
	 */
	public static void setActiveOK(int type) {
		GameNewSound.PlaySound("强化");
		listActiveList.get(type).state = WELFARE_OK;
	}

	public static boolean getActiveOK(int type) {
		Welfare w = listActiveList.get(type);
		return w.state == WELFARE_OK;
	}

	public static int getActiveNum() {
		int num = 0;
		for (Welfare welfare : listActiveList) {
			if (welfare.state == WELFARE_OK) {
				num += welfare.active;
			}
		}
		return num;
	}

	public static int getActiveMaxNum() {
		int num = 0;
		for (Welfare welfare : listActiveList) {
			num += welfare.active;
		}
		return num;
	}

	public static void reset7Day() {
		for (Welfare welfare : list7Day) {
			welfare.resetState();
		}
		GameTimes.gameDayNum = 1;
	}

	public static void resetXDay() {
		for (Welfare welfare : listXDay) {
			welfare.resetState();
		}
	}

	public static void resetWelfare() {
		for (Welfare welfare : listOnline) {
			welfare.resetState();
		}
		for (Welfare welfare : listActive) {
			welfare.resetState();
		}
		for (Welfare welfare : listActiveList) {
			welfare.resetState();
		}
		listServerPackListGet.clear();
	}

	/**
	 * Does nothing unless the reward is claimable; sign and level records pay their own rewards,
	 * and only an entry with none of them pays its table reward set.
	 */
	public void getBounds() {
		if (state == WELFARE_OK) {

			if (as != null) {
				as.reward.getReward();
			}
			if (al != null) {
				al.reward.getReward();
			}
			if (as == null && al == null && af == null && bouns != null) {
				bouns.addToPlayBounds(true);
			}
			// Without the third month card the card flow is started and the method returns,
			// leaving the entry claimable.
			if (af != null) {
				if (Win.mc3.GetValue() == 0) {
					SMS.ctrlMonthCard(3, 0);
					return;
				} else {
					af.reward.getReward();
				}
			}
			state = WELFARE_FINAL;
			// Show lists are rebuilt so claimed entries vanish from the UI indexes.
			updateShowList();
		}
	}

	/**
	 * Day, level and fund indexes refer to the filtered show lists; other types index their full
	 * lists.
	 */
	public static void contWelfare(int wtype, int idx) {
		switch (wtype) {
		case TYPE_7DAY:
			if (idx < list7Day.size())
				list7Day.get(idx).getBounds();
			break;
		case TYPE_XDAY:
			if (idx < listXDayshowList.size())
				listXDayshowList.get(idx).getBounds();
			break;
		case TYPE_LEVEL:
			if (idx < listLevelshowList.size())
				listLevelshowList.get(idx).getBounds();
			break;
		case TYPE_ONLINE:
			if (idx < listOnline.size())
				listOnline.get(idx).getBounds();
			break;
		case TYPE_ACTIVE:
			if (idx < listActive.size())
				listActive.get(idx).getBounds();
			break;
		case TYPE_LEVEL2:
			if (idx < listLevel2showList.size())
				listLevel2showList.get(idx).getBounds();
			break;
		case TYPE_ACH:
			Achieve.ctrl(idx);
			break;
		case TYPE_SERVER:
			if (idx < listServerPackList.size()) {
				Welfare w = listServerPackList.get(idx);
				// A server pack with levelInfo launches a battle level instead of paying out
				// directly; already-claimed ids are ignored.
				if (w.levelInfo != null && w.levelInfo.length() > 0) {
					if (!isGetServerID(w.id)) {
						if (w.in != 0) {
							int vip = Win.vip.GetValue();
							if (vip < w.in) {
								SoftMessage.AddMessage("需要" + Win.VIPSTR
										+ w.in + "才可进入!");
								return;
							}
						}

						// levelInfo is comma separated as map, hp, attack, defense, fifth stat;
						// missing fields keep the defaults, so "12,20000" gives map 12, hp 20000,
						// and loads "/12.ms".
						String[] info = Win.GetStrings(w.levelInfo, ',');
						int mapid = 6;
						int hpMax = 9000;
						int atk = 500;
						int def = 500;
						int atkun = 50;
						if (info.length > 0) {
							mapid = Win.ToInt(info[0]);
						}
						if (info.length > 1) {
							hpMax = Win.ToInt(info[1]);
						}
						if (info.length > 2) {
							atk = Win.ToInt(info[2]);
						}
						if (info.length > 3) {
							def = Win.ToInt(info[3]);
						}
						if (info.length > 4) {
							atkun = Win.ToInt(info[4]);
						}
						GameLevels.mapLevelAtkUP = atk;
						GameLevels.mapLevelDefUP = def;
						GameLevels.mapLevelHpUP = hpMax;
						GameLevels.mapLevelATKUN = atkun;
						GameLevels.serverLevelID = w.id;
						GameLevels.serverLevelBounds = w.boundsStr;
						Win.Script_LoadScript("/" + mapid + ".ms");
					}
				} else {
					// The id is recorded even when getBounds pays nothing because the entry was
					// not WELFARE_OK.
					w.getBounds();
					setGetServerLVID(w.id);
				}
			}

			break;
		default:
			break;
		}
	}

	public static void setGetServerLVID(int serverLVID) {
		listServerPackListGet.add(new int[] { serverLVID });
	}

	public final void draw(GraphicsJava g, int x, int y) {
		draw(g, x, y, 90);
	}

	/**
	 * Every attached record draws at the same x, y with size 0; ow reaches only the table reward
	 * set.
	 */
	public final void draw(GraphicsJava g, int x, int y, final int ow) {
		int size = 0;
		 if (as != null) {
		 as.reward.drawReward(g, x, y, size);
		 } if (al != null) {
		 al.reward.drawReward(g, x, y, size);
		 } if (af != null) {
		 af.reward.drawReward(g, x, y, size);
		 }
		if (as == null && al == null && af == null && bouns != null) {
			bouns.draw(g, x, y, ow);
		}
	}

	public final void setWSize(final int ow) {
		if (bouns != null) {
			bouns.DEFUALTW = ow;
		}
	}

	/**
	 * Counts server packs whose id is not in the claimed list, and caches the result in
	 * ServerUnNUM.
	 */
	public static int getServerUnNUM() {
		int num = 0;
		for (Welfare w : listServerPackList) {
			if (!isGetServerID(w.id)) {
				num++;
			}
		}
		ServerUnNUM = num;
		return num;
	}

}
