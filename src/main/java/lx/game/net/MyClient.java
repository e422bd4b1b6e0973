/*
 * Runs the guest side of a LAN match over UDP once discovery has set IP. The constructor opens one
 * shared socket and starts two threads: run calls send every 50 ms, and an inner thread loops on
 * receive. Each send carries at most one queued touch command from Win.touchGameP1, plus the
 * player's map position during a match. Each reply carries the host's frame counter, a packet
 * counter, touch commands appended to listTouchSave, both heroes' HP and the host hero's position,
 * after which Win.runClient applies them. stopClient ends both loops by setting stop.
 */
package lx.game.net;

import com.mygdx.game.MyGdxGame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Comparator;

import lx.game.AttackNum;
import lx.game.GameLinkServer;
import lx.game.TouchSave;
import lx.game.Win;
import lx.game.core.GameMain;
import lx.game.net.gamedata.ServerMap;
import lx.game.net.gamedata.ServerSprite;

public class MyClient implements NetConfig, Runnable {//客户端网络线程
	public static int gameTimeServerTmp;//游戏次数 [限定20帧率]
	public static int gameTimeServerCPP;//游戏次数 [限定20帧率]
	public static int gameTimeServer;
	
	/**
	 * One unbound socket is used by the sending thread and the receiving thread at once; replies
	 * come back to its ephemeral port.
	 */
	public static DatagramSocket ds;
	volatile boolean stop = false;
	public static boolean isInitServerTime;
	

	// 服务器IP
	public static String IP = null;
	
	public int clientProt;
	public int sendNum;
	
	public int oldPackID;
	public int gctime;
	/**
	 * Reset to 0 whenever a packet is received, and raised in send when a SocketTimeoutException
	 * is caught.
	 */
	public static int linkCatNum=0;//掉线检测
	
	//定义的是服务器发回来的属性
	ArrayList<ServerSprite> vServerSprite;//
	ArrayList<ServerMap> vServerMap;//地图数据
	ArrayList<AttackNum> vServerNum;//血量
	/**
	 * Holds the milliseconds receive spent waiting for the last packet, not a frame count.
	 */
	public static int serverFPS;
	
	//p2p
	public  static ArrayList<TouchSave> listTouchSave2 = new ArrayList<TouchSave>();
	
	/**
	 * Host touch commands accumulate here across packets; nothing in this class removes them.
	 */
	public  static ArrayList<TouchSave> listTouchSave = new ArrayList<TouchSave>();
	/** 主机发来的两个英雄的血: 主机的, 客人的 (-1 为不在对战中) */
	public static int hpServer = -1, hpClient = -1;
	/** 主机发来的主机英雄的位置 */
	public static int xServer = -1, yServer = -1;
	
	public MyClient(int prot) {
		this.clientProt = prot;
		//根据平台选择IP方式
		if (MyGdxGame.isAndroid()) {
			MyGdxGame.ipselect = 1;
		} else {
			MyGdxGame.ipselect = 0;
		}
		// Copies the platform choice made above: 1 on Android, 0 elsewhere.
		clientIP = MyGdxGame.ipselect;
		try {
			ds = new DatagramSocket();
			new Thread(this).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread() {
			public void run() {
				while (!stop) {
					receive();//循环接收服务器数据
				}
			}
		}.start();
	}

	public int clientIP;

	//接收服务器数据
	public void receive() {
		byte[] buf = new byte[BUFSIZE_S];//客户端大量的数据由服务器传回
		DatagramPacket recv_dp = new DatagramPacket(buf, buf.length);
		long sa = System.currentTimeMillis();
		try {
			ds.receive(recv_dp);							
		} catch (IOException e) {
			e.printStackTrace();
		}
		long sb = System.currentTimeMillis() - sa;
		serverFPS = (int) (sb);
	
		
		
		
		if (buf == null || buf.length == 0 || buf.length > BUFSIZE_S) {
			return;
		}
		getGameDataToObj(buf);
		GameMain.dy("客户端收到了返回来的数据包: " + recv_dp.getLength());
		
		
		//客户端掉线，检测==0
		linkCatNum=0;	
	}

	public void send() {
		try {			
			byte[] date = getClientSendDate();
			// The destination port is the NetConfig PROT entry chosen by the index passed to the
			// constructor; IP is resolved again on every send.
			DatagramPacket dp = new DatagramPacket(date, 0, date.length, InetAddress.getByName(IP), PROT[clientProt]);									
			GameMain.dy("客户端发送了数据包: " + "到" + IP + " 数据大小:" + date.length);
			ds.send(dp);  // 发送数据包			
		} catch (SocketTimeoutException e) {
			GameMain.dy("服务器连接超时(服务器可能已断开连接)!" + linkCatNum);
			linkCatNum++;			
		} catch (Exception e) {
		}
	}

	public byte[] getClientSendDate() {
		byte[] bs;
		try {
			int size=Win.touchGameP1.touchSave.listCmd.size();//asc
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			
				// The pending-command count goes first as one byte, and the command body follows
				// only when it is above 0, so the receiver must read the count before anything
				// else.
				dos.writeByte(size);//发送数目
				// Only the head of the queue is sent and then removed, so three queued commands
				// leave over three sends, about 150 ms at run's 50 ms pace.
				if (size>0) {//有数据才发送
				//0 PlayClients 1以后 AI玩家
				TouchSave ts=Win.touchGameP1.touchSave.listCmd.get(0);
				dos.writeByte(GameLinkServer.clientID);							
				dos.writeShort(ts.px);
				dos.writeShort(ts.py);
				dos.writeByte(ts.ptype);
				dos.writeByte(ts.pid);	
				//写入后，删除
				Win.touchGameP1.touchSave.listCmd.remove(0);
				}
				// 局域网对战中自己英雄的位置 (主机上的它向这里靠拢)
				boolean pk = GameLinkServer.inMatch();
				// -1 for both coordinates marks that no match is running, matching the convention
				// of xServer and yServer.
				dos.writeInt(pk ? (int) Win.role.mapx : -1);
				dos.writeInt(pk ? (int) Win.role.mapy : -1);
			
			bs = bos.toByteArray();
			dos.close();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
			bs = null;
		}
		return bs;
	}

	public void writetouchSave(){
	}
	
	public ArrayList<AttackNum> getNumList() {
		return vServerNum;
	}

	public void getGameDataToObj(byte[] buf) {
		if (buf == null || buf.length<=0) {
			return;
		}
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(buf);
			DataInputStream dis = new DataInputStream(bis);
			int old=gameTimeServer;
			gameTimeServer = dis.readInt();//游戏逻辑帧(服务器的) ----){//异常检出信号
			// Frame counters should rise by one per packet; for example, old 41 and new 43 means a
			// packet went missing or arrived out of order, which is only logged.
			if (old!=gameTimeServer-1) {
				System.out.println("错位了!!!!!!!!!!!!!!!=======  "+gameTimeServer+"  "+old);				
			}
			int oldNum=sendNum;
			sendNum= dis.readInt();//发送数据包总数			
			if (oldNum!=sendNum-1) {
				System.out.println("sendNum错位了======="+sendNum);
			}

			////发过来并不清除
			int num = dis.readInt();//MS数目
			//数据存储GameMesData
			for (int i = 0; i < num; i++) {
				// Each command is byte ctrlID, short x, short y, byte type, byte id and int time,
				// in the order the host wrote them.
				TouchSave ts = new TouchSave();
			 	ts.ctrlID= dis.readByte();
				ts.px = dis.readShort();
				ts.py = dis.readShort();
				ts.ptype = dis.readByte();
				ts.pid = dis.readByte();
				ts.time = dis.readInt();
				listTouchSave.add(ts);
			}
			// The four trailing ints can only be read after all num commands, since their position
			// in the packet depends on num.
			hpServer = dis.readInt();
			hpClient = dis.readInt();
			xServer = dis.readInt();
			yServer = dis.readInt();
			// Called only after the whole packet is parsed, so the game sees the new commands and
			// the HP and position values together.
			Win.runClient();
			dis.close();
			bis.close();

		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(buf + " == " + buf.length);
		}
	}

	public void stopClient() {
		stop = true;
		GameMain.dy("客户端线程开关:关");
	}

	public ArrayList<ServerSprite> getSpriteList() {
		return this.vServerSprite;
	}
	
	public void run() {
		GameMain.dy("客户端启动" + "  目标IP为" + IP);
		while (!stop) {
			send();	//发送触控数据
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		GameMain.dy("客户端停止" + PROT[clientProt]);
	}

	class SortBySY implements Comparator {
		//Y轴排序
		public int compare(Object o1, Object o2) {
			// Orders sprites by ascending mapy, so sprites with lower y sort first and equal y
			// compares as 0.
			ServerSprite s1 = (ServerSprite) o1;
			ServerSprite s2 = (ServerSprite) o2;
			float s1y = s1.mapy;
			float s2y = s2.mapy;
			if (s1y < s2y) {
				return -1;
			} else if (s1y > s2y) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	public ArrayList<ServerMap> getMap() {
		return vServerMap;
	}

	
}
