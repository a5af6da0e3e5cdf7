/*
 * Builds the startup dialog that either lets the user pick a remote server or logs straight into
 * one. main checks the screen size, reads system properties and parses the arguments into static
 * fields (OEM_TYPE, cmdLine, optExtLunch), then shows the splash screen and constructs the dialog.
 * The constructor reads those statics, so main must run first. With no external-launch arguments,
 * it shows a RemoteServerPanel and starts a scan. Otherwise it connects through the shared kernel,
 * validates the pass key and opens MainFrame directly. kernel, vivaldiObj, serverPanel and
 * isStandAloneMode are static state shared by the constructor, main and the static display
 * helpers.
 */
package GUI;

import Framework.Configurator.ConfiguratorManager;
import Framework.Network.VivaldiFrameworkProtocolErrorException;

import RennoRel.VKOperationFailedException;

import RalviNex.RalviNex_2;
import RalviNex.SASServer;

import Services.FrameworkUtilities;

import Utils.ColorHash;
import Utils.ConfigRepository;
import Utils.CustomMsgBox;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.Resource;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class VivaldiStartupDialog extends VivaldiBaseDialog {
	private ColorHash colorHash;
	public static boolean isStartupScreen;
	/**
	 * Set by the constructor when OEM_TYPE is 2561 or either local installation mode applies, and
	 * always on the external-launch path; while true, the constructor does not make this dialog
	 * visible.
	 */
	public static boolean isStandAloneMode = false;
	public static boolean isLocalStandAlone = false;
	public static boolean isLocalModeWithRemote = false;
	public static MainFrame mainScreen = null;
	public static String PRODUCT_INFO;
	public static String VERSION_INFO;
	public static String FRAME_TITLE;
	public static String INSTALLER_VERSION;
	public static final String VERSION_KEY = "INSTALLER_VERSION";

	/**
	 * Resolved once at class load; the constructor writes it into the DENY log record when full
	 * access is refused.
	 */
	public static final String LOCAL_HOST_IP_ADDRESS = FrameworkUtilities
			.getLocalHostAddress();
	/**
	 * Assigned only in main, from the GUI_VERSION system property or "8.00-05"; the constructor
	 * uses it as the fallback for INSTALLER_VERSION.
	 */
	private static String GUI_VERSION;
	private final String MSM_BASE_VERSION = "2.90";
	private final String MSM_BUILD_VERSION = "";
	private final String MSM_BASE_VERSION_LSI = "2.90";
	private final String MSM_BASE_VERSION_DELL = "2.90";
	private final String MSM_BASE_VERSION_INTEL = "2.90-00";

	/**
	 * Prefix of the argument that carries the OEM code as prefix=value; main accepts only the
	 * codes 98761, 2561 and 71244.
	 */
	public static final String OEM_IDENTIFIER_STRING = "ajsgyqkj";
	/**
	 * Stays 0 unless main matched a known code; the constructor passes it to RalviNex_2.setOemType
	 * and uses it as the ConfigRepository section name.
	 */
	public static int OEM_TYPE;

	/**
	 * Holds at most one element: the last argument main did not recognise. It is used as the
	 * initial server IP only if isValidIPAddress accepts it.
	 */
	public static String cmdLine[] = null;
	public static SplashScreenWindow spalshScreen = null;

	public static final String SIGNATURE_KEY = "signatureKey";
	public static final String SIGNATURE_IP = "signatureIP";
	public static final String SIGNATURE_MODE = "signatureMode";
	/**
	 * Null for normal startup; parseStringForExternalLunch fills index 0 with the key, index 1
	 * with the IP and index 2 with the login mode, which routes the constructor to the
	 * direct-login branch.
	 */
	public static String [] optExtLunch = null; 
	

	/**
	 * Created lazily by findServerExistence and destroyed by closeOpt on the startup screen.
	 */
	public static RalviNex_2 kernel;

	private AuthenticationDialog auth;

	private SASServer externalhost = null;
	
	

	static {
		UIDefaults defaults = UIManager.getDefaults();

		// Maps ENTER as well as SPACE to the press and release actions of a focused button.
		defaults.put("Button.focusInputMap", new UIDefaults.LazyInputMap(
				new Object[] { "ENTER", "pressed", "released ENTER",
						"released", "SPACE", "pressed", "released SPACE",
						"released" }));
	}

	public static boolean isWindows = false;
	public static boolean isSolaris = false;

	public static boolean m_isRelogin = false;

	private static VivaldiStartupDialog vivaldiObj;

	private static RemoteServerPanel serverPanel;

	/**
	 * Every setup step runs on each construction, including the rebuild done by
	 * displayVivaldiStartupDialog in standalone mode.
	 */
	public VivaldiStartupDialog(boolean isStartUp) {
		super(mainScreen);

		String opSys = System.getProperty("os.name");

		ConfiguratorManager.initilaize();

		if (opSys.contains("Windows")) {
			isWindows = true;
		}

		if (isWindows) {
			colorHash = new ColorHash(true);
		} else {
			colorHash = new ColorHash();
		}

		if (opSys.contains("Sun")) {
			isSolaris = true;
		}

		// The OEM code picks the resource key, the fallback product name and the base version
		// constant; any other code, including 0 and 71244, takes the last branch.
		if (OEM_TYPE == 98761) {
			PRODUCT_INFO = Resource.getString("PRODUCT_INFO1",
					"RAID Web Console 2");
			VERSION_INFO = MSM_BASE_VERSION_INTEL;

		} else if (OEM_TYPE == 2561) {
			PRODUCT_INFO = Resource.getString("PRODUCT_INFO2",
					"Dell SAS RAID Storage Manager");
			VERSION_INFO = MSM_BASE_VERSION_DELL;

		} else {
			PRODUCT_INFO = Resource.getString("PRODUCT_INFO",
					"MegaRAID Storage Manager");
			VERSION_INFO = MSM_BASE_VERSION_LSI;

		}
		// Looks up INSTALLER_VERSION in the section named by the OEM code as a decimal string,
		// e.g. "2561", falling back to GUI_VERSION.
		INSTALLER_VERSION = ConfigRepository.get(new Integer(OEM_TYPE).toString(),
						VERSION_KEY, GUI_VERSION);

		FRAME_TITLE = PRODUCT_INFO + " - " + INSTALLER_VERSION;

		String title = PRODUCT_INFO
				+ " "
				+ INSTALLER_VERSION
				+ " - "
				+ Resource.getString("HOSTVIEW_SCREEN_TITLE", "Host View");

		// The OEM type must reach RalviNex_2 before findServerExistence creates a kernel instance.
		RalviNex_2.setOemType(OEM_TYPE);
		setLookAndFeel();

		isStartupScreen = isStartUp;

		setTitle(title);

		// On Windows only the selected-tab colour is overridden; on other platforms panels, radio
		// buttons, option panes, scroll bars, split panes and titled borders are also set from the
		// colour scheme.
		if (opSys.contains("Windows")) {
			UIManager.put("TabbedPane.selected",
					colorHash.getColor("TAB_BKGROUND"));
		} else {
			UIManager.put("TabbedPane.selected",
					colorHash.getColor("TAB_BKGROUND"));
			UIManager.put("TabbedPane.background",
					colorHash.getColor("TAB_BKGROUND"));
			UIManager.put("Panel.background",
					colorHash.getColor("GENERAL_BKGROUND"));
			UIManager.put("RadioButton.background",
					colorHash.getColor("GENERAL_BKGROUND"));
			UIManager.put("RadioButton.disabledText",
					colorHash.getColor("DISABLED_TEXT"));
			UIManager.put("OptionPane.background",
					colorHash.getColor("GENERAL_BKGROUND"));
			UIManager.put("ScrollBar.thumb",
					colorHash.getColor("GENERAL_BKGROUND"));
			UIManager.put("SplitPane.background",
					colorHash.getColor("GENERAL_BKGROUND"));
			UIManager.put("TitledBorder.border", BorderFactory
					.createEtchedBorder());
		}

		contentPane.setBackground(colorHash.getColor("GENERAL_BKGROUND"));

		// 1 means local standalone and 2 means local with remote; any other value, including the 0
		// returned for a missing or unreadable file, leaves both flags false.
		int installationMode = getInstallationMode();

		if (installationMode == 1) // Local Standalone check from "installationmode.properties"
		{
			isLocalStandAlone = true;
			RalviNex_2.setLocalStandAlone(isLocalStandAlone);
		} else if (installationMode == 2)// Local with Remote check from "installationmode.properties"
		{
			isLocalModeWithRemote = true;

		}
		// OEM code 2561 forces standalone mode even when the installation mode is 0.
		if (OEM_TYPE == 2561 || isLocalStandAlone
				|| isLocalModeWithRemote) {
			isStandAloneMode = true;

		}
if(optExtLunch == null){
		String ipaddr = "";

		// Only a well-formed dotted quad pre-fills the server panel; anything else leaves ipaddr
		// empty.
		if (cmdLine != null && cmdLine.length >= 1 && cmdLine[0] != null
				&& isValidIPAddress(cmdLine[0].trim())) {
			ipaddr = cmdLine[0].trim();
		}
		serverPanel = new RemoteServerPanel(ipaddr, true);
		contentPane.add(serverPanel.getMainPanel(), BorderLayout.CENTER);

		pack();

		// Scales a 660x530 layout designed for 1024x768 to the real screen; e.g. on 1280x1024,
		// 660*1280/1024 = 825 and 530*1024/768 = 706 after integer division.
		int width = 660 * MainFrame.SCREEN_SIZE.width / 1024;
		int height = 530 * MainFrame.SCREEN_SIZE.height / 768;

		// If the packed content is larger than the scaled size, the packed size plus a margin of
		// 40 (height) or 10 (width) is used instead.
		if (height < this.getSize().getHeight()) {
			height = ((int) this.getSize().getHeight()) + 40;
		}
		if (width < this.getSize().getWidth()) {
			width = ((int) this.getSize().getWidth()) + 10;
		}

		setSize(width, height);
		setLocation((MainFrame.SCREEN_SIZE.width - getWidth()) / 2,
				(MainFrame.SCREEN_SIZE.height - getHeight()) / 2);
		setResizable(false);

		// Closing this window ends the whole process, not just the dialog.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
				System.exit(0);
			}
		});

		// spalshScreen is set in main before construction; it is hidden before the dialog appears.
		spalshScreen.hideSplashScreen();
		if (!isStandAloneMode) {
			setVisible(true);
		}
		// With no command-line IP, the address saved under PERSISTENT_REM_FW_IP is loaded into the
		// panel before the scan; every branch still starts a scan, including in standalone mode
		// where the dialog stays hidden.
		if (!isStandAloneMode && ipaddr.equals("")) {
			String persistscan = ConfigRepository.get(new Integer(OEM_TYPE)
					.toString(), "PERSISTENT_REM_FW_IP");
			if (!persistscan.equals("")) {
				serverPanel.setIpAddress(persistscan);
				serverPanel.initiateScan();
			} else {
				serverPanel.initiateScan();
			}
		} else {
			serverPanel.initiateScan();
		}
}
else{
	try {
		// findServerExistence returns null on a version mismatch and exits the process on any
		// other connection failure.
		externalhost = findServerExistence();
	
		if(externalhost != null){		
		externalhost.validatePassKey(optExtLunch[0], getLoginModeInByte(optExtLunch[2]));	
		}
		isStandAloneMode = true;
		mainScreen = new MainFrame(externalhost, getLoginModeInByte(optExtLunch[2]));
		spalshScreen.hideSplashScreen();
		mainScreen.setStandAloneMode(isStandAloneMode);
		

	}catch(VKOperationFailedException e){
		int errorcode = e.GetErrorCode();
		
		 switch(errorcode){
		 		
			 	case 4122:
			 		new CustomMsgBox(auth,Resource.getString("MSG_LOGIN_FAILURE",
			 				"Login failed : Invalid username or password !"));
			 		break;
			 	case 4096:
			 		
			 		// Only operations 2 and 3 show a message; other operations fall through to the
			 		// exit with no message.
			 		switch(e.GetOperation()){
			 		
			 		case 2:
			 		case 3:
			 		
			 			new CustomMsgBox(auth,Resource.getString("MSG_NOADMIN_RIGHT","This user does not have Administrator right for this system !"));
			 			break;
			 		
			 		
			 			 		
			 		}
			 		break;
			 	
			 	case 4101:
						
					JLogger lg = new JLogger();
					String[] logFields = new String[2];
					logFields[0] = "";
					if (externalhost.getUsrName() != null) {
						try {
						
							// The user name is stored as UTF-16LE bytes; a decoding failure leaves
							// the field empty rather than aborting the log write.
							logFields[0] = logFields[0] + new String(externalhost.getUsrName(),"UTF-16LE");							
						
						} catch (Exception ex) {
						}
					}
					logFields[1] = "127.0.0.1";
					try {
						logFields[1] = VivaldiStartupDialog.LOCAL_HOST_IP_ADDRESS;
					} catch (Exception ex) {
					}
					// Writes a DENY record with the user name and this host's address before
					// telling the user; the message shows only the text before the first colon of
					// the error object.
					byte[] logStr = lg.getXMLFromTagArray(lg.createTagArray("DENY", logFields));
					externalhost.writeLogRecord(logStr);
					
					new CustomMsgBox(auth,
						Resource.getString("MSG_FULLACCESS_DENIED",
						"<html>Full Access denied because another user is logged in<br> with full access from IP Address : ")
							+ e.GetObject().toString().split(":")[0]);
			 			 		
			 		break;
			 	case 4127:
			 		new CustomMsgBox(auth,Resource.getString("MSG_EXTERNAL_LUNCH_TIMEOUT",
			 				"Login failed : Due to timeout!"));
			 		break;
			 		default:
			 			CustomMsgBox.errorMsg(e);
			 			try{
			 				externalhost.logout();
			 			}catch(Exception ex){
			 				
			 			}
			 			e.printStackTrace();
			 			
		 }
		 System.exit(0);
		 
	}catch(Exception e){
		  // Any other failure on this path shows a generic login message and ends the process.
		  String message = Resource.getString("MSG_LOGIN_EXFAILURE",
			  "Login failed : Exception while login !");
		    new CustomMsgBox(auth,message);
		   e.printStackTrace();
		   System.exit(0);
	}
	
	
	
	
}
		// A help registration failure is only printed; startup continues.
		try {
			HelpContext.registerHelp(this);
		} catch (HelpException e) {
			e.printStackTrace();
		}

		
		// If the dialog is already showing, Swing applies a modality change only on its next show,
		// e.g. via displayVivaldiStartupDialog.
		setModal(true);
	}

	private void setLookAndFeel() {
		try {
			// If setting the look and feel fails, the trace is printed and the current look and
			// feel stays in place.
			if (isWindows) {
				UIManager.setLookAndFeel(WindowsLookAndFeel.class.getName());
			} else {
				UIManager.setLookAndFeel(UIManager.getInstalledLookAndFeels()[0].getClassName());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void main(String[] args) {

		// Check is screen resolution more then 800x600
		Dimension minDim = Toolkit.getDefaultToolkit().getScreenSize();
		// A screen smaller than 800 wide or 600 high ends the program before anything else is
		// read.
		if (((int) minDim.getWidth() < 800) || ((int) minDim.getHeight() < 600))
		{
			new CustomMsgBox(Resource.getString("MSG_RESOLUTION_NOT_SUPPORTED","System resolution not supported !"));
			System.exit(0);
		}
		try {
			GUI_VERSION = System.getProperty("GUI_VERSION", "8.00-05");
			// Boolean(String) is true only for "true" in any case, so an absent property gives
			// false.
			VENUS_FLAG = new Boolean(System.getProperty("VENUS"));
			System.err.println("VENUS_FLAG " + VENUS_FLAG);
		} catch (Exception e) {
			GUI_VERSION = "8.00-05";
			VENUS_FLAG = false;
			System.err.println("VENUS_FLAG Exception flag " + VENUS_FLAG);
		}
		boolean oemFlag = false;
		// Arguments are read in order. An OEM argument with an unknown value clears oemFlag, so a
		// later invalid OEM argument cancels an earlier valid one.
		for (int i = 0; i < args.length; i++) {
			if (args[i].startsWith(OEM_IDENTIFIER_STRING)) {
				StringTokenizer st = new StringTokenizer(args[i], "=");
				// Keeps the second "="-separated token; an argument equal to the bare prefix
				// throws here, uncaught.
				st.nextToken();
				String temp = st.nextToken();
				oemFlag = true;
				if (temp.equals("98761")) {
					OEM_TYPE = 98761;

				} else if (temp.equals("2561")) {
					OEM_TYPE = 2561;

				} else if (temp.equals("71244")) {
					OEM_TYPE = 71244;
				} else {
					oemFlag = false;
				}

			}else if(args[i].startsWith("signatureKey")){
				try{
					if(args[i +1].startsWith("signatureIP")){
						try{
							if(args[i + 2].startsWith("signatureMode")){
								parseStringForExternalLunch(args[i],args[i + 1] , args[i + 2]);
							}
							}catch(Exception e){
								 new CustomMsgBox("Invalid input parameter" );
								 System.exit(0);
							}
					}
				}catch(Exception e){
					 new CustomMsgBox("Invalid input parameter" );
					 System.exit(0);
				}
				
				
			} else {
				// Each unrecognised argument replaces cmdLine, so only the last one survives.
				cmdLine = new String[1];
				cmdLine[0] = args[i];
			}

		}

		spalshScreen = SplashScreenWindow.getSplashScreen();
		setSplashScreenMessage(Resource
				.getString("SPLASH_MSG_GUI_STARTING", "Starting Vivaldi GUI..."));

		// Without a valid OEM argument only an error box appears; no dialog is built and the
		// splash is never displayed.
		if (oemFlag) {
			spalshScreen.displaySplasScreen(OEM_TYPE);
			vivaldiObj = new VivaldiStartupDialog(true);

		} else {

			new CustomMsgBox("Invalid input parameter" );
		}

	}// end of main

	/*****************************************************************************
	 * private method to validate the IP adress *
	 ****************************************************************************/
	private static boolean isValidIPAddress(String ipaddr) {

		StringTokenizer st = new StringTokenizer(ipaddr, ".");
		if (st.countTokens() != 4) {
			return false;
		} else {
			while (st.hasMoreTokens()) {
				try {
					Integer code = new Integer(st.nextToken());
					if (code.intValue() >= 0 && code.intValue() <= 255) {
					} else {
						return false;
					}
				} catch (Exception e) {
					return false;
				}
			}

		}
		return true;
	}

	/*****************************************************************************
	 * private method to set SplashScreen message *
	 ****************************************************************************/
	private static void setSplashScreenMessage(String message) {
		// Does nothing when the splash is absent or hidden; a null or blank message is sent as "".
		if (spalshScreen != null && spalshScreen.isVisible()) {
			if (message == null || message.trim().length() == 0) {
				message = "";
			}
			spalshScreen.setMessage(message);
		}
	}// end of setSplashScreenMessage

	public SASServer findServerExistence() {

		try {

			// The kernel is built once and reused. optExtLunch[1] is used as the host if it is a
			// valid IP; otherwise the default instance is taken, so this method assumes the
			// external-launch arguments are set.
			if (kernel == null) {
				try {

					String IP = optExtLunch[1];
					if(isValidIPAddress(IP.trim())){
					kernel = RalviNex_2.getInstance(IP.trim());	
					}else{
						kernel = RalviNex_2.getInstance();
					}
				}

				catch (VivaldiFrameworkProtocolErrorException e) {
					new CustomMsgBox(Resource.getString("MSG_VERSION_MISMATCH",
							"Mismatch in versions."));

					return null;
				}
			}
			return kernel.getSingleServer();

		} catch (Exception e) {
			new CustomMsgBox(this, Resource.getString("MSG_NO_CONNECTION",
					"Fatal Error : Cannot connect to Framework !"));
			System.out
					.println("Fatal Error : Can not create RalviNex object !");
			e.printStackTrace();
			System.out.println("Terminating ....");
			System.exit(0);
		}
		return null;
	}
	/**
	 * Returns 0 only when the trimmed text is "0", e.g. " 0 "; any other text, such as "2",
	 * returns 1.
	 */
	public byte getLoginModeInByte(String t){
		
		if(t.trim().equals("0")){
			return 0;
		}
		return 1;
	}
	
	/**
	 * Each argument is split at "=" and the second token kept, e.g. "signatureMode=0" gives "0";
	 * an argument with nothing after "=" throws, and main catches that and exits.
	 */
	public static void parseStringForExternalLunch(String key, String ip , String mode){
		optExtLunch = new String[3];
		
		StringTokenizer strTokenize = new StringTokenizer(key,"=");
		strTokenize.nextToken();
		optExtLunch[0] = strTokenize.nextToken();
		
		StringTokenizer strTokenize1 = new StringTokenizer(ip,"=");
		strTokenize1.nextToken();
		optExtLunch[1] = strTokenize1.nextToken();
		
		StringTokenizer strTokenize2 = new StringTokenizer(mode,"=");
		strTokenize2.nextToken();
		optExtLunch[2] = strTokenize2.nextToken();
		

	}

	public String getHelpPage() {
		return HelpContextResourse.getHelpPageName("MR_LOGGING_IN_TO_A_SERVER");
	}

	private String getIP(String combindedIP) {
		// Returns the part before the first colon, or "" for null or blank input.
		if (combindedIP == null || combindedIP.trim().length() == 0) {
			return "";
		}
		String temp[] = combindedIP.split(":");
		return temp[0];
	}

	public void closeOpt() {
		// On the startup screen, closing tears down the kernel and ends the process; otherwise the
		// dialog is only disposed.
		if (isStartupScreen) {
			if (kernel != null) {
				kernel.destroyKernel();
			}
			super.closeOpt();
			System.exit(0);
		} else {
			dispose();

		}
	}

	public static void hideVivaldiStartupDialog() {
		// vivaldiObj is set only by main or displayVivaldiStartupDialog, so one of them must have
		// run first.
		vivaldiObj.setVisible(false);
	}

	public static void displayVivaldiStartupDialog(boolean isStartUp) {
		// Outside standalone mode the existing dialog is rescanned and shown again; in standalone
		// mode a fresh dialog is constructed instead.
		if (!isStandAloneMode) {
			isStartupScreen = isStartUp;
			vivaldiObj.getRemoteServerPanel().initiateScan();
			vivaldiObj.setVisible(true);
		} else {
			vivaldiObj = new VivaldiStartupDialog(true);

		}
	}

	public static VivaldiStartupDialog getVivaldiStartupDialogObj() {
		return vivaldiObj;
	}

	public static RemoteServerPanel getRemoteServerPanel() {

		return serverPanel;
	}

	private boolean isCIMOMServerAlreadyAddded(ArrayList serverList, String ip) {
		// Matches against each server's CIMOM IP; an empty list gives false, and ip must not be
		// null.
		if (!serverList.isEmpty()) {
			ArrayList<SASServer> sList = serverList;
			Iterator iter = sList.iterator();
			while (iter.hasNext()) {
				SASServer server = (SASServer) iter.next();

				if (ip.equals(server.getCIMOMIP())) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isCIMOMServerAlreadyAddedAsNormalServer(
			ArrayList serverList, String ip) {
		// Like isCIMOMServerAlreadyAddded but compares each server's own IP, and also accepts a
		// null list as false.
		if (serverList != null && !serverList.isEmpty()) {
			ArrayList<SASServer> sList = serverList;
			Iterator iter = sList.iterator();
			while (iter.hasNext()) {
				SASServer server = (SASServer) iter.next();
				if (ip.equals(server.getInformation().getIP())) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isValidCmdIP() {
		// Applies the same test the constructor uses to pre-fill the server panel.
		if (cmdLine != null && cmdLine.length >= 1 && cmdLine[0] != null
				&& isValidIPAddress(cmdLine[0].trim())) {
			return true;
		}
		return false;
	}

	public int getInstallationMode() {
		int installationMode = 0;
		FileInputStream fileInputStream = null;
		Properties properties = new Properties();

		String installationMode_str = null;
		try {
			// Reads the file relative to the working directory; a missing file, missing key or
			// non-numeric value yields 0.
			fileInputStream = new FileInputStream("installationmode.properties");
			properties.load(fileInputStream);
			installationMode_str = properties.getProperty("INSTALLATION_MODE");
			if (installationMode_str != null) {
				installationMode = Integer.parseInt(installationMode_str);
			}
			fileInputStream.close();

		} catch (Exception e) {
			installationMode = 0;
		}
		System.out.println("installationMode :" + installationMode);
		return installationMode;
	}

}//end of VivaldiStartupDialog
