/*
 * Builds a diamond's four vertices around a centre and draws them with texturing off.
 */
package app.cardgame;

import com.lambtongames.game.GlUtil;

import com.lambtongames.game.Sprite;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/** A solid diamond centred at (x, y), size across, in the colour the caller sets. */
public final class Marker {
	public final FloatBuffer vertices;

	public Marker(final float x, final float y, final float size) {
		final float r = size / 2f;
		// The vertices go around the diamond: bottom, right, top, left.
		vertices = GlUtil.floatBuffer(new float[] {x, y - r, 0f, x + r, y, 0f, x, y + r, 0f, x - r, y, 0f});
	}

	/** Drawn untextured between the textured draws around it. */
	public void render(final GL10 g) {
		g.glDisable(GL10.GL_TEXTURE_2D);
		g.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		g.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		Sprite.drawBound(g);
		// Texture state is turned back on so the textured draws after the marker are unaffected.
		g.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		g.glEnable(GL10.GL_TEXTURE_2D);
	}
}
