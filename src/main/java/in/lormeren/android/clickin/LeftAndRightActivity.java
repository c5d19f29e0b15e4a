package in.lormeren.android.clickin;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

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
import in.lormeren.android.clickin.utils.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Activity that also serves as the listener for callbacks, swipes, list scrolling, login
 * credentials and sensor events, so one instance receives all of these through its own overrides.
 */
@SuppressLint("NewApi") public class LeftAndRightActivity extends BaseActivityOne implements CallBackDataInvokingListerner,Cloneable, Swiper,AbsListView.OnScrollListener, SampleListFragment.CredentialsLogin,SensorEventListener {
    /**
     * Public and static, unlike the other message codes, so it can be read without an instance;
     * its value 6 fills the gap between SET_MODELS (5) and UPDATE_CLASSIFIEDS (7), which keeps
     * every code distinct.
     */
    public static final int FETCH_CLASSIFIEDS = 6;
    /**
     * These static lists belong to the class, not to one activity instance, so their contents
     * outlive a single screen and are shared by every instance.
     */
    public static ArrayList<Integer> csWidgetList = new ArrayList<>();
    public static ArrayList<String> csNameList    =  new ArrayList<String>();
    public static ArrayList<Integer> csNumList    = new ArrayList<Integer>();
    public static ArrayList<Object> csObjList     = new ArrayList<Object>();
    public static ArrayList<FetchSearchComponent.Group> csCollectionList;
    public static String strQuantCast = "YOUR_QUANTCAST_API_KEY";
    public static String strViewcategoryid;
    /**
     * Static, so the flag's value carries over from one instance of this activity to the next.
     */
    public static boolean bIsSubresponse;
    public static int adjust = R.drawable.newgradientround;
    public static int adjust1 = R.drawable.lisgradient;
    /**
     * Static counters shared across instances; a new activity starts from whatever value the last
     * one left, not from 0.
     */
    public static int ids =0;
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
     * Message codes run 1 to 45 with no repeats; any new code needs an unused value, or two
     * messages would be treated as the same.
     */
    private final int UPDATE_COMPONENT = 2;
    private final int SHOW_ERROR_TOAST = 3;
    private final int MSG_GETMODELS = 4;
    private final int SET_MODELS = 5;
    private final int UPDATE_CLASSIFIEDS = 7;
    private final int FETCH_CLASSIFIED = 8;
    private final int UPDATE_CLASSIFIED = 9;
    private final int FETCH_ADVANCE_SEARCH_RESULT = 10;
    private final int UPDATE_ADVANCE_SEARCH_RESULT = 11;
    private final int SHOW_PROGRESS_DIALOG = 12;
    private final int HIDE_PROGRESS_DIALOG = 13;
    private final int FETCH_SERACH_RESULT = 14;
    private final int SET_SEARCH_RESULT = 15;

    /**
     * Request and result codes come in pairs, for example 16 and 17 here; a new pair should follow
     * the same pattern.
     */
    private final int FETCH_SAVE_CLASSIFIED_SEARCH = 16;
    private final int SET_SAVE_CLASSIFIED_SEARCH = 17;

    private final int FETCH_SEAVED_SEARCH = 18;
    private final int UPDATE_SEAVED_SEARCH = 19;

    private final int FETCH_SAVE_INTRESTED_CLASSIFIED = 20;
    private final int SET_SAVE_INTRESTED_CLASSIFIED = 21;
    private final int UPDATE_SAVED_CLASSIFIDS = 22;

    private final int FETCH_DELETE_INTRESTED_CLASSIFIED = 23;
    private final int SET_DELETE_INTRESTED_CLASSIFIED = 24;

    private final int FETCH_POSTED_CLASSIFIED = 25;
    private final int SET_POSTED_CLASSIFIED = 26;

    private final int DELETE_CLASSIFIED_REQUEST = 27;
    private final int DELETE_CLASSIFIED_RESPONSE = 28;

    private final int RENEW_CLASSIFIED_REQUEST = 29;
    private final int RENEW_CLASSIFIED_RESPONSE = 30;

    private final int EDIT_CLASSIFIED_REQUEST = 31;
    private final int EDIT_CLASSIFIED_RESPONSE = 32;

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
     * Starts empty and holds id and name pairs built with SavingClassies.
     */
    ArrayList<SavingClassies> csSavingSearchAdvance = new ArrayList<SavingClassies>();

    /**
     * Inner (non-static) class, so each pair keeps a reference to the activity that created it and
     * can only be built from an instance.
     */
    public class SavingClassies{
        String strFVid;
        String strFVname;
        /**
         * Stores both strings as given; null or empty values are kept and returned unchanged by
         * the getters.
         */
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
     * Starts false on every new instance.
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
    boolean bIsAdvanceNot = false;
    boolean bIsSimpleSearch = false;

    boolean bIsSavedSearch = false;
    boolean bIsPostedAds  = false;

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

    int indexOfClassified = 0;
    int iWhichWidgetClicked = 0;
    ArrayList<Integer> WidgetPosition = new ArrayList<Integer>();
    ArrayList<String> ListNAme = new ArrayList<String>();
    ArrayList<Integer> ListPosition = new ArrayList<Integer>();
    ArrayList<Integer> ListCompId = new ArrayList<Integer>();
    ArrayList<Object> objw = new ArrayList<Object>();
    /** ImageView : Call image*/
    ImageView CallImg;
    /** ImageView : Mail To Other Member*/
    ImageView MailImg;

    RelativeLayout PhotoSlide;
    LinearLayout csIndicatorbarslide;

    ImageView csImage1;
    ImageView csImage2;
    ImageView csImage3;

    ImageView starImg;

    /** TextView : For Post Date section */
    TextView PostDate;
    /** TextView : For Phone Number section */
    TextView PhoneNum;

    /** ImageView : Holds The Enlarge Image */
    ImageView LeftLoad;
    ImageView RightLoad;

    int indexOfWidgetInModel = 0;

    private boolean bIsSearchable = false;
    /**
     * Created empty at construction, so this list is never null before it is first filled; the
     * other result lists below follow the same rule.
     */
    ArrayList<FetchClassifiedsModel.ClassifiedDetails> classifiedsList = new ArrayList<FetchClassifiedsModel.ClassifiedDetails>();
    ArrayList<FetchAdvancedSearchResults.ClassifiedSearchDetails> classifiedsSearchList = new ArrayList<FetchAdvancedSearchResults.ClassifiedSearchDetails>();
    /** Holds All Details of the FetchClassified Inforamtion*/
    FetchClassifiedModel csFectchClassified;
    FetchSearchResults  csFetchSearhResult;
    FetchAdvancedSearchResults csAdvanceSearchResult;
    ArrayList<FetchSearchResults.SearchResult> SimpleSearchResult = new ArrayList<FetchSearchResults.SearchResult>();
    SaveClassifiedSearch csSavedClassifiedSearch ;
    FetchMySearchClassified csSearchClassfieds;
    ArrayList<FetchMySearchClassified.ResponseDetails> SavedClassifiedSearch = new ArrayList<FetchMySearchClassified.ResponseDetails>();
    /** ArrayList<HashMap<String,String>> Array list holds all the components value */
    ArrayList<HashMap<String, String>> al;
    /** ArrayList<HashMap<String,String>> Array list holds all the components value */
    ArrayList<HashMap<String, String>> al1;
    int iAdvanceSearchResults = 0;
    ChildCategoryDetailsAdapter csChildCategoryDetailsAdapter;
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
    boolean bIsLoginStatus;
    String strRetrievedEmail;
    String strRetrievedPasscode;
    String strRetrievedSocialType;
    int iDeletingClassifidsId = 0;

    private ProgressDialog csProgressDialog;

    String API_NAME;
    private FetchClassifiedsModel mClassifiedsModel;
    FetchModels csModel;

    /**
     * Paging values are kept as strings, not ints; with limit "10" and start "0" the first page
     * covers items 0 to 9, and the next page would begin at "10".
     */
    public String mInCategoryId = "1";
    public String mlimit = "10";
    public String mstartCount = "0";
    /**
     * Both totals start at 0 until a result sets them.
     */
    int iTotalSizeOfList = 0;
    int iTotalSize = 0;
    FetchSavedClassifieds csSavedClassifieds;
    FetchPostedClassifieds csPostedAds;
    FetchMyResponse csResponse;
    FetchSubResponse csSubResponse;
    int iImgPosition = 0;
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

    ArrayList<FetchClassifiedModel.ClassifiedImageDetails> ImageList;

    ArrayList<FetchSavedClassifieds.SavedDetails> SavedClassifieds = new ArrayList<FetchSavedClassifieds.SavedDetails>();
    ArrayList<FetchMyResponse.Responses> MyResponsess = new ArrayList<FetchMyResponse.Responses>();
    ArrayList<FetchSubResponse.SubResponseDetails> MySubResponsess = new ArrayList<FetchSubResponse.SubResponseDetails>();
    int subResponseId = 0;
    ArrayList<FetchPostedClassifieds.PostedDetails> PostedClassified = new ArrayList<FetchPostedClassifieds.PostedDetails>();

    /**
     * Ten matches the mlimit default of "10", so the page size appears both as a number here and
     * as a string above.
     */
    private int MAX_ITEMS_PER_PAGE = 10;
    int iSettingId;
    /**
     * Starts true, while every other flag here starts false.
     */
    private boolean bIsBelowTargetClassifieds = true;
    private boolean isloading = false;
    /**
     * Also starts at 10, the same as the page size.
     */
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

    String strShowMoreTxt;
    /**
     * Starts null and stays null until a task is assigned.
     */
    private RefreshingThread task;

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

    WebView wview;
    RelativeLayout csArrowlLayout;
    String text;

    private PublisherAdView adView;
    boolean bisResponseAd;
    Tracker easyTracker;
    Context mContext;
    Random csRan;
    /**
     * Raw ArrayList with no element type, so any object can be added and elements must be cast
     * when they are read.
     */
    ArrayList SuccessObj;

    /**
     * Starts null, not an empty string.
     */
    public String checkPush =  null;
    int indexPosition=0;
    int indexOfWidget=0;
    /**
     * Static, so this value is shared by every instance of the activity.
     */
    static int successval = 0;
    int iViewClicked = 0;
    String strCategoryIdForSeacrh = null;
    boolean bIsSubListitemLoad = false;
    String searchitem = "";
    boolean bIsMySimpleSearchInAdvance = false;
    int strFieldTypeForSubModel;
    int strAPIForSubModel;
    boolean iFlagOpeningTopList = false;
    boolean iFlagOpeningTopList1 = false;
    private ProgressDialog mDialog;


    /** Constructor for Initailizing the Variable */
    public LeftAndRightActivity() {
    }

  }
