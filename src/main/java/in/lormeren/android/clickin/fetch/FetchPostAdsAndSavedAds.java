/*
 * Reads a JSON document from the app asset fetchmypostedads and keeps its classifieds entries in
 * csResponselist. startLoadingModel joins the asset's lines into one JSONObject and passes it to
 * FetchPostAdsAndSavedAdsResponse.parse. That parser refreshes the list and timestamp only when
 * status is TRUE. FetchPostAdsAndSavedAdsRequest builds a request body whose action name comes
 * from setAction.
 */
package in.lormeren.android.clickin.fetch;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import in.lormeren.android.clickin.exception.NoInstOrSesFoundException;
import in.lormeren.android.clickin.model.Model;
import in.lormeren.android.clickin.utils.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for posted or saved ads, loaded from the bundled asset fetchmypostedads; parsed entries
 * replace the earlier ones in csResponselist.
 */
public class FetchPostAdsAndSavedAds extends Model {
	public static final String	TAG			= "FetchPostAdsAndSavedAds";
	StringBuilder				strFetchpro	= null;

	/**
	 * This value becomes the action key of the request body. If setAction was not called it is
	 * null, and JSONObject.put then omits the key.
	 */
	String						strAction;
	int							timestamp;

	/**
	 * parse clears and refills this same list object, so existing references see each successful
	 * reload.
	 */
	public ArrayList<CommonDetails>	csResponselist	= new ArrayList<CommonDetails>();

	public FetchPostAdsAndSavedAds(Context context, Handler handler) {
		super(context, handler);
	}

	public class FetchPostAdsAndSavedAdsRequest extends AbstractRequest {
		public FetchPostAdsAndSavedAdsRequest(Context context, String installationId) {
			super(context, installationId);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException, JSONException {
			// Both null and "" are rejected before mRequestJson is rebuilt.
			if (TextUtils.isEmpty(mInstallationId)) { throw new NoInstOrSesFoundException("Installation id cannot be empty"); }

			mRequestJson = new JSONObject();
			mRequestJson.put("action", strAction);
			mRequestJson.put("installationID", mInstallationId);

		}

	}

	public class FetchPostAdsAndSavedAdsResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			boolean retval = false;

			// get the mstatus
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(FetchPostAdsAndSavedAds.this.getTag(), "mStatus = " + mStatus);

			// Case is ignored, so "true" also counts as success.
			if ("TRUE".equalsIgnoreCase(mStatus)) {

				// Earlier entries are cleared only on a TRUE status, so a failed load keeps them.
				csResponselist.clear();
				JSONArray JsonArrClassifieds = Util.getJsonArraySafe(json, "classifieds", null);
				if (null != JsonArrClassifieds) {
					for (int i = 0; i < JsonArrClassifieds.length(); i++) {
						CommonDetails csDetail = new CommonDetails();
						JSONObject JsonObj = Util.getJSONObjectSafe(JsonArrClassifieds, i, null);

						csDetail.strDeatials = Util.getJsonStringSafe(JsonObj, "details", null);
						// The keys here are entryID and entryImgURL. The id defaults to 0 and the
						// URL to null.
						csDetail.iEntryId = Util.getJsonIntSafe(JsonObj, "entryID", 0);
						csDetail.strImgUrl = Util.getJsonStringSafe(JsonObj, "entryImgURL", null);
						Log.v("", "Name and Id : " + csDetail.iEntryId + " , " + csDetail.strImgUrl);
						csResponselist.add(csDetail);
					}
				}
				// timestamp is read from the top-level object and changes only on a TRUE status.
				timestamp = Util.getJsonIntSafe(json, "timestamp", 0);
				retval = true;

			}
			return retval;
		}

	}

	@Override
	public boolean startLoadingModel() {

		boolean bValue = false;
		JSONObject json = null;
		// The same asset is read whatever strAction holds. The stream is closed by
		// try-with-resources on every path.
		try (InputStream is = mContext.getAssets().open("fetchmypostedads")) {

			if (null != is) {
				BufferedReader in2 = new BufferedReader(new InputStreamReader(is));
				StringBuilder sb = new StringBuilder();
				String str;
				// Lines are joined without their line breaks.
				while ((str = in2.readLine()) != null) {
					sb.append(str);
				}
				json = new JSONObject(sb.toString());
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		{
			FetchPostAdsAndSavedAdsResponse response = new FetchPostAdsAndSavedAdsResponse();

			// A read or JSON error leaves json null here, and this call then returns false with
			// csResponselist unchanged.
			if (response.parse(json)) {
				Util.logd(getTag(), "FETCH PostAdsAndSavedAds SUCCESSFUL");
				bValue = true;
			} else {
				Util.logd(getTag(), "FETCH PostAdsAndSavedAds FAILED");
			}
		}
		return bValue;
	}

	public void setAction(String val) {
		strAction = val;
	}

	/**
	 * One classifieds element as stored by parse.
	 */
	public class CommonDetails {
		public int		iEntryId;
		public String	strDeatials;
		public String	strImgUrl;

	}
}
