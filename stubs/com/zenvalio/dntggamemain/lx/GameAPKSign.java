/*
 * Stand-in for the Android APK-signature reader: it reports no signature.
 * 占位: Android APK 签名读取(防篡改)的替身, 报告没有签名.
 * apkSign 为 null, 所以 UserData.getSign() 发送 '0'; gameSignTag 为 "0", 与 PC 分支相同.
 */
package com.zenvalio.dntggamemain.lx;

public class GameAPKSign {
	public static String apkSign;
	public static String gameSignTag = "0";
}
