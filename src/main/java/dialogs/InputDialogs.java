/*
 * Shows a single-line text dialog titled for a profile name. OK passes the entered string to the
 * consumer, and cancel closes the dialog without calling it.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import java.util.function.Consumer;

/** Dialogs that ask for input. */
public final class InputDialogs {

	/** Asks for a line of text, starting from initial (or empty); OK hands the text to done. */
	public static void showTextInput(final Consumer done, final String initial, final Activity activity) {
		final EditText input = new EditText(activity);
		// One line only, so pressing Enter cannot put a line break in the name.
		input.setSingleLine();
		input.setText(initial);
		new AlertDialog.Builder(activity)
			.setTitle("Profile name")
			.setView(input)
			.setPositiveButton(android.R.string.ok, (dialog, which) -> done.accept(input.getText().toString()))
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}
}
