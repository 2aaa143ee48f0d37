package com.google.android.gms.common.api;

/** Stand-in for the sign-in library's Scope: a named OAuth scope. */
public final class Scope {
	public final String name;

	public Scope(final String name) {
		this.name = name;
	}
}
