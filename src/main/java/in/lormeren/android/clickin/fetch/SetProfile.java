/*
 * Sends a profile update (city, email, name, user type and phone number) to the server as a
 * setProfile JSON request and reports whether the server accepted it. Callers store the values
 * with setParamsInProfile before startLoadingModel runs, because the inner request class reads the
 * outer fields when it builds its JSON. startLoadingModel builds the request, executes it, and
 * hands any JSON result to SetProfileResponse, whose status check becomes the return value.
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SetProfile extends Model {
	long iPhoneNumber;
	String strEmail;
	String strName;
	int iUserType;
	int iCityId;
	public SetProfile(Context context, Handler handler) {
		super(context, handler);
	}

	ArrayList<String> channelOrder = null;

	/**
	 * Only stores the values; nothing is sent until startLoadingModel runs, and fields never set
	 * here go out as 0 for the numbers and null for the strings.
	 */
	public void setParamsInProfile(int cityid, String email, String name, int type,
			long phone) {
		this.iCityId = cityid;
		this.iUserType = type;
		this.strEmail = email;
		this.strName = name;
		this.iPhoneNumber = phone;

	}

	@Override
	public boolean startLoadingModel() {
		// The request reads this object's fields, so setParamsInProfile has to be called first.
		SetProfileRequest r = new SetProfileRequest(mContext, null, null);
		try {
			r.createRequest();
		} catch (NoInstOrSesFoundException e1) {
			Util.printStackTrace(e1);
			// A request that cannot be built makes the method return false before any network
			// call.
			return false;
		} catch (JSONException e1) {
			Util.printStackTrace(e1);
			return false;
		}

		HttpTransport.HttpTransportResponse htr = r.execute();
		htr.print(getTag());

		// Stays false when no JSON result arrived, so a transport failure and a server refusal
		// both give false.
		boolean ret = false;
		if (htr.mResultJson == null) {
			Bundle b = new Bundle();
			if (htr.mExceptionIfAny != null)
				b.putString("result", htr.mExceptionIfAny);
			b.putString("reason", htr.mReason);
			b.putString("statusline", htr.mStatusLine);
			b.putInt("statuscode", htr.mStatusCode);
		} else {
			SetProfileResponse response = new SetProfileResponse();
			ret = response.parse(htr);
		}
		return ret;
	}

	public class SetProfileRequest extends AbstractRequest {

		public SetProfileRequest(Context context, String sessionId,
				String installationId) {
			super(context, installationId);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException(
						"Installation id cannot be empty");
			}
			mRequestJson = new JSONObject();
			mRequestJson.put("action", "setProfile");
			mRequestJson.put("installationID", mInstallationId);
			// Each value comes from the outer SetProfile fields; for example, a cityid of 5 passed
			// to setParamsInProfile goes out as "cityID":5.
			mRequestJson.put("cityID", iCityId);
			mRequestJson.put("emailID", strEmail);
			mRequestJson.put("name", strName);
			mRequestJson.put("userType", iUserType);
			mRequestJson.put("phoneNumber", iPhoneNumber);
		}
	}

	public class SetProfileResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			// A missing status falls back to "FALSE", so parse returns false; "true" and "TRUE"
			// both count as success because the comparison ignores case.
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(getTag(), "mStatus = " + mStatus);
			return "TRUE".equalsIgnoreCase(mStatus);
		}
	}
}
