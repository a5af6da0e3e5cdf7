/*
 * Holds a RAID code, a virtual-drive count and a capacity that are set once in the constructor and
 * never changed afterwards, so a key keeps its hash while it sits in a hash map.
 */
package GUI.venus.configuration.simple;

/**
 * Map key: simple RAID code, number of virtual drives and capacity (blocks). Equal when all
 * three values are equal.
 */
public class RAIDLevelNumVDAndCapacity
{
	private int		m_iRAIDLevel;
	private int		m_iNumVirtualDrives;
	private long	m_lCapacity;

	public RAIDLevelNumVDAndCapacity(int iRAIDLevel, int iNumVirtualDrives, long lCapacity)
	{
		m_iRAIDLevel = iRAIDLevel;
		m_iNumVirtualDrives = iNumVirtualDrives;
		m_lCapacity = lCapacity;
	}

	public int getRAIDLevel()
	{
		return m_iRAIDLevel;
	}

	public int getNumVirtualDrives()
	{
		return m_iNumVirtualDrives;
	}

	public long getCapacity()
	{
		return m_lCapacity;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof RAIDLevelNumVDAndCapacity))
			return false;
		RAIDLevelNumVDAndCapacity other = (RAIDLevelNumVDAndCapacity) obj;
		return other.getRAIDLevel() == m_iRAIDLevel && other.getNumVirtualDrives() == m_iNumVirtualDrives
				&& other.getCapacity() == m_lCapacity;
	}

	public int hashCode()
	{
		// Folds the three fields with multiplier 31, for example level 3, 2 drives and capacity
		// 100 give (31*3+2)*31+100 = 3045; equal keys always hash alike because equals compares
		// the same fields.
		return (31 * m_iRAIDLevel + m_iNumVirtualDrives) * 31 + Long.hashCode(m_lCapacity);
	}
}
