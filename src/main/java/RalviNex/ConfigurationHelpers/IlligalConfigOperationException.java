package RalviNex.ConfigurationHelpers;

/**
 * Thrown when a configuration operation is not valid (the name's spelling is the one the callers
 * use).
 */
public class IlligalConfigOperationException extends Exception {

	/**
	 * A fixed serial version keeps serialized instances readable across builds.
	 */
	private static final long serialVersionUID = 1L;

	public IlligalConfigOperationException() {
	}

	public IlligalConfigOperationException(String message) {
		super(message);
	}
}
