/*
 * Checks that the game's save file round-trips the state spread over Win, GameLevels, RoleData and
 * Welfare, all on the GL thread after GdxTestSupport.boot. The first test sets gold, level
 * progress, a star count, an equipped item, a seven-day gift state, a script value and the user
 * name, then saves. It wipes all of these, loads, and expects every one back. The second test cuts
 * the file off inside the item records and checks that the load adds no null item. The third test
 * checks that a file the game cannot read is copied to ".bak" before a new save replaces it.
 */
package lx.game;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;

class SaveTest {
	@Test
	void progressSurvivesARestart() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			Win.costGold.SetValueTo(4321);
			GameLevels.levelStateNOR.SetValueTo(3);
			GameLevels.listLevels.get(2).star = 2;
			Arm.AddGoods(1011, 1);
			// Arm.AddGoods appends, so the new item is the last entry of vGoodsAllList.
			Arm sword = Win.vGoodsAllList.get(Win.vGoodsAllList.size() - 1);
			Win.role.armList.set(0, sword);
			Welfare.list7Day.get(0).state = 2;
			Win.SetValues("M1", 7);
			String name = Win.userName;
			Win.ins.Save();
			assertTrue(Gdx.files.local(Win.SAVE_FILE).exists());

			// 重新开始: 状态变了, 再读档
			Win.costGold.SetValueTo(0);
			GameLevels.levelStateNOR.SetValueTo(0);
			GameLevels.listLevels.get(2).star = 0;
			Win.role.armList.set(0, null);
			// Clearing the goods list means the item checked afterwards can only come from the
			// loaded file.
			Win.vGoodsAllList.clear();
			Welfare.list7Day.get(0).state = 0;
			Win.SetValues("M1", 0);
			Win.userName = "";
			Win.Load();

			assertEquals(4321, Win.costGold.GetValue());
			assertEquals(3, GameLevels.getLevelNorState());
			assertEquals(2, GameLevels.listLevels.get(2).star);
			// The equipped slot is checked through RoleData.GetRoleData(0) and through Win.role,
			// so the item must be restored in both places.
			assertEquals(1011, RoleData.GetRoleData(0).armList.get(0).ID, "the equipped sword");
			assertEquals(1011, Win.role.armList.get(0).ID);
			assertEquals(2, Welfare.list7Day.get(0).state, "the claimed gift");
			assertEquals(7, Win.GetValue("M1"));
			assertEquals(name, Win.userName);
			Gdx.files.local(Win.SAVE_FILE).delete();
		});
	}

	@Test
	void aTruncatedItemRecordFailsTheLoadInsteadOfListingNull() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			Arm.AddGoods(1011, 1);
			Win.ins.Save();
			byte[] all = Gdx.files.local(Win.SAVE_FILE).readBytes();
			ByteArrayOutputStream items = new ByteArrayOutputStream();
			Arm.save(new DataOutputStream(items));
			// ISO-8859-1 maps each byte to exactly one char, so the string index found here is the
			// byte offset of the item block inside the whole file.
			int at = new String(all, StandardCharsets.ISO_8859_1).indexOf(new String(items.toByteArray(), StandardCharsets.ISO_8859_1));
			// 存档截在第一件物品的记录中间
			Gdx.files.local(Win.SAVE_FILE).writeBytes(Arrays.copyOf(all, at + 12), false);
			Win.Load();
			assertFalse(Win.vGoodsAllList.contains(null));
			// Writing the full bytes back and loading again puts the shared static state back to a
			// whole save for the tests that follow.
			Gdx.files.local(Win.SAVE_FILE).writeBytes(all, false);
			Win.Load();
			Gdx.files.local(Win.SAVE_FILE).delete();
			// A backup may be left next to the save, so it is removed as well.
			Gdx.files.local(Win.SAVE_FILE + ".bak").delete();
		});
	}

	@Test
	void aSaveThatFailsToLoadIsKeptWhenTheGameSavesAgain() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			byte[] other = { 0, 0, 0, 99, 1, 2 };// 别的版本的存档
			Gdx.files.local(Win.SAVE_FILE).writeBytes(other, false);
			Win.Load();
			Win.ins.Save();
			// A file longer than the six written bytes shows that a full save replaced them, while
			// the ".bak" keeps the unreadable bytes unchanged.
			assertTrue(Gdx.files.local(Win.SAVE_FILE).length() > other.length);
			assertArrayEquals(other, Gdx.files.local(Win.SAVE_FILE + ".bak").readBytes());
			Gdx.files.local(Win.SAVE_FILE).delete();
			Gdx.files.local(Win.SAVE_FILE + ".bak").delete();
		});
	}
}
