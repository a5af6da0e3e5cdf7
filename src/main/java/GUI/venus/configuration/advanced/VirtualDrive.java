/*
 * Holds the settings of one virtual drive planned on a DriveGroup and turns them into the
 * controller's logical-drive structures. The size is never stored as given: the constructor,
 * setSize and setStripeSize all pass it through computeVDSize, which caps it at the group's free
 * space and rounds it down to whole stripes for the RAID layout. getMRLDConfig combines
 * getVirtualDriveParameters and getVirualDriveProperties with one span per array.
 */
package GUI.venus.configuration.advanced;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.SASAdapter.SASAdapter;

import Services.KernelConstants;

import Utils.Resource;

import java.util.List;

public class VirtualDrive {

    private DriveGroup m_dg;
    private long m_lSize;
    private byte m_bTargetId;
    private String m_strName;
    private byte m_bInitState;
    private byte m_bStripeSize;
    private byte m_bReadPolicy;
    private byte m_bWritePolicy;
    private byte m_bIOPolicy;
    private byte m_bAccessPolicy;
    private byte m_bDiskCachePolicy;
    private boolean m_isSSCD;

    public VirtualDrive(DriveGroup dg, byte bTargetId, long lsize, String strName, byte bSrSize) {
        m_lSize = 0;
        m_bTargetId = 0;
        m_bInitState = 0;
        m_bStripeSize = 0;
        m_bReadPolicy = 0;
        m_bWritePolicy = 0;
        m_bIOPolicy = 0;
        m_bAccessPolicy = 0;
        m_bDiskCachePolicy = 0;
        m_isSSCD = false;
        m_dg = dg;
        m_bTargetId = bTargetId;
        // Runs after m_dg is set, since computeVDSize reads the group; m_lSize is still 0 here, so
        // the cap is only the group's free blocks.
        m_lSize = computeVDSize(lsize, bSrSize);
        m_bStripeSize = bSrSize;
        m_strName = strName;
        m_isSSCD = dg.isSSC();
    }

    public String toString() {
        if (isSSCD())
            return getSSCDText();
        else
            return (Resource.getString("VIRTUAL_DRIVE_TEXT") + " " + m_bTargetId + "," + m_strName + ":" + KernelConstants.getConvertedSize(m_lSize));
    }

    public String getSSCDText() {
        return ("CacheCade\u2122 - SSD Caching:" + m_bTargetId + "," + m_strName + ":" + KernelConstants.getConvertedSize(m_lSize));
    }

    public String getText() {
        return toString();
    }

    public long getSize() {
        return m_lSize;
    }

    public String getName() {
        return m_strName;
    }

    public byte getTargetId() {
        return m_bTargetId;
    }

    public DriveGroup getDriveGroup() {
        return m_dg;
    }

    public void setName(String strName) {
        m_strName = strName;
    }

    public void setSize(long lSize) {
        // The current size is added back before capping, so the drive can grow into the space it
        // already holds plus the group's free space.
        m_lSize = computeVDSize(lSize, m_bStripeSize);
    }

    public byte getInitState() {
        return m_bInitState;
    }

    public void setInitState(byte bInitState) {
        m_bInitState = bInitState;
    }

    public byte getStripeSize() {
        return m_bStripeSize;
    }

    public void setStripeSize(byte bStripeSize) {
        m_bStripeSize = bStripeSize;
        // Re-fits the current size to the new stripe; the result can stay the same or shrink but
        // never grow.
        m_lSize = computeVDSize(m_lSize, m_bStripeSize);
    }

    public byte getReadPolicy() {
        return m_bReadPolicy;
    }

    public void setReadPolicy(byte bReadPolicy) {
        m_bReadPolicy = bReadPolicy;
    }

    public byte getWritePolicy() {
        return m_bWritePolicy;
    }

    public void setWritePolicy(byte bWritePolicy) {
        m_bWritePolicy = bWritePolicy;
    }

    public byte getIOPolicy() {
        return m_bIOPolicy;
    }

    public void setIOPolicy(byte bIOPolicy) {
        m_bIOPolicy = bIOPolicy;
    }

    public byte getAccessPolicy() {
        return m_bAccessPolicy;
    }

    public void setAccessPolicy(byte bAccessPolicy) {
        m_bAccessPolicy = bAccessPolicy;
    }

    public byte getDiskCachePolicy() {
        return m_bDiskCachePolicy;
    }

    public void setDiskCachePolicy(byte bDiskCachePolicy) {
        m_bDiskCachePolicy = bDiskCachePolicy;
    }

    private long computeVDSize(long lSizeRequested, byte bStripeSize) {
        long lOriginalSize = m_dg.getFreeSizeInBlocks() + m_lSize;
        long lFinalSize = lSizeRequested;
        if (lOriginalSize <= lFinalSize)
            lFinalSize = lOriginalSize;

        // clear bit 0x40 of the RAID level
        byte bRaidLevel = (byte)(m_dg.getRaidLevel() & 255 & -65);
        // Every span is taken to hold as many drives as the first.
        int cDrives = ((Span)m_dg.getSpans().get(0)).getNumberOfDrives();
        // number of drives per span that hold data
        int cDataDriveCount = 0;

        // Levels other than 0, 1, 17, 5 and 6 leave the count at 0, and the division below then
        // throws ArithmeticException.
        if (bRaidLevel == 0)
            cDataDriveCount = cDrives;
        else
        if (bRaidLevel == 1)
            cDataDriveCount = 1;
        else
        if (bRaidLevel == 17)
            cDataDriveCount = cDrives / 2;
        else
        if (bRaidLevel == 5)
            cDataDriveCount = cDrives - 1;
        else
        if (bRaidLevel == 6)
            cDataDriveCount = (cDrives - 2);

        // Scales the request up to raw blocks per span across all drives. Example: RAID 5 on 4
        // drives, span depth 1, request 1000 with ample free space gives 1000*4/3 = 1333.
        long lSizePerSpan = (lFinalSize * cDrives) / cDataDriveCount / m_dg.getSpanDepth();
        // Equals 2 to the power bStripeSize in blocks; bStripeSize 3 gives 8.
        long lStripeSize = (long)Math.pow(2D, bStripeSize - 1) * 2L;
        // Rounds down to whole stripe rows across all drives: 8 * 4 * (1333 / 32) = 1312.
        lSizePerSpan = lStripeSize * ((long)cDrives * (lSizePerSpan / (cDrives * lStripeSize)));
        // Leaves the per-drive share: (4 * (1312 / 4)) / 4 = 328.
        lSizePerSpan = (cDrives * (lSizePerSpan / cDrives)) / cDrives;
        lSizePerSpan *= cDataDriveCount;
        // Multiplying by the data drives and span depth gives the usable size: 328 * 3 * 1 = 984
        // blocks.
        long lFinalVDSize = lSizePerSpan * m_dg.getSpanDepth();
        return lFinalVDSize;
    }

    public void setisSSCD() {
        m_isSSCD = true;
    }

    public boolean isSSCD() {
        return m_isSSCD;
    }

    /**
     * Span b refers to the b-th array; every span gets the same start block and block count.
     * arrayList must not be longer than the config's span array, or indexing fails.
     */
    public MR_LD_CONFIG getMRLDConfig(long startBlock, long numblocks, List<MR_ARRAY> arrayList) {
        MR_LD_CONFIG mr_ld_config = new MR_LD_CONFIG();
        mr_ld_config.setparams(getVirtualDriveParameters());
        mr_ld_config.setproperties(getVirualDriveProperties());
        for (byte b = 0; b < arrayList.size(); b++) {
            MR_SPAN mr_span = mr_ld_config.getspan()[b];
            mr_span.setstartBlock(startBlock);
            mr_span.setarrayRef(((MR_ARRAY)arrayList.get(b)).getarrayRef());
            mr_span.setnumBlocks(numblocks);
        }

        return mr_ld_config;
    }

    public MR_LD_PARAMETERS getVirtualDriveParameters() {
        MR_LD_PARAMETERS mr_ld_params = new MR_LD_PARAMETERS();
        SASAdapter sasAdapter = (SASAdapter)m_dg.getAdapterHelper().getDeviceObject();
        // Same mask as computeVDSize, clearing bit 0x40 of the level.
        byte bRaidLevel = (byte)(m_dg.getRaidLevel() & 255 & -65);
        // On adapter type 2, level 17 is sent as level 1.
        if (bRaidLevel == 17 && sasAdapter.getAdapterType() == 2)
            bRaidLevel = 1;
        mr_ld_params.setPRL((char)bRaidLevel);
        // Levels 5 and 6 get qualifier 3; all other levels get 0.
        if (bRaidLevel == 5 || bRaidLevel == 6)
            mr_ld_params.setRLQ((char)3);
        else
            mr_ld_params.setRLQ((char)0);
        mr_ld_params.setSRL((char)0);
        byte bSize = m_bStripeSize;
        mr_ld_params.setstripeSize((char)bSize);

        List lsSpans = m_dg.getSpans();
        Span spanObj = (Span)lsSpans.get(0);
        // Drive count comes from the first span, while span depth is the number of spans in the
        // group.
        int noOfDrives = spanObj.getNumberOfDrives();
        mr_ld_params.setnumDrives((char)noOfDrives);
        int iSpanDepth = lsSpans.size();
        mr_ld_params.setspanDepth((char)iSpanDepth);

        mr_ld_params.setstate((char)3);
        // Adapter types 2 and 3 always get init state 1, whatever setInitState stored.
        if (sasAdapter.getAdapterType() == 2 || sasAdapter.getAdapterType() == 3)
            mr_ld_params.setinitState((char)1);
        else
            mr_ld_params.setinitState((char)m_bInitState);
        mr_ld_params.setEncryptionType(m_dg.getEncrptionMethod());

        if (m_dg.isSSC())
            mr_ld_params.setisSSCd((byte)1);
        else
            mr_ld_params.setisSSCd((byte)0);

        if (m_dg.isPIEnabled()) {
            mr_ld_params.setPIType((byte)8);
        } else {
            mr_ld_params.setPIType((byte)0);
        }

        return mr_ld_params;
    }

    public MR_LD_PROPERTIES getVirualDriveProperties() {
        MR_LD_PROPERTIES mr_ld_props = new MR_LD_PROPERTIES();
        m_dg.getAdapterHelper();
        // getBytes encodes the name with the platform default charset.
        mr_ld_props.setname(m_strName.getBytes());
        // Read, write and IO policies are merged by bitwise OR into one value, so overlapping bits
        // from two policies would merge.
        mr_ld_props.setdefaultCachePolicy((char)(m_bReadPolicy | m_bWritePolicy | m_bIOPolicy));
        mr_ld_props.setaccessPolicy((char)m_bAccessPolicy);
        mr_ld_props.setdiskCachePolicy((char)m_bDiskCachePolicy);
        // A cache drive always gets power-save policy 0; other drives take the group's policy.
        if (m_dg.isSSC())
            mr_ld_props.setdefaultPSPolicy((byte)0);
        else
            mr_ld_props.setdefaultPSPolicy(m_dg.getPowerSavePolicy());
        mr_ld_props.getldRef().settargetId((char)m_bTargetId);
        return mr_ld_props;
    }

    public void oldFunc() {
    }

    public void oldFunc2() {
    }

    public void oldFunc3() {
    }
}
