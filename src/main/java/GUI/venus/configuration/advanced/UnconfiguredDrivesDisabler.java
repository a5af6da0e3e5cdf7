/*
 * Greys out rows of the unconfigured-drives table that cannot join the drive group being built,
 * based on one option: encryption, mixing with a selected drive, RAID level, or protection. Each
 * trigger collects indexes into the given drive list and turns them into view rows with
 * convertRowIndexToView. It stores them on the table model with setDisableRows and fires one row
 * update per index so the renderer repaints those rows as disabled. While rows are disabled,
 * sorting on columns 1 and 2 is off; reset clears the list and turns sorting back on.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.TableRowSorter;

public class UnconfiguredDrivesDisabler {

    private JTable m_unconfiguredDrivesTable = null;
    /**
     * Taken from the table in the constructor; it holds the disabled-row list that the renderer
     * reads.
     */
    private UnconfiguredDrivesTableModel m_unconfiguredDrivesTableModel = null;
    private AdapterHelper m_adapterHelper = null;

    public UnconfiguredDrivesDisabler(JTable unconfiguredDrivesTable, 
                                      AdapterHelper adapterHelper) {
        m_unconfiguredDrivesTable = unconfiguredDrivesTable;
        m_adapterHelper = adapterHelper;
        // The table must already carry an UnconfiguredDrivesTableModel, or this cast throws
        // ClassCastException.
        m_unconfiguredDrivesTableModel = (UnconfiguredDrivesTableModel) m_unconfiguredDrivesTable.getModel();
    }


    /**
     * With encryption selected, a drive is disabled unless it is both FDE and PDPI capable;
     * without it, a drive is disabled when it is not FDE capable. Element i of unConfiguredPDHs is
     * treated as model row i. Unlike the other triggers, an empty result calls reset, so an
     * earlier list is cleared.
     */
    public void driveSecurityTrigger(ArrayList<PhysicalDriveHelper> unConfiguredPDHs, 
                                     boolean isEncryptionSelected) {
        ArrayList<Integer> disableRows = new ArrayList<Integer>();
        int unCfgPDSize = unConfiguredPDHs.size();

        if (isEncryptionSelected) {
            for (int counter = 0; counter < unCfgPDSize; counter++) {
                PhysicalDriveHelper physicalDriveHelper = unConfiguredPDHs.get(counter);
                if (!physicalDriveHelper.isFDECapable() || !physicalDriveHelper.isPDPICapable()) {
                    disableRows.add(counter);
                }
            }
        } else {
            if (!isEncryptionSelected) {
                for (int counter = 0; counter < unCfgPDSize; counter++) {
                    PhysicalDriveHelper physicalDriveHelper = unConfiguredPDHs.get(counter);
                    if (!physicalDriveHelper.isFDECapable()) {
                        disableRows.add(counter);
                    }
                }
            }
        }
        
        int diableRowsSize = disableRows.size();
        // Sorting on columns 1 and 2 is switched off while rows are disabled because the stored
        // indexes are view positions, and a re-sort would move other drives under them.
        if (diableRowsSize > 0) {
            ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, false);
            ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, false);
            // Conversion happens after the list is complete and before it is stored, since the
            // renderer compares stored entries with view rows.
            disableRows = convertRowIndexToView(disableRows);
            m_unconfiguredDrivesTableModel.setDisableRows(disableRows);
            // The size taken before conversion still holds, because convertRowIndexToView maps
            // entries one to one.
            for (int counter = 0; counter < diableRowsSize; counter++) {
                int row = disableRows.get(counter);
                m_unconfiguredDrivesTableModel.fireTableRowsUpdated(row, row);
            }

        } else {
            reset();
            ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, true);
            ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, true);
        }

    }
    
    /**
     * Compares each drive with the selected one by media type (0 HDD, 1 SSD) against three
     * controller mix flags, where 0 forbids the mix. Example: with the selected drive an HDD, a
     * candidate SSD and allowMixSSDHDDInLD 0, the candidate is disabled whatever its drive type.
     * If both are HDDs and allowMixInLD is 0, it is disabled only when getDriveType differs.
     * Drives of any other media type are never disabled. An empty result re-enables sorting but
     * leaves the previous disable list in place.
     */
    public void driveMixingTrigger(ArrayList<PhysicalDriveHelper> unConfiguredPDHs, 
                                   PhysicalDriveHelper selectedPhysicalDrive) {
        MR_CTRL_INFO ctrlInfo = m_adapterHelper.getAdapterInfo();
        int allowMixSSDHDDInLD = ctrlInfo.getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
        int allowMixInLD = ctrlInfo.getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
        int allowSSDMixInLD = ctrlInfo.getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();
        // The selected drive and every listed drive must wrap a SASPhysicalDrive, or these casts
        // throw ClassCastException.
        SASPhysicalDrive selectedPD = (SASPhysicalDrive) selectedPhysicalDrive.getDeviceObject();
        byte selectedDrivePhyDriveType = selectedPD.getMediatype();

        ArrayList<Integer> disableRows = new ArrayList<Integer>();
        int unCfgPDSize = unConfiguredPDHs.size();
        for (int counter = 0; counter < unCfgPDSize; counter++) {
            SASPhysicalDrive pd = (SASPhysicalDrive) unConfiguredPDHs.get(counter).getDeviceObject();

            // media type: 0 = HDD, 1 = SSD
            byte phyDriveType = pd.getMediatype();

            if (phyDriveType == 0 &&
                selectedDrivePhyDriveType == 0) {
                if (allowMixInLD == 0) {
                    if (pd.getDriveType() != selectedPD.getDriveType()) {
                        disableRows.add(counter);
                    }
                }
            } else if (phyDriveType == 0 && 
                       selectedDrivePhyDriveType == 1) {
                if (allowMixSSDHDDInLD == 0) {
                    disableRows.add(counter);
                }
            } else if (phyDriveType == 1 && 
                       selectedDrivePhyDriveType == 0) {
                if (allowMixSSDHDDInLD == 0) {
                    disableRows.add(counter);
                }
            } else if (phyDriveType == 1 && 
                       selectedDrivePhyDriveType == 1) {
                if (allowSSDMixInLD == 0) {
                    if (pd.getDriveType() != selectedPD.getDriveType())
                        disableRows.add(counter);
                }
            }
        }
        
        int diableRowsSize = disableRows.size();
        if (diableRowsSize > 0) {
            ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, false);
            ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, false);
            disableRows = convertRowIndexToView(disableRows);
            m_unconfiguredDrivesTableModel.setDisableRows(disableRows);
            for (int counter = 0; counter < diableRowsSize; counter++) {
                int row = disableRows.get(counter);
                m_unconfiguredDrivesTableModel.fireTableRowsUpdated(row, row);
            }

        } else {
            ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, true);
            ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, true);
        }
    }
    
    /**
     * The rows come from grouping.getDisableRows for the level; they are treated as model rows and
     * converted to view rows like the other triggers' lists.
     */
    public void raidLevelTrigger(UnconfiguredDrivesGrouping grouping, 
                                 byte selectedRaidLevel) {
        
       ArrayList<Integer> disableRows = grouping.getDisableRows(selectedRaidLevel);
       int diableRowsSize = disableRows.size();
       if(diableRowsSize > 0){
            ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, false);
            ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, false);
            disableRows = convertRowIndexToView(disableRows);
            m_unconfiguredDrivesTableModel.setDisableRows(disableRows);
            for(int i = 0; i < diableRowsSize; i++){
               int row = disableRows.get(i);
               m_unconfiguredDrivesTableModel.fireTableRowsUpdated(row, row);
            }
             
       }else{
           ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, true);
           ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, true);
       }
       
    }
    
    /**
     * With protection selected, a drive stays enabled only if it is both FDE and PDPI capable;
     * otherwise only PDPI capability is needed. An empty result turns sorting back on without
     * clearing the stored list.
     */
    public void protectedTrigger(ArrayList<PhysicalDriveHelper> unConfiguredPDHs, 
                                 boolean isProtectedSelected) {
        ArrayList<Integer> disableRows = new ArrayList<Integer>();
        int unCfgPDSize = unConfiguredPDHs.size();

        if (isProtectedSelected) {
            for (int counter = 0; counter < unCfgPDSize; counter++) {
                PhysicalDriveHelper physicalDriveHelper = unConfiguredPDHs.get(counter);
                if (!physicalDriveHelper.isFDECapable() || !physicalDriveHelper.isPDPICapable()) {
                    disableRows.add(counter);
                }
            }
        } 
        else if (!isProtectedSelected) {
            for (int counter = 0; counter < unCfgPDSize; counter++) {
                PhysicalDriveHelper physicalDriveHelper = unConfiguredPDHs.get(counter);
                if (!physicalDriveHelper.isPDPICapable()) {
                    disableRows.add(counter);
                }
            }
        }
        
        int diableRowsSize = disableRows.size();
        if (diableRowsSize > 0) {
            ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, false);
            ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, false);
            disableRows = convertRowIndexToView(disableRows);
            m_unconfiguredDrivesTableModel.setDisableRows(disableRows);
          for(int i = 0; i < diableRowsSize; i++){
               int row = disableRows.get(i);
               m_unconfiguredDrivesTableModel.fireTableRowsUpdated(row, row);
            }

        } else {
            ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, true);
            ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, true);
           
        }
    }
    
    /**
     * A null list makes the renderer draw every row enabled. Every row is then refreshed because
     * the earlier disabled rows are no longer known; a table with 5 rows gets updates for rows 0
     * to 4.
     */
    public void reset(){
        m_unconfiguredDrivesTableModel.setDisableRows(null);
        int row = m_unconfiguredDrivesTable.getRowCount();
        for(int i = 0; i < row; i++){
            m_unconfiguredDrivesTableModel.fireTableRowsUpdated(i, i);
        }
        ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(1, true);
        ((TableRowSorter)m_unconfiguredDrivesTable.getRowSorter()).setSortable(2, true);
    }

    /**
     * Keeps order and length. While the view is unsorted the indexes come back unchanged, so [2,
     * 5] stays [2, 5]; a model row filtered out of view maps to -1.
     */
    public ArrayList<Integer> convertRowIndexToView(ArrayList<Integer> disableRows) {
        int disableRowsSize = disableRows.size();
        ArrayList<Integer> newDisableRows = new ArrayList<Integer>();
        for (int counter = 0; counter < disableRowsSize; counter++) {
            newDisableRows.add(m_unconfiguredDrivesTable.convertRowIndexToView(disableRows.get(counter)));
        }

        return newDisableRows;
    }
}
