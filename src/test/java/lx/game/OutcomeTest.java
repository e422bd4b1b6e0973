/*
 * Plays levels and rewards through to the end: winning, losing and reviving, auto-fight with two
 * heroes and a trial hero, sweeps, chapter star chests, mercenary skills, and reward tables that
 * must not loop. Fights start with FightTest.enter and run frames on the GL thread; pad buttons
 * are tapped through the touch UI layout. back leaves the level and resets autoFight and
 * testRoleID after every test, since these statics outlive a test.
 */
package lx.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lx.game.tab.Get;
import lx.game.tab.Reward;
import lx.game.tab.RewardPool;

class OutcomeTest {
	/** 点 touchui 第 0 帧的菜单项 (右下角为原点) */
	static void tapPad(int item) {
		MenuItem mi = Win.touchGameP1.touchAni.frame[0].menuList.get(item);
		// Item rects in frame 0 are relative to the bottom right corner (1280, 720); the tap hits
		// the centre, so a 100-wide item at x -200 is tapped at x 1280 - 200 + 50 = 1130.
		GdxTestSupport.tap(1280 + mi.rect.x + mi.rect.w / 2, 720 + mi.rect.y + mi.rect.h / 2);
	}

	@AfterEach
	void back() {
		GdxTestSupport.leave();
		TouchGameController.autoFight = 0;
		RoleData.testRoleID = -1;
	}

	@Test
	void winningGivesRewardsStarsAndTheNextLevel() {
		GdxTestSupport.boot();
		// Progress 0 so that winning level 0 must open level 1.
		GameLevels.levelStateNOR.SetValueTo(0);
		FightTest.enter(0, 0);
		GdxTestSupport.onGL(() -> {
			FightTest.clearWaves();
			FightTest.toDoor();
			GdxTestSupport.frames(5);
			// Going through the door leads to the last zone, index LMAX - 1.
			assertEquals(Win.selectLevelLMAX - 1, Win.selectLevelZID, "through the door into the last zone");
			assertFalse(MapEvent.isToOver, "not won yet");
			assertNotNull(FightTest.monster(), "the last zone's monsters are there");
			FightTest.clearWaves();
			assertEquals(MapEvent.STATE_WIN, MapEvent.mapState);
			int gold = Win.costGold.GetValue();
			GdxTestSupport.frames(400);
			Menu result = Menu.GetUIMenu("result");
			assertNotNull(result, "the result screen opens");
			assertEquals(0, result.play.DrawID, "the win page");
			// Sums the gold in every reward entry; gold must rise by exactly that sum, so the
			// reward was granted once.
			int reward = 0;
			for (Get g : Win.fnReward.getList) {
				reward += g.Gold;
			}
			assertTrue(reward >= 1000);
			assertEquals(gold + reward, Win.costGold.GetValue(), "the level's reward is granted once");
			assertTrue(GameLevels.listLevels.get(0).star > 0, "stars are kept");
			assertEquals(1, GameLevels.getLevelNorState(), "the next level opens");
			// The tap at (230, 104) on the result screen returns to the hub.
			GdxTestSupport.tap(230, 104);
			GdxTestSupport.frames(3);
			assertEquals(1, Win.state, "back to the hub");
		});
	}

	/** 表 tab 里 sid 行的 item 格改为 value, 返回原值 */
	static String setTab(String tab, int sid, String item, String value) {
		FinalData fd = FinalDataTable.getData(tab);
		int i = 0, j = 0;
		// Finds the row by sid and the column by name; if either is missing, the index runs past
		// the array and throws.
		while (fd.itemsSID[i] != sid) {
			i++;
		}
		while (!fd.itemsINAME[j].equals(item)) {
			j++;
		}
		// The old value is returned so the caller can restore it in finally.
		String old = fd.items[i][j];
		fd.items[i][j] = value;
		return old;
	}

	@Test
	void rewardsEndWhateverTheirTablesDraw() {
		GdxTestSupport.boot();
		// 奖励池 13 只有一个包; 奖励 42 只有必出的独立池 13, 没有可抽的池
		String pool = setTab("RewardPool", 13, "ResultNum", "2"), reward = setTab("Reward", 42, "ResultNum", "1");
		try {
			// A 5 second limit turns an endless draw loop into a failure.
			assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
				assertEquals(1, new RewardPool(13).getList.size(), "a pool draws each package at most once");
				assertEquals(1, new Reward(42).getList.size(), "a reward without pools to draw gives its sure part");
			});
		} finally {
			setTab("RewardPool", 13, "ResultNum", pool);
			setTab("Reward", 42, "ResultNum", reward);
		}
	}

	@Test
	void aRewardGrantsItsItemAndEquipmentInTheLastSlot() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			// 首领通关: 经验, 金币, 扫荡券; 扫荡券移到第4格, 第4格再放一个碎片
			Get g = new Get(103);
			g.Cnt[0] = 0;
			g.Item[3] = Arm.SDJID;
			g.Cnt[3] = 1;
			g.Equip[3] = 401;
			g.EquipAmount[3] = 1;
			int gold = Win.costGold.GetValue(), ticket = Arm.GetArmIdNum(Arm.SDJID), shard = Arm.GetArmIdNum(401);
			g.getAdd(false);
			// Reward 103 with its first count set to 0 still gives 4000 gold here.
			assertEquals(gold + 4000, Win.costGold.GetValue());
			assertEquals(ticket + 1, Arm.GetArmIdNum(Arm.SDJID));
			assertEquals(shard + 1, Arm.GetArmIdNum(401));
		});
	}

	@Test
	void dyingLosesTheLevelUnlessRevivedForDiamonds() {
		FightTest.enter(0, 0);
		GdxTestSupport.onGL(() -> {
			Plays hero = Win.role;
			// At 0 hp the hero dies within two frames and a revive countdown starts.
			hero.warSx.setHp(0);
			GdxTestSupport.frames(2);
			assertTrue(hero.isDead);
			assertTrue(hero.timeRelift > 0, "the revive countdown runs");
			Win.costDiamond.SetValueTo(0);
			// Pad item 11 is the revive button: refused with 0 diamonds, accepted with 100.
			tapPad(11);
			assertTrue(hero.isDead);
			assertTrue(GdxTestSupport.said("元宝不足"), "not enough diamonds");
			Win.costDiamond.SetValueTo(100);
			tapPad(11);
			assertFalse(hero.isDead, "revived at once");
			// A revive costs 20 diamonds: 100 - 20 = 80.
			assertEquals(100 - 20, Win.costDiamond.GetValue());
			hero.warSx.setHp(0);
			// Up to 200 frames for the second death to lose the level.
			for (int i = 0; i < 200 && MapEvent.mapState != MapEvent.STATE_LOS; i++) {
				GdxTestSupport.frames(1);
			}
			assertEquals(MapEvent.STATE_LOS, MapEvent.mapState);
			tapPad(11);
			// After the loss the revive tap takes nothing, leaving 80.
			assertEquals(80, Win.costDiamond.GetValue(), "no revive once the fall has lost the level");
			GdxTestSupport.frames(400);
			assertEquals(1, Menu.GetUIMenu("result").play.DrawID, "the lost page");
		});
	}

	@Test
	void autoFightTeamOfTwoSwitchingAndTrial() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			// Hero 1 is activated and put into battle through ctrlRoleData; roleSelectID is set
			// only around the call and then back to 0.
			RoleData.GetRoleData(1).isActivation = true;
			RoleData.roleSelectID = 1;
			RoleData.ctrlRoleData("战斗", 1, false, false);
			RoleData.roleSelectID = 0;
		});
		FightTest.enter(0, 0);
		GdxTestSupport.onGL(() -> {
			assertEquals(2, RoleData.getWarRoleNum());
			Plays captain = Win.role, partner = Win.transPlays;
			assertNotNull(partner, "the second hero fights beside the captain");
			assertEquals(Plays.CTRL_AI, partner.ctrlType);
			// Key 33 swaps control: the partner becomes Win.role and the captain turns AI.
			Win.ins.KeyPressed(33);
			assertEquals(partner, Win.role, "switching hands control to the partner");
			assertEquals(Plays.CTRL_AI, captain.ctrlType);
			int level = Win.level.GetValue();
			Win.level.SetValueTo(11);
			GdxTestSupport.frames(1);
			Win.level.SetValueTo(level);
			// Pad item 19 turns on auto-fight, so the controlled hero becomes AI too.
			tapPad(19);
			assertEquals(Plays.CTRL_AI, Win.role.ctrlType, "auto-fight");
			float x = Win.role.mapx;
			GdxTestSupport.frames(60);
			assertNotSame(x, Win.role.mapx, "the hero walks to the enemies by itself");
		});
		GdxTestSupport.onGL(() -> {
			Win.LeaveLevel();
			// Hero 1 leaves, and hero 2 is made captain while still locked; the next level must
			// start with it.
			RoleData.GetRoleData(1).isActivation = false;
			RoleData.GetRoleData(1).isWar = false;
			RoleData.roleSelectID = 2;
			RoleData.ctrlRoleData("队长", 2, false, false);
			RoleData.roleSelectID = 0;
		});
		FightTest.enter(0, 0);
		GdxTestSupport.onGL(() -> assertEquals(2, Win.role.npcID, "a locked hero can be tried"));
	}

	@Test
	void sweepNeedsAClearedLevelAndATicket() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			GameLevels gl = GameLevels.listLevels.get(1);
			gl.star = 0;
			// Command 111 on this level: refused with no stars, refused with stars but no ticket,
			// and paid out once both hold.
			Win.RunCommand(Win.role, new String[] { "111", "0", "1" }, 111);
			assertTrue(GdxTestSupport.said("未通关"));
			gl.star = 2;
			// Uses tickets one at a time until none are left.
			while (Arm.GetArmIdNum(Arm.SDJID) > 0) {
				Arm.UseArmIdNum(Arm.SDJID, 1);
			}
			Win.RunCommand(Win.role, new String[] { "111", "0", "1" }, 111);
			assertTrue(GdxTestSupport.said("缺少扫荡券"));
			Arm.AddGoods(Arm.SDJID, 1);
			int gold = Win.costGold.GetValue();
			Win.RunCommand(Win.role, new String[] { "111", "0", "1" }, 111);
			assertTrue(Win.costGold.GetValue() > gold, "the sweep gives the level's reward");
			gl.star = 0;
		});
	}

	@Test
	void chapterStarChestIsClaimedOnce() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			Win.selectLevelWID = 0;
			GameLevelsWorld w = GameLevelsWorld.listWorlds.get(0);
			// Six levels with one star each give 6 stars: enough for chest 0, not for chest 1 at
			// 12.
			for (int i = 0; i < 6; i++) {
				GameLevels.listLevels.get(i).star = 1;
			}
			int gold = Win.costGold.GetValue();
			Win.RunCommand(Win.role, new String[] { "112" }, 112);
			assertEquals(GameLevelsWorld.STATE_OK, w.starGetState[0]);
			assertEquals(GameLevelsWorld.STATE_NO, w.starGetState[1], "12 stars not reached");
			int gold2 = Win.costGold.GetValue();
			assertTrue(gold2 > gold);
			// A second claim must leave gold unchanged.
			Win.RunCommand(Win.role, new String[] { "112" }, 112);
			assertEquals(gold2, Win.costGold.GetValue(), "claimed once");
			for (int i = 0; i < 6; i++) {
				GameLevels.listLevels.get(i).star = 0;
			}
			w.starGetState[0] = GameLevelsWorld.STATE_NO;
		});
	}

	@Test
	void mercenarySkillSummonsAHelperForOneStrike() {
		FightTest.enter(0, 0);
		GdxTestSupport.onGL(() -> {
			Plays hero = Win.role;
			// Mercenary skill 400 in slot 4 and full energy; key 8 casts it.
			hero.skillList.set(4, new Skill(400));
			hero.energy = hero.energyMax;
			Win.ins.KeyPressed(8);
			Plays helper = null;
			// The helper is the sprite with npcID YBID; if several match, the last one is kept.
			for (Animation a : Win.vSprite) {
				if (a.npcID == Skill.YBID) {
					helper = (Plays) a;
				}
			}
			assertNotNull(helper, "the mercenary comes out");
			assertTrue(hero.energy < hero.energyMax, "it costs energy");
			assertEquals(200, helper.spriteState);
			// After 120 frames the helper must be gone from the sprite list.
			GdxTestSupport.frames(120);
			assertFalse(Win.vSprite.contains(helper), "it leaves after its strike");
		});
	}
}
