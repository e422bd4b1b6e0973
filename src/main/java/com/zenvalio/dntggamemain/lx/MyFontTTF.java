package com.zenvalio.dntggamemain.lx;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.freetype.FreeType.Stroker;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.mygdx.game.MyGdxGame;

/**
 * FreeType 字体 (gdx-freetype). 字形按需生成 (incremental), 所以任何中文都能画.
 * 同一 (文件, 字号, 颜色, 描边) 只生成一次 BitmapFont, 重复 new MyFontTTF(...) 共用它.
 * DroidSansFallbackFull 没有拉丁字母和数字, 这些字从 FONT_LATIN 生成, 打进同一张字形图.
 */
public class MyFontTTF {
	/** 字体文件 (src/main/resources 下), Debian fonts-droid-fallback, Apache-2.0 */
	public static final String FONT_TTF1 = "font/DroidSansFallbackFull.ttf";
	/** 拉丁字母/数字的后备字体, Debian fonts-dejavu-core, Bitstream Vera 许可 */
	public static final String FONT_LATIN = "font/DejaVuSans.ttf";

	/** 主字体没有的字交给 fallback 生成 (同一 packer, 同一基线) */
	static class Gen extends FreeTypeFontGenerator {
		Gen fallback;

		Gen(String fname) {
			super(Gdx.files.internal(fname));
		}

		@Override
		protected Glyph createGlyph(char c, FreeTypeBitmapFontData data, FreeTypeFontParameter p, Stroker stroker, float baseLine, PixmapPacker packer) {
			if (fallback != null && c != 0 && !hasGlyph(c) && fallback.hasGlyph(c)) {
				fallback.scaleForPixelHeight(p.size); // 设置后备字体的像素大小
				return fallback.createGlyph(c, data, p, stroker, baseLine, packer);
			}
			return super.createGlyph(c, data, p, stroker, baseLine, packer);
		}
	}

	private static final HashMap<String, Gen> generators = new HashMap<String, Gen>();
	private static final HashMap<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();

	public BitmapFont font;
	public int size;
	/** 绘制缩放, <=0 当作 1 */
	public float scale;

	/**
	 * 生成字体图片
	 * @param color 填充色
	 * @param borderColor 描边色
	 * @param border 0 无描边, >0 描边像素宽
	 * @param chars 要画的文字 (不用: 字形在画和量的时候按需生成)
	 */
	public MyFontTTF(String fname, int size, Color color, Color borderColor, int border, String chars) {
		this.size = size;
		if (color == null)
			color = Color.WHITE;
		if (borderColor == null || border <= 0) {
			border = 0;
			borderColor = Color.BLACK;
		}
		String key = fname + "|" + size + "|" + color + "|" + borderColor + "|" + border;
		font = fonts.get(key);
		if (font == null) {
			Gen gen = generators.get(fname);
			if (gen == null) {
				gen = new Gen(fname);
				if (!fname.equals(FONT_LATIN))
					gen.fallback = new Gen(FONT_LATIN);
				generators.put(fname, gen);
			}
			FreeTypeFontParameter p = new FreeTypeFontParameter();
			p.size = size;
			p.color = new Color(color);
			p.borderWidth = border;
			p.borderColor = new Color(borderColor);
			p.incremental = true;
			font = gen.generateFont(p);
			fonts.put(key, font);
		}
	}

	/** 画文字, 文字顶部在 (x,y); isTY 为 true 时 y 是游戏坐标 (y 向下) */
	public void draw(Batch batch, String s, float x, float y, boolean isTY) {
		if (s == null)
			return;
		if (batch == null)
			batch = MyGdxGame.batch;
		if (batch == null)
			return;
		float sc = scale <= 0 ? 1 : scale;
		if (sc != 1)
			font.getData().setScale(sc);
		font.draw(batch, s, x, isTY ? MyGdxGame.gameHeight - y : y);
		if (sc != 1)
			font.getData().setScale(1);
	}

	/** 释放所有字体 (程序退出时) */
	public static void disposeAll() {
		for (BitmapFont f : fonts.values())
			f.dispose();
		for (Gen g : generators.values()) {
			if (g.fallback != null)
				g.fallback.dispose();
			g.dispose();
		}
		fonts.clear();
		generators.clear();
		GdxFont.def = null;
	}
}
