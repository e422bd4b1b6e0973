package lx.game;

import java.util.ArrayList;

import lx.game.core.GraphicsJava;

/**
 * Keeps a list of short floating texts. Each call to Draw draws them and moves them upward, and
 * drops each one when its frame count runs out.
 */
public class MinMessage {
	public static ArrayList	messageMinList	= new ArrayList();
	public static int	x,						y;
	public static void Draw(GraphicsJava g)
	{
		MinMsg mm;
		for (int i = 0; i < messageMinList.size(); i++)
		{
			mm = (MinMsg) messageMinList.get(i);
			g.SetColor(mm.color);
			g.DrawString(mm.txt, Win.map.x + mm.x, Win.map.y + mm.y+mm.fy);
			g.SetColor(0xffffffff);
			// fy falls by speed and speed drops by 1 each frame down to 1, so the text eases
			// upward and stops at -60.
			mm.fy-=mm.speed;
			if(mm.speed>1)mm.speed--;
			if(mm.fy<=-60)mm.fy=-60;
			mm.time--;
			// The index is decremented so the element shifted into slot i is not skipped.
			if (mm.time <= 0) MinMessage.messageMinList.remove(i--);
		}
	}
	
	
	
	public static void AddMessage(String txt, int color, int tim, int x, int y)
	{
		MinMsg mm = new MinMsg(txt, tim, color, x, y);
		MinMessage.messageMinList.add(mm);
	}
	public static void AddMessage(String txt, int color)
	{
		
		MinMsg mm = new MinMsg(txt, 60, color);
		MinMessage.messageMinList.add(mm);
	}
	public static void AddMessage(String txt)
	{
		// Defaults to 60 frames in yellow above the role.
		AddMessage(txt, 0xfdfa1c);
	}
}
