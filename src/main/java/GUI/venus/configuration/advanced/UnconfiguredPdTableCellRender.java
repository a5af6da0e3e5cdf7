/*
 * Draws cells of the unconfigured-drives table and greys out rows found in the model's disable
 * list. DefaultTableCellRenderer reuses one label for every cell, so each call sets the text, icon
 * and enabled state afresh and nothing carries over from the previous cell.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.PhysicalDriveHelper;

import Services.KernelConstants;

import Utils.DoubleIcons;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class UnconfiguredPdTableCellRender extends DefaultTableCellRenderer {

    public UnconfiguredPdTableCellRender() {
        super();
        
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        JLabel comp = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        UnconfiguredDrivesTableModel model = (UnconfiguredDrivesTableModel)table.getModel();
        // The list holds view rows, matching the row argument here; null means no row is disabled.
        ArrayList<Integer> list = model.getDisableRows();
        if (column == 0) {
            PhysicalDriveHelper helper = (PhysicalDriveHelper) value;
            comp.setText(helper.getTextForTable()[0]);
            comp.setIcon(helper.getIcon());
        } else if (column == 1) {
            comp.setIcon(null);
        } else if (column == 2) {
            comp.setText(KernelConstants.getConvertedSize(((Long) value).longValue()));
            comp.setIcon(null);
        } else if (column == 3) {
            comp.setText((String) value);
            comp.setIcon(null);
        }

        if (list != null && list.contains(row)) {
            // A selected disabled row gets a white background and no focus border, so it is not
            // drawn as picked.
            if (isSelected) {
                comp.setBorder(noFocusBorder);
                comp.setBackground(Color.white);

            }
            comp.setEnabled(false);
        } else {
            comp.setEnabled(true);
        }
        return comp;
    }


    /**
     * A disabled label with a DoubleIcons icon switches that icon to its disabled form in place
     * and returns it; other icons use the default disabled icon, and an enabled label gets null.
     */
    public Icon getDisabledIcon() {
        if (!isEnabled()) {
            Icon icon = getIcon();
            if (icon instanceof DoubleIcons) {
                DoubleIcons iconToDisable = (DoubleIcons)icon;
                iconToDisable.disableIcons();
                return iconToDisable;
            } else
                return super.getDisabledIcon();
        }
        return null;
    }
}
