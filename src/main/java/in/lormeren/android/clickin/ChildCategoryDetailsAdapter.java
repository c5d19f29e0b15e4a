/*
 * Turns each list element into one row: getView casts the element to the type its tag names,
 * copies its image URL, title, details and premium flag into locals, and applies them to the row's
 * views in one step at the end. The "SavedDetails" and "SubResponseDetails" branches also show the
 * row button and wire it to the activity; the "Responses" branch makes the whole row call the
 * activity. The image loader is shared and supplied by the caller.
 */
package in.lormeren.android.clickin;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.lormeren.android.clickin.fetch.FetchAdvancedSearchResults;
import in.lormeren.android.clickin.fetch.FetchMyResponse;
import in.lormeren.android.clickin.fetch.FetchMySearchClassified;
import in.lormeren.android.clickin.fetch.FetchPostedClassifieds;
import in.lormeren.android.clickin.fetch.FetchSavedClassifieds;
import in.lormeren.android.clickin.fetch.FetchSearchResults;
import in.lormeren.android.clickin.fetch.FetchSubResponse;
import in.lormeren.android.clickin.model.FetchClassifiedsModel;
import in.lormeren.android.clickin.model.Model;
import in.lormeren.android.clickin.utils.imageLoader.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of the list screen, one per element of the activity's live list. The tag is the simple
 * class name of the elements. Rows of the lists that open an ad on a tap (modes 0-5) hold no
 * focusable view, so the ListView's item click still fires; "Responses" and "SubResponseDetails"
 * rows (modes 9 and 10, where the ListView ignores item clicks) handle their own taps.
 */
public class ChildCategoryDetailsAdapter extends BaseAdapter {

	private LeftAndRightActivity activity;
	/**
	 * Kept by reference, so the count and the rows follow whatever the list holds when the
	 * ListView asks.
	 */
	private ArrayList<?> data;
	/**
	 * Must be one of the seven names getView tests; any other value leaves every text null, so the
	 * row shows only the image slot with a null URL.
	 */
	private String strTag;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public ChildCategoryDetailsAdapter(LeftAndRightActivity a, ArrayList<?> d, String tag,
			Model model, ImageLoader loader) {
		activity = a;
		data = d;
		strTag = tag;
		imageLoader = loader;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Ids are positions, so they are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row arrives with the text, visibility and listeners set for the element it
		// showed before.
		if (convertView == null)
			vi = inflater.inflate(R.layout.child_category_row, null);

		ImageView csImage = (ImageView) vi.findViewById(R.id.child_image);
		TextView csTitle = (TextView) vi.findViewById(R.id.child_title);
		TextView csDetails = (TextView) vi.findViewById(R.id.child_details);
		TextView csPremium = (TextView) vi.findViewById(R.id.child_premium);
		Button csButton = (Button) vi.findViewById(R.id.child_button);

		String strImgUrl = null, strTitle = null, strDetails = null, strPremium = null;
		// Only the two response tags clear this, so every other row asks the image loader for a
		// picture.
		boolean bHasImage = true;
		Object item = data.get(position);

		// The element's class must match the tag, or the cast throws ClassCastException.
		if (strTag.equals("ClassifiedDetails")) {
			FetchClassifiedsModel.ClassifiedDetails csItem = (FetchClassifiedsModel.ClassifiedDetails) item;
			strImgUrl = csItem.entryImgURL;
			strTitle = csItem.entryTitle;
			strDetails = csItem.details;
			strPremium = csItem.premium;
		} else if (strTag.equals("ClassifiedSearchDetails")) {
			FetchAdvancedSearchResults.ClassifiedSearchDetails csItem = (FetchAdvancedSearchResults.ClassifiedSearchDetails) item;
			strImgUrl = csItem.strImgUrl;
			strDetails = csItem.strDeatials;
			strPremium = csItem.premium;
		} else if (strTag.equals("SearchResult")) {
			FetchSearchResults.SearchResult csItem = (FetchSearchResults.SearchResult) item;
			strImgUrl = csItem.strentryImgURL;
			strDetails = csItem.strdetails;
			strPremium = csItem.premium;
		} else if (strTag.equals("ResponseDetails")) {
			FetchMySearchClassified.ResponseDetails csItem = (FetchMySearchClassified.ResponseDetails) item;
			strImgUrl = csItem.strImgUrl;
			strDetails = csItem.strDeatials;
			strPremium = csItem.premium;
		} else if (strTag.equals("SavedDetails")) {
			final FetchSavedClassifieds.SavedDetails csItem = (FetchSavedClassifieds.SavedDetails) item;
			strImgUrl = csItem.strImgUrl;
			strDetails = csItem.strDeatials;
			strPremium = csItem.premium;
			csButton.setText("Remove");
			csButton.setVisibility(View.VISIBLE);
			csButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tap stores this row's entry id on the activity first and only then asks
					// it to delete.
					activity.deletingClassifiedsId(csItem.iEntryId);
					activity.deletingClassifieds();
				}
			});
		} else if (strTag.equals("PostedDetails")) {
			FetchPostedClassifieds.PostedDetails csItem = (FetchPostedClassifieds.PostedDetails) item;
			strImgUrl = csItem.strImgUrl;
			strTitle = csItem.StrPostTitle;
			strDetails = csItem.strDeatials;
			strPremium = csItem.premium;
		} else if (strTag.equals("Responses")) {
			final FetchMyResponse.Responses csItem = (FetchMyResponse.Responses) item;
			bHasImage = false;
			strTitle = csItem.strDeatials;
			// With iCountResponses 4 the details read "Responses: 4".
			strDetails = "Responses: " + csItem.iCountResponses;
			// iEntryId is the post id, which becomes the sub-responses' postID.
			vi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.callingSubResponses(csItem.iEntryId);
				}
			});
		} else if (strTag.equals("SubResponseDetails")) {
			final FetchSubResponse.SubResponseDetails csItem = (FetchSubResponse.SubResponseDetails) item;
			bHasImage = false;
			strTitle = csItem.strresponseUser;
			// Three lines: the response number, the email and the description.
			strDetails = csItem.iresponseNumber + "\n" + csItem.strresponseEmail + "\n"
					+ csItem.strresponseDescription;
			csButton.setText("Delete");
			csButton.setVisibility(View.VISIBLE);
			// Passes the response id, not the row position.
			csButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.deletingResponse(csItem.iresponseID);
				}
			});
		}

		if (bHasImage) {
			csImage.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(strImgUrl, R.drawable.loading, csImage);
		} else {
			csImage.setVisibility(View.GONE);
		}
		// The title is hidden when null or empty, as for search-result rows; setText(null) then
		// shows nothing.
		csTitle.setVisibility(TextUtils.isEmpty(strTitle) ? View.GONE : View.VISIBLE);
		csTitle.setText(strTitle);
		csDetails.setText(strDetails);
		// The badge shows only for the exact string "1"; null, "0" or anything else hides it.
		csPremium.setVisibility("1".equals(strPremium) ? View.VISIBLE : View.GONE);

		return vi;
	}
}
