/*
 * One test prints, for a manual check, the first screen the launcher leads to and everything
 * visible on it.
 */
package in.lormeren.android.clickin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (README): starts the server replacement, runs the launcher under Robolectric,
 * follows it to the screen it opens and prints that screen's name and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		AppTestSupport.context();
		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		Intent[] next = new Intent[1];
		AppTestSupport.waitFor("the next screen", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
		// The next screen's class is found by name from the intent's component, then built with
		// that intent.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, next[0]).setup();
		// A condition that already holds gives the screen one waitFor pass before its content is
		// printed.
		AppTestSupport.waitFor("the screen", () -> true);
		System.out.println("Screen reached: " + type.getSimpleName());
		print(screen.get().findViewById(android.R.id.content));
		screen.pause().stop().destroy();
		splash.destroy();
	}

	private static void print(View v) {
		// Hidden views and everything below them are skipped.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// AdapterView is tested before ViewGroup, so a list prints its adapter items and not its
		// row views.
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
				System.out.println("  list item: " + list.getAdapter().getItem(i));
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
		}
	}
}
