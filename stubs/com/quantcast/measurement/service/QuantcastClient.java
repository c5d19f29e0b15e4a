// Stand-in for Quantcast measurement (a measurement service, not rebuilt): calls that do nothing.
// One four-argument activityStart only, so activityStart(this, key, null, null) stays unambiguous.
package com.quantcast.measurement.service;

import android.app.Activity;

public final class QuantcastClient {

	private QuantcastClient() {
	}

	public static void activityStart(Activity activity, String apiKey, String userId, String[] labels) {
	}

	public static void activityStop() {
	}
}
