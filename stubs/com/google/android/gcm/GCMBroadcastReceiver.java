// Stand-in for GCM's client library (a push service, not rebuilt): receives GCM's broadcasts and
// passes them on to the app's <package>.GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// No wake lock is held here, unlike GCM's own receiver.
		context.startService(toService(context, intent));
	}

	static Intent toService(Context context, Intent intent) {
		return new Intent(intent).setClassName(context, context.getPackageName() + ".GCMIntentService");
	}
}
