/*
 * Static helpers shared across the app: JSON getters that fall back to a default instead of
 * throwing, JSON-to-bytes conversion for database blobs, logging gated by the static flags, and
 * private-file read and write. The display and location helpers store their results in static
 * fields and also save them through SharedPrefUtils. detectDeviceType reads those saved sizes, so
 * setDisplayAttributes has to run before it. Each width, height, latitude, longitude and accuracy
 * getter redoes its lookup before returning the static field.
 */
package in.lormeren.android.clickin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	public static final String AD_UNIT_ID = "/0000000/ad-unit-placeholder";
	public String csTitle1, csImgUrl1, csWebUrl1;
	public static final String TAG = Util.class.getSimpleName();
	public static  boolean cstwittershare=false;
	/**
	 * These flags are mutable and static, so switching one off silences logv, logd or
	 * printStackTrace for every caller in the process.
	 */
	public static boolean VERBOSE = true, DEBUG = true, DUMP_EXCEPTIONS = true;
	public static void printStackTrace(Exception e) {
		if (DUMP_EXCEPTIONS)
			e.printStackTrace();
	}

	public static void logv(String tag, String log) {
		if (VERBOSE) {
			Log.v(tag, log);
		}
	}

	 
	public static void logd(String tag, String log) {
		if (DEBUG) {
			Log.d(tag, log);
		}
	}

	/**
	 * The default is returned in two cases: when json is null, and when getInt throws because the
	 * key is missing or its value is not an int. In the second case the exception is logged first.
	 * The other Safe getters below work the same way.
	 */
	public static int getJsonIntSafe(JSONObject json, String key, int def) {
		if (json != null) {
			try {
				return json.getInt(key);
			} catch (JSONException e) {
				printStackTrace(e);
			}
		}
		return def;
	}

	public static String getJsonStringSafe(JSONObject json, String key,
			String def) {
		if (json != null) {
			try {
				return json.getString(key);
			} catch (JSONException e) {
				printStackTrace(e);
			}
		}
		return def;
	}
	public static Boolean getJsonBooleanSafe(JSONObject json, String key,
			Boolean def) {
		if (json != null) {
			try {
				return json.getBoolean(key);
			} catch (JSONException e) {
				printStackTrace(e);
			}
		}
		return def;
	}
	
	public static JSONArray getJsonArraySafe(JSONObject json, String key,
			JSONArray def) {
		if (json != null) {
			try {
				return json.getJSONArray(key);
			} catch (JSONException e) {
				printStackTrace(e);
			}
		}
		return def;
	}
	/**
	 * A null array gives a zero-length array rather than null. Otherwise the array's JSON text is
	 * encoded with the platform default charset.
	 */
	public static byte[] convertingJsonArrayToBLOB(JSONArray jsonArray)
	{
		byte[] ByteArray;
		if (jsonArray == null) 
			{
			ByteArray = new byte[0];
			} 
		else 
			{
			ByteArray = jsonArray.toString().getBytes();
			}
		return ByteArray;
	}
	public static SQLiteDatabase OpeningDb(Context ctx)
	{
		SQLiteDatabase csSql = null;
		try {
			// The flag value is passed straight to openOrCreateDatabase. An SQLiteException is
			// logged and null is returned, so callers must check for null.
			csSql = ctx.openOrCreateDatabase("Click.in",
		               SQLiteDatabase.CREATE_IF_NECESSARY, null);
	          } catch (SQLiteException ex) {
			printStackTrace(ex);
	}
	          return csSql;
	}
	 
	public static byte[] convertingJSONObjectToBLOB(JSONObject jsonObject)
	{
		byte[] ByteArray;
		if (jsonObject == null) 
			{
			ByteArray = new byte[0];
			} 
		else 
			{
			ByteArray = jsonObject.toString().getBytes();
			}
		return ByteArray;
	}
	
	public static JSONObject getJSONObjectSafe(JSONArray json, int index,
			JSONObject def) {
		if (json != null) {
			try {
				return json.getJSONObject(index);
			} catch (JSONException e) {
				printStackTrace(e);
			}
		}
		return def;
	}
	/**
	 * Returns true without launching anything when the title is empty. Title and desc are joined
	 * with no separator: "A" and "B" become "AB ....Via Clickin Android App". A null desc is
	 * appended as the text "null".
	 */
	public static boolean shareSocial(Context ctx, String titleOfArticle,
			String desc) {
		boolean isShared = true;
		if (!TextUtils.isEmpty(titleOfArticle)) {
			// Social Share
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, titleOfArticle + ""
					+ desc + " ....Via Clickin Android App");
			try {
				ctx.startActivity(Intent.createChooser(sharingIntent,
						"Sharing..."));
				// The result is false only when starting the chooser throws.
				isShared = true;
			} catch (Exception e) {
				printStackTrace(e); 
				isShared = false;
			}
		}
		return isShared;
	}

	public static JSONObject getJSONObjectSafe(JSONObject json, String key,
			JSONObject def) {
		if (json != null) {
			try {
				return json.getJSONObject(key);
			} catch (JSONException e) {
				printStackTrace(e);
			}
		}
		return def;
	}

	/**
	 * The JSON text is split so that no single Log.v call gets more than 2048 characters. A
	 * 5000-character object is logged as three pieces: 0 to 2048, 2048 to 4096 and 4096 to 5000.
	 */
	public static void logv(String tag, JSONObject json) {
		if (VERBOSE) {
			final int chunkSize = 2048;
			// Throws NullPointerException when json is null, unlike the null-tolerant
			// getters.
			final int limit = json.toString().length();
			String jsonText = json.toString();
			for (int i = 0; i < limit; i += chunkSize) {
				Log.v(tag, jsonText.substring(i, Math.min(limit, i + chunkSize)));
			}
		}
	}

	/**
	 * A network counts only if it is both available and connected. A null active network gives
	 * false. Any exception while querying, such as a missing network-state permission, is logged
	 * and also gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isAvailable = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected()) {
				isAvailable = true;
			}
		} catch (Exception e) {
			printStackTrace(e);
		}
		return isAvailable;
	}

	
	public final static String PROFILES_FILE = "profile.cfg";
	public final static boolean READ_OBJECTS_FROM_FILE = true;

	public static int ERROR = -1;
	public static int ZERO_VALUE = 0;
	public static String DEVICE_TYPE;
	/**
	 * Both sizes stay at ERROR (-1) until setDisplayAttributes runs.
	 */
	public static int deviceWidth = ERROR;
	public static int deviceHeight = ERROR;
	private static Double deviceLatitude, deviceLongitude;
	private static Float accuracy = ZERO_VALUE + 0.0f;

	/**
	 * The context must be an Activity, because of the cast below; any other Context throws
	 * ClassCastException.
	 */
	public static void setDisplayAttributes(Context context) {

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		deviceWidth = dm.widthPixels;
		deviceHeight = dm.heightPixels;
		Log.v("", "Device width and Height : " + deviceWidth + ","
				+ deviceHeight);
		Log.v("", "Density : " + dm.density);
		SharedPrefUtils.setWidth(deviceWidth);
		SharedPrefUtils.setHeight(deviceHeight);

	}

	public static int getDeviceWidth(Context context) {
		setDisplayAttributes(context);
		return deviceWidth;
	}

	public static int getDeviceHeight(Context context) {
		setDisplayAttributes(context);
		return deviceHeight;
	}

	/**
	 * Uses the sizes saved by setDisplayAttributes. Examples: 1200x1920 is "xtablet"; 720x600 is
	 * "tablet"; 800x1280 is "mobile", because its height passes 1024 while its width does not.
	 */
	public static String detectDeviceType(Context context) {
		int width = SharedPrefUtils.getWidth();
		int height = SharedPrefUtils.getHeight();
		String deviceType;

		if ((width >= 1024) && (height >= 1024)) {
			deviceType = "xtablet";
		} else if ((width >= 480 && width < 1024)
				&& (height >= 500 && height < 1024)) {
			deviceType = "tablet";
		} else {
			deviceType = "mobile";
		}
		return deviceType;
	}

	public static void setLocationAttributes(Context context) {
		final LocationManager locManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setSpeedRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_HIGH);

		// Only enabled providers are listed. The loop takes the first one, in list order, that has
		// a last-known fix, and stops there.
		List<String> providers = locManager.getProviders(true);

		for (int i = ZERO_VALUE; i < providers.size(); i++) {
			// A missing location permission makes this throw SecurityException. Nothing here
			// catches it.
			Location location = locManager
					.getLastKnownLocation(providers.get(i));
			if (location != null) {
				deviceLatitude = location.getLatitude();
				deviceLongitude = location.getLongitude();
				accuracy = location.getAccuracy();
				break;
			}
		}

		// The fields are static and never reset. So these fallback values apply only until some
		// call finds a real fix; after that, a call with no fix keeps the previous coordinates.
		if (deviceLongitude == null) {
			deviceLongitude = 77.65831;
		}

		if (deviceLatitude == null) {
			deviceLatitude = 12.979256;
		}

		
		if(deviceLongitude != null && deviceLatitude != null){
		// The coordinates are narrowed from double to float when saved, so they lose precision.
		SharedPrefUtils.setLatitude(context, deviceLatitude.floatValue());
		SharedPrefUtils.setLongitude(context, deviceLongitude.floatValue());
		}
	}

	public static Float getAccuracy(Context context) {
		setLocationAttributes(context);
		return accuracy;
	}

	public static Double getDeviceLatitude(Context context) {
		setLocationAttributes(context);
		return deviceLatitude;
	}

	public static Double getDeviceLongitude(Context context) {
		setLocationAttributes(context);
		return deviceLongitude;
	}

	public static void print(Object obj) {
		print(TAG, obj);
	}

	/**
	 * Logs a description of obj's own declared fields only, not inherited ones. Throws
	 * NullPointerException when obj is null.
	 */
	public static void print(String tag, Object obj) {
		StringBuilder result = new StringBuilder();
		Class<?> cls = obj.getClass();
		Field[] fields = cls.getDeclaredFields();
		result.append(obj.getClass().getSimpleName() + ">>>>>");
		for (Field field : fields) {
			result.append("  ");
			try {
				// Names and values of static fields are included too. A private field makes
				// field.get throw IllegalAccessException, which leaves an entry of the form
				// "name:" with no value.
				result.append(field.getName());
				result.append(":");
				// requires access to private field:
				result.append(field.get(obj));
			} catch (IllegalAccessException ex) {
				printStackTrace(ex);
			}
		}

		logd(tag, result.toString());
		
	}
	
	
	public static boolean writeToApplicationFiles(Context ctx, String fileName,
			String contentToWrite) {
		boolean ret = false;
		FileOutputStream fOut = null;
		OutputStreamWriter osw = null;
		try {
			// The old file is deleted first, so a write that fails partway leaves a truncated file
			// or none. The method returns true only once flush has succeeded.
			ctx.deleteFile(fileName); // Start Fresh with current file
			fOut = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);

			osw = new OutputStreamWriter(fOut);

			// ---write the string to the file---
			osw.write(contentToWrite);
			osw.flush();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (osw != null) {
					osw.close();
				}
				if (fOut != null) {
					fOut.close();
				}
			} catch (IOException e) {
				printStackTrace(e);
			}
		}
		return ret;
	}

	/**
	 * readLine drops line terminators, so the lines are joined without newlines: a file holding
	 * "a\nb" is returned as "ab". A missing or unreadable file gives an empty string, and a
	 * failure partway through returns whatever was read before it.
	 */
	public static String readFromApplicationFiles(Context ctx, String fileName) {
		FileInputStream fIn = null;
		BufferedReader br = null;

		StringBuilder sb = new StringBuilder();
		try {

			fIn = ctx.openFileInput(fileName);
			br = new BufferedReader(new InputStreamReader(fIn));
			String line;

			// ---read the string from the file---
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

		} catch (Exception e) {
			printStackTrace(e);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				fIn.close();
				br.close();
			} catch (Exception e) {
				printStackTrace(e);
			}
		}

		return sb.toString();

	}
	
	/**
	 * Only the array reference is final. Any caller can still replace its elements.
	 */
	public static final String[] LANGUAGES = { "English", "Hindi", "Kannada",
			"Telugu", "Malayalam", "Tamil", "Gujarati" };

}
