package GUI.venus.configuration.simple;

/**
 * Map key: simple RAID code and number of virtual drives. Equal when both values are equal.
 */
public class RAIDLevelAndNumVD
{
	private int	m_iRAIDLevel;
	private int	m_iNumVirtualDrives;

	public RAIDLevelAndNumVD(int iRAIDLevel, int iNumVirtualDrives)
	{
		m_iRAIDLevel = iRAIDLevel;
		m_iNumVirtualDrives = iNumVirtualDrives;
	}

	public int getRAIDLevel()
	{
		return m_iRAIDLevel;
	}

	public int getNumVirtualDrives()
	{
		return m_iNumVirtualDrives;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof RAIDLevelAndNumVD))
			return false;
		RAIDLevelAndNumVD other = (RAIDLevelAndNumVD) obj;
		return other.getRAIDLevel() == m_iRAIDLevel && other.getNumVirtualDrives() == m_iNumVirtualDrives;
	}

	/**
	 * Consistent with equals: equal fields give equal hashes, e.g. (1, 2) gives 33. The fields
	 * have no setters, so a key cannot change while stored.
	 */
	public int hashCode()
	{
		return 31 * m_iRAIDLevel + m_iNumVirtualDrives;
	}
}
