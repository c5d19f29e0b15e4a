// Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): a failure with no resolution.
package com.google.android.gms.common;

import android.app.PendingIntent;

public class ConnectionResult {

	public boolean hasResolution() {
		return false;
	}

	public PendingIntent getResolution() {
		return null;
	}
}
