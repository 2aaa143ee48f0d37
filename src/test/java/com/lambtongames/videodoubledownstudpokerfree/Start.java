/*
 * Prints the activity title, then walks the whole window view tree depth-first, so each button's
 * label appears in brackets and every other text view's text appears on its own line.
 */
package com.lambtongames.videodoubledownstudpokerfree;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: launches MainMenu as the launcher does and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() {
		final Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
			.setClassName("com.lambtongames.videodoubledownstudpokerfree", MainMenu.class.getName());
		// setup() runs create, start and resume and makes the activity visible, so its views exist
		// before they are read.
		final MainMenu menu = Robolectric.buildActivity(MainMenu.class, intent).setup().get();
		System.out.println("== " + menu.getTitle());
		print(menu.getWindow().getDecorView());
	}

	static void print(final View v) {
		// Button extends TextView, so it must be tested first or buttons would print without
		// brackets.
		if (v instanceof Button) {
			System.out.println("[" + ((Button) v).getText() + "]");
		} else if (v instanceof TextView) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			final ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i));
			}
		}
	}
}
