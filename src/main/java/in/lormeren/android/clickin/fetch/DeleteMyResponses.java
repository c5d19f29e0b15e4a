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

/**
 * This is the model which deletes the user's responses
 * to a post
 */
public class DeleteMyResponses extends Model {
	int iPostId;
	int iResponseId;
	
	public DeleteMyResponses(Context ctx, Handler handler) {
		super(ctx, handler);
	}
	
	/**
	 * The first argument is the post id and the second the response id; both are sent as numbers
	 * in the delete request.
	 */
	public void setParams(int postid, int id) {
		iResponseId = id;
		iPostId = postid;
	}

	/**
	 * Model starts with this method by creating a DeleteMyResponseRequest class
	 * and sending the request. After getting the response, parse the response
	 * by creating DeleteMyResponseResponse class
	 */
	@Override
	public boolean startLoadingModel() {
		boolean b = false;
		// Passing null makes the request fall back to the installation id stored in shared
		// preferences.
		DeleteMyResponseRequest spr = new DeleteMyResponseRequest(mContext, null, null);
		try {
			spr.createRequest();
		} catch (NoInstOrSesFoundException e) {
			Util.printStackTrace(e);
			return false;
		} catch (JSONException e) {
			Util.printStackTrace(e);
			return false;
		}
		// execute can return null on out-of-memory, which counts as a failed delete.
		HttpTransport.HttpTransportResponse htr = spr.execute();
		if(htr == null) {
			return false;
		}
		htr.print(getTag());

		// The bundle is built but never sent, so a failed call only returns false.
		if(htr.mResultJson==null) {
			Bundle bun = new Bundle();
			if(htr.mExceptionIfAny!=null) {
				bun.putString("result", htr.mExceptionIfAny);
			}
			bun.putString("reason", htr.mReason);
			bun.putString("statusline", htr.mStatusLine);
			bun.putInt("statuscode", htr.mStatusCode);
		} else {
			DeleteMyResponseResponse response = new DeleteMyResponseResponse();
			b = response.parse(htr);
		}
		return b;
	}

	/**
	 * This class creates a JSON Object request 
	 */
	public class DeleteMyResponseRequest extends AbstractRequest {

		/**
		 * The session id argument is not stored or used; only the installation id reaches the
		 * request.
		 */
		public DeleteMyResponseRequest(Context ctx, String sessionid, String installationid) {
			super(ctx, installationid);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException, JSONException {
			if(TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException("Installation id cannot be empty");
			}
			mRequestJson = new JSONObject();
			mRequestJson.put("action", "deleteMyResponses");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("postID", iPostId);
			// The single response id is sent under the plural key "responses".
			mRequestJson.put("responses", iResponseId);
		}

	}

	/**
	 * This class reads the status of the response
	 * and tells whether the delete succeeded
	 */

	public class DeleteMyResponseResponse extends AbstractResponse {

		

		@Override
		public boolean parse(JSONObject json) {
			// A missing status defaults to "FALSE"; success needs the text "TRUE" in any letter
			// case.
			mStatus = Util.getJsonStringSafe(json, STATUS, "FALSE");
			Util.logd(getTag(), "mStatus = "+mStatus);
			return "TRUE".equalsIgnoreCase(mStatus);
		}
	}
}
