package in.lormeren.android.clickin.fetch;

import android.content.Context;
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
 * PURPOSE: This class fetches the search fields of a category from the
 * server and stores them as groups of components with their values.
 * This class extends from Model Class.
 */
public class FetchSearchComponent extends Model {

	// Reference to Arraylist of class Group
	public ArrayList<Group> CompSearchList;
	/**
	 * Holds the numeric category id and is sent as "categoryID".
	 */
	int iCategoryId;

	// Constructor Function to instantiate this class object.
	public FetchSearchComponent(Context ctx, Handler handler) {
		super(ctx, handler);
		
		CompSearchList = new ArrayList<FetchSearchComponent.Group>();
	}

	public void setCategoryId(int id) {
		iCategoryId = id;
	}
	public int getCategoryId(){
		return iCategoryId;
	}
	/**
	 * Returns true only when the request was built, a JSON reply arrived with no recorded
	 * exception, and parse accepted it.
	 */
	@Override
	public boolean startLoadingModel() {
		// --------------------------------------------
		// Fetch Search Component Request
		FetchSearchRequest request = new FetchSearchRequest(mContext, null);
		boolean status = false;
		// Set when the request could not be created
		boolean error = false;
		try {
			request.createRequest();
		} catch (NoInstOrSesFoundException e) {
			e.printStackTrace();
			error = true;
		} catch (JSONException e) {
			e.printStackTrace();
			error = true;
		}
		// Skips the network call entirely if building the request failed.
		if (error == false) {
			// --------------------------------------------
			// HttpTransportResponse is a wrapper class, that holds the responses
			HttpTransport.HttpTransportResponse htr = request.execute();
			// The reply is parsed only when JSON is present and the transport recorded no
			// exception. If both are set, the reply is ignored.
			if (htr != null && htr.mResultJson != null) {
				if (htr.mExceptionIfAny == null) {

					// Response is obtained
					FetchSearchResponse response = new FetchSearchResponse();
					status = response.parse(htr);
				}
			}
		}
		return status;
	}

	/*
	 * PURPOSE: This request class extends from Abstract Request class that
	 * calls the server with the given parameters.
	 */
	public class FetchSearchRequest extends AbstractRequest {
		/*
		 * This is request to fetch the search fields from server.
		 */
		public FetchSearchRequest(Context ctx, String installationid) {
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
			mRequestJson.put("action","FetchSearchFields"); //Fetch Search Details of the Categories
			mRequestJson.put("installationID",mInstallationId);
			mRequestJson.put("categoryID", iCategoryId);
			// The city comes from stored preferences rather than from a setter, so it follows the
			// user's current city at request time.
			mRequestJson.put("cityID", SharedPrefUtils.getCityId(mContext));
		}
	}

	/*
	 * PURPOSE: This response class which extends from Abstract Response class
	 * retrieves the response from the server side and saves the search
	 * field groups in the list initialized
	 */
	public class FetchSearchResponse extends AbstractResponse {
		@Override
		public boolean parse(JSONObject json) {
			boolean bParse = false;
			// Unlike the other fetchers here, a missing "status" defaults to "TRUE", so a reply
			// without it is parsed as a success.
			mStatus = Util.getJsonStringSafe(json, "status",
					"TRUE");
			if (!"TRUE".equalsIgnoreCase(mStatus)) {
				bParse = false;
				return bParse;
			} else {
				// A missing or empty "Groups" array still returns true and adds nothing.
				JSONArray CompArrGroups = Util.getJsonArraySafe(json,"Groups",null);
				Log.v("", "Data Array : " + (CompArrGroups != null ? CompArrGroups.length() : 0));
				if (CompArrGroups != null) {
					if (CompArrGroups.length() > 0) {
						// Groups are appended to CompSearchList. Nothing here clears it, so each
						// successful load adds to what earlier loads stored.
						for (int NoGroup = 0; NoGroup < CompArrGroups.length(); NoGroup++) {
							Group csG = new Group();
							JSONObject CompArrGroupsArr = Util.getJSONObjectSafe(CompArrGroups,NoGroup, null);
							JSONArray CompArrCompArr = Util.getJsonArraySafe(CompArrGroupsArr, "fields", null);
							// A group whose "fields" array is missing is still added, with no
							// components.
							for (int indLoop=0;CompArrCompArr != null && indLoop<CompArrCompArr.length();indLoop++) {
								Component csComponent = new Component();
								JSONObject CompArrGroupsCompFirst = Util.getJSONObjectSafe(CompArrCompArr,indLoop, null);
								// A null field entry is still added to the group, as a Component
								// with id 0, type 0, null strings and mandatory false.
								if (CompArrGroupsCompFirst != null) {
									// Any exception while reading "fieldID" falls back to id 0
									// instead of dropping the field.
									try{
										csComponent.componentID = Util.getJsonIntSafe(CompArrGroupsCompFirst,"fieldID", 0);
									}
									catch(Exception e){
										csComponent.componentID = 0;
									}
									csComponent.componentName = Util.getJsonStringSafe(CompArrGroupsCompFirst,"fieldName", null);
									csComponent.componentLabel = Util.getJsonStringSafe(CompArrGroupsCompFirst,"fieldLabel", null);
									csComponent.componentType = Util.getJsonIntSafe(CompArrGroupsCompFirst,"fieldType", 0);
									csComponent.api = Util.getJsonStringSafe(CompArrGroupsCompFirst,"api", null);
									csComponent.mandatory = Util.getJsonBooleanSafe(CompArrGroupsCompFirst,"mandatory", false);
									JSONArray CompValue = Util.getJsonArraySafe(CompArrGroupsCompFirst,"fieldValue", null);
									if (CompValue != null) {
										for (int indLoop1 = 0; indLoop1 < CompValue.length(); indLoop1++) {
											JSONObject CompValueObj = Util.getJSONObjectSafe(CompValue,indLoop1, null);
											// Null value entries are skipped, so CompValueList can
											// be shorter than the "fieldValue" array.
											if (CompValueObj != null) {
												ComponentValue cmpValue = new ComponentValue();
												cmpValue.componentValueID = Util.getJsonIntSafe(CompValueObj,"fieldValueID", 0);
												cmpValue.componentValueName = Util.getJsonStringSafe(CompValueObj,"fieldValueName", null);
												cmpValue.selected = Util.getJsonBooleanSafe(CompValueObj,"selected", false);
												csComponent.CompValueList.add(cmpValue);
											}
										}
									}
								}
								csG.CompList.add(csComponent);
							}
							CompSearchList.add(csG);
						}
					}
				}
				bParse = true;
			}
			return bParse;
		}
	}

	// ------------------------------------------------------
	/*
	 * PURPOSE: A group of search field components.
	 */
	public class Group {
		public ArrayList<Component> CompList;

		public Group() {
			CompList = new ArrayList<FetchSearchComponent.Component>();
		}
	}

	/**
	 * One search field. componentType is the raw "fieldType" number and defaults to 0 when absent.
	 */
	public class Component {
		public int componentID;
		public String componentName;
		public String componentLabel;
		public int componentType;
		public String api;
		public boolean mandatory;
		public ArrayList<ComponentValue> CompValueList;

		public Component() {
			CompValueList = new ArrayList<ComponentValue>();
		}
	}

	/**
	 * One selectable value of a field. selected defaults to false when the server omits it.
	 */
	public class ComponentValue {
		public int componentValueID;
		public String componentValueName;
		public boolean selected;
	}

}
