/*
 * Turns a string into a bitmap texture and a sprite sized to the text, with Paint and power-of-two
 * helpers that FontAtlas reuses.
 */
package app.cardgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.lambtongames.game.Sprite;
import com.lambtongames.game.Texture;

import javax.microedition.khronos.opengles.GL10;

/** A label drawn as a textured quad, bottom left at (x, y). Build it on the GL thread. */
public final class LabelButton {
	public final float width, height;
	public final Texture texture;
	public final Sprite sprite;

	public LabelButton(final GameContext ctx, final String label, final float x, final float y, final float size) {
		final float[] box = new float[2];
		final Bitmap bmp = textBitmap(label, size, box);
		width = box[0];
		height = box[1];
		texture = new Texture(ctx.assets);
		texture.load(bmp);
		// The last two arguments are the share of the bitmap the text covers; text 70 px wide
		// gives w 72, a 128 px bitmap and 0.5625.
		sprite = new Sprite(x, y, width, height, width / bmp.getWidth(), height / bmp.getHeight());
	}

	public void draw(final GL10 gl) {
		texture.bind();
		sprite.draw(gl);
	}

	/** White bold anti-aliased text of size px. */
	public static Paint paint(final float size) {
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xffffffff);
		paint.setTextSize(size);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		return paint;
	}

	/** The least power of two not below n, as GL ES 1 textures want. */
	public static int pot(final int n) {
		// 100 gives highestOneBit(99), which is 64, shifted to 128; 128 stays 128 because n - 1 is
		// used; 2 or less gives 2.
		return Integer.highestOneBit(Math.max(1, n - 1)) << 1;
	}

	/** text drawn at the top left of a power-of-two bitmap; box gets the text's width and height. */
	public static Bitmap textBitmap(final String text, final float size, final float[] box) {
		final Paint paint = paint(size);
		// 2 px cover the 1 px left margin and one spare; a height of 1.25 × size leaves room below
		// the baseline, which is drawn at size.
		final int w = (int) Math.ceil(paint.measureText(text)) + 2, h = (int) Math.ceil(size * 1.25f);
		final Bitmap bmp = Bitmap.createBitmap(pot(w), pot(h), Bitmap.Config.ARGB_8888);
		new Canvas(bmp).drawText(text, 1f, size, paint);
		box[0] = w;
		box[1] = h;
		return bmp;
	}
}
