/*
 * Describes a timed status effect whose settings are read by effect id from a shared FinalData
 * table. InitData must load that table before any instance is built, because setData reads every
 * field from it column by column. setLevel, getLevelPower and getLevelStr all work on the first
 * nonzero power slot, or on the duration when every slot is zero.
 */
package lx.game;

/**
 * 状态类
 */
public class ExcepState {
	public static final byte TYPE_0 = 0;
	public static final byte TYPE_1 = 1;
	public static final byte TYPE_2 = 2;
	public static final byte TYPE_3 = 3;
	public static final byte TYPE_4 = 4;
	public static final byte TYPE_5 = 5;
	public static final byte TYPE_6 = 6;
	public static final byte TYPE_7 = 7;
	public static final byte TYPE_8 = 8;
	public static final byte TYPE_9 = 9;
	public static final byte TYPE_10 = 10;
	public static final byte TYPE_11 = 11;
	public static final byte TYPE_12 = 12;
	public static final byte TYPE_13 = 13;
	public static final byte TYPE_14 = 14;
	public static final byte TYPE_15 = 15;
	public static final byte TYPE_16 = 16;
	public static final byte TYPE_17 = 17;
	public static final byte TYPE_18 = 18;
	public static final byte TYPE_19 = 19;
	public static final byte TYPE_20 = 20;
	
	/**是*/
	public static final byte M_YES =0;
	/**否*/
	public static final byte M_NO =1;
	/**剩余血量*/
	public static final byte P_LEFT = 0;
	/**剩余血量百分比*/
	public static final byte P_LEFT_BFB = 1;
	/**攻击*/
	public static final byte P_ATTACK = 2;
	/**速度*/
	public static final byte P_SPEED = 3;
	/**防御百分比*/
	public static final byte P_DEF_BFB = 4;
	/**攻击百分比*/
	public static final byte P_ATTACK_BFB = 5;
	
	/**
	 * Must be set through InitData before any constructor or getName call.
	 */
	public static FinalData data;
	/**buffid*/
	public int id;
	/**影响属性*/
	public int[] power = new int[6];
	/**剩余时间*/
	public int time;
	/**最大时间*/
	public int timeMax;
	/**是否可移动*/
	public int IsMove;
	public int IsAttack;
	/**是否触发完成*/
	public boolean isGet;
	/**状态图标*/
	public int miniIco;
	/**类型*/
	public int type;
	/**状态影响力类型*/
	public int IisPower;
	public String name;
	public String txt;
	public int local;
	public int alp;
	public int cA,cB,cR,cG;
	public int color;
	public int level;
	public int isUpdate;
	public int speed;
	public int isAI;
	public int amimationID;
	public int aniID2;
	public int aniID2Time;
	public int aniID2cur;
	public int aniUI;
	
	public ExcepState(int eID) {
		setData(eID, 0,100);
	}
	
	public ExcepState(int eID,int level,int pow) {
		setData(eID, level,pow);
		
	}
	
	public void setData(int eID,int level,int pow){
		id = eID;
		// Columns are read in a fixed order from 1: type, time, six power values in columns 3 to
		// 8, then the flags, animation and color fields, ending with miniIco in column 25.
		// Reordering these reads changes which column each field comes from.
		int idx = 1;
		
		type = data.GetValue(eID, idx++);
		time = data.GetValue(eID, idx++);
		
		power[0] = data.GetValue(eID, idx++);
		power[1] = data.GetValue(eID, idx++);
		power[2] = data.GetValue(eID, idx++);
		power[3] = data.GetValue(eID, idx++);
		power[4] = data.GetValue(eID, idx++);
		power[5] = data.GetValue(eID, idx++);
		
		IsMove = data.GetValue(eID, idx++);
		IsAttack = data.GetValue(eID, idx++);
		isUpdate = data.GetValue(eID, idx++);
		isAI =data.GetValue(eID, idx++);
		amimationID = data.GetValue(eID, idx++);
		speed = data.GetValue(eID, idx++);
		
		IisPower = data.GetValue(eID, idx++);
		local = data.GetValue(eID, idx++);
		alp = data.GetValue(eID, idx++);
		
		cA = data.GetValue(eID, idx++);
		cR = data.GetValue(eID, idx++);
		cG = data.GetValue(eID, idx++);
		cB = data.GetValue(eID, idx++);
		
		aniID2 = data.GetValue(eID, idx++);
		aniID2Time = data.GetValue(eID, idx++);
		
		aniUI = data.GetValue(eID, idx++);
		miniIco = data.GetValue(eID, idx++);
		
		// The separate channels are packed into one ARGB int, and the starting time also becomes
		// the maximum.
		color = GetColor(cR, cG, cB, cA);
		timeMax = time;
		
		// Name and description come from string rows 0 and 1 for the same id.
		name = data.GetString(0, eID);
		txt = data.GetString(1, eID);
	}
	
	public static int GetColor(int r,int g,int b,int a){
		// Each channel is masked to 8 bits; for example a 255, r 255, g 0, b 0 gives 0xFFFF0000.
		return ((a&0xFF)<<24)|((r&0xFF)<<16)|((g&0xFF)<<8)|((b&0xFF)<<0);
	}

	public static void InitData(String dataFile) {
		data = new FinalData(dataFile);
	}
	
	/**获取状态类型
	 * @param buffID buffid
	*/
	public static int getBuffType(int buffID){
		
		// Ids 0 to 24 map to 1 or 0; any other id, -1 included, returns -1.
		switch(buffID){
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 11:
			case 14:
			case 17:
				return 1;
			case 0:
			case 7:
			case 12:
			case 13:
			case 15:
			case 16:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
				return 0;
			case -1:return -1;
		}
		
		return -1;
	}
	
	/**
	 * @param eID 状态id
	*/
	public static String getName(int eID){
		return data.GetString(0, eID);
	}
	
	public void setLevel(int pow,int lv,float up){
		boolean isPow = false;
		// The cast truncates, so pow 10, lv 3 and up 2.5 give 17. Only the first nonzero power
		// slot is replaced; if there is none the value becomes the remaining time, while timeMax
		// keeps its old value.
		int powok = (int)(pow+lv*up);
		for (int i = 0; i < power.length; i++) {
			if(power[i]!=0){
				power[i] = powok;
				isPow = true;
				break;
			}
		}
		if(!isPow){
			time= powok;
		}
	}
	
	/**
	 * @return 返回状态属性数值
	*/
	public int getLevelPower(){
		// Reads back the same slot that setLevel writes.
		for (int i = 0; i < power.length; i++) {
			if(power[i]!=0){
				return  power[i];
			}
		}
		return time;
	}
	
	
	/**
	 * @return 返回状态描述
	*/
	public String getLevelStr(){
		  int isPow = -1;
		String txt = "";
		for (int i = 0; i < power.length; i++) {
			if(power[i]!=0){
				isPow = i;
				switch(i){
				case P_LEFT://剩余血量
					txt= "恢复"+power[i]+"点生命";
					break;
				case P_LEFT_BFB://剩余血量百分比
					txt= "恢复"+power[i]+"%生命";
					break;
				case P_ATTACK://攻击
					txt= "附加"+power[i]+"点"+name+"伤害";
					break;
				case P_SPEED://速度
					txt= "增加"+power[i]+"点速度";
					break;
				case P_DEF_BFB://防御百分比
					txt= "增加"+power[i]+"%防御";
					break;
				case P_ATTACK_BFB://攻击百分比
					txt= "附加"+power[i]+"%普通伤害";
					break;
				}
				break;
			}
		}
		// With no power value, the text reports the duration in seconds as time divided by 60 (90
		// gives 1.5 before Win.getFloatN2 formats it). The text is wrapped in ColorFont markup, so
		// the span is drawn in keyColorIndex[3].
		if(isPow==-1){
			float tims = time/60f;
			String tt = Win.getFloatN2(tims);
			txt+="{3附加"+tt+"秒"+name+"}";
		}

		return txt;
	}
}
