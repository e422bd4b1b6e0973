/*
 * Runs a match-three board that draw both renders and advances once per frame: tiles drop into
 * gaps, empty top cells refill at random, a pending swap slides and resolves, settled cells are
 * scanned for lines, queued power effects spread, and clear animations play. touch turns a press
 * and drag into a swap of two neighbouring cells. chickXY finds lines through a cell and either
 * clears them or turns the cell into a power tile. setData with TYPE_NULL clears a cell, scores it
 * and queues its power as an XXLEff. In data the row index comes first and the column second.
 */
package lx.game.minigame;

import java.util.ArrayList;

import lx.game.Animation;
import lx.game.MapEvent;
import lx.game.Win;
import lx.game.core.GraphicsJava;

public class XXLGame {

	/**
	 * useTool turns POW3..POW6 into power levels 3..6 by adding 2.
	 */
	public static final int TOOL_NULL = 0, TOOL_POW3 = 1, TOOL_POW4 = 2,
			TOOL_POW5 = 3, TOOL_POW6 = 4, TOOL_SWAP = 5, TOOL_REFR = 6,
			TOOL_ADD5 = 7;

	/**
	 * Values of touch's ptype; DES is a drag.
	 */
	public static final int UP = 1, DOWN = 0, DES = 2;

	public static Animation ani;

	/**
	 * Static, so every board shares it; drawClearAni plays each entry and then drops it.
	 */
	public static ArrayList<Animation> clearAniList = new ArrayList<Animation>();

	// == 动画文件名 ===//
	public static String act = "/miniGame.act";

	// == Type定义 ===//
	public static int TYPE_ANI = -998;
	/**
	 * getData returns TYPE_OUT and TYPE_ANI for lookups and never stores them, so neither can
	 * match a real tile id; TYPE_NULL marks an emptied cell.
	 */
	public static int TYPE_OUT = -999;
	public static int TYPE_NULL = -1;
	public static int TYPE_S1 = -2;
	public static int TYPE_S2 = -3;
	public static int TYPE_SUPER1 = 50;
	public static int TYPE_SUPER2 = 51;
	public static int TYPE_SUPER3 = 52;

	// == 消除动画定义 ===//

	public static int ANI_CLEAR = 11;
	public static int ANI_CLEAR_H = 14;
	public static int ANI_CLEAR_V = 15;
	public static int ANI_CLEAR_BOOM = 16;
	public static int ANI_CLEAR_ALL = 17;

	/**
	 * Row and column of the two cells in the current swap; touch sets them, and swapAnis and
	 * drawXXLRect read them.
	 */
	public int X1, Y1, X2, Y2;

	/**
	 * hang and lie are the row and column counts of data, offx and offy the cell pitch in pixels,
	 * x and y the top-left corner of the centred board, and selectHang and selectLie the cell
	 * under the last press.
	 */
	int x, y, offx, offy, width, height, hang, lie, selectHang,
			selectLie;

	public int oldpx, oldpy;

	public boolean swap, downani;

	public ArrayList<XXLEff> effList = new ArrayList<XXLEff>();

	XXLRect data[][];

	public boolean isOver, isChickAll;

	/**
	 * swapMove is how many pixels each swapped tile has slid; it grows by swapMoveSpeed per frame.
	 */
	public int swapMove, swapMoveSpeed = 5, tempTime;

	/**
	 * swapani is true while a swap animates; swapaniB is true while the tiles slide back after a
	 * swap that made no match.
	 */
	public boolean swapani, swapaniB;

	public int swapway;

	public XXLGame() {

	}

	public void init(String act) {
		// Builds a 5×8 board and re-rolls each cell while it would complete three of a kind with
		// the two cells to its left or the two above, so the opening board has no ready line.
		int demo[][] = new int[5][8];
		for (int i = 0; i < demo.length; i++) {
			for (int j = 0; j < demo[0].length; j++) {
				do {// 开局没有三连
					demo[i][j] = Win.GetRandom(0, 4);
				} while (j > 1 && demo[i][j] == demo[i][j - 1] && demo[i][j] == demo[i][j - 2]
						|| i > 1 && demo[i][j] == demo[i - 1][j] && demo[i][j] == demo[i - 2][j]);
			}
		}
		setData(demo);
		isOver = false;
		tempTime = 0;
	}

	public void setData(int demo[][]) {
		hang = demo.length;
		lie = demo[0].length;
		data = new XXLRect[hang][lie];
		int i, j;
		for (i = 0; i < hang; i++) {
			for (j = 0; j < lie; j++) {
				data[i][j] = new XXLRect(Win.GetRandom(0, 4), act);
			}
		}
		offx = 71;
		offy = 71;
		width = lie * offx;
		height = hang * offy;
		x = (Win.GameWidth - width) / 2;
		y = (Win.GameHeight - height) / 2;

		data = new XXLRect[hang][lie];
		for (i = 0; i < demo.length; i++) {
			for (j = 0; j < demo[0].length; j++) {
				data[i][j] = new XXLRect(demo[i][j], act);
			}
		}
	}

	/**
	 * Order matters: drops run before refills so chickNull only sees gaps left at column tops, and
	 * matching runs after the swap so a fresh swap is already placed.
	 */
	public void draw(GraphicsJava g) {
		drawXXLRect(g);
		chickDown();
		chickNull();
		swapAnis();
		autoClearRect();
		startPowerEff();
		drawClearAni(g);
		if (Win.miniGameOK.GetValue() >= Win.miniGameB.GetValue()) {
			int nnum = getNullRectNum();
			if (nnum == 0) {
				tempTime++;
				// tempTime is only reset by init, so the level ends once 31 frames in total have
				// passed with the goal met and nothing falling; isOver makes toOver fire once.
				if (tempTime > 30) {
					if (!isOver) {
						isOver = true;
						MapEvent.toOver(MapEvent.STATE_MGAME);
					}
				}
			}
		}
	}

	public void addClearAni(String pic, int x, int y, int aid) {
		Animation ani = new Animation(pic);
		ani.x = x;
		ani.y = y;
		ani.SetAction(aid);
		clearAniList.add(ani);
	}

	public void drawClearAni(GraphicsJava g) {
		for (int i = 0; i < clearAniList.size(); i++) {
			Animation ani = clearAniList.get(i);
			ani.Draw(g, ani.x, ani.y);
			ani.Update();
			// Removes the animation five frames before its end; i-- keeps the next entry from
			// being skipped.
			if (ani.playTime >= ani.playTimeMax - 5) {
				clearAniList.remove(i--);
			}
		}
	}

	/**
	 * Each pass advances every queued effect. Power 3 grows one cell further toward both ends per
	 * frame until it spans the whole row or column. Powers 4 to 6 act at once and are dropped.
	 */
	public void startPowerEff() {
		for (int i = 0; i < effList.size(); i++) {
			XXLEff eff = effList.get(i);
			switch (eff.getPow()) {
			case 3:
				if (eff.X1 == eff.X2 && eff.Y1 == eff.Y2)
					setData(eff.X1, eff.Y1, TYPE_NULL);
				// Way 0 spreads along the columns and clears a row; otherwise it spreads along the
				// rows and clears a column.
				if (eff.getWay() == 0) {
					if (eff.Y1 > 0) {
						eff.Y1--;
						setData(eff.X1, eff.Y1, TYPE_NULL);
					}
					if (eff.Y2 < lie - 1) {
						eff.Y2++;
						setData(eff.X2, eff.Y2, TYPE_NULL);
					}
					if (eff.Y1 == 0 && eff.Y2 == lie - 1) {
						effList.remove(i--);
					}
				} else {
					if (eff.X1 > 0) {
						eff.X1--;
						setData(eff.X1, eff.Y1, TYPE_NULL);
					}

					if (eff.X2 < hang - 1) {
						eff.X2++;
						setData(eff.X2, eff.Y2, TYPE_NULL);
					}
					if (eff.X1 == 0 && eff.X2 == hang - 1) {
						effList.remove(i--);
					}
				}
				break;
			// Clears the 3×3 block around the cell plus the four cells two steps away, 13 cells in
			// all; setData ignores any that fall off the board.
			case 4:
				int tx = eff.getX();
				int ty = eff.getY();
				setData(tx, ty, TYPE_NULL);
				setData(tx - 1, ty, TYPE_NULL);
				setData(tx + 1, ty, TYPE_NULL);
				setData(tx, ty - 1, TYPE_NULL);
				setData(tx, ty + 1, TYPE_NULL);
				setData(tx - 1, ty - 1, TYPE_NULL);
				setData(tx + 1, ty + 1, TYPE_NULL);
				setData(tx + 1, ty - 1, TYPE_NULL);
				setData(tx - 1, ty + 1, TYPE_NULL);

				setData(tx - 2, ty, TYPE_NULL);
				setData(tx + 2, ty, TYPE_NULL);
				setData(tx, ty - 2, TYPE_NULL);
				setData(tx, ty + 2, TYPE_NULL);

				effList.remove(i--);
				break;
			case 5:
				clearIDToAll(eff.getId());
				effList.remove(i--);
				break;
			case 6:
				clearAll();
				effList.remove(i--);
				break;
			}

		}
	}

	/**
	 * Counts rows that hold at least one tile still falling; the break stops at the first such
	 * tile in a row.
	 */
	public int getNullRectNum() {

		int i, j, num = 0;
		for (i = hang - 1; i >= 0; i--) {
			for (j = lie - 1; j >= 0; j--) {
				if (data[i][j].getAniTime() != 0.0f) {
					num++;
					break;
				}
			}
		}

		return num;
	}

	// 如果掉落完毕，就检查一下

	public void autoClearRect() {
		int i, j, num = 0;
		for (i = hang - 1; i >= 0; i--) {
			for (j = lie - 1; j >= 0; j--) {
				if (data[i][j].getAniTime() != 0.0f) {
					num++;
					break;
				}
			}
		}
		// Matches are only scanned once every tile has landed, so cascades resolve after each
		// drop.
		if (num == 0) {
			for (i = hang - 1; i >= 0; i--) {
				for (j = lie - 1; j >= 0; j--) {
					chickXY(i, j, getData(i, j));
				}
			}
		}
	}

	// 交换动画
	public void swapAnis() {
		if (swapani) {
			if (!swapaniB) {
				swapMove += swapMoveSpeed;
			} else {
				swapMove -= swapMoveSpeed;
				if (swapMove < 0) {
					swapMove = 0;
					swapani = false;
					swapaniB = false;
				}
			}
			// With offx 71 and a speed of 5, this fires on the 15th frame, at 75 pixels. On the
			// way back the first step drops to 70, so it cannot fire again.
			if (swapMove > offx) {
				swapData(data[X1][Y1], data[X2][Y2]);

				boolean isok = false;

				// Two power 3 or 4 tiles swapped together both go off. A power of 5 or more moves
				// onto the partner cell, so its effect uses that cell's tile id. Plain tiles stay
				// swapped only if either cell now forms a line.
				if (data[X1][Y1].getPower() >= 3
						&& data[X2][Y2].getPower() >= 3
						&& data[X1][Y1].getPower() <= 4
						&& data[X2][Y2].getPower() <= 4) {
					setData(X1, Y1, TYPE_NULL);
					setData(X2, Y2, TYPE_NULL);
					isok = true;
				} else if (data[X1][Y1].getPower() < 5
						&& data[X2][Y2].getPower() < 5) {
					int id1 = getData(X1, Y1);
					int id2 = getData(X2, Y2);
					boolean ok1 = chickXY(X1, Y1, id1);
					boolean ok2 = chickXY(X2, Y2, id2);
					if (ok1 || ok2) {
						isok = true;
					} else {
						swapData(data[X2][Y2], data[X1][Y1]);
					}
				} else {
					if (data[X1][Y1].getPower() >= 5) {
						data[X2][Y2].setPower(data[X1][Y1].getPower());
						data[X1][Y1].setPower(0);
						setData(X1, Y1, TYPE_NULL);
						setData(X2, Y2, TYPE_NULL);
					}
					if (data[X2][Y2].getPower() >= 5) {
						data[X1][Y1].setPower(data[X2][Y2].getPower());
						data[X2][Y2].setPower(0);
						setData(X1, Y1, TYPE_NULL);
						setData(X2, Y2, TYPE_NULL);
					}
					isok = true;
				}

				if (isok) {
					Win.miniGameA.SetValue(1);
					Win.miniGameOK.SetValue(1);
				}

				// A failed swap has already been undone in data; swapaniB makes the tiles slide
				// back from the swapped position.
				swapaniB = !isok;

				if (!swapaniB) {
					swapMove = 0;
					swapani = false;
					swapaniB = false;
				}
			}
		}
	}

	public void drawXXLRect(GraphicsJava g) {

		for (int i = 0; i < hang; i++) {
			for (int j = 0; j < lie; j++) {
				if (data[i][j].getID() != -1) {

					data[i][j].updata();

					float tx = x + offx * j;
					// downani lifts the tile above its slot so it can be drawn falling into place.
					float ty = y + offy * i - data[i][j].downani;

					// Swap directions run 0 up, 1 down, 2 left, 3 right; the first cell moves that
					// way and the second moves the opposite way.
					if (swapani) {
						if (i == X1 && j == Y1) {
							switch (swapway) {
							case 0:
								ty -= swapMove;
								break;
							case 1:
								ty += swapMove;
								break;
							case 2:
								tx -= swapMove;
								break;
							case 3:
								tx += swapMove;
								break;
							}
						}
						if (i == X2 && j == Y2) {
							switch (swapway) {
							case 0:
								ty += swapMove;
								break;
							case 1:
								ty -= swapMove;
								break;
							case 2:
								tx += swapMove;
								break;
							case 3:
								tx -= swapMove;
								break;
							}
						}
					}

					data[i][j].ani
							.DrawAnimation(g, tx, ty, data[i][j].ani.DrawID, GraphicsJava.TRANS_NONE);
					int pow = data[i][j].getPower();

					// Draws a power overlay over the tile; a power 3 tile that clears a column
					// uses action 12 instead of pow + 4.
					switch (pow) {
					case 3:
						if (data[i][j].getPowerWay() == 0) {
							data[i][j].ani.DrawAnimation(g, tx, ty, pow + 4, GraphicsJava.TRANS_NONE);
						} else {
							data[i][j].ani.DrawAnimation(g, tx, ty, 12, GraphicsJava.TRANS_NONE);
						}
						break;
					case 4:
						data[i][j].ani.DrawAnimation(g, tx, ty, pow + 4, GraphicsJava.TRANS_NONE);
						break;
					case 5:
						data[i][j].ani.DrawAnimation(g, tx, ty, pow + 4, GraphicsJava.TRANS_NONE);
						break;
					case 6:
						data[i][j].ani.DrawAnimation(g, tx, ty, pow + 4, GraphicsJava.TRANS_NONE);
						break;
					}
				}
			}
		}
	}

	/**
	 * Scanning bottom-up pulls the nearest tile above into each gap, leaving the gap higher up,
	 * where a later step of the same pass fills it.
	 */
	public void chickDown() {
		int i, j;
		for (i = hang - 1; i >= 0; i--) {
			for (j = lie - 1; j >= 0; j--) {
				int id = data[i][j].getID();
				if (id == TYPE_NULL) {
					for (int k = i; k >= 0; k--) {
						if (k - 1 >= 0) {
							int up_id = data[k - 1][j].getID();
							if (up_id != TYPE_NULL) {
								swapData(data[i][j], data[k - 1][j]);
								// Example: a gap at row 4 whose nearest tile is in row 2 (k = 3)
								// gets downani (4 − 3 + 1) × 71 = 142, so the tile starts drawn
								// two rows up.
								data[i][j].downani = (i - k + 1) * offy;
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * After chickDown, a gap has only gaps above it. Each cell from the gap to the top gets a
	 * random id and a drop height of (i + 1) rows, so new tiles fall in from above the board.
	 */
	public void chickNull() {
		int i, j;
		for (i = hang - 1; i >= 0; i--) {
			for (j = lie - 1; j >= 0; j--) {
				int id = data[i][j].getID();
				if (id == TYPE_NULL) {
					for (int k = i; k >= 0; k--) {
						data[k][j].setID(Win.GetRandom(0, 4));
						data[k][j].downani = (i + 1) * offy;
					}
				}
			}
		}
	}

	public void clearIDToAll(int id) {
		int i, j;
		for (i = hang - 1; i >= 0; i--) {
			for (j = lie - 1; j >= 0; j--) {
				if (id == data[i][j].getID()) {
					setData(i, j, TYPE_NULL);
				}
			}
		}
	}

	public void clearAll() {
		int i, j;
		for (i = hang - 1; i >= 0; i--) {
			for (j = lie - 1; j >= 0; j--) {
				setData(i, j, TYPE_NULL);
			}
		}
	}

	/**
	 * Looks for lines of srcID through (tx, ty). Sides not on the board, and falling tiles, read
	 * as TYPE_OUT or TYPE_ANI and never match.
	 */
	public boolean chickXY(int tx, int ty, int srcID) {
		boolean result = false;

		if (data[tx][ty].getID() == TYPE_NULL) {
			return result;
		}

		int oknum = 0;
		int way1 = 0, way2 = 0, way3 = 0, way4 = 0, way5 = 0, way6 = 0;

		// way1 and way2 are the lines centred on the cell, one across rows and one across columns,
		// and each scores 1. way3 to way6 are the lines that start at the cell and run up, down,
		// left or right, and each scores 2.
		if (getData(tx + 1, ty) == srcID && getData(tx - 1, ty) == srcID) {
			way1 = 1;
			oknum++;
		}

		if (getData(tx, ty + 1) == srcID && getData(tx, ty - 1) == srcID) {
			way2 = 1;
			oknum++;
		}

		if (getData(tx - 1, ty) == srcID && getData(tx - 2, ty) == srcID) {
			way3 = 2;
			oknum++;
			oknum++;
		}

		if (getData(tx + 1, ty) == srcID && getData(tx + 2, ty) == srcID) {
			way4 = 2;
			oknum++;
			oknum++;
		}

		if (getData(tx, ty - 1) == srcID && getData(tx, ty - 2) == srcID) {
			way5 = 2;
			oknum++;
			oknum++;
		}

		if (getData(tx, ty + 1) == srcID && getData(tx, ty + 2) == srcID) {
			way6 = 2;
			oknum++;
			oknum++;
		}

		if (way1 != 0) {
			setData(tx + 1, ty, TYPE_NULL);
			setData(tx - 1, ty, TYPE_NULL);
		}

		if (way2 != 0) {
			setData(tx, ty + 1, TYPE_NULL);
			setData(tx, ty - 1, TYPE_NULL);
		}
		if (way3 != 0) {
			setData(tx - 1, ty, TYPE_NULL);
			setData(tx - 2, ty, TYPE_NULL);
		}
		if (way4 != 0) {
			setData(tx + 1, ty, TYPE_NULL);
			setData(tx + 2, ty, TYPE_NULL);
		}

		if (way5 != 0) {
			setData(tx, ty - 1, TYPE_NULL);
			setData(tx, ty - 2, TYPE_NULL);
		}
		if (way6 != 0) {
			setData(tx, ty + 1, TYPE_NULL);
			setData(tx, ty + 2, TYPE_NULL);
		}

		if (oknum > 0) {

			int sum = way1 + way2 + way3 + way4 + way5 + way6;

			// A sum below 3 is a plain line of three, so the centre cell is cleared too. Example:
			// only way1 gives 1, and only way3 gives 2.
			if (sum < 3) {
				setData(tx, ty, TYPE_NULL);
			} else {

				// == 3

				if (way1 != 0 && (way3 != 0 || way4 != 0)) {
					sum = 3;
				}
				if (way2 != 0 && (way5 != 0 || way6 != 0)) {
					sum = 3;
				}

				// == 4

				if (way1 != 0 && (way5 != 0 || way6 != 0)) {
					sum = 4;
				}
				if (way2 != 0 && (way3 != 0 || way4 != 0)) {
					sum = 4;
				}

				// == 5

				if (way3 != 0 && way4 != 0) {
					sum = 5;
				}
				if (way5 != 0 && way6 != 0) {
					sum = 5;
				}

				if (way1 != 0) {
					data[tx][ty].setPowerWay(0);
				} else {
					data[tx][ty].setPowerWay(1);
				}

				// The cell's existing power goes off first, because addPower queues it and zeroes
				// it before the new level is written.
				int pow = data[tx][ty].getPower();
				if (pow >= 3) {
					int way = data[tx][ty].getPowerWay();
					int rid = data[tx][ty].getID();
					addPower(tx, ty, pow, way, rid);
				}

				switch (sum) {
				case 3:
					data[tx][ty].setPower(sum);
					break;
				case 4:
					data[tx][ty].setPower(sum);
					break;
				case 5:
					data[tx][ty].setPower(sum);
					break;
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * Bounds are checked here, so callers may pass cells off the board.
	 */
	public void setData(int tx, int ty, int value) {
		if (isOut(tx, ty)) {
			return;
		}
		if (value == TYPE_NULL && data[tx][ty].getID() != TYPE_NULL) {

			int canix = x + offy * ty;
			int caniy = y + offx * tx;

			addClearAni(act, canix, caniy, ANI_CLEAR);
			Win.miniGameScore.SetValue(1);

			int pow = data[tx][ty].getPower();
			int way = data[tx][ty].getPowerWay();
			int rid = data[tx][ty].getID();

			// Clearing a power tile queues its effect and zeroes its power, so each power tile
			// fires once, and effects that clear other power tiles chain.
			addPower(tx, ty, pow, way, rid);

			switch (pow) {
			case 3:
				if (way == 0) {
					addClearAni(act, canix, caniy, ANI_CLEAR_H);
				} else {
					addClearAni(act, canix, caniy, ANI_CLEAR_V);
				}
				break;
			case 4:
				addClearAni(act, canix, caniy, ANI_CLEAR_BOOM);
				break;
			case 5:
				addClearAni(act, canix, caniy, ANI_CLEAR_ALL);
				break;
			case 6:
				addClearAni(act, canix, caniy, ANI_CLEAR_ALL);
				break;
			}
		}
		data[tx][ty].setID(value);
	}

	public void setRPower(int x, int y, int pow) {
		data[x][y].setPower(pow);
	}

	public void addPower(int x, int y, int pow, int way, int rid) {

		if (pow >= 3) {
			XXLEff eff = new XXLEff();
			eff.setPow(pow);
			eff.setX(x);
			eff.setY(y);
			eff.setId(rid);
			switch (pow) {
			case 3:
				eff.setWay(way);
				break;
			case 4:
				break;
			case 5:
				break;
			}
			effList.add(eff);
			data[x][y].setPower(0);
		}
	}

	/**
	 * x and y are row and column as in data.
	 */
	public void useTool(int x, int y, int toolID) {
		switch (toolID) {
		case TOOL_NULL:
			break;
		case TOOL_POW3:
		case TOOL_POW4:
		case TOOL_POW5:
		case TOOL_POW6:
			// 格子 (x,y) 变成 3..6 级特效格, 被消除时发动
			setRPower(x, y, toolID + 2);
			break;
		case TOOL_SWAP:
			break;
		case TOOL_REFR:
			// 重排棋盘
			for (int i = 0; i < hang; i++) {
				for (int j = 0; j < lie; j++) {
					data[i][j].setID(Win.GetRandom(0, 4));
				}
			}
			break;
		case TOOL_ADD5:
			Win.miniGameB.SetValue(5);
			break;
		}
	}

	/**
	 * Falling tiles read as TYPE_ANI, so lines never form through a tile that has not landed.
	 */
	public int getData(int x, int y) {
		return isOut(x, y) ? TYPE_OUT
				: data[x][y].getAniTime() == 0.0f ? data[x][y].getID()
						: TYPE_ANI;
	}

	/**
	 * Swaps only the tile contents; each XXLRect keeps its own Animation object and drop offset.
	 */
	public void swapData(XXLRect ra, XXLRect rb) {
		int tmpID = ra.getID();
		int tmpPow = ra.getPower();
		int tmpPowWay = ra.getPowerWay();

		ra.setID(rb.getID());
		ra.setPower(rb.getPower());
		ra.setPowerWay(rb.getPowerWay());

		rb.setID(tmpID);
		rb.setPower(tmpPow);
		rb.setPowerWay(tmpPowWay);
	}

	public void touch(int px, int py, int ptype, int pid) {

		// == 关卡完成开始刷新，禁止交互
		if (Win.miniGameOK.GetValue() >= Win.miniGameB.GetValue()) {

			return;
		}

		int way = -1;
		// ptype: 0 = 按下, 1 = 松开, 2 = 拖动
		switch (ptype) {
		case DOWN:
			oldpx = px;
			oldpy = py;
			// Integer division maps the press to a cell; for example, 150 pixels right of x gives
			// column 2 with offx 71.
			selectLie = (px - x) / offx;
			selectHang = (py - y) / offy;
			break;
		case UP:
			swap = false;
			break;
		case DES:
			int offsize = 20;
			if (px > oldpx + offsize) {
				way = 3;
			}

			if (px < oldpx - offsize) {
				way = 2;
			}

			// Vertical checks come last, so a diagonal drag past 20 pixels on both axes counts as
			// vertical.
			if (py > oldpy + offsize) {
				way = 1;
			}

			if (py < oldpy - offsize) {
				way = 0;
			}

			if (way != -1) {
				// swap allows one swap per press until UP clears it; the returns below leave it
				// set, so that press starts no further swap.
				if (!swap) {
					swap = true;

					int swapX = selectHang, swapY = selectLie;

					switch (way) {
					case 0:
						swapX = selectHang - 1;
						break;
					case 1:
						swapX = selectHang + 1;
						break;
					case 2:
						swapY = selectLie - 1;
						break;
					case 3:
						swapY = selectLie + 1;
						break;
					}

					if (isOut(swapX, swapY)) {
						return;
					}

					if (isOut(selectHang, selectLie)) {
						return;
					}

					if (swapani) {
						return;
					}

					X1 = selectHang;
					Y1 = selectLie;
					X2 = swapX;
					Y2 = swapY;

					if (data[X1][Y1].getAniTime() != 0.0f
							|| data[X2][Y2].getAniTime() != 0.0f) {
						return;
					}

					swapani = true;
					swapway = way;
				}
			}
		}
	}

	/**
	 * x is checked against the row count hang and y against the column count lie.
	 */
	public boolean isOut(int x, int y) {
		return (x < 0) || (x >= hang) || (y < 0) || (y >= lie);
	}
}
