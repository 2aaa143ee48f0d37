/*
 * Builds the profile long-press menu. It has a title and two items, with item id 0 for rename and
 * item id 1 for delete.
 */
package app.cardgame;

import android.view.ContextMenu;
import android.view.View;

public final class ProfileContextMenuListener
implements View.OnCreateContextMenuListener {

	public ProfileContextMenuListener() { }

	@Override
	public void onCreateContextMenu(
		final ContextMenu menu,
		final View unused,
		final ContextMenu.ContextMenuInfo info
	) {
		menu.setHeaderTitle("Profile Options");
		menu.add(0, 0, 0, "Rename Profile");
		menu.add(0, 1, 1, "Delete Profile");
	}
}
