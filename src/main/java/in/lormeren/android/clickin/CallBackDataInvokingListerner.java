package in.lormeren.android.clickin;

import android.view.View;

import java.util.List;

/**
 * Callbacks from the forms DynamicViews builds to the activity that hosts them.
 */
public interface CallBackDataInvokingListerner {

	public void gettValues(String strListType, int position, List list);

	/**
	 * Returns the names a list widget shows, in the order of list.
	 */
	public String[] gettingArray(List list, String strListType, boolean bIsflag);

	/**
	 * Runs when the form's submit button is tapped.
	 */
	public void launchResult();

	public void gettingDatas(String name, View v, int Wposition);

	public void getTxtTouch(String strListType, int position, List<?> list);
}
