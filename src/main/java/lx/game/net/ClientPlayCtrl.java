package lx.game.net;

public class ClientPlayCtrl {//控制结构	
    public byte clientID;
    public boolean kLEFT;//左
    public boolean kRIGHT;//右
    public boolean kUP;//上
    public boolean kDOWN;//下
    public boolean kvkj;//攻击
    public boolean kvkjTmp;//攻击缓存
    public boolean kvkd;//跳跃			
    public boolean k2m;		//第三个功能 声音
    public boolean[] sk = new boolean[12];
    public boolean kok;	//确定
    public boolean isMove;	//是否移动
    public int moveArc;	//移动角度
    public byte k2mw;//特殊攻击编号 (攻击类数据)
}
