/*
 * Runs this process as a LAN host with a plain UDP socket on loopback as the guest, or fakes a
 * lobby so this process is the guest, then checks the fight that starts. The guest joins through
 * BroadcastServer.PROT and sends touch packets to NetConfig.PROT[0], which the host turns into
 * commands for the guest's hero. leave runs after every test: it ends the level, calls
 * GameLinkServer.lan(3), and empties the lobby list, pending touches, menus and messages, so the
 * next test starts alone.
 */
package lx.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lx.game.net.BroadcastClient;
import lx.game.net.BroadcastServer;
import lx.game.net.ClientInfo;
import lx.game.net.MyClient;
import lx.game.net.NetConfig;

/** 局域网对战: 本机当主机, 测试里的 UDP 套接字当客人 (同一个 JVM, 127.0.0.1) */
class LanTest {
	@AfterEach
	void leave() {
		GdxTestSupport.onGL(() -> {
			Win.LeaveLevel();
			GameLinkServer.lan(3);
			BroadcastClient.serverClientList = new ArrayList<ClientInfo>();
			MyClient.listTouchSave.clear();
			GdxTestSupport.frames(2);
			Menu.DelMenuID(-1);
			SoftMessage.msgList.clear();
		});
	}

	/**
	 * Packets arrive on other threads, so this polls up to 100 times with 20 ms sleeps (about 2
	 * seconds), then asserts once more so a condition that never holds fails.
	 */
	static void until(BooleanSupplier ok) throws InterruptedException {
		for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		assertTrue(ok.getAsBoolean());
	}

	/** 客人的触屏包 (MyClient.getClientSendDate): 1 条, ctrlID 1, 然后它的位置 (-1: 不报) */
	static void touch(DatagramSocket guest, int x, int y, int ptype) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		// Layout of the packet: count 1, ctrlID 1, x and y as shorts, the touch type, a zero byte,
		// then two ints of -1 for an unreported position.
		dos.writeByte(1);
		dos.writeByte(1);
		dos.writeShort(x);
		dos.writeShort(y);
		dos.writeByte(ptype);
		dos.writeByte(0);
		dos.writeInt(-1);
		dos.writeInt(-1);
		byte[] b = bos.toByteArray();
		// The touch goes to the game port on loopback, not to the broadcast port used to join.
		guest.send(new DatagramPacket(b, b.length, InetAddress.getLoopbackAddress(), NetConfig.PROT[0]));
	}

	@Test
	void hostSeesTheGuestJoinAndMoveItsHeroByATouch() throws Exception {
		DailySystemsTest.open(4, 340, 180, "lan");
		// The tap on the LAN screen and 15 frames must leave the wifipk menu open before the guest
		// joins.
		GdxTestSupport.onGL(() -> DailySystemsTest.tap(530, 352));
		GdxTestSupport.runFrames(15);
		GdxTestSupport.onGL(() -> assertNotNull(Menu.GetUIMenu("wifipk")));
		try (DatagramSocket guest = new DatagramSocket()) {
			// Join request from guest g1 with the link command.
			byte[] link = BroadcastClient.getSendData("g1", "客人", "link", true, 0);
			guest.send(new DatagramPacket(link, link.length, InetAddress.getLoopbackAddress(), BroadcastServer.PROT));
			byte[] buf = new byte[3000];
			// A 2 second timeout makes receive throw SocketTimeoutException if the host never
			// answers, instead of blocking the test.
			guest.setSoTimeout(2000);
			guest.receive(new DatagramPacket(buf, buf.length));
			DataInputStream reply = new DataInputStream(new ByteArrayInputStream(buf));
			// The reply starts with DATA_SERVER_DATE; a string and an int are skipped, then the
			// client count must be 2.
			assertEquals(BroadcastServer.DATA_SERVER_DATE, reply.readInt());
			reply.readUTF();
			reply.readInt();
			assertEquals(2, reply.readInt());// 主机与客人
			touch(guest, 1, 1, 0);// 让主机记下客人的地址 (大厅里没有对手, 指令不执行)
			GdxTestSupport.onGL(() -> DailySystemsTest.tap(1030, 612));// 开始对战
			GdxTestSupport.runFrames(10);
			// Both fighters are read on the GL thread into an array, so the test thread can keep
			// watching their positions while frames run.
			Plays[] p = GdxTestSupport.onGL(() -> new Plays[] { Win.role, Win.pkrole });
			assertEquals(2, Win.state);
			assertEquals(GameLevels.TYPEDEF_LEVEL_WIFIPK, MapEvent.mapTypeDef);
			assertEquals(Plays.CTRL_CLIENT_1, p[1].ctrlType);
			assertTrue(p[1].mapx > p[0].mapx);// 主机在左, 客人在右
			float x0 = p[1].mapx;
			// Holding at (300, 560) moves the guest's hero right; until waits for the command to
			// reach its touchSave before frames run.
			touch(guest, 300, 560, 0);// 按住摇杆的右边
			until(() -> !p[1].touchGame.touchSave.listCmd.isEmpty());
			GdxTestSupport.runFrames(20);
			assertTrue(p[1].mapx > x0 + 20, "客人的英雄向右走");
			// Type 1 releases the touch; x is sampled five frames later and must not move over 10
			// more frames, within 0.01.
			touch(guest, 300, 560, 1);
			until(() -> !p[1].touchGame.touchSave.listCmd.isEmpty());
			GdxTestSupport.runFrames(5);
			float x1 = p[1].mapx;
			GdxTestSupport.runFrames(10);
			assertEquals(x1, p[1].mapx, 0.01f);// 松开就停
		}
	}

	/** 客人: 用大厅里客人的一条 (ctrlID 1), 对手是主机; 主机转来的指令只重放别人的, 血量以主机为准 */
	@Test
	void guestFightsTheHostAndReplaysOnlyTheHostsInput() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			ArrayList<ClientInfo> lobby = new ArrayList<ClientInfo>();
			// Two lobby entries with ctrlID 0 and 1, both started on the LAN map; after ten frames
			// this side must have taken entry 1.
			for (int tag = 0; tag < 2; tag++) {
				ClientInfo ci = new ClientInfo("u" + tag, "p" + tag, "127.0.0.1", true, tag, RoleData.GetPlaysData(Win.role));
				ci.roleClient.ctrlID = tag;
				ci.startGame = true;
				ci.mapName = GameLinkServer.LAN_MAP;
				lobby.add(ci);
			}
			BroadcastClient.serverClientList = lobby;
			GdxTestSupport.frames(10);
			assertEquals(1, GameLinkServer.clientID);
			// Entry 0's role data becomes the opponent, who starts left of this side's hero.
			assertSame(lobby.get(0).roleClient, GameLinkServer.roleDataClientList.get(0));
			Plays host = Win.pkrole;
			assertEquals(2, Win.state);
			assertTrue(host.mapx < Win.role.mapx);
			float x0 = host.mapx;
			for (int id = 0; id < 2; id++) {// 主机按住右键 (ctrlID 0); 自己的 (1) 已在本机执行过
				TouchSave ts = new TouchSave();
				ts.ctrlID = (byte) id;
				ts.px = MCanvas.K_RIGHT;
				ts.ptype = TouchSave.KEY_DOWN;
				MyClient.listTouchSave.add(ts);
			}
			// runClient applies the hp values: 500 to the host's fighter and 900 to this side.
			MyClient.hpServer = 500;
			MyClient.hpClient = 900;
			Win.runClient();
			// Only the ctrlID 0 command is queued; ctrlID 1 is this side's own and is skipped.
			assertEquals(1, host.touchGame.touchSave.listCmd.size());
			assertEquals(500, host.warSx.hp);
			assertEquals(900, Win.role.warSx.hp);
			GdxTestSupport.frames(20);
			assertTrue(host.mapx > x0 + 20, "主机的英雄向右走");
			// Both hp fields go back to -1 so later tests do not get these values.
			MyClient.hpServer = MyClient.hpClient = -1;
		});
	}

	/** 大厅里的英雄数据 (WR_ONE): 读的与写的一样长 (没有装备), 读进新的技能表, 不改本机英雄 */
	@Test
	void lobbyRoleDataIsReadAsWrittenWithoutTouchingTheLocalHero() {
		GdxTestSupport.boot();
		GdxTestSupport.onGL(() -> {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			RoleData.writeRoleData(RoleData.GetPlaysData(Win.role), new DataOutputStream(bos), RoleData.WR_ONE);
			// A marker int after the record shows whether reading stops exactly where writing did.
			new DataOutputStream(bos).writeInt(12345);
			Skill mine = Win.role.skillListAll.get(0);
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bos.toByteArray()));
			RoleData rd = RoleData.readRoleData(RoleData.GetPlaysData(Win.role), dis, RoleData.WR_ONE);
			assertEquals(12345, dis.readInt());
			// The local hero's skill list keeps the same object, and the record read gets lists of
			// its own.
			assertSame(mine, Win.role.skillListAll.get(0));
			assertTrue(rd.skillListAll != Win.role.skillListAll && rd.skillList != Win.role.skillList);
			assertEquals(mine.id, rd.skillListAll.get(0).id);
			// The lambda returns null, making it the value-returning form; the stream calls in it
			// throw IOException.
			return null;
		});
	}
}
