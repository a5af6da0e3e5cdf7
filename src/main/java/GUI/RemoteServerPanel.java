package GUI;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import RennoRel.VKOperationFailedException;

import RalviNex.PluginInfo;
import RalviNex.RalviNex_2;
import RalviNex.SASServer;
import RalviNex.SASServerInfo;

import Services.FrameworkUtilities;

import Utils.ConfigRepository;
import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

/**
 * One ActionListener serves the Login, Discover, Stop and Configure buttons; actionPerformed tells
 * them apart by the action command strings declared below.
 */
public class RemoteServerPanel implements ActionListener
{
	// Panels
	JPanel	mainPanel			= new JPanel();

	// Table and table model
	RemoteServerTableModel	tableModel	= new RemoteServerTableModel();
	/**
	 * A TableRowSorter is installed on this table later, so a view row index must be converted to
	 * a model index before it is used with tableModel, as doLogin does.
	 */
	RemoteServerTable serverTable	= new RemoteServerTable(tableModel);

	/**
	 * The typed address is read by the scan to create the kernel, to build the agent list and
	 * serverIP, and to pick currentServer; done() saves it to ConfigRepository.
	 */
	private JTextField frameworkIP;
	private String ipAddress = null;
	/**
	 * Computed once at class load; it is the field's default text and the source address written
	 * into the DENY log record.
	 */
	public static final String LOCAL_HOST_IP_ADDRESS = FrameworkUtilities.getLocalHostAddress();
	/**
	 * True while scanRemoteServers runs; the table listeners and the key listener check it so
	 * Login and Discover are not re-enabled mid-scan.
	 */
	private boolean scanInitiated = false;
	private boolean scanStopped = false;
	private AuthenticationDialog auth;
	/**
	 * When true, login switches the default framework to the target host even if the server
	 * reports no framework problem; it is reset only after that switch succeeds.
	 */
	public static boolean m_isRelogin = false;
	private static final String		LOGINCMD		= "Login";
	private static final String		STARTDISCOVERCMD		= "StartDiscover";
	private static final String		STOPDISCOVERCMD		= "StopDiscover";
	private static final String		CONFIGCMD		= "Configure";
	/**
	 * Static, yet the two-argument constructor writes it through this, so the value from the last
	 * such panel applies to all instances.
	 */
	private static boolean startUpFlag = false;

	JPanel ipPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

	JButton startScanButton = new JButton();
	JButton stopScanButton = new JButton("Stop Scan");
	JButton loginButton = new JButton("Login");
	JLabel statusLabel = new JLabel();
	JPanel failedMsgPanel = new JPanel();

	JButton prefrencesButton = new JButton();
	JLabel progressLabel = new JLabel();
	/**
	 * 1 scans only the typed address, 2 scans the configured ipAddresses list, 3 asks the kernel
	 * for its server list and also gathers CIMOM servers; in stand-alone mode only the typed
	 * address is scanned whatever the option is.
	 */
	private static int discoveryOption = 1;
	/**
	 * The address list scanned when discoveryOption is 2; setDiscoverySettings replaces it with
	 * the caller's list.
	 */
	private static ArrayList ipAddresses = new ArrayList();
	private int discoveryOP;
	/**
	 * The discovered server whose WWN address equals the typed address. It is not cleared when a
	 * new scan starts, so it keeps the last match. The NCP helpers and setDiscoverySettings act on
	 * it.
	 */
	private static SASServer  currentServer = null;
	static SwingWorker mainWorker = null;
	/**
	 * Generation number for discovery workers. Start and Stop both increment it, and a scan
	 * compares its own copy against it at several points and quits on a mismatch.
	 */
	static int mainWorkerCount = 0;
	
	/**
	 * Loads the discovery option and address list from VivaldiStartupSettings before
	 * addComponents, because the UI only prefills the field with ipAddress when it is a valid IPv4
	 * address.
	 */
	public RemoteServerPanel(String ipAddress,boolean startUpFlag)
	{
		this.ipAddress = ipAddress;
		this.startUpFlag = startUpFlag;
		discoveryOption = VivaldiStartupSettings.getDiscoveryOption();
		ipAddresses= VivaldiStartupSettings.getIPAddresses();
		addComponents();
	}

	/**
	 * Same as the other constructor, except startUpFlag keeps whatever value it already has.
	 */
	public RemoteServerPanel(String ipAddress)
	{
		this.ipAddress = ipAddress;
		discoveryOption = VivaldiStartupSettings.getDiscoveryOption();
		ipAddresses= VivaldiStartupSettings.getIPAddresses();
		addComponents();
	}


	/**
	 * Lays out the panel. The Server Details box holds the header text, the IP row, the Configure
	 * button and the hidden failure banner at the top, with the table and Login button in the
	 * centre. The status label runs along the bottom.
	 */
	private void addComponents()
	{
		mainPanel.setLayout(new BorderLayout());

		JPanel leftPanel = new JPanel();
		leftPanel.setBorder(BorderFactory.createTitledBorder("Server Details"));
		leftPanel.setLayout(new BorderLayout());

		JPanel tmpRemoteServerPanel = new JPanel(new BorderLayout());
		String sMsg = Resource
		.getString("HOSTVIEW_DESC",
		"<html><br> This dialog lists all the servers that were discovered."+
		"  You may select a server and click on Login to start managing"+
		" that server. You will be prompted for entering host credentials while logging in." +
		"Please select Configure Hosts to configure the hosts that you want to view.<br></html>");

		JLabel headerLabel = new JLabel(sMsg);
		tmpRemoteServerPanel.add(headerLabel,"North");


		ipPanel.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 0));
		String ipTxt = Resource.getString("LABEL_IPADDRESS_TEXT",
		"IPAddress:");
		// getResourceMnemonic returns the display text at index 0 and, only when the resource
		// marks one, the mnemonic character at index 1; every length == 2 check here guards that
		// optional entry.
		String[] ipTxtMnem = Resource.getResourceMnemonic(ipTxt);
		JLabel ipLabel = new JLabel(ipTxtMnem[0]);
		if (ipTxtMnem.length == 2)
		ipLabel.setDisplayedMnemonic(ipTxtMnem[1].charAt(0));
		ipPanel.add(ipLabel);
		frameworkIP = new JTextField(15);
		if(ipAddress!=null && isValidIPAddress(ipAddress.trim()))
		frameworkIP.setText(ipAddress);
		else
		frameworkIP.setText(LOCAL_HOST_IP_ADDRESS);
		frameworkIP
		.setToolTipText(Resource.getString("IP_ADDR_DSC","Local Host IP address"));
		ipLabel.setLabelFor(frameworkIP);

		// Checks only on key release, so text set by code does not change the button state. An
		// empty field disables Discover; any other text re-enables it unless a scan is running.
		frameworkIP.addKeyListener(new KeyAdapter()
		{

			public void keyReleased(KeyEvent e) {
				JTextField ip = (JTextField) e.getSource();
				String ipAddr = ip.getText();
				if (ipAddr.equals("")) {
					startScanButton.setEnabled(false);
				} else {
					if (!scanInitiated)
					startScanButton.setEnabled(true);
				}
			}
		});
		ipPanel.add(frameworkIP);

		String scanText = Resource.getString("BUTTON_DISCOVER_HOSTS_TEXT","Discover Hosts");
		String[] scanTxtMnem = Resource.getResourceMnemonic(scanText);
		// Replaces the button created at field initialisation so its text and mnemonic come from
		// resources; the key listener reads the field when it fires, so it reaches this instance.
		startScanButton = new JButton(scanTxtMnem[0]);
		if (scanTxtMnem.length == 2)
		startScanButton.setMnemonic(scanTxtMnem[1].charAt(0));
		startScanButton.setActionCommand(STARTDISCOVERCMD);
		startScanButton.addActionListener(this);
		ipPanel.add(startScanButton);

		// The spinner is made visible when discovery starts and hidden again by done() or by Stop.
		ImageIcon icon = Resource.getImage("ICON_SPIN_PROGRESS");
		progressLabel.setIcon(icon);
		ipPanel.add(progressLabel);

		String stopScanText = Resource.getString("BUTTON_STOP_DISCOVERY_TEXT","Stop Discovery");
		String[] stopScanTxtMnem = Resource.getResourceMnemonic(stopScanText);
		stopScanButton =  new JButton(stopScanTxtMnem[0]);
		if (stopScanTxtMnem.length == 2)
		stopScanButton.setMnemonic(stopScanTxtMnem[1].charAt(0));
		stopScanButton.setActionCommand(STOPDISCOVERCMD);
		stopScanButton.addActionListener(this);
		ipPanel.add(stopScanButton);
		tmpRemoteServerPanel.add(ipPanel,"West");

		JPanel cfgPanel = new JPanel();
		cfgPanel.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 0));
		String prefrencesTxt = Resource.getString(
		"BUTTON_CONFIGURE_HOSTS_TEXT", "Configure Host...");
		String[] prefTxtMnem = Resource.getResourceMnemonic(prefrencesTxt);
		prefrencesButton = new JButton(prefTxtMnem[0]);
		if (prefTxtMnem.length == 2)
		prefrencesButton.setMnemonic(prefTxtMnem[1].charAt(0));
		prefrencesButton.setActionCommand(CONFIGCMD);
		prefrencesButton.addActionListener(this);
		cfgPanel.add(prefrencesButton);
		tmpRemoteServerPanel.add(cfgPanel,"East");

		// Light-yellow banner that stays hidden until a finished scan leaves the table empty
		// outside local stand-alone mode.
		failedMsgPanel.setBackground(new Color(255, 255, 160));
		JLabel failedMsgLabel = new JLabel();
		failedMsgPanel.add(failedMsgLabel);
		failedMsgLabel.setHorizontalAlignment(SwingConstants.CENTER);
		failedMsgLabel.setText(Resource.getString("FAILURE_DISCOVERY",
		"<html>Servers could not be found because server may be down or server not installed in the host system<br></html>"));
		failedMsgPanel.setVisible(false);
		tmpRemoteServerPanel.add(failedMsgPanel,"South");

		leftPanel.add(tmpRemoteServerPanel,"North");

		JPanel rightPanel = new JPanel(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane(serverTable);
		serverTable.setFillsViewportHeight(true);

		// Enables Login when a row is selected and no scan is running; nothing in this listener
		// ever disables it again.
		serverTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() 
		{
			public void valueChanged(ListSelectionEvent e) 
			{
				if(e.getSource() == serverTable.getSelectionModel() && serverTable.getRowSelectionAllowed())
				{
					int selectedrow = e.getFirstIndex();
					if(!scanInitiated)
					{
						if(serverTable.getSelectedRows().length > 0)
							loginButton.setEnabled(true);
					}	
				}
			}
			
		});
		// Binding Enter to this empty action replaces JTable's default Enter binding, which would
		// move the selection to the next row.
		AbstractAction doNothing = new AbstractAction(){
				public void actionPerformed(ActionEvent e)
				{
					
				}
		};
		/*Suppress the ENTER key press in JTable*/
		serverTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(
		KeyEvent.VK_ENTER, 0), "doNothing");
		serverTable.getActionMap().put("doNothing", doNothing);
		serverTable.setSelectionBackground(Color.LIGHT_GRAY);
		serverTable.setSelectionForeground(Color.BLACK);
		
		// Works only when no scan runs and a row is already selected; a double click, or a single
		// click in view column 1, goes straight to doLogin.
		serverTable.addMouseListener(new MouseAdapter() 
		{
				
			public void mouseClicked(MouseEvent mE) 
			{
				if(!scanInitiated)
				{
					if(serverTable.getSelectedRows().length > 0)
					{
						loginButton.setEnabled(true);
						Point pt = mE.getPoint();
						int col = serverTable.columnAtPoint(pt);
						// Double click anywhere, or single click on the second column, logs in
						if(mE.getClickCount() == 2 || (mE.getClickCount() == 1 && col==1))
							doLogin();
					}
				
				}
			}
					
		});
		// Scales 630 px on a 1024-wide screen to the real width, with integer division: a
		// 1920x1080 screen gives 1920*630/1024 = 1181 wide and 1080*210/768 = 295 high. The width
		// is raised to the header panel's preferred width if that is larger.
		int PREF_TABLE_WIDTH = ( MainFrame.SCREEN_SIZE.width*630)/1024;
		
		if(PREF_TABLE_WIDTH < tmpRemoteServerPanel.getPreferredSize().width) 
			PREF_TABLE_WIDTH = tmpRemoteServerPanel.getPreferredSize().width;
		int PREF_TABLE_HEIGHT = ( MainFrame.SCREEN_SIZE.height*210)/768; 
		scrollPane.setPreferredSize(new Dimension(PREF_TABLE_WIDTH, PREF_TABLE_HEIGHT));
		String text = Resource.getString("REMOTE_SERVER_TITLE","Remote Servers");
		String[] text_mnem = Resource.getResourceMnemonic(text);
		JLabel titleLabel = new JLabel(text_mnem[0]);
		titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
		if (text_mnem.length == 2)
		titleLabel.setDisplayedMnemonic(text_mnem[1].charAt(0));
		titleLabel.setLabelFor(serverTable);

		serverTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		serverTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Column 3 is drawn by TableCellJLabelRenderer rather than the default renderer.
		serverTable.getColumnModel().getColumn(3).setCellRenderer(new TableCellJLabelRenderer()); 
		
		TableRowSorter sorter = new TableRowSorter(tableModel);
		serverTable.setRowSorter(sorter);
		
		JPanel tmpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The panel has not been laid out yet, so getSize() is 0 by 0 and the scaled width is what
		// is kept.
		int width = ( MainFrame.SCREEN_SIZE.width*630)/1024;
		if(width < tmpRemoteServerPanel.getSize().width)
			width = tmpRemoteServerPanel.getSize().width;
		titleLabel.setPreferredSize(new Dimension(width, titleLabel.getPreferredSize().height));
		// The height scales (230 + title height + 10) from a 768-high screen; with a 16 px title
		// on a 768-high screen that is 256 px.
		tmpPanel.setPreferredSize(new Dimension(width, ((MainFrame.SCREEN_SIZE.height*(230+(int)titleLabel.getPreferredSize().getHeight()+10))/768)));
		tmpPanel.add(titleLabel);

		tmpPanel.add(scrollPane);
		rightPanel.add(tmpPanel,"North");
		rightPanel.setBorder(BorderFactory.createRaisedBevelBorder());
		leftPanel.add(rightPanel,"Center");

		// Login button panel
		JPanel loginButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		String loginButtonText = Resource
		.getString("BUTTON_LOGIN_TEXT", "Login");
		String[] loginBtnTxtMnem = Resource
		.getResourceMnemonic(loginButtonText);
		// Created disabled; only a selection or a click with no scan running enables it, and
		// starting discovery disables it again.
		loginButton = new JButton(loginBtnTxtMnem[0]);
		if (loginBtnTxtMnem.length == 2)
		loginButton.setMnemonic(loginBtnTxtMnem[1].charAt(0));
		loginButton.setEnabled(false);
		loginButtonPanel.add(loginButton);
		loginButton.addActionListener(this);
		loginButton.setActionCommand(LOGINCMD);
		rightPanel.add(loginButtonPanel,"Center");

		mainPanel.add(leftPanel, BorderLayout.CENTER);
		
		statusLabel.setBackground(Color.red);
		mainPanel.add(statusLabel, BorderLayout.SOUTH);
	}

	public void setIpAddress(String ipAddress)
	{
		this.frameworkIP.setText(ipAddress);
	}
	/**
	 * Goes through doClick so the same validation, button states and worker start as a user click
	 * apply; a disabled button fires no action, so this does nothing while a scan is running.
	 */
	public void initiateScan()
	{
		startScanButton.doClick();
	}
	/**
	 * Runs on the worker thread. It fills tableModel, sets currentServer and may create or
	 * retarget VivaldiStartupDialog.kernel. Being synchronized, a newer worker waits for an older
	 * scan to return, and then the count checks below decide whether it scans at all.
	 */
	public  synchronized void scanRemoteServers(int workerCount)
	{
		// In stand-alone mode an invalid command-line address makes the scan use loopback; this
		// happens before the generation check.
		if(VivaldiStartupDialog.isStandAloneMode)
		{
			if(!VivaldiStartupDialog.isValidCmdIP())
				frameworkIP.setText("127.0.0.1");
		}
		// A worker whose count has been superseded returns here without touching the table.
		if(workerCount!=mainWorkerCount)
		return;
		scanStopped = false;
		scanInitiated = true;
		tableModel.clearRemoteServer();
		try
		{
			// The kernel is created from the typed address unless option 2 is set, where it is
			// created from the first usable listed address in the loop. A protocol error shows a
			// version message and ends the scan; any other failure ends it only if there is still
			// no kernel.
			if ( discoveryOption!=2)
			{
				try
				{
					if(VivaldiStartupDialog.kernel == null)
					{
						String address = frameworkIP.getText();
						if ( (address != null) && isValidIPAddress( address.trim() ) )
						{
							VivaldiStartupDialog.kernel = RalviNex_2.getInstance(address.trim());
						}
					}
				}
				catch ( VivaldiFrameworkProtocolErrorException e )
				{
					System.out.println("inside catch kernel null");
					new CustomMsgBox(Resource.getString("MSG_VERSION_MISMATCH","Mismatch in versions."));
					scanInitiated = false;
					return;
				}
				catch(Exception e)
				{
					if(VivaldiStartupDialog.kernel == null)
					{
						scanInitiated = false;
						return;
					}
				}
			}

			String serverIP;

			serverIP = frameworkIP.getText() + ":"+ 3071 + ":" + 0;    // ip:port:wwn

			ArrayList agents = new ArrayList();

			// With option 3 the kernel's cached server list is cleared first so queryServerList
			// returns a fresh list.
			if(!VivaldiStartupDialog.isStandAloneMode)
			{
				if(discoveryOption ==  1)
				{
					agents.add(frameworkIP.getText());
				}
				else if ( discoveryOption == 3 )
				{
					VivaldiStartupDialog.kernel.clearServerArrayList();
					agents = VivaldiStartupDialog.kernel.queryServerList(serverIP);
				}
				else if(discoveryOption ==  2)
				{
					agents.addAll(ipAddresses);
				}
			}
			else
			{
				agents.add(frameworkIP.getText());
			}
			System.out.println("server IP :"+discoveryOption+":"+serverIP+":"+agents);
			// poCnt carries the health grade (3 failed, 2 degraded, 1 optimal); svrIndex is the
			// position of the next row and counts only servers that were actually listed.
			int poCnt=0, svrIndex=0;
			ArrayList serverList = new ArrayList();

			// try to connect to all of them
			for ( int i = 0; ( i < agents.size() ) && (workerCount==mainWorkerCount); i++)
			{
				String address = (String)agents.get(i);
				try
				{
					try
					{
						// If the kernel could not be created from this agent, the agent is skipped
						// and the next one is tried.
						if(VivaldiStartupDialog.kernel == null)
						{
							String address_kr = address;
							if ( (address_kr != null) && isValidIPAddress( address_kr.trim() ) )
							{
								VivaldiStartupDialog.kernel = RalviNex_2.getInstance(address_kr.trim());
							}
						}
					}
					catch(Exception e)
					{
						continue;
					}
					if(workerCount!=mainWorkerCount)
					{
						break;
					}			

					SASServer  server = VivaldiStartupDialog.kernel.getSpecificServer(address, (short)i);
					
					if(workerCount!=mainWorkerCount)
					{
						break;
					}
					// Servers missing either plugin kind are skipped without a row or message;
					// failed drives outrank degraded ones when the grade is chosen.
					if (  isSystemInfoPluginPresent( server ) && isStorageAPIPluginPresent( server ) )
					{
						SASServerInfo serverInfo = server.getInformation();
						if (serverInfo.isFailedLogicalDrivePresent())
						{
							poCnt=3;
						}
						else if(serverInfo.isDegradedLogicalDrivePresent())
						{
							poCnt =2;
						}
						else
						{
							poCnt=1;
						}
						
						String hostCardStatus= "";
						int hostStatus = -1;
						if(poCnt == 3 )
						{
							hostCardStatus = Resource.getString("PD_STATE_FAILED",  "Failed");
							hostStatus = 3;
						}
						else if(poCnt == 2)
						{
							hostCardStatus = Resource.getString("DEGRADED_SERVER", "Degraded");
							hostStatus = 2;
						}
						else
						{
							hostCardStatus = Resource.getString("LDRIVE_STATE_OPTIMAL",  "Optimal");
							hostStatus = 1;

						}

						// The table gets the localised health text, and setVdHealth gets the
						// matching number 1 to 3.
						RemoteServer remoteServer = new RemoteServer(serverInfo.getHostName(),serverInfo.getIP(),serverInfo.OperatingSystemName(),hostCardStatus);
						remoteServer.setVdHealth(hostStatus);
						remoteServer.setNoOfVds(serverInfo.getLogicalDriveCount());
						remoteServer.setVdHealth(hostStatus);
						remoteServer.setServer(server);
						tableModel.appendRemoteServer(svrIndex, remoteServer);
						
						serverList.add(server);
						if(getIP(server.getSvrWWN()).equals(frameworkIP.getText()))
						{
							currentServer = server;
						}
						svrIndex++;
					}
				}
				catch ( Exception e )
				{
					// A failure on one agent is only logged, and the loop continues with the next
					// agent.
					System.out.println( "connection failed to ::" + address+e.getMessage() );
				}
			}
			
			// change the default framework only once a server with the storage API plugin was found
			try
			{
				// Retargets the kernel to the typed address only when a matching server was found,
				// no main screen is open and the kernel's default differs. A protocol error aborts
				// the scan; other errors are ignored.
				if ( (currentServer != null) && (VivaldiStartupDialog.mainScreen == null) && !( VivaldiStartupDialog.kernel.getDefaultFrameworkIP().equals(frameworkIP.getText()) ) )
				{
					
					String address = frameworkIP.getText();
					if ( (address != null) && isValidIPAddress( address.trim() ) )
					{
						VivaldiStartupDialog.kernel.changeDefaultFramework(address.trim());
					}
				}
			}
			catch ( VivaldiFrameworkProtocolErrorException e )
			{
				new CustomMsgBox(Resource.getString("MSG_VERSION_MISMATCH","Mismatch in versions."));
				scanInitiated = false;
				return;
			}
			catch(Exception e)
			{
			}
			
			// no server found: report it and exit
			if(currentServer == null && VivaldiStartupDialog.isStandAloneMode)
			{
				new CustomMsgBox(Resource.getString("MSG_NOSTOARGEAPI", "No Storage Controller Found!"));
				System.exit(0);
			}
			
			// Collects CIMOM servers in three passes: those reported by currentServer, those
			// reported by the other listed servers, and then one table row for each.
			if(discoveryOption ==  3 && (workerCount==mainWorkerCount))
			{
				// get all the local cimom servers
				ArrayList cimomServers = new ArrayList();
				// Local pass: skips CIMOM addresses already collected and those already shown as a
				// normal server row.
				if ( (currentServer != null) && currentServer.isCIMPluginPresent() )
				{
					ArrayList cServers = currentServer.getCIMOMServers();
					for ( int i = 0; i < cServers.size(); i++ )
					{
						SASServer tmpServer = (SASServer)cServers.get(i);
						String cIP = tmpServer.getCIMOMIP();
						if ( !isCIMOMServerAlreadyAddded(cimomServers, cIP) && 
							 !isCIMOMServerAlreadyAddedAsNormalServer(serverList, cIP) )
						{
							cimomServers.add( tmpServer );
						}
					}
				}

				// get all the remote cimom servers
				String localWWN = new String();
				if ( currentServer != null )
					localWWN = currentServer.getSvrWWN();
				// Remote pass: CIMOM servers from every other listed server, de-duplicated only
				// against the CIMOM servers already collected.
				for ( int i = 0; ( i < serverList.size() ) & (workerCount==mainWorkerCount); i++ )
				{	
					SASServer tmpServer = (SASServer)serverList.get(i);
					if ( tmpServer.getSvrWWN().equals(localWWN) )
						continue;
					ArrayList cServers = tmpServer.getCIMOMServers();
					for ( int j = 0; ( j < cServers.size() ) & (workerCount==mainWorkerCount); j++ )
					{
						SASServer server1 =  (SASServer)cServers.get(j);

						if ( !isCIMOMServerAlreadyAddded(cimomServers, server1.getCIMOMIP()) )
						{
							cimomServers.add( server1 );
						}
					}
				}

				// add the remote cimom node to the display list.
				for ( int i = 0; ( i < cimomServers.size() ) & (workerCount==mainWorkerCount); i++ )
				{
					SASServer server1 = (SASServer)cimomServers.get(i);

					SASServerInfo serverInfo =  server1.getInformation();
					if (serverInfo.isFailedLogicalDrivePresent())
					{
						poCnt=3;
					}
					else if(serverInfo.isDegradedLogicalDrivePresent())
					{
						poCnt =2;
					}
					else
					{
						poCnt=1;
					}
					String hostCardStatus= "";
					int hostStatus = -1;
					if(poCnt == 3 )
					{
						hostCardStatus = Resource.getString("PD_STATE_FAILED",  "Failed");
						hostStatus =3;
					}
					else if(poCnt == 2)
					{
						hostCardStatus = Resource.getString("DEGRADED_SERVER", "Degraded");
						hostStatus = 2;
					}
					else
					{
						hostCardStatus = Resource.getString("LDRIVE_STATE_OPTIMAL",  "Optimal");
						hostStatus = 1;
					}
					String osName = serverInfo.OperatingSystemName();
					if(serverInfo.OperatingSystemName()==null || serverInfo.OperatingSystemName().trim().equals(""))
					{
						osName = Resource.getString("NO_DATA_AVAILABLE_TEXT",  "No data available");
					}
					RemoteServer remoteServer = new RemoteServer(serverInfo.getHostName(),serverInfo.getIP(),osName,hostCardStatus);
					remoteServer.setVdHealth(hostStatus);
					remoteServer.setNoOfVds(serverInfo.getLogicalDriveCount());
					remoteServer.setVdHealth(hostStatus);
					remoteServer.setServer(server1);
					tableModel.appendRemoteServer(svrIndex, remoteServer);
					
					poCnt++;
				}	   
			}
			// Set only when the whole scan finishes without an exception escaping.
			scanStopped = true;
		}
		catch (Exception e)
		{
			// Any exception not caught inside the scan lands here; it is printed, and
			// scanInitiated is still cleared below.
			System.out.println("Fatal Error : Can not create RalviNex object !");
			e.printStackTrace();
			System.out.println ("Terminating ....");
		}

		// In stand-alone mode with a matching server, the authentication dialog opens at once for
		// model row 0, the first server listed.
		scanInitiated = false;
		if(VivaldiStartupDialog.isStandAloneMode && currentServer != null)
		{
			tryToConnect(tableModel.getServer(0));
			
		}
		
	}
	protected static boolean isValidIPAddress(String ipAddress)
	{
		int tokCount;
		boolean isValidIP = true;

		StringTokenizer st = new StringTokenizer (ipAddress, ".");

		tokCount = st.countTokens();

		if (tokCount != 4)
		{
			isValidIP  = false;
		}

		int validNo;

		while (st.hasMoreTokens())
		{
			try
			{
				validNo = Integer.parseInt(st.nextToken());

				if (validNo < 0 || validNo > 255)
				{
					isValidIP = false;
					break;
				}
			}
			catch (Exception e)
			{
				isValidIP = false;
				break;
			}
		}
		return isValidIP;
	}

	/**
	 * check if SystemInfoPlugin present
	 * @param sasServer SASServer object
	 * @return true if SystemInfoPlugin present else false
	 */
	private boolean isSystemInfoPluginPresent ( SASServer  sasServer )
	{
		// Returns on the first plugin with major group 0 and minor group 4; an empty plugin list
		// gives false.
		PluginInfo[] pInfo = sasServer.getPluginList();
		for ( int x = 0; x < pInfo.length; x++ )
			if ( (pInfo[x].getMajorGroup() == 0) && (pInfo[x].getMinorGroup() == 4) )
				return true;

		return false;
	}

	/**
	 * check if CIMOM server already added as CIMOM server
	 * @param sasServerList list of SASServer
	 * @param serverIP ipAddress of CIMOM server
	 * @return true if CIMOM server already added as CIMOM server else false
	 */
	private boolean isCIMOMServerAlreadyAddded ( ArrayList sasServerList, String serverIP )
	{
		if ( !sasServerList.isEmpty() )
		{
			Iterator itr = sasServerList.iterator();
			while ( itr.hasNext() )
			{
				SASServer server = (SASServer)itr.next();
				// Compares CIMOM addresses; serverIP must not be null, because equals is called on
				// it.
				if ( serverIP.equals( server.getCIMOMIP() ) )
					return true;
			}
		}
		return false;
	}

	/**
	 * check if CIMOM server already added as normal server
	 * @param sasServerList list of SASServer
	 * @param serverIP ipAddress of CIMOM server
	 * @return true if CIMOM server already added as normal server else false
	 */
	private boolean isCIMOMServerAlreadyAddedAsNormalServer ( ArrayList sasServerList, String serverIP )
	{
		if( (sasServerList != null) && (!sasServerList.isEmpty()) )
		{
			Iterator itr = sasServerList.iterator();
			while ( itr.hasNext() )
			{
				SASServer server = (SASServer)itr.next();
				// Compares against the server's information IP, which is the address shown in its
				// table row, not its CIMOM address.
				if ( serverIP.equals( server.getInformation().getIP() ) )
					return true;
			}
		}
		return false;
	}

	public JPanel getMainPanel()
	{
		return mainPanel;
	}

	/**
	 * Each call builds a new dialog with its own listeners. A login click disables the button,
	 * encodes the credentials and hands them to login; the button is enabled again only after a
	 * failed attempt.
	 */
	private void tryToConnect(RemoteServer remServer)
	{
		auth = new AuthenticationDialog(remServer);
		auth.setLocation( (MainFrame.SCREEN_SIZE.width -auth.getWidth())/2, (MainFrame.SCREEN_SIZE.height -auth.getHeight())/2);  
		auth.loginButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				auth.loginButton.setEnabled(false);

				byte userName[] = null;
				byte password[] = null;
				byte loginMode = 0;
				try
				{

					// CIMOM logins send the credentials in the platform default charset; framework
					// servers get UTF-16LE, which the DENY log path also uses to decode the user
					// name.
					if(remServer.getServer().isCIMOMServer())
					{

						userName = auth.getUserName().getBytes();
						password = auth.getPassword().getBytes();
					}	
					else
					{
						userName = auth.getUserName().getBytes("UTF-16LE");
						password = auth.getPassword().getBytes("UTF-16LE");
					}	
					loginMode = auth.getLoginMode();
				}
				catch ( Exception ge )
				{
					// Should never get an exception here.
					ge.printStackTrace();
					return;
				}

				// The count is raised before the attempt, so processLogin sees this attempt
				// included; the third failed click reaches a count of 3 and exits.
				remServer.setLoginCnt( remServer.getLoginCnt() + 1 );
				login( remServer, userName, password, loginMode );
			}
		});

		auth.cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Cancel only closes the dialog, except in local stand-alone mode, where it ends
				// the process.
				auth.dispose();
				if(RalviNex_2.isLocalStandAlone)
				    System.exit(0);
			}
		});
		auth.show();
	}

	/**
	 * Runs off the event thread. For a framework server the default framework is first switched to
	 * the target host; on a relogin, or when the framework no longer knows this client (restarted
	 * since it registered), the kernel registers again. The relogin flag is cleared only after a
	 * successful switch.
	 */
	private void login(final RemoteServer remServer, final byte[] userName, final byte[] password, final byte loginMode)
	{
		new Thread(new Runnable()
		{public void run()
			{
				// Framework retargeting applies only to non-CIMOM servers; when the framework
				// already points at this host and nothing forces a switch, no call is made.
				if(!remServer.getServer().isCIMOMServer())
				{
					if( m_isRelogin==true || remServer.getServer().pollLoggedInFramework() != 0 )
					{
						try
						{
							VivaldiStartupDialog.kernel.changeDefaultFramework(remServer.getIpAddress());
							m_isRelogin=false;
						}
						catch(Exception ge1)
						{
							ge1.printStackTrace();
						}
					}
					else if ( !remServer.getIpAddress().equals( VivaldiStartupDialog.kernel.getDefaultFrameworkIP() ) )
					{
						try
						{
							VivaldiStartupDialog.kernel.changeDefaultFramework(remServer.getIpAddress());
						}
						catch ( VivaldiFrameworkProtocolErrorException en )
						{
							System.out.println("Error to change default framework IP - VivaldiFrameworkProtocolErrorException");
						}
						catch(Exception ge)
						{
							ge.printStackTrace();
						}
					}
				}
				// Outside the startup screen a first login runs through processLoginStatus. A
				// result of 2 means full access was denied while a full-access main screen is
				// open; if that screen shows this same host, it is logged out and closed.
				// processLogin below then attempts the login again.
				if(!VivaldiStartupDialog.isStartupScreen)
				{
					if(processLoginStatus(remServer, userName, password, loginMode)==2)
					{
						if ( ( VivaldiStartupDialog.mainScreen != null ) )
						{
							if ( remServer.getIpAddress().equals( getIP( VivaldiStartupDialog.mainScreen.getServer().getSvrWWN() ) ) )
							{
								VivaldiStartupDialog.mainScreen.logOut();
								VivaldiStartupDialog.mainScreen.hide();
								VivaldiStartupDialog.mainScreen.dispose();
								VivaldiStartupDialog.mainScreen = null;
							}
						}
					}
					try
					{
						VivaldiStartupDialog.kernel.changeDefaultFramework(remServer.getIpAddress());
					}
					catch ( VivaldiFrameworkProtocolErrorException en )
					{
						System.out.println("Error to change default framework IP - VivaldiFrameworkProtocolErrorException");
					}
					catch(Exception ge)
					{
						ge.printStackTrace();
					}
				}
				// On failure the splash is hidden and the dialog shown again with its button
				// re-enabled. On success any open main screen is closed, and the splash observes
				// the kernel only while the new MainFrame is built.
				if(!processLogin(remServer, userName, password, loginMode))
				{
					VivaldiStartupDialog.spalshScreen.hideSplashScreen();
					auth.show();
					auth.loginButton.setEnabled(true);
				}
				else
				{
					if ( VivaldiStartupDialog.mainScreen != null )
					{
						VivaldiStartupDialog.mainScreen.logOut();
						VivaldiStartupDialog.mainScreen.hide();
						VivaldiStartupDialog.mainScreen.dispose();
						VivaldiStartupDialog.mainScreen = null;
					}
					RalviNex_2.setSplashNotification(true);
					VivaldiStartupDialog.kernel.addObserver( VivaldiStartupDialog.spalshScreen );
					VivaldiStartupDialog.hideVivaldiStartupDialog();
					auth.hide();
					auth.dispose();
					VivaldiStartupDialog.mainScreen = new MainFrame(remServer.getServer(), loginMode);
					RalviNex_2.setSplashNotification(false);
					VivaldiStartupDialog.kernel.deleteObserver( VivaldiStartupDialog.spalshScreen );
					VivaldiStartupDialog.spalshScreen.hideSplashScreen();
					VivaldiStartupDialog.mainScreen.displayManagePreservedCache();
				}
			}
		}).start();
	}
	/**
	 * Returns true only when login succeeds. Every VKOperationFailedException shows a message
	 * chosen by its error code and moves focus back to the dialog; any other exception shows a
	 * generic message.
	 */
	private boolean processLogin(RemoteServer remServer, byte userName[], byte password[], byte loginMode)
	{
		try
		{
			if(!remServer.getServer().isCIMOMServer())
			{
				remServer.getServer().login(userName, password, loginMode);
			}
			else
			{
				String cimIP = remServer.getServer().getCIMOMIP();
				String cimPort = remServer.getServer().getCIMOMPort();
				remServer.getServer().loginToCIMOM(cimIP.getBytes(), cimPort.getBytes(), userName, password, loginMode);	    		
			}
			return true;
		}
		catch ( VKOperationFailedException vke )
		{
			// This check runs before the per-code message, so on the third failed attempt only the
			// limit message appears before exit.
			if ( remServer.getLoginCnt() == 3 )
			{
				new CustomMsgBox(auth,Resource.getString("MSG_LOGIN_FAILURE_THRICE","<html>You have exceeded the maximum number of login attempts." +
				" <br> Please contact the administrator."));
				System.exit(0);
			}

			switch ( vke.GetErrorCode() )
			{
				// Full access is denied.
				case 4101:
				{
					JLogger logger = new JLogger();
					String[] logTagList = new String[2];

					logTagList[0] = "";
					if(remServer.getServer().getUsrName()!=null)
					{
						try
						{
							logTagList[0] += String.valueOf(new String( remServer.getServer().getUsrName(), "UTF-16LE" ));
						}
						catch(Exception ee){}
					}
					// Loopback is only the starting value; it is replaced by LOCAL_HOST_IP_ADDRESS
					// on the next line.
					logTagList[1] = "127.0.0.1";
					try
					{
						logTagList[1] = LOCAL_HOST_IP_ADDRESS;
					}
					catch(Exception ee){}
					

					remServer.getServer().writeLogRecord( logger.getXMLFromTagArray( logger.createTagArray("DENY", logTagList) ) );

					new CustomMsgBox(auth, Resource.getString("MSG_FULLACCESS_DENIED","<html>Full Access denied because another user is logged in<br> with full access from IP Address : ") + 
					(vke.GetObject()).toString().split(":")[0] );
					break;
				}
				// Invalid login
				case 4122:
				{	
					new CustomMsgBox(auth, Resource.getString("MSG_LOGIN_FAILURE","Login failed : Invalid username or password !"));
					break;
				}

				// User is not administrator
				case 4096:
				{
					// A missing administrator right is reported only for CIMOM servers or for
					// operations 2 and 3; other cases close silently.
					if ( (remServer.getServer().isCIMOMServer()== true) || (vke.GetOperation() == 2) || (vke.GetOperation() == 3) )
						new CustomMsgBox(auth,Resource.getString("MSG_NOADMIN_RIGHT","This user does not have Administrator right for this system !"));
					break;
				}

				// login to CIMOM failure.
				case 4127:
				{
					new CustomMsgBox(auth,Resource.getString("MSG_LOGIN_CIMOM_FAILURE","Login failed : Unable to connect to CIMOM server!"));
					break;
				}
				default:
				{
					// Unlisted codes get the generic error box and a logout, and any failure of
					// that logout is ignored.
					CustomMsgBox.errorMsg(vke);
					try
					{
						remServer.getServer().logout();
					}
					catch (Exception e1)
					{
					}
					vke.printStackTrace();
				}
			}
			auth.setButtonFocus();
		}
		catch ( Exception e )
		{
			new CustomMsgBox(auth,Resource.getString("MSG_LOGIN_EXFAILURE","Login failed : Exception while login !") );
			e.printStackTrace();
			if ( remServer.getLoginCnt() == 3 )
			{
				System.exit(0);
			}
		}

		return false;
	}

	/**
	 * Returns 1 on success, or on a full-access denial when no full-access main screen is open. It
	 * returns 2 for a denial while such a screen is open, and 0 for every other failure. It
	 * neither counts attempts nor shows messages.
	 */
	private short processLoginStatus(RemoteServer remServer, byte userName[], byte password[], byte loginMode)
	{
		try
		{
			if(!remServer.getServer().isCIMOMServer())
			{
				remServer.getServer().login(userName, password, loginMode);
			}
			else
			{
				String cimIP = remServer.getServer().getCIMOMIP();
				String cimPort = remServer.getServer().getCIMOMPort();
				remServer.getServer().loginToCIMOM(cimIP.getBytes(), cimPort.getBytes(), userName, password, loginMode);
			}

			return 1;
		}
		catch ( VKOperationFailedException vke )
		{
			switch ( vke.GetErrorCode() )
			{
				// Full access is denied.
				case 4101:
				{
					if ( ( VivaldiStartupDialog.mainScreen != null ) && MainFrame.fullAccess )
						return 2;
					else
						return 1;
				}
				default:
					break;
			}
		}
		catch ( Exception e )
		{
			return 0;
		}

		return 0;
	}

	/**
	 * Counts every row in the model, including the CIMOM rows added by option 3.
	 */
	public int noOfvalidServers()
	{
		return tableModel.getRowCount();
	}

	private void startDiscoveryAction() 
	{
	    
	  	// The previous worker is cancelled with interruption before the new one replaces it.
	  	try { if(mainWorker!=null){ mainWorker.cancel(true);} }catch(Exception e){ System.out.println("got exception in start"+e.getMessage());}
		mainWorker = new SwingWorker() 
		{
			/*
			* Main task. Executed in background thread.
			*/
			@Override
			public String doInBackground() throws InterruptedException 
			{
				// Reads mainWorkerCount when the background thread starts, which is after the
				// increment below, so this worker carries the current generation.
				scanRemoteServers(mainWorkerCount);
				return null;
			}

			/*
			* Executed in event dispatching thread
			*/
			@Override
			public void done() 
			{
				String s = null;
				try 
				{
					// The result is always null and every exception is ignored, so the button and
					// status reset below runs however the worker ended.
					s = ( String ) get();
				}
				catch (InterruptedException ignore) 
				{
				}
				catch (java.util.concurrent.ExecutionException ignore)
				{
				}
				catch (java.util.concurrent.CancellationException ignore)
				{
				}
				stopScanButton.setEnabled(false);
				progressLabel.setVisible(false);
				startScanButton.setEnabled(true);
				prefrencesButton.setEnabled(true);
				 statusLabel.setText(tableModel.getRowCount()+" "+Resource.getString("DISCOVERY_STATUS_COMPLETE"," Server(s) found.Discovery Completed."));
				// An empty result ends the process in local stand-alone mode; otherwise it only
				// shows the failure banner.
				if (tableModel.getRowCount() == 0)
				{
				    if (VivaldiStartupDialog.isLocalStandAlone)
				    {
				        new CustomMsgBox(Resource.getString("MSG_NOSTOARGEAPI", "No Storage Controller Found!"));
				        System.exit(0);
				    }
				    else
				        failedMsgPanel.setVisible(true);
				}
				else
					failedMsgPanel.setVisible(false);

				// Saves the typed address under the OEM type key so it can be restored later.
				ConfigRepository.set(new Integer( VivaldiStartupDialog.OEM_TYPE ).toString(), "PERSISTENT_REM_FW_IP",frameworkIP.getText());
			}
		};
		// The counter is bumped before execute(): a worker that started before the bump kept the
		// old count, failed the checks in scanRemoteServers and listed no host.
		mainWorkerCount++;
		mainWorker.execute();
	}
	/**
	 * The selected view row is mapped to the model row first, because the sorter can reorder the
	 * view.
	 */
	private void doLogin()
	{
		int row = serverTable.getSelectedRow();
		row = serverTable.convertRowIndexToModel( row );
		RemoteServer svr = tableModel.getServer(row);
		// If main screen is active,ask whether to continue with this opeartion ?
		if ( VivaldiStartupDialog.mainScreen != null )
		{
			boolean loginStat = false;
			// The same host gets one confirmation text and a different host gets a formatted text
			// naming both addresses; declining leaves the main screen open and opens no dialog.
			if ( svr.getIpAddress().equals( VivaldiStartupDialog.mainScreen.getServerIP() ) )
			{
				if( CustomMsgBox.confirmWithCheck(Resource.getString("MSG_SAME_SERVER_LOGIN"),VivaldiStartupDialog.getVivaldiStartupDialogObj(),VivaldiStartupDialog.FRAME_TITLE) )
					loginStat = true;
			}
			else
			{
				Object[] args = {svr.getIpAddress(), VivaldiStartupDialog.mainScreen.getServerIP() };
				if( CustomMsgBox.confirmWithCheck(MessageFormat.format(Resource.getString("MSG_DIFF_SERVER_LOGIN"),args),VivaldiStartupDialog.getVivaldiStartupDialogObj(),VivaldiStartupDialog.FRAME_TITLE) )
					loginStat = true;
			}

			if ( loginStat )
			{
				VivaldiStartupDialog.mainScreen.logOut();
				VivaldiStartupDialog.mainScreen.hide();
				VivaldiStartupDialog.mainScreen.dispose();
				VivaldiStartupDialog.mainScreen = null;
				tryToConnect(svr);
			}
		}
		else
		{
			tryToConnect(svr);
		}
	}
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		if (actionCommand.equals(LOGINCMD)) 
		{
			doLogin();
		} 
		else if (actionCommand.equals(STARTDISCOVERCMD)) 
		{

			// The empty check comes before the format check so each case gets its own warning. The
			// untrimmed text is validated, so surrounding spaces are rejected.
			if ( frameworkIP.getText() == null || frameworkIP.getText().trim().equals("") )
			{
				JDialog dlg = new JOptionPane(Resource.getString("IP_ADDRESS_MSG","Invalid IPAddress."), JOptionPane.WARNING_MESSAGE)
				.createDialog(Resource.getString("IP_ADDRESS_TITLE"));
				dlg.setIconImage( Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")) );
				dlg.setVisible(true);
				frameworkIP.requestFocus();
				return;
			}
			if ( !isValidIPAddress( frameworkIP.getText() ) )
			{
				JDialog dlg = new JOptionPane(Resource.getString("VALID_IP_ADDRESS_MSG","Invalid IPAddress."), JOptionPane.WARNING_MESSAGE)
				.createDialog(Resource.getString("VALID_IP_ADDRESS_TITLE"));
				dlg.setIconImage( Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")) );
				dlg.setVisible(true);
				frameworkIP.requestFocus();
				return;
			}
			// The controls are locked and the table cleared before the worker starts; done()
			// unlocks them afterwards.
			tableModel.clearRemoteServer();
			stopScanButton.setEnabled(true);
			startScanButton.setEnabled(false);
			loginButton.setEnabled(false);
			prefrencesButton.setEnabled(false);
			progressLabel.setVisible(true);
			failedMsgPanel.setVisible(false);
			statusLabel.setText(Resource.getString("DISCOVERY_STATUS_INPROGRESS"," Discovery is in progress..."));
			startDiscoveryAction();
		} 
		else if (actionCommand.equals(STOPDISCOVERCMD)) 
		{
			scanInitiated = false;
			// invalidates the running scan
			mainWorkerCount++;
			// cancel(true) interrupts the worker thread, and the status then reports the rows
			// found so far.
			try { if(mainWorker!=null){ mainWorker.cancel(true); mainWorker=null;}} catch(Exception ec){ System.out.println("got exception in stop"+ec.getMessage());}
			statusLabel.setText(tableModel.getRowCount()+" "+Resource.getString("DISCOVERY_STATUS_STOP"," Server(s) Found.Discovery Stopped."));
			stopScanButton.setEnabled(false);
			startScanButton.setEnabled(true);
			prefrencesButton.setEnabled(true);
			progressLabel.setVisible(false);
			if(failedMsgPanel.isVisible())
			failedMsgPanel.setVisible(false);
			ipPanel.revalidate();
			ipPanel.repaint();
		} 
		else if (actionCommand.equals(CONFIGCMD)) 
		{
			// NCP support and status come from currentServer and are both false when no server
			// matched; the settings dialog is modal, so this handler returns only after it closes.
			boolean ncpStopSupported = isFWSupportedNCPStop();
			boolean ncpStopStatus = false;
			if(ncpStopSupported)
				ncpStopStatus = currentNCPStatus();
			String ipAddr = frameworkIP.getText();
			VivaldiStartupSettings discDlg = new VivaldiStartupSettings(ipAddr, ncpStopSupported, ncpStopStatus);
			String title = Resource.getString("DIALOG_HOST_CONFIGURE_TITLE", "Host Configure");
			discDlg.setTitle( VivaldiStartupDialog.PRODUCT_INFO + " " + VivaldiStartupDialog.INSTALLER_VERSION + " - " + title );
			discDlg.setModal(true);
			GUIUtils.centerDialogOnScreen(discDlg);
			discDlg.setVisible(true);
		}
	}
	private String getIP(String wwn)
	{
		if ( (wwn == null) || (wwn.trim().length() == 0) )
			return "";
		return wwn.split(":")[0];
	}

	private static boolean isFWSupportedNCPStop()
	{
		if(currentServer != null)
			return currentServer.isFWSupportedNCPStop();
		return false;
	}
	
	/**
	 * Reads the framework status only when currentServer exists and reports support; otherwise
	 * false.
	 */
	private static boolean currentNCPStatus()
	{
		if(currentServer != null)
		{
			if(currentServer.isFWSupportedNCPStop())
				return currentServer.getFrameworkNCPStatus();
			return false;
		}
		return false;
	}
	
	/**
	 * On Yes a new discovery starts through initiateScan. The two timestamps bracket only the
	 * start of the worker, not the scan itself. Closing the dialog leaves a non-Integer value, and
	 * nothing happens.
	 */
	public  static void applyDiscoverySettings()
	{
		JOptionPane optionPane = new JOptionPane(Resource.getString("CONFIRMATION_MSG",
		"Do you want to apply the display changes now?"),
		JOptionPane.QUESTION_MESSAGE,
		JOptionPane.YES_NO_OPTION);
		JDialog dialog = optionPane.createDialog(
		VivaldiStartupDialog.getVivaldiStartupDialogObj(),
		"Confirmation");
		dialog.setIconImage( Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")) );

		dialog.setVisible(true);
		Object retValue = optionPane.getValue();
		if(retValue  instanceof Integer)
		{
			
			if (((Integer) retValue).intValue() == JOptionPane.YES_OPTION) 
			{
				dialog.dispose();
				System.out.println("Discovery Start Time:"+new Timestamp(System.currentTimeMillis()));
				VivaldiStartupDialog.getRemoteServerPanel().initiateScan();
				System.out.println("Discovery End Time:"+new Timestamp(System.currentTimeMillis()));
				
			}
			else
			{
				dialog.dispose();
			}
			
		}
	}
	/**
	 * Updates the static option and the panel's discoveryOP without starting a scan. discoveryOP 1
	 * or 2 calls stopFWDiscovery with true or false; other values, or no currentServer, change
	 * nothing on the server.
	 */
	public  static void setDiscoverySettings(int discoveryOption, int discoveryOP) 
	{
		RemoteServerPanel.discoveryOption= discoveryOption;
		VivaldiStartupDialog.getRemoteServerPanel().discoveryOP = discoveryOP;
		boolean changeHostFilter = false;
		if (discoveryOP == 1) 
		{
			if ( currentServer != null )
				currentServer.stopFWDiscovery(true);
		} 
		else if (discoveryOP == 2) 
		{
			if ( currentServer != null)
				currentServer.stopFWDiscovery(false);
		}
	}
	/**
	 * Same as the other overload, but also replaces the scanned address list with the caller's
	 * list object.
	 */
	public static  void setDiscoverySettings(int discoveryOption, ArrayList ipAddresses, int discoveryOP) 
	{
		RemoteServerPanel.discoveryOption = discoveryOption;
		RemoteServerPanel.ipAddresses = ipAddresses;
		VivaldiStartupDialog.getRemoteServerPanel().discoveryOP = discoveryOP;
		boolean changeHostFilter = true;
		
		if (discoveryOP == 1) 
		{
			if ( currentServer != null )
				currentServer.stopFWDiscovery(true);
		} 
		else if (discoveryOP == 2) 
		{
			if ( currentServer != null )
				currentServer.stopFWDiscovery(false);
			
		}
	}

	private boolean isStorageAPIPluginPresent ( SASServer  sasServer )
	{
		// Returns on the first plugin with major group 1 and minor group 2 or 3; an empty plugin
		// list gives false.
		PluginInfo[] pInfo = sasServer.getPluginList();
		for ( int x = 0; x < pInfo.length; x++ )
			if ( pInfo[x].getMajorGroup() == 1 )
			{
				int minor = pInfo[x].getMinorGroup();
				if ( (minor == 2) || (minor == 3) )
					return true;
			}

		return false;
	}
	
}
