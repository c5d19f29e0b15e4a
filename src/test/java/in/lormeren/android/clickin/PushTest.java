/*
 * Tests GCM push from start to end: Home starts registration, the test runs GCMIntentService by
 * hand and checks that the id is stored on the device and on the server, then delivers a push and
 * follows its notification to the ad. The server has no call that returns the push id, so
 * serverPushId reads the server's in-memory store through reflection.
 */
package in.lormeren.android.clickin;

import static in.lormeren.android.clickin.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMBroadcastReceiver;
import com.google.android.gcm.GCMRegistrar;

import in.lormeren.android.clickin.utils.SharedPrefUtils;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Before
	public void clearSearch() {
		// The PUSH branch is only taken without a search term.
		HomeActivity.csSearchTerm = null;
	}

	@Test
	public void homeRegistersThePushIdWithTheServerAndAPushOpensItsAd() throws Exception {
		// A fresh installation for city 1, "Riverton".
		Context ctx = AppTestSupport.installed(1, "Riverton");
		Application app = (Application) ctx;
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		LinearLayout categories = home.get().findViewById(R.id.LinearLayout_List);
		// Home's own setNotification (sent before its categories load) is done before GCM answers.
		waitFor("categories", () -> categories.getChildCount() == 3);

		// The registration request that Home started is handed to the service directly, without a
		// real GCM round trip.
		Intent reg = shadowOf(app).getNextStartedService();
		ServiceController<GCMIntentService> service = Robolectric.buildService(GCMIntentService.class, reg).create();
		service.get().onHandleIntent(reg);
		String regId = GCMRegistrar.getRegistrationId(ctx);
		assertFalse(regId.isEmpty());
		assertEquals(regId, SharedPrefUtils.getPushID(ctx));
		// The id reached the server under this installation.
		assertEquals(regId, serverPushId(SharedPrefUtils.getInstallationId(ctx)));

		// A RECEIVE broadcast for post 5; the receiver queues another service start, which is run
		// by hand next.
		new GCMBroadcastReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("postID", "5").putExtra("message", "New ad"));
		service.get().onHandleIntent(shadowOf(app).getNextStartedService());
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// The notification's tap intent is opened to show the ad it points to.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();

		ActivityController<LeftAndRightActivity> ad = Robolectric.buildActivity(LeftAndRightActivity.class, open).setup();
		TextView title = ad.get().findViewById(R.id.txt_title);
		// The ad screen loads asynchronously; post 5's title proves the intent carried the right
		// id.
		waitFor("the ad's title", () -> "Corvi Sport coupe".equals(title.getText().toString()));
		ad.pause().stop().destroy();
		service.destroy();
		home.pause().stop().destroy();
	}

	/** The push id the server replacement holds for the installation (it offers no action to read it). */
	private static String serverPushId(String installationId) throws Exception {
		// The store sits in a static field, so no owner object is passed.
		Object store = field(clickserver.ClickServer.class, null, "store");
		// The store object is locked while its installations map is read.
		synchronized (store) {
			Object inst = ((Map<?, ?>) field(store.getClass(), store, "installations")).get(installationId);
			return (String) field(inst.getClass(), inst, "pushId");
		}
	}

	/**
	 * Reads a field that may be private; owner is null for a static field.
	 */
	private static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
