/*
 * Packs a colour into one ARGB int; the single-int constructor forces full alpha, e.g. 0x123456
 * becomes 0xFF123456.
 */
package lx.game;

public class Color {
	private final int value;
	public Color(int rgb) { value = 0xff000000 | rgb; }
	public Color(int r, int g, int b, int a) { value = (a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff); }
	public int getRed() { return (value >> 16) & 0xff; }
	public int getGreen() { return (value >> 8) & 0xff; }
	public int getBlue() { return value & 0xff; }
	public int getRGB() { return value; }
}
