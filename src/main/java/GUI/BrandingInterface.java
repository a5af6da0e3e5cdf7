package GUI;

import Utils.ImagePanel;

import javax.swing.JPanel;

/**
 * The banner of the windows for one OEM branding (VivaldiBrandingPanel.getInstance).
 */
public interface BrandingInterface
{
	/**
	 * The main window's banner panel.
	 */
	JPanel getBannerPanel();

	/**
	 * @param alignment 0 for the dialog banner, 1 for the main banner.
	 */
	JPanel getBannerPanel(int alignment);

	/**
	 * The banner image of the most recent getBannerPanel call.
	 */
	ImagePanel getBanner();

	JPanel getSmallBanner();
}
