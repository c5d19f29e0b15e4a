/*
 * Runs the classified-ads listing screen and the single-ad detail view shown over it, for category
 * ads, simple and advanced search, saved searches, saved and posted ads, and responses. The list
 * mode in iAdvanceSearchResults picks the fetcher and the row list: RefreshingThread loads one
 * page of ten on a worker thread, appends it to that mode's list and posts the mode's update
 * message, which rebuilds the adapter, and onScroll starts the next page. Other work goes through
 * message codes: codes sent with sendEmptyMessageAsync are handled in performBackground, which
 * runs the network load and answers with a code that performForeground turns into view changes.
 * The advanced search form is built from fetched components through DynamicViews, and
 * SavingSearchcriteria folds each pick into parallel lists that it copies into the static cs*List
 * fields. Static fields here, and HomeActivity's static category and search-term fields, carry
 * state between this screen and others.
 */
package in.lormeren.android.clickin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.comscore.analytics.comScore;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.quantcast.measurement.service.QuantcastClient;

import in.lormeren.android.clickin.fetch.DeleteMyResponses;
import in.lormeren.android.clickin.fetch.FetchAdvancedSearchResults;
import in.lormeren.android.clickin.fetch.FetchMyResponse;
import in.lormeren.android.clickin.fetch.FetchMySearchClassified;
import in.lormeren.android.clickin.fetch.FetchPostedClassifieds;
import in.lormeren.android.clickin.fetch.FetchSaveInterestedClassified;
import in.lormeren.android.clickin.fetch.FetchSavedClassifieds;
import in.lormeren.android.clickin.fetch.FetchSearchComponent;
import in.lormeren.android.clickin.fetch.FetchSearchResults;
import in.lormeren.android.clickin.fetch.FetchSubResponse;
import in.lormeren.android.clickin.fetch.RenewAndDeleteClassified;
import in.lormeren.android.clickin.fetch.SaveClassifiedSearch;
import in.lormeren.android.clickin.fetch.UserLoginRequestandResponse;
import in.lormeren.android.clickin.fetch.UserLogoutRequestandResponse;
import in.lormeren.android.clickin.fetch.UserRegistration;
import in.lormeren.android.clickin.fetch.UserSocialLoginRequestandResponse;
import in.lormeren.android.clickin.model.CitieListModel;
import in.lormeren.android.clickin.model.FetchClassifiedModel;
import in.lormeren.android.clickin.model.FetchClassifiedsModel;
import in.lormeren.android.clickin.model.FetchModels;
import in.lormeren.android.clickin.utils.SharedPrefUtils;
import in.lormeren.android.clickin.utils.Util;
import in.lormeren.android.clickin.utils.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Besides the activity callbacks, the class receives form-widget callbacks, swipe directions, list
 * scroll events, sign-in credentials and accelerometer readings through the interfaces listed
 * here; the methods near the end of the class serve them.
 */
@SuppressLint("NewApi") public class LeftAndRightActivity extends BaseActivityOne implements CallBackDataInvokingListerner,Cloneable, Swiper,AbsListView.OnScrollListener, SampleListFragment.CredentialsLogin,SensorEventListener {
    public static final int FETCH_CLASSIFIEDS = 6;
    /**
     * These four static lists are the sorted, padded copies of the form selections written at the
     * end of SavingSearchcriteria. Index i holds the entry for widget i+1, or -1, "xx" and null
     * when that widget has no pick. Being static, they stay alive after this screen closes and are
     * shared with any other class that reads them.
     */
    public static ArrayList<Integer> csWidgetList = new ArrayList<>();
    public static ArrayList<String> csNameList    =  new ArrayList<String>();
    public static ArrayList<Integer> csNumList    = new ArrayList<Integer>();
    public static ArrayList<Object> csObjList     = new ArrayList<Object>();
    /**
     * Set to postAd.CompSearchList each time UPDATE_COMPONENT builds the form; this is a plain
     * reference assignment, so it names the same list object the fetcher holds.
     */
    public static ArrayList<FetchSearchComponent.Group> csCollectionList;
    /**
     * Key passed to QuantcastClient.activityStart in onStart.
     */
    public static String strQuantCast = "YOUR_QUANTCAST_API_KEY";
    /**
     * Category id used by the list requests, the form fetch and saveSearch. It comes from intent
     * extras, HomeActivity.strCategoryId, a chosen child category or the loaded ad. Several
     * callers parse it with Integer.parseInt, so at those points it must hold a number.
     */
    public static String strViewcategoryid;
    /**
     * Static flag set true when sub-responses are loaded (the "My SubResponses" extra or
     * callingSubResponses) and cleared again in onCreate and onResume.
     */
    public static boolean bIsSubresponse;
    /**
     * Background drawables for the two csAdjsutlinear layouts, applied by UPDATE_CLASSIFIED and
     * UPDATE_SUB_RESPONSE; other paths pass resource 0 to remove them.
     */
    public static int adjust = R.drawable.newgradientround;
    public static int adjust1 = R.drawable.lisgradient;
    public static int ids =0;
    /**
     * Offset of the next page to request. It is static, so every instance shares it. New lists
     * reset it to 0 and onScroll raises it by mlimit; for example the third page of a list is
     * asked for with start 20.
     */
    public static int iStart = 0;
    public static int ClassifiedsBcknImg = R.drawable.list_background_selector;
    /** SensorManager : Sensor manager Object */
    SensorManager csSensorMgr;
    /** long : holds the last time if accelarometer changed*/
    long lLastUpdateTimeForSensor;
    /** boolean : Flag to check the model reset process is running or not */
    public static boolean bIsResetingModelItems = false;
    /** boolean : Flag to check the grouping process is running or not */
    public static boolean bIsGroupingItems = false;
    /** Message codes used by the activity */
    private final int FETCH_COMPONENT = 1;
    /**
     * Where a code here is posted with sendEmptyMessageAsync, performBackground handles it and
     * answers with a partner code that performForeground handles. FETCH_CLASSIFIED, for example,
     * answers with UPDATE_CLASSIFIED on success and SHOW_ERROR_TOAST on failure.
     */
    private final int UPDATE_COMPONENT = 2;
    private final int SHOW_ERROR_TOAST = 3;
    private final int MSG_GETMODELS = 4;
    private final int SET_MODELS = 5;
    /**
     * UPDATE_CLASSIFIEDS, SET_SEARCH_RESULT, UPDATE_ADVANCE_SEARCH_RESULT, UPDATE_SAVED_SEARCH,
     * UPDATE_SAVED_CLASSIFIEDS, SET_POSTED_CLASSIFIED, UPDATE_RESPONSE and UPDATE_SUB_RESPONSE do
     * not answer a request code. RefreshingThread sends one of them, chosen by its mode, after it
     * appends a page.
     */
    private final int UPDATE_CLASSIFIEDS = 7;
    private final int FETCH_CLASSIFIED = 8;
    private final int UPDATE_CLASSIFIED = 9;
    private final int FETCH_ADVANCE_SEARCH_RESULT = 10;
    private final int UPDATE_ADVANCE_SEARCH_RESULT = 11;
    /**
     * SHOW_PROGRESS_DIALOG and HIDE_PROGRESS_DIALOG both act on the single mDialog. Showing
     * dismisses any dialog that is already up, so repeated shows leave one dialog on screen, and
     * one hide cancels it.
     */
    private final int SHOW_PROGRESS_DIALOG = 12;
    private final int HIDE_PROGRESS_DIALOG = 13;
    private final int FETCH_SEARCH_RESULT = 14;
    private final int SET_SEARCH_RESULT = 15;

    private final int FETCH_SAVE_CLASSIFIED_SEARCH = 16;
    private final int SET_SAVE_CLASSIFIED_SEARCH = 17;

    private final int FETCH_SAVED_SEARCH = 18;
    private final int UPDATE_SAVED_SEARCH = 19;

    private final int FETCH_SAVE_INTERESTED_CLASSIFIED = 20;
    private final int SET_SAVE_INTERESTED_CLASSIFIED = 21;
    private final int UPDATE_SAVED_CLASSIFIEDS = 22;

    private final int FETCH_DELETE_INTERESTED_CLASSIFIED = 23;
    private final int SET_DELETE_INTERESTED_CLASSIFIED = 24;

    private final int FETCH_POSTED_CLASSIFIED = 25;
    private final int SET_POSTED_CLASSIFIED = 26;

    private final int DELETE_CLASSIFIED_REQUEST = 27;
    private final int DELETE_CLASSIFIED_RESPONSE = 28;

    private final int RENEW_CLASSIFIED_REQUEST = 29;
    private final int RENEW_CLASSIFIED_RESPONSE = 30;

    private final int EDIT_CLASSIFIED_REQUEST = 31;
    private final int EDIT_CLASSIFIED_RESPONSE = 32;

    /**
     * The login, logout, registration and social-login handlers read strRetrievedEmail,
     * strRetrievedPasscode and strRetrievedSocialType. SetCredentials and SetSocialCredentials
     * store those fields before they post these codes.
     */
    private final int USER_LOGIN_DATA = 33;
    private final int USER_LOGIN_DATA_RESPONSE = 34;

    private final int USER_LOGOUT_DATA = 35;
    private final int USER_LOGOUT_DATA_RESPONSE = 36;

    private final int USER_REGISTRATION_DATA = 37;
    private final int USER_REGISTRATION_DATA_RESPONSE = 38;

    private final int UPDATE_RESPONSE = 39;
    private final int FETCH_SUB_RESPONSE = 40;
    private final int UPDATE_SUB_RESPONSE = 41;

    private final int FETCH_DELETE_RESPONSE = 42;
    private final int UPDATE_DELETE_RESPONSE = 43;

    private final int USER_SOCIAL_LOGIN_DATA = 44;
    private final int USER_SOCIAL_LOGIN_DATA_RESPONSE = 45;

    /**
     * Saved value rows for one field. retrievingForAS refills it from the saveadvancesearch table,
     * and the widget builders receive it when a saved category's form is rebuilt. Building the
     * form for another category clears it.
     */
    ArrayList<SavingClassies> csSavingSearchAdvance = new ArrayList<SavingClassies>();

    /**
     * One saved row: the field value id and its display name, as read from the fieldvalueid and
     * fieldvaluename columns.
     */
    public class SavingClassies{
        String strFVid;
        String strFVname;
        SavingClassies(String strid,String strname){
            strFVid = strid;
            strFVname = strname;
        }

        public String getFID(){
            return strFVid;
        }
        public String getFVName(){
            return strFVname;
        }
    }

    /**
     * True when the screen opened straight on one ad (push, own post or similar ads). The top-left
     * back button then finishes the activity instead of returning to a list.
     */
    private boolean bIsFlagFrmPost = false;
    /** boolean : indicate that classified details page is on the application */
    public boolean bIsClassifiedPage = false;
    CitieListModel csCityList = null;
    /** FetchSearchComponent : Object of class holds the inforamtion from server */
    FetchSearchComponent postAd;
    /** DataStorage : Acts as a Bucket and hold all the datas */
    DataStorage csData = null;
    /** Sharedprefernce : Object to handle shared prefrence activity */
    SharedPreferences csSharedprefs = null;
    /** Editor : Object to handle the edit activity with shared prefences */
    SharedPreferences.Editor csEdit = null;
    boolean bIsNotFistTime = false;
    boolean bIsRefreshListing = false;
    boolean bIsDeletedRefreshing = false;
    /**
     * bIsAdvanceNot and bIsSimpleSearch are set by RefreshingThread when a first page of modes 2
     * or 1 comes back empty with a status message. The update handler for that mode clears them
     * again.
     */
    boolean bIsAdvanceNot = false;
    boolean bIsSimpleSearch = false;

    boolean bIsSavedSearch = false;
    boolean bIsPostedAds  = false;

    /**
     * Screen size in pixels, read in onCreate. It is passed to DynamicViews and decides the detail
     * WebView's font size: 17 for widths above 500 px, 15 otherwise.
     */
    int height;
    int width;
    /** LinearLayout : Row for Model Value (Drop box) */
    LinearLayout csLinear = null;
    /** DynamicViews : Create dynamic views */
    DynamicViews csDynamic = null;
    /** String : holds the Path of Image */
    String strPath = "";
    /** LinearLayout : Layout Holds the image */
    LinearLayout csImageBrowse;
    LinearLayout csImageBrowse1;
    /** boolean : check the Image browed or not */
    boolean bImageBrowsed = false;
    int iDesign = 0;
    /** String : Operating system informations */
    String[] strOS = null;
    /** String : Model Informations */
    String[] strModel = null;
    /** String : Strings taken From dropdown */
    String[] strArrElement = null;

    /**
     * Row index, within the current list, of the ad shown in detail. The arrows, swipes and the
     * shake handler move it and check it against iTotalSizeOfList.
     */
    int indexOfClassified = 0;
    /**
     * Index, within its parent, of the form view picked last. gettingDatas sets it, and
     * SavingSearchcriteria copies it to iViewClicked before a sub-model load starts.
     */
    int iWhichWidgetClicked = 0;
    /**
     * Four parallel lists of the current form picks, kept in step by SavingSearchcriteria: widget
     * position, chosen name text, field or model id, and a cloned value-pair list or null.
     */
    ArrayList<Integer> WidgetPosition = new ArrayList<Integer>();
    ArrayList<String> ListNAme = new ArrayList<String>();
    ArrayList<Integer> ListPosition = new ArrayList<Integer>();
    /**
     * Component ids gathered while SavingSearchcriteria scans the form; each run clears the list
     * first.
     */
    ArrayList<Integer> ListCompId = new ArrayList<Integer>();
    ArrayList<Object> ListValuePairs = new ArrayList<Object>();
    /** ImageView : Call image*/
    ImageView CallImg;
    /** ImageView : Mail To Other Member*/
    ImageView MailImg;

    RelativeLayout PhotoSlide;
    LinearLayout csIndicatorbarslide;

    ImageView csImage1;
    ImageView csImage2;
    ImageView csImage3;

    /**
     * Premium marker, shown to non-owners when the ad's strPremium is "1".
     */
    ImageView starImg;

    /** TextView : For Post Date section */
    TextView PostDate;
    /** TextView : For Phone Number section */
    TextView PhoneNum;

    /** ImageView : Holds The Enlarge Image */
    ImageView LeftLoad;
    ImageView RightLoad;

    /**
     * One-based position of the widget whose pick started a sub-model load; SavingSearchcriteria
     * sets it from csDynamic.csPosi.
     */
    int indexOfWidgetInModel = 0;

    private boolean bIsSearchable = false;
    /**
     * Rows of list mode 0. RefreshingThread appends each page, and gettingClassified reads the
     * entry id of a row from it.
     */
    ArrayList<FetchClassifiedsModel.ClassifiedDetails> classifiedsList = new ArrayList<FetchClassifiedsModel.ClassifiedDetails>();
    /**
     * Rows of list mode 2, advanced search. The search button clears it before every new advanced
     * search.
     */
    ArrayList<FetchAdvancedSearchResults.ClassifiedSearchDetails> classifiedsSearchList = new ArrayList<FetchAdvancedSearchResults.ClassifiedSearchDetails>();
    /** Holds All Details of the FetchClassified Inforamtion*/
    FetchClassifiedModel csFectchClassified;
    FetchSearchResults  csFetchSearhResult;
    FetchAdvancedSearchResults csAdvanceSearchResult;
    /**
     * Rows of mode 1, simple search. SavedClassifiedSearch holds mode 3's rows in the same way.
     * Each RefreshingThread page is appended to the list of its mode.
     */
    ArrayList<FetchSearchResults.SearchResult> SimpleSearchResult = new ArrayList<FetchSearchResults.SearchResult>();
    SaveClassifiedSearch csSavedClassifiedSearch ;
    FetchMySearchClassified csSearchClassfieds;
    ArrayList<FetchMySearchClassified.ResponseDetails> SavedClassifiedSearch = new ArrayList<FetchMySearchClassified.ResponseDetails>();
    /** ArrayList<HashMap<String,String>> Array list holds all the components value */
    ArrayList<HashMap<String, String>> al;
    /** ArrayList<HashMap<String,String>> Array list holds all the components value */
    ArrayList<HashMap<String, String>> al1;
    /**
     * Current list mode: 0 category ads, 1 simple search, 2 advanced search, 3 saved searches, 4
     * saved ads, 5 posted ads, 6 similar ads from PostingAd, 9 responses, 10 sub-responses, 100
     * one ad opened from a push or a post. It picks the fetcher in RefreshingThread, the list in
     * gettingClassified and the header layout in backArrowAction and onKeyDown.
     */
    int iAdvanceSearchResults = 0;
    /**
     * A new adapter is created on every list update message with the current mode's list. The
     * string passed with it names the row type, such as "SavedDetails".
     */
    ChildCategoryDetailsAdapter csChildCategoryDetailsAdapter;
    /**
     * Parallel arrays built from HomeActivity.subCategoryNameList: the name, id and level of each
     * child category, indexed by row of the top drop-down.
     */
    String[] namechild;
    String[] namechildId;
    String[] levelChild;
    Button csSearchBtn;
    Button csCancelBtn;

    UserLoginRequestandResponse csUserLogin;

    /** User Logout  */
    UserLogoutRequestandResponse csUserLogout;

    /** User registration  */
    UserRegistration csUserRegistration;

    /** User social login  */
    UserSocialLoginRequestandResponse csUserSocialLogin;

    /** Deleting of responses  */
    DeleteMyResponses csDeleteMyResponse;

    FetchSaveInterestedClassified csFetchSaveInterestedclassified;

    boolean bIsStatusOfLogin;
    /**
     * Read from preferences in onCreate. It decides whether the save, post and save-search actions
     * go to the action or to sign-in. The login result handlers update it.
     */
    boolean bIsLoginStatus;
    String strRetrievedEmail;
    String strRetrievedPasscode;
    String strRetrievedSocialType;
    /**
     * Id stored by deletingClassifiedsId for the next deletingClassifieds call; it stays 0 until
     * set.
     */
    int iDeletingClassifidsId = 0;

    private ProgressDialog csProgressDialog;

    String API_NAME;
    /**
     * Fetcher for mode 0, created in executingProcess only on the path with no extras.
     * launchIdForClassifieds(0) uses it directly, so it must exist before mode 0 starts.
     */
    private FetchClassifiedsModel mClassifiedsModel;
    FetchModels csModel;

    /**
     * Page size and start offset as strings for the request setters. onScroll also parses mlimit
     * to step iStart; mstartCount only seeds iStart in onCreate.
     */
    public String mInCategoryId = "1";
    public String mlimit = "10";
    public String mstartCount = "0";
    /**
     * Size of the current list as of the last gettingClassified call. The right arrow, forward
     * swipes and the shake handler stop at it.
     */
    int iTotalSizeOfList = 0;
    /**
     * Number of components in the last form built, summed in UPDATE_COMPONENT.
     * SavingSearchcriteria pads the static lists to this length.
     */
    int iTotalSize = 0;
    FetchSavedClassifieds csSavedClassifieds;
    FetchPostedClassifieds csPostedAds;
    FetchMyResponse csResponse;
    FetchSubResponse csSubResponse;
    /**
     * Index of the image shown in the detail slider. It is saved under "imgnum" in
     * onSaveInstanceState and restored in onCreate.
     */
    int iImgPosition = 0;
    /**
     * Field id of the last model pick, copied from FetchModels.fieldID, or 0 after a component
     * pick. When it is non-zero, SavingSearchcriteria stores it as the widget's id.
     */
    int iFieldModelId = 0;
    SubCategoryAdapter csscadapter;
    ScrollView csScrollView;
    Animation csSlideUp;

    Button csEditClassified;
    Button csDeleteClassified;
    Button csRenewClassified;

    RenewAndDeleteClassified csRenewANdDeleteClassi;

    LinearLayout csNewSearchBar;
    ImageView csSerchtermButton;
    ImageView csSerchtermButton1;
    EditText csSerchterm;
    EditText csSerchterm1;
    LinearLayout csLinearwholeclassifieds;
    TextView csRefineResult;

    LinearLayout csAdjsutlinear;
    LinearLayout csAdjsutlinear1;
    ImageView SharingImg;
    ImageView SaveImage;
    private ImageView csImgArrow;
    private TextView csTextView_Top;
    private ImageView csImgAdvanceSearch;

    TextView ClassifiedTitle;

    /**
     * After UPDATE_CLASSIFIED this names the same list object as
     * csFectchClassified.ImageClassifiedsList, so clearing either one clears both.
     */
    ArrayList<FetchClassifiedModel.ClassifiedImageDetails> ImageList;

    /**
     * Rows for modes 4, 9, 10 and 5 in order; each is appended to by RefreshingThread and cleared
     * before its mode reloads from the start.
     */
    ArrayList<FetchSavedClassifieds.SavedDetails> SavedClassifieds = new ArrayList<FetchSavedClassifieds.SavedDetails>();
    ArrayList<FetchMyResponse.Responses> MyResponsess = new ArrayList<FetchMyResponse.Responses>();
    ArrayList<FetchSubResponse.SubResponseDetails> MySubResponsess = new ArrayList<FetchSubResponse.SubResponseDetails>();
    /**
     * Entry id whose sub-responses mode 10 asks for. It is set from the EntryIdValue extra or by
     * callingSubResponses.
     */
    int subResponseId = 0;
    ArrayList<FetchPostedClassifieds.PostedDetails> PostedClassified = new ArrayList<FetchPostedClassifieds.PostedDetails>();

    /**
     * Number of items to take from the page just loaded. It starts at ten, the mlimit default of
     * "10", and each load sets it to what that page brought.
     */
    private int iItemsInPage = 10;
    /**
     * Id stored for the widget in SavingSearchcriteria: iFieldModelId when non-zero, otherwise the
     * first entry of csDynamic.csID.
     */
    int iSettingId;
    /**
     * True once a page shorter than ten rows came back, marking the list's end; onScroll asks for
     * no more while it is true. It starts true, so scroll paging only begins after a full page of
     * ten has loaded.
     */
    private boolean bIsBelowTargetClassifieds = true;
    /**
     * Set by RefreshingThread once a page loaded and cleared by the mode's update handler.
     * onScroll starts a new page only while it is false.
     */
    private boolean isloading = false;
    private int TOTAL_ITEMS = 10;
    private TextView txt4;
    private ProgressBar footer;
    private ImageView img_top;
    private ImageView img_top_left;
    private ImageView img_top_left1;
    private ImageView csimageViewslide;
    private ImageView imtheart;
    private ImageView csimghome;

    private TextView txtheart;

    private ListView lv_child_category_bottom;
    private ListView lv_child_category_top;

    /**
     * Extra description text added after the HTML wrapper in the detail WebView.
     */
    String strShowMoreTxt;
    /**
     * Latest page-loading thread; every new list or page replaces it. onScroll checks its state,
     * the search button and the stop helpers compare or wait on it, and performBackground joins it
     * before hiding the dialog.
     */
    private RefreshingThread task;

    /**
     * True when mainview's tag marks a large layout. It gives the back button its image at start
     * and sets text sizes in DynamicViews.
     */
    boolean bIsTxtFlag = false;
    /** ImageLoader : Loads the image which we send in the header part*/
    private ImageLoader imgLoader;
    LinearLayout csliner_listView_bottom;
    LinearLayout csIconsLayout;
    ImageView csListBottomImg;

    RelativeLayout csRelativeLayoutTop;
    private ImageView csheadertext;
    LinearLayout csOwnerPart;
    ImageView csUserImg;

    LinearLayout linearhrt;

    ImageView csPlusImg;

    /**
     * Detail WebView. Returning to the list sets it to null, and each path that opens an ad looks
     * it up again before FETCH_CLASSIFIED runs.
     */
    WebView wview;
    RelativeLayout csArrowlLayout;
    String strHtmlText;

    private PublisherAdView adView;
    boolean bisResponseAd;
    /**
     * Set in onStart; when getInstance throws it stays null, which is why every tracking block
     * checks it first.
     */
    Tracker easyTracker;
    Context mContext;
    Random csRan;
    /**
     * Last cloned value-pair list stored into ListValuePairs.
     */
    ArrayList SuccessObj;

    /**
     * Id text from the pushdata extra for a PUSH launch; it is parsed with Integer.parseInt, so it
     * must be numeric.
     */
    public String checkPush =  null;
    /**
     * indexOfWidget counts form widgets as UPDATE_COMPONENT adds them, so the first is 1.
     * indexPosition keeps the count of the last widget whose component has an api;
     * SavingSearchcriteria passes it on plus one.
     */
    int indexPosition=0;
    int indexOfWidget=0;
    static int successval = 0;
    /**
     * Copy of iWhichWidgetClicked taken when a model load starts; SET_MODELS replaces the child at
     * iViewClicked + 6.
     */
    int iViewClicked = 0;
    String strCategoryIdForSeacrh = null;
    boolean bIsSubListitemLoad = false;
    /**
     * Search label shown next to the heart icon.
     */
    String searchitem = "";
    /**
     * True after a term is searched from the advanced panel. SET_SEARCH_RESULT then shows the
     * advanced icon and the sub-category title instead of the refine link.
     */
    boolean bIsMySimpleSearchInAdvance = false;
    /**
     * Component type of the last component scanned and the one-based api widget index; both are
     * handed to UpdatingLayout when sub-models arrive.
     */
    int iFieldTypeForSubModel;
    int iAPIForSubModel;
    /**
     * Toggled by img_top to open or close the child category drop-down.
     */
    boolean bIsTopListOpen = false;
    boolean iFlagOpeningTopList1 = false;
    /**
     * Progress dialog shared by SHOW_PROGRESS_DIALOG and HIDE_PROGRESS_DIALOG.
     */
    private ProgressDialog mDialog;


    /** Constructor for Initailizing the Variable */
    public LeftAndRightActivity() {
    }


	/**
	 * Builds the screen: reads the layout variant, creates the saved-search table, registers the
	 * accelerometer, adds the banner ad, looks up the views, starts the first load through
	 * executingProcess and then wires every click and touch handler. executingProcess runs only
	 * after every view it touches has been looked up.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, which follows below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mContext=this;
		// Gestures above the content do not open the sliding menu; the handlers below open or
		// toggle it explicitly.
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		setContentView(R.layout.classified_view_page);

		View view = findViewById( R.id.mainview);

		// The tag set on mainview in the inflated layout names the variant; "large-landscape" and
		// "large-port" count as tablet. The tag must be present, since equals is called on it.
		String strTag = (String) view.getTag();

		if(strTag.equals("large-landscape") || strTag.equals("large-port"))
		{
			bIsTxtFlag = true;
			Log.v("", "Data from tablet");
		}else{
			bIsTxtFlag = false;
			Log.v("", "Data from mobile");
		}

		// Creates the saveadvancesearch table if absent. creatingTableForAS catches SQLite errors
		// itself; this catch covers any other exception.
		try {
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

		// Registered here and again in onResume, and removed in onPause. The timestamp starts the
		// one-second gap changingSensorValues keeps between shake moves.
		csSensorMgr = (SensorManager)getSystemService(SENSOR_SERVICE);
		csSensorMgr.registerListener(this,
				csSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);

		lLastUpdateTimeForSensor = System.currentTimeMillis();

		bIsSubListitemLoad = false;
		// Fetcher for the advanced form's components; its category id is set before each
		// FETCH_COMPONENT.
		postAd = new FetchSearchComponent(mContext,getUiHandler());
		bIsSubresponse = false;
		// Banner ad placed in linear_adview; the request marks the emulator as a test device.
		adView = new PublisherAdView(this); 
		adView.setAdSizes(AdSize.BANNER);
		adView.setAdUnitId("/1008496/clickin-app-banner");

		/*** Ad view ***/
		LinearLayout csAdlinear = (LinearLayout) findViewById(R.id.linear_adview);
		csAdlinear.addView(adView);

		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		adView.loadAd(adRequest);

		// Restores the slider position saved by onSaveInstanceState; a fresh start shows the first
		// image.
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

		// One SwipingClass serves the WebView, the title strip and the main image. The swipe
		// callbacks tell them apart by view id, and the title strip's id matches neither case
		// there.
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

		// On tablets the back button gets its image but stays invisible until a detail or personal
		// list shows it; on phones it takes no space.
		if(bIsTxtFlag)
		{
			img_top_left1.setVisibility(View.INVISIBLE);
			img_top_left1.setImageResource(R.drawable.backbutton40);
		}else{
			img_top_left1.setVisibility(View.GONE);
		}	

		// iStart begins at the parsed mstartCount, which is 0.
		iStart = Integer.parseInt(mstartCount);

		// Level "0" categories show img_top, which opens the child category drop-down.
		if(HomeActivity.csSubCategoryName != null){
			if(HomeActivity.strCategoryLevel.equals("0"))
				img_top.setVisibility(View.VISIBLE);
			else
				img_top.setVisibility(View.GONE);

		}

		// In a sub-category, one with search fields gets the advanced search icon; one without
		// gets the inline search bar, whose button runs a simple search with the typed term.
		if(HomeActivity.bIsSubCategories){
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
						// An empty term only shows a toast. Otherwise the term goes into
						// HomeActivity.csSearchTerm, which executingProcess reads to switch to
						// search mode; the box is cleared first. toggleSoftInput flips the
						// keyboard state, so it hides a keyboard that is open.
						HomeActivity.csSearchTerm = csSerchterm1.getText().toString();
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
		// Builds the child category drop-down from HomeActivity's list; row i of the drop-down
		// matches index i of the three arrays.
		if(HomeActivity.subCategoryNameList !=null)
		{
			String[] nm =new String[HomeActivity.subCategoryNameList.size()];
			namechild =new String[nm.length];
			namechildId =new String[nm.length];
			levelChild =new String[nm.length];

			for (int i = 0; i < HomeActivity.subCategoryNameList.size(); i++) 
			{
				namechild[i] = HomeActivity.subCategoryNameList.get(i).categoryName; 
				namechildId[i] = HomeActivity.subCategoryNameList.get(i).categoryID; 
				levelChild[i] = HomeActivity.subCategoryNameList.get(i).level;
			}
			csscadapter = new SubCategoryAdapter(this,al1,namechild);
			lv_child_category_top.setAdapter(csscadapter);

		}

		// The screen starts with the drop-down closed and the home icon shown.
		csRelativeLayoutTop.setVisibility(View.GONE);
		csListBottomImg.setVisibility(View.GONE);

		csimghome.setVisibility(View.VISIBLE);
		csheadertext.setVisibility(View.GONE);

		// Starts the first load; executingProcess picks the mode from the search term and the
		// extras.
		executingProcess();

		// The bottom list reports scrolling to onScroll, which loads further pages.
		lv_child_category_bottom.setOnScrollListener(this);

		// Opens MailActivity in call-and-SMS mode with the shown ad's phone number and title.
		CallImg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				Intent csIntent = new Intent(LeftAndRightActivity.this,MailActivity.class);
				csIntent.putExtra("reference", "Callandsms");

				// Removes "&nbsp;" entities from the number. Entry 0 is read directly, so an ad
				// must be loaded when this is clicked.
				String replacedStr = csFectchClassified.WHoleClassifiedsList.get(0).strphoneNumber.replaceAll("&nbsp;","");

				PhoneNum.setText(replacedStr);
				csIntent.putExtra("phonenum", replacedStr);
				csIntent.putExtra("msg", csFectchClassified.WHoleClassifiedsList.get(0).strtitle);
				startActivity(csIntent);


			}
		});

		// Passes the ad's category id, parsed as an int, and its post id to sendMail.
		MailImg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				sendMail(LeftAndRightActivity.this,Integer.parseInt(csFectchClassified.WHoleClassifiedsList.get(0).strcategoryIDClassi),csFectchClassified.WHoleClassifiedsList.get(0).iPostId);
			}
		});


		// Hands this activity to MailActivity through getObjectLAndR, then opens it in save mode
		// when signed in, or in sign-in-then-save mode otherwise.
		SaveImage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				MailActivity.getObjectLAndR(LeftAndRightActivity.this);
				Intent csIntent = new Intent(LeftAndRightActivity.this,MailActivity.class);
				if(bIsLoginStatus)
					csIntent.putExtra("reference", "save_classified");
				else
					csIntent.putExtra("reference", "login_save_classified");

				startActivity(csIntent);


			}
		});


		// Hands this activity to RefineResultsActivity and passes the current search term along.
		csRefineResult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RefineResultsActivity.getStartClassifieds(LeftAndRightActivity.this);
				Intent loginIntent = new Intent(LeftAndRightActivity.this, RefineResultsActivity.class);
				loginIntent.putExtra("searchTermMention", HomeActivity.csSearchTerm);
				startActivity(loginIntent);
			}
		});

		// Signed-in users go to PostingAd; others get a sign-in alert.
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
				// Renew is dispatched as RENEW_CLASSIFIED_REQUEST on the asynchronous path.
				sendEmptyMessageAsync(RENEW_CLASSIFIED_REQUEST);	
			}
		});



		// Delete asks for confirmation first; ConfirmingDelete sends the request only on Yes.
		csDeleteClassified.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				ConfirmingDelete("Are you sure you want to delete?");
			}
		});



		// Opens PostingAd in edit mode.
		csEditClassified.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{

				Intent csIntent = new Intent(LeftAndRightActivity.this,PostingAd.class);
				csIntent.putExtra("editpost", true);
				// Type, post id and category id are added only when an ad is loaded; otherwise
				// PostingAd gets just the edit flag.
				if(csFectchClassified != null && csFectchClassified.WHoleClassifiedsList != null){
					csIntent.putExtra("post_classifiedtype",csFectchClassified.WHoleClassifiedsList.get(0).strclassifiedType );
					csIntent.putExtra("post_idClassi", csFectchClassified.WHoleClassifiedsList.get(0).iPostId);
					csIntent.putExtra("category_id",csFectchClassified.WHoleClassifiedsList.get(0).strcategoryIDClassi);
				}
				startActivity(csIntent);


			}
		});



		// Left arrow of the slider: steps back one image. From index 0 a click sets -1, loads
		// nothing and hides this arrow; the right arrow and ImageSwipe then continue from -1.
		csImage1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				csImage3.setVisibility(View.VISIBLE);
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

		// Right arrow of the slider. With 3 images, from index 2 a click sets 3, loads nothing and
		// hides this arrow.
		csImage3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				csImage1.setVisibility(View.VISIBLE);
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


		// Touching the drop-down area closes it; returning false leaves the touch unconsumed, so
		// it still reaches the views below.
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
		// Passes the ad's web URL, its title and its first image URL to SocialSharingOpts.
		SharingImg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {	
				if(csFectchClassified.WHoleClassifiedsList != null){
					Intent csShare = new Intent(mContext, SocialSharingOpts.class);
					csShare.putExtra("webulr", csFectchClassified.WHoleClassifiedsList.get(0).strwebURL);
					// An ad with no images sends "" as the image URL. Entry 0 of
					// WHoleClassifiedsList is still read, so a loaded ad is expected.
					csShare.putExtra("imgurl", csFectchClassified.ImageClassifiedsList.isEmpty() ? "" : csFectchClassified.ImageClassifiedsList.get(0).imageURL);
					csShare.putExtra("txturl", csFectchClassified.WHoleClassifiedsList.get(0).strtitle);
					startActivity(csShare);
				}
			}
		});

		// Resets the widget counter and closes the sliding menu without running a search.
		csCancelBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				indexOfWidget = 0;

				if(getSlidingMenu() != null){
					getSlidingMenu().toggle();	
				}			

			}
		});


		csSearchBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {

				// The previous refresh thread must end before its result list is cleared, so it
				// cannot write into the list while a new search starts. A helper thread waits for
				// it off the UI thread and then runs this click again.
				if(task != null && task.isAlive()) 
				{
					final RefreshingThread csPrevious = task;
					new Thread(new Runnable() {
						public void run() {
							try {
								csPrevious.join();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							v.post(new Runnable() {
								public void run() {
									onClick(v);
								}
							});
						}
					}).start();
					return;
				}
				if(classifiedsSearchList != null) 
					classifiedsSearchList.clear();

				// Starts advanced search, mode 2, at offset 0 with a new fetcher, then shows the
				// list header through backArrowAction and closes the menu.
				iAdvanceSearchResults =2;

				// Storing the category here is what later makes UPDATE_COMPONENT treat it as saved
				// and restore the stored values when the form is built again for it.
				SharedPrefUtils.setCategoryIdPrefs(mContext, strViewcategoryid);

				csAdvanceSearchResult = new FetchAdvancedSearchResults(LeftAndRightActivity.this, null);
				csAdvanceSearchResult.setObjForActivity(LeftAndRightActivity.this);
				indexOfWidget = 0;
				// csSerchterm is assigned only in the advanced search icon's handler, so that
				// handler must have run before this click.
				csSerchterm.setText("");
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




		// Consumes down, move and up on the icon bar so those touches stop there; other actions
		// fall through as unconsumed.
		csIconsLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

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


		// Opens the secondary menu and rebuilds the advanced form from scratch: a new
		// DynamicViews, no earlier picks, and a FETCH_COMPONENT load for the category of the list
		// or of the shown ad.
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
				
				csImageBrowse1.setId(100);
				csImageBrowse.setId(100);	

				csDynamic.bIsdefaultFocus = false;

				// Every list of earlier picks, static and instance, and the previous components
				// are cleared, so the new form starts with no selection.
				if(csDynamic.csNameStr != null)
					csDynamic.csNameStr.clear();
				if(csLinear != null) 	
					csLinear.removeAllViews();

				if(ListPosition != null && ListNAme != null && ListValuePairs !=null && WidgetPosition !=null){
					WidgetPosition.clear();
					ListPosition.clear();
					ListNAme.clear();
					ListValuePairs.clear();	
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

				// The term box and its button are looked up here, the first point where they are
				// needed.
				csLinear = (LinearLayout) findViewById(R.id.dynamiclayout);
				csSerchtermButton  = (ImageView) findViewById(R.id.searchtermbutton1);
				csSerchterm = (EditText) findViewById(R.id.searchterm1);

				csSerchtermButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Term search from inside the advanced panel: hides the keyboard, closes
						// the menu, and sets bIsMySimpleSearchInAdvance so SET_SEARCH_RESULT shows
						// the sub-category title.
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

				// With a current category and a loaded ad, the ad's category replaces it when they
				// differ; without a loaded ad it stays. With no current category the ad's category
				// is taken, which needs an ad loaded.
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


				// Both the widget builder and the fetcher get the category as an int; a
				// non-numeric id throws NumberFormatException here.
				csDynamic.fetchCategoryid(Integer.parseInt(strViewcategoryid));
				postAd.setCategoryId(Integer.parseInt(strViewcategoryid));

				// SHOW_PROGRESS_DIALOG is sent synchronously before FETCH_COMPONENT is posted
				// asynchronously. The same order is used before each classified load.
				sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
				sendEmptyMessageAsync(FETCH_COMPONENT);
			}
		});

		// Opens the primary side menu.
		csUserImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				getSlidingMenu().showMenu();
			}
		});
		// Previous ad: clears the shown ad's data and images, scrolls to the top, points the
		// fetcher at the new row and loads it. From index 0 a click sets -1, hides this arrow and
		// loads nothing; the index stays -1 until the right arrow raises it.
		LeftLoad.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				RightLoad.setVisibility(View.VISIBLE);
				indexOfClassified = indexOfClassified-1;

				if(indexOfClassified >= 0 )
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

					sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
					sendEmptyMessageAsync(FETCH_CLASSIFIED);

				}
				else
					LeftLoad.setVisibility(View.INVISIBLE);
			}
		});

		// Next ad, bounded by iTotalSizeOfList. With 5 rows, from index 4 a click sets 5, hides
		// this arrow and loads nothing.
		RightLoad.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				LeftLoad.setVisibility(View.VISIBLE);
				indexOfClassified = indexOfClassified+1;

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

					sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
					sendEmptyMessageAsync(FETCH_CLASSIFIED);

				}else
					RightLoad.setVisibility(View.INVISIBLE);
			}
		});


		// Opens or closes the child category drop-down together with its close image.
		img_top.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) {

				if(!bIsTopListOpen)
				{
					bIsTopListOpen = true;
					csRelativeLayoutTop.setVisibility(View.VISIBLE);
					csListBottomImg.setVisibility(View.VISIBLE);
				}else
				{
					bIsTopListOpen = false;
					csRelativeLayoutTop.setVisibility(View.GONE);
					csListBottomImg.setVisibility(View.GONE);
				}

			}
		});


		// The title gets this handler only if the back button is enabled at this point.
		if(img_top_left1.isEnabled())
		{

			csTextView_Top.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The body follows backArrowAction: it sets the header icons by list mode,
					// drops the loaded ad's data, hides the detail view and shows the list again.
					if(HomeActivity.strCategoryLevel.equals("0"))
						csImgAdvanceSearch.setVisibility(View.GONE);
					else
						csImgAdvanceSearch.setVisibility(View.VISIBLE);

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

					// After these are nulled, the paths that open an ad look them up again with
					// findViewById before FETCH_CLASSIFIED.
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

		// Back button: finishes when the screen opened straight on an ad or when the list is
		// showing; from an ad reached through the list it returns to that list.
		img_top_left1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Choosing a child category resets the offset to 0 and starts a new refresh thread
				// for it, filling a new list. The chosen level then decides whether the drop-down
				// stays visible.
				csTextView_Top.setText(namechild[position] );
				bIsSubListitemLoad = true;
				strViewcategoryid  = namechildId[position];
				linearhrt.setVisibility(View.GONE);
				iStart=0;
				classifiedsList = new ArrayList<FetchClassifiedsModel.ClassifiedDetails>();

				task = new RefreshingThread();
				task.launchIdForClassifieds(iAdvanceSearchResults);
				task.start();
				csheadertext.setVisibility(View.GONE);

				csimghome.setVisibility(View.VISIBLE);

				// The chosen child's level becomes the current level, so backArrowAction and later
				// checks use it.
				HomeActivity.strCategoryLevel = levelChild[position];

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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				indexOfClassified = position;

				// Opening a row: for every mode but 9 and 10 it makes a new detail fetcher, points
				// it at the row through gettingClassified and loads the ad. Response rows only
				// lose focus here.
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
					// Without a network the toast is shown and the whole screen closes.
					if(Util.isNetworkAvailable(LeftAndRightActivity.this)){
						sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
						sendEmptyMessageAsync(FETCH_CLASSIFIED);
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

		// Returns to HomeActivity, closing the screens above it.
		csimghome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getCallingHomepage();
			}
		});


		// Save-this-search action: signed-in users go to MailActivity's save-search mode, others
		// to its sign-in mode.
		imtheart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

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

	private void hideKeyboard(Context ctx) {
		// toggleSoftInput flips the keyboard state, so it hides the keyboard when it is open and
		// would show it when closed.
		InputMethodManager mgr = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

	public void openSlider() {
		getSlidingMenu().showMenu();
	}

	/**
	 * Stores the id that the next deletingClassifieds call deletes; callers set it first.
	 */
	public void deletingClassifiedsId(int iClassID) {
		iDeletingClassifidsId = iClassID;
	}

	/**
	 * Sends a deleteInterestedClassified request for the stored id, and
	 * FETCH_DELETE_INTERESTED_CLASSIFIED handles the reply on the UI handler.
	 */
	public void deletingClassifieds() {
		// A new fetcher is built per call, so the request carries the id stored at the time of the
		// call.
		csFetchSaveInterestedclassified = new FetchSaveInterestedClassified(this, getUiHandler());
		csFetchSaveInterestedclassified.setPostId(iDeletingClassifidsId, "deleteInterestedClassified");
		sendEmptyMessageAsync(FETCH_DELETE_INTERESTED_CLASSIFIED);
	}

	/**
	 * Moves the slider on an image swipe: 4 steps back, any other value forward. Unlike the arrow
	 * handlers it clamps: with 3 images a back swipe from 0 stays at 0 and hides the left arrow,
	 * and a forward swipe from 2 stays at 2 and hides the right arrow.
	 */
	public void ImageSwipe(int iSwipe) {
		if (iSwipe == 4) {
			iImgPosition--;
			if (ImageList != null) {
				if (iImgPosition >= 0) {
					csImage3.setVisibility(View.VISIBLE);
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
	 * Steps the detail view one ad back (i == 1) or forward (any other value) in the current list,
	 * starting the slider at its first image. It clamps: back from 0 stays at 0 and hides
	 * LeftLoad; with 5 rows, forward from 4 stays at 4 and hides RightLoad.
	 */
	public void move(int i) {
		iImgPosition = 0;

		if (i == 1) {
			indexOfClassified--;
			if (indexOfClassified >= 0) {
				RightLoad.setVisibility(View.VISIBLE);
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
				// SHOW_PROGRESS_DIALOG is sent synchronously before FETCH_CLASSIFIED is queued
				// asynchronously, keeping the same order as every other place that opens an ad.
				sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
				sendEmptyMessageAsync(FETCH_CLASSIFIED);
			} else {
				indexOfClassified = 0;
				LeftLoad.setVisibility(View.INVISIBLE);
			}
		} else {
			indexOfClassified++;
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
				sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
				sendEmptyMessageAsync(FETCH_CLASSIFIED);
			} else {
				indexOfClassified = iTotalSizeOfList - 1;
				RightLoad.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Returns from an ad to its list: sets the header icons by list mode, drops the loaded ad's
	 * data and images, hides the detail view and shows the list.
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
		// Modes 0, 4 and 5 hide the heart bar and show the back button; every other mode shows the
		// heart bar.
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
		// Both views are looked up again by whichever path opens the next ad.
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
		// Back is handled here for every case and returns false after acting; any other key goes
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (HomeActivity.strCategoryLevel.equals("0")) {
				csImgAdvanceSearch.setVisibility(View.GONE);
			} else {
				csImgAdvanceSearch.setVisibility(View.VISIBLE);
			}
			// The screen closes when no ad is showing, or when the ad was opened on its own (modes
			// 100 and 6); an ad opened from a list goes back to that list.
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
	 * Opens PostingAd with the resetting flag, for a new post.
	 */
	public void setIntentForPost() {

		Intent csInt = new Intent(this, PostingAd.class);
		csInt.putExtra("resetting", true);
		startActivity(csInt);
	}

	/**
	 * Chooses the list mode from the search term and the intent extras, sets the header to match,
	 * and starts the first page or the single ad. A search term is checked first, then the
	 * classname extra, and with no extras at all the plain category listing loads. With extras but
	 * no classname and no term, nothing is loaded.
	 */
	public void executingProcess() {
		// A non-empty search term means search mode, filling a new result list. An entry_id
		// extra is preferred over category_id for the category to search.
		if ((HomeActivity.csSearchTerm != null)&& (!HomeActivity.csSearchTerm.equals(""))) {
			SimpleSearchResult = new ArrayList<FetchSearchResults.SearchResult>();
			Bundle csBundle1 = getIntent().getExtras();
			if (csBundle1 != null) {
				String strEntryId = csBundle1.getString("entry_id");

				if (strEntryId != null) {
					strViewcategoryid = strEntryId;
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

				// Both search branches use mode 1 and reset the offset before starting the thread,
				// because launchIdForClassifieds reads iStart when it builds the request.
				iAdvanceSearchResults = 1;
				

				csFetchSearhResult = new FetchSearchResults(mContext,getUiHandler());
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
				// EntryIdValue is read for every classname but only "My SubResponses" uses it;
				// getInt gives 0 when the extra is missing.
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
						// Opens the pushed ad alone as mode 100: no list lies behind it, so both
						// arrows are hidden and back finishes the activity.
						iAdvanceSearchResults = 100;
						bIsFlagFrmPost = true;
						csFectchClassified = new FetchClassifiedModel(this,getUiHandler());
						checkPush=csBundle.getString("pushdata");
						
						Toast.makeText(getApplicationContext(), "TESTONG POSTID : "+ checkPush, Toast.LENGTH_LONG).show();
						csFectchClassified.setClassifiedId(Integer.parseInt(checkPush));
						
						csScrollView = (ScrollView) findViewById(R.id.scrollViewabc);
						csScrollView.setVisibility(View.VISIBLE);
						wview = (WebView) findViewById(R.id.webView1_classifed_details);
						csImage2 = (ImageView) findViewById(R.id.imageViewslide);
						csScrollView.invalidate();
						csImage2.invalidate();

						sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
						sendEmptyMessageAsync(FETCH_CLASSIFIED);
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
						iStart = 0;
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
						bIsSubresponse = true;
						bIsFlagFrmPost = false;
						iAdvanceSearchResults = 10;
						img_top.setVisibility(View.GONE);
						img_top_left.setVisibility(View.GONE);
						img_top_left1.setVisibility(View.VISIBLE);
						csImgAdvanceSearch.setVisibility(View.GONE);
						csTextView_Top.setText("My Responses");
						csSubResponse = new FetchSubResponse(mContext, getUiHandler());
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
						// ViewingPostAd names the ad to show; getInt gives 0 when the extra is
						// missing.
						int iEntryIdPost = csBundle.getInt("ViewingPostAd");
						csFectchClassified.setClassifiedId(iEntryIdPost);
						csScrollView = (ScrollView) findViewById(R.id.scrollViewabc);
						csScrollView.setVisibility(View.VISIBLE);
						wview = (WebView) findViewById(R.id.webView1_classifed_details);
						csImage2 = (ImageView) findViewById(R.id.imageViewslide);
						csScrollView.invalidate();
						csImage2.invalidate();

						sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
						sendEmptyMessageAsync(FETCH_CLASSIFIED);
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
						indexOfClassified = csBundle.getInt("startPosition");
						int iEntryIdPost = csBundle.getInt("MorePostAds");
						String strPostTitle = csBundle.getString("classiifedTitle");

						

						// The setClassifiedId call just below replaces the id gettingClassified
						// picked, so the ad shown is the one MorePostAds names.
						gettingClassified(indexOfClassified, iAdvanceSearchResults);
						
						csFectchClassified.setClassifiedId(iEntryIdPost);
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
						sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
						sendEmptyMessageAsync(FETCH_CLASSIFIED);
						csheadertext.setVisibility(View.GONE);
						csimghome.setVisibility(View.VISIBLE);
						csRelativeLayoutTop.setVisibility(View.GONE);
						csListBottomImg.setVisibility(View.GONE);
						csliner_listView_bottom.setVisibility(View.GONE);
						linearhrt.setVisibility(View.GONE);
					}

				}
			} else {
				// No extras: plain category listing, mode 0, for HomeActivity's current category,
				// with its category image in img_top_left.
				bIsFlagFrmPost = false;
				if (HomeActivity.csSubCategoryName != null) {
					csTextView_Top.setText(HomeActivity.csSubCategoryName);

				}
				iAdvanceSearchResults = 0;
				
				imgLoader.DisplayImage(HomeActivity.csCategoryImage,R.drawable.loading, img_top_left);
				strViewcategoryid = HomeActivity.strCategoryId;
				iStart = 0;
				// Created with a null handler; mode 0 rows reach the screen through
				// RefreshingThread's UPDATE_CLASSIFIEDS message.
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
	 * Rebuilds the slider's dot bar with one empty circle per image, leaving the bar hidden.
	 * ImageList must be set, as UPDATE_CLASSIFIED does just before calling this.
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
    
	 
	 /** Sets the classified id and list size for the given item position of the given list type **/
	 public void gettingClassified(int ip,int iListMode)
	 {
		 // iListMode selects which list the row index belongs to: 0 classifieds, 1 simple search, 2
		 // advanced search, 3 saved searches, 4 saved classifieds, 5 posted, 6 the list held by
		 // PostingAd. Any other value leaves both the id and the size unchanged.
		 if(iListMode==0)
		 {
			 // csFectchClassified must already exist. Callers pass an index inside the list; only
			 // mode 2 checks for an empty list, and then leaves the id unset.
			 iTotalSizeOfList = classifiedsList.size();
			 csFectchClassified.setClassifiedId(Integer.parseInt(classifiedsList.get(ip).entryID));		 
		 }
		else if(iListMode==1)
		 {
			 iTotalSizeOfList = SimpleSearchResult.size();
			 csFectchClassified.setClassifiedId(SimpleSearchResult.get(ip).ientryID);
		 }
		else if(iListMode==2)
		 {
			 iTotalSizeOfList = classifiedsSearchList.size();
			 if(iTotalSizeOfList>0)
			 csFectchClassified.setClassifiedId(classifiedsSearchList.get(ip).iEntryId);
		 }	
		else if(iListMode==3)
		 {
			 iTotalSizeOfList = SavedClassifiedSearch.size();
			 csFectchClassified.setClassifiedId(SavedClassifiedSearch.get(ip).iEntryId);				 
		 }	
		else if(iListMode==4)
		 {
			 iTotalSizeOfList = SavedClassifieds.size();
			 csFectchClassified.setClassifiedId(SavedClassifieds.get(ip).iEntryId);				 
		 }
		else if(iListMode==5)
		 {
			 iTotalSizeOfList = PostedClassified.size();
			 csFectchClassified.setClassifiedId(PostedClassified.get(ip).iEntryId);				 
		 }
		else if(iListMode==6)
		 {
			 // Mode 6 reads PostingAd's static list, so it relies on that screen having filled it.
			 iTotalSizeOfList = PostingAd.PostAdsClassis.size();
		 	 csFectchClassified.setClassifiedId(PostingAd.PostAdsClassis.get(ip).iEntryId);
		 }
	 }
	 
	 /*******************************************************************************************************************************************************************************************************************************
      *                                                            All Multiple Listeners                                                                                                                                           *
      *******************************************************************************************************************************************************************************************************************************/
	 
	 public void showingDialog()
	 {
		// Marks the shown ad as interesting: the fetcher gets the ad's post id and the
		// saveInterestedClassified action, and SET_SAVE_INTERESTED_CLASSIFIED then shows the
		// success toast.
		csFetchSaveInterestedclassified = new FetchSaveInterestedClassified(this, getUiHandler());
        csFetchSaveInterestedclassified.setPostId(csFectchClassified.WHoleClassifiedsList.get(0).iPostId,"saveInterestedClassified");
        // SHOW_PROGRESS_DIALOG is sent on the synchronous path before
        // FETCH_SAVE_INTERESTED_CLASSIFIED is queued for the background. That way the UI step
        // runs before the network call is made.
        sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
		sendEmptyMessageAsync(FETCH_SAVE_INTERESTED_CLASSIFIED);								
	 }
	 
	 public void getCallingHomepage()
	 {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity forward and closes the screens
        // above it, this one included.
        Intent cInten = new Intent(this,HomeActivity.class);
        cInten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(cInten);
	 }
	 
	 /**
	  * Fills the dot at iPosition and empties all others; a position past the last dot leaves
	  * every dot empty.
	  */
	 public void tracerSwipeSlide(int iPosition)
	 { 
		for(int iLoop=0;iLoop<csIndicatorbarslide.getChildCount();iLoop++) 
		{
			ImageView csImg=(ImageView)csIndicatorbarslide.getChildAt(iLoop);
			if(iLoop==iPosition)
			{
				csImg.setImageResource(R.drawable.solid_circle);
			}
			else
			{
				csImg.setImageResource(R.drawable.empty_circle);
			}
		}
	 } 
	 
	 /*******************************************************************************************************************************************************************************************************************************
	  *                                                             All Sharing and Sending Mails events                                                                                          
	  *******************************************************************************************************************************************************************************************************************************/
	 
	 public void sendMail(Context ctx,int Catid,int postid)
	 {
		 try
		 {
		     // Opens MailActivity in mail mode with the ad's category and post id; a failure to
		     // start is printed, not thrown.
		     Intent csIntent= new Intent(this,MailActivity.class);
			 csIntent.putExtra("reference","mail");
			 csIntent.putExtra("category_id",Catid);
			 csIntent.putExtra("post_id",postid);
			 startActivity(csIntent);
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }	
	  }
	 
	 
	 public void sendingMail(Context ctx,String email,String web,String title)
	 {
		 	try
		 	{
		 			// Plain-text ACTION_SEND: the address goes in EXTRA_EMAIL, the title as
		 			// subject and the web link as body; the chooser lets the user pick the app.
		 			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			        emailIntent.setType("text/plain");
			        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {email});
			        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,title);
			        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, web);
			        this.startActivity(Intent.createChooser(emailIntent,"Send mail..."));
		 	}
		 	catch(Exception e)
		 	{
		 		e.printStackTrace();
		 	}		 	
	  }
	
	
	/** Saving instances **/
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the slider index is saved; onCreate rebuilds the list mode and its rows from the
		// intent.
		outState.putInt("imgnum", iImgPosition);
	}
	
	
	/*******************************************************************************************************************************************************************************************************************************
	 *                                                             All Save Advanced Search Methods                                                                                                                     
	 *******************************************************************************************************************************************************************************************************************************/
	
	
	public void saveSearch()
	{
		// Saves the current advanced search for the category, whose id must parse as an int;
		// SET_SAVE_CLASSIFIED_SEARCH reports success with a toast.
		csSavedClassifiedSearch = new SaveClassifiedSearch(mContext, getUiHandler());
		csSavedClassifiedSearch.setCategoryId(Integer.parseInt(strViewcategoryid));
		sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
		sendEmptyMessageAsync(FETCH_SAVE_CLASSIFIED_SEARCH);
		
	}
	
	/*******************************************************************************************************************************************************************************************************************************
	 *                                                             All SubResponse Network Calls                                                                                                                        
	 *******************************************************************************************************************************************************************************************************************************/
	
	public void callingSubResponses(int iEntryID) //subresponse
	 {
		    bIsSubresponse = true;
		    bIsFlagFrmPost = false;
		    // Value 10 is the list mode used by the refreshing thread for sub responses; the delete
		    // failure path in DELETE_CLASSIFIED_REQUEST compares against 100 and 6 in the same way.
		    iAdvanceSearchResults = 10;
		    img_top.setVisibility(View.GONE);
			img_top_left.setVisibility(View.GONE);
			img_top_left1.setVisibility(View.VISIBLE);
			csImgAdvanceSearch.setVisibility(View.GONE);
			csTextView_Top.setText("My Responses");
			csSubResponse = new FetchSubResponse(mContext, getUiHandler());
			// The fetcher, the entry id and the zero offset are all in place before
			// launchIdForClassifieds, which reads all three.
			subResponseId = iEntryID;
			iStart = 0;
			task = new RefreshingThread();
			task.launchIdForClassifieds(iAdvanceSearchResults);
			task.start();
		 
	 }
	
	
	public void deletingResponse(int iPosiResponse)
	{
		// Deletes one sub-response of the post that csSubResponse loaded, so a sub-response list
		// must have been fetched first; UPDATE_DELETE_RESPONSE then reloads that list from the
		// start.
		csDeleteMyResponse = new DeleteMyResponses(mContext,getUiHandler());
		csDeleteMyResponse.setParams(csSubResponse.iPostId,iPosiResponse);		
		sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
		sendEmptyMessageAsync(FETCH_DELETE_RESPONSE);
		
	}
	
	/*******************************************************************************************************************************************************************************************************************************
	 *                                                             Network events and sensors which can check                                                                                                                     
	 *******************************************************************************************************************************************************************************************************************************/
	
	
	 /**
     * 
     * This checks for the on Resume event
     */
    @Override
    protected void onResume() {
        super.onResume();
        comScore.onEnterForeground();
        // The sub-response flag is cleared each time the screen returns, and the sensor listener
        // that onPause removed is registered again.
        bIsSubresponse = false;
        csSensorMgr.registerListener(this,csSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);  
    }
	
    @Override
    protected void onStart() {   
        super.onStart();
    	try
        {
            // Failures of getInstance are swallowed, leaving easyTracker null.
            easyTracker = EasyTracker.getInstance(LeftAndRightActivity.this);
        }
        catch(Exception e){};
        QuantcastClient.activityStart(this,strQuantCast,null,null);	 
    }

   

    /**
     * 
     * This checks for the on Stop event
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Ends the tracking that onStart began for this activity.
        EasyTracker.getInstance(LeftAndRightActivity.this).activityStop(LeftAndRightActivity.this);
        QuantcastClient.activityStop();
        
        
    }
    
    /**
     * on Pause method
     */
    @Override
	protected void onPause() {
        super.onPause();
        comScore.onExitForeground();
        // Removing the listener while paused also stops shake navigation until onResume.
        csSensorMgr.unregisterListener(this);
	}
    /***************************************************************************************************************************************************************************************************************************
     * 
     *                                                              All Pagination and Threads Related Events                                                                                                                     *
     *******************************************************************************************************************************************************************************************************************************/
    
    /***
     * 
     * method which fetches the scrolling view down of a list 
     *                                               
     */
    
    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
    	
		// Loads the next page when the last row is visible, no page is being processed, the
		// previous thread has ended and the last page was full. With 20 rows, first visible 15 and
		// 5 visible, 15 + 5 equals 20, so it fires and iStart goes from 10 to 20.
		int loadedItems = firstVisibleItem + visibleItemCount;
		if (loadedItems == totalItemCount && isloading==false && task!=null && task.getState()==Thread.State.TERMINATED
				&& bIsBelowTargetClassifieds==false) 
    	{
			// mlimit is the page size, so each step moves the offset by one page.
			iStart += Integer.parseInt(mlimit);
			task = new RefreshingThread();
			task.launchIdForClassifieds(iAdvanceSearchResults);
			task.start();
    	} 
    }
    

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	
	 /** Starts threading of loading items as per user request **/
	 public void gettingStartedThread()
	 {
		 // Restarts simple search, mode 1, from offset 0; csFetchSearhResult must already exist.
		 iStart = 0;
		 task = new RefreshingThread();
		 task.launchIdForClassifieds(1);
	     task.start();	
	 }
	 
	
	 
	 /**
	  * Lets the loading thread show a message: the toast and finish are run on the UI thread,
	  * where a toast can be shown.
	  */
	 private void settoastingInThread(final String strmsg)
	 {
		 runOnUiThread(new Runnable() {
	         public void run() 
	         {
	        	setToast(strmsg);
	 			finish();
	         }
	     });
	 }
	 
	 
	 public void stopingThread()
	 {
		 // Called from the loading thread: the runnable below waits for that thread, which is
		 // ending, and not for a newer list's thread that task may name by the time it runs;
		 // such a newer thread handles its own list's end.
		 final Thread csEnding = Thread.currentThread();
		 runOnUiThread(new Runnable() {
		         public void run() 
		         {
		        	 sendEmptyMessageSync(SHOW_ERROR_TOAST);
		        	 sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
		        	 try 
		        	 {
		        		 // join runs on the UI thread here; the loading thread must not wait on
		        		 // the UI thread or this deadlocks.
		        		 csEnding.join();
					 } 
		        	 catch (InterruptedException e) 
		        	 {
						e.printStackTrace();
					 }
		        	 if(task != csEnding)
		        		 return;
		        	 // The screen closes only when the list was empty from its first page; for
		        	 // later pages the end of the list is just marked.
		        	 if(iStart==0)
		        		 finish();
		        	 bIsBelowTargetClassifieds=true;
		         }
		     });
		 
	 }
	 
	 /**
	  * Used when a later page fails while rows are already shown: hides the dialog without a toast
	  * and, if the ended thread is still the current one, marks the list's end so onScroll stops
	  * asking for more.
	  */
	 public void stopingThreadOnly()
	 {
		 final Thread csEnding = Thread.currentThread();
		 runOnUiThread(new Runnable() {
		         public void run() 
		         {
		        	 sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
		        	 try 
		        	 {
		        		 csEnding.join();
					 } 
		        	 catch (InterruptedException e) 
		        	 {
						e.printStackTrace();
					 }
		        	 if(task == csEnding)
		        		 bIsBelowTargetClassifieds=true;
		         }
		     });
		 
	 }
	 
	 /*********************************************************************************************************************************************************************
	    * Tracking the application while it is destroyed
	    ***********************************************************************************************************************************************************************/
	 @Override
	 protected void onDestroy() 
	 { 
	      super.onDestroy();
	      // Stops the tracker when getTracker returns one.
	      if (getTracker() != null)
	      {
	          getTracker().stop();
	      }
	      
	 } 
	
	/**
	 * Yes shows the progress dialog and posts DELETE_CLASSIFIED_REQUEST for the shown ad; No only
	 * dismisses.
	 */
	private void ConfirmingDelete( String strDeleteMsg)
	{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
				
				// set title
				alertDialogBuilder.setTitle("Deleting!");
		 
				// set dialog message
				alertDialogBuilder.setMessage(strDeleteMsg);
				alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						
		        	     if( String.valueOf(csFectchClassified.WHoleClassifiedsList.get(0).iPostId)!=null)
		        	     {
		        	    	 sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
		        	    	 sendEmptyMessageAsync(DELETE_CLASSIFIED_REQUEST);
		        	    	 
		        	     }
		        	     dialog.dismiss();
					}
					
				  }); 
				alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				});		
				// show it
				alertDialogBuilder.show();
	}
		@Override
		protected void performBackground(Message msg) {

			// Runs on the background handler. Each case loads one service model, then posts the
			// matching success message, or SHOW_ERROR_TOAST if the load failed.
			switch (msg.what) {

			// CASES TO PERFORM BACKGROUND OPERATIONS SPECIFIC TO LEFT AND RIGHT ACTIVITY
			case FETCH_COMPONENT:
				// On success the form's flags are reset and UPDATE_COMPONENT builds the widgets.
				// On failure nothing is sent from this case, and only the closing
				// HIDE_PROGRESS_DIALOG runs.
				if(postAd.startLoadingModel())
				{
					bIsGroupingItems = false;
					csDynamic.bIsThreadStopped=false;
					sendEmptyMessageSync(UPDATE_COMPONENT);
				}
				break;
				
				// Model loads for a picked value run here; SavingSearchcriteria sends SET_MODELS
				// or SHOW_ERROR_TOAST itself.
				case MSG_GETMODELS:
					SavingSearchcriteria();
					break;
				
				case FETCH_CLASSIFIED:
					if(csFectchClassified.startLoadingModel())
						sendEmptyMessageSync(UPDATE_CLASSIFIED);
					else
					{
						// The activity finishes before SHOW_ERROR_TOAST is posted, so the failure
						// step runs while the screen is already closing.
						finish();
						sendEmptyMessageSync(SHOW_ERROR_TOAST);
					}
					break;
					
				// Success only shows a toast; failure the standard error toast.
				case FETCH_SAVE_CLASSIFIED_SEARCH:
					if(csSavedClassifiedSearch.startLoadingModel())
						sendEmptyMessageSync(SET_SAVE_CLASSIFIED_SEARCH);
					else
					{
						sendEmptyMessageSync(SHOW_ERROR_TOAST);
					}
					break;
					
				case FETCH_SAVE_INTERESTED_CLASSIFIED:
					if(csFetchSaveInterestedclassified.startLoadingModel())
						sendEmptyMessageSync(SET_SAVE_INTERESTED_CLASSIFIED);
					else
					{
						sendEmptyMessageSync(SHOW_ERROR_TOAST);
					}
					break;
					
				case FETCH_DELETE_INTERESTED_CLASSIFIED:	
					if(csFetchSaveInterestedclassified.startLoadingModel())
						sendEmptyMessageSync(SET_DELETE_INTERESTED_CLASSIFIED);
					else
					{
						sendEmptyMessageSync(SHOW_ERROR_TOAST);
					}
					break;
					
				// Deletion uses the shown ad's post id. On failure, an ad opened on its own (modes
				// 100 and 6) sends the user back to HomeActivity; other modes stay where they are.
				case DELETE_CLASSIFIED_REQUEST:
					csRenewANdDeleteClassi = new RenewAndDeleteClassified(mContext, getUiHandler());
					csRenewANdDeleteClassi.setParams("deleteClassified", String.valueOf(csFectchClassified.WHoleClassifiedsList.get(0).iPostId));
					if(csRenewANdDeleteClassi.startLoadingModel())
						sendEmptyMessageSync(DELETE_CLASSIFIED_RESPONSE);
					else
					{
						sendEmptyMessageSync(SHOW_ERROR_TOAST);
						if(iAdvanceSearchResults==100||iAdvanceSearchResults==6)
						{
							startingself();
						}
					}
					break;
					
				// Success shows a toast only; the ad stays on screen as it was.
				case RENEW_CLASSIFIED_REQUEST:
					csRenewANdDeleteClassi = new RenewAndDeleteClassified(mContext, getUiHandler());
					csRenewANdDeleteClassi.setParams("renewClassified", String.valueOf(csFectchClassified.WHoleClassifiedsList.get(0).iPostId));
					if(csRenewANdDeleteClassi.startLoadingModel())
						sendEmptyMessageSync(RENEW_CLASSIFIED_RESPONSE);
					else
					{
						sendEmptyMessageSync(SHOW_ERROR_TOAST);
					}
					break;
					
				// The credentials come from the fields SetCredentials filled before posting this
				// code.
				case USER_LOGIN_DATA :
					csUserLogin = new UserLoginRequestandResponse(mContext,  getUiHandler());
					csUserLogin.setParams(strRetrievedEmail, strRetrievedPasscode);
					if( csUserLogin .startLoadingModel())
					{
						sendEmptyMessageSync(USER_LOGIN_DATA_RESPONSE);
					}
					else {
						sendEmptyMessageSync(SHOW_ERROR_TOAST);
					}
					break;
					
				case USER_LOGOUT_DATA :
					csUserLogout = new UserLogoutRequestandResponse(mContext,  getUiHandler());
					csUserLogout.setParams(strRetrievedEmail);
					if( csUserLogout .startLoadingModel())
					{
						sendEmptyMessageSync(USER_LOGOUT_DATA_RESPONSE);
					}
					else {
						sendEmptyMessageSync(SHOW_ERROR_TOAST);
					}
					break;
					
				// Registration uses the same email and passcode fields as login.
				case USER_REGISTRATION_DATA :
					csUserRegistration = new UserRegistration(mContext,  getUiHandler());
					csUserRegistration.setParams(strRetrievedEmail, strRetrievedPasscode);
					if( csUserRegistration .startLoadingModel())
					{
						sendEmptyMessageSync(USER_REGISTRATION_DATA_RESPONSE);
					}
					else {
						sendEmptyMessageSync(SHOW_ERROR_TOAST);
					}
					break;
					
					// Deletes the sub-response set up in deletingResponse; success reloads the
					// sub-response list.
					case FETCH_DELETE_RESPONSE:
						if(csDeleteMyResponse.startLoadingModel())
						{
							sendEmptyMessageSync(UPDATE_DELETE_RESPONSE);
						}
						else
						{
							sendEmptyMessageSync(SHOW_ERROR_TOAST);
						}
						break;	
						
					// The social type stored by SetSocialCredentials takes the place of the
					// passcode.
					case USER_SOCIAL_LOGIN_DATA :
						csUserSocialLogin = new UserSocialLoginRequestandResponse(mContext,  getUiHandler());
						csUserSocialLogin.setParams(strRetrievedEmail, strRetrievedSocialType);
						if( csUserSocialLogin .startLoadingModel())
						{
							sendEmptyMessageSync(USER_SOCIAL_LOGIN_DATA_RESPONSE);
						}
						else {
							sendEmptyMessageSync(SHOW_ERROR_TOAST);
						}
						break;

					default:
						break;
				}
			 
			// Wait for a still running loading thread to finish
			try {
				if (task != null)
					task.join();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			} catch (final Exception e) {
			 
				e.printStackTrace();
			}
			// HIDE_PROGRESS_DIALOG follows every background code, failures and unknown codes
			// included, once the current page thread has ended.
			sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
		}
	 
	
	 public void setSearchableFields(boolean bool)
	 {
		 this.bIsSearchable = bool;
	 }
     /**
      * Records the latest form pick. If csDynamic reports a main api field, it first finds the
      * component value whose name equals the picked spinner text and starts that model load,
      * sending SET_MODELS on success. Then it adds, replaces or removes the pick in the four
      * parallel lists, sorts them by widget position and copies them into the static lists, padded
      * so index i stands for widget i+1.
      */
     public void SavingSearchcriteria() {

        // A new FetchModels is made per call; SET_MODELS later reads its ModelList and fieldType.
        csModel = new FetchModels(mContext, getUiHandler());
        if (ListCompId != null) {
            ListCompId.clear();
        }

        try {


            if (csDynamic.strFieldApi != null && !csDynamic.strFieldApi.equals("")) {
                if (csDynamic.bIsMainApi) {


                    iViewClicked = iWhichWidgetClicked;


                    // Scans every component of every group; each value whose name matches starts
                    // its own model load and SET_MODELS.
                    for (int index = 0; index < postAd.CompSearchList.size(); index++) {


                        ArrayList<FetchSearchComponent.Component> csvalue = postAd.CompSearchList.get(index).CompList;

                        for (int j = 0; j < csvalue.size(); j++) {

                            String strApiName = csvalue.get(j).api;
                            ListCompId.add(csvalue.get(j).componentID);
                            // After the loops this holds the type of the last component scanned.
                            iFieldTypeForSubModel = csvalue.get(j).componentType;


                            ArrayList<FetchSearchComponent.ComponentValue> csvalue1 = csvalue.get(j).CompValueList;

                            String[] strCompName = new String[csvalue1.size()];
                            int[] iCompId = new int[csvalue1.size()];

                            for (int k = 0; k < csvalue1.size(); k++) {
                                strCompName[k] = csvalue1.get(k).componentValueName;
                                iCompId[k] = csvalue1.get(k).componentValueID;


                                // A match needs the exact picked text and a component with a
                                // non-empty api.
                                if (strCompName[k].contentEquals(csDynamic.strSpinnername)) {
                                    if (!strApiName.contentEquals("")) {


                                        csModel.setActionAndId(strApiName, strCompName[k], iCompId[k], "search", 0);
                                        // SHOW_ERROR_TOAST is sent when the load does not start and
                                        // SET_MODELS when it does; the widget and API indexes are
                                        // stored one-based.
                                        if (!csModel.startLoadingModel()) {
                                            sendEmptyMessageSync(SHOW_ERROR_TOAST);

                                        } else {
                                            bIsGroupingItems = true;

                                            indexOfWidgetInModel = csDynamic.csPosi.get(0);
                                            indexOfWidgetInModel++;
                                            iAPIForSubModel = indexPosition;
                                            iAPIForSubModel++;
                                            sendEmptyMessageSync(SET_MODELS);
                                        }


                                    }


                                }


                            }

                        }
                    }

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no model pick the id comes from the first entry of csDynamic.csID.
        if (iFieldModelId != 0) {
            iSettingId = iFieldModelId;
        } else {
            iSettingId = csDynamic.csID.get(0);
        }


        try {
            // csNameStr's text is compared as a string: "Select" means nothing chosen, and the
            // three-part test passes unless the text is "[[]]" while no box was clicked.
            if (!csDynamic.csNameStr.toString().contentEquals("Select")) {
                if ((!(csDynamic.csNameStr.toString().contentEquals("[[]]")) && !csDynamic.bIsClickingBox)
                        || (csDynamic.csNameStr.toString().contentEquals("[[]]") && csDynamic.bIsClickingBox) || (!csDynamic.csNameStr.toString().contentEquals("[[]]") && csDynamic.bIsClickingBox)) {

                    // A name already stored is skipped, so the same pick made twice changes
                    // nothing.
                    if (ListNAme.contains(csDynamic.csNameStr.toString())) {

                    } else {

                        // WidgetPosition, ListNAme, ListPosition and ListValuePairs are parallel
                        // lists: index k in each belongs to the same widget, so every add or remove
                        // must touch all four at the same index.
                        if (WidgetPosition.contains(csDynamic.csPosi.get(0))) {
                            for (int k = 0; k < WidgetPosition.size(); k++) {
                                if (WidgetPosition.get(k).equals(csDynamic.csPosi.get(0))) {
                                    ListNAme.remove(k);
                                    ListNAme.add(k, csDynamic.csNameStr.toString());
                                    ListValuePairs.remove(k);
                                    ListPosition.remove(k);

                                    if (csDynamic.bIsCheckBoxClicked) {
                                        if (csDynamic.csValuePairs != null) {
                                            // A clone is stored because csValuePairs is cleared and
                                            // set to null right after this block.
                                            SuccessObj = ((ArrayList) csDynamic.csValuePairs.clone());
                                            ListValuePairs.add(k, SuccessObj);
                                            ListPosition.add(k, iSettingId);

                                        } else {
                                            // With no checkbox list the widget's entry is dropped
                                            // from all four lists.
                                            WidgetPosition.remove(k);
                                            ListNAme.remove(k);

                                        }

                                    } else {
                                        if (csDynamic.csValuePair != null) {
                                            SuccessObj = ((ArrayList) csDynamic.csValuePair.clone());
                                            ListValuePairs.add(k, SuccessObj);
                                        } else {
                                            ListValuePairs.add(k, null);
                                        }

                                        // On the non-checkbox path ListPosition and ListValuePairs
                                        // are always refilled at k; ListValuePairs gets null with
                                        // no list.
                                        ListPosition.add(k, iSettingId);

                                    }


                                    break;
                                }
                            }
                        } else {
                            // A widget seen for the first time is appended to all four lists.
                            WidgetPosition.add(csDynamic.csPosi.get(0));
                            ListPosition.add(iSettingId);
                            ListNAme.add(csDynamic.csNameStr.toString());


                            if (csDynamic.bIsCheckBoxClicked) {


                                if (csDynamic.csValuePairs != null) {
                                    SuccessObj = ((ArrayList) csDynamic.csValuePairs.clone());
                                    ListValuePairs.add(SuccessObj);
                                } else {
                                    // null keeps ListValuePairs the same length as the other three
                                    // lists when there is no selection list.
                                    ListValuePairs.add(null);
                                }

                            } else {
                                if (csDynamic.csValuePair != null) {
                                    SuccessObj = ((ArrayList) csDynamic.csValuePair.clone());
                                    ListValuePairs.add(SuccessObj);
                                } else {
                                    ListValuePairs.add(null);
                                }

                            }
                        }

                    }


                }
            }


            // The pair list is dropped after each call so the next pick starts a fresh one; the
            // clones stored above are separate lists and keep their contents.
            if (csDynamic.csValuePairs != null) {
                csDynamic.csValuePairs.clear();
                csDynamic.csValuePairs = null;
            }


            // Remove the entries of the widget whose selection was cleared
            if (csDynamic.bIsSelectionRemoval) {
                // Only a removal back to "Select" drops that widget's entries from all four lists.
                if (csDynamic.strNameofSelection.equals("Select")) {
                    if (WidgetPosition.size() > 0) {
                        for (int k = 0; k < WidgetPosition.size(); k++) {
                            if (WidgetPosition.get(k) == csDynamic.iRemovalPosition) {
                                ListPosition.remove(k);
                                ListNAme.remove(k);
                                WidgetPosition.remove(k);
                                ListValuePairs.remove(k);
                            }
                        }
                    }
                }

            }


            // Sorted copies are made so the parallel lists keep insertion order; the exchange sort
            // swaps all four arrays together. Widgets [3, 1] with names [b, a] become [1, 3] and
            // [a, b].
            String[] strArr = ListNAme.toArray(new String[0]);
            Integer[] strArrInt = ListPosition.toArray(new Integer[0]);
            Integer[] strArrWidget = WidgetPosition.toArray(new Integer[0]);
            Object[] strArrobj = ListValuePairs.toArray(new Object[0]);


            //Sorting the Array
            for (int i = 0; i < WidgetPosition.size(); i++) {
                for (int j = i + 1; j < WidgetPosition.size(); j++) {
                    if (strArrWidget[i] > strArrWidget[j]) {
                        int intv = strArrWidget[i];
                        strArrWidget[i] = strArrWidget[j];
                        strArrWidget[j] = intv;


                        int intp = strArrInt[i];
                        strArrInt[i] = strArrInt[j];
                        strArrInt[j] = intp;


                        String str = strArr[i];
                        strArr[i] = strArr[j];
                        strArr[j] = str;


                        Object obj = strArrobj[i];
                        strArrobj[i] = strArrobj[j];
                        strArrobj[j] = obj;


                    }
                }
            }


            // Arrays.asList wraps each array at a fixed size; copying into a new ArrayList allows
            // the inserts done by the padding loop.
            csWidgetList = new ArrayList<Integer>(Arrays.asList(strArrWidget));
            csNumList = new ArrayList<Integer>(Arrays.asList(strArrInt));
            csNameList = new ArrayList<String>(Arrays.asList(strArr));

            csObjList = new ArrayList<Object>(Arrays.asList(strArrobj));


        // Pad the lists with placeholders so that each index matches its widget position
        for (int iLoopCount=0;iLoopCount<iTotalSize;iLoopCount++)
        {
        // With iTotalSize 3 and one pick on widget 2: slot 0 holds 2, not 1, so -1 is inserted
        // there; slot 1 then holds 2 and stays; slot 2 is past the end and gets -1. The widget
        // list ends as [-1, 2, -1].
        int xCount=iLoopCount+1;

        if(csWidgetList.size()>iLoopCount)
        {
            if(csWidgetList.get(iLoopCount)!=xCount)
            {

                csWidgetList.add(iLoopCount,-1);

                csNumList.add(iLoopCount,-1);
                csNameList.add(iLoopCount,"xx");
                csObjList.add(iLoopCount,null);
            }
        }
        else {



            csWidgetList.add(iLoopCount,-1);

            csNumList.add(iLoopCount,-1);
            csNameList.add(iLoopCount,"xx");
            csObjList.add(iLoopCount,null);

        }

        }








        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Column definitions for the saved advanced-search table: field id as an integer, value id and
     * value name as text.
     */
    public String Fields(String strTable) {
        return "fieldId INTEGER," +
                "fieldvalueid TEXT,fieldvaluename TEXT";
    }

    /**
     * Creates the table if it does not exist. The name is joined into the SQL text, so it must be
     * a plain table name. The database is closed in finally either way.
     */
    public void creatingTableForAS(String strTable) {
        String strFields = Fields(strTable);

        SQLiteDatabase sql = null;
        try {

            sql = Util.OpeningDb(this);
            sql.execSQL("create table if not exists " + strTable + "(" + strFields + ")");

        } catch (SQLiteException e) {

            e.printStackTrace();
        } finally {
            if (sql != null)
                sql.close();
        }
    }

    /**
     * Adds one saved value row; failures are printed and the database is closed in every case.
     */
    public void insertingForAS(int fid, String fvid, String fvname, String strTable) {
        SQLiteDatabase sql = null;


        try {


            sql = Util.OpeningDb(this);


            ContentValues csContent = new ContentValues();
            csContent.put("fieldId", fid);
            csContent.put("fieldvalueid", fvid);

            csContent.put("fieldvaluename", fvname);
            sql.insert(strTable, null, csContent);


        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (sql != null)
                sql.close();

        }
    }

    /**
     * Removes every row but keeps the table.
     */
    public void TruncatingTable(String strTable) {

        SQLiteDatabase sql = null;


        try {


            sql = Util.OpeningDb(this);

            String strQuery = "DELETE FROM " + strTable;

            if (sql != null) {
                sql.execSQL(strQuery);

            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (sql != null)
                sql.close();
        }

    }


    /**
     * Loads the saved values for one field into csSavingSearchAdvance. The list is cleared only
     * when rows exist, so a field with no rows leaves the earlier contents in place.
     */
    public void retrievingForAS(int ifield_id) {
        SQLiteDatabase sql = null;
        Cursor csCur = null;

        try {
            sql = Util.OpeningDb(this);
            // The field id is an int, joined into the query text.
            csCur = sql.rawQuery("select * from saveadvancesearch where fieldId=" + ifield_id, null);
            if (csCur != null) {
                if (csCur.getCount() > 0) {


                    if (csSavingSearchAdvance != null) {
                        // Rows are read in cursor order, so the list keeps the table's row order.
                        csSavingSearchAdvance.clear();
                    }


                    csCur.moveToFirst();

                    for (int iCount = 0; iCount < csCur.getCount(); iCount++) {

                        SavingClassies csSaved = new SavingClassies(csCur.getString(csCur.getColumnIndex("fieldvalueid")),
                                csCur.getString(csCur.getColumnIndex("fieldvaluename")));
                        csSavingSearchAdvance.add(csSaved);
                        csCur.moveToNext();
                    }

                }
            }


        } catch (SQLiteException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {

            if (csCur != null)
                csCur.close();
            if (sql != null)
                sql.close();
        }

    }

	@SuppressLint("NewApi")
	@Override
	protected void performForeground(Message msg) {

		// UPDATE_COMPONENT builds the advanced search form from postAd.CompSearchList. Every
		// component with values adds spacer rows, a label unless its first value contains "nearby",
		// and an editable widget.
		if (msg.what == UPDATE_COMPONENT) {
			csCollectionList = postAd.CompSearchList;
			iTotalSize = 0;
			csDynamic.bIsThreadStopped = false;
			for (int index = 0; index < postAd.CompSearchList.size(); index++) {
				ArrayList<FetchSearchComponent.Component> csvalue = postAd.CompSearchList.get(index).CompList;
				// iTotalSize counts every component, including ones with no values that add no
				// widget.
				iTotalSize = iTotalSize + csvalue.size();
				for (int z = 0; z < csvalue.size(); z++) {

					String strName = csvalue.get(z).componentLabel;
					int iComponentId = csvalue.get(z).componentID;
					// strViewcategoryid must be set before this branch runs, or equals throws. A
					// match with the stored category id means the user is revisiting a saved
					// category, so its saved values are loaded and its criteria are restored below.
					if (strViewcategoryid.equals(SharedPrefUtils
							.getCategoryIdPrefs(mContext))) {
						// Loads this field's saved values just before its widget is built, so the
						// builder receives them.
						retrievingForAS(iComponentId);
					}
					ArrayList<FetchSearchComponent.ComponentValue> csvalue1 = csvalue.get(z).CompValueList;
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
						
						// indexOfWidget only counts components that get a widget.
						indexOfWidget++;
						if (!csvalue.get(z).api.equals("")) {
							indexPosition = indexOfWidget;
						}
						// An "offer" first value gets default focus here (its radio group checks
						// "Offer"); the saved-criteria branch below clears it.
						if (csvalue1.get(0).componentValueName.equalsIgnoreCase("offer")){
							csDynamic.bIsdefaultFocus = true;
						}else{
							csDynamic.bIsdefaultFocus = false;
						}
						// a type 4 component with more than two values is shown as type 2
						int type = csvalue.get(z).componentType;
						if (type == 4 && csvalue1.size() > 2) {
							type = 2;

						}
						if(strViewcategoryid.equals(SharedPrefUtils.getCategoryIdPrefs(mContext))){
							csDynamic.bIsSavingCriteria = true;
							csDynamic.bIsdefaultFocus = false;
							
						csLinear.addView(designViewTypeEditable(type, csvalue1,csvalue.get(z).api, "ComponentValue", iComponentId,indexOfWidget, true,csSavingSearchAdvance));
						}else{
							csDynamic.bIsSavingCriteria = false;
							if(csSavingSearchAdvance!=null)
							csSavingSearchAdvance.clear();
							csLinear.addView(designViewTypeEditable(type, csvalue1,csvalue.get(z).api, "ComponentValue", iComponentId,indexOfWidget, true,null));
						}
						designViewTypeNonEditable(csLinear, 4, "");
						designViewTypeNonEditable(csLinear, 3, "");
					}
				}
			}

			csDynamic.bIsThreadStopped = true; // to make thread work stop.
			if (getTracker() != null) {
				// Inside the getTracker check, the old tracker logs only when a search term is
				// set, while EasyTracker logs whenever it exists.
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

		else if (msg.what == UPDATE_CLASSIFIEDS) {
			if (getTracker() != null) {
				getTracker().trackPageView("ListingPage");
			}
			if (easyTracker!=null){	
				easyTracker.set("&cd", "ListingPage");
				easyTracker.send(MapBuilder.createAppView().build());
			}
			// Advanced search is hidden for the top category level.
			if (HomeActivity.strCategoryLevel.equals("0"))
				csImgAdvanceSearch.setVisibility(View.GONE);
			// Mode 0 page shown: clearing isloading lets onScroll load the next page.
			isloading = false;
			bIsClassifiedPage = false;
			iAdvanceSearchResults = 0;
			Log.v("", "CHECKING FOR UPADE 1");
			// Keeps the user near where they were: the list jumps to the row after the last one
			// visible before the rebuild. With rows 0 to 9 shown and 9 last visible, the list
			// opens at row 10, the first row of the new page.
			int currentPosition = lv_child_category_bottom.getLastVisiblePosition();

			csChildCategoryDetailsAdapter = new ChildCategoryDetailsAdapter(this,
					classifiedsList, "ClassifiedDetails", mClassifiedsModel,
					imgLoader);
			lv_child_category_bottom.setAdapter(csChildCategoryDetailsAdapter);
			lv_child_category_bottom.requestLayout();
			csChildCategoryDetailsAdapter.notifyDataSetChanged();
			lv_child_category_bottom.setSelectionFromTop(currentPosition+1, 0);

		}

		else if (msg.what == UPDATE_CLASSIFIED) {
			// Fills the detail view from the loaded ad; bIsClassifiedPage marks that an ad is
			// showing.
			csImgAdvanceSearch.setVisibility(View.VISIBLE);
			csRefineResult.setVisibility(View.GONE);
			bIsClassifiedPage = true;
			ImageList = csFectchClassified.ImageClassifiedsList;
			csAdjsutlinear.setBackgroundResource(adjust);
			csAdjsutlinear1.setBackgroundResource(adjust1);
			csScrollView.scrollTo(0, 0);
			// At the first row the back arrow is hidden; at other rows the arrow states come from
			// the handler that moved here.
			if (indexOfClassified == 0) {

				LeftLoad.setVisibility(View.GONE);
				RightLoad.setVisibility(View.VISIBLE);
			}

			if (csFectchClassified.WHoleClassifiedsList.size() > 0) {
				// Owners get the renew, edit and delete bar and their phone number as text; others
				// get call, mail, save and share buttons and a star for premium ads.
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
						String replacedStr = csFectchClassified.WHoleClassifiedsList
								.get(0).strphoneNumber.replaceAll("&nbsp;", "");
						PhoneNum.setText(replacedStr);
					}
					SaveImage.setVisibility(View.GONE);

				} else {
					csOwnerPart.setVisibility(View.GONE);
					// For non-owners a missing or empty phone number hides the call button.
					if (csFectchClassified.WHoleClassifiedsList.get(0).strphoneNumber == null
							|| csFectchClassified.WHoleClassifiedsList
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

			// No images hides the slider and both arrows; one image shows it without arrows; more
			// show only the forward arrow.
			if (ImageList.size() > 0) {
				PhotoSlide.setVisibility(View.VISIBLE);
				if (ImageList.size() == 1) {
					csImage1.setVisibility(View.INVISIBLE);
					csImage3.setVisibility(View.INVISIBLE);

				} else {
					csImage1.setVisibility(View.INVISIBLE);
					csImage3.setVisibility(View.VISIBLE);

				}
				// Keeps the slider index in range for this ad's images: past the end goes to 0 and
				// a negative index to the last image.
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
					strHtmlText = "<html><body><p align=\"justify\"><small>"
							+ csFectchClassified.WHoleClassifiedsList.get(0).strhtmlText
							+ "</small></p> </body></html>";

					// Font size 17 for screens wider than 500 px, 15 otherwise.
					if (width > 500)
						wview.getSettings().setDefaultFontSize(17);
					else {
						wview.getSettings().setDefaultFontSize(15);
					}
					strShowMoreTxt = csFectchClassified.WHoleClassifiedsList
							.get(0).strMoreDescription;
					// The HTML wrapper and the extra description are joined and loaded with
					// JavaScript turned off. Any exception in this block is printed, and the
					// title or description can stay stale.
					wview.loadDataWithBaseURL("", strHtmlText + strShowMoreTxt,
							"text/html", "utf8", "");
					wview.setWebViewClient(new WebViewClient());
					wview.getSettings().setJavaScriptEnabled(false);
					csFectchClassified.WHoleClassifiedsList.get(0).strMoreDescription.equals("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Like the fill above, the tracking needs WHoleClassifiedsList to hold an entry; it is
			// empty when the next ad was asked for before this answer was handled.
			if (getTracker() != null && csFectchClassified.WHoleClassifiedsList.size() > 0) {
				getTracker().trackPageView(
						"ClassifiedView/"
								+ csFectchClassified.WHoleClassifiedsList.get(0).strwebURL);
			}
			if (easyTracker!=null && csFectchClassified.WHoleClassifiedsList.size() > 0){	
				easyTracker.set("&cd","ClassifiedView/"	+ csFectchClassified.WHoleClassifiedsList.get(0).strwebURL);
				easyTracker.send(MapBuilder.createAppView().build());
			}

		}
		else if (msg.what == SET_MODELS) {
			  
			// After the loop api holds the Modelapi of the last model, or "" when there are no
			// models.
			String api = "";
			for (int i = 0; i < csModel.ModelList.size(); i++) {

				api = csModel.ModelList.get(i).Modelapi;
			}
			// SET_MODELS fills the dependent sub-model widget. The view slot is iViewClicked + 6,
			// which appears to skip the spacer and label rows added for each component. When
			// criteria are not being restored, saved values are cleared first.
			if(csDynamic.bIsSavingCriteria)
			 UpdatingLayout(csLinear, csModel.fieldType, iViewClicked + 6, csModel.ModelList, api, "ModelDetail", iAPIForSubModel, false,csSavingSearchAdvance,iFieldTypeForSubModel);
			else{
				if(csSavingSearchAdvance!=null&&csSavingSearchAdvance.size()>0)
					csSavingSearchAdvance.clear();
				 UpdatingLayout(csLinear, csModel.fieldType, iViewClicked + 6, csModel.ModelList, api, "ModelDetail", iAPIForSubModel, false,csSavingSearchAdvance,iFieldTypeForSubModel);
				
			}
		} else if (msg.what == UPDATE_ADVANCE_SEARCH_RESULT) {
			if (bIsAdvanceNot) {
				bIsAdvanceNot = false;
				linearhrt.setVisibility(View.GONE);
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
				// Page shown: the mode is set to 2 and isloading cleared so onScroll can load the
				// next page.
				iAdvanceSearchResults = 2;

				isloading = false;
				searchitem = csAdvanceSearchResult.strSearchLabel;
				linearhrt.setVisibility(View.VISIBLE);
				int currentPosiiton=-1;
				txtheart.setText(searchitem);
				// On the first page the list starts at the top, -1 plus 1 giving row 0; later
				// pages keep the last visible position.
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

		else if (msg.what == SET_SEARCH_RESULT) {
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
			// Mode 1 is set again here because other handlers and actions change
			// iAdvanceSearchResults.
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
			// The label shown next to the heart comes from the search fetcher; the heart icon
			// itself is hidden for search results.
			searchitem = csFetchSearhResult.strSearchLabel;
			linearhrt.setVisibility(View.VISIBLE);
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

		} else if (msg.what == SET_SAVE_CLASSIFIED_SEARCH) {
			setToast("You have successfully saved this Search");
		} else if (msg.what == SET_SAVE_INTERESTED_CLASSIFIED) {
			setToast("You have Successfully saved interested classified");
		} else if (msg.what == SET_DELETE_INTERESTED_CLASSIFIED) {
			// SET_DELETE_INTERESTED_CLASSIFIED reloads saved ads (mode 4) from the first page. Both
			// the local and the fetcher's lists are cleared so stale rows are not appended again.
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

		else if (msg.what == UPDATE_DELETE_RESPONSE) {
			// Clears the local and fetcher lists and reloads sub-responses, mode 10, from offset 0
			// for the same subResponseId.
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

		} else if (msg.what == UPDATE_SAVED_SEARCH) {
			if (getTracker() != null) {
				getTracker().trackPageView("MySavedSearch");
			}
			if (easyTracker!=null){
			easyTracker.set("&cd", "MySavedSearch");
			easyTracker.send(MapBuilder.createAppView().build());
			}
			// Mode 3 page shown; the label comes from the saved-search fetcher and the heart icon
			// is hidden.
			iAdvanceSearchResults = 3;

			isloading = false;
			searchitem = csSearchClassfieds.strSearchLabel;
			linearhrt.setVisibility(View.VISIBLE);
			txtheart.setText(searchitem);
			imtheart.setVisibility(View.GONE);
			int currentPosiiton;
			// This handler keeps the last visible position on every page, the first included.
			currentPosiiton = lv_child_category_bottom.getLastVisiblePosition();
			csChildCategoryDetailsAdapter = new ChildCategoryDetailsAdapter(
					this, SavedClassifiedSearch, "ResponseDetails",
					csSearchClassfieds, imgLoader);
			lv_child_category_bottom.setAdapter(csChildCategoryDetailsAdapter);
			lv_child_category_bottom.requestLayout();
			csChildCategoryDetailsAdapter.notifyDataSetChanged();
			lv_child_category_bottom.setSelectionFromTop(currentPosiiton
					+ 1, 0);

		} else if (msg.what == UPDATE_SAVED_CLASSIFIEDS) {
			if (getTracker() != null) {
				getTracker().trackPageView("MySavesAds");
			}
			if (easyTracker!=null){
			easyTracker.set("&cd", "MySavesAds");
			easyTracker.send(MapBuilder.createAppView().build());
			}
			isloading = false;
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

		} else if (msg.what == SET_POSTED_CLASSIFIED) {
			if (getTracker() != null) {
				getTracker().trackPageView("MyPostedAds");
			}
			if (easyTracker!=null){
				easyTracker.set("&cd", "MyPostedAds");
				easyTracker.send(MapBuilder.createAppView().build());
				}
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

		} else if (msg.what == UPDATE_RESPONSE) {
			if (getTracker() != null) {
				getTracker().trackPageView("MyResponses");
			}
			if (easyTracker!=null){
			easyTracker.set("&cd", "MyResponses");
			easyTracker.send(MapBuilder.createAppView().build());
			}
			// Resource 0 removes the rounded backgrounds for the responses list.
			// UPDATE_SUB_RESPONSE puts them back.
			csAdjsutlinear.setBackgroundResource(0);
			csAdjsutlinear1.setBackgroundResource(0);

			// Mode 9 page shown; clearing isloading lets onScroll continue.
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

		else if (msg.what == UPDATE_SUB_RESPONSE) {
			iAdvanceSearchResults = 10;

			isloading = false;
			csAdjsutlinear.setBackgroundResource(adjust);
			csAdjsutlinear1.setBackgroundResource(adjust1);

			// Sub-responses get a one-pixel gray divider and the title of their post above the
			// list.
			lv_child_category_bottom.setDivider(new ColorDrawable(Color.GRAY));
			lv_child_category_bottom.setDividerHeight(1);
			lv_child_category_bottom.refreshDrawableState();
			LinearLayout csLayout = (LinearLayout) findViewById(R.id.reponsecount);
			TextView csTextTitle = (TextView) findViewById(R.id.titledesc);
			csTextTitle.setText(csSubResponse.strPostTitle);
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

		else if (msg.what == USER_LOGIN_DATA_RESPONSE) {
			// USER_LOGIN_DATA_RESPONSE handles the login result. Status and email are written to
			// preferences before the activity restarts, so the new instance sees the logged-in
			// state. A failure clears both values.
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
		else if (msg.what == USER_REGISTRATION_DATA_RESPONSE) {
			// Only a failed registration is reported; success shows nothing here.
			if (!csUserRegistration.bIsRegistrationStatus) {
				new AlertUtil(getSlidingMenu()).messageAlert(this, "Login Error!",
						csUserRegistration.strStatusMsg);
			}
		}

		else if (msg.what == RENEW_CLASSIFIED_RESPONSE) {

			setToast("You have successfully renewed");

		} else if (msg.what == DELETE_CLASSIFIED_RESPONSE) {
			// iAdv keeps the mode as it was, and every local and fetcher list is cleared so no
			// stale row of the deleted ad is appended again.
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
				// A list mode reloads from offset 0 and the list replaces the detail view; an ad
				// opened on its own (100 or 6) returns to HomeActivity instead.
				if (iAdv != 100&&iAdv != 6) {
					
					iStart = 0;
					task = new RefreshingThread();
					task.launchIdForClassifieds(iAdv);
					task.start();
					csScrollView.setVisibility(View.GONE);
					csliner_listView_bottom.setVisibility(View.VISIBLE);
					csArrowlLayout.setVisibility(View.GONE);
				} else
					startingself();
			}
		else if (msg.what == USER_LOGOUT_DATA_RESPONSE) {

			// Clears the stored sign-in and returns to HomeActivity.
			SharedPrefUtils.setStatus(mContext, false);
			SharedPrefUtils.setEmail(mContext, "");
			startingself();
		}else if (msg.what == SHOW_PROGRESS_DIALOG) {
			// A dialog already up is dismissed first so only one shows. Back while it shows
			// cancels it and closes the screen; every key is consumed.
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
		} else if (msg.what == HIDE_PROGRESS_DIALOG) {
			try {
				// Does nothing when no dialog is showing, so repeated hides have no effect.
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.cancel();
				}
			} catch (final IllegalArgumentException e) {
				e.printStackTrace();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} 
		 
		else if (msg.what == SHOW_ERROR_TOAST) {
			// In advanced search mode the label bar is hidden before the toast.
			if(iAdvanceSearchResults==2){
				linearhrt.setVisibility(View.GONE);
			}
			setToast("No data Available in Server.");
		}
		else if (msg.what == USER_SOCIAL_LOGIN_DATA_RESPONSE) {
			String strmail;
			// Same flow as password login, but a failure shows a fixed message.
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
	
	
    /**
     * Restarts this screen through CLEAR_TOP with no extras, so executingProcess falls to the
     * plain category listing unless a search term is set.
     */
    public void setIntentForOwn(){
    	Intent csInt=new Intent(this,LeftAndRightActivity.class);
    	csInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(csInt);
    	
    }
    /**
     * Long toast, centered on screen.
     */
    public void setToast(String strTostMsg){
    	Toast csToast = Toast.makeText(mContext,strTostMsg,
				Toast.LENGTH_LONG);
				csToast.setGravity(Gravity.CENTER, 0, 0);
				csToast.show();
    }
    public void  savingDatas(String mailid,boolean status){
    	SharedPrefUtils.setStatus(mContext,status);
    	SharedPrefUtils.setEmail(mContext, mailid);
    }
    
    /**
     * Opens HomeActivity and closes the screens above it.
     */
    public void startingself(){
    	Intent csIntent = new Intent(this, HomeActivity.class);
		csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(csIntent);
    }
	

	/**
	 * This method will help us in Updating Views Based On Models.
	 * 
	 * */
	public void UpdatingLayout(LinearLayout linear, int ifieldtype,
			int viewPosition, List ls, String api, String cls,
			int indexw, boolean bapi, ArrayList<SavingClassies> advanc,int iposi) {
			// Replaces the child at viewPosition with a new editable widget built from ls, giving
			// it the old view's id. Replacing one child keeps the child count, and a position past
			// the last child changes nothing.
			for (int index = 0; index < linear.getChildCount(); index++) {
				if (index == viewPosition) {
					View v = linear.getChildAt(index);
					int compid = linear.getChildAt(index).getId();
					linear.removeView(v);
					linear.addView(designViewTypeEditable(
							ifieldtype, ls, api, cls, compid, indexw,
							bapi, advanc), index);
				}
			}
	}
	/**
	 * This method will help us in Designing EditAble Views.
	 * 
	 * */
	public View designViewTypeEditable(int iType, List ls, String api,
			String strListType, int compid, int indexwa, boolean bIsapi,
			ArrayList<SavingClassies> advancelist) {
		// Maps a component type to a DynamicViews builder: 1 check boxes, 2 auto-complete text, 3
		// multiple-choice spinner, 4 radio group, 5 single-line text, 6 multi-line text; any other
		// type gets default text. Only types 1 and 4 receive the saved values.
		View view1 = null;

		switch (iType) {
		case 1:
			view1 = csDynamic.designCheckBox(1, ls, api, strListType, compid, indexwa,
					bIsapi, advancelist,null);

			break;
		case 2:
			view1 = csDynamic.designAutoCompleteTextView(1, ls, api, strListType,
					compid, indexwa, bIsapi,null,this);
			break;
		case 3:
			view1 = csDynamic.designMultipleChoiceSpinner(ls, api, strListType, compid,
					indexwa, bIsapi,null);

			break;
		case 4:
			view1 = csDynamic.designRadioGroup(1, ls, api, strListType, compid, indexwa,
					bIsapi, advancelist,null);
			break;
		case 5:
			view1 = csDynamic.designEditText(ls, strListType, compid, indexwa, bIsapi,null);
			break;
		case 6:
			view1 = csDynamic.designMultipleLineEditText(ls, strListType, compid,
					indexwa, false,null);
			break;
			
		default:
			view1=csDynamic.defaultText();

			break;
		}
		return view1;
	}

	/**
	 * This Method will help us on Designging NonEditable Views
	 * 
	 * */
	public void designViewTypeNonEditable(View view, int iType, String strName) {
		// Type 1 calls designTextView with the name, 2 designSearchLayout, 3 marginLineText and 4
		// marginSpace; any other type adds nothing.
		switch (iType) {
		case 1:
			csDynamic.designTextView(view, strName, 1, false,null);
			break;
		case 2:
			csDynamic.designSearchLayout(view,getSlidingMenu());
			break;
		case 3:
			csDynamic.marginLineText(view);

			break;
		case 4:
			csDynamic.marginSpace(view);
			break;
		
		}
		

	}

	@Override
	public void gettValues(String strListType, int position, List list) {
		// position counts the "Select" entry that gettingArray puts first, so xPosition is the
		// index in the list. Position 2 maps to list entry 1; position 0, the prompt, records
		// nothing.
		int xPosition=position-1;
		if(xPosition>=0){
		if (strListType.equals("ModelDetail")) {
			// A model pick records FetchModels.fieldID for SavingSearchcriteria; a component pick
			// resets it to 0.
			iFieldModelId=FetchModels.fieldID;
			ArrayList<FetchModels.ModelDetail> csListSuccess = (ArrayList<FetchModels.ModelDetail>) list;
			this.csDynamic.csValuePair = new ArrayList();
			this.csDynamic.csValuePair.add(csListSuccess.get(xPosition).Modelselected);
			this.csDynamic.csValuePair.add(csListSuccess.get(xPosition).ModelID);
		} else if (strListType.equals("ComponentValue")) {
			iFieldModelId=0;
			ArrayList<FetchSearchComponent.ComponentValue> csListSuccess = (ArrayList<FetchSearchComponent.ComponentValue>) list;
			
			this.csDynamic.csValuePair = new ArrayList();
			
			this.csDynamic.csValuePair.add(csListSuccess.get(xPosition).selected);
			this.csDynamic.csValuePair.add(csListSuccess.get(xPosition).componentValueID);
		}
		// csValuePairs collects one [selected, id] pair per pick and is created on first use;
		// repeated picks of the same item add repeated pairs.
		if(this.csDynamic.csValuePairs==null){
			this.csDynamic.csValuePairs=new ArrayList<>();
		}
		// Only the pair just built in this call is appended; a strListType other than the two known
		// ones appends whatever csValuePair already held.
		this.csDynamic.csValuePairs.add(this.csDynamic.csValuePair);
		}
		
		
	}
	
	@Override
	public String[] gettingArray(List list, String strListType,boolean bIsflag) {
		// Returns the display names of a list with "Select" added first unless the first name
		// already contains it. ["Car", "Bike"] gives ["Select", "Car", "Bike"]. An empty list or
		// an unknown type gives null.
		String[] strArrElement = null;
		

		if (strListType.equals("ModelDetail")) {
			ArrayList<FetchModels.ModelDetail> csListSuccess = (ArrayList<FetchModels.ModelDetail>) list;
			strArrElement = new String[csListSuccess.size()];
			for (int index = 0; index < csListSuccess.size(); index++) {
				strArrElement[index] = csListSuccess.get(index).ModelName;
		}
		}
		else if ((strListType.equals("ComponentValue"))) {
			ArrayList<FetchSearchComponent.ComponentValue> csListSuccess = (ArrayList<FetchSearchComponent.ComponentValue>) list;
			strArrElement = new String[csListSuccess.size()];
			for (int index = 0; index < csListSuccess.size(); index++) {
				strArrElement[index] = csListSuccess.get(index).componentValueName;
		}
		}
		// When the first name already contains "Select" the array is returned as built, without a
		// second prompt.
		if(strArrElement!=null && strArrElement.length>0){
			if(!strArrElement[0].contains("Select")){
			String[] strArrElement1 = new String[strArrElement.length+1];
			strArrElement1[0]="Select";
			System.arraycopy(strArrElement, 0, strArrElement1, 1, strArrElement.length);
			strArrElement=strArrElement1;
			}
			
		}
		else{ strArrElement=null;}
		return strArrElement;

	}
	



	@Override
	public void launchResult() {
	}

	@Override
	public void gettingDatas(String name, View v, int Wposition) {//GettingTextViewID
		
	
			// Records the picked widget's index within its parent, then loads dependent data
			// unless the name contains "Select".
			View vi=(View)v.getParent();
			if(vi!=null){
			int position=((ViewGroup)vi).indexOfChild(v);
			iWhichWidgetClicked=position;
			}
			// Picks whose name contains "Select" stop here, so choosing the prompt starts no load.
			if(!name.contains("Select")){
			// Outside criteria-saving mode the model-items reset flag is cleared and MSG_GETMODELS
			// is queued, with SHOW_PROGRESS_DIALOG sent first only when csDynamic marks it as not
			// refreshing.
			if(!csDynamic.bIsSavingCriteria){
				bIsResetingModelItems=false;
				if(csDynamic.bIsNotRefreshing){
					sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
				}
				sendEmptyMessageAsync(MSG_GETMODELS);
	    	}
			else{
				// When saved criteria are being restored the pick is recorded by a direct call
				// instead of through MSG_GETMODELS, so any model load it starts runs within this
				// call.
				SavingSearchcriteria();
			}
			}
	}

	@Override
	public void swipeFromLeftToRight(View v) {
		// WebView swipes change the ad and main-image swipes change the photo; 4 is the back code
		// ImageSwipe expects.
		switch(v.getId()){
		case R.id.webView1_classifed_details:
			move(1);
			break;
			
		case R.id.imageViewslide:
			ImageSwipe(4);
			break;
		
		}
		
	}

	@Override
	public void swipeFromRightToLeft(View v) {
		// Right-to-left moves forward: move(2) for the next ad and ImageSwipe(5) for the next
		// photo.
		switch(v.getId()){
		case R.id.webView1_classifed_details:
			move(2);
			break;
			
		case R.id.imageViewslide:
			ImageSwipe(5);
			break;
		
		}
		
	}

	@Override
	public void swipefromTopToBottom(View v) {
	
		
	}

	@Override
	public void swipeFromBottomToTop(View v) {
		
		
	}

	@Override
	public void SetCredentials(String email, String passcode, boolean stat) {
		this.strRetrievedEmail=email;
		this.strRetrievedPasscode=passcode;
		this.bIsStatusOfLogin=stat;
		// SHOW_PROGRESS_DIALOG is always sent first; then USER_LOGIN_DATA follows a successful
		// login and USER_REGISTRATION_DATA a failed one.
		sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
		if(stat){
		sendEmptyMessageAsync(USER_LOGIN_DATA);
		}else{
			sendEmptyMessageAsync(USER_REGISTRATION_DATA);
		}
	}


	@Override
	public void logoutSession(boolean bIsflag) {
		// Only true starts a logout; false does nothing.
		if(bIsflag){
			sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
			sendEmptyMessageAsync(USER_LOGOUT_DATA);
		}
	}

	@Override
	public void getTxtTouch(String strListType, int position, List<?> list) {
		// Builds the value pair from the list's first entry.
		ArrayList<FetchSearchComponent.ComponentValue> csList=(ArrayList<FetchSearchComponent.ComponentValue>)list;
		this.csDynamic.csValuePair = new ArrayList();
		this.csDynamic.csValuePair.add(csList.get(0).selected);
		this.csDynamic.csValuePair.add(csList.get(0).componentValueID);
		
	}



	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		
		// Shake navigation only acts while an ad's detail view is showing.
		if(event.sensor.getType()==Sensor.TYPE_ACCELEROMETER){
			if(this.csScrollView!=null && csScrollView.isShown()){
			changingSensorValues(event);
			}
		}
		
	}
	
	
	public void changingSensorValues(SensorEvent sensorevent){
		float fXposition=sensorevent.values[0];
		float fYPosition=sensorevent.values[1];
		float fZPosition=sensorevent.values[2];
		
		// squared acceleration relative to gravity squared (9.80665^2)
		float sensoreventValue=(fXposition*fXposition+fYPosition*fYPosition+fZPosition*fZPosition)/96.17039F;
		long lUpdatedTime=System.currentTimeMillis();
		// A shake is a reading of at least twice gravity squared, about 1.41 g, with at most one
		// move per second. x = 12, y = 5, z = 8 gives (144 + 25 + 64) / 96.17, about 2.42, which
		// is enough.
		if((sensoreventValue>=2)&&(lUpdatedTime-lLastUpdateTimeForSensor)>=1000){
			lLastUpdateTimeForSensor=lUpdatedTime;
			
			indexOfClassified++;
			if(indexOfClassified<iTotalSizeOfList){
				LeftLoad.setVisibility(View.VISIBLE);
				RightLoad.setVisibility(View.VISIBLE);
				if(csFectchClassified.WHoleClassifiedsList!=null){
					csFectchClassified.WHoleClassifiedsList.clear();
				}
				if(csFectchClassified.ImageClassifiedsList!=null){
					csFectchClassified.ImageClassifiedsList.clear();
				}
				if(ImageList!=null){
					ImageList.clear();
				}
				this.csScrollView=(ScrollView)findViewById(R.id.scrollViewabc);
				this.wview=(WebView)findViewById(R.id.webView1_classifed_details);
				this.csImage2=(ImageView)findViewById(R.id.imageViewslide);
				csScrollView.invalidate();
				csImage2.invalidate();
				// The fetch must be started before FETCH_CLASSIFIED is queued, since that message
				// is sent after the new index is in place.
				this.gettingClassified(indexOfClassified,iAdvanceSearchResults);
			sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
				sendEmptyMessageAsync(FETCH_CLASSIFIED);
			}
			else{
				// Past the last row the index becomes -1, so the next shake opens row 0 and
				// navigation wraps around.
				indexOfClassified=-1;
			}
		}
	}

	@Override
	public void SetSocialCredentials(String email, String socialtype,
			boolean status) {
		this.strRetrievedEmail=email;
		this.strRetrievedSocialType=socialtype;
		this.bIsStatusOfLogin=status;
		// SHOW_PROGRESS_DIALOG is always sent, but USER_SOCIAL_LOGIN_DATA follows only a successful
		// social login.
		sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
		if(status){
		sendEmptyMessageAsync(USER_SOCIAL_LOGIN_DATA);
		}
		
	}
	
	/**
	 * Loads one page of a listing off the UI thread. launchIdForClassifieds picks the mode (0-5, 9
	 * or 10) and sets up its request; run() then loads it, appends the page to the matching list
	 * and posts that mode's refresh message followed by HIDE_PROGRESS_DIALOG.
	 */
	class RefreshingThread extends Thread
	{
		/**
		 * Mode this thread loads; only launchIdForClassifieds sets it, and it is 0 before that.
		 */
		int iId_Classified=0;
		public void launchIdForClassifieds(int iFetch)
		{
			// SHOW_PROGRESS_DIALOG is sent before any request is set up, so its handler runs before
			// the fetch for this mode starts. Codes not listed below leave iId_Classified at its
			// previous value, and run() then repeats the last mode.
			sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
			if(iFetch==0)
			{
				iId_Classified=0;
				// The offset is read at this call, so a later change to iStart does not alter this
				// thread's request.
				mClassifiedsModel.setClassifiedId(strViewcategoryid,  mlimit, String.valueOf(iStart));
				}
			else if(iFetch==1)
			{
				iId_Classified=1;
				try
				{
				// An exception here is printed and the thread still runs with the fetcher as it
				// was.
				csFetchSearhResult.setClassifiedId(strViewcategoryid, HomeActivity.csSearchTerm,  mlimit, String.valueOf(iStart));
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else if(iFetch==2)
			{
				iId_Classified=2;
				csAdvanceSearchResult.setClassifiedId(strViewcategoryid,  mlimit, String.valueOf(iStart));
			}
			else if(iFetch==3)
			{
				iId_Classified=3;
				csSearchClassfieds.setClassifiedId(mlimit, String.valueOf(iStart));
			}
			else if(iFetch==4)
			{
				iId_Classified=4;
				csSavedClassifieds.setClassifiedId(mlimit, String.valueOf(iStart));
			}
			else if(iFetch==5)
			{
				iId_Classified=5;
				csPostedAds.setClassifiedId(mlimit, String.valueOf(iStart));
			}
			else if(iFetch==9)
			{
				iId_Classified=9;
				csResponse.setClassifiedId(mlimit, String.valueOf(iStart));
			}
			else if(iFetch==10)
			{
				iId_Classified=10;
				csSubResponse.setClassifiedId(subResponseId,mlimit, String.valueOf(iStart));
			}
		}
		@Override
		public void run() {
			// The thread was built without a Runnable, so super.run() does nothing.
			super.run();
			// loading new classifieds...
			if(iId_Classified==0)
			{
			if ( mClassifiedsModel != null && mClassifiedsModel.startLoadingModel() ) {
				// Give time to see spinner....
				SystemClock.sleep(1000);
				// isloading is set before the rows are appended and stays set until the mode's
				// update handler clears it; onScroll waits for that.
				isloading = true;
				// The page size is 10. A short page sets bIsBelowTargetClassifieds, which marks the
				// last page, and copies only what came back. For example, 7 items give
				// iItemsInPage = 7. More than 10 items leaves the previous iItemsInPage unchanged,
				// so the loop copies that many.
				if( mClassifiedsModel.ClassifiedsList.size() < 10 ) {
					bIsBelowTargetClassifieds = true;
					iItemsInPage = mClassifiedsModel.ClassifiedsList.size();
				} else if ( mClassifiedsModel.ClassifiedsList.size() == 10) {
					bIsBelowTargetClassifieds = false;
					iItemsInPage = 10;
				}
				// Add newly loaded items to end of array...
				for (int i = 0; i < (iItemsInPage); i++) {
					classifiedsList.add(mClassifiedsModel.ClassifiedsList.get(i));
				}

			} else {
				// Handle no classifieds to show (end of list)...
				if (classifiedsList != null && classifiedsList.size()==0) {
					
					// An empty first result with a status message shows it and closes the screen;
					// with no message stopingThread handles the empty list; a failure after rows
					// exist goes to stopingThreadOnly.
					if(mClassifiedsModel.strStatusMsgResult!=null && !mClassifiedsModel.strStatusMsgResult.equals("")){
						// Toasting and finish() have to run on the UI thread. HIDE_PROGRESS_DIALOG
						// below is sent right away, without waiting for this runnable.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								setToast(mClassifiedsModel.strStatusMsgResult);
								finish();
							}
						});
						sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
					}
					else{
				stopingThread();
				}
				}				
				else {
					// Rows already shown are kept; only the end of the list is marked.
					stopingThreadOnly();
				}
			}
			}
			else if(iId_Classified==1)
			{
				// Mode 1 pages simple search results the same way as mode 0.
				if(csFetchSearhResult.startLoadingModel())
				{
					SystemClock.sleep(1000);
					isloading = true;
					if( csFetchSearhResult.csSearchResultList.size() < 10 ) {
						bIsBelowTargetClassifieds = true;
						iItemsInPage = csFetchSearhResult.csSearchResultList.size();
					} else if ( csFetchSearhResult.csSearchResultList.size() == 10) {
						bIsBelowTargetClassifieds = false;
						iItemsInPage = 10;
					}
					// Add newly loaded items to end of array...
					for (int i = 0; i < (iItemsInPage); i++) {
						SimpleSearchResult.add(csFetchSearhResult.csSearchResultList.get(i));
					}
				}
				else
				
					if (SimpleSearchResult != null && SimpleSearchResult.size()==0) {
						
						if(csFetchSearhResult.strStatusMsgResult!=null && !csFetchSearhResult.strStatusMsgResult.equals("")){
							
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									setToast(csFetchSearhResult.strStatusMsgResult);
									finish();
								}
							});
							// The flag is set after the toast and finish are queued but before
							// HIDE_PROGRESS_DIALOG. Whatever handles it can read the flag on that
							// path.
							bIsSimpleSearch=true;
							sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
						}
						else{
					stopingThread();
					}
					}				
					else {
						stopingThreadOnly();
					}
				}
			else if(iId_Classified==2)
			{
				
				// Mode 2 pages advanced search results the same way.
				if(csAdvanceSearchResult.startLoadingModel())
				{
					SystemClock.sleep(1000);
					isloading = true;
					if(csAdvanceSearchResult.csAdvancedlist.size() < 10 ) {
						bIsBelowTargetClassifieds = true;
						iItemsInPage = csAdvanceSearchResult.csAdvancedlist.size();
					} else if ( csAdvanceSearchResult.csAdvancedlist.size() == 10) {
						bIsBelowTargetClassifieds = false;
						iItemsInPage = 10;
					}
					// Add newly loaded items to end of array...
					for (int i = 0; i < (iItemsInPage); i++) {
						classifiedsSearchList.add(csAdvanceSearchResult.csAdvancedlist.get(i));
					}
				}
				else
				
					if (classifiedsSearchList != null && classifiedsSearchList.size()==0) {
						
						if(csAdvanceSearchResult.strStatusMsgResult!=null && 
								!csAdvanceSearchResult.strStatusMsgResult.equals("")){
							
							// Unlike modes 0 and 1, this and the following modes show the message
							// through settoastingInThread and don't finish the activity here. Each
							// mode sets its own flag before sending HIDE_PROGRESS_DIALOG.
							bIsAdvanceNot = true;
							settoastingInThread(csAdvanceSearchResult.strStatusMsgResult);
							sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
						}
						else{
					stopingThread();
					}
					}				
					else {
						stopingThreadOnly();
					}
				}
			else if(iId_Classified==3)
			{
				// Mode 3 pages saved searches the same way.
				if(csSearchClassfieds.startLoadingModel())
				{
					SystemClock.sleep(1000);
					isloading = true;
					if( csSearchClassfieds.csResponselist.size() < 10 ) {
						bIsBelowTargetClassifieds = true;
						iItemsInPage = csSearchClassfieds.csResponselist.size();
					} else if ( csSearchClassfieds.csResponselist.size() == 10) {
						bIsBelowTargetClassifieds = false;
						iItemsInPage = 10;
					}
					// Add newly loaded items to end of array...
					for (int i = 0; i < (iItemsInPage); i++) {
						SavedClassifiedSearch.add(csSearchClassfieds.csResponselist.get(i));
					}
				}
				else
				
					if (SavedClassifiedSearch != null && SavedClassifiedSearch.size()==0) {
						
						if(csSearchClassfieds.strStatusMsgResult!=null && !csSearchClassfieds.strStatusMsgResult.equals("")){
							bIsSavedSearch=true;
							settoastingInThread(csSearchClassfieds.strStatusMsgResult);
							sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
						}
						else{
					stopingThread();
					}
					}				
					else {
						stopingThreadOnly();
					}
				}
			else if(iId_Classified==4)
			{
				// Mode 4 pages saved ads the same way.
				if(csSavedClassifieds.startLoadingModel())
				{
					SystemClock.sleep(1000);
					isloading = true;
					if( csSavedClassifieds.csSavedClassifsList.size() < 10 ) {
						bIsBelowTargetClassifieds = true;
						iItemsInPage = csSavedClassifieds.csSavedClassifsList.size();
					} else if ( csSavedClassifieds.csSavedClassifsList.size() == 10) {
						bIsBelowTargetClassifieds = false;
						iItemsInPage = 10;
					}
					// Add newly loaded items to end of array...
					for (int i = 0; i < (iItemsInPage); i++) {
						SavedClassifieds.add(csSavedClassifieds.csSavedClassifsList.get(i));
					}
				}
				else
				
					if (SavedClassifieds != null && SavedClassifieds.size()==0) {
						
						if(csSavedClassifieds.strStatusMsgResult!=null && !csSavedClassifieds.strStatusMsgResult.equals("")){
							bIsRefreshListing=true;
							settoastingInThread(csSavedClassifieds.strStatusMsgResult);
							sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
						}
						else{
					stopingThread();
					}
					}				
					else {
						stopingThreadOnly();
					}
				}
			else if(iId_Classified==5)
			{
				// Mode 5 pages posted ads; its fetcher reports its message in strStatusResult.
				if(csPostedAds.startLoadingModel())
				{
					SystemClock.sleep(1000);
					isloading = true;
					if( csPostedAds.csPostedlist.size() < 10 ) {
						bIsBelowTargetClassifieds = true;
						iItemsInPage = csPostedAds.csPostedlist.size();
					} else if ( csPostedAds.csPostedlist.size() == 10) {
						bIsBelowTargetClassifieds = false;
						iItemsInPage = 10;
					}
					// Add newly loaded items to end of array...
					for (int i = 0; i < (iItemsInPage); i++) {
						PostedClassified.add(csPostedAds.csPostedlist.get(i));
					}
				}
				else
				
					if (PostedClassified != null && PostedClassified.size()==0) {
						
						if(csPostedAds.strStatusResult!=null && !csPostedAds.strStatusResult.equals("")){
							bIsPostedAds=true;
							settoastingInThread(csPostedAds.strStatusResult);
							sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
						}
						else{
					stopingThread();
					}
					}				
					else {
						stopingThreadOnly();
					}
				}
			else if(iId_Classified==9)
			{
				// Mode 9 pages responses; its fetcher reports its message in strStatusmsg.
				if(csResponse.startLoadingModel())
				{
					SystemClock.sleep(1000);
					isloading = true;
					if(csResponse.csResponses.size() < 10 ) {
						bIsBelowTargetClassifieds = true;
						iItemsInPage = csResponse.csResponses.size();
					} else if (csResponse. csResponses.size() == 10) {
						bIsBelowTargetClassifieds = false;
						iItemsInPage = 10;
					}
					// Add newly loaded items to end of array...
					for (int i = 0; i < (iItemsInPage); i++) {
						MyResponsess.add(csResponse.csResponses.get(i));
					}
				}
				else
				
					if (MyResponsess != null && MyResponsess.size()==0) {
						
						if(csResponse.strStatusmsg!=null && !csResponse.strStatusmsg.equals("")){
							
							bisResponseAd=true;
							settoastingInThread(csResponse.strStatusmsg);
							sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
						}
						else{
					stopingThread();
					}
					}				
					else {
						stopingThreadOnly();
					}
				}
			else if(iId_Classified==10)
			{
				if(csSubResponse.startLoadingModel())
				{
					SystemClock.sleep(1000);
					isloading = true;
					if(csSubResponse.csSubResponselist.size() < 10 ) {
						bIsBelowTargetClassifieds = true;
						iItemsInPage = csSubResponse.csSubResponselist.size();
					} else if (csSubResponse. csSubResponselist.size() == 10) {
						bIsBelowTargetClassifieds = false;
						iItemsInPage = 10;
					}
					// Add newly loaded items to end of array...
					for (int i = 0; i < (iItemsInPage); i++) {
						MySubResponsess.add(csSubResponse.csSubResponselist.get(i));
					}
				}
				else
				{
					// This mode has no status-message branch. An empty first page sets
					// bIsDeletedRefreshing and sends HIDE_PROGRESS_DIALOG. Otherwise
					// stopingThread() runs, not stopingThreadOnly() as in the other modes.
					// MySubResponsess has no null check.
					if (MySubResponsess.size()==0) {
						bIsDeletedRefreshing=true;
						sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
					}
						
					else {
						stopingThread();
						}
					
					}				
					
		}
		
			
		// Posted to the list view's queue, so the messages go out on the UI thread after the page
		// has been appended. It runs on every path, including empty results, so
		// HIDE_PROGRESS_DIALOG is always sent at least once, and twice when the empty-result branch
		// already sent it.
		lv_child_category_bottom.post(new Runnable() {
			@Override
			public void run() {
				// The mode is read from this thread's own field, so a newer thread with another
				// mode does not change which message this one sends.
				if(iId_Classified==0)
				sendEmptyMessageSync(UPDATE_CLASSIFIEDS);
				else if(iId_Classified==1)
				sendEmptyMessageSync(SET_SEARCH_RESULT);
				else if(iId_Classified==2)
				sendEmptyMessageSync(UPDATE_ADVANCE_SEARCH_RESULT);
				else if(iId_Classified==3)
				sendEmptyMessageSync(UPDATE_SAVED_SEARCH);	
				else if(iId_Classified==4)
				sendEmptyMessageSync(UPDATE_SAVED_CLASSIFIEDS);
					else if(iId_Classified==5)
					sendEmptyMessageSync(SET_POSTED_CLASSIFIED);
				else if(iId_Classified==9)
				sendEmptyMessageSync(UPDATE_RESPONSE);
				else if(iId_Classified==10)
				sendEmptyMessageSync(UPDATE_SUB_RESPONSE);
				
					sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
				}
			});
	}
		}
  }
