package RalviNex.ConfigurationHelpers;

/**
 * Thrown when a configuration change is not allowed on the controller in its present state.
 */
public class ConfigurationNotAllowedException extends Exception {

	/**
	 * A fixed serial version keeps serialized instances readable across builds.
	 */
	private static final long serialVersionUID = 1L;

	public ConfigurationNotAllowedException() {
	}

	public ConfigurationNotAllowedException(String message) {
		super(message);
	}
}
