/*
 * Computes an aspect-kept fit of a box inside an area.
 */
package com.lambtongames.game;

/** Fitting boxes into areas. */
public final class AspectFit {

	/** The size of a w × h box scaled to fit an areaW × areaH area, aspect kept. */
	public static Size fit(final float w, final float h, final float areaW, final float areaH) {
		// Takes the smaller ratio; for example, a 2 × 1 box in a 400 × 300 area gets scale
		// min(200, 300) = 200 and becomes 400 × 200.
		final float scale = Math.min(areaW / w, areaH / h);
		return new Size(w * scale, h * scale);
	}
}
