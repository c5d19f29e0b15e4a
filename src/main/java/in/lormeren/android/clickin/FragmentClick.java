/*
 * Builds the list from a copy of the city names taken when the view is created, with a prompt row
 * on top. On a tap it resolves the row back to a city in the shared CitieListModel lists, which
 * must still line up with that copy.
 */
package in.lormeren.android.clickin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import in.lormeren.android.clickin.model.CitieListModel;

import java.util.ArrayList;

/**
 * First-run city picker: "Select City" and then the cities of CitieListModel. A tap on a row hands
 * its name and id to the host activity, which must implement OnClickInDataSelectedListener.
 */
public class FragmentClick extends Fragment {

	OnClickInDataSelectedListener csListener;

	public interface OnClickInDataSelectedListener {
		public void onClickinData(String name, int cityid);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException when the host does not implement the listener.
		csListener = (OnClickInDataSelectedListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView csList = (ListView) inflater.inflate(R.layout.fragment_click, container, false);
		ArrayList<String> csNames = new ArrayList<String>();
		csNames.add("Select City");
		csNames.addAll(CitieListModel.CityNameListstr);
		csList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, csNames));
		csList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					// The prompt row reports id 0.
					csListener.onClickinData("Select City", 0);
				} else {
					// Rows are shifted by the prompt: position 3 reads city index 2.
					CitieListModel.CityName csCity = CitieListModel.CityNameList.get(position - 1);
					// The id string must be a decimal integer, or parseInt throws
					// NumberFormatException.
					csListener.onClickinData(CitieListModel.CityNameListstr.get(position - 1),
							Integer.parseInt(csCity.strcityID));
				}
			}
		});
		return csList;
	}
}
