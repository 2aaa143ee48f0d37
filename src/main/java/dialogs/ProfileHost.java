/*
 * A mutable holder of an inflater, a game layout and a dialog, with no behaviour; each field stays
 * null until a caller sets it.
 */
package dialogs;

import android.app.Dialog;
import android.view.LayoutInflater;

import app.cardgame.GameLayout;

/** What the variant selection dialog's adapter and click handler share. */
public final class ProfileHost {
	public LayoutInflater inflater;
	public GameLayout layout;
	public Dialog dialog;
}
