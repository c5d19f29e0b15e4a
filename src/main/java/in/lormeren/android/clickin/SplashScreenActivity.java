/*
 * Launch screen that prepares city data, then forwards to HomeActivity or StartClickIn. onCreate
 * links CitieListModel and DataStorage to each other, records display, location and device-type
 * values in Util, and posts MSG_GETCITY. performBackground clears the image file cache and either
 * reads cities from the existing table or requests them. It then reports START_ACTIVITY or
 * SHOW_ERROR_TOAST to performForeground. A Plus-enabled GoogleApiClient connects in onStart and
 * disconnects in onStop, and mIntentInProgress guards its sign-in resolution.
 */
package in.lormeren.android.clickin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

import in.lormeren.android.clickin.model.CitieListModel;
import in.lormeren.android.clickin.utils.SharedPrefUtils;
import in.lormeren.android.clickin.utils.Util;
import in.lormeren.android.clickin.utils.imageLoader.FileCache;

public class SplashScreenActivity  extends BaseActivityOnenew implements 
GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{

	
	private final int  START_ACTIVITY =1;
	private final int  SHOW_ERROR_TOAST =2;
	private final int MSG_GETCITY = 3;
	
	CitieListModel csCityList =null;
	
	DataStorage csData = null;
	SharedPreferences csSharedprefs = null;
	SharedPreferences.Editor csEdit=null;
	
	 private GoogleApiClient mGoogleApiClient;
     /**
      * True while a resolution screen is open, so repeated connection failures do not launch a
      * second one.
      */
     private boolean mIntentInProgress;
     boolean bIsNotFistTime = false;
     private static final int RC_SIGN_IN = 0;

	public static final String TAG = SplashScreenActivity.class.getSimpleName();
	
	 /**
	  * Kept in a static field and also copied to Util.DEVICE_TYPE, so both hold the last detected
	  * value.
	  */
	 static String deviceType;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		csSharedprefs = getSharedPreferences("storingCities", Context.MODE_PRIVATE);
		csEdit = csSharedprefs.edit();
		
		csCityList = new CitieListModel(this);
		csData = new DataStorage(this);
		
		// Runs before MSG_GETCITY is posted, so the table setup comes before the background check.
		csData.creatingTable("cities");
		
		// The model and the storage each keep a reference to the other.
		csCityList.setDataStorage(csData);
		csData.setLaunchCityList(csCityList);
			
		Util.setDisplayAttributes(this);
		Util.setLocationAttributes(this);
		
		deviceType = Util.detectDeviceType(this);
		Util.DEVICE_TYPE = deviceType;
		Log.v("","Device : "+ deviceType);
		sendEmptyMessageAsync(MSG_GETCITY);
		
		  mGoogleApiClient = new GoogleApiClient.Builder(this)
		    .addConnectionCallbacks(this)
		    .addOnConnectionFailedListener(this)
		    .addApi(Plus.API)
		    .addScope(Plus.SCOPE_PLUS_LOGIN)
		    .build();
	}

	Runnable csRun= new Runnable() {
		
		@Override
		public void run() {
			goToNextScreen();
		}
	};
	
	
	public void goToNextScreen(){
		Intent csIntent = null;
		// StartClickIn sets this flag after its first successful setup, so later launches skip the
		// city picker.
		if(SharedPrefUtils.getlaunch(this) ) {
			csIntent = new Intent(this,HomeActivity.class);
		} else {
			csIntent = new Intent(this,StartClickIn.class);
		}
		startActivity(csIntent);
		// Finishing removes the splash from the back stack, so Back does not return to it.
		finish();
	}
	
	
	@Override
	protected void performBackground(Message msg) {
		switch(msg.what){
		case MSG_GETCITY:
			FileCache csFile = new FileCache(mContext);
			if(csFile != null){
				csFile.clear();
			}
			// An existing table is read back. Otherwise requestFromDevice must succeed; if it
			// fails, only an error toast is shown and the splash stays open.
			if(csData.checkinTable()){
				Log.v("", "Db is Present");
				csData.retrivingCitynames("cities");
				sendEmptyMessageSync(START_ACTIVITY);
			}else{
				if (csCityList.requestFromDevice()) {
					Log.v("", "Db is not Present");
					sendEmptyMessageSync(START_ACTIVITY);
					}
				else{
						sendEmptyMessageSync(SHOW_ERROR_TOAST);
				}
			}
			break;
		}
	}
	
	@Override
	protected void performForeground(Message msg) {
		if(msg.what == START_ACTIVITY){
			goToNextScreen();
		}
		else if(msg.what == SHOW_ERROR_TOAST){
			Toast.makeText(this, "No data Available in Server.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	  protected void onStart() {
	    super.onStart();
	    mGoogleApiClient.connect();
	  }

	

	  @Override
	  protected void onStop() {
	    super.onStop();
	    if (mGoogleApiClient.isConnected()) {
	      mGoogleApiClient.disconnect();
	    }
	  }

	  
	  @Override
		protected void onDestroy() {
			super.onDestroy();
		}
	  
	@Override
	public void onConnected(Bundle arg0) {
	}

	@Override
	 public void onConnectionSuspended(int arg0) {
	    // A suspended connection is restarted at once.
	    mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
	    // At most one resolution runs at a time, and only when the result offers one; other
	    // failures are ignored.
	    if (!mIntentInProgress && result.hasResolution()) {
	        try {
	          mIntentInProgress = true;
	          startIntentSenderForResult(result.getResolution().getIntentSender(), RC_SIGN_IN, null, 0, 0, 0);
	        } catch (IntentSender.SendIntentException e) {
	          // The intent was canceled before it was sent; reconnect to
	          // get an updated ConnectionResult.
	          mIntentInProgress = false;
	          mGoogleApiClient.connect();
	        }
	    }   
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
	   super.onActivityResult(requestCode, responseCode, intent);
	   // Clearing the flag lets a later failure start another resolution; connect is skipped while
	   // an attempt is already running.
	   if (requestCode == RC_SIGN_IN) {
	       mIntentInProgress = false;
	       if (!mGoogleApiClient.isConnecting()) {
	    	   mGoogleApiClient.connect();
	       }
	   }
	}
}
