/*
 * Renders the printable ASCII range once into a grid texture and records each character's width,
 * so text can be measured from widths and drawn from cells.
 */
package app.cardgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.lambtongames.game.AssetLoader;
import com.lambtongames.game.Texture;

/**
 * Printable ASCII (32 to 126) in a texture, 16 cells a row, each character drawn 1 px from its
 * cell's left with its own width. Build it on the GL thread.
 */
public final class FontAtlas {
	public static final int COLUMNS = 16;
	public final Texture texture;
	public final int cellWidth, cellHeight;
	/** Width of each character from 32, px. */
	public final float[] widths = new float[95];

	public FontAtlas(final AssetLoader assets, final float textSize) {
		final Paint paint = LabelButton.paint(textSize);
		float widest = 1f;
		for (int i = 0; i < 95; i++) {
			widths[i] = paint.measureText(String.valueOf((char) (i + 32)));
			widest = Math.max(widest, widths[i]);
		}
		// Cells are 2 px wider than the widest character, for the 1 px margin; widest starts at 1,
		// so a cell is at least 3 px wide.
		cellWidth = (int) Math.ceil(widest) + 2;
		cellHeight = (int) Math.ceil(textSize * 1.25f);
		// 95 characters at 16 to a row need 6 rows; a size of 32 gives 40 px cells and 240 px of
		// rows, so the texture is 256 px tall.
		final Bitmap bmp = Bitmap.createBitmap(LabelButton.pot(COLUMNS * cellWidth), LabelButton.pot(6 * cellHeight),
				Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bmp);
		for (int i = 0; i < 95; i++) {
			// y is the baseline, textSize below the top of the cell.
			canvas.drawText(String.valueOf((char) (i + 32)), i % COLUMNS * cellWidth + 1, i / COLUMNS * cellHeight + textSize, paint);
		}
		texture = new Texture(assets);
		texture.load(bmp);
	}
}
