/*
 * Holds one row of the "MonsterGroup" table with up to ten monster ids.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

public class MonsterGroup {
	public int sid;// 编号
	public int Name;// 名称
	public int ComeType;
	public int MAX = 10;
	public int[] Monster = new int[MAX];
	public int num;
	public MonsterGroup(int id) {
		FinalData fd = FinalDataTable.getData("MonsterGroup");
		this.sid = fd.getTabDataInt(id, "sid");
		this.Name = fd.getTabDataInt(id, "Name");
		this.ComeType= fd.getTabDataInt(id, "ComeType");
		// num counts non-zero entries without compacting the array, so Monster1=5, Monster2=0,
		// Monster3=7 gives num 2 while the ids sit at indexes 0 and 2.
		for (int i = 0; i < MAX; i++) {
			this.Monster[i] = fd.getTabDataInt(id, "Monster" + (i + 1));
			if (this.Monster[i] != 0) {
				this.num++;
			}
		}
	}
}
