/*
 * Rolls one reward draw from a RewardPool table row when constructed: weighted random picks of
 * package ids become Get objects in getList. addList copies the picks into a caller's list and
 * getRewardPool calls getAdd on each one, both in pick order.
 */
package lx.game.tab;

import java.util.ArrayList;

import lx.game.FinalData;
import lx.game.FinalDataTable;
import lx.game.Win;

public class RewardPool {

	/**
	 * id
	 */
	public int sid;
	/**
	 * 描述
	 */
	public String Des;
	/**
	 * 抽取包裹数
	 */
	public int ResultNum;
	/**
	 * 奖励列表
	 */
	public ArrayList<Get> getList = new ArrayList<Get>();

	/**
	 * 
	 * 构造函数
	 * 
	 * @param id
	 *            id
	 */

	public RewardPool(int id) {
		FinalData fd = FinalDataTable.getData("RewardPool");
		sid = fd.getTabDataInt(id, "sid");
		Des = fd.getTabDataStr(id, "Des");
		ResultNum = fd.getTabDataInt(id, "ResultNum");
		// Row columns PackageId1..PackageId100 and PackageRatio1..PackageRatio100 fill slots
		// 0..99, the column suffix being the slot index plus one.
		int idnum = 100;
		int[] PackageId = new int[idnum];
		int[] PackageRatio = new int[idnum];
		boolean usGet[] = new boolean[idnum];
		// 赋值
		for (int i = 0; i < idnum; i++) {
			int tid = i + 1;
			PackageId[i] = fd.getTabDataInt(id, "PackageId" + tid);
			PackageRatio[i] = fd.getTabDataInt(id, "PackageRatio" + tid);
		}
		// 权重总和
		int max = 0;
		int num = 0;
		// Only positive weights count. max is their sum and num is how many packages can be drawn,
		// so a row with no positive weight never enters the draw loop.
		for (int j = 0; j < PackageRatio.length; j++) {
			if (PackageRatio[j] > 0) {
				max += PackageRatio[j];
				num++;
			}
		}
		// 计算
		while (getList.size() < num) {
			for (int j = 0; j < PackageRatio.length; j++) {
				if (!usGet[j]) {
					float pr = PackageRatio[j];
					if (pr <= 0) {
						continue;
					}
					// Float division gives the slot's percent share of the fixed total; weights 30
					// and 70 give shares of 30 and 70, and the shares are not recomputed after a
					// pick.
					float bfb = pr / max * 100;
					// 随机
					int rnd = Win.GetRandom(0, 100);
					if (bfb > rnd) {
						// 得到
						int getid = PackageId[j];
						Get get = new Get(getid);
						getList.add(get);
						usGet[j] = true;
						// 结束
						if (getList.size() >= ResultNum) {
							return;
						}
						// After a hit the scan restarts from slot 0, so earlier slots get the
						// first roll on each pass; usGet keeps a package from being drawn twice.
						break;
					}
				}
			}
		}
	}

	/**
	 * 新增列表
	 * 
	 * @param list
	 *            列表
	 */
	public void addList(ArrayList<Get> list) {
		for (int j = 0; j < getList.size(); j++) {
			Get g = getList.get(j);
			list.add(g);
		}
	}

	/**
	 * 得到奖励
	 */
	public void getRewardPool() {
		for (int i = 0; i < getList.size(); i++) {
			Get get = getList.get(i);
			get.getAdd();
		}
	}
}
