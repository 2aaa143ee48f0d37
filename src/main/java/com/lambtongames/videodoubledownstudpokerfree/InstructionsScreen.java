/*
 * Shows the instructions text in the text view of the text_screen layout, in the same way as the
 * about screen.
 */
package com.lambtongames.videodoubledownstudpokerfree;

import android.os.Bundle;
import android.widget.TextView;

import app.cardgame.BaseActivity;

public final class InstructionsScreen extends BaseActivity {

	@Override
	protected void onCreate(final Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.text_screen);
		((TextView) findViewById(R.id.text)).setText(R.string.instructions_text);
	}
}
