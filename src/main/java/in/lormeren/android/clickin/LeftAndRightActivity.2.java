package in.lormeren.android.clickin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.comscore.analytics.comScore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import in.lormeren.android.clickin.fetch.FetchAdvancedSearchResults;
import in.lormeren.android.clickin.fetch.FetchSearchComponent;
import in.lormeren.android.clickin.model.FetchClassifiedModel;
import in.lormeren.android.clickin.utils.SharedPrefUtils;
import in.lormeren.android.clickin.utils.Util;
import in.lormeren.android.clickin.utils.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")

public class LeftAndRightActivity extends BaseActivityOne implements CallBackDataInvokingListerner,Cloneable,Swiper,AbsListView.OnScrollListener,SampleListFragment.CredentialsLogin,SensorEventListener{
	/**
	 * These four lists are static, so every instance of this screen shares them and they outlive
	 * the activity. The advanced-search button clears all four together before building a new
	 * search form.
	 */
	public static ArrayList<Integer> csWidgetList = new ArrayList<Integer>();
	public static ArrayList<String> csNameList = new ArrayList<String>();
	public static ArrayList<Integer> csNumList = new ArrayList<Integer>();
	public static ArrayList<Object> csObjList = new ArrayList<Object>();
	/**
	 * Paging offset shared across instances. It is reset to 0 whenever a new category or search is
	 * started.
	 */
	public static int iStart = 0;
	public static boolean bIsGroupingItems = false;

	TextView ClassifiedTitle;

	TextView PostDate;
	LinearLayout csLinear;
	LinearLayout  csNewSearchBar;
	ImageView CallImg,MailImg,SaveImage,SharingImg;
	private TextView txtheart;
	private ImageView imtheart;
	WebView wview;
	TextView PhoneNum;
	LinearLayout csAdjsutlinear,csAdjsutlinear1;
	ScrollView csScrollView;
	private ListView lv_child_category_top;

	private ListView lv_child_category_bottom;
	private ImageView csImgAdvanceSearch;
	private ImageView img_top,img_top_left,img_top_left1;
	private TextView csTextView_Top;
	private ImageView csheadertext;
	private ImageView csimghome;
	RelativeLayout csRelativeLayoutTop;

	ImageView csListBottomImg;

	LinearLayout linearhrt,csliner_listView_bottom,csImageBrowse,csImageBrowse1,csIconsLayout,
	csOwnerPart,csIndicatorbarslide;

	SubCategoryAdapter csscadapter;
	ArrayList<HashMap<String, String>> al1;

	ImageView csUserImg,csPlusImg,csSerchtermButton,csSerchtermButton1,csImage1,csImage2,csImage3,
	LeftLoad,RightLoad,starImg;
	private ImageView csimageViewslide;

	Button csCancelBtn,csSearchBtn,csEditClassified,csDeleteClassified,csRenewClassified;
	EditText csSerchterm,csSerchterm1; 
	int indexOfClassified,indexOfWidget;
	RelativeLayout csArrowlLayout,PhotoSlide;
	DynamicViews csDynamic;
	TextView csRefineResult;
	FetchClassifiedModel csFectchClassified;


	int iAdvanceSearchResults;
	private boolean bIsFlagFrmPost;
	FetchAdvancedSearchResults csAdvanceSearchResult;
	int iTotalSizeOfList;
	SensorManager csSensorMgr;

	Animation csSlideUp;
	boolean bImageBrowsed;
	ArrayList<FetchAdvancedSearchResults.ClassifiedSearchDetails> classifiedsSearchList;
	private RefreshingThread task;
	public static String strViewcategoryid;

	private ImageLoader imgLoader;
	ArrayList<FetchClassifiedModel.ClassifiedImageDetails> ImageList;
	String[] namechild,namechildId,levelChild;
	LinearLayout csLinearwholeclassifieds;

	public static boolean bIsSubresponse;
	private PublisherAdView adView;
	int height ,width ;
	long lLastUpdateTimeForSensor; 

	Context mContext;
	boolean bIsLoginStatus;
	private TextView txt4;
	FetchSearchComponent postAd;
	ArrayList<Integer> WidgetPosition;
	ArrayList<String> ListNAme;
	ArrayList<Integer> ListPosition;
	ArrayList<Object> objw;
	public boolean bIsClassifiedPage;
	boolean bIsSubListitemLoad;
	int iImgPosition;
	public String mstartCount;
	boolean iFlagOpeningTopList;
	boolean bIsTxtFlag;
	boolean bIsMySimpleSearchInAdvance;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView below, or the request fails
		// at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mContext=this;
		getSlidingMenu().setTouchModeAbove(2);/** no touch mode on the sliding menu ***/
		setContentView(R.layout.classified_view_page);

		View view = findViewById( R.id.mainview);

		// Each layout variant carries a tag on R.id.mainview. The tag must be non-null here, and
		// only "large-landscape" and "large-port" select tablet text sizes.
		String strTag = (String) view.getTag();

		if(strTag.equals("large-landscape") || strTag.equals("large-port"))
		{
			bIsTxtFlag = true;
			Log.v("", "Data from tablet");
		}else{
			bIsTxtFlag = false;
			Log.v("", "Data from mobile");
		}

		try {
			// A failure to create the saved-search table is only logged, so the screen still opens
			// without it.
			creatingTableForAS("saveadvancesearch");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		DisplayMetrics csDisp = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(csDisp);

		width = csDisp.widthPixels;
		height = csDisp.heightPixels;

		Log.v("", "WID NA D HEI "+width+" , "+height);

		comScore.setAppContext(this.getApplicationContext()); 

		csLinear = (LinearLayout) findViewById(R.id.dynamiclayout);
		bIsLoginStatus = SharedPrefUtils.getStatus(mContext);
		bIsGroupingItems = false;
		csNewSearchBar = (LinearLayout) findViewById(R.id.searchbar_linear);
		csAdjsutlinear= (LinearLayout) findViewById(R.id.adjsutlinear);
		csAdjsutlinear1= (LinearLayout) findViewById(R.id.adjsutlinear1);
		csLinearwholeclassifieds = (LinearLayout) findViewById(R.id.linearwholeclassifieds);
		imgLoader = new ImageLoader(getApplicationContext());
		PhotoSlide = (RelativeLayout) findViewById(R.id.slide);
		csImage1 = (ImageView) findViewById(R.id.imageViewLeft);
		csImage2 = (ImageView) findViewById(R.id.imageViewslide);
		csImage3 = (ImageView) findViewById(R.id.imageViewRight);
		csCancelBtn= (Button) findViewById(R.id.cancel_advance);
		csSearchBtn= (Button) findViewById(R.id.search_advance);
		csIconsLayout= (LinearLayout) findViewById(R.id.iconsLayout);
		csArrowlLayout = (RelativeLayout) findViewById(R.id.org_left_bottom_arrow);
		LeftLoad = (ImageView) findViewById(R.id.leftload);
		RightLoad = (ImageView) findViewById(R.id.rightload);
		csRenewClassified = (Button) findViewById(R.id.renew);
		csDeleteClassified = (Button) findViewById(R.id.delete);
		csEditClassified = (Button) findViewById(R.id.edit);
		csIndicatorbarslide= (LinearLayout)findViewById(R.id.indicatorbarslide);

		csSlideUp = AnimationUtils.loadAnimation(mContext, R.anim.slide_up);

		bIsClassifiedPage = false;

		csSensorMgr = (SensorManager)getSystemService(SENSOR_SERVICE);
		// The accelerometer listener is registered with this activity. The timestamp below is
		// taken right after so the first sensor event has a baseline to compare against.
		csSensorMgr.registerListener(this,
				csSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);

		lLastUpdateTimeForSensor = System.currentTimeMillis();

		bIsSubListitemLoad = false;
		postAd = new FetchSearchComponent(mContext,getUiHandler());
		bIsSubresponse = false;
		adView = new PublisherAdView(this); 
		adView.setAdSizes(AdSize.BANNER);
		adView.setAdUnitId("/1008496/clickin-app-banner");

		/*** Ad view ***/
		LinearLayout csAdlinear = (LinearLayout) findViewById(R.id.linear_adview);
		csAdlinear.addView(adView);

		// Ad requests mark the emulator as a test device, so ads served on an emulator are test
		// ads.
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		adView.loadAd(adRequest);

		// The current image index is restored from the "imgnum" key after recreation. Otherwise it
		// starts at the first image.
		if(savedInstanceState != null){

			iImgPosition =savedInstanceState.getInt("imgnum");

		}else{
			iImgPosition = 0;
		}

		al1 = new ArrayList<HashMap<String, String>>();
		lv_child_category_top = (ListView) findViewById(R.id.listView_top);
		lv_child_category_bottom = (ListView) findViewById(R.id.listView_bottom);
		csImgAdvanceSearch=  (ImageView) findViewById(R.id.imageView_advance_search);
		img_top = (ImageView) findViewById(R.id.imageView_top);
		img_top_left = (ImageView) findViewById(R.id.dropdownimg);
		img_top_left1 = (ImageView) findViewById(R.id.imageView12);
		csTextView_Top = (TextView) findViewById(R.id.textTitle);

		csheadertext = (ImageView) findViewById(R.id.headertxt);
		csimghome = (ImageView) findViewById(R.id.imghome);

		csRelativeLayoutTop = (RelativeLayout) findViewById(R.id.cdef);
		csListBottomImg = (ImageView) findViewById(R.id.imageViewdown);
		imtheart = (ImageView) findViewById(R.id.imageViewheart);
		txtheart = (TextView) findViewById(R.id.textViewheart);
		linearhrt = (LinearLayout) findViewById(R.id.heartLayout);
		csScrollView = (ScrollView) findViewById(R.id.scrollViewabc);
		csOwnerPart = (LinearLayout) findViewById(R.id.rl_title_above_buttons);
		CallImg = (ImageView) findViewById(R.id.imageView5);
		MailImg = (ImageView) findViewById(R.id.imageView6);
		SaveImage = (ImageView) findViewById(R.id.saveimg);
		starImg = (ImageView) findViewById(R.id.imageView2_star);
		PhoneNum = (TextView) findViewById(R.id.txt_phno);
		PostDate = (TextView) findViewById(R.id.txt_posted_date);
		ClassifiedTitle = (TextView) findViewById(R.id.txt_title);
		LinearLayout csLiner = (LinearLayout) findViewById(R.id.ll_title);
		wview = (WebView) findViewById(R.id.webView1_classifed_details);

		SwipingClass csSwipe = new SwipingClass(this);
		wview.setOnTouchListener(csSwipe);
		csLiner.setOnTouchListener(csSwipe);
		csImage2.setOnTouchListener(csSwipe);

		csliner_listView_bottom = (LinearLayout) findViewById(R.id.liner_listView_bottom);
		txt4 = (TextView) findViewById(R.id.textView4);
		csimageViewslide = (ImageView) findViewById(R.id.imageViewslide);
		csUserImg = (ImageView) findViewById(R.id.searchUserIcon);
		csPlusImg = (ImageView) findViewById(R.id.plusicon);
		csRefineResult = (TextView) findViewById(R.id.refineresult);

		SharingImg = (ImageView) findViewById(R.id.sharecommon);

		if(bIsTxtFlag)
		{
			img_top_left1.setVisibility(View.INVISIBLE);
			img_top_left1.setImageResource(R.drawable.backbutton40);
		}else{
			img_top_left1.setVisibility(View.GONE);
		}	

		// mstartCount must already hold a decimal integer before onCreate runs. Integer.parseInt
		// throws NumberFormatException on null or non-numeric text.
		iStart = Integer.parseInt(mstartCount);

		if(HomeActivity.csSubCategoryName != null){
			// Only level "0" categories show the top drop-down that lists their child categories.
			if(HomeActivity.strCategoryLevel.equals("0"))
				img_top.setVisibility(View.VISIBLE);
			else
				img_top.setVisibility(View.GONE);

		}

		if(HomeActivity.bIsSubCategories){
			// The flag is compared as text. Any value other than "true" (ignoring case) shows the
			// plain search bar instead of the advanced-search icon.
			if(HomeActivity.strhasSearchFields.equalsIgnoreCase("true"))
			{
				csImgAdvanceSearch.setVisibility(View.VISIBLE);
				csNewSearchBar.setVisibility(View.GONE);
			}
			else{
				csImgAdvanceSearch.setVisibility(View.GONE);
				csNewSearchBar.setVisibility(View.VISIBLE);
				csSerchtermButton1 = (ImageView) findViewById(R.id.searchtermbutton2);
				csSerchterm1 = (EditText) findViewById(R.id.searchterm2);

				csSerchtermButton1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						HomeActivity.csSearchTerm = csSerchterm1.getText().toString();
						// An empty term shows a toast and starts no fetch. The field is cleared
						// only after the term has been copied into the shared search term.
						if(!HomeActivity.csSearchTerm.equals(""))
						{
							csSerchterm1.setText("");
							((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
							executingProcess();
						}else
							setToast("Please enter text");
					}
				});
			}
		}
		else{
			csImgAdvanceSearch.setVisibility(View.GONE);
		}
		if(HomeActivity.cs_categoryNameList !=null)
		{
			// namechild, namechildId and levelChild are parallel arrays in list order. The top
			// list's item click reads all three with the same position, so they must stay the same
			// length as the adapter's data.
			String[] nm =new String[HomeActivity.cs_categoryNameList.size()];
			namechild =new String[nm.length];
			namechildId =new String[nm.length];
			levelChild =new String[nm.length];

			for (int i = 0; i < HomeActivity.cs_categoryNameList.size(); i++) 
			{
				namechild[i] = HomeActivity.cs_categoryNameList.get(i).categoryName; 
				namechildId[i] = HomeActivity.cs_categoryNameList.get(i).categoryID; 
				levelChild[i] = HomeActivity.cs_categoryNameList.get(i).level;
			}
			csscadapter = new SubCategoryAdapter(this,al1,namechild);
			lv_child_category_top.setAdapter(csscadapter);

		}

		csRelativeLayoutTop.setVisibility(View.GONE);
		csListBottomImg.setVisibility(View.GONE);

		csimghome.setVisibility(View.VISIBLE);
		csheadertext.setVisibility(View.GONE);

		executingProcess();

		lv_child_category_bottom.setOnScrollListener(this);

		CallImg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				Intent csIntent = new Intent(LeftAndRightActivity.this,MailActivity.class);
				csIntent.putExtra("reference", "Callandsms");

				// Call, mail, share and save all act on element 0 of the loaded classified list.
				// They assume a classified has been fetched and the list is not empty.
				// Non-breaking-space entities are stripped so the dialler receives a bare number.
				String replacedStr = csFectchClassified.WHoleClassifiedsList.get(0).strphoneNumber.replaceAll("&nbsp;","");

				PhoneNum.setText(replacedStr);
				csIntent.putExtra("phonenum", replacedStr);
				csIntent.putExtra("msg", csFectchClassified.WHoleClassifiedsList.get(0).strtitle);
				startActivity(csIntent);


			}
		});

		MailImg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The category id is stored as text and parsed here. It must be numeric.
				sendMail(LeftAndRightActivity.this,Integer.parseInt(csFectchClassified.WHoleClassifiedsList.get(0).strcategoryIDClassi),csFectchClassified.WHoleClassifiedsList.get(0).strpostid);
			}
		});


		SaveImage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				MailActivity.getObjectLAndR(LeftAndRightActivity.this);
				Intent csIntent = new Intent(LeftAndRightActivity.this,MailActivity.class);
				// Saving goes through MailActivity in both cases. The reference tells it whether
				// to save directly or to ask for sign-in first.
				if(bIsLoginStatus)
					csIntent.putExtra("reference", "save_classified");
				else
					csIntent.putExtra("reference", "login_save_classified");

				startActivity(csIntent);


			}
		});


		csRefineResult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RefineResultsActivity.getStartClassifieds(LeftAndRightActivity.this);
				Intent loginIntent = new Intent(LeftAndRightActivity.this, RefineResultsActivity.class);
				loginIntent.putExtra("searchTermMention", HomeActivity.csSearchTerm);
				startActivity(loginIntent);
			}
		});

		csPlusImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(bIsLoginStatus)
					setIntentForPost();
				else
					new AlertUtil(getSlidingMenu()).messageAlert(LeftAndRightActivity.this, "Sign in", "Please Sign in to Post ads");
			}
		});


		csRenewClassified.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Renew is dispatched as message 29 on the asynchronous path.
				sendEmptyMessageAsync(29);	
			}
		});



		csDeleteClassified.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				ConfirmingDelete("Are you sure you want to delete?");
			}
		});



		csEditClassified.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{

				Intent csIntent = new Intent(LeftAndRightActivity.this,PostingAd.class);
				csIntent.putExtra("editpost", true);
				if(csFectchClassified != null && csFectchClassified.WHoleClassifiedsList != null){
					csIntent.putExtra("post_classifiedtype",csFectchClassified.WHoleClassifiedsList.get(0).strclassifiedType );
					csIntent.putExtra("post_idClassi", csFectchClassified.WHoleClassifiedsList.get(0).strpostid);
					csIntent.putExtra("category_id",csFectchClassified.WHoleClassifiedsList.get(0).strcategoryIDClassi);
				}
				startActivity(csIntent);


			}
		});



		csImage1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				csImage3.setVisibility(View.VISIBLE);
				// The index is moved before the bounds check. Example: at image 0, pressing left
				// gives -1, loads nothing and hides the left arrow. Pressing right then returns to
				// 0 and reloads image 0.
				iImgPosition = iImgPosition-1;
				if(ImageList != null) 
				{
					if(iImgPosition >-1)
						imgLoader.DisplayImage(ImageList.get(iImgPosition).imageURL,
								R.drawable.loading, csImage2);

					if(iImgPosition < 0)
						csImage1.setVisibility(View.INVISIBLE);
				}

			}
		});

		csImage3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				csImage1.setVisibility(View.VISIBLE);
				// Mirror of the left arrow. Example: with 3 images at index 2, pressing right
				// gives 3, loads nothing and hides the right arrow. Pressing left brings it back
				// to 2.
				iImgPosition = iImgPosition+1;
				if(ImageList != null) 
				{
					if(iImgPosition < (ImageList.size()))
						imgLoader.DisplayImage(ImageList.get(iImgPosition).imageURL,
								R.drawable.loading, csImage2);

					if(iImgPosition > (ImageList.size()-1))
						csImage3.setVisibility(View.INVISIBLE);
				}


			}
		});


		// Returning false hides the overlay on the first touch and still lets the touch reach the
		// views it covers.
		csRelativeLayoutTop.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent arg1) {
				csRelativeLayoutTop.setVisibility(View.GONE);
				csListBottomImg.setVisibility(View.GONE);
				return false;
			}
		});


		csListBottomImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				csRelativeLayoutTop.setVisibility(View.GONE);
				csListBottomImg.setVisibility(View.GONE);
			}
		});
		SharingImg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {	
				if(csFectchClassified.WHoleClassifiedsList != null)
					Util.shareSocial(mContext, csFectchClassified.WHoleClassifiedsList.get(0).strtitle,csFectchClassified.WHoleClassifiedsList.get(0).strwebURL);
			}
		});

		csCancelBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				indexOfWidget = 0;

				if(getSlidingMenu() != null){
					getSlidingMenu().toggle();	
				}			

			}
		});


		csSearchBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The previous refresh thread is joined before its result list is cleared, so it
				// cannot write into the list while a new search starts. The join runs on the UI
				// thread and blocks it until that thread ends.
				if(task != null) 
				{
					try {
						task.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if(classifiedsSearchList != null) 
					classifiedsSearchList.clear();

				// Result mode 2 marks advanced-search results. The title click handler hides the
				// category drop-down for this mode.
				iAdvanceSearchResults =2;

				SharedPrefUtils.setCategoryIdPrefs(mContext, strViewcategoryid);

				csAdvanceSearchResult = new FetchAdvancedSearchResults(LeftAndRightActivity.this, null);
				csAdvanceSearchResult.getObjForActivity(LeftAndRightActivity.this);
				indexOfWidget = 0;
				csSerchterm.setText("");
				// The free-text term is cleared and the offset reset, so the advanced search
				// starts from the first page without a text filter.
				HomeActivity.csSearchTerm = null;
				iStart=0;

				task = new RefreshingThread();
				task.launchIdForClassifieds(iAdvanceSearchResults);
				task.start();

				backArrowAction();

				if(getSlidingMenu() != null)
					getSlidingMenu().toggle();
			}
		});




		// Every down, up and move event is consumed, so touches on the icon bar never fall through
		// to the swipe handling or the list beneath it.
		csIconsLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				switch (arg1.getAction()) {

				case MotionEvent.ACTION_DOWN:
					return true;

				case MotionEvent.ACTION_UP:
					return true;

				case MotionEvent.ACTION_MOVE:
					return true;
				}

				return false;

			}
		});


		csImgAdvanceSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				getSlidingMenu().showSecondaryMenu();
				Log.v("", "Simple Search #### "+HomeActivity.csCategoryName);

				indexOfWidget = 0;
				bImageBrowsed = false;

				csDynamic = new DynamicViews(LeftAndRightActivity.this, 0);
				csDynamic.settingtextSize(bIsTxtFlag);
				csDynamic.setWidthAndHeight(width,height);

				csImageBrowse = new LinearLayout(LeftAndRightActivity.this);
				csImageBrowse1 = new LinearLayout(LeftAndRightActivity.this);
				
				// Both browse layouts get the same id 100, so a lookup by that id finds whichever
				// one is reached first.
				csImageBrowse1.setId(100);
				csImageBrowse.setId(100);	

				csDynamic.bIsdefaultFocus = false;

				if(csDynamic.csNameStr != null)
					csDynamic.csNameStr.clear();
				if(csLinear != null) 	
					csLinear.removeAllViews();

				// The per-instance form lists are cleared only when all four exist, so they stay
				// in step with each other.
				if(ListPosition != null && ListNAme != null && objw !=null && WidgetPosition !=null){
					WidgetPosition.clear();
					ListPosition.clear();
					ListNAme.clear();
					objw.clear();	
				}

				if(csNumList != null && csNameList != null && csObjList !=null && csWidgetList !=null){
					csWidgetList.clear();
					csNumList.clear();
					csNameList.clear();
					csObjList.clear();	
				}

				if(postAd.CompSearchList != null){
					postAd.CompSearchList.clear();
				}

				csLinear = (LinearLayout) findViewById(R.id.dynamiclayout);
				csSerchtermButton  = (ImageView) findViewById(R.id.searchtermbutton1);
				csSerchterm = (EditText) findViewById(R.id.searchterm1);

				csSerchtermButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						HomeActivity.csSearchTerm = csSerchterm.getText().toString();
						if(!HomeActivity.csSearchTerm.equals(""))
						{
							hideKeyboard(LeftAndRightActivity.this);
							if(getSlidingMenu() != null)
								getSlidingMenu().toggle();
							bIsMySimpleSearchInAdvance = true;

							csSerchterm.setText("");
							executingProcess();
						}else
							setToast("Please enter text");

					}
				});


				csLinear.setPadding(10, 0, 0, 0);

				// The search form follows the category of the classified currently shown. When no
				// category id is set, it is taken from element 0 of the loaded list, which must
				// then be non-empty.
				if(strViewcategoryid != null){
					if((csFectchClassified !=null) && ((csFectchClassified.WHoleClassifiedsList.size())>0))
					{
						if(!strViewcategoryid.equals(csFectchClassified.WHoleClassifiedsList.get(0).strcategoryIDClassi)){
							strViewcategoryid = csFectchClassified.WHoleClassifiedsList.get(0).strcategoryIDClassi;
						}
					}
				}else{
					strViewcategoryid = csFectchClassified.WHoleClassifiedsList.get(0).strcategoryIDClassi;
				}


				// The category id must parse as an integer before the form and the component fetch
				// are configured.
				csDynamic.fetchCategoryid(Integer.parseInt(strViewcategoryid));
				postAd.setCategoryId(Integer.parseInt(strViewcategoryid));

				// Message 12 is sent synchronously before message 1 is posted asynchronously. The
				// same 12-then-async order is used before each classified load.
				sendEmptyMessageSync(12);
				sendEmptyMessageAsync(1);
			}
		});

		csUserImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				getSlidingMenu().showMenu();
			}
		});
		LeftLoad.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				RightLoad.setVisibility(View.VISIBLE);
				// The index moves before the check. Example: at classified 0, pressing left gives
				// -1, fetches nothing and hides the left arrow. Pressing right then fetches
				// classified 0 again.
				indexOfClassified = indexOfClassified-1;

				if(indexOfClassified >= 0 )
				{

					// The old detail, its images and the image list are cleared before the fetch,
					// so the new classified is not mixed with the previous one.
					if(csFectchClassified != null && csFectchClassified.WHoleClassifiedsList != null )
						csFectchClassified.WHoleClassifiedsList.clear();
					if(csFectchClassified != null && csFectchClassified.ImageClassifiedsList != null )
						csFectchClassified.ImageClassifiedsList.clear();
					if(ImageList != null )
						ImageList.clear();

					// The views are looked up again because the list-return path sets wview,
					// csImage2 and csScrollView to null.
					csScrollView = (ScrollView) findViewById(R.id.scrollViewabc);
					wview = (WebView) findViewById(R.id.webView1_classifed_details);
					csImage2 = (ImageView) findViewById(R.id.imageViewslide);
					csScrollView.invalidate();
					csScrollView.scrollTo(0, 0);
					csImage2.invalidate();

					gettingClassified(indexOfClassified,iAdvanceSearchResults);

					sendEmptyMessageSync(12);
					sendEmptyMessageAsync(8);

				}
				else
					LeftLoad.setVisibility(View.INVISIBLE);
			}
		});

		RightLoad.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				LeftLoad.setVisibility(View.VISIBLE);
				indexOfClassified = indexOfClassified+1;

				// Upper bound is iTotalSizeOfList. Example: with 10 results at index 9, pressing
				// right gives 10, fetches nothing and hides the right arrow.
				if(indexOfClassified < iTotalSizeOfList)
				{


					if(csFectchClassified != null && csFectchClassified.WHoleClassifiedsList != null )

						csFectchClassified.WHoleClassifiedsList.clear();

					if(csFectchClassified != null && csFectchClassified.ImageClassifiedsList != null )

						csFectchClassified.ImageClassifiedsList.clear();

					if(ImageList != null )

						ImageList.clear();

					csScrollView = (ScrollView) findViewById(R.id.scrollViewabc);
					wview = (WebView) findViewById(R.id.webView1_classifed_details);
					csImage2 = (ImageView) findViewById(R.id.imageViewslide);
					csScrollView.invalidate();
					csScrollView.scrollTo(0, 0);
					csImage2.invalidate();

					gettingClassified(indexOfClassified,iAdvanceSearchResults);

					sendEmptyMessageSync(12);
					sendEmptyMessageAsync(8);

				}else
					RightLoad.setVisibility(View.INVISIBLE);
			}
		});


		img_top.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) {

				if(!iFlagOpeningTopList)
				{
					iFlagOpeningTopList = true;
					csRelativeLayoutTop.setVisibility(View.VISIBLE);
					csListBottomImg.setVisibility(View.VISIBLE);
				}else
				{
					iFlagOpeningTopList = false;
					csRelativeLayoutTop.setVisibility(View.GONE);
					csListBottomImg.setVisibility(View.GONE);
				}

			}
		});


		// The title tap handler is attached only when the back button is enabled at creation time.
		if(img_top_left1.isEnabled())
		{

			csTextView_Top.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(HomeActivity.strCategoryLevel.equals("0"))
						csImgAdvanceSearch.setVisibility(View.GONE);
					else
						csImgAdvanceSearch.setVisibility(View.VISIBLE);

					// The header state depends on the result mode: 1 is search results, 3 is "My
					// Saved search", 2 is advanced results, and any other mode follows the
					// category level.
					if(iAdvanceSearchResults ==  1){
						img_top.setVisibility(View.GONE);
						img_top_left.setVisibility(View.GONE);
						csImgAdvanceSearch.setVisibility(View.GONE);

						if(HomeActivity.myCategoryName == null ){
							csRefineResult.setVisibility(View.VISIBLE);
						}else{
							csRefineResult.setVisibility(View.GONE);
						}	
					}
					else if(iAdvanceSearchResults == 3){
						img_top.setVisibility(View.GONE);
						img_top_left.setVisibility(View.GONE);
						img_top_left1.setVisibility(View.VISIBLE);
						img_top_left1.setImageResource(R.drawable.backbutton40);	
						csTextView_Top.setText("My Saved search");
					}else if(iAdvanceSearchResults == 2){
						img_top.setVisibility(View.GONE);
					} else{
						if(HomeActivity.strCategoryLevel.equals("0"))
							img_top.setVisibility(View.VISIBLE);
						else
							img_top.setVisibility(View.GONE);

						img_top_left.setVisibility(View.GONE);
						img_top_left1.setVisibility(View.GONE);
					}

					// Modes 0, 4 and 5 hide the save-search heart and show the back button. Every
					// other mode shows the heart.
					if( (iAdvanceSearchResults != 0) && (iAdvanceSearchResults != 4) && (iAdvanceSearchResults != 5))
						linearhrt.setVisibility(View.VISIBLE);
					else
					{
						linearhrt.setVisibility(View.GONE);
						img_top.setVisibility(View.GONE);
						img_top_left.setVisibility(View.GONE);
						img_top_left1.setVisibility(View.VISIBLE);
						img_top_left1.setImageResource(R.drawable.backbutton40);

					}

					csAdjsutlinear.setBackgroundResource(0);
					csAdjsutlinear1.setBackgroundResource(0);

					csRelativeLayoutTop.setVisibility(View.GONE);
					csListBottomImg.setVisibility(View.GONE);

					if(csFectchClassified != null && csFectchClassified.WHoleClassifiedsList != null )
						csFectchClassified.WHoleClassifiedsList.clear();
					if(csFectchClassified != null && csFectchClassified.ImageClassifiedsList != null )
						csFectchClassified.ImageClassifiedsList.clear();
					if(ImageList != null )
						ImageList.clear();

					// The detail views are dropped and the list is shown again. Anything that uses
					// wview, csImage2 or csScrollView after this must look them up again first.
					wview = null;
					csImage2 = null;
					if(csScrollView != null)
						csScrollView.setVisibility(View.GONE);
					csArrowlLayout.setVisibility(View.GONE);
					csScrollView = null; 	
					csliner_listView_bottom.setVisibility(View.VISIBLE);


				}
			});
		}

		img_top_left1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Coming from the post screen, or while the list is already visible, back closes
				// this activity. From a detail view, it returns to the list instead.
				if(bIsFlagFrmPost){
					finish();
				}

				else if((csliner_listView_bottom != null) && csliner_listView_bottom.isShown()){
					finish();
				}else{
					backArrowAction();
				}
			}
		});

		lv_child_category_top.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Choosing a child category resets the offset to 0 and starts a new refresh thread
				// for it. The chosen level then decides whether the drop-down stays visible.
				csTextView_Top.setText(namechild[arg2] );
				bIsSubListitemLoad = true;
				strViewcategoryid  = namechildId[arg2];
				linearhrt.setVisibility(View.GONE);
				iStart=0;

				task = new RefreshingThread();
				task.launchIdForClassifieds(iAdvanceSearchResults);
				task.start();
				csheadertext.setVisibility(View.GONE);

				csimghome.setVisibility(View.VISIBLE);

				HomeActivity.strCategoryLevel = levelChild[arg2];

				if(HomeActivity.strCategoryLevel.equals("0"))
					img_top.setVisibility(View.VISIBLE);	
				else
					img_top.setVisibility(View.GONE);

				csImgAdvanceSearch.setVisibility(View.VISIBLE);
				img_top_left.setVisibility(View.GONE);
				csRelativeLayoutTop.setVisibility(View.GONE);
				csListBottomImg.setVisibility(View.GONE);

			}

		});

		lv_child_category_bottom.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				indexOfClassified = arg2;

				// In modes 9 and 10, list rows open nothing. The list only has its focus removed.
				if((iAdvanceSearchResults != 9) && ((iAdvanceSearchResults != 10)))
				{

					csFectchClassified = new FetchClassifiedModel(LeftAndRightActivity.this, getUiHandler());
					csScrollView = (ScrollView) findViewById(R.id.scrollViewabc);
					csScrollView.setVisibility(View.VISIBLE);
					wview = (WebView) findViewById(R.id.webView1_classifed_details);

					csImage2 = (ImageView) findViewById(R.id.imageViewslide);
					csScrollView.invalidate();
					csImage2.invalidate();

					gettingClassified(indexOfClassified,iAdvanceSearchResults);
					// Without a network, a toast is shown and the activity closes instead of
					// loading the detail.
					if(Util.isNetworkAvailable(LeftAndRightActivity.this)){
						sendEmptyMessageSync(12);
						sendEmptyMessageAsync(8);
					}else{
						setToast("Internet is unavailable please try again later.");
						finish();
					}

					SwipingTracerCreated();

					csheadertext.setVisibility(View.GONE);
					csimghome.setVisibility(View.VISIBLE);
					img_top.setVisibility(View.GONE);
					img_top_left.setVisibility(View.GONE);
					img_top_left1.setVisibility(View.VISIBLE);
					img_top_left1.setImageResource(R.drawable.backbutton40);


					csRelativeLayoutTop.setVisibility(View.GONE);
					csListBottomImg.setVisibility(View.GONE);
					csArrowlLayout.setVisibility(View.VISIBLE);
					csliner_listView_bottom.setVisibility(View.GONE);
					linearhrt.setVisibility(View.GONE);
				}else
				{
					lv_child_category_bottom.setFocusable(false);
					lv_child_category_bottom.setFocusableInTouchMode(false);
				}
			}
		});

		csimghome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getCallingHomepage();
			}
		});


		imtheart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The heart saves the current search when signed in. When signed out, it opens the
				// sign-in flow through MailActivity.
				MailActivity.getObjectLAndR(LeftAndRightActivity.this);
				Intent csIntent = new Intent(LeftAndRightActivity.this,MailActivity.class);
				if(bIsLoginStatus)
					csIntent.putExtra("reference", "save_classifieds_search");	
				else
					csIntent.putExtra("reference", "login");	

				startActivity(csIntent);
			}
		});


		csimageViewslide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

}
