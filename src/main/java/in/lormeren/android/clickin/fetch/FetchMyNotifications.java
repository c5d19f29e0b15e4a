/*
 * Reads a JSON document from the app asset fetchmynotifications and keeps its notification entries
 * in csResponselist. startLoadingModel joins the asset's lines into one JSONObject and passes it
 * to FetchMyNotificationsResponse.parse. That parser writes straight into the outer fields, but
 * only when status is TRUE: the list, iunreadCount and timestamp. FetchMyNotificationsRequest
 * separately builds a fetchMyNotifications request body from an installation id.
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
 * Notifications model loaded from the bundled asset fetchmynotifications; parsed entries
 * replace the earlier ones in csResponselist.
 */
public class FetchMyNotifications extends Model {
	public static final String	TAG			= "FetchMyNotifications";
	StringBuilder				strFetchpro	= null;
	String						strAction;
	/**
	 * timestamp and iunreadCount are overwritten only by a TRUE parse and otherwise keep their
	 * previous values.
	 */
	int							timestamp;
	int							iunreadCount;

	/**
	 * parse clears and refills this same list object in place, so any code holding this reference
	 * sees the new entries.
	 */
	public ArrayList<NotificationDetails>	csResponselist	= new ArrayList<NotificationDetails>();

	public FetchMyNotifications(Context context, Handler handler) {
		super(context, handler);
	}

	public class FetchMyNotificationsRequest extends AbstractRequest {
		public FetchMyNotificationsRequest(Context context, String installationId) {
			super(context, installationId);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException, JSONException {
			// Both null and "" count as empty, and the throw happens before mRequestJson is
			// rebuilt.
			if (TextUtils.isEmpty(mInstallationId)) { throw new NoInstOrSesFoundException("Installation id cannot be empty"); }

			mRequestJson = new JSONObject();
			mRequestJson.put("action", "fetchMyNotifications");
			mRequestJson.put("installationID", mInstallationId);

		}

	}

	public class FetchMyNotificationsResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			boolean retval = false;

			// get the mstatus
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(FetchMyNotifications.this.getTag(), "mStatus = " + mStatus);

			// The comparison ignores case, so "true" also counts as success.
			if ("TRUE".equalsIgnoreCase(mStatus)) {

				// Earlier notifications are cleared only on a TRUE status, so a failed load keeps
				// them.
				csResponselist.clear();
				JSONArray JsonArrNotifications = Util.getJsonArraySafe(json, "notifications", null);
				if (null != JsonArrNotifications) {
					for (int i = 0; i < JsonArrNotifications.length(); i++) {
						NotificationDetails csDetail = new NotificationDetails();
						// Every index adds one entry, even when this lookup gives null and the
						// reads below use their defaults.
						JSONObject JsonObj = Util.getJSONObjectSafe(JsonArrNotifications, i, null);

						csDetail.inotificationType = Util.getJsonIntSafe(JsonObj, "notificationType", 0);
						csDetail.iEntryId = Util.getJsonIntSafe(JsonObj, "entryID", 0);
						csDetail.strentryTitle = Util.getJsonStringSafe(JsonObj, "entryTitle", null);
						csDetail.strextraInfo = Util.getJsonStringSafe(JsonObj, "extraInfo", null);
						csResponselist.add(csDetail);
					}
				}
				// Both counters come from the top-level object, not from the entries.
				iunreadCount = Util.getJsonIntSafe(json, "unreadCount", 0);
				timestamp = Util.getJsonIntSafe(json, "timestamp", 0);
				retval = true;

			}
			return retval;
		}

	}

	@Override
	public boolean startLoadingModel() {

		boolean bValue = false;
		JSONObject json = null;
		// try-with-resources closes the asset stream whether reading succeeds or throws.
		try (InputStream is = mContext.getAssets().open("fetchmynotifications")) {

			// On IOException or JSONException json stays null and parse runs on null, giving a
			// FALSE status and a false return.
			if (null != is) {
				BufferedReader in2 = new BufferedReader(new InputStreamReader(is));
				StringBuilder sb = new StringBuilder();
				String str;
				// Lines are joined without their line breaks, which JSON only needs as whitespace
				// between tokens.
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
			FetchMyNotificationsResponse response = new FetchMyNotificationsResponse();

			// On success the new data is only visible through csResponselist, iunreadCount and
			// timestamp.
			if (response.parse(json)) {
				Util.logd(getTag(), "FETCH PostAdsAndSavedAds SUCCESSFUL");
				bValue = true;
			} else {
				Util.logd(getTag(), "FETCH PostAdsAndSavedAds FAILED");
			}
		}
		return bValue;
	}

	public void setAction(String val) {
		strAction = val;
	}

	/**
	 * One element of the notifications array. The int fields default to 0 and the strings to null,
	 * as passed to the reads.
	 */
	public class NotificationDetails {
		public int		iEntryId;
		public String	strentryTitle;
		public String	strextraInfo;
		public int		inotificationType;

	}
}
