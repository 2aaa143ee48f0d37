/*
 * Builds the game from the intent's variant id. A GameLayout gets that variant's rules and a
 * MessageHandler on the main looper. A GLSurfaceView is drawn by a GameRenderer over the layout,
 * and touches go to a GameTouchListener. Pause and resume pass on to the GL view, and destroy
 * marks the layout finished. saveGame writes the game state to the choice state's save file and
 * saves all profiles, both under the layout's lock.
 */
package com.lambtongames.videodoubledownstudpokerfree;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import app.cardgame.BaseActivity;
import app.cardgame.ChoiceState;
import app.cardgame.GameLayout;
import app.cardgame.GameRenderer;
import app.cardgame.GameTouchListener;
import app.cardgame.MessageHandler;
import app.cardgame.PokerVariant;

import java.io.DataOutputStream;
import java.io.IOException;

import services.ServiceLocator;

/** The game: a GL surface drawn by GameRenderer, played by touches on its bars. */
public final class GameScreen extends BaseActivity {

	public GameLayout gameLayout;
	public GLSurfaceView glView;
	public GameRenderer renderer;
	/** The PokerVariant id the screen was opened with. */
	public int variantId;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to variant 0 when the extra is absent.
		variantId = getIntent().getIntExtra("variant", 0);
		gameLayout = new GameLayout();
		gameLayout.config = PokerVariant.rules(variantId);
		gameLayout.listener = new MessageHandler(this, getMainLooper());
		glView = new GLSurfaceView(this);
		renderer = new GameRenderer(gameLayout, this);
		// GLSurfaceView needs its renderer before it is attached or resumed.
		glView.setRenderer(renderer);
		glView.setOnTouchListener(new GameTouchListener(this));
		setContentView(glView);
		// Message 3 goes into the main looper's queue, so it is handled only after onCreate
		// returns.
		gameLayout.listener.sendEmptyMessage(3);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the GL render thread; the GL context may be lost while paused.
		glView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
	}

	@Override
	protected void onDestroy() {
		gameLayout.finished = true;
		super.onDestroy();
	}

	/** The purchase check: this edition has no billing, so the full version is never present. */
	public static boolean isFullVersion() {
		return false;
	}

	/** Saves the game and the profile, then closes the screen. */
	public void handleAction() {
		saveGame();
		finish();
	}

	/** Saves the game and the profile. */
	public void saveGame() {
		// Held across both the write and the profile save, so the game state cannot change while
		// it is written. An IOException is logged rather than rethrown, so the release is still
		// reached.
		gameLayout.lock.acquireUninterruptibly();
		final ChoiceState state = gameLayout.choiceState;
		// try-with-resources closes the stream even if writeTo fails; MODE_PRIVATE replaces any
		// earlier save of the same name.
		try (DataOutputStream out = new DataOutputStream(openFileOutput(state.saveName(), MODE_PRIVATE))) {
			state.gameState.writeTo(out);
		} catch (final IOException e) {
			Log.e("GameScreen", "Error saving the game", e);
		}
		ServiceLocator.get(this).profiles.save();
		gameLayout.lock.release();
	}
}
