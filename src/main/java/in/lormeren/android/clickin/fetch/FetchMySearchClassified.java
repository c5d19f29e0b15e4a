/*
 * Sends a fetchMySearchClassifieds request over HTTP and keeps the returned classifieds in
 * csResponselist, along with category and search labels. setClassifiedId stores the paging values,
 * and startLoadingModel builds, executes and, when JSON returns, parses the request. The inner
 * parser writes the outer public fields. strStatusMsgResult is set on every parse, while the list,
 * timestamp and labels change only when status is TRUE.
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

public class FetchMySearchClassified extends Model {
	public static final String	TAG			= "FetchMyResponse";
	StringBuilder				strFetchpro	= null;
	String						mlimit;
	String						mstartCount;
	public int					timestamp;
	/**
	 * This is refreshed on every parse, including failed ones. It is "" when statusMsg is absent.
	 */
	public String				strStatusMsgResult;
	/**
	 * Both labels keep their old values unless a parse sees a TRUE status.
	 */
	public String				strcategoryLabel;
	public String				strSearchLabel;

	public ArrayList<ResponseDetails>	csResponselist	= new ArrayList<ResponseDetails>();

	public FetchMySearchClassified(Context context, Handler handler) {
		super(context, handler);
	}

	/**
	 * Call this before startLoadingModel. Otherwise limit and startCount are null, and
	 * JSONObject.put leaves them out of the body.
	 */
	public void setClassifiedId(String limit, String startcount) {
		mlimit = limit;
		mstartCount = startcount;
	}

	public class FetchMySearchClassifiedRequest extends AbstractRequest {
		public FetchMySearchClassifiedRequest(Context context, String installationId) {
			super(context, installationId);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException, JSONException {
			if (TextUtils.isEmpty(mInstallationId)) { throw new NoInstOrSesFoundException("Installation id cannot be empty"); }

			mRequestJson = new JSONObject();
			mRequestJson.put("action", "fetchMySearchClassifieds");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("limit", mlimit);
			mRequestJson.put("startCount", mstartCount);
		}

	}

	public class FetchMySearchClassifiedResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			boolean retval = false;

			// get the mstatus
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			strStatusMsgResult = Util.getJsonStringSafe(json, "statusMsg", "");
			Util.logd(FetchMySearchClassified.this.getTag(), "mStatus = " + mStatus);

			if ("TRUE".equalsIgnoreCase(mStatus)) {
				// Clearing happens only on success, so a failed search keeps the previous results.
				if (null != csResponselist) {
					csResponselist.clear();
				}
				JSONArray JsonArrClassifieds = Util.getJsonArraySafe(json, "classifieds", null);
				if (null != JsonArrClassifieds) {
					for (int i = 0; i < JsonArrClassifieds.length(); i++) {
						ResponseDetails csDetail = new ResponseDetails();
						JSONObject JsonObj = Util.getJSONObjectSafe(JsonArrClassifieds, i, null);

						// Each index adds one entry. postID defaults to 0, and the strings,
						// premium included, default to null.
						csDetail.strImgUrl = Util.getJsonStringSafe(JsonObj, "postImgURL", null);
						csDetail.iEntryId = Util.getJsonIntSafe(JsonObj, "postID", 0);
						csDetail.strDeatials = Util.getJsonStringSafe(JsonObj, "details", null);
						csDetail.premium = Util.getJsonStringSafe(JsonObj, "premium", null);
						csResponselist.add(csDetail);
					}
				}
				timestamp = Util.getJsonIntSafe(json, "timestamp", 0);
				// The labels come from the top-level object, not from each entry.
				strcategoryLabel = Util.getJsonStringSafe(json, "categoryLabel", null);
				strSearchLabel = Util.getJsonStringSafe(json, "searchLabel", null);
				retval = true;

			}
			return retval;
		}

	}

	@Override
	public boolean startLoadingModel() {

		boolean bValue = false;
		// An empty installation id in shared preferences makes createRequest throw, so the method
		// returns false without sending anything.
		FetchMySearchClassifiedRequest spr = new FetchMySearchClassifiedRequest(mContext, SharedPrefUtils.getInstallationId(mContext));
		try {
			spr.createRequest();
		} catch (NoInstOrSesFoundException e) {
			Util.printStackTrace(e);
			return bValue;
		} catch (JSONException e) {
			Util.printStackTrace(e);
			return bValue;
		}

		HttpTransport.HttpTransportResponse htr = spr.execute();
		htr.print(getTag());

		// With no JSON body, the error details go into a local Bundle, "result" is set only when
		// exception text exists, and the method returns false.
		if (null == htr.mResultJson) {
			Bundle bun = new Bundle();
			if (null != htr.mExceptionIfAny) {
				bun.putString("result", htr.mExceptionIfAny);
			}
			bun.putString("reason", htr.mReason);
			bun.putString("statusline", htr.mStatusLine);
			bun.putInt("statuscode", htr.mStatusCode);
		} else {
			FetchMySearchClassifiedResponse response = new FetchMySearchClassifiedResponse();

			// parse is given the whole transport result here, not a JSONObject.
			if (response.parse(htr)) {
				Util.logd(getTag(), "FETCH PROFILE SUCCESSFUL");
				bValue = true;
			} else {
				Util.logd(getTag(), "FETCH PROFILE FAILED");
			}
		}
		return bValue;
	}

	/**
	 * One classifieds element. premium is kept as the raw string, not converted to a boolean.
	 */
	public class ResponseDetails {
		public String	strDeatials;
		public String	strImgUrl;
		public int		iEntryId;
		public String	premium;
	}

}
