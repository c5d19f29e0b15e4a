/*
 * Ensures the app has an installation id. If one is already stored, startLoadingModel marks the
 * app as installed and returns true without any network call. Otherwise it sends a new-install
 * request built from the e-mail and city id. When the reply carries an id, it saves that id to
 * shared preferences.
 */
package in.lormeren.android.clickin.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import in.lormeren.android.clickin.exception.NoInstOrSesFoundException;
import in.lormeren.android.clickin.fetch.AbstractResponse;
import in.lormeren.android.clickin.fetch.NewInstallRequest;
import in.lormeren.android.clickin.utils.HttpTransport;
import in.lormeren.android.clickin.utils.SharedPrefUtils;
import in.lormeren.android.clickin.utils.Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRequestModel extends Model{

	String emailid = null;
	int iCityId = 0;
	private boolean mAppInstalled = false;
	
	public NewRequestModel(Context ctx, Handler handler, String mail, int cityid) {
		super(ctx, handler);
		this.emailid = mail;
		this.iCityId = cityid;
	}
	
	/**
	 * True only when an id was already stored at the time startLoadingModel ran, not after a fresh
	 * registration.
	 */
	public boolean isAppInstalled() {
		return mAppInstalled;
	}
	
	@Override
	public boolean startLoadingModel() {

		boolean result = false;
		String installation = SharedPrefUtils.getInstallationId(mContext);
		if (!TextUtils.isEmpty(installation)) {
			mAppInstalled = true;
			result = true;
		} else {
			NewInstallRequest nir = new NewInstallRequest(mContext, null, emailid, iCityId);
			// A request that cannot be built returns false without contacting the server.
			try {
				nir.createRequest();
			} catch (NoInstOrSesFoundException e) {
				return result;
			} catch (JSONException e) {
				return result;
			}

			
			HttpTransport.HttpTransportResponse htr = nir.execute();
			htr.print(getTag());

			// No result JSON counts as failure.
			if (null == htr.mResultJson) {
				Bundle bun = new Bundle();
				if (null != htr.mExceptionIfAny) {
					bun.putString("result", htr.mExceptionIfAny);
				}
				bun.putString("reason", htr.mReason);
				bun.putString("statusline", htr.mStatusLine);
				bun.putInt("statuscode", htr.mStatusCode);
				result = false;
			} else {
				NewInstallResponse response = new NewInstallResponse();
				result = response.parse(htr);
			}
		}
		
		return result;
	}

	public class NewInstallResponse extends AbstractResponse {
		
		@Override
		public boolean parse(HttpTransport.HttpTransportResponse htr) {
			boolean result = false;
			if (null != htr && null != htr.mResultJson) {
				result = parse(htr.mResultJson);
			}

			return result;
		}

		@Override
		public boolean parse(JSONObject json) {
			boolean result = false;
			// A missing status defaults to FALSE here, so only an explicit TRUE with a non-empty
			// installationID succeeds; the id is stored under the installid key.
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");

			if ("TRUE".equalsIgnoreCase(mStatus)) {
				String installationID = Util.getJsonStringSafe(json, "installationID", null);
				HashMap<String, String> map = new HashMap<String, String>();
				if (!TextUtils.isEmpty(installationID)) {
					map.put("installid", installationID);
					SharedPrefUtils.setBulk(mContext, map);
					result = true;
				}
			}

			return result;
		}
	}
}
