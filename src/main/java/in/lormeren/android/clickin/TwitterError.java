package in.lormeren.android.clickin;

/**
 * A failed Twitter authorization, handed to Twitter1.DialogListener.onError.
 */
public class TwitterError extends Exception {

	/**
	 * Keeps only the message text; the original exception is not attached.
	 */
	public TwitterError(String message) {
		super(message);
	}
}
