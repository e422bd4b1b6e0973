/*
 * Stand-in for the game's online server (arena, rankings, message board, server packs, gift codes, notice,
 * server date). The real server is not part of the game; this small one keeps everything in memory.
 * 占位: 游戏在线服务器的替身 (竞技场、排行榜、留言板、服务器礼包、激活码、公告、服务器日期), 数据只在内存里.
 * 启动: mvn -q compile exec:java -Dexec.mainClass=lx.game.net.GameServer [-Dexec.args=端口], 只听 127.0.0.1 (默认 8765).
 * 协议 (与 lx.game.net.MyHttpServer 一起定, 都是 POST, 请求体 k=v&k=v):
 *   /up     UserData.getKVList()          -> "server=1&day=日&A=战力名次&B=竞技名次&C=等级名次&D=破塔名次&E=时长名次&serverValue..=.." (名次从 0 起)
 *   /rank   idx                           -> Ranking.save 格式: 等级 战力 竞技 破塔(listYB) 时长(listMW) 五个榜, 各前 20 名
 *   /arena  idx                           -> int n + n 个 UserData (排在我前面的 4 人) + int m + m 条战报 (UTF 时间, UTF 文字)
 *   /pk     idx, target (胜利才报)         -> "B=我的新名次" (对手在前面时交换名次)
 *   /bbs    server[, name, msg]           -> 最新 20 条留言, 一行一条
 *   /pack   server                        -> 礼包, 一行一个: id TAB 名字 TAB 说明 TAB 奖励 TAB 关卡 TAB VIP TAB 日期
 *   /code   idx, code                     -> 奖励 (GameBounds 文字), 无效或已用为空
 *   /notice server                        -> 公告文字
 */
package lx.game.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import lx.game.UserData;

public class GameServer {
	/** 一个玩家: 上传的数据, 破塔层数与游戏时长在 UserData 里 (NNNlevel, gameTime), 战报 */
	static class P {
		UserData u = new UserData();
		ArrayList<String[]> log = new ArrayList<String[]>();
	}

	HttpServer http;
	final HashMap<String, P> players = new HashMap<String, P>();
	/** 竞技场名次 (序号 = 名次) */
	final ArrayList<P> arena = new ArrayList<P>();
	final ArrayList<String> bbs = new ArrayList<String>();
	final HashSet<String> usedCodes = new HashSet<String>();
	static final String[] CODES = { "DNTG2024", "M5000,Z50", "VIP888", "Z100" };
	static final String PACKS = "1\t开服礼包\t开服七天, 人人有份\tM2000,Z20\t\t0\t2024-01-01\n"
			+ "2\t老玩家回馈\t感谢一路相伴\tM5000,I221+2\t\t0\t2024-01-01";
	static final String NOTICE = "欢迎来到大闹天宫! 竞技场每天可挑战, 排名越高每日奖励越多. 激活码: DNTG2024";
	static final String[] BOTS = { "齐天小圣", "天蓬元帅", "卷帘大将", "白龙小将", "哪吒", "二郎神", "托塔天王", "巨灵神" };

	/** 在 127.0.0.1:port 上启动 (0 = 任意空闲端口), 先放 8 个机器人占竞技场名次 */
	public GameServer(int port) throws IOException {
		for (int i = 0; i < BOTS.length; i++) {
			P p = new P();
			int k = BOTS.length - 1 - i;
			p.u.idx = "bot" + i;
			p.u.name = BOTS[i];
			p.u.npcID = i % 4;
			p.u.icon = i;
			p.u.level = 1 + k * 4;
			p.u.hpMax = 600 + k * 400;
			p.u.attackBase = 30 + k * 25;
			p.u.defenseBase = 10 + k * 10;
			p.u.attackSum = 200 + k * 500;
			p.u.NNNlevel = k;
			p.u.gameTime = 600 + k * 3600;
			p.u.rsk1lv = p.u.rsk2lv = p.u.rsk3lv = p.u.rsk4lv = -1;
			players.put(p.u.idx, p);
			arena.add(p);
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		GameServer s = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("游戏服务器替身: http://127.0.0.1:" + s.port());
	}

	static HashMap<String, String> form(String body) {
		HashMap<String, String> m = new HashMap<String, String>();
		for (String kv : body.split("&")) {
			String[] t = kv.split("=", 2);
			if (t.length == 2) {
				m.put(t[0], URLDecoder.decode(t[1], StandardCharsets.UTF_8).replace("'", ""));
			}
		}
		return m;
	}

	static int num(HashMap<String, String> m, String k) {
		try {
			return Integer.parseInt(m.getOrDefault(k, "0").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		HashMap<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bo);
		P me = players.get(f.getOrDefault("idx", ""));
		switch (ex.getRequestURI().getPath()) {
		case "/up":
			out.write(up(f).getBytes(StandardCharsets.UTF_8));
			break;
		case "/rank":
			for (Comparator<P> c : boards()) {
				ArrayList<P> l = new ArrayList<P>(arena);
				l.sort(c);
				list(out, l.subList(0, Math.min(20, l.size())));
			}
			break;
		case "/arena": {
			int at = me == null ? arena.size() : arena.indexOf(me);
			int from = at == 0 ? 1 : Math.max(0, at - 4);
			list(out, arena.subList(from, Math.min(arena.size(), from + 4)));
			ArrayList<String[]> log = me == null ? new ArrayList<String[]>() : me.log;
			out.writeInt(log.size());
			for (String[] s : log) {
				out.writeUTF(s[0]);
				out.writeUTF(s[1]);
			}
			break;
		}
		case "/pk": {
			P t = players.get(f.getOrDefault("target", ""));
			if (me != null && t != null && t != me) {
				int a = arena.indexOf(me), b = arena.indexOf(t);
				if (b < a) {
					arena.set(b, me);
					arena.set(a, t);
				}
				String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
				me.log.add(new String[] { time, "挑战 " + t.u.name + " 胜利! 排名第" + (arena.indexOf(me) + 1) + "名" });
				t.log.add(new String[] { time, me.u.name + " 挑战你胜利, 排名第" + (arena.indexOf(t) + 1) + "名" });
			}
			out.write(("B=" + (me == null ? -1 : arena.indexOf(me))).getBytes(StandardCharsets.UTF_8));
			break;
		}
		case "/bbs": {
			String msg = f.getOrDefault("msg", "").trim();
			if (msg.length() > 0) {
				bbs.add(0, f.getOrDefault("name", "") + ": " + msg);
			}
			out.write(String.join("\n", bbs.subList(0, Math.min(20, bbs.size()))).getBytes(StandardCharsets.UTF_8));
			break;
		}
		case "/pack":
			out.write(PACKS.getBytes(StandardCharsets.UTF_8));
			break;
		case "/code":
			for (int i = 0; i < CODES.length; i += 2) {
				if (me != null && CODES[i].equalsIgnoreCase(f.getOrDefault("code", "").trim()) && usedCodes.add(me.u.idx + CODES[i])) {
					out.write(CODES[i + 1].getBytes(StandardCharsets.UTF_8));
				}
			}
			break;
		case "/notice":
			out.write(NOTICE.getBytes(StandardCharsets.UTF_8));
			break;
		}
		byte[] b = bo.toByteArray();
		ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	/** 五个榜的排序: 等级, 战力, 竞技名次, 破塔层数, 游戏时长 */
	@SuppressWarnings("unchecked")
	Comparator<P>[] boards() {
		return new Comparator[] { Comparator.comparingInt((P p) -> -p.u.level), Comparator.comparingInt((P p) -> -p.u.attackSum),
				Comparator.comparingInt((P p) -> arena.indexOf(p)), Comparator.comparingInt((P p) -> -p.u.NNNlevel),
				Comparator.comparingInt((P p) -> -p.u.gameTime) };
	}

	/** int 数量 + UserData 记录; oder = 榜上的序号, ranking = 竞技场名次 */
	void list(DataOutputStream out, java.util.List<P> l) throws IOException {
		out.writeInt(l.size());
		for (int i = 0; i < l.size(); i++) {
			P p = l.get(i);
			p.u.oder = i;
			p.u.ranking = arena.indexOf(p);
			UserData.save(p.u, out);
		}
	}

	/** 收下玩家上传的数据, 新玩家排在竞技场最后; 回答服务器号、日期与五个名次 */
	String up(HashMap<String, String> f) {
		String idx = f.getOrDefault("idx", "");
		if (idx.length() == 0) {
			return "server=-1";
		}
		P p = players.get(idx);
		if (p == null) {
			p = new P();
			players.put(idx, p);
			arena.add(p);
		}
		UserData u = p.u;
		u.idx = idx;
		u.name = f.getOrDefault("name", "");
		u.npcID = num(f, "npcID");
		u.hpMax = num(f, "hpMax");
		u.attackBase = num(f, "attackBase");
		u.defenseBase = num(f, "defenseBase");
		u.crit = num(f, "crit");
		u.dodge = num(f, "dodge");
		u.attackFree = num(f, "attackFree");
		u.level = num(f, "level");
		u.icon = num(f, "icon");
		u.rsk1lv = num(f, "rsk1lv");
		u.rsk2lv = num(f, "rsk2lv");
		u.rsk3lv = num(f, "rsk3lv");
		u.rsk4lv = num(f, "rsk4lv");
		u.attackSum = num(f, "attackSum");
		u.NNNlevel = num(f, "ld");
		u.gameTime = num(f, "qd");
		Comparator<P>[] c = boards();
		int[] at = new int[5];
		for (int i = 0; i < 5; i++) {
			ArrayList<P> l = new ArrayList<P>(arena);
			l.sort(c[i]);
			at[i] = l.indexOf(p);
		}
		return "server=1&day=" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "&A=" + at[1] + "&B=" + at[2] + "&C="
				+ at[0] + "&D=" + at[3] + "&E=" + at[4] + "&serverValueAutoAddPowerTime=300&serverValueHCYBNUM=3";
	}
}
