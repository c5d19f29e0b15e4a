// Stand-in for the Google Analytics v1 tracker (an analytics service, not rebuilt): one shared tracker that sends nothing.
package com.google.android.apps.analytics;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker sInstance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return sInstance;
	}

	public void trackPageView(String page) {
	}

	public void stop() {
	}
}
