/*
 * Reads a JSON document from the app asset fetchmyresponses and turns it into a ResponseData that
 * holds a list of response entries. startLoadingModel joins the asset's lines into one JSONObject
 * and gives it to a new FetchMyClassifiedResponseToResponse. That parser builds a separate
 * ResponseData and stores it in the outer csResponseData field only when status is TRUE.
 * FetchMyClassifiedResponseRequest separately builds a fetchMyClassifiedResponses request body
 * from an installation id.
 */
package in.lormeren.android.clickin.fetch;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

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

/**
 * Model whose load reads a bundled asset named fetchmyresponses, not the network; a successful
 * parse keeps its result in csResponseData.
 */
public class FetchMyClassifiedResponse extends Model {
	public static final String	TAG			= "FetchMyResponse";
	StringBuilder				strFetchpro	= null;
	public ResponseData			csResponseData;

	public FetchMyClassifiedResponse(Context context, Handler handler) {
		super(context, handler);
	}

	public class FetchMyClassifiedResponseRequest extends AbstractRequest {
		public FetchMyClassifiedResponseRequest(Context context, String installationId) {
			super(context, installationId);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException, JSONException {
			// TextUtils.isEmpty is true for both null and "", and the throw comes before
			// mRequestJson is replaced, so a rejected call leaves any earlier request body
			// unchanged.
			if (TextUtils.isEmpty(mInstallationId)) { throw new NoInstOrSesFoundException("Installation id cannot be empty"); }

			mRequestJson = new JSONObject();
			mRequestJson.put("action", "fetchMyClassifiedResponses");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("entryID", mInstallationId);
		}
	}

	public class FetchMyClassifiedResponseToResponse extends AbstractResponse {
		@Override
		public boolean parse(JSONObject json) {
			boolean retval = false;

			// get the mstatus
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(FetchMyClassifiedResponse.this.getTag(), "mStatus = " + mStatus);

			// The match ignores case, so "true" and "True" both pass. Any other value returns
			// false and leaves csResponseData pointing at the previous result.
			if ("TRUE".equalsIgnoreCase(mStatus)) {

				// Results go into this fresh ResponseData, which replaces csResponseData once parsed.
				ResponseData csData = new ResponseData();
				csData.strDetails = Util.getJsonStringSafe(json, "details", null);

				JSONArray JsonArrResponses = Util.getJsonArraySafe(json, "responses", null);
				if (null != JsonArrResponses) {
					for (int i = 0; i < JsonArrResponses.length(); i++) {
						ClassifiedResponseDetails csDetail = new ClassifiedResponseDetails();
						// Each index adds exactly one entry to the list, even when this lookup
						// yields null and the reads below fall back to their given defaults.
						JSONObject JsonObj = Util.getJSONObjectSafe(JsonArrResponses, i, null);

						csDetail.iresponseID = Util.getJsonIntSafe(JsonObj, "responseID", 0);
						csDetail.strResponseUser = Util.getJsonStringSafe(JsonObj, "responseUser", null);
						// optLong reads into a long, so a value such as 9876543210 keeps all its
						// digits. This read bypasses Util, which is why the null JsonObj check is
						// written out here.
						csDetail.iresponseNumber = JsonObj == null ? 0 : JsonObj.optLong("responseNumber", 0);
						csDetail.strResponseEmail = Util.getJsonStringSafe(JsonObj, "responseEmail", null);
						csDetail.strResponseDescription = Util.getJsonStringSafe(JsonObj, "responseDescription", null);
						csDetail.strExtraInfo = Util.getJsonStringSafe(JsonObj, "extraInfo", null);
						csData.csResponselist.add(csDetail);
					}
				}
				// timestamp is an int field, so it cannot hold values above 2147483647.
				csData.timestamp = Util.getJsonIntSafe(json, "timestamp", 0);
				// csResponseData is swapped in only after the list and timestamp are filled, so
				// until this point it still refers to the previous result.
				csResponseData = csData;
				retval = true;

			}
			return retval;
		}

	}

	@Override
	public boolean startLoadingModel() {

		boolean bValue = false;
		JSONObject json = null;
		// try-with-resources closes the asset stream on every path, including after a read or JSON
		// error.
		try (InputStream is = mContext.getAssets().open("fetchmyresponses")) {

			// Any read or JSON error leaves json null, and parse is still called with it; the
			// status lookup then falls back to FALSE.
			if (null != is) {
				// No charset is given, so the platform default is used, which is UTF-8 on Android.
				BufferedReader in2 = new BufferedReader(new InputStreamReader(is));
				StringBuilder sb = new StringBuilder();
				String str;
				// readLine strips line terminators and the lines are joined with nothing between
				// them. For example, the lines {"a": and 1} become {"a":1}.
				while ((str = in2.readLine()) != null) {
					sb.append(str);
				}
				json = new JSONObject(sb.toString());
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		{
			FetchMyClassifiedResponseToResponse response = new FetchMyClassifiedResponseToResponse();

			// The parsed data reaches callers only through csResponseData. The returned boolean
			// just reports whether status was TRUE.
			if (response.parse(json)) {
				Util.logd(getTag(), "FETCH PROFILE SUCCESSFUL");
				bValue = true;
			} else {
				Util.logd(getTag(), "FETCH PROFILE FAILED");
			}
		}
		return bValue;
	}

	/**
	 * One element of the responses array. The ints default to 0 and the strings to null, as passed
	 * to the reads in parse.
	 */
	public class ClassifiedResponseDetails {
		public int		iresponseID;
		public String	strResponseUser;
		public long		iresponseNumber;
		public String	strResponseEmail;
		public String	strResponseDescription;
		public String	strExtraInfo;
	}

	/**
	 * csResponselist starts empty, so a TRUE status with no responses array gives an empty list
	 * rather than null.
	 */
	public class ResponseData {
		public ArrayList<ClassifiedResponseDetails>	csResponselist	= new ArrayList<ClassifiedResponseDetails>();
		public String								strDetails;
		public int									timestamp;
	}
}
