package Utils;

/**
 * Maps a help key to the page HelpContext.executeHelpProcess opens. The help set has one main
 * page, so every key names it.
 */
public class HelpContextResourse
{
	public static final String MAIN_HELP_PAGE = "msmHELP.htm";

	private HelpContextResourse()
	{
	}

	/**
	 * The key is ignored; any value, null included, gives the main page.
	 */
	public static String getHelpPageName(String key)
	{
		return MAIN_HELP_PAGE;
	}
}
