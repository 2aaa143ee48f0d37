package app.cardgame;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import cards.Card;

import com.lambtongames.game.GlStandIn;
import com.lambtongames.videodoubledownstudpokerfree.GameApplication;
import com.lambtongames.videodoubledownstudpokerfree.GameScreen;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A running GameScreen whose GL thread the test plays with the stand-in. */
public abstract class GameScreenFixture {

	protected final Application app = RuntimeEnvironment.getApplication();
	protected final GlStandIn gl = new GlStandIn();
	protected ActivityController<GameScreen> controller;
	protected GameScreen screen;
	protected GameLayout layout;
	protected ChoiceState state;
	protected HandSlot slot;

	/** Opens variant 0 (eights or better) for the current profile, made the first time with the credits. */
	protected void open(final int credits) {
		final PlayerHandState profiles = ((GameApplication) app).session.profiles;
		// The slot is made once per fixture instance, so opening again in the same test resumes
		// the same profile instead of adding another.
		if (slot == null) {
			slot = new HandSlot(profiles, "Ann");
			slot.data.credits = credits;
			profiles.slots.add(slot);
			// Points the current index at the slot just appended, so the screen plays it.
			profiles.currentIndex = profiles.slots.size() - 1;
		}
		controller = Robolectric.buildActivity(GameScreen.class, new Intent(app, GameScreen.class).putExtra("variant", 0)).setup();
		screen = controller.get();
		layout = screen.gameLayout;
		// The test calls the surface callbacks itself; the 480 height is the one GameScreenTest's
		// taps measure y against.
		screen.renderer.onSurfaceCreated(gl.gl, null);
		screen.renderer.onSurfaceChanged(gl.gl, 800, 480);
		state = layout.choiceState;
	}

	/** Draws frames until the condition holds. */
	protected void frames(final BooleanSupplier until) {
		// The condition is checked before each draw, so nothing is drawn if it already holds; the
		// 5-second limit turns a stuck game into a failure that names its phase.
		for (final long end = System.currentTimeMillis() + 5000L; !until.getAsBoolean(); screen.renderer.onDrawFrame(gl.gl)) {
			assertTrue("timed out in phase " + state.gameState.phase, System.currentTimeMillis() < end);
		}
	}

	/** Puts two pair (aces and nines, king kicker) on the table. */
	protected void twoPair() {
		// The layout lock is held while the cards are replaced, so the logic thread does not work
		// on a half-written hand.
		layout.lock.acquireUninterruptibly();
		// Values follow suit * 13 + rank as in VideoPokerRulesTest: 1 is AH, 14 is AS, 9 is 9H, 35
		// is 9C and 52 is KD.
		final int[] values = {1, 14, 9, 35, 52};
		for (int i = 0; i < 5; i++) {
			state.gameState.holds[i] = new Card(values[i]);
		}
		layout.lock.release();
	}

	@After
	public void close() throws InterruptedException {
		// The guard skips a screen that is already destroyed, so a test may call close midway and
		// the @After call still works.
		if (!screen.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		layout.logicThread.join();
	}
}
