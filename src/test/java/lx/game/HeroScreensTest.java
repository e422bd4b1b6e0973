/*
 * Drives the hero and profile screens opened from the main menu by tapping fixed screen points on
 * the GL thread, then checks the game's static state in Win, Arm, RoleData and Menu. Each test
 * first opens its screen with open, which pops every menu but the bottom one, so a test does not
 * depend on what an earlier one left open. The state is shared statics, so most tests copy what
 * they change (bag, worn items, gold, level, flags) and write it back before leaving through back.
 * Within a test the order of taps matters: a cell tap selects the hero, item or skill that the
 * following button taps act on.
 */
package lx.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lx.game.tab.AttributePlan;

/** 主界面英雄页与个人页打开的界面: 点主界面按钮, 再点界面上的格子与按钮, 看游戏数据 */
class HeroScreensTest {
	@BeforeEach
	void boot() {
		GdxTestSupport.boot();
	}

	/** 主界面标签 tab 上 (x,y) 的按钮打开界面 tag, 跑几帧让列表建好 */
	static void open(int tab, int x, int y, String tag) {
		// Pops the top menu with DelMenuID(-2) until one entry is left in menuCmdList, so the tab
		// tap below lands on the main screen whatever an earlier test opened; with one entry or
		// fewer the loop does nothing.
		while (Menu.menuCmdList.size() > 1) {
			Menu.DelMenuID(-2);
		}
		// The main menu tabs sit 170 pixels apart on y 685, starting from x 140: tab 1 is tapped
		// at (310, 685) and tab 5 at (990, 685).
		DailySystemsTest.tap(140 + tab * 170, 685);
		// One render after the tab tap, so the tab's page is drawn before its button at (x, y) is
		// tapped.
		GdxTestSupport.game.render();
		DailySystemsTest.tap(x, y);
		// Sixty frames let the new screen build its lists, since tests tap grid cells right after
		// open returns.
		GdxTestSupport.frames(60);
		// Messages from opening are dropped, so later GdxTestSupport.said checks see only what the
		// test's own taps produced.
		SoftMessage.msgList.clear();
		assertNotNull(Menu.GetUIMenu(tag), tag);
	}

	/** 背包格子里第一个 id 物品 */
	static void tapGoods(int id) {
		// The bag is filtered by the current Menu.menuIconListType, so the index found below
		// counts only items on the current filter tab.
		ArrayList<?> l = Arm.GetFilterGoodsList(Menu.menuIconListType, Win.vGoodsAllList);
		int i = 0;
		// Stops at the first item with this ID; if there is none, l.get runs past the end and
		// throws, failing the test.
		while (((Arm) l.get(i)).ID != id) {
			i++;
		}
		// Cells are 110 pixels apart in rows of six from (95, 165): index 7 is column 1, row 1,
		// tapped at (205, 275).
		DailySystemsTest.tap(95 + 110 * (i % 6), 165 + 110 * (i / 6));
		// The tap must leave that item in Win.goods, which the following button taps act on.
		assertEquals(id, Win.goods.ID);
	}

	/**
	 * Taps the back button at the top left and checks that the screen with this tag has closed.
	 */
	static void back(String tag) {
		DailySystemsTest.tap(70, 34);
		assertNull(Menu.GetUIMenu(tag));
	}

	@Test
	void heroesActivateAdvanceTeamAndCaptain() {
		GdxTestSupport.onGL(() -> {
			open(1, 340, 180, "rolelist");
			// Hero 2 is reset to inactive at level 0 and every shard item 503 is used up, so the
			// activation attempts start with no material whatever the save held.
			RoleData sha = RoleData.GetRoleData(2);
			sha.isActivation = false;
			sha.levelUP = 0;
			Arm.UseArmIdNum(503, Arm.GetArmIdNum(503));
			// Selects the first hero cell; deploying it leaves hero 0 leading alone.
			DailySystemsTest.tap(150, 165);
			DailySystemsTest.tap(1130, 254);
			assertEquals(0, Win.role.npcID, "Sun Wukong alone leads");
			// The third cell selects hero 2, as GetValue("hero") confirms.
			DailySystemsTest.tap(590, 165);
			assertEquals(2, Win.GetValue("hero"));
			DailySystemsTest.tap(1130, 254);
			assertTrue(GdxTestSupport.said("未激活"), "deploy refused before activation");
			DailySystemsTest.tap(1130, 434);
			assertEquals(false, sha.isActivation, "no shards, nothing happens");
			Arm.AddGoods(503, 100);
			// Total attack is read before activation so the team's gain can be compared later.
			int power = RoleData.GetAllAttack();
			// After these two taps the hero is active at level 1 and all 100 shards are gone, so
			// activation and the first level here use exactly 100.
			DailySystemsTest.tap(1130, 434);
			DailySystemsTest.tap(1130, 434);
			assertTrue(sha.isActivation);
			assertEquals(1, sha.levelUP);
			assertEquals(0, Arm.GetArmIdNum(503));
			// This tap puts hero 2 in the team beside hero 0 and hands it the lead.
			DailySystemsTest.tap(1130, 314);
			assertTrue(sha.isWar && RoleData.GetRoleData(0).isWar, "team of two");
			assertEquals(2, Win.role.npcID, "the hero joining the team leads it");
			assertTrue(RoleData.GetAllAttack() > power, "an activated hero adds its power");
			DailySystemsTest.tap(150, 165);
			// With hero 0 selected again, this tap makes it leader again.
			DailySystemsTest.tap(1130, 374);
			assertEquals(0, Win.role.npcID);
			// Deploying hero 0 alone takes hero 2 out of the team and sets its identity to 0.
			DailySystemsTest.tap(1130, 254);
			assertEquals(false, sha.isWar, "deploy sends only this hero");
			assertEquals(0, sha.identity);
			// Hero 2 is put back to inactive at level 0; the deploy above already cleared isWar.
			sha.isActivation = false;
			sha.levelUP = 0;
			back("rolelist");
		});
	}

	@Test
	void equipmentEquipsComparesAndEnhancesWithGold() {
		GdxTestSupport.onGL(() -> {
			open(1, 640, 290, "rolearm");
			// Gold, level, bag and worn list are copied first, since everything below changes
			// them.
			int gold = Win.costGold.GetValue(), level = Win.level.GetValue();
			ArrayList<Arm> bag = new ArrayList<Arm>(Win.vGoodsAllList), worn = new ArrayList<Arm>(Win.role.armList);
			Win.vGoodsAllList.clear();
			// fill empties every worn slot but keeps the list size, which Collections.copy needs
			// when the worn items are written back.
			java.util.Collections.fill(Win.role.armList, null);
			// Items 1011 and 1013 are two weapons and 1021 a body item; the one-key equip must
			// choose 1013 over 1011.
			Arm weak = new Arm(1011), strong = new Arm(1013), cloth = new Arm(1021);
			Arm.AddGoods(weak);
			Arm.AddGoods(strong);
			Arm.AddGoods(cloth);
			DailySystemsTest.tap(130, 682);
			assertEquals(strong, Win.role.armList.get(0), "one-key equip takes the stronger weapon");
			assertEquals(cloth, Win.role.armList.get(1));
			// Tapping the worn weapon puts the weaker weapon left in the bag into Win.goodsArmList
			// as the one to compare.
			DailySystemsTest.tap(530, 135);
			assertEquals(weak, Win.goodsArmList, "compare with the worn weapon");
			// This tap wears the compared weapon and sends the stronger one back to the bag.
			DailySystemsTest.tap(730, 682);
			assertEquals(weak, Win.role.armList.get(0));
			assertTrue(Win.vGoodsAllList.contains(strong));
			// Selects the worn body item, which the enhance taps below act on.
			DailySystemsTest.tap(190, 225);
			assertEquals(cloth, Win.goodsArmRole);
			// Player level 0 makes the enhance fail on the level cap; level 5 with 10 gold then
			// fails on gold; with 1000 gold it succeeds.
			Win.level.SetValueTo(0);
			DailySystemsTest.tap(530, 682);
			assertTrue(GdxTestSupport.said("等级上限"));
			Win.level.SetValueTo(5);
			Win.costGold.SetValueTo(10);
			DailySystemsTest.tap(530, 682);
			assertTrue(GdxTestSupport.said("金钱不足"));
			Win.costGold.SetValueTo(1000);
			DailySystemsTest.tap(530, 682);
			assertEquals(1, cloth.level);
			// The first enhance costs 30 gold here: 1000 - 30 = 970 left.
			assertEquals(1000 - 30, Win.costGold.GetValue());
			// After this tap the weapon slot is empty and the body item is back in the bag.
			DailySystemsTest.tap(330, 682);
			assertNull(Win.role.armList.get(0));
			assertTrue(Win.vGoodsAllList.contains(cloth));
			Win.vGoodsAllList.clear();
			Win.vGoodsAllList.addAll(bag);
			// Copies the saved items back into the same slots, matching the size kept by fill.
			java.util.Collections.copy(Win.role.armList, worn);
			Win.costGold.SetValueTo(gold);
			Win.level.SetValueTo(level);
			back("rolearm");
		});
	}

	@Test
	void randomAffixesEndWhateverTheLevelPlanHolds() {
		// none has no attribute set; crit has only CritDamage at 100.
		AttributePlan none = new AttributePlan(), crit = new AttributePlan(), rnd = new AttributePlan();
		crit.CritDamage = 100;
		// The body runs under a 5 second limit, so a roll loop that never finds a positive
		// attribute fails the test instead of hanging it.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
			new AttributePlan().addAttributePlanRnd(none, 2);
			rnd.addAttributePlanRnd(crit, 2);
		}, "a plan without a positive attribute gives no affix instead of hanging");
		// CritDamage is the only positive attribute in crit, so the rolls can only land on it; the
		// expected 200 is twice its 100.
		assertEquals(200, rnd.CritDamage, "crit damage is rolled too");
	}

	@Test
	void artifactsActivateByTimeOrVipUpgradeWithShardsAndEquip() {
		GdxTestSupport.onGL(() -> {
			open(1, 940, 290, "god");
			// Entry 4 has a play-time condition and entry 0 activates from shards; the checks show
			// activation 1 for not yet active and 0 for active.
			Arm gated = Arm.godList.get(4), god = Arm.godList.get(0);
			// Uses up every item 401 so the first attempts run without shards.
			Arm.UseArmIdNum(401, Arm.GetArmIdNum(401));
			DailySystemsTest.tap(535, 145);
			DailySystemsTest.tap(910, 642);
			assertTrue(GdxTestSupport.said("条件还未达到"));
			assertEquals(1, gated.activation, "30 minutes of play not reached");
			DailySystemsTest.tap(95, 145);
			DailySystemsTest.tap(710, 642);
			assertEquals(1, god.activation, "no shards: nothing");
			// Entry 0 activates on this tap although no shards are held, unlike entry 4 above.
			DailySystemsTest.tap(910, 642);
			assertEquals(0, god.activation);
			int power = RoleData.GetAllAttack();
			// Equips entry 0 on the current hero, which must record that hero's npcID and raise
			// total attack.
			DailySystemsTest.tap(1110, 642);
			assertEquals(Win.role.npcID, god.activationRoleID);
			assertTrue(RoleData.GetAllAttack() > power);
			// Fifty of item 401 upgrade entry 0 to level 1 and are all used.
			Arm.AddGoods(401, 50);
			DailySystemsTest.tap(710, 642);
			assertEquals(1, god.level);
			assertEquals(0, Arm.GetArmIdNum(401));
			// Entry 0 goes back to inactive, level 0 and no wearer (-1).
			god.activation = 1;
			god.level = 0;
			god.activationRoleID = -1;
			back("god");
		});
	}

	@Test
	void mercenariesActivateLevelStarSkillComposeAndFreeSummon() {
		GdxTestSupport.onGL(() -> {
			open(1, 340, 290, "rolebb");
			ArrayList<Arm> bag = new ArrayList<Arm>(Win.vGoodsAllList);
			Win.vGoodsAllList.clear();
			int level = Win.level.GetValue();
			// The first mercenary is reset to inactive with level and skill level 0.
			Arm yb = Arm.bbList.get(0);
			yb.activation = 1;
			yb.level = yb.levelsk = 0;
			DailySystemsTest.tap(95, 155);
			// Without card 101 the activate tap is refused.
			DailySystemsTest.tap(690, 642);
			assertTrue(GdxTestSupport.said("缺少"), "no card yet");
			// One free summon is granted; it must give exactly one card 101 and use the count, so
			// the second summon is refused.
			Win.getYB1Value.SetValueTo(1);
			DailySystemsTest.tap(170, 642);
			assertEquals(0, Win.getYB1Value.GetValue());
			assertEquals(1, Arm.GetArmIdNum(101), "the free summon gives a card");
			DailySystemsTest.tap(170, 642);
			assertTrue(GdxTestSupport.said("次数不足"));
			// With the card held, the same button now activates the mercenary.
			DailySystemsTest.tap(690, 642);
			assertEquals(0, yb.activation);
			// Player level 30 and two pills 164; two taps on the same button take the mercenary to
			// level 1.
			Win.level.SetValueTo(30);
			Arm.AddGoods(164, 2);
			DailySystemsTest.tap(690, 642);
			DailySystemsTest.tap(690, 642);
			assertEquals(1, yb.level, "mercenary exp from the pills levels it up");
			// At level 19 one more card 101 takes the tap to level 20 with the star-up message.
			yb.level = 19;
			Arm.AddGoods(101, 1);
			DailySystemsTest.tap(690, 642);
			assertEquals(20, yb.level);
			assertTrue(GdxTestSupport.said("升星成功"));
			// Another cell at (95, 345); two items 159 and two taps raise the skill level to 1.
			DailySystemsTest.tap(95, 345);
			Arm.AddGoods(159, 2);
			DailySystemsTest.tap(890, 642);
			DailySystemsTest.tap(890, 642);
			assertEquals(1, yb.levelsk);
			// Three cards 101 compose into one 102, leaving none of 101.
			Arm.AddGoods(101, 3);
			DailySystemsTest.tap(95, 155);
			DailySystemsTest.tap(1090, 642);
			assertEquals(0, Arm.GetArmIdNum(101));
			assertEquals(1, Arm.GetArmIdNum(102), "three cards make one of the next kind");
			yb.activation = 1;
			yb.level = yb.levelsk = 0;
			Win.vGoodsAllList.clear();
			Win.vGoodsAllList.addAll(bag);
			Win.level.SetValueTo(level);
			back("rolebb");
		});
	}

	@Test
	void skillsUpgradeForGoldAndGoIntoSlots() {
		GdxTestSupport.onGL(() -> {
			open(1, 940, 180, "rolesk");
			int gold = Win.costGold.GetValue(), level = Win.level.GetValue(), vip = Win.vip.GetValue();
			ArrayList<Skill> slots = new ArrayList<Skill>(Win.role.skillList);
			// Empties every skill slot so the one-key upgrade finds nothing; fill keeps the size
			// for Collections.copy at the end.
			java.util.Collections.fill(Win.role.skillList, null);
			// Level 0 and VIP 0 keep slot 5 locked for the check further down.
			Win.level.SetValueTo(0);
			Win.vip.SetValueTo(0);
			Skill sk = Win.role.skillListAll.get(0);
			sk.level = 0;
			DailySystemsTest.tap(95, 145);
			DailySystemsTest.tap(790, 642);
			// The first point costs nothing, so it works with any gold; with 0 gold the next point
			// is refused.
			assertEquals(1, sk.level, "the first point is free");
			Win.costGold.SetValueTo(0);
			DailySystemsTest.tap(790, 642);
			assertTrue(GdxTestSupport.said("金钱不足"));
			Win.costGold.SetValueTo(5000);
			// One-key upgrade leaves the skill at 1 because no slot holds it yet.
			DailySystemsTest.tap(990, 642);
			assertEquals(1, sk.level, "one-key upgrade: only skills in slots");
			// Puts the selected skill in slot 4, so the next one-key upgrade reaches it.
			DailySystemsTest.tap(620, 534);
			assertEquals(sk.id, Win.role.skillList.get(4).id);
			DailySystemsTest.tap(990, 642);
			assertEquals(2, sk.level);
			// The one-key step from 1 to 2 costs 480: 5000 - 480 = 4520 left.
			assertEquals(5000 - 480, Win.costGold.GetValue());
			// Slot 5 needs level 16 or VIP 1, so with both at 0 it stays empty.
			DailySystemsTest.tap(750, 534);
			assertTrue(GdxTestSupport.said("等级16级或VIP1开启"));
			assertNull(Win.role.skillList.get(5));
			DailySystemsTest.tap(535, 145);
			DailySystemsTest.tap(790, 642);
			assertTrue(GdxTestSupport.said("1阶开启"));
			// The first mercenary is set active and a frame drawn before its skill cell at (95,
			// 405) is tapped.
			Arm.bbList.get(0).activation = 0;
			GdxTestSupport.game.render();
			DailySystemsTest.tap(95, 405);
			DailySystemsTest.tap(620, 534);
			// Skill 400 from the mercenary takes slot 4 from the skill put there above.
			assertEquals(400, Win.role.skillList.get(4).id, "a mercenary skill replaces it");
			Arm.bbList.get(0).activation = 1;
			java.util.Collections.copy(Win.role.skillList, slots);
			sk.level = 0;
			Win.costGold.SetValueTo(gold);
			Win.level.SetValueTo(level);
			Win.vip.SetValueTo(vip);
			back("rolesk");
		});
	}

	@Test
	void bagFiltersUsesComposesSellsAndBindsQuickSlots() {
		GdxTestSupport.onGL(() -> {
			open(1, 640, 180, "arm");
			ArrayList<Arm> bag = new ArrayList<Arm>(Win.vGoodsAllList);
			Win.vGoodsAllList.clear();
			int gold = Win.costGold.GetValue();
			// The bag is emptied and filled with two 211, one chest 177, three pills 164 and one
			// book 201, so the filter counts and item numbers below are known.
			Arm.AddGoods(211, 2, 0);
			Arm.AddGoods(177, 1);
			Arm.AddGoods(164, 3);
			Arm.AddGoods(201, 1, 0);
			// The (520, 44) tab must list exactly one item, the single chest.
			DailySystemsTest.tap(520, 44);
			assertEquals(1, Arm.GetFilterGoodsList(Menu.menuIconListType, Win.vGoodsAllList).size(), "chests");
			DailySystemsTest.tap(260, 44);
			tapGoods(211);
			// Using one 211 leaves 1 of the 2.
			DailySystemsTest.tap(830, 662);
			assertEquals(1, Arm.GetArmIdNum(211));
			int goods = Win.vGoodsAllList.size(), chests = Arm.GetArmIdNum(177);
			tapGoods(177);
			DailySystemsTest.tap(830, 662);
			assertEquals(chests - 1, Arm.GetArmIdNum(177));
			// A chest can give items or gold, so either a bag that did not shrink or more gold
			// passes.
			assertTrue(Win.vGoodsAllList.size() >= goods || Win.costGold.GetValue() > gold, "the chest gave something");
			// The (650, 44) tab is where the book 201 is tapped from.
			DailySystemsTest.tap(650, 44);
			RoleData rd = RoleData.GetRoleData();
			int exp = rd.exp, lv = rd.level, wlv = Win.level.GetValue();
			tapGoods(201);
			DailySystemsTest.tap(830, 662);
			// The book raises experience or level; both and the player level are put back after.
			assertTrue(rd.exp > exp || rd.level > lv, "the exp book");
			rd.exp = exp;
			rd.level = lv;
			Win.level.SetValueTo(wlv);
			DailySystemsTest.tap(260, 44);
			// Composing takes three 164 and gives one 165.
			int pills = Arm.GetArmIdNum(164), pills2 = Arm.GetArmIdNum(165);
			tapGoods(164);
			DailySystemsTest.tap(830, 582);
			assertTrue(GdxTestSupport.said("成功合成"));
			assertEquals(pills - 3, Arm.GetArmIdNum(164));
			assertEquals(pills2 + 1, Arm.GetArmIdNum(165));
			tapGoods(211);
			DailySystemsTest.tap(830, 582);
			assertTrue(GdxTestSupport.said("不可合成"));
			// Binds the selected 211 to quick slot 0, and qkey reads 0.
			DailySystemsTest.tap(1030, 582);
			assertEquals(Win.goods, SetKey.key[0].goods);
			assertEquals(0, Win.GetValue("qkey"));
			gold = Win.costGold.GetValue();
			// After this tap, tapping 211 marks it isDel; the second tap sells the last one for 50
			// gold.
			DailySystemsTest.tap(1030, 662);
			tapGoods(211);
			assertTrue(Win.goods.isDel);
			DailySystemsTest.tap(1030, 662);
			assertEquals(0, Arm.GetArmIdNum(211));
			assertEquals(gold + 50, Win.costGold.GetValue());
			// Clears quick slot 0, which held the sold item.
			SetKey.key[0] = null;
			Win.vGoodsAllList.clear();
			Win.vGoodsAllList.addAll(bag);
			Win.costGold.SetValueTo(gold);
			back("arm");
		});
	}

	@Test
	void profilePicksAvatarAndSlogan() {
		GdxTestSupport.onGL(() -> {
			open(5, 340, 180, "user");
			// These taps set avatar 3 and slogan 2; the test does not put them back.
			DailySystemsTest.tap(425, 355);
			assertEquals(3, Win.userIcon);
			DailySystemsTest.tap(1060, 400);
			assertEquals(2, Win.userRankingTxtID);
			back("user");
		});
	}

	@Test
	void aFightersStateIsWrittenBackToItsHeroRecord() {
		GdxTestSupport.onGL(() -> {
			RoleData rd = RoleData.GetRoleData(0);
			// Every field the copy can overwrite is saved, including the warSx reference, and
			// restored below.
			int hp = rd.hpMax, atk = rd.baseAttack, def = rd.baseDefense, sum = rd.warAttackSum.GetValue();
			AttributePlan sx = rd.warSx;
			Win.role.warSx.Atk += 7;
			// Copies the fighter's state into hero record 0; after the +7, baseAttack must equal
			// the fighter's attack.
			RoleData.SetPlaysDataID(Win.role, 0);
			assertEquals(Win.role.warSx.Atk, rd.baseAttack);
			Win.role.warSx.Atk -= 7;
			rd.hpMax = hp;
			rd.baseAttack = atk;
			rd.baseDefense = def;
			rd.warAttackSum.SetValueTo(sum);
			rd.warSx = sx;
		});
	}
}
