package GUI.venus.configuration.simple;

/**
 * Map key: a drive sub-group, a simple RAID code and a number of virtual drives. Equal when the
 * sub-group is the same object and both values are equal.
 */
public class SGRAIDLevelAndNumVD
{
	private PDSubgroup	m_objSubgroup;
	private int			m_iRAIDLevel;
	private int			m_iNumVirtualDrives;

	public SGRAIDLevelAndNumVD(PDSubgroup objSubgroup, int iRAIDLevel, int iNumVirtualDrives)
	{
		m_objSubgroup = objSubgroup;
		m_iRAIDLevel = iRAIDLevel;
		m_iNumVirtualDrives = iNumVirtualDrives;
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

	public boolean equals(Object obj)
	{
		if (!(obj instanceof SGRAIDLevelAndNumVD))
			return false;
		SGRAIDLevelAndNumVD other = (SGRAIDLevelAndNumVD) obj;
		// The sub-group is compared by reference, so a lookup only matches a key built from the
		// same PDSubgroup instance.
		return other.getSubgroup() == m_objSubgroup && other.getRAIDLevel() == m_iRAIDLevel
				&& other.getNumVirtualDrives() == m_iNumVirtualDrives;
	}

	public int hashCode()
	{
		// The identity hash keeps this consistent with the reference test in equals. A null
		// sub-group contributes 0.
		return (31 * System.identityHashCode(m_objSubgroup) + m_iRAIDLevel) * 31 + m_iNumVirtualDrives;
	}
}
