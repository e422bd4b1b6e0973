/*
 * Runs the real MyGdxGame inside a libGDX HeadlessApplication with a Mockito GL20, started once
 * per JVM by start. Tests reach the game only through onGL: it posts work to the application loop
 * thread, blocks for up to 60 seconds and rethrows what the work threw. The listener's render is
 * empty, so game time only advances when frames or runFrames call game.render(). boot brings the
 * game to the main screen and leave exits a level; tap and said must run on the GL thread.
 */
package lx.game;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.mygdx.game.MyGdxGame;

/**
 * 测试用: 宽松的 Mockito GL20 + HeadlessApplication 里跑真正的 MyGdxGame (无声音).
 * 每个 JVM 只启动一次. 帧只在测试要求时运行 (runFrames), 都在 GL 线程 ("HeadlessApplication") 上.
 */
public final class GdxTestSupport {
	public static MyGdxGame game;
	public static HeadlessApplication app;

	private GdxTestSupport() {
	}

	/** shader 编译/链接状态回答 1, 所以批处理, 字体和 Spine 都能创建; 其它 GL 调用什么也不做 */
	public static GL20 lenientGL() {
		GL20 gl = mock(GL20.class);
		Answer<Void> ok = inv -> {
			((IntBuffer) inv.getArgument(2)).put(0, 1);
			return null;
		};
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		// glCreateShader and glCreateProgram return 0 on failure, so a non-zero handle is
		// returned.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		return gl;
	}

	/** 启动 (只一次) 并等 create() 结束 */
	public static synchronized MyGdxGame start() {
		// start is synchronized and returns the existing game, so only the first caller builds
		// one.
		if (game != null)
			return game;
		// Deleting the save file makes the game start from a new save.
		new java.io.File(Win.SAVE_FILE).delete();
		// The mock must be in place before the game is created, so that every GL call during
		// create() reaches it.
		Gdx.gl = Gdx.gl20 = lenientGL();
		MyGdxGame g = new MyGdxGame();
		CountDownLatch created = new CountDownLatch(1);
		// A throwable from create() is kept here and the latch is counted down anyway. A failed
		// create() is therefore reported at once instead of waiting for the timeout.
		Throwable[] err = new Throwable[1];
		// render() 由测试通过 runFrames 调用, 循环本身只执行投递的 Runnable
		ApplicationListener l = new ApplicationListener() {
			public void create() {
				try {
					g.create();
				} catch (Throwable t) {
					err[0] = t;
				}
				created.countDown();
			}
			public void resize(int w, int h) {
				g.resize(w, h);
			}
			public void render() {
			}
			public void pause() {
				g.pause();
			}
			public void resume() {
				g.resume();
			}
			public void dispose() {
				g.dispose();
			}
		};
		HeadlessApplicationConfiguration cfg = new HeadlessApplicationConfiguration();
		// A high update rate keeps the loop picking up posted runnables quickly.
		cfg.updatesPerSecond = 1000;
		app = new HeadlessApplication(l, cfg);
		await(created);
		if (err[0] != null)
			throw new AssertionError("create() failed", err[0]);
		game = g;
		return g;
	}

	/** 在 GL 线程上执行并返回结果, 异常原样抛给测试 */
	public static <T> T onGL(Callable<T> c) {
		start();
		CountDownLatch done = new CountDownLatch(1);
		Object[] res = new Object[2];
		Gdx.app.postRunnable(() -> {
			try {
				res[0] = c.call();
			} catch (Throwable t) {
				res[1] = t;
			}
			done.countDown();
		});
		await(done);
		// RuntimeExceptions and Errors, including assertion failures, are rethrown unchanged so
		// JUnit reports them as they are; checked exceptions are wrapped.
		if (res[1] instanceof RuntimeException)
			throw (RuntimeException) res[1];
		if (res[1] instanceof Error)
			throw (Error) res[1];
		if (res[1] != null)
			throw new RuntimeException((Throwable) res[1]);
		@SuppressWarnings("unchecked")
		T t = (T) res[0];
		return t;
	}

	public static void onGL(Runnable r) {
		onGL(() -> {
			r.run();
			return null;
		});
	}

	/** 在 GL 线程上运行 n 帧 (MyGdxGame.render: Win.run + Win.paint) */
	public static void runFrames(int n) {
		// For the test thread; inside an onGL block, frames is called directly.
		onGL(() -> frames(n));
	}

	/** 在 GL 线程上跑 n 帧 */
	public static void frames(int n) {
		// Calls game.render() n times on the calling thread, so it must be called from inside an
		// onGL block.
		for (int i = 0; i < n; i++)
			game.render();
	}

	/** 运行开始脚本直到主界面 (Win.state 1); 已加载过则只回到主界面 */
	public static synchronized void boot() {
		start();
		onGL(() -> {
			// loadOK is already set when an earlier test ran the start script. The level is left
			// only if the game is not on the main screen with its menu, and up to 10 frames run
			// while scripts are queued.
			if (GamePublicPic.loadOK) {
				if (Win.state != 1 || Menu.GetUIMenu("main") == null) {
					Win.LeaveLevel();
				}
				for (int i = 0; i < 10 && !Win.vScript.isEmpty(); i++) {
					game.render();
				}
				return;
			}
			// First boot: up to 3000 frames until state 1, pressing OK each frame in which state
			// is -1 to get past it.
			for (int i = 0; i < 3000 && Win.state != 1; i++) {
				if (Win.state == -1) {
					Win.ins.KeyPressed(MCanvas.K_OK);
				}
				game.render();
			}
			// One more frame after reaching state 1.
			game.render();
		});
	}

	/** 在 GL 线程上: 离开关卡回到主界面, 清掉提示与信息框 */
	public static void leave() {
		onGL(() -> {
			Win.LeaveLevel();
			// Two frames let the exit from the level take effect before the tips and info boxes
			// are cleared.
			game.render();
			game.render();
			SoftMessage.msgList.clear();
			Info.infoList.clear();
		});
	}

	/** 点一下 (按下再松开), 在 GL 线程上调用 */
	public static void tap(int x, int y) {
		// The third argument is 0 for press and 1 for release; press and release come at the same
		// point with no frame between them.
		Win.ins.pointer(x, y, 0, 0);
		Win.ins.pointer(x, y, 1, 0);
	}

	/** 提示 (SoftMessage) 或对话里有这段文字 */
	public static boolean said(String s) {
		// Tips with null text are skipped; dialogue entries are compared through String.valueOf,
		// so entries that are not strings match by their text form.
		for (SoftMessage m : SoftMessage.msgList) {
			if (m.text != null && m.text.contains(s)) {
				return true;
			}
		}
		for (Object t : Message.msgList) {
			if (String.valueOf(t).contains(s)) {
				return true;
			}
		}
		return false;
	}

	private static void await(CountDownLatch l) {
		try {
			// await returns false on timeout, which fails the test instead of hanging it.
			if (!l.await(60, TimeUnit.SECONDS))
				throw new AssertionError("GL thread timed out");
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
