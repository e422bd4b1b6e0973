/*
 * Holds one level's spawn table and its shared static state, and each tick turns these into NPC
 * spawns, screen scrolling, time-limit checks and win or loss results. addEvent parses spawn
 * entries into the static list. run is called every tick: it first counts down any pending
 * end-of-level delay through toOverOK, then runs a special mode's own loop or falls through to
 * runMapEvent and runLevel. Every outcome passes through levelWin, levelLost, pkOver, pkTimeOver
 * or runWIFIPK_C into toOver, which arms a delay that toOverOK later turns into loading the over
 * script. levelIn charges entry costs and levelComplete grants rewards, while reset clears most of
 * the static state between levels.
 */
package lx.game;

import com.mygdx.game.MyGdxGame;

import java.util.ArrayList;

import lx.game.core.GameMain;
import lx.game.net.BroadcastServer;
import lx.game.net.gamedata.ServerSprite;
import lx.game.tab.Reward;

//地图事件
public class MapEvent {
	/**
	 * Spawn entries for the current map; runLevel removes each entry once it has spawned, and
	 * KillAllNpcMsg empties the list when no boss entry is left.
	 */
	public static ArrayList<MapEvent> list = new ArrayList<MapEvent>();
	public static final int TYPE_LEVEL = 0 ;
	public static final int TYPE_PK = 1 ;
	public static final int TYPE_TIME = 2 ;
	public static int mapType = TYPE_LEVEL ;
	public static int mapTypeDef = GameLevels.TYPEDEF_LEVEL_NOR ;
	/**
	 * Current spawn round; runLevel only spawns entries whose round equals this and advances it
	 * once the round is cleared.
	 */
	public static int mapRound = 0 ;
	public static int mapRoleNum = 0;
	/**
	 * Compared against each entry's dead threshold, so an entry waits until this many or fewer
	 * round NPCs remain.
	 */
	public static int mapRoundNpcNum = 0;
	/**
	 * Special-mode tick counter; attack and boss modes add to it twice per tick (in run and again
	 * in their case), so a threshold of 200 passes after about 101 ticks, while time mode adds
	 * once and needs 301 ticks to pass 300.
	 */
	public static int TTtime = 0;
	public static int TTNpcNum = 0;
	/**
	 * Attack mode keeps adding NPCs while TTNpcNum is at most this, so with 1000 it adds 1001
	 * before it can declare a win; reset does not clear TTNpcNum.
	 */
	public static int TTNpcNumMax = 1000;
	public static int ttimeOver = 0;
	public static int roundCur = 0 ;
	public static int roundMax = 0 ;
	/**
	 * Latch showing the level result has been decided; every end path checks it first so a result
	 * is applied only once.
	 */
	public static boolean mapIsOK = false ;
	public static boolean tmapIsOK = false ;
	/**
	 * Separate latch for the level timer running out, so time-up handling fires only once even on
	 * later ticks.
	 */
	public static boolean mapIsOKTime = false ;
	public static int mapState = MapEvent.STATE_NOR;
	public static int tmapState = MapEvent.STATE_NOR;
	public static final int STATE_NOR = 0 ;
	public static final int STATE_LOS = 1 ;
	public static final int STATE_WIN = 2 ;
	public static final int STATE_PKLOS = 3 ;
	public static final int STATE_PKWIN = 4 ;
	public static final int STATE_MGAME = 5 ;//小游戏
	/**空闲**/
	public static final int SCREEN_NO = 0 ;
	/**地图移动中**/
	public static final int SCREEN_MOVE = 1 ;
	/**
	 * Index of the screen-wide map segment the camera is locked to; the window is
	 * mapScreen*GameWidth-100 to (mapScreen+1)*GameWidth+100.
	 */
	public static int mapScreen = 0 ;
	/**
	 * Set to 1 when an entry of the current round comes from a side other than DIR_R; the next
	 * round advance then scrolls to the next screen.
	 */
	public static int mapScreenOff = 0 ;
	int round ;
	float nx ;
	float ny ;
	int npcid;
	int npctype2;
	int way ;
	/**
	 * Countdown in ticks, lowered by one on each runLevel call; addEvent sets it to the text value
	 * times 60, so "5" gives 300 ticks, and 0 means untimed.
	 */
	int time ;
	int timeMax ;
	/**
	 * Spawn is held until mapRoundNpcNum is at or below this; for untimed entries 0 means spawn at
	 * once.
	 */
	int dead;
	String event;
	//关卡结束状态
	public static int levelCompleteType = 0;
	public static final int LEVELCOMPLETE_NOR_LOS = 1;
	public static final int LEVELCOMPLETE_NOR_WIN = 2;
	public static final int LEVELCOMPLETE_ANREA_LOS = 3;
	public static final int LEVELCOMPLETE_ANREA_WIN = 4;
	public static final int LEVELCOMPLETE_MINIGAME_OVER = 5;
	
	public static final String OVER = "/over.ms";
	public int mapNpcInitSleepTime = 120 ;
	
	/**
	 * Clears the spawn list, round, scroll and result latches; TTtime, TTNpcNum, the isToOver
	 * fields and mapType are left as they are.
	 */
	public static void reset() {
		GameTimes.isRNpcStart = false;
		mapRound = 0;
		list.clear();
		roundCur = 0;
		roundMax = 0;
		mapIsOK = false;
		mapIsOKTime  = false;
		mapState = STATE_NOR;
		mapScreenOff = 0 ;
		mapScreen = 0;
		tmapIsOK = false;
		tmapState  = STATE_NOR;
	}
	
	/**添加特殊NPC,含boss**/
	public static void addTNPCAll(int type) {
		int mw = GameLevels.TT_MAP_WIDTH;
		Win.map.mapLockXB = mw;
		switch (type) {
		case GameLevels.TYPET_TIME:
			addTNPC(79, Animation.TYPE2_TR_MAX, GameLevels.TT_MAINT_X, GameLevels.TT_MAINT_Y, Plays.ETYPE_ATK_NPC, Animation.DIR_R);
			addTNPC(80, Animation.TYPE2_TR, GameLevels.TT_T1_X, GameLevels.TT_T1_Y, Plays.ETYPE_ATK_NPC, Animation.DIR_R);
			addTNPC(80, Animation.TYPE2_TR, GameLevels.TT_T1_X, GameLevels.TT_T2_Y, Plays.ETYPE_ATK_NPC, Animation.DIR_R);
			Plays.addTNpcRound(mw-GameLevels.TT_T1_X, GameLevels.TT_T2_Y);
			break;
		case GameLevels.TYPET_ATK:
		case GameLevels.TYPET_BOSS:
			Plays maxNpc = addTNPC(81, Animation.TYPE2_TN_MAX, mw-GameLevels.TT_MAINT_X, GameLevels.TT_MAINT_Y, Plays.ETYPE_ATK_ROLE, Animation.DIR_L);
			Plays.addTNpcRound(maxNpc);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Puts the current, map and previous positions at the same point, applies type2 only when it
	 * is not TYPE2_NO, and returns the sprite after adding it to the world.
	 */
	public static Plays addTNPC(int nid, int type, float x, float y, int atkType, int dir) {
		Plays npc = new Plays(nid);
		npc.oldx = npc.mapx = npc.x = x;
		npc.oldy = npc.mapy = npc.y = y;
		npc.dir_lr = dir;
		npc.npcType2 = type;
		npc.defActType = atkType;
		if (type != Animation.TYPE2_NO) {
			npc.SetType2(type);
		}
		Win.SpriteAdd(npc);
		return npc;
	}
	
	/**
	 * ntxt[0] is a type letter followed by the NPC id, so "B12" gives id 12 and a boss; ntxt[1] is
	 * the way and ntxt[2] the round, with optional seconds in [3] and dead threshold in [4]; fewer
	 * than three parts throws an index exception.
	 */
	public static void addEvent(int tx,int ty,String[] ntxt) {
		int npcID = Win.ToInt(ntxt[0].substring(1,ntxt[0].length()));
		int npcWay = Win.ToInt(ntxt[1]);
		int npcRound = Win.ToInt(ntxt[2]);
		int npcTime = 0;
		int npcDead = 0;
		if (ntxt.length > 3) {
			npcTime = Win.ToInt(ntxt[3]);
			npcTime *= 60;
		}			
		if (ntxt.length>4) {
			npcDead = Win.ToInt(ntxt[4]);
		}
		MapEvent gameMapEvent =new MapEvent();
		gameMapEvent.npcid = npcID;
		gameMapEvent.nx = tx;
		gameMapEvent.ny = ty;
		gameMapEvent.way = npcWay;
		gameMapEvent.round = npcRound;
		gameMapEvent.time = npcTime;//默认0:不计时
		gameMapEvent.dead = npcDead;
		gameMapEvent.timeMax = npcTime;
		// Only 'B' is recognised; any other letter leaves npctype2 at its default of 0.
		char type = ntxt[0].charAt(0);
		switch (type) {
		case 'B':
			gameMapEvent.npctype2 = Animation.TYPE2_BOSS;
			break;
		}
		addEvent(gameMapEvent);
	}
	
	/**
	 * Appends without checking for duplicates and raises roundMax to the highest round seen.
	 */
	public static void addEvent(MapEvent ge) {
		list.add(ge);
		if (ge.round>roundMax) {
			roundMax = ge.round;
		}
	}
	
	/**地图事件**/
	public static void run() {
		// Runs before the start check so that a pending end-of-level delay keeps counting down on
		// every tick.
		toOverOK();//过关，游戏结束处理OK
		if (GameTimes.isRNpcStart) {
			// TYPET_IST levels use the spawn table; the other special types run their own loop
			// until mapIsOK is set.
			if (GameLevels.currentGamelevel.typeTT != GameLevels.TYPET_IST) {
				if (!mapIsOK) {
					TTtime++;
					switch (GameLevels.currentGamelevel.typeTT) {
					case GameLevels.TYPET_ATK:
						// Adds one NPC at (800,700) every ~101 ticks, or at once when two or fewer
						// type1 NPCs remain; after TTNpcNum passes the maximum and none remain,
						// the level is won, and the level timer running out is also a win.
						if (TTtime > 200 || Win.npcType1Num<=2) {
							TTtime = 0;
							if (Win.npcType1Num<=2) {
								if (TTNpcNum > TTNpcNumMax) {
									if (Win.npcType1Num<=0) {
										mapIsOK = true;
										levelWin();
									}
								}else {//addNpc
									TTNpcNum++;
									GameLevels.addNpc(Win.mg, 800, 700);
								}
							}
						}
						TTtime++;
						runTimeWin();
						break;
					case GameLevels.TYPET_TIME:
						// Every 301 ticks, if fewer than 5 type1 NPCs exist, adds one at TT_T1_X
						// offset by Win.GetRandom(300, 1050); lasting until the timer runs out
						// wins and kills every NPC.
						if (TTtime>300) {
							TTtime = 0;
							int n = 5;
							if (Win.npcType1Num<n) {
								int randx = (int) (GameLevels.TT_T1_X+Win.GetRandom(300, 1050));
								Plays.addTNpcRound(randx, GameLevels.TT_MAINT_Y, true);
							}
						}
						if (!mapIsOK && GameLevels.gameLevelTime.isOK && !mapIsOKTime) {//时间到
							mapIsOKTime = true;
							levelWin();
							Win.KillAllNpc();
						}
						break;
					case GameLevels.TYPET_BOSS:
						// Adds a round NPC at the mirrored main x when at most one type1 NPC
						// remains; here the timer running out is a loss.
						if (TTtime>300) {
							TTtime = 0;
							if (Win.npcType1Num<=1) {
								Plays.addTNpcRound(GameLevels.TT_MAP_WIDTH-GameLevels.TT_MAINT_X, GameLevels.TT_MAINT_Y);
							}
						}
						TTtime++;
						runTimeOver();
						break;
					}
				}
			}else {
				runMapEvent();
			}
		}
	}
	/**关卡&竞技场事件，不含时间模式**/
	public static void runMapEvent() {
		switch (mapType) {
		case TYPE_LEVEL:
			runLevel();
			break;
		case TYPE_PK:
			runPK();
			break;
		case TYPE_TIME:
			// Time-type maps only use the spawn table when the level ID is below 500.
			if (GameLevels.currentGamelevel.ID < 500) {//生存模式
				runLevel();
			}
			break;
		}
		//地图运行每移动一屏
		if (Win.map.mapLockMove) {
			int offx = 100;
			int startX = mapScreen*Win.GameWidth-offx;
			int endX = (mapScreen+1)*Win.GameWidth+offx;
			Win.map.moveMapEyeStartX(startX);
			Win.map.moveMapEyeEndX(endX);
			Win.map.setEye(Win.role.mapx+350, Win.role.mapy, Win.role.warSx.speed);
			for (Animation an : Win.vSprite) {
				if (an!=null&&an.tp == ServerSprite.TP_SPRITE) {
					Plays p = (Plays) an;
					if (p.ctrlType != Plays.CTRL_AI ) {
						// Non-AI sprites stop auto-moving once they are 90 px past the window
						// start, which keeps them from running ahead of the scroll.
						if (p.mapx>=startX+90) {
							p.AutoMoveStop();
						}
					}
				}
			}
			// When the scroll passes the window start it snaps to exactly -startX and releases the
			// lock; outside auto-fight the player's queued path is dropped.
			if (Win.Abs(Win.map.x) > startX) {//到达位置屏幕位置停止
				Win.map.x = -startX;
				Win.map.mapLockMove = false;
				if (TouchGameController.autoFight == TouchGameController.AUTOFIGHT_NO) {//自动战斗中停止自动寻径设置
					if (Win.role.moveXYList != null) {
						Win.role.moveXYList.clear();//移除出生点移动的自动寻径数据
					}
				}
			}
		}
	}
	/**添加关卡NPC**/
	public static void runLevel() {
		// Counts current-round entries as read and spawns each one that is ready: a timed entry
		// when its countdown reaches 0 and the dead threshold is met, an untimed entry with a
		// threshold once that is met, any other at once.
		int readRoundNum = 0;
		for (int i = 0; i < list.size(); i++) {
			MapEvent gameMapEvent = list.get(i);
			if (mapRound == gameMapEvent.round) {
				readRoundNum++;
				if (mapScreenOff == 0 && gameMapEvent.way != Animation.DIR_R) {//如果是从另一边出现的
					mapScreenOff = 1;//开启继续地图移动开关
				}
				if (gameMapEvent.timeMax > 0) {//计时
					if (gameMapEvent.time>0) {
						gameMapEvent.time--;//倒计时
					}
					if (gameMapEvent.time <= 0 && mapRoundNpcNum<= gameMapEvent.dead) {
						Win.Script_AddNpc(gameMapEvent);//add npc
						list.remove(i);//移除出生点数据
						// Removing shifts the next entry into index i, so i is stepped back to
						// avoid skipping it.
						i--;
					}
				}else {
					if (gameMapEvent.dead!=0) {
						if (mapRoundNpcNum<= gameMapEvent.dead) {//死亡NPC数量到达此触发
							Win.Script_AddNpc(gameMapEvent);//add npc
							list.remove(i);//移除出生点数据
							i--;
						}
					}else {
						Win.Script_AddNpc(gameMapEvent);//add npc
						list.remove(i);//移除出生点数据
						i--;
					}
				}
			}
		}
		if (list.size()>0) {//继续地图移动
			// An entry read this tick blocks the advance even if it spawned, so a new round starts
			// at the earliest one tick after the last spawn of the old one.
			if (mapRoundNpcNum==0 && readRoundNum==0) {//上一轮NPC出现，并且此轮无边出生的NPC数据
				mapRound++;//会继续刷NPC
				if (mapScreenOff == 1) {//位置需要移动
					mapScreenOff = 0;
					mapScreen++;
					int offx = 100;
					int startX = mapScreen*Win.GameWidth-offx;
					int endX = (mapScreen+1)*Win.GameWidth+offx;
					Win.map.moveMapEye(startX, endX);
					for (int i = 0; i < list.size(); i++) {//boss搜索
						MapEvent me = list.get(i);
						if (me.round==mapRound && me.npctype2==Animation.TYPE2_BOSS) {
							break;
						}
					}
				}
			}
		}else {//无刷怪出生点数据
			// With no entries left and nothing alive, the win is only declared when selectLevelZID
			// is the last index, selectLevelLMAX-1; otherwise mapIsOK stays false.
			if (mapRoundNpcNum==0 && readRoundNum==0) {//地图通关？
				if (Win.selectLevelZID+1 == Win.selectLevelLMAX) {//最后一关
					if (!mapIsOK) {
						mapIsOK = true;
						if (Win.selectLevelZID>=Win.selectLevelLMAX-1) {//当前章节已完成-当前是否最终章节
							levelWin();
						}
					}
				}
			}
		}
		// In spawn-table levels the timer running out is always a loss, with a message shown for
		// 300 ticks.
		runTimeOver();
	}

	/**
	 * Same guard as runTimeOver but records a win, for modes where lasting until time-up is the
	 * goal.
	 */
	public static void runTimeWin() {
		if (!mapIsOK && GameLevels.gameLevelTime.isOK && !mapIsOKTime) {//时间到
			mapIsOKTime = true;
			levelWin();
		}
	}
	
	public static void runTimeOver() {
		if (!mapIsOK && GameLevels.gameLevelTime.isOK && !mapIsOKTime) {
			mapIsOKTime = true;
			levelLost();
			SoftMessage.AddMessage("通关失败!本关限制时间已到!!", 300);
		}
	}

	/**
	 * A net PK ends when at most one role remains and pkOver decides by death; if the timer runs
	 * out first, pkTimeOver decides by remaining HP.
	 */
	public static void runPK() {
		switch (GameLevels.currentGamelevel.typeDef) {
		case GameLevels.TYPEDEF_LEVEL_NETPK:
			if (mapRoleNum <= 1) {
				if (!mapIsOK) {
					GameLevels.gameLevelTime.stop = true;
					mapIsOK = true;
					pkOver();
				}
			}
			if (!mapIsOK) {
				if (GameLevels.gameLevelTime.isOK && !mapIsOKTime) {//时间到
					mapIsOKTime = true;
					pkTimeOver();
				}
			}
			break;
		case GameLevels.TYPEDEF_LEVEL_WIFIPK:
			runWIFIPK_C(true);
			break;
		}
	}
	
	/**
	 * With isrun true, the result comes from whether the local player is dead once at most one
	 * role remains; in all cases a non-normal tmapState is acted on once, guarded by tmapIsOK,
	 * which ends the match and resets the broadcast server.
	 */
	public static void runWIFIPK_C(boolean isrun) {
		if (isrun) {
			if (mapRoleNum <= 1) {
				if (!mapIsOK) {
					GameLevels.gameLevelTime.stop = true;
					mapIsOK = true;
					if (Win.role != null) {
						if (isrun) {//C端
							if (Win.role.isDead) {
								mapState = STATE_PKLOS;
								tmapState = STATE_PKLOS;
							}else {
								mapState = STATE_PKWIN;
								tmapState = STATE_PKWIN;
							}
						}else {//S端
							if (Win.role.isDead) {
								mapState = STATE_PKWIN;
								tmapState = STATE_PKWIN;
							}else {
								mapState = STATE_PKLOS;
								tmapState = STATE_PKLOS;
							}
						}
						
					}
				}
			}
		}
		if (tmapState != STATE_NOR) {
			if (!tmapIsOK) {
				tmapIsOK = true;
				mapIsOK = true;
				switch (tmapState) {
				case STATE_PKLOS:
					toOver(STATE_PKLOS);
					break;
				case STATE_PKWIN:
					toOver(STATE_PKWIN);
					break;
				}
				BroadcastServer.reset();//清数据
				MissionDay.chick(MissionDay.TYPE_RANKING);
			}
		}
	}
	
	public static void levelLost() {
		GameLevels.stopGameTimeRun();
		toOver(STATE_LOS);
	}
	
	/**
	 * Needs both the player and the opponent; Win.pkWin becomes 1 on a loss and 0 on a win, and
	 * only a win updates the net ranking.
	 */
	public static void pkOver() {
		if (Win.role != null && Win.pkrole != null) {
			if (Win.role.isDead) {
				Arena.showSetRanking(2);
				mapState = STATE_PKLOS;
				Win.pkWin = 1;
			}else {
				mapState = STATE_PKWIN;
				Win.pkWin = 0;
				setNetRanking();
			}
			MissionDay.chick(MissionDay.TYPE_RANKING);
			toOver(mapState);
		}
	}
	
	public static void setNetRanking() {
		if (mapTypeDef == GameLevels.TYPEDEF_LEVEL_NETPK) {
			MyGdxGame.ctrlNet(12);
		}
	}
	
	public static void pkTimeOver() {
		if (Win.role != null && Win.pkrole != null) {
			// HP must be strictly higher to win, so a tie counts as a loss.
			if (Win.role.warSx.getHp()>Win.pkrole.warSx.getHp()) {
				mapState = STATE_PKWIN;
				setNetRanking();
			}else {
				mapState = STATE_PKLOS;
			}
			MissionDay.chick(MissionDay.TYPE_RANKING);
			toOver(mapState);
		}
	}
	
	/**
	 * Records the finishing time, advances progress only when the finished level is the current
	 * frontier (world and level ids match the saved state), and keeps the best star count in the
	 * stored level before copying it to the current one.
	 */
	public static void levelWinNor() {//关卡胜利
		GameLevels.winTime = GameLevels.gameLevelTime.getCurTime();
		GameLevels.winTimeStr = GameLevels.gameLevelTime.getCurTimeStr();
		int cwid = GameLevels.getWIDstate();
		int clid = GameLevels.getLIDstate();
		if (GameLevels.currentGamelevel != null) {
			if (cwid == GameLevels.currentGamelevel.wordID && clid == GameLevels.currentGamelevel.levelID) {
				GameLevels.setLevelNorState();
			}
			GameLevels gl = GameLevels.getGameLevels(GameLevels.currentGamelevel.ID);
			if (gl != null) {
				if (GameLevels.starNum>gl.star) {
					gl.star = (byte) GameLevels.starNum;
				}
				GameLevels.currentGamelevel.star = gl.star;
			}
		}
	}
	
	public static void levelWin()	{
		Win.KillAllNpc();
		GameLevels.stopGameTimeRun();
		SoftMessage.delMsg(SoftMessage.KIND_BANNER);//消除上一个星级弹框
		levelWinNor();
		// Level types from BOSS1 up are reported as STATE_PKWIN, which uses a 100-tick delay
		// instead of the 300 used for STATE_WIN.
		if (GameLevels.currentGamelevel.typeDef >= GameLevels.TYPEDEF_LEVEL_BOSS1) {
			MapEvent.toOver(MapEvent.STATE_PKWIN);
		}else {
			MapEvent.toOver(MapEvent.STATE_WIN);
		}
	}
	
	/**
	 * Sets the delay before the over script loads: 300 ticks for a normal win, whose message says
	 * 5 seconds (about 60 ticks a second), and 100 for the other listed states; a BOSS3 loss also
	 * uses up one attempt if any are left.
	 */
	public static void toOver(int type) {
		switch (type) {
		case STATE_LOS:
			isToOverNum = 100;
			SoftMessage.AddMessage(SoftMessage.MSG_LOST);
			break;
		case STATE_WIN:
			isToOverNum = 300;
			SoftMessage.AddMessage("恭喜通关! 5秒后离开!");
			SoftMessage.AddMessage(SoftMessage.MSG_WIN);
			break;
		case STATE_PKLOS:
			isToOverNum = 100;
			SoftMessage.AddMessage(SoftMessage.MSG_LOST);
			break;
		case STATE_PKWIN:
			isToOverNum = 100;
			SoftMessage.AddMessage(SoftMessage.MSG_WIN);
			break;
		}
		if (GameLevels.currentGamelevel.typeDef == GameLevels.TYPEDEF_LEVEL_BOSS3) {//BOSS战检查
			if (type == STATE_LOS || type == STATE_PKLOS) {
				if (GameLevels.BOSS1Value.GetValue() > 0) {
					GameLevels.BOSS1Value.SetValue(-1);//次数-1
				}
			}
		}
		isToOver = true;
		isToOverType = type;
		mapState = isToOverType;
	}
	/**过关后跳到OVER 处理**/
	public static void toOverOK() {
		if (isToOverNum > 0) {
			isToOverNum--;
		}
		if (isToOver) {
			if(isToOverNum == 0) {
				isToOver = false;
				Win.Script_LoadScript(OVER);//游戏结束 ;
			}
		}
	}
	public static int isToOverNum = 0;
	public static int isToOverType = STATE_NOR;
	public static boolean isToOver = false;
	
	/**
	 * 游戏关卡完成
	 */
	public static void levelComplete(int type,GameLevels gl,boolean isShowMsg) {
		// Server levels turn the star count into a reward value and use serverLevelBounds as the
		// reward text when it is non-empty; all other levels take the branch below.
		if (gl.typeDef == GameLevels.TYPEDEF_LEVEL_SERVERLV && type == LEVELCOMPLETE_NOR_WIN) {
			//使用与中心不同的读取方式
			int cent = gl.getBoundsCentStar(GameLevels.starNum);
			if (cent > 0) {
				if (GameLevels.serverLevelBounds != null && GameLevels.serverLevelBounds.length()>0) {
					gl.boundTxt = GameLevels.serverLevelBounds;
				}
				if (GameLevels.currentGamelevel != null && GameLevels.serverLevelBounds != null && GameLevels.serverLevelBounds.length()>0) {
					GameLevels.currentGamelevel.boundTxt = GameLevels.serverLevelBounds;
				}
				gl.getBounds(cent, isShowMsg);
			}else {
				SoftMessage.AddMessage("未通关无奖励!");
			}
			Welfare.setGetServerLVID(GameLevels.serverLevelID);
		}else {//其他关卡
			GameMain.dy("通关="+gl.ID);
			//取消角色自动战斗
				Menu.runRoleAI = 0;
			levelCompleteType = type;
			if (type == LEVELCOMPLETE_NOR_WIN) {
				// Mini-game score sets the stars: 0 gives 0, 1 to 9 gives 1, 10 to 49 gives 2, 50
				// or more gives 3, so 25 gives 2; a negative score leaves the stars unchanged.
				if (gl.typePlay != -1) {
					int mgs = Win.miniGameScore.GetValue();
					if (mgs==0) {
						GameLevels.starNum = 0;
					}else if(mgs>0 && mgs<10) {
						GameLevels.starNum = 1;
					}else if(mgs>=10 && mgs<50) {
						GameLevels.starNum = 2;
					}else if(mgs>=50){
						GameLevels.starNum = 3;
					}
					levelWinNor();
				}
			}
			switch (gl.typeDef) {
				case GameLevels.TYPEDEF_LEVEL_NOR://怪盗之旅
					//阶段性活动开启
					Welfare.setActiveOK(Welfare.ACTIVE_LEVEL_NOR);
				break;
				case GameLevels.TYPEDEF_LEVEL_MINIGAME://怪盗副本
					Welfare.setActiveOK(Welfare.ACTIVE_MINIGAME);
				break;
				case GameLevels.TYPEDEF_LEVEL_NETPK://竞技场
					Welfare.setActiveOK(Welfare.ACTIVE_ARENA);
				break;
				case GameLevels.TYPEDEF_LEVEL_BOSS1://铜币副本
					Welfare.setActiveOK(Welfare.ACTIVE_LEVEL_BOSS);
				break;
				case GameLevels.TYPEDEF_LEVEL_BOSS3://boss战
					if (type == LEVELCOMPLETE_NOR_WIN
							|| type == LEVELCOMPLETE_ANREA_WIN
							) {
						GameLevels.setLevelNNNState();
					}
				break;
			}
			// Every type except a normal loss grants the reward named by Win.fn.RewardId and
			// counts toward the daily mission that matches the level and result.
			switch (type) {
			case LEVELCOMPLETE_NOR_LOS:
				break;
			case LEVELCOMPLETE_NOR_WIN:
			case LEVELCOMPLETE_ANREA_LOS:
			case LEVELCOMPLETE_ANREA_WIN:
			case LEVELCOMPLETE_MINIGAME_OVER:
				if (gl != null) {
					int cent = getLevelCent(type, gl);
					if (cent > 0) {
						Win.fnReward = new Reward(Win.fn.RewardId);
						Win.fnReward.getReward(isShowMsg);
					}else {
						SoftMessage.AddMessage("未通关无奖励!");
					}
					if (gl.typePlay != -1) {
						MissionDay.chick(MissionDay.TYPE_NORMALLEVEL ,gl.wordID,gl.levelID);//关卡 , 1-2
					}else {
						switch (type) {
						case LEVELCOMPLETE_NOR_WIN:
							MissionDay.chick(MissionDay.TYPE_NORMALLEVEL ,gl.wordID,gl.levelID);//关卡 , 1-2
							break;
						case LEVELCOMPLETE_ANREA_WIN:
							MissionDay.chick(MissionDay.TYPE_RANKING ,gl.wordID,gl.levelID);//pk
							break;
						case LEVELCOMPLETE_MINIGAME_OVER:
							MissionDay.chick(MissionDay.TYPE_MINIGAME ,gl.wordID,gl.levelID);//小游戏
							break;
						}
					}
				}else {
					GameMain.dy("无关卡数据!");
				}
				break;
			}
		}
	}
	/**获得关卡奖励值**/
	public static int getLevelCent(int type,GameLevels gl) {
		return 100;
	}
	/**开始关卡**/
	public static void levelIn(GameLevels gl) {
		if (gl != null) {
			if (gl.typeDef == GameLevels.TYPEDEF_LEVEL_NOR) {//体力检查更改
				int usepow = gl.usePower;
				if (Win.costStamina.GetValue()<usepow) {
					SoftMessage.AddMessage("体力不足!");
				}else {
					Win.costStamina.SetValue(-usepow);
				}
			}
			if (gl.typeDef == GameLevels.TYPEDEF_LEVEL_BOSS1) {
				if (GameLevels.BOSSValue.GetValue() > 0) {
					GameLevels.BOSSValue.SetValue(-1);//次数-1
				}else {
					SoftMessage.AddMessage("次数不足!");
				}
			}
			if (gl.typeDef == GameLevels.TYPEDEF_LEVEL_BOSS2) {
				if (GameLevels.BOSS2Value.GetValue() > 0) {
					GameLevels.BOSS2Value.SetValue(-1);//次数-1
				}else {
					SoftMessage.AddMessage("次数不足!");
				}
			}
			if (gl.typeDef == GameLevels.TYPEDEF_LEVEL_BOSS3) {
				if (GameLevels.BOSS1Value.GetValue() <= 0) {
					SoftMessage.AddMessage("次数不足!");
				}
			}
			if (gl.typeDef == GameLevels.TYPEDEF_LEVEL_NETPK) {
				if (Win.arenaNum.GetValue() > 0) {
					Win.arenaNum.SetValue(-1);//次数-1
				}
			}
		}
	}
	
	/**无boss时清空出生点数据
	 * 
	 */
	public static void KillAllNpcMsg() {
		int bossnum = 0;
		for (int i = 0; i < list.size(); i++) {
			MapEvent gameMapEvent = list.get(i);
			if (gameMapEvent.npctype2 == Animation.TYPE2_BOSS) {
				bossnum++;
				break;
			}
		}
		if (bossnum == 0) {
			list.clear();
		}
	}
	
}
