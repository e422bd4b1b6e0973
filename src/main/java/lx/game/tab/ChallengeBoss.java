/*
 * Reads the sid, stage id, map and stage name of one ChallengeBoss table row, chosen by the id
 * passed to the constructor.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

//BOSS挑战表
public class ChallengeBoss {
	public int sid; // int 
	public int ChaBossID; // int  关卡id
	public int ChaBossMap; // int  room
	public String ChaBossName; // String 关卡名
	public ChallengeBoss(int id) {
		FinalData fd = FinalDataTable.getData("ChallengeBoss");
		sid = fd.getTabDataInt(id, "sid");
		ChaBossID = fd.getTabDataInt(id, "ChaBossID");
		ChaBossMap = fd.getTabDataInt(id, "ChaBossMap");
		ChaBossName = fd.getTabDataStr(id, "ChaBossName");
		
	}

}
