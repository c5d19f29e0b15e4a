package in.lormeren.android.clickin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Base of the plain activities. performForeground runs on the UI thread and performBackground on
 * one worker thread; both exist before the subclass's onCreate body runs. onCreate sets no content,
 * so subclasses can still request window features after super.onCreate.
 */
public abstract class BaseActivityOnenew extends Activity {

	protected Context mContext;
	private BaseActivityHandlers csHandlers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		csHandlers = new BaseActivityHandlers(getClass().getSimpleName(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Returning true marks the message handled, so the Handler's own handleMessage is
				// not called.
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
		// Runs after the handlers exist, so anything it triggers can already send messages.
		super.onCreate(savedInstanceState);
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
	 * Only queues for the UI thread and returns at once; it does not wait for performForeground.
	 */
	protected void sendEmptyMessageSync(int what) {
		csHandlers.uiHandler.sendEmptyMessage(what);
	}

	/**
	 * Background messages run one at a time in send order, so a slow request delays every later
	 * one.
	 */
	protected void sendEmptyMessageAsync(int what) {
		csHandlers.backgroundHandler.sendEmptyMessage(what);
	}

	protected abstract void performBackground(Message msg);

	protected abstract void performForeground(Message msg);
}
