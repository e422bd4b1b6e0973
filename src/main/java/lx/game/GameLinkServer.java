/*
 * Runs a two-player LAN match between a host and one guest. lan opens or closes the lobby and
 * match sockets kept in the static server, myServer, client and myClient fields. run is called
 * each frame: it updates status text and watches the lobby lists for a start flag, which loads the
 * named map script, guarded by loadMap and by Win.state being 1. lan(4) then builds level 501 with
 * the local fighter and opponents from roleDataClientList. During the match runNet sends local
 * touches and pulls the opponent toward its reported position.
 */
package lx.game;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

import lx.game.net.BroadcastClient;
import lx.game.net.BroadcastServer;
import lx.game.net.ClientInfo;
import lx.game.net.MyClient;
import lx.game.net.MyServer;
import lx.game.tab.FightNormal;

/**
 * 主机
 */
public class GameLinkServer 
{
	
	public static ArrayList<RoleData> roleDataClientList = new ArrayList<RoleData>();
	
	public static String gameServerState = "";
	public static String gameClientState = "";
	public static String gameWifiState = "";

	
	public static String gameWifiLinkState = "";

	/**
	 * 0 on the host; on a guest, the index of its own lobby entry, which picks its side in
	 * startMatch.
	 */
	public static int clientID=0;
	
	public static int listType=0;
	
	/**
	 * Set to 1 when a start signal loads the map; cleared again when the start flag drops or by
	 * lan(3).
	 */
	public static int loadMap=0;
	
	public static boolean isInitNet=false;

	/** 局域网对战的地图脚本 (主机开始时发给客人) 与关卡 (level.dat 行 501: 世界 300, typeDef 4) */
	public static final String LAN_MAP = "/lanmap.ms";
	public static final int LAN_LEVEL = 501;
	/** 本机的大厅与对战线程 (主机: server + myServer, 客人: client + myClient) */
	public static BroadcastServer server;
	public static MyServer myServer;
	public static BroadcastClient client;
	public static MyClient myClient;

	/** 命令 200: 0 建立主机 1 加入主机 2 主机开始 3 离开大厅 4 进入对战 (地图脚本里); 成功时 $lan = 1 */
	public static void lan(int type) {
		switch (type) {
		case 0:
			// lan(3) runs first, so sockets left from an earlier host or guest session are closed
			// before new ones open.
			if (server == null) {
				lan(3);
				myServer = new MyServer(0);
				// Returning here skips the final SetValues, so $lan stays 0 after the teardown.
				if (myServer.ds == null) {// 端口已被本机另一个主机占用
					lan(3);
					SoftMessage.AddMessage("无法建立主机: 端口已被占用!");
					Win.SetValues("lan", 0);
					return;
				}
				server = new BroadcastServer(0);
			}
			break;
		case 1:
			if (client == null) {
				lan(3);
				client = new BroadcastClient(Win.userID, Win.userName, "link", true, 0);
				myClient = new MyClient(0);
			}
			break;
		case 2:
			// Returns without touching $lan, so it keeps its previous value.
			if (!hasGuest()) {
				SoftMessage.AddMessage("还没有玩家加入!");
				return;
			}
			BroadcastServer.startGameWIFIPK(true, LAN_MAP);
			server.setStartGame(true, LAN_MAP);
			break;
		case 3:
			if (server != null) {
				server.stop();
				server = null;
			}
			if (myServer != null) {
				myServer.stop();
				myServer = null;
			}
			if (client != null) {
				client.stop();
				client = null;
				// A fresh socket sends one leave packet to the host address on the lobby port;
				// send failures are ignored and teardown continues.
				try (DatagramSocket ds = new DatagramSocket()) {// 告诉主机: 离开 (isLink false)
					byte[] b = BroadcastClient.getSendData(Win.userID, Win.userName, "link", false, BroadcastServer.DATA_CLIENT_LINK);
					ds.send(new DatagramPacket(b, b.length, InetAddress.getByName(MyClient.IP), BroadcastServer.PROT));
				} catch (IOException e) {
				}
			}
			if (myClient != null) {
				myClient.stopClient();
				MyClient.ds.close();
				myClient = null;
			}
			loadMap = 0;
			gameWifiState = gameWifiLinkState = "";
			break;
		case 4:
			startMatch();
			break;
		}
		// Reached by every case except the two early returns, including case 0 when a host already
		// exists.
		Win.SetValues("lan", 1);
	}

	/** 进入对战 (lanmap.ms 建好地图后): 关卡 501, 只上队长, 加对手; 主机在左、客人在右, 两边一样 */
	static void startMatch() {
		// 关卡 501 (世界 300 关 1): 星级计时与结算奖励要 Win.fn (同竞技场: 挑战奖励 92); 结算界面的按钮都回主界面
		Win.selectLevelWID = 300;
		Win.selectLevelLID = 1;
		Win.selectLevelZID = 0;
		Win.selectLevelLMAX = 1;
		Win.fn = new FightNormal(101);
		Win.fn.RewardId = 92;
		GameLevels.setLevelDataWord(LAN_LEVEL);
		RoleData.AddWarRole();
		// Walks a copy because it removes from Win.vSprite along the way.
		for (Animation a : new ArrayList<Animation>(Win.vSprite)) {
			if (a != Win.role) {
				Win.vSprite.remove(a);
			}
		}
		// Cleared so that Win.pkrole ends up as the last opponent AddClientRole adds.
		Win.transPlays = null;
		Win.pkrole = null;
		AddClientRole();
		// Slot 0 holds the host's fighter on both machines. Slot i sits 400 units further right
		// and dir_lr takes i; e.g. spriteAddX 100 puts the host at 100 and the guest at 500,
		// overriding AddClientRole's placement.
		Plays[] p = clientID == 0 ? new Plays[] { Win.role, Win.pkrole } : new Plays[] { Win.pkrole, Win.role };
		for (int i = 0; i < p.length; i++) {
			if (p[i] != null) {
				p[i].mapx = MapData.spriteAddX + i * 400;
				p[i].mapy = MapData.spriteAddY;
				p[i].dir_lr = i;
			}
		}
		// -1 means no position reported yet, so runNet does not pull toward a value left from the
		// last match.
		MyServer.xClient = MyClient.xServer = -1;
		if (myServer != null) {
			// Cleared under myServer's monitor so it cannot interleave with other code
			// synchronizing on the same server.
			synchronized (myServer) {
				MyServer.listTouchSave.clear();
			}
		}
		Win.touchGameP1.initMap(Win.map);
		Win.map.setEye(Win.role.mapx, Win.role.mapy, Win.GameWidth);
		GameLevels.startPK();
		Win.isScore = false;
		Win.isCountKeyBar = 1;
		Win.state = 2;
	}

	/** 每帧 (run): 主机发出触屏与血量; 对手的控制器重放收到的触屏并移动它; 客人的状态行 */
	static void runNet() {
		if (myServer != null) {
			myServer.send();
		}
		Plays p = Win.pkrole;
		if (inMatch() && p != null && p.touchGame != null) {
			p.ctrlType = Plays.CTRL_CLIENT_1;// 对手按"自动"也还是由触屏控制
			p.touchGame.Draw(null);
			// 向对方报来的它自己的位置靠拢 (两边帧率不同, 同样按住走的距离不同)
			int x = myServer != null ? MyServer.xClient : MyClient.xServer, y = myServer != null ? MyServer.yClient : MyClient.yServer;
			if (x >= 0) {
				// Closes a quarter of the gap each frame; e.g. a reported x of 400 moves mapx 200
				// to 250, and the next frame a quarter of the remaining 150.
				p.mapx += (x - p.mapx) / 4;
				p.mapy += (y - p.mapy) / 4;
			}
		}
		if (client != null) {
			gameWifiLinkState = client.islinkServer ? "已加入主机, 等待主机开始..." : "正在寻找主机...";
		}
		if (server != null) {
			gameWifiState = hasGuest() ? "玩家加入!可以开始游戏了!" : "等待玩家加入...";
		}
	}

	/** 正在局域网对战中 */
	public static boolean inMatch() {
		return Win.state == 2 && MapEvent.mapTypeDef == GameLevels.TYPEDEF_LEVEL_WIFIPK;
	}

	static boolean hasGuest() {
		// Copies the list because the lobby thread changes it, and returns true at the first guest
		// entry.
		for (ClientInfo ci : new ArrayList<ClientInfo>(BroadcastServer.clientList)) {
			if (ci.tag == ClientInfo.TAG_GUEST) {
				return true;
			}
		}
		return false;
	}
	
	
	public static void run()
	{
		runNet();
		// On the host every entry is checked with index 0, so only the one whose ctrlID is 0 can
		// start the load.
		if(BroadcastServer.clientList.size()>0)
		{
			listType=1;
			for(ClientInfo ci:new ArrayList<ClientInfo>(BroadcastServer.clientList))//大厅线程会改它
			{
				chickClientStartGame(ci,0);
			}
		}
		
		// On a guest, i counts every entry but only guest entries are checked; if both lists have
		// entries, listType ends as 2.
		if(BroadcastClient.serverClientList.size()>0)
		{
			listType=2;
			int i = 0;
			for(ClientInfo ci:BroadcastClient.serverClientList)
			{
				if (ci.tag == ClientInfo.TAG_GUEST)//客人看客人的一条 (只能有一个客人): clientID = 它的 ctrlID 1
				chickClientStartGame(ci,i);
				i++;
			}
			return;
		}
	}
	
	
	/**
	 * Acts only when idx equals the entry's ctrlID. When a start flag is seen, it records idx as
	 * clientID and rebuilds roleDataClientList: from the host's entry it takes every guest,
	 * otherwise it takes the admin entry.
	 */
	public static void chickClientStartGame(ClientInfo ci, int idx)
	{
		if (idx == ci.roleClient.ctrlID && !ci.startGame)//主机重置了大厅: 可以开始下一局
			loadMap = 0;
		if (idx == ci.roleClient.ctrlID && ci.startGame && loadMap == 0 && Win.state == 1)
        {
			loadMap = 1;
			clientID = idx;
			if (ci.tag==ClientInfo.TAG_ADMIN)
			{
				roleDataClientList.clear();
		        if (BroadcastServer.clientList.size() > 0)
		        {
			        for (ClientInfo cis : BroadcastServer.clientList)
			        {
		        		if (cis.tag == ClientInfo.TAG_GUEST)
				        {
			        			roleDataClientList.add(cis.roleClient);
				        }
			        }
		        }
			}
			else
			{//客人: 对手是主机
				roleDataClientList.clear();
				for (ClientInfo cis : BroadcastClient.serverClientList)
				{
					if (cis.tag == ClientInfo.TAG_ADMIN)
						roleDataClientList.add(cis.roleClient);
				}
			}
			// Consumes the start signal before the map script runs.
			ci.startGame = false;
			Win.Script_LoadScript(ci.mapName);
        }
	}

	public static void resetServerMap()
	{
		loadMap=0;
	}
	
	public static void AddClientTestRole()
	{
		int nid=Win.role.npcID;
		Plays npc = new Plays(Win.GetRandom(0, 7));
		RoleData.GetPlaysDataID(npc,nid );
		npc.ctrlType = Plays.CTRL_CLIENT_1;
		
		npc.mapx=Win.role.mapx;
		npc.mapy=Win.role.mapy;
		
		Win.SpriteAdd(npc);
	}

	public static void AddClientRoleTest()
	{
		int nid=RoleData.pkRID;
		Plays npc = new Plays(nid);
		
		npc.ctrlType = Plays.CTRL_AI;
		npc.mapx=Win.role.mapx+700;
		npc.mapy=Win.role.mapy + Win.GetRandomF(-60, 60);
		npc.dir_lr=Animation.DIR_L;
		
		
		
		Win.role.mapy+=Win.GetRandomF(-60, 60);

		// Copies the local fighter's skills at indexes 4 to 7, so skillList needs at least eight
		// entries; null entries are skipped.
		for(int i=0;i<4;i++)
		{
			Skill rsk=Win.role.skillList.get(i+4);
			if(rsk!=null)
			{
				Skill nsk=new Skill(rsk.id);
				npc.skillList.add(nsk);
			}
		}
		
		npc.touchGame=new TouchGameController("touchui2",npc);
		
		
		Win.pkrole=npc;
		Win.SpriteAdd(npc);
	}
	
	/**
	 * Adds one opponent per entry, each with its own control slot of CTRL_CLIENT_1 plus its index,
	 * and leaves Win.pkrole pointing at the last one.
	 */
	public static void AddClientRole()
	{
		int i=0;
		for(RoleData roleData:roleDataClientList)
		{

			int nid=roleData.npcID;
			Plays npc = new Plays(nid);
			UserData ud=new UserData();
			ud.setUserData(roleData);
			npc.setUserData(ud);
			
			npc.ctrlType = (byte)(i+Plays.CTRL_CLIENT_1);
			npc.npcName=roleData.npcName;
			new TouchGameController("touchui2", npc).isdraw = false;//重放对手的触屏 (runNet), 不画
			

			// Placed 700 to the right facing left; startMatch later overwrites the position and
			// facing of Win.pkrole.
			npc.mapx=Win.role.mapx+700;
			npc.mapy=Win.role.mapy + Win.GetRandomF(-60, 60);
			npc.dir_lr=Animation.DIR_L;
			
			
			
			Win.role.mapy+=Win.GetRandomF(-60, 60);

			Win.pkrole=npc;
			Win.SpriteAdd(npc);
			i++;
		}
		
	}

	 
	
}
