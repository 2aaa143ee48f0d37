package app.cardgame;

/** Per-card working state reused by CardTableRenderer on every draw. */
public final class CardState {
    public int rank;
    public boolean joker;
    public int suit;
    public boolean red;
    public boolean face;
    /**
     * X position of the card; drawCards moves between cards by the difference of offsets.
     */
    public float offset;
}
