package lx.game.net;

public class MyMsg {//广播接收 存储信息

    boolean up, down, left, right;  //是否是上/下/左/右
    String ip;   //需要知道ip地址
    int id, action;
}
