package lx.game;

import java.util.ArrayList;

import lx.game.net.MyClient;
import lx.game.net.MyServer;

/**
 * 触屏指令记录与队列(局域网对战).
 * 客户端: 本机触屏经 addGameCmd 进 listCmd, MyClient 的发送线程每 50ms 取走一条发给主机 (主机自己的由 MyServer.send 取走).
 * 主机: MyServer 把收到的指令加进对应角色控制器的 listCmd 并设 isSavePlay,
 * run() 每帧把它们重放到控制器, 并打上 time = Win.gameTime, MyServer 再把 isOver 且 time != 0 的转发出去.
 */
public class TouchSave {
	/** 单机时不排队; 排队上限, 防止发送线程停了以后无限增长 */
	static final int MAX_CMD = 64;
	/** 局域网对战里按键也作为指令发出: ptype 3 按下 4 松开, px = 键码 (Win.KeyPressed/KeyReleased) */
	public static final byte KEY_DOWN = 3, KEY_UP = 4;

	public int isCtrl;
	public byte ctrlID;
	public short px, py;
	public byte ptype, pid;
	public int time;
	public boolean isOver;
	/** 游戏线程与网络线程共用 */
	public ArrayList<TouchSave> listCmd = new CmdList();
	public boolean isSavePlay;
	public int timeCPP;
	TouchGameController tgc;

	public void initTouch(TouchGameController tgc) {
		this.tgc = tgc;
	}

	/** 重放收到的指令(TouchGameController.runTouch 每帧调用) */
	public void run() {
		if (!isSavePlay || tgc == null) {
			return;
		}
		while (listCmd.size() > 0) {
			TouchSave ts = listCmd.remove(0);
			// 先打时间再 touch: touch 设 isOver, MyServer 的线程只转发 isOver 且 time != 0 的
			ts.time = Win.gameTime;
			tgc.touch(ts);
		}
	}

	/** 记下本机的一次触屏, 只在联网对战中(客户端在发送)才排队 */
	public void addGameCmd(short px, short py, byte ptype, byte pid) {
		if (!isNetGame() || listCmd.size() >= MAX_CMD) {
			return;
		}
		TouchSave ts = new TouchSave();
		ts.px = px;
		ts.py = py;
		ts.ptype = ptype;
		ts.pid = pid;
		listCmd.add(ts);
	}

	/** 客户端网络已打开 (MyClient 取走本机的 listCmd) 或主机在运行 (MyServer.send 取走) */
	static boolean isNetGame() {
		return MyClient.ds != null && !MyClient.ds.isClosed() || MyServer.isSend;
	}

	/** 每个操作加锁的 ArrayList */
	static class CmdList extends ArrayList<TouchSave> {
		private static final long serialVersionUID = 1L;

		public synchronized boolean add(TouchSave ts) { return super.add(ts); }

		public synchronized TouchSave get(int i) { return super.get(i); }

		public synchronized TouchSave remove(int i) { return super.remove(i); }

		public synchronized int size() { return super.size(); }
	}
}
