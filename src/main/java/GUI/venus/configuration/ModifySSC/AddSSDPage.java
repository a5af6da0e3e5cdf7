/*
 * Wizard page that lets the user tick unconfigured SSDs to add to the drive group held in the
 * wizard data, and passes the ticked drives on when Next is pressed. buildPanel builds the
 * checkbox table from getSelectableSSDHelpers, which also loads the adapter and array helpers from
 * m_hmWizardData, so it must run before anything reads m_adapterHelper. Every tick or untick
 * reaches tableChanged, which sets the Next button and, when the ticked set differs from
 * m_selectedPDHelpers, records it and rebuilds the candidate list so the size limit counts the
 * ticked drives. onNext writes add mode 1 and the ticked drives into the wizard data for the
 * summary page.
 */
package GUI.venus.configuration.ModifySSC;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class AddSSDPage extends DefaultWizardPage implements ListSelectionListener,
                                                             TableModelListener,
                                                             HelpInterface
{
    /**
     * Built once, on the first getContentPanel call, and reused on later visits to the page.
     */
    private JPanel                    m_Panel                  = null;
    private ArrayHelper               m_arrayHelper            = null;
    private AdapterHelper             m_adapterHelper          = null;
    private JTable                    m_drivesTable            = null;
    private JLabel                    m_lblDGModifyMsg         = null;
    private JLabel                    m_lblTable               = null;

    // List of physical drives which can be added to the virtual drive
    private PhysicalDriveHelper[]     m_selectablePDHelpers    = null;
    // Selected Physical drives
    private PhysicalDriveHelper[]     m_selectedPDHelpers      = null;

    /**
     * Backs the table; its rows are the m_selectablePDHelpers array from the latest
     * getSelectableSSDHelpers call, which the icon renderer indexes by row, so the two are always
     * replaced together.
     */
    private SelectableDrivesTableModel m_drivesTableModel      = null;

    public String getPageID()
    {
        return "AddSSDPage";
    }

    public JPanel getContentPanel()
    {
        if(m_Panel == null)
        {
            buildPanel();
        }
        return m_Panel;
    }

    public void buildPanel()
    {
        m_Panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        String strDGModifyMsg = Resource.getString("ADD_SSDS_DESC",
                                                   "Use the below table to add the SSD(s) " +
                                                       "and click next to proceed");
        // Index 0 is used as the label text; a second element, when present, supplies the mnemonic
        // character set below.
        String sSelectDriveLabel[] = Resource.getResourceMnemonic(
           Resource.getString("LABEL_SELECT_UG_SSD_ADD","Select the SSD to (a)dd"));

        // Must come before the adapter type test, because getSelectableSSDHelpers is what assigns
        // m_adapterHelper from the wizard data.
        m_drivesTableModel = new SelectableDrivesTableModel(getSelectableSSDHelpers());
            
        // Adapter type 1 is MegaRAID
        if(((SASAdapter)m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
        {
            m_strHelpFileName = "MR_INTRODUCTION";    
        }
        else
        {
            m_strHelpFileName = "IR_INTRODUCTION";
        }

        // Enable the next button only once a drive is selected
        setNextButtonStatus(false);

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0,15,10,10);

        m_lblDGModifyMsg = new JLabel(strDGModifyMsg);
        m_Panel.add(m_lblDGModifyMsg,gbc);

        // Each checkbox edit in column 0 reaches tableChanged through this listener, and so does
        // the full refresh that updateModel fires.
        m_drivesTableModel.addTableModelListener(this);
        m_drivesTable = new JTable(m_drivesTableModel);
        m_drivesTable.setCellSelectionEnabled(false);
        m_drivesTable.setColumnSelectionAllowed(false);
        m_drivesTable.setRowSelectionAllowed(true);
        m_drivesTable.getSelectionModel().addListSelectionListener(this);
        m_drivesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        m_drivesTable.getTableHeader().setReorderingAllowed(false);
        m_drivesTable.getTableHeader().setResizingAllowed(true);
        // The renderer looks the drive up by view row and column; column reordering is off and no
        // row sorter is installed, so these match the model indexes.
        m_drivesTable.getColumnModel().getColumn(1).setCellRenderer(new PDTableCellRenderer());
        m_lblTable = new JLabel(sSelectDriveLabel[0]);

        // The mnemonic is set only when the resource lookup yielded one; otherwise the label shows
        // its text alone.
        if(sSelectDriveLabel.length == 2)
        {
            m_lblTable.setDisplayedMnemonic(sSelectDriveLabel[1].charAt(0));
            m_lblTable.setLabelFor(m_drivesTable);
        }
        
        // Add the table label
        gbc.gridy++;
        m_Panel.add(m_lblTable,gbc);

        gbc.gridy++;
        JScrollPane jScrollPane = new JScrollPane(m_drivesTable,
                                                  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Width follows this page's preferred width; the height is fixed at 200 pixels and further
        // rows scroll.
        jScrollPane.setPreferredSize(new Dimension(getPreferredSize().width,200));
        m_Panel.add(m_lblTable,gbc);
        gbc.gridy++;
        gbc.insets = new Insets(0,15,50,10);
        m_Panel.add(jScrollPane,gbc);

        try
        {
            // Registers this page as the help source; getHelpPage then maps m_strHelpFileName,
            // chosen above from the adapter type, to a help page. A failed registration is only
            // printed and the page still builds.
            HelpContext.registerHelp(this);
        }
        catch(HelpException he)
        {
            he.printStackTrace();
        }    
    }

    public String getTitle()
    {    
        // return title of page
        return Resource.getString("TITLE_ADD_SSDS",
                                  "Modify CacheCade\u2122 Drive Group - Add drive(s) to the current configuration");
    }

    /**
     * Builds the slot-sorted candidate list: unconfigured drives of media type 1 that are not
     * already ticked, are at least the per-drive size getMinSizeForModifySSC, and whose addition
     * keeps the running total within getMaxSSCSizeInBlocks; the ticked drives are then put back
     * in. The running total starts at the array's current size and grows by the per-drive size
     * once per ticked drive.
     */
    public PhysicalDriveHelper[] getSelectableSSDHelpers()
    {
        //Get the AdapterHelper and ArrayHelper objects from the hashmap.
        m_adapterHelper = (AdapterHelper)m_hmWizardData.get("AdapterHelper");
        // Both helpers are re-read on every call, so m_adapterHelper stays null until this method
        // first runs.
        m_arrayHelper   = (ArrayHelper)m_hmWizardData.get("ArrayHelper");

        PhysicalDriveHelper[] sourcePDs = m_adapterHelper.getUnconfiguredPhysicalDrives();
        ArrayList selectedPDHelpers = null;
        long cumulativeSSCSize = m_arrayHelper.getArraySize();

        if(m_selectedPDHelpers != null &&
           m_selectedPDHelpers.length > 0)
        {
            // Copied into a list so contains() can test membership and the ticked drives can be
            // re-inserted after the loop.
            selectedPDHelpers = new ArrayList(Arrays.asList(m_selectedPDHelpers));

            for(int i=0; i<m_selectedPDHelpers.length; i++)
            {
                // Each ticked drive counts as the fixed per-drive size, not its own capacity.
                // Example: array size 100, per-drive size 50, two ticked drives gives a total of
                // 200; with a maximum of 300 another drive is offered because 50 + 200 <= 300,
                // with 240 none are.
                cumulativeSSCSize += m_arrayHelper.getMinSizeForModifySSC();
            }
        }

        ArrayList selectablePDHelpers = new ArrayList();

        for ( int i = 0; i < sourcePDs.length ; i++)
        {
            // If drive exists in selectedPDHelpers, then don't add it
            PhysicalDriveHelper tmpPDHelper = sourcePDs[i];
            // Ticked drives are skipped here only to avoid listing them twice; they are added back
            // below without the size checks, so they stay visible even when the limit now rejects
            // new drives. The total is not raised for candidates accepted in this loop; each is
            // tested against the same value.
            if((selectedPDHelpers == null ||                                          // 1)
                !selectedPDHelpers.contains(tmpPDHelper)) &&
                sourcePDs[i].getmediaType() == 1 &&                                   // 2) SSD media
                tmpPDHelper.getSize()>= m_arrayHelper.getMinSizeForModifySSC() && // 3)
                (m_arrayHelper.getMinSizeForModifySSC() +                             // 4)
                 cumulativeSSCSize) <= m_adapterHelper.getMaxSSCSizeInBlocks())
            {
                selectablePDHelpers.add(tmpPDHelper);               
            }
        }

        if(selectedPDHelpers != null)
        {
            // The insert position does not matter, since the whole array is sorted by slot
            // afterwards.
            selectablePDHelpers.addAll(0,selectedPDHelpers);
        }
       
        m_selectablePDHelpers = new PhysicalDriveHelper[selectablePDHelpers.size()];

        for ( int i = 0; i < selectablePDHelpers.size(); i++)
        {
            m_selectablePDHelpers[i]  = 
            (PhysicalDriveHelper) selectablePDHelpers.get(i);
        }

        // Rows appear in slot order whether a drive came from the ticked list or the unconfigured
        // list.
        Arrays.sort(m_selectablePDHelpers, new SlotComparator());

        // Also kept in m_selectablePDHelpers, which the renderer reads by row.
        return m_selectablePDHelpers;
    }


    /**
     * Stores the selected mode and the selected drives in the wizard data
     * once the user has clicked on the "Next" button of the wizard.
     */
    public void onNext()
    {

        m_iTrigger = 0;

        // This page always supplies the add mode (1), replacing any mode left by an earlier page
        // or visit.
        m_hmWizardData.put("Selected_Mode",Byte.valueOf((byte)1));


        // m_selectedPDHelpers is the ticked set last recorded by tableChanged; Next is enabled
        // only while at least one box is ticked. The summary page compares this array by reference
        // to decide whether to rebuild its text.
        m_hmWizardData.put("Selected_SSD_Helpers", m_selectedPDHelpers);
        super.onNext();
    }

    public void onBack()
    {
        super.onBack();
    }

    public void valueChanged(ListSelectionEvent e)
    {
        m_drivesTable.getSelectedRows();     
    }

   
    /**
     * Model with one tick flag per drive row; column 0 is the editable checkbox and columns 1 to 4
     * are read-only drive text and state.
     */
    class SelectableDrivesTableModel extends AbstractTableModel

    {
        // List of physical drives which can be added to the virtual drive
        private PhysicalDriveHelper[]   m_pdHelpers = null;
        /**
         * Parallel to m_pdHelpers with the same length; updateModel replaces both together.
         */
        private boolean[]               m_selectedRows = null;

        public SelectableDrivesTableModel(PhysicalDriveHelper[] pdHelpers)
        {
            m_pdHelpers = pdHelpers;
    
            // All rows start unticked.
            m_selectedRows = new boolean[m_pdHelpers.length];
        }
       
        public int getColumnCount()
        {
            return 5; // For Checkbox,Drives,Type, Capacity,Status
        }

        public int getRowCount()
        {
            return m_pdHelpers.length;
        }

        /*
         * Returns the value for the cell at columnIndex and rowIndex.
         */
        public Object getValueAt(int rowIndex, int columnIndex) 
        {
            Object obj = null;
            PhysicalDriveHelper pdHelper = m_pdHelpers[rowIndex];

            //Display checkbox first column
            if(columnIndex == 0)
            { 
                // Column 0 is declared Boolean in getColumnClass, so the default JTable renderer
                // and editor show a checkbox.
                obj= new Boolean(m_selectedRows[rowIndex]);       
            }
            if(columnIndex == 1)
            {
                // getTextForTable supplies the drive's text columns at indexes 0 to 2 in the order
                // the table shows them.
                obj = pdHelper.getTextForTable()[0];       
            }
            else if(columnIndex == 2)
            {
                obj =pdHelper.getTextForTable()[1];
            }
            else if(columnIndex == 3)
            {
                obj = pdHelper.getTextForTable()[2];       
            }
            else if(columnIndex==4)
            {
                obj = pdHelper.getState(); 
            }
            return obj;
        }

        public Class getColumnClass(int columnIndex)
        {
            if (columnIndex == 0)
            {
                return Boolean.class;
            }
            else
            {
                // Other columns fall back to Object.class, so they use the default text renderer
                // or the icon renderer set on column 1.
                return super.getColumnClass(columnIndex);
            }
        }

        public String getColumnName(int columnIndex) 
        {
            // Column 0 has no resource key and keeps null, so the checkbox column has no header
            // text.
            String colName = null;
            if(columnIndex == 1)
            { 
                colName = Resource.getString("COL_NAME_AVAILABLE_DRIVES");
            }
            else if(columnIndex == 2)
            { 
                colName = Resource.getString("COL_NAME_TYPE");
            }
            else if(columnIndex == 3)
            { 
                colName = Resource.getString("COL_NAME_CAPACITY");
            }
            else if(columnIndex == 4)
            { 
                colName = Resource.getString("COL_NAME_STATUS");
            }
            return colName;
        }
    
        public boolean isCellEditable(int rowIndex,int columnIndex) 
        {    
           if(columnIndex == 0)
           {
               // Only the checkbox column is editable, so setValueAt only ever receives tick
               // changes.
               return true;
           }
           return false;
        }

        public void setValueAt(Object aValue, int rowIndex, int columnIndex) 
        {
            if(columnIndex == 0)
            {              
                // The cast relies on column 0 being declared Boolean, so the checkbox editor hands
                // back a Boolean.
                m_selectedRows[rowIndex] = ((Boolean) aValue).booleanValue();
                // This event reaches AddSSDPage.tableChanged, which may replace the whole model
                // through updateModel.
                fireTableCellUpdated(rowIndex, columnIndex);
            }
        }

        public int getSelectedRowCount()
        {
            int selRows = 0;
            
            for(int i=0; i<m_selectedRows.length;i++)
            {
                if(m_selectedRows[i])
                {
                    selRows++;
                }
            }

            return selRows;
        }

        /**
         * Returns the ticked drives in row order, that is slot order, in a new array on each call,
         * so two calls with the same ticks give distinct array objects.
         */
        public PhysicalDriveHelper[] getSelectedPhysicalDrives()
        {
            PhysicalDriveHelper[] selectedHelpers = 
                new PhysicalDriveHelper[getSelectedRowCount()];
            int selRowIndex = 0;

            for (int i=0; i<m_selectedRows.length; i++)
            {
                if(m_selectedRows[i])
                {
                    selectedHelpers[selRowIndex++] = m_pdHelpers[i];
                }
            }

            return selectedHelpers;
        }

        /**
         * Replaces the rows and re-ticks each new row whose helper is the same object as one in
         * the page's m_selectedPDHelpers; it dereferences that field, so the caller must set it
         * first, as tableChanged does.
         */
        public void updateModel(PhysicalDriveHelper[] pdHelpers)
        {
            m_pdHelpers = pdHelpers;
            m_selectedRows = new boolean[m_pdHelpers.length];

            for(int i=0; i<m_selectedRows.length; i++)
            {
                for(int j=0; j<m_selectedPDHelpers.length; j++)
                {
                    // Identity comparison works because getSelectableSSDHelpers re-inserts the
                    // very objects held in m_selectedPDHelpers.
                    if(pdHelpers[i] == m_selectedPDHelpers[j])
                    {
                        m_selectedRows[i] = Boolean.TRUE;
                    }
                }
            }

            // The nested tableChanged call this fires finds the ticked set equal to the one just
            // recorded, so it does not rebuild again.
            fireTableDataChanged();        
        }
    }

    /**
     * Reports whether the ticked set differs from m_selectedPDHelpers by object identity, ignoring
     * order; it is true when nothing has been recorded yet, and when the ticked set has just
     * become empty it also clears the record to null. Example: recorded {A,B} and ticked {B,A}
     * gives false; ticked {A,C} gives true because C is not found.
     */
    public boolean isTableUpdateRequired()
    {
        boolean isTblUpdateRequired = false;
        PhysicalDriveHelper[] pdHelers = m_drivesTableModel.getSelectedPhysicalDrives();

        if(m_selectedPDHelpers == null)
        {
            isTblUpdateRequired = true;
        }
        else
        {
            if(pdHelers.length != m_selectedPDHelpers.length)
            {   
                isTblUpdateRequired = true;
            
                if(pdHelers.length == 0)
                {
                    m_selectedPDHelpers = null;
                }
            }
            else
            {
                // With equal lengths, finding each ticked drive in the record is enough to treat
                // the two sets as equal.
                for(int i=0; i<pdHelers.length; i++)
                {
                    int j=0;
                  
                    while(j<m_selectedPDHelpers.length)
                    {
                        if(pdHelers[i] == m_selectedPDHelpers[j])
                        {
                            break;
                        }
    
                        j++;
                    }
    
                    // j reaching the end means this ticked drive is not in the record.
                    if(j==m_selectedPDHelpers.length)
                    {
                        isTblUpdateRequired = true;
                        break;
                    }
                }
            }
        }

        return isTblUpdateRequired;
    }

    /**
     * Orders drives by ascending slot number for the candidate list.
     */
    private class SlotComparator implements java.util.Comparator
    {
        public int compare(Object obj1, Object obj2)
        {
            char slot1 = ((PhysicalDriveHelper)obj1).getInformation().getslotNumber();
            char slot2 = ((PhysicalDriveHelper)obj2).getInformation().getslotNumber();

            // Slots are chars, so they compare as unsigned 16-bit values.
            if (slot1 > slot2)
                return 1;
            else if (slot1 < slot2)
                return -1;
            else
                return 0;
        }
    }
   
    /**
     * Runs after every model change, including the refresh updateModel fires itself, and enables
     * Next exactly when at least one box is ticked.
     */
    public void tableChanged(TableModelEvent e) 
    {
        if(m_drivesTableModel.getSelectedRowCount() > 0)
        {
            setNextButtonStatus(true);
        }
        else
        {
            setNextButtonStatus(false);
        }

        // If the table needs update
        if(isTableUpdateRequired())
        {
            // Get the selected rows
            m_selectedPDHelpers = m_drivesTableModel.getSelectedPhysicalDrives();

            // Update the table with a list of selctable physical drives 
            // but with the already selected drives having their checkboxes checked
            m_drivesTableModel.updateModel(getSelectableSSDHelpers());
        }
    }

    /**
     * Puts the drive's icon on column 1 cells and no icon on any other cell.
     */
    private class PDTableCellRenderer extends DefaultTableCellRenderer
    {

        /**
         *
         * This returns a component with the text and icon (if applicable) displayed on the JTable
         * @param source the table
         * @param obj the text to be displayed on the JTable
         * @param isSelected whether the cell is selected
         * @param hasFocus whether the cell has focus
         * @param row the row
         * @param col the column
         * @return the rendering component
         */

        public Component getTableCellRendererComponent(JTable source,Object obj,boolean isSelected,boolean hasFocus,int row,int col)
        {

            JLabel label = (JLabel)super.getTableCellRendererComponent(source,obj,isSelected,hasFocus,row,col);

            // DefaultTableCellRenderer returns the same label for every cell, so an icon from the
            // previous cell must be cleared first.
            label.setIcon(null);

            if(col==1) 
            {
                PhysicalDriveHelper pdHelper = null;

                // The row indexes the page's candidate array, which matches the model rows because
                // both come from the same getSelectableSSDHelpers call.
                pdHelper = m_selectablePDHelpers[row];
                label.setIcon(pdHelper.getIcon());
            }
            else
            {
                label.setIcon(null);
            }
            return label;
        }
    }

    public String getHelpPage()
    {
        return HelpContextResourse.getHelpPageName(m_strHelpFileName);
    }
}
