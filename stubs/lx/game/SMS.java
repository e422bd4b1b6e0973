package lx.game;

import lx.game.core.GraphicsJava;

public class SMS {
	public static Vip vip;
	public static boolean isBUY;
	public static String tel;
	public static String channelID = "0";
	public static int r1, r2, r3, r4;
	public static void InitSMS() { }
	public static void SetSendInfo(String code) { }
	public static void YK1() { }
	public static void YK2() { }
	public static void ctrlMonthCard(int type, int state) { }
	public static int getYKDay() { return 0; }
	public static void drawSMS(GraphicsJava g, int r, float x, float y) { }
}
