package Utils;

/**
 * Thrown by HelpContext.registerHelp for a container that does not implement HelpInterface.
 */
public class HelpException extends Exception
{
	public HelpException()
	{
		// The message is fixed and no cause is carried.
		super("The container does not implement HelpInterface");
	}
}
