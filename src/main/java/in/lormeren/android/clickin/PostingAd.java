package in.lormeren.android.clickin;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import in.lormeren.android.clickin.SampleListFragment.CredentialsLogin;
import in.lormeren.android.clickin.fetch.FetchPostAnAd;
import in.lormeren.android.clickin.fetch.PostClassfied;
import in.lormeren.android.clickin.fetch.UserLogoutRequestandResponse;
import in.lormeren.android.clickin.model.FetchCategoriesModel;
import in.lormeren.android.clickin.model.FetchModels;
import in.lormeren.android.clickin.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts a new ad ("resetting": a top category and then one of its sub-categories are chosen first)
 * or edits one of the user's ads ("editpost" with "post_classifiedtype", "post_idClassi" and
 * "category_id"). The form is the one fetchPostFields describes, built by DynamicViews; Post Ad
 * sends postClassified and opens the ad.
 */
public class PostingAd extends BaseActivityOne implements CallBackDataInvokingListerner, CredentialsLogin {
	/**
	 * FETCH_*, POST_AD and USER_LOGOUT_DATA run on the worker; the others are results handled on
	 * the UI thread. Each switch reads only its own set.
	 */
	private static final int FETCH_CATEGORIES = 1;
	private static final int UPDATE_CATEGORIES = 2;
	private static final int FETCH_FORM = 3;
	private static final int UPDATE_FORM = 4;
	private static final int FETCH_MODELS = 5;
	private static final int UPDATE_MODELS = 6;
	private static final int POST_AD = 7;
	private static final int AD_POSTED = 8;
	private static final int POST_FAILED = 9;
	private static final int SHOW_ERROR_TOAST = 10;

	private static final int USER_LOGOUT_DATA = 27;
	private static final int USER_LOGOUT_DATA_RESPONSE = 28;

	// True while an ad is edited, which keeps HttpTransport's "too slow" toast away; cleared in
	// onDestroy.
	public static boolean bIsflagEdited = false;
	// Read by DynamicViews.browsingImagesPath; this screen leaves it at 0, so every image stays listed.
	static int successval = 0;
	// The groups of the form and, one entry per field in group order, the field id (-1 while the
	// field is empty), its value ("xx" while empty) and its [selected, fieldValueID] pair, a list of
	// pairs for several values, or null. PostClassfied reads them.
	public static ArrayList<FetchPostAnAd.Group> csCollectionPostList = new ArrayList<FetchPostAnAd.Group>();
	public static ArrayList<Integer> csNumList = new ArrayList<Integer>();
	public static ArrayList<String> csNameList = new ArrayList<String>();
	public static ArrayList<Object> csObjList = new ArrayList<Object>();
	// The similar ads of the last post, walked by LeftAndRightActivity.
	static ArrayList<PostClassfied.PostADSClassifieds> PostAdsClassis = new ArrayList<PostClassfied.PostADSClassifieds>();

	/**
	 * One stored value of a field of the ad being edited.
	 */
	public class editingClassifides {
		String strFVname;

		editingClassifides(String strname) {
			this.strFVname = strname;
		}

		public String getFVName() {
			return strFVname;
		}
	}

	TextView csTitle;
	ListView csCategoryList;
	ScrollView csScroll;
	LinearLayout csLinear;
	LinearLayout csImageBrowse;
	DynamicViews csDynamic;
	FetchCategoriesModel csCategories;
	FetchPostAnAd csPostAd;
	FetchModels csModel;
	PostClassfied csPost;
	// The fields in group order and their widgets: index i is entry i of the flat lists.
	ArrayList<FetchPostAnAd.Component> csComponents;
	ArrayList<View> csWidgets;
	/**
	 * False while designingForm runs, so values recorded during building never start a dependent
	 * load.
	 */
	boolean bIsFormBuilt;
	/**
	 * Only one dependent load is tracked: a second api choice before the first result replaces
	 * this and csModel.
	 */
	int iDependentPosition;
	/**
	 * Null until the first category tap; the item click uses that to tell a top category from a
	 * sub-category.
	 */
	String strCategoryName;
	String strSubCategoryName;
	int iCategoryId;
	int iClassifiedType;
	/**
	 * 0 means a new ad; the title, the button text and MentioningName all follow it.
	 */
	int iPostId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.posting_ad);

		csTitle = (TextView) findViewById(R.id.textTitle);
		csCategoryList = (ListView) findViewById(R.id.categorylist);
		csScroll = (ScrollView) findViewById(R.id.postingscroll);
		csLinear = (LinearLayout) findViewById(R.id.postinglayout);

		findViewById(R.id.leftarrow).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Bundle csBundle = getIntent().getExtras();
		if (csBundle != null && csBundle.getBoolean("editpost")) {
			bIsflagEdited = true;
			// A missing "post_idClassi" gives 0, which treats the edit as a new ad.
			iPostId = csBundle.getInt("post_idClassi");
			// Both strings must be decimal integers; parseInt throws on a missing or other value.
			iCategoryId = Integer.parseInt(csBundle.getString("category_id"));
			iClassifiedType = Integer.parseInt(csBundle.getString("post_classifiedtype"));
			// Editing skips the category choice, so both category names stay null in the form's
			// heading.
			loadingForm();
		} else {
			csCategoryList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes the last loaded categories, in the order the adapter lists
					// them.
					FetchCategoriesModel.CategoryName csCategory = csCategories.CategoryNameList.get(position);
					if (strCategoryName == null) {
						strCategoryName = csCategory.categoryName;
						csTitle.setText(strCategoryName);
						loadingCategories(csCategory.categoryID);
					} else {
						strSubCategoryName = csCategory.categoryName;
						iCategoryId = Integer.parseInt(csCategory.categoryID);
						// A new ad's classified type is the categoryType of its sub-category.
						iClassifiedType = Integer.parseInt(csCategory.categoryType);
						loadingForm();
					}
				}
			});
			csTitle.setText("Choose a category");
			loadingCategories("0");
		}
	}

	void loadingCategories(String strCategoryId) {
		// A new model per request, so UPDATE_CATEGORIES reads this request's list.
		csCategories = new FetchCategoriesModel(mContext, getUiHandler());
		csCategories.setCategoryId(strCategoryId, "list");
		sendEmptyMessageAsync(FETCH_CATEGORIES);
	}

	void loadingForm() {
		csCategoryList.setVisibility(View.GONE);
		csScroll.setVisibility(View.VISIBLE);
		csTitle.setText(iPostId == 0 ? "Post Ad" : "Edit Ad");
		csPostAd = new FetchPostAnAd(mContext, getUiHandler());
		csPostAd.setPostparams(iCategoryId, iClassifiedType, iPostId);
		sendEmptyMessageAsync(FETCH_FORM);
	}

	/**
	 * Builds the form: per field a label and a widget whose view id is the field id; the Browse /
	 * Take a Photo row when images may be uploaded; the Post Ad (or Update) button.
	 */
	void designingForm() {
		// The static lists are replaced rather than cleared, and csCollectionPostList is
		// csPostAd's own list, so PostClassfied reads only this form.
		csCollectionPostList = csPostAd.GroupList;
		csNumList = new ArrayList<Integer>();
		csNameList = new ArrayList<String>();
		csObjList = new ArrayList<Object>();
		csComponents = new ArrayList<FetchPostAnAd.Component>();
		csWidgets = new ArrayList<View>();
		bIsFormBuilt = false;

		DisplayMetrics csDisp = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(csDisp);
		csDynamic = new DynamicViews(this, 0);
		csDynamic.setWidthAndHeight(csDisp.widthPixels, csDisp.heightPixels);
		csDynamic.settingtextSize(false);
		csDynamic.fetchCategoryid(iCategoryId);

		csLinear.removeAllViews();
		csDynamic.MentioningName(csLinear, strCategoryName, strSubCategoryName, iPostId != 0);
		csDynamic.designTextView(csLinear, "it indicates mandatory fields", 1, false, null);
		for (FetchPostAnAd.Group csGroup : csCollectionPostList) {
			for (FetchPostAnAd.Component csComponent : csGroup.CompList) {
				// The field's position across all groups: with groups of 2 and 3 fields, the
				// second group's first field is index 2.
				int index = csComponents.size();
				csComponents.add(csComponent);
				// The entries exist before the widget is built, so gettingDatas can set this index
				// from then on.
				csNumList.add(-1);
				csNameList.add("xx");
				csObjList.add(null);
				// The values marked selected are the ad's current ones.
				ArrayList<editingClassifides> csEdit = new ArrayList<editingClassifides>();
				for (FetchPostAnAd.ComponentValue csValue : csComponent.CompValueList) {
					if (csValue.selected) {
						csEdit.add(new editingClassifides(csValue.componentValueName));
					}
				}
				String strRange = csComponent.strCharacterLimit;
				// An empty limit counts as no limit.
				if (strRange != null && strRange.equals("")) {
					strRange = null;
				}
				csDynamic.marginSpace(csLinear);
				csDynamic.designTextView(csLinear, csComponent.componentLabel, 1, csComponent.mandatory, strRange);
				View csWidget = designingWidget(csComponent, csComponent.componentID, index, csEdit);
				csWidgets.add(csWidget);
				csLinear.addView(csWidget);
				// The auto-complete field takes no stored values, so it is filled here.
				if (csComponent.componentType == 2 && csEdit.size() > 0) {
					((AutoCompleteTextView) csWidget).setText(csEdit.get(0).getFVName(), false);
					// Records the stored value; bIsFormBuilt is still false, so no dependent field
					// is loaded.
					gettingDatas(csEdit.get(0).getFVName(), csWidget, index);
				}
				csDynamic.marginLineText(csLinear);
			}
		}
		// 0 means no image row; only otherwise is csImageBrowse created.
		if (csPostAd.iUploadImageOption != 0) {
			csDynamic.designBrowsingImagesLayout(csLinear);
			csImageBrowse = new LinearLayout(this);
			csLinear.addView(csImageBrowse);
		}
		csDynamic.marginSpace(csLinear);
		csDynamic.designPostAdButton(csLinear, iPostId == 0 ? "Post Ad" : "Update");
		// From here on, a choice in an api field loads the field after it.
		bIsFormBuilt = true;
	}

	/**
	 * fieldType on this form: 1 check boxes, 2 auto-complete, 3 multiple choice, 4 radio buttons,
	 * 5 text and 6 multi-line text (as on the search form), 7 date, 8 single choice.
	 */
	View designingWidget(FetchPostAnAd.Component csComponent, int compid, int index, ArrayList<editingClassifides> csEdit) {
		List ls = csComponent.CompValueList;
		String api = csComponent.api;
		switch (csComponent.componentType) {
		case 1:
			return csDynamic.designCheckBox(2, ls, api, "ComponentValue", compid, index, true, null, csEdit);
		case 2:
			return csDynamic.designAutoCompleteTextView(2, ls, api, "ComponentValue", compid, index, true, null, this);
		case 3:
			return csDynamic.designMultipleChoiceSpinner(ls, api, "ComponentValue", compid, index, true, csEdit);
		case 4:
			return csDynamic.designRadioGroup(2, ls, api, "ComponentValue", compid, index, true, null, csEdit);
		case 5:
			return csDynamic.designEditText(ls, "ComponentValue", compid, index, csComponent.onlyNumbers, csEdit);
		case 6:
			return csDynamic.designMultipleLineEditText(ls, "ComponentValue", compid, index, csComponent.onlyNumbers, csEdit);
		case 7:
			return csDynamic.designDatePicker(ls, "ComponentValue", compid, index, csEdit);
		case 8:
			return csDynamic.designSingleChoiceSpinner(ls, api, "ComponentValue", compid, index, true, csEdit);
		default:
			// An unknown type still gets a view, so csWidgets stays aligned with csComponents.
			return csDynamic.defaultText();
		}
	}

	ArrayList<Object> pairOf(FetchPostAnAd.ComponentValue csValue) {
		ArrayList<Object> csPair = new ArrayList<Object>();
		csPair.add(csValue.selected);
		csPair.add(csValue.componentValueID);
		return csPair;
	}

	// The pairs are looked up by name in gettingDatas: the spinners report positions without the
	// "Select" entry and the other widgets with it, so a position alone does not tell the value.
	@Override
	public void gettValues(String strListType, int position, List list) {
	}

	@Override
	public void getTxtTouch(String strListType, int position, List<?> list) {
	}

	@Override
	public String[] gettingArray(List list, String strListType, boolean bIsflag) {
		ArrayList<String> csNames = new ArrayList<String>();
		// Unchecked: list must hold FetchPostAnAd.ComponentValue. ["Red", "Blue"] becomes
		// ["Select", "Red", "Blue"], while ["Select model", "X"] stays as it is.
		for (FetchPostAnAd.ComponentValue csValue : (ArrayList<FetchPostAnAd.ComponentValue>) list) {
			csNames.add(csValue.componentValueName);
		}
		// "Select" goes first unless the first value is a "Select ..." prompt already: the spinners
		// drop the first entry, the radio buttons and check boxes hide it.
		if (csNames.size() == 0 || !csNames.get(0).contains("Select")) {
			csNames.add(0, "Select");
		}
		return csNames.toArray(new String[0]);
	}

	/**
	 * Stores the value of field Wposition in the flat lists: the text of a text or date field, the
	 * chosen name, or "[A, B]" for several. A choice of a field with an api loads the values of the
	 * field that follows it.
	 */
	@Override
	public void gettingDatas(String name, View v, int Wposition) {
		// Wposition must be a flat index from designingForm.
		FetchPostAnAd.Component csComponent = csComponents.get(Wposition);
		int iType = csComponent.componentType;
		String strName = name;
		Object csPair = null;
		FetchPostAnAd.ComponentValue csChosen = null;
		boolean bIsFilled;
		if (iType == 5 || iType == 6 || iType == 7) {
			// The widget's text.
			strName = ((TextView) v).getText().toString();
			// Text of only spaces counts as empty.
			bIsFilled = !strName.trim().equals("");
			// A text field carries the pair of its first value, if it has one, else null.
			if (csComponent.CompValueList.size() > 0) {
				csPair = pairOf(csComponent.CompValueList.get(0));
			}
		} else {
			ArrayList<Object> csPairs = new ArrayList<Object>();
			// "[Red, Blue]" splits into "Red" and "Blue" after trimming; each part is matched to a
			// value by exact name.
			for (String strPart : name.replace("[", "").replace("]", "").split(",")) {
				for (FetchPostAnAd.ComponentValue csValue : csComponent.CompValueList) {
					if (csValue.componentValueName.equals(strPart.trim())) {
						csPairs.add(pairOf(csValue));
						// With several matches csChosen is the last one.
						csChosen = csValue;
					}
				}
			}
			// A name containing "Select" anywhere counts as empty, even next to real values.
			bIsFilled = csPairs.size() > 0 && !name.contains("Select");
			// Several values store the list of pairs; a single one stores its pair.
			if (name.startsWith("[")) {
				csPair = csPairs;
			} else if (bIsFilled) {
				csPair = csPairs.get(0);
			}
		}
		if (!bIsFilled) {
			csNumList.set(Wposition, -1);
			csNameList.set(Wposition, "xx");
			csObjList.set(Wposition, null);
			return;
		}
		csNumList.set(Wposition, csComponent.componentID);
		csNameList.set(Wposition, strName);
		csObjList.set(Wposition, csPair);
		// Only a single choice in a field with an api, once the form is built and a field follows
		// it.
		if (bIsFormBuilt && csComponent.api != null && !csComponent.api.equals("") && !name.startsWith("[")
				&& Wposition + 1 < csComponents.size()) {
			// Always the next field in flat order, which may open the next group.
			iDependentPosition = Wposition + 1;
			csModel = new FetchModels(mContext, getUiHandler());
			// "post" is the type sent from the posting form ("search" from the search form).
			csModel.setActionAndId(csComponent.api, csChosen.componentValueName, csChosen.componentValueID, "post", 0);
			sendEmptyMessageAsync(FETCH_MODELS);
		}
	}

	/**
	 * Post Ad / Update: refuses a missing mandatory value, a length outside the character range and
	 * a value that is not a number where only numbers are allowed; otherwise sends the ad.
	 */
	@Override
	public void launchResult() {
		for (int index = 0; index < csComponents.size(); index++) {
			FetchPostAnAd.Component csComponent = csComponents.get(index);
			String strName = csNameList.get(index);
			// -1 marks an empty field.
			if (csNumList.get(index) == -1) {
				if (csComponent.mandatory) {
					Toast.makeText(mContext, "Please enter " + csComponent.componentLabel, Toast.LENGTH_LONG).show();
					return;
				}
				continue;
			}
			if (csComponent.strCharacterLimit != null && !csComponent.strCharacterLimit.equals("")) {
				int[] iRange = csDynamic.arrayofCharlimit(csComponent.strCharacterLimit);
				// A range of fewer than two numbers is not checked. The length is that of the
				// stored name, so for several values it counts the brackets and commas of "[A,
				// B]".
				if (iRange.length > 1 && (strName.length() < iRange[0] || strName.length() > iRange[1])) {
					Toast.makeText(mContext, csComponent.componentLabel + " should have " + iRange[0] + " - " + iRange[1]
							+ " characters", Toast.LENGTH_LONG).show();
					return;
				}
			}
			// The whole text must be digits: "12 ", "-5" and "1.5" fail.
			if (csComponent.onlyNumbers && !strName.matches("[0-9]+")) {
				Toast.makeText(mContext, csComponent.componentLabel + " should have numbers only", Toast.LENGTH_LONG).show();
				return;
			}
		}
		// Checks stop at the first failing field, in form order, and show one toast.
		sendEmptyMessageAsync(POST_AD);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0: an image picked with Browse.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Uri csUri = data.getData();
			// The Uri's own path is kept when the query gives no cursor or no row.
			String strPath = csUri.getPath();
			Cursor csCursor = getContentResolver().query(csUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (csCursor != null) {
				if (csCursor.moveToFirst()) {
					strPath = csCursor.getString(0);
				}
				csCursor.close();
			}
			csDynamic.browsingImagesPath(csImageBrowse, strPath);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A photo taken with Take a Photo.
		if (TakingPhoto.strPhotoPath != null && csImageBrowse != null) {
			csDynamic.browsingImagesPath(csImageBrowse, TakingPhoto.strPhotoPath);
			// Cleared so the next resume does not add the same photo again.
			TakingPhoto.strPhotoPath = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Static: destroying any PostingAd clears it.
		bIsflagEdited = false;
	}

	public void startingself() {
		Intent csIntent = new Intent(PostingAd.this, HomeActivity.class);
		// An existing HomeActivity in the task comes to the top, and the screens above it finish.
		csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(csIntent);
	}

	@Override
	public void SetCredentials(String email, String passcode, boolean stat) {

	}

	@Override
	public void logoutSession(boolean bIsflag) {
		// Only a confirmed logout sends the request.
		if (bIsflag) {
			sendEmptyMessageAsync(USER_LOGOUT_DATA);
		}
	}

	@Override
	public void SetSocialCredentials(String email, String socialtype, boolean status) {

	}

	@Override
	protected void performBackground(Message msg) {
		// Runs on the worker: only loading happens here, and each result goes back to the UI
		// thread as a message.
		switch (msg.what) {
		case FETCH_CATEGORIES:
			// The model is read on the UI thread only after UPDATE_CATEGORIES arrives, that is,
			// after loading ends.
			if (csCategories.startLoadingModel()) {
				sendEmptyMessageSync(UPDATE_CATEGORIES);
			} else {
				sendEmptyMessageSync(SHOW_ERROR_TOAST);
			}
			break;
		case FETCH_FORM:
			if (csPostAd.startLoadingModel()) {
				sendEmptyMessageSync(UPDATE_FORM);
			} else {
				sendEmptyMessageSync(SHOW_ERROR_TOAST);
			}
			break;
		case FETCH_MODELS:
			if (csModel.startLoadingModel()) {
				sendEmptyMessageSync(UPDATE_MODELS);
			} else {
				sendEmptyMessageSync(SHOW_ERROR_TOAST);
			}
			break;
		case POST_AD:
			// A new PostClassfied each time, as its list of similar ads only grows. The image count
			// is 0: PostClassfied stores it but never sends it, and the code has no image upload.
			csPost = new PostClassfied(mContext, getUiHandler());
			csPost.setPostClassifiedsparams(this, iPostId, iCategoryId, iClassifiedType, 0);
			if (csPost.startLoadingModel()) {
				sendEmptyMessageSync(AD_POSTED);
			} else {
				sendEmptyMessageSync(POST_FAILED);
			}
			break;
		case USER_LOGOUT_DATA: {
			UserLogoutRequestandResponse csUserLogout = new UserLogoutRequestandResponse(mContext, getUiHandler());
			// Logs out the email stored in preferences.
			csUserLogout.setParams(SharedPrefUtils.getEmail(mContext));
			if (csUserLogout.startLoadingModel()) {
				sendEmptyMessageSync(USER_LOGOUT_DATA_RESPONSE);
			} else {
				sendEmptyMessageSync(SHOW_ERROR_TOAST);
			}
			break;
		}
		}
	}

	@Override
	protected void performForeground(Message msg) {
		if (msg.what == UPDATE_CATEGORIES) {
			ArrayList<String> csNames = new ArrayList<String>();
			for (FetchCategoriesModel.CategoryName csCategory : csCategories.CategoryNameList) {
				csNames.add(csCategory.categoryName);
			}
			csCategoryList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, csNames));
		} else if (msg.what == UPDATE_FORM) {
			designingForm();
		} else if (msg.what == UPDATE_MODELS) {
			// The loaded values become the values of the field after the api field, which takes
			// the dependent field's id, type and api, and is built again in the same place.
			FetchPostAnAd.Component csComponent = csComponents.get(iDependentPosition);
			// Cleared in place: the component is the same object held in csCollectionPostList, so
			// PostClassfied sees the new values.
			csComponent.CompValueList.clear();
			for (FetchModels.ModelDetail csDetail : csModel.ModelList) {
				FetchPostAnAd.ComponentValue csValue = csPostAd.new ComponentValue();
				csValue.componentValueID = csDetail.ModelID;
				csValue.componentValueName = csDetail.ModelName;
				csValue.selected = csDetail.Modelselected;
				csComponent.CompValueList.add(csValue);
				// The last value's api wins; with no values the field keeps its old api.
				csComponent.api = csDetail.Modelapi;
			}
			csComponent.componentID = FetchModels.fieldID;
			csComponent.componentType = csModel.fieldType;
			// The dependent field's old choice is cleared, as its values have changed.
			csNumList.set(iDependentPosition, -1);
			csNameList.set(iDependentPosition, "xx");
			csObjList.set(iDependentPosition, null);
			View csOld = csWidgets.get(iDependentPosition);
			int index = csLinear.indexOfChild(csOld);
			// The old view id is kept; a null csEdit preselects nothing.
			View csNew = designingWidget(csComponent, csOld.getId(), iDependentPosition, null);
			// Replaced at the same index, so the field keeps its place in the form.
			csLinear.removeViewAt(index);
			csLinear.addView(csNew, index);
			csWidgets.set(iDependentPosition, csNew);
		} else if (msg.what == AD_POSTED) {
			PostAdsClassis = csPost.csResponsePostlist;
			// A search term left over would open the list screen in search mode.
			HomeActivity.csSearchTerm = null;
			Intent csIntent = new Intent(this, LeftAndRightActivity.class);
			csIntent.putExtra("classname", "PostingAds");
			csIntent.putExtra("ViewingPostAd", csPost.entryID);
			startActivity(csIntent);
			// Finished so Back does not return to the filled form.
			finish();
		} else if (msg.what == POST_FAILED) {
			Toast.makeText(this, csPost.strStatusMessage, Toast.LENGTH_LONG).show();
		} else if (msg.what == USER_LOGOUT_DATA_RESPONSE) {
			SharedPrefUtils.setStatus(mContext, false);
			// The email is cleared to "", not to null.
			SharedPrefUtils.setEmail(mContext, "");
			startingself();
		} else if (msg.what == SHOW_ERROR_TOAST) {
			Toast.makeText(this, "No data Available in Server.", Toast.LENGTH_LONG).show();
		}
	}
}
