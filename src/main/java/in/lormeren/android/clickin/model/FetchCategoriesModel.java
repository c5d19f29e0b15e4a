/*
 * Requests categories from the server for one category id and type, and collects the reply's
 * entries into CategoryNameList. Callers set the id and type with setCategoryId before
 * startLoadingModel, because createRequest reads both when building the FetchCategories JSON.
 * startLoadingModel builds the request, sends it, and lets FetchCategoriesResponse parse the
 * reply. The inner classes write straight into the outer model's fields.
 */
package in.lormeren.android.clickin.model;

import android.content.Context;
import android.os.Handler;

import in.lormeren.android.clickin.exception.NoInstOrSesFoundException;
import in.lormeren.android.clickin.fetch.AbstractRequest;
import in.lormeren.android.clickin.fetch.AbstractResponse;
import in.lormeren.android.clickin.utils.HttpTransport;
import in.lormeren.android.clickin.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchCategoriesModel extends Model implements Serializable {

	private String mInCategoryId;
	private String strType;
	/**
	 * Filled by FetchCategoriesResponse and never cleared here, so each successful load appends to
	 * what earlier loads added.
	 */
	public ArrayList<CategoryName> CategoryNameList = new ArrayList<CategoryName>();

	public String categoryID;
	public String categoryName;
	public String thumbnail;
	public String entryType;
	public String categoryType;
	public String selected;

	public JSONObject jsobj = null;

	public FetchCategoriesModel(Context ins, Handler hin) {
		super(ins, hin);
	}

	public void setCategoryId(String categoryId, String type) {
		mInCategoryId = categoryId;
		strType = type;
	}

	public String getCategoryId() {
		return mInCategoryId;
	}

	@Override
	public boolean startLoadingModel() {
		boolean bResult = false;
		FetchCategoriesRequest request = new FetchCategoriesRequest(mContext, null,
				null);
		boolean bStop = false;
		try {
			request.createRequest();
		} catch (NoInstOrSesFoundException e) {
			Util.printStackTrace(e);
			bStop = true;
		} catch (JSONException e) {
			e.printStackTrace();
			bStop = true;
		}
		if (!bStop) {
			HttpTransport.HttpTransportResponse htr = request.execute();
			htr.print(getTag());
			if (htr.mResultJson != null && htr.mExceptionIfAny == null) {
				FetchCategoriesResponse response = new FetchCategoriesResponse();
				if (response.parse(htr)) {
					Util.logd(getTag(), "SUCCESSFUL");
					bResult = true;
				} else {
					Util.logd(getTag(), "FAILED");
				}
			}
		}
		return bResult;
	}

	public class FetchCategoriesRequest extends AbstractRequest {
		/**
		 * strSessionId is not used; only the installation id goes to AbstractRequest.
		 */
		public FetchCategoriesRequest(Context cin, String strSessionId,
				String strInstallationId) {
			super(cin, strInstallationId);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			// A null mInCategoryId or strType makes JSONObject.put drop that key rather than store
			// it.
			mRequestJson = new JSONObject();
			mRequestJson.put("action", "FetchCategories");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("categoryID", mInCategoryId);
			mRequestJson.put("type", strType);
		}
	}

	public class FetchCategoriesResponse extends AbstractResponse {
		@Override
		public boolean parse(JSONObject json) {
			boolean bReturnValue = false;
			// A reply without a status counts as TRUE, and the check ignores case. A missing
			// categories array still succeeds, with no entries added.
			mStatus = Util.getJsonStringSafe(json, "status", "TRUE");
			bReturnValue = "TRUE".equalsIgnoreCase(mStatus);

			if (bReturnValue) {
				CategoryName category;
				int iLength;
				JSONArray categoryNameList = Util.getJsonArraySafe(json,
						"categories", null);

				if (categoryNameList != null) {
					iLength = categoryNameList.length();
					for (int index = 0; index < iLength; index++) {
						// Entries for which getJSONObjectSafe returns null are skipped, and
						// missing fields default to an empty string.
						JSONObject csJObj = Util.getJSONObjectSafe(
								categoryNameList, index, null);
						if (csJObj != null) {
							category = new CategoryName();

							category.categoryID = Util.getJsonStringSafe(csJObj,
									"categoryID", "");
							category.categoryName = Util.getJsonStringSafe(
									csJObj, "categoryName", "");
							category.thumbnail = Util.getJsonStringSafe(csJObj,
									"thumbnail", "");
							category.entryType = Util.getJsonStringSafe(csJObj,
									"entryType", "");
							category.thumbnail = Util.getJsonStringSafe(csJObj,
									"thumbnail", "");
							category.selected = Util.getJsonStringSafe(csJObj,
									"selected", "");
							category.categoryType = Util.getJsonStringSafe(
									csJObj, "categoryType", "");
							category.level = Util.getJsonStringSafe(csJObj,
									"level", "");
							category.hasSearchFields = Util.getJsonStringSafe(
									csJObj, "hasSearchFields", "");
							CategoryNameList.add(category);
						}
					}
				}
			}
			return bReturnValue;
		}
	}

	public class CategoryName {
		public String categoryID;
		public String categoryName;
		public String thumbnail;
		public String entryType;
		public String categoryType;
		public String selected;
		public String level;
		public String hasSearchFields;

	}
}
