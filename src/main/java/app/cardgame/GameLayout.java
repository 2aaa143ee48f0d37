/*
 * Holds the state shared by rendering, logic and input, and the logic loop that drives
 * ChoiceState.
 */
package app.cardgame;

import android.os.Handler;

import com.lambtongames.game.Backdrop;

import java.util.concurrent.Semaphore;

import variants.VariantBase;

/**
 * What the GL thread, the logic thread and the touch input share. The logic steps the game once
 * per drawn frame: under lock, when frameState is 0, it steps and sets frameState 1 for the renderer.
 */
public final class GameLayout {

	/**
	 * The semaphore is fair, so the threads that ask for the lock get it in the order they asked.
	 */
	public Semaphore lock = new Semaphore(1, true);
	public volatile int frameState;
	public volatile boolean loaded;
	public volatile boolean active;
	public volatile boolean finished;
	public Backdrop backdrop;
	public ChoiceState choiceState;
	public int width;
	public int height;
	public VariantBase config;
	public Handler listener;
	public Thread logicThread;

	/** The loop of the "VideoPokerLogic" thread. */
	public final Runnable logic = new Runnable() {
		@Override
		public void run() {
			while (!finished) {
				// Read into a local so that the semaphore released is the one acquired, even if
				// the field is replaced meanwhile.
				final Semaphore lock = GameLayout.this.lock;
				lock.acquireUninterruptibly();
				if (frameState == 0) {
					if (loaded) {
						choiceState.step();
					} else if (choiceState.getLoadProgress() >= 1f) {
						loaded = true;
						active = true;
					}
					// Set even while loading, so every pass under the lock yields a frame.
					frameState = 1;
				}
				lock.release();
				try {
					// The loop waits 10 ms between passes; an interrupt ends it, as finished does.
					Thread.sleep(10);
				} catch (final InterruptedException e) {
					return;
				}
			}
		}
	};
}
