/*
 * Mutable float point with an angle; copy() keeps x and y but resets arc.
 */
package lx.game;

public class Point{
	public Point(){}
	public Point(float tx,float ty)
	{
		x=tx;
		y=ty;
	}
	public float x;
	public float y;
	public float arc;
	public Point copy()
	{
		return new Point(x,y);
	}
}
