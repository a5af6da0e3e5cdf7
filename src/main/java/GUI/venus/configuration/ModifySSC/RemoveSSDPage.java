/*
 * A wizard page that lists the drives of the first logical drive in the wizard's array and lets
 * the user tick the SSDs to remove. The shared m_hmWizardData map supplies the ArrayHelper and
 * AdapterHelper entries and, on Next, receives the mode and the ticked drives. Ticks are stored in
 * SelectableDrivesTableModel, and its change events reach tableChanged, which enables Next only
 * when some, but not all, drives are ticked. The content is built lazily on the first
 * getContentPanel call, so the wizard data must already hold both helpers by then.
 */
package GUI.venus.configuration.ModifySSC;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class RemoveSSDPage extends DefaultWizardPage implements ListSelectionListener, TableModelListener,
        HelpInterface {
    private JPanel                       m_Panel = null;
    private LogicalDriveHelper           m_ldHelper = null;
    private ArrayHelper                  m_arrayHelper = null;
    private AdapterHelper                m_adapterHelper = null;
    private JTable                       m_drivesTable = null;
    private JLabel                       m_lblDGModifyMsg = null;
    private JLabel                       m_lblTable = null;
    /**
     * The drives of the logical drive, in table row order; the model is built over this array.
     */
    private PhysicalDriveHelper[]        m_selectablePDHelpers = null;
    private SelectableDrivesTableModel   m_drivesTableModel = null;

    public String getPageID() {
        return "RemoveSSDPage";
    }

    public JPanel getContentPanel() {
        // The panel is built once and reused on later visits to the page.
        if (m_Panel == null) {
            buildPanel();
        }
        return m_Panel;
    }

    public void buildPanel() {
        String[] mnemonic = null;
        m_Panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        JTableHeader tableHeader = null;
        JScrollPane scrollPane = null;

        String strSelectFreeDrivesMsg = Resource.getString("REMOVE_SSDS_DESC",
                "Use the below table to remove the SSD(s) and click next to proceed");

        String strTableHeading = Resource.getString("LABEL_SELECT_UG_SSD_REMOVE",
                "Select the SSD(s) to remo(v)e");
        // Element 0 is the display text; an optional element 1 holds the mnemonic character used
        // below.
        mnemonic = Resource.getResourceMnemonic(strTableHeading);

        // Must run before the model is created, because it fills m_selectablePDHelpers and
        // m_ldHelper, which tableChanged and the renderer rely on.
        getSelectablePDHelpers();
        m_adapterHelper = (AdapterHelper) m_hmWizardData.get("AdapterHelper");

        // Adapter type 1 selects the CacheCade help page; any other type falls back to the IR
        // introduction page.
        if ( ((SASAdapter)(m_adapterHelper.getDeviceObject())).getAdapterType() == 1 ){
            m_strHelpFileName = "MR_USING_THE_CACHECADE_-_SSD_CACHING_ADVANCED_SOFTWARE";
        } else{
            m_strHelpFileName = "IR_INTRODUCTION";
        }

        m_drivesTableModel = new SelectableDrivesTableModel(m_selectablePDHelpers);
        // Next starts disabled because no row is ticked yet; only tableChanged re-enables it.
        setNextButtonStatus(false);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0, 15, 10, 10);
        m_lblDGModifyMsg = new JLabel(strSelectFreeDrivesMsg);
        m_Panel.add(m_lblDGModifyMsg, gbc);
        // Registered before the table exists, so every checkbox toggle from then on reaches
        // tableChanged.
        m_drivesTableModel.addTableModelListener(this);
        m_drivesTable = new JTable(m_drivesTableModel);
        m_drivesTable.setCellSelectionEnabled(false);
        m_drivesTable.setColumnSelectionAllowed(false);
        m_drivesTable.setRowSelectionAllowed(true);
        // valueChanged is empty, so highlighting rows has no effect; only the checkbox column
        // decides what is removed.
        m_drivesTable.getSelectionModel().addListSelectionListener(this);
        m_drivesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tableHeader = m_drivesTable.getTableHeader();
        tableHeader.setReorderingAllowed(false);
        tableHeader.setResizingAllowed(true);
        // Column 0 keeps the default renderer.
        TableColumn column = m_drivesTable.getColumnModel().getColumn(1);
        column.setCellRenderer(new PDTableCellRenderer());
        m_lblTable = new JLabel(mnemonic[0]);

        if (mnemonic.length == 2){
            m_lblTable.setDisplayedMnemonic(mnemonic[1].charAt(0));
            m_lblTable.setLabelFor(m_drivesTable);
        }

        gbc.gridy += 1;
        m_Panel.add(m_lblTable, gbc);
        gbc.gridy += 1;
        scrollPane = new JScrollPane(m_drivesTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The scroll area keeps a fixed 200-pixel height and takes its width from the page's
        // preferred width.
        scrollPane.setPreferredSize(new Dimension(getPreferredSize().width, 200));
        m_Panel.add(m_lblTable, gbc);
        gbc.gridy += 1;
        gbc.insets = new Insets(0, 15, 50, 10);
        m_Panel.add(scrollPane, gbc);
        try {
            // A registration failure only prints a stack trace, and the page is still shown.
            HelpContext.registerHelp(this);
        }
        catch (HelpException e) {e.printStackTrace();}
    }


    public void getSelectablePDHelpers() {
        m_arrayHelper = (ArrayHelper) m_hmWizardData.get("ArrayHelper");
        // Only the first logical drive of the array is considered.
        m_ldHelper = m_arrayHelper.getLogicalDriveHelpers()[0];
        m_selectablePDHelpers = m_ldHelper.getPDListInLd();
    }

    public String getTitle() {
        return Resource.getString("TITLE_REMOVE_SSDS",
            "Modify CacheCade\u2122 Drive Group - Remove drive(s) from the current configuration");
    }

    public void onNext() {
        m_iTrigger = 0;
        // Later pages read the mode value 2 and the ticked helpers from the shared map.
        m_hmWizardData.put("Selected_Mode", Byte.valueOf((byte) 2));
        m_hmWizardData.put("Selected_SSD_Helpers", m_drivesTableModel.getSelectedPhysicalDrives());
        super.onNext();
    }

    public void valueChanged(ListSelectionEvent e) {
    }

    public void tableChanged(TableModelEvent e) {
        // Example with 3 drives in the logical drive: 0 ticked or 3 ticked disables Next, and 1 or
        // 2 ticked enables it.
        if( m_drivesTableModel.getSelectedRowCount() > 0 && // minimum SSDs to remove  1
                m_drivesTableModel.getSelectedRowCount() != m_ldHelper.getPDListInLd().length ) {  // at least single SSD should be part of SSC
            setNextButtonStatus(true);
        } else {
            setNextButtonStatus(false);
        }
    }

    public String getHelpPage(){
          return HelpContextResourse.getHelpPageName(m_strHelpFileName);
      }


    private class PDTableCellRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            JLabel comp = (JLabel) super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
            // The renderer is installed on column 1, and it clears the icon for any other column
            // because DefaultTableCellRenderer reuses one label for every cell. The icon comes
            // from a fresh getPDListInLd() call, indexed by row.
            if (column == 1) {
                PhysicalDriveHelper pd = null;
                pd = m_ldHelper.getPDListInLd()[row];
                comp.setIcon(pd.getIcon());
            } else
                comp.setIcon(null);

            return comp;
        }

    }


    /**
     * Holds a boolean per drive, parallel to m_pdHelpers and all false at the start; the boolean
     * records whether that row is ticked for removal.
     */
    class SelectableDrivesTableModel extends AbstractTableModel {
        private PhysicalDriveHelper[] m_pdHelpers = null;
        private boolean[] m_selectedRows = null;
        public SelectableDrivesTableModel(PhysicalDriveHelper[] pdHelpers) {
            m_pdHelpers = pdHelpers;
            m_selectedRows = new boolean[pdHelpers.length];
        }

        public int getColumnCount() {
            // Select, Drive, Type, Capacity, Status
            return 5;
        }

        public int getRowCount() {
            return m_pdHelpers.length;
        }

        /**
         * Column 0 returns the tick flag, columns 1 to 3 return entries 0 to 2 of
         * getTextForTable(), and column 4 returns the drive state.
         */
        public Object getValueAt(int row, int col) {
            Object value = null;
            PhysicalDriveHelper ph = m_pdHelpers[row];
            if(col == 0){
                value = new Boolean(m_selectedRows[row]);
            }
            if (col == 1) {
                value = ph.getTextForTable()[0];
            } else if (col == 2) {
                value = ph.getTextForTable()[1];
            } else if (col == 3) {
                value = ph.getTextForTable()[2];
            } else if (col == 4) {
                value = ph.getState();
            }
            return value;
        }

        /**
         * Reporting Boolean for column 0 makes JTable render and edit that column as a checkbox.
         */
        public Class getColumnClass(int col) {
            if(col == 0){
                return Boolean.class;
            }
            return super.getColumnClass(col);
        }

        /**
         * Column 0 gets no name, so the checkbox column has a blank header.
         */
        public String getColumnName(int col) {
            String colName = null;
            if(col == 1){
                colName = Resource.getString("COL_NAME_AVAILABLE_DRIVES");
            }
            else if(col == 2){
                colName = Resource.getString("COL_NAME_TYPE");
            }
            else if(col == 3){
                colName = Resource.getString("COL_NAME_CAPACITY");
            }
            else if(col == 4){
                colName = Resource.getString("COL_NAME_STATUS");
            }
            return colName;

        }

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            if(columnIndex == 0){
                return true;
            }
            return false;
        }

        /**
         * Only the checkbox column is stored. The update event it fires is what makes the page
         * recheck whether Next is allowed.
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            if(columnIndex == 0){
                m_selectedRows[rowIndex] =  ((Boolean) aValue).booleanValue();
                fireTableCellUpdated(rowIndex, columnIndex);
            }
        }

        public int getSelectedRowCount() {
            int count = 0;
            for(int i=0; i<m_selectedRows.length; i++){
                if( m_selectedRows[i] ) {
                    count++;
                }
            }
            return count;
        }

        public PhysicalDriveHelper[] getSelectedPhysicalDrives(){
            // The array is sized from the tick count, so it has no empty slots, and it keeps table
            // order; ticks on rows 0 and 2 of three give {drive 0, drive 2}.
            PhysicalDriveHelper[] selectedPDHelpers = new PhysicalDriveHelper[getSelectedRowCount()];
            int j = 0;
            for(int i=0; i<m_selectedRows.length; i++){
                if(m_selectedRows[i]){
                    selectedPDHelpers[j++] = m_pdHelpers[i];
                }
            }
            return selectedPDHelpers;
        }

    }


}
