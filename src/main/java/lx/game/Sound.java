package lx.game;

import java.util.HashMap;
import java.util.Map;

public class Sound {
	public static Map<String, Sound> soundList = new HashMap<String, Sound>();
	public String picName, useName;
	public int id, type, maxL, maxR;
	public static int GetSoundID(String useName) { return 0; }
	public static void PlaySound(String name) { }
	public static void PlaySound(Attack atk) { }
}
