/*
 * Keeps one shared FinalData per game table, keyed by table name. initTable fills an instance from
 * its .tab file, and getData maps a name string to its instance. Classes emitted by
 * FinalData.createJAVA reach their table through getData.
 */
package lx.game;

public class FinalDataTable {
	/**
	 * Each instance is built with the empty no-argument constructor, so its table holds nothing
	 * until initTable or setData fills it.
	 */
	public static FinalData Tab_AttributePlan = new FinalData();
	public static FinalData Tab_Cost = new FinalData();
	public static FinalData Tab_Equip = new FinalData();
	public static FinalData Tab_EquipQuality = new FinalData();
	public static FinalData Tab_FightChapter = new FinalData();
	public static FinalData Tab_FightMap = new FinalData();
	public static FinalData Tab_FightNormal = new FinalData();
	public static FinalData Tab_Get = new FinalData();
	public static FinalData Tab_Hero = new FinalData();
	public static FinalData Tab_HeroAdvancePlan = new FinalData();
	public static FinalData Tab_Item = new FinalData();
	public static FinalData Tab_MonsterGroup = new FinalData();
	public static FinalData Tab_Power = new FinalData();
	public static FinalData Tab_Reward = new FinalData();
	public static FinalData Tab_RewardPool = new FinalData();
	public static FinalData Tab_RoleLevel = new FinalData();
	public static FinalData Tab_Story = new FinalData();
	public static FinalData Tab_TreasureAdvancePlan = new FinalData();
	public static FinalData Tab_LevelAttri = new FinalData();
	public static FinalData Tab_Skill = new FinalData();
	public static FinalData Tab_Achievement= new FinalData();
	public static FinalData Tab_ActivityFund= new FinalData();
	public static FinalData Tab_ActivityLevel= new FinalData();
	public static FinalData Tab_ActivitySign= new FinalData();
	public static FinalData Tab_Shop= new FinalData();
	public static FinalData Tab_Recharge= new FinalData();
	public static FinalData Tab_Effect= new FinalData();
	public static FinalData Tab_Buff= new FinalData();
	public static FinalData Tab_Global= new FinalData();
	public static FinalData Tab_ChallengeBoss= new FinalData();
	public static FinalData Tab_ChallengeMonster= new FinalData();
	public static FinalData Tab_ChallengeTower= new FinalData();
	public static FinalData Tab_SkillLevel= new FinalData();
	public static FinalData Tab_HitDamage= new FinalData();
	public static FinalData Tab_VipLevel= new FinalData();
	public static FinalData Tab_LotteryConfig = new FinalData();
	/**
	 * Each name is both a getData key and the base name of the .tab file that initTable reads. A
	 * new table therefore needs a field, a constant here and a case in getData.
	 */
	public static final String ATTRIBUTEPLAN = "AttributePlan";
	/**商店表*/
	public static final String Shop="Shop";
	/**成就表*/
	public static final String Achievement="Achievement";
	/**基金表*/
	public static final String ActivityFund="ActivityFund";
	/**升级等级*/
	public static final String ActivityLevel="ActivityLevel";
	/**签到表*/
	public static final String ActivitySign="ActivitySign";
	public static final String Buff="Buff";
	/**花费表*/
	public static final String COST = "Cost";
	/**挑战首领表*/
	public static final String ChallengeBoss="ChallengeBoss";
	/**挑战小怪*/
	public static final String ChallengeMonster="ChallengeMonster";
	/**挑战塔*/
	public static final String ChallengeTower="ChallengeTower";
	/**装备表 */
	public static final String EQUIP = "Equip";
	/**装备品质表*/
	public static final String EQUIPQUALITY = "EquipQuality";
	/**特效*/
	public static final String Effect="Effect";
	public static final String FIGHTMAP = "FightMap";
	/**正常章节*/
	public static final String FIGHTNORMAL="FightNormal";
	/**挑战章节*/
	public static final String FIGHTCHAPTER="FightChapter";
	public static final String GET = "Get";
	public static final String Global = "Global";
	/**英雄表*/
	public static final String HERO = "Hero";
	/**英雄升级*/
	public static final String HEROADVANCEPLAN = "HeroAdvancePlan";
	/**伤害*/
	public static final String HitDamage="HitDamage";
	/**物品表*/
	public static final String ITEM = "Item";
	/**经验表*/
	public static final String LEVELATTRI = "LevelAttri";
	/**抽卡*/
	public static final String LotteryConfig = "LotteryConfig";
	/**怪物组*/
	public static final String MONSTERGROUP = "MonsterGroup";
	public static final String POWER = "Power";
	/**奖励表*/
	public static final String REWARD = "Reward";
	public static final String REWARDPOOL = "RewardPool";
	/**热血等级 */
	public static final String ROLELEVEL = "RoleLevel";
	/**充值*/
	public static final String Recharge="Recharge";
	/**故事表*/
	public static final String STORY = "Story";
	/**技能表*/
	public static final String Skill = "Skill";
	public static final String SkillLevel= "SkillLevel";	
	/**宝物等级*/
	public static final String TREASUREADVANCEPLAN = "TreasureAdvancePlan";
	/**Vip*/
	public static final String VipLevel="VipLevel";
	/**
	 * The same string picks the shared instance and, inside initTab, the file
	 * DATA_PATH/tab/<name>.tab. Calling it again replaces that instance's items with the newly
	 * read lines.
	 */
	public static void initTable(String name){
		FinalData tab= getData(name);
		tab.initTab(name);
	}
	
	public static  void initAllTable(){
		
	}

	/**
	 * Each of the 36 names returns the field whose suffix matches it. A null name throws
	 * NullPointerException, because a switch on a String dereferences it.
	 */
	public static FinalData getData(String tabName) {
		switch (tabName) {
		// Cases are matched with String.equals, so their order does not matter and letter case
		// must match exactly.
		case Achievement:
			return Tab_Achievement;
		case FIGHTMAP:
			return Tab_FightMap;
		case FIGHTNORMAL:
			return Tab_FightNormal;
		case FIGHTCHAPTER:
			return Tab_FightChapter;
		case MONSTERGROUP:
			return Tab_MonsterGroup;
		case HERO:
			return Tab_Hero;
		case COST:
			return Tab_Cost;
		case TREASUREADVANCEPLAN:
			return Tab_TreasureAdvancePlan;
		case EQUIP:
			return Tab_Equip;
		case STORY:
			return Tab_Story;
		case ITEM:
			return Tab_Item;
		case HEROADVANCEPLAN:
			return Tab_HeroAdvancePlan;
		case POWER:
			return Tab_Power;
		case ROLELEVEL:
			return Tab_RoleLevel;
		case REWARD:
			return Tab_Reward;
		case GET:
			return Tab_Get;
		case EQUIPQUALITY:
			return Tab_EquipQuality;
		case ATTRIBUTEPLAN:
			return Tab_AttributePlan;
		case LEVELATTRI:
			return Tab_LevelAttri;
		case Skill:
			return Tab_Skill;
		case REWARDPOOL:
			return Tab_RewardPool;
		case ActivityFund:
			return Tab_ActivityFund;
		case ActivityLevel:
			return Tab_ActivityLevel;
		case ActivitySign:
			return Tab_ActivitySign;
		case Shop:
			return Tab_Shop;
		case Recharge:
			return Tab_Recharge;
		case Effect:
			return Tab_Effect;
		case Buff:
			return Tab_Buff;
		case Global:
			return Tab_Global;
		case ChallengeBoss:
			return Tab_ChallengeBoss;
		case ChallengeMonster:
			return Tab_ChallengeMonster;
		case ChallengeTower:
			return Tab_ChallengeTower;
		case SkillLevel:
			return Tab_SkillLevel;
		case HitDamage:
			return Tab_HitDamage;
		case VipLevel:
			return Tab_VipLevel;
		case LotteryConfig:
			return Tab_LotteryConfig;
		}
		
		// Returned for any name that no case matches, including the same name in different letter
		// case.
		return null;
	}
}
