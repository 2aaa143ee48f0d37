/*
 * Holds the loading screen's geometry. The constructor queues the two textures and builds the
 * bar's fixed colours and indices, and resize rebuilds every quad for a new screen size. The fill
 * starts with zero width at the track's left edge, and a caller moves its right edge between
 * barMin and barMax. The quads stay null until resize runs, so resize must come before any
 * drawing.
 */
package com.lambtongames.game;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * The loading screen: background, logo and a progress bar. The bar is three quads: a frame
 * (vertices 0-3), the track (4-7) and the fill (8-11), whose right edge is vertices 9 and 10.
 */
public final class Backdrop {
	public final Texture backgroundTexture;
	public final Texture logoTexture;
	public Sprite backgroundQuad;
	public Sprite logoQuad;
	public final FloatBuffer barColors;
	public FloatBuffer barVertices;
	public final ShortBuffer barIndices;
	/** The track's left and right x: the fill's right edge for empty and full. */
	public float barMin, barMax;

	public Backdrop(final AssetLoader loader) {
		backgroundTexture = loader.load("tex/background.png");
		logoTexture = loader.load("tex/logo.png");
		// 12 vertices × 4 RGBA components.
		final float[] colors = new float[48];
		// Grey frame, dark track, gold fill; four vertices each, opaque.
		final float[] shades = {0.8f, 0.8f, 0.8f, 0.1f, 0.1f, 0.1f, 0.84f, 0.69f, 0f};
		for (int i = 0; i < 48; i++) {
			// i / 16 picks the quad and i % 4 the channel, with every fourth value being alpha;
			// for example, i = 33 is quad 2, channel 1, shades[7] = 0.69.
			colors[i] = i % 4 == 3 ? 1f : shades[i / 16 * 3 + i % 4];
		}
		barColors = GlUtil.floatBuffer(colors);
		barIndices = GlUtil.shortBuffer(new short[] {0, 1, 2, 0, 2, 3, 4, 5, 6, 4, 6, 7, 8, 9, 10, 8, 10, 11});
	}

	/** Background over the screen, the bar centred at a third of the height, the logo above it. */
	public void resize(final int w, final int h) {
		backgroundQuad = new Sprite(0f, 0f, w, h);
		// The bar is 60% of the width and 4% of the height, but never under 8 px high; the frame
		// extends edge px beyond the track on every side.
		final float barW = w * 0.6f, barH = Math.max(8f, h * 0.04f), edge = 2f;
		// For example, on a 1000 × 600 screen: barW 600, l 200, r 800, barH 24, b 188, t 212.
		final float l = (w - barW) / 2f, r = l + barW, b = h / 3f - barH / 2f, t = b + barH;
		barMin = l;
		barMax = r;
		barVertices = GlUtil.floatBuffer(new float[] {
				l - edge, b - edge, 0f, r + edge, b - edge, 0f, r + edge, t + edge, 0f, l - edge, t + edge, 0f,
				l, b, 0f, r, b, 0f, r, t, 0f, l, t, 0f,
				l, b, 0f, l, b, 0f, l, t, 0f, l, t, 0f});
		// The logo placeholder is twice as wide as high.
		final Size logo = AspectFit.fit(2f, 1f, w * 0.8f, h * 0.4f);
		// The logo is centred horizontally and sits 8% of the screen height above the bar's top.
		logoQuad = new Sprite((w - logo.width) / 2f, t + h * 0.08f, logo.width, logo.height);
	}
}
