/*
 * Has no fields, and its constructor does nothing.
 */
package com.lambtongames.game;

/** A camera that nothing here sets up. */
public final class Viewport {
	public Viewport() {
	}
}
