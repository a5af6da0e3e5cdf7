/*
 * Tracks a pending storage configuration for one adapter and turns it into a single configuration
 * write. At construction it builds stacks of free logical drive target IDs and free array
 * references. It also groups existing arrays that still have free space and room for more logical
 * drives into existing drive groups. Callers then add or remove new drive groups, spans and
 * dedicated hot spares, taking IDs from the stacks with getLDTargetId and getArrayReference and
 * pushing them back on removal. writeConfiguration numbers the arrays of new drive groups that
 * hold virtual drives, gathers their arrays, LD configs and spares, sorts the arrays by reference
 * and fires one configuration operation on the adapter.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKObjectNotPresentException;
import RennoRel.VKOperationFailedException;

import RalviNex.ConfigurationHelpers.ConfigurationNotAllowedException;
import RalviNex.ConfigurationHelpers.IlligalConfigOperationException;
import RalviNex.ConfigurationHelpers.InternalDataStructureCorruptionException;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;

public class AdvanceConfigEngine
{

    /**
     * Static, so constructing any engine replaces the helper seen by every instance and by
     * getAdapterHelper callers, including the summary generator.
     */
    private static AdapterHelper m_adapterHelper = null;

    /**
     * Free target IDs, pushed highest first so the lowest free ID sits on top; pop hands one out
     * and push gives it back.
     */
    private Stack<Byte> m_stLDTargetID = null;

    /**
     * Free array references, kept the same way as the target IDs: lowest free reference on top.
     */
    private Stack<Byte> m_stArrayReference = null;

    /**
     * Drive groups created in this session; stays null until the first addNewDriveGroup or
     * writeConfiguration call.
     */
    private List<DriveGroup> m_newDGList = null;

    /**
     * Existing drive groups built by fillExistingDriveGroups; it is an empty list, not null, when
     * no array qualifies.
     */
    private List<DriveGroup> m_oldDGList = null;

    private List<Span> m_newSpanList = null;

    private List<DedicatedHotSpare> m_dedHSPList = null;

    private SASAdapter adapter = null;

    /**
     * The helper must be stored before the three fill steps, because each of them reads it; the
     * adapter object is cached here for the other methods.
     */
    public AdvanceConfigEngine(AdapterHelper atapter) throws ConfigurationNotAllowedException,
            IlligalConfigOperationException
    {
        m_adapterHelper = atapter;
        adapter = (SASAdapter) m_adapterHelper.getDeviceObject();
        fillLDTargetID();
        fillArrayReferences();
        fillExistingDriveGroups();
    }

    public SASAdapter getCurrentAdapter()
    {
        return adapter;
    }

    /**
     * If the adapter call throws any exception, a freshly constructed default MR_MFC_DEFAULTS is
     * returned instead of propagating the error.
     */
    public MR_MFC_DEFAULTS getmfcDefaults()
    {
        MR_MFC_DEFAULTS m_MFCDefaults;

        try
        {
            m_MFCDefaults = adapter.getMFCDefaults();
        }
        catch (Exception ex)
        {
            m_MFCDefaults = new MR_MFC_DEFAULTS();
        }
        return m_MFCDefaults;
    }

    protected void init() throws ConfigurationNotAllowedException, IlligalConfigOperationException
    {

        if ((adapter.getAdapterType() == 2
                || adapter.getAdapterType() == 3))
        {

        }
    }

    /**
     * Takes the lowest free ID; Stack.pop throws EmptyStackException when none is left, so
     * canAddNewVirtualDrive should be checked first.
     */
    public byte getLDTargetId()
    {
        return m_stLDTargetID.pop();
    }

    /**
     * The pushed ID becomes the next one handed out; no duplicate check is made, so each ID should
     * be returned only once.
     */
    public void returnLDTargetId(byte targetId)
    {
        m_stLDTargetID.push(new Byte(targetId));
    }

    /**
     * Takes the lowest free array reference; Stack.pop throws EmptyStackException once every
     * reference is in use.
     */
    public byte getArrayReference()
    {
        return m_stArrayReference.pop();
    }

    public void returnArrayReference(byte arrayRef)
    {
        m_stArrayReference.push(new Byte(arrayRef));
    }

    /**
     * True when enough unconfigured drives exist for a new group, or when an existing group can
     * still take virtual drives. For adapter types 2 and 3 the drive count must reach the
     * controller's RAID 0 minimum. For example, a minimum of 2 with one unconfigured drive falls
     * through to the existing-group check. Other adapter types need just one unconfigured drive.
     */
    public boolean canCreateConfig()
    {
        PhysicalDriveHelper[] driveHelpers = m_adapterHelper.getUnconfiguredPhysicalDrives();

        if (adapter.getAdapterType() == 2
                || adapter.getAdapterType() == 3)
        {
            pdsForRaidLevels_MR_CTRL_INFO raidlevel = m_adapterHelper.getAdapterInfo()
                    .getpdsForRaidLevels_MR_CTRL_INFO();

            if (driveHelpers != null && driveHelpers.length >= raidlevel.getMinPdRAIDLevel_0())
            {
                return true;
            }
        }
        else if (driveHelpers != null && driveHelpers.length > 0)
        {
            return true;
        }

        if (m_oldDGList != null && !m_oldDGList.isEmpty())
        {
            return true;
        }

        return false;
    }

    /**
     * Adds the pending spans to the arrays fetched with code 16384 and compares the sum with
     * MAX_ARRAYS. For example, 30 arrays plus 2 spans with MAX_ARRAYS 32 gives true. A
     * missing-object exception is printed and yields false.
     */
    public boolean canAddNewSpan()
    {
        try
        {
            ArrayList arrays = adapter.getSASObjectsArrayList((short) 16384);

            if (m_newSpanList == null || m_newSpanList.isEmpty())
            {
                return arrays.size() <= m_adapterHelper.MAX_ARRAYS;
            }
            else
            {
                return (arrays.size() + m_newSpanList.size()) <= m_adapterHelper.MAX_ARRAYS;
            }
        }
        catch (VKObjectNotPresentException objNtPresntExcp)
        {
            objNtPresntExcp.printStackTrace();
        }
        return false;
    }

    /**
     * True while at least one free target ID remains on the stack.
     */
    public boolean canAddNewVirtualDrive()
    {
        return !m_stLDTargetID.isEmpty();
    }

    /**
     * A group already in the list, by equals, is ignored, so adding it twice leaves one entry.
     */
    public void addNewDriveGroup(DriveGroup driveGroup)
    {
        if (m_newDGList == null)
            m_newDGList = new ArrayList<DriveGroup>();

        if (!m_newDGList.contains(driveGroup))
            m_newDGList.add(driveGroup);
        else
            return;
    }

    /**
     * Unlike addNewDriveGroup, no duplicate filter is applied here.
     */
    public void addNewSpan(Span span)
    {
        if (m_newSpanList == null)
            m_newSpanList = new ArrayList<Span>();

        m_newSpanList.add(span);
    }

    /**
     * Acts only on groups in the new list. Every virtual drive's target ID goes back to the stack
     * and the VD list is cleared. Span references are returned and spans cleared only when the
     * group is not also an existing group, whose spans come from arrays already on the adapter.
     */
    public void removeDriveGroup(DriveGroup driveGroup)
    {
        if (m_newDGList == null || !m_newDGList.contains(driveGroup))
            return;
        List<VirtualDrive> vdList = driveGroup.getVirtualDrives();

        if (vdList != null && !vdList.isEmpty())
        {
            for (byte i = 0; i < vdList.size(); i++)
            {
                returnLDTargetId(vdList.get(i).getTargetId());
            }
            vdList.clear();
        }

        if (m_oldDGList == null || !m_oldDGList.contains(driveGroup))
        {
            List<Span> spanList = driveGroup.getSpans();

            if (spanList != null && !spanList.isEmpty())
            {
                for (byte i = 0; i < spanList.size(); i++)
                {
                    returnArrayReference(spanList.get(i).getSpanId());
                }
                spanList.clear();
            }
        }
        m_newDGList.remove(driveGroup);
    }

    public void removeSpan(Span span)
    {
        if (m_newSpanList == null || !m_newSpanList.contains(span))
            return;

        m_newSpanList.remove(span);
    }

    public void addDedicatedHotSpare(DedicatedHotSpare dhsp)
    {
        if (m_dedHSPList == null)
            m_dedHSPList = new ArrayList<DedicatedHotSpare>();

        m_dedHSPList.add(dhsp);
    }

    /**
     * A spare that is not in the list leaves the call with no effect.
     */
    public void removedDedicatedHotSpare(DedicatedHotSpare dhsp)
    {
        if (m_dedHSPList == null || !m_dedHSPList.contains(dhsp))
            return;
        m_dedHSPList.remove(dhsp);
    }

    /**
     * @return the m_adapterHelper
     */
    public static AdapterHelper getAdapterHelper()
    {
        return m_adapterHelper;
    }

    /**
     * @return the m_newDGList
     */
    public List<DriveGroup> getNewlyCreatedDriveGroups()
    {
        return m_newDGList;
    }

    /**
     * @return the m_newSpanList
     */
    public List<Span> getNewlyCreatedSpans()
    {
        return m_newSpanList;
    }

    /**
     * @return the m_oldDGList
     */
    public List<DriveGroup> getExistingDriveGroups()
    {
        return m_oldDGList;
    }

    public List<DedicatedHotSpare> getDedicatedHotSpares()
    {
        return m_dedHSPList;
    }

    /**
     * Collects device objects of drives whose info reports disabledForRemoval or power state 1.
     * Two sources are checked: the spans of new groups that have virtual drives, and the dedicated
     * hot spares. Groups without VDs are skipped, as writeConfiguration also skips them. The
     * method reads m_newDGList directly, so a group must have been added, or writeConfiguration
     * run, before calling it.
     */
    public List<SASPhysicalDrive> getPhysicalDrivesInPowerSaveMode()
    {
        List<SASPhysicalDrive> physicalDriveList = new ArrayList<SASPhysicalDrive>();
        for (byte i = 0; i < m_newDGList.size(); i++)
        {
            DriveGroup dg = m_newDGList.get(i);

            List<VirtualDrive> vdList = dg.getVirtualDrives();

            if (vdList != null && !vdList.isEmpty())
            {
                List<Span> spans = dg.getSpans();
                for (byte j = 0; j < spans.size(); j++)
                {
                    List<PhysicalDriveHelper> phdList = spans.get(j).getPhysicalDrivesList();
                    for (byte k = 0; k < phdList.size(); k++)
                    {
                        PhysicalDriveHelper phd = phdList.get(k);
                        if (phd.getInformation().getdisabledForRemoval() == 1
                                || phd.getInformation().getPowerState() == 1)
                        {
                            physicalDriveList.add((SASPhysicalDrive) phd.getDeviceObject());
                        }
                    }
                }
            }
        }
        
        if(m_dedHSPList != null && !m_dedHSPList.isEmpty())
        {
            for (byte j = 0; j < m_dedHSPList.size(); j++)
            {
                PhysicalDriveHelper dedicatedHSPHelper = m_dedHSPList.get(j).getPhysicalDriveHelper();
                if(dedicatedHSPHelper.getInformation().getdisabledForRemoval() == 1 || dedicatedHSPHelper.getInformation().getPowerState() == 1)
                {
                    physicalDriveList.add((SASPhysicalDrive) dedicatedHSPHelper.getDeviceObject());
                }
            }
        }

        return physicalDriveList;
    }

    public ArrayList getPossibleRAIDLevelAndSize(ArrayList physicalDriveArrayList)
            throws IlligalConfigOperationException
    {
        return null;
    }

    
    
    /**
     * this method writes the configuration
     */
    public void writeConfiguration() throws IlligalConfigOperationException,
            InternalDataStructureCorruptionException, VKNotRespondingException,
            VKInvalidOperationException, VKOperationFailedException
    {
        MR_CONFIG_DATA configData = new MR_CONFIG_DATA();

        List< MR_ARRAY> mrArrays = new ArrayList<MR_ARRAY>();

        List<MR_LD_CONFIG> ldConfigs = new ArrayList<MR_LD_CONFIG>();

        // index accumulates span depths. The first pass gives each new group with VDs a base array
        // reference of the adapter's current array count plus the depths of earlier such groups.
        // For example, 3 existing arrays and groups of depth 2 and 1 get bases 3 and 5. Groups
        // without VDs get no reference and are not written.
        int index = 0;

        int arrayRef = 0;
        if (m_newDGList == null)
            m_newDGList = new ArrayList<DriveGroup>();
        for (byte i = 0; i < m_newDGList.size(); i++)
        {
            DriveGroup dg = m_newDGList.get(i);

            List<VirtualDrive> vdList = dg.getVirtualDrives();

            if (vdList != null && !vdList.isEmpty())
            {
                arrayRef = m_adapterHelper.getArrays().length + index;
                dg.setMRArray(arrayRef);
                index = index + dg.getSpanDepth();
            }
        }

        // Runs only after every group's base reference has been set by setMRArray in the loop
        // above.
        for (byte i = 0; i < m_newDGList.size(); i++)
        {
            DriveGroup dg = m_newDGList.get(i);

            List<VirtualDrive> vdList = dg.getVirtualDrives();

            if (vdList != null && !vdList.isEmpty())
            {
                mrArrays.addAll(dg.getMRArray());
                ldConfigs.addAll(dg.getLDConfig());
            }
        }

        // the arrays have to be passed in arrayRef order
        TreeMap<Short, MR_ARRAY> tmArray = new TreeMap<Short, MR_ARRAY>();
        // Keying by arrayRef in a TreeMap yields ascending order; two arrays sharing a reference
        // would keep only the last one put.
        for (int i = 0; i < mrArrays.size(); i++)
        {
            tmArray.put(mrArrays.get(i).getarrayRef(), mrArrays.get(i));
        }
        mrArrays.clear();
        Set set = tmArray.keySet();
        Iterator itr = set.iterator();
        while (itr.hasNext())
        {
            mrArrays.add(tmArray.get((Short) itr.next()));
        }

        List<MR_SPARE> mrSpares = new ArrayList<MR_SPARE>();

        // Spares whose getMRSpare returns null are dropped.
        if (m_dedHSPList != null && !m_dedHSPList.isEmpty())
        {
            for (byte i = 0; i < m_dedHSPList.size(); i++)
            {
                MR_SPARE mr_spr = m_dedHSPList.get(i).getMRSpare();
                if (mr_spr != null)
                {
                    mrSpares.add(mr_spr);
                }
            }
        }

        MR_ARRAY[] array = new MR_ARRAY[mrArrays.size()];
        MR_LD_CONFIG[] ldconfig = new MR_LD_CONFIG[ldConfigs.size()];

        mrArrays.toArray(array);
        ldConfigs.toArray(ldconfig);

        configData.setarray(array);

        configData.setld(ldconfig);

        // The spare field is set only when at least one spare remains. The array and LD fields are
        // always set, possibly as empty arrays, before the whole configuration goes to the adapter
        // as one operation.
        if (!mrSpares.isEmpty())
        {
            MR_SPARE[] spare = new MR_SPARE[mrSpares.size()];
            mrSpares.toArray(spare);
            configData.setspare(spare);
        }

        ((SASAdapter) m_adapterHelper.getDeviceObject()).fireConfigOperation(new OperationDetails(
                1, configData));
    }

    /**
     * this method will prepare a stack containing the logical drive target IDs
     * that are not in use
     */
    private void fillLDTargetID()
    {

        m_stLDTargetID = new Stack<Byte>();

        LogicalDriveHelper[] drives = m_adapterHelper.getLogicalDrives();
        SASLogicalDrive sasLD = null;
        boolean isFound = false;
        byte[] usedLd = null;

        // The adapter's used-LD list is preferred; any exception leaves usedLd null, so the
        // logical drive helpers' own IDs decide instead.
        try
        {
            usedLd = (((SASAdapter) m_adapterHelper.getDeviceObject()).getUsedLds()).getTargetId();
        }
        catch (Exception e)
        {
            usedLd = null;
        }

        // Candidates run from MAX_LOGICAL_DRIVES-1 down to 0, so 0 ends on top. For example, with
        // a maximum of 4 and ID 1 in use, 3, 2 and 0 are pushed, and the first pop returns 0.
        if (drives != null && drives.length > 0)
        {
            // if there are logical drives present
            for (byte i = (byte) (m_adapterHelper.MAX_LOGICAL_DRIVES - 1); i >= 0; i--)
            {
                if (usedLd == null)
                {
                    for (short j = 0; j < drives.length; j++)
                    {
                        sasLD = (SASLogicalDrive) drives[j].getDeviceObject();
                        if (sasLD.getID() == i)
                        {
                            isFound = true;
                            break;
                        }
                    }
                }
                else
                {
                    for (int j = 0; j < usedLd.length; j++)
                    {
                        if (usedLd[j] == i)
                        {
                            isFound = true;
                            break;
                        }
                    }
                }

                if (!isFound)
                {
                    m_stLDTargetID.push(new Byte(i));
                }
                // Reset for every candidate, so one match does not mark later IDs as used.
                isFound = false;
            }
        }
        else
        {
            // With no logical drive helpers, only the used-LD list can exclude an ID; if that list
            // is also null, every ID is free.
            for (byte i = (byte) (m_adapterHelper.MAX_LOGICAL_DRIVES - 1); i >= 0; i--)
            {
                if (usedLd != null)
                {
                    for (int j = 0; j < usedLd.length; j++)
                    {
                        if (usedLd[j] == i)
                        {
                            isFound = true;
                            break;
                        }
                    }
                }

                if (!isFound)
                {
                    m_stLDTargetID.push(new Byte(i));
                }
                isFound = false;
            }
        }
    }

    /**
     * this method will prepare a stack containing the array references
     * that are not in use
     */
    private void fillArrayReferences()
    {
        
        System.out.println("AdvanceConfigEngine.fillArrayReferences() MAX_ARRAYS: " + m_adapterHelper.MAX_ARRAYS);
        m_stArrayReference = new Stack<Byte>();

        ArrayHelper[] arrays = m_adapterHelper.getArrays();
        SASArray sasArray = null;

        boolean isFound = false;

        // Pushes every reference from MAX_ARRAYS-1 down to 0 that no existing array uses, so the
        // lowest free reference is popped first.
        if (arrays != null && arrays.length > 0)
        {
            for (byte i = (byte) (m_adapterHelper.MAX_ARRAYS - 1); i >= 0; i--)
            {
                isFound = false;
                for (short j = 0; j < arrays.length; j++)
                {
                    sasArray = (SASArray) arrays[j].getDeviceObject();

                    if (sasArray.getInformation().getarrayRef() == i)
                    {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound)
                {
                    m_stArrayReference.push(new Byte(i));
                }
            }
        }
        else
        {
            for (byte i = (byte) (m_adapterHelper.MAX_ARRAYS - 1); i >= 0; i--)
            {
                m_stArrayReference.push(new Byte(i));
            }
        }

    }

    /**
     * this method will iterate and put the ArrayHelpers in proper DriveGroups
     * Objects. for existing drive groups
     */
    private void fillExistingDriveGroups()
    {

        m_oldDGList = new ArrayList<DriveGroup>();

        ArrayHelper[] arrays = m_adapterHelper.getArrays();

        int numOfSpans = 0;
        
        HashMap<Short, ArrayHelper> tempMap = new HashMap<Short, ArrayHelper>();
        
        byte dgID = (byte)0;
        // An array qualifies only if it is not rebuilding, has free space, and has fewer than
        // MAX_LDS_PER_ARRAY logical drives.
        if (arrays != null && arrays.length > 0)
        {
            for (byte i = 0; i < arrays.length; i++)
            {
                if (!arrays[i].isRebuildInProgress())
                {
                    SL_ARRAY_INFO_T arrayInfo = null;
                    SASArray array = (SASArray) arrays[i].getDeviceObject();
                    try
                    {
                        arrayInfo = array.getSLArrayInformation();
                    }
                    catch (VKOperationFailedException e)
                    {
                        e.printStackTrace();
                    }
                    if (arrayInfo.getfreeCount() > 0
                            && arrayInfo.getldCount() < m_adapterHelper.MAX_LDS_PER_ARRAY)
                    {
                        // tempMap holds IDs of arrays already placed in a multi-span group, so the
                        // later spans of that group do not start groups of their own.
                        if (!tempMap.containsKey(arrays[i].getDeviceObject().getID()))
                        {
                            numOfSpans = arrays[i].getSpanDepth();
                            if (numOfSpans != 1)
                            {
                                boolean rebuildNextArray = false;
                                //this array has multiple spans
                                ArrayHelper[] spanArrays = arrays[i].getLogicalDriveHelpers()[0]
                                        .getArrays();
                                List<ArrayHelper> spans = new ArrayList<ArrayHelper>();

                                for (byte j = 0; j < spanArrays.length; j++)
                                {
                                    if (spanArrays[j].isRebuildInProgress())
                                    {
                                        rebuildNextArray = true;
                                        break;
                                    }
                                    else
                                    {
                                        spans.add(spanArrays[j]);
                                        tempMap.put(new Short(spanArrays[j].getDeviceObject()
                                                .getID()), spanArrays[j]);
                                    }
                                }

                                if (rebuildNextArray)
                                {
                                    continue;
                                }

                                DriveGroup dg = new DriveGroup(spans);
                                // Only multi-span groups get an ID from the dgID counter;
                                // single-span groups keep whatever DriveGroup sets by default.
                                dg.setDriveGroupId(dgID++);
                                m_oldDGList.add(dg);
                            }
                            else
                            {
                                List<ArrayHelper> array_list = new ArrayList<ArrayHelper>();
                                array_list.add(arrays[i]);
                                DriveGroup dg = new DriveGroup(array_list);
                                m_oldDGList.add(dg);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * this method will iterate through the drive group list and extract all the VDs
     */
    public ArrayList<VirtualDrive> getVirtualDriveList()
    {
        // Concatenates the VDs of new groups in list order; like getPhysicalDrivesInPowerSaveMode,
        // it needs m_newDGList to be non-null.
        ArrayList<VirtualDrive> vdList = new ArrayList<VirtualDrive>();

        for (byte j = 0; j < m_newDGList.size(); j++)
        {
            List<VirtualDrive> list = m_newDGList.get(j).getVirtualDrives();
            if (list != null && !list.isEmpty())
            {
                vdList.addAll(list);
            }
        }
        return vdList;
    }
}
