/*
 * Builds one equipment instance from a row of the Equip table, rolling a random level and quality
 * within the row's ranges and then assembling its attributes. Fixed plans (the AttributePlan
 * column and AttributePlan1 to AttributePlan5) are summed into sx and then given the quality's
 * per-mille bonus, while a level-based random plan goes into rndList. updateWarAttack totals the
 * power of sx and every rndList entry into sumAtk, and it runs at the end of both construction and
 * load. save and load carry only the rolled state, so the table fields of a loaded object come
 * from its own constructor.
 */
package lx.game.tab;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import lx.game.Arm;
import lx.game.FinalData;
import lx.game.FinalDataTable;
import lx.game.Win;

//装备表
public class Equip {
	public int sid;
	public String EquipName;//装备名字
	public int Type;//装备类型
	public int SubTypes;//装备细分类型
	public String Icon;//装备icon
	public int Color;//装备颜色
	public int AttributePlanMin;//开服属性数量最小值
	public int AttributePlanMax;//开服属性数量最大值
	public int LvMin;//装备等级最小值
	public int LvMax;//装备等级最大值
	public int QualityMin;//装备品质最小值
	public int QualityMax;//装备品质最大值
	public int AttributePlanID;//开服属性
	public int AttributePlan1;//开服属性1
	public int AttributePlan2;//开服属性2
	public int AttributePlan3;//开服属性3
	public int AttributePlan4;//开服属性4
	public int AttributePlan5;//开服属性5
	public int Compose;//合成id
	public int AdvancePlan;//升阶
	public int Skill;//被动技能
	public String Desc;//装备描述
	public int Sell;//卖出
	public int Price;//售价
	
	
	public int lv;
	public int Quality;//品质
	/**
	 * Set only in the constructor from the EquipQuality row of the rolled Quality; load reads a
	 * new Quality but does not refresh this value.
	 */
	public int QualityPercent;//品质千分比
	public AttributePlan sx=new AttributePlan();
	public TreasureAdvancePlan tap;
	/**
	 * Number of random attributes rolled; zero or less means no random plan is added.
	 */
	public int AttributePlanRnd;
	/**
	 * The constructor adds at most one plan here; load may restore any count read from the saved
	 * length byte.
	 */
	public ArrayList<AttributePlan> rndList=new ArrayList<AttributePlan>();
	public int sumAtk;//战斗力
	
	public Equip(int id)
	{
		FinalData fd=FinalDataTable.getData("Equip");
		this.sid=fd.getTabDataInt(id, "sid");
		this.EquipName=fd.getTabDataStr(id, "EquipName");
		this.Type=fd.getTabDataInt(id, "Type");
		this.SubTypes=fd.getTabDataInt(id, "SubTypes");
		this.Icon=fd.getTabDataStr(id, "Icon");
		this.Color=fd.getTabDataInt(id, "Color");
		this.AttributePlanMin=fd.getTabDataInt(id, "AttributePlanMin");
		this.AttributePlanMax=fd.getTabDataInt(id, "AttributePlanMax");
		this.LvMin=fd.getTabDataInt(id, "LvMin");
		this.LvMax=fd.getTabDataInt(id, "LvMax");
		this.QualityMin=fd.getTabDataInt(id, "QualityMin");
		this.QualityMax=fd.getTabDataInt(id, "QualityMax");
		// Read from the column named AttributePlan; zero means no fixed base plan is added.
		this.AttributePlanID=fd.getTabDataInt(id, "AttributePlan");
		this.AttributePlan1=fd.getTabDataInt(id, "AttributePlan1");
		this.AttributePlan2=fd.getTabDataInt(id, "AttributePlan2");
		this.AttributePlan3=fd.getTabDataInt(id, "AttributePlan3");
		this.AttributePlan4=fd.getTabDataInt(id, "AttributePlan4");
		this.AttributePlan5=fd.getTabDataInt(id, "AttributePlan5");
		this.Compose=fd.getTabDataInt(id, "Compose");
		this.AdvancePlan=fd.getTabDataInt(id, "AdvancePlan");
		this.Skill=fd.getTabDataInt(id, "Skill");
		this.Desc=fd.getTabDataStr(id, "Desc");
		this.Sell=fd.getTabDataInt(id, "Sell");
		this.Price=fd.getTabDataInt(id, "Price");
		//随机初始化
		this.lv=Win.GetRandom(this.LvMin, this.LvMax);
		this.Quality=Win.GetRandom(this.QualityMin, this.QualityMax);
		EquipQuality eq=new EquipQuality(this.Quality);
		this.QualityPercent=eq.AttributePer;
		this.tap=new TreasureAdvancePlan(this.AdvancePlan);
		//具体属性
		{
			//加固定值
			if(this.AttributePlanID!=0)
			{
				AttributePlan ap=new AttributePlan(this.AttributePlanID);
				this.sx.addAttributePlan(ap);
			}
			//加随机
			this.AttributePlanRnd=Win.GetRandom(this.AttributePlanMin, this.AttributePlanMax+1);
			if(AttributePlanRnd>0)
			{
				LevelAttri la=new LevelAttri(this.lv);
				//等级对应的所有属性加成
				AttributePlan apAll=new AttributePlan(la.Eequip);
				AttributePlan rndAp=new AttributePlan();
				rndAp.addAttributePlanRnd(apAll, AttributePlanRnd);
				rndList.add(rndAp);
			}
			//加具体值
			int attr[]={AttributePlan1,AttributePlan2,AttributePlan3,AttributePlan4,AttributePlan5};
			for(int i=0;i<attr.length;i++)
			{
				if(attr[i]!=0)
				{
					int apid=attr[i];
					AttributePlan ap=new AttributePlan(apid);
					this.sx.addAttributePlan(ap);
				}
			}
			//计算基本属性
			this.sx.setAttributePlan(QualityPercent);
			//战斗力
			updateWarAttack();
			
		}
	}

	//装备战斗力
	public void updateWarAttack()
	{
		// Reset first so that repeated calls, such as the one from load, do not accumulate.
		sumAtk=0;
		for(int i=0;i<rndList.size();i++)
		{
			AttributePlan ap=rndList.get(i);
			sumAtk+=Arm.AATK.getPower(ap);
		}
		sumAtk+=Arm.AATK.getPower(sx);
	}
	
	/**
	 * Produces 品质<Quality>| (left out when Quality is 0 or less), then sx's text, then each random
	 * plan wrapped as {1...}; with Quality 3 and one random plan the result is 品质3|<sx>{1<plan>}.
	 */
	public String getString()
	{
		String txt="";
		String D="|";
		if(Quality>0)
		{
			txt+="品质"+Quality;
			txt+=D;
		}
		txt+=this.sx.getString();
		for(int i=0;i<rndList.size();i++)
		{
			txt+="{1";
			AttributePlan rndAp=rndList.get(i);
			txt+=rndAp.getString();
			txt+="}";
		}
		return txt;
	}
	
	//神挂属性
	public String getGodString(int levelUP)
	{
		String txt="";
		// A fresh plan collects sx plus the level-up bonus, so sx itself is left unchanged; Desc
		// is appended with no separator.
		AttributePlan ta=new AttributePlan();
		ta.addAttributePlan(this.sx);
		if(levelUP>0)
		{
			AttributePlan ap=getLevelUPAttributePlan(levelUP);
			ta.addAttributePlan(ap);
		}
		txt+=ta.getString();
		txt+=this.Desc;
		return txt;
	}
	
	//获取当前等级的属性加成
	public AttributePlan getLevelUPAttributePlan(int levelUP)
	{
		// levelUP must be at least 1, since level 1 maps to index 0 of the advance plan's array.
		int aid=this.tap.AttributePlan[levelUP-1];
		return new AttributePlan(aid);
	}
	
	public void save(DataOutputStream dos) throws IOException
	{
		try {
			// The write order (lv, Quality, sx, plan count, then each random plan) must match the
			// read order in load.
			dos.writeShort(lv);//short 2个字节的表示范围应该就够了
			dos.writeShort(Quality);
			sx.save(dos);
			// writeByte keeps only the low eight bits and load reads the count back with the
			// signed readByte, so the list must hold fewer than 128 plans to round-trip.
			dos.writeByte(rndList.size());//一个字节足够了
			for(int i=0;i<rndList.size();i++)
			{
				AttributePlan ap=rndList.get(i);
				ap.save(dos);
			}
		} catch (Exception e) {
			throw e;
		}
		
	}
	
	//不存sumAtk
	public void load(DataInputStream dis) throws IOException
	{
		try {
			this.lv=dis.readShort();
			this.Quality=dis.readShort();
			sx.load(dis);
			rndList.clear();
			int num=dis.readByte();
			for(int i=0;i<num;i++)
			{
				AttributePlan ap=new AttributePlan();
				ap.load(dis);
				rndList.add(ap);
			}
			// sumAtk is not stored, so it is rebuilt from the restored plans; rndList was cleared
			// first so that the loaded plans replace any rolled in the constructor.
			updateWarAttack();
		} catch (Exception e) {
			throw e;
		}
	}
	
}
