/*
 * Loads shared resources by numeric type. AddPublicPic stores one type and a '+'-separated value
 * string in list, runs InitAllPic at once and then clears list, so the list holds at most one
 * entry per call. InitAllPic switches on the type and fills static fields of other classes with
 * animations, data tables, digit images, UI sprites or effects. Type 10 also sets loadOK. Types -1
 * and -2 return before anything is loaded; -1 also empties the list.
 */
package lx.game;

import java.util.ArrayList;

import lx.game.core.Image;

public class GamePublicPic
{

	public static final int			PUBLICPIC_TYPE_DEL				= -1;
	public static final int			PUBLICPIC_TYPE_INIT				= -2;


	public static final byte		PUBLICPIC_TYPE_1				= 1;
	public static final byte		PUBLICPIC_TYPE_2				= 2;
	public static final byte		PUBLICPIC_TYPE_3				= 3;
	public static final byte		PUBLICPIC_TYPE_4				= 4;
	public static final byte		PUBLICPIC_TYPE_5				= 5;
	public static final byte		PUBLICPIC_TYPE_6				= 6;
	public static final byte		PUBLICPIC_TYPE_7				= 7;
	public static final byte		PUBLICPIC_TYPE_8				= 8;
	public static final byte		PUBLICPIC_TYPE_9				= 9;
	public static final byte		PUBLICPIC_TYPE_10				= 10;

	public  static boolean			loadAllStart					= false;
	public  static boolean			loadOK							= false;

	/**
	 * Holds String pairs of type and value; the raw type means entries are cast back in
	 * InitAllPic.
	 */
	public static ArrayList list=new ArrayList();
	
	public static void AddPublicPic(int type,String name)
	{

		if (type == PUBLICPIC_TYPE_DEL)
		{
			list.clear();
			return;
		}
		
        if (type == PUBLICPIC_TYPE_INIT)
        {
	        return;
        }
 		
		
		String[] ts={""+type,name};
		list.add(ts);
		
		
		InitAllPic();
		list.clear();
		
	}
	
	
	
	public static void InitAllPic()
	{

		for(int i=0;i<list.size();i++)
		{
			String[] ts=(String[]) list.get(i);
			int type=Win.ToInt(ts[0]);
			String[] value=Win.GetStrings(ts[1],'+');
			
			// A null split skips the entry, so no loader runs for it.
			if(value==null)
			{
				continue;
			}
			switch (type)
			{
			// Reads the first three names, so the value needs at least three entries.
			case PUBLICPIC_TYPE_1:// 加载
				Win.dd = new Animation(value[0], Pic.TYPE_PER);
				Win.rbar = new Animation(value[1], Pic.TYPE_PER);
				Win.effectImg = new Animation(value[2], Pic.TYPE_PER);
				break;
			case PUBLICPIC_TYPE_2:// 加载 数据表
				FinalDataTable.initTable(value[0]);

				break;
			case PUBLICPIC_TYPE_3:// 加载 数字
				Image img = Win.LoadImageRes(value[0]);
				int w = 0;
				int ow = 0;
				if (value.length > 1)
				{
					w = Win.ToInt(value[1]);
				}
				if (value.length > 2)
				{
					ow = Win.ToInt(value[2]);
				}
				// Width defaults to the image height, and spacing to minus a quarter of the width;
				// e.g. height 24 gives w 24 and ow -6, and w 30 gives -7 by integer division.
				if (w == 0)
				{
					w = img.GetHeight();
				}
				if (ow == 0)
				{
					ow = -(w / 4);
				}
				NumImg ni = new NumImg(img, w, ow);
				NumImg.addNumImg(ni);

				break;
			case PUBLICPIC_TYPE_4:// 加载角色特效
				Plays.spriteEffect = new Animation(value[0], Pic.TYPE_PER);

				break;
			case PUBLICPIC_TYPE_5:// 加载动画 配置 ex
				// Positional slots, each loaded only when the list is long enough to reach it;
				// slots 4 and 14 are not read here.
				if (value.length > 0)
				{
					Plays.InitData(value[0]);
				}
				if (value.length > 1)
				{
					ExcepState.InitData(value[1]);

				}
				if (value.length > 2)
				{
					Arm.InitData(value[2]);
				}
				if (value.length > 3)
				{
					Skill.InitData(value[3]);
				}
				if (value.length > 5)
				{
					Attack.InitData(value[5]);
				}
				if (value.length > 6)
				{
					Achieve.InitData(value[6]);
				}
				if (value.length > 7)
				{
					Arm.dataEx1 = new FinalData(value[7]);
				}
				if (value.length > 8)
				{
					Arm.dataEx2 = new FinalData(value[8]);
				}
				if (value.length > 9)
				{
					Exp.InitData(value[9]);
				}
				if (value.length > 10)
				{
					GameLevels.InitData(value[10]);
				}
				if (value.length > 11)
				{
					GameLevelsWorld.InitData(value[11]);
				}
				
				if (value.length > 12)
				{
					 // Name data loads before createName uses it, and a missing user id or name is
					 // filled in only when this slot is present.
					 GameCreateName.InitData(value[12]);
					if(Win.userID==null||Win.userID.length()==0)
					{
						UserData.init();
					}
					if(Win.userName==null||Win.userName.length()==0)
					{
						Win.userName=GameCreateName.createName();
					}
					
				}
				if (value.length > 13)
				{
					Welfare.InitData(value[13]);
				}
				if (value.length > 15)
				{
					Ranking.InitData(value[15]);
				}
				break;
			case PUBLICPIC_TYPE_6:// 加载game动画 ui
				// Reads slots 0 to 3 and 6, so the value needs at least seven entries.
				Win.GameMenuEff = new Animation(value[0], Pic.TYPE_PER);
				Skill.GameSkill = new Animation(value[2], Pic.TYPE_PER);
				Win.backAni = new Animation(value[3], Pic.TYPE_PER);
				Win.gogogo = new SpineSprite("ui_chuansongmenjiantou");
				Win.gogogo.setAni(0);
				Win.gogogoDoor = new SpineSprite("ui_chuansongmen");
				Win.gogogoDoor.setAni(0);
				
				
				
				
				
				Arm.GameArm = new Plays();
				Arm.GameArm.InitAni(value[1], Pic.TYPE_PER);
				
				GameLevels.ani = new Plays();
				
				GameLevels.ani.InitAni(value[6], Pic.TYPE_PER);
				break;
			
			case PUBLICPIC_TYPE_8:
				// Replaces the whole array with one animation per entry.
				Win.spriteEffect = new Animation[value.length];
				for(int j=0;j<value.length;j++)
				{
					Win.spriteEffect[j]=new Animation(value[j],Pic.TYPE_PER);
				}
				break;
			case PUBLICPIC_TYPE_9:
				//发送短信准备工作
		    	SMS.InitSMS();
		    	break;
			case PUBLICPIC_TYPE_10:
				GameImgRect.init(value);
				// Marks loading complete once the image-rect table is set up.
				loadOK = true;
				break;
			default:
				break;
			}
			
		}
	}

}
