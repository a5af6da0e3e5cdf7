package GUI.venus.configuration.simple;

import Services.KernelConstants;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the Long capacities (in 512-byte blocks) of the capacity combo as sizes, e.g. "278.875 GB".
 */
public class CapacityComboBoxRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
	{
		// The base call applies the selection colours and the toString text. Long values then show
		// as a size and null as blank, while other types keep the base text.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		if (value instanceof Long)
			setText(KernelConstants.getConvertedSize(((Long) value).longValue()));
		else if (value == null)
			setText("");

		return this;
	}
}
