package app.cardgame;

import cards.Card;

// バリアントごとの役判定
public final class VideoPokerStrategy extends HandStrategy {
    /**
     * Selects the rule set: 0 to 2 are low-pair games, 3 and 4 are deuces wild, 5 is Double Double
     * Bonus, 6 is Joker Poker, and any other value plays as One Pair.
     */
    public final int variant;

    public VideoPokerStrategy(int variant) { this.variant = variant; }

    @Override
    public final boolean isEligible(Card c) {
        // Only variants 3, 4 and 6 have wild cards. Every other variant treats no card as wild.
        switch (variant) {
            case 3: case 4: return c.rank == 2; // Deuces
            case 6: return c.value == -1 || c.value == -2; // Joker
            default: return false;
        }
    }

    @Override public final int getWildCount() {
        return variant == 6 ? 1 : 0;
    }

    @Override
    public final int evaluateHand() {
        switch (variant) {
            case 0: { // Sixes or Better
                // The standard ranking is checked first. Only when it finds nothing does a pair of
                // at least the threshold rank pay this variant's own low-pair ID (9, 10 or 11).
                int r = standardHandRank(); if (r != -1) return r; if (hasPairAtLeast(6)) return 9; return -1; }
            case 1: { // Sevens or Better
                int r = standardHandRank(); if (r != -1) return r; if (hasPairAtLeast(7)) return 10; return -1; }
            case 2: { // Eights or Better
                int r = standardHandRank(); if (r != -1) return r; if (hasPairAtLeast(8)) return 11; return -1; }
            case 3: { // Deuces Wild
                return evaluateWild(false, 13, 17); }
            case 4: { // Deuces Wild Bonus Poker
                return evaluateWild(true, 13, 17); }
            case 5: return evaluateDoubleDoubleBonus(); // Double Double Bonus
            case 6: return evaluateWild(false, 8, 18); // Joker Poker
            default: // One Pair
                // A standard result of 0 and any pair of rank 2 or above both become ID 12, so
                // this variant never returns 0.
                int r = standardHandRank(); return (r == 0 || (r == -1 && hasPairAtLeast(2))) ? 12 : r;
        }
    }

    // ワイルドカードありの役判定 (Deuces Wild 系と Joker Poker で共通)
    private int evaluateWild(boolean isBonus, int highPairRank, int highPairHand) {
        // highPairRank and highPairHand set the lowest paying pair and its ID: 13 and 17 for the
        // deuces games, 8 and 18 for Joker Poker.
        int res = -1;
        // Where deuces are wild, four deuces is tested before anything else, so it outranks a wild
        // royal or five of a kind; in Joker Poker four 2s are four of a kind.
        if (variant != 6 && hasCardsOfRank(4, 2)) { // Four deuces
            holdRank(2);
            if (isBonus && hasRank(1)) { holdAll(); return 16; } // Four deuces with an ace
            return 32;
        }

        boolean hF = isFlush();
        boolean hS = isStraight();

        if (hF) {
            // The natural royal is tested before the wild royal so that a natural hand pays ID 8
            // rather than ID 22.
            if (isNaturalRoyal()) { holdAll(); return 8; } // Natural royal
            if (isWildRoyal()) { holdAll(); return 22; } // Wild royal
            if (hF && hS) { holdAll(); return 7; }
        }

        // Bonus five of a kind is split by rank: aces give 21, a rank other than 3, 4 or 5 gives
        // 20, and 3s, 4s or 5s give 19.
        if (hasOfAKind(5)) {
            if (!isBonus) res = 23;
            else res = hasRank(1) ? 21 : !hasRank(3) && !hasRank(4) && !hasRank(5) ? 20 : 19;
        }
        else if (hasOfAKind(4)) res = 6;
        else if (isFullHouse()) { holdAll(); res = 5; }
        else if (hF) { holdAll(); res = 4; }
        else if (hS) { holdAll(); res = 3; } // Straight
        else if (hasOfAKind(3)) res = 2;
        else res = isTwoPair() ? 1 : (hasPairAtLeast(highPairRank) ? highPairHand : -1);

        return res;
    }

    // Double Double Bonus の役判定 (フォーカードはランクとキッカーで分ける)
    private int evaluateDoubleDoubleBonus() {
        boolean hF = isFlush(), hS = isStraight();
        if (hF) {
            if (isNaturalRoyal()) { holdAll(); return 8; }
            if (hF && hS) { holdAll(); return 7; }
        }

        if (hasOfAKind(4)) {
            // Four aces are handled separately. Other quads of rank 2 to 4 get a kicker check, and
            // quads of any higher rank fall through to ID 30.
            if (countRank(1) != 4) {
                for (int h = 2; h <= 4; h++) {
                    if (countRank(h) == 4) {
                        holdRank(h);
                        for (int i = 1; i <= 4; i++) {
                            // The kicker is one card of rank 1 to 4 other than the quad rank. For
                            // example, four 3s with an ace give 14, and four 3s with a king give
                            // 29.
                            if (i != h && hasCardsOfRank(1, i)) return 14; // Four 2-4 with an A-4 kicker
                        }
                        return 29;
                    }
                }
                return 30;
            } else {
                holdRank(1);
                if (hasCardsOfRank(1, 2) || hasCardsOfRank(1, 3) || hasCardsOfRank(1, 4)) { holdAll(); return 13; }
                return 28;
            }

        }
        else if (isFullHouse()) { holdAll(); return 5; }
        else if (hF) { holdAll(); return 4; }
        else if (hS) { holdAll(); return 3; }
        else if (hasOfAKind(3)) return 2;
        else if (isTwoPair()) return 1;
        else if (hasPairAtLeast(12)) return 33;
        else if (hasPairAtLeast(6)) return 15;

        // This is reached when nothing matched, including pairs below rank 6. The rank-12 pair
        // test runs before the rank-6 one so that high pairs pay ID 33, not 15.
        return -1;
    }
}
