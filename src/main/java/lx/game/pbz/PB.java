/*
 * Declares a static InitData method that takes a file name and has an empty body.
 */
package lx.game.pbz;

public class PB {
	
	public static void InitData(String dataFile) {
	}

}
