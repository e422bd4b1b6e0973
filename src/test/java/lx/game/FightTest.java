package lx.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lx.game.tab.AttributePlan;
import lx.game.tab.Power;

class FightTest {
	/** 从主界面进入关卡, 关掉剧情对话 */
	static void enter(int wid, int lid) {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			Win.StartLevel(wid, lid);
			skipStory();
		});
	}

	/** 在 GL 线程上: 关掉剧情对话, 等战斗开始 */
	static void skipStory() {
		// Presses OK and renders until the fight is on: state 2, no dialogue and no lockTime. The
		// loop is capped at 100 rounds and gives up silently; the tests assert the state
		// themselves.
		for (int i = 0; i < 100 && (Win.state != 2 || !Message.msgList.isEmpty() || Win.lockTime > 0); i++) {
			Win.ins.KeyPressed(MCanvas.K_OK);
			GdxTestSupport.game.render();
		}
	}

	/** 离英雄最近的活着的怪 */
	static Plays monster() {
		Plays m = null;
		for (Animation a : Win.vSprite) {
			// Every sprite with npcType 1 is cast to Plays. Distances to the hero are compared,
			// and a strict less-than keeps the first of equal ones; null means no living enemy.
			if (a.npcType == 1 && !((Plays) a).isDead && (m == null || MyUtil.getPtoPSize(a.mapx, a.mapy, Win.role.mapx,
					Win.role.mapy) < MyUtil.getPtoPSize(m.mapx, m.mapy, Win.role.mapx, Win.role.mapy))) {
				m = (Plays) a;
			}
		}
		return m;
	}

	/** 杀掉场上的怪 (走游戏自己的死亡流程) 并跑帧, 直到没有怪也没有待刷的怪 */
	static void clearWaves() {
		// Setting HP to 0 lets the game's own death handling run during the 60 frames, and each
		// round may spawn the next wave. The loop ends when no enemy is left and MapEvent.list is
		// empty, or after 50 rounds.
		for (int i = 0; i < 50 && (monster() != null || !MapEvent.list.isEmpty()); i++) {
			for (Animation a : Win.vSprite) {
				if (a.npcType == 1) {
					((Plays) a).warSx.setHp(0);
				}
			}
			GdxTestSupport.frames(60);
		}
	}

	/** 在 GL 线程上: 英雄站到本区的门里; 没有门时返回 false */
	static boolean toDoor() {
		for (MapScriptData d : MapScriptData.scriptList) {
			if (d.type == MapScriptData.TYPES_DOOR) {
				// Moves the hero to the centre of the first door rectangle; the door takes effect
				// on a later frame.
				Win.role.mapx = d.x + d.w / 2;
				Win.role.mapy = d.y + d.h / 2;
				return true;
			}
		}
		return false;
	}

	@AfterEach
	void back() {
		GdxTestSupport.leave();
	}

	@Test
	void heroMovesAttacksJumpsAndDefends() {
		enter(0, 0);
		GdxTestSupport.onGL(() -> {
			assertEquals(2, Win.state);
			Plays hero = Win.role;
			float x = hero.mapx;
			// Holding the right key for 20 frames must move the hero more than 20 map units.
			Win.ins.KeyPressed(MCanvas.K_RIGHT);
			GdxTestSupport.frames(20);
			Win.ins.KeyReleased(MCanvas.K_RIGHT);
			assertTrue(hero.mapx > x + 20, "arrow key moves the hero");

			Plays m = monster();
			int hp = m.warSx.getHp();
			// 怪物会走动, 最多试三次
			for (int i = 0; i < 3 && m.warSx.getHp() == hp; i++) {
				hero.mapx = m.mapx - 80;
				hero.mapy = m.mapy;
				hero.dir_lr = 0;
				hero.ResetAction();
				hero.attackMaxTime = 60;
				m.ResetAction();
				Win.ins.KeyPressed(MCanvas.K_OK);
				GdxTestSupport.frames(20);
				Win.ins.KeyReleased(MCanvas.K_OK);
			}
			assertTrue(m.warSx.getHp() < hp, "an attack hurts the monster");
			assertFalse(Win.attackNumList.isEmpty(), "damage numbers show");

			GdxTestSupport.frames(30);
			// 跳和防御在怪物够不着的地方做 (本区的怪都在 x 2220 以内出现, 门在 3600)
			hero.mapx = 3000;
			hero.ResetAction();
			Win.ins.KeyPressed(MCanvas.K_V_JUMP);
			GdxTestSupport.frames(3);
			Win.ins.KeyReleased(MCanvas.K_V_JUMP);
			// A negative fy means the hero is above the ground; 60 frames then let it land before
			// defending.
			assertTrue(hero.fy < 0, "jump lifts the hero");
			GdxTestSupport.frames(60);
			int mp = hero.warSx.getMp();
			// ContOff 9 followed by runAll is set before the key is used, as in the skills test.
			TouchGameController.ContOff = 9;
			TouchGameController.runAll();
			Win.ins.KeyPressed(MCanvas.K_V_DEF);
			GdxTestSupport.frames(2);
			Win.ins.KeyReleased(MCanvas.K_V_DEF);
			// Defending takes exactly 20 MP and puts the hero in spriteState 17.
			assertEquals(mp - 20, hero.warSx.getMp(), "defence costs 20 MP");
			assertEquals(17, hero.spriteState);
		});
	}

	@Test
	void aHeroHitFirstRecoversAndFightsBack() {
		enter(0, 0);
		GdxTestSupport.onGL(() -> {
			Plays hero = Win.role;
			// 怪在 x 570..940 出现, 只看得见 700 以内的英雄
			hero.mapx = 400;
			int hp = hero.warSx.getHp();
			for (int i = 0; i < 600 && hero.warSx.getHp() == hp; i++) {
				GdxTestSupport.frames(1);
			}
			assertTrue(hero.warSx.getHp() < hp, "the monsters reach the hero and hit first");
			Plays m = monster();
			int mhp = m.warSx.getHp();
			// 像玩家一样连按攻击键
			for (int i = 0; i < 20 && m.warSx.getHp() == mhp; i++) {
				// dir_lr 1 faces left, toward a monster with a smaller x. Each press is held 9
				// frames and released for 5, up to 20 times.
				hero.dir_lr = m.mapx < hero.mapx ? 1 : 0;
				Win.ins.KeyPressed(MCanvas.K_OK);
				GdxTestSupport.frames(9);
				Win.ins.KeyReleased(MCanvas.K_OK);
				GdxTestSupport.frames(5);
			}
			assertTrue(m.warSx.getHp() < mhp, "a hit does not hold the hero: it strikes back");
		});
	}

	@Test
	void hitDamageTakesEachSidesStats() {
		enter(0, 0);
		GdxTestSupport.onGL(() -> {
			// Attack 100 with no flat bonus and no combo bonus. The defender's 5000 reduction
			// halves it to 50, and the assertion expects a forced crit with 5000 crit damage to
			// add 75, for 125.
			Attack atk = new Attack(0, Win.role);
			atk.attackP = 100;
			atk.attackOut = 0;
			Win.role.hitBFB = 0;
			AttributePlan a = new AttributePlan(), b = new AttributePlan();
			a.Crit = Power.DCRIT;
			a.CritDamage = 5000;
			b.DamageReduce_Percent = 5000;
			assertEquals(50 + 75, Power.getAttack(atk, a, b, Win.role, new Point()),
					"the defender's reduction halves the hit, a crit adds the attacker's crit damage");
			int blocks = 0;
			// isBlock(0,0) is random, so 100 trials with under 5 blocks are accepted.
			for (int i = 0; i < 100; i++) {
				blocks += Power.isBlock(0, 0) ? 1 : 0;
			}
			assertTrue(blocks < 5, "without a block stat a hit is all but never blocked");
		});
	}

	@Test
	void skillsCostMpAndCoolDown() {
		enter(0, 0);
		GdxTestSupport.onGL(() -> {
			Plays hero = Win.role;
			TouchGameController.ContOff = 9;
			TouchGameController.runAll();
			hero.warSx.setMp(hero.warSx.getMpMax());
			Skill sk = hero.skillList.get(1);
			int mp = hero.warSx.getMp();
			// Key code 37 casts skill slot 1, which runs script state 101, costs MP and starts
			// skillTime.
			Win.ins.KeyPressed(37);
			GdxTestSupport.frames(1);
			assertEquals(101, hero.spriteState, "skill slot 1 runs script state 101");
			assertTrue(hero.warSx.getMp() < mp);
			assertTrue(sk.skillTime > 0, "the skill cools down");
			int mp2 = hero.warSx.getMp();
			GdxTestSupport.frames(5);
			Win.ins.KeyPressed(37);
			GdxTestSupport.frames(1);
			// A second press 5 frames later must not take MP again, as the skill is still cooling
			// down; the check is >= because MP may regain meanwhile.
			assertTrue(hero.warSx.getMp() >= mp2, "no second cast while cooling down");
			// 佣兵技能 (id 40 起) 用能量, 不用法力
			hero.energy = Plays.ENERGYUSE;
			int mp3 = hero.warSx.getMp();
			// Skill 86 through UseSkillYB takes the full ENERGYUSE energy and leaves MP unchanged.
			new Skill(86).UseSkillYB(hero);
			assertEquals(0, hero.energy, "the mercenary takes the energy");
			assertEquals(mp3, hero.warSx.getMp());
		});
	}

	@Test
	void combosRaiseTheHitBonus() {
		enter(0, 0);
		GdxTestSupport.onGL(() -> {
			Plays hero = Win.role;
			// Twelve setBatterNum calls give combo 12, and one frame later hitBFB is above 0;
			// after batterNumTimeMAX + 5 frames without hits, batterNum is back at 0.
			for (int i = 0; i < 12; i++) {
				hero.setBatterNum();
			}
			GdxTestSupport.frames(1);
			assertEquals(12, Win.GetGameValue("combo"));
			assertTrue(hero.hitBFB > 0, "HitDamage gives a bonus for 12 hits");
			GdxTestSupport.frames(Plays.batterNumTimeMAX + 5);
			assertEquals(0, hero.batterNum, "the combo ends without hits");
		});
	}

	@Test
	void wavesThenDoorToTheNextZoneThenBoss() {
		enter(0, 0);
		GdxTestSupport.onGL(() -> {
			// Level (0,0) has 2 zones; clearing the waves and standing in the door moves to zone
			// id 1 within 3 frames, with the fight still on.
			assertEquals(2, Win.selectLevelLMAX);
			assertNotNull(monster(), "the first wave spawns");
			clearWaves();
			assertTrue(toDoor(), "the zone has a door");
			GdxTestSupport.frames(3);
			assertEquals(1, Win.selectLevelZID, "the door leads to zone 2");
			assertEquals(2, Win.state);
			assertNotNull(monster());
		});
		GdxTestSupport.onGL(() -> Win.LeaveLevel());
		// Setting levelStateNOR to 5 lets level (0,5) start. Non-boss enemies are killed each
		// round until a TYPE2_BOSS sprite appears, for up to 50 rounds of 60 frames.
		GameLevels.levelStateNOR.SetValueTo(5);
		enter(0, 5);
		GdxTestSupport.onGL(() -> {
			Plays boss = null;
			for (int i = 0; i < 50 && boss == null; i++) {
				for (Animation a : Win.vSprite) {
					if (a.npcType == 1 && a.npcType2 == Animation.TYPE2_BOSS) {
						boss = (Plays) a;
					} else if (a.npcType == 1) {
						((Plays) a).warSx.setHp(0);
					}
				}
				GdxTestSupport.frames(60);
			}
			assertNotNull(boss, "the level's boss comes in the last round");
			Plays hero = Win.role;
			hero.mapx = boss.mapx - 80;
			hero.mapy = boss.mapy;
			hero.dir_lr = 0;
			hero.ResetAction();
			hero.attackMaxTime = 60;
			Win.ins.KeyPressed(MCanvas.K_OK);
			GdxTestSupport.frames(20);
			Win.ins.KeyReleased(MCanvas.K_OK);
			// Win.hpBoss is set to the boss once the hero's attack reaches it.
			assertEquals(boss, Win.hpBoss, "hitting the boss shows its bar");
		});
	}

	@Test
	void aHitWithoutAttackerHurts() {
		enter(0, 0);
		GdxTestSupport.onGL(() -> {
			Plays m = monster();
			int hp = m.warSx.getHp();
			// The second InitSuffer gets a null attacker and must still lower HP; 30 frames later
			// chuckPlayOff must be false.
			m.InitSuffer(1);
			m.InitSuffer(new Attack(2), null);
			assertTrue(m.warSx.getHp() < hp);
			GdxTestSupport.frames(30);
			assertFalse(m.chuckPlayOff, "no attacker holds it");
		});
	}

	@Test
	void flippedFramesDraw() {
		enter(0, 0);
		GdxTestSupport.onGL(() -> {
			// 影子按上下翻转 (1) 和旋转 (4) 绘制
			for (int flip : new int[] { 1, 4 }) {
				// finally puts frameFlipID back to 0 so that later frames draw normally even if a
				// flipped frame throws.
				Win.dd.frameFlipID = flip;
				try {
					GdxTestSupport.frames(1);
				} finally {
					Win.dd.frameFlipID = 0;
				}
			}
			// 掉落的元宝 (负的 id) 画它的图标
			Praticle money = new Praticle("/sji", 0);
			money.type = 6;
			money.x = Win.role.mapx + 300;
			money.y = Win.role.mapy;
			money.Init(-1);
			Win.SpriteAdd(money);
			GdxTestSupport.frames(3);
		});
	}

	@Test
	void storyTutorialAndTalkingNpc() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			Win.StartLevel(0, 0);
			// Here the story is not skipped: after 3 frames the first dialogue line is shown, and
			// npcUpdata holds the fight.
			GdxTestSupport.frames(3);
			assertEquals(2, Win.state);
			assertTrue(((String) Message.msgList.get(0)).startsWith("孙悟空"), "the level's story is told");
			assertTrue(Win.npcUpdata, "the fight waits for the dialogue");
			for (int i = 0; i < 10 && !Message.msgList.isEmpty(); i++) {
				Win.ins.KeyPressed(MCanvas.K_OK);
				GdxTestSupport.frames(1);
			}
			GdxTestSupport.frames(5);
			assertFalse(Win.npcUpdata);
			assertFalse(SoftMessage.msgList.isEmpty(), "the first level points at the controls");
			Plays tudi = null;
			for (Animation a : Win.vSprite) {
				// Every sprite in vSprite is cast to Plays while the NPC is looked up by npcName.
				if ("土地公".equals(((Plays) a).npcName)) {
					tudi = (Plays) a;
				}
			}
			assertNotNull(tudi.sayTxt, "the NPC speaks in a bubble");
			// Screen point = map position + Win.map offset, 50 above the NPC's position. A press,
			// one frame and a release must open exactly one Info tip.
			int x = (int) (tudi.mapx + Win.map.x), y = (int) (tudi.mapy + Win.map.y) - 50;
			Win.ins.pointer(x, y, 0, 0);
			GdxTestSupport.frames(1);
			Win.ins.pointer(x, y, 1, 0);
			assertEquals(1, Info.infoList.size(), "tapping the NPC opens its tip");
		});
	}
}
