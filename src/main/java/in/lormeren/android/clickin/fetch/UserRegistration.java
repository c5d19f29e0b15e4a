/*
 * Registers a new user with an email and password: setParams stores them, and startLoadingModel
 * builds a userRegistration JSON request through UserRegistrationRequest, executes it and parses
 * any JSON result with UserRegistrationResponse. The parser sets the public fields
 * bIsRegistrationStatus and strStatusMsg for callers to read after startLoadingModel, and its
 * return value, which equals bIsRegistrationStatus, becomes the method's result.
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

public class UserRegistration extends Model {
	String strEmailId;
	public String strStatusMsg;
	public boolean bIsRegistrationStatus;
	String strPasscode;

	public UserRegistration(Context context, Handler handler) {
		super(context, handler);
	}

	/**
	 * Has to run before startLoadingModel because createRequest reads both fields.
	 */
	public void setParams(String mailid, String pss) {
		this.strEmailId = mailid;
		this.strPasscode = pss;

	}

	@Override
	public boolean startLoadingModel() {

		UserRegistrationRequest r = new UserRegistrationRequest(mContext, null,
				null);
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

		// Stays false on a transport failure, when no JSON result arrived.
		boolean ret = false;
		if (htr.mResultJson == null) {
			Bundle b = new Bundle();
			if (htr.mExceptionIfAny != null)
				b.putString("result", htr.mExceptionIfAny);
			b.putString("reason", htr.mReason);
			b.putString("statusline", htr.mStatusLine);
			b.putInt("statuscode", htr.mStatusCode);
		} else {
			UserRegistrationResponse response = new UserRegistrationResponse();
			ret = response.parse(htr);
		}
		return ret;
	}

	public class UserRegistrationRequest extends AbstractRequest {

		public UserRegistrationRequest(Context context, String sessionId,
				String installationId) {
			super(context, installationId);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			// An empty installation id ends the attempt here; the exception is caught in
			// startLoadingModel, which returns false.
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException(
						"Installation id cannot be empty");
			}
			mRequestJson = new JSONObject();

			mRequestJson.put("action", "userRegistration");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("emailID", strEmailId);
			mRequestJson.put("password", strPasscode);

		}
	}

	public class UserRegistrationResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");

			// With a null fallback, a reply without statusMessage sets strStatusMsg to null, which
			// callers have to allow for.
			strStatusMsg = Util.getJsonStringSafe(json, "statusMessage", null);

			Util.logd(getTag(), "mStatus = " + mStatus);

			// A status of "true" in any letter case counts as success; a missing status falls back
			// to "FALSE" and fails.
			if ("TRUE".equalsIgnoreCase(mStatus)) {
				bIsRegistrationStatus = true;
			} else {
				bIsRegistrationStatus = false;
			}
			return bIsRegistrationStatus;
		}
	}
}
