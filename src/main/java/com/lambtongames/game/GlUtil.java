/*
 * Switches fixed-function GL between two drawing modes and makes the buffers that the GL pointer
 * calls read. The modes exclude each other: textured turns colour arrays off and untextured turns
 * texturing off, so each draw needs the matching switch before it. The buffers are direct and in
 * native byte order because GL reads them from native memory.
 */
package com.lambtongames.game;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/** GL drawing modes and direct buffers. */
public final class GlUtil {

	/** Untextured drawing with per-vertex colours. */
	public static void untextured(final GL10 gl) {
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
	}

	/** Textured drawing without per-vertex colours. */
	public static void textured(final GL10 gl) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	}

	/** A direct, native-order buffer holding values, at position 0. */
	public static FloatBuffer floatBuffer(final float[] values) {
		// 4 bytes per float. Rewinding to 0 matters because GL reads from the buffer's current
		// position, and put leaves it at the end.
		final FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		b.put(values).position(0);
		return b;
	}

	/** A direct, native-order buffer holding values, at position 0. */
	public static ShortBuffer shortBuffer(final short[] values) {
		// 2 bytes per short, rewound for the same reason.
		final ShortBuffer b = ByteBuffer.allocateDirect(values.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		b.put(values).position(0);
		return b;
	}
}
