/*
 * Draws framed boxes from Animation modules. Type 0 stretches one module of a lazily loaded
 * rect.act, while types 1 and up draw nine-piece frames from the styles named in picName.
 * drawURect covers everything outside a rectangle with fills. init must supply picName before any
 * style can load.
 */
package lx.game;

import com.mygdx.game.MyGdxGame;

import java.util.ArrayList;

import lx.game.core.GraphicsJava;

/**
 * 边框
 *
 */
public class GameImgRect {
	public static String[] picName;
	/**存储所有样式*/
	public static ArrayList<Animation> rectList = new ArrayList<Animation>();
	public static Animation GameRect;
	public static void init(String[] name){
		picName=name;
	}
	public static void draw(GraphicsJava g,float x,float y,float w,float h,int type){
		draw(g, x, y, w, h, type, 100);
	}
	public static void draw(GraphicsJava g,float x,float y,float w,float h,int type,int alp){
		if(type==0){
			if (GameRect == null) {
				// Loaded on the first type-0 draw and kept in the static field.
				GameRect = new Animation("/rect.act", Pic.TYPE_PER);
			}
			if (GameRect != null) {
				int rid = 11;
				final int rw=GameRect.rect[rid].w;
				final int rh=GameRect.rect[rid].h;

				// Module 11 is shifted left by half its width and up by a sixth of its height,
				// with w passed along.
				GameRect.DrawModule(g, x-rw/2, y-rh/6, rid,w, 0,alp);
			}
		}else{
			// The first styled call only loads the styles and draws nothing. If picName is null
			// the list stays empty and nothing is ever drawn.
			if(rectList.isEmpty()){
				if(picName!=null){
					for (String pic : picName) {
						Animation ani = new Animation(pic, Pic.TYPE_PER);
						rectList.add(ani);
					}
				}
			}else{
				// 样式编号从1开始
				if(type<=rectList.size()){
					Animation GameRect=rectList.get(type-1);
					// Negative sizes are clamped to 0 before the pieces are placed.
					if(w<0){
						w=0;
					}
					if(h<0){
						h=0;
					}
					final Rection r0 = GameRect.rect[0];
					final Rection r1 = GameRect.rect[1];
					final Rection r2 = GameRect.rect[2];
					final Rection r3 = GameRect.rect[3];
					final Rection r4 = GameRect.rect[4];
					final Rection r5 = GameRect.rect[5];
					final Rection r6 = GameRect.rect[6];
					final Rection r7 = GameRect.rect[7];
					// The edge modules 1 and 7 sit above and below the box and 3 and 5 beside it.
					// Each stretch argument is the box size minus that module's own width or
					// height.
					GameRect.DrawModule(g, x, y - r1.h, 1, w
							- r4.w, 0);
					GameRect.DrawModule(g, x, y + h,7, w
							- r4.w, 0);
					// 左边竖长条
					GameRect.DrawModule(g, x - r3.w, y, 3, 0, h
							- r3.h);
					// 右边竖长条
					GameRect.DrawModule(g, x + w, y, 5, 0, h
							- r3.h);
					GameRect.DrawModule(g, x, y, 4, w - r4.w, h - r4.h);
					// The corners 0, 2, 6 and 8 are drawn unstretched, just outside each corner of
					// the w by h area.
					GameRect.DrawModule(g, x - r0.w, y - r0.h, 0, GraphicsJava.TRANS_NONE);
					GameRect.DrawModule(g,  x + w, y - r2.h,2, GraphicsJava.TRANS_NONE);
					GameRect.DrawModule(g, x - r6.w, y + h,6, GraphicsJava.TRANS_NONE);
		            GameRect.DrawModule(g, x + w, y + h,8,  GraphicsJava.TRANS_NONE);
				}
			}
		}
	}
	/**将显示区以外的颜色填充为黑色，中间区域为透明状态划*/
	public static void drawURect(GraphicsJava g,float x,float y,float w,float h){

		// Full-height strips go left and right of the window, then strips within its width above
		// and below it.
		MyGdxGame.fillRect(0, 0, x, Win.GameHeight);
		MyGdxGame.fillRect(x+w, 0, Win.GameWidth-x-w, Win.GameHeight);

		MyGdxGame.fillRect(x, 0, w, y);
		MyGdxGame.fillRect(x, y+h, w, Win.GameHeight-y-h);
	}
	
	
}
