package lx.game;

import java.util.ArrayList;

public class GameTList {
	String name;
	ArrayList list;
	int type;
	int shownum;
	public GameTList(ArrayList listA,int type2,int type3){
		list=listA;
		type=type2;
		shownum=type3;
	}
}
