/*
 * Lists the adapter's virtual drives that have snapshots enabled and missed their last scheduled
 * snapshot, and offers to take one now. The constructor collects those drives into three
 * index-aligned vectors, shows them in a read-only table, and adds Yes/No radio buttons. On OK, if
 * Yes is selected, it creates a snapshot on every listed drive, then closes. When no drive
 * qualifies, the constructor returns before any dialog is built or shown.
 */
package Snapshot;

import GUI.VivaldiBaseDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class SnapshotMissedLDsDetailpanel extends VivaldiBaseDialog implements ListSelectionListener, TableModelListener
{
    private AdapterHelper m_adap = null;
    private JButton m_okButton = new JButton();
    private String title = null;
    private JTable scheduleTable = null;
    /**
     * Built only when at least one drive qualifies, so it stays null for an empty dialog.
     */
    private VDScheduleTabelModel scheduleTabelModel = null;
    private JRadioButton m_CreatePit = null;
    private JRadioButton m_IgnorePitCreation = null;
    /**
     * Parallel vectors: index i in all three belongs to the same drive, and the table model reads
     * them by row index under that rule.
     */
    private Vector<LogicalDriveHelper> ldHelpers = null;
    private Vector<Integer> i_nextExec = null;
    private Vector<Short> i_execFreq = null;
    
    public SnapshotMissedLDsDetailpanel(AdapterHelper adap)
    {
        m_adap = adap;
        
        JPanel missedLDsPanel = new JPanel();
        missedLDsPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        StringBuffer sb = new StringBuffer();
        JLabel missedLDLabel = null;
        JLabel confirmLabel = null;
        String mnemonic[];
        
        sb.append(Resource.getString("SCHEDULE_MISSED_DESC", "The following virtual drives missed one or more scheduled snapshots."));
        // A new GridBagConstraints has gridy RELATIVE (-1), so this increment puts the description
        // at row 0.
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.insets = new Insets(10,15,0,0);
        missedLDLabel = new JLabel(sb.toString());
        missedLDsPanel.add(missedLDLabel, gbc);  
        
        mnemonic = Resource.getResourceMnemonic(Resource.getString("SELECT_BASE_VD_TEXT"));
        JLabel selectVDLabel = new JLabel(mnemonic[0]);
        if (mnemonic.length == 2)
        {
            selectVDLabel.setDisplayedMnemonic(mnemonic[1].charAt(0));
        }        
                
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.insets = new Insets(10,15,0,0);
        missedLDsPanel.add(selectVDLabel, gbc);
                                
        LogicalDriveHelper[] ldArr = m_adap.getLogicalDrives();      
        
        ldHelpers = new Vector<LogicalDriveHelper>();
        i_nextExec = new Vector<Integer>();
        i_execFreq = new Vector<Short>();
        
        // A drive is kept only when both its snapshot-enabled flag and its last-schedule-missed
        // flag equal exactly 1; its next execution time and frequency are stored at the same
        // index.
        for (int i = 0; i < ldArr.length; i++)
        {
            if ((((SASLogicalDrive)ldArr[i].getDeviceObject()).getInformation().getldConfig().getparams().getSnapshotEnabled()) == 1)
            {
                if (((SASLogicalDrive)ldArr[i].getDeviceObject()).getSnapshotInformation().getLastSnapSchedMissed() == 1)
                {
                    ldHelpers.add((LogicalDriveHelper)ldArr[i]);
                    i_nextExec.add(((SASLogicalDrive)ldArr[i].getDeviceObject()).getSnapshotInformation().getSchedProp().getNextExec());
                    i_execFreq.add(((SASLogicalDrive)ldArr[i].getDeviceObject()).getSnapshotInformation().getSchedProp().getExecFreq());
                }
            }            
        }  
        
        // With no qualifying drive the constructor stops here: no layout, title or visibility is
        // set, and the object is never shown.
        if (ldHelpers.size() == 0)
        {
            return;
        }
        
        if (ldHelpers.size() != 0)
        {
            scheduleTabelModel = new VDScheduleTabelModel(ldHelpers, i_nextExec, i_execFreq);
        }
        else
        {
            scheduleTabelModel = new VDScheduleTabelModel();
        }
                
        //set up the table model listener
        scheduleTabelModel.addTableModelListener(this);
        scheduleTable = new JTable(scheduleTabelModel);
        scheduleTable.setCellSelectionEnabled(false);
        scheduleTable.setColumnSelectionAllowed(false);
        scheduleTable.setRowSelectionAllowed(true);
        // The listeners registered here are this dialog's own methods, whose bodies are empty, so
        // selection and model changes trigger no action.
        scheduleTable.getSelectionModel().addListSelectionListener(this);
        scheduleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scheduleTable.getTableHeader().setReorderingAllowed(false);
        scheduleTable.getTableHeader().setResizingAllowed(true);
        scheduleTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);        
        scheduleTable.getColumnModel().getColumn(2).setPreferredWidth(150);
        selectVDLabel.setLabelFor(scheduleTable);
        
        // Three increments move from row 1 to row 4; the deeper left inset of 30 indents the table
        // under its label.
        gbc.gridy++;                    
        gbc.gridy++;
        gbc.gridy++;
        gbc.insets = new Insets(10, 30, 0, 15);
        JScrollPane scheduleScrollPane = new JScrollPane(scheduleTable);
        missedLDsPanel.add(scheduleScrollPane, gbc);
        // The height is fixed at five row heights whatever the drive count, so a sixth drive and
        // beyond are reached by scrolling.
        scheduleScrollPane.setPreferredSize(new Dimension(scheduleScrollPane.getPreferredSize().width, scheduleTable.getRowHeight()*5));
        // This second setLabelFor replaces the first, so the label's mnemonic focuses the scroll
        // pane rather than the table.
        selectVDLabel.setLabelFor(scheduleScrollPane);
        
        ButtonGroup radioButtons = new ButtonGroup();
        
        mnemonic = Resource.getResourceMnemonic(Resource.getString("SNAP_MISSED_CONFIRMATION", "Do you want to take a snapshot now?"));
        confirmLabel = new JLabel(mnemonic[0]);
        if (mnemonic.length == 2)
        {
            confirmLabel.setDisplayedMnemonic(mnemonic[1].charAt(0));
        }        
                
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.insets = new Insets(10,15,0,0);
        missedLDsPanel.add(confirmLabel, gbc);
        
        mnemonic = Resource.getResourceMnemonic(Resource.getString("SNAP_MISSED_CONFIRMATION_YES", "(Y)es, take a snapshot now and again at the next scheduled time."));
        // Yes is selected at start, so pressing OK without changing anything creates snapshots.
        m_CreatePit = new JRadioButton(mnemonic[0], true);
        if (mnemonic.length == 2)
        {
            m_CreatePit.setMnemonic(mnemonic[1].charAt(0));
        }

        gbc.gridy++;
        gbc.insets = new Insets(10, 15, 0, 0);
        missedLDsPanel.add(m_CreatePit, gbc);
        radioButtons.add(m_CreatePit);        
         
        mnemonic = Resource.getResourceMnemonic(Resource.getString("SNAP_MISSED_CONFIRMATION_NO", "(N)o, do not take a snapshot now. Manually take a snapshot later or wait for the next scheduled time."));
        m_IgnorePitCreation = new JRadioButton(mnemonic[0]);
        if (mnemonic.length == 2)
        {
            m_IgnorePitCreation.setMnemonic(mnemonic[1].charAt(0));
        }

        gbc.gridy++;
        gbc.insets = new Insets(10, 15, 0, 0);
        missedLDsPanel.add(m_IgnorePitCreation, gbc);
        radioButtons.add(m_IgnorePitCreation);
        
        // A one-cell grid that holds only the OK button.
        JPanel panel = new JPanel(new GridLayout(1, 1, 10, 10));
                 
        mnemonic = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT", "OK"));
        m_okButton = new JButton(mnemonic[0]);
        this.getRootPane().setDefaultButton(m_okButton);
                
        mnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "Cancel"));
        final JButton cancelButton = new JButton(mnemonic[0]);        
             
        panel.add(m_okButton);        
        
        // Row 7 plus 5 puts the button strip at row 12, centred.
        gbc.gridy += 5;
        gbc.insets = new Insets(0, 0, 10, 0);
        gbc.anchor = GridBagConstraints.CENTER;
        
        missedLDsPanel.add(panel, gbc);
                           
        //set the action for the buttons        
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Closes only when warningDialog returns true.
                if(warningDialog())
               {
                   dispose();
               }
            }
        });
        
        m_okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Every drive in ldHelpers, in vector order, gets createSnapshot with a name made
                // from the bytes of "MISSED_SNAP" in the default charset; with No selected the
                // dialog simply closes.
                if (m_CreatePit.isSelected() == true)
                {
                    // create a snapshot for each of the VDs that missed a scheduled snapshot
                    for (int i = 0; i < ldHelpers.size(); i++)
                    {
                        ((SASLogicalDrive)((LogicalDriveHelper)ldHelpers.get(i)).getDeviceObject()).createSnapshot((byte)1, (new String("MISSED_SNAP").getBytes()));
                    }
                }
                
                dispose();                
            }
        });
        

        this.add(missedLDsPanel);
        title = Resource.getString("SCHEDULED_SNAP_DIALOG_TITLE", "Scheduled Snapshot Missed");
        this.setTitle(title);
        // Non-modal, unlike the properties dialog, so setVisible(true) returns at once and the
        // constructor does not wait for the user.
        this.setModal(false);
        this.setResizable(false);
        this.pack();
        GUIUtils.centerDialogOnScreen(this);
        this.setVisible(true);                
    }
    
    /**
     * Empty: row selection in the table has no effect.
     */
    public void valueChanged(ListSelectionEvent lse)
    {
    }
    
    /**
     * Empty: model changes trigger nothing.
     */
    public void tableChanged(TableModelEvent tableevent)
    {
    }
    
    /**
     * Read-only, three-column view over the dialog's parallel vectors; it holds their references
     * rather than copying them.
     */
    private class VDScheduleTabelModel extends AbstractTableModel
    {
        private Vector<LogicalDriveHelper> m_ldHelpers = new Vector<LogicalDriveHelper>();
        private Vector<Integer> m_nextExec = null;
        private Vector<Short> m_execFreq = null;
        
        /**
         * Leaves the drive vector empty and the time vectors null; since the row count is then
         * zero, getValueAt is never asked for a row.
         */
        public VDScheduleTabelModel()
        {
            
        }
        
        public VDScheduleTabelModel(Vector<LogicalDriveHelper> ldHelpers, Vector<Integer> nextExec, Vector<Short> execFreq)
        {
            m_ldHelpers = ldHelpers;
            m_nextExec = nextExec;
            m_execFreq = execFreq;
        }
        
        public int getColumnCount()
        {
            return 3;
        }

        public int getRowCount()
        {
            // Row count follows the drive vector alone, relying on the two time vectors having the
            // same length.
            return m_ldHelpers.size();
        }
        
        /**
         * get the names for the columns
         */
        public String getColumnName(int col)
        {
            String columnName = null;
            // Header keys map to columns 0, 1 and 2; any other index returns null.
            if (col == 0)
            {
                columnName = Resource.getString("TABLE_TEXT_FREQUENCY");
            }
            else if (col == 1)
            {
                columnName = Resource.getString("LAST_SNAP", "Last Snapshot");
            }
            else if (col == 2)
            {
                columnName = Resource.getString("TABLE_TEXT_NEXT_SNAP");
            }
            return columnName;
        }
        
        public Object getValueAt(int row, int col)
        {
            // Column 1 is derived as next execution minus frequency in seconds, for example
            // nextExec 100000 and frequency 24 give 100000 - 24*3600 = 13600 before getTimeStamp
            // and getTimeText format it; the short frequency is promoted to int for the product.
            Object returnData = null;
            
            // Column 0 shows the drive helper's own getText value.
            if (col == 0)
            {
                returnData = m_ldHelpers.get(row).getText();                
            }
            else if (col == 1)
            {
                // the execution frequency is in hours
                returnData = KernelConstants.getTimeText(KernelConstants.getTimeStamp(m_nextExec.get(row) - m_execFreq.get(row)*60*60));
            }
            else if (col == 2)
            {
                // Column 2 formats the stored next execution time without adjustment.
                returnData = KernelConstants.getTimeText(KernelConstants.getTimeStamp(m_nextExec.get(row)));
            }
            
            // Columns outside 0 to 2 return null.
            return returnData;
        }
        
        public boolean isCellEditable(int row, int col)
        {
            // No cell is editable, so the table only displays values.
            return false;
        }        
    }    
}
