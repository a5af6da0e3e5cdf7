package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.ContainerNodeHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * This is a wrapper class for Drive group device. This class represents a
 * sinlge Drive group node in the tree This is a resource holder class for all
 * the drive group actions.
 * 
 */
public class SpannedDriveGroupNode {

    private ContainerNodeHelper m_nodeHelper = null;

    private AdapterHelper adapter = null;

    private ArrayHelper m_arrayHelper = null;

    /**
     * The node's helper is assumed to be an ArrayHelper.
     */
    public SpannedDriveGroupNode(ContainerNodeHelper conNodeHelper) {
	m_nodeHelper = conNodeHelper;
	m_arrayHelper = (ArrayHelper) m_nodeHelper.getObHelperInterface();
    }

    /**
     * Returns <code>MenuItem</code> for power Save Settings. This menu item
     * when selected shall show a dialog for defining the powersave setting for
     * Array
     * 
     * @return the menu item, or null if power save is not available
     */
    public JMenuItem getpowerSettingMenuItem() {

	JMenuItem  mntmPowerSettings = null;
	LogicalDriveHelper[] logicalHelpers = m_arrayHelper
	.getLogicalDriveHelpers();

	boolean isRECON = false;

	// If any virtual disk in the group has a reconstruction running, the power menu item is
	// hidden; the scan stops at the first one found.
	if (logicalHelpers != null && logicalHelpers.length != 0) {
	    for (short i = 0; i < logicalHelpers.length; i++) {
		SASLogicalDrive obj = (SASLogicalDrive) logicalHelpers[i]
		                                                       .getDeviceObject();
		isRECON = ((obj.getInformation()).getprogInfo())
		.getactive_MR_LD_PROGRESS1().getrecon();
		if (isRECON) {
		    break;
		}
	    }
	}

	// The item needs both no reconstruction and adapter support for power save on the configured
	// drives.
	if (!isRECON && ((AdapterHelper)m_arrayHelper.getParent()).isPowerSaveSupportedOnConfiguredDrives()){	
	// The item is allowed when the value is -1 or the 8 bit is clear. For example, 4 shows the
	// item and 12 hides it.
	if  (((AdapterHelper)m_arrayHelper.getParent()).getMFCDefaults().getdisablePowerSavings()==-1 ||
			(((AdapterHelper)m_arrayHelper.getParent()).getMFCDefaults().getdisablePowerSavings() & 8)==0){
		
		String[] powerSettings = Resource
		.getResourceMnemonic(Resource.getString("DS_MANAGE_POWER_SAVE_SETTINGS ",
				"Manage (P)ower Save Settings"));
	// The mnemonic is set only when the resource string supplies one.
	mntmPowerSettings = new JMenuItem(powerSettings[0]);
	if (powerSettings.length == 2)
	    mntmPowerSettings.setMnemonic(powerSettings[1].charAt(0));
	mntmPowerSettings.addActionListener(new PowerSettingAction());
	return mntmPowerSettings;
	} else
		return null;
	} else
	    return null;
    }

    /**
     * Returns <code>MenuItem</code> for Disable Protection. This menu item
     * when selected shall disable Protection on that Array
     * 
     * @return the menu item, or null if protection is not enabled
     */
    public JMenuItem getprotectionDisableMenuItem() {

	JMenuItem mntmProtectionDisable = null;
	// Returns null unless protection is enabled on the array.
	if (m_arrayHelper.isArrayPIEnabled()) {
	    String[] protectionDisable = Resource
	    .getResourceMnemonic(Resource.getString(" ", "Disable Protection"));
	    mntmProtectionDisable = new JMenuItem(protectionDisable[0]);
	    if (protectionDisable.length == 2)
		mntmProtectionDisable.setMnemonic(protectionDisable[1].charAt(0));
	    mntmProtectionDisable.addActionListener(new ProtectionDisableAction());
	    return mntmProtectionDisable;
	} else
	    return null;
    }

    /**
     * This class provides a facility for Drive group Power Savings Setting
     * 
     */

    class PowerSettingAction implements ActionListener {

	/**
	 * The dialog is only constructed here; nothing else is done with the reference.
	 */
	public void actionPerformed(ActionEvent event) {
	    @SuppressWarnings("unused")
	    DriveGroupPowerSavingsDialog powerDialog = new DriveGroupPowerSavingsDialog(
		    m_arrayHelper);
	}
    }// End of PowerSettingAction class

    /**
     * This class provides a facility for Drive group Data Protection Disable
     * 
     */
    class ProtectionDisableAction implements ActionListener {

	public void actionPerformed(ActionEvent event) {
	    // Issues a fixed operation code on this array with no parameter object.
	    OperationDetails opdp = new OperationDetails(
		    51380737,
		    Resource.getString("LD_OPERTAION_DATA_PROTECTION_DISABLE",""), "", null);
	    m_arrayHelper.issueOperation(opdp);
	}
    }// End of ProtectionDisableAction class

}// End of SpannedDriveGroupNode class
