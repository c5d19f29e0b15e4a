/*
 * Fetches one list of selectable values from the server for a chosen action, such as phone, car or
 * bike models, car variants, subjects or job roles, and keeps the parsed entries on this model. A
 * caller first sets the action, id, type and car id through setActionAndId, then calls
 * startLoadingModel. That method builds the request JSON, executes it and, on a usable reply,
 * parses it. ParsingModels maps the action to the request's id key and to the reply's array key.
 * Parsed rows go into ModelList, and the reply's field metadata goes into the field members.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchModels extends Model{
    /**
     * Appended to on each successful parse and never cleared here, so a second load on the same
     * instance adds its rows after the first load's entries.
     */
    public ArrayList<ModelDetail> ModelList = new ArrayList<ModelDetail>();
    public int fieldType;
    /**
     * Static, so every instance reads and overwrites the same value, and the last successful parse
     * wins.
     */
    public  static int fieldID;
    String fieldName;
    String fieldLabel;
	String strAction;
	int iModelId = 0;
	String strIDName;
	String StrType;
	int iCarVariantId;

	public FetchModels(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	public boolean startLoadingModel() {
		
		FetchPoneModelRequest request = new FetchPoneModelRequest(mContext, null);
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
		
		boolean result = false;
		if (false == error) {
			HttpTransport.HttpTransportResponse htr = request.execute();
			htr.print(getTag());

			// Parse only when the transport returned result JSON and reported no exception;
			// otherwise result stays false.
			if (!(null == htr.mResultJson || null != htr.mExceptionIfAny)) {
				FetchPoneModelResponse response = new FetchPoneModelResponse();
				result = response.parse(htr);
			}
		}
		return result;
	}
	
	public class FetchPoneModelRequest extends AbstractRequest {

		public FetchPoneModelRequest(Context ctx, String installationid) {
			super(ctx, installationid);
		}
		
		@Override
		public void createRequest() throws NoInstOrSesFoundException, JSONException {
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException("Installation id cannot be empty");
			}

			mRequestJson = new JSONObject();
			ParsingModels csParsing = new ParsingModels();
			mRequestJson.put("action",strAction);
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put(csParsing.getRequestIdKey(strAction), iModelId);
			if (strAction.equals("fetchCarVariants")) {
				mRequestJson.put("carModelID", iCarVariantId);
			}
			mRequestJson.put("type", StrType);
		}
	}

	public class FetchPoneModelResponse extends AbstractResponse {
		
		@Override
		public boolean parse(JSONObject json) {
			boolean result = false;
			// A reply without a status defaults to TRUE, so it is treated as success.
			mStatus = Util.getJsonStringSafe(json, "status", "TRUE");
			if ("TRUE".equalsIgnoreCase(mStatus)) {
				JSONArray CompArrGroups = null;
				
				ParsingModels csParsing = new ParsingModels();
				String strArrayName = csParsing.getResponseArrayKey(strAction);
		
				CompArrGroups = Util.getJsonArraySafe(json, strArrayName, null);
			
				if (CompArrGroups != null) {
				for (int index = 0; index < CompArrGroups.length(); index++) {
					 // Entries that are not objects come back null and are skipped; missing fields
					 // in an entry fall back to 0, null or false.
					 JSONObject CompValueObj = Util.getJSONObjectSafe(CompArrGroups, index, null);
				
					if (null != CompValueObj) {
						ModelDetail modelValue = new ModelDetail();
						modelValue.ModelID = Util.getJsonIntSafe(CompValueObj, "fieldValueID", 0) ;
						modelValue.ModelName = Util.getJsonStringSafe(CompValueObj, "fieldValueName", null);
						modelValue.Modelselected = Util.getJsonBooleanSafe(CompValueObj, "selected", false);
						modelValue.Modelapi =  Util.getJsonStringSafe(CompValueObj, "api", null);
						ModelList.add(modelValue);
					}
				 }
				}
				
				fieldName = Util.getJsonStringSafe(json, "fieldName", null);
				fieldLabel = Util.getJsonStringSafe(json, "fieldLabel", null);
				fieldID = Util.getJsonIntSafe(json, "fieldID", 0);
				fieldType = Util.getJsonIntSafe(json, "fieldType", 0);
				
				result = true;
				
			}

			return result;
		}
	}
	
	public void setActionAndId(final String strAction, final String strId, final int iModelId, final String Type,final int iCarid) {
		this.strAction = strAction;
		this.strIDName = strId;
		this.iModelId = iModelId;
		this.StrType = Type;
		this.iCarVariantId = iCarid;
	}
	
	public class ModelDetail {
		public String ModelName;
		public int ModelID;
		public boolean Modelselected;
		public String Modelapi;
	}

}
