package in.lormeren.android.clickin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import in.lormeren.android.clickin.model.CitieListModel;
import in.lormeren.android.clickin.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * City cache in the app database: one row per city. Table names come from code constants
 * ("cities"), since SQL cannot bind them; values are bound.
 */
public class DataStorage {

	/**
	 * Every method opens its own handle with Util.OpeningDb and closes it in finally.
	 */
	Context context = null;
	CitieListModel csLaunchList = null;

	public DataStorage(Context ctx) {
		this.context = ctx;
	}

	/**
	 * Supplies the CitieListModel instance that retrivingCitynames needs to create CityName rows.
	 */
	public void setLaunchCityList(CitieListModel ins) {
		csLaunchList = ins;
	}

	public void creatingTable(String strTable) {
		SQLiteDatabase sql = null;
		try {
			sql = Util.OpeningDb(context);
			// "if not exists" lets this run on every start; selected is stored as 0 or 1.
			sql.execSQL("create table if not exists " + strTable
					+ "(cityID TEXT, cityName TEXT, selected INTEGER)");
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if (sql != null)
				sql.close();
		}
	}

	/**
	 * True only when the cities table has rows.
	 */
	public boolean checkinTable() {
		boolean bHasRows = false;
		SQLiteDatabase sql = null;
		try {
			sql = Util.OpeningDb(context);
			// The table name is fixed here; a missing table throws SQLiteException, which is
			// caught, and the result stays false.
			Cursor csCur = sql.rawQuery("select count(*) from cities", null);
			if (csCur.moveToFirst()) {
				bHasRows = csCur.getInt(0) > 0;
			}
			csCur.close();
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if (sql != null)
				sql.close();
		}
		return bHasRows;
	}

	/**
	 * Refills CitieListModel.CityNameList and CityNameListstr from the table, in insertion order
	 * and index-aligned.
	 */
	public void retrivingCitynames(String strTable) {
		SQLiteDatabase sql = null;
		try {
			sql = Util.OpeningDb(context);
			Cursor csCur = sql.rawQuery("select cityID, cityName, selected from " + strTable
					+ " order by rowid", null);
			// Cleared only after rawQuery succeeded, so a failing query leaves the old lists; an
			// empty table leaves them empty.
			CitieListModel.CityNameList.clear();
			CitieListModel.CityNameListstr.clear();
			while (csCur.moveToNext()) {
				// csLaunchList must be set through setLaunchCityList first, as the inner class
				// needs an outer instance.
				CitieListModel.CityName cscity = csLaunchList.new CityName();
				cscity.strcityID = csCur.getString(0);
				cscity.strcityName = csCur.getString(1);
				// Any nonzero value counts as selected.
				cscity.bselected = csCur.getInt(2) != 0;
				CitieListModel.CityNameList.add(cscity);
				CitieListModel.CityNameListstr.add(cscity.strcityName);
			}
			csCur.close();
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if (sql != null)
				sql.close();
		}
	}

	/**
	 * Deletes every row but keeps the table.
	 */
	public void TruncatingTable(String strTable) {
		SQLiteDatabase sql = null;
		try {
			sql = Util.OpeningDb(context);
			sql.execSQL("DELETE FROM " + strTable);
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if (sql != null)
				sql.close();
		}
	}

	/**
	 * One row per city object of the server's array; entries that are not objects are skipped,
	 * as CitieListModel's parser skips them.
	 */
	public void insertingCityNames(JSONArray csCities, String strTable) {
		SQLiteDatabase sql = null;
		try {
			sql = Util.OpeningDb(context);
			// No transaction is opened, so each insert commits alone; insert returns -1 on failure
			// instead of throwing, so later cities are still written.
			for (int index = 0; index < csCities.length(); index++) {
				JSONObject j_city = Util.getJSONObjectSafe(csCities, index, null);
				if (j_city != null) {
					ContentValues csContent = new ContentValues();
					csContent.put("cityID", Util.getJsonStringSafe(j_city, "cityID", null));
					csContent.put("cityName", Util.getJsonStringSafe(j_city, "cityName", null));
					// A city without "selected" is stored as 0.
					csContent.put("selected", Util.getJsonBooleanSafe(j_city, "selected", false) ? 1 : 0);
					sql.insert(strTable, null, csContent);
				}
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if (sql != null)
				sql.close();
		}
	}
}
