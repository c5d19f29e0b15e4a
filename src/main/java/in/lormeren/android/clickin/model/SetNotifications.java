/*
 * Registers this installation's push id with the server and turns notifications on.
 * startLoadingModel builds a setNotification request, executes it and reports whether the reply's
 * status is TRUE. A failure to build the request, or a reply without result JSON, yields false.
 */
package in.lormeren.android.clickin.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import in.lormeren.android.clickin.exception.NoInstOrSesFoundException;
import in.lormeren.android.clickin.fetch.AbstractRequest;
import in.lormeren.android.clickin.fetch.AbstractResponse;
import in.lormeren.android.clickin.utils.HttpTransport;
import in.lormeren.android.clickin.utils.SharedPrefUtils;
import in.lormeren.android.clickin.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class SetNotifications extends Model {

	public SetNotifications(Context ctx, Handler handler) {
		super(ctx, handler);
	}

	@Override
	public boolean startLoadingModel() {
		boolean result = false;
		NotificationRequest nr = new NotificationRequest(mContext, null);
		try {
			nr.createRequest();
		} catch (NoInstOrSesFoundException e) {
			Util.printStackTrace(e);
			return result;
		} catch (JSONException e) {
			Util.printStackTrace(e);
			return result;
		}

		HttpTransport.HttpTransportResponse htr = nr.execute();
		htr.print(getTag());

		// Without result JSON, result stays false.
		if (null == htr.mResultJson) {
			Bundle bun = new Bundle();
			if (null != htr.mExceptionIfAny) {
				bun.putString("result", htr.mExceptionIfAny);
			}
			bun.putString("reason", htr.mReason);
			bun.putString("statusline", htr.mStatusLine);
			bun.putInt("statuscode", htr.mStatusCode);
		} else {
			NotificationResponse nresp = new NotificationResponse();
			result = nresp.parse(htr);
		}
		return result;
	}
	
	public class NotificationRequest extends AbstractRequest {

		
		public NotificationRequest(Context ctx, String installationid) {
			super(ctx, installationid);
		}
		
		@Override
		public void createRequest() throws NoInstOrSesFoundException, JSONException {
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException("Installation id cannot be empty");
			}

			mRequestJson = new JSONObject();
			mRequestJson.put("action", "setNotification");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("pushID", SharedPrefUtils.getPushID(mContext));
			mRequestJson.put("notify", "TRUE");
		}
	}
	
	public class NotificationResponse extends AbstractResponse {
		
		@Override
		public boolean parse(JSONObject json) {
			// A missing status defaults to FALSE; the comparison ignores case, so true or True
			// also succeed.
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(getTag(), "mStatus = " + mStatus);

			return "TRUE".equalsIgnoreCase(mStatus);
		}
	}
}
