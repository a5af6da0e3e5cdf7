/*
 * Shows a modal dialog in which the user enables security on a controller, or changes its existing
 * security, by entering a key identifier, a security key and an optional boot-time pass phrase.
 * The dialog runs in "change mode" when the adapter helper reports a lock key assigned and
 * m_switchToLKM is false, and in "enable mode" otherwise; nearly every panel builder and handler
 * branches on that same test. Clicking Yes runs putIntoWizardData, which checks the input with
 * isReady, fills the shared m_wizardData map, may open an AuthenticationDialog that works on the
 * same map, and then calls enableorChangeSecurity. enableorChangeSecurity sends a create-key or
 * rekey request through the adapter helper and closes the dialog.
 */
package Wizard.controllerSecurityWizard;

import GUI.MainFrame;
import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.GUIUtils;
import Utils.PassPhraseVerifier;
import Utils.Resource;
import Utils.SecurityTextBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Page to enter controller secure key ID and secure key
 * 
 */

public class SecurityBasedOperations extends VivaldiBaseDialog implements
		ActionListener, DocumentListener {

	/**
	 * Key identifier field; in change mode it shows the current identifier read-only, in enable
	 * mode it is the editable identifier sent to the controller.
	 */
	private SecurityTextBox m_tfSecureKeyID = null;

	private ButtonGroup m_buttonGroupKeyID = null;

	private JRadioButton m_radioUseOldKeyID = null;

	private JRadioButton m_radioEnterNewKeyID = null;

	/**
	 * Created only in change mode, so any code that reads it must first apply the change-mode
	 * test.
	 */
	private JTextField m_tfNewSecureKeyID = null;

	private JButton m_btnSuggestSecurityKey = null;

	private JTextField m_tfSecurityKey = null;

	private JTextField m_tfConfirmSecurityKey = null;

	/**
	 * Last value returned by the suggest button; isReady accepts a key equal to it without running
	 * the pass-phrase verifier.
	 */
	private String m_strSuggestedSecurityKey = null;

	private ButtonGroup m_buttonGroupSecurityKey = null;

	/**
	 * Both "security key" radios exist only in change mode; in enable mode they stay null, and
	 * isReady checks them for null.
	 */
	private JRadioButton m_radioUseOldSecurityKey = null;

	private JRadioButton m_radioEnterNewSecurityKey = null;

	/**
	 * Stays null when the pass phrase panel is not built, so readers check for null or apply the
	 * same BIOS/OEM test used in buildUI.
	 */
	private JCheckBox m_chkBxUsePassPhrase = null;

	private JCheckBox m_chkBxStrongPWD = null;

	private JPasswordField m_tfPassphrase = null;

	private JPasswordField m_tfConfirmPassPhrase = null;

	/**
	 * The Yes button is enabled only while this box is ticked, and isReady also rejects the input
	 * when it is unticked.
	 */
	private JCheckBox m_chkBxRecord = null;

	private JButton m_yesButton = null;

	private JButton m_noButton = null;

	protected AdapterHelper m_adapterHelper = null;

	/**
	 * Key/value store shared with AuthenticationDialog; besides the keys put here,
	 * enableorChangeSecurity reads "CurrentSecurityKey", which only that dialog supplies.
	 */
	protected HashMap m_wizardData = null;

	/**
	 * Reused by each panel builder; it ends up holding the last section label built.
	 */
	private JLabel secLabel = null;

	/**
	 * When true, the dialog takes the enable-mode layout even if a lock key is assigned, and it
	 * finishes with a rekey that has no current key instead of a create-key operation.
	 */
	private boolean m_switchToLKM = false;

	/**
	 * Constructor Method
	 * 
	 * @param adapterHelper
	 * @param switchToLKM
	 */
	public SecurityBasedOperations(AdapterHelper adapterHelper,
			boolean switchToLKM) {
		// The base dialog must exist before buildUI adds content to contentPane and sets the
		// title.
		super();

		this.m_adapterHelper = adapterHelper;
		this.m_switchToLKM = switchToLKM;

		// buildUI ends with setVisible(true) on a modal dialog, so the constructor does not return
		// until the dialog is disposed.
		buildUI();
	}

	/**
	 * Builds the UI for SecurityBasedOperations
	 * 
	 */
	public void buildUI() {
		// A new map is made on every build, so data from an earlier dialog is never carried over.
		m_wizardData = new HashMap();

		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		// The sections are stacked in a single column, rows 0 to 4; row 3 is left empty when the
		// pass phrase panel is skipped.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(0, 5, 0, 5);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.BOTH;
		panel.add(getTitlePanel(), constraints);

		constraints.gridy = 1;
		panel.add(getSecurityKeyIDPanel(), constraints);

		constraints.gridy = 2;
		panel.add(getSecurityKeyPanel(), constraints);

		// Pass phrase components are skipped when no BIOS is detected and the
		// OEM type is 2561 or only FDE is supported.
		if (!(m_adapterHelper.getAdapterInfo()
				.getAdapterStatus_MR_CTRL_INFO().isBiosNotDetected())
				|| (!(VivaldiStartupDialog.OEM_TYPE == 2561) && !(m_adapterHelper
						.isOnlyFDESupported()))) {
			constraints.gridy = 3;
			panel.add(getPassPharsePanel(), constraints);
		}

		constraints.gridy = 4;
		panel.add(getConfirmationPanel(), constraints);

		// The viewport is capped to the screen. Example: on a 1024x768 screen with a 900x600
		// panel, the width stays 900, but 600+300 = 900 exceeds 768, so the height becomes 768-300
		// = 468 and a vertical scrollbar appears.
		int screenWidth = (int) (panel.getPreferredSize().getWidth());
		int screenHeight = (int) (panel.getPreferredSize().getHeight());

		if (screenWidth > MainFrame.SCREEN_SIZE.width) {
			screenWidth = MainFrame.SCREEN_SIZE.width - 100;
		}

		if (screenHeight + 300 > MainFrame.SCREEN_SIZE.height) {
			screenHeight = MainFrame.SCREEN_SIZE.height - 300;
		}

		JScrollPane scrollPane = new JScrollPane(panel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setPreferredSize(new Dimension(screenWidth, screenHeight));

		contentPane.add(scrollPane, BorderLayout.CENTER);
		contentPane.add(getBottomPanel(), BorderLayout.SOUTH);

		// Change mode gets the "Change" title; enable mode, including a switch to LKM, gets the
		// "Enable" title.
		if (m_adapterHelper.isLockKeyAssigned() && (m_switchToLKM == false)) {
			this.setTitle(Resource.getString(
					"TITLE_SECURITY_BASED_OPERATION_CHANGE",
					"Security Based Operations - Change"));
		} else {
			this.setTitle(Resource.getString(
					"TITLE_SECURITY_BASED_OPERATION_ENABLE",
					"Security Based Operations - Enable"));
		}
		this.setModal(true);
		this.setResizable(false);

		this.setLocation((MainFrame.SCREEN_SIZE.width - getWidth()) / 2,
				(MainFrame.SCREEN_SIZE.height - getHeight()) / 2);
		// pack() sizes the dialog from the scroll pane's preferred size before it is centred and
		// shown.
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}

	/**
	 * Returns the title panel
	 * 
	 * @return JPanel
	 */
	private JPanel getTitlePanel() {
		String strDesc = null;
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		// The header shows the controller label followed by the adapter helper's display text.
		final String controllerHeader = Resource.getString("LABEL_CONTROLLER",
				"Controller:");
		JLabel controllerText = new JLabel(controllerHeader + " "
				+ m_adapterHelper.getText(), SwingConstants.LEFT);

		// In both modes the word placed into {0} is the pass phrase message when OEM_TYPE is 2561
		// and only FDE is supported, and the security key message otherwise.
		if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false) {
			if ((VivaldiStartupDialog.OEM_TYPE == 2561)
					&& (m_adapterHelper.isOnlyFDESupported()))
				strDesc = Resource.getString("MESSAGE_PASSPHRASE");
			else
				strDesc = Resource.getString("MESSAGE_SECURITY_KEY");

			final String unassigned = Resource.getString(
					"CHANGE_DRIVESECURITY_DESC", "changing Security - {0}");
			Object[] objs = { strDesc };
			// MessageFormat puts strDesc in place of {0}; for example, the fallback template gives
			// "changing Security - " followed by that message.
			strDesc = MessageFormat.format(unassigned, objs);
		} else {
			if ((VivaldiStartupDialog.OEM_TYPE == 2561)
					&& (m_adapterHelper.isOnlyFDESupported()))
				strDesc = Resource.getString("MESSAGE_PASSPHRASE");
			else
				strDesc = Resource.getString("MESSAGE_SECURITY_KEY");

			final String unassigned = Resource.getString(
					"ENABLE_DRIVESECURITY_DESC", "Enabling Security - {0}");
			Object[] objs = { strDesc };
			strDesc = MessageFormat.format(unassigned, objs);
		}
		JLabel descText = new JLabel(strDesc, SwingConstants.LEFT);

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(1, 0, 0, 5);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.BOTH;
		panel.add(controllerText, constraints);

		constraints.gridy = 1;
		panel.add(descText, constraints);

		return panel;
	}

	/**
	 * Returns the panel for Security Key ID
	 * 
	 * @return JPanel
	 */

	private JPanel getSecurityKeyIDPanel() {
		String[] strLabel = null;
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.BOTH;

		// The "use old" radio is always created and always gets the listener, but it is added to
		// the panel only in change mode.
		m_radioUseOldKeyID = new JRadioButton();
		
		String useOldKeyIDLabel = Resource.getString(
                "LABEL_USE_CURRENT_SECURE_KEY_ID",
                "(U)se old");
		// getResourceMnemonic gives the display text first and, when there are two elements, the
		// mnemonic character second; every label here applies the mnemonic only when the length is
		// 2.
		strLabel = Resource.getResourceMnemonic(useOldKeyIDLabel);
		m_radioUseOldKeyID.setText(strLabel[0]);
		if (strLabel.length == 2)
			m_radioUseOldKeyID.setMnemonic(strLabel[1].charAt(0));	
		
		constraints.insets = new Insets(5, 0, 5, 0);
		if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false) {
			m_radioUseOldKeyID.setSelected(true);
			panel.add(m_radioUseOldKeyID, constraints);
		}
		m_radioUseOldKeyID.addActionListener(this);

		if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false)
			strLabel = Resource
					.getResourceMnemonic(Resource
							.getString("LABEL_CURRENT_SECURITY_KEY_IDENTIFIER"));
		else
			strLabel = Resource.getResourceMnemonic(Resource
					.getString("LABEL_SECURE_KEY_ID"));

		final JLabel tfSecureKeyIDLabel = new JLabel(strLabel[0]);
		// The key ID box holds 32 columns; with a null highlighter, text cannot be visibly
		// selected.
		m_tfSecureKeyID = new SecurityTextBox(32);
		m_tfSecureKeyID.setHighlighter(null);
		if (strLabel.length == 2)
			tfSecureKeyIDLabel.setDisplayedMnemonic(strLabel[1].charAt(0));
		tfSecureKeyIDLabel.setLabelFor(m_tfSecureKeyID);

		// The indent of 20 pixels in change mode puts the read-only identifier under its "use old"
		// radio.
		if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false) {
			constraints.insets = new Insets(0, 20, 0, 5);
		} else {
			constraints.insets = new Insets(0, 5, 0, 0);
		}
		constraints.gridy = 1;
		panel.add(tfSecureKeyIDLabel, constraints);

		constraints.gridy = 2;
		panel.add(m_tfSecureKeyID, constraints);

		// The flag passed in is true in enable mode, where a lock key is not assigned or a switch
		// to LKM is in progress, and false in change mode.
		String strKeyID = m_adapterHelper
				.getKeyIDForController(m_adapterHelper.isLockKeyAssigned() == false
						|| m_switchToLKM);

		// The field is filled only when the controller returns a non-empty identifier; otherwise
		// it starts empty.
		if (strKeyID != null && strKeyID.length() > 0)
			m_tfSecureKeyID.setText(strKeyID);

		// In change mode the current identifier cannot be edited; a new one goes in the separate
		// field, which is enabled only while "enter new" is selected.
		if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false) {
			m_tfSecureKeyID.setEditable(false);
			strLabel = Resource
					.getResourceMnemonic(Resource
							.getString(
									"LABEL_ENTER_NEW_SECURITY_KEY_IDENTIFIER",
									"(E)nter a new security key identifier"));
			m_radioEnterNewKeyID = new JRadioButton(strLabel[0]);
			if (strLabel.length == 2)
				m_radioEnterNewKeyID.setMnemonic(strLabel[1].charAt(0));

			// Grouping the two radios makes them exclusive; "use old" was selected above, so the
			// new-ID field starts disabled.
			m_buttonGroupKeyID = new ButtonGroup();
			m_buttonGroupKeyID.add(m_radioUseOldKeyID);
			m_buttonGroupKeyID.add(m_radioEnterNewKeyID);

			strLabel = Resource
					.getResourceMnemonic(Resource
							.getString("LABEL_NEW_SECURITY_KEY_IDENTIFIER",
									"Ne(w) security key identifier:"));
			final JLabel tfNewSecureKeyIDLabel = new JLabel(strLabel[0]);
			if (strLabel.length == 2)
				tfNewSecureKeyIDLabel.setDisplayedMnemonic(strLabel[1]
						.charAt(0));

			m_tfNewSecureKeyID = new SecurityTextBox(32);
			m_tfNewSecureKeyID.setEnabled(false);
			m_tfNewSecureKeyID.setHighlighter(null);

			// Keeps the new-ID field's enabled state matched to the radio, so the user can type in
			// it only while "enter new" is chosen.
			m_radioEnterNewKeyID.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					m_tfNewSecureKeyID.setEnabled(m_radioEnterNewKeyID
							.isSelected());
				}
			});

			tfNewSecureKeyIDLabel.setLabelFor(m_tfNewSecureKeyID);

			constraints.insets = new Insets(5, 0, 5, 0);
			constraints.gridy = 3;
			panel.add(m_radioEnterNewKeyID, constraints);

			constraints.insets = new Insets(0, 20, 0, 5);
			constraints.gridy = 4;
			panel.add(tfNewSecureKeyIDLabel, constraints);

			constraints.gridy = 5;
			panel.add(m_tfNewSecureKeyID, constraints);
		} else {
			
			// In enable mode, with OEM_TYPE 2561, the prefilled identifier is cleared again, so
			// the user must type one.
			m_tfSecureKeyID.requestFocus();
			if (VivaldiStartupDialog.OEM_TYPE == 2561) {
				m_tfSecureKeyID.setText("");
			}
		}

		// FlowLayout.LEFT places the input grid and the titled description label side by side.
		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		titlePanel.add(panel);

		// There are four descriptions: change or enter, each in an FDE pass-phrase form and in a
		// security-key form.
		if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false) {
			if ((VivaldiStartupDialog.OEM_TYPE == 2561)
					&& (m_adapterHelper.isOnlyFDESupported()))
				secLabel = getTitleBorder(
						Resource.getString("TITLE_SECURITY_KEY_ID",
								"Security key Identifier"),
						Resource.getString("CHANGE_SECURITY_KEY_ID_PAGE_DESC_FDE",
										"Security Key Identifier desc"));
			else
				secLabel = getTitleBorder(
						Resource.getString("TITLE_SECURITY_KEY_ID",
								"Security key Identifier"),
						Resource.getString("CHANGE_SECURITY_KEY_ID_PAGE_DESC",
										"Change Security Key Identifier desc"));

			titlePanel.add(secLabel);
		} else {
			if ((VivaldiStartupDialog.OEM_TYPE == 2561)
					&& (m_adapterHelper.isOnlyFDESupported()))
				secLabel = getTitleBorder(
						Resource.getString("TITLE_SECURITY_KEY_ID",
								"Security key Identifier"),
						Resource.getString("ENTER_SECURITY_KEY_ID_PAGE_DESC_FDE",
										"Security Key Identifier desc"));
			else
				secLabel = getTitleBorder(
						Resource.getString("TITLE_SECURITY_KEY_ID",
								"Security key Identifier"),
						Resource.getString("ENTER_SECURITY_KEY_ID_PAGE_DESC",
										"Security Key Identifier desc"));

			titlePanel.add(secLabel);
		}
		return titlePanel;
	}

	/**
	 * Returns the Security key Panel
	 * 
	 * @return JPanel
	 */
	private JPanel getSecurityKeyPanel() {
		String[] strLabel = null;
		JPanel panel = new JPanel(new GridBagLayout());

		// With OEM_TYPE 2561 and FDE only, the key is presented as a pass phrase; the label is
		// "new" in change mode in both forms.
		if ((VivaldiStartupDialog.OEM_TYPE == 2561)
				&& (m_adapterHelper.isOnlyFDESupported())) {
			strLabel = Resource
					.getResourceMnemonic(Resource.getString("LABEL_PASS_PHRASE"));

			if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false)
				strLabel = Resource
						.getResourceMnemonic(Resource.getString(
								"LABEL_NEW_PASS_PHRASE", "Ne(w) Pass phrase:"));
		} else {
			if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false)
				strLabel = Resource
						.getResourceMnemonic(Resource.getString(
								"LABEL_NEW_SECURITY_KEY", "Ne(w) Security Key:"));
			else
				strLabel = Resource.getResourceMnemonic(Resource
						.getString("LABEL_SECURITY_KEY"));
		}

		final JLabel tfSecurityKeyLabel = new JLabel(strLabel[0]);
		if (strLabel.length == 2)
			tfSecurityKeyLabel.setDisplayedMnemonic(strLabel[1].charAt(0));

		// The confirm label uses the same resource in every mode.
		strLabel = Resource.getResourceMnemonic(Resource.getString(
                "LABEL_CONFIRM_SECURITYKEY",
                "Confirm Security (K)ey:"));
		final JLabel tfConfirmSecurityKeyLabel = new JLabel(strLabel[0]);
		if (strLabel.length == 2)
			tfConfirmSecurityKeyLabel.setDisplayedMnemonic(strLabel[1]
					.charAt(0));

		m_tfSecurityKey = new SecurityTextBox(32);
		m_tfSecurityKey.setHighlighter(null);
		tfSecurityKeyLabel.setLabelFor(m_tfSecurityKey);
		// Only the main key field is watched; each edit runs disableSuggestButton, which enables
		// the suggest button only while the field is empty.
		m_tfSecurityKey.getDocument().addDocumentListener(this);

		m_tfConfirmSecurityKey = new SecurityTextBox(32);
		m_tfConfirmSecurityKey.setHighlighter(null);
		tfConfirmSecurityKeyLabel.setLabelFor(m_tfConfirmSecurityKey);

		if ((VivaldiStartupDialog.OEM_TYPE == 2561)
				&& (m_adapterHelper.isOnlyFDESupported()))
			strLabel = Resource.getResourceMnemonic(Resource
					.getString("LABEL_SUGGEST_PASS_PHRASE"));
		else
			strLabel = Resource.getResourceMnemonic(Resource
					.getString("LABEL_SUGGEST_SECURITY_KEY"));
		m_btnSuggestSecurityKey = new JButton(strLabel[0]);
		if (strLabel.length == 2)
			m_btnSuggestSecurityKey.setMnemonic(strLabel[1].charAt(0));
		m_btnSuggestSecurityKey.addActionListener(this);

		if ((VivaldiStartupDialog.OEM_TYPE == 2561)
				&& (m_adapterHelper.isOnlyFDESupported()))
			strLabel = Resource.getResourceMnemonic(Resource
					.getString("LABEL_ENTER_NEW_PASS_PHRASE"));
		else
			strLabel = Resource.getResourceMnemonic(Resource
					.getString("LABEL_ENTER_NEW_SECURITY_KEY"));

		GridBagConstraints constraints = new GridBagConstraints();

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(0, 5, 0, 10);
		constraints.anchor = GridBagConstraints.WEST;

		// In change mode the user picks between keeping the current key and entering a new one.
		if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false) {
			if ((VivaldiStartupDialog.OEM_TYPE == 2561)
					&& (m_adapterHelper.isOnlyFDESupported()))
				strLabel = Resource
						.getResourceMnemonic(Resource
								.getString("LABEL_USE_CURRENT_PASS_PHRASE"));
			else
				strLabel = Resource.getResourceMnemonic(Resource
						.getString("LABEL_USE_CURRENT_SECURITY_KEY"));

			m_radioUseOldSecurityKey = new JRadioButton(strLabel[0]);
			if (strLabel.length == 2)
				m_radioUseOldSecurityKey.setMnemonic(strLabel[1].charAt(0));

			if ((VivaldiStartupDialog.OEM_TYPE == 2561)
					&& (m_adapterHelper.isOnlyFDESupported()))
				strLabel = Resource
						.getResourceMnemonic(Resource
								.getString("LABEL_ENTER_NEW_PASS_PHRASE"));
			else
				strLabel = Resource.getResourceMnemonic(Resource
						.getString("LABEL_ENTER_NEW_SECURITY_KEY"));

			m_radioEnterNewSecurityKey = new JRadioButton(strLabel[0]);
			if (strLabel.length == 2)
				m_radioEnterNewSecurityKey.setMnemonic(strLabel[1].charAt(0));

			m_buttonGroupSecurityKey = new ButtonGroup();
			m_buttonGroupSecurityKey.add(m_radioUseOldSecurityKey);
			m_buttonGroupSecurityKey.add(m_radioEnterNewSecurityKey);

			// Keeps the suggest button and both key fields usable only while "enter new" is
			// selected.
			m_radioEnterNewSecurityKey.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					m_btnSuggestSecurityKey
							.setEnabled(m_radioEnterNewSecurityKey
									.isSelected());
					m_tfSecurityKey
							.setEnabled(m_radioEnterNewSecurityKey.isSelected());
					m_tfConfirmSecurityKey
							.setEnabled(m_radioEnterNewSecurityKey.isSelected());
				}
			});

			// "Use current" starts selected, and the three controls are disabled at once, because
			// setSelected on the other radio does not fire this listener.
			m_radioUseOldSecurityKey.setSelected(true);
			m_btnSuggestSecurityKey
					.setEnabled(m_radioEnterNewSecurityKey.isSelected());
			m_tfSecurityKey.setEnabled(m_radioEnterNewSecurityKey.isSelected());
			m_tfConfirmSecurityKey.setEnabled(m_radioEnterNewSecurityKey
					.isSelected());
		}

		// The radios take rows 0 and 1 only in change mode; in enable mode rows 0 and 1 are left
		// empty and the suggest button is the first component.
		if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false) {
			panel.add(m_radioUseOldSecurityKey, constraints);

			constraints.gridy = 1;
			constraints.insets = new Insets(0, 5, 0, 25);
			panel.add(m_radioEnterNewSecurityKey, constraints);
		}

		if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false)
			constraints.insets = new Insets(0, 20, 0, 5);
		else
			constraints.insets = new Insets(0, 5, 0, 0);
		constraints.gridy = 2;
		panel.add(m_btnSuggestSecurityKey, constraints);

		// From here on the components fill their cells, so the labels and text boxes share the
		// column width.
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridy = 3;
		panel.add(tfSecurityKeyLabel, constraints);

		constraints.gridy = 4;
		panel.add(m_tfSecurityKey, constraints);

		constraints.gridy = 5;
		panel.add(tfConfirmSecurityKeyLabel, constraints);

		constraints.gridy = 6;
		panel.add(m_tfConfirmSecurityKey, constraints);

		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		titlePanel.add(panel);

		if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false) {
			if ((VivaldiStartupDialog.OEM_TYPE == 2561)
					&& (m_adapterHelper.isOnlyFDESupported()))
				secLabel = getTitleBorder(
						Resource.getString("TITLE_PASS_PHRASE", "Pass phrase"),
						Resource.getString("CHANGE_PASS_PHRASE_PAGE_DESC",
										"Change Pass phrase desc"));
			else
				secLabel = getTitleBorder(
						Resource.getString("TITLE_SECURITY_KEY",
								"Security key"),
						Resource.getString("CHANGE_SECURITY_KEY_PAGE_DESC",
										"Change Security Key desc"));
			titlePanel.add(secLabel);
		} else {
			if ((VivaldiStartupDialog.OEM_TYPE == 2561)
					&& (m_adapterHelper.isOnlyFDESupported()))
				secLabel = getTitleBorder(
						Resource.getString("TITLE_PASS_PHRASE", "Pass phrase"),
						Resource.getString("ENTER_PASS_PHRASE_PAGE_DESC",
										"Pass phrase desc"));
			else
				secLabel = getTitleBorder(
						Resource.getString("TITLE_SECURITY_KEY",
								"Security key"),
						Resource.getString("ENTER_SECURITY_KEY_PAGE_DESC",
										"Security Key desc"));
			titlePanel.add(secLabel);
		}
		return titlePanel;
	}

	/**
	 * Returns the Pass Phrase Panel
	 * 
	 * @return JPanel
	 */
	private JPanel getPassPharsePanel() {
		JPanel panel = new JPanel(new GridBagLayout());

		String[] strLabel = Resource.getResourceMnemonic(Resource.getString(
                "LABEL_PASSWORD",
                "Pass(w)ord"));
		final JLabel tfPassPhraseLabel = new JLabel(strLabel[0]);
		if (strLabel.length == 2)
			tfPassPhraseLabel.setDisplayedMnemonic(strLabel[1].charAt(0));

		strLabel = Resource.getResourceMnemonic(Resource.getString(
                "LABEL_CONFIRM_PASSWORD",
                "C(o)nfirm:"));
		final JLabel tfConfirmPassPhraseLabel = new JLabel(strLabel[0]);
		if (strLabel.length == 2)
			tfConfirmPassPhraseLabel
					.setDisplayedMnemonic(strLabel[1].charAt(0));

		// paste() is overridden to do nothing, so clipboard text never reaches this field and the
		// pass phrase has to be typed in both boxes.
		m_tfPassphrase = new JPasswordField(32) {
			public void paste() {
			}
		};

		m_tfConfirmPassPhrase = new JPasswordField(32) {
			public void paste() {
			}
		};

		tfPassPhraseLabel.setLabelFor(m_tfPassphrase);
		tfConfirmPassPhraseLabel.setLabelFor(m_tfConfirmPassPhrase);

		strLabel = Resource.getResourceMnemonic(Resource.getString(
                "LABEL_USE_PASS_BOOT",
                "(P)ause for Password at Boot Time ?"));
		m_chkBxUsePassPhrase = new JCheckBox(strLabel[0]);
		if (strLabel.length == 2)
			m_chkBxUsePassPhrase.setMnemonic(strLabel[1].charAt(0));
		// In enable mode "pause for password" starts ticked; in change mode the tick below mirrors
		// whether a pass phrase is already in use.
		m_chkBxUsePassPhrase.setSelected(true);

		strLabel = Resource.getResourceMnemonic(Resource.getString(
                "LABEL_USE_STRONG_PWD",
                "En(f)orce Strong Password"));
		m_chkBxStrongPWD = new JCheckBox(strLabel[0]);
		if (strLabel.length == 2)
			m_chkBxStrongPWD.setMnemonic(strLabel[1].charAt(0));
		m_chkBxStrongPWD.setSelected(false);

		if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false) {
			if ((m_adapterHelper.isPassPhraseUsed()) == true) {
				m_chkBxUsePassPhrase.setSelected(true);
			} else
				m_chkBxUsePassPhrase.setSelected(false);
		}

		// Rows start at 1; row 0 only carries the initial constraints.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false)
			constraints.insets = new Insets(0, 20, 0, 5);
		else
			constraints.insets = new Insets(0, 5, 0, 5);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.BOTH;

		constraints.gridy = 1;
		panel.add(m_chkBxUsePassPhrase, constraints);

		constraints.gridy = 2;
		panel.add(m_chkBxStrongPWD, constraints);

		constraints.gridy = 3;
		panel.add(tfPassPhraseLabel, constraints);

		constraints.gridy = 4;
		panel.add(m_tfPassphrase, constraints);

		constraints.gridy = 5;
		panel.add(tfConfirmPassPhraseLabel, constraints);

		constraints.gridy = 6;
		panel.add(m_tfConfirmPassPhrase, constraints);

		// The pass phrase fields and the strong-password box start enabled or disabled to match
		// the checkbox; actionPerformed keeps them matched after that.
		m_tfPassphrase.setEnabled(m_chkBxUsePassPhrase.isSelected());
		m_tfConfirmPassPhrase.setEnabled(m_chkBxUsePassPhrase.isSelected());
		m_chkBxStrongPWD.setEnabled(m_chkBxUsePassPhrase.isSelected());
		m_chkBxUsePassPhrase.addActionListener(this);

		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		titlePanel.add(panel);

		// Change mode uses one of two descriptions, depending on whether a pass phrase is already
		// in use.
		if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false) {
			if ((m_adapterHelper.isPassPhraseUsed()) == true)
			{
				secLabel = getTitleBorder(
						Resource.getString("TITLE_PASSWORD", "Password"),
						Resource.getString("CHANGE_PASSWORD_PAGE_DESC1",
										"Password desc1"));
				titlePanel.add(secLabel);
			} else {
				secLabel = getTitleBorder(
						Resource.getString("TITLE_PASSWORD", "Password"),
						Resource.getString("CHANGE_PASSWORD_PAGE_DESC2",
										"Password desc2"));
				titlePanel.add(secLabel);
			}
		} else {
			secLabel = getTitleBorder(
					Resource.getString("TITLE_PASSWORD", "Password"),
					Resource.getString("ENTER_PASSWORD_PAGE_DESC",
									"Password desc"));
			titlePanel.add(secLabel);
		}
		return titlePanel;
	}

	/**
	 * Returns the confirmation panel
	 * 
	 * @return JPanel
	 */
	public JPanel getConfirmationPanel() {

		String strText = null;
		// The warning text gets either the pass phrase message or the security key message in
		// place of {0}, chosen by the same OEM/FDE test.
		if ((VivaldiStartupDialog.OEM_TYPE == 2561)
				&& (m_adapterHelper.isOnlyFDESupported())) {
			Object[] objs = { Resource.getString("MESSAGE_PASSPHRASE") };
			strText = MessageFormat.format(Resource
					.getString("DRIVESECURITY_BE_SURE_TEXT"), objs);
		} else {
			Object[] objs = { Resource.getString("MESSAGE_SECURITY_KEY") };
			strText = MessageFormat.format(Resource
					.getString("DRIVESECURITY_BE_SURE_TEXT"), objs);
		}
		final JLabel confirmationText = new JLabel(strText);

		JPanel panel = new JPanel(new GridBagLayout());
		String[] strLabel = Resource.getResourceMnemonic(Resource.getString(
                "LABEL_RECORD_SECURITY_SETTINGS"));
		m_chkBxRecord = new JCheckBox(strLabel[0]);
		if (strLabel.length == 2)
			m_chkBxRecord.setMnemonic(strLabel[1].charAt(0));
		m_chkBxRecord.setSelected(false);
		m_chkBxRecord.addActionListener(this);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(0, 5, 0, 5);
		constraints.anchor = GridBagConstraints.CENTER;
		// The warning is shown only in enable mode, including a switch to LKM; the record checkbox
		// appears in every mode.
		if (!m_adapterHelper.isLockKeyAssigned() || m_switchToLKM == true) {
			constraints.weighty = 2.0;
			panel.add(confirmationText, constraints);
		}
		constraints.weighty = 1.0;
		constraints.gridy = 1;
		panel.add(m_chkBxRecord, constraints);
		return panel;
	}

	public JPanel getBottomPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(0, 5, 0, 5);
		constraints.anchor = GridBagConstraints.CENTER;

		String strDesc = null;
		// The question above the buttons reads "change" in change mode and "enable" otherwise.
		if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false) {
			strDesc = Resource.getString("MESSAGE_ARE_YOU_SURE_TO_CHANGE",
					"Change?");
		} else
			strDesc = Resource.getString("MESSAGE_ARE_YOU_SURE_TO_ENABLE",
					"Enable?");

		panel.add(new JLabel(strDesc), constraints);
		JPanel ynPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		String[] strLabel = Resource.getResourceMnemonic(Resource.getString(
                "BUTTON_LABEL_YES",
                "(Y)es"));
		m_yesButton = new JButton(strLabel[0]);
		m_yesButton.setToolTipText(Resource.getString("PROPERTY_YES_TEXT",
				"Yes"));
		// Yes starts disabled; actionPerformed enables it only while the record checkbox is
		// ticked.
		m_yesButton.setEnabled(false);
		if (strLabel.length == 2)
			m_yesButton.setMnemonic(strLabel[1].charAt(0));

		strLabel = Resource.getResourceMnemonic(Resource.getString(
                "BUTON_LABEL_NO",
                "(N)o"));
		m_noButton = new JButton(strLabel[0]);
		m_noButton.setToolTipText(Resource.getString("PROPERTY_NO_TEXT","No"));
		if (strLabel.length == 2)
			m_noButton.setMnemonic(strLabel[1].charAt(0));

		m_yesButton.addActionListener(this);
		m_noButton.addActionListener(this);
		ynPanel.add(m_yesButton);
		ynPanel.add(m_noButton);

		// The outer grid stacks the question above the row of Yes and No buttons.
		JPanel ynPanel1 = new JPanel(new GridBagLayout());
		GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 0;
		constraints1.gridy = 0;
		constraints1.insets = new Insets(0, 0, 2, 0);

		ynPanel1.add(panel, constraints1);
		constraints1.gridy = 1;
		ynPanel1.add(ynPanel, constraints1);

		return ynPanel1;
	}

	/**
	 * Gets the entered value from the UI and puts into the Wizard data
	 * 
	 */
	public void putIntoWizardData() {
		// Nothing is stored and no controller call is made unless every check in isReady passes;
		// on failure the dialog stays open with an error shown.
		if (isReady()) {
			// SecurityKeyID takes the read-only current identifier or the newly typed one,
			// depending on the radio.
			if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false) {
				m_wizardData.put("UseCurrentSecurityKeyID", new Boolean(
						m_radioUseOldKeyID.isSelected()));
				if (m_radioUseOldKeyID.isSelected() == true) {
					m_wizardData.put("SecurityKeyID", m_tfSecureKeyID.getText());
				} else {
					m_wizardData.put("SecurityKeyID", m_tfNewSecureKeyID.getText());
					
				}
			}

			if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false) {
				m_wizardData.put("EnterNewSecurityKey", new Boolean(
						m_radioEnterNewSecurityKey.isSelected()));
				// When a new key is chosen, AuthenticationDialog is opened with the shared map
				// before any controller call.
				if (m_radioEnterNewSecurityKey.isSelected() == true) {
					m_wizardData.put("SecurityKey", m_tfSecurityKey.getText());
					new AuthenticationDialog(this, m_adapterHelper,
							m_wizardData, false);
				}
			}

			boolean chkforpassphrase = true;
			// UsePassPhrase is false when the pass phrase panel was never built, and PassPhrase is
			// null in that case.
			m_wizardData.put("UsePassPhrase", new Boolean(m_chkBxUsePassPhrase != null
					&& m_chkBxUsePassPhrase.isSelected()));
			m_wizardData.put("PassPhrase", (m_tfConfirmPassPhrase != null) ? new String(
					m_tfConfirmPassPhrase.getPassword()) : null);

			// Decide whether an authentication dialog is still needed here
			if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false) {
				// Both Boolean lookups read keys that were put above under the same change-mode
				// test, so they are present here.
				if ((boolean) ((Boolean) m_wizardData
						.get("EnterNewSecurityKey"))) {
					chkforpassphrase = false;
				}

				// 'use current security key id' and 'pause for password' option
				else if ((boolean) ((Boolean) m_wizardData
						.get("UseCurrentSecurityKeyID"))) {
					if (m_chkBxUsePassPhrase != null && m_chkBxUsePassPhrase.isSelected()) {
						System.out.println("Inside isselect");
						chkforpassphrase = true;
					} else if ((m_adapterHelper.isPassPhraseUsed() == false)
							&& (m_chkBxUsePassPhrase == null || m_chkBxUsePassPhrase.isSelected() == false)) {
						this.dispose();
						return;
					}
					System.out.println("outside isselect");
				}

				// 'change security key id' option
				else {
					// Changing only the identifier is applied directly on the device object here;
					// the dialog is disposed and the flow still continues into
					// enableorChangeSecurity.
					Object currSecKeyID = m_wizardData.get("SecurityKeyID");
					String strCurrSecKeyID = currSecKeyID.toString();

					((SASAdapter) m_adapterHelper.getDeviceObject())
							.setKeyIdForDevice(strCurrSecKeyID);
					this.dispose();
					chkforpassphrase = false;
				}

				// An unticked or absent pass phrase box never leads to the authentication dialog
				// on this path.
				if (m_chkBxUsePassPhrase == null || m_chkBxUsePassPhrase.isSelected() == false)
					chkforpassphrase = false;

				if (chkforpassphrase)
					new AuthenticationDialog(this, m_adapterHelper,
							m_wizardData, false);
			}

			// Runs in both modes; in change mode it may stop without contacting the controller, as
			// traced in enableorChangeSecurity.
			enableorChangeSecurity();
		}
	}

	/**
	 * Enable or change security on the controller
	 * 
	 */
	public void enableorChangeSecurity() {
		new JFrame();
		boolean bAllowUnsupportedController = false;

		// In change mode a rekey happens only when a new key was chosen or the pass phrase box is
		// ticked; otherwise the dialog closes with no request.
		if (m_adapterHelper.isLockKeyAssigned() && m_switchToLKM == false) {
			if ((m_radioEnterNewSecurityKey.isSelected() == false)
					&& (m_chkBxUsePassPhrase == null || m_chkBxUsePassPhrase.isSelected() == false)) {
				this.dispose();
				return;
			} else {
				Object oSecKeyID = m_wizardData.get("SecurityKeyID");
				// The current key is read from the wizard data; this class never puts
				// "CurrentSecurityKey" itself. It is absent when the authentication dialog was
				// cancelled or not shown (key ID path); then nothing is re-keyed.
				Object oSecKey = m_wizardData.get("CurrentSecurityKey");
				if (oSecKey == null)
					return;

				// SecurityKeyID was stored by putIntoWizardData in change mode before this runs,
				// so it is present here.
				String strKeyID = oSecKeyID.toString();
				String strCurrSecKey = oSecKey.toString();
				String strNewSecKey = null;
				String strPassPhrase = null;

				// This guard matches the one that built the pass phrase panel, so
				// m_chkBxUsePassPhrase is not null inside it.
				if (!(m_adapterHelper.getAdapterInfo()
						.getAdapterStatus_MR_CTRL_INFO().isBiosNotDetected())
						|| (!(VivaldiStartupDialog.OEM_TYPE == 2561) && !(m_adapterHelper
								.isOnlyFDESupported()))) {
					// The confirmation field is used; isReady has already checked that it equals
					// the first entry.
					strPassPhrase = (m_chkBxUsePassPhrase.isSelected()) ? new String(
							m_tfConfirmPassPhrase.getPassword())
							: null;
				}

				// strNewSecKey stays null when the current key is kept. Example: keeping the key
				// but ticking "pause for password" sends the current key, a null new key, the pass
				// phrase and the identifier.
				if ((boolean) ((Boolean) m_wizardData
						.get("EnterNewSecurityKey"))) {
					Object oNewSecKey = m_wizardData.get("SecurityKey");
					strNewSecKey = oNewSecKey.toString();
				}

				// A failed rekey prints the stack trace and shows a message; the dialog is still
				// disposed at the end.
				try {
					m_adapterHelper.fireRekeyOperation(strCurrSecKey,
							strNewSecKey, strPassPhrase, strKeyID,
							bAllowUnsupportedController);
				} catch (Exception e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, Resource.getString(
                            "REKEY",
                            "Rekey operation failed."));
				}
			}
		} else {

			// In enable mode the values come straight from the fields, and are also stored in the
			// map under the same keys putIntoWizardData uses.
			Object oSecKeyID = m_tfSecureKeyID.getText();
			String strKeyID = oSecKeyID.toString();
			m_wizardData.put("SecurityKeyID", m_tfSecureKeyID.getText());

			Object oSecKey = m_tfSecurityKey.getText();
			String strSecKey = oSecKey.toString();
			m_wizardData.put("SecurityKey", m_tfSecurityKey.getText());

			String strPassPhrase = null;
			if ((!(m_adapterHelper.getAdapterInfo()
					.getAdapterStatus_MR_CTRL_INFO().isBiosNotDetected()))
					|| ((!(VivaldiStartupDialog.OEM_TYPE == 2561)) && (!(m_adapterHelper
							.isOnlyFDESupported())))) {
				// Here the first pass phrase field is read; isReady has already required it to
				// equal the confirmation.
				if (m_chkBxUsePassPhrase.isSelected()) {
					char[] passphrase1 = m_tfPassphrase.getPassword();
					strPassPhrase = new String(passphrase1);
				}
			}
			// PassPhrase is stored even when null, replacing any value put earlier.
			m_wizardData.put("PassPhrase", strPassPhrase);

			// A switch to LKM goes through rekey with no current key; a first-time enable creates
			// the key instead.
			if (m_switchToLKM) {
				try {
					m_adapterHelper.fireRekeyOperation(null, strSecKey,
							strPassPhrase, strKeyID,
							bAllowUnsupportedController);
				} catch (Exception e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, Resource.getString(
                            "REKEY",
                            "Rekey operation failed."));
				}
			} else
				m_adapterHelper.fireCreateKeyOperation(strKeyID, strSecKey,
						strPassPhrase, bAllowUnsupportedController);
		}
		// Every path that reaches the controller ends by closing the dialog.
		this.dispose();
	}

	/**
	 * Whether all the entered values are valid
	 * 
	 * @return boolean
	 */
	public boolean isReady() {
		// The checks run in order: key ID, security key, pass phrase, record checkbox; the first
		// failure shows an error and returns false.
		String tStr16 = null;
		// No key ID check is made during a switch to LKM.
		if (m_switchToLKM == false) {
			// m_radioEnterNewKeyID is touched only when a lock key is assigned, which is when it
			// exists.
			if (m_adapterHelper.isLockKeyAssigned() != false
					&& m_radioEnterNewKeyID.isSelected() == true) {
				if (m_tfNewSecureKeyID.getText().length() == 0) {
					JOptionPane.showMessageDialog(
							this,
							Resource.getString("MSG_INVALID_INPUT",
									"Invalid Input Specified !"),
							Resource.getString("MSG_INVALID_CMD",
									"Invalid Operation"),
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}

			else {
				if (m_tfSecureKeyID.getText().length() == 0) {
					JOptionPane.showMessageDialog(
							this,
							Resource.getString("MSG_INVALID_INPUT",
									"Invalid Input Specified !"),
							Resource.getString("MSG_INVALID_CMD",
									"Invalid Operation"),
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}

		// The security key fields are checked in enable mode, during a switch to LKM, and in
		// change mode only when "enter new" is selected.
		if (m_adapterHelper.isLockKeyAssigned() == false
				|| ((m_radioEnterNewSecurityKey != null && m_radioEnterNewSecurityKey
						.isSelected() == true))
				|| (m_switchToLKM == true)) {
			// Two values that differ, even only in letter case, fail with a mismatch error; its
			// wording follows the OEM/FDE test.
			if (!m_tfSecurityKey.getText().equals(
					m_tfConfirmSecurityKey.getText())) {
				if ((VivaldiStartupDialog.OEM_TYPE == 2561)
						&& (m_adapterHelper.isOnlyFDESupported())) {
					JOptionPane.showMessageDialog(this, Resource
							.getString("ERROR_PASSWORD_MISMATCH"),
							Resource.getString("TITLE_PASSPHRASE_MISMATCH"),
							JOptionPane.ERROR_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(this, Resource
							.getString("ERROR_SECURITY_KEY_MISMATCH"),
							Resource.getString("TITLE_SECURITY_KEY_MISMATCH"),
							JOptionPane.ERROR_MESSAGE);
				}
				return false;
			}

			// A key equal to the last suggestion passes without the verifier; once edited away
			// from it, the key must pass PassPhraseVerifier.
			if (null != m_strSuggestedSecurityKey) {
				if (!m_strSuggestedSecurityKey.equals(m_tfSecurityKey.getText())
						&& !PassPhraseVerifier.isValidPassPhrase(m_tfSecurityKey
								.getText())) {
					String strError = null;
					String strTitle = null;
					if ((VivaldiStartupDialog.OEM_TYPE == 2561)
							&& (m_adapterHelper.isOnlyFDESupported())) {
						strError = Resource
								.getString("ERROR_INVALID_PASSPHRASE");
						strTitle = Resource
								.getString("TITLE_INVALID_PASSPHRASE");
					} else {
						strError = Resource
								.getString("ERROR_INVALID_SECURITY_KEY");
						strTitle = Resource
								.getString("TITLE_INVALID_SECURITY_KEY");
					}
					JOptionPane.showMessageDialog(this, strError, strTitle,
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
			} else if (!PassPhraseVerifier.isValidPassPhrase(m_tfSecurityKey
					.getText())) {
				String strError = null;
				String strTitle = null;
				if ((VivaldiStartupDialog.OEM_TYPE == 2561)
						&& (m_adapterHelper.isOnlyFDESupported())) {
					strError = Resource.getString("ERROR_INVALID_PASSPHRASE");
					strTitle = Resource.getString("TITLE_INVALID_PASSPHRASE");
				} else {
					strError = Resource
							.getString("ERROR_INVALID_SECURITY_KEY");
					strTitle = Resource
							.getString("TITLE_INVALID_SECURITY_KEY");
				}
				JOptionPane.showMessageDialog(this, strError, strTitle,
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		// The pass phrase checks apply only when the panel was built (the same test as in buildUI)
		// and its box is ticked.
		if ((!(m_adapterHelper.getAdapterInfo()
				.getAdapterStatus_MR_CTRL_INFO().isBiosNotDetected()))
				|| ((!(VivaldiStartupDialog.OEM_TYPE == 2561)) && (!(m_adapterHelper
						.isOnlyFDESupported())))) {
			if (m_chkBxUsePassPhrase.isSelected()) {
				tStr16 = new String(m_tfPassphrase.getPassword());
				String tStr64 = new String(m_tfConfirmPassPhrase.getPassword());

				// The first entry must be 8 to 32 characters and the confirmation at least 8.
				// Example: "abc" (3) fails, a 12-character entry passes this step, and a
				// 40-character first entry fails.
				if ((tStr16.length() == 0) || (tStr16.length() < 8)
						|| (tStr16.length() > 32) || (tStr64.length() == 0)
						|| (tStr64.length() < 8) || (tStr16.length() > 32)) {
					JOptionPane
							.showMessageDialog(
									this,
									Resource.getString(
											"ERROR_INVALID_PASSPHRASE_UNSTRONG",
											"The pass phrase entered either uses an invalid character or does\nnot meet the minimum security requirements.\n\n The pass phrase is case-sensitive. It must be between eight and\nthirty-two characters.\t\n\n Please specify a pass phrase that meets the above requirements.\n\n"),
									Resource.getString("TITLE_INVALID_PASSPHRASE"),
									JOptionPane.ERROR_MESSAGE);
					return false;
				}

				if (!tStr16.equals(tStr64)) {
					JOptionPane.showMessageDialog(this, Resource
							.getString("ERROR_PASSWORD_MISMATCH"), Resource
							.getString("TITLE_PASSPHRASE_MISMATCH"),
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
				// The strength check runs only when "enforce strong password" is ticked; otherwise
				// any equal pair of 8 to 32 characters is accepted.
				if ((m_chkBxStrongPWD.isSelected())
						&& (!PassPhraseVerifier.isValidPassPhrase(tStr16))) {
					JOptionPane.showMessageDialog(this, Resource
							.getString("ERROR_INVALID_PASSPHRASE"), Resource
							.getString("TITLE_INVALID_PASSPHRASE"),
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}
		// This repeats the Yes button's own gate, so the method also refuses input when called
		// while the box is unticked.
		if (m_chkBxRecord.isSelected() == false) {
			JOptionPane.showMessageDialog(
					this,
					Resource.getString("ERROR_NOT_RECORDED",
							"Be Sure record this Information"),
					Resource.getString("CHECK_THE_CHECKBOX"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Disables or Enables the suggest button depending on the content of the
	 * entered value
	 */
	public void disableSuggestButton() {
		// Example: typing one character disables the suggest button, and deleting it enables the
		// button again; the same happens when a suggestion fills the field.
		String str = m_tfSecurityKey.getText();

		if (str != null && str.length() > 0) {
			m_btnSuggestSecurityKey.setEnabled(false);
		} else {
			m_btnSuggestSecurityKey.setEnabled(true);
		}

	}

	/**
	 * Event Handler for the Components in SecurityBasedOperations
	 * 
	 * @param ae
	 *            the ActionEvent
	 */

	public void actionPerformed(ActionEvent ae) {
		// Each source is tested on its own, so one event can match only the component that fired
		// it.
		if (ae.getSource().equals(m_btnSuggestSecurityKey)) {
			// The device object is cast to SASAdapter to get a suggested pass phrase; setting the
			// field text then disables the suggest button through the document listener.
			m_strSuggestedSecurityKey = ((SASAdapter) m_adapterHelper
					.getDeviceObject()).suggestPassPhrase();
			m_tfSecurityKey.setText(m_strSuggestedSecurityKey);
		}

		// Enable the confirm UI controls when the checkbox is clicked.

		if (ae.getSource().equals(m_chkBxUsePassPhrase)) {
			m_tfPassphrase.setEnabled(m_chkBxUsePassPhrase.isSelected());
			m_tfConfirmPassPhrase.setEnabled(m_chkBxUsePassPhrase.isSelected());
			m_chkBxStrongPWD.setEnabled(m_chkBxUsePassPhrase.isSelected());
		}

		// Yes mirrors the record checkbox, so it is clickable only after the user confirms the
		// settings are recorded.
		if (ae.getSource().equals(m_chkBxRecord))
			m_yesButton.setEnabled(m_chkBxRecord.isSelected());

		if (ae.getSource().equals(m_noButton))
			this.dispose();

		// All validation, storage and controller calls happen in putIntoWizardData.
		if (ae.getSource().equals(m_yesButton))
			putIntoWizardData();

	}

	/**
	 * Builds a section label whose text is the description, framed by a titled border drawn as a
	 * single 1-pixel dark gray line along the top.
	 */
	JLabel getTitleBorder(String title, String description) {
		JLabel label = new JLabel(description);
		label.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createMatteBorder(1, 0, 0, 0, Color.DARK_GRAY), title));
		return label;
	}

	/**
	 * All three document callbacks simply re-evaluate the suggest button against the key field's
	 * current text.
	 */
	public void changedUpdate(DocumentEvent e) {
		disableSuggestButton();
	}

	public void insertUpdate(DocumentEvent e) {
		disableSuggestButton();
	}
	public void removeUpdate(DocumentEvent e) {
		disableSuggestButton();
	}
}
