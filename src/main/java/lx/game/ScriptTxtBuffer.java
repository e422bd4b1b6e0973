package lx.game;

public class ScriptTxtBuffer {
	public static String GetString(int slot) { return ""; }
}
