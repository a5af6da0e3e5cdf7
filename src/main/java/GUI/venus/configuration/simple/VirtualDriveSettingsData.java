/*
 * Builds, once at construction, a catalogue of the virtual-drive configurations that the adapter's
 * candidate physical-drive groups can support, then answers step-by-step queries from a simple
 * configuration screen. findPossibleConfigs splits each drive group into subgroups and adds pooled
 * subgroups for RAID levels that no single subgroup reaches alone. fillVDSettingsHashMaps then
 * records, for each subgroup, its levels, virtual-drive counts, capacities and drive/hot-spare
 * sets in chained maps. The public getters filter those maps by the mixing and PI toggles the
 * caller set, narrowing level to count to capacity. getSimpleConfigParams reads the stored
 * selections, picks one drive set and wraps it with a security method, so the setters must be
 * called before it.
 */
package GUI.venus.configuration.simple;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.raidLevels_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

public class VirtualDriveSettingsData extends SimpleConfigConstants {

	private AdapterHelper m_objAdapterHelper = null;
	private int m_iAdapterType;
	/**
	 * Calculator for the subgroup being processed; findPossibleConfigs replaces it for each
	 * subgroup and fillVDSettingsHashMaps reads it right after, so it is only meaningful within
	 * that pairing.
	 */
	private PossibleConfigurationsForSubGroup m_objPossibleConfigsForSubgroup = null; 
	/**
	 * One-based ID of the subgroup being processed; fillVDSettingsHashMaps uses it to find that
	 * subgroup's key.
	 */
	private int m_iSubGroupID = 0;
	/**
	 * ID of the most recent pooled subgroup: base subgroup count plus its position plus one.
	 */
	private int m_iSubGroupWithWastageID = 0;

	/**
	 * Candidate drive groups for every mixing/PI combination requested; each non-empty group gets
	 * its subgroup count stored back on it.
	 */
	private ArrayList<PDGroup> m_objPDGroups = new ArrayList<PDGroup>(); 
	private PDSubgroup m_objSubgroup;
	/**
	 * Subgroups of the drive group being processed; once pooled subgroups are appended, list index
	 * plus one is the subgroup ID.
	 */
	private ArrayList<ArrayList<PhysicalDriveHelper>> m_objSubGroups = new ArrayList<ArrayList<PhysicalDriveHelper>>();
	private ArrayList<ArrayList<PhysicalDriveHelper>> m_objSubGroupsWithWastage = new ArrayList<ArrayList<PhysicalDriveHelper>>();

	/**
	 * Subgroup key to the level codes it supports; pooled subgroups map to exactly one level.
	 */
	private HashMap<PDSubgroup,Vector<Integer>> m_objSubGroupsToRAIDLevelsMap = new HashMap<PDSubgroup,Vector<Integer>>();
	/**
	 * Points at one of the four vectors below, chosen by the toggles in getSupportedRAIDLevels; it
	 * is reassigned by reference, not copied.
	 */
	private Vector<Integer> m_objRAIDLevels = new Vector<Integer>();
	private Vector<Integer> m_objRAIDLevelsWithMixingAndWithoutPI = new Vector<Integer>();
	private Vector<Integer> m_objRAIDLevelsWithMixingAndWithPI = new Vector<Integer>();
	private Vector<Integer> m_objRAIDLevelsWithoutMixingAndWithoutPI = new Vector<Integer>();
	private Vector<Integer> m_objRAIDLevelsWithoutMixingAndWithPI = new Vector<Integer>();
	/**
	 * Levels reachable only by pooling subgroups; replaced for each drive group, so it reflects
	 * the last non-empty group processed.
	 */
	private Vector<Integer> m_objRAIDLevelsWithWastage = new Vector<Integer>();
	/**
	 * Three-step lookup chain: subgroup plus level to VD counts, then plus count to capacities,
	 * then plus capacity to the drive list and hot spare.
	 */
	private HashMap<SGAndRAIDLevel, Vector<Integer>> m_objSGRAIDLevelToNumVDsMap = new HashMap<SGAndRAIDLevel, Vector<Integer>>();
	private HashMap<SGRAIDLevelAndNumVD, Vector<Long>>  m_objSGRAIDAndNumVDsToCapacitiesMap = new HashMap<SGRAIDLevelAndNumVD, Vector<Long>>();
	private HashMap<SGRAIDLevelNumVDAndCapacity,PDsAndHotspareForDG> m_objSGRAIDParamsToPDsMap = new HashMap<SGRAIDLevelNumVDAndCapacity,PDsAndHotspareForDG>();
	
	/**
	 * Pooled subgroup ID to its single level; cleared per drive group, and a missing key is how
	 * findPossibleConfigs tells base subgroups apart.
	 */
	private HashMap<Integer,Integer> m_objSGWithWastageToRAIDLevelMap = new HashMap<Integer,Integer>();
	/**
	 * Result of the last createPDsAndHotSpareList call: each matching subgroup to its drive set.
	 */
	private HashMap<PDSubgroup,PDsAndHotspareForDG> m_objSubGroupToPDsListMap = new HashMap<PDSubgroup,PDsAndHotspareForDG>();
	private PDsAndHotspareForDG m_objCandidatePDsAndHotSpare;

	private pdsForRaidLevels_MR_CTRL_INFO m_pdsForRaidLevels = null;

	/**
	 * Selections made through the setters; they stay zero or false until set, and
	 * getSimpleConfigParams depends on them.
	 */
	int m_iRAIDLevel, m_iNumVirtualDrives;
	long m_lCapacity;
	boolean m_isSecuritySelected, m_isDriveTypeMixingAllowed, m_isDriveTypeMixingSelected, m_isEnablePISelected;
	
	/**
	 * Adapter type and per-level minimum drive counts are read before findPossibleConfigs, because
	 * the private level and minimum-drive helpers it calls use m_pdsForRaidLevels.
	 */
	public VirtualDriveSettingsData(AdapterHelper objAdapterHelper) {
		m_objAdapterHelper = objAdapterHelper;
		m_iAdapterType = ((SASAdapter)m_objAdapterHelper.getDeviceObject()).getAdapterType();
		m_pdsForRaidLevels = m_objAdapterHelper.getAdapterInfo().getpdsForRaidLevels_MR_CTRL_INFO();
		findPossibleConfigs();
	}
	
	/**
	 * Returns the level codes stored for the current mixing/PI toggles that the controller also
	 * reports as enabled. Codes 2, 4 and 6 additionally need dedicated hot-spare support, and code
	 * 8 needs no controller flag. Example: stored levels [0,1,2], raidLevel_1 enabled but
	 * dedicatedHotSpares 0, gives [0,1].
	 */
	public Vector<Integer> getSupportedRAIDLevels() {
		SASAdapter adapter = ((SASAdapter)m_objAdapterHelper.getDeviceObject());
		// The four branches cover every toggle combination, so m_objRAIDLevels is always
		// reassigned here.
		if (m_isDriveTypeMixingSelected && !m_isEnablePISelected) {
			m_objRAIDLevels = m_objRAIDLevelsWithMixingAndWithoutPI;
		} else if (m_isDriveTypeMixingSelected && m_isEnablePISelected){
			m_objRAIDLevels = m_objRAIDLevelsWithMixingAndWithPI;
		} else if (!m_isDriveTypeMixingSelected && !m_isEnablePISelected){
			m_objRAIDLevels =  m_objRAIDLevelsWithoutMixingAndWithoutPI;
		} else if (!m_isDriveTypeMixingSelected && m_isEnablePISelected){
			m_objRAIDLevels = m_objRAIDLevelsWithoutMixingAndWithPI;
		}
		Vector<Integer> objRAIDLevels = new Vector<Integer>();
		raidLevels_MR_CTRL_INFO objRAIDLevelsInfo = m_objAdapterHelper.getAdapterInfo().getraidLevels_MR_CTRL_INFO(); 
		boolean isHotSpareSupported = m_objAdapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getdedicatedHotSpares() != 0 ? true : false;
		
		if (m_objRAIDLevels.contains(0) && objRAIDLevelsInfo.getraidLevel_0() != 0)	{
			objRAIDLevels.add(0);
		}

		if (m_objRAIDLevels.contains(1) && objRAIDLevelsInfo.getraidLevel_1() != 0) {
			objRAIDLevels.add(1);
		}
		if (m_objRAIDLevels.contains(2) && objRAIDLevelsInfo.getraidLevel_1() != 0 && isHotSpareSupported) {
			objRAIDLevels.add(2);
		}
		if (m_objRAIDLevels.contains(3) && objRAIDLevelsInfo.getraidLevel_5() != 0) {
			objRAIDLevels.add(3);
		}
		if (m_objRAIDLevels.contains(4) && objRAIDLevelsInfo.getraidLevel_5() != 0 && isHotSpareSupported) {
			objRAIDLevels.add(4);
		}
		if (m_objRAIDLevels.contains(5) && objRAIDLevelsInfo.getraidLevel_6() != 0) {
			objRAIDLevels.add(5);
		}
		if (m_objRAIDLevels.contains(6) && objRAIDLevelsInfo.getraidLevel_6() != 0 && isHotSpareSupported) {
			objRAIDLevels.add(6);
		}
		// Code 7 is checked against a different controller flag depending on adapter type.
		if (adapter.getAdapterType() == 2) {
			if (m_objRAIDLevels.contains(7) && objRAIDLevelsInfo.getraidLevel_1E() != 0) {
				objRAIDLevels.add(7);
			}
		} else {
			if (m_objRAIDLevels.contains(7) && objRAIDLevelsInfo.getRaidLevel_1E_RLQ0() != 0) {
				objRAIDLevels.add(7);
			}
		}
		if (m_objRAIDLevels.contains(8)) {
			objRAIDLevels.add(8);
		}
		return objRAIDLevels;
	}

	/**
	 * Returns a clone so callers cannot change the stored vector.
	 */
	public Vector<Integer> getRAIDLevelsWithWastage() {
		return (Vector<Integer>)m_objRAIDLevelsWithWastage.clone();
	}

	/**
	 * Collects the distinct VD counts for the level across all subgroups matching the current
	 * toggles, in first-seen order, then keeps only those that fit in the adapter's free array
	 * slots.
	 */
	public Vector<Integer> getNumVDsForRAIDLevel(int iRAIDLevel) {
		Vector<Integer> objNumberOfVDs = new Vector<Integer>();
		for (int iDGCounter = 0; iDGCounter < m_objPDGroups.size(); iDGCounter++) {
			PDGroup objPDGroup = m_objPDGroups.get(iDGCounter);
			ArrayList<PhysicalDriveHelper> objPDListForDG = objPDGroup.getPDListForGroup();
			// Groups without drives got no subgroups in findPossibleConfigs, so there is nothing
			// to match.
			if (objPDListForDG == null || objPDListForDG.size() == 0) {
				continue;
			}
			int iGroupID = objPDGroup.getGroupID();
			int iNumberOfSubGroups = objPDGroup.getNumSubGroups();
			for (int iSubGroupCounter = 0; iSubGroupCounter < iNumberOfSubGroups; iSubGroupCounter++) {
				// Subgroup IDs are one-based, matching the IDs assigned in findPossibleConfigs.
				int iSubgroupID = iSubGroupCounter + 1;
				Set<SGAndRAIDLevel>  objSGRAIDLevelIterator = m_objSGRAIDLevelToNumVDsMap.keySet();
				for (SGAndRAIDLevel objSGAndRAIDLevel : objSGRAIDLevelIterator) {
					PDSubgroup objPDSubgroup = objSGAndRAIDLevel.getSubgroup();
					if (objPDSubgroup.getGroupID() == iGroupID && (objPDSubgroup.isDriveMixingUsedInGroup() == m_isDriveTypeMixingSelected)
							&& (objPDSubgroup.containsOnlyPIDrives() == m_isEnablePISelected) && objPDSubgroup.getSubgroupID() == iSubgroupID
							&& objSGAndRAIDLevel.getRAIDLevel() == iRAIDLevel) {
						Vector<Integer> objNumVDs = m_objSGRAIDLevelToNumVDsMap.get(objSGAndRAIDLevel);
						for (int iNumVDLoopCounter = 0; iNumVDLoopCounter < objNumVDs.size(); iNumVDLoopCounter++) {
							int iNumVDs = objNumVDs.get(iNumVDLoopCounter);
							if (!objNumberOfVDs.contains(iNumVDs)) {
								objNumberOfVDs.add(iNumVDs);
							}
						}
					}
				}
			}
		}

		Vector<Integer> objSupportedVDs = new Vector<Integer>();
		// Example: maxArrays 64 with 62 existing arrays leaves 2, so counts [1,2,4] become [1,2].
		int iMaxNumVDsAllowed = m_objAdapterHelper.getAdapterInfo().getmaxArrays() - m_objAdapterHelper.getArrays().length;
		for (int i = 0; i < objNumberOfVDs.size(); i++) {
			if (objNumberOfVDs.get(i) <= iMaxNumVDsAllowed) {
				objSupportedVDs.add(objNumberOfVDs.get(i));
			}
		} 
		return (Vector<Integer>)objSupportedVDs.clone();
	}

	/**
	 * Same subgroup matching as getNumVDsForRAIDLevel with the VD count added to the key; distinct
	 * capacities are returned sorted smallest first.
	 */
	public Vector<Long> getCapacitiesForRAIDLevelAndNumVDs(int iRAIDLevel, int iNumberOfVDs) {
		Vector<Long> objCapacities = new Vector<Long>();
		for (int iDGCounter = 0; iDGCounter < m_objPDGroups.size(); iDGCounter++) {
			PDGroup objPDGroup = m_objPDGroups.get(iDGCounter);
			ArrayList<PhysicalDriveHelper> objPDListForDG = objPDGroup.getPDListForGroup();
			if (objPDListForDG == null || objPDListForDG.size() == 0) {
				continue;
			}
			int iGroupID = objPDGroup.getGroupID();
			int iNumberOfSubGroups = objPDGroup.getNumSubGroups();
			for (int iSubGroupCounter = 0; iSubGroupCounter < iNumberOfSubGroups; iSubGroupCounter++) {
				int iSubgroupID = iSubGroupCounter + 1;
				Set<SGRAIDLevelAndNumVD>  objSGRAIDAndNumVDsIterator = m_objSGRAIDAndNumVDsToCapacitiesMap.keySet();
				for (SGRAIDLevelAndNumVD objSGRAIDLevelAndNumVDs : objSGRAIDAndNumVDsIterator) {
					PDSubgroup objPDSubgroup = objSGRAIDLevelAndNumVDs.getSubgroup();
					if (objPDSubgroup.getGroupID() == iGroupID && (objPDSubgroup.isDriveMixingUsedInGroup() == m_isDriveTypeMixingSelected)
							&& (objPDSubgroup.containsOnlyPIDrives() == m_isEnablePISelected) && objPDSubgroup.getSubgroupID() == iSubgroupID
							&& objSGRAIDLevelAndNumVDs.getRAIDLevel() == iRAIDLevel && objSGRAIDLevelAndNumVDs.getNumVirtualDrives() == iNumberOfVDs) {
						Vector<Long> objPossibleCapacities = m_objSGRAIDAndNumVDsToCapacitiesMap.get(objSGRAIDLevelAndNumVDs);
						for (int iPossibleCapLoopCounter = 0; iPossibleCapLoopCounter < objPossibleCapacities.size(); iPossibleCapLoopCounter++) {
							long lPossibleCapacity = objPossibleCapacities.get(iPossibleCapLoopCounter);
							if (!objCapacities.contains(lPossibleCapacity)) {
								objCapacities.add(lPossibleCapacity);
							}
						}
					}
				}
			}
		}
		sortCapacitiesAscending(objCapacities);
		return objCapacities;
	}

	/**
	 * Rebuilds m_objSubGroupToPDsListMap from scratch with every subgroup whose recorded
	 * parameters match exactly, including capacity. The toggles come from the arguments, not the
	 * fields; no match leaves the map empty.
	 */
	public void createPDsAndHotSpareList(int iRAIDLevel, int iNumberOfVDs, long lCapacity,
			boolean isDriveMixingSelected, boolean isEnablePISelected) {
		m_objSubGroupToPDsListMap.clear();
		for (int iDGCounter = 0; iDGCounter < m_objPDGroups.size(); iDGCounter++) {
			PDGroup objPDGroup = m_objPDGroups.get(iDGCounter);
			ArrayList<PhysicalDriveHelper> objPDListForDG = objPDGroup.getPDListForGroup();
			if (objPDListForDG == null || objPDListForDG.size() == 0) {
				continue;
			}
			int iGroupID = objPDGroup.getGroupID();
			int iNumberOfSubGroups = objPDGroup.getNumSubGroups();
			for (int iSubGroupCounter = 0; iSubGroupCounter < iNumberOfSubGroups; iSubGroupCounter++) {
				int iSubgroupID = iSubGroupCounter + 1;
				Set<SGRAIDLevelNumVDAndCapacity>  objSGRAIDParamsIterator = m_objSGRAIDParamsToPDsMap.keySet();
				for (SGRAIDLevelNumVDAndCapacity objSGRAIDParams : objSGRAIDParamsIterator) {
					PDSubgroup objPDSubgroup = objSGRAIDParams.getSubgroup();
					if (objPDSubgroup.getGroupID() == iGroupID && (objPDSubgroup.isDriveMixingUsedInGroup() == isDriveMixingSelected)
							&& (objPDSubgroup.containsOnlyPIDrives() == isEnablePISelected) && objPDSubgroup.getSubgroupID() == iSubgroupID
							&& objSGRAIDParams.getRAIDLevel() == iRAIDLevel && objSGRAIDParams.getNumVirtualDrives() == iNumberOfVDs
							&& objSGRAIDParams.getCapacity() == lCapacity) {
						PDsAndHotspareForDG objPDsAndHotspare = m_objSGRAIDParamsToPDsMap.get(objSGRAIDParams);
						m_objSubGroupToPDsListMap.put(objPDSubgroup, objPDsAndHotspare);
					}
				}
			}
		}
	}

	/**
	 * Uses the stored selections, so the level, count, capacity and toggles should first be set to
	 * values the getters returned.
	 */
	public SimpleConfigParams getSimpleConfigParams() {
		ArrayList<PDsAndHotspareForDG> objPDAndHotSpareForAllDG = new ArrayList<PDsAndHotspareForDG>();
		createPDsAndHotSpareList(m_iRAIDLevel, m_iNumVirtualDrives, m_lCapacity, m_isDriveTypeMixingSelected, m_isEnablePISelected);
		// Only subgroups carrying the highest group ID among the matches become candidates.
		PDSubgroup objMaxGroupIDSubgroup = null;
		Set<PDSubgroup>  objSubgroupIterator = m_objSubGroupToPDsListMap.keySet();
		for (PDSubgroup objSubgroup : objSubgroupIterator) {
			if (objMaxGroupIDSubgroup == null) {
				objMaxGroupIDSubgroup = objSubgroup;
			} else if (objSubgroup.getGroupID() > objMaxGroupIDSubgroup.getGroupID()) {
				objMaxGroupIDSubgroup = objSubgroup;
			}
		}
		for (PDSubgroup objSubgroup : objSubgroupIterator) {
			if (objSubgroup.getGroupID() == objMaxGroupIDSubgroup.getGroupID()) {
				objPDAndHotSpareForAllDG.add(m_objSubGroupToPDsListMap.get(objSubgroup));
			}
		}
		// Among candidates the set with the fewest drives wins; the strict less-than keeps the
		// earlier one on ties, and order comes from HashMap iteration. Example: sets of 4, 3 and 3
		// drives pick whichever 3-drive set is met first.
		m_objCandidatePDsAndHotSpare = objPDAndHotSpareForAllDG.get(0);
		for (int iPDsHSCounter = 1; iPDsHSCounter < objPDAndHotSpareForAllDG.size(); iPDsHSCounter++) {
			PDsAndHotspareForDG objPDsAndHotSpare = objPDAndHotSpareForAllDG.get(iPDsHSCounter);
			if (objPDsAndHotSpare.getPDListForDriveGroup().size() < m_objCandidatePDsAndHotSpare.getPDListForDriveGroup().size()) {
				m_objCandidatePDsAndHotSpare = objPDsAndHotSpare;
			}
		}
		ArrayList<PhysicalDriveHelper> objPDsList = m_objCandidatePDsAndHotSpare.getPDListForDriveGroup();
		// Security is decided from the chosen drive set and its hot spare.
		byte btDriveSecurityMethod = getDriveSecurityMethod(objPDsList, m_objCandidatePDsAndHotSpare.getHotspare());
		SimpleConfigParams objConfigParams = new SimpleConfigParams(getSelectedRAIDlevel(), m_objCandidatePDsAndHotSpare.getHotspare(), 
				getSelectedNumVDs(), getSelectedCapacity(),objPDsList);
		objConfigParams.setDriveSecurityMethod(btDriveSecurityMethod);
		objConfigParams.setIsDriveMixingAllowed(m_isDriveTypeMixingAllowed);
		objConfigParams.setIsDriveMixingSelected(m_isDriveTypeMixingSelected);
		objConfigParams.setIsEnablePISelected(m_isEnablePISelected);
		return objConfigParams;
	}

	public void setDriveTypeMixingAllowed(boolean isDriveTypeMixingAllowed) {
		m_isDriveTypeMixingAllowed = isDriveTypeMixingAllowed;
	}

	public void setDriveTypeMixingSelected(boolean isDriveTypeMixingSelected) {
		m_isDriveTypeMixingSelected = isDriveTypeMixingSelected;
	}

	public void setEnablePISelected(boolean isEnablePISelected) {
		m_isEnablePISelected = isEnablePISelected;
	}

	public void setSelectedRAIDLevel(int iRaidLevel) {
		m_iRAIDLevel = iRaidLevel;
	}

	public void setSelectedNumVDs(int iNumVirtualDrives) {
		m_iNumVirtualDrives = iNumVirtualDrives;
	}

	public void setSelectedCapacity(long lCapacity) {
		m_lCapacity = lCapacity;
	}

	public void setSecurity(boolean isSecuritySelected) {
		m_isSecuritySelected = isSecuritySelected;
	}

	public int getSelectedRAIDlevel() {
		return m_iRAIDLevel;
	}

	public int getSelectedNumVDs() {
		return m_iNumVirtualDrives;
	}

	public long getSelectedCapacity() {
		return m_lCapacity;
	}

	/**
	 * Security stays 0 unless it was selected and the adapter supports it. On FDE-only adapters, 1
	 * needs at least one usable unconfigured FDE drive and an all-FDE group; otherwise a lock key
	 * must be assigned, and then an all-FDE group gives 1 and any other group 2.
	 */
	public byte getDriveSecurityMethod(ArrayList<PhysicalDriveHelper> alVirtualDevicePDList, PhysicalDriveHelper objHotSpare) {
		// 0: no security, 1: FDE, 2: local key
		int iSecurityMethod = 0;
		if (m_isSecuritySelected) {
			AdapterHelper objAdapterHelper = m_objAdapterHelper;
			objAdapterHelper.getAdapterInfo();
			if (objAdapterHelper.isSecuritySupported()) {
				if (objAdapterHelper.isOnlyFDESupported()) {
					if (getFDEPdCount() > 0 && isFDEOnlyDriveGroup(alVirtualDevicePDList, objHotSpare))
						iSecurityMethod = 1;
				} else {
					if (objAdapterHelper.isLockKeyAssigned()) {
						if (isFDEOnlyDriveGroup(alVirtualDevicePDList, objHotSpare))
							iSecurityMethod = 1;
						else iSecurityMethod = 2;
					}
				}
			}
		}
		return (byte)iSecurityMethod;
	}

	/**
	 * Counts unconfigured drives that are FDE capable and not foreign.
	 */
	public int getFDEPdCount(){
		PhysicalDriveHelper unConfiguredPDs[] = m_objAdapterHelper.getUnconfiguredPhysicalDrives();
		int fdePddcount=0;

		for(int iCount =0; iCount < unConfiguredPDs.length; iCount++)
		{
			if(unConfiguredPDs[iCount].isFDECapable() && !unConfiguredPDs[iCount].isForeign()) 
				fdePddcount++;
		}
		return fdePddcount;	
	}
	
	/**
	 * Fills every lookup map; called once from the constructor.
	 */
	private void findPossibleConfigs() {
		PhysicalDriveGroupsCreator objPDGroupsCreator = new PhysicalDriveGroupsCreator(m_objAdapterHelper);
		// Groups are gathered without and with mixing; PI variants are added only when both
		// isPIEnabledOnController and isPIEnabledInMfc hold.
		m_objPDGroups.addAll(objPDGroupsCreator.getPossiblePDGroups(false, false));
		m_objPDGroups.addAll(objPDGroupsCreator.getPossiblePDGroups(true, false));
		if (m_objAdapterHelper.isPIEnabledOnController() && m_objAdapterHelper.isPIEnabledInMfc()) {
			m_objPDGroups.addAll(objPDGroupsCreator.getPossiblePDGroups(false, true));
			m_objPDGroups.addAll(objPDGroupsCreator.getPossiblePDGroups(true, true));
		}

		for (int iCounter = 0; iCounter < m_objPDGroups.size(); iCounter ++) {
			PDGroup objPDGroup = m_objPDGroups.get(iCounter);
			ArrayList<PhysicalDriveHelper> objPDList = objPDGroup.getPDListForGroup();
			int iGroupID = objPDGroup.getGroupID();
			boolean isDriveMixingUsedInGroup = objPDGroup.isDriveMixingUsed();
			boolean containsOnlyPIDrives = objPDGroup.containsOnlyPIDrives();
			// Empty groups get no subgroups and no setNumSubGroups call, and the public queries
			// skip them the same way.
			if (objPDList == null || objPDList.size() == 0) {
				continue;
			}
			
			m_objSubGroups.clear(); //Clear the previous values
			m_objSubGroupsWithWastage.clear(); 
			PhysicalDriveSubGroups PDSubGroups = new PhysicalDriveSubGroups(objPDList);
			// m_objSubGroups must hold the base subgroups before createSubGroupsWithWastage runs,
			// since that method pools drives from this field.
			m_objSubGroups = PDSubGroups.getSubGropus();

			// Pooled subgroups are appended after the base ones, so their one-based positions
			// equal the IDs recorded in m_objSGWithWastageToRAIDLevelMap. Example: 3 base
			// subgroups and 2 extra levels give IDs 4 and 5.
			m_objSubGroupsWithWastage = createSubGroupsWithWastage(m_objSubGroups, objPDList.size());
			//m_objSubGroups contains subgroups without wastage and subgroups with wastage
			m_objSubGroups.addAll(m_objSubGroupsWithWastage);

			objPDGroup.setNumSubGroups(m_objSubGroups.size());
			for (int iSubGroupCounter = 0; iSubGroupCounter < m_objSubGroups.size(); iSubGroupCounter ++) {
				m_iSubGroupID = iSubGroupCounter + 1;
				ArrayList<PhysicalDriveHelper> objPDListForSubGroup = m_objSubGroups.get(iSubGroupCounter);
				//Subgroups with wastage have only one RAID level, add it directly
				try {
					// A missing key makes get return null, and unboxing it into int throws
					// NullPointerException, which sends base subgroups to the catch below. A
					// pooled subgroup is sorted by drive size and calculated for its single level.
					int iSelectedRAIDlevel = m_objSGWithWastageToRAIDLevelMap.get(m_iSubGroupID);
					Vector<Integer> raidLevel = new Vector<Integer>();
					raidLevel.add(iSelectedRAIDlevel);
					//Now sort the Drives in the Object before initializing PossibleConfigurationsForSubGroup
					sortPDsAscending(objPDListForSubGroup);	
					m_objPossibleConfigsForSubgroup = new PossibleConfigurationsForSubGroup(objPDListForSubGroup, iSelectedRAIDlevel);
					m_objSubGroupsToRAIDLevelsMap.put(new PDSubgroup(iGroupID, isDriveMixingUsedInGroup, containsOnlyPIDrives, m_iSubGroupID), raidLevel); 
				} catch (NullPointerException objNPE) {
					//Subgroup without wastage: no entry in the wastage map
					m_objPossibleConfigsForSubgroup = new PossibleConfigurationsForSubGroup(objPDListForSubGroup);
					m_objSubGroupsToRAIDLevelsMap.put(new PDSubgroup(iGroupID, isDriveMixingUsedInGroup, containsOnlyPIDrives, m_iSubGroupID), 
							m_objPossibleConfigsForSubgroup.getSupportedRAIDLevels(objPDListForSubGroup.size())); 
				}
				// Must follow the calculator creation above, since it reads
				// m_objPossibleConfigsForSubgroup and m_iSubGroupID.
				fillVDSettingsHashMaps(objPDGroup);
			}
		}
	}

	/**
	 * Records the current subgroup's levels in the toggle vector that matches the group's flags,
	 * then walks level to counts to capacities, storing each step and finally the drive/hot-spare
	 * set. A null from the calculator ends that branch.
	 */
	private void fillVDSettingsHashMaps(PDGroup objPDGroup) {
		Vector<Integer> objRAIDLevelsForSubgroup = new Vector<Integer>();
		//Get the RAID Levels supported by this subgroup	
		Set<PDSubgroup> objSubgroups =  m_objSubGroupsToRAIDLevelsMap.keySet();
		// The level loop sits inside this key loop, so it runs once per key using the levels of
		// the last matched subgroup; before any match the vector is empty and nothing runs.
		// contains checks keep the level vectors free of duplicates.
		for (PDSubgroup objSubgroup : objSubgroups) {
			if (objSubgroup.getGroupID() == objPDGroup.getGroupID() 
					&& (objSubgroup.isDriveMixingUsedInGroup() == objPDGroup.isDriveMixingUsed())
					&& (objSubgroup.containsOnlyPIDrives() == objPDGroup.containsOnlyPIDrives())
					&& objSubgroup.getSubgroupID() == m_iSubGroupID) {
				m_objSubgroup = objSubgroup;
				objRAIDLevelsForSubgroup = m_objSubGroupsToRAIDLevelsMap.get(objSubgroup);
			}
			for (int iRAIDCounter = 0; iRAIDCounter < objRAIDLevelsForSubgroup.size(); iRAIDCounter++) {
				int iRAIDLevel = objRAIDLevelsForSubgroup.get(iRAIDCounter); 
				// Exactly one branch applies, chosen by the group's mixing and PI flags; &
				// evaluates both sides but gives the same result as && here.
				if ((objPDGroup.isDriveMixingUsed() == true) & (objPDGroup.containsOnlyPIDrives() == false)) {
					if (!m_objRAIDLevelsWithMixingAndWithoutPI.contains(iRAIDLevel)) {
						m_objRAIDLevelsWithMixingAndWithoutPI.add(iRAIDLevel);
					}
				} else if ((objPDGroup.isDriveMixingUsed() == true) & (objPDGroup.containsOnlyPIDrives() == true)) {
					if (!m_objRAIDLevelsWithMixingAndWithPI.contains(iRAIDLevel)) {
						m_objRAIDLevelsWithMixingAndWithPI.add(iRAIDLevel);
					}
				} else if ((objPDGroup.isDriveMixingUsed() == false) & (objPDGroup.containsOnlyPIDrives() == false)) {
					if (!m_objRAIDLevelsWithoutMixingAndWithoutPI.contains(iRAIDLevel)) {
						m_objRAIDLevelsWithoutMixingAndWithoutPI.add(iRAIDLevel);
					}
				}  else if ((objPDGroup.isDriveMixingUsed() == false) & (objPDGroup.containsOnlyPIDrives() == true)) {
					if (!m_objRAIDLevelsWithoutMixingAndWithPI.contains(iRAIDLevel)) {
						m_objRAIDLevelsWithoutMixingAndWithPI.add(iRAIDLevel);
					}
				}
				Vector<Integer> objNumVDs = m_objPossibleConfigsForSubgroup.getNumVDsForRAIDLevelForSG(iRAIDLevel); 
				if (objNumVDs != null) {
					m_objSGRAIDLevelToNumVDsMap.put(new SGAndRAIDLevel(m_objSubgroup, iRAIDLevel), objNumVDs);
					for (int iNumVDCounter = 0; iNumVDCounter < objNumVDs.size(); iNumVDCounter++) {
						int iNumVDs = objNumVDs.get(iNumVDCounter);
						Vector<Long> objCapacities = m_objPossibleConfigsForSubgroup.getCapacitiesForRAIDAndNumVDsForSG(iRAIDLevel, iNumVDs);
						if (objCapacities != null) {
							m_objSGRAIDAndNumVDsToCapacitiesMap.put(new SGRAIDLevelAndNumVD(m_objSubgroup, iRAIDLevel, iNumVDs), objCapacities);
							for (int iPossibleCapLoopCounter = 0; iPossibleCapLoopCounter < objCapacities.size(); iPossibleCapLoopCounter++) {
								long lPossibleCapacity = objCapacities.get(iPossibleCapLoopCounter);
								PDsAndHotspareForDG objPDsAndHotSpareForDG = m_objPossibleConfigsForSubgroup.getPDsAndHotSpareForRAIDParams(iRAIDLevel, iNumVDs, lPossibleCapacity);
								m_objSGRAIDParamsToPDsMap.put(new SGRAIDLevelNumVDAndCapacity(m_objSubgroup, iRAIDLevel, iNumVDs, lPossibleCapacity), 
										objPDsAndHotSpareForDG);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * True only if the hot spare, when present, and every listed drive are FDE capable; listed
	 * drives are checked through their SAS drive info. An empty list with no hot spare gives true.
	 */
	private boolean isFDEOnlyDriveGroup(ArrayList<PhysicalDriveHelper> alvalidatedPDList, PhysicalDriveHelper objHotSpare) {
		boolean bDriveGroupSecurityCapable = true;
		SASPhysicalDrive objSASPD = null;
		if (objHotSpare != null && objHotSpare.isFDECapable() == false)
			bDriveGroupSecurityCapable = false;
		for(int iCount=0; iCount<alvalidatedPDList.size(); iCount++)
		{
			objSASPD = (SASPhysicalDrive)((PhysicalDriveHelper)alvalidatedPDList.get(iCount)).getDeviceObject();
			if (!objSASPD.getInformation().getSecurity_MR_PD_INFO().getFDECapable()) {
				bDriveGroupSecurityCapable = false;
				break;
			}
		}
		return bDriveGroupSecurityCapable;
	}

	/**
	 * In-place bubble sort that keeps equal values in order. Example: [300,100,200] becomes
	 * [100,200,300].
	 */
	private void sortCapacitiesAscending(Vector<Long> objPossibleCapacities) {
		int iCapacitiesSize = objPossibleCapacities.size();
		int iCounter;
		for (int i = 0; i < iCapacitiesSize - 1; i++) {
			for (iCounter = 0; iCounter < iCapacitiesSize - 1 - i; iCounter++) {
				long lFirstCurrent = objPossibleCapacities.get(iCounter);
				long lSecondCurrent = objPossibleCapacities.get(iCounter + 1);
				if (lFirstCurrent > lSecondCurrent) {
					Collections.swap(objPossibleCapacities, iCounter, iCounter + 1);
				}
			}
		}
	}

	/**
	 * Finds levels the whole group supports but no single subgroup does, and builds one pooled
	 * subgroup for each. Subgroups are taken from last to first, each added whole while the pool
	 * is below the level's minimum, so a pool can exceed it. Example: minimum 3 with sizes [2,2,1]
	 * adds 1, then 2, and stops at 3 drives.
	 */
	private ArrayList<ArrayList<PhysicalDriveHelper>> createSubGroupsWithWastage(ArrayList<ArrayList<PhysicalDriveHelper>> objSubgroups, int iDrivesInDG) {
		ArrayList<ArrayList<PhysicalDriveHelper>> objSubGroupsWithWastage = null;
		int iSubGroupsCount = objSubgroups.size();
		Vector<Integer> objAllRAIDLevelsForDrives = getSupportedRAIDLevels(iDrivesInDG); //Consider all the drives together

		Vector<Integer> objAllRAIDLevelsForSubgroups = new Vector<Integer>();
		for (int i = 0; i < iSubGroupsCount; i++) {
			ArrayList<PhysicalDriveHelper> objSubgroup = objSubgroups.get(i); 
			Vector<Integer> objRAIDLevelsForSubgroup = getSupportedRAIDLevels(objSubgroup.size()); 
			for (int j = 0; j < objRAIDLevelsForSubgroup.size(); j++) {
				if (!objAllRAIDLevelsForSubgroups.contains(objRAIDLevelsForSubgroup.get(j))) {
					objAllRAIDLevelsForSubgroups.add(objRAIDLevelsForSubgroup.get(j));
				}
			}
		}
		// After removeAll only the levels that no subgroup reaches on its own remain.
		objAllRAIDLevelsForDrives.removeAll(objAllRAIDLevelsForSubgroups);
		objSubGroupsWithWastage = new  ArrayList<ArrayList<PhysicalDriveHelper>>();
		m_objRAIDLevelsWithWastage = objAllRAIDLevelsForDrives;
		// Cleared per drive group, so IDs from earlier groups do not leak into this one.
		m_objSGWithWastageToRAIDLevelMap.clear();
		for (int i = 0; i < objAllRAIDLevelsForDrives.size(); i++) {
			int iRAIDLevel = objAllRAIDLevelsForDrives.get(i);
			int iNumberOfDrivesRequired = getMinDrivesForRAIDLevel(iRAIDLevel);
			ArrayList<PhysicalDriveHelper> objPDsList = new ArrayList<PhysicalDriveHelper>();

			for (int j = m_objSubGroups.size() - 1; j >= 0; j--) {
				ArrayList<PhysicalDriveHelper> objPDs = m_objSubGroups.get(j);
				if (objPDsList.size() < iNumberOfDrivesRequired) 
					objPDsList.addAll(objPDs);
			}
			m_iSubGroupWithWastageID = m_objSubGroups.size() + i + 1;
			objSubGroupsWithWastage.add(objPDsList);
			m_objSGWithWastageToRAIDLevelMap.put(m_iSubGroupWithWastageID, iRAIDLevel);
		}  
		return objSubGroupsWithWastage;
	}

	/**
	 * Level codes that a drive count supports on this adapter type. On type 1, code 0 is always
	 * present and each odd code needs one drive fewer than the next even code; with
	 * getMinPdRAIDLevel_1 returning 2, two drives add 1 but not 2. Other types check 0 and 1, then
	 * 7 or 8 depending on type and controller flags.
	 */
	private Vector<Integer> getSupportedRAIDLevels(int iNumOfDrivesInSubGroup) {
		Vector<Integer>	objSupportedRAIDList = new Vector<Integer>();
		SASAdapter objAdapter = (SASAdapter)m_objAdapterHelper.getDeviceObject();
		int isSupportSROneMega = objAdapter.getAdapterType();

		if (isSupportSROneMega == 1) {
			objSupportedRAIDList.add(0);
			if (iNumOfDrivesInSubGroup >= m_pdsForRaidLevels.getMinPdRAIDLevel_1()) objSupportedRAIDList.add(1);	
			if (iNumOfDrivesInSubGroup >= m_pdsForRaidLevels.getMinPdRAIDLevel_1() + 1) objSupportedRAIDList.add(2);
			if (iNumOfDrivesInSubGroup >= m_pdsForRaidLevels.getMinPdRAIDLevel_5()) objSupportedRAIDList.add(3);
			if (iNumOfDrivesInSubGroup >= m_pdsForRaidLevels.getMinPdRAIDLevel_5() + 1) objSupportedRAIDList.add(4);
			if(VivaldiStartupDialog.OEM_TYPE == 2561)
			{
				if(iNumOfDrivesInSubGroup >= 4) objSupportedRAIDList.add(5);
				if(iNumOfDrivesInSubGroup >= 5) objSupportedRAIDList.add(6);
			}else{
				if (iNumOfDrivesInSubGroup >= m_pdsForRaidLevels.getMinPdRaidLevel_6()) objSupportedRAIDList.add(5);
				if (iNumOfDrivesInSubGroup >= m_pdsForRaidLevels.getMinPdRaidLevel_6() + 1) objSupportedRAIDList.add(6);
			}
		} else {
			if (iNumOfDrivesInSubGroup >= m_pdsForRaidLevels.getMinPdRAIDLevel_0()) objSupportedRAIDList.add(0);
			if (iNumOfDrivesInSubGroup >= m_pdsForRaidLevels.getMinPdRAIDLevel_1()) objSupportedRAIDList.add(1);
			//RAID 1E support is checked through the RLQ0 flag
			if (objAdapter.getAdapterType() == 2 && m_objAdapterHelper.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getRaidLevel_1E_RLQ0() != 0){
				if (iNumOfDrivesInSubGroup >= m_pdsForRaidLevels.getMinPdRAIDLevel_1E()) objSupportedRAIDList.add(7);
			} else if (objAdapter.getAdapterType() == 3 && iNumOfDrivesInSubGroup >= m_pdsForRaidLevels.getMinPdRAIDLevel_1E()) {
				if (m_objAdapterHelper.treatRAID1EasRAID10())
					objSupportedRAIDList.add(8);
			}
		}
		return objSupportedRAIDList;
	}

	/**
	 * Minimum drives per level code, kept in step with the thresholds in
	 * getSupportedRAIDLevels(int); unknown codes need 1.
	 */
	private int getMinDrivesForRAIDLevel(int iRAIDLevel) {
		int iNumOfDrives = 1;
		SASAdapter adapter = ((SASAdapter)m_objAdapterHelper.getDeviceObject());
		switch (iRAIDLevel) {
		case 0: iNumOfDrives = m_pdsForRaidLevels.getMinPdRAIDLevel_0(); break;
		case 1: iNumOfDrives = m_pdsForRaidLevels.getMinPdRAIDLevel_1(); break;
		case 2: iNumOfDrives = m_pdsForRaidLevels.getMinPdRAIDLevel_1() + 1; break;
		case 3: iNumOfDrives = m_pdsForRaidLevels.getMinPdRAIDLevel_5(); break;
		case 4: iNumOfDrives = m_pdsForRaidLevels.getMinPdRAIDLevel_5() + 1; break;
		case 5: if(VivaldiStartupDialog.OEM_TYPE == 2561) iNumOfDrives = 4; else iNumOfDrives = m_pdsForRaidLevels.getMinPdRaidLevel_6(); break;
		case 6: if(VivaldiStartupDialog.OEM_TYPE == 2561) iNumOfDrives = 5; else iNumOfDrives = m_pdsForRaidLevels.getMinPdRaidLevel_6() + 1; break;
		// Adapters other than type 2 without odd/even support fall back to 4 drives.
		case 7: case 8: 
			if (adapter.getAdapterType() == 2) {
				iNumOfDrives = m_pdsForRaidLevels.getMinPdRAIDLevel_1E();
			} else {
				if (m_objAdapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportOddEvenIn1E())
					iNumOfDrives = m_pdsForRaidLevels.getMinPdRAIDLevel_1E();
				else 
					iNumOfDrives = 4; //Even
			}
			break;
		default: iNumOfDrives = 1; //Single
		}
		return iNumOfDrives;
	}

	//Sort PD List in Ascending order of their sizes
	private void sortPDsAscending(ArrayList<PhysicalDriveHelper> objPDList) {
		// Bubble sort on getSize in place; equal sizes keep their order, and it runs before pooled
		// subgroups are calculated.
		int iPDSize = objPDList.size();
		int iInnerLoopCounter;
		for (int i = 0; i < iPDSize - 1; i++) {
			for (iInnerLoopCounter = 0; iInnerLoopCounter < iPDSize - 1 - i; iInnerLoopCounter++) {
				long lFirstCurrent = objPDList.get(iInnerLoopCounter).getSize();
				long lSecondCurrent = objPDList.get(iInnerLoopCounter + 1).getSize();
				if (lFirstCurrent > lSecondCurrent) {
					Collections.swap(objPDList, iInnerLoopCounter, iInnerLoopCounter + 1);
				}
			}
		}
	}


}
