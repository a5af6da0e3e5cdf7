/*
 * Turns integer unit codes into localized short names for list and combo box cells. It works on
 * top of the default renderer, so selection colours and focus look unchanged.
 */
package Wizard;

import Services.KernelConstants;

import Utils.Resource;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders the Integer unit codes of UnitsComboBoxModel as B, KB, MB, GB, TB, PB.
 */
public class UnitsRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Values that are not Integer, null among them, keep the text the default renderer gave
		// them.
		if (value instanceof Integer)
		{
			label.setText(getUnitText(((Integer) value).intValue()));
		}
		return label;
	}

	/**
	 * Also usable directly as a static lookup. Codes with no case give an empty string, so such a
	 * cell shows blank rather than the number.
	 */
	public static String getUnitText(int unit)
	{
		switch (unit)
		{
			case KernelConstants.UNIT_B:
				return Resource.getString("UNIT_B", "B");
			case KernelConstants.UNIT_KB:
				return Resource.getString("UNIT_KB", "KB");
			case KernelConstants.UNIT_MB:
				return Resource.getString("UNIT_MB", "MB");
			case KernelConstants.UNIT_GB:
				return Resource.getString("UNIT_GB", "GB");
			case KernelConstants.UNIT_TB:
				return Resource.getString("UNIT_TB", "TB");
			case KernelConstants.UNIT_PB:
				return Resource.getString("UNIT_PB", "PB");
			case KernelConstants.UNIT_BLOCKS:
				return Resource.getString("UNIT_BLOCKS", "Blocks");
			default:
				return "";
		}
	}
}
