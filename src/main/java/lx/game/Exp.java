/*
 * Keeps one RoleLevel record per level, taken from the RoleLevel table, and answers per-level
 * limits and experience requirements. Lookups clamp the level into the loaded range and return
 * null or 0 when nothing is loaded.
 */
package lx.game;

import java.util.ArrayList;

import lx.game.tab.RoleLevel;

/**
*经验管理
*/
public class Exp {
	public static FinalData data;
	public static int LevelMax = 100;
	
	public static ArrayList<Exp> listExp = new ArrayList<Exp>();
	public RoleLevel rl;
	
	public static void InitData(String dataFile) {
		// Each call appends one entry per table column, taking row ids from itemsSID starting at
		// offset 4. A list position is the level index.
		FinalData fd = FinalDataTable.getData("RoleLevel");
		
		for (int i = 0; i < fd.col; i++) {
			int rlid = fd.itemsSID[i+4];
			RoleLevel rl = new RoleLevel(rlid);
			Exp e = new Exp();
			e.rl = rl;
			listExp.add(e);
		}
		
		
		
	}
	
	/**获取Exp对象*/
	public static Exp getExp(int level){
		Exp exp = null;
		if(listExp.size()==0){
			return null;
		}else{
			// Clamping: level -3 gives entry 0, and a level past the end gives the last entry.
			if(level<0){level=0;}
			if(level>listExp.size()-1){
				level = listExp.size()-1;
			}
			exp = listExp.get(level);
		}
		
		return exp;
	}
	
	/**获取对应等级的精力上限*/
	public static int getPowMaxLevel(int level){
		Exp e = getExp(level);
		return e==null?0:e.rl.StaminaMax;
	}
	
	/**获取对应等级的宝物上限*/
	public static int getGodMaxLevel(int level){
		Exp e = getExp(level);
		return e==null?0:e.rl.EquipBaowuJJMax;
	}
	
	/**获取对应等级的技能上限*/
	public static int getSkillMaxLevel(int level){
		Exp e = getExp(level);
		return e==null?0:e.rl.SkillSJMax;
	}
	
	/**获取升级所需的经验(当前Win.level)*/
	public static int GetNextExp(){
		// Uses the player's current level held in Win.level.
		return GetNextExp(Win.level.GetValue());
	}
	/**获取升级所需的经验(level)*/
	public static int GetNextExp(int level1){
		if(listExp.size()==0){
			return 0;
		}else{
			if(level1<0){level1=0;}
			if(level1>listExp.size()-1){
				level1 = listExp.size()-1;
			}
			Exp e = listExp.get(level1);
			return e.rl.NeedExp;
		}

	}
}
