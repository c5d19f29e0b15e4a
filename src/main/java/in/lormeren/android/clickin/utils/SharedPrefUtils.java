/*
 * Reads and writes app and user settings as single keys in the application's default
 * SharedPreferences, so each call stands alone and needs only a Context. The settings include
 * session and install ids, city, login state, coordinates, display type, font size, language,
 * email, social login data, category id and push id. Most setters save with apply and fall back to
 * commit when apply is missing. setInstallId, setSessionId and setBulk commit synchronously.
 * Getters return fixed defaults for keys never written. Screen width and height live only in
 * static fields and reset whenever the process restarts.
 */
package in.lormeren.android.clickin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.HashMap;

/**
 * Suppresses the lint warning for Editor.apply, which older platforms lack; each apply call is
 * guarded by a NoSuchMethodError fallback instead.
 */
@SuppressLint("NewApi")
public class SharedPrefUtils {

    /**
     * These key names are what the stored data is saved under, so changing one leaves values saved
     * under the old name unreadable by these getters.
     */
    public static final String KEY_SESSION = "sessionid";
    public static final String KEY_INSTALL = "installid";
    public static final String KEY_CITYID = "cityid";
    public static final String KEY_CITYNAME = "cityname";
    public static final String KEY_LOGIN_STATUS = "loginstatus";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_FIRST_TIME = "firsttime";
    public static final String KEY_DISPLAYTYPE = "displayType";
    public static final String KEY_SERVER_LATVERSION = "latestVer";
    public static final String KEY_SOCIAL_LOGOUT = "socialLogout";
    public static final String KEY_SOCIAL_TYPE = "socialType";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_FONTSIZE = "fontSize";
    public static final String KEY_LANGUAGE = "languageSel";
    /**
     * Private, so the push id is read and written only through setPushID and getPushID.
     */
    private static final String KEY_PUSH_ID = "pushID";




    /**
     * Static defaults used until setWidth and setHeight are called; they are shared process-wide
     * and never saved to preferences.
     */
    private static int mWidth = 360;
    private static int mHeight = 567;

    public static int getWidth() {
        return mWidth;
    }

    public static void setWidth(int mWidth) {
        SharedPrefUtils.mWidth = mWidth;
    }

    public static int getHeight() {
        return mHeight;
    }

    public static void setHeight(int mHeight) {
        SharedPrefUtils.mHeight = mHeight;
    }

    public static void setInstallId(Context ctx, String installid) {
        // commit writes to storage synchronously, unlike the apply used by most setters here, so
        // the id is stored before this method returns.
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_INSTALL, installid);
        ed.commit();

    }

    public static void setSessionId(Context ctx, String session) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_SESSION, session);
        ed.commit();

    }

    public static String getSessionId(Context ctx) {
        // Returns "" when no session has been saved, so callers test for an empty string rather
        // than null.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(KEY_SESSION, "");
    }

    public static String getInstallationId(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(KEY_INSTALL, "");
    }

    public static void setDisplayType(Context ctx, String type) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_DISPLAYTYPE, type);
        // apply writes in the background; on platforms without it, NoSuchMethodError is caught and
        // commit writes synchronously instead, so the value is saved either way.
        try {
            ed.apply();
        } catch (NoSuchMethodError exc) {
            ed.commit();
            exc.printStackTrace();
        }

    }

    /**
     * Flips between "1" and "2". A stored "1", or no value because the default is "1", becomes
     * "2", and "2" or any other value becomes "1". The new value is saved through setDisplayType
     * and returned, so the first call on a fresh install returns "2".
     */
    public static String toggleDisplayType(Context ctx) {
        String newtype = "1";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String oldType = prefs.getString(KEY_DISPLAYTYPE, "1");
        if (oldType.equals("1")) {
            newtype = "2";
        } else {
            newtype = "1";
        }
        setDisplayType(ctx, newtype);
        return newtype;
    }

    public static String getDisplayType(Context ctx) {
        // Uses the same default "1" as toggleDisplayType, so both agree on the state before any
        // toggle.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(KEY_DISPLAYTYPE, "1");
    }

    public static void setLanguage(Context ctx, String lang) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_LANGUAGE, lang);
        try {
            ed.apply();
        } catch (NoSuchMethodError exc) {
            ed.commit();
            exc.printStackTrace();
        }

    }

    public static void setEmail(Context ctx, String email) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_EMAIL, email);
        try {
            ed.apply();
        } catch (NoSuchMethodError exc) {
            ed.commit();
            exc.printStackTrace();
        }

    }
    public static String getEmail(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(KEY_EMAIL, "");
    }

    public static void setSocialType(Context ctx, String socialtype) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_SOCIAL_TYPE, socialtype);
        try {
            ed.apply();
        } catch (NoSuchMethodError exc) {
            ed.commit();
            exc.printStackTrace();
        }

    }

    public static String getSocialType(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(KEY_SOCIAL_TYPE, "");
    }

    public static void setSocialLogout(Context ctx, String socialLogout) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_SOCIAL_LOGOUT, socialLogout);
        try {
            ed.apply();
        } catch (NoSuchMethodError exc) {
            ed.commit();
            exc.printStackTrace();
        }

    }
    public static String getSocialLogout(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(KEY_SOCIAL_LOGOUT, "");
    }

    public static void setCategoryIdPrefs(Context ctx, String strId) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_CATEGORY_ID, strId);
        try {
            ed.apply();
        } catch (NoSuchMethodError exc) {
            ed.commit();
            exc.printStackTrace();
        }

    }
    public static String getCategoryIdPrefs(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(KEY_CATEGORY_ID,"");
    }

    /**
     * Stored as an int, so it must be read with getInt; writing this key through setBulk would
     * store a string and make getCityId throw ClassCastException.
     */
    public static void setCityId(Context ctx, int cityId) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putInt(KEY_CITYID, cityId);
        try{
            ed.apply();
        }
        catch (NoSuchMethodError exc)
        {
            ed.commit();
            exc.printStackTrace();
        }
    }

    public static int getCityId(Context ctx) {
        // Returns 0 when no city has been saved.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(KEY_CITYID, 0);
    }

    public static void setCityName(Context ctx, String name) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_CITYNAME, name);
        try{
            ed.apply();
        }
        catch (NoSuchMethodError exc)
        {
            ed.commit();
            exc.printStackTrace();
        }

    }

    public static String getCityName(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(KEY_CITYNAME, "");
    }

    public static void setStatus(Context ctx, boolean bIsLoginStatus) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putBoolean(KEY_LOGIN_STATUS, bIsLoginStatus);
        try{
            ed.apply();
        }
        catch (NoSuchMethodError exc)
        {
            ed.commit();
            exc.printStackTrace();
        }
    }

    public static boolean getStatus(Context ctx) {
        // Returns false until setStatus(ctx, true) is called.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(KEY_LOGIN_STATUS, false);
    }

    public static void setLaunch(Context ctx, boolean bIsLaunched) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putBoolean(KEY_FIRST_TIME, bIsLaunched);
        try{
            ed.apply();
        }
        catch (NoSuchMethodError exc)
        {
            ed.commit();
            exc.printStackTrace();
        }
    }

    public static boolean getlaunch(Context ctx) {
        // Returns false until setLaunch has stored true, so a fresh install reads false.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(KEY_FIRST_TIME, false);
    }

    public static void setLongitude(Context ctx, float lng) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putFloat(KEY_LONGITUDE, lng);
        try{
            ed.apply();
        }
        catch (NoSuchMethodError exc)
        {
            ed.commit();
            exc.printStackTrace();
        }
    }

    public static float getLongitude(Context ctx) {
        // Returns a fixed fallback value until setLongitude has stored one; getLatitude below
        // works the same way.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(KEY_LONGITUDE, 77.6042f);
    }

    public static void setLatitude(Context ctx, float lat) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putFloat(KEY_LATITUDE, lat);
        try{
            ed.apply();
        }
        catch (NoSuchMethodError exc)
        {
            ed.commit();
            exc.printStackTrace();
        }
    }

    public static float getLatitude(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(KEY_LATITUDE, 12.996619f);
    }

    /**
     * Writes every entry as a string in a single commit. Keys are not checked against the
     * constants above. A key that a typed getter reads, such as cityid, loginstatus, latitude,
     * longitude or firsttime, would make that getter throw ClassCastException. An empty map
     * commits no changes, and a null map throws NullPointerException at keySet.
     */
    public static void setBulk(Context ctx, HashMap<String, String> map) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        for (String key : map.keySet()) {
            ed.putString(key, map.get(key));
        }
        ed.commit();
    }

    public static String getFontSize(Context ctx)
    {
        // Returns "1" when no font size has been saved.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(KEY_FONTSIZE, "1");
    }
    public static void setFontSize(Context ctx, String size)
    {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_FONTSIZE, size);
        try{
            ed.apply();
        }
        catch (NoSuchMethodError exc)
        {
            ed.commit();
            exc.printStackTrace();
        }

    }

    public static void setPushID(Context ctx, String strId) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_PUSH_ID, strId);
        // Logs the push id at verbose level before saving it.
        Log.v("SharedUtils        PushId ",strId);
        try{
            ed.apply();
        }
        catch (NoSuchMethodError exc)
        {
            ed.commit();
            exc.printStackTrace();
        }

    }
    public static String getPushID(Context ctx) {
        // Returns "" until setPushID has stored an id.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(KEY_PUSH_ID,"");
    }

}
