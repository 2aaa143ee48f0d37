/*
 * Ties one integer game code to a display name, a hand evaluator, a paytable layout and the
 * payouts. Codes 0–6 each pick their own game, and every other value falls to the default
 * branches, which play One Pair. createStrategy builds a VideoPokerStrategy whose evaluateHand
 * returns a hand ID. getRowIndex maps paytable rows to those same IDs, and getPayout turns an ID
 * and a bet into credits. The three tables agree per code: getRowCount equals the number of
 * display rows handled, and each ID listed for a row has a payout case.
 */
package app.cardgame;

import variants.VariantBase;

public final class VideoPokerVariant extends VariantBase {
    /**
     * Read by every method. Any value outside 0–6, such as 9 or -1, behaves as One Pair
     * everywhere.
     */
    public final int variant;

    public VideoPokerVariant(int variant) {
        super();
        this.variant = variant;
    }

    @Override
    public final HandStrategy createStrategy() {
        // Unknown codes are normalized to 7 rather than passed through. VideoPokerStrategy also
        // treats 7 as One Pair through its own default branch.
        switch (variant) {
            case 0: return new VideoPokerStrategy(0);
            case 1: return new VideoPokerStrategy(1);
            case 2: return new VideoPokerStrategy(2);
            case 3: return new VideoPokerStrategy(3);
            case 4: return new VideoPokerStrategy(4);
            case 5: return new VideoPokerStrategy(5);
            case 6: return new VideoPokerStrategy(6);
            default: return new VideoPokerStrategy(7);
        }
    }

    @Override public final String getName() {
        // The default name matches the default strategy and paytable, so an unknown code is
        // consistently shown as One Pair.
        switch (variant) {
            case 0: return "Sixes or Better";
            case 1: return "Sevens or Better";
            case 2: return "Eights or Better";
            case 3: return "Deuces Wild";
            case 4: return "Deuces Wild Bonus Poker";
            case 5: return "Double Double Bonus";
            case 6: return "Joker Poker";
            default: return "One Pair";
        }

    }

    @Override
    public final int getRowCount() {
        // Each count is the number of rows getRowIndex answers for that code. For example, Deuces
        // Wild handles rows 0–11, which gives 12. Changing a count without changing the row table
        // leaves rows that map to -1.
        switch (variant) {
            case 0: return 10;
            case 1: return 10;
            case 2: return 10;
            case 3: return 12;
            case 4: return 15;
            case 5: return 14;
            case 6: return 11;
            default: return 9;
        }
    }

    @Override
    public final int getRowIndex(int displayIndex) {
        // 表示行から役IDへの対応
        switch (variant) {
            // Rows run from the top hand down. Row 8 is ID 0, the lowest standard hand, and row 9
            // is ID 9, the result the Sixes evaluator returns for a pair of sixes or better.
            case 0:
                switch (displayIndex) {
                    case 0: return 8;  case 1: return 7;  case 2: return 6;
                    case 3: return 5;  case 4: return 4;  case 5: return 3;
                    case 6: return 2;  case 7: return 1;  case 8: return 0;
                    case 9: return 9;
                } break;
            case 1:
                switch (displayIndex) {
                    case 0: return 8;  case 1: return 7;  case 2: return 6;
                    case 3: return 5;  case 4: return 4;  case 5: return 3;
                    case 6: return 2;  case 7: return 1;  case 8: return 0;
                    case 9: return 10;
                } break;
            case 2:
                switch (displayIndex) {
                    case 0: return 8;  case 1: return 7;  case 2: return 6;
                    case 3: return 5;  case 4: return 4;  case 5: return 3;
                    case 6: return 2;  case 7: return 1;  case 8: return 0;
                    case 9: return 11;
                } break;
            // Four deuces (ID 32) is listed above the wild royal (22) and five of a kind (23), in
            // the same order evaluateWild tests them.
            case 3: // Deuces Wild
                switch (displayIndex) {
                    case 0: return 8;  case 1: return 32; case 2: return 22;
                    case 3: return 23; case 4: return 7;  case 5: return 6;
                    case 6: return 5;  case 7: return 4;  case 8: return 3;
                    case 9: return 2;  case 10: return 1; case 11: return 17;
                } break;
            // ID 16 (four deuces with an ace) and the bonus five-of-a-kind split are listed after
            // the top rows: 21 with an ace, 19 when a 3, 4 or 5 is present, and 20 otherwise.
            case 4: // Deuces Wild Bonus Poker
                switch (displayIndex) {
                    case 0: return 8;  case 1: return 16; case 2: return 32;
                    case 3: return 22; case 4: return 21; case 5: return 19;
                    case 6: return 20; case 7: return 7;  case 8: return 6;
                    case 9: return 5;  case 10: return 4;  case 11: return 3;
                    case 12: return 2;  case 13: return 1; case 14: return 17;
                } break;
            // The five four-of-a-kind IDs from evaluateDoubleDoubleBonus sit between the straight
            // flush and the full house. ID 6 never appears here because that evaluator does not
            // return it.
            case 5: // Double Double Bonus
                switch (displayIndex) {
                    case 0: return 8; case 1: return 7; case 2: return 13; case 3: return 14;
                    case 4: return 28; case 5: return 29; case 6: return 30;
                    case 7: return 5; case 8: return 4; case 9: return 3; case 10: return 2; case 11: return 1; case 12: return 33; case 13: return 15;
                } break;
            case 6: // Joker Poker
                switch (displayIndex) {
                    case 0: return 8; case 1: return 23; case 2: return 22; case 3: return 7; case 4: return 6;
                    case 5: return 5; case 6: return 4; case 7: return 3; case 8: return 2; case 9: return 1; case 10: return 18;
                } break;
            default: // One Pair
                switch (displayIndex) {
                    case 0: return 8; case 1: return 7; case 2: return 6; case 3: return 5;
                    case 4: return 4; case 5: return 3; case 6: return 2; case 7: return 1; case 8: return 12;
                } break;
        }
        // Reached when a display index lies outside the variant's row range, for example row 10 of
        // Sixes or Better.
        return -1;
    }

    @Override
    public final int getPayout(int handID, int bet) {
        // A handID of -1, meaning no paying hand, falls to a zero result in every branch.
        switch (variant) {
            case 0: // Sixes or Better
                // 5枚賭けのロイヤル(ID=8)は特別配当
                if (handID == 8 && bet == 5) return 4000;
                // Starting at 0 makes any ID not listed below pay nothing. For example, a straight
                // (ID 3) at bet 2 pays 8 × 2 = 16.
                int multiplier = 0;
                switch (handID) {
                    case 0: multiplier = 2; break;
                    case 1: multiplier = 3; break;
                    case 2: multiplier = 4; break;
                    case 3: multiplier = 8; break;
                    case 4: multiplier = 10; break;
                    case 5: multiplier = 15; break;
                    case 6: multiplier = 50; break;
                    case 7: multiplier = 200; break;
                    case 8: multiplier = 1000; break;
                    // ID 9 is only produced by the Sixes evaluator, for a pair of rank 6 or
                    // higher. It returns the bet back.
                    case 9: multiplier = 1; break;
                }
                return multiplier * bet;

            case 1: // Sevens or Better
                // At bet 5 the royal pays a flat 4000 instead of 1000 × 5 = 5000. At bets 1–4 it
                // pays 1000 per coin.
                if (handID == 8 && bet == 5) return 4000;
                switch (handID) {
                    case 0: return 2 * bet;
                    case 1: return 3 * bet;
                    case 2: return 4 * bet;
                    case 3: return 8 * bet;
                    case 4: return 10 * bet;
                    case 5: return 15 * bet;
                    case 6: return 100 * bet;
                    case 7: return 400 * bet;
                    case 8: return 1000 * bet;
                    // ID 10 is the Sevens evaluator's pair of rank 7 or higher, paying even money.
                    case 10: return 1 * bet;
                    default: return 0;
                }

            case 2: // Eights or Better
                if (handID == 8 && bet == 5) return 4000;
                int p;
                switch (handID) {
                    case 0:  p = 2; break;
                    case 1:  p = 3; break;
                    case 2:  p = 4; break;
                    case 3:  p = 8; break;
                    case 4:  p = 10; break;
                    case 5:  p = 15; break;
                    case 6:  p = 100; break;
                    case 7:  p = 400; break;
                    case 8:  p = 1000; break;
                    // ID 11 is the Eights evaluator's qualifying pair, paying even money.
                    case 11: p = 1; break;

                    default: p = 0; break;
                }
                return p * bet;

            case 3: // Deuces Wild
                if (handID == 8 && bet == 5) return 5000;
                switch (handID) {
                    case 17: return 1 * bet;
                    case 32: return 400 * bet;
                    case 22: return 100 * bet;
                    case 23: return 15 * bet;
                    case 8: return 1000 * bet;
                    case 7: return 12 * bet;
                    case 6: return 8 * bet;
                    case 5: return 5 * bet;
                    case 4: return 4 * bet;
                    case 3: return 3 * bet;
                    case 2: return 2 * bet;
                    case 1: return 1 * bet;
                    default: return 0;
                }

            case 4: // Deuces Wild Bonus Poker
                // There is no flat bet-5 royal branch here, so a royal pays 1000 × bet. Five of a
                // kind pays by kind: 21 pays 200, 19 pays 80 and 20 pays 40 per coin.
                switch (handID) {
                    case 16: return 800 * bet;
                    case 17: return 1 * bet;
                    case 8:  return 1000 * bet;
                    case 21: return 200 * bet;
                    case 19: return 80 * bet;
                    case 22: return 80 * bet;
                    case 20: return 40 * bet;
                    case 32: return 400 * bet;
                    case 7:  return 12 * bet;
                    case 6:  return 7 * bet;
                    case 5:  return 5 * bet;
                    case 4:  return 4 * bet;
                    case 3:  return 3 * bet;
                    case 2:  return 2 * bet;
                    case 1:  return 1 * bet;
                    default: return 0;
                }

            case 5: // Double Double Bonus
                if (handID == 8 && bet == 5) return 4000;
                // Four aces with a 2–4 kicker (13) pays 800, and four aces alone (28) pays 400.
                // Four 2–4 with a kicker (14) pays 400, four 2–4 alone (29) pays 200, and any
                // other four of a kind (30) pays 100. A pair of at least rank 12 (33) pays 2, and
                // one of at least rank 6 (15) pays 1.
                switch (handID) {
                    case 1:  return 3 * bet;
                    case 2:  return 4 * bet;
                    case 3:  return 8 * bet;
                    case 4:  return 10 * bet;
                    case 5:  return 15 * bet;
                    case 7:  return 200 * bet;
                    case 8:  return 1000 * bet;
                    case 33: return 2 * bet;
                    case 15: return 1 * bet;
                    case 14: return 400 * bet;
                    case 13: return 800 * bet;
                    case 30: return 100 * bet;
                    case 29: return 200 * bet;
                    case 28: return 400 * bet;
                    default: return 0;
                }

            case 6: // Joker Poker
                // Five of a kind using the joker (23) pays the same 1000 per coin as a natural
                // royal (8). ID 18 is a pair of rank 8 or higher.
                switch (handID) {
                    case 6:  return 80 * bet;
                    case 23: return 1000 * bet;
                    case 7:  return 100 * bet;
                    case 1:  return 2 * bet;
                    case 2:  return 3 * bet;
                    case 5:  return 15 * bet;
                    case 18: return 1 * bet;
                    case 3:  return 7 * bet;
                    case 4:  return 10 * bet;
                    case 8:  return 1000 * bet;
                    case 22: return 400 * bet;
                    default: return 0;
                }

            default: // One Pair
                // ID 12 is what the One Pair evaluator returns for any pair, including a standard
                // rank 0, so this table has no case 0.
                if (handID == 8 && bet == 5) return 4000;
                switch (handID) {
                    case 1: return 3 * bet;
                    case 2: return 4 * bet;
                    case 3: return 8 * bet;
                    case 4: return 10 * bet;
                    case 5: return 15 * bet;
                    case 6: return 100 * bet;
                    case 7: return 400 * bet;
                    case 8: return 1000 * bet;
                    case 12: return 1 * bet;
                    default: return 0;
                }
        }
    }
}
