/*
 * Logs a user in with an email and password: setParams stores them, and startLoadingModel builds a
 * userLogin JSON request through the inner UserLoginRequest, executes it and parses any JSON
 * result with UserLoginResponse. The parser writes two public outer fields, bIsLoginStatusResponse
 * and strLoginStatusMsg, so callers read them after startLoadingModel returns. The boolean return
 * reflects the separate "status" field, not the login outcome.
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

public class UserLoginRequestandResponse extends Model {
	String strEmailId;
	String strPasscode;
	public boolean bIsLoginStatusResponse;
	public String strLoginStatusMsg;

	public UserLoginRequestandResponse(Context context, Handler handler) {
		super(context, handler);
	}

	/**
	 * Must run before startLoadingModel, since createRequest reads these two fields.
	 */
	public void setParams(String mailid, String pss) {
		this.strEmailId = mailid;
		this.strPasscode = pss;

	}

	@Override
	public boolean startLoadingModel() {

		UserLoginRequest r = new UserLoginRequest(mContext, null, null);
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

		// Remains false unless a JSON result was parsed with a status of TRUE.
		boolean ret = false;
		if (htr.mResultJson == null) {
			Bundle b = new Bundle();
			if (htr.mExceptionIfAny != null)
				b.putString("result", htr.mExceptionIfAny);
			b.putString("reason", htr.mReason);
			b.putString("statusline", htr.mStatusLine);
			b.putInt("statuscode", htr.mStatusCode);
		} else {
			UserLoginResponse response = new UserLoginResponse();
			ret = response.parse(htr);
		}
		return ret;
	}

	public class UserLoginRequest extends AbstractRequest {

		public UserLoginRequest(Context context, String sessionId,
				String installationId) {
			super(context, installationId);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			// An empty installation id stops the request before any JSON is built;
			// startLoadingModel catches this and returns false.
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException(
						"Installation id cannot be empty");
			}
			mRequestJson = new JSONObject();
			mRequestJson.put("action", "userLogin");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("emailID", strEmailId);
			mRequestJson.put("password", strPasscode);
		}
	}

	public class UserLoginResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(getTag(), "mStatus = " + mStatus);

			// The fallback passed here is null, so a reply without statusMessage leaves the
			// message null.
			strLoginStatusMsg = Util.getJsonStringSafe(json, "statusMessage",
					null);

			String strLoginstatus = Util.getJsonStringSafe(json, "loginStatus",
					"FALSE");

			// loginStatus is read apart from status: a reply with status TRUE and loginStatus
			// FALSE makes parse return true while bIsLoginStatusResponse is false.
			if (!strLoginstatus.equalsIgnoreCase("TRUE")) {
				bIsLoginStatusResponse = false;
			} else {
				bIsLoginStatusResponse = true;
			}

			return "TRUE".equalsIgnoreCase(mStatus);
		}
	}
}
