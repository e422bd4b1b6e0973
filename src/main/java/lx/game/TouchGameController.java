/*
 * Turns touches on two on-screen control overlays, taps on map sprites and key codes into
 * direction flags and actions of the controlled role. A touch enters through touch(...), which may
 * record it in touchSave. It then runs touchMainCont on the overlay at (screen width, screen
 * height) and on the one at (0, screen height), then touchPNpc. touchMainCont tracks which pointer
 * owns each menu item and fires the item's action once per press. Each frame, Draw renders both
 * overlays and calls run, which times the double-tap window and then, through runTouch, moves the
 * role from the held flags and stick angle. The static isUse* switches are turned on by runAll
 * from the ContOff progress value.
 */
package lx.game;

import com.mygdx.game.MyGdxGame;

import lx.game.core.GameMain;
import lx.game.core.GraphicsJava;
import lx.game.net.gamedata.ServerSprite;

public class TouchGameController extends MCanvas {

	/**
	 * Read once when the class loads; it fixes the length of every skKey array.
	 */
	public static int SKKEYNUM = SetKey.keyNum;
	/**
	 * Unlock progress; it only grows through setContOffADD, and runAll reads it to switch features
	 * on.
	 */
	public static int ContOff = 0;
	public static int TestYB;

	public static final int MSG_ATK = 0;
	public static final int MSG_JUMP = 1;
	public static final int MSG_DEF = 2;
	public static final int MSG_SK1 = 3;
	public static final int MSG_SK2 = 4;

	/**
	 * Feature switches; runAll only ever sets them to true, and nothing in this class turns them
	 * off.
	 */
	public static boolean isUseJUP = true;
	public static boolean isUseDEF = false;
	public static boolean isUseSKL = false;
	public static boolean isUseYBSKL = false;
	public static boolean isUseYBZH = false;
	public static boolean isUseAAK = false;
	public static boolean isUseSAN = false;
	public static boolean isUseENE = false;
	
	/**是否开启元宝复活**/
	public static boolean isUseYBFH = true;

	/**
	 * 0 or 1, matching AUTOFIGHT_NO and AUTOFIGHT_YES; flipped by menu item 19 in touchMainCont.
	 */
	public static int autoFight = 0;

	/** 时间模式键开启 **/
	public static boolean isUseTIM = false;

	public static int AUTOFIGHT_NO = 0;
	public static int AUTOFIGHT_YES = 1;

	/**
	 * Set by any drag event and cleared by touchReleasedWay; while it is true, ContentWay will not
	 * start a dash.
	 */
	public boolean Dragged;
	public boolean isTouchA = true;

	public Plays role;
	public Plays touchAni;
	public Plays touchAni2;
	public MenuItem miSaveMove;

	/**
	 * One flag per skill slot. It is set when a round skill button is pressed and cleared on any
	 * button release. The slot index parsed from the item must stay below SKKEYNUM.
	 */
	public boolean[] skKey = new boolean[SKKEYNUM];

	/**
	 * isdoubleTimeA is the number of run() calls that doubleActOff stays set after a dash.
	 * isdoubleTimeB is the window after a first direction press: with 20, pressing K_LEFT again
	 * within 20 calls of run() starts the dash.
	 */
	public int isdoubleTimeA = 1;
	public int isdoubleTimeB = 20;

	public boolean isdraw = true;

	/**
	 * Stick centre in screen pixels; draw recomputes it from the overlay frame, so these starting
	 * values only apply before the first draw.
	 */
	public float touchCX = 130;
	public float touchCY = 375;
	/**
	 * touchArc is the angle from the stick centre to the finger, from MyUtil.getAngle; touchWay is
	 * that angle reduced to one of 8 sectors, 0 to 7.
	 */
	public int touchArc;
	public int touchWay;
	public int touchSize = 50;
	/**
	 * Where the stick knob is drawn, clamped by setTouchWay to at most touchSize from the centre.
	 */
	public float mouseX;
	public float mouseY;
	/**
	 * True while the stick is held; RoleMove then steers by touchArc instead of the k* flags.
	 */
	public boolean isDrawM;
	public MapData map;

	public TouchSave touchSave = new TouchSave();
	public int touchNpcType;

	public float mouseJX;
	public float mouseJY;

	/**
	 * Pointer that tapped a sprite, or -1; cleared together with touchNpcType when that press is
	 * lifted.
	 */
	public int touchNpcPPid = -1;
	public float touchNpcX, touchNpcY;
	/**
	 * Frames left since the last touch; set to 30 by setTouchTime and counted down in Draw.
	 */
	public int touchTime;

	/**
	 * Held-key flags; ContentWay sets them, and ReleasedPWay, RelesedKey and ReleaseWay clear
	 * them.
	 */
	public boolean kRIGHT, kLEFT, kUP, kDOWN;
	public boolean kOK, kVK0, kVKJ, kVKD, kVKS;

	public TouchGameController() {
	}

	/**
	 * Builds the overlays, links the role back to this controller, then passes this controller to
	 * touchSave.
	 */
	public TouchGameController(String picName, Plays p) {
		Init(picName);
		initRole(p);
		initTouchSave();
	}

	public void initRole(Plays p) {
		// The back-link lets RoleMove reach isDrawM and touchArc through p.touchGame.
		this.role = p;
		this.role.touchGame = this;

	}

	public void initMap(MapData m) {
		this.map = m;
	}

	/**
	 * Both overlays load the same sheet. Draw shows frame 0 of touchAni at the bottom-right corner
	 * and frame 1 of touchAni2 at the bottom-left corner, and item rectangles are offset from
	 * these corners.
	 */
	public void Init(String picName) {
		touchAni = new Plays(picName, null);
		touchAni2 = new Plays(picName, null);
		touchAni.x = MyGdxGame.getScreenWidth();
		touchAni.y = MyGdxGame.getScreenHeight();
		touchAni2.x = 0;
		touchAni2.y = MyGdxGame.getScreenHeight();
	}

	public void draw(GraphicsJava g, Plays touchAni, int frameID, int x, int y) {
		if (touchAni != null)
			if ((Menu.menuCmdList.size() >= 0 && Win.state == 2 && Win.state != 1)
					|| Menu.menuCmdList.size() == 2) {
				// The centre is the frame's first rectangle plus half its scaled size; with x=800,
				// rectX=-150, w=100 and scalew=0 it is 800-150+50=700. It is computed even when
				// isdraw is false.
				FrameRect fr = touchAni.frame[frameID].rectList.get(0);
				touchCX = x + fr.rectX
						+ (touchAni.rect[fr.rectID].w + fr.scalew) / 2.0F;
				touchCY = y + fr.rectY
						+ (touchAni.rect[fr.rectID].h + fr.scaleh) / 2.0F;
				float tx = (mouseX), ty = (mouseY);
				if (!this.isDrawM) {
					tx = (touchCX);
					ty = (touchCY);

				}
				if (this.isdraw) {
					touchAni.DrawAnimation(g, x, y, frameID, GraphicsJava.TRANS_NONE);
					touchAni.DrawData(g, x, y, touchAni);
					// While dragging, frame 18 is drawn rotated to the drag angle, then the knob
					// (frame 4) at the finger. Otherwise a faded, shrunken knob sits at the
					// centre. The alpha, scale and rotation are put back afterwards so later draws
					// of this Plays are unaffected.
					if (isDrawM) {
						touchAni.frameRot = touchArc;
						touchAni.DrawAnimation(g, tx, ty, 18, GraphicsJava.TRANS_NONE);
						touchAni.frameRot = 0;
						touchAni.DrawAnimation(g, tx, ty, 4, GraphicsJava.TRANS_NONE);
					} else {
						touchAni.frameAlp = 60;
						touchAni.frameSw = -10;
						touchAni.frameSh = -10;
						touchAni.DrawAnimation(g, tx, ty, 4, GraphicsJava.TRANS_NONE);
						touchAni.frameSw = 0;
						touchAni.frameSh = 0;
						touchAni.frameAlp = 100;
					}
				}
			}

	}

	/**
	 * Frame entry. touchTime counts down before any early return. When the game is not running,
	 * every touch is released so no key stays held. The map is picked up lazily from Win.map.
	 */
	public void Draw(GraphicsJava g) {
		if (touchTime > 0)
			touchTime--;
		if(Win.isCountKeyBar == 0){
			return;
		}
		if(touchNpcType==1)
			return;
		
		if (!Win.ins.isRunGame()) {
			ReleasedTouchAll();
			return;
		}

		if (map == null)
			if (this.isdraw)
				initMap(Win.map);

		// The second draw call runs last, so touchCX and touchCY end up as the centre of frame 1
		// on the left overlay, the point setTouchWay measures from.
		draw(g, touchAni, 0, MyGdxGame.getScreenWidth(),
				MyGdxGame.getScreenHeight());
		touchAni.x = MyGdxGame.getScreenWidth();
		touchAni.y = MyGdxGame.getScreenHeight();

		draw(g, touchAni2, 1, 0, MyGdxGame.getScreenHeight());
		touchAni2.x = 0;
		touchAni2.y = MyGdxGame.getScreenHeight();
		run();

	}

	public int doubleActTime, doubleActTime2;
	public boolean doubleActOff;

	public boolean pattack;

	public int doubleWay;
	public boolean doubleOK;
	public int oldKey;

	/**
	 * Advances the post-dash timer and the double-tap window once per frame, then handles held
	 * input.
	 */
	public void run() {
		if (doubleActOff) {
			doubleActTime2++;
			if (doubleActTime2 >= isdoubleTimeA) {
				doubleActTime2 = 0;
				doubleActOff = false;
			}
		}
		if (pattack) {
			doubleActTime++;
			if (doubleActTime >= isdoubleTimeB) {
				doubleActTime = 0;
				pattack = false;
			}
		}
		runTouch();
	}

	/**
	 * Adds tutorial hints for the current level data ID: move, attack and jump for ID 0, and the
	 * skill hint for ID 1. Items 7 and 18 are the indices that touchMainCont handles as the OK and
	 * jump buttons. It does nothing when no level is loaded.
	 */
	public static void setContOff() {

		int lvdid = -1;
		int wid = -1;
		int lid = -1;

		if (GameLevels.currentGamelevel != null) {
			lvdid = GameLevels.currentGamelevel.ID;
			wid = GameLevels.currentGamelevel.wordID;
			lid = GameLevels.currentGamelevel.levelID;
		}
		if (lvdid == -1)
			return;

		int len = MapData.moveContOffNum;
		GameMain.dy("本关进度=" + len + "  本关数据ID=" + lvdid + "  WID=" + wid
				+ " LID=" + lid);
		if (lvdid == 0) {
			Rection r0 = Menu.getMenuItemRection(Win.touchGameP1.touchAni2, 1,
					0);
			Rection r1 = Menu.getMenuItemRection(Win.touchGameP1.touchAni, 0,
					7);
			Rection r2 = Menu.getMenuItemRection(Win.touchGameP1.touchAni, 0,
					18);
			SoftMessage.AddMessage(new SoftMessage("移动", null, "ahelp", 0,
					r0));
			SoftMessage.AddMessage(new SoftMessage("攻击", null, "ahelp", 0,
					r1));
			SoftMessage.AddMessage(new SoftMessage("跳跃", null, "ahelp", 0,
					r2));

		}
		if (lvdid == 1) {
			Rection r3 = Menu.getMenuItemRection(Win.touchGameP1.touchAni, 0,
					23);
			SoftMessage.AddMessage(new SoftMessage("施放技能", null, "ahelp", 0,
					r3));

		}

	}

	/**
	 * Keeps the maximum: with ContOff 2, setContOffADD(1) leaves it at 2.
	 */
	public static void setContOffADD(int to) {
		if (ContOff < to) {
			ContOff = to;
		}
	}

	/**
	 * ContOff 4 or more turns on everything, and isUseAAK only when the VIP value is at least 3.
	 * Values 1 to 3 are cumulative: 1 gives SAN, 2 adds JUP and YBSKL, 3 adds SKL, ENE and TIM.
	 */
	public static void runAll() {
		if (ContOff > 3) {
			isUseSAN = true;
			isUseJUP = true;
			isUseYBSKL = true;
			isUseSKL = true;
			isUseENE = true;
			isUseTIM = true;
			isUseDEF = true;
			if ( Win.vip.GetValue() >= 3) {
				isUseAAK = true;
			}
		} else if (ContOff > 0) {

			if (ContOff > 0) {
				isUseSAN = true;
			}
			if (ContOff > 1) {
				isUseJUP = true;
				isUseYBSKL = true;
			}
			if (ContOff > 2) {
				isUseSKL = true;
				isUseENE = true;
				isUseTIM = true;
			}
		}
	}

	public void runTouch() {

		// Runs before the npcUpdataNum check, so touchSave keeps advancing while role input is
		// paused.
		this.touchSave.run();

		if (Win.npcUpdataNum > 0) {
			return;
		}

		this.RoleMove(this.role);

		// Held buttons act on every frame: attack while kOK is held. Jump and defend only act when
		// the role's flySOff or defSOff is back to 0.
		if (this.kOK)
			this.RoleKeyPressed(K_OK);
		if (this.kVKJ)
			if (this.role.flySOff == 0)
				this.RoleKeyPressed(K_V_JUMP);
		if (this.kVKD)
			if (this.role.defSOff == 0)
				this.RoleKeyPressed(K_V_DEF);

	}

	public boolean isTouchCC() {
		return this.touchTime != 0;
	}

	/**
	 * Clamps the knob. When the finger is beyond the rim (touchSize), the knob sits on the rim.
	 * When it is more than 20 inside the rim, the knob snaps to the centre. Otherwise it follows
	 * the finger. With touchSize 50: 80 gives the rim, 25 the centre, 40 the finger.
	 */
	public void setTouchWay(float px, float py, int pid) {
		this.isDrawM = true;
		int arc = (int) MyUtil.getAngle(touchCX, touchCY, px, py);
		Point p = MyUtil.getNextP(touchCX, touchCY, touchSize, arc);
		int s1 = MyUtil.getPSize(touchCX, touchCY, px, py);
		int s2 = MyUtil.getPSize(touchCX, touchCY, p.x, p.y);
		touchArc = arc;
		if (s1 > s2) {
			mouseX = p.x;
			mouseY = p.y;
		} else if (s1 < s2 - 20) {
			mouseX = touchCX;
			mouseY = touchCY;
		} else {
			mouseX = px;
			mouseY = py;

		}

		// 将角度划分为八个方向
		int offarc = 23;
		// Sector i covers 23+45(i-1) to 68+45(i-1) degrees, and the first match wins. An angle of
		// 100 fails sector 1 (23 to 68) and matches sector 2 (68 to 113), which touchMove treats
		// as down.
		for (int i = 1; i < 8; i++) {
			if (touchArc >= offarc && touchArc <= offarc + 45) {
				offarc = i;
				break;
			}
			offarc += 45;

		}
		// Angles near 0 or 360 are sector 0, and this also overrides a 337 or 338 angle that the
		// loop had put in sector 7.
		if ((touchArc >= 337 && touchArc <= 360)
				|| (touchArc >= 0 && touchArc <= 23))
			offarc = 0;

		touchWay = offarc;

	}

	public void ReleaseSkKey() {
		for (int i = 0; i < skKey.length; i++) {
			skKey[i] = false;
		}
	}

	/**
	 * Clears the stick, the direction flags and the skill flags. It resets only frame 0 items of
	 * touchAni to up, with no owner and the one-shot latch rearmed; touchAni2's items keep their
	 * state.
	 */
	public void ReleasedTouchAll() {
		this.isDrawM = false;
		this.ReleaseWay();
		this.ReleaseSkKey();
		int frameID = 0;
		if (this.touchAni != null) {
			if (this.touchAni.frame[frameID].menuList != null) {
				for (int i = 0; i < this.touchAni.frame[frameID].menuList
						.size(); i++) {
					MenuItem mi = this.touchAni.frame[frameID].menuList.get(i);
					mi.button = MenuItem.B_UP;
					mi.pid = -1;
					mi.key = true;
				}

			} else {
				return;
			}
		} else {
			return;
		}

	}

	/**
	 * Acts only on the stick item ("touch") owned by this pointer. It remembers the item in
	 * miSaveMove so a later lift of the same pointer can release it. It then replaces the
	 * direction flags: 0 right, 1 down-right, 2 down, 3 down-left, 4 left, 5 up-left, 6 up, 7
	 * up-right.
	 */
	public void touchMove(MenuItem mi, float px, float py, int pid) {

		if (mi.paramValues != null)
			if (mi.paramValues.equals("touch"))
				if (mi.pid == pid) {
					miSaveMove = mi;
					this.setTouchWay(px, py, pid);
					if (isDrawM) {
						RelesedKey();
						switch (touchWay) {
						case 0:
							kRIGHT = true;
							break;
						case 1:
							kDOWN = true;
							kRIGHT = true;
							break;
						case 2:
							kDOWN = true;
							break;
						case 3:
							kLEFT = true;
							kDOWN = true;
							break;
						case 4:
							kLEFT = true;
							break;
						case 5:
							kLEFT = true;
							kUP = true;
							break;
						case 6:
							kUP = true;
							break;
						case 7:
							kUP = true;
							kRIGHT = true;
							break;
						}
					}

				}
	}

	/**
	 * Hit-tests a 2x2 probe at the finger; round items (TYPEITEM_8) use a circle of radius w/2.
	 * The first pass releases pressed items this pointer owns but has slid off, except the stick.
	 * The second pass claims and updates items under the finger. The third pass performs actions.
	 */
	public void touchMainCont(Plays touchAni, float px, float py, int ptype,
			int pid, int frameID) {

		if(Win.isCountKeyBar == 0){
			return;
		}
		if(touchNpcType==1)
			return;
		
		if (!Win.ins.isRunGame()) {
			ReleasedTouchAll();
			return;
		}

		int tsize = 2;
		if (touchAni == null)
			return;

		int i;

		for (i = 0; i < touchAni.frame[frameID].menuList.size(); i++) {
			MenuItem mi = touchAni.frame[frameID].menuList.get(i);
			if (mi.isTouch) {
				boolean isColl;
				if (mi.type == MenuItem.TYPEITEM_8) {

					isColl = MyUtil.CollisionArc(px - tsize / 2, py - tsize
							/ 2, 1, mi.rect.x + touchAni.x, mi.rect.y
							+ touchAni.y, mi.rect.w / 2);
				} else {
					isColl = MyUtil.Collision(px - tsize / 2, py - tsize / 2,
							tsize, tsize, mi.rect.x + touchAni.x, mi.rect.y
									+ touchAni.y, mi.rect.w, mi.rect.h);
				}
				if (!isColl) {
					if (mi.button != MenuItem.B_NOR) {
						if (mi.pid == pid) {
							if (!"touch".equals(mi.paramValues)) {
								mi.button = MenuItem.B_UP;
								mi.pid = -1;
								// Clears the held flag of the button that was slid off, so
								// runTouch stops repeating its action.
								switch (i) {
								case 5:
									break;
								case 7:
									kOK = false;
									break;
								case 18:
									kVKJ = false;
									break;
								case 20:
									kVKD = false;
									break;
								case 22:
									kVKS = false;
									break;
								}
							}

						}
					}
				}

			}
		}

		MenuItem mi;

		for (i = 0; i < touchAni.frame[frameID].menuList.size(); i++) {
			mi = touchAni.frame[frameID].menuList.get(i);
			if (mi.isTouch) {
				boolean isColl;
				if (mi.type == MenuItem.TYPEITEM_8) {

					isColl = MyUtil.CollisionArc(px - tsize / 2, py - tsize
							/ 2, 1, mi.rect.x + touchAni.x, mi.rect.y
							+ touchAni.y, mi.rect.w / 2);
				} else {
					isColl = MyUtil.Collision(px - tsize / 2, py - tsize / 2,
							tsize, tsize, mi.rect.x + touchAni.x, mi.rect.y
									+ touchAni.y, mi.rect.w, mi.rect.h);
				}
				if (isColl) {
					// An item belongs to the first pointer that lands on it; other pointers cannot
					// change it until it is released.
					if (mi.pid == -1)
						mi.pid = pid;
					if (mi.pid == pid)
						switch (ptype) {
						case GameMain.P_DOWN:

							mi.button = MenuItem.B_DOWN;

							break;
						case GameMain.P_UP:
							// The stick keeps its state and owner on a lift here; the miSaveMove
							// step below releases it instead.
							if (!mi.paramValues.equals("touch")) {
								mi.button = MenuItem.B_UP;
								mi.pid = -1;
							}
							break;
						case GameMain.P_DES:

							mi.button = MenuItem.B_DES;

							break;
						}
				}
			}
		}

		// Lifting the pointer that owns the stick releases it and the direction keys of the last
		// sector.
		if (ptype == GameMain.P_UP) {
			if (miSaveMove != null)
				if (miSaveMove.pid == pid) {
					miSaveMove.key = true;
					miSaveMove.button = MenuItem.B_NOR;
					miSaveMove.pid = -1;
					touchReleasedWay();
				}
		}

		for (i = 0; i < touchAni.frame[frameID].menuList.size(); i++) {
			mi = touchAni.frame[frameID].menuList.get(i);
			if (mi.isTouch) {
				switch (mi.button) {
				case MenuItem.B_DOWN:
					SoftMessage.touchID("touch" + i);

					// touchMove runs before the latch check, so dragging keeps updating the
					// direction on every event. The actions below run only on the first event of a
					// press, until B_UP sets key back to true.
					touchMove(mi, px, py, pid);
					if (!mi.key)
						break;
					mi.key = false;
					if (mi.paramValues != null)
						if (mi.paramValues.equals("touch")) {
							switch (touchWay) {
							case 0:
								ContentWay(K_RIGHT);
								break;
							case 1:
								ContentWay(K_RIGHT);
								ContentWay(K_DOWN);
								break;
							case 2:
								ContentWay(K_DOWN);
								break;
							case 3:
								ContentWay(K_LEFT);
								ContentWay(K_DOWN);
								break;
							case 4:
								ContentWay(K_LEFT);
								break;
							case 5:
								ContentWay(K_LEFT);
								ContentWay(K_UP);
								break;
							case 6:
								ContentWay(K_UP);
								break;
							case 7:
								ContentWay(K_RIGHT);
								ContentWay(K_UP);
								break;
							}
						}

					if (mi.type == MenuItem.TYPEITEM_8) {

						// The item's paramValues holds the skill slot. Slot 4 is replaced by
						// role.testSK when one is set. A null skill returns from the whole method,
						// so later items are not processed for this event.
						int sidx = Win.ToInt(mi.paramValues);
						Skill sk = role.skillList.get(sidx);

						if (role.testSK != null)
							if (sidx == 4)
								sk = role.testSK;
						if (sk == null)
							return;
						this.skKey[sidx] = true;
						role.useSkillID = sidx;
						switch (sk.type) {
						case Skill.TYPE_ROLE:
							sk.UseSkill(role);
							break;
						case Skill.TYPE_YB:
							sk.UseSkillYB(role);
							break;
						}

					}

					// Cases are positions in the frame's menuList, so reordering the sheet changes
					// which button does what.
					switch (i) {

					case 5:// isTouchKeyFire

						break;

					case 7:// isTouchKeyDO

						ContentWay(K_OK);
						break;
					case 11:
						// Revive button. When the balance is below the cost, message 11 is shown.
						// Otherwise it revives only when the cost is positive and the role's
						// timeRelift is running, passing the negated cost to SetValue and
						// refreshing HP and MP.
						int useDiamond = Plays.getReLifeDiamond();
						if (Win.costDiamond.GetValue() < useDiamond) {
							Win.GameToMsg(11);
							return;
						}
						if (useDiamond > 0 && Win.role.timeRelift > 0) {
							Plays.reLifeNUM++;
							Win.role.timeRelift = 0;
							Win.costDiamond.SetValue(-useDiamond);
							Win.Hpmp(Win.role);
						}
						break;

					case 18:// isTouchKeyJUMP

						RoleAttack(MSG_JUMP, i, role);
						ContentWay(K_V_JUMP);
						break;
					case 19:// 自动

						// Toggles between state 1 (AI control, autoFight 1) and state 0
						// (CTRL_SERVER control, autoFight 0).
						if (mi.state == 1) {
							mi.state = 0;
							autoFight = 0;
							role.ctrlType = Plays.CTRL_SERVER;
						} else if (mi.state == 0) {
							mi.state = 1;
							autoFight = 1;
							role.ctrlType = Plays.CTRL_AI;
							Menu.runRoleAI = 1;

						}
						break;

					case 20:// isTouchKeyDEF

						RoleAttack(MSG_DEF, i, role);
						ContentWay(K_V_DEF);

						break;

					case 22:// isTouchKeySK

						RoleAttack(MSG_SK2, i, role);
						ContentWay(K_V_SAN);
						break;

					case 21:// isTouchKeyCS
						Win.TransRoleHot();
						break;

					}
					break;
				// Rearms the latch and clears every skill flag and the held flag of the released
				// button.
				case MenuItem.B_UP:
					mi.key = true;
					mi.button = MenuItem.B_NOR;

					this.ReleaseSkKey();
					switch (i) {

					case 5:// isTouchKeyFire

						break;

					case 7:// isTouchKeyDO

						this.ReleasedPWay(K_OK);
						break;
					case 18:// isTouchKeyJUMP

						this.ReleasedPWay(K_V_JUMP);
						break;
					case 20:// isTouchKeyDEF

						this.ReleasedPWay(K_V_DEF);
						break;

					case 22:// isTouchKeySK

						break;

					}
					break;
				case MenuItem.B_DES:

					touchMove(mi, px, py, pid);
					break;
				}
			}
		}

	}

	/**
	 * A press may lock controls onto a tapped sprite. A lift clears that lock so Draw and
	 * touchMainCont resume. A drag stores the finger position relative to the map.
	 */
	public void touchPNpc(float px, float py, int ptype, int pid) {

		// 点击npc

		switch (ptype) {

		case GameMain.P_DOWN:
			TouchSpriteAttack(px, py, pid);

			break;
		case GameMain.P_UP:
			touchNpcType = 0;
			touchNpcPPid = -1;
			break;
		case GameMain.P_DES:
			if (map != null) {
				touchNpcX = px - map.x;
				touchNpcY = py - map.y;

			}
			break;
		}

	}

	public void setTouchTime() {
		this.touchTime = 30;

	}

	public void initTouchSave() {
		this.touchSave.initTouch(this);

	}

	/** 按键按下: 方向, 再是角色动作 (本机 Win.KeyPressed 与局域网对手的按键) */
	public void keyDown(int key) {
		// Jump and defend are skipped here because runTouch repeats them from kVKJ and kVKD.
		ContentWay(key);
		if (key > Win.K_OK && key != Win.K_V_JUMP && key != Win.K_V_DEF)
			RoleKeyPressed(key);
	}

	/**
	 * Marks the saved event as consumed. Key events carry the key code in px; other events are
	 * replayed with isSave false so they are not recorded again.
	 */
	public void touch(TouchSave ts) {
		ts.isOver = true;
		if (ts.ptype == TouchSave.KEY_DOWN) {// 局域网对手的按键
			keyDown(ts.px);
			return;
		}
		if (ts.ptype == TouchSave.KEY_UP) {
			ReleasedPWay(ts.px);
			return;
		}
		touch(ts.px, ts.py, ts.ptype, ts.pid, false);
	}

	public void touch(short px, short py, byte ptype, byte pid) {
		touch(px, py, ptype, pid, true);
	}

	public void touch(short px, short py, byte ptype, byte pid, boolean isSave) {

		// Only presses and lifts strictly inside the screen are recorded; drag events never are.
		if (isSave && px > 0 && py > 0 && px < MyGdxGame.getScreenWidth()
				&& py < MyGdxGame.getScreenHeight() && ptype != GameMain.P_DES) {
			this.touchSave.addGameCmd(px, py, ptype, pid);
		}
		this.setTouchTime();
		if (ptype == GameMain.P_DES)
			this.Dragged = true;

		// Every event goes to both overlays, so one pointer may own items on each.
		this.touchMainCont(this.touchAni, px, py, ptype, pid, 0);
		this.touchMainCont(this.touchAni2, px, py, ptype, pid, 1);

		this.touchPNpc(px, py, ptype, pid);

	}

	/**
	 * Going through ReleasedPWay also cancels doubleOK and resets the role effect once no
	 * direction is held.
	 */
	public void touchReleasedWay() {
		this.isDrawM = false;
		this.Dragged = false;
		this.RelesedKey();
		switch (touchWay) {
		case 0:
			this.ReleasedPWay(K_RIGHT);
			break;
		case 1:
			this.ReleasedPWay(K_RIGHT);
			this.ReleasedPWay(K_DOWN);
			break;
		case 2:
			this.ReleasedPWay(K_DOWN);
			break;
		case 3:
			this.ReleasedPWay(K_LEFT);
			this.ReleasedPWay(K_DOWN);
			break;
		case 4:
			this.ReleasedPWay(K_LEFT);
			break;
		case 5:
			this.ReleasedPWay(K_LEFT);
			this.ReleasedPWay(K_UP);
			break;
		case 6:
			this.ReleasedPWay(K_UP);
			break;
		case 7:
			this.ReleasedPWay(K_RIGHT);
			this.ReleasedPWay(K_UP);
			break;
		}
	}

	public void ReleaseWay() {

		this.kRIGHT = false;
		this.kLEFT = false;
		this.kDOWN = false;
		this.kUP = false;
	}

	public void TouchGameState(int x, int y) {
		// Only while the state is -1, animation input is off or info messages are showing. A tap
		// in the 100x100 bottom-left square of the game area sends the left soft key, and one in
		// the bottom-right square sends the right soft key.
		if (Win.state == -1 || !Win.aniKey || Info.infoList.size() > 0) {

			int tsize = 10;
			int sw = 100;
			if (MyUtil.Collision(x - tsize / 2, y - tsize / 2, tsize, tsize, 0,
					Win.GameHeight - sw, sw, sw)) {
				Win.ins.KeyPressed(K_LEFTSOFT);
			} else if (MyUtil.Collision(x - tsize / 2, y - tsize / 2, tsize,
					tsize, Win.GameWidth - sw, Win.GameHeight - sw, sw, sw)) {
				Win.ins.KeyPressed(K_RIGHTSOFT);
			}
		}

	}

	/**
	 * Ignored while there is no map, dialog lines or scripts are pending, or the state is not 2.
	 * Body rectangles are moved from map to screen coordinates by adding map.x and map.y, then
	 * tested against a 20x20 probe. Every hit sprite starts script 10; touchNpcType 1 blocks the
	 * overlays until the pointer lifts.
	 */
	public void TouchSpriteAttack(float px, float py, int pid) {

		if (map == null)
			return;
		if (!Win.sayList.isEmpty())
			return;
		if (!Win.vScript.isEmpty())
			return;
		if (Win.state != 2)
			return;
		for (Animation an : Win.vSprite) {
			if (an.tp == ServerSprite.TP_SPRITE) {
				Plays spr = (Plays) an;
				int touchSize = 20;
				if (spr.isTouch != 0)
					if (Win.IsSpriteAtScreen(spr)) {
						Rection r = spr.GetBodyRect();
						if (r != null) {
							if (MyUtil.Collision(spr.mapx + r.x + map.x, spr.mapy + r.y
									+ spr.fy + map.y, r.w, r.h, px - touchSize
									/ 2, py - touchSize / 2, touchSize,
									touchSize)) {

								this.touchReleasedWay();
								touchNpcType = 1;
								touchNpcPPid = pid;
								spr.StartScript(10, true);

							}
						}

					}
			}
		}
	}

	public static boolean IsOK() {
		return Info.infoList.isEmpty() && Menu.menuCmdList.isEmpty()
				&& Win.state == 2;
	}

	/**
	 * Returns the highest index whose rectangle contains a 10x10 probe, or -1; frame 0 is only
	 * tested when IsOK holds. Rectangles are always offset by touchAni's position.
	 */
	public int GetTouchUIID(int x, int y, int frameID) {

		int tid = -1;
		if (frameID == 0) {
			if (IsOK() && touchAni != null) {

				int tsize = 10;
				for (int i = 0; i < touchAni.frame[frameID].menuList.size(); i++) {
					MenuItem mi = touchAni.frame[frameID].menuList.get(i);
					if (MyUtil.Collision(x - tsize / 2, y - tsize / 2, tsize,
							tsize, mi.rect.x + this.touchAni.x, mi.rect.y
									+ this.touchAni.y, mi.rect.w, mi.rect.h)) {
						if (i == 5) {
							if (Menu.menuCmdList.isEmpty())
								tid = i;
						} else {
							tid = i;

						}
					}

				}
			}
		} else {
			if (touchAni != null) {

				int tsize = 10;
				for (int i = 0; i < touchAni.frame[frameID].menuList.size(); i++) {
					MenuItem mi = touchAni.frame[frameID].menuList.get(i);
					if (MyUtil.Collision(x - tsize / 2, y - tsize / 2, tsize,
							tsize, mi.rect.x + this.touchAni.x, mi.rect.y
									+ this.touchAni.y, mi.rect.w, mi.rect.h)) {
						tid = i;
					}

				}
			}
		}

		return tid;

	}

	/**
	 * Uses frame 4 and turns the index into a 1-based choice: index 2 gives 3. Picking the current
	 * objx again starts script 5 on the first menu's play; otherwise choices 1 to 7 set that
	 * action and become the new objx.
	 */
	public void TruchMain(int x, int y) {

		int muid = GetTouchUIID(x, y, 4);
		if (Win.state == 1)
			if (Win.testMenu != null)
				if (Win.testMenu.play != null) {
					if (Menu.menuCmdList.size() > 1) {

					} else {
						if (muid != -1) {
							muid++;
							if (Menu.menuCmdList.size() > 0) {
								Menu tm = Menu.menuCmdList.get(0);

								if (muid == tm.play.objx) {
									tm.play.StartScript(5);
								} else if (muid >= 1 && muid <= 7) {
									tm.play.SetAction(muid);
									tm.play.objx = muid;

								}
							}
						}
					}
				}
	}

	/**
	 * Releasing any direction also cancels doubleOK. Once no direction is left, the role's gdxeff
	 * effect is reset.
	 */
	public void ReleasedPWay(int keyCode) {
		switch (keyCode) {
		case K_UP:
			kUP = false;
			doubleOK = false;
			break;
		case K_DOWN:
			kDOWN = false;
			doubleOK = false;
			break;
		case K_LEFT:
			kLEFT = false;
			doubleOK = false;
			break;
		case K_RIGHT:
			kRIGHT = false;
			doubleOK = false;
			break;
		case K_OK:
			kOK = false;
			break;
		case K_V_JUMP:
			kVKJ = false;
			break;
		case K_V_DEF:
			kVKD = false;
			break;
		case K_V_SAN:
			kVKS = false;
			break;
		}
		if (!this.IsKeyWay()) {
			if (this.role != null)
				if (this.role.gdxeff != null) {
					this.role.gdxeff.effect.reset();
				}
		}
	}

	public boolean IsKeyWay() {
		return kUP || kDOWN || kLEFT || kRIGHT;
	}

	public void RelesedKey() {
		kLEFT = false;
		kRIGHT = false;
		kDOWN = false;
		kUP = false;
	}

	public boolean istouch() {
		return Win.ins.istouch();
	}

	/**
	 * Ignored unless Win.ins.istouch() is true. A direction press resets the role effect. It then
	 * either starts a dash or opens a new double-tap window for this key.
	 */
	public final void ContentWay(int keyCode) {
		if (!this.istouch()) {
			return;
		}

		switch (keyCode) {

		case K_UP:
			kUP = true;
			break;
		case K_DOWN:
			kDOWN = true;
			break;
		case K_LEFT:
			kLEFT = true;
			break;
		case K_RIGHT:
			kRIGHT = true;
			break;
		case K_OK:
			kOK = true;
			break;
		case K_V_JUMP:
			kVKJ = true;
			break;
		case K_V_DEF:
			kVKD = true;
			break;
		case K_V_SAN:
			kVKS = true;
			break;
		}
		if (role != null) {
			switch (keyCode) {
			case K_UP:
			case K_DOWN:
			case K_LEFT:
			case K_RIGHT:
				if (this.role.gdxeff != null) {
					this.role.gdxeff.effect.reset();
				}
				// 同一方向键快速按两次时触发冲刺
				if (this.pattack && this.oldKey == keyCode && !this.Dragged
						&& this.role.fy == this.role.fyMax
						&& (role.actState == Plays.STATE_STOP || role.actState == Plays.STATE_WALK
								|| role.actState == Plays.STATE_ATTACK)) {
					// Returns even when script 14 cannot start, so the window is not reopened by
					// this press.
					if (role.roleIsReAct(14)) {
						this.role.ScriptReset();
						this.role.ResetAttackParam();
						this.doubleActOff = true;
						this.doubleOK = true;
						this.doubleWay = keyCode;
						role.StartScript(14, true);
					}
					return;
				}
				this.pattack = true;
				this.oldKey = keyCode;
				break;
			}

			// A direction press cancels an attack script that allows stopping.
			if (IsWay(keyCode) && role.isAtkStop) {
				role.ScriptStop();
			}

		}

	}

	public boolean IsWay(int keyCode) {
		return keyCode == K_UP || keyCode == K_DOWN
				|| keyCode == K_LEFT || keyCode == K_RIGHT;
	}

	public final void RoleKeyPressed(int keyCode) {

		switch (keyCode) {
		case K_UP:

		case K_DOWN:

		case K_LEFT:

		case K_RIGHT:
			// A direction press attacks only when roleWayKeyID is set, and clears it so the attack
			// fires once.
			if (role.roleWayKeyID != -1) {
				role.roleWayKeyID = -1;
				RoleAttack(MSG_ATK, keyCode, role);
			}
			break;
		case K_OK:
		case 38:

			if (istouch()) {
				RoleAttack(MSG_ATK, keyCode, role);
			}
			break;
		// Fixed key codes map to skill slots: 8 to 4, 9 to 5, 10 to 6, 11 to 7, 36 to 3, 37 to 1,
		// 43 to 2, 49 to 0.
		case 8:

			this.role.useSkill(4);
			break;
		case 9:

			this.role.useSkill(5);
			break;
		case 10:

			this.role.useSkill(6);
			break;
		case 11:

			this.role.useSkill(7);
			break;
		case 33:
			Win.TransRoleHot();

			break;
		case 36:
			this.role.useSkill(3);
			break;
		case 37:

			this.role.useSkill(1);
			break;
		case 43:

			this.role.useSkill(2);
			break;
		case 49:

			this.role.useSkill(0);
			break;
		case K_V_JUMP:
			if (istouch()) {
				RoleAttack(MSG_JUMP, keyCode, role);
			}

			break;
		case K_V_DEF:
			if (istouch()) {
				RoleAttack(MSG_DEF, keyCode, role);
			}

			break;
		case K_V_SAN:
			if (istouch()) {
				RoleAttack(MSG_SK2, keyCode, role);
			}
			break;
		}
	}

	public final void RoleAttack(int skid, int key) {
		RoleAttack(skid, key, this.role);
	}

	public final void RoleAttack(int skid, int key, Plays role) {
		if (role == null)
			return;
		if (skid == -1)
			return;
		if (!role.IsAttack()) {
			return;
		}
		// Defend or jump pressed while the role is hit, knocked back, airborne, stretched or
		// falling adds exception 7 with 300 and resets the defend timer when its cooldown is 0.
		// This runs before the checks below, so it can happen even when the action itself is
		// refused.
		if (skid == MSG_DEF || skid == MSG_JUMP) {
			switch (role.actState) {
			case Plays.STATE_SUFFER:
			case Plays.STATE_BACK:
			case Plays.STATE_FLY:
			case Plays.STATE_STRETCH:
			case Plays.STATE_FALL:
				if (role.defSOffTimeCurTime == 0) {
					role.AddException(7, 300);
					role.resetDefTimeAtk();
				}
				break;
			}
		}
		if (role.scriptState == Animation.Script_RUN
				&& Skill.isSkillUseType(role)) {
			return;
		}
		// Every request that passes the script check resets skill cooldown state, even if
		// IsRoleAttack then refuses it.
		Skill.resetAllSCD(role);
		if (!IsRoleAttack(role))
			return;

		switch (skid) {
		case MSG_ATK:
			if (!role.isStopAtk()) {
				return;
			}
			// Landing attacks reset jump, defend and the MSG_SK2 flag, which allows those again.
			if (role.fy == role.fyMax) {
				role.flySOff = 0;
				role.defSOff = 0;
				role.cotSSS = 0;
			}
			role.roleStartKeyID = key;
			role.playTime = 0;
			role.currentID = 0;
			role.ScriptReset();
			role.StartScript(15);

			break;

		case MSG_JUMP:
			// At most two jumps: flySOffNum 0 or 1 may jump, while 2 or more is refused. Since
			// isss stays false, script 16 always runs.
			if (!(role.flySOffNum < 2)) {
				return;
			}
			if (role.spriteState >= 100) {
				return;
			}
			if (role.defSOff == 1) {
				if (role.fy != 0) {
					return;
				}

			}

			boolean isss = false;

			role.flySOffNum++;
			role.flySOff = 1;
			role.roleStartKeyID = key;
			role.playTime = 0;
			role.currentID = 0;
			role.ScriptReset();
			role.tmpSB = 0;
			if (isss)
				role.StartScript(18);
			else {
				role.StartScript(16);
			}

			break;
		case MSG_DEF:
			roleDef(role, key);

			break;
		case MSG_SK1:
			if (role.cotOff != 1) {
				role.cotOff = 1;
				role.roleStartKeyID = key;
				role.playTime = 0;
				role.currentID = 0;
				role.ScriptReset();
				role.StartScript(19);

			}

			break;
		case MSG_SK2:
			// MSG_SK2 runs once until cotSSS is cleared, for example by a landing attack.
			if (role.cotSSS == 0) {
				role.cotSSS = 1;
				role.StartScript(18, true);

			}
			break;
		}
	}

	/**
	 * Defends only when not already defending and the cooldown has run out. It costs 20 MP, resets
	 * the defend timer and starts script 17.
	 */
	public static void roleDef(Plays role, int key) {
		if (role.defSOff != 1 && role.defSOffTimeCurTime <= 0) {

			if (role.spriteState >= 100) {
				return;
			}
			if (!role.isdef()) {
				return;
			}
			if (role.defOff) {
				return;
			}

			role.warSx.setMp(role.warSx.getMp() - 20);
			role.defSOff = 1;
			role.defSNum = 0;
			role.roleStartKeyID = key;
			role.playTime = 0;
			role.currentID = 0;
			role.ScriptReset();
			role.resetDefTimeAtk();
			role.StartScript(17);
			role.RolePowerPlay();
			return;

		}
	}

	public boolean IsRoleAttack(Plays role) {
		// flyOff alone allows it. Otherwise the role must be alive, stopped or walking, not under
		// isContel, and either on the ground (fy equals fyMax) or have flyCat nonzero.
		return role.flyOff
				|| (role != null
						&& !role.isDead
						&& (role.actState == Plays.STATE_STOP || role.actState == Plays.STATE_WALK)
						&& !role.isContel && (role.fy == role.fyMax || role.flyCat != 0));
	}

	public void RoleMove(Plays p) {

		if (p == null)
			return;
		if (map != null) {
			// The camera follows the role 120 pixels above its feet plus fy, unless the map is
			// locked or being dragged.
			if (map.mapLockMove || Win.dragMaoOff != 0)
				;
			else
				map.setEye(p.mapx, p.mapy - 120 + p.fy, 10);
		}
		// An open menu cancels all held movement.
		if (Menu.menuCmdList.size() > 0) {
			this.ReleaseWay();
			this.isDrawM = false;
			this.kOK = false;
			return;

		}
		if (p.DrawID >= 2 && !p.isAtkMove)
			return;
		if (p.numbATime > 0)
			return;
		if (p.isContel)
			return;

		Point objP;
		float offx, offy;
		if (p.touchGame != null && p.touchGame.isDrawM) {

			// Analog path: takes one step of the role's speed along touchArc and moves on each
			// axis separately. Vertical speed is |offy| put through Win.GetNumCent with 70, and
			// horizontal speed is |offx|. The original speed is put back afterwards. At angle 0
			// only the right move runs.
			objP = MyUtil.getNextP(p.mapx, p.mapy, p.GetSpeedS(),
					p.touchGame.touchArc);
			offx = objP.x - p.mapx;
			offy = objP.y - p.mapy;

			boolean tU = false;
			boolean tD = false;
			boolean tL = false;
			boolean tR = false;
			if (offx > 0)
				tR = true;
			if (offx < 0)
				tL = true;
			if (offy > 0)
				tD = true;
			if (offy < 0)
				tU = true;
			float tsp = p.warSx.speed;
			if (tU) {
				p.SetDir(1);
				p.warSx.speed = Win.GetNumCent(Win.Abs(offy), 70);
				Win.MoveMapAndRole(p, 1, true);
			}

			if (tD) {
				p.SetDir(0);
				p.warSx.speed = Win.GetNumCent(Win.Abs(offy), 70);
				Win.MoveMapAndRole(p, 0, true);
			}
			if (tL) {
				p.SetDir(3);
				p.warSx.speed = Win.Abs(offx);
				Win.MoveMapAndRole(p, 3, true);
				if (p.isAtkLR) {
					p.dir_lr = Animation.DIR_L;
				}
			}
			if (tR) {
				p.SetDir(2);
				p.warSx.speed = Win.Abs(offx);
				Win.MoveMapAndRole(p, 2, true);

				if (p.isAtkLR) {
					p.dir_lr = Animation.DIR_R;
				}
			}

			p.warSx.speed = tsp;

		} else {

			// Key flags move the role only on PC builds.
			if (!GameMain.isPC())
				return;
			if (kUP) {
				p.SetDir(1);
				Win.MoveMapAndRole(p, 1, true);

			}

			if (kDOWN) {
				p.SetDir(0);
				Win.MoveMapAndRole(p, 0, true);
			}
			if (kLEFT) {
				p.SetDir(3);
				Win.MoveMapAndRole(p, 3, true);
				if (p.isAtkLR) {
					p.dir_lr = Animation.DIR_L;
				}
			}
			if (kRIGHT) {
				p.SetDir(2);
				Win.MoveMapAndRole(p, 2, true);
				if (p.isAtkLR) {
					p.dir_lr = Animation.DIR_R;
				}
			}

		}
	}

	public boolean roleIsMapMove(Plays ply, int dir) {
		// Movement also needs the role to be able to move and the global key lock to be off.
		if (ply.IsMove() && !Win.keyLock && CheckMoveNpc(ply, dir))
			return true;

		return false;
	}

	public boolean CheckMoveNpc(Plays role, int dir) {
		// While sufferMoveColl is set, collision checks are skipped.
		if (role.sufferMoveColl)
			return true;

		return CheckNpcMove(role.mapx, role.mapy, role.GetSpeedS(), dir);

	}

	/**
	 * Directions: 1 up, 0 down, 3 left, 2 right, the same numbers passed to SetDir and
	 * MoveMapAndRole. Each check probes one pixel beyond the step. For example, mx=100, speed 10
	 * and mapLockXA 0 passes both left bounds (90 ≥ 40 and 90 ≥ 44) and then probes x=89.
	 */
	public boolean CheckNpcMove(float mx, float my, float speed, int dir) {
		boolean move = true;
		int offw = 40;

		switch (dir) {
		case 1:
			if (my - speed < 0) {
				move = false;
			} else {
				if (!CollSpriteRect(mx, my - speed - 1)) {
					move = false;
				}
			}
			break;
		case 0:

			if (my + speed > map.mapHeightPx -10) {
				move = false;
			} else {
				if (!CollSpriteRect(mx, my + speed + 1)) {
					move = false;
				}
			}
			break;
		case 3:

			if (mx - speed < map.mapLockXA + offw)
				return false;
			else {
				if (mx - speed < 4 + offw) {
					move = false;
				} else {
					if (!CollSpriteRect(mx - speed - 1, my)) {
						move = false;
					}
				}
			}

			break;

		case 2:
			if (mx + speed > map.mapLockXB -offw)
				return false;
			else {
				if (mx + speed + 4 > map.mapWidthPx - offw) {
					move = false;
				} else {
					if (!CollSpriteRect(mx + speed + 1, my)) {
						move = false;
					}
				}
			}

			break;

		}
		return move;
	}

	/**
	 * Returns true when the point is free. Sprites with npcType 0 or 1 or no collision body are
	 * ignored, and the map script must also allow the point.
	 */
	public boolean CollSpriteRect(float mx, float my) {

		// 人物
		for (Animation an : Win.vSprite) {
			if (an != null)
				if (an.tp == ServerSprite.TP_SPRITE) {
					Plays p = (Plays) an;
					if (p.npcType == 0
							|| p.npcType == 1)
						continue;
					if (p.bodyCollisionID == -1)
						continue;
					Rection r = p.GetBodyRect(p.bodyCollisionID);
					if (r == null)
						continue;
					if (Win
							.Collision(map.x + mx, map.y + my, 1, 1, map.x
									+ p.mapx + r.x, map.y + p.mapy + r.y, r.w,
									r.h))
						return false;
				}
		}

		// 死角
		if (!MapScriptData.isCollScript(map.x + mx, map.y + my)) {
			return false;
		}
		return true;

	}

	public void autoHPMP(Plays p) {
	}

	/**
	 * For other sprites with isMoveControl 1 that stand on the ground and have DrawID ≤1,
	 * overlapping 20x20 boxes that sit just above each one's map position trigger MSG_SK1 and
	 * SetCountNpc. Nothing happens while the role's spriteState is 14.
	 */
	public void RoleControl() {

		for (Animation an : Win.vSprite) {
			if (an.tp == ServerSprite.TP_SPRITE)
				if (an.npcID != role.npcID) {
					Plays tp = (Plays) an;
					if (tp.isMoveControl == 1) {
						if (role.spriteState != 14)
							if (tp.DrawID <= 1)
								if (tp.fy == 0) {

									int size = 20;
									if (Win.Collision(role.mapx - size / 2,
											role.mapy - size, size, size,
											tp.mapx - size / 2, tp.mapy - size,
											size, size)) {
										RoleAttack(MSG_SK1, 0);
										role.SetCountNpc(tp, role);

									}
								}
					}
				}
		}
	}
}
