/*
 * Loads the signed-in user's profile into a form and saves edits back. onCreate shows a progress
 * dialog and queues FETCH_PROFILE. performBackground runs the FetchProfile loader and posts either
 * UPDATE_PROFILE, which fills in email, name and user type, or the error toast. The update button
 * sets SetProfile's parameters and queues SET_PROFILE. logoutSession queues a logout request that,
 * on success, clears the stored sign-in state and returns to HomeActivity. Each background step
 * ends with HIDE_PROGRESS_DIALOG, and the lifecycle methods drive the banner ad and the analytics
 * clients.
 */
package in.lormeren.android.clickin;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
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
import com.quantcast.measurement.service.QuantcastClient;

import in.lormeren.android.clickin.SampleListFragment.CredentialsLogin;
import in.lormeren.android.clickin.fetch.FetchProfile;
import in.lormeren.android.clickin.fetch.FetchProfile.PrifileData;
import in.lormeren.android.clickin.fetch.SetProfile;
import in.lormeren.android.clickin.fetch.UserLogoutRequestandResponse;
import in.lormeren.android.clickin.model.CitieListModel;
import in.lormeren.android.clickin.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.HashMap;

//MyProfile Page Class
public class MyProfileActivity extends BaseActivityOne implements CredentialsLogin{
	/**
	 * Codes 1 to 7, 27 and 28 route work between performBackground and performForeground, so every
	 * value must differ.
	 */
	private final int FETCH_PROFILE = 1;
	private final int UPDATE_PROFILE = 2;
	private final int SET_PROFILE = 3;
	private final int GET_PROFILE = 4;
	private final int SHOW_ERROR_TOAST = 5;
	
	private static final int SHOW_PROGRESS_DIALOG = 6;
	private static final int HIDE_PROGRESS_DIALOG = 7;
	
	private static final int USER_LOGOUT_DATA = 27;
	private static final int USER_LOGOUT_DATA_RESPONSE = 28;
	
	ImageView csUserImg,csHomeImg,LeftArrow;

	private ProgressDialog mDialog;
	Spinner CitySpin;
	RadioGroup csRadioG;
	RadioButton csButton1,csButton2;
	TextView csEmail;
	EditText csName;
	ImageView csheadertext;
	
	FetchProfile csFetchPro;
	SetProfile csSetProfile;
	Tracker easyTracker;
	ArrayList<PrifileData> csData;
	
	boolean bIsLoginStatus;
	
	private PublisherAdView adView;
	
	int positionofcity;
	
	ImageView csPlusImg = null;
	int iUserType=1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Requested before super.onCreate and setContentView, because window features cannot be
		// added once content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);
		
		// comScore needs the application context before the onEnterForeground and onExitForeground
		// calls made in onResume and onPause.
		com.comscore.analytics.comScore.setAppContext(this.getApplicationContext());
		
		// Read only once, at creation. The plus icon handler does not see later sign-in changes
		// until the activity is created again.
		bIsLoginStatus = SharedPrefUtils.getStatus( mContext );
		
		csRadioG = (RadioGroup)findViewById(R.id.radioGroup1);
		csButton1 = (RadioButton)findViewById(R.id.radio1);
		csButton2 = (RadioButton)findViewById(R.id.radio2);
		csEmail = (TextView)findViewById(R.id.email);
		csName = (EditText)findViewById(R.id.name);
		// Prefilled from stored preferences so the field is not blank while the fetch runs;
		// UPDATE_PROFILE later overwrites it.
		csEmail.setText(SharedPrefUtils.getEmail( mContext ));
		// Both loaders report to the UI handler. They are kept in fields because performBackground
		// runs them and performForeground reads csFetchPro.csProfiledata.
		csFetchPro = new FetchProfile(this,this.getUiHandler());
		csSetProfile = new SetProfile(this,this.getUiHandler());
		
		csheadertext = ( ImageView)findViewById(R.id.headertxt);
		csheadertext.setVisibility(View.GONE);
		csHomeImg = ( ImageView)findViewById(R.id.imghome);
		csHomeImg.setVisibility(View.VISIBLE);
		LeftArrow = ( ImageView)findViewById(R.id.leftarrow);
		csUserImg = ( ImageView)findViewById(R.id.searchUserIcon);
		csPlusImg = ( ImageView)findViewById(R.id.plusicon);
		// The dialog is shown synchronously before the fetch is queued, so it is up while loading.
		sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
		sendEmptyMessageAsync(FETCH_PROFILE);
		
		Button csUpdate =(Button)findViewById(R.id.update);
		

		// The banner view is built in code and added to linear_adview. onPause, onResume and
		// onDestroy forward their calls to it.
		adView = new PublisherAdView(this);
		adView.setAdSizes(AdSize.BANNER);
		adView.setAdUnitId("/1008496/clickin-app-banner");
		LinearLayout layout = (LinearLayout) findViewById(R.id.linear_adview);
		layout.addView(adView);
		// Registers the emulator as a test device for the ad request.
		adView.loadAd(new PublisherAdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
		// Makes the name field focusable on first touch. Returning false lets the EditText handle
		// the touch as usual.
		csName.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				csName.setFocusable(true);
				csName.setFocusableInTouchMode(true);
				return false;
			}
		});
		// iUserType is 1 for radio1 and 2 for radio2; it starts at 1 until a button is checked.
		csRadioG.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected

            	int selectedId = csRadioG.getCheckedRadioButtonId();
            	
            	 // find the radiobutton by returned id
            	if(selectedId ==  R.id.radio1){
            		iUserType =1;
            	}
            	else if(selectedId ==  R.id.radio2) {
            		iUserType =2;
            	}
            }
        });
			
		csHomeImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startingself();
				
			}
		});
		
		csUpdate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The parameters are captured on the UI thread at click time: the stored city id,
				// the shown email and name, and iUserType. The background step then only sends
				// them.
				csSetProfile.setParamsInProfile(SharedPrefUtils.getCityId( mContext ), 
						 	csEmail.getText().toString(), 
						 	csName.getText().toString(), 
						 	iUserType, 0);
						sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
					    sendEmptyMessageAsync(SET_PROFILE);
			}
		});
		
		
		csPlusImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Uses the login state captured in onCreate: signed-in users go to PostingAd,
					// and everyone else gets a sign-in alert.
					if(bIsLoginStatus == true)
					{
						setIntentForOwn();
					}
					else
					{
				AlertUtil csalertUtil =new AlertUtil(getSlidingMenu());
				csalertUtil.messageAlert(MyProfileActivity.this, "Sign in", "Please Sign in to Post ads");
					}
			}
		});
		
		csUserImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getSlidingMenu().showMenu();
				
			}
		});
		
		LeftArrow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

		easyTracker = EasyTracker.getInstance(this);
		easyTracker.set("&cd", "MyProfile");
		easyTracker.send(MapBuilder.createAppView().build());
		
			// Uses the static key held by LeftAndRightActivity; this call pairs with activityStop
			// in onStop.
			QuantcastClient.activityStart(this, LeftAndRightActivity.strQuantCast, null, null);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);

		QuantcastClient.activityStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
		com.comscore.analytics.comScore.onExitForeground();
	}
	
	public void startingself()
	{
		// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing HomeActivity in the
		// task, this one included, instead of stacking a second home screen.
		Intent csIntent = new Intent(MyProfileActivity.this, HomeActivity.class);
		csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(csIntent);
	}
	/**
	 * Turns CitieListModel.CityNameList into one map per city, with keys "ciname" and "ciid", in
	 * list order. An empty city list gives an empty result.
	 */
	private ArrayList<HashMap<String, String>> retrieveCityMaps() {
		ArrayList<HashMap<String, String>> csCityMaps = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> csmap;
		for (int index = 0; index < CitieListModel.CityNameList.size() ; index++) {
			csmap = new HashMap<String, String>();
			csmap.put("ciname", CitieListModel.CityNameList.get(index).strcityName);
			csmap.put("ciid", CitieListModel.CityNameList.get(index).strcityID);
			csCityMaps.add(csmap);
		}
		return csCityMaps;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		com.comscore.analytics.comScore.onEnterForeground();
		if (getTracker() != null) {
			getTracker().trackPageView("MyProfile");
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adView.destroy();
		
		if (getTracker() != null)
		{
			getTracker().stop();
		}
	}
	
	/**
	 * Scans the whole list without stopping, so the last matching id wins. It returns 0 when
	 * nothing matches, the same as a match at the first city. Example: for ids "5","9","5", the id
	 * "5" gives 2 and the id "7" gives 0. id must not be null.
	 */
	private int retrieveCityPosition(String id) {
		int iCityPosition=0;
		for (int index = 0; index < CitieListModel.CityNameList.size() ; index ++) {
			
			if(id.equals(CitieListModel.CityNameList.get(index).strcityID))
			{
				iCityPosition = index;
			}
		}
		return iCityPosition;
	}
	
	/**
	 * Starts PostingAd with the "resetting" extra set to true.
	 */
	public void setIntentForOwn(){
		Intent csInt = new Intent(MyProfileActivity.this,PostingAd.class );
		csInt.putExtra("resetting", true);
		startActivity(csInt);
	}
	
	/**
	 * This screen does not use the credential callbacks from SampleListFragment; only
	 * logoutSession acts.
	 */
	@Override
	public void SetCredentials(String email, String passcode, boolean stat) {
		
	}

	@Override
	public void logoutSession(boolean bIsflag) {
		// A false flag leaves the session alone. A true flag shows the dialog and queues the
		// logout request.
		if(bIsflag){
		sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
		sendEmptyMessageAsync(USER_LOGOUT_DATA);
		}
	}

	@Override
	public void SetSocialCredentials(String email, String socialtype,
			boolean status) {
		
	}
	
	@Override
	protected void performBackground(Message msg) {
		switch (msg.what) {
		
		case FETCH_PROFILE:
			// startLoadingModel reports whether the load succeeded: success leads to
			// UPDATE_PROFILE and failure to the error toast.
			if(csFetchPro.startLoadingModel()){
			sendEmptyMessageSync(UPDATE_PROFILE);
			}else {
				sendEmptyMessageSync(SHOW_ERROR_TOAST);
			}
			break;
		case SET_PROFILE:
			if(csSetProfile.startLoadingModel()){
			// A successful save only posts GET_PROFILE, which shows a toast; the profile is not
			// fetched again.
			sendEmptyMessageSync(GET_PROFILE);
			}
			else
				sendEmptyMessageSync(SHOW_ERROR_TOAST);
				
			break;
		case USER_LOGOUT_DATA: {
			// Builds a new logout loader each time and sends the email stored in preferences.
			UserLogoutRequestandResponse csUserLogout = new UserLogoutRequestandResponse(
					mContext, getUiHandler());
			csUserLogout.setParams(SharedPrefUtils.getEmail( mContext ));
			if (csUserLogout.startLoadingModel()) {
				sendEmptyMessageSync(USER_LOGOUT_DATA_RESPONSE);
			} else {
				sendEmptyMessageSync(SHOW_ERROR_TOAST);
			}
			break;
		}
		}
		// Runs after every code, including codes with no case, so each background step ends by
		// closing the progress dialog.
		sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
	}

	@Override
	protected void performForeground(Message msg) {
		
		if (msg.what == UPDATE_PROFILE) {
			
			// Only the first record of the fetched list fills the form.
			if(csFetchPro.csProfiledata != null){
			csData = csFetchPro.csProfiledata ;
			
			csEmail.setText(csData.get(0).strEmailId);
			csName.setText(csData.get(0).strName);
			// Checking a radio button fires the group's change listener, so iUserType follows the
			// fetched type. A fetched 1 checks radio1; any other value checks radio2 and sets
			// iUserType to 2.
			if(csData.get(0).iUserType == 1)
				csButton1.setChecked(true);
			else
				csButton2.setChecked(true);
			}
		}
		else if(msg.what == USER_LOGOUT_DATA_RESPONSE) {
			
				// The stored sign-in state and email are cleared before going home, so the next
				// screen sees the user as signed out.
				SharedPrefUtils.setStatus( mContext, false );
				SharedPrefUtils.setEmail( mContext, "" );				
				startingself();
			} 
		else if(msg.what == SHOW_PROGRESS_DIALOG){
			
			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();

			try {
				mDialog = ProgressDialog.show(this, null, "Loading...");

				mDialog.setCancelable(false);
				mDialog.setIndeterminate(true);
				mDialog.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {

						// Back cancels the dialog and closes the screen. Returning true consumes
						// every other key while the dialog is up.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							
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
		}else if (msg.what == HIDE_PROGRESS_DIALOG) {
			try {
				
				if(mDialog != null && mDialog.isShowing()){
				
					mDialog.cancel();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		else if (msg.what == GET_PROFILE) {
			Toast.makeText(this, "Successfully Updated",Toast.LENGTH_SHORT).show();
		}
		else if (msg.what == SHOW_ERROR_TOAST) {
			// Fetch, save and logout failures all post this code, so the text is the same
			// whichever step failed.
			Toast.makeText(this, "No data Available in Server.", Toast.LENGTH_LONG).show();
		}
		
	}
	
}
