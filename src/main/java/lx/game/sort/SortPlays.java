/*
 * Orders Plays by ascending mapy, so sorting puts sprites higher on the map first; equal mapy
 * values compare as 0.
 */
package lx.game.sort;

import java.util.Comparator;

import lx.game.Plays;

public class SortPlays implements Comparator{
	@Override
	public int compare(Object o1,Object o2){
		Plays p1 = (Plays)o1;
		Plays p2 = (Plays)o2;
		float s1y = p1.mapy;
		float s2y = p2.mapy;

		return s1y < s2y ? -1 : s1y > s2y ? 1 : 0;
	}
}
