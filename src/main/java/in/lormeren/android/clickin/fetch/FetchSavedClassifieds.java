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
 * This class fetches the saved classifieds of this installation.
 * Each entry consists of the classified image, id, details and premium flag.
 * This class extends from Model Class.
 */ 
public class FetchSavedClassifieds extends Model{
	/**
	 * Log tag for this model, as returned by getTag() in the log lines below.
	 */
	public static final String TAG = "FetchSavedClassifieds";
	public String strStatusMsgResult;
	String mlimit, mstartCount;
	StringBuilder strFetchpro;
	public int timestamp;
	
	//Constructor Function to instantiate this Classs object.
	public FetchSavedClassifieds(Context ctx, Handler handler) {
		super(ctx, handler);
	}
	
	/**
	 * One saved classified as read from the "classifieds" array. Fields the server leaves out keep
	 * the defaults used in parse: null strings and an entry id of 0.
	 */
	public class SavedDetails {
		public String strImgUrl;
		public int iEntryId;
		public String strDeatials;
		public String premium;
	}
	 /**
	  * This list is reused across loads. It is cleared only when a response reports status TRUE,
	  * so a failed load leaves the previous results in place.
	  */
	 public  ArrayList<SavedDetails> csSavedClassifsList = new ArrayList<SavedDetails>();

	 //Setter function for the paging limit and start count of the request
		public void setClassifiedId(String limit, String startcount) {
			mlimit = limit;
			mstartCount = startcount;
		}
	
	 //Sends the request and parses the saved classifieds
		@Override
		public boolean startLoadingModel() {
			boolean bStatus = false;
			FetchSavedClassifiedsRequest spr = new FetchSavedClassifiedsRequest(mContext,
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
			// The raw transport result is logged before it is checked, so failed calls also show
			// up in the log.
			htr.print(getTag());
			if (htr.mResultJson == null) {
				// Collects the failure details of a call that returned no JSON. The "result" key
				// is set only when the transport recorded an exception.
				Bundle bun = new Bundle();
				if (htr.mExceptionIfAny != null) {
					bun.putString("result", htr.mExceptionIfAny);
				}
				bun.putString("reason", htr.mReason);
				bun.putString("statusline", htr.mStatusLine);
				bun.putInt("statuscode", htr.mStatusCode);
			} else {
				// Response is obtained
				FetchSavedClassifiedsResponse response = new FetchSavedClassifiedsResponse();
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
		public class FetchSavedClassifiedsRequest extends AbstractRequest {

			// this is a request to fetch the saved classifieds
			public FetchSavedClassifiedsRequest(Context ctx, String installationid) {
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
						"fetchSavedClassifieds");
				mRequestJson.put("installationID", mInstallationId);
				mRequestJson.put("limit", mlimit);
				mRequestJson.put("startCount", mstartCount);
			}

		}
		
		/*
		 * PURPOSE: This response class which extends from Abstract Response
		 *       class retrieves the response from the server side and saves the
		 *       saved classifieds in the list of details objects
		 */
		public class FetchSavedClassifiedsResponse extends AbstractResponse {
			@Override
			public boolean parse(JSONObject json) {
				boolean bParse = false;
				// A missing "status" defaults to "FALSE", so a reply without it counts as a
				// failure.
				mStatus = Util.getJsonStringSafe(json, "status",
						"FALSE");
				strStatusMsgResult = Util.getJsonStringSafe(json, "statusMsg", "");
				
				Util.logd(getTag(), "mStatus = " + mStatus);

				// Matching ignores case, so "true" and "True" are also accepted.
				if ("TRUE".equalsIgnoreCase(mStatus)) {
					if( csSavedClassifsList!=null){
						csSavedClassifsList.clear();
					}
					// Get all the classifieds
					JSONArray JsonArrClassifieds = Util.getJsonArraySafe(json, "classifieds",null);

					// A missing "classifieds" array still counts as success and leaves the list
					// empty.
					if (JsonArrClassifieds != null) {
						for (int iInc = 0; iInc < JsonArrClassifieds.length(); iInc++) {
							SavedDetails csDetail = new SavedDetails();
							JSONObject JsonObj = Util.getJSONObjectSafe(JsonArrClassifieds,iInc, null);
							csDetail.strImgUrl = Util.getJsonStringSafe(JsonObj,"postImgURL", null);
							// An entry without "postID" gets id 0.
							csDetail.iEntryId = Util.getJsonIntSafe(JsonObj,"postID", 0);
							csDetail.strDeatials = Util.getJsonStringSafe(JsonObj,"details", null);
							csDetail.premium = Util.getJsonStringSafe(JsonObj,"premium", null);
							csSavedClassifsList.add(csDetail);
						}
					}
					// Defaults to 0 when the server sends no timestamp.
					timestamp = Util.getJsonIntSafe(json, "timestamp", 0);
					bParse = true;
				}
				return bParse;
			}
		}

}
