package lx.game;

import java.util.HashMap;
import java.util.Map;

import lx.game.core.GameNewSound;

/**
 * 音效表. 脚本用 AddSound 登记, 之后 GameNewSound.InitSound() 按表加载 "music"+picName.
 * 表里总有一条静音项(SILENT, 不对应文件): GameNewSound 的数组长度等于表长并直接用下标取,
 * 表空时任何下标都会越界. 没登记的名字都返回静音项的下标, 那一格的声音为空(加载失败), 什么也不放.
 */
public class Sound {
	/** 静音项的名字 */
	static final String SILENT = "";

	public static Map<String, Sound> soundList = new HashMap<String, Sound>();
	public String picName, useName;
	public int id = -1, type, maxL = 100, maxR = 100;

	static {
		AddSound(SILENT, "", 0);
	}

	/**
	 * 登记音效
	 * @param useName 使用名, 如 "按钮"
	 * @param picName 文件名, 以 "/" 开头, 从 "music"+picName 读取
	 * @param type 0 音效(Sound), 其它 循环音乐(Music)
	 */
	public static void AddSound(String useName, String picName, int type) {
		Sound s = new Sound();
		s.useName = useName;
		s.picName = picName;
		s.type = type;
		soundList.put(useName, s);
	}

	/** GameNewSound 数组里的下标; 没登记或还没加载的返回静音项 */
	public static int GetSoundID(String useName) {
		Sound s = useName == null ? null : soundList.get(useName);
		if (s == null || !isLoaded(s)) {
			s = soundList.get(SILENT);
		}
		return s != null && isLoaded(s) ? s.id : 0;
	}

	private static boolean isLoaded(Sound s) {
		return GameNewSound.mtype != null && s.id >= 0 && s.id < GameNewSound.mtype.length;
	}

	public static void PlaySound(String name) {
		GameNewSound.PlaySound(name);
	}

	/** 攻击音效: 有攻击效果音效用它, 否则用默认音效 */
	public static void PlaySound(Attack atk) {
		if (atk == null) {
			return;
		}
		String name = atk.soundUseName;
		if (name == null || name.length() == 0) {
			name = atk.soundDefName;
		}
		if (name != null && name.length() > 0) {
			PlaySound(name);
		}
	}
}
