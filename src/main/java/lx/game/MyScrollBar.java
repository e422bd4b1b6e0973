/*
 * Draws a vertical scrollbar: a track line of the given height, and a lineSize-long thumb placed
 * at index as a percentage of moveSize.
 */
package lx.game;

import lx.game.core.GraphicsJava;

public class MyScrollBar {
	
	public int x,y,height,lineSize = 10,moveSize=1;
	
	public MyScrollBar(){
		
	}
	
	public MyScrollBar(int dx,int dy,int dh,int maxSize){
		x = dx;
		y = dy;
		height = dh;
		// A zero or negative size becomes 1, so Draw never divides by zero.
		moveSize = maxSize<=0?1:maxSize;
	}

	public final void Draw(GraphicsJava g,int index){
		g.SetColor(0x84d8c);
		g.DrawLine(x, y, x, y+height);
		int dr = index*100/moveSize;
		int dry = Win.GetNumCent(height-lineSize, dr);
		g.SetColor(0x29aaff);
		g.DrawLine(x, y+dry, x, y+dry+lineSize);
	}
}
