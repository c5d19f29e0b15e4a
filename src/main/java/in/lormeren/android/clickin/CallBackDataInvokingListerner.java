package in.lormeren.android.clickin;

import android.view.View;

import java.util.List;

/**
 * Callbacks from the forms DynamicViews builds to the activity that hosts them.
 */
public interface CallBackDataInvokingListerner {

	public void gettValues(String alname, int position, List list);

	public String[] gettingArray(List list, String al, boolean bIsflag);

	public void launchResult();

	public void gettingDatas(String name, View v, int Wposition);

	public void getTxtTouch(String alname, int position, List<?> list);
}
