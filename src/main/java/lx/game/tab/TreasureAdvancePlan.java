/*
 * Loads one TreasureAdvancePlan row into three parallel arrays of attribute plan, cost and talent
 * values, so index i of each array belongs to the same step.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

public class TreasureAdvancePlan {
	/**
	 * 行号
	 */
	public int sid;
	/**
	 * 名字
	 */
	public int Name;
	/**
	 * 升级属性
	 */
	public int[] AttributePlan;
	/**
	 * 进阶消耗
	 */
	public int[] Cost;
	/**
	 * 属性天赋
	 */
	public int[] Talent;

	/**
	 * 构造函数
	 * 
	 * @param id
	 *            行号
	 */
	public TreasureAdvancePlan(int id) {
		FinalData fd = FinalDataTable.getData("TreasureAdvancePlan");
		sid = fd.getTabDataInt(id, "sid");
		Name = fd.getTabDataInt(id, "Name");
		int num = 84;
		AttributePlan = new int[num];
		Cost = new int[num];
		Talent = new int[num];
		// Array index i holds column suffix i+1, so AttributePlan[0] comes from AttributePlan1 and
		// the last of the 84 slots comes from AttributePlan84.
		for (int i = 0; i < AttributePlan.length; i++) {
			AttributePlan[i] = fd
					.getTabDataInt(id, "AttributePlan" + (i + 1));
			Cost[i] = fd.getTabDataInt(id, "Cost" + (i + 1));
			Talent[i] = fd.getTabDataInt(id, "Talent" + (i + 1));
		}
	}
}
