/*
 * Shared hand evaluation for poker variants. Subclasses say which cards are wild and write
 * evaluateHand, which can use the rank and pattern tests here. The tests count natural cards by
 * rank and keep wild cards apart. The tests that find a hand mark its cards in held with OR, so
 * marks from several calls add up until evaluate clears them.
 */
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
		// Keeps the caller's arrays rather than copies, so the marks land in the caller's held
		// array.
		this.hand = hand;
		this.held = held;
		java.util.Arrays.fill(held, false);
		return evaluateHand();
	}

	/** 8 royal, 7 straight flush, 6 four of a kind, 5 full house, 4 flush, 3 straight, 2 three of a
	 * kind, 1 two pair, 0 pair of jacks or better, -1 none; marks the cards of the hand. */
	public int standardHandRank() {
		// Tests go from the best hand down and the first match wins; 7 7 7 9 9 fails four of a
		// kind and then passes as a full house.
		if (isFlush() && isStraight()) { holdAll(); return isNaturalRoyal() ? 8 : 7; }
		if (hasOfAKind(4)) return 6;
		if (isFullHouse()) { holdAll(); return 5; }
		if (isFlush()) { holdAll(); return 4; }
		if (isStraight()) { holdAll(); return 3; }
		if (hasOfAKind(3)) return 2;
		if (isTwoPair()) return 1;
		// Jacks or better: the ace counts as 14, so a pair of aces qualifies.
		return hasPairAtLeast(11) ? 0 : -1;
	}

	/** A pair (wild cards filling in) of rank r or higher, the ace counting as 14; marks it. */
	public boolean hasPairAtLeast(final int r) {
		return mark(bestRank(2, r));
	}

	/** n of a kind, wild cards filling in; marks the n cards. */
	public boolean hasOfAKind(final int n) {
		return mark(bestRank(n, 2));
	}

	/** Two natural ranks, neither more than three of them, wild cards filling in. */
	public boolean isFullHouse() {
		// Only natural ranks count here, so 7 7 9 9 plus one wild card has two ranks with at most
		// 2 each and is a full house; four of a kind is tested first.
		final int[] k = counts();
		int ranks = 0, most = 0;
		for (int r = 1; r <= 13; r++) {
			if (k[r] > 0) ranks++;
			most = Math.max(most, k[r]);
		}
		return ranks == 2 && most <= 3;
	}

	/** Two natural pairs; marks them. */
	public boolean isTwoPair() {
		final int[] k = counts();
		int pairs = 0;
		for (int r = 1; r <= 13; r++) {
			if (k[r] >= 2) pairs++;
		}
		if (pairs < 2) return false;
		for (int i = 0; i < 5; i++) {
			// Only natural cards of a paired rank are marked; wild cards never are.
			held[i] |= !isEligible(hand[i]) && k[hand[i].rank] >= 2;
		}
		return true;
	}

	/** The cards that are not wild all in one suit. */
	public boolean isFlush() {
		int suits = 0;
		for (final Card c : hand) {
			// Wild cards add no suit, so even five wild cards count as a flush.
			if (!isEligible(c)) suits |= 1 << Card.suitOf(c.value);
		}
		return Integer.bitCount(suits) <= 1;
	}

	/** Five ranks in a row, the ace high or low, wild cards filling the gaps. */
	public boolean isStraight() {
		final int[] k = counts();
		for (int low = 1; low <= 10; low++) {
			// Each five-rank window starts from the wild count and adds one for every rank held
			// exactly once; 5 6 W 8 9 reaches 5 at low 5, and v 14 reads as the ace, so 10 J Q K A
			// matches at low 10.
			int in = k[0];
			for (int v = low; v < low + 5; v++) {
				if (k[v == 14 ? 1 : v] == 1) in++;
			}
			if (in == 5) return true;
		}
		return false;
	}

	/** A flush of ten to ace, wild cards filling in. */
	public boolean isWildRoyal() {
		final int[] k = counts();
		// Every natural card must be ten through ace, so a 9 with wild cards can make a straight
		// flush but not a wild royal.
		return isFlush() && isStraight() && k[0] + k[1] + k[10] + k[11] + k[12] + k[13] == 5;
	}

	public boolean isNaturalRoyal() {
		// Having no wild card at all means every card is natural.
		return counts()[0] == 0 && isWildRoyal();
	}

	/** The cards of rank r, wild or not. */
	public int countRank(final int r) {
		// Counts by rank even for wild cards, unlike the counts the tests above use.
		int n = 0;
		for (final Card c : hand) {
			if (c.rank == r) n++;
		}
		return n;
	}

	public boolean hasRank(final int r) {
		return countRank(r) > 0;
	}

	public boolean hasCardsOfRank(final int count, final int rank) {
		return countRank(rank) >= count;
	}

	public void holdRank(final int r) {
		for (int i = 0; i < 5; i++) {
			held[i] |= hand[i].rank == r;
		}
	}

	public void holdAll() {
		java.util.Arrays.fill(held, true);
	}

	/** Counts the cards that are not wild by rank, 1 (ace) to 13; [0] counts the wild cards. */
	private int[] counts() {
		final int[] k = new int[14];
		for (final Card c : hand) {
			k[isEligible(c) ? 0 : c.rank]++;
		}
		return k;
	}

	/** The highest natural rank (ace as 14, at least min) that wild cards make n of a kind, or 0. */
	private int bestRank(final int n, final int min) {
		final int[] k = counts();
		// Searches from the ace (14) down to min, so the highest qualifying rank wins, and a
		// natural card of that rank must be present; K K W 3 7 with n 3 gives 13.
		for (int v = 14; v >= min; v--) {
			final int r = v == 14 ? 1 : v;
			if (k[r] > 0 && k[r] + k[0] >= n) return r;
		}
		return 0;
	}

	/** Marks the cards of rank r and the wild cards; false (marking nothing) when r is 0. */
	private boolean mark(final int r) {
		// No card is counted at rank 0, so 0 signals no match.
		if (r == 0) return false;
		for (int i = 0; i < 5; i++) {
			// Every wild card is marked along with the cards of rank r.
			held[i] |= isEligible(hand[i]) || hand[i].rank == r;
		}
		return true;
	}
}
