package GUI.venus.configuration.advanced;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.pdType_MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class PDTableToTreePanel extends JPanel {

	private AdapterHelper								m_AdapterHelper				= null;

	private JComboBox									m_RaidLevelComboBox			= null;
	private JComboBox									m_DriveSecurityCombobox		= null;
	private JComboBox									m_powerSettingsCombobox		= null;
	private JComboBox									m_protectionCombobox		= null;

	private DriveGroupsTreePanel						m_DgTreePanel				= null;
	private DefaultWizardPage							m_DefWizardPage				= null;
	private boolean										m_isPdSelected				= false;
	private ArrayList<PhysicalDriveHelper>				m_unconfiguredGoodPdList	= new ArrayList<PhysicalDriveHelper>();
	private String[] mnemonics;

	private JTable										m_unconfiguredDrivesTable	= null;
	private UnconfiguredDrivesTableModel				m_unconfGoodPdTableModel	= null;
	private UnconfiguredDrivesDisabler					m_unconfDriveDisabler		= null;
	private UnconfiguredDrivesGrouping					m_unconfDrivesGrouping		= null;

	private JButton										m_addButton					= new JButton();
	private JButton										m_addHotSpareButton			= new JButton();
	private JButton										m_removeButton				= new JButton();

	private ArrayList<PhysicalDriveHelper>				m_pdListForThisDriveGroup	= new ArrayList<PhysicalDriveHelper>();

	private AdvanceConfigEngine							m_engine					= null;

	public PDTableToTreePanel(AdvanceConfigEngine engine, JComboBox raidLevelComboBox, JComboBox driveSecurityCombobox, DriveGroupsTreePanel dgTreePanel,
							  DefaultWizardPage defWizardPage, JComboBox	powerSettingsCombobox, JComboBox	protectionCombobox) {
		m_engine	= engine;
		m_AdapterHelper	= m_engine.getAdapterHelper();
		m_RaidLevelComboBox			= raidLevelComboBox;
		m_DriveSecurityCombobox		= driveSecurityCombobox;
		m_powerSettingsCombobox		= powerSettingsCombobox;
		m_protectionCombobox		= protectionCombobox;
		m_DgTreePanel				= dgTreePanel;
		m_DefWizardPage				= defWizardPage;

		m_DgTreePanel.addTreeSelectionListener(new DriveGroupTreeSelectionListener());

		PhysicalDriveHelper[] helper = m_AdapterHelper.getUnconfiguredPhysicalDrives();

		for (int i = 0; i < helper.length; i++) {
			m_unconfiguredGoodPdList.add(helper[i]);
		}

		m_DgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);

		m_unconfGoodPdTableModel = new UnconfiguredDrivesTableModel(m_unconfiguredGoodPdList);
		m_DgTreePanel.setUnconfGoodPdTableModel(m_unconfGoodPdTableModel);
		// Drive Object containing UG PDs, their grouping.
		m_unconfDrivesGrouping = new UnconfiguredDrivesGrouping(m_AdapterHelper, m_unconfiguredGoodPdList);
		buildPanel();

		m_DgTreePanel.setPdTableToTreePanel(this);
	}

	/**
	 * builds drive group creation panel
	 */
	public void buildPanel() {
		setLayout(new GridBagLayout());
		GridBagConstraints accGbc = new GridBagConstraints();
		accGbc.fill = GridBagConstraints.NONE;
		accGbc.anchor = GridBagConstraints.NORTHWEST;

		m_unconfiguredDrivesTable = new JTable(m_unconfGoodPdTableModel) {
			// tool tip for the table cell
			public java.lang.String getToolTipText(MouseEvent event) {
				Point p = event.getPoint();
				int row = rowAtPoint(p);
				int col = columnAtPoint(p);

				switch (col) {
					case 0:
						PhysicalDriveHelper pdHelper = (PhysicalDriveHelper) getValueAt(row, col);
						String[] text = pdHelper.getTextForTable();
						return text[0];

					case 1:
						Object pType = (Object) getValueAt(row, col);
						return pType.toString();

					case 2:
						Long size = (Long) getValueAt(row, col);
						return KernelConstants.getConvertedSize(size);
					default:
						return "";
				}
			}
		};

		JScrollPane unconfiguredDrivesScrollPane = new JScrollPane(m_unconfiguredDrivesTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		unconfiguredDrivesScrollPane.setPreferredSize(new Dimension(250, 100));

		accGbc.gridy = 0;
		accGbc.gridx = 0;
		accGbc.insets = new Insets(20, 10, 0, 10);
		accGbc.gridwidth = 3;
		mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_SELECT_UG_DRIVES"));
		JLabel unconfuredDrivesLabel = new JLabel(mnemonics[0]);

		if(mnemonics.length == 2) {
			unconfuredDrivesLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
			unconfuredDrivesLabel.setLabelFor(unconfiguredDrivesScrollPane);
		}

		add(unconfuredDrivesLabel, accGbc);
		accGbc.gridy = 1;
		accGbc.gridx = 0;
		accGbc.gridheight = 5;
		accGbc.insets = new Insets(0, 10, 10, 10);
		accGbc.gridwidth = 3;
		m_unconfDriveDisabler = new UnconfiguredDrivesDisabler(m_unconfiguredDrivesTable, m_AdapterHelper);
		m_DgTreePanel.setUnconfiguredDrivesDisabler(m_unconfDriveDisabler);
		m_unconfiguredDrivesTable.setShowGrid(false);
		m_unconfiguredDrivesTable.setCellSelectionEnabled(false);
		m_unconfiguredDrivesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_unconfiguredDrivesTable.setRowSelectionAllowed(true);
		m_unconfiguredDrivesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_unconfiguredDrivesTable.setAutoscrolls(true);
		m_unconfiguredDrivesTable.setColumnSelectionAllowed(false);
		m_unconfiguredDrivesTable.getTableHeader().setReorderingAllowed(false);
		m_unconfiguredDrivesTable.getTableHeader().setResizingAllowed(true);
		m_unconfiguredDrivesTable.setAutoCreateRowSorter(true);
		// The cast holds because setAutoCreateRowSorter(true) just installed a TableRowSorter;
		// column 0 holds PhysicalDriveHelper objects, so it is kept unsortable.
		TableRowSorter<TableModel> sorter = ((TableRowSorter<TableModel>) m_unconfiguredDrivesTable.getRowSorter());
		sorter.setSortable(0, false);

		m_unconfiguredDrivesTable.getColumnModel().getColumn(0).setPreferredWidth(150);
		m_unconfiguredDrivesTable.getColumnModel().getColumn(1).setPreferredWidth(50);
		m_unconfiguredDrivesTable.getColumnModel().getColumn(2).setPreferredWidth(50);

		UnconfiguredPdTableCellRender renderer = new UnconfiguredPdTableCellRender();

		m_unconfiguredDrivesTable.setDefaultRenderer(PhysicalDriveHelper.class, renderer);
		m_unconfiguredDrivesTable.setDefaultRenderer(String.class, renderer);
		m_unconfiguredDrivesTable.setDefaultRenderer(Long.class, renderer);

		class UnconfDrivesTableListSelectionListener implements ListSelectionListener {
			public void valueChanged(ListSelectionEvent event) {
				m_isPdSelected = true;
				// Get all the selected rows of unconf drives table.
				int[] selectedRows = m_unconfiguredDrivesTable.getSelectedRows();
				int length = selectedRows.length;
				int disabledChoices = 0;

				ArrayList<Integer> disableRows = m_unconfGoodPdTableModel.getDisableRows();

				for (int i = 0; i < length; i++) {

					if (disableRows != null && disableRows.contains(selectedRows[i])) {
						disabledChoices++;
					}

					// The disabled-row test above uses the view index, so it must run before this
					// line rewrites the entry into a model index; swapping the order would check
					// the wrong rows once the table is sorted.
					selectedRows[i] = m_unconfiguredDrivesTable.convertRowIndexToModel(selectedRows[i]);
				}

				if (length > 0) {

					// Drive mixing is applied only when drive security
					// (value 0x01) is not selected.
					if (((Byte) m_DriveSecurityCombobox.getSelectedItem()).byteValue() != 0x01) {

						// If the first selection is not a disabled row
						if (disableRows == null || (disableRows != null && !disableRows.contains(selectedRows[0]))) {

							// mixing trigger with the selected one.
							m_unconfDriveDisabler.driveMixingTrigger(m_unconfiguredGoodPdList, m_unconfiguredGoodPdList.get(selectedRows[0]));
						}
					}
				}

				// The add button needs a chosen RAID level (non-negative byte), at least one
				// enabled row in the selection, and room in the tree for that many drives;
				// disabled rows are not counted.
				if (((Byte) m_RaidLevelComboBox.getSelectedItem()).byteValue() >= 0 &&
					disabledChoices != length &&
					m_DgTreePanel.canPdsBeAdded(length - disabledChoices)) {
					m_addButton.setEnabled(true);
				} else {
					m_addButton.setEnabled(false);
				}

				// The hot spare button is judged only for a single selected drive against the lead
				// tree node, and only when its drive group is already completed.
				TreePath path = m_DgTreePanel.getDriveGroupsTree().getLeadSelectionPath();

				// For hotspare button enabling/disabling
				boolean isHotSpareButtonEnable = false;
				if (path != null && length == 1) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
					Object obj = node.getUserObject();
					if (obj instanceof DriveGroup) {
						if (((DriveGroup) obj).isCompleted()) { // If DG is completed

							m_addButton.setEnabled(false);

							// RAID level 64 is excluded together with level 0, as the trailing
							// note states; any other positive level may take a dedicated hot
							// spare.
							if (((DriveGroup) obj).getRaidLevel() > 0 && ((DriveGroup) obj).getRaidLevel() != 64) { // Spanned RAID 0 does not support DHSP

								PhysicalDriveHelper tempHelper = m_unconfiguredGoodPdList.get(selectedRows[0]);
								if (isPdEligibleForDHSP((SASPhysicalDrive) tempHelper.getDeviceObject(), node) &&
									canDhspButtonBeEnabled(1)) {

									isHotSpareButtonEnable = true;
								}
							}
						}
					} else if (obj instanceof Span) {
						if (((Span) obj).isCompleted()) {
							m_addButton.setEnabled(false);
						}

						// A span node's parent always holds the DriveGroup, so the cast relies on
						// that tree shape.
						DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode) node.getParent();
						DriveGroup dg = (DriveGroup) tmpNode.getUserObject();

						if (dg.isCompleted()) {
							m_addButton.setEnabled(false);

							if (dg.getRaidLevel() > 0 && dg.getRaidLevel() != 64) { // Spanned RAID 0 does not support DHSP

								PhysicalDriveHelper tempHelper = m_unconfiguredGoodPdList.get(selectedRows[0]);

								if (isPdEligibleForDHSP((SASPhysicalDrive) tempHelper.getDeviceObject(), node) &&
									canDhspButtonBeEnabled(1)) {
									isHotSpareButtonEnable = true;
								}
							}
						}

					}
				}
				m_addHotSpareButton.setEnabled(isHotSpareButtonEnable);
			}
		}

		m_unconfiguredDrivesTable.getSelectionModel().addListSelectionListener(new UnconfDrivesTableListSelectionListener());

		add(unconfiguredDrivesScrollPane, accGbc);

		JPanel addRemovePanel = new JPanel(new GridLayout(3, 1, 5, 5));

		accGbc.fill = GridBagConstraints.NONE;
		accGbc.anchor = GridBagConstraints.CENTER;
		accGbc.gridy = 1;
		accGbc.gridx = 3;
		accGbc.gridwidth = 1;
		accGbc.insets = new Insets(0, 10, 0, 10);
		mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_ADD_DRIVE"));
		m_addButton.setText(mnemonics[0]);
		if(mnemonics.length == 2)
		m_addButton.setMnemonic(mnemonics[1].charAt(0));
		m_addButton.setEnabled(false);
		addRemovePanel.add(m_addButton);
		
		mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_ADD_HSP"));
		m_addHotSpareButton.setText(mnemonics[0]);
		if(mnemonics.length == 2)
		m_addHotSpareButton.setMnemonic(mnemonics[1].charAt(0));
		m_addHotSpareButton.setEnabled(false);
		addRemovePanel.add(m_addHotSpareButton);
		
		// Adapter types 2 and 3 and controllers reported as SWR never show the hot spare button,
		// but its enabled state is still updated.
		if ((((SASAdapter) m_AdapterHelper.getDeviceObject()).getAdapterType() == 2) ||
			(((SASAdapter) m_AdapterHelper.getDeviceObject()).getAdapterType() == 3)
			|| m_AdapterHelper.isSWRController()) {
			m_addHotSpareButton.setVisible(false);
		}

		mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_REMOVE_DRIVE"));
		m_removeButton.setText(mnemonics[0]);
		if(mnemonics.length == 2)
		m_removeButton.setMnemonic(mnemonics[1].charAt(0));
		m_removeButton.setEnabled(false);
		addRemovePanel.add(m_removeButton);

		add(addRemovePanel, accGbc);

		// Action Listeners for the buttons in this panel.
		// Add button's Action listener
		m_addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Next stays off while a drive group is being filled; the remove handler turns it
				// back on once settings become editable again.
				m_DefWizardPage.setNextButtonStatus(false);

				int[] selectedRows = m_unconfiguredDrivesTable.getSelectedRows();
				int length = selectedRows.length;
				ArrayList<Integer> disableRows = m_unconfGoodPdTableModel.getDisableRows();
				// NOTE: Table's selected rows are raw index rows. Model has the information about which of these are marked for disabling.
				for (int i = 0; i < length; i++) {
					boolean isThisDisabled = false;

					// As in the selection listener, the disabled test uses the view index and must
					// precede the conversion to a model index.
					if (disableRows != null && disableRows.contains(selectedRows[i])) {
						isThisDisabled = true;
					}

					// Row index is actually a model row representative. So convert the raw index to model related row and then replace it in selected rows.
					selectedRows[i] = m_unconfiguredDrivesTable.convertRowIndexToModel(selectedRows[i]);

					if (!isThisDisabled) {
						m_pdListForThisDriveGroup.add(m_unconfiguredGoodPdList.get(selectedRows[i]));
					}
				}

				// This branch only runs when the list is empty, so indexing it by the selected
				// rows would throw; it is reached only if nothing was selected.
				if (m_unconfiguredGoodPdList.size() == 0) {
					for (int i = 0; i < length; i++) {
						m_pdListForThisDriveGroup.add(m_unconfiguredGoodPdList.get(selectedRows[i]));
					}
				}

				for (int i = 0; i < m_pdListForThisDriveGroup.size(); i++) {
					m_DgTreePanel.addPdNodeToTree((PhysicalDriveHelper) m_pdListForThisDriveGroup.get(i));
				}

				// Remove these group PDs from unconf drive group list.
				m_unconfiguredGoodPdList.removeAll(m_pdListForThisDriveGroup);

				// Drive security is choosen.
				if (((Byte) m_DriveSecurityCombobox.getSelectedItem()).byteValue() == 0x01) {
					// setting protection option first
					boolean protection = false;

					if (m_protectionCombobox.getSelectedIndex() == 1)			// protection select
					{
						protection = true;
					}

					// Apply the security.
					m_unconfDriveDisabler.driveSecurityTrigger(m_unconfiguredGoodPdList, protection);
				}

				// Reset the 'm_unconfiguredGoodPdList' with the new list, so that it does not contain the drives in drive group at present.
				m_DgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);

				// Update the drive group model, so that the corresponding table
				// view can also change accordingly
				m_unconfGoodPdTableModel.updateModel(m_unconfiguredGoodPdList);

				m_unconfDrivesGrouping.updateUnconfDriveGroups(m_unconfiguredGoodPdList);

				// Disabling unconfigured drive groups accordingly
				m_unconfDriveDisabler.driveMixingTrigger(m_unconfiguredGoodPdList, m_pdListForThisDriveGroup.get(0));
				// Reinitialize the list, so that now it can be reused.
				m_pdListForThisDriveGroup.clear();

				m_addButton.setEnabled(false);
				// Enable/Disable corresponding comboboxes and button.
				m_RaidLevelComboBox.setEnabled(false);
				m_DriveSecurityCombobox.setEnabled(false);
				m_powerSettingsCombobox.setEnabled(false);
				m_protectionCombobox.setEnabled(false);

				m_isPdSelected = false;
			}
		});

		// Add HotSpare button action listener
		m_addHotSpareButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int[] selectedRows = m_unconfiguredDrivesTable.getSelectedRows();

				if (selectedRows.length == 1) {

					// Row index is actually a model row representative. So convert the raw index to model related row and then replace it in selected
					// rows.
					selectedRows[0] = m_unconfiguredDrivesTable.convertRowIndexToModel(selectedRows[0]);

					// Selected Node
					DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) m_DgTreePanel.getDriveGroupsTree().getLeadSelectionPath().getLastPathComponent();
					// UserObject contained in the Node
					Object userObject = selectedNode.getUserObject();
					if (userObject instanceof DriveGroup) {

						DriveGroup dg = (DriveGroup) userObject;
						PhysicalDriveHelper tmpHelper = m_unconfiguredGoodPdList.get(selectedRows[0]);

						// User is warned if Controller Encryption is enabled and disk is secured, that if he marks this disk as Hotspare, he might not
						// be able use disk in other system
						if (tmpHelper.isEncrypted()) {
							if (JOptionPane.showConfirmDialog(null, Resource.getString("WARN_REPROVISIONING_ON_SECURED_FDE_DISK"),
								Resource
									.getString("TITLE_WARN_REPROVISIONING_ON_SECURED_FDE_DISK"),
								JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
								return;
							}
						}

						int raidLevel = ((DriveGroup) userObject).getRaidLevel();
						// Levels up to 17 keep drives directly under the drive group, so the spare
						// goes there; higher levels place one copy of the spare node under every
						// span.
						if (raidLevel <= 17) {
							// Pd node.
							m_DgTreePanel.addPdNodeToTree((PhysicalDriveHelper) m_unconfiguredGoodPdList.get(selectedRows[0]), selectedNode);

						} else {
							int spanCount = selectedNode.getChildCount();
							for (int i = 0; i < spanCount; i++) {
								DefaultMutableTreeNode spanNode = (DefaultMutableTreeNode) selectedNode.getChildAt(i);

								// Pd node.
								m_DgTreePanel.addPdNodeToTree((PhysicalDriveHelper) m_unconfiguredGoodPdList.get(selectedRows[0]), spanNode);
							}
						}

						((PhysicalDriveHelper) m_unconfiguredGoodPdList.get(selectedRows[0])).setAsDedicatedHotSpare(true);

						// Child nodes are spans for spanned groups; the first non-span child means
						// a flat group, so the spare is attached once to the group and the loop
						// stops.
						int	tmpSpanCount = selectedNode.getChildCount();
						DedicatedHotSpare	dedicatedHotSpareObject = new DedicatedHotSpare(tmpHelper, dg);

						for(int	i = 0; i < tmpSpanCount; i++)
						{
							DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode)selectedNode.getChildAt(i);
							Object	tmpObject = tmpNode.getUserObject();

							if(tmpObject instanceof Span)
							{
								Span tmpSpan = (Span)tmpObject;
								dedicatedHotSpareObject.addSpan(tmpSpan);
								tmpSpan.addDedicatedHotspare(dedicatedHotSpareObject);
							}
							else
							{
								dg.addDedicatedHotspare(dedicatedHotSpareObject);
								break;
							}
						}

						m_engine.addDedicatedHotSpare(dedicatedHotSpareObject);

						// remaining PD's list
						m_unconfiguredGoodPdList.remove(tmpHelper);

						m_DgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
						m_unconfDrivesGrouping.updateUnconfDriveGroups(m_unconfiguredGoodPdList);

						// The current level is read before the combo model is rebuilt and set back
						// afterwards, because rebuilding with the new maximum drive count may
						// change the selection.
						byte raidLevelSelected = (byte) m_DgTreePanel.getLastDgObject().getRaidLevel();

						((RaidLevelComboBoxModel) m_RaidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfDrivesGrouping.getMaxGroupPdCount());

						// Raid level will be conditionaly selected.
						m_RaidLevelComboBox.setSelectedItem(Byte.valueOf(raidLevelSelected));

					} else if (userObject instanceof Span) {
						PhysicalDriveHelper tmpHelper = m_unconfiguredGoodPdList.get(selectedRows[0]);

						// User is warned if Controller Encryption is enabled and disk is secured, that if he marks this disk as Hotspare, he might not
						// be able use disk in other system
						if (tmpHelper.isEncrypted()) {
							if (JOptionPane.showConfirmDialog(null, Resource.getString("WARN_REPROVISIONING_ON_SECURED_FDE_DISK"),
								Resource
									.getString("TITLE_WARN_REPROVISIONING_ON_SECURED_FDE_DISK"),
								JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
								return;
							}
						}

						m_DgTreePanel.addPdNodeToTree((PhysicalDriveHelper) m_unconfiguredGoodPdList.get(selectedRows[0]), selectedNode);

						((PhysicalDriveHelper) m_unconfiguredGoodPdList.get(selectedRows[0])).setAsDedicatedHotSpare(true);

						// remaining PD's list
						m_unconfiguredGoodPdList.remove(((PhysicalDriveHelper) m_unconfiguredGoodPdList.get(selectedRows[0])));

						m_DgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
						m_unconfDrivesGrouping.updateUnconfDriveGroups(m_unconfiguredGoodPdList);

						Span tmpSpan = (Span) userObject;
						DedicatedHotSpare	dedicatedHotSpareObject = new DedicatedHotSpare(tmpHelper, tmpSpan);

						tmpSpan.addDedicatedHotspare(dedicatedHotSpareObject);

						m_engine.addDedicatedHotSpare(dedicatedHotSpareObject);

						// Get existing RAID Level
						byte raidLevelSelected = (byte) m_DgTreePanel.getLastDgObject().getRaidLevel();
						((RaidLevelComboBoxModel) m_RaidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfDrivesGrouping.getMaxGroupPdCount());

						// Raid level will be conditionaly selected.
						m_RaidLevelComboBox.setSelectedItem(Byte.valueOf(raidLevelSelected));

					}

					// If no Unconfigured Good Pds are left, nothing more can be added.
					if (m_unconfiguredGoodPdList.size() == 0) {
						// Enable/Disable corresponding radio button and button.
						m_RaidLevelComboBox.setEnabled(false);
						m_DriveSecurityCombobox.setEnabled(false);
						m_powerSettingsCombobox.setEnabled(false);
						m_protectionCombobox.setEnabled(false);
						m_addButton.setEnabled(false);
					}

					m_unconfGoodPdTableModel.updateModel(m_unconfiguredGoodPdList);

					m_unconfDrivesGrouping.updateUnconfDriveGroups(m_unconfiguredGoodPdList);
					// Resetting the disabler clears any mixing or security disabling left over
					// from the earlier selection.
					m_unconfDriveDisabler.reset();
					m_addButton.setEnabled(false);

					m_isPdSelected = false;
				}

				else {
					System.out.println("PDTableToTreePanel.buildPanel()");
					System.out.println("no of pds selected for hotspare should be only one");
				}

				m_addHotSpareButton.setEnabled(false);
			}
		});

		// remove button's action listener
		m_removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The remove action assumes a lead selection in the tree; the button is only
				// enabled when a removable node is selected.
				m_removeButton.setEnabled(false);
				JTree tree = m_DgTreePanel.getDriveGroupsTree();
				DefaultTreeModel treeModel = (DefaultTreeModel) tree.getModel();

				TreePath pathToBeRemoved = tree.getLeadSelectionPath();
				DefaultMutableTreeNode nodeToBeRemoved = (DefaultMutableTreeNode) pathToBeRemoved.getLastPathComponent();
				Object obj = nodeToBeRemoved.getUserObject();

				if (obj instanceof DriveGroup) // If selected node is DG node.
				{
					// getChildAt(0) needs at least one child; the remove button is disabled for
					// empty drive groups, which keeps this safe.
					Object dgChild = ((DefaultMutableTreeNode) nodeToBeRemoved.getChildAt(0)).getUserObject();

					//Engine's DedicatedHotSpare Map is updated here 
					//removing all the dedicated hotspare from the map, instead of trying to figure out removed one from the list

					DriveGroup	tmpDGObject = (DriveGroup)obj;
					if(tmpDGObject.isHotSpareAssigned())
					{
						List<DedicatedHotSpare>	dHSPList = tmpDGObject.getDHSPList();

						for(int	i = 0; i < dHSPList.size(); i++)
						{
							m_engine.removedDedicatedHotSpare(dHSPList.get(i));
						}
					}

					// For levels above 17 the children are spans, each of which may carry its own
					// dedicated spares that must leave the engine too.
					if (nodeToBeRemoved.getChildCount() != 0 && ((DriveGroup)obj).getRaidLevel() > 17)
					{
						for(int j = 0; j < nodeToBeRemoved.getChildCount(); j++)
						{
							DefaultMutableTreeNode nodeToBeRemoved1 = (DefaultMutableTreeNode) nodeToBeRemoved.getChildAt(j);
							Span	tmpSpan = (Span)nodeToBeRemoved1.getUserObject(); 
							if(tmpSpan.isHotSpareAssigned())
							{
								List<DedicatedHotSpare>	dHSPList1 = tmpSpan.getDedicatedHotSpares();
								for(int	i = 0; i < dHSPList1.size(); i++)
								{
									m_engine.removedDedicatedHotSpare(dHSPList1.get(i));
								}
							}
						}
					}

					if (dgChild instanceof PhysicalDriveHelper) // If DG doesn't contain
					// any span.
					{
						DefaultMutableTreeNode[] pdNodeToBeRemovedArray = new DefaultMutableTreeNode[nodeToBeRemoved.getChildCount()];

						for (int i = 0; i < pdNodeToBeRemovedArray.length; i++) // Find
							// all pd node that should be removed.
						{
							pdNodeToBeRemovedArray[i] = (DefaultMutableTreeNode) nodeToBeRemoved.getChildAt(i);
							// Remove the Child from unconf here only as PDS are not connected
							PhysicalDriveHelper pdHelper = (PhysicalDriveHelper) pdNodeToBeRemovedArray[i].getUserObject();
							// Every drive returning to the unconfigured list loses its spare flag,
							// so a spare cannot reappear there marked as one.
							pdHelper.setAsDedicatedHotSpare(false);
							// The contains check stops a spare that sits under several spans, or
							// repeats, from being added twice.
							if (!m_pdListForThisDriveGroup.contains(pdHelper)) {
								m_pdListForThisDriveGroup.add(pdHelper);
							}
						}

						// Add PDs to unconfigured pd list
						m_unconfiguredGoodPdList.addAll(m_pdListForThisDriveGroup);
						m_DgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
						m_unconfDrivesGrouping.updateUnconfDriveGroups(m_unconfiguredGoodPdList);

						m_unconfGoodPdTableModel.updateModel(m_unconfiguredGoodPdList);

						// DG is not completed.
						if (!((DriveGroup) obj).isCompleted()) {
							// Removing PD nodes from tree.
							for (int i = 0; i < pdNodeToBeRemovedArray.length; i++) {
								DefaultMutableTreeNode pdNode = pdNodeToBeRemovedArray[i];

								treeModel.removeNodeFromParent(pdNode);
							}

							m_RaidLevelComboBox.setEnabled(true);
							((RaidLevelComboBoxModel) m_RaidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfDrivesGrouping.getMaxGroupPdCount());
							m_powerSettingsCombobox.setEnabled(true);
							m_protectionCombobox.setEnabled(true);

							// Only enabled if option is available.
							m_DriveSecurityCombobox.setEnabled(m_AdapterHelper.isSecuritySupported() && m_AdapterHelper.isLockKeyAssigned());

							// Index 0 of the RAID level combo becomes the selection for the
							// emptied group, after the model has been rebuilt.
							m_RaidLevelComboBox.setSelectedIndex(0);
							m_DefWizardPage.setNextButtonStatus(true);
							m_unconfDriveDisabler.reset();
						}
						// If DG is completed
						else if (((DriveGroup) obj).isCompleted()) {
							// now we should decide on the basis of the next drive grouping
							DefaultMutableTreeNode lastDgNode = m_DgTreePanel.getLastDgNode();
							DriveGroup dg = (DriveGroup) lastDgNode.getUserObject();
							// -1 stays selected when the last group is completed, meaning no level
							// for the next, still empty group.
							byte raidLevelSelected = -1;
							if (dg.isCompleted()) {
								m_RaidLevelComboBox.setEnabled(true);
								((RaidLevelComboBoxModel) m_RaidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfDrivesGrouping.getMaxGroupPdCount());

								// Power Settings
								m_powerSettingsCombobox.setEnabled(true);
								// Protection Settings
								m_protectionCombobox.setEnabled(true);
								// Only enabled if option is available.
								m_DriveSecurityCombobox.setEnabled(m_AdapterHelper.isSecuritySupported() && m_AdapterHelper.isLockKeyAssigned());
								m_DefWizardPage.setNextButtonStatus(true);
								m_unconfDriveDisabler.reset();
							} else {
								raidLevelSelected = (byte) m_DgTreePanel.getLastDgObject().getRaidLevel();

								if (lastDgNode.getChildCount() == 0) {
									m_RaidLevelComboBox.setEnabled(true);

									// Power Settings
									m_powerSettingsCombobox.setEnabled(true);
									// Protection Settings
									m_protectionCombobox.setEnabled(true);
									((RaidLevelComboBoxModel) m_RaidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfDrivesGrouping.getMaxGroupPdCount());
									// Only enabled if option is available.
									m_DriveSecurityCombobox.setEnabled(m_AdapterHelper.isSecuritySupported() && m_AdapterHelper.isLockKeyAssigned());
									m_DefWizardPage.setNextButtonStatus(true);
									m_unconfDriveDisabler.reset();
								} else {
									m_RaidLevelComboBox.setEnabled(false);
									m_DriveSecurityCombobox.setEnabled(false);
									m_powerSettingsCombobox.setEnabled(false);
									m_protectionCombobox.setEnabled(false);
									m_DefWizardPage.setNextButtonStatus(false);

									// mixing trigger depending upon the last of the drive groups.
									m_unconfDriveDisabler.driveMixingTrigger(m_unconfiguredGoodPdList, m_pdListForThisDriveGroup.get(0));
								}
							}

							m_RaidLevelComboBox.setSelectedItem(Byte.valueOf(raidLevelSelected));
							// Since DG object is now completed, remove this dg object.
							treeModel.removeNodeFromParent(nodeToBeRemoved);
						}
					} else if (dgChild instanceof Span) // DG contains span.
					{
						DefaultMutableTreeNode[] spanNodeToBeRemovedArray = new DefaultMutableTreeNode[nodeToBeRemoved.getChildCount()];

						for (int i = 0; i < spanNodeToBeRemovedArray.length; i++) // Find
							// all span node.
						{
							spanNodeToBeRemovedArray[i] = (DefaultMutableTreeNode) nodeToBeRemoved.getChildAt(i);

							int _childCount = spanNodeToBeRemovedArray[i].getChildCount();

							for (int j = 0; j < _childCount; j++) {
								DefaultMutableTreeNode pdNodeToBeRemoved = (DefaultMutableTreeNode) spanNodeToBeRemovedArray[i].getChildAt(j);
								// Update Unconf Pd List here only since PDS are not connected
								PhysicalDriveHelper pdHelper = (PhysicalDriveHelper) pdNodeToBeRemoved.getUserObject();
								pdHelper.setAsDedicatedHotSpare(false);
								if (!m_pdListForThisDriveGroup.contains(pdHelper)) {
									m_pdListForThisDriveGroup.add(pdHelper);
								}
							}
						}

						// Add PDs to unconfigured pd list
						m_unconfiguredGoodPdList.addAll(m_pdListForThisDriveGroup);
						m_DgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
						m_unconfDrivesGrouping.updateUnconfDriveGroups(m_unconfiguredGoodPdList);

						m_unconfGoodPdTableModel.updateModel(m_unconfiguredGoodPdList);

						// DG is not completed.
						if (!((DriveGroup) obj).isCompleted()) {
							// Removing Span nodes from tree.
							for (int i = 0; i < spanNodeToBeRemovedArray.length; i++) {
								DefaultMutableTreeNode spanNode = spanNodeToBeRemovedArray[i];

								treeModel.removeNodeFromParent(spanNode);
							}

							m_RaidLevelComboBox.setSelectedIndex(0);
							m_RaidLevelComboBox.setEnabled(true);

							// Power Settings
							m_powerSettingsCombobox.setEnabled(true);
							// Protection Settings
							m_protectionCombobox.setEnabled(true);

							((RaidLevelComboBoxModel) m_RaidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfDrivesGrouping.getMaxGroupPdCount());

							// Only enabled if option is available.
							m_DriveSecurityCombobox.setEnabled(m_AdapterHelper.isSecuritySupported() && m_AdapterHelper.isLockKeyAssigned());

							m_DefWizardPage.setNextButtonStatus(true);
							m_unconfDriveDisabler.reset();
						}
						// If DG is completed
						else if (((DriveGroup) obj).isCompleted()) {
							// now we should decide on the basis of the next drive grouping
							DefaultMutableTreeNode lastDgNode = m_DgTreePanel.getLastDgNode();
							DriveGroup dg = (DriveGroup) lastDgNode.getUserObject();
							byte raidLevelSelected = -1;
							if (dg.isCompleted()) {
								m_RaidLevelComboBox.setEnabled(true);

								// Power Settings
								m_powerSettingsCombobox.setEnabled(true);
								// Protection Settings
								m_protectionCombobox.setEnabled(true);

								((RaidLevelComboBoxModel) m_RaidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfDrivesGrouping.getMaxGroupPdCount());
								// Only enabled if option is available.
								m_DriveSecurityCombobox.setEnabled(m_AdapterHelper.isSecuritySupported() && m_AdapterHelper.isLockKeyAssigned());
								m_DefWizardPage.setNextButtonStatus(true);
								m_unconfDriveDisabler.reset();
							} else {
								raidLevelSelected = (byte) m_DgTreePanel.getLastDgObject().getRaidLevel();

								// Less than or equal to Raid 17.
								if (raidLevelSelected <= 17) {
									if (lastDgNode.getChildCount() == 0) {
										m_RaidLevelComboBox.setEnabled(true);
										// Power Settings
										m_powerSettingsCombobox.setEnabled(true);
										// Protection Settings
										m_protectionCombobox.setEnabled(true);
										((RaidLevelComboBoxModel) m_RaidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfDrivesGrouping
											.getMaxGroupPdCount());
										// Only enabled if option is available.
										m_DriveSecurityCombobox.setEnabled(m_AdapterHelper.isSecuritySupported() && m_AdapterHelper.isLockKeyAssigned());
										m_DefWizardPage.setNextButtonStatus(true);
										m_unconfDriveDisabler.reset();
									} else {
										m_RaidLevelComboBox.setEnabled(false);
										m_DriveSecurityCombobox.setEnabled(false);
										m_powerSettingsCombobox.setEnabled(false);
										m_protectionCombobox.setEnabled(false);
										m_DefWizardPage.setNextButtonStatus(false);

										// mixing and raid level trigger depending upon the last of the drive groups.
										m_unconfDriveDisabler.raidLevelTrigger(m_unconfDrivesGrouping, raidLevelSelected);
										m_unconfDriveDisabler.driveMixingTrigger(m_unconfiguredGoodPdList, m_pdListForThisDriveGroup.get(0));
									}
								} else // Greater than Raid 17.
										// Check the first span.
								{
									DefaultMutableTreeNode lastSpanNode = (DefaultMutableTreeNode) lastDgNode.getChildAt(0);

									if (lastSpanNode.getChildCount() == 0) {
										m_RaidLevelComboBox.setEnabled(true);
										// Power Settings
										m_powerSettingsCombobox.setEnabled(true);
										// Protection Settings
										m_protectionCombobox.setEnabled(false);
										((RaidLevelComboBoxModel) m_RaidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfDrivesGrouping
											.getMaxGroupPdCount());
										// Only enabled if option is available.
										m_DriveSecurityCombobox.setEnabled(m_AdapterHelper.isSecuritySupported() && m_AdapterHelper.isLockKeyAssigned());
										m_DefWizardPage.setNextButtonStatus(true);
										m_unconfDriveDisabler.reset();
									} else {
										m_RaidLevelComboBox.setEnabled(false);
										m_DriveSecurityCombobox.setEnabled(false);
										m_protectionCombobox.setEnabled(false);
										m_powerSettingsCombobox.setEnabled(false);
										m_DefWizardPage.setNextButtonStatus(false);

										// mixing and raid level trigger depending upon the last of the drive groups.
										m_unconfDriveDisabler.raidLevelTrigger(m_unconfDrivesGrouping, raidLevelSelected);
										m_unconfDriveDisabler.driveMixingTrigger(m_unconfiguredGoodPdList, m_pdListForThisDriveGroup.get(0));
									}
								}
							}

							m_RaidLevelComboBox.setSelectedItem(Byte.valueOf(raidLevelSelected));
							// Since DG object is now completed, remove this dg object.
							treeModel.removeNodeFromParent(nodeToBeRemoved);
						}
					}

					// All the drive groups are renumbered together.
					DefaultMutableTreeNode rootNode = m_DgTreePanel.getRootNode();
					int lastCount = rootNode.getChildCount();
					int dg = 0;
					int span = 0;
					for (int i = 0; i < lastCount; i++) {
						DefaultMutableTreeNode lastDgNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
						DriveGroup dgObject = (DriveGroup) lastDgNode.getUserObject();
						if (dgObject.getisSpan()) {
							dgObject.setDriveGroupId(m_DgTreePanel.getFWSpanCount() + span++);
						} else {
							dgObject.setDriveGroupId(m_DgTreePanel.getFWDGCount() + dg++);
						}

						// Only the last group decides whether the settings combos unlock: it must
						// be empty, or be spanned with an empty first span.
						if (i == lastCount - 1) {
							if (lastDgNode.getChildCount() == 0) {
								m_RaidLevelComboBox.setEnabled(true);
								// Power Settings
								m_powerSettingsCombobox.setEnabled(true);
								// Protection Settings
								m_protectionCombobox.setEnabled(true);

								((RaidLevelComboBoxModel) m_RaidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfDrivesGrouping.getMaxGroupPdCount());

								// Only enabled if option is available.
								m_DriveSecurityCombobox.setEnabled(m_AdapterHelper.isSecuritySupported() && m_AdapterHelper.isLockKeyAssigned());
							} else {
								DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode) lastDgNode.getChildAt(0);
								if (tmpNode.getUserObject() instanceof Span) {
									if (tmpNode.getChildCount() == 0) {
										m_RaidLevelComboBox.setEnabled(true);
										// Power Settings
										m_powerSettingsCombobox.setEnabled(true);
										// Protection Settings
										m_protectionCombobox.setEnabled(true);
										((RaidLevelComboBoxModel) m_RaidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfDrivesGrouping
											.getMaxGroupPdCount());

										// Only enabled if option is available.
										m_DriveSecurityCombobox.setEnabled(m_AdapterHelper.isSecuritySupported() && m_AdapterHelper.isLockKeyAssigned());
									}
								}
							}
						}
					} // END : for i ...

					m_DgTreePanel.getDriveGroupsTree().setSelectionPath(new TreePath(m_DgTreePanel.getLastDgNode().getPath()));

					// Keep the selected encryption method across the model update.
					byte	tmpEncMethod = ((Byte)m_DriveSecurityCombobox.getSelectedItem()).byteValue();

					((DriveSecurityComboBoxModel) m_DriveSecurityCombobox.getModel()).updateDriveSecurityModel(m_DgTreePanel.isFDEPossible());

					m_DriveSecurityCombobox.setSelectedItem(Byte.valueOf(tmpEncMethod));
					
					((AdvancedDriveGroupSettings.ProtectionComboBoxModel)m_protectionCombobox.getModel()).updateModel(m_DgTreePanel.isPICapablePossible());
					// The protection selection is read after its model update and set back, so it
					// keeps whatever the rebuilt model reports as selected.
					m_protectionCombobox.setSelectedItem(((Byte)m_protectionCombobox.getSelectedItem()).byteValue());

					m_engine.removeDriveGroup(((DriveGroup) obj));
					
					// Next button status: disabled if only an empty drive group is left
					if ((m_DgTreePanel.getRootNode().getChildCount()) == 1) {
						DefaultMutableTreeNode lastDgNode = m_DgTreePanel.getLastDgNode();
						if (lastDgNode.getChildCount() == 0) {
							m_DefWizardPage.setNextButtonStatus(false);
						}
					}
				} // If the selected node is Span node.
				else if (obj instanceof Span) {
					// PD nodes should be added in the list of unconfigured table
					DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode) nodeToBeRemoved.getParent();
					int pdCount = nodeToBeRemoved.getChildCount();
					// helper ends as the last drive of the removed span, or stays null for an
					// empty span; it later seeds the mixing rule.
					PhysicalDriveHelper helper = null;
					// Update Unconfigured Pd List
					for (int i = 0; i < pdCount; i++) {
						helper = (PhysicalDriveHelper) ((DefaultMutableTreeNode) nodeToBeRemoved.getChildAt(i)).getUserObject();
						helper.setAsDedicatedHotSpare(false);
						if (!m_pdListForThisDriveGroup.contains(helper)) {
							m_pdListForThisDriveGroup.add(helper);
						}
					}

					// Add PDs to unconfigured pd list
					m_unconfiguredGoodPdList.addAll(m_pdListForThisDriveGroup);
					m_DgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
					m_unconfDrivesGrouping.updateUnconfDriveGroups(m_unconfiguredGoodPdList);

					m_unconfGoodPdTableModel.updateModel(m_unconfiguredGoodPdList);

					// This removal should be here only after the update of the unconfigured PdList
					treeModel.removeNodeFromParent(nodeToBeRemoved);

					int index = 0;

					boolean needRedefine = false;

					// The last group's level is read before the span count is checked, because the
					// combo is reset to it below.
					byte raidLevel = (byte) m_DgTreePanel.getLastDgObject().getRaidLevel();
					int childCount = dgNode.getChildCount();

					// Parent still has spans
					if (dgNode.getChildCount() > 0) {
						DefaultMutableTreeNode spanNode1 = m_DgTreePanel.getLastSpanNode();

						// Allocation of new Span Ids to remaining spans
						if (spanNode1.getChildCount() == 0) {
							for (int i = 0; i < childCount; i++) {
								DefaultMutableTreeNode spanNode = (DefaultMutableTreeNode) dgNode.getChildAt(i);
								Span span1 = (Span) spanNode.getUserObject();
								span1.setSpanId((byte) i);
							}

							DefaultMutableTreeNode lastSpanNode = (DefaultMutableTreeNode) dgNode.getChildAt(childCount - 1);
							m_DgTreePanel.getDriveGroupsTree().setSelectionPath(new TreePath(lastSpanNode.getPath()));

							m_RaidLevelComboBox.setSelectedItem(raidLevel);
							m_unconfDriveDisabler.raidLevelTrigger(m_unconfDrivesGrouping, raidLevel);
							needRedefine = true;
						}
					}

					// No spans left means the drive group is empty, so its settings unlock and
					// span creation is disabled until a level is chosen again.
					if (childCount == 0) {
						m_RaidLevelComboBox.setSelectedIndex(index);
						m_RaidLevelComboBox.setEnabled(true);
						// Power Settings
						m_powerSettingsCombobox.setEnabled(true);
						// Protection Settings
						m_protectionCombobox.setEnabled(true);

						((RaidLevelComboBoxModel) m_RaidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfDrivesGrouping.getMaxGroupPdCount());

						// Only enabled if option is available.
						m_DriveSecurityCombobox.setEnabled(m_AdapterHelper.isSecuritySupported() && m_AdapterHelper.isLockKeyAssigned());

						// Reset the unconfigured drive table
						m_unconfDriveDisabler.reset();
						m_DgTreePanel.getDriveGroupsTree().setSelectionPath(new TreePath(dgNode.getPath()));
						m_DgTreePanel.setEnabledCreateSpanButton(false);
					} else if (!needRedefine) // That means it has other spans to redefine
					{
						m_DgTreePanel.setEnabledCreateDriveGroupButton(m_DgTreePanel.isCreateDgButtonEnabled(dgNode));
						DefaultMutableTreeNode lastSpanNode = (DefaultMutableTreeNode) dgNode.getChildAt(childCount - 1);
						m_DgTreePanel.setEnabledCreateSpanButton(m_DgTreePanel.isCreateSpanButtonEnabled(lastSpanNode));

						// Allocation of new Span Ids to remaining spans
						for (int i = 0; i < childCount; i++) {
							DefaultMutableTreeNode spanNode = (DefaultMutableTreeNode) dgNode.getChildAt(i);
							Span span = (Span) spanNode.getUserObject();
							span.setSpanId((byte) i);
						}

						lastSpanNode = (DefaultMutableTreeNode) dgNode.getChildAt(childCount - 1);
						m_DgTreePanel.getDriveGroupsTree().setSelectionPath(new TreePath(lastSpanNode.getPath()));

						m_RaidLevelComboBox.setSelectedItem(raidLevel);

						m_unconfDriveDisabler.raidLevelTrigger(m_unconfDrivesGrouping, raidLevel);
						// With drives returned, the last one decides mixing; for an empty removed
						// span the last drive still in the tree is used instead.
						if (pdCount > 0 && helper != null) {
							// Update the drives mixing on the basis of selection of remaining drives ins the span
							m_unconfDriveDisabler.driveMixingTrigger(m_unconfiguredGoodPdList, helper);
						} else if (m_DgTreePanel.getLastPdObject() != null) {
							m_unconfDriveDisabler.driveMixingTrigger(m_unconfiguredGoodPdList, m_DgTreePanel.getLastPdObject());
						}

					} // end else if that is there are other spans to be redefined
				} // end else if of find if selected node is of type span
				else if (obj instanceof PhysicalDriveHelper) {
					if (((PhysicalDriveHelper) obj).isDedicatedHotSpare()) {
						PhysicalDriveHelper tmpHelper = (PhysicalDriveHelper) obj;
						m_unconfiguredGoodPdList.add(tmpHelper);
						m_DgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
						m_unconfDrivesGrouping.updateUnconfDriveGroups(m_unconfiguredGoodPdList);
						m_unconfGoodPdTableModel.updateModel(m_unconfiguredGoodPdList);

						((PhysicalDriveHelper) obj).setAsDedicatedHotSpare(false);
						byte raidLevelSelected = (byte) m_DgTreePanel.getLastDgObject().getRaidLevel();

						DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) nodeToBeRemoved.getParent();
						Object parentObj = parentNode.getUserObject();

						if (parentObj instanceof DriveGroup) {
							DriveGroup dgObject = ((DriveGroup) parentObj);
							if(dgObject.isHotSpareAssigned())
							{
								List<DedicatedHotSpare>	dHSPList = dgObject.getDHSPList();

								for(int	i = 0; i < dHSPList.size(); i++)
								{
									// Only the first matching spare is removed from the engine and
									// the group; break stops at one match.
									if(tmpHelper.equals(dHSPList.get(i).getPhysicalDriveHelper()))
									{
										m_engine.removedDedicatedHotSpare(dHSPList.get(i));

										// Single-span group: remove the dedicated hotspare from its span as well
										if(dgObject.getSpanDepth() == 1)
										{
											Span localSpan = (Span)dgObject.getSpans().get(0);
											localSpan.removeDedicatedHotspare(dHSPList.get(i));
										}
										dgObject.removeDedicatedHotspare(dHSPList.get(i));
										break;
									}
								}
							}

							treeModel.removeNodeFromParent(nodeToBeRemoved);

						} // check for the span nodes 
						else if(parentObj instanceof Span)
						{
							// A spare shared by several spans is a single engine entry, so the
							// flag lets only the first match remove it from the engine, while
							// every span drops its own reference.
							boolean isRemovalDoneInSpanMap = true;
							//Remove the node in the Span's map of DHSP list as well
							DefaultMutableTreeNode spanNode = parentNode;

							DefaultMutableTreeNode driveGroupNode = (DefaultMutableTreeNode)spanNode.getParent();

							Object	sObj = driveGroupNode.getUserObject();

							if(driveGroupNode.getChildCount() != 0)
							{
								for(int	i = 0; i < driveGroupNode.getChildCount(); i++)
								{
									DefaultMutableTreeNode	tmpSpanNode = (DefaultMutableTreeNode)driveGroupNode.getChildAt(i);
									Span	tmpSpan = (Span)tmpSpanNode.getUserObject();
									if(tmpSpan.isHotSpareAssigned())
									{
										List<DedicatedHotSpare> dhsList = tmpSpan.getDedicatedHotSpares();
										for(int	k = 0; k < dhsList.size(); k++)
										{
											if(tmpHelper.equals(dhsList.get(k).getPhysicalDriveHelper()))
											{
												if(isRemovalDoneInSpanMap)
												{
													m_engine.removedDedicatedHotSpare(dhsList.get(k));
													isRemovalDoneInSpanMap = false;
												}
												tmpSpan.removeDedicatedHotspare(dhsList.get(k));
												break;
											}
										}
									}
								}
							}

							// The spare has a node under each span, so each span's child list is
							// searched and the matching node removed.
							int	noOfSpans = driveGroupNode.getChildCount();

							//Here iterate through the DG Node individual SPAN node holding the PD node
							//remove the particular PD in the current span
							for(int i = 0; i < noOfSpans; i++)
							{
								DefaultMutableTreeNode	tmpNode = (DefaultMutableTreeNode)driveGroupNode.getChildAt(i);
								int	noOfPds = tmpNode.getChildCount();

								List<PhysicalDriveHelper>	helperList = m_DgTreePanel.getPdListForSpanNode(tmpNode);

								if(helperList.contains(tmpHelper))
								{
									for(int	j =0; j < noOfPds; j++)
									{
										DefaultMutableTreeNode	nodeToRemove = (DefaultMutableTreeNode)tmpNode.getChildAt(j);
										if((((PhysicalDriveHelper)nodeToRemove.getUserObject()).equals(tmpHelper)))
										{
											treeModel.removeNodeFromParent(nodeToRemove);
											break;
										}
									}
								}
							}
						}

						((RaidLevelComboBoxModel) m_RaidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfDrivesGrouping.getMaxGroupPdCount());

						m_DgTreePanel.getDriveGroupsTree().setSelectionPath(new TreePath(parentNode.getPath()));
						m_RaidLevelComboBox.setSelectedItem(raidLevelSelected);
						
						//check with the engine object and remove from them as well
						List<DedicatedHotSpare> dedicatedHotSpareList = m_engine.getDedicatedHotSpares();
						if(dedicatedHotSpareList != null && !dedicatedHotSpareList.isEmpty())
						{
							DedicatedHotSpare dHSP = null;
							boolean isFound	 = false;
							// A byte index limits this loop to 127 entries; a larger list would
							// overflow the counter to negative and fail on get.
							for(byte i=0; i<dedicatedHotSpareList.size(); i++)
							{
								dHSP = (DedicatedHotSpare)dedicatedHotSpareList.get(i);
								if(dHSP.getPhysicalDriveHelper().equals((PhysicalDriveHelper)obj))
									{
									isFound	= true;
									break;
									}
							}
							
							if(isFound)
							{
							//now get the spans/DG here associated and call its remove method as well
							List<Span> tmpSpanList = dHSP.getSpans();
							if(tmpSpanList != null && tmpSpanList.size() >0)
								{
								// Removing spans from dHSP while walking tmpSpanList skips entries
								// if getSpans returns the live list, so some spans may stay
								// attached.
								for(byte j=0; j<tmpSpanList.size(); j++)
									{
									tmpSpanList.get(j).removeDedicatedHotspare(dHSP);
									dHSP.removeSpan(tmpSpanList.get(j));
									}
								}
							//DG removal is not done as all spans are removed from the DHSP, only removing the reference from the engine take place
							m_engine.removedDedicatedHotSpare(dHSP);
							}
							
						}
						
					}// regular pd node
					else {
						m_unconfiguredGoodPdList.add((PhysicalDriveHelper) obj);
						m_DgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
						m_unconfDrivesGrouping.updateUnconfDriveGroups(m_unconfiguredGoodPdList);
						m_unconfGoodPdTableModel.updateModel(m_unconfiguredGoodPdList);

						((PhysicalDriveHelper) obj).setAsDedicatedHotSpare(false);
						byte raidLevelSelected = (byte) m_DgTreePanel.getLastDgObject().getRaidLevel();

						DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) nodeToBeRemoved.getParent();
						Object parentObj = parentNode.getUserObject();

						// The node is removed before the parent's child count is read, so the
						// counts below reflect the group after this drive left.
						treeModel.removeNodeFromParent(nodeToBeRemoved);

						if (parentObj instanceof DriveGroup) {
							DefaultMutableTreeNode dgNode = parentNode;

							m_DgTreePanel.setEnabledCreateDriveGroupButton(m_DgTreePanel.isCreateDgButtonEnabled(dgNode));
							m_RaidLevelComboBox.setSelectedItem(((DriveGroup) parentObj).getRaidLevel());
							if (dgNode.getChildCount() == 0) {
								m_RaidLevelComboBox.setEnabled(true);

								// Power Settings
								m_powerSettingsCombobox.setEnabled(true);

								// Protection Settings
								m_protectionCombobox.setEnabled(true);

								((RaidLevelComboBoxModel) m_RaidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfDrivesGrouping.getMaxGroupPdCount());

								// Only enabled if option is available.
								m_DriveSecurityCombobox.setEnabled(m_AdapterHelper.isSecuritySupported() && m_AdapterHelper.isLockKeyAssigned());
								// Reset the unconfigured drive table
								m_unconfDriveDisabler.reset();
								// Next is only available while at least one drive group exists.
								if (m_DgTreePanel.getRootNode().getChildCount() == 0) {
									m_DefWizardPage.setNextButtonStatus(false);
								} else {
									m_DefWizardPage.setNextButtonStatus(true);
								}
							}

						} // Check for the span node
						else if (parentObj instanceof Span) {

							DefaultMutableTreeNode spanNode = parentNode;
							DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode) spanNode.getParent();

							m_DgTreePanel.setEnabledCreateDriveGroupButton(m_DgTreePanel.isCreateDgButtonEnabled(dgNode));
							m_DgTreePanel.setEnabledCreateSpanButton(m_DgTreePanel.isCreateSpanButtonEnabled(spanNode));
							m_RaidLevelComboBox.setSelectedItem(((DriveGroup) dgNode.getUserObject()).getRaidLevel());
							// Settings unlock only when this was the group's only span and it is
							// now empty, matching the rule that the first span fixes the settings.
							if (spanNode.getChildCount() == 0 && dgNode.getChildCount() == 1) {
								m_RaidLevelComboBox.setEnabled(true);

								// Power Settings
								m_powerSettingsCombobox.setEnabled(true);

								// Protection Settings
								m_protectionCombobox.setEnabled(true);

								((RaidLevelComboBoxModel) m_RaidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfDrivesGrouping.getMaxGroupPdCount());

								// Only enabled if option is available.
								m_DriveSecurityCombobox.setEnabled(m_AdapterHelper.isSecuritySupported() && m_AdapterHelper.isLockKeyAssigned());
								// Reset the unconfigured drive table
								m_unconfDriveDisabler.reset();
							}
						}

						m_DgTreePanel.getDriveGroupsTree().setSelectionPath(new TreePath(parentNode.getPath()));
						m_RaidLevelComboBox.setSelectedItem(raidLevelSelected);

						// Mixing is recomputed against the drive just returned to the unconfigured
						// list.
						m_unconfDriveDisabler.driveMixingTrigger(m_unconfiguredGoodPdList, (PhysicalDriveHelper) obj);
					}
				}

				// Every remove path ends by clearing the shared scratch list, so the next add or
				// remove starts empty.
				m_pdListForThisDriveGroup.clear();
			}
		});
	}

	/**
	 * @return the drive groups disabler object.
	 */
	public UnconfiguredDrivesDisabler getUnconfiguredDrivesDisabler() {
		return m_unconfDriveDisabler;
	}

	/**
	 * @return the drive groups object.
	 */
	public UnconfiguredDrivesGrouping getUnconfiguredDrivesGrouping() {
		return m_unconfDrivesGrouping;
	}

	/**
	 * @return the unconfgoodpdlist size.
	 */
	public int getUnconfiguredGoodPdListSize() {
		return m_unconfiguredGoodPdList.size();
	}

	/**
	 * @return the unconfgoodpdlist.
	 */
	public ArrayList<PhysicalDriveHelper> getUnconfiguredGoodPdList() {
		return m_unconfiguredGoodPdList;
	}

	/**
	 * Keeps only drives with state 0, not marked foreign and with a notSupported value of 0x00;
	 * other entries are dropped, and an empty array gives an empty list.
	 */
	private ArrayList<PhysicalDriveHelper> getUnconfiguredGoodPdHelpersList(PhysicalDriveHelper[] data) {
		ArrayList<PhysicalDriveHelper> list = new ArrayList<PhysicalDriveHelper>();

		for (int i = 0; i < data.length; i++) {
			SASPhysicalDrive pDrive = (SASPhysicalDrive) data[i].getDeviceObject();

			// pdList Type info.
			pdType_MR_PD_INFO pdType = pDrive.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();
			char isNofSupported = pDrive.getInformation().getnotSupported();

			// Unconfigured good, not foreign and supported drives only
			if (pDrive.getState() == 0 && pdType.getisForeign() != 1 && isNofSupported == 0x00) {
				list.add(data[i]);
			}
		}

		return list;
	}

	/**
	 * Enables or disables the add button
	 * 
	 * @param isButtonVisible (true)/false.
	 */
	public void setEnabledAddButton(boolean isButtonVisible) {
		m_addButton.setEnabled(isButtonVisible);
	}

	/**
	 * Enables or disables the add hotspare button
	 * 
	 * @param isButtonVisible (true)/false.
	 */
	public void setEnabledAddHotSpareButton(boolean isButtonVisible) {
		m_addHotSpareButton.setEnabled(isButtonVisible);
	}

	/**
	 * Enables or disables the remove button
	 * 
	 * @param isButtonVisible (true)/false.
	 */
	public void setEnabledRemoveButton(boolean isButtonVisible) {
		m_removeButton.setEnabled(isButtonVisible);
	}

	/**
	 * @return true when the selections are made.
	 */
	public boolean isPdSelectedFromTable() {
		// Returns true if there are selections made for pd creation.
		return m_isPdSelected;
	}

	/**
	 * @return true if <code>selectedPd</code> can be set as dedicated hotspare for selected node
	 */
	public boolean isPdEligibleForDHSP(SASPhysicalDrive selectedPd, DefaultMutableTreeNode parentNode) {
		ArrayList<PhysicalDriveHelper> list = new ArrayList<PhysicalDriveHelper>();

		Object	userObject = parentNode.getUserObject();
		boolean	doListTraversing = false;
		int	parentNodeChildCount = parentNode.getChildCount();
		byte	encMethodForSelectedNode = -1;

		if(userObject instanceof DriveGroup)
		{
			DriveGroup	curObject = (DriveGroup)userObject;
			encMethodForSelectedNode = curObject.getEncrptionMethod();
			
			// For levels above 17 the drive group's children are spans, so drives are gathered one
			// level deeper; a span or flat group has drives as direct children.
			if(curObject.getRaidLevel() > 17)
			{
				doListTraversing = true;
			}
		}
		else if(userObject instanceof Span)
		{
			DriveGroup	curObject = (DriveGroup)((DefaultMutableTreeNode)parentNode.getParent()).getUserObject();

			doListTraversing = false;
			encMethodForSelectedNode = curObject.getEncrptionMethod();

		}

		if(doListTraversing)
		{
			// Grab all the PDs in Account for this node as root
			for(int	i =0; i < parentNodeChildCount; i++)
			{
				DefaultMutableTreeNode	tmpNode = (DefaultMutableTreeNode)parentNode.getChildAt(i);
				int	pdCount = tmpNode.getChildCount();
				for(int	j = 0; j < pdCount; j++)
				{
					// A spare already placed under the node is also in this list and counts in the
					// mixing and size checks.
					list.add((PhysicalDriveHelper)(PhysicalDriveHelper)((DefaultMutableTreeNode)tmpNode.getChildAt(j)).getUserObject());
				}
			}
		}
		else
		{
			for(int	i =0; i < parentNodeChildCount; i++)
			{
				list.add((PhysicalDriveHelper)(PhysicalDriveHelper)((DefaultMutableTreeNode)parentNode.getChildAt(i)).getUserObject());
			}
		}
		
		byte selectedPdMediaType = selectedPd.getMediatype();
		MR_CTRL_INFO ctrlInfo = m_AdapterHelper.getAdapterInfo();

		int allowMixSSDAndHddInLD = ctrlInfo.getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
		int allowMixInLD = ctrlInfo.getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
		int allowMixSSDDrivesInLD = ctrlInfo.getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();

		// An empty list counts as FDE-only, since no drive fails the check.
		boolean isSelectedAllFDE = isFDEOnlyDriveGroup(list);
		long smallPdCoercedSize = -1;

		for (int i = 0, size = list.size(); i < size; i++) {
			SASPhysicalDrive existingPd = (SASPhysicalDrive) ((PhysicalDriveHelper) list.get(i)).getDeviceObject();

			byte pdMediaType = existingPd.getMediatype();
			long pdCoercedSIze = existingPd.getInformation().getcoercedSize();

			// Calculate Smaller PD coerced size as well, so that used space should be excluded into the calculation.
			if (smallPdCoercedSize < 0) {
				smallPdCoercedSize = pdCoercedSIze;
			} else {
				if (pdCoercedSIze < smallPdCoercedSize) {
					smallPdCoercedSize = pdCoercedSIze;
				}
			}

			// Validations based on the Media Type Combinatins (0 = HDD, 1 = SSD).
			if (pdMediaType == 0 && selectedPdMediaType == 0) {

				// The HDD and Selected HDD support mixing
				if (allowMixInLD == 0) {
					// Check further for the protocols
					if (existingPd.getDriveType() != selectedPd.getDriveType()) {
						return false;
					}
				}
			} else if (pdMediaType == 0 &&
				selectedPdMediaType == 1) {

				// The Drive Group has Mixed HDD's with SSD's
				if (allowMixSSDAndHddInLD == 0) {
					return false;
				}
			} else if (pdMediaType == 1 &&
				selectedPdMediaType == 0) {
				// The Drive Group has Mixed SSD's with HDD's
				if (allowMixSSDAndHddInLD == 0) {
					return false;
				}
			} else if (pdMediaType == 1 &&
				selectedPdMediaType == 1) {
				// The Drive Group has SSD's along with the Selected Drive as SSD
				// Both SSD's
				if (allowMixSSDDrivesInLD == 0) {
					// Check further for the protocols
					if (existingPd.getDriveType() != selectedPd.getDriveType()) {
						return false;
					}
				}
			}
		}
		
		// Encryption only matters once a lock key is assigned: an unencrypted (method 0) all-FDE
		// group rejects secured drives, and an encrypted all-FDE group rejects drives that are not
		// FDE capable.
		if(ctrlInfo.getAdapterStatus_MR_CTRL_INFO().isLockKeyAssigned())
		{
			if(encMethodForSelectedNode == 0)
			{
				if(isSelectedAllFDE)
				{
					if(selectedPd.getInformation().getSecurity_MR_PD_INFO().getSecured())
					{
						return false;					
					}
				}
			}
			else
			{
				if(isSelectedAllFDE)
				{
					if(!selectedPd.getInformation().getSecurity_MR_PD_INFO().getFDECapable())
					{
						return false;
					}		
				}
			}
		}
		
		// Minimum size check
		if (selectedPd.getInformation().getcoercedSize() < smallPdCoercedSize) {
			return false;
		}
		
		
		return true;
	}

	/**
	 * @return true if every drive in <code>pdList</code> is FDE capable
	 */
	public boolean isFDEOnlyDriveGroup(ArrayList<PhysicalDriveHelper> pdList) {
		int dListSize = pdList.size();
		for (short dPdCtr = 0; dPdCtr < dListSize; dPdCtr++) {
			if (!((SASPhysicalDrive) pdList.get(dPdCtr).getDeviceObject()).getInformation().getSecurity_MR_PD_INFO().getFDECapable()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * @return true if DHSP button can be enabled after the selections are made.
	 */
	public boolean canDhspButtonBeEnabled(int selectedPdListCount) {

		pdsForRaidLevels_MR_CTRL_INFO minPdInformation = m_AdapterHelper.getAdapterInfo().getpdsForRaidLevels_MR_CTRL_INFO();
		// Drives still free after the selection: with 6 unconfigured and 1 chosen, 5 remain.
		int count = m_unconfiguredGoodPdList.size() - selectedPdListCount;

		DefaultMutableTreeNode lastDgNode = m_DgTreePanel.getLastDgNode();
		DriveGroup dg = (DriveGroup) lastDgNode.getUserObject();

		if (dg.isCompleted()) {
			return true;
		}

		int currentPdCount = 0;
		if (dg.getRaidLevel() <= 17) {
			currentPdCount = lastDgNode.getChildCount();
			currentPdCount = currentPdCount + count;

			switch (dg.getRaidLevel()) {
			// Example: 2 drives in the group plus 5 free gives 7, which must reach the
			// controller's minimum for the level.
			case 0:
				if (currentPdCount >= minPdInformation.getMinPdRAIDLevel_0()) {
					return true;
				} else {
					return false;
				}

			case 1:
				if (currentPdCount >= minPdInformation.getMinPdRAIDLevel_1()) {
					return true;
				} else {
					return false;
				}

			case 5:
				if (currentPdCount >= minPdInformation.getMinPdRAIDLevel_5()) {
					return true;
				} else {
					return false;
				}

			case 6:
				if (currentPdCount >= minPdInformation.getMinPdRaidLevel_6()) {
					return true;
				} else {
					return false;
				}

			case 17:
				if (currentPdCount >= minPdInformation.getMinPdRAIDLevel_1E()) {
					return true;
				} else {
					return false;
				}
			}
		} else {
			int spanCount = lastDgNode.getChildCount();
			DefaultMutableTreeNode firstSpanNode = (DefaultMutableTreeNode) lastDgNode.getChildAt(0);

			// With one span the span must still be able to fill the minimum for two spans, hence
			// the doubled count; 3 drives with a RAID 1 minimum of 2 need at least 4.
			if (spanCount == 1) {
				currentPdCount = firstSpanNode.getChildCount();
				currentPdCount = currentPdCount + count;

				switch (dg.getRaidLevel()) {
				case 64:
					if (currentPdCount >= minPdInformation.getMinPdRAIDLevel_0() * 2) {
						return true;
					} else {
						return false;
					}

				case 65:
					if (currentPdCount >= minPdInformation.getMinPdRAIDLevel_1() * 2) {
						return true;
					} else {
						return false;
					}

				case 69:
					if (currentPdCount >= minPdInformation.getMinPdRAIDLevel_5() * 2) {
						return true;
					} else {
						return false;
					}

				case 70:
					if (currentPdCount >= minPdInformation.getMinPdRaidLevel_6() * 2) {
						return true;
					} else {
						return false;
					}
				}

			} else if (spanCount > 1) {
				DefaultMutableTreeNode lastSpanNode = (DefaultMutableTreeNode) lastDgNode.getChildAt(spanCount - 1);
				currentPdCount = lastSpanNode.getChildCount();
				currentPdCount = currentPdCount + count;

				if (currentPdCount >= firstSpanNode.getChildCount()) {
					return true;
				} else {
					return false;
				}
			}
		}

		// Levels not listed in the switches fall through to true.
		return true;
	}

	/**
	 * Clears the table selection, which fires the selection listener; the flag is set back to
	 * false after that listener sets it true.
	 */
	public void reset() {
		m_unconfiguredDrivesTable.clearSelection();
		m_isPdSelected = false;
	}

	/**
	 * Keeps buttons and setting combos in step with the selected tree node, and keeps Next
	 * disabled while the only drive group is incomplete.
	 */
	class DriveGroupTreeSelectionListener implements TreeSelectionListener {
		public void valueChanged(TreeSelectionEvent e) {

			DefaultMutableTreeNode root = m_DgTreePanel.getRootNode();
			if (root.getChildCount() == 1) {
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) root.getChildAt(0);
				DriveGroup dg = (DriveGroup) child.getUserObject();
				if (!dg.isCompleted()) // For first Dg, next button stays disabled until it
				// is completed.
				{
					m_DefWizardPage.setNextButtonStatus(false);
				}
			}

			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
			Object obj = selectedNode.getUserObject();

			if (obj instanceof AdapterHelper) // If node is adapter object.
			{
				// Disable power settings combobox always.
				m_powerSettingsCombobox.setEnabled(false);
				m_addHotSpareButton.setEnabled(false);
				m_removeButton.setEnabled(false);
			} else if (obj instanceof DriveGroup) // if node is drive group object
			{
				DriveGroup dg = (DriveGroup) obj;

				if (dg.isCompleted()) {
					m_powerSettingsCombobox.setSelectedItem(Byte.valueOf(dg.getPowerSavePolicy()));
					m_powerSettingsCombobox.setEnabled(false);
				} else if (m_DgTreePanel.getRootNode().getChildCount() != 1) // If not the first drive group
				{
					m_powerSettingsCombobox.setSelectedIndex(0);
				}
				// This runs for completed groups too, overriding the disable just above; the
				// completed branch below turns the combo off again when a RAID level is selected.
				m_powerSettingsCombobox.setEnabled(true);

				int childCount = selectedNode.getChildCount();

				if (childCount == 0) {
					m_removeButton.setEnabled(false);
				} else {
					m_removeButton.setEnabled(true);
				}

				int[] tmpRows = m_unconfiguredDrivesTable.getSelectedRows();
				int length = tmpRows.length;
				int disabledChoices = 0;
				ArrayList<Integer> disableRows = m_unconfGoodPdTableModel.getDisableRows();

				for (int i = 0; i < length; i++) {
					if (disableRows != null && disableRows.contains(tmpRows[i])) {
						disabledChoices++;
					}

					// The disabled count uses view indexes and must come before conversion, as in
					// the table listener.
					tmpRows[i] = m_unconfiguredDrivesTable.convertRowIndexToModel(tmpRows[i]);
				}

				// RaidLevelComboBox
				if (m_RaidLevelComboBox.getSelectedIndex() != -1) {
					boolean isHotSpareButtonEnable = false;

					if (((DriveGroup) obj).isCompleted()) {
						m_addButton.setEnabled(false);
						m_RaidLevelComboBox.setEnabled(false);
						m_DriveSecurityCombobox.setEnabled(false);
						m_powerSettingsCombobox.setEnabled(false);
						m_protectionCombobox.setEnabled(false);

						if (((DriveGroup) obj).getRaidLevel() > 0 && ((DriveGroup) obj).getRaidLevel() != 64) { // Spanned RAID 0 does not support DHSP

							// tmpRows is never null here; the one-row test limits the hot spare
							// check to a single selected drive.
							if (tmpRows != null && tmpRows.length == 1) {
								// Now here to enable or disable the add hotspare button.
								PhysicalDriveHelper tmpHelper = m_unconfiguredGoodPdList.get(tmpRows[0]);
								if (isPdEligibleForDHSP((SASPhysicalDrive) tmpHelper.getDeviceObject(), selectedNode) &&
									canDhspButtonBeEnabled(1)) {
									isHotSpareButtonEnable = true;
								}
							}
						}

						m_addHotSpareButton.setEnabled(isHotSpareButtonEnable);
					} else if (!((DriveGroup) obj).isCompleted()) {
						m_addHotSpareButton.setEnabled(false);

						// Up to raid level 17 the settings depend on the DG's own drives,
						// beyond it they depend on the first span.
						int raidLevelSelected = ((DriveGroup) obj).getRaidLevel();
						if (raidLevelSelected <= 17) {
							if (childCount == 0) {
								m_RaidLevelComboBox.setEnabled(true);
								m_powerSettingsCombobox.setEnabled(true);
								m_protectionCombobox.setEnabled(true);
								// Only enabled if option is available.
								m_DriveSecurityCombobox.setEnabled(m_AdapterHelper.isSecuritySupported() && m_AdapterHelper.isLockKeyAssigned());
							} else {
								m_RaidLevelComboBox.setEnabled(false);
								m_DriveSecurityCombobox.setEnabled(false);
								m_powerSettingsCombobox.setEnabled(false);
								m_protectionCombobox.setEnabled(false);
							}
						} else // Dg is beyond 17.
						{
							if (selectedNode.getChildCount() > 0) {
								// Settings stay editable only while the first span is empty
								DefaultMutableTreeNode lastSpanNode = (DefaultMutableTreeNode) selectedNode.getChildAt(0);
								if (lastSpanNode.getChildCount() == 0) {
									m_RaidLevelComboBox.setEnabled(true);
									m_powerSettingsCombobox.setEnabled(true);
									m_protectionCombobox.setEnabled(true);

									// Only enabled if option is available.
									m_DriveSecurityCombobox.setEnabled(m_AdapterHelper.isSecuritySupported() && m_AdapterHelper.isLockKeyAssigned());
								} else {
									m_RaidLevelComboBox.setEnabled(false);
									m_DriveSecurityCombobox.setEnabled(false);
									m_protectionCombobox.setEnabled(false);
									m_powerSettingsCombobox.setEnabled(false);
								}
							}
						}

						if (((Byte) m_RaidLevelComboBox.getSelectedItem()).byteValue() >= 0 &&
							disabledChoices != length &&
							m_DgTreePanel.canPdsBeAdded(length - disabledChoices)) {
							m_addButton.setEnabled(true);
						} else {
							m_addButton.setEnabled(false);
						}
					}
				}

				// if no pds left or if no more pds can be added to either new or previous group
				if (m_unconfiguredGoodPdList.size() == 0 || !m_DgTreePanel.canMoreDgsBeCreated()) {
					m_RaidLevelComboBox.setEnabled(false);
					m_DriveSecurityCombobox.setEnabled(false);
					m_powerSettingsCombobox.setEnabled(false);
					m_protectionCombobox.setEnabled(false);
				}
			} else if (obj instanceof Span) // if span node is selected
			{
				m_powerSettingsCombobox.setEnabled(true);

				if (((Span) obj).isCompleted()) {
					m_addButton.setEnabled(false);
					m_powerSettingsCombobox.setEnabled(false);
				}

				DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) selectedNode.getParent();

				if (parentNode != null) {
					if (!((DriveGroup) parentNode.getUserObject()).isCompleted()) {
						// Power settings lock once the group has a second span or this span holds
						// drives.
						if (parentNode.getChildCount() > 1 || selectedNode.getChildCount() != 0) {
							// Regarding the powersettings
							m_powerSettingsCombobox.setEnabled(false);
						}

						// The lone empty span of an incomplete group cannot be removed; any other
						// span can.
						if (((parentNode.getChildCount()) == 1) && ((selectedNode.getChildCount()) == 0)) {
							m_removeButton.setEnabled(false);
						} else {
							m_removeButton.setEnabled(true);
						}
					} else {
						boolean isHotSpareButtonEnable = false;

						if (((DriveGroup) parentNode.getUserObject()).getRaidLevel() > 0 && ((DriveGroup) parentNode.getUserObject()).getRaidLevel() != 64) { // Spanned RAID 0 does not
							// support DHSP
							int[] selectedRows = m_unconfiguredDrivesTable.getSelectedRows();

							if (selectedRows.length == 1) {
								selectedRows[0] = m_unconfiguredDrivesTable.convertRowIndexToModel(selectedRows[0]);

								// Now here to enable or disable the add hotspare button.
								PhysicalDriveHelper tmpHelper = m_unconfiguredGoodPdList.get(selectedRows[0]);

								if (isPdEligibleForDHSP((SASPhysicalDrive) tmpHelper.getDeviceObject(), selectedNode) &&
									canDhspButtonBeEnabled(1)) {
									isHotSpareButtonEnable = true;
								}
							}

						}

						m_addHotSpareButton.setEnabled(isHotSpareButtonEnable);
						m_removeButton.setEnabled(false);
					}
				}
			} else if (obj instanceof PhysicalDriveHelper) {
				m_powerSettingsCombobox.setEnabled(false);
				// A spare can always be removed, even from a completed group; member drives only
				// while their group or span is incomplete.
				if (((PhysicalDriveHelper) obj).isDedicatedHotSpare()) {
					m_removeButton.setEnabled(true);
				} else {
					m_addHotSpareButton.setEnabled(false);
					DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) selectedNode.getParent();
					if (parentNode != null) {
						Object obj1 = parentNode.getUserObject();
						if (obj1 instanceof DriveGroup) {
							if (!((DriveGroup) obj1).isCompleted()) 
								m_removeButton.setEnabled(true);
							else
								m_removeButton.setEnabled(false);

						} else if (obj1 instanceof Span) {
							if (!((Span) obj1).isCompleted())
								m_removeButton.setEnabled(true);
							else
								m_removeButton.setEnabled(false);
						}
					}
				}

			}
		}
	}
}
