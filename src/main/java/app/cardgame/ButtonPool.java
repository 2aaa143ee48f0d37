/*
 * Keeps one LabelButton per label, built on first request at the current buttonSize and reused
 * afterwards.
 */
package app.cardgame;

/** Lazily built label buttons, one per entry of {@link #labels}. */
public final class ButtonPool {
    public static final String[] labels = {
            "DEAL",
            "DRAW",
            "GAMBLE",
            "COLLECT",
            "COIN SIZE: 1",
            "COIN SIZE: 2",
            "COIN SIZE: 5",
            "COIN SIZE: 10",
            "COIN SIZE: 25",
            "COIN SIZE: 50",
            "COIN SIZE:100",
            "COIN SIZE:200",
            "COIN SIZE:500",
            "COIN SIZE:1000",
            "COINS: 1",
            "COINS: 2",
            "COINS: 3",
            "COINS: 4",
            "COINS: 5",
            "DOUBLE",
            "MENU"
    };
    public LabelButton[] buttons;
    public float buttonSize;
    public final GameContext context;

    public ButtonPool(GameContext context) {
        this.context = context;
    }
    /**
     * Returns null while the buttons array is unset; that array is assigned outside this class and
     * must be long enough for the index. A button that has already been built keeps its size even
     * if buttonSize changes later.
     */
    public final LabelButton getButton(int index) {
        LabelButton[] buttons = this.buttons;
        if (buttons == null) return null;
        if (buttons[index] == null) {
            buttons[index] = new LabelButton(context, labels[index], 0f, 0f, buttonSize);
        }
        return buttons[index];
    }
}
