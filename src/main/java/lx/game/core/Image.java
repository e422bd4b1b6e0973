/*
 * Wraps a libGDX Texture so GraphicsJava can draw it. GetTexture and getBitmap return the same
 * field, and width and height fall back to 0 when it is null. Images named by file come from
 * GameMain.LoadImage.
 */
package lx.game.core;

import com.badlogic.gdx.graphics.Texture;

public class Image {
	public GraphicsJava g;
	public Texture img;

	public Image() {
	}

	public Image(Texture ig) {
		this.img = ig;
	}

	public final Texture GetTexture() {
		return img;
	}

	public final int GetWidth() {
		// Returns 0 instead of failing when no texture is held; GetHeight does the same.
		return img == null ? 0 : img.getWidth();
	}

	public final int GetHeight() {
		return img == null ? 0 : img.getHeight();
	}

	public final GraphicsJava GetGraphicsJava() {
		return null;
	}

	public static Image CreateImage(int x, int y, int type) {
		return null;
	}

	public static Image CreateImage(Image src, int x_src, int y_src,
			int width, int height, int transform) {
		return null;
	}

	public static Image CreateImage(int width, int height) {
		return null;
	}

	public static Image CreateImage(byte[] imageData, int imageOffset,
			int imageLength) {
		return null;
	}

	public static Image createImage(byte[] imageData) {
		// A null array throws at .length before any delegation.
		return (CreateImage(imageData, 0, imageData.length));
	}

	public static Image CreateRGBImage(int[] rgb, int width, int height,
			boolean processAlpha) {
		return new Image();
	}

	public static Image CreateImage(String filename) {
		// Same result as LoadImage; both go through GameMain.LoadImage.
		return LoadImage(filename);
	}

	public static Image LoadImage(String filename) {
		return GameMain.LoadImage(filename);
	}

	public Texture getBitmap() {
		return img;
	}

	public final void GetRGB(int[] rgbData, int offset, int scanlength, int x,
			int y, int width, int height) {
	}

}
