package app.cardgame;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import dialogs.ProfileHost;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final ProfileHost host;

    public ItemClickHandler(ProfileHost host) {
        this.host = host;
    }

    /**
     * Picking the current entry only closes the dialog. Otherwise the new index is stored, marked
     * changed and not yet applied. The dialog is cancelled either way.
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ProfileHost host = this.host;
        GameLayout loader = (GameLayout) host.layout;
        ChoiceState profile = loader.choiceState;
        if (position != profile.currentIndex) {
            profile.applied = false;
            profile.selectedIndex = position;
            profile.changed = true;
        }
        ((Dialog) host.dialog).cancel();
    }
}
