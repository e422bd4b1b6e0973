/*
 * Runs the game as one global, mostly static hub: run() advances the frame counters and ticks
 * every subsystem, and in state 2 it also updates the map, the sprites, the zone checks and the
 * damage numbers. paint() draws the same state in layers, and pointer() and KeyPressed() route
 * input with a fixed priority: open dialog, then info box, then menus, then the game itself.
 * Save() and Load() write and read one binary layout in a fixed order, and Load() restores the
 * values and states maps that scripts use. Scripts are cached Script objects run by Plays sprites:
 * NpcScriptRun handles flow control itself and passes every other command code to RunCommand.
 * Command arguments are evaluated by GetIntParam and GetIF against those two maps, sprite fields
 * and game values.
 */
package lx.game;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.zenvalio.dntggamemain.lx.MyFontTTF;
import com.zenvalio.main.GameMainAndroid;

import lx.game.core.GameMain;
import lx.game.core.GameNewSound;
import lx.game.core.GraphicsJava;
import lx.game.core.Image;
import lx.game.minigame.XXLGame;
import lx.game.net.gamedata.ServerSprite;
import lx.game.tab.FightChapter;
import lx.game.tab.FightMap;
import lx.game.tab.FightNormal;
import lx.game.tab.Hero;
import lx.game.tab.MonsterGroup;
import lx.game.tab.Reward;
import lx.game.tab.Story;
import lx.game.tab.Shop;
import lx.game.ui.GameTextArea;

/**
 * 游戏主类: 全局状态, 每帧逻辑与绘制, 输入分发, 资源加载, 脚本解释器
 */
public class Win extends MCanvas {
	/**
	 * Set by the constructor. Static helpers such as RunGlobalScript, KillAllNpc and HideGame
	 * reach instance methods through it, so a Win must exist before they run.
	 */
	public static Win ins;
	/** 开始脚本 */
	public static final String START_SCRIPT = "/start.ms";

	public Win() {
		ins = this;
		// State -1 keeps pointer() in its limited branch, where only a touch-down reaches
		// TouchGameState, until a script command 20 changes it.
		state = -1;
		// 先记下今天的日期, 否则 Welfare.run 第一次按日期 0 换日, 下一次又换到今天 (一开始就算两天)
		GameTimes.initCurrDay();
		// Only queues the start script as a hidden sprite in vScript; it first executes on the
		// next run() through RunGlobalScript.
		Script_LoadScript(START_SCRIPT);
	}

	// 状态 ///////////////////////////////////////////////////////////////
	/** -1 开场, 1 主界面, 2 游戏地图(战斗), 3 加载 */
	public static int state;
	/**
	 * aniKey must be set by command 29 before pointer() passes touches to menus and the game.
	 * While npcUpdata is true a dialog is open. keyLock only affects istouch().
	 */
	public static boolean aniKey, keyLock, music = true, npcUpdata, smsStart, isScore, randUser;
	/**
	 * gameTime counts every frame. gameTimeALL counts only frames in state 2 and is what
	 * GetGamePlayTime converts, at 60 frames per second. lockTime blocks pointer and key input
	 * while positive. Script_State must be 0 for a script paused on a dialog (scriptWait -1) to
	 * resume.
	 */
	public static int dragMaoOff, gameTime, gameTimeALL, gameTimeALLupsave, isCountKeyBar, lockTime, npcUpdataNum,
			scriptWaitTime, Script_State;
	public static Menu testMenu;
	/**
	 * LoadCurrent is set by command 14. printScriptTxt keeps the text of the last unknown command.
	 */
	public static String LoadCurrent = "", printScriptTxt = "";
	/**
	 * One shared renderer for the head of Message.msgList. paint() lays out each new head message
	 * into it.
	 */
	public static Message message = new Message();
	public static XXLGame xxl;

	/** 每帧逻辑 */
	public void run() {
		// The counters tick first, so everything later in the frame sees the new gameTime.
		gameTime++;
		if (state == 2) {
			gameTimeALL++;
		}
		if (lockTime > 0) {
			lockTime--;
		}
		if (npcUpdataNum > 0) {
			npcUpdataNum--;
		}
		if (scriptWaitTime > 0) {
			scriptWaitTime--;
		}
		// 对话框打开时场景暂停
		npcUpdata = !Message.msgList.isEmpty();
		// -1 means no flash. SetScreenBreak sets it to 0, and it then counts up to
		// BREAKCOLORTIMEMAX and stops there, which ends the fade in paint().
		if (breakColorTime >= 0 && breakColorTime < BREAKCOLORTIMEMAX) {
			breakColorTime++;
		}
		GameTimes.run();
		GameTimes.runTimePow();
		Welfare.run();
		Vip.run();
		Achieve.run();
		// Once every 60 frames, so achievement dates are refreshed about once a second rather than
		// each frame.
		if (gameTime % 60 == 0) {
			Achieve.UpdataAchieveDate();
		}
		Arm.run();
		GameBounds.run();
		GameNewSound.run();
		GameTextArea.run();
		GameLinkServer.run();
		TouchGameController.runAll();
		// The global script runs before the in-level update, so a command that changes state or
		// clears the scene takes effect before sprites are touched in the same frame.
		RunGlobalScript();
		GameUI.RunScript();
		if (state == 2) {
			map.run();
			CountNpc();
			// Loops over a copy because sprites are removed from vSprite inside the loop, and
			// scripts may add new ones through SpriteAdd. Iterating the live list would throw
			// ConcurrentModificationException. Sprites added during the loop wait for the next
			// frame.
			for (Animation a : new ArrayList<Animation>(vSprite)) {
				// Entries whose tp is TP_SPRITE are Plays; every other entry is treated as a
				// particle.
				if (a.tp == ServerSprite.TP_SPRITE) {
					Plays p = (Plays) a;
					p.Updata();
					p.UpData2();
					// 自动战斗与队友 (AI) 的英雄: 空闲时运行脚本的状态 0 (找敌人、攻击)
					if (p.npcType == 0 && p.ctrlType == Plays.CTRL_AI && p.scriptState != Animation.Script_RUN
							&& !p.isDead && p.actState <= Plays.STATE_WALK) {
						p.StartScript(0);
					}
					// Runs after both updates, so script conditions read this frame's positions
					// and state.
					NpcScriptRun(p);
					// isDell removes the sprite itself. A sprite that is only isDead stays in the
					// list, so it can be drawn falling or revived.
					if (p.isDell) {
						vSprite.remove(p);
					}
				} else {
					Praticle t = (Praticle) a;
					t.PraticleUpdate();
					if (t.dead) {
						vSprite.remove(t);
					}
				}
			}
			// The player's controller applies its input only once a role exists. The main screen
			// reaches this point without one.
			if (touchGameP1.role != null) {
				touchGameP1.RoleControl();
			}
			// 先查本区的胜负, 再查门: 过门排队的区脚本下一帧才运行, 在此之前不按新区判断通关
			MapEvent.run();
			MapScriptData.ScriptChick(MapScriptData.TYPES_DOOR, MapScriptData.TYPES_NORMAL, MapScriptData.TYPES_PIC);
			// 本区的怪打完: 运行一次通关区域的脚本
			if (!map.mapOkScriptOff && npcType1Num == 0 && MapEvent.list.isEmpty() && GameTimes.isRNpcStart) {
				map.mapOkScriptOff = true;
				MapScriptData.ScriptChick(MapScriptData.TYPES_MAPOK);
			}
			GameLevels.levelTimeUpdate();
			// Each number ages one frame per run. Type 1 stays in place; the others rise one pixel
			// per frame. After ATTACKNUMTIME (40) frames a number is removed, and i-- keeps the
			// next element from being skipped after removal.
			for (int i = 0; i < attackNumList.size(); i++) {
				AttackNum an = attackNumList.get(i);
				an.ta++;
				an.offy -= an.type == 1 ? 0 : 1;
				if (an.ta > ATTACKNUMTIME) {
					attackNumList.remove(i--);
				}
			}
		}
	}

	/** 每帧绘制 */
	public void paint(GraphicsJava g) {
		// Map layers 0 and 1 and the map scripts are drawn under the sprites, and layer 2 is drawn
		// over them, so foreground scenery can cover characters.
		if (state == 2) {
			map.DrawMap(g, 0, MapData.mapAni);
			map.DrawMap(g, 1, MapData.mapAni);
			MapScriptData.Draw(g, map.x, map.y);
			// Sprites are drawn from a copy ordered by Plays.sort. vSprite itself keeps its
			// insertion order, which run() uses.
			ArrayList<Plays> list = new ArrayList<Plays>();
			for (Animation a : vSprite) {
				list.add((Plays) a);
			}
			Plays.sort(list);
			for (Plays p : list) {
				p.Draw(g);
			}
			map.DrawMap(g, 2, MapData.mapAni);
			DrawDoor(g);
			DrawAttackNum(g);
			MinMessage.Draw(g);
			LineGet.Draw(g);
			GameUI.Draw(g);
			touchGameP1.Draw(g);
			if (breakColorTime >= 0 && breakColorTime < BREAKCOLORTIMEMAX) {
				// The alpha fades linearly from 0.4 to 0. For example, breakColorTime 10 gives
				// 0.4*(20-10)/20 = 0.2 of red over the whole screen.
				float a = 0.4f * (BREAKCOLORTIMEMAX - breakColorTime) / BREAKCOLORTIMEMAX;
				g.FillRect(0, 0, GameWidth, GameHeight, 1, 1f, 0f, 0f, a);
			}
		}
		// The mini-game board is drawn after the map block, so it shows in any state while xxl is
		// set.
		if (xxl != null) {
			xxl.draw(g);
		}
		GameUI.DrawMainUI(g);
		Menu.DrawMenuList(g);
		if (state == 1) {
			touchGameP1.Draw(g);
		}
		Info.DrawInfoList(g);
		if (!Message.msgList.isEmpty()) {
			// A null dialogStr means the head message has not been laid out yet. It is wrapped
			// once, four character widths narrower than the screen, and reused on later frames.
			if (message.dialogStr == null) {
				message.txt = (String) Message.msgList.get(0);
				message.dialogStr = GetStrings(message.txt, GameWidth - fontW * 4);
				message.dialogTimeMax = -1;
				message.diaSpeed = 2;
			}
			message.DrawMessage(g);
		}
		SoftMessage.Draw(g);
	}

	/** 触屏: action 0按下 1释放 2拖动 */
	public void pointer(int x, int y, int action, int pid) {
		// Priority: a lock swallows everything; an open dialog takes only a release, which closes
		// it; then info boxes and the opening screen; then menus, UI, main screen and game.
		if (lockTime > 0) {
			return;
		}
		if (!Message.msgList.isEmpty()) {
			if (action == GameMain.P_UP) {
				message.HideDialog();
			}
			return;
		}
		// While an info box shows, during the opening state, or before aniKey is set, only
		// touch-downs are used, and they go to TouchGameState. Releases and drags are dropped.
		if (!Info.infoList.isEmpty() || state == -1 || !aniKey) {
			if (action == GameMain.P_DOWN) {
				touchGameP1.TouchGameState(x, y);
			}
			return;
		}
		// Menus take the action shifted by one (down 0 becomes 1). Any result other than -1 means
		// a menu used the touch, and nothing below it sees it.
		if (Menu.PointMenuList(x, y, action + 1) != -1) {
			return;
		}
		GameUI.PointMenuUI(x, y, action + 1);
		// Each command menu's sprite is given the touch x, whether or not that menu was hit.
		for (Menu m : Menu.menuCmdList) {
			m.play.menu.pX = x;
		}
		// On the main screen only a touch-down starts the tab control, and only after the
		// controller has its touch animation.
		if (state == 1 && action == GameMain.P_DOWN && touchGameP1.touchAni != null) {
			touchGameP1.TruchMain(x, y);
		}
		// In battle all three actions go to the controller, narrowed to short and byte so they fit
		// the TouchSave record.
		if (state == 2 && touchGameP1.touchAni != null) {
			touchGameP1.touch((short) x, (short) y, (byte) action, (byte) pid);
		}
		if (xxl != null) {
			xxl.touch(x, y, action, pid);
		}
	}

	/**
	 * True only in battle with a role, no info box and no global script running.
	 */
	public boolean isRunGame() {
		return state == 2 && touchGameP1.role != null && Info.infoList.isEmpty() && vScript.isEmpty();
	}

	public boolean istouch() {
		// Blocks touches while keys are locked, lockTime is positive, a global script runs or a
		// sprite is talking.
		return !keyLock && lockTime <= 0 && vScript.isEmpty() && sayList.isEmpty();
	}

	public void KeyPressed(int key) {
		// Stored before the lock check, so scripts can read $key even for presses that the rest of
		// the method ignores.
		SetValues("key", key);
		if (lockTime > 0) {
			return;
		}
		if (!Message.msgList.isEmpty()) {
			if (key == K_OK || key == K_LEFTSOFT || key == K_RIGHTSOFT) {
				message.HideDialog();
			}
			return;
		}
		if (!Info.infoList.isEmpty()) {
			Info.KeyPressedInfo(key);
			return;
		}
		if (!Menu.menuCmdList.isEmpty()) {
			Menu.KeyPressedCmd(key);
			return;
		}
		if (state == 2 && touchGameP1.role != null) {
			// Queued only when TouchSave.isNetGame() holds. In a single-player game addGameCmd
			// returns at once, so only keyDown has an effect.
			touchGameP1.touchSave.addGameCmd((short) key, (short) 0, TouchSave.KEY_DOWN, (byte) 0);// 局域网对战: 按键也发给对方
			touchGameP1.keyDown(key);
		}
	}

	/**
	 * Unlike KeyPressed, it checks neither lockTime nor dialogs, so every release reaches
	 * ReleasedPWay.
	 */
	public void KeyReleased(int key) {
		if (state == 2) {
			touchGameP1.touchSave.addGameCmd((short) key, (short) 0, TouchSave.KEY_UP, (byte) 0);
		}
		touchGameP1.ReleasedPWay(key);
	}

	/** 存档文件 (本地文件, GameMain.save 写入) 与格式版本 */
	public static final String SAVE_FILE = "save.dat";
	/**
	 * Load rejects a file whose first int differs from this and keeps a .bak copy. Change it
	 * together with any change to the layout.
	 */
	public static final int SAVE_VERSION = 1;
	/** 数据已加载 (或确认是新玩家) 后才能存档 */
	public static boolean saveReady;

	/** 存档里 Win 的数值, 存与读按同一顺序 */
	static IntValue[] SaveValues() {
		// Save writes and Load reads this array in order, one int each. Inserting, removing or
		// reordering an entry shifts every later field in existing files.
		return new IntValue[] { arenaNum, arenaNumMax, BuyNumArena, BuyNumBoss, BuyNumgetYB1, BuyNumMissionDay, BuyNumPower,
				costDiamond, costGold, costStamina, exp, expMax, expYB, expYBSK, getHCYBValueMax, getYB1Value,
				getYB1ValueMoney, honor, level, luckDrawA, mc1, mc1get, mc2, mc2get, mc3, mc3get, miniGameA, miniGameB,
				miniGameOK, miniGameScore, powMax, prestige, skillExp, vip, Vip.vipExp };
	}

	/** 存档: Win 的数据, 英雄, 佣兵, 然后各系统自己的部分 */
	public void Save() {
		if (!saveReady) {
			return;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			// Layout: version, user id and name, icon, ranking text id, play time, music flag,
			// SaveValues ints, lucky-draw time, the values and states maps, role data,
			// mercenaries, then each subsystem's own block.
			dos.writeInt(SAVE_VERSION);
			// Remembers the play time that was last written, so it matches what the file now
			// holds.
			gameTimeALLupsave = gameTimeALL;
			dos.writeUTF(userID);
			dos.writeUTF(userName);
			dos.writeInt(userIcon);
			dos.writeInt(userRankingTxtID);
			dos.writeInt(gameTimeALL);
			dos.writeBoolean(music);
			for (IntValue v : SaveValues()) {
				dos.writeInt(v.GetValue());
			}
			luckDrawTime.saveTime(dos);
			// Each map is written as a count followed by key and value pairs. HashMap order does
			// not matter, because Load puts each pair back by key.
			for (HashMap<String, Integer> m : new HashMap[] { values, states }) {
				dos.writeInt(m.size());
				for (String k : m.keySet()) {
					dos.writeUTF(k);
					dos.writeInt(m.get(k));
				}
			}
			// Load reads these back by index into the existing roleDataList, so that list must
			// already have at least this many entries when Load runs.
			dos.writeInt(RoleData.roleDataList.size());
			for (RoleData rd : RoleData.roleDataList) {
				RoleData.writeRoleData(rd, dos, RoleData.WR_ALL);
			}
			// Three ints per mercenary in list order. Load calls InitYB first so the same list is
			// built before the values are applied.
			dos.writeInt(Arm.bbList.size());
			for (Arm a : Arm.bbList) {
				dos.writeInt(a.activation);
				dos.writeInt(a.level);
				dos.writeInt(a.levelsk);
			}
			Arm.save(dos);
			Achieve.save(dos);
			GameLevels.save(dos);
			GameLevelsWorld.save(dos);
			Welfare.save(dos);
			MissionDay.save(dos);
			GameTimes.save(dos);
			Ranking.save(dos);
			// The bytes go to GameMain.save only when every write succeeded. An IOException leaves
			// the file that is already stored as it was.
			GameMain.save(bos.toByteArray(), SAVE_FILE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 开始时读档 (数据加载之后); 没有存档是新玩家: 做一次新一天的初始化 */
	public static void Load() {
		// No file means a new player: daily counters and the shop are set up once, and saving is
		// enabled without reading anything.
		FileHandle fh = Gdx.files.local(SAVE_FILE);
		if (!fh.exists()) {
			InitGamePic();
			saveReady = true;
			return;
		}
		try (DataInputStream dis = new DataInputStream(fh.read())) {
			// The IOException thrown here goes to the catch below, so a file from another version
			// is backed up and the defaults stay.
			if (dis.readInt() != SAVE_VERSION) {
				throw new IOException("存档版本不同");
			}
			userID = dis.readUTF();
			userName = dis.readUTF();
			userIcon = dis.readInt();
			userRankingTxtID = dis.readInt();
			// Both counters are set, so the play-time field stays in step with the file just read.
			gameTimeALL = gameTimeALLupsave = dis.readInt();
			music = dis.readBoolean();
			for (IntValue v : SaveValues()) {
				v.SetValueTo(dis.readInt());
			}
			luckDrawTime.loadTime(dis);
			// Loaded pairs are merged into the maps without clearing them. Keys set before Load
			// and absent from the file keep their values.
			for (HashMap<String, Integer> m : new HashMap[] { values, states }) {
				for (int n = dis.readInt(); n > 0; n--) {
					m.put(dis.readUTF(), dis.readInt());
				}
			}
			for (int n = dis.readInt(), i = 0; i < n; i++) {
				RoleData.readRoleData(RoleData.roleDataList.get(i), dis, RoleData.WR_ALL);
			}
			// Builds Arm.bbList before the mercenary block is read, because that loop writes into
			// bbList by index.
			InitYB();
			for (int n = dis.readInt(), i = 0; i < n; i++) {
				Arm a = Arm.bbList.get(i);
				a.activation = dis.readInt();
				a.level = dis.readInt();
				a.levelsk = dis.readInt();
			}
			Arm.load(dis);
			Achieve.load(dis);
			GameLevels.load(dis);
			GameLevelsWorld.load(dis);
			Welfare.load(dis);
			// Daily missions are set up for the loaded level before MissionDay.load reads the
			// saved progress.
			MissionDay.initMissionDay(level.GetValue());
			MissionDay.load(dis);
			// Cleared first, so timers created before loading are not kept next to the loaded
			// ones.
			GameTimes.timeList.clear();
			GameTimes.load(dis);
			Ranking.load(dis);
			// Rebuilds the main-screen role from the loaded role data. It runs only when the whole
			// file was read.
			InitRole();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			fh.copyTo(Gdx.files.local(SAVE_FILE + ".bak"));// 读不了的存档留一份, 不被之后的存档盖掉
		}
		saveReady = true;
	}

	public static void HideGame() {
		// Saves first and then stops the music, so a save still happens when the game is hidden.
		if (ins != null) {
			ins.Save();
		}
		GameNewSound.SotpMusic();
	}

	/** 局域网客人 (MyClient 的接收线程): 主机转来的别人的触屏交给对手的控制器重放 (自己的已在本机执行); 血量以主机为准 */
	public static void runClient() {
		// Outside a match p is null. The queue is still drained, so touches from a finished match
		// are dropped rather than replayed later.
		Plays p = GameLinkServer.inMatch() ? pkrole : null;
		while (!lx.game.net.MyClient.listTouchSave.isEmpty()) {
			TouchSave ts = lx.game.net.MyClient.listTouchSave.remove(0);
			// Touches whose ctrlID is this client's own id are skipped, because this machine
			// already acted on them. The others are queued on the opponent's controller and marked
			// for replay.
			if (p != null && p.touchGame != null && ts.ctrlID != GameLinkServer.clientID) {
				p.touchGame.touchSave.listCmd.add(ts);
				p.touchGame.touchSave.isSavePlay = true;
			}
		}
		// A negative hpServer means no health values have arrived from the host yet. Otherwise
		// both heroes' hp are overwritten with the host's numbers.
		if (p != null && lx.game.net.MyClient.hpServer >= 0) {
			p.warSx.hp = lx.game.net.MyClient.hpServer;
			role.warSx.hp = lx.game.net.MyClient.hpClient;
		}
	}

	/** 总游戏时间: 0 小时 1 分钟 2 秒 */
	public static int GetGamePlayTime(int type) {
		// For example, 216000 frames give s = 3600: type 0 returns 1 and type 1 returns 60. Type 1
		// is the total in minutes, not the minutes left after the hours.
		int s = gameTimeALL / 60;
		switch (type) {
		case 0:
			return s / 3600;
		case 1:
			return s / 60;
		default:
			return s;
		}
	}

	public static Plays getCtrlPlays(int ctrlType) {
		// toArray copies the list, so a network thread walking it is not disturbed by the game
		// thread adding or removing sprites. The first sprite with the given ctrlType wins.
		for (Object o : vSprite.toArray()) {// 网络线程 (MyServer) 也调用: 用快照
			Animation a = (Animation) o;
			if (a != null && a.tp == ServerSprite.TP_SPRITE && ((Plays) a).ctrlType == ctrlType) {
				return (Plays) a;
			}
		}
		return null;
	}

	/** 新的一天: 体力上限按等级 (RoleLevel), 重置每日计数 */
	public static void InitGamePic() {
		// The stamina cap changes only when the level table gives a positive value for the current
		// level.
		int pm = Exp.getPowMaxLevel(level.GetValue());
		if (pm > 0) {
			powMax.SetValueTo(pm);
		}
		GameSYSCount.InitGameSYSCount();
		BuyNumPower.SetValueTo(0);
		// 商城: Shop 表的道具, 每天恢复限购次数 (数据加载前表是空的)
		vGoodsBuy.clear();
		FinalData fd = FinalDataTable.getData(FinalDataTable.Shop);
		// Rebuilds the shop list from scratch each day. Each row's item gets its price and its buy
		// limit, so the daily limits start again. Item ids are read from itemsSID starting at
		// index 4, one for each of fd.col.
		for (int i = 0; i < fd.col; i++) {
			Shop s = new Shop(fd.itemsSID[i + 4]);
			Arm a = new Arm(s.ItemID, Arm.TYPE_BIG_ITEM);
			a.priceGet.SetValueTo(s.Price);
			a.getNum.SetValueTo(s.BuyTimesMax);
			vGoodsBuy.add(a);
		}
	}

	/** 今天花元宝买体力的次数 (命令 80), 最多 BUYNUMMAX */
	public static IntValue BuyNumPower = new IntValue();

	/** 菜单 m 里刚松开的列表 (类型 6 项, 序号 pointID) 中点中的格子序号; 没点中格子里的项为 -1 */
	public static int ListCell(Menu m) {
		// Returns -1 unless menuPointIDZZ is set and pointID indexes an item of the current
		// frame's menu list. An item without a sub-menu also gives -1.
		if (m == null || m.menuPointIDZZ == -1 || m.play.currentKeyFrameToFrame == null
				|| m.pointID >= m.play.currentKeyFrameToFrame.menuList.size()) {
			return -1;
		}
		MenuItem mi = m.play.currentKeyFrameToFrame.menuList.get(m.pointID);
		return mi.menu == null ? -1 : mi.menu.menuPointIDPD;
	}

	// 资源 ///////////////////////////////////////////////////////////////
	public static String DATA_PATH = "data", IMAGE_PATH_ROLE = "role", Script_PATH = "script";
	public static PicLoad picLoad = new PicLoad();

	public static InputStream LoadRes(String path) {
		// A leading slash is removed, so "/start.ms" and "start.ms" load the same resource.
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		return GameMainAndroid.loadRes(path);
	}

	public static byte[] getInToByte(InputStream is) {
		// Returns null for a null stream or on an IOException. Callers such as LoadStaticScript
		// read null as "no file".
		if (is == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = is.read(b)) > 0) {
				bos.write(b, 0, n);
			}
			is.close();
			return bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Image LoadImage(String path) {
		return GameMainAndroid.LoadImage(path);
	}

	/** 数字图片 */
	public static Image LoadImageRes(String name) {
		return LoadStaticImage(IMAGE_PATH_ROLE + "/" + name, Pic.TYPE_PER);
	}

	public static Image LoadStaticImage(String path, int type) {
		return picLoad.LoadImagePic(path, type);
	}

	public static ActData LoadStaticData(String path, int type) {
		return picLoad.LoadActDataPic(path, type);
	}

	/** 按行填充 .dat 的字符串列: r0c0;r0c1;...;r1c0;... */
	public static void LoadIniInfo(String src, String[] c0, String[] c1, String[] c2, String[] c3, char sep) {
		// n counts the leading non-null arrays, and only those receive data. A null c1 stops
		// filling at c0 even if c2 is set.
		String[][] cols = { c0, c1, c2, c3 };
		int n = 0;
		while (n < 4 && cols[n] != null) {
			n++;
		}
		if (n == 0) {
			return;
		}
		String[] cell = GetStrings(src, sep);
		// Cells are dealt out in turn, one per array. For n = 2 and "a;b;c;d", c0 gets {a, c} and
		// c1 gets {b, d}. Filling stops when the row index reaches the length of c0, so extra
		// cells are dropped.
		for (int i = 0; i < cell.length && i / n < cols[0].length; i++) {
			cols[i % n][i / n] = cell[i];
		}
	}

	/** 预加载脚本用到的图片 (.act 与 Spine) */
	public static void InitPic(String name, int type, int p3) {
		// Only names without a dot are preloaded, as role/<name>.act. A name with an extension is
		// skipped.
		if (name.indexOf('.') == -1) {
			LoadStaticData(IMAGE_PATH_ROLE + "/" + name + ".act", type);
		}
	}

	// 绘制 ///////////////////////////////////////////////////////////////
	private static final GlyphLayout layout = new GlyphLayout();

	public static int CharWidth(char c) {
		return CharWidth(c, 0);
	}

	public static int CharWidth(char c, int size) {
		return StringWidth(String.valueOf(c), size);
	}

	public static int StringWidth(String s) {
		return StringWidth(s, 0);
	}

	public static int StringWidth(String s, int size) {
		// A null or empty string measures 0. A size of 0 or less means the default fontW, as in
		// the Draw helpers below.
		if (s == null || s.length() == 0) {
			return 0;
		}
		if (size <= 0) {
			size = fontW;
		}
		// A font object is built on every call. If it has no font, the width falls back to one
		// size per character, so "abc" at size 20 measures 60.
		MyFontTTF f = new MyFontTTF(MyFontTTF.FONT_TTF1, size, com.badlogic.gdx.graphics.Color.WHITE, null, 0, null);
		if (f.font == null) {
			return s.length() * size;
		}
		layout.setText(f.font, s);
		return (int) layout.width;
	}

	public static void DrawChar(GraphicsJava g, char c, float x, float y, int size) {
		// A size of 0 or less becomes fontW, so callers can pass 0 for the default size.
		g.DrawChar(c, x, y, size <= 0 ? fontW : size);
	}

	public static void DrawString(GraphicsJava g, String s, float x, float y, int size) {
		g.DrawString(s, x, y, size <= 0 ? fontW : size);
	}

	public static void DrawStringRect(GraphicsJava g, String s, int x, int y, int color, int bgColor) {
		g.SetColor(color);
		g.DrawString(s, x, y, fontW, GraphicsJava.LOCAL_L, bgColor);
	}

	/** 对话框背景 */
	public static void DrawRect(GraphicsJava g, float x, float y, float w, float h) {
		// A translucent dark fill is always drawn. The image border is drawn over it only when
		// GameImgRect has a picture.
		g.FillRect(x, y, w, h, 1, 0.05f, 0.05f, 0.15f, 0.85f);
		if (GameImgRect.picName != null) {
			GameImgRect.draw(g, x, y, w, h, 1);
		}
	}

	/** 边框样式 type (GameImgRect) */
	public static void DrawImageRect(GraphicsJava g, float x, float y, float w, float h, int type) {
		// Without a border picture the fill is a little more transparent (0.7) than DrawRect's.
		if (GameImgRect.picName == null) {
			g.FillRect(x, y, w, h, 1, 0.05f, 0.05f, 0.15f, 0.7f);
		} else {
			GameImgRect.draw(g, x, y, w, h, type);
		}
	}

	/** 对话气泡的尖角 */
	public static void DrawGameRectEx(GraphicsJava g, float x, float y, float w, float h, int flip) {
		// Draws a 10 by 15 block just under the box, at its left edge when flip is 0 and 10 pixels
		// further right otherwise.
		float tx = flip == 0 ? x : x + 10;
		g.FillRect(tx, y + h, 10, 15, 1, 0.05f, 0.05f, 0.15f, 0.7f);
	}

	public static void ResetClip(GraphicsJava g) {
		g.SetClip(0, 0, GameWidth, GameHeight);
	}

	// 脚本 ///////////////////////////////////////////////////////////////
	/** 运行中的全局脚本 (每个由一个不显示的精灵运行), 一次运行一个 */
	public static ArrayList<Plays> vScript = new ArrayList<Plays>();
	public static ArrayList<String> sayList = new ArrayList<String>();
	/**
	 * Keyed by full path and never emptied, so each script file is parsed once and shared by every
	 * sprite that runs it.
	 */
	private static final HashMap<String, Script> scriptCache = new HashMap<String, Script>();
	/**
	 * values holds the $ variables and states the % variables. Both are saved with the game, so
	 * keys written by scripts survive a restart.
	 */
	private static final HashMap<String, Integer> values = new HashMap<String, Integer>();
	private static final HashMap<String, Integer> states = new HashMap<String, Integer>();
	/** 一帧内一个循环最多执行的次数, 之后下一帧继续 */
	public static final int WHILEMAX = 1000;

	/** 运行精灵的脚本: 从 scriptPoint 起运行当前状态块, 直到等待或块结束 */
	public void NpcScriptRun(Plays npc) {
		// A sprite runs only when it has a script and its script state is RUN. Command 102, WAIT
		// and the dialog pause all go through scriptWait.
		if (npc == null || npc.scriptList == null || npc.scriptState != Animation.Script_RUN) {
			return;
		}
		// -1 means the script is paused on a dialog opened by command 118. It stays paused while
		// Script_State is non-zero and then carries on in the same frame.
		if (npc.scriptWait == -1) {
			if (Script_State != 0) {
				return;
			}
			npc.scriptWait = 0;
		}
		// A positive wait takes exactly this many frames, and commands run again only on the frame
		// when it is already 0.
		if (npc.scriptWait > 0) {
			npc.scriptWait--;
			return;
		}
		// The loop counter starts again each frame, so WHILEMAX limits one frame's work, not the
		// whole loop.
		npc.scriptWhileNum = 0;
		while (npc.scriptState == Animation.Script_RUN && npc.scriptWait == 0) {
			Script s = npc.scriptList;
			if (npc.scriptPoint == 0) {
				npc.scriptPoint = s.getStart(npc.spriteState);
				if (npc.scriptPoint < 0) {
					npc.scriptPoint = 0;
					npc.scriptState = Animation.Script_WAIT;
					return;
				}
			}
			int p = npc.scriptPoint;
			// Reaching the next state marker or the end of the list ends the block. scriptPoint
			// goes back to 0, so a later StartScript finds the block start again.
			if (p >= s.size() || s.getCommandID(p) == Script.CMD_STATE) {
				npc.scriptPoint = 0;
				npc.scriptState = Animation.Script_WAIT;
				return;
			}
			// scriptPoint moves past the command before it runs, so the jumps below and the rewind
			// in command 102 replace this default next step.
			npc.oldScriptPoint = p;
			npc.scriptPoint++;
			String[] cmd = s.get(p);
			switch (s.getCommandID(p)) {
			case Script.CMD_IF:
				// A false IF goes to the line after its jump target, the matching ELSE or END, so
				// the true branch is skipped.
				if (!GetIF(cmd, npc)) {
					npc.scriptPoint = s.getJump(p) + 1;
				}
				break;
			case Script.CMD_ELSE:
				// An ELSE is reached only by falling out of a true branch, so it always jumps past
				// its END.
				npc.scriptPoint = s.getJump(p) + 1;
				break;
			case Script.CMD_END:
				// An END whose jump points at itself closes an IF and does nothing. Otherwise it
				// closes a WHILE and jumps back to it, so the condition is tested again. After
				// WHILEMAX jumps in one frame the script waits one frame.
				if (s.getJump(p) != p) {
					npc.scriptPoint = s.getJump(p);
					if (++npc.scriptWhileNum > WHILEMAX) {
						npc.scriptWait = 1;
					}
				}
				break;
			case Script.CMD_WHILE:
				// The loop condition is checked on every pass, and when it is false the script
				// goes on after the matching END.
				if (!GetIF(cmd, npc)) {
					npc.scriptPoint = s.getJump(p) + 1;
				}
				break;
			case Script.CMD_WAIT:
				// Waits at least one frame, so WAIT 0 or a negative value still gives way once.
				// For example, WAIT,30 resumes 30 frames later.
				npc.scriptWait = Math.max(1, GetIntParam(cmd, 1, npc));
				break;
			case Script.CMD_RETURN:
				// Ends the block at once, as reaching the next state marker would.
				npc.scriptPoint = 0;
				npc.scriptState = Animation.Script_WAIT;
				return;
			default:
				RunCommand(npc, cmd, s.getCommandID(p));
				break;
			}
		}
	}

	/**
	 * 执行一条命令. 命令码:
	 * <pre>
	 * 10,名,值           SetValues       11,名,值   SetState        12,名,值  $名 += 值
	 * 13,n,文本          ScriptTxtBuffer 槽 n 写入文本
	 * 14,文本            加载进度文字 LoadCurrent  15[,文本]  加载提示 (空为随机一条 LoadTxt)
	 * 20,n               Win.state = n   21,脚本    Script_LoadScript("/脚本.ms")
	 * 22,类型,"a+b"      GamePublicPic.AddPublicPic
	 * 23,文本,类型       LoadTxt.AddTxt
	 * 25,文本            SoftMessage     26,名,文本,宽,脚本  Info 提示框
	 * 29,n               aniKey = (n != 0)
	 * 31                 初始化图标 (ArmIcon)
	 * 32                 角色数据与主界面的角色 (InitRole)   33  GameNewSound.InitSound
	 * 34,n               音乐 Win.music (1 开 0 关 -1 切换)  35  退出游戏  36  读档 (Load)
	 * 40,脚本,界面,x,y,标签,组   新脚本菜单 Menu.AddMenu
	 * 41,n[,标签]        Menu.DelMenuID (-1 全部, -2 最上层, 0 最后点击的菜单或 标签 的菜单)
	 * 42,标签,显示,动作,索引,状态  Menu.SetMenus
	 * 44,动作            本精灵 SetAction        45,状态   本精灵 StartScript(状态, true)
	 * 47,界面,动作,x,y,类型,id,脚本,e1,e2,e3,名,组  GameUI.AddGameUI
	 * 49,id,类型,状态    本菜单 SetTouchFrameID
	 * 50,n               Win.testMenu = 第 n 个菜单 (-1 为空)
	 * 52                 MapData.reset 并清空精灵
	 * 57,名,x,y,方向,图片,脚本  加脚本精灵 (Script_AddNpc2) 并加入场景
	 * 60,动作,序号,列表   Arm.CtrlArm          61,类型,价格,次数  Arm.CtrlLotteryDraw   62  Arm.CtrlHC
	 * 63,动作,英雄        RoleData.ctrlRoleData 64,动作,序号,键,开关  Skill.ctrlSkill (Win.role)
	 * 65,任务,类型        MissionDay.contMissionDay                 66,类型,序号  Welfare.contWelfare
	 * 72,项,文本,x,y,显示,选中,类型,列表  Menu.SetMenuTopTxt (最后点击的菜单)
	 * 73,键,类型          SetKey.SetKeys (0 物品 Win.goods, 1 技能 Win.getSK)
	 * 74,项[,名]          本菜单列表项 项 上点中的格 -> $名 (默认 sel; 空格或越界为 -1)
	 * 75,序号             英雄界面选中英雄 (小于 0 选队长), 刷新英雄 (SelectRole); $hero 为选中的序号
	 * 76,类型[,佣兵类型]   列表筛选 Menu.menuIconListType (-1 全部 1 装备 2 宝箱 200 经验书) [menuIconListTypeYB]
	 * 77                 英雄/物品界面打开: 本菜单盖住下面的菜单, 没有选中的物品, 佣兵与佣兵卡表 (InitYB)
	 * 78                 使用 Win.goods: 道具 Arm.CtrlArm("使用"), 装备表里的宝箱/经验丹/技能书 Arm.UseArm
	 * 79                 免费召唤佣兵: 用一次 Win.getYB1Value, 得一张巡山小妖卡
	 * 120                佣兵卡够合成时排一次合成 (Win.SDcount+1, 由 62 Arm.CtrlHC 完成)
	 * 121,类型,序号        资料: 0 头像 Win.userIcon, 1 挑战宣言 Win.userRankingTxtID
	 * 122,"t+t+.."       神器激活条件 Arm.godList[i].actTime (大于 10 为游戏分钟, 否则 VIP 等级)
	 * 123                合成 Win.goods (Arm.SubGoods): 得到 Equip 表的 Compose, 材料 3 个
	 * 124,类型            $qkey = Win.goods (0) 或 Win.getSK (1) 绑定的快捷键, 没有为 -1
	 * 80,类型,元宝价      花元宝补满 (GameSYSCount.resetType): 24 体力 (不满时, BuyNumPower), 21 任务次数
	 *                    (BuyNumMissionDay); 每天各最多 BUYNUMMAX 次
	 * 82,类型,状态        SMS.ctrlMonthCard (计费替身: 不发放)   83,增量  VIP 特权页的等级 Vip.selectVip
	 * 100,字段,值         设置本精灵的字段 (SetNpcField)
	 * 101,动作,起始帧,攻击[,停止,移动,方式,输出时间,输出时间2,攻击加成,音效,转向]  本精灵攻击动作 Plays.SetAction
	 * 102                等待本精灵的动作播放完    103  本精灵 ScriptStop (结束本块)
	 * 104,力量,时间,x,y  本精灵 Jump          105,力量,时间  本精灵 Defense
	 * 106,x,y            本精灵走向 (x,y)     107  本精灵面向目标     108  攻击结束 (回到站立, 脚本继续)
	 * 109,文本,时间      本精灵说话 Say
	 * 110,类型           关卡结算 MapEvent.levelComplete (类型即 #mapState: 1 失败 2 胜利 3/4 PK 5 小游戏)
	 * 111,章,关          扫荡 GameLevels.contGameLevels     112  领取本章星级宝箱 GameLevelsWorld.CtrlStarBounds
	 * 117,图片           本精灵换图 ("/图片.act")
	 * 160,章,关          检查并进入关卡 (StartLevel)   161,宽,高  地图大小与层
	 * 162,类型,x,y,宽,高,名  地图区域 MapScriptData (0 门 1 普通 2 通关 3 进入 4 coll 阻挡 5 图片脚本)
	 * 163                开始本区: 第一区开始关卡计时与刷怪, 英雄出场, Win.state 2
	 * 164,x,y            英雄出生点        165,Spine,层  地图层的 Spine 物件
	 * 166                离开关卡回到主界面 (LeaveLevel)     167,文本  头上飘字 MinMessage
	 * 168,类型           水晶塔模式的特殊怪 MapEvent.addTNPCAll
	 * 169,x,y,英雄,轮    首领出生点 (MapEvent 的 B 事件)
	 * 118,剧情           剧情对话 (Story 表, 沿 NextStep; 等待关闭)
	 * 170,章,关          选中关卡 (Win.selectLevelWID/LID 与关卡数据: 关卡地图的选中圈与目标 R15)
	 * 180                神仙打架换三个首领 (GameLevels.getBOSS1rnd, 用一次刷新次数)
	 * 181,列表,格         进入列表 boss1/boss2/boss3/mgame 第 格 项的关卡 (挑战世界 100-102, 小游戏 200)
	 * 182,道具,元宝价      消消乐道具 XXLGame.useTool (特效格放在随机格子); 步数用完后不能用
	 * 200,n              局域网对战 GameLinkServer.lan: 0 建立主机 1 加入主机 2 主机开始 3 离开大厅 4 进入对战; 成功 $lan=1
	 * 在线 (lx.game.net.MyHttpServer, 回答在后台线程收到后交给游戏线程):
	 * 220                竞技场: 上传我的数据, 取对手与战报 (连不上时用离线对手 Arena.getRandUser)
	 * 221                排行榜: 上传, 取五个榜         222,项,榜  项 的列表显示第 榜 个榜 (0 等级 1 战力 2 竞技 3 破塔 4 时长)
	 * 223,格             竞技场选中对手 (Arena.setPK)    224  挑战选中的对手 (level.dat 行 500, 次数 Win.arenaNum)
	 * 225                竞技场对手出场 (AI 控制的对手数据复制, Win.pkrole)   226,格  排行榜看玩家 (R20)
	 * 227                领取每日排名奖励 (按竞技名次)    228  留言板发言 (输入框)
	 * 229                取服务器礼包   230  输入激活码   231  公告
	 * </pre>
	 */
	public static void RunCommand(Plays npc, String[] cmd, int id) {
		// Commands read their arguments through GetIntParam and GetStringParam, so missing
		// trailing arguments become 0 or null. The commands that act on the running sprite or its
		// menu (44 to 49, 74, 77, 100 to 117, 222) need npc, and for menu commands npc.menu, to be
		// set.
		switch (id) {
		case 10:
			SetValues(cmd[1], GetIntParam(cmd, 2, npc));
			break;
		case 11:
			SetState(cmd[1], GetIntParam(cmd, 2, npc));
			break;
		case 12:
			// Adds to the $ variable named by argument 1. An unset variable counts as 0, so
			// "12,n,1" on a new key stores 1.
			SetValues(cmd[1], GetValue(cmd[1]) + GetIntParam(cmd, 2, npc));
			break;
		case 13:
			ScriptTxtBuffer.SetString(GetIntParam(cmd, 1, npc), GetStringParam(cmd, 2));
			break;
		case 14:
			LoadCurrent = GetStringParam(cmd, 1);
			break;
		case 15:
			// An empty or missing text picks a random loading tip instead of clearing it.
			LoadTxt.LoadInfo = cmd.length > 1 && cmd[1].length() > 0 ? cmd[1] : LoadTxt.getTextRandom();
			break;
		case 20:
			state = GetIntParam(cmd, 1, npc);
			break;
		case 21:
			// The argument is a bare name: "21,hub" runs script/hub.ms.
			Script_LoadScript("/" + cmd[1] + ".ms");
			break;
		case 22:
			GamePublicPic.AddPublicPic(GetIntParam(cmd, 1, npc), GetStringParam(cmd, 2));
			break;
		case 23:
			LoadTxt.AddTxt(GetStringParam(cmd, 1), GetIntParam(cmd, 2, npc));
			break;
		case 25:
			SoftMessage.AddMessage(GetStringParam(cmd, 1));
			break;
		case 26: {
			Info inf = new Info(GetStringParam(cmd, 1), GetStringParam(cmd, 2), GetIntParam(cmd, 3, npc));
			inf.infoScript = GetStringParam(cmd, 4);
			Info.AddInfo(inf);
			break;
		}
		case 29:
			aniKey = GetIntParam(cmd, 1, npc) != 0;
			break;
		case 31:
			ArmIcon.initArmIcon();
			break;
		case 32:
			InitRole();
			break;
		case 33:
			GameNewSound.InitSound();
			break;
		case 34: {
			int n = GetIntParam(cmd, 1, npc);
			// Any negative argument toggles the setting, 0 turns it off and any positive value
			// turns it on. Music is stopped only when the result is off.
			music = n < 0 ? !music : n != 0;
			if (!music) {
				GameNewSound.SotpMusic();
			}
			SoftMessage.AddMessage(music ? "音乐:开" : "音乐:关");
			break;
		}
		case 35:
			XMidlet.instance.Exit();
			break;
		case 36:
			Load();
			break;
		case 40: {
			Menu m = new Menu(cmd[1], cmd[2], GetIntParam(cmd, 3, npc), GetIntParam(cmd, 4, npc));
			// Without a sixth element the menu's tag defaults to its script name, so command 41
			// can later remove it by that name.
			m.defMenuTag = GetStringParam(cmd, 5) == null ? cmd[1] : cmd[5];
			m.menuGroup = GetStringParam(cmd, 6);
			Menu.AddMenu(m);
			break;
		}
		case 41:
			Menu.DelMenuID(GetIntParam(cmd, 1, npc), 0, GetStringParam(cmd, 2));
			break;
		case 42:
			Menu.SetMenus(cmd[1], GetIntParam(cmd, 2, npc) != 0, GetIntParam(cmd, 3, npc), GetIntParam(cmd, 4, npc),
					GetIntParam(cmd, 5, npc));
			break;
		case 44:
			npc.SetAction(GetIntParam(cmd, 1, npc));
			break;
		case 45:
			npc.StartScript(GetIntParam(cmd, 1, npc), true);
			break;
		case 47:
			GameUI.AddGameUI(cmd[1], GetIntParam(cmd, 2, npc), GetIntParam(cmd, 3, npc), GetIntParam(cmd, 4, npc),
					GetIntParam(cmd, 5, npc), GetIntParam(cmd, 6, npc), GetStringParam(cmd, 7), GetIntParam(cmd, 8, npc),
					GetIntParam(cmd, 9, npc), GetIntParam(cmd, 10, npc), GetStringParam(cmd, 11), GetStringParam(cmd, 12));
			break;
		case 49:
			if (npc.menu != null) {
				npc.menu.SetTouchFrameID(GetIntParam(cmd, 1, npc), GetIntParam(cmd, 2, npc), GetIntParam(cmd, 3, npc));
			}
			break;
		case 50: {
			int n = GetIntParam(cmd, 1, npc);
			testMenu = n < 0 ? null : Menu.GetMenu(n);
			break;
		}
		case 52:
			ClearScene();
			break;
		case 57: {
			Plays p = Script_AddNpc2(cmd[1], GetIntParam(cmd, 2, npc), GetIntParam(cmd, 3, npc), GetIntParam(cmd, 4, npc),
					GetStringParam(cmd, 5), GetStringParam(cmd, 6), 0, 0, 0, 0, npc, 0, false, 0);
			SpriteAdd(p);
			break;
		}
		case 60:
			Arm.CtrlArm(cmd[1], GetIntParam(cmd, 2, npc), GetStringParam(cmd, 3));
			break;
		case 61:
			Arm.CtrlLotteryDraw(GetIntParam(cmd, 1, npc), GetIntParam(cmd, 2, npc), GetIntParam(cmd, 3, npc));
			break;
		case 62:
			Arm.CtrlHC();
			break;
		case 63:
			RoleData.ctrlRoleData(cmd[1], GetIntParam(cmd, 2, npc), false, false);
			break;
		case 64:
			Skill.ctrlSkill(cmd[1], GetIntParam(cmd, 2, npc), GetIntParam(cmd, 3, npc), role, GetIntParam(cmd, 4, npc));
			break;
		case 65:
			MissionDay.contMissionDay(GetIntParam(cmd, 1, npc), GetIntParam(cmd, 2, npc));
			break;
		case 66:
			Welfare.contWelfare(GetIntParam(cmd, 1, npc), GetIntParam(cmd, 2, npc));
			break;
		case 72:
			Menu.SetMenuTopTxt(GetIntParam(cmd, 1, npc), GetStringParam(cmd, 2), GetIntParam(cmd, 3, npc),
					GetIntParam(cmd, 4, npc), GetIntParam(cmd, 5, npc) != 0, GetIntParam(cmd, 6, npc),
					GetIntParam(cmd, 7, npc), GetStringParam(cmd, 8));
			break;
		case 73:
			// Type TYPE_ARM binds the selected item (goods); any other type binds the selected
			// skill (getSK). The command does nothing when the chosen one is null.
			if (GetIntParam(cmd, 2, npc) == SetKey.TYPE_ARM ? goods == null : getSK == null) {
				break;
			}
			if (GetIntParam(cmd, 2, npc) == SetKey.TYPE_ARM) {
				SetKey.SetKeys(GetIntParam(cmd, 1, npc), goods);
			} else {
				SetKey.SetKeys(GetIntParam(cmd, 1, npc), getSK);
			}
			break;
		case 74: {
			// sel stays -1 unless the list item has a sub-menu. The "uicon" data name uses the
			// icon list; every other name uses the matching item list.
			int it = GetIntParam(cmd, 1, npc), sel = -1;
			npc.menu.PointLocalUpdata(it);
			MenuItem mi = npc.menu.GetMenuItemIdx(it);
			if (mi != null && mi.menu != null) {
				sel = npc.menu.getMenuIndex(it);
				ArrayList<?> l = "uicon".equals(mi.menu.GameDataName) ? ArmIcon.userIconList
						: MenuItem.getArmAllList(mi.menu.GameDataName).list;
				// An index outside the list, or one pointing at an empty slot, also gives -1, so
				// scripts can test $sel against -1 alone.
				sel = sel >= 0 && sel < l.size() && l.get(sel) != null ? sel : -1;
			}
			SetValues(cmd.length > 2 ? cmd[2] : "sel", sel);
			break;
		}
		case 75:
			SelectRole(GetIntParam(cmd, 1, npc));
			break;
		case 76:
			Menu.menuIconListType = GetIntParam(cmd, 1, npc);
			if (cmd.length > 2) {
				Menu.menuIconListTypeYB = GetIntParam(cmd, 2, npc);
			}
			break;
		case 77:
			// Opening the hero or item screen clears the selection, so a stale goods from an
			// earlier screen cannot be used by command 78.
			npc.menu.touchType = Menu.TOUCHTYPE_TOP;
			goods = null;
			InitYB();
			break;
		case 78:
			// The selection must still be in the full item list. An item used up elsewhere does
			// nothing.
			if (goods == null || !vGoodsAllList.contains(goods)) {
				break;
			}
			if (goods.typeBig == Arm.TYPE_BIG_EQUIP) {
				// n is 0 for equipment below the box types, the whole stack for boxes whose
				// typeVice is 18 or 19, and 1 for the other boxes. A positive n is then passed to
				// UseArmIdNum after UseArm.
				int n = goods.typeMain < Arm.TYPE_MAIN_BOX ? 0 : goods.typeVice == 18 || goods.typeVice == 19 ? goods.num.GetValue() : 1;
				Arm.UseArm(goods);
				if (n > 0) {
					Arm.UseArmIdNum(goods.ID, n);
				}
			} else {
				// Other item kinds are used by their index in the list as currently filtered, so
				// this index depends on menuIconListType matching what the screen shows.
				Arm.CtrlArm("使用", Arm.GetFilterGoodsList(Menu.menuIconListType, vGoodsAllList).indexOf(goods), "arm");
			}
			break;
		case 79:
			// Uses one free summon only while the counter is positive; otherwise a message is
			// shown and nothing changes.
			if (getYB1Value.GetValue() > 0) {
				getYB1Value.SetValue(-1);
				Arm.getYBCard(Arm.TYPEVICE_YB1);
			} else {
				SoftMessage.AddMessage("次数不足!");
			}
			break;
		case 120:
			// Only adds a pending merge when enough cards of the selected type exist. Command 62
			// carries out the merge.
			if (Arm.getHCTypeNum(Arm.selectHCtypeSrc) >= ServerValue.serverValueHCYBNUM) {
				SDcount++;
			}
			break;
		case 121:
			if (GetIntParam(cmd, 1, npc) == 0) {
				userIcon = GetIntParam(cmd, 2, npc);
			} else {
				userRankingTxtID = GetIntParam(cmd, 2, npc);
			}
			break;
		case 122: {
			// Splits on '+' and gives each god item its value in order. "30+2" sets the first to
			// 30 and the second to 2. Extra values are ignored, and non-numbers become
			// Integer.MIN_VALUE through ToInt.
			String[] t = GetStrings(cmd[1], '+');
			for (int i = 0; i < t.length && i < Arm.godList.size(); i++) {
				Arm.godList.get(i).actTime = ToInt(t[i]);
			}
			break;
		}
		case 123:
			if (goods != null) {
				if (goods.equip != null) {
					goods.state = goods.equip.Compose;
					goods.actID = ServerValue.serverValueHCYBNUM;
				}
				Arm.SubGoods(goods, vGoodsAllList.indexOf(goods));
			}
			break;
		case 124:
			// Stores -1 when nothing is selected, so scripts can tell "no key" from key 0.
			SetValues("qkey", GetIntParam(cmd, 1, npc) == SetKey.TYPE_ARM ? goods == null ? -1 : goods.SetKey : getSK == null ? -1 : getSK.SetKeyValue);
			break;
		case 80: {
			// d keeps the diamond balance from before the reset. The buy count rises only if
			// diamonds actually went down: 100 before and 80 after counts one stamina purchase,
			// while an unchanged balance counts nothing.
			int t = GetIntParam(cmd, 1, npc), d = costDiamond.GetValue();
			IntValue n = t == GameSYSCount.TYPE_RESET_POWER ? BuyNumPower : BuyNumMissionDay;
			// Both kinds share the BUYNUMMAX limit of 10 a day. Stamina is also refused when it is
			// already at its cap.
			if (n.GetValue() >= BUYNUMMAX) {
				SoftMessage.AddMessage("今日购买次数已用完!");
			} else if (t == GameSYSCount.TYPE_RESET_POWER && costStamina.GetValue() >= powMax.GetValue()) {
				SoftMessage.AddMessage("体力已满!");
			} else {
				tmp3 = 0;
				// tmp2 carries the price and tmp3 is zeroed just before GameSYSCount.resetType
				// runs.
				tmp2 = GetIntParam(cmd, 2, npc);
				GameSYSCount.resetType(t);
				if (t == GameSYSCount.TYPE_RESET_POWER && costDiamond.GetValue() < d) {
					BuyNumPower.SetValue(1);
				}
			}
			break;
		}
		case 82:
			SMS.ctrlMonthCard(GetIntParam(cmd, 1, npc), GetIntParam(cmd, 2, npc));
			break;
		case 83:
			// Moves the VIP page by the signed step and clamps it to the list. With 6 levels, 3 +
			// 5 gives 5 and 0 - 2 gives 0.
			Vip.selectVip = Math.max(0, Math.min(Vip.VIPList.size() - 1, Vip.selectVip + GetIntParam(cmd, 1, npc)));
			break;
		case 100:
			SetNpcField(npc, cmd[1], GetIntParam(cmd, 2, npc));
			break;
		case 101:
			// 起始帧 -1 是只播一次: 先设好, Spine 换动作时就不循环
			npc.playStartPoint = GetIntParam(cmd, 2, npc);
			npc.SetAction(GetIntParam(cmd, 1, npc), GetIntParam(cmd, 2, npc), GetIntParam(cmd, 3, npc),
					GetIntParam(cmd, 4, npc) != 0, GetIntParam(cmd, 5, npc) != 0, GetIntParam(cmd, 6, npc),
					GetIntParam(cmd, 7, npc), GetIntParam(cmd, 8, npc), GetIntParam(cmd, 9, npc),
					cmd.length > 10 ? cmd[10] : "", GetIntParam(cmd, 11, npc) != 0);
			break;
		case 102:
			// If the animation is still playing, the pointer moves back onto this command and
			// waits one frame, so it checks again every frame until the animation ends.
			if (!IsAniOver(npc)) {
				npc.scriptPoint--;
				npc.scriptWait = 1;
			}
			break;
		case 103:
			npc.ScriptStop();
			break;
		case 104:
			npc.Jump(GetIntParam(cmd, 1, npc), GetIntParam(cmd, 2, npc), GetIntParam(cmd, 3, npc),
					GetIntParam(cmd, 4, npc), false);
			break;
		case 105:
			npc.Defense(GetIntParam(cmd, 1, npc), GetIntParam(cmd, 2, npc));
			break;
		case 106:
			npc.AutoMovePath(new int[] { GetIntParam(cmd, 1, npc), GetIntParam(cmd, 2, npc) });
			break;
		case 107:
			npc.getZX();
			npc.setdirlr();
			// Faces the target: right when the sprite is left of the target's x, left otherwise,
			// including when they are level.
			npc.dir_lr = npc.mapx < npc.zx ? Animation.DIR_R : Animation.DIR_L;
			break;
		case 108:
			// Drops the attack, clears chuckPlayOff and returns to standing. The script carries on
			// in the same frame.
			npc.chuckPlayOff = false;
			npc.attack = null;
			npc.SetAction(Plays.ANI_STOP);
			break;
		case 109:
			npc.Say(GetStringParam(cmd, 1), GetIntParam(cmd, 2, npc));
			break;
		case 110:
			MapEvent.levelComplete(GetIntParam(cmd, 1, npc), GameLevels.currentGamelevel, true);
			break;
		case 111:
			GameLevels.contGameLevels(GetIntParam(cmd, 1, npc), GetIntParam(cmd, 2, npc), 0, 0);
			break;
		case 112:
			GameLevelsWorld.CtrlStarBounds();
			break;
		case 117:
			npc.InitAni("/" + cmd[1] + ".act", Pic.TYPE_TMP);
			break;
		case 160:
			StartLevel(GetIntParam(cmd, 1, npc), GetIntParam(cmd, 2, npc));
			break;
		case 161:
			map.mapWidthPx = GetIntParam(cmd, 1, npc);
			map.mapHeightPx = GetIntParam(cmd, 2, npc);
			map.mapLockXB = map.mapWidthPx;
			MapData.mapBackOffX = new float[MapData.mapLayNum];
			MapData.mapBackOffY = new float[MapData.mapLayNum];
			MapData.mapMoveX = new float[MapData.mapLayNum];
			break;
		case 162:
			MapScriptData.AddScript(new MapScriptData(GetIntParam(cmd, 1, npc), GetIntParam(cmd, 2, npc),
					GetIntParam(cmd, 3, npc), GetIntParam(cmd, 4, npc), GetIntParam(cmd, 5, npc), cmd[6]));
			break;
		case 163:
			StartZone();
			break;
		case 164:
			MapData.spriteAddX = GetIntParam(cmd, 1, npc);
			MapData.spriteAddY = GetIntParam(cmd, 2, npc);
			break;
		case 165: {
			Plays p = new Plays();
			p.InitSpine(cmd[1]);
			p.layer = GetIntParam(cmd, 2, npc);
			MapData.mapAni.add(p);
			break;
		}
		case 166:
			LeaveLevel();
			break;
		case 167:
			MinMessage.AddMessage(GetStringParam(cmd, 1));
			break;
		case 168:
			MapEvent.addTNPCAll(GetIntParam(cmd, 1, npc));
			break;
		case 169:
			MapEvent.addEvent(GetIntParam(cmd, 1, npc), GetIntParam(cmd, 2, npc),
					new String[] { "B" + GetIntParam(cmd, 3, npc), "0", "" + GetIntParam(cmd, 4, npc) });
			break;
		case 118:
			// Shows the whole chain of story entries in one go, following NextStep until it is 0
			// or less. An id of 0 shows nothing.
			for (int sid = GetIntParam(cmd, 1, npc); sid > 0;) {
				Story st = new Story(sid);
				ShowMessage(st.Name + ": " + st.Desc);
				sid = st.NextStep;
			}
			// If any message was queued, the script pauses (scriptWait -1) with Script_State 1.
			// NpcScriptRun resumes it only once Script_State is 0 again.
			if (!Message.msgList.isEmpty()) {
				Script_State = 1;
				npc.scriptWait = -1;
			}
			break;
		case 200:
			GameLinkServer.lan(GetIntParam(cmd, 1, npc));
			break;
		case 170:
			selectLevelWID = GetIntParam(cmd, 1, npc);
			selectLevelLID = GetIntParam(cmd, 2, npc);
			GameLevels.setLevelDataWord(selectLevelWID, selectLevelLID);
			break;
		case 180:
			GameLevels.getBOSS1rnd();
			break;
		case 181: {
			ArrayList<?> l = MenuItem.getArmAllList(cmd[1]).list;
			int i = GetIntParam(cmd, 2, npc);
			if (i >= 0 && i < l.size()) {
				GameLevels gl = (GameLevels) l.get(i);
				// Mini-game levels keep their own world id. Boss levels map to LEVEL_BOSS1_WID
				// plus their offset from TYPEDEF_LEVEL_BOSS1, so the second boss type enters world
				// LEVEL_BOSS1_WID + 1.
				StartLevel(gl.typeDef == GameLevels.TYPEDEF_LEVEL_MINIGAME ? gl.wordID
						: GameLevels.LEVEL_BOSS1_WID + gl.typeDef - GameLevels.TYPEDEF_LEVEL_BOSS1, gl.levelID);
			}
			break;
		}
		case 182: {
			int d = GetIntParam(cmd, 2, npc);
			// Tools can be used only while a board exists and moves remain. If there are too few
			// diamonds a message is shown and nothing is spent.
			if (xxl == null || miniGameOK.GetValue() >= miniGameB.GetValue()) {
				break;
			}
			if (costDiamond.GetValue() < d) {
				GameToMsg(11);
				break;
			}
			costDiamond.SetValue(-d);
			// GetRandom's upper bound is exclusive, so the tool lands on a row 0 to 4 and a column
			// 0 to 7.
			xxl.useTool(GetRandom(0, 5), GetRandom(0, 8), GetIntParam(cmd, 1, npc));
			break;
		}
		case 220:
			rankType = "1";
			lx.game.net.MyHttpServer.arena();
			break;
		case 221:
			lx.game.net.MyHttpServer.ranking();
			break;
		case 222: {
			int n = GetIntParam(cmd, 2, npc);
			// Takes the n-th character of the string as the board type, so n must be 0 to 4. The
			// same n is stored as $board for command 226.
			rankType = "20135".substring(n, n + 1);
			SetValues("board", n);
			MenuItem mi = npc.menu.GetMenuItemIdx(GetIntParam(cmd, 1, npc));
			if (mi != null && mi.menu != null) {
				mi.menu.iconMenuType = Menu.ICONMENUTYPE_RANKING_LEVEL + n;
			}
			break;
		}
		case 223:
			Arena.setPK(GetIntParam(cmd, 1, npc));
			if (Arena.getPK() != null) {
				RoleData.pkRID = Arena.getPK().npcID;
			}
			break;
		case 224:
			if (Arena.getPK() == null) {
				break;
			}
			if (arenaNum.GetValue() <= 0) {
				SoftMessage.AddMessage("次数不足!");
				break;
			}
			// The arena always uses world 300, level 0, with one zone. Its time limit comes from
			// column 14 of that level's row.
			selectLevelWID = 300;
			selectLevelLID = selectLevelZID = 0;
			selectLevelLMAX = 1;
			fn = new FightNormal(101);
			fn.RewardId = 92;
			fn.story1 = 0;
			fn.TimeLimit = GameLevels.data.GetValue(GameLevels.getID(300, 0), 14);
			// Closes every menu before state 3 and the arena script, as StartLevel does.
			Menu.DelMenuID(-1);
			state = 3;
			Script_LoadScript("/arenapk.ms");
			break;
		case 225:
			GameLinkServer.AddClientRoleTest();
			pkrole.setUserData(Arena.getPK());
			pkrole.warSx.speed = role.warSx.speed;
			break;
		case 226: {
			int n = GetIntParam(cmd, 1, npc);
			// Picks the board stored by command 222. An index outside that board clears the viewed
			// player.
			ArrayList<UserData> l = new ArrayList[] { Ranking.listLevel, Ranking.listPower, Ranking.listArena, Ranking.listYB,
					Ranking.listMW }[GetValue("board")];
			Ranking.seeUserData = n >= 0 && n < l.size() ? l.get(n) : null;
			break;
		}
		case 227:
			// userServer -1 or NO_LINK means no connection. The daily reward is also refused when
			// it has already been collected today.
			if (userServer == -1 || userServer == lx.game.net.MyHttpServer.NO_LINK) {
				SoftMessage.AddMessage("服务器:无法连接!");
			} else if (Ranking.getRankBounds.GetValue() != 0) {
				SoftMessage.AddMessage("今日已领取!");
			} else {
				Ranking.getRankingBoundsToRole();
			}
			break;
		case 228:
			if (GameTextArea.ins != null) {
				GameTextArea.ins.getText();
			}
			break;
		case 229:
			lx.game.net.MyHttpServer.packs();
			break;
		case 230:
			lx.game.net.MyHttpServer.input("请输入激活码", new com.badlogic.gdx.Input.TextInputListener() {
				public void input(String text) {
					lx.game.net.MyHttpServer.code(text);
				}

				public void canceled() {
				}
			});
			break;
		case 231:
			lx.game.net.MyHttpServer.notice();
			break;
		default:
			// Unknown codes are logged with the script's name and otherwise ignored, so a script
			// can go on past them.
			printScriptTxt = "未知命令:" + id;
			System.out.println(printScriptTxt + " " + (npc.scriptList != null ? npc.scriptList.name : ""));
			break;
		}
	}

	/** 英雄数据 (默认队伍 0..3) 与主界面的出战英雄 Win.role, 主界面标签栏要用它的触屏控制 */
	public static void InitRole() {
		// Role data is set up first because the main id and the role's stats come from it. A new
		// controller is built each time, so touches held by the old one are dropped.
		RoleData.InitRoleData();
		RoleData.getMainID();
		RoleData rd = RoleData.GetRoleDataMain();
		role = new Plays(rd.npcID);
		RoleData.GetPlaysDataID(role, RoleData.roleDataList.indexOf(rd));
		touchGameP1 = new TouchGameController("touchui", role);
	}

	/** 脚本可设的精灵字段 */
	public static void SetNpcField(Plays p, String name, int v) {
		// Only these field names can be set from scripts. Flag fields take any non-zero value as
		// true, and "seeMax" sets width and height together.
		switch (name) {
		case "isSL3":
			p.isSL3 = v != 0;
			break;
		case "isSL9":
			p.isSL9 = v != 0;
			break;
		case "isSL11":
			p.isSL11 = v != 0;
			break;
		case "seeMax":
			p.seeMaxW = p.seeMaxH = v;
			break;
		case "isTouch":
			p.isTouch = v;
			break;
		case "stopPoint":
			p.stopPoint = v;
			break;
		case "defOff":
			p.defOff = v != 0;
			break;
		default:
			System.out.println("未知字段:" + name);
			break;
		}
	}

	/** 当前动作是否播放完 */
	public static boolean IsAniOver(Plays p) {
		// Spine sprites finish when they have no track or their time has reached the animation's
		// end; frame animations finish when playTime reaches playTimeMax.
		if (p.ss != null) {
			return p.ss.curTrackEntry == null || p.ss.getAnimationTime() >= p.ss.getAnimationEnd();
		}
		return p.playTime >= p.playTimeMax;
	}

	/** 检查并进入关卡: 选中的章节与关卡, 关卡表 (fn), 区数, 然后运行第一区的脚本 */
	public static void StartLevel(int wid, int lid) {
		// Only an open level (result 1) starts; any other result returns with nothing changed.
		if (GameLevels.checkGameLevelOpen(wid, lid) != 1) {
			return;
		}
		selectLevelWID = wid;
		selectLevelLID = lid;
		selectLevelZID = 0;
		GameLevels gl = GameLevels.getGameLevels(wid, lid);
		// A mini-game needs a play left. The check comes after the selection has been stored, so a
		// refused attempt still changes selectLevelWID and selectLevelLID.
		if (gl.typeDef == GameLevels.TYPEDEF_LEVEL_MINIGAME && gl.openGameNum.GetValue() <= 0) {
			SoftMessage.AddMessage("次数不足!");
			return;
		}
		// Story worlds below 100 take their level table from the chapter row wid + 1: wid 0, lid 2
		// uses entry 2 of chapter 1's Normal list. Higher worlds build one with ChallengeFn.
		fn = wid < 100 ? new FightNormal(new FightChapter(wid + 1).Normal[lid]) : ChallengeFn(wid, lid, gl);
		selectLevelLMAX = fn.mapNum;
		Menu.DelMenuID(-1);
		if (gl.typeDef == GameLevels.TYPEDEF_LEVEL_MINIGAME) {
			StartMiniGame(gl);
			return;
		}
		// State 3 shows loading, and the zone script then sets up zone 0 of the chosen level.
		state = 3;
		Script_LoadScript(ZONE_SCRIPT);
	}

	/** 挑战 (世界 100-102) 与小游戏 (200) 的关卡表: 限时与二星剩余秒数取自关卡 .dat 行, 三星血量 50%, 奖励 92, 一个区 (列表项的地图) */
	static FightNormal ChallengeFn(int wid, int lid, GameLevels gl) {
		int r = GameLevels.getID(wid, lid);
		FightNormal f = new FightNormal();
		f.Name = gl.name;
		// Columns 14 and 15 of the level's row give the time limit and the two-star value. The
		// three-star value is fixed at 50.
		f.TimeLimit = GameLevels.data.GetValue(r, 14);
		f.StarGet1 = GameLevels.data.GetValue(r, 15);
		f.StarGet2 = 50;
		f.RewardId = 92;
		// A level without a map entry uses map 0.
		f.map[0] = gl.fm == null ? 0 : gl.fm.sid;
		f.mapNum = 1;
		return f;
	}

	/** 消消乐的步数 */
	public static final int MINIGAME_MOVES = 10;

	/**
	 * 小游戏 (消消乐 XXLGame): 用一次次数, 步数与分数清零, 随机棋盘 (开局没有三连), 界面 xxl (GameUI: 步数、分数、道具、退出);
	 * 在状态 2 (空地图) 里 Win.paint 画、Win.pointer 拖动交换; 步数用完且落定 -> MapEvent.toOver(5) -> over.ms
	 */
	static void StartMiniGame(GameLevels gl) {
		// One play is spent before the board is built, so quitting straight away still uses it.
		gl.openGameNum.SetValue(-1);
		GameLevels.currentGamelevel = gl;
		MapEvent.reset();
		miniGameA.SetValueTo(0);
		miniGameOK.SetValueTo(0);
		miniGameScore.SetValueTo(0);
		// Moves allowed are miniGameB and moves used are miniGameOK. GetGameValue "mgMoves"
		// reports their difference, and command 182 refuses tools once it reaches 0.
		miniGameB.SetValueTo(MINIGAME_MOVES);
		xxl = new XXLGame();
		xxl.init(XXLGame.act);
		// The UI list is replaced by the board's own interface.
		GameUI.UIList.clear();
		GameUI.AddGameUI("/xxl.act", 0, 0, 0, GameUI.UI_TYPE_0, 0, "/xxl.ms", 0, 0, 0, "xxl", "xxl");
		isCountKeyBar = 0;
		state = 2;
	}

	/** 区的脚本 (每个区一样, 按 selectLevelZID 取地图) */
	public static final String ZONE_SCRIPT = "/zone.ms";

	/** 开始本区: 地图表, 关卡数据 (.dat 行: 怪物属性与刷怪), 第一区开始关卡 (体力、计时), 英雄出场 */
	public static void StartZone() {
		// selectLevelZID picks the map of the current zone from fn. The monster group comes from
		// that map's first plan.
		fm = new FightMap(fn.map[selectLevelZID]);
		mg = new MonsterGroup(fm.MPlan1);
		GameLevels.setLevelDataWord(selectLevelWID, selectLevelLID);
		GameLevels.addNpcInfo();
		// Only the first zone starts the level, which includes stamina and the timer. Later zones
		// reuse the running level, restart its timer and keep the hero's current hp.
		if (selectLevelZID == 0) {
			GameLevels.startLevel(selectLevelWID, selectLevelLID);
		} else {
			GameLevels.currentGamelevel = GameLevels.getGameLevels(selectLevelWID, selectLevelLID);
			GameLevels.startGameTimeRun();
			RoleData.rolehp = role.warSx.getHp();
		}
		// The old zone's sprites are removed before the heroes are added again, so nothing from
		// the previous zone carries over.
		vSprite.clear();
		if (RoleData.testRoleID != -1) {
			RoleData.AddTestRole();
		} else {
			RoleData.AddWarRole();
		}
		touchGameP1.initMap(map);
		// 新手引导: 通关数越多开放的按钮越多 (TouchGameController.runAll); 前两关的提示
		TouchGameController.setContOffADD(GameLevels.getLevelNorState() * 2 + 1);
		if (selectLevelZID == 0) {
			TouchGameController.setContOff();
		}
		// Lets the map-clear check in run() fire once for this zone.
		map.mapOkScriptOff = false;
		MapScriptData.ScriptChick(MapScriptData.TYPES_MAPIN);
		map.setEye(MapData.spriteAddX, MapData.spriteAddY, GameWidth);
		// 普通关卡英雄倒下即失败; 水晶塔模式在主塔旁复活
		isScore = GameLevels.currentGamelevel.typeTT == GameLevels.TYPET_IST;
		isCountKeyBar = 1;
		state = 2;
	}

	/** 清空场景: 地图, 精灵, 传送门, 伤害数字 (命令 52, 离开关卡) */
	static void ClearScene() {
		// Map, sprites, doors and damage numbers all go, so nothing drawn in paint() is left from
		// the level.
		map.reset();
		vSprite.clear();
		doorList.clear();
		attackNumList.clear();
	}

	/** 离开关卡回到主界面 */
	public static void LeaveLevel() {
		// Scripts and dialogs go first, and Script_State goes back to 0, so nothing from the level
		// keeps running. The hub script is queued last, once state is 1.
		vScript.clear();
		Message.msgList.clear();
		Script_State = 0;
		ClearScene();
		GameUI.UIList.clear();
		GameLevels.stopGameTimeRun();
		MapEvent.isToOver = false;
		isScore = false;
		selectLevelZID = 0;
		xxl = null;
		InitRole();
		state = 1;
		Script_LoadScript(HUB_SCRIPT);
	}

	/** 打开主界面的脚本 */
	public static final String HUB_SCRIPT = "/hub.ms";

	/**
	 * 英雄界面: n >= 0 选中英雄 n (Win.goods 为它的魂石, MenuItem A roleuse), 否则选队长;
	 * 出战的队长当主界面的 Win.role; 各英雄属性与战力按 Plays.UpdateWARValue 写回 RoleData
	 */
	public static void SelectRole(int n) {
		// The first loop makes the captain marked for battle the main-screen role, and gives it a
		// new controller if its id differs. If several qualify, the last one in the list wins.
		int m = 0;
		for (int i = 0; i < RoleData.roleDataList.size(); i++) {
			RoleData rd = RoleData.roleDataList.get(i);
			if (rd.isWar && rd.identity == Plays.IDENTITY_CAPTAIN && rd.npcID != role.npcID) {
				role = new Plays(rd.npcID);
				touchGameP1 = new TouchGameController("touchui", role);
			}
		}
		for (int i = 0; i < RoleData.roleDataList.size(); i++) {
			RoleData rd = RoleData.roleDataList.get(i);
			// The entry for the role itself reuses that Plays, so its state is kept. Every other
			// hero gets a new sprite built from its table data only to work out stats.
			Plays p = rd.npcID == role.npcID ? role : new Plays();
			if (p == role) {
				m = i;
			} else {
				p.InitDataTab(rd.npcID);
			}
			RoleData.GetPlaysDataID(p, i);
			rd.warSx = p.warSx;
			rd.warAttackSum.SetValueTo(p.warAttackSum);
		}
		// A negative n selects the main role's own index. Only a chosen hero sets goods, to the
		// item that RoleData.getRoleLevelID() names.
		RoleData.roleSelectID = n >= 0 ? n : m;
		if (n >= 0) {
			goods = new Arm(RoleData.getRoleLevelID());
		}
		SetValues("hero", RoleData.roleSelectID);
	}

	/** 佣兵 (Equip Type 3) 未激活, 同子类型的卡 (Type 2) 激活, 技能 400+序号; 英雄共用 Arm.bbList; 卡按子类型进 Arm.bbList1Card..5Card */
	public static void InitYB() {
		// Builds the lists only once. Load relies on that, calling it before reading mercenaries.
		if (!Arm.bbList.isEmpty()) {
			return;
		}
		int[] vice = { Arm.TYPEVICE_YB1, Arm.TYPEVICE_YB2, Arm.TYPEVICE_YB3, Arm.TYPEVICE_YB4, Arm.TYPEVICE_YB5 };
		ArrayList<ArrayList<int[]>> cards = new ArrayList<ArrayList<int[]>>();
		cards.add(Arm.bbList1Card);
		cards.add(Arm.bbList2Card);
		cards.add(Arm.bbList3Card);
		cards.add(Arm.bbList4Card);
		cards.add(Arm.bbList5Card);
		FinalData fd = FinalDataTable.getData("Equip");
		for (int k = 0; k < vice.length; k++) {
			for (int sid : fd.itemsSID) {
				// Cards are collected before the mercenaries of the same subtype, because each
				// mercenary takes the first card of its subtype as actID. A subtype with a
				// mercenary row needs at least one card row.
				if (fd.getTabDataInt(sid, "SubTypes") == vice[k] && fd.getTabDataInt(sid, "Type") == Arm.TYPE_MAIN_YBK) {
					cards.get(k).add(new int[] { sid });
				}
			}
			for (int sid : fd.itemsSID) {
				if (fd.getTabDataInt(sid, "SubTypes") == vice[k] && fd.getTabDataInt(sid, "Type") == Arm.TYPE_MAIN_YB) {
					Arm a = new Arm(sid);
					a.activation = Arm.ACTIVATION_NO;
					a.actID = cards.get(k).get(0)[0];
					// Skills follow the subtype order: the first subtype gets 400, the fifth 404.
					a.skillID = 400 + k;
					Arm.bbList.add(a);
				}
			}
		}
		for (RoleData rd : RoleData.roleDataList) {
			// Every hero and the main role share one list object, so a change to one mercenary
			// shows for all of them.
			rd.bbList = Arm.bbList;
		}
		role.bbList = Arm.bbList;
	}

	/** 运行全局脚本: 一次一个, 运行完移除 */
	public static void RunGlobalScript() {
		if (!vScript.isEmpty()) {
			// Runs only the head script. When it stops running it is removed, and the next script
			// starts on the following frame.
			Plays p = vScript.get(0);
			ins.NpcScriptRun(p);
			if (p.scriptState != Animation.Script_RUN) {
				vScript.remove(p);
			}
		}
	}

	public void Script_SetNpcLocal(float x, float y) {
		map.setEye(x, y, 10);
	}

	/** 加载 (并缓存) 脚本, 全路径; 文件不存在或有错时返回 null */
	public static Script LoadStaticScript(String path) {
		// Only successfully parsed scripts are cached. A missing or broken file is read and
		// reported again on every call.
		Script s = scriptCache.get(path);
		if (s == null) {
			byte[] b = getInToByte(LoadRes(path));
			if (b == null) {
				System.out.println("无脚本:" + path);
				return null;
			}
			try {
				s = new Script(path, new String(b, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				System.out.println("脚本错误:" + e.getMessage());
				return null;
			}
			scriptCache.put(path, s);
		}
		return s;
	}

	public static void InitStaticScript(String name) {
		// A bare name becomes script/<name>.ms. Anything containing '/' is taken as a full path.
		LoadStaticScript(name.indexOf('/') == -1 ? Script_PATH + "/" + name + ".ms" : name);
	}

	/** 运行全路径的场景脚本 */
	public static void LoadScript(String path) {
		// Each call makes its own hidden sprite starting at block 0, so the same script can be
		// queued twice and will run twice in turn.
		Script s = LoadStaticScript(path);
		if (s != null) {
			Plays p = new Plays();
			p.scriptName = path;
			p.scriptList = s;
			p.StartScript(0);
			vScript.add(p);
		}
	}

	/** 运行场景脚本, 路径相对 Script_PATH ("/名.ms") */
	public static void Script_LoadScript(String name) {
		// The name must start with '/': "/start.ms" loads script/start.ms.
		LoadScript(Script_PATH + name);
	}

	public static String GetStringParam(String[] command, int idx) {
		// A missing argument gives null, which GetIntParam turns into 0.
		return command != null && idx < command.length ? command[idx] : null;
	}

	/** 参数 idx 按表达式求值 (见 Script 的说明) */
	public static int GetIntParam(String[] command, int idx, Plays npc) {
		// Evaluates strictly left to right, with no operator precedence: "2+3*4" gives (2+3)*4 =
		// 20. A sign right after an operator, or at the start, stays part of the term, so "5*-2"
		// gives -10. Division truncates, and dividing by 0 gives 0.
		String s = GetStringParam(command, idx);
		if (s == null || s.length() == 0) {
			return 0;
		}
		int v = 0, start = 0;
		char op = '+';
		for (int i = 1; i <= s.length(); i++) {
			if (i == s.length() || "+-*/".indexOf(s.charAt(i)) != -1 && "+-*/".indexOf(s.charAt(i - 1)) == -1) {
				int t = GetTerm(s.substring(start, i).trim(), npc);
				switch (op) {
				case '+':
					v += t;
					break;
				case '-':
					v -= t;
					break;
				case '*':
					v *= t;
					break;
				default:
					v = t == 0 ? 0 : v / t;
					break;
				}
				if (i < s.length()) {
					op = s.charAt(i);
					start = i + 1;
				}
			}
		}
		return v;
	}

	private static int GetTerm(String t, Plays npc) {
		// The prefix picks the source: $ is a value, % a state, @ a sprite field, # a game value.
		// Anything else is read as a number.
		if (t.length() == 0) {
			return 0;
		}
		switch (t.charAt(0)) {
		case '$':
			return GetValue(t.substring(1));
		case '%':
			return GetState(t.substring(1));
		case '@':
			return GetNpcValue(npc, t.substring(1));
		case '#':
			return GetGameValue(t.substring(1));
		default:
			return ToInt(t);
		}
	}

	/** 精灵自身的值 */
	public static int GetNpcValue(Plays npc, String name) {
		// With no sprite every field reads 0. Unknown names also give 0, so a misspelled field
		// name is not reported.
		if (npc == null) {
			return 0;
		}
		switch (name) {
		case "pointID":
			return npc.menu != null ? npc.menu.pointID : 0;
		case "cell":
			return ListCell(npc.menu);
		case "state":
			return npc.spriteState;
		case "action":
			return npc.DrawID;
		case "tab":
			return (int) npc.objx;
		case "x":
			return (int) npc.mapx;
		case "y":
			return (int) npc.mapy;
		case "hp":
			return npc.warSx.getHp();
		case "dir":
			return npc.dir_lr;
		case "ctrl":
			return npc.ctrlType;
		case "tx":
			return (int) npc.getZX();
		case "ty":
			return (int) npc.getZY();
		case "dist":
			return (int) Abs(npc.mapx - npc.getZX());
		case "ydist":
			return (int) Abs(npc.mapy - npc.getZY());
		case "side":
			return npc.mapx < npc.getZX() ? 0 : 1;
		case "aiWait":
			// "aiWait" is a new random number from aiTimeMaxA up to aiTimeMaxB each time it is
			// read, not a stored value.
			return GetRandom(npc.aiTimeMaxA, npc.aiTimeMaxB);
		default:
			return 0;
		}
	}

	/** 菜单显示的游戏数值 */
	public static int GetGameValue(String name) {
		// Unknown names give 0. "typeTT" gives -1 when no level is current, so scripts can tell
		// that apart from type 0.
		switch (name) {
		case "draws":
			return luckDrawA.GetValue();
		case "missions":
			return MissionDay.missionNum.GetValue();
		case "buyPower":
			return BuyNumPower.GetValue();
		case "buyMission":
			return BuyNumMissionDay.GetValue();
		case "buyMax":
			return BUYNUMMAX;
		case "vipSel":
			return Vip.selectVip;
		case "level":
			return level.GetValue();
		case "vip":
			return vip.GetValue();
		case "power":
			return RoleData.GetAllAttack();
		case "mapState":
			return MapEvent.mapState;
		case "zone":
			return selectLevelZID;
		case "zones":
			return selectLevelLMAX;
		case "levelID":
			return GameLevels.currentGamelevel == null ? 0 : GameLevels.currentGamelevel.ID;
		case "typeTT":
			return GameLevels.currentGamelevel == null ? -1 : GameLevels.currentGamelevel.typeTT;
		case "bossID":
			return GameLevels.data.GetValue(GameLevels.getID(selectLevelWID, selectLevelLID), 30);
		case "rounds":
			// Reports the round count as roundMax + 1.
			return MapEvent.roundMax + 1;
		case "story":
			return fn == null ? 0 : fn.story1;
		case "combo":
			return role == null ? 0 : role.batterNum;
		case "hitBFB":
			return role == null ? 0 : role.hitBFB;
		case "levelState":
			return GameLevels.getLevelNorState();
		case "wid":
			return selectLevelWID;
		case "lid":
			return selectLevelLID;
		case "chapters":
			return GameLevelsWorld.listWorlds.size();
		case "floor":
			return GameLevels.getLevelNNNState();
		case "mgMoves":
			return miniGameB.GetValue() - miniGameOK.GetValue();
		case "mgScore":
			return miniGameScore.GetValue();
		case "arenaNum":
			return arenaNum.GetValue();
		default:
			return 0;
		}
	}

	/**
	 * Two-character operators come first. Otherwise "a>=b" would match ">" and the right side
	 * would start with "=".
	 */
	private static final String[] OPS = { "==", "!=", ">=", "<=", ">", "<" };

	/** 条件比较符在 OPS 中的序号, 没有返回 -1 */
	public static int GetOpIndex(String s) {
		if (s == null) {
			return -1;
		}
		for (int i = 0; i < OPS.length; i++) {
			if (s.indexOf(OPS[i]) != -1) {
				return i;
			}
		}
		return -1;
	}

	/** command[1] 的条件: a op b, 用 && 或 || 连接 */
	public static boolean GetIF(String[] command, Plays npc) {
		// "||" is split before "&&", so "&&" binds tighter: "a||b&&c" is a, or b and c. Brackets
		// are not supported.
		String s = GetStringParam(command, 1);
		if (s == null) {
			return false;
		}
		if (s.indexOf("||") != -1) {
			for (String t : s.split("\\|\\|")) {
				// Each part is wrapped as element 1 of a new array, because the parser always
				// reads its condition from index 1.
				if (GetIF(new String[] { "000", t }, npc)) {
					return true;
				}
			}
			return false;
		}
		if (s.indexOf("&&") != -1) {
			for (String t : s.split("&&")) {
				if (!GetIF(new String[] { "000", t }, npc)) {
					return false;
				}
			}
			return true;
		}
		int op = GetOpIndex(s);
		if (op == -1) {
			// Without a comparison the condition is true when the expression is non-zero, so
			// "IF,$flag" tests the flag.
			return GetIntParam(command, 1, npc) != 0;
		}
		int at = s.indexOf(OPS[op]);
		// Each side is a full expression, so "$a+1>=%b" compares $a+1 with %b.
		int a = GetIntParam(new String[] { "000", s.substring(0, at) }, 1, npc);
		int b = GetIntParam(new String[] { "000", s.substring(at + OPS[op].length()) }, 1, npc);
		switch (op) {
		case 0:
			return a == b;
		case 1:
			return a != b;
		case 2:
			return a >= b;
		case 3:
			return a <= b;
		case 4:
			return a > b;
		default:
			return a < b;
		}
	}

	public static void SetValues(String key, int value) {
		values.put(key, value);
	}

	public static int GetValue(String key) {
		Integer v = values.get(key);
		// Unset keys read as 0, so scripts need no setup before the first test.
		return v == null ? 0 : v;
	}

	public static void SetState(String key, int value) {
		states.put(key, value);
	}

	public static int GetState(String key) {
		Integer v = states.get(key);
		return v == null ? 0 : v;
	}

	/** 关卡刷怪 (MapEvent) */
	public static void Script_AddNpc(MapEvent e) {
		// Spawns a level monster with the event's type, facing and round. CountNpc counts live
		// monsters per round using that round.
		Plays p = Script_AddNpc(e.npcid, e.nx, e.ny, 0, 0, 0, 0, e.npctype2);
		p.dir_lr = e.way;
		p.round = e.round;
	}

	public static Plays Script_AddNpc(int npcId, float x, float y, int p4, int p5, int p6, int p7, int npcType2) {
		// x and y are copied into the screen, map and old positions, so a new sprite does not
		// appear to move on its first frame.
		Plays p = new Plays(npcId);
		p.x = p.mapx = p.oldx = x;
		p.y = p.mapy = p.oldy = y;
		p.npcType2 = npcType2;
		p.SetType2(npcType2);
		SpriteAdd(p);
		return p;
	}

	/** 命令 57: 建立一个运行脚本的精灵 (不加入场景) */
	public static Plays Script_AddNpc2(String name, float x, float y, int dir, String act, String script, int p7, int p8,
			int p9, int p10, Plays owner, int p12, boolean p13, int p14) {
		// Builds the sprite but does not add it to the scene. Command 57 adds it with SpriteAdd.
		Plays p = new Plays();
		p.npcName = name;
		p.x = p.mapx = p.oldx = x;
		p.y = p.mapy = p.oldy = y;
		p.dir_lr = dir;
		p.srcnpc = owner;
		p.isdd = false;
		p.hero = new Hero(-1);
		// 图片: 有这个名字的 Spine 就用 Spine (能打中别人), 否则是 .act
		if (act != null && act.length() > 1) {
			// A Spine file named after act is preferred. Otherwise the name is loaded as
			// /<act>.act. A name of one character or less loads no picture.
			if (Gdx.files.internal(PicLoad.PATH + act + ".json").exists()) {
				p.InitSpine(act);
			} else {
				p.InitAni("/" + act + ".act", Pic.TYPE_TMP);
			}
		}
		// The script starts at block 0 straight away, so it runs on the first frame after the
		// sprite joins vSprite.
		if (script != null && script.length() > 0) {
			p.initScript(script);
			p.StartScript(0);
		}
		return p;
	}

	public static void ShowMessage(String text) {
		Message.msgList.add(text);
	}

	// 精灵、地图、战斗 ////////////////////////////////////////////////////
	public static ArrayList<Animation> vSprite = new ArrayList<Animation>();
	public static MapData map = new MapData();
	public static Plays role, transPlays, pkrole, hpNpc, hpBoss;
	public static TouchGameController touchGameP1 = new TouchGameController();
	public static final int BREAKCOLORTIMEMAX = 20, ATTACKNUMTIME = 40;
	public static int breakColorTime = -1, breakColotType, killSkillNum, npcType1Num, npcType3Num, moneyImgID,
			ShadowNumMax = 5, soul;
	public static ArrayList<AttackNum> attackNumList = new ArrayList<AttackNum>();
	public static ArrayList<Point> doorList = new ArrayList<Point>();

	/** 死亡处理 (每帧可能被多次调用) */
	public void KillNpc(Plays p) {
		// Guarded by isDead, so achievements and losses are counted once even if several hits land
		// in the same frame.
		if (p.isDead) {
			return;
		}
		p.isDead = true;
		p.actState = Plays.STATE_FALL;
		switch (p.npcType) {
		case 0:
			Achieve.killRole++;
			// A hero gets a revive timer. Monsters and towers get none.
			p.timeRelift = Plays.TIMERELIFTS;
			break;
		case 1:
			if (p.npcType2 == Animation.TYPE2_BOSS) {
				Achieve.killBoss++;
			} else if (p.hero != null && p.hero.SubTypes > 201) {
				Achieve.killNpc2++;
			} else {
				Achieve.killNpc++;
			}
			break;
		case 3:
			// 水晶塔模式: 守的主塔被毁即失败 (英雄倒下会复活)
			if ((p.npcType2 == Animation.TYPE2_TR_MAX || p.npcType2 == Animation.TYPE2_TN_MAX) && !MapEvent.mapIsOK) {
				MapEvent.mapIsOK = true;
				MapEvent.levelLost();
			}
			break;
		}
	}

	public static void SpriteAdd(Animation a) {
		// Adding a sprite that is already present does nothing, so scripts may call SpriteAdd more
		// than once.
		if (!vSprite.contains(a)) {
			vSprite.add(a);
		}
	}

	public static void KillAllNpc() {
		for (Animation a : vSprite) {
			// Walks the live list directly; it only changes hp and flags and never adds or removes
			// entries.
			if (a.tp == ServerSprite.TP_SPRITE && a.npcType == 1) {
				Plays p = (Plays) a;
				p.warSx.setHp(0);
				ins.KillNpc(p);
			}
		}
	}

	/** 满血复活 */
	public static void Hpmp(Plays p) {
		// Also resets the revive timer and the alpha and restarts the action, so a fallen hero
		// stands up fully visible.
		p.warSx.setHp(p.warSx.getHpMax());
		p.warSx.mp = p.warSx.mpMax;
		p.isDead = false;
		p.timeRelift = 0;
		p.frameAlp = 100;
		p.ResetAction();
	}

	/** 切换出战英雄 */
	public static void TransRoleHot() {
		// Does nothing while no reserve hero exists or either hero is dead.
		if (transPlays == null || transPlays.isDead || role.isDead) {
			return;
		}
		Plays p = role;
		role = transPlays;
		transPlays = p;
		transPlays.ctrlType = Plays.CTRL_AI;
		// The old hero becomes AI-controlled. The new one is AI only when auto-fight is on, and
		// otherwise follows the player.
		role.ctrlType = TouchGameController.autoFight == TouchGameController.AUTOFIGHT_YES ? Plays.CTRL_AI : Plays.CTRL_SERVER;
		// Held touches on the old controller are released first, so no direction stays pressed
		// after the swap.
		touchGameP1.ReleasedTouchAll();
		touchGameP1 = new TouchGameController("touchui", role);
		touchGameP1.initMap(map);
		map.setEyeC(role, 30);
	}

	public static void AddAttackNum(int type, float x, float y, int num, int aniID, int aniIDX, float arc) {
		AttackNum an = new AttackNum(type, x, y, num, aniID, 0, aniIDX, arc, 0);
		attackNumList.add(an);
	}

	private static void DrawAttackNum(GraphicsJava g) {
		for (AttackNum an : attackNumList) {
			switch (an.type) {
			case 0:
			case 2:
				if (an.aniIDX < NumImg.numList.size()) {
					// Damage numbers fade as they age: alpha 100 - ta*2 goes from 100 to 20 by
					// frame 40. Type 2 is prefixed with "+". A number whose font index is out of
					// range is not drawn.
					NumImg.DrawImageNum(g, (an.type == 2 ? "+" : "") + an.num, an.x + map.x, an.y + map.y + an.offy,
							an.aniIDX, GraphicsJava.LOCAL_C, 100 - an.ta * 2);
				}
				break;
			default:
				if (effectImg != null) {
					effectImg.frameRot = an.arc;
					effectImg.DrawAnimation(g, an.x + map.x, an.y + map.y, an.aniID, GraphicsJava.TRANS_NONE, an.ta);
					effectImg.frameRot = 0;
				}
				break;
			}
		}
	}

	public static void AddDoor(int x, int y, int type) {
		doorList.add(new Point(x, y));
	}

	private static void DrawDoor(GraphicsJava g) {
		// Doors are drawn only once their Spine sprite is loaded.
		if (gogogoDoor != null) {
			for (Point p : doorList) {
				gogogoDoor.DrawSpire(p.x + map.x, p.y + map.y, false);
			}
		}
	}

	public static Plays addNpcTT(int npcId, float x, float y, Plays owner, int atkType, int p6, int npcType2) {
		Plays p = Script_AddNpc(npcId, x, y, 0, 0, 0, 0, npcType2);
		p.defActType = atkType;
		p.objnpc = owner;
		return p;
	}

	/** 地图掉落物品 */
	public static void ArmDown(int armId, float x, float y, int type) {
		Praticle t = new Praticle();
		t.mapx = t.x = x;
		t.mapy = t.y = y;
		t.Init(armId, type);
		SpriteAdd(t);
	}

	public static void SpriteDown(int idx, float x, float y, int fy, String aniName) {
	}

	public static boolean CheckMoveNpc(Plays p, int dir) {
		// A sprite flagged sufferMoveColl always passes. Other sprites are checked at their
		// current speed.
		return p.sufferMoveColl || CheckNpcMove(p.mapx, p.mapy, p.GetSpeedS(), dir);
	}

	public static boolean CheckNpcMove(Plays p, int dir, float speed) {
		return p.sufferMoveColl || CheckNpcMove(p.mapx, p.mapy, speed, dir);
	}

	public static boolean CheckNpcMove(float x, float y, float speed, int dir) {
		// The controller's map is set on every call, so collision always uses the current map even
		// after a controller swap.
		touchGameP1.initMap(map);
		return touchGameP1.CheckNpcMove(x, y, speed, dir);
	}

	public static boolean IsSpriteAtScreen(Animation a) {
		float x = a.mapx + map.x, y = a.mapy + map.y;
		// Counts as on screen with a margin of 100 pixels on three sides and 200 at the bottom.
		return x > -100 && x < GameWidth + 100 && y > -100 && y < GameHeight + 200;
	}

	/** 以当前速度移动 (方向 0 下 1 上 2 右 3 左) */
	public static void MoveMapAndRole(Plays p, int dir, boolean checkColl) {
		float sp = p.GetSpeedS();
		// With checkColl set, a blocked move leaves the position unchanged. The step is the
		// sprite's speed for the current frame.
		if (checkColl && !CheckNpcMove(p, dir, sp)) {
			return;
		}
		switch (dir) {
		case 0:
			p.mapy += sp;
			break;
		case 1:
			p.mapy -= sp;
			break;
		case 2:
			p.mapx += sp;
			break;
		case 3:
			p.mapx -= sp;
			break;
		}
	}

	public static void ScreenMove(float x, float y, int speed, int type) {
		map.setEye(x, y, speed);
	}

	public static void ScreenShakes(int times, int offset) {
		map.shakeNum = times;
		map.shakeOffSet = offset;
		map.shakeTime = MapData.SHAKETIMEMAX;
	}

	/** 全屏闪: 类型, 时长, 颜色 */
	public static void SetScreenBreak(int type, int time, int color) {
		breakColotType = type;
		// Starts the red flash that run() and paint() fade out over BREAKCOLORTIMEMAX frames.
		breakColorTime = 0;
	}

	/** 统计存活的怪物、召唤物与英雄 */
	private static void CountNpc() {
		// Dead and removed sprites are not counted. The monster total drives the zone-clear check
		// in run(), and the count for the current round goes to MapEvent.
		int n1 = 0, n3 = 0, round = 0, roles = 0;
		for (Animation a : vSprite) {
			if (a.tp == ServerSprite.TP_SPRITE) {
				Plays p = (Plays) a;
				if (p.isDead || p.isDell) {
					continue;
				}
				switch (p.npcType) {
				case 0:
					roles++;
					break;
				case 1:
					n1++;
					if (p.round == MapEvent.mapRound) {
						round++;
					}
					break;
				case 3:
					n3++;
					break;
				}
			}
		}
		npcType1Num = n1;
		npcType3Num = n3;
		MapEvent.mapRoundNpcNum = round;
		MapEvent.mapRoleNum = roles;
	}

	// 经济、计数 ///////////////////////////////////////////////////////////
	/** 货币与计数; 新玩家的初始值 */
	public static IntValue arenaNum = new IntValue(), arenaNumMax = new IntValue(), BossGameNumMax = new IntValue(3),
			BuyNumArena = new IntValue(), BuyNumBoss = new IntValue(), BuyNumgetYB1 = new IntValue(),
			BuyNumMissionDay = new IntValue(), costDiamond = new IntValue(100), costGold = new IntValue(1000),
			costStamina = new IntValue(100), ExGameNumMax = new IntValue(3), exp = new IntValue(), expMax = new IntValue(),
			expYB = new IntValue(), expYBSK = new IntValue(), getHCYBValueMax = new IntValue(1),
			getYB1Value = new IntValue(), getYB1ValueMax = new IntValue(5), getYB1ValueMoney = new IntValue(),
			getYB1ValueMoneyMax = new IntValue(5), honor = new IntValue(), level = new IntValue(),
			luckDrawA = new IntValue(), luckDrawAMax = new IntValue(20), luckDrawBMax = new IntValue(600),
			mc1 = new IntValue(), mc1get = new IntValue(), mc2 = new IntValue(), mc2get = new IntValue(),
			mc3 = new IntValue(), mc3get = new IntValue(), miniGameA = new IntValue(), miniGameB = new IntValue(),
			miniGameOK = new IntValue(), miniGameScore = new IntValue(), powMax = new IntValue(100),
			prestige = new IntValue(), skillExp = new IntValue(), vip = new IntValue();
	/**
	 * The daily limit for each kind of purchase in command 80.
	 */
	public static final int BUYNUMMAX = 10, ISSHOWBUY_NO = 0;
	/**
	 * tmp2 and tmp3 hand values to GameSYSCount.resetType (see command 80).
	 */
	public static int isShowBuy = ISSHOWBUY_NO, SDcount, tmp2, tmp3;
	public static GameTimes luckDrawTime = new GameTimes(), SDtime = new GameTimes();
	public static Arm goods, goodsArmList, goodsArmRole, getYB;
	public static Skill getSK;
	public static ArrayList<Arm> vGoodsAllList = new ArrayList<Arm>();
	public static ArrayList<Arm> vGoodsBuy = new ArrayList<Arm>();
	public static String VIPSTR = "VIP";

	/** 提示: 1 金钱不足 11 元宝不足 12 已达角色等级 13 英雄未激活 */
	public static void GameToMsg(int code) {
		switch (code) {
		case 1:
			SoftMessage.AddMessage("金钱不足!");
			break;
		case 11:
			SoftMessage.AddMessage("元宝不足!");
			break;
		case 12:
			SoftMessage.AddMessage("已达到角色等级上限!");
			break;
		case 13:
			SoftMessage.AddMessage("英雄未激活!");
			break;
		}
	}

	public static int GetNextLevelExp(int level) {
		return Exp.GetNextExp(level);
	}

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
	public static int Abs(int v) {
		return v < 0 ? -v : v;
	}

	public static float Abs(float v) {
		return v < 0 ? -v : v;
	}

	public static boolean Collision(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
		return MyUtil.Collision(x1, y1, w1, h1, x2, y2, w2, h2);
	}

	/** 两矩形相交时返回相交区的中心, 否则 null */
	public static Point CollisionPoint(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
		if (!Collision(x1, y1, w1, h1, x2, y2, w2, h2)) {
			return null;
		}
		// The overlap's edges are the inner edges of the two rectangles. Boxes (0,0,10,10) and
		// (5,5,10,10) overlap from 5 to 10 on each axis, so the result is (7.5, 7.5).
		float l = Math.max(x1, x2), r = Math.min(x1 + w1, x2 + w2);
		float t = Math.max(y1, y2), b = Math.min(y1 + h1, y2 + h2);
		return new Point((l + r) / 2, (t + b) / 2);
	}

	public static String getFloatN1(float v) {
		return String.format("%.1f", v);
	}

	public static String getFloatN2(float v) {
		return String.format("%.2f", v);
	}

	public static int GetLoadIndex(int a, int b, int max) {
		// Scales a to max in long arithmetic so large totals do not overflow. a = 3, b = 4, max =
		// 100 gives 75, and b = 0 gives 0.
		return b == 0 ? 0 : (int) ((long) a * max / b);
	}

	public static int GetNumCent(int value, int percent) {
		// Truncates toward zero: 7 at 50 percent gives 3.
		return (int) ((long) value * percent / 100);
	}

	public static float GetNumCent(float value, float percent) {
		return value * percent / 100;
	}

	/** [min, max) 的随机整数; max <= min 时在两者之间 */
	public static int GetRandom(int min, int max) {
		// Equal bounds return min. Swapped bounds still work: GetRandom(5, 2) returns 2, 3 or 4.
		if (max == min) {
			return min;
		}
		if (max < min) {
			return max + rnd.nextInt(min - max);
		}
		return min + rnd.nextInt(max - min);
	}

	public static float GetRandomF(float min, float max) {
		return min + rnd.nextFloat() * (max - min);
	}

	/** 按字符拆分, 保留空项; null 返回 null */
	public static String[] GetStrings(String s, char sep) {
		// Empty parts are kept: "a;;b" gives {"a", "", "b"}, and an empty string gives one empty
		// element.
		if (s == null) {
			return null;
		}
		ArrayList<String> out = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i <= s.length(); i++) {
			if (i == s.length() || s.charAt(i) == sep) {
				out.add(s.substring(start, i));
				start = i + 1;
			}
		}
		return out.toArray(new String[out.size()]);
	}

	public static String[] GetStrings(String s, int width) {
		return GetStrings(s, width, '|', fontW);
	}

	/** 折行: 遇 sep 或宽度超过 width 时换行; 各行连起来等于去掉 sep 的原文 */
	public static String[] GetStrings(String s, int width, char sep, int fontSize) {
		// A line breaks before the character that would push it past width. A single character
		// wider than width still gets a line of its own, so the loop always moves forward. A null
		// text gives one empty line.
		ArrayList<String> out = new ArrayList<String>();
		if (s == null) {
			s = "";
		}
		StringBuilder line = new StringBuilder();
		int w = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == sep) {
				out.add(line.toString());
				line.setLength(0);
				w = 0;
				continue;
			}
			int cw = CharWidth(c, fontSize);
			if (w + cw > width && line.length() > 0) {
				out.add(line.toString());
				line.setLength(0);
				w = 0;
			}
			line.append(c);
			w += cw;
		}
		out.add(line.toString());
		return out.toArray(new String[out.size()]);
	}

	public static boolean isInter(String s) {
		return s != null && s.matches("-?\\d+");
	}

	public static String SayReset(String s, char c) {
		return s.replace(String.valueOf(c), "");
	}

	/** 空为 0; 非数字文本返回 Integer.MIN_VALUE (表头行不会和 sid 0 混淆) */
	public static int ToInt(String s) {
		// Leading and trailing spaces are ignored.
		if (s == null) {
			return 0;
		}
		s = s.trim();
		if (s.length() == 0) {
			return 0;
		}
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return Integer.MIN_VALUE;
		}
	}
}
