package in.lormeren.android.clickin;

import android.app.Activity;
import android.content.Context;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Signs in to Twitter with twitter4j and keeps the access token in the "twitter_oauth"
 * preferences, where GenricTwitterClass reads it to post.
 */
public class Twitter1 {

	public interface DialogListener {
		/**
		 * value is the account's screen name and authtoken the access token.
		 */
		void onComplete(String value, String authtoken);

		void onError(TwitterError e);

		void onCancel();
	}

	private String mConsumerKey;
	private String mConsumerSecret;

	public Twitter1(String consumerKey, String consumerSecret) {
		mConsumerKey = consumerKey;
		mConsumerSecret = consumerSecret;
	}

	/**
	 * A twitter4j client for the endpoints set in res/values/twitter.xml.
	 */
	static Twitter getTwitter(Context ctx, String consumerKey, String consumerSecret) {
		// Each call builds a new client. The consumer key and secret must be the pair stored
		// alongside the token.
		ConfigurationBuilder cb = new ConfigurationBuilder()
				.setOAuthConsumerKey(consumerKey)
				.setOAuthConsumerSecret(consumerSecret)
				.setRestBaseURL(ctx.getString(R.string.twitter_rest_url))
				.setUploadBaseURL(ctx.getString(R.string.twitter_upload_url))
				.setOAuthRequestTokenURL(ctx.getString(R.string.twitter_request_token_url))
				.setOAuthAccessTokenURL(ctx.getString(R.string.twitter_access_token_url));
		return new TwitterFactory(cb.build()).getInstance();
	}

	/**
	 * Gets a request token and trades it for an access token on a worker thread, with no sign-in
	 * page in between: the endpoints grant it at once, so the verifier is empty. Then, on the UI
	 * thread, it calls l.onComplete and act's postImg.
	 */
	public void authorize(final Activity act, final DialogListener l) {
		new Thread() {
			@Override
			public void run() {
				try {
					Twitter twitter = getTwitter(act, mConsumerKey, mConsumerSecret);
					final AccessToken token = twitter.getOAuthAccessToken(twitter.getOAuthRequestToken(), "");
					// commit writes synchronously, so the token is stored before the callbacks
					// run. Any later reader sees it.
					act.getSharedPreferences("twitter_oauth", Context.MODE_PRIVATE).edit()
							.putString("consumer_key", mConsumerKey)
							.putString("consumer_secret", mConsumerSecret)
							.putString("oauth_token", token.getToken())
							.putString("oauth_token_secret", token.getTokenSecret())
							.commit();
					act.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// act must implement TwitterActivity.InitiallyPostingImage. Otherwise
							// the cast on the next line throws on the UI thread after onComplete
							// has already run.
							l.onComplete(token.getScreenName(), token.getToken());
							((TwitterActivity.InitiallyPostingImage) act).postImg();
						}
					});
				} catch (final TwitterException e) {
					// Only a TwitterException reaches onError. onCancel is never called from here.
					act.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							l.onError(new TwitterError(e.getMessage()));
						}
					});
				}
			}
		}.start();
	}
}
