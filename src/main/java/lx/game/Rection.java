/*
 * Integer rectangle that also carries spare payload fields (image id, counters, args, load tag);
 * float inputs are cast to int, which truncates toward zero.
 */
package lx.game;

public class Rection {
	public int x, y, w, h, imgID;

	public short addNum;
	public int arg1, arg2, arg3;
	public byte loadTag;

	public Rection() {
	}

	public Rection(float tx, float ty, float tw, float th) {
		SetRect(tx, ty, tw, th);
	}

	public Rection(int tx, int ty, int tw, int th) {
		SetRect(tx, ty, tw, th);
	}

	public Rection copy() {
		// Only the geometry is copied; imgID, addNum, arg1 to arg3 and loadTag keep their
		// defaults.
		return new Rection(this.x, this.y, this.w, this.h);
	}

	public final void SetRect(float tx, float ty, float tw, float th) {
		x = (int) tx;
		y = (int) ty;
		w = (int) tw;
		h = (int) th;
	}

	public final Point getCPoint() {
		// Integer halving: w 5 gives a centre at x+2.
		return new Point(x + w / 2, y + h / 2);
	}

	public float getMinX() {
		return x;
	}

	public float getMinY() {
		return y;
	}

	public float getMaxX() {
		return x + w;
	}

	public float getMaxY() {
		return y + h;
	}
}
