/*
 * Clamps t to 0..1 before interpolating; for example, from 10 to 20, t = 1.5 gives 20 and t = 0.25
 * gives 12.5.
 */
package com.lambtongames.game;

/** Interpolation. */
public final class Interpolation {

	/** From a to b as t goes from 0 to 1, held at the ends. */
	public static float clamped(final float t, final float a, final float b) {
		return a + (b - a) * Math.max(0f, Math.min(1f, t));
	}
}
