/*
 * Builds the plain-text summary of the drive group after the requested change: group ID, logical
 * drive name, projected capacity and drive count. getModifySSCSummary forms the resulting drive
 * list from the logical drive's current drives plus the given drives in mode 1 or minus them in
 * mode 2, then joins labelled lines with tabs and blank lines. Capacity is the first array's
 * per-drive size times the resulting drive count, not a sum of real drive sizes.
 */
package GUI.venus.configuration.ModifySSC;

import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.Resource;

/**
 * This class is responsible for building the Summary to be displayed on the 
 * Summary Page
 * 
 */

public class ModifySSCSummaryGenerator 
{
    private static final String NEW_LINE = "\n";
    private static final String TABS_2   = "\t";
    private static final String TABS_3   = "\t\t";
    
    private LogicalDriveHelper m_ldHelper = null;
    /**
     * 1 adds the drives, 2 removes them; -1 until the constructor sets it.
     */
    private int m_iSelectedMode =  -1;
    /**
     * Drives to add or to remove, depending on the mode.
     */
    private PhysicalDriveHelper[] m_pdHelpers = null;

    public ModifySSCSummaryGenerator(LogicalDriveHelper ldHelper,
                                     int iSelectedMode, 
                                     PhysicalDriveHelper[] pdHelpers)

    {
        m_ldHelper = ldHelper;
        m_iSelectedMode = iSelectedMode;    
        m_pdHelpers = pdHelpers;
    }

    /**
     * Only modes 1 and 2 build the drive list that the capacity and count lines read.
     */
    public String getModifySSCSummary()
    {
        PhysicalDriveHelper[] pdHelpers = null;

        // Total drives in the SSC
        PhysicalDriveHelper[] physicalDrives = m_ldHelper.getPDListInLd();
       
        // If Add mode  
        if( m_iSelectedMode == 1 )
        {
            // Current drives first, then the added ones; with 4 current and 2 added the summary
            // counts 6.
            pdHelpers = new PhysicalDriveHelper[physicalDrives.length+
                                                m_pdHelpers.length];
            // Copy the physical drives wchih are currently present in the SSC
            System.arraycopy(physicalDrives,0,pdHelpers,0,physicalDrives.length);

            // Copy the newly added physical drives into the array
            System.arraycopy(m_pdHelpers,0,pdHelpers,physicalDrives.length,m_pdHelpers.length);
        }
        // Else if remove mode
        else if( m_iSelectedMode == 2 )
        {
            // Sized as if every drive to remove is in the logical drive; with 4 current and 1 to
            // remove the result holds 3.
            pdHelpers = 
                new PhysicalDriveHelper[physicalDrives.length - m_pdHelpers.length];
            // Next free index in the result array.
            byte slot=0;

           for(int i=0; i<physicalDrives.length; i++)
           {
               PhysicalDriveHelper ph = physicalDrives[i];
               boolean bFound = false;

               for(int j=0; j<m_pdHelpers.length; j++)
               {
                   // Membership here uses equals, whereas AddSSDPage matches drives by identity.
                   if(m_pdHelpers[j].equals(ph))
                   {
                       bFound = true;
                       break;
                   }
               }
               
               if(!bFound)
               {
                   pdHelpers[slot++] = ph;
               }
           }        
        }

        // Use the first array of the logical drive
        ArrayHelper arrayHelper = m_ldHelper.getArrays()[0];
        StringBuffer summaryBuff = new StringBuffer();

        summaryBuff.append(Resource.getString("SUMMARY_TEXT_SSC_NAME",
                                              "CacheCade\u2122 Drive Group name"));
        summaryBuff.append(TABS_2);
        summaryBuff.append(Resource.getString("LABEL_SSC",
                                              "CacheCade\u2122 Drive Group"));
        summaryBuff.append(": ");
        summaryBuff.append(arrayHelper.getDeviceObject().getID());
        summaryBuff.append(NEW_LINE);
        summaryBuff.append(NEW_LINE);

        summaryBuff.append(Resource.getString("SUMMARY_TEXT_SSCD_NAME",
                                              "CacheCade\u2122 VD name:"));
        summaryBuff.append(TABS_2);
        summaryBuff.append(((SASLogicalDrive)m_ldHelper.getDeviceObject()).getName());        
        summaryBuff.append(NEW_LINE);
        summaryBuff.append(NEW_LINE);

        summaryBuff.append(Resource.getString("SUMMARY_TEXT_TOTAL_CAPACITY"));
        summaryBuff.append(TABS_3);
        summaryBuff.append(getDriveGroupCapacity(pdHelpers));
        summaryBuff.append(NEW_LINE);
        summaryBuff.append(NEW_LINE);

        summaryBuff.append(Resource.getString("LABEL_RECONFIG_SUMMARY_NO_DRIVES"));
        summaryBuff.append(TABS_2);
        summaryBuff.append(pdHelpers.length);

        return summaryBuff.toString();
    }

    /**
     * Per-drive size times drive count, converted for display; e.g. a per-drive size of 100 with 3
     * drives converts 300. Returns an empty string when the logical drive has no arrays.
     */
    private String getDriveGroupCapacity(PhysicalDriveHelper[] physicalDrives)
    {
       ArrayHelper[] arrayHelpers = m_ldHelper.getArrays();
       String ret = "";

       if(arrayHelpers != null &&
          arrayHelpers.length > 0)
       {
           ret = KernelConstants.getConvertedSize(arrayHelpers[0].getMinSizeForModifySSC() * physicalDrives.length);
       }
             
       return ret;
    }

    /**
     * Smallest coerced size among the drives; needs at least one drive because it starts from
     * index 0.
     */
    private long getMinCapacity(PhysicalDriveHelper[] physicalDrives)
    {
        long smallestDrive;

        // Start with the size of the first drive
        smallestDrive = ((SASPhysicalDrive)physicalDrives[0].getDeviceObject()).
                              getInformation().
                              getcoercedSize();

        for(int driveNo=1; driveNo<physicalDrives.length; driveNo++)
        {
            long driveSize = 
                 ((SASPhysicalDrive)physicalDrives[driveNo].getDeviceObject()).
                     getInformation().getcoercedSize();

            if(smallestDrive > driveSize)
            {
               smallestDrive = driveSize;
            }
        }

        return smallestDrive;
    }

}
