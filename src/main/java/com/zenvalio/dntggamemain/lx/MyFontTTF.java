package com.zenvalio.dntggamemain.lx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class MyFontTTF {
	public static final String FONT_TTF1 = "font/DroidSansFallbackFull.ttf";
	public BitmapFont font;
	public int size;
	public float scale;
	public MyFontTTF(String fname, int size, Color color, Color borderColor, int border, String chars) { this.size = size; }
	public void draw(Batch batch, String s, float x, float y, boolean isTY) { }
}
