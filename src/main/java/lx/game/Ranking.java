/*
 * Keeps five leaderboards as shared static lists, plus a reward table loaded by InitData and a
 * flag that limits the rank reward to one grant. getRankingBoundsToRole takes the player's rank
 * for type "1" from the Win counters and looks up a money and a diamond amount for it. It joins
 * the two into a reward string for GameBounds, then sets the flag until resetGetRankBounds clears
 * it. save and load handle the five lists in one fixed order, and that order is the stream format.
 */
package lx.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Ranking {

	/**
	 * Reward table. InitData must run before any rank lookup, because getRankingTypeOder reads its
	 * rows.
	 */
	public static FinalData data;

	public static UserData seeUserData;
	public static ArrayList<UserData> listLevel = new ArrayList<UserData>();
	public static ArrayList<UserData> listPower = new ArrayList<UserData>();
	public static ArrayList<UserData> listArena = new ArrayList<UserData>();
	public static ArrayList<UserData> listYB = new ArrayList<UserData>();
	public static ArrayList<UserData> listMW = new ArrayList<UserData>();

	public static void InitData(String dataFile) {
		data = new FinalData(dataFile);
	}

	/**
	 * One-shot flag: 0 means the rank reward has not been handed out yet, and 1 means it has.
	 */
	public static IntValue getRankBounds = new IntValue();

	public static void resetGetRankBounds() {
		getRankBounds.SetValueTo(0);
	}

	public static void getRankingBoundsToRole() {
		// Runs only while the flag is 0, so repeated calls grant nothing more until
		// resetGetRankBounds runs.
		if (getRankBounds.GetValue() == 0) {
			int moneyBound = getRankingBoundsMoney();
			int diamondBound = getRankingBoundsDiamond();

			String ts = "";
			// Zero or negative amounts are dropped. With money 1500 and diamonds 3 the string is
			// "M1500,Z3", and with money only it is "M1500".
			if (moneyBound > 0) {
				ts += "M" + moneyBound;
			}
			if (diamondBound > 0) {
				if (ts.length() > 0) {
					ts += ",";
				}
				ts += "Z" + diamondBound;
			}
			if (ts.length() > 0) {
				GameBounds gb = new GameBounds(ts);
				boolean isShowMsg = true;
				gb.addToPlayBounds(isShowMsg);
			}
			// The flag is set even when both amounts are zero and nothing was granted.
			getRankBounds.SetValueTo(1);
		}
	}

	/**
	 * Scans the rows for the first whose inclusive range [column 1, column 2] holds the rank.
	 * Within a row, better (smaller) ranks earn more: a row 11..20 with money base 1000 and step
	 * 100 gives rank 15 num 5 and money 1500. type 0 selects money and any other value selects
	 * diamonds.
	 */
	public static int getRankingTypeOder(int ranking, int type) {
		for (int row = 0; row < data.row; row++) {
			int min = data.GetValue(row, 1);
			int max = data.GetValue(row, 2);
			if (ranking >= min && ranking <= max) {
				int num = max - ranking;
				int moneyBase = data.GetValue(row, 3);
				int moneyStep = data.GetValue(row, 4);
				int money = moneyBase + moneyStep * num;
				int diamondBase = data.GetValue(row, 5);
				int diamondStep = data.GetValue(row, 6);
				int diamond = diamondBase + diamondStep * num;
				String list = data.GetString(0, row);
				if (list != null) {
					if (list.length() < 2) {
					}
				}
				return type == 0 ? money : diamond;
			}
		}
		// A rank outside every row falls back to 5000 money or 1 diamond.
		return type == 0 ? 5000 : 1;
	}

	public static int getRankingBoundsMoney() {
		int ranking = getRoleRanking("1");
		return getRankingTypeOder(ranking, 0);
	}

	public static int getRankingBoundsDiamond() {
		int ranking = getRoleRanking("1");
		return getRankingTypeOder(ranking, 1);
	}

	public static int getRoleRanking(String rankType) {
		// Unrecognised rank types give 2000.
		int value = 2000;

		if ("0".equals(rankType)) {
			// The Win counters look zero-based, so 1 is added to make the rank one-based. Types
			// "1" and "4" share the same counter.
			value =Win.userLevelA + 1;
		} else if ("1".equals(rankType) || "4".equals(rankType)) {
			value = Win.userLevelB + 1;
		} else if ("2".equals(rankType)) {
			value = Win.userLevelC + 1;
		} else if ("3".equals(rankType)) {
			value = Win.userLevelD + 1;
		} else if ("5".equals(rankType)) {
			value = Win.userLevelE + 1;
		}

		return value;
	}

	/**
	 * Writes the count, then each entry. An IOException is only printed and not passed on, so save
	 * goes on to the next list.
	 */
	public static void saveList(ArrayList<UserData> tv, DataOutputStream dos) {
		try {
			dos.writeInt(tv.size());
			for (UserData ud : tv) {
				UserData.save(ud, dos);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void loadList(ArrayList<UserData> tv, DataInputStream dis) throws IOException {
		try {
			// The list is emptied first, so a read that fails part way leaves only the entries
			// read so far.
			tv.clear();
			int size = dis.readInt();
			for (int i = 0; i < size; i++) {
				UserData ud = new UserData();
				UserData.load(ud, dis);
				tv.add(ud);
			}
		} catch (IOException e) {
			throw e;
		}
	}

	public static void save(DataOutputStream dos) {
		// The order here must match load exactly, because the stream carries no list markers.
		saveList(listLevel, dos);
		saveList(listPower, dos);
		saveList(listArena, dos);
		saveList(listYB, dos);
		saveList(listMW, dos);
	}

	public static void load(DataInputStream dis) throws IOException {
		loadList(listLevel, dis);
		loadList(listPower, dis);
		loadList(listArena, dis);
		loadList(listYB, dis);
		loadList(listMW, dis);
	}

	public static void setSeeUserData(int idx) {
		// Only listLevel can be chosen from. An index at or past its end leaves seeUserData
		// unchanged.
		if (listLevel.size() > 0) {
			if (idx < listLevel.size()) {
				seeUserData = listLevel.get(idx);
			}
		}
	}

}
