/*
 * Loads, saves and deletes one profile, keyed by an id that also names its SharedPreferences and
 * its saved-game files.
 */
package app.cardgame;

import android.content.Context;
import android.content.SharedPreferences;

/** One profile, stored in SharedPreferences of its own, named by its id. */
public final class HandSlot {

	public final PlayerHandState owner;
	public final String id;
	public final HandStats data = new HandStats();

	public HandSlot(final PlayerHandState owner, final String name) {
		this.owner = owner;
		// A new id is the current nanoTime in base 36; nothing is stored until save.
		id = Long.toString(System.nanoTime(), 36);
		data.name = name;
	}

	HandSlot(final PlayerHandState owner, final String id, final boolean load) {
		this.owner = owner;
		this.id = id;
		final SharedPreferences p = prefs();
		data.name = p.getString("name", "");
		// Missing keys keep the defaults from HandStats.
		data.credits = p.getInt("credits", data.credits);
		data.coinValue = p.getInt("coinValue", data.coinValue);
		data.betLevel = p.getInt("betLevel", data.betLevel);
	}

	public SharedPreferences prefs() {
		return owner.context.getSharedPreferences("profile_" + id, Context.MODE_PRIVATE);
	}

	public void save() {
		// commit writes synchronously, so the values are stored before save returns.
		prefs().edit()
			.putString("name", data.name)
			.putInt("credits", data.credits)
			.putInt("coinValue", data.coinValue)
			.putInt("betLevel", data.betLevel)
			.commit();
	}

	/** Removes the stored profile and the games saved for it. */
	public void delete() {
		owner.context.deleteSharedPreferences("profile_" + id);
		final String[] files = owner.context.fileList();
		for (final String file : files) {
			// Matches ChoiceState.saveName, game_<id>_<variant>; the trailing underscore keeps one
			// id from matching a longer id that starts with it.
			if (file.startsWith("game_" + id + "_")) {
				owner.context.deleteFile(file);
			}
		}
	}
}
