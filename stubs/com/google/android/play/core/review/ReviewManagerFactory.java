package com.google.android.play.core.review;

import android.content.Context;

/** Stand-in for the Play review library's factory. */
public class ReviewManagerFactory {
	public static ReviewManager create(final Context context) {
		return new ReviewManager();
	}
}
