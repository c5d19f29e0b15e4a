/*
 * Sends one action, named by the caller (for example renew or delete), together with a post ID,
 * and reports whether the server answered with status "TRUE". setParams must run before
 * startLoadingModel. createRequest throws when mInstallationId is empty, and startLoadingModel
 * then returns false without sending anything.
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
 * Sends the given action (renew or delete) for a posted classified to the server.
 */
public class RenewAndDeleteClassified extends Model {
	String strEntryId, strAction;
    public String strLoginStatusMsg;
	public boolean bIsLoginStatusResponse;

	public RenewAndDeleteClassified(Context ctx, Handler handler) {
		super(ctx, handler);
	}

	/**
	 * The first argument is the action name sent to the server and the second is the post ID.
	 */
	public void setParams(String action, String postid) {
		
		 // The action string goes into the request unchanged, so it must be a name the server
		 // accepts.
		 strAction=action;
		 strEntryId = postid;

	}

	@Override
	public boolean startLoadingModel() {
		boolean ok = false;
		// Both arguments are null; only the second is passed on to AbstractRequest.
		RenewAndDeleteRequest spr = new RenewAndDeleteRequest(mContext, null,
				null);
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
			RenewAndDeleteResponse response = new RenewAndDeleteResponse();
			// The result is exactly what parse reports, so a reply without a "TRUE" status gives
			// false.
			ok = response.parse(htr);
		}
		return ok;
	}

	public class RenewAndDeleteRequest extends AbstractRequest {

		public RenewAndDeleteRequest(Context ctx, String sessionid,
				String installationid) {
			super(ctx, installationid);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException(
						"Installation id cannot be empty");
			}
			mRequestJson = new JSONObject();
			mRequestJson.put("action", strAction);
			mRequestJson.put("installationID",mInstallationId);
			// The post ID is sent as a string, as given to setParams.
			mRequestJson.put("postID", strEntryId);
			
	
		}
	}

	public class RenewAndDeleteResponse extends AbstractResponse {
		@Override
		public boolean parse(JSONObject json) {
			boolean ok = false;
			// A missing status defaults to "FALSE"; the check ignores case, so "true" also counts
			// as success.
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(getTag(), "mStatus = " + mStatus);
			if ("TRUE".equalsIgnoreCase(mStatus)) {
				ok = true;
			}
			return ok;
		}
	}

}
