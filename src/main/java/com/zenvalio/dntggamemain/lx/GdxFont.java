package com.zenvalio.dntggamemain.lx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class GdxFont {
	public static float fontSize = 20;
	public static MyFontTTF getFont() { return null; }
	public static Color ARGBtoRGBA(int argb) { return new Color(); }
	public BitmapFont getBitmapFont() { return null; }
}
