package com.lambtongames.videodoubledownstudpokerfree;

import app.cardgame.BaseActivity;

/** The launcher: skeleton. */
public final class MainMenu extends BaseActivity {

	public void refreshProfiles() {
	}
}
