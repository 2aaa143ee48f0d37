/*
 * Checks ProfileHome for a profile made through MainMenu: row 0 is the earn-credits row and rows 1
 * to 8 are the variants in id order, the first four unlocked. row scrolls the RecyclerView and
 * idles the looper so the holder at that position is bound before its views are read.
 */
package com.lambtongames.videodoubledownstudpokerfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cardgame.HandSlot;
import app.cardgame.PlayerHandState;
import app.cardgame.PokerVariant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileHomeTest {
	private ProfileHome home;

	/** A new profile, opened from the main menu. */
	@Before
	public void open() {
		// ProfileHome is built from the intent MainMenu started after making the profile.
		final MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		MainMenuTest.create(menu, "Ann");
		home = Robolectric.buildActivity(ProfileHome.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	private View row(final int i) {
		final RecyclerView list = home.findViewById(R.id.game_list);
		list.scrollToPosition(i);
		shadowOf(Looper.getMainLooper()).idle();
		return list.findViewHolderForAdapterPosition(i).itemView;
	}

	private String payout() {
		return ((TextView) row(0).findViewById(R.id.payout_text)).getText().toString();
	}

	@Test
	public void listsEarnRowThenVariantsUnlockedFirst() {
		assertEquals("Earn credits", ((Button) row(0).findViewById(R.id.action_button)).getText().toString());
		assertTrue(payout().startsWith("Ann: 500000 credits"));
		// Adapter item i is variant id i - 1, since item 0 is the earn row.
		for (int i = 1; i <= 8; i++) {
			final PokerVariant v = (PokerVariant) home.adapter.items.get(i);
			assertEquals(i - 1, v.id);
			assertEquals(v.id < 4, v.unlocked);
			assertEquals(v.name, ((TextView) row(i).findViewById(R.id.title)).getText().toString());
			assertEquals(v.description, ((TextView) row(i).findViewById(R.id.detail)).getText().toString());
			assertEquals(v.iconRes, shadowOf(((ImageView) row(i).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void unlockedVariantStartsGameLockedOneOnlyToasts() {
		// Row 2 is variant id 1, which is passed on as the variant extra.
		row(2).performClick();
		final Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(GameScreen.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("variant", -1));
		// Row 8, id 7, is locked: it only shows a toast and starts nothing.
		row(8).performClick();
		assertEquals("7's or Better comes with the full version.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void adRewardAddsPayoutStoredAndShown() {
		// The reward adds 100000 to the starting 500000, is saved (a fresh PlayerHandState reads
		// 600000) and is shown in row 0.
		row(0).findViewById(R.id.action_button).performClick();
		assertEquals(600000, home.profile().data.credits);
		assertEquals(600000, ((HandSlot) new PlayerHandState(home).slots.get(0)).data.credits);
		assertTrue(payout().startsWith("Ann: 600000 credits"));
	}
}
