/*
 * Loads one classified post by its post id and splits the reply into three lists: the post's own
 * fields, its images, and related posts. setClassifiedId must be called before startLoadingModel,
 * since createRequest sends iEntryId as postID, and 0 is sent if it never was. startLoadingModel
 * builds the fetchClassified request, sends it, and has FetchClassifiedsResponse parse the reply
 * into the outer model's lists. None of these methods clears those lists.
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

public class FetchClassifiedModel extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private int iEntryId;
	/**
	 * Holds the images in reply order; each successful parse appends to it.
	 */
	public ArrayList<ClassifiedImageDetails> ImageClassifiedsList = new ArrayList<ClassifiedImageDetails>();
	/**
	 * Gets one fieldClass per successful parse, so after a single load on a new model it holds
	 * exactly one element, at index 0.
	 */
	public ArrayList<fieldClass> WHoleClassifiedsList = new ArrayList<fieldClass>();
	/**
	 * Holds related posts from the reply's related array, appended on each parse like the image
	 * list.
	 */
	public ArrayList<ClassifiedDetails> ClassifiedsList = new ArrayList<ClassifiedDetails>();
	public JSONObject jsobj = null;

	public class ClassifiedImageDetails {
		public String imageID;
		public String imageName;
		public String imageURL;
		public String imageDesc;
	}

	/**
	 * Holds the post's top-level fields. The JSON booleans owner and renew become bIsOwner and
	 * bIsRenew, and postID becomes iPostId.
	 */
	public class fieldClass {
		public String strcategoryIDClassi;
		public String stradType;
		public String strhtmlText;
		public String strwebURL;
		public String strphoneNumber;
		public String stremailID;
		public String strpostedDate;
		public String strtitle;
		public String strdescription;
		public boolean bIsOwner;
		public boolean bIsRenew;
		public String strPremium;
		public String strMoreDescription;
		public int iPostId;
		public String strclassifiedType;

	}

	/**
	 * Describes a related post: entryID holds the reply's postID and entryImgURL its postImgURL.
	 */
	public class ClassifiedDetails {
		public String entryID;
		public String details;
		public String entryImgURL;
	}

	public FetchClassifiedModel(Context ins, Handler hin) {
		super(ins, hin);
	}

	public void setClassifiedId(int id) {
		iEntryId = id;
	}

	public int getClassifiedId() {
		return iEntryId;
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

	public class FetchClassifiedsRequest extends AbstractRequest {
		public FetchClassifiedsRequest(Context cin, String strSessionId,
				String strInstallationId) {
			super(cin, strInstallationId);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			// TextUtils.isEmpty covers both null and an empty string, so either one throws here,
			// and startLoadingModel then stops without sending anything.
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException(
						"Installation id cannot be empty");
			}
			mRequestJson = new JSONObject();
			mRequestJson.put("action", "fetchClassified");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("postID", iEntryId);
		}
	}

	public class FetchClassifiedsResponse extends AbstractResponse {
		@Override
		public boolean parse(JSONObject json) {
			boolean bReturnValue = false;
			// A missing status is taken as TRUE and compared without regard to case. On FALSE,
			// none of the lists change.
			mStatus = Util.getJsonStringSafe(json, "status", "TRUE");
			bReturnValue = "TRUE".equalsIgnoreCase(mStatus);
			JSONArray ClassifiedImages;
			JSONArray ClassifiedDetailsList;

			if (bReturnValue) {
				fieldClass csField = new fieldClass();
				// categoryID, moreDescription and classifiedType default to null, the other
				// strings to an empty string, the booleans to false and postID to 0.
				csField.strcategoryIDClassi = Util.getJsonStringSafe(json,
						"categoryID", null);
				csField.stradType = Util.getJsonStringSafe(json,
						"adType", "");
				csField.strhtmlText = Util.getJsonStringSafe(json,
						"htmlText", "");
				csField.strwebURL = Util.getJsonStringSafe(json,
						"webURL", "");
				csField.strphoneNumber = Util.getJsonStringSafe(json,
						"phoneNumber", "");
				csField.stremailID = Util.getJsonStringSafe(json,
						"emailID", "");
				csField.strpostedDate = Util.getJsonStringSafe(json,
						"postedDate", "");
				csField.strtitle = Util.getJsonStringSafe(json,
						"title", "");
				csField.strdescription =  Util.getJsonStringSafe(json,
						"description", "");
				csField.bIsOwner = Util.getJsonBooleanSafe(json, "owner", false);
				csField.bIsRenew = Util.getJsonBooleanSafe(json, "renew", false);
				csField.strPremium = Util.getJsonStringSafe(json,
						"premium", "");
				csField.strMoreDescription= Util.getJsonStringSafe(json,
						"moreDescription", null);
				csField.iPostId= Util.getJsonIntSafe(json, "postID", 0);
				csField.strclassifiedType = Util.getJsonStringSafe(json,
						"classifiedType", null);
				
				 // A missing images or related array leaves that list unchanged. Entries for which
				 // getJSONObjectSafe returns null are skipped.
				 ClassifiedImages= Util.getJsonArraySafe(json, "images", null);
				if (ClassifiedImages != null) {
					for (int index = 0; index < ClassifiedImages.length(); index++) {
						JSONObject csImgObj = Util.getJSONObjectSafe(
								ClassifiedImages, index, null);
						if (csImgObj != null) {
							ClassifiedImageDetails csimgClassi = new ClassifiedImageDetails();
							
							csimgClassi.imageID = Util.getJsonStringSafe(
									csImgObj, "imageID", "");
							csimgClassi.imageName = Util.getJsonStringSafe(
									csImgObj, "imageName", "");
							csimgClassi.imageURL = Util.getJsonStringSafe(
									csImgObj, "imageURL", "");
							csimgClassi.imageDesc = Util.getJsonStringSafe(
									csImgObj, "imageDesc", "");
							ImageClassifiedsList.add(csimgClassi);
						}
					}
				}
				ClassifiedDetailsList = Util.getJsonArraySafe(json,
						"related", null);
				if (ClassifiedDetailsList != null) {
					for (int index = 0; index < ClassifiedDetailsList.length(); index++) {
						JSONObject csJObj = Util.getJSONObjectSafe(
								ClassifiedDetailsList, index, null);
						if (csJObj != null) {
							ClassifiedDetails classified = new ClassifiedDetails();
							classified.entryID = Util.getJsonStringSafe(csJObj,
									"postID", "");
							classified.details = Util.getJsonStringSafe(csJObj,
									"details", "");
							classified.entryImgURL = Util.getJsonStringSafe(
									csJObj, "postImgURL", "");
							ClassifiedsList.add(classified);
						}
					}
				}
				// Added after the images and related posts are read, so the three lists grow
				// together within one parse.
				WHoleClassifiedsList.add(csField);
			}
			return bReturnValue;
		}
	}
}
