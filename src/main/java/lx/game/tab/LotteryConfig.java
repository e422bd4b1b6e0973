/*
 * Reads from the "LotteryConfig" table the cost and reward ids for single and tenfold draws in two
 * currencies. It then wraps each id in a Cost or Reward object, so callers can use either the raw
 * ids or the built objects.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

public class LotteryConfig {
	public int sid;
	public int LotteryJinbi_1Cost;
	public int LotteryJinbi_1Reward;
	public int LotteryJinbi_10Cost;
	public int LotteryJinbi_10Reward;
	public int LotteryYuanbao_1Cost;
	public int LotteryYuanbao_1Reward;
	public int LotteryYuanbao_10Cost;
	public int LotteryYuanbao_10Reward;
	public Cost costL1;//铜币1次
	public Reward rewardL1;
	public Cost costL10;//铜币10次
	public Reward rewardL10;
	public Cost costYB1;//元宝1次
	public Reward rewardYB1;
	public Cost costYB10;//元宝10次
	public Reward rewardYB10;
	public LotteryConfig(int id) {
		FinalData fd = FinalDataTable.getData("LotteryConfig");
		this.sid = fd.getTabDataInt(id, "sid");
		this.LotteryJinbi_1Cost = fd.getTabDataInt(id, "LotteryJinbi_1Cost");
		this.LotteryJinbi_1Reward = fd.getTabDataInt(id,"LotteryJinbi_1Reward");
		this.LotteryJinbi_10Cost = fd.getTabDataInt(id, "LotteryJinbi_10Cost");
		this.LotteryJinbi_10Reward = fd.getTabDataInt(id,"LotteryJinbi_10Reward");
		this.LotteryYuanbao_1Cost = fd.getTabDataInt(id,"LotteryYuanbao_1Cost");
		this.LotteryYuanbao_1Reward = fd.getTabDataInt(id, "LotteryYuanbao_1Reward");
		this.LotteryYuanbao_10Cost = fd.getTabDataInt(id, "LotteryYuanbao_10Cost");
		this.LotteryYuanbao_10Reward = fd.getTabDataInt(id,"LotteryYuanbao_10Reward");
		// These objects are built after all eight ids are read because each constructor takes an
		// id just loaded. costL1 pairs with rewardL1 and costL10 with rewardL10, and the YB fields
		// pair the same way.
		this.costL1=new Cost(this.LotteryJinbi_1Cost);
		this.rewardL1=new Reward(this.LotteryJinbi_1Reward);
		this.costL10=new Cost(this.LotteryJinbi_10Cost);
		this.rewardL10=new Reward(this.LotteryJinbi_10Reward);
		this.costYB1=new Cost(this.LotteryYuanbao_1Cost);
		this.rewardYB1=new Reward(this.LotteryYuanbao_1Reward);
		this.costYB10=new Cost(this.LotteryYuanbao_10Cost);
		this.rewardYB10=new Reward(this.LotteryYuanbao_10Reward);
	}
}
