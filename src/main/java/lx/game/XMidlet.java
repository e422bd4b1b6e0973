/*
 * Keeps a single app instance and creates the game window once on start, delegating pause to
 * hiding the game and exit to the platform.
 */
package lx.game;

import com.mygdx.game.MyGdxGame;

public class XMidlet {
	public static Win GameWin;

	public static XMidlet instance;

	public boolean pause = false;

	public final void StartApp() {
		if (GameWin == null){
			GameWin = new Win();
		}
	}

	public final void PauseApp() {
		Win.HideGame();
	}

	public final void DestroyApp(boolean f) {
	}

	public XMidlet() {
		instance = this;
	}

	public final void Exit() {
		MyGdxGame.exitGame();
	}
}
