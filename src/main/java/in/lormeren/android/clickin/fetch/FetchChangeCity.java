package in.lormeren.android.clickin.fetch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import in.lormeren.android.clickin.exception.NoInstOrSesFoundException;
import in.lormeren.android.clickin.model.Model;
import in.lormeren.android.clickin.utils.HttpTransport;
import in.lormeren.android.clickin.utils.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a model which makes a request to change the user's city
 * and parses the status of the response.
 *
 */
public class FetchChangeCity extends Model  {
	int iCityId;
	/**
	 * Never read or assigned here.
	 */
	ArrayList<String> channelOrder = null;

	public FetchChangeCity(Context ctx, Handler handler) {
		super(ctx, handler);
	}

	public void setParamsInProfile(int cityid) {
		iCityId = cityid;
	}

	/* 
	 * Model starts with this method by creating a FetchChangeCityRequest class
	 * and sending the request. After getting the response, parse the response
	 * by creating FetchChangeCityResponse class
	 *
	 * Returns a boolean value
	 * True - if the response is success
	 * False - if the response got any errors
	 */
	@Override
	public boolean startLoadingModel() {
		boolean b = false;
		// Both ids are null, so the installation id stored in shared preferences is used.
		FetchChangeCityRequest spr = new FetchChangeCityRequest(mContext, null, null);
		try {
			spr.createRequest();
		} catch (NoInstOrSesFoundException e) {
			Util.printStackTrace(e);
			return false;
		} catch (JSONException e) {
			Util.printStackTrace(e);
			return false;
		}
		HttpTransport.HttpTransportResponse htr = spr.execute();
		htr.print(getTag());

		// Without a result JSON the method returns false; the bundle of error details is dropped.
		if(htr.mResultJson==null) {
			Bundle bun = new Bundle();
			if(htr.mExceptionIfAny!=null) {
				bun.putString("result", htr.mExceptionIfAny);
			}
			bun.putString("reason", htr.mReason);
			bun.putString("statusline", htr.mStatusLine);
			bun.putInt("statuscode", htr.mStatusCode);
		} else {
			FetchChangeCityResponse response = new FetchChangeCityResponse();
			b = response.parse(htr);
		}
		return b;
	}

	/**
	 * This class creates a JSON Object request with the installation id
	 * and the city id to be sent in a request.
	 * 
	 *
	 */
	public class FetchChangeCityRequest extends AbstractRequest {

		/**
		 * The session id argument is ignored; only the installation id is passed on.
		 */
		public FetchChangeCityRequest(Context ctx, String sessionid, String installationid) {
			super(ctx, installationid);
		}
		
		
		/*
		 * builds the change city request
		 */
		@Override
		public void createRequest() throws NoInstOrSesFoundException, JSONException {
			if(TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException("Installation id cannot be empty");
			}
			mRequestJson = new JSONObject();
			mRequestJson.put("action", "changeCity");
			mRequestJson.put("installationID", mInstallationId);

			// The city id is sent as a number; an unset value sends 0.
			mRequestJson.put("cityID", iCityId);
		}
	}

	/**
	 * This class gets the status of the response.
	 * This status tells us whether the response
	 * is success or got any errors
	 * 
	 *
	 */
	public class FetchChangeCityResponse extends AbstractResponse {
		
		/* 
		 * Gets the status of the response from response JSON Object.
		 * If status is true then the method returns as true
		 * If status is false then the method returns as false
		 */

		@Override
		public boolean parse(JSONObject json) {
			// A missing status counts as "FALSE"; "true" in any letter case counts as success.
			mStatus = Util.getJsonStringSafe(json, STATUS, "FALSE");
			Util.logd(getTag(), "mStatus = "+mStatus);
			return "TRUE".equalsIgnoreCase(mStatus);
		}
	}
}
