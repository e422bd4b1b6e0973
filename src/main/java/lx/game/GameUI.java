/*
 * Keeps two static lists of on-screen widgets, each built as a Plays object. AddGameUI puts
 * UI_TYPE_M entries into MainUIList and every other type into UIList. Draw and DrawMainUI render
 * these lists each frame and choose behaviour by npcType. SetGameUI and SetMenuShow switch UIList
 * entries on or off, either by numeric ID or by the group string stored in skills. PointMenuUI
 * hit-tests touches against the menu items of each visible widget's current frame: a press records
 * pointButtonID, and a release on that same item starts the widget's script.
 */
package lx.game;

import java.util.ArrayList;

import lx.game.core.GraphicsJava;

public class GameUI {
	public final static byte UI_TYPE_0 =0;	
	public final static byte UI_TYPE_1 = 1;	
	public final static byte UI_TYPE_2 = 2;	
	public final static byte UI_TYPE_3 = 3;	
	public final static byte UI_TYPE_4 = 4;	
	public final static byte UI_TYPE_5 = 5;	
	public final static byte UI_TYPE_6 = 6;
	
	/**
	 * These negative int types sit apart from the byte types 0 to 6; AddGameUI sends only
	 * UI_TYPE_M to MainUIList.
	 */
	public final static int UI_TYPE_A = -1;	
	public final static int UI_TYPE_M = -2;	
	/**
	 * Set on press to the widget's frameID plus the item index, so a release fires only on the
	 * item that was pressed.
	 */
	public static int pointButtonID;
	//游戏UI列表////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static ArrayList UIList=new ArrayList();
	public static ArrayList MainUIList=new ArrayList();
	/**
	 * Reuses Plays fields: menuID goes to npcID, type to npcType, the group string to skills
	 * (matched by SetMenuShow), and e1 to baseAttackPow (used as the action by types 2 and 6). A
	 * script is loaded only when non-empty, prefixed with Win.Script_PATH.
	 */
	public static void AddGameUI(String pic,int actID,int x,int y,int type,int menuID,String script,int e1,int e2,int e3,String name,String skillName)
	{
		Plays menu =new Plays();
		menu.menu=new Menu();
		menu.npcID=menuID;
		menu.npcType=type;
		menu.npcName=name;
		menu.skills=skillName;
		menu.InitAni(pic,Pic.TYPE_PER);
		menu.objx=x;
		menu.objy=y;
		menu.baseAttackPow=e1;
		menu.baseDodged=e2;
		menu.actID=(short)actID;
		menu.SetAction(actID);
		if(script!=null&&script.length()>0)menu.initScript(Win.Script_PATH+script);
		if(type==UI_TYPE_M)MainUIList.add(menu);
		else UIList.add(menu);
	}
	/**
	 * A non-numeric tag is treated as a group and gets the show flag. A numeric tag reads only
	 * cmd: 0 shows and 1 hides every UIList entry with that npcID, and other values leave entries
	 * unchanged.
	 */
	public static void SetGameUI(String menuTag,boolean show,int y,int cmd,int actID)
	{
        boolean isnum=Win.isInter(menuTag);
        if(!isnum)SetMenuShow(menuTag,show);
        else {
        	int menuID=Win.ToInt(menuTag);
        	for(int i=0;i<UIList.size();i++)
    		{
        		Plays menu=(Plays)UIList.get(i);
        		if(menu.npcID==menuID)
        		{
        		switch(cmd)
        		{
        		case 0:
        			menu.show=true;
        			break;
        		case 1:
        			menu.show=false;
        			break;
        		}
        		}
    		}
		}
	}
	/**
	 * Calls equals on group, so group must be non-null; entries whose skills is null never match.
	 */
	public static void SetMenuShow(String group, boolean isShow) {
		for(int i=0;i<UIList.size();i++)
		{
			Plays menu=(Plays)UIList.get(i);
			if(group.equals(menu.skills))menu.show=isShow;
		}
	} 
	/**
	 * Hides every UIList entry; MainUIList entries are not touched.
	 */
	public static void SetMenuNoShow() {
		for(int i=0;i<UIList.size();i++)
		{
			Plays menu=(Plays)UIList.get(i);
			menu.show=false;
		}
	} 
	/**
	 * UI_TYPE_M entries draw and advance only while Win.state is 1 and Win.aniKey is set; each
	 * entry that is drawn is stepped with Updata afterwards.
	 */
	public static void DrawMainUI(GraphicsJava g){
		for(int i=0;i<MainUIList.size();i++)
		{
			Plays menu=(Plays)MainUIList.get(i);
			switch(menu.npcType)
	   		{
	   		case UI_TYPE_A:
	   			menu.DrawAnimation(g,menu.objx,menu.objy,menu.actID,GraphicsJava.TRANS_NONE);
	   			menu.DrawData(g,menu.objx,menu.objy,menu);
	   			menu.Updata();
	   			break;
	   		case UI_TYPE_M:
	   			if(Win.state==1&&Win.aniKey)
	                {
	   			menu.DrawAnimation(g,menu.objx,menu.objy,menu.actID,GraphicsJava.TRANS_NONE);
	   			menu.DrawData(g,menu.objx,menu.objy,menu);
	   			menu.Updata();
	                }
	   			break;
	   		}
		}
	}
	public static void RemoveMainUI(){
		MainUIList.clear();
	}
	//游戏UI绘图////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void Draw(GraphicsJava g)
	{
		// Only entries with show set are drawn; the type picks how the action is chosen and
		// whether the entry is advanced or runs its script.
		for(int i=0;i<UIList.size();i++)
		{
			Plays menu=(Plays)UIList.get(i);
			if(menu.show)
			{
	    		switch(menu.npcType)
	       		{
	       		case UI_TYPE_0:
	       			// Type 0 re-applies actID every frame before drawing, while type 1 keeps
	       			// whatever action is current.
	       			menu.SetAction(menu.actID);
	       			menu.Draw(g,menu.objx,menu.objy);
	       			menu.DrawData(g,menu.objx,menu.objy,menu);
	       			break;
	       		case UI_TYPE_1:
	       			menu.Draw(g,menu.objx,menu.objy);
	       			menu.DrawData(g,menu.objx,menu.objy,menu);
	       			break;
	       		case UI_TYPE_2: {
	      			// continue skips to the next entry, so this bar is hidden while there is no
	      			// target or the target's hp is 0 or less.
	      			if(Win.hpNpc==null || Win.hpNpc.warSx.getHp()<=0) continue;
					menu.SetAction(menu.baseAttackPow);
					menu.Draw(g,menu.objx,menu.objy);
					menu.DrawData(g,menu.objx,menu.objy,menu);
					break;
					}
	       		case UI_TYPE_3:
	       			menu.Draw(g,menu.objx,menu.objy);
	       			menu.DrawData(g,menu.objx,menu.objy,menu);
	       			menu.Updata();
	       			// Type 3 also runs its script every frame it is shown.
	       			XMidlet.GameWin.NpcScriptRun(menu);
	       			break;
	       		case UI_TYPE_4:
					// Each frame that is drawn uses one tick of Win.role.batterTime; with
					// batterTime 3 the entry shows for three frames, then currentID is reset to 0
					// and batterNum is cleared.
					if(Win.role.batterTime > 0)  {
						Win.role.batterTime--;
						menu.SetAction(menu.actID);
		       			menu.Draw(g,menu.objx,menu.objy);
		       			menu.DrawData(g,menu.objx,menu.objy,menu);
						menu.Update();
						menu.playStartPoint = -1;
		       			
						if(Win.role.batterTime<=0) {
							menu.currentID = 0;
							Win.role.batterNum = 0;
						}
					}
					break;
	       		case UI_TYPE_6: {
	      			if(Win.hpBoss==null || Win.hpBoss.warSx.getHp()<=0) continue;
					menu.SetAction(menu.baseAttackPow);
					menu.Draw(g,menu.objx,menu.objy);
					menu.DrawData(g,menu.objx,menu.objy,menu);
					break;
					}
	       		}
			}
		}
		
	}
	public static void RunScript()
	{
		// Runs the script of every UIList entry, whether or not it is shown.
		for(int i=0;i<UIList.size();i++)
		{
			Plays menu=(Plays)UIList.get(i);
			XMidlet.GameWin.NpcScriptRun(menu);			
		}
	}
	//触屏Menu检测////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void PointMenuUI(int x,int y,int type/*1,touch*/)
	{
		// Only shown widgets whose current frame has a menuList are tested, and hidden items are
		// skipped.
		for(int m=0;m<UIList.size();m++)
		{
			Plays menu=(Plays)UIList.get(m);
			if(menu.show)
			{
				int ptFrameID=menu.frameID;
				float menuDrawX=menu.objx;
				float menuDrawY=menu.objy;
                Frame frame=menu.currentKeyFrameToFrame;
                if(frame!=null&&frame.menuList!=null)
                {
    				// The touch becomes a 10 by 10 square at (x-5, y-5). A touch at (100,50) tests
    				// the square from (95,45) against each item rect shifted by the widget
    				// position.
    				int size=10;
 	            	for(int i=0;i<frame.menuList.size();i++)
    	            {
 	            		MenuItem mu=frame.menuList.get(i);
 	            		if(!mu.isShow) continue;
 	            		
    				if(MyUtil.Collision(mu.rect.x + menuDrawX, mu.rect.y + menuDrawY,
    						mu.rect.w, mu.rect.h, x-5, y-5, size, size))
    				{
    					switch(type)
    					{
    	            		case Menu.P_DOWN:
    	            			// For frameID 20 and item 3, pointButtonID becomes 23.
    	            			pointButtonID=ptFrameID+i;
    	            			mu.button =MenuItem.B_DOWN;
    	            			if(mu.inf!=null)
    	            			{
    	            				mu.inf.drx=x;
    	            				mu.inf.dry=y;
    	            			}
    	            			mu.oldOffx=mu.offx;
    	            			mu.oldOffy=mu.offy;
    	            			break;
    	            		case Menu.P_UP:
    	            			// A release triggers only if it resolves to the same ID and that
    	            			// item is still B_DOWN; pointID receives the item index before
    	            			// script 100 starts.
    	            			if((ptFrameID+i==pointButtonID)&&mu.button==MenuItem.B_DOWN)
    	            			{
    	            				menu.menu.pointID=i;
    	            				menu.StartScript(100, true);
    	               	        	Sound.PlaySound("按钮");
		                        	SoftMessage.touchID("主要"+i+"  "+menu.scriptName);
    	            			}
								break;
    	            		case Menu.P_DES:
    	            			if(mu.inf!=null)
    	            			{
    	            				int dsize=Win.fontH;
    	            				// A drag moves the index once the finger travels more than one
    	            				// font height. With fontH 16 and dry 200, a move to y 180
    	            				// increments index and sets dry to 180.
    	            				if(y<mu.inf.dry-dsize){mu.inf.dry=y;mu.inf.index++;}
    	            				if(y>mu.inf.dry+dsize){mu.inf.dry=y;mu.inf.index--;}
    	            			}
    	            			if(mu.menu!=null)
    	            			{
    	            				if(mu.type==MenuItem.TYPEITEM_6)
    	            				{
    	    	            			int dsize=Win.fontH;
    	            				if(y<mu.menu.dry-dsize){mu.menu.dry=y;mu.menu.IndexMove(1);}
    	            				if(y>mu.menu.dry+dsize){mu.menu.dry=y;mu.menu.IndexMove(0);}
    	            				}
    	            				if(mu.type==MenuItem.TYPEITEM_10&&mu.menu!=null)
    	            				{
    	    	            			// Type 10 steps at half the menu's row spacing and applies
    	    	            			// the new index through SetIndex.
    	    	            			int dsize=mu.menu.menuSpaceH/2;
    	            				if(y<mu.menu.dry-dsize){mu.menu.dry=y;mu.menu.index++;mu.menu.SetIndex(mu.menu.index);}
    	            				if(y>mu.menu.dry+dsize){mu.menu.dry=y;mu.menu.index--;mu.menu.SetIndex(mu.menu.index);}
    	            				}
    	            			}
    	            		    break;
    					}
    				}
    	            }
 	            // After any release, every item in the frame returns to B_NOR, hit or not, so no
 	            // pressed state carries into the next gesture.
 	            if(type==Menu.P_UP){for(int j=0;j<frame.menuList.size();j++){MenuItem mu=frame.menuList.get(j);mu.button =MenuItem.B_NOR;}}
                }
			}
		}
	}
	/**
	 * Returns the first entry whose npcName equals tag, or null; every entry needs a non-null
	 * npcName, since equals is called on it.
	 */
	public static Plays GetUIMenu(String tag)
	{
		for(int i=0;i<UIList.size();i++)
		{
			Plays menu=(Plays)UIList.get(i);
			if(menu.npcName.equals(tag))return menu;
		}
		return null;
	}
	/**
	 * Returns the first entry with this npcID, or null if there is none.
	 */
	public static Plays GetUIMenu(int menuID)
	{
		for(int i=0;i<UIList.size();i++)
		{
			Plays menu=(Plays)UIList.get(i);
			if(menu.npcID==menuID)return menu;
		}
		return null;
	}
}
