package GUIHelper;

import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;

public class CapacityHelper
{
    private SL_ARRAY_INFO_T 	m_SLarrayInfo;
    private freeInfo_SL_ARRAY_INFO_T 	m_FreeInfoSLArrayInfo;
    int 						m_freeIndex;
    
    ArrayHelper					m_arrayHelper;
    
    public CapacityHelper(SL_ARRAY_INFO_T slArrayInfo,int m_freeIndex,ArrayHelper helper)
    {
        this.m_SLarrayInfo=slArrayInfo;
        this.m_freeIndex=m_freeIndex;
        // The free-space entry is picked once at construction; an index past the array's free-info
        // table throws here.
        m_FreeInfoSLArrayInfo=this.m_SLarrayInfo.getfreeInfo_SL_ARRAY_INFO_T()[this.m_freeIndex];
        m_arrayHelper=helper;
    }
	public SL_ARRAY_INFO_T getSLArrayInfo()
	{
	    return m_SLarrayInfo;
	}

	public freeInfo_SL_ARRAY_INFO_T getFreeInfoSLArrInfo()
	{
	    return m_FreeInfoSLArrayInfo;
	}

	public int getFreeIndex()
	{
	    return m_freeIndex;
	}

	public short getArrayRef()
	{
	    return m_SLarrayInfo.getarray().getarrayRef();
	}
	
	public int getRAIDLevelInfo()
	{
		return m_SLarrayInfo.getldInfo()[0].getPRL();
	}
	
	public PhysicalDriveHelper[] getDedicatedSpares()
	{
		return m_arrayHelper.getDedicatedSpares();
	}
	/**
	 * Get free space in array. Uses usable capacity, taking into account RAID level. RAID 1 and 17 halve it,
	 * for RAID 5 deduct 1 drive's capacity, for RAID 6 subtract 2 drives' capacity. Other levels give 0.
	 * @param adjustmentForSpannedDriveGroup multiplier applied to the usable capacity
	 * @return usable free space in blocks
	 */
	public long getFreeSpaceInBlocks(int adjustmentForSpannedDriveGroup)
	{
		// Only the first logical drive's RAID level is used; the array is assumed to hold at least
		// one logical drive.
		int prl = getRAIDLevelInfo();
		char driveCount =m_SLarrayInfo.getarray().getnumDrives();
		long numBlocksPerDrive= m_FreeInfoSLArrayInfo.getnumBlocks();
		// Example: 3 drives of 1000 free blocks give 3000 raw blocks.
		long blocks = numBlocksPerDrive*driveCount;
		long retVal=0;
		
		if(prl==0)
		{
			retVal= blocks;
		}
		else if(prl==1 || prl==17)
		{
			retVal= blocks/2;
		}
		else if(prl==5)
		{
			// One drive's worth of parity comes off: 3000 blocks on 3 drives give 3000*2/3 = 2000
			// blocks.
			retVal= ( blocks *(driveCount-1))/driveCount;
		}
		else if(prl==6)
		{
			retVal= (blocks *(driveCount-2))/driveCount;
		}
		// Unlisted RAID levels leave retVal at 0, so the result is 0 whatever the multiplier.
		return adjustmentForSpannedDriveGroup*retVal;
	}
	public ArrayHelper getArrayHelper()
	{
		return m_arrayHelper;
	}
}
