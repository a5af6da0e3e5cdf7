package GUI.venus.wizard;

/**
 * Thrown by WizardController when a page cannot be created or when no page is registered for the
 * requested move (next page for a trigger, or previous page).
 */
public class WizardNavigationException extends Exception
{
	/**
	 * A cause, when there is one, is attached with initCause.
	 */
	public WizardNavigationException(String message)
	{
		super(message);
	}
}
