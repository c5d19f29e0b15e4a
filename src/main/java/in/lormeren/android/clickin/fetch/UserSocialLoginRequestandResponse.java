/*
 * Logs a user in through a social account by sending an email and a social type in a socialLogin
 * JSON request. setParams stores both values before startLoadingModel builds the request, executes
 * it and parses any JSON result with UserSocialLoginResponse. The parser sets the public
 * bIsLoginStatusResponse, and its return value becomes the method's result.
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

public class UserSocialLoginRequestandResponse extends Model {
	String strEmailId;
	String strSocialType;
	public boolean bIsLoginStatusResponse;

	public UserSocialLoginRequestandResponse(Context context, Handler handler) {
		super(context, handler);
	}

	/**
	 * Both values are sent as given, the email as emailID and the type as socialType.
	 */
	public void setParams(String mailid, String socialtype) {
		this.strEmailId = mailid;
		this.strSocialType = socialtype;
	}

	@Override
	public boolean startLoadingModel() {
		UserSocialLoginRequest r = new UserSocialLoginRequest(mContext, null,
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

		// False when no JSON result came back; otherwise it is set from the parser.
		boolean ret = false;
		if (htr.mResultJson == null) {
			Bundle b = new Bundle();
			if (htr.mExceptionIfAny != null)
				b.putString("result", htr.mExceptionIfAny);
			b.putString("reason", htr.mReason);
			b.putString("statusline", htr.mStatusLine);
			b.putInt("statuscode", htr.mStatusCode);
		} else {
			UserSocialLoginResponse response = new UserSocialLoginResponse();
			ret = response.parse(htr);
		}
		return ret;
	}

	public class UserSocialLoginRequest extends AbstractRequest {

		public UserSocialLoginRequest(Context context, String sessionId,
				String installationId) {
			super(context, installationId);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			// The installation id must be non-empty; otherwise startLoadingModel catches the
			// exception and returns false.
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException(
						"Installation id cannot be empty");
			}
			mRequestJson = new JSONObject();

			mRequestJson.put("action", "socialLogin");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("emailID", strEmailId);
			mRequestJson.put("socialType", strSocialType);

		}
	}

	public class UserSocialLoginResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			// Success is read from "loginStatus", not "status", and the same key is read again
			// below with the same fallback, so the return value and bIsLoginStatusResponse agree.
			mStatus = Util.getJsonStringSafe(json, "loginStatus", "FALSE");
			Util.logd(getTag(), "mStatus = " + mStatus);

			String strsocialLoginstatus = Util.getJsonStringSafe(json,
					"loginStatus", "FALSE");

			if (!strsocialLoginstatus.equalsIgnoreCase("TRUE")) {
				bIsLoginStatusResponse = false;
			} else {
				bIsLoginStatusResponse = true;
			}

			return "TRUE".equalsIgnoreCase(mStatus);
		}
	}

}
