package com.lambtongames.videodoubledownstudpokerfree;

import app.cardgame.BaseActivity;

/** The profile's home: skeleton. */
public final class ProfileHome extends BaseActivity {

	public static int state;
}
