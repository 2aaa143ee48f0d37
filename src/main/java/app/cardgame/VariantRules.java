/*
 * Builds a new deck on each call: the values 1 to 52, then one card per wild the strategy reports,
 * numbered -1 downward. For example, a wild count of 2 gives 54 cards ending -1, -2.
 */
package app.cardgame;

import cards.Card;

import java.util.ArrayList;

/** A variant's deck and the strategy that evaluates its hands. */
public final class VariantRules {

	public final HandStrategy strategy;

	public VariantRules(final HandStrategy strategy) {
		this.strategy = strategy;
	}

	/** 52 cards, then the strategy's jokers (-1, -2, ...). */
	public ArrayList<Card> getDeck() {
		final ArrayList<Card> deck = new ArrayList<>();
		for (int value = 1; value <= 52; value++) {
			deck.add(new Card(value));
		}
		for (int j = 1; j <= strategy.getWildCount(); j++) {
			deck.add(new Card(-j));
		}
		return deck;
	}
}
