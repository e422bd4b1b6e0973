/*
 * Holds server and client type constants; start has an empty body.
 */
package lx.game.net;

public class MyUDP {
	public final static int TYPE_SERVER = 0;
	public final static int TYPE_CLIENT = 1;
	public int type;

	public static void start(int type){
	}
}
