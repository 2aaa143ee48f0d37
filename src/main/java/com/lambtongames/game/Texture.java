/*
 * Uploads images through the loader's GL instance. The asset overload decodes a stream and hands
 * the bitmap on. The bitmap overload creates the texture id once, sets linear filtering and edge
 * clamping, converts the pixels to premultiplied RGBA and uploads them. loaded is volatile so that
 * another thread can see a finished upload.
 */
package com.lambtongames.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/** A GL texture made from an asset or a bitmap. Loading needs the GL thread. */
public final class Texture {
	public final AssetLoader loader;
	public volatile boolean loaded;
	public int id;
	public int width;
	public int height;

	public Texture(final AssetLoader loader) {
		this.loader = loader;
	}

	/**
	 * The stream is closed even when decoding throws.
	 */
	public void load(final String assetPath) throws IOException {
		final InputStream in = loader.context.getAssets().open(assetPath);
		try {
			load(BitmapFactory.decodeStream(in));
		} finally {
			in.close();
		}
	}

	/** Uploads the bitmap, premultiplied as the blending expects; a reload keeps the texture id. */
	public void load(final Bitmap bmp) {
		final GL10 gl = loader.gl;
		// glGenTextures never returns 0 as a name, so 0 marks a texture not yet created.
		if (id == 0) {
			final int[] ids = new int[1];
			gl.glGenTextures(1, ids, 0);
			id = ids[0];
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		final int w = bmp.getWidth(), h = bmp.getHeight();
		final int[] pixels = new int[w * h];
		// getPixels gives ARGB ints; the loop reorders them into the R, G, B, A byte order that
		// GL_RGBA with unsigned bytes reads.
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
		final ByteBuffer buffer = ByteBuffer.allocateDirect(pixels.length * 4);
		for (final int c : pixels) {
			final int a = c >>> 24;
			// Each colour channel is scaled by alpha / 255; for example, red 200 at alpha 128
			// becomes 200 * 128 / 255 = 100.
			buffer.put((byte) ((c >> 16 & 255) * a / 255)).put((byte) ((c >> 8 & 255) * a / 255))
					.put((byte) ((c & 255) * a / 255)).put((byte) a);
		}
		// put leaves the position at the end; rewinding makes GL read from the first byte.
		buffer.position(0);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, w, h, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
		width = w;
		height = h;
		// Set after width and height, so a thread that sees loaded also sees the sizes.
		loaded = true;
	}

	public void bind() {
		loader.gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
	}
}
