package in.lormeren.android.clickin;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Handler plumbing shared by the three base activities: a main-looper handler that runs
 * performForeground, and one worker thread with its own Looper that runs performBackground in the
 * order the messages were sent.
 */
class BaseActivityHandlers {

	final Handler uiHandler;
	final Handler backgroundHandler;

	BaseActivityHandlers(String strName, Handler.Callback csForeground, Handler.Callback csBackground) {
		uiHandler = new Handler(Looper.getMainLooper(), csForeground);
		HandlerThread csWorker = new HandlerThread(strName);
		// Started before getLooper, which waits for the thread's Looper and gives null for a
		// thread not started.
		csWorker.start();
		backgroundHandler = new Handler(csWorker.getLooper(), csBackground);
	}

	/**
	 * Pending background messages are dropped; a message already running finishes first.
	 */
	void quit() {
		// uiHandler is left alone, so a result already posted to it still reaches
		// performForeground.
		backgroundHandler.getLooper().quit();
	}
}
