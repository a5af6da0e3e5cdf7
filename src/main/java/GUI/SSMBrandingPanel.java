package GUI;

/**
 * The branding of OEM 2561: the default banners; the images come from that OEM's resource file.
 */
public class SSMBrandingPanel extends VivaldiBrandingPanel
{
	/**
	 * Adds nothing; everything is inherited from VivaldiBrandingPanel.
	 */
	public SSMBrandingPanel()
	{
		super();
	}
}
