/*
 * Base class for JSON requests. The constructor uses the installation id it is given, or reads it
 * from shared preferences when that is null. A subclass's createRequest fills mRequestJson, and it
 * must run before execute, which sends that JSON through HttpTransport.
 */
package in.lormeren.android.clickin.fetch;

import android.content.Context;

import in.lormeren.android.clickin.exception.NoInstOrSesFoundException;
import in.lormeren.android.clickin.utils.HttpTransport;
import in.lormeren.android.clickin.utils.SharedPrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractRequest {
	protected Context mContext;
	protected String mSessionId;
	protected String mInstallationId;
	protected JSONObject mRequestJson;

	public AbstractRequest(Context ctx, String installationid) {
		this.mContext  = ctx;
		if(installationid == null) {
			mInstallationId = SharedPrefUtils.getInstallationId(mContext);
		} else {
			mInstallationId = installationid;
		}
	}

	public abstract void createRequest() throws NoInstOrSesFoundException, JSONException;

	public HttpTransport.HttpTransportResponse execute() {
		HttpTransport.HttpTransportResponse response = null;

		try {
			HttpTransport ht = new HttpTransport(mContext);
			ht.setRequestJson(mRequestJson);
			response = ht.execute2();
		} catch (OutOfMemoryError e) {
			response = null;
		}

		return response;
	}

}
