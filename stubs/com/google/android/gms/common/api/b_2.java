package com.google.android.gms.common.api;

/** Stand-in for the sign-in library's options marker interface. */
public interface b_2 {
}
