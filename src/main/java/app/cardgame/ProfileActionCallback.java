/*
 * Acts on a value returned by a dialog or ad load, choosing the step by the action code given at
 * construction. Create adds a named profile under the profile lock, saves it and opens
 * ProfileHome. Edit renames the current profile unless the name is empty, then refreshes the menu.
 * Any other code treats the value as a RewardedAd and shows it on a ProfileHome.
 */
package app.cardgame;

import adcallbacks.RewardedAdCallback;
import adrewards.RewardListener;

import android.content.Intent;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lambtongames.videodoubledownstudpokerfree.GameApplication;
import com.lambtongames.videodoubledownstudpokerfree.MainMenu;
import com.lambtongames.videodoubledownstudpokerfree.ProfileHome;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ProfileActionCallback implements Consumer<Object> {

	static final int ACTION_CREATE_PROFILE = 1;

	static final int ACTION_EDIT_PROFILE = 0;

	public final int action;
	public final BaseActivity target;

	public ProfileActionCallback(final BaseActivity target, final int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public void accept(final Object token) {
		final Intent intent;
		final MainMenu m;
		final ProfileHome h;
		final PlayerHandState s;

		switch (action) {
		case ACTION_CREATE_PROFILE:
			final String name = (String) token;
			m = (MainMenu) target;
			s = ((GameApplication) m.getApplication()).session.profiles;
			s.lock.acquireUninterruptibly();
			final HandSlot slot = new HandSlot(s, name);
			final ArrayList list = s.slots;
			// The new slot's index equals the list size before the add. For example, with three
			// existing slots the new profile becomes index 3.
			s.currentIndex = list.size();
			list.add(slot);
			slot.save();
			// The slot and the profile list are both saved before the lock is released.
			s.saveProfiles();
			s.lock.release();
			intent = new Intent();
			intent.setClass(m.getApplicationContext(), ProfileHome.class);
			m.startActivity(intent);
			break;
		default:
			// Any other action shows the loaded rewarded ad.
			((RewardedAd) token).setFullScreenContentCallback(new RewardedAdCallback((ProfileHome) target));
			h = (ProfileHome) target;
			((RewardedAd) token).show(
				h,
				new RewardListener(
					3,
					h
				)
			);
			break;
		case ACTION_EDIT_PROFILE:
			final String newName = (String) token;
			m = (MainMenu) target;
			s = ((GameApplication) m.getApplication()).session.profiles;
			// An empty name leaves the profile unchanged, but the menu list is still refreshed.
			if (!newName.isEmpty()) {
				HandSlot current = (HandSlot) s.slots.get(s.currentIndex);
				current.data.name = newName;
				current.save();
			}
			m.refreshProfiles();
		}
	}
}
