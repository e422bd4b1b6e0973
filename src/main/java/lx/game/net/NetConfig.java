package lx.game.net;

public interface NetConfig {

	public int BUFSIZE_C = 1000;
	public int BUFSIZE_S = 20*1024;
	public int OUTTIME = 3000;//设置 无动作感应
	public static int GCTIME = 2500;// 游戏逻辑步长

	public int[] PROT = { 14322, 14324, 14326, 14328, 14330, 14332, 14334,
			14336 };

	public byte SERVER_CLIENT_PROT1 = 0;//TCP操作

	public byte SERVER_CLIENT_PROT2 = 1;//客户端 设置 角色 私人数据

	public byte SERVER_CLIENT_PROT3 = 2;//获取游戏中的角色私人信息

	public byte SERVER_CLIENT_PROT4 = 3;//发送 UDP 数据 (UDP 才能发 不用打包)

	public byte SERVER_CLIENT_PROT5 = 4;//发送陷阱

}
