/*
 * Builds and sends the request that posts a new classified ad or updates an existing one, then
 * reads the server's reply into public fields that the caller inspects afterwards.
 * setPostClassifiedsparams must run before startLoadingModel, because createRequest reads the
 * stored IDs. The ad's field selections come from static lists kept by PostingAd and are arranged
 * as groups, then fields, then values. On a "TRUE" status, parse fills entryID, the SMS texts,
 * ImagePostedList and csResponsePostlist. ImagePostedList is cleared before each parse but
 * csResponsePostlist is not, so repeated loads append to it.
 */
package in.lormeren.android.clickin.fetch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import in.lormeren.android.clickin.PostingAd;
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
 * Sends the details of a classified ad entered by the user to the server
 * and reads back the posted entry, its images and matching classifieds.
 */
public class PostClassfied extends Model {
	/**
	 * A post ID of 0 marks a new ad; any other value makes createRequest send update "true".
	 */
	int iPostClassified_postId;
	int iPostImage;
	int iPostClassified_Categoryid;
	int iPostClassified_iClassiType;
	PostingAd csPostingAd;
	/**
	 * Post ID returned by the server after a successful parse, or 0 when the reply lacks "postID".
	 */
	public int entryID;
	StringBuilder strFetchpro;
	public  ArrayList<PostedImageDetails> ImagePostedList=new ArrayList<PostedImageDetails>();
	/**
	 * Matching classifieds from the reply; parse adds to this list without clearing it first.
	 */
	public  ArrayList<PostADSClassifieds> csResponsePostlist=new ArrayList<PostADSClassifieds>();
	
	public String strStatusMessage;
	public String smsVerificationMsg, smsNumber, smsContent, matchingClassifiedsLabel;

	public static final String TAG = "FetchMyResponse";

	public PostClassfied(Context ctx, Handler handler) {
		super(ctx, handler);
	}

	/**
	 * Stores the post ID, category ID and classified type that createRequest later writes into the
	 * request JSON.
	 */
	public void setPostClassifiedsparams(PostingAd pos, int ipoid,
			int icatid, int classty, int postimg) {
		
		 iPostClassified_postId=ipoid;
		 iPostClassified_Categoryid=icatid;
		 iPostClassified_iClassiType=classty;
		 csPostingAd=pos;
		 iPostImage=postimg;

	}

	@Override
	public boolean startLoadingModel() {
		boolean ok = false;
		// The installation ID is read from shared preferences when the request is built, not when
		// the parameters are set.
		PostClassfiedRequest spr = new PostClassfiedRequest(mContext,
				SharedPrefUtils.getInstallationId(mContext));
		// If the request cannot be built, false is returned and no network call is made.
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
		// With no JSON body, the transport details are copied into a local Bundle and the method
		// returns false.
		if (htr.mResultJson == null) {
			Bundle bun = new Bundle();
			if (htr.mExceptionIfAny != null) {
				bun.putString("result", htr.mExceptionIfAny);
			}
			bun.putString("reason", htr.mReason);
			bun.putString("statusline", htr.mStatusLine);
			bun.putInt("statuscode", htr.mStatusCode);
		} else {
			PostClassfiedResponse response = new PostClassfiedResponse();
			// ok becomes true only when the reply's status is "TRUE"; the parsed values are then
			// in this object's public fields.
			if (response.parse(htr)) {
				Util.logd(getTag(), "FETCH PROFILE SUCCESSFUL");
				ok = true;
			} else {
				Util.logd(getTag(), "FETCH PROFILE FAILED");
			}
		}
		return ok;
	}

	public class PostClassfiedRequest extends AbstractRequest {

		public PostClassfiedRequest(Context ctx, String installationid) {
			super(ctx, installationid);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			mRequestJson = new JSONObject();
			mRequestJson.put("action", "postClassified");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("postID", iPostClassified_postId);
			String strUpdate = "false";
			{
				// Example: postID 0 sends update "false" and postID 42 sends "true"; the flag is
				// sent as a string, not a JSON boolean.
				if (iPostClassified_postId == 0)
					strUpdate = "false";
				else
					strUpdate = "true";
			}

			mRequestJson.put("update", strUpdate);
			mRequestJson.put("categoryID", iPostClassified_Categoryid);
			mRequestJson.put("classifiedType", iPostClassified_iClassiType);
			mRequestJson.put("cityID", SharedPrefUtils.getCityId(mContext));

			// One entry per form group; the selected values of all fields are
			// taken in order from the flat lists kept by PostingAd.
			JSONArray group = new JSONArray();
			JSONObject jsonobjG, jsonobjC, jsonobjCV;
			JSONArray component, componentValue;
			String strNam = "";
			String[] strArr;
			ArrayList<FetchPostAnAd.Component> csvalue;
			// Cursor into the parallel lists csNumList, csNameList and csObjList. It advances once
			// per component across all groups, so the component order must match the order in
			// which those lists were filled.
			int xValue = 0;
			int iSize = PostingAd.csCollectionPostList.size();
			Log.v("", "Toatal Widgets secod : " + iSize);
			for (int index = 0; index < iSize; index++) {
				jsonobjG = new JSONObject();
				component = new JSONArray();
				csvalue = PostingAd.csCollectionPostList.get(index).CompList;

				for (int iLoop = 0; iLoop < csvalue.size(); iLoop++) {
					jsonobjC = new JSONObject();
					// When csNumList is null, a toast is shown and the method returns without
					// throwing, so the request is still sent, but it has no "Groups" key.
					if (PostingAd.csNumList == null) {
						Toast.makeText(mContext, "Please choose correctly",
								Toast.LENGTH_LONG).show();
						return;
					}

					// Once the lists run out, the remaining components are left out and xValue
					// stops advancing.
					if (PostingAd.csNumList.size() > xValue) {
						// A field ID of -1 leaves the component out but still uses up its list
						// slot. If a later component is put, JSONArray.put pads the skipped index
						// with null.
						if (PostingAd.csNumList.get(xValue) != -1) {
							jsonobjC.put("fieldID", PostingAd.csNumList.get(xValue));
							componentValue = new JSONArray();
							strNam = PostingAd.csNameList.get(xValue);
							ArrayList csNewlist = (ArrayList) PostingAd.csObjList.get(xValue);
							// Example: "[Red, Blue]" becomes "Red, Blue" and splits into "Red" and
							// " Blue", keeping the leading space.
							if (strNam.contains("[")) {
								strNam = strNam.replace("[", "");
								strNam = strNam.replace("]", "");

							}

							strArr = strNam.split(",");
							ArrayList fields = null;
							// If csObjList's entry holds one list per value, the list at innerLoop
							// is used. If the entry is a flat list, or the index is out of range,
							// the whole entry is used. An empty entry leaves fields at its
							// previous value.
							for (int innerLoop = 0; innerLoop < strArr.length; innerLoop++) {
								try {
									if (csNewlist.size() > 0) {
										fields = (ArrayList) csNewlist.get(innerLoop);
									}
								} catch (ClassCastException cc) {
									fields = csNewlist;
								}catch (Exception e) {
									fields = csNewlist;
								}
								

								Log.v("", "FIELDS : " + fields);

								jsonobjCV = new JSONObject();
								// fields is read as [selected, valueID]. Example: [true, 17] gives
								// selected true and fieldValueID 17. A shorter list sends only
								// fieldValueName.
								if (fields != null && fields.size() >= 2) {
									jsonobjCV.put("fieldValueID", fields.get(1));
									jsonobjCV.put("selected", fields.get(0));
								}
								jsonobjCV.put("fieldValueName", strArr[innerLoop]);
								componentValue.put(innerLoop, jsonobjCV);
							}
							jsonobjC.put("fieldValue", componentValue);
							component.put(iLoop, jsonobjC);
						}
						xValue++;
					}
				} // Inner Loop
				jsonobjG.put("fields", component);
				group.put(index, jsonobjG);

			}

			mRequestJson.put("Groups", group);
			Log.v("", "OUTPUT : " + mRequestJson);
		}
	}

	public class PostClassfiedResponse extends AbstractResponse {
		@Override
		public boolean parse(JSONObject json) {
			boolean ok = false;
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			{
				// statusMsg is stored whatever the status is, so callers can show it on failure
				// too.
				strStatusMessage = Util.getJsonStringSafe(json, "statusMsg", null);				
			}
			Util.logd(getTag(), "mStatus = " + mStatus);
			if ("TRUE".equalsIgnoreCase(mStatus)) {
				ok = true;
				// Images from an earlier parse are dropped, so the list holds only the current
				// reply's images.
				if(ImagePostedList!=null)
					ImagePostedList.clear();

				entryID = Util.getJsonIntSafe(json, "postID", 0);
				smsVerificationMsg = Util.getJsonStringSafe(json, "smsVerificationMsg", null);
				smsNumber = Util.getJsonStringSafe(json, "smsNumber", null);
				smsContent = Util.getJsonStringSafe(json, "smsContent", null);
				matchingClassifiedsLabel = Util.getJsonStringSafe(json, "matchingClassifiedsLabel", null);
				
				// An exception here stops the image loop but keeps the images already added; the
				// classifieds below are still parsed.
				try {
					JSONArray PostedImages = Util.getJsonArraySafe(json,
							"images", null);

					if (PostedImages != null) {
                       JSONObject csImgObj;
                       PostedImageDetails csimgPost;
						for (int index = 0; index < PostedImages.length(); index++) {													
							csImgObj = Util.getJSONObjectSafe(PostedImages,
									index, null);
							// Null array entries are skipped, and missing image keys become empty
							// strings.
							if (csImgObj != null) {
								csimgPost = new PostedImageDetails();
							
								csimgPost.imageID = Util.getJsonStringSafe(
										csImgObj, "imageID", "");
								csimgPost.imageName = Util.getJsonStringSafe(
										csImgObj, "imageName", "");
								csimgPost.imageURL = Util.getJsonStringSafe(
										csImgObj, "imageURL", "");
								csimgPost.imageDesc = Util.getJsonStringSafe(
										csImgObj, "imageDesc", "");
								ImagePostedList.add(csimgPost);
							}	

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Matching classifieds are nested as an object "classifieds" that holds an array
				// also named "classifieds".
				JSONObject jsonObjGet = Util
						.getJSONObjectSafe(json, "classifieds", null);
			    
				JSONArray JsonArrClassifieds = Util.getJsonArraySafe(
						jsonObjGet, "classifieds", null);
				if (JsonArrClassifieds != null) {
					JSONObject JsonObj;
					PostADSClassifieds csDetail;
					// Unlike the image loop, this loop adds an entry for every index; missing keys
					// give null, or 0 for the entry ID.
					for (int index = 0; index < JsonArrClassifieds.length(); index++) {
						csDetail = new PostADSClassifieds();
						JsonObj = Util.getJSONObjectSafe(JsonArrClassifieds,
								index, null);
						csDetail.strDeatials = Util.getJsonStringSafe(
								JsonObj, "details", null);
						csDetail.iEntryId = Util.getJsonIntSafe(JsonObj,
								"postID", 0);
						csDetail.entryImgURL = Util.getJsonStringSafe(JsonObj,
								"postImgURL", null);
						csDetail.strPremium = Util.getJsonStringSafe(JsonObj,
								"premium", null);
						csDetail.strAddType = Util.getJsonStringSafe(JsonObj,
								"addType", null);

						
                        csResponsePostlist.add(csDetail);

					}
				}
			}
			return ok;
		}
	}
	
	/**
	 * One image from the reply; all four values are strings.
	 */
	public class PostedImageDetails {
		public String imageID, imageName, imageURL, imageDesc;
	} //ClassPostImageDetails
	
	/**
	 * One matching classified from the reply; iEntryId comes from its "postID".
	 */
	public class PostADSClassifieds {
		public String strDeatials, entryImgURL, strPremium, strAddType;
		public int iEntryId;
	} //PostADSClassifieds

}
