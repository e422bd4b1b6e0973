/*
 * Describes one animation action as the ordered frame indices that ActData reads into frameID.
 */
package lx.game;

public class Action
{
	public int frameID[];
	public Action()
	{
	}
}
