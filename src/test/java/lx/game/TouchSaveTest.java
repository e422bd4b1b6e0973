/*
 * Checks how TouchSave queues touch commands and replays them. addGameCmd queues only while
 * MyClient.ds holds a socket, keeps the order of the calls and caps the list at MAX_CMD. run
 * replays queued commands to the controller only when isSavePlay is set. It stamps each command
 * with Win.gameTime before touch and then empties the list. RecordingController stands in for the
 * controller and records each replay, and the socket is closed after each test.
 */
package lx.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramSocket;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lx.game.net.MyClient;

class TouchSaveTest {

	/** 记下重放的指令和当时的 time */
	static class RecordingController extends TouchGameController {
		/**
		 * The commands handed to touch, in replay order.
		 */
		ArrayList<TouchSave> played = new ArrayList<TouchSave>();
		/**
		 * Each command's time as read inside touch, which shows the stamp was set before the call.
		 */
		ArrayList<Integer> timeAtTouch = new ArrayList<Integer>();

		@Override
		public void touch(TouchSave ts) {
			timeAtTouch.add(ts.time);
			played.add(ts);
			// Setting isOver marks the command as handled, as a real touch would.
			ts.isOver = true;
		}
	}

	@AfterEach
	void closeClient() {
		// Setting it back to null makes the next test start offline.
		if (MyClient.ds != null) {
			MyClient.ds.close();
			MyClient.ds = null;
		}
	}

	@Test
	void offlineTouchesAreNotQueued() {
		TouchSave save = new TouchSave();
		save.addGameCmd((short) 10, (short) 20, (byte) 0, (byte) 0);
		assertEquals(0, save.listCmd.size());
	}

	@Test
	void clientQueuesTouchesInOrder() throws Exception {
		// Any open datagram socket is enough for addGameCmd to start queuing.
		MyClient.ds = new DatagramSocket();
		TouchSave save = new TouchSave();
		save.addGameCmd((short) 10, (short) 20, (byte) 0, (byte) 1);
		save.addGameCmd((short) 11, (short) 21, (byte) 1, (byte) 1);
		assertEquals(2, save.listCmd.size());
		TouchSave first = save.listCmd.get(0);
		assertEquals(10, first.px);
		assertEquals(20, first.py);
		assertEquals(0, first.ptype);
		assertEquals(1, first.pid);
		assertEquals(1, save.listCmd.get(1).ptype);
		// 发送线程停了也不会无限增长
		for (int i = 0; i < 1000; i++) {
			save.addGameCmd((short) 10, (short) 20, (byte) 0, (byte) 1);
		}
		// After 1002 calls the list stops at MAX_CMD instead of growing further.
		assertEquals(TouchSave.MAX_CMD, save.listCmd.size());
	}

	@Test
	void runReplaysReceivedCommandsStampedBeforeTouch() {
		RecordingController tgc = new RecordingController();
		TouchSave save = tgc.touchSave;
		save.initTouch(tgc);
		TouchSave a = new TouchSave(), b = new TouchSave();
		save.listCmd.add(a);
		save.listCmd.add(b);

		// Without isSavePlay both commands stay queued and nothing is replayed.
		save.run(); // 不是收到的指令: 不重放
		assertEquals(0, tgc.played.size());

		save.isSavePlay = true; // MyServer 收到指令时设置
		int oldTime = Win.gameTime;
		Win.gameTime = 1234;
		save.run();
		// Win.gameTime is shared static state, so it is put back right after the run.
		Win.gameTime = oldTime;
		assertEquals(2, tgc.played.size());
		assertTrue(tgc.played.get(0) == a && tgc.played.get(1) == b);
		// touch 之前已打上时间, MyServer 线程看到 isOver 时 time 已不为 0
		assertEquals(1234, (int) tgc.timeAtTouch.get(0));
		assertEquals(1234, b.time);
		// A replay empties the queue.
		assertEquals(0, save.listCmd.size());
	}
}
