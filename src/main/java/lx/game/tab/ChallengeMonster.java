/*
 * Reads the sid, level, map and stage time in milliseconds of one ChallengeMonster table row,
 * chosen by the id passed to the constructor.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

//怪物挑战表
public class ChallengeMonster {
	public int sid; // int 
	public int ChaMonsterLV; // int 等級
	public int ChaMonsterMap; // int 地圖
	public int ChaMonsterTime; // int 關卡時間 (ms)
	public ChallengeMonster(int id) {
		FinalData fd = FinalDataTable.getData("ChallengeMonster");
		sid = fd.getTabDataInt(id, "sid");
		ChaMonsterLV = fd.getTabDataInt(id, "ChaMonsterLV");
		ChaMonsterMap = fd.getTabDataInt(id, "ChaMonsterMap");
		ChaMonsterTime = fd.getTabDataInt(id, "ChaMonsterTime");
		
	}

}
