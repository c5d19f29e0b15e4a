/*
 * Sends a fetchMyResponses request over HTTP and keeps the returned classifiedResponses entries in
 * csResponses. The caller first sets the paging values with setClassifiedId. startLoadingModel
 * then builds the request from the stored installation id, executes it and, when JSON comes back,
 * hands the transport result to FetchMyResponseToResponse. That parser writes the outer fields
 * directly: strStatusmsg on every parse, and the list and timestamp only when status is TRUE.
 */
package in.lormeren.android.clickin.fetch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import in.lormeren.android.clickin.exception.NoInstOrSesFoundException;
import in.lormeren.android.clickin.model.Model;
import in.lormeren.android.clickin.utils.HttpTransport;
import in.lormeren.android.clickin.utils.SharedPrefUtils;
import in.lormeren.android.clickin.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchMyResponse extends Model {
	public static final String	TAG			= "FetchMyResponse";
	StringBuilder				strFetchpro	= null;
	String						mlimit;
	String						mstartCount;
	int							timestamp;
	public String				strStatusmsg;

	public ArrayList<Responses>	csResponses	= new ArrayList<Responses>();

	public FetchMyResponse(Context context, Handler handler) {
		super(context, handler);
	}

	/**
	 * The values are kept as strings for the next request. If this is not called first, both are
	 * null, and JSONObject.put then leaves limit and startCount out of the body.
	 */
	public void setClassifiedId(String limit, String startcount) {
		mlimit=limit;
		mstartCount=startcount;
	}

	public class FetchMyResponseRequest extends AbstractRequest {
		public FetchMyResponseRequest(Context context, String installationId) {
			super(context, installationId);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException, JSONException {
			if (TextUtils.isEmpty(mInstallationId)) { throw new NoInstOrSesFoundException("Installation id cannot be empty"); }

			mRequestJson = new JSONObject();
			mRequestJson.put("action", "fetchMyResponses");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("limit", mlimit);
			mRequestJson.put("startCount", mstartCount);
		}

	}

	public class FetchMyResponseToResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			boolean retval = false;

			// get the mstatus
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			// statusMsg is stored whatever the status, with "" as the default, so the message from
			// a failed response is still available.
			strStatusmsg = Util.getJsonStringSafe(json, "statusMsg", "");
			Util.logd(FetchMyResponse.this.getTag(), "mStatus = " + mStatus);

			if ("TRUE".equalsIgnoreCase(mStatus)) {
				// The list is emptied only on a TRUE status, so a failed fetch keeps the earlier
				// entries.
				if (null != csResponses) {
					csResponses.clear();
				}
				JSONArray JsonArrResponses = Util.getJsonArraySafe(json, "classifiedResponses", null);
				if (null != JsonArrResponses) {
					for (int i = 0; i < JsonArrResponses.length(); i++) {
						Responses csDetail = new Responses();
						JSONObject JsonObj = Util.getJSONObjectSafe(JsonArrResponses, i, null);

						csDetail.strDeatials = Util.getJsonStringSafe(JsonObj, "details", null);
						// postID and responseCount default to 0 when absent.
						csDetail.iEntryId = Util.getJsonIntSafe(JsonObj, "postID", 0);
						csDetail.iCountResponses = Util.getJsonIntSafe(JsonObj, "responseCount", 0);
						Log.v("", "Name and Id : "+csDetail.iEntryId+" , "+csDetail.iCountResponses);
						csResponses.add(csDetail);
					}
				}
				timestamp = Util.getJsonIntSafe(json, "timestamp", 0);
				retval = true;

			}
			return retval;
		}

	}

	@Override
	public boolean startLoadingModel() {

		boolean bValue = false;

		// The installation id is read from shared preferences at call time. If it is empty,
		// createRequest throws and the method returns false before anything is sent.
		FetchMyResponseRequest spr = new FetchMyResponseRequest(mContext, SharedPrefUtils.getInstallationId(mContext));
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

		// A null mResultJson means no JSON body came back. The exception text (only when present),
		// reason, status line and code go into a local Bundle, and the method returns false.
		if (null == htr.mResultJson) {
			Bundle bun = new Bundle();
			if (null != htr.mExceptionIfAny) {
				bun.putString("result", htr.mExceptionIfAny);
			}
			bun.putString("reason", htr.mReason);
			bun.putString("statusline", htr.mStatusLine);
			bun.putInt("statuscode", htr.mStatusCode);
		} else {
			FetchMyResponseToResponse response = new FetchMyResponseToResponse();

			// This call passes the whole transport result to parse, not a JSONObject.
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
	 * One classifiedResponses element. strDeatials holds the entry's details, and the ints are 0
	 * when absent.
	 */
	public class Responses {
		public String		strDeatials;
		public int			iCountResponses;
		public int			iEntryId;
	}
}
