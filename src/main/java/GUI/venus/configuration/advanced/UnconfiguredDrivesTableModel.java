/*
 * Supplies the unconfigured-drives table with four read-only columns per drive: the drive helper,
 * its type, raw capacity and product ID, read from each helper's SASPhysicalDrive. It also holds
 * the disabled-row list that UnconfiguredDrivesDisabler writes and UnconfiguredPdTableCellRender
 * reads. setDisableRows and setEnableRows write the same field, and null means no row is disabled.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.Resource;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class UnconfiguredDrivesTableModel extends AbstractTableModel {

    /**
     * Model row i is element i; the list must not be null, since getRowCount calls size on it.
     */
    private ArrayList<PhysicalDriveHelper> m_unconfiguredGudPdHelpersList = null;
    /**
     * View row indexes shared by the disable and enable accessors.
     */
    private ArrayList<Integer> m_rowNumbers = null;

    public UnconfiguredDrivesTableModel(ArrayList<PhysicalDriveHelper> unconfiguredGudPdHelpersList) {
        m_unconfiguredGudPdHelpersList = unconfiguredGudPdHelpersList;
    }

    /**
     * Only the drive list is replaced; the stored disabled rows are kept, so afterwards they can
     * point at different drives.
     */
    public void updateModel(ArrayList<PhysicalDriveHelper> unconfiguredGudPdHelpersList) {
        m_unconfiguredGudPdHelpersList = unconfiguredGudPdHelpersList;
        fireTableDataChanged();
    }

    public int getColumnCount() {
        return 4;
    }

    public int getRowCount() {
        return m_unconfiguredGudPdHelpersList.size();
    }

    /**
     * Any column other than 0, 1 and 3 falls through to the raw size, so column 2 yields a Long.
     */
    public Object getValueAt(int row, int col) {
        PhysicalDriveHelper driveHelper = m_unconfiguredGudPdHelpersList.get(row);
        SASPhysicalDrive sasPhysicalDrive = (SASPhysicalDrive)driveHelper.getDeviceObject();
        MR_PD_INFO conInfo = sasPhysicalDrive.getInformation();
        // Column 0 returns the helper itself, whose drive text the renderer writes; column 3 the
        // product ID, so that the table's sorter compares strings.
        if (col == 0) {
            return driveHelper;
        } else if (col == 3) {
            return driveHelper.getProductID();
        } else if (col == 1) {
            // media type 1 is SSD
            if (conInfo.getmediatype() == 1) {
                // Example: an SSD whose drive type text is T shows as "SSD (T)", with the SSD word
                // taken from the resource bundle.
                StringBuffer ssdType = new StringBuffer(Resource.getString("SSD_TEXT", "SSD"));
                ssdType.append(" (");
                ssdType.append(driveHelper.getPDDriveType());
                ssdType.append(")");
                return ssdType.toString();
            } else {
                return driveHelper.getPDDriveType();
            }
        } else 
            return new Long(conInfo.getrawSize());
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public String getColumnName(int column) {
        String columnName = "";
        switch (column) {
        case 0:
            columnName = Resource.getString("LABEL_TABLE_COLUMN_DRIVE", "Drive");
            break;
        case 1:
            columnName = Resource.getString("SORTBYCOMBO_TYPE_TEXT", "Type");
            break;
        case 2:
            columnName = Resource.getString("CAPACITY_TEXT", "Capacity");
            break;
        case 3:
            columnName = Resource.getString("MODEL_TEXT", "Model");
            break;
        default:
            break;
        }
        return columnName;
    }
    
    /**
     * Long for column 2 lets the table's TableRowSorter compare capacities as numbers rather than
     * as text; column 0 is the helper type that the renderer casts its value to.
     */
    public Class<?> getColumnClass(int columnIndex) {
        Class<?> cls = null;
        switch (columnIndex){
        case 0:
            cls = PhysicalDriveHelper.class;
            break;
        case 1:
        case 3:
            cls = String.class;
            break;
            
        case 2:
            cls = Long.class;
            break;
            
        default:
            cls = super.getColumnClass(columnIndex);

        }
        return cls;
    }

    public void setDisableRows(ArrayList<Integer> rowNumbers) {
        m_rowNumbers = rowNumbers;
    }

    public ArrayList<Integer> getDisableRows() {
        return m_rowNumbers;
    }
    
    public void setEnableRows(ArrayList<Integer> rowNumbers) {
        m_rowNumbers = rowNumbers;
    }

    public ArrayList<Integer> getEnableRows() {
        return m_rowNumbers;
    }
}
