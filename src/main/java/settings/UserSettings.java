/*
 * Wraps the private "settings" preferences file; getStatus reads the stored status integer, giving
 * 0 when none is stored.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

/** Stored settings. */
public final class UserSettings {

	public final SharedPreferences prefs;

	public UserSettings(final Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public int getStatus() {
		return prefs.getInt("status", 0);
	}
}
