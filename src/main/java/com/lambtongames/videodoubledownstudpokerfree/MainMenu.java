/*
 * Lists the profiles by name in slot order and wires the three buttons to MenuClickListener with
 * codes 0, 1 and 2. A tap on a profile goes to ProfileItemClickListener. Long-press menu choices
 * return to onContextItemSelected: item 0 makes that profile current and opens the name dialog,
 * and any other item deletes the profile. The list is rebuilt on every resume, so changes made on
 * other screens appear when the menu returns.
 */
package com.lambtongames.videodoubledownstudpokerfree;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.cardgame.BaseActivity;
import app.cardgame.HandSlot;
import app.cardgame.MenuClickListener;
import app.cardgame.PlayerHandState;
import app.cardgame.ProfileActionCallback;
import app.cardgame.ProfileContextMenuListener;
import app.cardgame.ProfileItemClickListener;

import dialogs.InputDialogs;

import java.util.ArrayList;

import services.ServiceLocator;

/** The launcher: the profiles in slot order, and the About, Instructions and New Profile buttons. */
public final class MainMenu extends BaseActivity {

	private ListView list;

	@Override
	protected void onCreate(final Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.main_menu);
		findViewById(R.id.about_button).setOnClickListener(new MenuClickListener(this, 0));
		findViewById(R.id.instructions_button).setOnClickListener(new MenuClickListener(this, 1));
		findViewById(R.id.new_profile_button).setOnClickListener(new MenuClickListener(this, 2));
		list = findViewById(R.id.profile_list);
		list.setOnItemClickListener(new ProfileItemClickListener(this));
		// The menu's own listener takes the place of registerForContextMenu, which would set this.
		list.setOnCreateContextMenuListener(new ProfileContextMenuListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshProfiles();
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		final PlayerHandState s = ServiceLocator.get(this).profiles;
		// The menu position is also the slot index, because refreshProfiles adds names in slot
		// order.
		final int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
		final HandSlot slot = (HandSlot) s.slots.get(position);
		if (item.getItemId() == 0) {
			// Makes this profile current before the dialog opens, with its present name as the
			// starting text.
			s.currentIndex = position;
			InputDialogs.showTextInput(new ProfileActionCallback(this, 0), slot.data.name, this);
		} else {
			// The removal, the slot's own delete and the rewritten id list all run under the
			// profiles' lock, so no other lock holder sees a state between them. The list view is
			// rebuilt only after the lock is released.
			s.lock.acquireUninterruptibly();
			s.slots.remove(position);
			slot.delete();
			s.saveProfiles();
			s.lock.release();
			refreshProfiles();
		}
		return true;
	}

	/** Rebuilds the list from the profiles, in slot order. */
	public void refreshProfiles() {
		final ArrayList<String> names = new ArrayList<>();
		for (final Object slot : ServiceLocator.get(this).profiles.slots) {
			names.add(((HandSlot) slot).data.name);
		}
		// A new adapter on each call; every name goes into the title view of a list_item_title
		// row.
		list.setAdapter(new ArrayAdapter<>(this, R.layout.list_item_title, R.id.title, names));
	}
}
