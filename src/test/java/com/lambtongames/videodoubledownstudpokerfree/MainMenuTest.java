/*
 * Drives MainMenu's profile list through its buttons, dialogs and context menu under Robolectric.
 * It checks both the shown rows and what is stored, rereading storage through a new
 * PlayerHandState. answer fills the latest dialog's text field and confirms it; create uses answer
 * after the new-profile button and is shared with ProfileHomeTest. two makes two profiles and
 * brings the menu back to the front so the list shows both.
 */
package com.lambtongames.videodoubledownstudpokerfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.cardgame.HandSlot;
import app.cardgame.PlayerHandState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import services.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private ActivityController<MainMenu> ctl;
	private MainMenu menu;

	@Before
	public void open() {
		ctl = Robolectric.buildActivity(MainMenu.class).setup();
		menu = ctl.get();
	}

	private PlayerHandState state() {
		return ServiceLocator.get(menu).profiles;
	}

	private HandSlot slot(final PlayerHandState s, final int i) {
		return (HandSlot) s.slots.get(i);
	}

	/**
	 * Static so ProfileHomeTest can make profiles the same way.
	 */
	static void answer(final String text) {
		final AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(text);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void create(final MainMenu menu, final String name) {
		menu.findViewById(R.id.new_profile_button).performClick();
		answer(name);
	}

	private Intent next() {
		return shadowOf(menu).getNextStartedActivity();
	}

	private ListView list() {
		return menu.findViewById(R.id.profile_list);
	}

	private String row(final int i) {
		return (String) list().getAdapter().getItem(i);
	}

	/** Two profiles, shown after the menu comes back to the front. */
	private void two() {
		create(menu, "Ann");
		create(menu, "Bob");
		// Each new profile starts ProfileHome; those intents are cleared so next returns only ones
		// the test causes.
		shadowOf(menu).clearNextStartedActivities();
		ctl.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long press on a row, then the context menu's entry. */
	private void longPress(final int row, final int entry) {
		// The row's context menu appears as an AlertDialog with Rename at item 0 and Delete at
		// item 1.
		list().showContextMenuForChild(list().getChildAt(row));
		ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(entry == 0 ? "Rename Profile" : "Delete Profile", d.getAdapter().getItem(entry).toString());
		d.clickOnItem(entry);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void newProfileIsStoredMadeCurrentAndOpened() {
		create(menu, "Ann");
		final HandSlot s = slot(state(), 0);
		assertEquals("Ann", s.data.name);
		assertEquals(500000, s.data.credits);
		assertEquals(1, s.data.coinValue);
		assertEquals(1, s.data.betLevel);
		assertEquals(0, state().currentIndex);
		assertEquals(ProfileHome.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void tapMakesProfileCurrentAndOpensIt() {
		two();
		assertEquals("Ann", row(0));
		assertEquals("Bob", row(1));
		list().performItemClick(list().getChildAt(0), 0, 0);
		assertEquals(0, state().currentIndex);
		assertEquals(ProfileHome.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void renameStoresNameAndEmptyNameChangesNothing() {
		two();
		longPress(0, 0);
		assertEquals("Ann", ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
		answer("Cy");
		assertEquals("Cy", row(0));
		// A fresh PlayerHandState reads from storage, so this checks that the new name was saved
		// and not only shown.
		assertEquals("Cy", slot(new PlayerHandState(menu), 0).data.name);
		longPress(1, 0);
		// An empty name is ignored, leaving Bob in both the list and storage.
		answer("");
		assertEquals("Bob", row(1));
		assertEquals("Bob", slot(new PlayerHandState(menu), 1).data.name);
	}

	@Test
	public void deleteRemovesProfileAndItsData() {
		two();
		final String id = slot(state(), 0).id;
		longPress(0, 1);
		assertEquals(1, list().getAdapter().getCount());
		assertEquals("Bob", row(0));
		assertEquals(1, new PlayerHandState(menu).slots.size());
		// Deleting also empties the profile's own preferences file, named from its id.
		assertTrue(menu.getSharedPreferences("profile_" + id, 0).getAll().isEmpty());
	}

	@Test
	public void aboutAndInstructionsShowTheirText() {
		final int[][] cases = {{R.id.about_button, R.string.about_text}, {R.id.instructions_button, R.string.instructions_text}};
		for (final int[] c : cases) {
			menu.findViewById(c[0]).performClick();
			final Intent intent = next();
			final Class<?> screen = c[0] == R.id.about_button ? AboutScreen.class : InstructionsScreen.class;
			assertEquals(screen.getName(), intent.getComponent().getClassName());
			// Each screen is built from the intent it was started with, and its text view must
			// show the matching string.
			final TextView text = Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), intent).setup().get().findViewById(R.id.text);
			assertEquals(menu.getString(c[1]), text.getText().toString());
		}
	}

	@Test
	public void profilesSurviveRestart() {
		create(menu, "Ann");
		final HandSlot s = slot(state(), 0);
		s.data.credits = 1234;
		s.data.coinValue = 5;
		s.data.betLevel = 3;
		s.save();
		// A new ServiceLocator rereads the profiles from storage, as after a restart.
		final GameApplication app = (GameApplication) menu.getApplication();
		app.session = new ServiceLocator(app);
		menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		assertEquals("Ann", row(0));
		final HandSlot t = slot(state(), 0);
		assertEquals(1234, t.data.credits);
		assertEquals(5, t.data.coinValue);
		assertEquals(3, t.data.betLevel);
	}
}
