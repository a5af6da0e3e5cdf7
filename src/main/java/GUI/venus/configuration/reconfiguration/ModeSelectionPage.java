/*
 * Wizard page on which the user picks whether the chosen RAID transition adds drives, removes
 * drives or leaves them unchanged. reinitialise sets the help file and builds the panel on first
 * use. It then calls updateChoices only when the wizard map's "SelectedRTU" is a different object
 * from the last one shown. updateChoices enables, hides and preselects the radio buttons to match
 * that unit. onNext turns the selected button into the shared "SelectedMode" entry and a trigger
 * value before handing over to the base class.
 */
package GUI.venus.configuration.reconfiguration;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Reconfiguration wizard page (id "MODESelectionPage") reached when the chosen RAID transition
 * allows both adding and removing drives: the user picks Add drives, Remove drives or, when the
 * transition allows it, No change. Puts "SelectedMode" as a Byte: 1 add or 2 remove (trigger 0,
 * drive group modification page), 0 no change (trigger 1, summary page).
 */
public class ModeSelectionPage extends DefaultWizardPage implements HelpInterface
{
	/**
	 * Stays null until buildPanel runs; reinitialise and getContentPanel both build it on demand,
	 * so the components are created once per page object.
	 */
	private JPanel				m_panel = null;
	private JLabel				m_lblRaidLevel = null;
	private JRadioButton		m_rdBtnAddDrives = null;
	private JRadioButton		m_rdBtnRemoveDrives = null;
	private JRadioButton		m_rdBtnNoChange = null;
	private JLabel				m_lblNoChangeDesc = null;
	/**
	 * The unit last shown, compared by reference with the map's "SelectedRTU", so returning to the
	 * page with the same unit keeps the user's earlier radio choice.
	 */
	private RAIDTransitionUnit	m_rtu = null;

	protected void reinitialise()
	{
		// The help file is chosen on every visit: a parent adapter of type 1 selects the MR page;
		// any other type, or no helper in the map, selects the IR page.
		LogicalDriveHelper ldHelper = (LogicalDriveHelper) m_hmWizardData.get("LogicalDriveHelper");
		if (ldHelper != null
				&& ((SASAdapter) ((AdapterHelper) ldHelper.getParent()).getDeviceObject()).getAdapterType() == 1)
			m_strHelpFileName = "MR_CHANGING_A_VIRTUAL_DRIVE_CONFIGURATION";
		else
			m_strHelpFileName = "IR_INTRODUCTION";

		// Must come before updateChoices, which dereferences the label and buttons that buildPanel
		// creates.
		if (m_panel == null)
			buildPanel();

		RAIDTransitionUnit rtu = (RAIDTransitionUnit) m_hmWizardData.get("SelectedRTU");
		// On a first visit with no unit in the map, null equals the initial m_rtu, so
		// updateChoices is skipped and the buttons stay as built.
		if (rtu != m_rtu)
		{
			m_rtu = rtu;
			updateChoices();
		}
	}

	private void buildPanel()
	{
		String[] mnemonic = null;

		m_panel = new JPanel(new GridBagLayout());
		// One constraints object is reused for every row: gridx stays 0 and gridy grows by one,
		// stacking all rows in a single column.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10, 15, 0, 10);

		m_panel.add(new JLabel(Resource.getString("RECONFIG_CHOOSE_MODE_DESC",
				"To modify the drive group you can add drives, remove drives, or only change the RAID level.")), gbc);

		gbc.gridy++;
		m_lblRaidLevel = new JLabel();
		m_panel.add(m_lblRaidLevel, gbc);

		gbc.gridy++;
		m_panel.add(new JLabel(Resource.getString("LABEL_CHOOSE_OPERATIONS", "Choose the operation:")), gbc);

		gbc.gridy++;
		// Radio rows use a left inset of 10 and their description rows use 30, so each description
		// sits indented under its button.
		gbc.insets = new Insets(10, 10, 0, 10);
		// Element 0 of the split is the button text; a mnemonic is set only when a second element
		// exists, from its first character.
		mnemonic = Resource.getResourceMnemonic(Resource.getString("LABEL_ADD_DRIVES", "(A)dd drives"));
		m_rdBtnAddDrives = new JRadioButton(mnemonic[0]);
		if (mnemonic.length == 2)
			m_rdBtnAddDrives.setMnemonic(mnemonic[1].charAt(0));
		m_panel.add(m_rdBtnAddDrives, gbc);

		gbc.gridy++;
		gbc.insets = new Insets(0, 30, 0, 10);
		m_panel.add(new JLabel(Resource.getString("RECONFIG_DESC_ADD_DRIVES",
				"Add unconfigured drives to the drive group.")), gbc);

		gbc.gridy++;
		gbc.insets = new Insets(10, 10, 0, 10);
		mnemonic = Resource.getResourceMnemonic(Resource.getString("LABEL_REMOVE_DRIVES", "(R)emove drives"));
		m_rdBtnRemoveDrives = new JRadioButton(mnemonic[0]);
		if (mnemonic.length == 2)
			m_rdBtnRemoveDrives.setMnemonic(mnemonic[1].charAt(0));
		m_panel.add(m_rdBtnRemoveDrives, gbc);

		gbc.gridy++;
		gbc.insets = new Insets(0, 30, 0, 10);
		m_panel.add(new JLabel(Resource.getString("RECONFIG_DESC_REMOVE_DRIVES",
				"Remove drives from the drive group.")), gbc);

		gbc.gridy++;
		gbc.insets = new Insets(10, 10, 0, 10);
		mnemonic = Resource.getResourceMnemonic(Resource.getString("LABEL_NO_CHANGE_DRIVES", "(N)o change in drives"));
		m_rdBtnNoChange = new JRadioButton(mnemonic[0]);
		if (mnemonic.length == 2)
			m_rdBtnNoChange.setMnemonic(mnemonic[1].charAt(0));
		m_panel.add(m_rdBtnNoChange, gbc);

		gbc.gridy++;
		// The larger bottom inset leaves space below the last row.
		gbc.insets = new Insets(0, 30, 50, 10);
		m_lblNoChangeDesc = new JLabel(Resource.getString("RECONFIG_DESC_NO_CHANGE",
				"Change only the RAID level; the drives of the drive group stay the same."));
		m_panel.add(m_lblNoChangeDesc, gbc);

		// The group makes the three buttons mutually exclusive, so onNext's if-chain can match at
		// most one of them.
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(m_rdBtnAddDrives);
		btnGroup.add(m_rdBtnRemoveDrives);
		btnGroup.add(m_rdBtnNoChange);

		try
		{
			// A registration failure is only printed, and the page is still usable.
			HelpContext.registerHelp(this);
		}
		catch (HelpException he)
		{
			he.printStackTrace();
		}
	}

	/**
	 * Offers only the modes the selected transition allows and selects the first of them.
	 */
	private void updateChoices()
	{
		// With no unit all three flags are false, so nothing is enabled or shown and Next is
		// disabled.
		boolean canAdd = m_rtu != null && m_rtu.isAddMode();
		boolean canRemove = m_rtu != null && m_rtu.isRemoveMode();
		boolean canKeep = m_rtu != null && m_rtu.isNoChnageMode();

		m_lblRaidLevel.setText(MessageFormat.format(Resource.getString("RECONFIG_SELECTED_RAID_LEVEL",
				"Selected RAID level: {0}"), new Object[] { m_rtu != null ? m_rtu.toString() : "" }));

		m_rdBtnAddDrives.setEnabled(canAdd);
		m_rdBtnRemoveDrives.setEnabled(canRemove);
		// No change is hidden together with its description, while Add and Remove are only greyed
		// out.
		m_rdBtnNoChange.setVisible(canKeep);
		m_lblNoChangeDesc.setVisible(canKeep);

		// Preference order is add, remove, no change; for example, a unit allowing remove and no
		// change preselects Remove drives.
		if (canAdd)
			m_rdBtnAddDrives.setSelected(true);
		else if (canRemove)
			m_rdBtnRemoveDrives.setSelected(true);
		else if (canKeep)
			m_rdBtnNoChange.setSelected(true);

		setNextButtonStatus(canAdd || canRemove || canKeep);
	}

	public JPanel getContentPanel()
	{
		if (m_panel == null)
			buildPanel();
		return m_panel;
	}

	public String getPageID()
	{
		return "MODESelectionPage";
	}

	public String getTitle()
	{
		return Resource.getString("RECONFIG_MODE_SELECTION_PAGE_TITLE", "Modify Drive Group - Choose the operation");
	}

	public void onNext()
	{
		// Add and remove both use trigger 0 and differ only in SelectedMode (1 or 2). No change
		// uses trigger 1. The trigger is set before super.onNext runs.
		if (m_rdBtnAddDrives.isSelected())
		{
			m_hmWizardData.put("SelectedMode", Byte.valueOf((byte) 1));
			m_iTrigger = 0;
		}
		else if (m_rdBtnRemoveDrives.isSelected())
		{
			m_hmWizardData.put("SelectedMode", Byte.valueOf((byte) 2));
			m_iTrigger = 0;
		}
		else if (m_rdBtnNoChange.isSelected())
		{
			m_hmWizardData.put("SelectedMode", Byte.valueOf((byte) 0));
			m_iTrigger = 1;
		}
		else
		{
			// With no button selected, SelectedMode keeps whatever value the map already held.
			m_iTrigger = -1;
		}
		super.onNext();
	}

	public String getHelpPage()
	{
		// Uses the help file name chosen in the most recent reinitialise.
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
}
