/*
 * Runs a UDP host that listens on one port from the PROT table in a background thread, turns each
 * client datagram into a touch command plus the client hero position, and records each distinct
 * sender address and port. send() packs the game time, a sequence counter, finished touch commands
 * (the host's own and relayed client ones) and match health and position into one datagram, then
 * sends it to every recorded client. The static listTouchSave, xClient and yClient link the
 * receive thread to whoever calls send. The constructor starts the thread and sets isSend; stop()
 * ends the loop and closes the socket.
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
import lx.game.Plays;
import lx.game.SoftMessage;
import lx.game.TouchSave;
import lx.game.Win;
import lx.game.core.GameMain;

public class MyServer implements NetConfig, Runnable {

    /**
     * Sizes the cpc array to a single slot.
     */
    public static final int ROLENUM = 1;
    public static ClientPlayCtrl[] cpc = new ClientPlayCtrl[ROLENUM];
    public static boolean isSend = false;
    public static int packID = 0;
    public static ArrayList<TouchSave> listTouchSave = new ArrayList<TouchSave>();
    /** 客人报来的它的英雄的位置 (-1 为不在对战中) */
    public static int xClient = -1, yClient = -1;
    public volatile static int serverFPS;
    /**
     * Written into each packet before being incremented, so the first packet carries 0 and each
     * later one is one higher.
     */
    public int sendNum;
    public int oldTime;
    public int gctime;
    /**
     * volatile because run() reads it on the listener thread while stop() sets it from another
     * thread.
     */
    volatile boolean stop = false;
    /**
     * Grows in recv by one entry per new address and port pair; the shown code never removes
     * entries.
     */
    ArrayList<MyClientIP> clientIpList = new ArrayList<MyClientIP>();
    String myip = "";
    int serverProt;
    public DatagramSocket ds;

    /**
     * prot is an index into PROT, not a port number; for example 0 binds 14322. If binding fails,
     * ds stays null and send and recv do nothing.
     */
    public MyServer(int prot) {
        serverProt = prot;
        getIP();
        try {
            ds = new DatagramSocket(PROT[serverProt]);
        } catch (Exception e) {
        }
        try {
            new Thread(this).start();
        } catch (Exception e) {
        }

        isSend = true;
    }

    /**
     * Builds the payload once and sends the same bytes to each client. An IOException for one
     * client is printed and the loop moves on to the next. getGameSendBytes runs even with no
     * clients, so queued commands are drained and sendNum advances anyway.
     */
    public final void send() {
        if (ds != null) {

            byte[] date = getGameSendBytes();
            for (int i = 0; i < clientIpList.size(); i++) {
                MyClientIP mci = clientIpList.get(i);
                DatagramPacket send_dp = new DatagramPacket(date, date.length,
                        mci.getAddress(), mci.getPort());
                try {
                    ds.send(send_dp);
                } catch (IOException e) {
                    e.printStackTrace();

                }

            }
        }
    }

    /**
     * Blocks in receive until a datagram arrives; run() calls it in a loop. The whole 1000-byte
     * buffer is parsed, not just dp.getLength(). When stop() closes the socket, receive throws
     * SocketException, which is swallowed, so run() can see the stop flag.
     */
    public void recv() {
        try {
            if (ds != null) {
                byte[] buf = new byte[BUFSIZE_C];
                DatagramPacket dp = new DatagramPacket(buf, buf.length);

                ds.receive(dp);

                TouchSave ts = getClientDataToObj(buf);
                if (ts != null)
                    synchronized (this) { listTouchSave.add(ts); }
                GameMain.dy("服务器收到了数据包:  是这个IP发来的 "
                        + dp.getAddress() + " 数据大小:" + buf.length);
                // A client is identified by its address string plus port, so the same host on a
                // new port counts as a new client.
                String ip = dp.getAddress().toString();
                int pt = dp.getPort();
                boolean isadd = true;
                for (int i = 0; i < clientIpList.size(); i++) {
                    MyClientIP mci = clientIpList.get(i);
                    if (mci.getAddress().toString().equals(ip) && pt == mci.getPort()) {
                        isadd = false;
                        break;
                    }
                }
                if (isadd) {
                    MyClientIP newIp = new MyClientIP(dp.getAddress(), dp.getPort());
                    clientIpList.add(newIp);
                }

            }
        } catch (SocketException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Layout: a byte flag; if it is above 0, then byte ctrlID, short px, short py, byte ptype,
     * byte pid; then two ints for the client hero x and y. That is at most 16 bytes. Returns null
     * unless the flag is positive and a Plays exists for ctrlID+1.
     */
    public TouchSave getClientDataToObj(byte[] buf) {
        TouchSave ts = new TouchSave();
        int size = 0;
        // 解包
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(buf);
            DataInputStream dis = new DataInputStream(bis);

            size = dis.readByte();//判断是否控制角色
            if (size > 0) {
                ts.isCtrl = 1;
                ts.ctrlID = dis.readByte();
                ts.px = dis.readShort();
                ts.py = dis.readShort();
                ts.ptype = dis.readByte();
                ts.pid = dis.readByte();
            }
            // Read whether or not a touch is present, so position updates arrive even without a
            // command.
            xClient = dis.readInt();
            yClient = dis.readInt();

            // For example ctrlID 1 becomes cid 2.
            int cid = ts.ctrlID + 1;//主机上 ctrlID 0 (主机) 是角色 ctrlType 1, 客人 1 是 2 (AddClientRole)

            Plays p = Win.getCtrlPlays(cid);//收到控制人的控制
            if (p != null) {
                p.touchGame.touchSave.timeCPP = ts.time;
                if (ts.isCtrl == 1) {
                    p.touchGame.touchSave.listCmd.add(ts);
                    p.touchGame.touchSave.isSavePlay = true;
                }
            } else {
                // Forces a null return so the command is not relayed, although xClient and yClient
                // were already updated.
                size = 0;// 没有这个角色 (不在对战中): 不转发
            }

            dis.close();
            bis.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (size == 0) {
            ts = null;
        }

        return ts;
    }

    /**
     * Layout: int gameTime, int sendNum, int count, then 11 bytes per command (byte, short, short,
     * byte, byte, int time), then four ints. Two commands give 12+22+16 = 50 bytes.
     */
    public synchronized byte[] getGameSendBytes() {

        byte[] bs = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);

            dos.writeInt(Win.gameTime);//游戏进度时间
            dos.writeInt(sendNum);

            sendNum++;

            ArrayList<TouchSave> listSend = new ArrayList<TouchSave>();
            // 主机自己的触屏 (ctrlID 0, 已在本机执行) 也发给客人
            while (Win.touchGameP1.touchSave.listCmd.size() > 0) {
                // Moves the host's queued commands, stamps each with the current gameTime and
                // marks it isOver, so they go out in this packet.
                TouchSave ts = Win.touchGameP1.touchSave.listCmd.remove(0);
                ts.time = Win.gameTime;
                ts.isOver = true;
                listTouchSave.add(ts);
            }

            for (int i = 0; i < listTouchSave.size(); i++) {
                TouchSave ts = listTouchSave.get(i);
                if (ts.isOver) {
                    // Only entries with isOver set and a nonzero time are sent.
                    if (ts.time != 0) {
                        listSend.add(ts);
                    }
                }
            }

            int num = listSend.size();
            dos.writeInt(num);

            for (int i = 0; i < listSend.size(); i++) {
                TouchSave ts = listSend.get(i);
                dos.writeByte(ts.ctrlID);
                dos.writeShort(ts.px);
                dos.writeShort(ts.py);
                dos.writeByte(ts.ptype);
                dos.writeByte(ts.pid);
                dos.writeInt(ts.time);
            }
            // 对战中两个英雄的血 (主机说了算; 不在局域网对战中为 -1)
            boolean pk = GameLinkServer.inMatch() && Win.pkrole != null;
            dos.writeInt(pk ? Win.role.warSx.hp : -1);
            dos.writeInt(pk ? Win.pkrole.warSx.hp : -1);
            dos.writeInt(pk ? (int) Win.role.mapx : -1);// 主机英雄的位置
            dos.writeInt(pk ? (int) Win.role.mapy : -1);
            // 已经发送完了
            for (int i = 0; i < listTouchSave.size(); i++) {
                TouchSave ts = listTouchSave.get(i);
                if (ts.isOver) {
                    // i-- stops the element that shifts into slot i from being skipped. Entries
                    // with isOver set but time 0 are dropped here without ever being sent.
                    listTouchSave.remove(i--);
                }
            }

            bs = bos.toByteArray();
            GameMain.dy("服务器发出的大小====" + bs.length);

            dos.close();
            bos.close();

        } catch (IOException e) {
            e.printStackTrace();
            bs = null;
        }

        return bs;
    }

    public void stop() {
        // Closing ds below wakes the blocked receive so the loop can exit.
        stop = true;
        isSend = false;
        if (ds != null) {
            ds.close();
        }
    }

    /**
     * myip is used only in run()'s log lines. On Android a null address shows a network-problem
     * message.
     */
    public void getIP() {
        try {
            if (MyGdxGame.isAndroid()) {
                myip = MyGdxGame.getIP();
                if (myip == null) {
                    SoftMessage.AddMessage("网络出现问题!");
                }

            } else {
                myip = InetAddress.getLocalHost().getHostAddress();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void run() {
        GameMain.dy("服务端启动监听: IP " + myip + "  端口:" + PROT[serverProt]);
        while (!stop) {
            recv();
        }
        GameMain.dy("服务端停止: IP " + myip + "  端口:" + PROT[serverProt]);
    }
}
