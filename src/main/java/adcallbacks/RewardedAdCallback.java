/*
 * Refreshes the profile home when a full-screen ad is dismissed, so credits added by the reward
 * listener show.
 */
package adcallbacks;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.lambtongames.videodoubledownstudpokerfree.ProfileHome;

/** When the rewarded ad closes, the profile home shows the credits again. */
public final class RewardedAdCallback extends FullScreenContentCallback {

	public final ProfileHome home;

	public RewardedAdCallback(final ProfileHome home) {
		this.home = home;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		home.refresh();
	}
}
