/*
 * Builds and holds every playable level: normal chapter levels, the three boss-style challenge
 * ladders and the mini-games, each a GameLevels instance filled from the level table in data and
 * from named tables. InitData must run first; it fills the static lists that the lookups, star
 * totals and save/load walk in a fixed order. Entry flows through checkGameLevelOpen, then
 * startLevel or setLevelDataWord, which set currentGamelevel and copy its numbers into Win and
 * MapEvent statics. From then on levelTimeUpdate runs the level timer and a star timer to derive
 * starNum, and getLevelObj and addNpcInfo read the current level's text fields.
 */
package lx.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import lx.game.core.GameMain;
import lx.game.core.GraphicsJava;
import lx.game.tab.AttributePlan;
import lx.game.tab.ChallengeBoss;
import lx.game.tab.ChallengeMonster;
import lx.game.tab.ChallengeTower;
import lx.game.tab.FightChapter;
import lx.game.tab.FightMap;
import lx.game.tab.FightNormal;
import lx.game.tab.MonsterGroup;
import lx.game.tab.Reward;

public class GameLevels {
	int levelID;
	int wordID;
	public byte star;
	public String name;
	public String boundTxt,mapNpcInfo;
	public int levelCurrent;
	public int levelCount;
	public int typePlayCount;
	public int typePlay;
	public int typeTT;
	public int typeDef;
	public int hpMax;
	public int attack;
	public int define;
	public int hpMaxBoss;
	public int attackBoss;
	public int defineBoss;
	public int exp;
	public int expBoss;
	public int atkUN;
	public int currentTime;
	/**
	 * Created only for BOSS1 and BOSS3 ladder levels and mini-games in InitData, so code reading
	 * it for other levels must check for null first, as checkGameLevelOpen does.
	 */
	public IntValue openGameNum;
	public IntValue openGameNumMax;
	public int vip2Exp;
	public int vip5Exp;
	public int vip7Exp;
	public int vipS1;
	public int vipS2;
	public int vipS3;
	int ID;
	public static final int TYPEDEF_LEVEL_NOR=0;
	public static final int TYPEDEF_LEVEL_TEST=1;
	public static final int TYPEDEF_LEVEL_MINIGAME=2;
	public static final int TYPEDEF_LEVEL_NETPK=3;
	public static final int TYPEDEF_LEVEL_WIFIPK=4;
	public static final int TYPEDEF_LEVEL_SERVERLV=5;
	public static final int TYPEDEF_LEVEL_BOSS1=10;
	public static final int TYPEDEF_LEVEL_BOSS2=11;
	public static final int TYPEDEF_LEVEL_BOSS3=12;
	public static final int TYPEDEF_LEVEL_BOSS4=13;
	int attackMZZ;
	int attackDBZ;
	int attackJMZ;
	int attackBJZ;
	int attackDef;
	float speed;
	int time2S;
	int time3S;
	int timeMax;
	int usePower;
	int useRoleLevel;
	int useRoleAttack;
	int boundExp;
	int boundMoney;
	int type;
	int mapTag;
	int mapAttackBFB;
	int mapAttackPLA;
	int mapAttackPLB;
	int mapHPNum;
	int mapHPBossNum;
	int bossID;
	/**
	 * Reward percent for this level's own earned stars; drawBounds uses it to preview what the
	 * current star count would pay out.
	 */
	public int getBoundsCentStar(){
		return getBoundsCentStar(star);
	}
	/**
	 * Maps stars to a reward percent: 1 gives 50, 2 gives 80, 3 gives 100, and 0, 4 or anything
	 * else gives 0.
	 */
	public int getBoundsCentStar(int star){
		int CentValue=0;
		switch(star){
		case 1:
			CentValue=50;
			break;
		case 2:
			CentValue=80;
			break;
		case 3:
			CentValue=100;
			break;
		case 4:
			break;
		}
		return CentValue;
	}
	public void getBounds(int cent){
		getBounds(cent,true);
	}
	/**
	 * The cent value scales the reward parsed from boundTxt; levels without reward text give
	 * nothing and show no message.
	 */
	public void getBounds(int cent,boolean isShowMsg){
		if(boundTxt!=null){
		GameBounds gb=new GameBounds(boundTxt,cent);
		gb.addToPlayBounds(isShowMsg);
		}
	}
	public void drawBounds(GraphicsJava g,float x,float y){
		drawBounds(g, x, y, 80, 0);
	}
	public void drawBounds(GraphicsJava g,float x,float y,int fw,int size){
		if(boundTxt!=null){
		GameBounds gb=new GameBounds(boundTxt,getBoundsCentStar());
		gb.draw(g, x, y, fw, size);
		}
	}
	/**
	 * Unlike drawBounds, it always previews the full 100 percent reward whatever the stars are.
	 */
	public void drawBounds100(GraphicsJava g,float x,float y,int fw,int size){
		if(boundTxt!=null){
		GameBounds gb=new GameBounds(boundTxt,100);
		gb.draw(g, x, y, fw, size);
		}
	}
	/**
	 * Normal levels in table order; InitData's ID numbering lets index wordID*MLVNUM+levelID find
	 * a level here.
	 */
	public static ArrayList<GameLevels> listLevels=new ArrayList<GameLevels>();
	public GameLevels(){
		
	}
	public static final int LEVEL_BOSS1_WID=100;
	public static final int LEVEL_BOSS2_WID=101;
	public static final int LEVEL_BOSS3_WID=102;
	public FightNormal fn;
	public FightMap fm;
	public ChallengeBoss cb;
	public ChallengeMonster cm;
	public ChallengeTower ct;
	public ColorFont cf;
	/**
	 * Reads the level's kind from column 29 of table row id. Boss kinds then use column 2 as an
	 * index into their own list. Normal levels take id as an index into listLevels, mini-games are
	 * matched on table row, and net PK builds a fresh level from the row. Other kinds give null.
	 */
	public static GameLevels getGameLevels(int id){
		GameLevels levels=null;
		int typeDef=data.GetValue(id, 29);
		switch (typeDef) {
		case TYPEDEF_LEVEL_BOSS1:
			levels=getListGameLevels(listBOSS1,data.GetValue(id, 2));
			break;case TYPEDEF_LEVEL_BOSS2:
				levels=getListGameLevels(listBOSS2,data.GetValue(id, 2));
			break;case TYPEDEF_LEVEL_BOSS3:
				levels=getListGameLevels(listBOSS3,data.GetValue(id, 2));
				break;
		case GameLevels.TYPEDEF_LEVEL_NOR:
			if(id<listLevels.size()){
				levels=listLevels.get(id);
			}
			break;
		case GameLevels.TYPEDEF_LEVEL_MINIGAME:
			levels=getMiniGame(id);// 小游戏列表按关卡行号找 (不是序号)
			break;
		case GameLevels.TYPEDEF_LEVEL_NETPK:
			levels=new GameLevels(id);
			break;
		}
		return levels;
	}
	/**
	 * Range check returns null for any index outside the list instead of throwing.
	 */
	public static GameLevels getListGameLevels(ArrayList<GameLevels> list,int id){
		return (id>=0&&id<list.size())?list.get(id):null;
	}
	/**
	 * World ids below 100 are normal chapters reached through getID arithmetic; 100 to 102 pick a
	 * boss list by index, and any larger world id falls back to a table-row scan.
	 */
	public static GameLevels getGameLevels(int wid,int lid){
		GameLevels levels;
		if(wid<100){
			int id=getID(wid, lid);
			levels=listLevels.get(id);
		}else{
			switch (wid) {
			case LEVEL_BOSS1_WID:
				levels=getListGameLevels(listBOSS1,lid);
				break;case LEVEL_BOSS2_WID:
					levels=getListGameLevels(listBOSS2,lid);
				break;case LEVEL_BOSS3_WID:
					levels=getListGameLevels(listBOSS3,lid);
					break;
			default:
				int id=getID(wid, lid);
				levels=getGameLevels(id);
				break;
			}
		}
		return levels;
	}
	public static int mapLevelAtkUP=1;
	public static int mapLevelDefUP=30;
	public static int mapLevelHpUP=100;
	public static int mapLevelATKUN=30;
	public  static final int TYPE_MAP_DEADALL=0;
	public  static final int TYPE_MAP_TIME=1;
	public  static final int TYPE_MAP_DEF=2;
	/**
	 * The level table; it must be loaded by InitData before getID, initGameLevels or any lookup
	 * that reads rows.
	 */
	public static FinalData data;
	/**
	 * Returns seconds per kind (60 for normal and mini-game, 300 for the three boss kinds), then
	 * drops to 1 when the player passes the VIP or level threshold for that kind. Example: normal
	 * level, vip 0 and Win.level 45 gives 1; vip 0 and level 30 gives 60; BOSS1 with vip 2 stays
	 * 300 but vip 3 gives 1. Unlisted kinds keep 60.
	 */
	public int getSDUtime(){
		int time=60;
		 switch(typeDef){
		 case GameLevels.TYPEDEF_LEVEL_NOR:
		  time=60;
		  break;
		 case GameLevels.TYPEDEF_LEVEL_BOSS1:
		  time=60*5;
		  break;
		 case GameLevels.TYPEDEF_LEVEL_BOSS2:
		  time=60*5;
		  break;
		 case GameLevels.TYPEDEF_LEVEL_BOSS3:
		  time=60*5;
		  break;
		 case GameLevels.TYPEDEF_LEVEL_MINIGAME:
		  time=60*1;
		  break;
		 }
		 switch(typeDef){
		 case GameLevels.TYPEDEF_LEVEL_NOR:
		  if(Win.vip.GetValue()>0||Win.level.GetValue()>=40)
		   time=1;
		  break;
		 case GameLevels.TYPEDEF_LEVEL_BOSS1:
		  if(Win.vip.GetValue()>2)
		   time=1;
		  break;
		 case GameLevels.TYPEDEF_LEVEL_BOSS2:
		  if(Win.vip.GetValue()>1)
		   time=1;
		  break;
		 case GameLevels.TYPEDEF_LEVEL_BOSS3:
		  if(Win.vip.GetValue()>2)
		   time=1;
		  break;
		 case GameLevels.TYPEDEF_LEVEL_MINIGAME:
		  if(Win.vip.GetValue()>0)
		   time=1;
		  break;
		 }
		 return time;
		}
	/**
	 * Modes for typeTT; TYPET_IST (-1) means the level has no special mode and stars come from
	 * setLVStarNum.
	 */
	public static final int TYPET_ATK = 0, TYPET_TIME=1, TYPET_BOSS=2;
	public static final int TYPET_IST = -1;
	public static final int MLVNUM=6;
	public static final int TT_MAP_WIDTH=2500;
	public static final int TT_ZHMAXNUM=4;
	/**
	 * Highest normal level ID the player may enter; checkGameLevelOpen refuses levels whose ID is
	 * above it.
	 */
	public static IntValue levelStateNOR=new IntValue();
	public static IntValue levelStateBOSS=new IntValue();
	/**
	 * Current floor of the BOSS3 ladder; the max beside it is reset to the ladder's length by
	 * InitData.
	 */
	public static IntValue levelStateNNN=new IntValue();
	public static IntValue levelStateNNNMAX=new IntValue(50);
	public static IntValue levelNNNCount=new IntValue(1);
	public static IntValue levelStateNNNSUMSAVEMAX=new IntValue(1);
	public static IntValue BOSSRanValue=new IntValue();
	public static IntValue BOSSRanValueMax=new IntValue(1);
	public static IntValue BOSSValue=new IntValue();
	public static IntValue BOSSValueMax=new IntValue(1);
	public static IntValue BOSS1Value=new IntValue();
	public static IntValue BOSS1ValueMax=new IntValue(1);
	public static IntValue BOSS2Value=new IntValue();
	public static IntValue BOSS2ValueMax=new IntValue(1);
	public static GameTimes gameLevelTimeSSS=new GameTimes();
	public static GameTimes gameLevelTime=new GameTimes();
	public int getWordStarNum(){
		return 0;
	}
	/**
	 * Order matters: normal levels, then BOSS1 with a first random pick, BOSS2, BOSS3 and
	 * mini-games. save and load walk the lists in that same order.
	 */
	public static void InitData(String dataFile){
		data=new FinalData(dataFile);
		FinalData fd=FinalDataTable.getData("FightNormal");
		for(int i=0; i<fd.col;i++){
			int fnid=fd.itemsSID[i+4];
			FightNormal fn=new FightNormal(fnid);
			GameLevels gl=new GameLevels();
			gl.fn=fn;
			// With six levels per chapter, row i of chapter 2 where i is 7 gives (2-1)*6+7%6 = 7.
			gl.ID=(fn.ChapterId-1)*MLVNUM+i%MLVNUM;
			gl.wordID=fn.ChapterId-1;
			gl.levelID=i%MLVNUM;
			gl.name=fn.Name;
			gl.attack=fn.FightPoint;
			gl.usePower=5;
			gl.typeDef=TYPEDEF_LEVEL_NOR;
			gl.typeTT=TYPET_IST;
			gl.useRoleLevel=data.GetValue(gl.ID, 20);// 进入等级与玩法 (-1 战斗) 取自关卡 .dat
			gl.typePlay=data.GetValue(gl.ID, 31);
			listLevels.add(gl);
		}
		FinalData fdboss=FinalDataTable.getData("ChallengeBoss");
		for(int i=0; i<fdboss.col;i++){
			int id=fdboss.itemsSID[i+4];
			ChallengeBoss cb=new ChallengeBoss(id);
			FightMap fm=new FightMap(cb.ChaBossMap);
			GameLevels gl=new GameLevels();
			gl.cb=cb;
			gl.fm=fm;
			// BOSS1 IDs start at 100, BOSS2 at 110 and BOSS3 at 120; getBOSSGame and getBOSS3Game
			// search on these IDs.
			gl.ID=i+100;
			gl.wordID=LEVEL_BOSS1_WID;
			gl.levelID=i;
			gl.name=cb.ChaBossName;
			gl.useRoleLevel=data.GetValue(cb.ChaBossID, 20);// 进入等级取自关卡 .dat 行
			gl.usePower=0;
			gl.openGameNum=new IntValue();
			gl.openGameNumMax=new IntValue(Win.BossGameNumMax.GetValue());
			gl.typeDef=TYPEDEF_LEVEL_BOSS1;
			gl.typeTT=TYPET_IST;
			listBOSS1.add(gl);
		}
		// Forces the counter positive so getBOSS1rnd performs its pick.
		BOSSRanValue.SetValue(1);// 开机先随机一次, 不算当天的刷新次数
		getBOSS1rnd();
		//ChallengeMonster
		FinalData fdboss2=FinalDataTable.getData("ChallengeMonster");
		for(int i=0; i<fdboss2.col;i++){
			int id=fdboss2.itemsSID[i+4];
			ChallengeMonster cm=new ChallengeMonster(id);
			FightMap fm=new FightMap(cm.ChaMonsterMap);
			GameLevels gl=new GameLevels();
			gl.cm=cm;
			gl.fm=fm;
			gl.ID=i+110;
			gl.wordID=LEVEL_BOSS2_WID;
			gl.levelID=i;
			gl.name=fm.Name;
			gl.usePower=0;
			gl.useRoleLevel=cm.ChaMonsterLV;
			gl.typeDef=TYPEDEF_LEVEL_BOSS2;
			gl.typeTT=TYPET_ATK;
			listBOSS2.add(gl);
		}
		/*ChallengeTower*/
		FinalData fdboss3=FinalDataTable.getData("ChallengeTower");
		for(int i=0; i<fdboss3.col;i++){
			int id=fdboss3.itemsSID[i+4];
			ChallengeTower ct=new ChallengeTower(id);
			FightMap fm=new FightMap(ct.FloorsMap);
			new AttributePlan();
			GameLevels gl=new GameLevels();
			gl.ct=ct;
			gl.fm=fm;
			gl.ID=i+120;
			gl.wordID=LEVEL_BOSS3_WID;
			gl.levelID=i;
			gl.name=fm.Name;
			gl.usePower=0;
			gl.openGameNum=new IntValue();
			gl.openGameNumMax=new IntValue(Win.ExGameNumMax.GetValue());
			gl.typeDef=TYPEDEF_LEVEL_BOSS3;
			gl.typeTT=TYPET_IST;
			listBOSS3.add(gl);
		}
		setLevelNNNMax(listBOSS3.size());// 层数按表
		// 小游戏: 关卡 .dat 里玩法是消消乐 (typePlay 0, 代码里只有这一种) 的小游戏行, 每天 3 次
		for(int i=0;i<data.row;i++){
			if(data.GetValue(i, 29)==TYPEDEF_LEVEL_MINIGAME&&data.GetValue(i, 31)==0){
				// Mini-game IDs are table rows, not list positions.
				GameLevels gl=new GameLevels(i);
				gl.openGameNum=new IntValue();
				gl.openGameNumMax=new IntValue(3);
				listMiniGame.add(gl);
			}
		}
	}
	public GameLevels(int wid,int lid){
		int id=getID(wid, lid);
		initGameLevels(id);
	}
	public GameLevels(int id){
		initGameLevels(id);
	}
	/**
	 * Copies one table row into fields; integer columns are read by number and the three string
	 * fields by row.
	 */
	public void initGameLevels(int id){
		// level row columns 1..33 in table order
		ID=id;
		wordID=data.GetValue(id, 1);
		levelID=data.GetValue(id, 2);
		attack=data.GetValue(id, 3);
		define=data.GetValue(id, 4);
		hpMax=data.GetValue(id, 5);
		attackBoss=data.GetValue(id, 6);
		defineBoss=data.GetValue(id, 7);
		hpMaxBoss=data.GetValue(id, 8);
		speed=data.GetValue(id, 9);
		attackDef=data.GetValue(id, 10);
		atkUN=data.GetValue(id, 11);
		attackMZZ=data.GetValue(id, 12);
		attackDBZ=data.GetValue(id, 13);
		timeMax=data.GetValue(id, 14);
		time2S=data.GetValue(id, 15);
		time3S=data.GetValue(id, 16);
		usePower=data.GetValue(id, 17);
		boundMoney=data.GetValue(id, 18);
		boundExp=data.GetValue(id, 19);
		useRoleLevel=data.GetValue(id, 20);
		useRoleAttack=data.GetValue(id, 21);
		type=data.GetValue(id, 22);
		mapTag=data.GetValue(id, 23);
		mapAttackBFB=data.GetValue(id, 24);
		mapAttackPLA=data.GetValue(id, 25);
		mapAttackPLB=data.GetValue(id, 26);
		mapHPNum=data.GetValue(id, 27);
		mapHPBossNum=data.GetValue(id, 28);
		typeDef=data.GetValue(id, 29);
		bossID=data.GetValue(id, 30);
		typePlay=data.GetValue(id, 31);
		typePlayCount=data.GetValue(id, 32);
		typeTT=data.GetValue(id, 33);
		name=data.GetString(0,id);
		boundTxt=data.GetString(1,id);
		mapNpcInfo=data.GetString(2, id);
		// Time-mode levels get a fixed 120-second limit and no star time thresholds; boss mode
		// adds 120 to the table limit, so 90 becomes 210.
		switch(typeTT){
		case TYPET_TIME:
			timeMax=60*2;
			time2S=0;
			time3S=0;
			break;
		case TYPET_BOSS:
			timeMax+=60*2;
			break;
		}
	}	
	public static float TT_MAINT_X=1638;
	public static float TT_MAINT_Y=732;
	public static float TT_T1_X=600;
	public static float TT_T1_Y=280;
	public static float TT_T2_X=600;
	public static float TT_T2_Y=420;
	public static Plays ani;
	public static int winTime;
	public static String winTimeStr;
	/**
	 * Only contType 0 is handled: a sweep that needs at least one star on the level and one sweep
	 * ticket. It consumes the ticket and grants the chapter reward directly, without playing.
	 */
	public static void contGameLevels(int wid,int lid,int contType,int levelType){
		switch(contType){
		case 0:
			{
				GameLevels gl=getGameLevels(wid, lid);
				if(gl.star<=0){
					SoftMessage.AddMessage("未通关!");
					break;
				}
				int sdNum=Arm.GetArmIdNum(Arm.SDJID);
				if(sdNum<=0){
					SoftMessage.AddMessage("缺少扫荡券!");
					break;
				}
				Arm.UseArmIdNum(Arm.SDJID, 1);
				// World ids count from 0 but chapter ids from 1, mirroring the ChapterId-1 used in
				// InitData.
				FightChapter fc=new FightChapter(wid+1);
				FightNormal fn=new FightNormal(fc.Normal[lid]);
				Reward fnReward=new Reward(fn.RewardId);
				fnReward.getReward(true);
				break;
			}
		}
	}
	// returns 1 when the level may be entered, 0 otherwise
	public static int checkGameLevelOpen(int wid,int lid){
		// Checks run in order: level exists, stamina, per-kind entry counter, role level, then
		// normal unlock or ladder top. The first failure posts its message and returns 0.
		int open=0;
		GameLevels gl=getGameLevels(wid, lid);
		if(gl==null){
			SoftMessage.AddMessage("无此关卡!");
		}else{
			int usepow=Win.costStamina.GetValue();
			if(usepow<gl.usePower){
				SoftMessage.AddMessage("体力不足!!");
			}else{
				switch(gl.typeDef){
				case TYPEDEF_LEVEL_BOSS1:
					if(BOSSValue.GetValue()<=0){
						SoftMessage.AddMessage("进入次数不足!!");
						return open;
					}
					break;
				case TYPEDEF_LEVEL_BOSS2:
					if(BOSS2Value.GetValue()<=0){
						SoftMessage.AddMessage("进入次数不足!!");
						return open;
					}
					break;
				case TYPEDEF_LEVEL_BOSS3:
					if(BOSS1Value.GetValue()<=0){
						SoftMessage.AddMessage("进入次数不足!!");
						return open;
					}
					if(levelStateNNN.GetValue()==levelStateNNNMAX.GetValue()&&gl.openGameNum!=null
							&&gl.openGameNum.GetValue()<=0){
						SoftMessage.AddMessage("已到达最顶层!");
						return open;
					}
					break;
				}
				// The +1 lets a player one level short still enter: useRoleLevel 10 with Win.level
				// 9 passes, since 10 < 10 is false.
				if(gl.useRoleLevel>0&&Win.level.GetValue()+1<gl.useRoleLevel){
					SoftMessage.AddMessage("未达到进入等级!!");
				}else{
					switch(gl.typeDef){
					case TYPEDEF_LEVEL_NOR:
						{
							int lstate=getLevelNorState();
							if(gl.ID>lstate){
								SoftMessage.AddMessage("未解锁!");
								return open;
							}
							break;
						}
					case TYPEDEF_LEVEL_BOSS3:
						if(levelStateNNN.GetValue()>=levelStateNNNMAX.GetValue()){
							SoftMessage.AddMessage("已是最后一层!!");
							return open;
						}
						break;
					}
					open=1;
				}
			}
		}
		return open;
	}
	public static GameLevels currentGamelevel;
	/**
	 * Starts the NPC timer flags before building the level so the time rules apply from the first
	 * update.
	 */
	public static void startLevel(int wid,int lid){
		getID(wid, lid);
		startGameTimeRun();
		GameLevels gl=getGameLevels(wid, lid);
		startLevelTime(gl);
	}
	public static void startLevelTime(GameLevels gl){
		// Timers are set only when Win.selectLevelZID is 0; otherwise currentGamelevel is left
		// unchanged.
		if(Win.selectLevelZID==0){
			currentGamelevel=gl;
			MapEvent.levelIn(currentGamelevel);
			startLevelTime(Win.fn.TimeLimit);
			// The star timer first runs until the three-star threshold elapses, timeMax minus
			// time3S, and levelTimeUpdate then chains the later stages.
			gameLevelTimeSSS.setTime(gl.timeMax-gl.time3S);
		}
	}

	public  static int starNum=0;
	public static void startLevelTime(int min){
		// A zero limit leaves gameLevelTime as it was, so no new countdown is set.
		if(min==0){
			
		}else{
			gameLevelTime.setTime(min);
		}
	}
	
	/**
	 * Also resets MapEvent's tower NPC counter so each start begins from zero.
	 */
	public static void startGameTimeRun(){
		GameTimes.isRNpcStart=true;
		MapEvent.TTNpcNum=0;
	}
	public static void stopGameTimeRun(){
		GameTimes.isRNpcStart=false;
	}
	/**
	 * Needs currentGamelevel already set, because it reads its timeMax.
	 */
	public static void startPK(){
		startGameTimeRun();
		startLevelTime(currentGamelevel.timeMax);
	}
	
	/**
	 * Timers advance only while MapEvent.mapIsOK is false, but starNum is recomputed on every tick
	 * during a run. When the star timer finishes, it is reloaded for the next stage: at 1 star
	 * with time2S, at 2 stars with time3S-time2S. At 0 or 3 stars it is left as is.
	 */
	public static void levelTimeUpdate(){
		if(GameTimes.isRNpcStart){
			if(MapEvent.mapIsOK){
			}else{
				gameLevelTime.update();
				gameLevelTimeSSS.update();
			}
			if(currentGamelevel.typeTT!=GameLevels.TYPET_IST){
				switch (currentGamelevel.typeTT) {
				case GameLevels.TYPET_ATK:
					setLVStarNum();
					break;
				case GameLevels.TYPET_TIME:
					starNum=3;
					break;
				case GameLevels.TYPET_BOSS:
					setLVStarNum();
					break;}
			}else{
				setLVStarNum();
			}
			if(gameLevelTimeSSS.isOK){
				switch (starNum) {
				case 0:
					break;
				case 1:
					gameLevelTimeSSS.setTime(currentGamelevel.time2S);
					break;
				case 2:
					gameLevelTimeSSS.setTime(currentGamelevel.time3S-currentGamelevel.time2S);
					break;
				}
			}
		}
	}
	
	/**
	 * A level whose timer has run out gets 0 stars. Otherwise there is 1 star, plus one if more
	 * than StarGet1 time is left and one if current HP is above the Win.GetNumCent value of max HP
	 * and StarGet2.
	 */
	public static void setLVStarNum(){
		int t=gameLevelTime.getOverTime();
		if(gameLevelTime.isOK){
			starNum=0;
		}else{
			starNum=1;
			if(t>Win.fn.StarGet1){
				starNum++;
			}
			int hpbfb=Win.GetNumCent(Win.role.warSx.getHpMax(),
					Win.fn.StarGet2);
			if(Win.role.warSx.getHp()>hpbfb){
				starNum++;
			}
		}
	}
	public static void drawLevelTime(GraphicsJava g){
		gameLevelTime.draw(g, 10, 280);
	}
	public static GameLevels getCurrentGamelevel(){
		return currentGamelevel;
	}
	public static String getInfo(){
		return (currentGamelevel!=null)?currentGamelevel.mapNpcInfo:null;
	}
	public static String getCurrentGamelevelBounds(){
		return (currentGamelevel!=null)?currentGamelevel.boundTxt:null;	
	}
	public static void reseetInfo(){
	}
	public static String serverLevelBounds="";
	public static int serverLevelID;
	/**
	 * World ids below 100 use arithmetic: world 2, level 3 gives 2*6+3 = 15. Larger world ids scan
	 * rows for matching columns 1 and 2; when no row matches the result is 0, the first row.
	 */
	public static int getID(int wordID,int levelID){
		int gid=0;
		if(wordID>=100){
		for(int i=0;i<data.row;i++){
			int wid=data.GetValue(i, 1);
			int lid=data.GetValue(i, 2);
			if(wid==wordID&&lid==levelID){
				gid=i;
				break;
			}
		}
		}else{
			gid=wordID*MLVNUM+levelID;
		}
		return gid;
	}
	public static void setLevelData(int id){
		setLevelDataWord(id);
	}
	/**
	 * Copies the level's map tuning into Win and MapEvent statics that the battle code reads; id
	 * -1 instead clears the map tag to -1 and logs.
	 */
	public static void setLevelDataWord(int id){
		if(id!=-1){
			currentGamelevel=new GameLevels(id);
			Win.mapLevelAtkPLA=currentGamelevel.mapAttackPLA;
			Win.mapLevelAtkPLB=currentGamelevel.mapAttackPLB;
			Win.mapHPNum=currentGamelevel.mapHPNum;
			Win.mapHPBossNum=currentGamelevel.mapHPBossNum;
			MapEvent.mapType=currentGamelevel.type;
			MapEvent.mapTypeDef=currentGamelevel.typeDef;
			Win.selectLevelMapTag=currentGamelevel.mapTag;
			Win.mapLevelAtkUP=currentGamelevel.attack;
			Win.mapLevelDefUP=currentGamelevel.define;
			Win.mapLevelHpUP=currentGamelevel.hpMax;
			Win.mapLevelAtkUPB=currentGamelevel.attackBoss;
			Win.mapLevelDefUPB=currentGamelevel.defineBoss;
			Win.mapLevelHpUPB=currentGamelevel.hpMaxBoss;
			Win.mapLevelSpeed=currentGamelevel.speed;
			Win.mapLevelAtkDef=currentGamelevel.attackDef;
			Win.mapLevelAtkUN=currentGamelevel.atkUN;
		}else{
			Win.selectLevelMapTag=-1;
			GameMain.dy("无关卡数据! "+id);
		}
	}
	
	public static void setLevelDataWord(int wordID,int levelID){
		int id=getID(wordID, levelID);
		setLevelDataWord(id);
	}
	public static void addNpc(MonsterGroup mg){
		addNpc(mg,800,700);
	}
	/**
	 * Spawns each monster of the group at a random spot between x 600 and 1400 and y 600 and 800,
	 * plus an attack-number effect offset by the map position.
	 */
	public static void addNpc(MonsterGroup mg,int nx,int ny){
		if(mg!=null)
		for(int i=0;i<mg.num;i++){
			int npcid=mg.Monster[i];
			int npcx=Win.GetRandom(1000-400, 1000+400);
			int npcy=Win.GetRandom(800-200, 800);
			int npcType2=Animation.TYPE2_NO;
			Win.Script_AddNpc(npcid, npcx, npcy, 0, 0,0,0, npcType2);
			Win.AddAttackNum(1, Win.map.x + npcx, Win.map.y + npcy, 0, 0, 3, 0);
		}
		
	}
	/**
	 * mapNpcInfo lists waves split by ',', groups split by '&' and fields split by '+': id+count
	 * with up to three optional values. For "3+2,5+1&7+4", wave 0 adds two N3 events, and wave 1
	 * adds one N5 and four N7 events one screen width further right. Text of two characters or
	 * less adds nothing.
	 */
	public static void addNpcInfo(){
		String mapInfo=getInfo();
		if(mapInfo!=null&&mapInfo.length()>2){
			String[] ti=lx.game.Win.GetStrings(mapInfo, ',');
			for(int i=0;i<ti.length;i++){
				String[] npcinfo=lx.game.Win.GetStrings(ti[i], '&');
				for(int j=0;j<npcinfo.length;j++){
					String[] npctxt=lx.game.Win.GetStrings(npcinfo[j], '+');
					int round=i;
					int offx=100;
					// Each wave index shifts the spawn area by one full game width, starting 100
					// to the left.
					int startX=-offx+round*Win.GameWidth;
					
					int nid=Win.ToInt(npctxt[0]);
					int nnum=Win.ToInt(npctxt[1]);
					// Event fields are "N"+id, "0", wave index, then the optional values, which
					// default to "0".
					String[] nstr=new String[]{
							"N"+(nid)
							,"0"
							,round+""
							,"0"
							,"0"
							,"0"
					};
					if(npctxt.length>2){
						nstr[3]=npctxt[2];
					}
					if(npctxt.length>3){
						nstr[4]=npctxt[3];
					}
					if(npctxt.length>4){
						nstr[5]=npctxt[4];
						
					}
					for(int k=0;k<nnum;k++){
						int nx=Win.GameWidth/2+startX+250;
						int ny=Win.GameHeight/2+120;
						int rndx=Win.GetRandom(-220, 150);
						int rndy=Win.GetRandom(-220, 150);
						MapEvent.addEvent(nx+rndx, ny+rndy, nstr);
					}
				}
			}
			reseetInfo();
		}
	}
	/**
	 * Picks the list by world id and adds up the stars of the entries whose wordID matches, so a
	 * normal world sums only its own chapter.
	 */
	public static int getWIDStarNum(int wid){
		int num=0;
		ArrayList<GameLevels> ls=listLevels;
		switch (wid) {
		case GameLevels.LEVEL_BOSS1_WID:
			ls=listBOSS1;
			break;
		case GameLevels.LEVEL_BOSS2_WID:
			ls=listBOSS2;
			break;
		case GameLevels.LEVEL_BOSS3_WID:
			ls=listBOSS3;
			break;
		}
		Iterator<GameLevels> iterator=ls.iterator();
        while (iterator.hasNext()) {
        	GameLevels gl=iterator.next();
            if (gl.wordID == wid) {
                num += gl.star;
            }
        }
    return num;
	}
	/**
	 * Counts three stars as the maximum for each matching level.
	 */
	public static int getWIDStarMax(int wid){
		int num=0;
		ArrayList<GameLevels> ls=listLevels;
		switch (wid) {
		case GameLevels.LEVEL_BOSS1_WID:
			ls=listBOSS1;
			break;
		case GameLevels.LEVEL_BOSS2_WID:
			ls=listBOSS2;
			break;
		case GameLevels.LEVEL_BOSS3_WID:
			ls=listBOSS3;
			break;
		}
		Iterator<GameLevels> iterator=ls.iterator();
        while (iterator.hasNext()) {
        	GameLevels gl=iterator.next();
            if (gl.wordID == wid) {
                num += 3;
            }
        }
    return num;
	}
	/**
	 * An unknown type returns a new empty list, so star totals for it are 0.
	 */
	public static ArrayList getList(int type){
		ArrayList<GameLevels> tv=new ArrayList<GameLevels>();
		switch (type) {
		case TYPEDEF_LEVEL_BOSS1:
			tv=listBOSS1;
			break;case TYPEDEF_LEVEL_BOSS2:
				tv=listBOSS2;
			break;case TYPEDEF_LEVEL_BOSS3:
				tv=listBOSS3;
				break;
		case GameLevels.TYPEDEF_LEVEL_NOR:
			tv=listLevels;
			break;
		case GameLevels.TYPEDEF_LEVEL_MINIGAME:
			tv=listMiniGame;
			break;
		}
		return tv;
	}
	public static int getStarNum(int type){
		 ArrayList<GameLevels> tv=getList(type);
		 int num=0;
		 for(GameLevels gl:tv){
			 num +=gl.star;
		 }
		
		return num;
	}
	public static int getStarNumMax(int type){
		 ArrayList<GameLevels> tv=getList(type);
		
		return tv.size()*3;
	}
	/**
	 * Splits the unlocked normal level into world and level: state 15 gives world 2, level 3.
	 */
	public static int getWIDstate(){
		return levelStateNOR.GetValue()/MLVNUM;
	}
	public static int getLIDstate(){
		return levelStateNOR.GetValue()%MLVNUM;
	}
	public static int getWIDstate(int levelID){

		return levelID/MLVNUM;
	}
	public static int getLIDstate(int levelID){
		return levelID%MLVNUM;
	}
	/**
	 * Sums the plays left across all mini-games; every entry has openGameNum from InitData.
	 */
	public static int getMiniGameCount(){
		int count=0;
		Iterator<GameLevels> ilist=listMiniGame.iterator();
		while(ilist.hasNext()){
			GameLevels gl=ilist.next();
			count+=gl.openGameNum.GetValue();
		}
		return count;
	}
	public static GameLevels getSelectLevels(){
		return listLevels.get(Win.selectLevelWID*GameLevels.MLVNUM+Win.selectLevelLID);
		
	}
	public static GameLevels getMiniGame(int lid) {
        Iterator<GameLevels> iterator = listMiniGame.iterator();
        while (iterator.hasNext()) {
        	GameLevels gl=iterator.next();
            if (gl.ID == lid) {
                return gl;
            }
        }
        return null;
	}
	public static GameLevels getBOSSGame(int lid) {
        Iterator<GameLevels> iterator = listBOSS1.iterator();
        while (iterator.hasNext()) {
        	GameLevels gl=iterator.next();
            if (gl.ID == lid) {
                return gl;
            }
        }
        return null;
	}
	// picks num distinct random values between min and max
	public static int[] getRndNum(int num,int min,int max){
		int[] a=new int[num];
		ArrayList<Integer> list=new ArrayList<Integer>();
		int v=Win.GetRandom(min, max);
		list.add(v);
		int ok=1;
		while(true){
			int v1=Win.GetRandom(min, max);
			boolean isadd=true;
			for(int i=0;i<list.size();i++){
				int tv=list.get(i);
				if(tv==v1){
					isadd=false;
				}

			}
			if(isadd){
				list.add(v1);
				ok++;
				if(ok>=num){
					for(int i=0;i<num;i++){
						int tv=list.get(i);
						a[i]=tv;
					}
					break;
				}
			}
		}
		return a;
	}
	
	/**
	 * idx is a position in the current random pick, not in listBOSS1.
	 */
	public static int getBOSS1ID(int idx){
		GameLevels gl=listBOSS1rnd.get(idx);
		return gl.levelID;
	}
	public static ArrayList<GameLevels> listBOSS1rnd=new ArrayList<GameLevels>();
	/**
	 * Only runs while BOSSRanValue is positive; it then calls SetValue(-1) and replaces the pick
	 * with three distinct BOSS1 levels.
	 */
	public static void getBOSS1rnd() {
        if(BOSSRanValue.GetValue()>0){
        	BOSSRanValue.SetValue(-1);
        	listBOSS1rnd.clear();
        	int[] ta=getRndNum(3,0,listBOSS1.size());
        	for(int i=0;i<ta.length;i++){
        		listBOSS1rnd.add(listBOSS1.get(ta[i]));
        	}
        }else{
        	SoftMessage.AddMessage("次数不足!");
        }
	}
	public static GameLevels getBOSS3Game(int lid) {
        Iterator<GameLevels> iterator = listBOSS3.iterator();
        while (iterator.hasNext()) {
        	GameLevels gl=iterator.next();
            if (gl.ID == lid) {
                return gl;
            }
        }
        return null;
	}
	public static int getLevelNorState(){
		return levelStateNOR.GetValue();
	}
	/**
	 * Calls SetValue(1) only while the state is below 323, and shows the no-more-levels message
	 * once it is at or above that value.
	 */
	public static void setLevelNorState(){
		int MAX=324-1;
		if(levelStateNOR.GetValue()<MAX){
			levelStateNOR.SetValue(1);
		}
		if(levelStateNOR.GetValue()>=MAX){
			SoftMessage.AddMessage("敬请期待新关卡!");
		}
	}
	public static void setLevelNNNState(){
		// Stops one below the max, and the saved total counter is only raised while below 30000.
		if(levelStateNNN.GetValue()<levelStateNNNMAX.GetValue()-1){
			levelStateNNN.SetValue(1);
			if(levelStateNNNSUMSAVEMAX.GetValue()<30000){
				levelStateNNNSUMSAVEMAX.SetValue(1);
			}
		}
	}
	public static int getLevelNNNState(){
		return levelStateNNN.GetValue();
	}
	public static int getLevelNNNMax(){
		return levelStateNNNMAX.GetValue();
	}
	public static void setLevelNNNMax(int max){
		levelStateNNNMAX.SetValueTo(max);
	}
	/**
	 * Floor 0 means a fresh climb, so every BOSS3 level's remaining plays are refilled to their
	 * max before the floor is set.
	 */
	public static void setLevelNNNState(int state){
		if(state==0){
			for(GameLevels gl:listBOSS3){
				gl.openGameNum.SetValueTo(gl.openGameNumMax.GetValue());
			}
		}
		levelStateNNN.SetValueTo(state);
	}
	/**
	 * For playable kinds, the typePlay text is chosen first and then replaced by the typeTT text
	 * when a mode is set. A level with typePlay 0 and typeTT -1 shows "完成消除步数!", while typeTT 1
	 * shows "保护水晶塔2分钟!" instead. Mini-games are matched by table row, and other kinds show the
	 * level name.
	 */
	public static String getLevelObj(){
		String obj=""+currentGamelevel.name;
		switch(currentGamelevel.typeDef){
		case TYPEDEF_LEVEL_NOR:
		case TYPEDEF_LEVEL_BOSS1:
		case TYPEDEF_LEVEL_BOSS2:
		case TYPEDEF_LEVEL_BOSS3:
			switch(currentGamelevel.typePlay){
			case -1:
				obj="消灭全部敌人!";
				break;
			case 0:
				obj="完成消除步数!";
				break;
			case 1:
				obj="触摸屏幕射箭!";
				break;
			case 2:
				obj="消灭敌人!";
				break;
			case 3:
				obj="触摸跳起的敌人!";
				break;
			case 4:
				obj="左右移动接住金钱!";
				break;
			case 5:
				obj="触摸跳起,躲过障碍!";
				break;
			}
			switch(currentGamelevel.typeTT){
			case TYPET_ATK:
				obj="消灭全部水晶塔!";
				break;
			case TYPET_TIME:
				obj="保护水晶塔2分钟!";
				break;
			case TYPET_BOSS:
				obj="消灭魔王!";
				break;
			}
			break;
		case TYPEDEF_LEVEL_MINIGAME:
			switch(currentGamelevel.ID){
			case 503:
				obj="完成消除步数!";
				break;
			case 504:
				obj="触摸屏幕射箭!";
				break;
			case 505:
				obj="消灭敌人!";
				break;
			case 506:
				obj="触摸跳起的敌人!";
				break;
			case 507:
				obj="左右移动接住金钱!";
				break;
			case 508:
				obj="触摸跳起,躲过障碍!";
				break;
			}
			break;
		default:
			obj=currentGamelevel.name;
			break;
		}
		return obj;
	}
	public static int[] bossIconList1={
		52,50,47,35,25,13,16,31,21,42,
		30,45,47,48,49,11,51,10,45,27
	};
	public static int[] bossIconList2={
		45,47,51,42,21,30,13,16,48,49,
		50,31,52,45,47,10,11,27,35,25
	};
	public static int[] bossIconList3={
		34,37,47,48,49,50,51,52,45,47,
		10,11,27,35,25,13,16,31,21,42,
		30,45,47,10,11,27,35,52,45,47,
		30,45,47,48,49,50,51,52,45,47,
		10,11,27,35,25,13,16,31,21,42,
		30,45,47,10,11,27,35,30,45,47
	};
/**
 * idx wraps around the table length: type 0 with idx 23 reads the entry at index 3. Types other
 * than 0 to 2 give 0.
 */
public static int getBossIcon(int type,int idx){
	int[] ta=null;
	switch (type) {
	case 0:
		ta=bossIconList1;
		break;case 1:
			ta=bossIconList2;
		break;case 2:
			ta=bossIconList3;
			break;

	}
	return (ta!=null)?ta[idx%ta.length]:0;
}
/**
 * The layout is nine ints, the table row count, then bytes per level in list order: star for
 * normal and BOSS2, plays then star for BOSS1 and BOSS3, and plays only for mini-games. Values are
 * cut to a byte each.
 */
static public void save(DataOutputStream dos) {
    try {

        dos.writeInt(levelStateNOR.GetValue());
        dos.writeInt(levelStateNNN.GetValue());
        dos.writeInt(levelStateBOSS.GetValue());
        dos.writeInt(levelNNNCount.GetValue());
        dos.writeInt(levelStateNNNSUMSAVEMAX.GetValue());
        dos.writeInt(BOSSValue.GetValue());
        dos.writeInt(BOSS1Value.GetValue());
        dos.writeInt(BOSS2Value.GetValue());
        dos.writeInt(BOSSRanValue.GetValue());
        dos.writeInt(data.row);
        for (GameLevels gl : listLevels) {
			dos.writeByte(gl.star);
		}
        for (GameLevels gl : listBOSS1) {
        	dos.writeByte(gl.openGameNum.GetValue());
			dos.writeByte(gl.star);
		}
        for (GameLevels gl : listBOSS2) {
        	dos.writeByte(gl.star);
		}
        for (GameLevels gl : listBOSS3) {
        	dos.writeByte(gl.openGameNum.GetValue());
			dos.writeByte(gl.star);
		}
        
        for (GameLevels gl : listMiniGame) {
        	dos.writeByte(gl.openGameNum.GetValue());
		}
       

    } catch (IOException e) {
        e.printStackTrace();
    }
}

/**
 * Must mirror save's order exactly and needs InitData to have built lists of the same sizes, or
 * every later byte is read into the wrong level.
 */
static public void load(DataInputStream dis) throws IOException {
    try {

        levelStateNOR.SetValueTo(dis.readInt());
        levelStateNNN.SetValueTo(dis.readInt());
        levelStateBOSS.SetValueTo(dis.readInt());
        levelNNNCount.SetValueTo(dis.readInt());
        levelStateNNNSUMSAVEMAX.SetValueTo(dis.readInt());
        BOSSValue.SetValueTo(dis.readInt());
        BOSS1Value.SetValueTo(dis.readInt());
        BOSS2Value.SetValueTo(dis.readInt());
        BOSSRanValue.SetValueTo(dis.readInt());
        // stored row count, not used on load
        dis.readInt();
        for (GameLevels gl : listLevels) {
			gl.star=dis.readByte();
		}
        for (GameLevels gl : listBOSS1) {
        	gl.openGameNum.SetValueTo(dis.readByte());
			gl.star=dis.readByte();
		}
        for (GameLevels gl : listBOSS2) {
			gl.star=dis.readByte();
		}
        for (GameLevels gl : listBOSS3) {
        	gl.openGameNum.SetValueTo(dis.readByte());
			gl.star=dis.readByte();
		}
        for (GameLevels gl : listMiniGame) {
        	gl.openGameNum.SetValueTo(dis.readByte());
		}
     
    } catch (IOException e) {
        // Rethrown so the caller can drop a truncated or mismatched save, though earlier fields
        // have already been overwritten.
        throw e;
    }
}
/**
 * Filled by InitData in table order; load and save index them positionally, so adding or
 * reordering entries changes the save layout.
 */
public static ArrayList<GameLevels> listBOSS1 = new ArrayList<GameLevels>();
public static ArrayList<GameLevels> listBOSS2 = new ArrayList<GameLevels>();
public static ArrayList<GameLevels> listBOSS3 = new ArrayList<GameLevels>();
public static ArrayList<GameLevels> listMiniGame = new ArrayList<GameLevels>();
}
