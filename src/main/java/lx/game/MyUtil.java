package lx.game;

import java.util.List;

public class MyUtil {
	public static boolean Collision(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) { return false; }
	public static boolean CollisionArc(float x1, float y1, float r1, float x2, float y2, float r2) { return false; }
	public static float GetMax(float a, float b) { return Math.max(a, b); }
	public static float GetMin(float a, float b) { return Math.min(a, b); }
	public static boolean IsArrayOut(int i, Object[] a) { return a == null || i < 0 || i >= a.length; }
	public static boolean IsArrayOut(int i, int[] a) { return a == null || i < 0 || i >= a.length; }
	public static boolean IsVectorOut(int i, List<?> l) { return l == null || i < 0 || i >= l.size(); }
	public static float getAngle(float x1, float y1, float x2, float y2) { return 0; }
	public static float getAngle(Point a, Point b) { return 0; }
	public static float[] getArmNum(float a, float b) { return new float[2]; }
	public static Point getNextP(float x, float y, float dist, float arc) { return new Point(); }
	public static int getPSize(float x1, float y1, float x2, float y2) { return 0; }
	public static float getPtoPSize(float x1, float y1, float x2, float y2) { return 0; }
	public static Point getPToP(float x, float y, float tx, float ty, float speed) { return new Point(); }
	public static Point rotation(float cx, float cy, float px, float py, float arc) { return new Point(); }
}
