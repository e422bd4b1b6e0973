package lx.game;

import java.io.InputStream;
import java.util.ArrayList;

import lx.game.core.GraphicsJava;
import lx.game.core.Image;
import lx.game.tab.FightMap;
import lx.game.tab.FightNormal;
import lx.game.tab.MonsterGroup;
import lx.game.tab.Reward;

public class Win extends MCanvas {
	public static Win ins;

	public Win() {
		ins = this;
	}

	// 状态 ///////////////////////////////////////////////////////////////
	public static int state;
	public static boolean aniKey, keyLock, music = true, npcUpdata, smsStart, isScore, randUser;
	public static int dragMaoOff, gameTime, gameTimeALL, gameTimeALLupsave, isCountKeyBar, lockTime, npcUpdataNum,
			scriptWaitTime, Script_State;
	public static Menu testMenu;
	public static String LoadCurrent = "", printScriptTxt = "";

	/** 每帧逻辑 */
	public void run() { }
	/** 每帧绘制 */
	public void paint(GraphicsJava g) { }
	/** 触屏: action 0按下 1释放 2拖动 */
	public void pointer(int x, int y, int action, int pid) { }

	public boolean isRunGame() { return state == 2; }
	public boolean istouch() { return true; }
	public void KeyPressed(int key) { }
	public void KeyReleased(int key) { }
	public void Save() { }
	public static void HideGame() { }
	public static void runClient() { }
	public static int GetGamePlayTime(int type) { return 0; }
	public static Plays getCtrlPlays(int ctrlType) { return null; }
	public static void InitGamePic() { }

	// 资源 ///////////////////////////////////////////////////////////////
	public static String DATA_PATH = "data", IMAGE_PATH_ROLE = "role", Script_PATH = "script";

	public static InputStream LoadRes(String path) { return null; }
	public static byte[] getInToByte(InputStream is) { return null; }
	public static Image LoadImage(String path) { return null; }
	public static Image LoadImageRes(String name) { return null; }
	public static Image LoadStaticImage(String path, int type) { return null; }
	public static ActData LoadStaticData(String path, int type) { return null; }
	public static void LoadIniInfo(String src, String[] c0, String[] c1, String[] c2, String[] c3, char sep) { }
	public static void InitPic(String name, int type, int p3) { }

	// 绘制 ///////////////////////////////////////////////////////////////
	public static int CharWidth(char c) { return 0; }
	public static int CharWidth(char c, int size) { return 0; }
	public static int StringWidth(String s) { return 0; }
	public static int StringWidth(String s, int size) { return 0; }
	public static void DrawChar(GraphicsJava g, char c, float x, float y, int size) { }
	public static void DrawString(GraphicsJava g, String s, float x, float y, int size) { }
	public static void DrawStringRect(GraphicsJava g, String s, int x, int y, int color, int bgColor) { }
	public static void DrawRect(GraphicsJava g, float x, float y, float w, float h) { }
	public static void DrawImageRect(GraphicsJava g, float x, float y, float w, float h, int type) { }
	public static void DrawGameRectEx(GraphicsJava g, float x, float y, float w, float h, int flip) { }
	public static void ResetClip(GraphicsJava g) { }

	// 脚本 ///////////////////////////////////////////////////////////////
	public static ArrayList<Script> vScript = new ArrayList<Script>();
	public static ArrayList<String> sayList = new ArrayList<String>();

	public void NpcScriptRun(Plays npc) { }
	public void Script_SetNpcLocal(float x, float y) { }
	public static Script LoadStaticScript(String path) { return null; }
	public static void InitStaticScript(String name) { }
	public static void LoadScript(String path) { }
	public static void Script_LoadScript(String name) { }
	public static String GetStringParam(String[] command, int idx) { return null; }
	public static int GetIntParam(String[] command, int idx, Plays npc) { return 0; }
	public static boolean GetIF(String[] command, Plays npc) { return false; }
	public static int GetOpIndex(String s) { return -1; }
	public static void SetValues(String key, int value) { }
	public static int GetValue(String key) { return 0; }
	public static void SetState(String key, int value) { }
	public static int GetState(String key) { return 0; }
	public static void Script_AddNpc(MapEvent e) { }
	public static Plays Script_AddNpc(int npcId, int x, int y, int p4, int p5, int p6, int p7, int npcType2) { return null; }
	public static Plays Script_AddNpc2(String name, float x, float y, int dir, String act, String script, int p7, int p8,
			int p9, int p10, Plays owner, int p12, boolean p13, int p14) { return null; }
	public static void ShowMessage(String text) { }

	// 精灵、地图、战斗 ////////////////////////////////////////////////////
	public static ArrayList<Animation> vSprite = new ArrayList<Animation>();
	public static MapData map = new MapData();
	public static Plays role, transPlays, pkrole, hpNpc, hpBoss;
	public static TouchGameController touchGameP1 = new TouchGameController();
	public static int breakColorTime = -1, breakColotType, killSkillNum, npcType1Num, npcType3Num, moneyImgID, ShadowNumMax = 5, soul;

	public void KillNpc(Plays p) { }
	public static void SpriteAdd(Animation a) { }
	public static void KillAllNpc() { }
	public static void Hpmp(Plays p) { }
	public static void TransRoleHot() { }
	public static void AddAttackNum(int type, float x, float y, int num, int aniID, int aniIDX, float arc) { }
	public static void AddDoor(int x, int y, int type) { }
	public static Plays addNpcTT(int npcId, float x, float y, Plays owner, int atkType, int p6, int npcType2) { return null; }
	public static void ArmDown(int armId, float x, float y, int type) { }
	public static void SpriteDown(int idx, float x, float y, int fy, String aniName) { }
	public static boolean CheckMoveNpc(Plays p, int dir) { return true; }
	public static boolean CheckNpcMove(Plays p, int dir, float speed) { return true; }
	public static boolean CheckNpcMove(float x, float y, float speed, int dir) { return true; }
	public static boolean IsSpriteAtScreen(Animation a) { return true; }
	public static void MoveMapAndRole(Plays p, int dir, boolean checkColl) { }
	public static void ScreenMove(float x, float y, int speed, int type) { }
	public static void ScreenShakes(int times, int offset) { }
	public static void SetScreenBreak(int a, int b, int c) { }

	// 经济、计数 ///////////////////////////////////////////////////////////
	public static IntValue arenaNum = new IntValue(), arenaNumMax = new IntValue(), BossGameNumMax = new IntValue(3),
			BuyNumArena = new IntValue(), BuyNumBoss = new IntValue(), BuyNumgetYB1 = new IntValue(),
			BuyNumMissionDay = new IntValue(), costDiamond = new IntValue(), costGold = new IntValue(),
			costStamina = new IntValue(), ExGameNumMax = new IntValue(3), exp = new IntValue(), expMax = new IntValue(),
			expYB = new IntValue(), expYBSK = new IntValue(), getHCYBValueMax = new IntValue(1),
			getYB1Value = new IntValue(), getYB1ValueMax = new IntValue(), getYB1ValueMoney = new IntValue(),
			getYB1ValueMoneyMax = new IntValue(), honor = new IntValue(), level = new IntValue(),
			luckDrawA = new IntValue(), luckDrawAMax = new IntValue(), luckDrawBMax = new IntValue(),
			mc1 = new IntValue(), mc1get = new IntValue(), mc2 = new IntValue(), mc2get = new IntValue(),
			mc3 = new IntValue(), mc3get = new IntValue(), miniGameA = new IntValue(), miniGameB = new IntValue(),
			miniGameOK = new IntValue(), miniGameScore = new IntValue(), powMax = new IntValue(),
			prestige = new IntValue(), skillExp = new IntValue(), vip = new IntValue();
	public static final int BUYNUMMAX = 10, ISSHOWBUY_NO = 0;
	public static int isShowBuy = ISSHOWBUY_NO, SDcount, tmp2, tmp3;
	public static GameTimes luckDrawTime = new GameTimes(), SDtime = new GameTimes();
	public static Arm goods, goodsArmList, goodsArmRole, getYB;
	public static Skill getSK;
	public static ArrayList<Arm> vGoodsAllList = new ArrayList<Arm>();
	public static ArrayList<Arm> vGoodsBuy = new ArrayList<Arm>();
	public static String VIPSTR = "VIP";

	public static void GameToMsg(int code) { }
	public static int GetNextLevelExp(int level) { return 0; }

	// 关卡 ///////////////////////////////////////////////////////////////
	public static FightMap fm;
	public static FightNormal fn;
	public static Reward fnReward;
	public static MonsterGroup mg;
	public static int mapHPBossNum, mapHPNum, mapLevel, mapLevelAtkDef, mapLevelAtkPLA, mapLevelAtkPLB, mapLevelAtkUN,
			mapLevelAtkUP, mapLevelAtkUPB, mapLevelDefUP, mapLevelDefUPB, mapLevelHpUP, mapLevelHpUPB, pkWin,
			selectLevelLID, selectLevelLMAX, selectLevelMapTag = -1, selectLevelWID, selectLevelZID;
	public static float mapLevelSpeed;

	// 用户、网络 /////////////////////////////////////////////////////////
	public static String apkSignServer, channelCode = "0", rankType = "0", userID = "", userName = "", userName2 = "";
	public static int getServerDayOver, ServerDay = -1, userIcon, userLevelA, userLevelB, userLevelC, userLevelD,
			userLevelE, userRankingTxtID, userServer = -1, verisionCode = 1;
	public static ColorFont userNameCF;

	// 公共图片 ///////////////////////////////////////////////////////////
	public static Animation backAni, dd, effectImg, GameMenuEff, rbar;
	public static Animation[] spriteEffect;
	public static SpineSprite gogogo, gogogoDoor;

	// 数学、字符串 /////////////////////////////////////////////////////////
	public static int Abs(int v) { return v < 0 ? -v : v; }
	public static float Abs(float v) { return v < 0 ? -v : v; }
	public static boolean Collision(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) { return false; }
	public static Point CollisionPoint(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) { return null; }
	public static String getFloatN1(float v) { return ""; }
	public static String getFloatN2(float v) { return ""; }
	public static int GetLoadIndex(int a, int b, int max) { return 0; }
	public static int GetNumCent(int value, int percent) { return value * percent / 100; }
	public static float GetNumCent(float value, float percent) { return value * percent / 100; }
	public static int GetRandom(int min, int max) { return min; }
	public static float GetRandomF(float min, float max) { return min; }
	public static String[] GetStrings(String s, char sep) { return null; }
	public static String[] GetStrings(String s, int width) { return null; }
	public static String[] GetStrings(String s, int width, char sep, int fontSize) { return null; }
	public static boolean isInter(String s) { return false; }
	public static String SayReset(String s, char c) { return s; }
	public static int ToInt(String s) { return 0; }
}
