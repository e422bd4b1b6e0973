/*
 * Holds one pet entry (id, whether obtained, level, skill), plus static lists shared by all
 * entries.
 */
package lx.game;

import java.util.ArrayList;

/**
 * 宝宝类数据
 *
 */
public class GameBB {
	/**
	 * 宝宝组
	 */
	public static ArrayList<Arm> BBList = new ArrayList<Arm>();
	
	/**
	 * 宝宝的base数据信息
	 */
	public static FinalData data;
	
	public int id;
	public boolean isGet;/*已经获得*/
	public int level;
 	public int skillId;
	public GameBB(int id){
		this.id=id;
	}
}
