/*
 * Keeps one entry per chapter world, holding three star-count thresholds and whether each tier's
 * reward was claimed. InitData builds listWorlds from the FightChapter table and the given data
 * file. Lookups map a world id to a data row by scanning column 1, then use that row index
 * directly as the listWorlds index, so both must stay in the same order. Star totals always come
 * from GameLevels for Win.selectLevelWID. Claiming marks reached tiers as claimed before passing
 * their rewards to GameBounds, and save and load persist only the claim states.
 */
package lx.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import lx.game.core.GraphicsJava;
import lx.game.tab.FightChapter;

public class GameLevelsWorld
{

	public static final int			BOSS1			= 100;
	public static final int			BOSS2			= 101;
	public static final int			BOSS3			= 102;

	public static final int			STATE_NO		= 0;
	public static final int			STATE_OK		= 1;

	public String					name;
	public String					boundTxt;
	/**
	 * Filled lazily from boundTxt by getStarBounds; entry i is the reward text for tier i.
	 */
	public String[] boundTxtList;
	public int						id;
	/**
	 * Star totals needed for each of the three reward tiers; starGetState is indexed in parallel
	 * and holds STATE_NO or STATE_OK.
	 */
	public int[] starGet = new int[3];
	public int[] starGetState = new int[3];

	public ColorFont				cf;

	public int						woidID;
	
	public FightChapter             fc;
	
	public static FinalData			data;
	/**
	 * Index i here matches row i of data, which getSelectGameLevelsWorld relies on.
	 */
	public static ArrayList<GameLevelsWorld>	listWorlds	= new ArrayList<GameLevelsWorld>();

	public GameLevelsWorld()
	{
	}

	public GameLevelsWorld(int id)
	{
	}

	public static void InitData(String dataFile)
	{
		data = new FinalData(dataFile);
		FinalData fdata=FinalDataTable.getData("FightChapter");
		// One world per FightChapter column; listWorlds is not cleared first, so each call appends
		// another full set.
		for (int i = 0; i < fdata.col; i++)
		{
			int fcid=fdata.itemsSID[i+4];
			FightChapter fc=new FightChapter(fcid);
			GameLevelsWorld glw = new GameLevelsWorld();
			glw.fc=fc;
			glw.name = fc.ChapterName;
			glw.id = i;
			glw.woidID = i;
			for (int k = 0; k < glw.starGet.length; k++)
				glw.starGet[k] = data.GetValue(i, 2 + k);
			glw.boundTxt = data.GetString(1, i);

			listWorlds.add(glw);
		}
	}

	public void drawBounds(GraphicsJava g,float x, float y,int fw,int size)
	{
		if (boundTxt != null)
		{
			GameBounds gb = new GameBounds(boundTxt, 100);
			gb.draw(g, x, y, fw, size);
		}
	}

	public void drawBoundsState(GraphicsJava g,float x,float y,int fw)
	{

		int sumStar = GameLevels.getWIDStarNum(Win.selectLevelWID);

		// Slot i starts at x + i*fw; e.g. with fw 100 and i 2 the label goes at x+207, y-30 and
		// the threshold at x+230, y+75.
		for (int i = 0; i < starGetState.length; i++)
		{
			switch (starGetState[i])
			{
			case STATE_NO:
				// A reached but unclaimed tier gets the claimable label, and an unreached one
				// shows only its threshold.
				if (sumStar >= starGet[i])
				{
					g.DrawString("可领取", (x + i * fw+7), y-30, 16);
				}
				break;
			case STATE_OK:
				g.DrawString("已领取", (x + i * fw+7), y-30, 16);
				break;
			default:
				break;
			}
			g.DrawString("" + starGet[i] , (x + i * fw+30), 75+y);
		}

	}

	public static int getDID(int wid)
	{
		// Returns the first row whose column 1 equals wid, or -1 when none does.
		int did = -1;
		for (int i = 0; i < data.row; i++)
		{
			int woidID = data.GetValue(i, 1);
			if (woidID == wid)
			{
				did = i;
				break;
			}
		}
		return did;
	}

	public static GameLevelsWorld getSelectGameLevelsWorld()
	{
		return getSelectGameLevelsWorld(Win.selectLevelWID);
	}

	public static GameLevelsWorld getSelectGameLevelsWorld(int wid)
	{
		int did = getDID(wid);
		if (did < 0)
		{
			return null;
		}
		else
		{
			return listWorlds.get(did);
		}
	}

	/**
	 * 获得当前世界可领取的星级奖励数量
	 */
	public static int getWordStarNum()
	{
		GameLevelsWorld glw = getSelectGameLevelsWorld();
		if (glw == null)
		{
			return 0;
		}
		else
		{
			return glw.getStarNum();
		}
	}
	
	/**
	 * Counts tiers reached but not yet claimed, using the selected world's total rather than this
	 * instance's woidID; e.g. thresholds 10, 20, 30 with total 25 and states OK, NO, NO give 1.
	 */
	public int getStarNum()
	{
		int num = 0;

		int sumStar = GameLevels.getWIDStarNum(Win.selectLevelWID);
		int sumStarMax = GameLevels.getWIDStarMax(Win.selectLevelWID);
		for (int i = 0; i < starGet.length; i++)
		{
			if (sumStar >= starGet[i])
			{
				if (starGetState[i] == STATE_NO)
				{
					num++;
				}
			}
		}
		return num;
	}

	public static void CtrlStarBounds()
	{
		GameLevelsWorld glw = getSelectGameLevelsWorld();
		if (glw != null)
		{
			glw.getStarBounds();
		}
	}

	public void getStarBounds()
	{
		String ts = "";

		int sumStar = GameLevels.getWIDStarNum(Win.selectLevelWID);
		int sumStarMax = GameLevels.getWIDStarMax(Win.selectLevelWID);
		if(boundTxtList==null)
		{
			// Split once and cached; needs at least as many comma-separated entries as there are
			// tiers that can be claimed.
			boundTxtList=Win.GetStrings(boundTxt, ',');
		}
		for (int i = 0; i < starGet.length; i++)
		{
			if (sumStar >= starGet[i])
			{
				if (starGetState[i] == STATE_NO)
				{
					// Marked before granting, so a second call grants nothing for this tier; e.g.
					// total 20, thresholds 10, 20, 30, all unclaimed and list a,b,c give ts "a,b".
					starGetState[i] = STATE_OK;
					if(i!=0 && ts.length()>0)
					{
						ts+=",";
					}
					ts += boundTxtList[i];
				}
			}
		}
		if(ts.length()>0)
		{
		    // Built only when this call claimed at least one tier.
		    GameBounds gb = new GameBounds(ts);
		    gb.addToPlayBounds(true);
		}
	}

	public static void reset(int wid)
	{
		GameLevelsWorld glw = getSelectGameLevelsWorld(wid);
			
		System.out.println(glw.id+"  "+glw.woidID+"  wid======"+wid);
		
			// Returns every tier of world wid to unclaimed, so its rewards can be claimed again.
			for (int i = 0; i < glw.starGetState.length; i++)
			{
				glw.starGetState[i] = GameLevelsWorld.STATE_NO;
			}
		
	}

	public static void save(DataOutputStream dos)
	{
		try
		{
			// Layout is one int followed by three bytes per world in listWorlds order, which load
			// reads back the same way.
			dos.writeInt(data.row);
			for (GameLevelsWorld glw : listWorlds)
			{
				dos.writeByte(glw.starGetState[0]);
				dos.writeByte(glw.starGetState[1]);
				dos.writeByte(glw.starGetState[2]);
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	public static void load(DataInputStream dis)
	{

		try
		{
			// Read so that the following bytes line up; the loop count itself comes from
			// listWorlds.
			int size = dis.readInt();
			for (GameLevelsWorld glw : listWorlds)
			{
				glw.starGetState[0] = dis.readByte();
				glw.starGetState[1] = dis.readByte();
				glw.starGetState[2] = dis.readByte();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

}
