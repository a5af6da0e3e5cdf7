/*
 * Builds the banner strip shown at the top of windows, with a banner image on the west, a logo on
 * the east and a white filler panel in the center. getInstance keeps one shared BrandingInterface,
 * chosen from VivaldiStartupDialog.OEM_TYPE on its first call. Each getBannerPanel call builds a
 * new panel and overwrites the banner and logo fields, so getBanner returns the banner from the
 * latest call. The logo comes from the CHANNELLOGO entry in msm.properties when that entry is set,
 * and otherwise from a resource key.
 */
package GUI;

import Utils.ImagePanel;
import Utils.PropertiesFileHandler;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

public class VivaldiBrandingPanel implements BrandingInterface{

	private static BrandingInterface brandingInstance = null;
	private ImagePanel banner = null;
	private JPanel bannerPanel = null;
	private ImagePanel logo = null;

	/**
	 * Returns the branding panel for the current OEM type, creating it on
	 * first use.
	 * 
	 * @return the instance of branding interface.
	 */
    public static BrandingInterface getInstance()
	{
    	// OEM_TYPE is read only on the first call, so changing it afterwards does not change the
    	// returned instance.
    	if(brandingInstance == null)
    	{
    		if(VivaldiStartupDialog.OEM_TYPE == 98761)
    		{ 
    			brandingInstance = new RWCBrandingPanel();
    		}
    		else if(VivaldiStartupDialog.OEM_TYPE == 2561)
    			brandingInstance = new SSMBrandingPanel();
    		else
    			brandingInstance = new VivaldiBrandingPanel();		
    	}
		return brandingInstance;
	}

	public JPanel getBannerPanel() {
		// With no argument, the main-window banner is built (alignment 1).
		return getBannerPanel(1);
	}

	/**
	 * @param alignment
	 *            0 for the dialog banner, 1 for the main banner.
	 */
	public JPanel getBannerPanel(int alignment) {
		// Any alignment other than 0 or 1 returns this empty panel and leaves banner and logo
		// unchanged.
		bannerPanel = new JPanel(new BorderLayout());
		if(alignment==0)
		{
			banner = new ImagePanel(Resource.getString(
					"DIALOG_BANNER_IMAGE", "dialog_banner.jpg"), true, true, false);
			banner.setLayout(new BorderLayout());
			banner.setPreferredSize(banner.getDimension());
			// Each check creates a new PropertiesFileHandler on msm.properties rather than sharing
			// one.
			if( isChannelPartnerPresent("CHANNELLOGO"))
			{
				String value = getChannelImageName("CHANNELLOGO");
				logo = new ImagePanel(value, true, true, false);	
			}
			else
			{
				logo = new ImagePanel(Resource.getString(
						"LSI_DIALOG_LOGO_IMAGE", "dialog_logo.jpg"), true, true, false);
			}	
			logo.setPreferredSize(logo.getDimension());
			bannerPanel.add(logo, BorderLayout.EAST);
			JPanel textPanel = new JPanel();
			textPanel.setBackground(Color.white);
			bannerPanel.add(textPanel, BorderLayout.CENTER);
			bannerPanel.add(banner, BorderLayout.WEST);
		}
		else if (alignment == 1) 
		{			
				banner = new ImagePanel(Resource.getString(
					"BANNER_IMAGE", "banner.jpg"), true, true, false);

			banner.setLayout(new BorderLayout());
			banner.setPreferredSize(banner.getDimension());

			bannerPanel.add(banner, BorderLayout.WEST);
			
			if( isChannelPartnerPresent("CHANNELLOGO"))
			{
				String value = getChannelImageName("CHANNELLOGO");
				logo = new ImagePanel(value, true, true, false);	
			}
			else
			{
				logo = new ImagePanel(Resource.getString(
						"LSI_LOGO_IMAGE", "lsi_logo.jpg"), true, true, false);
			}
				
			logo.setPreferredSize(logo.getDimension());
			bannerPanel.add(logo, BorderLayout.EAST);
			JPanel textPanel = new JPanel();
			textPanel.setBackground(Color.white);
			bannerPanel.add(textPanel, BorderLayout.CENTER);
		}
		return bannerPanel;
	}

	public ImagePanel getBanner() {
		return banner;
	}

	public JPanel getSmallBanner() {
		return new JPanel();
	}
	public static boolean isChannelPartnerPresent(String logotype)
	{
		boolean isChannelPartnerPresent = false;
		PropertiesFileHandler propertisFile = null;			
		propertisFile  = new PropertiesFileHandler("msm.properties");
		String value = propertisFile.getProperty(logotype);
		// A present entry is any non-null, non-empty value, so a value made only of spaces still
		// counts as present.
		if(value != null && value.length()!=0)	
		{ 
			value = value.replace(" ", "");
			isChannelPartnerPresent= true;
		}
		return isChannelPartnerPresent;
	}
	public static String getChannelImageName(String image)
	{
		String imageName  = null;
		PropertiesFileHandler propertisFile = null;			
		propertisFile = new PropertiesFileHandler("msm.properties");
		String value = propertisFile.getProperty(image);			
		// Precondition: the property must exist, so callers first check isChannelPartnerPresent;
		// all spaces are stripped from the returned image name.
		value = value.replace(" ", "");
		imageName=value;
		return imageName;
	}
}
