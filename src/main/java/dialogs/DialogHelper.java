/*
 * Builds and shows a two-button alert over the game screen. The positive button runs the given
 * action, and cancel only closes the dialog. When noCredits is true, the message starts with the
 * reason; otherwise only the reset question shows.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lambtongames.videodoubledownstudpokerfree.GameScreen;

/** The dialog that offers to reset the credits. */
public final class DialogHelper {

	/** Shows the offer, told as too few credits when noCredits; its positive button runs action. */
	public static void show(final GameScreen screen, final Runnable action, final boolean noCredits) {
		new AlertDialog.Builder(screen)
				.setMessage((noCredits ? "Not enough credits for this bet. " : "") + "Reset your credits to 500,000?")
				.setPositiveButton("Reset credits", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						// Runs on the UI thread, like other dialog clicks.
						action.run();
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
