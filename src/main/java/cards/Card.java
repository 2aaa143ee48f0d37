/*
 * Derives rank from value once, at construction; for example, value 27 gives rank (26 % 13) + 1 =
 * 1 and suitOf gives 26 / 13 = 2, the ace of clubs.
 */
package cards;

/**
 * A playing card. value 1..52 is suit * 13 + rank, rank 1 (ace) to 13 (king), suits 0 hearts,
 * 1 spades, 2 clubs, 3 diamonds; -1 and -2 are the jokers, whose rank is their value.
 */
public final class Card {
	public final int value;
	public final int rank;

	public Card(final int value) {
		this.value = value;
		rank = value < 0 ? value : (value - 1) % 13 + 1;
	}

	/** The suit of a card value, or -1 for a joker. */
	public static int suitOf(final int value) {
		return value < 0 ? -1 : (value - 1) / 13;
	}
}
