/*
 * Draws number strings with glyphs from a sprite strip. Each registered NumImg holds a strip
 * image, a glyph width and a spacing, and the type argument picks one from numList by index. A
 * negative type falls back to plain DrawString text. The main overload can shorten values of 10000
 * and up into units of 10000, aligns the string left, centered or right, and then passes it to the
 * per-glyph renderer.
 */
package lx.game;

import java.util.ArrayList;

import lx.game.core.GraphicsJava;
import lx.game.core.Image;

public class NumImg {
	public Image img;
	public int width;
	public int offw;
	
	public NumImg(Image img,int width,int offw){
		this.img = img;
		this.width = width;
		this.offw = offw;
	}
	
	public static ArrayList<NumImg> numList = new ArrayList<NumImg>();
	
	public static void addNumImg(NumImg ni){
		numList.add(ni);
	}
	public static void DrawImageNum(GraphicsJava g,String ks,float x,float y,int type){
		DrawImageNum(g,ks,x,y,type,IMGNUM_L,100,false);
	}
	public static void DrawImageNum(GraphicsJava g,String ks,float x,float y,int type,int alp){
		DrawImageNum(g,ks,x,y,type,IMGNUM_L,alp,false);
	}
	public static void DrawImageNum(GraphicsJava g,String ks,float x,float y,int type,int local,int alp){
		DrawImageNum(g,ks,x,y,type,local,alp,false);
	}
	/**
	 * 字符作图 
	 */
	public static void DrawImageNum(GraphicsJava g,String ks,float x,float y,int type,int local,int alp,boolean isZD){
		if(type<0){
			if(isZD){
				// In text mode a value of 10000 or more is shown as whole units of 10000 followed
				// by 万; for example, 123456 shows as 12万.
				int value = Win.ToInt(ks);
				value/=10000;
				if(value>0){
					g.DrawString(value+"万", x, y);
				}else{
					g.DrawString(ks, x, y);
				}
				
			}else{
				g.DrawString(ks, x, y);
			}
			
		}else{
			if(numList!=null && !numList.isEmpty()){
				// Width is the per-glyph advance times the character count: an advance of 12 with
				// "345" gives 36, so centering moves x left by 18.
				float strW = NumImg.getImageNumW(type)*ks.length();
				switch(local){
				case IMGNUM_C:
					x = x-strW/2f;
					break;
				case IMGNUM_R:
					x = x-strW;
					break;
				}
				NumImg ni = numList.get(type);
				if(isZD){
					int value = Win.ToInt(ks);
					value/=10000;
					if(value>0){
						// Drops the last four digits and appends the 'w' glyph, turning "123456"
						// into "12w".
						String ts = ks.substring(0, ks.length()-4);
						DrawImageNum(g,ni.img,(ts)+"w",x,y,ni.width,ni.offw,alp,false);
					}else{
						DrawImageNum(g,ni.img,ks,x,y,ni.width,ni.offw,alp,false);
					}
					
				}else{
					DrawImageNum(g,ni.img,ks,x,y,ni.width,ni.offw,alp,false);
				}
				
			}
		}
	}
	public static final int IMGNUM_L = 0;
	public static final int IMGNUM_C = 1;
	public static final int IMGNUM_R = 2;
	
	public static int getImageNumW(int t){
		NumImg ni = numList.get(t);
		// Advance per character is the glyph width plus the extra spacing.
		return ni.width+ni.offw;
	}
	
	
	public static void DrawImageNum(GraphicsJava g,Image img,String ks,float x,float y,int width,int offw,int alp,boolean isZD){
		for(int i=0;i<ks.length();i++){
			int ch = ks.charAt(i);
			float xx = x+(i)*(width+offw);
			// Digits map to strip column char minus '0'; the symbols map to columns 10-15, and '/'
			// and '%' share column 13. The source x is column times width.
			int chxx = ch-0x30;
			switch(ch){
			case '+':
				chxx = 10;
				break;
			case '-':
				chxx = 11;
				break;
			case '*':
				chxx = 12;
				break;
			case '/':
				chxx = 13;
				break;
			case '%':
				chxx = 13;
				break;
			case 'w':
				chxx = 14;
				break;
			case 'y':
				chxx = 15;
				break;
			}
			g.DrawRegion(img, 
					chxx*width, 0, width, img.GetHeight(), 
					xx, y, 0,0, GraphicsJava.TRANS_NONE, 0, alp, 0,0,0);
		}
	}
}
