/*
 * Gives J2ME-style drawing calls on top of a libGDX Batch. Each draw call adds an accumulated
 * offset (tx, ty) to its coordinates and forwards to static MyGdxGame helpers. Text alignment is
 * resolved here by measuring the string with Win.StringWidth before forwarding. The current colour
 * is static, so every instance shares it.
 */
package lx.game.core;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.mygdx.game.MyGdxGame;

import lx.game.MCanvas;
import lx.game.Win;

public class GraphicsJava {
	public Batch batch2;
	/**
	 * Static, so SetColor on any instance changes the value GetColor returns for all of them.
	 */
	public static int color;
	private Image img;
	private String ss = "aaa";
	private Texture Texture;
	private Batch canvas;
	/**
	 * Anchor values use distinct bits so they combine with OR, e.g. HCENTER | TOP = 64 | 16 = 80;
	 * SOLID and DOTTED are style values, and DOTTED is the type the short FillRect passes.
	 */
	public static final int HCENTER = (1 << 6), VCENTER = (1 << 5),
			TOP = (1 << 4), RIGHT = (1 << 3), LEFT = (1 << 2),
			BASELINE = (1 << 0), BOTTOM = (1 << 1), SOLID = (2), DOTTED = (1);

	/**
	 * Transform codes 0 to 7 for mirroring and rotating a drawn region.
	 */
	public static final byte TRANS_NONE = 0, TRANS_MIRROR_ROT180 = 1,
			TRANS_MIRROR = 2, TRANS_ROT180 = 3, TRANS_MIRROR_ROT270 = 4,
			TRANS_ROT90 = 5, TRANS_ROT270 = 6, TRANS_MIRROR_ROT90 = 7;

	// 水平左对齐
	public static final int LOCAL_L = 0;
	// 水平居中对齐
	public static final int LOCAL_C = 1;
	// 水平右对齐
	public static final int LOCAL_R = 2;

	public GraphicsJava() {

	}

	public GraphicsJava(Texture Texture) {
		this.Texture = Texture;
	}

	public GraphicsJava(Batch cv) {
		this.canvas = cv;
	}

	public GraphicsJava(Batch canvas, Texture Texture) {
		this.canvas = canvas;
		this.Texture = Texture;
	}

	public com.badlogic.gdx.graphics.Texture getTexture() {
		return Texture;
	}

	public com.badlogic.gdx.graphics.g2d.Batch getCanvas() {
		return canvas;
	}

	public int getClipX() {
		return 0;
	}

	public int getClipY() {
		return 0;
	}

	public int getClipWidth() {
		return 0;
	}

	public int getClipHeight() {
		return 0;
	}

	public static int GetColor() {
		return color;
	}

	/**
	 * Stored in place of white by SetColor(int).
	 */
	public static final int DEFAULTFONTCOLOR = 0xF9E1C8;

	public void clipGroup(float x, float y, float w, float h) {
		// Only the origin is offset; width and height pass unchanged.
		MyGdxGame.clipGroup(x + tx, y + ty, w, h);
	}

	public void clipGroupEnd() {
		MyGdxGame.clipGroupEnd();
	}

	public void SetColor(int color) {
		// White is swapped for DEFAULTFONTCOLOR, so this overload never stores white; the
		// three-component overload can.
		if (color == MCanvas.COLOR_WHITE) {
			// 白色是十六进制 0x00FFFFFF
			color = DEFAULTFONTCOLOR;
		}
		this.color = color;
	}

	public void SetColor(int r, int g, int b) {
		// Packs with full alpha, e.g. (255, 128, 0) gives 0xFFFF8000; components outside 0 to 255
		// spill into the neighbouring bytes.
		this.color = 0xff000000 | (r << 16 | g << 8 | b);
	}

	public void FillRect(float x, float y, float w, float h) {
		// Fills with half-transparent grey, 0.5 in every channel.
		FillRect(x, y, w, h, DOTTED, 0.5f, 0.5f, 0.5f, 0.5f);
	}

	public void FillRect(float x, float y, float w, float h, int type, float r,
			float g, float b, float a) {
		MyGdxGame.drawRect(x + tx, y + ty, w, h, type, r, g, b, a);
	}

	public void FillRoundRect(int x, int y, int width, int height, int arcw,
			int arch) {
	}

	public void DrawImage(Image image, float x, float y, int flip) {
		// A null image draws nothing.
		if (image != null)
			MyGdxGame.drawImage(canvas, image.getBitmap(), x + tx, y + ty, flip);

	}

	public void DrawRegion(Image img, float src_x, float src_y, float src_w,
			float src_h, float dest_x, float dest_y, float dest_w,
			float dest_h, int flip, float arc, int alp,
			int color, float ax, float ay) {
		// Source coordinates are truncated to int, e.g. 3.7 becomes 3; destination values stay
		// float.
		if (img != null)

			MyGdxGame.drawRegion(canvas, img.GetTexture(), (int) src_x,
					(int) src_y, (int) src_w, (int) src_h, dest_x + tx, dest_y + ty,
					dest_w, dest_h, flip, arc, alp, color,
					ax, ay);

	}

	public void DrawLine(float x1, float y1, float x2, float y2) {
		MyGdxGame.drawLine(x1 + tx, y1 + ty, x2 + tx, y2 + ty);

	}

	public void polygon(float[] xy, int idx, int len) {
		float[] v = new float[len];
		for (int i = 0; i < len; i++)
			v[i] = xy[idx + i] + (i % 2 == 0 ? tx : ty);
		MyGdxGame.polygon(v, 0, len);

	}

	public void FillRect(float x, float y, float width, float height, boolean isTY) {
		// When isTY is false the vertical offset is subtracted, not added.
		MyGdxGame.fillRect(x + tx, isTY ? y + ty : y - ty, width, height, isTY);

	}

	public void DrawRect(float x, float y, float width, float height, boolean isTY) {
		MyGdxGame.drawRect(x + tx, isTY ? y + ty : y - ty, width, height, isTY);
	}

	public void DrawRect(float x, float y, float width, float height) {
		MyGdxGame.drawRect(x + tx, y + ty, width, height);

	}

	public void DrawArc(float x, float y, float w, float start, float arc,
			float r, float g, float b, float a) {
		MyGdxGame.drawArc(x + tx, y + ty, w, start, arc, r, g, b, a);

	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth,
			int arcHeight) {
	}

	public void DrawString(String str, float x, float y, int size,
			int local, int strokeColor) {
		// Centred text moves left by half its width, e.g. width 40 gives x - 20; right-aligned
		// moves by the full width; any other value leaves x as given.
		switch (local) {
		case LOCAL_C:
			x -= Win.StringWidth(str, size) / 2;
			break;
		case LOCAL_R:
			x -= Win.StringWidth(str, size);
			break;
		default:
			break;
		}
		MyGdxGame.drawImgString(canvas, str, x + tx, y + ty, size, strokeColor);

	}

	public void DrawString(String str, float x, float y, int size,
			int local) {
		switch (local) {
		case LOCAL_C:
			x -= Win.StringWidth(str, size) / 2;
			break;
		case LOCAL_R:

			x -= Win.StringWidth(str, size);
			break;
		default:
			break;
		}
		MyGdxGame.drawImgString(canvas, str, x + tx, y + ty, size);

	}

	public void DrawString(String str, float x, float y, int size) {
		MyGdxGame.drawImgString(canvas, str, x + tx, y + ty, size);

	}

	public void DrawString(String str, float x, float y) {
		MyGdxGame.drawImgString(canvas, str, x + tx, y + ty);

	}

	public void SetClip(float x, float y, float width, float height) {
	}

	public void FillArc(int x, int y, int width, int height, int startAngle,
			int arcAngle) {
	}

	public void DrawChar(char character, float x, float y, int size) {
		// Draws through the size overload, so no alignment applies.
		StringBuffer s = new StringBuffer();
		s.append(character);
		DrawString(s.toString(), x, y, size);
	}

	public void DrawRGB(int[] rgbData, int offset, int scanlength, float x,
			float y, float width, float height, boolean processAlpha) {
	}

	/**
	 * translate adds to these rather than setting them, so undoing translate(x, y) takes
	 * translate(-x, -y).
	 */
	private int tx, ty;

	/**
	 * 偏移绘制内容
	 * 
	 * @param x
	 * @param y
	 */
	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	/**
	 * 得到X上偏移量
	 * 
	 * @return
	 */
	public int getTranslateX() {
		return tx;
	}

	/**
	 * 得到Y上偏移量
	 * 
	 * @return
	 */
	public int getTranslateY() {
		return ty;
	}

	public com.badlogic.gdx.graphics.g2d.Batch getBatch() {
		return canvas;
	}

}
