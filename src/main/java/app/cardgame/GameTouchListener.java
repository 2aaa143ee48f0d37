/*
 * Turns touches on the game screen into presses on one of two button bars: the decision bar while
 * the game is in a betting phase, the bet bar otherwise. Down marks the slots under the finger,
 * and move keeps a slot pressed only while the finger stays inside it. Up runs the choice that
 * hitTest returns for the release point. Choices change the shared ChoiceState, persist bet
 * settings to the current hand slot, or post messages 0 and 1 to the state's handler. Nothing
 * happens unless the layout is active.
 */
package app.cardgame;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.lambtongames.videodoubledownstudpokerfree.GameScreen;

import common.SoundPlayer;

public final class GameTouchListener implements View.OnTouchListener {

    public final GameScreen screen;

    public GameTouchListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        // Only down, up and move are handled; any other action returns false so the event is not
        // consumed.
        if ((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_MOVE)) {

            float x = event.getX();
            float y = event.getY();

            if (action == MotionEvent.ACTION_DOWN) {
                GameLayout layout = screen.gameLayout;
                if (layout.active) {
                    ChoiceState state = layout.choiceState;
                    // Touch y grows downward, so it is flipped against state.height to get the y
                    // the slots are tested with; with height 800, a touch at y 100 is tested at
                    // 700.
                    float flippedY = state.height - y;
                    int count;
                    if (state.gameState.isBetting()) {
                        BarSlot[] slots = state.decisionBar.slots;
                        count = slots.length;
                        for (int i = 0; i < count; ++i) {
                            BarSlot slot = slots[i];
                            if (slot.contains(x, flippedY)) {
                                // Both flags are set so a later move can tell which slot this
                                // press started on.
                                slot.hoverOver = true;
                                slot.hoverDown = true;
                            }
                        }
                    } else {
                        BarSlot[] slots = state.betBar.slots;
                        count = slots.length;
                        for (int i = 0; i < count; ++i) {
                            BarSlot slot = slots[i];
                            if (slot.contains(x, flippedY)) {
                                slot.hoverOver = true;
                                slot.hoverDown = true;
                            }
                        }
                    }
                }
            } else if (action == MotionEvent.ACTION_UP) {

                GameLayout layout = screen.gameLayout;
                if (layout.active) {
                    ChoiceState state = layout.choiceState;
                    float flippedY = state.height - y;

                    GameState gameState = state.gameState;
                    Handler handler = state.handler;
                    PlayerHandState handState = state.handState;
                    if (gameState.isBetting()) {
                        int choice = state.decisionBar.hitTest(x, flippedY);
                        // A release outside every decision slot gives -1 and falls through to the
                        // final return true with no change.
                        if (choice != -1) {

                            if (choice == 0) {
                                handler.sendEmptyMessage(1);
                                return true;
                            }

                            if (choice == 1) {
                                // Doubling costs betLevel × coinValue × 100 credits, so bet level
                                // 3 at coin value 5 costs 1500.
                                int cost = state.betLevel * state.coinValue * 100;

                                HandStats stats = ((HandSlot) handState.slots.get(handState.currentIndex)).data;
                                int credits = stats.credits;

                                // If the current hand slot cannot cover the cost, message 0 is
                                // posted instead, and neither credits nor doubled change.
                                if (cost > credits) {
                                    handler.sendEmptyMessage(0);
                                    return true;
                                }

                                stats.credits = credits - cost;
                                // Pays for the double out of the current credits before the state
                                // updates.
                                state.doubled = true;

                            } else state.doubled = false;

                            int phase = gameState.phase;
                            // In this branch phase is 2 or 3, so only phase 2 requests an advance;
                            // phase 3 just updates.
                            if (phase == 0 || phase == 2 || phase == 4) state.advanceRequested = true;

                            state.update();
                            return true;
                        }
                    } else {

                        // hitTest gives -1 for a miss; a miss or a choice above 3 ends at the
                        // final return true with no change.
                        int choice = state.betBar.hitTest(x, flippedY);

                        if (choice == 0) {
                            handler.sendEmptyMessage(1);
                            return true;
                        }

                        SoundPlayer sound = state.sound;
                        if (choice == 1) {

                            state.doubled = false;

                            // Cycles coin values 1, 2, 5, 10, 25, 50, 100, 200, 500, 1000 and back
                            // to 1; any value not listed, 1000 included, restarts at 1.
                            switch (state.coinValue) {
                                case 1: state.coinValue = 2; break;
                                case 2: state.coinValue = 5; break;
                                case 5: state.coinValue = 10; break;
                                case 10: state.coinValue = 25; break;
                                case 25: state.coinValue = 50; break;
                                case 50: state.coinValue = 100; break;
                                case 100: state.coinValue = 200; break;
                                case 200: state.coinValue = 500; break;
                                case 500: state.coinValue = 1000; break;
                                default: state.coinValue = 1; break;
                            }

                            sound.play(0);
                            state.update();

                            int coinValue = state.coinValue;

                            int slotIndex = handState.currentIndex;
                            // The new value is written to the current slot's stats and saved only
                            // when a slot is selected, exists and holds a different value, so
                            // repeat saves are skipped.
                            if (slotIndex != -1) {

                                HandSlot slot = (HandSlot) handState.slots.get(slotIndex);

                                if (slot != null) {

                                    HandStats stats = slot.data;

                                    if (stats != null && coinValue != stats.coinValue) {

                                        stats.coinValue = coinValue;

                                        slot.save();

                                        return true;
                                    }
                                }
                            }
                            return true;
                        }

                        if (choice == 2) {

                            state.doubled = false;
                            ++state.betLevel;
                            // Bet level cycles 1 to 5: a press at 5 gives 6, which wraps to 1.
                            if (state.betLevel >= 6) state.betLevel = 1;

                            sound.play(0);

                            int betLevel = state.betLevel;
                            PayTable panel = state.payTable;
                            // The pay table column is zero-based, so bet level 1 selects column 0
                            // and level 5 selects column 4.
                            if (betLevel - 1 != panel.selectedColumn) {
                            	panel.selectedColumn = betLevel - 1;
                            }

                            int slotIndex = handState.currentIndex;

                            if (slotIndex != -1) {

                                HandSlot slot = (HandSlot) handState.slots.get(slotIndex);

                                if (slot != null) {

                                    HandStats stats = slot.data;

                                    if (stats != null && betLevel != stats.betLevel) {

                                        stats.betLevel = betLevel;

                                        slot.save();
                                    }
                                }
                            }

                            // Resets the pay table's currentHand to -1 after every bet change,
                            // whether or not the slot was saved.
                            panel.currentHand = -1;
                            state.update();

                            return true;
                        }

                        if (choice == 3) {

                            state.doubled = false;

                            int phase = gameState.phase;
                            // Outside betting, phases 0 and 4 request an advance; unlike the other
                            // choices, state.update is not called here.
                            if (phase == 0 || phase == 2 || phase == 4) state.advanceRequested = true;

                            return true;
                        }
                    }
                }
            } else {
                GameLayout layout = screen.gameLayout;
                if (layout.active) {
                    ChoiceState state = layout.choiceState;
                    float flippedY = state.height - y;

                    GameState gameState = state.gameState;
                    if (gameState.isBetting()) {

                        BarSlot[] slots = state.decisionBar.slots;
                        int count = slots.length;
                        for (int i = 0; i < count; ++i) {
                            BarSlot slot = slots[i];
                            // A slot pressed on down stays pressed only while the finger is inside
                            // it; sliding onto a slot that was not pressed on down never presses
                            // it.
                            if (slot.hoverOver) slot.hoverDown = slot.contains(x, flippedY);
                            else slot.hoverDown = false;
                        }
                    } else {
                        BarSlot[] slots = state.betBar.slots;
                        int count = slots.length;
                        for (int i = 0; i < count; i++) {

                            BarSlot slot = slots[i];

                            if (slot.hoverOver) {
                                slot.hoverDown = slot.contains(x, flippedY);
                            } else slot.hoverDown = false;
                        }
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }
}
