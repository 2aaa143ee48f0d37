/*
 * Renders a string to a bitmap through LabelButton.textBitmap and uploads it into a texture that
 * is created on first use and reused afterwards. It then builds a quad sized to the text. The
 * quad's texture coordinates cover only the text's share of the bitmap, so any padding stays
 * hidden.
 */
package cards;

import android.graphics.Bitmap;

import app.cardgame.LabelButton;
import app.cardgame.GameContext;

import com.lambtongames.game.Sprite;
import com.lambtongames.game.Texture;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/** A line of text in its own texture; index -1 hides it. set needs the GL thread. */
public final class TextLabel {
	public final GameContext ctx;
	public Texture texture;
	public FloatBuffer texCoords;
	public FloatBuffer vertices;
	public final ShortBuffer indices = Sprite.indices;
	public int index = -1;
	/** The text's width and height, px. */
	public float width, height;

	public TextLabel(final GameContext ctx) {
		this.ctx = ctx;
	}

	/** Shows text of size px with its bottom left at (x, y). */
	public void set(final String text, final float x, final float y, final float size) {
		final float[] box = new float[2];
		final Bitmap bmp = LabelButton.textBitmap(text, size, box);
		if (texture == null) {
			texture = new Texture(ctx.assets);
		}
		texture.load(bmp);
		width = box[0];
		height = box[1];
		// u and v are the text's share of the bitmap; for example, text 90 px wide in a 128 px
		// bitmap shows 0 to 0.703 across.
		final Sprite quad = new Sprite(x, y, width, height, width / bmp.getWidth(), height / bmp.getHeight());
		vertices = quad.vertices;
		texCoords = quad.texCoords;
		index = 0;
	}
}
