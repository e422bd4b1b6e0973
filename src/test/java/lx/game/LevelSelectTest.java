/*
 * Walks the level select screen by tapping fixed points: hub tab, level button, chapter cell,
 * level node, then enter. The first test enters the first level and checks its stamina cost; the
 * second locks progress and checks each refusal message, with the hub state 1 kept. Both run the
 * taps from the test thread, each on the GL thread followed by a frame, and the second restores
 * progress, stamina and the level menu in finally.
 */
package lx.game;

import static lx.game.GdxTestSupport.onGL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** 关卡选择 (level.act / level.ms): 主界面 "关卡" -> 章节格 -> 关卡点 -> 进入 */
class LevelSelectTest {
	// 屏幕上的点: 主城标签, 关卡按钮, 章节格 1/2, 关卡点 1/2, 进入, 返回 (两页同一处)
	static final int[] HOME = { 140, 685 }, LEVEL = { 340, 180 }, CH1 = { 640, 230 }, CH2 = { 640, 330 },
			LV1 = { 190, 480 }, LV2 = { 370, 360 }, GO = { 1100, 620 }, BACK = { 100, 54 };

	/** 按下并松开, 再画一帧 (换页后的菜单项在画过之后才能点) */
	static void tap(int[] p) {
		onGL(() -> GdxTestSupport.tap(p[0], p[1]));
		GdxTestSupport.runFrames(1);
	}

	/** 主城页按 "关卡", 画到打开动画结束 (章节列表在第一次画时建立) */
	static Menu open() {
		tap(HOME);
		tap(LEVEL);
		GdxTestSupport.runFrames(15);
		// Returns the level menu, or null if it did not open.
		return onGL(() -> Menu.GetUIMenu("level"));
	}

	/**
	 * True if any queued message has exactly this text.
	 */
	static boolean shown(String s) {
		return onGL(() -> SoftMessage.msgList.stream().anyMatch(m -> s.equals(m.text)));
	}

	@Test
	void hubButtonChapterAndLevelNodeEnterTheFirstLevel() {
		GdxTestSupport.boot();
		try {
			Menu m = open();
			tap(CH1);
			// A chapter tap that is accepted sets DrawID to 1; a refused one leaves it at 0, as
			// the second test checks.
			assertEquals(1, (int) onGL(() -> m.play.DrawID));
			tap(LV1);
			int stamina = onGL(() -> {
				assertEquals(0, Win.selectLevelWID);
				assertEquals(0, Win.selectLevelLID);
				return Win.costStamina.GetValue();
			});
			tap(GO);
			// Up to 300 frames for Win.state to reach 2 once entering is done.
			for (int i = 0; i < 300 && Win.state != 2; i++) {
				GdxTestSupport.runFrames(1);
			}
			onGL(() -> {
				assertEquals(2, Win.state);
				assertNull(Menu.GetUIMenu("level"));
				// Entering costs 5 stamina, which is why 4 is refused in the second test.
				assertEquals(stamina - 5, Win.costStamina.GetValue());
			});
		} finally {
			GdxTestSupport.leave();
		}
	}

	@Test
	void lockedChapterOrLevelLowStaminaAndLowLevelAreRefused() {
		GdxTestSupport.boot();
		// Progress and stamina are saved on the GL thread so finally can put them back even if an
		// assertion fails.
		int[] saved = onGL(() -> new int[] { GameLevels.levelStateNOR.GetValue(), Win.costStamina.GetValue() });
		try {
			// Progress 0 leaves chapter 2 and the second level locked, as the refusals below show.
			onGL(() -> GameLevels.levelStateNOR.SetValueTo(0));
			Menu m = open();
			tap(CH2);
			assertTrue(shown("未解锁!"));
			assertEquals(0, (int) onGL(() -> m.play.DrawID));
			tap(CH1);
			tap(LV2);
			// Drops the chapter message so the next check must see a new refusal.
			onGL(() -> SoftMessage.msgList.clear());
			tap(GO);
			assertTrue(shown("未解锁!"));
			tap(LV1);
			onGL(() -> Win.costStamina.SetValueTo(4));
			tap(GO);
			assertTrue(shown("体力不足!!"));
			// 第 2 章解锁后, 它的关要 6 级
			onGL(() -> {
				Win.costStamina.SetValueTo(saved[1]);
				GameLevels.levelStateNOR.SetValueTo(6);
			});
			tap(BACK);
			tap(CH2);
			tap(LV1);
			tap(GO);
			assertTrue(shown("未达到进入等级!!"));
			// All three refusals keep the game on the hub, state 1.
			assertEquals(1, Win.state);
			tap(BACK);
			tap(BACK);
			assertNull(onGL(() -> Menu.GetUIMenu("level")));
		} finally {
			onGL(() -> {
				GameLevels.levelStateNOR.SetValueTo(saved[0]);
				Win.costStamina.SetValueTo(saved[1]);
				// Closes the level menu by tag in case a failed assertion left it open.
				Menu.DelMenuID(0, 0, "level");
				SoftMessage.msgList.clear();
			});
		}
	}
}
