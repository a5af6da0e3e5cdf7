/*
 * Builds the wizard panel where the user picks a RAID level, optionally a protection choice, and
 * adds unconfigured drives from a table into a drive-group tree. The constructor creates a tree
 * panel and a table panel that share the RAID level combo box and the wizard page, then seeds the
 * tree with one drive group node. Changing the RAID level resets the table, updates the
 * description and icon, drops an empty span from an unfinished group, stores the level on that
 * group and decides whether the add button is enabled. Changing the protection choice clears the
 * table selection and reapplies the drive disabler. getContentPanel returns the finished layout.
 */
package GUI.venus.configuration.supersizedcache;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.RaidLevelComboBoxModel;
import GUI.venus.configuration.advanced.RaidLevelRenderer;
import GUI.venus.configuration.advanced.Span;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.Resource;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class SSCAdvancedDriveGroupSettings {

	/**
	 * Value of the placeholder entry in the RAID level list; being negative, it skips the
	 * listener's >= 0 branch and maps to the placeholder description.
	 */
	public static final byte RAID_LEVEL_SELECT = -1;

	private AdapterHelper m_AdapterHelper = null;
	/**
	 * This same instance is handed to both child panels, so they read the same selection that the
	 * listener here reacts to.
	 */
	private JComboBox m_raidLevelCombobox = new JComboBox();
	private DefaultWizardPage m_defWizardPage = null;
	private SSCPDTableToTreePanel m_pdTableToTreePanel = null;
	private SSCDriveGroupsTreePanel m_dgTreePanel = null;
	private JComboBox m_protectionCombobox = new JComboBox();
	private JLabel m_protectionDesc = null;
	private JPanel m_contentPanel = null;

	private AdvanceConfigEngine m_engine = null;
	
	private byte mfcDisablePI = 0x00000001;

	/**
	 * These values double as combo indexes, because the model adds Select first and Protected
	 * second.
	 */
	public static final byte PROTECTION_SELECT = 0;
	public static final byte PROTECTED = 1;

	/**
	 * The adapter helper comes from the engine class's static accessor, and the whole UI is built
	 * before the constructor returns.
	 */
	public SSCAdvancedDriveGroupSettings(AdvanceConfigEngine parConfigEngine, DefaultWizardPage defaWizardPage) {
		m_engine = parConfigEngine;
		m_AdapterHelper = AdvanceConfigEngine.getAdapterHelper();
		m_defWizardPage = defaWizardPage;
		initialise();
	}

	public void initialise() {
		// The tree panel is created first because the table panel takes it as an argument.
		m_dgTreePanel = new SSCDriveGroupsTreePanel(m_AdapterHelper, m_raidLevelCombobox, m_defWizardPage, m_protectionCombobox);
		m_pdTableToTreePanel = new SSCPDTableToTreePanel(m_engine, m_raidLevelCombobox, m_dgTreePanel, m_defWizardPage);
		// The first drive group node exists before the RAID level listener is attached, so the
		// listener always has a last DG node to read.
		m_dgTreePanel.addDriveGroupNodeToTree();

		m_contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints cons = new GridBagConstraints();
		Dimension preferredComboboxSize = new Dimension(230, 25);
		Dimension raidLevelIconSize = new Dimension(32, 32);
		JLabel raidLevelDescription = new JLabel();
		// The model is given the count of unconfigured good drives from the table panel, so that
		// panel must exist by this point.
		RaidLevelComboBoxModel raidLevelComboboxModel = new RaidLevelComboBoxModel(m_AdapterHelper,
				m_pdTableToTreePanel.getUnconfiguredGoodPdListSize(), true);

		// set look and feel
		try {
			// If setting the Windows look and feel fails, the exception is ignored and the layout
			// proceeds with the current look and feel.
			UIManager.setLookAndFeel(WindowsLookAndFeel.class.getName());
		} catch (Exception ex) {
		}

		cons.fill = GridBagConstraints.NONE;
		cons.anchor = GridBagConstraints.NORTHWEST;
		cons.gridx = 0;
		cons.gridy = 0;
		// The prompt spans 20 columns so it sits over the combo, icon and description cells in the
		// rows below.
		cons.gridwidth = 20;
		cons.insets = new Insets(0, 10, 0, 0);
		String raidLevelPickText = Resource.getString("PICK_RAID_DESC");
		m_contentPanel.add(new JLabel(raidLevelPickText), cons);

		JLabel raidlevelLabel = new JLabel();

		JLabel raidLevelIcon = new JLabel();
		cons.gridy = 1;
		cons.gridx = 0;
		cons.insets = new Insets(0, 10, 0, 0);
		cons.gridwidth = 1;
		String raidLvlText = Resource.getString("LABEL_RAID_LEVEL_ADG");
		// getResourceMnemonic yields the label text at index 0 and, when the array has two
		// entries, the mnemonic character at index 1.
		String[] raidsArray = Resource.getResourceMnemonic(raidLvlText);

		raidlevelLabel.setText(raidsArray[0]);
		raidlevelLabel.setLabelFor(m_raidLevelCombobox);

		// sets the mnemonic
		if (raidsArray.length == 2) {
			raidlevelLabel.setDisplayedMnemonic(raidsArray[1].charAt(0));
		}

		m_contentPanel.add(raidlevelLabel, cons);

		cons.gridy = 2;
		cons.insets = new Insets(0, 10, 10, 0);
		cons.gridx = 0;
		cons.gridwidth = 1;
		m_raidLevelCombobox.setPreferredSize(preferredComboboxSize);
		// The model is set before the item listener is added, so the combo's initial selection
		// does not run the handler.
		m_raidLevelCombobox.setModel(raidLevelComboboxModel);
		m_raidLevelCombobox.setRenderer(new RaidLevelRenderer(m_AdapterHelper));
		m_contentPanel.add(m_raidLevelCombobox, cons);

		cons.gridx = 1;
		cons.gridwidth = 1;
		raidLevelIcon.setPreferredSize(raidLevelIconSize);
		raidLevelIcon.setIcon(Resource.getImage(""));
		m_contentPanel.add(raidLevelIcon, cons);

		cons.gridx = 2;
		cons.gridwidth = 18;
		// Until a level is chosen the description shows the placeholder text.
		raidLevelDescription.setText(getRaidLevelDescription(RAID_LEVEL_SELECT));
		m_contentPanel.add(raidLevelDescription, cons);

		// Adding the Protected/Not Protected combobox
		String protectionText = Resource.getString("", "Protected Cachecade");
		String[] protectionsArray = Resource.getResourceMnemonic(protectionText);

		JLabel protectionLabel = new JLabel(protectionsArray[0]);

		// sets the mnemonic
		if (protectionsArray.length == 2) {
			protectionLabel.setDisplayedMnemonic(protectionsArray[1].charAt(0));
		}

		// create the combo box model which decides what the user can select
		ProtectionComboBoxModel model = new ProtectionComboBoxModel(m_dgTreePanel.isPICapablePossible());
		m_protectionCombobox.setPreferredSize(preferredComboboxSize);
		m_protectionCombobox.setModel(model);
		m_protectionCombobox.setRenderer(new ProtectionComboBoxRenderer());
		protectionLabel.setLabelFor(m_protectionCombobox);

		// DefaultComboBoxModel selects the first element added, so the selected item here is Byte
		// 0 and the label starts with the Select description.
		m_protectionDesc = new JLabel(getProtectionDescription(((Byte) m_protectionCombobox.getSelectedItem())
				.byteValue()));

		// add the protection combo box only if PI is enabled both on the controller and in MFC
		if (m_AdapterHelper.isPIEnabledOnController() && m_AdapterHelper.isPIEnabledInMfc()) {
			cons.gridy++;
			cons.gridx = 0;
			cons.insets = new Insets(0, 10, 0, 0);
			m_contentPanel.add(protectionLabel, cons);

			cons.gridy++;
			m_contentPanel.add(m_protectionCombobox, cons);

			cons.gridx = 1;
			cons.gridwidth = 18;
			m_contentPanel.add(m_protectionDesc, cons);
		}

		cons.insets = new Insets(0, 10, 0, 0);
		cons.gridy++;
		cons.gridx = 0;
		cons.gridwidth = 8;
		// The table and tree sit side by side, the table in columns 0 to 7 and the tree from
		// column 9, each eight columns wide.
		m_contentPanel.add(m_pdTableToTreePanel, cons);

		cons.gridx = 9;
		cons.gridwidth = 8;
		m_contentPanel.add(m_dgTreePanel, cons);

		// add item listener to handle user selection
		m_raidLevelCombobox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {

				// One selection change fires DESELECTED for the old level and then SELECTED for
				// the new one. Only the SELECTED event is handled, so this body runs once for the
				// new level. An index of -1 means the model is empty.
				if (e.getStateChange() == ItemEvent.SELECTED && m_raidLevelCombobox.getSelectedIndex() != -1) {
					m_pdTableToTreePanel.reset();
					// The event item is the Byte element stored in the RAID level model.
					byte selectedRaidLevel = ((Byte) e.getItem()).byteValue();
					raidLevelDescription.setText(getRaidLevelDescription(selectedRaidLevel));
					raidLevelIcon.setIcon(getRaidLevelIcon(selectedRaidLevel));

					// Get the last DG node object and DG object
					DefaultMutableTreeNode lastDGNode = m_dgTreePanel.getLastDgNode();
					// The tree's last DG node is expected to carry a DriveGroup user object.
					DriveGroup lastDgObject = (DriveGroup) lastDGNode.getUserObject();

					/*
					 * If the current DG is not completed and a non-spanned RAID level is selected, remove the
					 * empty span node automatically
					 */
					if (!lastDgObject.isCompleted() && (selectedRaidLevel <= 17)
							&& lastDGNode.getChildCount() == 1) {
						// The span node is removed only if it is a Span with no children;
						// removeNodeFromParent also notifies the tree so the view updates.
						DefaultMutableTreeNode spanNode = (DefaultMutableTreeNode) lastDGNode.getChildAt(0);
						if (spanNode.getUserObject() instanceof Span && spanNode.getChildCount() == 0) {
							DefaultTreeModel driveGroupTreeModel = (DefaultTreeModel) m_dgTreePanel
									.getDriveGroupsTree().getModel();
							driveGroupTreeModel.removeNodeFromParent(spanNode);
						}
					}

					if (selectedRaidLevel == RAID_LEVEL_SELECT) {
						// Select raid level is selected so add button has to be disabled
						m_pdTableToTreePanel.setEnabledAddButton(false);
						// A fresh group node is appended only if at least one group exists and the
						// previous one is completed, so returning to the placeholder starts a new
						// group.
						if (m_dgTreePanel.getDgCount() > 0 && m_dgTreePanel.isPreviousDgNodeCompleted()) {
							m_dgTreePanel.addDriveGroupNodeToTree();
						}
					} else if (selectedRaidLevel >= 0) {
						// A RAID level other than select is selected
						if (!lastDgObject.isCompleted()) {
							// A completed group keeps the level it was built with; only an
							// unfinished group takes the new level.
							lastDgObject.setRaidLevel(selectedRaidLevel);
						}

						/*
						 * If pds in the table are selected and raid level is selected but the selected dg node is
						 * completed then do not enable the add button
						 */
						boolean enable = true;
						// Example: drives are selected in the table but the tree's selected node
						// is a completed DriveGroup, so enable becomes false and the add button
						// stays disabled.
						DefaultMutableTreeNode selectedNode = m_dgTreePanel.getSelectedNodeFromTree();
						if (selectedNode != null) {
							Object selectObj = selectedNode.getUserObject();
							if (selectObj instanceof DriveGroup && (((DriveGroup) selectObj).isCompleted())) {
								enable = false;
							}
						}
						if (m_pdTableToTreePanel.isPdSelectedFromTable() && enable) {
							m_pdTableToTreePanel.setEnabledAddButton(true);
						} else {

							m_pdTableToTreePanel.setEnabledAddButton(false);
						}
					}
				}
			}
		});

		m_protectionCombobox.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// Clearing the table selection keeps drives picked under the previous protection
				// choice from carrying over.
				m_pdTableToTreePanel.m_unconfiguredDrivesTable.clearSelection();
				// The index is passed as the protection value: index 0 gives the Select text,
				// index 1 the Protected text, and -1 an empty string.
				m_protectionDesc.setText(getProtectionDescription(m_protectionCombobox.getSelectedIndex()));
				m_dgTreePanel.getLastDgObject();

				// The disabler is reset on every change, and protectedTrigger runs on the
				// unconfigured good list only when Protected (index 1) is chosen.
				m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().reset();
				if (m_protectionCombobox.getSelectedIndex() == 1) {
					m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().protectedTrigger(
							m_pdTableToTreePanel.getUnconfiguredGoodPdList(), false);
				}

			}
		});

	}

	/**
	 * @return the contentPanel
	 */
	public JPanel getContentPanel() {
		return m_contentPanel;
	}

	public SSCDriveGroupsTreePanel getDgTreePanel() {
		return m_dgTreePanel;
	}

	/*
	 * to get the protection description based on selected index
	 */
	public String getProtectionDescription(int index) {
		// An index that matches neither case returns the empty string.
		String protectionDesc = "";
		switch (index) {
		case PROTECTION_SELECT:
			protectionDesc = Resource.getString("", "<html>This option ensures that the system will inherit the controller <br>power save mode.</html>");
			break;

		case PROTECTED:
			protectionDesc = Resource.getString("", "<html>This option ensures that the system will inherit the controller <br>power.</html>");
			break;

		}
		return protectionDesc;
	}

	/**
	 * Maps a RAID level byte to its description resource key; any unlisted value yields an empty
	 * string.
	 */
	private String getRaidLevelDescription(byte raidLevel) {
		String raidLevelDesc = "";
		switch (raidLevel) {
		case RAID_LEVEL_SELECT:
			raidLevelDesc = Resource.getString("RAID_DESC_SSCD");
			break;

		case 0:
			raidLevelDesc = Resource.getString("RAID0_DESC");
			break;

		case 1:
			raidLevelDesc = Resource.getString("RAID1_DESC");
			break;

		case 5:
			raidLevelDesc = Resource.getString("RAID5_DESC");
			break;

		case 6:
			raidLevelDesc = Resource.getString("RAID6_DESC");
			break;

		case 17:
			// For case 17 the key depends on whether the adapter type is 2; the other branch uses
			// the same RAID10 key as case 65.
			if (((SASAdapter) m_AdapterHelper.getDeviceObject()).getAdapterType() == 2)
				raidLevelDesc = Resource.getString("RAID1E_DESC");
			else
				raidLevelDesc = Resource.getString("RAID10_DESC");
			break;

		case 64:
			raidLevelDesc = Resource.getString("RAID00_DESC");
			break;

		case 65:
			raidLevelDesc = Resource.getString("RAID10_DESC");
			break;

		case 69:
			raidLevelDesc = Resource.getString("RAID50_DESC");
			break;

		case 70:
			raidLevelDesc = Resource.getString("RAID60_DESC");
			break;

		default:
			raidLevelDesc = "";
		}
		return raidLevelDesc;
	}

	/**
	 * Uses the same set of level cases as getRaidLevelDescription but returns images, so both
	 * switches need the same cases added when a level is added.
	 */
	private ImageIcon getRaidLevelIcon(byte raidLevel) {
		ImageIcon raidLevelIcon = null;
		switch (raidLevel) {
		case RAID_LEVEL_SELECT:
			raidLevelIcon = Resource.getImage("");
			break;

		case 0:
			raidLevelIcon = Resource.getImage("RAID0_ICON");
			break;

		case 1:
			raidLevelIcon = Resource.getImage("RAID1_ICON");
			break;

		case 5:
			raidLevelIcon = Resource.getImage("RAID5_ICON");
			break;

		case 6:
			raidLevelIcon = Resource.getImage("RAID6_ICON");
			break;

		case 17:
			if (((SASAdapter) m_AdapterHelper.getDeviceObject()).getAdapterType() == 2)
				raidLevelIcon = Resource.getImage("RAID1E_ICON");
			else
				raidLevelIcon = Resource.getImage("RAID10_ICON");
			break;

		case 64:
			raidLevelIcon = Resource.getImage("RAID00_ICON");
			break;

		case 65:
			raidLevelIcon = Resource.getImage("RAID10_ICON");
			break;

		case 69:
			raidLevelIcon = Resource.getImage("RAID50_ICON");
			break;

		case 70:
			raidLevelIcon = Resource.getImage("RAID60_ICON");
			break;

		default:
			raidLevelIcon = Resource.getImage("");
		}
		return raidLevelIcon;
	}

	/**
	 * Inner class custom combo box model
	 */
	public class ProtectionComboBoxModel extends DefaultComboBoxModel {

		/**
		 * The list is filled at construction, so the combo has a selection as soon as it is
		 * assigned this model.
		 */
		public ProtectionComboBoxModel(boolean isPICapable) {
			// calling the updateModel method
			updateModel(isPICapable);
		}

		/**
		 * Can be called again to rebuild the choices; existing entries are removed first, so
		 * Select is always element 0.
		 */
		public void updateModel(boolean isPICapable) {

			// clear the model before refilling it
			if (getSize() > 0)
				removeAllElements();

			// add Select by default to the combo box
			addElement(new Byte((byte) PROTECTION_SELECT));

			// Protected is available only when PI capable
			if (isPICapable) {
				addElement(new Byte((byte) PROTECTED));
			}
		}
	}

	public class ProtectionComboBoxRenderer extends DefaultListCellRenderer {

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// The superclass sets the default text and colours; the switch then replaces the text
			// for the two known values, and any other value keeps its default text.
			JLabel renderer = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (null != value) {
				byte protection = ((Byte) value).byteValue();
				switch (protection) {

				case PROTECTION_SELECT:
					renderer.setText(Resource.getString("", "Select"));
					break;

				case PROTECTED:
					renderer.setText(Resource.getString("", "Protected"));
					break;

				}
			}
			return renderer;

		}
	}
}
