package lx.game;

public class Script {
	public int size() { return 0; }
	public String[] get(int i) { return null; }
	public int getCommandID(int i) { return 0; }
}
