/*
 * Fetches the city list from the server with a fetchCities request, fills two static lists shared
 * by every instance, and replaces the cities table in the DataStorage given through
 * setDataStorage. requestFromDevice builds and sends the request, then hands the raw reply text to
 * parsingCityData, which does the parsing and the storage. The storage must be set before a TRUE
 * reply is parsed.
 */
package in.lormeren.android.clickin.model;

import android.content.Context;
import android.util.Log;

import in.lormeren.android.clickin.DataStorage;
import in.lormeren.android.clickin.utils.HttpTransport;
import in.lormeren.android.clickin.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CitieListModel {

	String imei = null;
	String strCity = null;
	Context context = null;
	/**
	 * Static, so every CitieListModel and any reader see the same list. Each TRUE parse clears and
	 * refills it, and adds to CityNameListstr in the same order, so index i in both lists refers
	 * to the same city.
	 */
	public static ArrayList<CityName> CityNameList = new ArrayList<CityName>();
	public static ArrayList<String> CityNameListstr = new ArrayList<String>();
	DataStorage csStore = null;

	public class CityName {
		public String strcityID = null;
		public String strcityName = null;
		public boolean bselected = false;
	}

	public CitieListModel(Context ins) {
		this.context = ins;
	}

	/**
	 * Returns true when parsingCityData returns non-null, which happens whenever the reply parses
	 * as JSON, even with a FALSE status. A null result JSON or any exception gives false.
	 */
	public boolean requestFromDevice() {

		boolean Result = false;
		try {

			JSONObject csRequestJson = new JSONObject();
			csRequestJson.put("action", "fetchCities");

			HttpTransport ht = new HttpTransport(context);

			ht.setRequestJson(csRequestJson);
			HttpTransport.HttpTransportResponse htr = ht.execute2();
			Log.v("", "CITY : " + htr.mResultJson);

			String strCity = parsingCityData(htr.mResultJson.toString());

			if (strCity != null)
				Result = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Result;
	}

	/**
	 * Must be called before requestFromDevice; otherwise parsingCityData fails on a TRUE reply,
	 * the exception is swallowed and false is returned.
	 */
	public void setDataStorage(DataStorage ins) {
		csStore = ins;
	}

	/**
	 * The cities table is truncated only once a TRUE status and a cities array are read, so
	 * malformed JSON or a FALSE status keeps both the table and the in-memory lists.
	 */
	public String parsingCityData(String strJson) {

		String gCity = null;

		try {
			JSONObject csJson = new JSONObject(strJson);
			String mStatus = Util.getJsonStringSafe(csJson, "status", "FALSE");
			// The match ignores case, so "true" and "True" both pass, and a missing status
			// defaults to FALSE. For example, a TRUE reply with two city objects leaves two
			// CityName entries and two names in the lists.
			boolean bStatus = "TRUE".equalsIgnoreCase(mStatus);

			if (bStatus) {
				CityName cscity;
				JSONArray csJsonArr = csJson.getJSONArray("cities");
				if (csJsonArr != null) {

					if (CityNameListstr != null && CityNameListstr.size() > 0) {
						CityNameListstr.clear();
					}
					if (CityNameList != null && CityNameList.size() > 0) {
						CityNameList.clear();
					}

					for (int index = 0; index < csJsonArr.length(); index++) {
						JSONObject j_city = Util.getJSONObjectSafe(csJsonArr,
								index, null);
						if (j_city != null) {
							cscity = new CityName();
							cscity.strcityID = Util.getJsonStringSafe(j_city,
									"cityID", null);
							cscity.strcityName = Util.getJsonStringSafe(j_city,
									"cityName", null);
							cscity.bselected = Util.getJsonBooleanSafe(j_city,
									"selected", null);
							CityNameListstr.add(cscity.strcityName);
							CityNameList.add(cscity);
						}
					}
				}
				csStore.TruncatingTable("cities");
				csStore.insertingCityNames(csJsonArr, "cities");
			}
			gCity = CityNameList.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gCity;
	}
}
