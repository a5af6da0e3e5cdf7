package GUI.venus.configuration.advanced;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.pdMixSupport_MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;

import java.util.ArrayList;

/**
 * Groups the unconfigured good drives of the advanced configuration table into sets of drives that
 * may share one drive group, by the rules of the simple configuration's PhysicalDriveGroupsCreator
 * with mixing: a group index is a bit mask 0x4 SAS, 0x2 FDE capable, 0x1 SSD, and a bit is forced
 * when the controller's mixing support lets both kinds share a drive group. Foreign and
 * unsupported drives belong to no group. Row numbers are indexes of the list given, which is the
 * order of the table model's rows.
 */
public class UnconfiguredDrivesGrouping
{
	private static final int NUM_GROUPS = 8;
	private static final int NO_GROUP = -1;

	private AdapterHelper m_adapterHelper = null;
	/**
	 * Entry i is the group of list row i, or NO_GROUP.
	 */
	private int[] m_groupOfRow = new int[0];
	private int[] m_groupSizes = new int[NUM_GROUPS];

	public UnconfiguredDrivesGrouping(AdapterHelper adapterHelper, ArrayList<PhysicalDriveHelper> unconfiguredPds)
	{
		m_adapterHelper = adapterHelper;
		updateUnconfDriveGroups(unconfiguredPds);
	}

	/**
	 * Recomputes the groups for the drives now in the list.
	 */
	public void updateUnconfDriveGroups(ArrayList<PhysicalDriveHelper> unconfiguredPds)
	{
		int count = (unconfiguredPds == null) ? 0 : unconfiguredPds.size();
		m_groupOfRow = new int[count];
		m_groupSizes = new int[NUM_GROUPS];

		boolean hasSSDSAS = false;
		boolean hasSSDSATA = false;
		boolean hasHDDSAS = false;
		boolean hasHDDSATA = false;
		// The first pass only notes which media and interface kinds are present among usable
		// drives. It decides whether SAS and SATA must be kept apart.
		for (int i = 0; i < count; i++)
		{
			PhysicalDriveHelper pd = unconfiguredPds.get(i);
			if (!isUsable(pd))
			{
				continue;
			}
			if (pd.isSSDDrive())
			{
				if (pd.isSASDrive())
					hasSSDSAS = true;
				else
					hasSSDSATA = true;
			}
			else
			{
				if (pd.isSASDrive())
					hasHDDSAS = true;
				else
					hasHDDSATA = true;
			}
		}

		boolean allowMixSSDHDD = false;
		boolean allowSSDMix = false;
		boolean allowHDDMix = false;
		try
		{
			pdMixSupport_MR_CTRL_INFO mixSupport = m_adapterHelper.getAdapterInfo().getpdMixSupport_MR_CTRL_INFO();
			allowMixSSDHDD = mixSupport.getallowMixSSDHDDInLD() != 0;
			allowSSDMix = mixSupport.getallowSSDMixInLD() != 0;
			allowHDDMix = mixSupport.getallowMixInLD() != 0;
		}
		catch (Exception e)
		{
			// If mixing support cannot be read, every flag stays false and each drive kind gets
			// its own group.
			e.printStackTrace();
		}
		boolean onlyFDE = isOnlyFDESupported();
		// SAS and SATA are split when one media kind has both interfaces and the controller does
		// not let them mix in one drive.
		boolean splitInterfaces = (hasSSDSAS && hasSSDSATA && !allowSSDMix) || (hasHDDSAS && hasHDDSATA && !allowHDDMix);

		for (int i = 0; i < count; i++)
		{
			PhysicalDriveHelper pd = unconfiguredPds.get(i);
			if (!isUsable(pd))
			{
				m_groupOfRow[i] = NO_GROUP;
				continue;
			}
			int sasBit = pd.isSASDrive() ? 4 : 0;
			// The FDE bit separates drives only on controllers that use FDE only. Elsewhere every
			// drive gets 2. For example an SAS HDD without mixing lands in group 4|2 = 6.
			int fdeBit = onlyFDE ? (pd.isFDECapable() ? 2 : 0) : 2;
			int group;
			if (allowMixSSDHDD)
			{
				// With SSD and HDD mixing every drive carries bit 1. The SAS bit is forced to 4
				// unless interfaces must be split.
				group = (splitInterfaces ? sasBit : 4) | fdeBit | 1;
			}
			else if (pd.isSSDDrive())
			{
				group = (allowSSDMix ? 4 : sasBit) | fdeBit | 1;
			}
			else
			{
				// Hard drives leave bit 1 clear, so they never share a group with SSDs here.
				group = (allowHDDMix ? 4 : sasBit) | fdeBit;
			}
			m_groupOfRow[i] = group;
			// Every index is at most 4|2|1 = 7, inside NUM_GROUPS.
			m_groupSizes[group]++;
		}
	}

	/**
	 * The number of drives of the largest group: the most drives one new drive group can take.
	 */
	public int getMaxGroupPdCount()
	{
		int max = 0;
		for (int i = 0; i < NUM_GROUPS; i++)
		{
			if (m_groupSizes[i] > max)
			{
				max = m_groupSizes[i];
			}
		}
		return max;
	}

	/**
	 * The rows of the drives that cannot be used for a new drive group of the RAID level: drives of
	 * no group and drives of a group with fewer drives than the level needs. Nothing is disabled
	 * while no level is chosen (-1).
	 */
	public ArrayList<Integer> getDisableRows(byte raidLevel)
	{
		ArrayList<Integer> disableRows = new ArrayList<Integer>();
		// A negative level is the select prompt: no row is disabled.
		if (raidLevel < 0)
		{
			return disableRows;
		}
		int minPds = getMinPdCount(raidLevel);
		for (int i = 0; i < m_groupOfRow.length; i++)
		{
			int group = m_groupOfRow[i];
			if (group == NO_GROUP || m_groupSizes[group] < minPds)
			{
				disableRows.add(Integer.valueOf(i));
			}
		}
		return disableRows;
	}

	private int getMinPdCount(byte raidLevel)
	{
		pdsForRaidLevels_MR_CTRL_INFO pdsForRaidLevels = null;
		byte adapterType = 0;
		try
		{
			pdsForRaidLevels = m_adapterHelper.getAdapterInfo().getpdsForRaidLevels_MR_CTRL_INFO();
			adapterType = ((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType();
		}
		catch (Exception e)
		{
			// If the controller info cannot be read, every level needs one drive.
			return 1;
		}
		int min;
		switch (raidLevel)
		{
			case 0:
				min = pdsForRaidLevels.getMinPdRAIDLevel_0();
				break;
			case 1:
				min = pdsForRaidLevels.getMinPdRAIDLevel_1();
				break;
			case 5:
				min = pdsForRaidLevels.getMinPdRAIDLevel_5();
				break;
			case 6:
				min = (VivaldiStartupDialog.OEM_TYPE == 2561) ? 4 : pdsForRaidLevels.getMinPdRaidLevel_6();
				break;
			case 17:
				min = (adapterType == 2) ? pdsForRaidLevels.getMinPdRAIDLevel_1E() : pdsForRaidLevels.getMinPdRaidLevel_1E_RLQ0();
				break;
			case 64:
				// RAID 00 needs at least two RAID 0 spans, so twice the RAID 0 minimum.
				min = 2 * pdsForRaidLevels.getMinPdRAIDLevel_0();
				break;
			case 65:
				// When the controller reports no RAID 10 minimum, the 1E0 minimum is used.
				min = (pdsForRaidLevels.getMinPdRaidLevel_10() > 0) ? pdsForRaidLevels.getMinPdRaidLevel_10() : pdsForRaidLevels.getMinPdRaidLevel_1E0_RLQ0();
				break;
			case 81:
				min = pdsForRaidLevels.getMinPdRaidLevel_1E0_RLQ0();
				break;
			case 69:
				min = pdsForRaidLevels.getMinPdRaidLevel_50();
				break;
			case 70:
				min = (VivaldiStartupDialog.OEM_TYPE == 2561) ? 8 : pdsForRaidLevels.getMinPdRaidLevel_60();
				break;
			default:
				min = 1;
				break;
		}
		// A zero or negative controller value becomes 1.
		return (min > 0) ? min : 1;
	}

	private boolean isUsable(PhysicalDriveHelper pd)
	{
		try
		{
			return !pd.isForeign() && pd.getInformation().getnotSupported() == 0;
		}
		catch (Exception e)
		{
			// A drive whose information cannot be read counts as usable.
			return true;
		}
	}

	private boolean isOnlyFDESupported()
	{
		try
		{
			return m_adapterHelper.isOnlyFDESupported();
		}
		catch (Exception e)
		{
			// On failure the controller is taken as not FDE only, so all drives share the FDE bit.
			return false;
		}
	}
}
