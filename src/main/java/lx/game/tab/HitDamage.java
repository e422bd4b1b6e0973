/*
 * Holds one row of the "HitDamage" table: its sid, Hits and HitDamage values, all read as ints.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

public class HitDamage {
	public int sid;// 编号
	public int Hits;// 连击数
	public int HitDamage;// 伤害百分比

	public HitDamage(int id) {
		FinalData fd = FinalDataTable.getData("HitDamage");
		this.sid = fd.getTabDataInt(id, "sid");
		this.Hits = fd.getTabDataInt(id, "Hits");
		this.HitDamage = fd.getTabDataInt(id, "HitDamage");
	}
}
