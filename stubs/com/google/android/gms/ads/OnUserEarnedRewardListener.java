package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Stand-in for the mobile ads library's reward listener: told when a rewarded ad grants its reward. */
public interface OnUserEarnedRewardListener {

	void onUserEarnedReward(RewardItem reward);
}
