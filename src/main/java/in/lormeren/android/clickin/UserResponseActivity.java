/*
 * Shows a per-user list (my responses, saved or posted ads, a saved search, the responses to one
 * post) or a city picker, chosen by the "classname" intent extra. onCreate picks the list and
 * posts a FETCH_* code. performBackground handles that code by creating or reusing a loader and
 * calling its startLoadingModel, then posts the matching UPDATE_* code or SHOW_ERROR_TOAST.
 * performForeground handles the UPDATE_* code by reading the loader's result list, which is held
 * in a field, and binding it with updatingAdapter. The sub-response, city and delete loaders must
 * be created and given parameters before their FETCH code is sent, because performBackground only
 * uses the fields.
 */
package in.lormeren.android.clickin;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.quantcast.measurement.service.QuantcastClient;

import in.lormeren.android.clickin.fetch.DeleteMyResponses;
import in.lormeren.android.clickin.fetch.FetchChangeCity;
import in.lormeren.android.clickin.fetch.FetchMyResponse;
import in.lormeren.android.clickin.fetch.FetchMySearchClassified;
import in.lormeren.android.clickin.fetch.FetchPostAdsAndSavedAds;
import in.lormeren.android.clickin.fetch.FetchSubResponse;
import in.lormeren.android.clickin.fetch.UserLogoutRequestandResponse;
import in.lormeren.android.clickin.model.CitieListModel;
import in.lormeren.android.clickin.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class UserResponseActivity extends BaseActivityOne implements
		SampleListFragment.CredentialsLogin {

	LinearLayout csAdjsutlinear;
	LinearLayout csAdjsutlinear1;

	ImageView LeftArrow;

	ListView resplist;
	ImageView csheadertext;
	ImageView csHomeImg;
	ImageView csUserImg;
	TextView textTitle;
	String strSelectedClass;
	/**
	 * Holds whichever result list was bound last. Assignment shares the loader's own list object,
	 * so clearing this also clears that loader's list.
	 */
	ArrayList csResponselist;

	/**
	 * Static flag set only by callingSubResponses; onCreate and onResume reset it to false.
	 */
	public static boolean bIsSubresponse;

	FetchMyResponse csResponse;

	FetchPostAdsAndSavedAds csPostAndSave;

	FetchSubResponse csSubResponse;

	FetchMySearchClassified csSearchClassfieds;

	FetchChangeCity csFetchCity;

	DeleteMyResponses csDeleteMyResponse;

	ResponseAdapter csRepAdapter;

	/**
	 * Message codes for both handlers. Each must be distinct because both performBackground and
	 * performForeground switch on msg.what.
	 */
	private static final int SHOW_PROGRESS_DIALOG = 13;

	private final int SHOW_ERROR_TOAST = 0;

	private final int FETCH_RESPONSE = 1;

	private final int UPDATE_RESPONSE = 2;

	private final int FETCH_POSTANDSAVE = 3;

	private final int UPDATE_POSTANDSAVE = 4;

	private final int FETCH_SUB_RESPONSE = 5;

	private final int UPDATE_SUB_RESPONSE = 6;

	private final int FETCH_SAVED_SEARCH = 7;

	private final int UPDATE_SAVED_SEARCH = 8;

	private final int FETCH_CITY = 9;

	private final int UPDATE_CITY = 10;

	private final int FETCH_DELETE_RESPONSE = 11;

	private final int UPDATE_DELETE_RESPONSE = 12;

	private final int USER_LOGOUT_DATA = 27;

	private final int USER_LOGOUT_DATA_RESPONSE = 28;

	private static final int HIDE_PROGRESS_DIALOG = 14;

	private ProgressDialog mDialog;

	ImageView csPlusImg = null;
	
	TextView tvcity;

	/**
	 * Read once in onCreate; the plus button checks this cached value, not the stored preference.
	 */
	boolean bIsLoginStatus;

	@SuppressLint("ResourceAsColor")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.myresponse);
		comScore.setAppContext(this.getApplicationContext());
		bIsLoginStatus = SharedPrefUtils.getStatus(mContext);
		csAdjsutlinear = (LinearLayout) findViewById(R.id.adjsutlinear);
		csAdjsutlinear1 = (LinearLayout) findViewById(R.id.adjsutlinear1);

		bIsSubresponse = false;
		LeftArrow = (ImageView) findViewById(R.id.leftarrow);

		// The extra is required: every branch below calls equals on it, so a missing extra throws
		// on the first comparison.
		strSelectedClass = getIntent().getStringExtra("classname");

		textTitle = (TextView) findViewById(R.id.textTitle);
		textTitle.setText(strSelectedClass);
		resplist = (ListView) findViewById(R.id.myresponse);

		csheadertext = (ImageView) findViewById(R.id.headertxt);
		csheadertext.setVisibility(View.GONE);
		csHomeImg = (ImageView) findViewById(R.id.imghome);

		csUserImg = (ImageView) findViewById(R.id.searchUserIcon);

		csPlusImg = (ImageView) findViewById(R.id.plusicon);

		csHomeImg.setVisibility(View.VISIBLE);

		csHomeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startingself();

			}
		});

		csUserImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getSlidingMenu().showMenu();
			}
		});

		csPlusImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (bIsLoginStatus)
					setIntentForOwn();
				else {
					new AlertUtil(getSlidingMenu()).messageAlert(
							UserResponseActivity.this, "Sign in",
							"Please Sign in to Post ads");
				}
			}
		});

		// For saved or posted ads a tap only logs. For the city picker it keeps the tapped row's
		// TextView and the position, so performForeground can read the city name and resolve the
		// id again after the change succeeds.
		resplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				if (strSelectedClass.equals("My Saved Ads")
						|| strSelectedClass.equals("My Posted Ads")) {
					FetchPostAdsAndSavedAds.CommonDetails csDetailObj = (FetchPostAdsAndSavedAds.CommonDetails) csResponselist
							.get(position);

					Log.v("", "USER : " + csDetailObj.strImgUrl);
				} else if (strSelectedClass.equals("Select City")) {
					
					tvcity = (TextView) v.findViewById(R.id.citynames);
					
					iCityposition = position;
					csFetchCity = new FetchChangeCity(mContext, getUiHandler());

					// The id comes from the freshly rebuilt city maps at the same position;
					// tapping row 2 sends CityNameList.get(2).strcityID parsed as an int. A
					// non-numeric id throws NumberFormatException here.
					csFetchCity
							.setParamsInProfile(Integer
									.parseInt(retrieveCityMaps()
											.get(iCityposition).get("ciid")));
					// The dialog is requested before the fetch is queued. HIDE_PROGRESS_DIALOG,
					// posted at the end of performBackground, closes it.
					sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
					sendEmptyMessageAsync(FETCH_CITY);
				}
			}

		});

		LeftArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// Any other class name posts nothing, and the list stays without an adapter.
		if (strSelectedClass.equals("My Responses")) {
			sendEmptyMessageAsync(FETCH_RESPONSE);
		} else if (strSelectedClass.equals("My Saved Ads")
				|| strSelectedClass.equals("My Posted Ads")) {
			sendEmptyMessageAsync(FETCH_POSTANDSAVE);
		} else if (strSelectedClass.equals("My Saved search")) {
			sendEmptyMessageAsync(FETCH_SAVED_SEARCH);
		}

		else if (strSelectedClass.equals("Select City")) {

			// The city picker loads nothing from the network. It builds the maps on a plain thread
			// and binds them on the UI thread, mapping each entry's "ciname" value into the
			// citynames view of citylayout.
			final ProgressDialog dialog = android.app.ProgressDialog.show(this,
					"", "loading...", true);
			new Thread(new Runnable() {
				public void run() {
					final ArrayList<HashMap<String, String>> CityArray = retrieveCityMaps();
					UserResponseActivity.this.runOnUiThread(new Runnable() {
						public void run() {

							resplist.setDividerHeight(2);
							SimpleAdapter adapter = new SimpleAdapter(
									UserResponseActivity.this, CityArray,
									R.layout.citylayout,
									new String[] { "ciname" },
									new int[] { R.id.citynames });
							resplist.setAdapter(adapter);
							dialog.dismiss();
						}
					});
					dialog.dismiss();
				}
			}).start();
		}

	}

	/**
	 * iposition must index csResponselist while it holds FetchMyResponse.Responses entries, or the
	 * cast throws. The new loader is stored in csSubResponse, which FETCH_SUB_RESPONSE and later
	 * deletions rely on.
	 */
	public void callingSubResponses(int iposition) {
		csSubResponse = new FetchSubResponse(mContext, getUiHandler());
		bIsSubresponse = true;
		FetchMyResponse.Responses csDetailObj = (FetchMyResponse.Responses) csResponselist
				.get(iposition);
		sendEmptyMessageAsync(FETCH_SUB_RESPONSE);

		Log.v("", "USER : " + csDetailObj.strDeatials);
	}

	/**
	 * Opens the ad posting screen with the "resetting" extra set to true.
	 */
	public void setIntentForOwn() {

		Intent csInt = new Intent(this, PostingAd.class);
		csInt.putExtra("resetting", true);
		this.startActivity(csInt);

	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing HomeActivity in the task,
	 * including this one.
	 */
	public void startingself() {
		Intent csIntent = new Intent(this, HomeActivity.class);
		csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(csIntent);

	}
	
	/**
	 * Position of the last tapped city row. It links the click handler to the UPDATE_CITY branch.
	 */
	int iCityposition = 0;
	
	
	/**
	 * Builds a new list on every call from CitieListModel.CityNameList, one map per city with keys
	 * "ciname" and "ciid", in the model's order. The picker's positions match ids only while that
	 * model list keeps the same order between calls.
	 */
	private ArrayList<HashMap<String, String>> retrieveCityMaps() {
		  ArrayList<HashMap<String, String>> csCityMaps =  new ArrayList<HashMap<String, String>>();
	      if (csCityMaps != null && csCityMaps.size() > 0) {
	    	  csCityMaps.clear();
	      } 
	      
	    for (int index = 0; index < CitieListModel.CityNameList.size(); index++) {
	    	HashMap<String, String> csmap = new HashMap<String, String> ();
	    	csmap.put("ciname", CitieListModel.CityNameList.get(index).strcityName);
	    	csmap.put("ciid", CitieListModel.CityNameList.get(index).strcityID);
	    	csCityMaps.add(csmap);
	    }
	      return csCityMaps;
	}


	/**
	 * Creates a new ResponseAdapter on each call, passing strSelectedClass along with the list,
	 * and replaces the ListView's adapter.
	 */
	public void updatingAdapter(ArrayList csList) {

		csRepAdapter = new ResponseAdapter(UserResponseActivity.this,
				strSelectedClass, csList);
		resplist.setAdapter(csRepAdapter);
	}
	
	/**
	 * Reports the screen name "City Selection" to both analytics services, whichever list is
	 * shown.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Report this screen view to Analytics
		Tracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.set("&cd", "City Selection");
		easyTracker.send(MapBuilder.createAppView().build());

		QuantcastClient.activityStart(this, LeftAndRightActivity.strQuantCast,
				null, null);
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
		comScore.onExitForeground();
	}

	@Override
	protected void onResume() {
		super.onResume();
		comScore.onEnterForeground();
		// Resetting here clears the sub-response flag whenever the screen returns to the
		// foreground.
		bIsSubresponse = false;
		if (getTracker() != null)
			getTracker().trackPageView("City Selection");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared list, which also empties the loader's own list that it refers to.
		if (csResponselist != null)
			csResponselist.clear();
		if (getTracker() != null)
			getTracker().stop();
	}

	/**
	 * Needs sub-responses already loaded. iPostId and the list entry at iPosiResponse come from
	 * the last FETCH_SUB_RESPONSE result, so the position must index that list.
	 */
	public void deletingResponse(int iPosiResponse) {

		csDeleteMyResponse = new DeleteMyResponses(mContext, getUiHandler());
		// The post id and the response id together identify the response to delete. Both are read
		// from the current sub-response loader.
		csDeleteMyResponse.setParams(
				csSubResponse.iPostId,
				csSubResponse.csSubResponselist.get(iPosiResponse).iresponseID);
		sendEmptyMessageAsync(FETCH_DELETE_RESPONSE);
	}

	@Override
	protected void performBackground(Message msg) {
		// Each case calls startLoadingModel once. A true result posts the case's UPDATE_* code;
		// false posts SHOW_ERROR_TOAST.
		UserLogoutRequestandResponse csUserLogout;

		switch (msg.what) {
		case FETCH_RESPONSE:
			csResponse = new FetchMyResponse(mContext, getUiHandler());
			if (csResponse.startLoadingModel())
				sendEmptyMessageSync(UPDATE_RESPONSE);

			else
				sendEmptyMessageSync(SHOW_ERROR_TOAST);

			break;

		case FETCH_POSTANDSAVE:

			// Only the two ad list titles reach this case, so action is set to one of the two
			// strings.
			String action = null;

			if (strSelectedClass.equals("My Saved Ads")) {
				action = "fetchSavedClassifieds";
			} else if (strSelectedClass.equals("My Posted Ads")) {
				action = "fetchPostedClassifieds";
			}
			csPostAndSave = new FetchPostAdsAndSavedAds(mContext, getUiHandler());
			csPostAndSave.setAction(action);
			if (csPostAndSave.startLoadingModel()) {
				sendEmptyMessageSync(UPDATE_POSTANDSAVE);
			} else
				sendEmptyMessageSync(SHOW_ERROR_TOAST);

			break;

		case FETCH_SUB_RESPONSE:

			// Reuses the loader that callingSubResponses created. Re-fetching after a delete uses
			// the same loader, so the same post is reloaded.
			if (csSubResponse.startLoadingModel())
				sendEmptyMessageSync(UPDATE_SUB_RESPONSE);
			else
				sendEmptyMessageSync(SHOW_ERROR_TOAST);

			break;

		case FETCH_SAVED_SEARCH:

			csSearchClassfieds = new FetchMySearchClassified(mContext,
					getUiHandler());

			if (csSearchClassfieds.startLoadingModel()) {
				sendEmptyMessageSync(UPDATE_SAVED_SEARCH);
			} else
				sendEmptyMessageSync(SHOW_ERROR_TOAST);

			break;

		case FETCH_CITY:

			// csFetchCity and its city id were set in the item click handler before this code was
			// posted.
			if (csFetchCity.startLoadingModel())
				sendEmptyMessageSync(UPDATE_CITY);
			else
				sendEmptyMessageSync(SHOW_ERROR_TOAST);

			break;

		case FETCH_DELETE_RESPONSE:

			if (csDeleteMyResponse.startLoadingModel())
				sendEmptyMessageSync(UPDATE_DELETE_RESPONSE);
			else
				sendEmptyMessageSync(SHOW_ERROR_TOAST);

			break;

		case USER_LOGOUT_DATA:

			csUserLogout = new UserLogoutRequestandResponse(mContext,
					getUiHandler());
			// The logout request is keyed by the email saved in preferences.
			csUserLogout.setParams(SharedPrefUtils.getEmail(mContext));
			if (csUserLogout.startLoadingModel()) {
				sendEmptyMessageSync(USER_LOGOUT_DATA_RESPONSE);
			} else
				sendEmptyMessageSync(SHOW_ERROR_TOAST);

			break;

		default:
			break;
		}

		// Runs after every case, including failures and unknown codes, so a dialog shown before a
		// fetch is always asked to close.
		sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
	}

	@Override
	protected void performForeground(Message msg) {
		// The city name is the tapped row's text and the id is resolved again from iCityposition.
		// Both are saved to preferences, then the app returns to the home screen.
		if (msg.what == UPDATE_CITY) {
			Log.v("", "CITY NAME WITH ID : " +tvcity.getText().toString()+" , "
					+ Integer.parseInt(retrieveCityMaps().get(
							iCityposition).get("ciid")));
			SharedPrefUtils.setCityName(this, tvcity.getText().toString());
			SharedPrefUtils.setCityId(this,
					Integer.parseInt(retrieveCityMaps().get(
							iCityposition).get("ciid")));
			Toast.makeText(this, "City Updated.", Toast.LENGTH_LONG).show();
			startingself();
		} else if (msg.what == UPDATE_RESPONSE) {
			// Top-level responses clear the header backgrounds that a sub-response view may have
			// set.
			csAdjsutlinear.setBackgroundResource(0);
			csAdjsutlinear1.setBackgroundResource(0);
			csResponselist = csResponse.csResponses;
			Log.v("", "DATA : " + csResponselist.size());
			updatingAdapter(csResponselist);

		} else if (msg.what == UPDATE_POSTANDSAVE) {
			csResponselist = csPostAndSave.csResponselist;
			Log.v("", "DATA : " + csResponselist.size());
			updatingAdapter(csResponselist);

		} else if (msg.what == UPDATE_SUB_RESPONSE) {
			// Switches to the sub-response look: header backgrounds from LeftAndRightActivity and
			// 1px gray dividers.
			csAdjsutlinear.setBackgroundResource(LeftAndRightActivity.adjust);
			csAdjsutlinear1
					.setBackgroundResource(LeftAndRightActivity.adjust1);
			resplist.setDivider(new ColorDrawable(Color.GRAY));
			resplist.setDividerHeight(1);
			resplist.refreshDrawableState();
			// From here csResponselist and csSubResponse.csSubResponselist are the same object.
			csResponselist = csSubResponse.csSubResponselist;
			Log.v("", "DATA : " + csResponselist.size());
			LinearLayout csLayout = (LinearLayout) findViewById(R.id.reponsecount);
			TextView csTextTitle = (TextView) findViewById(R.id.titledesc);
			TextView csTextCount = (TextView) findViewById(R.id.countresponse);
			csTextTitle.setText(csSubResponse.strPostTitle);
			csTextTitle.setTextSize(14);
			// For example, a count of 5 shows as "5 Responses".
			csTextCount.setText(csSubResponse.iResponseCount + " Responses");
			csLayout.setVisibility(View.VISIBLE);
			updatingAdapter(csResponselist);

		} else if (msg.what == UPDATE_SAVED_SEARCH) {

			csResponselist = csSearchClassfieds.csResponselist;
			Log.v("", "DATA : " + csResponselist.size());
			LinearLayout csLayout = (LinearLayout) findViewById(R.id.searchlabel);
			csLayout.setVisibility(View.VISIBLE);
			TextView csLabel = (TextView) findViewById(R.id.searchlabelname);
			csLabel.setText(csSearchClassfieds.strSearchLabel);
			updatingAdapter(csResponselist);

		} else if (msg.what == UPDATE_DELETE_RESPONSE) {

			// Both lists are emptied before the re-fetch. While they are the same object, the
			// second check finds it already empty. The re-fetch then reloads the post's remaining
			// responses.
			if (csSubResponse.csSubResponselist != null
					&& csSubResponse.csSubResponselist.size() > 0)
				csSubResponse.csSubResponselist.clear();
			if (csResponselist != null && csResponselist.size() > 0)
				csResponselist.clear();

			sendEmptyMessageAsync(FETCH_SUB_RESPONSE);
			Toast.makeText(mContext, "Successfully deleted", Toast.LENGTH_SHORT)
					.show();

		} else if (msg.what == USER_LOGOUT_DATA_RESPONSE) {

			// Local sign-in state is cleared only after the server logout call succeeded.
			SharedPrefUtils.setStatus(mContext, false);
			SharedPrefUtils.setEmail(mContext, "");
			startingself();

		} else if (msg.what == SHOW_PROGRESS_DIALOG) {

			// Any earlier dialog is closed first, so only one is showing and mDialog always points
			// to it.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}

			try {
				mDialog = ProgressDialog.show(this, null, "Loading...");

				mDialog.setCancelable(false);
				mDialog.setIndeterminate(true);
				// Back cancels the dialog and closes the screen. Returning true consumes every key
				// while the dialog shows.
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
			} catch (InflateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == HIDE_PROGRESS_DIALOG) {

			try {
				// Cancelling is skipped when no dialog exists or it is already gone, which happens
				// when HIDE arrives after a back press.
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.cancel();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (msg.what == SHOW_ERROR_TOAST) {

			// The same text is shown for every failed load, including delete and logout.
			Toast.makeText(this, "No data Available in Server.",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Credential callbacks from the menu fragment need no action on this screen.
	 */
	@Override
	public void SetCredentials(String email, String passcode, boolean stat) {

	}

	@Override
	public void logoutSession(boolean bIsflag) {
		// A false flag does nothing; true shows the dialog, then queues the server logout.
		if (bIsflag) {
			sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
			sendEmptyMessageAsync(USER_LOGOUT_DATA);
		}

	}

	@Override
	public void SetSocialCredentials(String email, String socialtype,
			boolean status) {

	}
}
