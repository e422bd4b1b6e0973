package lx.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
			Win.vGoodsAllList.clear();
			Welfare.list7Day.get(0).state = 0;
			Win.SetValues("M1", 0);
			Win.userName = "";
			Win.Load();

			assertEquals(4321, Win.costGold.GetValue());
			assertEquals(3, GameLevels.getLevelNorState());
			assertEquals(2, GameLevels.listLevels.get(2).star);
			assertEquals(1011, RoleData.GetRoleData(0).armList.get(0).ID, "the equipped sword");
			assertEquals(1011, Win.role.armList.get(0).ID);
			assertEquals(2, Welfare.list7Day.get(0).state, "the claimed gift");
			assertEquals(7, Win.GetValue("M1"));
			assertEquals(name, Win.userName);
			Gdx.files.local(Win.SAVE_FILE).delete();
		});
	}
}
