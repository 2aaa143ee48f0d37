package com.google.android.gms.ads;

/** Stand-in for the mobile ads library's FullScreenContentCallback: told when a shown ad closes. */
public abstract class FullScreenContentCallback {

	/**
	 * The real class also has callbacks for showing, failing to show, impressions and clicks; only
	 * dismissal exists here.
	 */
	public void onAdDismissedFullScreenContent() {
	}
}
