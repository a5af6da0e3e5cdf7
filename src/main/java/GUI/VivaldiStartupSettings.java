/*
 * Builds a modal-style settings dialog that lets the user choose which servers the host view
 * shows, either the local server only, a saved favorite list of IP addresses or the whole network,
 * and optionally stop or restart remote server discovery. Each constructor first reads the saved
 * option and favorite list from a properties file, then builds the components, then selects the
 * radio button matching the saved option. Saving writes the choice back through a handler shared
 * by every instance and by the static getters. It then hands the choice and any pending discovery
 * change to RemoteServerPanel before closing.
 */
package GUI;

import Utils.PropertiesFileHandler;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class VivaldiStartupSettings extends VivaldiBaseDialog implements
		ItemListener
{

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the display-choice radio buttons, favorite list and its controls, laid out top to
	 * bottom in one GridBag column.
	 */
	private JPanel settingsPanel = new JPanel();
	private JPanel settingsMainPanel = new JPanel();
	private JRadioButton localRadio = new JRadioButton("Display only the local server");
	private JRadioButton IPRadio = new JRadioButton("Display Selected Servers");
	/**
	 * Backs ipList; filled from the IPADDRESS property at construction and edited by the Add and
	 * Remove buttons, so it is the only source of addresses written on save.
	 */
	private DefaultListModel listModel = new DefaultListModel();
	// create a list that allows adds and removes
	private JList ipList = new JList(listModel);
	private JButton addIp = new JButton("Add");
	private JButton removeIp = new JButton("Remove");
	private JRadioButton nwRadio = new JRadioButton(
			"Display all the servers in the subnet of ");
	private JCheckBox discRadio = new JCheckBox(
			"Stop discovery process of remote servers.");
	private ButtonGroup settingsGrp = new ButtonGroup();
	private JPanel navigationPanel = new JPanel();
	private JButton goButton = new JButton();
	private JButton cancelButton = new JButton();
	/**
	 * Address typed by the user; enabled only while IPRadio is selected.
	 */
	JTextField ipAddrText = new JTextField(15);

	/**
	 * Set to this at the end of each building constructor so the anonymous listeners can dispose
	 * the dialog and parent the cancel prompt.
	 */
	private VivaldiStartupSettings classObj = null;

	/**
	 * Values stored in the DISCOVERYOPTION property and passed to RemoteServerPanel.
	 */
	public static final int LOCAL = 1;
	public static final int SELECTEDIP = 2;
	public static final int NW = 3;

	public static final String LOCALRADIOTEXT = "Display only the local server";
	public static final String IPRADIOTEXT = "Display Selected Servers";
	public static final String NWRADIOTEXT = "Display all the servers in the subnet of ";
	public static final String DISRADIOSTOPTEXT = "Stop discovery process of remote servers.";

	/**
	 * Action commands set on the radio buttons; doGoAction maps the selected command back to
	 * LOCAL, SELECTEDIP or NW.
	 */
	public static final String LOCALTEXT = "Local";
	public static final String IPTEXT = "Selected";
	public static final String NWTEXT = "NW";
	public static final String DISCTEXT = "DISCOVERY";

	/**
	 * Values of the discovery field describing what to do with the remote discovery process on
	 * save.
	 */
	public static final int STOP = 1;
	public static final int START = 2;
	public static final int NOCHANGE = 0;

	/**
	 * Starts at NOCHANGE (0) so that, with no saved property, setProperties falls into its default
	 * branch and selects the local option.
	 */
	private int discoveryOption = NOCHANGE;
	/**
	 * Pending change to the discovery process, recomputed on every checkbox toggle by
	 * itemStateChanged.
	 */
	private int discovery = discoveryOption;

	/**
	 * Created lazily by whichever of getProperties, getDiscoveryOption or getIPAddresses runs
	 * first, then reused by all of them and by doGoAction.
	 */
	private static PropertiesFileHandler pfh = null;
	private String masterIp;
	/**
	 * Both flags default to true, so the one-argument constructor shows the checkbox unchecked and
	 * enables it only when the local host is the master.
	 */
	private boolean isNCPStopSupport = true;
	private boolean currentNCPStatus = true;

	/**
	 * The order matters: properties are read before the components exist, and setProperties runs
	 * after addComponents because addComponents selects localRadio and would otherwise override
	 * the saved choice.
	 */
	public VivaldiStartupSettings(String masterIp)
	{

		this.masterIp = masterIp;
		getProperties();
		addComponents();
		setProperties();
		classObj = this;
	}

	public VivaldiStartupSettings(String masterIp, boolean isNCPStopSupport,
			boolean currentNCPStatus)
	{
		this.isNCPStopSupport = isNCPStopSupport;
		this.currentNCPStatus = currentNCPStatus;
		this.masterIp = masterIp;
		getProperties();
		addComponents();
		setProperties();
		classObj = this;
	}

	/**
	 * Only passes the frame to the base dialog; it neither reads properties nor builds components.
	 */
	public VivaldiStartupSettings(Frame frame)
	{
		super(frame);
	}

	/**
	 * Builds both panels, wires every listener, then either places the content directly or wraps
	 * it in a scroll pane when it would not fit the screen, and finally packs the dialog.
	 */
	private void addComponents()
	{
		settingsMainPanel.setLayout(new GridBagLayout());
		settingsPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		Insets insets1 = new Insets(10, 5, 0, 10);
		Insets insets2 = new Insets(25, 5, 0, 10);
		Insets insets3 = new Insets(0, 25, 5, 10);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = insets1;

		// Each label text is looked up by resource key with a built-in fallback; when the lookup
		// yields two parts, the first character of the second part becomes the keyboard mnemonic.
		String[] mnemonics = Resource.getResourceMnemonic(Resource.getString(
				"RADIO_LOCAL_DISPLAY_TEXT", LOCALRADIOTEXT));
		localRadio.setText(mnemonics[0]);
		if (mnemonics.length == 2)
			localRadio.setMnemonic(mnemonics[1].charAt(0));
		localRadio.setActionCommand(LOCALTEXT);
		settingsPanel.add(localRadio, gbc);
		settingsGrp.add(localRadio);
		// Local is preselected here so the group always has a selection; setProperties may then
		// move it to the saved option.
		localRadio.setSelected(true);
		gbc.gridy++;

		String tip = "<html>This will display only the local server in the host view screen."
				+ "This setting will not stop the disocvery process of the remote MSM servers."
				+ "<br>" + "</html>";
		JLabel descLabel = new JLabel(Resource.getString(
				"RADIO_LOCAL_DISPLAY_DESC", tip));
		gbc.insets = insets3;
		gbc.gridy++;
		settingsPanel.add(descLabel, gbc);

		gbc.insets = insets2;
		mnemonics = Resource.getResourceMnemonic(Resource.getString(
				"RADIO_FAVORITE_DISPLAY_TEXT", IPRADIOTEXT));
		IPRadio.setText(mnemonics[0]);
		if (mnemonics.length == 2)
			IPRadio.setMnemonic(mnemonics[1].charAt(0));
		IPRadio.setActionCommand(IPTEXT);
		settingsPanel.add(IPRadio, gbc);
		settingsGrp.add(IPRadio);
		gbc.gridy++;

		descLabel = new JLabel(Resource.getString("RADIO_FAVORITE_DISPLAY_DESC", tip));
		gbc.insets = insets3;
		settingsPanel.add(descLabel, gbc);

		mnemonics = Resource.getResourceMnemonic(Resource.getString(
				"LABEL_FAVORITE_IP", "Favorite list:"));
		JLabel ipLabel = new JLabel(mnemonics[0]);
		if (mnemonics.length == 2)
			ipLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));

		// The list, text field and both buttons start disabled and are toggled together by the
		// IPRadio item listener below.
		ipList.setVisibleRowCount(5);
		ipList.setEnabled(false);
		ipLabel.setLabelFor(ipList);

		ipList.setLayoutOrientation(JList.VERTICAL_WRAP);
		ipList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		JScrollPane listScroller = new JScrollPane(ipList,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		listScroller.setPreferredSize(new Dimension(100, 80));
		mnemonics = Resource.getResourceMnemonic(Resource.getString(
				"TEXT_FAVORITE_IP", "Enter IP Address:"));
		JLabel ipAddrLabel = new JLabel(mnemonics[0]);
		if (mnemonics.length == 2)
			ipAddrLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));

		ipAddrText.setPreferredSize(new Dimension(
				ipList.getPreferredSize().width,
				ipAddrText.getPreferredSize().height));
		ipAddrText.setEnabled(false);
		ipAddrLabel.setLabelFor(ipAddrText);

		// Widens the scroller to the text field's preferred width, which was itself set to the
		// list's preferred width, so the list and field line up.
		listScroller
				.setPreferredSize(new Dimension(ipAddrText.getPreferredSize().width,
						listScroller.getPreferredSize().height));
		gbc.gridy++;
		settingsPanel.add(ipLabel, gbc);
		gbc.gridy++;
		settingsPanel.add(listScroller, gbc);
		gbc.gridy++;
		settingsPanel.add(ipAddrLabel, gbc);
		gbc.gridy++;
		settingsPanel.add(ipAddrText, gbc);
		gbc.gridy++;
		JPanel buttonPanel = new JPanel();
		FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
		buttonPanel.setLayout(flowLayout);
		mnemonics = Resource.getResourceMnemonic(Resource
				.getString("BUTTON_ADD", "Add"));
		addIp = new JButton(mnemonics[0]);
		if (mnemonics.length == 2)
			addIp.setMnemonic(mnemonics[1].charAt(0));
		addIp.setEnabled(false);
		buttonPanel.add(addIp);
		mnemonics = Resource.getResourceMnemonic(Resource
				.getString("SSCD_REMOVE", "Remove"));
		removeIp = new JButton(mnemonics[0]);
		if (mnemonics.length == 2)
			removeIp.setMnemonic(mnemonics[1].charAt(0));
		removeIp.setEnabled(false);
		buttonPanel.add(removeIp);
		settingsPanel.add(buttonPanel, gbc);
		// Runs on both selection and deselection of IPRadio, so choosing another radio button in
		// the group disables the favorite controls again.
		IPRadio.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent ne)
			{
				if (IPRadio.isSelected())
				{

					ipAddrText.setEnabled(true);
					ipList.setEnabled(true);
					addIp.setEnabled(true);
					removeIp.setEnabled(true);
				}
				else
				{
					ipAddrText.setEnabled(false);
					ipList.setEnabled(false);
					addIp.setEnabled(false);
					removeIp.setEnabled(false);
				}
			}
		});
		addIp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Valid addresses not yet in the list are added, and duplicates are silently
				// ignored. Empty or whitespace-only text gets one warning, and other text that
				// fails isValidIPAddress gets another. For example "  " has length 2 and fails
				// validation, but trims to empty, so the empty-address warning appears.
				String text = ipAddrText.getText();

				if (text != null && text.length() > 0 && isValidIPAddress(text))
				{
					if (!listModel.contains(text))
					{
						listModel.addElement(text);
					}
				}
				else if (text == null || text.trim().equals(""))
				{
					JOptionPane alert = new JOptionPane(Resource.getString(
							"IP_ADDRESS_MSG", "Invalid IPAddress."), JOptionPane.WARNING_MESSAGE);
					JDialog dialog = alert.createDialog(Resource
							.getString("IP_ADDRESS_TITLE"));
					dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(
							Resource.getString("LSI_PROGRAM_ICON_16")));
					dialog.setVisible(true);
					ipAddrText.requestFocus();
				}
				else if (!isValidIPAddress(text))
				{
					JOptionPane alert = new JOptionPane(Resource.getString(
							"VALID_IP_ADDRESS_MSG", "Invalid IPAddress."),
							JOptionPane.WARNING_MESSAGE);
					JDialog dialog = alert.createDialog(Resource
							.getString("VALID_IP_ADDRESS_TITLE"));
					dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(
							Resource.getString("LSI_PROGRAM_ICON_16")));
					dialog.setVisible(true);
					ipAddrText.requestFocus();
				}
			}
		});
		removeIp.addActionListener(new ActionListener()
		{
			@SuppressWarnings("unchecked")
			public void actionPerformed(ActionEvent e)
			{
				// Selection mode allows one contiguous range, so this removes every address in
				// that range; with nothing selected a warning is shown instead.
				Object obj[] = ipList.getSelectedValues();
				if (obj.length > 0)
				{
					for (int i = 0; i < obj.length; i++)
						listModel.removeElement((String) obj[i]);
				}
				else
				{
					JOptionPane alert = new JOptionPane(Resource
							.getString("IP_ADDR_MSG"),
							JOptionPane.WARNING_MESSAGE);
					JDialog dialog = alert.createDialog(Resource
							.getString("IP_ADDR_TITLE"));
					dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(
							Resource.getString("LSI_PROGRAM_ICON_16")));
					dialog.setVisible(true);
				}

			}
		});

		// The network option and the discovery panel are only added when OEM_TYPE differs from
		// 2561; otherwise the group holds just the local and selected-servers buttons.
		if (VivaldiStartupDialog.OEM_TYPE != 2561)
		{
			mnemonics = Resource.getResourceMnemonic(Resource.getString(
					"RADIO_NW_DISPLAY_TEXT", "Display all the systems in the network of the local server"));
			nwRadio.setText(mnemonics[0]);
			if (mnemonics.length == 2)
				nwRadio.setMnemonic(mnemonics[1].charAt(0));
			nwRadio.setActionCommand(NWTEXT);
			nwRadio.setEnabled(true);
			gbc.gridy++;
			gbc.insets = insets1;
			settingsPanel.add(nwRadio, gbc);
			settingsGrp.add(nwRadio);
			descLabel = new JLabel(Resource.getString("RADIO_NW_DISPLAY_DESC",
					"Display all the systems in the network of the local server"));
			gbc.insets = insets3;
			gbc.gridy++;
			settingsPanel.add(descLabel, gbc);
		}
		settingsPanel.setBorder(BorderFactory.createTitledBorder(Resource
				.getString("PANEL_DISPLAY_TITLE", "Display Preferences")));
		settingsMainPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEtchedBorder(),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		GridBagConstraints mainGbc = new GridBagConstraints();
		mainGbc.gridx = 0;
		mainGbc.gridy = 0;
		settingsMainPanel.add(settingsPanel, mainGbc);
		if (VivaldiStartupDialog.OEM_TYPE != 2561)
		{
			JPanel ncpPanel = new JPanel(new GridBagLayout());

			mnemonics = Resource.getResourceMnemonic(Resource.getString(
					"RADIO_NCP_DISPLAY_TEXT", DISRADIOSTOPTEXT));
			discRadio.setText(mnemonics[0]);
			if (mnemonics.length == 2)
				discRadio.setMnemonic(mnemonics[1].charAt(0));
			// The checkbox means "discovery stopped", so it starts checked when discovery is
			// currently not running.
			if (!currentNCPStatus)
			{
				discRadio.setSelected(true);
			}
			discRadio.setActionCommand(DISCTEXT);
			discRadio.addItemListener(this);
			boolean isLocalMaster = false;
			// Discovery can only be toggled when stopping is supported and this dialog's master IP
			// equals the kernel's default framework IP; with no kernel the checkbox stays
			// disabled.
			if (VivaldiStartupDialog.kernel != null)
				isLocalMaster = masterIp.equals(VivaldiStartupDialog.kernel
						.getDefaultFrameworkIP());
			discRadio.setEnabled(isNCPStopSupport && isLocalMaster);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.insets = insets1;
			ncpPanel.add(discRadio, gbc);
			mainGbc.gridy++;
			ncpPanel.setBorder(BorderFactory.createTitledBorder(Resource
					.getString("PANEL_DISCOVER_TITLE", "Server Discovery Setting")));
			// Sized from the settings panel's width (45 pixels narrower for the box itself) so
			// both bordered panels appear the same width.
			discRadio.setPreferredSize(new Dimension(settingsPanel
					.getPreferredSize().width - 45, discRadio
					.getPreferredSize().height));
			descLabel = new JLabel(Resource.getString("RADIO_NCP_DISPLAY_DESC",
					"Use this check bocx to  manage the remote server discovery process at the local MSM server"));
			gbc.gridy++;
			gbc.insets = insets3;
			ncpPanel.add(descLabel, gbc);
			ncpPanel.setPreferredSize(new Dimension(settingsPanel
					.getPreferredSize().width, ncpPanel.getPreferredSize().height));
			settingsMainPanel.add(ncpPanel, mainGbc);
		}
		int xsize = settingsMainPanel.getPreferredSize().width;
		int ysize = settingsMainPanel.getPreferredSize().height;
		// Keeps a margin of 200 pixels vertically and 100 horizontally. For example, on a 1024x768
		// screen a 600x700 panel gives 700+200 > 768, so the height is capped at 568 and the width
		// stays 600 inside an AWT ScrollPane.
		if (ysize + 200 > MainFrame.SCREEN_SIZE.height
				|| xsize + 100 > MainFrame.SCREEN_SIZE.width)
		{
			if (xsize + 100 > MainFrame.SCREEN_SIZE.width)
			{
				xsize = MainFrame.SCREEN_SIZE.width - 100;
			}
			if (ysize + 200 > MainFrame.SCREEN_SIZE.height)
			{
				ysize = MainFrame.SCREEN_SIZE.height - 200;
			}

			ScrollPane primaryScrollPane = new ScrollPane(
					ScrollPane.SCROLLBARS_AS_NEEDED);
			primaryScrollPane.add(settingsMainPanel);
			primaryScrollPane.setPreferredSize(new Dimension(xsize, ysize));

			super.add(primaryScrollPane, BorderLayout.CENTER);
		}
		else
		{
			super.add(settingsMainPanel, BorderLayout.CENTER);
		}
		buttonPanel = new JPanel();
		mnemonics = Resource.getResourceMnemonic(Resource
				.getString("BUTTON_SAVE_SETTINGS", "Save Settings"));
		goButton = new JButton(mnemonics[0]);
		goButton.setToolTipText(mnemonics[0]);
		if (mnemonics.length == 2)
			goButton.setMnemonic(mnemonics[1].charAt(0));
		goButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The dialog closes and the new settings are applied only when doGoAction accepts
				// the choice; an empty favorite list keeps it open.
				if (doGoAction())
				{
					classObj.dispose();
					RemoteServerPanel.applyDiscoverySettings();
				}
			}
		});

		buttonPanel.add(goButton);
		JButton cancelButton;
		mnemonics = Resource.getResourceMnemonic(Resource
				.getString("BUTTON_CANCEL_TEXT", "Go"));
		cancelButton = new JButton(mnemonics[0]);
		cancelButton.setToolTipText(Resource.getString("BUTTON_CANCEL_TEXT", "Go"));
		if (mnemonics.length == 2)
			cancelButton.setMnemonic(mnemonics[1].charAt(0));
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JOptionPane option = new JOptionPane(Resource
						.getString("CONFIG_CANCEL_MSG"),
						JOptionPane.QUESTION_MESSAGE,
						JOptionPane.YES_NO_OPTION);
				JDialog dialog = option.createDialog(classObj, classObj
						.getTitle());
				dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(
						Resource.getString("LSI_PROGRAM_ICON_16")));
				dialog.setVisible(true);
				// The value is an Integer only when Yes or No was pressed. Closing the prompt any
				// other way leaves the settings dialog open.
				Object value = option.getValue();
				if (value instanceof Integer)
				{
					int ret = ((Integer) value).intValue();
					if (ret == JOptionPane.YES_OPTION)
					{
						dialog.dispose();
						classObj.dispose();
					}
					else
						dialog.dispose();
				}
			}
		});
		buttonPanel.add(cancelButton);
		super.add(buttonPanel, BorderLayout.SOUTH);
		setResizable(false);
		pack();
	}

	/**
	 * Name of the properties file read and written through the shared handler.
	 */
	private static String getFileStr()
	{
		return "msm.properties";
	}

	/**
	 * Throws NumberFormatException if DISCOVERYOPTION holds non-numeric text. A missing IPADDRESS
	 * property becomes an empty tokenizer, leaving the list empty.
	 */
	private void getProperties()
	{

		String ipAddrStr = null;
		if (pfh == null)
			pfh = new PropertiesFileHandler(getFileStr());

		String str = pfh.getProperty("DISCOVERYOPTION");
		if (str != null)
		{

			discoveryOption = Integer.parseInt(str);

		}
		ipAddrStr = pfh.getProperty("IPADDRESS");

		StringTokenizer st = new StringTokenizer(ipAddrStr == null ? "" : ipAddrStr, ";");
		while (st.hasMoreTokens())
		{
			listModel.addElement(st.nextElement());

		}

	}

	/**
	 * Any stored value other than 1, 2 or 3, including the NOCHANGE default, falls back to the
	 * local option.
	 */
	private void setProperties()
	{
		switch (discoveryOption)
		{
			case LOCAL:
				localRadio.setSelected(true);
				break;
			case SELECTEDIP:
				IPRadio.setSelected(true);
				break;

			case NW:
				nwRadio.setSelected(true);
				break;
			default:
				localRadio.setSelected(true);
				break;
		}
	}

	/**
	 * Saves the chosen option and reports it to RemoteServerPanel along with the pending discovery
	 * change. It returns false only when the favorite option is chosen with an empty list, after
	 * warning the user.
	 */
	private boolean doGoAction()
	{
		ButtonModel buttonModel = settingsGrp.getSelection();
		String command = buttonModel.getActionCommand();
		if (command.equals(LOCALTEXT))
		{
			discoveryOption = LOCAL;
			pfh.setProperty("DISCOVERYOPTION", "" + discoveryOption);
			RemoteServerPanel.setDiscoverySettings(discoveryOption, discovery);
			return true;
		}
		else if (command.equals(IPTEXT))
		{
			discoveryOption = SELECTEDIP;

			// Shadows the ipList field; this local copy is what is handed to RemoteServerPanel.
			ArrayList ipList = new ArrayList();
			String ipAddresses = null;
			for (int i = 0; i < listModel.size(); i++)
			{
				if (ipAddresses == null)
				{
					ipAddresses = listModel.get(i) + ";";
				}
				else
				{
					ipAddresses += listModel.get(i) + ";";
				}
				ipList.add(listModel.get(i));
			}
			// Nothing is written for an empty list, so the previously saved option and addresses
			// stay in the file.
			if (ipList.size() > 0)
			{
				pfh.setProperty("DISCOVERYOPTION", "" + discoveryOption);
				if (ipAddresses != null)

					pfh.setProperty("IPADDRESS", "" + ipAddresses);
				else
					pfh.setProperty("IPADDRESS", "");
				RemoteServerPanel.setDiscoverySettings(discoveryOption, ipList, discovery);
				return true;
			}
			else
			{
				JOptionPane alert = new JOptionPane(Resource.getString(
						"FAV_LIST_EMPTY_MSG", "Favorite list is empty."),
						JOptionPane.WARNING_MESSAGE);
				JDialog dialog = alert.createDialog(Resource
						.getString("IP_ADDRESS_TITLE"));
				dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(
						Resource.getString("LSI_PROGRAM_ICON_16")));
				dialog.setVisible(true);
				ipAddrText.requestFocus();
				return false;
			}
		}
		else if (command.equals(NWTEXT))
		{
			discoveryOption = NW;

			pfh.setProperty("DISCOVERYOPTION", "" + discoveryOption);
			RemoteServerPanel.setDiscoverySettings(discoveryOption, discovery);
			return true;
		}

		return true;
	}

	/**
	 * Reads the saved option without opening the dialog, defaulting to LOCAL when the property is
	 * absent; non-numeric text throws NumberFormatException.
	 */
	public static int getDiscoveryOption()
	{

		if (pfh == null)
			pfh = new PropertiesFileHandler(getFileStr());

		String str = pfh.getProperty("DISCOVERYOPTION");
		if (str != null)
		{
			return Integer.parseInt(str);

		}
		else
			return LOCAL;

	}

	/**
	 * Returns the saved favorite addresses trimmed, skipping any token that is literally "null";
	 * an absent property gives an empty list.
	 */
	public static ArrayList<String> getIPAddresses()
	{
		ArrayList<String> ipList = new ArrayList<String>();
		String ipAddrStr;

		if (pfh == null)
			pfh = new PropertiesFileHandler(getFileStr());

		ipAddrStr = pfh.getProperty("IPADDRESS");

		StringTokenizer st = new StringTokenizer(ipAddrStr == null ? "" : ipAddrStr, ";");
		String address = null;
		while (st.hasMoreElements())
		{
			address = (String) st.nextElement();
			if (!address.equals("null"))
				ipList.add(address.trim());

		}
		return ipList;
	}

	protected static boolean isValidIPAddress(String ipaddr)
	{
		StringTokenizer st = new StringTokenizer(ipaddr, ".");
		if (st.countTokens() != 4)
			return false;

		int value;
		while (st.hasMoreTokens())
		{
			try
			{
				value = Integer.parseInt(st.nextToken());
				if (value < 0 || value > 255)
					return false;
			}
			catch (Exception e)
			{
				return false;
			}
		}
		return true;

	}

	/**
	 * Records a change only when the checkbox differs from the current status: checking it while
	 * discovery runs gives STOP, unchecking it while stopped gives START. Toggling back to the
	 * original state resets to NOCHANGE.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		discovery = NOCHANGE;
		if (e.getStateChange() == ItemEvent.SELECTED)
		{
			if (currentNCPStatus)
				discovery = STOP;
		}
		else
		{
			if (!currentNCPStatus)
				discovery = START;
		}
	}

}
