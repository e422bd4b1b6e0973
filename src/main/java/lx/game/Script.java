package lx.game;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 编译后的 .ms 脚本: 命令列表, 由 Win 的解释器运行 (Win.NpcScriptRun).
 *
 * 文本格式 (UTF-8, 一行一条命令):
 * <pre>
 *   # 注释             整行注释; 空行忽略; 行尾 "//..." 也是注释
 *   &#64;N                 状态块: 精灵的 spriteState == N 时从这里开始运行,
 *                      到下一个 &#64; 或文件末尾结束 (块结束后 scriptState = Script_WAIT)
 *   code,p1,p2,...     命令: 元素0为数字命令码, 其后为参数, 逗号分隔;
 *                      含逗号或 // 的参数用双引号括起: "M100,Z10"
 * </pre>
 * 文件开头没有 &#64; 时, 开头的命令属于状态 0.
 *
 * 流程命令 (解释器自己处理, 其余命令码见 Win.RunCommand):
 * <pre>
 *   1,条件       IF     条件不成立时跳到对应 ELSE 之后, 没有 ELSE 则跳到 END 之后
 *   2            ELSE
 *   3            END    结束 IF 或 WHILE; WHILE 的 END 跳回 WHILE 重新判断
 *   4,条件       WHILE  条件不成立时跳到对应 END 之后
 *   5,帧数       WAIT   等待若干帧 (scriptWait)
 *   6            RETURN 结束当前状态块
 * </pre>
 * IF/WHILE 与 END 不配对的文件不能加载 (IllegalArgumentException).
 *
 * 条件: 表达式 比较符 表达式, 比较符为 == != &gt;= &lt;= &gt; &lt; (Win.GetOpIndex);
 * 多个条件用 &amp;&amp; (都成立) 或 || (之一成立) 连接.
 * 表达式 (Win.GetIntParam): 整数; $名 = Win.GetValue(名); %名 = Win.GetState(名);
 * &#64;名 = 运行脚本的精灵自身的值; #名 = 游戏数值 (金钱、元宝等, 见 Win.GetGameValue);
 * 用 + - * / 从左到右组合 (没有括号, 也不分先后), 如 "#gold-100", "&#64;pointID*2+1".
 */
public class Script {
	public static final int CMD_STATE = 0, CMD_IF = 1, CMD_ELSE = 2, CMD_END = 3, CMD_WHILE = 4, CMD_WAIT = 5,
			CMD_RETURN = 6;

	public String name;
	private final ArrayList<String[]> list = new ArrayList<String[]>();
	private final ArrayList<Integer> ids = new ArrayList<Integer>();
	private final HashMap<Integer, Integer> stateStart = new HashMap<Integer, Integer>();
	private int[] jump;

	public Script(String name, String text) {
		this.name = name;
		String[] lines = text.replace("\r", "").split("\n");
		for (int n = 0; n < lines.length; n++) {
			String line = lines[n].trim();
			if (line.length() == 0 || line.startsWith("#") || line.startsWith("//")) {
				continue;
			}
			if (line.charAt(0) == '@') {
				add(new String[] { "0", line.substring(1).trim() }, n);
				continue;
			}
			if (list.isEmpty()) {
				add(new String[] { "0", "0" }, n);
			}
			add(split(line), n);
		}
		if (list.isEmpty()) {
			add(new String[] { "0", "0" }, 0);
		}
		link();
	}

	private void add(String[] cmd, int line) {
		int id;
		try {
			id = Integer.parseInt(cmd[0].trim());
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException(name + ":" + (line + 1) + " 命令码不是数字: " + cmd[0]);
		}
		if (id == CMD_STATE) {
			stateStart.put(Win.ToInt(cmd[1]), list.size());
		}
		list.add(cmd);
		ids.add(id);
	}

	/** 按逗号拆分, 双引号内的逗号保留; 行尾 // 注释去掉 */
	static String[] split(String line) {
		ArrayList<String> out = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		boolean quote = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '"') {
				quote = !quote;
			} else if (!quote && c == ',') {
				out.add(sb.toString().trim());
				sb.setLength(0);
			} else if (!quote && c == '/' && i + 1 < line.length() && line.charAt(i + 1) == '/') {
				break;
			} else {
				sb.append(c);
			}
		}
		out.add(sb.toString().trim());
		return out.toArray(new String[out.size()]);
	}

	/** 计算 IF/ELSE/WHILE/END 的跳转位置 */
	private void link() {
		jump = new int[list.size()];
		ArrayList<Integer> stack = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++) {
			int id = ids.get(i);
			if (id == CMD_STATE && !stack.isEmpty()) {
				break;
			}
			if (id == CMD_IF || id == CMD_WHILE) {
				stack.add(i);
			} else if (id == CMD_ELSE) {
				int open = stack.isEmpty() ? -1 : stack.get(stack.size() - 1);
				if (open < 0 || ids.get(open) != CMD_IF) {
					throw new IllegalArgumentException(name + ": ELSE 没有对应的 IF");
				}
				jump[open] = i;
				stack.set(stack.size() - 1, i);
			} else if (id == CMD_END) {
				if (stack.isEmpty()) {
					throw new IllegalArgumentException(name + ": END 没有对应的 IF/WHILE");
				}
				int open = stack.remove(stack.size() - 1);
				jump[open] = i;
				jump[i] = ids.get(open) == CMD_WHILE ? open : i;
			}
		}
		if (!stack.isEmpty()) {
			throw new IllegalArgumentException(name + ": IF/WHILE 缺少 END");
		}
	}

	public int size() {
		return list.size();
	}

	public String[] get(int i) {
		return list.get(i);
	}

	public int getCommandID(int i) {
		return ids.get(i);
	}

	/** 状态块第一条命令的位置, 没有该状态返回 -1 */
	public int getStart(int state) {
		Integer i = stateStart.get(state);
		return i == null ? -1 : i + 1;
	}

	/** IF/ELSE/WHILE 的配对位置; WHILE 的 END 返回 WHILE 的位置 */
	public int getJump(int i) {
		return jump[i];
	}
}
