// Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): the API and scope names the app passes.
package com.google.android.gms.plus;

public final class Plus {
	public static final String API = "Plus.API";
	public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";

	private Plus() {
	}
}
