/*
 * Builds tab-aligned summary text for a simple configuration in one of two modes. One constructor
 * takes a SimpleConfigParams for a new drive group and the other a SimpleConfigEngine for an
 * existing one, and each leaves the other reference null. So getSummaryForNewDriveGroup only works
 * on an instance from the first constructor, and getSummaryForExistingDriveGroup only on one from
 * the second. Each line is a Resource.getString label with an English fallback, then tab padding,
 * then the value and a newline. The AdapterHelper decides whether the data protection and hot
 * spare lines appear.
 */
package GUI.venus.configuration.simple;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import Services.KernelConstants;

import Utils.Resource;

/***************************************************************************************************
 * This class keeps summary generation for simple config.
 ***************************************************************************************************/
public class SimpleConfigSummaryGenerator
{

    /* Static constants */
    private static final String TABS_1 = "\t";
    private static final String TABS_2 = "\t\t";
    private static final String TABS_3 = "\t\t\t";
    private static final String TABS_4 = "\t\t\t\t";
    private static final String NEW_LINE = "\n";
    /**
     * Set only by the new-drive-group constructor.
     */
    private SimpleConfigParams m_simpleConfigParams = null;
    /**
     * Set only by the existing-drive-group constructor.
     */
    private SimpleConfigEngine m_objSimpleConfigEngine = null;
    private AdapterHelper m_AdapterHelper =  null;
            
    public SimpleConfigSummaryGenerator(SimpleConfigParams  simpleConfigParams,AdapterHelper adapterHelper)
    {
        m_simpleConfigParams = simpleConfigParams;
        m_AdapterHelper=adapterHelper;
    }
    
    public SimpleConfigSummaryGenerator(SimpleConfigEngine objSimpleConfigEngine,AdapterHelper adapterHelper)
    {
        m_objSimpleConfigEngine = objSimpleConfigEngine;
        m_AdapterHelper=adapterHelper;
    }
   
    public String getSummaryForNewDriveGroup()
    {
        StringBuffer sbSummary = new StringBuffer();

        // Show drive type mixing only when it is allowed.
        if (m_simpleConfigParams.isDriveMixingAllowed())
        {
            sbSummary.append(Resource.getString("PROPERTY_DRIVE_TYPE_TEXT", "Drive type") + "mixing:");
            sbSummary.append(TABS_3);
            sbSummary.append(m_simpleConfigParams.isDriveMixingUsed() ? "Yes" : "No");
            sbSummary.append(NEW_LINE);
        }
        
        // Both adapter checks must be true, otherwise the data protection line is left out.
        if (m_AdapterHelper.isPIEnabledOnController() && m_AdapterHelper.isPIEnabledInMfc())
        {
            sbSummary.append(Resource.getString("", "Data Protection:"));
            sbSummary.append(TABS_3);
            sbSummary.append(m_simpleConfigParams.isDataProtectionSelected()
                             ? Resource.getString("", "Enabled")
                             : Resource.getString("", "Disabled"));
            sbSummary.append(NEW_LINE);
        }
        
        sbSummary.append(Resource.getString("SUMMARY_TEXT_RAID_LEVEL", "RAID Level:"));   
        sbSummary.append(TABS_4);
        // Folds the selection code into a plain RAID number, dropping the hot-spare variants: 1 or
        // 2 gives "1", 3 or 4 gives "5", 5 or 6 gives "6", 7 gives "1E" and 8 gives "10". Code 0
        // and any unlisted code keep "0"; for example, code 4 prints "RAID 5".
        String strRAIDLevel = "0";
        int iRAIDLevel = m_simpleConfigParams.getRAIDLevel();
        if (iRAIDLevel == 2 || iRAIDLevel == 1)
        {
            strRAIDLevel = "1";
        }
        else if (iRAIDLevel == 4 || iRAIDLevel == 3)
        {
            strRAIDLevel = "5";
        }
        else if (iRAIDLevel == 5 || iRAIDLevel == 6)
        {
            strRAIDLevel = "6";
        }
        else if (iRAIDLevel == 7)
        {
            strRAIDLevel = "1E";
        }
        else if (iRAIDLevel == 8)
        {
            strRAIDLevel = "10";
        }        
        sbSummary.append("RAID ");
        sbSummary.append(strRAIDLevel);
        sbSummary.append(NEW_LINE);
        
        sbSummary.append(Resource.getString("NO_OF_VDRIVES", "Number of " + Resource.getString("VIRTUAL_DRIVES_TEXT", "virtual drives") + " : "));
        
        // Uses two tabs on Windows and three elsewhere, as reported by
        // VivaldiStartupDialog.isWindows; the same choice is made again for the capacity line.
        if (VivaldiStartupDialog.isWindows)
        {
            sbSummary.append(TABS_2);
        }
        else
        {
            sbSummary.append(TABS_3);
        }
        sbSummary.append(m_simpleConfigParams.getNumVirtualDrives());
        sbSummary.append(NEW_LINE);

        sbSummary.append(Resource.getString("CAPACITY_OF_EACH_VD", Resource.getString("CAPACITY_TEXT", "Capacity") + " of each " + Resource.getString("VIRTUAL_DRIVE_TEXT", "virtual drive") + " : "));
        if (VivaldiStartupDialog.isWindows)
        {
            sbSummary.append(TABS_2);
        }
        else
        {
            sbSummary.append(TABS_3);
        }
        // Shows the capacity after conversion by KernelConstants.getConvertedSize.
        sbSummary.append(KernelConstants.getConvertedSize(m_simpleConfigParams.getCapacity()));
        sbSummary.append(NEW_LINE);

/* No hot spare shown for SWR controllers or RAID 0 */
        if (!m_AdapterHelper.isSWRController() && m_simpleConfigParams.getRAIDLevel() != 0)
        {
            sbSummary.append(Resource.getString("PD_STATE_HOTSPARE", "Hot spare") + " : ");
            sbSummary.append(TABS_4);
            // Reports only whether a hot spare exists, not which drive it is.
            sbSummary.append(m_simpleConfigParams.getHotSpare() != null
                             ?  Resource.getString("PROPERTY_YES_TEXT", "Yes")
                             : Resource.getString("PROPERTY_No_TEXT", "No"));
            sbSummary.append(NEW_LINE);
        }

        sbSummary.append(Resource.getString("SUMMARY_TEXT_DRIVE_SECURITY_METHOD", "Drive security:"));
        sbSummary.append(TABS_3);
        // Uses the params' own mapping, so a code of 0 or any unknown code prints "No encryption".
        sbSummary.append(m_simpleConfigParams.getDriveSecurityDescription());
        sbSummary.append(NEW_LINE);

        sbSummary.append(Resource.getString("SUMMARY_NO_OF_DRIVES_USED", "Number of drives used:"));
        sbSummary.append(TABS_3);
        // The count is the size of the member drive list, so that list must be non-null.
        sbSummary.append(m_simpleConfigParams.getPDListForDriveGroup().size());
        sbSummary.append(NEW_LINE);
        
        return sbSummary.toString();
    }
    
    public String getSummaryForExistingDriveGroup()
    {
        // The existing-group summary always reports exactly one virtual drive.
        int m_VDriveCount = 1;
        StringBuffer sbSummary = new StringBuffer();
        
        sbSummary.append(Resource.getString("SUMMARY_TEXT_RAID_LEVEL", "RAID Level") + " : ");
        sbSummary.append(TABS_4);
        sbSummary.append("RAID ");
        // Whatever the engine returns for the level is appended after "RAID " with no mapping.
        sbSummary.append(m_objSimpleConfigEngine.getRAIDLevelForExistingArray());
        sbSummary.append(NEW_LINE);
                                   
        // Here the platform comes from the os.name system property, and a name containing
        // "Windows" selects two tabs instead of three.
        String strOSName = System.getProperty("os.name");
            
        sbSummary.append(Resource.getString("NO_OF_VDRIVES", "Number of " + Resource.getString("VIRTUAL_DRIVES_TEXT", "virtual drives") + " : "));

        if (strOSName.contains("Windows"))
        {
            sbSummary.append(TABS_2);
        }
        else
        {
            sbSummary.append(TABS_3);
        }
        sbSummary.append(m_VDriveCount);
        sbSummary.append(NEW_LINE);
            
        sbSummary.append(Resource.getString("CAPACITY_OF_EACH_VD", Resource.getString("CAPACITY_TEXT", "Capacity") + " of each " + Resource.getString("VIRTUAL_DRIVE_TEXT", "virtual drive") + " : "));

        if (strOSName.contains("Windows"))
        {
            sbSummary.append(TABS_2);
        }
        else
        {
            sbSummary.append(TABS_3);
        }
        // The engine's capacity value is appended as returned, with no KernelConstants conversion.
        sbSummary.append(m_objSimpleConfigEngine.getAvailableCapacityForFreeNode());
        sbSummary.append(NEW_LINE);
        
/* No hot spare shown for SWR controllers or RAID 0 */
        if (!m_AdapterHelper.isSWRController() && m_objSimpleConfigEngine.getRAIDLevelForExistingArray() != 0)
        {
            sbSummary.append(Resource.getString("PD_STATE_HOTSPARE", "Hot spare") + " : ");
            sbSummary.append(TABS_4);
            // Hot spare presence comes from the engine rather than from a params object.
            sbSummary.append(m_objSimpleConfigEngine.isHotSpareAssignedForExistingArray()
                             ? Resource.getString("PROPERTY_YES_TEXT", "Yes")
                             : Resource.getString("PROPERTY_No_TEXT", "No"));
            sbSummary.append(NEW_LINE);
        }
        
        sbSummary.append(Resource.getString("SUMMARY_TEXT_DRIVE_SECURITY_METHOD", "Drive security method:"));
        sbSummary.append(TABS_3);
        // The security text comes from the engine as given.
        sbSummary.append(m_objSimpleConfigEngine.getDriveSecurityForExistingArray());
        sbSummary.append(NEW_LINE);
        
        sbSummary.append(Resource.getString("SUMMARY_NO_OF_DRIVES_USED", "Number of drives used"));
        sbSummary.append(TABS_3);
        // The drive count is the engine's member count for the existing array.
        sbSummary.append(m_objSimpleConfigEngine.getNumPDsInExistingArray());
        sbSummary.append(NEW_LINE);
        
        return sbSummary.toString();
    }
    
}
