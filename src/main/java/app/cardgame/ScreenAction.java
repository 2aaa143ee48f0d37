/*
 * Wraps one of two screen actions as a Runnable so it can be handed to dialogs and menu items.
 * Action 0 calls handleAction on the screen. Every other value sets the current hand slot's
 * credits to 500000, saves the profiles and marks the choice state as needing a refresh.
 */
package app.cardgame;

import com.lambtongames.videodoubledownstudpokerfree.GameApplication;
import com.lambtongames.videodoubledownstudpokerfree.GameScreen;

public final class ScreenAction implements Runnable {

    public final int action;
    public final GameScreen screen;

    public ScreenAction(GameScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void run() {

        switch (this.action) {

            case 0:
                screen.handleAction();
                break;
            default:
                // Resets the credits of the current hand slot
                PlayerHandState state = ((GameApplication) screen.getApplication()).session.profiles;

                ((HandSlot) state.slots.get(state.currentIndex)).data.credits = 500000;
                state.save();

                screen.gameLayout.choiceState.refreshNeeded = true;

        }

    }
}
