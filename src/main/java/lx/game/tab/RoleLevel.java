/*
 * Loads one row of the RoleLevel table into public fields. The constructor reads RoleLevel,
 * NeedExp, SkillSJMax, StaminaMax, EquipBaowuJJMax and SkyFindConfig, while HeroStarClass,
 * UpgradeGet, EquipPetLvMax, EnduranceMax and SecretOrderMax are not read and stay at Java's
 * default of 0.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

public class RoleLevel {
	/**
	 * 角色等级
	 */
	public int RoleLevel;
	/**
	 * 升级所需经验
	 */
	public int NeedExp;
	/**
	 * 英雄星级
	 */
	public int HeroStarClass;
	/**
	 * 技能升阶等级上限
	 */
	public int SkillSJMax;
	/**
	 * 体力上限
	 */
	public int StaminaMax;
	/**
	 * 升级所得体力*
	 */
	public int UpgradeGet;
	/**
	 * 饰品升阶等级上限
	 */
	public int EquipBaowuJJMax;
	/**
	 * 次数上限
	 */
	public int SkyFindConfig;
	/**
	 * 神兵强化等级上限*
	 */
	public int EquipPetLvMax;
	/**
	 * 耐力上限*
	 */
	public int EnduranceMax;
	/**
	 * 秘籍等级上限*
	 */
	public int SecretOrderMax;
	
	/**
	 * 构造函数
	 * 
	 * @param id
	 *            行号
	 */
	public RoleLevel(int id) {
		// The table is looked up by name on each construction, and id picks the row for every
		// column read below.
		FinalData fd = FinalDataTable.getData("RoleLevel");
		RoleLevel = fd.getTabDataInt(id, "RoleLevel");
		NeedExp = fd.getTabDataInt(id, "NeedExp");
		SkillSJMax = fd.getTabDataInt(id, "SkillSJMax");
		StaminaMax = fd.getTabDataInt(id, "StaminaMax");
		EquipBaowuJJMax = fd.getTabDataInt(id, "EquipBaowuJJMax");
		SkyFindConfig = fd.getTabDataInt(id, "SkyFindConfig");
	}
}
