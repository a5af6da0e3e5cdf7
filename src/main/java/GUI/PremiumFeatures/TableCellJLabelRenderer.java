/*
 * Draws a premium-feature status cell as an icon-only label. The cell value is parsed as an int
 * status code and passed to PremiumFeature.getFeatureStatusIcon. The label copies the table's
 * normal or selection colours.
 */
package GUI.PremiumFeatures;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class TableCellJLabelRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object val,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int col) {
        // -1 is passed on when parsing fails; for example "3" yields 3, while a non-numeric value
        // or a null (the NPE is caught too) yields -1.
        int intValue = -1;
        try {
            intValue = Integer.parseInt(val.toString());
        } catch (Exception e) {
            System.out.println("got exception in converting");
        }
        Icon icon = PremiumFeature.getFeatureStatusIcon(intValue);
        // A new text-less label is made for each cell, so only the icon is drawn.
        JLabel lb = new JLabel();
        lb.setIcon(icon);
        // The label must be opaque, or the background colours set below would not be painted.
        lb.setOpaque(true);
        lb.setBackground(table.getBackground());
        lb.setForeground(table.getForeground());
        if (isSelected) {
            lb.setBackground(table.getSelectionBackground());
            lb.setForeground(table.getSelectionForeground());
        }
        return lb;
    }
}
