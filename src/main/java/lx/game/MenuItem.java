/*
 * Draws one configurable UI element inside an animation frame and keeps the state that drawing
 * needs from one frame to the next. A caller passes an origin, a layer and an optional clip
 * rectangle to Draw. Draw skips items on other layers and evaluates name as a visibility condition
 * when it holds an operator. It then dispatches on type to one of the drawTypeN methods. Those
 * methods split paramValues into cached fields (iconStr, LoadStr, actStr, menu, ani, cf, gta) on
 * first use and read most of their data from static game state in Win, RoleData, GameLevels and
 * related classes, while the static helper drawLoads also reads the shared static flip on every
 * call.
 */
package lx.game;

import com.zenvalio.dntggamemain.lx.GdxFont;
import com.zenvalio.dntggamemain.lx.MyFontTTF;
import com.mygdx.game.MyGdxGame;

import java.util.ArrayList;

import lx.game.core.GraphicsJava;
import lx.game.net.BroadcastClient;
import lx.game.net.BroadcastServer;
import lx.game.net.MyHttpServer;
import lx.game.net.gamedata.ServerSprite;
import lx.game.ui.GameTextArea;

/**
 * Most caches (menu, ani, gta, the split parameter arrays, and cf outside the 'A' name case) are
 * built from the first call's data and never rebuilt, so one instance should stay bound to one
 * on-screen slot; changing paramValues after the first draw does not reset them.
 */
public class MenuItem {
	public static final int BUTTON_HSIZE = 4;
	public static final int BUTTON_WSIZE = 6;
	/**
	 * B_DOWN and B_DES are the two button states that make the 'B', 'S' and 'I' buttons in
	 * drawType0 draw 6 by 4 larger in frame scale, provided buttonReSize is set.
	 */
	public static final int B_DES = 3;
	public static final int B_DOWN = 1;
	/** 初始 */
	public static final int B_INIT = -1;
	/** 普通 */
	public static final int B_NOR = 0;
	/** 松开 */
	public static final int B_UP = 2;
	/**
	 * LOAD_HP, passed as loadAID to drawLoads, selects the shrinking damage trail; negative
	 * loadAID values select such special behaviour, and only positive ones are drawn as an
	 * animation at the bar tip.
	 */
	public static final int LOAD_HP = -2;

	public static final int LOAD_MAP = 1;
	public static final int LOAD_SHOWAB = -4;
	/**
	 * The TYPEITEM values are matched by the switch in Draw: 1 fills rect with the colour parsed
	 * from paramValues, and 7 and 10 have no case there, so such items draw nothing. TYPEITEM_6
	 * and TYPEITEM_10 make IsAutoIndex return true, and TYPEITEM_14 makes IsTouch return false.
	 */
	public static final int TYPEITEM_0 = 0;
	public static final int TYPEITEM_1 = 1;
	public static final int TYPEITEM_10 = 10;
	public static final int TYPEITEM_11 = 11;
	public static final int TYPEITEM_12 = 12;
	public static final int TYPEITEM_13 = 13;
	public static final int TYPEITEM_14 = 14;
	public static final int TYPEITEM_15 = 15;
	public static final int TYPEITEM_2 = 2;
	public static final int TYPEITEM_3 = 3;
	public static final int TYPEITEM_4 = 4;
	public static final int TYPEITEM_5 = 5;
	/** 配置自动显示多个菜单 */
	public static final int TYPEITEM_6 = 6;
	public static final int TYPEITEM_7 = 7;
	/** 技能 */
	public static final int TYPEITEM_8 = 8;
	public static final int TYPEITEM_9 = 9;

	/**
	 * Transform applied by drawLoads to every main bar draw; being static it is shared by all
	 * items, which is why drawType13 sets TRANS_NONE back right after its one mirrored call.
	 */
	public static int flip;

	public static boolean[] isWOK;

	public int x;
	public int y;
	public int type;
	/**
	 * Offset from the draw origin plus size; drawLoads also keeps the damage trail counters arg1
	 * to arg3 and the fill easing fields addNum and loadTag in it, so bar animation state lives
	 * with the item.
	 */
	public Rection rect;
	public int id;

	public int lay;
	public int offx;

	public int offy;
	/**
	 * Besides naming buttons in drawType0, name is evaluated as a condition by Draw whenever
	 * Win.GetOpIndex finds an operator in it; paramValues holds parameters whose format depends on
	 * type and, for type 0, on its first character.
	 */
	public String name = "";
	public String paramValues = "";

	public short[] link = new short[4];
	/** 按钮状态 */
	public int button;

	public int buttonOder = -1;

	public boolean buttonReSize = true;
	public int pid = -1;
	public int drx;

	public int dry;
	public boolean key = true;
	public boolean isShow = true;
	public boolean isSRectSelect;
	public boolean isTouch = true;
	public int index;
	public Info inf;
	public String[] iconStr;
	public String[] iconArrayStr;
	public int[] iconArray;
	public Plays ani;
	public String[] actStr;
	public int actID;
	public int actDir_lr;
	public int txtMove;
	public ColorFont cf;
	public GameTextArea gta;
	public Menu menu;
	public String buyList;

	/**
	 * Countdown for the script form of drawType13: values are evaluated when it is 0 and it is
	 * then set to 10, so the scripts run on the first call and on every 11th call after that.
	 */
	public int valueRepaintTime;
	public int value;
	/**
	 * Number atlas index for drawType2, replaced by the second parameter on first use; a negative
	 * value makes the number draw as plain text.
	 */
	public int numImgIndex = 2;
	public int numImgLocal;
	/**
	 * Last bar values computed by drawType13; in the script form they persist across calls, so the
	 * ten calls without evaluation keep drawing the previous values.
	 */
	int LoadA;
	int LoadB;
	/**
	 * Set by the first IsInits call, so code that parses only on the first call (drawType2,
	 * drawType13) sees true exactly once per instance.
	 */
	public boolean isInit;
	public int buttonOderIdx;
	public String[] LoadStr;
	public int state;
	public int playTimeMenu;

	/**
	 * Module IDs indexed by Plays.npcID in drawHand; a role whose npcID is 7 or more gets no hand
	 * icon.
	 */
	public final int[] rids = new int[] { 84, 83, 85, 82, 81, 79, 80 };

	public GDXEffect eff;
	/**
	 * set and time drive the one-shot effect in drawType8: set turns on when skill cooldown is
	 * between 1 and 5, then frames 0 to 20 are drawn one per call before time returns to 0 and set
	 * to false.
	 */
	public boolean set;// 特效执行开关
	public int time;// 特效动画帧
	/**
	 * drawType14 returns at once unless this is true, so layer text must be switched on
	 * explicitly.
	 */
	public boolean showTopTxt;// 是否显示图层TXT
	public int oldOffx;
	public int oldOffy;

	public MenuItem() {
		actID = 0;
		actDir_lr = 0;
		rect = new Rection();
	}


	/**
	 * Only rect, name and paramValues carry over; type, lay, button state and every cache keep
	 * constructor defaults, so a copy is type 0 on layer 0 until those are assigned.
	 */
	public MenuItem copy() {
		MenuItem mi = new MenuItem();
		mi.rect = rect.copy();
		mi.name = name;
		mi.paramValues = paramValues;
		mi.eff = null;
		return mi;
	}

	public final int GetScriptValue(Plays npc) {
		return GetScriptValue(paramValues, npc);
	}

	/**
	 * Win.GetIntParam is asked for element 1 of the command array, so "000" only fills slot 0; a
	 * null expression yields 0 without any evaluation.
	 */
	public static int GetScriptValue(String value_ren, Plays npc) {
		int i = 0;
		if (value_ren != null) {
			String[] cmd = new String[] { "000", value_ren };
			i = Win.GetIntParam(cmd, 1, npc);
		}
		return i;
	}

	/**
	 * The overload chain fills in layer 0, no clip and index -1; Draw returns at once when the
	 * layer differs, so this form draws only layer 0 items, and index -1 means a 'B' button never
	 * finds its own pressed state.
	 */
	public final void Draw(GraphicsJava g, int x, int y, Plays npc) {
		Draw(g, x, y, npc, 0);
	}

	public final void Draw(GraphicsJava g, int x, int y, Plays npc, int lay) {
		Draw(g, x, y, npc, lay, null);
	}

	public final void Draw(GraphicsJava g, float x, float y, Plays npc, int lay, Rection clipRect) {
		Draw(g, x, y, npc, lay, clipRect, -1);

	}

	public final void drawType15(GraphicsJava g, Plays npc, float x, float y, float dx, float dy, float tx, float ty,
			float tw, float th) {

	}

	/**
	 * 显示图层的文字
	 */
	public final void drawType14(GraphicsJava g, Plays npc, float x, float y, float dx, float dy, float tx, float ty,
			float tw, float th) {

		if (!showTopTxt)
			return;

		// The box starts at the item's rect offset and is then pulled inside the screen with an 8
		// pixel margin. Example: screen width 800, box width 200 at lx 650: 650 + 200 exceeds 792,
		// so lx becomes 800 - 200 - 8 = 592. A negative position becomes 8.
		float lx = x + tx;
		float ly = y + ty;
		float lw = tw;
		float lh = th;
		int max = 8;
		if (lx < 0)
			lx = max;
		if (ly < 0)
			ly = max;
		if (lw + lx > MyGdxGame.getScreenWidth() - max) {
			lx = MyGdxGame.getScreenWidth() - lw - max;
		}
		if (lh + ly > MyGdxGame.getScreenHeight() - max) {
			ly = MyGdxGame.getScreenHeight() - lh - max;
		}
		// 给名字1，显示一个框子
		if (name != null && name.equals("1")) {
			// The frame extends max pixels beyond the text box on every side.
			Win.DrawRect(g, lx - max, ly - max, lw + max * 2, lh + max * 2);
		}
		if (cf != null) {
			cf.Draw(g, lx, ly);
		}
	}

	/** 状态样式 : loadIndex,loadstr,loadType,lid,valueAID */
	public final void drawType13(GraphicsJava g, Plays npc, float x, float y, float dx, float dy, float tx, float ty,
			float tw, float th) {
		// paramValues is split only on the first call; later calls reuse LoadStr even if
		// paramValues changes.
		if (IsInits()) {
			LoadStr = Win.GetStrings(paramValues, ',');
		}
		if (LoadStr == null)
			return;
		// With fewer than three parameters the first is the bar module index and the first letter
		// of the second picks a fixed data source (E, R, D, N, B or T); three or more parameters
		// select the script form in the else branch.
		if (LoadStr.length < 3) {
			int LoadIndex = Win.ToInt(LoadStr[0]);
			// 直接加载名字
			Plays snpc;
			int LoadType = 1;
			// Defaulting to LOAD_HP gives every fixed-source bar the damage trail in drawLoads;
			// LoadType 1 fills left to right like 0 but leaves the tip position at the bar origin.
			int LoadAniID = LOAD_HP;
			int isMap = 0;

			char cc = LoadStr[1].charAt(0);
			switch (cc) {
			case 'E':
				// Experience bar, with the role level printed over it.
				LoadType = 0;
				LoadA = RoleData.getRoleExp();
				LoadB = RoleData.getRoleExpMax();
				drawLoads(g, x + tx, y + ty, LoadA, LoadB, npc, LoadIndex, LoadType, rect, LoadAniID, isMap);
				g.DrawString("等级 " + RoleData.getRoleLevel(), x + tx + 20, y + ty + 15, 10);
				break;
			case 'R':
				snpc = Win.role;
				if (snpc != null) {
					LoadA = snpc.warSx.getHp();
					LoadB = snpc.warSx.getHpMax();
					LoadType = 0;
					// While the role waits to revive, the bar shows revive progress instead of HP,
					// as TIMERELIFTS minus the remaining timeRelift out of TIMERELIFTS, and
					// Win.dragMaoOff is 1 for that time and 0 otherwise.
					if (snpc.timeRelift > 0) {
						LoadA = Plays.TIMERELIFTS - snpc.timeRelift;
						LoadB = Plays.TIMERELIFTS;
						Win.dragMaoOff = 1;
					} else {
						Win.dragMaoOff = 0;
					}
					drawLoads(g, x + tx, y + ty, LoadA, LoadB, npc, LoadIndex, LoadType, rect, LoadAniID, isMap);
					// In net PK levels the portrait is the player's chosen user icon when
					// Win.userIcon is a valid index; elsewhere it is looked up from the hero sid.
					if (GameLevels.currentGamelevel.typeDef == GameLevels.TYPEDEF_LEVEL_NETPK) {
						if (Win.userIcon >= 0 && Win.userIcon < ArmIcon.userIconList.size()) {
							ArmIcon ai = ArmIcon.userIconList.get(Win.userIcon);
							ArmIcon.DrawIcon(g, ai, x + tx - 56, y +  ty-4, 0);
						}
					} else {
						ArmIcon ai = ArmIcon.getArmIcon("hero2" + (snpc.hero.sid + 1));
						if (ai != null) {
							ArmIcon.DrawIcon(g, ai, x + tx - 56, y +  ty - 4, -30);
						}
					}
					// The MP bar uses module 121 with a null rect, so drawLoads works on a fresh
					// copy of that module's rect and its trail counters restart on every call.
					drawLoads(g, x + tx + 10, y + ty + 28, snpc.warSx.getMp(), snpc.warSx.getMpMax(), npc, 121,
							LoadType, null, LoadAniID, isMap);
				}
				break;
			case 'D':
				snpc = Win.pkrole;
				if (snpc != null) {
					LoadA = snpc.warSx.getHp();
					LoadB = snpc.warSx.getHpMax();
					drawLoads(g, x + tx, y + ty, LoadA, LoadB, npc, LoadIndex, LoadType, rect, LoadAniID, isMap);
					ArmIcon ai = ArmIcon.getArmIcon("user" + (snpc.icon % 10 + 1));
					if (ai != null) {
						ArmIcon.DrawIcon(g, ai, x + tx + 253, y + ty - 5, 0);
					}
					// 蓝条反向绘制
					flip = GraphicsJava.TRANS_MIRROR;
					drawLoads(g, x + tx + 32, y + ty + 28, snpc.warSx.getMp(), snpc.warSx.getMpMax(), npc, 121,
							LoadType, null, LoadAniID, isMap);
					// flip is static and read by every drawLoads call, so it goes back to
					// TRANS_NONE right after the mirrored MP bar; the HP bar above was drawn
					// unmirrored.
					flip = GraphicsJava.TRANS_NONE;
				}
				break;
			// Segmented bar: HP is split into Win.mapHPNum equal segments, at least 1. Example:
			// LoadB 3000, 3 segments, LoadA 2500: max 1000, cur 500, num 3, so the bar shows
			// 500/1000 in ccid[2] over a full ccid[1], labelled X3. At full HP, num is 4 minus 1 =
			// 3 and the segment is full.
			case 'N':
				snpc = Win.hpNpc;
				if (snpc != null) {
					LoadA = snpc.warSx.getHp();
					LoadB = snpc.warSx.getHpMax();

					int[] ccid = new int[7];
					ccid[0] = 49;
					ccid[1] = 91;
					ccid[2] = 90;
					ccid[3] = 89;
					ccid[4] = 88;
					ccid[5] = 93;
					ccid[6] = 92;

					int size = Win.mapHPNum;
					if (Win.mapHPNum <= 0) {
						size = 1;
					}
					int max = LoadB / size;
					int cur = LoadA % max;
					int num = LoadA / max + 1;
					if (LoadA == LoadB) {
						LoadA = max;
						LoadB = max;
						num -= 1;
					} else {
						LoadA = cur;
						LoadB = max;
					}

					// Segment colours cycle through the seven module IDs, so an eighth segment
					// reuses the first colour.
					int cid = (num - 1) % ccid.length;
					LoadIndex = ccid[cid];

					// 先画前一种血条
					if (num > 1) {
						// The layer below uses the next lower segment's colour, so the emptied
						// part of the current segment shows the segment that remains.
						int cid2 = (num - 2) % ccid.length;
						int loadBase = ccid[cid2];
						npc.DrawModule(g, x + tx, y + ty, loadBase, GraphicsJava.TRANS_NONE, null, 0, 0f, 40, 0);
					}

					drawLoads(g, x + tx, y + ty, LoadA, LoadB, npc, LoadIndex, LoadType, rect, LoadAniID, isMap);

					if (num > 1) {
						g.DrawString("X" + num, x + tx + 100, y + ty - 9, 10);
					}
					Arm.DrawIcon(g, snpc.icon, x + tx + 142 - 20, y + ty - 18, 100, 0, -22);

				}
				break;

			// Same segmented scheme as 'N', with its own seven modules, Win.mapHPBossNum as
			// segment count and wider offsets for the label and icon.
			case 'B':
				snpc = Win.hpBoss;
				if (snpc != null) {
					LoadA = snpc.warSx.getHp();
					LoadB = snpc.warSx.getHpMax();

					int[] ccid = new int[7];
					ccid[0] = 57;
					ccid[1] = 53;
					ccid[2] = 52;
					ccid[3] = 51;
					ccid[4] = 50;
					ccid[5] = 58;
					ccid[6] = 54;

					int size = Win.mapHPBossNum;
					if (Win.mapHPBossNum <= 0) {
						size = 1;
					}
					int max = LoadB / size;
					int cur = LoadA % max;
					int num = LoadA / max + 1;
					if (LoadA == LoadB) {
						LoadA = max;
						LoadB = max;
						num -= 1;
					} else {
						LoadA = cur;
						LoadB = max;
					}

					int cid = (num - 1) % ccid.length;
					LoadIndex = ccid[cid];

					// 先画前一种血条
					if (num > 1) {
						int cid2 = (num - 2) % ccid.length;
						int loadBase = ccid[cid2];
						npc.DrawModule(g, x + tx, y + ty, loadBase, GraphicsJava.TRANS_NONE, null, 0, 0f, 60, 0);
					}

					drawLoads(g, x + tx, y + ty, LoadA, LoadB, npc, LoadIndex, LoadType, rect, LoadAniID, isMap);

					if (num > 1) {
						g.DrawString("X" + num, x + tx + 208, y + ty - 7);
					}
					Arm.DrawIcon(g, snpc.icon, x + tx + 250, y + ty - 18, 100, 0, -18);

				}

				break;
			case 'T': {
				// Stamina can exceed its maximum: the fill is capped through tloada while the text
				// prints the uncapped value, and the regeneration hint and timer appear only while
				// stamina is below the maximum.
				LoadA = Win.costStamina.GetValue();
				LoadB = Win.powMax.GetValue();
				int tloada = LoadA;
				if (tloada > LoadB)
					tloada = LoadB;
				LoadType = 0;
				drawLoads(g, x + tx, y + ty, tloada, LoadB, npc, LoadIndex, LoadType, rect, LoadAniID, isMap);
				g.DrawString(LoadA + "/" + LoadB, x + tx + 12, y + ty - 3, 14);
				if (LoadA < LoadB) {
					g.DrawString(
							"每" + ServerValue.serverValueAutoAddPowerTime + "秒恢复1体力",
							x + tx + 60, y + ty - 23, 10);
					g.DrawString(GameTimes.getTimePowAddTime() + "", x + tx + 130,
							y + ty - 3, 14);
				}
				break;
			}
			}
		} else {

			// 参数: loadIndex,loadstr,loadType,lid,valueAID,isMap
			// 一直到 6个参数，isMap 为加载动画
			int LoadIndex = Win.ToInt(LoadStr[0]);
			// Every parameter after the first is a script; bar values refresh only when
			// valueRepaintTime runs out, while LoadType, animation ID and isMap are evaluated on
			// every call.
			if (valueRepaintTime > 0) {
				valueRepaintTime--;

			} else {
				valueRepaintTime = 10;
				value = GetScriptValue(npc);

				LoadA = GetScriptValue(LoadStr[1], npc);
				LoadB = GetScriptValue(LoadStr[2], npc);
				// A negative current value is raised to 0 so drawLoads never gets a negative fill
				// width.
				if (LoadA < 0) {
					LoadA = 0;
				}

			}

			int LoadType = 0;
			if (LoadStr.length > 3) {
				LoadType = GetScriptValue(LoadStr[3], npc);
			}
			int LoadAniID = -1;
			if (LoadStr.length > 4) {
				LoadAniID = GetScriptValue(LoadStr[4], npc);
			}

			int isMap = 0;
			if (LoadStr.length > 5) {
				isMap = GetScriptValue(LoadStr[5], npc);
			}
			// An empty bar resets the easing width, so with isMap 1 the fill grows again from zero
			// once the value rises.
			if (LoadA == 0) {
				rect.addNum = 0;
			}
			drawLoads(g, x + tx, y + ty, LoadA, LoadB, npc, LoadIndex, LoadType, rect, LoadAniID, isMap);
		}
	}

	/** 居中显示文字 */
	public final void drawType12(GraphicsJava g, Plays npc, float x, float y, float dx, float dy, float tx, float ty,
			float tw, float th) {
		// Centres the text in rect: the start is dx plus half the width minus half the text width,
		// and the baseline is dy plus half the height.
		int txtvaluew = Win.StringWidth(paramValues);
		Win.DrawString(g, paramValues, rect.w / 2 + dx - txtvaluew / 2, rect.h / 2 + dy, 0);
	}

	/** 滚动文字 */
	public final void drawType11(GraphicsJava g, Plays npc, float x, float y, float dx, float dy, float tx, float ty,
			float tw, float th) {
		int txtmovew = Win.StringWidth(paramValues);
		// Clipped to the item box; the text moves left by one pixel per call. Example: rect width
		// 200, text width 100: the text starts 50 in, and once txtMove passes 150 it is fully out
		// on the left, so txtMove becomes -150, which puts the text just past the right edge at
		// 200.
		g.SetClip(x + tx, y + ty, tw, th);
		Win.DrawString(g, paramValues, (rect.w - txtmovew) / 2 + dx - txtMove, rect.h / 2 + dy, 0);

		txtMove++;
		if (txtMove > ((rect.w - txtmovew) / 2) + txtmovew) {
			txtMove = -rect.w + (rect.w - txtmovew) / 2;
		}
	}

	public final void drawType10(GraphicsJava g, Plays npc, float x, float y, float dx, float dy, float tx, float ty,
			float tw, float th) {
	}

	public final void drawType9(GraphicsJava g, Plays npc, float x, float y, float dx, float dy, float tx, float ty,
			float tw, float th) {

	}

	/** 技能按钮 */
	public final void drawType8(GraphicsJava g, Plays npc, float x, float y, float dx, float dy, float tx, float ty,
			float tw, float th) {

		// The parameter is a skill slot; a value of at most 0 that starts with '-' selects the
		// equipped display (uisk). Example: "-6" gives uisk on slot 6, "6" the normal button on
		// slot 6. A slot beyond the role's list falls back to 0.
		int skillIndex = Win.ToInt(paramValues);
		char tc = paramValues.charAt(0);
		boolean uisk = false;
		if (skillIndex <= 0 && tc == '-') {
			uisk = true;
		}
		skillIndex = Win.Abs(skillIndex);
		Plays role = Win.touchGameP1.role;
		if (role == null || role.skillList == null || role.skillList.size() == 0)
			return;
		if (skillIndex >= role.skillList.size()) {
			skillIndex = 0;
		}
		Skill sk = role.skillList.get(skillIndex);

		if (sk != null) {

			// Slot 4 is replaced by a trial skill while TestYB is above zero; the Skill is created
			// once and cached in role.testSK, with TestYB 1 to 4 choosing its ID and any other
			// value keeping 89, so later TestYB changes keep the cached one.
			if (skillIndex == 4 && TouchGameController.TestYB > 0) {

				if (role.testSK == null) {
					int testYBID = 89;
					switch (TouchGameController.TestYB) {
					case 1:
						testYBID = 89;
						break;
					case 2:
						testYBID = 86;
						break;
					case 3:
						testYBID = 88;
						break;
					case 4:
						testYBID = 90;
						break;
					}
					role.testSK = new Skill(testYBID);

				}
				sk = role.testSK;

			}

			/** 等级/VIP 未达到时显示锁 */
			if (skillIndex > 4 && uisk) {
				int rlv = Win.level.GetValue() + 1;
				int rvip = Win.vip.GetValue();
				int[] ulv = new int[3];
				ulv[0] = 16;
				ulv[1] = 35;
				ulv[2] = 60;
				int[] uvip = new int[3];
				uvip[0] = 1;
				uvip[1] = 2;
				uvip[2] = 3;
				int idx = (skillIndex - 5);
				if (rlv < ulv[idx] && rvip < uvip[idx]) {
					Arm.DrawIconNOBK(g, 148, x + tx + 5, y + ty + 6, 0);
				}
			}

			if (sk.type == Skill.TYPE_YB) {
				// isTouch is overwritten from the controller flag on every draw, and nothing else
				// is drawn while it is false.
				isTouch = TouchGameController.isUseYBSKL;
				if (!isTouch) {
					return;
				}
				if (!uisk) {
					int rsize = 15;
					Arm.DrawBK(g, 136, x + tx, y + ty, 100, 0, -rsize);
					Arm.DrawIcon(g, sk.imgID, x + tx, y + ty, 100, 0, -rsize);

					if (sk.skillTime > 0) {

						// Cooldown overlay: Win.GetLoadIndex scales skillTime against skillTimeMax
						// to 360 for the arc sweep, and the digit is skillTime / 80 + 1, so 200
						// remaining shows 3 and 1 remaining shows 1.
						int rw = Arm.getArmRW(sk.imgID) - rsize;
						int A = sk.skillTime;
						int B = sk.skillTimeMax;
						int value = Win.GetLoadIndex(A, B, 360);
						float arcW2 = 40;
						int offxy =  15;
						g.DrawArc(x + tx + arcW2 - offxy, y + ty + arcW2 - offxy, arcW2, 90, value, 0.5f, 0.5f, 0.5f,
								0.7f);
						MyGdxGame.drawRect(x + tx + arcW2 - offxy, y + ty + arcW2 - offxy, arcW2, arcW2, 1, 1f, 1f, 1f,
								1f, true);

						int offx = rw / 2 - 6;
						int offy = 16;

						// 显示数字
						int fA = sk.skillTime / 80 + 1;
						NumImg.DrawImageNum(g, fA + "", x + tx + offx + 3, y + ty + offy - 2, 4, NumImg.IMGNUM_C,
								100);

					}
				} else {

					Arm.DrawBK(g, 136, x + tx, y + ty, 100, 0, 0);
					Arm.DrawIcon(g, sk.imgID, x + tx, y + ty);

					sk.drawBuffUI(g, x + tx + 6, y + ty + 50);
				}

			} else {
				isTouch = TouchGameController.isUseSKL;
				if (!isTouch) {
					return;
				}

				if (uisk) {
					Skill.DrawIcon(g, sk, x + tx, y + ty, 0);
					Skill.GameSkill.DrawModule(g, x + tx, y + ty, 27, 0f, 0f);
					Skill.GameSkill.DrawModule(g, x + tx + 2, y + ty + 68, 26, 0f, 0f);
					g.DrawString("已装备", x + tx + 54, y + ty + 92, 18, GraphicsJava.LOCAL_C);

				} else {
					int rsize = -10;
					Skill.DrawIcon(g, sk, x + tx, y + ty, rsize);

					// 限制显示范围
					int rw = 72;
					int offx = 36 - 5;
					int offy = 15;
					String qmc;

					// The icon is drawn again with a translucent grey tint while the skill cools
					// down or while role MP is below its cost.
					if (sk.skillTime > 0 || role.warSx.mp < sk.useMp) {
						Skill.DrawIcon(g, sk, x + tx, y + ty, rsize, 0x55555555);
					}
					if (sk.skillTime > 0) {
						int A = sk.skillTime;
						int B = sk.skillTimeMax;
						int value = Win.GetLoadIndex(A, B, 360);
						float arcW = rw / 2 + 4;
						g.DrawArc(x + tx + arcW + 6, y + ty + arcW + 6, arcW, 90, value, 0.5f, 0.5f, 0.5f, 0.5f);
						// 显示时间
						qmc = (sk.skillTime / 80 + 1) + "";
						NumImg.DrawImageNum(g, qmc, x + tx + offx + 13, y + ty + offy + 13, 12, NumImg.IMGNUM_C, 100);

					}

					Skill.DrawIcon(g, 27, x + tx, y + ty, -6);
				}

			}

			// A positive skTmp adds a count badge at the icon's top-left corner.
			if (sk.skTmp > 0) {
				GameSYSCount.drawCount(g, x + tx - 10, y + ty - 10, sk.skTmp);
			}

			if (sk.skillTime >= 1 && sk.skillTime <= 5) {
                set = true;
            }
			if (set) {
                Skill.GameSkill.DrawAnimation(g, x + tx, y + ty, 1, GraphicsJava.TRANS_NONE, time);
                time ++;
                if (time > 20) {
                    time = 0;
                    set = false;
                }
            }
		}
	}

	public final void drawType7(GraphicsJava g, Plays npc, float x, float y, float dx, float dy, float tx, float ty,
			float tw, float th) {
	}

	/**
	 * 6、菜单中自动显示列表 格式: row,col,cW,cH,数据名,showMax[,背景ID+背景ID,背景图,offx,offy[,aniID,param[,pointAniID[,dmType[,dmTypeMove[,dmOff]]]]]]
	 */
	public final void drawType6(GraphicsJava g, Plays npc, float x, float y, float dx, float dy, float tx, float ty,
			float tw, float th) {
		if (menu == null) {
			// The Menu is built once; fewer than six comma fields leave the item blank and parsing
			// is retried next call. Example: "1,4,80,80,boss2,8": getArmAllList sets shownum to
			// the list size, say 5, and since row is 1 the column count becomes 5; with "arm"
			// shownum is 0 and the 1 by 4 grid stays.
			String[] ts = Win.GetStrings(paramValues, ',');
			if (ts == null || ts.length < 6)
				return;
			int row = Win.ToInt(ts[0]);
			int col = Win.ToInt(ts[1]);
			int cW = Win.ToInt(ts[2]);
			int cH = Win.ToInt(ts[3]);
			String GameDataName = ts[4];

			int showMax = Win.ToInt(ts[5]);
			int[] showBakID = new int[] { -1 };
			int showBakOffx = 0;
			int showBakOffy = 0;
			String bakPic = "";
			// Background fields are read only when at least ten fields exist; the ID field is
			// split on '+', so "3+4" gives {3, 4}, and with fewer fields showBakID stays {-1}.
			if (ts.length >= 10) {
				String[] bkIDlist = Win.GetStrings(ts[6], '+');
				showBakID = new int[bkIDlist.length];
				for (int i = 0; i < bkIDlist.length; i++) {
					showBakID[i] = Win.ToInt(bkIDlist[i]);
				}
				bakPic = ts[7];
				showBakOffx = Win.ToInt(ts[8]);
				showBakOffy = Win.ToInt(ts[9]);
			}
			GameTList gTList = getArmAllList(GameDataName);
			int type = gTList.type;
			int shownum = gTList.shownum;
			// 全部显示
			if (shownum > 0) {
				if (row == 1) {
					col = shownum;
				}
				if (col == 1) {
					row = shownum;
				}
			}

			menu = new Menu(row, col, cW, cH, showBakID);

			menu.showBakOffx = showBakOffx;
			menu.showBakOffy = showBakOffy;

			// menu.play always exists but loads the .act animation only when a picture name was
			// given; pointAni from field 13 reuses this same Plays object.
			menu.play = new Plays();
			if (bakPic != null && bakPic.length() > 0)
				menu.play.InitAni("/" + bakPic + ".act", Pic.TYPE_PER);
			menu.iconMenuType = type;
			menu.GameDataName = GameDataName;

			if (shownum != 0)
				menu.menuIconRow = shownum;

			if (ts.length >= 12) {
				menu.showBakAniID = Win.ToInt(ts[10]);
				menu.showBakParam = ts[11];
			}

			if (ts.length >= 13) {
				menu.pointAni = menu.play;
				menu.pointAniID = Win.ToInt(ts[12]);
			}

			if (ts.length >= 14) {
				menu.dmType = Win.ToInt(ts[13]);
			}
			if (ts.length >= 15) {
				menu.dmTypeMove = Win.ToInt(ts[14]);
			}
			if (ts.length >= 16) {
				menu.dmOff = Win.ToInt(ts[15]);
			}
			menu.showMax = showMax;

		}
		if (menu != null) {
			// Position and size are pushed on every call, so the menu follows the item when the
			// frame moves it, and menuIconRect is this item's own rect.
			menu.menuIconRect = rect;

			menu.menuDrawX = (int) (x + tx);
			menu.menuDrawY = (int) (y + ty);
			menu.menuDrawW = (int) tw;
			menu.menuDrawH = (int) th;
			menu.Draw(g);
		}
	}

	/** 5、动画 */
	public final void drawType5(GraphicsJava g, Plays npc, float x, float y, float dx, float dy, float tx, float ty,
			Rection clipRect) {

		String actPicName;

		/**
		 * 参数: 动画名,动作ID,方向,缩放百分比,脚本,路径点,,路径速度
		 */
		if (ani == null) {
			// Parameters are read only while ani is null; once InitPic has created it they are
			// never read again, and fewer than two fields leave the item blank.
			actStr = Win.GetStrings(paramValues, ',');

			if (actStr == null || actStr.length < 2)
				return;
			actPicName = actStr[0];
			actID = Win.ToInt(actStr[1]);
			boolean isLoopAni = true;
			int loadType = 0;
			if (actStr.length >= 3) {
				actDir_lr = Win.ToInt(actStr[2]);
				// Direction 3 is drawn as 0; direction 4 keeps that value in actDir_lr but selects
				// the skeletal loader (loadType 1) in InitPic.
				if (actDir_lr == 3) {
					actDir_lr = 0;
				}
				// 4 使用 Spine 动画
				if (actDir_lr == 4) {
					loadType = 1;
				}
			}

			// Scale in percent: an empty or zero field keeps 100, and InitPic gets it as a factor,
			// so 150 becomes 1.5.
			float aniSize = 100;
			if (actStr.length >= 4 && actStr[3].length() > 0) {
				aniSize = Win.ToInt(actStr[3]);
				if (aniSize == 0) {
					aniSize = 100;
				}
			}
			float ts = aniSize / 100f;
			InitPic(actPicName, actDir_lr, loadType, ts);
			if (!isLoopAni) {
				ani.playStartPoint = -1;
			}
			if (actStr.length >= 5) {
				// A script name loads Win.Script_PATH + "/" + name + ".ms" as a static script
				// started at entry 0; Win.ins.NpcScriptRun is called with ani at the end of every
				// draw.
				String script = actStr[4];
				if (script.length() > 0) {
					StringBuilder sbs = new StringBuilder();
					sbs.append(Win.Script_PATH + "/");
					sbs.append(script);
					sbs.append(".ms");
					ani.scriptList = Win.LoadStaticScript(sbs.toString());
					ani.StartScript(0);
					ani.currentID = 0;

				}
			}
			// The sixth field is a path for LinePath with step 10; the eighth sets its speed only
			// when positive and a path exists; the seventh is not read here.
			if (actStr.length >= 6) {
				String xylist = actStr[5];
				if (xylist != null && xylist.length() > 0) {
					ani.lp = new LinePath(xylist, 10, actDir_lr);
				}
			}
			if (actStr.length >= 8) {
				int speed = Win.ToInt(actStr[7]);
				if (speed > 0 && ani.lp != null) {
					ani.lp.speed = speed;
				}
			}
		}

		if (ani != null) {
			float ox = 0;
			float oy = 0;
			if (ani.lp != null) {
				ani.lp.run();
				ox = ani.lp.getX();
				oy = ani.lp.getY();
			}

			float anix = 0;
			float aniy = 0;
			// The anchor is the horizontal centre and bottom edge of rect, shifted by offx and
			// offy and by the current path offset.
			anix = x + tx + rect.w / 2 + offx + ox;
			aniy = y + ty + rect.h + offy + oy;
			// Skeletal animations draw and update themselves; frame animations instead get action,
			// direction and position set, and the current frame's child items receive this item's
			// buyList.
			if (ani.ss != null) {
				ani.ss.DrawSpire(anix, aniy, false);
				ani.ss.update();
			} else {
				if (ani.action != null) {
					ani.npcID = actID;
					ani.SetAction(actID);
					ani.dir_lr = actDir_lr;
					ani.x = ani.mapx = anix;
					ani.y = ani.mapy = aniy;
					int fid = ani.GetActionFrameID(ani.DrawID, 0);
					ani.GetFrameRect(fid);
					if (ani.frame[fid].menuList != null) {
						for (int m = 0; m < ani.frame[fid].menuList.size(); m++) {

							MenuItem mu = ani.frame[fid].menuList.get(m);
							mu.buyList = buyList;

						}
					}
				}
			}
			int flipX = GraphicsJava.TRANS_NONE;
			if (npc != null) {
				// When the owner faces left, the animation is mirrored and anix is recomputed on
				// the mirrored side of x without the path offset.
				if (npc.dir_lr == Animation.DIR_L) {
					flipX = GraphicsJava.TRANS_MIRROR;
					 anix = -tx + x - rect.w / 2 - offx;
				}
				// Alpha, tint and rotation follow the owner on every call.
				ani.frameAlp = npc.frameAlp;
				ani.frameColor = npc.frameColor;
				ani.frameColorNum = npc.frameColorNum;
				ani.frameRot = npc.frameRot;
			}

			if (ani.show) {

				Frame tFrame = ani.DrawAnimation(g, anix, aniy, actID, flipX, Win.gameTime);

				if (tFrame == null || tFrame.menuList == null)
					return;

				// Child items of the drawn frame are drawn with the same origin, layer and clip;
				// an exception in one is printed and ends the loop, so later children are skipped
				// for that call.
				try {
					for (int i = 0; i < tFrame.menuList.size(); i++) {
						MenuItem mu = tFrame.menuList.get(i);
						mu.Draw(g, x, y, npc, lay, clipRect);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The script step runs on every call, even while ani.show is false.
			Win.ins.NpcScriptRun(ani);

		}

	}

	/** 4、显示图标 */
	public final void drawType4(GraphicsJava g, Plays npc, float x, float y, float dx, float dy, float tx, float ty) {

		String iconValue, iconPicName;

		if (this.iconStr == null) {
			// Format: iconType, IDs joined by '+', index script, picture name; both splits are
			// cached, while the index script is evaluated on every call.
			iconStr = Win.GetStrings(paramValues, ',');
		}
		if (iconStr == null || iconStr.length < 4)
			return;
		int iconType = Win.ToInt(iconStr[0]);

		if (this.iconArrayStr == null) {
			iconArrayStr = Win.GetStrings(iconStr[1], '+');
			this.iconArray = new int[iconArrayStr.length];
			for (int i = 0; i < iconArrayStr.length; i++) {
				iconArray[i] = Win.ToInt(iconArrayStr[i]);
			}
		}

		iconValue = iconStr[2];

		iconPicName = iconStr[3];

		// The script result maps through iconArray when MyUtil.IsArrayOut reports it in range,
		// otherwise it is used as the ID itself. Example: "0,5+9+12,expr,pic" with result 1 draws
		// module 9, with result 7 draws module 7.
		int iconIndex = GetScriptValue(iconValue, npc);
		if (!MyUtil.IsArrayOut(iconIndex, iconArray)) {
			iconIndex = iconArray[iconIndex];
		}
		// InitPic loads only while ani is null, so the picture name from the first call stays in
		// use.
		InitPic(iconPicName, 0, 0, 1);
		if (ani != null && ani.action != null) {
			// Type 0 draws one module, 1 draws a frame by index, 2 plays the action as an
			// animation and advances it with Update.
			switch (iconType) {
			case 0:
				ani.DrawModule(g, x + tx, y + ty, iconIndex, GraphicsJava.TRANS_NONE);
				break;
			case 1:
				ani.Draw(g, x + tx, y + ty, iconIndex, ani.img, GraphicsJava.TRANS_NONE);
				break;
			case 2:
				ani.SetAction(iconIndex);
				ani.Draw(g, x + tx, y + ty);
				ani.Update();
				break;
			}
		}
	}

	/**
	 * 3、显示名字
	 */
	public final void drawType3(GraphicsJava g, Plays npc, float x, float y, float dx, float dy) {
		String vname = paramValues;
		int size = rect.h;
		if (vname == null)
			return;

		float strx = dx + rect.w / 2;
		float stry = dy + rect.h;
		// "load" and "loadtxt" draw live loading text at font size rect.h, measured again on every
		// call; any other value is rendered once into the cached cf, so later changes to
		// paramValues do not show.
		switch (paramValues) {

		case "load":
			if (Win.LoadCurrent != null) {
				vname = name + Win.LoadCurrent;
				strx += (rect.w - Win.StringWidth(vname, size)) / 2;
				Win.DrawString(g, vname, strx, stry, size);
			}
			return;
		case "loadtxt":
			if (LoadTxt.LoadInfo != null) {
				vname = LoadTxt.LoadInfo;
				strx += (rect.w - Win.StringWidth(vname, size)) / 2;
				Win.DrawString(g, vname, strx, stry, size);
			}
			return;

		}

		if (cf == null) {
			int fontSize = 18;
			int clipWidth = 9999;
			int fontH = fontSize;
			int fontColor = -1;
			int fontColorBk = -12648448;
			int fontBk = 1;
			String fname = MyFontTTF.FONT_TTF1;
			String txt = vname;
			MyFontTTF font = new MyFontTTF(fname, fontSize, GdxFont.ARGBtoRGBA(fontColor),
					GdxFont.ARGBtoRGBA(fontColorBk), fontBk, txt);
			cf = new ColorFont(txt, clipWidth, fontSize, font);
			cf.SetFontSizeH(fontH);
		}
		if (cf != null) {
			cf.SetColor(-1);
			if (isSRectSelect) {
				cf.SetColor(-1);
			}
			// 直接绘图
			cf.Draw(g, dx + (rect.w - cf.width) / 2, dy + rect.h / 2 - cf.fontSize / 2);
		}
	}

	/**
	 * 2、图集显示数字 格式: 数值脚本,数字图集ID,对齐
	 */
	public final void drawType2(GraphicsJava g, Plays npc, float x, float y, float dx, float dy) {
		// The atlas index and alignment are read on the first call only; the first field is a
		// script evaluated on every call.
		if (IsInits()) {
			if (iconStr == null) {
				iconStr = Win.GetStrings(paramValues, ',');
			}
			if (iconStr != null) {
				if (iconStr.length > 1) {
					numImgIndex = Win.ToInt(iconStr[1]);
				}
				if (iconStr.length > 2) {
					numImgLocal = Win.ToInt(iconStr[2]);
				}
			}
		}
		value = GetScriptValue(iconStr[0], npc);

		// A negative atlas index draws plain text sized by rect.h, with numImgLocal passed as the
		// alignment.
		if (numImgIndex < 0) {
			g.DrawString(value + "", dx, dy, rect.h, numImgLocal);
		} else {
			NumImg.DrawImageNum(g, value + "", dx, dy, numImgIndex, numImgLocal, 100);
		}

	}

	public static final void drawMiniMap(GraphicsJava g, float tx, float ty) {
		// The mini map is not drawn in PK map events, in world 99 or in TYPET_IST levels.
		if (GameLevels.currentGamelevel.type == MapEvent.TYPE_PK)
			return;
		if (GameLevels.currentGamelevel.wordID == 99)
			return;
		if (GameLevels.currentGamelevel.typeTT == GameLevels.TYPET_IST) {
			return;
		}

		// 位置
		float mmx = ( tx - 58);
		float mmy = ( ty + 40);
		// 大小
		float mmw = 146;
		float mmh = 30;
		// The frame and markers come from Win.spriteEffect[7]; the marker area is 146 by 30 pixels
		// at (tx - 58, ty + 40).
		Animation ani = Win.spriteEffect[7];
		ani.DrawModule(g, mmx - 5, mmy - 8, 56, GraphicsJava.TRANS_NONE);
		
		// Walks Win.vSprite from the end; each TP_SPRITE entry gets a marker from npcType, then
		// any npcType2 from 1 to 5 overrides it whatever npcType is, so even an npcType without a
		// default gets a marker.
		for (int i = Win.vSprite.size() - 1; i >= 0; i--) {
			Animation an = Win.vSprite.get(i);
			if (an.tp == ServerSprite.TP_SPRITE) {
				Plays p = (Plays) an;
				// 角色及怪物画到地图上
				int rid = -1;
				switch (p.npcType) {
				case 0:
					// 角色
					rid = 62;
					if (p.timeRelift > 0 || p.isDead) {
						rid = 57;
					}
					break;
				case 1:
					// 怪物
					rid = 59;
					break;
				case 3:
					rid = 69;
					if (p.npcType2 == 0) {
						rid = 64;
					}
					break;
				default:
					rid = -1;
					break;
				}

				switch (p.npcType2) {
				case 1:
					rid = 68;
					break;
				case 2:
					rid = 69;
					break;
				case 3:
					rid = 66;
					break;
				case 4:
					rid = 70;
					break;
				case 5:
					rid = 67;
					break;
				}
				if (rid != -1) {
					// 位置在相同的比例换算
					float rx = p.mapx / Win.map.mapLockXB * mmw;
					float ry = p.mapy / Win.GameHeight * mmh;
					float rw = ani.rect[rid].w / 2;
					float rh = ani.rect[rid].h / 2 + 10;
					ani.DrawModule(g, mmx + rx - rw, mmy + ry - rh, rid, GraphicsJava.TRANS_NONE);
				}
			}
		}
	}
	
	/** 显示关卡时间 */
	public static void drawGameTime(GraphicsJava g, float x, float y) {
		String gtime = GameLevels.gameLevelTime.getTimeFormat();
		g.DrawString(gtime, x, y,15, GraphicsJava.LOCAL_C);
	}
	
	
	


	/**
	 * 0、按 paramValues 首字母绘制特殊内容
	 */
	public final void drawType0(GraphicsJava g, Plays npc, float x, float y, float tx, float ty, int tw, int th,
			int index) {
		// Empty paramValues draws nothing; the first character picks one of the families below and
		// the rest is its argument.
		if (paramValues.length() < 1)
			return;
		char cmdStr = paramValues.charAt(0);

		switch (cmdStr) {

		case 'A': {// 物品信息
			// All 'A' entries describe Win.goods and draw nothing while it is null.
			String atype = paramValues.substring(1, paramValues.length());
			Arm arm = Win.goods;
			if (arm != null) {
				int lvaID;
				int num1;
				int num2;
				int strX;
				int strY;
				switch (atype) {
				case "icon":
					Arm.DrawIcon(g, arm, x + tx, y + ty);
					break;
				case "name": {
					String txt = arm.name;
					// A level above 0 is appended in brace form inside the text; cf is rebuilt
					// whenever the resulting text differs from cf.strValue, so the label follows
					// goods changes.
					if (arm.level > 0) {
						txt = txt + "{1+" + arm.level + "}";
					}
					if (cf == null || cf != null && !txt.equals(cf.strValue)) {
						int fontSize = 18;
						int clipWidth = 9999;
						int fontH = fontSize;
						int fontColor = -1;
						int fontColorBk = -12648448;
						int fontBk = 1;
						String fname = MyFontTTF.FONT_TTF1;
						MyFontTTF font = new MyFontTTF(fname, fontSize, GdxFont.ARGBtoRGBA(fontColor),
								GdxFont.ARGBtoRGBA(fontColorBk), fontBk, txt);
						cf = new ColorFont(txt, clipWidth, fontSize, font);
						cf.SetFontSizeH(fontH);
					}
					if (cf != null) {
						cf.SetColor(-1);
						if (isSRectSelect) {
							cf.SetColor(-1);
						}
						cf.Draw(g, x + tx, y + ty);
					}
					break;
				}
				case "ybsk":
					lvaID = 110;
					Arm.DrawIcon(g, lvaID, x + tx, y + ty, 100, 0, -18);
					num1 = arm.getArmYBSKLevelNum();
					// The current count is expYBSK plus the number Arm.GetArmYBUSENum reports,
					// shown against the required number, in ARM_COLOR_1 when enough and
					// ARM_COLOR_5 otherwise.
					num2 = Win.expYBSK.GetValue();
					num2 += Arm.GetArmYBUSENum(Arm.USENUM_SKILL);
					if (num2 >= num1) {
						g.SetColor(Arm.ARM_COLOR_1);
					} else {
						g.SetColor(Arm.ARM_COLOR_5);
					}
					strX = 45;
					strY = 28;
					g.DrawString(num2 + "/" + num1, x + tx + strX, y + ty + strY, 12, GraphicsJava.LOCAL_R, 1);
					break;
				case "money":
					Arm.DrawIconEX(g, x + tx - 25, y + ty - 5, -35, Arm.ICONEX_NOR);
					if (Menu.showSelectTag) {
						NumImg.DrawImageNum(g, "" + Menu.menuArmOutMoney, x + tx, y + ty, 0);
					} else {
						NumImg.DrawImageNum(g, "" + arm.priceOut, x + tx, y + ty, 0);
					}
					break;
				case "sqtim": {
					int nn = arm.actTime;
					// actTime above 10 is a game time requirement (nn * 60 against
					// GameTimes.getGameAllTime('s')), 10 or less is a VIP level. Example: actTime
					// 30 gives 1800 against 1200, so okTime is -600 and the text uses the
					// formatted 600; the ready text needs okTime strictly above 0.
					if (nn > 10) {
						// 按游戏时间激活
						num1 = nn * 60;
						num2 = GameTimes.getGameAllTime('s');
						if (num2 >= num1) {
							g.SetColor(Arm.ARM_COLOR_1);
						} else {
							g.SetColor(Arm.ARM_COLOR_5);
						}
						int okTime = num2 - num1;
						String timeS = GameTimes.getTimeFormat(Win.Abs(okTime));
						if (arm.activation == Arm.ACTIVATION_NO) {
							strX = 2;
							strY = 2;
							if (okTime > 0) {
								g.DrawString("可以激活了!", x + tx + strX, y + ty + strY, 12, GraphicsJava.LOCAL_C, 1);
							} else {
								g.DrawString(timeS + "可激活", x + tx + strX, y + ty + strY, 12, GraphicsJava.LOCAL_C, 1);
							}
						}
					} else {
						// 按 VIP 等级激活
						num1 = nn;
						num2 = Win.vip.GetValue();
						if (arm.activation == Arm.ACTIVATION_NO) {
							strX = 2;
							strY = 2;
							if (num2 >= num1) {
								g.SetColor(Arm.ARM_COLOR_1);
								g.DrawString("可以激活了!", x + tx + strX, y + ty + strY, 12, GraphicsJava.LOCAL_C, 1);
							} else {
								g.SetColor(Arm.ARM_COLOR_5);
								g.DrawString(Win.VIPSTR + num1 + "可激活", x + tx + strX, y + ty + strY, 12, GraphicsJava.LOCAL_C, 1);
							}
						}
					}
					break;
				}
				case "squse":
					lvaID = arm.getArmGODLevelID();
					new Arm(lvaID);
					num1 = arm.getArmGODLevelNum();
					num2 = Arm.GetArmIdNum(lvaID);
					if (num2 >= num1) {
						g.SetColor(Arm.ARM_COLOR_1);
					} else {
						g.SetColor(Arm.ARM_COLOR_5);
					}
					strX = 45;
					strY = 28;
					g.DrawString(arm.name + "碎片 " + num2 + "/" + num1, x + tx + strX, y + ty + strY, 12, GraphicsJava.LOCAL_R, 1);
					break;
				case "ybuse":
					num1 = 1;
					strX = 45;
					strY = 28;
					// getYBState chooses the counter: 0 shows fragments of the use ID against 1, 1
					// shows YB experience against its level cost, 2 shows fragments against
					// getArmSS() + 1.
					switch (arm.getYBState()) {
					case 0:
						Arm.DrawIcon(g, arm, x + tx, y + ty, 100, 0, -18);
						num2 = Arm.GetArmIdNum(arm.getUseCCID());
						if (num2 > 0) {
							g.SetColor(Arm.ARM_COLOR_1);
						} else {
							g.SetColor(Arm.ARM_COLOR_5);
						}
						g.DrawString(num2 + "/" + num1, x + tx + strX, y + ty + strY, 12, GraphicsJava.LOCAL_R, 1);
						break;
					case 1: {
						int lvaID1 = 109;
						Arm.DrawIcon(g, lvaID1, x + tx, y + ty, 100, 0, -18);
						num1 = arm.getArmYBLevelUseNum();
						num2 = Win.expYB.GetValue();
						num2 += Arm.GetArmYBUSENum(Arm.USENUM_YB);
						if (num2 >= num1) {
							g.SetColor(Arm.ARM_COLOR_1);
						} else {
							g.SetColor(Arm.ARM_COLOR_5);
						}
						g.DrawString(num2 + "/" + num1, x + tx + strX, y + ty + strY, 12, GraphicsJava.LOCAL_R, 1);
						break;
					}
					case 2:
						num1 = arm.getArmSS() + 1;
						num2 = Arm.GetArmIdNum(arm.getUseCCID());
						Arm.DrawIcon(g, arm, x + tx, y + ty, 100, 0, -18);
						if (num2 >= num1) {
							g.SetColor(Arm.ARM_COLOR_1);
						} else {
							g.SetColor(Arm.ARM_COLOR_5);
						}
						g.DrawString(num2 + "/" + num1, x + tx + strX, y + ty + strY, 12, GraphicsJava.LOCAL_R, 1);
						break;
					}
					break;
				case "roleuse": {
					strX = 45;
					strY = 28;
					int lvaID1 = RoleData.getRoleLevelID();
					new Arm(lvaID1);
					num1 = RoleData.getRoleLevelIDNUM();
					num2 = Arm.GetArmIdNum(lvaID1);
					if (num2 >= num1) {
						g.SetColor(Arm.ARM_COLOR_1);
					} else {
						g.SetColor(Arm.ARM_COLOR_5);
					}
					g.DrawString(RoleData.GetRoleData().npcName + "碎片 " + num2 + "/" + num1, x + tx + strX,
							y + ty + strY, 12, 2, 1);
					break;
				}
				}
			}
			break;
		}

		case 'B': {// 按钮
			int idx = paramValues.indexOf("-");
			// Name-specific gates set isTouch before drawing; other names keep whatever isTouch
			// already held.
			switch (name) {
			case "FH":
				if (Win.role.timeRelift > 0) {
					isTouch = true;
				} else {
					isTouch = false;
				}
				break;
			case "QH": {
				// "QH" is touchable only with at least two war roles outside net PK; otherwise it
				// is turned off and nothing is drawn.
				int rnum = RoleData.getWarRoleNum();
				isTouch = true;
				if (rnum >= 2 && GameLevels.currentGamelevel.typeDef != GameLevels.TYPEDEF_LEVEL_NETPK) {
					break;
				}
				isTouch = false;
				return;
			}
			case "DEF":
				isTouch = TouchGameController.isUseDEF;
				break;
			case "JUP":
				isTouch = TouchGameController.isUseJUP;
				break;
			case "SAN":
				isTouch = TouchGameController.isUseSAN;
				break;
			case "YBA":
				isTouch = TouchGameController.isUseYBZH;
				if (isTouch && GameLevels.currentGamelevel.type == MapEvent.TYPE_PK) {
					isTouch = false;
				}
				break;
			}
			if (isTouch) {
				// Without '-', the rest is "animId,text,fontSize". The pressed state is looked up
				// by position: entry number index in the owner's current frame list, so Draw's
				// default index -1 matches nothing and the button never enlarges.
				if (idx == -1) {
					// 格式: 动画ID,按钮文字,字号
					String[] butS = Win.GetStrings(paramValues.substring(1, paramValues.length()), ',');
					String butAID = butS[0];
					String butName = null;
					int butFontSize = 0;
					if (butS.length > 1) {
						butName = butS[1];
					}
					if (butS.length > 2) {
						butFontSize = Win.ToInt(butS[2]);
						if (butFontSize == 989899898) {
							butFontSize = 0;
						}
					}
					int aid = Win.ToInt(butAID);
					if (npc == null)
						return;
					Frame frame = npc.currentKeyFrameToFrame;
					if (frame == null || frame.menuList == null)
						return;
					int i = 0;
					int bids = -1;
					for (MenuItem mu : frame.menuList) {
						if (i == index) {
							bids = mu.button;
							break;
						}
						i++;
					}
					float oldW = npc.frameSw;
					float oldH = npc.frameSh;
					if (cf != null) {
						cf.scale = 1f;
					}
					// The pressed look enlarges the owner's frame scale by 6 and 4 and the text by
					// 5 percent; frameSw and frameSh are put back right after the draw because npc
					// draws the rest of the frame too.
					if (buttonReSize && (bids == B_DOWN || bids == B_DES)) {
						npc.frameSw += 6;
						npc.frameSh += 4;
						if (cf != null)
							cf.scale = 1.05f;
					}
					float ctx = tx + tw / 2;
					float cty = ty + th / 2;
					npc.DrawAnimation(g, x + ctx, y + cty, aid, GraphicsJava.TRANS_NONE);
					playTimeMenu++;
					npc.frameSw = oldW;
					npc.frameSh = oldH;
					// The text font is created once, at size 17 unless the third field is nonzero;
					// later text changes are not picked up.
					if (butName != null && cf == null) {
						int fontSize = 17;
						if (butFontSize != 0) {
							fontSize = butFontSize;
						}
						int clipWidth = 9999;
						int fontH = fontSize;
						int fontColor = -1;
						int fontColorBk = -12648448;
						int fontBk = 0;
						String fname = MyFontTTF.FONT_TTF1;
						String txt = butName;
						MyFontTTF font = new MyFontTTF(fname, fontSize, GdxFont.ARGBtoRGBA(fontColor),
								GdxFont.ARGBtoRGBA(fontColorBk), fontBk, txt);
						cf = new ColorFont(txt, clipWidth, fontSize, font);
						cf.SetFontSizeH(fontH);
					}
					if (cf != null) {
						cf.SetColor(-1);
						if (isSRectSelect) {
							cf.SetColor(-1);
						}
						cf.Draw(g, x + ctx - cf.width / 2,
								y + cty - cf.font.font.getCapHeight() / 2);
					}
				}
				switch (name) {
				case "V":
					// While SMS.isBUY is set, the listed slots hide themselves by clearing isShow.
					if (SMS.isBUY) {
						switch (index) {
						case 3:
						case 4:
						case 5:
						case 11:
						case 23:
						case 24:
						case 33:
							isShow = false;
							break;
						}
					}
					if (GameSYSCount.getIsOK(index)) {
						switch (index) {
						case 10:
							GameLevels.ani.DrawAnimation(g, x + tx + 30, y + ty + 30, 54, GraphicsJava.TRANS_NONE);
							break;
						}
					}
					// Slots 0 to 7 show a red dot when GameSYSCount.getIsOK reports them; slots 10
					// to 20 except 14 show their count badge.
					switch (index) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						if (GameSYSCount.getIsOK(index)) {
							GameSYSCount.drawRed(g, x + tx + 50, y + ty);
						}
						break;
					case 10:
					case 11:
					case 12:
					case 13:
					case 15:
					case 16:
					case 17:
					case 18:
					case 19:
					case 20: {
						int count = GameSYSCount.getCount(index);
						int offx = 40;
						GameSYSCount.drawCount(g, x + tx + offx, y + ty, count);
						break;
					}
					}
					break;
				case "FH": {
					g.DrawString("复活", x + tx + 10, y + ty + 3, 14);
					// The revive price comes from Plays.getReLifeDiamond and is drawn as atlas
					// digits right of the currency icon.
					int useMoney = Plays.getReLifeDiamond();
					String nums = "" + useMoney;
					int i = nums.length() * NumImg.getImageNumW(0);
					NumImg.DrawImageNum(g, nums, x + tx + 40 + 25, y + ty + 10, 0);
					Arm.DrawIconEX(g, x + tx + 40, y + ty + 3, -35, Arm.ICONEX_DIC);
					break;
				}
				case "QH": {
					Plays transRole = Win.transPlays;
					if (transRole != null) {
						// The portrait module is npcID + 149; the small HP bar shows revive
						// progress instead of HP while that role is reviving.
						int ico = transRole.npcID + 149;
						int rw = Arm.getArmRW(ico);
						int rh = Arm.getArmRH(ico);
						Arm.DrawIconNOBK(g, ico, x + tx + 61 - rw, y + ty + 50 - rh, 0);
						int hpUI = 95;
						int hpBackUI = 94;
						int TA = transRole.warSx.getHp();
						int TB = transRole.warSx.getHpMax();
						if (transRole.timeRelift > 0) {
							TA = Plays.TIMERELIFTS - transRole.timeRelift;
							TB = Plays.TIMERELIFTS;
						}
						transRole.drawMinHp(g, x + tx + 20, y + ty + 50, hpUI, TA, TB, -2, transRole.hpbarRect, hpBackUI);
					}
					break;
				}
				case "DEF":
					// A cooldown arc covers the defence button while defSOffTimeCurTime is above
					// 0, and a full grey disc whenever Win.role.isdef() is false.
					if (Win.role.defSOffTimeCurTime > 0) {
						int A = Win.role.defSOffTimeCurTime;
						int B = Win.role.defSOffTimeMaxTime;
						int value = Win.GetLoadIndex(A, B, 360);
						float arcW = rect.w / 2f - 6;
						g.SetColor(-1);
						g.DrawArc(x + tx + arcW + 6, y + ty + arcW + 7, arcW, 90, value, 1f, 1f, 0f, 0.5f);
					}
					if (!Win.role.isdef()) {
						float arcW = rect.w / 2f - 6;
						g.DrawArc(x + tx + arcW + 6, y + ty + arcW + 7, arcW, 90, 360f, 0.5f, 0.5f, 0.5f, 0.7f);
					}
					break;
				}
			}
			break;
		}

		case 'S': {
			// Format "S" + normalAnim,selectedAnim[,text]; at least two fields are needed, and the
			// text font is created once.
			String cmd = paramValues.substring(1, paramValues.length());
			String[] cmdList = cmd.split(",");
			int AIDA = Win.ToInt(cmdList[0]);
			int AIDB = Win.ToInt(cmdList[1]);
			if (cmdList.length >= 3) {
				String str = cmdList[2];
				if (cf == null) {
					int fontSize = 20;
					int clipWidth = 9999;
					int fontH = fontSize;
					int fontColor = -2182766;
					int fontColorBk = -12648448;
					int fontBk = 1;
					MyFontTTF font = new MyFontTTF(MyFontTTF.FONT_TTF1, fontSize, GdxFont.ARGBtoRGBA(fontColor),
							GdxFont.ARGBtoRGBA(fontColorBk), fontBk, str);
					cf = new ColorFont(str, clipWidth, fontSize, font);
					cf.SetFontSizeH(fontH);
				}
			}
			// 绘制图标
			if (npc == null)
				return;
			Frame frame = npc.currentKeyFrameToFrame;
			if (frame == null || frame.menuList == null)
				return;
			// The state comes from the first entry in the frame list with an equal name; when
			// selected, animation AIDB is drawn over AIDA and the text uses colour -16.
			int bids = -1;
			for (MenuItem mu : frame.menuList) {
				if (mu.name.equals(this.name)) {
					bids = mu.button;
					break;
				}
			}
			float oldW = npc.frameSw;
			float oldH = npc.frameSh;
			if (cf != null) {
				cf.scale = 1f;
			}
			if (buttonReSize && (bids == B_DOWN || bids == B_DES)) {
				npc.frameSw += 6;
				npc.frameSh += 4;
				if (cf != null)
					cf.scale = 1.05f;
			}
			float ctx = tx + tw / 2;
			float cty = ty + th / 2;
			npc.DrawAnimation(g, x + ctx, y + cty, AIDA, GraphicsJava.TRANS_NONE);
			if (isSRectSelect) {
				npc.DrawAnimation(g, x + ctx, y + cty, AIDB, GraphicsJava.TRANS_NONE);
			}
			npc.frameSw = oldW;
			npc.frameSh = oldH;
			if (cf != null) {
				cf.SetColor(-1);
				if (isSRectSelect) {
					cf.SetColor(-16);
				}
				// 直接绘图
				cf.Draw(g, x + ctx - cf.width / 2,
						y + cty - cf.font.font.getCapHeight() / 2);

			}

			break;
		}
		case 'M': {// 关卡
            int widSelect = Win.selectLevelWID;
            int lidSelect = Win.selectLevelLID;
            int lid = index;
            // Level node: index is the level ID within the selected world, and a node draws only
            // when that level exists and its ID is at most GameLevels.getLevelNorState().
            if (widSelect < 0 || lid < 0) {
                return;
            }
            GameLevels gl = GameLevels.getGameLevels(widSelect,lid);

            if (!(gl == null || gl.ID > GameLevels.getLevelNorState())) {
                if (gl != null) {
                    float ix = x + tx + rect.w / 2;
                    float iy = y + ty + rect.h / 2;
                    // The background is 9, or 10 when typeTT or typePlay is 0 or more, and mapTag
                    // 8 takes priority with 11; the selected node gets animation 36 below and 44
                    // on top.
                    int aid1 = 9;
                    if (gl.typeTT >= 0 || gl.typePlay >= 0) {
                        aid1 = 10;
                    }
                    if (gl.mapTag == 8) {
                        aid1 = 11;
                    }
                    if (lid == lidSelect && gl.wordID == widSelect) {
                        GameLevels.ani.DrawAnimation(g, ix, iy, 36, GraphicsJava.TRANS_NONE);
                    }
                    // 绘制背景
                    GameLevels.ani.DrawAnimation(g, ix, iy , aid1, GraphicsJava.TRANS_NONE);
                    // 绘制名字
                    NumImg.DrawImageNum(g,gl.name,ix - 3,iy - 3,7,NumImg.IMGNUM_C,100);
                    // 绘制星星
                    int snum = gl.star;
                    // Stars are centred on the node. Example: 3 stars give sw 30, so they sit at
                    // ix - 4 - 15 plus 0, 10 and 20.
                    int srw = 10;
                    float sw = snum * srw ;
                    for (int i = 0; i < snum; i++) {
                        float sx = i * srw + ix -4;
                        float sy = iy + 9;
                        Arm.DrawIconNOBK(g, 135, sx - sw / 2f, sy, 0);
                    }
                    if (widSelect == GameLevels.getWIDstate() && lid == GameLevels.getLIDstate()) {
                        GameLevels.ani.DrawAnimation(g,ix,iy,12,GraphicsJava.TRANS_NONE);
                    }
                    if (MissionDay.isMissionLevel(gl)) {
                        GameLevels.ani.DrawAnimation(g,ix,iy - 25,34,GraphicsJava.TRANS_NONE);
                    }
                    // 云朵
                    if (lid == lidSelect && gl.wordID == widSelect) {
                        GameLevels.ani.DrawAnimation(g, ix, iy, 44, GraphicsJava.TRANS_NONE);
                    }
                }

            }

			break;
		}
		case 'N': {// 数字
			String rAID = paramValues.substring(1, paramValues.length());
			int useAID = Win.ToInt(rAID);
			// Shows how many items with that ID are owned, at font size rect.h.
			int aidNum = Arm.GetArmIdNum(useAID);
			g.DrawString("" + aidNum, x + tx, y + ty, rect.h);
			break;
		}

		case 'G': {// Plays
			String npcInfo = paramValues.substring(1, paramValues.length());
			int npcINID = Win.ToInt(npcInfo);
			switch (npcINID) {
			case 2:// 血量
				if (Win.hpNpc != null) {
					g.DrawString(Win.hpNpc.warSx.getHp() + "/" + Win.hpNpc.warSx.getHpMax(), x + tx, y + ty, rect.h);
				}
				break;
			case 1:// 怪物名字
				if (Win.hpNpc != null) {
					g.DrawString(Win.hpNpc.npcName, x + tx, y + ty, rect.h);
				}
				break;
			case 7:// BOSS名字
				if (Win.hpBoss != null) {
					g.DrawString(Win.hpBoss.npcName, x + tx, y + ty, rect.h);
				}
				break;
			case 3:// 连击 连击效果
				// batterNumUpdate is the effect's frame counter and is capped at 20, so the effect
				// holds its last frame; bigger digits are used while batterTime is above
				// batterNumTimeMAX - 10.
				npc.DrawAnimation(g, x + tx, y + ty, 1, GraphicsJava.TRANS_NONE, Win.role.batterNumUpdate);
				Win.role.batterNumUpdate++;
				if (Win.role.batterNumUpdate > 20) {
					Win.role.batterNumUpdate = 20;
				}
				if (Win.role.batterTime > Plays.batterNumTimeMAX - 10) {
					NumImg.DrawImageNum(g, Win.role.batterNum + "", x + tx - 10, y + ty - 40, 1, NumImg.IMGNUM_R, 100);
				} else {
					NumImg.DrawImageNum(g, Win.role.batterNum + "", x + tx, y + ty - 30, 4, NumImg.IMGNUM_R, 100);
				}
				if (Win.role.hitBFB > 0) {
					npc.DrawAnimation(g, x + tx - 30, y + ty + 60, 2, GraphicsJava.TRANS_NONE);
					NumImg.DrawImageNum(g, Win.role.hitBFB + "%", x + tx + 27 - 30, y + ty + 52, 2, NumImg.IMGNUM_L, 100);
				}
				break;
			case 9:// 上阵神器
				if (Win.goods != null) {
					int gid = Win.goods.ID - 144;
					Arm.GameGod.DrawAnimation(g, x + tx, y + ty, gid, GraphicsJava.TRANS_NONE);
				}
				break;
			case 10:// 未激活神器面板
				// Only the first god item that is not activated and has a time requirement is
				// shown; GameGod's frame size is shrunk by 20 and then set to 0, not to its
				// earlier values.
				if (Win.role != null && Arm.godList != null) {
					for (int i = 0; i < Arm.godList.size(); i++) {
						Arm god = Arm.godList.get(i);
						int nn = god.actTime;
						if (god.activation == Arm.ACTIVATION_NO && nn > 10) {
							int num1 = nn * 60;
							int num2 = GameTimes.getGameAllTime('s');
							if (num2 >= num1) {
								g.SetColor(Arm.ARM_COLOR_1);
							} else {
								g.SetColor(Arm.ARM_COLOR_5);
							}
							int okTime = num2 - num1;
							String timeS = GameTimes.getTimeFormat(Win.Abs(okTime));
							if (god.activation == Arm.ACTIVATION_NO) {
								int strX = 2;
								int strY = 2;
								if (okTime > 0) {
									g.DrawString("可以激活了!", x + tx + strX, y + ty + strY, 12, GraphicsJava.LOCAL_C, 1);
								} else {
									g.DrawString(timeS, x + tx + strX, y + ty + strY, 12, GraphicsJava.LOCAL_C, 1);
									g.DrawString("可激活", x + tx + strX, y + ty + strY + 16, 12, GraphicsJava.LOCAL_C, 1);
								}
							}
							int gid = god.ID - 144;
							Arm.GameGod.frameSw = -20;
							Arm.GameGod.frameSh = -20;
							Arm.GameGod.DrawAnimation(g, x + tx, y + ty, gid, GraphicsJava.TRANS_NONE);
							Arm.GameGod.frameSw = 0;
							Arm.GameGod.frameSh = 0;
							break;
						}
					}
				}
				break;
			}
			break;
		}
		case 'I': {// 状态按钮
			int idx = paramValues.indexOf("-");
			// Format "I" + comma-separated states, each "animId" or "animId+text"; the
			// name-specific state indexes this list. Example: "I5,6+Go,7" with state 1 draws
			// animation 6 with text "Go"; a state past the end draws no animation.
			if (idx == -1) {
				String cmds = paramValues.substring(1, paramValues.length());
				String[] cmdState = cmds.split(",");
				switch (name) {
				case "SQ":
					if (Win.goods != null) {
						state = Win.goods.getGODState();
					}
					break;
				case "JS":
					state = RoleData.GetRoleDataState();
					break;
				case "JH":
					state = RoleData.GetRoleDataJHState();
					break;
				case "YB":
					if (Win.goods != null) {
						state = Win.goods.getYBState();
					}
					break;
				case "SX":
					state = GameLevels.levelNNNCount.GetValue();
					break;
				case "YK":
					break;
				case "ZH":
					if (Win.getYB1Value.GetValue() == 0) {
						state = 1;
					} else {
						state = 0;
					}
					break;
				case "ZSK":
					break;
				case "ZD":
					state = TouchGameController.autoFight;
					// isTouch takes the flag before level 11 or more switches it on, so the button
					// appears one call after the level passes 10.
					isTouch = TouchGameController.isUseAAK;
					if (Win.level.GetValue() > 10) {
						TouchGameController.isUseAAK = true;
					}
					break;
				case "M1":
					// M1 to M3 give 0 unless mcN is 1, then 2 when mcNget is also 1, else 1.
					if (Win.mc1.GetValue() == 1) {
						if (Win.mc1get.GetValue() == 1) {
							state = 2;
						} else {
							state = 1;
						}
					} else {
						state = 0;
					}
					break;
				case "M2":
					if (Win.mc2.GetValue() == 1) {
						if (Win.mc2get.GetValue() == 1) {
							state = 2;
						} else {
							state = 1;
						}
					} else {
						state = 0;
					}
					break;
				case "M3":
					if (Win.mc3.GetValue() == 1) {
						if (Win.mc3get.GetValue() == 1) {
							state = 2;
						} else {
							state = 1;
						}
					} else {
						state = 0;
					}
					break;
				}
				if (isTouch) {
					// 每个状态: 动画ID 或 动画ID+文字
					int sid = -1;
					String sidName = null;
					if (state < cmdState.length) {
						if (cmdState[state].indexOf('+') >= 0) {
							String[] cmdts = cmdState[state].split("\\+");
							sid = Win.ToInt(cmdts[0]);
							if(cmdts.length > 1){
								sidName = cmdts[1]; 
							}
						} else {
							sid = Win.ToInt(cmdState[state]);
						}

					}
					Frame frame = npc.currentKeyFrameToFrame;
					if (frame == null || frame.menuList == null)
						return;
					int bids = -1;
					for (MenuItem mu : frame.menuList) {
						if (mu.name.equals(this.name)) {
							bids = mu.button;
							break;
						}
					}
					float oldW = npc.frameSw;
					float oldH = npc.frameSh;

					if (buttonReSize && (bids == B_DOWN || bids == B_DES)) {
						npc.frameSw += 6;
						npc.frameSh += 4;
						// The font from GdxFont.getFont() is shared, so its scale is set back to 1
						// after this button is drawn.
						GdxFont.getFont().scale = 1.1f;
					}
					float ctx1 = tx + tw / 2;
					float cty1 = ty + th / 2;
					if (sid != -1) {
						npc.DrawAnimation(g, x + ctx1, y + cty1, sid, GraphicsJava.TRANS_NONE);
					}
					if (sidName != null) {
						g.DrawString(sidName, x + ctx1 +3, y + cty1+13, 18, GraphicsJava.LOCAL_C);
					}
					GdxFont.getFont().scale = 1f;
					npc.frameSw = oldW;
					npc.frameSh = oldH;

					switch (name) {
					case "ZH": 
						int count = Win.getYB1Value.GetValue();
						if (count > 0) {
							GameSYSCount.drawCount(g, x + ctx1 + 55, y + cty1 - 30, count);
						} else {
							count = Win.getYB1ValueMoney.GetValue();
							GameSYSCount.drawCount(g, x + ctx1 + 55, y + cty1 - 30, count);
						}
						break;
					}

				}

			}
			break;
		}

		case 'T':
			// The text area is created once with the first call's position and size; later moves
			// do not reposition it.
			if (gta == null) {
				gta = new GameTextArea(x + tx, y + ty, tw, th);
			}
			if (gta != null) {
				gta.draw(g);
			}
			break;
		case 'L': {
			char tid = paramValues.charAt(1);
			switch (tid) {
			case '0':
				drawGameTime(g, x + tx, y + ty);
				break;
			case '1':
				// The time bar fills with getOverTime out of getMaxTime using module 66 and tip
				// animation 23, followed by one star icon per GameLevels.starNum and the level
				// clock.
				if (TouchGameController.isUseTIM) {
					npc.DrawModule(g, x + tx - 10, y + ty - 22, 65, GraphicsJava.TRANS_NONE);
					npc.DrawModule(g, x + tx - 3, y + ty - 20, 100, GraphicsJava.TRANS_NONE);
					int bb = GameLevels.gameLevelTimeSSS.getMaxTime();
					int aa = GameLevels.gameLevelTimeSSS.getOverTime();
					GameLevels.gameLevelTimeSSS.getCurTime();
					// 时间条
					int ofx = 0;
					int ofy = 0;
					int hpid = 66;
					drawLoads(g, x + tx + ofx, y + ty + ofy, aa, bb, npc, hpid, 0, null, 23);
					for (int i = 0; i < GameLevels.starNum; i++) {
						Arm.DrawIconNOBK(g, 117, x + tx + i * 15 + 55, y + ty - 20, -45);
					}
					drawGameTime(g, x + tx + 35, y + ty - 25);
				}
				break;
			}
			break;
		}
		case 'R': {// 系统信息
			String exid = paramValues.substring(1, paramValues.length());
			int eID = Win.ToInt(exid);
			// Each 'R' case returns after drawing, so nothing after this switch runs for 'R'.
			switch (eID) {
			case 0:
				if (Win.goods != null) {
					Arm arm = Win.goods;
					float sx = x + tx + 10;
					float sy = y + ty + 10;
					g.SetColor(Arm.ARM_COLOR_0);
					g.SetColor(Arm.ARM_COLOR_1);
					if (arm.activation == Arm.ACTIVATION_OK) {
						g.DrawString("神器为主人增加属性:", sx, sy - 22, 14);
					} else {
						g.DrawString("激活后神器可为主人增加永久属性:", sx - 10, sy - 22, 14);
					}
					g.SetColor(Arm.ARM_COLOR_0);
					int a1 = arm.GetAttackLevelValue();
					int a2 = arm.GetHpMaxLevelValue();
					int a3 = arm.GetDefenseLevelValue();
					int a4 = arm.GetCritLevelValue();
					int a5 = arm.GetDodgePowLevelValue();
					int a6 = arm.GetAttackfreeLevelValue();
					int num = 0;
					int sh = 20;
					if (a1 > 0) {
						g.DrawString("攻击:" + a1, sx, sy, 14);
						num++;
					}
					if (a2 > 0) {
						g.DrawString("生命:" + a2, sx, num * sh + sy, 14);
						num++;
					}
					if (a3 > 0) {
						g.DrawString("防御:" + arm.GetDefenseLevelValue(), sx, num * sh + sy, 14);
					}
					int sx2 = 120;
					num = 0;
					if (a4 > 0) {
						g.DrawString("暴击:" + arm.GetCritLevelValue(), sx2 + sx, sy, 14);
						num++;
					}
					if (a5 > 0) {
						g.DrawString("格档:" + arm.GetDodgePowLevelValue(), sx2 + sx, num * sh + sy, 14);
						num++;
					}
					if (a6 > 0) {
						g.DrawString("减免:" + arm.GetAttackfreeLevelValue(), sx2 + sx, num * sh + sy, 14);
					}
				}
				return;
			case 1: {
				Arm arm = Win.getYB;
				if (arm != null) {
					g.SetColor(arm.getArmYBColor());
					g.DrawString("可激活佣兵", x + tx + 30, y + ty - 65, 16, GraphicsJava.LOCAL_C);
					Arm.DrawIcon(g, arm, x + tx, y + ty);
				}
				return;
			}
			case 2: {
				String olTime = GameTimes.getTimeFormat(GameTimes.gamePlayCurrTime);
				g.DrawString("今日游戏时间(含离线): " + olTime, x + tx + 50, y + ty, 16, GraphicsJava.LOCAL_C);
				return;
			}
			case 3:
				g.DrawString("当前等级: " + Win.level.GetValue() + "级", x + tx, y + ty, 16);
				return;
			case 4: {
				int da = Welfare.get30DokD();
				int daM = GameTimes.getGameCurr30DMAX();
				g.DrawString("累计领取天数: " + da + "天,共" + daM + "天", x + tx, y + ty, 16);
				return;
			}
			case 5: {
				g.DrawString("x5", x + tx, y + ty);
				int sdNum = Arm.GetArmIdNum(Arm.SDJID);
				g.DrawString("x" + sdNum, x + tx - 165, y + ty);
				return;
			}
			case 6: {
				GameLevelsWorld glw = GameLevelsWorld.getSelectGameLevelsWorld();
				if (glw != null) {
					glw.drawBounds(g, x + tx + 12, y + ty + 10, 119, 0);
					glw.drawBoundsState(g, x + tx + 12, y + ty + 10, 119);
				}
				return;
			}
			case 7:
			case 8:
			case 9: {
				int star = 0;
				int starMax = 0;
				switch (eID) {
				case 7:
					star = GameLevels.getStarNum(GameLevels.TYPEDEF_LEVEL_BOSS1);
					starMax = GameLevels.getStarNumMax(GameLevels.TYPEDEF_LEVEL_BOSS1);
					break;
				case 8:
					star = GameLevels.getStarNum(GameLevels.TYPEDEF_LEVEL_BOSS2);
					starMax = GameLevels.getStarNumMax(GameLevels.TYPEDEF_LEVEL_BOSS2);
					break;
				case 9:
					star = GameLevels.getStarNum(GameLevels.TYPEDEF_LEVEL_BOSS3);
					starMax = GameLevels.getStarNumMax(GameLevels.TYPEDEF_LEVEL_BOSS3);
					break;
				}
				g.DrawString(star + "/" + starMax, x + tx + 40, y + ty - 6, 16, GraphicsJava.LOCAL_C);
				GameSYSCount.drawCount(g, x + tx + 70, y + ty - 6, GameLevelsWorld.getWordStarNum());
				return;
			}
			case 10: {// 扫荡
				GameLevels glSD = GameLevels.getGameLevels(Win.selectLevelWID, Win.selectLevelLID);
				g.DrawString(glSD.name, x + tx, y + ty, 16);
				// Example: getSDUtime 60, SDcount 3, v1 20: v2 is 180 and v3 is 60 * 2 + (60 - 20)
				// = 160; v3 is printed while SDtime.timeTK is nonzero, v2 otherwise.
				int v1 = Win.SDtime.timeTK - Win.SDtime.getCurrentTime();
				int v2 = glSD.getSDUtime() * Win.SDcount;
				int v3 = 0;
				if (Win.SDcount > 0) {
					v3 = glSD.getSDUtime() * (Win.SDcount - 1) + (glSD.getSDUtime() - v1);
				}
				if (Win.SDtime.timeTK != 0) {
					g.DrawString(GameTimes.getTimeFormat(v3), x + tx, y + ty + 43, 12);
				} else {
					g.DrawString(GameTimes.getTimeFormat(v2), x + tx, y + ty + 43, 12);
				}
				if (glSD.star == 0) {
					g.DrawString("未通关无法扫荡", x + tx + 10, y + ty + 83, 16);
					return;
				}
				glSD.drawBounds(g, x + tx + 10, y + ty + 83, 48, -30);
				int sx = 210;
				int sy = 80;
				// Worlds below 100 show the VIP 1 hint; the boss worlds show the VIP 3 or VIP 2
				// hint, each only while VIP is below that level.
				if (glSD.wordID < 100) {
					if (Win.vip.GetValue() < 1) {
						g.DrawString(Win.VIPSTR + "1或等级40", x + tx + sx, y + ty + sy, 14, GraphicsJava.LOCAL_C);
						g.DrawString("可秒扫", x + tx + sx, y + ty + sy + 16, 14, GraphicsJava.LOCAL_C);
					}
					return;
				}
				switch (glSD.wordID) {
				case GameLevels.LEVEL_BOSS1_WID:
				case GameLevels.LEVEL_BOSS3_WID:
					if (Win.vip.GetValue() < 3) {
						g.DrawString(Win.VIPSTR + "3可秒扫", x + tx + sx, y + ty + sy, 14, GraphicsJava.LOCAL_C);
					}
					return;
				case GameLevels.LEVEL_BOSS2_WID:
					if (Win.vip.GetValue() < 2) {
						g.DrawString(Win.VIPSTR + "2可秒扫", x + tx + sx, y + ty + sy, 14, GraphicsJava.LOCAL_C);
					}
					return;
				default:
					return;
				}
			}
			case 11: {
				int wnum = Welfare.getActiveNum();
				int wmaxnum = Welfare.getActiveMaxNum();
				g.DrawString("我今天的活跃值: " + wnum + "/" + wmaxnum, x + tx, y + ty, 16);
				return;
			}
			case 12: {
				int len = 0;
				// Active entries are laid out in one row, each advancing x by its own measured
				// width at size rect.h; finished ones use ARM_COLOR_1.
				for (int i = 0; i < Welfare.listActiveList.size(); i++) {
					Welfare w = Welfare.listActiveList.get(i);
					int color = Arm.ARM_COLOR_0;
					if (w.state == Welfare.WELFARE_OK) {
						color = Arm.ARM_COLOR_1;
					}
					String ts = w.name + "+" + w.active + "  ";
					g.SetColor(color);
					g.DrawString(ts, x + tx + len, y + ty, rect.h);
					len += Win.StringWidth(ts, rect.h);
				}
				return;
			}
			case 13:
				Arena.drawPkSave(g, x + tx, y + ty);
				return;
			case 14: {
				String txxy = LoadTxt.GetRankingTxt(Win.userRankingTxtID);
				g.DrawString("挑战宣言:" + txxy, x + tx, y + ty, rect.h);
				return;
			}
			case 15:
				g.DrawString(GameLevels.getLevelObj(), x + tx, y + ty - 4, rect.h, GraphicsJava.LOCAL_C);
				return;
			case 17:
				g.DrawString("累计层数" + GameLevels.levelStateNNNSUMSAVEMAX.GetValue(), x + tx, y + ty, rect.h);
				return;
			case 18: {
				UserData ud1 = new UserData();
				ud1.setUserData(RoleData.GetRoleDataMain());
				ud1.ranking = Ranking.getRoleRanking(Win.rankType) - 1;
				ud1.name = Win.userName;
				ud1.rsk4lv = Win.userRankingTxtID;
				UserData.drawArenaShow(g, ud1, x + tx, y + ty);
				UserData ud2 = Arena.getPK();
				if (ud2 != null) {
					UserData.drawArenaShow(g, ud2, x + tx + 292, y + ty);
				}
				return;
			}
			case 19:
				if (Welfare.listServerPackList.size() > 0) {
					Welfare w = Welfare.listServerPackList.get(0);
					if (w.cfName == null) {
						w.cfName = ColorFont.GetColorFont(w.name, 20);
					}
					if (w.cfName != null) {
						w.cfName.Draw(g, x + tx, y + ty);
					}
					if (w.cftext == null) {
						w.cftext = ColorFont.GetColorFont(w.text, 18, 380);
					}
					if (w.cftext != null) {
						w.cftext.Draw(g, x + tx, y + ty + 40);
					}
				}
				return;
			case 20: {
				UserData uds1 = new UserData();
				uds1.setUserData(RoleData.GetRoleDataMain());
				uds1.ranking = Ranking.getRoleRanking(Win.rankType) - 1;
				uds1.name = Win.userName;
				uds1.rsk4lv = Win.userRankingTxtID;
				UserData.drawArenaShow(g, uds1, x + tx, y + ty);
				UserData uds2 = Ranking.seeUserData;
				if (uds2 != null) {
					UserData.drawArenaShow(g, uds2, x + tx + 292, y + ty);
				}
				return;
			}
			case 22: {
				RoleData rd = RoleData.GetRoleData();
				if (rd.ani != null) {
					rd.ani.DrawSpire(x + tx, y + ty, false);
				}
				return;
			}
			case 23: {
				RoleData rdpk = RoleData.GetRoleData(RoleData.pkRID);
				if (rdpk.ani != null) {
					rdpk.ani.DrawAnimation(g, x + tx, y + ty, 0, GraphicsJava.TRANS_NONE);
				}
				return;
			}
			case 24:
				g.DrawString("" + Win.role.warAttackSum, x + tx, y + ty, 18, GraphicsJava.LOCAL_L);
				return;
			case 25: {
				RoleData rds = RoleData.GetRoleData();
				g.DrawString("" + rds.level, x + tx + 60, y + ty - 23, 18, GraphicsJava.LOCAL_L);
				int offx = 150;
				g.DrawString("生命: " + Win.role.warSx.hpMax, x + tx, y + ty + 35, 18, GraphicsJava.LOCAL_L);
				g.DrawString("暴击: " + Win.role.warSx.Crit, x + tx, y + ty + 70, 18, GraphicsJava.LOCAL_L);
				g.DrawString("命中: " + Win.role.warSx.Hint, x + tx, y + ty + 105, 18, GraphicsJava.LOCAL_L);
				g.DrawString("防御: " + Win.role.warSx.Def, x + tx + offx, y + ty + 35, 18, GraphicsJava.LOCAL_L);
				g.DrawString("攻击: " + Win.role.warSx.Atk, x + tx + offx, y + ty + 70, 18, GraphicsJava.LOCAL_L);
				g.DrawString("闪避: " + Win.role.warSx.Dodge, x + tx + offx, y + ty + 105, 18, GraphicsJava.LOCAL_L);
				if (rds.info != null) {
					rds.info.Draw(g, x + tx, y + ty + 160);
				}
				return;
			}
			case 26:
				ColorFont.drawString(g, RoleData.getRoleName(), x + tx, y + ty - 20, 17, GraphicsJava.LOCAL_C);
				return;
			case 27: {
				Skill sk = Win.getSK;
				if (sk != null) {
					g.DrawString("金钱:" + sk.getPrice(), x + tx, y + ty, 18, GraphicsJava.LOCAL_C);
				}
				return;
			}
			case 28:
				g.DrawString("" + RoleData.getRoleLevel(), x + tx, y + ty, 18, GraphicsJava.LOCAL_C);
				return;
			case 29: {// 物品与身上装备对比
				// The ColorFont only measures the text height to size the background box; the
				// equipped item at Arm.getRoleArmLocal is drawn 350 pixels to the left for
				// comparison.
				Arm showArm = Win.goodsArmList;
				int local = -1;
				if (showArm != null) {
					local = Arm.getRoleArmLocal(showArm);
					int fontSize = 16;
					int clipWidth = 400;
					String txt = showArm.GetString();
					ColorFont cf = new ColorFont(txt, clipWidth, fontSize, GdxFont.getFont());
					Win.DrawImageRect(g, x + tx - 3, y + ty - 3 - cf.height + 70, 200f, cf.height + 130 + 20, 1);
					Arm.DrawArm(g, showArm, x + tx, y + ty - cf.height + 70);
				}
				if (local != -1) {
					Arm rArm = Win.role.armList.get(local);
					if (rArm != null) {
						int ofx = 350;
						int fontSize = 16;
						int clipWidth = 400;
						String txt = rArm.GetString();
						ColorFont cf = new ColorFont(txt, clipWidth, fontSize, GdxFont.getFont());
						Win.DrawImageRect(g, x + tx - ofx + 20 - 3, y + ty + 24 - 3, 220f, cf.height + 80 + 20, 1);
						Arm.DrawArm(g, rArm, x + tx - ofx + 20, y + ty + 24, true);
					}
				}
				return;
			}
			case 30: {
				Arm showArm = Win.goodsArmRole;
				if (showArm != null) {
					int fontSize = 16;
					int clipWidth = 400;
					String txt = showArm.GetString();
					ColorFont cf = new ColorFont(txt, clipWidth, fontSize, GdxFont.getFont());
					Win.DrawImageRect(g, x + tx - 3, y + ty - 3, 200f, cf.height + 80 + 20, 1);
					Arm.DrawArm(g, showArm, x + tx, y + ty);
				}
				return;
			}
			case 31: {
				int b1 = GameLevels.BOSSValue.GetValue();
				int b2 = GameLevels.BOSSValueMax.GetValue();
				g.DrawString("今日挑战次数:  " + b1 + "/" + b2, x + tx, y + ty);
				b1 = GameLevels.BOSSRanValue.GetValue();
				b2 = GameLevels.BOSSRanValueMax.GetValue();
				g.DrawString("今日次数:  " + b1 + "/" + b2, x + tx - 450, y + ty);
				return;
			}
			case 33: {// 免费抽取倒计时
				String time = Win.luckDrawTime.getTimeFormatAll();
				// update() runs after the time string for this call was read, and the free draw
				// text depends on luckDrawTime.isOK afterwards.
				Win.luckDrawTime.update();
				if (!Win.luckDrawTime.isOK) {
					g.DrawString("" + time, x + tx, y + ty, 18, GraphicsJava.LOCAL_C);
					g.DrawString("后免费抽取一次", x + tx, y + ty + 25, 18, GraphicsJava.LOCAL_C);
					return;
				}
				g.DrawString("可免费抽取一次", x + tx, y + ty + 25, 18, GraphicsJava.LOCAL_C);
				return;
			}
			case 34:
				Vip.drawInfo(g, x + tx, y + ty, npc);
				return;
			case 35: {
				int b1 = GameLevels.BOSS2Value.GetValue();
				int b2 = GameLevels.BOSS2ValueMax.GetValue();
				g.DrawString("今日挑战次数:  " + b1 + "/" + b2, x + tx, y + ty);
				return;
			}
			case 36:
				Vip.draw(g, x + tx, y + ty, npc);
				return;
			case 37:
				Arm.DrawIconEX(g, x + tx - 28, y + ty - 6, -40, Arm.ICONEX_NOR, false);
				Arm.DrawIconEX(g, x + tx - 28, y + ty + 80 - 6, -40, Arm.ICONEX_NOR, false);
				g.DrawString("" + Arm.lottery.costL1.Gold, x + tx, y + ty);
				g.DrawString("" + Arm.lottery.costL10.Gold, x + tx, y + ty + 80);
				return;
			case 38:
				if (Win.luckDrawTime.isOK) {
					g.DrawString("免费", x + tx - 20, y + ty);
				} else {
					Arm.DrawIconEX(g, x + tx - 28, y + ty - 6, -40, Arm.ICONEX_DIC, false);
					g.DrawString("" + Arm.lottery.costYB1.Diamond, x + tx, y + ty);
				}
				Arm.DrawIconEX(g, x + tx - 28, y + ty + 80 - 6, -40, Arm.ICONEX_DIC, false);
				g.DrawString("" + Arm.lottery.costYB10.Diamond, x + tx, y + ty + 80);
				return;
			case 39:
				SMS.drawSMS(g, SMS.r1, x + tx, y + ty);
				return;
			case 40:
				SMS.drawSMS(g, SMS.r2, x + tx, y + ty);
				return;
			case 41:
				SMS.drawSMS(g, SMS.r3, x + tx, y + ty);
				return;
			case 42:
				SMS.drawSMS(g, SMS.r4, x + tx, y + ty);
				return;
			case 43: {
				int b1 = GameLevels.BOSS1Value.GetValue();
				int b2 = GameLevels.BOSS1ValueMax.GetValue();
				g.DrawString("今日可失败次数:  " + b1 + "/" + b2, x + tx, y + ty);
				return;
			}
			case 44:
				if (Win.mc1.GetValue() == 1) {
					g.DrawString("剩余:" + SMS.getYKDay() + "天", x + tx, y + ty);
				}
				return;
			case 45:
				if (SMS.tel != null) {
					g.DrawString(SMS.tel, x + tx + 20, y + ty + 12);
					return;
				}
				g.DrawString("输入手机号码", x + tx + 20, y + ty + 12);
				return;
			default:
				return;
			}
		}
		case 'W': {// Game Win
			// The second character picks the star row, the reward panel or the win time.
			char wid = paramValues.charAt(1);
			switch (wid) {
			case '1':

				int snum = GameLevels.starNum;
				for (int i = 0; i < snum; i++) {
					Arm.DrawIconNOBK(g, 117, x + tx + i * 50, y + ty, -10);
				}
				break;
			case '2':
				if (paramValues.length() > 3) {
					String ww = paramValues.substring(3, paramValues.length());
					Win.ToInt(ww);
				}
				if (Win.fnReward != null) {
					Win.fnReward.drawReward(g, x + tx, y + ty, 0);
				}
				break;
			case '3':
				String gtime = GameLevels.winTimeStr;
				if (gtime != null) {
					g.DrawString(gtime, x + tx, y + ty, rect.h);
				}
				break;
			}
			break;
		}
		case 'Z': {// 特殊
			// The second character picks which stored currency or stat value is printed at size
			// rect.h.
			char zid = paramValues.charAt(1);
			switch (zid) {
			case 'Z': // 钻石 diamond
				g.DrawString("" + Win.costDiamond.GetValue(), x + tx, y + ty, rect.h);
				break;
			case 'E': // 经验 exp
				g.DrawString(Win.exp.GetValue() + "/" + Win.expMax.GetValue(), x + tx, y + ty, rect.h);
				break;
			case 'M': // 金币
				g.DrawString("" + Win.costGold.GetValue(), x + tx, y + ty, rect.h);
				break;
			case 'T': // 体力
				g.DrawString("" + Win.costStamina.GetValue(), x + tx, y + ty, rect.h);
				break;
			case 'S': // 声望
				g.DrawString("" + Win.prestige.GetValue(), x + tx, y + ty, rect.h);
				break;
			case 'R': // 荣誉
				g.DrawString("" + Win.honor.GetValue(), x + tx, y + ty, rect.h);
				break;
			}
			break;
		}
		case 'V': {
            int count = 0;
            // '0' shows count 15, '2' shows count 18, and any other character draws a count of 0.
            char nid = paramValues.charAt(1);
            switch (nid) {
                case '0':
                    count = GameSYSCount.getCount(15);
                    break;
                case '2':
                    count = GameSYSCount.getCount(18);
                    break;
            }
            GameSYSCount.drawCount(g,x + tx,y + ty,count);

            break;
		}
		case 'U': {
			String uuID = paramValues.substring(1, paramValues.length());
			int uID = Win.ToInt(uuID);

			// 特殊显示系统信息 主要是角色信息
			switch (uID) {
			// Most cases return; 5 and 6 break instead, so only they reach the versus names and
			// hand icons after this switch.
			case 0:
			case 7:
				if (Win.userIcon >= 0 && Win.userIcon < ArmIcon.userIconList.size()) {
					ArmIcon ai = ArmIcon.userIconList.get(Win.userIcon);
					ArmIcon.DrawIcon(g, ai, x + tx + 2, y + ty - 1, -4);
				}
				return;
			case 1:
				// The cached name font is rebuilt whenever Win.userName differs from its text.
				if (Win.userNameCF == null) {
					Win.userNameCF = ColorFont.GetColorFont(Win.userName);
				}
				if (Win.userNameCF != null) {
					if (!Win.userNameCF.strValue.equals(Win.userName)) {
						Win.userNameCF = ColorFont.GetColorFont(Win.userName);
					}
					Win.userNameCF.Draw(g, x + tx, y + ty);
				}
				return;
			case 2:
				g.DrawString("编号:" + Win.userID, x + tx, y + ty, rect.h);
				g.DrawString("服务:s" + (Win.userServer+1)+"v"+ Win.verisionCode+"c"+Win.channelCode, x + tx, y + ty-18, rect.h);
				// 单机存档时间
				if (Win.gameTimeALLupsave != 0) {
					int ss = GameTimes.getTimeFormat(Win.gameTimeALLupsave, 's');
					String ust = GameTimes.getTimeFormat(ss);
					g.DrawString("存档:" + ust, x + tx, y + ty - 44, rect.h);
				}
				if (Win.gameTimeALL != 0) {
					int ss = GameTimes.getTimeFormat(Win.gameTimeALL, 's');
					String ust = GameTimes.getTimeFormat(ss);
					g.DrawString("时间:" + ust, x + tx, y + ty + 18, rect.h);
				}
				return;
			case 3:
				drawHand(g, x + tx, y + ty, Win.role, npc);
				return;
			case 4:
				g.DrawString("" + (Win.level.GetValue() + 1), x + tx, y + ty, rect.h);
				return;
			case 5:
				if (Win.userServer != -1) {
					if (Win.userServer == MyHttpServer.NO_LINK) {
						g.DrawString("服务器:无法连接!", x + tx, y + ty, rect.h);
					} else {
						g.DrawString("服务器: G" + (Win.userServer), x + tx, y + ty, rect.h);
					}
				}
				break;
			case 6:
				break;
			case 8:
				NumImg.DrawImageNum(g, RoleData.GetAllAttack() + "", x + tx, y + ty, 9, NumImg.IMGNUM_C, 100);
				return;
			case 9: {
				int mn1 = MissionDay.missionNum.GetValue();
				int mn2 = MissionDay.missionNumMax.GetValue();
				g.DrawString("剩余次数：" + mn1 + "/" + mn2, x + tx, y + ty - 6, rect.h);
				return;
			}
			case 10: {// buff
                Plays r = Win.role;
                if (r != null && r.exception != null) {
                    for (int i = 0; i < r.exception.size(); i++) {
                        ExcepState es = r.exception.get(i);
                        int m1 = es.time / 60 + 1;
                        float ex = x + tx;
                        float ey = y + ty - i * 24;
                        int type = ExcepState.getBuffType(es.id);
                        if (type == 1) {
                            g.SetColor(Arm.ARM_COLOR_5);
                        } else {
                            g.SetColor(Arm.ARM_COLOR_1);
                        }
                        Arm.DrawIconNOBK(g, 146, ex - 10, ey, 0);
                        g.DrawString(es.name + m1 + "秒", ex, ey, 10);
                    }
                }
                return;
			}
            case 11: {// Arena信息我自己
                UserData ud = new UserData();
                ud.setUserData(RoleData.GetPlaysData(Win.role));
                ud.ranking = Ranking.getRoleRanking(Win.rankType)-1;
                ud.name = Win.userName;
                ud.rsk4lv = Win.userRankingTxtID;
                UserData.drawArena(g, ud, x + tx, y + ty);
                g.DrawString("我",x + tx + 10, y + ty + 20, 16);
                return;
            }
            case 12: {// Ranking 排行榜信息
                UserData ud2 = new UserData();
                ud2.setUserData(RoleData.GetPlaysData(Win.role));
                ud2.oder = Ranking.getRoleRanking(Win.rankType)-1;
                ud2.name = Win.userName;
                ud2.rsk4lv = Win.userRankingTxtID;
                ud2.NNNlevel = GameLevels.levelStateNNNSUMSAVEMAX.GetValue();
                ud2.gameTime = GameTimes.getGameAllTime('s');
                UserData.drawRanking(g, ud2, x + tx, y + ty);
                g.DrawString("我",x + tx + 3, y + ty - 3, 16);
                return;
            }
            case 13: {// WIFI-SERVER
                String info1 = "状态:"+ GameLinkServer.gameWifiState  + GameLinkServer.gameServerState;
                g.DrawString(info1, x + tx + 3, y + ty - 3,rect.h, GraphicsJava.LOCAL_C);
                return;
            }
            case 14: {// WIFI-Client
                String info2 = "状态:"+ GameLinkServer.gameWifiLinkState  + GameLinkServer.gameClientState;
                g.DrawString(info2, x + tx + 3, y + ty - 3,rect.h, GraphicsJava.LOCAL_C);
                return;
            }
            case 15: {
                int utime = 5 * 60;
                // The tip index is drawn again at random whenever Win.gameTime is a multiple of
                // 300, 0 included.
                if (Win.gameTime % utime == 0) {
                    LoadTxt.showIdx = Win.GetRandom(0,LoadTxt.LoadTxtList.size());
                }
                String help = LoadTxt.getText(LoadTxt.showIdx);
                g.DrawString("友好提示: "+help, x + tx , y + ty ,rect.h, GraphicsJava.LOCAL_C);
                return;
            }
            case 16:
                if(npc!= null && Win.isShowBuy == Win.ISSHOWBUY_NO ) {
                    npc.DrawModule(g, x + tx + 10, y + ty + 10 , 693,-10f,-10f);
                }
                return;
            case 17:
                if(npc!= null) {
                    npc.DrawModule(g, x + tx, y + ty , 17,0f,0f);
                    g.DrawString("复活",x + tx + 10, y + ty + 3, 14);
                    // Unlike the "FH" button, this revive label uses a fixed price of 10.
                    int useMoney = 10;
                    String nums = ""+useMoney;
                    int i = nums.length() * NumImg.getImageNumW(0);
                    NumImg.DrawImageNum(g, nums, x + tx + 40 + 45, y + ty + 10, 0, NumImg.IMGNUM_R, 100);
                    Arm.DrawIconEX(g, x + tx + 40, y + ty + 3, -35, Arm.ICONEX_DIC);

                }
                return;
			default:
				return;
			}
			// 对战双方名字和手势
			if (Win.pkrole != null) {
				g.DrawString(Win.userName, x + tx - 360, y + ty, rect.h, GraphicsJava.LOCAL_C);
				g.DrawString(Win.userName2, x + tx - 160, y + ty, rect.h, GraphicsJava.LOCAL_C);
				drawHand(g, x + tx - 560, y + ty + 40, Win.role, npc);
				drawHand(g, x + tx + 85, y + ty + 40, Win.pkrole, npc);
			}
			break;
		}
		}
	}

	public static float getScanX(float x) {
		// Converts a game coordinate to a percentage of Win.GameWidth and passes it with the
		// screen width to Win.GetNumCent. Example: x 400 with GameWidth 800 gives 50.
		float oldXF = 100f * x / Win.GameWidth;
		return Win.GetNumCent(MyGdxGame.getScreenWidth(), oldXF);
	}

	public static float getScanY(float y) {
		float oldYF = 100f * y / Win.GameHeight;
		return Win.GetNumCent(MyGdxGame.getScreenHeight(), oldYF);
	}

	public final void Draw(GraphicsJava g, float x, float y, Plays npc, int lay, Rection clipRect, int index) {
		// Items on other layers return here without Win.ResetClip being called.
		if (this.lay != lay)
			return;
		boolean show = isShow;

		// When name contains an operator it is evaluated against npc: true hides the item, and
		// isShow is rewritten on every call so it follows the condition; names without an operator
		// leave isShow as last set elsewhere.
		if (Win.GetOpIndex(name) != -1) {
			String[] cmd = new String[] { "000", name };
			if (Win.GetIF(cmd, npc)) {
				show = false;
				isShow = false;
			} else {
				isShow = true;
			}
		}

		if (show) {
			float tx;
			float ty;

			tx = rect.x;
			ty = rect.y;

			int tw = rect.w;
			int th = rect.h;

			float dx = x + tx;
			float dy = y + ty;

			// Colour is reset to white before every item so a colour set by an earlier item or
			// case does not carry over.
			g.SetColor(MCanvas.COLOR_WHITE);

			// A clip is applied before dispatch and Win.ResetClip runs afterwards, even when the
			// item is hidden.
			if (clipRect != null) {
				g.SetClip(clipRect.x, clipRect.y, clipRect.w, clipRect.h);
			}

			switch (type) {

			case TYPEITEM_0:
				drawType0(g, npc, x, y, tx, ty, tw, th, index);
				break;
			// 绘制矩形
			case TYPEITEM_1:
				SetMenuColor(g);
				g.FillRect(x + tx, y + ty, tw, th);
				break;
			// 数字+数字图集类型
			case TYPEITEM_2:
				drawType2(g, npc, x, y, dx, dy);
				break;
			case TYPEITEM_3:
				drawType3(g, npc, x, y, dx, dy);
				break;
			case TYPEITEM_4:
				drawType4(g, npc, x, y, dx, dy, tx, ty);
				break;
			case TYPEITEM_5:
				drawType5(g, npc, x, y, dx, dy, tx, ty, clipRect);
				break;
			case TYPEITEM_6:
				drawType6(g, npc, x, y, dx, dy, tx, ty, tw, th);
				break;
			// Skill
			case TYPEITEM_8:
				drawType8(g, npc, x, y, dx, dy, tx, ty, tw, th);
				break;
			case TYPEITEM_9:
				drawType9(g, npc, x, y, dx, dy, tx, ty, tw, th);
				break;
			case TYPEITEM_11:
				drawType11(g, npc, x, y, dx, dy, tx, ty, tw, th);
				break;
			case TYPEITEM_12:
				drawType12(g, npc, x, y, dx, dy, tx, ty, tw, th);
				break;
			case TYPEITEM_13:
				drawType13(g, npc, x, y, dx, dy, tx, ty, tw, th);
	            break;
			case TYPEITEM_14:
	            drawType14(g, npc, x, y, dx, dy, tx, ty, tw, th);
			    break;
	        case TYPEITEM_15:
	            drawType15(g, npc, x, y, dx, dy, tx, ty, tw, th);
	            break;
			}
		}
		Win.ResetClip(g);

	}

	public static GameTList getArmAllList(String tag) {
		// Maps a data tag to a list, a Menu icon type and shownum; an unknown tag gives an empty
		// list, ICONMENUTYPE_ARMBOX and shownum 0.
		int type = Menu.ICONMENUTYPE_ARMBOX;
		ArrayList list = new ArrayList();
		int shownum = 0;
		switch (tag) {
		case "map":
			type = Menu.ICONMENUTYPE_MAPL;
			break;
		case "expbook":
			list = Arm.GetFilterGoodsList(Arm.TYPE_ITEM_200, Win.vGoodsAllList, Arm.FILTER_VICE);// 账号物品
			type = Menu.ICONMENUTYPE_EXPBOOK;
			break;
		case "mapw":
			type = Menu.ICONMENUTYPE_MAPW;
			break;
		case "boss1":
			list = GameLevels.listBOSS1rnd;
			type = Menu.ICONMENUTYPE_GAMELEVEL_BOSS1;
			// A positive shownum makes drawType6 stretch a single row or column to that count.
			shownum = list.size();
			break;
		case "boss2":
			list = GameLevels.listBOSS2;
			type = Menu.ICONMENUTYPE_GAMELEVEL_BOSS2;
			shownum = list.size();
			break;
		case "boss3":
			list = GameLevels.listBOSS3;
			type = Menu.ICONMENUTYPE_GAMELEVEL_BOSS3;
			shownum = list.size();
			break;
		case "uicon":
			list = GameLevels.listBOSS3;
			type = Menu.ICONMENUTYPE_SELECT_USER_ICON;
			break;
		case "wlv2":
			Welfare.updateShowList();
			list = Welfare.listLevel2showList;
			type = Menu.ICONMENUTYPE_WELFARE_LEVEL2;
			break;
		case "wlv":
			Welfare.updateShowList();
			list = Welfare.listLevelshowList;
			type = Menu.ICONMENUTYPE_WELFARE_LEVEL;
			shownum = list.size();
			break;
		case "wxd":
			Welfare.updateShowList();
			list = Welfare.listXDayshowList;
			type = Menu.ICONMENUTYPE_WELFARE_XDAY;
			break;
		case "wact":
			list = Welfare.listActive;
			type = Menu.ICONMENUTYPE_WELFARE_ACTIVE;
			shownum = Welfare.listActive.size();
			break;
		case "rolelist":
			list = RoleData.roleDataList;
			type = Menu.ICONMENUTYPE_ROLEDATA_ROLELIST;
			break;
		case "rolelist2":
			list = RoleData.roleDataList;
			type = Menu.ICONMENUTYPE_ROLEDATA_ROLELISTMAX;
			break;
		case "rolebb":
			type = Menu.ICONMENUTYPE_ARM_YB;
			list = Arm.GetFilterGoodsList(Menu.menuIconListTypeYB, Win.role.bbList, Arm.FILTER_VICE); // 角色物品
			break;
		case "rolebbsk":
			type = Menu.ICONMENUTYPE_ARM_YBSKILL;
			list = Arm.GetFilterGoodsList(Arm.TYPE_MAIN_ALL, Win.role.bbSkillList, Arm.FILTER_VICE); // 角色物品
			break;
		case "ybsk":
			Plays role = Win.role;
			// "ybsk" also stores the fetched list in role.bbSkillList as a side effect.
			list = Win.role.getYBSkillList();
			role.bbSkillList = list;
			type = Menu.ICONMENUTYPE_ARM_YBSKILL;
			break;
		case "uicon2":
			list = LoadTxt.rankingTxtList;
			type = Menu.ICONMENUTYPE_SELECT_USER_PKSTR;
			shownum = LoadTxt.rankingTxtList.size();
			break;
		case "rolesk":
			list = Win.role.skillListAll; // 角色技能
			type = Menu.ICONMENUTYPE_SKILL;
			break;
		// 角色武器
		case "rolearm":
			list = Win.role.armList; // 角色物品
			type = Menu.ICONMENUTYPE_ARM_ROLE;
			break;
		case "ach":
			list = Achieve.achieveShowList;
			type = Menu.ICONMENUTYPE_ACHIEVE;
			shownum = list.size();
			break;
		case "buy":
			list = Win.vGoodsBuy;
			type = Menu.ICONMENUTYPE_ARM_BUY;
			break;
		case "arm":
			type = Menu.ICONMENUTYPE_ARMBOX;
			list = Arm.GetFilterGoodsList(Menu.menuIconListType, Win.vGoodsAllList);// 账号物品
			break;
		case "arm2":
			type = Menu.ICONMENUTYPE_ARMROLE;
			list = Arm.GetFilterGoodsList(Menu.menuIconListType, Win.vGoodsAllList);// 账号物品
			shownum = list.size();
			break;
		case "vipsys":
			list = Vip.VIPList;
			type = Menu.ICONMENUTYPE_VIP;
			break;
		case "vip":
			list = Vip.RMBList;
			type = Menu.ICONMENUTYPE_RMB;
			shownum = list.size() / 2;
			break;
		case "gglist":
			list = Welfare.ggList;
			type = Menu.ICONMENUTYPE_GGLIST;
			shownum = Welfare.ggList.size();
			break;
		case "ser":
			list = Welfare.listServerPackList;
			type = Menu.ICONMENUTYPE_GET_SERVER_PACK;
			// An empty server pack list still reports 3 entries to show.
			if(list.size()<=0){
				shownum = 3;
			}else{
				shownum = Welfare.listServerPackList.size();
			}
			break;
		case "hdlist":
			list = Welfare.hdList;
			type = Menu.ICONMENUTYPE_HDLIST;
			shownum = Welfare.hdList.size();
			break;
		case "w7d":
			list = Welfare.list7Day;
			type = Menu.ICONMENUTYPE_WELFARE_7DAY;
			shownum = Welfare.list7Day.size();
			break;
		case "god":
			list = Arm.godList;
			type = Menu.ICONMENUTYPE_ARM_GOD;
			shownum = Arm.godList.size();
			break;
		case "ranking":
			list = Ranking.listLevel;
			type = Menu.ICONMENUTYPE_RANKING_LEVEL;
			break;
		case "missionday":
			list = MissionDay.missionDayList;
			type = Menu.ICONMENUTYPE_MISSIONDAY;
			shownum = MissionDay.missionDayList.size();
			break;
		case "mgame":
			list = GameLevels.listMiniGame;
			type = Menu.ICONMENUTYPE_GAMELEVEL_MGAME;
			break;
		case "wacts":
			list = Welfare.listActive;
			type = Menu.ICONMENUTYPE_WELFARE_ACTIVES;
			shownum = Welfare.listActiveList.size();
			break;
		case "wol":
			list = Welfare.listOnline;
			type = Menu.ICONMENUTYPE_WELFARE_ONLINE;
			shownum = Welfare.listOnline.size();
			break;
		case "arena":
			list = Arena.list;
			type = Menu.ICONMENUTYPE_ARENA;
			break;
		case "wifipk":
			list = BroadcastServer.clientList;
			type = Menu.ICONMENUTYPE_CLIENT;
			break;
		case "wifipk2":
			list = BroadcastClient.serverClientList;
			type = Menu.ICONMENUTYPE_SERVER_CLIENT;
			break;
		}

		return new GameTList(list, type, shownum);

	}

	public static void drawLoads(GraphicsJava g, float x, float y, int LoadA, int LoadB, Animation ani, int LoadIndex,
			int LoadType, Rection rect, int loadAID) {
		// The int overload forwards with isMap 0, so it never eases the fill width.
		drawLoads(g, x, y, LoadA, LoadB, ani, LoadIndex, LoadType, rect, loadAID, 0);
	}

	/** 绘制加载条 从左到右，上到下，下到上 arg1 offset */
	public static void drawLoads(GraphicsJava g, float x, float y, long LoadA, long LoadB, Animation ani, int LoadIndex,
			int LoadType, Rection rect, int loadAID, int isMap) {

		// A null rect is replaced by a copy of the module's rect, so trail and easing state do not
		// persist between such calls.
		if (rect == null) {
			rect = ani.rect[LoadIndex].copy();
		}

		// A zero maximum draws nothing, which also guards the divisions below.
		if (ani == null || ani.action == null || LoadB == 0)
			return;
		Rection clipR = new Rection();
		if (LoadType <= 1) {
			// Width is LoadA * w / LoadB, capped at w, computed in long so the product cannot
			// overflow int. Example: 30 of 120 on a 200 pixel bar gives 6000 / 120 = 50.
			long scaledW = LoadA * rect.w;
			long clipW = scaledW / LoadB;
			if (clipW > rect.w) {
				clipW = rect.w;
			}
			// 从左到右
			clipR = new Rection(x, y, clipW, rect.h);

		} else {
			// LoadType 2 and above fill by height with the same formula and cap.
			long clipH = LoadA * rect.h / LoadB;
			if (clipH > rect.h) {
				clipH = rect.h;
			}
			// 从上到下
			clipR = new Rection(x, y, rect.w, clipH);
		}
		Rection clipR2 = clipR.copy();
		// loadAID负的代表扩展的特殊的，正的代表正常的
		switch (loadAID) {
		case LOAD_HP:
			// 掉血残影逐渐缩短
			int offw = rect.w - clipR2.w;
			rect.arg1 += rect.arg2;

			if (rect.arg3 > 0 && rect.arg3 % 5 == 0) {
				rect.arg2++;
			}
			rect.arg3++;
			if (rect.arg1 > offw) {
				rect.arg1 = offw;
				rect.arg2 = 0;
				rect.arg3 = 0;
			}
			Rection clipSrc = new Rection(x, y, rect.w - rect.arg1, rect.h);
			ani.DrawModule(g, x, y, LoadIndex, GraphicsJava.TRANS_NONE, clipSrc, LoadType, 0.0f, 30, 0);

			break;
		}

		if (isMap == 1) {
			// Easing for isMap 1: each call adds (target - addNum) / 3, at least target / 20.
			// Example: target 120: 40, 66, 84, 96, 104, 110, 116, 122; the overshoot is clamped to
			// 120 on the next call.
			if (rect.addNum > clipR.w) {
				rect.addNum = (short) clipR.w;
			}
			if (rect.addNum < clipR.w) {
				int loadspeedMax = clipR.w / 20;
				int loadspeed = (clipR.w - rect.addNum) / 3;
				if (loadspeed < loadspeedMax) {
					loadspeed = loadspeedMax;
				}
				rect.addNum += loadspeed;
			}
			clipR2.w = rect.addNum;
		}

		// The fill is drawn with the shared flip and the eased clip width.
		ani.DrawModule(g, x, y, LoadIndex, flip, clipR2, LoadType);

		float aniX = x;
		float aniY = y;
		// The tip sits at the right end of the fill at half height for type 0, or centred at the
		// fill's top for type 2; other types leave it at the origin.
		switch (LoadType) {
		case 0:
			aniX = x + clipR2.w;
			aniY = y + rect.h / 2;
			break;
		case 2:
			aniX = x + rect.w / 2;
			aniY = rect.h + y - clipR2.h;
			break;
		}
		if (LoadA >= LoadB) {
			// 增加插值完毕后，才能添加特效
			if (rect.addNum > clipR.w) {
				rect.loadTag = 1;
			}
		}
		// The tip animation needs a positive loadAID and either a partly filled bar or isMap 1
		// with loadTag still 0.
		if ((LoadA != LoadB && LoadA != 0 && LoadA < LoadB || isMap == 1 && rect.loadTag == 0) && loadAID > 0) {
			ani.DrawAnimation(g, aniX, aniY, loadAID, GraphicsJava.TRANS_NONE, Win.gameTime);
		}
	}

	public final void SetMenuColor(GraphicsJava g) {
		if (paramValues.length() > 0) {
			// 设置颜色
			int color = -1;
			// Integer.parseInt with radix 16 accepts values up to 7FFFFFFF and signed forms;
			// larger eight-digit values such as FF000000 throw, the exception is ignored and white
			// is used, as it is for "-1".
			try {
				color = Integer.parseInt(paramValues, 16);
			} catch (RuntimeException e) {

			}
			if (color != -1) {
				g.SetColor(color);
			} else {
				g.SetColor(MCanvas.COLOR_WHITE);
			}
		} else {
			g.SetColor(MCanvas.COLOR_WHITE);
		}
	}

	/**
	 * 是否有触摸效果
	 */
	public final boolean IsTouch() {
		if (this.type == TYPEITEM_14)
			return false;

		return true;
	}

	/**
	 * 第一次初始化
	 */
	public final boolean IsInits() {
		// Returns true on the first call only; every later call returns false.
		boolean first = true;
		if (!isInit) {
			isInit = true;
		} else {
			first = false;
		}

		return first;
	}

	/**
	 * 是否点名提交
	 */
	public final boolean IsPoint() {
		// True for names "-1" and "x" only.
		if (this.name != null && (this.name.equals("-1") || this.name.equals("x")))
			return true;

		return false;
	}

	/**
	 * 是否自动增加index
	 */
	public final boolean IsAutoIndex() {
		if (this.type == TYPEITEM_6 || this.type == TYPEITEM_10)
			return true;
		return false;
	}

	public final void InitPic(String name, int dir, int loadType, float size) {

		// Does nothing once ani exists; type 0 loads "/name.act", 1 loads a skeletal animation at
		// the given scale and starts its animation 0, 2 builds an effect with dir.
		if (ani == null) {
			ani = new Plays();
			switch (loadType) {
			case 0:
				String actName = "/" + name + ".act";
				ani.InitAni(actName, Pic.TYPE_PER);
				break;
			case 1:
				ani.InitSpine(name, size);
				ani.ss.setAni(0);
				break;
			case 2:
				ani.initGdxEff(name, dir);
				break;
			}
		}
	}

	/** 绘制角色对应的手势图标 */
	public final void drawHand(GraphicsJava g, float x, float y, Plays p, Plays npc) {
		if (p == null || p.npcID >= rids.length)
			return;
		// The hand module is placed so its bottom-right corner sits at (x, y), using npc's rect
		// table for the size.
		int hid = rids[p.npcID];
		int hw = npc.rect[hid].w;
		int hh = npc.rect[hid].h;
		npc.DrawModule(g, x - hw, y - hh, hid, GraphicsJava.TRANS_NONE);
	}

}
