/*
 * Sends one post-related action for the current installation, with the action name and post id
 * supplied by the caller through setPostId. The reply is checked only for status TRUE, and no
 * other data is read, so the boolean from startLoadingModel is all the caller gets back. setPostId
 * must run before startLoadingModel, because createRequest reads both stored values.
 */
package in.lormeren.android.clickin.fetch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import in.lormeren.android.clickin.exception.NoInstOrSesFoundException;
import in.lormeren.android.clickin.model.Model;
import in.lormeren.android.clickin.utils.HttpTransport;
import in.lormeren.android.clickin.utils.SharedPrefUtils;
import in.lormeren.android.clickin.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchSaveInterestedClassified extends Model {
	
	public static final String TAG = "FetchSaveInterestedClassified";
	
	/**
	 * Post id and action name set by setPostId; iPostId is 0 and strAction is null until then.
	 */
	int iPostId;
	
	String strAction;
	
	public class FetchSaveInterestedClassifiedRequest extends AbstractRequest {

		public FetchSaveInterestedClassifiedRequest(Context ctx, String installationid) {
			super(ctx, installationid);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			if(TextUtils.isEmpty(mInstallationId)){
				throw new NoInstOrSesFoundException("Installation id cannot be empty");
			}
			mRequestJson = new JSONObject();

			// The action name is used as the caller gave it; if it is null, JSONObject.put leaves
			// the action key out.
			mRequestJson.put("action", strAction);
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("postID",iPostId);
		}
	}
	
	public class FetchSaveInterestedClassifiedResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			// A missing status defaults to FALSE, so such a reply counts as failure.
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(FetchSaveInterestedClassified.this.getTag(), "mStatus = " + mStatus);
			if ("TRUE".equalsIgnoreCase(mStatus)) {
				
				return true;
			} else {
				return false;
			}
		}
		
	}
public FetchSaveInterestedClassified (Context ctx, Handler handler) {
		
		super(ctx, handler);
	}

public void setPostId(int id, String action) {
	iPostId = id;
	strAction = action;
}

	@Override
	public boolean startLoadingModel() {
		
		// The installation id is read from shared preferences; an empty value ends the load with
		// false before any network call.
		FetchSaveInterestedClassifiedRequest spr = new FetchSaveInterestedClassifiedRequest(mContext, SharedPrefUtils.getInstallationId(mContext));
		
		try {
			spr.createRequest();
		} catch (NoInstOrSesFoundException e) {
			Util.printStackTrace(e);
			return false;
		} catch (JSONException e) {
			Util.printStackTrace(e);
			return false;
		}

		boolean bSuccess = false;
		
		HttpTransport.HttpTransportResponse htr = spr.execute();

		htr.print(getTag());
		
		// With no JSON body the result stays false and the reply is never parsed.
		if(htr.mResultJson == null) {
			Bundle bun = new Bundle();
			if(htr.mExceptionIfAny != null) {
				bun.putString("result", htr.mExceptionIfAny);
			}
			bun.putString("reason", htr.mReason);
			bun.putString("statusline", htr.mStatusLine);
			bun.putInt("statuscode", htr.mStatusCode);
		} else {
			FetchSaveInterestedClassifiedResponse response = new FetchSaveInterestedClassifiedResponse();
			if(response.parse(htr)) {
				Util.logd(getTag(), "FETCH PROFILE SUCCESSFUL");
				bSuccess = true;
			} else {
				Util.logd(getTag(), "FETCH PROFILE FAILED");
			}
		}

		return bSuccess;
	}


}
