/*
 * Holds one row of the "Hero" table, read column by column in the constructor through
 * FinalDataTable; no values are derived or checked.
 */
package lx.game.tab;

import lx.game.FinalData;
import lx.game.FinalDataTable;

public class Hero {
	public int sid;// 编号
	public String Name;// 名称
	public int Type;// 种类
	public int SubTypes;// 次级职位
	public String Ani;// 动作
	public int AniScale;// 模型缩放
	public int AniScale2;
	public int AttriBasic;// 基本属性
	public int AttriGrowth;// 成长属性
	public int AdvanceConfig;
	public int Compose;//合成ID
	public int AttriAdd;// 进阶属性
	public String Script;// 形象剧情
	public int HpHeight;// 血条高度
	public int Speed;// 速度
	public int High;// 高度
	public String Introduce;// 职业倾向

	/**
	 * Each field takes the column of the same name in row id. Name, Ani, Script and Introduce are
	 * read as strings and the rest as ints.
	 */
	public Hero(int id) {
		FinalData fd = FinalDataTable.getData("Hero");
		this.sid = fd.getTabDataInt(id, "sid");
		this.Name = fd.getTabDataStr(id, "Name");
		this.Type = fd.getTabDataInt(id, "Type");
		this.SubTypes = fd.getTabDataInt(id, "SubTypes");
		this.Ani = fd.getTabDataStr(id, "Ani");
		this.AniScale = fd.getTabDataInt(id, "AniScale");
		this.AniScale2 = fd.getTabDataInt(id, "AniScale2");
		this.AttriBasic = fd.getTabDataInt(id, "AttriBasic");// 基本属性
		this.AttriGrowth = fd.getTabDataInt(id, "AttriGrowth");// 成长属性
		this.AdvanceConfig = fd.getTabDataInt(id, "AdvanceConfig");
		this.Compose = fd.getTabDataInt(id, "Compose");
		this.AttriAdd = fd.getTabDataInt(id, "AttriAdd");// 进阶属性
		this.Script = fd.getTabDataStr(id, "Script");// 故事描述
		this.HpHeight = fd.getTabDataInt(id, "HpHeight");// 血条高度
		this.Speed = fd.getTabDataInt(id, "Speed");// 速度
		this.High = fd.getTabDataInt(id, "High");// 高度
		this.Introduce = fd.getTabDataStr(id, "Introduce");// 职位介绍
	}
}
