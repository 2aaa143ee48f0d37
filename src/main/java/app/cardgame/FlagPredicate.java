/*
 * Filters PokerVariant items by lock state: modes 0 and 1 accept unlocked variants, and any other
 * mode accepts locked ones.
 */
package app.cardgame;

import java.util.function.Predicate;

public final class FlagPredicate implements Predicate {
    public final int mode;

    public FlagPredicate(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean test(Object variant) {
        int mode = this.mode;
        PokerVariant v = (PokerVariant) variant;
        if (mode == 0) return v.unlocked;
        if (mode == 1) return v.unlocked;
        return !v.unlocked;
    }
}
