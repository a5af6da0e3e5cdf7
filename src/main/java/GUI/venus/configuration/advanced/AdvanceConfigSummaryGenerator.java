/*
 * Builds the plain-text summary of pending new drive groups, reading the groups from an
 * AdvanceConfigEngine and controller capabilities from its AdapterHelper. getConfigSummaryText
 * writes a localized label, tabs and a value per line for each group that has virtual drives,
 * calling getPowerState to turn a group's power-save policy byte into display text.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;

import Services.KernelConstants;

import Utils.Resource;

import java.text.MessageFormat;
import java.util.List;

public class AdvanceConfigSummaryGenerator
{

    private AdvanceConfigEngine m_engine = null;
    private AdapterHelper m_adapterHelper = null;
    /**
     * Tab runs placed after each label so that values line up in the summary table.
     */
    private static final String TABS_4 = "\t\t\t\t";
    private static final String TABS_3 = "\t\t\t";
    private static final String TABS_2 = "\t\t";
    private static final String NEW_LINE = "\n";
    
    
    public AdvanceConfigSummaryGenerator(AdvanceConfigEngine engine)
    {
        m_engine = engine;
        // getAdapterHelper is static, so this is the helper of the most recently constructed
        // engine.
        m_adapterHelper = m_engine.getAdapterHelper();
    }

    /**
     * will collect the information of the array and return in form of string
     * to be displayed in the summary table
     */
    public String getConfigSummaryText()
    {
        VirtualDrive virtualDrive = null;
        //Put some space between the drive groups
        final String spaces = "\n\n";
        StringBuffer buffer = new StringBuffer();
        List<DriveGroup> driveGroupList = m_engine.getNewlyCreatedDriveGroups();
        // Fetched again on each call because the static helper may have been replaced since
        // construction.
        m_adapterHelper = m_engine.getAdapterHelper();

        for (byte i = 0; i < driveGroupList.size(); i++)
        {
            DriveGroup dg = (DriveGroup) driveGroupList.get(i);
            List<VirtualDrive> virtualDrivesList = dg.getVirtualDrives();
           
            // display summary only if one virtual drive is created
            if (virtualDrivesList != null && !virtualDrivesList.isEmpty())
            {
                // will display DRIVE GROUP NAME
                buffer.append(Resource.getString("SUMMARY_TEXT_DG_NAME"));
                buffer.append(TABS_3);
                buffer.append(dg.getDriveGroupName());
                buffer.append(NEW_LINE);

                buffer.append(Resource.getString("SUMMARY_TEXT_RAID_LEVEL"));
                buffer.append(TABS_4);
                buffer.append(dg.getRaidLevelString());
                buffer.append(NEW_LINE);
				
                // RAID levels up to 17 show one drive count, taken from the first span. Higher
                // levels show drives per span and the number of spans. For example, level 17 takes
                // the first branch and 18 the second.
                if (dg.getRaidLevel() <= 17)
                {
                	buffer.append(Resource.getString("SUMMARY_NO_OF_DRIVES_USED"));
                    buffer.append(TABS_3);
                    buffer.append(dg.getSpans().get(0).getNumberOfDrives());

                }
                else
                {
                    String nameOfOS = System.getProperty("os.name");
                    // will show number of drives per span
                    buffer.append(Resource.getString("SUMMARY_NO_OF_DRIVES_PER_SPAN"));
                    // Checks whether os.name contains "Windows"; on Windows one fewer tab follows
                    // the drives-per-span label.
                    if (nameOfOS.contains("Windows"))
                    {
                        buffer.append(TABS_2);
                    }
                    else
                    {
                        buffer.append(TABS_3);
                    }
                    buffer.append(dg.getSpans().get(0).getNumberOfDrives());
                    buffer.append(NEW_LINE);
                    // will show number of spans
                    buffer.append(Resource.getString("SUMMARY_NO_OF_SPANS"));
                    buffer.append(TABS_3);
                    buffer.append(dg.getSpans().size());
                }
                buffer.append(NEW_LINE);
                
                // will display Drive Security Method
                buffer.append(Resource.getString("SUMMARY_TEXT_DRIVE_SECURITY_METHOD"));
                buffer.append(TABS_3);
                // Only modes 0, 1 and 2 have text; any other value leaves the line empty after its
                // label.
                byte encMode = dg.getEncrptionMethod();
                if (encMode == 0)
                {
                    buffer.append(Resource.getString("TEXT_NO_ENCRYPTION"));
                }
                else if (encMode == 2)
                {
                    buffer.append(Resource.getString("DESC_ENCRYPTION_METHOD_CTRL"));
                }
                else if (encMode == 1)
                {
                    buffer.append(Resource.getString("DESC_ENCRYPTION_METHOD_FDE"));
                }
                buffer.append(NEW_LINE);
  
                // Shown only when power save is supported on configured drives and either bit 0x08
                // of disablePowerSavings is clear or the byte equals 0xFF. For example, 0x00 and
                // 0xFF show the line and 0x08 hides it.
                if (m_adapterHelper.isPowerSaveSupportedOnConfiguredDrives()
                        && ((m_adapterHelper.getMFCDefaults().getdisablePowerSavings() & 8) == 0x0
                                || m_adapterHelper.getMFCDefaults().getdisablePowerSavings() == (byte) 0xFF))
                {
                    // will display Power save policy
                    buffer.append(Resource.getString("DS_PS_POLICY_TEXT", "Power Save Policy:"));
                    buffer.append(TABS_3);
                    buffer.append(getPowerState(dg.getPowerSavePolicy()));
                    buffer.append(NEW_LINE);
                }

                // Data protection is shown only when protection information is enabled both on the
                // controller and in the MFC defaults.
                if (m_adapterHelper.isPIEnabledOnController() && m_adapterHelper.isPIEnabledInMfc())
                {

                    // will display Data Protection
                    buffer.append(Resource.getString("", "Data Protection:"));
                    buffer.append(TABS_3);
                    buffer.append(dg.isPIEnabled() ? Resource.getString("", "Enabled") : Resource.getString(
                            "", "Disabled"));
                    buffer.append(NEW_LINE);						

                }
                
                // Omitted for SWR controllers and for RAID levels 0 and 64; otherwise "yes" when
                // any span has a hot spare assigned.
                if(!(m_adapterHelper.isSWRController()) && dg.getRaidLevel() != 0 && dg.getRaidLevel() != 64)
                {
                    // will display Hot Spare
                    buffer.append(Resource.getString("SUMMARY_TEXT_HOT_SPARE"));
                    buffer.append(TABS_4);

                    List<Span> spans = dg.getSpans();
					boolean isHotSpareAssign = false;
                    for (int j = 0; j < spans.size(); j++)
                    {
                        if (spans.get(j).isHotSpareAssigned())
                        {
                            isHotSpareAssign = true;
                            break;
                        }
                    }
                    buffer.append(((isHotSpareAssign) ? Resource.getString("SUMMARY_TEXT_HSP_YES") : Resource
                            .getString("SUMMARY_TEXT_HSP_NO")));
					buffer.append(NEW_LINE);
                }

                
                // will display total capacity
                buffer.append(Resource.getString("SUMMARY_TEXT_TOTAL_CAPACITY"));
                buffer.append(TABS_4);

                // Capacities are held in blocks and passed through
                // KernelConstants.getConvertedSize for display.
                buffer.append(KernelConstants.getConvertedSize(dg.getTotalCapacityInBlocks()));
				buffer.append(NEW_LINE);

                // will display free capacity
                buffer.append(Resource.getString("SUMMARY_TEXT_FREE_CAPACITY"));
                buffer.append(TABS_4);

                buffer.append(KernelConstants.getConvertedSize(dg.getFreeSizeInBlocks()));
                buffer.append(NEW_LINE);
                
				// will display individual VD informations
                for (byte j = 0; j < virtualDrivesList.size(); j++)
                {
                	buffer.append(NEW_LINE);
                    virtualDrive = (VirtualDrive) virtualDrivesList.get(j);

                    Object[] objs = new Object[] { new Integer(j + 1) };

                    buffer.append(MessageFormat.format(Resource.getString("SUMMARY_TEXT_VD_NAME"), objs));
                    buffer.append(TABS_3);
                    buffer.append(virtualDrive.getName());
                    buffer.append(NEW_LINE);

                    buffer.append(Resource.getString("SUMMARY_TEXT_CAPACITY"));
                    buffer.append(TABS_4);
                    buffer.append(KernelConstants.getConvertedSize(virtualDrive.getSize()));
                }
                
            }
            // Appended for every group, including groups with no VDs, which therefore add only
            // blank lines.
            buffer.append(spaces);
        }

        return buffer.toString();

    }

    /**
     * When PS max with cache is supported, 0x06 shows its own "without cache" text and 0x05 has no
     * case, so it falls to the default "No power saving". Without that support, 0x01 and 0x05 both
     * read Auto, and 0x02 and 0x06 both read Max. In both modes 0xFE reads None and 0x00 reads
     * Controller Defined.
     */
    public String getPowerState(byte dgPowerPolicy)
    {
        //Checking the controller whether it supports PS_MAX_WITH_CACHE or not.
        if (m_adapterHelper.isSupportPSMaxWithCache())
        {
            switch (dgPowerPolicy)
            {
            case (byte) 0x02: //PSMAX with Cache
                return Resource.getString("DS_MAX", "Max");
            case (byte) 0x01: //PSAuto with Cache
                return Resource.getString("DS_AUTO", "Auto");
            case (byte) 0x00: //Controller defined
                return Resource.getString("DS_CTRL_DEF_TEXT", "Controller Defined");
            case (byte) 0x06: //PSMAX without Cache
                return Resource.getString("DS_MAX_NO_CACHE", "Max without Cache");
            case (byte) 0xFE:
                return Resource.getString("DS_NONE", "None");
            default: 
                return Resource.getString("TOOLTIP_POWER_SAVINGS_LEVEL_NONE", "No power saving");
            }
        }
        else
        {
            switch (dgPowerPolicy)
            {
            case (byte) 0x01: //PSAuto with Cache
            case (byte) 0x05: //PSAuto without cache
                return Resource.getString("DS_AUTO", "Auto");
            case (byte) 0x02: //PSMAX with Cache
            case (byte) 0x06: //PSMAX without Cache
                return Resource.getString("DS_MAX", "Max");
            case (byte) 0x00: //Controller defined
                return Resource.getString("DS_CTRL_DEF_TEXT", "Controller Defined");
            case (byte) 0xFE:
                return Resource.getString("DS_NONE", "None");
            default: 
                return Resource.getString("TOOLTIP_POWER_SAVINGS_LEVEL_NONE", "No power saving");
            }
        }
    }
}
