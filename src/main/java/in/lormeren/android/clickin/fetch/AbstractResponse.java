/*
 * Base class for response parsers: parse(HttpTransportResponse) passes the result JSON to the
 * subclass's parse, and returns false when the response or its JSON is null.
 */
package in.lormeren.android.clickin.fetch;

import in.lormeren.android.clickin.utils.HttpTransport;

import org.json.JSONObject;

public abstract class AbstractResponse {
	protected String mStatus = "FALSE";

	protected static final String STATUS = "status"; 

	public abstract boolean parse(JSONObject json);

	public boolean parse(HttpTransport.HttpTransportResponse htr) {
		if(htr!=null && htr.mResultJson!=null) {
			return parse(htr.mResultJson);
		}
		return false;
	}
}
