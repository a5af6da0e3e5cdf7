/*
 * Builds the list of RAID level byte codes that a combo box offers for a drive group on a SAS
 * adapter. The constructor reads three things: the controller type, the controller's RAID-level
 * capability flags and its per-level minimum drive counts. fillSupportedRaidLevels turns the flags
 * into a supported list once, and updateModel then filters that list by the current drive count.
 * updateRaidLevelModel reruns only the filtering, so the offered levels follow drive-count changes
 * while the capability data is read just once per model. Each rebuild clears the model first, so
 * entries from earlier counts do not remain.
 */
package GUI.venus.configuration.advanced;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.raidLevels_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class RaidLevelComboBoxModel extends DefaultComboBoxModel
{
	/**
	 * Drive count that each level's minimum is compared against. A negative value leaves the model
	 * empty.
	 */
	private int m_numberOfPds = 0;
	private boolean m_isCacheCade = false;
	private AdapterHelper m_adapterHelper = null;
	private raidLevels_MR_CTRL_INFO m_raidLevelCtrlInfo = null;
	private byte m_controllerType = 0;
	private pdsForRaidLevels_MR_CTRL_INFO m_pdsForRaidLevel = null;
	/**
	 * Byte codes the controller reports as supported, fixed at construction. It is null until
	 * fillSupportedRaidLevels runs, so updateModel must only run after it.
	 */
	private List<Byte> m_supportedRaidLevels = null;

	public RaidLevelComboBoxModel(AdapterHelper adapterHelper, int pdCount, boolean isCacheCade)
	{
		m_numberOfPds = pdCount;
		m_isCacheCade = isCacheCade;
		m_adapterHelper = adapterHelper;
		// Every field is set before the two calls below because both of them read these fields.
		// The device object is cast to SASAdapter, so it must be one.
		m_controllerType = ((SASAdapter)m_adapterHelper.getDeviceObject()).getAdapterType();
		m_raidLevelCtrlInfo = m_adapterHelper.getAdapterInfo().getraidLevels_MR_CTRL_INFO();
		m_pdsForRaidLevel = ((SASAdapter)m_adapterHelper.getDeviceObject()).getInformation().getpdsForRaidLevels_MR_CTRL_INFO();
		fillSupportedRaidLevels();
		updateModel();
	}

	public void updateRaidLevelModel(int pdCount)
	{
		m_numberOfPds = pdCount;
		updateModel();
	}

	private void updateModel()
	{
		if(getSize() > 0)
		{
			removeAllElements();
		}
		if(m_numberOfPds >= 0)
		{
			// The -1 entry always comes first whenever the count is non-negative, even when no
			// real level qualifies.
			addElement(new Byte((byte)-1));
			// The controller type picks the filter: type 2 checks inline, types 3 and 1 go through
			// their helpers, and any other type gets only the -1 entry.
			if (m_controllerType == 2)
			{
				if(m_supportedRaidLevels.contains((byte)0) && m_numberOfPds >= m_pdsForRaidLevel.getMinPdRAIDLevel_0())
					addElement(new Byte((byte)0));
				if(m_supportedRaidLevels.contains((byte)1) && m_numberOfPds >= m_pdsForRaidLevel.getMinPdRAIDLevel_1())
					addElement(new Byte((byte)1));
				// On type 2, level 17 is checked against getMinPdRAIDLevel_1E, not the RLQ0
				// minimum that the helpers use.
				if(m_supportedRaidLevels.contains((byte)17) && m_numberOfPds >= m_pdsForRaidLevel.getMinPdRAIDLevel_1E())
					addElement(new Byte((byte)17));
			}
			else if(m_controllerType == 3)
			{
				addRaidLevelForIR2((byte)0);
				addRaidLevelForIR2((byte)1);
				addRaidLevelForIR2((byte)17);
			}
			else if(m_controllerType == 1)
			{
				// The order of these calls sets the display order of the entries, since each
				// qualifying level is appended.
				addRaidLevel((byte)0);
				addRaidLevel((byte)1);
				addRaidLevel((byte)17);
				addRaidLevel((byte)5);
				addRaidLevel((byte)6);
				addRaidLevel((byte)64);
				addRaidLevel((byte)65);
				addRaidLevel((byte)81);
				addRaidLevel((byte)69);
				addRaidLevel((byte)70);
			}
		}
	}

	/**
	 * Adds one level for controller type 3 when it is supported and the drive count reaches its
	 * minimum. Codes other than 0, 1 and 17 fall through the switch and add nothing.
	 */
	private void addRaidLevelForIR2(byte raidLevel)
	{
		if (!m_supportedRaidLevels.contains(raidLevel))
			return;

		switch (raidLevel)
		{
			case 0:
				if(m_numberOfPds >= m_pdsForRaidLevel.getMinPdRAIDLevel_0())
					addElement(new Byte((byte)raidLevel));
				break;
			case 1:
				if(m_numberOfPds >= m_pdsForRaidLevel.getMinPdRAIDLevel_1())
					addElement(new Byte((byte)raidLevel));
				break;
			case 17:
				try
				{
					// Level 17 is considered only when the controller defaults set treatR1EAsR10
					// to 1. If reading those defaults fails, the trace is printed and the level is
					// skipped.
					if(((SASAdapter)m_adapterHelper.getDeviceObject()).getMFCDefaults().gettreatR1EAsR10() == 1)
					{
						if(m_numberOfPds >= m_pdsForRaidLevel.getMinPdRaidLevel_1E_RLQ0())
							addElement(new Byte((byte)raidLevel));
						else
						{
							if (!m_supportedRaidLevels.contains((byte)1))
							{
								if(m_numberOfPds >= m_pdsForRaidLevel.getMinPdRaidLevel_1E_RLQ0())
								{
									addElement(new Byte((byte)1));
								}
							}
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
		}
	}

	private void fillSupportedRaidLevels()
	{
		// The list is rebuilt from scratch, so only the flags read at this moment count.
		m_supportedRaidLevels = new ArrayList<>();
		// In the CacheCade branch, only level 0 is possible unless SSC write-back is supported.
		// Write-back support unlocks 1 and 17, and also 5 when the SSC RAID 5 flag is set as well.
		if( m_isCacheCade )
		{
			if(m_raidLevelCtrlInfo.getraidLevel_0() != 0)
				m_supportedRaidLevels.add((byte)0);
			
			if(m_adapterHelper.getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack())
			{
				if(m_raidLevelCtrlInfo.getraidLevel_1() != 0)
					m_supportedRaidLevels.add((byte)1);
				
				if(m_raidLevelCtrlInfo.getRaidLevel_1E_RLQ0() != 0)
					m_supportedRaidLevels.add((byte)17);
				
				if(m_raidLevelCtrlInfo.getraidLevel_5() != 0)
					if(m_adapterHelper.getAdapterInfo().getldOperations_MR_CTRL_INFO().getsupportSSCRaid5() != 0)
						m_supportedRaidLevels.add((byte)5);
			}
		}
		else
		{
			if(m_raidLevelCtrlInfo.getraidLevel_0() != 0)
				m_supportedRaidLevels.add((byte)0);
			if(m_raidLevelCtrlInfo.getraidLevel_1() != 0)
				m_supportedRaidLevels.add((byte)1);
			// Level 17 comes from the plain 1E flag on type 2 and from the RLQ0 flag on every
			// other type.
			if(m_controllerType == 2)
			{
				if(m_raidLevelCtrlInfo.getraidLevel_1E() != 0)
					m_supportedRaidLevels.add((byte)17);
			}
			else
			{
				if(m_raidLevelCtrlInfo.getRaidLevel_1E_RLQ0() != 0)
					m_supportedRaidLevels.add((byte)17);
			}
			if(m_raidLevelCtrlInfo.getraidLevel_5() != 0)
				m_supportedRaidLevels.add((byte)5);
			if(m_raidLevelCtrlInfo.getraidLevel_6() != 0)
				m_supportedRaidLevels.add((byte)6);
			// Level 64 is added only for type 1, and only when this flag is 0, which is the
			// reverse sense of the other flags.
			if(m_raidLevelCtrlInfo.getraidLevel_00_unsupported() == 0)
			{
				if(m_controllerType == 1)
					m_supportedRaidLevels.add((byte)64);
			}
			// Level 65 is listed if either flag is set. The RLQ0 flag also lists 81 below, so that
			// one flag can add both codes.
			if( m_raidLevelCtrlInfo.getraidLevel_10() != 0 || m_raidLevelCtrlInfo.getRaidLevel_1E0_RLQ0() != 0)
				m_supportedRaidLevels.add((byte)65);
			if( m_raidLevelCtrlInfo.getraidLevel_50() != 0 )
				m_supportedRaidLevels.add((byte)69);
			if( m_raidLevelCtrlInfo.getraidLevel_60() != 0 )
				m_supportedRaidLevels.add((byte)70);
			if( m_raidLevelCtrlInfo.getRaidLevel_1E0_RLQ0() != 0 )
				m_supportedRaidLevels.add((byte)81);
		}
	}

	/**
	 * Adds a supported RAID level when the number of PDs meets its minimum.
	 * @param raidLevel 
	 */
	private void addRaidLevel(byte raidLevel)
	{
		// Unsupported codes return here before any drive-count check.
		if (!m_supportedRaidLevels.contains(raidLevel))
			return;

		switch (raidLevel)
		{
			case 0:
				if(m_numberOfPds >= m_pdsForRaidLevel.getMinPdRAIDLevel_0())
					addElement(new Byte((byte)raidLevel));
				break;
			case 1:
				if(m_numberOfPds >= m_pdsForRaidLevel.getMinPdRAIDLevel_1())
					addElement(new Byte((byte)raidLevel));
				break;
			case 17:
				if(VivaldiStartupDialog.OEM_TYPE != 2561)
				{
					// RAID 1E itself is not offered; RAID 1 is added if it isn't reported as supported
					if(!m_supportedRaidLevels.contains((byte)1))
					{
						if(m_numberOfPds >= m_pdsForRaidLevel.getMinPdRaidLevel_1E_RLQ0())
						{
							addElement(new Byte((byte)1));
						}
					}
				}
				else
				{
					try
					{
						// For OEM type 2561, level 17 is shown as 65, with a fixed floor of 22
						// drives. This happens only when treatR1EAsR10 is 1 and 65 is not itself
						// supported. Exceptions are printed and nothing is added.
						if(((SASAdapter)m_adapterHelper.getDeviceObject()).getMFCDefaults().gettreatR1EAsR10() == 1)
						{
							if(!m_supportedRaidLevels.contains((byte)65))
							{
								if(m_numberOfPds >= 22)
									addElement(new Byte((byte)65));
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				break;
			case 5:
				if(m_numberOfPds >= m_pdsForRaidLevel.getMinPdRAIDLevel_5())
					addElement(new Byte((byte)raidLevel));
				break;
			case 6:
				// OEM type 2561 uses fixed floors here and for level 70 (4 and 8 drives) instead
				// of the controller minimums.
				if(VivaldiStartupDialog.OEM_TYPE == 2561)
				{
					if(m_numberOfPds >= 4)
						addElement(new Byte((byte)6));
				}
				else
				{
					if(m_numberOfPds >= m_pdsForRaidLevel.getMinPdRaidLevel_6())
						addElement(new Byte((byte)6));
				}
				break;
			// The floor for 64 is twice the level-0 minimum. For example, if getMinPdRAIDLevel_0
			// returns 1, a count of 2 qualifies and a count of 1 does not.
			case 64:
				// RAID 00 is not offered for OEM type 2561
				if(VivaldiStartupDialog.OEM_TYPE != 2561 && m_numberOfPds >= 2 * m_pdsForRaidLevel.getMinPdRAIDLevel_0())
					addElement(new Byte((byte)64));
				break;
			case 65:
				if(m_numberOfPds >= m_pdsForRaidLevel.getMinPdRaidLevel_10())
					addElement(new Byte((byte)65));
				break;
				
			case 81:
				// Level 81 is shown as 65, and only when 65 is not supported itself, in which case
				// the 65 case above has added nothing.
				if(!m_supportedRaidLevels.contains((byte)65))
				{
					if(m_numberOfPds >= m_pdsForRaidLevel.getMinPdRaidLevel_1E0_RLQ0())
						addElement(new Byte((byte)65));
				}
				break;
				
			case 69:
				if(m_numberOfPds >= m_pdsForRaidLevel.getMinPdRaidLevel_50())
					addElement(new Byte((byte)69));
				break;
				
			case 70:
				if(VivaldiStartupDialog.OEM_TYPE == 2561)
				{
					 if(m_numberOfPds >= 8)
						 addElement(new Byte((byte)70));
				}
				else
				{
					if(m_numberOfPds >= m_pdsForRaidLevel.getMinPdRaidLevel_60())
						addElement(new Byte((byte)70));
				}
				break;
		}
	}
}
