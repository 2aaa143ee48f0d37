package com.google.android.material.bottomsheet;

/** Stand-in for the material library's bottom-sheet callback: holds its sheet. */
public class g_2 {
	public final i_2 sheet;

	public g_2(final i_2 sheet) {
		this.sheet = sheet;
	}
}
