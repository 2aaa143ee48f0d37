package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

/** Stand-in for the Play review service: the store answers at once; no store UI is shown. */
public class ReviewManager {
	/** Whether the store grants review requests; a test may turn it off. */
	public static boolean available = true;
	/** How many review flows were launched. */
	public static int launches;

	public Task<ReviewInfo> requestReviewFlow() {
		return new Task<>(available ? new ReviewInfo() : null, available);
	}

	public Task<Void> launchReviewFlow(final Activity activity, final ReviewInfo info) {
		launches++;
		return new Task<>(null, true);
	}
}
