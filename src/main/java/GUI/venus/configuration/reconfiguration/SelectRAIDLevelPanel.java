package GUI.venus.configuration.reconfiguration;

import GUI.VivaldiStartupDialog;

import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASLogical.SASLogicalDrive;

import Utils.DoubleIcons;
import Utils.Resource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
The SelectRAIDLevelPanel class creates the panel where the user decides which RAID level to select.
*/
public class SelectRAIDLevelPanel extends JPanel
{

	// instance variables
	private JTable						m_dgDrivesTable;	// table showing the drives of the dg being modded
	private DgDrivesTableModel			m_dgDrivesTableModel;
	private JComboBox					m_selectRAIDCombobox;
	JLabel								raidLevelLabelDescription = new JLabel();
	public JLabel							raidLevelIcon = new JLabel();
	private Dimension					iconDimensions = new Dimension(32,32);

	/**
	 * Value 0x10 is 16 in decimal, so it cannot clash with the other level cases (0, 1, 5, 6, 17,
	 * 64, 65, 69, 70) in the switch statements.
	 */
	public final static byte			RAID_LEVEL_10_IR2						= 0x10;
	/**
	 * Used as the level for the placeholder entry; both lookup methods map it to the generic text
	 * and the blank icon.
	 */
	public final static byte			RAID_LEVEL_SELECT						= -1;

	private LogicalDriveHelper			m_ldHelpr;
	private PhysicalDriveHelper[]		m_selectableDrives;
	private Vector<RAIDTransitionUnit>				m_vecRTUs;
	private PhysicalDriveHelper[]	m_sourcePdHelpers;



	/**
	The constructor calls the buildPanel() method which actually creates all the components.
	*/
	public SelectRAIDLevelPanel(LogicalDriveHelper ldHelpr, PhysicalDriveHelper[] selectableDrives,
		Vector<RAIDTransitionUnit> vecRTUs)
	{

	    // set data objects
		m_ldHelpr = ldHelpr;
		m_selectableDrives = selectableDrives;
		m_vecRTUs = vecRTUs;
		// Only the first array of the logical drive is used; its drives fill the read-only table
		// and give the row icons in the cell renderer.
		m_sourcePdHelpers = m_ldHelpr.getArrays()[0].getPhysicalDrives();
		m_dgDrivesTableModel = new DgDrivesTableModel(m_sourcePdHelpers);

		// build the panel
		buildPanel();
	}


	/**
	The buildPanel() method creates all the components in the page.
	*/
	public void buildPanel()
	{
		// local var
		Object[]			objParams = null;

		// set layout
		setLayout(new GridBagLayout());
		GridBagConstraints	gbcMain = new GridBagConstraints();

		// set initial constraints
		gbcMain.gridx = 0;
		gbcMain.gridy = 0;
		gbcMain.fill = GridBagConstraints.NONE;
		gbcMain.anchor = GridBagConstraints.WEST;
		gbcMain.insets = new Insets(10, 10, 10, 10);

		// intro text describing what the user should do
		add(new JLabel(Resource.getString("RECONFIG_RAID_SELECTION_INSTRUCTION")), gbcMain);

		// create the panel which will have the drivegroup label + n, RL n, and table of drives
		JPanel dgPanel = new JPanel(new GridBagLayout());

		// set constraints for dg panel
		GridBagConstraints gbcDgPanel = new GridBagConstraints();
		gbcDgPanel.gridx = 0;
		gbcDgPanel.gridy = 0;
		gbcDgPanel.fill = GridBagConstraints.BOTH;
		gbcDgPanel.anchor = GridBagConstraints.WEST;
		gbcDgPanel.insets = new Insets(0, 10, 10, 10);

		// label showing drivegroup n
		objParams = new Object[] {Resource.getString("DRIVE_GROUP_TEXT", "Drive Group")
			+ " " + m_ldHelpr.getArrays()[0].getDeviceObject().getID()};
		String dgLabel = MessageFormat.format(Resource.getString("LABEL_DG_NAME"), objParams);
		dgPanel.add(new JLabel(dgLabel), gbcDgPanel);

		// label showing RAID level n
		gbcDgPanel.gridy++;
		objParams = new Object[] {m_ldHelpr.getRAIDLevel()};
		String rlLabel = MessageFormat.format(Resource.getString("LABEL_RAID_LEVEL"), objParams);
		dgPanel.add(new JLabel(rlLabel), gbcDgPanel);
		
		//Virtual drive state
		gbcDgPanel.gridy++;
		objParams = new Object[] {m_ldHelpr.getState()};
		String vdStateLabel = MessageFormat.format(Resource.getString("LABEL_VD_STATE"), objParams);
		dgPanel.add(new JLabel(vdStateLabel), gbcDgPanel);

		// table showing drives that currently make up drivegroup
		m_dgDrivesTable = new JTable(m_dgDrivesTableModel);
		m_dgDrivesTable.setEnabled(false);
		m_dgDrivesTable.getTableHeader().setEnabled(false);

		// set drive icons and text color column
		DGPDTableCellRenderer cellRend = new DGPDTableCellRenderer();
		m_dgDrivesTable.getColumnModel().getColumn(0).setCellRenderer(cellRend);

		// set text color for all columns
		m_dgDrivesTable.getColumnModel().getColumn(1).setCellRenderer(cellRend);
		m_dgDrivesTable.getColumnModel().getColumn(2).setCellRenderer(cellRend);
		m_dgDrivesTable.getColumnModel().getColumn(3).setCellRenderer(cellRend);

		gbcDgPanel.gridy++;
		gbcDgPanel.fill = GridBagConstraints.BOTH;
		JScrollPane scrollPane = new JScrollPane(m_dgDrivesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// set scroll pane size, otherwise it will size to the table
		scrollPane.setPreferredSize(new Dimension(
			getPreferredSize().width, 100));

		dgPanel.add(scrollPane, gbcDgPanel);
		dgPanel.setBorder(BorderFactory.createTitledBorder(
			new TitledBorder(Resource.getString("LABEL_CURRENT_DG_CONFIG"))));

		gbcMain.gridy++;
		add(dgPanel, gbcMain);

		// create components to select RAID level

		// label
		String[] strArray = Resource.getResourceMnemonic(
			Resource.getString("LABEL_SELECT_RL"));
		JLabel selectRAIDLabel = new JLabel(strArray[0]);
		gbcMain.insets = new Insets(10, 10, 10, 10);
		gbcMain.gridy++;
		add(selectRAIDLabel, gbcMain);

		// combobox
		gbcMain.gridy++;
		gbcMain.fill = GridBagConstraints.NONE;
		gbcMain.insets = new Insets(0, 10, 50, 10);
		DefaultComboBoxModel raidLevelModel = new DefaultComboBoxModel();
		RAIDTransitionUnit rtuObj;
		RAIDTransitionUnit tmpRtu;
		boolean isInserted = false;
		
		byte prll=0;
		byte prlid=0;
		
		// RAID 1 transitions (levels 1 and 17) are merged into a single entry
		for( byte i=0; i< m_vecRTUs.size(); i++)
		{
			System.out.println("raidLevelModel:" + m_vecRTUs.get(i));
			 rtuObj = (RAIDTransitionUnit)m_vecRTUs.get(i);
			 prll= ((SASLogicalDrive)m_ldHelpr.getDeviceObject()).getInformation().getldConfig().getparams().getPRL();
			// Targets 1 and 17 share one combo entry: the first one added is kept, and each later
			// one is merged into it. Other targets are added unchanged, in the same order as the
			// vector.
			if (  rtuObj.getTargetPRLevel()== 1 ||  rtuObj.getTargetPRLevel()== 17 )
			 {
			 	if(!isInserted)
				 {
				 // prlid stores the combo model index of the kept entry.
				 prlid = (byte)raidLevelModel.getSize();
				 // For OEM type 2561, when the current level is 5, 6 or 1, no level 1/17 entry
				 // is added to the model.
				 if(VivaldiStartupDialog.OEM_TYPE!=2561 || (prll!=5 && prll!=6 && prll!=1)){
				 isInserted = true;
				 raidLevelModel.addElement (rtuObj);
				 }
				 }
				 else
				 {
				 	 // The merged entry is removed and added again, so after a merge it moves to
				 	 // the end of the list.
				 	 tmpRtu = (RAIDTransitionUnit)raidLevelModel.getElementAt(prlid);
				 	raidLevelModel.removeElementAt(prlid);
				 	System.out.println("tmpRtu:" + tmpRtu.isAddMode() +":"+ tmpRtu.isRemoveMode() + ":" + tmpRtu.isNoChnageMode());
				 	System.out.println("rtuObj:" + rtuObj.isAddMode() +":"+ rtuObj.isRemoveMode() + ":" + rtuObj.isNoChnageMode());
				 	// Merging takes the union of the modes and widens the drive-count ranges.
				 	// Example: add ranges 2..4 and 1..2 become 1..4. A mode that is newly switched
				 	// on takes the incoming unit's range.
				 	if(rtuObj.isAddMode())
					{
						if( tmpRtu.isAddMode())
						{
							if(tmpRtu.getMinDrivesToAdd()>rtuObj.getMinDrivesToAdd())
								tmpRtu.setMinDrivesToAdd((rtuObj).getMinDrivesToAdd());
							if(tmpRtu.getMaxDrivesToAdd()<rtuObj.getMaxDrivesToAdd())
								tmpRtu.setMaxDrivesToAdd((rtuObj).getMaxDrivesToAdd());
						}
						else
						{
							tmpRtu.setAddMode(true);
							tmpRtu.setMaxDrivesToAdd((rtuObj).getMaxDrivesToAdd());
							tmpRtu.setMinDrivesToAdd((rtuObj).getMinDrivesToAdd());
						}
						
					}
					
					if ( rtuObj.isRemoveMode())
					{
						if( tmpRtu.isRemoveMode())
						{
							if(tmpRtu.getMinDrivesToRemove()>rtuObj.getMinDrivesToRemove())
								tmpRtu.setMinDrivesToRemove((rtuObj).getMinDrivesToRemove());
							if(tmpRtu.getMaxDrivesToRemove()<rtuObj.getMaxDrivesToRemove())
								tmpRtu.setMaxDrivesToRemove((rtuObj).getMaxDrivesToRemove());
						}
						else
						{
							tmpRtu.setRemoveMode(true);
							tmpRtu.setMaxDrivesToRemove((rtuObj).getMaxDrivesToRemove());
							tmpRtu.setMinDrivesToRemove((rtuObj).getMinDrivesToRemove());
						}
					}
					if ( rtuObj.isNoChnageMode())
					{
						tmpRtu.setNoChnageMode(true);
					}
					System.out.println("new tmpRtu:" + tmpRtu.isAddMode() +":"+ tmpRtu.isRemoveMode() + ":" + tmpRtu.isNoChnageMode());
					
					raidLevelModel.addElement(tmpRtu);
					prlid = (byte)(raidLevelModel.getSize() - 1);
				 } 	
			 }
		  else
		   	raidLevelModel.addElement(rtuObj);
			}
		// The placeholder string is put at index 0, ahead of every transition unit. The page
		// treats index 0 as "nothing chosen" and keeps Next disabled while it is selected.
		raidLevelModel.insertElementAt(Resource.getString( "LABEL_RAID_LEVEL_SELECT"), 0);
		m_selectRAIDCombobox = new JComboBox(raidLevelModel);
		m_selectRAIDCombobox.setSelectedIndex(0);
		add(m_selectRAIDCombobox, gbcMain);

		// set mneumonic if present
		if (strArray.length == 2)
		{
			// Resource.getResourceMnemonic gives back the label text, plus a mnemonic string when
			// it finds one; only the first character of that string is used.
			selectRAIDLabel.setDisplayedMnemonic(strArray[1].charAt(0));
			selectRAIDLabel.setLabelFor(m_selectRAIDCombobox);
		}


		//Insert blank image and Description
		raidLevelIcon.setIcon(Resource.getImage(""));
		raidLevelIcon.setPreferredSize(iconDimensions);
		// The icon and the description share the combo's grid cell. The larger left insets push
		// each one to the right so they appear side by side instead of on top of each other.
		gbcMain.insets = new Insets (0, 85, 50, 10);
		add(raidLevelIcon, gbcMain);

		gbcMain.insets = new Insets (0, 170, 50, 10);
		raidLevelLabelDescription.setText(Resource.getString("RAID_DESC"));
		add(raidLevelLabelDescription, gbcMain);



	}


	/**
	The getSelectedRTU() method gets the RAID transition unit the user has selected.

	@return The selected RAID transition unit.
	*/
	public RAIDTransitionUnit getSelectedRTU()
	{
		// This throws ClassCastException while the index-0 placeholder string is selected, so
		// callers only use it after a real level has been chosen.
		return ((RAIDTransitionUnit)(m_selectRAIDCombobox.getSelectedItem()));

	}


	/**
	The addItemListener() method adds the given listener to the combobox
	which lets user select the RAID level to report item changes
	to the listener.

	@param il The listener that will be added which handles the item state changes.
	*/
	public void addItemListener(ItemListener il)
	{
		m_selectRAIDCombobox.addItemListener(il);
	}

	/**
	 * Maps a target RAID level code to its description text. Codes with no case return an empty
	 * string.
	 */
	public String getRaidLevelDescription(byte raidlevel)
	{
		String description = "";

		switch (raidlevel) {
			case 0:
					description = Resource.getString("RAID0_DESC");
					break;
			case 1:
			case 17:
					description = Resource.getString("RAID1_DESC");
					break;
			case 5:
					description = Resource.getString("RAID5_DESC");
					break;
			case 6:
					description = Resource.getString("RAID6_DESC");
					break;
			case 65:
			case RAID_LEVEL_10_IR2:
					description = Resource.getString("RAID10_DESC");
					break;
			case 64:
					description = Resource.getString("RAID00_DESC");
					break;
			case 69:
					description = Resource.getString("RAID50_DESC");
					break;
			case 70:
					description = Resource.getString("RAID60_DESC");
					break;
			case RAID_LEVEL_SELECT:
					description = Resource.getString("RAID_DESC");
					break;
		default:
				description = "";
		}
		return description;
	}



	/**
	 * Maps a target RAID level code to its icon. Unknown codes get the same empty-name image as
	 * the placeholder.
	 */
	public ImageIcon getRaidLevelIcon(byte raidLevel)
	{
		ImageIcon img = null;

		switch (raidLevel) {
			case 0:
					img = Resource.getImage("RAID0_ICON");
					break;
			case 1:
			case 17:
					img = Resource.getImage("RAID1_ICON");
					break;
			case 5:
					img = Resource.getImage("RAID5_ICON");
					break;
			case 6:
					img = Resource.getImage("RAID6_ICON");
					break;
			case 65:
			case RAID_LEVEL_10_IR2:
					img = Resource.getImage("RAID10_ICON");
					break;
			case 64:
					img = Resource.getImage("RAID00_ICON");
					break;
			case 69:
					img = Resource.getImage("RAID50_ICON");
					break;
			case 70:
					img = Resource.getImage("RAID60_ICON");
					break;
			case RAID_LEVEL_SELECT:
					img = Resource.getImage("");
					break;
		default:
				img = Resource.getImage("");
		}
		return img;
	}

	private class DgDrivesTableModel extends AbstractTableModel
	{
		// instance variables
		private PhysicalDriveHelper[]	m_phyDriveHelpers;

		public DgDrivesTableModel(PhysicalDriveHelper[] phyDriveHelpers)
		{
			m_phyDriveHelpers	= phyDriveHelpers;
		}

		public int getColumnCount()
		{
			return 4;
		}

		public int getRowCount()
		{
			// There is one row per drive in the first array. The array must not be null.
			return m_phyDriveHelpers.length;
		}

		public Object getValueAt(int rowIndex, int colIndex)
		{
			Object obj = null;

			if (colIndex == 0)
			{
				// Columns 0 to 2 show the first three entries from getTextForTable; column 3 shows
				// getState(). Any other column gives null.
				obj = ((PhysicalDriveHelper)
					m_phyDriveHelpers[rowIndex]).getTextForTable()[0];
			}
			else if (colIndex == 1)
			{
				obj = ((PhysicalDriveHelper)
					m_phyDriveHelpers[rowIndex]).getTextForTable()[1];
			}
			else if (colIndex == 2)
			{
				obj = ((PhysicalDriveHelper)
					m_phyDriveHelpers[rowIndex]).getTextForTable()[2];
			}
			else if (colIndex == 3)
			{
				obj = ((PhysicalDriveHelper)
					m_phyDriveHelpers[rowIndex]).getState();
			}
			return (obj);
		}

		public String getColumnName(
			int colIndex)
		{
			String retVal = null;
			if (colIndex == 0)
			{
				retVal = Resource.getString("LABEL_TABLE_COLUMN_DRIVE",
					"Drive");
			}
			else if (colIndex == 1)
			{
				retVal = Resource.getString("SORTBYCOMBO_TYPE_TEXT",
					"Type");
			}
			else if (colIndex == 2)
			{
				retVal = Resource.getString("CAPACITY_TEXT",
					"Capacity");
			}
			else if (colIndex == 3)
			{
				retVal = Resource.getString("PROPERTY_HOSTSTATUS_TEXT",
					"Status");
			}
			return (retVal);
		}
	}

	private class DGPDTableCellRenderer extends DefaultTableCellRenderer
	{

		public DGPDTableCellRenderer()
		{

		}

		public Component getTableCellRendererComponent(JTable table, Object
			value, boolean isSelected, boolean hasFocus, int row, int column)
		{

			JComponent component = (JComponent)super.getTableCellRendererComponent(
				table, value, isSelected, hasFocus, row, column);

			JLabel label = (JLabel)component;

			// enabled is false so that column text appears in gray
			label.setEnabled(false);
			if (column == 0)
			{
				// The row index is used straight into the source array, which works because the
				// table is never sorted or filtered.
				label.setIcon(m_sourcePdHelpers[row].getIcon());
			}
			else
			{
				// need to clear out the icons so that there are
				// not duplicate icons displayed
				label.setIcon(null);
			}

			return component;
		}


		/**
		When disabled, returns the current DoubleIcons with its icons disabled,
		otherwise the default disabled icon.
		*/
		public Icon getDisabledIcon()
		{
			// A DoubleIcons icon gets its own icons disabled instead of the standard grey copy.
			// When the label is enabled, null is returned.
			if (isEnabled() == false)
			{
				Icon currentIcon = getIcon();
				if (currentIcon instanceof DoubleIcons)
				{
					DoubleIcons dubIcon = (DoubleIcons)currentIcon;
					dubIcon.disableIcons();
					return (dubIcon);
				}
				return (super.getDisabledIcon());
			}
			return (null);
		}

	}



}
