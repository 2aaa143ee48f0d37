/*
 * Keeps one bar slot's position, flags and title sprite; hit tests use the owning bar's slot width
 * and height.
 */
package app.cardgame;

/** One slot of a bar; coordinates are relative to the bar's bottom left. */
public final class BarSlot {
	public final BetBarRenderer owner;
	public float offsetX;
	public boolean active, pressable, hoverOver, hoverDown;
	public LabelButton titleSprite;
	public float titleOffsetX, titleOffsetY;

	public BarSlot(final BetBarRenderer owner) {
		this.owner = owner;
	}

	/**
	 * Half-open on the right and top, so a point on a shared edge hits only the slot to its right.
	 */
	public boolean contains(final float x, final float y) {
		return x >= offsetX && x < offsetX + owner.slotWidth && y >= 0f && y < owner.barHeight;
	}
}
