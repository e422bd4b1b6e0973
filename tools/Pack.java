/*
 * Turns readable text sources into the binary files the game loads, walking a resource tree and
 * writing each output beside its source. lines reads a file, drops blank and "#" lines, and
 * inlines every include. act collects images, modules, frames with their parts and menu items, and
 * actions, then writes them in one fixed order after the "LXA5" tag. Frame names are resolved only
 * after every line is read. dat writes a header of column counts and widths, then every number
 * cell at its width, then all string cells as one ';' separated block.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * 把可读的文本源转成游戏读的二进制文件: x.act.txt -> x.act (界面/动画, ActData), x.dat.txt -> x.dat (FinalData).
 * 用法: java tools/Pack.java src/main/resources
 *
 * .act.txt (一行一条, # 开头为注释):
 *   img 文件名                     图片 (按出现顺序编号 0,1,...)
 *   rect x y w h [图]              模块
 *   rects n w h [图]               n 个 w*h 模块, 都在 (0,0)
 *   frame [@名] [bx by bw bh ax ay aw ah]  新帧 (身体框, 攻击框); @名 给帧起名, 动作里可用名字代替帧号
 *   part 模块 x y [翻转 sw sh 角度 透明 颜色 锚x 锚y]   帧上的模块
 *   item 类型 x y w h 名字 参数...   菜单项 (MenuItem); 名字 "_" 为空, 参数是行的其余部分
 *   action [=n] 帧 帧 ...          动作 (=n: 放在第 n 个动作, 中间空缺的动作显示帧 0)
 *   actions n                      n 个动作, 动作 i 显示帧 i % 帧数
 *   include 文件                   插入同目录下另一个文本文件的各行 (共用的图片与模块)
 *
 * .dat.txt:
 *   ints 宽 宽 ...                 数字列的字节宽 (1, 2 或 4)
 *   strs n                         字符串列数 (0..4)
 *   其余每行一条记录: 数字列, 然后字符串列, 用 TAB 分隔
 */
public class Pack {
	public static void main(String[] args) throws IOException {
		try (Stream<Path> s = Files.walk(Paths.get(args.length > 0 ? args[0] : "src/main/resources"))) {
			for (Path p : (Iterable<Path>) s::iterator) {
				String n = p.toString();
				if (n.endsWith(".act.txt")) {
					// Dropping the last four characters turns "ui/x.act.txt" into "ui/x.act",
					// which overwrites any earlier output.
					Files.write(Paths.get(n.substring(0, n.length() - 4)), act(lines(p)));
				} else if (n.endsWith(".dat.txt")) {
					Files.write(Paths.get(n.substring(0, n.length() - 4)), dat(lines(p)));
				}
			}
		}
	}

	/**
	 * An include line is replaced by the lines of the named file in the same folder, which are
	 * read by the same rules, so nested includes work too.
	 */
	static List<String> lines(Path p) throws IOException {
		List<String> out = new ArrayList<>();
		for (String l : Files.readAllLines(p, StandardCharsets.UTF_8)) {
			if (l.trim().startsWith("include ")) {
				out.addAll(lines(p.resolveSibling(l.trim().substring(8).trim())));
			} else if (!l.trim().isEmpty() && !l.trim().startsWith("#")) {
				out.add(l);
			}
		}
		return out;
	}

	/**
	 * Integer.decode also accepts forms such as "0x1F" or "-5", and any token past the end of the
	 * line takes def; "rect 1 2 3 4" gives {1, 2, 3, 4, 0}.
	 */
	static int[] ints(String[] t, int from, int n, int def) {
		int[] v = new int[n];
		for (int i = 0; i < n; i++) {
			v[i] = from + i < t.length ? Integer.decode(t[from + i]) : def;
		}
		return v;
	}

	static byte[] act(List<String> lines) throws IOException {
		List<String> img = new ArrayList<>();
		List<int[]> rect = new ArrayList<>();
		List<int[]> body = new ArrayList<>();
		List<List<int[]>> parts = new ArrayList<>();
		List<List<String[]>> items = new ArrayList<>();
		List<int[]> act = new ArrayList<>();
		java.util.Map<String, Integer> names = new java.util.HashMap<>();
		List<String[]> acts = new ArrayList<>();
		int actions = -1;
		for (String l : lines) {
			String[] t = l.trim().split("\\s+");
			switch (t[0]) {
			case "img":
				img.add(t[1]);
				break;
			case "rect":
				rect.add(ints(t, 1, 5, 0));
				break;
			case "rects":
				for (int i = 0, n = Integer.parseInt(t[1]); i < n; i++) {
					rect.add(new int[] { 0, 0, Integer.parseInt(t[2]), Integer.parseInt(t[3]), t.length > 4 ? Integer.parseInt(t[4]) : 0 });
				}
				break;
			case "frame":
				// A frame name maps to the index this frame is about to get; dropping the name
				// token keeps the box values at the same offsets.
				if (t.length > 1 && t[1].startsWith("@")) {
					if (names.put(t[1], body.size()) != null) {
						throw new IOException("帧名重复: " + t[1]);
					}
					t = java.util.Arrays.copyOfRange(t, 1, t.length);
				}
				body.add(ints(t, 1, 8, 0));
				parts.add(new ArrayList<>());
				items.add(new ArrayList<>());
				break;
			case "part": {
				int[] v = ints(t, 1, 11, 0);
				// A part line that stops before its eighth value gets 100 there instead of 0,
				// while the later values still default to 0.
				if (t.length <= 8) {
					v[7] = 100;
				}
				// A part or item line before the first frame makes get(-1) throw an
				// IndexOutOfBoundsException.
				parts.get(parts.size() - 1).add(v);
				break;
			}
			case "item": {
				// The limit of 8 keeps everything after the name as one argument string, spaces
				// included.
				String[] v = l.trim().split("\\s+", 8);
				items.get(items.size() - 1).add(new String[] { v[1], v[2], v[3], v[4], v[5], v[6].equals("_") ? "" : v[6], v.length > 7 ? v[7] : "" });
				break;
			}
			case "action":
				// Actions are only stored here so that frame names defined further down still
				// resolve.
				acts.add(t);
				break;
			case "actions":
				actions = Integer.parseInt(t[1]);
				break;
			default:
				throw new IOException("未知行: " + l);
			}
		}
		for (String[] t : acts) {
			int from = 1, at = act.size();
			if (t[1].startsWith("=")) {
				at = Integer.parseInt(t[1].substring(1));
				from = 2;
			}
			int[] f = new int[t.length - from];
			for (int i = 0; i < f.length; i++) {
				String v = t[from + i];
				if (v.startsWith("@") && !names.containsKey(v)) {
					throw new IOException("未知帧名: " + v);
				}
				f[i] = v.startsWith("@") ? names.get(v) : Integer.parseInt(v);
			}
			// Slots skipped by "=n" are filled with frame 0; "action =3 @a" on an empty list gives
			// {0}, {0}, {0}, then the named frame.
			while (act.size() <= at) {
				act.add(new int[] { 0 });
			}
			act.set(at, f);
		}
		// These come after the explicit actions; with 3 frames, "actions 5" adds frames 0, 1, 2,
		// 0, 1, and the max keeps an empty frame list from dividing by zero.
		for (int i = 0; i < actions; i++) {
			act.add(new int[] { i % Math.max(1, body.size()) });
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bos);
		// The tag is four ASCII bytes, followed by an empty UTF string.
		o.writeBytes("LXA5");
		o.writeUTF("");
		o.writeShort(img.size());
		for (String s : img) {
			o.writeUTF(s);
		}
		o.writeShort(rect.size());
		for (int[] r : rect) {
			o.writeShort(r[0]);
			o.writeShort(r[1]);
			o.writeShort(r[2]);
			o.writeShort(r[3]);
			// Each module ends with its image index written as a single byte.
			o.writeByte(r[4]);
		}
		o.writeShort(body.size());
		for (int f = 0; f < body.size(); f++) {
			o.writeShort(0);
			o.writeShort(parts.get(f).size());
			for (int v : body.get(f)) {
				o.writeShort(v);
			}
			for (int[] p : parts.get(f)) {
				for (int i = 0; i < 7; i++) {
					o.writeShort(p[i]);
				}
				// Values 0 to 6 are shorts, the eighth is one byte, the color is a full int, and
				// the two anchor values are shorts.
				o.writeByte(p[7]);
				o.writeInt(p[8]);
				o.writeShort(p[9]);
				o.writeShort(p[10]);
			}
			o.writeShort(0);
		}
		o.writeShort(act.size());
		for (int[] a : act) {
			o.writeShort(a.length);
			for (int v : a) {
				o.writeShort(v);
			}
		}
		// The item lists follow all actions, one list per frame in frame order.
		for (List<String[]> list : items) {
			o.writeShort(list.size());
			for (String[] m : list) {
				o.writeUTF(m[5]);
				o.writeUTF(m[6]);
				// The type and the x, y, w, h values come first, followed by the fixed values 1,
				// 0, 0, 0.
				o.writeShort(Integer.parseInt(m[0]));
				for (int i = 1; i < 5; i++) {
					o.writeShort(Integer.parseInt(m[i]));
				}
				o.writeShort(1);
				o.writeShort(0);
				o.writeShort(0);
				o.writeShort(0);
			}
		}
		return bos.toByteArray();
	}

	static byte[] dat(List<String> lines) throws IOException {
		int[] w = new int[0];
		int strs = 0;
		List<String[]> rows = new ArrayList<>();
		for (String l : lines) {
			// Lines are matched by their start, so both header lines can appear anywhere among the
			// rows.
			if (l.startsWith("ints")) {
				String[] t = l.trim().split("\\s+");
				w = ints(t, 1, t.length - 1, 0);
			} else if (l.startsWith("strs")) {
				strs = Integer.parseInt(l.trim().split("\\s+")[1]);
			} else {
				// The -1 limit keeps trailing empty cells, so missing strings at the end of a row
				// stay in place.
				rows.add(l.split("\t", -1));
			}
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bos);
		// The header holds the total column count, the row count, the number of int columns, and
		// one byte width for each of them.
		o.writeShort(w.length + strs);
		o.writeShort(rows.size());
		o.writeByte(w.length);
		for (int v : w) {
			o.writeByte(v);
		}
		List<String> cells = new ArrayList<>();
		for (String[] r : rows) {
			for (int i = 0; i < w.length; i++) {
				int v = Integer.parseInt(r[i].trim());
				// A width of 1 or 2 writes that many bytes, and any other width writes four.
				if (w[i] == 1) {
					o.writeByte(v);
				} else if (w[i] == 2) {
					o.writeShort(v);
				} else {
					o.writeInt(v);
				}
			}
			for (int i = 0; i < strs; i++) {
				// String cells missing from a short row are stored as empty strings, so every row
				// adds exactly strs cells.
				cells.add(w.length + i < r.length ? r[w.length + i] : "");
			}
		}
		o.writeShort(0);
		// All string cells are joined row by row; two rows with strs 2 give "a;b;c;d".
		o.write(String.join(";", cells).getBytes(StandardCharsets.UTF_8));
		return bos.toByteArray();
	}
}
