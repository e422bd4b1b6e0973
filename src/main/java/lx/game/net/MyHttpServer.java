/*
 * Talks to the online game server. Each feature builds a k=v&k=v body, and post queues it on one
 * daemon worker thread. The reply bytes come back to the game thread through toGame, both as a
 * DataInputStream and as UTF-8 text. Several features call upload first and send their own request
 * only from its success callback. Replies write straight into shared static state in Win, Arena,
 * Ranking, Welfare and ServerValue, and any failed request sets Win.userServer to NO_LINK.
 */
package lx.game.net;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import lx.game.Arena;
import lx.game.ArenaSave;
import lx.game.GameBounds;
import lx.game.Info;
import lx.game.Ranking;
import lx.game.ServerValue;
import lx.game.SoftMessage;
import lx.game.UserData;
import lx.game.Welfare;
import lx.game.Win;
import lx.game.ui.GameTextArea;

/**
 * 在线服务器的客户端: HTTP POST (请求体 k=v&k=v) 在一个后台线程上排队发送, 回答交给游戏线程 (Gdx.app.postRunnable).
 * 服务器地址是设置: 系统属性 lx.server, 默认 http://127.0.0.1:8765 (替身 stubs/lx/game/net/GameServer.java, 协议见它的开头).
 * 连不上时 Win.userServer = NO_LINK (MenuItem U5 "服务器:无法连接!") 并提示.
 */
public class MyHttpServer {
	public static GameTextArea sendGta;
	public static String base = System.getProperty("lx.server", "http://127.0.0.1:8765");
	public static final int NO_LINK = 989899898;
	/**
	 * One worker runs requests strictly in submission order. As a daemon thread it does not keep
	 * the JVM alive at exit.
	 */
	static final ExecutorService exe = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "http");
		t.setDaemon(true);
		return t;
	});

	interface Reply {
		void on(DataInputStream dis, String text) throws IOException;
	}

	/** 后台 POST; 回答 (或连不上时的 fail) 在游戏线程运行 */
	static void post(String path, String body, Reply ok, Runnable fail) {
		String url = base + path;
		exe.execute(() -> {
			byte[] b;
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setConnectTimeout(2000);
				c.setReadTimeout(5000);
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				try (OutputStream o = c.getOutputStream()) {
					o.write(body.getBytes(StandardCharsets.UTF_8));
				}
				// getInputStream throws an IOException on an HTTP error status, so a 4xx or 5xx
				// reply takes the same null path as a refused connection.
				try (InputStream in = c.getInputStream()) {
					b = in.readAllBytes();
				}
			} catch (IOException e) {
				b = null;
			}
			byte[] r = b;
			toGame(() -> {
				if (r == null) {
					Win.userServer = NO_LINK;
					SoftMessage.AddMessage("服务器:无法连接!");
					if (fail != null) {
						fail.run();
					}
					return;
				}
				try {
					// A reply shorter than the reader expects raises an EOFException here, which
					// is only printed; the fail callback does not run in that case.
					ok.on(new DataInputStream(new ByteArrayInputStream(r)), new String(r, StandardCharsets.UTF_8));
				} catch (IOException e) {
					e.printStackTrace();
				}
			});
		});
	}

	static void toGame(Runnable r) {
		// Without a running libGDX application the callback runs inline on the calling thread,
		// which for post is the http worker.
		if (Gdx.app != null) {
			Gdx.app.postRunnable(r);
		} else {
			r.run();
		}
	}

	static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/** 留言板 (cmd 1): type 1 发言 (params 带 name, msg), 2 读取; 回答的留言一行一条, 显示在 sendGta */
	public static void sendPostStart(int cmd, int type, String params) {
		post("/bbs", params, (dis, t) -> {
			if (sendGta != null) {
				sendGta.clear();
				for (String l : t.split("\n")) {
					sendGta.addText(l);
				}
			}
		}, null);
	}

	public static void sendBBS(String name, String msg) {
		sendPostStart(1, 1, "server=" + Win.userServer + "&name=" + enc(name) + "&msg=" + enc(msg));
	}

	/** 上传我的数据 (UserData.getKVList, 签名字段照 GameAPKSign 的样子: 没有); 回答: 服务器号, 日期, 五个名次, ServerValue */
	public static void upload(Runnable then, Runnable fail) {
		UserData ud = new UserData();
		ud.InitGameData();
		post("/up", ud.getKVList(), (dis, t) -> {
			// The reply is k=v pairs. For example, server=3&day=12&A=5 sets userServer to 3,
			// ServerDay to 12 and userLevelA to 5; a key without '=' is passed an empty string.
			for (String kv : t.split("&")) {
				String[] p = kv.split("=", 2);
				int v = Win.ToInt(p.length > 1 ? p[1] : "");
				switch (p[0]) {
				case "server":
					Win.userServer = v;
					break;
				case "day":
					Win.ServerDay = v;
					Win.getServerDayOver = 1;
					break;
				case "A":
					Win.userLevelA = v;
					break;
				case "B":
					Win.userLevelB = v;
					break;
				case "C":
					Win.userLevelC = v;
					break;
				case "D":
					Win.userLevelD = v;
					break;
				case "E":
					Win.userLevelE = v;
					break;
				default:
					try {
						// Any other key names a public static int field of ServerValue, set by
						// reflection; names with no such field are ignored.
						ServerValue.class.getField(p[0]).setInt(null, v);
					} catch (ReflectiveOperationException e) {
					}
					break;
				}
			}
			if (then != null) {
				then.run();
			}
		}, fail);
	}

	/** 竞技场: 上传, 再取对手与战报; 连不上时用游戏自己的离线对手 (Arena.getRandUser) */
	public static void arena() {
		// This runs two chained requests: /arena is sent only after upload succeeds, and a failure
		// of either falls back to arenaOffline. Its reply is Ranking.loadList's data, then an int
		// count and that many pairs of UTF strings.
		upload(() -> post("/arena", "idx=" + enc(Win.userID), (dis, t) -> {
			Ranking.loadList(Arena.list, dis);
			Arena.listPkSave.clear();
			for (int n = dis.readInt(); n > 0; n--) {
				ArenaSave s = new ArenaSave();
				s.time = dis.readUTF();
				s.okTxt = dis.readUTF();
				Arena.listPkSave.add(s);
			}
		}, MyHttpServer::arenaOffline), MyHttpServer::arenaOffline);
	}

	static void arenaOffline() {
		Arena.list.clear();
		for (int i = 0; i < 4; i++) {
			Arena.list.add(Arena.getRandUser(i, i));
		}
	}

	/** 竞技场胜利 (MyGdxGame.ctrlNet(12)): 报告对手, 回答我的新名次 */
	public static void pkWin() {
		UserData pk = Arena.getPK();
		if (pk == null) {
			return;
		}
		post("/pk", "idx=" + enc(Win.userID) + "&target=" + enc(pk.idx), (dis, t) -> {
			// Takes the text after the first '=', or the whole text if there is none. For example,
			// rank=3 with userLevelB 7 calls showSetRanking(0, 4), while rank=9 or a negative
			// value calls showSetRanking(1); b is stored either way.
			int b = Win.ToInt(t.substring(t.indexOf('=') + 1));
			if (b >= 0 && b < Win.userLevelB) {
				Arena.showSetRanking(0, b + 1);
			} else {
				Arena.showSetRanking(1);
			}
			Win.userLevelB = b;
		}, null);
	}

	/** 排行榜: 上传, 再取五个榜 (Ranking.save 的格式) */
	public static void ranking() {
		upload(() -> post("/rank", "idx=" + enc(Win.userID), (dis, t) -> Ranking.load(dis), null), null);
	}

	/** 服务器礼包: 上传, 再取礼包 (Welfare TYPE_SERVER, 已领取的按 Welfare.isGetServerID) */
	public static void packs() {
		upload(() -> post("/pack", "server=" + Win.userServer, (dis, t) -> {
			Welfare.listServerPackList.clear();
			for (String l : t.split("\n")) {
				// Rows are tab-separated. Limit -1 keeps trailing empty fields, so a row ending in
				// an empty date still has 7 fields; blank or short lines are skipped.
				String[] f = l.split("\t", -1);
				if (f.length < 7) {
					continue;
				}
				Welfare w = new Welfare();
				w.type = Welfare.TYPE_SERVER;
				w.id = Win.ToInt(f[0]);
				w.name = f[1];
				w.text = f[2];
				w.boundsStr = f[3];
				w.bouns = new GameBounds(f[3]);
				w.levelInfo = f[4];
				w.in = Win.ToInt(f[5]);
				w.date = f[6];
				w.state = Welfare.isGetServerID(w.id) ? Welfare.WELFARE_FINAL : Welfare.WELFARE_OK;
				Welfare.listServerPackList.add(w);
			}
		}, null), null);
	}

	/** 激活码: 服务器回答奖励 (GameBounds 文字), 无效或已用时为空 */
	public static void code(String code) {
		post("/code", "idx=" + enc(Win.userID) + "&code=" + enc(code), (dis, t) -> {
			// An empty body means the code was invalid or already used; otherwise the text is a
			// reward spec that is added to the player.
			if (t.length() > 0) {
				new GameBounds(t).addToPlayBounds(true);
			} else {
				SoftMessage.AddMessage("激活码无效或已使用!");
			}
		}, null);
	}

	/** 公告: 服务器的文字显示在提示框 */
	public static void notice() {
		post("/notice", "server=" + Win.userServer, (dis, t) -> Info.AddInfo(new Info("公告", t, 600)), null);
	}

	/** 输入一行文字: 手机上是系统对话框 (getTextInput); 桌面 LWJGL3 的 getTextInput 直接取消, 用 Swing 对话框代替 */
	public static void input(String title, Input.TextInputListener l) {
		if (Gdx.app.getType() != ApplicationType.Desktop) {
			Gdx.input.getTextInput(l, title, "", "");
			return;
		}
		// The modal Swing dialog blocks, so it runs on its own daemon thread and the listener is
		// called back on the game thread.
		Thread t = new Thread(() -> {
			String s = javax.swing.JOptionPane.showInputDialog(title);
			toGame(() -> {
				// A cancelled dialog (null) and a blank entry both count as canceled; input
				// receives the trimmed text.
				if (s != null && s.trim().length() > 0) {
					l.input(s.trim());
				} else {
					l.canceled();
				}
			});
		}, "input");
		t.setDaemon(true);
		t.start();
	}
}
