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

/*
 * PURPOSE:
 * This class fetches the responses to one of the user's own classifieds,
 * with the post title and the response count.
 * This class extends from Model Class.
 * 
 */ 
public class FetchSubResponse extends Model{
	/**
	 * This tag differs from the class name, so log lines from this model appear under
	 * "FetchMyResponse".
	 */
	public static final String TAG = "FetchMyResponse";
	/**
	 * Read from the server's "responseCount", not from the size of the list. The two can differ,
	 * for example 25 in total with 10 on the current page.
	 */
	public int iResponseCount;
	String mlimit, mstartCount;
	StringBuilder strFetchpro;
	public int timestamp;
	/**
	 * The post id sent as "postID". It stays 0 until setClassifiedId is called.
	 */
	public int iPostId;
	public String strPostTitle;
	
	//Constructor Function to instantiate this Classs object.
	public FetchSubResponse(Context ctx, Handler handler) {
		super(ctx, handler);
	}
	
	 /**
	  * One response to the post. Fields the server omits are null, or 0 for the id and number.
	  */
	 public class SubResponseDetails {
			public int iresponseID;
			public String strresponseUser;
			public long iresponseNumber;
			public String strresponseEmail;
			public String strresponseDescription;
			public String strextraInfo;
			
		}
	/**
	 * Reused across loads and cleared only on a TRUE status, so a failed load keeps the old
	 * responses.
	 */
	public ArrayList<SubResponseDetails> csSubResponselist = new ArrayList<SubResponseDetails>();
	 
	 //Setter function for the post id and paging of the request
	public void setClassifiedId(int postid, String limit, String startcount) {
			mlimit = limit;
			mstartCount = startcount;
			iPostId = postid;
		}
		
	//Sends the request and parses the responses to the post
	@Override
	public boolean startLoadingModel() {
		boolean bStatus = false;
		FetchSubResponseRequest spr = new FetchSubResponseRequest(mContext,
				SharedPrefUtils.getInstallationId(mContext));
		try {
			spr.createRequest();
		} catch (NoInstOrSesFoundException e) {
			Util.printStackTrace(e);
			return bStatus;
		} catch (JSONException e) {
			Util.printStackTrace(e);
			return bStatus;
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
			// Response is obtained
			FetchSubResponseToResponse response = new FetchSubResponseToResponse();
			if (response.parse(htr)) {
				// Handle success
				Util.logd(getTag(), "FETCH PROFILE SUCCESSFUL");
				bStatus = true;
			} else {
				Util.logd(getTag(), "FETCH PROFILE FAILED");
			}
		}
		return bStatus;
	}
	/*
	 * PURPOSE: 
	 * This request class extends from Abstract Request class that
	 * calls the server with request parameters, that is passed .
	 */	
		public class FetchSubResponseRequest extends AbstractRequest {

			// this is a request to Fetch FetchSubResponse responses.
			public FetchSubResponseRequest(Context ctx, String installationid) {
				super(ctx, installationid);
			}
			/* Creates the request here. */
			@Override
			public void createRequest() throws NoInstOrSesFoundException,
					JSONException {
				if (TextUtils.isEmpty(mInstallationId)) {
					throw new NoInstOrSesFoundException(
							"Installation id cannot be empty");
				}
				mRequestJson = new JSONObject();
				mRequestJson.put("action",
						"fetchMyClassifiedResponses");
				mRequestJson.put("installationID", mInstallationId);
				mRequestJson.put("postID", iPostId);
				mRequestJson.put("limit", mlimit);
				mRequestJson.put("startCount", mstartCount);
			}

		}
		
		/*
		 * PURPOSE: This response class which extends from Abstract Response
		 *       class retrieves the response from the server side and saves the
		 *       required details in the fetchsubresponse object initialized
		 */
		public class FetchSubResponseToResponse extends AbstractResponse {
			@Override
			public boolean parse(JSONObject json) {
				boolean bParse = false;
				// A missing "status" defaults to "FALSE", so the reply counts as a failure.
				mStatus = Util.getJsonStringSafe(json, "status",
						"FALSE");
				Util.logd(getTag(), "mStatus = " + mStatus);

				if ("TRUE".equalsIgnoreCase(mStatus)) {
					if( csSubResponselist!=null){
						csSubResponselist.clear();
					}
					// The title and count are set only on success. Otherwise they keep their
					// values from an earlier load.
					strPostTitle = Util.getJsonStringSafe(json,"postTitle", null);
					iResponseCount = Util.getJsonIntSafe(json,
							"responseCount", 0);
					// Get all the responses
					JSONArray JsonArrResponses = Util.getJsonArraySafe(json,
							"responses", null);

					// A missing "responses" array still counts as success, with an empty list.
					if (JsonArrResponses != null) {
						for (int iInc = 0; iInc < JsonArrResponses.length(); iInc++) {
							SubResponseDetails csDetail = new SubResponseDetails();
							JSONObject JsonObj = Util.getJSONObjectSafe(
									JsonArrResponses, iInc, null);
							csDetail.iresponseID = Util.getJsonIntSafe(JsonObj,
									"responseID", 0);
							csDetail.strresponseUser = Util.getJsonStringSafe(
									JsonObj, "responseUser", null);
							csDetail.iresponseNumber = JsonObj == null ? 0
									: JsonObj.optLong("responseNumber", 0);
							csDetail.strresponseEmail = Util.getJsonStringSafe(
									JsonObj, "responseEmail", null);
							csDetail.strresponseDescription = Util
									.getJsonStringSafe(JsonObj,
											"responseDescription", null);
							csDetail.strextraInfo = Util.getJsonStringSafe(
									JsonObj, "extraInfo", null);
							csSubResponselist.add(csDetail);
						}

					}
					// Defaults to 0 when the server sends no timestamp.
					timestamp = Util.getJsonIntSafe(json,
							"timestamp", 0);
					bParse = true;
				}

				return bParse;
			}
		}

}
