/*
 * Asks the user whether one controller's drive security should use enhanced (external) key
 * management or simple key management run by the controller itself, and starts the chosen path.
 * The constructor builds the whole page in order: the controller name, intro text, a radio button
 * with a description for each mode, and OK and Cancel buttons. It then packs, centers and shows
 * the dialog. On OK, the enhanced choice fires key creation through the adapter helper and reports
 * the result, while the simple choice closes the dialog and hands control to
 * SecurityBasedOperations.
 */
package Wizard.controllerSecurityWizard.EKMS;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import Utils.GUIUtils;
import Utils.Resource;

import Wizard.controllerSecurityWizard.SecurityBasedOperations;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class KeyManagementModeSelectionPage extends VivaldiBaseDialog
{

    
    /**
     * Supplies the controller name, the capability checks and the operations the OK action
     * triggers.
     */
    private AdapterHelper m_AdapterHelper = null;

	/**
	 * Replaced before use. The listener and the root pane's default button both refer to the
	 * button created later in the constructor.
	 */
	private JButton m_okButton = new JButton();
	/**
	 * Created only when the adapter's controller info reports EKM support; otherwise it stays
	 * null.
	 */
	private JRadioButton m_ekmModeRadioButton = null;

	private JRadioButton m_lkmModeRadioButton = null;

	public KeyManagementModeSelectionPage(AdapterHelper AdapterHelper)
	{
		// Grouping makes the buttons mutually exclusive. Both are added only in the EKM-supported
		// branch, so otherwise the simple button is not in a group.
		ButtonGroup m_secKeyInfoTypeRadioGroup = null;

		m_AdapterHelper = AdapterHelper;

		JPanel jPanel = new JPanel();

		jPanel.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();

		m_secKeyInfoTypeRadioGroup = new ButtonGroup();

		setTitle(Resource.getString("TITLE_CHOOSE_DRIVE_SECURITY_MODE",
				"Drive Security Choose Mode"));

		String sControllerLabel = "";
		String title = "";
		sControllerLabel = Resource.getString("LABEL_CONTROLLER",
		"Controller:");
		title = sControllerLabel + " "
				+ m_AdapterHelper.getText();

		JLabel nameLabel = new JLabel(title);

		if (m_AdapterHelper.getAdapterInfo()
				.getadapterOperations_MR_CTRL_INFO().isSupportEKM())
		{
			// The resource text is split into the label at index 0 and, when present, a mnemonic
			// at index 1. Only that mnemonic's first character is used.
			String[] mnemonicString = Resource.getResourceMnemonic(Resource
					.getString("BUTTON_EKMS",
							"(E)nhanced Key Management(EKM)"));
			m_ekmModeRadioButton = new JRadioButton(mnemonicString[0]);
			if (mnemonicString.length == 2)
			{
				m_ekmModeRadioButton.setMnemonic(mnemonicString[1].charAt(0));
			}
			m_ekmModeRadioButton.setToolTipText(Resource.getString(
					"TOOLTIP_EKMS", "Enhanced Key Management"));
		}

		String[] mnemonicString = Resource.getResourceMnemonic(Resource
				.getString("BUTTON_LKM",
						"(S)imple key management(SKM)"));		
		m_lkmModeRadioButton = new JRadioButton(mnemonicString[0]);
		if (mnemonicString.length == 2)
		{
			m_lkmModeRadioButton.setMnemonic(mnemonicString[1].charAt(0));
		}
		m_lkmModeRadioButton.setToolTipText(Resource.getString("TOOLTIP_LKM",
				"Simple key management"));

		// Everything goes in column 0 and is stacked by gridy: row 0 holds the controller name and
		// row 1 the intro text.
		c.gridx = 0;
		c.gridy = 0;
		c.insets = new Insets(10, 10, 10, 0);
		c.anchor = GridBagConstraints.WEST;
		jPanel.add(nameLabel, c);

		c.gridx = 0;
		c.gridy = 1;
		c.insets = new Insets(10, 10, 10, 0);
		JLabel descLabel = new JLabel(
				Resource
						.getString(
								"EKM_SUPPORTED_ENABLE_DRIVE_SECURITY_INTRO_DESC",
								"<html>Enabling security will allow you to create secure virtual drives using a security key on this controller.<br><br>Choose the security key management mode:<br><br></html>"));
		jPanel.add(descLabel, c);

		/* Add EKM related radio buttons only if EKM is supported */
		if (m_AdapterHelper.isEKMSupported())
		{
			m_secKeyInfoTypeRadioGroup.add(m_ekmModeRadioButton);
			m_secKeyInfoTypeRadioGroup.add(m_lkmModeRadioButton);

			// The EKM rows 2 and 3 exist only when EKM is supported. The simple-mode rows after
			// them therefore land at 4 and 5 with EKM, or at 2 and 3 without it.
			c.gridy++;/* 2 */
			c.insets = new Insets(10, 10, 10, 0);
			jPanel.add(m_ekmModeRadioButton, c);

			c.gridy++;/* 3 */
			c.insets = new Insets(10, 10, 10, 0);
			descLabel = new JLabel(
					Resource
							.getString(
									"EKMS_DESC",
									"<html>Enhanced Key Management provides key management support via an External Key Manager Server (EKMS).It automates and manages the life cycle<br>"
											+ "of keys, as well as the task of unlocking configurations. It is prefered when there are large number of systems deployed.<br><br></html>"));
			jPanel.add(descLabel, c);
		}

		c.gridy++;
		c.insets = new Insets(10, 10, 10, 0);
		jPanel.add(m_lkmModeRadioButton, c);

		c.gridy++;
		c.insets = new Insets(10, 10, 10, 0);
		descLabel = new JLabel(
				Resource
						.getString(
								"LKM_DESC",
								"<html>Simple key management provides key management support via controller itself.<br><br></html>"));
		jPanel.add(descLabel, c);		

		/* Prefer EKM by default */
		if ((m_AdapterHelper.isEKMSupported() && m_AdapterHelper.isEKMCPresent())
                || (m_AdapterHelper.isEKMSupported() && m_AdapterHelper.isBAPresent()))
		{
			m_ekmModeRadioButton.setSelected(true);
		}
		else
		{
			// Without EKM support, or with neither EKMC nor BA present, simple mode is forced and
			// the EKM option is greyed out.
			m_lkmModeRadioButton.setSelected(true);
			m_ekmModeRadioButton.setEnabled(false);
		}
		JPanel okCancelPanel = new JPanel(new GridLayout(1, 2, 10, 10));

		String[] okButtonLabelMnemonic = Resource
				.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT",
						"OK"));

		m_okButton = new JButton(okButtonLabelMnemonic[0]);

		// Pressing Enter anywhere in the dialog activates OK.
		this.getRootPane().setDefaultButton(m_okButton);
		String[] cancelLabelMnemonic = Resource.getResourceMnemonic(Resource
				.getString("BUTTON_CLOSE", "Cancel"));
		JButton cancelButton = new JButton(cancelLabelMnemonic[0]);
		c.anchor = GridBagConstraints.CENTER;
		// GridLayout ignores the constraints object, so the two buttons simply fill two equal
		// cells 10 pixels apart.
		okCancelPanel.add(m_okButton, c);
		okCancelPanel.add(cancelButton, c);

		// Row 9 sits below every row used above, which reach at most 5. GridBagLayout gives the
		// empty rows between them no height.
		c.gridy = 9;
		c.gridx = 0;
		c.insets = new Insets(0, 0, 10, 0);
		c.anchor = GridBagConstraints.CENTER;
		jPanel.add(okCancelPanel, c);

		/* Add Listeners */
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				dispose();					
			}
		});

		m_okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				if (m_ekmModeRadioButton.isSelected() == true)
				{
					/* User choose to Enable EKM mode */
					System.out.println("Enable EKM");					
										
					// Key creation comes first and the controller data refresh follows. The reboot
					// check below then reads the adapter after both have run.
					m_AdapterHelper.fireCreateKeyOperation(null, null, null, true);
					m_AdapterHelper.ctrlDataRefresh();
					
					// Exactly one message is shown, a reboot warning or an enabled notice, and the
					// dialog closes after the user acknowledges it.
					if (m_AdapterHelper.isRebootRequiredToEnableEKM())
					{
						JOptionPane
								.showConfirmDialog(
										VivaldiStartupDialog.mainScreen,
										Resource
												.getString(
														"REBOOT_REQUIRED_DESC",
														"<html>Please restart the system for the changes to take effect. Make sure to <br>stop all the I/Os and other operations before you reboot your system.<br><br></html>"),
										Resource.getString("TITLE_REBOOT"),
										JOptionPane.DEFAULT_OPTION,
										JOptionPane.WARNING_MESSAGE);						
					}
					else
					{
						JOptionPane
								.showConfirmDialog(
										VivaldiStartupDialog.mainScreen,
										Resource
												.getString(
														"EKM_ENABLED_MSG",
														"<html>Drive Security is enabled on this controller using External <br>Key Management(EKM) mode.</html>"),
										Resource
												.getString("EKM_MODE_TITLE"),
										JOptionPane.DEFAULT_OPTION,
										JOptionPane.INFORMATION_MESSAGE);						
					}
										
					dispose();					
				}
				else if (m_lkmModeRadioButton.isSelected() == true)
				{					
					// This dialog is closed before the next security step is constructed, so both
					// are never open at once.
					dispose();					
					/* User choose to Enable LKM mode */
					System.out.println("Enable LKM");
					
					new SecurityBasedOperations(m_AdapterHelper, false);					
				}
			}
		});

		// The content is added and the dialog fixed in size before pack. Centering comes after
		// pack so that it uses the final computed size.
		add(jPanel);
		setModal(true);
		setResizable(false);
		pack();

		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}

}
