/*
 * Static stores for loading-bar tips and ranking texts. AddTxt type 0 adds a tip and picks a
 * random showIdx; any other type goes to the ranking list. The getters wrap indices by modulo and
 * return an empty string when a list is empty.
 */
package lx.game;

import java.util.ArrayList;

public class LoadTxt {
	public  static int showIdx;
	public static String LoadInfo;
	public static ArrayList LoadTxtList=new ArrayList();
	public static ArrayList rankingTxtList=new ArrayList();
	public static String GetRankingTxt(int id)
	{
		// A negative id returns an empty string; id 7 with 3 entries reads entry 1.
		if(rankingTxtList.size()>0&&id>=0)
		return (String)rankingTxtList.get(id%rankingTxtList.size());
		return "";
	}
	public static void AddRankingTxt(String txt)
	{
		rankingTxtList.add(txt);
	}
	//txt=文字内容  type=0随机加载条信息，type=1为排名文字
	public static void AddTxt(String txt,int type)
	{
		if(type==0)
		{
		LoadTxtList.add(txt);
		showIdx=Win.GetRandom(0, LoadTxtList.size());
		}else
		{
			AddRankingTxt(txt);
		}
	}
	
	/*************
	 * 从文字条 集合中取出文字
	 */
	public static String getTextRandom() {
		if(LoadTxtList!=null&&LoadTxtList.size()>0){
			int rnd=Win.GetRandom(0,LoadTxtList.size());
			return (String)LoadTxtList.get(rnd);
		}
		return "";
	}
	
	public static String getText(int idx) {
		if(LoadTxtList!=null&&LoadTxtList.size()>0){
			return (String)LoadTxtList.get(idx%LoadTxtList.size());
		}
		return "";
	}
	
	public static int getTextSize() {
		return LoadTxtList.size();
	}
	public static void ResetTxt()
	{
		
	}
}
