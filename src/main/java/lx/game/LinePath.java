/*
 * Moves a point along a polyline one unit step at a time. setList appends a copy of the first
 * point so the path returns to its start. Each run takes speed steps toward point start+1 and
 * moves on to the next segment within 1 unit. In replay mode the path loops; otherwise isEnd is
 * set. getX and getY add the nx, ny offset.
 */
package lx.game;

import java.util.ArrayList;

public class LinePath {
	private ArrayList<Point> path;
	public float x,y,nx,ny,speed,speedAdd;
	public int start;
	public int dir;
	private boolean isReplay = true;
	private boolean isEnd;
	
	public  LinePath(String xylist,float spd,int dir) {
		setLinePath(xylist, spd, dir,0,0);
	}
	public  LinePath(String xylist,float spd,int dir, float nx ,float ny) {
		setLinePath(xylist, spd, dir,nx,ny);
	}
	
	public LinePath(ArrayList plist) {
		setList(plist);
		setSpeed(5);
		setStartPoint(0);
	}
	public LinePath(ArrayList<Point> plist,int spd) {
		setList(plist);
		setSpeed(spd);
		setStartPoint(0);
	}
	public LinePath(ArrayList<Point> plist,int startPoint,float spd,boolean isRe) {
		setList(plist);
		setSpeed(spd);
		setStartPoint(startPoint);
		setReplay(isRe);
	}
	public LinePath(ArrayList<Point> plist,int startPoint,int spd) {
		setList(plist);
		setSpeed(spd);
		setStartPoint(startPoint);
	}
	/**
	 * 
	 * @param xylist 路径
	 * @param spd speed
	 * @param dir	1，从右往左
	 */
	public void setLinePath(String xylist,float spd,int dir,float nx,float ny) {
		if(xylist == null)
			return;
		this.dir = dir;
		this.nx = nx;
		this.ny =ny;
		// The string holds x+y pairs; a trailing odd value is ignored, and DIR_L mirrors each x.
		String[] xy = Win.GetStrings(xylist, '+');
		
		ArrayList<Point> plist = new ArrayList<Point>();
		for(int i=0;i<xy.length-1;i+=2) {
			int x = Win.ToInt(xy[i]); 
			int y = Win.ToInt(xy[i+1]); 
			if(dir==Animation.DIR_L) {
				x = -x;
			}
			plist.add(new Point(x,y));
		}
		
		this.setList(plist);
		this.setSpeed(spd);
		this.setStartPoint(0);
	}
	/**
	 * 设置路径Point存放在ArrayList里面
	 * @param plist
	 */
	public void setList(ArrayList plist) {
		path = plist;
		this.isEnd = false;
		Point pt=(Point) plist.get(0);
		path.add(new Point(pt.x,pt.y));
	}
	public void setSpeed(float spd) {
		speed = spd; 
	}
	/**
	 * start must be a valid index; the position is copied from that point.
	 */
	public void setStartPoint(int startPoint) {
		this.start = startPoint;
		if(path.size()>0) {
			Point pA = path.get(start);
			Point p1 = pA.copy();
			this.x = p1.x;
			this.y = p1.y;
		}
	}
	
	public void setReplay(boolean isRe) {
		isReplay = isRe;
	}
	
	
	public void run() {
 		if(path==null||path.size()<2) {
 			return;
 		}
 		// A fractional speed rounds up: 2.5 gives three steps, for i equal to 0, 1 and 2.
 		for(int i=0;i<speed;i++) {
 			if(!this.isEnd) {
				Point p1 = path.get(start);
				Point p2 = path.get(start+1);
				float arc = MyUtil.getAngle(p1 ,p2);
				Point pN = MyUtil.getNextP(x,y,1,arc);
				int size = MyUtil.getPSize(x,y,p2.x,p2.y);
				x = pN.x;
				y = pN.y;
				if(size<=1) {
					start++;
					if(isReplay) {
						// Looping wraps once start reaches the closing point, which is the copy of
						// the first.
						if(start>=path.size()-1) {
							start = 0;
						}
					}else if(start>=path.size()-2) {
						start = 0;
						this.isEnd = true;
					}
				}
 			}
		}
	}
	
	public boolean isEnd() {
		return this.isEnd;
	}
	
	public float getX() {
		return nx+x;
	}
	public float getY() {
		return ny+y;
	}
	/**
	 * dir 3 mirrors x. The copied list already holds the closing point and setList adds another.
	 * nx, ny and the replay flag are not carried over.
	 */
	public LinePath copy(int dir) {
		ArrayList<Point> newPath= new ArrayList<Point>();
		for(Point point:path) {
			int x = (int)point.x;
			int y = (int)point.y;
			if(dir==3) {
				x = -x;
			}
			newPath.add(new Point(x,y));
		}
		LinePath lp = new LinePath(newPath);
		lp.setSpeed(this.speed);
		lp.setStartPoint(0);
		
		return lp;
	}
}
