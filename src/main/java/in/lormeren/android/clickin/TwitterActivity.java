package in.lormeren.android.clickin;

/**
 * Holds the callback a sharing screen implements: Twitter1.authorize calls postImg once the
 * access token is stored, so the pending tweet gets posted.
 */
public class TwitterActivity {

	/**
	 * Implemented by the Activity given to Twitter1.authorize. postImg runs on the UI thread.
	 */
	public interface InitiallyPostingImage {
		void postImg();
	}
}
