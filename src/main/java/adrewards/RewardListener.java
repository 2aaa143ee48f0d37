/*
 * Credits the current profile when an ad reward is earned. The earn row's payout is added whatever
 * the reward item holds, then the profile is saved and the home refreshed.
 */
package adrewards;

import app.cardgame.HandSlot;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.lambtongames.videodoubledownstudpokerfree.ProfileHome;

/** The ad's reward: the earn row's payout is added to the current profile's credits and stored. */
public final class RewardListener implements OnUserEarnedRewardListener {

	public final int mode;
	public final ProfileHome home;

	public RewardListener(final int mode, final ProfileHome home) {
		this.mode = mode;
		this.home = home;
	}

	@Override
	public void onUserEarnedReward(final RewardItem reward) {
		final HandSlot slot = home.profile();
		slot.data.credits += home.earn.payout;
		slot.save();
		home.refresh();
	}
}
