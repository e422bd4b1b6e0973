package lx.game;

import lx.game.core.GraphicsJava;

public class ArenaSave {
	public String idx1 = "";
	public String idx2 = "";
	public String win = "";
	public String time = "";
	public String name1 = "";
	public String name2 = "";
	public String oder1 = "";
	public String oder2 = "";
	public String okTxt = "";
	public int color = 0xffffffff;

	public final void draw(GraphicsJava g, float x, float y, int oder) {
		String timeText = time;

		// Arena passes 1 only for the most recent report, which gets the latest-report tag
		// appended to its time.
		if (oder == 1) {
			timeText += "  最新战报";
		}

		g.SetColor(color);
		g.DrawString(timeText, x, y - 12, 12);
		g.DrawString(okTxt, x, y, 14);

	}
}
