/*
 * Plays the challenge and match-three screens like a player would. DailySystemsTest.open and tap
 * press hub and menu buttons by screen position, GdxTestSupport.frames and runFrames advance the
 * game, and FightTest helpers skip the story and clear waves. Tests that need daily tries reset
 * them through GameSYSCount first. GdxTestSupport.leave runs after every test.
 */
package lx.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lx.game.minigame.XXLGame;

/** 挑战与小游戏: 主界面主城页的 挑战 / 小游戏 按钮, 界面上的格子与按钮, 游戏自己的战斗与消消乐 */
class ChallengeTest {
	@AfterEach
	void back() {
		GdxTestSupport.leave();
	}

	/** 挑战界面的第 p 页: 1 神仙打架 2 十万天兵 3 破塔天王 */
	static void page(int p) {
		DailySystemsTest.open(0, 640, 180, "challenge");
		// Tab buttons sit at x = 40 + 300p on y 332; for example, page 3 is at (940, 332). The 15
		// frames let the new page settle before its cells are pressed.
		GdxTestSupport.onGL(() -> DailySystemsTest.tap(40 + 300 * p, 332));
		GdxTestSupport.runFrames(15);
	}

	static Plays tower() {
		// Returns the first living sprite with npcID 81, which the monster challenge treats as the
		// crystal tower it must defend.
		for (Animation a : Win.vSprite) {
			if (a.npcID == 81 && !((Plays) a).isDead) {
				return (Plays) a;
			}
		}
		return null;
	}

	@Test
	void bossChallengeIsEnteredFromTheHubAndWon() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			GameSYSCount.resetTJ();
			// Rerolls the offer, granting a refresh each time, until at least one offered boss has
			// useRoleLevel no more than one above the hero's level, so the fight below can be
			// entered.
			while (GameLevels.listBOSS1rnd.stream().allMatch(b -> b.useRoleLevel > Win.level.GetValue() + 1)) {
				GameLevels.BOSSRanValue.SetValueTo(1);
				GameLevels.getBOSS1rnd();
			}
		});
		page(1);
		GdxTestSupport.onGL(() -> {
			int cell = 0;
			// Picks the first such boss; its button is at x = 380 + 260 * cell, so cell 2 is at
			// (900, 300).
			while (GameLevels.listBOSS1rnd.get(cell).useRoleLevel > Win.level.GetValue() + 1) {
				cell++;
			}
			int tries = GameLevels.BOSSValue.GetValue(), gold = Win.costGold.GetValue();
			DailySystemsTest.tap(380 + 260 * cell, 300);
			FightTest.skipStory();
			assertEquals(2, Win.state, "the boss fight starts");
			assertEquals(GameLevels.listBOSS1rnd.get(cell), GameLevels.currentGamelevel);
			assertEquals(tries - 1, GameLevels.BOSSValue.GetValue(), "a daily try is used");
			FightTest.clearWaves();
			GdxTestSupport.frames(200);
			Menu result = Menu.GetUIMenu("result");
			assertNotNull(result, "the result screen opens");
			assertEquals(0, result.play.DrawID, "the win page");
			assertTrue(Win.costGold.GetValue() > gold, "the challenge reward");
			assertTrue(GameLevels.listBOSS1rnd.get(cell).star > 0, "the boss's stars are kept");
			// Boss stars roll up into star group 100, whose maximum is three per boss in
			// listBOSS1.
			assertEquals(GameLevels.getStarNum(GameLevels.TYPEDEF_LEVEL_BOSS1), GameLevels.getWIDStarNum(100), "all bosses count");
			assertEquals(GameLevels.listBOSS1.size() * 3, GameLevels.getWIDStarMax(100));
		});
	}

	@Test
	void bossListRefreshesOnceADayAndEntryNeedsTriesAndLevel() {
		page(1);
		GdxTestSupport.onGL(() -> {
			GameLevels.BOSSRanValue.SetValueTo(1);
			DailySystemsTest.tap(1030, 592);
			assertEquals(0, GameLevels.BOSSRanValue.GetValue(), "a refresh is used");
			assertEquals(3, GameLevels.listBOSS1rnd.size(), "three random bosses");
			Set<GameLevels> offered = new HashSet<GameLevels>();
			// Sixty rerolls give every boss the chance to appear in the three-slot offer, and the
			// set collects all offered levels.
			for (int i = 0; i < 60; i++) {
				GameLevels.BOSSRanValue.SetValueTo(1);
				GameLevels.getBOSS1rnd();
				offered.addAll(GameLevels.listBOSS1rnd);
			}
			assertEquals(GameLevels.listBOSS1.size(), offered.size(), "every boss, the last too, can be offered");
			DailySystemsTest.tap(1030, 592);
			assertTrue(GdxTestSupport.said("次数不足!"), "no refresh left");
			GameLevels.BOSSValue.SetValueTo(0);
			DailySystemsTest.tap(380, 300);
			assertTrue(GdxTestSupport.said("进入次数不足!!"), "no tries left");
			GameLevels.BOSSValue.SetValueTo(1);
			// StartLevel(100, 5) applies the entry level rule without a button press, and the
			// refusal keeps Win.state at 1.
			Win.StartLevel(100, 5);
			assertTrue(GdxTestSupport.said("未达到进入等级!!"), "白骨精 needs level 15");
			assertEquals(1, Win.state);
			GameSYSCount.resetTJ();
		});
	}

	@Test
	void towerClimbsAFloorPerWinAndLossesUseTheDailyFailures() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			GameSYSCount.resetTJ();
			GameLevels.setLevelNNNState(0);
		});
		page(3);
		GdxTestSupport.onGL(() -> {
			// Saves the cumulative floor count and the allowed daily failures before floor 0 is
			// entered.
			int sum = GameLevels.levelStateNNNSUMSAVEMAX.GetValue(), fails = GameLevels.BOSS1Value.GetValue();
			DailySystemsTest.tap(1010, 572);
			FightTest.skipStory();
			assertEquals(GameLevels.listBOSS3.get(0), GameLevels.currentGamelevel, "the current floor");
			// Zero hero HP forces a loss within 400 frames; the floor stays 0 and one allowed
			// failure is spent.
			Win.role.warSx.setHp(0);
			GdxTestSupport.frames(400);
			assertEquals(MapEvent.STATE_LOS, MapEvent.mapState);
			assertEquals(fails - 1, GameLevels.BOSS1Value.GetValue(), "a loss uses an allowed failure");
			assertEquals(0, GameLevels.getLevelNNNState());
			Win.LeaveLevel();
			GameLevels.BOSS1Value.SetValueTo(0);
			SoftMessage.msgList.clear();
			// With no failures left, even a direct StartLevel(102, 0) is refused.
			Win.StartLevel(102, 0);
			assertTrue(GdxTestSupport.said("进入次数不足!!"), "no failures left today");
			GameLevels.BOSS1Value.SetValueTo(1);
			Win.StartLevel(102, 0);
			FightTest.skipStory();
			FightTest.clearWaves();
			GdxTestSupport.frames(200);
			assertEquals(1, GameLevels.getLevelNNNState(), "a win climbs one floor");
			assertEquals(sum + 1, GameLevels.levelStateNNNSUMSAVEMAX.GetValue(), "cumulative floors");
			// After the win, the button at (930, 572) enters the next floor, listBOSS3.get(1).
			DailySystemsTest.tap(930, 572);
			FightTest.skipStory();
			assertEquals(GameLevels.listBOSS3.get(1), GameLevels.currentGamelevel, "下一关 is the next floor");
			GameLevels.setLevelNNNState(0);
		});
	}

	@Test
	void monsterChallengeIsWonByHoldingOutAndLostWithTheTower() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(GameSYSCount::resetTJ);
		page(2);
		GdxTestSupport.onGL(() -> {
			int tries = GameLevels.BOSS2Value.GetValue();
			DailySystemsTest.tap(985, 290);
			assertTrue(GdxTestSupport.said("未达到进入等级!!"), "难度4 needs level 30");
			DailySystemsTest.tap(295, 290);
			FightTest.skipStory();
			assertEquals(tries - 1, GameLevels.BOSS2Value.GetValue(), "a daily try is used");
			assertNotNull(tower(), "the crystal tower");
			assertFalse(Win.isScore, "the hero revives instead of losing");
			// Setting the level timer to 0 ends the defence, and holding out counts as a win
			// (STATE_PKWIN).
			GameLevels.gameLevelTime.setTime(0);
			GdxTestSupport.frames(200);
			assertEquals(MapEvent.STATE_PKWIN, MapEvent.mapState, "holding out until the time ends wins");
			Win.LeaveLevel();
			Win.StartLevel(101, 0);
			FightTest.skipStory();
			Plays t = tower();
			// One HP and one monster attack destroy the tower, which loses the fight and spends a
			// second try.
			t.warSx.setHp(1);
			t.InitSuffer(new Attack(0), new Point(t.mapx, t.mapy), FightTest.monster());
			GdxTestSupport.frames(200);
			assertEquals(MapEvent.STATE_LOS, MapEvent.mapState, "losing the tower loses");
			assertEquals(tries - 2, GameLevels.BOSS2Value.GetValue());
		});
	}

	/** 在稳定的棋盘上找一个能让三个同色相连的相邻交换 {行, 列, 右 0 / 下 1}; 没有为 null */
	static int[] swap(XXLGame g) {
		// The board is 5 rows by 8 columns, with cell i at row i/8 and column i%8. d 0 pairs (r,
		// c) with (r, c + 1) and d 1 pairs it with (r + 1, c); pairs past the edge are skipped,
		// such as (2, 7) rightward.
		for (int r = 0; r < 5; r++) {
			for (int c = 0; c < 8; c++) {
				for (int d = 0; d < 2; d++) {
					int r2 = r + d, c2 = c + 1 - d;
					if (r2 > 4 || c2 > 7) {
						continue;
					}
					int[][] b = new int[5][8];
					for (int i = 0; i < 40; i++) {
						b[i / 8][i % 8] = g.getData(i / 8, i % 8);
					}
					b[r][c] = g.getData(r2, c2);
					b[r2][c2] = g.getData(r, c);
					for (int i = 0; i < 40; i++) {
						int v = b[i / 8][i % 8], y = i / 8, x = i % 8;
						// Checks for three equal values starting at each cell, rightward while x <
						// 6 or downward while y < 3; negative values never match. The whole
						// swapped copy is scanned, so on a board with no line already present, any
						// line found comes from the swap.
						if (v >= 0 && (x < 6 && b[y][x + 1] == v && b[y][x + 2] == v || y < 3 && b[y + 1][x] == v && b[y + 2][x] == v)) {
							return new int[] { r, c, d };
						}
					}
				}
			}
		}
		return null;
	}

	@Test
	void matchThreeIsPlayedFromTheHubToItsResult() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(GameSYSCount::resetLevelMiniGame);
		DailySystemsTest.open(0, 940, 180, "mgame");
		GdxTestSupport.onGL(() -> {
			GameLevels gl = GameLevels.listMiniGame.get(0);
			int gold = Win.costGold.GetValue();
			DailySystemsTest.tap(640, 230);
			assertNotNull(Win.xxl, "the match-three starts");
			assertEquals(2, gl.openGameNum.GetValue(), "a daily try is used");
			for (int i = 0; i < 5000 && Menu.GetUIMenu("result") == null; i++) {
				XXLGame g = Win.xxl;
				// Swaps only when there is no swap animation, no empty cell and no running effect,
				// and while moves remain; otherwise the loop just renders a frame.
				int[] s = g.swapani || g.getNullRectNum() > 0 || !g.effList.isEmpty() ? null : swap(g);
				if (s != null && Win.miniGameOK.GetValue() < Win.miniGameB.GetValue()) {
					// The cell centre on screen is (356 + 71 * col + 35, 182 + 71 * row + 35), so
					// row 0, column 0 is at (391, 217). Pointer events 0, 2 and 1 press there,
					// drag 40 pixels right or down, and release.
					int x = 356 + 71 * s[1] + 35, y = 182 + 71 * s[0] + 35;
					Win.ins.pointer(x, y, 0, 0);
					Win.ins.pointer(x + 40 * (1 - s[2]), y + 40 * s[2], 2, 0);
					Win.ins.pointer(x + 40 * (1 - s[2]), y + 40 * s[2], 1, 0);
				}
				GdxTestSupport.game.render();
			}
			assertEquals(Win.MINIGAME_MOVES, Win.miniGameOK.GetValue(), "the moves are used up by drags");
			Menu result = Menu.GetUIMenu("result");
			assertNotNull(result, "the game ends in its result");
			assertEquals(0, result.play.DrawID);
			int score = Win.miniGameScore.GetValue();
			// Every move clears a line of three or more, so the score is at least 3 per move; a
			// score of 50 or more earns 3 stars, and less earns 2.
			assertTrue(score >= 3 * Win.MINIGAME_MOVES, "each move clears three or more");
			assertEquals(score >= 50 ? 3 : 2, GameLevels.starNum, "stars from the score");
			assertEquals(GameLevels.starNum, gl.star, "the stars are kept");
			assertTrue(Win.costGold.GetValue() > gold, "the reward");
			// Leaving from the result page returns to the hub and drops the XXLGame.
			DailySystemsTest.tap(230, 104);
			assertEquals(1, Win.state, "back to the hub");
			assertNull(Win.xxl);
		});
	}

	@Test
	void matchThreeInitFillsARandomBoard() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			XXLGame g = new XXLGame();
			g.init(null);
			Set<Integer> types = new HashSet<Integer>();
			for (int i = 0; i < 40; i++) {
				types.add(g.getData(i / 8, i % 8));
			}
			assertTrue(types.size() > 1, "not every cell the same type");
		});
	}

	/** 四连的整行特效几帧里从中间向两头消, 其间空格被补上: 一行 8 格各消一次 */
	@Test
	void matchThreeLinePowerClearsItsRowOnce() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			XXLGame g = new XXLGame();
			int[][] b = new int[5][8];
			for (int i = 0; i < 40; i++) {
				// (row + col) % 5 makes neighbours in any row or column differ by one, so the
				// board starts with no three-in-a-row.
				b[i / 8][i % 8] = (i / 8 + i % 8) % 5;
			}
			g.setData(b);
			int score = Win.miniGameScore.GetValue();
			g.addPower(2, 3, 3, 0, 0);
			// Steps the effect, drop and refill calls by hand, for at most ten rounds, until the
			// effect list is empty.
			for (int i = 0; i < 10 && !g.effList.isEmpty(); i++) {
				g.startPowerEff();
				g.chickDown();
				g.chickNull();
			}
			assertTrue(g.effList.isEmpty());
			// Each of the row's 8 cells scores once, so the score rises by exactly 8. clearAniList
			// is static and is emptied so its animations do not carry into later tests.
			assertEquals(score + 8, Win.miniGameScore.GetValue());
			XXLGame.clearAniList.clear();
		});
	}

	@Test
	void matchThreeToolsCostDiamondsAndEntryNeedsTriesAndLevel() {
		DailySystemsTest.open(0, 940, 180, "mgame");
		GdxTestSupport.onGL(() -> {
			GameLevels gl = GameLevels.listMiniGame.get(0);
			// With zero tries, entry is refused and Win.xxl stays null; the second game at (640,
			// 370) is refused for its level.
			gl.openGameNum.SetValueTo(0);
			DailySystemsTest.tap(640, 230);
			assertTrue(GdxTestSupport.said("次数不足!"), "no tries left");
			assertNull(Win.xxl);
			DailySystemsTest.tap(640, 370);
			assertTrue(GdxTestSupport.said("未达到进入等级!!"), "消消乐二 needs level 20");
			gl.openGameNum.SetValueTo(1);
			DailySystemsTest.tap(640, 230);
			GdxTestSupport.frames(2);
			int d = Win.costDiamond.GetValue();
			// With 25 diamonds, +5 moves at (930, 632) costs 20 and leaves 5, too few for the bomb
			// at (350, 632), which costs 10.
			Win.costDiamond.SetValueTo(25);
			DailySystemsTest.tap(930, 632);
			GdxTestSupport.frames(1);
			assertEquals(Win.MINIGAME_MOVES + 5, Win.miniGameB.GetValue(), "+5 moves");
			assertEquals(5, Win.costDiamond.GetValue());
			DailySystemsTest.tap(350, 632);
			GdxTestSupport.frames(1);
			assertTrue(GdxTestSupport.said("元宝不足!"), "the bomb costs 10");
			// Restores the saved diamond balance so it does not carry into other tests.
			Win.costDiamond.SetValueTo(d);
		});
	}
}
