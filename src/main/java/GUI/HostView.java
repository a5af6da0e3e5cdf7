package GUI;

/**
 * A host the login dialog can be opened for.
 */
public interface HostView
{
	/**
	 * The host's address; isCIMOMHost tells which kind of host it is.
	 */
	String getHostIPAddress();

	boolean isCIMOMHost();
}
