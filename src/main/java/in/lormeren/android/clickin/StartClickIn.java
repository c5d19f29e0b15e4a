/*
 * City picker shown on first launch. FragmentClick reports the choice through onClickinData, which
 * saves the city id and name and posts MSG_NEWINSTALL when the network is up. performBackground
 * then runs NewRequestModel with the email and city id. On success, performForeground marks the
 * app as launched and opens HomeActivity.
 */
package in.lormeren.android.clickin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import in.lormeren.android.clickin.model.NewRequestModel;
import in.lormeren.android.clickin.utils.SharedPrefUtils;
import in.lormeren.android.clickin.utils.Util;

public class StartClickIn extends BaseFragmentActivity implements FragmentClick.OnClickInDataSelectedListener{

	private final int MSG_NEWINSTALL = 1;
	private final int START_ACTIVITY = 2;
	private final int SHOW_ERROR_TOAST = 3;
	FragmentClick csFragment= null;
	String strCityName = "";
	String strEmailname ="";
	
	int iCityId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
	}
	
	
	@Override
	protected void performBackground(Message msg) {
		switch(msg.what){
		case MSG_NEWINSTALL:
			NewRequestModel nrm = new NewRequestModel(mContext,getUiHandler(), strEmailname,iCityId);
			// SHOW_ERROR_TOAST is sent on failure; performForeground shows it and the user stays on
			// the city picker.
			if(nrm.startLoadingModel()){
				sendEmptyMessageSync(START_ACTIVITY);
			}
			else{
				sendEmptyMessageSync(SHOW_ERROR_TOAST);
			}
			break;
		}
	}
	
	@Override
	protected void performForeground(Message msg) {
		if(msg.what == START_ACTIVITY){
			// With the launch flag set, SplashScreenActivity goes straight to HomeActivity on
			// later starts.
			SharedPrefUtils.setLaunch(mContext, true);
			gettingStartedIntent();
		}
		else if(msg.what == SHOW_ERROR_TOAST){
			Toast.makeText(this, "No data Available in Server.", Toast.LENGTH_LONG).show();
		}
	}
	

	public void gettingStartedIntent(){
		Intent i = new Intent(this, HomeActivity.class);
		// This activity is not finished, so Back from HomeActivity returns to the picker.
		startActivity(i);
	}
	
	@Override
	public void onClickinData(String name, int cityid) {
		Log.v("", "Name :  , " + name+" , "+ cityid);
		strCityName =  name;
		iCityId	= cityid;
		// The "Select City" entry only prompts the user; any other name counts as a choice, and
		// without network the activity closes after the toast.
		if(!strCityName.equals("Select City")){
			if(Util.isNetworkAvailable(this)){
				// Id and name are saved before the request runs, so they stay stored even when it
				// fails.
				SharedPrefUtils.setCityId(mContext, iCityId);
				SharedPrefUtils.setCityName(mContext, strCityName);
				sendEmptyMessageAsync(MSG_NEWINSTALL);
			}else{
				setToast("Internet is unavailable please try again later.");
				finish();
			}
		}
		else{
			Toast.makeText(mContext, "Please choose city name", Toast.LENGTH_LONG).show();
		}
	}
	
	
	public void setToast(String strTostMsg){
		Toast csToast = Toast.makeText(mContext, strTostMsg, Toast.LENGTH_LONG);
		csToast.setGravity(Gravity.CENTER, 0, 0);
		csToast.show();
	}
}
