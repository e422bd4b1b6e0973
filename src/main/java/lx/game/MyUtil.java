package lx.game;

import java.util.List;

/**
 * 几何工具.
 * 坐标: 屏幕坐标, y 向下.
 * 角度: 度, [0,360), 从 +x 起在屏幕上顺时针: 0 右, 90 下, 180 左, 270 上.
 */
public class MyUtil {

	/** 矩形相交(边相接不算) */
	public static boolean Collision(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	/** 圆相交: 圆心距离 <= 半径和 */
	public static boolean CollisionArc(float x1, float y1, float r1, float x2, float y2, float r2) {
		float dx = x2 - x1, dy = y2 - y1, r = r1 + r2;
		return dx * dx + dy * dy <= r * r;
	}

	public static float GetMax(float a, float b) { return Math.max(a, b); }

	public static float GetMin(float a, float b) { return Math.min(a, b); }

	/** true = 下标越界(数组为 null 也算) */
	public static boolean IsArrayOut(int i, Object[] a) { return a == null || i < 0 || i >= a.length; }

	public static boolean IsArrayOut(int i, int[] a) { return a == null || i < 0 || i >= a.length; }

	/** true = 下标越界(列表为 null 也算) */
	public static boolean IsVectorOut(int i, List<?> l) { return l == null || i < 0 || i >= l.size(); }

	/** 从 (x1,y1) 指向 (x2,y2) 的角度, [0,360) */
	public static float getAngle(float x1, float y1, float x2, float y2) {
		double d = Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
		if (d < 0) {
			d += 360;
		}
		float a = (float) d;
		// -0.000001 度加 360 后在 float 里会变成 360
		if (a >= 360) {
			a = 0;
		}
		return a;
	}

	public static float getAngle(Point a, Point b) {
		return getAngle(a.x, a.y, b.x, b.y);
	}

	/**
	 * 计算夹角: 从 fromArc 转到 toArc 的最小角度.
	 * 返回 {最小角度, 方向}, 方向 0 = 角度增加可到达, 1 = 角度减少可到达; 正好 180 时取 0.
	 */
	public static float[] getArmNum(float fromArc, float toArc) {
		float d = (toArc - fromArc) % 360;
		if (d < 0) {
			d += 360;
		}
		if (d <= 180) {
			return new float[] { d, 0 };
		}
		return new float[] { 360 - d, 1 };
	}

	/** 从 (x,y) 沿角度 arc 走 dist 后的点 */
	public static Point getNextP(float x, float y, float dist, float arc) {
		double r = Math.toRadians(arc);
		double c = Math.cos(r), s = Math.sin(r);
		// 正方向上去掉误差: 向下走时 x 不能有 1e-15 的偏移(RoleMove 用 offx>0 判断左右)
		if (Math.abs(c) < 1e-9) {
			c = 0;
		}
		if (Math.abs(s) < 1e-9) {
			s = 0;
		}
		return new Point((float) (x + dist * c), (float) (y + dist * s));
	}

	/** 两点距离, 取整 */
	public static int getPSize(float x1, float y1, float x2, float y2) {
		return (int) getPtoPSize(x1, y1, x2, y2);
	}

	/** 两点距离 */
	public static float getPtoPSize(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1, dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/** 从 (x,y) 向 (tx,ty) 走最多 speed, 不越过目标 */
	public static Point getPToP(float x, float y, float tx, float ty, float speed) {
		float d = getPtoPSize(x, y, tx, ty);
		if (d <= speed) {
			return new Point(tx, ty);
		}
		if (speed <= 0) {
			return new Point(x, y);
		}
		return new Point(x + (tx - x) * speed / d, y + (ty - y) * speed / d);
	}

	/** 以 (cx,cy) 为圆心, 半径 |p-c|, 在绝对角度 arc 上的点 */
	public static Point rotation(float cx, float cy, float px, float py, float arc) {
		return getNextP(cx, cy, getPtoPSize(cx, cy, px, py), arc);
	}
}
