package GUI.venus.configuration.simple;

import GUIHelper.PhysicalDriveHelper;

import java.util.ArrayList;

/**
 * The drives of one candidate drive group and its hot spare (null when none).
 */
public class PDsAndHotspareForDG
{
	private ArrayList<PhysicalDriveHelper>	m_objPDListForDriveGroup;
	private PhysicalDriveHelper				m_objHotspare;

	public PDsAndHotspareForDG(ArrayList<PhysicalDriveHelper> objPDListForDriveGroup, PhysicalDriveHelper objHotspare)
	{
		// The list is kept by reference, so changes made by the caller or through the getter
		// affect this object.
		m_objPDListForDriveGroup = objPDListForDriveGroup;
		m_objHotspare = objHotspare;
	}

	public ArrayList<PhysicalDriveHelper> getPDListForDriveGroup()
	{
		return m_objPDListForDriveGroup;
	}

	public PhysicalDriveHelper getHotspare()
	{
		return m_objHotspare;
	}
}
