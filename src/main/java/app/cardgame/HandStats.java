/*
 * A mutable profile record; a new profile starts with 500000 credits at coin 1 and bet level 1.
 */
package app.cardgame;

/** What a profile keeps: its name, credits and bet settings. */
public final class HandStats {
	public String name;
	public int credits = 500000;
	public int coinValue = 1;
	public int betLevel = 1;
}
