package Utils;

/**
 * A window with F1 help (registered through HelpContext.registerHelp) names its help page here.
 */
public interface HelpInterface
{
	/**
	 * The name of the help page to open for this window.
	 */
	String getHelpPage();
}
