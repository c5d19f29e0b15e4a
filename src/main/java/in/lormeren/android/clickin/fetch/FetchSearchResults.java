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

/*
 * PURPOSE:
 * This class fetches the classifieds matching a search in a category.
 * Each result consists of the classified image, id, details and premium flag.
 * This class extends from Model Class.
 */ 
public class FetchSearchResults extends Model{
	/**
	 * Log tag for this model, as returned by getTag() in the log lines below.
	 */
	public static final String TAG = "FetchSearchResults";
	public String strSearchLabel,strCategoryLabel;
	public String strStatusMsgResult;
	String strCategoryId, strSearchterm, mlimit, mstartCount;
	StringBuilder strFetchpro;
	public int iTimestamp;
	
	//Constructor Function to instantiate this Classs object.
	public FetchSearchResults(Context ctx, Handler handler) {
		super(ctx, handler);
	}
	
	public class SearchResult {
		public int ientryID;
		public String strentryImgURL;
		public String strdetails;
		public String premium;
	}
	 /**
	  * This list is reused across loads. It is cleared only on a TRUE status, so a failed search
	  * keeps the previous page of results.
	  */
	 public  ArrayList<SearchResult> csSearchResultList = new ArrayList<SearchResult>();

	 //Setter function for the category, search term and paging of the request
		public void setClassifiedId(String sCategoryId, String sSearchterm, String limit, String startcount) {
			strCategoryId = sCategoryId;
			strSearchterm = sSearchterm;
			mlimit = limit;
			mstartCount = startcount;
		}
		public String getCategoryId(){
			return strCategoryId;
		}

	@Override
	public boolean startLoadingModel() {
		boolean bStatus = false;
		FetchSearchResultRequest spr = new FetchSearchResultRequest(mContext,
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
			FetchSearchResultResponse response = new FetchSearchResultResponse();
			if (response.parse(htr)) {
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
		public class FetchSearchResultRequest extends AbstractRequest {

			// this is a request to fetch the search results
			public FetchSearchResultRequest(Context ctx, String installationid) {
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
				mRequestJson.put("action",
						"fetchSearchResults");
				mRequestJson.put("installationID", mInstallationId);
				mRequestJson.put("categoryID", strCategoryId);
				// The city is read from preferences at send time and is not part of
				// setClassifiedId.
				mRequestJson.put("cityID", SharedPrefUtils.getCityId(mContext));
				mRequestJson.put("searchTerm", strSearchterm);
				mRequestJson.put("limit", mlimit);
				mRequestJson.put("startCount", mstartCount);
			}

		}
		
		/*
		 * PURPOSE: This response class which extends from Abstract Response
		 *       class retrieves the response from the server side and saves the
		 *       search results in the list initialized
		 */
		public class FetchSearchResultResponse extends AbstractResponse {
			@Override
			public boolean parse(JSONObject json) {
				boolean bParse = false;
				// A missing "status" defaults to "FALSE", so the reply counts as a failure.
				mStatus = Util.getJsonStringSafe(json, "status",
						"FALSE");
				// Unlike FetchSavedClassifieds, a missing "statusMsg" leaves this null rather than
				// empty.
				strStatusMsgResult = Util.getJsonStringSafe(json,"statusMsg", null);
				
				Util.logd(getTag(), "mStatus = " + mStatus);

				if ("TRUE".equalsIgnoreCase(mStatus)) {

					if (csSearchResultList != null) {
						csSearchResultList.clear();
					}
					// Get all the classifieds
					JSONArray JsonArrClassifieds = Util.getJsonArraySafe(json, "classifieds",null);

					// A missing "classifieds" array still counts as success and leaves the list
					// empty.
					if (JsonArrClassifieds != null) {
						for (int iInc = 0; iInc < JsonArrClassifieds.length(); iInc++) {
							SearchResult csDetail = new SearchResult();
							JSONObject JsonObj = Util.getJSONObjectSafe(JsonArrClassifieds,iInc, null);
							// An entry without "postID" gets id 0.
							csDetail.ientryID = Util.getJsonIntSafe(JsonObj,"postID", 0);
							csDetail.strentryImgURL = Util.getJsonStringSafe(JsonObj,"postImgURL", null);
							csDetail.strdetails = Util.getJsonStringSafe(JsonObj,"details", null);
							csDetail.premium = Util.getJsonStringSafe(JsonObj,"premium", null);
							Log.v("","Entry Id : "+csDetail.ientryID);
							csSearchResultList.add(csDetail);
						}
					}
					// Timestamp and labels are read only on success. Absent values give 0 and
					// null.
					iTimestamp = Util.getJsonIntSafe(json,"timestamp", 0);
					strCategoryLabel = Util.getJsonStringSafe(json,"categoryLabel", null);
					strSearchLabel = Util.getJsonStringSafe(json,"searchLabel", null);
					bParse = true;
				}
				return bParse;
			}
		}

}
