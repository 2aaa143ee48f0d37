/*
 * Checks, on a running GameScreen whose profile starts with 0 credits, what each MessageHandler
 * message does and where each entry of the menu sheet leads. send posts a message and drains the
 * main looper, so any dialog or activity it makes exists at once. sheet stores a status in
 * settings before posting message 1, because the status decides whether Card selection is listed.
 * tap clicks an entry row and checks that the sheet closed. ReviewManager's static launches and
 * available fields are read and set by these tests across openings.
 */
package app.cardgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cards.Card;

import com.google.android.material.bottomsheet.i_2;
import com.google.android.play.core.review.ReviewManager;
import com.lambtongames.videodoubledownstudpokerfree.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** MessageHandler's messages on a running GameScreen, and what its menu sheet's entries open. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndDialogsTest extends GameScreenFixture {

	@Before
	public void open() {
		// launches is reset only on the first opening, so a reopen within a test keeps the count;
		// each opening posts message 3.
		if (slot == null) {
			ReviewManager.launches = 0;
		}
		open(0);
		frames(() -> layout.active);
	}

	private void send(final int message) {
		layout.listener.sendEmptyMessage(message);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private i_2 sheet(final int status) {
		// commit writes synchronously, so the status is in place when message 1 builds the sheet.
		app.getSharedPreferences("settings", 0).edit().putInt("status", status).commit();
		send(1);
		return (i_2) ShadowDialog.getLatestDialog();
	}

	/** Taps an entry of the sheet, which closes. */
	private void tap(final i_2 sheet, final int entry) {
		((ViewGroup) sheet.findViewById(R.id.linear_layout)).getChildAt(entry).performClick();
		assertFalse(sheet.isShowing());
	}

	/** Clicks the latest dialog's positive button; returns its message. */
	private String accept() {
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the click posted before the message is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void tooFewCreditsOffersTheReset() {
		// Message 0 offers a reset; accepting restores 500000 stored credits and flags the table
		// for a refresh.
		send(0);
		assertTrue(accept().startsWith("Not enough credits"));
		assertEquals(500000, slot.prefs().getInt("credits", 0));
		assertTrue(state.refreshNeeded);
	}

	@Test
	public void menuSheetShowsItsEntriesAndCardSelectionOnlyAtStatus3() {
		final String[] labels = {"How to play", "Change bet", "Save and quit", "Earn credits", "Card selection"};
		final int[] icons = {R.drawable.ic_info_outline, R.drawable.ic_bet_menu, R.drawable.ic_special, R.drawable.ic_earn_menu, R.drawable.ic_title_casino};
		// Status 0 gives four entries and status 3 adds Card selection as a fifth, with labels and
		// icons in this order.
		for (final int status : new int[] {0, 3}) {
			final i_2 sheet = sheet(status);
			assertTrue(sheet.isShowing() && sheet.J);
			final ViewGroup rows = sheet.findViewById(R.id.linear_layout);
			assertEquals(status == 3 ? 5 : 4, rows.getChildCount());
			for (int i = 0; i < rows.getChildCount(); i++) {
				assertEquals(labels[i], ((TextView) rows.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
				assertEquals(icons[i], shadowOf(((android.widget.ImageView) rows.getChildAt(i).findViewById(R.id.item_image)).getDrawable()).getCreatedFromResId());
			}
			// Dismissed so that the next status's sheet becomes the latest dialog.
			sheet.dismiss();
		}
	}

	@Test
	public void howToPlayOpensTheInstructions() {
		tap(sheet(0), 0);
		assertEquals(InstructionsScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changeBetAsksThenRuns() {
		// Entry 1 asks first; the credits stay 0 until the positive button is pressed.
		tap(sheet(0), 1);
		assertEquals(0, slot.data.credits);
		assertEquals("Reset your credits to 500,000?", accept());
		assertEquals(500000, slot.data.credits);
	}

	private static String values(final java.util.List<Card> cards) {
		return cards.stream().map(card -> card.value).toList().toString();
	}

	@Test
	public void saveAndQuitStoresAndResumesTheHand() throws InterruptedException {
		// The credits cover a deal, and advanceRequested steps the game to phase 2 and, after the
		// cards are set, on to phase 4.
		slot.data.credits = 500000;
		state.advanceRequested = true;
		frames(() -> state.gameState.phase == 2);
		twoPair();
		state.advanceRequested = true;
		frames(() -> state.gameState.phase == 4);
		// The old state is kept to compare with the one restored in the rebuilt screen.
		final GameState before = state.gameState;
		tap(sheet(0), 2);
		assertTrue(screen.isFinishing());
		// close finishes the activity and joins the logic thread; open then builds a new screen on
		// the same slot, which must restore the stored hand.
		close();
		open();
		final GameState after = state.gameState;
		assertEquals(4, after.phase);
		assertEquals(values(Arrays.asList(before.holds)), values(Arrays.asList(after.holds)));
		assertArrayEquals(new boolean[] {true, true, true, true, false}, after.heldFlags);
		// The shoe's position and card order come back as saved, so later deals continue the same
		// deck.
		assertEquals(5, after.bettingModel.position);
		assertEquals(values(before.bettingModel.cards), values(after.bettingModel.cards));
	}

	@Test
	public void earnCreditsStoresAndGoesToProfileHome() {
		// Entry 3 saves the game file and the profile list before going to ProfileHome.
		tap(sheet(0), 3);
		assertTrue(Arrays.asList(app.fileList()).contains(state.saveName()));
		assertTrue(app.getSharedPreferences("profiles", 0).getString("slots", "").contains(slot.id));
		assertEquals(ProfileHome.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cardSelectionListsTheUnlockedVariants() {
		// Picking 0, the game already running, leaves changed false; picking 2 sets it, and both
		// record selectedIndex.
		for (final int pick : new int[] {0, 2}) {
			tap(sheet(3), 4);
			final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			final ListView list = (ListView) shadowOf(dialog).getView();
			assertEquals(4, list.getCount());
			for (int i = 0; i < 4; i++) {
				assertEquals(i, ((PokerVariant) list.getItemAtPosition(i)).id);
			}
			// The lock keeps the logic thread from applying the pick before its flags are checked.
			layout.lock.acquireUninterruptibly();
			list.performItemClick(null, pick, pick);
			assertFalse(dialog.isShowing());
			assertEquals(pick == 2, state.changed);
			assertEquals(pick, state.selectedIndex);
			layout.lock.release();
		}
		// the chosen game starts between hands, with its own paytable and strategy
		frames(() -> state.applied);
		assertFalse(state.changed);
		assertEquals(2, state.currentIndex);
		// Menu id 2 maps to VideoPokerVariant 5, whose paytable has 14 rows.
		assertEquals(14, state.payTable.rowHands.size());
		assertEquals(5, ((VideoPokerStrategy) state.gameState.currentVariant.strategy).variant);
	}

	@Test
	public void reviewIsAskedAfterThreeDaysAtMostDaily() {
		// Opening already asked once and stored the time, so a second message 3 right away
		// launches nothing.
		assertEquals(1, ReviewManager.launches);
		assertTrue(screen.getSharedPreferences("review_prefs", 0).contains("last_review_request"));
		send(3);
		assertEquals(1, ReviewManager.launches);
		// With the stored time cleared and review info unavailable, message 3 ends in the review
		// notice toast.
		screen.getSharedPreferences("review_prefs", 0).edit().clear().commit();
		ReviewManager.available = false;
		send(3);
		ReviewManager.available = true;
		assertEquals(app.getString(R.string.unified_notice_review_1), ShadowToast.getTextOfLatestToast());
		// An install time two days back is under the three-day minimum, so nothing launches and no
		// time is stored.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis() - 2 * 86400000L;
		send(3);
		assertEquals(1, ReviewManager.launches);
		assertFalse(screen.getSharedPreferences("review_prefs", 0).contains("last_review_request"));
	}
}
