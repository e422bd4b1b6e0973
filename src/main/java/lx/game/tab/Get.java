/*
 * Loads one reward row from the "Get" table and either hands it to the game as a code string or
 * draws it as a row of icons. The constructor reads the currency amounts plus four item slots and
 * four equipment slots, and expands each slot into one Arm per unit in ItemList or EquipList.
 * getAdd encodes the non-zero rewards and passes that string to GameBounds. drawGet lays the same
 * rewards out left to right and records the drawn width in the width field for callers to read
 * afterwards.
 */
package lx.game.tab;

import java.util.ArrayList;

import lx.game.Arm;
import lx.game.FinalData;
import lx.game.FinalDataTable;
import lx.game.GameBounds;
import lx.game.core.GraphicsJava;

public class Get {
	public static final int ICONEX_NOR = 0;//金钱
	public static final int ICONEX_DIC = 1;//钻石
	public static final int ICONEX_STAR= 2;//星石
	public static final int ICONEX_POW = 3;//体力
	public static final int ICONEX_MINSTAR = 4;//星石碎
	public static final int ICONEX_EXP = 5;//经验
	public static final int ICONEX_GLORY = 6;
	public static final int ICONEX_PRESTIGE = 7;
	public static final int ICONEX_SKILLEXP = 8;//技能点
	public static final int ICONEX_VIPEXP = 9;//VIP经验
	public int sid;// 编号
	public String Name;// 名称
	public int VipExp;//VIP经验
	public int Exp;// 人族经验
	public int Stamina;// 体力
	public int Gold;// 金币
	public int Diamond;// 钻石
	/**
	 * Item[i] pairs with Cnt[i]; slot i is read from columns Item(i+1) and Cnt(i+1).
	 */
	public int[] Item;//道具
	public int[] Cnt;// 道具数量
	public int[] Equip;// 装备
	public int[] EquipAmount;// 装备数量
	/**
	 * Filled lazily by drawGet, one Arm per item slot, so these icons are built only on first
	 * draw.
	 */
	public Arm[] ItemArm;// 道具数组
	public ArrayList<Arm> ItemList = new ArrayList<Arm>();// 道具表
	public ArrayList<Arm> EquipList = new ArrayList<Arm>();// 装备集合
	/**
	 * Set by drawGet to the horizontal span it used, 80 per drawn entry; it stays 0 until drawGet
	 * runs.
	 */
	public float width;
	public Get(int id){
		FinalData fd=FinalDataTable.getData("Get");
    	this.sid=fd.getTabDataInt(id,"sid");
		this.Name=fd.getTabDataStr(id,"Name");
		this.VipExp=fd.getTabDataInt(id,"VipExp");
		this.Exp=fd.getTabDataInt(id,"Exp");//人族经验
		this.Stamina=fd.getTabDataInt(id,"Stamina");//体力
		this.Gold=fd.getTabDataInt(id, "Gold");
		this.Diamond=fd.getTabDataInt(id, "Diamond");//钻石
		final int num=4;
		this.ItemArm=new Arm[num];
		this.Item=new int[num];
	    this.Cnt=new int[num];
	    this.Equip=new int[num];
	    this.EquipAmount=new int[num];
		// A count of zero or less adds nothing; a count of 3 adds three separate Arm objects for
		// the same item id.
		for(int i=0;i<num;i++){
			this.Item[i]=fd.getTabDataInt(id,"Item"+(i+1));
			this.Cnt[i]=fd.getTabDataInt(id,"Cnt"+(i+1));
			if(this.Cnt[i]>0){
			    for(int j=0;j<this.Cnt[i];j++){
			    	Arm ta=new Arm(this.Item[i], Arm.TYPE_BIG_ITEM);
			    	ItemList.add(ta);
			    }
			}
		}
		for(int i=0;i<num;i++){
			this.Equip[i]=fd.getTabDataInt(id,"Equip"+(i+1));
			this.EquipAmount[i]=fd.getTabDataInt(id,"EquipAmount"+(i+1));
			if(this.EquipAmount[i]>0){
			    for(int j=0;j<this.EquipAmount[i];j++){
			    	Arm ta=new Arm(this.Equip[i], Arm.TYPE_BIG_EQUIP);
			    	EquipList.add(ta);
			    }
			}
		}
	}
	/**
	 * Shorthand for getAdd(true), which takes the play-bounds path with isShow set.
	 */
	public void getAdd(){
		this.getAdd(true);
	}
	public void getAdd(boolean isShow){
		this.getAdd(isShow,false,0,0);
	}
	/**
	 * Each non-zero entry becomes a letter prefix plus a number, joined by commas with no leading
	 * comma because D is added only after the first entry. For VipExp 0, Exp 50, Gold 100 and item
	 * slot 1 holding id 3 with count 2, the string is "E50,M100,I3"; item and equipment entries
	 * carry the id, not the count.
	 */
	public void getAdd(boolean isShow,boolean down,float x,float y){
		String add="";
		final String D=",";
		if(this.VipExp>0){
			add+="V"+this.VipExp;
		}
		if(this.Exp>0){
			if(add.length()>0){
			   add+=D;}
			add+="E"+this.Exp;
		}
		if(this.Stamina>0){
			if(add.length()>0){
			   add+=D;}
			add+="T"+this.Stamina;
		}
		if(this.Gold>0){
			if(add.length()>0){
			   add+=D;}
			add+="M"+this.Gold;
		}
		if(this.Diamond>0){
			if(add.length()>0){
			   add+=D;}
			add+="Z"+this.Diamond;
		}
		int itemID=0;
		for(int i=0;i<this.Cnt.length;i++){
			if(this.Cnt[i]>0){
			    itemID=this.Item[i];
				if(add.length()>0){
				   add+=D;}
				add+="I"+itemID;
			}
		}
		int equipID=0;
		for(int i=0;i<this.EquipAmount.length;i++){
			if(this.EquipAmount[i]>0){
			    equipID=this.Equip[i];
				if(add.length()>0){
				   add+=D;}
				add+="A"+equipID;
			}
		}
		// With nothing to grant, no GameBounds is created; down selects addDownBounds at (x, y),
		// otherwise addToPlayBounds receives isShow.
		if(add.length()>0){
			GameBounds gb=new GameBounds(add);
			if(down){
				gb.addDownBounds(x, y);
			}else{
			    gb.addToPlayBounds(isShow);}
			}
	}
	/**
	 * Each drawn entry advances tx by offw. Currencies get an icon, an animation frame and their
	 * amount, items get their icon and slot count, and equipment is drawn once per unit from
	 * EquipList. With Gold, Diamond and one item slot, tx ends 240 past x, and that becomes width.
	 */
	public void drawGet(GraphicsJava g,float x,float y,int size){
		g.SetColor(0xffffffff);
		int offw=80;
		float tx=x;
		float ty=y;
		if(this.VipExp>0){
			Arm.DrawIconEX(g, tx, ty,size, Arm.ICONEX_VIPEXP, true);
			Arm.iconAnis[0].DrawSpire(tx+size/2+30,ty+size/2+35, false);
			g.DrawString(""+this.VipExp, tx+32, y+70, 18, GraphicsJava.LOCAL_C);
			tx+=offw;
		}
		if(this.Exp>0){
			Arm.DrawIconEX(g, tx, ty,size, Arm.ICONEX_EXP, true);
			Arm.iconAnis[0].DrawSpire(tx+size/2+30,ty+size/2+35, false);
			g.DrawString(""+this.Exp, tx+32, y+70, 18, GraphicsJava.LOCAL_C);
			tx+=offw;
		}
		if(this.Stamina>0){
			Arm.DrawIconEX(g, tx, ty,size, Arm.ICONEX_POW, true);
			Arm.iconAnis[0].DrawSpire(tx+size/2+30,ty+size/2+35, false);
			g.DrawString(""+this.Stamina, tx+32, y+70, 18, GraphicsJava.LOCAL_C);
			tx+=offw;
		}
		if(this.Gold>0){
			Arm.DrawIconEX(g, tx, ty,size, Arm.ICONEX_NOR, true);
			Arm.iconAnis[0].DrawSpire(tx+size/2+32,ty+size/2+35, false);
			g.DrawString(""+this.Gold, tx+32, y+70, 18, GraphicsJava.LOCAL_C);
			tx+=offw;
		}
		if(this.Diamond>0){
			Arm.DrawIconEX(g, tx, ty,size, Arm.ICONEX_DIC, true);
			Arm.iconAnis[0].DrawSpire(tx+size/2+32,ty+size/2+35, false);
			g.DrawString(""+this.Diamond, tx+32, y+70, 18, GraphicsJava.LOCAL_C);
			tx+=offw;
		}
		int itemID=0;
		for(int i=0;i<this.Cnt.length;i++){
			if(this.Cnt[i]>0){
			    itemID=this.Item[i];
			    // The Arm is created on first draw and kept in ItemArm for later frames.
			    if(this.ItemArm[i]==null){
			      this.ItemArm[i]=new Arm(itemID, Arm.TYPE_BIG_ITEM);//道具
			    }   
				if(this.ItemArm[i]!=null){
				   Arm.DrawIcon(g, ItemArm[i], tx, ty);
				}
				g.DrawString(""+this.Cnt[i], tx+30, ty+70, 18, GraphicsJava.LOCAL_C);
				tx+=offw;
			}
		}
	    Arm arm;
		for(int i=0;i<EquipList.size();i++){
		    arm=EquipList.get(i);
			Arm.DrawIcon(g, arm, tx, ty);
			tx+=offw;
		}
		width=tx-x;
	}
}
