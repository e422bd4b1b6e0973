/*
 * Holds one row of the "LevelAttri" table: a level number, three MapMonster values and Eequip, all
 * read as ints from row id.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

public class LevelAttri {
	public int sid;
	public int Level;
	public int MapMonster1;
	public int MapMonster2;
	public int MapMonster3;
	public int Eequip;
	public LevelAttri(int id) {
		FinalData fd = FinalDataTable.getData("LevelAttri");
		this.sid = fd.getTabDataInt(id, "sid");
		this.Level = fd.getTabDataInt(id, "Level");
		this.MapMonster1 = fd.getTabDataInt(id, "MapMonster1");
		this.MapMonster2 = fd.getTabDataInt(id, "MapMonster2");
		this.MapMonster3 = fd.getTabDataInt(id, "MapMonster3");
		this.Eequip = fd.getTabDataInt(id, "Eequip");
	}
}
