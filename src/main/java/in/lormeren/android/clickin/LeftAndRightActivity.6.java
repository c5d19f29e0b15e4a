package in.lormeren.android.clickin;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorEventListener;
import android.os.Message;
import android.util.Log;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import in.lormeren.android.clickin.fetch.FetchAdvancedSearchResults;
import in.lormeren.android.clickin.fetch.FetchMyResponse;
import in.lormeren.android.clickin.fetch.FetchMySearchClassified;
import in.lormeren.android.clickin.fetch.FetchPostedClassifieds;
import in.lormeren.android.clickin.fetch.FetchSavedClassifieds;
import in.lormeren.android.clickin.fetch.FetchSearchComponent;
import in.lormeren.android.clickin.fetch.FetchSearchResults;
import in.lormeren.android.clickin.fetch.FetchSubResponse;
import in.lormeren.android.clickin.fetch.UserLoginRequestandResponse;
import in.lormeren.android.clickin.fetch.UserRegistration;
import in.lormeren.android.clickin.fetch.UserSocialLoginRequestandResponse;
import in.lormeren.android.clickin.model.FetchClassifiedModel;
import in.lormeren.android.clickin.model.FetchClassifiedsModel;
import in.lormeren.android.clickin.model.FetchModels;
import in.lormeren.android.clickin.utils.SharedPrefUtils;
import in.lormeren.android.clickin.utils.imageLoader.ImageLoader;

import java.util.ArrayList;

/**
 * Screen that shows category listings, search results, saved and posted ads, responses and a
 * single classified's detail view, switching content inside one activity. Background fetches
 * report back through message codes handled in performForeground.
 */
@SuppressLint("NewApi")
public class LeftAndRightActivity extends BaseActivityOne implements CallBackDataInvokingListerner, Cloneable, in.lormeren.android.clickin.Swiper, AbsListView.OnScrollListener, SampleListFragment.CredentialsLogin, SensorEventListener {
	int indexPosition, indexOfWidget, indexOfClassified;
	private ProgressDialog mDialog;
	public boolean bIsClassifiedPage;
	private ListView lv_child_category_bottom;
	private boolean isloading;
	ChildCategoryDetailsAdapter csChildCategoryDetailsAdapter;
	DynamicViews csDynamic;
	Context mContext;
	private ImageLoader imgLoader;
	FetchClassifiedModel csFectchClassified;
	int width;
	private FetchClassifiedsModel mClassifiedsModel;
	private RefreshingThread task;
	int iAdvanceSearchResults;
	String searchitem;
	FetchSearchResults csFetchSearhResult;
	FetchSearchComponent postAd;
	FetchAdvancedSearchResults csAdvanceSearchResult;
	FetchSavedClassifieds csSavedClassifieds;
	FetchMySearchClassified csSearchClassfieds;
	FetchPostedClassifieds csPostedAds;
	FetchMyResponse csResponse;
	public static String strViewcategoryid;
	UserRegistration csUserRegistration;
	UserLoginRequestandResponse csUserLogin;
	UserSocialLoginRequestandResponse csUserSocialLogin;
	public static ArrayList<FetchSearchComponent.Group> csCollectionList;
	String strRetrievedEmail;
	boolean bIsLoginStatus;
	FetchSubResponse csSubResponse;
	private ImageView imtheart;
	ImageView CallImg, MailImg, SaveImage, starImg, SharingImg;
	private TextView txtheart;
	TextView PhoneNum;
	FetchModels csModel;
	private ImageView csImgAdvanceSearch;
	private TextView csTextView_Top;
	ArrayList<SavingClassies> csSavingSearchAdvance;
	String strShowMoreTxt;
	LinearLayout csAdjsutlinear, csAdjsutlinear1;
	WebView wview; // to show description in web
	// ListingPage Adjustment
	public static int adjust = R.drawable.newgradientround;
	public static int adjust1 = R.drawable.lisgradient;

	int strFieldTypeForSubModel;
	int strAPIForSubModel;
	Tracker easyTracker;
	boolean bIsAdvanceNot, bIsSimpleSearch;
	LinearLayout csliner_listView_bottom, csOwnerPart;
	RelativeLayout csArrowlLayout;
	LinearLayout linearhrt;
	TextView csRefineResult;
	ImageView csImage1, csImage2, csImage3;
	Button csRenewClassified;
	ScrollView csScrollView;
	ImageView LeftLoad, RightLoad;
	public static int iStart = 0;
	ArrayList<FetchClassifiedModel.ClassifiedImageDetails> ImageList;
	RelativeLayout PhotoSlide;
	TextView ClassifiedTitle;
	TextView PostDate;
	String text;
	LinearLayout csLinear;
	int iImgPosition;
	int iViewClicked;
	ArrayList<FetchClassifiedsModel.ClassifiedDetails> classifiedsList;
	ArrayList<FetchAdvancedSearchResults.ClassifiedSearchDetails> classifiedsSearchList;
	ArrayList<FetchSearchResults.SearchResult> SimpleSearchResult;
	ArrayList<FetchMySearchClassified.ResponseDetails> SavedClassifiedSearch;
	ArrayList<FetchSavedClassifieds.SavedDetails> SavedClassifieds;
	ArrayList<FetchMyResponse.Responses> MyResponsess;
	ArrayList<FetchSubResponse.SubResponseDetails> MySubResponsess;
	ArrayList<FetchPostedClassifieds.PostedDetails> PostedClassified;
	int iTotalSize;
	boolean bIsMySimpleSearchInAdvance;

	/**
	 * Runs on the UI thread for each message code posted by the fetch workers. Each branch assumes
	 * the matching fetch object (postAd, csModel, csFectchClassified and so on) was filled in
	 * before its code was sent; a code whose object is still null throws here.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void performForeground(Message msg) {

		// Code 2 builds the advanced search form from postAd.CompSearchList. Every component with
		// values adds spacer rows, a label unless its first value contains "nearby", and an
		// editable widget.
		if (msg.what == 2) {
			csCollectionList = postAd.CompSearchList;
			iTotalSize = 0;
			// Cleared while the form is being built and set back to true after the loop, so
			// csDynamic can tell when construction has finished.
			csDynamic.bIsThreadStopped = false;
			for (int index = 0; index < postAd.CompSearchList.size(); index++) {
				ArrayList<FetchSearchComponent.Component> csvalue = postAd.CompSearchList.get(index).CompList;
				iTotalSize = iTotalSize + csvalue.size();
				for (int z = 0; z < csvalue.size(); z++) {

					String strName = csvalue.get(z).componentLabel;
					int strID = csvalue.get(z).componentID;
					// strViewcategoryid must be set before this branch runs, or equals throws. A
					// match with the stored category id means the user is revisiting a saved
					// category, so city names are loaded and saved criteria are restored below.
					if (strViewcategoryid.equals(SharedPrefUtils
							.getCategoryIdPrefs(mContext))) {
						retrivingCitynames(strID);
					}
					ArrayList<FetchSearchComponent.ComponentValue> csvalue1 = csvalue.get(z).CompValueList;
					// Components with no values get no widget and do not advance indexOfWidget, so
					// widget indexes count only the rendered components.
					if (csvalue1.size() > 0) {
						String strNearBy = csvalue1
								.get(0).componentValueName;
						if(!strNearBy.contains("nearby")){
							designViewTypeNonEditable(csLinear, 4, "");
							designViewTypeNonEditable(csLinear,
									1, strName);
							designViewTypeNonEditable(csLinear,
									4, "");
						}
						
						indexOfWidget++;
						if (!csvalue.get(z).api.equals("")) {
							// Remembers the last widget whose api is non-empty; later dependent
							// lookups are tied to that index.
							indexPosition = indexOfWidget;
						}
						// An "offer" first value gets default focus here, but both branches below
						// overwrite bIsdefaultFocus before the widget is built.
						if (csvalue1.get(0).componentValueName.equalsIgnoreCase("offer")){
							csDynamic.bIsdefaultFocus = true;
						}else{
							csDynamic.bIsdefaultFocus = false;
						}
						// a type 4 component with more than two values is shown as type 2
						int type = csvalue.get(z).componentType;
						// Example: a type 4 component with three values is built as type 2; with
						// one or two values it stays type 4.
						if (type == 4 && csvalue1.size() > 2) {
							type = 2;

						}
						if(strViewcategoryid.equals(SharedPrefUtils.getCategoryIdPrefs(mContext))){
							csDynamic.bIsSavingCriteria = true;
							csDynamic.bIsdefaultFocus = false;
							
						csLinear.addView(designViewTypeEditable(type, csvalue1,csvalue.get(z).api, "ComponentValue", strID,indexOfWidget, true,csSavingSearchAdvance));
						}else{
							csDynamic.bIsSavingCriteria = false;
							csDynamic.bIsdefaultFocus = true;
							// Saved criteria are dropped when the category differs, so values from
							// another category are not applied to this form.
							if(csSavingSearchAdvance!=null)
							csSavingSearchAdvance.clear();
							csLinear.addView(designViewTypeEditable(type, csvalue1,csvalue.get(z).api, "ComponentValue", strID,indexOfWidget, true,null));
						}
						designViewTypeNonEditable(csLinear, 4, "");
						designViewTypeNonEditable(csLinear, 3, "");
					}
				}
			}

			csDynamic.bIsThreadStopped = true; // to make thread work stop.
			if (getTracker() != null) {
				if (HomeActivity.csSearchTerm != null) {
					getTracker().trackPageView(
							"AvanceSearchForm/" + HomeActivity.csSubCategoryName);
				}
				if (easyTracker!=null){	
					easyTracker.set("&cd", "AvanceSearchForm/" + HomeActivity.csSubCategoryName);
					easyTracker.send(MapBuilder.createAppView().build());
				}
			}
		}

		else if (msg.what == 7) {
			if (getTracker() != null) {
				getTracker().trackPageView("ListingPage");
			}
			if (easyTracker!=null){	
				easyTracker.set("&cd", "ListingPage");
				easyTracker.send(MapBuilder.createAppView().build());
			}
			// In setVisibility, 8 is View.GONE and 0 is View.VISIBLE. Advanced search is hidden
			// for the top category level.
			if (HomeActivity.strCategoryLevel.equals("0"))
				csImgAdvanceSearch.setVisibility(8);
			isloading = false;
			bIsClassifiedPage = false;
			iAdvanceSearchResults = 0;
			Log.v("", "CHECKING FOR UPADE 1");
			int currentPosition = lv_child_category_bottom.getLastVisiblePosition();

			csChildCategoryDetailsAdapter = new ChildCategoryDetailsAdapter(this,
					classifiedsList, "ClassifiedDetails", mClassifiedsModel,
					imgLoader);
			lv_child_category_bottom.setAdapter(csChildCategoryDetailsAdapter);
			lv_child_category_bottom.requestLayout();
			csChildCategoryDetailsAdapter.notifyDataSetChanged();
			// Example: if row 9 was the last one visible, the list reopens with row 10 at the top.
			lv_child_category_bottom.setSelectionFromTop(currentPosition+1, 0);

		}

		else if (msg.what == 9) {
			csImgAdvanceSearch.setVisibility(0);
			csRefineResult.setVisibility(8);
			bIsClassifiedPage = true;
			ImageList = csFectchClassified.ImageClassifiedsList;
			csAdjsutlinear.setBackgroundResource(adjust);
			csAdjsutlinear1.setBackgroundResource(adjust1);
			csScrollView.scrollTo(0, 0);
			// On the first classified there is nothing to page back to, so only the right arrow
			// shows.
			if (indexOfClassified == 0) {

				LeftLoad.setVisibility(View.GONE);
				RightLoad.setVisibility(View.VISIBLE);
			}

			if (csFectchClassified.WHoleClassifiedsList.size() > 0) {
				if (csFectchClassified.WHoleClassifiedsList.get(0).bIsOwner) {

					csOwnerPart.setVisibility(View.VISIBLE);
					if (csFectchClassified.WHoleClassifiedsList.get(0).bIsRenew)
						csRenewClassified.setVisibility(View.VISIBLE);
					else
						csRenewClassified.setVisibility(View.GONE);
					CallImg.setVisibility(View.GONE);
					MailImg.setVisibility(View.GONE);
					starImg.setVisibility(View.GONE);
					PhoneNum.setVisibility(View.VISIBLE);
					if (csFectchClassified.WHoleClassifiedsList.get(0).strphoneNumber != null) {
						String str = csFectchClassified.WHoleClassifiedsList
								.get(0).strphoneNumber;
						String replacedStr = str.replaceAll("&nbsp;", "");
						PhoneNum.setText(replacedStr);
					}
					SaveImage.setVisibility(View.GONE);

				} else {
					csOwnerPart.setVisibility(View.GONE);
					// For non-owners the phone number is compared without a null check. A null
					// number throws here, while the owner branch checks for null first.
					if (csFectchClassified.WHoleClassifiedsList
							.get(0).strphoneNumber.equals("")
							) {
						CallImg.setVisibility(View.GONE);
					} else {
						CallImg.setVisibility(View.VISIBLE);
					}
					MailImg.setVisibility(View.VISIBLE);
					if (csFectchClassified.WHoleClassifiedsList.get(0).strPremium
							.equals("1")) {
						starImg.setVisibility(View.VISIBLE);
					} else {
						starImg.setVisibility(View.GONE);
					}
					SaveImage.setVisibility(View.VISIBLE);
					PhoneNum.setVisibility(View.GONE);
					SharingImg.setVisibility(View.VISIBLE);

				}
			}

			if (ImageList.size() > 0) {
				PhotoSlide.setVisibility(View.VISIBLE);
				if (ImageList.size() == 1) {
					csImage1.setVisibility(View.INVISIBLE);
					csImage3.setVisibility(View.INVISIBLE);

				} else {
					csImage1.setVisibility(View.INVISIBLE);
					csImage3.setVisibility(View.VISIBLE);

				}
				// Wraps the image index around both ends. Example: with 3 images, index 3 becomes
				// 0 and index -1 becomes 2.
				if (iImgPosition >= ImageList.size())
					iImgPosition = 0;
				if (iImgPosition < 0)
					iImgPosition = ImageList.size() - 1;
				imgLoader.DisplayImage(ImageList.get(iImgPosition).imageURL,
						R.drawable.loading, csImage2);
				SwipingTracerCreatedSlide();
			} else {
				PhotoSlide.setVisibility(View.GONE);
				csImage1.setVisibility(View.INVISIBLE);
				csImage3.setVisibility(View.INVISIBLE);
			}
			try {
				if (csFectchClassified.WHoleClassifiedsList != null
						&& csFectchClassified.WHoleClassifiedsList.size() > 0) {
					ClassifiedTitle
							.setText(csFectchClassified.WHoleClassifiedsList
									.get(0).strtitle);
					PostDate.setText("Posted on: "
							+ csFectchClassified.WHoleClassifiedsList.get(0).strpostedDate);
					text = "<html><body><p align=\"justify\"><small>"
							+ csFectchClassified.WHoleClassifiedsList.get(0).strhtmlText
							+ "</small></p> </body></html>";

					// Wider screens (more than 500 px) get a 17 font in the description WebView;
					// narrower ones get 15.
					if (width > 500)
						wview.getSettings().setDefaultFontSize(17);
					else {
						wview.getSettings().setDefaultFontSize(15);
					}
					strShowMoreTxt = csFectchClassified.WHoleClassifiedsList
							.get(0).strMoreDescription;
					// The HTML wrapper and the extra description are joined and loaded with
					// JavaScript turned off. Any exception in this block is swallowed, so the
					// title or description can silently stay stale.
					wview.loadDataWithBaseURL("", text + strShowMoreTxt,
							"text/html", "utf8", "");
					wview.setWebViewClient(new WebViewClient());
					wview.getSettings().setJavaScriptEnabled(false);
					csFectchClassified.WHoleClassifiedsList.get(0).strMoreDescription.equals("");
				}
			} catch (Exception e) {
			}

			// This is outside the try, so it assumes WHoleClassifiedsList has at least one entry.
			// An empty list throws here.
			if (getTracker() != null) {
				getTracker().trackPageView(
						"ClassifiedView/"
								+ csFectchClassified.WHoleClassifiedsList.get(0).strwebURL);
			}
			if (easyTracker!=null){	
				easyTracker.set("&cd","ClassifiedView/"	+ csFectchClassified.WHoleClassifiedsList.get(0).strwebURL);
				easyTracker.send(MapBuilder.createAppView().build());
			}

		}
		else if (msg.what == 5) {
			  
			// Only the Modelapi of the last model is kept. An empty ModelList leaves api empty.
			String api = "";
			for (int i = 0; i < csModel.ModelList.size(); i++) {

				api = csModel.ModelList.get(i).Modelapi;
			}
			// Code 5 fills the dependent sub-model widget. The view slot is iViewClicked + 6,
			// which appears to skip the spacer and label rows added for each component. When
			// criteria are not being restored, saved values are cleared first.
			if(csDynamic.bIsSavingCriteria)
			 UpdatingLayout(csLinear, csModel.fieldType, iViewClicked + 6, csModel.ModelList, api, "ModelDetail", strAPIForSubModel, false,csSavingSearchAdvance,strFieldTypeForSubModel);
			else{
				if(csSavingSearchAdvance!=null&&csSavingSearchAdvance.size()>0)
					csSavingSearchAdvance.clear();
				 UpdatingLayout(csLinear, csModel.fieldType, iViewClicked + 6, csModel.ModelList, api, "ModelDetail", strAPIForSubModel, false,csSavingSearchAdvance,strFieldTypeForSubModel);
				
			}
		} else if (msg.what == 11) {
			if (bIsAdvanceNot) {
				bIsAdvanceNot = false;
				linearhrt.setVisibility(8);
			}
			if (classifiedsSearchList.size() > 0) {
				if (getTracker() != null) {
					if (HomeActivity.csSearchTerm != null)
						getTracker().trackPageView(
								"AvanceSearchForm/"
										+ HomeActivity.csSubCategoryName
										+ "/"
										+ csAdvanceSearchResult.strSearchLabel);
				}
				
				if (easyTracker!=null){
				easyTracker.set("&cd", "AvanceSearchForm/"
				+ HomeActivity.csSubCategoryName
				+ "/"
				+ csAdvanceSearchResult.strSearchLabel);
				easyTracker.send(MapBuilder.createAppView().build());
	   			}
				iAdvanceSearchResults = 2;

				isloading = false;
				searchitem = csAdvanceSearchResult.strSearchLabel;
				linearhrt.setVisibility(0);
				int currentPosiiton=-1;
				txtheart.setText(searchitem);
				// iStart 0 means the first page, so the list opens at the top: -1 + 1 = 0. Later
				// pages keep the scroll position.
				if(iStart==0){
					currentPosiiton = -1;	
				}else{
					currentPosiiton = lv_child_category_bottom.getLastVisiblePosition();
				}
				
				Log.v("","Current position : "+currentPosiiton);
				csChildCategoryDetailsAdapter = new ChildCategoryDetailsAdapter(
						this, classifiedsSearchList, "ClassifiedSearchDetails",
						csAdvanceSearchResult, imgLoader);
				lv_child_category_bottom
						.setAdapter(csChildCategoryDetailsAdapter);
				lv_child_category_bottom.requestLayout();
				csChildCategoryDetailsAdapter.notifyDataSetChanged();
				lv_child_category_bottom.setSelectionFromTop(currentPosiiton+1, 0);

			}

		}

		else if (msg.what == 15) {
			if (getTracker() != null) {

				if (HomeActivity.csSearchTerm != null)
					getTracker().trackPageView(
							"SimpleSearchResults/" + HomeActivity.csSearchTerm);
			}
			if (easyTracker!=null){	
			easyTracker.set("&cd", "SimpleSearchResults/" + HomeActivity.csSearchTerm);
			easyTracker.send(MapBuilder.createAppView().build());
			}
			if (bIsSimpleSearch) {
				bIsSimpleSearch = false;
			}
			Log.v("", "Simple Search @@@@ "+HomeActivity.csCategoryName);
			iAdvanceSearchResults = 1;
			if(bIsMySimpleSearchInAdvance){
				csRefineResult.setVisibility(View.GONE);
				csImgAdvanceSearch.setVisibility(View.VISIBLE);
				if (HomeActivity.mySubCategory!=null){
					csTextView_Top.setVisibility(View.VISIBLE);
					csTextView_Top.setText(HomeActivity.mySubCategory);
				}
			}
			else{
				csRefineResult.setVisibility(View.VISIBLE);
				csImgAdvanceSearch.setVisibility(View.GONE);
				if (HomeActivity.myCategoryName!=null){
					csTextView_Top.setVisibility(View.VISIBLE);
					csTextView_Top.setText(HomeActivity.myCategoryName);
				} else {
					csTextView_Top.setVisibility(View.VISIBLE);
					csTextView_Top.setText("All Categories");
				}
			}
			isloading = false;
			searchitem = csFetchSearhResult.strSearchLabel;
			linearhrt.setVisibility(0);
			imtheart.setVisibility(View.GONE);
			int currentPosiiton;
			txtheart.setText(searchitem);
			if(iStart==0){
				currentPosiiton = -1;	
			}else{
				currentPosiiton = lv_child_category_bottom.getLastVisiblePosition();
			}
			csChildCategoryDetailsAdapter = new ChildCategoryDetailsAdapter(
					this, SimpleSearchResult, "SearchResult", csFetchSearhResult, imgLoader);
			lv_child_category_bottom.setAdapter(csChildCategoryDetailsAdapter);
			lv_child_category_bottom.requestLayout();
			csChildCategoryDetailsAdapter.notifyDataSetChanged();
			lv_child_category_bottom.setSelectionFromTop(currentPosiiton+
					1, 0);

		} else if (msg.what == 17) {
			setToast("You have successfully saved this Search");
		} else if (msg.what == 21) {
			setToast("You have Successfully saved interested classified");
		} else if (msg.what == 24) {
			// Code 24 reloads saved ads (mode 4) from the first page. Both the local and the
			// fetcher's lists are cleared so stale rows are not appended again.
			iAdvanceSearchResults = 4;
			if(SavedClassifieds.size()>0)
				SavedClassifieds.clear();
			if (csSavedClassifieds.csSavedClassifsList.size() > 0)
				csSavedClassifieds.csSavedClassifsList.clear();
			iStart = 0;
			task = new RefreshingThread();
			task.launchIdForClassifieds(iAdvanceSearchResults);
			task.start();

		}

		else if (msg.what == 43) {
			if(MySubResponsess.size()>0)
				MySubResponsess.clear();
			if(csSubResponse.csSubResponselist!=null&&csSubResponse.csSubResponselist.size()>0)
				csSubResponse.csSubResponselist.clear();
			iStart = 0;
			iAdvanceSearchResults = 10;
			task = new RefreshingThread();
			task.launchIdForClassifieds(iAdvanceSearchResults);
			task.start();
			Toast.makeText(mContext, "Successfully deleted",Toast.LENGTH_SHORT).show();

		} else if (msg.what == 19) {
			if (getTracker() != null) {
				getTracker().trackPageView("MySavedSearch");
			}
			if (easyTracker!=null){
			easyTracker.set("&cd", "MySavedSearch");
			easyTracker.send(MapBuilder.createAppView().build());
			}
			int i = SavedClassifiedSearch.size();
			iAdvanceSearchResults = 3;

			isloading = false;
			searchitem = csSearchClassfieds.strSearchLabel;
			linearhrt.setVisibility(0);
			txtheart.setText(searchitem);
			imtheart.setVisibility(8);
			int currentPosiiton;
			currentPosiiton = lv_child_category_bottom.getLastVisiblePosition();
			csChildCategoryDetailsAdapter = new ChildCategoryDetailsAdapter(
					this, SavedClassifiedSearch, "ResponseDetails",
					csSearchClassfieds, imgLoader);
			lv_child_category_bottom.setAdapter(csChildCategoryDetailsAdapter);
			lv_child_category_bottom.requestLayout();
			csChildCategoryDetailsAdapter.notifyDataSetChanged();
			lv_child_category_bottom.setSelectionFromTop(currentPosiiton
					+ 1, 0);

		} else if (msg.what == 22) {
			if (getTracker() != null) {
				getTracker().trackPageView("MySavesAds");
			}
			if (easyTracker!=null){
			easyTracker.set("&cd", "MySavesAds");
			easyTracker.send(MapBuilder.createAppView().build());
			}
			isloading = false;
			int sizeCurr = SavedClassifieds.size();
			iAdvanceSearchResults = 4;
			int currentPosiiton;

			currentPosiiton = lv_child_category_bottom.getLastVisiblePosition();

			csChildCategoryDetailsAdapter = new ChildCategoryDetailsAdapter(
					this, SavedClassifieds, "SavedDetails", csSavedClassifieds,
					imgLoader);
			lv_child_category_bottom.setAdapter(csChildCategoryDetailsAdapter);
			lv_child_category_bottom.requestLayout();
			csChildCategoryDetailsAdapter.notifyDataSetChanged();
			lv_child_category_bottom.setSelectionFromTop(currentPosiiton
					+ 1, 0);

		} else if (msg.what == 26) {
			if (getTracker() != null) {
				getTracker().trackPageView("MyPostedAds");
			}
			if (easyTracker!=null){
				easyTracker.set("&cd", "MyPostedAds");
				easyTracker.send(MapBuilder.createAppView().build());
				}
			int size = PostedClassified.size();
			iAdvanceSearchResults = 5;

			isloading = false;
			int currentPosiiton = lv_child_category_bottom
					.getLastVisiblePosition();

			csChildCategoryDetailsAdapter = new ChildCategoryDetailsAdapter(
					this, PostedClassified, "PostedDetails", csPostedAds,
					imgLoader);
			lv_child_category_bottom.setAdapter(csChildCategoryDetailsAdapter);
			lv_child_category_bottom.requestLayout();
			csChildCategoryDetailsAdapter.notifyDataSetChanged();
			lv_child_category_bottom.setSelectionFromTop(currentPosiiton + 1,
					0);

		} else if (msg.what == 39) {
			if (getTracker() != null) {
				getTracker().trackPageView("MyResponses");
			}
			if (easyTracker!=null){
			easyTracker.set("&cd", "MyResponses");
			easyTracker.send(MapBuilder.createAppView().build());
			}
			int size = MyResponsess.size();
			// Resource 0 removes the rounded backgrounds for the responses list. Code 41 puts them
			// back.
			csAdjsutlinear.setBackgroundResource(0);
			csAdjsutlinear1.setBackgroundResource(0);

			iAdvanceSearchResults = 9;

			isloading = false;
			int currentPosiiton = lv_child_category_bottom
					.getLastVisiblePosition();
			csChildCategoryDetailsAdapter = new ChildCategoryDetailsAdapter(
					this, MyResponsess, "Responses", csResponse, imgLoader);

			lv_child_category_bottom.setAdapter(csChildCategoryDetailsAdapter);
			lv_child_category_bottom.requestLayout();
			csChildCategoryDetailsAdapter.notifyDataSetChanged();
			lv_child_category_bottom.setSelectionFromTop(currentPosiiton + 1,
					0);

		}

		else if (msg.what == 41) {
			iAdvanceSearchResults = 10;

			isloading = false;
			csAdjsutlinear.setBackgroundResource(adjust);
			csAdjsutlinear1.setBackgroundResource(adjust1);

			ColorDrawable sage = new ColorDrawable(Color.GRAY);
			lv_child_category_bottom.setDivider(sage);
			lv_child_category_bottom.setDividerHeight(1);
			lv_child_category_bottom.refreshDrawableState();
			LinearLayout csLayout = (LinearLayout) findViewById(R.id.reponsecount);
			TextView csTextTitle = (TextView) findViewById(R.id.titledesc);
			csTextTitle.setText(csSubResponse.strDtail);
			csLayout.setVisibility(View.VISIBLE);

			int currentPosiiton = lv_child_category_bottom
					.getLastVisiblePosition();

			csChildCategoryDetailsAdapter = new ChildCategoryDetailsAdapter(
					this, MySubResponsess, "SubResponseDetails", csSubResponse,
					imgLoader);
			lv_child_category_bottom.setAdapter(csChildCategoryDetailsAdapter);
			lv_child_category_bottom.requestLayout();
			csChildCategoryDetailsAdapter.notifyDataSetChanged();
			lv_child_category_bottom.setSelectionFromTop(currentPosiiton + 1,
					0);
		}

		else if (msg.what == 34) {
			// Code 34 handles the login result. Status and email are written to preferences before
			// the activity restarts, so the new instance sees the logged-in state. A failure
			// clears both values.
			String strmail;
			if (csUserLogin.bIsLoginStatusResponse) {
				bIsLoginStatus = true;
				strmail = strRetrievedEmail;
				SharedPrefUtils.setStatus(mContext, bIsLoginStatus);
				SharedPrefUtils.setEmail(mContext, strmail);
				startingself();
			} else {
				bIsLoginStatus = false;
				strmail = "";
				SharedPrefUtils.setStatus(mContext, bIsLoginStatus);
				SharedPrefUtils.setEmail(mContext, strmail);
				new AlertUtil(getSlidingMenu()).messageAlert(this, "Login Error!",
						csUserLogin.strLoginStatusMsg);

			}
		}
		else if (msg.what == 38) {
			if (!csUserRegistration.bIsRegistrationStatus) {
				new AlertUtil(getSlidingMenu()).messageAlert(this, "Login Error!",
						csUserRegistration.strStatusMsg);
			}
		}

		else if (msg.what == 30) {

			setToast("You have successfully renewed");

		} else if (msg.what == 28) {
			// The mode is saved before the lists are cleared; the reload uses this saved value.
			int iAdv = iAdvanceSearchResults;
			if(PostedClassified.size()>0)
				PostedClassified.clear();
			if(csPostedAds!=null&&csPostedAds.csPostedlist!=null&&csPostedAds.csPostedlist.size()>0)
				csPostedAds.csPostedlist.clear();
			if(classifiedsList.size()>0)
				classifiedsList.clear();
			if(mClassifiedsModel!=null&&mClassifiedsModel.ClassifiedsList!=null&&mClassifiedsModel.ClassifiedsList.size()>0)
				mClassifiedsModel.ClassifiedsList.clear();
			if(SimpleSearchResult.size()>0)
				SimpleSearchResult.clear();
			if(csFetchSearhResult!=null&&csFetchSearhResult.csSearchResultList!=null&&
					csFetchSearhResult.csSearchResultList.size()>0)
				csFetchSearhResult.csSearchResultList.clear();
			if(classifiedsSearchList.size()>0)
				classifiedsSearchList.clear();
			if(csAdvanceSearchResult!=null&&
					csAdvanceSearchResult.csAdvancedlist!=null&&
					csAdvanceSearchResult.csAdvancedlist.size()>0)
				csAdvanceSearchResult.csAdvancedlist.clear();
			if(SavedClassifiedSearch.size()>0)
				SavedClassifiedSearch.clear();
			if(csSearchClassfieds!=null&&csSearchClassfieds.csResponselist!=null&&
					csSearchClassfieds.csResponselist.size()>0)
				csSearchClassfieds.csResponselist.clear();
			if(SavedClassifieds.size()>0)
				SavedClassifieds.clear();
			if(csSavedClassifieds!=null
					&&csSavedClassifieds.csSavedClassifsList.size()>0)
				csSavedClassifieds.csSavedClassifsList.clear();
			setToast("You have successfully deleted");
				if (iAdv != 100&&iAdv != 6) {
					
					iStart = 0;
					task = new RefreshingThread();
					task.launchIdForClassifieds(iAdv);
					task.start();
					csScrollView.setVisibility(8);
					csliner_listView_bottom.setVisibility(0);
					csArrowlLayout.setVisibility(8);
				} else
					startingself();
			}
		else if (msg.what == 36) {

			SharedPrefUtils.setStatus(mContext, false);
			SharedPrefUtils.setEmail(mContext, "");
			startingself();
		}else if (msg.what == 12) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			try {
				mDialog = ProgressDialog.show(this, null, "Loading...");
				mDialog.setCancelable(false);
				mDialog.setIndeterminate(true);
				mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							mDialog.cancel();
							finish();
						}
						return true;
					}
				});
			} catch (InflateException ex) {
				ex.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == 13) {
			try {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.cancel();
				}
			} catch (final IllegalArgumentException e) {
				e.printStackTrace();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} 
		 
		else if (msg.what == 3) {
			if(iAdvanceSearchResults==2){
				linearhrt.setVisibility(8);
			}
			setToast("No data Available in Server.");
		}
		else if (msg.what == 45) {
			String strmail;
			if (csUserSocialLogin.bIsLoginStatusResponse) {
				bIsLoginStatus = true;
				strmail = strRetrievedEmail;
				SharedPrefUtils.setStatus(mContext, bIsLoginStatus);
				SharedPrefUtils.setEmail(mContext, strmail);
				startingself();
			} else {
				bIsLoginStatus = false;
				strmail = "";
				SharedPrefUtils.setStatus(mContext, bIsLoginStatus);
				SharedPrefUtils.setEmail(mContext, strmail);
				new AlertUtil(getSlidingMenu()).messageAlert(this, "Login Error!",
						"Please Login Again.");

			}	
			
		}
	}

	
}
