/*
 * Holds one board cell: a tile id whose Animation action setID keeps in step, a power level and
 * direction, and a drop offset that updata eases back to zero.
 */
package lx.game.minigame;

import lx.game.Animation;

public class XXLRect {

	int id;
	public static String[] name = { "普通", "普通", "", "", "", "", };
	Animation ani;
	float downMAX1 = -1.0f, downMAX2 = 0.5f;
	float downani, downanispeed = downMAX1, downanispeedup = downMAX2;

	int power, powerWay;

	public int getPowerWay() {
		return powerWay;
	}

	public void setPowerWay(int powerWay) {
		this.powerWay = powerWay;
	}

	public XXLRect(int id, String act) {
		this.id = id;
		ani = new Animation(act);
		ani.SetAction(id);
	}

	public void setID(int id) {
		this.id = id;
		ani.SetAction(id);
	}

	public int getID() {
		return id;
	}

	/**
	 * The speed starts at −1 and grows by 0.5 each frame, so a dropping tile first rises slightly
	 * and then falls faster until it lands, when both values reset.
	 */
	public void updata() {
		if (downani > 0) {
			downani -= downanispeed;
			downanispeed += downanispeedup;
			if (downani < 0) {
				downani = 0;
			}
		} else {
			downanispeed = downMAX1;
			downanispeedup = downMAX2;
		}
	}

	public float getAniTime() {
		return downani;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int pow) {
		power = pow;
	}
}
