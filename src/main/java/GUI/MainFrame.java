/*
 * Builds and drives the main window shown after login. It holds a header with the menu bar, the
 * toolbar and a user and log-off strip, and a three-tab view (dashboard, physical tree, logical
 * tree) above an event-log pane. Its menus run group operations, save, clear and load the log, and
 * open configurators and help. Selecting a tab or tree node goes through updateDetailsPanel, which
 * gets a cached or newly built detail panel from loadDynamic and then rebinds the adapter toolbar
 * buttons to that node. The server, its helper, the toolbar and its button maps are static, and
 * GroupMenuListener rereads the current helper on every click. reboot rebuilds the tabs and
 * restores a saved LastScreenPosition after login and rescan, and a background thread polls the
 * server and passes a lost connection to connLost.
 */
package GUI;

import Framework.Configurator.ConfiguratorInfo;
import Framework.Configurator.ConfiguratorManager;

import GUI.Dashboard.DashboardPanel;
import GUI.PreservedCache.ManagePreservedCacheDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.BBUHelper;
import GUIHelper.EnclosureHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.PortHelper;
import GUIHelper.ServerObjectHelper;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKObjectNotPresentException;
import RennoRel.VKOperationFailedException;

import Plugins.GUIPluginBase;

import RalviNex.ISASObject;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.RalviNex_2;
import RalviNex.SASServer;

import Services.FrameworkUtilities;
import Services.LogXMLParser;
import Services.NetworkToJavaConverter;

import Utils.CustomMsgBox;
import Utils.CustomTabbedPane;
import Utils.GUIUtils;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.LastScreenPosition;
import Utils.MsgBoxReturn;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements HelpInterface so that HelpContext.registerHelp(this) in the constructor can ask
 * getHelpPage for a page that matches the current tab and tree selection. The server, its helper,
 * the toolbar and the toolbar button maps are static, so the static toolbar refresh and every
 * listener share them, and loginToServer and the rescan action replace them in place.
 */
public class MainFrame extends JFrame implements HelpInterface
{
    private JMenuBar menubar;
    /**
     * Slot 0 holds the dashboard, slot 1 the physical DevicePanel and slot 2 the logical one.
     * reboot adds them to tabbedPane in that order, so a selected tab index also serves as an
     * index into this array in the change listener, getLastScreenPosition and getHelpPage.
     */
    private JPanel[] tabPanels = new JPanel[3];

    /**
     * Set by populateConfigurators to the singleton manager. The Tools menu item listeners read
     * this field when clicked, to invoke a configurator by name.
     */
    ConfiguratorManager configManager = null;

    //the log window
    private JLogger logger;
    //several menus
    private JMenu fileMenu, opMenu, plugMenu, helpMenu, logMenu, toolsMenu;

    private JLabel logLabel;
    private JMenuItem serversMenu;

    public static MsgBoxReturn msgRet = new MsgBoxReturn();

    /**
     * Cache of detail panels keyed by the node's device object and filled by loadDynamic, so
     * revisiting a node reuses its panel and its state. reboot calls canClose on every value,
     * treating each one as a DetailPanel, and then empties the map, so after each rescan every
     * panel is built again against fresh objects.
     */
    private Hashtable m_objHash = new Hashtable();
    /**
     * Maps plugin name to plugin instance. The plugin menu listener looks an entry up by the
     * clicked item's text, which is that same name, so when two plugins report one name only the
     * later one is kept and shown.
     */
    private Hashtable m_pluginHash = new Hashtable();
    /**
     * Detail panel last loaded by updateDetailsPanel for a tree node. It can be null, which the
     * exit action and the restore code check before use. Switching to the dashboard does not reset
     * it.
     */
    private DetailPanel currentPanel;

    private CustomTabbedPane tabbedPane;
    private CustomTabbedPane mainTabbedPane;

    private JLabel logo; //The logo
    private ImageIcon logoIcon;
    //the tool bar component itself
    private static JToolBar toolBar;

    //the size of the screen
    //this will be used almost all over
    public final static Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit().
    getScreenSize();

    //  As the main frame needs to listen in on what the tree is up to
    //  this reference provides us access to it
    public final static TreeNodeListener allNodeListener = new TreeNodeListener();

    /**
     * Static so that GroupMenuListener, the static toolbar code and the rest of the frame all act
     * on the server of the latest login. The constructor, loginToServer and setServer replace it.
     */
    private static SASServer server;
    /**
     * Helper wrapping the server. The constructor, loginToServer and the rescan action rebuild it,
     * and it is passed to the dashboard, the group dialogs and the group listeners.
     */
    private static ServerObjectHelper serverHelper;

    /**
     * True only when the login mode was 0. populateMenuItems reads it while building items, so
     * items built before it is set follow the old value. The constructor sets it before its second
     * populateMenuItems call, and the menu bar from that call is the one kept.
     */
    public static boolean fullAccess = false; //informs other componets about loing mode

    /**
     * Number of records requested from the server at login, read as records 1 through 3000.
     */
    public final static int NO_OF_LOGS = 3000; //number of logs to be sent by server
    /**
     * Sleep between connection polls: 5 * 60 * 1000 = 300000 ms, five minutes.
     */
    public final static long POLLING_PERIOD = 5 * 60 * 1000;

    /**
     * Running row counter for the recursive selectTreeNode search. It must be 0 when a search
     * starts. selectTreeNode resets it on a match, and every caller resets it after a miss.
     */
    private static int nodeindex = 0;

    //  the thread that polls the server for connection
    private static Thread pollThread;

    public static MainFrame parent;

    /**
     * Each map keys one category's buttons by operation id. A LinkedHashMap keeps insertion order,
     * which is the order populateToolBar created the buttons and the order the static
     * updateToolBar adds them back to the toolbar.
     */
    private static LinkedHashMap<Integer, JButton> toolBarServButtons = new LinkedHashMap<Integer, JButton>(); // tool bar button list - Servers Category
    private static LinkedHashMap<Integer, JButton> toolBarAdpButtons = new LinkedHashMap<Integer, JButton>(); // tool bar button list - Adapters Category
    private static LinkedHashMap<Integer, JButton> toolBarMainButtons = new LinkedHashMap<Integer, JButton>(); // tool bar button list - Main Category
    /**
     * Operations that apply to the selected node. updateDetailsPanel sets it just before calling
     * updateToolBar(objManager), which reads it. It stays null until the first detail panel loads.
     */
    private ArrayList<Integer> toolBarEnabledOpers; // All operations applicable for current device tree node
    private JPopupMenu addRemoveMenu = new JPopupMenu();
    /**
     * Created once by getToolBarOption and returned on every later call.
     */
    private static JButton toolBarOptions = null;
	
    RemoteServerPanel remoteServerPanel;

    /**
     * Set by requestPoll after it interrupts the poll thread, and cleared by that thread after its
     * next poll. Repeated requests before then send only one interrupt.
     */
    private boolean pollThreadInterrupted = false;

    /*********************************************************
    * For the first login, the frame is constructed
    * This constructor prepare the main GUI
    *
    * @param	SASServer server the start point of kernel tree
    * @param	byte    loginMode 0 for full access, otherwise view-only
    *
    * @exception	None
    ********************************************************/
    public MainFrame(SASServer server, byte loginMode)
    {
        // Builds the window in two passes. First a provisional header and a loading icon are shown
        // at once. Then the adapters, the server helper, the logger and the tabs are prepared, the
        // content pane is cleared, and the final header, tab pane and log split pane take its
        // place. The poll thread is started last, after every field that it and connLost use has
        // been set.
        super();
        setTitle(VivaldiStartupDialog.FRAME_TITLE);
        setIconImage(Toolkit.getDefaultToolkit().getImage(
                Resource.getString("LSI_PROGRAM_ICON_16", "16_prg_icon.png")));

             MainFrame.server = server;
             String userName = "";
             try {
                 // The user name arrives as bytes and is decoded as UTF-16 little-endian. On any
                 // failure the name stays empty, so the welcome label shows no name.
                 userName = new String(MainFrame.server.getUsrName(),
                         "UTF-16LE");
             } catch (Exception e) {
                 e.printStackTrace();
             }

        // This first menu bar and toolbar serve only the provisional header. Both fields are
        // assigned again below, and the content pane holding them is cleared before the final
        // layout.
        menubar = new JMenuBar();
        populateMenuItems();

        //create the toolbar
        toolBar = new JToolBar();
        toolBar.setRollover(true);

        populateToolBar();

        // Off Windows the toolbar gets a painted bevel border. On Windows the default border is
        // kept.
        if (!VivaldiStartupDialog.isWindows)
        {
          toolBar.setBorder(BorderFactory.createBevelBorder(0));
          toolBar.setBorderPainted(true);
        }
        toolBar.setFloatable(false);
        
        
        JPanel customPanel = new JPanel(new BorderLayout());
        JPanel userInfoPanel = new JPanel(new GridBagLayout());
        GridBagConstraints userInfoPanelGBC = new GridBagConstraints();
        userInfoPanelGBC.fill = GridBagConstraints.HORIZONTAL;
        // The welcome label opens a bracket that the access label closes: "Welcome: name [Full
        // Access]" for mode 0, and "[View Only]" for any other mode. A right inset of 75 pixels
        // separates it from the log-off label.
        userInfoPanel.add(new JLabel(Resource.getString("WELCOME_LABEL", "Welcome: ") + userName + " " + "[") );
        if(loginMode==(byte)0x0 )
        {       
                	JLabel fullAccss = new JLabel(Resource.getString("LOGINMODE_FULLACCESS", "Full Access") + "]");
                	userInfoPanelGBC.insets= new Insets(0,0,0,75);
                	userInfoPanel.add(fullAccss,userInfoPanelGBC);} 
        else{
                JLabel viewonly =  new JLabel(Resource.getString("LOGINMODE_VIEWONLY","View Only") + "]");
                userInfoPanelGBC.insets= new Insets(0,0,0,75);
                userInfoPanel.add(viewonly,userInfoPanelGBC);
                }
                JPanel linkPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                // This provisional log-off text has no listener. Only the label in the final
                // header responds to clicks.
                JLabel logoffTextLabel = new JLabel("<html><body>" + Resource.getString("LOGOFF_LABEL", "Log Off") + "&nbsp&nbsp&nbsp</body></html>"); 
                logoffTextLabel.setHorizontalAlignment(JLabel.RIGHT);
                userInfoPanelGBC.insets = new Insets(0,100,0,0);
                userInfoPanel.add(logoffTextLabel,userInfoPanelGBC);
                
                // Menu bar at the top, toolbar in the middle and branding banner at the bottom of
                // one stack, with the user info placed to the east of it.
                JPanel bannerNToolbarPanel = new JPanel(new BorderLayout());
                bannerNToolbarPanel.add(VivaldiBrandingPanel.getInstance().getBannerPanel(),BorderLayout.SOUTH);
                bannerNToolbarPanel.add(menubar, BorderLayout.NORTH);
                bannerNToolbarPanel.add(toolBar, BorderLayout.CENTER);
                
                customPanel.add(bannerNToolbarPanel, BorderLayout.NORTH);
                customPanel.add(userInfoPanel, BorderLayout.EAST);
                Container container=getContentPane();container.add(customPanel, BorderLayout.NORTH);
                
                // Loading screen: a white panel with LOAD_ICON centered fills the window while the
                // slower steps below run.
                ImageIcon loadingIcon = Resource.getImage("LOAD_ICON");
                JPanel p=new JPanel(new GridBagLayout());
                p.setBackground(Color.WHITE);                
                GridBagConstraints gbc=new GridBagConstraints();
                gbc.insets=new Insets(5,10,5,5);
                JLabel loadingImageLabel=new JLabel();
                loadingImageLabel.setIcon(loadingIcon);
                p.add(loadingImageLabel,gbc);
                container.add(p, BorderLayout.CENTER);
                
                // Shown maximized at once so the loading screen is visible. The same calls are
                // repeated after the final layout is in place.
                setSize(SCREEN_SIZE);
                setVisible(true);
                setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
                setExtendedState(Frame.MAXIMIZED_BOTH);

                MainFrame.server = server;
                try {
                    // Failures while creating adapters are ignored. The helper below is built from
                    // the server either way.
                    server.createAdapters();
                } catch (Exception e) {}

                serverHelper = new ServerObjectHelper(server);
                //the log-out happens only upon exit
                addWindowListener(new WindowAdapter()
                {
                    public void windowClosing(WindowEvent we)
                    {
                        logOut();
                        HelpContext.unregisterHelp(VivaldiStartupDialog.mainScreen);
                        ((RalviNex_2) MainFrame.server.parent()).destroyKernel();
                    }
                });
                // Set before the menus are built a second time, so the access-dependent items
                // follow this login.
                if (loginMode == (byte)0x0)
                    fullAccess = true; //set this only if the mode is full access
                else
                    fullAccess = false;

                setTitle(VivaldiStartupDialog.FRAME_TITLE);
                setIconImage(Toolkit.getDefaultToolkit().getImage(
                        Resource.getString("LSI_PROGRAM_ICON_16", "16_prg_icon.png")));

                // Second menu build. fullAccess and serverHelper are now set, so the group items
                // get listeners bound to the helper and are enabled by access mode. This menu bar
                // goes into the final header.
                menubar = new JMenuBar();
                populateMenuItems();

                toolBar = new JToolBar();
                toolBar.setRollover(true);

                populateToolBar();

                Resource.getResourceMnemonic(Resource.getString(
                        "SERVERS_BUTTON_TEXT", "Servers"));
                if (!VivaldiStartupDialog.isWindows) {
                    toolBar.setBorder(BorderFactory.createBevelBorder(0));
                    toolBar.setBorderPainted(true);
                }
                toolBar.setFloatable(false);

                // The logger must exist before writeLog, which builds its record through the
                // logger.
                logger = new JLogger();
                try {
                    // Locale codes as bytes. The country is copied into a fixed 2-byte array, cut
                    // off or padded with zeros: "US" gives 'U','S', and an empty country leaves
                    // two zero bytes.
                    byte[] language = Locale.getDefault().getLanguage().getBytes();

                    byte[] country = new byte[2];
                    byte[] countryTemp = Locale.getDefault().getCountry().getBytes();
                    System.arraycopy(countryTemp, 0, country, 0, Math.min(country.length, countryTemp.length));

                    // Writes the LOGON record, with user, address and access mode, before the
                    // initial log read.
                    writeLog("LOGON");
                    logger.clearCIMLog(); // Resets sequence number

                    // Only non-CIMOM servers register for log records and preload the first
                    // NO_OF_LOGS of them. After that the logger is registered with the kernel. Any
                    // exception in this block is swallowed and startup continues with whatever the
                    // logger holds.
                    if (!MainFrame.server.isCIMOMServer())
                    {
                        MainFrame.server.registerLogRecord(language, country);
                        logger.getInitialLog(MainFrame.server.
                                readLogRecord(1, MainFrame.NO_OF_LOGS,
                                              language, country));
                    }
                    logger.registerToServer( (RalviNex_2) MainFrame.server.parent());
                }
                catch (Exception e) {}

                // The tab pane must exist before reboot, which adds the three tabs to it.
                tabbedPane = new CustomTabbedPane();

                // Keeps the details pane in step with the top tab. Index 0 passes null, so no
                // panel is loaded. A tree tab with nothing selected first selects row 0, so
                // switching to it always shows a node's details. A negative index occurs when
                // reboot's removeAll leaves no tab selected.
                tabbedPane.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        if (tabbedPane.getSelectedIndex() < 0) return; // just the way JTabbedPane behaves. It gives
                        // a stateChanged notification even if no tab is selected
                        if (tabbedPane.getSelectedIndex() == 0) {
                            updateDetailsPanel(null);
                        }
                        else {
                            // The cast relies on tabPanels matching the tab order, with slots 1
                            // and 2 holding DevicePanels.
                            DeviceTree tree = ( (DevicePanel) tabPanels[
                                    tabbedPane.getSelectedIndex()]).getTree();
                            if (tree.getSelectedNode() == null) {
                                tree.setSelectionRow(0);
                            }
                            updateDetailsPanel(tree.getSelectedNode());
                        }
                    }
                });

                // The starting position carries the server's ID. reboot builds the three tabs and
                // then restores the selection from it.
                LastScreenPosition lastPosition = new LastScreenPosition();
                lastPosition.selectedTreeNodeObjectID = server.getID();

                reboot(lastPosition);

                // AEN registration happens after the tabs exist. The rescan action repeats it
                // after its own reboot.
                MainFrame.server.RegistrationCommandForAEN();
            	
        	int gridHor = 1, gridVer = 1;
        	if (SCREEN_SIZE.height < 700) {
        		gridVer = 4;
        		gridHor = 5;
        	}
        	
        	 // Second read of the user name for the final header, with the same decoding and empty
        	 // fallback.
        	 String currentUserName = "";
             try {
                 currentUserName = new String(MainFrame.server.getUsrName(),
                         "UTF-16LE");
             } catch (Exception e) {
                 e.printStackTrace();
             }

            JPanel custommPanel = new JPanel(new BorderLayout());
            JPanel userrInfoPanel = new JPanel(new GridBagLayout());
            GridBagConstraints userrInfoPanelGBC = new GridBagConstraints();
            userrInfoPanelGBC.fill = GridBagConstraints.HORIZONTAL;
            userrInfoPanel.add(new JLabel(Resource.getString("WELCOME_LABEL", "Welcome: ") + currentUserName + " " + "[") );
            if(loginMode == (byte)0x0)
            {
               JLabel fullAccss = new JLabel(Resource.getString("LOGINMODE_FULLACCESS", "Full Access") + "]");
               userrInfoPanelGBC.insets= new Insets(0,0,0,75);
               userrInfoPanel.add(fullAccss,userrInfoPanelGBC);
            }
            
            else{
                JLabel viewonly =  new JLabel(Resource.getString("LOGINMODE_VIEWONLY","View Only") + "]");
                userrInfoPanelGBC.insets= new Insets(0,0,0,75);
                userrInfoPanel.add(viewonly,userrInfoPanelGBC);
            }
            
        
        JPanel respanel = new JPanel();
        
        respanel.setBackground(Color.WHITE);
        respanel.setLayout(new GridBagLayout());
       
        JLabel logoffLabel = null;
        // OEM_TYPE picks between two log-off label styles that differ only by a black font tag.
        // Both show the text as an HTML link and switch to a hand cursor on hover. The click
        // handler here only prints. The real log-off is handled by the listener added further
        // down.
        if(VivaldiStartupDialog.OEM_TYPE == 98761)
        {
            logoffLabel = new JLabel("<html><body><font color = black><a href=\"" + Resource.getString("LOGOFF_LABEL", "Log Off") 
            		+ "\">"+ Resource.getString("LOGOFF_LABEL", "Log Off")+ "</font></a>&nbsp&nbsp&nbsp</body></html>");
           logoffLabel.addMouseListener(new MouseAdapter(){
        	   public void mouseClicked(MouseEvent me){
        	   System.out.println("inside mouse click");
        	   }

            	public void mouseEntered(MouseEvent me) {
                  	(me.getComponent()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                   
               }});   
        }
        else
        {
            logoffLabel = new JLabel("<html><body><a href=\"" + Resource.getString("LOGOFF_LABEL", "Log Off") 
            		+ "\">"+ Resource.getString("LOGOFF_LABEL", "Log Off")+ "</a>&nbsp&nbsp&nbsp</body></html>");
           logoffLabel.addMouseListener(new MouseAdapter(){
        	   public void mouseClicked(MouseEvent me){
        	   System.out.println("inside mouse click");
        	   }

            	public void mouseEntered(MouseEvent me) {
                  	(me.getComponent()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                   
               }});   
        }
        
        
        // A left inset of 100 pixels pushes the link away from the access label.
        logoffLabel.setHorizontalAlignment(JLabel.RIGHT);
        userrInfoPanelGBC.insets = new Insets(0,100,0,0);
        userrInfoPanel.add(logoffLabel,userrInfoPanelGBC);
        
        JPanel bannerNToolBar = new JPanel(new BorderLayout());
         bannerNToolBar.add(VivaldiBrandingPanel.getInstance().getBannerPanel(),BorderLayout.SOUTH);
        bannerNToolBar.add(menubar, BorderLayout.NORTH);
        bannerNToolBar.add(toolBar, BorderLayout.CENTER);
        
        custommPanel.add(bannerNToolBar, BorderLayout.NORTH);
        custommPanel.add(userrInfoPanel, BorderLayout.EAST);
        // Removes the provisional header and the loading panel, so only the final header and the
        // split pane remain.
        getContentPane().removeAll();
        getContentPane().add(custommPanel, BorderLayout.NORTH);

        // The small banner panel is reused as the tab pane's container. Its layout is replaced
        // with BorderLayout so the tabs fill it.
        JPanel tabbedPanel = VivaldiBrandingPanel.getInstance()
        .getSmallBanner();
        	tabbedPanel.setLayout(new BorderLayout());
        	tabbedPanel.add(tabbedPane, BorderLayout.CENTER);

            //add the logger to the bottom of the pane and give it some place
            JPanel logPanel = new JPanel(new BorderLayout());
            // A 5-pixel empty margin. The logger, inside a scroll pane, fills the center, and the
            // status label sits below it.
            logPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            logPanel.add(new JScrollPane(logger), BorderLayout.CENTER);
            // Registers the logger's mouse listener on the panel itself. The loop below does the
            // same for each child.
            logger.addLogMouseListener(logPanel);
            // The preferred size is the whole screen. The actual height is set by the split pane's
            // divider location.
            logPanel.setPreferredSize(SCREEN_SIZE);

            // The status label names the source of the displayed log. loadLogRecord,
            // loadCIMLogRecord and the revert item rewrite it.
            logLabel = new JLabel(Resource.
            		              getString("STATUS_LOG_SERVER",
            		                        "Displaying log from server"),
            		                        SwingConstants.LEFT);
            if (!VivaldiStartupDialog.isWindows) {
            	logLabel.setBackground(Color.lightGray);
            }
            logLabel.setOpaque(true);
            logPanel.add(logLabel, BorderLayout.SOUTH);
          
            // add the mouse listener to all the component of the logPanel so that the one clicks on the blank area
            // also activate the record selection dialog
            for (int ii = 0; ii < logPanel.getComponentCount(); ii++) {
                logger.addLogMouseListener(logPanel.getComponent(ii));
            }


            // Tabs on top and log below. The one-touch arrows collapse either side.
            JSplitPane displaySplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tabbedPanel, logPanel);
            displaySplitPane.setOneTouchExpandable(true);
            displaySplitPane.setBorder(null);
            displaySplitPane.setDividerSize(10);

            // On screens shorter than 822 pixels the divider leaves 320 pixels below it, so a
            // height of 768 puts it at 448. Taller screens use a fixed 502.
            if (SCREEN_SIZE.height < 822)
            	displaySplitPane.setDividerLocation(SCREEN_SIZE.height - 320);
            else
            	displaySplitPane.setDividerLocation(502);

            // container is still the content pane, so the split pane fills the center below the
            // final header.
            container.add(displaySplitPane, BorderLayout.CENTER);


        // Shown maximized again after the content pane was rebuilt.
        setSize(SCREEN_SIZE);
        setVisible(true);
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setExtendedState(Frame.MAXIMIZED_BOTH);

        try {
            // On failure, help registration is only printed, and the rest of the window works
            // without it.
            HelpContext.registerHelp(this);
        } catch (HelpException e) {
            e.printStackTrace();
        }
          
        // Real log-off handling. The user confirms, and only when the dialog value is the string
        // Yes does it close the dialog, clear the CIM log, call logOut, dispose the frame, drop
        // the startup dialog's main screen reference and reopen the startup dialog. Any other
        // string only closes the dialog. Disposing also ends the poll loop at its next check.
        logoffLabel.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent me)
            {
                DefaultNoOptionDialog confirmBox =  new DefaultNoOptionDialog(Resource.getString("DASHBOARD_CONFIRMATION_TITLE", "Dashboard - Confirmation"),
                    Resource.getString("DASHBOARD_LOGOFF_MESSAGE", "Are you sure you want to log off?"));

                Object value = confirmBox.getOptionPaneValue();
                 
                 if(value instanceof String)
                 {    
                     if(((String)value).toString() == "Yes")
                     {   
                        confirmBox.dispose();
                        logger.clearCIMLog();
                        logOut();
                        dispose();
                        VivaldiStartupDialog.mainScreen = null;
                        VivaldiStartupDialog.displayVivaldiStartupDialog(true);
                     }
                     
                     else
                     {
                         confirmBox.dispose();
                     }   
                 }
            }
        });
        
        // Start thread for polling server
        startPollThread();

    } //end MainFrame( constructor )
    
    
    /*********************************************************
    * For the login to different server, this function loads the main GUI
    *
    * @param	SASServer server the start point of kernel tree
    * @param	int     loginMode integer indicating if the login mode is view-only or full access
    * @return		void
    *
    * @exception	None
    ********************************************************/
 
    public void loginToServer(SASServer server, int loginMode
            )
    {
    	// Switches this frame to another server without making a new frame. It replaces the static
    	// server and helper, adds a closing handler, recreates the logger and records the logon.
    	// It then builds a new tab pane, reboots it and adds it to mainTabbedPane under the
    	// server's WWN. At the end it starts polling and attaches the group menu listeners again.
    	MainFrame.server = server;
        serverHelper = new ServerObjectHelper(server);       
        //the log-out happens only upon exit. Otherwise it is allowed to stay as it is
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent we)
            {
                logOut();
                HelpContext.unregisterHelp(VivaldiStartupDialog.mainScreen);            
                ((RalviNex_2) MainFrame.server.parent()).destroyKernel();            
            }
        });
        // loginMode is an int compared with byte 0, so only 0 gives full access.
        if (loginMode == (byte)0x0)
            fullAccess = true; //set this only if the mode is full access
        else
            fullAccess = false;

        // A new logger replaces the previous one, and writeLog below needs it.
        logger = new JLogger();

        try{
            byte[] language = Locale.getDefault().getLanguage().getBytes();

                byte[] country = new byte[2];
                byte[] countryTemp = Locale.getDefault().getCountry().getBytes();
                System.arraycopy(countryTemp, 0, country, 0, Math.min(country.length, countryTemp.length));
            
            writeLog("LOGON");
            logger.clearCIMLog(); // Resets sequence number

            if (!MainFrame.server.isCIMOMServer())
            {
                MainFrame.server.registerLogRecord(language, country);
                logger.getInitialLog(MainFrame.server.
                                 readLogRecord(1, MainFrame.NO_OF_LOGS, language, country));
            }
            logger.registerToServer( (RalviNex_2) MainFrame.server.parent());
        }
        catch (Exception e) {}

        // A new tab pane with the same change listener as in the constructor. tabPanels is shared,
        // so reboot below replaces the panels of the earlier server.
        tabbedPane = new CustomTabbedPane();
        tabbedPane.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e){
                if (tabbedPane.getSelectedIndex() < 0)
                    return; // just the way JTabbedPane behaves. It gives
                            // a stateChanged notification even if no tab is selected

                if (tabbedPane.getSelectedIndex() == 0)
                    updateDetailsPanel(null);
                else{
                    DeviceTree tree = ((DevicePanel) tabPanels[tabbedPane.getSelectedIndex()]).getTree();
                    if (tree.getSelectedNode() == null)
                    {
                        tree.setSelectionRow(0);
                    }

                    updateDetailsPanel(tree.getSelectedNode());
                }
            }
        });

        LastScreenPosition lastPosition = new LastScreenPosition();
        lastPosition.selectedTreeNodeObjectID = server.getID();

        reboot(lastPosition);

        MainFrame.server.RegistrationCommandForAEN();

        int gridHor = 1, gridVer = 1;
        	if (SCREEN_SIZE.height < 700) {
        		gridVer = 4;
        		gridHor = 5;
        	}

        // The WWN is used as both tab title and tooltip.
        mainTabbedPane.addTab(server.getSvrWWN(), null, tabbedPane, server.getSvrWWN());
       
        // Start thread for polling server
        startPollThread();
        // Runs after serverHelper is set, so the group items can be bound to it.
        updateMenu();
    }

    // re-attaches the group operation listeners to the manage menu items
    private void updateMenu()
    {
        // Scans fileMenu's components and parses each action command. For 1004, 1005, 1123 and
        // 1128 it adds a GroupMenuListener bound to the current helper and enables the item, or
        // disables the item when there is no helper. A non-numeric command leaves -1, which
        // matches none of them. The cast assumes every component is a JMenuItem.
        Component[] menuComponents = fileMenu.getComponents();
        for (int i = 0; i < menuComponents.length; i++)
        {
            JMenuItem menuItem = (JMenuItem) menuComponents[i];
            String actionCmd = menuItem.getActionCommand();
            int command = -1;
            try {
                command = Integer.parseInt(actionCmd);
            } catch (Exception e) {
                System.out.println("got exp");
            }
            if (command == 1004 || command == 1005 || command == 1123 || command == 1128)
            {
                if (serverHelper != null) {
                    menuItem.addActionListener(new GroupMenuListener(serverHelper));
                    menuItem.setEnabled(true);
                }
                else
                    menuItem.setEnabled(false);
            }
        }
    }

    public int getSelectedView()
    {
        // 0 for the dashboard, 1 for the physical tree, 2 for the logical tree, -1 when no tab is
        // selected.
        return tabbedPane.getSelectedIndex();
    }

    private void populateToolBar() {

            // Refreshes the user's chosen button set first, so placement below matches the saved
            // choice.
            ToolBarHandler.updateAddedOperations();

            // A leading separator-style button that carries no operation.
            JButton button = ToolBarHandler.createToolBarButton(ToolBarHandler.getToolBarButtonIconStr(ToolBarHandler.SEPARATOR), false, false);
            toolBar.add(button);

            // Server buttons get a GroupMenuListener. That listener rereads the current helper on
            // each click, so later rescans take effect on these buttons. Each created button is
            // stored in its map even when not placed, so the static updateToolBar can show it
            // later.
            int arrOper[] = ToolBarHandler.getToolBarGrpOperations();
            for(int i=0; i<arrOper.length; i++) {
                int oper = arrOper[i];
                button = null;
                if (VivaldiStartupDialog.isStandAloneMode && oper == 1002) {
                        continue; // Do not add server button to the tool bar in stand-alone mode
                    }
                button = ToolBarHandler.createToolBarButton(oper, ToolBarHandler.getToolBarButtonIconStr(oper), ""+oper, ToolBarHandler.getToolBarButtonName(oper), true, false);
                button.addActionListener(new GroupMenuListener(serverHelper));
                toolBarServButtons.put(oper, button);

                if(ToolBarHandler.getAddedToolButtons().contains(new Integer(oper)))
                    toolBar.add(button);
            }

            arrOper = ToolBarHandler.getToolBarAdpOperations();
        for(int i=0; i<arrOper.length; i++) {
                int oper = arrOper[i];
                // Adapter buttons are built without a listener and with false where the other
                // categories pass true. updateToolBar(objManager) later attaches an
                // AdapterMenuListener and enables them for the selected adapter.
                button = ToolBarHandler.createToolBarButton(oper, ToolBarHandler.getToolBarButtonIconStr(oper), ""+oper, ToolBarHandler.getToolBarButtonName(oper), false, false);
                    toolBarAdpButtons.put(oper, button);

                    if(ToolBarHandler.getAddedToolButtons().contains(new Integer(oper)))
                        toolBar.add(button);
            }

        arrOper = ToolBarHandler.getToolBarMainOperations();
            for(int i=0; i<arrOper.length; i++) {
                int oper = arrOper[i];
                button = null;
                // Main buttons are handled like server buttons, except that none is skipped in
                // stand-alone mode.
                button = ToolBarHandler.createToolBarButton(oper, ToolBarHandler.getToolBarButtonIconStr(oper), ""+oper, ToolBarHandler.getToolBarButtonName(oper), true, false);
                button.addActionListener(new GroupMenuListener(serverHelper));
                toolBarMainButtons.put(oper, button);


                if(ToolBarHandler.getAddedToolButtons().contains(new Integer(oper)))
                    toolBar.add(button);
            }

    }// end populateToolBar




    private void updateToolBar(GUIHelperInterface objManager) {
        // Binds the adapter buttons to the selected node. Only type 1 is treated as an adapter and
        // cast to AdapterHelper. Example: selecting an adapter whose enabled operations include X
        // enables X, bound to that adapter. Selecting a drive afterwards disables every adapter
        // button.
        AdapterHelper sasAdapter=null;

        if(objManager.getType() == 1)
            sasAdapter = (AdapterHelper)objManager;

        ToolBarHandler.getToolBarGrpOperations();
        int[] arrAdapterOpers = ToolBarHandler.getToolBarAdpOperations();

        int nOper;
        JButton button;

        for(int i=0; i<arrAdapterOpers.length; i++) {
            nOper = arrAdapterOpers[i];

           button = toolBarAdpButtons.get( nOper) ;


            // All earlier listeners are removed before the new one is added, so a click never
            // reaches an adapter that was selected before.
            if((objManager.getType() == 1) && (toolBarEnabledOpers.contains(nOper))) {
                ActionListener mylsnr[] = button.getListeners(ActionListener.class);
                for(int q = 0; q<mylsnr.length; q++)
                    button.removeActionListener(mylsnr[q]);
                button.addActionListener(new AdapterMenuListener(sasAdapter));
                button.setEnabled(true);
            }
            else
                    button.setEnabled(false);


            toolBarAdpButtons.put(nOper,button)  ;
        }

    // Lays the toolbar out again so the changed buttons appear in place.
    updateToolBar();
    }// end updateToolBar




    public static void updateToolBar() {
        // Rebuilds the toolbar contents from the button maps: a separator, then the server,
        // adapter and main buttons, each kept only if it is in the added set. The same button
        // objects are reused, so enabled state and listeners survive a relayout. Each button's
        // action command must be its numeric operation id (populateToolBar passes ""+oper), since
        // it is parsed back into an Integer.
        toolBar.removeAll();
        JButton button;

            button = ToolBarHandler.createToolBarButton(ToolBarHandler.getToolBarButtonIconStr(ToolBarHandler.SEPARATOR), false, false);
                    toolBar.add(button);

    // add server buttons
        boolean atleastOneServerButtonPresent = false;
                for(JButton serverButton : toolBarServButtons.values()) {
                    if(ToolBarHandler.getAddedToolButtons().contains(new Integer(serverButton.getActionCommand()))){
                    toolBar.add(serverButton);
                    atleastOneServerButtonPresent = true;
                }
                }
    // add adapter buttons
        boolean atleastOneAdapterButtonPresent = false;
        for(JButton adapterButton : toolBarAdpButtons.values()) {
            if(ToolBarHandler.getAddedToolButtons().contains(new Integer(adapterButton.getActionCommand()))){
                toolBar.add(adapterButton);
                atleastOneAdapterButtonPresent = true;
            }
        }

    // add main buttons
        boolean atleastOneMainButtonPresent = false;
        for(JButton mainButton : toolBarMainButtons.values()) {
            if(ToolBarHandler.getAddedToolButtons().contains(new Integer(mainButton.getActionCommand()))){
                toolBar.add(mainButton);
                atleastOneMainButtonPresent = true;
            }
        }

    }



    private static JButton getToolBarOption() {
        if(toolBarOptions != null)
            return toolBarOptions;

        toolBarOptions = new JButton();
        ImageIcon icon = Resource.getImage("ADDACTION");
        toolBarOptions.setIcon(icon);
        toolBarOptions.setToolTipText("Add or Remove Buttons");
        toolBarOptions.setEnabled(true);
        toolBarOptions.setFocusable(false);
        toolBarOptions.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent me) {
                // Only a left click acts. It refreshes the added set, then packs, centers and
                // shows the options dialog.
                if(me.getButton() == MouseEvent.BUTTON1) {
                    ToolBarHandler.updateAddedOperations();
                    JDialog jd = new ToolBarHandler().getToolBarOptionsDialog();
                    jd.pack();
                    GUIUtils.centerDialogOnScreen(jd);
                        jd.setVisible(true);
                    }
                }
            });

        return toolBarOptions;
    }







    //populates the menu bar
    private void populateMenuItems()
    {
        // Every label follows one pattern: getResourceMnemonic returns the label at [0] and, when
        // the array length is 2, a string whose first character becomes the mnemonic. The Manage
        // menu holds rescan, servers (left out in stand-alone mode), group consistency check,
        // initialize, progress and exit, with separators between them.
        String[] tempMnemonic = Resource.getResourceMnemonic(Resource.
                getString("MENU_MANAGE_TEXT"));
        fileMenu = new JMenu(tempMnemonic[0]);
        if (tempMnemonic.length == 2)
            fileMenu.setMnemonic(tempMnemonic[1].charAt(0));

        tempMnemonic = Resource.getResourceMnemonic(Resource.
                getString("MENU_GRCHKCONSISTENCY_TEXT", "Check Consistency"));
        JMenuItem grpCheckConsistency = new JMenuItem(tempMnemonic[0]);
        if (tempMnemonic.length == 2)
            grpCheckConsistency.setMnemonic(tempMnemonic[1].charAt(0));
        // 1004 is the command GroupMenuListener and updateMenu switch on. The
        // setEnabled(fullAccess) call after the helper check overrides it, so the enabled state
        // depends only on access mode, while the listener is still attached only when a helper
        // exists.
        grpCheckConsistency.setActionCommand("1004");
        if (serverHelper != null) {
            grpCheckConsistency.addActionListener(new GroupMenuListener(serverHelper));
            grpCheckConsistency.setEnabled(true);
        }
        else
            grpCheckConsistency.setEnabled(false);
        grpCheckConsistency.setEnabled(fullAccess);

        tempMnemonic = Resource.getResourceMnemonic(Resource.
                getString("MENU_GRPROGRESS_TEXT", "Show Progress"));
        JMenuItem grpProgress = new JMenuItem(tempMnemonic[0]);
        if (tempMnemonic.length == 2)
            grpProgress.setMnemonic(tempMnemonic[1].charAt(0));
        // Progress has no access override, so it is enabled whenever a helper exists, in view-only
        // mode too.
        grpProgress.setActionCommand("1123");
        if (serverHelper != null) {
            grpProgress.addActionListener(new GroupMenuListener(serverHelper));
            grpProgress.setEnabled(true);
        }
        else
            grpProgress.setEnabled(false);

        tempMnemonic = Resource.getResourceMnemonic(Resource.
                getString("MENU_GRINITIALIZE_TEXT", "Initialize"));
        JMenuItem grpInitialize = new JMenuItem(tempMnemonic[0]);
        // Initialize follows the same rule as the consistency check: a listener only with a
        // helper, and enabled only with full access.
        grpInitialize.setActionCommand("1005");
        if (tempMnemonic.length == 2)
            grpInitialize.setMnemonic(tempMnemonic[1].charAt(0));
        if (serverHelper != null) {
            grpInitialize.addActionListener(new GroupMenuListener(serverHelper));
            grpInitialize.setEnabled(true);
        }
        else
            grpInitialize.setEnabled(false);
        grpInitialize.setEnabled(fullAccess);

        //create the rescan item and put it in the file menu. add a separator lines to the menus
        tempMnemonic = Resource.getResourceMnemonic(Resource.
                getString("MENU_RESCAN_TEXT"));
        JMenuItem rescanMenuItem = new JMenuItem(tempMnemonic[0]);
        // 'R' is the default mnemonic, replaced when the resource supplies one. F5 triggers the
        // same action.
        rescanMenuItem.setMnemonic( (int) 'R');
        if (tempMnemonic.length == 2)
            rescanMenuItem.setMnemonic(tempMnemonic[1].charAt(0));

        //set the accelerator to the F5 key, as in windows.
        rescanMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        rescanMenuItem.setActionCommand("1001");
        // Built with the SASServer constructor. At click time the listener takes its server from
        // the current helper anyway.
        rescanMenuItem.addActionListener(new GroupMenuListener(server));

        tempMnemonic = Resource.getResourceMnemonic(Resource.
                getString("MENU_EXIT_TEXT", "Exit"));
        String[] tempMnemonicServers = Resource.getResourceMnemonic(Resource.
            getString("SERVERS_BUTTON_TEXT", "Servers"));
        serversMenu = new JMenuItem(tempMnemonicServers[0]);
        if (tempMnemonicServers.length == 2)
            serversMenu.setMnemonic(tempMnemonicServers[1].charAt(0));
        serversMenu.setToolTipText(Resource.getString("SERVERS_BUTTON_TEXT", "Servers"));
        // Servers (1002) and exit (1003) use the no-argument constructor. Their listener gets the
        // helper at click time.
        serversMenu.setActionCommand("1002");
        serversMenu.addActionListener(new GroupMenuListener());

        JMenuItem exitMenuItem = new JMenuItem(tempMnemonic[0]);
        exitMenuItem.setMnemonic( (int) 'X');
        if (tempMnemonic.length == 2)
            exitMenuItem.setMnemonic(tempMnemonic[1].charAt(0));
        exitMenuItem.setActionCommand("1003");
        exitMenuItem.addActionListener(new GroupMenuListener());

        fileMenu.add(rescanMenuItem);
        fileMenu.addSeparator();
        // In stand-alone mode the servers item and its separator are left out, matching the
        // toolbar, which skips operation 1002.
        if (!VivaldiStartupDialog.isStandAloneMode) {
            fileMenu.add(serversMenu);
            fileMenu.addSeparator();
        }
        fileMenu.add(grpCheckConsistency);
        fileMenu.addSeparator();
        fileMenu.add(grpInitialize);
        fileMenu.addSeparator();
        fileMenu.add(grpProgress);
        fileMenu.addSeparator();
        fileMenu.add(exitMenuItem);
        menubar.add(fileMenu);

        tempMnemonic = Resource.getResourceMnemonic(Resource.
                getString("MENU_OPERATION_TEXT", "Go To"));
        // Go To menu with five empty submenus. Their setName values are fixed English keys that do
        // not depend on the localized labels. getDynamicMenu hands out this menu, and it is
        // visible only with full access.
        opMenu = new JMenu(tempMnemonic[0]);
        if (tempMnemonic.length == 2)
            opMenu.setMnemonic(tempMnemonic[1].charAt(0));

        String[] tmpMnemonic = Resource.getResourceMnemonic(Resource.getString("MENU_CONTROLLER","Controller"));
        JMenu controllerMenu = new JMenu(tmpMnemonic[0]);
        if(tmpMnemonic.length == 2)
            controllerMenu.setMnemonic(tmpMnemonic[1].charAt(0));
        controllerMenu.setName("Controller");

        String[] tmpDriveMnemonic = Resource.getResourceMnemonic(Resource.getString("MENU_DRIVEGROUP","Drive Group"));
        JMenu DriveGroupMenu = new JMenu(tmpDriveMnemonic[0]);
        if(tmpDriveMnemonic.length == 2)
            DriveGroupMenu.setMnemonic(tmpDriveMnemonic[1].charAt(0));
        DriveGroupMenu.setName("Drive Group");

        String[] tmpDriveMnemonic1 = Resource.getResourceMnemonic(Resource.getString("MENU_PHYSICALDRIVE","Physical Drive"));
        JMenu PhysicalDriveMenu = new JMenu(tmpDriveMnemonic1[0]);
        if(tmpDriveMnemonic1.length == 2)
            PhysicalDriveMenu.setMnemonic(tmpDriveMnemonic1[1].charAt(0));
        PhysicalDriveMenu.setName("Physical Drive");

        String[] tmpDriveMnemonic2 = Resource.getResourceMnemonic(Resource.getString("MENU_VIRTUALDRIVE","Virtual Drive"));
        JMenu VirtualDriveMenu = new JMenu(tmpDriveMnemonic2[0]);
        if(tmpDriveMnemonic2.length == 2)
            VirtualDriveMenu.setMnemonic(tmpDriveMnemonic2[1].charAt(0));
        VirtualDriveMenu.setName("Virtual Drive");

        String tmpMnemonicBbu[] = Resource.getResourceMnemonic(Resource.getString("MENU_BBU", "BBU"));
        JMenu BBUMenu = new JMenu(tmpMnemonicBbu[0]);
        if(tmpMnemonicBbu.length == 2)
            BBUMenu.setMnemonic(tmpMnemonicBbu[1].charAt(0));
        BBUMenu.setName("BBU");

        opMenu.add(controllerMenu);
        opMenu.add(DriveGroupMenu);
        opMenu.add(PhysicalDriveMenu);
        opMenu.add(VirtualDriveMenu);
        opMenu.add(BBUMenu);
        opMenu.setVisible(fullAccess);
        menubar.add(opMenu);

        tempMnemonic = Resource.getResourceMnemonic(Resource.getString("MENU_LOG_TEXT", "Log"));
        logMenu = new JMenu(tempMnemonic[0]);
        if (tempMnemonic.length == 2)
            logMenu.setMnemonic(tempMnemonic[1].charAt(0));

        // The Log menu layout depends on the server. Non-CIMOM: 0 Save, 1 Save as Text, 2
        // separator, 3 Clear, 4 separator, 5 Load. CIMOM or no server: 0 Save as Text, 1
        // separator, 2 Clear, 3 separator, 4 Load. The load handlers toggle Clear by these fixed
        // indexes, so inserting items shifts them.
        if (server != null && !server.isCIMOMServer()) {
                tempMnemonic = Resource.getResourceMnemonic(Resource.getString(
                    "MENU_LOGSAVE_TEXT", "Save"));
            JMenuItem logSaveMenuItem = new JMenuItem(tempMnemonic[0]);
            if (tempMnemonic.length == 2)
                logSaveMenuItem.setMnemonic(tempMnemonic[1].charAt(0));
            logSaveMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {

                    saveLogInFile();
                }
            });
            logMenu.add(logSaveMenuItem);
        }

        tempMnemonic = Resource.getResourceMnemonic(Resource.getString("MENU_LOGSAVE_TEXT_FORMAT", "Save as Text"));
        JMenuItem logSaveMenuItem = new JMenuItem(tempMnemonic[0]);
        if (tempMnemonic.length == 2)
            logSaveMenuItem.setMnemonic(tempMnemonic[1].charAt(0));
        logSaveMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                       saveLogInTextFile();
            }

        });
        logMenu.add(logSaveMenuItem);

        tempMnemonic = Resource.getResourceMnemonic(Resource.getString(
                "MENU_LOGCLEAR_TEXT", "Clear"));
        JMenuItem logClearMenuItem = new JMenuItem(tempMnemonic[0]);
        if (tempMnemonic.length == 2)
            logClearMenuItem.setMnemonic(tempMnemonic[1].charAt(0));
        // Clearing needs full access. The load handlers disable it while a file log is shown and
        // restore it on revert.
        logClearMenuItem.setEnabled(fullAccess);
        logClearMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                clearLogRecords();
            }
        });

        tempMnemonic = Resource.getResourceMnemonic(Resource.getString(
                "MENU_LOGVIEW_TEXT", "Load"));
        JMenuItem logVievMenuItem = new JMenuItem(tempMnemonic[0]);
        if (tempMnemonic.length == 2)
            logVievMenuItem.setMnemonic(tempMnemonic[1].charAt(0));
        logVievMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                 // Picks the loader by server kind at click time.
                 if(server.isCIMOMServer())
                    loadCIMLogRecord();
                 else
                    loadLogRecord();
            }
        });
        //create a Separator after "Save"
        logMenu.addSeparator();
        logMenu.add(logClearMenuItem);
        //create a Separator after "Clear"
        logMenu.addSeparator();
        logMenu.add(logVievMenuItem);
        menubar.add(logMenu);

        tempMnemonic = Resource.getResourceMnemonic(Resource.getString("MENU_TOOLS_TEXT", "Tools"));
        toolsMenu = new JMenu(tempMnemonic[0]);
        if (tempMnemonic.length == 2)
            toolsMenu.setMnemonic(tempMnemonic[1].charAt(0));

        tempMnemonic = Resource.getResourceMnemonic(Resource.getString("MENU_CONFIGURE_TEXT", "Configure"));
        JMenu configureMenu = new JMenu(tempMnemonic[0]);
        if (tempMnemonic.length == 2)
            configureMenu.setMnemonic(tempMnemonic[1].charAt(0));

        // Populate Tools menu with configurators
        populateConfigurators(toolsMenu);
        // Configurators are discovered in every case, but Tools is hidden without full access and
        // added to the bar only for a non-CIMOM server.
        toolsMenu.setVisible(fullAccess);

        if (server != null && !server.isCIMOMServer())
            menubar.add(toolsMenu);

        tempMnemonic = Resource.getResourceMnemonic(Resource.
                getString("MENU_HELP_TEXT", "Help"));
        helpMenu = new JMenu(tempMnemonic[0]);
        if (tempMnemonic.length == 2)
            helpMenu.setMnemonic(tempMnemonic[1].charAt(0));

        tempMnemonic = Resource.getResourceMnemonic(Resource.
                getString("MENU_HELPME_TEXT", "Contents"));
        JMenuItem helpMenuItem = new JMenuItem(tempMnemonic[0]);
        if (tempMnemonic.length == 2)
            helpMenuItem.setMnemonic(tempMnemonic[1].charAt(0));

        helpMenu.add(helpMenuItem);

        // 3000 selects the help-contents case in GroupMenuListener.
        helpMenuItem.setActionCommand("3000");
        helpMenuItem.addActionListener(new GroupMenuListener());

        tempMnemonic = Resource.getResourceMnemonic(Resource.
                getString("MENU_ABOUT_TEXT", "About MegaRAID Storage Manager"));
        JMenuItem aboutMenuItem = new JMenuItem(tempMnemonic[0]);
        if (tempMnemonic.length == 2)
            aboutMenuItem.setMnemonic(tempMnemonic[1].charAt(0));
        aboutMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                AboutDialog ad = new AboutDialog(MainFrame.server);
                // Centers the dialog: (screen width - dialog width) / 2, so 1920 and 400 give a
                // left edge of 760. The same is done vertically.
                ad.setLocation( (SCREEN_SIZE.width - ad.getWidth()) / 2,
                               (SCREEN_SIZE.height - ad.getHeight()) / 2);
                ad.show();
            }
        });

        helpMenu.add(aboutMenuItem);

        menubar.add(helpMenu);


    } /* Close MainFrame - populateMenuItems Method */


    // for including configurators as menu items
    private void populateConfigurators(JMenu toolsMenu) {
        //create object fo the ConfiguratorManager
        configManager = ConfiguratorManager.getInstance(this);

        //load all configurators
        configManager.discoverConfigurators();

        //populate the Tools Menu
        if (configManager.getConfiguratorCount() > 0) {
            //get a list of configurators loaded
            ConfiguratorInfo[] confList = configManager.getConfiguratorList();

            // Each configurator's name serves as label, mnemonic source (its first character) and
            // action command. The listener passes the action command back to invokeConfigurator,
            // so the name alone picks the configurator.
            for (int i = 0; i < confList.length; i++) {
                JMenuItem tempMenuItem = new JMenuItem(confList[i].getName());
                tempMenuItem.setMnemonic(confList[i].getName().charAt(0)); // use first character of configurator name as a shortcut
                tempMenuItem.setActionCommand(confList[i].getName());
                tempMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        try {
                            // Each known failure type maps to its own message box. Any other
                            // exception shows the generic one.
                            configManager.invokeConfigurator(e.getActionCommand());
                        }
                        catch (VKObjectNotPresentException exo) {
                            new CustomMsgBox(Resource.getString(
                                    "MSG_COMPONENT_NOT_RUNNING_ERROR",
                                    "Error : One or more target component is not running."));
                        }
                        catch (VKNotRespondingException exn) {
                            new CustomMsgBox(Resource.getString(
                                    "MSG_CONFIGURATOR_NOT_RESPONDING_ERROR",
                                    "Error : Configurator not responding."));
                        }
                        catch (VKInvalidOperationException exop) {
                            new CustomMsgBox(Resource.getString(
                                    "MSG_CONFIGURATOR_INVALID_OPERATION_ERROR",
                                    "Error : Invalid operation."));
                        }
                        catch (VKOperationFailedException exf) {
                            new CustomMsgBox(Resource.getString(
                                    "MSG_CONFIGURATOR_OPERATION_FAILED_ERROR",
                                    "Error : Operation failed."));
                        }
                        catch (Exception exg) {
                            new CustomMsgBox(Resource.getString(
                                    "MSG_CONFIGURATOR_EXCEPTION_ERROR",
                                    "Error : Unknown exception."));
                        }
                    }
                });

                toolsMenu.add(tempMenuItem);
            }
        }
    }



    //adds the plug ins that are found in the directory Classes\Plugins to the given menu
    private void populatePlugins(JMenu plugMenu)
    {
        // The path is relative to the working directory and uses backslash separators. If it is
        // not a directory, no plugins are added.
        File f = new File(".\\Classes\\Plugins");
        if (!f.isDirectory())
            return; //nothing to return if unable to list the plugins

        String[] classList = f.list(new FilenameFilter() {
            public boolean accept(File dir, String s)
            {
                if (s.toLowerCase().endsWith(".class"))
                    return true;
                else
                    return false;
            }
        });

        //add the newly found classes by reflection
        for (int ii = 0; ii < classList.length; ii++)
        {
            try
            {
                // Drops the last 6 characters (".class") and loads the rest from the Plugins
                // package: "Foo.class" becomes "Plugins.Foo", created with its no-argument
                // constructor. Non-plugin classes are ignored, and failures are skipped silently.
                Object tempObject = (Class.
                                     forName("Plugins." +
                                             classList[ii].substring(0,
                        classList[ii].length() - 6))).newInstance();

                if (tempObject instanceof GUIPluginBase)
                {
                    GUIPluginBase pluginObject = (GUIPluginBase) tempObject;
                    //put the object in the hash table
                    m_pluginHash.put(pluginObject.getName(), pluginObject);
                    //create menu item
                    JMenuItem pluginMenuItem = new JMenuItem(pluginObject.
                            getName());
                    pluginMenuItem.setToolTipText(pluginObject.getDescription());
                    pluginMenuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ae)
                        {
                            // Finds the plugin by the item's text, which equals the name used as
                            // the map key.
                            JMenuItem mnuItem = (JMenuItem) ae.getSource();
                            ( (GUIPluginBase) m_pluginHash.get(mnuItem.getText())).
                                    show();
                        }
                    });

                    plugMenu.add(pluginMenuItem);
                }
            }
            catch (Exception e)
            {
            } //catch

        } //for - loads the plug ins to the menu
    } //populatePlugins


    public JMenu getDynamicMenu()
    {
        return opMenu;
    }

    public void updateDetailsPanel(DeviceTreeNode node)
    {
        //use the devicePanel's method to remove
        if (tabbedPane.getSelectedComponent() instanceof DevicePanel)
        {
            // Only tree tabs have a right-hand detail pane. On the dashboard the method just
            // revalidates the frame and leaves currentPanel alone. The pane is always cleared
            // first, and a null node returns with the pane empty.
            DevicePanel selectedTab = (DevicePanel) tabbedPane.
                    getSelectedComponent();
                Container container = selectedTab.getRightPane();
                container.removeAll();

            if (node == null)
                return;

                // A cached or newly built panel. On success it becomes current, publishes its
                // operation menu and enabled operations, and the toolbar is rebound to its helper
                // before the panel is added. A null result leaves the pane empty and the toolbar
                // unchanged.
                DetailPanel panel = (DetailPanel) loadDynamic(node);
            currentPanel = panel;
                if(currentPanel != null) {
                    currentPanel.setOperationMenu();

                    toolBarEnabledOpers = currentPanel.getEnabledOpers(); // Obtain all the applicable opers to the current selected tree node
                    updateToolBar(currentPanel.getGUIHelperInterface());
                }

            if (panel != null)
                container.add(panel);

                container.validate();
                container.repaint();
            }
            validate(); //switching on and off Tabs causes the Menus to mess up.
            // This is a work around and will make the menus appear proper with proper spacing.
            repaint();
    } //updateDetailsPanel

    // creates the detail panel for the given node, or reuses the cached one
    public Object loadDynamic(DeviceTreeNode node)
    {
        // The cache key is the device object. Nodes without one are never cached, so their panel
        // is built again on each visit.
        ISASObject sasObject = node.getObjectManager().getDeviceObject();

        if (sasObject != null && m_objHash.containsKey(sasObject))
            return m_objHash.get(sasObject);

        String className = node.getDetailClassName();
        if (className == null)
            return null;
        try {
            // Uses the first public constructor and passes the node's helper and this frame, so
            // the detail class's first constructor must take those two. Any failure is printed and
            // null is returned, so the caller shows an empty pane.
            Constructor[] cons = Class.forName(className).getConstructors();
            Object[] args = {node.getObjectManager(), this};
            Object dynObject = (Object) cons[0].newInstance(args);
            if (sasObject != null)
            {
                m_objHash.put(sasObject, dynObject);
            }
            return dynObject;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public JLogger getLog()
    {
        return logger;
    }

    public DetailPanel getCurrentPanel()
    {
        return currentPanel;
    }

    public void logOut()
    {
        try
        {
            // The LOGOUT record is written while the session is still open, then the log is
            // unregistered and the logout done. A failure at any step prints a message and skips
            // the steps after it.
            writeLog("LOGOUT");
            server.unregisterLog();
            server.logout();
        }
        catch (Exception e)
        {
            System.out.println("Logout failure !");
        }
    } //logout

    public void setStandAloneMode(boolean isStandAlone)
    {
        toolBar.setVisible(!isStandAlone);
    }

    //returns the tree and the information(details) panels. The physical and the logical trees

    public DeviceTree getPhysicalTree()
    {
        // Fixed slots: 1 is physical and 2 is logical, as set in reboot.
        return ((DevicePanel) tabPanels[1]).getTree();
    }
    public DeviceTree getLogicalTree()
    {
        return ((DevicePanel) tabPanels[2]).getTree();
    }

    public void displayManagePreservedCache()
    {
        // Each adapter whose pinned-cache value and foreign-import value are both non-zero gets
        // its own dialog, so several may open.
        AdapterHelper[] adapters = getServerHelper().getAdapterHelpers();
        for (int i = 0; i < adapters.length; i++)
        {
            if (adapters[i].getAdapterInfo().getCacheIsPinned() != 0 &&
                adapters[i].getAdapterInfo().getadapterOperations_MR_CTRL_INFO().
                getforeignConfigImport() !=
                0)
            {
                new ManagePreservedCacheDialog(adapters[i]);
            } //if
        } //for
    }

    public void refreshTree(LastScreenPosition lastPos)
    {
        //select the corresponding view, and the select the corresponding node
        //if nothing exists then let the panel handle that by themselves
        if (lastPos == null)
            return;

        // Restores the selection without rebuilding the tabs and without switching the top tab. In
        // the dashboard case selectedTreeNodeObjectID holds a controller tab index, as
        // getLastScreenPosition stores it. An index out of range selects the first tab: with 3
        // tabs, a saved 5 gives 0.
        if (lastPos.topTabIndex == 0)
        {
            JTabbedPane pan = ( (DashboardPanel) (tabPanels[0])).
                    getControllerTabbedPane();
            if (pan.getTabCount() > lastPos.selectedTreeNodeObjectID)
                pan.setSelectedIndex(lastPos.selectedTreeNodeObjectID);
            else
                pan.setSelectedIndex(0);
        }

        if (lastPos.topTabIndex > 0)
        {
            //get the tree
            DeviceTree concernedTree;
            // 1 selects the physical tree, and any larger index the logical tree.
            if (lastPos.topTabIndex == 1)
                concernedTree = getPhysicalTree();
            else
                concernedTree = getLogicalTree();

            // Searches from the root. A match reopens the saved detail tab. On a miss, clearing
            // first makes row 0 a real selection change, so selection listeners fire even if row 0
            // was already selected, and nodeindex is reset because a failed search leaves it at
            // the number of nodes visited.
            if (selectTreeNode(concernedTree, (DeviceTreeNode) concernedTree.getModel().getRoot(),
                               lastPos.selectedTreeNodeType, lastPos.selectedTreeNodeObjectID, lastPos.topTabIndex))
            {
                if (getCurrentPanel() != null)
                    getCurrentPanel().
                            gotoTab(lastPos.detailPanelTabIndex);
            }
            else //node not found
            {
                concernedTree.setSelectionRow( -1);
                concernedTree.setSelectionRow(0); //select the first row
                nodeindex = 0; //reset to 0 incase of invalid selection
            }
        } //valid index
    }


    //general method used to reboot whatever happens at the starting of the screen
    public void reboot(LastScreenPosition lastPos)
    {
    	System.out.println("inside reboot");
        //clear the hash table so that info is reloaded from server
        //object more likely to be out of sync.
	Collection<DetailPanel> dtlPanels = m_objHash.values();
        // canClose is called on every cached panel and its result ignored. The cache is then
        // emptied so the panels are rebuilt from fresh server objects.
        for(DetailPanel temp: dtlPanels)
                temp.canClose();

        //discard cantclose result
        m_objHash.clear();

        // removeAll leaves no tab selected, and the change listener returns early for that.
        tabbedPane.removeAll();

        // The dashboard is kept and updated when it already exists. The physical and logical
        // panels are always replaced.
        if (!(tabPanels[0] instanceof DashboardPanel))
            tabPanels[0] = new DashboardPanel(serverHelper);
        else
            ( (DashboardPanel) tabPanels[0]).updateControllerTabs(serverHelper);

        tabPanels[1] = new PhysicalDevicePanel(this);
        tabPanels[2] = new LogicalDevicePanel(this);

        // The order of these three calls fixes tab indexes 0, 1 and 2 to match the tabPanels
        // slots. The first addTab selects the dashboard.
        tabbedPane.addTab(Resource.getString("DASHBOARD_TAB_TEXT", "Dashboard"),
                          null, tabPanels[0],
                          Resource.getString("DASHBOARD_TAB_TEXT", "Dashboard"));
        tabbedPane.addTab(Resource.getString("PHYSICAL_TAB_TEXT", "Physical"),
                          null, tabPanels[1],
                          Resource.getString("PHYSICAL_TAB_TEXT", "Physical"));
        tabbedPane.addTab(Resource.getString("LOGICAL_TAB_TEXT", "Logical"),
                          null, tabPanels[2],
                          Resource.getString("LOGICAL_TAB_TEXT", "Logical"));

        // A null position leaves the dashboard selected.
        if(lastPos == null)
            return;

        // When the index changes, the change listener runs, and for a tree tab it may select row 0
        // and load that panel before the saved node is searched for.
        tabbedPane.setSelectedIndex(lastPos.topTabIndex);

        if (lastPos.topTabIndex == 0)
        {
            JTabbedPane pan = ( (DashboardPanel) (tabPanels[0])).
                    getControllerTabbedPane();
            if (pan.getTabCount() > lastPos.selectedTreeNodeObjectID)
                pan.setSelectedIndex(lastPos.selectedTreeNodeObjectID);
            else
                pan.setSelectedIndex(0);
        }

        if (lastPos.topTabIndex > 0)
        {
            //get the tree
            DeviceTree concernedTree;
            if (lastPos.topTabIndex == 1)
                concernedTree = getPhysicalTree();
            else
                concernedTree = getLogicalTree();

            // Same search and fallback as in refreshTree.
            if (selectTreeNode(concernedTree, (DeviceTreeNode) concernedTree.getModel().getRoot(),
                               lastPos.selectedTreeNodeType,
                               lastPos.selectedTreeNodeObjectID, lastPos.topTabIndex)
                )
            {
                if (getCurrentPanel() != null)
                    getCurrentPanel().
                            gotoTab(lastPos.detailPanelTabIndex);
            }
            else //node not found
            {
                concernedTree.setSelectionRow( -1);
                concernedTree.setSelectionRow(0); //select the first row
                nodeindex = 0; //reset to 0 incase of invalid selection
            }
        } //valid index
    } //rebootMainFrame

    public void refreshVirtualPanel()
    {
        // Replaces only the logical panel. Inserting at 2 keeps the tab index equal to its slot,
        // and the detail cache is kept.
        tabbedPane.remove(tabPanels[2]);
        tabPanels[2] = new LogicalDevicePanel(this);
        tabbedPane.insertTab(Resource.getString("LOGICAL_TAB_TEXT", "Logical"),
                             null, tabPanels[2],
                             Resource.getString("LOGICAL_TAB_TEXT", "Logical"), 2);
        tabbedPane.validate();
        tabbedPane.repaint();
        validate();
        repaint();
    }

    public void selectPreviousNode(LastScreenPosition lastPos)
    {
        // Same restore as reboot, without rebuilding. lastPos must not be null.
        tabbedPane.setSelectedIndex(lastPos.topTabIndex);

        if (lastPos.topTabIndex == 0)
        {
            JTabbedPane pan = ( (DashboardPanel) (tabPanels[0])).
                    getControllerTabbedPane();
            if (pan.getTabCount() > lastPos.selectedTreeNodeObjectID)
                pan.setSelectedIndex(lastPos.selectedTreeNodeObjectID);
            else
                pan.setSelectedIndex(0);
        }

        if (lastPos.topTabIndex > 0)
        {
            //get the tree
            DeviceTree concernedTree;
            if (lastPos.topTabIndex == 1)
                concernedTree = getPhysicalTree();
            else
                concernedTree = getLogicalTree();

            if (selectTreeNode(concernedTree, (DeviceTreeNode) concernedTree.getModel().getRoot(),
                               lastPos.selectedTreeNodeType,
                               lastPos.selectedTreeNodeObjectID, lastPos.topTabIndex)
                )
            {
                if (getCurrentPanel() != null)
                    getCurrentPanel().
                            gotoTab(lastPos.detailPanelTabIndex);
            }
            else //node not found
            {
                concernedTree.setSelectionRow( -1);
                concernedTree.setSelectionRow(0); //select the first row
                nodeindex = 0; //reset to 0 incase of invalid selection
            }
        } //valid index
    } //selectPreviousNode

    private void updateLogicalTree()
    {
        // invokeLater queues updateUI on the event dispatch thread, so callers on other threads
        // can request it. The tree is reached through the startup dialog's main screen reference,
        // not through this frame.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                VivaldiStartupDialog.mainScreen.getLogicalTree().updateUI();
            }
          });
    }

    private void updatePhysicalTree()
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Same as updateLogicalTree, for the physical tree.
                VivaldiStartupDialog.mainScreen.getPhysicalTree().updateUI();
            }
          });
    }

    public void refreshPhysicalPanel()
    {
        tabbedPane.remove(tabPanels[1]);
        tabPanels[1] = new PhysicalDevicePanel(this);
        tabbedPane.insertTab(Resource.getString("PHYSICAL_TAB_TEXT", "Physical"),
                             null, tabPanels[1],
                             Resource.getString("PHYSICAL_TAB_TEXT", "Physical"), 1);
        tabbedPane.validate();
        tabbedPane.repaint();
        validate();
        repaint();
    }

    //this method looks for a given type and object and selects it
    private boolean selectTreeNode(DeviceTree concernedTree,
                                   DeviceTreeNode currentNode,
                                   int type, int objectID, int tabIndex)
    {
        // Depth-first pre-order search that matches both helper type and device ID, and selects
        // the match by nodeindex. Example: root at row 0, child A at row 1 with child A1 at row 2,
        // then child B at row 3. Searching for B: root misses, visiting A makes nodeindex 1, A1
        // makes 2 and B makes 3, so row 3 is selected and the counter goes back to 0.
        if ( (currentNode.getObjectManager().getType() == type) &&
            (currentNode.getObjectManager().getDeviceObject().getID() ==
             objectID))
        {
                concernedTree.setSelectionRow( -1);//clear the existing selection
                concernedTree.setSelectionRow(nodeindex);
                nodeindex = 0;

            return true; //node found
        } //if current node is the node in question

        //else
        for (int ii = 0; ii < currentNode.getChildCount(); ii++)
        {
            // nodeindex is incremented once for every child visited before the match, so it ends
            // up as the pre-order position of the matching node: its row, as DevicePanel expands
            // every row.
            nodeindex++; //change incremented at the same place always
            if (selectTreeNode(concernedTree,
                               ( (DeviceTreeNode) currentNode.getChild(ii)),
                               type, objectID, tabIndex))
                return true;
        } //for

        // A miss leaves nodeindex at the number of nodes visited, and the callers reset it.
        return false; //node not found
    } //selectTreeNode

    //writes a log record for the given event type with user, address and access mode
    public void writeLog(String eventType)
    {
        // Fields: 0 is the user, 1 the address, and 2 the access mode, set only for LOGON. Other
        // events leave slot 2 null.
        String[] sa = new String[3];

        sa[0] = ""; //user
        if (server.getUsrName() != null)
        try{
            sa[0] += new String(server.getUsrName(), "UTF-16LE");} catch(Exception e){}

        // The loopback default is kept in stand-alone mode and when the address lookup fails.
        sa[1] = "127.0.0.1";
        try{
            if(!VivaldiStartupDialog.isStandAloneMode){
        	   sa[1] = FrameworkUtilities.getLocalHostAddress(); //IPAddress
        }
        }catch(Exception e){}

        //hidden
        if (eventType.equals("LOGON"))
        {
            if (fullAccess== true)
                sa[2] = "$ACCESS_FULL";
            else
                sa[2] = "$ACCESS_VIEW";
        }

        // Needs the logger: the logger builds the tag array and its XML, and the result is written
        // to the server.
        server.writeLogRecord(logger.getXMLFromTagArray(logger.createTagArray(eventType,
                sa)));

    } //method writeLog


    public void saveLogInFile()
    {
        try {
            JFileChooser wpn = new JFileChooser();
            //add the default name also as the device wwn
            String defaultString = new String(server.getInformation().getHostName() + "_");
            // Default name host_month_day_year.log. Calendar.MONTH counts from 0, so 1 is added:
            // index 2 becomes 3.
            Calendar ca = new GregorianCalendar();
            defaultString += String.valueOf(ca.get(Calendar.MONTH) + 1) + "_" +
                    String.valueOf(ca.get(Calendar.DAY_OF_MONTH)) + "_" + ca.get(Calendar.YEAR) + ".log";
            wpn.setSelectedFile(new File(defaultString));
            // Any result other than approve returns without saving.
            if (wpn.showSaveDialog(getContentPane()) != wpn.APPROVE_OPTION)
                    return;

            File sav = wpn.getSelectedFile();
            // Writes only when the file is new or the user confirms overwriting it.
            if (!sav.exists() ||
                CustomMsgBox.confirm(getContentPane(),
                                           Resource.getString(
                    "MSG_CONFIRM_LOGOVERWRITE",
                    "File already exists. Do you want to overwrite ?"))
                ) {
                    //sort for the locale here - use the default settings
                    byte[] Language = Locale.getDefault().getLanguage().getBytes();

                            byte[] country = new byte[2];
                            byte[] countryTemp = Locale.getDefault().getCountry().getBytes();
                            System.arraycopy(countryTemp, 0, country, 0, Math.min(country.length, countryTemp.length));

                    // Reads records 1 through the logger's record count, using the same locale
                    // bytes as at login.
                    ArrayList logInfo = server.readLogRecord((int) 1,
                            (int) logger.
                            getNumRecords(), Language, country);

                    writeToFile(sav, logInfo);
            }

        } catch (Exception e) {
            // Any failure, while reading records or writing the file, ends in the error message
            // box.
            e.printStackTrace();
            //problems writing out the file, - may be files not found exception
            new CustomMsgBox(Resource.getString("MSG_SAVELOG_INVALIDFILE",
                                 "Can not save to the file specified ! Device not ready !"));
        } //catch

    } //saveLogInFile

     public void saveLogInTextFile()
    {
        try {
                JFileChooser wpn = new JFileChooser();
                //add the default name also as the device wwn
                String defaultString = new String(server.getInformation().getHostName() + "_");
                Calendar ca = new GregorianCalendar();
                defaultString += String.valueOf(ca.get(Calendar.MONTH) + 1) + "_" +
                        String.valueOf(ca.get(Calendar.DAY_OF_MONTH)) + "_" +
                        ca.get(Calendar.YEAR) + ".txt";
                wpn.setSelectedFile(new File(defaultString));
                if (wpn.showSaveDialog(getContentPane()) !=
                    wpn.APPROVE_OPTION) {
                    return;
                }

                File sav = wpn.getSelectedFile();
                if (!sav.exists() ||
                    CustomMsgBox.confirm(getContentPane(),
                                               Resource.getString(
                        "MSG_CONFIRM_LOGOVERWRITE",
                        "File already exists. Do you want to overwrite ?"))
                    ) {
                 // For a CIMOM server the logger writes its own records. Otherwise the records are
                 // read from the server and numbered by writeToTextFile, starting from the record
                 // count.
                 if(server.isCIMOMServer())
                        logger.saveCIMLogToFile(sav);
                     else
                    {
                        //sort for the locale here - use the default settings
                        byte[] Language = Locale.getDefault().getLanguage().
                                getBytes();

                                byte[] country = new byte[2];
                                byte[] countryTemp = Locale.getDefault().getCountry().getBytes();
                                System.arraycopy(countryTemp, 0, country, 0, Math.min(country.length, countryTemp.length));

                        ArrayList logInfo = server.readLogRecord( (int) 1,
                                (int) logger.
                                getNumRecords(), Language, country);

                        writeToTextFile(sav, logInfo, (int)logger.getNumRecords());
                        }
                }

            } catch (Exception e) {
                e.printStackTrace();
                //problems writing out the file, - may be files not found exception
                new CustomMsgBox(Resource.getString(
                        "MSG_SAVELOG_INVALIDFILE",
                        "Can not save to the file specified ! Device not ready !"));
            } //catch

    } //saveLogInTextFile

	/**
	 * Writes one XML record per line. Each message character is replaced with a numeric character
	 * reference. For example, 'A' becomes "&#65;".
	 */
	private void writeToFile(  File file, ArrayList logInfo ) throws Exception
    {
        PrintWriter pw = new
                PrintWriter(new BufferedWriter(new FileWriter(file)));

        for (int i = 0; i < logInfo.size(); i++) {
            //  Get message
            String tempstr = ( (LogXMLParser) logInfo.get(i)).getTagValue(
                    "localizedMessage");
            String strnew = "";
            //  Encode each character as a numeric character reference
            txtBuffer:for (int k = 0; k < tempstr.length(); k++) {
                // Example: "AB" becomes "&#65;&#66;".
                int temp = NetworkToJavaConverter.unsignedCharToInt(tempstr.
                        charAt(k));
                strnew += "&#" + temp + ";";
            }

            ( (LogXMLParser) logInfo.get(i)).setTagValue("localizedMessage",
                    strnew);

            // Drops every "amp;", so an escaped reference such as "&amp;#65;" turns back into
            // "&#65;". Any other "amp;" in the text is removed too.
            String temp = ( (LogXMLParser) logInfo.get(i)).getXML();
            int pos = 0;
            String str1 = "";
            // loop to replace 'amp;' by ''.
            for (pos = 0; pos < temp.length(); pos++) {
                if (temp.substring(pos).startsWith("amp;")) {
                    pos += 3;
                    continue;
                }
                str1 += temp.charAt(pos);
            }
            temp = str1;

            // getBytes uses the default charset. CR and LF bytes are removed in place, with
            // logNext counting the bytes kept: "a\r\nb" becomes "ab", so each record takes one
            // line.
            byte[] data =temp.getBytes();
            int logNew = 0;
            int logNext = 0;
            while ((logNew < data.length) && (logNext < data.length)) {
                // strip 0D 0A.
                if ( (data[logNew] == (byte) 0x0D) ||
                    (data[logNew] == (byte) 0x0A)) {
                    logNew++;
                    continue;
                }
                data[logNext++] = data[logNew++];
            }
            pw.println(new String(data, 0, logNext));
        }
        // Closing flushes the buffered writer, and the file is complete only after this.
        pw.close();
    } //writeToFile

    public void clearLogRecords()
    {
        // Cancelling the first prompt stops everything. The second prompt only decides whether to
        // save first.
        if (!CustomMsgBox.confirm(getContentPane(),
                                  Resource.getString("MSG_CONFIRM_LOGDELETE",
                "This will delete the log. Are you sure ?")))
            return;
        // Saving happens before clearing, so the saved file holds the old records. The server kind
        // picks the format.
        if (CustomMsgBox.confirm(getContentPane(),
                                       Resource.getString(
                "MSG_CONFIRM_LOGSAVE_BEFORE_DELETE",
                "Do you want to save the existing log ?"))) {
            //save the log in a new file
            if(server.isCIMOMServer())
            saveLogInTextFile();

            else
            saveLogInFile();
        }
        try {
            // A non-CIMOM log is cleared on the server, a CIMOM log in the logger's store. Then
            // the display is emptied and a CLEAR record written, so the new log starts with it. A
            // VKOperationFailedException skips both of those steps.
            if(!server.isCIMOMServer())
                server.clearLogRecord();
            else if(server.isCIMOMServer())
                logger.clearCIMLog();

            logger.clear(); //clear whatever currently there
            writeLog("CLEAR");
        }catch (VKOperationFailedException vkexample) {
        }
    } //ClearLogRecords

    public void loadLogRecord()
    {
       ArrayList logInfo = new ArrayList();
       JFileChooser chooser = new JFileChooser();
       chooser.setMultiSelectionEnabled(false);
       if (chooser.showOpenDialog(getContentPane()) ==
           JFileChooser.CANCEL_OPTION) {
           return;
       }
       File input = chooser.getSelectedFile();
       try {
           // Each line is parsed on its own. Lines with no attributes, or that fail to parse, are
           // skipped. A read error stops reading and keeps the lines read so far.
           BufferedReader fc = new BufferedReader(new FileReader(input));
           String line = new String();
           while ( (line = fc.readLine()) != null) {
                   LogXMLParser log = null;
                   try {
                       log = new LogXMLParser(line);
                       if (log.getAttrCount() > 0) {
                           logInfo.add(log);
                       }
                   } catch (Exception except) {}
           }
           fc.close();
       } catch (Exception efi) {
       }
       // Mode 1 shows the file instead of the server log, and the display is cleared first.
       logger.changeMode(1);
       logger.clear(); //clear # server versions, if any
       // With no valid record, the status label names the file as having no valid log.
       if (logInfo.size() == 0)
           logLabel.setText(Resource.getString("STATUS_LOG_FILE_ERROR",
                   "No Valid Log found in ") + input.getName());
       else {

           logger.getInitialLog(logInfo);
           logLabel.setText(Resource.getString(
                   "STATUS_LOG_LOCAL", "Displaying log from file ") +
                            input.getName());
       } //else
       //create a Revert to Current Log Item
       if (!logMenu.getItem(logMenu.getItemCount() - 1).getText().
           equals(Resource.getResourceMnemonic(Resource.getString(
                   "MENU_LOGREMOTE_TEXT", "Revert to Current Log"))[0]))
           //got to add if the menu item has not already been added
       {
           JMenuItem connectToDevice = new JMenuItem(Resource.
                   getResourceMnemonic(Resource.getString("MENU_LOGREMOTE_TEXT",
                   "Revert to Current Log"))[0]);
           if (Resource.getResourceMnemonic(Resource.getString(
                   "MENU_LOGREMOTE_TEXT", "Revert to Current Log")).length ==
               2) {
               connectToDevice.setMnemonic(Resource.getResourceMnemonic(
                       Resource.getString("MENU_LOGREMOTE_TEXT",
                                          "Revert to Current Log"))[1].
                                           charAt(0));
           }
           connectToDevice.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent ae) {
                   // Revert removes itself (the last item), returns to mode 0, re-enables Clear
                   // according to access mode and resets the status label.
                   logMenu.remove(logMenu.getItemCount() - 1);
                   logger.changeMode(0);
                   logMenu.getItem(3).setEnabled(fullAccess);

                   logLabel.setText(Resource.getString(
                           "STATUS_LOG_SERVER", "Displaying log from server"));
               }
           });
           logMenu.add(connectToDevice);

           //disable the clear log
           logMenu.getItem(3).setEnabled(false);
       }

   }

    public void loadCIMLogRecord()
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(false);
        if (chooser.showOpenDialog(getContentPane()) ==
            JFileChooser.CANCEL_OPTION) {
            return;
        }
        File input = chooser.getSelectedFile();

        logger.changeMode(1);
        logger.clear(); //clear # server versions, if any

        // A failed read also clears anything partly loaded.
        if(!logger.readCIMLogFromFile(input))
            {
                logLabel.setText(Resource.getString("STATUS_LOG_FILE_ERROR", "No Valid Log found in ") + input.getName());
                logger.clear();
            }
        else
            logLabel.setText(Resource.getString("STATUS_LOG_LOCAL", "Displaying log from file ") + input.getName());

        if (!logMenu.getItem(logMenu.getItemCount() - 1).getText().
            equals(Resource.getResourceMnemonic(Resource.getString(
                    "MENU_LOGREMOTE_TEXT", "Revert to Current Log"))[0]))
            //got to add if the menu item has not already been added
        {
            JMenuItem connectToDevice = new JMenuItem(Resource.
                    getResourceMnemonic(Resource.getString("MENU_LOGREMOTE_TEXT",
                    "Revert to Current Log"))[0]);

            if (Resource.getResourceMnemonic(Resource.getString(
                    "MENU_LOGREMOTE_TEXT", "Revert to Current Log")).length ==
                2) {
                connectToDevice.setMnemonic(Resource.getResourceMnemonic(
                        Resource.getString("MENU_LOGREMOTE_TEXT",
                                           "Revert to Current Log"))[1].
                                            charAt(0));
            }
            connectToDevice.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    logMenu.remove(logMenu.getItemCount() - 1);
                    logger.changeMode(0);
                    // Index 2 is Clear in the CIMOM layout.
                    logMenu.getItem(2).setEnabled(fullAccess);
                    logLabel.setText(Resource.getString(
                            "STATUS_LOG_SERVER", "Displaying log from server"));
                }
            });
            logMenu.add(connectToDevice);

            //disable the clear log
            logMenu.getItem(2).setEnabled(false);
        }
    }




    public JMenu getLogMenu()
    {
        return logMenu;
    }


    public ServerObjectHelper getServerHelper()
    {
        return serverHelper;
    }

    public LastScreenPosition getLastScreenPosition(){
        LastScreenPosition lastPos = new LastScreenPosition();
        //get the current position and put those attributes into place

        lastPos.topTabIndex = tabbedPane.getSelectedIndex();
        // For the dashboard the controller tab index is stored in selectedTreeNodeObjectID, or 0
        // when there is no controller pane. refreshTree and reboot read it back.
        if (lastPos.topTabIndex == 0) //it is bound to be the dashboard if it is so.
        {
            JTabbedPane controllerTabbedPane = ((DashboardPanel) (tabPanels[0])).
                    getControllerTabbedPane();
            if (controllerTabbedPane != null)
                lastPos.selectedTreeNodeObjectID = controllerTabbedPane.getSelectedIndex();
            else
                lastPos.selectedTreeNodeObjectID = 0;
        } //the top tab is dashboard

        else //get the selected tree
        {
            //need to check weather the panel has been selected
            DeviceTree concernedTree = ((DevicePanel) (tabPanels[lastPos.topTabIndex])).getTree();
            // For a tree, type and device ID are recorded, not the objects, since a rescan
            // replaces the objects. The early returns, when there is no node, helper or device,
            // leave the other fields at their defaults.
            if (concernedTree != null && concernedTree.getSelectionCount() > 0)
            {
                if (concernedTree.getSelectedNode() == null)
                    return lastPos;

                GUIHelperInterface objManager = concernedTree.getSelectedNode().getObjectManager();
                if (objManager == null || objManager.getDeviceObject() == null)
                    return lastPos;
                lastPos.selectedTreeNodeType = objManager.getType();
                lastPos.selectedTreeNodeObjectID = objManager.getDeviceObject().getID();
                //the objects will change in different times, so need to leave the ID attributes

                if (getCurrentPanel() != null)
                    lastPos.detailPanelTabIndex = getCurrentPanel().getTabIndex();
                else
                    lastPos.detailPanelTabIndex = -1;
            } //got it
        } //else it is dashboard

        return lastPos;
    }

    /**
     * Starts a background thread that polls the server every POLLING_PERIOD (5 * 60 * 1000 ms =
     * 300000 ms, five minutes). The loop ends after connLost (non-zero poll result) or once the
     * window is disposed. An InterruptedException only logs a line and polling resumes at once.
     */
    public void startPollThread() {
        pollThread = new Thread(){
            public void run() {
              boolean connectionOK = true;
              // The loop ends when a poll reports failure or when dispose makes the window
              // non-displayable. The check runs between sleeps, so it can end up to one period
              // late.
              while(connectionOK && isDisplayable()){
                   try{
                      // A non-zero result calls connLost on this thread, which disposes the window
                      // and may exit the JVM.
                      if( (server.pollLoggedInFramework() != 0)) {
			 connLost();
                         connectionOK = false; // End this thread when connLost calls
                      }
                      // If requestPoll's interrupt arrived while polling rather than sleeping, the
                      // interrupt status is still set. interrupted() clears it so the next sleep
                      // lasts the full period.
                      if(pollThreadInterrupted) {
                             pollThreadInterrupted = false;
                             interrupted();
                      }
                      sleep(POLLING_PERIOD); // Wait for given period
                   }
                catch (InterruptedException e) {
                  // An interrupt during sleep lands here, and the loop polls again at once.
                  System.out.println("Poll thread interrupted");
                }
              }
            }
        };
        pollThread.start();
    }

    public void requestPoll() {
        // Only one interrupt per pending request. The poll thread clears the flag after its next
        // poll. startPollThread must have run first, or pollThread is null.
        if(!pollThreadInterrupted) {
            pollThread.interrupt();
            pollThreadInterrupted = true;
        }
    }

    public void connLost() {
          try{
          // Logout failures are ignored.
          server.logout(); // CleanUp for the session.
        }
        catch(VKOperationFailedException ex) {}
        catch(Exception ex){}

      // Yes disposes the frame, marks a relogin and reopens the startup dialog. No disposes and
      // exits with status 0.
      if(CustomMsgBox.confirm(Resource.getString("MSG_CONN_LOST",
      "Connection to the server has been lost . Do you want to relogin ?"))){
          dispose();
          RemoteServerPanel.m_isRelogin = true;
          VivaldiStartupDialog.mainScreen = null;
          VivaldiStartupDialog.displayVivaldiStartupDialog(true);
      }
      else{
          dispose();
          System.exit(0);
      }
    }

    public SASServer getServer() {
      return server;
    }

    public void setServer(SASServer sasServ) {
      server=sasServ;
    }

    public void busy() {
       // Wait cursor, and the frame ignores input until ready. The rescan action brackets its work
       // this way.
       setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
       setEnabled(false);
    }

    public void ready() {
       setCursor(Cursor.getDefaultCursor());
       setEnabled(true);
    }

	public String getHelpPage()
	{
		String helpPageName;

		GUIHelperInterface  sasGUIHelper=null;

		// The dashboard uses the server helper. A tree tab uses the selected node's helper, so a
		// node must be selected there.
		if(tabbedPane.getSelectedIndex()==0)
			sasGUIHelper=((DashboardPanel)tabPanels[tabbedPane.getSelectedIndex()]).getServerObjectHelper();

		else
			sasGUIHelper=((DevicePanel)tabPanels[tabbedPane.getSelectedIndex()]).tree.getSelectedNode().getObjectManager();

		helpPageName=null;
	// Adapters and their children choose a page key by adapter type: type 1 maps to one family of
	// pages and any other type to another. Children reach their adapter through getParent, cast to
	// AdapterHelper.
	if(sasGUIHelper instanceof AdapterHelper)
	{
            if(((SASAdapter)((AdapterHelper)sasGUIHelper).getDeviceObject()).getAdapterType()==1)
                         helpPageName=HelpContextResourse.getHelpPageName("MR_MONITORING_CONTROLLERS");
            else
                         helpPageName=HelpContextResourse.getHelpPageName("IR_MONITORING_CONTROLLERS");
	}
	else if(sasGUIHelper instanceof ArrayHelper)
	{
            if(((SASAdapter)((AdapterHelper)((ArrayHelper)sasGUIHelper).getParent()).getDeviceObject()).getAdapterType()==1)
                    helpPageName=HelpContextResourse.getHelpPageName("");
            else
                    helpPageName=HelpContextResourse.getHelpPageName("");
	}
	else if(sasGUIHelper instanceof BBUHelper)
	{
            if(((SASAdapter)((AdapterHelper)((BBUHelper)sasGUIHelper).getParent()).getDeviceObject()).getAdapterType()==1)
                            helpPageName=HelpContextResourse.getHelpPageName("MR_MONITORING_BATTERY_BACKUP_UNITS");
                        else
                            helpPageName=HelpContextResourse.getHelpPageName("");
	}
	else if(sasGUIHelper instanceof EnclosureHelper)
	{
            if(((SASAdapter)((AdapterHelper)((EnclosureHelper)sasGUIHelper).getParent()).getDeviceObject()).getAdapterType()==1)
                    helpPageName=HelpContextResourse.getHelpPageName("MR_MONITORING_ENCLOSURES");
            else
                    helpPageName=HelpContextResourse.getHelpPageName("IR_MONITORING_ENCLOSURES");
	}
	else if(sasGUIHelper instanceof LogicalDriveHelper)
	{
            if(((SASAdapter)((AdapterHelper)((LogicalDriveHelper)sasGUIHelper).getParent()).getDeviceObject()).getAdapterType()==1)
                    helpPageName=HelpContextResourse.getHelpPageName("MR_MONITORING_VIRTUAL_DRIVES");
            else
                    helpPageName=HelpContextResourse.getHelpPageName("IR_MONITORING_VIRTUAL_DRIVES");
	}
	else if(sasGUIHelper instanceof PhysicalDriveHelper)
	{
            if(((SASAdapter)((AdapterHelper)((PhysicalDriveHelper)sasGUIHelper).getParent()).getDeviceObject()).getAdapterType()==1)
                            helpPageName=HelpContextResourse.getHelpPageName("MR_MONITORING_DRIVES");
                        else
                            helpPageName=HelpContextResourse.getHelpPageName("IR_MONITORING_DRIVES_AND_OTHER_PHYSICAL_DEVICES");
	}
	else if(sasGUIHelper instanceof PortHelper)
	{
            if(((SASAdapter)((AdapterHelper)((PortHelper)sasGUIHelper).getParent()).getDeviceObject()).getAdapterType()==1)
                    helpPageName=HelpContextResourse.getHelpPageName("");
            else
                    helpPageName=HelpContextResourse.getHelpPageName("");
	}
	else if(sasGUIHelper instanceof ServerObjectHelper)
	{
            // The server helper maps to the main-menu page on the dashboard and to the
            // server-events page on a tree tab. Any unmatched helper gets the default page.
            if(tabbedPane.getSelectedIndex()==0){
                    helpPageName=HelpContextResourse.getHelpPageName("MR_MEGARAID_STORAGE_MANAGER_MAIN_MENU_SCREEN");
                }

            else
                helpPageName=HelpContextResourse.getHelpPageName("MR_MONITORING_SERVER_EVENTS_AND_DEVICES");
	}
	else{
                helpPageName=HelpContextResourse.getHelpPageName("HELP_PAGE_DEFAULT");
	}

	return helpPageName;

	}

    public void writeToTextFile(  File file, ArrayList logInfo, int seqNum) throws IOException
    {

   PrintWriter pw = new PrintWriter( new BufferedWriter( new FileWriter( file)));

    // Header line: product info, version, header text and the current date.
    pw.println( VivaldiStartupDialog.PRODUCT_INFO + " " + VivaldiStartupDialog.INSTALLER_VERSION + Resource.getString(
                         "MSG_TXTLOGFILE_HEADER",
                         " Event Log - Generated on ") +
                                         new Date());


     // The dash line is one character longer than this length, since it starts with "-" and then
     // adds headerlen more: a 60-character header gives 61 dashes. The date string is measured
     // apart from the one printed.
     int   headerlen=  VivaldiStartupDialog.PRODUCT_INFO.length()+1+
     VivaldiStartupDialog.INSTALLER_VERSION.length()+Resource.getString(
     "MSG_TXTLOGFILE_HEADER",
     " Event Log - Generated on ").length() +(new Date().toString()).length();

    StringBuffer str1=new StringBuffer("-");

    int i;

    for ( i=0; i<headerlen;i++)
    {
        str1.append("-");
    }

    pw.println(str1);

    // IDs count down from seqNum: 3000 with three records gives 3000, 2999 and 2998.
    int id = seqNum;

    for(  i=0; i<logInfo.size();i++)
    {
        String ide=Integer.toString(id);

        id--;

        String Seqnum=   ((LogXMLParser)logInfo.get( i)).getTagValue("seqNum");
        StringBuffer time=null;

        // When dd is present, the time reads "dd-month-yyyy hh:mm:ss".
        if(((LogXMLParser)logInfo.get( i)).getTagValue("dd")!=null)
        {
        time=new StringBuffer( ((LogXMLParser)logInfo.get( i)).getTagValue("dd"));
        time.append("-"+ ((LogXMLParser)logInfo.get( i)).getTagValue("month"));
        time.append("-"+ ((LogXMLParser)logInfo.get( i)).getTagValue("yyyy"));
        time.append(" "+ ((LogXMLParser)logInfo.get( i)).getTagValue("hh"));
        time.append(":"+ ((LogXMLParser)logInfo.get( i)).getTagValue("mm"));
        time.append(":"+ ((LogXMLParser)logInfo.get( i)).getTagValue("ss"));
        }

        // Newlines in the message become spaces, so it stays on its one line.
        String locaMsg =(((LogXMLParser)logInfo.get( i)).getTagValue("localizedMessage").replace('\n',' '));

        pw.println(Resource.getString("MSG_TXTFILE_ID","ID = ")+ide);

        // The sequence number line is written only when the tag exists.
        if(Seqnum != null)
        pw.println(Resource.getString("MSG_TXTFILE_SEQNUM","SEQUENCE NUMBER = ") + Seqnum );
        // When none of dd, month, yyyy, hh or mm is present, the time reads "Not available".
        if(((LogXMLParser)logInfo.get( i)).getTagValue("dd") == null
           && ((LogXMLParser)logInfo.get( i)).getTagValue("month") == null
           && ((LogXMLParser)logInfo.get( i)).getTagValue("yyyy") == null
           &&  ((LogXMLParser)logInfo.get( i)).getTagValue("hh") == null
           &&  ((LogXMLParser)logInfo.get( i)).getTagValue("mm") == null
           )
      {
        if(((LogXMLParser)logInfo.get( i)).getTagValue("dd") != null)
        {
            time=new StringBuffer( ((LogXMLParser)logInfo.get( i)).getTagValue("dd") + Resource.getString( "TEXT_SEC_FRM_REBOOT", " seconds from reboot"));
        }
     else
            time = new StringBuffer(Resource.getString("TEXT_NOT_AVAILABLE","Not available"));
      }

        pw.println(Resource.getString("MSG_TXTFILE_TIME","TIME = ")+time);
        pw.println(Resource.getString("MSG_TXTFILE_LOCALIZEDMSG","LOCALIZED MESSAGE = ")+ locaMsg);
        // A blank line separates records.
        pw.println();
    }
    pw.close();
 }


	//Returns the host part of the server WWN
	public String getServerIP() {
		return getIP(server.getSvrWWN());
	}



	private String getIP(String str)
	{
        // A null or blank WWN gives an empty string.
        if (str == null || str.trim().length() == 0)
        {
            return "";
        }

        // Keeps the text before the first colon: "host:123" gives "host", and text without a colon
        // is returned whole.
        String[] st = str.split(":");
        return st[0];
	}


	class ToolBarListener implements ItemListener {
        private ServerObjectHelper servObj;
        private SASServer sasServObj;

        public ToolBarListener() {
        }

		public void itemStateChanged(ItemEvent e) {

		// The checkbox text is mapped back to an operation id. Unknown text gives -1 and is
		// ignored.
		JCheckBoxMenuItem jcbmi = (JCheckBoxMenuItem) e.getSource();
		String text = jcbmi.getText();
		int val = -1;


		val = ToolBarHandler.getToolBarButtonId(text);

		if(val != -1) {

            // Checking appends the button only if it is absent, so no duplicates arise. Unchecking
            // removes it. The toolbar is then laid out again.
            if(jcbmi.getState()) {
                // if checked, then add the button
                    if(!ToolBarHandler.getAddedToolButtons().contains(val)) {
                        ToolBarHandler.appendToolBarButton(val);
                    }
                }else {
                // if unchecked, then remove the button
                ToolBarHandler.removeToolBarButton(new Integer(val));
                }

        MainFrame.updateToolBar();
		}

	}
    }// End class ToolBarListener


    class GroupMenuListener implements ActionListener
    {
        private ServerObjectHelper servObj;
        private SASServer sasServObj;
        /**
         * The three constructors only seed the fields. actionPerformed replaces them on every
         * click.
         */
        public GroupMenuListener(ServerObjectHelper servObj)
        {
               this.servObj=servObj;
               if(this.servObj != null)
               sasServObj=(SASServer)this.servObj.getDeviceObject();
        }

        public GroupMenuListener(SASServer sasServObj)
        {
            this.sasServObj=sasServObj;
        }

        public GroupMenuListener()
        {
        }

        public void actionPerformed(ActionEvent ae)
        {
                // Each action replaces both fields with the current helper and its server.
                // Whatever the constructor received does not decide the target, and a helper
                // rebuilt by rescan is used by older listeners too.
                servObj=getServerHelper();
                sasServObj=(SASServer)servObj.getDeviceObject();

                String tmpStr = ae.getActionCommand();

                int command = -1;

                try{
                    // A non-numeric command leaves -1, which matches no case.
                    command = Integer.parseInt(tmpStr);
                }catch(Exception e){
                    System.out.println("Got exp" + e.getMessage());
                }

           switch(command)
           {
           case 1003: // exit
                       // Exits only when there is no current panel or that panel allows closing.
                       // Otherwise the frame stays open.
                       if(currentPanel == null || currentPanel.canClose())
                       {
                           logger.clearCIMLog();
                           logOut(); //this will call the release from log which in turn will disconnect it from the selected Server.
                           ( (RalviNex_2) server.parent()).destroyKernel();
                           System.exit(0);
                       }
                       break;
               case 1001: // rescan
                       busy();

                       try {

                           if(sasServObj == null && servObj != null){
                                   sasServObj = (SASServer)servObj.getDeviceObject();
                           }

                           // The rescanned server's state is read back into a new helper below.
                           // Any failure prints, shows a fatal message and exits with status 0, so
                           // ready is not reached.
                           if(sasServObj != null) sasServObj.rescan();
                       }
                       catch (VKOperationFailedException e) {
                                     e.printStackTrace();
                                     CustomMsgBox.errorMsg(e);
                                     // Terminate the Application.
                                     new CustomMsgBox( Resource.getString("MSG_FATAL_RESCAN_ERROR","Fatal error : rescan failed ! Exiting ... "));
                                     System.exit(0);
                       }
                       catch (Exception e) {
                                     e.printStackTrace();
                                     // Terminate the Application.
                                     new CustomMsgBox( Resource.getString("MSG_FATAL_RESCAN_ERROR","Fatal error : rescan failed ! Exiting ... "));
                                     System.exit(0);
                       }

                       // getLastScreenPosition runs before reboot rebuilds the tabs, so the saved
                       // position describes the screen before the rescan.
                       serverHelper = new ServerObjectHelper(sasServObj);

                       //since some new tabs might have come into place
                       reboot(getLastScreenPosition());

                       MainFrame.server.RegistrationCommandForAEN();

                       ready();

                       break;
               case 1002: // servers
                       // Opens the startup dialog with false while this frame stays open.
                       VivaldiStartupDialog.displayVivaldiStartupDialog(false);
                       break;

               case 3000: // help contents
                   HelpContext.executeHelpProcess(HelpContextResourse.getHelpPageName("HELP_PAGE_DEFAULT"));
                   break;

               case 1005: // group initialize
                   // The group dialogs take the static helper. Progress takes servObj, which was
                   // just set to that same helper.
                   GroupInitializeDialog giDialog = new GroupInitializeDialog(
                           MainFrame.serverHelper);
                   break;
               case 1004: // group consistency check
                   GroupConsistencyCheckDialog ccDialog = new
                   GroupConsistencyCheckDialog(MainFrame.serverHelper);
                   break;
               case 1123: // group progress

                   GroupShowProgressDialog gspDlg = new GroupShowProgressDialog(servObj);

                   break;
           } //switch
       } //actionPerformed
    } //class GroupMenuListener

} //end Main Frame
