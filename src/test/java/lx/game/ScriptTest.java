/*
 * Runs ".ms" scripts from Win.Script_PATH and checks their effects through Win.GetValue. One test
 * drives a script directly with a Plays and repeated NpcScriptRun calls, stepping between state
 * blocks with StartScript. Another goes through a Menu and Win.ins.run ticks, which queue a scene
 * script in Win.vScript that adds a map sprite. A third checks that missing or unbalanced files
 * give null and queue nothing.
 */
package lx.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ScriptTest {
	/**
	 * Loads the named script into a fresh Plays and starts its state 0 block, ready for
	 * NpcScriptRun.
	 */
	static Plays runner(String name) {
		Plays p = new Plays();
		p.scriptList = Win.LoadStaticScript(Win.Script_PATH + "/" + name + ".ms");
		p.StartScript(0);
		return p;
	}

	@Test
	void stateBlocksConditionsLoopsAndWaits() {
		GdxTestSupport.onGL(() -> {
			Plays p = runner("t_run");
			int tips = LoadTxt.getTextSize();
			// One step sets i to 3 and then waits; r only becomes 1 on the fourth step, with
			// exactly one text added to LoadTxt.
			Win.ins.NpcScriptRun(p);
			assertEquals(3, Win.GetValue("i"));
			assertEquals(0, Win.GetValue("r"), "the wait holds the rest of the block");
			Win.ins.NpcScriptRun(p);
			Win.ins.NpcScriptRun(p);
			assertEquals(0, Win.GetValue("r"));
			Win.ins.NpcScriptRun(p);
			assertEquals(1, Win.GetValue("r"));
			assertEquals(tips + 1, LoadTxt.getTextSize());
			assertEquals(Animation.Script_WAIT, p.scriptState);

			// State 5 runs in a single step, sets r to 5, passes over an unknown command and
			// prints a line containing "99".
			p.StartScript(5);
			Win.ins.NpcScriptRun(p);
			assertEquals(5, Win.GetValue("r"));
			assertEquals(1, Win.GetValue("after"), "an unknown command is skipped");
			assertTrue(Win.printScriptTxt.contains("99"));

			p.StartScript(7);
			Win.ins.NpcScriptRun(p);
			assertEquals(Animation.Script_WAIT, p.scriptState, "no block for the state");
		});
	}

	@Test
	void menuScriptStartsSceneScriptThatAddsMapSprite() {
		GdxTestSupport.onGL(() -> {
			// Emptying the queue first means the isEmpty checks see only the scripts started by
			// this test.
			Win.vScript.clear();
			int state = Win.state;
			Menu m = new Menu("t_menu", "none", 0, 0);
			Menu.AddMenu(m);
			// The state is forced to 2 for these ticks and put back at the end, together with the
			// menu and the sprites.
			Win.state = 2;
			int sprites = Win.vSprite.size();
			Win.ins.run();
			Menu.MenuAI();
			assertEquals(1, Win.GetState("menu"));
			assertFalse(Win.vScript.isEmpty());
			Win.ins.run();
			Win.ins.run();
			assertTrue(Win.vScript.isEmpty());
			assertEquals(sprites + 1, Win.vSprite.size());
			assertEquals(300, Win.GetValue("npc"));
			Menu.DelMenuID(-1);
			Win.vSprite.clear();
			Win.state = state;
		});
	}

	@Test
	void missingAndUnbalancedScriptsDoNotLoad() {
		GdxTestSupport.onGL(() -> {
			assertNull(Win.LoadStaticScript(Win.Script_PATH + "/t_none.ms"));
			assertNull(Win.LoadStaticScript(Win.Script_PATH + "/t_bad.ms"));
			int n = Win.vScript.size();
			// Loading a missing file through the queueing path must leave vScript at its earlier
			// size.
			Win.Script_LoadScript("/t_none.ms");
			assertEquals(n, Win.vScript.size());
		});
	}
}
