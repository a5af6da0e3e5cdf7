/*
 * A wizard page that builds the virtual drive settings panel from the adapter held in the shared
 * wizard data and keeps its controls consistent. Item listeners react to changes in the RAID
 * level, virtual drive count, capacity and check boxes by refilling the dependent combos, swapping
 * icons and recomputing whether the drive security box is enabled. raidSelected turns the RAID
 * combo selection into a RAID code, and getPDList writes the current choices into the shared
 * settings data and returns its drive list. On Next the chosen values are stored, confirmations
 * are asked for where needed, and the drive group parameters are put into the wizard data before
 * advancing. getContentPanel must run first, because it sets the adapter helper, panel and
 * settings data that every other member reads.
 */
package GUI.venus.configuration.simple;

import GUI.VivaldiStartupDialog;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
* A wizard page used to pick the virtual drive properties for simple configuration.
*/

public class VirtualDriveSettingsPage extends DefaultWizardPage implements HelpInterface
{
	/**
	 * Settings data taken from the panel in getContentPanel and shared by all listeners; it stays
	 * null until then.
	 */
	private VirtualDriveSettingsData m_objVDSettingsData = null;
	private VirtualDriveSettingsPanel m_virtualDriveSettingsPanel = null;
	/**
	 * Last fetched list of supported RAID codes; raidSelected and the data protection and drive
	 * mixing listeners overwrite it.
	 */
	Vector<Integer> m_raidVector = new Vector<Integer>();
	private AdapterHelper m_adapterHelper = null;
	/**
	 * Guards the wastage check in CapacityComboItemListener. It is false while
	 * VirtualDriveComboItemListener refills the capacity combo and sets its last entry, so those
	 * programmatic selection events skip the check; it becomes true only afterwards.
	 */
	private boolean isCapacitySelected = false;

	/**
	 * Returns the page panel that needs to be displayed for this page.
	 */

	public JPanel getContentPanel()
	{
		// An earlier page must have stored the helper under "AdapterHelper"; any other type here
		// fails the cast.
		m_adapterHelper = (AdapterHelper)m_hmWizardData.get("AdapterHelper");

		// Adapter type 1 picks the MR help topic; every other type picks the IR topic.
		if(((SASAdapter)(m_adapterHelper.getDeviceObject())).getAdapterType()==1)
			m_strHelpFileName = "MR_CREATING_A_VIRTUAL_DRIVE_USING_SIMPLE_CONFIGURATION";
		else
			m_strHelpFileName = "IR_CREATING_A_VIRTUAL_DRIVE_USING_SIMPLE_CONFIGURATION";

		m_virtualDriveSettingsPanel = new VirtualDriveSettingsPanel(m_adapterHelper);

		// Fetched before the panel is built and before isFDESecurityOnlySupported, because
		// getPDList reads this object.
		m_objVDSettingsData = m_virtualDriveSettingsPanel.getVDSettingsData();

		m_virtualDriveSettingsPanel.buildPanel();

		// Sets the initial enabled state of the security box from the freshly built panel. The
		// listeners are added only after this, so filling done by buildPanel does not reach their
		// handlers.
		isFDESecurityOnlySupported();

		m_virtualDriveSettingsPanel.addRaidLevelComboBoxItemListener(new RaidLevelComboItemListener());
		m_virtualDriveSettingsPanel.addVirtualDriveComboBoxItemListener(new VirtualDriveComboItemListener());
		m_virtualDriveSettingsPanel.addDriveMixingItemListener(new DriveMixingItemListener());
		m_virtualDriveSettingsPanel.addDataProtectionItemListener(new DataProtectionItemListener());
		m_virtualDriveSettingsPanel.addhotSpareItemListener(new HotSpareItemListener());
		m_virtualDriveSettingsPanel.adddriveSecurityItemListener(new DriveSecurityItemListener());
		m_virtualDriveSettingsPanel.adddriveTypeMixingItemListener(new DriveTypeMixingItemListener());
		m_virtualDriveSettingsPanel.addCapacityComboboxItemListener(new CapacityComboItemListener());

		//Register for help.
		try
		{

			// A registration failure only prints the stack trace, and the panel is still returned.
			HelpContext.registerHelp(this);
		}
		catch (HelpException e)
		{

			e.printStackTrace();
		}

		return m_virtualDriveSettingsPanel;

	}


	/**
	 * Returns the ID of this page.
	 */

	public String getPageID()
	{

		return "VirtualDriveSettingsPage";
	}


	/**
	 * Returns the title of this page.
	 */

	public String getTitle()
	{
		return Resource.getString("CREATE_VD_SETTINGS_PAGE_TITLE");
	}

	/**
	 * Cleans up any unwanted variables and settings at the end of the page execution.
	 */

	public void cleanUp()
	{

	}
	
	/**
	 * Maps the RAID combo index into the filtered level list that the combo shows. If the index is
	 * not usable, for example -1 with nothing selected, it falls back to the first entry. With the
	 * hot spare box checked, codes 1, 3 and 5 become 2, 4 and 6. For example, with list [0,1,5],
	 * index 1 and the hot spare box checked, the result is 2.
	 */
	public int raidSelected(){
		m_raidVector = m_objVDSettingsData.getSupportedRAIDLevels();
		Vector<Integer> raidVectorList = new Vector<Integer>();
		int selectedRAID = 0;

		// RAID levels as listed in the RAID level combo
		raidVectorList = m_virtualDriveSettingsPanel.removeHotRAIDs(m_raidVector);

		try{
			selectedRAID = raidVectorList.get(m_virtualDriveSettingsPanel.raidLevelCombo.getSelectedIndex());
		} catch(Exception e){
			selectedRAID = raidVectorList.get(0);
		}
		if(m_virtualDriveSettingsPanel.hotSpareCheckbox.isSelected()){
			if(selectedRAID == 1) selectedRAID = 2;
			else if(selectedRAID == 3) selectedRAID = 4;
			else if(selectedRAID == 5) selectedRAID = 6;
		}
		return selectedRAID;
	}
	
	/**
	 * Besides returning the drive list, this writes the current RAID level, virtual drive count
	 * and capacity into the settings data. It returns null when the capacity list is empty or no
	 * capacity is selected. The count is taken as the combo index plus one, so index 0 means one
	 * virtual drive.
	 */
	public ArrayList<PhysicalDriveHelper> getPDList(){
		
		int selectedRAID = raidSelected();
		int selectedNumVDs = m_virtualDriveSettingsPanel.virtualDrivesCombo.getSelectedIndex()+1;
		Vector<Long> capacities = m_objVDSettingsData.getCapacitiesForRAIDLevelAndNumVDs(raidSelected(), selectedNumVDs);
		if(capacities.size()>0){
			long selectedCapacity = 0L;
			int index = m_virtualDriveSettingsPanel.capacityCombo.getSelectedIndex();
			if(index >= 0){
				// The combo index lines up with the vector because VirtualDriveComboItemListener
				// fills the capacity combo from this same list in order.
				selectedCapacity = capacities.get(index);

				// The mixing flags are written only when the panel allows mixing; otherwise they
				// keep their earlier values.
				if(m_virtualDriveSettingsPanel.m_isMixingAllowed)
				{
					boolean isDriveTypeMixingSelected = m_virtualDriveSettingsPanel.driveTypeMixingCheckbox.isSelected();
					m_objVDSettingsData.setDriveTypeMixingAllowed(true);
					m_objVDSettingsData.setDriveTypeMixingSelected(isDriveTypeMixingSelected);
				}

				m_objVDSettingsData.setSelectedRAIDLevel(selectedRAID);
				m_objVDSettingsData.setSelectedNumVDs(selectedNumVDs);
				m_objVDSettingsData.setSelectedCapacity(selectedCapacity);

				return m_objVDSettingsData.getSimpleConfigParams().getPDListForDriveGroup();
			}
		}
		return null;
	}
	
	/**
	 * Acts only when the adapter reports FDE-only support and a drive list exists; otherwise the
	 * box is left as it is. The box is enabled only if every listed drive is FDE capable and the
	 * adapter supports security with a lock key assigned. An empty list counts as all capable.
	 */
	public void isFDESecurityOnlySupported() {
		
		ArrayList<PhysicalDriveHelper> pdList = getPDList();
		if (m_adapterHelper.isOnlyFDESupported() && pdList != null) {
			boolean isFDECapablePDSelected = true;
			for (int i = 0; i < pdList.size(); i++) {
				if (!pdList.get(i).isFDECapable()) {
					isFDECapablePDSelected = false;
					break;
				}
			}
			if (isFDECapablePDSelected == true && m_adapterHelper.isSecuritySupported() && m_adapterHelper.isLockKeyAssigned()) {
				m_virtualDriveSettingsPanel.driveSecurityCheckBox.setEnabled(true);
			} else
				m_virtualDriveSettingsPanel.driveSecurityCheckBox.setEnabled(false);
		}
	}
	


	/// Overridden to perform some additional things before moving to the next wizard page.

	public void onNext()
	{
		// Gets the values for Selected RAID,VDs,Capacity and Security.
		int selectedRAID = raidSelected();

		// For RAID codes 1 and 8 the drive count comes from the parameters last updated by
		// getPDList. An odd count, for example 3 where 3 % 2 == 1, asks for confirmation.
		// Declining resets the RAID combo to its first entry and stays on this page.
		if( (selectedRAID==1) || (selectedRAID==8) )
		{
			int pds = m_objVDSettingsData.getSimpleConfigParams().getPDListForDriveGroup().size();

			if(pds%2 == 1)
			{
				if(!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_RAID1E_WARNING"))) 
				{
					m_virtualDriveSettingsPanel.raidLevelCombo.setSelectedIndex(0);
					return;
				}
			}
		}

		// Both combos need a selection here, since their indexes go straight into the value lists.
		// Unlike getPDList, the count is looked up from the list rather than derived from the
		// index.
		int selectedNumVDs = (Integer)m_objVDSettingsData.getNumVDsForRAIDLevel(selectedRAID).get(m_virtualDriveSettingsPanel.virtualDrivesCombo.getSelectedIndex());
		long selectedCapacity = (Long)m_objVDSettingsData.getCapacitiesForRAIDLevelAndNumVDs(raidSelected(), selectedNumVDs).get(m_virtualDriveSettingsPanel.capacityCombo.getSelectedIndex());
		boolean isSecuritySelected = m_virtualDriveSettingsPanel.driveSecurityCheckBox.isSelected();

		if(m_virtualDriveSettingsPanel.m_isMixingAllowed)
		{
			boolean isDriveTypeMixingSelected = m_virtualDriveSettingsPanel.driveTypeMixingCheckbox.isSelected();
			m_objVDSettingsData.setDriveTypeMixingAllowed(true);
			m_objVDSettingsData.setDriveTypeMixingSelected(isDriveTypeMixingSelected);
		}
		// Sets the selected Raid,Virtual drives,Capacity and Security, to the configuration object. 
		m_objVDSettingsData.setSelectedRAIDLevel(selectedRAID);
		m_objVDSettingsData.setSelectedNumVDs(selectedNumVDs);
		m_objVDSettingsData.setSelectedCapacity(selectedCapacity);
		m_objVDSettingsData.setSecurity(isSecuritySelected);

		PhysicalDriveHelper pdh = null;
		boolean isSecuredFDEDriveGroupVDToBeCreated = false;

		// Check set in case of Reprovisioning or typical configuration	 
		SimpleConfigParams simpleConfigParams = m_objVDSettingsData.getSimpleConfigParams();

		// Drive security method 1 skips the encrypted drive check entirely.
		if(simpleConfigParams.getDriveSecurityMethod() != 1) {

			// check the hot spare first
			pdh = simpleConfigParams.getHotSpare();
			// An encrypted hot spare is enough to ask for confirmation; otherwise the drive list
			// is scanned and the scan stops at the first encrypted drive.
			if(pdh != null && pdh.isEncrypted() )
			{
				isSecuredFDEDriveGroupVDToBeCreated = true;
			}
			else {
				ArrayList<PhysicalDriveHelper> pdhList = simpleConfigParams.getPDListForDriveGroup();
				for(int i=0;i<pdhList.size();i++){
					pdh = pdhList.get(i);
					if(pdh.isEncrypted()){
						isSecuredFDEDriveGroupVDToBeCreated = true;
						break;
					}
				}
			}				

			if(isSecuredFDEDriveGroupVDToBeCreated){
				int n = JOptionPane.showConfirmDialog(
						this,
						Resource.getString("WARN_REPROVISIONING_ON_SECURED_FDE_DISK"),
						Resource.getString("TITLE_WARN_REPROVISIONING_ON_SECURED_FDE_DISK"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE);	
				// Any answer other than Yes leaves the wizard on this page and stores no drive group data.
				if(n != JOptionPane.YES_OPTION) return;
			}
		}

		// Reached only after every confirmation is accepted, so later pages see these parameters
		// only for a confirmed choice.
		m_hmWizardData.put("DriveGroupData", m_objVDSettingsData.getSimpleConfigParams());

		super.onNext();
	}

	public String getHelpPage() {
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}

	// RAID Level Combo item changed listener

	class RaidLevelComboItemListener implements ItemListener
	{
		/**
		 * Rebuilding the virtual drive combo runs on both select and deselect events, but the
		 * wastage message appears only on SELECTED.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			Vector raidLevels = new Vector();
			raidLevels = m_objVDSettingsData.getSupportedRAIDLevels();

			boolean m_ishotSpareSupport = false;

			// A nonzero dedicated hot spare count means hot spares are supported. The box is
			// cleared before raidSelected so the base level, not its hot spare variant, is read.
			// Clearing it also fires HotSpareItemListener.
			if(m_adapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getdedicatedHotSpares()!=0)
			{
				m_ishotSpareSupport = true;
				m_virtualDriveSettingsPanel.hotSpareCheckbox.setSelected(false);
			}


			int selectedRAID = raidSelected();

			// Set the RAID level details in the description label

			m_virtualDriveSettingsPanel.raidLevelLabelDescription.setText(
					m_virtualDriveSettingsPanel.getRaidLevelDescription(
							selectedRAID));

			// Set the RAID icon in the icon label

			m_virtualDriveSettingsPanel.raidLevelIcon.setIcon(
					m_virtualDriveSettingsPanel.getRaidLevelIcon(
							selectedRAID));

			// Populates the Virtual Drive Combo with the number of
			// Virtual Drive values for the selected RAID level
			Vector numVDs = m_objVDSettingsData.getNumVDsForRAIDLevel(selectedRAID);

			m_virtualDriveSettingsPanel.virtualDrivesCombo.removeAllItems();

			for(int i=0; i<numVDs.size(); i++)
			{
				m_virtualDriveSettingsPanel.virtualDrivesCombo.addItem((Integer)numVDs.get(i));
			}

			if(m_ishotSpareSupport)
			{
				// The box is enabled only when the hot spare partner of the selected code is
				// supported, for example selected 1 with 2 in the list; otherwise it is cleared
				// and disabled.
				if((raidLevels.contains(2) && selectedRAID == 1) || (raidLevels.contains(4) && selectedRAID == 3) || (raidLevels.contains(6) && selectedRAID == 5))
				{
					m_virtualDriveSettingsPanel.hotSpareCheckbox.setEnabled(true);
				}
				else
				{ 
					m_virtualDriveSettingsPanel.hotSpareCheckbox.setSelected(false);
					m_virtualDriveSettingsPanel.hotSpareCheckbox.setEnabled(false); 
				}
			}


			if(e.getStateChange()==ItemEvent.SELECTED)
			{
				if(m_objVDSettingsData.getRAIDLevelsWithWastage().contains(selectedRAID))
				{
					new CustomMsgBox(VivaldiStartupDialog.mainScreen, Resource.getString("WASTAGE_OF_SPACE", "The system has detected drives of different size. This will lead to wastage of space in one or more drives."), 1);
				}
			}
		}}

	//	 Virtual Drive Combo item changed listener

	class VirtualDriveComboItemListener implements ItemListener
	{

		/**
		 * Refills the capacity combo for the selected RAID level and virtual drive count.
		 */
		public void itemStateChanged(ItemEvent e)
		{

			// Populates the Capacity Combo with the appropriate set of capacities
			// when the virtual drive combo item changes

			int selectedRAID = raidSelected();

			Vector numVDs = m_objVDSettingsData.getNumVDsForRAIDLevel(selectedRAID);

			int selectedNumVDs;

			try{
				// Falls back to the first count when the combo index is not usable, for example
				// right after another listener emptied the combo.
				selectedNumVDs = ((Integer)numVDs.get(m_virtualDriveSettingsPanel.virtualDrivesCombo.getSelectedIndex())).intValue();
			}catch(Exception ex){
				selectedNumVDs = ((Integer)numVDs.get(0)).intValue();
			}

			Vector capacities = m_objVDSettingsData.getCapacitiesForRAIDLevelAndNumVDs(selectedRAID, selectedNumVDs);

			m_virtualDriveSettingsPanel.capacityCombo.removeAllItems();

			for(int i=0; i<capacities.size(); i++)
			{
				isCapacitySelected = false;
				m_virtualDriveSettingsPanel.capacityCombo.addItem((Long)capacities.get(i));
			}

			// Defaults to the last capacity in the list; an empty list gives index -1, which
			// clears the selection.
			m_virtualDriveSettingsPanel.capacityCombo.setSelectedIndex(capacities.size()-1);
			isCapacitySelected = true;
		}}

	class DataProtectionItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			// The protection flag is stored before the levels are re-read. Rebuilding the RAID
			// combo then fires RaidLevelComboItemListener, which refills the virtual drive combo
			// in turn.
			m_objVDSettingsData.setEnablePISelected(m_virtualDriveSettingsPanel.dataProtectionCheckbox.isSelected());
			m_raidVector = m_objVDSettingsData.getSupportedRAIDLevels();

			// RAID levels to be listed in the RAID level combo
			Vector<Integer> raidVectorList = m_virtualDriveSettingsPanel.removeHotRAIDs(m_raidVector);

			// Refreshes the raid level combo box with the supported raid levels
			m_virtualDriveSettingsPanel.raidLevelCombo.removeAllItems();

			for(int i=0; i<raidVectorList.size(); i++)
			{
				m_virtualDriveSettingsPanel.raidLevelCombo.addItem(raidVectorList.get(i));
			}
		}}

	//	 DriveMixing item changed listener

	class DriveMixingItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			// stores whether mixing drive type is selected
			m_objVDSettingsData.setDriveTypeMixingSelected(m_virtualDriveSettingsPanel.driveTypeMixingCheckbox.isSelected());
			m_raidVector = m_objVDSettingsData.getSupportedRAIDLevels();

			// RAID levels to be listed in the RAID level combo
			Vector<Integer> raidVectorList = m_virtualDriveSettingsPanel.removeHotRAIDs(m_raidVector);

			// Refreshes the raid level combo box with the supported raid levels
			m_virtualDriveSettingsPanel.raidLevelCombo.removeAllItems();

			for(int i=0; i<raidVectorList.size(); i++)
			{
				m_virtualDriveSettingsPanel.raidLevelCombo.addItem(raidVectorList.get(i));
			}
		}}

	//	 Hot Spare item changed listener
	class HotSpareItemListener implements ItemListener
	{

		/**
		 * Updates the icon and then refills the virtual drive combo for the level that
		 * raidSelected now maps to, since checking the box can change the code, for example from 1
		 * to 2.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if(!m_virtualDriveSettingsPanel.hotSpareCheckbox.isSelected())
			{
				m_virtualDriveSettingsPanel.hotSpareIcon.setIcon( Resource.getImage("HOTSPARE_DISABLE_ICON", "HotSpare_New_Dis.png") );
			}
			else
			{
				m_virtualDriveSettingsPanel.hotSpareIcon.setIcon( Resource.getImage("HOTSPARE_ENABLE_ICON", "HotSpare_New.png") );
			}
			int selectedRAID = raidSelected();

			Vector numVDs = m_objVDSettingsData.getNumVDsForRAIDLevel(selectedRAID);

			int selectedNumVDs = ((Integer)numVDs.get(0)).intValue();

			m_virtualDriveSettingsPanel.virtualDrivesCombo.removeAllItems();

			for(int i=0; i<numVDs.size(); i++)
			{
				m_virtualDriveSettingsPanel.virtualDrivesCombo.addItem((Integer)numVDs.get(i));
			}

			if(e.getStateChange()==ItemEvent.SELECTED)
			{
				if(m_objVDSettingsData.getRAIDLevelsWithWastage().contains(selectedRAID))
				{
					// Unlike the RAID listener, this wastage warning uses a plain dialog with
					// fixed English text.
					JOptionPane.showMessageDialog(m_virtualDriveSettingsPanel, "The system has detected drives of different size. This will lead to wastage of space in one or more drives.");
				}
			}
		}
	}

	class DriveTypeMixingItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if(!m_virtualDriveSettingsPanel.driveTypeMixingCheckbox.isSelected())
			{
				m_virtualDriveSettingsPanel.driveTypeMixingIcon.setIcon( Resource.getImage("DRIVE_TYPE_DISABLE_ICON", "Drive_Type_Dis.png") );
			}
			else
			{
				m_virtualDriveSettingsPanel.driveTypeMixingIcon.setIcon( Resource.getImage("DRIVE_TYPE_ENABLE_ICON", "Drive_Type.png") );
			}
		}
	}

	class DriveSecurityItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if(!m_virtualDriveSettingsPanel.driveSecurityCheckBox.isSelected())
			{
				m_virtualDriveSettingsPanel.driveSecurityIcon.setIcon( Resource.getImage("NO_ENCRYPTION_ICON", "decrypt.png") );
			}
			else
			{
				m_virtualDriveSettingsPanel.driveSecurityIcon.setIcon( Resource.getImage("CTRL_ENCRYPTION_ICON", "Encryp.png") );
			}
		}
	}

	class CapacityComboItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			// Runs only for user selections after a refill, and calling getPDList also writes the
			// current choices into the settings data.
			if((e.getStateChange()==ItemEvent.SELECTED) && isCapacitySelected)
			{
				ArrayList<PhysicalDriveHelper> pds = getPDList();
				
				if(pds != null){
					// A warning is shown when the last drive's size is more than 1.1 times the
					// first drive's. For example, with a first size of 1000 the limit is 1100, so
					// a last size of 1200 warns.
					long maxCapacity = pds.get(0).getSize();
					double maxCapacityLimit = 1.1 * maxCapacity;
	
					long minCapacity = pds.get(pds.size() - 1).getSize();
	
					if(minCapacity > maxCapacityLimit)
						new CustomMsgBox(VivaldiStartupDialog.mainScreen, 
								Resource.getString("WASTAGE_OF_SPACE", "The system has detected drives of different size. This will lead to wastage of space in one or more drives."), 
								1);
				}
			}
			// Runs on every event, including deselection, so the security box always follows the
			// latest drive list.
			isFDESecurityOnlySupported();
		}
	}
}
