/*
 * Loads every icon image once into a global list that is searched by name. Icons with the "user"
 * prefix also go into a second list. getArmIcon finds entries only after initArmIcon has run, and
 * running initArmIcon again adds duplicate entries. DrawIcon scales a whole icon image into a
 * square.
 */
package lx.game;

import java.util.ArrayList;

import lx.game.core.GraphicsJava;
import lx.game.core.Image;

public class ArmIcon {
	public String name;
	public Image img;
	public static ArrayList<ArmIcon> iconList = new ArrayList<ArmIcon>();
	public static ArrayList<ArmIcon> userIconList = new ArrayList<ArmIcon>();

	public static void initArmIcon() {
		// imageCounts and baseNames are parallel arrays of 20 entries each; the count at a
		// position is how many numbered images that prefix has.
		int[] imageCounts = new int[] { 20, 20, 20, 20, 20, 20, 20, 1, 1, 1, 10, 10, 10, 10, 4, 13, 6, 4, 4, 5 };
		String[] baseNames = new String[] { "zb_jiezhi_", "zb_shangyi_", "zb_tou_", "zb_wuqi_", "zb_xianglian_",
				"zb_xiezi_", "fabao", "huobi1_", "huobi2_", "huobi3_", "skill1_", "skill2_", "skill3_", "skill4_",
				"exp", "user", "bb_box0", "hero1", "hero2", "baoxiang" };
		String[] singleNames = new String[] { "saodangquan", "jingyan", "tilidan" };

		// 把每个前缀的编号图标全部加载到 iconList
		for (int i = 0; i < imageCounts.length; i++) {
			int imageCount = imageCounts[i];
			String name = baseNames[i];
			for (int j = 0; j < imageCount; j++) {
				// Numbering starts at 1. For example, prefix "exp" with count 4 yields exp1
				// through exp4, loaded from icon/exp1.png to icon/exp4.png.
				String imgName = name + (j + 1);
				String loadName = "icon/" + imgName + ".png";
				Image img = Win.LoadImage(loadName);
				ArmIcon ai = new ArmIcon();
				ai.name = imgName;
				ai.img = img;
				iconList.add(ai);
				// The 13 user icons are the same objects in both lists, not copies.
				if ("user".equals(name)) {
					userIconList.add(ai);
				}
			}
		}

		// These names are loaded once each, with no numeric suffix.
		for (int i = 0; i < singleNames.length; i++) {
			String imgName = singleNames[i];
			String loadName = "icon/" + imgName + ".png";
			Image img = Win.LoadImage(loadName);
			ArmIcon ai = new ArmIcon();
			ai.name = imgName;
			ai.img = img;
			iconList.add(ai);
		}

	}

	/**
	 * Linear scan that returns the first match, or null when the name is absent.
	 */
	public static ArmIcon getArmIcon(String name) {
		for (int i = 0; i < iconList.size(); i++) {
			ArmIcon ai = iconList.get(i);
			if (ai.name.equals(name)) {
				return ai;
			}
		}
		return null;
	}

	public static void DrawUserIcon(GraphicsJava g, float x, float y) {

	}

	/**
	 * A null icon draws nothing. Otherwise the full source image is stretched to size by size at
	 * x, y.
	 */
	public static void DrawIcon(GraphicsJava g, ArmIcon ai, float x, float y, int size) {
		if (ai != null) {
			float iw = ai.img.GetWidth();
			float ih = ai.img.GetHeight();
			int color = 0;
			g.DrawRegion(ai.img, 0, 0, iw, ih, x, y, size, size, GraphicsJava.TRANS_NONE, 0, 100, color, 0, 0);
		}
	}

}
