/*
 * Shows one of three screens picked by the "reference" extra: call and SMS buttons for
 * "Callandsms", a message form for "mail", and for any other value a confirm dialog whose button
 * calls back into the LeftAndRightActivity stored by getObjectLAndR. The form's send handler
 * writes strMail_msg, lMail_ph and strEmail_Id, shows a progress dialog and queues
 * FETCH_SEND_CLASSIFIED_RESPONSE. performBackground then sends them with SendClassifiedResponse
 * and posts a success or failure code, followed by HIDE_PROGRESS_DIALOG, for performForeground.
 * Success and failure both close the activity.
 */
package in.lormeren.android.clickin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Patterns;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.lormeren.android.clickin.fetch.SendClassifiedResponse;
import in.lormeren.android.clickin.utils.SharedPrefUtils;

//Implementation of mail sent in each classified

public class MailActivity extends BaseActivityOnenew {
	
	/**
	 * Shared by every instance. The confirm dialog's button calls methods on it, so getObjectLAndR
	 * must run before that button is pressed.
	 */
	static LeftAndRightActivity activity;
	
	/**
	 * Message codes 1 to 5 pass between the click handler, performBackground and
	 * performForeground, so every value must stay distinct.
	 */
	private static final int FETCH_SEND_CLASSIFIED_RESPONSE = 1;
	private static final int UPDATE_SEND_CLASSIFIED_RESPONSE = 2;
	private final int SHOW_PROGRESS_DIALOG = 3;
	private final int HIDE_PROGRESS_DIALOG = 4;
	private final int SERVER_NOT_RESPONSE = 5;
	Context context = null;
	EditText csMsgEdit = null;
	EditText phNum; // phone num
	int iCategory_id = 0;
	int iPost_id = 0;
	String strPhonenum;
	String strMsg;
	Button csButtonCall;
	TextView cstextNumber;
	Button csButtonMsg;
	ImageView sendButton,csCloseCall;
	TextView title,question;
	String textmessage = null;
	private ProgressDialog mDialog;
	/**
	 * These three are written on the UI thread in the send handler and read later in
	 * performBackground, so they must be set before FETCH_SEND_CLASSIFIED_RESPONSE is queued.
	 */
	String strMail_msg = "";
	String strEmail_Id="";
	long lMail_ph=0;
	EditText EmailEdit;
	
	String strReference;
	boolean bIsLoginStatus;
	String emailLoginFalse;

	SendClassifiedResponse csSendClassifieds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before any setContentView call below, or the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// getExtras() and its "reference" value are used without a null check, so callers must
		// supply both.
		Bundle csExtras = getIntent().getExtras();
		strReference = csExtras.getString("reference");
		bIsLoginStatus = SharedPrefUtils.getStatus( mContext );
		
		if(strReference.equals("Callandsms")){
			setContentView(R.layout.callandsms);
			strPhonenum = csExtras.getString("phonenum");
			strReference = csExtras.getString("phonenum");
			strMsg = csExtras.getString("msg");
			strReference = csExtras.getString("msg");
			csButtonCall=(Button)findViewById(R.id.call);
			csButtonMsg=(Button)findViewById(R.id.sms);
			cstextNumber=(TextView)findViewById(R.id.number);
			
			cstextNumber.setText(strPhonenum);
			
			csButtonCall.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CalltoPhone(MailActivity.this,strPhonenum);
					
				}
			});
			
			csButtonMsg.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sendingSms(strPhonenum,strMsg);
				}
			});
		}
		else if(strReference.equals("mail")){
			setContentView(R.layout.mail);
		csMsgEdit = (EditText) findViewById(R.id.editText_body);
		phNum = (EditText) findViewById(R.id.editText_phNum);
		LinearLayout csEmailLayout = (LinearLayout)findViewById(R.id.emailopts);
		EmailEdit = (EditText)findViewById(R.id.emailtxt);
		
		// Users who are not signed in must give a reply address, so the email row is shown only
		// for them; signed-in sends carry an empty address instead.
		if(!bIsLoginStatus)
		{
			csEmailLayout.setVisibility(View.VISIBLE);
			emailLoginFalse = EmailEdit.getText().toString();
		}
		else{
			csEmailLayout.setVisibility(View.GONE);	
		}
		
		sendButton = (ImageView) findViewById(R.id.send);
		// Category and post ids are 0 when the extras lack them, since Bundle.getInt returns 0 for
		// absent keys.
		iCategory_id = getIntent().getExtras().getInt("category_id");
		iPost_id = getIntent().getExtras().getInt("post_id");
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				strMail_msg = csMsgEdit.getText().toString();
				// Stays 0 when the phone field holds no digits; a plus sign, spaces and dashes are
				// dropped before parseLong. A value past the long range still makes it throw.
				String strPhDigits = phNum.getText().toString().replaceAll("[^0-9]", "");
				if(!strPhDigits.equals("")){
				lMail_ph = Long.parseLong(strPhDigits);}
				
				if(!bIsLoginStatus)
				{
					// At least one character of message is required; a message of only spaces
					// still passes.
					if(csMsgEdit.getText().toString().length() > 0 && !csMsgEdit.getText().toString().equals("")){
					String email = EmailEdit.getText().toString().trim();
					String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+\\.+[a-z]+";
					String emailPattern1 = Patterns.EMAIL_ADDRESS.pattern();
					
					if(!email.matches(emailPattern) ) {
						if (!email.matches(emailPattern1)){
							Toast.makeText(mContext, "Please enter valid emailID", Toast.LENGTH_SHORT).show();
						}else {
							strEmail_Id = email;
							// The dialog is shown synchronously before the send is queued, so it
							// is already up while the request runs.
							sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
							sendEmptyMessageAsync(FETCH_SEND_CLASSIFIED_RESPONSE);
						}
						
					}else{
						strEmail_Id = email;
						sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
						sendEmptyMessageAsync(FETCH_SEND_CLASSIFIED_RESPONSE);
					}
					}
					else{
						Toast.makeText(mContext, "Please enter the Message", Toast.LENGTH_SHORT).show();
					
					}
				}
				else
				{
					// On the signed-in path only the message is checked, and strEmail_Id is sent
					// empty.
					if(csMsgEdit.getText().toString().length() > 0 || !csMsgEdit.getText().toString().equals("")){
					strEmail_Id = "";
					sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
					sendEmptyMessageAsync(FETCH_SEND_CLASSIFIED_RESPONSE);
					}
					else{
					Toast.makeText(mContext, "Please enter the Message", Toast.LENGTH_SHORT).show();
				}}
				
			}
		});
		}
		else{
			// Any other reference value lands here. An unrecognised value keeps the layout's
			// default texts, and its button does nothing except close the screen.
			setContentView(R.layout.maindialog);
			Button savebtn;

			savebtn = (Button)findViewById(R.id.save_classi_button);
			title=(TextView)findViewById(R.id.title_save);
			question=(TextView)findViewById(R.id.question_save);
			
			if(strReference.equals("save_classified")){
				title.setText("Save this Classified");
				question.setText("Save this classified for future reference");
				savebtn.setBackgroundResource(R.drawable.saveicon_btn);

			}
			else if(strReference.equals("login_save_classified")){
				title.setText("Please Sign in");
				question.setText("Please Sign in to Save this ad ");
				savebtn.setBackgroundResource(R.drawable.signinbtn);

			}
			else if(strReference.equals("save_classifieds_search")){
				title.setText("Save this Search");
				question.setText("Save this search to receive notifications from us when new ads are posted for this criteria ");
				savebtn.setBackgroundResource(R.drawable.saveicon_btn);

			}
			else if(strReference.equals("login")){
				title.setText("Please Sign in");
				question.setText("Please Sign in to Save this search  ");
				savebtn.setBackgroundResource(R.drawable.signinbtn);

			}
			else if(strReference.equals("login_post")){
				title.setText("Please Sign in");
				question.setText("Please Sign in to Post ads  ");
				savebtn.setBackgroundResource(R.drawable.signinbtn);

			}
			savebtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// The reference picks the LeftAndRightActivity callback. Every branch then
					// finishes this dialog, so the callback runs while this screen is closing.
					if(strReference.equals("save_classified")){
						activity.showingDialog();
					}
					else if(strReference.equals("login_save_classified")||strReference.equals("login")||strReference.equals("login_post")){
						activity.openSlider();
					}
					else if(strReference.equals("save_classifieds_search")){
						activity.saveSearch();
					}
					finish();
				}
			});
		}
		// Runs for all three layouts, so each of them must contain an R.id.closecall view.
		csCloseCall=(ImageView)findViewById(R.id.closecall);
		csCloseCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Stores the caller in the static field used by the confirm dialog. The stored reference
	 * outlives any single MailActivity.
	 */
	public static void getObjectLAndR(LeftAndRightActivity act) {
		activity = act;
	}
	
	/**
	 * ACTION_CALL starts the call without showing the dialer, which needs the CALL_PHONE
	 * permission. Any exception from starting it is printed and swallowed, and a null number does
	 * nothing.
	 */
	public void CalltoPhone(Context context,String strPhone){
		try{
			if(strPhone != null){
				Intent csIntent = new Intent(Intent.ACTION_CALL);
				csIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				csIntent.setData(Uri.parse("tel:" + strPhone));
				context.startActivity(csIntent);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the messaging app through ACTION_VIEW with the mms-sms MIME type. The recipient and
	 * body are prefilled through the "address" and "sms_body" extras.
	 */
	public void sendingSms(String strPhno,String msg){
		Intent smsIntent=new Intent(Intent.ACTION_VIEW);
		smsIntent.putExtra("sms_body",msg);
		smsIntent.putExtra("address", strPhno);
		smsIntent.setType("vnd.android-dir/mms-sms");
		startActivity(smsIntent);
	}
	
	@Override
	protected void performBackground(Message msg) {
		// Only FETCH_SEND_CLASSIFIED_RESPONSE does work here; any other code goes straight to the
		// dialog hide.
		switch (msg.what) {
		case FETCH_SEND_CLASSIFIED_RESPONSE:
			// A new loader is built for each send, so each request uses the field values captured
			// at click time.
			csSendClassifieds = new SendClassifiedResponse(mContext,
					this.getUiHandler());
			csSendClassifieds.setParamsSendClassifieds(iCategory_id, iPost_id,
					strMail_msg, lMail_ph,strEmail_Id);
			if (csSendClassifieds.startLoadingModel()) {
				sendEmptyMessageSync(UPDATE_SEND_CLASSIFIED_RESPONSE);
			} else {
				sendEmptyMessageSync(SERVER_NOT_RESPONSE);
			}
	
			break;
		}
		// Posted after the result code for every message, so the progress dialog closes on success
		// and on failure alike.
		sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
		
	}

	@Override
	protected void performForeground(Message msg) {
		if (msg.what == UPDATE_SEND_CLASSIFIED_RESPONSE) {
			// Success ends the screen right after the toast.
			Toast.makeText(this, "Mail Sent Successfully",Toast.LENGTH_SHORT).show();
			finish();
		
		}
        else if(msg.what == SHOW_PROGRESS_DIALOG){
			
			// Any dialog already showing is dismissed first, so at most one progress dialog is
			// open.
			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();

			try {
				mDialog = ProgressDialog.show(this, null, "Loading...");

				mDialog.setCancelable(false);
				mDialog.setIndeterminate(true);

				// Back is the only way out of this non-cancelable dialog: it cancels the dialog
				// and finishes the activity. Returning true swallows every key while the dialog is
				// up.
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
		}else if(msg.what == SERVER_NOT_RESPONSE){
			// Shown when startLoadingModel returns false. The activity then closes instead of
			// leaving the form open for another try.
			Toast.makeText(mContext, "server not response",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
