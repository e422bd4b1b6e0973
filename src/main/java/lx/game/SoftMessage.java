package lx.game;

import java.util.ArrayList;

import com.zenvalio.dntggamemain.lx.GdxFont;

import lx.game.core.GraphicsJava;
import lx.game.tab.Reward;

/**
 * 软提示队列: 文字提示、横幅、奖励弹框、新手引导.
 * 每条消息有一个种类(kind), delMsg(kind) 删除该种类的全部消息:
 * <ul>
 * <li>0 文字提示: AddMessage(String), AddMessage(String, time); 文字可带 ColorFont 的 {颜色} 标记</li>
 * <li>1 横幅: AddMessage(MSG_*) 升级/升阶/胜利/失败; 通关的星级弹框即胜利横幅, MapEvent.levelWin 先删掉上一个</li>
 * <li>2 奖励列表: new SoftMessage(ArrayList&lt;Reward&gt;) (十连抽)</li>
 * <li>3 奖励弹框: new SoftMessage(GameBounds), 显示时间由调用者设 time</li>
 * <li>4 新手引导: new SoftMessage(文字, touchId, aniName, actId, 目标区域), 指向一个控件;
 * 玩家按下该控件时 touchID(id) 关闭它 (touchId 为 null 时按下任何控件都关闭); 菜单关闭时 delMsg(4) 删除</li>
 * </ul>
 * 每种只显示队列里的第一条, 各种同时显示. time 是剩余帧数, 到 0 删除; 新手引导 time = -1, 不计时.
 * Win 每帧调用 Draw(g).
 */
public class SoftMessage {
	public static final int MSG_LEVEL = 1, MSG_LEVELUP = 2, MSG_WIN = 3, MSG_LOST = 4;
	static final int KIND_TEXT = 0, KIND_BANNER = 1, KIND_REWARD = 2, KIND_BOUNDS = 3, KIND_HINT = 4;
	/** 网络线程也会加消息, 读写都锁住 msgList */
	public static ArrayList<SoftMessage> msgList = new ArrayList<SoftMessage>();

	public int time;
	int kind;
	String text;
	String touchId;
	Rection target;
	ArrayList<Reward> rewards;
	GameBounds bounds;
	private ColorFont cf;

	private SoftMessage(int kind, String text, int time) {
		this.kind = kind;
		this.text = text;
		this.time = time;
	}

	/** 新手引导, 指向 target 控件 */
	public SoftMessage(String text, String touchId, String aniName, int actId, Rection target) {
		this(KIND_HINT, text, -1);
		this.touchId = touchId;
		this.target = target;
	}

	/** 奖励列表; 复制一份, 因为 Reward 的列表下次抽奖会被清空 */
	public SoftMessage(ArrayList<Reward> list) {
		this(KIND_REWARD, "获得奖励", 300);
		rewards = new ArrayList<Reward>(list);
	}

	/** 奖励弹框 */
	public SoftMessage(GameBounds gb) {
		this(KIND_BOUNDS, null, 300);
		bounds = gb;
	}

	public static void AddMessage(String s) {
		AddMessage(s, 120);
	}

	public static void AddMessage(String s, int time) {
		if (s == null) {
			return;
		}
		synchronized (msgList) {
			// 同样的文字已在排队就不再加(连点)
			for (int i = 0; i < msgList.size(); i++) {
				SoftMessage m = msgList.get(i);
				if (m.kind == KIND_TEXT && s.equals(m.text)) {
					return;
				}
			}
			msgList.add(new SoftMessage(KIND_TEXT, s, time));
		}
	}

	/** 横幅 MSG_* */
	public static void AddMessage(int type) {
		String s;
		switch (type) {
		case MSG_LEVEL:
			s = "升级!";
			break;
		case MSG_LEVELUP:
			s = "升阶!";
			break;
		case MSG_WIN:
			s = "胜利!";
			break;
		case MSG_LOST:
			s = "失败!";
			break;
		default:
			return;
		}
		AddMessage(new SoftMessage(KIND_BANNER, s, 120));
	}

	public static void AddMessage(SoftMessage m) {
		if (m == null) {
			return;
		}
		synchronized (msgList) {
			msgList.add(m);
		}
	}

	/** 删除某种类的全部消息(种类见类注释) */
	public static void delMsg(int kind) {
		synchronized (msgList) {
			for (int i = 0; i < msgList.size(); i++) {
				if (msgList.get(i).kind == kind) {
					msgList.remove(i--);
				}
			}
		}
	}

	/** 玩家按下了控件 id: 正在显示的新手引导若指向它(或不限控件)就关闭 */
	public static void touchID(String id) {
		synchronized (msgList) {
			SoftMessage m = first(KIND_HINT);
			if (m != null && (m.touchId == null || m.touchId.equals(id))) {
				msgList.remove(m);
			}
		}
	}

	private static SoftMessage first(int kind) {
		for (int i = 0; i < msgList.size(); i++) {
			SoftMessage m = msgList.get(i);
			if (m.kind == kind) {
				return m;
			}
		}
		return null;
	}

	/** 每帧: 画每种的第一条并计时; g 为 null 时只计时 */
	public static void Draw(GraphicsJava g) {
		synchronized (msgList) {
			for (int k = KIND_TEXT; k <= KIND_HINT; k++) {
				SoftMessage m = first(k);
				if (m == null) {
					continue;
				}
				if (g != null) {
					m.draw(g);
				}
				if (m.time >= 0 && --m.time <= 0) {
					msgList.remove(m);
				}
			}
		}
	}

	private void draw(GraphicsJava g) {
		int w = Win.GameWidth, h = Win.GameHeight;
		switch (kind) {
		case KIND_TEXT:
			drawText(g, w / 2, h / 4);
			break;
		case KIND_BANNER:
			drawText(g, w / 2, h / 2 - 80);
			break;
		case KIND_REWARD: {
			// 与 Reward.drawList 相同的排列: 每个 80, 一行 5 个, 行高 90
			int rows = (rewards.size() + 4) / 5;
			float x = (w - 400) / 2, y = (h - rows * 90) / 2;
			Win.DrawRect(g, x - 20, y - 60, 440, rows * 90 + 80);
			drawText(g, w / 2, y - 50);
			for (int i = 0; i < rewards.size(); i++) {
				rewards.get(i).drawReward(g, x + i % 5 * 80, y + i / 5 * 90);
			}
			break;
		}
		case KIND_BOUNDS: {
			float bw = bounds.getWidth(), bh = bounds.getHeight();
			float x = (w - bw) / 2, y = (h - bh) / 2;
			Win.DrawRect(g, x - 20, y - 20, bw + 40, bh + 40);
			bounds.draw(g, x, y);
			break;
		}
		case KIND_HINT:
			if (target != null) {
				int c = GraphicsJava.GetColor();
				g.SetColor(MCanvas.COLOR_YELLOW);
				g.DrawRect(target.x, target.y, target.w, target.h);
				g.SetColor(c);
				// 文字放在目标上方, 目标靠近屏幕顶部时放下方
				drawText(g, target.x + target.w / 2, target.y > 80 ? target.y - 60 : target.y + target.h + 20);
			} else {
				drawText(g, w / 2, h / 3);
			}
			break;
		}
	}

	/** 在 (cx 居中, y 顶) 画带底框的文字 */
	private void drawText(GraphicsJava g, float cx, float y) {
		if (text == null) {
			return;
		}
		if (cf == null) {
			cf = new ColorFont(text, 9999, (int) GdxFont.fontSize, GdxFont.getFont());
			if (kind == KIND_BANNER) {
				cf.SetColor(0xfff000);
			}
		}
		float tw = cf.width, th = cf.height;
		float x = cx - tw / 2;
		// 不出屏幕
		if (x < 10) {
			x = 10;
		}
		if (x + tw > Win.GameWidth - 10) {
			x = Win.GameWidth - 10 - tw;
		}
		Win.DrawRect(g, x - 16, y - 8, tw + 32, th + 16);
		cf.Draw(g, x, y);
	}
}
