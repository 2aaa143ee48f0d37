/*
 * Performs one menu-sheet action on the game screen when run, picked by the number given at
 * construction. Action 0 builds a dialog that lists only the variants HoldLockPredicate does not
 * lock. Action 1 opens the instructions and action 2 passes control to the screen's handleAction.
 * Any other number saves the game and returns to ProfileHome.
 */
package actions;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import app.cardgame.HoldLockPredicate;
import app.cardgame.ItemAdapter;
import app.cardgame.ItemClickHandler;
import app.cardgame.PokerVariant;

import com.lambtongames.videodoubledownstudpokerfree.GameScreen;
import com.lambtongames.videodoubledownstudpokerfree.InstructionsScreen;
import com.lambtongames.videodoubledownstudpokerfree.ProfileHome;

import java.util.ArrayList;
import java.util.List;

import dialogs.ProfileHost;

/**
 * The menu sheet's actions: 0 the variant selection dialog, 1 how to play, 2 save and quit,
 * 3 save and go back to ProfileHome, where credits are earned.
 */
public final class SheetActionRunnable implements Runnable {
	public final GameScreen screen;
	public final int action;

	public SheetActionRunnable(final GameScreen screen, final int action) {
		this.screen = screen;
		this.action = action;
	}

	@Override
	public void run() {
		switch (action) {
			case 0:
				final ProfileHost host = new ProfileHost();
				host.inflater = screen.getLayoutInflater();
				host.layout = screen.gameLayout;
				// The raw list is a copy, so removeIf can drop entries; each variant is tested by
				// its id, and locked ones never reach the adapter.
				final List variants = new ArrayList(PokerVariant.createAll(screen.isFullVersion()));
				final HoldLockPredicate locked = new HoldLockPredicate(screen);
				variants.removeIf(variant -> locked.test(((PokerVariant) variant).id));
				final ListView list = new ListView(screen);
				list.setAdapter(new ItemAdapter(host, screen, variants));
				list.setOnItemClickListener(new ItemClickHandler(host));
				// host.dialog is set only here, after the adapter and click handler were already
				// built with host.
				host.dialog = new AlertDialog.Builder(screen).setView(list).show();
				break;
			case 1:
				screen.startActivity(new Intent(screen, InstructionsScreen.class));
				break;
			case 2:
				screen.handleAction();
				break;
			default:
				// The game is saved before leaving; FLAG_ACTIVITY_CLEAR_TOP closes the activities
				// above a ProfileHome already in the task.
				screen.saveGame();
				screen.startActivity(new Intent(screen, ProfileHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}
}
