/*
 * Holds one row of the "Item" table, read by column name in the constructor, and offers the
 * description as a text fragment.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

public class Item {
	public int sid;
	public String Name;
	public int Type;
	public int SubTypes;
	public String Icon;
	public int Color;// 分类
	public int FoldNum;
	public String ResName;
	public String Desc;
	public int Sell;
	public int Price;
	public int Useable;// 是否可以使用
	public int UseReward;
	public int UseExp;
	public Item(int id) {
		FinalData fd = FinalDataTable.getData("Item");
		this.sid = fd.getTabDataInt(id, "sid");
		this.Name = fd.getTabDataStr(id, "Name");
		this.Type = fd.getTabDataInt(id, "Type");
		this.SubTypes = fd.getTabDataInt(id, "SubTypes");
		this.Icon = fd.getTabDataStr(id, "Icon");
		this.Color = fd.getTabDataInt(id, "Color");// 分类
		this.FoldNum = fd.getTabDataInt(id, "FoldNum");
		this.ResName = fd.getTabDataStr(id, "ResName");
		this.Desc = fd.getTabDataStr(id, "Desc");
		this.Sell = fd.getTabDataInt(id, "Sell");
		this.Price = fd.getTabDataInt(id, "Price");
		this.Useable = fd.getTabDataInt(id, "Useable");// 是否可以使用
		this.UseReward = fd.getTabDataInt(id, "UseReward");
		this.UseExp = fd.getTabDataInt(id, "UseExp");
	}

	/**
	 * Returns Desc with a trailing "|" separator, so a Desc of "abc" yields "abc|".
	 */
	public String getString() {
		String txt = "";
		final String D = "|";
		txt += this.Desc + D;
		return txt;
	}

}
