/*
 * Shows a borderless splash window with a branding image and a one-line status message, using a
 * single instance created when the class loads. The first displaySplasScreen call starts a
 * background thread that centres and shows the window; later calls only show it again, and
 * hideSplashScreen hides it. The public setVisible does nothing, so visibility changes only
 * through these methods calling the superclass. As an Observer, update turns status notifications
 * into text shown through setMessage.
 */
package GUI;

import LorvoTec.NotifyObject;
import LorvoTec.SimpleStatusNotification;

import RalviNex.PluginInfo;
import RalviNex.SASServer;
import RalviNex.SASServerInfo;

import Utils.ImagePanel;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Creates the splash screen window for Vivaldi software. Singleton
 * 
 * 
 */
public final class SplashScreenWindow extends Window implements Observer {

	/**
	 * Set from the image panel's dimension during init and returned by getImageSize.
	 */
	private static Dimension size = null;

	private JPanel topPanel = new JPanel();

	private ImagePanel imagePanel = null;

	private JPanel msgPanel = new JPanel();

	private JTextField msgText = new JTextField();

	private Thread splashThread = null;

	/**
	 * Records whether splashThread has been started; a thread can be started only once, so later
	 * display calls skip start.
	 */
	private boolean startThread = false;

	// The singleton class object
	private final static SplashScreenWindow splashScreen = new SplashScreenWindow();

	/**
	 * Private constructor; use getSplashScreen()
	 */
	private SplashScreenWindow() {
		// Uses a new, never-shown JFrame as the window's owner.
		super(new JFrame());
		init();
		splashThread = new Thread(new Runnable() {
			public void run() {
				initScreen();
			}
		});
	}

	/**
	 * This returns The singleton SplashScreenWindow object
	 * 
	 */
	public static SplashScreenWindow getSplashScreen() {
		return splashScreen;
	}

	/**
	 * This returns The preferred size for splash screen image panel image
	 * 
	 */
	public static Dimension getImageSize() {
		return size;
	}

	/**
	 * creates all the ui components
	 */
	private void init() {
		//check presence of channel image
		if(VivaldiBrandingPanel.isChannelPartnerPresent("CHANNELSPLASHSCREEN")){
			String imageFileName = VivaldiBrandingPanel.getChannelImageName("CHANNELSPLASHSCREEN");
			imagePanel = new ImagePanel(imageFileName,true,true,true);
		} else {
			imagePanel = new ImagePanel(Resource.getString("SPLASH_ICON","msm_splash_screen.jpg"),true,true,true);
		}

		// Applied after the branding choice above, so for this OEM type it replaces whichever
		// image was chosen there.
		if(VivaldiStartupDialog.OEM_TYPE == 98761)
			imagePanel = new ImagePanel(Resource.getString("SPLASH_ICON_INTEL"),true,true,true);

		msgText.setEditable(false);			
		msgText.setToolTipText(Resource.getString("MSG_DSC","Message"));
		msgPanel.setLayout(new BorderLayout());
		msgPanel.add(msgText);
		// The window size follows the image's own dimension; pack then fits the message field
		// beneath it.
		size = imagePanel.getDimension();
		topPanel.setLayout(new BorderLayout());
		imagePanel.setPreferredSize(size);
		topPanel.add(imagePanel, BorderLayout.CENTER);
		topPanel.add(msgPanel, BorderLayout.SOUTH);
		msgPanel.setBackground(Color.white);
		this.add(topPanel);
		this.pack();
	}

	/**
	 * Displays the Splashscreen, except for status code 2561
	 * 
	 * @param statusCode
	 */

	public synchronized void displaySplasScreen(int statusCode) {
		// For this status code nothing is shown and the thread state is left unchanged.
		if (statusCode == 2561)
			return;
		if (!startThread) {
			startThread = true;
			splashThread.start();
		} else {
			super.setVisible(true);
		}
	}

	private void initScreen() {

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// Local copy that shadows the static size; it is clamped to the screen so the centring
		// offsets below never go negative.
		Dimension size = this.getSize();

		if (size.width > screenSize.width)
			size.width = screenSize.width;
		if (size.height > screenSize.height)
			size.height = screenSize.height;
		this.setLocation((screenSize.width - size.width) / 2,
				(screenSize.height - size.height) / 2);
		super.setVisible(true);
	}

	/**
	 * Hides the splash screen window
	 */

	public synchronized void hideSplashScreen() {
		// Returns early when the window is already hidden or display was never requested.
		if (!splashScreen.isVisible())
			return;
		if (!startThread) {
			return;
		} else {
			if (splashScreen.isVisible()) {
				super.setVisible(false);
			}
		}
	}

	/**
	 * Sets the message for splash screen window
	 * 
	 * @param msg
	 */

	public synchronized void setMessage(String msg) {
		// A null or whitespace-only message clears the field instead of showing blanks.
		if (msg == null || msg.trim().length() == 0) {
			msg = "";
		}
		msgText.setText(msg);
	}

	// visibility is controlled only through displaySplasScreen and hideSplashScreen
	public void setVisible(boolean v) {
	}

	// shows status notifications as splash screen messages
	public void update(Observable o, Object arg) {
		if(arg==null)return;
		String message = "";
		PluginInfo info = null;
		SASServerInfo serverInfo = null;
		if (arg instanceof NotifyObject){
			NotifyObject notifyObject = (NotifyObject) arg;
			// Only this notify code is handled; any other code leaves the current message
			// unchanged.
			if(notifyObject.getNotifyCode()!=2101251)return;
			SimpleStatusNotification simStatNotify = (SimpleStatusNotification) notifyObject.getNotifyObject();
			int type = simStatNotify.getStatusNotificationType();
			Object source = simStatNotify.getSource();
			Object obj = simStatNotify.getStatusNotificationObject();
			switch (type) {
			case 4097:
				String serverIP = (String) obj;
				message = Resource.getString("SPLASH_MSG_CONNECT_FRAMEWORK","Connecting Server") + " "+getIP(serverIP)+ " " + 
				Resource.getString("SPLASH_MSG_WAIT");
				break;
			case 4098:
				info = (PluginInfo) obj;
				message = getIP(info.getWWN()) + " :: " + Resource.getString("SPLASH_MSG_LOADING_PLUGIN","Loading") + " "
				+ info.getDescription().trim();
				break;		
			case 4099:
				serverInfo = (SASServerInfo) obj;
				// No message is built here, so the empty default clears the current text when
				// setMessage runs.
				break;		
			case 4100:
				// 0 = full access login
				if (((Byte) obj).byteValue() == 0){
					message = getIP(((SASServer)source).getSvrWWN()) + " :: " + Resource.getString("SPLASH_MSG_LOGIN_FULL_ACCESS_REQUEST","Logging in with 'Full Access' mode...");
				}else{
					message = getIP(((SASServer)source).getSvrWWN()) + " :: " + Resource.getString("SPLASH_SCREEN_LOGIN_VIEW_ONLY_REQUEST","Logging in with 'View Only' mode...");
				}
				break;
			case 8193:
				message =(Resource.getString("SPLASH_MSG_ADAPTER_FOUND",
						"Scanning Adapter..."));
				break;
			// Both this type and unknown types return before setMessage, keeping the previous
			// text.
			case 8192:
			   return;
			default:
				return; // no message should displayed
			}
			this.setMessage(message);
		}//check for notifyObject
	}
	//Get only IP info
	private String getIP(String serverIP){
		// Returns an empty string for null or blank input; otherwise it returns the text before
		// the first colon, so a value like host:5571 gives host, and text without a colon comes
		// back whole.
		if(serverIP==null || serverIP.trim().length()==0) return "";
		String[] ipInfo = serverIP.split(":");
		return ipInfo[0];
	}
}
