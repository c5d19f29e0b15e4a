/*
 * Shows a full-screen panel of share buttons for one item whose web link, image URL and text
 * arrive as intent extras "webulr", "imgurl" and "txturl". Every button handler reads the three
 * strings that onCreate stores; most build an ACTION_SEND intent. Twitter instead opens a preview
 * dialog that loads the image with DownloadImageTask. On send, the dialog posts at once through
 * GenricTwitterClass when a saved oauth_token exists, or starts authorization otherwise. postImg
 * posts through the csGeneric made by the last send tap.
 */
package in.lormeren.android.clickin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.lormeren.android.clickin.utils.SharedPrefUtils;

import java.io.InputStream;
import java.net.URL;

public class SocialSharingOpts extends BaseActivityOnenew  implements View.OnClickListener, TwitterActivity.InitiallyPostingImage{


	Button csFBBtn;
	Button csTwitterBtn;
	Button csGPlusBtn;
	Button csMailBtn;
	Dialog csdialog;
	ProgressDialog csDialog;
	Bitmap csUvBitMap;
	ImageView csCloseCall;
	
	/**
	 * Created on each send tap in the Twitter preview and kept so postImg can reuse it; null until
	 * the first tap.
	 */
	GenricTwitterClass csGeneric;
	
	/**
	 * Empty defaults hold when the activity starts without extras; a present bundle lacking a key
	 * sets the field to null instead.
	 */
	String strWeb = "";
	String strImgUrl = "";
	String strTxtUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.socialshare);
		
		Bundle csBundle = getIntent().getExtras();
		if(csBundle != null){
			strWeb = csBundle.getString("webulr");
			strImgUrl= csBundle.getString("imgurl");
			strTxtUrl= csBundle.getString("txturl");
			Log.v("", "Image Url : " +strImgUrl + " , " +strWeb + " , " + strTxtUrl);
		}


		csFBBtn = (Button)findViewById(R.id.facebook);
		csTwitterBtn = (Button)findViewById(R.id.twitter);
		csGPlusBtn = (Button)findViewById(R.id.googleplus);
		csMailBtn = (Button)findViewById(R.id.mailbtn);

		csFBBtn.setOnClickListener(this);
		csTwitterBtn.setOnClickListener(this);
		csGPlusBtn.setOnClickListener(this);
		csMailBtn.setOnClickListener(this);

		csCloseCall =(ImageView)findViewById(R.id.closecall);

		csCloseCall.setOnClickListener(this);

	}

	/**
	 * Text and image URL go out joined by a comma as one plain-text extra, e.g. "Sale" and "a.png"
	 * give "Sale,a.png"; setPackage limits the chooser to that single app.
	 */
	public void sharingGoogleplus(String ImgUrl,String text ){
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, text + "," + ImgUrl);
		sharingIntent.setPackage("com.google.android.apps.plus");
		startActivity(Intent.createChooser(sharingIntent, "Share using"));
	}


	/**
	 * ctx is not read; the chooser starts from this activity. The mail goes to the single address
	 * given, with title as subject and web as body, and any exception is only printed.
	 */
	public void sendingMail(Context ctx,String email,String web,
			String title) {
		try {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { email });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
			emailIntent.putExtra(Intent.EXTRA_TEXT, web);
			startActivity(Intent.createChooser(emailIntent,
					"Send mail..."));
		} catch (Exception e) {
			e.printStackTrace();

		}
	}


	/**
	 * Returns false only when starting the chooser throws; null or empty text skips sharing and
	 * still returns true.
	 */
	public static   boolean shareViaFacebook(Context ctx,String txt) {
		boolean success = true;
		if (!TextUtils.isEmpty(txt)) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, txt);
			sharingIntent.setPackage("com.facebook.katana");
			try {
				ctx.startActivity(Intent.createChooser(sharingIntent,
						"Share using"));
			} catch (Exception e) {
				e.printStackTrace();
				success = false;
			}
		}
		return success;
	}

	@Override
	public void onClick(View v) {
		// Facebook gets only the web link, while the Google+ and mail cases also use the text
		// string stored by onCreate.
		switch (v.getId()) {	
		case R.id.closecall:
			finish();
			break;
		case R.id.facebook:
			shareViaFacebook(this, strWeb);
			break;

		case R.id.twitter:
			Log.v("", "Twitter is clicked and working good");
			showTweeter(this);
			break;

		case R.id.googleplus:
			sharingGoogleplus(strImgUrl, strTxtUrl);
			break;

		case R.id.mailbtn:
			sendingMail(this, SharedPrefUtils.getEmail(this), strWeb, strTxtUrl);
			break;

		}
	}

	/**
	 * The preview text is "text,web", and the dialog is shown only after both button listeners are
	 * attached.
	 */
	public void showTweeter(final Activity act){

		final Dialog dialog = new Dialog(act);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.twitterpreview);

		TextView csTweetText = (TextView)dialog.findViewById(R.id.textView2);
		csTweetText.setText(strTxtUrl +"," + strWeb);

		ImageView csImg = (ImageView)dialog.findViewById(R.id.imageView1);
		// Each call starts a new task; the image appears when it finishes, and a failed download
		// sets a null bitmap, leaving the view empty.
		DownloadImageTask csTask = new DownloadImageTask(csImg);
		csTask.execute(strImgUrl);

		Button csCancel = (Button)dialog.findViewById(R.id.cancel);

		csCancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		Button csShare = (Button)dialog.findViewById(R.id.send);
		csShare.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try{
					// Rebuilt on each tap so it carries the current strings, and stored in the
					// field for postImg.
					csGeneric = new GenricTwitterClass(act, strImgUrl, strTxtUrl+","+strWeb);
					// A token saved under "twitter_oauth" decides between posting now and
					// authorizing first.
					SharedPreferences pref = act.getSharedPreferences("twitter_oauth", Context.MODE_PRIVATE);
					final String accessToken = pref.getString("oauth_token", null);
					dialog.dismiss();
					if(accessToken != null){
						
						csGeneric.postingTweet();
					}else{
					
						Twitter1 mTwitter1 = new Twitter1("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
						mTwitter1.authorize(act, new Twitter1.DialogListener() {

							@Override
							public void onComplete(String value,String authtoken) {
								Log.v("", "CALLING POSTING....");
							}

							@Override
							public void onError(TwitterError e) {

							}

							@Override
							public void onCancel() {

							}
						});
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});

		dialog.show();
	}

	
	@Override
	protected void performBackground(Message msg) {
		
	}

	@Override
	protected void performForeground(Message msg) {
		
	}
	/**
	 * Does nothing until a send tap has created csGeneric.
	 */
	@Override
	public void postImg() {
		
		if(csGeneric != null){
			csGeneric.postingTweet();
		}
		
	}
	
	/**
	 * As a non-static inner class, the task holds a reference to this activity as well as to the
	 * target view.
	 */
	public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;

	    public DownloadImageTask(ImageView bmImage) {
	        this.bmImage = bmImage;
	    }

	    @Override
	    protected Bitmap doInBackground(String... urls) {
	        Bitmap csBitmap = null;
	        // The stream is closed on success and on a decode error alike.
	        try (InputStream csIn = new URL(urls[0]).openStream()) {
	            csBitmap = BitmapFactory.decodeStream(csIn);
	        } catch (Exception e) {
	            // Many exceptions have no message, and Log.e throws on a null one.
	            Log.e("Error", String.valueOf(e.getMessage()));
	            e.printStackTrace();
	        }
	        return csBitmap;
	    }

	    @Override
	    protected void onPostExecute(Bitmap result) {
	        bmImage.setImageBitmap(result);
	    }
	}

}
