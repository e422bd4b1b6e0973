/*
 * Reads one ActivityFund table row by id: the level requirement and reward id. It wraps the reward
 * id in a Reward at construction.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

//基金活动表
public class ActivityFund {
	public int sid; // int 
	public int FundLevel; // int 等級要求
	public int FundReward; // int 奖励id
	public Reward reward;

	public ActivityFund(int id) {
		FinalData fd = FinalDataTable.getData("ActivityFund");
		sid = fd.getTabDataInt(id, "sid");
		FundLevel = fd.getTabDataInt(id, "FundLevel");
		FundReward = fd.getTabDataInt(id, "FundReward");
		this.reward = new Reward(FundReward);
		
	}

}
