package GUI.venus.configuration.advanced;

/**
 * The smallest and largest size, in blocks, that a new virtual drive may have in a drive group.
 */
public class Capacity
{
	/**
	 * Both bounds are 0 until set; nothing keeps the minimum at or below the maximum.
	 */
	private long m_lMinSizeInBlocks = 0;
	private long m_lMaxSizeInBlocks = 0;

	public long getMinSizeInBlocks()
	{
		return m_lMinSizeInBlocks;
	}

	public void setMinSizeInBlocks(long minSizeInBlocks)
	{
		m_lMinSizeInBlocks = minSizeInBlocks;
	}

	public long getMaxSizeInBlocks()
	{
		return m_lMaxSizeInBlocks;
	}

	public void setMaxSizeInBlocks(long maxSizeInBlocks)
	{
		m_lMaxSizeInBlocks = maxSizeInBlocks;
	}
}
