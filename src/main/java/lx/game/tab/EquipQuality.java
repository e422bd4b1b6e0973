/*
 * Reads one row of the EquipQuality table by id, exposing its per-mille attribute bonus and
 * colour; Equip uses AttributePer as QualityPercent.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

//装备品质
public class EquipQuality {
	public int sid;
	public int AttributePer;//属性加成(千分比)
	public int Color;//品质颜色
	
	public EquipQuality(int id)
	{
		FinalData fd=FinalDataTable.getData("EquipQuality");
		this.sid=fd.getTabDataInt(id, "sid");
		this.AttributePer=fd.getTabDataInt(id, "AttributePer");
		this.Color=fd.getTabDataInt(id, "Color");
	}
}
