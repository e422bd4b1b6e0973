/*
 * Keeps two tables built from game data, recharge packs and VIP levels, and ties them to the
 * player's VIP level in Win.vip and to the experience counter vipExp. A purchase goes through RMB,
 * which grants currency, feeds experience into VipExp to raise the level, and shows rewards.
 * initVipCount copies the current level's daily challenge caps into GameLevels and Win.
 * initVipData must run before the other lookups.
 */
package lx.game;

import java.util.ArrayList;

import lx.game.core.GraphicsJava;
import lx.game.tab.Recharge;
import lx.game.tab.VipLevel;

public class Vip {

	public Recharge RMBinfo;

	public VipLevel VIPinfo;

	public ColorFont cf;

	public static IntValue vipExp = new IntValue();

	public static ArrayList<Vip> RMBList = new ArrayList();

	public static ArrayList<Vip> VIPList = new ArrayList();

	public static int selectVip;

	/**
	 * Linear search that returns the first pack whose sid equals bid, or null if none match.
	 */
	public static Vip getBuyIDVIP(int bid) {
		Vip v;
		for (int i = 0; i < RMBList.size(); i++) {
			v = RMBList.get(i);
			if (v.RMBinfo.sid == bid) {
				return v;
			}
		}
		return null;
	}

	public static void initVipData() {
		FinalData fd = FinalDataTable.getData("Recharge");
		int i;
		// The first four entries of itemsSID are skipped, so a table with 10 IDs yields six packs
		// from indices 4 to 9. A table with fewer than five IDs adds nothing.
		for (i = 0; i < fd.itemsSID.length - 4; i++) {
			int ID = fd.itemsSID[i + 4];
			Vip vip = new Vip();
			vip.RMBinfo = new Recharge(ID);
			RMBList.add(vip);
		}
		fd = FinalDataTable.getData("VipLevel");
		for (i = 0; i < fd.itemsSID.length - 4; i++) {
			int ID = fd.itemsSID[i + 4];
			Vip vip = new Vip();
			vip.VIPinfo = new VipLevel(ID);
			VIPList.add(vip);
		}
		initVipCount();
	}

	public static int getVipLevel() {
		return Win.vip.GetValue();
	}

	public static Vip getVip() {
		return getVip(Win.vip.GetValue());
	}

	/**
	 * Levels past the table's end are clamped to the last entry: with 16 levels, lv 20 reads index
	 * 15. An empty VIPList would pass index -1 to get.
	 */
	public static Vip getVip(int lv) {
		int i;
		if (lv >= VIPList.size() - 1) {
			i = VIPList.size() - 1;
		} else {
			i = lv;
		}
		return VIPList.get(i);
	}

	public static int getVipMax() {
		Vip vip = getVip();
		return vip.VIPinfo.NextVipExp;
	}

	/**
	 * Experience still needed for the next level: the current threshold minus the experience
	 * already held.
	 */
	public static int getVipPlsh() {
		return getVipMax() - vipExp.GetValue();
	}

	public static void VipExp(int exp) {
		vipExp.SetValue(exp);
		// level up as long as the accumulated experience reaches the current threshold
		while (vipExp.GetValue() >= getVipMax()) {
			vipExp.SetValue(-getVipMax());
			Win.vip.SetValue(1);
		}
		initVipCount();
	}

	/**
	 * A null pack is ignored. Packs with sid 1 or 2 also make an SMS call before the currency and
	 * experience are granted.
	 */
	public static void RMB(Vip vip) {
		if (vip != null) {
			switch (vip.RMBinfo.sid) {
			case 1:
				SMS.YK1();
				break;
			case 2:
				SMS.YK2();
				break;
			default:
				break;
			}
			Win.costGold.SetValue(vip.RMBinfo.BasicYuanbao);
			Win.costGold.SetValue(vip.RMBinfo.buyFirstTime);
			Vip.VipExp(vip.RMBinfo.vipExp);
			// The reward text joins each positive amount as "Z" plus the number, so 60 and 60 give
			// "Z60,Z60". No reward entry is created when both amounts are zero.
			String add = "";
			if (vip.RMBinfo.BasicYuanbao > 0) {
				add += "Z" + vip.RMBinfo.BasicYuanbao;
			}
			if (vip.RMBinfo.buyFirstTime > 0) {
				if (add.length() > 0) {
					add += ",";
				}
				add += "Z" + vip.RMBinfo.buyFirstTime;
			}
			if (add.length() > 0) {
				new GameBounds(add).addToPlayBounds(true);
			}
		}
	}

	/**
	 * The size check avoids getVip reading index -1 before initVipData has filled the list.
	 */
	public static void initVipCount() {
		if (VIPList.size() > 0) {
			Vip vipsys = getVip();
			GameLevels.BOSSValueMax.SetValueTo(vipsys.VIPinfo.BossChallengeTimes);
			GameLevels.BOSS1ValueMax.SetValueTo(vipsys.VIPinfo.TowerChallengeTimes);
			GameLevels.BOSS2ValueMax.SetValueTo(vipsys.VIPinfo.MonsterChallengeTimes);
			GameLevels.BOSSRanValueMax.SetValueTo(vipsys.VIPinfo.BossChallengeTimes2);
			Win.arenaNumMax.SetValueTo(vipsys.VIPinfo.PlayerChallengeTimes);
		}
	}

	/**
	 * Runs on each call, so the caps follow any level change.
	 */
	public static void run() {
		initVipCount();
	}

	public static void drawInfo(GraphicsJava g, float x, float y, Plays play) {
		int vip = Vip.getVipLevel();
		int vipp = Vip.getVipPlsh();
		play.DrawModule(g, x, y, 1703, GraphicsJava.TRANS_NONE);
		NumImg.DrawImageNum(g, vip + "", x + 80.0f, y + 2, 11);
		String vipps = vipp + "";
		// The x position moves 10 units left per digit, so "120" starts at x + 190 and longer
		// numbers stay near the same right edge.
		g.DrawString("再充值" + vipps, x + 220 - vipps.length() * 10, y);
		g.DrawString("升级为", x + 320, y);
		play.DrawModule(g, x + 280.0f, y - 8.0f, 1663, GraphicsJava.TRANS_NONE);
		play.DrawModule(g, x + 380.0f, y - 20.0f, 1703, 0.0f, 0.0f);
		NumImg.DrawImageNum(g, (vip + 1) + "", x + 380.0f + 80.0f, y - 20.0f + 2, 11);
		int vipExp = Vip.vipExp.GetValue();

		int vipMax = Vip.getVipMax();
		g.DrawString(vipExp + " / " + vipMax, x + 320, y + 48, 18, GraphicsJava.LOCAL_L);
	}

	public static void draw(GraphicsJava g, float x, float y, Plays play) {
		// The lookup is clamped by getVip, but the level number drawn below shows selectVip as it
		// is.
		Vip vip = Vip.getVip(selectVip);
		int offx = 50, offy = 30;
		for (int i = 0; i < 4; i++) {
			play.DrawModule(g, x - 20, offy * i + y - 10, 1705, GraphicsJava.TRANS_NONE);
		}
		play.DrawModule(g, x+80, y - 80, 1703, GraphicsJava.TRANS_NONE);
		NumImg.DrawImageNum(g, selectVip + "", x + 80.0f + 80.0f, y - 80 + 2, 11);
		g.DrawString("十万天兵每日挑战次数 " + vip.VIPinfo.MonsterChallengeTimes + "次", offx + x, 0 + y);
		g.DrawString("神仙打架每日挑战次数	" + vip.VIPinfo.BossChallengeTimes + "次", offx + x, offy + y);
		g.DrawString("竞技场每日挑战次数 " + vip.VIPinfo.PlayerChallengeTimes + "次", offx + x, offy * 2 + y);
		g.DrawString("破塔天王每日挑战次数 " + vip.VIPinfo.TowerChallengeTimes + "次", offx + x, offy * 3 + y);
		g.DrawString("神仙打架每日刷新次数 " + vip.VIPinfo.BossChallengeTimes2 + "次", offx + x, offy * 4 + y);
	}
}
