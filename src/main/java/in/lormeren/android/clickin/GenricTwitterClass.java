package in.lormeren.android.clickin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.net.URL;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.auth.AccessToken;

/**
 * Posts one tweet (text and, when there is one, the image at imageUrl) with the token Twitter1
 * stored in the "twitter_oauth" preferences.
 */
public class GenricTwitterClass {

	private Activity mAct;
	private String mImageUrl;
	private String mText;

	public GenricTwitterClass(Activity act, String imageUrl, String text) {
		mAct = act;
		mImageUrl = imageUrl;
		mText = text;
	}

	/**
	 * Posts on a worker thread; a failure is only printed.
	 */
	public void postingTweet() {
		// Network calls are not allowed on the UI thread; the thread keeps mAct until it ends.
		new Thread() {
			@Override
			public void run() {
				try {
					// A missing key reads as null.
					SharedPreferences pref = mAct.getSharedPreferences("twitter_oauth", Context.MODE_PRIVATE);
					Twitter twitter = Twitter1.getTwitter(mAct, pref.getString("consumer_key", null),
							pref.getString("consumer_secret", null));
					twitter.setOAuthAccessToken(new AccessToken(pref.getString("oauth_token", null),
							pref.getString("oauth_token_secret", null)));
					StatusUpdate status = new StatusUpdate(mText);
					if (!TextUtils.isEmpty(mImageUrl)) {
						// An image that fails to load or upload ends the whole post, text
						// included.
						status.setMediaIds(twitter.uploadMedia("image.jpg", new URL(mImageUrl).openStream()).getMediaId());
					}
					twitter.updateStatus(status);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
