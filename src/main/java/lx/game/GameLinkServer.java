package lx.game;

import java.util.ArrayList;

import lx.game.net.BroadcastClient;
import lx.game.net.BroadcastServer;
import lx.game.net.ClientInfo;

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

	public static int clientID=0;
	
	public static int listType=0;
	
	public static int loadMap=0;
	
	public static boolean isInitNet=false;
	
	
	public static void run()
	{
		if(BroadcastServer.clientList.size()>0)
		{
			listType=1;
			for(ClientInfo ci:BroadcastServer.clientList)
			{
				chickClientStartGame(ci,0);
			}
		}
		
		if(BroadcastClient.serverClientList.size()>0)
		{
			listType=2;
			int i = 0;
			for(ClientInfo ci:BroadcastClient.serverClientList)
			{
				chickClientStartGame(ci,i);
				i++;
			}
			return;
		}
	}
	
	
	public static void chickClientStartGame(ClientInfo ci, int idx)
	{
		if (idx == ci.roleClient.ctrlID && ci.startGame && loadMap == 0)
        {
			loadMap = 1;
			clientID = idx;
			if (ci.tag==0)
			{
				roleDataClientList.clear();
		        if (BroadcastServer.clientList.size() > 0)
		        {
			        for (ClientInfo cis : BroadcastServer.clientList)
			        {
		        		if (cis.tag == 1)
				        {
			        			roleDataClientList.add(cis.roleClient);
				        }
			        }
		        }
			}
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
		npc.ctrlType = 2;
		
		npc.mapx=Win.role.mapx;
		npc.mapy=Win.role.mapy;
		
		Win.SpriteAdd(npc);
	}

	public static void AddClientRoleTest()
	{
		int nid=RoleData.pkRID;
		Plays npc = new Plays(nid);
		
		npc.ctrlType = 5;
		npc.mapx=Win.role.mapx+700;
		npc.mapy=Win.role.mapy + Win.GetRandomF(-60, 60);
		npc.dir_lr=1;
		
		
		
		Win.role.mapy+=Win.GetRandomF(-60, 60);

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
			
			npc.ctrlType = (byte)(i+2);
			npc.npcName=roleData.npcName;
			

			npc.mapx=Win.role.mapx+700;
			npc.mapy=Win.role.mapy + Win.GetRandomF(-60, 60);
			npc.dir_lr=1;
			
			
			
			Win.role.mapy+=Win.GetRandomF(-60, 60);

			Win.pkrole=npc;
			Win.SpriteAdd(npc);
			i++;
		}
		
	}

	 
	
}
