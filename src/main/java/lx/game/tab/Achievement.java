/*
 * Loads one row of the Achievement table, selected by id, into fields and builds its Reward from
 * the achieveReward id.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

//成就表
public class Achievement {
	public int sid; // int 
	public String desc; // String 条件描述
	public int achieveType; // int 成就类型
	public int conditionNum; // int 条件数量

	public String icon; // String 图标

	public int achieveReward; // int 成就奖励1
	public int firstAchieve; // int 第xx次成就
	public Reward reward;

	public Achievement(int id) {
 
		FinalData fd = FinalDataTable.getData("Achievement");
		sid = fd.getTabDataInt(id, "sid");
		desc = fd.getTabDataStr(id, "desc");
		achieveType = fd.getTabDataInt(id, "achieveType");
		conditionNum = fd.getTabDataInt(id, "conditionNum");
		icon = fd.getTabDataStr(id, "icon");
		achieveReward = fd.getTabDataInt(id, "achieveReward");
		firstAchieve = fd.getTabDataInt(id, "firstAchieve");
		reward = new Reward(achieveReward);
		// Fills the #conditionNum# placeholder in the description with the number. For example,
		// conditionNum 10 turns "kill #conditionNum#" into "kill 10".
		desc = desc.replaceAll("#conditionNum#", conditionNum + "");
		
	}

}
