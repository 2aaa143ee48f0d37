package com.google.android.gms.ads.rewarded;

/** Stand-in for the mobile ads library's RewardItem: the reward granted (nothing here reads it). */
public interface RewardItem {
}
