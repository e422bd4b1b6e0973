/*
 * Loads one normal stage row from the FightNormal table, collects columns map1 to map10 into the
 * map array and counts the non-zero ones in mapNum.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

//普通关卡
public class FightNormal {
	public int sid;
	public String Name;
	public int ChapterId;
	public int Difficult;
	public int MaxChallenge;//最大挑战次数
	public int MustPass;
	public int CostId;
	public int RewardId;
	public int FightPoint;
	public int TimeLimit;
	public int StarGet1;
	public int StarGet2;
	public int Show;
	public int story1;
	public int story2;
	/**
	 * Declared before map so that its value of 10 is already set when the map array initializer
	 * runs, since field initializers run in source order.
	 */
	public int MAX=10;
	//地图组
	public int[] map=new int[MAX];
	public int mapNum;
	
	public FightNormal()
	{
		
	}
	public FightNormal(int id)
	{
		FinalData fd=FinalDataTable.getData("FightNormal");
		this.sid=fd.getTabDataInt(id, "sid");
		this.Name=fd.getTabDataStr(id, "Name");
		this.ChapterId=fd.getTabDataInt(id, "ChapterId");
		this.Difficult=fd.getTabDataInt(id, "Difficult");
		this.MaxChallenge=fd.getTabDataInt(id, "MaxChallenge");
		this.MustPass=fd.getTabDataInt(id, "MustPass");
		this.CostId=fd.getTabDataInt(id, "CostId");
		this.RewardId=fd.getTabDataInt(id, "RewardId");
		this.FightPoint=fd.getTabDataInt(id, "FightPoint");
		this.TimeLimit=fd.getTabDataInt(id, "TimeLimit");
		this.StarGet1=fd.getTabDataInt(id, "StarGet1");
		this.StarGet2=fd.getTabDataInt(id, "StarGet2");
		this.Show=fd.getTabDataInt(id, "Show");
		this.story1=fd.getTabDataInt(id, "story1");
		this.story2=fd.getTabDataInt(id, "story2");
		for(int i=0;i<MAX;i++)
		{
			map[i]=fd.getTabDataInt(id, "map"+(i+1));
			// mapNum counts non-zero ids rather than a filled prefix: map1=5, map2=0, map3=7 gives
			// mapNum 2 with ids at indexes 0 and 2.
			if(map[i]!=0)mapNum++;
		}
	}
}
