/*
 * Loads one page of classifieds for a category and keeps the reply's status message, its
 * hasSearchFields flag and the page's entries. setClassifiedId supplies the category id, limit and
 * start count, which createRequest sends as strings, so it must run before startLoadingModel.
 * startLoadingModel builds and sends the fetchClassifieds request and returns the result of
 * FetchClassifiedsResponse's parse, which writes into the outer model's public fields.
 */
package in.lormeren.android.clickin.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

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

public class FetchClassifiedsModel extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mInCategoryId;
	private String mlimit;
	private String mstartCount;
	/**
	 * Set on every parse, success or not, from statusMsg, and null when the reply has none.
	 */
	public String strStatusMsgResult;

	/**
	 * Cleared at the start of each successful parse, so it holds only the latest page rather than
	 * all pages loaded so far.
	 */
	public ArrayList<ClassifiedDetails> ClassifiedsList = new ArrayList<ClassifiedDetails>();
	public String strHasSearchFields;

	public class ClassifiedDetails {
		public String entryID;
		public String entryTitle;
		public String details;
		public String entryImgURL;
		public String premium;
		public String addType;
	}

	public FetchClassifiedsModel(Context ins, Handler hin) {
		super(ins, hin);
	}

	/**
	 * Values are stored as given. A null one is left out of the request, because JSONObject.put
	 * removes a key set to null.
	 */
	public void setClassifiedId(String categoryId, String limit, String startCount) {
		mInCategoryId = categoryId;
		mlimit = limit;
		mstartCount = startCount;
	}

	public String getClassifiedId() {
		return mInCategoryId;
	}

	@Override
	public boolean startLoadingModel() {
		boolean bResult = false;
		FetchClassifiedsRequest request = new FetchClassifiedsRequest(mContext,
				null, null);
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
				FetchClassifiedsResponse response = new FetchClassifiedsResponse();
				bResult = response.parse(htr);
			}
		}
		return bResult;
	}

	public class FetchClassifiedsRequest extends AbstractRequest {
		public FetchClassifiedsRequest(Context cin, String strSessionId,
				String strInstallationId) {
			super(cin, strInstallationId);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			// A null or empty installation id throws, and startLoadingModel then returns false
			// without sending.
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException(
						"Installation id cannot be empty");
			}

			mRequestJson = new JSONObject();
			mRequestJson.put("action", "fetchClassifieds");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("categoryID", mInCategoryId);
			mRequestJson.put("limit", mlimit);
			mRequestJson.put("startCount", mstartCount);
		}
	}

	public class FetchClassifiedsResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			boolean bReturnValue = false;
			// A missing status counts as TRUE, checked without regard to case. A FALSE status
			// leaves the list and strHasSearchFields as they were.
			mStatus = Util.getJsonStringSafe(json, "status", "TRUE");
			strStatusMsgResult = Util.getJsonStringSafe(json, "statusMsg", null);
			bReturnValue = "TRUE".equalsIgnoreCase(mStatus);

			if (bReturnValue) {
				JSONArray ClassifiedDetailsList;

				if (ClassifiedsList != null) {
					ClassifiedsList.clear();
				}
				// Defaults to "TRUE" when the reply lacks the key.
				strHasSearchFields = Util.getJsonStringSafe(json, "hasSearchFields",
						"TRUE");

				ClassifiedDetailsList = Util.getJsonArraySafe(json,
						"classifieds", null);
				if (ClassifiedDetailsList != null) {
					for (int index = 0; index < ClassifiedDetailsList.length(); index++) {
						JSONObject csJObj = Util.getJSONObjectSafe(
								ClassifiedDetailsList, index, null);
						if (csJObj != null) {
							ClassifiedDetails classified = new ClassifiedDetails();
							classified.entryID = Util.getJsonStringSafe(csJObj,
									"postID", "");
							classified.entryTitle = Util.getJsonStringSafe(csJObj,
									"postTitle", "");
							classified.details = Util.getJsonStringSafe(csJObj,
									"details", "");
							classified.entryImgURL = Util.getJsonStringSafe(
									csJObj, "postImgURL", "");
							classified.premium = Util.getJsonStringSafe(
									csJObj, "premium", "");
							classified.addType = Util.getJsonStringSafe(
									csJObj, "addType", "");
							ClassifiedsList.add(classified);
						}
					}
				}
			}
			return bReturnValue;
		}
	}
}
