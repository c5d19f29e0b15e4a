/*
 * Fetches a page of the user's posted classifieds. setClassifiedId stores the limit and start
 * count, and startLoadingModel sends them with the stored installation id as a
 * fetchPostedClassifieds request. The inner response parser then replaces csPostedlist with the
 * returned entries. A failure while building the request, a missing reply body or a status other
 * than TRUE makes the load return false. On success the reply's timestamp and status message stay
 * in public fields for the caller.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchPostedClassifieds extends Model {
	
	StringBuilder strFetchpro;
	/**
	 * Paging values passed through as strings; when one is null, JSONObject.put drops its key from
	 * the request.
	 */
	String mlimit;
	String mstartCount;
	/**
	 * Reply timestamp, 0 when absent; it is only updated on a TRUE status.
	 */
	public int timestamp;
	
	public String strSearchLabel;
	
	public String strcategoryLabel;
	
	/**
	 * statusMsg from the reply, set before the status check so it is available on failure too.
	 */
	public String strStatusResult;
	
	/**
	 * One posted ad as listed in the reply; premium is kept as the raw string and iAddType as the
	 * raw integer.
	 */
	public class PostedDetails {
		public String strImgUrl;
		public int iEntryId;
		public String strDeatials;
		public String premium;
		public int iAddType;
		public String StrPostTitle;
	}
	
	public ArrayList<PostedDetails> csPostedlist = new ArrayList<PostedDetails>();
	
	public class FetchPostedClassifiedRequest extends AbstractRequest {

		public FetchPostedClassifiedRequest(Context ctx, String installationid) {
			super(ctx, installationid);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			if(TextUtils.isEmpty(mInstallationId)){
				throw new NoInstOrSesFoundException("Installation id cannot be empty");
			}
			mRequestJson = new JSONObject();

			mRequestJson.put("action", "fetchPostedClassifieds");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("limit",mlimit);
			mRequestJson.put("startCount", mstartCount);
		}
	}
	
	
	public class FetchPostedClassifiedResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			// A missing status defaults to FALSE here, so such a reply counts as failure.
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			strStatusResult = Util.getJsonStringSafe(json, "statusMsg", "");
			Util.logd(FetchPostedClassifieds.this.getTag(), "mStatus = " + mStatus);
			// The list is cleared only on success, so a failed reply leaves the previous page in
			// place.
			if ("TRUE".equalsIgnoreCase(mStatus)) {
				if(csPostedlist != null) {
					csPostedlist.clear();
				}
				JSONArray JsonArrClassifieds = Util.getJsonArraySafe(json, "classifieds", null);
				// A missing classifieds array still returns true, with an empty list.
				if(JsonArrClassifieds != null) {
					for(int index = 0; index < JsonArrClassifieds.length();index++) {
						PostedDetails csDetail = new PostedDetails();
						JSONObject JsonObj = Util.getJSONObjectSafe(JsonArrClassifieds, index, null);
						csDetail.strImgUrl = Util.getJsonStringSafe(JsonObj, "postImgURL", null);
						csDetail.iEntryId = Util.getJsonIntSafe(JsonObj, "postID", 0);
						csDetail.strDeatials = Util.getJsonStringSafe(JsonObj, "details", null);
						csDetail.premium = Util.getJsonStringSafe(JsonObj, "premium", null);
						csDetail.iAddType = Util.getJsonIntSafe(JsonObj, "addType", 0);
						csDetail.StrPostTitle = Util.getJsonStringSafe(JsonObj, "postTitle", null);
						csPostedlist.add(csDetail);
					}
				}
				timestamp = Util.getJsonIntSafe(json, "timestamp", 0);
				return true;
			} else {
				return false;
			}
		}
		
	}

	public FetchPostedClassifieds(Context ctx, Handler handler) {
		super(ctx, handler);
	}
	
	/**
	 * Call this before startLoadingModel; both values are sent unchanged as limit and startCount.
	 */
	public void setClassifiedId(String limit, String startcount) {
		mlimit = limit;
		mstartCount = startcount;
	}

	@Override
	public boolean startLoadingModel() {
		
		// The installation id comes from shared preferences; an empty one makes createRequest
		// throw, and the load returns false without any network call.
		FetchPostedClassifiedRequest spr = new FetchPostedClassifiedRequest(mContext, SharedPrefUtils.getInstallationId(mContext));
		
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
		
		// Without a JSON body the transport details are collected, bSuccess stays false and no
		// parse happens.
		if(htr.mResultJson == null) {
			Bundle bun = new Bundle();
			if(htr.mExceptionIfAny != null) {
				bun.putString("result", htr.mExceptionIfAny);
			}
			bun.putString("reason", htr.mReason);
			bun.putString("statusline", htr.mStatusLine);
			bun.putInt("statuscode", htr.mStatusCode);
		} else {
			FetchPostedClassifiedResponse response = new FetchPostedClassifiedResponse();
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
