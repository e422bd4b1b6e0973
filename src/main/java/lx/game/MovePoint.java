/*
 * Holds a 2D float point and a move mode: MOVE_ALL by default, or MOVE_X or MOVE_Y from the
 * three-argument constructor.
 */
package lx.game;

public class MovePoint {

	float x,y;
	boolean cool;
	short type;
	
	public static final short MOVE_ALL = 0;
	public static final short MOVE_X = 1;
	public static final short MOVE_Y = 2;
	
	public MovePoint(float dx,float dy){
		setMovePoint(dx,dy,MOVE_ALL);
	}
	
	public MovePoint(float dx,float dy,short t){
		setMovePoint(dx,dy,t);
	}
	
	public void setMovePoint(float dx,float dy,short t){
		x = dx;
		y = dy;
		type = t;
	}
	
}
