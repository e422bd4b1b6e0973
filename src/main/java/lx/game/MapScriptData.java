/*
 * Holds the trigger rectangles placed on a map and runs their behaviour against the player's
 * position. Each instance is built from a type, a rectangle and a script name, then registered in
 * the shared static scriptList through AddScript. Each time ScriptChick is called, entries of the
 * requested types are tested against a 20x20 box near the role. A hit can load a script file or
 * start the entry's own Plays script. Draw and GetInScriptXY read the same list, and Remove
 * empties it between maps.
 */
package lx.game;

import java.util.ArrayList;

import lx.game.core.GraphicsJava;

public class MapScriptData
{

	/**
	 * One of the TYPES_ constants; AddScript, ScriptChick and Draw branch on it.
	 */
	public int		type;
	/**
	 * x, y, w and h are map coordinates; Win.map.x and Win.map.y are added to them to get screen
	 * positions.
	 */
	public int		x;
	public int		y;
	public int		w;
	public int		h;
	public String	scriptName;
	/**
	 * Set only when scriptName is exactly "coll"; isCollScript reads it.
	 */
	public boolean	coll;
	/**
	 * Created only for TYPES_PIC entries and null for every other type, so only the PIC branches
	 * dereference it.
	 */
	public Plays scriptPlay;
	public Rection	rect;

	/** 脚本类型 */
	public static final int	TYPES_DOOR		= 0;
	public static final int	TYPES_NORMAL	= 1;
	public static final int	TYPES_MAPOK		= 2;
	public static final int	TYPES_MAPIN		= 3;
	public static final int	TYPES_COLL		= 4;
	public static final int	TYPES_PIC		= 5;
	public static final int	TYPES_RXY		= 6;
	public int aniCurId;
	/**
	 * Edge flag for PIC entries: it stays true while the role remains inside, so StartScript(100)
	 * fires once per entry rather than on every call.
	 */
	public boolean isRun;

	/**
	 * Draw shows the bar only while this is above zero; nothing in this class changes it.
	 */
	public int	scriptRunTime;
	public int	scriptRunTimeMax=20;
	public int saveX,saveY;
	public static String	CF				= "+";
	public static boolean mapIsPass;
	/**
	 * Shared by every static method here; entries stay until Remove clears the whole list.
	 */
	public static ArrayList<MapScriptData>	scriptList	= new ArrayList<>();

	public MapScriptData()
	{}

	public MapScriptData(int scrType, int scrX, int scrY, int scrW, int scrH, String name)
	{
		type = scrType;
		x = scrX;
		y = scrY;
		w = scrW;
		h = scrH;
		scriptName = name;
		rect = new Rection(scrX, scrY, scrW, scrH);
		switch (type)
		{
			// A PIC entry gets its own Plays centred on the rectangle, e.g. x=100, w=40 gives
			// mapx=120, and starts its script at 0 straight away.
			case TYPES_PIC:	
				scriptPlay= new Plays(null, scriptName);
				scriptPlay.npcID=9995;
				scriptPlay.npcType=2;
				scriptPlay.mapx=x+w/2;
				scriptPlay.mapy=y+h/2;
				scriptPlay.x=scriptPlay.mapx;
				scriptPlay.y=scriptPlay.mapy;
				scriptPlay.StartScript(0);
				break;
		}
		if ("coll".equals(scriptName)) coll = true;
	}

	public static void AddScript(MapScriptData scr)
	{
		switch (scr.type)
		{
			// Door and normal entries also register a door at the rectangle centre with Win before
			// being listed.
			case TYPES_DOOR:
			case TYPES_NORMAL:
				Win.AddDoor(scr.x+scr.w/2, scr.y+scr.h/2, scr.type);
				break;
		}
		scriptList.add(scr);
	}

	public static void Remove()
	{
		scriptList.clear();
	}

	public static int GetTypeScriptNum(int type)
	{
		MapScriptData scr;
		int num = 0;
		for (int i = 0; i < scriptList.size(); i++)
		{
			scr = scriptList.get(i);
			if (scr.type == type) num++;
		}
		return num;
	}

	public static void ScriptChick(int type)
	{
		// Passing one type as all three filters checks just that type.
		ScriptChick(type, type);
	}

	public static void ScriptChick(int type, int type1)
	{
		ScriptChick(type, type1, type);
	}

	public static void ScriptChick(int type, int type1, int type2)
	{
		MapScriptData scr;
		for (int i = 0; i < scriptList.size(); i++)
		{
			scr = scriptList.get(i);
			if (scr.type != type && scr.type != type1 && scr.type != type2) continue;
			float rx = Win.role.GetMapX(), ry = Win.role.GetMapY(), rw = 10;
			// The script rectangle is grown by rw=10 on every side in screen space: with
			// map.x=-50, x=100 and w=40, sx=40 and sw=60.
			float sx = Win.map.x + scr.x - rw, sy = Win.map.y + scr.y - rw, sw = scr.w + rw*2, sh = scr.h+rw*2;
			switch (scr.type)
			{
				case TYPES_NORMAL:
				case TYPES_DOOR:
					if (Win.Collision(sx, sy, sw, sh, rx - rw, ry, 20, 20))
					{
						// The next script loads only when no script is queued, the game is in
						// state 2, fy is 0, both NPC counters are zero and selectLevelZID is below
						// selectLevelLMAX-1. Because of that cap, the counter stops at
						// selectLevelLMAX-1.
						if (Win.vScript!=null&&Win.vScript.isEmpty()&&
								 Win.state == 2 && Win.role.fy == 0
						&&Win.npcType1Num==0&&Win.npcType3Num==0&&Win.selectLevelZID<Win.selectLevelLMAX-1){
						Win.selectLevelZID++;
						Win.Script_LoadScript("/" + scr.scriptName + ".ms");
						}
					}
					break;
				case TYPES_MAPOK:
				case TYPES_MAPIN:
					// No collision test here: every matching entry reloads its script on each
					// call.
					Win.LoadScript(Win.Script_PATH + "/" + scr.scriptName + ".ms");
					break;
				case TYPES_PIC:
					if (!scr.isRun)
					{
						if (Win.Collision(sx, sy, sw, sh, rx - rw, ry, 20, 20))
						{
							scr.isRun = true;
							scr.scriptPlay.StartScript(100);
						}
					}else{
						if(!Win.Collision(sx, sy, sw, sh, rx - rw, ry, 20, 20))
							scr.isRun = false;
					}
					// The PIC script is advanced on every call, inside or outside the rectangle.
					Win.ins.NpcScriptRun(scr.scriptPlay);
					break;
			}
		}
	}
	/**
	 * Returns false as soon as the 1x1 point lies inside any coll entry, otherwise true; an empty
	 * list gives true.
	 */
	public static boolean isCollScript(float x,float y){
		for(MapScriptData sc:scriptList){
			if(sc.coll&&
			Win.Collision(sc.x+Win.map.x,sc.y+Win.map.y,sc.w,sc.h,x,y,1,1))
				return false;
		}
		return true;
	}
	public static void Draw(GraphicsJava g, float x, float y)
	{
		MapScriptData scr;

		for (int i = 0; i < scriptList.size(); i++)
		{
			scr = scriptList.get(i);
			switch (scr.type)
			{
				case TYPES_DOOR:
					// A door falls through to the normal case only when npcType1Num is zero and
					// scriptRunTime is positive.
					if (Win.npcType1Num>0 ||(scr.scriptRunTime <= 0))break;
				case TYPES_NORMAL:
					if (scr.scriptRunTime > 0)
					{
						// The bar is anchored 180 pixels above the rectangle centre and filled by
						// scriptRunTime against scriptRunTimeMax-1.
						float mx=(scr.x + x + scr.w/2), my=(scr.y + y + scr.h/2-180);
						scr.drawMinHp(g, mx, my,11,scr.scriptRunTime,scr.scriptRunTimeMax-1,-1,null);
					}
					break;
			}
		}

	}
	 public final void drawMinHp(GraphicsJava g,float mx,float my,int hpid,int aa,int bb,int type,Rection hpbarRect) {
			int offx=-38,offy=-9;
				     if(Win.rbar!=null)
				     {
				    	  Win.rbar.DrawAnimation(g,mx, my, 1,GraphicsJava.TRANS_NONE);
				    	  // Without a supplied rectangle, the fill area sits at (-38,-9) relative
				    	  // to the anchor and takes its size from frame hpid of Win.rbar.
				    	  Rection rection=hpbarRect==null?new Rection(offx,offy,Win.rbar.rect[hpid].w,Win.rbar.rect[hpid].h):hpbarRect;
				          MenuItem.drawLoads(g,mx+offx,my+offy, aa, bb, Win.rbar,hpid,0,rection , type);
				      }
		}
	 /**
	  * Picks the entry of scrType whose x is horizontally closest to the role's mapx; the earlier
	  * entry wins ties. Returns the centre of that entry in screen coordinates.
	  */
	 public static Point GetInScriptXY(int scrType){
		 MapScriptData scr;
		 int ax=99999;
		 float gx=0,gy=0;
			for (int i = 0; i < scriptList.size(); i++){
					scr = scriptList.get(i);
					 int a=(int) Win.Abs(scr.x-Win.role.mapx);
					if(a<ax&&scrType==scr.type){
						ax=a;
						gx=scr.x+scr.w/2+Win.map.x;
						gy=scr.y+scr.h/2+Win.map.y;
					}						
			}
			// Null when no entry has the type, or when every distance is 99999 or more.
			if(ax==99999)return null;
			return new Point(gx, gy);
	 }
}
