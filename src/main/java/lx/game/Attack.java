/*
 * Describes one hit: stun, freeze, knockback, pause, launch, screen shake, power and sound. Each
 * Attack is filled from a row of the shared table in data, so InitData must run before any Attack
 * is built. SetAttack copies the row's columns and names. When an attacker is given, it also takes
 * the attacker's attack value, resolves direction against the attacker's facing and sets the
 * action type. TransAttack swaps an attack to another row while keeping its power, spacing and
 * knockback.
 */
package lx.game;

import java.util.ArrayList;

public class Attack {
	public static FinalData data;
	public static final byte TYPE_SKILL = 0;
	public static final byte TYPE_ROLE = 1;
	public static final int ATK_ROLE = 0;
	public static final int ATK_NPC = 1;
	public static final int ATK_ALL = 2;
	public static final int ATK_NULL = 3;
	public static final int DIR_AUTO = 0;
	public static final int DIR_WAY = 1;
	public static final int DIR_XY = 2;
	public int oldAID = -1;
	public int id;
	public int type;
	public int sufferState;// 被击方状态
	public int actState;// 攻击方状态
	public int sufferDir;// 被击方向
	public int actSpace;
	public int numbATime;// 眩晕时间
	public int numbBTime;// 冰冻时间
	public int sufferMoveLen;// 被击效果距离
	public int sufferMoveTime;// 被击效果时间
	public int pauSetime;// 顿帧时间
	public int flyPower;// 击飞能量
	public int flyTime;// 击飞时间
	public int dirType;//攻击方式
	public int playDrawID;

	public int screenS1;// 震动时间
	public int screenS2;// 震动幅度

	public int dir;// 方向
	public boolean chuckPlayOff;// 是否需要按键开启
	public boolean transAttack;// 是否需要更换攻击盒
	public int attackP;// 攻击攻击力
	public float attackOut;// 攻击攻击力溢出值

	public int power;// 能量值
	public int fallTime;// 跌倒时间
	public int actType;// 人物动作
	public String attackName;// 攻击效果名称
	public String soundDefName;// 默认音效名称
	public String soundUseName;// 攻击效果音效
	public int typeType;
	public Plays outNpc;

	public int exceptID = -1;// 异常状态ID
	public int exceptTime = 0;// 异常状态时间
	public int exceptOdds = 100;// 异常状态发生几率

	public ArrayList<int[]> sufferGlow = new ArrayList<int[]>();

	/**
	 * oldAID is set before SetAttack, so a freshly built attack never reports transAttack.
	 */
	public Attack(int aID) {
		oldAID = aID;
		SetAttack(aID, null, DIR_AUTO);
	}

	public Attack(int aID, Plays p) {
		oldAID = aID;
		SetAttack(aID, p, DIR_AUTO);
	}

	public Attack(int aID, Plays p, int dType) {
		oldAID = aID;
		SetAttack(aID, p, dType);
	}

	public final void SetAttack(int aID, Plays p, int dType) {
		SetAttack(aID, p, dType, true);
	}

	public final void SetAttack(int aID, Plays p, int dType, boolean isB) {
		outNpc = p;
		// An id past the table's last row falls back to row 0.
		if (aID >= data.row) {
			aID = 0;
		}

		// oldAID is not updated here, so transAttack marks any row different from the one this
		// object was built with.
		if (aID != oldAID) {
			transAttack = true;
		} else {
			transAttack = false;
		}
		this.id = aID;
		type = data.GetValue(aID, 1);
		sufferState = data.GetValue(aID, 2);
		actState = data.GetValue(aID, 3);
		dir = data.GetValue(aID, 4);
		numbATime = data.GetValue(aID, 5);
		numbBTime = data.GetValue(aID, 6);
		sufferMoveLen = data.GetValue(aID, 7);
		sufferMoveTime = data.GetValue(aID, 8);
		pauSetime = data.GetValue(aID, 9);
		flyPower = data.GetValue(aID, 10);
		flyTime = data.GetValue(aID, 11);
		screenS1 = data.GetValue(aID, 12);
		screenS2 = data.GetValue(aID, 13);
		chuckPlayOff = data.GetValueBoolean(aID, 14);
		power = data.GetValue(aID, 15);
		fallTime = data.GetValue(aID, 16);
		attackP = data.GetValue(aID, 17);
		actSpace = data.GetValue(aID, 18);
		attackName = data.ArmTxt[0][aID];
		soundDefName = data.ArmTxt[1][aID];
		// With isB false, the earlier dirType, actType and playDrawID are kept.
		if (isB) {
			this.dirType = dType;
			if (p != null) {
				if (p.npcType == 0 || p.npcType == 3) {
					this.actType = ATK_NPC;
				} else {
					this.actType = p.actType;
				}
				playDrawID = p.DrawID;
			}
		}

		// The attacker's attack value replaces the table's column-17 value, and drops to 1 while
		// IisPowerDown holds.
		if (p != null) {
			this.attackP = (int) p.getAttack();
			if (p.IisPowerDown()) {
				attackP = 1;
			}
			// The table's direction code -1 copies the attacker's facing, and 0 maps DIR_L to 0
			// and DIR_R to 1. Any other code is decremented, so 3 becomes 2.
			switch (dir) {
			case -1:
				dir = p.dir_lr;
				break;
			case 0:
				if (p.dir_lr == Plays.DIR_L) {
					dir = 0;
				} else if (p.dir_lr == Plays.DIR_R) {
					dir = 1;
				}
				break;
			default:
				dir--;
				break;
			}
			// A defActType other than -1 overrides actType even when isB is false.
			if (p.defActType != -1) {
				actType = p.defActType;
			}
		}
	}

	/**
	 * Overrides only knockback, pause and launch values, without rereading the table.
	 */
	public void SetAttack(int moveLen, int moveTime, int pauseTime, int flyPow, int flyDuration) {
		sufferMoveLen = moveLen;
		sufferMoveTime = moveTime;
		pauSetime = pauseTime;
		flyPower = flyPow;
		flyTime = flyDuration;
	}

	/**
	 * These four values are saved because SetAttack overwrites them from the new row. Passing
	 * atk.dirType keeps the direction mode.
	 */
	public static void TransAttack(Attack atk, int transID, Plays atkNpc) {
		int oldatk = atk.attackP;
		int oldatksp = atk.actSpace;
		int oldatklen = atk.sufferMoveLen;
		int oldatklentime = atk.sufferMoveTime;
		atk.SetAttack(transID, atkNpc, atk.dirType);
		atk.attackP = oldatk;
		atk.actSpace = oldatksp;
		atk.sufferMoveLen = oldatklen;
		atk.sufferMoveTime = oldatklentime;
	}

	/**
	 * Replaces whatever attackP SetAttack left, using the given value and this row's power.
	 */
	public final void InitAttack(int atk) {
		attackP = Win.GetNumCent(atk, power);
	}

	public final void SetExcetp(int eid, int etime, int eodds) {
		exceptID = eid;
		exceptTime = etime;
		exceptOdds = eodds;

		// A zero time becomes 50 and odds of zero or less become 100. Negative times are kept as
		// given.
		if (exceptTime == 0) {
			exceptTime = 50;
		}
		if (exceptOdds <= 0) {
			exceptOdds = 100;
		}
	}

	public static void InitData(String zatk) {
		data = new FinalData(zatk);
	}

	/**
	 * Rebuilding from id without an attacker leaves outNpc null in the copy. sufferGlow is the
	 * same list object, so adding to one affects both.
	 */
	public Attack copy() {
		Attack atk = new Attack(id);
		atk.dirType = dirType;
		atk.attackName = attackName;
		atk.soundUseName = soundUseName;
		atk.soundDefName = soundDefName;
		atk.typeType = typeType;
		atk.oldAID = oldAID;
		atk.id = id;
		atk.type = type;
		atk.sufferState = sufferState;
		atk.actState = actState;
		atk.sufferDir = sufferDir;
		atk.numbATime = numbATime;
		atk.numbBTime = numbBTime;
		atk.sufferMoveLen = sufferMoveLen;
		atk.sufferMoveTime = sufferMoveTime;
		atk.pauSetime = pauSetime;
		atk.flyPower = flyPower;
		atk.flyTime = flyTime;
		atk.screenS1 = screenS1;
		atk.screenS2 = screenS2;
		atk.chuckPlayOff = chuckPlayOff;
		atk.power = power;
		atk.fallTime = fallTime;
		atk.actSpace = actSpace;
		atk.transAttack = transAttack;
		atk.attackP = attackP;
		atk.dir = dir;
		atk.actType = actType;
		atk.playDrawID = playDrawID;
		atk.exceptID = exceptID;
		atk.exceptTime = exceptTime;
		atk.exceptOdds = exceptOdds;
		atk.sufferGlow = sufferGlow;
		atk.attackOut = attackOut;
		return atk;
	}
}
