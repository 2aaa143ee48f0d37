/*
 * Loads the profile slots from the shared preferences file "profiles". The comma-separated id list
 * under "slots" yields one HandSlot per id, in stored order. saveProfiles writes that list back
 * with a comma after each id, and save also has every slot save itself. Callers guard slots with
 * lock and choose the current slot through currentIndex.
 */
package app.cardgame;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

/** The profiles in slot order; the list of their ids is stored, each profile on its own. */
public final class PlayerHandState {

	public final Context context;
	public final ArrayList slots = new ArrayList();
	public final Semaphore lock = new Semaphore(1);
	/**
	 * Starts at -1, so a caller must set it before current() is called; ArrayList.get(-1) throws.
	 */
	public int currentIndex = -1;

	public PlayerHandState(final Context context) {
		this.context = context;
		final String ids = prefs().getString("slots", "");
		for (final String id : ids.split(",")) {
			// Skips empty pieces, such as the single one that splitting an absent list gives.
			if (!id.isEmpty()) {
				slots.add(new HandSlot(this, id, true));
			}
		}
	}

	/** The current profile. */
	public HandSlot current() {
		return (HandSlot) slots.get(currentIndex);
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("profiles", Context.MODE_PRIVATE);
	}

	public void saveProfiles() {
		final StringBuilder ids = new StringBuilder();
		for (final Object slot : slots) {
			ids.append(((HandSlot) slot).id).append(',');
		}
		// commit writes synchronously, so the list is on disk when this returns.
		prefs().edit().putString("slots", ids.toString()).commit();
	}

	public void save() {
		saveProfiles();
		for (final Object slot : slots) {
			((HandSlot) slot).save();
		}
	}
}
