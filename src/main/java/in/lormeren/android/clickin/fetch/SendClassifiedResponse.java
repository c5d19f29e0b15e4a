/*
 * Sends a user's reply to a posted classified: the category and post IDs, a message, a phone
 * number and an e-mail address. setParamsSendClassifieds must run before startLoadingModel. The
 * method returns true only when the server's status is "TRUE".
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

/*
 * Sends a user's reply (message, phone number and e-mail) to a posted classified.
 */
public class SendClassifiedResponse extends Model {
	int iCategoryId, iPostId;
	String strMsg, strEmail;
	/**
	 * Kept as a long, so the phone number goes into the request as a JSON number, not text.
	 */
	long iPhoneNum;

	public SendClassifiedResponse(Context ctx, Handler handler) {
		super(ctx, handler);
	}

	/**
	 * Stores the values that createRequest copies into the request without checking them.
	 */
	public void setParamsSendClassifieds(int catid, int postid, String msg,
			long phone, String mail) {
		iCategoryId = catid;
		iPostId = postid;
		strMsg = msg;
		iPhoneNum = phone;
		strEmail = mail;

	}

	@Override
	public boolean startLoadingModel() {
		boolean ok = false;
		// Both arguments are null; only the second is passed on to AbstractRequest.
		SendClassifiedResponseRequest spr = new SendClassifiedResponseRequest(
				mContext, null, null);
		try {
			spr.createRequest();
		} catch (NoInstOrSesFoundException e) {
			Util.printStackTrace(e);
			return ok;
		} catch (JSONException e) {
			Util.printStackTrace(e);
			return ok;
		}
		HttpTransport.HttpTransportResponse htr = spr.execute();
		htr.print(getTag());
		if (htr.mResultJson == null) {
			Bundle bun = new Bundle();
			if (htr.mExceptionIfAny != null) {
				bun.putString("result", htr.mExceptionIfAny);
			}
			bun.putString("reason", htr.mReason);
			bun.putString("statusline", htr.mStatusLine);
			bun.putInt("statuscode", htr.mStatusCode);
		} else {
			SendClassifiedResponseResponse response = new SendClassifiedResponseResponse();
			// The result is exactly what parse reports; a reply without JSON returns false.
			ok = response.parse(htr);
		}
		return ok;
	}

	public class SendClassifiedResponseRequest extends AbstractRequest {

		public SendClassifiedResponseRequest(Context ctx, String sessionid,
				String installationid) {
			super(ctx, installationid);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			// An empty installation ID throws here, and startLoadingModel then returns false
			// without making a network call.
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException(
						"Installation id cannot be empty");
			}
			mRequestJson = new JSONObject();
			mRequestJson.put("action", "sendClassifiedResponse");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("categoryID", iCategoryId);
			mRequestJson.put("postID", iPostId);
			mRequestJson.put("message", strMsg);
			mRequestJson.put("phoneNumber", iPhoneNum);
			mRequestJson.put("email", strEmail);

		}
	}

	public class SendClassifiedResponseResponse extends AbstractResponse {
		@Override
		public boolean parse(JSONObject json) {
			boolean ok = false;
			// A missing status defaults to "FALSE"; any case of "TRUE" counts as success.
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(getTag(), "mStatus = " + mStatus);
			if ("TRUE".equalsIgnoreCase(mStatus)) {
				ok = true;
			}
			return ok;
		}
	}

}
