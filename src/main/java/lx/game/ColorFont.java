/*
 * Renders multi-line text in which brace-delimited spans carry their own colors. Building an
 * instance runs the raw text through GetStringColor, which assigns a color to every character, and
 * GetStringColorTxt, which prepares the displayed text. The result is split into lines with
 * Win.GetStrings, and a per-line, per-character color grid is kept in keyColor. Draw walks that
 * grid glyph by glyph through the MyFontTTF font, optionally inside a clip region that scrolls the
 * text upward. The static drawString helpers share one cached instance in cf.
 */
package lx.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.zenvalio.dntggamemain.lx.GdxFont;
import com.zenvalio.dntggamemain.lx.MyFontTTF;

import java.util.ArrayList;

import lx.game.core.GraphicsJava;

public class ColorFont {
	public static ColorFont cf;
	
	public static char[] tc;
	
	public static  String keyString = "";
	/**
	 * Tag characters: entry 0 opens a colored span and entry 1 closes it. ResetString writes entry
	 * 2 over a valid color digit so that the digit is handled as one more tag character.
	 */
	public static char[] keywordTga = {'{','}','\t'};
	/**
	 * Span colors, selected by the character after an opening brace as its code minus 48; a span
	 * without a valid selector falls back to entry 0.
	 */
	public static  int[] keyColorIndex = {16739328,851712,16773120,16773120,16711680,15395559,9551817,9469116,16646383,16691200,7863838,11693054,6804973,11439787,13875617,6672368,16247808,9803157,16316664,9699258,8897277,13275378,16374655};
	
	public String[] infoStr;
	public MyFontTTF font;
	
	public int[][] keyColor;
	
	public int H;
	public int V;
	
	public int width;
	public int height;
	
	public int fontSize=Win.fontW;
	/**
	 * Row height. This initializer adds a sixth of the size, while SetFontSize adds a seventh; for
	 * size 14 both give 16.
	 */
	public int fontSizeH = fontSize+fontSize/6;
	
	private float ScrollSpeed = 0.5f;
	/**
	 * When not -1, this one color replaces keyColor for every character.
	 */
	public int allColor = -1;
	
	public String strValue;
	
	public float scale;
	
	private Rection cc;
	
	
	public ColorFont(String txt){
		// The row height follows the global font size here, but SetString sets fontSize again from
		// the shared font.
		SetFontSize((int)GdxFont.fontSize);
		SetString(txt,9999,fontSize,GdxFont.getFont());
	}
	
	/*
	 * 初始化;
	 * txt：字符串;
	 * size：尺寸;
	 */
	public ColorFont(String txt,int size){
		SetString(txt,9999,size,GdxFont.getFont());
	}
	
	/*
	 * 初始化
	 * txt：字符串;
	 * tw：换行宽度;
	 * size：尺寸;
	 */
	public ColorFont(String txt,int tw,int size){
		SetString(txt,tw,size,GdxFont.getFont());
	}
	
	/*
	 * 初始化;
	 * txt：字符串;
	 * tw：换行宽度;
	 * size：尺寸;
	 * font：字体;
	 */
	public ColorFont(String txt,int tw,int size,MyFontTTF font){
		SetString(txt,tw,size,font);
	}
	
	//根据字体尺寸，设置字体高
	public final void SetFontSize(int size){
		fontSize = size;
		// Example: size 14 gives a row height of 14 + 2 = 16.
		SetFontSizeH(fontSize+fontSize/7);
	}
	
	public final void SetFontSizeH(int hsize){
		fontSizeH = hsize;
	}
	
	public final void SetString(String txt,int tw){
		SetString(txt,tw,fontSize,font);
	}
	
	//开始设置所要显示的字符串;
	public final void SetString(String txt,int tw,int size,MyFontTTF font){
		// Keeps the raw text with its markup; the static drawString compares against this to
		// decide whether to rebuild.
		strValue = txt;
		// The row height comes from the requested size, while setFont then replaces fontSize with
		// the font's own size.
		SetFontSize(size);
		setFont(font);
		if(txt!=null){
			// Backslashes become '|', so both act as the line separator passed to Win.GetStrings
			// below.
			if(txt.indexOf("\\")!=-1){
				txt = txt.replace('\\', '|');
			}
		}
		// Colors are computed on the marked-up text with -1 as the default, before
		// GetStringColorTxt handles the markup.
		int[] kColor = GetStringColor(txt,-1);
		txt = GetStringColorTxt(txt);
		infoStr = Win.GetStrings(txt,tw,'|',fontSize);
		keyColor = new int[infoStr.length][];
		countRow = infoStr.length;
		width = height = 0;
		int index = 0;
		int tabn = 0;
		boolean tabnok = true;
		// kColor is consumed with one running index across all lines, so the split lines must
		// together hold exactly the characters the color array was built for, not counting '|'
		// separators.
		for (int i = 0; i < infoStr.length; i++) {
			keyColor[i] = new int[infoStr[i].length()];
			for (int j = 0; j < infoStr[i].length(); j++) {
				keyColor[i][j] = kColor[index];
				index++;
			}
			
			if(width<Win.StringWidth(infoStr[i], size)){
				width = Win.StringWidth(infoStr[i], size);
			}
			
			
				// Counts empty lines backwards from the end and stops at the first non-empty one.
				// For the lines "a", "b", "" this gives tabn 1 and a height of two rows.
				if(infoStr[infoStr.length-1-i].length()==0&&tabnok){
					tabn++;
				}else{
					tabnok=false;
				}
			
			
			
			
			
			
			height += fontSizeH;
			
		}
		height = height-fontSizeH*tabn;
		// Empty text still reserves one row.
		if(height<=0){
			height = fontSizeH;
		}
		
		// A new string restarts the scroll from its pause.
		ScrollNum = 0;
		ScrollTime = 0;
	}
	
	public final void setFont(MyFontTTF font){
		this.font = font;
		fontSize = font.size;
	}
	
	public final void setHV(int h,int v){
		H = h;
		V = v;
	}
	
	public final void SetColor(int color){
		this.allColor = color;
	}
	
	
	public int countRow;
	public int getWidth(){
		// Sums glyph width plus x offset over every character of every line, so multi-line text
		// gives the total and not the widest line. A character with no glyph adds nothing.
		int width = 0;
		for (int i = 0; i < infoStr.length; i++) {
			if(i<infoStr.length){
				for (int j = 0; j < infoStr[i].length(); j++) {
	
						char ch = infoStr[i].charAt(j);
						String str = ""+ch;
						if(str!=null&&str.length()>0){
							BitmapFont.Glyph gg = font.font.getData().getGlyph(ch);
							if(gg!=null)
							width += gg.width+gg.xoffset;
							
						}
					}
				}
			
		}
		return width;
	}
	
	public static void setCFColor(int color){
		CFColor = color;
	}
	/**
	 * Global color for the static drawString calls; -1 keeps the per-character colors.
	 */
	public static int CFColor = -1;
	public static void drawString(GraphicsJava g,String txt,float x,float y){
		drawString(g,txt,x,y,16,GraphicsJava.LOCAL_L);
	}
	
	public static void drawString(GraphicsJava g, String txt, float x,
			float y, int size, int local) {
		drawString(g,txt,x,y,size,local,9999);
		
	}
	public static void drawString(GraphicsJava g,String txt,float x,float y,int size,int local,int clipW){
		// Only the text is compared, so a later call with the same text but another size or clip
		// width reuses the cached instance.
		if(cf==null||(cf!=null&&!txt.equals(cf.strValue))){
			cf = GetColorFont(txt,size,clipW);
		}
		int offx = 0;
		// Centred text shifts left by half the width and right-aligned text by the whole width;
		// any other value draws from x.
		switch(local){
		case GraphicsJava.LOCAL_C:offx = -cf.width/2;break;
		case GraphicsJava.LOCAL_R:offx = -cf.width;break;
		}
		// The override is written into the cached instance and stays in effect there after CFColor
		// returns to -1.
		if(CFColor!=-1){
			
			cf.allColor = CFColor;
		}
		cf.Draw(g,offx+x,y);
	}
	
	private int baseColor;
	
	public int clipWidth;
	public int clipHeight;
	
	public final void Draw(GraphicsJava g,float x,float y){
		
		
		// Width and height are recomputed on each draw. Width ends as the pixel width of the last
		// row drawn.
		width = fontSize*infoStr[0].length();
		
		int hnum = infoStr.length-1;
		
		if(hnum<1)hnum=1;
		
		// Height counts one row fewer than the line count, with a minimum of one row, and limits
		// how far scrolling runs before it resets.
		height = fontSizeH*hnum;
		
		
		
		if(Scroll){
			g.clipGroup(x-10, y-5, clipWidth+fontSize*2, clipHeight+10);
		}
		for (int i = 0; i < infoStr.length; i++) {
			if(i<infoStr.length){
				int strWidth = 0;
				for (int j = 0; j < infoStr[i].length(); j++) {
					char ch = infoStr[i].charAt(j);
					int chWidth = Win.CharWidth(ch,fontSize);
					if(font!=null){
						// allColor takes priority over the per-character colors.
						if(allColor!=-1){
							Color color =GdxFont.ARGBtoRGBA(allColor);
							font.font.setColor(color);
						}else{
							if(keyColor!=null){
								Color color =GdxFont.ARGBtoRGBA(keyColor[i][j]);
								font.font.setColor(color);
							}
							
						}
						
						String str = ""+ch;
						if(str!=null&&str.length()>0){
							BitmapFont.Glyph gg = font.font.getData().getGlyph(ch);
							int xx = 0;
							int ww = 0;
							// With a glyph, the advance becomes width plus x offset, so the
							// centring term below is 0 and fx is strWidth + x. Without a glyph, fx
							// is strWidth + x + chWidth/2, using the width from Win.CharWidth.
							if(gg!=null){
								xx = gg.xoffset;
								ww = gg.width;
								chWidth = gg.width+gg.xoffset;
							}
							float fx = strWidth+x+(chWidth-ww)/2-xx/2;
							float fy = fontSizeH*i+y+ScrollNum;
							font.scale = scale;
							font.draw(g.getBatch(),str, fx, fy,true);
							
						}
					}
					strWidth += chWidth;
				}
				width = strWidth;
			}
		}
		if(Scroll){
			// ScrollTime counts Draw calls. After 100 calls the text moves up by ScrollSpeed on
			// each call. Once it has moved past height plus one font size, both counters reset and
			// the pause repeats.
			ScrollTime++;
			if(ScrollTime>100){
				ScrollNum-=ScrollSpeed;
				if(ScrollNum<-(height+fontSize)){
					ScrollNum = 0;
					ScrollTime = 0;
				}
			}
			g.clipGroupEnd();
		}
	}
	
	private boolean Scroll;
	private float ScrollNum;
	private int ScrollTime;
	
	public final boolean IsScroll(int h){
		boolean needScroll = false;
		if(infoStr!=null){
			int num = 0;
			for (int i = infoStr.length-1; i >0 ; i--) {
				if(infoStr[i].length()==0){
					num++;
				}else{
					break;
				}
			}
			num = infoStr.length-num;
			if(h<=fontSizeH*num){
				needScroll = true;
			}
			return needScroll;
		}else{
			return needScroll;
		}
	}
	
	public final void SetScroll(boolean b,int w,int h){
		// When the text already fits, nothing changes, and that includes a request to turn
		// scrolling off.
		if(IsScroll(h)){
			this.Scroll = b;
			clipWidth = w;
			clipHeight = h;
		}
	}
	
	public final void SetScrollSpeed(int speed){
		ScrollSpeed = speed;
	}
		
	//-----------------------------------------------------------------------------------------------------------------------
	
	public static String ResetString(String str) {
		// A valid color digit after an opening brace is replaced by the tab tag, so it is treated
		// as markup rather than text.
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == keywordTga[0] || chars[i] == keywordTga[1]) {
				if (chars[i] == keywordTga[0] && i + 1 < chars.length) {
					int tin = chars[i + 1] - 48;					
					if(tin >= 0 && tin < keyColorIndex.length){
						chars[i + 1] = keywordTga[2];	
					}
				}
			}
		}
		return new String(chars);
	}
	
	//返回颜色切割后的字符串;
	public static String[] GetStringColorTxt(String txt,int width_0){
		return Win.GetStrings(GetStringColorTxt(txt),width_0);
	}
	
	//返回颜色切割后的字符串;
	public static String GetStringColorTxt(String txt){
		String s = ResetString(txt);
		for (int i = 0; i < keywordTga.length; i++) {
			s = Win.SayReset(s, keywordTga[i]);
		}
		return s;
	}
	
	public static int[] GetStringColor(String ts){
		return GetStringColor(ts,MCanvas.COLOR_WHITE);
	}
	
	public static int[] GetStringColor(String ts,int defaultColor){

		// Returns one color per character. Tags are paired only when their count is even;
		// otherwise every entry keeps defaultColor.
		ArrayList tv = new ArrayList();
		int[] colors = new int[ts.length()];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = defaultColor;
		}

		int num = 0;

		for (int pos = 0; pos < ts.length(); pos++) {
			// The '|' characters seen so far are subtracted from tag positions, which keeps the
			// positions in step with text that has no separators.
			if (ts.charAt(pos) == '|')
				num++;
			if (ts.charAt(pos) == keywordTga[0]
					|| ts.charAt(pos) == keywordTga[1]) {
				int colorIndex = -1;
				if (ts.charAt(pos) == keywordTga[0] && pos + 1 < ts.length()) {
					int tin = ts.charAt(pos + 1) - 48;
					if(tin >= 0 && tin < keyColorIndex.length){
						colorIndex = tin;
					}
					
				}
				int start = pos - num;

				int tag[] = new int[2];
				tag[0] = start;
				tag[1] = colorIndex;

				tv.add(tag);

			}

		}

		if (tv.size() % 2 == 0) {
			int removed = 0;
			for (int k = 0; k < tv.size(); k += 2) {
				int startTag[] = (int[]) tv.get(k);
				int endTag[] = (int[]) tv.get(k + 1);

				int hasColor = 0;
				if (startTag[1] >= 0 && startTag[1] < keyColorIndex.length) {
					hasColor = 1;
					removed++;
				}

				// Each pair's span is shifted left by the tags and selectors before it. Example:
				// "a{1bc}d" gives tags at 1 and 5; with k = 0 and removed = 1, from = 1 and to =
				// 3, so entries 1 and 2, where b and c sit once the markup is gone, take
				// keyColorIndex[1].
				int from = startTag[0] - k - removed + hasColor;
				int to = (endTag[0] + from - startTag[0]) - 1 - hasColor;

				for (int j = from; j < to; j++) {
					if (startTag[1] >= 0) {

						if (startTag[1] >= keyColorIndex.length) {
							startTag[1] = 0;
						}

						colors[j] = keyColorIndex[startTag[1]];

					} else {
						// A span without a valid selector is drawn in entry 0.
						colors[j] = keyColorIndex[0];
					}
				}

			}

			return colors;

		}
		return colors;
	}
	
	public static ColorFont GetColorFont(final String txt){
		// These builders supply size 14, clip width 9999, color -1, the same background color and
		// MyFontTTF.FONT_TTF1. Only this one passes 0 as fontBk; the others pass 1.
		final int fontSize = 14 ;
		final int clipWidth = 9999;
		final int fontColor = -1;
		final int fontColorBk = -12648448;
		final int fontBk = 0;
		return GetColorFont(txt, fontSize, fontColor, fontColorBk,
				fontBk,MyFontTTF.FONT_TTF1,clipWidth);
	}
	
	public static ColorFont GetColorFont(final String txt,final int fontSize){
		final int clipWidth = 9999;
		final int fontColor = -1;
		final int fontColorBk = -12648448;
		final int fontBk = 1;
		return GetColorFont(txt, fontSize, fontColor, fontColorBk,
				fontBk,MyFontTTF.FONT_TTF1,clipWidth);
	}
	
	public static ColorFont GetColorFont(final String txt,final int fontSize,final int clipWidth){
		final int fontColor = -1;
		final int fontColorBk = -12648448;
		final int fontBk = 1;
		return GetColorFont(txt, fontSize, fontColor, fontColorBk,
				fontBk,MyFontTTF.FONT_TTF1,clipWidth);
	}
	
	public static ColorFont GetColorFont(final String txt,final int fontSize, final int fontColor,
			final int fontColorBk,final int fontBk,final String fname,final int clipWidth){
		// Builds a MyFontTTF for this text and size, then sets the row height to fontSize + 6 (20
		// for size 14) in place of the one SetFontSize set.
		int fontH = fontSize+2;
		// 生成字体图片
		MyFontTTF font = new MyFontTTF(fname,fontSize, GdxFont.ARGBtoRGBA(fontColor),
				GdxFont.ARGBtoRGBA(fontColorBk), fontBk, txt);
		ColorFont cf = new ColorFont(txt,clipWidth,fontSize,font);
		cf.SetFontSizeH(fontH+4);

		return cf;
	}
}
