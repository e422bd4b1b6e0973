package lx.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** 角度约定: 度, [0,360), 屏幕上顺时针(y 向下): 0 右, 90 下, 180 左, 270 上 */
class MyUtilTest {

	@Test
	void angleIsClockwiseOnScreen() {
		assertEquals(0, MyUtil.getAngle(0, 0, 10, 0), 1e-4);
		assertEquals(90, MyUtil.getAngle(0, 0, 0, 10), 1e-4);
		assertEquals(180, MyUtil.getAngle(0, 0, -10, 0), 1e-4);
		assertEquals(270, MyUtil.getAngle(0, 0, 0, -10), 1e-4);
	}

	@Test
	void angleJustAboveRightStaysBelow360() {
		// 略高于水平向右: 不能得到 360 (float 舍入)
		float a = MyUtil.getAngle(0, 0, 1000, -0.00001f);
		assertTrue(a >= 0 && a < 360, "angle " + a);
	}

	@Test
	void touchPadSplitsIntoEightWaysMatchingKeys() {
		// setTouchWay: 0 右, 2 下, 4 左, 6 上, 1 右下 (touchReleasedWay 由此选键)
		TouchGameController tgc = new TouchGameController();
		float cx = tgc.touchCX, cy = tgc.touchCY;
		float[][] touch = { { cx + 100, cy }, { cx + 70, cy + 70 }, { cx, cy + 100 }, { cx - 100, cy },
				{ cx, cy - 100 }, { cx + 70, cy - 70 }, { cx + 100, cy - 1 } };
		int[] way = { 0, 1, 2, 4, 6, 7, 0 };
		for (int i = 0; i < way.length; i++) {
			tgc.setTouchWay(touch[i][0], touch[i][1], 0);
			assertEquals(way[i], tgc.touchWay, "touch " + i);
		}
	}

	@Test
	void stepAlongAxisHasNoSideDrift() {
		// RoleMove 用 offx/offy 的正负选方向: 向下走时 x 必须不变, 向左走时 y 必须不变
		// (在 0 附近 cos(90) 的 6e-17 会变成 offx > 0, 角色朝右)
		Point down = MyUtil.getNextP(0, 0, 5, 90);
		assertEquals(0f, down.x, 0f);
		assertEquals(5f, down.y, 1e-4);
		Point left = MyUtil.getNextP(0, 0, 5, 180);
		assertEquals(-5f, left.x, 1e-4);
		assertEquals(0f, left.y, 0f);
		Point up = MyUtil.getNextP(0, 0, 5, 270);
		assertEquals(0f, up.x, 0f);
		assertEquals(-5f, up.y, 1e-4);
	}

	@Test
	void rotationPutsPointAtAbsoluteAngle() {
		// 半径 |p-c|, 绝对角度: (10,0) 绕原点到 90 度 = 屏幕正下方
		Point p = MyUtil.rotation(0, 0, 10, 0, 90);
		assertEquals(0, p.x, 1e-4);
		assertEquals(10, p.y, 1e-4);
		// Animation 的用法: getAngle(c,p) + 转角 = 顺时针转 90 度
		Point q = MyUtil.rotation(5, 5, 5, 8, MyUtil.getAngle(5, 5, 5, 8) + 90);
		assertEquals(2, q.x, 1e-4);
		assertEquals(5, q.y, 1e-4);
	}

	@Test
	void armNumGivesShortestTurnAndDirection() {
		assertArm(20, 0, MyUtil.getArmNum(350, 10)); // 增加跨过 0
		assertArm(20, 1, MyUtil.getArmNum(10, 350)); // 减少跨过 0
		assertArm(90, 1, MyUtil.getArmNum(180, 90));
		assertArm(180, 0, MyUtil.getArmNum(0, 180)); // 正好一半: 增加(同 Animation.getArmNum)
		assertArm(10, 0, MyUtil.getArmNum(370, 20)); // Plays 的 atkObjArc 会超过 360
		assertArm(0, 0, MyUtil.getArmNum(45, 45));
	}

	@Test
	void stepToPointNeverOvershoots() {
		Point p = MyUtil.getPToP(0, 0, 30, 40, 10);
		assertEquals(6, p.x, 1e-4);
		assertEquals(8, p.y, 1e-4);
		Point end = MyUtil.getPToP(27, 36, 30, 40, 10);
		assertEquals(30f, end.x, 0f);
		assertEquals(40f, end.y, 0f);
	}

	private static void assertArm(float diff, int dir, float[] r) {
		assertEquals(diff, r[0], 1e-4);
		assertEquals(dir, (int) r[1]);
	}
}
