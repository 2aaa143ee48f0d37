/*
 * Plays platform sound effects through the system audio service, so no sound files need loading.
 */
package common;

import android.content.Context;
import android.media.AudioManager;

/** Short system sound effects; no sound files. */
public final class SoundPlayer {
	public final AudioManager audio;

	public SoundPlayer(final Context context) {
		audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/** Plays system effect n (AudioManager.FX_*: 0 is a key click) at the media volume. */
	public void play(final int n) {
		audio.playSoundEffect(n, -1f);
	}
}
