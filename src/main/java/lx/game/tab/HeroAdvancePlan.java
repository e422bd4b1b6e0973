/*
 * Holds one row of the "HeroAdvancePlan" table, including twenty paired AttributePlan and Cost
 * columns.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

public class HeroAdvancePlan {
	public int sid;// 编号
	public int Name;// 名称
	public int Ani2AdvanceLv;
	public int Ani2;
  public int[] AttributePlan;
  public int[] Cost;
  public HeroAdvancePlan(int id){
    FinalData fd=FinalDataTable.getData("HeroAdvancePlan");
    this.sid=fd.getTabDataInt(id,"sid");
    this.Name=fd.getTabDataInt(id, "Name");
    this.Ani2AdvanceLv=fd.getTabDataInt(id,"Ani2AdvanceLv");
    this.Ani2=fd.getTabDataInt(id,"Ani2");
    final int num=20;
    this.AttributePlan=new int[num];
    this.Cost=new int[num];
    // Index i holds columns AttributePlan(i+1) and Cost(i+1), so entry 0 comes from AttributePlan1
    // and Cost1.
    for(int i=0;i<this.AttributePlan.length;i++){
     this.AttributePlan[i]=fd.getTabDataInt(id,"AttributePlan"+(i+1));
     this.Cost[i]=fd.getTabDataInt(id,"Cost"+(i+1));
    }
  }
}
