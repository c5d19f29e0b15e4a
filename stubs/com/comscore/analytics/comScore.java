// Stand-in for comScore analytics (a measurement service, not rebuilt): calls that do nothing.
package com.comscore.analytics;

import android.content.Context;

public final class comScore {

	private comScore() {
	}

	public static void setAppContext(Context context) {
	}

	public static void onEnterForeground() {
	}

	public static void onExitForeground() {
	}
}
