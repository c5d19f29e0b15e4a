/*
 * Loads the data for editing a classified from a bundled asset named "fetchclassifiedtoedit" and
 * parses it into public lists of categories, cities and groups of form components.
 * startLoadingModel reads the asset into one string, builds a JSONObject from it and hands that to
 * FetchClassifiedToEditResponse.parse, which clears and refills CategoryList, CityList and
 * GroupList. Groups nest Component objects, which nest ComponentValue choices, following the
 * "Groups", "components" and "componentValue" arrays of the JSON.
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

public class FetchClassifiedToEdit extends Model {
	
	/**
	 * Public results of the last successful parse; callers read them after startLoadingModel
	 * returns true.
	 */
	public ArrayList<Group> GroupList = new ArrayList<Group>(); 
	public ArrayList<Category> CategoryList = new ArrayList<Category>();
	public ArrayList<City> CityList = new ArrayList<City>();

	/**
	 * Builds a "fetchClassifiedToEdit" request carrying the installation id, and the value of
	 * mSessionId as "entryID".
	 */
	public class FetchClassifiedToEditRequest extends AbstractRequest {
	


		public FetchClassifiedToEditRequest(Context ctx, String installationid) {
			super(ctx, installationid);

		}
		
		

		@Override
		public void createRequest() throws NoInstOrSesFoundException, JSONException {
			// An empty or null installation id stops the request before any JSON is built.
			if(TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException("Installation id cannot be empty");
			}

			mRequestJson = new JSONObject();
			mRequestJson.put("action", "fetchClassifiedToEdit");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("entryID", mSessionId);
		}

	}

	public class FetchClassifiedToEditResponse extends AbstractResponse {
		
		@Override
		public boolean parse(JSONObject json) {
			boolean b = false;
			// A missing status defaults to "TRUE" here, so a document without "status" is parsed
			// as a success; any other value returns false and leaves the lists as they were.
			mStatus = Util.getJsonStringSafe(json, STATUS, "TRUE");
			if(!"TRUE".equalsIgnoreCase(mStatus)) {
				return false;
			} else {
				b = true;
				GroupList.clear();
				CategoryList.clear();
				CityList.clear();
			}

			JSONArray CompArrCategories,CompArrCities,CompArrGroups,CompArrCompArr,CompValue;
			/*Choices*/
			CompArrCategories = Util.getJsonArraySafe(json,"categories",null);

			// Entries that are not JSON objects are skipped; missing ints become 0 and missing
			// booleans become false.
			if(CompArrCategories!=null)
			{
				for(int innerLoop=0;innerLoop<CompArrCategories.length();innerLoop++)
				{
					Category CatValue = null;

					JSONObject CompValueObj;	    	   
					CompValueObj = Util.getJSONObjectSafe(CompArrCategories,innerLoop, null);
					if(CompValueObj!=null)
					{					
						CatValue = new Category();
						CatValue.icategoryID = Util.getJsonIntSafe(CompValueObj, "categoryID", 0);
						CatValue.categoryName = Util.getJsonStringSafe(CompValueObj, "categoryName", null);
						CatValue.ientryType = Util.getJsonIntSafe(CompValueObj, "entryType", 0);
						CatValue.selected = Util.getJsonBooleanSafe(CompValueObj, "selected", false);
						CatValue.icategoryType = Util.getJsonIntSafe(CompValueObj, "categoryType", 0);
						CategoryList.add(CatValue);

					} 
				}
			}

			
			Util.getJsonIntSafe(json,"classifiedType",0);


			// Cities are read the same way, with one City per object element.
			CompArrCities = Util.getJsonArraySafe(json,"cities",null);		

			if(CompArrCities!=null)
			{
				for(int innerLoop=0;innerLoop<CompArrCities.length();innerLoop++)
				{
					City CityValue = null;
					JSONObject CompValueObj;	    	   
					CompValueObj = Util.getJSONObjectSafe(CompArrCities,innerLoop, null);
					if(CompValueObj!=null)
					{						
						CityValue = new City();
						CityValue.iCityId = Util.getJsonIntSafe(CompValueObj, "cityID", 0);
						CityValue.CityName = Util.getJsonStringSafe(CompValueObj, "cityName", null);
						CityValue.selected = Util.getJsonBooleanSafe(CompValueObj, "selected", false);						
						CityList.add(CityValue);

					}
				}
			}		

			CompArrGroups = Util.getJsonArraySafe(json,"Groups",null);
			
			Log.v("", "Data Array : "+(CompArrGroups != null ? CompArrGroups.length() : 0));


			// GroupList, CategoryList and CityList are cleared above on a TRUE status, so each
			// parse replaces what the last one stored.
			if(CompArrGroups != null && CompArrGroups.length() > 0)
			{

				for(int index=0;index<CompArrGroups.length();index++)
				{
					// One Group is added per element of "Groups", in array order.
					Group csG = new Group();
					JSONObject CompArrGroupsComp;
					CompArrGroupsComp = Util.getJSONObjectSafe(CompArrGroups, index, null);
					CompArrCompArr = Util.getJsonArraySafe(CompArrGroupsComp,"components",null);
					// A group without a "components" array is still added, with no components.
					for(int innerIndex=0;CompArrCompArr != null && innerIndex<CompArrCompArr.length();innerIndex++)
					{
						Component csComponent = new Component();					
						JSONObject CompArrGroupsCompFirst;
						CompArrGroupsCompFirst = Util.getJSONObjectSafe(CompArrCompArr, innerIndex, null);
						// A component element that is not an object still adds a Component, with
						// default fields and no values.
						if(CompArrGroupsCompFirst != null)
						{						
							csComponent.componentID = Util.getJsonIntSafe(CompArrGroupsCompFirst, "componentID", 0);
							csComponent.componentName = Util.getJsonStringSafe(CompArrGroupsCompFirst, "componentName", null);
							csComponent.componentLabel = Util.getJsonStringSafe(CompArrGroupsCompFirst, "componentLabel", null);
							csComponent.componentType = Util.getJsonIntSafe(CompArrGroupsCompFirst, "componentType", 0);
							csComponent.api = Util.getJsonStringSafe(CompArrGroupsCompFirst, "api", null);
							csComponent.mandatory = Util.getJsonBooleanSafe(CompArrGroupsCompFirst, "mandatory", false);

							// Choices are added in array order; elements that are not objects are
							// skipped.
							CompValue = null;	    	   	    	   
							CompValue = Util.getJsonArraySafe(CompArrGroupsCompFirst,"componentValue",null);
							// A component without "componentValue" keeps an empty value list.
							for(int innerLoop=0;CompValue != null && innerLoop<CompValue.length();innerLoop++)
							{
								ComponentValue cmpValue = null;

								JSONObject CompValueObj;	    	   
								CompValueObj = Util.getJSONObjectSafe(CompValue,innerLoop, null);
								if(CompValueObj!=null)
								{
									cmpValue = new ComponentValue();
									cmpValue.componentValueID = Util.getJsonIntSafe(CompValueObj, "componentValueID", 0);
									cmpValue.componentValueName = Util.getJsonStringSafe(CompValueObj, "componentValueName", null);
									cmpValue.selected = Util.getJsonBooleanSafe(CompValueObj, "selected", false);


									csComponent.CompValueList.add(cmpValue);

								}
							}

						}
						csG.CompList.add(csComponent);
					}

					GroupList.add(csG);
				}

			}

			return b;
		}
	}
	
	/**
	 * Filled from one element of "categories"; icategoryID, ientryType and icategoryType come from
	 * "categoryID", "entryType" and "categoryType".
	 */
	public class Category
	{
		public int icategoryID;
		public String categoryName;
		public int ientryType;
		public boolean selected;
		public int icategoryType;

	}

	/**
	 * Filled from one element of "cities", using "cityID", "cityName" and "selected".
	 */
	public class City
	{
		public int iCityId;
		public String CityName;
		public boolean selected;
	}
	
	/**
	 * One element of "Groups"; CompList keeps its components in their array order.
	 */
	public  class Group
	{	
		
		public ArrayList<Component> CompList = new ArrayList<Component>();
	}
	
	/**
	 * Filled from one element of a group's "components"; componentID is 0 and mandatory is false
	 * when missing. CompValueList holds the choices from "componentValue".
	 */
	public class Component
	{
		public int componentID;
		public String componentName;
		public String componentLabel;
		public int componentType;
		public String api;
		public boolean mandatory;
		public ArrayList<ComponentValue> CompValueList = new ArrayList<ComponentValue>();
	
	}

	/**
	 * One choice from "componentValue", using "componentValueID", "componentValueName" and
	 * "selected".
	 */
	public class ComponentValue
	{
		public int componentValueID;
		public String componentValueName;
		public boolean selected;
	}
	
	public FetchClassifiedToEdit(Context ctx, Handler handler) {
		super(ctx, handler);
	}

	@Override
	public boolean startLoadingModel() {
		JSONObject json = null;
		
		  BufferedReader reader;
		// The stream is closed by try-with-resources; readLine drops line breaks, which JSON does
		// not need between tokens.
		try (InputStream csInput = mContext.getAssets().open("fetchclassifiedtoedit")) {
			    reader = new BufferedReader(new InputStreamReader(csInput));
			    StringBuilder builder = new StringBuilder();
			    String line;
			    
			    while((line = reader.readLine()) != null) 
			    {
			      builder.append(line);
			    }
			    
			    // An IOException or JSONException is only logged and leaves json null.
			    json = new JSONObject(builder.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		FetchClassifiedToEditResponse response = new FetchClassifiedToEditResponse();
		// If reading or parsing failed, json is null and the load fails without parsing.
		return json != null && response.parse(json);
	}

}
