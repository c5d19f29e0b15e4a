package in.lormeren.android.clickin;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import in.lormeren.android.clickin.fetch.UserLoginRequestandResponse;
import in.lormeren.android.clickin.model.NewRequestModel;
import in.lormeren.android.clickin.utils.SharedPrefUtils;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests: the server replacement, first-run setup and sign-in through the app's own
 * models, and waiting for the screens' background work (a real worker thread posting back to the
 * main looper).
 */
final class AppTestSupport {

	private AppTestSupport() {
	}

	static Context context() {
		// The server has to be up before any model in a test sends its first request.
		clickserver.ClickServer.start();
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds; fails after 20 seconds. */
	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Results are posted to the paused main looper and only run when it is idled. Without
			// this, the condition would never change.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			// The time limit is checked after the condition, so a condition met on the last pass
			// still passes.
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				// Each pause gives the worker thread time to finish. Over 20000 ms that comes to
				// about 1000 polls at most.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of being swallowed and looping on.
				throw new AssertionError(e);
			}
		}
	}

	/** Registers the install in a city, as first-run setup does. */
	static Context installed(int cityId, String cityName) {
		Context ctx = context();
		// The city is stored first; the registration request below is sent for the same cityId.
		SharedPrefUtils.setCityId(ctx, cityId);
		SharedPrefUtils.setCityName(ctx, cityName);
		assertTrue(new NewRequestModel(ctx, null, "", cityId).startLoadingModel());
		// The launch flag is set only after the registration succeeded.
		SharedPrefUtils.setLaunch(ctx, true);
		return ctx;
	}

	/** Signs the installation in as the menu's sign-in does (userLogin, then the stored status). */
	static void signedIn(Context ctx, String email, String password) {
		UserLoginRequestandResponse login = new UserLoginRequestandResponse(ctx, null);
		login.setParams(email, password);
		// The login must both complete and be accepted. Only then is the signed-in status and
		// email stored.
		assertTrue(login.startLoadingModel() && login.bIsLoginStatusResponse);
		SharedPrefUtils.setStatus(ctx, true);
		SharedPrefUtils.setEmail(ctx, email);
	}
}
