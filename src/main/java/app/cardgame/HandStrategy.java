package app.cardgame;

import cards.Card;

/**
 * Evaluates five cards. evaluate hands them in, clears the held flags and calls evaluateHand;
 * the helpers mark the cards that make the hand they find.
 */
public abstract class HandStrategy {

	public Card[] hand = new Card[5];
	public boolean[] held = new boolean[5];

	public abstract boolean isEligible(Card c);

	public abstract int getWildCount();

	public abstract int evaluateHand();

	/** Evaluates the hand and marks in held the cards that make it; returns the hand id or -1. */
	public final int evaluate(final Card[] hand, final boolean[] held) {
		this.hand = hand;
		this.held = held;
		java.util.Arrays.fill(held, false);
		return evaluateHand();
	}
}
