package lx.game;

import java.util.ArrayList;

/**
 * Loads missions from rows of the static table data and tracks their state and progress in Win
 * values keyed "M"+id. vMission holds the active IDs, each wrapped in a one-element int array, and
 * AddMission, DelMission and GetMissionName keep and read that list. Groups are the table rows
 * sharing column 1, and GetNextMissionID returns the first of them not yet marked MISSION_END.
 */
public class Mission {
	public static final int TYPE_0=0;		//任务类型0
	public static final int TYPE_1=1;		//任务类型1
	public static final int TYPE_2=2;		//任务类型2
	public static final int TYPE_3=3;		//任务类型3
	public static final int TYPE_4=4;		//任务类型4
	public static final int MISSION_NULL=0;			//任务不存在
	public static final int MISSION_NO=1;			//任务没完成
	public static final int MISSION_OK=2;			//任务完成未领取奖励
	public static final int MISSION_END=3;			//任务完成已领取奖励
	public static final byte FORMAT_1=0;
	public static final byte FORMAT_2=1;
	public static final byte FORMAT_3=2;
	public static final byte FORMAT_4=3;
	public static ArrayList vMission=new ArrayList();
	/**
	 * Must be assigned before any constructor or lookup runs; InitData leaves it untouched.
	 */
	public static FinalData data; 
	public int missionID;						//任务编号id
	public String name;						//任务名
	public int state;							//任务状态
	public int format;							//任务形式
	public int missionGroup;						//任务组ID
	public int npcObjID;							//怪物对象编号
	public int npcNum;								//任务对象数量
	public int GameLevel;							//要求通关地图等级
	public int armNum;								//要求武器等级
	public int type;								//任务类型
	public int price;								//任务奖励金钱
	public int exp;								//任务奖励经验
	public int skillp;								//任务奖励技能点
	public String description;					//任务描述
	public String bound;						//任务奖励说明
	/**
	 * Reads columns 1 to 10 of row id for the numeric fields, and string rows 0, 1 and 2 at id for
	 * name, description and bound.
	 */
	public Mission(int id)
	{
		missionID=id;
		missionGroup=data.GetValue(id, 1);
		npcObjID=data.GetValue(id, 2);
		npcNum=data.GetValue(id, 3);
		GameLevel=data.GetValue(id, 4);
		armNum=data.GetValue(id, 5);
		format=data.GetValue(id, 6);
		type=data.GetValue(id, 7);
		price=data.GetValue(id, 8);
		exp=data.GetValue(id, 9);
		skillp=data.GetValue(id, 10);
		name=data.GetString(0, id);
		description=data.GetString(1, id);
		bound=data.GetString(2, id);
	}
	/**
	 * 描述
	 */
	public final String GetDescription()
	{
		// With progress 3 and npcNum 5, an unfinished mission gives description + "|{2进度:3/5}
		// {4未完成}".
		String des="";
		des+=description+"|";
		switch (format)
		{
			default:
				int vl = Mission.GetMissionValue(missionID);
				des+="{2进度:"+vl+"/"+npcNum+"}";
				if(GetMissionState(missionID)==MISSION_OK){
				des += " {4完成任务}";
				}else{
				des += " {4未完成}";
				}
				
		}
		return des;
	}
	public static void InitData(String dataFile)
	{
	}
	public static String[] GetMissionName()
	{
		String ts[]=new String[vMission.size()];
		int tmID[];
		for(int i=0;i<vMission.size();i++)
		{
			tmID=(int[])vMission.get(i);
			ts[i]=data.GetString(0, tmID[0]);
		}
		return ts;
	}
	/**
	 * Marks the mission MISSION_NO and appends it without checking for duplicates, so a repeated
	 * add lists it twice.
	 */
	public static void AddMission(int mID)
	{
		data.GetString(0, mID);
		Win.SetValues("M"+mID, MISSION_NO);
		int misID[]={mID};
		vMission.add(misID);
	}
	public static void DelMission(int mID)
	{
		int tmID[];
		for(int i=0;i<vMission.size();i++)
		{
			tmID=(int[])vMission.get(i);
			if(tmID[0]==mID)
			{
				// Missions of format FORMAT_3 go back to MISSION_NULL when deleted; all others
				// become MISSION_END.
				if(data.GetValue(mID, 6)==FORMAT_3)
				{
					Win.SetValues("M"+mID, MISSION_NULL);
				}else{
					Win.SetValues("M"+mID, MISSION_END);
				}
				vMission.remove(i--);
			}
		}
	}
	public static String GetMissionBoundTxt(int mID)
	{
		Mission miss=new Mission(mID);
		String txt="";
		if(miss.price>0)txt+=miss.name+"|金钱:"+miss.price;
		if(miss.exp>0)txt+="|经验值:"+miss.exp;
		if(miss.skillp>0)txt+="|获得技能点:"+miss.skillp;
		return txt;
	}
	public static int GetMissionBound(int mID)
	{
	    int mState=GetMissionState(mID);
		// Pays out for both MISSION_OK and MISSION_END, returning 0; any other state shows a
		// message and returns -1.
		if(mState==MISSION_OK||mState==MISSION_END)
		{
			Mission miss=new Mission(mID);
		    if(miss.price>0)
		    {
				Win.costGold.SetValue(miss.price);
				MinMessage.AddMessage("获得金钱 "+miss.price,MCanvas.COLOR_YELLOW);
		    }
		    if(miss.exp>0)
		    {
		    	Win.role.exp+=miss.exp;
				MinMessage.AddMessage("获得公共经验 "+miss.exp,0xfff000);
		    }
		    if(miss.skillp>0)
		    {
		    	//还未完成
		    }
			SoftMessage.AddMessage("得到任务奖励");
			return 0;
		}else{
			Win.ShowMessage("任务未完成!");
			return -1;
		}
	}
	public static int GetMissionState(int mID)
	{
		return Win.GetValue("M"+mID);
	}
	public static int GetMissionValue(int mID)
	{
		return Win.GetState("M"+mID);
	}
	public static void SetMissionState(int mID,int state)
	{
		Win.SetValues("M"+mID, state);
	}
	public static void SetMissionValue(int mID,int value)
	{
		Win.SetState("M"+mID, value);
	}
	public static int GetNextMissionID(int grpupID)
	{
		// Goes through all data rows, so a group with no rows yields an empty array and then -1.
		int gIDList[]=GetMissionGroup(grpupID);
		return GetMissionUnOKID(gIDList);
	}
	public  static int[] GetMissionGroup(int groupID)
	{
		ArrayList tv=new ArrayList();
		for(int i=0;i<data.row;i++)
		{
			if(data.GetValue(i, 1)==groupID)
			{
				int tb[]={i};
				tv.add(tb);
			}
		}
		int tc[]=new int[tv.size()];
		int ta[];
		for(int i0=0;i0<tc.length;i0++ )
		{
			ta=(int[])tv.get(i0);
			tc[i0]=ta[0];
		}
		return tc;
	}
	public static int GetMissionUnOKID(int groupList[])
	{
		int mID;
		if(groupList!=null)
		{
			for(int i=0;i<groupList.length;i++)
			{
				mID=groupList[i];
				// Returns the first ID in row order whose state is not MISSION_END.
				if(GetMissionState(mID)!=MISSION_END)return mID;
			}
		}else{
		return -1;
		}
           return -1;
	}


}
