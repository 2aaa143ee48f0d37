/*
 * Handles main menu button clicks by their action code. Code 0 opens the about screen and code 1
 * opens the instructions screen. Any other code shows a text input whose result goes to a
 * ProfileActionCallback that creates a new profile with the entered name.
 */
package app.cardgame;

import android.content.Intent;
import android.view.View;

import com.lambtongames.videodoubledownstudpokerfree.AboutScreen;
import com.lambtongames.videodoubledownstudpokerfree.InstructionsScreen;
import com.lambtongames.videodoubledownstudpokerfree.MainMenu;

import dialogs.InputDialogs;

public final class MenuClickListener implements View.OnClickListener {

	public final int action;
	public final MainMenu menu;

	public MenuClickListener(final MainMenu target, final int action) {
		this.action = action;
		menu = target;
	}

	@Override
	public void onClick(final View button) {
		final MainMenu m = menu;
		final Intent intent;

		switch (action) {
		case 0:
			intent = new Intent();
			intent.setClass(m.getApplicationContext(), AboutScreen.class);
			m.startActivity(intent);
			break;
		case 1:
			intent = new Intent();
			intent.setClass(m.getApplicationContext(), InstructionsScreen.class);
			m.startActivity(intent);
			break;
		default:
			// Ask for a profile name, then create the profile.
			InputDialogs.showTextInput(
				new ProfileActionCallback(
					m,
					ProfileActionCallback.ACTION_CREATE_PROFILE
				),
				null,
				m
			);
		}
	}
}
