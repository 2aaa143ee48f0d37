/*
 * Builds one profile store and one settings store from a context, and get returns the instance
 * kept in the application's session field, so every caller shares the same two stores.
 */
package services;

import android.content.Context;

import app.cardgame.PlayerHandState;

import com.lambtongames.videodoubledownstudpokerfree.GameApplication;

import settings.UserSettings;

/** The application's shared objects: the stored profiles and settings. */
public final class ServiceLocator {

	public final PlayerHandState profiles;
	public final UserSettings settings;

	public ServiceLocator(final Context context) {
		profiles = new PlayerHandState(context);
		settings = new UserSettings(context);
	}

	/**
	 * Requires the application object to be a GameApplication; the cast throws otherwise.
	 */
	public static ServiceLocator get(final Context context) {
		return ((GameApplication) context.getApplicationContext()).session;
	}
}
