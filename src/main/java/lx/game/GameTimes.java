/*
 * Tracks time in whole seconds: a static game clock (day rollover, seconds since the last save
 * point, stamina regeneration) and a list of named countdown timers. getSysTime is the single time
 * source: seconds since boot on Android, wall-clock seconds elsewhere. run refreshes sysTime and
 * then updates every timer in timeList, so timer fields lag until it is called. addTime reuses a
 * timer with the same name. save and load write and read the clock fields and the timers in one
 * fixed order.
 */
package lx.game;

import android.os.SystemClock;

import com.mygdx.game.MyGdxGame;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import lx.game.core.GraphicsJava;

public class GameTimes {
	/**当前系统时间*/
	public static int sysTime;
	/**当前日期*/
	public static long currDay;
	/**游戏当前日期*/
	public static int gameDay=-1;
	/**游戏已进行的天数*/
	public static int gameDayNum;
	/**按28天循环的天数*/
	public static int gameDayNum30;
	/**
	 * gameDayNum30 cycles through 1..28 and then wraps back to 1.
	 */
	public static final int MAX30=28;
	/**保存时的时间*/
	public static int gamePlaySaveTime;
	/**游戏当前的时间*/
	public static int gamePlayCurrTime;
	/**当前超时时间*/
	public static int gamePlayOverTime;
	/**自动加体力*/
	public static int autoAddPower;
	/**是否启动超出离线时间点*/
	public static boolean isAddOverPow;
	public static void addOverBounds(){
		
	}
	public static void getTimeOverPow(){
		if(!isAddOverPow){
			gamePlayOverTime=0;
		}
	}
	public static void runTimePow(){
		// Adds one stamina whenever gamePlayCurrTime lands on a multiple of the interval.
		// autoAddPower records that second so repeated calls within it add nothing more. Example
		// with interval 300: at 300 it adds once, at 301 it does nothing. An interval of 0 throws
		// ArithmeticException.
		if(gamePlayCurrTime%ServerValue.serverValueAutoAddPowerTime==0
				&gamePlayCurrTime!=autoAddPower){
			autoAddPower = gamePlayCurrTime;
			if(Win.costStamina.GetValue()<Win.powMax.GetValue()){
				Win.costStamina.SetValue(1);
			}
		}
	}
	public static int getTimePowAddTime(){
		// Example with interval 300 and gamePlayCurrTime 1250: 300 - 50 gives 250 seconds to the
		// next stamina point.
		return ServerValue.serverValueAutoAddPowerTime-gamePlayCurrTime%ServerValue.serverValueAutoAddPowerTime;
	}
	public static boolean isRNpcStart;
	public static ArrayList<GameTimes> timeList=new ArrayList<GameTimes>();
	public boolean stop;
	/**当前保存的时间*/
	public int timeSave;
	/**当前最大的时间*/
	public int timeMax;
	/**当前超时时间*/
	public int timeOver;
	public int timeTK;
	public String name;
	public boolean isOK;

	public GameTimes(){}
	public GameTimes(String name2,int dstime) {
		name=name2;
		setTime(dstime);
	}
	/**
	 * Starts a countdown of dstime seconds from now; it also refreshes the shared static sysTime.
	 */
	public void setTime(int dstime){
		sysTime=getSysTime();
		timeTK=dstime;
		timeMax=sysTime+dstime;
		isOK=false;
		timeSave=sysTime;
		stop=false;
	}
	/**
	 * A null name2 throws NullPointerException from equals.
	 */
	public static void addTime(String name2,int dstime){
		for(GameTimes gt:timeList){
			if(name2.equals(gt.name)){
				gt.setTime(dstime);
				return;
			}
		}
		GameTimes gt=new GameTimes(name2,dstime);
		timeList.add(gt);
	}
	public static void resetCurTime(){
		gamePlaySaveTime=getSysTime();
	}
	public static void run(){
		sysTime=getSysTime();
		for(GameTimes gt:timeList){
			gt.update();
		}
	}
	/**
	 * timeOver holds the remaining seconds, floored at 0. If the remaining time exceeds the full
	 * duration, the timer restarts. This happens, for example, with a loaded timer whose deadline
	 * came from a larger elapsedRealtime before the device rebooted.
	 */
	public void update(){
		if(!stop){
			if(sysTime>=timeMax){
				isOK=true;
			}
			timeOver=timeMax-sysTime;
			if(timeOver<0){
				timeOver=0;
			}
			if(getCurrentTime()>timeTK){
				setTime(timeTK);
			}
		}
	}
	/**获得剩余的时间*/
	public int getCurrentTime(){
		return timeMax-sysTime;
	}
	/**获得最大的数*/
	public int getMaxTime(){
		return timeTK;
	}
	/**获得当前的时间*/
	public int getCurTime(){
		// Elapsed seconds; for example, timeTK 600 with timeOver 150 gives 450. getOverTime
		// therefore returns timeOver.
		return timeTK-timeOver;
	}
	/**获得超时时间*/
	public int getOverTime(){
		return timeTK-getCurTime();
	}
	public String getCurTimeStr(){
		return getTimeFormat(getCurTime());
	}
	public String getTimeFormatAll(){
		return getTimeFormatAll(timeOver);
	}
	public String getTimeFormat(){
		return getTimeFormat(timeOver);
	}
	public String getTimeFormatSS(){
		return ""+timeOver;
	}
	/**
	 * Always zero-padded HH:MM:SS, with a day prefix. Example: 90061 gives s=25, f=1, m=1, d=1,
	 * which renders as "1天01:01:01".
	 */
	public static String getTimeFormatAll(int timeS){
		StringBuffer sb=new StringBuffer();
		int s=timeS/60/60;
		int f=timeS/60%60;
		int m=timeS%60;
		int d=s/24;
		if(d>0){
			sb.append(d);
			sb.append("天");
		}
		String nul = "00:";
		if(s>0){
			s%=24;
			if(s<10){
				sb.append("0");
			}
			sb.append(s);
			sb.append(":");
		}else{
			sb.append(nul);
		}
		if(f>0){
			if(f<10){
				sb.append("0");
			}
			sb.append(f);
			sb.append(":");
		}else{
			sb.append(nul);
		}
		if(m<10){
			sb.append("0");
		}
		sb.append(m);
		return sb.toString();
	}
	/**
	 * Hours appear only when nonzero, and minutes are padded only after hours or days. Examples:
	 * 125 renders as "2:05" and 3725 as "01:02:05".
	 */
	public static String getTimeFormat(int timeS){
		StringBuffer sb=new StringBuffer();
		int s=timeS/60/60;
		int f=timeS/60%60;
		int m=timeS%60;
		int d=s/24;
		if(d>0){
			sb.append(d);
			sb.append("天");
		}
		if(s>0){
			s%=24;
			if(s<10){
				sb.append("0");
			}
			sb.append(s);
			sb.append(":");
		}
		if(f<10&&(s>0||d>0)){
			sb.append("0");
		}
		sb.append(f);
		sb.append(":");
		if(m<10){
			sb.append("0");
		}
		sb.append(m);
		return sb.toString();
	}
	public static void drawTime(GraphicsJava g){
		int ofy=0;
		int tm;
		String sysTimeS=getTimeFormat(sysTime);
		for(GameTimes gt:timeList){
			gt.draw(g, 10, ofy*20+280);
			tm=gt.timeMax-sysTime;
			if(tm<0){
				tm=0;
			}
			g.DrawString("名称="+gt.name+"/"+getTimeFormat(tm)+" / "+getTimeFormat(gt.timeTK)
					+" 当前时间="+sysTimeS+" OK="+gt.isOK, 10, ofy*20+280);
			ofy++;
		}
	}
	public void draw(GraphicsJava g, int x, int y){
		String sysTimeS=getTimeFormat(sysTime);
		int tm=timeMax-sysTime;
		if(tm<0){
			tm=0;
		}
		String mTime=getTimeFormat(timeMax);
		g.DrawString("名称="+name+"/"+tm+" / "+timeTK+" OK="+isOK, x, y);
	}
	/**获得系统时间*/
	public static int getSysTime(){
		long t;
		if (MyGdxGame.isAndroid()) {
			t = SystemClock.elapsedRealtime() / 1000;
		} else {
			t = System.currentTimeMillis() / 1000;
		}
		// A negative result of the cast is replaced with 60.
		int tt=(int) t;
		if(tt<0){
			tt=60;
		}
		return tt;
	}
	/**初始化当前日期*/
	public static void initCurrDay(){
		// Only when Win.ServerDay is -1 is currDay taken from the local clock as day of month
		// (1–31); otherwise the existing value is kept.
		if(Win.ServerDay==-1){
			SimpleDateFormat dateformat=new SimpleDateFormat("dd");
			String currDate=dateformat.format(new Date()).toString();
			currDay = Long.valueOf(currDate);
		}
		Win.expMax.SetValueTo(Win.GetNextLevelExp(Win.level.GetValue()));
	}
	public static long getCurrDay(){
		return currDay;
	}
	public static void gotoDay(){
		gotoDay(getCurrDay());
	}
	/**
	 * On the 29th increment, gameDayNum30 wraps to 1 and the X-day welfare resets. resetCurTime
	 * re-anchors gamePlaySaveTime, so gamePlayCurrTime counts again from the day change.
	 */
	public static void gotoDay(long dd){
		gameDay=(int) dd;
		gameDayNum++;
		gameDayNum30++;
		if(gameDayNum30>MAX30){
			gameDayNum30 = 1;
			Welfare.resetXDay();
		}
		GameTimes.resetCurTime();
		Win.InitGamePic();
	}
	public static void getGameTime(){
		long dd;
		dd=getCurrDay();
		// Only equality of day-of-month is tested, so a gap of several days counts as one.
		// Example: gameDay 5 and currDay 8 add 1 to gameDayNum.
		if(dd!=gameDay){
			gotoDay(dd);
		}
		getGameCurrTime();
	}
	public static long getGameCurrTime(){
		long curTime=GameTimes.getSysTime();
		// If the clock is not past the save point, the anchor moves to now and the previous
		// gamePlayCurrTime is returned unchanged.
		if(curTime>gamePlaySaveTime){
			gamePlayCurrTime=(int) (curTime-gamePlaySaveTime);
		}else{
			gamePlaySaveTime=GameTimes.getSysTime();
		}
		return gamePlayCurrTime;
	}
	/**获得游戏当前的时间*/
	public static int getGameLocalTime(char type){
		return getTimeFormat(Win.gameTime,type);
	}
	/**获得游戏当前的时间*/
	public static int getGameAllTime(char type){
		return getTimeFormat(Win.gameTimeALL,type);
	}
	/**
	 * Divides by 60 before the switch. For time=7200 this gives 120 for 's' or an unknown type, 2
	 * for 'm', and 0 for 'h' and 'd'.
	 */
	public static int getTimeFormat(int time,char type){
		int value=time/60,minutes,hours,days;
		minutes=value/60;
		hours=minutes/60;
		days=hours/24;
		switch (type) {
		case 'm':
			value=minutes;
			break;
		case 'h':
			value=hours;
			break;
		case 'd':
			value=days;
			break;
		case 's':
			break;
		default:
			break;
		}
		return value;
	}

	/**保存*/
	public void saveTime(DataOutputStream dos){
		// Writes only timeTK, timeSave and timeMax, with no name, and swallows errors; loadTime
		// reads them back in the same order.
		try {
			dos.writeInt(timeTK);
			dos.writeInt(timeSave);
			dos.writeInt(timeMax);
		} catch (Exception e) {
		}
	}
	/**读取*/
	public void loadTime(DataInputStream dis){
		try {
			timeTK=dis.readInt();
			timeSave=dis.readInt();
			timeMax=dis.readInt();
			
		} catch (Exception e) {
		}
	}
	/**保存*/
	public static void save(DataOutputStream dos){
		// The field order here must match load exactly.
		try {
			dos.writeInt(gamePlayCurrTime);
			dos.writeInt(gamePlaySaveTime);
			dos.writeInt(gameDay);
			dos.writeInt(gameDayNum);
			dos.writeInt(gameDayNum30);
			dos.writeInt(timeList.size());
			for(GameTimes gt:timeList){
				dos.writeUTF(gt.name);
				dos.writeInt(gt.timeTK);
				dos.writeInt(gt.timeSave);
				dos.writeInt(gt.timeMax);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**读取*/
	public static void load(DataInputStream dis){
		try {
			gamePlayCurrTime=dis.readInt();
			gamePlaySaveTime=dis.readInt();
			gameDay=dis.readInt();
			gameDayNum=dis.readInt();
			gameDayNum30=dis.readInt();
			// Offline seconds equal now minus the save point minus the seconds already played,
			// added to gamePlayOverTime. Example: save point 1000, played 200, now 1500 gives ts
			// 500 and overTime 300.
			long curTime=GameTimes.getSysTime();
			int ts=(int)(curTime-gamePlaySaveTime);
			int overTime=ts-gamePlayCurrTime;
			gamePlayOverTime+=overTime;
			int gameTimeNum=dis.readInt();
			GameTimes gt;
			// Loaded timers are appended to timeList with their saved deadlines; update later
			// reconciles them against sysTime.
			for(int i=0;i<gameTimeNum;i++){
				gt=new GameTimes();
				gt.name=dis.readUTF();
				gt.timeTK=dis.readInt();
				gt.timeSave=dis.readInt();
				gt.timeMax=dis.readInt();
				timeList.add(gt);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static int getGameCurr7D() {
		return gameDayNum;
	}
	public static int getGameCurr30D() {
		return gameDayNum30;
	}
	public static int getGameCurr30DMAX() {
		return MAX30;
	}
	/**
	 * Durations come from configured minutes × 60 seconds. VIP thresholds (>0 for YB1/YB2, >1 for
	 * YB3, >2 for YB4/YB5) or a positive getHCYBValueMax for YB1/YB2 cut the time to 1 second. Any
	 * other type gets 60.
	 */
	public static int getHCtime(int type){
		int time;
		time = 60;
		switch (type) {
		case Arm.TYPEVICE_YB1:
		case Arm.TYPEVICE_YB2:
			time = ServerValue.serverValueHCTime1 *60;
			if(Win.vip.GetValue()>0){
				time = 1;
			}
			if(Win.getHCYBValueMax.GetValue()>0){
				time = 1;
			}
			break;
		case Arm.TYPEVICE_YB3:
			time = ServerValue.serverValueHCTime2 *60;
			if(Win.vip.GetValue()>1){
				time = 1;
			}
			break;
		case Arm.TYPEVICE_YB4:
			time = ServerValue.serverValueHCTime3 *60;
			if(Win.vip.GetValue()>2){
				time = 1;
			}
			break;
		case Arm.TYPEVICE_YB5:
			time = ServerValue.serverValueHCTime3 *60;
			if(Win.vip.GetValue()>2){
				time = 1;
			}
			break;
		default:
			break;
		}
		return time;
	}
	/**返回格式的日期串*/
	public static String getDateStr(String fomat,long time){
		SimpleDateFormat formatter = new SimpleDateFormat(fomat);
	    return formatter.format(new Date(time));
	}
	/**
	 * On a parse failure this returns the current time, because date is created before parsing.
	 */
	public static long getDateStrToLong(String time,String format){
		SimpleDateFormat sdf=new SimpleDateFormat(format);
		Date date=new Date();
		try {
			date=sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}
	/**获得指定毫秒数的天之后的日期毫秒*/
	public static long getDate(long milliseconds,int day){
		// Uses the default calendar and time zone; a negative day moves backwards.
		Calendar c=Calendar.getInstance();
		c.setTimeInMillis(milliseconds);
		c.add(Calendar.DATE, day);
		return c.getTimeInMillis();
	}


}
