/*
 * Logs a user out by email: setParams stores the address, and startLoadingModel builds a
 * userLogout JSON request with the installation id and that email, executes it and passes any JSON
 * result to UserLogoutResponse. The returned boolean is the only result, since no outer field
 * records the outcome.
 */
package in.lormeren.android.clickin.fetch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import in.lormeren.android.clickin.exception.NoInstOrSesFoundException;
import in.lormeren.android.clickin.model.Model;
import in.lormeren.android.clickin.utils.HttpTransport;
import in.lormeren.android.clickin.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLogoutRequestandResponse extends Model {
	String strEmailId;

	public UserLogoutRequestandResponse(Context context, Handler handler) {
		super(context, handler);
	}

	/**
	 * Needs to be called before startLoadingModel; an email never set goes into the request as
	 * null.
	 */
	public void setParams(String mailid) {
		this.strEmailId = mailid;
	}

	@Override
	public boolean startLoadingModel() {
		UserLogoutRequest r = new UserLogoutRequest(mContext, null, null);
		try {
			r.createRequest();
		} catch (NoInstOrSesFoundException e1) {
			Util.printStackTrace(e1);
			return false;
		} catch (JSONException e1) {
			Util.printStackTrace(e1);
			return false;
		}

		HttpTransport.HttpTransportResponse htr = r.execute();
		htr.print(getTag());

		// False when no JSON result came back, and otherwise whatever the parser decides.
		boolean ret = false;
		if (htr.mResultJson == null) {
			Bundle b = new Bundle();
			if (htr.mExceptionIfAny != null)
				b.putString("result", htr.mExceptionIfAny);
			b.putString("reason", htr.mReason);
			b.putString("statusline", htr.mStatusLine);
			b.putInt("statuscode", htr.mStatusCode);
		} else {
			UserLogoutResponse response = new UserLogoutResponse();
			ret = response.parse(htr);
		}
		return ret;
	}

	public class UserLogoutRequest extends AbstractRequest {

		public UserLogoutRequest(Context context, String sessionId,
				String installationId) {
			super(context, installationId);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			// Checked before building the JSON so that an empty installation id fails with
			// NoInstOrSesFoundException, which startLoadingModel turns into false.
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException(
						"Installation id cannot be empty");
			}
			mRequestJson = new JSONObject();
			mRequestJson.put("action", "userLogout");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("emailID", strEmailId);
		}
	}

	public class UserLogoutResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			// A reply without status falls back to "FALSE", so the logout counts as failed.
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(getTag(), "mStatus = " + mStatus);
			return "TRUE".equalsIgnoreCase(mStatus);
		}
	}
}
