package com.zenvalio.dntggamemain.lx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/** 默认字体与颜色转换 */
public class GdxFont {
	/** 默认字号 */
	public static float fontSize = 20;
	static MyFontTTF def;

	public GdxFont() {
		getFont();
	}

	/** 共用的默认字体: 白色填充 (由调用者 setColor 着色), 无描边 */
	public static MyFontTTF getFont() {
		if (def == null)
			def = new MyFontTTF(MyFontTTF.FONT_TTF1, (int) fontSize, Color.WHITE, Color.BLACK, 0, null);
		return def;
	}

	/** 0xAARRGGBB -> Color; alpha 字节为 0 时当作不透明 (J2ME 的 0xRRGGBB) */
	public static Color ARGBtoRGBA(int argb) {
		if ((argb >>> 24) == 0)
			argb |= 0xFF000000;
		Color c = new Color();
		Color.argb8888ToColor(c, argb);
		return c;
	}

	public BitmapFont getBitmapFont() {
		return getFont().font;
	}
}
