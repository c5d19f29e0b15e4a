package in.lormeren.android.clickin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Base of the screens with the sliding menu: the handler plumbing of BaseActivityOnenew, the left
 * menu holding SampleListFragment and the right menu holding the advanced-search panel.
 * The menu is built in onCreate without touching the window and is laid over the content in
 * onPostCreate, after the subclass has set it. Until then findViewById also searches the menu, so
 * subclasses and the FragmentManager find the menu's views during onCreate and onStart.
 */
public abstract class BaseActivityOne extends FragmentActivity {

	protected Context mContext;
	private BaseActivityHandlers csHandlers;
	private SlidingMenu csSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		csHandlers = new BaseActivityHandlers(getClass().getSimpleName(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				performForeground(msg);
				return true;
			}
		}, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				performBackground(msg);
				return true;
			}
		});
		super.onCreate(savedInstanceState);

		csSlidingMenu = new SlidingMenu(this);
		csSlidingMenu.setMenu(getLayoutInflater().inflate(R.layout.menu_frame, null));
		csSlidingMenu.setSecondaryMenu(getLayoutInflater().inflate(R.layout.advance_search_menu, null));
		// A recreated activity gets the fragment back from the FragmentManager.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.menu_frame, new SampleListFragment()).commit();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		getWindow().addContentView(csSlidingMenu,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T findViewById(int id) {
		View v = super.findViewById(id);
		if (v == null && csSlidingMenu != null) {
			v = csSlidingMenu.findViewById(id);
		}
		return (T) v;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		csHandlers.quit();
	}

	public SlidingMenu getSlidingMenu() {
		return csSlidingMenu;
	}

	protected GoogleAnalyticsTracker getTracker() {
		return GoogleAnalyticsTracker.getInstance();
	}

	protected Handler getUiHandler() {
		return csHandlers.uiHandler;
	}

	protected void sendEmptyMessageSync(int what) {
		csHandlers.uiHandler.sendEmptyMessage(what);
	}

	protected void sendEmptyMessageAsync(int what) {
		csHandlers.backgroundHandler.sendEmptyMessage(what);
	}

	protected abstract void performBackground(Message msg);

	protected abstract void performForeground(Message msg);
}
