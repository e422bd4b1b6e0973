/*
 * Loads one chapter row from the FightChapter table and gathers columns Normal1 to Normal10 into
 * the ten-slot Normal array; the no-argument constructor leaves Normal null.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

//关卡章节表
public class FightChapter {
	public int sid;
	public String Tag;
	public String ChapterName;
	public String ChapterPic;
	public int[] Normal;
	
	public FightChapter()
	{
		
	}
	public FightChapter(int id)
	{
		FinalData fd=FinalDataTable.getData("FightChapter");
		this.sid=fd.getTabDataInt(id, "sid");
		this.Tag=fd.getTabDataStr(id, "Tag");
		this.ChapterName=fd.getTabDataStr(id, "ChapterName");
		this.ChapterPic=fd.getTabDataStr(id, "ChapterPic");
		int num=10;
		Normal=new int[num];
		for(int i=0;i<num;i++)
		{
			Normal[i]=fd.getTabDataInt(id, "Normal"+(i+1));
		}
	}
}
