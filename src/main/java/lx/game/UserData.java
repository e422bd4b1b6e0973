/*
 * Holds one player's record for the arena and ranking screens: combat stats, skill IDs, helper
 * slots, rank, icon and play time. getKVList refreshes the fields from the current role through
 * upData and setUserData. It then serializes them, after a header of signature, version, progress,
 * channel and play time, into an ampersand-joined key=value string. save and load write and read a
 * fixed field order through Data streams, so the two must change together. The static draw methods
 * render a record as a ranking row, an arena card or a detail panel, sharing a cached name font in
 * cf.
 */
package lx.game;

import com.zenvalio.dntggamemain.lx.GameAPKSign;
import com.zenvalio.dntggamemain.lx.GdxFont;
import com.zenvalio.dntggamemain.lx.MyFontTTF;
import com.mygdx.game.MyGdxGame;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import lx.game.core.GraphicsJava;
import lx.game.tab.AttributePlan;

/**
 * 竞技场 排位赛 的用户数据
 * */

public class UserData {  
	
	//用户ＩＤ
	public String idx = "";
	 
	//等级
	public int level;
	
	//用户姓名
	public String name = "";

	/**
	 * Role ID copied from the played role; drawArenaShow passes it to RoleData.GetRoleData to get
	 * the role's animation.
	 */
	public int npcID;
	/**
	 * 生命值
	 * */
	public int hpMax;	
	/**
	 * 攻击力
	 * */
	public int attackBase;
	/**
	 * 防御力
	 * */
	public int defenseBase;	
	/**
	 * 暴击
	 * */
	public int crit;	
	/**
	 * 闪避
	 * */
	public int dodge;
	/**
	 * 减免
	 * */
	public int attackFree;
	
	/**
	 * 用户在线状态
	 * */
	public int online;
	
	/***
	 * 排名
	 * */
	public int ranking;
	
	/**
	 * Rank
	 * */
	public int oder;
	
	/***
	 * 用户 附加 头像
	 * */
	public int icon;
	
	/***
	 * 用户 破塔层数
	 * */
	public int NNNlevel;
	
	/**
	 * 用户游戏时长
	 * */
	public int gameTime;
	
	/***
	 * 用户 服务
	 * */
	public int server;
	/***
	 * 用户 渠道
	 * */
	public int sms;
	
	
	//主动技能1
	public int rsk1lv;
	//主动技能2
	public int rsk2lv;
	//主动技能3
	public int rsk3lv;
	//主动技能4
	public int rsk4lv;
	
	//	佣兵列表
	public int ysk1;
	public int ysk2;
	public int ysk3;
	public int ysk4;
	//上阵佣兵参战
	public int ysk1lv;
	public int ysk2lv;
	public int ysk3lv;
	public int ysk4lv;
	
	//战斗力
	public int attackSum;
	/**
	 * 随机用户头像
	 * */
	public static int[] defaultUserIcon = {170,180,190,199,209,219,229,239,181,191};	
	
	//用户ID
	public static String userID;
	
	AttributePlan sx;
	
	public String nameFH = "";
	
	/**
	 * Creates a fresh ID and stores it in both the static userID and Win.userID. It then picks a
	 * random icon and a random index into LoadTxt.rankingTxtList, which drawRankingPKStr later
	 * uses to choose its line of text.
	 */
	public static void init() {
		
		 userID = createUserID();
		 Win.userID = userID;
		 int rnd = Win.GetRandom(1, 11);
		 Win.userIcon = rnd;
		 Win.userRankingTxtID = Win.GetRandom(0, LoadTxt.rankingTxtList.size());
	}
	
	/**
	 * 创建用户ID
	 * 年份位 + 月日时分秒 + 两位随机数；不足13位时改为13位随机数字
	 * */
	public static String createUserID() {
		
		// Only the year's remainder mod 8, plus 1, is kept, so the ID starts with a single digit
		// from 1 to 8.
		String yy = new SimpleDateFormat("y").format(new  Date()).toString();
		
		String tm = new SimpleDateFormat("MMddHHmmss").format(new  Date()).toString();
		
		int y = Win.ToInt(yy)%8+1;
		
		// The leading digit is never 0, so no digits are lost in the conversion; y=3 with tm
		// "0102030405" gives 30102030405, an 11-digit number.
		long ltime = Long.valueOf(y + tm);
		
		Random rnd = new Random();
		int min = 10;
		int tb = 99-min;
		// nextInt()%89 lies in -88..88, its absolute value in 0..88, so ta is 10..98 and always
		// adds exactly two digits.
		int ta = Math.abs((rnd.nextInt())%tb)+min;
		
		String userID = ltime + "" + ta;
		
		// Fallback path: builds a 13-character ID from thirteen separate Win.GetRandom(1, 9)
		// results.
		if(userID.length()<13) {
			userID = "";
			for(int i=0;i<13;i++) {			
				userID +=  Win.GetRandom(1, 9);				
			}	
			return userID;
		}		
		
		return userID;
	}
	
	public static void get(String name) {
	}
	/**
	 * Keys in output order; getKVList walks them with a running index, so any reordering must
	 * match its appends. It consumes the entries up to attackSum.
	 */
	String[] item =	{"idx","name","npcID","hpMax","attackBase","defenseBase","crit","dodge","attackFree",
			"level","icon","rsk1lv","rsk2lv","rsk3lv","rsk4lv","ysk1","ysk2","ysk3","ysk4","ysk1lv","ysk2lv","ysk3lv","ysk4lv","attackSum",
			"ranking","online","server"};
	
	/**
	 * The pair separator sits between pairs; the key/value separator sits inside each pair.
	 */
	String pairSeparator = "&";
	String keyValueSeparator = "=";
	public String getValues() {
		
		return getKVList();
	}
	
	/*
	 * 用户数据
	 * */
	public String getKVList() {	

	    // Produces a query-style string such as "sis='abcd'&sit=...&idx=...&attackSum=115", with a
	    // header block before the player fields.
	    StringBuffer value = new StringBuffer();
	    
	    int index = 0;
	    
	    // Only non-Android builds send dtype=1, and it is the first pair.
	    if(!MyGdxGame.isAndroid()) {
	    	value.append("dtype").append(keyValueSeparator).append(1).append(pairSeparator);		    		    	
	    }
	    
	    //签名
	    value.append("sis").append(keyValueSeparator).append(getSign()).append(pairSeparator);
	    
	    //签名标记
	    if(MyGdxGame.isAndroid()) {
	        // Android sends the signature tag from GameAPKSign; other platforms send "0".
	        value.append("sit").append(keyValueSeparator).append(GameAPKSign.gameSignTag).append(pairSeparator);
	    }else {
	        value.append("sit").append(keyValueSeparator).append("0").append(pairSeparator);
	    }
	    
	    //版本
	    value.append("ver").append(keyValueSeparator).append(Win.verisionCode).append(pairSeparator);
	    //关卡进度
	    value.append("ld").append(keyValueSeparator).append(GameLevels.levelStateNNNSUMSAVEMAX.GetValue()).append(pairSeparator);
	    //渠道ID	
	    value.append("sms").append(keyValueSeparator).append("'"+SMS.channelID+"'").append(pairSeparator);
	    //游戏时间
	    value.append("qd").append(keyValueSeparator).append(GameTimes.getGameAllTime('s')).append(pairSeparator);
	    //更新数据
	    upData();
		// Runs after upData, so the random identity, level, icon, role and power replace the
		// role's values; hpMax, attack, defense and the other stats still come from the role. The
		// new ID and name are also written back to Win.
		if(Win.randUser) {
			
			userID = createUserID();
			name = GameCreateName.createName() ;		
			Win.userName = name;
			Win.userID = userID;
			idx = userID;
			
			level = Win.GetRandom(1, 3);								
			
			icon = Win.GetRandom(1, 9) ; 
			
			npcID = Win.GetRandom(0, 4);
			
			attackSum = Win.GetRandom(100, 120);
		}
				
		// index starts at 0 and advances by one per field, pairing each value with its key in
		// item.
		value.append(item[index++]).append(keyValueSeparator).append(idx).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(name).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(npcID).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(hpMax).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(attackBase).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(defenseBase).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(crit).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(dodge).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(attackFree).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(level).append(pairSeparator);

		value.append(item[index++]).append(keyValueSeparator).append(icon).append(pairSeparator);

		value.append(item[index++]).append(keyValueSeparator).append(rsk1lv).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(rsk2lv).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(rsk3lv).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(rsk4lv).append(pairSeparator);

		value.append(item[index++]).append(keyValueSeparator).append(ysk1).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(ysk2).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(ysk3).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(ysk4).append(pairSeparator);

		value.append(item[index++]).append(keyValueSeparator).append(ysk1lv).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(ysk2lv).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(ysk3lv).append(pairSeparator);
		value.append(item[index++]).append(keyValueSeparator).append(ysk4lv).append(pairSeparator);
		// The final pair has no trailing separator.
		value.append(item[index++]).append(keyValueSeparator).append(attackSum);
		
		
		
	    
	    return value.toString();
	}
	
	/**
	 * Takes the last four characters of GameAPKSign.apkSign when it is longer than 5 and records
	 * them in Win.apkSignServer. For example "abcdef" gives "'cdef'"; a null or short signature
	 * gives "'0'". The result is always single-quoted.
	 */
	public static String getSign() {
		
		 String sign = "0";
		 
		 if(GameAPKSign.apkSign!=null) {				 
	         if(GameAPKSign.apkSign.length()>5) { 
	        	 sign = GameAPKSign.apkSign.substring(GameAPKSign.apkSign.length()-4, GameAPKSign.apkSign.length());
	        	 Win.apkSignServer = sign;
	         }
		 }
		 
		return  "'"+sign+"'";
		
	}
	
	/**
	 * Copies only the identity (ID and name) from Win; the stats are left as they are.
	 */
	public void InitGameData() {		
		idx = Win.userID;
		name = Win.userName;
		
		
	}
	
	public  UserData() {		
		
	}

	/**
	 * Loads the data of the role selected in Win.role and copies it in through setUserData.
	 */
	public  void upData() {
		
		setUserData(RoleData.GetPlaysData(Win.role));
				
	}
	
	/**
	 * Copies war stats, level and power from the role; the icon comes from Win.userIcon instead.
	 * The skill IDs are reset to -1 first, so an empty slot among rd.skillList entries 0 to 3
	 * leaves -1.
	 */
	public void setUserData(RoleData rd) {
				
		npcID = rd.npcID;
		
		hpMax = rd.warSx.hpMax;
		
		attackBase = rd.warSx.Atk;
		
		defenseBase = rd.warSx.Def;
		
		crit = rd.warCrit.GetValue();
		
		dodge = rd.warDodge.GetValue();
		
		attackFree = rd.warAttackFree.GetValue();
		
		attackSum = rd.warAttackSum.GetValue();
		
		level = rd.level;
		
		icon = Win.userIcon;
		
		rsk1lv = -1;
		rsk2lv = -1;
		rsk3lv = -1;
		rsk4lv = -1;
				
        Skill sk1 = rd.skillList.get(0);
        Skill sk2 = rd.skillList.get(1);
        Skill sk3 = rd.skillList.get(2);
        Skill sk4 = rd.skillList.get(3);
        if (sk1 != null) {	//有装备
            rsk1lv = sk1.id;
        }
        if (sk2 != null) {	//有装备
        	rsk2lv = sk2.id;
        }
        if (sk3 != null) {	//有装备
        	rsk3lv = sk3.id;
        }
        if (sk4 != null) {	//有装备
        	rsk4lv = sk4.id;
        }
	}

	/**
	 * Writes 27 fields in a fixed order that load reads back. online, server, sms and cf are not
	 * stored. An IOException is printed and swallowed, so the stream may end mid-record.
	 */
	public static void save(UserData ud,DataOutputStream dos) {
		
		try {
						
			dos.writeInt(ud.oder);
			dos.writeUTF(ud.idx);
			dos.writeUTF(ud.name);		
			dos.writeInt(ud.attackSum);
			dos.writeInt(ud.level);	
			dos.writeInt(ud.ranking);
			
			dos.writeInt(ud.icon);
			
			dos.writeInt(ud.npcID);
			dos.writeInt(ud.hpMax);
			dos.writeInt(ud.attackBase);
			dos.writeInt(ud.defenseBase);
			dos.writeInt(ud.crit);
			dos.writeInt(ud.dodge);
			dos.writeInt(ud.attackFree);
			
			dos.writeInt(ud.rsk1lv);
			dos.writeInt(ud.rsk2lv);
			dos.writeInt(ud.rsk3lv);
			dos.writeInt(ud.rsk4lv);
			
			dos.writeInt(ud.ysk1);
			dos.writeInt(ud.ysk2);
			dos.writeInt(ud.ysk3);
			dos.writeInt(ud.ysk4);

			dos.writeInt(ud.ysk1lv);
			dos.writeInt(ud.ysk2lv);
			dos.writeInt(ud.ysk3lv);
			dos.writeInt(ud.ysk4lv);
			
			dos.writeInt(ud.NNNlevel);
			dos.writeInt(ud.gameTime);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Reads the fields in the same order as save into an existing object. An IOException, such as
	 * from a truncated stream, is passed on to the caller, which may leave ud partly filled.
	 */
	public static void load(UserData ud,DataInputStream dis) throws IOException {
		try {
			
			ud.oder = dis.readInt();
			ud.idx = dis.readUTF();
			ud.name = dis.readUTF();		
			ud.attackSum = dis.readInt();
			ud.level = dis.readInt();		
			ud.ranking = dis.readInt();	
			
			ud.icon = dis.readInt();
			
			ud.npcID = dis.readInt();
			ud.hpMax = dis.readInt();
			ud.attackBase = dis.readInt();
			ud.defenseBase = dis.readInt();
			ud.crit = dis.readInt();
			ud.dodge = dis.readInt();
			ud.attackFree = dis.readInt();
						
			ud.rsk1lv = dis.readInt();
			ud.rsk2lv = dis.readInt();
			ud.rsk3lv = dis.readInt();
			ud.rsk4lv = dis.readInt();
			
			ud.ysk1 = dis.readInt();
			ud.ysk2 = dis.readInt();
			ud.ysk3 = dis.readInt();
			ud.ysk4 = dis.readInt();

			ud.ysk1lv = dis.readInt();
			ud.ysk2lv = dis.readInt();
			ud.ysk3lv = dis.readInt();
			ud.ysk4lv = dis.readInt();
			
			ud.NNNlevel= dis.readInt();
			ud.gameTime= dis.readInt();
			
		} catch (IOException e) {
			throw e;
		}
	}

	
	/**
	 * Cached name renderer shared by drawRanking and drawArena; it is rebuilt whenever the name no
	 * longer matches strValue.
	 */
	public ColorFont cf;
	
	/**
	 * oder is 0-based. Places 0 to 2 each get their own badge icon and text color; any other place
	 * draws a generic badge with its number.
	 */
	public static void drawRanking(GraphicsJava g,UserData ud,float tx,float ty) {
		
		switch(ud.oder) {
		case 0:
			Arm.DrawIconNOBK(g, 137, 10+tx, 10+ty, 0);
			g.SetColor(Arm.getArmColor(3));
			break;
		case 1:						
			Arm.DrawIconNOBK(g, 138, 10+tx, 10+ty, 0);
			g.SetColor(Arm.getArmColor(2));
			break;
		case 2:						
			Arm.DrawIconNOBK(g, 139, 10+tx, 10+ty, 0);
			g.SetColor(Arm.getArmColor(1));
			break;							
		default:
			g.SetColor(Arm.ARM_COLOR_0);
			Arm.DrawIconNOBK(g, 140, 10+tx, 10+ty, 0);
			// Shown 1-based: oder 3 displays "4". The trailing icon shifts right by 6 pixels per
			// digit.
			String oder = (ud.oder+1)+"";
			NumImg.DrawImageNum(g, oder, tx+40, ty+18, 8, NumImg.IMGNUM_C, 100); // 绘制NUM
			Arm.DrawIconNOBK(g, 261, 50+tx + oder.length()*6, 17+ty, 0);
			break;
		}				
		// Maps any non-negative icon to user1..user10; for example icon 23 gives "user4".
		ArmIcon ai = ArmIcon.getArmIcon("user"+((ud.icon%10)+1));
		if(ai!=null)ArmIcon.DrawIcon(g, ai, 110+tx, 10+ty ,-10);
		
		// Building a MyFontTTF is repeated only when there is no cache or the name changed, not on
		// every frame.
		if(ud.cf==null||(!ud.cf.strValue.equals(ud.name))) {					
			
			int fontSize = 14;
			int clipWidth = 250;
			int fontH = fontSize+2;
			int fontColor = -1;
			int fontColorBk = -12648448;
			int fontBk = 1;
			
			String fname = MyFontTTF.FONT_TTF1;
			String txt = ud.name;
			
			MyFontTTF font = new MyFontTTF(
					fname, 
					fontSize, 
					GdxFont.ARGBtoRGBA(fontColor),
					GdxFont.ARGBtoRGBA(fontColorBk), 
					fontBk, 
					txt
					);		

			ud.cf = new ColorFont(txt,clipWidth,fontSize, font);	
			ud.cf.SetFontSizeH(fontH);
			}
		
		if(ud.cf!=null)ud.cf.Draw(g, 180+tx, 15+ty);		
		
		// Win.rankType selects the second stat shown beside the power value.
		int  type = Win.ToInt(Win.rankType);
		
		String tname = ud.attackSum+"";
		
		g.DrawString(tname ,230+tx, 65+ty,18);
		
		Arm.DrawIconNOBK(g, 262, 180+tx, 40+ty, 0);
		
		// Types 0 and 1 show only the power value. Types 2, 3 and 5 show level, tower floor or
		// formatted play time. Any other type draws the power string a second time at the
		// right-hand position.
		switch(type) {
		case 0:
		case 1:
			return;
		case 2: //等级
		tname = "等级 "+ud.level;
			break;
		case 3: //破塔
		tname = "破塔 "+ud.NNNlevel;
			break;
		case 5: //游戏时间
		tname = ""+GameTimes.getTimeFormat(ud.gameTime);
			break;
		default:
			break;
		}		
		g.DrawString(tname ,280+tx, 30+ty,18);
	}
	
	/**
	 * Draws the ranking text chosen in init through Win.userRankingTxtID, 280 pixels right of tx.
	 */
	public static void drawRankingPKStr(GraphicsJava g,UserData ud,float tx,float ty) {
		int userRankingTxtID = Win.userRankingTxtID;
		String txxy = LoadTxt.GetRankingTxt(userRankingTxtID);
		g.DrawString(txxy ,280+tx, ty,12);
	}
	
	/**
	 * Arena card: icon, name centered around x=110 by subtracting half the cached width, then rank
	 * and power.
	 */
	public static void drawArena(GraphicsJava g,UserData ud,float tx,float ty) {
				
		ArmIcon ai = ArmIcon.getArmIcon("user"+((ud.icon%10)+1));
		if(ai!=null)ArmIcon.DrawIcon(g, ai, 73+tx, 73+ty ,0);
		
		if(ud.cf==null||(!ud.cf.strValue.equals(ud.name))) {					
			
			int fontSize = 14;
			int clipWidth = 250;
			int fontH = fontSize+2;
			int fontColor = -1;
			int fontColorBk = -12648448;
			int fontBk = 1;
			
			String fname = MyFontTTF.FONT_TTF1;
			String txt = ud.name;
			
			MyFontTTF font = new MyFontTTF(
					fname, 
					fontSize, 
					GdxFont.ARGBtoRGBA(fontColor),
					GdxFont.ARGBtoRGBA(fontColorBk), 
					fontBk, 
					txt
					);		

			ud.cf = new ColorFont(txt,clipWidth,fontSize, font);	
			ud.cf.SetFontSizeH(fontH);
			}
		
		if(ud.cf!=null)ud.cf.Draw(g, 110+tx-ud.cf.getWidth()/2, 15+ty);		
		
		// ranking is 0-based in storage and shown 1-based, so 0 displays as "1".
		String ranks = (ud.ranking+1) + "";
		
		g.DrawString(ranks,106+tx, 225+ty,18,GraphicsJava.LOCAL_C);
		g.DrawString(ud.attackSum+"",107+tx, 53+ty,18,GraphicsJava.LOCAL_C);
	}
	
	/**
	 * Detail panel: a stat column whose rows are 20 pixels apart starting at ry-20, plus the role
	 * animation looked up by npcID.
	 */
	public static void drawArenaShow(GraphicsJava g,UserData ud,float tx,float ty) {
				
		Arm.DrawIcon(g, ud.icon , tx-2, ty-3, 100, 0,-36);	
		
		g.DrawString(ud.name,100+tx, ty -8,20,GraphicsJava.LOCAL_C);	
		
		g.DrawString("第"+(ud.ranking+1)+"名",70+tx, 20+ty,18);
		int rx = 115;
		int ry = 70;
		g.DrawString("等级."+ud.level,rx+tx, ry+ty -20,14);
		g.DrawString("攻击:"+ud.attackBase,rx+tx, ry+ty,14);
		g.DrawString("生命:"+ud.hpMax,rx+tx, ry+ty+20,14);		
	
		g.DrawString("防御:"+ud.defenseBase,rx+tx, ry+ty+40,14);
		g.DrawString("暴击:"+ud.crit,rx+tx, ry+ty+60,14);		
		g.DrawString("格档:"+ud.dodge,rx+tx, ry+ty+80,14);							
		g.DrawString("减免:"+ud.attackFree,rx+tx, ry+ty+100,14);
		g.DrawString("总战力:"+ud.attackSum,rx+tx, ry+ty+120,14);
		
		RoleData rd = RoleData.GetRoleData(ud.npcID);		
		// The animation is drawn only when the role has one loaded.
		if(rd.ani!=null) {
			rd.ani.DrawAnimation(g, tx+40, ty+190, 0, GraphicsJava.TRANS_NONE);
		}		
				
		g.DrawString("上阵佣兵",tx, ry+ty+135,14);
		
		int[] ybsk = {ud.ysk1lv,ud.ysk2lv,ud.ysk3lv,ud.ysk4lv};
		int ybnum = 0;
		if(ybnum>=ybsk.length) {
			g.DrawString("没有佣兵参战!",40+tx, ry+ty+170,16);
		}
		
	}

}
