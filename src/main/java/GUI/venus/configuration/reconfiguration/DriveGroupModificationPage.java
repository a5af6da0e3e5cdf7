/*
 * Lets the user choose which drives a RAID level transition adds to or removes from a drive group.
 * reinitialise reads the wizard data each time the page is shown and builds the panel on first
 * use. It refills the table only when the transition or mode differs from the last showing, so
 * checks survive moving back and forth. The table model owns the check state, and every change
 * fires a table event that re-evaluates Next. onNext copies the checked drives out in row order.
 */
package GUI.venus.configuration.reconfiguration;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Reconfiguration wizard page (id "DGModificationPage"): a table of candidate drives with check
 * boxes. "SelectedMode" 1 (add) lists "SelectablePDHelpers", 2 (remove) lists the drives of the
 * virtual drive's drive group. Next is enabled while the number of checked drives lies within the
 * minimum (one at least) and maximum of "SelectedRTU" (at least one drive stays in the group). Next
 * puts the checked drives as a new PhysicalDriveHelper[] under "SelectedPDHelpers"; trigger 0.
 */
public class DriveGroupModificationPage extends DefaultWizardPage implements TableModelListener, HelpInterface
{
	private JPanel					m_panel = null;
	private JLabel					m_lblInstruction = null;
	private JLabel					m_lblLimits = null;
	private JLabel					m_lblTable = null;
	private JTable					m_drivesTable = null;
	private SelectableDrivesTableModel	m_drivesTableModel = null;

	private LogicalDriveHelper		m_ldHelper = null;
	private RAIDTransitionUnit		m_rtu = null;
	/**
	 * Starts at -1 so that the first reinitialise refills the table for mode 1 or 2, even when no
	 * transition is stored yet.
	 */
	private int						m_iMode = -1;
	/**
	 * Set by updateTable and read by updateNextButton and by the model's setValueAt. After an
	 * update, min is at least 1 and max at least 0.
	 */
	private int						m_iMinDrives = 0;
	private int						m_iMaxDrives = 0;

	protected void reinitialise()
	{
		m_ldHelper = (LogicalDriveHelper) m_hmWizardData.get("LogicalDriveHelper");
		// Adapter type 1 selects the reconfiguration help topic; any other type falls back to the
		// general introduction.
		if (((SASAdapter) ((AdapterHelper) m_ldHelper.getParent()).getDeviceObject()).getAdapterType() == 1)
			m_strHelpFileName = "MR_CHANGING_A_VIRTUAL_DRIVE_CONFIGURATION";
		else
			m_strHelpFileName = "IR_INTRODUCTION";

		// getContentPanel may already have built the panel. Either way it is built once, and
		// updateTable needs its labels and model to exist.
		if (m_panel == null)
			buildPanel();

		RAIDTransitionUnit rtu = (RAIDTransitionUnit) m_hmWizardData.get("SelectedRTU");
		int iMode = 1;
		Object mode = m_hmWizardData.get("SelectedMode");
		// A missing or non-Byte mode counts as 1 (add).
		if (mode instanceof Byte)
			iMode = ((Byte) mode).intValue();

		// References are compared, not contents. The same transition object with the same mode
		// keeps the table and its checks; a different object refills the table and clears them.
		if (rtu != m_rtu || iMode != m_iMode)
		{
			m_rtu = rtu;
			m_iMode = iMode;
			updateTable();
		}
		// Runs on every showing, because the limits may have changed even when the table was kept.
		updateNextButton();
	}

	private void buildPanel()
	{
		m_panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(0, 15, 10, 10);

		m_lblInstruction = new JLabel();
		m_panel.add(m_lblInstruction, gbc);

		gbc.gridy++;
		m_lblLimits = new JLabel();
		m_panel.add(m_lblLimits, gbc);

		// The page listens to its own model, so every check box change re-evaluates Next.
		m_drivesTableModel = new SelectableDrivesTableModel();
		m_drivesTableModel.addTableModelListener(this);
		m_drivesTable = new JTable(m_drivesTableModel);
		m_drivesTable.setCellSelectionEnabled(false);
		m_drivesTable.setColumnSelectionAllowed(false);
		m_drivesTable.setRowSelectionAllowed(true);
		m_drivesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_drivesTable.getTableHeader().setReorderingAllowed(false);
		m_drivesTable.getTableHeader().setResizingAllowed(true);
		m_drivesTable.getColumnModel().getColumn(0).setPreferredWidth(30);
		m_drivesTable.getColumnModel().getColumn(1).setPreferredWidth(250);
		// Only the drive column gets the icon renderer; the remaining columns use the default
		// rendering.
		m_drivesTable.getColumnModel().getColumn(1).setCellRenderer(new PDTableCellRenderer());

		gbc.gridy++;
		m_lblTable = new JLabel();
		m_lblTable.setLabelFor(m_drivesTable);
		m_panel.add(m_lblTable, gbc);

		gbc.gridy++;
		gbc.insets = new Insets(0, 15, 50, 10);
		JScrollPane scrollPane = new JScrollPane(m_drivesTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setPreferredSize(new Dimension(600, 200));
		m_panel.add(scrollPane, gbc);

		// Registered once, when the panel is built, whereas the help file name is chosen again on
		// each reinitialise.
		try
		{
			HelpContext.registerHelp(this);
		}
		catch (HelpException he)
		{
			he.printStackTrace();
		}
	}

	/**
	 * Refills the table for the current transition and mode; the check boxes start cleared.
	 */
	private void updateTable()
	{
		PhysicalDriveHelper[] candidates = null;
		String[] mnemonic = null;

		if (m_iMode == 2)
		{
			candidates = getArrayDrives();
			// In remove mode, max is capped at one fewer than the group's drives. For example, 4
			// drives and a transition maximum of 5 allow at most 3 drives. With no transition,
			// both limits are 0.
			m_iMinDrives = (m_rtu != null) ? m_rtu.getMinDrivesToRemove() : 0;
			m_iMaxDrives = (m_rtu != null) ? Math.min(m_rtu.getMaxDrivesToRemove(), candidates.length - 1) : 0;
			m_lblInstruction.setText(Resource.getString("RECONFIG_REMOVE_DRIVES_DESC",
					"Use the table below to select the drive(s) to remove and click Next to proceed."));
			mnemonic = Resource.getResourceMnemonic(Resource.getString("LABEL_SELECT_DRIVES_REMOVE",
					"Select the drives to remo(v)e:"));
		}
		else
		{
			candidates = (PhysicalDriveHelper[]) m_hmWizardData.get("SelectablePDHelpers");
			// Add-mode candidates come from the wizard data, and a missing entry means an empty
			// table. Max is capped at the drives offered: 2 candidates and a transition maximum of
			// 4 allow 2.
			if (candidates == null)
				candidates = new PhysicalDriveHelper[0];
			m_iMinDrives = (m_rtu != null) ? m_rtu.getMinDrivesToAdd() : 0;
			m_iMaxDrives = (m_rtu != null) ? Math.min(m_rtu.getMaxDrivesToAdd(), candidates.length) : 0;
			m_lblInstruction.setText(Resource.getString("RECONFIG_ADD_DRIVES_DESC",
					"Use the table below to select the unconfigured drive(s) to add and click Next to proceed."));
			mnemonic = Resource.getResourceMnemonic(Resource.getString("LABEL_SELECT_DRIVES_ADD",
					"Select the drives to (a)dd:"));
		}

		if (m_iMinDrives < 1)
			m_iMinDrives = 1; // a drive at least: keeping them all is the No change mode
		// A negative max arises in remove mode when the group has no drives (0 - 1). Clamping it
		// to 0 makes every check refused.
		if (m_iMaxDrives < 0)
			m_iMaxDrives = 0;

		// Element 0 is the label text; a second element, when present, supplies the mnemonic
		// character.
		m_lblTable.setText(mnemonic[0]);
		if (mnemonic.length == 2)
			m_lblTable.setDisplayedMnemonic(mnemonic[1].charAt(0));

		// With no transition, the name is empty and the limits read 1 and 0, so Next can never be
		// enabled.
		m_lblLimits.setText(MessageFormat.format(Resource.getString("RECONFIG_DRIVE_COUNT_LIMITS",
				"{0}: at least {1} and at most {2} drive(s)."), new Object[] { m_rtu != null ? m_rtu.toString() : "",
				Integer.valueOf(m_iMinDrives), Integer.valueOf(m_iMaxDrives) }));

		// setDrives clears every check and fires a data change, which re-evaluates Next through
		// tableChanged.
		m_drivesTableModel.setDrives(candidates);
	}

	private PhysicalDriveHelper[] getArrayDrives()
	{
		ArrayList<PhysicalDriveHelper> list = new ArrayList<PhysicalDriveHelper>();
		// Only the first array of the virtual drive is read. Null slots are skipped, so the remove
		// maximum counts only real drives.
		PhysicalDriveHelper[] drives = m_ldHelper.getArrays()[0].getPhysicalDrives();
		for (int i = 0; drives != null && i < drives.length; i++)
		{
			if (drives[i] != null)
				list.add(drives[i]);
		}
		return list.toArray(new PhysicalDriveHelper[list.size()]);
	}

	private void updateNextButton()
	{
		int iCount = m_drivesTableModel.getSelectedRowCount();
		// For example, with min 1 and max 3, Next is enabled for 1 to 3 checked drives.
		setNextButtonStatus(m_rtu != null && iCount >= m_iMinDrives && iCount <= m_iMaxDrives);
	}

	public void tableChanged(TableModelEvent e)
	{
		updateNextButton();
	}

	public JPanel getContentPanel()
	{
		if (m_panel == null)
			buildPanel();
		return m_panel;
	}

	public String getPageID()
	{
		return "DGModificationPage";
	}

	public String getTitle()
	{
		// Follows the mode of the last table refill; before one happens, m_iMode is -1 and the add
		// title shows.
		if (m_iMode == 2)
			return Resource.getString("RECONFIG_REMOVE_DRIVES_PAGE_TITLE", "Modify Drive Group - Remove drive(s) from the current configuration");
		return Resource.getString("RECONFIG_ADD_DRIVES_PAGE_TITLE", "Modify Drive Group - Add drive(s) to the current configuration");
	}

	public void onNext()
	{
		m_iTrigger = 0;
		// Written back as a Byte, so a missing or non-Byte mode becomes an explicit 1 for the
		// following pages.
		m_hmWizardData.put("SelectedMode", Byte.valueOf((byte) m_iMode));
		// A new array of the checked drives, in row order.
		m_hmWizardData.put("SelectedPDHelpers", m_drivesTableModel.getSelectedPhysicalDrives());
		super.onNext();
	}

	public String getHelpPage()
	{
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}

	/**
	 * Check box, drive, type, capacity and state of each candidate drive. Checking a drive beyond
	 * the maximum is refused.
	 */
	class SelectableDrivesTableModel extends AbstractTableModel
	{
		private PhysicalDriveHelper[]	m_pdHelpers = new PhysicalDriveHelper[0];
		private boolean[]				m_selectedRows = new boolean[0];

		public void setDrives(PhysicalDriveHelper[] pdHelpers)
		{
			m_pdHelpers = pdHelpers;
			// The checks are reset to match the new rows. The array must not be null, which
			// updateTable ensures.
			m_selectedRows = new boolean[pdHelpers.length];
			fireTableDataChanged();
		}

		public PhysicalDriveHelper getDrive(int row)
		{
			return m_pdHelpers[row];
		}

		public int getColumnCount()
		{
			return 5;
		}

		public int getRowCount()
		{
			return m_pdHelpers.length;
		}

		public Object getValueAt(int row, int col)
		{
			PhysicalDriveHelper pdHelper = m_pdHelpers[row];
			switch (col)
			{
				case 0:
					return Boolean.valueOf(m_selectedRows[row]);
				case 1:
					// Columns 1 to 3 take the first three entries of the drive's table text.
					return pdHelper.getTextForTable()[0];
				case 2:
					return pdHelper.getTextForTable()[1];
				case 3:
					return pdHelper.getTextForTable()[2];
				case 4:
					return pdHelper.getState();
				default:
					return null;
			}
		}

		public Class getColumnClass(int col)
		{
			if (col == 0)
				return Boolean.class;
			// Other columns use the superclass class, so they render through toString.
			return super.getColumnClass(col);
		}

		public String getColumnName(int col)
		{
			switch (col)
			{
				case 1:
					return Resource.getString("COL_NAME_AVAILABLE_DRIVES", "Drive");
				case 2:
					return Resource.getString("COL_NAME_TYPE", "Type");
				case 3:
					return Resource.getString("COL_NAME_CAPACITY", "Capacity");
				case 4:
					return Resource.getString("COL_NAME_STATUS", "Status");
				default:
					return "";
			}
		}

		public boolean isCellEditable(int row, int col)
		{
			return col == 0;
		}

		public void setValueAt(Object value, int row, int col)
		{
			if (col != 0)
				return;
			boolean isChecked = ((Boolean) value).booleanValue();
			// Only a new check is limited; clearing a check always succeeds. Example: with max 2
			// and two rows checked, checking a third beeps and leaves it cleared. With max 0,
			// every check beeps.
			if (isChecked && !m_selectedRows[row] && getSelectedRowCount() >= m_iMaxDrives)
			{
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			m_selectedRows[row] = isChecked;
			// This event is what makes tableChanged re-evaluate Next.
			fireTableCellUpdated(row, col);
		}

		public int getSelectedRowCount()
		{
			int count = 0;
			for (int i = 0; i < m_selectedRows.length; i++)
			{
				if (m_selectedRows[i])
					count++;
			}
			return count;
		}

		public PhysicalDriveHelper[] getSelectedPhysicalDrives()
		{
			// Sized by a first count and filled in a second pass, so the array has no empty slots.
			PhysicalDriveHelper[] selected = new PhysicalDriveHelper[getSelectedRowCount()];
			int j = 0;
			for (int i = 0; i < m_selectedRows.length; i++)
			{
				if (m_selectedRows[i])
					selected[j++] = m_pdHelpers[i];
			}
			return selected;
		}
	}

	private class PDTableCellRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int col)
		{
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
			// The view row is converted to the model row before the drive is looked up, so the
			// icon matches the drive if rows are sorted or filtered.
			label.setIcon(m_drivesTableModel.getDrive(table.convertRowIndexToModel(row)).getIcon());
			return label;
		}
	}
}
