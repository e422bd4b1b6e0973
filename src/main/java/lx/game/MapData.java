/*
 * Stores map layers and a camera for a scrolling scene. A static list keeps one MapData per layer,
 * three by default, and each holds a column-major tile grid and a matching mirror grid that the
 * instance getters read. The instance fields x and y are the camera offset: setEye eases it toward
 * a target, setEyeB snaps it there, and run() is called each frame to keep following objPlays and
 * to apply vertical shake. DrawMap then draws one layer's animations at that offset, using
 * per-layer parallax divisors.
 */
package lx.game;

import com.mygdx.game.MyGdxGame;

import java.util.ArrayList;

import lx.game.core.GraphicsJava;
import lx.game.core.Image;
import lx.game.net.gamedata.ServerSprite;

public class MapData{
	public static final byte UP = 0;
	public static final byte DOWN = 1;
	public static final byte LEFT = 2;
	public static final byte RIGHT = 3;
	public static ArrayList<MapData> mapDataList = new ArrayList<MapData>();
	
	/**
	 * Each shake cycle lasts this many frames: for half of them shakeOffSet is added, and for the
	 * other half it is subtracted.
	 */
	public static int SHAKETIMEMAX = 8;//抖动的帧数
	public static int mapLay ;
	public static int mapLayNum = 3;
	public static float mapBackMoveMaxX[],
			                          mapBackMoveMaxY[],
			                          mapBackOffX[],
			                          mapBackOffY[],
			                          mapMoveX[],
			                          mapMoveY[],
			                          mapMoveX2[],
			                          mapMoveY2[],
			                          mapMoveX2Max;
	public static int mapTouchX = 0,mapTouchY = 0 ;
	public static int moveContOffNum = 0 ;
	
	public static boolean doubleBuffer = false;	// 是否使用双缓冲渲染画面
	public int moveNum ;
	public static ArrayList<Plays> mapAni = new ArrayList<Plays>();
	public static float spriteAddX;
	public static float spriteAddY;

	public static float spriteAddNX;
	public static float spriteAddNY;

	public Image screenBuffer;
	public boolean mapLockMoveSetAID,mapLockMove ;
	public int mapWidth,mapHeight,mapPoint,shakeOffSet,shakeTime,cellWidth,cellHeight,mapShowWidth,mapShowHeight,mapRow,mapCol,mapWidthPx,mapHeightPx;
	public int oldMX,oldMY;
	public float mapLockXA,mapLockXB,objOffX;
	public float mapShakeY; //震动设置
	public float x, y;
	public String mapID = "";
	
	public int mapMoveLSize = 40, mapMoveRSize = 40 ;

	public boolean mapOkScriptOff;
	public float objX, objY, tmpX;
	public float serverX, serverY;
	public Plays objPlays;
	public int shakeNum;// 震动设置
	public boolean isShowScpriteEff;
	public String mapOkScript;
	public int[][] mapData;
	public int[][] mapMirr;
	public int[] mapTmpData;
	public int selectMapLay;
	public boolean isShowScriptOK;
	
	public MapData(){
		
	}
	public MapData(int[][] td, int[][] tm) {
	        mapData=td;
	        mapMirr=tm;
	}
    public int[][] getMapData(){
        return getMapData(selectMapLay);
    }
    public int[][] getMapMirr(){
        return getMapMirr(selectMapLay);
    }
    
    /**
     * Returns null only when no layers exist; an index past the end of the list makes
     * ArrayList.get throw IndexOutOfBoundsException.
     */
    public int[][] getMapMirr(int lay){
        if(mapDataList.isEmpty()){
	    return null;
        }else{
	    MapData md = mapDataList.get(lay);
	    return md.mapMirr;
        }
    }
    
    public int[][] getMapData(int lay){
    if(mapDataList.isEmpty()){
        return null;
    }else{
        MapData md = mapDataList.get(lay);
        return md.mapData;
    }
    }  
    /**
     * Appends mapLayNum layers, each w columns by h rows, indexed [col][row] and filled with
     * zeros. Existing entries are kept, so remove() must run first; otherwise the new layers sit
     * after the old ones and index 0 still returns the old grid.
     */
    public void initMapData(int w, int h){
    		for(int i=0;i<mapLayNum;i++){
				int[][] dataRows = new int[w][];
				int[][] mirrorRows = new int[w][];
				for(int col=0;col<w;col++){
					dataRows[col] = new int[h];
					mirrorRows[col] = new int[h];
				}
				MapData md = new MapData(dataRows,mirrorRows);
				mapDataList.add(md);
    		}
        }
    /**
     * 清除地图数据
     */
    public  void remove(){
        mapDataList.clear();
    }

	/**
	 * The parameters mapLay and mapAni shadow the static fields of the same names. Each call
	 * resets the right camera bound to the full map width. A layer is drawn only when the parallax
	 * arrays are non-null and long enough to cover mapLay, and mapMoveX also needs an entry for
	 * that layer.
	 */
	public final void DrawMap(GraphicsJava g,int mapLay,ArrayList<Plays> mapAni) {
		mapLockXB = mapWidthPx;
		isShowScriptOK = false;
		if(mapAni.isEmpty())return ;

			for (Plays ani : mapAni) {
				if (ani.layer == mapLay) {
					float tmx = x + mapTouchX, tmy = y + mapTouchY + mapShakeY ;
					if(mapBackOffX != null && mapLay < mapBackOffX.length){
						// Layer 0 is given a divisor of 4 horizontally and 2 vertically on every
						// call. For example, a camera x of -400 gives tmx = -100 + mapTouchX.
						// Layers drawn through a divisor do not get mapShakeY.
						mapBackOffX[0] = 4;
						mapBackOffY[0] = 2;
						if (mapBackOffX[mapLay] != 0) {
							tmx = x / mapBackOffX[mapLay] + mapTouchX;
							tmy = y / mapBackOffY[mapLay] + mapTouchY ;
						}
						ani.ss.setAni(ani.DrawID);
						ani.DrawSpire(mapMoveX[mapLay] + tmx,
								tmy,
								false);
						// On layer 2 the body rectangles are also outlined, placed from tmx
						// without the mapMoveX shift that the sprite received.
						if (mapLay == 2) {
							ani.ss.bodyList = ani.ss.getRectList();
							if (ani.ss.bodyList != null) {
								for (int j = 0; j < ani.ss.bodyList.size(); j++) {
									Rection rect = ani.ss.bodyList.get(j);
									g.DrawRect(tmx - rect.x, tmy -  rect.y,
											rect.w, rect.h);
								}
							}
						}
					}
				}
			}

	}

	



	/**
	 * 更新画面
	 */
	
	public final void run() {
		// While moveNum counts down, the camera moves toward objPlays by 10 pixels per frame.
		if (moveNum > 0) {
			moveNum--;
			if(objPlays != null){
				setEye(objPlays.mapx, objPlays.mapy, 10);
			}
		}

		// When shakeTime starts at 8, the frames at 8 to 5 add shakeOffSet and the frames at 4 to
		// 1 subtract it, so each cycle ends where it began. After the last cycle, mapShakeY is set
		// back to zero.
		if (shakeNum > 0) {
			if (shakeTime > SHAKETIMEMAX / 2)
				mapShakeY += shakeOffSet;
			else
				mapShakeY -= shakeOffSet;
			shakeTime--;

			if (shakeTime <= 0) {
				shakeTime = SHAKETIMEMAX;
				shakeNum--;
				if (shakeNum == 0)
					mapShakeY = 0;
			}
		}
	}
	
	public void setEyeC(Plays op, int num) {
		moveNum = num;
		objPlays = op;

	}
	
	/**
	 * Clears this camera and all map layers, and also the shared state in MapScriptData, MapEvent,
	 * Menu and SoftMessage.
	 */
	public void reset(){
		mapAni.clear();
		mapLockXA = 0 ;
		mapLockXB = 0 ;
		x = 0 ;
		y = 0 ;
		shakeOffSet = 0 ;
		shakeTime = 0 ;
		remove();
		mapPoint = 0;
		MapScriptData.Remove();
		MapEvent.reset();
		Menu.reset() ;
		SoftMessage.msgList.clear() ;
		mapLockMove = false ;
		moveContOffNum = 0 ;
	}
	public void moveMapEyeStartX(float startX){
		mapLockXA = startX;
		if(mapLockXA < 0)mapLockXA = 0;
	}
    public void moveMapEyeEndX(float endX){
		mapLockXB = mapWidthPx;
	}
    /**
     * Locks camera movement and handles every sprite with npcType 0 that lies left of startX +
     * 100. Its automatic movement is stopped, and a horizontal MovePoint to that x is queued for
     * it.
     */
    public void moveMapEye(float startX,float endX){
    	moveContOffNum ++ ;
    	TouchGameController.setContOff() ;
    	mapLockMove = true;
    	int offx ;
		for (Animation an : Win.vSprite) {
			if(an.tp == ServerSprite.TP_SPRITE){
				Plays p = (Plays) an;
				if(p.npcType == 0){
					offx = 100 ;
					if(p.mapx < offx+  startX){
					    p.AutoMoveStop();
						MovePoint pointXY = new MovePoint(offx + startX, p.mapy, MovePoint.MOVE_X);
						p.moveXYList.add(pointXY);
					}
				}
			}
		}
    }
	public final float getX() {
		return x;
	}
	public final float getY() {
		// Includes the current shake offset, unlike getX.
		return y + mapShakeY;
	}

	/**
	 * Offsets are negative scroll amounts, and objx centres ex on screen: a screen width of 800
	 * and ex of 1000 give -600. PL works out to -(mapLockXB - screenWidth) and PR to -mapLockXA,
	 * so bounds of 0 to 2000 keep x within -1200 to 0. Each axis moves by speed, snaps to the
	 * target once within speed, and is clamped to its range.
	 */
	public void setEye(float ex, float ey, float speed) {
		float objx = -(ex - MyGdxGame
				.getScreenWidth() / 2);
		float PL = -(mapLockXB - mapLockXA - MyGdxGame
				.getScreenWidth()
				+ mapLockXA);
		float PR = -(mapLockXA );
		float objy = -(ey - MyGdxGame
				.getScreenHeight() / 2);
		float PU =  - (mapHeightPx - MyGdxGame
				.getScreenHeight());
		float PD = 0 ;
		if (x < objx) {
			if (x < PR) {
				x += speed;
				if (Win.Abs(x - objx) <= speed)
					x = objx;
				if (x >= PR)
					x = PR;
				
			}
		} else if (x > objx) {
			if (x > PL) {
				x -= speed;
				if (Win.Abs(x - objx) <= speed)
					x = objx;
				if (x <= PL)
					x = PL;
			}
		}

		if (y < objy) {
			if (y < PD) {
				y += speed;
				if (Win.Abs(y - objy) <= speed)
					y = objy;
				if (y >= PD)
					y = PD;
				
			}
		} else if (y > objy) {
			if (y > PU) {
				y -= speed;
				if (Win.Abs(y - objy) <= speed)
					y = objy;
				if (y <= PU)
					y = PU;
			}
		}
	}
	
	/**
	 * Jumps straight to the centred target. Here x is clamped using Win.GameWidth rather than the
	 * screen width, and y is not clamped at all.
	 */
	public void setEyeB(float ex, float ey, float speed) {
		float offx = 0 ;
		float offy = 0 ;
		float objx = -(ex - MyGdxGame
				.getScreenWidth() / 2 + offx);
		float objy = -(ey
					 - MyGdxGame
					.getScreenHeight() / 2 + offy);

		float PL = -(mapLockXB - mapLockXA - Win.GameWidth
				+ mapLockXA);
		float PR = -(mapLockXA );
		x = objx;
		if(x >= PR){
			x = PR ;
		}
		if(x <= PL){
			x = PL ;
		}
		y = objy;
	}
}
