/*
 * Bundles a list with a type code and a display count; the constructor leaves name unset.
 */
package lx.game;

import java.util.ArrayList;

public class GameTList {
	String name;
	ArrayList list;
	int type;
	int shownum;
	public GameTList(ArrayList list,int type,int shownum){
		this.list=list;
		this.type=type;
		this.shownum=shownum;
	}
}
