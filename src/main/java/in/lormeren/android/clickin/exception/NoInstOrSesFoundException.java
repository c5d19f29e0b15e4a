package in.lormeren.android.clickin.exception;

/**
 * This is a custom exception which created requests
 * throw when the session id or installation id is not found
 */
public class NoInstOrSesFoundException extends Exception {

	/**
	 * Fixed serial version so serialized instances stay compatible across builds of this class.
	 */
	private static final long serialVersionUID = -3609701392189115002L;

	public NoInstOrSesFoundException(String error) {
		super(error);
	}
}
