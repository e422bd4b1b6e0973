/*
 * Starts the desktop build by opening a window sized to MyGdxGame's design resolution, capped at
 * 60 foreground frames with vsync, and running MyGdxGame in it.
 */
package com.mygdx.game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** 桌面启动: 1280x720 窗口, 60 帧 + 垂直同步 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
		cfg.setTitle("大闹天宫");
		cfg.setWindowedMode((int) MyGdxGame.gameWidth, (int) MyGdxGame.gameHeight);
		cfg.setForegroundFPS(60);
		cfg.useVsync(true);
		new Lwjgl3Application(new MyGdxGame(), cfg);
	}
}
