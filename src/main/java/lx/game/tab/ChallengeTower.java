/*
 * Reads the sid, floor number, map and required player level of one ChallengeTower table row,
 * chosen by the constructor's id.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

//爬塔表
public class ChallengeTower {
	public int sid; // int 
	public int Floors; // int 層數
	public int FloorsMap; // int 地图
	public int FloorsLevel; // int  玩家等级
	public ChallengeTower(int id) {
		FinalData fd = FinalDataTable.getData("ChallengeTower");
		sid = fd.getTabDataInt(id, "sid");
		Floors = fd.getTabDataInt(id, "Floors");
		FloorsMap = fd.getTabDataInt(id, "FloorsMap");
		FloorsLevel = fd.getTabDataInt(id, "FloorsLevel");
		
	}

}
