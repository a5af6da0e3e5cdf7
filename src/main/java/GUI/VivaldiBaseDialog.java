package GUI;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.ImagePanel;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

/**
 * The base class for dialogs. This class creates and adds banner image to
 * the dialog.
 * 
 */
public class VivaldiBaseDialog extends EscapeDialog implements HelpInterface {
    /**
     * Field initializers run after the superclass constructor, so contentPane is already set when
     * the constructor body lays it out.
     */
    protected Container contentPane = this.getContentPane();

    protected ImagePanel banner;
    
    protected BrandingInterface brandingPanel;

    /**
     * checkVenus reads this field, not VivaldiStartupDialog.VENUS_FLAG.
     */
    public static boolean VENUS_FLAG = false;

    /**
     * The Default Constructor. Makes the dialog a child of the main screen.
     */
    public VivaldiBaseDialog() {
	// The parent is the main screen.
	this(VivaldiStartupDialog.mainScreen);
	try {
	    HelpContext.registerHelp(this);
	} catch (HelpException e) {
	    e.printStackTrace();
	}
    }

    /**
     * The constructor. Sets the layout and adds the banner to the
     * contentPane.
     * 
     * @param parent
     *            The parent to the dialog.
     */
    public VivaldiBaseDialog(Frame parent) {
	super(parent);
	contentPane.setLayout(new BorderLayout());
	contentPane.add((VivaldiBrandingPanel.getInstance()).getBannerPanel(0), BorderLayout.NORTH);
	banner = VivaldiBrandingPanel.getInstance().getBanner();
	// On runtimes where Dialog lacks setIconImage, the dialog keeps the default icon.
	try {
	    setIconImage(Toolkit.getDefaultToolkit().getImage(
		    Resource.getString("LSI_PROGRAM_ICON_16", "16_prg_icon.png")));
	} catch (NoSuchMethodError e) {
	    // ignored when setIconImage is not available
	}

	try {
	    HelpContext.registerHelp(this);
	} catch (HelpException e) {
	    e.printStackTrace();
	}
    }

    public String getHelpPage() {
	return (HelpContextResourse.getHelpPageName("HELP_PAGE_DEFAULT"));
    }

    protected void processWindowEvent(WindowEvent e) {
	// Closing is not passed to the superclass. The window closes only when closeWindowFunction
	// returns true, which lets subclasses refuse a close.
	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
	    if (closeWindowFunction(e)) {
		HelpContext.unregisterHelp(this);
		closeOpt();
	    }
	} else {
	    super.processWindowEvent(e);
	}
    }

    protected boolean closeWindowFunction(WindowEvent e) 
    {
	return true;
    }
    public void dispose()
    {
	// Unregisters help before the window is released.
	HelpContext.unregisterHelp(this);
	super.dispose();
    }
    
    public static boolean checkVenus()
    {
	return VENUS_FLAG;
    }
}
