package GUI.venus.configuration.advanced;

import RalviNex.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;

/**
 * One free extent (hole) of an existing array, as a span of a drive group sees it. The free
 * capacity index is the extent's slot in the array's free information, as the controller numbers
 * it. Start and size are per drive, in blocks.
 */
public class SpanHole
{
	private Span m_span = null;
	private freeInfo_SL_ARRAY_INFO_T m_freeInfo = null;
	private byte m_bFreeCapacityIndex = 0;

	public SpanHole(Span span, freeInfo_SL_ARRAY_INFO_T freeInfo, byte freeCapacityIndex)
	{
		m_span = span;
		m_freeInfo = freeInfo;
		m_bFreeCapacityIndex = freeCapacityIndex;
	}

	public Span getSpan()
	{
		return m_span;
	}

	public freeInfo_SL_ARRAY_INFO_T getFreeInfo()
	{
		return m_freeInfo;
	}

	public byte getFreeCapacityIndex()
	{
		return m_bFreeCapacityIndex;
	}

	public long getStartBlock()
	{
		return m_freeInfo.getstartBlock();
	}

	public long getNumBlocks()
	{
		return m_freeInfo.getnumBlocks();
	}

	/**
	 * The capacity a virtual drive of the drive group's RAID level can use in this hole: the
	 * per-drive size times the data drives of a span, times the spans of the group. For example a
	 * hole of 1,000,000 blocks in a 4-drive RAID 5 span gives 3,000,000 blocks.
	 */
	public long getSizePerRaidLevel()
	{
		DriveGroup driveGroup = m_span.getDriveGroup();
		int drives = m_span.getNumberOfDrives();
		int spanCount = 1;
		byte raidLevel = 0;
		// Without a drive group the hole is sized as RAID 0 with one span.
		if (driveGroup != null)
		{
			// Clearing 0x40 maps spanned levels onto their span's level: 64 to 0, 65 to 1, 69 to
			// 5, 70 to 6, 81 to 17.
			raidLevel = (byte) (driveGroup.getRaidLevel() & ~0x40);
			// A span depth of 0 or less counts as one span. For example RAID 50 (69), two 4-drive
			// spans, a hole of 1,000,000 blocks: 3,000,000 x 2 = 6,000,000.
			if (driveGroup.getSpanDepth() > 0)
			{
				spanCount = driveGroup.getSpanDepth();
			}
		}
		long numBlocks = getNumBlocks();
		long perSpan = 0;
		switch (raidLevel)
		{
			case 0:
				perSpan = numBlocks * drives;
				break;
			case 1:
				perSpan = numBlocks;
				break;
			case 17:
				// Half the drives carry data, for example 3 drives x 1,000 blocks / 2 = 1,500
				// blocks.
				perSpan = (numBlocks * drives) / 2;
				break;
			case 5:
				perSpan = numBlocks * (drives - 1);
				break;
			case 6:
				perSpan = numBlocks * (drives - 2);
				break;
			default:
				// Any other level gives no usable capacity.
				perSpan = 0;
				break;
		}
		return perSpan * spanCount;
	}
}
