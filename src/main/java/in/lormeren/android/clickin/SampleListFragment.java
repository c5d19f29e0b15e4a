/*
 * Builds a side-menu fragment that shows one of two screens, chosen by the stored login status.
 * When logged out it shows a sign-in/sign-up form with Facebook and Google+ buttons; when logged
 * in it shows an account menu list. onCreateView calls loginValidation, which inflates the layout,
 * finds the views and installs the click handlers; onResume then fills the menu list through
 * SampleAdapter and SampleItem. Sign-ins, social logins and logouts are handed to the host
 * activity through the CredentialsLogin interface, captured in onAttach. Social login and social
 * logout both go through SocialAuthAdapter.authorize, and ResponseListener reads the bIsLogout
 * flag set before that call to decide whether to fetch a profile or sign the user out.
 */
package in.lormeren.android.clickin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.lormeren.android.clickin.fetch.UserLoginRequestandResponse;
import in.lormeren.android.clickin.fetch.UserRegistration;
import in.lormeren.android.clickin.utils.SharedPrefUtils;

import org.brickred.socialauth.Profile;
import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthAdapter.Provider;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

/**
 * The lint suppression allows the extra constructor. When the system re-creates this fragment it
 * uses the no-argument constructor, so strPassedVariable is then null and onResume builds the
 * account menu.
 */
@SuppressLint("ValidFragment")
public class SampleListFragment extends Fragment {

	LinearLayout csSocialLoginLayout, csListLayout, SignIn_Layout, SignUp_Layout, Verify_Layout, SignInSignUp_Layout;
	TextView csSignInIndicator, csSignUpIndicator, csSignIntxt, csSignUptxt, csCitytxt, title;
	EditText csEmail_SignIn, csPasscode_SignIn, csPasscode_Signup, csPasscode_Confi_signup, csEmail_SignUp;
	Button csSignIn, csChangeBtn, csSignUp;
	ListView csList;
	ImageView csarrowinverify;
	Context context;
	View csLoginView;
	LayoutInflater csInflate;
	CredentialsLogin csCredential;
	ImageButton csFblogin, csGpluslogin;
	boolean bIsLoginStatus,bIsRegistrationFlag;
	SocialAuthAdapter csAdapter;
	boolean bIsNormalStatus = false;
	UserRegistration csUserRegistration;
	UserLoginRequestandResponse csUserLogin;
	/**
	 * strEmailId holds the stored email after loginValidation, then whatever was typed when
	 * sign-in or sign-up is pressed.
	 */
	String strEmailId = "", socialLoginType;
	String strPasscode = "", strSignUpPasscode = "", strSignUpConfirmPasscode = "";
	String strCityNameForChange = "";
	int iLastDrawnPosition = 0;
	private int iPasswordStrength = 5; // passwords must be longer than this
	String providerName;
	/**
	 * Decides what ResponseListener.onComplete does. It is false after a social login button sets
	 * it, so the profile is fetched. It is true at start and is set true again by Logout, so the
	 * provider is signed out.
	 */
	private boolean bIsLogout = true;
	/**
	 * Mirrors the social-logout preference, kept as the text "true" or "false"; true means the
	 * last provider sign-out succeeded.
	 */
	boolean bIsSocialSignoutStatus = false;
	/**
	 * These values are stored as the social login type and passed to SetSocialCredentials; the
	 * Logout handler compares the stored type with them to pick the provider.
	 */
	public static final String Facebook = "fb", Gplus = "gplus";
	String strPassedVariable = null;
	public SampleListFragment() {

	}

	public SampleListFragment(String strPassedValue) {
		this.strPassedVariable = strPassedValue;

	}

	/**
	 * The host activity implements this interface. SetCredentials gets true for sign-in and false
	 * for sign-up, SetSocialCredentials gets the email, Facebook or Gplus and true, and
	 * logoutSession is called with true at every call site here.
	 */
	public interface CredentialsLogin {
		public void SetCredentials(String strEmailId, String strPassword, boolean bIsLoginFlag);

		public void SetSocialCredentials(String strEmail, String strLoginType, boolean bIsLoginFlag);

		public void logoutSession(boolean bIsLogout);
	}

	/**
	 * Inflates the login layout and configures it for the login status, which is read once here.
	 * The screen does not switch between logged-in and logged-out states until the view is created
	 * again. Returns the inflated root, which is also kept in csLoginView.
	 */
	public View loginValidation(LayoutInflater inflater) {

		// Read the stored login status and email
		bIsLoginStatus = SharedPrefUtils.getStatus(getActivity());
		strEmailId = SharedPrefUtils.getEmail(getActivity());

		Log.v("", "Ststus and Mail : " + bIsLoginStatus + " , " + strEmailId);

		View csLoginLayoutView = inflater.inflate(R.layout.login, null);

		csListLayout = (LinearLayout) csLoginLayoutView.findViewById(R.id.listlay);

		csLoginView = csLoginLayoutView;

		// One adapter serves both social login and social logout; its listener reads bIsLogout to
		// tell them apart.
		csAdapter = new SocialAuthAdapter(new ResponseListener());

		csChangeBtn = (Button) csLoginLayoutView.findViewById(R.id.changebtn);
		csCitytxt = (TextView) csLoginLayoutView.findViewById(R.id.cityname_login);

		csarrowinverify = (ImageView) csLoginLayoutView.findViewById(R.id.arrowinverify);
		SignIn_Layout = (LinearLayout) csLoginLayoutView.findViewById(R.id.signin_main);
		SignUp_Layout = (LinearLayout) csLoginLayoutView.findViewById(R.id.signup_main);
		Verify_Layout = (LinearLayout) csLoginLayoutView.findViewById(R.id.verify);

		SignInSignUp_Layout = (LinearLayout) csLoginLayoutView.findViewById(R.id.signinsignup_linear);

		csEmail_SignIn = (EditText) csLoginLayoutView.findViewById(R.id.email_signin);
		csPasscode_SignIn = (EditText) csLoginLayoutView.findViewById(R.id.passcode_signin);

		csEmail_SignUp = (EditText) csLoginLayoutView.findViewById(R.id.email_signup);
		csPasscode_Signup = (EditText) csLoginLayoutView.findViewById(R.id.passcode_signup);
		csPasscode_Confi_signup = (EditText) csLoginLayoutView.findViewById(R.id.confirm_passcode_signup);

		csSignIntxt = (TextView) csLoginLayoutView.findViewById(R.id.signin_txt);
		csSignUptxt = (TextView) csLoginLayoutView.findViewById(R.id.signup_txt);
		csSignInIndicator = (TextView) csLoginLayoutView.findViewById(R.id.signin_indicator);
		csSignUpIndicator = (TextView) csLoginLayoutView.findViewById(R.id.signup_indicator);

		csSignIn = (Button) csLoginLayoutView.findViewById(R.id.sigin_post);
		csSignUp = (Button) csLoginLayoutView.findViewById(R.id.signup_post);

		csSocialLoginLayout = (LinearLayout) csLoginLayoutView.findViewById(R.id.social_login_layout);
		csFblogin = (ImageButton) csLoginLayoutView.findViewById(R.id.btn_fb_login);
		csGpluslogin = (ImageButton) csLoginLayoutView.findViewById(R.id.btn_gplus_login);

		// Logged in: only the menu list is shown. csList is looked up only in this branch, so it
		// stays null when logged out and onResume then skips setting its adapter.
		if (bIsLoginStatus == true) {
			// Sign in and Sign up Layout (parent layout)
			csListLayout.setVisibility(View.VISIBLE);
			SignInSignUp_Layout.setVisibility(View.GONE);
			csSocialLoginLayout.setVisibility(View.GONE);

			SignIn_Layout.setVisibility(View.GONE);
			SignUp_Layout.setVisibility(View.GONE);
			Verify_Layout.setVisibility(View.GONE);
			// For listView
			csList = (ListView) csLoginLayoutView.findViewById(R.id.list_frag);

			TextView csMailId = (TextView) csLoginLayoutView.findViewById(R.id.mailid);
			csMailId.setTextSize(16);
			csMailId.setText(SharedPrefUtils.getEmail(getActivity()));

			csList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Dispatch is by the item's tag text, so these strings must match the labels
					// built in onResume exactly. Row 0 carries the tag "Bangalore", which matches
					// no branch and shows the "No data available" toast.
					SampleItem csObj = (SampleItem) parent.getAdapter().getItem(position);

					String strName = csObj.tag;
					Log.v("", "Click  : " + strName);
					if (strName.contentEquals("My Responses")) {

						Intent csIntent = new Intent(getActivity(), LeftAndRightActivity.class);
						HomeActivity.csSearchTerm = null; // empty the search
						// term
						csIntent.putExtra("classname", "My Responses");
						startActivity(csIntent);
					} else if (strName.contentEquals("My Saved Ads")) {

						Intent csIntent = new Intent(getActivity(), LeftAndRightActivity.class);
						HomeActivity.csSearchTerm = null; // empty the search
						// term
						csIntent.putExtra("classname", "My Saved Ads");
						startActivity(csIntent);
					} else if (strName.contentEquals("My Posted Ads")) {

						Intent csIntent = new Intent(getActivity(), LeftAndRightActivity.class);
						HomeActivity.csSearchTerm = null; // empty the search
						// term
						csIntent.putExtra("classname", "My Posted Ads");
						startActivity(csIntent);
					} else if (strName.contentEquals("My Saved search")) {

						Intent csInt = new Intent(getActivity(), LeftAndRightActivity.class);
						HomeActivity.csSearchTerm = null; // empty the search
						// term
						csInt.putExtra("classname", "My Saved search");
						startActivity(csInt);
					} else if (strName.contentEquals("My Profile")) {
						Intent csIntenProfile = new Intent(getActivity(), MyProfileActivity.class);
						startActivity(csIntenProfile);
					} else if (strName.contentEquals("About")) {
						Intent csIntenAbout = new Intent(getActivity(), AboutActivity.class);
						csIntenAbout.putExtra("verify", "About");
						startActivity(csIntenAbout);
					} else if (strName.contentEquals("Help")) {
						Intent csIntenAbout = new Intent(getActivity(), AboutActivity.class);
						csIntenAbout.putExtra("verify", "Help");
						startActivity(csIntenAbout);
					} else if (strName.contentEquals("Logout")) {

						// A null or empty social type means an email/password login, so the host
						// ends the session directly.
						socialLoginType = SharedPrefUtils.getSocialType(getActivity());
						Log.v("", "SOCIAL TYPE : " + socialLoginType);

						if (socialLoginType == null || socialLoginType.equals("")) {

							if (csCredential != null)
								csCredential.logoutSession(true);

						} else {

							// The preference is read as text. Boolean.parseBoolean gives true only
							// for "true" (ignoring case), so null or any other text gives false,
							// and false starts a provider sign-out.
							bIsSocialSignoutStatus = Boolean.parseBoolean(SharedPrefUtils.getSocialLogout(getActivity()));
							if (!bIsSocialSignoutStatus) {

								// Re-authorizing with bIsLogout true makes
								// ResponseListener.onComplete sign out of the provider instead of
								// fetching a profile. A stored type other than Facebook or Gplus
								// matches neither branch, and nothing happens.
								bIsLogout = true;

								if (socialLoginType.equals(Facebook))
									csAdapter.authorize(getActivity(), Provider.FACEBOOK);
								else if (socialLoginType.equals(Gplus))
									csAdapter.authorize(getActivity(), Provider.GOOGLEPLUS);

							} else {
								if (csCredential != null)
									csCredential.logoutSession(true);
							}
						}

					} else {

						Toast.makeText(getActivity(), "No data available", Toast.LENGTH_LONG).show();
					}
				}

			});
		} else if (bIsLoginStatus == false) {

			// Disabling of list
			csListLayout.setVisibility(View.GONE);

			// Logged out: the sign-in form and social buttons are visible, while the sign-up and
			// verify panels stay hidden until their text or button is used.
			SignInSignUp_Layout.setVisibility(View.VISIBLE);

			csSocialLoginLayout.setVisibility(View.VISIBLE);
			SignIn_Layout.setVisibility(View.VISIBLE);
			SignUp_Layout.setVisibility(View.GONE);
			Verify_Layout.setVisibility(View.GONE);

			csChangeBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent csIntent = new Intent(getActivity(), UserResponseActivity.class);
					csIntent.putExtra("classname", "Select City");
					startActivity(csIntent);
				}
			});

			// The arrow on the verify panel returns to the sign-in panel after a sign-up has been
			// handed to the host.
			csarrowinverify.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sign in and Sign up Layout (parent layout)

					csSignInIndicator.setVisibility(View.VISIBLE);
					csSignUpIndicator.setVisibility(View.INVISIBLE);

					SignIn_Layout.setVisibility(View.VISIBLE);
					SignUp_Layout.setVisibility(View.GONE);
					Verify_Layout.setVisibility(View.GONE);
					csListLayout.setVisibility(View.GONE);
				}
			});
			// When click on sign up text

			csSignUptxt.setOnClickListener(new OnClickListener() {

				// Opens the sign-up panel and clears the sign-in fields. The sign-in text handler
				// below mirrors this by clearing the three sign-up fields, so switching tabs never
				// carries typed values across.
				@Override
				public void onClick(View v) {
					// For SignIn Layout EdiText Field--
					csEmail_SignIn.setText("");
					csPasscode_SignIn.setText("");

					csSignUpIndicator.setVisibility(View.VISIBLE);
					csSignInIndicator.setVisibility(View.INVISIBLE);

					SignIn_Layout.setVisibility(View.GONE);
					SignUp_Layout.setVisibility(View.VISIBLE);
					Verify_Layout.setVisibility(View.GONE);
					csListLayout.setVisibility(View.GONE);
				}
			});

			// When click on sign in text
			csSignIntxt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					csEmail_SignUp.setText("");
					csPasscode_Signup.setText("");
					csPasscode_Confi_signup.setText("");

					csSignInIndicator.setVisibility(View.VISIBLE);
					csSignUpIndicator.setVisibility(View.INVISIBLE);

					SignIn_Layout.setVisibility(View.VISIBLE);
					SignUp_Layout.setVisibility(View.GONE);
					Verify_Layout.setVisibility(View.GONE);
					csListLayout.setVisibility(View.GONE);
				}
			});

			csSignIn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// Get the value from
						// TextID
						strEmailId = csEmail_SignIn.getText().toString().trim();
						strPasscode = csPasscode_SignIn.getText().toString();

						// checking OnClick value
						// VALIDATION FOR EMAIL

						String emailsignin = csEmail_SignIn.getText().toString().trim();
						String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+\\.+[a-z]+";
						String emailPattern1 = Patterns.EMAIL_ADDRESS.pattern();

						if (!emailsignin.matches(emailPattern) && (!emailsignin.matches(emailPattern1)
								|| csEmail_SignIn.getText().toString().length() <= 0
								|| csEmail_SignIn.getText().toString().equals(""))) {
							new AlertUtil(null).messageAlert(getActivity(), "Login Error!", "Please enter valid email id!");
						} else if (strPasscode.length() <= iPasswordStrength || strPasscode.equals("")) {
							new AlertUtil(null).messageAlert(getActivity(), "Login Error!", "Please enter correct Password!");
						} else {

							// Flag true tells the host this is a sign-in rather than a
							// registration.
							csCredential.SetCredentials(strEmailId, strPasscode, true);
						}
					} catch (Exception e) {
					}

				}
			});

			csSignUp.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						// Get the value from
						// TextID
						strEmailId = csEmail_SignUp.getText().toString().trim();
						strSignUpPasscode = csPasscode_Signup.getText().toString();
						strSignUpConfirmPasscode = csPasscode_Confi_signup.getText().toString();
						String email = csEmail_SignUp.getText().toString().trim();
						String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+\\.+[a-z]+";
						String emailPattern1 = Patterns.EMAIL_ADDRESS.pattern();

						if (!email.matches(emailPattern) && (!email.matches(emailPattern1)
								|| csEmail_SignUp.getText().toString().length() <= 0
								|| csEmail_SignUp.getText().toString().equals(""))) {
							new AlertUtil(null).messageAlert(getActivity(), "Login Error!", "Please enter valid email id");
						} else if (strSignUpPasscode.length() <= iPasswordStrength
								|| strSignUpConfirmPasscode.length() <= iPasswordStrength) {

							// Both fields must have at least six characters before they are
							// compared. For example, "secret" and "secret1" pass this length check
							// but fail the equality test below.
							new AlertUtil(null).messageAlert(getActivity(), "Login Error!", "Please enter minimum 6 charcters");
						}

						else {

							// contentEquals compares the characters exactly, so a difference in
							// letter case counts as a mismatch.
							if (strSignUpPasscode.contentEquals(strSignUpConfirmPasscode)) {

								// Flag false marks a registration. The verify panel is shown right
								// after the details are handed over, without waiting for any reply
								// from the host.
								csCredential.SetCredentials(strEmailId, strSignUpPasscode, false);
								SignIn_Layout.setVisibility(View.GONE);
								SignUp_Layout.setVisibility(View.GONE);
								Verify_Layout.setVisibility(View.VISIBLE);
								csListLayout.setVisibility(View.GONE);
							} else {

								new AlertUtil(null).messageAlert(getActivity(), "Login Error!", "Passwords are mismatching");
							}
						}
					} catch (Exception e) {
					}
				}
			});

			csFblogin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Setting bIsLogout to false before authorize makes the completed
					// authorization fetch the profile. The stored type is what the Logout item
					// later uses to pick the provider.
					bIsLogout = false;
					SharedPrefUtils.setSocialType(getActivity(), Facebook);// Store
					// login
					// type
					csAdapter.authorize(getActivity(), Provider.FACEBOOK);
				}
			});

			csGpluslogin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					bIsLogout = false;
					SharedPrefUtils.setSocialType(getActivity(), Gplus);// Store
					// login
					// type
					csAdapter.authorize(getActivity(), Provider.GOOGLEPLUS);
				}
			});

		}
		return csLoginLayoutView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {

			// If the host activity does not implement CredentialsLogin, the cast fails, the stack
			// trace is printed, and csCredential stays null; the logout paths check it for null
			// before calling.
			csCredential = (CredentialsLogin) activity;
		} catch (ClassCastException e) {

			e.printStackTrace();
		}
		Log.v("", "onAttach is called ");
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The whole view is built by loginValidation, which ties the visible screen to the login
		// status stored at the time the view is created.
		return loginValidation(inflater);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v("", "onStart is called ");
	}

	@Override
	public void onResume() {
		super.onResume();

		Log.v("", "Data is resuming in Fragments " + bIsLoginStatus + " , " + strEmailId);

		// To get CityNmae for Change City
		strCityNameForChange = SharedPrefUtils.getCityName(getActivity());
		
		
		// csCitytxt is looked up in both branches of loginValidation, so the city label is
		// refreshed from preferences each time the fragment resumes, such as on return from
		// another activity.
		if(csCitytxt != null){
			csCitytxt.setText(SharedPrefUtils.getCityName(getActivity()));
		}

		// A new adapter is built on every resume, so the list picks up the current stored city
		// each time.
		SampleAdapter adapter = new SampleAdapter(getActivity());
		// Titles for the listview and there corresponding to Drawable icons
		String strSampleArr[] = {"My Saved Ads",
				"My Posted Ads",  "My Responses", "My Saved search",
				 "My Profile","Help", "Logout" ,  "About"};
		// Icons pair with labels by index, so both arrays must keep the same order and length;
		// "Logout" pairs with the login icon.
		int iDrawableArr[] = {R.drawable.mysavedads,
				R.drawable.mypostedads, R.drawable.myresponces,
				R.drawable.mysavedsearch, R.drawable.myprofile,R.drawable.help,
				R.drawable.login, R.drawable.about};

		// The passed value is compared with ==, which matches only the identical String instance,
		// such as the same interned literal. Null from the no-argument constructor falls through
		// to the account menu.
		if (strPassedVariable == "a") {
			for (int i = 0; i < 20; i++) {
				adapter.add(new SampleItem("Northwind List", android.R.drawable.ic_menu_search));
			}
		} else if (strPassedVariable == "b") {
			for (int i = 0; i < 20; i++) {
				adapter.add(new SampleItem("Southwind List", android.R.drawable.ic_menu_search));
			}
		} else {

			// Shifts every label and icon up by one so the city row comes first. The 8 menu
			// entries become positions 1 to 8, and position 0 holds "Bangalore" with the location
			// icon, giving 9 rows.
			String strArrNew[] = new String[strSampleArr.length + 1];
			strArrNew[0] = "Bangalore";
			int iDrawableArrNew[] = new int[iDrawableArr.length + 1];
			iDrawableArrNew[0] = R.drawable.location;

			System.arraycopy(strSampleArr, 0, strArrNew, 1, strSampleArr.length);
			System.arraycopy(iDrawableArr, 0, iDrawableArrNew, 1, iDrawableArr.length);

			for (int i = 0; i < strArrNew.length; i++) {
				adapter.add(new SampleItem(strArrNew[i], iDrawableArrNew[i]));
			}
		}
		// csList exists only when the logged-in branch of loginValidation ran.
		if (csList != null) {
			csList.setAdapter(adapter);
		}
	}

	public class SampleAdapter extends ArrayAdapter<SampleItem> {

		/**
		 * Passes resource id 0 because getView inflates its own row layout rather than relying on
		 * the ArrayAdapter default.
		 */
		public SampleAdapter(Context context) {
			super(context, 0);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is; a new row is inflated only when none is offered.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.row, null, false);
			}
			// iLastDrawnPosition holds the position of the last row drawn, not the clicked row.
			iLastDrawnPosition = position;

			ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
			// An icon resource of 0 means no icon. The image is hidden rather than removed, so the
			// title keeps its position.
			if (getItem(position).iconRes == 0) {
				icon.setVisibility(View.INVISIBLE);
			} else {
				icon.setImageResource(getItem(position).iconRes);
			}

			// title is a fragment field, so once drawing finishes it refers to the last row drawn.
			title = (TextView) convertView.findViewById(R.id.row_title);
			title.setTextColor(Color.WHITE);
			title.setText(getItem(position).tag);

			Button changeBt = (Button) convertView.findViewById(R.id.change);

			// The listener is attached to every row's button, but the button is visible only on
			// row 0.
			changeBt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.v("", "Change city name ");
					Intent csIntent = new Intent(getActivity(), UserResponseActivity.class);
					csIntent.putExtra("classname", "Select City");
					startActivity(csIntent);
				}
			});

			// Row 0 is the city row: its title is bold, it shows the Change button, and its text
			// is replaced by the stored city name, so the "Bangalore" tag is seen only by the
			// click handler.
			if (position == 0) {
				changeBt.setVisibility(View.VISIBLE);
				title.setTypeface(null, Typeface.BOLD);
				title.setText(strCityNameForChange);
			} else {
				changeBt.setVisibility(View.GONE);
				// Resetting the typeface and the button here matters because a recycled row may
				// previously have been drawn as row 0.
				title.setTypeface(null, Typeface.NORMAL);
			}

			return convertView;
		}

	}

	/**
	 * tag serves both as the displayed label and as the key the item click handler dispatches on.
	 */
	private class SampleItem {
		public String tag;
		public int iconRes;

		public SampleItem(String tag, int iconRes) {
			this.tag = tag;
			this.iconRes = iconRes;
		}
	}

	/**
	 * Receives the profile fetched after a social login and forwards its email to the host with
	 * the matching type constant. A provider name other than facebook or googleplus forwards
	 * nothing, and errors are ignored.
	 */
	private final class ProfileDataListener implements SocialAuthListener<Profile> {
		@Override
		public void onExecute(String providerName, Profile profile) {
			Log.d("Custom-UI", "Receiving Data");

			// Pass the email and login type on to the parent activity
			String str_email = profile.getEmail();
			Log.v("", "Profile ID : " + str_email);

			if (providerName.equalsIgnoreCase("facebook"))
				csCredential.SetSocialCredentials(str_email, Facebook, true);

			else if (providerName.equalsIgnoreCase("googleplus"))
				csCredential.SetSocialCredentials(str_email, Gplus, true);

		}

		@Override
		public void onError(SocialAuthError arg0) {

		}
	}

	/**
	 * Called when SocialAuthAdapter finishes an authorize call; the provider name is taken from
	 * the bundle's "provider" entry.
	 */
	public class ResponseListener implements DialogListener {
		@Override
		public void onComplete(Bundle values) {

			Log.v("", " Connected Provider : " + values.getString("provider"));

			providerName = values.getString("provider");

			// Login path: the social-logout preference is reset to "false", so a later Logout
			// starts a provider sign-out, and then the profile is fetched asynchronously.
			if (!bIsLogout) {
				bIsSocialSignoutStatus = false;
				SharedPrefUtils.setSocialLogout(getActivity(), String.valueOf(bIsSocialSignoutStatus));
				csAdapter.getUserProfileAsync(new ProfileDataListener());
			} else {

				if (providerName.equalsIgnoreCase("facebook")) {

					// The signOut result is stored as text and read back below. Only a true result
					// clears the social type and ends the session; otherwise the user stays logged
					// in.
					bIsSocialSignoutStatus = csAdapter.signOut(getActivity(), Provider.FACEBOOK.toString());
					SharedPrefUtils.setSocialLogout(getActivity(), String.valueOf(bIsSocialSignoutStatus));
				}

				else if (providerName.equalsIgnoreCase("googleplus")) {

					bIsSocialSignoutStatus = csAdapter.signOut(getActivity(), Provider.GOOGLEPLUS.toString());
					SharedPrefUtils.setSocialLogout(getActivity(), String.valueOf(bIsSocialSignoutStatus));
				}
				if (csCredential != null) {

					bIsSocialSignoutStatus = Boolean.parseBoolean(SharedPrefUtils.getSocialLogout(getActivity()));
					if (bIsSocialSignoutStatus) {
						// Clearing the type makes the next Logout treat the account as an
						// email/password login.
						SharedPrefUtils.setSocialType(getActivity(), "");// clear the login type
						
						if (csCredential != null)
							csCredential.logoutSession(true);
					}
				}
			}
		}

		/**
		 * Back, cancel and error callbacks do nothing, so bIsLogout keeps the value set by the
		 * last click.
		 */
		@Override
		public void onBack() {
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onError(SocialAuthError arg0) {
		}

	}

}
