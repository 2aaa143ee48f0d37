package com.lambtongames.videodoubledownstudpokerfree;

import app.cardgame.BaseActivity;

/** The game: skeleton, completed with the game screen. */
public final class GameScreen extends BaseActivity {

	/** The purchase check: this edition has no billing, so the full version is never present. */
	public boolean isFullVersion() {
		return false;
	}

	public void handleAction() {
	}
}
