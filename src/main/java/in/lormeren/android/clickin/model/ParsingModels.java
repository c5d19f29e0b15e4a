/*
 * Maps a fetch action name to the JSON keys used on the wire: the key that carries the selected id
 * in the request, and the key of the array in the reply.
 */
package in.lormeren.android.clickin.model;

public class ParsingModels {

	ParsingModels() {
	}

	/**
	 * Compares with contentEquals, so strAction must not be null; an action not listed here, such
	 * as setNotification, yields null.
	 */
	public String getRequestIdKey(String strAction) {
		
		String strJsonArr =null;
		if (strAction.contentEquals("fetchPhoneModels")) {
			strJsonArr = "phoneBrandID";
		} else if (strAction.contentEquals("fetchCarModels")) {
			strJsonArr = "carBrandID";
		} else if (strAction.contentEquals("fetchBikeModels")) {
			strJsonArr = "bikeBrandID";
		} else if (strAction.contentEquals("fetchCarVariants")) {
			strJsonArr = "carModelVal";
		} else if (strAction.contentEquals("fetchSubjects")) {
			strJsonArr = "levelID";
		} else if (strAction.contentEquals("fetchJobRoles")) {
			strJsonArr = "jobCategoryValue";
		}
		return strJsonArr;
	}
	
	/**
	 * Both lookups list the same six actions, so adding an action needs an entry in each.
	 */
	public String getResponseArrayKey(String strAction) {
		String strJsonArr = null;
		if (strAction.contentEquals("fetchPhoneModels")) {
			strJsonArr = "phoneModels";
		} else if (strAction.contentEquals("fetchCarModels")) {
			strJsonArr = "carModels";
		} else if (strAction.contentEquals("fetchBikeModels")) {
			strJsonArr = "bikeModels";
		} else if (strAction.contentEquals("fetchCarVariants")) {
			strJsonArr = "carVersions";
		} else if (strAction.contentEquals("fetchJobRoles")) {
			strJsonArr = "jobRoles";
		} else if (strAction.contentEquals("fetchSubjects")) {
			strJsonArr = "subjects";
		}
		return strJsonArr;
	}
}
