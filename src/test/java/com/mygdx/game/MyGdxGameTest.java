/*
 * Exercises the libGDX front end against a game that GdxTestSupport.start brings up once per class
 * and that the tests share through the static game. Drawing checks pass a Mockito Batch through
 * recordingBatch and read back the quad vertices the code submits. Game y runs down from the top
 * and is flipped against the 720-pixel height. Work that needs the GL thread is wrapped in
 * GdxTestSupport.onGL.
 */
package com.mygdx.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.zenvalio.dntggamemain.lx.GdxFont;
import com.zenvalio.dntggamemain.lx.MyFontTTF;
import com.zenvalio.main.GameMainAndroid;
import com.zenvalio.main.GameView;

import lx.game.GdxTestSupport;
import lx.game.Win;
import lx.game.XMidlet;
import lx.game.core.GameNewSound;
import lx.game.core.GraphicsJava;
import lx.game.core.Image;

class MyGdxGameTest {
	static MyGdxGame game;

	@BeforeAll
	static void start() {
		game = GdxTestSupport.start();
	}

	/** 一个记录 draw(Texture, float[], int, int) 顶点的假 Batch */
	static List<float[]> recordingBatch(Batch b) {
		// Splits each draw(Texture, float[], offset, count) call into 20-float quads: four
		// vertices of x, y, packed colour, u and v. The drawRegion checks read vertex 0 as
		// top-left, 1 as top-right and 2 as bottom-right. The list fills as draws happen.
		List<float[]> quads = new ArrayList<>();
		doAnswer(inv -> {
			float[] v = inv.getArgument(1);
			int off = inv.getArgument(2), n = inv.getArgument(3);
			for (int i = off; i < off + n; i += 20) {
				float[] q = new float[20];
				System.arraycopy(v, i, q, 0, 20);
				quads.add(q);
			}
			return null;
		}).when(b).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());
		return quads;
	}

	static Texture texture(int w, int h) {
		// Only width and height are stubbed, which is enough for drawRegion to turn source pixels
		// into u and v; for example, x 10 of 64 gives u 0.15625.
		Texture t = mock(Texture.class);
		when(t.getWidth()).thenReturn(w);
		when(t.getHeight()).thenReturn(h);
		return t;
	}

	@Test
	void createBuildsGameViewXMidletAndWin() {
		assertNotNull(MyGdxGame.batch);
		assertNotNull(MyGdxGame.renderer);
		assertNotNull(MyGdxGame.gdxfont);
		assertNotNull(GameView.g);
		assertSame(MyGdxGame.batch, GameView.g.getBatch());
		assertNotNull(XMidlet.instance);
		assertNotNull(Win.ins);
		assertSame(Win.ins, XMidlet.GameWin);
		assertSame(MyGdxGame.gv, GameMainAndroid.gv);
		assertSame(XMidlet.instance, MyGdxGame.gv.xm);
		// The test backend counts as PC with an empty data path and a fixed 1280x720 screen, which
		// the game view copies.
		assertTrue(MyGdxGame.isPC());
		assertFalse(MyGdxGame.isAndroid());
		assertEquals("", MyGdxGame.getPCPath());
		assertEquals(1280, MyGdxGame.getScreenWidth());
		assertEquals(720, MyGdxGame.getScreenHeight());
		assertEquals(1280, GameView.gameWidth);
		assertEquals(720, GameView.gameHeight);
	}

	@Test
	void framesRunThroughWinWithoutError() {
		int t0 = Win.gameTime;
		GdxTestSupport.runFrames(5);
		// Each rendered frame advances Win.gameTime by one and must leave the batch ended.
		assertEquals(t0 + 5, Win.gameTime);
		assertFalse(GdxTestSupport.onGL(() -> MyGdxGame.batch.isDrawing()));
	}

	@Test
	void drawRegionConvertsYAndFlips() {
		Batch b = mock(Batch.class);
		List<float[]> q = recordingBatch(b);
		Texture t = texture(64, 32);
		// 10x20 的块, 左上角在游戏坐标 (100,50)
		MyGdxGame.drawRegion(b, t, 0, 0, 10, 20, 100, 50, 0, 0, 0, 0, 100, 0, 0, 0);
		float[] v = q.get(0);
		// 顶点: x, y, color, u, v; 第 0 个是左上角
		assertEquals(100, v[0], 1e-4);
		// y 50 becomes 720 - 50 = 670. Bottom-right is (100 + 10, 720 - (50 + 20)) = (110, 650),
		// with u 10/64 and v 20/32.
		assertEquals(720 - 50, v[1], 1e-4);
		assertEquals(0, v[3], 1e-4);
		assertEquals(0, v[4], 1e-4);
		assertEquals(110, v[10], 1e-4); // 右下角
		assertEquals(720 - 70, v[11], 1e-4);
		assertEquals(10 / 64f, v[13], 1e-4);
		assertEquals(20 / 32f, v[14], 1e-4);

		// 水平镜像: 左上角取纹理的右上角; dw = 5 使宽度变为 15
		MyGdxGame.drawRegion(b, t, 0, 0, 10, 20, 100, 50, 5, 0, 2, 0, 50, 0, 0, 0);
		v = q.get(1);
		assertEquals(10 / 64f, v[3], 1e-4);
		// Vertex 1 is the top-right corner, at x 100 + 10 + 5 = 115; the alpha argument 50 arrives
		// as 0.5 in the packed colour float.
		assertEquals(115, v[5], 1e-4);
		Color c = new Color();
		Color.abgr8888ToColor(c, v[2]);
		assertEquals(0.5f, c.a, 0.01f);

		// ROT90: 外框变成 20x10
		MyGdxGame.drawRegion(b, t, 0, 0, 10, 20, 100, 50, 0, 0, 5, 0, 100, 0, 0, 0);
		v = q.get(2);
		// The swapped size puts bottom-right at (100 + 20, 50 + 10) = (120, 60), which is screen y
		// 660.
		assertEquals(120, v[10], 1e-4);
		assertEquals(720 - 60, v[11], 1e-4);

		// 屏幕上顺时针 90 度 (绕中心 105,60): 左上角转到 (115,55)
		MyGdxGame.drawRegion(b, t, 0, 0, 10, 20, 100, 50, 0, 0, 0, 90, 100, 0, 0, 0);
		v = q.get(3);
		// The offset (-5, -10) from the centre turns clockwise with y pointing down to (10, -5),
		// giving (115, 55), which is screen y 665.
		assertEquals(115, v[0], 1e-3);
		assertEquals(720 - 55, v[1], 1e-3);
	}

	@Test
	void translateMovesWhatGraphicsJavaDraws() {
		Batch b = mock(Batch.class);
		List<float[]> q = recordingBatch(b);
		GraphicsJava g = new GraphicsJava(b);
		g.translate(30, 40);
		g.DrawImage(new Image(texture(10, 20)), 100, 50, 0);
		// The translation is added before the flip, so (100 + 30, 50 + 40) = (130, 90) lands at
		// screen (130, 630).
		assertEquals(130, q.get(0)[0], 1e-4);
		assertEquals(720 - 90, q.get(0)[1], 1e-4);
	}

	@Test
	void soundVolumeIsSetOnThePlayingSound() {
		GdxTestSupport.onGL(() -> {
			Sound s = mock(Sound.class);
			when(s.play()).thenReturn(42L);
			boolean music = Win.music;
			Win.music = true;
			GameNewSound.initAll();
			GameNewSound.soundList[lx.game.Sound.GetSoundID("")] = s;// 静音项
			GameNewSound.PlaySound("", 0);
			GameNewSound.SetSound("", 50);
			// The id 42 returned by play must be the one handed to setVolume, and 50 percent
			// becomes 0.5f.
			verify(s).setVolume(42L, 0.5f);
			// Calling initAll again and restoring the saved music flag undo the changes to the
			// shared static sound state.
			GameNewSound.initAll();
			Win.music = music;
		});
	}

	@Test
	void fontsAreCachedCoverCjkAndDrawTextTopAtY() {
		GdxTestSupport.onGL(() -> {
			Color red = GdxFont.ARGBtoRGBA(-12648448);
			MyFontTTF a = new MyFontTTF(MyFontTTF.FONT_TTF1, 18, Color.WHITE, red, 1, "大闹天宫");
			MyFontTTF b = new MyFontTTF(MyFontTTF.FONT_TTF1, 18, GdxFont.ARGBtoRGBA(-1), red, 1, "齐天大圣");
			// The same face, size and outline share one cached BitmapFont even though the text
			// differs, and the glyph for 宫 from a's text is present.
			assertSame(a.font, b.font);
			assertEquals(18, b.size);
			BitmapFont.Glyph g = a.font.getData().getGlyph('宫');
			assertNotNull(g);
			assertTrue(g.width > 0);
			// 拉丁字母和数字来自后备字体
			assertTrue(a.font.getData().getGlyph('X').width > 0);
			assertTrue(a.font.getData().getGlyph('7').width > 0);
			assertSame(GdxFont.getFont(), GdxFont.getFont());
			assertSame(GdxFont.getFont().font, MyGdxGame.gdxfont.getBitmapFont());

			Batch batch = mock(Batch.class);
			List<float[]> q = recordingBatch(batch);
			a.scale = 0; // ColorFont 的默认 scale 0 当作 1
			a.draw(batch, "天", 10, 100, true);
			assertEquals(1, q.size());
			// The y values of vertices 0 and 1 bound the glyph. With y 100, the top must lie
			// within 6 of 720 - 100 = 620, and the bottom more than 10 below the top but above
			// 590, so y marks the top of the text.
			float top = Math.max(q.get(0)[1], q.get(0)[6]), bottom = Math.min(q.get(0)[1], q.get(0)[6]);
			assertTrue(top <= 720 - 100 + 6 && top > 720 - 100 - 6, "top " + top);
			assertTrue(bottom < top - 10 && bottom > 720 - 100 - 30, "bottom " + bottom);
		});
	}

	@Test
	void colourWithAlphaByteZeroIsOpaque() {
		// 0xFF6C00 has a zero alpha byte yet converts to opaque, with red 0xFF/255 = 1; 0x55555555
		// keeps alpha 0x55/255 ≈ 0.333.
		assertEquals(1f, GdxFont.ARGBtoRGBA(0xFF6C00).a, 1e-4);
		assertEquals(1f, GdxFont.ARGBtoRGBA(0xFF6C00).r, 1e-4);
		assertEquals(0x55 / 255f, GdxFont.ARGBtoRGBA(0x55555555).a, 1e-3);
	}

	@Test
	void shapesAndClipKeepTheBatchBegun() {
		GdxTestSupport.onGL(() -> {
			// Every clip, shape and text helper here runs between begin and end, and the batch
			// must still be drawing once they all return.
			MyGdxGame.batch.begin();
			MyGdxGame.clipGroup(10, 10, 100, 100);
			MyGdxGame.fillRect(0, 0, 10, 10);
			MyGdxGame.drawRect(0, 0, 1280, 720, 1, 0.1f, 0.1f, 0.1f, 0.6f);
			MyGdxGame.drawLine(0, 0, 10, 10);
			MyGdxGame.drawArc(50, 50, 20, 90, 180, 0.5f, 0.5f, 0.5f, 0.5f);
			MyGdxGame.drawImgString(null, "大闹天宫", 10, 10, 18);
			MyGdxGame.drawImgString(null, "齐天大圣", 10, 40, 12, 1);
			MyGdxGame.clipGroupEnd();
			assertTrue(MyGdxGame.batch.isDrawing());
			MyGdxGame.batch.end();
		});
	}

	@Test
	void keysAndTouchesReachTheGame() {
		assertEquals(1, MyGdxGame.gameKey(Keys.UP));
		assertEquals(4, MyGdxGame.gameKey(Keys.D));
		assertEquals(5, MyGdxGame.gameKey(Keys.J));
		assertEquals(7, MyGdxGame.gameKey(Keys.ESCAPE));
		assertEquals(100, MyGdxGame.gameKey(Keys.K));
		assertEquals(49, MyGdxGame.gameKey(Keys.NUM_1));
		assertEquals(8, MyGdxGame.gameKey(Keys.NUM_5));
		assertEquals(33, MyGdxGame.gameKey(Keys.TAB));
		// Z maps to no game key (0), and keyDown then returns false.
		assertEquals(0, MyGdxGame.gameKey(Keys.Z));
		GdxTestSupport.onGL(() -> {
			assertTrue(game.keyDown(Keys.LEFT));
			assertTrue(game.keyUp(Keys.LEFT));
			assertFalse(game.keyDown(Keys.Z));
			assertFalse(game.mouseMoved(5, 5));
			// 无头后端的窗口大小为 0, 坐标原样传递
			assertTrue(game.touchDown(300, 200, 0, 0));
			assertTrue(game.touchDragged(310, 210, 0));
			assertEquals(310, GameView.mouseX);
			assertEquals(210, GameView.mouseY);
			assertTrue(game.touchUp(310, 210, 0, 0));
			// After touchUp no pointer is pressed, so a further drag is not handled.
			assertFalse(game.touchDragged(320, 220, 0));
		});
	}
}
