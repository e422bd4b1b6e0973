/*
 * Holds shared static screen and input state, including the game size copied from MyGdxGame, the
 * view size, the pointer position, the run time and the drawing context. Passes key presses and
 * releases on to the game window.
 */
package com.zenvalio.main;

import com.mygdx.game.MyGdxGame;

import java.util.Vector;

import lx.game.Win;
import lx.game.XMidlet;
import lx.game.core.GraphicsJava;

public class GameView
{
	public static int pointDOWN = 0;
	public static int pointUP;

	static final long GAME_FPS = 55L; // 这里设置FPS
	public Win win = null;
	public XMidlet xm = null;
	boolean tb1 = false;
	boolean tb2 = false;

	/**
	 * Truncated to int once, when the class is first loaded, so later changes to
	 * MyGdxGame.gameWidth or gameHeight are not seen here.
	 */
	public static int gameWidth = (int) MyGdxGame.gameWidth;
	public static int gameHeight =  (int) MyGdxGame.gameHeight;
	public static int viewWidth;
	public static int viewHeight;

	public static int fontSize = 20;

	public static int mouseX;
	public static int mouseY;
	public static int gameRunTime = 0;
	public static GraphicsJava g=null;

	public static Vector tv = new Vector();
	Vector plist = new Vector();

	public boolean onTouchEvent()
	{
		return true;
	}

	public void pointerPressed(int x, int y, int action, int id)
	{
	}

	/**
	 * Logs the code, then forwards it only once xm is set; the forwarded call goes through
	 * XMidlet.instance rather than through xm.
	 */
	public void keyPressed(int keyCode)
	{

		System.out.println("按====="+keyCode);
		 if (xm != null)
		 {
			 XMidlet.instance.GameWin.KeyPressed(keyCode);
		 }
	}

	public void keyReleased(int keyCode)
	{
		System.out.println("松====="+keyCode);
		if (xm != null)
		{
			XMidlet.instance.GameWin.KeyReleased(keyCode);
		}
	}

}
