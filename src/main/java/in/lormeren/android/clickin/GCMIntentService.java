package in.lormeren.android.clickin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import in.lormeren.android.clickin.gcm.CommonUtilities;
import in.lormeren.android.clickin.model.SetNotifications;
import in.lormeren.android.clickin.utils.SharedPrefUtils;

/**
 * The app's GCM service: stores the registration id and sends it to the server, and shows each
 * push as a notification that opens the ad it names.
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String CHANNEL_ID = "ads";

	public GCMIntentService() {
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// Stored before sending, so the id is kept even when the send does nothing.
		SharedPrefUtils.setPushID(context, registrationId);
		// Runs on the service's worker thread; without a stored installation id it sends nothing.
		new SetNotifications(context, null).startLoadingModel();
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}

	/**
	 * A push carries the ad's post id under "postID" and the text to show under "message".
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE);
		CommonUtilities.displayMessage(context, message);

		Intent csIntent = new Intent(context, LeftAndRightActivity.class);
		csIntent.putExtra("classname", "PUSH");
		// A push without "postID" puts null in the extra.
		csIntent.putExtra("pushdata", intent.getStringExtra("postID"));
		csIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// With request code 0 and FLAG_UPDATE_CURRENT the one PendingIntent always carries the
		// newest push's extras; Android 12 and later require a mutability flag.
		PendingIntent pi = PendingIntent.getActivity(context, 0, csIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating an existing channel again leaves its settings unchanged, so this may run on
		// every push.
		nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Ads",
				NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.loading)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(message)
				.setContentIntent(pi)
				.setAutoCancel(true)
				.build();
		// The id is always 0, so each push replaces the one shown.
		nm.notify(0, notification);
	}

	@Override
	protected void onError(Context context, String errorId) {
	}
}
