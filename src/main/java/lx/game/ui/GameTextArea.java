/*
 * Shows a scrollable, clipped panel of colored text lines fetched from a message-board server, and
 * posts user messages to it. The constructor registers the instance in the static ins and with
 * MyHttpServer, and requests the text at once. draw() stacks the ColorFont entries vertically,
 * shifted by the drag offset dy, and re-requests the text periodically. touch() updates dy from
 * vertical drags.
 */
package lx.game.ui;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.mygdx.game.MyGdxGame;

import java.util.ArrayList;

import lx.game.ColorFont;
import lx.game.Menu;
import lx.game.Win;
import lx.game.core.GraphicsJava;
import lx.game.net.MyHttpServer;

public class GameTextArea {
	ArrayList<ColorFont> list=new ArrayList<ColorFont>();
	public float x, y;
	public int w, h;

	TextArea label;// 滚动底板
	boolean move;
	int oldx, oldy;
	int dx, dy;
	int time;
	static public GameTextArea ins;
	public static int ctrlNum;
	public static int ctrlNumMAX=80;
	public static boolean showMsg;
	public static String ctrlStr;
	public static String ctrlStr2;
	public static void setCtrlTime() {
		ctrlNum=ctrlNumMAX;
	}
	/**
	 * Counts down one step per call; the send fires only on the call that brings ctrlNum from 1 to
	 * 0.
	 */
	public static void run() {
		if (ctrlNum>0) {
			ctrlNum--;
			if (ctrlNum<=0) {
				sendBBSMsg(ctrlStr, ctrlStr2, showMsg);
			}
		}
	}
	/**
	 * Defers a post by storing both strings and starting an 80-call countdown that run() consumes.
	 */
	public static void sendBBSMsgTime(String str1,String str2) {
		ctrlStr=str1;
		ctrlStr2=str2;
		showMsg=false;
		setCtrlTime();
	}
	public static void sendBBSMsg(String str1,String str2,boolean showMsg) {
		MyHttpServer.sendBBS(str1, str2);
	}
	int txtH;

	int txtW;
	public GameTextArea(float x, float y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		ins = this;
		updateText();

		MyHttpServer.sendGta = ins;
		
		MyGdxGame.gdxfont.getBitmapFont();
		textInputListener = new Input.TextInputListener() {
			@Override
			public void input(String text) {
				sendBBSMsg(Win.userName,text,true);
			}

			@Override
			public void canceled() {
			}

		};
	}

	public Input.TextInputListener textInputListener;

	public void getText() {
		MyHttpServer.input("请输入!", textInputListener);
	}

	public void clear() {
		list.clear();
	}

	public void setText(String txtList) {
		list.clear();
		ColorFont cf = new ColorFont(txtList, w-Win.fontW, 18);
		list.add(cf);
	}

	public void addText(String txt) {
		ColorFont cf = new ColorFont(txt, w-Win.fontW, 18);
		list.add(cf);
	}

	/**
	 * Records the total text height in txtH, which touch() uses as the scroll limit.
	 */
	public void draw(GraphicsJava g) {
		Win.DrawImageRect(g, x, y, w, h, 1);
		int th = 0;
		g.clipGroup(x, y, w, h);
		for (int i = 0; i < list.size(); i++) {
			ColorFont cf = list.get(i);
			float drawx=x + dx;
			float drawy=y + dy + th;
			// Draws only lines that overlap the visible panel.
			if (drawy+cf.height>y&&drawy<y+h) {
				cf.Draw(g, drawx,drawy);
			}
			th+=cf.height;
		}
		txtH=th;
		g.clipGroupEnd();
		time++;
		int timeMax=1200;
		// Requests fresh text every 1200 draw calls.
		if (time%timeMax==0) {
			updateText();
		}
	}

	public void updateText() {
		MyHttpServer.sendPostStart(1, 2, "server=" + Win.userServer);
	}

	public void touch(int tx, int ty, int type, int pid) {
		switch (type) {
		case Menu.P_DOWN:// down
			// Storing ty minus dy lets a new drag continue from the current offset; dy -40 with a
			// press at 100 gives oldy 140, so moving to 70 yields dy -70.
			oldy = ty - dy;
			if (Win.Collision(tx, ty, 1, 1, x, y, w, h)) {
				move = true;
			}
			break;
		case Menu.P_UP:// up
			if (move) {
				dy = ty - oldy;
			}
			move = false;
			break;
		case Menu.P_DES:// move
			if (move) {
				dy = ty - oldy;
			}
			break;
		}
		// Keeps dy between -txtH and 0; before any draw txtH is 0, so dy stays 0.
		if (dy < -txtH) {
			dy = -txtH;
		}
		if (dy>0) {
			dy=0;
		}
	}
}
