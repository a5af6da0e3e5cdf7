package GUI.venus.configuration.simple;

/**
 * Map key: a drive sub-group, a simple RAID code, a number of virtual drives and a capacity
 * (blocks). Equal when the sub-group is the same object and all values are equal.
 */
public class SGRAIDLevelNumVDAndCapacity
{
	private PDSubgroup	m_objSubgroup;
	private int			m_iRAIDLevel;
	private int			m_iNumVirtualDrives;
	private long		m_lCapacity;

	public SGRAIDLevelNumVDAndCapacity(PDSubgroup objSubgroup, int iRAIDLevel, int iNumVirtualDrives, long lCapacity)
	{
		m_objSubgroup = objSubgroup;
		m_iRAIDLevel = iRAIDLevel;
		m_iNumVirtualDrives = iNumVirtualDrives;
		m_lCapacity = lCapacity;
	}

	public PDSubgroup getSubgroup()
	{
		return m_objSubgroup;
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
		if (!(obj instanceof SGRAIDLevelNumVDAndCapacity))
			return false;
		SGRAIDLevelNumVDAndCapacity other = (SGRAIDLevelNumVDAndCapacity) obj;
		// The sub-group is compared by reference, so a lookup needs the same PDSubgroup instance
		// that built the key; equal content is not enough.
		return other.getSubgroup() == m_objSubgroup && other.getRAIDLevel() == m_iRAIDLevel
				&& other.getNumVirtualDrives() == m_iNumVirtualDrives && other.getCapacity() == m_lCapacity;
	}

	public int hashCode()
	{
		// Hashes the same four fields as equals, with the identity hash for the sub-group and
		// Long.hashCode for the 64-bit capacity.
		return ((31 * System.identityHashCode(m_objSubgroup) + m_iRAIDLevel) * 31 + m_iNumVirtualDrives) * 31
				+ Long.hashCode(m_lCapacity);
	}
}
