/*
 * Shared static constants and state for drawing and input. It holds 24-bit RGB colour values with
 * no alpha byte, font cell sizes derived from GdxFont.fontSize, the game size copied from
 * GameView, key codes and per-direction pressed flags. All static fields are evaluated once, when
 * the class is first loaded, so later changes to the font size or game size do not reach them.
 */
package lx.game;

import com.zenvalio.dntggamemain.lx.GdxFont;
import com.zenvalio.main.GameView;

import java.util.Random;

public class MCanvas {
	public static final int COLOR_RED  = 0xFF0000 ;
	public static final int COLOR_GREEN = 0x00FF00 ;
	public static final int COLOR_BLUE = 0x0050FF ; 
	public static final int COLOR_FONTFG = 0xFFFFFF ;
	public static final int COLOR_FONTBG = 0x1A1A39 ;
	public static final int COLOR_N0 = 0xFF6C00 ;
	public static final int COLOR_N1 = 0x0CFF00 ;
	public static final int COLOR_N2 = 0xFFF000 ;
	public static final int COLOR_N3 = 0xFFF000 ;
	public static final int COLOR_BREAK = 0x000000 ;
	public static final int COLOR_A0 = 0xF8F8F8 ;
	public static final int COLOR_A1 = 0x93FFBA ;
	public static final int COLOR_A2 = 0x87C2FD ;
	public static final int COLOR_A3 = 0xCA90F2 ;
	public static final int COLOR_A4 = 0xF9DB7F ;
	public static final int COLOR_A5 = 0xFF4A37 ;
	public static final int COLOR_WHITE = 0xffffff ;

	public static final int COLOR_0 = 0xEAEAE7 ;
	public static final int COLOR_1 = 0x91BFC9 ;
	public static final int COLOR_2 = 0x907CBC ;
	public static final int COLOR_3 = 0xFE00EF ;
	public static final int COLOR_4 = 0xFEB000 ;
	public static final int COLOR_5 = 0x77FE1E;
	public static final int COLOR_6 = 0xB26BFE;
	public static final int COLOR_7 = 0x67D5ED ;
	public static final int COLOR_8 = 0xAE8EAB;
	public static final int COLOR_9 = 0xD3B9A1;
	public static final int COLOR_10 = 0x65CFF0 ;
	public static final int COLOR_11 = 0xF7EC00 ;
	public static final int COLOR_12 = 0x959595;

	public static final int COLOR_YELLOW = 0xFFFF00 ;

	public static final int COLOR_MENUBACK = 0xFBEECE ;
	public static final int COLOR_MENURECT = 0x2376C4 ;
	public static final int COLOR_MENUFONT = 0x8BC4F9 ;
	public static final int COLOR_MENUSEL = 0x063E73 ;
	public static final int COLOR_MENUSELR = 0x1089FD ;

	public static final int COLOR_FONTINDEX = 0x4AEFFF ;	

	
	/**
	 * A single random generator shared through this static field.
	 */
	public static Random rnd = new Random();
	/**
	 * The float font size is truncated to an int, and the height copies the width, so glyph cells
	 * are square.
	 */
	public static int fontW = (int)(GdxFont.fontSize) ;
	public static int fontH = fontW ;
	/**
	 * This uses integer division: for fontW 20 it gives 20 + 5 = 25, and for fontW 3 the quarter
	 * rounds down to 0, so fontC equals fontW.
	 */
	public static int fontC = fontW + (fontW / 4) ;
	public static int fontWC = fontW + 2 ;
	
	public static boolean motoDevice ;
	/**
	 * Copied once at class load and not refreshed if GameView's values change afterwards.
	 */
	public static int GameWidth =GameView.gameWidth;
	public static int GameHeight =GameView.gameHeight;
	
	/**
	 * These key codes use 1 for up and 2 for down, while the direction constants below use 0 and
	 * 1, so the two sets cannot be swapped for each other.
	 */
	public static final byte K_DOWN = 2;
	public static final byte K_UP = 1;
	public static final byte K_LEFT = 3;
	public static final byte K_RIGHT = 4;
	public static final byte K_OK = 5;
	public static final byte K_STAR = 35;
	public static final byte K_LEFTSOFT = 6;
	public static final byte K_RIGHTSOFT = 7;
	public static final byte K_V_DEF = 0x65;
	public static final byte K_V_JUMP = 0x64;
	public static final byte K_V_SAN = 0x66;
	public static final byte K_SARP = 42;
	
	public static final byte UP = 0;
	public static final byte DOWN = 1;
	public static final byte LEFT = 2;
	public static final byte RIGHT = 3;
	/**
	 * Per-direction pressed flags, all false until something sets them.
	 */
	public static boolean kUP_K = false ;
	public static boolean kDOWN_K = false ;
	public static boolean kRIGHT_K = false ;
	public static boolean kLEFT_K = false ;
	public static boolean kOK_K = false ;

}
