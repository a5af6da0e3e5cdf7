/*
 * Builds a modal dialog for the adapter's drive power-save settings and, on OK, writes the chosen
 * values into the adapter properties and submits them through the helper as an operation. The
 * constructor reads the MFC defaults and adapter properties first, then builds one of two layouts
 * chosen by isPowerSaveModeFlag: a single unconfigured-drive checkbox, or a full form with three
 * drive-type checkboxes, a standby-time combo, a power-save mode combo and an Advanced button.
 * Either way it packs, centers and shows the modal dialog, so the constructor returns only after
 * the dialog closes. Listeners keep each combo and the Advanced button enabled only while a
 * checkbox that uses it is selected. Mode codes travel as Byte items and are turned into text by
 * the inner renderer and getPowerSaveModeDescription.
 */
package GUI;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.Operations.OperationDetails;

import Utils.GUIUtils;
import Utils.OptionDialog;
import Utils.Resource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;

/**
 * Everything is built in the constructor; callers create an instance and the dialog runs to
 * completion before the constructor returns.
 */
public class ManagePowerSettingsPanel extends VivaldiBaseDialog{
	/**
	 * Created only in the single-checkbox layout, and getSelectedPowerSaveMode reads it.
	 */
	private JCheckBox	m_chkBxPowerSave = null;
	private JPanel m_spin_down_panel = null;
	private JSpinner delayTimeSpinner = null;
	private JLabel powerSaveModeDesc = null;
	private JComboBox powerSaveModeCombo = null;
	/**
	 * Created only in the full layout and read by the OK handler to derive the spin-down time in
	 * minutes.
	 */
	JComboBox driveStandbyTimeCombo = null;
	private JButton advancedButton = null;
	private JCheckBox unconfigdrivesSpindownChkbox = null;
	private JCheckBox configdrivesSpindownChkbox = null;
	private JCheckBox hotSpareSpindownChkbox = null;

	/**
	 * Scratch array reused for each labelled control: element 0 is the display text and, when
	 * there are two elements, element 1 starts with the mnemonic character.
	 */
	private String[] strMnemonics = null;
	/**
	 * Set only when the helper reports configured-drive power save; it gates the configured
	 * checkbox, the mode row, the Advanced button and the defaultLdPSPolicy write on OK.
	 */
	private boolean m_configuredDriveSpinDownPossible = false;
	/**
	 * Bit flags from the MFC defaults; stays 0 when no defaults are available, which keeps the
	 * Advanced button hidden.
	 */
	private byte mfcDisablePowerSavings = 0;
	private AdapterHelper m_helper = null ;
	/**
	 * Chooses the layout in the constructor and is checked again inside the full layout's OK
	 * handler.
	 */
	boolean m_powerStateforConfig = false ;

	/**
	 * isPowerSaveModeFlag true gives the single-checkbox dialog; false gives the full settings
	 * form.
	 */
	public ManagePowerSettingsPanel(AdapterHelper helper, boolean isPowerSaveModeFlag)
	{
		m_helper = helper ;
		m_powerStateforConfig = isPowerSaveModeFlag;
		MR_MFC_DEFAULTS mfcDefaults = m_helper.getMFCDefaults();

		// With null defaults the flags stay 0, so the 0x40 test for the Advanced button fails.
		if (mfcDefaults != null) {
	            mfcDisablePowerSavings = mfcDefaults.getdisablePowerSavings();
	        }
		// Used only for the initial control states; both OK handlers fetch the properties again
		// before changing and submitting them.
		MR_CTRL_PROP prop = m_helper.getAdapterProperties();

		JPanel pan = new JPanel();
		pan.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// Shared preferred size for the standby-time and power-save mode combos.
		Dimension standardRatio = new Dimension(125, 25);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		// gridwidth stays 5 for every later row, so each component may span the full row width.
		gbc.gridwidth = 5;
		gbc.insets = new Insets(5, 5, 0, 0);
        JLabel temp = new JLabel();
        // One OEM_TYPE value gets a description key with built-in fallback text; every other value
        // uses a key with no fallback.
        if(VivaldiStartupDialog.OEM_TYPE == 71244)
        {
        	temp.setText(Resource.getString("DS_DESC_CTRL","<html>Power save (Dimmer Switch\u2122) technology that conserves energy by spinning down idle drives.The controller<br>will automatically spin up those drives from power save mode whenever necessary.</html>"));
        }
        else
        {
        	temp.setText(Resource.getString("POWER_SAVE_MODE_DESC_OTHERS"));
        }

		pan.add(temp, gbc);

		// Each row advances gridy; gridx is changed only where a hint label sits to the right of a
		// control.
		gbc.gridy++;


		// Single-checkbox layout: only the unconfigured-drive spin-down flag can be changed here.
		if(m_powerStateforConfig)
		{
			String[] strMnemonics_1 = Resource
					.getResourceMnemonic(Resource.getString("ALLOW_POWERSAVE_MODE",
							"Allow (u)nconfigured drives to enter powersave mode."));
			this.m_chkBxPowerSave = new JCheckBox(strMnemonics_1[0]);
			// A mnemonic is set only when the resource text carried a marked character, giving a
			// two-element result.
			if (strMnemonics_1.length == 2) {
				this.m_chkBxPowerSave.setMnemonic(strMnemonics_1[1].charAt(0));
			}
			// Starts from the adapter's current unconfigured spin-down flag.
			this.m_chkBxPowerSave
					.setSelected(prop.getOnOffProperties_MR_CTRL_PROP()
							.isSpinDownUnconfiguredDrivesEnabled());
			this.m_chkBxPowerSave.setOpaque(false);
			pan.add(this.m_chkBxPowerSave, gbc);
			// One row, two columns with 10-pixel gaps, so OK and Cancel get equal widths.
			JPanel btnPanel = new JPanel(new GridLayout(1,2,10,10));
			strMnemonics = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT","(O)K"));
			JButton okBtn = new JButton(strMnemonics[0]);
			strMnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE","(C)ancel"));
			JButton cancelBtn = new JButton(strMnemonics[0]);
			btnPanel.add(okBtn);
			btnPanel.add(cancelBtn);
			// The button row is centered instead of using the NORTHWEST anchor of the rows above.
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.gridy++;
			gbc.insets = new Insets(15, 0, 10, 0);
			pan.add(btnPanel, gbc);
			// Closes only when the inherited warningDialog returns true; otherwise the dialog
			// stays open with its edits.
			cancelBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (warningDialog())
						dispose();
				}
			});
			// Disposes first, then takes fresh adapter properties, changes only the unconfigured
			// spin-down flag (1 or 0) and submits them as operation 40 through the helper.
			okBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
					OperationDetails opdet = new OperationDetails(40,"","",null);
					MR_CTRL_PROP adpProp = m_helper.getAdapterProperties();
					adpProp.getOnOffProperties_MR_CTRL_PROP().setEnableSpinDownUnconfigured(m_chkBxPowerSave.isSelected()?1:0);
					opdet.setParameter(adpProp);
					m_helper.issueOperation(opdet);
				}
			});
			add(pan);
			setTitle(Resource.getString("DS_PS_TITLE","Manage Power Save Settings"));
			setModal(true);
			setResizable(false);
			pack();
			GUIUtils.centerDialogOnScreen(this);
			setVisible(true);

		}else
		{
			JLabel specifySpinDownTime = new JLabel(Resource
					.getString("SPECIFY_POWER_SAVE_SETTINGS","Specify the power save settings below:"));
			pan.add(specifySpinDownTime, gbc);

			JLabel spinDownName = new JLabel(Resource.getString("DS_SPIN_DOWN",
					"Spin Down"));
			gbc.insets = new Insets(5, 5, 0, 0);
			gbc.gridy++;
			pan.add(specifySpinDownTime, gbc);

			this.strMnemonics = Resource.getResourceMnemonic(Resource.
					getString("DS_UG_DRIVES", "(U)nconfigured Drives"));
		    unconfigdrivesSpindownChkbox =  new JCheckBox(strMnemonics[0]);
		    if (strMnemonics.length == 2) {
		    	unconfigdrivesSpindownChkbox.setMnemonic(strMnemonics[1].charAt(0));
		    }

		    gbc.insets = new Insets(5, 5, 0, 0);
		    gbc.gridy ++;
		    pan.add(unconfigdrivesSpindownChkbox, gbc);

		    // Preselected only when unconfigured spin-down is already enabled; otherwise it stays
		    // clear.
		    if(prop.getOnOffProperties_MR_CTRL_PROP().isSpinDownUnconfiguredDrivesEnabled())
		    {
		    	unconfigdrivesSpindownChkbox.setSelected(true);
		    }

		    this.strMnemonics = Resource.getResourceMnemonic(Resource.
		    		getString("DS_HS_DRIVES", "(H)ot spare Drives"));
		    hotSpareSpindownChkbox =  new JCheckBox(strMnemonics[0]);
		    if (strMnemonics.length == 2) {
		    	hotSpareSpindownChkbox.setMnemonic(strMnemonics[1].charAt(0));
		    }

		    // Hot spare state comes from the adapter info's properties, not from prop read above.
		    MR_CTRL_INFO ctrlInfo =  m_helper.getAdapterInfo();
		    gbc.insets = new Insets(5, 5, 0, 0);
		    gbc.gridy++;
		    pan.add(hotSpareSpindownChkbox, gbc);

		    // The stored flag means spin-down is disabled, so the box is checked when that flag is
		    // false.
		    if(!ctrlInfo.getproperties().getOnOffProperties_MR_CTRL_PROP().isdisableSpinDownHS())
		    {
		    	hotSpareSpindownChkbox.setSelected(true);
		    }

		    this.strMnemonics = Resource.getResourceMnemonic(Resource.
		    		getString("DS_CONF_DRIVES", "(C)onfigured Drives"));
		    configdrivesSpindownChkbox =  new JCheckBox(strMnemonics[0]);
		    if (strMnemonics.length == 2) {
		    	configdrivesSpindownChkbox.setMnemonic(strMnemonics[1].charAt(0));
		    }

		    // The configured checkbox is always created, but it is added to the panel only when
		    // supported; listeners and OK still query it, and when hidden it stays unselected.
		    if (m_helper.isPowerSaveSupportedOnConfiguredDrives()) {
		    	m_configuredDriveSpinDownPossible = true;
		    }

		    if(m_configuredDriveSpinDownPossible)
		    {
		    	    gbc.insets = new Insets(5, 5, 0, 0);
		    	    gbc.gridy ++;
		    	    pan.add(configdrivesSpindownChkbox, gbc);

		    	    // OK writes -2 as the policy when this box is cleared, so any other stored
		    	    // policy reads back as checked.
		    	    if(prop.getdefaultLdPSPolicy() != -2)
		    	    {
		    	    	configdrivesSpindownChkbox.setSelected(true);
		    	    }
		    }

		    this.strMnemonics = Resource.
		    	getResourceMnemonic(Resource.getString("SPECIFY_DRIVE_STANDBY_TIME", "(D)rive standby time:"));
		    JLabel standbyTimeDesc = new JLabel(strMnemonics[0]);
		    if (strMnemonics.length == 2) {
		           standbyTimeDesc.setDisplayedMnemonic(strMnemonics[1].charAt(0));
		        }
		    gbc.gridy ++;
		    gbc.insets = new Insets(10, 5, 0, 0);
		    pan.add(standbyTimeDesc, gbc);

		    // 26 entries: index 0 is 30 minutes, index 1 is one hour, index 2 is 1.5 hours, and
		    // index n from 3 up is n-1 hours. OK parses the first two characters of the chosen
		    // text, so translations must keep that two-digit prefix.
		    String[] timeintervalStrings = {Resource.getString("TEXT_THIRTY","30 mins"),Resource.getString("TEXT_ONE","01 hour"),Resource.getString("TEXT_ONE_THIRTY","01.5 hours")
				,Resource.getString("TEXT_TWO","02 hours"),Resource.getString("TEXT_THREE","03 hours"),Resource.getString("TEXT_FOUR","04 hours")
				,Resource.getString("TEXT_FIVE","05 hours"),Resource.getString("TEXT_SIX","06 hours"),Resource.getString("TEXT_SEVEN","07 hours")
				,Resource.getString("TEXT_EIGHT","08 hours"),Resource.getString("TEXT_NINE","09 hours"),Resource.getString("TEXT_TEN","10 hours")
				,Resource.getString("TEXT_ELEVEN","11 hours"),Resource.getString("TEXT_TWELVE","12 hours"),Resource.getString("TEXT_THIRTEEN","13 hours")
				,Resource.getString("TEXT_FOURTEEN","14 hours"),Resource.getString("TEXT_FIFTEEN","15 hours"),Resource.getString("TEXT_SIXTEEN","16 hours")
				,Resource.getString("TEXT_SEVENTEEN","17 hours"),Resource.getString("TEXT_EIGHTEEN","18 hours"),Resource.getString("TEXT_NINETEEN","19 hours")
				,Resource.getString("TEXT_TWENTY","20 hours"),Resource.getString("TEXT_TWENTY_ONE","21 hours"),Resource.getString("TEXT_TWENTY_TWO","22 hours")
				,Resource.getString("TEXT_TWENTY_THREE","23 hours"),Resource.getString("TEXT_TWENTY_FOUR","24 hours")
		    };

		    driveStandbyTimeCombo = new JComboBox(timeintervalStrings);


		    driveStandbyTimeCombo.setPreferredSize(standardRatio);
		    standbyTimeDesc.setLabelFor(driveStandbyTimeCombo);
		    short spinDownTimeValue = prop.getspinDownTime() ;


		    byte selectedItem = 0;

		    // Maps stored minutes to a combo index: 30 gives 0, 60 gives 1, 90 gives 2, and other
		    // values use minutes/60 + 1, so 120 gives 3 ("02 hours") and 1440 gives 25 ("24
		    // hours"). Integer division truncates, so 150 also lands on index 3.
		    if(spinDownTimeValue == 60)
		    	selectedItem = 1;
		    else if(spinDownTimeValue == 90)
		    	selectedItem = 2;
		    else if(spinDownTimeValue == 30)
		    	selectedItem = 0;
		    else
		    	selectedItem = (byte) ((spinDownTimeValue/60) + 1);

		    driveStandbyTimeCombo.setSelectedIndex(selectedItem);

		    gbc.gridy ++;
		    gbc.insets = new Insets(0, 5, 0, 0);
		    pan.add(driveStandbyTimeCombo, gbc);

		    // Initial enabled state follows the same rule as the checkbox listeners: the standby
		    // combo is enabled when at least one of the three boxes is checked.
		    if(!unconfigdrivesSpindownChkbox.isSelected() && !hotSpareSpindownChkbox.isSelected() && !configdrivesSpindownChkbox.isSelected()) {
		    	driveStandbyTimeCombo.setEnabled(false);
		    }
		    else {
		    	driveStandbyTimeCombo.setEnabled(true);
		    }
		    JLabel specifySpinDownText = new JLabel(Resource.getString("SPECIFY_SPIN_DOWN_TEXT_NEW", "<html>Ensure that if the drives are idle for the specified time, then the drives will go to power<br>save mode.</html>"));
		    // gridx 1 with a 135-pixel left inset places the hint on the combo's row, to its
		    // right, since gridy is not advanced.
		    gbc.gridx = 1;
		    gbc.insets = new Insets(0, 135, 0, 0);
		    pan.add(specifySpinDownText, gbc);

		      this.strMnemonics = Resource.
		   	getResourceMnemonic(Resource.getString("SELECT_POWER_SAVE_MODE", "(S)elect power save mode:"));
		       JLabel powerSaveModeDescription = new JLabel(strMnemonics[0]);
		       if (strMnemonics.length == 2) {
		           powerSaveModeDescription.setDisplayedMnemonic(strMnemonics[1].charAt(0));
		        }

		       // Power save modes: 1 = Auto, 2 = Max, 6 = Max without cache
		       ArrayList powerSaveModeNames = new ArrayList();
		       powerSaveModeNames.add((byte) 1);
		       powerSaveModeNames.add((byte) 2);
		       
		       // Code 6 is offered only when the helper supports it and OEM_TYPE is not the
		       // excluded value.
		       if((m_helper.isSupportPSMaxWithCache()) && 
		    		   (VivaldiStartupDialog.OEM_TYPE != 2561))
		    	   powerSaveModeNames.add((byte) 6);

		      // The model adds the codes in list order, and the first one added becomes the
		      // selection.
		      PowerSaveComboBoxModel powerSaveComboModel = new PowerSaveComboBoxModel(powerSaveModeNames);

		      powerSaveModeCombo = new JComboBox();
		      powerSaveModeCombo.setPreferredSize(standardRatio);
		      powerSaveModeCombo.setModel(powerSaveComboModel);
		      powerSaveModeCombo.setRenderer(new PowerSaveComboBoxRenderer());
		      powerSaveModeDescription.setLabelFor(powerSaveModeCombo);
		      // When the stored policy is not one of the listed codes, for example -2, JComboBox
		      // leaves the selection unchanged, so Auto (1) stays selected.
		      powerSaveModeCombo.setSelectedItem((byte)prop.getdefaultLdPSPolicy());

		      // Initialized from the current selection, so the text matches whatever code the
		      // combo ended up on.
		      powerSaveModeDesc = new JLabel(getPowerSaveModeDescription(((Byte)powerSaveModeCombo.getSelectedItem()).byteValue()));

		      // The mode label, combo and description are only placed when configured-drive power
		      // save is supported; they are built regardless because listeners and OK use them.
		      if(m_configuredDriveSpinDownPossible)
		      {
		      gbc.gridy ++;
		      gbc.insets = new Insets(10, 5, 0, 0);
		      pan.add(powerSaveModeDescription, gbc);

		      gbc.gridy ++;
		      gbc.insets = new Insets(0, 5, 0, 0);
		      pan.add(powerSaveModeCombo, gbc);

		      gbc.gridx = 1;
		      gbc.insets = new Insets(0, 135, 0, 0);
		      pan.add(powerSaveModeDesc, gbc);
		      }

		      this.strMnemonics = Resource.
		      		getResourceMnemonic(Resource.getString("DS_ADVANCED", "(A)dvanced..."));
		        advancedButton = new JButton(strMnemonics[0]);
		        if (strMnemonics.length == 2) {
		        	advancedButton.setMnemonic(strMnemonics[1].charAt(0));
		           }


		        // Shown only when supported and the defaults byte has bit 0x40 set, excluding -1:
		        // 0x40 passes, while 0x00 fails and -1 is rejected even though its 0x40 bit is
		        // set.
		        if(m_configuredDriveSpinDownPossible && (mfcDisablePowerSavings != -1 && (mfcDisablePowerSavings & 0x40) != 0))
		        {
		        	gbc.gridx = 0 ;
		        	gbc.gridy ++ ;
	    	        gbc.insets = new Insets(10, 5, 0, 0);

	    	        pan.add(advancedButton, gbc);
		        }

		        // Mode combo and Advanced button are usable only while configured-drive spin-down
		        // is checked.
		        if(configdrivesSpindownChkbox.isSelected()) {
			    		powerSaveModeCombo.setEnabled(true);
			    		advancedButton.setEnabled(true);
			    	}
			    	else {
			    		powerSaveModeCombo.setEnabled(false);
			    		advancedButton.setEnabled(false);
			    	}

		        JPanel btnPanel = new JPanel(new GridLayout(1,2,10,10));
		           strMnemonics = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT","(O)K"));
		           JButton okBtn = new JButton(strMnemonics[0]);
		           strMnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE","(C)ancel"));
		           JButton cancelBtn = new JButton(strMnemonics[0]);
		           btnPanel.add(okBtn);
		           btnPanel.add(cancelBtn);
		           gbc.anchor = GridBagConstraints.CENTER;
		           // gridx returns to 0 because a hint label row may have left it at 1.
		           gbc.gridx = 0 ;
		           gbc.gridy ++;
		           gbc.insets = new Insets(15, 0, 10, 0);
		           pan.add(btnPanel,gbc);


		           add(pan);

		           // Checking this box enables the standby combo; clearing it disables the combo
		           // only when the other two boxes are also clear.
		           unconfigdrivesSpindownChkbox.addActionListener(new ActionListener()
		   		{
		   			public void actionPerformed(ActionEvent e) {

		   				if((unconfigdrivesSpindownChkbox.isSelected()))
		   				{
		   				   driveStandbyTimeCombo.setEnabled(true);
		   				}
		   				else
		   				{
		   					if(!hotSpareSpindownChkbox.isSelected() && !configdrivesSpindownChkbox.isSelected()) {
		   							driveStandbyTimeCombo.setEnabled(false);
		   					}

		   				}

		   			}
		   		});

		           // Same rule as the unconfigured box, with that box and the configured box as
		           // the other two.
		           hotSpareSpindownChkbox.addActionListener(new ActionListener()
			   		{
			   			public void actionPerformed(ActionEvent e) {

			   				if((hotSpareSpindownChkbox.isSelected()))
			   				{
			   				   driveStandbyTimeCombo.setEnabled(true);
			   				}
			   				else
			   				{
			   					if(!unconfigdrivesSpindownChkbox.isSelected() && !configdrivesSpindownChkbox.isSelected()) {
		   			   				driveStandbyTimeCombo.setEnabled(false);
		   			   			}


			   				}
			   			}
			   		});


		           // Besides the standby combo, this box also enables or disables the mode combo
		           // and the Advanced button.
		           configdrivesSpindownChkbox.addActionListener(new ActionListener()
			   		{
			   			public void actionPerformed(ActionEvent e) {

			   				if((configdrivesSpindownChkbox.isSelected()))
			   				{
			   				   driveStandbyTimeCombo.setEnabled(true);
			   				   powerSaveModeCombo.setEnabled(true);
			   				   advancedButton.setEnabled(true);
			   				}
			   				else
			   				{
			   					powerSaveModeCombo.setEnabled(false);
			   					advancedButton.setEnabled(false);
			   					if(!unconfigdrivesSpindownChkbox.isSelected() && !hotSpareSpindownChkbox.isSelected()) {
		   				           driveStandbyTimeCombo.setEnabled(false);
		   				        }

			   				}

			   			}
			   		});

		           // Keeps the description label in step with the selected mode code.
		           powerSaveModeCombo.addActionListener(new ActionListener()
		   		{
		   			public void actionPerformed(ActionEvent e) {
		   				byte value = ((Byte)powerSaveModeCombo.getSelectedItem()).byteValue();
		   				String desc = getPowerSaveModeDescription(value);
		   				powerSaveModeDesc.setText(desc);

		   			}
		   		});

		           driveStandbyTimeCombo.addActionListener(new ActionListener()
			   		{
			   			public void actionPerformed(ActionEvent e) {



			   			}
			   		});



		           // Constructing the schedule dialog with the helper is the whole action; the
		           // reference is not kept afterwards.
		           advancedButton.addActionListener(new ActionListener()
		   		{
		   			public void actionPerformed(ActionEvent e) {

		   				AdvancedPowerSettingsSchedule advpsset = new AdvancedPowerSettingsSchedule(m_helper);

		   			}
		   		});


		           // Closes only when the inherited warningDialog returns true.
		           cancelBtn.addActionListener(new ActionListener()
		   		{
		   			public void actionPerformed(ActionEvent e) {

		   					boolean flag = warningDialog();
		   			        if(flag) {
		   			        	dispose();
		   			        }
		   			}
		   		});

		           // The confirmation text depends on whether all three boxes are clear; nothing
		           // is written unless the user answers yes.
		           okBtn.addActionListener(new ActionListener() {

		   			public void actionPerformed(ActionEvent e) {
		   				OptionDialog dialog = null;
		   				String title = null;
		   				String msg = null;
		   				if(!unconfigdrivesSpindownChkbox.isSelected() && !hotSpareSpindownChkbox.isSelected() && !configdrivesSpindownChkbox.isSelected()) {
		   					title = Resource.getString("\t", "Power Save Settings - Confirmation");
		   					msg = Resource.getString("DS_PS_CONFIRM_MSG", "<html>The system will not have power savings for any of the drives.<br>Are you sure you want to proceed?");
		   	            }
		   		        else {
		   		        	title = Resource.getString("DS_PS_SAVED_CONFIRM_TITLE", "Power Save Settings Saved - Confirmation");
		   		            msg = Resource.getString("DS_PS_SAVED_CONFIRM_MSG", "<html>Do you want to save the changes you have made to power<br>save settings?<html>");
		   		        }

		   				dialog = new OptionDialog();

		   				if (dialog.YesNoDialog(title, msg, true))
		   				{
		   					// The dialog is disposed before the adapter properties are read and
		   					// the operation is issued.
		   					dispose();
		   	                OperationDetails opdet = new OperationDetails(40,"","",null);
		   					MR_CTRL_PROP adpProp = m_helper.getAdapterProperties();

		   					if(m_powerStateforConfig)
		   					{
		   						adpProp.getOnOffProperties_MR_CTRL_PROP().setEnableSpinDownUnconfigured(unconfigdrivesSpindownChkbox.isSelected()?1:0);
		   					}else
		   					{
		   				// Fresh adapter properties are changed field by field, so any property
		   				// this form does not handle keeps its current value.
		   				adpProp.getOnOffProperties_MR_CTRL_PROP().setEnableSpinDownUnconfigured(unconfigdrivesSpindownChkbox.isSelected()?1:0);
		   		        // Inverted flag: a checked hot spare box writes 0, meaning spin-down is
		   		        // not disabled.
		   		        adpProp.getOnOffProperties_MR_CTRL_PROP().setdisableSpinDownHS(hotSpareSpindownChkbox.isSelected()?0:1);

		   		      // Standby time in minutes, parsed from the leading two digits of the selected entry
		   		      String selectedItem = driveStandbyTimeCombo.getSelectedItem().toString();
		   		      // Throws NumberFormatException if the entry does not start with two digits.
		   		      int time = new Integer(selectedItem.substring(0, 2));
		   		       // 30 and 45 stay as minutes; other values are hours converted to minutes,
		   		       // plus 30 when the text has a dot: "01.5 hours" gives 1*60+30 = 90 and "24
		   		       // hours" gives 1440.
		   		       if((time != 30) && (time != 45))
		   		          {
		   		              time*=60;
		   		              if(selectedItem.contains(".") == true)
		   		              {
		   		                   time+=30;
		   		              }
		   		           }

		   		      // The largest list value, 1440, fits in a short.
		   		      adpProp.setspinDownTime((short)time);
		   		      // The policy is written only when configured-drive power save is supported:
		   		      // the selected Byte code when checked, or -2 when cleared.
		   		      if(m_configuredDriveSpinDownPossible)
		   		      {
		   		    	  if(configdrivesSpindownChkbox.isSelected()) {
		   				    		byte PowerSaveModeIndex = ((Byte)powerSaveModeCombo.getSelectedItem()).byteValue();
		   				    		adpProp.setdefaultLdPSPolicy(PowerSaveModeIndex);
		   				        }
		   				        else {
		   				        		adpProp.setdefaultLdPSPolicy((byte)-2);
		   				        }
		   		      }
		   					}

		   					// One operation carries all the changed properties.
		   					opdet.setParameter(adpProp);
		   		            m_helper.issueOperation(opdet);
		   				}
		   			}
		   		});

		           setTitle(Resource.getString("DS_PS_TITLE","Manage Power Save Settings"));
		           setModal(true);
		           setResizable(false);
		           pack();
		           GUIUtils.centerDialogOnScreen(this);
		           setVisible(true);

	}


	}//end constructor

	/**
	 * Returns an empty string for any code other than 1, 2 or 6; for 2 the text depends on whether
	 * the helper supports max mode with cache.
	 */
	public String getPowerSaveModeDescription(int PowerSaveModeIndex)
	{
		String powerSaveModeDescription = "";
		switch(PowerSaveModeIndex)
		{
		case 1:
		{
			powerSaveModeDescription = Resource.getString("DS_AUTO_DESC","<html>This option ensures that the system will decide the best power saving<br>settings for the online drives.</html>");
			break;
		}
		case 2:
		{
			if(m_helper.isSupportPSMaxWithCache())
				powerSaveModeDescription = Resource.getString("DS_MAX_DESC","<html>This option ensures that the system will save maximum power by caching<br>data and avoid spinning up online drives when possible.</html>");
			else
				powerSaveModeDescription = Resource.getString("DS_SSM_MAX_DESC","<html>This option ensures that the system will save maximum power by <br>spinning down online drives when possible.</html>");
			break;
		}
		case 6:
		{
			powerSaveModeDescription = Resource.getString("DS_MAX_NO_CACHE_DESC","<html>This option ensures that the system will save maximum power without<br>caching data for online drives.</html>");
			break;
		}
		default:
		{
			powerSaveModeDescription = "";
		}
		}
		return powerSaveModeDescription;
	}

	/**
	 * Reads the single-layout checkbox, so it applies only when the dialog was built with
	 * isPowerSaveModeFlag true.
	 */
	public boolean getSelectedPowerSaveMode()
	{
		return m_chkBxPowerSave.isSelected();
	}

	 /**
	  * The spinner value is cast to Integer before unboxing.
	  */
	 public int getSpinDownDelayTime() {
	        return ((Integer)delayTimeSpinner.getValue()).intValue();
	    }

	// Construct a Dialog based on the specified JOptionPane
	 private void createDialog(final JOptionPane optPane, String title) {
		 // JOptionPane.createDialog returns a modal dialog, so setVisible blocks until the pane is
		 // closed.
		 JDialog dialog = optPane.createDialog(this, title);
		 dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(
		 Resource.getString("LSI_PROGRAM_ICON_16")));
		 dialog.setVisible(true);
	 }

	 /**
	  * Combo model whose items are the Byte mode codes themselves, not display strings.
	  */
	 public class PowerSaveComboBoxModel extends DefaultComboBoxModel{
			public PowerSaveComboBoxModel(ArrayList<Byte> powerSaveNames)
		 {
			 updateModel(powerSaveNames);
		 }

		 /**
		  * Clears existing items, then appends the codes in list order; the first one added
		  * becomes the selected item.
		  */
		 private void updateModel(ArrayList<Byte> powerSaveNames)
		 {
			 if(this.getSize() > 0)
			 {
				 this.removeAllElements();
			 }

			 for(short iDx = 0; iDx < powerSaveNames.size(); iDx++)
			 {
				 this.addElement(powerSaveNames.get(iDx));
			 }
		 }



      }

	 /**
	  * Replaces the text for codes 1, 2 and 6 with localized names; any other value keeps the
	  * default text from the superclass.
	  */
	 public class PowerSaveComboBoxRenderer extends DefaultListCellRenderer
		{
			public Component getListCellRendererComponent(JList list, Object value,
					int index, boolean isSelected, boolean cellHasFocus)
			{
				// The superclass configures colors and focus for the cell; only the text is
				// changed afterwards.
				JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				if(value != null )
				{
					byte index_value = ((Byte)value).byteValue();

					if(index_value == 1)
					{
						label.setText(Resource.getString("DS_AUTO","Auto"));
					}
					else if(index_value == 2)
					{
						label.setText(Resource.getString("DS_MAX","Max"));
					}
					else if(index_value == 6)
					{
						label.setText(Resource.getString("DS_MAX_NO_CACHE","Max without Cache"));
					}
				}
				return label;
			}

		}

}
