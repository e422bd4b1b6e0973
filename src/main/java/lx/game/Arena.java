/*
 * Keeps the arena state in static fields: a list of opponent records, a list of battle reports,
 * and the opponent chosen for the next fight. Opponents come from getRandUser, which fills a
 * UserData with random stats. setPK and resetPK manage the chosen opponent, and drawPkSave lists
 * the reports with the newest first.
 */
package lx.game;

import java.util.ArrayList;

import lx.game.core.GraphicsJava;

public class Arena {
	public static ArrayList<UserData> list = new ArrayList<UserData>();
	public static ArrayList<ArenaSave> listPkSave = new ArrayList<ArenaSave>();
	public static UserData pkUserData;
	public static int selectPKIndex;

	/**
	 * Base attack is rolled between the player's current attack and 300 above it, so opponents
	 * scale with the player. Crit, dodge and every skill slot and level are zeroed.
	 */
	public static UserData getRandUser(int oder, int ranking) {
		UserData ud = new UserData();
		ud.oder = oder;
		ud.idx = Win.userID;
		ud.name = GameCreateName.createName();
		ud.attackSum = Win.GetRandom(100, 9999);
		ud.level = Win.GetRandom(10, 50);
		ud.ranking = ranking;
		ud.icon = Win.GetRandom(0, 10);
		ud.npcID = Win.GetRandom(0, 4);

		ud.hpMax = Win.GetRandom(600, 5000);

		ud.attackBase = Win.GetRandom(Win.role.warSx.Atk, Win.role.warSx.Atk + 300);
		ud.defenseBase = Win.GetRandom(50, 200);
		ud.crit = 0;
		ud.dodge = 0;
		ud.attackFree = 0;

		ud.ysk1 = 0;
		ud.ysk2 = 0;
		ud.ysk3 = 0;
		ud.ysk4 = 0;
		ud.ysk1lv = 0;
		ud.ysk2lv = 0;
		ud.ysk3lv = 0;
		ud.ysk4lv = 0;

		return ud;
	}

	public static void initArena() {

	}

	/**
	 * Clearing first means an index at or past the end leaves no opponent selected rather than the
	 * previous one. Callers pass a non-negative index.
	 */
	public static void setPK(int idx) {
		resetPK();
		if (list.size() > 0) {
			if (idx < list.size()) {
				pkUserData = list.get(idx);
			}

		}

	}

	public static void resetPK() {
		pkUserData = null;
	}

	public static UserData getPK() {
		return pkUserData;
	}

	/**
	 * Walks the list backwards, so the last-added save sits at y and is the only one flagged as
	 * newest. Example with 3 saves: index 2 goes at y, index 1 at y+30, index 0 at y+60.
	 */
	public static void drawPkSave(GraphicsJava g, float x, float y) {
		for (int i = 0; i < listPkSave.size(); i++) {
			int drawOder = listPkSave.size() - 1 - i;
			ArenaSave save = listPkSave.get(drawOder);
			int oder = 0;
			if (drawOder == listPkSave.size() - 1) {
				oder = 1;
			}
			save.draw(g, x, i * 30 + y, oder);
		}
	}

	/**
	 * Callers that have no rank to report get 999 filled in.
	 */
	public static void showSetRanking(int state) {
		showSetRanking(state, 999);
	}

	public static void showSetRanking(int state, int uplevel) {
		// State 0 reports the new rank, 1 a plain win and 2 a loss with rank unchanged. Any other
		// state shows no message.
		switch (state) {
		case 0:
			SoftMessage.AddMessage("挑战成功! 排行升至第" + uplevel + "名");
			break;
		case 1:
			SoftMessage.AddMessage("挑战成功!");
			break;
		case 2:
			SoftMessage.AddMessage("挑战失败! 排行不变!");
			break;
		}

	}
}
