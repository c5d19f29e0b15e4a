package in.lormeren.android.clickin.fetch;

import android.content.Context;

import in.lormeren.android.clickin.exception.NoInstOrSesFoundException;
import in.lormeren.android.clickin.utils.SharedPrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * PURPOSE:
 * The NewInstallRequest extends from AbstractRequest and specifies the parameters 
 * to be sent to the server to register the app on server side.
 * 
 */
public class NewInstallRequest extends AbstractRequest {
	/**
	 * A null email is left out of the request, because org.json removes a key whose value is null.
	 */
	String EmailId=null;
	int CityId=0;
	public NewInstallRequest(Context ctx,String installationid,String emailid,int cityid) {
		super(ctx, installationid);
		EmailId=emailid;
		CityId=cityid;
	}
	 //Creates the install request with screen size, os type, location, email id and city.
	@Override
	public void createRequest() throws NoInstOrSesFoundException, JSONException {
		mRequestJson = new JSONObject();
		mRequestJson.put("action", "NewInstall");
		// Screen size and coordinates come from stored preferences, so they need to be saved
		// before this request is built.
		mRequestJson.put("screenRes",
				new JSONObject().put("width",
						SharedPrefUtils.getWidth()).put(
						"height",
						SharedPrefUtils.getHeight()));
		// The OS type is always sent as 1.
		mRequestJson.put("osType", 1);
		mRequestJson.put("coordinates", new JSONObject().put(
				"lat", SharedPrefUtils.getLatitude(mContext)).put(
				"lng", SharedPrefUtils.getLongitude(mContext)));
		mRequestJson.put("emailID",EmailId);
		// Sent as 0 when the caller passes no city.
		mRequestJson.put("cityID", CityId);
	}
}
