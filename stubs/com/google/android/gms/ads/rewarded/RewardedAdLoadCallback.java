package com.google.android.gms.ads.rewarded;

/** Stand-in for the mobile ads library's RewardedAdLoadCallback: handed the loaded ad. */
public abstract class RewardedAdLoadCallback {

	/**
	 * The real class also has onAdFailedToLoad, which this stub lacks.
	 */
	public void onAdLoaded(final RewardedAd ad) {
	}
}
