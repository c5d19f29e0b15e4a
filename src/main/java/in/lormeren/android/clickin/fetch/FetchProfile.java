/*
 * Fetches the signed-in user's profile. startLoadingModel sends a fetchProfile request with the
 * installation id from shared preferences. On a reply with status TRUE, the inner parser reads the
 * name, email, phone, user type and phone verification flag into a new PrifileData and appends it
 * to csProfiledata. Any request-building error, missing reply body or non-TRUE status makes the
 * load return false and adds nothing.
 */
package in.lormeren.android.clickin.fetch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import in.lormeren.android.clickin.exception.NoInstOrSesFoundException;
import in.lormeren.android.clickin.model.Model;
import in.lormeren.android.clickin.utils.HttpTransport;
import in.lormeren.android.clickin.utils.SharedPrefUtils;
import in.lormeren.android.clickin.utils.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchProfile extends Model {

	public static final String TAG = "FetchProfileModel";
	
	StringBuilder strFetchpro;
	
	/**
	 * City entry type for a profile's csCitylist; the parser shown here does not fill that list.
	 */
	public class CityDetails {
		String strCityName;
		public int iCityId;
		public boolean bIsSelectedCity;
	}
	
	/**
	 * Profile fields read from the top level of the reply; a missing key leaves a null string,
	 * type 0 or false.
	 */
	public class PrifileData {
		public String strName;
		public String strEmailId;
		public String  strPhoneNumber;
		public boolean bIsphoneNumberVerifyStatus;
		public int iUserType;
		public ArrayList<CityDetails> csCitylist = new ArrayList<CityDetails>();
	}
	
	
	/**
	 * Appended to on each successful load and never cleared here, so after two loads the latest
	 * profile is at index 1.
	 */
	public ArrayList<PrifileData> csProfiledata = new ArrayList<PrifileData>();
	
	public class FetchProfileRequest extends AbstractRequest {

		public FetchProfileRequest(Context ctx, String installationid) {
			super(ctx, installationid);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			if(TextUtils.isEmpty(mInstallationId)){
				throw new NoInstOrSesFoundException("Installation id cannot be empty");
			}
			mRequestJson = new JSONObject();

			mRequestJson.put("action", "fetchProfile");
			mRequestJson.put("installationID", mInstallationId);
		}
		
		
	}
	
	public class FetchProfileResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			// A missing status defaults to FALSE, so a reply without it counts as failure.
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(FetchProfile.this.getTag(), "mStatus = " + mStatus);
			if ("TRUE".equalsIgnoreCase(mStatus)) {
				PrifileData csProfile = new PrifileData();
				csProfile.strEmailId = Util.getJsonStringSafe(json, "emailID", null);
				csProfile.strPhoneNumber = Util.getJsonStringSafe(json, "phoneNumber", null);
				Log.v("", "Email and PhoneNum read");
				csProfile.strName = Util.getJsonStringSafe(json, "name", null);
				csProfile.iUserType = Util.getJsonIntSafe(json, "userType", 0);
				csProfile.bIsphoneNumberVerifyStatus = Util.getJsonBooleanSafe(json, "phoneNumberVerifyStatus", false);
				csProfiledata.add(csProfile);
				return true;
			} else {
				return false;
			}
		}
		
	}

	public FetchProfile(Context ctx, Handler handler) {
		super(ctx, handler);
	}

	@Override
	public boolean startLoadingModel() {
		
		// An empty installation id makes createRequest throw, and the load returns false before
		// any request is sent.
		FetchProfileRequest spr = new FetchProfileRequest(mContext, SharedPrefUtils.getInstallationId(mContext));
		
		try {
			spr.createRequest();
		} catch (NoInstOrSesFoundException e) {
			Util.printStackTrace(e);
			return false;
		} catch (JSONException e) {
			Util.printStackTrace(e);
			return false;
		}

		boolean bSuccess = false;
		
		HttpTransport.HttpTransportResponse htr = spr.execute();

		htr.print(getTag());
		
		// With no JSON body, the transport details go into a local bundle and the result stays
		// false.
		if(htr.mResultJson == null) {
			Bundle bun = new Bundle();
			if(htr.mExceptionIfAny != null) {
				bun.putString("result", htr.mExceptionIfAny);
			}
			bun.putString("reason", htr.mReason);
			bun.putString("statusline", htr.mStatusLine);
			bun.putInt("statuscode", htr.mStatusCode);
		} else {
			FetchProfileResponse fetchProf = new FetchProfileResponse();
			// The result is true only when the parser saw status TRUE and added a profile.
			if(fetchProf.parse(htr)) {
				Util.logd(getTag(), "FETCH PROFILE SUCCESSFUL");
				bSuccess = true;
			} else {
				Util.logd(getTag(), "FETCH PROFILE FAILED");
			}
		}

		return bSuccess;
	}
	
}
