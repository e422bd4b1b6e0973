package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

//效果表
public class Effect {
	public int sid; // int 
	public String name; // String 效果名
	public int dirType; // int 方向類型
	public int showNum; // int 是否顯示數字
	public int lgnoreDef; // int 無視防禦 百分比
	public int canDodge; // int 是否可閃避
	public int canCrit; // int 是否可暴擊
	public int canRebound; // int 是否可反彈
	public int canSuckBlood; // int 是否可吸血
	public int hpParm; // int 傷害取值方式
	public int hpPercent; // int 百分比
	public int hpNum; // int 固定數字
	public int mpNum; // int 固定數字怒氣
	public int hpParmStep; // int 步長取最大值
	public int hpPercentStep; // int 步長百分比
	public int hpNumStep; // int 步長固定數字
	public int mpNumStep; // int 怒氣步長固定數字
	public Effect(int id) {
		FinalData fd = FinalDataTable.getData("Effect");
		sid = fd.getTabDataInt(id, "sid");
		name = fd.getTabDataStr(id, "name");
		dirType = fd.getTabDataInt(id, "dirType");
		showNum = fd.getTabDataInt(id, "showNum");
		lgnoreDef = fd.getTabDataInt(id, "lgnoreDef");
		canDodge = fd.getTabDataInt(id, "canDodge");
		canCrit = fd.getTabDataInt(id, "canCrit");
		canRebound = fd.getTabDataInt(id, "canRebound");
		canSuckBlood = fd.getTabDataInt(id, "canSuckBlood");
		hpParm = fd.getTabDataInt(id, "hpParm");
		hpPercent = fd.getTabDataInt(id, "hpPercent");
		hpNum = fd.getTabDataInt(id, "hpNum");
		mpNum = fd.getTabDataInt(id, "mpNum");
		hpParmStep = fd.getTabDataInt(id, "hpParmStep");
		hpPercentStep = fd.getTabDataInt(id, "hpPercentStep");
		hpNumStep = fd.getTabDataInt(id, "hpNumStep");
		mpNumStep = fd.getTabDataInt(id, "mpNumStep");
		
	}

}
