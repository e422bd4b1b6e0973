package lx.game.tab;

import java.util.ArrayList;

import lx.game.FinalData;
import lx.game.FinalDataTable;
import lx.game.Win;
import lx.game.core.GraphicsJava;

public class Reward {
	/**
	 * 奖励列表
	 */
	public static ArrayList<Reward> rewardList = new ArrayList<Reward>();
	
	/**
	 * 奖励
	 */
	public int sid;
	/**
	 * 描述
	 */
	public String Des;
	/**
	 * 在表现层显示的总物品数
	 */
	public int GridNum;
	/**
	 * 独立产出区将产出的包裹组
	 */
	int ipnum = 5;
	int IndependentPoolID[] = new int[ipnum];
	/**
	 * 独立产出包裹组的产出概率（万分比）
	 */
	int IndependentPoolRatio[] = new int[ipnum];
	/**
	 * 抽取包裹数
	 */
	public int ResultNum;
	/**
	 * 产出区产出的包裹组
	 */
	int pnum = 20;
	int pid[] = new int[pnum];
	/**
	 * 产出区包裹组的产出概率（万分比），共抽取ResultNum个
	 */
	int pidRatio[] = new int[pnum];
	/**
	 * 可直接显示的物品组
	 */
	int snum = 8;
	int ShowGet[] = new int[snum];

	/**
	 * 得到列表
	 */
	public ArrayList<Get> getList = new ArrayList<Get>();

	/**
	 * 构造函数
	 * @param id 奖励id
	 */
	public Reward(int id) {
		FinalData fd = FinalDataTable.getData("Reward");
		sid = fd.getTabDataInt(id, "sid");
		Des = fd.getTabDataStr(id, "Des");
		GridNum = fd.getTabDataInt(id, "GridNum");
		for (int i = 0; i < ipnum; i++) {
			int tid = i + 1;
			IndependentPoolID[i] = fd.getTabDataInt(id, "IndependentPoolID"
					+ tid);
			IndependentPoolRatio[i] = fd.getTabDataInt(id,
					"IndependentPoolRatio" + tid);
		}
		ResultNum = fd.getTabDataInt(id, "ResultNum");
		for (int i = 0; i < pnum; i++) {
			int tid = i + 1;
			pid[i] = fd.getTabDataInt(id, "PoolId" + tid);
			pidRatio[i] = fd.getTabDataInt(id, "PoolRatio" + tid);
		}
		for (int i = 0; i < snum; i++) {
			int tid = i + 1;
			ShowGet[i] = fd.getTabDataInt(id, "ShowGet" + tid);
		}
		initGetList();
	}

	/**
	 * 初始化包裹列表
	 */
	public void initGetList() {
		// 独立产出区的产出
		for (int i = 0; i < IndependentPoolRatio.length; i++) {
			int rnd = Win.GetRandom(0, 10000);
			if (IndependentPoolRatio[i] > rnd) {
				int rewardPoolID = IndependentPoolID[i];
				RewardPool rp = new RewardPool(rewardPoolID);
				rp.addList(getList);
			}
		}
		// 产出区的产出
		int oknum = 0;
		boolean isPool = true;// 有概率大于0的池
		while (oknum < ResultNum && isPool) {
			isPool = false;
			for (int j = 0; j < pidRatio.length; j++) {
				if (pidRatio[j] > 0) {
					isPool = true;
					int rnd = Win.GetRandom(0, 10000);
					if (pidRatio[j] > rnd) {
						int rewardPoolID = pid[j];
						RewardPool rp = new RewardPool(rewardPoolID);
						rp.addList(getList);
						oknum++;
						if (oknum >= ResultNum) {
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 绘制奖励
	 * @param g GraphicsJava
	 * @param x 屏幕左上角的x坐标
	 * @param y 屏幕左上角的y坐标
	 */
	public void drawReward(GraphicsJava g, float x, float y) {
		drawReward(g, x, y, 0);
	}

	/**
	 * 绘制奖励
	 * @param g GraphicsJava
	 * @param x 屏幕左上角的x坐标
	 * @param y 屏幕左上角的y坐标
	 * @param size 0：小
	 */
	public void drawReward(GraphicsJava g, float x, float y, int size) {
		int w = 0;
		for (int i = 0; i < getList.size(); i++) {
			Get get = getList.get(i);
			get.drawGet(g, w + x, y, size);
			w += get.width;
		}
	}

	/**
	 * 发得奖励
	 */
	public void getReward() {
		getReward(true);
	}

	/**
	 * 得到奖励
	 * @param isShow 是否显示在表现层
	 */
	public void getReward(boolean isShow) {
		getReward(isShow, false, 0, 0);
	}
	
	/**
	 * 得到奖励
	 * @param isShow 是否显示在表现层
	 * @param down 是否使用拖动的方式显示在表现层
	 * @param x 起始点x坐标
	 * @param y 起始点y坐标
	 */
	public void getReward(boolean isShow,boolean down,float x,float y) {
		for (int i = 0; i < getList.size(); i++) {
			Get get = getList.get(i);
			get.getAdd(isShow,down,x,y);
		}
	}

	/**
	 * 得到奖励列表
	 * @return ArrayList<Reward>
	 */
	public static ArrayList<Reward> getRewardList() {
		return rewardList;
	}

	/**
	 * 重置奖励列表
	 */
	public static void resetReward() {
		rewardList.clear();
	}
	
	/**
	 * 新增奖励列表
	 * @param r 奖励
	 */
	public static void addReward(Reward r){
		rewardList.add(r);
	}
	
	/**
	 * 绘制奖励列表
	 * @param g GraphicsJava
	 * @param x X
	 * @param y Y
	 */
	public static void drawList(GraphicsJava g,float x,float y){
		int offx = -200;
		int offy = 0;
		int tx = 0;
		int ty = 0;
		for (int i = 0; i < rewardList.size(); i++) {
			Reward r = rewardList.get(i);
			r.drawReward(g, tx+x+offx, ty+y+offy);
			tx += 80;
			if(tx>350){
				tx = 0;
				ty += 90;
			}
		}
	}
}
