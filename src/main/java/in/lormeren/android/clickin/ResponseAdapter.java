/*
 * Maps each element of a shared list to one android.R.layout.simple_list_item_1 row, whose text is
 * chosen by the element's runtime type. getCount and getItem read that same list, so the row count
 * always follows its current size.
 */
package in.lormeren.android.clickin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.lormeren.android.clickin.fetch.FetchMyResponse;
import in.lormeren.android.clickin.fetch.FetchMySearchClassified;
import in.lormeren.android.clickin.fetch.FetchPostAdsAndSavedAds;
import in.lormeren.android.clickin.fetch.FetchSubResponse;

import java.util.ArrayList;

/**
 * Plain text rows for UserResponseActivity's lists, one per loaded element, with no actions.
 * The screen is only opened as "Select City", which lists its cities with a SimpleAdapter, so
 * no current flow shows these rows.
 */
public class ResponseAdapter extends BaseAdapter {

	/**
	 * The caller's list itself, not a copy, so later changes to it show once the owner calls
	 * notifyDataSetChanged; its elements may be of mixed types.
	 */
	private ArrayList data;
	private LayoutInflater inflater;

	/**
	 * The activity is used only to obtain the LayoutInflater.
	 */
	public ResponseAdapter(UserResponseActivity a, String classname, ArrayList d) {
		data = d;
		inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so an id names a different element once the list is
		// changed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as it is and only its text is replaced; a new one is inflated
		// with no parent.
		if (convertView == null)
			vi = inflater.inflate(android.R.layout.simple_list_item_1, null);

		Object item = data.get(position);
		String strText;
		// The first matching type wins; anything else falls back to String.valueOf, so a null
		// element matches no instanceof test and shows the text "null".
		if (item instanceof FetchMyResponse.Responses)
			strText = ((FetchMyResponse.Responses) item).strDeatials;
		else if (item instanceof FetchSubResponse.SubResponseDetails)
			strText = ((FetchSubResponse.SubResponseDetails) item).strresponseDescription;
		else if (item instanceof FetchPostAdsAndSavedAds.CommonDetails)
			strText = ((FetchPostAdsAndSavedAds.CommonDetails) item).strDeatials;
		else if (item instanceof FetchMySearchClassified.ResponseDetails)
			strText = ((FetchMySearchClassified.ResponseDetails) item).strDeatials;
		else
			strText = String.valueOf(item);

		((TextView) vi.findViewById(android.R.id.text1)).setText(strText);
		return vi;
	}
}
