package GUI;

/**
 * The branding of OEM 98761: the default banners; the images come from that OEM's resource file.
 */
public class RWCBrandingPanel extends VivaldiBrandingPanel
{
	/**
	 * Adds nothing; everything is inherited from VivaldiBrandingPanel.
	 */
	public RWCBrandingPanel()
	{
		super();
	}
}
