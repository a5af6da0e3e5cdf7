/*
 * Draws a JLabel cell value itself as the cell component, so its icon shows. Values of any other
 * type fall back to one shared DefaultTableCellRenderer.
 */
package GUI;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a JLabel cell value (icon and text) with the table's selection colours; other values
 * are rendered as by DefaultTableCellRenderer.
 */
public class TableCellJLabelRenderer implements TableCellRenderer
{
	private final DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();

	public TableCellJLabelRenderer()
	{
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		if (!(value instanceof JLabel))
			return defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					row, column);
		JLabel label = (JLabel) value;
		// Without opacity a JLabel paints no background, so the selection colour would not show.
		label.setOpaque(true);
		label.setFont(table.getFont());
		label.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		label.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		// The label held in the model is returned and restyled on every paint, so its colours
		// follow the latest selection state.
		return label;
	}
}
