/*
 * Models one drive group for the advanced configuration screens: either a new group built from
 * spans, or an existing group wrapped from one or more controller arrays. The spans supply drive
 * counts, drive sizes and free holes, and calculateCapacity turns these into a free block count.
 * Adding, removing or resizing virtual drives then draws that count down or gives it back. The
 * RAID level byte carries a 0x40 spanned flag, which the capacity, layout and label code either
 * clears or matches. getMRArray and getLDConfig turn the spans and virtual drives into controller
 * array and logical-drive records, and the remaining methods build display labels from the same
 * state.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class acts as an UI representation of a drive group.
 */
@SuppressWarnings("nls")
public class DriveGroup {
    /**
     * Floor for the smallest virtual drive size in blocks; getMinSizeInBlocks never returns less
     * than this.
     */
    private static final short MIN_CONFIGURABLE_ARRAY_SIZE = 2048;
    /**
     * Upper bound on spans per group, checked by canAddSpan.
     */
    private static final byte MAX_SPAN_DEPTH = 8;
    private AdapterHelper m_adapterHelper = null;
    /**
     * Primary RAID level, possibly ORed with the 0x40 spanned flag; -1 until a level is given.
     */
    private byte m_bRaidLevel = -1;
    private List<VirtualDrive> m_virtualDrives = null;
    private List<Span> m_spans = null;
    /**
     * Free blocks left for new virtual drives; calculateCapacity resets it from the spans, and the
     * virtual drive methods adjust it.
     */
    private long m_lTotalAvailableCapacity = 0;
    private long m_lUsedCapacity = 0;
    /**
     * Copy of the free block count taken at the end of calculateCapacity; virtual drive changes do
     * not alter it.
     */
    private long m_totalCapacityInBlocks = 0;
    private byte m_bTempDGId = 0;
    private byte m_bEncrptionType = 0;
    private ArrayHelper m_arrayHelper = null;
    private List<ArrayHelper> m_listOfArrayHelpers = null;
    /**
     * True only for groups built by the constructor that takes existing arrays; it selects the
     * existing-array branch in capacity, ID, layout and label code.
     */
    private boolean m_isOld = false;
    /**
     * Hole index handed to each Span; setSelectedSpanHoleIndex changes it.
     */
    private byte m_bCurrentlySelectedHole = 0;
    private SpanHole m_selSpanHole = null;
    private boolean m_isCompleted = false;
    private List<DedicatedHotSpare> m_dedHotSpares = null;
    private boolean m_isSSC = false;

    private byte m_powerSavePolicy;
    private boolean m_dataProtection = false;
    private boolean m_isSpan = false;

    /**
     * Constructor.
     *
     * @param bRaidLevel
     */
    public DriveGroup(byte bRaidLevel) {
        // calculateCapacity returns at once here because no spans exist yet, so capacity stays 0
        // until addSpan is called.
        m_bRaidLevel = bRaidLevel;
        calculateCapacity();
    }

    /**
     * Placeholder group with only an ID and a completed flag; it has no spans and no RAID level
     * beyond -1.
     */
    public DriveGroup(byte bDgID, boolean bComplete) {
        m_bTempDGId = bDgID;
        m_isCompleted = bComplete;
    }

    public DriveGroup(List<ArrayHelper> listOfArrayHelpers) {
        m_listOfArrayHelpers = listOfArrayHelpers;
        m_isOld = true;
        m_spans = new ArrayList<Span>();

        // The first array is the reference for the adapter, RAID level, encryption type and, for a
        // single array, the group ID; the list must not be empty.
        m_arrayHelper = m_listOfArrayHelpers.get(0);
        m_adapterHelper = (AdapterHelper) m_arrayHelper.getParent();
        SASLogicalDrive logicalDrive = (SASLogicalDrive) m_arrayHelper.getLogicalDriveHelpers()[0].getDeviceObject();
        m_bRaidLevel = logicalDrive.getInformation().getldConfig().getparams().getPRL();
        m_bEncrptionType = logicalDrive.getInformation().getldConfig().getparams().getEncryptionType();

        // A single array becomes one span and supplies the group ID. With several arrays each one
        // becomes a span of a spanned group (RAID level with the spanned flag), hole selection
        // follows the first, and the ID is left unchanged.
        if (m_listOfArrayHelpers.size() == 1) {
            Span span = new Span(this, m_arrayHelper, m_bCurrentlySelectedHole);
            m_spans.add(span);
            m_bRaidLevel = ((SASLogicalDrive) m_arrayHelper.getLogicalDriveHelpers()[0].getDeviceObject())
                    .getInformation().getldConfig().getparams().getPRL();
            m_selSpanHole = span.getCurrentlySelectedSpanHole();
            m_bTempDGId = (byte) m_arrayHelper.getDeviceObject().getID();
        } else {
            m_spans = new ArrayList<Span>();
            m_isSpan = true;
            // Example: a RAID 5 group over two arrays becomes 5 | 0x40 = 69, which
            // getTextForRaidLevel shows as RAID 50.
            m_bRaidLevel |= 0x40;
            for (byte i = 0; i < m_listOfArrayHelpers.size(); i++) {
                Span span = new Span(this, m_listOfArrayHelpers.get(i), m_bCurrentlySelectedHole);
                m_spans.add(span);
            }
            m_selSpanHole = m_spans.get(0).getCurrentlySelectedSpanHole();
        }
        // Each dedicated spare once, on the spans whose arrays it protects, as for a drive group
        // made in the wizard.
        Map<PhysicalDriveHelper, DedicatedHotSpare> spares = new HashMap<PhysicalDriveHelper, DedicatedHotSpare>();
        // Span i was built from array i, so the same index reads that array's dedicated spares;
        // the map makes a spare listed by two arrays one object linked to both spans.
        for (int i = 0; i < m_spans.size(); i++) {
            PhysicalDriveHelper[] pds = m_listOfArrayHelpers.get(i).getDedicatedSpares();
            for (int j = 0; pds != null && j < pds.length; j++) {
                if (!spares.containsKey(pds[j]))
                    spares.put(pds[j], new DedicatedHotSpare(pds[j], this));
                spares.get(pds[j]).addSpan(m_spans.get(i));
                m_spans.get(i).addDedicatedHotspare(spares.get(pds[j]));
            }
        }
        // Runs last because it needs every span and the selected hole that was set above.
        calculateCapacity();
    }

    public List<ArrayHelper> getArrayHelpers() {
        return m_listOfArrayHelpers;
    }

    /**
     * Returns the raid level.
     *
     * @return byte raid level.
     */
    public byte getRaidLevel() {
        return m_bRaidLevel;
    }

    /**
     * Returns the Span Holes
     *
     * @return List.
     */
    public List<SpanHole> getSpanHoles() {
        // Only the first span's holes are exposed; there must be at least one span.
        return m_spans.get(0).getSpanHoles();
    }

    /**
     * Only the first span's selection changes, yet calculateCapacity multiplies that span's hole
     * size by the span count for existing groups.
     */
    public void setSelectedSpanHoleIndex(byte selectedIndex) {
        m_bCurrentlySelectedHole = selectedIndex;
        Span span = m_spans.get(0);
        span.setCurrentlySelectedSpanHole(m_bCurrentlySelectedHole);
        this.m_selSpanHole = span.getCurrentlySelectedSpanHole();
        calculateCapacity();
    }

    public SpanHole getCurrentlySelectedSpanHole() {
        return m_selSpanHole;
    }

    public String toString() {
        if (!m_isOld) {
            // Side effect: a free count below the minimum virtual drive size is set to 0 in the
            // field itself, so a later canAddVD also sees no room.
            if (m_lTotalAvailableCapacity < getMinSizeInBlocks()) {
                m_lTotalAvailableCapacity = 0;
            }
            if (m_isSSC) {
                return Resource.getString("SSC_DRIVEGROUP", "CacheCade\u2122 Drive Group ") + m_bTempDGId + ": "
                        + getRaidLevelString() + ": "
                        + Resource.getString("AVAILABLE_CAPACITY_TEXT", "Available Capacity ") + ": "
                        + KernelConstants.getConvertedSize(m_lTotalAvailableCapacity);
            } else if (m_isSpan) {
                return "Spanned Drive Group" + " " + m_bTempDGId + ": " + getRaidLevelString() + ": "
                        + Resource.getString("AVAILABLE_CAPACITY_TEXT", Resource.getString("LEGEND_UNUSED_TEXT", "Available") + " "
                                + Resource.getString("CAPACITY_TEXT", "Capacity ")) + ": "
                        + KernelConstants.getConvertedSize(m_lTotalAvailableCapacity);
            } else {
                return Resource.getString("DRIVE_GROUP_TEXT", "Drive Group") + m_bTempDGId + ": "
                        + getRaidLevelString() + ": "
                        + Resource.getString("AVAILABLE_CAPACITY_TEXT", Resource.getString("LEGEND_UNUSED_TEXT", "Available") + " "
                                + Resource.getString("CAPACITY_TEXT", "Capacity ")) + ": "
                        + KernelConstants.getConvertedSize(m_lTotalAvailableCapacity);
            }
        }
        // Existing groups refresh the stored ID from the array each time they are shown.
        m_bTempDGId = (byte) ((SASArray) m_arrayHelper.getDeviceObject()).getID();
        if (m_isSSC) {
            return Resource.getString("DRIVE_GROUP_TEXT", "Drive Group ") + getDriveGroupId() + ": "
                    + Resource.getString("AVAILABLE_CAPACITY_TEXT", "Available Capacity ") + ": "
                    + KernelConstants.getConvertedSize(m_lTotalAvailableCapacity);
        } else if (m_isSpan) {
            return "Spanned Drive Group" + " " + getDriveGroupId() + ": " + getRaidLevelString() + ": "
                    + Resource.getString("LEGEND_UNUSED_TEXT", Resource.getString("LEGEND_UNUSED_TEXT") + " "
                            + Resource.getString("CAPACITY_TEXT", "Capacity ")) + ": "
                    + KernelConstants.getConvertedSize(m_lTotalAvailableCapacity);
        } else {
            return Resource.getString("DRIVE_GROUP_TEXT", "Drive Group ") + getDriveGroupId() + ": "
                    + getRaidLevelString() + ": "
                    + Resource.getString("LEGEND_UNUSED_TEXT", Resource.getString("LEGEND_UNUSED_TEXT") + " "
                            + Resource.getString("CAPACITY_TEXT", "Capacity ")) + ": "
                    + KernelConstants.getConvertedSize(m_lTotalAvailableCapacity);
        }
    }

    public String getDriveGroupName() {
        // The number comes from getDriveGroupId, so existing spanned groups show their position
        // among spanned groups, not the stored ID.
        return (m_isSpan ? Resource.getString("SPANNED_DRIVE_GROUP_TEXT", "Spanned Drive Group") + " "
                : Resource.getString("DRIVE_GROUP_TEXT", "Drive Group ")) + getDriveGroupId();
    }

    public int getSpanDepth() {
        if (m_spans == null || m_spans.isEmpty()) {
            return 0;
        }
        return m_spans.size();
    }

    public byte getEncrptionMethod() {
        return m_bEncrptionType;
    }

    public void setEncrptionMethod(byte encrptionType) {
        m_bEncrptionType = encrptionType;
    }

    public boolean isPIEnabled() {
        return m_dataProtection;
    }

    public void setPIEnable(boolean dataProtection) {
        m_dataProtection = dataProtection;
    }

    public List<Span> getSpans() {
        return m_spans;
    }

    public byte getPowerSavePolicy() {
        // For an existing group the array's default policy is returned, and a value stored by
        // setPowerSavePolicy is ignored.
        if (m_isOld && m_arrayHelper != null) {
            return m_arrayHelper.getDefaultPowerSavePolicy();
        }
        return m_powerSavePolicy;
    }

    public byte setPowerSavePolicy(byte powerSavePolicy) {
        return m_powerSavePolicy = powerSavePolicy;
    }

    public void addVirtualDrive(VirtualDrive virtualDrive) {
        if (m_virtualDrives == null) {
            m_virtualDrives = new ArrayList<VirtualDrive>();
        }
        m_virtualDrives.add(virtualDrive);
        // Capacity moves from free to used; no check stops the free count from going negative.
        m_lUsedCapacity += virtualDrive.getSize();
        m_lTotalAvailableCapacity -= virtualDrive.getSize();
    }

    public void removeVirtualDrive(VirtualDrive virtualDrive) {
        if (m_virtualDrives == null || m_virtualDrives.isEmpty()) {
            return;
        }

        // A drive not in the list leaves both counters unchanged.
        if (m_virtualDrives.contains(virtualDrive)) {
            m_lUsedCapacity -= virtualDrive.getSize();
            m_lTotalAvailableCapacity += virtualDrive.getSize();
            m_virtualDrives.remove(virtualDrive);
        }
    }

    /**
     * oldVDSize must be the size the drive had when last counted; example: free 5000, old size
     * 1000, new 1500 gives free 5000 + 1000 - 1500 = 4500.
     */
    public void updateVirtualDrive(VirtualDrive virtualDrive, long oldVDSize) {
        if (m_virtualDrives == null || m_virtualDrives.isEmpty()) {
            return;
        }

        if (m_virtualDrives.contains(virtualDrive)) {
            m_lUsedCapacity -= oldVDSize;
            m_lTotalAvailableCapacity += oldVDSize;

            m_lUsedCapacity += virtualDrive.getSize();
            m_lTotalAvailableCapacity -= virtualDrive.getSize();
            System.out.println("VD is contained in the DG.");
        }
    }

    public List<VirtualDrive> getVirtualDrives() {
        return m_virtualDrives;
    }

    public boolean canAddVD() {
        if (m_isOld) {
            LogicalDriveHelper[] logicalDrives = m_arrayHelper.getLogicalDriveHelpers();
            // Existing group: room is the adapter's per-array limit minus the logical drives
            // already on the first array, minus virtual drives pending here. A further drive also
            // needs more free blocks than the minimum size.
            if (m_adapterHelper.MAX_LDS_PER_ARRAY - logicalDrives.length > 0) {
                if (m_virtualDrives == null || m_virtualDrives.isEmpty()) {
                    return true;
                }
                if ((m_adapterHelper.MAX_LDS_PER_ARRAY - logicalDrives.length - m_virtualDrives.size() > 0)
                        && (getFreeSizeInBlocks() > getMinSizeInBlocks())) {
                    return true;
                }
            }
            return false;
        } else {
            // The first virtual drive of a new group is always allowed, whatever the free count.
            if (m_virtualDrives == null || m_virtualDrives.isEmpty()) {
                return true;
            }
            if (m_adapterHelper.MAX_LDS_PER_ARRAY - m_virtualDrives.size() > 0
                    && getFreeSizeInBlocks() > getMinSizeInBlocks()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True while there are fewer than MAX_SPAN_DEPTH (8) spans.
     */
    private boolean canAddSpan() {
        if (m_spans == null || m_spans.isEmpty()) {
            return true;
        }
        if (MAX_SPAN_DEPTH - m_spans.size() > 0) {
            return true;
        }

        return false;
    }

    public void addSpan(Span span) {
        if (m_spans == null) {
            m_spans = new ArrayList<Span>();
        }
        m_spans.add(span);
        // Capacity is recomputed from the spans alone, so sizes already taken by virtual drives
        // are not taken off again.
        calculateCapacity();
    }

    public void removeSpan(Span span) {
        if (m_spans == null || !m_spans.contains(span)) {
            return;
        }
        m_spans.remove(span);
        calculateCapacity();
    }

    public void addDedicatedHotspare(DedicatedHotSpare hotSpare) {
        if (m_dedHotSpares == null) {
            m_dedHotSpares = new ArrayList<DedicatedHotSpare>();
        }
        m_dedHotSpares.add(hotSpare);
    }

    public void removeDedicatedHotspare(DedicatedHotSpare hotSpare) {
        if (m_dedHotSpares == null || !m_dedHotSpares.contains(hotSpare)) {
            return;
        }
        m_dedHotSpares.remove(hotSpare);
    }

    public long getFreeSizeInBlocks() {
        return m_lTotalAvailableCapacity;
    }

    /**
     * Range for a new virtual drive: from the minimum size up to all free blocks.
     */
    public Capacity getCapacity() {
        Capacity capacity = new Capacity();
        capacity.setMinSizeInBlocks(getMinSizeInBlocks());
        capacity.setMaxSizeInBlocks(m_lTotalAvailableCapacity);
        return capacity;
    }

    public List<DedicatedHotSpare> getDHSPList() {
        return m_dedHotSpares;
    }

    /**
     * Minimum is 8192 blocks per drive in the first span, never below 2048; example: 3 drives give
     * 24576, and no spans give 2048.
     */
    private long getMinSizeInBlocks() {
        int spanSize = 0;
        if (m_spans != null && !m_spans.isEmpty()) {
            spanSize = m_spans.get(0).getNumberOfDrives();
        }
        long minSize = spanSize * 8192;

        return minSize > MIN_CONFIGURABLE_ARRAY_SIZE ? minSize : MIN_CONFIGURABLE_ARRAY_SIZE;
    }

    /**
     * Smallest drive size over all spans, since every span is sized to the weakest drive; needs at
     * least one span.
     */
    private long getMinCapacityFromSpans() {
        long minCapacity = m_spans.get(0).getMinPDSizeInSpan();

        for (byte i = 1; i < m_spans.size(); i++) {
            long capacity = m_spans.get(i).getMinPDSizeInSpan();
            if (capacity < minCapacity) {
                minCapacity = capacity;
            }
        }
        return minCapacity;
    }

    /**
     * Sets free and total capacity to data drives per span × per-drive blocks × span count. The
     * per-drive size is the selected hole size for existing groups, or the smallest drive over all
     * spans for new ones. Levels other than 0, 1, 5, 6 and 17 give a factor of 0 and so a capacity
     * of 0.
     */
    private void calculateCapacity() {
        if (m_spans == null || m_spans.isEmpty()) {
            return;
        }
        // Number of drives per span that hold data for the primary RAID level
        float dgFactor = 0;
        int noOfDrives = m_spans.get(0).getNumberOfDrives();
        // Clear the spanned flag to get the primary RAID level
        byte bRAIDLevel = (byte) (m_bRaidLevel & ~0x40);

        if (bRAIDLevel == 0) {
            dgFactor = (noOfDrives);
        } else if (bRAIDLevel == 1) {
            dgFactor = 1;
        } else if (bRAIDLevel == 17) {
            // Mirroring with any drive count keeps half the drives' space; float keeps odd counts
            // exact, e.g. 3 drives give 1.5.
            dgFactor = noOfDrives / (float) 2;
        } else if (bRAIDLevel == 5) {
            dgFactor = (noOfDrives - 1);
        } else if (bRAIDLevel == 6) {
            dgFactor = (noOfDrives - 2);
        }

        if (m_isOld) {
            long holeBlocks = m_spans.get(0).getCurrentlySelectedSpanHole().getNumBlocks();
            if (bRAIDLevel == 17) {
                // The float product is truncated after the multiply; e.g. 1001 × 1.5 × 1 = 1501.5
                // becomes 1501.
                m_lTotalAvailableCapacity = (long) (holeBlocks * dgFactor * m_spans.size());
            } else {
                // Example: RAID 5, 4 drives per span, 2 spans, 1000-block hole gives 1000 × 3 × 2
                // = 6000.
                m_lTotalAvailableCapacity = holeBlocks * (int) dgFactor * m_spans.size();
            }
        } else {
            long pdDriveCapacity = getMinCapacityFromSpans();
            long capacityPerSpan = 0;

            if (bRAIDLevel == 17) {
                capacityPerSpan = (long) (pdDriveCapacity * dgFactor);
            } else {
                capacityPerSpan = pdDriveCapacity * (int) dgFactor;
            }

            m_lTotalAvailableCapacity = capacityPerSpan * m_spans.size();
        }
        m_totalCapacityInBlocks = m_lTotalAvailableCapacity;
    }

    /**
     * Spans map to array records in order. Existing groups reuse each span's array record; new
     * groups build one per span from its drives and span ID. Each new record is sized to the
     * smallest drive found across all spans.
     */
    public List<MR_ARRAY> getMRArray() {
        List<MR_ARRAY> arrays = new ArrayList<MR_ARRAY>();

        if (m_isOld) {
            for (byte i = 0; i < m_spans.size(); i++) {
                arrays.add(m_spans.get(i).getArrayInfo().getarray());
            }
        } else {
            for (byte i = 0; i < m_spans.size(); i++) {
                Span tmpSpan = m_spans.get(i);
                arrays.add(new MR_ARRAY_Creator(AdvanceConfigEngine.getAdapterHelper(), tmpSpan.getPhysicalDrivesList(),
                        (short) tmpSpan.getSpanId(), getMinCapacityFromSpans()).getMRArray());
            }
        }

        return arrays;
    }

    /**
     * Requires at least one span and a non-null virtual drive list; the divisor mirrors the
     * data-drive factor in calculateCapacity.
     */
    public List<MR_LD_CONFIG> getLDConfig() {
        float divisor = 0;
        int noOfDrives = m_spans.get(0).getNumberOfDrives();

        byte bRAIDLevel = (byte) (m_bRaidLevel & ~0x40);

        if (bRAIDLevel == 0) {
            divisor = (noOfDrives);
        } else if (bRAIDLevel == 1) {
            divisor = 1;
        } else if (bRAIDLevel == 17) {

            divisor = noOfDrives / (float) 2;
        } else if (bRAIDLevel == 5) {
            divisor = (noOfDrives - 1);
        } else if (bRAIDLevel == 6) {
            divisor = (noOfDrives - 2);
        }

        List<MR_ARRAY> arrays = getMRArray();
        List<MR_LD_CONFIG> lds = new ArrayList<MR_LD_CONFIG>();

        long startOffset = 0;

        if (m_isOld) {
            // Existing groups place drives inside the selected free hole; new groups start at
            // block 0.
            startOffset = m_selSpanHole.getStartBlock();
        }

        for (byte j = 0; j < m_virtualDrives.size(); j++) {
            VirtualDrive vd = m_virtualDrives.get(j);
            // Each virtual drive is split evenly across spans, then across data drives, giving the
            // blocks taken on each drive. Example: RAID 5, 6000 blocks, 2 spans of 4 drives gives
            // 6000 / 2 / 3 = 1000. The next drive then starts 1000 blocks further on.
            long vdSizePerSpan = vd.getSize() / m_spans.size();

            long size = 0;
            if (bRAIDLevel == 17) {
                size = (long) (vdSizePerSpan / divisor);
            } else {
                // A level outside the listed ones leaves the divisor 0, which makes this integer
                // division throw.
                size = vdSizePerSpan / (int) divisor;
            }

            MR_LD_CONFIG ldc = vd.getMRLDConfig(startOffset, size, arrays);

            lds.add(ldc);
            startOffset += size;
        }
        return lds;
    }

    public void setRaidLevel(byte raidLevel) {
        m_bRaidLevel = raidLevel;
    }

    /**
     * Existing spanned groups use a computed index, existing single groups read the array helper,
     * and new groups use the stored temporary ID.
     */
    public int getDriveGroupId() {
        if (m_isOld) {
            if (m_isSpan) {
                return getDriveGroupIDforOldSpan();
            } else {
                return m_arrayHelper.getID(3);

            }

        } else {
            return m_bTempDGId;
        }

    }

    /**
     * Collects, for each adapter logical drive with span depth above 1, the list of its array IDs.
     * Lists whose first ID already appears in an earlier list are dropped. The result is the
     * position of the list holding this group's first array ID. Example: drives over arrays {0,1},
     * {0,1} and {2,3} give lists {0,1}, {2,3}, so the group on array 2 gets 1. No match gives 0.
     */
    public int getDriveGroupIDforOldSpan() {
        ArrayList spandgNo = new ArrayList();
        LogicalDriveHelper[] ldhs = m_adapterHelper.getLogicalDrives();
        byte index = 0;
        byte groupIndex = 0;
        for (byte i = 0; i < ldhs.length; i++) {
            if (((SASLogicalDrive) ldhs[i].getDeviceObject()).getInformation().getldConfig().getparams().getspanDepth() > 1) {
                ArrayHelper[] array = ldhs[i].getArrays();
                ArrayList temp = new ArrayList();
                for (byte j = 0; j < array.length; j++) {

                    temp.add(index, Short.valueOf(((SASArray) array[j].getDeviceObject()).getID()));
                    index++;
                }
                index = 0;
                if (!Contains(spandgNo, temp)) {
                    spandgNo.add(groupIndex, temp);
                    groupIndex++;
                }

            }
        }
        for (int k = 0; k < spandgNo.size(); k++) {
            if ((((ArrayList) spandgNo.get(k)).contains((Short.valueOf((short) ((SASArray) (m_listOfArrayHelpers.get(0))
                    .getDeviceObject()).getID()))))) {
                return k;

            }
        }

        return 0;

    }

    /**
     * Matches on the first element of list2 only: true when any inner list of list1 holds it;
     * list2 must not be empty.
     */
    public boolean Contains(ArrayList list1, ArrayList list2) {
        ArrayList newlist = new ArrayList();

        for (int i = 0; i < list1.size(); i++) {
            if ((((ArrayList) list1.get(i)).contains((list2.get(0))))) {
                return true;
            }
        }
        return false;
    }

    public void setDriveGroupId(int driveGroupId) {
        m_bTempDGId = (byte) driveGroupId;
    }

    public boolean isCompleted() {
        return m_isCompleted;
    }

    public void setAsCompleted(boolean completed) {
        m_isCompleted = completed;
    }

    public String getIcon() {
        return Resource.getString("ARRAY_IMAGE", "array.png");
    }

    public String getSSCDIcon() {
        return Resource.getString("SSC_GROUP_IMAGE", "sscds_group.png");
    }

    public void setTotalCapacityInBlocks(long totalCapacityInBlocks) {
        m_totalCapacityInBlocks = totalCapacityInBlocks;
    }

    public long getTotalCapacityInBlocks() {
        return m_totalCapacityInBlocks;
    }

    /**
     * Builds the label from the level with the spanned flag cleared, adding "0" when there is more
     * than one span; example: RAID 5 over 2 spans gives "RAID 50".
     */
    public String getRaidLevelString() {
        byte bRAIDLevel = (byte) (m_bRaidLevel & ~0x40);

        boolean bispanned = false;

        if (getSpanDepth() > 1) {
            bispanned = true;
        }
        StringBuffer raidText = new StringBuffer();

        raidText.append(Resource.getString("", "RAID"));
        raidText.append(" ");

        if (bRAIDLevel == 17) {
            raidText.append(1);
            // Level 17 shows as 1E when the adapter type is 2. With no adapter or spans it stays
            // "RAID 1"; otherwise "0" is added when the adapter treats 1E as 10 or the group is
            // spanned.
            if (m_adapterHelper != null && ((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 2) {
                raidText.append("E");
            } else if (m_adapterHelper == null || m_spans == null || m_spans.isEmpty()) {
            } else {
                try {
                    if (1 == ((SASAdapter) (SASAdapter) m_adapterHelper.getDeviceObject()).getMFCDefaults().gettreatR1EAsR10()) {
                        raidText.append("0");
                    } else {
                        raidText.append("");
                        if (bispanned) {
                            raidText.append("0");
                        }
                    }
                } catch (Exception eNumberFormatException) {
                    eNumberFormatException.printStackTrace();
                }

            }
        } else {

            raidText.append(bRAIDLevel);
            if (bispanned) {
                raidText.append("0");
            }
        }

        return raidText.toString();
    }

    public boolean isHotSpareAssigned() {
        return (m_dedHotSpares != null && !m_dedHotSpares.isEmpty());
    }

    public String getText() {
        StringBuffer displayText = new StringBuffer();
        if (m_isSpan) {
            displayText.append("Spanned Drive Group");
        } else
            displayText.append(Resource.getString("DRIVE_GROUP_TEXT", "Drive Group "));
        displayText.append(m_bTempDGId);

        // The level and size are appended only once a capacity has been calculated; before that
        // only the name and ID appear.
        if (m_totalCapacityInBlocks > 0) {
            displayText.append(": ");
            displayText.append(getTextForRaidLevel(m_bRaidLevel));
            displayText.append(": ");
            displayText.append(KernelConstants.getConvertedSize(m_totalCapacityInBlocks));
        }

        return displayText.toString();
    }

    public String getSSCText() {
        StringBuffer displayText = new StringBuffer();
        displayText.append(Resource.getString("SSC_DRIVEGROUP", "CacheCade\u2122 Drive Group "));
        displayText.append(m_bTempDGId);

        if (m_totalCapacityInBlocks > 0) {
            displayText.append(": ");
            displayText.append(getTextForRaidLevel(m_bRaidLevel));
            displayText.append(": ");
            displayText.append(KernelConstants.getConvertedSize(m_totalCapacityInBlocks));
        }

        return displayText.toString();
    }

    /**
     * Matches the raw level byte, flag included: 64, 65, 69, 70 and 81 are 0, 1, 5, 6 and 17 with
     * 0x40 set. Any other value gives an empty string.
     */
    public String getTextForRaidLevel(byte bRL) {
        switch (bRL) {
            case 0: {
                return Resource.getString("", "RAID 0");
            }

            case 1: {
                return Resource.getString("", "RAID 1");
            }

            case 5: {
                return Resource.getString("", "RAID 5");
            }

            case 6: {
                return Resource.getString("", "RAID 6");
            }

            case 17: {
                if (null != m_adapterHelper
                        && ((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 2) {
                    return Resource.getString("", "RAID 1E");

                } else {

                    // Reached also when no adapter helper is set; any exception, including one
                    // from that case, falls through to "RAID 1".
                    try {
                        if (1 == ((SASAdapter) (SASAdapter) m_adapterHelper.getDeviceObject()).getMFCDefaults()
                                .gettreatR1EAsR10()) {
                            return Resource.getString("", "RAID 10");
                        } else {
                            return Resource.getString("", "RAID 1");
                        }
                    } catch (Exception eNumberFormatException) {
                        eNumberFormatException.printStackTrace();
                    }
                    return Resource.getString("", "RAID 1");

                }
            }
            case 65: {
                return Resource.getString("", "RAID 10");
            }
            case 64: {
                return Resource.getString("", "RAID 00");
            }
            case 69: {
                return Resource.getString("", "RAID 50");
            }
            case 70: {
                return Resource.getString("", "RAID 60");

            }

            case 81: {
                return Resource.getString("", "RAID 10");
            }
        }
        return "";
    }

    public void setAdapterHelper(AdapterHelper adapterHelper) {
        m_adapterHelper = adapterHelper;
    }

    public AdapterHelper getAdapterHelper() {
        return m_adapterHelper;
    }

    public void setisSSC(boolean isSSC) {
        m_isSSC = isSSC;
    }

    public boolean isSSC() {
        return m_isSSC;
    }

    public void setisSpan(boolean isSpan) {
        m_isSpan = isSpan;
    }

    public boolean getisSpan() {
        return m_isSpan;
    }

    /**
     * Gives spans consecutive IDs starting at startCount; example: 3 with two spans gives 3 and 4.
     * Both branches do the same thing.
     */
    public void setMRArray(int startCount) {
        if (m_isOld) {
            for (byte i = 0; i < m_spans.size(); i++) {
                m_spans.get(i).setSpanId((byte) (startCount + i));
            }
        } else {
            for (byte i = 0; i < m_spans.size(); i++) {
                m_spans.get(i).setSpanId((byte) (startCount + i));
            }
        }
    }

    public ArrayHelper getM_arrayHelper() {
        return m_arrayHelper;
    }

}
