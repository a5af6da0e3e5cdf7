package GUI;

import GUIHelper.LogicalDriveHelper;

import Utils.Resource;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table renderer of a LogicalDriveHelper cell: the drive's icon and "Virtual Drive: id", with the
 * helper's full text as tool tip.
 */
public class VDTableRenderer extends DefaultTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		// The base renderer sets the colours and the toString text; drive cells then replace text
		// and icon.
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof LogicalDriveHelper)
		{
			LogicalDriveHelper ld = (LogicalDriveHelper) value;
			label.setIcon(ld.getIcon());
			label.setText(Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive") + ": " + ld.getDeviceObject().getID());
			label.setToolTipText(ld.getText());
		}
		else
		{
			// The one renderer label is reused for every cell, so a previous drive's icon and tip
			// must be cleared.
			label.setIcon(null);
			label.setToolTipText(null);
		}
		return label;
	}
}
