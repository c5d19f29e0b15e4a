/*
 * Checks category listings, keyword and advanced search, saved searches and the ad detail pager
 * against the app's server. HomeActivity's static fields carry the chosen category and search term
 * into LeftAndRightActivity, so setUp clears them and homeOpened sets them the way Home's rows do
 * before listing builds the screen. rows renders every adapter position and reads the title and
 * details text, so assertions compare what a row shows. Advanced-search criteria sit in static
 * lists on LeftAndRightActivity that always hold five slots, with -1 marking an unused one; choose
 * and the text field wait on csNumList before runSearch starts the search. Paging is driven by
 * selecting the last row, which loads the next page in the background.
 */
package in.lormeren.android.clickin;

import static in.lormeren.android.clickin.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.lormeren.android.clickin.fetch.FetchAdvancedSearchResults;
import in.lormeren.android.clickin.fetch.UserRegistration;
import in.lormeren.android.clickin.model.FetchCategoriesModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseSearchTest {

	private Context ctx;
	private final List<ActivityController<?>> built = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() {
		// installed comes first because it starts the server and registers the city that every
		// listing is loaded for.
		ctx = AppTestSupport.installed(1, "Riverton");
		// These statics outlive a test, so each one is reset to give every test a start with no
		// category, sub-category or search term.
		HomeActivity.csSearchTerm = null;
		HomeActivity.myCategoryName = null;
		HomeActivity.subCategoryNameList = null;
		HomeActivity.csCategoryName = null;
		HomeActivity.csSubCategoryName = null;
		HomeActivity.bIsSubCategories = false;
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : built)
			c.pause().stop().destroy();
	}

	/** What Home sets on a category row, then on a sub-category row (or on the header: sub == parent). */
	private void homeOpened(String parentId, String parentName, String subId, String subName, boolean searchFields) {
		// Loads the parent's children through the same model Home uses, so the listing has them
		// available, as it would after Home had loaded them.
		FetchCategoriesModel subs = new FetchCategoriesModel(ctx, null);
		subs.setCategoryId(parentId, "list");
		assertTrue(subs.startLoadingModel());
		HomeActivity.subCategoryNameList = subs.CategoryNameList;
		HomeActivity.strStaticCategoryId = parentId;
		HomeActivity.csCategoryName = HomeActivity.myCategoryName = parentName;
		HomeActivity.strCategoryId = subId;
		// When the sub id equals the parent, as for the header, the level is "0" and
		// bIsSubCategories is false; for example "1"/"11" gives level "1" and true.
		HomeActivity.strCategoryLevel = subId.equals(parentId) ? "0" : "1";
		// The flag is stored as the text "true" or "false".
		HomeActivity.strhasSearchFields = "" + searchFields;
		HomeActivity.bIsSubCategories = !subId.equals(parentId);
		HomeActivity.csSubCategoryName = HomeActivity.mySubCategory = subName;
		// A null term makes the screen a category listing instead of keyword results.
		HomeActivity.csSearchTerm = null;
	}

	private <T extends android.app.Activity> T build(Class<T> type, Intent i) {
		ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
		built.add(c);
		return c.get();
	}

	private LeftAndRightActivity listing(String parentId, String parentName, String subId, String subName, boolean fields) {
		homeOpened(parentId, parentName, subId, subName, fields);
		LeftAndRightActivity lar = build(LeftAndRightActivity.class, new Intent(ctx, LeftAndRightActivity.class));
		// Every caller gets a listing with its first page loaded; a category with no ads would
		// time out here.
		waitFor("listing", () -> rows(lar).size() > 0);
		return lar;
	}

	/** The rows' text as shown: title (if any) and details. */
	private static List<String> rows(LeftAndRightActivity lar) {
		ListView lv = lar.findViewById(R.id.listView_bottom);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			// A null convertView makes getView build a fresh row, so every position can be read
			// whatever is scrolled into view.
			View row = lv.getAdapter().getView(i, null, lv);
			TextView title = row.findViewById(R.id.child_title);
			// A hidden title is left out, so keyword results read "Borex Max electric", while
			// category rows read "title: details".
			rows.add((title.getVisibility() == View.VISIBLE ? title.getText() + ": " : "")
					+ ((TextView) row.findViewById(R.id.child_details)).getText());
		}
		return rows;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A photo from the server, not the loader's stub image. */
	private static boolean loadedPhoto(ImageView v) {
		// The drawable must be a bitmap that was not created from R.drawable.loading; the loader's
		// stub image also counts as a BitmapDrawable.
		return v.getDrawable() instanceof BitmapDrawable
				&& shadowOf(v.getDrawable()).getCreatedFromResId() != R.drawable.loading;
	}

	private static boolean loading() {
		// Looks only at the latest dialog Robolectric recorded; while it shows, the screen's
		// background load is taken as still running.
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing();
	}

	private static void search(android.app.Activity lar, int field, int button, String term) {
		((EditText) lar.findViewById(field)).setText(term);
		lar.findViewById(button).performClick();
	}

	@Test
	public void categoryListingLoadsItsAdsAndTheNextPageOnScroll() {
		LeftAndRightActivity lar = listing("1", "Vehicles", "11", "Cars", true);
		assertEquals("Cars", text(lar, R.id.textTitle));
		List<String> first = rows(lar);
		// A page holds ten rows; selecting row 9, the last, loads the next page, which adds three.
		// The first ten rows staying equal shows the new page is appended, not swapped in.
		assertEquals(10, first.size());
		assertEquals("Avanta City, one owner: Well kept family car, serviced every year.", first.get(0));
		ListView lv = lar.findViewById(R.id.listView_bottom);
		lv.setSelection(9);
		waitFor("second page", () -> rows(lar).size() == 13);
		assertEquals(first, rows(lar).subList(0, 10));
		assertEquals("Corvi Sport track day car: Modified for track use, road legal.", rows(lar).get(12));
	}

	@Test
	public void childCategoryDropDownListsOnlyTheChosenChild() {
		LeftAndRightActivity lar = listing("1", "Vehicles", "1", "Vehicles", false);
		// With the sub-category equal to the parent, the drop-down lists all three of Vehicles'
		// children, and item 1 is Bikes.
		lar.findViewById(R.id.imageView_top).performClick();
		ListView children = lar.findViewById(R.id.listView_top);
		assertTrue(children.isShown());
		assertEquals(3, children.getAdapter().getCount());
		shadowOf(children).performItemClick(1);
		waitFor("bikes", () -> rows(lar).size() == 2);
		assertEquals("Bikes", text(lar, R.id.textTitle));
		assertEquals(Arrays.asList("Ridgeway 150 commuter bike: Light and reliable, new battery.",
				"New Sprint Go: Brand new scooter, free helmet."), rows(lar));
	}

	@Test
	public void keywordSearchFromHomeShowsOnlyMatchesUnderItsHeading() {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		built.add(home);
		// Waits until Home has its three top-level categories and no loading dialog shows before
		// typing a search.
		waitFor("categories", () -> !loading() && HomeActivity.categoryNameList.size() == 3);
		search(home.get(), R.id.searchterm, R.id.searchtermbutton, "");
		assertEquals("Enter your search term", ShadowToast.getTextOfLatestToast());
		// An empty term starts no activity, so no intent is recorded.
		assertEquals(null, shadowOf(home.get()).getNextStartedActivity());
		search(home.get(), R.id.searchterm, R.id.searchtermbutton, "electric");
		// Builds the listing from the intent Home recorded; its heading is "All Categories", the
		// heart line quotes the term, and the refine button is shown.
		LeftAndRightActivity lar = build(LeftAndRightActivity.class, shadowOf(home.get()).getNextStartedActivity());
		waitFor("results", () -> rows(lar).size() > 0);
		assertEquals(Arrays.asList("Borex Max electric", "Avanta City electric"), rows(lar));
		assertEquals("All Categories", text(lar, R.id.textTitle));
		assertEquals("Results for \"electric\"", text(lar, R.id.textViewheart));
		assertTrue(lar.findViewById(R.id.refineresult).isShown());
	}

	@Test
	public void categoryHeaderOpensTheParentAfterASubCategory() {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		built.add(home);
		HomeActivity h = home.get();
		waitFor("categories", () -> !loading() && HomeActivity.categoryNameList.size() == 3);
		((ViewGroup) h.findViewById(R.id.LinearLayout_List)).getChildAt(0).performClick();
		ViewGroup subs = h.findViewById(R.id.LinearLayout_List_sub);
		waitFor("sub-categories", () -> subs.getChildCount() == 3 && !loading());
		subs.getChildAt(0).performClick();
		// Clicking the first sub-category sets strCategoryId to its id, "11".
		assertEquals("11", HomeActivity.strCategoryId);
		// Pops the sub-category's listing intent so that the next one popped is the header's.
		shadowOf(h).getNextStartedActivity(); // the sub-category's listing
		// Pausing and resuming Home is what it goes through on coming back from the listing; the
		// header click must then open the parent "1" at level "0" and not reuse the sub-category.
		home.pause().resume();
		h.findViewById(R.id.textView1).performClick();
		assertEquals(LeftAndRightActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1", HomeActivity.strCategoryId);
		assertEquals("0", HomeActivity.strCategoryLevel);
	}

	@Test
	public void listingSearchBarsSearchTheCategoryAndReplaceOldResults() {
		LeftAndRightActivity parts = listing("1", "Vehicles", "13", "Spare Parts", false);
		// The listing's own bar validates with a toast worded differently from Home's.
		search(parts, R.id.searchterm2, R.id.searchtermbutton2, "");
		assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
		search(parts, R.id.searchterm2, R.id.searchtermbutton2, "wheels");
		waitFor("results", () -> rows(parts).equals(Arrays.asList("Set of four alloy wheels")));
		// the advanced-search panel's bar, twice
		LeftAndRightActivity cars = listing("1", "Vehicles", "11", "Cars", true);
		cars.findViewById(R.id.imageView_advance_search).performClick();
		search(cars, R.id.searchterm1, R.id.searchtermbutton1, "diesel");
		waitFor("diesel", () -> rows(cars).size() == 3);
		// The title stays "Cars", so the search ran inside the category.
		assertEquals("Cars", text(cars, R.id.textTitle));
		search(cars, R.id.searchterm1, R.id.searchtermbutton1, "electric");
		waitFor("electric", () -> rows(cars).equals(Arrays.asList("Borex Max electric", "Avanta City electric")));
	}

	@Test
	public void refineRestartsTheSearchWithTheEditedTerm() {
		// The term is put on Home's static field before the listing is built, as a keyword search
		// from Home would leave it.
		HomeActivity.csSearchTerm = "electric";
		LeftAndRightActivity lar = build(LeftAndRightActivity.class,
				new Intent(ctx, LeftAndRightActivity.class).putExtra("category_id", "0"));
		waitFor("results", () -> rows(lar).size() == 2);
		lar.findViewById(R.id.refineresult).performClick();
		Intent next = shadowOf(lar).getNextStartedActivity();
		assertEquals(RefineResultsActivity.class.getName(), next.getComponent().getClassName());
		RefineResultsActivity refine = build(RefineResultsActivity.class, next);
		// The refine screen opens with the current term filled in; sending an edited term closes
		// it and reloads the listing underneath.
		assertEquals("electric", text(refine, R.id.refine_term));
		((EditText) refine.findViewById(R.id.refine_term)).setText("borex");
		refine.findViewById(R.id.refine_button).performClick();
		assertTrue(refine.isFinishing());
		waitFor("refined", () -> text(lar, R.id.textViewheart).equals("Results for \"borex\"") && !loading());
		assertEquals(Arrays.asList("Brand new Borex Mini", "Borex Max electric", "Borex Mini diesel", "Borex Max for sale",
				"Old Borex Mini"), rows(lar));
	}

	@Test
	public void searchWithNoMatchesSaysSoAndCloses() {
		HomeActivity.csSearchTerm = "submarine";
		LeftAndRightActivity lar = build(LeftAndRightActivity.class,
				new Intent(ctx, LeftAndRightActivity.class).putExtra("category_id", "0"));
		// A term that matches nothing makes the listing finish itself after a toast that quotes
		// the term.
		waitFor("closing", lar::isFinishing);
		assertEquals("No ads found for \"submarine\"", ShadowToast.getTextOfLatestToast());
	}

	/** Opens the advanced-search panel of the Cars listing and waits for its form. */
	private ViewGroup advancedForm(LeftAndRightActivity lar) {
		lar.findViewById(R.id.imageView_advance_search).performClick();
		ViewGroup form = lar.findViewById(R.id.dynamiclayout);
		// Waits until the form holds all 30 of its widgets and no loading dialog shows.
		waitFor("form", () -> form.getChildCount() == 30 && !loading());
		return form;
	}

	/** Clicks option i of a radio group or check-box group (0 is the hidden "Select"). */
	private static void choose(ViewGroup form, int widget, int i, int fieldId) {
		((CompoundButton) ((ViewGroup) form.getChildAt(widget)).getChildAt(i)).performClick();
		// csNumList always holds five entries, so the size alone proves nothing; the wait is for
		// the field's id, for example 103 after choose(form, 15, 1, 103) picks the first real fuel
		// option.
		waitFor("criterion stored", () -> LeftAndRightActivity.csNumList.size() == 5 && LeftAndRightActivity.csNumList.contains(fieldId));
	}

	private static void runSearch(LeftAndRightActivity lar) {
		lar.findViewById(R.id.search_advance).performClick();
		// The heart row appearing, with no dialog left showing, marks the results as in.
		waitFor("results", () -> lar.findViewById(R.id.heartLayout).isShown() && !loading());
	}

	@Test
	public void advancedSearchLoadsDependentValuesFiltersAndRestoresTheChoice() {
		LeftAndRightActivity lar = listing("1", "Vehicles", "11", "Cars", true);
		ViewGroup form = advancedForm(lar);
		// Child 3 is the brand box; the waitFor that is true at once still idles the looper a
		// single time so the popup's list exists before item 2, "Borex", is clicked.
		AutoCompleteTextView brand = (AutoCompleteTextView) form.getChildAt(3);
		brand.showDropDown();
		waitFor("drop-down", () -> true);
		shadowOf(ShadowListPopupWindow.getLatestListPopupWindow().getListView()).performItemClick(2);
		assertEquals("Borex", brand.getText().toString());
		// Choosing a brand loads its models into widget 9: the hidden "Select" plus two models
		// makes three children.
		waitFor("models", () -> ((ViewGroup) form.getChildAt(9)).getChildCount() == 3);
		assertEquals("Borex Mini", ((TextView) ((ViewGroup) form.getChildAt(9)).getChildAt(1)).getText().toString());
		choose(form, 9, 1, 102);
		choose(form, 15, 1, 103);
		((EditText) form.getChildAt(27)).setText("Red");
		waitFor("text stored", () -> LeftAndRightActivity.csNumList.size() == 5 && LeftAndRightActivity.csNumList.contains(105));
		runSearch(lar);
		// The four criteria together leave one ad, and the heading lists them in form order.
		assertEquals(Arrays.asList("Old Borex Mini"), rows(lar));
		assertEquals("Brand: Borex; Model: Borex Mini; Fuel: Petrol; Colour: Red", text(lar, R.id.textViewheart));
		// next time the form comes back with the check box choice
		LeftAndRightActivity again = listing("1", "Vehicles", "11", "Cars", true);
		ViewGroup fuel = (ViewGroup) advancedForm(again).getChildAt(15);
		assertTrue(((CompoundButton) fuel.getChildAt(1)).isChecked());
		assertFalse(((CompoundButton) fuel.getChildAt(2)).isChecked());
		runSearch(again);
		assertEquals("Fuel: Petrol", text(again, R.id.textViewheart));
	}

	@Test
	public void advancedSearchSendsAChosenFieldThatHasNoValuePair() {
		LeftAndRightActivity lar = listing("1", "Vehicles", "11", "Cars", true);
		advancedForm(lar);
		// Sets the five criterion slots by hand: four unused (-1) and field 105 with the name
		// "[Red]" and no value object, then runs the search model directly and requires it to
		// succeed.
		LeftAndRightActivity.csNumList = new ArrayList<Integer>(Arrays.asList(-1, -1, -1, -1, 105));
		LeftAndRightActivity.csNameList = new ArrayList<String>(Arrays.asList("xx", "xx", "xx", "xx", "[Red]"));
		LeftAndRightActivity.csObjList = new ArrayList<Object>(Arrays.asList(null, null, null, null, null));
		FetchAdvancedSearchResults search = new FetchAdvancedSearchResults(lar, null);
		search.setObjForActivity(lar);
		// The ids are passed to the model as they stand, with lar attached so the model has the
		// activity it works for.
		search.setClassifiedId("11", "10", "0");
		assertTrue(search.startLoadingModel());
	}

	@Test
	public void uncheckingTheOnlyCheckedBoxDropsThatCriterionAlone() {
		LeftAndRightActivity lar = listing("1", "Vehicles", "11", "Cars", true);
		ViewGroup form = advancedForm(lar);
		choose(form, 15, 1, 103);
		choose(form, 21, 1, 104);
		((CompoundButton) ((ViewGroup) form.getChildAt(15)).getChildAt(1)).performClick();
		waitFor("fuel dropped", () -> !LeftAndRightActivity.csNumList.contains(103));
		runSearch(lar);
		assertEquals("Condition: New", text(lar, R.id.textViewheart));
		// next time the form comes back with the condition alone
		ViewGroup again = advancedForm(listing("1", "Vehicles", "11", "Cars", true));
		assertTrue(((CompoundButton) ((ViewGroup) again.getChildAt(21)).getChildAt(1)).isChecked());
		assertFalse(((CompoundButton) ((ViewGroup) again.getChildAt(15)).getChildAt(1)).isChecked());
	}

	@Test
	public void savedSearchIsListedUnderMySavedSearch() {
		// A fresh address each run avoids clashing with a user registered earlier.
		String email = "browse" + System.nanoTime() + "@example.com";
		UserRegistration reg = new UserRegistration(ctx, null);
		reg.setParams(email, "secret1");
		assertTrue(reg.startLoadingModel());
		AppTestSupport.signedIn(ctx, email, "secret1");
		LeftAndRightActivity lar = listing("1", "Vehicles", "11", "Cars", true);
		choose(advancedForm(lar), 21, 1, 104);
		runSearch(lar);
		// After a search, the heart icon opens the save screen, which offers to save the search
		// when signed in.
		lar.findViewById(R.id.imageViewheart).performClick();
		MailActivity mail = build(MailActivity.class, shadowOf(lar).getNextStartedActivity());
		assertEquals("Save this Search", text(mail, R.id.title_save));
		mail.findViewById(R.id.save_classi_button).performClick();
		waitFor("saved", () -> "You have successfully saved this Search".equals(ShadowToast.getTextOfLatestToast()));
		LeftAndRightActivity saved = build(LeftAndRightActivity.class,
				new Intent(ctx, LeftAndRightActivity.class).putExtra("classname", "My Saved search"));
		waitFor("saved searches", () -> rows(saved).size() > 0);
		assertEquals("My Saved search", text(saved, R.id.textTitle));
		// A saved search's heading joins the category name and its criteria in brackets.
		assertEquals("Cars (Condition: New)", text(saved, R.id.textViewheart));
		assertEquals(Arrays.asList("Brand new Borex Mini", "New Avanta Tour", "Corvi Sport, new"), rows(saved));
		// the form comes back with New, and New is the pair recorded, not the option after it
		LeftAndRightActivity again = listing("1", "Vehicles", "11", "Cars", true);
		ViewGroup form = advancedForm(again);
		assertTrue(((CompoundButton) ((ViewGroup) form.getChildAt(21)).getChildAt(1)).isChecked());
		// Index 1 of csValuePair must hold the pair recorded for the checked option, New, and not
		// the pair of the option after it.
		assertEquals(10401, again.csDynamic.csValuePair.get(1));
		// an auto-complete field given a stored value shows it
		List<?> conditions = again.postAd.CompSearchList.get(0).CompList.get(3).CompValueList;
		ArrayList<LeftAndRightActivity.SavingClassies> used = new ArrayList<LeftAndRightActivity.SavingClassies>();
		used.add(again.new SavingClassies("10402", "Used"));
		// Builds a fresh auto-complete field given one stored choice; the arguments are passed as
		// they stand, and the field must show that choice's name.
		View auto = again.csDynamic.designAutoCompleteTextView(1, conditions, "", "ComponentValue", 104, 4, true, used, again);
		assertEquals("Used", ((TextView) auto).getText().toString());
	}

	@Test
	public void savingASearchSignedOutAsksToSignIn() {
		LeftAndRightActivity lar = listing("1", "Vehicles", "11", "Cars", true);
		advancedForm(lar);
		runSearch(lar);
		// The menu is closed before the save attempt, so its opening afterwards comes from the
		// sign-in screen's button.
		assertFalse(lar.getSlidingMenu().isMenuShowing());
		lar.findViewById(R.id.imageViewheart).performClick();
		MailActivity mail = build(MailActivity.class, shadowOf(lar).getNextStartedActivity());
		assertEquals("Please Sign in", text(mail, R.id.title_save));
		mail.findViewById(R.id.save_classi_button).performClick();
		assertTrue(lar.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void adDetailShowsTheAdMovesByArrowsAndGoesBack() {
		LeftAndRightActivity lar = listing("1", "Vehicles", "11", "Cars", true);
		ListView lv = lar.findViewById(R.id.listView_bottom);
		// Tapping a row opens the ad's detail inside the same activity and hides the list.
		shadowOf(lv).performItemClick(0);
		waitFor("detail", () -> text(lar, R.id.txt_title).equals("Avanta City, one owner") && !loading());
		assertFalse(lv.isShown());
		assertTrue(text(lar, R.id.txt_posted_date).matches("Posted on: \\d\\d \\w{3} \\d{4}"));
		android.webkit.WebView web = lar.findViewById(R.id.webView1_classifed_details);
		// The ad's description is loaded into the web view as HTML.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>Well kept family car, serviced every year.</p>"));
		// two photos: one dot each, arrows to move between them
		assertEquals(2, ((ViewGroup) lar.findViewById(R.id.indicatorbarslide)).getChildCount());
		ImageView photo = lar.findViewById(R.id.imageViewslide);
		View left = lar.findViewById(R.id.imageViewLeft), right = lar.findViewById(R.id.imageViewRight);
		assertTrue(photo.isShown() && right.isShown());
		assertFalse(left.isShown());
		waitFor("first photo", () -> loadedPhoto(photo));
		Bitmap first = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		right.performClick();
		waitFor("second photo", () -> loadedPhoto(photo)
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap() != first);
		assertTrue(left.isShown());
		left.performClick();
		// Going back shows the bitmap already loaded, at once and as the same instance, so there
		// is no wait here.
		assertSame(first, ((BitmapDrawable) photo.getDrawable()).getBitmap());
		// On the first ad of the list there is no previous-ad arrow; the next-ad arrow moves to
		// the second row's ad.
		assertFalse(lar.findViewById(R.id.leftload).isShown());
		lar.findViewById(R.id.rightload).performClick();
		waitFor("next ad", () -> text(lar, R.id.txt_title).equals("Brand new Borex Mini") && !loading());
		assertTrue(lar.findViewById(R.id.leftload).isShown());
		lar.findViewById(R.id.leftload).performClick();
		waitFor("previous ad", () -> text(lar, R.id.txt_title).equals("Avanta City, one owner") && !loading());
		// Back from the detail returns to the list without finishing the activity.
		lar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(lv.isShown());
		assertFalse(lar.isFinishing());
	}

	@Test
	public void aSearchStartedWhileTheLastPageLoadsStillPagesItsResults() throws InterruptedException {
		LeftAndRightActivity cars = listing("1", "Vehicles", "11", "Cars", true);
		// Option 2 of the condition field gives exactly ten results, a full page, so reaching the
		// end asks for a page that comes back empty.
		choose(advancedForm(cars), 21, 2, 104);
		runSearch(cars);
		ListView lv = cars.findViewById(R.id.listView_bottom);
		// reaching the last row loads the page after it, which comes back empty; the new search
		// starts before the main looper has handled that end
		cars.onScroll(lv, 0, 10, 10);
		// Sleeps, up to 2000 times 10 ms, until no RefreshingThread is left; the looper is not
		// idled, so the empty page's result stays unhandled on the main looper.
		for (int i = 0; i < 2000 && Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t instanceof LeftAndRightActivity.RefreshingThread); i++)
			Thread.sleep(10);
		cars.findViewById(R.id.imageView_advance_search).performClick();
		// The new search runs with that stale result still queued and must still give ten rows and
		// then page to 13.
		search(cars, R.id.searchterm1, R.id.searchtermbutton1, "a");
		waitFor("first page", () -> text(cars, R.id.textViewheart).equals("Results for \"a\"") && !loading());
		assertEquals(10, rows(cars).size());
		lv.setSelection(9);
		waitFor("second page", () -> rows(cars).size() == 13);
	}

	@Test
	public void anEmptyPageAfterAFullLastPageKeepsTheList() {
		LeftAndRightActivity lar = listing("1", "Vehicles", "11", "Cars", true);
		// The same ten-result search; the next page is empty.
		choose(advancedForm(lar), 21, 2, 104);
		runSearch(lar);
		assertEquals(10, rows(lar).size());
		ListView lv = lar.findViewById(R.id.listView_bottom);
		ListAdapter shown = lv.getAdapter();
		lv.setSelection(9);
		// A new adapter being bound shows the empty reply was handled; the list must still hold
		// ten rows and the activity stays open, unlike a search with no matches.
		waitFor("second page answered", () -> lv.getAdapter() != shown && !loading());
		assertEquals(10, rows(lar).size());
		assertFalse(lar.isFinishing());
	}
}
