/*
 * Shows a modal dialog that lists virtual drives with a tick column, so the user can pick which
 * drives get SSD caching. The operation code given to the constructor picks the texts, the element
 * type of the list, the starting ticks and what the Yes/OK button sends. In controller mode the
 * ticked drive IDs go to the adapter's setOnlyProvidedLdIds, after a confirmation if a cached
 * drive was unticked. In config mode they go to setAssociatedLdIds when at least one is ticked.
 * The inner table model keeps one boolean per row, and a model listener keeps the All box in step
 * with those booleans.
 */
package GUI;

import GUI.venus.configuration.advanced.VirtualDrive;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class ManageSSDCachingDialog extends VivaldiBaseDialog {

	/**
	 * Created in buildPanel and read by the button and checkbox handlers, so it stays null until
	 * buildPanel runs.
	 */
	private SelectableLogicalDrivesTableModel m_logicalDrivesTableModel = null;
	
	/**
	 * Mode values for the operation argument; with any other value every text stays empty and the
	 * Yes button neither sends anything nor closes the dialog.
	 */
	public static final int CONTROLLER_OPERATION =	0x00;
	public static final int CONFIG_OPERATION = 		0x01;
	
	private int m_operation = CONTROLLER_OPERATION;
	
	private JTable m_logicalDrivesTable = new JTable();
	private JCheckBox m_checkAll = new JCheckBox();
	
	private AdapterHelper m_adapterHelper = null;
	/**
	 * Holds LogicalDriveHelper objects in controller mode and VirtualDrive objects in config mode;
	 * the model casts rows by mode, so a list of the wrong type fails with ClassCastException.
	 */
	private ArrayList m_SSCCacheableLDList = new ArrayList();
	
	/**
	 * Filled per mode by buildPanel; the bottom message stays empty in controller mode.
	 */
	private String m_title = "";
	private String m_topmessage = "";
	private String m_bottomMessage = "";
	private String m_yesOkButton = "";
	private String m_noCancelButton = "";
		
	/**
	 * Fields must be set before buildPanel because it reads all of them; since buildPanel shows
	 * the modal dialog, the constructor returns only after the dialog is disposed.
	 */
	public ManageSSDCachingDialog(AdapterHelper adapterHelper, ArrayList SSCCacheableLDList, int operation) {
		m_adapterHelper = adapterHelper;
		m_operation = operation;
		m_SSCCacheableLDList = SSCCacheableLDList;
		buildPanel();
	}

	public void buildPanel() {

		String texts[];

		if (m_operation == CONTROLLER_OPERATION) {
			m_title = Resource.getString("MANAGE_SSD_CACHING_TEXT1", "Manage SSD Caching");
			m_topmessage = Resource.getString("MANAGE_SSD_CACHING_TEXT2", "<html>When you enable SSD caching, the virtual drive will become associated with an existing or <br>future CacheCade\u2122 - SSD Caching virtual drive.<br><br>If you decide to disable SSD caching, any associations will be removed. It may take some <br>time to complete this operation.</html>");
			m_bottomMessage = "";
			m_yesOkButton = Resource.getString("BUTTON_LABEL_OK", "OK");
			m_noCancelButton = Resource.getString("BUTTON_LABEL_CANCEL", "Cancel");			
		}
		else if (m_operation == CONFIG_OPERATION) {
			m_title = Resource.getString("ENABLE_SSD_CACHING_TEXT1", "Enable SSD Caching on New Virtual Drives");
			m_topmessage = Resource.getString("ENABLE_SSD_CACHING_TEXT2", "It is possible to enable SSD caching on the following new virtual drives.");
			m_bottomMessage = Resource.getString("ENABLE_SSD_CACHING_TEXT3", "<html>When you enable SSD caching, the virtual drive will become associated with an existing or <br>future CacheCade\u2122 - SSD Caching virtual drive.<br><br>Do you want to enable SSD caching on the selected virtual drives?</html>");
			m_yesOkButton = Resource.getString("BUTTON_YES_TEXT", "(Y)es");
			m_noCancelButton = Resource.getString("BUTTON_NO_TEXT", "(N)o");			
		}
		
		setTitle(m_title);
		
		// Grid rows by gridy: 0 top message, 1 drive label, 2 table, 3 All box, 5 bottom message,
		// 6 buttons; the add order differs from the row order.
		JPanel combinedSelPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
	    gbc.anchor = GridBagConstraints.NORTH;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    gbc.insets = new Insets(5,5,5,5);
		
	    gbc.gridx = 0;						  
	    gbc.gridy = 0;
	    gbc.gridwidth = 6;
		combinedSelPanel.add(new JLabel(m_topmessage), gbc);
		
	    // The table is built before its row 1 label so that setLabelFor can point the label's
	    // mnemonic at it.
	    gbc.gridx = 0;						  
	    gbc.gridy = 2;
		
		// Center panel
	    m_logicalDrivesTableModel = new SelectableLogicalDrivesTableModel(m_SSCCacheableLDList);
	    // Registered before any cell is written, so every later tick change recomputes the All
	    // box.
	    m_logicalDrivesTableModel.addTableModelListener(new LogicalDrivesTableModelListener());
	    
		m_logicalDrivesTable = new JTable(m_logicalDrivesTableModel);
		// JTable row selection is separate from the ticks; the selected-drive methods read only
		// the model's booleans.
		m_logicalDrivesTable.setCellSelectionEnabled(false);
		m_logicalDrivesTable.setColumnSelectionAllowed(false);
		m_logicalDrivesTable.setRowSelectionAllowed(true);
		m_logicalDrivesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_logicalDrivesTable.getTableHeader().setReorderingAllowed(false);
		m_logicalDrivesTable.getTableHeader().setResizingAllowed(true);
		m_logicalDrivesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Column 0 holds the tick box at a fixed 60 px; column 1 gets the remaining width.
		m_logicalDrivesTable.getColumnModel().getColumn(0).setPreferredWidth(60);
		m_logicalDrivesTable.getColumnModel().getColumn(1).setPreferredWidth(this.getPreferredSize().width-54);
		JScrollPane sp = new JScrollPane(m_logicalDrivesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sp.setPreferredSize(new Dimension(this.getPreferredSize().width, 200));
		combinedSelPanel.add(sp, gbc);
		
	    gbc.gridx = 0;						  
	    gbc.gridy = 1;
	    	    	   
	    // To support labels & mnemonics for multiple language OS
	    texts = Resource.getResourceMnemonic(Resource.getString("VIRTUAL_DRIVE_LABEL", "(V)irtual Drives:"));
			
    	// getResourceMnemonic returns the visible text at index 0, and the mnemonic is set from
    	// the first character of index 1 only when two elements come back.
    	JLabel VDLabel = new JLabel(texts[0]);
    	if(texts.length == 2)
    	{
    			VDLabel.setDisplayedMnemonic(texts[1].charAt(0));
    			VDLabel.setLabelFor(m_logicalDrivesTable);
    			
    	}
    	
    	combinedSelPanel.add(VDLabel, gbc);
		
	    gbc.gridx = 0;						  
	    gbc.gridy = 3;
	    
	    texts = Resource.getResourceMnemonic(Resource.getString("CHECK_BOX_TEXT_ALL", "(A)ll"));
		
		m_checkAll.setText(texts[0]);
		if (texts.length == 2) {
			m_checkAll.setMnemonic(texts[1].charAt(0));
		}
		// Starts ticked only when every row is ticked; an empty list gives 0 == 0 and so starts
		// ticked.
		m_checkAll.setSelected(m_logicalDrivesTableModel.getSelectedRowCount() == m_SSCCacheableLDList.size());
		
		// Each setValueAt fires an update, and the listener resets the box to unticked until the
		// last row is ticked. isSelected is read once before the loop, so those resets don't
		// change which value is written.
		m_checkAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int count = 0;
				if (m_checkAll.isSelected()) {
					count = m_logicalDrivesTableModel.getRowCount();
					for(int i=0; i<count; i++) {
						m_logicalDrivesTableModel.setValueAt(new Boolean(true), i, 0);
					}
				} else if (!m_checkAll.isSelected()) {
					count = m_logicalDrivesTableModel.getRowCount();
					for(int i=0; i<count; i++) {
						m_logicalDrivesTableModel.setValueAt(new Boolean(false), i, 0);
					}
				}
			}
		});
		combinedSelPanel.add(m_checkAll, gbc);
		
	    gbc.gridx = 0;						  
	    gbc.gridy = 5;
		combinedSelPanel.add(new JLabel(m_bottomMessage), gbc);
		
		JPanel buttonPanel = new JPanel(new BorderLayout());
		JPanel rbPanel = new JPanel(new java.awt.GridLayout(1,2));
		
		texts = Resource.getResourceMnemonic(m_yesOkButton);
		JButton yesButton = new JButton(texts[0]);
		if (texts.length == 2)
			yesButton.setMnemonic(texts[1].charAt(0));
		// Ticks are read only when the button is pressed, so earlier clicks in the table have no
		// effect on the adapter until then.
		yesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (m_operation == CONTROLLER_OPERATION) {
					// The warning is shown only when a drive that is cached now has been unticked;
					// if the user declines, the dialog stays open with its ticks unchanged.
					if(showDisableWarning()) {
						String msg = Resource.getString("MANAGE_SSD_CACHING_TEXT3", "<html>If you disable SSD caching, any associations that the selected <br>virtual drives have with CacheCade\u2122 - SSD Caching virtual drives <br>will be removed. It may take some time to complete this operation.<br><br>Are you sure you want to disable SSD caching on the selected <br>virtual drives?</html>");
						String title = Resource.getString("MANAGE_SSD_CACHING_TEXT4", "Disable SSD Caching");
						if (CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, title, msg)) {
							((SASAdapter)m_adapterHelper.getDeviceObject()).setOnlyProvidedLdIds(m_logicalDrivesTableModel.getSelectedLogicalDrivesID());						
							dispose();
						}
					} else {
						((SASAdapter)m_adapterHelper.getDeviceObject()).setOnlyProvidedLdIds(m_logicalDrivesTableModel.getSelectedLogicalDrivesID());						
						dispose();
					}
				} else if (m_operation == CONFIG_OPERATION) {
					// With nothing ticked in config mode, nothing is sent and the dialog just
					// closes.
					if (m_logicalDrivesTableModel.getSelectedRowCount() > 0) {
						((SASAdapter)m_adapterHelper.getDeviceObject()).setAssociatedLdIds(m_logicalDrivesTableModel.getSelectedLogicalDrivesID());						
					}
					dispose();
				}
			}
		});
		rbPanel.add(yesButton);
		
		texts = Resource.getResourceMnemonic(m_noCancelButton);
		JButton cancelButton = new JButton(texts[0]);
		if (texts.length == 2)
			cancelButton.setMnemonic(texts[1].charAt(0));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Closes without sending any drive IDs to the adapter.
				dispose();
			}
		});
		rbPanel.add(cancelButton);
		buttonPanel.add(rbPanel, BorderLayout.CENTER);
		gbc.gridx = 0;						  
		gbc.gridy = 6;
		// NONE keeps the button panel at its natural width instead of stretching across the grid.
		gbc.fill = GridBagConstraints.NONE;
		combinedSelPanel.add(buttonPanel, gbc);
		getContentPane().add(combinedSelPanel, BorderLayout.SOUTH);
		
		setResizable(false);
		// Modal must be set before setVisible, which then blocks until dispose is called.
		setModal(true);
		pack();
		
		yesButton.requestFocusInWindow();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);	
	}

	/**
	 * Returns true as soon as one unticked row reports isLdCached. For example, rows A (cached,
	 * unticked) and B (uncached, ticked) give true. It casts rows to LogicalDriveHelper, so it is
	 * called only in controller mode.
	 */
	private boolean showDisableWarning() {
		ArrayList ldList = m_logicalDrivesTableModel.getUnselectedLogicalDrives();
		int ldListSize = ldList.size();
		for (int i = 0; i < ldListSize; i++) {
			if (((LogicalDriveHelper)ldList.get(i)).isLdCached()) {
				return true;
			}
		}
		return false;		
	}
	
	/**
	 * Column 0 is the tick (l_selectedRows) and column 1 is the drive text. The boolean array is
	 * sized once from the list, so the list must not change size after construction.
	 */
	class SelectableLogicalDrivesTableModel extends AbstractTableModel {
        private ArrayList l_sscCacheableList = null;
        private boolean[] l_selectedRows = null;
		public SelectableLogicalDrivesTableModel(ArrayList sscCacheableList) {
			l_sscCacheableList = sscCacheableList;
			int size = l_sscCacheableList.size();
			l_selectedRows = new boolean[size];
			for (int i = 0; i < size; i++) {
				// Controller mode starts each tick at the drive's current cache state; config mode
				// starts every tick on.
				if (m_operation == CONTROLLER_OPERATION) {
					l_selectedRows[i] = ((LogicalDriveHelper)l_sscCacheableList.get(i)).isLdCached();
				} else if (m_operation == CONFIG_OPERATION) {
					l_selectedRows[i] = true;
				}
			}
		}
		public int getColumnCount() {
			return 2;
		}
		public int getRowCount() {
			return l_sscCacheableList.size();
		}
		/**
		 * Column 0 returns a boxed Boolean, column 1 the drive's text cast by mode, and any other
		 * column returns null.
		 */
		public Object getValueAt(int row, int col) {
			Object value=null;
			if(col == 0)
				value = new Boolean(l_selectedRows[row]);
			if(col == 1) {
				if (m_operation == CONTROLLER_OPERATION) {
					value = ((LogicalDriveHelper)l_sscCacheableList.get(row)).getText();
				} else if (m_operation == CONFIG_OPERATION) {
					value = ((VirtualDrive)l_sscCacheableList.get(row)).getText();					
				}
			}
			return value;
		}
		/**
		 * Reporting Boolean for column 0 makes JTable draw and edit it as a check box.
		 */
		public Class getColumnClass(int col) {

			if (col==0) {
				return Boolean.class;
			}
			else {
	            return super.getColumnClass(col);
			}
		}
		
		public String getColumnName(int col) {
			String name = null;
			if (col == 0) {
				if (m_operation == CONTROLLER_OPERATION)
					name = Resource.getString("ENABLED_TEXT", "Enabled");
				else if (m_operation == CONFIG_OPERATION)
					name = Resource.getString("ENABLE_TEXT", "Enable");
			} else if (col == 1) { 
				name = Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive");
			}
			return name;
		}
		
		public boolean isCellEditable(int row, int col) {
			//if editable check box then return true
			if(col == 0)
				return true;
			//  else not editable
			return false;
		}
		
		/**
		 * Only column 0 is stored, and value must be a Boolean. The fired update repaints the cell
		 * and runs the All-box listener.
		 */
		public void setValueAt(Object value, int row, int col) {
			if (col == 0) {
				l_selectedRows[row] =  ((Boolean)value).booleanValue();
				fireTableCellUpdated(row, col);
			}
		}
		public int getSelectedRowCount() {
			int count = 0;
			int size = l_selectedRows.length;
			for (int i = 0; i < size; i++) {
				if (l_selectedRows[i])
					count++;
			}
			return count;
		}
		/**
		 * Returns the drives in row order, which getSelectedLogicalDrivesID keeps.
		 */
		public ArrayList getSelectedLogicalDrives() {
			ArrayList ldList = new ArrayList();
			int size = l_selectedRows.length;
			for (int i = 0; i < size; i++) {
				if (l_selectedRows[i])
					ldList.add(l_sscCacheableList.get(i));
			}
			return ldList;
		}
		public ArrayList getUnselectedLogicalDrives() {
			ArrayList ldList = new ArrayList();
			int size = l_selectedRows.length;
			for (int i = 0; i < size; i++) {
				if (!l_selectedRows[i])
					ldList.add(l_sscCacheableList.get(i));
			}
			return ldList;
		}
		
		/**
		 * Builds one byte per ticked row in row order, e.g. ticks on rows 0 and 2 give a
		 * two-element array. Controller mode narrows the SASLogicalDrive ID to a byte, and config
		 * mode uses the VirtualDrive target ID.
		 */
		public byte[] getSelectedLogicalDrivesID(){
			ArrayList selectedLDs=getSelectedLogicalDrives();
			int noOfSelectedLogicalDrive=selectedLDs.size();
			byte logicalDrivesID[] = new byte[noOfSelectedLogicalDrive];
			for( int i=0 ;i<noOfSelectedLogicalDrive;i++){
				if (m_operation == CONTROLLER_OPERATION) {
					logicalDrivesID[i]=(byte)((SASLogicalDrive)((LogicalDriveHelper)selectedLDs.get(i)).getDeviceObject()).getID();
				} else if (m_operation == CONFIG_OPERATION) {
					logicalDrivesID[i]=((VirtualDrive)selectedLDs.get(i)).getTargetId();
				}
			}
			return logicalDrivesID;
		} 	
	}
	
	/**
	 * The All box is ticked only when every row is ticked; three rows with two ticked leave it
	 * unticked.
	 */
	class LogicalDrivesTableModelListener implements TableModelListener {
        public void tableChanged(TableModelEvent tablemodelevent) {
        	if (m_logicalDrivesTableModel.getSelectedRowCount() == m_logicalDrivesTableModel.getRowCount())
        		m_checkAll.setSelected(true);
        	else
        		m_checkAll.setSelected(false);
        }
	}
}
