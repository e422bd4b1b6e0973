/*
 * Reads one ActivitySign table row by id: the sign-in day count and reward id. It builds the
 * matching Reward at construction.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

//签到活动表
public class ActivitySign {
	public int sid; // int 
	public int SignDay; // int 签到天数
	public int SignReward; // int 签到奖励(1)
	public Reward reward;

	public ActivitySign(int id) {
		FinalData fd = FinalDataTable.getData("ActivitySign");
		sid = fd.getTabDataInt(id, "sid");
		SignDay = fd.getTabDataInt(id, "SignDay");
		SignReward = fd.getTabDataInt(id, "SignReward");
		this.reward = new Reward(SignReward);
		
	}

}
