/*
 * A scrollable text box whose text is wrapped by ColorFont into lines with a colour for each
 * character. infoList acts as a stack: only the top box is drawn and receives keys. Without
 * infoScript, either soft key pops the box. With a script, the left soft key loads that script and
 * the right soft key pops the box. Draw works out how many lines fit, clamps index, draws the
 * characters one by one and adds a scroll bar when the text overflows.
 */
package lx.game;

import java.util.ArrayList;

import lx.game.core.GraphicsJava;

public class Info {
	public static final int  TOUCH_NOR=0;	
	public static final int  TOUCH_POT=1;	
	public static final int  TOUCH_DES=2;	
	public static ArrayList infoList=new ArrayList();
	public int x,y,w,h;
	public  int sx;
	public  int sy;
	public  int sw;
	public  int sh;
	public  boolean showBack=true;
	public  boolean showBotton=true;
	public  boolean showBount=true;
	public  int index;
	public int showMax;
	public int[][] keyColor;
	public String[] infoStr;
    public String infoName;
    public String infoScript;
	public int drx;
    public int dry;
	public int oldDrx;
    public int oldDry;
    public int oldState;
    public int infoOk;
	public boolean sizeMax;
	public int sizeMaxNum=4;
	public String leftS="确定";
	public String rightS="返回";
    public int touchState;
    public MyScrollBar msb;
	/**
	 * Centres the box in the game area; its height is derived from the width through
	 * Win.GetNumCent.
	 */
	public Info(String name,String txt,int tw)
	{
		int  th=Win.GetNumCent(tw, 120);
		int tx=(Win.GameWidth-tw)/2;
		int ty=(Win.GameHeight-th)/2;
		SetInfo(name,txt,tx,ty,tw,th,0);
	}
	public Info(String name,String txt,float sx,float sy,int sw,int sh,int state)
	{
		SetInfo(name,txt,sx,sy,sw,sh,state);
	}
	/**
	 * An x or y of -1 means centred on that axis, although sx and sy keep the raw value. State 1
	 * sets sizeMax, which suppresses the scroll bar. Text wraps at sw minus two font widths.
	 */
	public final void SetInfo(String name,String txt,float sx,float sy,int sw,int sh,int state)
	{
	infoName=name;
	this.sx=(int)sx;
	this.sy=(int)sy;
	this.sw=sw;
	this.sh=sh;
	
	if(state==1)sizeMax=true;
	ColorFont cf=new ColorFont(txt,sw-Win.fontW*2);
	infoStr=cf.infoStr;
	keyColor=cf.keyColor;
	x=(int)sx;
	y=(int)sy;
	this.w=sw;
	this.h=sh;
	if(x==-1)x=(Win.GameWidth-w)/2;
	if(y==-1)y=(Win.GameHeight-h)/2;
	}
	public static void AddInfo(Info inf)
	{
		infoList.add(inf);
	}
	public static void KeyPressedInfo(int key)
	{
		if(infoList.size()>0)
		{
		Info inf=((Info)infoList.get(infoList.size()-1));
		// KeyPressed returns false only for the soft keys, so a box without a script closes on
		// either soft key.
		if(inf.infoScript==null){if(!inf.KeyPressed(key))infoList.remove(infoList.size()-1);}
		else 
			{
			 inf.KeyPressed(key);
			 switch(key){
			 default:break;
			 case MCanvas.K_LEFTSOFT:
		         // The script loads only when it is non-empty, no other script is queued, and
		         // either infoOk is 0 or the last line is visible; the box stays open.
		         if(inf.infoScript.length()>0&&Win.vScript.isEmpty()&&(inf.IsInfoOk(inf.showMax)||inf.infoOk==0)) Win.Script_LoadScript(inf.infoScript);
			 break;
			 case MCanvas.K_RIGHTSOFT:
		        infoList.remove(infoList.size()-1);
			 break;
			 }
			}
		}
	}
	public static void DrawInfoList(GraphicsJava g)
	{
		if(infoList.size()>0)
		{
		Info inf=((Info)infoList.get(infoList.size()-1));
		inf.Draw(g);
		}
	}
	public final void Draw(GraphicsJava g)
	{
	// This local shadows the field and is recomputed every draw.
	int showMax=0;
	int strx,stry,strh;
	strx=x+Win.fontW/2;	
	stry=y+dry;strh=Win.fontC;
	if(showBack)
	Win.DrawRect(g,x,y,w,h);
	// When not touched, a drag past the top eases back by halving each frame: -40, then -20, then
	// -10.
	if(touchState==TOUCH_NOR&&dry<0)dry/=2;
	g.clipGroup(x,y,w,h);
	if(infoName!=null)
	{
		g.SetColor(0x29aaff);
		Win.DrawString(g,infoName,x+(w- Win.StringWidth(infoName))/2,y+2,0);
	}
	// Gives the smallest count with showMax*strh of at least h-3*strh, which leaves about three
	// rows free; with h 200 and strh 20 it yields 7.
	while(showMax*strh<h-strh*3){showMax++;}
	this.showMax=showMax;
	// With fewer lines than showMax, the first clamp goes negative and the second sets it to 0.
	if(index>infoStr.length-showMax)index=infoStr.length-showMax;
	if(index<=0)index=0;
	for(int i=index;i<index+showMax;i++)
	{
		if(i<infoStr.length){
			int width=0;
			g.SetColor(0x000000);
			if(i<infoStr.length){
			for(int j=0;j<infoStr[i].length();j++)
			{
				char ch=infoStr[i].charAt(j);
				if(keyColor!=null)
				g.SetColor(keyColor[i][j]);
				// Line i is drawn at stry plus strh*(i-index), so line index sits at the top.
				Win.DrawChar(g,ch,strx+width, stry+strh*i-index*strh, 0);
				width+= Win.CharWidth(ch);
			}
			}
			}
	}
	if(!(sizeMax)&&infoStr.length>showMax)
	{
		// The bar is built once, on first need, with range infoStr.length-showMax, and is reused
		// on later frames.
		if(msb==null)msb=new MyScrollBar(x+w-5, y+16, strh*showMax, infoStr.length-showMax);
		if(msb!=null)msb.Draw(g, index);
	}
	g.clipGroupEnd();
	}
	/**
	 * True only when infoOk is 1 and the last line is visible.
	 */
	public final boolean IsInfoOk(int showMax) {
		return infoOk==1&&infoStr!=null&&index>=infoStr.length-showMax;
	}
    /**
     * Up and down change index without bounds; Draw clamps it on the next frame.
     */
    public final boolean KeyPressed(int keyCode)
    {
		switch(keyCode)
		{
		case MCanvas.K_UP:
			index--;
			return true;
		case MCanvas.K_DOWN:
			index++;
			return true;
		case MCanvas.K_LEFTSOFT:
		case MCanvas.K_RIGHTSOFT:
			return false;
		}
    	return true;
    }
}
