/*
 * Tests VideoPokerVariant's hand evaluation, payouts and shoes from short card strings. cards
 * parses five tokens into Card values and held prints held flags as a 0/1 string. Each case builds
 * a fresh variant and strategy, so no state carries from one row to the next.
 */
package app.cardgame;

import static org.junit.Assert.assertEquals;

import betting.BettingModel;
import cards.Card;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class VideoPokerRulesTest {

	/** "AH KH QH JH TH" to cards: value = suit (H S C D) * 13 + rank; "X1", "X2" are jokers. */
	private static Card[] cards(final String s) {
		final String[] t = s.split(" ");
		final Card[] c = new Card[5];
		for (int i = 0; i < 5; i++) {
			// Jokers get negative values, X1 giving -1; other cards get suit index times 13 plus
			// rank, e.g. TH = 0 * 13 + 10 = 10 and KD = 3 * 13 + 13 = 52.
			c[i] = new Card(t[i].charAt(0) == 'X' ? -(t[i].charAt(1) - '0')
					: "HSCD".indexOf(t[i].charAt(1)) * 13 + "A23456789TJQK".indexOf(t[i].charAt(0)) + 1);
		}
		return c;
	}

	private static String held(final boolean[] h) {
		final StringBuilder b = new StringBuilder();
		for (final boolean x : h) b.append(x ? '1' : '0');
		return b.toString();
	}

	/** Best and lowest paying rows of each variant: a royal and each variant's own smallest pair. */
	@Test
	public void everyVariantEvaluatesAndPaysItsBestAndLowestRows() {
		final String[] low = {"6H 6S 3C 9D KH", "7H 7S 3C 9D KH", "8H 8S 3C 9D KH", "KH KS 3C 5D 9H",
				"AH AS 3C 5D 9H", "JH JS 3C 5D 9H", "X1 JS 3C 5D 8H", "2H 2S 5C 9D KH"};
		// At four coins every variant pays the royal 4000; at five coins it pays 4000 or 5000,
		// depending on the variant.
		final int[] fiveCoinRoyal = {4000, 4000, 4000, 5000, 5000, 4000, 5000, 4000};
		for (int v = 0; v < 8; v++) {
			final VideoPokerVariant pv = new VideoPokerVariant(v);
			final int royal = pv.createStrategy().evaluate(cards("AH KH QH JH TH"), new boolean[5]);
			// Row index 0 must be the royal's hand id, and the last row must be that of the
			// variant's lowest pair, which pays one coin per coin bet, e.g. 3 for 3.
			assertEquals("v" + v, pv.getRowIndex(0), royal);
			assertEquals("v" + v, fiveCoinRoyal[v], pv.getPayout(royal, 5));
			assertEquals("v" + v, 4000, pv.getPayout(royal, 4));
			final int pair = pv.createStrategy().evaluate(cards(low[v]), new boolean[5]);
			assertEquals("v" + v, pv.getRowIndex(pv.getRowCount() - 1), pair);
			assertEquals("v" + v, 3, pv.getPayout(pair, 3));
		}
	}

	/** Rows: variant, hand id, payout for one coin, the five cards, then the held flags if checked. */
	@Test
	public void wildKickerAndHeldBranches() {
		final String[] rows = {
				"4 16 800 2H 2S 2C 2D AH 11111", // four deuces with an ace
				"4 32 400 2H 2S 2C 2D KH 11110",
				"3 22 100 2C KH QH JH TH", // wild royal
				"6 22 400 X1 AS KS QS JS",
				"4 21 200 2H 2S AC AD AH 11111", // five of a kind by rank
				"4 19 80 2H 3S 3C 3D 3H",
				"4 20 40 2H 2S 9C 9D 9H",
				"3 23 15 2H 9S 9C 9D 9H",
				"5 13 800 AH AS AC AD 3H 11111", // four aces with and without a 2-4 kicker
				"5 28 400 AH AS AC AD KH 11110",
				"5 14 400 3H 3S 3C 3D AH", // quads of 2-4 with and without an A-4 kicker
				"5 29 200 3H 3S 3C 3D KH 11110",
				"5 30 100 9H 9S 9C 9D 3H",
				"6 6 80 2H 2S 2C 2D KH 11110", // Joker Poker: four 2s are four of a kind
				"3 3 3 2H 3S 4C 6D 7H", // a deuce fills a straight; an ace plays low
				"0 3 8 AH 2S 3C 4D 5H",
				"3 2 2 2H 7S 7C 9D KH 11100",
				"6 1 2 9H 9S KC KD 3H 11110",
				"0 0 2 KH 3C KS 9D 5H 10100",
				"6 18 1 X1 JS 3C 5D 8H 11000",
				"0 -1 0 5H 5S 9C JD KH 00000", // nothing pays
				"5 -1 0 2H 5S 9C JD KH"};
		for (final String row : rows) {
			// A limit of 4 keeps variant, id and payout apart and leaves the cards and any flags
			// together in t[3].
			final String[] t = row.split(" ", 4);
			final VideoPokerVariant pv = new VideoPokerVariant(Integer.parseInt(t[0]));
			final boolean[] held = new boolean[5];
			final int id = pv.createStrategy().evaluate(cards(t[3]), held);
			assertEquals(row, Integer.parseInt(t[1]), id);
			assertEquals(row, Integer.parseInt(t[2]), pv.getPayout(id, 1));
			// Five cards take 14 characters, so a longer tail means held flags follow from index
			// 15.
			if (t[3].length() > 14) assertEquals(row, t[3].substring(15), held(held));
		}
	}

	/** Each menu variant's rules by PokerVariant's id map; its shoe deals every card once. */
	@Test
	public void menuVariantsShuffleAndDealAFullShoe() {
		final String[] names = {"Eights or Better", "Deuces Wild", "Double Double Bonus", "One Pair",
				"Joker Poker", "Deuces Wild Bonus Poker", "Sixes or Better", "Sevens or Better"};
		final List<?> menu = PokerVariant.createAll(true);
		for (int id = 0; id < 8; id++) {
			final VideoPokerVariant rules = PokerVariant.rules(id);
			assertEquals(names[id], rules.getName());
			// After one deal and a reshuffle, dealing to the end must yield every value once: 52
			// cards, or 53 with the joker whose value is -1.
			final BettingModel shoe = new BettingModel(rules.create().getDeck(), 2);
			shoe.shuffle();
			shoe.deal();
			shoe.shuffle();
			final Set<Integer> seen = new HashSet<>();
			while (shoe.position < shoe.cards.size()) seen.add(shoe.deal().value);
			// The menu list, built by createAll, is read only to tell which id is Joker Poker.
			final boolean joker = ((PokerVariant) menu.get(id)).name.equals("Joker Poker");
			assertEquals(joker ? 53 : 52, seen.size());
			assertEquals(joker, seen.contains(-1));
		}
	}
}
