/*
 * Holds one VipLevel table row: the top-up needed to reach the next VIP level and the challenge
 * counts for monsters, bosses, players, towers and world bosses, all copied by the constructor
 * from columns named like the fields.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

public class VipLevel {
	/**
	 * Comes from the sid column of the row instead of being set from the constructor argument.
	 */
	public int sid;
	/**
	 * 距离下一个VIp等级所需的充值数
	 */
	public int NextVipExp;
	/**
	 * 小怪挑战次数
	 */
	public int MonsterChallengeTimes;
	/**
	 * BOSS挑战次数*
	 */
	public int BossChallengeTimes;
	/**
	 * 友友挑战次数*
	 */
	public int PlayerChallengeTimes;
	/**
	 * 设备塔挑战次数*
	 */
	public int TowerChallengeTimes;
	/**
	 * 世界BOSS挑战次数*
	 */
	public int BossChallengeTimes2;

	/**
	 * 构造函数
	 * 
	 * @param id
	 *            行号
	 */
	public VipLevel(int id) {
		FinalData fd = FinalDataTable.getData("VipLevel");
		sid = fd.getTabDataInt(id, "sid");
		NextVipExp = fd.getTabDataInt(id, "NextVipExp");
		MonsterChallengeTimes = fd.getTabDataInt(id, "MonsterChallengeTimes");
		BossChallengeTimes = fd.getTabDataInt(id, "BossChallengeTimes");
		PlayerChallengeTimes = fd.getTabDataInt(id, "PlayerChallengeTimes");
		TowerChallengeTimes = fd.getTabDataInt(id, "TowerChallengeTimes");
		BossChallengeTimes2 = fd.getTabDataInt(id, "BossChallengeTimes2");
	}
}
