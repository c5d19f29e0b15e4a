/*
 * Shows the home screen's top-level categories, opens a tapped category's sub-category panel, and
 * starts LeftAndRightActivity for a chosen sub-category, for the category header, or for a search
 * term. Work moves through message codes. Fetch and login codes are sent with
 * sendEmptyMessageAsync and handled in performBackground, which runs the matching loading model
 * and replies with a result code or SHOW_ERROR_TOAST through sendEmptyMessageSync.
 * performForeground then rebuilds a list, shows an alert, or saves the login outcome through
 * SharedPrefUtils. The selected category is kept in public static fields, which onResume, the
 * arrow handler and onDestroy reset.
 */
package in.lormeren.android.clickin;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.quantcast.measurement.service.QuantcastClient;

import in.lormeren.android.clickin.fetch.UserLoginRequestandResponse;
import in.lormeren.android.clickin.fetch.UserLogoutRequestandResponse;
import in.lormeren.android.clickin.fetch.UserRegistration;
import in.lormeren.android.clickin.fetch.UserSocialLoginRequestandResponse;
import in.lormeren.android.clickin.model.FetchCategoriesModel;
import in.lormeren.android.clickin.model.FetchCategoriesModel.CategoryName;
import in.lormeren.android.clickin.model.SetNotifications;
import in.lormeren.android.clickin.utils.SharedPrefUtils;
import in.lormeren.android.clickin.utils.Util;
import in.lormeren.android.clickin.utils.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the Home screen activity. We check the primary View Hierarchy here.
 * Use the "Categories Model" to retrieve the categories information from server
 * and represent them in the View. Use of the ASynchronous LoadingModel here..<br>
 * <br>
 * We represent the Categories as a list with one inflated row per category.
 */

public class HomeActivity extends BaseActivityOne implements
		SampleListFragment.CredentialsLogin {

	/**
	 * Used as the log tag for the GCM "Already registered" message.
	 */
	public static final String TAG = HomeActivity.class.getSimpleName();

	// Category Parameters
	public static String strCategoryId = null, strCategoryLevel = "0",
			strhasSearchFields = "false", csCategoryName = null,
			csCategoryImage = null, csSubCategoryName = null,
			csSearchTerm = null, strStaticCategoryId = "";
	/**
	 * myCategoryName is set when a top-level row is tapped and cleared by the arrow handler and
	 * onDestroy; mySubCategory is set when a sub-category row is tapped.
	 */
	public static String myCategoryName = null, mySubCategory = null;

	/**
	 * bIsSubCategories is false after a top-level tap or a header tap and true after a
	 * sub-category tap; bIsSubCategoriesShowed is true once a sub-category list is built;
	 * bIsUpdatingArticle is true from the end of onCreate until onDestroy.
	 */
	public static boolean bIsSubCategories = false,
			bIsSubCategoriesShowed = false, bIsUpdatingArticle = false;
	/**
	 * Static so they outlive this instance; onCreate points categoryNameList at the first model's
	 * list, and addSubCategoriesToView points subCategoryNameList at the model it shows.
	 */
	public static ArrayList<CategoryName> categoryNameList,
			subCategoryNameList;

	/**
	 * Replaced by a fresh model on each row or header click, so the next fetch code loads whatever
	 * id the latest setCategoryId gave it.
	 */
	private FetchCategoriesModel mCategoriesModel;
	SetNotifications mNotifications;

	/*
	 * The State variable to control the Base activity events using the
	 * MessageQueue
	 */
	private final int FETCH_CATEGORY = 1;
	/**
	 * Both switches dispatch on msg.what alone, so each code here must differ from 6, 7 and 25 to
	 * 32 below; fetch codes go to performBackground, result codes to performForeground.
	 */
	private final int SET_CATEGORY = 2;
	private final int FETCH_SUBCATEGORY = 3;
	private final int SET_SUBCATEGORY = 4;
	private final int SHOW_ERROR_TOAST = 5;

	/**
	 * Root id used for the first fetch and stored as the search scope, so a search before any tap
	 * is sent with category_id "0".
	 */
	public String mInCategoryId = "0"; // category id to be hard coded

	private LinearLayout csLinearLayout_fragment_right, csLinearLayout_header,
			csLinearLayout_fragment_childleft;
	private TextView csTextView_header;

	private boolean bIsCategoryListShown = false;

	// For Advantage Search
	private ImageView csImgArrow, csImgAdvanceSearch;
	/**
	 * sview is assigned only when the top-level list has at least one row, and ssubview only when
	 * a sub-category list does; this is why the arrow handler checks ssubview for null.
	 */
	private ScrollView sview, ssubview;

	// Google Analytics tracker
	Tracker easyTracker;

	// For GridView of Categories using List View..
	ChildCategoryDetailsAdapter csChildCategoryDetailsAdapter;
	LazyAdapter csLazyAdapter;
	private ImageLoader imgLoader;
	private ListView lv_child_category_top, lv_child_category_bottom;
	private ImageView img_top;
	private ArrayList<HashMap<String, String>> csArrayList;

	
    ImageView csUserImg=null, csPlusImg=null;
    
    private PublisherAdView adView;
    /**
     * Read once in onCreate and updated by login responses; it decides whether the plus icon opens
     * PostingAd or a sign-in alert.
     */
    boolean bIsLoginStatus;
    private ProgressDialog csProgressDialog,mDialog;

	public static final String Root_Node = "categories";
	// XML Node Key calling....

	public static final String KEY_categoryName = "categoryName";
	public static final String KEY_Categoryid = "categoryID";
	public static final String KEY_PhoneImage = "thumbnail";
	

	
	EditText csSerchterm;
	ImageView csSerchtermButton;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// All setup runs inside this one try, so an exception in any step prints a trace and
		// leaves the later views, listeners and GCM registration unset.
		try {

			// for avoiding the status bar of devices
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Android requires the no-title feature to be requested before setContentView. With
			// this flag as well, the status bar is hidden.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// setting the view via xml file
			setContentView(R.layout.activity_home);
			
			// Login state is read only here; later changes arrive through performForeground or a
			// relaunch through startingself.
			bIsLoginStatus = SharedPrefUtils.getStatus(mContext);

			// Initializing the ImageLoader used for Caching Images from remote
			// URL
			imgLoader = new ImageLoader(getApplicationContext());

			// initializing the Views for representing the Categories from the
			// server
			lv_child_category_top = (ListView) findViewById(R.id.listView_top);
			lv_child_category_bottom = (ListView) findViewById(R.id.listView_bottom);

			// checking the Sub Categories available in the Server
			csImgArrow = (ImageView) findViewById(R.id.imgarrow);
			csLinearLayout_fragment_right = (LinearLayout) findViewById(R.id.ll_fragment_right);
			csLinearLayout_header = (LinearLayout) findViewById(R.id.LinearLayout_header);
			csTextView_header = (TextView) findViewById(R.id.textView_header);
			csLinearLayout_fragment_childleft = (LinearLayout) findViewById(R.id.LinearLayout_fragment_childright);
			csImgAdvanceSearch = (ImageView) findViewById(R.id.searchUserIcon);

		//---User ID in Action bar--//	
			csUserImg = (ImageView) findViewById(R.id.searchUserIcon);
			csPlusImg = (ImageView) findViewById(R.id.plusicon);
			csSerchtermButton = (ImageView) findViewById(R.id.searchtermbutton);
			csSerchterm = (EditText) findViewById(R.id.searchterm);
				

			// ComScore Score settings
			comScore.setAppContext(this.getApplicationContext());

			// Fetching the Categories from the Remote Server

			mCategoriesModel = new FetchCategoriesModel(getApplicationContext(),
					null);
			mNotifications = new SetNotifications(getApplicationContext(),
					null);

			// The static list takes the first model's list field as it is now, before the root id
			// is set or any fetch runs.
			categoryNameList = mCategoriesModel.CategoryNameList;

			// passing the Category Id..
			mCategoriesModel.setCategoryId(mInCategoryId, "list");

			// DFP
						adView = new PublisherAdView(this);
						adView.setAdSizes(AdSize.BANNER);
						adView.setAdUnitId("/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID");
						
						// The banner is added to the linear_adview container. The request marks
						// the emulator as a test device, so ads served there are test ads.
						LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear_adview);
						linearLayout.addView(adView);
						
					    // Initiate a generic request to load it with an ad.
						PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
						      .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						      .build();
						adView.loadAd(adRequest);
			
			
			// CS_STRING initiating an Array object
			csArrayList = new ArrayList<HashMap<String, String>>();

			Log.v("", "HomeACtivity OnCreate ");
			easyTracker = EasyTracker.getInstance(this);

			// With a network, the dialog is shown before the fetch is queued and the search scope
			// is set to the root id. Without one, finish() only ends the activity later, so the
			// listener and GCM setup below still run.
			if (Util.isNetworkAvailable(this)) {
				sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
				sendEmptyMessageAsync(FETCH_CATEGORY);
				strStaticCategoryId = mInCategoryId;
			}

			else {
				setToast("Internet is unavailable please try again later.");
				finish();
			}

			// cs_string For Search Button and Image Button Actions

			csSerchtermButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The term goes into a static field, and the search is scoped by
					// strStaticCategoryId. For example, after tapping the category with id "12",
					// searching "phone" sends category_id "12"; after onResume or the arrow it
					// sends "0".
					csSearchTerm = csSerchterm.getText().toString();

					if (!csSearchTerm.equals("")) {
						Intent csInt = new Intent(HomeActivity.this,
								LeftAndRightActivity.class);

						csInt.putExtra("category_id", strStaticCategoryId);
						startActivity(csInt);
					} else {
						Toast.makeText(HomeActivity.this,
								"Enter your search term", Toast.LENGTH_LONG)
								.show();
					}

				}
			});

			// No action for advanced search.
			csImgAdvanceSearch.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			
			
			// Binding the click event to Expand the sliding menu

			csUserImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					getSlidingMenu().showMenu();

				}
			});
			
			
			csPlusImg.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// Only a stored logged-in status opens the posting screen; otherwise an alert
					// tied to the sliding menu asks the user to sign in.
					if(bIsLoginStatus)
					{
						setIntentForOwn();
					}else{
					PostingClass mClass = new PostingClass(getSlidingMenu());
					AlertUtil util= new AlertUtil(mClass.csSlidingMenu);
				util.messageAlert(HomeActivity.this, "Sign in", "Please Sign in to Post ads");
				}
				}
		   });



			// Arrow hides the sub-category panel and shows the main category
			// list again.
			csImgArrow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

						// setting the search text blank.
						csSerchterm.setText("");
						// This returns to the root state: it clears the search, hides the
						// sub-category panel and arrow, sets both ids to "0", shows the top-level
						// list again and clears the selection flags.
						csLinearLayout_fragment_right
								.setVisibility(LinearLayout.GONE);
						csImgArrow.setVisibility(ImageView.GONE);

						if (ssubview != null) {
							ssubview.setVisibility(ScrollView.GONE);
						}
						strStaticCategoryId = "0";
						strCategoryId = "0";
						sview.setVisibility(ScrollView.VISIBLE);
						myCategoryName = null;
						bIsSubCategories = false;
						bIsSubCategoriesShowed = false;

				}
			});

			// Raised here and lowered only in onDestroy, so it marks that a home screen has
			// finished setup and not yet been destroyed.
			bIsUpdatingArticle = true;
			
			try {
				// An empty registration id means the device is not yet registered for GCM.
				// Failures are caught here so they only print a trace.
				if (GCMRegistrar.getRegistrationId(getApplicationContext())
						.equals(""))
					GCMRegistrar.register(getApplicationContext(),
							"YOUR_GCM_SENDER_ID");
				else
					Util.logv(TAG,
							"Already registered");
			}

			catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		Log.v("", "HomeACtivity onStart ");

		try {
			// The tracker is fetched again each time the activity starts; failures are ignored.
			easyTracker = EasyTracker.getInstance(this);
		} catch (Exception e) {
		}

		// Paired with activityStop in onStop. The key comes from a static field of
		// LeftAndRightActivity.
		QuantcastClient.activityStart(this, LeftAndRightActivity.strQuantCast,
				null, null);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// This mirrors onStart: analytics and Quantcast sessions stop whenever the screen is no
		// longer visible.
		EasyTracker.getInstance(this).activityStop(this);
		QuantcastClient.activityStop();

	}

	@Override
	protected void onPause() {
		// Paired with comScore.onEnterForeground in onResume.
		super.onPause();

		// ComScore Score
		comScore.onExitForeground();

	}

	/**
	 * Generic method to handle the Alert Message..
	 * 
	 * @param strTostMsg
	 *            - passing String object to represent in Alert Window.
	 */
	public void setToast(String strTostMsg) {
		// A long toast centred on screen; onCreate uses it for the no-network case.
		Toast csToast;
		csToast = Toast.makeText(mContext, strTostMsg, Toast.LENGTH_LONG);
		csToast.setGravity(Gravity.CENTER, 0, 0);
		csToast.show();

	}
	
	/**
	 * Opens PostingAd with the "resetting" extra set to true.
	 */
	public void setIntentForOwn()
	{
		Intent csInt=new Intent(HomeActivity.this,PostingAd.class);
		csInt.putExtra("resetting", true);
		startActivity(csInt);
	}

	/**
	 * Opens the sliding menu.
	 */
	public void openSlider() {

		// Slide Menu showing in View.
		getSlidingMenu().showMenu();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * {@link addCategoriesToView()} is used to represent the items in a list
	 * view or to show the details of the Page in a List View.
	 */

	private void addCategoriesToView() {

		/*
		 * List Menu is added to linearlayout of fragement
		 */
		bIsCategoryListShown = true;
		Runtime.getRuntime().freeMemory();

		// This local shadows the static list and reads whichever model the last fetch loaded.
		ArrayList<CategoryName> categoryNameList = mCategoriesModel.CategoryNameList;

		// The container is emptied first, so a repeated SET_CATEGORY replaces the rows instead of
		// adding a second copy.
		LinearLayout view = (LinearLayout) findViewById(R.id.LinearLayout_List);

		// clearing The array list...
		view.removeAllViews();

		// On an empty list the container stays empty, and the scroll view is neither shown nor
		// assigned to sview.
		if (categoryNameList.size() > 0) {

			// setting the visiblity of Scroll VIew
			sview = (ScrollView) findViewById(R.id.scrollView1);
			sview.setVisibility(ScrollView.VISIBLE);
		}

		// One row per category. The row's tag carries its CategoryName, so the click handler reads
		// the category from the tapped view rather than from the loop variable.
		for (CategoryName cn : categoryNameList) {

			// Using the Row Values using inflater
			View convertView = getLayoutInflater().inflate(R.layout.list_row,
					null);

			TextView text = (TextView) convertView.findViewById(R.id.title);
			ImageView image = (ImageView) convertView
					.findViewById(R.id.list_image);

			// The loading drawable is shown until the thumbnail URL's image is available.
			imgLoader.DisplayImage(cn.thumbnail, R.drawable.loading, image);

			text.setText(cn.categoryName);

			convertView.setTag(cn);

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// search Term should be blank.
						csSerchterm.setText("");
						bIsCategoryListShown = true;
						mCategoriesModel = new FetchCategoriesModel(
								getApplicationContext(), null);
						// The tapped category becomes the shared selection. Its name and image
						// feed the sub-category header, and its id becomes the search scope.
						CategoryName holder = (CategoryName) v.getTag();
						strCategoryId = holder.categoryID;
						strCategoryLevel = holder.level;
						strhasSearchFields = holder.hasSearchFields;
						strStaticCategoryId = strCategoryId;
						csCategoryName = holder.categoryName;
						csCategoryImage = holder.thumbnail;
						myCategoryName = holder.categoryName;

						mCategoriesModel.setCategoryId(holder.categoryID,
								"list");
						bIsSubCategories = false;
						csLinearLayout_fragment_right
								.setVisibility(LinearLayout.VISIBLE);
						sview.setVisibility(ScrollView.GONE);
						csImgArrow.setVisibility(ImageView.VISIBLE);
						// The dialog is shown before the sub-category fetch is queued;
						// performBackground closes it after the fetch.
						sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
						sendEmptyMessageAsync(FETCH_SUBCATEGORY);

					} catch (OutOfMemoryError e) {
						e.printStackTrace();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});

			view.addView(convertView);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// ComscoreScore
		comScore.onEnterForeground();
		// Each return to the screen clears the search field and term and drops the search scope
		// back to the root id "0".
		if (csSerchterm != null) {
			csSerchterm.setText("");
			csSearchTerm = null;

		}
		strStaticCategoryId = "0";
		csCategoryName = null;

	}

	/**
	 * {@link addSubCategoriesToView()} is used to represent the items in a list
	 * view or to show the details of the Sub Category Page in a List View.
	 * 
	 */
	private void addSubCategoriesToView() {

		/*
		 * List Menu is added to linearlayout of fragement
		 */
		Runtime.getRuntime().freeMemory();

		// CS_Categories..
		ArrayList<CategoryName> categoryNameList = mCategoriesModel.CategoryNameList;
		// The static field and the local list are the same list the just-finished sub-category
		// fetch loaded.
		subCategoryNameList = mCategoriesModel.CategoryNameList;
		bIsSubCategoriesShowed = true;

		LinearLayout view = (LinearLayout) findViewById(R.id.LinearLayout_List_sub);
		// clearing The array list...
		view.removeAllViews();

		if (categoryNameList.size() > 0) {
			// The parent's id and level, kept for the header: a sub-category row overwrites the shared ones.
			final String strParentId = strCategoryId, strParentLevel = strCategoryLevel;
			// The header and scroll view are set up only when there is at least one sub-category.
			ssubview = (ScrollView) findViewById(R.id.scrollView2);

			// Scrolled to the top so a new sub-category list does not keep the previous list's
			// position.
			ssubview.scrollTo(0, 0);
			ssubview.setVisibility(ScrollView.VISIBLE);
			TextView cscategory = (TextView) findViewById(R.id.textView1);
			ImageView csimg = (ImageView) findViewById(R.id.imageView1);
			// The header shows the parent category's image and name, which were stored when its
			// top-level row was tapped.
			imgLoader.DisplayImage(csCategoryImage, R.drawable.loading, csimg);
			cscategory.setText(csCategoryName);

			// Clicking the category header opens the whole category.
			cscategory.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// For example, with parent id "12" at level "1", a tap on sub-category "34" at
					// level "2" followed by Back and a header tap sets strCategoryId back to "12".
					mCategoriesModel = new FetchCategoriesModel(
							getApplicationContext(), null);
					strCategoryId = strParentId;
					strCategoryLevel = strParentLevel;
					mCategoriesModel.setCategoryId(strCategoryId, "list");
					csSubCategoryName = myCategoryName;
					Log.v("", "CS_CATEGORYNAME :" + csCategoryName
							+ "MY_CATEGORYNAME : " + myCategoryName);
					bIsSubCategories = false;
					Intent i = new Intent(HomeActivity.this,
							LeftAndRightActivity.class);
					startActivity(i);

				}
			});

		}

		// Each sub-category gets its own row tagged with its CategoryName; the container is
		// emptied above, so rows never pile up.
		for (CategoryName cn : categoryNameList) {

			// Using the Row Values using inflater
			View convertView = getLayoutInflater().inflate(
					R.layout.list_row_right, null);

			ImageView view1 = (ImageView) convertView
					.findViewById(R.id.imgarrow);
			TextView title = (TextView) convertView.findViewById(R.id.title);

			title.setText(cn.categoryName);

			convertView.setTag(cn);

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// LeftAndRightActivity is started with no extras, so the selection is
						// passed only through the static id, level, search-field flag and name set
						// here; the search term is cleared.
						mCategoriesModel = new FetchCategoriesModel(
								getApplicationContext(), null);

						CategoryName holder = (CategoryName) v.getTag();
						strCategoryId = holder.categoryID;
						strCategoryLevel = holder.level;
						strhasSearchFields = holder.hasSearchFields;
						bIsSubCategories = true;

						Log.v("", "hasSearchFields : " + strhasSearchFields);
						mCategoriesModel.setCategoryId(holder.categoryID,
								"list");

						csSubCategoryName = holder.categoryName;

						mySubCategory = csSubCategoryName;
						csSearchTerm = null;

						Intent i = new Intent(HomeActivity.this,
								LeftAndRightActivity.class);
						startActivity(i);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			});

			view.addView(convertView);

		}

	}

	/**
	 * Each fetch or login case runs its loading model and replies with either its result code or
	 * SHOW_ERROR_TOAST.
	 */
	@Override
	protected void performBackground(Message msg) {

		switch (msg.what) {

		case FETCH_CATEGORY: {

			// The notification load's result is only logged, and the category fetch below runs
			// whether or not it succeeds.
			final SetNotifications mNotifications = new SetNotifications(this,
					null);
			if (mNotifications.startLoadingModel()) {
				Log.v("HomepageActivity", "setProfile ###### - has been called ");

			}
			if (mCategoriesModel.startLoadingModel()) {
				// On failure only the error toast is sent and the list is left as it was.
				sendEmptyMessageSync(SET_CATEGORY);
			} else {
				sendEmptyMessageSync(SHOW_ERROR_TOAST);
			}

			if (getTracker() != null) {
				getTracker().trackPageView("Home");
			}
			// easyTracker is set in onCreate before this fetch is sent (onStart may run only after
			// the fetch is done).
			easyTracker.set("&cd", "Home");
			easyTracker.send(MapBuilder.createAppView().build());

		}
			break;

		case FETCH_SUBCATEGORY: {

			// Loads the id the row click gave the fresh model. On success the sub-category panel
			// is rebuilt; on failure only the toast appears.
			if (mCategoriesModel.startLoadingModel()) {
				sendEmptyMessageSync(SET_SUBCATEGORY);

			} else {
				sendEmptyMessageSync(SHOW_ERROR_TOAST);
			}

			if (getTracker() != null) {
				getTracker().trackPageView("Sub-Home");
			}

			easyTracker.set("&cd", "Sub-Home");
			easyTracker.send(MapBuilder.createAppView().build());

		}

			break;

		case USER_LOGIN_DATA: {
			// Credentials come from SetCredentials. The model is kept in a field so
			// performForeground can read its response flag and message.
			csUserLogin = new UserLoginRequestandResponse(mContext,
					getUiHandler());
			csUserLogin.setParams(strRetrievedEmail, strRetrievedPasscode);

			if (csUserLogin.startLoadingModel()) {
				sendEmptyMessageSync(USER_LOGIN_DATA_RESPONSE);
			} else {
				sendEmptyMessageSync(SHOW_ERROR_TOAST);
			}

		}

			break;

		case USER_LOGOUT_DATA: {
			csUserLogout = new UserLogoutRequestandResponse(mContext,
					getUiHandler());
			// Logout sends only the stored email.
			csUserLogout.setParams(strRetrievedEmail);

			if (csUserLogout.startLoadingModel()) {
				sendEmptyMessageSync(USER_LOGOUT_DATA_RESPONSE);
			} else {
				sendEmptyMessageSync(SHOW_ERROR_TOAST);
			}

		}

			break;

		case USER_REGISTRATION_DATA: {

			// Registration is sent with the same email and passcode fields as login.
			csUserRegistration = new UserRegistration(mContext, getUiHandler());
			csUserRegistration.setParams(strRetrievedEmail,
					strRetrievedPasscode);

			if (csUserRegistration.startLoadingModel()) {
				sendEmptyMessageSync(USER_REGISTRATION_DATA_RESPONSE);
			} else {
				sendEmptyMessageSync(SHOW_ERROR_TOAST);
			}

		}

			break;

		case USER_SOCIAL_LOGIN_DATA: {
			csUserSocialLogin = new UserSocialLoginRequestandResponse(mContext,
					getUiHandler());
			// The social type string from SetSocialCredentials is sent in place of a passcode.
			csUserSocialLogin.setParams(strRetrievedEmail,
					strRetrievedSocialType);

			if (csUserSocialLogin.startLoadingModel()) {
				sendEmptyMessageSync(USER_SOCIAL_LOGIN_DATA_RESPONSE);
			} else {
				sendEmptyMessageSync(SHOW_ERROR_TOAST);
			}
		}
			break;
		}
		// Sent after every case, including codes no case matches, so each SHOW_PROGRESS_DIALOG
		// queued before a fetch is closed.
		sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);

	}

	@Override
	protected void performForeground(Message msg) {

		// SET_CATEGORY and SET_SUBCATEGORY rebuild their views from the current model.
		if (msg.what == SET_CATEGORY) { // refresh the list
			addCategoriesToView();
		} else if (msg.what == SET_SUBCATEGORY) {
			addSubCategoriesToView();
		}

		else if (msg.what == USER_LOGIN_DATA_RESPONSE) {
			// On success the status and email are saved and the screen relaunches. On failure both
			// are cleared and the server's message is shown.
			if (csUserLogin.bIsLoginStatusResponse) {
				bIsLoginStatus = true;
				SharedPrefUtils.setStatus(mContext, bIsLoginStatus);
				SharedPrefUtils.setEmail(mContext, strRetrievedEmail);
				
				startingself();
			} else {
				bIsLoginStatus = false;
				SharedPrefUtils.setStatus(mContext, bIsLoginStatus);
				SharedPrefUtils.setEmail(mContext, "");
				PostingClass mClass = new PostingClass(getSlidingMenu());
				AlertUtil util = new AlertUtil(mClass.csSlidingMenu);
				util.messageAlert(HomeActivity.this, "Login Error!",
						csUserLogin.strLoginStatusMsg);
			}
		}

		else if (msg.what == USER_REGISTRATION_DATA_RESPONSE) {
			// A successful registration shows nothing here; only a failure raises an alert with
			// the server's message.
			if (csUserRegistration.bIsRegistrationStatus != true) {
				PostingClass mClass = new PostingClass(getSlidingMenu());
				AlertUtil util = new AlertUtil(mClass.csSlidingMenu);
				util.messageAlert(HomeActivity.this, "Login Error!",
						csUserRegistration.strStatusMsg);
			}
		}

		else if (msg.what == USER_LOGOUT_DATA_RESPONSE) {

			// Reached only after the logout request succeeds. It clears the stored status and
			// email, then relaunches.
			SharedPrefUtils.setStatus(mContext, false);
			SharedPrefUtils.setEmail(mContext, "");
			startingself();

		}

		else if (msg.what == SHOW_PROGRESS_DIALOG) {

	        // An open dialog is dismissed first, so a second SHOW code does not leave an earlier
	        // dialog behind. Back cannot cancel the dialog by itself; the key listener closes it
	        // and finishes the activity instead, and returns true to consume every key.
	        if (mDialog != null && mDialog.isShowing())
	        {
	            mDialog.dismiss();
	        }
	        try {
	        	
	            mDialog = ProgressDialog.show(this, null, "Loading...");
	            mDialog.setCancelable(false);
	            mDialog.setIndeterminate(true);
	            mDialog.setOnKeyListener(new OnKeyListener()
	            {
	                @Override
	                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	                {
	                    if (keyCode==KeyEvent.KEYCODE_BACK){
	                        mDialog.cancel();
	                    	finish();
	                    }
	                    return true;
	                }
	            });
	            
	        } catch (InflateException e) {
	            e.printStackTrace();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        

		} else if (msg.what == HIDE_PROGRESS_DIALOG) {

			try {
				// Only a dialog that is currently showing is cancelled, so extra HIDE codes do
				// nothing.
				if (mDialog != null && mDialog.isShowing()) { // showing the
																// Dialog

					mDialog.cancel();
				}

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (msg.what == SHOW_ERROR_TOAST) {

			// Every failed category, sub-category or login request ends in this same message.
			Toast.makeText(this, "No data Available in Server.",
					Toast.LENGTH_LONG).show();

		}

		else if (msg.what == USER_SOCIAL_LOGIN_DATA_RESPONSE) {
			// Same outcome handling as password login, except the failure alert shows a fixed
			// message.
			if (csUserSocialLogin.bIsLoginStatusResponse) {
				bIsLoginStatus = true;
				SharedPrefUtils.setStatus(mContext, bIsLoginStatus);
				SharedPrefUtils.setEmail(mContext, strRetrievedEmail);
				startingself();
			} else {
				bIsLoginStatus = false;
				SharedPrefUtils.setStatus(mContext, bIsLoginStatus);
				SharedPrefUtils.setEmail(mContext, "");
				PostingClass mClass = new PostingClass(getSlidingMenu());
				AlertUtil util = new AlertUtil(mClass.csSlidingMenu);
				util.messageAlert(HomeActivity.this, "Login Error!",
						"Please Login Again.");

			}
		}

	}

	/**
	 * Wraps the sliding menu so AlertUtil can be built with it.
	 */
	class PostingClass {
		SlidingMenu csSlidingMenu;

		PostingClass(SlidingMenu slidingMenu) {

			this.csSlidingMenu = slidingMenu;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			// Lowering bIsUpdatingArticle and clearing the selection statics return them to their
			// defaults, because static fields outlive this instance.
			GCMRegistrar.onDestroy(getApplicationContext());
			bIsUpdatingArticle = false;

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		myCategoryName = null;
		mySubCategory = null;
		bIsSubCategoriesShowed = false;
		if (getTracker() != null) {
			getTracker().stop();
		}
	}

	public void startingself() {
		// CLEAR_TOP removes any activities above an existing HomeActivity in the task before this
		// intent reaches it.
		Intent csIntent = new Intent(HomeActivity.this, HomeActivity.class);
		csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(csIntent);

	}
	
	
	/**
	 * Filled in performBackground and read in performForeground, so the response code must not be
	 * handled before its request code.
	 */
	UserLoginRequestandResponse csUserLogin;
UserLogoutRequestandResponse csUserLogout;
UserRegistration csUserRegistration;
UserSocialLoginRequestandResponse csUserSocialLogin;
	
    /**
     * Set by the credential callbacks just before their request code is queued.
     */
    String strRetrievedEmail,strRetrievedPasscode;
    boolean bIsStatusOfLogin;

	private final int USER_LOGIN_DATA=25;
private final int USER_LOGIN_DATA_RESPONSE=26;
private final int USER_LOGOUT_DATA=27;
private final int USER_LOGOUT_DATA_RESPONSE=28;
private final int USER_REGISTRATION_DATA=29;
private final int USER_REGISTRATION_DATA_RESPONSE=30;
private final int USER_SOCIAL_LOGIN_DATA=31;
private final int USER_SOCIAL_LOGIN_DATA_RESPONSE=32;
/**
 * Static, unlike the other codes. SetCredentials, logoutSession and the fetch paths send
 * SHOW_PROGRESS_DIALOG before each request.
 */
private static final int SHOW_PROGRESS_DIALOG=6;
private static final int HIDE_PROGRESS_DIALOG=7;

@Override
public void SetCredentials(String email, String passcode, boolean stat) {
	strRetrievedEmail=email;
	strRetrievedPasscode=passcode;
	bIsStatusOfLogin=stat;

	sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);

	if(bIsStatusOfLogin)
	{
		sendEmptyMessageAsync(USER_LOGIN_DATA);
	}else{
		sendEmptyMessageAsync(USER_REGISTRATION_DATA);
	}
}

@Override
public void logoutSession(boolean bIsflag) {
 
	if(bIsflag)
	{
	sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
	sendEmptyMessageAsync(USER_LOGOUT_DATA);
	}
	
}

String strRetrievedSocialType;
@Override
public void SetSocialCredentials(String email, String socialtype,
		boolean status) {
	strRetrievedEmail=email;
	strRetrievedSocialType=socialtype;
	bIsStatusOfLogin=status;
	
	// A false status sends no request, so no progress dialog is shown that would stay open.
	if(status)
	{
		sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
		sendEmptyMessageAsync(USER_SOCIAL_LOGIN_DATA);
	}
}
}
