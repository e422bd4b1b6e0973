/*
 * Starts a GameServer on a free port once for the class and points MyHttpServer.base at it, then
 * drives the arena, ranking, message board and server pack screens against it. Answers come back
 * on background threads and are handed to the game thread, so tests wait with until, which checks
 * on the GL thread between frames. The offline test points base at port 1 for its run to make the
 * connection fail, and points it back before asserting.
 */
package lx.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import lx.game.net.GameServer;
import lx.game.net.MyHttpServer;
import lx.game.ui.GameTextArea;

/** 在线部分: 服务器替身在本进程的空闲端口上, 设置 MyHttpServer.base 指向它 */
class OnlineTest {
	static GameServer server;
	/**
	 * Read when the class loads, before up changes it, so down can restore it.
	 */
	static String oldBase = MyHttpServer.base;

	@BeforeAll
	static void up() throws Exception {
		// Port 0 lets the server take a free port, which port() reports.
		server = new GameServer(0);
		MyHttpServer.base = "http://127.0.0.1:" + server.port();
	}

	@AfterAll
	static void down() {
		server.stop();
		MyHttpServer.base = oldBase;
	}

	/** 跑帧直到条件成立 (回答由后台线程交给游戏线程) */
	static void until(BooleanSupplier c) {
		// Up to 200 rounds of one frame plus 10 ms; the condition is read on the GL thread, and an
		// AssertionError follows if it never holds.
		for (int i = 0; i < 200; i++) {
			if (GdxTestSupport.onGL(() -> c.getAsBoolean())) {
				return;
			}
			GdxTestSupport.runFrames(1);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
		throw new AssertionError("no answer");
	}

	@AfterEach
	void back() {
		GdxTestSupport.leave();
	}

	@Test
	void arenaOpponentsFromTheServerAndAWonPkRaisesTheRank() {
		DailySystemsTest.open(4, 340, 290, "arena");
		// Four opponents and userServer 1 show the server answered.
		until(() -> Arena.list.size() == 4 && Win.userServer == 1);
		GdxTestSupport.onGL(() -> {
			assertEquals(8, Win.userLevelB, "a new player is last after the 8 bots");
			assertEquals("巨灵神", Arena.list.get(3).name);
			// Five attempts, and pkrole cleared so the later wait sees the new opponent appear.
			Win.arenaNum.SetValueTo(5);
			Win.pkrole = null;
			DailySystemsTest.tap(1080, 300);
			assertEquals("巨灵神", Arena.getPK().name);
			GdxTestSupport.frames(2);
			DailySystemsTest.tap(910, 642);
		});
		until(() -> Win.state == 2 && Win.pkrole != null);
		GdxTestSupport.onGL(() -> {
			assertEquals(600, Win.pkrole.warSx.hpMax, "the AI copy has the opponent's stats");
			// Starting the fight used one attempt: 5 to 4.
			assertEquals(4, Win.arenaNum.GetValue());
			Win.pkrole.warSx.setHp(0);
			// Killing the AI copy wins; rank value 7 is shown as place 8, so the place shown is
			// the value plus one.
			Win.ins.KillNpc(Win.pkrole);
		});
		until(() -> Win.userLevelB == 7);
		GdxTestSupport.onGL(() -> {
			assertTrue(GdxTestSupport.said("排行升至第8名"));
			// Asks the server again for the arena data, which brings the battle log.
			lx.game.net.MyHttpServer.arena();
		});
		until(() -> Arena.listPkSave.size() == 1);
		assertTrue(Arena.listPkSave.get(0).okTxt.contains("胜利"), "battle log");
	}

	@Test
	void withoutTheServerTheGameSaysSoAndTheArenaFallsBack() {
		GdxTestSupport.boot();
		// Port 1 on loopback has no server, so the request fails.
		MyHttpServer.base = "http://127.0.0.1:1";
		GdxTestSupport.onGL(() -> {
			SoftMessage.msgList.clear();
			Win.RunCommand(Win.role, new String[] { "220" }, 220);
		});
		until(() -> GdxTestSupport.said("服务器:无法连接!") && Arena.list.size() == 4);
		// base is restored before asserting so a failed check cannot leave it pointing at port 1.
		MyHttpServer.base = "http://127.0.0.1:" + server.port();
		GdxTestSupport.onGL(() -> {
			assertEquals(MyHttpServer.NO_LINK, Win.userServer);
			// The fallback list's first entry carries the player's own id.
			assertEquals(Win.userID, Arena.list.get(0).idx, "Arena.getRandUser opponents");
			Win.RunCommand(Win.role, new String[] { "227" }, 227);
			assertTrue(GdxTestSupport.said("服务器:无法连接!"), "no rank reward offline");
		});
	}

	@Test
	void rankingBoardsListUploadedPlayersAndTheDailyRankReward() {
		DailySystemsTest.open(4, 940, 180, "rank");
		until(() -> Ranking.listLevel.size() > 8);
		GdxTestSupport.onGL(() -> {
			boolean me = false;
			for (UserData u : Ranking.listPower) {
				me |= u.idx.equals(Win.userID);
			}
			assertTrue(me, "my upload is on the boards");
			DailySystemsTest.tap(170, 245);
			assertEquals("0", Win.rankType);
			DailySystemsTest.tap(600, 120);
			assertEquals(Ranking.listPower.get(0), Ranking.seeUserData, "view a player");
			DailySystemsTest.tap(70, 34);
			// Clears today's claim so the first tap pays and the second is refused.
			Ranking.resetGetRankBounds();
			int gold = Win.costGold.GetValue();
			DailySystemsTest.tap(1160, 642);
			assertTrue(Win.costGold.GetValue() > gold);
			DailySystemsTest.tap(1160, 642);
			assertTrue(GdxTestSupport.said("今日已领取!"));
		});
	}

	@Test
	void messageBoardShowsAPostedMessage() throws Exception {
		DailySystemsTest.open(4, 640, 180, "bbs");
		// Posts through the text input listener as if typed.
		GdxTestSupport.onGL(() -> GameTextArea.ins.textInputListener.input("大家好"));
		// The list field is private, so it is read by reflection.
		java.lang.reflect.Field f = GameTextArea.class.getDeclaredField("list");
		f.setAccessible(true);
		until(() -> {
			try {
				ArrayList<?> l = (ArrayList<?>) f.get(GameTextArea.ins);
				// The posted line has a prefix before ": 大家好".
				return l.size() == 1 && ((ColorFont) l.get(0)).strValue.endsWith(": 大家好");
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	void serverPacksAreClaimedOnceAndGiftCodeAndNotice() {
		DailySystemsTest.open(3, 940, 290, "serverpack");
		until(() -> Welfare.listServerPackList.size() == 2);
		GdxTestSupport.onGL(() -> {
			int gold = Win.costGold.GetValue();
			// Claiming pack 1 gives 2000 gold once; a second tap changes nothing.
			DailySystemsTest.tap(960, 165);
			assertEquals(gold + 2000, Win.costGold.GetValue());
			assertTrue(Welfare.isGetServerID(1));
			DailySystemsTest.tap(960, 165);
			assertEquals(gold + 2000, Win.costGold.GetValue(), "once");
			// The same code is sent twice, and the wait below needs the invalid-or-used message
			// and a notice.
			MyHttpServer.code("DNTG2024");
			MyHttpServer.code("DNTG2024");
			DailySystemsTest.tap(580, 642);
		});
		until(() -> GdxTestSupport.said("激活码无效或已使用!") && !Info.infoList.isEmpty());
		GdxTestSupport.onGL(() -> assertNotNull(Menu.GetUIMenu("serverpack")));
	}
}
