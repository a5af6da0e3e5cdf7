package GUI.venus.configuration.simple;

/**
 * Map key: a drive sub-group and a simple RAID code. Equal when the sub-group is the same object
 * and the code is equal.
 */
public class SGAndRAIDLevel
{
	private PDSubgroup	m_objSubgroup;
	private int			m_iRAIDLevel;

	public SGAndRAIDLevel(PDSubgroup objSubgroup, int iRAIDLevel)
	{
		m_objSubgroup = objSubgroup;
		m_iRAIDLevel = iRAIDLevel;
	}

	public PDSubgroup getSubgroup()
	{
		return m_objSubgroup;
	}

	public int getRAIDLevel()
	{
		return m_iRAIDLevel;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof SGAndRAIDLevel))
			return false;
		SGAndRAIDLevel other = (SGAndRAIDLevel) obj;
		return other.getSubgroup() == m_objSubgroup && other.getRAIDLevel() == m_iRAIDLevel;
	}

	public int hashCode()
	{
		// The identity hash matches the == test in equals. Two sub-groups with equal content are
		// different keys, and a null sub-group hashes to 0.
		return 31 * System.identityHashCode(m_objSubgroup) + m_iRAIDLevel;
	}
}
