/*
 * Loads the form definition for posting or editing an ad. setPostparams stores the category,
 * classified type and post id, and startLoadingModel turns them into a fetchPostFields request,
 * executes it and hands the JSON reply to the inner response parser. The parser fills shared
 * fields of the outer object: the upload options, the status message and GroupList, a three-level
 * tree of groups, their field components and each field's selectable values. The request and
 * response are inner classes, so they read and write that state directly, and callers read the
 * public fields after a load.
 */
package in.lormeren.android.clickin.fetch;

import android.content.Context;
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

public class FetchPostAnAd extends Model {
	/**
	 * Upload options from the reply's uploadFileOption and uploadImageOption, or 0 when the key is
	 * missing.
	 */
	public int iUploadFileOption;
	public int iUploadImageOption;
	/**
	 * Server statusMsg, stored before the status check so a failure message is kept too.
	 */
	public String strStatusMsg;
	
	/**
	 * Groups in reply order; each successful parse appends to this list and nothing here clears
	 * it.
	 */
	public ArrayList<Group> GroupList = new ArrayList<Group>();
	/**
	 * Set by setPostparams and sent as categoryID, classifiedType and postID; they stay 0 if it is
	 * never called.
	 */
	int iCategoryid;
	int iClassifiedsType;
	int iPostId;
	
	/**
	 * One form field from a group's fields array; componentType and api are kept as the raw server
	 * values and CompValueList holds its choices.
	 */
	public class Component {
		public String componentName,componentLabel,api,strCharacterLimit;
		public int componentType;
		public boolean mandatory;
		public boolean onlyNumbers;
		public int componentID;
		public ArrayList<ComponentValue> CompValueList = new ArrayList<ComponentValue>();
	}

	public class Group {
		public ArrayList<Component> CompList = new ArrayList<Component>();
	}

	public class ComponentValue {
		public int componentValueID;
		public boolean selected;
		public String componentValueName;
	}
	
	public class FetchPostComponentRequest extends AbstractRequest {

		public FetchPostComponentRequest(Context ctx, String installationid) {
			super(ctx, installationid);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			// check installationid
			if(TextUtils.isEmpty(mInstallationId)){
				throw new NoInstOrSesFoundException("Installation id cannot be empty");
			}
			// create request
			mRequestJson = new JSONObject();
			mRequestJson.put("action", "fetchPostFields");
			mRequestJson.put("installationID", mInstallationId);
			// cityID is read from shared preferences when the request is built, not stored on this
			// object.
			mRequestJson.put("categoryID", iCategoryid);
			mRequestJson.put("classifiedType", iClassifiedsType);
			mRequestJson.put("cityID", SharedPrefUtils.getCityId(mContext));
			mRequestJson.put("postID", iPostId);
		}
		
	}
	
	public class FetchPostComponentResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			// a missing status is treated as success
			mStatus = Util.getJsonStringSafe(json, "status", "TRUE");
			strStatusMsg = Util.getJsonStringSafe(json, "statusMsg", "");
			if(!"TRUE".equalsIgnoreCase(mStatus)) {
				return false;
			}

			iUploadFileOption = Util.getJsonIntSafe(json, "uploadFileOption", 0);
			iUploadImageOption = Util.getJsonIntSafe(json, "uploadImageOption", 0);
			//JsonArray of all the components
			
			JSONArray CompArrGroups = Util.getJsonArraySafe(json, "Groups", null);
			
			// A null or empty Groups array leaves GroupList unchanged, and the parse still returns
			// true.
			if(CompArrGroups != null && CompArrGroups.length() > 0) {
				for(int index = 0;index< CompArrGroups.length();index++) 
				{
					//Create a new group object
					Group csG = new Group();
					//Get the i th element with Fields.
					JSONArray CompArrCompArr = Util.getJsonArraySafe(Util.getJSONObjectSafe(CompArrGroups, index, null), "fields", null);
					// A group without a "fields" array is still added, with no components.
					for(int innerIndex = 0; CompArrCompArr != null && innerIndex < CompArrCompArr.length() ; innerIndex++) {
						//Create a new Component Object.
						Component csComponent = new Component();
						//Get the inner index element from ith
						JSONObject CompArrGroupsCompFirst = Util.getJSONObjectSafe(CompArrCompArr, innerIndex, null);
						if(CompArrGroupsCompFirst != null) {
							if(Util.getJsonStringSafe(CompArrGroupsCompFirst, "fieldID", null).equals("9001") || Util.getJsonStringSafe(CompArrGroupsCompFirst, "fieldID", null).equals("9002") || Util.getJsonStringSafe(CompArrGroupsCompFirst, "fieldID", null).equals("9003")) {
								csComponent.componentID = Integer.parseInt(Util.getJsonStringSafe(CompArrGroupsCompFirst, "fieldID", null));
							} else {
								csComponent.componentID = Util.getJsonIntSafe(CompArrGroupsCompFirst, "fieldID", 0);
							}
							
							csComponent.componentID = Util.getJsonIntSafe(CompArrGroupsCompFirst, "fieldID", 0);
							csComponent.componentName = Util.getJsonStringSafe(CompArrGroupsCompFirst,"fieldName", null);
							csComponent.componentLabel = Util.getJsonStringSafe(CompArrGroupsCompFirst,"fieldLabel", null);
							csComponent.componentType = Util.getJsonIntSafe(CompArrGroupsCompFirst, "fieldType",0);
							csComponent.api = Util.getJsonStringSafe(CompArrGroupsCompFirst,"api", null);
							csComponent.mandatory = Util.getJsonBooleanSafe(CompArrGroupsCompFirst,"mandatory", false);
							csComponent.onlyNumbers = Util.getJsonBooleanSafe(CompArrGroupsCompFirst,"onlyNumbers",false);
							// characterRange is kept as the raw string; nothing here parses it
							// into numbers.
							csComponent.strCharacterLimit = Util.getJsonStringSafe(CompArrGroupsCompFirst,"characterRange",  null);
							JSONArray CompValue = Util.getJsonArraySafe(CompArrGroupsCompFirst,"fieldValue", null);
							// A field without "fieldValue", such as a plain text field, keeps an empty
							// value list.
							for(int innerLoop =0; CompValue != null && innerLoop < CompValue.length();innerLoop++) {
								JSONObject CompValueObj = Util.getJSONObjectSafe(CompValue, innerLoop, null);
								if(CompValueObj != null) {
									ComponentValue cmpValue = new ComponentValue();
									cmpValue.componentValueID = Util.getJsonIntSafe(CompValueObj,"fieldValueID", 0);
									cmpValue.componentValueName=Util.getJsonStringSafe(CompValueObj,"fieldValueName", null);
									// selected marks a value the server reports as chosen, false
									// when the key is absent.
									cmpValue.selected = Util.getJsonBooleanSafe(CompValueObj,"selected", false);
									csComponent.CompValueList.add(cmpValue);
								}
								
							}
						}
						// A null entry in fields still adds a Component with id 0, null strings
						// and an empty value list, so CompList has one element per entry: three
						// entries give three components even if one is null.
						csG.CompList.add(csComponent);
					}
					GroupList.add(csG);
				}
			}
			return true;
		}
		
	}
	
	public FetchPostAnAd(Context ctx, Handler handler) {
		super(ctx, handler);
	}
	
	/**
	 * Call this before startLoadingModel, since createRequest reads these three values.
	 */
	public void setPostparams(int icatid, int classty, int postid) {
		iCategoryid = icatid;
		iClassifiedsType = classty;
		iPostId = postid;
	}

	@Override
	public boolean startLoadingModel() {
		boolean bSuccess = false;
		
		// creating request
		FetchPostComponentRequest request = new FetchPostComponentRequest(mContext, null);
		boolean error = false;
		try {
			request.createRequest();
		} catch (NoInstOrSesFoundException e1) {
			e1.printStackTrace();
			error = true;
		} catch (JSONException e1) {
			e1.printStackTrace();
			error = true;
		}
		
		if(!error) {
			// call request
			HttpTransport.HttpTransportResponse htr = request.execute();
			
			htr.print(getTag());
			
			// The reply is parsed only when a JSON body arrived and no transport exception was
			// recorded; otherwise the method returns false.
			if(htr.mResultJson != null && htr.mExceptionIfAny == null) {
				// Successfully completed the request
				FetchPostComponentResponse response = new FetchPostComponentResponse();
				// The load's result is the parser's result, so a status other than TRUE gives
				// false while strStatusMsg still holds the server message.
				bSuccess = response.parse(htr);
			}
		}
		return bSuccess;
	}
}
