/*
 * Bridges the game core to libGDX. Its static helpers open internal asset files as streams or as
 * linearly filtered textures, pick random integers, and trigger sound effects through GameSound.
 * On PC, both loaders put MyGdxGame.getPCPath() in front of the requested name before resolving
 * it. The constructor records the newest instance in ins, and gv is a shared static GameView slot.
 */
package com.zenvalio.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.mygdx.game.MyGdxGame;

import java.io.InputStream;
import java.util.Random;

import lx.game.Attack;
import lx.game.Plays;
import lx.game.Win;
import lx.game.core.GameMain;
import lx.game.core.Image;

public class GameMainAndroid
{
	private static final int MENU_1 = 1;
	private static final int MENU_2 = 2;
	private static final int MENU_3 = 3;
	private static final int MENU_4 = 4;
	private static final int MENU_5 = 5;
	
	public static int runDevice = GameMainAndroid.DEV_ANDROID;
	public static final int DEV_J2ME = 0;
	public static final int DEV_ANDROID = 1;
	public static GameMainAndroid ins = null;
	public static GameView gv = null;
	private static String mPaycode;

	public GameMainAndroid()
	{
		ins = this;
	}

	/**
	 * Returns null rather than throwing when the asset cannot be read, and logs the name with a
	 * "NOS:" prefix, so callers must check the result.
	 */
	public static InputStream loadRes(String fileName)
	{
		if(MyGdxGame.isPC())
		{
			fileName=MyGdxGame.getPCPath() + fileName;
		}

		FileHandle fh = Gdx.files.internal(fileName);

		InputStream is = null;
		try
		{
			is = fh.read();
		}
		catch (Exception e)
		{
			GameMain.dy("NOS:" + fileName);
		}
		return is;
	}

	/**
	 * Returns null for a null or empty name, for any name containing "/.png", or when texture
	 * creation fails. The leading slash is stripped only after the PC prefix is added, so the
	 * strip only takes effect when no prefix applies.
	 */
	public static Image LoadImage(String fileName)
	{
		Image image = null;
		try
		{
			if (fileName == null || fileName.length() == 0)
			{
				return image;
			}
			if (fileName.indexOf("/.png") != -1)
			{
				return image;
			}

			if(MyGdxGame.isPC())
			{
				fileName = MyGdxGame.getPCPath() + fileName;
			}
			
			if (fileName.charAt(0) == '/')
			{
				fileName = fileName.substring(1, fileName.length());
			}
			Texture img = new Texture(fileName);
			img.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			image = new Image(img);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			GameMain.dy("loadImageERROR!!!!" + fileName);
		}
		return image;
	}

	public void exit()
	{
		System.out.println("完全退出程序!");
		System.exit(0);
	}

	public void gotoMyForm()
	{

	}

	static Random rnd = new Random();

	/**
	 * When nMinValue < nMaxValue, the result runs from nMinValue to nMaxValue - 1. Taking abs of
	 * the signed remainder makes the offset non-negative, so getRandom(1, 5) yields 1 to 4. A zero
	 * span or a zero maximum returns nMinValue.
	 */
	public static int getRandom(int nMinValue, int nMaxValue)
	{
		if (nMaxValue == 0 || nMaxValue - nMinValue == 0)
		{
			return nMinValue;
		}
		return nMinValue + Math.abs(rnd.nextInt() % (nMaxValue - nMinValue));
	}

	/**
	 * When Win.music is on, plays a random effect id from 1 to 4; the id does not depend on npc or
	 * atk.
	 */
	public static void playSound(Plays npc, Attack atk)
	{
		if (Win.music)
		{
			GameSound.playSound(getRandom(1, 5));
		}
	}

	public void playMusic()
	{
	}

	public static void exitMenu()
	{
	}
}
