/*
 * Keeps no state: the constructor stores neither the period nor the mode.
 */
package common;

/** A timer that nothing here runs (only GameComponents, which nothing creates, makes it). */
public final class Timer {
	public Timer(final int period, final byte mode) {
	}
}
