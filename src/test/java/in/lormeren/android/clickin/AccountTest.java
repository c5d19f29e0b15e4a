/*
 * Robolectric tests that drive the sign-in, sign-up and account menu of HomeActivity's sliding
 * menu, plus the profile, city picker and About/Help screens. Each test sets up state through
 * AppTestSupport.installed, with a city id and name, and opens screens through build, which
 * records every controller so that closeScreens can tear them down afterwards. Work that finishes
 * off the UI thread is awaited with waitFor. Server-side results are checked by calling the app's
 * models directly (FetchProfile, SetProfile, UserRegistration). Emails made from System.nanoTime
 * keep each run's accounts new.
 */
package in.lormeren.android.clickin;

import static in.lormeren.android.clickin.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import in.lormeren.android.clickin.fetch.FetchProfile;
import in.lormeren.android.clickin.fetch.SetProfile;
import in.lormeren.android.clickin.fetch.UserRegistration;
import in.lormeren.android.clickin.model.FetchClassifiedsModel;
import in.lormeren.android.clickin.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.brickred.socialauth.android.SocialAuthAdapter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: the sliding menu's account jobs (SampleListFragment hosted by HomeActivity), profile, city, About/Help. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Row 0 of the menu list is the city row, so rows 1 to 8 are Saved Ads, Posted Ads, Responses,
	 * Saved search, Profile, Help, Logout and About; Logout is therefore 7.
	 */
	private static final int LOGOUT_ROW = 7;
	private final List<ActivityController<?>> built = new ArrayList<>();
	/**
	 * Saved when each test instance is created, so the static email that socialSignInThenSignOut
	 * overwrites is put back after every test.
	 */
	private final String socialEmail = SocialAuthAdapter.profileEmail;

	@After
	public void closeScreens() {
		// Runs the remaining lifecycle steps in order for each screen a test built, so nothing is
		// left running into the next test.
		for (ActivityController<?> c : built)
			c.pause().stop().destroy();
		SocialAuthAdapter.profileEmail = socialEmail;
	}

	@Test
	public void signUpThenSignInListsAccountMenu() {
		Context ctx = AppTestSupport.installed(1, "Riverton");
		String email = newEmail();
		HomeActivity home = home(null);
		View menu = menu(home);
		menu.findViewById(R.id.signup_txt).performClick();
		type(menu, R.id.email_signup, email);
		type(menu, R.id.passcode_signup, "secret1");
		type(menu, R.id.confirm_passcode_signup, "secret1");
		menu.findViewById(R.id.signup_post).performClick();
		// The verify panel appearing is the sign-that sign-up was accepted;
		// badEmailShortOrMismatchedPasswordsAreRefused checks that it stays GONE on refusal.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.verify).getVisibility());

		menu.findViewById(R.id.arrowinverify).performClick();
		signIn(menu, email, "secret1");
		// The successful sign-in starts a new screen, and its intent is used below to rebuild home
		// in the signed-in state.
		Intent again = next(home);
		assertTrue(SharedPrefUtils.getStatus(ctx));
		assertEquals(email, SharedPrefUtils.getEmail(ctx));

		View account = menu(home(again));
		assertEquals(View.VISIBLE, account.findViewById(R.id.listlay).getVisibility());
		assertEquals(View.GONE, account.findViewById(R.id.signin_main).getVisibility());
		assertEquals(email, ((TextView) account.findViewById(R.id.mailid)).getText().toString());
		ListView list = account.findViewById(R.id.list_frag);
		List<String> rows = new ArrayList<>();
		// Starts at 1 to skip row 0, the city row.
		for (int i = 1; i < list.getCount(); i++)
			rows.add(rowTitle(list, i));
		assertEquals(Arrays.asList("My Saved Ads", "My Posted Ads", "My Responses", "My Saved search", "My Profile",
				"Help", "Logout", "About"), rows);
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		Context ctx = AppTestSupport.installed(1, "Riverton");
		HomeActivity home = home(null);
		signIn(menu(home), "seller@example.com", "notmine1");
		// The reply comes from the server off the UI thread, so the test polls until the alert
		// carries the server's own text.
		waitFor("the server's message", () -> "Wrong password".equals(alertMessage()));
		assertFalse(SharedPrefUtils.getStatus(ctx));
		assertEquals("", SharedPrefUtils.getEmail(ctx));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void socialSignInThenSignOut() {
		Context ctx = AppTestSupport.installed(1, "Riverton");
		String email = newEmail();
		// The social adapter reports this fresh email as the profile's email, so the sign-in
		// creates or uses an account unique to this run.
		SocialAuthAdapter.profileEmail = email;
		HomeActivity home = home(null);
		menu(home).findViewById(R.id.btn_fb_login).performClick();
		Intent again = next(home);
		assertTrue(SharedPrefUtils.getStatus(ctx));
		assertEquals(email, SharedPrefUtils.getEmail(ctx));
		assertEquals("fb", SharedPrefUtils.getSocialType(ctx));
		// Fetching the profile from the server proves the social sign-in also left an account
		// there.
		assertEquals(email, profile(ctx).strEmailId);

		HomeActivity signedIn = home(again);
		shadowOf((ListView) menu(signedIn).findViewById(R.id.list_frag)).performItemClick(LOGOUT_ROW);
		next(signedIn);
		assertFalse(SharedPrefUtils.getStatus(ctx));
		assertEquals("", SharedPrefUtils.getEmail(ctx));
		assertEquals("", SharedPrefUtils.getSocialType(ctx));
		// With the stored sign-in cleared, a profile fetch no longer succeeds.
		assertFalse(new FetchProfile(ctx, null).startLoadingModel());
	}

	@Test
	public void plainSignOutClearsState() {
		Context ctx = AppTestSupport.installed(1, "Riverton");
		newSignedInUser(ctx);
		HomeActivity home = home(null);
		shadowOf((ListView) menu(home).findViewById(R.id.list_frag)).performItemClick(LOGOUT_ROW);
		assertEquals(HomeActivity.class.getName(), next(home).getComponent().getClassName());
		assertFalse(SharedPrefUtils.getStatus(ctx));
		assertEquals("", SharedPrefUtils.getEmail(ctx));
		assertFalse(new FetchProfile(ctx, null).startLoadingModel());
	}

	@Test
	public void menuItemsOpenTheirScreens() {
		Context ctx = AppTestSupport.installed(1, "Riverton");
		AppTestSupport.signedIn(ctx, "dealer@example.com", "dealer123");
		HomeActivity home = home(null);
		ListView list = menu(home).findViewById(R.id.list_frag);
		String[] lists = { "My Saved Ads", "My Posted Ads", "My Responses", "My Saved search" };
		// Each of rows 1 to 4 opens LeftAndRightActivity with lists[row - 1] as "classname"; the
		// search term is reset before each click so that every click is shown to clear it.
		for (int row = 1; row <= lists.length; row++) {
			HomeActivity.csSearchTerm = "old search";
			shadowOf(list).performItemClick(row);
			Intent opened = shadowOf(home).getNextStartedActivity();
			assertEquals(LeftAndRightActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals(lists[row - 1], opened.getStringExtra("classname"));
			assertNull(HomeActivity.csSearchTerm);
		}
		shadowOf(list).performItemClick(5);
		assertEquals(MyProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Help (row 6) and About (row 8) share AboutActivity and differ only in the "verify"
		// extra; row 7 is Logout and is skipped.
		for (int row : new int[] { 6, 8 }) {
			shadowOf(list).performItemClick(row);
			Intent opened = shadowOf(home).getNextStartedActivity();
			assertEquals(AboutActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals(row == 6 ? "Help" : "About", opened.getStringExtra("verify"));
		}
	}

	@Test
	public void profileShowsAndUpdatesOnServer() {
		Context ctx = AppTestSupport.installed(1, "Riverton");
		String email = newSignedInUser(ctx);
		SetProfile before = new SetProfile(ctx, null);
		before.setParamsInProfile(1, email, "Pat Before", 2, 0);
		assertTrue(before.startLoadingModel());

		MyProfileActivity screen = build(MyProfileActivity.class, null);
		EditText name = screen.findViewById(R.id.name);
		// The profile arrives asynchronously; once the name shows, the stored profile is also
		// expected to have checked radio2.
		waitFor("the profile", () -> name.getText().toString().equals("Pat Before"));
		assertTrue(((RadioButton) screen.findViewById(R.id.radio2)).isChecked());

		name.setText("Pat After");
		screen.findViewById(R.id.radio1).performClick();
		screen.findViewById(R.id.update).performClick();
		waitFor("the update", () -> "Successfully Updated".equals(ShadowToast.getTextOfLatestToast()));
		// Logs are cleared just before the profile fetch, so the loop below checks only what that
		// fetch logged.
		ShadowLog.clear();
		FetchProfile.PrifileData now = profile(ctx);
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse("email logged: " + item.msg, item.msg.contains(email));
		assertEquals("Pat After", now.strName);
		// Choosing radio1 before updating is expected to store user type 1.
		assertEquals(1, now.iUserType);
	}

	@Test
	public void changedCityIsStoredAndUsedByNextListing() {
		Context ctx = AppTestSupport.installed(1, "Riverton");
		newSignedInUser(ctx);
		// The splash screen loads the city list, and the test waits until it moves on before
		// opening home.
		SplashScreenActivity splash = build(SplashScreenActivity.class, null); // loads the city list
		next(splash);
		HomeActivity home = home(null);
		ListView list = menu(home).findViewById(R.id.list_frag);
		// Row 0 is the city row, which shows the current city and a change button.
		View cityRow = list.getAdapter().getView(0, null, list);
		assertEquals("Riverton", ((TextView) cityRow.findViewById(R.id.row_title)).getText().toString());
		cityRow.findViewById(R.id.change).performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals("Select City", pick.getStringExtra("classname"));

		UserResponseActivity cities = build(UserResponseActivity.class, pick);
		assertEquals("Select City", ((TextView) cities.findViewById(R.id.textTitle)).getText().toString());
		ListView cityList = cities.findViewById(R.id.myresponse);
		waitFor("the cities", () -> cityList.getAdapter() != null);
		// Picking position 1 is expected to store city id 2, named Lakeside, and to return to
		// HomeActivity.
		cityList.performItemClick(cityList.getAdapter().getView(1, null, cityList), 1, 1);
		Intent back = next(cities);
		assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(2, SharedPrefUtils.getCityId(ctx));
		assertEquals("Lakeside", SharedPrefUtils.getCityName(ctx));

		// The listing model reads the stored city, so its single result is the Lakeside entry.
		FetchClassifiedsModel cars = new FetchClassifiedsModel(ctx, null);
		cars.setClassifiedId("11", "10", "0");
		assertTrue(cars.startLoadingModel());
		assertEquals(1, cars.ClassifiedsList.size());
		assertEquals("Avanta Tour in Lakeside", cars.ClassifiedsList.get(0).entryTitle);
	}

	@Test
	public void aboutAndHelpShowTheirPages() {
		// Only the context is needed, because these pages load no server data.
		Context ctx = AppTestSupport.context();
		for (String page : new String[] { "About", "Help" }) {
			AboutActivity screen = build(AboutActivity.class,
					new Intent(ctx, AboutActivity.class).putExtra("verify", page));
			assertEquals(page, ((TextView) screen.findViewById(R.id.abouttitle)).getText().toString());
			assertEquals(ctx.getString(page.equals("Help") ? R.string.help_text : R.string.about_text),
					((TextView) screen.findViewById(R.id.abouttext)).getText().toString());
			screen.findViewById(R.id.aboutback).performClick();
			// The back button finishes the screen.
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void badEmailShortOrMismatchedPasswordsAreRefused() {
		AppTestSupport.installed(1, "Riverton");
		HomeActivity home = home(null);
		View menu = menu(home);
		signIn(menu, "not-an-email", "secret1");
		// Each refusal shows its own alert, and nothing is sent; a five-character password is
		// refused both at sign-in and at sign-up.
		assertEquals("Please enter valid email id!", alertMessage());
		signIn(menu, "someone@example.com", "12345");
		assertEquals("Please enter correct Password!", alertMessage());

		menu.findViewById(R.id.signup_txt).performClick();
		signUp(menu, "someone@", "secret1", "secret1");
		assertEquals("Please enter valid email id", alertMessage());
		signUp(menu, "someone@example.com", "secret1", "12345");
		assertEquals("Please enter minimum 6 charcters", alertMessage());
		signUp(menu, "someone@example.com", "secret1", "secret2");
		assertEquals("Passwords are mismatching", alertMessage());
		assertEquals(View.GONE, menu.findViewById(R.id.verify).getVisibility());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void signUpAndSignInTakeAnyValidEmail() {
		Context ctx = AppTestSupport.installed(1, "Riverton");
		// Mixed case, a dot, a digit and a hyphen in the domain and a two-part ending must all
		// pass validation, and the stored email must keep the case as typed.
		String email = "Pat.Lee" + System.nanoTime() + "@mail-2.Example.co.in";
		HomeActivity home = home(null);
		View menu = menu(home);
		menu.findViewById(R.id.signup_txt).performClick();
		signUp(menu, email, "secret1", "secret1");
		assertEquals(View.VISIBLE, menu.findViewById(R.id.verify).getVisibility());
		menu.findViewById(R.id.arrowinverify).performClick();
		signIn(menu, email, "secret1");
		next(home);
		assertEquals(email, SharedPrefUtils.getEmail(ctx));
	}

	@Test
	public void failedSocialSignInLeavesNoLoadingDialog() {
		AppTestSupport.installed(1, "Riverton");
		HomeActivity home = home(null);
		home.SetSocialCredentials("someone@example.com", "fb", false);
		waitFor("idle", () -> true);
		Dialog shown = ShadowDialog.getLatestDialog();
		// Passes if no dialog was shown or if the latest one has been dismissed.
		assertFalse(shown != null && shown.isShowing());
	}

	@Test
	public void profileFetchFailureIsShown() {
		AppTestSupport.installed(1, "Riverton"); // not signed in on the server
		build(MyProfileActivity.class, null);
		// The failed fetch is reported as a toast, awaited because it arrives after the screen is
		// set up.
		waitFor("the error", () -> "No data Available in Server.".equals(ShadowToast.getTextOfLatestToast()));
	}

	private <T extends Activity> T build(Class<T> type, Intent intent) {
		// setup() takes the screen through create, start and resume before it is returned.
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		built.add(c);
		return c.get();
	}

	/** A home screen with its categories loaded (so its worker is idle). */
	private HomeActivity home(Intent intent) {
		HomeActivity home = build(HomeActivity.class, intent);
		LinearLayout categories = home.findViewById(R.id.LinearLayout_List);
		// At least one child means a category row has been added.
		waitFor("the categories", () -> categories.getChildCount() > 0);
		return home;
	}

	private static View menu(BaseActivityOne screen) {
		// The sliding menu's fragment lives in menu_frame, and its view holds both the sign-in
		// forms and the account list.
		return screen.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
	}

	private static Intent next(Activity screen) {
		// peek does not consume the intent, so polling loses nothing; get then consumes it, so a
		// later call sees the following start.
		waitFor("the next screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static void type(View menu, int id, String text) {
		((EditText) menu.findViewById(id)).setText(text);
	}

	private static void signIn(View menu, String email, String password) {
		type(menu, R.id.email_signin, email);
		type(menu, R.id.passcode_signin, password);
		menu.findViewById(R.id.sigin_post).performClick();
	}

	private static void signUp(View menu, String email, String password, String confirm) {
		type(menu, R.id.email_signup, email);
		type(menu, R.id.passcode_signup, password);
		type(menu, R.id.confirm_passcode_signup, confirm);
		menu.findViewById(R.id.signup_post).performClick();
	}

	private static String rowTitle(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.row_title)).getText().toString();
	}

	private static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns the most recent alert even if it was dismissed, so each check reads the alert
		// raised by the action just before it; null when none was shown.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	private static String newEmail() {
		return "account" + System.nanoTime() + "@example.com";
	}

	/** Registers a new account and signs this installation in with it, through the app's models. */
	private static String newSignedInUser(Context ctx) {
		String email = newEmail();
		UserRegistration registration = new UserRegistration(ctx, null);
		registration.setParams(email, "secret1");
		assertTrue(registration.startLoadingModel());
		// Registration only creates the account on the server; this call marks the installation as
		// signed in with it.
		AppTestSupport.signedIn(ctx, email, "secret1");
		return email;
	}

	private static FetchProfile.PrifileData profile(Context ctx) {
		FetchProfile fetched = new FetchProfile(ctx, null);
		assertTrue(fetched.startLoadingModel());
		// The assert makes a failed fetch fail the test here, before the first profile entry is
		// read.
		return fetched.csProfiledata.get(0);
	}
}
