/*
 * Named integer value with a state field and its previous value.
 */
package lx.game;

public class Var {

	public String name;
	public int value;
	public int state;	
	public int oldValue;
}
