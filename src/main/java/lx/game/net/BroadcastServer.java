/*
 * Runs the host side of LAN discovery and keeps the lobby list clientList. The constructor starts
 * a thread whose loop first ensures the host's own admin entry (ctrlID 0) exists, then calls
 * receiveBroadcast. That call binds port PROT, waits for one client packet, lets getClientData
 * register a linking guest, and answers the sender with the full list built by getGameSendBytes.
 * addClient deduplicates entries by the role's ctrlID and removes them by user name. Starting a
 * match takes two steps: startGameWIFIPK records the flag and map name in statics, then
 * setStartGame copies them into every entry so the next reply carries them.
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
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import lx.game.GameLinkServer;
import lx.game.GameTimes;
import lx.game.RoleData;
import lx.game.SoftMessage;
import lx.game.Win;
import lx.game.core.GameMain;

/**
 * 类名: BroadcastServer
 * 功能说明: 广播接收信息类-----服务端
 */
public class BroadcastServer implements Runnable {
    public static final int DATA_CLIENT_LINK = 0;//数据类型:客户端Link数据
    public static final int DATA_UPDATE = 1;//数据类型:客户端Update数据
    public static final int DATA_SERVER_DATE = 2;//数据类型:服务端数据
    /**
     * Set by startGameWIFIPK together with setMapName, and later copied into each entry by
     * setStartGame.
     */
    public static boolean setStartGame = false;
    /**
     * Lobby entries sent to every client; the host's own entry has ctrlID 0, and guests carry
     * whatever ctrlID their link packet supplied.
     */
    public static ArrayList<ClientInfo> clientList = new ArrayList<ClientInfo>();
    /**
     * UDP port that clients broadcast to and that this server binds anew on each receive.
     */
    public static int PROT = 6661;
    public static String setMapName = "ms";
    public Thread thread;
    volatile boolean stop = false;
    /**
     * Bound again on every receiveBroadcast pass; stored so stop can close it and release a
     * blocked receive.
     */
    DatagramSocket ds = null;
    DatagramPacket dp = null;
    int serverid = 0;
    String myip = "";

    public BroadcastServer(int sid) {
        serverid = sid;
        getIP();
        //启动广播接受线程
        try {
            thread = new Thread(this);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地IP方法
     */
    public void getIP() {
        try {
            // On Android the address comes from MyGdxGame.getIP; a null result only posts a
            // warning to the player.
            if (MyGdxGame.isAndroid()) {
                myip = MyGdxGame.getIP();//安卓获取IP
                if (myip == null) {
                    SoftMessage.AddMessage("网络出现问题!");
                }
            } else {
                myip = InetAddress.getLocalHost().getHostAddress();//其他平台获取本机IP方法
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        GameMain.dy("服务端启动广播接收: IP " + myip);
        while (!stop) {
            // Re-registering on every pass restores the host's entry after the list was emptied;
            // because addClient matches on ctrlID 0, later passes only refresh its isStart.
            RoleData rdA = RoleData.GetPlaysData(Win.role);
            //置0
            rdA.ctrlID = 0;
            rdA.isStart = GameTimes.isRNpcStart;
            rdA.isLoadMap = false;
            rdA.isLoadMapOK = false;
            addClient(Win.userID, Win.userName, myip, true, ClientInfo.TAG_ADMIN, rdA);
            receiveBroadcast();
        }
        GameMain.dy("服务端关闭!: IP " + myip);
    }

    /**
     * 接收广播包信息
     */
    public void receiveBroadcast() {
        int prot = PROT;
        byte[] buf = new byte[1024];     //存放接收数据
        try {
            // Binding the fixed port on each call and closing it afterwards leaves the port free
            // between passes; receive blocks with no timeout until a packet arrives or stop closes
            // the socket.
            ds = new DatagramSocket(prot);
            dp = new DatagramPacket(buf, buf.length);
            ds.receive(dp);      //接收
            // 发送回复信息
            // 客户端的信息，用于服务器快速反馈
            InetAddress cip = dp.getAddress();
            int cport = dp.getPort();
            // 客户端发送的数据
            getClientData(buf, cip);
            byte[] date = getGameSendBytes();
            // The reply goes to the sender's own address and ephemeral port, where BroadcastClient
            // is waiting under its two-second timeout.
            DatagramPacket send_dp = new DatagramPacket(date, date.length, cip, cport);
            ds.send(send_dp);
            ds.close();
        } catch (SocketException e) {
        } catch (IOException e) {
        } finally {
            if (ds != null) ds.close();
        }
    }

    /**
     * 获取接收的数据
     */
    public void getClientData(byte[] buf, InetAddress cip) {
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(buf);
            DataInputStream dis = new DataInputStream(bis);

            // Only DATA_CLIENT_LINK changes state; a DATA_UPDATE packet is read no further but
            // still gets the list in reply.
            int type = dis.readInt();
            switch (type) {

                //客户端LINK链接
                case DATA_CLIENT_LINK:
                	//处理发来的数据
                    //自己连接自己 置0
                	RoleData rdA = RoleData.GetPlaysData(Win.role);
                    //置0
                    rdA.ctrlID = 0;
                    rdA.isStart = GameTimes.isRNpcStart;
                    // Ensures the host's entry exists before the guest is added, so in a freshly
                    // emptied list the host comes first.
                    addClient(Win.userID, Win.userName, myip, true, ClientInfo.TAG_ADMIN, rdA);
                    //添加之前的原始信息
                    String id = dis.readUTF();
                    String name = dis.readUTF();
                    dis.readUTF();//message
                    boolean isLink = dis.readBoolean();

                    // The client's getSendData writes a constant 1 here and its NPC-start flag
                    // next, so a guest arrives with ctrlID 1 and isStart taken from its own
                    // GameTimes state.
                    int ctrlID = dis.readByte();
                    boolean isok = dis.readBoolean();
                    //获取Role数据
                    RoleData rd = RoleData.GetPlaysData(Win.role);
                    //先读取参数
                    rd.ctrlID=ctrlID;
                    rd.isStart=isok;
                    
                    rd = RoleData.readRoleData(rd, dis, RoleData.WR_ONE);
                    // The stored address is the packet's source, not a value the guest reports.
                    addClient(id, name, cip.getHostAddress(), isLink, ClientInfo.TAG_GUEST, rd);
                    GameLinkServer.gameWifiState = "玩家加入!可以开始游戏了!";
                    break;
            }
            bis.close();
            dis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加客户端用户
     */
    public synchronized static void addClient(String id, String name, String ip, boolean isLink, int tag, RoleData rd) {

        // Example: with the host (ctrlID 0) and one guest (ctrlID 1) listed, a link carrying
        // ctrlID 1 only sets that guest's isStart, while a link carrying ctrlID 2 appends a third
        // entry.
        if (isLink) {
            boolean isadd = true;
            for (ClientInfo c : clientList) {
                if (c.roleClient.ctrlID == rd.ctrlID) {
                    c.roleClient.isStart = rd.isStart;
                    isadd = false;
                    break;
                }
            }
            if (isadd) {
                ClientInfo ci = new ClientInfo(id, name, ip, isLink, tag, rd);
                clientList.add(ci);
            }
        } else {
            // Removes every entry with that user name; index-- keeps the loop from skipping the
            // element that shifts into the removed slot.
            for (int index = 0; index < clientList.size(); index++) {
                ClientInfo c = clientList.get(index);
                if (c.userName.equals(name)) {
                    clientList.remove(index--);
                }
            }
        }

    }

    /**
     * 获取要发送给客户端的数据
     */
    public synchronized byte[] getGameSendBytes() {
        byte[] bs;
        try {
            int cnum = getClientIdxNum();//可以服务数   0 代表服务器
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            // Reply layout, read field by field by BroadcastClient.getGameDataToObj: int type, UTF
            // host IP, int admin count, int entry count, then per entry id, name, ip, isLink, tag,
            // startGame, mapName, ctrlID byte, isStart and role data.
            dos.writeInt(DATA_SERVER_DATE);
            dos.writeUTF(myip);
            dos.writeInt(cnum);//Server数目
            dos.writeInt(clientList.size());//服务器记录数目
            for (ClientInfo clientInfo : clientList) {
                dos.writeUTF(clientInfo.userId);
                dos.writeUTF(clientInfo.userName);
                dos.writeUTF(clientInfo.ip);
                dos.writeBoolean(clientInfo.isLink);
                dos.writeInt(clientInfo.tag);
                //newset
                dos.writeBoolean(clientInfo.startGame);
                dos.writeUTF(clientInfo.mapName);

                //new Data
                dos.writeByte(clientInfo.roleClient.ctrlID);
                dos.writeBoolean(clientInfo.roleClient.isStart);
                RoleData.writeRoleData(clientInfo.roleClient, dos, RoleData.WR_ONE);

            }
            bs = bos.toByteArray();
            dos.close();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            bs = null;
        }
        return bs;
    }

    /**
     * Yields 1 if any entry is tagged admin and 0 otherwise, because the loop stops at the first
     * match.
     */
    public int getClientIdxNum() {
        int idx = 0;
        for (ClientInfo clientInfo : clientList) {
            if (clientInfo.tag == ClientInfo.TAG_ADMIN) {
                idx++;
                break;
            }
        }
        return idx;
    }

    /**
     * 服务端设置开始游戏
     */
    public static void startGameWIFIPK(boolean isStart, String mapName) {
        setStartGame = isStart;
        setMapName = mapName;
    }

    /**
     * 服务设置客户端开始游戏
     */
    public void setStartGame(boolean isStart, String mapName) {
        // Copies the statics recorded by startGameWIFIPK, not this method's arguments, into each
        // entry, so startGameWIFIPK has to run first; the static loadMapState is reset to 0.
        for (ClientInfo clientInfo : clientList) {
            clientInfo.startGame = setStartGame;
            clientInfo.mapName = setMapName;
            ClientInfo.loadMapState = 0;
        }
        Win.pkrole = null;
    }

    /**
     * 服务客户端重置开始游戏
     */
    public static void reset() {
        if (clientList.size() > 0) {
            for (ClientInfo clientInfo : clientList) {
                // Clears only the start flag; map names and role data stay as they were.
                clientInfo.startGame = false;
            }
        }
    }

    /**
     * Closing the socket releases the receive blocked in receiveBroadcast, and clearing the list
     * drops all guests along with the host entry.
     */
    public void stop() {
        stop = true;
        if (ds != null) ds.close();
        clientList.clear();
    }
}
