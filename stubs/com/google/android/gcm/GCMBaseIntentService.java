// Stand-in for GCM's client library (a push service, not rebuilt): the base of the app's GCM
// service; it hands registration and message intents to the app's callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	// Public (the real one is protected) so that a test can deliver an intent on its own thread.
	@Override
	public final void onHandleIntent(Intent intent) {
		// Unlike the GCM library, this never calls onError or onUnregistered, even for error
		// replies.
		if (ACTION_REGISTRATION.equals(intent.getAction())) {
			onRegistered(getApplicationContext(), intent.getStringExtra(EXTRA_REGISTRATION_ID));
		} else if (ACTION_RECEIVE.equals(intent.getAction())) {
			onMessage(getApplicationContext(), intent);
		}
	}
}
