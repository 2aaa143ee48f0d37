/*
 * Builds the rows once, in onCreate: first the earn row, then the variants that pass
 * FlagPredicate(1), then those that pass FlagPredicate(2). Within each group, createAll's order is
 * kept. A GameItemAdapter shows the rows. Every resume rebinds all rows, so credit changes made on
 * other screens appear here.
 */
package com.lambtongames.videodoubledownstudpokerfree;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.cardgame.BaseActivity;
import app.cardgame.FlagPredicate;
import app.cardgame.GameItemAdapter;
import app.cardgame.HandSlot;
import app.cardgame.PokerVariant;

import items.ItemModel;

import java.util.ArrayList;
import java.util.List;

import services.ServiceLocator;

/** The current profile's home: its credits with the earn row, then the variants, unlocked first. */
public final class ProfileHome extends BaseActivity {

	public final ItemModel earn = new ItemModel("Earn credits", 100000);
	public GameItemAdapter adapter;

	@Override
	protected void onCreate(final Bundle saved) {
		super.onCreate(saved);
		setContentView(R.layout.profile_home);
		// The purchase check is the game screen's; this edition has no billing, so it answers false.
		final List variants = PokerVariant.createAll(GameScreen.isFullVersion());
		final ArrayList items = new ArrayList();
		items.add(earn);
		// Two separate passes over one list keep each group in order; a variant that passed both
		// filters would be listed twice.
		variants.stream().filter(new FlagPredicate(1)).forEach(items::add);
		variants.stream().filter(new FlagPredicate(2)).forEach(items::add);
		adapter = new GameItemAdapter(items, this);
		((RecyclerView) findViewById(R.id.game_list)).setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	/** The current profile. */
	public HandSlot profile() {
		return ServiceLocator.get(this).profiles.current();
	}

	/** Binds the rows again, e.g. after the credits changed. */
	public void refresh() {
		// notifyDataSetChanged rebinds every row, with no per-item change animations.
		adapter.notifyDataSetChanged();
	}
}
