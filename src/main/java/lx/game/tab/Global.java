package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

public class Global {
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
	public Global(int id){
		FinalData fd=FinalDataTable.getData("Global");
    	this.sid=fd.getTabDataInt(id,"sid");
		this.HpCoef=fd.getTabDataInt(id,"HpCoef");//生命系数
		this.MpCoef=fd.getTabDataInt(id,"MpCoef");//怒气系数
		this.AtkCoef=fd.getTabDataInt(id,"AtkCoef");//攻击系数
		this.DefCoef=fd.getTabDataInt(id, "DefCoef");//防御系数
		this.DamageAddCoef=fd.getTabDataInt(id, "DamageAddCoef");//伤害加成
		this.DamageReduceCoef=fd.getTabDataInt(id,"DamageReduceCoef");//伤害减免
		this.CritCoef=fd.getTabDataInt(id,"CritCoef");//暴击系数
		this.TenacityCoef=fd.getTabDataInt(id, "TenacityCoef");//坚韧系数
		this.CritDamageCoef=fd.getTabDataInt(id, "CritDamageCoef");//暴击伤害系数
		this.BlockCoef=fd.getTabDataInt(id,"BlockCoef");//格挡系数
		this.BreakCoef=fd.getTabDataInt(id,"BreakCoef");//破击系数
		this.HintCoef=fd.getTabDataInt(id, "HintCoef");//命中系数
		this.DodgeCoef=fd.getTabDataInt(id, "DodgeCoef");//闪避系数
		this.SpeedCoef=fd.getTabDataInt(id,"SpeedCoef");//速度系数
	}
}
