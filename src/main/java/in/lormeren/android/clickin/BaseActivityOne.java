package in.lormeren.android.clickin;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Base of the screens with the sliding menu: the handler plumbing of BaseFragmentActivity, the left
 * menu holding SampleListFragment and the right menu holding the advanced-search panel.
 * The menu is built in onCreate without touching the window and is laid over the content in
 * onPostCreate, after the subclass has set it. Until then findViewById also searches the menu, so
 * subclasses and the FragmentManager find the menu's views during onCreate and onStart.
 */
public abstract class BaseActivityOne extends BaseFragmentActivity {

	private SlidingMenu csSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		csSlidingMenu = new SlidingMenu(this);
		// Both menus are inflated with no parent; they get their place only when the menu is added
		// to the window.
		csSlidingMenu.setMenu(getLayoutInflater().inflate(R.layout.menu_frame, null));
		csSlidingMenu.setSecondaryMenu(getLayoutInflater().inflate(R.layout.advance_search_menu, null));
		// A recreated activity gets the fragment back from the FragmentManager.
		if (savedInstanceState == null) {
			// R.id.menu_frame is found inside the menu through the findViewById override below.
			getSupportFragmentManager().beginTransaction().add(R.id.menu_frame, new SampleListFragment()).commit();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// After super.onPostCreate the subclass's content is set, so the menu goes over it and
		// fills the window.
		getWindow().addContentView(csSlidingMenu,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T findViewById(int id) {
		View v = super.findViewById(id);
		// csSlidingMenu is still null while super.onCreate runs, so only the activity's own views
		// are searched then.
		if (v == null && csSlidingMenu != null) {
			v = csSlidingMenu.findViewById(id);
		}
		return (T) v;
	}

	public SlidingMenu getSlidingMenu() {
		return csSlidingMenu;
	}

	protected GoogleAnalyticsTracker getTracker() {
		return GoogleAnalyticsTracker.getInstance();
	}
}
