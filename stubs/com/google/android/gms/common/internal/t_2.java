package com.google.android.gms.common.internal;

/** Stand-in for the sign-in library's object helper. */
public final class t_2 {
	/** Null-safe equality. */
	public static boolean m(final Object a, final Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
