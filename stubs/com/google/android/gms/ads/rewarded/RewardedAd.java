package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for the mobile ads library's RewardedAd, with no network: an ad loads at once, and
 * showing it grants the reward, then closes it.
 */
public final class RewardedAd {

	private FullScreenContentCallback callback;

	/**
	 * Ignores the context, unit id and request, and never fails, unlike the real load.
	 */
	public static void load(final Context context, final String adUnitId, final AdRequest request,
			final RewardedAdLoadCallback loaded) {
		loaded.onAdLoaded(new RewardedAd());
	}

	public void setFullScreenContentCallback(final FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(final Activity activity, final OnUserEarnedRewardListener listener) {
		listener.onUserEarnedReward(new RewardItem() { });
		callback.onAdDismissedFullScreenContent();
	}
}
