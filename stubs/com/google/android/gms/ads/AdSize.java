// Stand-in for Google Play services ads (an ad service, not rebuilt): only the banner size the app passes.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
