package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

/** Stand-in for the material library's bottom-sheet dialog: a Dialog shown at the bottom. */
public class i_2 extends Dialog {
	/** Cancelable. */
	public boolean F;
	/** Cancelled by a touch outside. */
	public boolean G_3;
	/** Transparent background. */
	public boolean J;
	public g_2 L;
	/** The sheet's state (1: dragging open, 3: expanded, 5: hidden). */
	public int state;

	public i_2(final Context context, final int theme) {
		super(context, theme);
	}

	/** The sheet's behaviour, which holds its state; here the sheet itself. */
	public i_2 c() {
		return this;
	}

	/** Sets the sheet's state. */
	public void c(final int state) {
		this.state = state;
	}

	@Override
	public void show() {
		setCancelable(F);
		setCanceledOnTouchOutside(G_3);
		getWindow().setGravity(Gravity.BOTTOM);
		if (J) {
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
		}
		super.show();
	}
}
