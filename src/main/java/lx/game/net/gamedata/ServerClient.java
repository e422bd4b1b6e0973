/*
 * Plain holder for a peer's address, port number and name.
 */
package lx.game.net.gamedata;

import java.net.InetAddress;

public class ServerClient {
	public InetAddress ip;
	public int prot;
	public String name;
}
