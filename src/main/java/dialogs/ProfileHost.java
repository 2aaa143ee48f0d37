package dialogs;

import android.app.Dialog;
import android.view.LayoutInflater;

/** What the variant selection dialog's adapter and click handler share. */
public final class ProfileHost {
	public LayoutInflater inflater;
	/** The game's GameLayout. */
	public Object layout;
	public Dialog dialog;
}
