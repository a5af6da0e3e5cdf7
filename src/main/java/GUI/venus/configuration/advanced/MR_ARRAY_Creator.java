package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.SASPhysical.SASPhysicalDrive;

import java.util.List;

/**
 * Builds the MR_ARRAY of a new array: one entry per member drive with firmware state 24 (online),
 * then empty entries up to the controller's arm count; the size is the per-drive size in blocks.
 */
public class MR_ARRAY_Creator
{
	private static final short PD_STATE_ONLINE = 24;

	private MR_ARRAY m_mrArray = null;

	public MR_ARRAY_Creator(AdapterHelper adapterHelper, List<PhysicalDriveHelper> pdHelpers, short arrayRef, long size)
	{
		// A null list means no member drives: every entry is an empty one.
		int numDrives = (pdHelpers == null) ? 0 : pdHelpers.size();
		int maxArms = 0;
		try
		{
			maxArms = adapterHelper.getAdapterInfo().getmaxArms();
		}
		catch (Exception e)
		{
			maxArms = 0;
		}
		// The array is never shorter than the drive list, so every drive gets its own entry.
		if (maxArms < numDrives)
		{
			maxArms = numDrives;
		}

		pd_MR_ARRAY[] pds = new pd_MR_ARRAY[maxArms];
		for (int i = 0; i < numDrives; i++)
		{
			SASPhysicalDrive sasPD = (SASPhysicalDrive) pdHelpers.get(i).getDeviceObject();
			pds[i] = new pd_MR_ARRAY(sasPD);
			pds[i].setfwState(PD_STATE_ONLINE);
		}
		for (int i = numDrives; i < maxArms; i++)
		{
			pds[i] = new pd_MR_ARRAY();
		}
		// The drive count is passed as char, as the MR_ARRAY constructor takes it.
		m_mrArray = new MR_ARRAY(arrayRef, (char) numDrives, pds, size);
	}

	public MR_ARRAY getMRArray()
	{
		return m_mrArray;
	}
}
