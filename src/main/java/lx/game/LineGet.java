/*
 * Moves effects along paths: each Draw advances every entry's LinePath and draws its animation and
 * text at the path position. Once the path ends, an entry lingers for endTime frames, then its
 * particle effect is disposed and the entry is removed.
 */
package lx.game;

import java.util.ArrayList;

import lx.game.core.GraphicsJava;

/*******************
 * 线性获取的东西
 */
public class LineGet {

	public static ArrayList<LineGet> list = new ArrayList<LineGet>();
	int value;
	int type;
	LinePath path;
	Animation ani;
	public Animation endAni;
	String txt; 
	public int endTime = 20;
	public LineGet(LinePath path,Animation ani,int aid,String txt) {
		setPath(path);
		setTxt(txt);
		setAni(ani,aid);
	}
	
	public void setPath(LinePath path) {
		this.path = path;
	}
	public void setAni(Animation tani,int aid) {
		ani = tani;
		if(ani!=null) {
			ani.SetAction(aid);
		}
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}

	public static void addLineGet(LineGet lg) {
		list.add(lg);
	}
	public static void Draw(GraphicsJava g) {
		int i = 0;
		while(i<list.size()) {
			LineGet lg = list.get(i);
			lg.path.run();
			if(lg.ani!=null) {
				lg.ani.Draw(g,lg.path.getX(), lg.path.getY());
			}
			if(lg.txt!=null) {
				g.DrawString(lg.txt,lg.path.getX(), lg.path.getY() );
			}
			if(lg.path.isEnd()) {
				if(lg.endTime>0)
					lg.endTime--;
				if(lg.endTime<=0) {
					if(lg.ani!=null&&lg.ani.gdxeff!=null) {
						lg.ani.gdxeff.dispose();
					}
					// remove(i--) followed by i++ keeps i on the element that slid into the
					// removed slot.
					list.remove(i--);
				}
			}
			
			i++;
		}
	}
	
	/**
	 * ani must be non-null here, because initGdxEff runs before the constructor's null check; the
	 * path moves 10 steps per frame.
	 */
	public static void add(ArrayList<Point> al,Animation ani,int aid,String txt) {
		LinePath pg = new LinePath(al,10);
		ani.initGdxEff("testpar.p",0);
		LineGet lg = new LineGet(pg,ani,aid,txt);
		LineGet.addLineGet(lg);
	}
	
}
