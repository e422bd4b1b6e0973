/*
 * Keeps ten shared text slots, indexes 0 to 9; reading an unset slot returns an empty string.
 */
package lx.game;

/**
 * 脚本文本缓冲: 脚本命令写入文本槽, 菜单 (&Z) 读出显示
 */
public class ScriptTxtBuffer {
	private static final String[] txt = new String[10];

	public static void SetString(int slot, String s) {
		txt[slot] = s;
	}

	public static String GetString(int slot) {
		return txt[slot] == null ? "" : txt[slot];
	}
}
