/*
 * Builds a random character name from an entry in column 0 and an entry in column 2 of the loaded
 * FinalData. It combines them in one of several patterns, then replaces separator characters with
 * underscores. InitData must run first, since data is otherwise null.
 */
package lx.game;

/**
 * 随机创建角色名称
 * 
 * @see FinalData
 */
public class GameCreateName {
	/**数据库*/
	public static FinalData data;
	
    /**
     * 创建随机的名称
     * @return 返回角色名称
     */
    public static String createName(){
    
    	// Column 0 is drawn with a fixed bound of 108, while column 2 uses data.row, so column 0's
    	// pick does not follow the table size.
    	int rand1=Win.GetRandom(0, 108);
    	int rand3=Win.GetRandom(0, data.row);
    	String X=data.GetString(0, rand1);
    	String N=data.GetString(2, rand3);
    	String name="";
    	// Cases 1 and 3 both yield N alone, and any other value leaves the name empty.
    	int type=Win.GetRandom(0,4);
    	switch(type){
    	case 0:
    		name=X+N;
    		break;
    	case 1:
    		name=N;
    		break;
    	case 2:
    		name=N+X;
    		break;
    	case 3:
    		name=N;
    		break;
    	}
        
        return setNameFH(name);
    }
/**
 * 将非法字符转成下划线(必须)
 * @param text
 * @return
 */
public static String setNameFH(String text){
	
    // Each listed character becomes '_', e.g. "A-B#C" becomes "A_B_C".
    text=text.replace('&', '_');
    text=text.replace('\'', '_');      /* 单引号*/ 
    text=text.replace('=', '_');
    text=text.replace('|', '_');
    text=text.replace('-', '_');
    text=text.replace('#', '_');
    return text;
}
	
	public boolean[] IsGet=new boolean[3];
	
	/**
	 * 初始化数据库
	 * @param dataFile dataFile
	 */
	public static void InitData(String dataFile){
		data=new FinalData(dataFile);
	}
	 
	
}
