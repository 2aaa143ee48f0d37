/*
 * Finds the clicked row by the holder's adapter position at click time, so the lookup stays
 * correct after rows move. Mode 1 opens GameScreen with the variant's id as the "variant" extra
 * when the variant is unlocked, and otherwise shows a short toast. Any other mode loads a rewarded
 * ad; once the ad loads, it goes to a ProfileActionCallback with code 2.
 */
package listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.cardgame.PokerVariant;
import app.cardgame.ProfileActionCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lambtongames.videodoubledownstudpokerfree.GameScreen;
import com.lambtongames.videodoubledownstudpokerfree.ProfileHome;

/** Clicks in the profile home: mode 1 a variant row opens its game, mode 2 the earn button shows an ad. */
public final class ButtonClickListener implements View.OnClickListener {

	public final RecyclerView.ViewHolder holder;
	public final ProfileHome host;
	public final int mode;

	public ButtonClickListener(final RecyclerView.ViewHolder holder, final ProfileHome host, final View view, final int mode) {
		this.holder = holder;
		this.host = host;
		this.mode = mode;
	}

	@Override
	public void onClick(final View clicked) {
		if (mode == 1) {
			// The cast holds only for variant rows; position 0 is the earn row, an ItemModel, so
			// mode 1 listeners must sit on variant rows only.
			final PokerVariant variant = (PokerVariant) host.adapter.items.get(holder.getAdapterPosition());
			if (variant.unlocked) {
				final Intent intent = new Intent(host, GameScreen.class);
				// GameScreen reads this extra, with 0 as the default.
				intent.putExtra("variant", variant.id);
				host.startActivity(intent);
			} else {
				Toast.makeText(host, variant.name + " comes with the full version.", Toast.LENGTH_SHORT).show();
			}
		} else {
			// The load is asynchronous, so onAdLoaded runs later, after onClick has returned.
			RewardedAd.load(host, "earn_credits", new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
				@Override
				public void onAdLoaded(final RewardedAd ad) {
					new ProfileActionCallback(host, 2).accept(ad);
				}
			});
		}
	}
}
