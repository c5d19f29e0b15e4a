// Stand-in for Google Analytics v3 (an analytics service, not rebuilt): one shared tracker that sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {
	private static final EasyTracker sInstance = new EasyTracker();

	public static EasyTracker getInstance(Context context) {
		return sInstance;
	}

	public void activityStop(Activity activity) {
	}
}
