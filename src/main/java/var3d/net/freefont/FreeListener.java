/*
 * Supplies rendered glyph pixmaps for a font name and paint settings.
 */
package var3d.net.freefont;

import com.badlogic.gdx.graphics.Pixmap;

public interface FreeListener {
	public Pixmap getFontPixmap(String fontName, FreePaint paint);
}
