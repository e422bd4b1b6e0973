/*
 * Holds each hero's saved stats and skill and equipment lists, plus a static roster and selection
 * indexes shared across the game. The roster is built from Plays templates. GetPlaysData copies
 * scalars from a Plays but shares its lists and warSx by reference, and GetPlaysDataID does the
 * reverse when a hero is spawned. ctrlRoleData routes menu commands to activation, tier-up,
 * deployment and captain choice. The deployment rules between setAttackRole and setRoleMain keep
 * at most two heroes deployed. writeRoleData and readRoleData must stay in matching field order,
 * because list lengths are never written.
 */
package lx.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import lx.game.tab.AttributePlan;

public class RoleData {
	public static final int WR_ALL = 0;
	/**
	 * Serialization modes: WR_ONE leaves out the equipment list, and on read it gives the hero
	 * fresh skill lists.
	 */
	public static final int WR_ONE = 1;

//	static
	public static ArrayList<RoleData> roleDataList = new ArrayList<RoleData>();
	/**
	 * Both selection values are used as list indexes through GetRoleData(int).
	 */
	public static int roleMainSelectID;
	public static int roleSelectID;
	public static int roleArmSize = 3;
	/**
	 * Starting hp for spawned heroes when Win.selectLevelZID is not 0 (see AddWarRole).
	 */
	public static int rolehp;
	public static int selectRoleArmID;

	public static int pkRID;

//	Var
	public String npcName = "";
	public int npcID;
	public int hp;
	public int hpMax;
	public int mp;
	public int mpMax;
	
	public int baseAttack;
	public int baseDefense;
	
	public int baseAttackPow;
	public int baseDodged;
	public int baseAttackFree;

	public IntValue warAttackSum = new IntValue();
	
	public IntValue warAttack = new IntValue();
	public IntValue warHpMax = new IntValue();
	public IntValue warCrit = new IntValue();
	public IntValue warDodge = new IntValue();
	public IntValue warDefense = new IntValue();
	public IntValue warAttackFree = new IntValue();
	public IntValue warGodAttackPow = new IntValue();
	public IntValue warGodAttackPowBFB = new IntValue();
	public IntValue warGodAttackAttackUN = new IntValue();
	
	public int exp;
	public int expSJ;

	public int level;
	public int levelUP;

	public int energy;
	public int energyMax = 100;
	public ArrayList<Skill> skillList = new ArrayList<Skill>();
	public ArrayList<Skill> oldSkillList = new ArrayList<Skill>();
	public ArrayList<Skill> skillListAll = new ArrayList<Skill>();
	public ArrayList<Arm> bbList;
	public ArrayList<Arm> armList;
	public ColorFont info;

	public boolean isWar;
	public boolean isStart;
	public boolean isLoadMap;
	public boolean isLoadMapOK;
	public boolean isActivation;

	public Animation ani;
	public AttributePlan warSx;

	public int icon;
	public int iconMax;

	public int ctrlID;

	public int identity;
	
	
//	func
	public static void InitRoleData() {
		// Builds the default roster only once, while it is still empty.
		if (roleDataList.isEmpty()) {
			int[] rID = { 0, 1, 2, 3};
			InitRoleData(rID);
		}
	}

	public static void InitRoleData(int[] rID) {
		// Clearing first makes repeated calls replace the roster rather than append to it. List
		// position then follows the order of the array.
		roleDataList.clear();
		for (int i = 0; i < rID.length; i++) {
			RoleData rd = InitRoleData(rID[i]);
			AddRoleData(rd);
		}
	}

	public static RoleData InitRoleData(int rID) {
		Plays npc = new Plays();
		npc.InitData(rID);
		npc.UpdateWARValue();
		RoleData rd = GetPlaysData(npc);
		// Only IDs below 7 get a Spine animation, and others keep ani null.
		if (rID < 7) {
			rd.ani = new Animation();
			rd.ani.ss = new SpineSprite(npc.picName, npc.frameDefSize2);
			rd.ani.aniType = Plays.ANI_TYPE_SS;

			rd.ani.ss.setAni(0);
		}

		return rd;
	}
	
	public static final int getRoleLevelUP() {
		RoleData rd = RoleData.GetRoleData();
		return rd.levelUP;
	}

	public static final int getRoleLevel() {
		RoleData rd = RoleData.GetRoleData();
		return rd.level;
	}
	
	public static final int getRoleLevelID() {
		RoleData rd = RoleData.GetRoleData();
		// The tier material item ID is npcID + 501; for example, npcID 2 uses item 503.
		return rd.npcID + 501;
	}
	
	public static final int getRoleLevelIDNUM() {
		RoleData rd = RoleData.GetRoleData();
		// The material count needed grows with tier: (levelUP+1)*50, so tier 0 needs 50 and tier 2
		// needs 150.
		return ((rd.levelUP + 1) * 50);
	}
	
	public static String getRoleName() {
		RoleData rd = RoleData.GetRoleData();
		String name = rd.npcName;
		if (rd.levelUP > 0) {
			name += " +" + rd.levelUP;
		}
		return name;
	}
	
	public static void ctrlRoleData(String type, int rID, boolean isWar, boolean isActivation) {
		// Activation and tier-up act on the currently selected hero. The battle and captain
		// commands use rID instead.
		RoleData rd = RoleData.GetRoleData();
		switch (type) {
		case "出战":
			if (!rd.isActivation) {
				SoftMessage.AddMessage("未激活! ");
			} else {
				// Benches every hero, so the selected one becomes the only deployed hero and the
				// captain.
				for (RoleData rds : RoleData.roleDataList) {
					rds.isWar = false;
					rds.identity = Plays.IDENTITY_MEMBERS_AI;
				}
				rd.isWar = true;
				rd.identity = Plays.IDENTITY_CAPTAIN;
			}
			break;
		// Activation and tier-up cost the same material and amount. Nothing happens when the stock
		// is short.
		case "升阶":
			if (rd.isActivation) {
				int lvaID = RoleData.getRoleLevelID();
				new Arm(lvaID);
				int num1 = RoleData.getRoleLevelIDNUM();
				int num2 = Arm.GetArmIdNum(lvaID);
				if (num2 >= num1) {
					Arm.UseArmIdNum(lvaID, num1);
					rd.levelUP++;
					SoftMessage.AddMessage(SoftMessage.MSG_LEVELUP);
				}
			} else {
				int lvaID = RoleData.getRoleLevelID();
				new Arm(lvaID);
				int num1 = RoleData.getRoleLevelIDNUM();
				int num2 = Arm.GetArmIdNum(lvaID);
				if (num2 >= num1) {
					Arm.UseArmIdNum(lvaID, num1);
					rd.isActivation = true;
					SoftMessage.AddMessage("激活成功! ");
				}
			}
			break;
		case "战斗":
			RoleData.setAttackRole(rd, rID);
			break;
		case "激活":
			break;
		case "队长":
			if (!rd.isActivation) {
				if (rID < 7) {
					Win.GameToMsg(13);
					// Remembered so AddTestRole can later spawn this not-yet-activated hero; it is
					// reset to -1 there.
					RoleData.testRoleID = rID;
				}
			} else {
				RoleData.setRoleMain(rID);
			}
			break;
		default:
			break;
		}
	}

	public static int getWarRoleNum() {
		int num = 0;
		for (RoleData rds : RoleData.roleDataList) {
			if (rds.isWar) {
				num++;
			}
		}
		return num;
	}
	
	public static void setLevel(int lv) {
		for(RoleData rd : RoleData.roleDataList) {
			rd.level = lv;
		}
	}

	/**
	 * Toggles rd's deployment. Before the hero at rID is deployed while two are already out, the
	 * first non-captain fighter is benched, which keeps the total at two or fewer. A newly
	 * deployed hero becomes captain through setRoleMain, which sees isWar true and stops the
	 * recursion. If the removed hero was captain, the first still-deployed hero by list index
	 * takes over.
	 */
	public static void setAttackRole(RoleData rd, int rID) {
		if (rd.isActivation) {
			int num = 0;
			for (RoleData rds : RoleData.roleDataList) {
				if (rds.isWar) {
					num++;
				}
			}
			if (!RoleData.GetRoleData(rID).isWar) {
				if (num >= 2) {
					for (RoleData rds : RoleData.roleDataList) {
						if (rds.isWar && !(rds.identity == Plays.IDENTITY_CAPTAIN)) {
							rds.isWar = false;
							break;
						}
					}
				}
			}

			rd.isWar = !rd.isWar;

			if (RoleData.GetRoleData(rID).isWar) {
				RoleData.setRoleMain(rID);
			} else {
				if (RoleData.GetRoleData(rID).identity == Plays.IDENTITY_CAPTAIN) {
					int i = 0;
					for (RoleData rds : RoleData.roleDataList) {
						if (rds.isWar) {
							RoleData.setRoleMain(i);
							break;
						}
						i++;
					}
				}
			}
		}
	}

	/**
	 * An activated hero that is not yet deployed is first deployed through setAttackRole, which
	 * calls back here to make it captain. Captain status is matched by npcID == rID, while the
	 * hero changed is looked up by list index.
	 */
	public static void setRoleMain(int rID) {
		RoleData rd = RoleData.GetRoleData(rID);
		if (rd.isActivation) {
			if (!rd.isWar) {
				RoleData.setAttackRole(rd, rID);
			} else {
				for (RoleData rds : RoleData.roleDataList) {
					if (rds.npcID == rID) {
						RoleData.GetRoleData(rID).identity = Plays.IDENTITY_CAPTAIN;
						roleMainSelectID = rID;
					} else {
						rds.identity = Plays.IDENTITY_MEMBERS_AI;
					}
				}
			}
		}
	}

	public static void getMainID() {
		// Only while no menu command is pending: points both selections at the first deployed
		// hero.
		if (Menu.menuCmdList.size() == 0) {
			int i = 0;
			for (RoleData rds : RoleData.roleDataList) {
				if (rds.isWar) {
					RoleData.roleMainSelectID = i;
					RoleData.roleSelectID = i;
					break;
				}
				i++;
			}
		}
	}

	public static void ResetSkillTime() {
		for (RoleData roleData : RoleData.roleDataList) {
			if (roleData.skillList != null) {
				for (Skill sk : roleData.skillList) {
					// Empty skill slots are null and are skipped.
					if (sk != null) {
						sk.skillTime = 0;
						sk.skTmp = 0;
					}
				}
			}
		}
	}

	public static int testRoleID = -1;

	public static void AddTestRole() {
		if (RoleData.testRoleID != -1) {
			Plays npc = new Plays(RoleData.testRoleID);
			npc.mapx = MapData.spriteAddX;
			npc.mapy = MapData.spriteAddY;
			// With auto-fight on, the hero is AI driven, and otherwise it takes player input.
			if (TouchGameController.autoFight == TouchGameController.AUTOFIGHT_YES) {
				npc.ctrlType = Plays.CTRL_AI;
			} else {
				npc.ctrlType = Plays.CTRL_SERVER;
			}
			Win.role = npc;
			// The old controller's touches are released before it is replaced, so the new one
			// starts with no held input.
			Win.touchGameP1.ReleasedTouchAll();
			Win.touchGameP1 = new TouchGameController("touchui", Win.role);
			npc.pkType = Animation.PK_BLUE;
			npc.initYBPic();
			Win.SpriteAdd(npc);
			RoleData.testRoleID = -1;
		}
	}

	/**
	 * Spawns one Plays per deployed hero. Each copies the roster data by reference through
	 * GetPlaysDataID.
	 */
	public static void AddWarRole() {
		for (RoleData roleData : RoleData.roleDataList) {
			if (roleData.isWar) {
				Plays npc = new Plays(roleData.npcID);
				RoleData.GetPlaysDataID(npc, roleData.npcID);
				npc.mapx = MapData.spriteAddX;
				npc.mapy = MapData.spriteAddY;

				if (Win.selectLevelZID == 0) {
					// Level group 0 starts at full hp, and any other group carries over rolehp.
					npc.warSx.hp = npc.warSx.getHpMax();
				} else {
					npc.warSx.hp = RoleData.rolehp;
				}

				switch (roleData.identity) {
				case Plays.IDENTITY_MEMBERS_AI:
					npc.ctrlType = Plays.CTRL_AI;
					// If several AI members are deployed, transPlays ends up holding the last one
					// spawned.
					Win.transPlays = npc;
					break;
				case Plays.IDENTITY_CAPTAIN:
					npc.ctrlType = Plays.CTRL_SERVER;
					Win.role = npc;
					Win.touchGameP1.ReleasedTouchAll();
					Win.touchGameP1 = new TouchGameController("touchui", Win.role);
					break;
				case Plays.IDENTITY_RIVAL:
					npc.ctrlType = Plays.CTRL_AI;
					break;
				default:
					break;
				}
				npc.pkType = Animation.PK_BLUE;
				npc.initYBPic();
				Win.SpriteAdd(npc);
			}
		}
	}

	/**
	 * Field order must match readRoleData. Skill slots write id and level, and an empty slot
	 * writes only -1. Equipment slots write -1 when empty, or 0 followed by the arm data.
	 */
	public static void writeRoleData(RoleData rd, DataOutputStream dos, int type) throws IOException {
		dos.writeInt(rd.npcID);
		dos.writeInt(rd.hp);
		dos.writeInt(rd.hpMax);
		dos.writeInt(rd.baseAttack);
		dos.writeInt(rd.baseDefense);
		dos.writeInt(rd.baseAttackPow);
		dos.writeInt(rd.baseDodged);
		dos.writeInt(rd.baseAttackFree);
		dos.writeInt(rd.level);
		dos.writeInt(rd.levelUP);
		dos.writeInt(rd.exp);
		dos.writeBoolean(rd.isWar);
		dos.writeBoolean(rd.isActivation);
		dos.writeInt(rd.identity);

		for (Skill sk : rd.skillListAll) {
			dos.writeInt(sk.id);
			dos.writeInt(sk.level);
		}

		for (Skill sk : rd.skillList) {
			if (sk == null) {
				dos.writeInt(-1);
			} else {
				dos.writeInt(sk.id);
				dos.writeInt(sk.level);
			}
		}

		if (type != RoleData.WR_ONE) {
			for (Arm arm : rd.armList) {
				if (arm == null) {
					dos.writeInt(-1);
				} else {
					dos.writeInt(0);
					Arm.saveArm(arm, dos);
				}
			}
		}

	}

	/**
	 * List lengths are not in the stream: rd's existing skillListAll, skillList and armList sizes
	 * decide how many entries are read. Those sizes must therefore match the writer's. Skill
	 * objects in skillListAll are overwritten in place.
	 */
	public static RoleData readRoleData(RoleData rd, DataInputStream dis, int type) throws IOException {
		rd.npcID = dis.readInt();
		rd.hp = dis.readInt();
		rd.hpMax = dis.readInt();
		rd.baseAttack = dis.readInt();
		rd.baseDefense = dis.readInt();
		rd.baseAttackPow = dis.readInt();
		rd.baseDodged = dis.readInt();
		rd.baseAttackFree = dis.readInt();
		rd.level = dis.readInt();
		rd.levelUP = dis.readInt();
		rd.exp = dis.readInt();
		rd.isWar = dis.readBoolean();
		rd.isActivation = dis.readBoolean();
		rd.identity = dis.readInt();
		if (type == WR_ONE) {// 局域网收到的别人的英雄: 读进新的技能表, 不改本机英雄共用的表
			ArrayList<Skill> all = rd.skillListAll;
			rd.skillListAll = new ArrayList<Skill>();
			for (Skill sk : all) {
				rd.skillListAll.add(new Skill(sk.id));
			}
			// Copying the slot list keeps the set calls below off the list shared with the Plays.
			rd.skillList = new ArrayList<Skill>(rd.skillList);
		}

		for (Skill sk : rd.skillListAll) {
			sk.id = dis.readInt();
			sk.level = dis.readInt();
		}

		for (int j = 0; j < rd.skillList.size(); j++) {
			Skill sk = null;
			int sid = dis.readInt();
			if (sid != -1) {
				sk = new Skill(sid);
				sk.level = dis.readInt();
			}
			// A -1 id means the slot is empty, and no level follows it in the stream.
			rd.skillList.set(j, sk);
		}

		if (type == WR_ONE) {// WR_ONE 不写装备 (writeRoleData)
			return rd;
		}
		int i = 0;
		// List.set does not change the list's structure, so replacing entries while iterating does
		// not trigger a ConcurrentModificationException.
		for (Arm arm : rd.armList) {
			int rid = dis.readInt();
			if (rid != -1) {
				Arm loadedArm = Arm.loadArm(dis);
				rd.armList.set(i, loadedArm);
			}
			i++;
		}

		return rd;
	}

	public static void AddRoleData(RoleData rd) {
		roleDataList.add(rd);
	}

	/**
	 * First deployed hero in list order, or the selected hero if none is deployed.
	 */
	public static RoleData GetRoleDataMain() {
		for (RoleData roleData : RoleData.roleDataList) {
			if (roleData.isWar) {
				return roleData;
			}
		}
		return RoleData.GetRoleData();
	}

	public static void AddExp(int exp) {
		RoleData rd = RoleData.GetRoleData();
		rd.exp += exp;
		// 升级
		if (rd.exp >= RoleData.getRoleExpMax()) {
			rd.exp = 0;
			rd.level++;
			// Win.level keeps the highest level any hero has reached.
			if (rd.level > Win.level.GetValue()) {
				Win.level.SetValueTo(rd.level);
			}
			SoftMessage.AddMessage(SoftMessage.MSG_LEVEL);
		}
	}

	public static RoleData GetRoleData() {
		// An out-of-range selection falls back to index 0. The roster must not be empty.
		if (roleSelectID >= roleDataList.size()) {
			roleSelectID = 0;
		}
		return roleDataList.get(roleSelectID);
	}

	/**
	 * Returns 2 when the material stock is short. Otherwise it returns 0 for an activated hero and
	 * 1 for one not yet activated.
	 */
	public static int GetRoleDataJHState() {
		
		int upExp = RoleData.getRoleUpExp();
		int needExp = RoleData.getRoleLevelIDNUM();
		
		if (upExp < needExp) {
			return 2;
		} else {
			RoleData rd = RoleData.GetRoleData();
			return rd.isActivation ? 0 : 1;
		}
	}

	public static int GetRoleDataState() {
		RoleData rd = RoleData.GetRoleData();
		return rd.isWar ? 1 : 0;
	}

	public static RoleData GetRoleData(int rID) {
		// Any invalid index, including a negative one, maps to hero 0.
		if (rID < 0 || rID >= roleDataList.size()) {
			rID = 0;
		}
		return roleDataList.get(rID);
	}

	public static RoleData GetPlaysData(Plays npc) {

		RoleData rd = new RoleData();
		rd.npcName = npc.npcName;
		rd.npcID = npc.npcID;
		rd.hpMax = npc.warSx.getHpMax();
		rd.baseAttack = npc.baseAttack;
		rd.baseDefense = npc.baseDefense;
		rd.warAttackSum.SetValueTo(npc.warAttackSum);
		
		rd.warSx = npc.warSx;
		
		rd.level = npc.level;
		rd.levelUP = npc.levelUP;
		rd.exp = npc.exp;
		// The lists and warSx are shared with npc rather than copied, so later changes to either
		// side show up in both.
		rd.skillList = npc.skillList;
		rd.skillListAll = npc.skillListAll;
		rd.oldSkillList = npc.oldSkillList;
		rd.bbList = npc.bbList;
		rd.armList = npc.armList;
		rd.info = npc.info;
		rd.UpdateWARValue();
		rd.hp = rd.warHpMax.GetValue();
		rd.isWar = npc.isWar;
		rd.isActivation = npc.isActivation;
		rd.icon = npc.icon;
		rd.iconMax = npc.iconMax;
		rd.identity = npc.identity;
		
		return rd;
	}
	
	public static void GetPlaysDataID(Plays npc, int dID) {

		RoleData rd = RoleData.GetRoleData(dID);
		if (rd != null) {
			if (npc != null) {
				npc.npcName = rd.npcName;
				npc.npcID = rd.npcID;
				npc.warAttackSum = rd.warAttackSum.GetValue();
				npc.warSx = rd.warSx;
				npc.level = rd.level;
				npc.levelUP = rd.levelUP;
				npc.exp = rd.exp;
				npc.skillList = rd.skillList;
				npc.skillListAll = rd.skillListAll;
				npc.oldSkillList = rd.oldSkillList;
				npc.bbList = rd.bbList;
				npc.armList = rd.armList;
				npc.info = rd.info;
				npc.UpdateWARValue();
				// Spawned heroes always start at full hp here. AddWarRole then overrides that hp.
				npc.warSx.setHp(npc.warSx.getHpMax());
				npc.isWar = rd.isWar;
				npc.isActivation = rd.isActivation;
				npc.icon = rd.icon;
				npc.iconMax = rd.iconMax;
				npc.identity = rd.identity;
				npc.getYBSkillList();

			}
		}
	}

	/**
	 * Writes battle stats back from a Plays into the roster entry at index dID.
	 */
	public static void SetPlaysDataID(Plays npc, int dID) {
		RoleData rd = RoleData.GetRoleData(dID);
		if (rd != null) {
			if (npc != null) {
				rd.hpMax = npc.warSx.hpMax;
				rd.baseAttack = npc.warSx.Atk;
				rd.baseDefense = npc.warSx.Def;
				rd.warAttackSum.SetValueTo(npc.warAttackSum);
				rd.warSx = npc.warSx;
			}
		}
	}
	
	
	public static int getRoleExp() {
		RoleData rd = RoleData.GetRoleData();
		return rd.exp;
	}

	public static int getRoleExpMax() {
		RoleData rd = RoleData.GetRoleData();
		// The threshold comes from the Exp table at level - 1.
		return Exp.GetNextExp(rd.level - 1);
	}
	
	public static int getRoleUpExp() {
		
		RoleData.GetRoleData();
		
		int lvaID = RoleData.getRoleLevelID();
		// Returns the count held of this hero's tier material.
		return Arm.GetArmIdNum(lvaID);
	}
	
	
	

	public static int getRoleNullSkillID() {
		RoleData rd = RoleData.GetRoleData();
		int i = 0;
		// Checks the first four slots, so skillList must hold at least four entries. Slots [A,
		// null, ...] give 1, and four filled slots give -1.
		while (i < 4) {
			Skill sk = rd.skillList.get(i);
			if (sk == null) {
				break;
			}
			i++;
		}
		if (i >= 4) {
			i = -1;
		}
		return i;
	}

	// Computes the values locally only; no field is updated
	final public void UpdateWARValue() {
		int baseAttack = this.baseAttack;
		int hpm = hpMax;
		int baseAttackPow = this.baseAttackPow;
		int baseDodged = this.baseDodged;
		int baseDefense = this.baseDefense;
		int baseAttackFree = this.baseAttackFree;
		int hpValue = hpm + (Win.level.GetValue() + 1) * 30;
	}

	public static void updateRoleDataAll() {
		for (RoleData roleData : RoleData.roleDataList) {
			roleData.UpdateWARValue();
		}
	}

	/**
	 * Only activated heroes count toward the total.
	 */
	public static int GetAllAttack() {
		int attack = 0;
		for (RoleData roleData : RoleData.roleDataList) {
			if (roleData.isActivation) {
				attack += roleData.warAttackSum.GetValue();
			}
		}
		return attack;
	}

	/**
	 * Returns the activated heroes in roster order as a raw list.
	 */
	public static ArrayList GetFilterRoleDataList(ArrayList<RoleData> roleList) {
		ArrayList alist = new ArrayList();
		for (int i = 0; i < roleList.size(); i++) {
			RoleData rd = roleList.get(i);
			if (rd.isActivation) {
				alist.add(rd);
			}
		}
		return alist;
	}
}
