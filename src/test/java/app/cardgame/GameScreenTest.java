package app.cardgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;


import com.lambtongames.game.Backdrop;
import com.lambtongames.game.Interpolation;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GameScreen played as a user would: the test plays the GL thread with the stand-in and taps the bars. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest extends GameScreenFixture {

	private void play(final int credits) {
		open(credits);
		// Taps are sent only after the layout reports active, once loading has ended.
		frames(() -> layout.active);
	}

	/** A tap on the slot's centre; touch y points down. */
	private void tap(final BetBarRenderer bar, final int i) {
		// x is the slot's left offset plus half its width; y is half a bar height above the bottom
		// of the 480-pixel surface, e.g. a 60-pixel bar gives y = 450.
		final float x = bar.slots[i].offsetX + bar.slotWidth / 2f, y = 480f - bar.barHeight / 2f;
		screen.glView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.glView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, x, y, 0));
	}

	private String title(final BetBarRenderer bar, final int i) {
		// The title sprite's position in the button pool is also its index in ButtonPool.labels; a
		// sprite not in the pool gives -1 and the lookup throws.
		return ButtonPool.labels[Arrays.asList(state.pool.buttons).indexOf(bar.slots[i].titleSprite)];
	}

	private int phase() {
		return state.gameState.phase;
	}

	@Test
	public void loadsWithProgressThenHandsFramesOver() {
		open(500000);
		// message 3, posted once at opening, asked for a review
		assertTrue(screen.getSharedPreferences("review_prefs", 0).contains("last_review_request"));
		// Progress starts at 0 and must rise on every loading frame until it reaches 1.
		float last = state.getLoadProgress();
		assertEquals(0f, last, 0f);
		int draws = 0;
		while (!layout.loaded) {
			final int before = gl.count("glLoadIdentity");
			screen.renderer.onDrawFrame(gl.gl);
			// one frame drawn per frameState handed over
			assertEquals(before + 1, gl.count("glLoadIdentity"));
			final float progress = state.getLoadProgress();
			assertTrue(progress > last || progress == 1f);
			final Backdrop b = layout.backdrop;
			// The backdrop's progress bar vertex at index 27 must sit at the progress mapped into
			// barMin..barMax by Interpolation.clamped.
			assertEquals(Interpolation.clamped(progress, b.barMin, b.barMax), b.barVertices.get(27), 0.01f);
			last = progress;
			draws++;
		}
		// More than 30 loading frames shows that loading advances over many frames rather than in
		// one draw.
		assertTrue(draws > 30 && layout.active);
		frames(() -> gl.count("glTranslatef") > 0);
		final int drawn = gl.count("glLoadIdentity");
		// With frameState forced to 2 under the lock, the next draw must draw nothing and leave
		// the value at 2.
		layout.lock.acquireUninterruptibly();
		layout.frameState = 2;
		layout.lock.release();
		screen.renderer.onDrawFrame(gl.gl);
		assertEquals(drawn, gl.count("glLoadIdentity"));
		assertEquals(2, layout.frameState);
	}

	@Test
	public void coinSizeAndCoinsCycleAndAreStored() {
		play(500000);
		// Starting from coin 1, each tap on slot 1 moves to the next size, and 1000 wraps back to
		// 1; the size is stored in memory and in preferences.
		final int[] coins = {2, 5, 10, 25, 50, 100, 200, 500, 1000, 1};
		for (final int coin : coins) {
			tap(state.betBar, 1);
			assertEquals(coin, state.coinValue);
			assertEquals(coin, slot.data.coinValue);
			assertEquals(coin, slot.prefs().getInt("coinValue", 0));
			// Labels for sizes in ChoiceState.COINS start at label index 4 in COINS order; 1000 is
			// compared with a literal label instead.
			assertEquals(coin == 1000 ? "COIN SIZE:1000" : ButtonPool.labels[4 + Arrays.binarySearch(ChoiceState.COINS, coin)], title(state.betBar, 1));
		}
		// Bet level runs from 1 to 5 and wraps, and the paytable highlights column level - 1, e.g.
		// level 3 selects column 2.
		for (final int level : new int[] {2, 3, 4, 5, 1}) {
			tap(state.betBar, 2);
			assertEquals(level, slot.prefs().getInt("betLevel", 0));
			assertEquals("COINS: " + level, title(state.betBar, 2));
			assertEquals(level - 1, state.payTable.selectedColumn);
		}
		assertEquals("MENU", title(state.betBar, 0));
		assertEquals("DEAL", title(state.betBar, 3));
		tap(state.betBar, 0);
		// Slot 0 posts message 1, which opens the menu sheet.
		assertTrue(layout.listener.hasMessages(1));
	}

	@Test
	public void dealTakesTheBetOnlyWhenCovered() {
		play(150);
		// One tap sets level 2, a bet of 2 x 100 = 200 credits, more than the 150 held, so deal
		// posts message 0 and neither phase nor credits change.
		tap(state.betBar, 2);
		tap(state.betBar, 3);
		frames(() -> layout.listener.hasMessages(0));
		assertEquals(0, phase());
		assertEquals(150, slot.data.credits);
		// Four more taps wrap the level through 3, 4 and 5 back to 1, whose 100-credit bet fits
		// and leaves 50.
		tap(state.betBar, 2);
		tap(state.betBar, 2);
		tap(state.betBar, 2);
		tap(state.betBar, 2);
		tap(state.betBar, 3);
		frames(() -> phase() == 1);
		assertEquals(50, slot.data.credits);
		assertEquals(50, slot.prefs().getInt("credits", 0));
		// Five distinct card values show that a real deal took place.
		assertEquals(5, Arrays.stream(state.gameState.holds).mapToInt(c -> c.value).distinct().count());
		assertFalse(state.gameState.isBetting());
		frames(() -> phase() == 2);
		// The dealt phase is reached only after at least a second has passed since the hand
		// started.
		assertTrue(System.currentTimeMillis() - state.gameState.startTime >= 1000L);
		assertEquals("DOUBLE", title(state.decisionBar, 1));
		assertEquals("DRAW", title(state.decisionBar, 2));
		// Slot 0 of the decision bar also opens the menu, without leaving phase 2.
		tap(state.decisionBar, 0);
		assertTrue(layout.listener.hasMessages(1));
		assertEquals(2, phase());
	}

	/** Deals, puts two pair (aces and nines, king kicker) on the table, then plays the choice. */
	private void hand(final int choice) {
		// The cards are overwritten after the deal and before the choice, so the outcome is known.
		tap(state.betBar, 3);
		frames(() -> phase() == 2);
		twoPair();
		tap(state.decisionBar, choice);
	}

	@Test
	public void doubleTakesTheBetAgainAndPaysTwice() {
		play(100);
		hand(1);
		// After the deal the credits are 0, so doubling cannot take a second 100; message 0 is
		// posted and the test draws instead.
		frames(() -> layout.listener.hasMessages(0));
		assertEquals(0, slot.data.credits);
		tap(state.decisionBar, 2);
		frames(() -> phase() == 3);
		// two pair pays 3 coins a coin of 100 credits
		assertEquals(300, slot.data.credits);
		// The strategy holds the four paired cards and lets the king go.
		assertArrayEquals(new boolean[] {true, true, true, true, false}, state.gameState.heldFlags);
		// Hand id 1 is two pair, the label checked in PayTable.HANDS at the end.
		assertEquals(1, state.payTable.currentHand);
		assertEquals(300, slot.prefs().getInt("credits", 0));
		assertTrue(state.gameState.isBetting());
		// Betting is open in phase 3 and closed again in phase 4.
		frames(() -> phase() == 4);
		assertFalse(state.gameState.isBetting());
		hand(1);
		frames(() -> phase() == 3);
		// From 300 credits the deal and the double take 100 each, and the doubled bet pays 2 x 3 x
		// 100 = 600, giving 700.
		assertEquals(300 - 200 + 600, slot.data.credits);
		// Waits until the win label has been laid out with a width.
		frames(() -> state.infoPanel.labels[2].width > 0f && phase() == 4);
		final float[] box = new float[2];
		// The expected width comes from rendering the same text at half the panel height.
		LabelButton.textBitmap("WIN 600", state.infoPanel.height * 0.5f, box);
		assertEquals(box[0], state.infoPanel.labels[2].width, 0f);
		// the winning row: two pair is row 7 of eights or better
		assertEquals(1, state.payTable.rowHands.get(7));
		assertEquals("TWO PAIR", PayTable.HANDS[1]);
	}
}
