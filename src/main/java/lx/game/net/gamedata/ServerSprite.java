package lx.game.net.gamedata;

import lx.game.Pic;
import lx.game.Plays;

public class ServerSprite {
	// 服务器 客户端数据
	public static final byte TP_SPRITE = 0;
	public static final byte TP_PRATICLE = 1;

	// 数据
	public int mid;// 角色ID
	public float x;// x坐标
	public float y;// y坐标
	public float mapx;// 地图x坐标
	public float mapy;// 地图y坐标
	public short fy;//  飞行高度
	public int hp;// 当前血量
	public byte dir_lr;// 左右方向
	public int hash; //哈希
	public int warHpMax; // 最大生命值

	public float speed;// 移动速度
	public byte tp;// 类型 (TP_SPRITE / TP_PRATICLE)
	public Short npcid; // 是否是特殊ID
	public byte ctrlType;//  角色控制类型(敌人 友军)
	public int npcType;// 特殊精灵类型

	public float frameRotY;// Y竖轴旋转
	public float frameRot;// X横轴旋转
	public int frameColor;// 精灵颜色
	public int frameAlp;// 精灵透明度

	public int isShadow2Num;// 影子数量
	public boolean isShadow2;// 是否是影子

	public float playTime;// 当前播放时间
	public float playStartPoint;// 当前播放起始点
	public float playTimeMax;// 播放结束时间
	public short DrawID;//  动作id
	public String aniName;//  动画名称

	//客户端数据

	public byte exid = -1;// 扩展ID (无则为-1)

	public ServerSprite() {
	}

	public ServerSprite(Plays spr) {// 从精灵复制坐标
		x = spr.x;
		y = spr.y;
	}

	// 获取精灵返回精灵客户端Plays
	public Plays getServerSprite() {
		Plays p = new Plays();

		p.InitAni(aniName, Pic.TYPE_TMP);

		p.tp = tp;
		p.x = x;
		p.y = y;
		p.mapx = mapx;
		p.mapy = mapy;
		p.fy = fy;
		p.dir_lr = dir_lr;
		p.SetAction(DrawID);

		p.playTime = playTime;

		p.warSx.setHp(hp);
		p.warSx.hpMax = warHpMax;

		p.npcType = npcType;
		p.ctrlType = ctrlType;

		p.frameRotY = frameRotY;
		p.frameRot = frameRot;
		p.frameColor = frameColor;
		p.frameAlp = frameAlp;

		p.warSx.speed = speed;

		p.isShadow2 = isShadow2;
		p.isShadow2Num = isShadow2Num;
		p.hash = hash;
		return p;
	}

	public String getAniName() {
		String picName = "";
		return "/" + picName + ".act";
	}
}
