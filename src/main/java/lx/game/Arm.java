/*
 * Arm models one inventory entry, either a plain item or a piece of equipment (weapons, YB cards
 * and YB tiers, god artifacts), filled from its Item or Equip table record. Static helpers act on
 * the shared bag Win.vGoodsAllList, the six role slots in Win.role.armList and godList. Menu
 * commands enter through CtrlArm, which dispatches on command text to equip, buy, upgrade,
 * activate, combine and summon. These read stock with GetArmIdNum or getHCTypeNum, spend it with
 * UseArmIdNum, and grant rewards as GameBounds strings. InitData must run before Arms are built
 * and before load, since it fills the color animations and godList; save and load then handle the
 * bag first and the god state after it, in the same order.
 */
package lx.game;

import com.zenvalio.dntggamemain.lx.GdxFont;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import lx.game.core.GameNewSound;
import lx.game.core.GraphicsJava;
import lx.game.tab.AttributePlan;
import lx.game.tab.Equip;
import lx.game.tab.EquipQuality;
import lx.game.tab.Item;
import lx.game.tab.LotteryConfig;
import lx.game.tab.Power;
import lx.game.tab.Reward;

public class Arm {
	public static Plays GameArm;
	public static Plays GameGod;
	public static Power AATK;
	public static int SDJID = 301;
	/**
	 * One frame animation per item color, filled by InitData; getColor returns a 1-based color and
	 * entries are read at getColor()-1, so colors must stay in 1..6.
	 */
	public static SpineSprite[] iconAnis = new SpineSprite[6];

	public static final byte ACTIVATION_OK = 0;
	public static final byte ACTIVATION_NO = 1;
	/**
	 * Position inside the list last returned by GetFilterGoodsList; it is rewritten on every
	 * filter call, so it only holds against that list.
	 */
	public int orderID;	//列表排序ID

	public static final int TYPE_MAIN_ARM = 1; 	//装备 武器
	public static final int TYPE_MAIN_USE = 0; 	//消耗品
	public static final int TYPE_MAIN_YBK = 2; 	//佣兵卡
	public static final int TYPE_MAIN_YB = 3; 	//佣兵
	public static final int TYPE_MAIN_BOX = 4; 	//宝箱
	public static final int TYPE_MAIN_GOD = 5; 	//神器
	public static final int TYPE_MAIN_BBX = 6;

	public static final int TYPE_MAIN_ALL = -1;	//全部类型

	/**
	 * 筛选方式 按主类型 / 按子类型
	 */
	public static final int FILTER_MAIN = 0;
	public static final int FILTER_VICE = 1;

	public static final int GetTYPE_1 = 0;
	public static final int GetTYPE_2 = 1;

	public static final int SSMAX = 20;

	public static final int ICONEX_NOR = 0;	//普通图标
	public static final int ICONEX_DIC = 1;
	public static final int ICONEX_STAR = 2;	//星图标
	public static final int ICONEX_POW = 3;	//威力图标
	public static final int ICONEX_MINSTAR = 4;	//小星图标
	public static final int ICONEX_EXP = 5;	//经验图标
	public static final int ICONEX_GLORY = 6;	//荣誉
	public static final int ICONEX_PRESTIGE = 7;	//声望图标
	public static final int ICONEX_SKILLEXP = 8;	//技能经验图标
	public static final int ICONEX_VIPEXP = 9;	//VIP经验图标

	public int roleID;
	public int few,by2;

	public static int findArmID;
	public static int exExpGet,exMoneyGet;
	/**
	 * Tables read by AddPro: dataEx1 rows hold a roll threshold in column 1 and min count, max
	 * count and slot limit in columns 2 to 4; dataEx2 rows hold a value bound in column 1 and a
	 * divisor in column 2.
	 */
	public static FinalData dataEx1;
	public static FinalData dataEx2;
	public static LotteryConfig lottery;
	public static final int TYPE_BIG_ITEM = 0;
	public static final int TYPE_BIG_EQUIP = 1;
	/**
	 * 物品小分类
	 */
	public static final int TYPE_EQUIP_101 = 101;
	public static final int TYPE_EQUIP_102 = 102;
	public static final int TYPE_EQUIP_103 = 103;
	public static final int TYPE_EQUIP_104 = 104;
	public static final int TYPE_EQUIP_105 = 105;
	public static final int TYPE_EQUIP_106 = 106;

	public static final int TYPE_EQUIP_201 = 201; //神器

	public static final int TYPE_ITEM_200 = 200;

	public static final int TYPE_ITEM_201 = 201;

	public static final int TYPE_ITEM_202 = 202;

	public static final int TYPE_ITEM_203 = 203;

	public static final int TYPE_ITEM_301 = 301;

	public static final int TYPE_ITEM_401 = 401;
	/**
	 * 雇佣兵卡
	 */
	public static final int TYPEVICE_A2 = 2;
	public static final int TYPEVICE_A3 = 3;
	public static final int TYPEVICE_A4 = 4;
	public static final int TYPEVICE_A5 = 5;
	public static final int TYPEVICE_A6 = 6;
	public static final int TYPEVICE_A7 = 7;
	/**
	 * 雇佣兵
	 */
	public static final int TYPEVICE_YB1 = 13;
	public static final int TYPEVICE_YB2 = 14;
	public static final int TYPEVICE_YB3 = 15;
	public static final int TYPEVICE_YB4 = 16;
	public static final int TYPEVICE_YB5 = 50;
	/**
	 * 佣兵卡随机
	 */
	public static ArrayList<int[]> bbList1 = new ArrayList<int[]>();
	public static ArrayList<int[]> bbList2 = new ArrayList<int[]>();
	public static ArrayList<int[]> bbList3 = new ArrayList<int[]>();
	public static ArrayList<int[]> bbList4 = new ArrayList<int[]>();
	public static ArrayList<int[]> bbList5 = new ArrayList<int[]>();
	/**
	 * getYB draws from these five lists by tier, taking element 0 of a random entry as the card
	 * ID.
	 */
	public static ArrayList<int[]> bbList1Card = new ArrayList<int[]>();
	public static ArrayList<int[]> bbList2Card = new ArrayList<int[]>();
	public static ArrayList<int[]> bbList3Card = new ArrayList<int[]>();
	public static ArrayList<int[]> bbList4Card = new ArrayList<int[]>();
	public static ArrayList<int[]> bbList5Card = new ArrayList<int[]>();
	/**
	 * 雇佣兵类型颜色
	 */
	public static int ARM_COLOR_0 = 0xffffff;
	public static int ARM_COLOR_1 = 0x00da00;
	public static int ARM_COLOR_2 = 0x05d1e9;
	public static int ARM_COLOR_3 = 0xec05c9;
	public static int ARM_COLOR_4 = 0xfffc00;
	public static int ARM_COLOR_5 = 0xff0000;
	/**
	 * The 20 god artifacts built by InitData (IDs 100001 to 100020); save and load write and read
	 * four ints for each of them with no count, so both sides rely on this list having the same
	 * length.
	 */
	public static ArrayList<Arm> godList;
	public static int[] leveColor = {MCanvas.COLOR_A0,MCanvas.COLOR_A1,MCanvas.COLOR_A2,MCanvas.COLOR_A3,MCanvas.COLOR_A4,MCanvas.COLOR_A5,};
	public static String[] levess = { "陈旧", "普通", "高级", "稀有", "史诗", };
	public static String[] armLocal = { "武器", "衣服", "法宝", };
	/**
	 * Shared text block, replaced by every DrawArm and InitTxt call, so it holds whichever text
	 * was built last.
	 */
	public static ColorFont cf;
	public static ArmIcon icon1;
	public static int USetYPE_1=0;
	public static int USetYPE_2=1;

	public static String[] ItemNameArm = {"生命+","暴击+","格挡+","攻击+","防御+","减免+",};

	public static int armBuyPriceBFB = 10;

	public static int exAtkGet,exAtkIDGet;

	public static int roleOverAttack,roleOverDefine;
	/**
	 * 物品使用数量
	 */
	public static final int USENUM_SKILL = 0;
	public static final int USENUM_YB = 1;
	public static final int C_1 = 0;
	public static final int C_2 = 1;
	public static final int C_3 = 2;
	public static final int C_4 = 3;
	public static final int C_5 = 4;
	public static final byte POWER_1 = 0;
	public static final byte POWER_2 = 1;
	public static final byte POWER_3 = 2;
	public static final byte POWER_4 = 3;
	public static final byte TYPE_0 = 0;
	public static final byte TYPE_1 = 1;
	public static final byte TYPE_2 = 2;
	public static final byte TYPE_3 = 3;
	public static final byte TYPE_4 = 4;
	public static final byte TYPE_5 = 5;
	public static final byte TYPE_6 = 6;
	public static final byte TYPE_7 = 7;
	public static final byte TYPE_8 = 8;
	public static final byte TYPE_9 = 9;
	public static final byte TYPE_10 = 10;
	public static final byte TYPE_11 = 11;
	public static final byte TYPE_12 = 12;
	public static final byte TYPE_13 = 13;
	public static final byte TYPE_15 = 15;
	public static final byte TYPE_16 = 16;
	public static final byte TYPE_17 = 17;
	public static final byte TYPE_18 = 18;
	public static int listNum;
	/**
	 * Parallel arrays: proValue[i] is the rolled value for row proID[i] of dataEx2, and
	 * GoodsAddPro keeps both the same length.
	 */
	public int[] proID;
	public int[] proValue;
	public int proNum;
	public int proNumMax;
	/**
	 * Slots, where 0 marks an empty slot and any other value is the ID written by GoodsAddList;
	 * null means the entry has no slots.
	 */
	public int[] listValue;
	/**
	 * Row of dataEx1 picked by the last AddPro roll.
	 */
	public int levelSS;

	public String name; //名称
	public String description; //描述
	public int ID; //全局ID
	public int imgID; //图标
	public int packID;
	public int level;	//等级
	public int levelUse;	//等级  需要使用等级
	public int typeBig;	//大类型  0 物品 1 装备
	public int typeMain; //物品类型
	public int typeVice; //物品子类型
	/**
	 * Read by SubGoods as the ID of the item produced by combining; 0 means the entry cannot be
	 * combined.
	 */
	public int state;
	/**
	 * 1 lets AddGoods merge a new copy into an existing entry of the same ID; 0 keeps each copy as
	 * its own entry. InitArm sets 0 only for equipment whose main type is TYPE_MAIN_ARM or
	 * TYPE_MAIN_YB.
	 */
	public int and;//是否允许叠加
	public boolean isDel;
	public SpineSprite iconAni;
	//价格
	public IntValue priceGet = new IntValue();
	public int priceOut;
	/**
	 * priceGet above is the diamond price checked and charged by the buy action in CtrlArm, and a
	 * negative price makes that action return. getNum drops by one per purchase, a purchase is
	 * refused at 0, and it is saved and loaded with the entry.
	 */
	public IntValue getNum = new IntValue();//购买限定次数
	//数量
	public IntValue num = new IntValue();

	public int activation;//是否激活  0 激活 1 未激活
	/**
	 * npcID of the role this god artifact is bound to, or -1; the equip-god action clears the
	 * field on any artifact already bound to that role, so at most one is bound to each role.
	 */
	public int activationRoleID = -1;

	public ArmIcon icon;//图标
	public ArmIcon iconBack;//背景图标
	public ColorFont cfName;
	public int local;
	//神器经验
	public IntValue exp = new IntValue();
	/**
	 * Read as the card ID needed to activate or star up a YB (through getUseCCID), and by SubGoods
	 * as the number of copies consumed when combining.
	 */
	public int actID;//激活所需卡ID
	/**
	 * Draws a random card ID of a tier and also stores a new Arm for it in Win.getYB. Values below
	 * 10 are tier indices: 0..4 map to YB1..YB5 and 5..9 fall back to YB1. Other values are taken
	 * as a typeVice, and any that is not a YB tier yields -1. Example: getYB(2) maps to YB3 and
	 * picks from bbList3Card.
	 */
	public static int getYB(int type){
		int tp = TYPEVICE_YB1;
		if(type < 10){
			switch(type){
				case 0:
					tp = TYPEVICE_YB1;
					break;
				case 1:
					tp = TYPEVICE_YB2;
					break;
				case 2:
					tp = TYPEVICE_YB3;
					break;
				case 3:
					tp = TYPEVICE_YB4;
					break;
				case 4:
					tp = TYPEVICE_YB5;
					break;

			}
			type = tp;
		}
		int aid=-1;
		ArrayList list = null;
		switch(type){
			case TYPEVICE_YB1:
				list = bbList1Card;
				break;
			case TYPEVICE_YB2:
				list = bbList2Card;
				break;
			case TYPEVICE_YB3:
				list = bbList3Card;
				break;
			case TYPEVICE_YB4:
				list = bbList4Card;
				break;
			case TYPEVICE_YB5:
				list = bbList5Card;
				break;
		}
		if(list != null){
			int rnd = Win.GetRandom(0, list.size());//随机一个卡
			int[] ta = (int[]) list.get(rnd);
			aid = ta[0];
		}
		Arm getYB = new Arm(aid);
		Win.getYB = getYB;
		return aid;
	}
	/**
	 * Returns the skill text once level+1 has reached levelUse; before that it returns a notice
	 * carrying levelUse behind the {2 marker.
	 */
	public String getYBSkillString(){
		StringBuffer txt = new StringBuffer();
		
		if(level+1 >= levelUse){
			Skill armsk = new Skill(skillID);
			armsk.level = levelsk;
			txt.append(armsk.GetStringArmToYBA());
		}else{
			txt.append("{2"+levelUse+"级可参战!");
		}
		return txt.toString();
	}
	/**
	 * Empty text when skillID is 0 or below; otherwise the skill text at the current levelsk.
	 */
	public String getYBSkillSetString(){
		StringBuffer txt = new StringBuffer();
		if(skillID > 0){
			Skill armsk = new Skill(skillID);
			armsk.level = levelsk;
			txt.append(armsk.GetStringArmToYB());
		}
		return txt.toString();
	}
	/**
	 * 0 means not activated, 1 ready and 2 short of fragments; fragments are the bag stack of ID
	 * getArmGODLevelID(). The shortage check comes first, so an unactivated artifact without
	 * enough fragments reports 2. Example: level 2 needs (2+1)*50 = 150.
	 */
	public int getGODState(){
		int godState = 1;
		int godA = getArmGODLevelGet();
		int godB = getArmGODLevelNum();
		if(godA < godB){
			godState = 2;
		}else if(activation == ACTIVATION_NO){
			godState = 0;
		}
		return godState;
	}
	/**
	 * 0 while not activated; 2 when getArmLV equals getArmSSMAX, that is at level 19, 39, 59 and
	 * so on, which makes the upgrade action star up instead of level up; 1 otherwise. Example:
	 * level 39 gives LV 40 and SSMAX (1+1)*20 = 40, so 2.
	 */
	public int getYBState(){
		int ybState = 1;
		if(activation == ACTIVATION_NO){
			ybState = 0;
		}else{
			int yblvmax = getArmSSMAX();
			int yblv = getArmLV();
			if(yblv == yblvmax){
				ybState = 2;
			}
		}
		return ybState;
	}
	/**
	 * HP gained per level, scaled by star tier ss = level/20 and by YB tier; card types A2..A7 use
	 * ss*20+20, and anything else gets 10. Example: YB3 at level 45 has ss 2, giving 2*30+30 = 90.
	 */
	public int getYBAddHP(){
		int ss = getArmSS();
		int count=0;
		switch(typeVice){
		case TYPEVICE_YB1:
			count = ss * 10 + 10;
			break;
		case TYPEVICE_YB2:
			count = ss * 20 + 20;
			break;
		case TYPEVICE_YB3:
			count = ss * 30 + 30;
			break;
		case TYPEVICE_YB4:
			count = ss * 50 + 50;
			break;
		case TYPEVICE_YB5:
			count = ss * 70 + 70;
			break;
		default:
			if(typeVice >= TYPEVICE_A2 && typeVice<=TYPEVICE_A7){
				count = ss * 2 * 10 + 20;
			}else{
				count = 10;
			}
			break;
		}
		return count;
	}
	/**
	 * Skill exp item ID shown for the next skill level: one step per 5 skill levels counting from
	 * 159, capped at 163. Example: levelsk 12 gives 12/5+159 = 161.
	 */
	public final int getArmYBSKLevelID(){
		int useStarArmId = levelsk/5 + 159;
		if(useStarArmId > 163) useStarArmId = 163;
		return useStarArmId;
	}
	/**
	 * Skill exp needed for the next skill level; levelsk 12 needs (12+1)*2 = 26.
	 */
	public final int getArmYBSKLevelNum(){
		return (levelsk+1) * 2;
	}
	/**
	 * Per-level gain for attack, defense, dodge and crit, on the same ss scale as getYBAddHP.
	 * Example: YB1 at level 25 (ss 1) gives 1*3+3 = 6.
	 */
	public int getYBAddAll(){
		int ss = getArmSS();
		int count=0;
		switch(typeVice){
		case TYPEVICE_YB1:
			count = ss*3+3;
			break;
		case TYPEVICE_YB2:
			count = ss*4+4;
			break;
		case TYPEVICE_YB3:
			count = ss*5+5;
			break;
		case TYPEVICE_YB4:
			count = ss*10+10;
			break;
		case TYPEVICE_YB5:
			count = ss*20+20;
			break;
		default:
			if(typeVice >= TYPEVICE_A2 && typeVice<=TYPEVICE_A7){
				count = ss*2*2+4;
			}else{
				count = 3;
			}
			break;
		}
		return count;
	}
	/**
	 * Per-level gain for damage reduction: ss+1 for YB1..YB3, 2*ss+2 for YB4 and YB5, and 1 for
	 * every other type.
	 */
	public int getYBAddJM(){
		int ss = getArmSS();
		int count=1;
		switch(typeVice){
		case TYPEVICE_YB1:
			count = ss*1+1;
			break;
		case TYPEVICE_YB2:
			count = ss*1+1;
			break;
		case TYPEVICE_YB3:
			count = ss*1+1;
			break;
		case TYPEVICE_YB4:
			count = ss*2+2;
			break;
		case TYPEVICE_YB5:
			count = ss*2+2;
			break;
		default:
			if(typeVice >= TYPEVICE_A2 && typeVice<=TYPEVICE_A7){
				count = 1;
			}else{
				count = 1;
			}
			break;
		}
		return count;
	}
	//雇佣兵总体属性
	public int hp;
	/**
	 * Base stats; the Get*LevelValue methods add level times the per-level gain to each, and a
	 * base of 0 or less yields 0.
	 */
	public int mp;
	public int hpMax;//生命上限
	public int mpMax;
	public int defenseBase;//防御基础
	public int dodge;//格档
	public int crit;//暴击
	public int attackfree;//减伤
	public int attackBase;//攻击基础
	public int speed;//移速
	//上限
	public int hpD,mpD,atkMax,defMax;

	/**
	 * Bag capacity checked by IsGoodsFull, IsGoodsNullNum and SubGoods.
	 */
	public static int ArmSizeMax = 60;	//背包最大数量

	public int  levelsk; //技能等级
	public int  skillID;

	public AttributePlan sx = new AttributePlan();
	public Equip equip;
	public Item item;
	//物品升星属性
	public static int propStart=6,propEnd=21;
	public static int propPackStart=6,propPackEnd=21;
	/**
	 * 神器
	 */
	public int godAttackPow,godAttackCent,godAttackUN;
	/**
	 * The godAttack fields above grow per level through the GetGodAttack*LevelValue methods;
	 * godUseLevel is the level+1 at which getStringGod shows them as active.
	 */
	public int godUseLevel;
	/**
	 * 神兵属性
	 */
	public int stateUN;
	public int stateTime;
	/**
	 * Activation condition: above 10 it is compared with total game minutes, otherwise with the
	 * VIP level (see the activate action in CtrlArm).
	 */
	public int actTime; //激活条件
	/**
	 * Lookup key for GetGoodsListID; InitArm resets it to -1.
	 */
	public int SetKey = -1;
	/**
	 * Returns a 1-based color used to pick iconAnis[color-1] and the bb_box0<color> background.
	 * Items use Color+1; equipment with Color 5 takes the color of its EquipQuality record
	 * instead. Example: equipment with Color 2 gives 3.
	 */
	public int getColor(){
		int color=0;
		switch(typeBig){
		case TYPE_BIG_ITEM:
			color=item.Color+1;
			break;
		case TYPE_BIG_EQUIP:
			if(equip.Color == 5){
				EquipQuality eq = new EquipQuality(equip.Quality);
				color = eq.Color+1;
			}else{
				color=equip.Color+1;
			}
			break;
		default:
			color=1;
			break;
		}
		return color;
	}

	/**
	 * Defaults to equipment, so plain items need the two-argument form with TYPE_BIG_ITEM.
	 */
	public Arm(int gID)
	{
		InitArm(gID, TYPE_BIG_EQUIP);
	}
	public Arm(int gID, int BigType)
	{
		InitArm(gID, BigType);
	}
	/**
	 * Copies name, types, price and icons from the Item or Equip record of gID. God artifacts (sub
	 * type 201) start stackable, not activated and with fresh exp. The stack is set to 1 and
	 * SetKey to -1 on every call; a BigType other than the two known ones leaves only ID and
	 * typeBig set.
	 */
	public final void InitArm(int gID, int BigType)
	{
		typeBig = BigType;
		ID = gID;
		switch(BigType){
		case TYPE_BIG_ITEM:
			item = new Item(gID);

			name = item.Name;
			description = item.Desc;
			and = 1;
			typeMain = item.Type;
			typeVice = item.SubTypes;
			priceGet.SetValueTo(item.Price);
			priceOut = item.Price;
			icon = ArmIcon.getArmIcon(item.ResName);
			// getColor has to run after item is assigned, since it reads item.Color.
			iconBack = ArmIcon.getArmIcon("bb_box0"+getColor());
			iconAni = iconAnis[getColor()-1];

			break;
		case TYPE_BIG_EQUIP:
			equip = new Equip(gID);

			name = equip.EquipName;
			description = equip.Desc;
			typeMain = equip.Type;
			typeVice = equip.SubTypes;
			if(typeVice == TYPE_EQUIP_201){
				and = 1;
				activation = ACTIVATION_NO;
				exp = new IntValue();
			}else{
				// Weapons and YB entries are not stackable; other equipment is.
				and = typeMain == TYPE_MAIN_ARM || typeMain == TYPE_MAIN_YB ? 0 : 1;
			}
			priceGet.SetValueTo(equip.Price);
			priceOut = equip.Price;
			icon = ArmIcon.getArmIcon(equip.Icon);
			iconBack = ArmIcon.getArmIcon("bb_box0"+getColor());
			iconAni = iconAnis[getColor()-1];
			break;
		}
		SetKey = -1;
		num.SetValueTo(1);
	}
	/**
	 * YB exp item ID shown for the next level: 164 plus the star tier, capped at 168; level 45 (ss
	 * 2) gives 166.
	 */
	public final int getArmYBLevelID(){
		int useStarArmId = getArmSS()+164;
		if(useStarArmId >168){
			useStarArmId = 168;
		}
		return useStarArmId;
	}
	public final int getArmYBLevelStarImgID(){
		return imgID;
	}
	public int getUseCCID(){
		return actID;
	}
	/**
	 * YB exp needed for one level, growing with the square of the star tier. Example: YB3 at level
	 * 45 has ss 2 and needs 2*3*2+3 = 15; at ss 0 the need is just the tier constant.
	 */
	public final int getArmYBLevelUseNum(){
		int ok=10;
		int ss = getArmSS();
		switch(typeVice){
			case TYPEVICE_YB1:
				ok = ss * 1*ss + 1;
				break;
			case TYPEVICE_YB2:
				ok = ss * 2*ss + 2;
				break;
			case TYPEVICE_YB3:
				ok = ss * 3*ss + 3;
				break;
			case TYPEVICE_YB4:
				ok = ss * 5*ss + 5;
				break;
			case TYPEVICE_YB5:
				ok = ss * 5*ss + 5;
				break;
			default:
				ok = 5;
				break;
		}
		return ok;
	}
	/**
	 * Last LV of the current star tier: level 45 (ss 2) gives (2+1)*20 = 60.
	 */
	public final int getArmSSMAX(){
		return (getArmSS()+1)*20;
	}
	public final int getArmLV(){
		return level+1;
	}
	/**
	 * Star tier: each 20 levels is one star, so levels 0..19 give 0 and 20..39 give 1.
	 */
	public final int getArmSS(){
		return level/20;
	}
	/**
	 * Fragment item ID for a god artifact: its ID less 100000 plus 400, so the artifacts
	 * 100001..100020 use 401..420.
	 */
	public final int getArmGODLevelID(){
		int okid=ID-100000;
		return okid + 400;
	}
	public final int getArmGODLevelGet(){
		int lvaID = getArmGODLevelID();
		return GetArmIdNum(lvaID);
	}
	public final int getArmGODActionNum(){
		return (level+1) * 50;//消耗数量
	}
	/**
	 * Fragments needed to activate or to level up: (level+1)*50 in either activation state; level
	 * 0 needs 50.
	 */
	public final int getArmGODLevelNum(){
		return activation == ACTIVATION_OK?(level+1) * 50:getArmGODActionNum();//消耗数量
	}
	public static ArrayList GetArmProList(int aid){
		return new ArrayList();
	}
	/**
	 * Text color for the YB tier; non-YB types get ARM_COLOR_4.
	 */
	public final int getArmYBColor(){
		int color = ARM_COLOR_4;
		switch(typeVice){
			case TYPEVICE_YB1:
				color=ARM_COLOR_1;
				break;
			case TYPEVICE_YB2:
				color=ARM_COLOR_2;
				break;
			case TYPEVICE_YB3:
				color=ARM_COLOR_3;
				break;
			case TYPEVICE_YB4:
				color=ARM_COLOR_4;
				break;
			case TYPEVICE_YB5:
				color=ARM_COLOR_5;
				break;
		}
		return color;
	}
	/**
	 * Maps a grade index 0..4 to the five tier colors; any other index gets ARM_COLOR_5.
	 */
	public static int getArmColor(int idx) {
		
		int color = ARM_COLOR_5;
		
		switch(idx)
		{
		case 0:
			color=ARM_COLOR_1;
			break;
		case 1:
			color=ARM_COLOR_2;
			break;
		case 2:
			color=ARM_COLOR_3;
			break;
		case 3:
			color=ARM_COLOR_4;
			break;
		case 4:
			color=ARM_COLOR_5;
			break;
		default:
			color=ARM_COLOR_5;
			break;
		}
		return color;
	}
	/**
	 * Grade name on the same index scale as getArmColor; indices outside 0..3 share the name of
	 * index 4.
	 */
	public static String getArmColorString(int idx) {
		
		String str="";
		
		switch(idx)
		{
		case 0:
			str="绿";
			break;
		case 1:
			str="蓝";
			break;
		case 2:
			str="紫";
			break;
		case 3:
			str="金";
			break;
		case 4:
			str="神";
			break;
		default:
			str="神";
			break;
		}
		return str;
	}
	/**
	 * 添加属性
	 */
	public final void AddPro() {
		// Rolls random extra properties, for weapons only. The roll is compared with column 1 of
		// every dataEx1 row, and the last row whose value exceeds it becomes levelSS; if none
		// does, levelSS keeps its previous value.
		if(!IisPower()){
			return;
		}
		int rnd = Win.GetRandom(0, 1000);
		for(int i=0;i<dataEx1.row;i++){
			int rowRate = dataEx1.GetValue(i, 1);
			if(rnd<rowRate){
				levelSS = i;
			}
		}
		// Columns 2, 3 and 4 of the chosen row are read in this order as min count, max count and
		// slot limit.
		int colMin = 2;
		int min = dataEx1.GetValue(levelSS, colMin++);
		int max = dataEx1.GetValue(levelSS, colMin++);
		proNumMax = dataEx1.GetValue(levelSS, colMin++);
		// Random slot count bounded by proNumMax; the new slots all start at 0, meaning empty.
		listNum = Win.GetRandom(0, proNumMax);
		listValue=new int[listNum];

		int proCount=Win.GetRandom(min, max);
		proID=new int[proCount];
		proValue=new int[proCount];

		for(int j=0;j<proCount;j++){
			int rndProID = Win.GetRandom(0, dataEx2.row);
			int rndProMaxValue = dataEx2.GetValue(rndProID, 1);
			int rndProBl = dataEx2.GetValue(rndProID, 2);
			// A divisor of 0 is treated as 1. Example: a raw roll of 237 with divisor 10 stores
			// 23.
			if(rndProBl == 0) rndProBl = 1;
			int rndProValue = Win.GetRandom(1, rndProMaxValue);
			proID[j] = rndProID;
			proValue[j] = rndProValue/rndProBl;
		}
		Updata();
	}
	/**
	 * 更新
	 */
	public final void Updata()
	{
		UpdataList();
	}
	/**
	 * Resets YB and god entries to not activated; GoodsAddList and GoodsAddPro call it after every
	 * change.
	 */
	public final void UpdataBase(int gID) {
		if(typeMain == TYPE_MAIN_YB || typeMain == TYPE_MAIN_GOD){
			activation = ACTIVATION_NO;
		}
	}
	/**
	 * 取指定物品
	 * gID 物品列表下标
	 * **/
	public static Arm GetGoods(int gID)
	{
		// Returns the bag entry at index gID, or null when MyUtil.IsVectorOut reports the index
		// out of range.
		if(MyUtil.IsVectorOut(gID, Win.vGoodsAllList)) return null;
		return Win.vGoodsAllList.get(gID);
	}
	/**
	 * 取指定类型物品
	 * typeList 物品类型数组
	 * vGoods 物品列表
	 * */
	public static ArrayList GetFilterGoodsList(int[] typeList, ArrayList<Arm> vGoods, int typeMT, int mainType)
	{
		// Keeps entries whose typeBig equals mainType and whose main or sub type (chosen by
		// typeMT) is in typeList; a TYPE_MAIN_ALL element accepts every entry whatever its
		// typeBig. The break adds each entry at most once.
		ArrayList tv = new ArrayList();
		for(int i=0;i<vGoods.size();i++){
			Arm goods = vGoods.get(i);
			// Set to the bag index here, then overwritten below with the index in the filtered
			// list.
			goods.orderID = i;
			int type = goods.typeMain;
			if(typeMT == FILTER_VICE){
				type = goods.typeVice;
			}
			for(int m=0;m<typeList.length;m++){
				if((goods.typeBig == mainType && type == typeList[m]) || typeList[m] == TYPE_MAIN_ALL){
					tv.add(goods);
					break;
				}
			}
		}

		for(int i=0;i<tv.size();i++){
			Arm goods = (Arm) tv.get(i);
			goods.orderID = i;
		}
		return tv;
	}

	/**
	 * 取购买列表
	 * */
	public static ArrayList getBuyArmList()
	{
		return null;
	}
	/**
	 * Maps a menu filter code to main types: -1 stays all, 2 selects boxes, 3 YB entries, 4 both
	 * YB cards and weapons; 200 and unknown codes select themselves.
	 */
	public static int[] GetFilterGoodsListArray(int type){
		int[] ta = null;
		switch(type){
		case TYPE_MAIN_ALL:
			ta = new int[]{type};
			break;
		case 2:
			ta = new int[]{TYPE_MAIN_BOX};
			break;
		case 3:
			ta = new int[]{TYPE_MAIN_YB};
			break;
		case 4:
			ta = new int[]{TYPE_MAIN_YBK,TYPE_MAIN_ARM};
			break;
		case TYPE_ITEM_200:
			ta = new int[]{TYPE_ITEM_200};
			break;
		default:
			ta = new int[]{type};
			break;
		}
		return ta;
	}
	/**
	 * 取指定类型物品
	 * vGoods 物品列表
	 * */
	public static ArrayList GetFilterGoodsList(int type, ArrayList<Arm> vGoods)
	{
		// Weapons (type 1) are matched among equipment; every other code goes through
		// GetFilterGoodsListArray and is matched among items.
		int[] ta = new int[]{type};
		int mainType = TYPE_BIG_ITEM;
		if(type == TYPE_MAIN_ARM){
			mainType = TYPE_BIG_EQUIP;
		}else{
			
			ta = GetFilterGoodsListArray(type);
		}
		return GetFilterGoodsList(ta, vGoods, Arm.FILTER_MAIN,mainType);
	}
	/**
	 * 取指定类型物品 包括 大小类型
	 * vGoods 物品列表
	 * */
	public static ArrayList GetFilterGoodsList(int type, ArrayList<Arm> vGoods, int ftype)
	{
		// Same as the two-argument form, except that ftype chooses main type (FILTER_MAIN) or sub
		// type (FILTER_VICE) matching.
		int[] ta = new int[]{type};
		int mainType = TYPE_BIG_ITEM;
		if(type == TYPE_MAIN_ARM){
			mainType = TYPE_BIG_EQUIP;
		}else{
			
			ta = GetFilterGoodsListArray(type);
		}
		return GetFilterGoodsList(ta, vGoods, ftype,mainType);
	}
	
	/**
	 * 更新单个属性列表
	 */
	public final void UpdataList() {
		if(listValue == null){ return; }
	}
	/**
	 * 孔位总数
	 */
	public final int GetAddlistNumMax() {
		// Number of slots; 0 when the entry has none.
		if(listValue == null) return 0;
		return listValue.length;
	}
	/**
	 * 空孔数
	 */
	public final int GetAddlistNumUse() {
		// Counts the slots still empty (value 0); null slots count as 0.
		int usedNum = 0;
		if(listValue == null) return usedNum;
		for(int i=0;i<listValue.length;i++){
			if(listValue[i] == 0) usedNum++;
		}
		return usedNum;
	}

	/**
	 * 判断空孔是否已满
	 * */
	public final boolean IsAddlist() {
		// Shows a message and returns false when there are no slots or none is empty; true means
		// GoodsAddList has somewhere to write.
		if(listValue == null || listValue.length == 0){
			Win.ShowMessage("没有孔位");
			return false;
		}
		int usedNum = 0;
		for(int i=0;i<listValue.length;i++){
			if(listValue[i] == 0) usedNum++;
		}
		if(usedNum == 0){
			Win.ShowMessage("孔位已满");
			return false;
		}
		return true;
	}
	/**
	 * 空孔添加
	 * */
	public final int GoodsAddList(int aID) {
		// Writes aID into the first empty slot and sets the stack count to the number of slots
		// after it; with 4 slots, filling index 1 sets num to 2. listValue is read without a null
		// check, so IsAddlist should pass first.
		for(int i=0;i<listValue.length;i++){
			if(listValue[i] == 0){
				listValue[i] = aID;
				num.SetValueTo(listValue.length-(i+1));
				break;
			}
		}
		UpdataBase(ID);
		Updata();
		return 0;
	}
	/**
	 * 添加单个属性
	 */
	public final void GoodsAddPro(int aID) {
		ArrayList tv = GetArmProList(aID);
		for(int i=0;i<tv.size();i++){
			int[] ta=(int[]) tv.get(i);
			int pid = ta[0];
			int pvalue = ta[1];
			GoodsAddPro(pid, pvalue);
		}
		if(tv.size() > 0){
			proNum++;
		}
	}

	/**
	 * 添加单个属性
	 * */
	public final void GoodsAddPro(int pID, int value) {
		// Appends one property by copying both parallel arrays into arrays one longer, keeping
		// proID and proValue the same length; the first property creates arrays of length 1.
		if(proID != null){
			// 复制
			int[] tid = new int[proID.length+1];
			int[] tvalue = new int[proID.length+1];
			for(int i=0;i<proID.length;i++){
				tid[i] = proID[i];
				tvalue[i] = proValue[i];
			}
			// 添加
			tid[proID.length] = pID;
			tvalue[proID.length] = value;
			proID = tid;
			proValue = tvalue;
		}else{
			proID = new int[1];
			proValue = new int[1];
			proID[0] = pID;
			proValue[0] = value;
		}
		UpdataBase(ID);
		Updata();
	}

	/**
	 * 描述：显示
	 */
	static public void DrawIcon(GraphicsJava g, Arm goods, float x, float y, int alp, int cor, int size)
	{
		// Draws the entry's icon with its background and color animation at the given size.
		DarwIconArm(g, goods, x, y,size,true);
	}
	public int getEquipQuality() {
		return equip.Quality;
	}
	public int getEquipPower(){
		return equip.sumAtk;
	}
	public int getEquipType(){
		return equip.SubTypes;
	}
	public int getItemType(){
		return item.SubTypes;
	}
	/**
	 * Draws a small fixed icon picked by ICONEX_* code from the GameArm sprite set; an unknown
	 * code uses module 0.
	 */
	public static void DrawIconEX(GraphicsJava g,float x,float y,int size,int type){
		DrawIconEX(g,x,y,size,type,false);
	}
	public static void DrawIconEX(GraphicsJava g,float x,float y,int size,int type,boolean isBK){
		int ico=0;
		switch(type){
		case ICONEX_NOR:
			ico = 116;
			break;
		case ICONEX_DIC:
			ico = 115;
			break;
		case ICONEX_STAR:
			ico = 117;
			break;
		case ICONEX_POW:
			ico = 118;
			break;
		case ICONEX_MINSTAR:
			ico = 135;
			break;
		case ICONEX_EXP:
			ico = 127;
			break;
		case ICONEX_GLORY:
			ico = 85;
			break;
		case ICONEX_PRESTIGE:
			ico = 89;
			break;
		case ICONEX_SKILLEXP:
			ico = 105;
			break;
		case ICONEX_VIPEXP:
			ico = 110;
			break;
		}
		// With isBK the bb_box01 background is drawn first, 3 to the left and 3 smaller.
		if(isBK)
			ArmIcon.DrawIcon(g, icon1, x-3, y, (size-3));
		GameArm.DrawModule(g, x, y, ico, 0, null, 0, 0.0f, 100, 0, 0, 0, size, size);
	}
	/**
	 * Draws the badge for the current VIP level; level 0 draws nothing, and level n uses module
	 * n+241.
	 */
	public static void DrawIconVip(GraphicsJava g,float x,float y){
		int vip = Win.vip.GetValue();
		if(vip > 0){
			GameArm.DrawModule(g, x, y, vip+242-1, GraphicsJava.TRANS_NONE);
		}
	}
	/**
	 * Derives a badge tier from smsSum: exactly 2 gives 1, 19 or more gives 2, 29 or more gives 3,
	 * and the later checks override the earlier ones. Other values below 19 give 0 and draw
	 * nothing.
	 */
	public static void DrawIconVipSMS(GraphicsJava g,float x,float y,int smsSum){
		int vip = 0;
		if(smsSum == 2) vip = 1;
		if(smsSum >= 19) vip = 2;
		if(smsSum >= 29) vip = 3;
		if(vip > 0){
			GameArm.DrawModule(g, x, y, vip+242-1, GraphicsJava.TRANS_NONE);
		}
	}
	public static void DrawArm(GraphicsJava g,Arm goods, float x, float y){
		DrawArm(g, goods, x, y,false);
	}
	/**
	 * Lays out an equipment card: the icon, then name, quality and power in a column 75 to the
	 * right and 23 apart, then the description wrapped at 400 and 80 below. It reads equip fields,
	 * so it fits equipment entries, and its text replaces the shared cf.
	 */
	public static void DrawArm(GraphicsJava g,Arm goods, float x, float y,boolean isAdd){
		if(goods == null) return;

		int tx=0,ty=0;
		int ssize=75;
		//背包
		DarwIconArm(g, goods, tx+x, ty+y);
		String name = goods.name;
		if(isAdd) name += "(已装备)";
		g.DrawString(name, tx+x+ssize,ty+y+0);
		g.DrawString("品质:"+goods.getEquipQuality(), tx+x+ssize,ty+y+23);
		g.DrawString("战斗力:"+goods.getEquipPower(), tx+x+ssize,ty+y+46);
		//绘制文字
		int fontSize=16;
		int clipWidth=400;
		String txt = goods.GetString();
		cf = new ColorFont(txt, clipWidth, fontSize, GdxFont.getFont());
		cf.SetFontSizeH(20);
		if(cf != null){
			cf.Draw(g, tx+x, ty+y+80);
		}
	}
	public static void DarwIconArm(GraphicsJava g,Arm goods, float x, float y){
		DarwIconArm(g, goods, x, y,0,true);
	}
	/**
	 * Draws the background 3 up and left, then the icon, then the color animation at the icon
	 * center plus 34; entries without an icon draw nothing. A false back skips both the background
	 * and the animation.
	 */
	public static void DarwIconArm(GraphicsJava g,Arm goods, float x, float y,int rsize,boolean back){
		if(goods.icon == null){
			return;
		}
		int rot=0, alp=100, cor=0;
		if(back)
		Animation.DrawModule(g, x-3, y-3, 0, 0, null, 0,
				rot, alp, cor, 0, 0,
				rsize, rsize, goods.iconBack.img);
		Animation.DrawModule(g, x, y, 0, 0, null, 0,
				rot, alp, cor, 0, 0,
				rsize, rsize, goods.icon.img);
		if(back && goods.iconAni != null)
		goods.iconAni.DrawSpire(x+rsize/2+34, y+rsize/2+34, false);
	}
	static public void DrawIcon(GraphicsJava g, Arm goods, float x, float y)
	{
		DrawIcon(g, goods, x, y, 100, 0, 0);
	}
	public static void DrawIcon(GraphicsJava g, int iconID, float x, float y)
	{
		DrawIcon(g, iconID, x, y, 100, 0, 0);
	}
	public int getIconWidth()
	{
		return GameArm.GetModule(imgID).w;
	}
	public int getIconHeight()
	{
		return GameArm.GetModule(imgID).h;
	}
	public static void DrawIcon(GraphicsJava g, int iconID, float x, float y, int alp, int cor, int size)
	{
		float rot=0;
		
		GameArm.DrawModule(g, x, y, iconID, 0, null, 0,
				rot, alp, cor, 0, 0,
				size, size);
	}
	public static void DrawBK(GraphicsJava g, int iconID, float x, float y, int alp, int cor, int size)
	{
		float rot=0;

		// 背框固定用不透明原色绘制
		GameArm.DrawModule(g, x-4, y-3, iconID, 0, null, 0,
				rot, 100, 0, 0, 0,
				size, size);
	}
	public static void DrawIconNOBK(GraphicsJava g, int iconID, float x, float y, int size)
	{
		float rot=0;
		int alp=100, cor=0;

		GameArm.DrawModule(g, x, y, iconID, 0, null, 0,
				rot, alp, cor, 0, 0,
				size, size);
	}

	/**
	 * 取物品价格
	 * */
	public final int GetBuyPrice() {
		return priceOut;
	}
	public final String GetUseString(){
		return GetUseString(USetYPE_1);
	}
	public final String GetUseString(int priceType){
		return GetString();
	}
	/**
	 * 取物品描述
	 * */
	public String GetString(){
		// Picks the description by source: item text, god artifact text at the current level, or
		// equipment text; an unknown typeBig gives an empty string.
		String string = "";
		switch(typeBig){
		case TYPE_BIG_ITEM:
			string = item.getString();
			break;
		case TYPE_BIG_EQUIP:
			switch(typeVice){
			case TYPE_EQUIP_201:
				string = equip.getGodString(level);
				break;
			default:
				string = equip.getString();
			}
			break;
		}
		return string;
	}
	public String GetString(int id){
		StringBuilder sb = new StringBuilder();
		
		return sb.toString();
	}
	/**
	 * Lists the nonzero god bonuses separated by |. Once level+1 reaches godUseLevel the list is
	 * wrapped in {1...}; before that it stays bare and a notice of the unlock level is appended.
	 */
	public String getStringGod(){
		String ts = "";
		String adds="";
		int gap = GetGodAttackPowLevelValue();
		float gapb = GetGodAttackPowBFBLevelValue();
		int gaun = GetGodAttackUNLevelValue();
		if(gap > 0)adds = "额外暴击+"+gap+"|";
		if(gapb > 0)adds += "暴击率+"+Win.getFloatN1(gapb)+"%|";
		if(gaun > 0)adds += "无视防御攻击+"+gaun+"|";
		if(level+1 >= godUseLevel)adds = "{1"+adds+"}";
		ts+=adds;
		String ulv = "{0"+godUseLevel+"级可激活属性|}";
		if(level+1 < godUseLevel)ts+=ulv;
		return ts;
	}
	public Skill getSkill(){
		Skill sk = new Skill(skillID);
		sk.level = levelsk;
		return sk;
	}
	/**
	 * 取筛选列表中当前选中的物品
	 * */
	public static Arm GetSelectOpArm(int menuIconListType, ArrayList vGoods)
	{
		// Rebuilds the filtered list for the menu type and returns the entry at
		// Menu.selectArmIndex, or null when that index falls outside it.
		Arm goods = null;
		
		ArrayList tv = Arm.GetFilterGoodsList(menuIconListType, vGoods);
		if(MyUtil.IsVectorOut(Menu.selectArmIndex, tv)) return goods;
		goods = (Arm) tv.get(Menu.selectArmIndex);
		return goods;
	}
	/**
	 * Builds the shared cf text, wrapped to width less one font width.
	 */
	public final void InitTxt(int width, int priceType){
		String txt = GetUseString(priceType);

		cf = new ColorFont(txt, width-Win.fontW);
	}
	public final void InitTxt(int width){
		InitTxt(width, 1);
	}
	/**
	 * 物品加成  等级加成
	 * */
	public final int GetHpMaxLevelValue(){
		// Level-scaled stat: base plus level times the per-level gain, or 0 when the base is 0 or
		// less. Example: hpMax 100 on a YB3 at level 45 gives 100 + 45*90 = 4150.
		return hpMax > 0 ? hpMax + level * getYBAddHP() : 0;
	}
	public final int GetDefenseLevelValue(){
		return defenseBase > 0 ? defenseBase + level * getYBAddAll() : 0;
	}
	public final int GetDodgePowLevelValue(){
		return dodge > 0 ? dodge + level * getYBAddAll() : 0;
	}
	public final int GetCritLevelValue(){
		return crit > 0 ? crit + level * getYBAddAll() : 0;
	}
	public final int GetAttackfreeLevelValue(){
		return attackfree > 0 ? attackfree + level * getYBAddJM() : 0;
	}
	public final int GetAttackLevelValue(){
		return attackBase > 0 ? attackBase + level * getYBAddAll() : 0;
	}
	public final int GetGodAttackPowLevelValue(){
		return godAttackPow > 0 ? godAttackPow + level * 10 : 0;
	}
	/**
	 * Crit rate grows 0.08 per level: 5 at level 10 gives 5.8.
	 */
	public final float GetGodAttackPowBFBLevelValue(){
		return godAttackCent > 0 ? godAttackCent + level * 0.08f: 0;
	}
	public final int GetGodAttackUNLevelValue(){
		return godAttackUN > 0 ? godAttackUN + level * 10 : 0;
	}
	// 取战斗力
	public final int GetAttackSum() {
		// Weighted power score: attack and crit count double, damage reduction counts tenfold and
		// HP one tenth. Example: attack 100, HP 1000, crit 20, dodge 10, defense 50 and reduction
		// 3 give 200+100+40+10+50+30 = 430.
		int atk = GetAttackLevelValue();
		int hpm = GetHpMaxLevelValue();
		int cri = GetCritLevelValue();
		int dod = GetDodgePowLevelValue();
		int def = GetDefenseLevelValue();
		int atkf = GetAttackfreeLevelValue();

		return atk*2+hpm/10+cri*2+dod*1+def*1+atkf*10;
	}
	/**
	 * 是否是背包物品
	 * */
	public final boolean IsPackOK() {
		return false;
	}
	/**
	 * 是否是强化类型的物品
	 * */
	public final boolean IisPower() {
		return typeMain == TYPE_MAIN_ARM;
	}
	/**
	 * 强化结果算法
	 * */
	public final int PowerArm() {
		// Rolls an upgrade whose success chance falls with level: 100 up to 3, 75 for 4..7, 30 for
		// 8..12, 20 for 13..15 and 10 above. It returns 0 on success; a failure returns 1, 2 or 3
		// by level band, and at level 3 or below a failure also returns 0.
		int ok =0;

		int ok0=10;
		
		if(level<=3){
			ok0=100;
		}else if(level>=4 && level<=7){
			ok0=75;
		}else if(level >= 8 && level <= 12){
			ok0=30;
		}else if(level >= 13 && level <= 15){
			ok0=20;
		}else if(level>=15){
			ok0=10;
		}
		boolean isOK = false;
		int rand = Win.GetRandom(0, 100);
		if(rand < ok0){
			isOK = true;
		}
		/*
		 * 结果计算
		 */
		if(isOK){
			ok = 0;
		}else{
			if(level>=4 && level<=7){
				ok = 1;
			}else if(level >= 8 && level <= 12){
				ok = 2;
			}else if(level >= 13){
				ok = 3;
			}
		}
		return ok;
	}
	/**
	 * 当前等级升级所需要的金钱数
	 * **/
	public int getLevelUpMoney() {
		// Gold for the next upgrade: 50 + (level*C + 20) * (level-1), with C = (level/2+1)*5+5.
		// Level 1 costs 50; level 5 has C = 20 and costs 50 + 120*4 = 530; level 0 comes to 30.
		int LV = level;
		int A = 50;
		int B = 20;
		int C = (LV/2+1)*5+5;
		return A+((LV*C+B) * (LV-1));
	}
	/**
	 * Role slots are indices 0 to 5, one per equipment sub type 101..106 (see getRoleArmLocal).
	 */
	public static final boolean isRoleArmLocal(int local){
		return local >= 0 && local < 6;
	}
	public static final Arm getRoleArm(int local) {
		return isRoleArmLocal(local)?Win.role.armList.get(local):null;
	}
	/**
	 * Maps sub types 101..106 to slots 0..5; any other type gives -1.
	 */
	public static final int getRoleArmLocal(Arm arm){
		int i=-1;
		switch(arm.typeVice){
			case TYPE_EQUIP_101:
				i = 0;
				break;
			case TYPE_EQUIP_102:
				i = 1;
				break;
			case TYPE_EQUIP_103:
				i = 2;
				break;
			case TYPE_EQUIP_104:
				i = 3;
				break;
			case TYPE_EQUIP_105:
				i = 4;
				break;
			case TYPE_EQUIP_106:
				i = 5;
				break;
			default:
				break;
		}
		return i;
	}
	

	static public void UseGoods(Plays ss, Arm goods)
	{
		switch(goods.typeMain){
		
		}
	}
	static public void TransRoleArm(Plays ss, Arm goods)
	{
		if(goods == null){ TransRoleArm(ss,1); return; }
		if(goods.packID > 0){ TransRoleArm(ss,goods.packID); return;}
	}
	/**
	 * True when the bag holds at least as many fragments as getArmGODLevelNum asks for.
	 */
	public boolean godIsActivation(){
		int lvaID = getArmGODLevelID();
		int num1 = getArmGODLevelNum();
		int num2 = GetArmIdNum(lvaID);
		return num2 >= num1;
	}
	static public void TransRoleArm(Plays ss, int packID)
	{
	}
	/**
	 * Takes one from the stack at bag index listID and drops the entry once the stack is empty;
	 * out-of-range indices and empty stacks are ignored.
	 */
	static public void MudGoods(int listID) {
		if(listID < 0 || listID >=Win.vGoodsAllList.size()) return;
		Arm gds = Win.vGoodsAllList.get(listID);
		if(gds.num.GetValue() > 0){
			gds.num.SetValue(-1);
			if(gds.num.GetValue() <= 0)
			Win.vGoodsAllList.remove(listID);
		}
	}
	static public void ArmData(Plays ss, int gid, int v){
		Arm goods = new Arm(gid);
		ArmData(ss, goods, v);
	}
	static public void ArmData(Plays ss, Arm goods, int v){
	}
	/**
	 * Sprite ID for a summon card is the card ID minus 81; card 120 maps to sprite 39.
	 */
	static public int getCardToSpriteID(int aid){
		return aid-81;
	}
	/**
	 * Bag index of the first entry whose SetKey equals useKeyID, or -1.
	 */
	static public int GetGoodsListID(int useKeyID){
		int GoodsID=-1;
		for(int i=0;i<Win.vGoodsAllList.size();i++){
			Arm gds = Win.vGoodsAllList.get(i);
			if(gds.SetKey == useKeyID){
				GoodsID = i;
				break;
			}
		}
		return GoodsID;
	}
	static public int getArmRW(int sid) {
		return GameArm.rect[sid].w;
	}
	static public int getArmRH(int sid) {
		return GameArm.rect[sid].h;
	}
	/**
	 * True if any bag entry names aID as its activation card; entries with actID 0 never match.
	 */
	public static boolean GetArmIdIsActivation(int aID){
		for(int i=0;i<Win.vGoodsAllList.size();i++){
		Arm goods = Win.vGoodsAllList.get(i);
		if(goods.actID == aID && goods.actID != 0) return true;
		}
		return false;
	}
	/**
	 * True if any bag entry's imgID plus 40 equals aID.
	 */
	public static boolean GetArmGodIsActivation(int aID){
		for(int i=0;i<Win.vGoodsAllList.size();i++){
			Arm goods = Win.vGoodsAllList.get(i);
			if((goods.imgID+40) == aID) return true;
		}
		return false;
	}
	/**
	 * First bag entry of the given sub type, or null; CtrlArm uses it to find an exp item stack of
	 * sub type 18 or 19.
	 */
	public static Arm GetArmType(int vtype){
		for(int i=0;i<Win.vGoodsAllList.size();i++){
		Arm goods = Win.vGoodsAllList.get(i);
			if(goods.typeVice == vtype) return goods;
		}
		return null;
	}
	/*  雇佣兵经验总和  */
	public static int GetArmYBUSENum(int type){
		// Total exp held in the bag as items: IDs 159..163 (skill) or 164..168 (YB) are worth 1 to
		// 5 each, times their stack size, and other IDs add 0. Example: 3 of ID 161 and 2 of ID
		// 163 give 9+10 = 19.
		int okexp=0;
		for(int i=0;i<Win.vGoodsAllList.size();i++){
			Arm arm = Win.vGoodsAllList.get(i);
			int exp=0;
			switch(type){
				case USENUM_SKILL:
					switch(arm.ID){
						case 159:
							exp = 1;
							break;
						case 160:
							exp = 2;
							break;
						case 161:
							exp = 3;
							break;
						case 162:
							exp = 4;
							break;
						case 163:
							exp = 5;
							break;
					}
					okexp+=arm.num.GetValue()*exp;
					break;
				case USENUM_YB:
					switch(arm.ID){
						case 164:
							exp = 1;
							break;
						case 165:
							exp = 2;
							break;
						case 166:
							exp = 3;
							break;
						case 167:
							exp = 4;
							break;
						case 168:
							exp = 5;
							break;
					}
					okexp+=arm.num.GetValue()*exp;
					break;
			}
		}
		return okexp;
	}
	/**
	 * Stack size of the first entry with ID aID, or 0; later entries with the same ID are not
	 * counted.
	 */
	public static int GetArmIdNum(int aID){
		for(int i=0;i<Win.vGoodsAllList.size();i++){
			Arm goods = Win.vGoodsAllList.get(i);
			if(goods.ID == aID) return goods.num.GetValue();
		}
		return 0;
	}
	public static void UseArmIdNum(int aID){ UseArmIdNum(aID, 1); }
	/* 使用物品 */
	public static void UseArmIdNum(int aID, int num){
		// Takes num from matching entries whose stack is positive; when one reaches 0 or below it
		// is removed and the search stops.
		ArrayList list = Win.vGoodsAllList;
		for(int i=0;i<list.size();i++){
			Arm goods = Win.vGoodsAllList.get(i);
			if(goods.ID == aID && goods.num.GetValue() > 0){
				goods.num.SetValue(-num);
				if(goods.num.GetValue() <= 0){
					Win.vGoodsAllList.remove(i--);
					break;
				}
			}
		}
	}
	public static int selectHCtypeSrc;
	public static int selectHCtypeObj;
	/**
	 * Combines YB cards of selectHCtypeSrc into one card of selectHCtypeObj, with HCui having set
	 * both types beforehand. At least 3 cards must be held and Win.SDcount must be positive;
	 * ServerValue.serverValueHCYBNUM cards are used and SDcount drops by one.
	 */
	public static void CtrlHC(){
		int num = getHCTypeNum(selectHCtypeSrc);
		if(num < 3){
			SoftMessage.AddMessage("佣兵卡数量不足!");
			return;
		}
		if(Win.SDcount <= 0){
			return;
		}
		UseHCArmIdNum(selectHCtypeSrc, ServerValue.serverValueHCYBNUM, selectHCtypeObj);
		Win.SDcount--;
	}
	/**
	 * Total stack size over all bag entries of one sub type.
	 */
	public static int getHCTypeNum(int type){
		int num=0;
		for(int i=0;i<Win.vGoodsAllList.size();i++){
			Arm goods = Win.vGoodsAllList.get(i);
			if(goods.typeVice == type){
				num+=goods.num.GetValue();
			}
		}
		return num;
	}
	/**
	 * Checks the total first, then takes one card at a time, num times, from the first matching
	 * entry with stock, and grants the target card after that. Example: num 3 with stacks of 2 and
	 * 5 empties the first and leaves 4 in the second.
	 */
	public static void UseHCArmIdNum(int srcType,int num,int objType){
		int numMax = getHCTypeNum(srcType);
		if(numMax < num){
			SoftMessage.AddMessage("数量不足!");
			return;
		}
		for(int m=0;m<num;m++)
		for(int i=0;i<Win.vGoodsAllList.size();i++){
			Arm goods = Win.vGoodsAllList.get(i);
			if(goods.typeVice == srcType && goods.num.GetValue() > 0){
				goods.num.SetValue(-1);
				if(goods.num.GetValue() <= 0){
					Win.vGoodsAllList.remove(i--);
				}
				break;
			}
		}
		getYBCard(objType);
	}
	/**
	 * Grants a random card of the tier through a GameBounds reward string. For YB5 the card is
	 * given only when a Win.GetRandom(0, 100) roll is below ServerValue.serverValueHCYB5BFB;
	 * otherwise random M and Z amounts are granted instead and the method returns. Asking for YB2
	 * also takes one from Win.getHCYBValueMax while it is positive.
	 */
	public static void getYBCard(int type) {
		int aid = getYB(type);
		if(aid != -1){
			switch(type){
				case TYPEVICE_YB5:
					if(Win.GetRandom(0, 100) >= ServerValue.serverValueHCYB5BFB){
						GameBounds gb = new GameBounds("M"+Win.GetRandom(1000, 15000)+",Z"+Win.GetRandom(5, 50));
						gb.addToPlayBounds(true);
						return;
					}
					break;
			}
			
			GameBounds gb = new GameBounds("A"+aid+"+1");
			gb.addToPlayBounds(true);
		}
		if(type == TYPEVICE_YB2 && Win.getHCYBValueMax.GetValue() > 0)
			Win.getHCYBValueMax.SetValue(-1);
	}
	/**
	 * Sets the source to the entry's tier and the target to the next tier; YB4 and YB5 both become
	 * YB4 to YB5. For other sub types the source becomes their sub type and the target keeps its
	 * old value.
	 */
	public static void HCui(Arm arm) {
		selectHCtypeSrc = arm.typeVice;
		switch(arm.typeVice){
			case TYPEVICE_YB1:
				selectHCtypeObj=TYPEVICE_YB2;
				break;
			case TYPEVICE_YB2:
				selectHCtypeObj=TYPEVICE_YB3;
				break;
			case TYPEVICE_YB3:
				selectHCtypeObj=TYPEVICE_YB4;
				break;
			case TYPEVICE_YB4:
				selectHCtypeSrc = TYPEVICE_YB4;
				selectHCtypeObj = TYPEVICE_YB5;
				break;
			case TYPEVICE_YB5:
				selectHCtypeSrc = TYPEVICE_YB4;
				selectHCtypeObj = TYPEVICE_YB5;
				break;
		}
	}
	/**
	 * Diamond cost per target tier; types outside YB1..YB5 cost 20.
	 */
	public static int getUseDiamond(int objtype) {
		int uDiamond=20;
		switch(objtype){
			case TYPEVICE_YB1:
				uDiamond=10;
				break;
			case TYPEVICE_YB2:
				uDiamond=30;
				break;
			case TYPEVICE_YB3:
				uDiamond=70;
				break;
			case TYPEVICE_YB4:
				uDiamond=250;
				break;
			case TYPEVICE_YB5:
				uDiamond=50;
				break;
		}
		return uDiamond;
	}
	/**
	 * 使用物品 (开启宝箱 / 经验道具 / 设置合成类型)
	 * */
	public static final void UseArm(Arm arm){
		// Types 0 to 3 only select combine types, boxes grant exp or fixed rewards by sub type,
		// and type 6 boxes roll a mixed reward. Sub types 18 and 19 turn the whole stack into exp
		// without removing it, so the caller must take the stack away afterwards, as CtrlArm does.
		if(arm == null) return;
		switch(arm.typeMain){
			case TYPE_MAIN_USE:
			case TYPE_MAIN_ARM:
			case TYPE_MAIN_YBK:
			case TYPE_MAIN_YB:
				HCui(arm);
				break;
			case TYPE_MAIN_BOX:{
				int exp=0;
				int okexp;
				int aid;
				switch(arm.typeVice){
					case 18:
						switch(arm.ID){
							case 159:
								exp = 1;
								break;
							case 160:
								exp = 2;
								break;
							case 161:
								exp = 3;
								break;
							case 162:
								exp = 4;
								break;
							case 163:
								exp = 5;
								break;
						}
						// Example: 4 of ID 161 add 4*3 = 12 skill exp; an ID outside 159..163 adds
						// 0.
						okexp = arm.num.GetValue()*exp;
						Win.expYBSK.SetValue(okexp);
						SoftMessage.AddMessage("获得佣兵技能经验"+okexp);
						break;
					case 19:
						switch(arm.ID){
							case 164:
								exp = 1;
								break;
							case 165:
								exp = 2;
								break;
							case 166:
								exp = 3;
								break;
							case 167:
								exp = 4;
								break;
							case 168:
								exp = 5;
								break;
						}
						okexp = arm.num.GetValue()*exp;
						Win.expYB.SetValue(okexp);
						SoftMessage.AddMessage("获得佣兵经验"+okexp);
						break;
					case 31:
						aid = getYB(TYPEVICE_YB2);
						if(aid != -1){
							new GameBounds("A"+aid+"+1").addToPlayBounds(true);
						}
						break;
					case 32:
						aid = getYB(TYPEVICE_YB3);
						if(aid != -1){
							new GameBounds("A"+aid+"+1").addToPlayBounds(true);
						}
						break;
					case 33:
						aid = getYB(TYPEVICE_YB4);
						if(aid != -1){
							new GameBounds("A"+aid+"+1").addToPlayBounds(true);
						}
						break;
					case 34:
						new GameBounds("Z100").addToPlayBounds(true);
						break;
					case 35:
						new GameBounds("M50000").addToPlayBounds(true);
						break;
					case 36:
						new GameBounds("P50000").addToPlayBounds(true);
						break;
					case 37:
						new GameBounds("T50").addToPlayBounds(true);
						break;
					case 38:
						new GameBounds("E50000").addToPlayBounds(true);
						break;
				}
				break;
			}
			case TYPE_MAIN_BBX:{
				int rnd = Win.GetRandom(0, 100);
				int YBBFB = 3;
				new GameBounds();
				String txt = "";
				switch(arm.typeVice){
					case 39:{
						// The card is drawn before the roll, so Win.getYB is replaced even when
						// the rare branch is not taken.
						int aid = getYB(0);
						// A roll below YBBFB gives only the card; otherwise money, some ID 176
						// items, and either a second card on a roll below 10 or exp items of the
						// box's rank.
						if(rnd < YBBFB){
							txt += "A"+aid+"+1";
						}else{
							txt += "M"+Win.GetRandom(5000, 10000);
							txt += ",A176+"+Win.GetRandom(1, 2);
							if(Win.GetRandom(0, 100) < 10){
								txt += ",A"+getYB(0)+"+1";
							}else{
								txt += ",A164+"+Win.GetRandom(1, 5);
							}
						}
						new GameBounds(txt).addToPlayBounds(true);
						break;
					}
					case 40:{
						int aid = getYB(1);
						if(rnd < YBBFB){
							txt += "A"+aid+"+1";
						}else{
							txt += "M"+Win.GetRandom(8000, 12000);
							txt += ",A176+"+Win.GetRandom(1, 3);
							if(Win.GetRandom(0, 100) < 10){
								txt += ",A"+getYB(1)+"+1";
							}else{
								txt += ",A165+"+Win.GetRandom(1, 5);
							}
						}
						new GameBounds(txt).addToPlayBounds(true);
						break;
					}
					case 41:{
						int aid = getYB(2);
						if(rnd < YBBFB){
							txt += "A"+aid+"+1";
						}else{
							txt += "M"+Win.GetRandom(10000, 20000);
							txt += ",A176+"+Win.GetRandom(1, 4);
							// The higher boxes give the extra card on a roll below 5 instead of
							// 10.
							if(Win.GetRandom(0, 100) < 5){
								txt += ",A"+getYB(2)+"+1";
							}else{
								txt += ",A166+"+Win.GetRandom(1, 5);
							}
						}
						new GameBounds(txt).addToPlayBounds(true);
						break;
					}
					case 42:{
						int aid = getYB(3);
						if(rnd < YBBFB){
							txt += "A"+aid+"+1";
						}else{
							txt += "M"+Win.GetRandom(20000, 40000);
							txt += ",A176+"+Win.GetRandom(1, 6);
							if(Win.GetRandom(0, 100) < 5){
								txt += ",A"+getYB(3)+"+1";
							}else{
								txt += ",A167+"+Win.GetRandom(1, 5);
							}
						}
						new GameBounds(txt).addToPlayBounds(true);
						break;
					}
					// Sub types 43..47 each pair a skill exp item (159..163) and a YB exp item
					// (164..168) of the same rank with a money amount that grows with the box.
					case 43:
						txt += "A159+"+Win.GetRandom(1, 5);
						txt += ",A164+"+Win.GetRandom(1, 5);
						txt += ",M"+Win.GetRandom(1000, 5000);
						new GameBounds(txt).addToPlayBounds(true);
						break;
					case 44:
						txt += "A160+"+Win.GetRandom(1, 5);
						txt += ",A165+"+Win.GetRandom(1, 5);
						txt += ",M"+Win.GetRandom(3000, 8000);
						new GameBounds(txt).addToPlayBounds(true);
						break;
					case 45:
						txt += "A161+"+Win.GetRandom(1, 5);
						txt += ",A166+"+Win.GetRandom(1, 5);
						txt += ",M"+Win.GetRandom(10000, 15000);
						new GameBounds(txt).addToPlayBounds(true);
						break;
					case 46:
						txt += "A162+"+Win.GetRandom(1, 5);
						txt += ",A167+"+Win.GetRandom(1, 5);
						txt += ",M"+Win.GetRandom(20000, 30000);
						new GameBounds(txt).addToPlayBounds(true);
						break;
					case 47:
						txt += "A163+"+Win.GetRandom(1, 5);
						txt += ",A168+"+Win.GetRandom(1, 5);
						txt += ",M"+Win.GetRandom(30000, 55000);
						new GameBounds(txt).addToPlayBounds(true);
						break;
				}
				break;
			}
		}
	}
	/**
	 * Runs a gold (ltype 0) or diamond (ltype 1) draw of num pulls with the LotteryConfig costs
	 * and reward IDs. Affordability is checked before anything is charged. Pulls below 10 grant
	 * each reward at once, while 10 pulls gather the rewards and show them in one message.
	 */
	public static final void CtrlLotteryDraw(int ltype,int money,int num){
			int rid=0,i=0;
		switch(ltype){
			case 0:
				rid = lottery.LotteryJinbi_1Reward;
				i = lottery.costL1.Gold;
				if(num == 10){
					i = lottery.costL10.Gold;
					rid = lottery.LotteryJinbi_10Reward;
				}
				if(Win.costGold.GetValue() < i){
					SoftMessage.AddMessage("金钱不足!");
					break;
				}
				// Gold draws also spend Win.luckDrawA, one per pull.
				if(Win.luckDrawA.GetValue() < num){
					SoftMessage.AddMessage("次数不足!");
					break;
				}
				Win.costGold.SetValue(-i);
				Win.luckDrawA.SetValue(-num);
				if(num < 10){
					for(int k=0;k<num;k++){
						Reward rd = new Reward(rid);
						rd.getReward();
					}
				}else{
					// resetReward empties the batch before the ten rewards are added to it.
					Reward.resetReward();
					for(int k=0;k<10;k++){
						Reward r = new Reward(rid);
						r.getReward(false);
						Reward.addReward(r);
					}
					SoftMessage.AddMessage(new SoftMessage(Reward.getRewardList()));
				}
				
				break;
			case 1:
				// A single diamond pull is free when the draw timer is ready; it then skips both
				// the cost check and the charge, and restarts the timer.
				boolean free=false;
				if(num == 1){
					free = Win.luckDrawTime.isOK;
				}
				rid= lottery.LotteryYuanbao_1Reward;
				i = lottery.costYB1.Diamond;
				if(num == 10){
					i = lottery.costYB10.Diamond;
					rid = lottery.LotteryYuanbao_10Reward;
				}
				if(Win.costDiamond.GetValue() < i && !free){
					SoftMessage.AddMessage("元宝不足!");
					break;
				}
				if(!free)
				Win.costDiamond.SetValue(-i);
				if(free) GameSYSCount.resetLockDrawTime();
				if(num < 10){
					for(int k=0;k<num;k++){
						Reward rd = new Reward(rid);
						rd.getReward();
					}
				}else{
					Reward.resetReward();
					for(int k=0;k<10;k++){
						Reward r = new Reward(rid);
						r.getReward(false);
						Reward.addReward(r);
					}
					SoftMessage.AddMessage(new SoftMessage(Reward.getRewardList()));
				}
				
				break;
		}
	}
	/**
	 * Performs the action named by GetCTxt on entry selectArmID of the ACtype list. Actions that
	 * need no selection run first and return. The rest read the selected entry and end at
	 * GameBounds.setSaveTime unless they return early; unknown text with a valid index only sets
	 * that save time.
	 */
	public static final void CtrlArm(String GetCTxt,int selectArmID,String ACtype){
		GameTList gtList = MenuItem.getArmAllList(ACtype);
		ArrayList list = gtList.list;
		
		switch(GetCTxt){
			case "充值":
				if(MyUtil.IsVectorOut(selectArmID, list)) return;
				Vip vip = (Vip) list.get(selectArmID);
				SMS.vip = vip;
				// A VIP package with sid 2 is refused when Win.mc2 is 1.
				if(vip.RMBinfo.sid == 2 && Win.mc2.GetValue() == 1){
					SoftMessage.AddMessage("已购买!");
					return;
				}
				SMS.SetSendInfo("08");
				Win.smsStart = true;
				return;
			case "一键卸下":
				// Moves every equipped item back into the bag and empties its slot.
				for(int i=0;i<Win.role.armList.size();i++){
					Arm rta = Win.role.armList.get(i);
					if(rta != null){
						Win.role.armList.set(i, null);
						AddGoods(rta);
					}
				}
				return;
			case "一键装备":
				int[] typeList = new int[6];
				typeList[0]=TYPE_EQUIP_101;
				typeList[1]=TYPE_EQUIP_102;
				typeList[2]=TYPE_EQUIP_103;
				typeList[3]=TYPE_EQUIP_104;
				typeList[4]=TYPE_EQUIP_105;
				typeList[5]=TYPE_EQUIP_106;
				// For each slot, equips the highest-power item of its sub type from the list when
				// the slot is empty or holds weaker gear; replaced gear goes back to the bag.
				for(int i=0;i<typeList.length;i++){
					int aType= i;
					Arm roleArm = Win.role.armList.get(aType);
					Arm powerArm = getPowerArmInList(list,typeList[i]);
					if(powerArm != null){
						if(roleArm == null){
							Win.role.armList.set(aType, powerArm);
							Win.vGoodsAllList.remove(powerArm);
						}
						else if(roleArm.getEquipPower() < powerArm.getEquipPower()){
							Win.role.armList.set(aType, powerArm);
							Win.vGoodsAllList.remove(powerArm);
							AddGoods(roleArm);
						}
							
					}
				}
				return;
		}
		
		// The display selection is cleared before the index check, so an out-of-range index leaves
		// it null.
		switch(GetCTxt){
			case "显示1":
				Win.goodsArmList = null;
				break;
			case "显示2":
				Win.goodsArmRole = null;
				break;
		}
		
		if(MyUtil.IsVectorOut(selectArmID, list)) return;
		Arm arm = (Arm) list.get(selectArmID);
		int index=-1;
		if(arm != null)
		index = getRoleArmLocal(arm);
		switch(GetCTxt){
			case "显示1":
				Win.goodsArmList = arm;
				break;
			case "显示2":
				Win.goodsArmRole = arm;
				break;
			case "使用经验书":
				arm.useArm();
				UseArmIdNum(arm.ID, 1);
				break;
			case "使用":
				if(arm.isUse()){
					arm.useArm();
					UseArmIdNum(arm.ID, 1);
				}
				break;
			// Puts the item into the slot for its sub type and returns any gear already there to
			// the bag; items that fit no slot are ignored.
			case "装备":
				if(isRoleArmLocal(index)){
				Arm rArm = Win.role.armList.get(index);
				Win.role.armList.set(getRoleArmLocal(arm), arm);
				Win.vGoodsAllList.remove(arm);
				if(rArm != null)
				AddGoods(rArm);
				}
				break;
			case "合成":
				HCui(arm);
				break;
			case "购买":
				// Buying needs enough diamonds, a non-negative price and a remaining purchase
				// count; the item is granted before the diamonds are charged.
				if(Win.costDiamond.GetValue() < arm.priceGet.GetValue()){
					Win.GameToMsg(11);
					return;
				}
				if(arm.priceGet.GetValue() >= 0){
					if(arm.getNum.GetValue() > 0){
						arm.getNum.SetValue(-1);
					}else{
						SoftMessage.AddMessage("次数不足!");
						return;
					}
					GameBounds gb = new GameBounds("I"+arm.ID+"+1");
					gb.addToPlayBounds(true);
					Win.costDiamond.SetValue(-arm.priceGet.GetValue());
				}else{
					return;
				}
				break;
			case "强化":
				switch(arm.typeVice){
					case TYPE_EQUIP_101:case TYPE_EQUIP_102:case TYPE_EQUIP_103:case TYPE_EQUIP_104:case TYPE_EQUIP_105:case TYPE_EQUIP_106:{
						// Equipment upgrades here always succeed; gold comes from getLevelUpMoney,
						// and level may not pass the player level.
						int money = arm.getLevelUpMoney();
						if(Win.costGold.GetValue() < money){
							Win.GameToMsg(1);
							return;
						}
						if(arm.level >= Win.level.GetValue()){
							Win.GameToMsg(12);
							return;
						}
						
						arm.level++;
						Win.costGold.SetValue(-money);
						MissionDay.chick(MissionDay.TYPE_POWERARM);
						Welfare.setActiveOK(Welfare.ACTIVE_ARM);
						break;
					}
					case TYPEVICE_YB1:case TYPEVICE_YB2:case TYPEVICE_YB3:case TYPEVICE_YB4:case TYPEVICE_YB5:// 佣兵卡
						switch(arm.getYBState()){
							case 0://激活
								// Activation uses one card of ID getUseCCID().
								if(GetArmIdNum(arm.getUseCCID()) > 0){
									arm.activation = ACTIVATION_OK;
									UseArmIdNum(arm.getUseCCID());
								}else{
									SoftMessage.AddMessage("缺少{1"+arm.name+"}佣兵卡! 可先召唤免费佣兵!");
								}
								break;
							case 1://升级
								if(arm.level >= Win.level.GetValue()){
									Win.GameToMsg(12);
									return;
								}
								int lvaID = arm.getArmYBLevelID();
								new Arm(lvaID);
								int needNum = arm.getArmYBLevelUseNum();
								int haveNum = Win.expYB.GetValue();
								if(haveNum >= needNum){
									arm.level++;
									MissionDay.chick(MissionDay.TYPE_BBLEVEL);
									Welfare.setActiveOK(Welfare.ACTIVE_YB);
									if(needNum > 0)Win.expYB.SetValue(-needNum);
									break;
								}else{
									// When exp is short, the first stack of sub type 19 is turned
									// into exp and removed without levelling, so the action must
									// be repeated; the shortage message shows only when no such
									// stack exists.
									Arm uArm = GetArmType(19);
									if(uArm != null){
										UseArm(uArm);
										UseArmIdNum(uArm.ID, uArm.num.GetValue());
										break;
									}
								}
								SoftMessage.AddMessage("佣兵经验不足! 可在时空幻境获取!");
								break;
							case 2://升星
								// Star-up at levels 19, 39 and so on needs ss+1 cards; level 19
								// needs 1 card and moves to level 20, star tier 1.
								int needNum2 = arm.getArmSS() + 1;
								int haveNum2 = GetArmIdNum(arm.getUseCCID());
								if(haveNum2 >= needNum2){
									arm.level++;
									UseArmIdNum(arm.getUseCCID(),needNum2);
									SoftMessage.AddMessage("升星成功!");
								}else{
									SoftMessage.AddMessage("缺少{1"+arm.name+"}佣兵卡!");
								}
								break;
						}
						break;
					case TYPE_EQUIP_201:{// 神器
						int lvaID2 = arm.getArmGODLevelID();
						new Arm(lvaID2);
						int needNum2A = arm.getArmGODLevelNum();
						int haveNum2A = GetArmIdNum(lvaID2);
						// An artifact that is not yet activated spends its fragments only on
						// activation; levelling takes another call with fresh fragments.
						if(arm.activation == ACTIVATION_NO){
							if(haveNum2A >= needNum2A){
								if(arm.activation == ACTIVATION_NO)arm.activation = ACTIVATION_OK;
								UseArmIdNum(lvaID2,needNum2A);
								SoftMessage.AddMessage("激活成功!");
							}
							return;
						}
						if(haveNum2A >= needNum2A){
							UseArmIdNum(lvaID2, needNum2A);
							arm.level++;
							SoftMessage.AddMessage(SoftMessage.MSG_LEVELUP);
						}
						break;
					}
				}
				break;
			case "激活":
				// actTime above 10 is read as a threshold on total game minutes, otherwise as a
				// required VIP level; an entry already active just passes the checks.
				int gameTimeM = GameTimes.getGameAllTime('m');
				if(arm.actTime > 10){
					int okTime = gameTimeM-arm.actTime;
					if(okTime < 0){
						SoftMessage.AddMessage("条件还未达到!");
						break;
					}
				}else{
					if(Win.vip.GetValue() < arm.actTime){
						SoftMessage.AddMessage("条件还未达到!");
						break;
					}
				}
				if(arm.activation == ACTIVATION_NO){
					arm.activation = ACTIVATION_OK;
					SoftMessage.AddMessage("成功激活"+arm.name);
				}
				break;
			case "召唤":
				// At most 4 summoned units, and YB5 cards cannot be summoned; one card is used and
				// the unit appears at the role's map position.
				if(Win.npcType3Num < 4){
					if(arm.typeVice == TYPEVICE_YB5){
						SoftMessage.AddMessage("不可召唤!");
						return;
					}
					UseArmIdNum(arm.ID); //召唤兵卡
					// 产生召唤佣兵
					float mx = Win.role.mapx;
					float my = Win.role.mapy;
					Win.addNpcTT(getCardToSpriteID(arm.ID),mx, my,null,Plays.ETYPE_ATK_NPC,0, Animation.TYPE2_NO);
					Win.AddAttackNum(1,Win.map.x+mx,Win.map.y+my, 0,0, 3, 0.0f);
				}else{
					SoftMessage.AddMessage("已达到上限数量!");
				}
				break;
			case "强化技能":{
				// Same pattern as YB levelling, but against Win.expYBSK and sub type 18 items,
				// with the role's skill list refreshed after each level.
				if(arm.levelsk >= Win.level.GetValue()){
					Win.GameToMsg(12);
					return;
				}
				int lvaID = arm.getArmYBSKLevelID();
				new Arm(lvaID);
				int needNum = arm.getArmYBSKLevelNum();
				int haveNum = Win.expYBSK.GetValue();
				if(haveNum >= needNum){
					arm.levelsk++;
					Win.role.getYBSkillList();
					if(needNum > 0)Win.expYBSK.SetValue(-needNum);
					break;
				}
				Arm uArm = GetArmType(18);
				if(uArm != null){
					UseArm(uArm);
					UseArmIdNum(uArm.ID, uArm.num.GetValue());
					break;
				}
				SoftMessage.AddMessage("技能经验不足!");
				break;
			}
			case "装备神器":
				if(arm.activation != ACTIVATION_OK){
					SoftMessage.AddMessage("请先激活!");
					break;
				}
				// Unbinds whatever artifact this role already holds, so only the new one stays
				// bound to it.
				for(int i=0;i<list.size();i++){
					Arm ta = (Arm) list.get(i);
					if(ta.activationRoleID == Win.role.npcID){
						ta.activationRoleID = -1;
					}
				}
				arm.activationRoleID = Win.role.npcID;
				break;
		}
		
		//纪录时间
		GameBounds.setSaveTime();
	}

	/**
	 * Returns the equipment of the given sub type with the highest power; ties go to the later
	 * entry, and a list without that type gives null. Every element is read through equip, so the
	 * list must hold equipment.
	 */
	public static final Arm getPowerArmInList(ArrayList<Arm> list,int type){
		Arm powerArm = null;
		int power = 0;
		for(int i=0; i<list.size();i++){
			Arm arm = list.get(i);
			if(arm.getEquipPower() >= power &&
					arm.getEquipType() == type){
				power = arm.getEquipPower();
				powerArm = arm;
			}
		}
		
		return powerArm;
	}
	/**
	 * 道具存储
	 */
	public static void saveArm(Arm goods,DataOutputStream dos){
		// Writes ID, stack size, typeBig and remaining purchase count as ints, then the
		// equipment's own record; loadArm reads the same order. Exceptions are caught here and not
		// passed to the caller.
		try {
			dos.writeInt(goods.ID);
			dos.writeInt(goods.num.GetValue());
			
			dos.writeInt(goods.typeBig);
			dos.writeInt(goods.getNum.GetValue());
			switch(goods.typeBig){
				case TYPE_BIG_EQUIP:
					goods.equip.save(dos);
					break;
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Rebuilds an entry from saveArm's layout. Background and animation are set again after
	 * equip.load because getColor can read the loaded quality; counts are set last because InitArm
	 * resets num to 1.
	 */
	public static Arm loadArm(DataInputStream dis) throws IOException{
		Arm arm=null;
		try {
			int aid=dis.readInt();
			int num=dis.readInt();

			int bigType=dis.readInt();
			int getNum=dis.readInt();

			arm = new Arm(aid, bigType);
			switch(arm.typeBig){
				case TYPE_BIG_EQUIP:
					arm.equip.load(dis);
					break;
			}
			arm.iconAni = iconAnis[arm.getColor()-1];
			arm.iconBack = ArmIcon.getArmIcon("bb_box0"+arm.getColor());
			
			arm.num.SetValueTo(num);
			arm.getNum.SetValueTo(getNum);
		} catch (Exception e) {
			throw e;
		}
		return arm;
	}
	/**
	 * Layout: bag size, each entry through saveArm, then level, skill level, activation and role
	 * ID for each god in godList, with no count for that part.
	 */
	public static void save(DataOutputStream dos){
		try {
			dos.writeInt(Win.vGoodsAllList.size());
			for(int i=0;i<Win.vGoodsAllList.size();i++){
				Arm goods = Win.vGoodsAllList.get(i);
				saveArm(goods,dos);
			}
			//神器的升级
			for(int i=0;i<godList.size();i++){
				Arm arm = godList.get(i);
				dos.writeInt(arm.level);
				dos.writeInt(arm.levelsk);
				dos.writeInt(arm.activation);
				dos.writeInt(arm.activationRoleID);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Replaces the bag with the stored entries, then reads god state into the existing godList, so
	 * InitData must already have built it with the same 20 entries; read errors are passed on.
	 */
	public static void load(DataInputStream dis) throws IOException{
		try {
			Win.vGoodsAllList.clear();
			int goodsMax=dis.readInt();
			for(int i=0;i<goodsMax;i++){
				Arm goods = loadArm(dis);
				Win.vGoodsAllList.add(goods);
			}
			
			//神器的升级
			for(int i=0;i<godList.size();i++){
				Arm arm = godList.get(i);
				arm.level = dis.readInt();
				arm.levelsk = dis.readInt();
				arm.activation = dis.readInt();
				arm.activationRoleID = dis.readInt();
			}
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * Advances the time of the six shared color animations; every entry of one color draws the
	 * same animation.
	 */
	public static void run(){
		for(int i=0;i<iconAnis.length;i++){
			if(iconAnis[i] != null){
				iconAnis[i].updataTime();
			}
		}
	}
	/**
	 * Sets up static tables, the six color animations (animation i+1 in slot i) and the 20 god
	 * artifacts; iconAnis is filled before the artifacts are built because InitArm reads it.
	 */
	public static void InitData(String dataFile)
	{
		AATK = new Power(1);
		lottery = new LotteryConfig(1);

		icon1 = ArmIcon.getArmIcon("bb_box01");
		int i=0;
		for(i=0;i<iconAnis.length;i++){
			iconAnis[i] = new SpineSprite("ui_beibaokuang", 1.0f);
			iconAnis[i].setAni(i+1);
		}
		
		bbList = new ArrayList<Arm>();

		godList = new ArrayList<Arm>();
		for(i=0;i<20;i++){
			Arm ta = new Arm(100001+i);
			godList.add(ta);
		}
		Vip.initVipData();
	}

	public static ArrayList<Arm> bbList;

	/**
	 * True when the item or equipment record marks it as sellable (Sell not 0).
	 */
	public boolean isSell(){
		boolean flag=false;
		switch(typeBig){
		case TYPE_BIG_ITEM:
			if(item.Sell != 0){
				flag = true;
			}
			break;
		case TYPE_BIG_EQUIP:
			if(equip.Sell != 0){
				flag = true;
			}
			break;
		}
		return flag;
	}
	/**
	 * Only plain items can be used; equipment always gives false.
	 */
	public boolean isUse(){
		boolean flag=false;
		switch(typeBig){
		case TYPE_BIG_ITEM:
			if(item.Useable != 0){
				flag = true;
			}
			break;
		}
		return flag;
	}
	/**
	 * Grants the item's UseReward and any UseExp; equipment does nothing, and callers remove the
	 * used copy themselves.
	 */
	public void useArm(){
		switch(typeBig){
		case TYPE_BIG_ITEM:
			Reward r = new Reward(item.UseReward);
			if(item.UseExp > 0){
				RoleData.AddExp(item.UseExp);
			}
			
			r.getReward();
			break;
		}
	}
	/**
	 * Full when the bag holds ArmSizeMax (60) entries or more; a stack counts as one entry.
	 */
	public static boolean IsGoodsFull(){
		return !(Win.vGoodsAllList.size() < ArmSizeMax);
	}
	public static int IsGoodsNullNum(){
		return ArmSizeMax-Win.vGoodsAllList.size();
	}
	/**
	 * state is the product ID (0 means not combinable) and actID the number of copies used. With
	 * enough copies and a free bag slot, actID copies are taken from bag index mudID and the
	 * product is added. Example: actID 3 with 5 held leaves 2; with 2 held the message says 1 is
	 * missing.
	 */
	public static void SubGoods(Arm goods, int mudID)
    {
		if(goods.state == 0){
			Win.ShowMessage("不可合成");
		}else{
			if(goods.num.GetValue() >= goods.actID){
				if(IsGoodsNullNum() > 0){
					for(int i=0;i<goods.actID;i++){ // 材料数量
						MudGoods(mudID);
						
					}
					Arm GetGoods = new Arm(goods.state);
					AddGoods(GetGoods);
					Win.ShowMessage("成功合成:"+GetGoods.name);
				}else{
					Win.ShowMessage("空间不足");
				}
			}else{
				Win.ShowMessage("材料数量缺少"+(goods.actID-goods.num.GetValue())+"个");
			}
		}
    }
	public static void AddGoods(int gID, int num)
    {
        AddGoods(gID, num, null, null, TYPE_BIG_EQUIP);
    }
    public static void AddGoods(int gID, int num, int type)
    {
    	AddGoods(gID, num, null, null, type);
    }
    /**
     * A num of 0 or less still adds one copy; each copy is a separate Arm passed through AddGoods,
     * so stackable ones merge.
     */
    public static void AddGoods(int gID, int num, String proList, String AddList, int type)
    {
    	if(num <= 0) num = 1;
        for(int i=0;i<num;i++){
        	AddGoods(gID, proList, AddList, type);
        }
    }
	public static void AddBB(int aID, Plays role)
	{
		Arm arm = new Arm(aID);
		AddBB(arm, role);
	}
	public static void AddBB(Arm arm, Plays role)
	{
		role.bbList.add(arm);
	}
	public static void AddGoods(int gID, String proList, String AddList, int type)
    {
        Arm goods = new Arm(gID, type);
        AddGoods(goods);
	}
	public static void AddGoods(int gID)
	{
		Arm goods = new Arm(gID);
		AddGoods(goods);
	}

	/**
	 * Stackable entries (and == 1) add 1 to the first bag entry with the same ID, whatever count
	 * the new Arm carries; other entries are appended with a count of at least 1. Each call also
	 * plays the reward sound and marks the save time.
	 */
	public static void AddGoods(Arm gID)
	{
		GameBounds.setSaveTime();
		GameNewSound.PlaySound("领取奖励");

		boolean Add=true;
		for(int i=0;i<Win.vGoodsAllList.size();i++){
			Arm goods = Win.vGoodsAllList.get(i);
			if(goods.ID == gID.ID && gID.and == 1){// 材料符合
				goods.num.SetValue(1);
				Add = false;
				break;
			}
		}
		if(Add){
			if(gID.num.GetValue() <= 0) gID.num.SetValueTo(1);
			Win.vGoodsAllList.add(gID);
		}
	}
	
	/**
	 * Bubble-sorts the bag by ascending ID, then refreshes each entry; bags of 0 or 1 entries are
	 * left alone.
	 */
	public static void GoodsUpdata(){
		if(Win.vGoodsAllList.size() <= 1 ) return;
		for(int i=0;i<Win.vGoodsAllList.size();i++){
			for(int j=0;j<Win.vGoodsAllList.size()-1;j++){
				Arm gID1 = Win.vGoodsAllList.get(j);
				Arm gID2 = Win.vGoodsAllList.get(j+1);
				if(gID1.ID > gID2.ID){
					Arm temp = gID1;
					Win.vGoodsAllList.set(j, gID2);
					Win.vGoodsAllList.set(j+1, temp);
				}
			}
		}
		for(int k=0;k<Win.vGoodsAllList.size();k++){
			Arm go = Win.vGoodsAllList.get(k);
			go.Updata();
		}
	}
}
