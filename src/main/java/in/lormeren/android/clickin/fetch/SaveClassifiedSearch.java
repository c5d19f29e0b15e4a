/*
 * Saves the user's search criteria on the server: the category, the city and the selected filter
 * values. The filter values are taken from static lists in LeftAndRightActivity and use the same
 * group, field and value layout as an ad posting. setCategoryId must run before startLoadingModel.
 * The method returns true only when the server's status is "TRUE".
 */
package in.lormeren.android.clickin.fetch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import in.lormeren.android.clickin.LeftAndRightActivity;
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
 * Sends the search criteria chosen by the user to the server to be saved.
 */
public class SaveClassifiedSearch extends Model {
	/**
	 * Category sent with the saved search; it stays 0 if setCategoryId is never called.
	 */
	int iCategoryId;
	public static final String TAG = "SaveClassifiedSearch";

	public SaveClassifiedSearch(Context ctx, Handler handler) {
		super(ctx, handler);
	}

	public void setCategoryId(int id) {
		iCategoryId = id;
	}

	@Override
	public boolean startLoadingModel() {
		boolean ok = false;
		SaveClassifiedSearchRequest spr = new SaveClassifiedSearchRequest(
				mContext, SharedPrefUtils.getInstallationId(mContext));
		try {
			spr.createRequest();
		} catch (NoInstOrSesFoundException e) {
			Util.printStackTrace(e);
			return ok;
		} catch (JSONException e) {
			Util.printStackTrace(e);
			return ok;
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
			SaveClassifiedSearchResponse response = new SaveClassifiedSearchResponse();
			if (response.parse(htr)) {
				Util.logd(getTag(), "FETCH PROFILE SUCCESSFUL");
				ok = true;
			} else {
				Util.logd(getTag(), "FETCH PROFILE FAILED");
			}
		}
		return ok;
	}

	public class SaveClassifiedSearchRequest extends AbstractRequest {

		public SaveClassifiedSearchRequest(Context ctx, String installationid) {
			super(ctx, installationid);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			// With an empty installation ID, the exception makes startLoadingModel return false
			// before any HTTP call.
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException(
						"Installation id cannot be empty");
			}
			mRequestJson = new JSONObject();
			mRequestJson.put("action", "saveClassifiedSearch");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("categoryID", iCategoryId);
			// The city comes from shared preferences when the request is built.
			mRequestJson.put("cityID", SharedPrefUtils.getCityId(mContext));

			// One entry per search group; the selected values of all fields are
			// taken in order from the flat lists kept by LeftAndRightActivity.
			JSONArray group = new JSONArray();
			JSONObject jsonobjG, jsonobjC, jsonobjCV;
			JSONArray component, componentValue;
			String strNam = "";
			String[] strArr;
			ArrayList<FetchSearchComponent.Component> csvalue;
			// Cursor into the parallel lists csNumList, csNameList and csObjList. It advances once
			// per component across all groups, so the list order must follow the group and
			// component order.
			int xValue = 0;
			// With no collection list, the request is sent with only the base fields and no
			// "Groups" key.
			if (LeftAndRightActivity.csCollectionList != null) {
				for (int index = 0; index < LeftAndRightActivity.csCollectionList
						.size(); index++) {
					jsonobjG = new JSONObject();
					component = new JSONArray();
					csvalue = LeftAndRightActivity.csCollectionList.get(index).CompList;

					for (int iLoop = 0; iLoop < csvalue.size(); iLoop++) {
						jsonobjC = new JSONObject();
						// When csNumList is null, the method shows a toast and returns without
						// throwing. The request then goes out without "Groups".
						if (LeftAndRightActivity.csNumList == null) {
							Toast.makeText(mContext,
									"Please choose correctly",
									Toast.LENGTH_LONG).show();
							return;
						}

						if (LeftAndRightActivity.csNumList.size() > xValue) {
							// A field ID of -1 leaves out the component but still consumes its
							// slot in the lists.
							if (LeftAndRightActivity.csNumList.get(xValue) != -1) {
								jsonobjC.put("fieldID",
										LeftAndRightActivity.csNumList
												.get(xValue));
								componentValue = new JSONArray();
								strNam = LeftAndRightActivity.csNameList
										.get(xValue);
								ArrayList csNewlist = (ArrayList) LeftAndRightActivity.csObjList
										.get(xValue);
								// Example: "[Small, Large]" becomes "Small, Large" and splits into
								// "Small" and " Large".
								if (strNam.contains("[")) {
									strNam = strNam.replace("[", "");
									strNam = strNam.replace("]", "");

								}

								strArr = strNam.split(",");
								ArrayList fields = null;
								// Each value name is paired with csObjList's entry: the sub-list
								// at innerLoop if there is one, otherwise the whole entry. An
								// empty entry keeps the previous fields.
								for (int innerLoop = 0; innerLoop < strArr.length; innerLoop++) {
									try {
										if (csNewlist.size() > 0) {
											fields = (ArrayList) csNewlist
													.get(innerLoop);
										}
									} catch (ClassCastException cc) {
										fields = csNewlist;
									} catch (Exception e) {
										fields = csNewlist;
									}

									Log.v("", "FIELDS : " + fields);

									jsonobjCV = new JSONObject();
									// Only lists of at least two items add the IDs: item 0 becomes
									// "selected" and item 1 becomes "fieldValueID".
									if (fields != null && fields.size() >= 2) {
										jsonobjCV.put("fieldValueID",
												fields.get(1));
										jsonobjCV.put("selected",
												fields.get(0));
									}
									jsonobjCV.put("fieldValueName",
											strArr[innerLoop]);
									componentValue.put(innerLoop, jsonobjCV);
								}
								jsonobjC.put("fieldValue", componentValue);
								component.put(iLoop, jsonobjC);
							}
							// The cursor advances for both included and skipped fields, keeping
							// the three lists in step.
							xValue++;
						}
					}
					jsonobjG.put("fields", component);
					group.put(index, jsonobjG);
				}
				mRequestJson.put("Groups", group);
				Log.v("", "OUTPUT : " + mRequestJson);
			}

		}
	}

	public class SaveClassifiedSearchResponse extends AbstractResponse {
		@Override
		public boolean parse(JSONObject json) {
			boolean ok = false;
			// A missing status counts as "FALSE"; success is a case-insensitive match with "TRUE".
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(getTag(), "mStatus = " + mStatus);
			if ("TRUE".equalsIgnoreCase(mStatus)) {
				ok = true;
			}
			return ok;
		}
	}

}
