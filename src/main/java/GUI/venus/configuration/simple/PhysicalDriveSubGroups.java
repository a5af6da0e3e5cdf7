package GUI.venus.configuration.simple;

import GUIHelper.PhysicalDriveHelper;

import java.util.ArrayList;

/**
 * Splits the drives of one drive group into sub-groups of drives of equal size (coerced size in
 * blocks). Sub-groups are ordered by ascending drive size; drives keep their order inside a
 * sub-group.
 */
public class PhysicalDriveSubGroups
{
	private ArrayList<ArrayList<PhysicalDriveHelper>> m_objSubGroups = new ArrayList<ArrayList<PhysicalDriveHelper>>();

	public PhysicalDriveSubGroups(ArrayList<PhysicalDriveHelper> objPDList)
	{
		// A null list yields no sub-groups.
		if (objPDList == null)
			return;

		for (int i = 0; i < objPDList.size(); i++)
		{
			PhysicalDriveHelper objPD = objPDList.get(i);
			long lSize = objPD.getSize();
			int iIndex = 0;
			boolean isAdded = false;

			// Sub-groups are never empty, so get(0) holds. The scan stops at an equal size (join
			// it) or a larger one (insert before it). Example: sizes 500, 300, 500, 400 give
			// [300], [400], [500, 500].
			while (iIndex < m_objSubGroups.size())
			{
				long lSubGroupSize = m_objSubGroups.get(iIndex).get(0).getSize();
				if (lSubGroupSize == lSize)
				{
					m_objSubGroups.get(iIndex).add(objPD);
					isAdded = true;
					break;
				}
				if (lSubGroupSize > lSize)
					break;
				iIndex++;
			}

			if (!isAdded)
			{
				ArrayList<PhysicalDriveHelper> objNewSubGroup = new ArrayList<PhysicalDriveHelper>();
				objNewSubGroup.add(objPD);
				m_objSubGroups.add(iIndex, objNewSubGroup);
			}
		}
	}

	public ArrayList<ArrayList<PhysicalDriveHelper>> getSubGropus()
	{
		return m_objSubGroups;
	}
}
