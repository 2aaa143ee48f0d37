/*
 * Describes one selectable poker game for the variant list, with a display name, description,
 * icon, id and unlocked flag. createAll builds the fixed set of eight games, ids 0 to 7, in id
 * order as an unmodifiable list. rules turns a variant id into the game number used by the rules
 * class.
 */
package app.cardgame;

import com.lambtongames.videodoubledownstudpokerfree.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PokerVariant {

    public final String name;
    public final String description;
    public final int iconRes;
    public final int id;
    public final boolean unlocked;

    /**
     * Ids 0 to 3 are always unlocked; ids 4 to 7 take proVersion, the same ids HoldLockPredicate
     * treats as locked outside the full version.
     */
    public static List createAll(boolean proVersion) {
        PokerVariant[] variants = {


                new PokerVariant("8's or Better",           "Payouts begin with a pair of eights.", R.drawable.ic_poker_variant_8, 0, true),
                new PokerVariant("Deuces Wild",             "All the twos are wildcards.", R.drawable.ic_poker_variant_deuces, 1, true),
                new PokerVariant("Double Double Bonus",     "Higher payouts for 4 of a kind hands.", R.drawable.ic_poker_variant_double_double, 2, true),
                new PokerVariant("Pair",                    "Payouts begin with any pair.", R.drawable.ic_poker_variant_pair, 3, true),
                new PokerVariant("Joker Poker",             "The deck contains one joker wildcard.", R.drawable.ic_poker_variant_joker, 4, proVersion),
                new PokerVariant("Deuces Wild Bonus Poker", "Twos are wild with higher payouts for 5 of a kind hands.", R.drawable.ic_poker_variant_deuces_bonus, 5, proVersion),
                new PokerVariant("6's or Better",           "Payouts begin with a pair of sixes.", R.drawable.ic_poker_variant_6, 6, proVersion),
                new PokerVariant("7's or Better",           "Payouts begin with a pair of sevens.", R.drawable.ic_poker_variant_7, 7, proVersion),

        };
        return Collections.unmodifiableList(Arrays.asList(variants));
    }

    /** The rules of a variant id: the VideoPokerVariant of the same game. */
    public static VideoPokerVariant rules(int id) {
        // Translates through a fixed table, so id 4 gives 6 and id 0 gives 2; an id outside 0 to 7
        // throws ArrayIndexOutOfBoundsException.
        return new VideoPokerVariant(new int[] {2, 3, 5, 7, 6, 4, 0, 1}[id]);
    }

    public PokerVariant(String name, String description, int iconRes, int id, boolean unlocked) {
        this.name = name;
        this.description = description;
        this.iconRes = iconRes;
        this.id = id;
        this.unlocked = unlocked;
    }

}
