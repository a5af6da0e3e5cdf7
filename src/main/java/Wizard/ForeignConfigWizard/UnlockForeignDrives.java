/*
 * Asks for a security key that unlocks the locked foreign drives, then rescans for foreign
 * configurations. The constructor builds the table model first: each drive's device id is read and
 * its key identifier looked up on the adapter. buildUI then lays out the description, the table
 * and the key field, and blocks while the modal dialog is shown. With a key, Continue fires the
 * key operation and refreshes each locked drive. If the key is rejected, the dialog stays open;
 * otherwise it closes and rescans, then reports none, reports too many, or opens
 * ForeignConfigDetectedDialog. A blank key instead calls m_found.importSelectedForeignConfig, or
 * rescans when m_found is null.
 */
package Wizard.ForeignConfigWizard;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Modal dialog that lists the locked foreign drives with their key IDs and accepts one security
 * key. It then rescans for foreign configs and opens the detection dialog. Opened from Import, a
 * blank key imports the selected configuration without the locked drives.
 */
public class UnlockForeignDrives extends VivaldiBaseDialog
{
	/**
	 * Its device object is cast to SASAdapter for the key operation, the scan and the
	 * key-identifier lookup.
	 */
	private AdapterHelper m_adapter = null;
	
	private JPasswordField m_tfSecurityKey;
	private JTable m_pdTable = null;
	private PDTableModel m_tableModel = null;
	/**
	 * Written only by scanForForeignConfig; a failed scan leaves it as it was, which is null on
	 * the first scan.
	 */
	private MR_FOREIGN_CFG_GUIDS m_guidList = null;
	/**
	 * Its length sets the table's row count, and each entry is refreshed after a key is applied.
	 */
	private PhysicalDriveHelper m_lockedPdHelpers[] = null;
	/**
	 * Chooses the blank-key path: non-null imports the selected configuration, null rescans
	 * instead.
	 */
	private FoundForeignConfig m_found = null;
	
	public UnlockForeignDrives(AdapterHelper adapter, PhysicalDriveHelper[] pdHelpers, FoundForeignConfig found)
	{
		super(VivaldiStartupDialog.mainScreen);
		
		m_adapter = adapter;
		m_lockedPdHelpers = pdHelpers;
		m_found = found;
		
		// Must run before buildUI, because JTable rejects a null model and the table is built from
		// m_tableModel.
		updateTableModel();
		
		// buildUI ends by showing this modal dialog, so the constructor returns only after the
		// dialog is closed.
		buildUI();
	}
	
	private void buildUI()
	{
		setTitle(Resource.getString("UNLOCK_FOREIGN_DRIVES_TITLE", "Unlock Foreign Drives"));
		setModal(true);
		setResizable(false);
		
		m_pdTable = new JTable(m_tableModel);
		// Only column 0 gets the icon renderer, because that renderer casts each value to
		// PhysicalDriveHelper.
		m_pdTable.getColumnModel().getColumn(0).setCellRenderer(new PDTableCellRenderer());
		m_pdTable.setShowGrid(false);
		m_pdTable.setCellSelectionEnabled(false);
		m_pdTable.setRowSelectionAllowed(false);
		m_pdTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		m_pdTable.setAutoscrolls(true);
		m_pdTable.setColumnSelectionAllowed(false);
		m_pdTable.getTableHeader().setReorderingAllowed(false);
		
		JLabel securityKeyLabel = null;
		
		JPanel contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

        JLabel descLabel = new JLabel(Resource.getString("UNLOCK_FOREIGN_DRIVES_DESC",
	        	"<html>One or more foreign drives are locked using LKM mode.<br><br>" +
        		"In order to import these drives, you will need to provide the security key used to secure them. If you<br>" +
        		"want want to import only unlocked drives, leave the security key field blank and select Continue.<br><br>" +
        		"If the locked drives use different security keys, enter one security key and repeat the import<br>" +
        		"process for the remaining locked drives.<br><br></html>"));

        JLabel lockedDrivesLabel;
        
		String[] mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_LOCKED_DRIVES", "(L)ocked Drives:"));
		lockedDrivesLabel = new JLabel(mnemonics[0]);
		if(mnemonics.length == 2)
		{
			lockedDrivesLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
		}
		lockedDrivesLabel.setLabelFor(m_pdTable);
		
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 10, 5, 10);
        
        contentPanel.add(descLabel, gbc);
        
        gbc.gridy = 1;
        gbc.insets = new Insets(0, 10, 10, 10);
        contentPanel.add(lockedDrivesLabel,gbc);
        
        gbc.gridy = 2;
        
        JScrollPane sp = new JScrollPane(m_pdTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        sp.setPreferredSize(new Dimension(500, 100));
        contentPanel.add(sp, gbc);
        
        gbc.gridy = 3;
        gbc.insets = new Insets(5, 10, 5, 10);
        // For this OEM type, and only when isOnlyFDESupported holds, the label uses the
        // pass-phrase text; all other cases use the security-key text.
        if(VivaldiStartupDialog.OEM_TYPE == 2561 &&
    		m_adapter.isOnlyFDESupported())
        {
        	mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_PASS_PHRASE", "(P)ass phrase:"));
        }
        else
        {
        	mnemonics = Resource.getResourceMnemonic(Resource.getString("UNLOCK_FOREIGN_DRIVES_SECURITY_KEY_LABEL", "(S)ecurity Key:"));
        }
        securityKeyLabel = new JLabel(mnemonics[0]);
        if(mnemonics.length == 2)
        {
        	securityKeyLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
        }
        contentPanel.add(securityKeyLabel, gbc);
        
        gbc.gridy = 4;
        gbc.insets = new Insets(0, 10, 0, 10);
        // 32 sets the field's display width in columns, not a limit on key length.
        m_tfSecurityKey = new JPasswordField(32);
        securityKeyLabel.setLabelFor(m_tfSecurityKey);
        contentPanel.add(m_tfSecurityKey, gbc);
        
        JPanel buttonPanel = new JPanel();
        
		mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_CONTINUE_TEXT", "(C)ontinue"));
		JButton continueButton;
		continueButton = new JButton(mnemonics[0]);
		if(mnemonics.length == 2)
		{
			continueButton.setMnemonic(mnemonics[1].charAt(0));
		}
		continueButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String secKey = new String(m_tfSecurityKey.getPassword());
				
				// An empty key skips the unlock: from Import the selected configuration is
				// imported, otherwise a rescan offers only the unlocked drives.
				if(secKey.length() > 0)
				{
					// Stays 0 when no exception occurs; only codes 0x48 and 0x49 keep the dialog
					// open, and every other code proceeds to the rescan as if the key had been
					// accepted.
					int errorCode = 0x00; 
					try
					{
						OperationDetails setKeyOp = new OperationDetails(18155520, secKey);
						
						((SASAdapter)m_adapter.getDeviceObject()).fireOperation(setKeyOp);
						
						// A VK exception from any refresh ends the loop early and is handled
						// through the same error-code checks.
						for(int i = 0; i < m_lockedPdHelpers.length; i++)
						{
							((SASPhysicalDrive)m_lockedPdHelpers[i].getDeviceObject()).refresh();
						}
					}
					catch(VKOperationFailedException vke)
					{
						vke.printStackTrace();
						errorCode = vke.GetErrorCode();
					}
					catch(VKInvalidOperationException ie)
					{
						errorCode = ie.GetErrorCode();
					}
					catch(VKNotRespondingException ne)
					{
						errorCode = ne.GetErrorCode();
					}

					if((errorCode == 0x49) || (errorCode == 0x48))
				    {
						new CustomMsgBox(VivaldiStartupDialog.mainScreen, Resource.getMfiStatString("MFI_STAT_LOCK_KEY_ESCROW_INVALID", "Incorrect security key."),
										 Resource.getMfiStatString("MFI_STAT_LOCK_KEY_ESCROW_INVALID", "The backup security key from escrow cannot be used."),
									 JOptionPane.INFORMATION_MESSAGE);
						return;
				    }
				    
					// The dialog is closed before scanning, so the result boxes and the detected
					// dialog open over the main screen.
					dispose();
					scanForForeignConfig();
					if((m_guidList == null) || (m_guidList.getcount() <= 0))
					{
						new CustomMsgBox(VivaldiStartupDialog.mainScreen, Resource.getString("MSG_NO_FOREIGN_CONFIG"),
									 				 Resource.getString("MSG_FOREIGN_CONFIG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					else
					{
						// More than 8 configurations are not shown: for example, a count of 9
						// gives the limit message and returns without opening the detected dialog.
						if(m_guidList.getcount() > 8)
						{
							new CustomMsgBox(Resource.getString("FOREIGN_CONFIG_MAX_LIMIT_EXIT_MSG",
"<html>The number of foreign configurations detected exceeds the number that can be displayed.<br>" +
" Import or clear the configurations that are displayed <br>and then scan for foreign configurations again.</html>"));
					     return;						
						}
						
						// The adapter is recorded in GUIData before the detected dialog opens.
						GUIData.setAdapterHelper(m_adapter);
						
						new ForeignConfigDetectedDialog(m_adapter, m_guidList);
					}
				}
				else if(m_found != null)
				{
					dispose();
					// From the import path, a blank key imports the chosen configuration without
					// unlocking the locked drives.
					m_found.importSelectedForeignConfig();
				}
				else
				{
					dispose();
					scanForForeignConfig();
				   if (m_guidList == null || (m_guidList.getcount() <= 0))
				   {
				        new CustomMsgBox(VivaldiStartupDialog.mainScreen,Resource.getString("MSG_NO_FOREIGN_CONFIG"),
									 	Resource.getString("MSG_FOREIGN_CONFIG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
				        return;
				   }
					else
					{
						 if (m_guidList.getcount() > 8)
		                 {
		                       new CustomMsgBox(Resource.getString("FOREIGN_CONFIG_MAX_LIMIT_EXIT_MSG",
"<html>The number of foreign configurations detected exceeds the number that can be displayed.<br>" +
" Import or clear the configurations that are displayed <br>and then scan for foreign configurations again.</html>"));
		                 }
					     GUIData.setAdapterHelper(m_adapter);
					     new ForeignConfigDetectedDialog(m_adapter, m_guidList);
				   }

				}
			}
		});
		
		mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_CANCEL_TEXT", "Cancel"));
		JButton cancelButton;
		cancelButton = new JButton(mnemonics[0]);
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Hiding first ends the modal block so the constructor can return before the
				// dialog is disposed.
				setVisible(false);
				dispose();
			}
		});

		buttonPanel.add(continueButton);
		buttonPanel.add(cancelButton);
		
		contentPane.add(contentPanel, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		
		pack();
		// Centering after pack uses the final packed size.
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}
	
	/**
	 * Fires config operation 3 on the adapter and reads its parameter as the GUID list. VK
	 * operation failures show an error box, other exceptions are only printed, and in both cases
	 * m_guidList keeps its previous value.
	 */
	private void scanForForeignConfig()
	{
	    try
	    {
	        OperationDetails scanFC = new OperationDetails(3, null);
	        ((SASAdapter)m_adapter.getDeviceObject()).fireConfigOperation(scanFC);
	        m_guidList = (MR_FOREIGN_CFG_GUIDS)scanFC.getParam();
	    }catch(VKOperationFailedException vk){
	    	vk.printStackTrace();
	    	CustomMsgBox.errorMsg(vk);
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }
	}
	
	/**
	 * On the first call it builds parallel arrays, where key identifier i belongs to drive i.
	 * Otherwise it refreshes the drives, re-reads the locked drives from the adapter and reloads
	 * the model only when some remain; any exception in that branch is ignored.
	 */
	private void updateTableModel()
	{
		if(m_tableModel == null)
		{
			String lockedPdKeyIDs[] = new String[m_lockedPdHelpers.length];
			
			for(int i = 0; i < m_lockedPdHelpers.length; i++)
			{
				short deviceId = ((SASPhysicalDrive)m_lockedPdHelpers[i].getDeviceObject()).getDeviceId();
				System.out.println("deviceId for i: " + i + " is " + deviceId);
				lockedPdKeyIDs[i] = ((SASAdapter)m_adapter.getDeviceObject()).getKeyIDForDevice(false, deviceId);
			}
			
			m_tableModel = new PDTableModel(m_lockedPdHelpers, lockedPdKeyIDs);
		}
		else
		{
			try
			{
				for(int i = 0; i < m_lockedPdHelpers.length; i++)
				{
					m_lockedPdHelpers[i].getDeviceObject().refresh();
				}
				
				m_lockedPdHelpers = m_adapter.getLockedPhysicalDrives();
				if(m_lockedPdHelpers != null && m_lockedPdHelpers.length > 0)
				{
					String lockedPdKeyIDs[] = new String[m_lockedPdHelpers.length];
					for(int i = 0; i < m_lockedPdHelpers.length; i++)
					{
						short deviceId = ((SASPhysicalDrive)m_lockedPdHelpers[i].getDeviceObject()).getDeviceId();
						lockedPdKeyIDs[i] = ((SASAdapter)m_adapter.getDeviceObject()).getKeyIDForDevice(false, deviceId);
					}
					
					m_tableModel.initModel(m_lockedPdHelpers, lockedPdKeyIDs);
				}
			}
			catch(Exception e)
			{
			}
		}
	}
	
	/**
	 * Row i pairs drive i with key identifier i, so both arrays must have the same length; the row
	 * count comes from the drive array.
	 */
	class PDTableModel extends AbstractTableModel
	{
		private PhysicalDriveHelper lockedpdHelpers[] = null;
		private String lockedPdKeyIDs[] = null;
		
		public PDTableModel(PhysicalDriveHelper[] pdHelpers, String[] keyIDs)
		{
			this.lockedpdHelpers = pdHelpers;
			this.lockedPdKeyIDs = keyIDs;
		}
		
		/**
		 * fireTableDataChanged makes the table re-query its rows and values after the arrays are
		 * swapped.
		 */
		public void initModel(PhysicalDriveHelper[] pdHelpers, String[] keyIDs)
		{
			lockedpdHelpers = pdHelpers;
			lockedPdKeyIDs = keyIDs;
		
			fireTableDataChanged();
		}
		
		public boolean isCellEditable(int row, int column)
		{
			return(false);
		}
		
		/**
		 * Column 0 returns the drive helper itself, whose icon the column renderer draws; any
		 * column other than 0 or 1 yields null.
		 */
		public Object getValueAt(int row, int col)
		{
			Object obj = null;
			
			if(col == 0)
			{
				obj = lockedpdHelpers[row];
			}
			else if(col == 1)
			{
				obj = lockedPdKeyIDs[row];
			}
			
			return(obj);
		}
		
		/**
		 * Any index other than 0 gets the key-identifier title.
		 */
		public String getColumnName(int index)
		{
			String cn = "";
			
			if(index == 0)
			{
				cn = Resource.getString("LABEL_TABLE_COLUMN_DRIVE", "Drive");
			}
			else
			{
				cn = Resource.getString("LABEL_TABLE_COLUMN_KEYID", "Security Key Identifier");
			}
			
			return(cn);
		}
		
		public Class getColumnClass(int index)
        {
			Class cls;
			
			if(index == 0)
			{
				cls = PhysicalDriveHelper.class;
			}
			else
			{
				cls = String.class;
			}
			
			return(cls);
        }
		
		public int getColumnCount()
		{
			return(2);
		}
		
		public int getRowCount()
		{
			return(lockedpdHelpers.length);
		}
	}
	
	class PDTableCellRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The superclass sets the cell text from value.toString(); the icon then comes from
			// the drive helper.
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			label.setIcon(((PhysicalDriveHelper)value).getIcon());
			
			return(label);
		}
	}
}
