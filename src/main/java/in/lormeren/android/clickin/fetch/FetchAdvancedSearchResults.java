/*
 * Sends an advanced classified search built from the filter selections held in static lists on
 * LeftAndRightActivity, and parses the matching classifieds. A caller sets the category, limit and
 * start count with setClassifiedId, and the activity with setObjForActivity, before calling
 * startLoadingModel, since createRequest reads both. While building the JSON, createRequest
 * empties the "saveadvancesearch" table through the activity and inserts one row per chosen value.
 * On a TRUE status the response parser replaces csAdvancedlist and sets the labels, which callers
 * read after loading.
 */
package in.lormeren.android.clickin.fetch;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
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

public class FetchAdvancedSearchResults extends Model {
	String strCategoryId;
	String mlimit,mstartCount;
	/**
	 * Cleared before each successful parse adds its entries, so it holds only the latest results.
	 */
	public ArrayList<ClassifiedSearchDetails> csAdvancedlist = new ArrayList<ClassifiedSearchDetails>(); 
	public String strStatusMsgResult;
	public String strSearchLabel;
	public String strcategoryLabel;
	LeftAndRightActivity csObjActivity;
	int timestamp;

	/**
	 * One search hit, filled from an element of the "classifieds" array; iEntryId is 0 when
	 * "postID" is missing.
	 */
	public class ClassifiedSearchDetails {
		public String strImgUrl;	
		public int iEntryId;
		public String strDeatials;
		public String  premium;
	}

	public FetchAdvancedSearchResults(Context ctx, Handler handler) 
	{
		super(ctx,handler);
	}

	/**
	 * This method sets the category id, limit and start count of the search
	 */
	public void setClassifiedId(String id,String limit,String startcount) 
	{
		strCategoryId=id;		
		mlimit=limit;
		mstartCount=startcount;
	}

	/**
	 * this method returns the category id
	 */
	public String getCategoryId()
	{
		return strCategoryId;
	}
	/**
	 * this method stores the LeftAndRightActivity used while building the request
	 */
	public void setObjForActivity(LeftAndRightActivity csObj)
	{
		csObjActivity=csObj;		
	}
	/**
	 * start loading the FetchPostComponentRequest to get advance search results response.
	 */
	@Override
	public boolean startLoadingModel() 
	{
		boolean b = false;


		FetchPostComponentRequest request = new FetchPostComponentRequest(mContext, null);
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
		// A failed createRequest has already been logged; the load then returns false without any
		// network call.
		if(error == false) 
		{
			HttpTransport.HttpTransportResponse  htr = request.execute();
			htr.print(getTag());
			// The body is parsed only when JSON came back and the transport reported no exception
			// text; otherwise b stays false.
			if(htr.mResultJson!=null && htr.mExceptionIfAny==null)
			{
				FetchPostComponentResponse response = new FetchPostComponentResponse();
				b = response.parse(htr);
			}
		}
		return b;
	}

	/**
	 * FetchPostComponentRequest is a class for getting the advanced search results.
	 */
	public class FetchPostComponentRequest extends AbstractRequest
	{
		public FetchPostComponentRequest(Context ctx, String installationid)
		{
			super(ctx, installationid);
		}

		/**
		 * builds the request from the selected search fields and saves them
		 * in the "saveadvancesearch" table
		 */
		@Override
		public void createRequest() throws NoInstOrSesFoundException, JSONException 
		{
			if(TextUtils.isEmpty(mInstallationId)) {			
				throw new NoInstOrSesFoundException("Installation id cannot be empty");
			}

			mRequestJson = new JSONObject();
			mRequestJson.put("action", "fetchAdvanceSearchResults");
			mRequestJson.put("installationID", mInstallationId);			
			mRequestJson.put("categoryID",strCategoryId);
			mRequestJson.put("cityID",SharedPrefUtils.getCityId(mContext));
			mRequestJson.put("limit",mlimit);
			mRequestJson.put("startCount",mstartCount);	

			JSONArray group = new JSONArray();
			JSONObject jsonobjG = null;
			// xValue is one running index into the parallel lists csNumList, csNameList and
			// csObjList, shared across all groups and components, so each field that gets a slot
			// takes the next one in order.
			int xValue = 0;
			// The saved table is emptied first so that it holds only the fields of this search.
			csObjActivity.TruncatingTable("saveadvancesearch");
			if(LeftAndRightActivity.csCollectionList != null)
			{
				for(int index=0;index<LeftAndRightActivity.csCollectionList.size();index++)
				{
					jsonobjG = new JSONObject();
					JSONArray component = new JSONArray();
					ArrayList<FetchSearchComponent.Component> csvalue = LeftAndRightActivity.csCollectionList.get(index).CompList;

					for(int iLoop=0;iLoop<csvalue.size();iLoop++)
					{			 
						JSONObject jsonobjC = new JSONObject();




						// Without csNumList the method shows a toast and returns; mRequestJson
						// then has no "Groups", no exception reaches startLoadingModel, and the
						// request is still sent.
						if(LeftAndRightActivity.csNumList == null)
						{  
							Toast.makeText(mContext, "Please choose correctly", Toast.LENGTH_LONG).show();
							return;
						}
						// Once csNumList has run out, the component is skipped and xValue is not
						// advanced.
						if(LeftAndRightActivity.csNumList.size()>xValue)
						{
							{

								// A field id of -1 marks an unchosen field: its slot is used up
								// but nothing is put at index iLoop, so a put at a later index
								// pads that position of the component array with null.
								if(LeftAndRightActivity.csNumList.get(xValue) != -1)
								{  	
									jsonobjC.put("fieldID",LeftAndRightActivity.csNumList.get(xValue));
								}
								else
								{
									xValue++;
									continue;
								}

							}

								JSONArray componentValue = new JSONArray();
								String strNam = LeftAndRightActivity.csNameList.get(xValue);
								String[] strArr;
								ArrayList csNewlist = (ArrayList) LeftAndRightActivity.csObjList.get(xValue);
								ArrayList csNew=null;
								// Names may come in a list's text form: for example "[Red,Blue]"
								// becomes "Red,Blue" and then {"Red", "Blue"}, while "Red" gives
								// {"Red"}. Spaces after commas are kept.
								if(strNam.contains("[")) 
								{
									strNam = strNam.replace("[","").replace("]","");	
									strArr = strNam.split(",");					
								}
								else
								{
									strArr = strNam.split(",");
								}

								for(int innerLoop=0;innerLoop<strArr.length;innerLoop++)
								{ 				

									try
									{
										// csNew is the innerLoop-th entry when that entry is
										// itself a list; if the entry is not a list or the index
										// is out of range, the whole csNewlist is used. With an
										// empty csNewlist, csNew keeps its value from the previous
										// name, which is null for the first.
										if(csNewlist.size() > 0)
											csNew = (ArrayList)csNewlist.get(innerLoop);
									}
									catch(ClassCastException cce)
									{
										csNew =  csNewlist;									
									}
									catch(Exception e)
									{
										csNew =  csNewlist;
									}

									JSONObject jsonobjCV = new JSONObject();
									if(csNew != null)
									{
										// A value list is read as [selected, id]: for [true, 42],
										// fieldValueID is 42 and selected is true. Shorter lists
										// give a value with only its name.
										if(csNew.size() >= 2)
										{
											jsonobjCV.put("fieldValueID",csNew.get(1));
											jsonobjCV.put("selected",csNew.get(0));
										}
									}
									jsonobjCV.put("fieldValueName",strArr[innerLoop]);


									// The value id saved is the one put above, or null when there is none.
									csObjActivity.insertingForAS(LeftAndRightActivity.csNumList.get(xValue), jsonobjCV.optString("fieldValueID", null), strArr[innerLoop], "saveadvancesearch");
									componentValue.put(innerLoop,jsonobjCV);
								}
								jsonobjC.put("fieldValue",componentValue);								
								component.put(iLoop,jsonobjC);
								xValue++;

						}
					}	

					// Each group becomes an object whose "fields" array holds its components by
					// position.
					jsonobjG.put("fields",component);
					group.put(index,jsonobjG);		
				}
				mRequestJson.put("Groups", group);
			}

		}

	}
	/**
	 * FetchPostComponentResponse is a class for getting advanced search results response
	 * and parsing the response to show.
	 * 
	 */
	public class FetchPostComponentResponse extends AbstractResponse
	{
		@Override
		public boolean parse(JSONObject json) 
		{
			boolean b = false;

			mStatus = Util.getJsonStringSafe(json,STATUS,"FALSE");
			// statusMsg is stored even when the status is not TRUE, so it is available after a
			// failed search too.
			strStatusMsgResult = Util.getJsonStringSafe(json,"statusMsg",null);
			Util.logd(getTag(), "mStatus = "+mStatus+" , "+strStatusMsgResult);
			if("TRUE".equalsIgnoreCase(mStatus)) 
			{
				JSONArray JsonArrClassifieds;
				if(csAdvancedlist != null)
				{
					csAdvancedlist.clear();
				}
				JsonArrClassifieds = Util.getJsonArraySafe(json,"classifieds",null);
				if(JsonArrClassifieds!=null)
				{
					for(int index=0;index<JsonArrClassifieds.length();index++)
					{
						JSONObject JsonObj;
						ClassifiedSearchDetails csDetail = new ClassifiedSearchDetails();
						JsonObj = Util.getJSONObjectSafe(JsonArrClassifieds, index, null);
						csDetail.strImgUrl = Util.getJsonStringSafe(JsonObj,"postImgURL",null);
						csDetail.iEntryId = Util.getJsonIntSafe(JsonObj,"postID",0);
						csDetail.strDeatials = Util.getJsonStringSafe(JsonObj,"details",null);
						csDetail.premium = Util.getJsonStringSafe(JsonObj,"premium",null);
						csAdvancedlist.add(csDetail);

					}
				}
				timestamp = Util.getJsonIntSafe(json,"timestamp",0);
				strcategoryLabel = Util.getJsonStringSafe(json,"categoryLabel",null);
				strSearchLabel = Util.getJsonStringSafe(json,"searchLabel",null);				
				b = true;
			}

			return b;
		}
	}

}
