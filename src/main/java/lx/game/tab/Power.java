/*
 * Loads stat weights from the "Power" table to score an attribute plan. It also provides static
 * combat rolls and the damage formula used when one side attacks another. Rates are in parts per
 * ten thousand: the hit, crit and block checks draw a random number through Win.GetRandom and
 * compare it with a threshold. getAttack combines attack, defence, and flat and percent damage
 * modifiers, then applies attack and NPC bonuses and a crit roll.
 */
package lx.game.tab;

import lx.game.Attack;
import lx.game.FinalData;
import lx.game.FinalDataTable;
import lx.game.Plays;
import lx.game.Point;
import lx.game.Win;

public class Power {
	public static Power POW;
	public static final int DHINT=10000;//命中率
	public static final int DBLOCK=10000;//格挡率
	public static final int DCRIT=10000;
	public static final int DCRITDAMAGE=10000;
	public static int WFB=10000; //万分比
	public int sid;// 编号
	public int HpCoef;// 生命系数
	public int MpCoef;// 怒气系数 
	public int AtkCoef;// 攻击系数
	public int DefCoef;// 防御系数
	public int DamageAddCoef;// 伤害加成
	public int DamageReduceCoef;// 伤害减免
	public int CritCoef;// 暴击
	public int TenacityCoef;// 抗暴
	public int CritDamageCoef;// 暴击伤害
	public int BlockCoef;// 格挡值
	public int BreakCoef;// 破甲值
	public int HintCoef;// 命中值
	public int DodgeCoef;// 闪避
	public int SpeedCoef;// 速度

	public Power(int id) {
		FinalData fd = FinalDataTable.getData("Power");
		this.sid = fd.getTabDataInt(id, "sid");
		this.HpCoef = fd.getTabDataInt(id, "HpCoef");// 生命值分成
		this.MpCoef = fd.getTabDataInt(id, "MpCoef");// 怒气值分成
		this.AtkCoef = fd.getTabDataInt(id, "AtkCoef");// 攻击分成
		this.DefCoef = fd.getTabDataInt(id, "DefCoef");// 防御分成
		this.DamageAddCoef = fd.getTabDataInt(id, "DamageAddCoef");// 伤害加成
		this.DamageReduceCoef = fd.getTabDataInt(id, "DamageReduceCoef");// 伤害减免
		this.CritCoef = fd.getTabDataInt(id, "CritCoef");// 暴击分成
		this.TenacityCoef = fd.getTabDataInt(id, "TenacityCoef");// 韧性分成
		this.CritDamageCoef = fd.getTabDataInt(id, "CritDamageCoef");// 暴击伤害
		this.BlockCoef = fd.getTabDataInt(id, "BlockCoef");// 格挡分成
		this.BreakCoef = fd.getTabDataInt(id, "BreakCoef");// 破防分成
		this.HintCoef = fd.getTabDataInt(id, "HintCoef");// 命中分成
		this.DodgeCoef = fd.getTabDataInt(id, "DodgeCoef");// 闪避分成
		this.SpeedCoef = fd.getTabDataInt(id, "SpeedCoef");// 速度分成
	}

	/**
	 * Multiplies each stat by its weight, sums the products and divides by 10000, truncating to
	 * int. For example, Atk 200 with AtkCoef 50 contributes 10000 and so adds 1 to the result.
	 */
	public int getPower(AttributePlan ap) {
		return (int) ((
			ap.getHpMax() * this.HpCoef //生命
			+ ap.getMpMax() * this.MpCoef //怒气
			+ ap.getAtk() * this.AtkCoef //攻击
			+ ap.getDef() * this.DefCoef//防御
			+ ap.getCrit() * this.CritCoef//暴击
			+ ap.getCritDamage() * this.CritDamageCoef//暴击伤害
			+ ap.getTenacity() * this.TenacityCoef//韧性
			+ ap.getDamageAdd() * this.DamageAddCoef//伤害加成
			+ ap.getDamageReduce() * this.DamageReduceCoef//伤害减免
			+ ap.getSpeed()*this.SpeedCoef
		) / DCRITDAMAGE);
	}
	/**
	 * With hint 0 and dodge 2000 the roll hits when X is at most 8000; equal hint and dodge leave
	 * the threshold at 10000.
	 */
	public static boolean isHint(float hint,float dodge){//true 命中(如果为真则命中了，否则没有命中)
		float X=Win.GetRandom(0, DCRITDAMAGE);
		return X<=DHINT+hint-dodge;
	}
	/**
	 * A crit needs a roll at most crit minus tenacity, so tenacity above crit makes the threshold
	 * negative.
	 */
	public static boolean isCrit(float crit,float tenacity){
		float X=Win.GetRandom(0, DCRITDAMAGE);
		return X<=crit-tenacity;
	}
	/**
	 * Returns atk scaled by (10000 + critDamage)/10000; atk 100 with critDamage 5000 gives 150.
	 */
	public static float isCritDamage(float atk,float critDamage){
		return (DCRITDAMAGE+critDamage)*atk/DCRITDAMAGE;
	}

	public static boolean isBlock(float blockc,float breakc){ //true 格挡了
		float X=Win.GetRandom(0, DBLOCK);
		return X<=blockc-breakc;
	}
	/**
	 * Damage is attackP squared over attackP plus b.Def, plus a's flat DamageAdd minus b's
	 * DamageReduce, scaled by the two percent terms; ATKC stays 1 here. With attackP 100, Def 100
	 * and no modifiers, the int division gives 10000/200 = 50.
	 */
	public static int getAttack(Attack atk,AttributePlan a,
			AttributePlan b,Plays atkNpc,Point p){
		int AAtk=atk.attackP;//攻方攻击力
		int BDef=b.Def;//受方防御力	
		int ATKC=1;//攻方情况
		int ADam=a.DamageAdd;//攻方伤害增
		int BDamRe=b.DamageReduce;//受方伤害减
		float ADamPer=a.DamageAdd_Percent/WFB;//攻方伤害增百分比
		float BDamRePer=b.DamageReduce_Percent/WFB;//受方伤害减百分比
		//C为攻方情况，阵营相克等
		//D=【(A攻击力*A攻击力/(A攻击力+B防御力))*C+A伤害增-B伤害减】*（1+A百分比伤害增）*(1-B百分比伤害减)
		float outAtk=(AAtk*AAtk/(AAtk+BDef)*ATKC+
				ADam-BDamRe)
				*(1+ADamPer)
				*(1-BDamRePer);
		// Negative results are clamped to 0 before the attackOut and hitBFB adjustments.
		if(outAtk<=0){
			outAtk=0;
		}
		if(atk.attackOut>0){
		  outAtk=Win.GetNumCent(outAtk, atk.attackOut);
		}
		if(atkNpc.hitBFB>0){
			outAtk+=Win.GetNumCent(outAtk, atkNpc.hitBFB);
		}
		//暴击
		boolean iscrit=isCrit(500+a.Crit,b.Tenacity);
		if(iscrit){
		   float atkCrit=isCritDamage(outAtk,a.CritDamage);
		   outAtk+=atkCrit;
		   Win.AddAttackNum(1, p.x, p.y, 0, 0, 1, 0);
		}
		return (int) outAtk;
	}
}
