package in.lormeren.android.clickin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import in.lormeren.android.clickin.fetch.FetchMyResponse;
import in.lormeren.android.clickin.fetch.FetchMySearchClassified;
import in.lormeren.android.clickin.fetch.FetchPostedClassifieds;
import in.lormeren.android.clickin.fetch.FetchSaveInterestedClassified;
import in.lormeren.android.clickin.fetch.FetchSavedClassifieds;
import in.lormeren.android.clickin.fetch.FetchSearchResults;
import in.lormeren.android.clickin.fetch.FetchSubResponse;
import in.lormeren.android.clickin.model.FetchClassifiedModel;
import in.lormeren.android.clickin.model.FetchClassifiedsModel;
import in.lormeren.android.clickin.utils.Util;
import in.lormeren.android.clickin.utils.imageLoader.ImageLoader;

import java.util.ArrayList;

/**
 * Activity that browses classified ads: moving between ads and images, restoring the header and
 * navigation views, keyboard handling, and starting the right loader for each way the screen can
 * be opened.
 */
@SuppressLint("NewApi")
public class LeftAndRightActivity extends BaseActivityOne implements
		CallBackDataInvokingListerner, Cloneable, Swiper, AbsListView.OnScrollListener,
		SampleListFragment.CredentialsLogin, SensorEventListener {

	private ImageLoader imgLoader;
	private ImageView img_top_left;
	ImageView RightLoad, LeftLoad;
	private ImageView img_top_left1;
	LinearLayout csliner_listView_bottom, linearhrt;
	private ImageView csImgAdvanceSearch;
	private ImageView img_top;
	private ImageView csheadertext;
	private ImageView csimghome;
	/**
	 * Static, so it is shared by every instance and keeps its value after this activity closes.
	 */
	public static String strViewcategoryid;

	TextView csRefineResult;
	private TextView csTextView_Top;

	ScrollView csScrollView;
	WebView wview;
	ArrayList<FetchClassifiedModel.ClassifiedImageDetails> ImageList;

	private FetchClassifiedsModel mClassifiedsModel;
	Context mContext;

	public static boolean bIsSubresponse;

	int subResponseId;

	FetchSaveInterestedClassified csFetchSaveInterestedclassified;
	
	public String checkPush;

	RelativeLayout csArrowlLayout, csRelativeLayoutTop;
	LinearLayout csAdjsutlinear, csAdjsutlinear1;

	ImageView csImage1, csImage2, csImage3;

	ImageView csListBottomImg;
	LinearLayout csIndicatorbarslide;

	/**
	 * Static paging offset, reset to 0 whenever a new list load starts.
	 */
	public static int iStart = 0;
	int indexOfClassified;
	int iAdvanceSearchResults;
	int iDeletingClassifidsId;
	int iTotalSizeOfList;
	int iImgPosition;

	FetchSearchResults csFetchSearhResult;
	FetchSavedClassifieds csSavedClassifieds;
	FetchPostedClassifieds csPostedAds;
	FetchMyResponse csResponse;
	FetchSubResponse csSubResponse;
	FetchMySearchClassified csSearchClassfieds;
	FetchClassifiedModel csFectchClassified;

	private RefreshingThread task;

	private boolean bIsFlagFrmPost;

	private void hideKeyboard(Context ctx) {
		InputMethodManager mgr = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

	public void openSlider() {
		getSlidingMenu().showMenu();
	}

	/**
	 * Only stores the id. deletingClassifieds reads it later, so this must be called first.
	 */
	public void deletingClassifiedsId(int iClassID) {
		iDeletingClassifidsId = iClassID;
	}

	/**
	 * Sends a deleteInterestedClassified request for the stored id, and message 23 handles the
	 * reply on the UI handler.
	 */
	public void deletingClassifieds() {
		csFetchSaveInterestedclassified = new FetchSaveInterestedClassified(this, getUiHandler());
		csFetchSaveInterestedclassified.setPostId(iDeletingClassifidsId, "deleteInterestedClassified");
		sendEmptyMessageAsync(23);
	}

	/**
	 * iSwipe 4 moves to the previous image and any other value moves to the next one. The position
	 * is held in the range 0 to ImageList.size() - 1, and the arrow on the side that ran out is
	 * hidden. With 3 images, a forward swipe from 2 leaves the position at 2.
	 */
	public void ImageSwipe(int iSwipe) {
		if (iSwipe == 4) {
			iImgPosition--;
			if (ImageList != null) {
				if (iImgPosition >= 0) {
					csImage3.setVisibility(View.VISIBLE);
					// Both directions load the chosen image into csImage2, the middle slide view.
					// csImage1 and csImage3 act as the side arrows.
					imgLoader.DisplayImage(ImageList.get(iImgPosition).imageURL, R.drawable.loading, csImage2);
				} else {
					iImgPosition = 0;
					csImage1.setVisibility(View.INVISIBLE);
				}
				if (iImgPosition < 0)
					csImage1.setVisibility(View.INVISIBLE);
			}
		} else {
			iImgPosition++;
			if (ImageList != null) {
				if (iImgPosition < ImageList.size()) {
					csImage1.setVisibility(View.VISIBLE);
					imgLoader.DisplayImage(ImageList.get(iImgPosition).imageURL, R.drawable.loading, csImage2);
				} else {
					csImage3.setVisibility(View.INVISIBLE);
					iImgPosition = ImageList.size() - 1;
				}
				if (iImgPosition >= ImageList.size())
					csImage3.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Steps to the previous ad when i is 1 and to the next ad for any other value. The image
	 * position goes back to 0 so the new ad starts at its first picture.
	 */
	public void move(int i) {
		iImgPosition = 0;

		if (i == 1) {
			// Going below 0 puts the index back to 0 and hides the left arrow, so index -1 is
			// never loaded.
			indexOfClassified--;
			if (indexOfClassified >= 0) {
				RightLoad.setVisibility(View.VISIBLE);
				if (csFectchClassified != null)
				{
					// Old detail and image lists are emptied before the next ad is requested, so
					// its data is not added after the previous ad's.
					if (csFectchClassified.WHoleClassifiedsList != null) csFectchClassified.WHoleClassifiedsList.clear();
					if (csFectchClassified.ImageClassifiedsList != null) csFectchClassified.ImageClassifiedsList.clear();
				}
				if (ImageList != null)
					ImageList.clear();
				// The detail views are looked up again here because backArrowAction sets these
				// fields to null when it closes the detail view.
				csScrollView = (ScrollView) findViewById(R.id.scrollViewabc);
				wview = (WebView) findViewById(R.id.webView1_classifed_details);
				csImage2 = (ImageView) findViewById(R.id.imageViewslide);
				csScrollView.invalidate();
				csImage2.invalidate();
				gettingClassified(indexOfClassified, iAdvanceSearchResults);
				// Message 12 is sent synchronously before message 8 is queued asynchronously,
				// keeping the same order as every other place that opens an ad.
				sendEmptyMessageSync(12);
				sendEmptyMessageAsync(8);
			} else {
				indexOfClassified = 0;
				LeftLoad.setVisibility(View.INVISIBLE);
			}
		} else {
			indexOfClassified++;
			// Past the end, the index is held at iTotalSizeOfList - 1 and the right arrow is
			// hidden. With 5 ads, a swipe from index 4 leaves it at 4.
			if (indexOfClassified < iTotalSizeOfList) {
				LeftLoad.setVisibility(View.VISIBLE);
				if (csFectchClassified != null)
				{
					if (csFectchClassified.WHoleClassifiedsList != null) csFectchClassified.WHoleClassifiedsList.clear();
					if (csFectchClassified.ImageClassifiedsList != null) csFectchClassified.ImageClassifiedsList.clear();
				}
				if (ImageList != null)
					ImageList.clear();
				csScrollView = (ScrollView) findViewById(R.id.scrollViewabc);
				wview = (WebView) findViewById(R.id.webView1_classifed_details);
				csImage2 = (ImageView) findViewById(R.id.imageViewslide);
				csScrollView.invalidate();
				csImage2.invalidate();
				gettingClassified(indexOfClassified, iAdvanceSearchResults);
				sendEmptyMessageSync(12);
				sendEmptyMessageAsync(8);
			} else {
				indexOfClassified = iTotalSizeOfList - 1;
				RightLoad.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Returns from one ad's detail view to the list. It rebuilds the header for the current mode,
	 * empties the detail data and drops the detail view references.
	 */
	public void backArrowAction() {
		if (HomeActivity.strCategoryLevel.equals("0")) {
			csImgAdvanceSearch.setVisibility(View.GONE);
		} else {
			csImgAdvanceSearch.setVisibility(View.VISIBLE);
		}

		if (iAdvanceSearchResults == 1) {
			img_top.setVisibility(View.GONE);
			img_top_left.setVisibility(View.GONE);
			csImgAdvanceSearch.setVisibility(View.GONE);

			if (HomeActivity.myCategoryName == null) {
				csRefineResult.setVisibility(View.VISIBLE);
			} else {
				csRefineResult.setVisibility(View.GONE);
			}
		} else if (iAdvanceSearchResults == 2) {
			img_top.setVisibility(View.GONE);
		} else if (iAdvanceSearchResults == 3) {
			img_top_left.setVisibility(View.GONE);
			img_top_left1.setVisibility(View.VISIBLE);
			img_top_left1.setImageResource(R.drawable.backbutton40);
			csTextView_Top.setText("My Saved search");

		} else {
			csimghome.setVisibility(View.VISIBLE);

			if (HomeActivity.strCategoryLevel.equals("0")) {
				img_top.setVisibility(View.VISIBLE);
			} else {
				img_top.setVisibility(View.GONE);
			}

			img_top_left.setVisibility(View.GONE);
			img_top_left1.setVisibility(View.GONE);

		}
		// Modes 0, 4 and 5 hide linearhrt and show the back button. All other modes show
		// linearhrt.
		if ((iAdvanceSearchResults == 0) || (iAdvanceSearchResults == 4) || (iAdvanceSearchResults == 5)) {
			linearhrt.setVisibility(View.GONE);
			img_top.setVisibility(View.GONE);
			img_top_left.setVisibility(View.GONE);
			img_top_left1.setVisibility(View.VISIBLE);
			img_top_left1.setImageResource(R.drawable.backbutton40);

		} else {
			linearhrt.setVisibility(View.VISIBLE);
		}

		csAdjsutlinear.setBackgroundResource(0);
		csAdjsutlinear1.setBackgroundResource(0);
		csRelativeLayoutTop.setVisibility(View.GONE);
		csListBottomImg.setVisibility(View.GONE);

		if (csFectchClassified != null)
		{
			if (csFectchClassified.WHoleClassifiedsList != null) csFectchClassified.WHoleClassifiedsList.clear();
			if (csFectchClassified.ImageClassifiedsList != null) csFectchClassified.ImageClassifiedsList.clear();
		}
		
		if (ImageList != null)
		{
			ImageList.clear();
		}
		// Setting these to null makes onKeyDown treat the detail view as closed, so the next Back
		// finishes the activity.
		wview = null;
		csImage2 = null;
		if(csScrollView!=null)
		{
		csScrollView.setVisibility(View.GONE);
		}
		csArrowlLayout.setVisibility(View.GONE);
		csScrollView=null;
		csliner_listView_bottom.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (HomeActivity.strCategoryLevel.equals("0")) {
				csImgAdvanceSearch.setVisibility(View.GONE);
			} else {
				csImgAdvanceSearch.setVisibility(View.VISIBLE);
			}
			// Back finishes the activity when no detail view is showing, and also for modes 100
			// and 6, which open straight into one ad with no list behind it; otherwise it only
			// closes the detail view through backArrowAction.
			if (!((csScrollView != null) && csScrollView.isShown()) || (iAdvanceSearchResults == 100) || (iAdvanceSearchResults == 6)) {
				if (csliner_listView_bottom != null && csliner_listView_bottom.isShown()) {
					if (iAdvanceSearchResults == 1) {
						csImgAdvanceSearch.setVisibility(View.GONE);

					}
					finish();
					return false;
				}
				finish();
				return false;
			}
			backArrowAction();
			return false;

		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * The resetting extra is set to true for PostingAd.
	 */
	public void setIntentForPost() {

		Intent csInt = new Intent(this, PostingAd.class);
		csInt.putExtra("resetting", true);
		startActivity(csInt);
	}

	/**
	 * Picks the loader from how the screen was opened and stores the mode in
	 * iAdvanceSearchResults: 0 category list, 1 search, 3 saved searches, 4 saved ads, 5 posted
	 * ads, 6 a similar ad from a list, 9 responses, 10 sub-responses, 100 a single ad.
	 */
	public void executingProcess() {
		// A non-empty search term means search mode. An entry_id extra is preferred over
		// category_id for the category to search.
		if ((HomeActivity.csSearchTerm != null)&& (!HomeActivity.csSearchTerm.equals(""))) {
			Bundle csBundle1 = getIntent().getExtras();
			if (csBundle1 != null) {
				String strSettings1 = csBundle1.getString("entry_id");

				if (strSettings1 != null) {
					strViewcategoryid = strSettings1;
				} else {
					strViewcategoryid = csBundle1.getString("category_id");
				}
				bIsFlagFrmPost = false;

				if (HomeActivity.csCategoryName != null) {
					csTextView_Top.setText(HomeActivity.csCategoryName);
					img_top.setVisibility(View.GONE);
					img_top_left.setVisibility(View.GONE);
				} else {
					img_top.setVisibility(View.GONE);
					img_top_left.setVisibility(View.GONE);
					csTextView_Top.setVisibility(View.GONE);
				}

				iAdvanceSearchResults = 1;
				

				csFetchSearhResult = new FetchSearchResults(mContext,getUiHandler());
				// The paging start goes back to 0 before each new list load, so results begin from
				// the first page.
				iStart = 0;
				task = new RefreshingThread();
				task.launchIdForClassifieds(iAdvanceSearchResults);
				task.start();
			} else {
				bIsFlagFrmPost = false;
				if (HomeActivity.csCategoryName != null) {
					csTextView_Top.setText(HomeActivity.csCategoryName);
					img_top.setVisibility(View.GONE);
					img_top_left.setVisibility(View.GONE);
				} else {
					img_top.setVisibility(View.GONE);
					img_top_left.setVisibility(View.GONE);
					csTextView_Top.setVisibility(View.GONE);
				}

				iAdvanceSearchResults = 1;
				
				Bundle csBundle = getIntent().getExtras();

				if (csBundle != null)
					strViewcategoryid = csBundle.getString("category_id");
				csFetchSearhResult = new FetchSearchResults(mContext, getUiHandler());
				iStart = 0;
				task = new RefreshingThread();
				task.launchIdForClassifieds(iAdvanceSearchResults);
				task.start();
			}
		} else {
			Bundle csBundle = getIntent().getExtras();
			if (csBundle != null) {
				String strSettings = csBundle.getString("classname");
				int ientryid = csBundle.getInt("EntryIdValue");

				if (strSettings != null) {
					if (strSettings.equals("My Saved search")) {
						iStart = 0;
						bIsFlagFrmPost = false;
						iAdvanceSearchResults = 3;
						img_top.setVisibility(View.GONE);
						img_top_left.setVisibility(View.GONE);
						img_top_left1.setVisibility(View.VISIBLE);
						csImgAdvanceSearch.setVisibility(View.GONE);
						csTextView_Top.setText("My Saved search");
						csSearchClassfieds = new FetchMySearchClassified(mContext, getUiHandler());
						task = new RefreshingThread();
						task.launchIdForClassifieds(iAdvanceSearchResults);
						task.start();
					}
					
					else if (strSettings.equals("PUSH")) {
						iAdvanceSearchResults = 100;
						bIsFlagFrmPost = true;
						csFectchClassified = new FetchClassifiedModel(this,getUiHandler());
						// The pushdata extra must be an integer string. Integer.parseInt throws
						// NumberFormatException on null or non-numeric text.
						checkPush=csBundle.getString("pushdata");
						
						Toast.makeText(getApplicationContext(), "TESTONG POSTID : "+ checkPush, Toast.LENGTH_LONG).show();
						csFectchClassified.setClassifiedId(Integer.parseInt(checkPush));
						
						csScrollView = (ScrollView) findViewById(R.id.scrollViewabc);
						csScrollView.setVisibility(View.VISIBLE);
						wview = (WebView) findViewById(R.id.webView1_classifed_details);
						csImage2 = (ImageView) findViewById(R.id.imageViewslide);
						csScrollView.invalidate();
						csImage2.invalidate();

						sendEmptyMessageSync(12);
						sendEmptyMessageAsync(8);
						csheadertext.setVisibility(View.GONE);
						csimghome.setVisibility(View.VISIBLE);
						img_top.setVisibility(View.GONE);
						img_top_left.setVisibility(View.GONE);
						csArrowlLayout.setVisibility(View.VISIBLE);
						LeftLoad.setVisibility(View.GONE);
						RightLoad.setVisibility(View.GONE);
						img_top_left1.setVisibility(View.VISIBLE);
						img_top_left1.setImageResource(R.drawable.backbutton40);
						csRelativeLayoutTop.setVisibility(View.GONE);
						csListBottomImg.setVisibility(View.GONE);
						csliner_listView_bottom.setVisibility(View.GONE);
						linearhrt.setVisibility(View.GONE);
					}
					else if (strSettings.equals("My Saved Ads")) {
						bIsFlagFrmPost = false;
						iAdvanceSearchResults = 4;
						img_top.setVisibility(View.GONE);
						img_top_left.setVisibility(View.GONE);
						img_top_left1.setVisibility(View.VISIBLE);
						csImgAdvanceSearch.setVisibility(View.GONE);
						csTextView_Top.setText("My Saved Ads");
						csSavedClassifieds = new FetchSavedClassifieds(mContext, getUiHandler());
						task = new RefreshingThread();
						task.launchIdForClassifieds(iAdvanceSearchResults);
						task.start();
					} else if (strSettings.equals("My Responses")) {
						iStart = 0;
						bIsFlagFrmPost = false;
						iAdvanceSearchResults = 9;
						img_top.setVisibility(View.GONE);
						img_top_left.setVisibility(View.GONE);
						img_top_left1.setVisibility(View.VISIBLE);
						csImgAdvanceSearch.setVisibility(View.GONE);
						csTextView_Top.setText("My Responses");
						csResponse = new FetchMyResponse(mContext, getUiHandler());
						task = new RefreshingThread();
						task.launchIdForClassifieds(iAdvanceSearchResults);
						task.start();
					}

					else if (strSettings.equals("My SubResponses")) {

						iStart = 0;
						// bIsSubresponse is static and is only ever set to true here. It stays set
						// for later instances of this activity.
						bIsSubresponse = true;
						bIsFlagFrmPost = false;
						iAdvanceSearchResults = 10;
						img_top.setVisibility(View.GONE);
						img_top_left.setVisibility(View.GONE);
						img_top_left1.setVisibility(View.VISIBLE);
						csImgAdvanceSearch.setVisibility(View.GONE);
						csTextView_Top.setText("My Responses");
						csSubResponse = new FetchSubResponse(mContext, getUiHandler());
						// The sub-response loader takes its id from the EntryIdValue extra. getInt
						// returns 0 when that extra is missing.
						subResponseId = ientryid;
						task = new RefreshingThread();
						task.launchIdForClassifieds(iAdvanceSearchResults);
						task.start();
					} else if (strSettings.equals("My Posted Ads")) {

						iStart = 0;
						bIsFlagFrmPost = false;
						iAdvanceSearchResults = 5;
						img_top.setVisibility(View.GONE);
						img_top_left.setVisibility(View.GONE);
						img_top_left1.setVisibility(View.VISIBLE);
						csImgAdvanceSearch.setVisibility(View.GONE);
						csTextView_Top.setText("My Posted Ads");
						csPostedAds = new FetchPostedClassifieds(mContext,getUiHandler());
						task = new RefreshingThread();
						task.launchIdForClassifieds(iAdvanceSearchResults);
						task.start();
					} else if (strSettings.contentEquals("PostingAds")) {
						iAdvanceSearchResults = 100;
						bIsFlagFrmPost = true;
						csFectchClassified = new FetchClassifiedModel(this,getUiHandler());
						int strEntryIdPost = csBundle.getInt("ViewingPostAd");
						csFectchClassified.setClassifiedId(strEntryIdPost);
						csScrollView = (ScrollView) findViewById(R.id.scrollViewabc);
						csScrollView.setVisibility(View.VISIBLE);
						wview = (WebView) findViewById(R.id.webView1_classifed_details);
						csImage2 = (ImageView) findViewById(R.id.imageViewslide);
						csScrollView.invalidate();
						csImage2.invalidate();

						sendEmptyMessageSync(12);
						sendEmptyMessageAsync(8);
						csheadertext.setVisibility(View.GONE);
						csimghome.setVisibility(View.VISIBLE);
						img_top.setVisibility(View.GONE);
						img_top_left.setVisibility(View.GONE);
						csArrowlLayout.setVisibility(View.VISIBLE);
						LeftLoad.setVisibility(View.GONE);
						RightLoad.setVisibility(View.GONE);
						img_top_left1.setVisibility(View.VISIBLE);
						img_top_left1.setImageResource(R.drawable.backbutton40);
						csRelativeLayoutTop.setVisibility(View.GONE);
						csListBottomImg.setVisibility(View.GONE);
						csliner_listView_bottom.setVisibility(View.GONE);
						linearhrt.setVisibility(View.GONE);
					}

					else if (strSettings.contentEquals("PostingSimilarAds")) {
						bIsFlagFrmPost = true;
						iAdvanceSearchResults = 6;
						csFectchClassified = new FetchClassifiedModel(this,getUiHandler());
						// The start position must be set before gettingClassified, which reads the
						// ad at that index for mode 6.
						indexOfClassified = csBundle.getInt("startPosition");
						int strEntryIdPost = csBundle.getInt("MorePostAds");
						String strPostTitle = csBundle.getString("classiifedTitle");

						

						gettingClassified(indexOfClassified, iAdvanceSearchResults);
						
						csFectchClassified.setClassifiedId(strEntryIdPost);
						csScrollView = (ScrollView) findViewById(R.id.scrollViewabc);
						csScrollView.setVisibility(View.VISIBLE);
						wview = (WebView) findViewById(R.id.webView1_classifed_details);
						csImage2 = (ImageView) findViewById(R.id.imageViewslide);
						csScrollView.invalidate();
						csImage2.invalidate();
						img_top.setVisibility(View.GONE);
						img_top_left.setVisibility(View.GONE);
						img_top_left1.setVisibility(View.VISIBLE);
						csImgAdvanceSearch.setVisibility(View.GONE);
						csTextView_Top.setText(strPostTitle);
						csArrowlLayout.setVisibility(View.VISIBLE);
						sendEmptyMessageSync(12);
						sendEmptyMessageAsync(8);
						csheadertext.setVisibility(View.GONE);
						csimghome.setVisibility(View.VISIBLE);
						csRelativeLayoutTop.setVisibility(View.GONE);
						csListBottomImg.setVisibility(View.GONE);
						csliner_listView_bottom.setVisibility(View.GONE);
						linearhrt.setVisibility(View.GONE);
					}

				}
			} else {
				// With no extras, the screen shows the category stored in HomeActivity. Without a
				// network connection it shows a toast and closes instead of loading.
				bIsFlagFrmPost = false;
				if (HomeActivity.csSubCategoryName != null) {
					csTextView_Top.setText(HomeActivity.csSubCategoryName);

				}
				iAdvanceSearchResults = 0;
				
				imgLoader.DisplayImage(HomeActivity.csCategoryImage,R.drawable.loading, img_top_left);
				strViewcategoryid = HomeActivity.strCategoryId;
				iStart = 0;
				// This model is built with a null handler, unlike the other loaders, which get the
				// UI handler.
				mClassifiedsModel = new FetchClassifiedsModel(getApplicationContext(), null);
				if (Util.isNetworkAvailable(this)) {
					task = new RefreshingThread();
					task.launchIdForClassifieds(iAdvanceSearchResults);
					task.start();
				} else {
					setToast("Internet is unavailable please try again later.");
					finish();
				}
			}
		}
	}

	public void SwipingTracerCreated() {
		for (int iCount1 = 0; iCount1 < iTotalSizeOfList; iCount1++) {
			ImageView csImage = new ImageView(mContext);
			csImage.setImageResource(R.drawable.empty_circle);
			LinearLayout.LayoutParams csparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 15, 1.0f);
			csImage.setLayoutParams(csparams);
		}

	}

	/**
	 * Rebuilds one indicator dot per image in ImageList. The bar is emptied first so dots from the
	 * previous ad do not build up. ImageList must be non-null here.
	 */
	public void SwipingTracerCreatedSlide() {
		csIndicatorbarslide.setVisibility(View.GONE);
		if (csIndicatorbarslide != null) {
			csIndicatorbarslide.removeAllViews();
		}
		if (ImageList.size() != 0) {
			for (int iCount1 = 0; iCount1 < ImageList.size(); iCount1++) {
				ImageView csImage = new ImageView(mContext);
				csImage.setImageResource(R.drawable.empty_circle);
				LinearLayout.LayoutParams csparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 15, 1.0f);
				csImage.setLayoutParams(csparams);
				csIndicatorbarslide.addView(csImage);
			}

		}
	}

}
