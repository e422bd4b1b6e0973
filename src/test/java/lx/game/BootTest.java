/*
 * Boots the whole game with GdxTestSupport.boot and checks what a new player sees on the hub. It
 * then drives the hub's bottom tab bar with presses at y 685.
 */
package lx.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import lx.game.tab.Hero;

class BootTest {
	@Test
	void startScriptLoadsDataAndOpensTheHubForANewPlayer() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			// State 1 is the hub. Boot leaves a 13-character user id, a name of at least two
			// characters, an icon from 1 to 10 and an empty vScript.
			assertEquals(1, Win.state);
			assertTrue(Win.aniKey);
			Menu hub = Menu.GetUIMenu("main");
			assertNotNull(hub);
			assertEquals(hub, Win.testMenu);
			assertEquals(13, Win.userID.length());
			assertTrue(Win.userName.length() >= 2);
			assertTrue(Win.userIcon >= 1 && Win.userIcon <= 10);
			assertEquals(4, RoleData.roleDataList.size());
			assertEquals(0, Win.role.npcID);
			assertEquals(13, NumImg.numList.size());
			assertTrue(GamePublicPic.loadOK);
			assertTrue(Win.vScript.isEmpty());
			// 表头行不会被当成 sid 0
			assertEquals("hero0", new Hero(0).Ani);
		});
	}

	@Test
	void tabBarSwitchesHubPagesAndRetapRunsState5() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			Menu hub = Menu.GetUIMenu("main");
			GdxTestSupport.tap(310, 685);
			assertEquals(2, hub.play.DrawID);
			Win.ins.pointer(1160, 685, 0, 0);
			assertEquals(7, hub.play.DrawID);
			// Pressing the tab that is already shown does not switch page; it sets spriteState to
			// 5 instead.
			Win.ins.pointer(1160, 685, 0, 0);
			assertEquals(5, hub.play.spriteState);
			boolean music = Win.music;
			GdxTestSupport.tap(340, 180);
			// The press at (340, 180) on page 7 takes effect only after Menu.MenuAI runs, and it
			// flips music.
			Menu.MenuAI();
			assertEquals(!music, Win.music);
			Win.ins.pointer(140, 685, 0, 0);
			assertEquals(1, hub.play.DrawID);
		});
	}
}
