package RalviNex.ConfigurationHelpers;

/**
 * Thrown when the configuration engine's own data no longer agree with each other.
 */
public class InternalDataStructureCorruptionException extends Exception {

	/**
	 * A fixed serial version keeps serialized instances readable across builds.
	 */
	private static final long serialVersionUID = 1L;

	public InternalDataStructureCorruptionException() {
	}

	public InternalDataStructureCorruptionException(String message) {
		super(message);
	}
}
