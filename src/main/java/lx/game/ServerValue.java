/*
 * Groups public static integer settings with defaults; none is final, so other code can overwrite
 * them at run time.
 */
package lx.game;

public class ServerValue {
	public static int serverValueAutoAddPowerTime = 300;
	public static int serverValueHCTime1 = 10, serverValueHCTime2 = 30, serverValueHCTime3 = 60;
	public static int serverValueHCYB5BFB = 50, serverValueHCYBNUM = 3;
	public static int serverValueLVEXID80 = 5, serverValueLVEXID150 = 8, serverValueLVEXID200 = 11;
}
