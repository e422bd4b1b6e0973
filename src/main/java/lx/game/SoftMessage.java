package lx.game;

import java.util.ArrayList;

import lx.game.tab.Reward;

public class SoftMessage {
	public static final int MSG_LEVEL = 1, MSG_LEVELUP = 2, MSG_WIN = 3, MSG_LOST = 4;
	public static ArrayList<SoftMessage> msgList = new ArrayList<SoftMessage>();
	public int time;
	public SoftMessage(String text, String touchId, String aniName, int actId, Rection target) { }
	public SoftMessage(ArrayList<Reward> list) { }
	public SoftMessage(GameBounds gb) { }
	public static void AddMessage(String s) { }
	public static void AddMessage(String s, int time) { }
	public static void AddMessage(int type) { }
	public static void AddMessage(SoftMessage m) { }
	public static void delMsg(int type) { }
	public static void touchID(String id) { }
}
