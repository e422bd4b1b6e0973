/*
 * Connects libGDX to the game. create builds the shared batch, shape renderer, y-up camera and
 * font, starts XMidlet and registers this object for input; render then runs and paints Win.ins
 * once per frame inside one batch. Input handlers scale window pixels to 1280x720 game units, send
 * pointer actions to Win.ins and send mapped keys to gv. The static clip, shape, image and text
 * helpers take top-left, y-down game coordinates and flip them with gameHeight - y; shapes end and
 * restart the shared batch, and render empties the clip stack every frame.
 */
package com.mygdx.game;

import java.util.ArrayDeque;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.ScreenUtils;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.zenvalio.dntggamemain.lx.GdxFont;
import com.zenvalio.dntggamemain.lx.MyFontTTF;
import com.zenvalio.main.GameMainAndroid;
import com.zenvalio.main.GameView;

import lx.game.MCanvas;
import lx.game.Win;
import lx.game.XMidlet;
import lx.game.core.GameMain;
import lx.game.core.GraphicsJava;

/**
 * libGDX 入口: 创建批处理/相机/字体, 启动 XMidlet 与 Win, 每帧驱动 Win, 把输入转给游戏.
 * 静态绘图函数接收游戏坐标 (左上角为原点, y 向下, 1280x720 设计单位), 这里转换为 libGDX 的 y 向上.
 */
public class MyGdxGame extends ApplicationAdapter implements InputProcessor {
	/** 设计分辨率, 其它类在静态初始化时复制它们 */
	public static final float gameWidth = 1280, gameHeight = 720;
	/**
	 * Shared by every static drawing helper; it is null until create runs, which is why the
	 * helpers check it.
	 */
	public static PolygonSpriteBatch batch;
	public static SkeletonRenderer renderer;
	public static ShapeRenderer shapes;
	public static OrthographicCamera camera;
	public static GdxFont gdxfont;
	public static int ipselect;
	public static GameView gv;

	/** 键盘 -> 游戏键码 (MCanvas.K_*, TouchGameController.RoleKeyPressed) */
	public static final int[][] KEY_MAP = {
			{ Keys.UP, MCanvas.K_UP }, { Keys.W, MCanvas.K_UP },
			{ Keys.DOWN, MCanvas.K_DOWN }, { Keys.S, MCanvas.K_DOWN },
			{ Keys.LEFT, MCanvas.K_LEFT }, { Keys.A, MCanvas.K_LEFT },
			{ Keys.RIGHT, MCanvas.K_RIGHT }, { Keys.D, MCanvas.K_RIGHT },
			{ Keys.ENTER, MCanvas.K_OK }, { Keys.NUMPAD_ENTER, MCanvas.K_OK }, { Keys.SPACE, MCanvas.K_OK }, { Keys.J, MCanvas.K_OK }, // 确定 / 普通攻击
			{ Keys.F1, MCanvas.K_LEFTSOFT }, // 左软键
			{ Keys.ESCAPE, MCanvas.K_RIGHTSOFT }, { Keys.BACKSPACE, MCanvas.K_RIGHTSOFT }, // 右软键 / 返回
			{ Keys.K, MCanvas.K_V_JUMP }, // 跳
			{ Keys.L, MCanvas.K_V_DEF }, // 防御
			{ Keys.U, MCanvas.K_V_SAN }, // 特殊技
			{ Keys.NUM_1, 49 }, { Keys.NUM_2, 37 }, { Keys.NUM_3, 43 }, { Keys.NUM_4, 36 }, // 技能 0-3
			{ Keys.NUM_5, 8 }, { Keys.NUM_6, 9 }, { Keys.NUM_7, 10 }, { Keys.NUM_8, 11 }, // 技能 4-7
			{ Keys.TAB, 33 }, // 切换英雄
			{ Keys.F2, MCanvas.K_STAR }, { Keys.STAR, MCanvas.K_STAR }, // '*'
			{ Keys.F3, MCanvas.K_SARP }, { Keys.POUND, MCanvas.K_SARP }, // '#'
	};

	/** libGDX 键码转游戏键码, 没有对应时返回 0 */
	public static int gameKey(int gdxKey) {
		// Linear scan where the first match wins; several keys may share one game code, e.g. W and
		// UP both give K_UP.
		for (int[] k : KEY_MAP) {
			if (k[0] == gdxKey)
				return k[1];
		}
		// Zero means unmapped, and keyDown and keyUp then return false so the key is not consumed.
		return 0;
	}

	// 平台 ///////////////////////////////////////////////////////////////
	public static boolean isPC() {
		return true;
	}

	public static boolean isAndroid() {
		// Gdx.app is null before the application starts, so the check avoids a
		// NullPointerException.
		return Gdx.app != null && Gdx.app.getType() == ApplicationType.Android;
	}

	/** 资源根目录是 classpath 上的 src/main/resources */
	public static String getPCPath() {
		return "";
	}

	public static String getIP() {
		return null;
	}

	/** 网络命令: 12 = 竞技场胜利, 向服务器报告并更新排名 (MyHttpServer.pkWin) */
	public static void ctrlNet(int cmd) {
		// Every command other than 12 is ignored.
		if (cmd == 12)
			lx.game.net.MyHttpServer.pkWin();
	}

	public static void exitGame() {
		if (Gdx.app != null)
			Gdx.app.exit();
	}

	public static int getScreenWidth() {
		return (int) gameWidth;
	}

	public static int getScreenHeight() {
		return (int) gameHeight;
	}

	// 生命周期 ///////////////////////////////////////////////////////////////
	@Override
	public void create() {
		// Order matters: the batch must exist before GraphicsJava wraps it, and the input
		// processor is set last so events only arrive once the game objects exist.
		batch = new PolygonSpriteBatch();
		renderer = new SkeletonRenderer();
		shapes = new ShapeRenderer();
		camera = new OrthographicCamera();
		// With yDown false, game y must be flipped as gameHeight - y in every helper.
		camera.setToOrtho(false, gameWidth, gameHeight); // y 向上
		gdxfont = new GdxFont();
		new GameMainAndroid();
		// Both static fields receive the same new GameView instance.
		GameMainAndroid.gv = gv = new GameView();
		gv.xm = new XMidlet();
		GameView.g = new GraphicsJava(batch);
		gv.xm.StartApp();
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void resize(int width, int height) {
		// Only the window size is recorded; the camera keeps its 1280x720 projection.
		GameView.viewWidth = width;
		GameView.viewHeight = height;
	}

	@Override
	public void render() {
		ScreenUtils.clear(0, 0, 0, 1);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		shapes.setProjectionMatrix(camera.combined);
		// Resets any tint left from the previous frame.
		batch.setColor(Color.WHITE);
		GameView.gameRunTime++;
		batch.begin();
		// The finally block pops clips left open and ends the batch, so an exception or an
		// unmatched clipGroup does not leak scissors or an open batch into the next frame.
		try {
			Win.ins.run();
			Win.ins.paint(GameView.g);
		} finally {
			while (!clips.isEmpty())
				clipGroupEnd();
			if (batch.isDrawing())
				batch.end();
		}
	}

	@Override
	public void pause() {
		// Pause can arrive before XMidlet.instance is set.
		if (XMidlet.instance != null)
			XMidlet.instance.PauseApp();
	}

	@Override
	public void dispose() {
		if (XMidlet.instance != null)
			XMidlet.instance.DestroyApp(true);
		// Fonts are released after the app is destroyed, so nothing draws with them afterwards.
		MyFontTTF.disposeAll();
	}

	// 输入 ///////////////////////////////////////////////////////////////
	private final boolean[] down = new boolean[20];

	/** 屏幕像素 -> 游戏像素 (libGDX 输入已经是 y 向下) */
	public static int toGameX(int screenX) {
		// Scales to design units, e.g. a 1920-pixel-wide window and screenX 960 give 960 * 1280 /
		// 1920 = 640; a width of 0 passes the raw value through.
		int w = Gdx.graphics.getWidth();
		return w > 0 ? (int) (screenX * gameWidth / w) : screenX;
	}

	public static int toGameY(int screenY) {
		int h = Gdx.graphics.getHeight();
		return h > 0 ? (int) (screenY * gameHeight / h) : screenY;
	}

	/**
	 * Records the position for GameView.mouseX/Y even when Win.ins is null, and always consumes
	 * the event.
	 */
	private boolean pointer(int screenX, int screenY, int action, int pointer) {
		int x = toGameX(screenX), y = toGameY(screenY);
		GameView.mouseX = x;
		GameView.mouseY = y;
		if (Win.ins != null)
			Win.ins.pointer(x, y, action, pointer);
		return true;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Only left-button presses count, and the pointer must fit the 20-slot down array.
		if (button != Buttons.LEFT || pointer < 0 || pointer >= down.length)
			return false;
		down[pointer] = true;
		return pointer(screenX, screenY, GameMain.P_DOWN, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// An up without a recorded press is dropped, so every forwarded press gets exactly one
		// P_UP.
		if (pointer < 0 || pointer >= down.length || !down[pointer])
			return false;
		down[pointer] = false;
		return pointer(screenX, screenY, GameMain.P_UP, pointer);
	}

	@Override
	public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
		// A cancelled touch is delivered to the game as a normal release.
		return touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Drags are forwarded as P_DES only while that pointer is pressed.
		if (pointer < 0 || pointer >= down.length || !down[pointer])
			return false;
		return pointer(screenX, screenY, GameMain.P_DES, pointer);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		// Hover is not forwarded, so mouseX/Y change only on press, drag and release.
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		int k = gameKey(keycode);
		if (k == 0 || gv == null)
			return false;
		gv.keyPressed(k);
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		int k = gameKey(keycode);
		if (k == 0 || gv == null)
			return false;
		gv.keyReleased(k);
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	// 裁剪 ///////////////////////////////////////////////////////////////
	private static final ArrayDeque<Boolean> clips = new ArrayDeque<Boolean>();

	/**
	 * Flushes first so earlier draws are not clipped. The top-left rectangle becomes y-up, e.g. y
	 * 100 and h 50 give bottom 720 - 100 - 50 = 570. Whether a push happened is recorded, because
	 * pushScissors returns false for an empty area, so clipGroupEnd only pops real pushes.
	 */
	public static void clipGroup(float x, float y, float w, float h) {
		boolean pushed = false;
		if (batch != null && camera != null) {
			batch.flush();
			Rectangle sc = new Rectangle();
			ScissorStack.calculateScissors(camera, batch.getTransformMatrix(), new Rectangle(x, gameHeight - y - h, w, h), sc);
			pushed = ScissorStack.pushScissors(sc);
		}
		clips.push(pushed);
	}

	public static void clipGroupEnd() {
		if (clips.isEmpty())
			return;
		if (batch != null)
			batch.flush();
		if (clips.pop())
			ScissorStack.popScissors();
	}

	// 形状 ///////////////////////////////////////////////////////////////
	private static boolean shapeBatchWasDrawing;

	/** 结束批处理, 打开混合, 开始画形状 */
	private static boolean beginShapes(ShapeType type, Color c) {
		// Batch and ShapeRenderer cannot both be between begin and end, so the batch is ended and
		// restarted by endShapes. The flag is static, so begin/end pairs must not nest.
		if (shapes == null)
			return false;
		shapeBatchWasDrawing = batch != null && batch.isDrawing();
		if (shapeBatchWasDrawing)
			batch.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapes.begin(type);
		shapes.setColor(c);
		return true;
	}

	private static void endShapes() {
		// Must only follow a beginShapes that returned true.
		shapes.end();
		if (shapeBatchWasDrawing)
			batch.begin();
	}

	private static Color curColor() {
		// A zero alpha byte is treated as opaque.
		return GdxFont.ARGBtoRGBA(GraphicsJava.GetColor());
	}

	private static void rect(float x, float y, float w, float h, boolean filled, Color c, boolean isTY) {
		if (!beginShapes(filled ? ShapeType.Filled : ShapeType.Line, c))
			return;
		// With isTY the rectangle is flipped, e.g. y 100 and h 50 give 570; otherwise y is taken
		// as already y-up.
		shapes.rect(x, isTY ? gameHeight - y - h : y, w, h);
		endShapes();
	}

	public static void drawRect(float x, float y, float w, float h) {
		drawRect(x, y, w, h, true);
	}

	public static void drawRect(float x, float y, float w, float h, boolean isTY) {
		// Outline only, in the current colour.
		rect(x, y, w, h, false, curColor(), isTY);
	}

	/** type 1 = 实心 */
	public static void drawRect(float x, float y, float w, float h, int type, float r, float g, float b, float a) {
		drawRect(x, y, w, h, type, r, g, b, a, true);
	}

	public static void drawRect(float x, float y, float w, float h, int type, float r, float g, float b, float a, boolean isTY) {
		// Any type other than 1 draws an outline.
		rect(x, y, w, h, type == 1, new Color(r, g, b, a), isTY);
	}

	/** 黑色实心 (遮挡显示区以外) */
	public static void fillRect(float x, float y, float w, float h) {
		// Always black, ignoring the current colour.
		rect(x, y, w, h, true, Color.BLACK, true);
	}

	public static void fillRect(float x, float y, float w, float h, boolean isTY) {
		rect(x, y, w, h, true, curColor(), isTY);
	}

	public static void drawLine(float x1, float y1, float x2, float y2) {
		if (!beginShapes(ShapeType.Line, curColor()))
			return;
		shapes.line(x1, gameHeight - y1, x2, gameHeight - y2);
		endShapes();
	}

	/** xy 为游戏坐标 (x0,y0,x1,y1...), 从 idx 起 len 个数 */
	public static void polygon(float[] xy, int idx, int len) {
		// Even indices are x and odd ones are flipped y; ShapeRenderer.polygon needs an even count
		// of at least 6 values.
		float[] v = new float[len];
		for (int i = 0; i < len; i++)
			v[i] = (i % 2 == 0) ? xy[idx + i] : gameHeight - xy[idx + i];
		if (!beginShapes(ShapeType.Line, curColor()))
			return;
		shapes.polygon(v);
		endShapes();
	}

	/** 实心扇形, 圆心 (x,y), 角度按 libGDX (90 = 上, 逆时针) */
	public static void drawArc(float x, float y, float radius, float start, float degrees, float r, float g, float b, float a) {
		if (!beginShapes(ShapeType.Filled, new Color(r, g, b, a)))
			return;
		// Only the centre is flipped, so start and degrees keep libGDX's y-up, counter-clockwise
		// meaning.
		shapes.arc(x, gameHeight - y, radius, start, degrees);
		endShapes();
	}

	// 图片 ///////////////////////////////////////////////////////////////
	/** 整张图, 左上角在 (x,y) */
	public static void drawImage(Batch b, Texture t, float x, float y, int flip) {
		if (t == null)
			return;
		// Full texture, no resize, fully opaque, no tint and no rotation.
		drawRegion(b, t, 0, 0, t.getWidth(), t.getHeight(), x, y, 0, 0, flip, 0, 100, 0, 0, 0);
	}

	/**
	 * 源纹理对应到屏幕四角 (左上, 右上, 右下, 左下) 的角编号 (0 左上, 1 右上, 2 右下, 3 左下), 按 J2ME TRANS_* 编号.
	 */
	private static final int[][] FLIP_CORNERS = {
			{ 0, 1, 2, 3 }, // 0 NONE
			{ 3, 2, 1, 0 }, // 1 MIRROR_ROT180 (上下翻转)
			{ 1, 0, 3, 2 }, // 2 MIRROR
			{ 2, 3, 0, 1 }, // 3 ROT180
			{ 0, 3, 2, 1 }, // 4 MIRROR_ROT270
			{ 3, 0, 1, 2 }, // 5 ROT90
			{ 1, 2, 3, 0 }, // 6 ROT270
			{ 2, 1, 0, 3 }, // 7 MIRROR_ROT90
	};
	/**
	 * Static scratch buffers are reused by every drawRegion call, so calls must not overlap across
	 * threads.
	 */
	private static final float[] verts = new float[20], us = new float[4], vs = new float[4], xs = new float[4], ys = new float[4];
	private static final Color tint = new Color();

	/**
	 * 画纹理的一块. dw/dh 为尺寸增量 (宽 = srcW+dw), (dx,dy) 为变换后外框的左上角, arc 为屏幕上顺时针角度,
	 * 以外框中心加锚点 (ax, ay; ay 已是 y 向上) 为轴; alp 为 0..100 的不透明度; color 为着色, 0 = 不着色.
	 */
	public static void drawRegion(Batch b, Texture t, int srcX, int srcY, int srcW, int srcH, float dx, float dy, float dw, float dh, int flip, float arc, int alp, int color, float ax, float ay) {
		if (t == null)
			return;
		if (b == null)
			b = batch;
		if (b == null)
			return;
		// An out-of-range flip falls back to no transform.
		if (flip < 0 || flip > 7)
			flip = GraphicsJava.TRANS_NONE;
		float w = srcW + dw, h = srcH + dh;
		// Flips 4-7 turn by 90 or 270 degrees, so the box swaps size, e.g. 40x20 with flip 5 gives
		// bw 20, bh 40.
		boolean swap = flip >= 4;
		float bw = swap ? h : w, bh = swap ? w : h;
		// 纹理四角 uv: 左上, 右上, 右下, 左下
		float u1 = (float) srcX / t.getWidth(), u2 = (float) (srcX + srcW) / t.getWidth();
		float v1 = (float) srcY / t.getHeight(), v2 = (float) (srcY + srcH) / t.getHeight();
		us[0] = us[3] = u1;
		us[1] = us[2] = u2;
		vs[0] = vs[1] = v1;
		vs[2] = vs[3] = v2;
		// 屏幕四角 (y 向下): 左上, 右上, 右下, 左下
		xs[0] = xs[3] = dx;
		xs[1] = xs[2] = dx + bw;
		ys[0] = ys[1] = dy;
		ys[2] = ys[3] = dy + bh;
		// Clamped to 0..100, e.g. 150 gives 1.0 and 50 gives 0.5.
		float a = Math.max(0, Math.min(100, alp)) / 100f;
		tint.set(color == 0 ? Color.WHITE : GdxFont.ARGBtoRGBA(color));
		tint.a *= a;
		float packed = tint.toFloatBits();
		float cos = 1, sin = 0, px = 0, py = 0;
		// Rotation is skipped for whole turns. The pivot is the box centre plus (ax, -ay), because
		// ay is given y-up and this math runs y-down.
		if (arc % 360 != 0) {
			double r = Math.toRadians(arc); // y 向下时正角为顺时针
			cos = (float) Math.cos(r);
			sin = (float) Math.sin(r);
			px = dx + bw / 2 + ax;
			py = dy + bh / 2 - ay;
		}
		// Screen corner i takes the uv of source corner map[i]; e.g. flip 2 puts the source's
		// top-right uv at the screen's top-left.
		int[] map = FLIP_CORNERS[flip];
		for (int i = 0; i < 4; i++) {
			float x = xs[i], y = ys[i];
			if (sin != 0 || cos != 1) {
				float ox = x - px, oy = y - py;
				x = px + ox * cos - oy * sin;
				y = py + ox * sin + oy * cos;
			}
			// Each vertex is 5 floats (x, y, packed colour, u, v), so the 4 corners fill the
			// 20-float quad.
			int o = i * 5;
			verts[o] = x;
			verts[o + 1] = gameHeight - y;
			verts[o + 2] = packed;
			verts[o + 3] = us[map[i]];
			verts[o + 4] = vs[map[i]];
		}
		b.draw(t, verts, 0, 20);
	}

	// 文字 ///////////////////////////////////////////////////////////////
	public static void drawImgString(Batch b, String s, float x, float y) {
		// Uses the default font size.
		drawImgString(b, s, x, y, (int) GdxFont.fontSize);
	}

	/** 文字顶部在 (x,y), 颜色为 GraphicsJava.GetColor() */
	public static void drawImgString(Batch b, String s, float x, float y, int size) {
		if (s == null)
			return;
		if (size <= 0)
			size = (int) GdxFont.fontSize;
		// MyFontTTF caches one BitmapFont per parameter set, so this reuses a white font, and
		// setColor then tints the shared font on every call.
		MyFontTTF f = new MyFontTTF(MyFontTTF.FONT_TTF1, size, Color.WHITE, Color.BLACK, 0, null);
		f.font.setColor(curColor());
		// Copies the default font's scale.
		f.scale = GdxFont.getFont().scale; // MenuItem 按下的按钮把字放大
		f.draw(b, s, x, y, true);
	}

	/** 带描边的文字: 填充色 GraphicsJava.GetColor(), 描边色 strokeColor */
	public static void drawImgString(Batch b, String s, float x, float y, int size, int strokeColor) {
		if (s == null)
			return;
		// The fill and stroke colours are part of the cache key, so each colour pair generates its
		// own font; the white setColor leaves the baked colours unchanged.
		MyFontTTF f = new MyFontTTF(MyFontTTF.FONT_TTF1, size, curColor(), GdxFont.ARGBtoRGBA(strokeColor), 1, null);
		f.font.setColor(Color.WHITE);
		f.scale = GdxFont.getFont().scale;
		f.draw(b, s, x, y, true);
	}
}
