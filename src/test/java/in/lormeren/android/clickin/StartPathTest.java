/*
 * Robolectric tests walk the app's start path against the local classifieds server: the splash
 * screen, the first-run city picker and the home screen, along with the SQLite city table and how
 * the HTTP transport handles failures. Each test builds activities with Robolectric and drives
 * them through their views and shadows. The next helper waits for the intent an activity starts
 * and pops it, and that intent is passed to the activity built after it. Results that arrive off
 * the main thread are awaited with waitFor rather than read at once.
 */
package in.lormeren.android.clickin;

import static in.lormeren.android.clickin.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import in.lormeren.android.clickin.model.CitieListModel;
import in.lormeren.android.clickin.utils.HttpTransport;
import in.lormeren.android.clickin.utils.SharedPrefUtils;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

	@Before
	public void clearStatics() {
		// These statics keep their values from one test to the next, so each test starts with
		// empty city lists, no search term and no edit flag.
		CitieListModel.CityNameList.clear();
		CitieListModel.CityNameListstr.clear();
		HomeActivity.csSearchTerm = null;
		PostingAd.bIsflagEdited = false;
	}

	@Test
	public void firstStartSetsUpTheInstallAndOpensHomeWithTheServersCategories() {
		Context ctx = AppTestSupport.context();
		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		// On a first start, with no launch flag saved, the splash screen is expected to open the
		// city picker.
		Intent toSetup = next(splash.get(), StartClickIn.class);

		ActivityController<StartClickIn> setup = Robolectric.buildActivity(StartClickIn.class, toSetup).setup();
		ListView cities = setup.get().findViewById(R.id.citylist);
		List<Object> names = new ArrayList<Object>();
		// The adapter holds the placeholder at position 0, followed by the server's cities in the
		// order the server sends them.
		for (int i = 0; i < cities.getAdapter().getCount(); i++)
			names.add(cities.getAdapter().getItem(i));
		assertEquals(Arrays.asList("Select City", "Riverton", "Lakeside", "Hillview"), names);

		// The placeholder only asks for a city and stays on the picker.
		shadowOf(cities).performItemClick(0);
		assertEquals("Please choose city name", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(setup.get()).getNextStartedActivity());
		assertFalse(SharedPrefUtils.getlaunch(ctx));

		// Position 2 is the second real city after the placeholder, and picking it is expected to
		// save city id 2 along with the installation.
		shadowOf(cities).performItemClick(2);
		Intent toHome = next(setup.get(), HomeActivity.class);
		// The installation id comes back from the server's NewInstall reply, and the asserted
		// prefix is the one that server gives its ids.
		assertTrue(SharedPrefUtils.getInstallationId(ctx).startsWith("inst"));
		assertTrue(SharedPrefUtils.getlaunch(ctx));
		assertEquals(2, SharedPrefUtils.getCityId(ctx));

		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
		// The category rows appear only after the home screen's request has answered, so rows
		// waits for exactly three children before it reads their titles.
		assertEquals(Arrays.asList("Vehicles", "Electronics", "Jobs"), rows(home.get(), R.id.LinearLayout_List, 3));
		home.pause().stop().destroy();
		setup.pause().stop().destroy();
		splash.destroy();
	}

	@Test
	public void failedInstallSaysSoAndStaysOnTheCityPicker() throws Exception {
		AppTestSupport.context();
		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		ActivityController<StartClickIn> setup = Robolectric.buildActivity(StartClickIn.class,
				next(splash.get(), StartClickIn.class)).setup();
		// ClickServer starts only once per JVM, so every test shares its static store. Setting the
		// store to null makes the api handler fail inside its try block, which turns every reply
		// into a status FALSE answer.
		Field store = clickserver.ClickServer.class.getDeclaredField("store");
		store.setAccessible(true);
		Object kept = store.get(null);
		store.set(null, null); // the server now answers every request with a failure
		try {
			shadowOf((ListView) setup.get().findViewById(R.id.citylist)).performItemClick(1);
			// The install request runs off the main thread, so the test waits until the error
			// toast shows.
			waitFor("the error", () -> "No data Available in Server.".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// The store is put back in finally, even when the wait fails, because later tests use
			// the same server.
			store.set(null, kept);
		}
		assertNull(shadowOf(setup.get()).getNextStartedActivity());
		setup.pause().stop().destroy();
		splash.destroy();
	}

	@Test
	public void secondStartGoesHomeWithTheCitiesFromSQLite() throws Exception {
		// installed saves the prefs of a device that has already been set up, so the splash screen
		// takes the second-start path.
		Context ctx = AppTestSupport.installed(1, "Riverton");
		DataStorage data = new DataStorage(ctx);
		data.creatingTable("cities");
		// The server never sends Oldtown, with id 9. Finding it in CityNameListstr therefore shows
		// that the list came from the SQLite table and not from a fetch.
		data.insertingCityNames(new JSONArray().put(city("9", "Oldtown")), "cities");

		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		next(splash.get(), HomeActivity.class);
		assertEquals(Arrays.asList("Oldtown"), CitieListModel.CityNameListstr);
		splash.destroy();
	}

	@Test
	public void homeOpensSubCategoriesListingSearchMenuAndPosting() {
		Context ctx = AppTestSupport.installed(1, "Riverton");
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity h = home.get();
		rows(h, R.id.LinearLayout_List, 3);

		((LinearLayout) h.findViewById(R.id.LinearLayout_List)).getChildAt(0).performClick();
		assertEquals(Arrays.asList("Cars", "Bikes", "Spare Parts"), rows(h, R.id.LinearLayout_List_sub, 3));
		assertEquals("Vehicles", ((TextView) h.findViewById(R.id.textView1)).getText().toString());
		((LinearLayout) h.findViewById(R.id.LinearLayout_List_sub)).getChildAt(0).performClick();
		next(h, LeftAndRightActivity.class);
		// Picking the first sub-category, Cars, is expected to set the static category id to "11"
		// before the listing screen opens.
		assertEquals("11", HomeActivity.strCategoryId);

		// With an empty search term the button only shows a toast and starts nothing.
		h.findViewById(R.id.searchtermbutton).performClick();
		assertEquals("Enter your search term", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(h).getNextStartedActivity());
		((EditText) h.findViewById(R.id.searchterm)).setText("Avanta");
		h.findViewById(R.id.searchtermbutton).performClick();
		// The listing started by a search is expected to carry category_id "1", and the term is
		// also kept in a static.
		assertEquals("1", next(h, LeftAndRightActivity.class).getStringExtra("category_id"));
		assertEquals("Avanta", HomeActivity.csSearchTerm);

		h.findViewById(R.id.searchUserIcon).performClick();
		assertTrue(h.getSlidingMenu().isMenuShowing());

		// When no one is signed in, the plus icon shows a Sign in dialog instead of opening the
		// posting screen.
		h.findViewById(R.id.plusicon).performClick();
		assertEquals("Sign in", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(h).getNextStartedActivity());

		AppTestSupport.signedIn(ctx, "seller@example.com", "seller123");
		// A new HomeActivity is built after signing in, so the plus icon sees the signed-in state.
		ActivityController<HomeActivity> home2 = Robolectric.buildActivity(HomeActivity.class).setup();
		home2.get().findViewById(R.id.plusicon).performClick();
		next(home2.get(), PostingAd.class);
		// This checks that the second home screen still loads its three category rows after the
		// posting screen has been started.
		rows(home2.get(), R.id.LinearLayout_List, 3);
		home2.pause().stop().destroy();
		home.pause().stop().destroy();
	}

	@Test
	public void cityTableRoundTripsAndIsEmptyAfterTruncating() throws Exception {
		Context ctx = AppTestSupport.context();
		DataStorage data = new DataStorage(ctx);
		// The storage is given a city-list model before any cities are read back.
		data.setLaunchCityList(new CitieListModel(ctx));
		data.creatingTable("cities");
		// checkinTable reports false while the table has no rows.
		assertFalse(data.checkinTable());

		// The entry "not a city" is a plain string and not an object, and it is expected to be
		// skipped. The apostrophe in O'Hara checks that names with quotes survive the insert.
		data.insertingCityNames(new JSONArray().put(city("7", "O'Hara")).put("not a city")
				.put(city("3", "Hillview").put("selected", true)), "cities");
		assertTrue(data.checkinTable());
		data.retrivingCitynames("cities");
		// Names come back in the order they were inserted, and the skipped entry leaves two rows.
		assertEquals(Arrays.asList("O'Hara", "Hillview"), CitieListModel.CityNameListstr);
		CitieListModel.CityName second = CitieListModel.CityNameList.get(1);
		assertEquals("3", second.strcityID);
		assertTrue(second.bselected && !CitieListModel.CityNameList.get(0).bselected);
		// a failed fetch keeps the stored cities
		CitieListModel model = new CitieListModel(ctx);
		model.setDataStorage(data);
		// A reply with status FALSE is expected to leave the stored cities untouched.
		model.parsingCityData("{\"status\":\"FALSE\"}");
		assertTrue(data.checkinTable());

		data.TruncatingTable("cities");
		assertFalse(data.checkinTable());
	}

	@Test
	public void aPageWithNoJsonGivesNullAndAFailedConnectToastsAndLeavesNoThread() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for the URL.
		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		page.createContext("/", ex -> {
			// The declared length of 19 is the byte count of "Service Unavailable". The body has
			// status 200 but holds no JSON.
			ex.sendResponseHeaders(200, 19);
			ex.getResponseBody().write("Service Unavailable".getBytes());
			ex.close();
		});
		page.start();
		Context ctx = serverAt("http://127.0.0.1:" + page.getAddress().getPort() + "/api");
		HttpTransport ht = new HttpTransport(ctx);
		ht.setRequestJson(new JSONObject().put("action", "fetchCities"));
		// A 200 reply whose body cannot be parsed as JSON gives null from execute.
		assertNull(ht.execute());

		// Once the server is stopped, its port refuses connections, so the next request fails to
		// connect instead of getting a reply.
		page.stop(0);
		assertFalse(new CitieListModel(ctx).requestFromDevice());
		waitFor("toast", () -> "Internet Connection is too slow.Please try again later".equals(ShadowToast.getTextOfLatestToast()));
		// Any live thread whose class name starts with HttpTransport's class name, such as a
		// nested thread class, would mean the failed request left a worker behind.
		for (Thread t : Thread.getAllStackTraces().keySet())
			assertFalse(t.getName(), t.getClass().getName().startsWith(HttpTransport.class.getName()));
	}

	/** The app's context with click_serverUrl pointing at url. */
	private static Context serverAt(String url) {
		Context app = AppTestSupport.context();
		Resources res = app.getResources();
		// Every string other than click_serverUrl resolves as it does for the real resources.
		Resources moved = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
			@Override
			public String getString(int id) {
				return id == R.string.click_serverUrl ? url : super.getString(id);
			}
		};
		return new ContextWrapper(app) {
			@Override
			public Context getApplicationContext() {
				// Returning this means that code reaching resources through getApplicationContext
				// still sees the overridden URL.
				return this;
			}

			@Override
			public Resources getResources() {
				return moved;
			}
		};
	}

	private static JSONObject city(String id, String name) throws Exception {
		return new JSONObject().put("cityID", id).put("cityName", name);
	}

	/** Waits for the next activity the screen starts and checks which one it is. */
	private static Intent next(android.app.Activity from, Class<?> expected) {
		// A one-element array lets the lambda keep the intent it found, because
		// getNextStartedActivity removes that intent from the shadow's queue.
		Intent[] next = new Intent[1];
		waitFor(expected.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		// This compares full class names, so a started activity with the same simple name in
		// another package would not pass.
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** Waits until the list holds count rows and returns their titles. */
	private static List<String> rows(HomeActivity home, int listId, int count) {
		LinearLayout list = home.findViewById(listId);
		// The condition is equality, so a list that passes count rows never meets it.
		waitFor("rows", () -> list.getChildCount() == count);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < count; i++)
			titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
		return titles;
	}
}
