/*
 * Holds one line of scripted dialogue from the Story table: the speaker's portrait and its size,
 * name, text, audio file, the dialogue box x position and a NextStep flag, all copied from row id
 * by the constructor.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

public class Story {
	/**
	 * Comes from the sid column of the row instead of being set from the constructor argument.
	 */
	public int sid;
	/**
	 * 是否为下一步单击才触发
	 */
	public int NextStep;
	/**
	 * 对话框位置x
	 */
	public int TipPosX;
	/**
	 * 人物头像
	 */
	public String FigureImg;
	/**
	 * 头像大小
	 */
	public int FigureSize;
	/**
	 * 故事人物的名字
	 */
	public String Name;
	/**
	 * 故事的内容描述
	 */
	public String Desc;
	/**
	 * 故事mp3
	 */
	public String mp3;

	/**
	 * 构造函数
	 * 
	 * @param id
	 *            行号
	 */
	public Story(int id) {
		FinalData fd = FinalDataTable.getData("Story");
		sid = fd.getTabDataInt(id, "sid");
		NextStep = fd.getTabDataInt(id, "NextStep");
		TipPosX = fd.getTabDataInt(id, "TipPosX");
		FigureImg = fd.getTabDataStr(id, "FigureImg");
		FigureSize = fd.getTabDataInt(id, "FigureSize");
		Name = fd.getTabDataStr(id, "Name");
		Desc = fd.getTabDataStr(id, "Desc");
		mp3 = fd.getTabDataStr(id, "mp3");
	}
}
