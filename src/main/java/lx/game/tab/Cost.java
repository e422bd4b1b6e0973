/*
 * Loads one Cost table row: stamina, gold and diamond amounts, plus four item and four equipment
 * id and count pairs read from numbered columns. isOK compares each requirement with the player's
 * current values in Win and Arm. It logs the first shortfall and returns false, and returns true
 * only when every check passes.
 */
package lx.game.tab;

import lx.game.Arm;
import lx.game.FinalData;
import lx.game.FinalDataTable;
import lx.game.Win;
import lx.game.core.GameMain;

//Cost表
public class Cost {
	public int sid; // int 
	public int Name; // int 名称
	public int Stamina; // int 體力
	public int Gold; // int 金币
	public int Diamond; // int 钻石
	
	/**
	 * These counts fix the array lengths, so columns Item1–Item4, Cnt1–Cnt4, Equip1–Equip4 and
	 * EquipAmount1–EquipAmount4 are read.
	 */
	int iNum = 4;
	int eNum = 4;
	public int itemID[];//int[] 道具组
	public int itemNum[];//int[] 道具数量组
	public int equipID[];//int[] 装备组
	public int equipNum[];//int[] 装备数量组

	public Cost(int id) {
		itemID = new int[iNum];
		itemNum = new int[iNum];
		
		equipID = new int[eNum];
		equipNum = new int[eNum];
		
		
		FinalData fd = FinalDataTable.getData("Cost");
		sid = fd.getTabDataInt(id, "sid");
		Name = fd.getTabDataInt(id, "Name");
		Stamina = fd.getTabDataInt(id, "Stamina");
		Gold = fd.getTabDataInt(id, "Gold");
		Diamond = fd.getTabDataInt(id, "Diamond");
		
		for(int i = 0;i<itemID.length;i++){
			// i+1 maps array index 0 to column suffix 1.
			itemID[i] = fd.getTabDataInt(id, "Item"+(i+1));
			itemNum[i] = fd.getTabDataInt(id, "Cnt"+(i+1));
		}
		
		for(int i = 0;i<equipID.length;i++){
			equipID[i] = fd.getTabDataInt(id, "Equip"+(i+1));
			equipNum[i] = fd.getTabDataInt(id, "EquipAmount"+(i+1));
		}
	}
	
	public boolean isOK(){
		//体力
		if(Win.costStamina.GetValue() < Stamina){
			GameMain.dy("体力不足"+(Stamina - Win.costStamina.GetValue()));
			return false;
		}
		
		if(Win.costGold.GetValue() < Gold){
			GameMain.dy("金币不足"+(Gold - Win.costGold.GetValue()));
			return false;
		}
		
		if(Win.costDiamond.GetValue() < Diamond){
			GameMain.dy("元宝不足"+(Diamond - Win.costDiamond.GetValue()));
			return false;
		}
		
		// Every slot is checked. For example, needing 3 of an id while holding 2 logs that id and
		// returns false.
		for(int i = 0;i<itemID.length;i++){
			int aid = itemID[i];
			int armNum = Arm.GetArmIdNum(aid);
			int needNum = itemNum[i];
			if(armNum < needNum){
				GameMain.dy("道具不足"+aid);
				return false;
			}
		}
		
		for(int i = 0;i<equipID.length;i++){
			int aid = equipID[i];
			int armNum = Arm.GetArmIdNum(aid);
			int needNum = equipNum[i];
			if(armNum < needNum){
				GameMain.dy("装备不足"+aid);
				return false;
			}
		}
		
		
		return true;
	}
	
	public void use(){
		if(!isOK()){
			return;
		}
	}

}
