package lx.game;

/**
 * Holds the text, position, colour and lifetime of one floating message. The two-argument style
 * constructor centres the message above the role.
 */
public class MinMsg
 {
	public String	txt;
	public float	x,						y;
	public int	time					= 40;
	public int	speed					= 10;
	public int		color, fy;
	public static int fontW=16;

	public MinMsg()
	{}

	public MinMsg(String txt, int time, int color)
	{
		float x = 0, y = 0;
		if(Win.role!=null)
		{
			// Text width is estimated as 16 per character, so "abc" gives 48 and x = mapx-24, with
			// the text 120 above the role. Without a role it sits at 0,0.
			int len=txt.length()*fontW;
			x = Win.role.mapx - len/2;
			y =Win.role.mapy - 120;
		}
		setMsg(txt,time,color,x,y);
	}

	public MinMsg(String txt, int time, int x, int y)
	{
		setMsg(txt,time,0xffffffff,x,y);
	}

	public MinMsg(String txt, int time, int color, int x, int y)
	{
		setMsg(txt,time,color,x,y);
	}
	public final void setMsg(String txt, int time, int color, float x, float y){
		this.txt = txt;
		this.time = time;
		this.color = color;
		this.x = x; 
		this.y = y;
	}
}
