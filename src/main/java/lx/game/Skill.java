/*
 * Wraps one row of the skill table and handles using the skill, its cooldown, upgrades and slot
 * binding. The constructor turns a compact id into a table id and copies the name, costs, cooldown
 * and icon. Ids 40 and above are mercenary skills: UseSkillYB spawns them as a helper sprite. Hero
 * skills go through UseSkill, which starts a sprite script on the role. useSK is the step both
 * paths share: it starts the cooldown and charges MP or energy. ctrlSkill carries out menu
 * commands that use, upgrade or equip skills into role.skillList slots.
 */
package lx.game;

import lx.game.core.GameNewSound;
import lx.game.core.GraphicsJava;
import lx.game.core.Image;
import lx.game.tab.SkillLevel;

public class Skill {

	public static final int TYPE_ROLE = 0;
	public static final int TYPE_YB = 1;

	public static final int USETYPE_NO = 0;
	public static final int USETYPE_SCRIPT = 1;

	public int type;
	public String resName;
	public ArmIcon icon;
	public static Animation GameSkill;
	public lx.game.tab.Skill skTab;
	public int levelGet;
	public int useMp;
	public int id;
	public int useID;
	public int skillUseType;
	public String name;
	public String description;
	public String scriptCmd;

	public int buffID = -1;

	public int by2;
	public int by3;
	public int time;
	public int buffRect;
	public int buffTime;
	public int buffPower;
	public float buffUPLVNUM;

	public int imgID;
	public int level;
	public float attackBFB;
	public float attackLvAdd;

	public ColorFont cf;

	public int attackNum;

	public static final int YBID = 8888;

	public int SetKeyValue = -1;

	public int skillTime;

	public int skTmp;
	
	public int skillTimeMax;

	public int npcStateId;

	public int levelMax;

	public int priceBase;

	public int priceLvAdd;

	public String ybScript;

	public String ybAct;

	public Skill(int sID) {
		this.id = sID;
		useID = sID;
		int index = sID / 10;

		// The table id joins the tens digit plus one, a literal 0 and the units digit plus one;
		// sID 23 gives "3"+"0"+"4", which is 304.
		int tabSID = Win.ToInt((index + 1) + "0" + (sID % 10 + 1));


		skTab = new lx.game.tab.Skill(tabSID);
		this.name = skTab.name;

		levelGet = skTab.NeedAdvanceLv;
		useMp = skTab.needMP;

		this.description = skTab.Design;
		// UseSkillYB later reads field 2 of this comma-split string, so only the part of Des
		// before its first comma is used.
		scriptCmd = skTab.SkillNum + ",0," + skTab.Des;
		// 0..39 是四个英雄的技能, 其余是佣兵技能 (佣兵出场一击, 脚本与图片名在 Des)
		type = sID >= 40 ? TYPE_YB : TYPE_ROLE;

		this.time = skTab.ColdDown;
		// This is the sprite state the hero enters; sID 23 gives 103, so skill states are always
		// 100 or more.
		this.npcStateId = sID % 10 + 100;
		skillUseType = USETYPE_NO;
		
		icon = ArmIcon.getArmIcon(skTab.SkillIcon);

	}

	public static void ResetSkillPoint() {

	}

	public static boolean ResetSkillisOK() {

		return false;
	}

	public static void InitData(String dataFile) {

	}

	public final void InitData(int skillID) {

	}

	public float GetLevelAttackLv(int lv) {
		// For example, effectLvId1 150, effectLvId2 10 and lv 3 give (150 + 30) / 100 = 1.8.
		return (skTab.effectLvId1 + skTab.effectLvId2 * lv) / 100.0f;
	}

	public final float GetAttackLevelValue() {
		return GetLevelAttackLv(level);
	}

	public float GetLevelAttack() {
		return GetLevelAttackLv(level);
	}

	public String GetString() {
		String tss = "";
		tss += skTab.name;

		float atkbfb = GetLevelAttack();

		float atkbfbNLV = GetLevelAttackLv(level + 1);

		// level is stored 0-based, so it is shown plus one.
		tss += "{3 等级 " + (level + 1) + "}||";

		tss += description + "|";
		
		tss += "增加{1" + atkbfb + "%}的伤害|";

		tss += "下一级增加{2" + atkbfbNLV + "%}的伤害";

		return tss;
	}

	public String GetStringArmToYBA() {
		String tss = "";

		int atkbfb = (int) GetLevelAttack();

		tss += "技能伤害{1" + atkbfb + "%}|";


		return tss;

	}

	public String GetStringArmToYB() {
		String tss = "";

		int atkbfb = (int) GetLevelAttack();
		if (description != null && description.length() > 1)
			tss += description + "|";
		tss += "每次{1" + atkbfb + "%}伤害|";

		if (buffTime > 0) {
			ExcepState es = new ExcepState(buffID);
			es.setLevel(buffPower, level, buffUPLVNUM);

			tss += es.getLevelStr();
		}



		return tss;
	}

	public final void Updata() {

	}

	public final int getPrice() {
		int mon = 0;
		// An unlearned skill costs priceBase; otherwise the SkillLevel row for the next level
		// gives the cost.
		if (level == 0) {
			mon = priceBase;
		} else {
			SkillLevel sl = new SkillLevel(level+1);
			mon = sl.SkillCoin;
		}
		return mon;
	}

	public boolean isReadOK() {
		// skillTime counts down, and the skill is ready once it reaches zero or below.
		return skillTime <= 0;
	}

	public static void DrawIcon(GraphicsJava g, Skill sk, float x, float y, int size) {
		DrawIcon(g, sk, x, y, size, 0);
	}

	public static void DrawIcon(GraphicsJava g, Skill sk, float x, float y, int size, int color) {
		if (sk == null || sk.icon == null)
			return;
		Image img = sk.icon.img;
		float iw = img.GetWidth();
		float ih = img.GetHeight();
		// Draws the whole icon image scaled into a size-by-size square.
		g.DrawRegion(img, 0, 0, iw, ih, x, y, size, size, 0, 0, 100, color, 0, 0);
	}

	public static void DrawIconYB(GraphicsJava g, int iconID, float x, float y) {
		Arm.DrawIcon(g, iconID, x + (10 >> 1), y + (10 >> 1), 100, 0, -20);
	}

	public static void DrawIcon(GraphicsJava g, int iconID, float x, float y, int size) {

		GameSkill.DrawModule(g, x, y, iconID, 0, null, 0, 0, 100, 0, 0, 0, size, size);
	}

	public void drawBuffUI(GraphicsJava g, float x, float y) {
		if (buffID != -1) {
			if (ExcepState.getBuffType(buffID) == 1)
				g.SetColor(Arm.ARM_COLOR_5);
			else
				g.SetColor(Arm.ARM_COLOR_1);
			Arm.DrawIconNOBK(g, 146, x - 7, y - 7, 0);
			g.DrawString(ExcepState.getName(buffID), 10 + x, y - 3 - 5 - 1,
					14);
		}
	}

	public void UseSkillYB(Plays role) {

		// Does nothing while cooling down, when the role is dead or has no HP, or when useEnergy
		// reports failure.
		if (this.isReadOK()) {
			if (role.isDead || role.warSx.getHp() <= 0) {
				return;
			}
			if (role.useEnergy()) {

			} else {
				return;
			}

			int ybX = 100;
			int ybY = 2;

			// The spawn script is read from scriptCmd on first use and then cached.
			if (ybScript == null) {
				this.ybScript = scriptCmd.split(",")[2];
				ybAct = ybScript;
			}


			int tdir = 1;
			// The helper appears 100 units in front of the role, mirrored when the role faces
			// left, and 2 units lower.
			if (role.dir_lr == Animation.DIR_L) {
				ybX = -ybX;
				tdir = -tdir;
			}
			float nx = role.mapx + ybX;
			float ny = role.mapy + ybY;
			Plays npc = Win.Script_AddNpc2("", nx, ny, tdir,
					ybAct, ybScript, 0, 0, 0, 0, role, 0, false, 0);

			GameNewSound.PlaySound("YB");

			float skAttack = role.getSkillAttack(this.id);

			npc.level = level;
			npc.isFight = false;
			// The helper's attack is the role's attack scaled by the skill percentage; attack 500
			// at 150 gives 750.
			npc.baseAttack = (int) (role.getAttack() * (skAttack) / 100.f);


			npc.defActType = Plays.ETYPE_ATK_NPC;
			npc.pkType = role.pkType;

			npc.npcID = YBID;
			npc.isdd = true;

			Win.SpriteAdd(npc);

			int YBskillID = 200;

			npc.StartScript(YBskillID, true);

			if (skillUseType == USETYPE_NO)
				useSK(role, this);

			Win.SetScreenBreak(0, 80, 0);

			Win.AddAttackNum(3 + 1, npc.GetMapX(), npc.GetMapY(), 0, 1, 3, 0);

			// Type-1 buffs are carried on the helper's own buff fields; other types are applied
			// through setInNpcBuff, using buffRect as the collision range.
			if (buffTime > 0) {

				ExcepState es = new ExcepState(buffID);
				es.setLevel(buffPower, level, buffUPLVNUM);
				int pw = es.getLevelPower();

				buffTime = es.time;
				int atype = ExcepState.getBuffType(buffID);
				if (atype == 1) {
					npc.buffRect = buffRect;
					npc.buffID = buffID;
					npc.buffTime = buffTime;
					npc.buffPower = pw;
				} else {
					npc.collSpace = buffRect;
					Plays.setInNpcBuff(npc, es, buffTime, atype,
							buffPower, level);
				}
				int ui = es.aniUI;
				if (ui != 0)
					Win.AddAttackNum(3, 0, 0, 0, ui, 5, 0);
			}
			// Puts the other ready mercenary skills on a shared cooldown; this skill skips it
			// because useSK already set its skillTime.
			if (skillUseType == USETYPE_NO)
				AllYBCD(role);
		}



	}
	
	/**
	 * The order matters: the MP check comes before the readiness check. The role's script and
	 * attack state are reset before roleIsReAct decides whether the new state may start.
	 */
	public void UseSkill(Plays role) {
		if (!role.IsAttack()) {
			return;
		}

		resetAllSCD(role);

		if (Win.touchGameP1.IsRoleAttack(role) && !Win.npcUpdata
				&& Win.npcUpdataNum <= 0) {

			if (!role.useSkillMP(this)) {
				return;
			}

			if (!isReadOK()) {
				role.fxTimeNum = 4;
				return;
			}

			// States below 100 are not skill states; setSkillAtk runs only when the role is
			// switching from a different skill state.
			if (role.spriteState < 100) {
				role.ScriptReset();
				role.ResetAttackParam();
			} else {
				role.ScriptReset();
				role.ResetAttackParam();

				if (npcStateId != role.spriteState) {
					role.setSkillAtk();
				}

			}

			if (!role.roleIsReAct(npcStateId)) {
				return;
			}

			role.ScriptReset();
			role.ResetAttackParam();

			if (skillUseType == USETYPE_NO)
				useSK(role, this);

			role.attackMaxTime = 10;
			role.StartScript(npcStateId, true);

		}

	}

	public static int getSkillRW(int sid) {
		return GameSkill.rect[sid].w;
	}

	public static int getSkillRH(int sid) {
		return GameSkill.rect[sid].h;
	}

	public static void AllYBCD(Plays role) {
		// Each mercenary skill that is ready and has skTmp at 0 gets a 60-tick cooldown.
		for (Skill sk : role.skillList) {
			if (sk == null)
				continue;

			if (sk.type != TYPE_YB)
				continue;
			if (sk.skillTime > 0)
				continue;
			
			if(sk.skTmp != 0)
				continue;

			sk.skillTimeMax = 60;
			sk.skillTime = sk.skillTimeMax;
		}
	}

	public static void resetAllSCD(Plays role) {
		
		
		// idx follows the slot position, so the slot at role.useSkillID keeps its skTmp.
		int idx = 0;
		for (Skill sk : role.skillList) {
			if (sk != null && sk.type == TYPE_ROLE
					&& sk.skillUseType == Skill.USETYPE_SCRIPT
					&& idx != role.useSkillID) {
				sk.skTmp = 0;
			}
			idx++;
		}
	}
	
	public int getTime() {
		// Integer math: time 5000, ColdDownLv 100 and level 2 give 5200 * 60 / 1000 = 312 ticks.
		return (time + skTab.ColdDownLv * level) * 60 / 1000;
	}

	public static void useSK(Plays role, Skill sk) {

		sk.skillTime = sk.getTime();
		sk.skillTimeMax = sk.skillTime;

		if (isRoleSK(sk)) {
			role.warSx.setMp(role.warSx.getMp() - sk.useMp);
			// Hero skills pay MP and refill energy by a random amount from 2 to 4 times the MP
			// cost; useMp 10 gives 20 to 40.
			role.addEnergy(Win.GetRandom(sk.useMp * 2, sk.useMp * 4));
		} else {
			// Mercenary skills spend the fixed energy cost only when TestYB is 0.
			if (TouchGameController.TestYB == 0) {
				role.useEnergy(Plays.ENERGYUSE);
			}
		}

	}

	public static boolean isRoleSK(Skill sk) {
		return !isYBSK(sk);
	}

	public static boolean isYBSK(Skill sk) {
		if (sk.type == TYPE_YB)
			return true;
		return false;
	}

	public static void ctrlSkill(final String GetSCTxt, final int selectSkillID,
			int SetSKeyID, Plays role, int SetSKeyOff) {

		switch (GetSCTxt) {
		case "使用":
			useSK(role, role.skillList.get(selectSkillID));
			break;
		case "加点": {
			Skill sks = role.skillListAll.get(selectSkillID);
			if (sks == null)
				return;
			// levelUP is the role's advance tier, checked against the table's required tier.
			if (role.levelUP < sks.skTab.NeedAdvanceLv) {
				SoftMessage.AddMessage(sks.skTab.NeedAdvanceLv + "阶开启");
				return;
			}
			sks.UPSkill();
			break;
		}
		case "一键升级":
			for (int i = 0; i < role.skillList.size(); i++) {
				Skill sks = role.skillList.get(i);
				if (sks == null)
					continue;
				// Upgrades, once each, the skillListAll entries that match an equipped skill's id.
				for (int j = 0; j < role.skillListAll.size(); j++) {
					Skill sksAll = role.skillListAll.get(j);
					if (sks.id == sksAll.id) {
						sksAll.UPSkill();
					}
				}
			}
			break;
		case "设置YB":
		case "设置SK":
			int skid = -1;
			int levelsk = 0;
			switch (GetSCTxt) {
			case "设置SK":
				if (role.skillListAll != null && selectSkillID < role.skillListAll.size()) {
					Skill rosk = role.skillListAll.get(selectSkillID);
					skid = rosk.id;
					levelsk = rosk.level;
				}
				break;
			case "设置YB":
				if (role.bbSkillList != null && selectSkillID < role.bbSkillList.size()) {
					Arm bbsk = role.bbSkillList.get(selectSkillID);
					skid = bbsk.skillID;
					levelsk = bbsk.level;
				}
				break;
			}
			if( skid == -1 )
				break;
			
			// The slot gets a new Skill object built from the id, with the level copied from the
			// source entry.
			Skill sk = new Skill(skid);
			if( role.levelUP < sk.skTab.NeedAdvanceLv ) {
				SoftMessage.AddMessage( sk.skTab.NeedAdvanceLv + "阶开启" );
				return;
			}
			sk.level = levelsk;
			
			if (role.skillList.get(SetSKeyID) == null) {
				// slots above 4 unlock by level or VIP
				if( SetSKeyID > 4 ) {
					int rlv = Win.level.GetValue() + 1;
					int rvip = Win.vip.GetValue();
					int ulv[] = new int[] { 16, 35, 60 };
					int uvip[] = new int[] { 1, 2 , 3 };
				
					int idx = SetSKeyID - 5;
					if( rlv < ulv[ idx ] && rvip < uvip[ idx ] ) {
						SoftMessage.AddMessage( "等级" + ulv[ idx ] + "级或"+Win.VIPSTR+uvip[ idx ]+"开启" );
						return;
					}
				}
				
				role.skillList.set(SetSKeyID, sk);
			}
			else if ( SetSKeyOff != -1 ) {
				if( role.skillList.get(SetSKeyID).id == sk.id ) 
					role.skillList.set(SetSKeyID, null);
				else {
					role.skillList.set(SetSKeyID, null);
					role.skillList.set(SetSKeyID, sk);
				}
			}

			// Clears any other slot holding the same id, so a skill sits in at most one slot.
			int i = 0;
			for (Skill rsk : role.skillList) {
				if (rsk != null && rsk.id == sk.id && i != SetSKeyID) {
					role.skillList.set(i, null);
				}
				i++;
			}
			break;
		case "添加":
			
			break;
		}
		
		// Runs after every command that breaks out of the switch; the early returns skip it.
		GameBounds.setSaveTime();
	}

	public final boolean isUPSkill() {
		// Checks the role level and gold without changing anything, and reports the gold
		// shortfall, e.g. price 300 with 120 gold shows 180.
		if (Win.level.GetValue() < levelGet) {
			SoftMessage.AddMessage("等级不足");
			return false;
		}

		int price = getPrice();
		if (Win.costGold.GetValue() < price) {
			SoftMessage.AddMessage("缺少金钱" + (price - Win.costGold.GetValue()));
			return false;
		}
		return true;
	}

	public static final boolean isSkillUseType(Plays role) {
		for (int i = 0; i < role.skillList.size(); i++) {
			Skill sk = role.skillList.get(i);
			if (sk == null)
				continue;
			if (sk.type == TYPE_ROLE)
				if (sk.skTmp != 0)
					return true;
		}
		return false;
	}

	public final void UPSkill() {
		
		// Checks gold only, not the level, before charging and raising level by one.
		int price = getPrice(); 

		if (Win.costGold.GetValue() < price) {
			Win.GameToMsg(1);
			return;
		}

		Win.costGold.SetValue(-price);
		level++;

		MissionDay.chick(MissionDay.TYPE_POWERSKILL);
		Welfare.setActiveOK(Welfare.ACTIVE_SKILL);
		
		SoftMessage.AddMessage(SoftMessage.MSG_LEVEL);
	}


	public final int getSkillSS() {
		// Level is split into stages of 30; level 65 is stage 3 and step 6 within it, and
		// getSkillColor uses 65 / 30 = 2.
		return level / 30 + 1;
	}

	public final int getSkillLV() {
		return level % 30 + 1;
	}

	public final int getSkillColor() {
		return Arm.getArmColor(level / 30);
	}

}
