package Framework.Network;

/**
 * A framework error in a reply: 1 the call could not be routed or failed, 2 the sender is not
 * registered.
 */
public class VivaldiFrameworkProtocolErrorException extends Exception {

	private final int errorCode;

	/**
	 * The no-argument form means code 1.
	 */
	public VivaldiFrameworkProtocolErrorException() {
		this(1);
	}

	public VivaldiFrameworkProtocolErrorException(int errorCode) {
		super("Framework protocol error " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
