/*
 * Builds a quad's vertex and texcoord buffers once and draws them with the shared index buffer.
 * draw sets both pointers, then draws. prepare and drawBound split those steps, so several draws
 * can reuse pointers set once. The caller binds the texture and enables textured mode beforehand.
 */
package com.lambtongames.game;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/** A textured quad with its bottom left at (x, y), the bitmap upright in the y-up view. */
public final class Sprite {
	/** The two triangles of every sprite. */
	public static final ShortBuffer indices = GlUtil.shortBuffer(new short[] {0, 1, 2, 0, 2, 3});
	public final FloatBuffer vertices;
	public final FloatBuffer texCoords;

	public Sprite(final float x, final float y, final float w, final float h) {
		this(x, y, w, h, 1f, 1f);
	}

	/** Shows the texture's part from 0 to u across and 0 to v down. */
	public Sprite(final float x, final float y, final float w, final float h, final float u, final float v) {
		vertices = GlUtil.floatBuffer(new float[] {x, y, 0f, x + w, y, 0f, x + w, y + h, 0f, x, y + h, 0f});
		// The bottom vertices take v and the top ones 0, because bitmap rows run downward while y
		// runs up; u = v = 1 maps the whole texture.
		texCoords = GlUtil.floatBuffer(new float[] {0f, v, u, v, u, 0f, 0f, 0f});
	}

	public void prepare(final GL10 gl) {
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
	}

	/** Draws a quad with the pointers last set. */
	public static void drawBound(final GL10 gl) {
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indices);
	}

	public void draw(final GL10 gl) {
		prepare(gl);
		drawBound(gl);
	}
}
