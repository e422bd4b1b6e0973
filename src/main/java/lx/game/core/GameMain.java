package lx.game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.zenvalio.main.GameMainAndroid;
import com.mygdx.game.MyGdxGame;

import java.io.InputStream;

import lx.game.Animation;
import lx.game.Win;

/**
 * 游戏主类
 */
public class GameMain {
	// 资源读取方式 0PC,1手机
	public static int loadtype = GameMain.LOAD_MOBILE;
	public static final int LOAD_PC = 0, LOAD_MOBILE = 1;
	// 运行设备平台
	public static int runDevice = GameMain.DEV_ANDROID;
	public static final int DEV_J2ME = 0, DEV_ANDROID = 1;
	// 帧频
	public static int Game_FPS = 18;
	// 游戏的画面宽高
	public static int GameWidth = (int) MyGdxGame.gameWidth;
	public static int GameHeight = (int) MyGdxGame.gameHeight;
	public static final int K_DOWN = 0, K_UP = 1;
	public static final int P_DOWN = 0, P_UP = 1, P_DES = 2;
	public static final int TRANS_NONE = 0, TRANS_MIRROR_ROT180 = 1,
			TRANS_MIRROR = 2, TRANS_ROT180 = 3, TRANS_MIRROR_ROT270 = 4,
			TRANS_ROT90 = 5, TRANS_ROT270 = 6, TRANS_MIRROR_ROT90 = 7;
	public static int gx, gy, gw, gh, gtmp;
	public static float m_fScaleWidth, m_fScaleHeight;
	public static int tix, tiy;
	public static String tttss;
	public static int ttttt;
	public static boolean testGame;
	// 字体
	public static int fontSize = 20;
	public static String txt1 = "", txt2 = "", txt3 = "", txt4 = "ttt1",
			txt5 = "send";

	private Animation animA, animB, animC;
	private Image img, buffimg, aimg, aimg2;
	private boolean isdraw;
	public static GameMain ins;
	public boolean mouseDOff;
	private int oldUpNum, upNum;
	/* 资源路径 */
	public static String U3D_RES = "Assets/Resources/";
	public static String U3D_RES_PC = "Assets/ResPC/";
	public static String U3D_LOG = "Assets/Glog.txt";

	// 可视屏幕宽高，一般用于调试
	public static float viewWidth, viewHeight;

	// 第一点击画面x,y
	public int mouseDX = -1;
	public int mouseDY = -1;

	public static int mouseX, mouseY;

	public int gametime;

	private int drawcount;

	/**
	 * 程序入口
	 */
	private void Start() {
		ins = this;
		setPlatform();
	}

	/**
	 * 平台设置，可在此控制资源读取位置
	 */
	public final void setPlatform() {
		loadtype = LOAD_PC;
		dy("platform:编辑器");
	}

	/**
	 * 是否在编辑其中或PC运行
	 * 
	 * @return true：是 false：不是
	 */
	public static boolean isPC() {
		return true;
	}

	/**
	 * 调试显示
	 * 
	 * @param o
	 */
	public static void dy(Object o) {
	}

	/**
	 * 游戏内画面的绘制
	 */
	public final void DrawGame() {

	}

	/**
	 * 游戏画面绘制
	 */
	public final void Draw() {
	}

	/**
	 * 设置画布剪切域
	 * 
	 * @param x
	 *            剪切域对坐标
	 * @param y
	 *            剪切域对坐标
	 * @param w
	 *            剪切域宽
	 * @param h
	 *            剪切域高
	 */
	public static void setClip(int x, int y, int w, int h) {
	}

	/**
	 * 清除剪切域
	 */
	public static void endClip() {
	}

	/**
	 * 输入控制
	 */
	public final void GameInput() {
		if (loadtype == LOAD_MOBILE) {
			InputDevice();
		} else {
			InputPC();
		}
		InputKey();
	}

	public final void InputDevice() {

	}

	/**
	 * 电脑的输入处理
	 */
	public final void InputPC() {
	}

	public final void InputKey() {
	}

	public final void exitGameMsg() {

	}

	public final void exitGame() {
		dy("退出游戏");
	}

	/**
	 * 手机截屏
	 */
	public final void ScreenShot() {
	}

	/**
	 * 游戏暂停
	 * 
	 * @return 是否可继续操作
	 */
	public boolean Pause() {

		return true;

	}

	/**
	 * 游戏继续
	 * 
	 * @return 是否可继续操作
	 */
	public boolean Resume() {
		return true;
	}

	private void OnDisable() {
	}

	/**
	 * 键盘方向按键处理
	 * 
	 * @param keyCode
	 *            键值
	 * @param type
	 *            0为按下，1为放起
	 */
	public final void keyPresseds(int keyCode, int type) {
	}

	private void OnGUI() {
	}

	/**
	 * 设置测试使模式数据，只可用于编辑中
	 */
	public final void setTest() {
		testGame = !testGame;
		if (testGame) {
			txt1 = Win.printScriptTxt;
		}
	}

	// 测试
	public final void DrawTestUI() {

	}

	/**
	 * 发短信
	 * 
	 * @param sid
	 *            短信接收号
	 */
	public final void sendSMS(String sid) {
	}

	public final void messgae(String str) {
	}

	/**
	 * 调用android功能，限技术人员使用
	 * 
	 * @param methodName
	 *            方法名
	 * @param value
	 *            方法中参数
	 * @return android返回值
	 */
	public static Object android_function(String methodName, Object[] value) {
		return false;
	}

	/**
	 * 释放无用内存
	 */
	public static void gc() {

	}

	/**
	 * 绘制字符串
	 * 
	 * @param str
	 *            字符串内容
	 * @param x
	 *            对坐标
	 * @param y
	 *            对坐标
	 */
	public static void DrawString(String str, int x, int y) {
	}

	/**
	 * 绘制字符串
	 * 
	 * @param str
	 *            字符串内容
	 * @param x
	 *            对坐标
	 * @param y
	 *            对坐标
	 * @param fsize
	 *            字符大小
	 */
	public static void DrawString(String str, int x, int y, int fsize, int alp) {
	}

	/**
	 * 绘制字符串
	 * 
	 * @param str
	 *            字符串内容
	 * @param x
	 *            对坐标
	 * @param y
	 *            对坐标
	 * @param fsize
	 *            字符大小
	 */
	public static void DrawString(String str, int x, int y, int fsize) {

	}

	/**
	 * 使用xy绘线
	 * 
	 * @param x1
	 *            对坐标
	 * @param y1
	 *            对坐标
	 * @param x2
	 *            对坐标
	 * @param y2
	 *            对坐标
	 */
	public static void DrawLine(float x1, float y1, float x2, float y2) {
	}

	public static int testRx, testRy, testRw, testRh;

	/**
	 * 绘制width和height矩形
	 * 
	 * @param x
	 *            本地坐标
	 * @param y
	 *            本地坐标
	 * @param w
	 *            本地宽
	 * @param h
	 *            本地高
	 */
	public static void DrawRects(int x, int y, int w, int h) {
		testRx = x;
		testRy = y;
		testRw = w;
		testRh = h;
	}

	/**
	 * 绘制矩形
	 * 
	 * @param x
	 *            画面坐标x
	 * @param y
	 *            画面坐标y
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 */
	public static void DrawRect(int x, int y, int w, int h) {
	}

	/**
	 * 得到游戏资源路径
	 * 
	 * @return 路径值
	 */
	public static String getResPath() {
		return loadtype == LOAD_MOBILE ? U3D_RES : U3D_RES_PC;
	}

	/**
	 * 加载资源文件
	 * 
	 * @param file
	 *            加载的文件名
	 * @return 转成IO型
	 */
	public static InputStream loadRes(String file) {
		return GameMainAndroid.loadRes(file);
	}

	/**
	 * 加载图片
	 * 
	 * @param fileName
	 *            名称
	 * @return 内部图片
	 */
	public static Image LoadImage(String fileName) {
		return GameMainAndroid.LoadImage(fileName);
	}

	/**
	 * 加载声音
	 * 
	 * @param name
	 *            名称
	 * @return 声音
	 */
	public final Object loadAudio(String name) {
		return null;
	}

	/**
	 * 得到u3d的图片名称， u3d仅可用图片名称读取，其余名称读不出
	 * 
	 * @param str
	 *            文件名，格式名
	 * @return 格式化后的图片名称
	 */
	public static String getU3DPicName(String str) {
		int pc = str.lastIndexOf("/");
		int po = str.lastIndexOf(".");
		pc = pc == -1 ? 0 : pc + 1;
		po = po == -1 ? str.length() : po;
		return str.substring(pc, po);
	}

	/**
	 * 把byte转成字符
	 * 
	 * @param tb
	 * @return
	 */
	public static String byteToString(byte[] tb) {
		String ts = null;
		try {
			ts = new String(tb, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ts;
	}

	public final void testRun() {
		Start();
	}

	/**
	 * 调试保存方式
	 * 
	 * @param tb
	 *            内容
	 * @param fileName
	 *            保存的文件名
	 */
	public static void save(byte[] tb, String fileName) {
		FileHandle file = Gdx.files.local(fileName);
		file.writeBytes(tb, false);
	}

}
