/*
 * Represents a reward bundle. A container object parses text such as M500,I12+3 into child
 * GameBounds entries, each with a type and a value, plus an id and count for items and equipment.
 * The bundle can be granted into Win's counters and Arm.AddGoods, dropped on the map, announced
 * with a message or drawn as a row of icons. Granting arms a shared static save countdown, which
 * run must tick every frame until Win.ins.Save fires.
 */
package lx.game;

import java.util.ArrayList;

import lx.game.core.GameNewSound;
import lx.game.core.GraphicsJava;

/**
 * 奖励对象
 * 
 */
public class GameBounds {
	/**
	 * Type codes stored in type. They select the branches in the grant, drop and draw switches and
	 * index ITEM_COLOR. Code 9 has no case in any switch here.
	 */
	public static final int TYPE_MONEY=0;
	public static final int TYPE_EXP=1;
	public static final int TYPE_ARM=2;
	public static final int TYPE_DIAMOND=3;
	public static final int TYPE_HONOR=4;
	public static final int TYPE_PRESTIGE=5;
	public static final int TYPE_POWER=6;
	public static final int TYPE_SKILLEXP=7;
	public static final int TYPE_VIP=8;
	public static final int TYPE_DAY=9;
	public static final int TYPE_ITEM=10;
	/**
	 * Ticks left before an automatic save; 0 means no save is pending.
	 */
	public static int saveNum;
	/**各类型的显示颜色*/
	public static int[] ITEM_COLOR={//
			1,//
			2,0,//
			3,//
			4,0,//
			3,//
			4,//
			1,//
			1,//
			1,//
			1,//
			1,//
			1,//
			1,//
	};
	/**
	 * 数据保存间隔
	 */
	public static int saveNumMAX=80;
	public static String []ITEM_NAME={
		"金钱","道具","经验","钻石","成就","声望","体力","技能","至尊","装备"
	};
	/**值数据*/
	IntValue value=new IntValue();
	/**名称*/
	String name="";
	/**添加到游戏数据*/
	public void addToPlayBounds(){
		// Grants without a message; the sound and the save countdown still happen.
		addToPlayBounds(false);
	}
	/**类型：0金钱 1经验 2装备 3钻石 4荣誉 5声望 6体力 7技能经验 8VIP 10道具*/
	int type;
	/**
	 * Item or equipment id, set only for TYPE_ITEM and TYPE_ARM entries.
	 */
	int armid;
	Arm arm;
	/**
	 * Count of items or equipment; 1 unless the text gave +count.
	 */
	int num;
/**
 * 掉落到地图上
 */
public void addDownBounds(float mapx,float mapy){
		// Only the child entries in list are applied; this object's own type and value are
		// ignored.
		for(int i=0;i<list.size();i++){
			GameBounds gb=list.get(i);
			int type=gb.getType();
	    	final int getValue=gb.value.GetValue();
				  switch(type){
					  case TYPE_MONEY:
						  final long oldmoney=Win.costGold.GetValue();
						  long maxpow=oldmoney+getValue;
						// The sum is taken as a long so it cannot wrap. Above Integer.MAX_VALUE
						// gold is pinned to a fixed cap just under it, a negative total resets it
						// to 1000, and otherwise getValue goes to SetValue.
						if(maxpow>Integer.MAX_VALUE){
							  Win.costGold.SetValueTo(2147383647);/*21亿*/
						  }else if(maxpow<0){
							  Win.costGold.SetValueTo(1000);/*一千*/
						  }else{
							  Win.costGold.SetValue(getValue);
						  }
						  break;
					   case TYPE_EXP:
						  Win.exp.SetValue(getValue);
						  break;
					   case TYPE_ITEM:
							// Unlike addToPlayBounds, items and equipment are dropped at mapx,
							// mapy through Win.ArmDown, and num is not used.
							Win.ArmDown(gb.armid,mapx,mapy,Arm.TYPE_BIG_ITEM);
							break;
					   case TYPE_DIAMOND:
						  Win.costDiamond.SetValue(getValue);
						  break;
					   case TYPE_HONOR:
						  Win.honor.SetValue(getValue);
						  break;
					   case TYPE_PRESTIGE:
						  Win.prestige.SetValue(getValue);
						  break;
					   case TYPE_POWER:/*体力*/
						  Win.costStamina.SetValue(getValue);
						  break;
					   case TYPE_SKILLEXP:/*技能经验*/
						   Win.skillExp.SetValue(getValue);
						  break;
					   case TYPE_VIP:/*VIP*/
						   // VIP here feeds Vip.VipExp instead of setting the level directly.
						   Vip.VipExp(getValue);
						  break;
					   case TYPE_ARM:/*物品*/
							Win.ArmDown(gb.armid,mapx,mapy,Arm.TYPE_BIG_EQUIP);
							break;
				   }
			  }
    }
/**
 * 添加到游戏数据
 */
public void addToPlayBounds(boolean isShowMsg){
		for(int i=0;i<list.size();i++){
			GameBounds gb=list.get(i);
			int type=gb.getType();
	    	int getValue=gb.value.GetValue();
				  switch(type){
					  case TYPE_MONEY:
						  final long oldmoney=Win.costGold.GetValue();
						  long maxpow=oldmoney+getValue;
						if(maxpow>Integer.MAX_VALUE){
							  Win.costGold.SetValueTo(2147383647);/*21亿*/
						  }else if(maxpow<0){
							  Win.costGold.SetValueTo(1000);/*一千*/
						  }else{
							  Win.costGold.SetValue(getValue);
						  }
						  break;
					   case TYPE_EXP:
						  Win.exp.SetValue(getValue);
						  break;
					   case TYPE_ITEM:
							Arm.AddGoods(gb.armid,gb.num,Arm.TYPE_BIG_ITEM);
							break;
					   case TYPE_DIAMOND:
						  Win.costDiamond.SetValue(getValue);
						  break;
					   case TYPE_HONOR:
						  Win.honor.SetValue(getValue);
						  break;
					   case TYPE_PRESTIGE:
						  Win.prestige.SetValue(getValue);
						  break;
					   case TYPE_POWER:/*体力*/
						  Win.costStamina.SetValue(getValue);
						  break;
					   case TYPE_SKILLEXP:/*技能经验*/
						   Win.skillExp.SetValue(getValue);
						  break;
					   case TYPE_VIP:/*VIP*/
						   // VIP only rises and is capped at 3. Current 1 with reward 5 sets 3;
						   // current 3 with reward 2 leaves it unchanged.
						   if(Win.vip.GetValue()<getValue){
							   if(getValue>3){
								   getValue=3;//VIP最大3
							   }
							   Win.vip.SetValueTo(getValue);
						   }
						  break;
					   case TYPE_ARM:/*物品*/
							Arm.AddGoods(gb.armid,gb.num,Arm.TYPE_BIG_EQUIP);
							break;
				   }
			  }
     if(isShowMsg){
    	 showMsg();
     }
     // The sound and the save countdown run even when list is empty.
     GameNewSound.PlaySound("领取奖励");
     setSaveTime();
    }
	public static void setSaveTime(){
		// Only state 2 arms the countdown. Each call restarts it at saveNumMAX, so a burst of
		// rewards leads to a single save.
		if(Win.state==2){
			saveNum=saveNumMAX;
		}
	}
	public static void run(){
		// Meant to be called once per tick. With saveNumMAX of 80, Save runs 80 ticks after the
		// last reward, and only once.
		if(saveNum>0){
			saveNum--;
			if(saveNum<=0){
				Win.ins.Save();
			}
		}
	}
	
	public void showMsg(){
		String t;
		String all="";
		int color;
	  for(int i=0;i<list.size();i++){
			GameBounds gb=list.get(i);
			int type=gb.getType();
			// The modulo keeps any type inside the colour table.
			color=ITEM_COLOR[type%ITEM_COLOR.length];
			t="";
		   	final int getValue=gb.value.GetValue();
		   	String get="获得";
		   	String name=gb.getName();
			if(type==TYPE_ITEM){
				Arm goods=new Arm(gb.armid,Arm.TYPE_BIG_ITEM);
				name=goods.name;
				t="{"+color+get+" "+name+"x"+gb.num+"|}";
			}else if(type==TYPE_ARM){
				Arm goods=new Arm(gb.armid,Arm.TYPE_BIG_EQUIP);
				name=goods.name;
				t="{"+color+get+" "+name+"x"+gb.num+"|}";
			}else{
				t="{"+color+get+name+" "+getValue+"|}";
			}
			if(i<list.size()){
				t+="+";
		    	}
		    	all+=t;
			}
		  // The message is built from this bundle and lasts for a time of 500.
		  SoftMessage sm=new SoftMessage(this);
	      sm.time=500;
	      SoftMessage.AddMessage(sm);
	}
	/**显示物品*/
	public void showBounds(ArrayList<GameBounds> list){
		for(int i=0;i<list.size();i++){
			GameBounds gb=list.get(i);
			gb.getType();
		}
	}
	public String getTxt() {
	   return txt;
	}
	
	public void setTxt(String txt) {
		// Reuses the current cent, which is 100 unless changed.
		setTxt(txt, cent);
	}

	public void setTxt(String txt,int cent) {
		this.txt = txt;
		// Replaces list entirely with freshly parsed entries.
		java.util.ArrayList tv=getBoundsList(this.txt, cent);
		setList(tv);
	}

	String txt;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public ArrayList<GameBounds> getList() {
		return list;
	}
	public int getWidth(){
		// One DEFUALTW slot per entry, e.g. 3 entries give 240.
		return list.size()*DEFUALTW;
	}
	public int getHeight(){
		return DEFUALTW;
	}
	public void setList(ArrayList<GameBounds> list) {
		this.list = list;
	}
	ArrayList<GameBounds> list=new ArrayList<GameBounds>();
	public int cent=100;
    /**绘制时图标宽度*/
	public int DEFUALTW=80;
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public GameBounds(){
		
	}
	/**
	 * num and value both take the amount.
	 */
	public GameBounds(int type,int value){
		this.type=type;
		num=value;
		this.value.SetValueTo(value);
	}
	public GameBounds(int type,int value,int armid){
		this.type=type;
		num=value;
		// Here value holds the id and num the count. arm is built as equipment only for TYPE_ARM,
		// and as an item otherwise.
		this.value.SetValueTo(armid);
		this.armid=armid;
		arm=new Arm(armid, type==TYPE_ARM?Arm.TYPE_BIG_EQUIP:Arm.TYPE_BIG_ITEM);
	}
	/**
	 * 
	 * @param txt
	 */
	public GameBounds(String txt){
		setTxt(txt,cent);
	}
	/**
	 * 
	 * @param txt
	 */
	public GameBounds(String txt,int cent){
		setTxt(txt,cent);
	}
	/**
	 * Parses comma-separated tokens of the form letter, number and optional +count. With cent 100,
	 * "M500,A7+2" gives a money entry valued GetNumCent(500,100) and an equipment entry with armid
	 * 7 and num 2. Null text yields an empty list.
	 */
	public static  java.util.ArrayList getBoundsList(String txt,int cent) {
        java.util.ArrayList tv=new java.util.ArrayList();
        if(txt==null){
        	return tv;
        }
        String[] ts=Win.GetStrings(txt, ',');
        for(int i=0;i<ts.length;i++){
        	char type=ts[i].charAt(0);
        	String[] val=Win.GetStrings(ts[i].substring(1, ts[i].length()),'+');
        	int value=Win.ToInt(val[0]);
        	int aid=Win.ToInt(val[0]);
        	int num=1;
        	if(val.length>1){
        		num=Win.ToInt(val[1]);
        	}
        	boolean isAddArm=false;
        	GameBounds gb=new GameBounds();
        	gb.value.SetValueTo(Win.GetNumCent(value, cent));
        	gb.num=num;
        	// A letter with no case keeps the defaults, type 0 (money) and an empty name, and is
        	// still added.
        	switch(type){
        	case 'M':/*金币 M<value>*/
        		gb.name="金钱";
        		gb.type=TYPE_MONEY;
        		break;
        	case 'V':/*VIP V3（vip）*/
        		gb.name=Win.VIPSTR;
        		gb.type=TYPE_VIP;
        		break;
        	case 'E':/*经验 E<value>*/
        		gb.name="经验";
        		gb.type=TYPE_EXP;
        		break;
        	case 'T':/*体力 T<value>*/
        		gb.name="体力";
        		gb.type=TYPE_POWER;
        		break;
        	case 'P':/*技能经验 P<value>*/
        		gb.name="技能";
        		gb.type=TYPE_SKILLEXP;
        		break;
        	case 'S':/*声望 S<value>*/
        		gb.name="声望";
        		gb.type=TYPE_PRESTIGE;
        		break;
        	case 'I':/*道具 I<id>+<数量>*/
        		gb.name="道具";
        		gb.type=TYPE_ITEM;
        		gb.armid=aid;
        		if(gb.arm==null){
        			gb.arm=new Arm(aid, Arm.TYPE_BIG_ITEM);
        		}
        		if(cent>=100){
            		isAddArm=true;
            	}
        		break;
        	case 'R':/*荣誉 R<value>*/
        		gb.name="荣誉";
        		gb.type=TYPE_HONOR;
        		break;
        	case 'A':/*装备 A<id>+<数量>*/
        		gb.name="装备";
        		gb.type=TYPE_ARM;
        		gb.armid=aid;
        		if(gb.arm==null){
        			gb.arm=new Arm(aid, Arm.TYPE_BIG_EQUIP);
        		}
        		/*值就是ID*/
        		if(cent>=100){
            		isAddArm=true;
            	}
        		break;
        	case 'Z':/*钻石 Z<value>*/
        		gb.name="钻石";
        		gb.type=TYPE_DIAMOND;
        		break;
        	}
            	// Only equipment is filtered: it is kept when cent is at least 100. Every other
            	// entry is added.
            	if(type=='A'){
                	if(isAddArm){
                		tv.add(gb);
                	}
                }else{
                	tv.add(gb);
                }
        }
		return tv;
		
	}
	
	public void draw(GraphicsJava g,float x,float y){
		draw(g,x,y,DEFUALTW,0);
	}
	public void draw(GraphicsJava g,float x,float y,int offw){
		draw(g,x,y,offw,0);
	}
	public void draw(GraphicsJava g,float x,float y,int offw,int size){
		Arm goods;
		for(int i=0;i<list.size();i++){
			GameBounds gb=list.get(i);
			// Entries are laid out left to right, offw apart.
			float tx=x+i*offw;
			float ty=y;
			int type=gb.getType();
			boolean isBK=true;
			switch(type){
			case GameBounds.TYPE_MONEY:
				Arm.DrawIconEX(g, tx, ty, size,Arm.ICONEX_NOR,isBK);/*金币*/
				// Money also draws the first icon animation at a fixed offset over its slot.
				Arm.iconAnis[0].DrawSpire(32+tx, 35+ty,false);
				break;
			case GameBounds.TYPE_EXP:
				Arm.DrawIconEX(g, tx, ty, size,Arm.ICONEX_EXP,isBK);/*玩家经验*/
				break;
			case GameBounds.TYPE_ITEM:/*道具*/
				goods=gb.arm;
				Arm.DrawIcon(g, goods, tx, ty, 100, 0, size);
				g.DrawString(goods.name,tx+40, ty, 18,GraphicsJava.LOCAL_C);
				break;
			case GameBounds.TYPE_ARM:/*装备*/
				goods=gb.arm;
				Arm.DrawIcon(g, goods, tx, ty, 100, 0, size);
				g.DrawString(goods.name,tx+40, ty, 18,GraphicsJava.LOCAL_C);
				if(goods.iconAni!=null){
					goods.iconAni.updataTime();
				}
				break;
			case GameBounds.TYPE_DIAMOND:/*钻石*/
				Arm.DrawIconEX(g, tx, ty, size,Arm.ICONEX_DIC,isBK);
				break;
			case GameBounds.TYPE_HONOR:/*荣誉*/
				Arm.DrawIconEX(g, tx, ty, size,Arm.ICONEX_GLORY,isBK);
				break;
			case GameBounds.TYPE_PRESTIGE:/*声望*/
				Arm.DrawIconEX(g, tx, ty, size,Arm.ICONEX_GLORY,isBK);
				break;
			case GameBounds.TYPE_POWER:/*体力*/
				Arm.DrawIconEX(g, tx, ty, size,Arm.ICONEX_POW,isBK);
				break;
			case GameBounds.TYPE_SKILLEXP:/*技能经验*/
				Arm.DrawIconEX(g, tx, ty, size,Arm.ICONEX_SKILLEXP,isBK);
				break;
			case GameBounds.TYPE_VIP:/*VIP*/
				Arm.DrawIconEX(g, tx, ty, size,Arm.ICONEX_VIPEXP,isBK);
				break;
			default:
				break;
			}
			String ts="";
			// Items and equipment show a count only above 1; other types show their value.
			if(type==GameBounds.TYPE_ITEM||type==GameBounds.TYPE_ARM){
				if(gb.num>1){
				    ts=""+gb.num;
			    }
			}else{
				ts=""+gb.value.GetValue();
			}
			// size 0 draws image digits under the icon, a negative size draws small text to the
			// right, and a positive size draws centred text.
			if(size==0){
				NumImg.DrawImageNum(g, ts, tx+30, ty+50, 0, NumImg.IMGNUM_C, 100);
			}else if(size<0){
				g.SetColor(Arm.ARM_COLOR_0);
				g.DrawString(ts, 40+tx, 20+ty, 12);
			}else{
				g.SetColor(Arm.ARM_COLOR_0);
				g.DrawString(ts, 15+tx, 20+ty, 12,GraphicsJava.LOCAL_C);
			}
		}
	}
}
