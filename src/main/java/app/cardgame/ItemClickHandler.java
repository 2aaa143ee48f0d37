/*
 * Records a list selection into the host layout's ChoiceState and closes the dialog.
 */
package app.cardgame;

import android.view.View;
import android.widget.AdapterView;

import dialogs.ProfileHost;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final ProfileHost host;

    public ItemClickHandler(ProfileHost host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ChoiceState state = host.layout.choiceState;
        // Picking the current entry changes nothing. A different entry is stored as selectedIndex,
        // marked changed and flagged as not yet applied.
        if (position != state.currentIndex) {
            state.applied = false;
            state.selectedIndex = position;
            state.changed = true;
        }
        host.dialog.cancel();
    }
}
