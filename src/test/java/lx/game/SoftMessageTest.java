/*
 * Checks the SoftMessage queue held in the static msgList, which is cleared before each test. Hint
 * messages (KIND_HINT) wait until a control is touched. A hint with an id closes only when it is
 * the one shown, meaning the first hint in the queue. A hint with a null id closes on any touch,
 * one per touch. Draw does not time hints out, and delMsg removes messages by kind.
 */
package lx.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lx.game.tab.Reward;

class SoftMessageTest {

	@BeforeEach
	void clear() {
		SoftMessage.msgList.clear();
	}

	/**
	 * Builds a hint for the given control id, or null for any control, with a fixed icon and area.
	 */
	private static SoftMessage hint(String text, String id) {
		return new SoftMessage(text, id, "ahelp", 0, new Rection(10, 600, 80, 80));
	}

	/**
	 * Collects the texts of the queued hints in queue order, leaving out plain text messages.
	 */
	private static ArrayList<String> hints() {
		ArrayList<String> l = new ArrayList<String>();
		for (SoftMessage m : SoftMessage.msgList) {
			if (m.kind == SoftMessage.KIND_HINT) {
				l.add(m.text);
			}
		}
		return l;
	}

	@Test
	void touchingTheControlClosesOnlyTheShownHint() {
		SoftMessage.AddMessage(hint("攻击", "touch7"));
		SoftMessage.AddMessage(hint("跳跃", "touch18"));
		SoftMessage.AddMessage("体力不足!");

		SoftMessage.touchID("touch18"); // 跳跃还没显示
		assertEquals(2, hints().size());
		SoftMessage.touchID("touch7");
		// Touching the first hint's control closes only that hint, so the jump hint moves to the
		// front.
		assertEquals("[跳跃]", hints().toString());
		SoftMessage.touchID("touch18");
		assertTrue(hints().isEmpty());
		assertEquals(1, SoftMessage.msgList.size()); // 文字提示不受影响
	}

	@Test
	void hintWithoutIdClosesOnAnyControlOneAtATime() {
		// TouchGameController.setContOff 的引导 touchId 都是 null
		SoftMessage.AddMessage(hint("移动", null));
		SoftMessage.AddMessage(hint("攻击", null));
		SoftMessage.touchID("touch0");
		assertEquals("[攻击]", hints().toString());
		// With a null id, any touch string closes the front hint, even one that names a menu.
		SoftMessage.touchID("主要3  menu");
		assertTrue(hints().isEmpty());
	}

	@Test
	void hintsWaitForTheTouchNotForTime() {
		SoftMessage.AddMessage(hint("移动", null));
		for (int i = 0; i < 1000; i++) {
			// A thousand draw frames do not remove the hint, and Draw accepts a null graphics
			// here.
			SoftMessage.Draw(null);
		}
		assertEquals(1, hints().size());
	}

	@Test
	void delMsgRemovesOnlyThatKind() {
		SoftMessage.AddMessage("操作成功!");
		SoftMessage.AddMessage(SoftMessage.MSG_WIN);
		SoftMessage.AddMessage(new SoftMessage(new ArrayList<Reward>()));
		SoftMessage.AddMessage(hint("施放技能", null));
		SoftMessage.AddMessage(SoftMessage.MSG_LEVEL);

		SoftMessage.delMsg(1); // MapEvent.levelWin: 上一个星级(胜利)弹框
		// Two of the five queued messages are kind 1, so removing that kind leaves three.
		assertEquals(3, SoftMessage.msgList.size());
		for (SoftMessage m : SoftMessage.msgList) {
			assertTrue(m.kind != 1);
		}
		SoftMessage.delMsg(4); // Menu.DelMenuID: 菜单关闭, 引导没有目标了
		assertTrue(hints().isEmpty());
		// Removing kind 4 takes out the hint, leaving the text message and the reward message.
		assertEquals(2, SoftMessage.msgList.size());
	}
}
