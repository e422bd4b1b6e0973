package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

//Buff表
public class Buff {
	public int sid; // int 
	public String desc; // String 描述
	public int dirType; // int 所有傷害類型
	public int buffType; // int 方向
	public int buffSuperpose; // int 是否可叠加
	public int durationTime; // int 持續時間 (ms)
	public int effectId; // int 效果id
	public int effectInterval; // int 效果觸發間隔 (ms)
	public int AttributePlanId; // int 方案id
	public int AtkSuckBlood; // int 攻擊吸血
	public int phySuckBloodShow; // int 是否物理吸血 (0/1)
	public int reboundPhy; // int 反射物理
	public int reboundPhyShow; // int 是否物理反射 (0/1)
	public int ignoreBuff; // int 免疫buff
	public int banAtt; // int 可輸出buff
	public int banSkill; // int 沉默buff
	public int banFukong; // int 不免疫軟控
	public int banJitui; // int 不免疫擊退
	public int RoleTouming; // int 透明狀態
	public String buffRes; // String 資源
	public int buffResType; // int 頭頂/腳底 (0/1)
	public int buffScale; // int 放大倍數
	public int buffRGB; // int Rgb
	public int buffPos; // int 循環Rgb效果 (t/s)
	public int buffZorder; // int Z排序
	public Buff(int id) {
		FinalData fd = FinalDataTable.getData("Buff");
		sid = fd.getTabDataInt(id, "sid");
		desc = fd.getTabDataStr(id, "desc");
		dirType = fd.getTabDataInt(id, "dirType");
		buffType = fd.getTabDataInt(id, "buffType");
		buffSuperpose = fd.getTabDataInt(id, "buffSuperpose");
		durationTime = fd.getTabDataInt(id, "durationTime");
		effectId = fd.getTabDataInt(id, "effectId");
		effectInterval = fd.getTabDataInt(id, "effectInterval");
		AttributePlanId = fd.getTabDataInt(id, "AttributePlanId");
		AtkSuckBlood = fd.getTabDataInt(id, "AtkSuckBlood");
		phySuckBloodShow = fd.getTabDataInt(id, "phySuckBloodShow");
		reboundPhy = fd.getTabDataInt(id, "reboundPhy");
		reboundPhyShow = fd.getTabDataInt(id, "reboundPhyShow");
		ignoreBuff = fd.getTabDataInt(id, "ignoreBuff");
		banAtt = fd.getTabDataInt(id, "banAtt");
		banAtt = fd.getTabDataInt(id, "banAtt");
		banSkill = fd.getTabDataInt(id, "banSkill");
		banFukong = fd.getTabDataInt(id, "banFukong");
		banJitui = fd.getTabDataInt(id, "banJitui");
		RoleTouming = fd.getTabDataInt(id, "RoleTouming");
		buffRes = fd.getTabDataStr(id, "buffRes");
		buffResType = fd.getTabDataInt(id, "buffResType");
		buffScale = fd.getTabDataInt(id, "buffScale");
		buffRGB = fd.getTabDataInt(id, "buffRGB");
		buffPos = fd.getTabDataInt(id, "buffPos");
		buffZorder = fd.getTabDataInt(id, "buffZorder");
		
	}

}
