/*
 * Loads one map row from the FightMap table: three monster attribute ids with their experience
 * values, a reward id, and thirty pairs of MPlan and Screen ids held as separate fields. After
 * reading the columns, the constructor builds three AttributePlan objects from MapAttri1 to
 * MapAttri3, a Reward from MonsterReward and a MonsterGroup from MPlan1. The no-argument
 * constructor leaves every id at zero and those objects null, so code reading sxnpc1, r or mg
 * depends on the id constructor having run.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

//地图表
public class FightMap {
	public int sid;
	public String Name;
	public int MapType;
	public int ChapterId;
	/**
	 * MapAttri1 to MapAttri3 each pair with the MonsterExp value of the same number and become
	 * sxnpc1 to sxnpc3 at the end of the constructor.
	 */
	public int MapAttri1;
	public int MonsterExp1;
	public int MapAttri2;
	public int MonsterExp2;
	public int MapAttri3;
	public int MonsterExp3;
	public int MonsterReward;
	/**
	 * Each MPlan n is read together with Screen n; only MPlan1 is turned into an object here, and
	 * the other twenty-nine stay plain ids.
	 */
	public int MPlan1;public int Screen1;
	public int MPlan2;public int Screen2;
	public int MPlan3;public int Screen3;
	public int MPlan4;public int Screen4;
	public int MPlan5;public int Screen5;
	public int MPlan6;public int Screen6;
	public int MPlan7;public int Screen7;
	public int MPlan8;public int Screen8;
	public int MPlan9;public int Screen9;
	public int MPlan10;public int Screen10;
	public int MPlan11;public int Screen11;
	public int MPlan12;public int Screen12;
	public int MPlan13;public int Screen13;
	public int MPlan14;public int Screen14;
	public int MPlan15;public int Screen15;
	public int MPlan16;public int Screen16;
	public int MPlan17;public int Screen17;
	public int MPlan18;public int Screen18;
	public int MPlan19;public int Screen19;
	public int MPlan20;public int Screen20;
	public int MPlan21;public int Screen21;
	public int MPlan22;public int Screen22;
	public int MPlan23;public int Screen23;
	public int MPlan24;public int Screen24;
	public int MPlan25;public int Screen25;
	public int MPlan26;public int Screen26;
	public int MPlan27;public int Screen27;
	public int MPlan28;public int Screen28;
	public int MPlan29;public int Screen29;
	public int MPlan30;public int Screen30;
	
	/**
	 * Built unconditionally from MapAttri1 to MapAttri3, so they are non-null after the id
	 * constructor even when an id is zero.
	 */
	public AttributePlan sxnpc1,sxnpc2,sxnpc3;
	public Reward r;
	/**
	 * Built only from MPlan1.
	 */
	public MonsterGroup mg;
	public FightMap() 
	{
		
	}
	public FightMap(int id)
	{
		FinalData fd=FinalDataTable.getData("FightMap");
		this.sid=fd.getTabDataInt(id, "sid");
		this.Name=fd.getTabDataStr(id, "Name");
		this.MapType=fd.getTabDataInt(id, "MapType");
		this.ChapterId=fd.getTabDataInt(id, "ChapterId");
		this.MapAttri1=fd.getTabDataInt(id, "MapAttri1");
		this.MonsterExp1=fd.getTabDataInt(id, "MonsterExp1");
		this.MapAttri2=fd.getTabDataInt(id, "MapAttri2");
		this.MonsterExp2=fd.getTabDataInt(id, "MonsterExp2");
		this.MapAttri3=fd.getTabDataInt(id, "MapAttri3");
		this.MonsterExp3=fd.getTabDataInt(id, "MonsterExp3");
		this.MonsterReward=fd.getTabDataInt(id, "MonsterReward");
		// Columns are read as MPlan then Screen for each number from 1 to 30; adding a pair needs
		// both a field declaration and a matching read here.
		this.MPlan1=fd.getTabDataInt(id, "MPlan1");
		this.Screen1=fd.getTabDataInt(id, "Screen1");
		this.MPlan2=fd.getTabDataInt(id, "MPlan2");
		this.Screen2=fd.getTabDataInt(id, "Screen2");
		this.MPlan3=fd.getTabDataInt(id, "MPlan3");
		this.Screen3=fd.getTabDataInt(id, "Screen3");
		this.MPlan4=fd.getTabDataInt(id, "MPlan4");
		this.Screen4=fd.getTabDataInt(id, "Screen4");
		this.MPlan5=fd.getTabDataInt(id, "MPlan5");
		this.Screen5=fd.getTabDataInt(id, "Screen5");
		this.MPlan6=fd.getTabDataInt(id, "MPlan6");
		this.Screen6=fd.getTabDataInt(id, "Screen6");
		this.MPlan7=fd.getTabDataInt(id, "MPlan7");
		this.Screen7=fd.getTabDataInt(id, "Screen7");
		this.MPlan8=fd.getTabDataInt(id, "MPlan8");
		this.Screen8=fd.getTabDataInt(id, "Screen8");
		this.MPlan9=fd.getTabDataInt(id, "MPlan9");
		this.Screen9=fd.getTabDataInt(id, "Screen9");
		this.MPlan10=fd.getTabDataInt(id, "MPlan10");
		this.Screen10=fd.getTabDataInt(id, "Screen10");
		this.MPlan11=fd.getTabDataInt(id, "MPlan11");
		this.Screen11=fd.getTabDataInt(id, "Screen11");
		this.MPlan12=fd.getTabDataInt(id, "MPlan12");
		this.Screen12=fd.getTabDataInt(id, "Screen12");
		this.MPlan13=fd.getTabDataInt(id, "MPlan13");
		this.Screen13=fd.getTabDataInt(id, "Screen13");
		this.MPlan14=fd.getTabDataInt(id, "MPlan14");
		this.Screen14=fd.getTabDataInt(id, "Screen14");
		this.MPlan15=fd.getTabDataInt(id, "MPlan15");
		this.Screen15=fd.getTabDataInt(id, "Screen15");
		this.MPlan16=fd.getTabDataInt(id, "MPlan16");
		this.Screen16=fd.getTabDataInt(id, "Screen16");
		this.MPlan17=fd.getTabDataInt(id, "MPlan17");
		this.Screen17=fd.getTabDataInt(id, "Screen17");
		this.MPlan18=fd.getTabDataInt(id, "MPlan18");
		this.Screen18=fd.getTabDataInt(id, "Screen18");
		this.MPlan19=fd.getTabDataInt(id, "MPlan19");
		this.Screen19=fd.getTabDataInt(id, "Screen19");
		this.MPlan20=fd.getTabDataInt(id, "MPlan20");
		this.Screen20=fd.getTabDataInt(id, "Screen20");
		this.MPlan21=fd.getTabDataInt(id, "MPlan21");
		this.Screen21=fd.getTabDataInt(id, "Screen21");
		this.MPlan22=fd.getTabDataInt(id, "MPlan22");
		this.Screen22=fd.getTabDataInt(id, "Screen22");
		this.MPlan23=fd.getTabDataInt(id, "MPlan23");
		this.Screen23=fd.getTabDataInt(id, "Screen23");
		this.MPlan24=fd.getTabDataInt(id, "MPlan24");
		this.Screen24=fd.getTabDataInt(id, "Screen24");
		this.MPlan25=fd.getTabDataInt(id, "MPlan25");
		this.Screen25=fd.getTabDataInt(id, "Screen25");
		this.MPlan26=fd.getTabDataInt(id, "MPlan26");
		this.Screen26=fd.getTabDataInt(id, "Screen26");
		this.MPlan27=fd.getTabDataInt(id, "MPlan27");
		this.Screen27=fd.getTabDataInt(id, "Screen27");
		this.MPlan28=fd.getTabDataInt(id, "MPlan28");
		this.Screen28=fd.getTabDataInt(id, "Screen28");
		this.MPlan29=fd.getTabDataInt(id, "MPlan29");
		this.Screen29=fd.getTabDataInt(id, "Screen29");
		this.MPlan30=fd.getTabDataInt(id, "MPlan30");
		this.Screen30=fd.getTabDataInt(id, "Screen30");
		
		// Objects are built only after all columns are read, because they take the ids just
		// loaded.
		sxnpc1=new AttributePlan(MapAttri1);
		sxnpc2=new AttributePlan(MapAttri2);
		sxnpc3=new AttributePlan(MapAttri3);
		
		// Reward and MonsterGroup are constructed every time, with no zero check on MonsterReward
		// or MPlan1.
		r=new Reward(MonsterReward);
		mg=new MonsterGroup(MPlan1);
	}
}
