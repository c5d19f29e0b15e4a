package in.lormeren.android.clickin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the support-fragment activities (BaseActivityOne adds the sliding menu): the same
 * handler plumbing as BaseActivityOnenew.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	protected Context mContext;
	private BaseActivityHandlers csHandlers;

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
		// FragmentActivity.onCreate restores saved fragments; the handlers already exist when
		// their callbacks run.
		super.onCreate(savedInstanceState);
	}

	/**
	 * The platform hands a layout's fragment tag to its own Fragment class; support-v4 r7 inflates
	 * support fragments only in the older onCreateView, so the tag is sent there.
	 */
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		if ("fragment".equals(name)) {
			// Only the "fragment" tag is redirected; every other tag keeps the platform's
			// four-argument path.
			return onCreateView(name, context, attrs);
		}
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		csHandlers.quit();
	}

	protected Handler getUiHandler() {
		return csHandlers.uiHandler;
	}

	/**
	 * Queues for performForeground on the UI thread and returns at once.
	 */
	protected void sendEmptyMessageSync(int what) {
		csHandlers.uiHandler.sendEmptyMessage(what);
	}

	/**
	 * Runs after any background message sent earlier.
	 */
	protected void sendEmptyMessageAsync(int what) {
		csHandlers.backgroundHandler.sendEmptyMessage(what);
	}

	protected abstract void performBackground(Message msg);

	protected abstract void performForeground(Message msg);
}
