package GUI.venus.configuration.reconfiguration;

import Utils.Resource;

/**
 * One possible reconstruction of a virtual drive: the target primary RAID level (0, 1, 5, 6 or
 * 17) and whether drives may be added, removed or left unchanged, with the allowed numbers of
 * drives to add and to remove. Units are compared by identity.
 */
public class RAIDTransitionUnit
{
	private byte	m_targetPRLevel;
	private boolean	m_isAddMode;
	private boolean	m_isRemoveMode;
	private boolean	m_isNoChangeMode;

	/**
	 * The constructor does not set the drive counts; they stay 0 until their setters are called.
	 * As bytes they hold at most 127.
	 */
	private byte	m_minDrivesToAdd		= 0;
	private byte	m_maxDrivesToAdd		= 0;
	private byte	m_minDrivesToRemove		= 0;
	private byte	m_maxDrivesToRemove		= 0;

	/**
	 * Only the target level is fixed here; the mode flags can still change through their setters.
	 */
	public RAIDTransitionUnit(byte targetPRLevel, boolean isAddMode, boolean isRemoveMode, boolean isNoChangeMode)
	{
		m_targetPRLevel = targetPRLevel;
		m_isAddMode = isAddMode;
		m_isRemoveMode = isRemoveMode;
		m_isNoChangeMode = isNoChangeMode;
	}

	public byte getTargetPRLevel()
	{
		return m_targetPRLevel;
	}

	public boolean isAddMode()
	{
		return m_isAddMode;
	}

	public void setAddMode(boolean isAddMode)
	{
		m_isAddMode = isAddMode;
	}

	public boolean isRemoveMode()
	{
		return m_isRemoveMode;
	}

	public void setRemoveMode(boolean isRemoveMode)
	{
		m_isRemoveMode = isRemoveMode;
	}

	public boolean isNoChnageMode()
	{
		return m_isNoChangeMode;
	}

	public void setNoChnageMode(boolean isNoChangeMode)
	{
		m_isNoChangeMode = isNoChangeMode;
	}

	public byte getMinDrivesToAdd()
	{
		return m_minDrivesToAdd;
	}

	public void setMinDrivesToAdd(byte minDrivesToAdd)
	{
		m_minDrivesToAdd = minDrivesToAdd;
	}

	public byte getMaxDrivesToAdd()
	{
		return m_maxDrivesToAdd;
	}

	public void setMaxDrivesToAdd(byte maxDrivesToAdd)
	{
		m_maxDrivesToAdd = maxDrivesToAdd;
	}

	public byte getMinDrivesToRemove()
	{
		return m_minDrivesToRemove;
	}

	public void setMinDrivesToRemove(byte minDrivesToRemove)
	{
		m_minDrivesToRemove = minDrivesToRemove;
	}

	public byte getMaxDrivesToRemove()
	{
		return m_maxDrivesToRemove;
	}

	public void setMaxDrivesToRemove(byte maxDrivesToRemove)
	{
		m_maxDrivesToRemove = maxDrivesToRemove;
	}

	/**
	 * Label of a primary RAID level: 17 (sent to the controller as RAID 1) reads as RAID 1, since
	 * the RAID selection combo merges the targets 1 and 17 into one entry.
	 */
	private static String getRAIDLevelText(byte prl)
	{
		// Example: 17 gives "RAID 1" and 5 gives "RAID 5". Any other value prints its own number
		// after the prefix.
		String level = (prl == 17) ? "1" : String.valueOf(prl);
		return Resource.getString("RAID_LEVEL_TEXT", "RAID") + " " + level;
	}

	/**
	 * This text labels the unit on the mode page and in the summary.
	 */
	public String toString()
	{
		return getRAIDLevelText(m_targetPRLevel);
	}
}
