/*
 * Copies one row of the Skill table into public fields that describe a skill's text, cooldown,
 * mana cost, cast and hit effects, sounds and buff chance. Each field is read once in the
 * constructor from the column of the same name, with no conversion or checks.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

public class Skill {
	/**
	 * 行号
	 */
	public int sid;
	/**
	 * 编号
	 */
	public int SkillNum;
	/**
	 * 名字
	 */
	public String name;
	/**
	 * 说明
	 */
	public String Design;
	/**
	 * 描述
	 */
	public String Des;
	/**
	 * 需求武将阶级
	 */
	public int NeedAdvanceLv;
	/**
	 * 冷却时间
	 */
	public int ColdDown;
	/**
	 * 升级冷却时间
	 */
	public int ColdDownLv;
	/**
	 * 技能图标
	 */
	public String SkillIcon;
	/**
	 * 技能所需蓝量
	 */
	public int needMP;
	/**
	 * 技能升级加成蓝量
	 */
	public int needMPLv;
	/**
	 * 法术特效
	 */
	public int effectId;
	/**
	 * 受到法术闪避
	 */
	public int effectLvId1;
	/**
	 * 受到法术必中
	 */
	public int effectLvId2;
	/**
	 * 施放声音
	 */
	public String soundEffect;
	/**
	 * 受击声音
	 */
	public String soundAffect;
	/**
	 * 受击特效
	 */
	public String affectedRes;
	/**
	 * 受击动作名
	 */
	public String affectedAct;
	/**
	 * 受击特效位置
	 */
	public int affectedPos;
	/**
	 * 受击特效层级
	 */
	public int affectedZorder;
	/**
	 * 受击特效放大率
	 */
	public int affectedScale;
	/**
	 * 受到法术buff
	 */
	public int buffId;
	/**
	 * 受到法术buff率
	 */
	public int buffChance;

	/**
	 * 构造函数
	 * 
	 * @param id
	 *            行号
	 */
	public Skill(int id) {
		// Each value comes from row id of the Skill table, and string columns go through
		// getTabDataStr while numeric ones go through getTabDataInt.
		FinalData fd = FinalDataTable.getData("Skill");
		sid = fd.getTabDataInt(id, "sid");
		SkillNum = fd.getTabDataInt(id, "SkillNum");
		name = fd.getTabDataStr(id, "name");
		Design = fd.getTabDataStr(id, "Design");
		Des = fd.getTabDataStr(id, "Des");
		NeedAdvanceLv = fd.getTabDataInt(id, "NeedAdvanceLv");
		// Cooldown and mana come in base and upgrade pairs, ColdDown with ColdDownLv and needMP
		// with needMPLv, each kept as the raw stored integer.
		ColdDown = fd.getTabDataInt(id, "ColdDown");
		ColdDownLv = fd.getTabDataInt(id, "ColdDownLv");
		SkillIcon = fd.getTabDataStr(id, "SkillIcon");
		needMP = fd.getTabDataInt(id, "needMP");
		needMPLv = fd.getTabDataInt(id, "needMPLv");
		effectId = fd.getTabDataInt(id, "effectId");
		effectLvId1 = fd.getTabDataInt(id, "effectLvId1");
		effectLvId2 = fd.getTabDataInt(id, "effectLvId2");
		// Sound, effect resource and action names are kept as strings, while the hit effect's
		// position, layer and scale are integers.
		soundEffect = fd.getTabDataStr(id, "soundEffect");
		soundAffect = fd.getTabDataStr(id, "soundAffect");
		affectedRes = fd.getTabDataStr(id, "affectedRes");
		affectedAct = fd.getTabDataStr(id, "affectedAct");
		affectedPos = fd.getTabDataInt(id, "affectedPos");
		affectedZorder = fd.getTabDataInt(id, "affectedZorder");
		affectedScale = fd.getTabDataInt(id, "affectedScale");
		// buffId and buffChance are read separately, and nothing here checks one against the
		// other.
		buffId = fd.getTabDataInt(id, "buffId");
		buffChance = fd.getTabDataInt(id, "buffChance");
	}
}
