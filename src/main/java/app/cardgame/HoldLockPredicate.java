/*
 * Reports whether a variant id is locked. Ids 4 to 7 are locked unless the screen reports the full
 * version, and ids 0 to 3 never are. The value must be an Integer.
 */
package app.cardgame;

import com.lambtongames.videodoubledownstudpokerfree.GameScreen;

import java.util.function.Predicate;

public final class HoldLockPredicate implements Predicate {

    public final GameScreen screen;

    public HoldLockPredicate(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test(Object value) {
        int variantId = (Integer) value;

        GameScreen screen = this.screen;
        return ((variantId == 4) || (variantId == 5) || (variantId == 6) || (variantId == 7)) && !screen.isFullVersion();
    }
}
