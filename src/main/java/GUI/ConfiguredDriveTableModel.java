package GUI;

import GUIHelper.LogicalDriveHelper;

import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.Resource;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table of virtual drives (patrol read properties): one row per LogicalDriveHelper, in the
 * order of the list given; columns virtual drive (the helper, drawn by VDTableRenderer), name, RAID
 * level and size. updateModel takes a new list and redraws the table.
 */
public class ConfiguredDriveTableModel extends AbstractTableModel
{
	/**
	 * An own copy, so later changes to the caller's list show only after updateModel.
	 */
	private ArrayList<LogicalDriveHelper> m_rows = new ArrayList<LogicalDriveHelper>();

	public ConfiguredDriveTableModel(ArrayList<LogicalDriveHelper> ldHelpers)
	{
		setRows(ldHelpers);
	}

	public void updateModel(ArrayList<LogicalDriveHelper> ldHelpers)
	{
		setRows(ldHelpers);
		fireTableDataChanged();
	}

	private void setRows(ArrayList<LogicalDriveHelper> ldHelpers)
	{
		m_rows = new ArrayList<LogicalDriveHelper>();
		// A null list gives an empty table.
		if (ldHelpers != null)
			m_rows.addAll(ldHelpers);
	}

	public int getRowCount()
	{
		return m_rows.size();
	}

	public int getColumnCount()
	{
		// Must match the cases of getColumnName and getValueAt.
		return 4;
	}

	public String getColumnName(int column)
	{
		switch (column)
		{
		case 0:
			return Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive");
		case 1:
			return Resource.getString("LABEL_TABLE_COLUMN_NAME", "Name");
		case 2:
			return Resource.getString("LABEL_TABLE_COLUMN_RAID_LEVEL", "RAID Level");
		default:
			return Resource.getString("LABEL_TABLE_COLUMN_SIZE", "Size");
		}
	}

	public Class<?> getColumnClass(int column)
	{
		// Column 0 reports the helper class so the renderer registered for it draws the cell.
		return (column == 0) ? LogicalDriveHelper.class : String.class;
	}

	public boolean isCellEditable(int row, int column)
	{
		return false;
	}

	public Object getValueAt(int row, int column)
	{
		LogicalDriveHelper ld = m_rows.get(row);
		switch (column)
		{
		case 0:
			return ld;
		case 1:
			// Assumes the helper's device object is a SASLogicalDrive. Any other type throws
			// ClassCastException.
			return ((SASLogicalDrive) ld.getDeviceObject()).getName();
		case 2:
			return ld.getRaidLevelString();
		default:
			// The raw size is shown through KernelConstants.getConvertedSize.
			return KernelConstants.getConvertedSize(((SASLogicalDrive) ld.getDeviceObject()).getSize());
		}
	}
}
