package com.google.android.gms.ads;

/** Stand-in for the mobile ads library's AdRequest: an ad request with nothing to set. */
public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
