/*
 * Lets the user build SSD cache drive groups by moving unconfigured good SSDs between a sortable
 * table and the tree of SSCDriveGroupsTreePanel. The constructor loads the SSDs into a working
 * list and passes that list and its table model to the tree panel; each add or remove edits the
 * list, passes it again and refreshes the model so table and tree show the same drives. Drives are
 * added only while the last group node is not completed. Both table selection and tree selection
 * recompute the Add button through canSelectedPdsBeAdded, while only the tree listener sets
 * Remove. removeSelectedNode also decides the Next, Create Drive Group and RAID level controls.
 */
package GUI.venus.configuration.supersizedcache;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.RaidLevelComboBoxModel;
import GUI.venus.configuration.advanced.UnconfiguredDrivesDisabler;
import GUI.venus.configuration.advanced.UnconfiguredDrivesTableModel;
import GUI.venus.configuration.advanced.UnconfiguredPdTableCellRender;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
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

/**
 * SSD cache drive group page: the table of unconfigured good SSDs with Add and Remove buttons that
 * move drives into and out of the open (last) drive group of the SSCDriveGroupsTreePanel. A
 * completed drive group can be removed as a whole. No security, power-save, protection or hot
 * spare handling (the settings panel and the tree panel do the protection and completion).
 */
public class SSCPDTableToTreePanel extends JPanel
{
	/**
	 * Taken from the static accessor of AdvanceConfigEngine, not from the engine instance passed
	 * in.
	 */
	private AdapterHelper					m_AdapterHelper				= null;
	private AdvanceConfigEngine				m_engine					= null;
	private JComboBox						m_RaidLevelComboBox			= null;
	private SSCDriveGroupsTreePanel			m_DgTreePanel				= null;
	private DefaultWizardPage				m_DefWizardPage				= null;
	/**
	 * Set by the table selection listener, cleared after every add, remove or reset; read by the
	 * tree panel through isPdSelectedFromTable.
	 */
	private boolean							m_isPdSelected				= false;
	/**
	 * Working list of SSDs not placed in any tree group; table model row indexes refer to
	 * positions in this list.
	 */
	private ArrayList<PhysicalDriveHelper>	m_unconfiguredGoodPdList	= new ArrayList<PhysicalDriveHelper>();
	/**
	 * Reused for each of the three labelled controls; element 0 is the display text and element 1,
	 * when present, holds the mnemonic character.
	 */
	private String[]						mnemonics;

	public JTable							m_unconfiguredDrivesTable	= null;
	private UnconfiguredDrivesTableModel	m_unconfGoodPdTableModel	= null;
	private UnconfiguredDrivesDisabler		m_unconfDriveDisabler		= null;

	private JButton							m_addButton					= new JButton();
	private JButton							m_removeButton				= new JButton();

	public SSCPDTableToTreePanel(AdvanceConfigEngine engine, JComboBox raidLevelComboBox, SSCDriveGroupsTreePanel dgTreePanel,
			DefaultWizardPage defWizardPage)
	{
		m_engine = engine;
		m_AdapterHelper = AdvanceConfigEngine.getAdapterHelper();
		m_RaidLevelComboBox = raidLevelComboBox;
		m_DgTreePanel = dgTreePanel;
		m_DefWizardPage = defWizardPage;

		// Registered before any drive is added, so every later tree selection change updates
		// Remove and Add.
		m_DgTreePanel.addTreeSelectionListener(new DriveGroupTreeSelectionListener());

		PhysicalDriveHelper[] ssds = m_AdapterHelper.getUnconfiguredGoodSSDDrives();
		// A null array from the adapter leaves the list empty instead of failing.
		for (int i = 0; ssds != null && i < ssds.length; i++)
			m_unconfiguredGoodPdList.add(ssds[i]);

		m_DgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
		m_unconfGoodPdTableModel = new UnconfiguredDrivesTableModel(m_unconfiguredGoodPdList);
		m_DgTreePanel.setUnconfGoodPdTableModel(m_unconfGoodPdTableModel);

		// Must run after the list and model exist, because the table and disabler are built on
		// them.
		buildPanel();

		// Registered last, so the tree panel receives a panel whose table and disabler are already
		// built.
		m_DgTreePanel.setPdTableToTreePanel(this);
	}

	private void buildPanel()
	{
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;

		// Tooltips read view rows and columns, so they follow the current sort order.
		m_unconfiguredDrivesTable = new JTable(m_unconfGoodPdTableModel) {
			public String getToolTipText(MouseEvent event)
			{
				Point p = event.getPoint();
				int row = rowAtPoint(p);
				int col = columnAtPoint(p);
				// A point below the last row gives row -1, which shows no tooltip.
				if (row < 0)
					return null;
				Object value = getValueAt(row, col);
				switch (col)
				{
					case 0:
						return ((PhysicalDriveHelper) value).getTextForTable()[0];
					case 1:
						return value.toString();
					case 2:
						// Column 2 holds a size in blocks as a Long, shown in converted units.
						return KernelConstants.getConvertedSize(((Long) value).longValue());
					default:
						return null;
				}
			}
		};

		JScrollPane scrollPane = new JScrollPane(m_unconfiguredDrivesTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setPreferredSize(new Dimension(250, 250));

		// Label sits in row 0 spanning three columns; the table takes rows 1 to 5 below it and the
		// buttons sit in column 3.
		gbc.gridy = 0;
		gbc.gridx = 0;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(20, 10, 0, 10);
		mnemonics = Resource.getResourceMnemonic(Resource.getString("SSC_LABEL_SELECT_UG_SSDS", "Unconfigured (S)SDs:"));
		JLabel tableLabel = new JLabel(mnemonics[0]);
		if (mnemonics.length == 2)
		{
			tableLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
			tableLabel.setLabelFor(m_unconfiguredDrivesTable);
		}
		add(tableLabel, gbc);

		m_unconfiguredDrivesTable.setShowGrid(false);
		m_unconfiguredDrivesTable.setCellSelectionEnabled(false);
		// Several rows may be selected at once so several drives can be added in one step.
		m_unconfiguredDrivesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_unconfiguredDrivesTable.setRowSelectionAllowed(true);
		m_unconfiguredDrivesTable.setColumnSelectionAllowed(false);
		m_unconfiguredDrivesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_unconfiguredDrivesTable.getTableHeader().setReorderingAllowed(false);
		m_unconfiguredDrivesTable.getTableHeader().setResizingAllowed(true);
		// The disabler needs a TableRowSorter; column 0 holds helpers and is not sortable.
		m_unconfiguredDrivesTable.setAutoCreateRowSorter(true);
		((TableRowSorter<TableModel>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(0, false);
		m_unconfiguredDrivesTable.getColumnModel().getColumn(0).setPreferredWidth(150);
		m_unconfiguredDrivesTable.getColumnModel().getColumn(1).setPreferredWidth(60);
		m_unconfiguredDrivesTable.getColumnModel().getColumn(2).setPreferredWidth(70);

		UnconfiguredPdTableCellRender renderer = new UnconfiguredPdTableCellRender();
		m_unconfiguredDrivesTable.setDefaultRenderer(PhysicalDriveHelper.class, renderer);
		m_unconfiguredDrivesTable.setDefaultRenderer(String.class, renderer);
		m_unconfiguredDrivesTable.setDefaultRenderer(Long.class, renderer);

		// The disabler works on the table itself; passing it to the tree panel lets both sides
		// grey out drives that cannot be mixed.
		m_unconfDriveDisabler = new UnconfiguredDrivesDisabler(m_unconfiguredDrivesTable, m_AdapterHelper);
		m_DgTreePanel.setUnconfiguredDrivesDisabler(m_unconfDriveDisabler);

		m_unconfiguredDrivesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event)
			{
				// These are view indexes; they differ from model indexes once the table is sorted.
				int[] selectedRows = m_unconfiguredDrivesTable.getSelectedRows();
				m_isPdSelected = selectedRows.length > 0;

				if (selectedRows.length > 0)
				{
					ArrayList<Integer> disableRows = m_unconfGoodPdTableModel.getDisableRows();
					// Disabled rows are view indexes; the first selected drive decides the mixing.
					if (disableRows == null || !disableRows.contains(selectedRows[0]))
					{
						int modelRow = m_unconfiguredDrivesTable.convertRowIndexToModel(selectedRows[0]);
						m_unconfDriveDisabler.driveMixingTrigger(m_unconfiguredGoodPdList, m_unconfiguredGoodPdList.get(modelRow));
					}
				}
				// Recomputed on every selection change, so clearing the selection also turns Add
				// off.
				m_addButton.setEnabled(canSelectedPdsBeAdded());
			}
		});

		gbc.gridy = 1;
		gbc.gridx = 0;
		gbc.gridheight = 5;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(0, 10, 10, 10);
		add(scrollPane, gbc);

		JPanel addRemovePanel = new JPanel(new GridLayout(2, 1, 5, 5));

		mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_ADD_DRIVE", "(A)dd >"));
		m_addButton.setText(mnemonics[0]);
		if (mnemonics.length == 2)
			m_addButton.setMnemonic(mnemonics[1].charAt(0));
		// Both buttons start disabled and are turned on only by the selection listeners.
		m_addButton.setEnabled(false);
		addRemovePanel.add(m_addButton);

		mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_REMOVE_DRIVE", "< (R)emove"));
		m_removeButton.setText(mnemonics[0]);
		if (mnemonics.length == 2)
			m_removeButton.setMnemonic(mnemonics[1].charAt(0));
		m_removeButton.setEnabled(false);
		addRemovePanel.add(m_removeButton);

		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridy = 1;
		gbc.gridx = 3;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(0, 10, 0, 10);
		add(addRemovePanel, gbc);

		m_addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				addSelectedDrives();
			}
		});

		m_removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				removeSelectedNode();
			}
		});
	}

	/**
	 * Selected drives (model order) that are not greyed out.
	 */
	private ArrayList<PhysicalDriveHelper> getSelectedEnabledPds()
	{
		ArrayList<PhysicalDriveHelper> pds = new ArrayList<PhysicalDriveHelper>();
		int[] selectedRows = m_unconfiguredDrivesTable.getSelectedRows();
		ArrayList<Integer> disableRows = m_unconfGoodPdTableModel.getDisableRows();

		for (int i = 0; i < selectedRows.length; i++)
		{
			// The disabled list holds view indexes, so the check happens before conversion to a
			// model row.
			if (disableRows != null && disableRows.contains(selectedRows[i]))
				continue;
			int modelRow = m_unconfiguredDrivesTable.convertRowIndexToModel(selectedRows[i]);
			// A model row outside the list is skipped, so a model and list of different lengths
			// cannot cause an index error.
			if (modelRow >= 0 && modelRow < m_unconfiguredGoodPdList.size())
				pds.add(m_unconfiguredGoodPdList.get(modelRow));
		}
		return pds;
	}

	private byte getSelectedRaidLevel()
	{
		Object item = m_RaidLevelComboBox.getSelectedItem();
		// Any item that is not a Byte, including no selection, reads as -1 and blocks adding.
		if (item instanceof Byte)
			return ((Byte) item).byteValue();
		return -1;
	}

	/**
	 * True when a RAID level is chosen, the open drive group is the target, at least one enabled
	 * drive is selected and the tree accepts the selection (drive count and remaining SSD cache
	 * capacity).
	 */
	private boolean canSelectedPdsBeAdded()
	{
		// Without any group node there is nothing to add drives to.
		if (getSelectedRaidLevel() < 0 || m_DgTreePanel.getDgCount() == 0)
			return false;

		DriveGroup lastDg = m_DgTreePanel.getLastDgObject();
		// Drives only enter the last group; once it is completed, no group is open.
		if (lastDg.isCompleted())
			return false;

		DefaultMutableTreeNode selectedNode = m_DgTreePanel.getSelectedNodeFromTree();
		// A selected completed group also blocks Add, even though the last group may still be
		// open.
		if (selectedNode != null && selectedNode.getUserObject() instanceof DriveGroup
				&& ((DriveGroup) selectedNode.getUserObject()).isCompleted())
			return false;

		ArrayList<PhysicalDriveHelper> pds = getSelectedEnabledPds();
		if (pds.isEmpty())
			return false;

		// Converts each drive back to its first index in the working list, which is the row
		// numbering the tree panel checks against.
		int[] modelRows = new int[pds.size()];
		for (int i = 0; i < modelRows.length; i++)
			modelRows[i] = m_unconfiguredGoodPdList.indexOf(pds.get(i));
		return m_DgTreePanel.canPdsBeAdded(modelRows);
	}

	private void addSelectedDrives()
	{
		ArrayList<PhysicalDriveHelper> pds = getSelectedEnabledPds();
		// The selection is read again here, so a click does nothing when no enabled drive is
		// selected or no group is open.
		if (pds.isEmpty() || m_DgTreePanel.getLastDgObject().isCompleted())
			return;

		// Next stays off while the open group holds drives; removeSelectedNode turns it back on
		// only when that group is empty and some group is completed.
		m_DefWizardPage.setNextButtonStatus(false);

		for (int i = 0; i < pds.size(); i++)
			m_DgTreePanel.addPdNodeToTree(pds.get(i));

		// The list is changed first, then passed to the tree and the model, so the table shows
		// only drives that are still free.
		m_unconfiguredGoodPdList.removeAll(pds);
		m_DgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
		m_unconfGoodPdTableModel.updateModel(m_unconfiguredGoodPdList);

		// The drive group's RAID level is fixed once it holds drives.
		m_RaidLevelComboBox.setEnabled(false);
		m_addButton.setEnabled(false);
		// The selection flag and Add stay off until the next table selection event.
		m_isPdSelected = false;

		// The disabler judges the remaining drives against the first drive just added.
		m_unconfDriveDisabler.driveMixingTrigger(m_unconfiguredGoodPdList, pds.get(0));

		// Selecting the last group fires DriveGroupTreeSelectionListener, which sets Remove and
		// Add again.
		m_DgTreePanel.getDriveGroupsTree().setSelectionPath(new TreePath(m_DgTreePanel.getLastDgNode().getPath()));
	}

	private void removeSelectedNode()
	{
		DefaultMutableTreeNode selectedNode = m_DgTreePanel.getSelectedNodeFromTree();
		if (selectedNode == null)
			return;

		// Remove is switched off now; the reselection at the end lets the tree listener switch it
		// back on.
		m_removeButton.setEnabled(false);
		DefaultTreeModel treeModel = (DefaultTreeModel) m_DgTreePanel.getDriveGroupsTree().getModel();
		Object obj = selectedNode.getUserObject();
		DefaultMutableTreeNode nodeToSelect = null;

		if (obj instanceof DriveGroup)
		{
			DriveGroup dg = (DriveGroup) obj;
			// Drives are copied back from the child nodes before those nodes are removed, because
			// afterwards they can no longer be read.
			returnPdsToTable(selectedNode);

			// For the open group only its drive nodes go; the group node stays and is selected
			// again.
			if (!dg.isCompleted())
			{
				while (selectedNode.getChildCount() > 0)
					treeModel.removeNodeFromParent((DefaultMutableTreeNode) selectedNode.getChildAt(0));
				nodeToSelect = selectedNode;
			}
			else
			{
				treeModel.removeNodeFromParent(selectedNode);
				// A completed group is dropped from both the tree and the engine.
				m_engine.removeDriveGroup(dg);

				DefaultMutableTreeNode rootNode = m_DgTreePanel.getRootNode();
				// Renumbers the remaining groups 0 to n-1 in tree order, for example removing
				// group 1 of 0, 1, 2 turns the old group 2 into group 1; nodeChanged refreshes its
				// label.
				for (int i = 0; i < rootNode.getChildCount(); i++)
				{
					DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
					((DriveGroup) dgNode.getUserObject()).setDriveGroupId(i);
					treeModel.nodeChanged(dgNode);
				}
				// When no group remains, or the tree panel reports the previous group node as
				// completed, a new group node is appended, and it becomes the node to select.
				if (m_DgTreePanel.getDgCount() == 0 || m_DgTreePanel.isPreviousDgNodeCompleted())
					m_DgTreePanel.addDriveGroupNodeToTree();
				nodeToSelect = m_DgTreePanel.getLastDgNode();
			}
		}
		else if (obj instanceof PhysicalDriveHelper)
		{
			DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode) selectedNode.getParent();
			// A single drive can only be removed from an open group; drives of a completed group
			// go only with the whole group.
			if (dgNode == null || !(dgNode.getUserObject() instanceof DriveGroup)
					|| ((DriveGroup) dgNode.getUserObject()).isCompleted())
				return;

			PhysicalDriveHelper pd = (PhysicalDriveHelper) obj;
			// The contains check keeps a drive from being listed twice.
			if (!m_unconfiguredGoodPdList.contains(pd))
				m_unconfiguredGoodPdList.add(pd);
			treeModel.removeNodeFromParent(selectedNode);
			nodeToSelect = dgNode;
		}
		else
		{
			return;
		}

		DefaultMutableTreeNode lastDgNode = m_DgTreePanel.getLastDgNode();
		// Create Drive Group is allowed only when the last group holds drives and the tree panel
		// accepts the group for the chosen RAID level.
		m_DgTreePanel.setEnabledCreateDriveGroupButton(lastDgNode.getChildCount() > 0
				&& m_DgTreePanel.isCreateDgForPrlEnabled(lastDgNode));

		m_DgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
		m_unconfGoodPdTableModel.updateModel(m_unconfiguredGoodPdList);
		// The disabler is reset after the model refresh and, when the open group still has drives,
		// is triggered again below.
		m_unconfDriveDisabler.reset();

		if (lastDgNode.getChildCount() == 0)
		{
			// The open drive group is empty again: its RAID level may be chosen anew.
			((RaidLevelComboBoxModel) m_RaidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfiguredGoodPdList.size());
			// The RAID level model is rebuilt from the count of free drives; the combo box opens
			// only if drives remain and the tree panel allows another group.
			m_RaidLevelComboBox.setEnabled(m_unconfiguredGoodPdList.size() > 0 && m_DgTreePanel.canMoreDgsBeCreated());
		}
		else
		{
			// Mixing rules are applied again from the first drive still in the open group, since
			// reset cleared them.
			m_unconfDriveDisabler.driveMixingTrigger(m_unconfiguredGoodPdList,
					(PhysicalDriveHelper) ((DefaultMutableTreeNode) lastDgNode.getChildAt(0)).getUserObject());
		}

		// For example, one completed group plus an empty open group enables Next, while an open
		// group with one drive disables it.
		m_DefWizardPage.setNextButtonStatus(hasCompletedDriveGroup() && lastDgNode.getChildCount() == 0);
		m_isPdSelected = false;
		m_addButton.setEnabled(false);

		// Only a node that is still attached to the tree is selected.
		if (nodeToSelect != null && nodeToSelect.getParent() != null)
			m_DgTreePanel.getDriveGroupsTree().setSelectionPath(new TreePath(nodeToSelect.getPath()));
	}

	private void returnPdsToTable(DefaultMutableTreeNode dgNode)
	{
		for (int i = 0; i < dgNode.getChildCount(); i++)
		{
			Object child = ((DefaultMutableTreeNode) dgNode.getChildAt(i)).getUserObject();
			// Only drive nodes are taken, duplicates are skipped, and returned drives are appended
			// at the end of the list, so table order can change.
			if (child instanceof PhysicalDriveHelper && !m_unconfiguredGoodPdList.contains(child))
				m_unconfiguredGoodPdList.add((PhysicalDriveHelper) child);
		}
	}

	private boolean hasCompletedDriveGroup()
	{
		DefaultMutableTreeNode rootNode = m_DgTreePanel.getRootNode();
		// True as soon as any top-level group node is completed; an empty tree gives false.
		for (int i = 0; i < rootNode.getChildCount(); i++)
		{
			Object dg = ((DefaultMutableTreeNode) rootNode.getChildAt(i)).getUserObject();
			if (dg instanceof DriveGroup && ((DriveGroup) dg).isCompleted())
				return true;
		}
		return false;
	}

	public UnconfiguredDrivesDisabler getUnconfiguredDrivesDisabler()
	{
		return m_unconfDriveDisabler;
	}

	public ArrayList<PhysicalDriveHelper> getUnconfiguredGoodPdList()
	{
		// Returns the working list itself, so changes made by the caller show up in this panel.
		return m_unconfiguredGoodPdList;
	}

	public int getUnconfiguredGoodPdListSize()
	{
		return m_unconfiguredGoodPdList.size();
	}

	public boolean isPdSelectedFromTable()
	{
		return m_isPdSelected;
	}

	public void setEnabledAddButton(boolean isEnabled)
	{
		// Lets the tree panel override the Add state this panel computes.
		m_addButton.setEnabled(isEnabled);
	}

	/**
	 * Clears the table selection.
	 */
	public void reset()
	{
		// Clearing the selection fires the table selection listener, which also turns Add off.
		m_unconfiguredDrivesTable.clearSelection();
		m_isPdSelected = false;
	}

	/**
	 * Keeps the Add and Remove buttons in step with the selected tree node.
	 */
	class DriveGroupTreeSelectionListener implements TreeSelectionListener
	{
		public void valueChanged(TreeSelectionEvent e)
		{
			DefaultMutableTreeNode root = m_DgTreePanel.getRootNode();
			// With a single group that is still open, no finished group exists yet, so Next is
			// turned off.
			if (root.getChildCount() == 1)
			{
				DriveGroup dg = (DriveGroup) ((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject();
				if (!dg.isCompleted())
					m_DefWizardPage.setNextButtonStatus(false);
			}

			// Uses the path the event reports as the new selection to decide which button states
			// apply.
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
			Object obj = selectedNode.getUserObject();

			if (obj instanceof DriveGroup)
			{
				// Any group node with children may be removed, whether open or completed.
				m_removeButton.setEnabled(selectedNode.getChildCount() > 0);
			}
			else if (obj instanceof PhysicalDriveHelper)
			{
				DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) selectedNode.getParent();
				// A drive node can be removed only while its parent group is still open.
				m_removeButton.setEnabled(parentNode != null && parentNode.getUserObject() instanceof DriveGroup
						&& !((DriveGroup) parentNode.getUserObject()).isCompleted());
			}
			else
			{
				m_removeButton.setEnabled(false);
			}

			// Add is recomputed because the selected tree node can block or allow adding.
			m_addButton.setEnabled(canSelectedPdsBeAdded());
		}
	}
}
