/*
 * Holds one row of the "Recharge" table: display text, type, sort order, price, VIP experience,
 * the base, first-purchase and extra yuanbao amounts, and the last value. Each is read by column
 * name from row id.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

public class Recharge {
	public int sid;// 编号
	public String name;// 描述
	public String desc;
	public int type;// 奖励类型
	public int sortPriority;// 显示顺序
	public int price;//价格
	public int vipExp;
	public int BasicYuanbao;// 基本元宝
	public int buyFirstTime;// 首充奖励元宝
	public int ExYuanbao;// 额外赠送
	public int last;// 剩余
	public Recharge(int id){
		FinalData fd=FinalDataTable.getData("Recharge");
		this.sid=fd.getTabDataInt(id,"sid");
		this.name=fd.getTabDataStr(id,"name");
		this.desc=fd.getTabDataStr(id,"desc");
		this.type=fd.getTabDataInt(id,"type");
		this.sortPriority=fd.getTabDataInt(id,"sortPriority");
	    this.price=fd.getTabDataInt(id,"price");
	    this.vipExp=fd.getTabDataInt(id, "vipExp");
		this.BasicYuanbao=fd.getTabDataInt(id,"BasicYuanbao");
		this.buyFirstTime=fd.getTabDataInt(id, "buyFirstTime");
		this.ExYuanbao=fd.getTabDataInt(id,"ExYuanbao");//额外赠送
		this.last=fd.getTabDataInt(id,"last");//剩余
	}
}
