/*
 * Holds the choices made for a simple RAID configuration and turns them into text. The constructor
 * fixes five values: the RAID level code, the optional hot spare, the virtual drive count, the
 * capacity and the member drives. The security method and the three flags are set later through
 * setters, and until then they read as zero or false. SimpleConfigSummaryGenerator reads these
 * values through the getters. toString builds an upper-cased multi-line dump that maps the level
 * code to text, converts the capacity through KernelConstants and puts each member drive on its
 * own tabbed line.
 */
package GUI.venus.configuration.simple;

import GUIHelper.PhysicalDriveHelper;

import Services.KernelConstants;

import java.util.ArrayList;

/***************************************************************************************************
 * This class holds the simple configuration parameters.
 * 
 **************************************************************************************************/
public class SimpleConfigParams extends SimpleConfigConstants
{

    /**
     * A selection code from 0 to 8, not the RAID number itself; per getRAIDDescription, 3 means
     * RAID 5 and 2 means RAID 1 with a hot spare.
     */
    private int m_iRAIDLevel;
    /**
     * Null when no hot spare is chosen; isHotSpareAssigned, toString and the summary generator all
     * test this reference.
     */
    private PhysicalDriveHelper m_objHotSpare;
    private int m_iNumVirtualDrives;
    /**
     * Raw capacity value, only ever shown after passing through KernelConstants.getConvertedSize.
     */
    private long m_lCapacity;
    /**
     * Stored as given and returned as the same reference; toString and the summary call size() on
     * it, so it must be non-null by then.
     */
    private ArrayList<PhysicalDriveHelper> m_objPDlistForDriveGroup;
    /**
     * Code 1 means full disk encryption and 2 means controller-based encryption; the default 0 and
     * any other value read as no encryption.
     */
    private byte m_iDriveSecurityMethod;

    /**
     * This flag shows whether "drive type mixing" is "Allowed".
     */
    private boolean m_isDriveTypeMixingAllowed;    

    /**
     * This flag shows whether "drive type mixing" is "Selected" or not.
     */
    private boolean m_isDriveTypeMixingSelected;
    
    /**
     * This flag keeps information whether the end user has selected the
     * "enable data protection (PI)" checkbox.
     */
    private boolean m_isEnablePISelected;
    
    /**
     * Leaves the security method at 0 and all three flags false; callers set those afterwards if
     * needed.
     */
    public SimpleConfigParams(int iRAIDLevel, PhysicalDriveHelper objHotSpare, 
                             int iNumVirtualDrives, long lCapacity, 
                             ArrayList<PhysicalDriveHelper> objPDlistForDriveGroup)
    {
        m_iRAIDLevel = iRAIDLevel;
        m_objHotSpare = objHotSpare;
        m_iNumVirtualDrives = iNumVirtualDrives;
        m_lCapacity = lCapacity;
        m_objPDlistForDriveGroup = objPDlistForDriveGroup;        
    }
    
    public int getRAIDLevel()
    {
        return m_iRAIDLevel;
    }

    public PhysicalDriveHelper getHotSpare()
    {
        return m_objHotSpare;
    }

    public byte getDriveSecurityMethod()
    {
        return m_iDriveSecurityMethod;
    }    
    
    public int getNumVirtualDrives()
    {
        return m_iNumVirtualDrives;
    }

    public long getCapacity()
    {
        return m_lCapacity;
    }

    public ArrayList<PhysicalDriveHelper> getPDListForDriveGroup()
    {
        // Returns the stored list itself, so changes a caller makes to it also change this object.
        return m_objPDlistForDriveGroup;
    }
    
    /***********************************************************************************************
     * Return true if a hot spare is assigned, false otherwise.
     **********************************************************************************************/
    public boolean isHotSpareAssigned()
    {
        if (m_objHotSpare != null)
        {
            return true;
        }
        return false;
    }
    
    /**
     * The code stored here is what getDriveSecurityDescription maps to text.
     */
    public void setDriveSecurityMethod(byte iSecurityMethod)
    {
        m_iDriveSecurityMethod = iSecurityMethod;
    }
    
    public String getDriveSecurityDescription()
    {
        // Starts from the no-encryption text, so 0 and any unlisted code keep it; for example, 2
        // gives "Controller-based encryption" and 7 gives "No encryption".
        String strDescription = "No encryption";
        
        if (getDriveSecurityMethod() == 1)
        {
            strDescription = "Full disk encryption (FDE)";
        }
        else if (getDriveSecurityMethod() == 2)
        {
            strDescription = "Controller-based encryption";
        }
        
        return strDescription;
    }
    
    /***********************************************************************************************
     * Sets whether the provided drive group allows disk type mixing or not.
     **********************************************************************************************/
    public void setIsDriveMixingAllowed(boolean isDriveTypeMixingAllowed)
    {
        // The summary generator prints the mixing line only when this flag is true.
        m_isDriveTypeMixingAllowed = isDriveTypeMixingAllowed;
    }
    
    /***********************************************************************************************
     * 
     * @return Returns true if drive mixing is allowed with the current selected physical
     *         drives, false otherwise.
     **********************************************************************************************/
    public boolean isDriveMixingAllowed()
    {
        return m_isDriveTypeMixingAllowed;
    }
    
    public void setIsDriveMixingSelected(boolean isDriveTypeMixingSelected)
    {
        // Holds the Yes/No value that the mixing line shows.
        m_isDriveTypeMixingSelected = isDriveTypeMixingSelected;
    }
    
    /***********************************************************************************************
     * 
     * @return  Returns true if drive mixing is used in the selected drives, false otherwise.
     **********************************************************************************************/
    public boolean isDriveMixingUsed()
    {
        return m_isDriveTypeMixingSelected;
    }
        
    public boolean isDataProtectionSelected()
    {
        // Printed in the summary only when the adapter reports protection information enabled on
        // both the controller and the MFC.
        return m_isEnablePISelected;
    }
    
    public void setIsEnablePISelected(boolean isEnablePISelected)
    {
        m_isEnablePISelected = isEnablePISelected;
    }
    
    @Override
    public String toString()
    {
        StringBuffer sbSimpleConfigParams = new StringBuffer();
        
        sbSimpleConfigParams.append("Simple Config Parameters : ");
        sbSimpleConfigParams.append("\n");
        
        sbSimpleConfigParams.append("RAID level = ");
        sbSimpleConfigParams.append(getRAIDDescription(getRAIDLevel()));
        sbSimpleConfigParams.append("\n");
        
        // The hot spare line is left out entirely when none is assigned.
        if (m_objHotSpare != null)
        {
            sbSimpleConfigParams.append("Hot Spare = ");
            sbSimpleConfigParams.append(getHotSpare().toString());
            sbSimpleConfigParams.append("\n");
        }
        
        sbSimpleConfigParams.append("Drive Security = ");
        sbSimpleConfigParams.append(getDriveSecurityDescription());
        sbSimpleConfigParams.append("\n");
        
        sbSimpleConfigParams.append("Number of vitrual drives = ");
        sbSimpleConfigParams.append(getNumVirtualDrives());
        sbSimpleConfigParams.append("\n");        
        
        sbSimpleConfigParams.append("Capacity = ");
        sbSimpleConfigParams.append(KernelConstants.getConvertedSize(m_lCapacity));
        sbSimpleConfigParams.append("\n");
        
        sbSimpleConfigParams.append("Constituent PDs");
        sbSimpleConfigParams.append("\n");
        // Writes one tab-indented line per member drive, using that drive's own toString.
        for (int i = 0; i < m_objPDlistForDriveGroup.size(); i++)
        {
            sbSimpleConfigParams.append("\t");
            sbSimpleConfigParams.append(m_objPDlistForDriveGroup.get(i).toString());
            sbSimpleConfigParams.append("\n");
        }
        
        // Upper-cases the whole text, drive strings included; for example, "Full disk encryption
        // (FDE)" becomes "FULL DISK ENCRYPTION (FDE)".
        return sbSimpleConfigParams.toString().toUpperCase();
    }
    
    /***********************************************************************************************
     * Returns a string representation of the configured RAID level.
     * 
     * @param iRAIDLevel    An integer representing a RAID level.
     * 
     * @return A string representation of the RAID level.
     **********************************************************************************************/
    private String getRAIDDescription(int iRAIDLevel)
    {
        String strDesc = "";
                                       
        // Codes 2, 4 and 6 are the hot-spare variants of RAID 1, 5 and 6; 7 and 8 are RAID 1E and
        // 10.
        switch (m_iRAIDLevel)
        {
            case 0:
                strDesc = "RAID 0";
                break;
            case 1:
                strDesc = "RAID 1";
                break;
            case 2:
                strDesc = "RAID 1 WITH HS";
                break;
            case 3:
                strDesc = "RAID 5";
                break;
            case 4:
                strDesc = "RAID 5 WITH HS";
                break;
            case 5:
                strDesc = "RAID 6";
                break;
            case 6:
                strDesc = "RAID 6 WITH HS";
                break;
            case 7:
                strDesc = "RAID 1E";
                break;
            case 8:
                strDesc = "RAID 10";
                break;
            // Any code outside 0 to 8, such as -1 or 9, yields "UNKNOWN".
            default:
                strDesc = "UNKNOWN";
        }                       
                       
        return strDesc;                               
    }    
}
