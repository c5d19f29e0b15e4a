/*
 * Base for models that load data and report to a UI Handler: subclasses implement
 * startLoadingModel, which returns whether loading succeeded, and may post results with
 * sendMsgToUi.
 */
package in.lormeren.android.clickin.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public abstract class Model {
	/**
	 * Set on this model's first getTag call, to its own class name.
	 */
	private String TAG;
	protected Handler mHandler;
	protected Context mContext;

	public Model(Context ctx, Handler handler) {
		mContext = ctx;
		mHandler = handler;
	}

	/**
	 * Does nothing without a handler; the bundle, when given, travels as msg.obj.
	 */
	protected void sendMsgToUi(int what, Bundle b) {
		if (null != mHandler) {
			Message msg = Message.obtain();
			msg.what = what;
			if (null != b) {
				msg.obj = b;
			}

			mHandler.sendMessage(msg);
		}
	}

	public abstract boolean startLoadingModel();

	protected String getTag() {
		if (null == TAG) {
			TAG = getClass().getSimpleName();
		}
		return TAG;
	}
}
