/*
 * Copies the deck so that shuffling never reorders the caller's list. shuffle mixes the copy
 * passes times and rewinds position to 0, and deal then hands out cards in order. Dealing past the
 * last card throws, so at most cards.size() deals may follow each shuffle.
 */
package betting;

import cards.Card;

import java.util.ArrayList;
import java.util.Collections;

/** The shoe: the deck's cards, dealt from position, shuffled anew for each hand. */
public final class BettingModel {

	public final ArrayList<Card> cards;
	public final int passes;
	public int position;

	public BettingModel(final ArrayList<Card> deck, final int passes) {
		cards = new ArrayList<>(deck);
		this.passes = passes;
	}

	public void shuffle() {
		for (int i = 0; i < passes; i++) {
			Collections.shuffle(cards);
		}
		position = 0;
	}

	public Card deal() {
		return cards.get(position++);
	}
}
