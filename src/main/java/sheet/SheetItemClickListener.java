/*
 * One class serves two roles, picked by which interface method is called. As a click listener it
 * dismisses the Dialog held in target and then runs the action of the SheetItem in owner. As a
 * Runnable it hands the Runnable in target to DialogHelper.show on the GameScreen in owner,
 * passing false. The casts assume owner and target fit the role in use.
 */
package sheet;

import android.app.Dialog;
import android.view.View;

import com.lambtongames.videodoubledownstudpokerfree.GameScreen;

import dialogs.DialogHelper;

/**
 * Mode 0, (SheetItem, 0, sheet): a sheet row's click. Mode 1, (GameScreen, 1, Runnable): a sheet
 * action that asks with DialogHelper before it runs the Runnable.
 */
public final class SheetItemClickListener implements View.OnClickListener, Runnable {
	public final Object owner;
	public final int mode;
	public final Object target;

	public SheetItemClickListener(final Object owner, final int mode, final Object target) {
		this.owner = owner;
		this.mode = mode;
		this.target = target;
	}

	@Override
	public void onClick(final View view) {
		((Dialog) target).dismiss();
		((SheetItem) owner).action.run();
	}

	@Override
	public void run() {
		DialogHelper.show((GameScreen) owner, (Runnable) target, false);
	}
}
