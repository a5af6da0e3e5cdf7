/*
 * Presents a list of free-capacity entries as a read-only three-column Swing table showing drive
 * group with free node index, RAID level, and capacity. Each cell reads from the CapacityHelper at
 * that row index, and getCapacityHelperForRow returns that object for callers acting on a chosen
 * row.
 */
package GUI.venus.configuration;

import GUIHelper.CapacityHelper;

import Services.KernelConstants;

import Utils.Resource;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class ArrayTableModel extends AbstractTableModel
{
	public ArrayList m_cmbItems = new ArrayList();

	public ArrayTableModel(ArrayList<CapacityHelper> arr)
	{
		// The caller's list replaces the initial empty one and is kept by reference, so the row
		// count follows changes made to it; no table event is fired here.
		m_cmbItems = arr;
	}

	public int getColumnCount()
	{
		return 3;
	}

	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	public int getRowCount()
	{
		return m_cmbItems.size();
	}

	public String getColumnName(int col)
	{
		switch(col)
		{
		case 0:
			return Resource.getString("COL_NAME_DG", "Drive group name");
		case 1:
			return Resource.getString("COL_NAME_RL", "RAID Level");
		case 2:
			return Resource.getString("COL_NAME_FC", "Capacity");
		default:
			return "";
		}
	}

	public Object getValueAt(int row, int col)
	{
		switch(col)
		{
		case 0:
			// Example: an array reference of 3 and a free index of 0 give "DG-3 : Free capacity
			// node 0" with the default text.
			return "DG-" + ((CapacityHelper)m_cmbItems.get(row)).getArrayRef() + " : " +
			  Resource.getString("FREE_CAP_NODE", "Free capacity node") + " " +
			  ((CapacityHelper)m_cmbItems.get(row)).getFreeIndex();

		case 1:
			int ri = ((CapacityHelper)m_cmbItems.get(row)).getRAIDLevelInfo();
			// level 17 is shown as RAID 1
			if(ri == 17)
				ri = 1;
			return "RAID " + ri;

		case 2:
			return KernelConstants.getConvertedSize(((CapacityHelper)m_cmbItems.get(row)).getFreeSpaceInBlocks
			   (1));
		default:
			return "";
		}
	}

	/**
	 * The row index must be within the list, as for getValueAt; the cast assumes every element is
	 * a CapacityHelper.
	 */
	public CapacityHelper getCapacityHelperForRow(int row)
	{
		return (CapacityHelper)m_cmbItems.get(row);
	}
}
