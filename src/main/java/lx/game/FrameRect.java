/*
 * Stores plain data for one rectangle placed in a frame: which rectangle, its position, flip,
 * scale offsets, rotation, anchor, alpha and colour. All three argument constructors pass through
 * setRect.
 */
package lx.game;

/**
 * 矩形对象
 */
public class FrameRect {
	public float scalew;
	public float scaleh;
	public int color;
	public float rectX, rectY;
	public short rectID;
	public short flipID;
	public float rotating;
	public float anchorX,anchorY;
	public int alp;

	public FrameRect() {

	}

	public FrameRect(int rId, int rx, int ry, int fId) {
		setRect(rId, rx, ry, fId,0,0,0,100,0,0,0);
	}

	public FrameRect(int rId, int rx, int ry, int fId, int rw, int rh,
			int rot, int ap, int cor) {
		setRect(rId, rx, ry, fId, rw, rh, rot, ap, cor,0,0);

	}

	public FrameRect(int rId, int rx, int ry, int fId, int rw, int rh,
			int rot, int ap, int cor,int ax,int ay) {
		setRect(rId, rx, ry, fId, rw, rh, rot, ap, cor,ax,ay);
	}

	public void setRect(int rId, int rx, int ry, int fId, int rw, int rh,
			int rot, int ap, int cor,int ax,int ay) {
		// The default of 100 is overwritten by ap just below. The four-argument constructor passes
		// 100, so its rectangles end up at 100.
		this.alp = 100;
		this.rectID = (short) rId;
		// Each value passes through short before widening to float, so inputs outside the short
		// range wrap. alp passes through byte, so 200 becomes -56.
		this.rectX = (short) rx;
		this.rectY = (short) ry;
		this.flipID = (short) fId;
		this.scalew = (short) rw;
		this.scaleh = (short) rh;
		this.rotating = (short) rot;
		this.alp= (byte) ap;
		this.color = cor;
		this.anchorX =(short)ax;
		this.anchorY =(short)ay;
	}

	/**
	 * 参照在角色动画 按矩形放大
	 * 
	 * @param w
	 *            目标宽
	 * @param h
	 *            目标高
	 * @param myr
	 *            基底矩形
	 */
	public void setSumWH(int w, int h, Rection myr) {
		// Scale is stored as the difference from the base rectangle, e.g. a target width of 120
		// over a base width of 100 gives scalew 20.
		this.scalew = (short) (w - myr.w);
		this.scaleh = (short) (h - myr.h);

	}
}
