package app.cardgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;

import actions.SheetActionRunnable;
import cards.Card;

import com.google.android.gms.internal.measurement.w1_2;
import com.lambtongames.game.Backdrop;
import com.lambtongames.game.GlStandIn;
import com.lambtongames.videodoubledownstudpokerfree.GameApplication;
import com.lambtongames.videodoubledownstudpokerfree.GameScreen;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** GameScreen played as a user would: the test plays the GL thread with the stand-in and taps the bars. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final GlStandIn gl = new GlStandIn();
	private ActivityController<GameScreen> controller;
	private GameScreen screen;
	private GameLayout layout;
	private ChoiceState state;
	private HandSlot slot;

	@After
	public void close() throws InterruptedException {
		if (!screen.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		layout.logicThread.join();
	}

	/** Opens variant 0 (eights or better) for a new current profile, then starts the surface. */
	private void open(final int credits) {
		final PlayerHandState profiles = ((GameApplication) app).session.profiles;
		if (slot == null) {
			slot = new HandSlot(profiles, "Ann");
			slot.data.credits = credits;
			profiles.slots.add(slot);
			profiles.currentIndex = profiles.slots.size() - 1;
		}
		controller = Robolectric.buildActivity(GameScreen.class, new Intent(app, GameScreen.class).putExtra("variant", 0)).setup();
		screen = controller.get();
		layout = screen.gameLayout;
		screen.renderer.onSurfaceCreated(gl.gl, null);
		screen.renderer.onSurfaceChanged(gl.gl, 800, 480);
		state = layout.choiceState;
	}

	/** Draws frames until the condition holds. */
	private void frames(final BooleanSupplier until) {
		final long end = System.currentTimeMillis() + 5000L;
		while (!until.getAsBoolean()) {
			assertTrue("timed out in phase " + phase() + " credits " + slot.data.credits, System.currentTimeMillis() < end);
			screen.renderer.onDrawFrame(gl.gl);
		}
	}

	private void play(final int credits) {
		open(credits);
		frames(() -> layout.active);
	}

	/** A tap on the slot's centre; touch y points down. */
	private void tap(final BetBarRenderer bar, final int i) {
		final float x = bar.slots[i].offsetX + bar.slotWidth / 2f, y = 480f - bar.barHeight / 2f;
		screen.glView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.glView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, x, y, 0));
	}

	private String title(final BetBarRenderer bar, final int i) {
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
			assertEquals(w1_2.h(progress, b.barMin, b.barMax), b.barVertices.get(27), 0.01f);
			last = progress;
			draws++;
		}
		assertTrue(draws > 30 && layout.active);
		frames(() -> gl.count("glTranslatef") > 0);
		final int drawn = gl.count("glLoadIdentity");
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
		final int[] coins = {2, 5, 10, 25, 50, 100, 200, 500, 1000, 1};
		for (final int coin : coins) {
			tap(state.betBar, 1);
			assertEquals(coin, state.coinValue);
			assertEquals(coin, slot.data.coinValue);
			assertEquals(coin, slot.prefs().getInt("coinValue", 0));
			assertEquals(coin == 1000 ? "COIN SIZE:1000" : ButtonPool.labels[4 + Arrays.binarySearch(ChoiceState.COINS, coin)], title(state.betBar, 1));
		}
		for (final int level : new int[] {2, 3, 4, 5, 1}) {
			tap(state.betBar, 2);
			assertEquals(level, slot.prefs().getInt("betLevel", 0));
			assertEquals("COINS: " + level, title(state.betBar, 2));
			assertEquals(level - 1, state.payTable.selectedColumn);
		}
		assertEquals("MENU", title(state.betBar, 0));
		assertEquals("DEAL", title(state.betBar, 3));
		tap(state.betBar, 0);
		assertTrue(layout.listener.hasMessages(1));
	}

	@Test
	public void dealTakesTheBetOnlyWhenCovered() {
		play(150);
		tap(state.betBar, 2);
		tap(state.betBar, 3);
		frames(() -> layout.listener.hasMessages(0));
		assertEquals(0, phase());
		assertEquals(150, slot.data.credits);
		tap(state.betBar, 2);
		tap(state.betBar, 2);
		tap(state.betBar, 2);
		tap(state.betBar, 2);
		tap(state.betBar, 3);
		frames(() -> phase() == 1);
		assertEquals(50, slot.data.credits);
		assertEquals(50, slot.prefs().getInt("credits", 0));
		assertEquals(5, Arrays.stream(state.gameState.holds).mapToInt(c -> c.value).distinct().count());
		assertFalse(state.gameState.isBetting());
		frames(() -> phase() == 2);
		assertTrue(System.currentTimeMillis() - state.gameState.startTime >= 1000L);
		assertEquals("DOUBLE", title(state.decisionBar, 1));
		assertEquals("DRAW", title(state.decisionBar, 2));
		tap(state.decisionBar, 0);
		assertTrue(layout.listener.hasMessages(1));
		assertEquals(2, phase());
	}

	/** Deals, puts two pair (aces and nines, king kicker) on the table, then plays the choice. */
	private void hand(final int choice) {
		tap(state.betBar, 3);
		frames(() -> phase() == 2);
		layout.lock.acquireUninterruptibly();
		final Card[] holds = state.gameState.holds;
		final int[] values = {1, 14, 9, 35, 52};
		for (int i = 0; i < 5; i++) {
			holds[i] = new Card(values[i]);
		}
		layout.lock.release();
		tap(state.decisionBar, choice);
	}

	@Test
	public void doubleTakesTheBetAgainAndPaysTwice() {
		play(100);
		hand(1);
		frames(() -> layout.listener.hasMessages(0));
		assertEquals(0, slot.data.credits);
		tap(state.decisionBar, 2);
		frames(() -> phase() == 3);
		// two pair pays 3 coins a coin of 100 credits
		assertEquals(300, slot.data.credits);
		assertArrayEquals(new boolean[] {true, true, true, true, false}, state.gameState.heldFlags);
		assertEquals(1, state.payTable.currentHand);
		assertEquals(300, slot.prefs().getInt("credits", 0));
		assertTrue(state.gameState.isBetting());
		frames(() -> phase() == 4);
		assertFalse(state.gameState.isBetting());
		hand(1);
		frames(() -> phase() == 3);
		assertEquals(300 - 200 + 600, slot.data.credits);
		frames(() -> state.infoPanel.labels[2].width > 0f && phase() == 4);
		final float[] box = new float[2];
		Button2.textBitmap("WIN 600", state.infoPanel.height * 0.5f, box);
		assertEquals(box[0], state.infoPanel.labels[2].width, 0f);
		// the winning row: two pair is row 7 of eights or better
		assertEquals(1, state.payTable.rowHands.get(7));
		assertEquals("TWO PAIR", PayTable.HANDS[1]);
	}

	@Test
	public void saveAndQuitResumesTheHandWhereItWasLeft() {
		play(500000);
		hand(0);
		layout.listener.removeMessages(1);
		final int[] dealt = Arrays.stream(state.gameState.holds).mapToInt(c -> c.value).toArray();
		new SheetActionRunnable(screen, 2).run();
		assertTrue(screen.isFinishing());
		final String name = "game_" + slot.id + "_0";
		assertTrue(Arrays.asList(app.fileList()).contains(name));
		controller.pause().stop().destroy();
		open(0);
		frames(() -> layout.active);
		assertEquals(2, phase());
		assertArrayEquals(dealt, Arrays.stream(state.gameState.holds).mapToInt(c -> c.value).toArray());
		assertFalse(Arrays.asList(app.fileList()).contains(name));
		assertEquals(500000 - 100, slot.data.credits);
	}

	@Test
	public void aChosenVariantStartsBetweenHands() {
		play(500000);
		assertEquals("EIGHTS OR BETTER", PayTable.HANDS[state.payTable.rowHands.get(9)]);
		new SheetActionRunnable(screen, 0).run();
		final ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		list.performItemClick(null, 1, 1L);
		frames(() -> state.applied);
		assertFalse(state.changed);
		assertEquals(1, state.currentIndex);
		assertEquals(12, state.payTable.rowHands.size());
		assertEquals(32, state.payTable.rowHands.get(1));
		assertEquals("KINGS OR BETTER", PayTable.HANDS[state.payTable.rowHands.get(11)]);
		assertEquals(3, ((VideoPokerStrategy) state.gameState.currentVariant.strategy).variant);
	}
}
