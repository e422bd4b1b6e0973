package com.zenvalio.dntggamemain.lx;

public class GameAPKSign {
	public static String apkSign;
	public static String gameSignTag = "0";
}
