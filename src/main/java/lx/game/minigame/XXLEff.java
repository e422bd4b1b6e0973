/*
 * Holds one match-three effect's power, direction, grid position and id. Setting x or y also
 * resets both X1 and X2, or Y1 and Y2, to that value.
 */
package lx.game.minigame;

public class XXLEff {
	public int X1, Y1, X2, Y2;
	private int pow, way, x, y, id;
	public int getPow() { return pow; }
	public void setPow(int pow) { this.pow = pow; }
	public int getWay() { return way; }
	public void setWay(int way) { this.way = way; }
	public int getX() { return x; }
	public void setX(int x) { this.x = x; X1 = X2 = x; }
	public int getY() { return y; }
	public void setY(int y) { this.y = y; Y1 = Y2 = y; }
	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
}
