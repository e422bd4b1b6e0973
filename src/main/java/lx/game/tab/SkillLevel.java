/*
 * Holds one SkillLevel table row, the coin cost of a skill level, which the constructor copies
 * into three public fields from the columns named like them.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

public class SkillLevel {
	/**
	 * 技能
	 */
	public int sid;
	/**
	 * 技能等级
	 */
	public int SkillLevel;
	/**
	 * 技能需求金币
	 */
	public int SkillCoin;

	/**
	 * 构造函数
	 * 
	 * @param id
	 *            行号
	 */
	public SkillLevel(int id) {
		FinalData fd = FinalDataTable.getData("SkillLevel");
		sid = fd.getTabDataInt(id, "sid");
		SkillLevel = fd.getTabDataInt(id, "SkillLevel");
		SkillCoin = fd.getTabDataInt(id, "SkillCoin");
	}
}
