/*
 * Reads one ActivityLevel table row by id: the role level and reward id. It builds the matching
 * Reward object at construction.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

//活躍等級表
public class ActivityLevel {
	public int sid; // int 
	public int RoleLevel; // int 等級1
	public int LevelReward; // int 獎勵1
	public Reward reward;

	public ActivityLevel(int id) {
		FinalData fd = FinalDataTable.getData("ActivityLevel");
		sid = fd.getTabDataInt(id, "sid");
		RoleLevel = fd.getTabDataInt(id, "RoleLevel");
		LevelReward = fd.getTabDataInt(id, "LevelReward");
		this.reward = new Reward(LevelReward);
		
	}

}
