package com.mygdx.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.zenvalio.dntggamemain.lx.GdxFont;

public class MyGdxGame extends ApplicationAdapter {
	public static float gameWidth = 1280, gameHeight = 720;
	public static PolygonSpriteBatch batch;
	public static SkeletonRenderer renderer;
	public static GdxFont gdxfont;
	public static int ipselect;
	public static boolean isPC() { return true; }
	public static boolean isAndroid() { return false; }
	public static String getPCPath() { return ""; }
	public static String getIP() { return null; }
	public static void ctrlNet(int cmd) { }
	public static void exitGame() { }
	public static int getScreenWidth() { return (int) gameWidth; }
	public static int getScreenHeight() { return (int) gameHeight; }
	public static void clipGroup(float x, float y, float w, float h) { }
	public static void clipGroupEnd() { }
	public static void drawRect(float x, float y, float w, float h) { }
	public static void drawRect(float x, float y, float w, float h, boolean isTY) { }
	public static void drawRect(float x, float y, float w, float h, int type, float r, float g, float b, float a) { }
	public static void drawRect(float x, float y, float w, float h, int type, float r, float g, float b, float a, boolean isTY) { }
	public static void fillRect(float x, float y, float w, float h) { }
	public static void fillRect(float x, float y, float w, float h, boolean isTY) { }
	public static void drawImage(Batch b, Texture t, float x, float y, int flip) { }
	public static void drawRegion(Batch b, Texture t, int srcX, int srcY, int srcW, int srcH, float dx, float dy, float dw, float dh, int flip, float arc, int alp, int color, float ax, float ay) { }
	public static void drawLine(float x1, float y1, float x2, float y2) { }
	public static void polygon(float[] xy, int idx, int len) { }
	public static void drawArc(float x, float y, float radius, float start, float degrees, float r, float g, float b, float a) { }
	public static void drawImgString(Batch b, String s, float x, float y) { }
	public static void drawImgString(Batch b, String s, float x, float y, int size) { }
	public static void drawImgString(Batch b, String s, float x, float y, int size, int strokeColor) { }
}
