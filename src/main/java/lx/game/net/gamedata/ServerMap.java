/*
 * Plain holder for a draw id, a layer and an animation name.
 */
package lx.game.net.gamedata;

public class ServerMap {
	public int drawId;
	public int layer;
	public String aniName;
}
