/*
 * Robolectric tests that drive ad posting from start to end: most tests sign up a new user, open
 * the posting screen, pick a top category and a sub-category, fill fields found by their label,
 * submit, and then check the result through list screens, the ad's web page or direct fetch calls.
 * Two tests only parse hand-built JSON replies. Loads finish asynchronously, so the helpers poll
 * with waitFor instead of reading views at once. The static fields HomeActivity.csSearchTerm and
 * HomeActivity.strCategoryId persist between tests and decide what LeftAndRightActivity shows.
 * Every activity built through start is recorded in built so that tearDown can close it.
 */
package in.lormeren.android.clickin;

import static in.lormeren.android.clickin.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.webkit.WebView;

import in.lormeren.android.clickin.fetch.FetchClassifiedToEdit;
import in.lormeren.android.clickin.fetch.FetchMyClassifiedResponse;
import in.lormeren.android.clickin.fetch.FetchPostAdsAndSavedAds;
import in.lormeren.android.clickin.fetch.FetchPostAnAd;
import in.lormeren.android.clickin.fetch.FetchSubResponse;
import in.lormeren.android.clickin.fetch.SendClassifiedResponse;
import in.lormeren.android.clickin.fetch.UserRegistration;
import in.lormeren.android.clickin.model.FetchClassifiedModel;
import in.lormeren.android.clickin.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostingTest {

	/**
	 * Context returned by AppTestSupport.installed in setUp; used to build intents and the fetch
	 * objects the tests call directly.
	 */
	private Context ctx;
	/**
	 * Controllers in the order start built them. tearDown closes them all, and
	 * browsedAndTakenPhotosShowOnTheForm relies on index 0 being the posting form.
	 */
	private final List<ActivityController<?>> built = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() {
		// A static field keeps its value from an earlier test, so it is cleared to start every
		// test without a search term.
		HomeActivity.csSearchTerm = null;
		// Hillview has no seeded ads: the ads posted here change no other test's counts
		ctx = AppTestSupport.installed(3, "Hillview");
	}

	@After
	public void tearDown() {
		// Each activity is taken down through pause, stop and destroy so none stays resumed into
		// the next test.
		for (ActivityController<?> c : built)
			c.pause().stop().destroy();
	}

	@Test
	public void postedAdShowsInItsCategoryAndMyPostedAds() {
		// Posting needs a signed-in user; signedOutPlusIconAsksToSignIn shows that the plus icon
		// asks to sign in otherwise.
		newUser();
		LeftAndRightActivity cars = listing("11");
		cars.findViewById(R.id.plusicon).performClick();
		// The plus icon started the posting screen, and that intent is reused; top entry 0 and
		// then sub-category 0 are picked.
		PostingAd a = form(shadowOf(cars).getNextStartedActivity(), 0, 0);
		type(a, "Title", "Silver hatchback in mint state");
		type(a, "Description", "One owner, serviced every year.");
		type(a, "Price", "250000");
		type(a, "Colour", "Blue");
		pickDate(a, "Available from", 2030, 4, 17);
		field(a, "Price type").performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Picks Brand entry 1 and blocks until the dependent Model group lists "Avanta City" as
		// its child 1, which the next line selects.
		choose(a, "Brand", 1, "Model", "Avanta City");
		((RadioButton) group(a, "Model").getChildAt(1)).performClick();
		((CheckBox) group(a, "Fuel").getChildAt(2)).setChecked(true);
		((RadioButton) group(a, "Condition").getChildAt(2)).performClick();
		// The returned intent opens the ad's own screen, started below to read the page that is
		// shown.
		Intent shown = submit(a);

		LeftAndRightActivity ad = start(LeftAndRightActivity.class, shown);
		WebView page = ad.findViewById(R.id.webView1_classifed_details);
		// The detail page reaches the WebView asynchronously, so the test polls until
		// loadDataWithBaseURL has been called.
		waitFor("the new ad", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		// Each typed or chosen value must show on the page: Fuel box 2 appears as "Diesel" and
		// Condition choice 2 as "Used".
		for (String value : new String[] { "Silver hatchback in mint state", "Avanta City", "Diesel", "Used", "Blue" })
			assertTrue(value + " in " + html, html.contains(value));
		// A new list activity is built each time, so each list loads fresh from the server and not
		// from an earlier screen.
		LeftAndRightActivity mine = mine("My Posted Ads");
		waitFor("My Posted Ads", () -> rows(mine).contains("Silver hatchback in mint state"));
		LeftAndRightActivity list = listing("11");
		waitFor("the Cars listing", () -> rows(list).contains("Silver hatchback in mint state"));
	}

	@Test
	public void editOpensFilledAndChangesTheTitle() {
		newUser();
		// With no intent the form opens the way Home opens it (the resetting extra); the first
		// sub-category of top entry 1 is used.
		PostingAd a = form(null, 1, 0);
		type(a, "Title", "Nimbus One phone");
		type(a, "Description", "Bought last spring, with box.");
		// DatePickerDialog months count from zero, so month 0 is January and the field shows
		// "2031-1-9" when the edit form is checked.
		pickDate(a, "Available from", 2031, 0, 9);
		field(a, "Price type").performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		choose(a, "Brand", 1, "Model", "Nimbus One");
		field(a, "Storage").performClick();
		AlertDialog storage = ShadowAlertDialog.getLatestAlertDialog();
		// Items 0 and 2 of the multi-choice dialog are ticked; confirming joins them as "32 GB ,
		// 128 GB".
		shadowOf(storage).clickOnItem(0);
		shadowOf(storage).clickOnItem(2);
		storage.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("idle", () -> true);
		// opened and confirmed again, the choice is not doubled
		field(a, "Storage").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("idle", () -> true);
		assertEquals("32 GB , 128 GB", this.<TextView>field(a, "Storage").getText().toString());
		submit(a);

		LeftAndRightActivity mine = mine("My Posted Ads");
		waitFor("My Posted Ads", () -> rows(mine).contains("Nimbus One phone"));
		// Clicking the first row of My Posted Ads reveals the owner's edit, renew and delete
		// buttons.
		shadowOf((ListView) mine.findViewById(R.id.listView_bottom)).performItemClick(0);
		waitFor("owner tools", () -> mine.findViewById(R.id.edit).isShown());
		mine.findViewById(R.id.edit).performClick();
		// The edit intent carries the ad id as post_idClassi, which the check after the update
		// compares against.
		Intent edit = shadowOf(mine).getNextStartedActivity();
		PostingAd e = start(PostingAd.class, edit);
		LinearLayout form = e.findViewById(R.id.postinglayout);
		// The edit form is built after its data arrives, so the checks wait until it has children.
		waitFor("the edit form", () -> form.getChildCount() > 0);
		assertEquals("Nimbus One phone", this.<EditText>field(e, "Title").getText().toString());
		assertEquals("2031-1-9", this.<TextView>field(e, "Available from").getText().toString());
		assertEquals("Free", this.<TextView>field(e, "Price type").getText().toString());
		assertEquals("Nimbus", this.<TextView>field(e, "Brand").getText().toString());
		assertEquals("32 GB , 128 GB", this.<TextView>field(e, "Storage").getText().toString());
		type(e, "Title", "Nimbus One phone, price cut");
		// An update must keep the ad's id: the screen opened after submitting shows the same id
		// the edit intent carried.
		int id = submit(e).getIntExtra("ViewingPostAd", 0);
		assertEquals(edit.getIntExtra("post_idClassi", -1), id);

		LeftAndRightActivity after = mine("My Posted Ads");
		waitFor("the new title", () -> rows(after).contains("Nimbus One phone, price cut"));
	}

	@Test
	public void renewAndDeleteReachTheServer() {
		newUser();
		// postSparePart fills only Title and Description, which makes it the smallest form that
		// still gets posted.
		Intent shown = postSparePart("Old bumper for sale");
		int id = shown.getIntExtra("ViewingPostAd", 0);
		LeftAndRightActivity ad = start(LeftAndRightActivity.class, shown);
		waitFor("owner tools", () -> ad.findViewById(R.id.renew).isShown());
		// The page text read before renewing is the baseline; renewing must change it because the
		// run-until date moves.
		String before = page(id);
		ad.findViewById(R.id.renew).performClick();
		waitFor("renewed", () -> "You have successfully renewed".equals(ShadowToast.getTextOfLatestToast()));
		assertNotEquals("the run-until date moves", before, page(id));

		ad.findViewById(R.id.delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The ad is still on the server while the confirm dialog is open, so deletion waits for
		// the positive button.
		assertNotNull(page(id));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("deleted", () -> "You have successfully deleted".equals(ShadowToast.getTextOfLatestToast()));
		// page returns null once the fetch fails, which here means the ad is gone.
		assertNull(page(id));
	}

	@Test
	public void answerFromAnotherUserShowsInMyResponsesAndCanBeDeleted() {
		newUser();
		int id = postSparePart("Roof rack, fits most cars").getIntExtra("ViewingPostAd", 0);
		// The owner's installation id is saved and cleared, and installed is called again, so the
		// answer is sent under another installation; the owner's id is restored afterwards.
		String owner = SharedPrefUtils.getInstallationId(ctx);
		SharedPrefUtils.setInstallId(ctx, "");
		AppTestSupport.installed(3, "Hillview");
		SendClassifiedResponse answer = new SendClassifiedResponse(ctx, null);
		answer.setParamsSendClassifieds(13, id, "Is the rack still there?", 9000000099L, "buyer@example.com");
		// startLoadingModel returns whether the call succeeded; the answer must be stored before
		// the owner looks.
		assertTrue(answer.startLoadingModel());
		SharedPrefUtils.setInstallId(ctx, owner);

		LeftAndRightActivity mine = mine("My Responses");
		// rows joins title and details with '|', so the ad's row reads "Roof rack, fits most
		// cars|Responses: 1".
		waitFor("My Responses", () -> rows(mine).contains("Roof rack, fits most cars|Responses: 1"));
		ListView lv = mine.findViewById(R.id.listView_bottom);
		// Clicking the ad's row view (built by getView, not through the list) expands it into its
		// answers.
		lv.getAdapter().getView(0, null, lv).performClick();
		waitFor("the answers", () -> rows(mine).contains("9000000099\nbuyer@example.com\nIs the rack still there?"));
		// Row 0 is now the answer, and its child_button deletes it.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.child_button).performClick();
		waitFor("deleted", () -> "Successfully deleted".equals(ShadowToast.getTextOfLatestToast()));
		waitFor("reloaded", () -> !rows(mine).contains("Is the rack still there?"));
		// Checks on the server as well as on screen: the ad's response list must now be empty.
		FetchSubResponse left = new FetchSubResponse(ctx, null);
		left.setClassifiedId(id, "10", "0");
		left.startLoadingModel();
		assertEquals(0, left.csSubResponselist.size());
	}

	@Test
	public void formAndEditRepliesWithoutValueListsParseAndKeepTheirChoices() throws Exception {
		// A title field that has no list of values, the case this test covers.
		JSONObject title = new JSONObject().put("fieldID", 5).put("fieldLabel", "Title").put("fieldType", 5);
		FetchPostAnAd post = new FetchPostAnAd(ctx, null);
		assertTrue(post.new FetchPostComponentResponse().parse(new JSONObject().put("Groups",
				new JSONArray().put(new JSONObject().put("fields", new JSONArray().put(title))))));
		assertEquals("Title", post.GroupList.get(0).CompList.get(0).componentLabel);

		// The edit reply has two groups: an empty first one and a second holding the title, so
		// parsing must get past a group with no components.
		JSONObject reply = new JSONObject()
				.put("categories", new JSONArray().put(new JSONObject().put("categoryID", 11).put("categoryName", "Cars")))
				.put("cities", new JSONArray().put(new JSONObject().put("cityID", 3).put("cityName", "Hillview")))
				.put("Groups", new JSONArray().put(new JSONObject())
						.put(new JSONObject().put("components", new JSONArray().put(new JSONObject().put("componentLabel", "Title")))));
		FetchClassifiedToEdit edit = new FetchClassifiedToEdit(ctx, null);
		assertTrue(edit.new FetchClassifiedToEditResponse().parse(reply));
		// Index 1 shows that the empty group still takes a place in GroupList instead of being
		// dropped.
		assertEquals("Title", edit.GroupList.get(1).CompList.get(0).componentLabel);
		assertEquals("Cars", edit.CategoryList.get(0).categoryName);
		assertEquals("Hillview", edit.CityList.get(0).CityName);
	}

	@Test
	public void myAnswersAndAdListsKeepOneCopyOfWhatTheyRead() throws Exception {
		FetchMyClassifiedResponse answers = new FetchMyClassifiedResponse(ctx, null);
		// 9000000099 is above the int maximum of 2147483647, so reading it back unchanged shows
		// responseNumber is kept as a long.
		assertTrue(answers.new FetchMyClassifiedResponseToResponse().parse(new JSONObject().put("status", "TRUE")
				.put("responses", new JSONArray().put(new JSONObject().put("responseID", 4).put("responseNumber", 9000000099L)))));
		assertEquals(9000000099L, answers.csResponseData.csResponselist.get(0).iresponseNumber);

		JSONObject ads = new JSONObject().put("status", "TRUE")
				.put("classifieds", new JSONArray().put(new JSONObject().put("entryID", 7).put("details", "Roof rack")));
		FetchPostAdsAndSavedAds posted = new FetchPostAdsAndSavedAds(ctx, null);
		// Parsing the same reply twice must leave one entry, not two, in csResponselist.
		assertTrue(posted.new FetchPostAdsAndSavedAdsResponse().parse(ads));
		assertTrue(posted.new FetchPostAdsAndSavedAdsResponse().parse(ads));
		assertEquals(1, posted.csResponselist.size());
	}

	@Test
	public void formRefusesMissingMandatoryWrongLengthAndNonNumbers() {
		newUser();
		// Sub-category 2 of top entry 0 is the same form postSparePart uses.
		PostingAd a = form(null, 0, 2);
		type(a, "Description", "A set of four used tyres.");
		// Refused in order: a missing Title, then "Tyre", which at 4 characters is below the 5 to
		// 60 range, then a price that holds letters.
		assertRefused(a, "Please enter Title");
		type(a, "Title", "Tyre");
		assertRefused(a, "Title should have 5 - 60 characters");
		type(a, "Title", "Four tyres");
		type(a, "Price", "12 thousand");
		assertRefused(a, "Price should have numbers only");
	}

	@Test
	public void signedOutPlusIconAsksToSignIn() {
		// No newUser call, so nobody is signed in.
		LeftAndRightActivity list = listing("11");
		list.findViewById(R.id.plusicon).performClick();
		assertEquals("Please Sign in to Post ads",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Only the dialog appears; no posting screen is started.
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void browsedAndTakenPhotosShowOnTheForm() {
		newUser();
		PostingAd a = form(null, 0, 2);
		// Browse starts a picker whose result is faked with a file Uri.
		find(a.findViewById(R.id.postinglayout), "Browse").performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("file:///sdcard/bumper.jpg")));
		find(a.findViewById(R.id.postinglayout), "Take a Photo").performClick();
		// Take a Photo starts TakingPhoto, which in turn asks the camera for a picture through
		// ACTION_IMAGE_CAPTURE.
		TakingPhoto photo = start(TakingPhoto.class, shadowOf(a).getNextStartedActivity());
		Intent capture = shadowOf(photo).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The camera reply carries a 4 by 4 bitmap in the "data" extra; TakingPhoto must finish
		// after it.
		shadowOf(photo).receiveResult(capture, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		assertTrue(photo.isFinishing());
		// built.get(0) is the posting form. Pausing and resuming it shows the photo saved while
		// the form was in the background.
		built.get(0).pause().resume();
		assertNotNull(find(a.findViewById(R.id.postinglayout), "/sdcard/bumper.jpg"));
		// The taken photo is listed by a path under the cache directory, and that file must exist.
		String taken = find(a.findViewById(R.id.postinglayout), ctx.getCacheDir().getPath()).getText().toString().trim();
		assertTrue(taken, new java.io.File(taken).exists());
	}

	/** The first TextView under v whose text starts with the given text. */
	private static TextView find(View v, String text) {
		// Depth-first and in child order, so the first match in layout order is returned; the text
		// only needs to start with the given text.
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text))
			return (TextView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = find(((ViewGroup) v).getChildAt(i), text);
			if (t != null)
				return t;
		}
		// Null when nothing in the subtree matches, so callers can assert on it.
		return null;
	}

	/**
	 * Presses the form's last child, the submit button, as submit does, but expects a refusal
	 * toast and no screen started.
	 */
	private void assertRefused(PostingAd a, String toast) {
		LinearLayout form = a.findViewById(R.id.postinglayout);
		form.getChildAt(form.getChildCount() - 1).performClick();
		waitFor("idle", () -> true);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	private <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup drives the activity through create, start and resume; recording the controller
		// lets tearDown close it.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		built.add(c);
		return c.get();
	}

	/** Registers a user of its own and signs this install in. */
	private void newUser() {
		// nanoTime gives each call a new email, so registration never meets an account that is
		// already taken.
		String email = "poster" + System.nanoTime() + "@example.com";
		UserRegistration reg = new UserRegistration(ctx, null);
		reg.setParams(email, "secret1");
		assertTrue(reg.startLoadingModel());
		AppTestSupport.signedIn(ctx, email, "secret1");
	}

	private LeftAndRightActivity listing(String categoryId) {
		// The category goes in through a static field, which the listing screen reads when it is
		// created.
		HomeActivity.strCategoryId = categoryId;
		return start(LeftAndRightActivity.class, new Intent(ctx, LeftAndRightActivity.class));
	}

	private LeftAndRightActivity mine(String classname) {
		// The classname extra picks which personal list the screen shows, such as "My Posted Ads"
		// or "My Responses".
		return start(LeftAndRightActivity.class, new Intent(ctx, LeftAndRightActivity.class).putExtra("classname", classname));
	}

	/** The ad's page text as fetchClassified gives it to this install, or null when it is gone. */
	private String page(int id) {
		FetchClassifiedModel m = new FetchClassifiedModel(ctx, null);
		m.setClassifiedId(id);
		// A failed fetch stands for a deleted ad; otherwise the first entry's html text is
		// returned.
		return m.startLoadingModel() ? m.WHoleClassifiedsList.get(0).strhtmlText : null;
	}

	/** The new-ad screen (from the given intent, or as Home opens it): a top category, then a sub-category. */
	private PostingAd form(Intent intent, int top, int sub) {
		PostingAd a = start(PostingAd.class, intent != null ? intent : new Intent(ctx, PostingAd.class).putExtra("resetting", true));
		ListView lv = a.findViewById(R.id.categorylist);
		// Waits until the top categories are present before clicking one.
		waitFor("categories", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		Object tops = lv.getAdapter();
		shadowOf(lv).performItemClick(top);
		// The same ListView receives a new adapter for sub-categories, so a change of adapter
		// identity marks their arrival.
		waitFor("sub-categories", () -> lv.getAdapter() != tops);
		shadowOf(lv).performItemClick(sub);
		LinearLayout form = a.findViewById(R.id.postinglayout);
		// The fields are added to postinglayout only after a sub-category is chosen.
		waitFor("the form", () -> form.getChildCount() > 0);
		return a;
	}

	private Intent postSparePart(String title) {
		PostingAd a = form(null, 0, 2);
		type(a, "Title", title);
		type(a, "Description", "Picked up from a garage sale.");
		return submit(a);
	}

	/** A field's widget: the child of the form after the field's label. */
	@SuppressWarnings("unchecked")
	private <T extends View> T field(Activity a, String label) {
		LinearLayout form = a.findViewById(R.id.postinglayout);
		// A label is matched by its prefix plus a space, and the widget is the child that follows
		// it; the loop ends one early because the last child has no follower. The first match in
		// form order wins.
		for (int i = 0; i < form.getChildCount() - 1; i++)
			if (form.getChildAt(i) instanceof TextView
					&& ((TextView) form.getChildAt(i)).getText().toString().startsWith(label + " "))
				return (T) form.getChildAt(i + 1);
		// Fails the test when no label matches, rather than returning null.
		throw new AssertionError("no field " + label);
	}

	private LinearLayout group(Activity a, String label) {
		return field(a, label);
	}

	private void type(Activity a, String label, String text) {
		this.<EditText>field(a, label).setText(text);
	}

	private void pickDate(Activity a, String label, int year, int month, int day) {
		field(a, label).performClick();
		// The click must have opened a DatePickerDialog as the newest dialog, or the cast fails.
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("idle", () -> true);
	}

	/** Picks entry k of an auto-complete field, then waits for the dependent field's values. */
	private void choose(Activity a, String label, int k, String dependent, String value) {
		AutoCompleteTextView auto = field(a, label);
		// The dropdown is never shown, so a throwaway ListView carries the field's adapter and the
		// item-click listener is called directly with position and id both k.
		ListView lv = new ListView(a);
		lv.setAdapter(auto.getAdapter());
		auto.getOnItemClickListener().onItemClick(lv, null, k, k);
		// Child 0 of the dependent group is skipped; the wait ends when child 1 shows the expected
		// value.
		waitFor(value, () -> group(a, dependent).getChildCount() > 1
				&& value.equals(((TextView) group(a, dependent).getChildAt(1)).getText().toString()));
	}

	/** Clicks Post Ad / Update; returns the intent of the screen that shows the ad. */
	private Intent submit(Activity a) {
		LinearLayout form = a.findViewById(R.id.postinglayout);
		// The submit button is the form's last child, for both Post Ad and Update.
		form.getChildAt(form.getChildCount() - 1).performClick();
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda hand back the intent it found.
		waitFor("the posted ad", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(LeftAndRightActivity.class.getName(), next[0].getComponent().getClassName());
		// Both a new post and an update lead to LeftAndRightActivity in its "PostingAds" mode.
		assertEquals("PostingAds", next[0].getStringExtra("classname"));
		return next[0];
	}

	/** Title and details of every row of a list screen. */
	private static String rows(LeftAndRightActivity a) {
		ListView lv = a.findViewById(R.id.listView_bottom);
		StringBuilder sb = new StringBuilder();
		// getView builds each row afresh, so the text reflects the adapter's current data; an
		// adapter not yet set gives an empty string.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			sb.append(((TextView) row.findViewById(R.id.child_title)).getText()).append('|')
					.append(((TextView) row.findViewById(R.id.child_details)).getText()).append('\n');
		}
		return sb.toString();
	}
}
