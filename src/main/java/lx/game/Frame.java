/*
 * Holds one animation frame: a body and an attack Rection, a list of drawing rectangles, an
 * optional menu list and a list of key frames, each with a keyTime step. Key times are compared in
 * step × timeSize units. getFA and getFB use this scale to find the key frames around a given
 * time, and getKeySize uses it for the total length.
 */
package lx.game;

import java.util.ArrayList;

/**
 * 一帧动画
 * 
 * @see Animation
 */
public class Frame implements Cloneable {
	/**单帧所占的时间*/
	static public int timeSize = 10;
	/** 关键帧列表 */
	public ArrayList<Frame> keyFrame = new ArrayList<Frame>();
	public Rection body = new Rection();
	public Rection attack = new Rection();
	public int keyTime;
	/**重载，可用于复制此对象*/
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// super.clone is a shallow copy, so the clone shares keyFrame, rectList, menuList and both
		// Rection objects with this frame.
		return (Frame) super.clone();
	}

	public ArrayList<MenuItem> menuList;

	public final MenuItem GetMenuItem(int mid) {

		return MyUtil.IsVectorOut(mid, menuList) ? null : menuList
				.get(mid);
	}

	public final MenuItem GetMenuItem(String name) {
		if(name==null||menuList==null){
			return null;
		}
		for (int i = 0; i < menuList.size(); i++) {
			MenuItem mi = menuList.get(i);
			if (mi.name != null) {
				if (mi.name.equals(name)) {
					return mi;
				}
			}
		}
		return null;
	}

	public ArrayList<FrameRect> rectList = new ArrayList<FrameRect>();

	public final FrameRect GetRect(int rID) {
		// ArrayList.get throws for an rID outside rectList, while GetMenuItem returns null for a
		// bad index.
		return rectList.get(rID);
	}

	/**
	 * 获得当前时间之前的一帧
	 */
	public Frame getFA(float keyTime) {
		Frame sf;
		for (int i = keyFrame.size() - 1; i >= 0; i--) {
			sf = keyFrame.get(i);
			// Scans from the end, so the latest key frame strictly before keyTime wins. With
			// timeSize 10 and steps 0, 3, 6, a keyTime of 45 returns step 3. If none qualifies,
			// this frame is returned.
			if (sf.keyTime * timeSize < keyTime) {
				return sf;
			}
		}
		return this;
	}
	/**获得菜单的拷贝数组*/
	public ArrayList<MenuItem> getCopyMenuList(){
		// Returns null, not an empty list, when menuList is null.
		ArrayList<MenuItem> ml=null;
		if(menuList!=null){
			ml=new ArrayList<MenuItem>();
			for(MenuItem mi:this.menuList){
				ml.add(mi.copy());
			}
			return ml;
		}
		return ml;
	}
	/**
	 * 获得当前时间之后的一帧
	 */
	public Frame getFB(float keyTime) {
		Frame sf;
		if (keyFrame != null) {
			for (int i = 0; i < keyFrame.size(); i++) {
				sf = keyFrame.get(i);
				// Returns the first key frame at or after keyTime, or null if every one is
				// earlier.
				if (sf.keyTime * timeSize >= keyTime) {
					return sf;
				}
			}
			return null;
		} else {
			return null;
		}

	}

	public Frame getFBend() {
		return keyFrame.size() > 0 ? keyFrame.get(keyFrame.size() - 1) : null;
	}

	/**获得总时间*/
	public int getKeySize() {
		final Frame endf = this.getFBend();
		// The total is the last key frame's step × timeSize, e.g. step 12 gives 120. An empty list
		// gives 0.
		return endf != null ? (endf.keyTime * timeSize) : 0;

	}
}
