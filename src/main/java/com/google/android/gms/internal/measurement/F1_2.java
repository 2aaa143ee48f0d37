package com.google.android.gms.internal.measurement;

import com.lambtongames.game.Size;

/** Fitting boxes into areas. */
public final class F1_2 {

	/** The size of a w × h box scaled to fit an areaW × areaH area, aspect kept. */
	public static Size a(final float w, final float h, final float areaW, final float areaH) {
		final float scale = Math.min(areaW / w, areaH / h);
		return new Size(w * scale, h * scale);
	}
}
