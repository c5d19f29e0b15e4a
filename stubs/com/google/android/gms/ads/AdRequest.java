// Stand-in for Google Play services ads (an ad service, not rebuilt): only the constant the app reads.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	private AdRequest() {
	}
}
