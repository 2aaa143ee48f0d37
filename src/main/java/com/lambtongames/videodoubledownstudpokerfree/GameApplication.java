/*
 * Creates one ServiceLocator when the process starts, before any activity is created, and keeps it
 * in session.
 */
package com.lambtongames.videodoubledownstudpokerfree;

import android.app.Application;

import services.ServiceLocator;

public final class GameApplication extends Application {

	public ServiceLocator session;

	@Override
	public void onCreate() {
		super.onCreate();
		session = new ServiceLocator(this);
	}
}
