package lx.game;

import java.util.ArrayList;

public class TouchSave {
	public int isCtrl;
	public byte ctrlID;
	public short px, py;
	public byte ptype, pid;
	public int time;
	public boolean isOver;
	public ArrayList<TouchSave> listCmd = new ArrayList<TouchSave>();
	public boolean isSavePlay;
	public int timeCPP;
	public void initTouch(TouchGameController tgc) { }
	public void run() { }
	public void addGameCmd(short px, short py, byte ptype, byte pid) { }
}
