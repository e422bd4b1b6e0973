package lx.game.net;

import lx.game.ui.GameTextArea;

public class MyHttpServer {
	public static GameTextArea sendGta;
	public static void sendPostStart(int a, int b, String params) { }
}
