/*
 * Discovers a LAN game host over UDP and mirrors its player list. The constructor starts a thread
 * whose run loop calls sendBroadcast every 500 ms until stop is set. Each call serialises this
 * player with getSendData, sends it to port BroadcastServer.PROT, waits up to two seconds for one
 * reply, and hands that reply to getGameDataToObj. That method replaces the shared static
 * serverClientList, and the host address ends up in MyClient.IP while islinkServer records whether
 * the last attempt got an answer. stop ends the loop, closes the socket to cut short a pending
 * receive and empties the list.
 */
package lx.game.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import lx.game.GameTimes;
import lx.game.RoleData;
import lx.game.Win;
import lx.game.core.GameMain;

/**
 * 类名: BroadcastClient
 * 功能说明: 广播发送信息类-----客户端
 */
public class BroadcastClient implements Runnable {
    /**
     * Last player list received from a host; it is replaced as a whole by getGameDataToObj rather
     * than edited in place, and emptied by stop.
     */
    public static ArrayList<ClientInfo> serverClientList = new ArrayList<ClientInfo>();
    /**
     * Recreated for each broadcast and closed before sendBroadcast returns; it is kept as a field
     * so stop can close it from another thread.
     */
    public DatagramSocket ds;         //广播包协议
    public String userId, userName, message;
    public boolean isLink;
    //客户端ID
    public int clientid = 0;
    /**
     * Volatile because stop() runs on a different thread from the loop in run that reads it.
     */
    public volatile boolean stop = false;
    /**
     * Set true once a reply arrives and false on a two-second timeout; other failures leave it
     * unchanged.
     */
    public boolean islinkServer;    //是否找到服务器

    public BroadcastClient(String id, String name, String message, boolean isLink, int clientid) {
        this.userId = id;
        this.userName = name;
        this.message = message;
        this.isLink = isLink;
        this.clientid = clientid;
        getIP();
        //启动线程，发送广播包
        try {
            new Thread(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地IP方法
     */
    public static String getIP() {
        String myip = "";
        try {
            myip = InetAddress.getLocalHost().getHostAddress();   //获取本机IP
            System.out.println("本机IP为" + myip);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return myip;
    }

    /**
     * 发送广播信息方法
     */
    public void sendBroadcast(String id, String name, String message, boolean isLink, int cid) {
        // When the dntg.lan property is unset, the packet goes to the limited broadcast address,
        // so any host on the subnet listening on the port can answer.
        String host = System.getProperty("dntg.lan", "255.255.255.255");//设置 -Ddntg.lan=地址 (同一台机器上两份游戏用 127.0.0.1)
        int prot = BroadcastServer.PROT;
        try {
            InetAddress adds = InetAddress.getByName(host);//创建InetAddress对象  默认为广播地址
            ds = new DatagramSocket();   //发送端不需要指定要绑定的端口
            //客户的ID，NAME
            byte[] date = null;
            // "getinfo" is sent as DATA_UPDATE and "link" as DATA_CLIENT_LINK; the host registers
            // the sender only for DATA_CLIENT_LINK but answers both with its player list.
            if ("getinfo".equals(message)) {
                date = getSendData(id, name, message, isLink, BroadcastServer.DATA_UPDATE);
            }
            if ("link".equals(message)) {
                date = getSendData(id, name, message, isLink, BroadcastServer.DATA_CLIENT_LINK);
            }

            DatagramPacket dp = new DatagramPacket(date, date.length, adds, prot);
            ds.send(dp);     //发送包

            byte[] buf = new byte[3000];
            DatagramPacket recv_dp = new DatagramPacket(buf, buf.length);
            // The timeout makes receive throw SocketTimeoutException after 2000 ms, so run retries
            // instead of blocking forever when no host exists.
            ds.setSoTimeout(2000); //等待2秒超时
            ds.receive(recv_dp);    //接收包
            getGameDataToObj(buf);
            // Runs after getGameDataToObj, so the reply's source address replaces the IP the host
            // wrote into the packet.
            MyClient.IP = recv_dp.getAddress().getHostAddress();//主机发出的地址 (它自报的 IP 可能是 127.0.1.1)
            islinkServer = true;
            ds.close();
        } catch (SocketTimeoutException e) {
            islinkServer = false;
            ds.close();
            GameMain.dy("超时!  未找到服务器!");
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ds != null) ds.close();
        }
    }

    /**
     * 获取要发送的数据的二进制byte数组
     */
    public static byte[] getSendData(String id, String name, String message, boolean isLink, int type) {
        byte[] bs;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);

            // Layout read by BroadcastServer.getClientData: int type, UTF id, name and message,
            // boolean isLink, one byte, boolean NPC-start state, then role data in WR_ONE form.
            // The host reads that constant 1 byte as the player's ctrlID, so a client registers
            // with ctrlID 1 while the host's own entry uses 0.
            dos.writeInt(type);//data type
            //Guest
            dos.writeUTF(id);
            dos.writeUTF(name);
            dos.writeUTF(message);
            dos.writeBoolean(isLink);
            dos.writeByte(1); //frist 进入

            //写新状态
            dos.writeBoolean(GameTimes.isRNpcStart);
            //写新数据
            RoleData rd = RoleData.GetPlaysData(Win.role);

            //写数据
            RoleData.writeRoleData(rd, dos, RoleData.WR_ONE);

            dos.close();
            bos.close();
            // toByteArray still returns the written bytes after close, because closing a
            // ByteArrayOutputStream leaves its buffer intact.
            bs = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            bs = null;
        }
        return bs;
    }

    /**
     * 获取要接收的数据
     */
    public static void getGameDataToObj(byte[] buf) {
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(buf);
            DataInputStream dis = new DataInputStream(bis);

            // Entries go into a new list that is assigned only at the end, so other threads never
            // see a half-filled serverClientList; if a read fails midway, the IOException skips
            // the assignment and the previous list stays.
            ArrayList<ClientInfo> serverClientListCopy = new ArrayList<ClientInfo>();

            int type = dis.readInt(); //数据类型
            // Any type other than DATA_SERVER_DATE leaves the copy empty, so the shared list
            // becomes empty.
            switch (type) {
                case BroadcastServer.DATA_SERVER_DATE:
                    String serverip = dis.readUTF();//服务器的IP
                    MyClient.IP = serverip;
                    // The host's admin count (0 or 1) is read only to advance the stream.
                    dis.readInt();//可用服务器数目
                    int allnum = dis.readInt();//服务器人数总数
                    // Each record mirrors one iteration of BroadcastServer.getGameSendBytes and
                    // must be read in exactly that order; one missed field shifts every later
                    // read.
                    for (int i = 0; i < allnum; i++) {
                        String id = dis.readUTF();
                        String name = dis.readUTF();
                        String ip = dis.readUTF();
                        boolean isLink = dis.readBoolean();
                        int tag = dis.readInt();
                        //新加字段
                        boolean startGame = dis.readBoolean();
                        String mapName = dis.readUTF();
                        int ctrlID = dis.readByte();
                        boolean isStart = dis.readBoolean();
                        //new role data 新数据结构
                        RoleData rd = RoleData.GetPlaysData(Win.role);
                        RoleData.readRoleData(rd, dis, RoleData.WR_ONE);

                        ClientInfo ci = new ClientInfo(id, name, ip, isLink, tag, rd);
                        //新加字段
                        ci.startGame = startGame;
                        ci.mapName = mapName;
                        ci.roleClient.ctrlID = ctrlID;
                        ci.roleClient.isStart = isStart;

                        serverClientListCopy.add(ci);
                    }
                    break;
            }
            serverClientList = serverClientListCopy;
            dis.close();
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void run() {
        GameMain.dy("客户端启动获取服务器信息CID=" + clientid);
        // Each pass waits up to 2 s in receive plus the 500 ms sleep, so a missing host is retried
        // roughly every 2.5 s.
        while (!stop) {
            sendBroadcast(userId, userName, message, isLink, clientid);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        GameMain.dy("客户端停止=" + clientid);
    }

    public void stop() {
        stop = true;
        // Closing the socket makes a blocked receive end with an exception, so the loop sees the
        // flag before the two-second timeout runs out.
        if (ds != null) ds.close();
        serverClientList.clear();
    }
}
