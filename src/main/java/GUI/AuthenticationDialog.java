/*
 * Shows a modal dialog that collects a user name, password and login mode for logging in to a
 * host, and offers a help button with login tips. There are two construction paths. The HostView
 * constructor builds a two-column GridLayout form through addComponents and then fills the
 * login-mode cell itself. The RemoteServer constructor builds a GridBagLayout form through
 * newaddComponents, which fills every cell. Both constructors size the dialog from a 1024x768 base
 * scaled to the screen, then pack it. A shared focus listener moves the root pane's default
 * button, and the caller reads the entered values through the getters.
 */
package GUI;

import RalviNex.RalviNex_2;

import Utils.ColorHash;
import Utils.CustomComboBox;
import Utils.CustomJOptionDialog;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * getHelpPage supplies the help page name for the HelpContext registration done in the HostView
 * constructor.
 */
public class AuthenticationDialog extends VivaldiBaseDialog implements
		HelpInterface {

	// Dialog specific Variables
	private JTextField userName;
	private JPasswordField password;
	/**
	 * Holds two entries, index 0 Full Access and index 1 View Only, and getLoginMode depends on
	 * that order. Both builders create it, even for CIMOM hosts, where it is never added to the
	 * form.
	 */
	private JComboBox mode;
	/**
	 * Public, and this class attaches no action listener to either button, only the focus
	 * listener.
	 */
	public JButton loginButton;
	public JButton cancelButton;
	private JLabel passwordLabel, loginModeLabel, userNameLabel;

	/**
	 * Default-button state shared by the focus listener and setButtonFocus. rootPane is assigned
	 * only inside the two builders, so setButtonFocus needs one of them to have run first.
	 */
	JRootPane rootPane;
	JButton defaultButton;

	private JLabel i_lblServer;
	private JLabel i_lblServerIP;
	
	/**
	 * Form panel filled by one of the two builders; each constructor then places it in the centre
	 * of contentPane.
	 */
	JPanel content = new JPanel();

	/**
	 * Constructor
	 * 
	 * @param arrayView
	 *            host view whose IP address the user is trying to log in to.
	 */
	public AuthenticationDialog(HostView arrayView) {

		super(null);
		try {
			// If registration fails, the error is only printed and the dialog is still built.
			HelpContext.registerHelp(this);
		} catch (HelpException he) {
			he.printStackTrace();
		}
		// addComponents leaves the second cell of the login-mode row empty, and the branch below
		// fills it, so it must run before that branch.
		this.addComponents();
		i_lblServerIP.setText(arrayView.getHostIPAddress());
		
		
		// A CIMOM host gets a fixed Full Access label instead of the combo. The combo stays off
		// screen at its initial selection, and getLoginMode reports that selection.
		if (arrayView.isCIMOMHost()) {
			JLabel value = new JLabel(Resource.getString("LOGINMODE_FULLACCESS", "Full Access"));
			
			content.add(value);
			
			
		} else {
			content.add(mode);

		}
		
		 

		contentPane.add(this.content, BorderLayout.CENTER);

		this.setModal(true);
		
		// Rescale the components to fit in smaller resolution screens
		int screenHeight = 225;
		// Base sizes are pixels for a 1024x768 screen, scaled with integer division. On 1280x1024
		// the height stays 225 and the width becomes 412, giving 1280*412/1024 = 515 by
		// 1024*225/768 = 300. On 1024x768 the result is 450 by 275. Screens 700 pixels high or
		// less get the taller base of 310.
		if(MainFrame.SCREEN_SIZE.height <= 700)
			screenHeight = 310;
		else if(MainFrame.SCREEN_SIZE.height <= 900)
			screenHeight = 275;
		int screenWd =  450;
		// When OEM_TYPE equals this exact value, the base width is 500 and the banner is widened
		// to it while keeping its own height. The wide-screen width test is then skipped.
		if(VivaldiStartupDialog.OEM_TYPE == 98761) {
			screenWd = 500;
			banner.setPreferredSize(new Dimension(screenWd,(int)banner.getDimension().getHeight()));
		}
		else if(MainFrame.SCREEN_SIZE.width > 1100)
			screenWd = 412;
		this.setSize((MainFrame.SCREEN_SIZE.width * screenWd ) / 1024, (MainFrame.SCREEN_SIZE.height * screenHeight) / 768);
		// pack() resizes the window to its contents' preferred size, and setResizable(false) stops
		// the user from changing it.
		this.pack();
		this.setResizable(false);
		userName.requestFocus();

	}
	

	/**
	 * Builds the GridBagLayout form for a RemoteServer with these rows: server IP, tip text, user
	 * name with help icon, password, login mode, plus a button row. Unlike addComponents, it also
	 * sets the IP text and fills the mode cell.
	 */
	private void newaddComponents(RemoteServer server) {
		userName = new JTextField(15);
		userName.setToolTipText(Resource.getString("USER_NAME_DSC",
				"Enter Host User Name"));
		password = new JPasswordField(15);
		password.setToolTipText(Resource.getString("PASSWORD_DSC",
				"Enter Host Password"));
		// Windows uses a plain JComboBox and other systems use CustomComboBox. Both get the same
		// two entries in the same order.
		if (VivaldiStartupDialog.isWindows)
			mode = new JComboBox(new String[] {
				Resource.getString("LOGINMODE_FULLACCESS", "Full Access"),
				Resource.getString("LOGINMODE_VIEWONLY", "View Only") });
		else
			mode = new CustomComboBox(new String[] {
				Resource.getString("LOGINMODE_FULLACCESS", "Full Access"),
				Resource.getString("LOGINMODE_VIEWONLY", "View Only") });

		mode.setToolTipText(Resource.getString("LOGINMODE_DSC", "Mode"));

		// getResourceMnemonic returns the display text first. When a second element is present,
		// its first character becomes the mnemonic; with a single element, no mnemonic is set.
		String[] strLogin = Resource.getResourceMnemonic(Resource.getString(
				"BUTTON_LOGIN_TEXT", "Login"));
		loginButton = new JButton(strLogin[0]);
		if (strLogin.length == 2)
			loginButton.setMnemonic(strLogin[1].charAt(0));

		cancelButton = new JButton(Resource.getString("BUTTON_CANCEL_TEXT",
				"Cancel"));
		String[] strPass = Resource.getResourceMnemonic(Resource.getString(
				"PASSWORD_TEXT", "Password :"));
		passwordLabel = new JLabel(strPass[0], SwingConstants.LEFT);
		if (strPass.length == 2)
			passwordLabel.setDisplayedMnemonic(strPass[1].charAt(0));

		// With labelFor set, pressing the label's mnemonic moves focus to the password field.
		passwordLabel.setLabelFor(password);

		String[] strLoginMode = Resource.getResourceMnemonic(Resource
				.getString("LOGINMODE_TEXT", "Login Mode :"));
		loginModeLabel = new JLabel(strLoginMode[0], SwingConstants.LEFT);
		if (strLoginMode.length == 2)
			loginModeLabel.setDisplayedMnemonic(strLoginMode[1].charAt(0));

		loginModeLabel.setLabelFor(mode);

		String[] strUserName = Resource.getResourceMnemonic(Resource.getString(
				"USERNAME_TEXT", "User Name :"));
		userNameLabel = new JLabel(strUserName[0], SwingConstants.LEFT);
		if (strUserName.length == 2)
			userNameLabel.setDisplayedMnemonic(strUserName[1].charAt(0));

		userNameLabel.setLabelFor(userName);

		i_lblServer = new JLabel(Resource.getString("SERVERIP_TEXT",
				"Server :"), SwingConstants.LEFT);

		i_lblServerIP = new JLabel();

		this.setTitle(Resource.getString("AUTHENTICATE_DIALOG_TITLE",
				"Enter User Name & Password"));

		content.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// Insets are top, left, bottom, right. The 14-pixel bottom inset spaces the rows, and the
		// tip row below uses 5 so the tip sits closer to the user-name row.
		gbc.insets=new Insets(0, 4, 14, 10);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		content.add(i_lblServer,gbc);
		gbc.gridx++;
		content.add(i_lblServerIP,gbc);
			
		String tip = Resource.getString(
				"LOGIN_TIP",
				"<html>Use your Operating System's login username <br>and password to login the server</html>");

		JLabel info = new JLabel();
		info.setText(tip);
		// gridx is still 1 here, so the tip lands in the second column, under the IP address.
		gbc.gridy++;
		gbc.insets=new Insets(0, 4, 5, 10);
		content.add(info,gbc);
		gbc.insets=new Insets(0, 4, 14, 10);
		gbc.gridx = 0;
		gbc.gridy++;
		content.add(userNameLabel,gbc);
		 
		
		// The field and the help icon share one left-aligned FlowLayout cell so the icon sits
		// directly after the field.
		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p1.add(userName);
		JButton buttonHelp = new JButton();
	
		ImageIcon imgIcon = Resource.getImage("TIPIMAGE", "Help16.png");
		buttonHelp.setOpaque(false);
		buttonHelp.setIcon(imgIcon);
		// setting buttons border as transparent, so that the image is only visible.
		buttonHelp.setBorderPainted(false);
		buttonHelp.setContentAreaFilled(false);
		buttonHelp.setHorizontalAlignment(SwingConstants.LEFT);

		// Opens an information dialog with login tips. Its title, text and icon path come from
		// resource keys that have no fallback text.
		buttonHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String s = Resource.getString("DIALOG_TIPS_TO_LOGIN");
				Image img = (Toolkit.getDefaultToolkit()).getImage(Resource
						.getString("LSI_PROGRAM_ICON_16"));
				
				CustomJOptionDialog.showDialog(Resource.getString("DIALOG_TIPS_TO_LOGIN_TITLE"),
						img, s, JOptionPane.INFORMATION_MESSAGE, 99, 99);
							}
		});

		p1.add(buttonHelp);

		gbc.gridx++;
		gbc.insets=new Insets(0, 0, 14, 10);
		content.add(p1,gbc);
		gbc.insets=new Insets(0, 4, 14, 10);
		gbc.gridx = 0;
		gbc.gridy++;
		content.add(passwordLabel,gbc);
		gbc.gridx++;
		// Tab from the user name goes straight to the password field.
		userName.setNextFocusableComponent(password);

		content.add(password,gbc);
		gbc.gridx = 0;
		gbc.gridy++;
		
		content.add(loginModeLabel,gbc);
		// The mode label and the mode cell both take the password field's preferred size, so the
		// last row lines up with the field above it.
		loginModeLabel.setPreferredSize(password.getPreferredSize());
		gbc.gridx++;
		i_lblServerIP.setText(server.getIpAddress());
		
		
		// Same CIMOM rule as the HostView path: a fixed Full Access label replaces the combo,
		// which is never shown.
		if (server.isCIMOMHost()) {
			JLabel value = new JLabel(Resource.getString("LOGINMODE_FULLACCESS", "Full Access"));
			content.add(value,gbc);
			value.setPreferredSize(password.getPreferredSize());
		} else {
			mode.setPreferredSize(password.getPreferredSize());
			content.add(mode,gbc);

		}

		userNameLabel.setForeground(ColorHash
				.getColor("LABEL_FRGROUND_ON_BLUE"));
		
		rootPane = this.getRootPane();
		i_lblServer.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));

		passwordLabel.setForeground(ColorHash
				.getColor("LABEL_FRGROUND_ON_BLUE"));
		loginModeLabel.setForeground(ColorHash
				.getColor("LABEL_FRGROUND_ON_BLUE"));
		content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JPanel panelButtons = new JPanel();
		panelButtons.add(loginButton);
		panelButtons.add(cancelButton);

		// Login starts as the default button, so Enter in either text field triggers it.
		defaultButton = loginButton;
		rootPane.setDefaultButton(defaultButton);

		// Adding a focus listener to the JTextField and JButtons for selecting
		// data text and setting default button.
		FocusAdapter faReqCompProp = new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				// JPasswordField extends JTextField, so this branch also selects the whole
				// password when that field gains focus.
				if (fe.getSource() instanceof JTextField) {
					JTextField jtf = (JTextField) fe.getSource();
					jtf.setSelectionStart(0);
					jtf.setSelectionEnd(jtf.getText().length());
				} else if (fe.getSource() instanceof JButton) {

					// When Cancel gains focus it becomes the default button, so Enter then presses
					// Cancel instead of Login.
					defaultButton = (JButton) fe.getSource();
					rootPane.setDefaultButton(defaultButton);

				}
			}

			public void focusLost(FocusEvent fe) {
				if (fe.getSource() instanceof JButton) {
					// Any button losing focus returns the default to Login, which undoes the
					// switch above.
					defaultButton = loginButton;
					rootPane.setDefaultButton(defaultButton);
				}
			}
		};

		userName.addFocusListener(faReqCompProp);
		password.addFocusListener(faReqCompProp);
		loginButton.addFocusListener(faReqCompProp);
		cancelButton.addFocusListener(faReqCompProp);
		contentPane.add(panelButtons, BorderLayout.SOUTH);

	}

	/**
	 * Builds the GridLayout form used by the HostView constructor. Components fill the two columns
	 * left to right and row by row, so the order of the add calls decides where each one appears.
	 */
	private void addComponents() {
		userName = new JTextField(15);
		userName.setToolTipText(Resource.getString("USER_NAME_DSC",
				"Enter Host User Name"));
		password = new JPasswordField(15);
		password.setToolTipText(Resource.getString("PASSWORD_DSC",
				"Enter Host Password"));
		if (VivaldiStartupDialog.isWindows)
			mode = new JComboBox(new String[] {
				Resource.getString("LOGINMODE_FULLACCESS", "Full Access"),
				Resource.getString("LOGINMODE_VIEWONLY", "View Only") });
		else
			mode = new CustomComboBox(new String[] {
				Resource.getString("LOGINMODE_FULLACCESS", "Full Access"),
				Resource.getString("LOGINMODE_VIEWONLY", "View Only") });

		mode.setToolTipText(Resource.getString("LOGINMODE_DSC", "Mode"));

		String[] strLogin = Resource.getResourceMnemonic(Resource.getString(
				"BUTTON_LOGIN_TEXT", "Login"));
		loginButton = new JButton(strLogin[0]);
		if (strLogin.length == 2)
			loginButton.setMnemonic(strLogin[1].charAt(0));

		cancelButton = new JButton(Resource.getString("BUTTON_CANCEL_TEXT",
				"Cancel"));
		String[] strPass = Resource.getResourceMnemonic(Resource.getString(
				"PASSWORD_TEXT", "Password :"));
		passwordLabel = new JLabel(strPass[0]);
		if (strPass.length == 2)
			passwordLabel.setDisplayedMnemonic(strPass[1].charAt(0));

		passwordLabel.setLabelFor(password);

		String[] strLoginMode = Resource.getResourceMnemonic(Resource
				.getString("LOGINMODE_TEXT", "Login Mode :"));
		loginModeLabel = new JLabel(strLoginMode[0]);
		if (strLoginMode.length == 2)
			loginModeLabel.setDisplayedMnemonic(strLoginMode[1].charAt(0));

		loginModeLabel.setLabelFor(mode);

		String[] strUserName = Resource.getResourceMnemonic(Resource.getString(
				"USERNAME_TEXT", "User Name :"));
		userNameLabel = new JLabel(strUserName[0]);
		if (strUserName.length == 2)
			userNameLabel.setDisplayedMnemonic(strUserName[1].charAt(0));

		userNameLabel.setLabelFor(userName);

		i_lblServer = new JLabel(Resource.getString("SERVERIP_TEXT",
				"Server :"));

		i_lblServerIP = new JLabel();

		this.setTitle(Resource.getString("AUTHENTICATE_DIALOG_TITLE",
				"Enter User Name & Password"));

		// Zero rows lets the grid grow by one two-cell row per pair of components. The 20-pixel
		// gaps are scaled like the dialog size, so 1280x1024 gives 1280*20/1024 = 25 horizontally
		// and 1024*20/768 = 26 vertically.
		content.setLayout(new GridLayout(0, 2, (MainFrame.SCREEN_SIZE.width * 20 ) / 1024, (MainFrame.SCREEN_SIZE.height * 20 ) / 768));
		System.out.println("content size "	+ content.getSize().width + ":" + content.getSize().height);
		System.out.println("banner size "	+ banner.getSize().width + ":" + banner.getSize().height);
		content.add(i_lblServer);
		content.add(i_lblServerIP);

		JPanel panel = new JPanel(new BorderLayout());

		String tip = Resource.getString(
				"LOGIN_TIP",
				"<html>Use your Operating System's login username <br>and password to login the MSM server</html>");

		JLabel info = new JLabel();
		info.setText(tip);
		panel.add(info, BorderLayout.NORTH);
		panel.add(userNameLabel, BorderLayout.WEST);
		panel.add(userName, BorderLayout.EAST);

		// Swing removes a component from its old parent when it is added to another, so
		// userNameLabel moves out of panel into the grid. panel keeps only the tip and the
		// user-name field.
		content.add(userNameLabel);
		content.add(panel);
		content.add(passwordLabel);
		content.add(password);
		// The login-mode label takes the first cell of the last row; the constructor adds the
		// second cell.
		content.add(loginModeLabel);

		userNameLabel.setForeground(ColorHash
				.getColor("LABEL_FRGROUND_ON_BLUE"));

		rootPane = this.getRootPane();
		i_lblServer.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));

		passwordLabel.setForeground(ColorHash
				.getColor("LABEL_FRGROUND_ON_BLUE"));
		loginModeLabel.setForeground(ColorHash
				.getColor("LABEL_FRGROUND_ON_BLUE"));
		content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JPanel panelButtons = new JPanel();
		panelButtons.add(loginButton);
		panelButtons.add(cancelButton);

		// Same default-button and select-on-focus handling as in newaddComponents.
		defaultButton = loginButton;
		rootPane.setDefaultButton(defaultButton);

		// Adding a focus listener to the JTextField and JButtons for selecting
		// data text and setting default button.
		FocusAdapter faReqCompProp = new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if (fe.getSource() instanceof JTextField) {
					JTextField jtf = (JTextField) fe.getSource();
					jtf.setSelectionStart(0);
					jtf.setSelectionEnd(jtf.getText().length());
				} else if (fe.getSource() instanceof JButton) {

					defaultButton = (JButton) fe.getSource();
					rootPane.setDefaultButton(defaultButton);

				}
			}

			public void focusLost(FocusEvent fe) {
				if (fe.getSource() instanceof JButton) {
					defaultButton = loginButton;
					rootPane.setDefaultButton(defaultButton);
				}
			}
		};

		userName.addFocusListener(faReqCompProp);
		password.addFocusListener(faReqCompProp);
		loginButton.addFocusListener(faReqCompProp);
		cancelButton.addFocusListener(faReqCompProp);
		contentPane.add(panelButtons, BorderLayout.SOUTH);

	}

	/**
	 * newaddComponents has already filled every cell, including the mode cell and the IP text, so
	 * content is placed as it is. Sizing then follows the same rules as the HostView constructor.
	 */
	public AuthenticationDialog(RemoteServer server) {
		super(null);
		this.newaddComponents(server);
		contentPane.add(content, BorderLayout.CENTER);
		this.setModal(true);
		// Rescale the components to fit in smaller resolution screens
		int screenHeight = 225;
		if(MainFrame.SCREEN_SIZE.height <= 700)
			screenHeight = 310;
		else if(MainFrame.SCREEN_SIZE.height <= 900)
			screenHeight = 275;
		int screenWd =  450;
		if(VivaldiStartupDialog.OEM_TYPE == 98761) {
			screenWd = 500;
			banner.setPreferredSize(new Dimension(screenWd,(int)banner.getDimension().getHeight()));
		}
		else if(MainFrame.SCREEN_SIZE.width > 1100)
			screenWd = 412;
		this.setSize((MainFrame.SCREEN_SIZE.width * screenWd ) / 1024, (MainFrame.SCREEN_SIZE.height * screenHeight) / 768);
		this.pack();
		this.setResizable(false);
		userName.requestFocus();

	}

	public String getUserName() {
		return userName.getText();
	}

	/**
	 * Builds a new String from the field's char array on each call.
	 */
	public String getPassword() {
		return new String(password.getPassword());
	}

	/**
	 * Index 0 (Full Access) yields 0, and any other index yields 1, including -1 when nothing is
	 * selected.
	 */
	public byte getLoginMode() {
		if (mode.getSelectedIndex() == 0)
			return (byte) 0;
		else
			return (byte) 1;

	}

	public String getHelpPage() {
		return HelpContextResourse.getHelpPageName("MR_LOGGING_IN_TO_A_SERVER");
	}

	/**
	 * Restores Login as the default button. It relies on rootPane having been assigned by a
	 * builder, which both constructors do.
	 */
	public void setButtonFocus() {
		defaultButton = loginButton;
		rootPane.setDefaultButton(defaultButton);
	}

	/**
	 * Only closing events are handled here. If closeWindowFunction approves, help is unregistered,
	 * closeOpt runs, and a local standalone run exits the JVM. A closing event is never passed to
	 * the superclass; every other event is.
	 */
	protected final void processWindowEvent(WindowEvent we) {
		if (we.getID() == WindowEvent.WINDOW_CLOSING) {
			if (closeWindowFunction(we)) {
				HelpContext.unregisterHelp(this);
				closeOpt();
				if(RalviNex_2.isLocalStandAlone)
					System.exit(0);	
			}

		} else
			super.processWindowEvent(we);

	}

	/**
	 * Escape closes the dialog through closeOpt and, in a local standalone run, also exits the
	 * JVM.
	 */
	public void keyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			closeOpt();
			if(RalviNex_2.isLocalStandAlone)
				System.exit(0);	
		}
	}
}
