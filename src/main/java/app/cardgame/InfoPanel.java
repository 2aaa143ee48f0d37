/*
 * Draws the strip showing credits, bet and win. Any thread can call set, which swaps in a new
 * volatile array of texts. render, on the GL thread, spots a new array by identity and rebuilds
 * the three labels there, since their textures need that thread. layout fixes the geometry and
 * clears shown, so the next render places the labels again.
 */
package app.cardgame;

import cards.TextLabel;

import com.lambtongames.game.ColorMesh;

import javax.microedition.khronos.opengles.GL10;

import pairs.Pair;

/**
 * The strip above the bars: credits, bet and win, each in a box with a marker before it. Label
 * textures need the GL thread: set keeps the texts, and render, the frame's last pass, makes them.
 */
public final class InfoPanel {

	public final TextLabel[] labels;
	public ColorMesh backing;
	public Pair bars;
	public Marker[] markers;
	public float x, y, width, height;
	private volatile String[] texts;
	private String[] shown;

	public InfoPanel(final GameContext context) {
		labels = new TextLabel[] {new TextLabel(context), new TextLabel(context), new TextLabel(context)};
	}

	public void layout(final float x, final float y, final float width, final float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		backing = PayTable.boxes(new float[] {x, y, width, height}, 0.05f, 0.05f, 0.2f, 1f);
		// The strip is three equal boxes inset by 4 px; width 900 and height 60 give boxes 300
		// wide, with the second marker centred at 330 and its label starting at 360.
		final float box = width / 3f;
		final float[] boxes = new float[12];
		final float[] gloss = new float[12];
		markers = new Marker[3];
		for (int i = 0; i < 3; i++) {
			System.arraycopy(new float[] {x + i * box + 4f, y + 4f, box - 8f, height - 8f}, 0, boxes, i * 4, 4);
			// The gloss covers the upper half of each box in white at 10%.
			System.arraycopy(new float[] {x + i * box + 4f, y + height / 2f, box - 8f, height / 2f - 4f}, 0, gloss, i * 4, 4);
			markers[i] = new Marker(x + i * box + height / 2f, y + height / 2f, height * 0.3f);
		}
		bars = new Pair(PayTable.boxes(boxes, 0f, 0f, 0f, 1f), PayTable.boxes(gloss, 1f, 1f, 1f, 0.1f));
		shown = null;
	}

	/** Shows credits, bet and win from the next frame on. */
	public void set(final int credits, final int bet, final int win) {
		// A new array is made on every call, so render relabels even when the values repeat.
		texts = new String[] {"CREDITS " + credits, "BET " + bet, "WIN " + win};
	}

	/** On the GL thread: gives the labels the texts last set. */
	public void render(final GL10 g) {
		final String[] t = texts;
		if (t != shown && t != null) {
			shown = t;
			final float box = width / 3f;
			for (int i = 0; i < 3; i++) {
				labels[i].set(t[i], x + i * box + height, y + height * 0.25f, height * 0.5f);
			}
		}
	}
}
