/*
 * Holds one Shop table row: the constructor copies the sid, item id, price and purchase limit
 * columns of row id into public fields.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

public class Shop {
	/**
	 * 物品
	 */
	public int sid;
	/**
	 * 物品ID
	 */
	public int ItemID;
	/**
	 * 售价
	 */
	public int Price;
	/**
	 * 最多购买次数
	 */
	public int BuyTimesMax;
	
	/**
	 * 构造函数
	 * @param id 行号
	 */
	public Shop(int id) {
		FinalData fd = FinalDataTable.getData("Shop");
		sid = fd.getTabDataInt(id, "sid");
		ItemID = fd.getTabDataInt(id, "ItemID");
		Price = fd.getTabDataInt(id, "Price");
		BuyTimesMax = fd.getTabDataInt(id, "BuyTimesMax");
	}
}
