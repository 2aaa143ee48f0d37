/*
 * Copies the vertex, colour and index arrays into direct buffers once. render then points GL at
 * these buffers and draws every index as triangles. render changes no client state or texture
 * mode. The caller must first call GlUtil.untextured and have the vertex array enabled.
 */
package com.lambtongames.game;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/** Triangles with per-vertex colours, drawn in the untextured mode the caller sets. */
public final class ColorMesh {
	public final FloatBuffer vertices;
	public final FloatBuffer colors;
	public final ShortBuffer indices;

	public ColorMesh(final float[] vertices, final float[] colors, final short[] indices) {
		this.vertices = GlUtil.floatBuffer(vertices);
		this.colors = GlUtil.floatBuffer(colors);
		this.indices = GlUtil.shortBuffer(indices);
	}

	/** A solid rectangle with its bottom left at (x, y). */
	public static ColorMesh rect(final float x, final float y, final float w, final float h,
			final float r, final float g, final float b, final float a) {
		// Four corners counter-clockwise from bottom left, each with the same RGBA, split into
		// triangles 0-1-2 and 0-2-3.
		return new ColorMesh(new float[] {x, y, 0f, x + w, y, 0f, x + w, y + h, 0f, x, y + h, 0f},
				new float[] {r, g, b, a, r, g, b, a, r, g, b, a, r, g, b, a}, new short[] {0, 1, 2, 0, 2, 3});
	}

	public void render(final GL10 gl) {
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		// The count is the index buffer's capacity, so index arrays of any length draw whole, at
		// three indices per triangle.
		gl.glDrawElements(GL10.GL_TRIANGLES, indices.capacity(), GL10.GL_UNSIGNED_SHORT, indices);
	}
}
