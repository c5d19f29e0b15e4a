/*
 * Drives the ad-detail screen's call, answer, save and share actions under Robolectric, building
 * each follow-on activity from the intent its click recorded. Every activity goes through build,
 * which records the controller so tearDown can take it through pause, stop and destroy. Background
 * loads are awaited with waitFor, which idles the main looper until a condition holds. Effects on
 * the server are checked afterwards by running the app's own fetch models directly, for example
 * FetchMyResponse and FetchSubResponse after a guest answer.
 */
package in.lormeren.android.clickin;

import static in.lormeren.android.clickin.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.lormeren.android.clickin.fetch.FetchMyResponse;
import in.lormeren.android.clickin.fetch.FetchSavedClassifieds;
import in.lormeren.android.clickin.fetch.FetchSubResponse;
import in.lormeren.android.clickin.fetch.UserRegistration;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: call, answer, save and share a seller's ad (18, "Nimbus One, 64 GB", 9000000001). */
@RunWith(RobolectricTestRunner.class)
public class AnswerSaveShareTest {

	/**
	 * The ad id and the title its detail screen shows once loaded; openAd waits on that title, so
	 * the pair must match the server's data for the ad.
	 */
	private static final int AD = 18;
	private static final String TITLE = "Nimbus One, 64 GB";

	/**
	 * Holds each controller in build order so tearDown can shut every one down; intents that were
	 * only recorded and never built are not in it.
	 */
	private final List<ActivityController<?>> built = new ArrayList<ActivityController<?>>();
	private Context ctx;

	@Before
	public void setUp() {
		// The search term is a static on HomeActivity and lives on between tests in one JVM, so it
		// is cleared before the detail screen reads it.
		HomeActivity.csSearchTerm = null;
		ctx = AppTestSupport.installed(1, "Riverton");
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : built)
			c.pause().stop().destroy();
	}

	private <T extends Activity> T build(Class<T> cls, Intent intent) {
		// setup() runs create, start and resume and makes the activity visible, so its views exist
		// before the test touches them.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		built.add(c);
		return c.get();
	}

	/** Opens an ad's detail as the app does after posting (classname "PostingAds"). */
	private LeftAndRightActivity openAd(int id, String title) {
		// The "PostingAds" class name together with "ViewingPostAd" selects the detail view of the
		// ad with the given id.
		Intent intent = new Intent(ctx, LeftAndRightActivity.class).putExtra("classname", "PostingAds")
				.putExtra("ViewingPostAd", id);
		LeftAndRightActivity detail = build(LeftAndRightActivity.class, intent);
		TextView shown = (TextView) detail.findViewById(R.id.txt_title);
		// The title is filled in by background work, so its arrival is the sign that the ad has
		// loaded; a wrong id or title times out after 20 seconds.
		waitFor("ad " + id, () -> title.equals(shown.getText().toString()));
		return detail;
	}

	/** Clicks a view and builds the activity it started. */
	private <T extends Activity> T click(Activity from, int viewId, Class<T> next) {
		from.findViewById(viewId).performClick();
		// Pops the intent the click recorded; a click that started nothing gives null, and the
		// next line then fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Checking the target class first makes a click that opens the wrong screen fail here
		// instead of building that screen.
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return build(next, intent);
	}

	private static String toast() {
		// Robolectric keeps the latest toast for the whole test, so this returns stale text until
		// another toast appears or ShadowToast.reset is called.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void phoneIconCallsAndTextsTheSeller() {
		// The phone icon opens MailActivity with the seller's number; its call and SMS buttons
		// each record a further intent that the test pops in turn.
		MailActivity call = click(openAd(AD, TITLE), R.id.imageView5, MailActivity.class);
		assertEquals("9000000001", ((TextView) call.findViewById(R.id.number)).getText().toString());

		call.findViewById(R.id.call).performClick();
		Intent dial = shadowOf(call).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		// The call intent carries the number as a tel: URI, while the SMS intent below carries it
		// in the "address" extra and the ad title as the body.
		assertEquals("tel:9000000001", dial.getDataString());

		call.findViewById(R.id.sms).performClick();
		Intent sms = shadowOf(call).getNextStartedActivity();
		assertEquals("9000000001", sms.getStringExtra("address"));
		assertEquals(TITLE, sms.getStringExtra("sms_body"));
	}

	@Test
	public void guestAnswerReachesTheOwnersResponses() {
		MailActivity mail = click(openAd(AD, TITLE), R.id.imageView6, MailActivity.class);
		// The nanoTime suffix makes the message unique, so the lookup at the end cannot match an
		// answer left by an earlier run.
		String message = "Is it still available? " + System.nanoTime();
		((EditText) mail.findViewById(R.id.editText_body)).setText(message);
		((EditText) mail.findViewById(R.id.editText_phNum)).setText("9845012345");
		((EditText) mail.findViewById(R.id.emailtxt)).setText("guest.buyer@example.com");
		mail.findViewById(R.id.send).performClick();
		// The success toast appears only after the send completes, and the form then finishes
		// itself.
		waitFor("mail sent", () -> "Mail Sent Successfully".equals(toast()));
		assertTrue(mail.isFinishing());

		// Signing in as the owner stores that status and email, so the response models read the
		// seller's side.
		AppTestSupport.signedIn(ctx, "seller@example.com", "seller123");
		FetchMyResponse mine = new FetchMyResponse(ctx, null);
		mine.setClassifiedId("100", "0");
		assertTrue(mine.startLoadingModel());
		// The summary must list this ad with at least one response; FetchSubResponse then lists
		// the ad's single answers, one of which must carry the message, the guest email and the
		// phone parsed to a long.
		assertTrue(mine.csResponses.stream().anyMatch(r -> r.iEntryId == AD && r.iCountResponses > 0));
		FetchSubResponse answers = new FetchSubResponse(ctx, null);
		answers.setClassifiedId(AD, "100", "0");
		assertTrue(answers.startLoadingModel());
		assertTrue(answers.csSubResponselist.stream().anyMatch(r -> message.equals(r.strresponseDescription)
				&& "guest.buyer@example.com".equals(r.strresponseEmail) && r.iresponseNumber == 9845012345L));
	}

	@Test
	public void emptyMessageAndBadGuestEmailAreNotSent() {
		// Builds the answer form directly from the extras the detail screen would pass, which
		// skips loading the ad.
		Intent intent = new Intent(ctx, MailActivity.class).putExtra("reference", "mail")
				.putExtra("category_id", 21).putExtra("post_id", AD);
		MailActivity mail = build(MailActivity.class, intent);
		((EditText) mail.findViewById(R.id.emailtxt)).setText("guest.buyer@example.com");
		// With an empty body the send stops at the message check, even though the email is valid.
		mail.findViewById(R.id.send).performClick();
		assertEquals("Please enter the Message", toast());

		((EditText) mail.findViewById(R.id.editText_body)).setText("Hello");
		((EditText) mail.findViewById(R.id.emailtxt)).setText("guest.buyer@example");
		mail.findViewById(R.id.send).performClick();
		assertEquals("Please enter valid emailID", toast());
		// Neither rejected send closes the form.
		assertFalse(mail.isFinishing());
	}

	@Test
	public void guestAnswerTakesAFormattedPhoneAndAnyValidEmail() {
		Intent intent = new Intent(ctx, MailActivity.class).putExtra("reference", "mail")
				.putExtra("category_id", 21).putExtra("post_id", AD);
		MailActivity mail = build(MailActivity.class, intent);
		((EditText) mail.findViewById(R.id.editText_body)).setText("Hello");
		((EditText) mail.findViewById(R.id.editText_phNum)).setText("+91 98450-12345");
		((EditText) mail.findViewById(R.id.emailtxt)).setText("Guest.Buyer@mail-2.Example.co.in");
		mail.findViewById(R.id.send).performClick();
		waitFor("mail sent", () -> "Mail Sent Successfully".equals(toast()));
		// lMail_ph keeps only the digits of the typed phone, so the country code and the ten-digit
		// number become one long.
		assertEquals(919845012345L, mail.lMail_ph);
	}

	@Test
	public void postAdsSignInDialogOpensTheMenu() {
		LeftAndRightActivity detail = openAd(AD, TITLE);
		// Hands the detail activity to MailActivity so the sign-in button can open that screen's
		// sliding menu; it must come before the sign-in screen is built and clicked.
		MailActivity.getObjectLAndR(detail);
		MailActivity signIn = build(MailActivity.class, new Intent(ctx, MailActivity.class).putExtra("reference", "login_post"));
		signIn.findViewById(R.id.save_classi_button).performClick();
		assertTrue(detail.getSlidingMenu().isMenuShowing());
		assertTrue(signIn.isFinishing());
	}

	@Test
	public void savedAdsListAndRemoveOne() {
		// A fresh address each run keeps registration from clashing with a user made by an earlier
		// run.
		String email = "saver" + System.nanoTime() + "@example.com";
		UserRegistration reg = new UserRegistration(ctx, null);
		reg.setParams(email, "secret1");
		assertTrue(reg.startLoadingModel());
		AppTestSupport.signedIn(ctx, email, "secret1");
		// Saves ad 21 first and then AD, so the list expected below, which shows AD first, is
		// ordered newest first.
		for (int id : new int[] { 21, AD }) {
			String title = id == AD ? TITLE : "Light laptop for students";
			MailActivity save = click(openAd(id, title), R.id.saveimg, MailActivity.class);
			assertEquals("Save this Classified", ((TextView) save.findViewById(R.id.title_save)).getText().toString());
			save.findViewById(R.id.save_classi_button).performClick();
			waitFor("saved " + id, () -> "You have Successfully saved interested classified".equals(toast()));
			// Clearing the toast keeps the second save's wait from being met by the first save's
			// message.
			ShadowToast.reset();
		}

		LeftAndRightActivity saved = build(LeftAndRightActivity.class,
				new Intent(ctx, LeftAndRightActivity.class).putExtra("classname", "My Saved Ads"));
		ListView list = (ListView) saved.findViewById(R.id.listView_bottom);
		waitFor("saved ads", () -> savedIds(list).equals(List.of(AD, 21)));
		ListAdapter before = list.getAdapter();
		// getView builds a new row for position 0 (AD), and that row's child button removes the ad
		// from the saved list.
		before.getView(0, null, list).findViewById(R.id.child_button).performClick();
		// The reload binds a new adapter once the page is in.
		waitFor("reloaded list", () -> list.getAdapter() != before);
		assertEquals(List.of(21), savedIds(list));
	}

	private static List<Integer> savedIds(ListView list) {
		List<Integer> ids = new ArrayList<Integer>();
		// The null check covers the time before the first page is bound and yields an empty list
		// then.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			ids.add(((FetchSavedClassifieds.SavedDetails) list.getAdapter().getItem(i)).iEntryId);
		return ids;
	}

	@Test
	public void signedOutSaveAsksToSignInAndOpensTheMenu() {
		LeftAndRightActivity detail = openAd(AD, TITLE);
		MailActivity save = click(detail, R.id.saveimg, MailActivity.class);
		// When signed out, the save screen asks for sign-in, and its button opens the detail
		// screen's menu instead of saving.
		assertEquals("Please Sign in", ((TextView) save.findViewById(R.id.title_save)).getText().toString());
		save.findViewById(R.id.save_classi_button).performClick();
		assertTrue(detail.getSlidingMenu().isMenuShowing());
		assertTrue(save.isFinishing());
	}

	@Test
	public void shareIconOpensShareScreenAndTweetsOnceAuthorized() {
		// The share screen's intent carries the ad's web link, image address and title under the
		// keys "webulr", "imgurl" and "txturl".
		SocialSharingOpts share = click(openAd(AD, TITLE), R.id.sharecommon, SocialSharingOpts.class);
		Intent opened = share.getIntent();
		String web = "http://127.0.0.1:8765/ad/" + AD;
		assertEquals(web, opened.getStringExtra("webulr"));
		assertEquals("http://127.0.0.1:8765/images/phones.png", opened.getStringExtra("imgurl"));
		assertEquals(TITLE, opened.getStringExtra("txturl"));

		// The status list is shared across tests, so the count taken first gives the index of the
		// new status.
		int before = clickserver.TwitterStandIn.statuses.size();
		share.findViewById(R.id.twitter).performClick();
		// The Twitter button shows a preview dialog, and only that dialog's send button posts the
		// status.
		Dialog preview = ShadowDialog.getLatestDialog();
		preview.findViewById(R.id.send).performClick();
		waitFor("tweet", () -> clickserver.TwitterStandIn.statuses.size() > before);
		// The posted text is the title, a comma and the ad's web link.
		assertEquals(TITLE + "," + web, clickserver.TwitterStandIn.statuses.get(before));
		// Once authorized, the access token is stored in the "twitter_oauth" preferences.
		assertEquals("1-access-token", share.getSharedPreferences("twitter_oauth", 0).getString("oauth_token", null));
	}
}
