/*
 * Records one floating combat number or effect with its position, value, animation ids, angle and
 * offsets. Every instance gets a hash from a shared counter that advances on each construction.
 */
package lx.game;

public class AttackNum {
	public float x;
	public float y;
	public int num;
	public int aniID;
	public int aniIDX;// 动画ID轴
	public int ta;
	public int alp = 100;
	public int mir = 0;
	public int hash;
	public float arc;
	public float tb;
	public float offx, offy;
	public int type;
	/**
	 * As a byte, the counter wraps from 127 to -128, so hash values repeat after 256 instances.
	 */
	public static byte hashCount;

	public AttackNum() {
		hash = hashCount++;
	}

	public AttackNum(int type, float x, float y, int num, int aniID, int ta, int aniIDX, float arc, float tb) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.num = num;
		this.aniID = aniID;
		this.ta = ta;
		this.aniIDX = aniIDX;
		this.arc = arc;
		this.tb = tb;
		this.hash = hashCount++;
	}
}
