/*
 * Tracks achievements in static lists. InitData builds one Achieve per entry of the Achievement
 * table. UpdataAchieveDate moves entries from ACHIEVE_WAIT to ACHIEVE_OK when kill counters,
 * level, stage or play time reach the table's conditionNum, and GetAchieveBound moves an OK entry
 * to ACHIEVE_FINAL while granting its reward. achieveShowList is a display view rebuilt from
 * achieveList, and the indices taken by ctrl, IsAchieveOK and GetAchieveBound refer to that view.
 * save and load persist states and kill counters in a fixed order.
 */
package lx.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import lx.game.core.GraphicsJava;
import lx.game.tab.Achievement;

public class Achieve
{
	/**
	 * Holds one of the ACHIEVE_ values. It advances WAIT to OK to FINAL, and only ResetAllData or
	 * load set it back.
	 */
	public int state;
	public int id;
	public int type;

	public final static byte ACHIEVE_WAIT = 0;
	public final static byte ACHIEVE_OK = 1;
	public final static byte ACHIEVE_FINAL = 2;

	public final static byte TYPE_0 = 0;//无
	public final static byte TYPE_1 = 1;//最高关卡
	public final static byte TYPE_2 = 2;//最高等级
	public final static byte TYPE_3 = 3;//游戏时间
	public final static byte TYPE_4 = 4;//杀普通怪
	public final static byte TYPE_5 = 5;//杀精英怪
	public final static byte TYPE_6 = 6;//杀BOSS
	public final static byte TYPE_7 = 7;//人物死数

	public static int killNpc = 0;
	public static int killNpc2 = 0;
	public static int killBoss = 0;
	public static int killRole = 0;

	public static int skillCount = 0;
	public static int hpCount = 0;
	public static int missionOKCount = 0;
	public static int miniGameCount = 0;
	public static int time = 0;

	/**
	 * Filled by InitData in table order; save and load rely on that order and on the list's size.
	 */
	public static ArrayList<Achieve> achieveList = new ArrayList<Achieve>();

	public static ArrayList<Achieve> achieveShowList = new ArrayList<Achieve>();

	public Achievement achTab;

	public static FinalData data;

	/**
	 * The i-th of fd.col entries takes its sid from itemsSID[i + 4]. Calling this again appends a
	 * second set, because achieveList is not cleared first.
	 */
	public static void InitData(String dataFile){
		data = new FinalData(dataFile);
		FinalData fd = FinalDataTable.getData("Achievement");
		for (int i = 0; i < fd.col; i++)
		{
			int sid = fd.itemsSID[i + 4];
			Achievement achTab = new Achievement(sid);
			Achieve ach = new Achieve();
			ach.achTab = achTab;
			ach.type = achTab.achieveType;
			achieveList.add(ach);
		}
	
	
	}

	public Achieve()
	{
		init();
	}

	public void init()
	{
		state = ACHIEVE_WAIT;
	}

	public static void ctrl(int idx)
	{
		GetAchieveBound(idx);
	}

	/**
	 * Keeps at most one entry per type: the first non-final one in achieveList order, since FINAL
	 * entries are skipped before they can block their type. Entries already OK are inserted at the
	 * front, so claimable ones are listed first, with the latest one found at the top. Example:
	 * type-4 entries A (FINAL), B (WAIT) and C (OK) show only B.
	 */
	public static void getAchieveShowList()
	{
		achieveShowList.clear();
		for (int i = 0; i < achieveList.size(); i++)
		{
			Achieve ach = achieveList.get(i);
			// 每种类型只显示一个
			boolean isadd = true;
			for (int j = 0; j < achieveShowList.size(); j++)
			{
				Achieve ach2 = achieveShowList.get(j);
				if (ach.type == ach2.type)
				{
					isadd = false;
				}
			}
			if (ach.state != ACHIEVE_FINAL && isadd)
			{
				if (ach.state == ACHIEVE_OK)
				{
					achieveShowList.add(0, ach);
				}
				else
					achieveShowList.add(ach);
			}
		}
	}

	/**
	 * Only WAIT entries are tested, so each reached goal posts its message once. TYPE_1 compares
	 * getWIDstate() + 1, and types outside TYPE_1 to TYPE_7 never complete.
	 */
	public static void UpdataAchieveDate()
	{
		for (int i = 0; i < achieveList.size(); i++)
		{
			Achieve ach = achieveList.get(i);
			boolean isok = false;
			if (ach.state == ACHIEVE_WAIT)
			{
				switch (ach.type)
				{
					case TYPE_1:
					{
						if (GameLevels.getWIDstate() + 1 >= ach.achTab.conditionNum)
						{
							isok = true;
						}
						break;
					}
					case TYPE_2:
					{
						if (Win.level.GetValue() >= ach.achTab.conditionNum)
						{
							isok = true;
						}
						break;
					}
					case TYPE_3:
					{
						if (Win.GetGamePlayTime(1) >= ach.achTab.conditionNum)
						{
							isok = true;
						}
						break;
					}
					case TYPE_4:
					{
						if (killNpc >= ach.achTab.conditionNum)
						{
							isok = true;
						}
						break;
					}
					case TYPE_5:
					{
						if (killNpc2 >= ach.achTab.conditionNum)
						{
							isok = true;
						}
						break;
					}
					case TYPE_6:
					{
						if (killBoss >= ach.achTab.conditionNum)
						{
							isok = true;
						}
						break;
					}
					case TYPE_7:
					{
						if (killRole >= ach.achTab.conditionNum)
						{
							isok = true;
						}
						break;
					}
					default:
					{
						break;
					}
				}
				if (isok)
				{
					ach.state = ACHIEVE_OK;

					String name = ach.achTab.desc;
					SoftMessage.AddMessage("完成成就:{1" + name + "}");
				}
			}
		}

	}

	/**
	 * time starts at 0, so the first call rebuilds the show list, and every tenth call after it
	 * does the same.
	 */
	public static void run()
	{
		if (time % 10 == 0)
		{
			getAchieveShowList();
		}
		time++;
	}

	/**
	 * Leaves time and the show list's membership untouched; the membership catches up on a later
	 * run() refresh.
	 */
	public static void ResetAllData()
	{
		for (int i = 0; i < achieveList.size(); i++)
		{
			Achieve ach = achieveList.get(i);
			ach.state = ACHIEVE_WAIT;
		}
		killNpc = 0;
		killNpc2 = 0;
		killBoss = 0;
		killRole = 0;

		skillCount = 0;
		hpCount = 0;
		missionOKCount = 0;
		miniGameCount = 0;
	}

	/**
	 * Walks the show list to position idx. An index outside the list gives ACHIEVE_WAIT rather
	 * than an error.
	 */
	public static int IsAchieveOK(int idx)
	{
		int i = 0;
		int state = ACHIEVE_WAIT;
		for (i = 0; i < achieveShowList.size(); i++)
		{
			Achieve ach = achieveShowList.get(i);
			if (i == idx)
			{
				state = ach.state;
				break;
			}
		}
		return state;
	}

	/**
	 * Returns an empty string for WAIT, for out-of-range indices and for unknown states.
	 */
	public static String GetAchieveStates(int acid)
	{
		String ts = "";
		int state = IsAchieveOK(acid);
		switch (state)
		{
			case ACHIEVE_WAIT:
			{
				break;
			}
			case ACHIEVE_OK:
			{
				ts += "已达成";
				break;
			}
			case ACHIEVE_FINAL:
			{
				ts += "已领取";
				break;
			}
			default:
			{
				break;
			}
		}
		return ts;
	}

	/**
	 * Builds "+"-separated lines. Hours and minutes appear only when above zero, while seconds
	 * always appear. The values from GetGamePlayTime(1) and GetGamePlayTime(2) are reduced modulo
	 * 60, so 130 shows as 10.
	 */
	public static String GetAchieveAll()
	{
		String ts = "";
		int gameH = Win.GetGamePlayTime(0);
		int gameM = Win.GetGamePlayTime(1) % 60;
		int gameS = Win.GetGamePlayTime(2) % 60;
		ts += "游戏时间：";
		if (gameH > 0)
			ts += gameH + "小时";
		if (gameM > 0)
			ts += gameM + "分钟";
		ts += (gameS + "秒+");

		ts += ("杀普通怪数量：" + killNpc + "+");
		ts += ("杀精英怪数量：" + killNpc2 + "+");
		ts += ("杀BOSS数量：" + killBoss + "+");
		ts += ("主角死亡次数：" + killRole + "+");
		ts += ("最高等级：" + Win.level.GetValue() + "+");

		return ts;
	}

	/**
	 * Returns 0 after a successful claim or for an unknown state, and -1 otherwise; an idx outside
	 * the show list throws IndexOutOfBoundsException. The state is set to FINAL before the reward
	 * is granted. The list is then rebuilt, so the claimed entry drops out and the next one of its
	 * type can appear.
	 */
	public static int GetAchieveBound(int idx)
	{
		int state = -1;
		Achieve ach = achieveShowList.get(idx);
		switch (ach.state)
		{
			case ACHIEVE_WAIT:
			{
				SoftMessage.AddMessage("还未达成!");
				break;
			}
			case ACHIEVE_OK:
			{
				ach.state = ACHIEVE_FINAL;
				ach.achTab.reward.getReward(true);
				getAchieveShowList();
				state = 0;
				break;
			}
			case ACHIEVE_FINAL:
			{
				SoftMessage.AddMessage("已领取过了!");
				break;
			}
			default:
			{
				state = 0;
				break;
			}
		}
		return state;
	}

	/**
	 * Parses pairs such as "12,3+7,1" into {12,3} and {7,1}. Empty segments, such as the one after
	 * a trailing "+", are skipped. Each remaining segment needs a comma, or ts[1] is out of range.
	 */
	public static ArrayList getArmAndNumList(String srcTxt)
	{
		ArrayList arr = new ArrayList();
		String[] armList = srcTxt.split("[+]", -1);
		if (armList != null)
		{
			for (int i = 0; i < armList.length; i++)
			{
				if (armList[i] != null && armList[i].length() != 0)
				{
					String[] ts = armList[i].split("[,]", -1);

					int aid = Win.ToInt(ts[0]);
					int anum = Win.ToInt(ts[1]);

					int[] ta =
					{ aid, anum };
					arr.add(ta);
				}
			}
		}
		return arr;
	}

	public static void SetGameInfo()
	{
	}

	/**
	 * Draws the description, then a "current / target" progress text 200 units to the right, then
	 * the reward 20 units below. An unknown type leaves the progress text as "(  )".
	 */
	public void draw(GraphicsJava g, float x, float y)
	{
		if (achTab != null)
		{
			String A = " / ";
			String ts = "";
			switch (type)
			{
				case Achieve.TYPE_1:
				{
					ts = (GameLevels.getWIDstate() + 1) + A + achTab.conditionNum;
					break;
				}
				case Achieve.TYPE_2:
				{
					ts = (Win.level.GetValue() + 1) + A + achTab.conditionNum;
					break;
				}
				case Achieve.TYPE_3:
				{
					ts = Win.GetGamePlayTime(1) + A + achTab.conditionNum;
					break;
				}
				case Achieve.TYPE_4:
				{
					ts = killNpc + A + achTab.conditionNum;
					break;
				}
				case Achieve.TYPE_5:
				{
					ts = killNpc2 + A + achTab.conditionNum;
					break;
				}
				case Achieve.TYPE_6:
				{
					ts = killBoss + A + achTab.conditionNum;
					break;
				}
				case Achieve.TYPE_7:
				{
					ts = killRole + A + achTab.conditionNum;
					break;
				}
				default:
				{
					break;
				}
			}
			g.DrawString(achTab.desc, x, y);			
			g.DrawString("( " + ts + " )", x + 200, y);
			achTab.reward.drawReward(g, x, y + 20);

		}
	}

	/**
	 * Writes one byte per entry in achieveList order, then the four kill counters. Any write error
	 * is swallowed, which can leave a partial record.
	 */
	public static void save(DataOutputStream dos)
	{
		try
		{
			for (int i = 0; i < achieveList.size(); i++)
			{
				Achieve ach = achieveList.get(i);
				dos.writeByte(ach.state);
			}
			dos.writeInt(killNpc);
			dos.writeInt(killNpc2);
			dos.writeInt(killBoss);
			dos.writeInt(killRole);
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Must read in exactly the save order, and assumes achieveList already holds the same entries
	 * as when saved. A read error stops loading silently and keeps the values read so far.
	 */
	public static void load(DataInputStream dis)
	{
		try
		{
			for (int i = 0; i < achieveList.size(); i++)
			{
				Achieve ach = achieveList.get(i);
				ach.state = dis.readByte();
			}

			killNpc = dis.readInt();
			killNpc2 = dis.readInt();
			killBoss = dis.readInt();
			killRole = dis.readInt();

		}
		catch (Exception e)
		{

		}
	}

}
