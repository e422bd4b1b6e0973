/*
 * Tests that drive the shop and welfare panels of the main screen with taps at fixed screen
 * points, then check the game data held in static fields of Win, Arm, Achieve, MissionDay, Welfare
 * and GameTimes. Each panel test calls open, which boots to the main screen, taps a tab and then a
 * button, and runs 15 frames. The test then works inside GdxTestSupport.onGL and ends with back,
 * which checks that the panel has closed. All tests share one running game in the JVM, so several
 * of them restore the level, day numbers, counters or achievement states they changed.
 */
package lx.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** 主界面商城页与福利页打开的界面: 点主界面按钮, 再点界面上的按钮与格子, 看游戏数据 */
class DailySystemsTest {
	/** 清掉旧的提示与对话再点 (said 只看这一下说的) */
	static void tap(int x, int y) {
		// Both lists are emptied first so that said sees only what this tap produced; a leftover
		// shortage message would otherwise let a later assertion pass.
		SoftMessage.msgList.clear();
		Message.msgList.clear();
		GdxTestSupport.tap(x, y);
	}

	/** 主界面标签 tab 上 (x,y) 的按钮打开界面 tag, 跑几帧让打开动画走完、列表建好 */
	static void open(int tab, int x, int y, String tag) {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			// Tab buttons sit 170 apart on row 685: tab 2 is at x 480 and tab 3 at x 650. The
			// render between the taps builds the tab's page so the second tap finds its button.
			tap(140 + tab * 170, 685);
			GdxTestSupport.game.render();
			tap(x, y);
		});
		// This runs outside the onGL block because runFrames posts its own GL task; 15 frames let
		// the opening animation finish before the menu is looked up.
		GdxTestSupport.runFrames(15);
		GdxTestSupport.onGL(() -> assertNotNull(Menu.GetUIMenu(tag), tag));
	}

	/**
	 * Must be called on the GL thread, since it taps directly; (210,94) is the panel's back
	 * button, and the menu must be gone right after the tap.
	 */
	static void back(String tag) {
		tap(210, 94);
		assertNull(Menu.GetUIMenu(tag));
	}

	@Test
	void shopBuysWithDiamondsWithinTheDailyLimit() {
		// Shop item 1 is id 221 with 3 buys left today. With 60 diamonds one buy leaves 10, so a
		// buy costs 50. The second buy then fails for lack of diamonds and leaves the count at 2.
		// With the count forced to 0, a buy fails on the count even with 1000 diamonds, and none
		// are spent.
		open(2, 340, 180, "shop");
		GdxTestSupport.onGL(() -> {
			Arm pill = Win.vGoodsBuy.get(1);
			assertEquals(221, pill.ID);
			assertEquals(3, pill.getNum.GetValue());
			Win.costDiamond.SetValueTo(60);
			int n = Arm.GetArmIdNum(221);
			tap(1020, 172);
			assertEquals(10, Win.costDiamond.GetValue());
			assertEquals(2, pill.getNum.GetValue());
			assertEquals(n + 1, Arm.GetArmIdNum(221));
			tap(1020, 172);
			assertTrue(GdxTestSupport.said("元宝不足!"));
			assertEquals(2, pill.getNum.GetValue());
			Win.costDiamond.SetValueTo(1000);
			pill.getNum.SetValueTo(0);
			tap(1020, 172);
			assertTrue(GdxTestSupport.said("次数不足!"));
			assertEquals(1000, Win.costDiamond.GetValue());
			// 脚本 72 的 &B (商品名+等级) 取选中的商品
			Menu.SetMenuTopTxt(Menu.GetUIMenu("shop"), 0, "&B", -1, -1, true, 1, 0, null);
			back("shop");
		});
	}

	@Test
	void lotteryDrawsGoldDiamondAndTheFreeTimedDraw() {
		// luckDrawA is the number of draws left. Gold 9999 fails and 10000 succeeds, so a single
		// draw costs 10000 and takes 20 to 19. The x10 button then takes 19 to 9 and shows a
		// 10-item reward list. With 9 left, a second x10 is refused and the gold stays at 90000.
		open(2, 640, 180, "lottery");
		GdxTestSupport.onGL(() -> {
			Win.luckDrawA.SetValueTo(20);
			Win.costGold.SetValueTo(9999);
			tap(350, 252);
			assertTrue(GdxTestSupport.said("金钱不足!"));
			Win.costGold.SetValueTo(10000);
			tap(350, 252);
			assertEquals(19, Win.luckDrawA.GetValue());
			Win.costGold.SetValueTo(90000);
			tap(350, 332);
			assertEquals(9, Win.luckDrawA.GetValue());
			assertEquals(10, SoftMessage.msgList.get(SoftMessage.msgList.size() - 1).rewards.size(), "x10 result list");
			Win.costGold.SetValueTo(90000);
			tap(350, 332);
			assertTrue(GdxTestSupport.said("次数不足!"));
			assertEquals(90000, Win.costGold.GetValue());
			Win.costDiamond.SetValueTo(0);
			tap(830, 252);
			assertTrue(GdxTestSupport.said("元宝不足!"));
			// Setting the free-draw timer to 0 only takes effect on the next frame, so the frame
			// runs outside this block before isOK is checked.
			Win.luckDrawTime.setTime(0);
		});
		GdxTestSupport.runFrames(1);
		GdxTestSupport.onGL(() -> {
			assertTrue(Win.luckDrawTime.isOK, "R33 shows the free draw");
			// With the free draw ready, the diamond button draws without diamonds: no shortage
			// message, the balance stays 0 and the timer restarts.
			tap(830, 252);
			assertFalse(GdxTestSupport.said("元宝不足!"));
			assertEquals(0, Win.costDiamond.GetValue());
			assertFalse(Win.luckDrawTime.isOK, "the timer starts again");
			back("lottery");
		});
	}

	@Test
	void achievementsCountKillsAndAreClaimedOnce() {
		open(3, 640, 180, "ach");
		GdxTestSupport.onGL(() -> {
			// Kills start from the current killNpc count, so nothing is added if earlier tests
			// already reached 50; each call passes a fresh npcType 1 Plays to KillNpc.
			for (int i = Achieve.killNpc; i < 50; i++) {
				Plays p = new Plays();
				p.npcType = 1;
				Win.ins.KillNpc(p);
			}
			assertTrue(Achieve.killNpc >= 50);
		});
		// 70 frames let the achievement panel rebuild its show list, so that a reached entry comes
		// first.
		GdxTestSupport.runFrames(70);
		GdxTestSupport.onGL(() -> {
			Achieve first = Achieve.achieveShowList.get(0);
			assertEquals(Achieve.ACHIEVE_OK, first.state, "a reached one is listed first");
			int gold = Win.costGold.GetValue();
			// Claiming the first entry marks it final, pays gold and drops it from the show list.
			tap(1000, 190);
			assertEquals(Achieve.ACHIEVE_FINAL, first.state);
			assertTrue(Win.costGold.GetValue() > gold);
			assertFalse(Achieve.achieveShowList.contains(first));
			Achieve wait = null;
			// Picks the first entry still waiting; it is claimed through contWelfare by its list
			// index rather than by a tap.
			for (Achieve a : Achieve.achieveShowList) {
				if (a.state == Achieve.ACHIEVE_WAIT && wait == null) {
					wait = a;
				}
			}
			Welfare.contWelfare(Welfare.TYPE_ACH, Achieve.achieveShowList.indexOf(wait));
			assertTrue(GdxTestSupport.said("还未达成!"));
			assertEquals(Achieve.ACHIEVE_WAIT, wait.state);
			back("ach");
			// ResetAllData must zero killNpc2, so it is set to 3 first. The counters and every
			// state are saved before and written back after, because the other tests share this
			// data.
			int npc = Achieve.killNpc, npc2 = Achieve.killNpc2, boss = Achieve.killBoss, role = Achieve.killRole;
			int[] states = new int[Achieve.achieveList.size()];
			for (int i = 0; i < states.length; i++) {
				states[i] = Achieve.achieveList.get(i).state;
			}
			Achieve.killNpc2 = 3;
			Achieve.ResetAllData();
			assertEquals(0, Achieve.killNpc2, "elite kills start again");
			Achieve.killNpc = npc;
			Achieve.killNpc2 = npc2;
			Achieve.killBoss = boss;
			Achieve.killRole = role;
			for (int i = 0; i < states.length; i++) {
				Achieve.achieveList.get(i).state = states[i];
			}
		});
	}

	@Test
	void dailyMissionsAcceptProgressFinishWithScrollClaimAndRefresh() {
		// The first tap accepts mission 0, which uses one of today's missionNum; a second tap with
		// no finish scroll is refused.
		open(3, 340, 290, "mission");
		GdxTestSupport.onGL(() -> {
			MissionDay md = MissionDay.missionDayList.get(0);
			int left = MissionDay.missionNum.GetValue();
			tap(1000, 175);
			assertEquals(MissionDay.STATE_GET, md.state);
			assertEquals(left - 1, MissionDay.missionNum.GetValue());
			tap(1000, 175);
			assertTrue(GdxTestSupport.said("缺少 任务完成卷轴"));
			// A mission with a negative missionLevelID uses the default GameLevels. chick reports
			// play of that mission type on the level's world and level id, which moves the mission
			// to STATE_OK.
			GameLevels gl = md.missionLevelID >= 0 ? new GameLevels(md.missionLevelID) : new GameLevels();
			MissionDay.chick(md.type, gl.wordID, gl.levelID);
			assertEquals(MissionDay.STATE_OK, md.state, "progress from play");
			int gold = Win.costGold.GetValue(), money = md.boundsMoney.GetValue();
			// Claiming adds exactly boundsMoney to the gold, sets the mission to STATE_READ and
			// raises the mission activity flag.
			tap(1000, 175);
			assertEquals(gold + money, Win.costGold.GetValue());
			assertEquals(MissionDay.STATE_READ, md.state, "claimed and rolled again");
			assertTrue(Welfare.getActiveOK(Welfare.ACTIVE_MISSION));
			MissionDay second = MissionDay.missionDayList.get(1);
			// The first tap accepts mission 1. With one item 171 in the bag, the second tap
			// finishes it and uses the item up.
			tap(1000, 265);
			Arm.AddGoods(171, 1);
			tap(1000, 265);
			assertEquals(MissionDay.STATE_OK, second.state);
			assertEquals(0, Arm.GetArmIdNum(171));
			// The refresh button needs item 172: without it a message is shown; with it mission 1
			// is replaced in the list and the item is used up.
			tap(1040, 94);
			assertTrue(GdxTestSupport.said("缺少 任务刷新卷轴"));
			Arm.AddGoods(172, 1);
			tap(1040, 94);
			assertFalse(MissionDay.missionDayList.contains(second));
			assertEquals(0, Arm.GetArmIdNum(172));
			back("mission");
		});
	}

	/** 福利: 换到 tab 页, 点第一格的按钮 (在 (x,y)) */
	static void claim(int tab, int x, int y) {
		// Side tabs are 80 apart from y 175, so tab 0 is at 175 and tab 5 at 575; the render
		// builds the page before its first cell is tapped.
		tap(230, 175 + tab * 80);
		GdxTestSupport.game.render();
		tap(x, y);
	}

	@Test
	void welfareGiftsSignInLevelOnlineActivityAndTheUnpaidFund() {
		open(3, 940, 180, "welfare");
		GdxTestSupport.onGL(() -> {
			int level = Win.level.GetValue();
			// Opening the welfare panel shows the sign-in page (DrawID 1).
			assertEquals(1, Menu.GetUIMenu("welfare").play.DrawID, "福利 opens the sign-in page");
			// Day 1, a save time 300 before now, level 5 and the level activity flag, followed by
			// Welfare.update(), make the first gift on each page claimable.
			GameTimes.gameDayNum = GameTimes.gameDayNum30 = 1;
			GameTimes.gamePlaySaveTime = GameTimes.getSysTime() - 300;
			GameTimes.getGameCurrTime();
			Win.level.SetValueTo(5);
			Welfare.setActiveOK(Welfare.ACTIVE_LEVEL_NOR);
			Welfare.update();
			Welfare day1 = Welfare.listXDay.get(0);
			int gold = Win.costGold.GetValue(), books = Arm.GetArmIdNum(201);
			// The first sign-in day is claimed from tab 1 and leaves its show list. The day-1 gift
			// on tab 0, whose button is at y 215, pays at least 5000 gold and one item 201.
			claim(1, 1020, 185);
			assertEquals(Welfare.WELFARE_FINAL, day1.state);
			assertFalse(Welfare.listXDayshowList.contains(day1));
			claim(0, 1020, 215);
			assertEquals(Welfare.WELFARE_FINAL, Welfare.list7Day.get(0).state);
			assertTrue(Win.costGold.GetValue() >= gold + 5000, "the day-1 gift's gold");
			assertEquals(books + 1, Arm.GetArmIdNum(201));
			claim(2, 1020, 185);
			assertEquals(Welfare.WELFARE_FINAL, Welfare.listLevel.get(0).state);
			// The online gift's button on tab 3 is at x 890, not 1020 like the other tabs.
			claim(3, 890, 185);
			assertEquals(Welfare.WELFARE_FINAL, Welfare.listOnline.get(0).state);
			claim(4, 1020, 185);
			assertEquals(Welfare.WELFARE_FINAL, Welfare.listActive.get(0).state);
			int diamonds = Win.costDiamond.GetValue();
			// Tab 5's gift needs a purchase: the claim is refused, stays WELFARE_OK, and neither
			// mc3 nor diamonds change.
			claim(5, 1020, 185);
			assertTrue(GdxTestSupport.said("尚未购买!"));
			assertEquals(Welfare.WELFARE_OK, Welfare.listLevel2.get(0).state);
			assertEquals(0, Win.mc3.GetValue());
			assertEquals(diamonds, Win.costDiamond.GetValue());
			Win.level.SetValueTo(level);
			back("welfare");
		});
	}

	@Test
	void signInListWithFewDaysLeftDrawsWhenFirstBuilt() {
		open(3, 940, 180, "welfare");
		GdxTestSupport.onGL(() -> {
			// Every sign-in day but the last two is marked final; nulling menuList entry 7 makes
			// the next render rebuild the grid from this list. The test passes if that render does
			// not throw, after which the saved states and show list are put back.
			int n = Welfare.listXDay.size();
			int[] states = new int[n];
			for (int i = 0; i < n; i++) {
				states[i] = Welfare.listXDay.get(i).state;
				if (i < n - 2) {
					Welfare.listXDay.get(i).state = Welfare.WELFARE_FINAL;
				}
			}
			Welfare.updateShowList();
			// 签到页的格子表像刚启动时那样重建: 30 行, 只剩 2 天
			Menu.GetUIMenu("welfare").play.currentKeyFrameToFrame.menuList.get(7).menu = null;
			GdxTestSupport.game.render();
			for (int i = 0; i < n; i++) {
				Welfare.listXDay.get(i).state = states[i];
			}
			Welfare.updateShowList();
			back("welfare");
		});
	}

	@Test
	void monthCardPurchasesEndUnpaid() {
		open(2, 940, 180, "mcard");
		GdxTestSupport.onGL(() -> {
			int diamonds = Win.costDiamond.GetValue();
			// The first card's buy ends with payment not finished and leaves sid 1 in RMBinfo; the
			// claim button at y 505 is then refused, so no card counter or diamond changes.
			tap(970, 245);
			assertTrue(GdxTestSupport.said("支付未完成"));
			assertEquals(1, SMS.vip.RMBinfo.sid);
			tap(970, 505);
			assertTrue(GdxTestSupport.said("尚未购买!"));
			assertEquals(0, Win.mc1.GetValue() + Win.mc2.GetValue() + Win.mc3.GetValue());
			assertEquals(diamonds, Win.costDiamond.GetValue());
			back("mcard");
		});
	}

	@Test
	void rechargeEndsUnpaidAndTheVipPageBrowsesLevels() {
		open(2, 340, 290, "vip");
		GdxTestSupport.onGL(() -> {
			int diamonds = Win.costDiamond.GetValue(), gold = Win.costGold.GetValue();
			// The recharge button at (570,409) uses sid 3; an unfinished payment changes no
			// diamonds, gold, VIP exp or VIP level. The tap at (570,100) switches to the VIP page,
			// which needs one frame to build.
			tap(570, 409);
			assertTrue(GdxTestSupport.said("支付未完成"));
			assertEquals(3, SMS.vip.RMBinfo.sid);
			assertEquals(diamonds, Win.costDiamond.GetValue());
			assertEquals(gold, Win.costGold.GetValue());
			assertEquals(0, Vip.vipExp.GetValue() + Win.vip.GetValue());
			tap(570, 100);
		});
		GdxTestSupport.runFrames(1);
		GdxTestSupport.onGL(() -> {
			Vip.selectVip = 0;
			// The right arrow moves from 0 to 1. Two left taps from 1 end at 0, so the left arrow
			// does not wrap below 0.
			tap(980, 564);
			assertEquals(1, Vip.selectVip);
			tap(300, 564);
			tap(300, 564);
			assertEquals(0, Vip.selectVip);
			back("vip");
		});
	}

	@Test
	void staminaGrowsIsSpentRefilledForDiamondsAndResetsOnANewDay() {
		open(3, 340, 180, "stamina");
		GdxTestSupport.onGL(() -> {
			int max = Win.powMax.GetValue(), day = GameTimes.gameDayNum, day30 = GameTimes.gameDayNum30;
			Win.costDiamond.SetValueTo(100);
			Win.costStamina.SetValueTo(max);
			// Buying stamina when it is at powMax is refused with a full-stamina message.
			tap(890, 322);
			assertTrue(GdxTestSupport.said("体力已满!"));
			Win.costStamina.SetValueTo(10);
			// The play time is set to exactly one period after the last gain. Two runTimePow calls
			// give only +1 (10 to 11), so the second call in the same period adds nothing.
			GameTimes.gamePlayCurrTime = GameTimes.autoAddPower + ServerValue.serverValueAutoAddPowerTime;
			GameTimes.runTimePow();
			GameTimes.runTimePow();
			assertEquals(11, Win.costStamina.GetValue(), "+1 per period");
			GameLevels gl = GameLevels.listLevels.get(0);
			MapEvent.levelIn(gl);
			assertEquals(11 - gl.usePower, Win.costStamina.GetValue(), "a level costs stamina");
			Win.costStamina.SetValueTo(gl.usePower - 1);
			// With stamina one below the level's usePower, checkGameLevelOpen(0,0) returns 0.
			assertEquals(0, GameLevels.checkGameLevelOpen(0, 0));
			// The first refill fills stamina to powMax and costs 50 of the 100 diamonds. It counts
			// one buy. Then 10 diamonds are too few, and at BUYNUMMAX buys the day's limit is
			// refused with stamina still 0.
			tap(890, 322);
			assertEquals(max, Win.costStamina.GetValue());
			assertEquals(50, Win.costDiamond.GetValue());
			assertEquals(1, Win.BuyNumPower.GetValue());
			Win.costStamina.SetValueTo(0);
			Win.costDiamond.SetValueTo(10);
			tap(890, 322);
			assertTrue(GdxTestSupport.said("元宝不足!"));
			Win.costDiamond.SetValueTo(1000);
			Win.BuyNumPower.SetValueTo(Win.BUYNUMMAX);
			tap(890, 322);
			assertTrue(GdxTestSupport.said("今日购买次数已用完!"));
			assertEquals(0, Win.costStamina.GetValue());
			MissionDay.missionNum.SetValueTo(0);
			Win.BuyNumMissionDay.SetValueTo(0);
			// Buying missions refills missionNum to missionNumMax for 20 diamonds (1000 to 980).
			tap(890, 462);
			assertEquals(MissionDay.missionNumMax.GetValue(), MissionDay.missionNum.GetValue());
			assertEquals(980, Win.costDiamond.GetValue());
			Win.luckDrawA.SetValueTo(0);
			Win.vGoodsBuy.get(0).getNum.SetValueTo(0);
			// Going to the current day runs the new-day reset: stamina full, both buy counters 0,
			// draws back to luckDrawAMax and shop item 0 back to 10 buys.
			GameTimes.gotoDay(GameTimes.getCurrDay());
			assertEquals(max, Win.costStamina.GetValue());
			assertEquals(0, Win.BuyNumPower.GetValue() + Win.BuyNumMissionDay.GetValue());
			assertEquals(Win.luckDrawAMax.GetValue(), Win.luckDrawA.GetValue());
			assertEquals(10, Win.vGoodsBuy.get(0).getNum.GetValue());
			GameTimes.gameDayNum = day;
			GameTimes.gameDayNum30 = day30;
			back("stamina");
		});
	}

	@Test
	void aMiniGameMissionBelowLevel5IsTheFirstMiniGame() {
		GdxTestSupport.onGL(() -> {
			int level = Win.level.GetValue();
			Win.level.SetValueTo(1);
			MissionDay md = new MissionDay();
			// init rolls a random mission type, so it is called until the type is a mini-game;
			// below level 5 that mission is level 503.
			while (md.type != MissionDay.TYPE_MINIGAME) {
				md.init();
			}
			assertEquals(503, md.missionLevelID, "消消乐");
			Win.level.SetValueTo(level);
		});
	}

	@Test
	void resetBuyCountersStopAtTheDailyCap() {
		GdxTestSupport.onGL(() -> {
			// With each counter already at BUYNUMMAX, its reset call must leave it there; both are
			// set back to 0 after.
			Win.BuyNumgetYB1.SetValueTo(Win.BUYNUMMAX);
			GameSYSCount.resetGetYB1MoneyNum();
			assertEquals(Win.BUYNUMMAX, Win.BuyNumgetYB1.GetValue());
			Win.BuyNumgetYB1.SetValueTo(0);
			Win.BuyNumBoss.SetValueTo(Win.BUYNUMMAX);
			GameSYSCount.resetLevelEX2();
			assertEquals(Win.BUYNUMMAX, Win.BuyNumBoss.GetValue());
			Win.BuyNumBoss.SetValueTo(0);
		});
	}

	@Test
	void aRewardBuiltForAnEquipmentGrantsThatEquipment() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			// A reward list with one TYPE_ARM entry, count 1, for id 1011 is granted through
			// addToPlayBounds.
			GameBounds all = new GameBounds();
			all.getList().add(new GameBounds(GameBounds.TYPE_ARM, 1, 1011));
			// 装备不叠加: 每件一条, 数条数 (别的测试可能已抽到同一件)
			long n = Win.vGoodsAllList.stream().filter(a -> a.ID == 1011).count();
			all.addToPlayBounds();
			assertEquals(n + 1, Win.vGoodsAllList.stream().filter(a -> a.ID == 1011).count());
		});
	}
}
