/*
 * Draws a centred dialog box from dialogStr and animates its height. The box grows, holds and
 * shrinks over dialogTime frames, then calls HideDialog, which pops msgList and clears the script
 * state once the list is empty.
 */
package lx.game;

import java.util.ArrayList;

import lx.game.core.GraphicsJava;

public class Message{
	 public int dlogW, dlogH,diaSpeed,dialogTime,dialogTimeMax,dlogX,dlogY,dlogHT;
	 public String[] dialogStr;
	 public String txt;
	 public int maxW;
	 /**
	  * 显示对话消息
	  */
	 public final void DrawMessage(GraphicsJava g){
	    	// An empty msgList skips drawing; otherwise dialogStr must already be set.
	    	if(msgList.size()<=0)return;
	    	int ta=dialogTimeMax,tb=dialogTimeMax;
	    	// A limit of -1 shows the box for 40 frames, and since tb stays -1 it never shrinks or
	    	// closes.
	    	if(ta==-1)
	    		ta=40;
	    	dlogW=Win.GameWidth+Win.fontW*3;
	        dlogH=(dialogStr.length+1)*Win.fontC;
	        if (dlogW>Win.GameWidth)dlogW=Win.GameWidth;
	        if (dlogH>Win.GameHeight)dlogH=Win.GameHeight;
	        dlogX=(Win.GameWidth-dlogW)/2;
	        dlogY=Win.GameHeight/2;
	        // diaSpeed is a divisor and must be non-zero. Starting from 2 it doubles each frame up
	        // to 32, so a 100-pixel box grows by 50, 25, 12, 6 and so on.
	        if(dialogTime<ta)
	            dlogHT+=dlogH/diaSpeed;
	        else if(tb!=-1){
	            if(dialogTime==ta)
	            	diaSpeed=2;
	            dlogHT-=dlogH/diaSpeed;
	            // Hides only after the limit frame has passed and the height has fallen to 10 or
	            // less.
	            if(dialogTime>ta&&dlogHT<=10){
	            	HideDialog();
	                return;
	            }
	        }
	        diaSpeed*=2;
	        if(diaSpeed>=32){
	        	diaSpeed=32;
	        }
	        if(dlogHT>=dlogH)dlogHT=dlogH;
	        if(dlogHT<=1)dlogHT=1;
	        // th is rounded down to an even value and is never less than 40.
	        int tx=dlogX,ty=dlogY-dlogHT/2,tw=dlogW,th=dlogHT/2*2;
	        if(th<40)
	        	th=40;
	        Win.DrawRect(g,tx,ty,tw,th);//对话框背景
	        int sw=Win.StringWidth(dialogStr[0]),sh=dialogStr.length*Win.fontC;
	        int sx=tx+(tw-sw)/2,sy=(th-sh)/2+ty-Win.fontH/4;
	        g.SetColor(MCanvas.COLOR_WHITE);
	        g.SetClip(tx,ty+7, tw, th-14);//剪切对话显示区,防一些字副标题神马的显示到框外面
	        for(int i=0;i<dialogStr.length;i++){
	        	Win.DrawString(g,dialogStr[i], sx, (sy+5+Win.fontC*i), 0);
	        }
	        dialogTime++;
	        g.SetClip(0,0, Win.GameWidth, Win.GameHeight);
	    }
	 public final void HideDialog(){
    	dialogTime=0;
        diaSpeed=2;
        dlogHT=0;dialogStr=null;txt=null;
        // Removes the head entry, which belongs to the dialog just shown.
        msgList.remove(0);
        if(msgList.isEmpty()){
        	Win.Script_State=0;
        	Win.lockTime=3;
        }
    }
	public static ArrayList msgList=new ArrayList();
}
