/*
 * Works out which RAID levels an existing logical drive can be migrated to, and for each one the
 * limits on how many drives may be added or removed. The constructor takes a snapshot once: the
 * source RAID level, the configured drive count, the drive count and offline count of the first
 * array, a degraded flag and whether drives can be added. getPossibleRaidLevelsToMigrate then runs
 * the R0, R1, R1E, R5 and R6 checks in that order. Each check reads only that snapshot and appends
 * at most one RAIDTransitionUnit to a shared vector. Add limits are capped so that the drive total
 * never goes above 32.
 */
package GUI.venus.configuration.reconfiguration;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import java.util.Vector;

/*
 * Primary RAID level codes used here: 0 = RAID 0, 1 = RAID 1, 5 = RAID 5,
 * 6 = RAID 6, 17 = RAID 1E.
 */
public class TargetRaidLevelSelector {

	private LogicalDriveHelper m_ldHelpr = null;
	private AdapterHelper m_adapterHelper = null;
	private SASLogicalDrive m_sasLD = null;

	/**
	 * Created lazily by getPossibleRaidLevelsToMigrate and filled by each checkAndAdd method; it
	 * is never cleared, so a second call appends another set of entries.
	 */
	private Vector<RAIDTransitionUnit> m_vecRTUs = null;
	private PhysicalDriveHelper[] m_selectableDrives = null;

	private LogicalDriveHelper m_ldHelper = null;
	/**
	 * The -1 defaults are always overwritten by the constructor before any check reads them.
	 */
	private byte m_sourcePRLevel = -1;
	private short m_currentPDCount = -1;
	private short m_newPDCount = -1;
	private short m_connectedPDCount = -1;
	/**
	 * Counts first-array drives with status 16; only the R5 and R6 checks for a RAID 1E source use
	 * it.
	 */
	private short m_offlinePDCount = 0;

	private boolean m_isDegraded = false;
	private boolean m_canAddDrives = false;

	public TargetRaidLevelSelector(LogicalDriveHelper logicalDriveHelper,
			PhysicalDriveHelper[] sHelprs) {
		m_ldHelper = logicalDriveHelper;
        m_adapterHelper=((AdapterHelper)m_ldHelper.getParent());
		m_selectableDrives = sHelprs;
		m_sasLD = (SASLogicalDrive) m_ldHelper.getDeviceObject();
		// A logical drive state of 1 or 2 counts as degraded; every other state is treated as
		// healthy.
		m_isDegraded = m_sasLD.getState() == 2
				|| m_sasLD.getState() == 1;
		m_sourcePRLevel = m_sasLD.getInformation().getldConfig().getparams()
				.getPRL();
		// The configured drive count can be higher than m_connectedPDCount when drives are missing
		// from the array, and several checks offer removal only when the two are equal.
		m_currentPDCount = (short) m_sasLD.getInformation().getldConfig()
				.getparams().getnumDrives();

		// Only the first array is read, so this assumes the helper returns at least one array.
		ArrayHelper[] arrys = m_ldHelper.getArrays();
		m_connectedPDCount = (short) arrys[0].getPhysicalDrives().length;
		// status 16 marks an offline drive
		for (int i = 0; i < m_connectedPDCount; i++) {
			if (arrys[0].getPhysicalDrives()[i].getStatus() == 16) {
				m_offlinePDCount++;
			}
		}

		// Needs at least one selectable drive and fewer than 32 configured drives; for example, a
		// 32-drive array cannot grow even when spares are available.
		m_canAddDrives = m_selectableDrives != null && m_selectableDrives.length > 0 && m_currentPDCount < 32;

		System.out.println("m_currentPDCount: " + m_currentPDCount);
	}

	/**
	 * The call order fixes the order of entries in the returned vector.
	 */
	public Vector<RAIDTransitionUnit> getPossibleRaidLevelsToMigrate() {
		if (m_vecRTUs == null)
			m_vecRTUs = new Vector<RAIDTransitionUnit>();
		checkAndAddR0();
		checkAndAddR1();
		checkAndAddR1E();
		checkAndAddR5();
		checkAndAddR6();
		return m_vecRTUs;
	}

	private void checkAndAddR0() {
		RAIDTransitionUnit rtu = null;
		if (!m_isDegraded) {
			// RAID 0 to RAID 0 is offered only as an expansion, with at least one added drive.
			if (m_sourcePRLevel == 0) {
				if (m_canAddDrives) {
					rtu = new RAIDTransitionUnit((byte) 0,
							true, false, false);
					rtu.setMinDrivesToAdd((byte) 1);
				}
			} else if (m_sourcePRLevel == 1) {
				rtu = new RAIDTransitionUnit((byte) 0,
						m_canAddDrives, true, true);
				rtu.setMaxDrivesToRemove((byte) 1);
				rtu.setMinDrivesToAdd((byte) 0);
			} else if (m_sourcePRLevel == 17) {
				rtu = new RAIDTransitionUnit((byte) 0,
						m_canAddDrives, true, true);
				// A RAID 1E may shed up to half its drives; for example, 6 drives allow up to 3 to
				// be removed.
				rtu.setMaxDrivesToRemove((byte) (m_currentPDCount / 2));
				rtu.setMinDrivesToAdd((byte) 0);
			} else if (m_sourcePRLevel == 5) {
				rtu = new RAIDTransitionUnit((byte) 0,
						m_canAddDrives, true, true);
				rtu.setMinDrivesToRemove((byte) 0);
				rtu.setMaxDrivesToRemove((byte) 1);
				rtu.setMinDrivesToAdd((byte) 0);
			} else if (m_sourcePRLevel == 6) {
				rtu = new RAIDTransitionUnit((byte) 0,
						m_canAddDrives, true, true);
				rtu.setMinDrivesToRemove((byte) 0);
				rtu.setMaxDrivesToRemove((byte) 2);
				rtu.setMinDrivesToAdd((byte) 0);
			}
			if (rtu != null) {
				// Set even when adding is not allowed; for example, 10 drives give a ceiling of
				// 22.
				rtu.setMaxDrivesToAdd((byte) (32 - m_currentPDCount));
				m_vecRTUs.add(rtu);
			}
		} else if (m_connectedPDCount == m_currentPDCount) {
			if ((m_sourcePRLevel == 1)
					|| (m_sourcePRLevel == 5)) {
				rtu = new RAIDTransitionUnit((byte) 0, false,
						true, false);
				rtu.setMinDrivesToRemove((byte) 1);
				rtu.setMaxDrivesToRemove((byte) 1);

			} else if (m_sourcePRLevel == 17) {
				rtu = new RAIDTransitionUnit((byte) 0, false,
						true, false);
				rtu.setMinDrivesToRemove((byte) 1);
				rtu.setMaxDrivesToRemove((byte) (m_currentPDCount / 2));

			} else if (m_sourcePRLevel == 6) {
				rtu = new RAIDTransitionUnit((byte) 0, false,
						true, false);
				rtu.setMinDrivesToRemove((byte) 1);
				rtu.setMaxDrivesToRemove((byte) 2);
			}
			if (rtu != null) {
				m_vecRTUs.add(rtu);
			}
		}
	}

	private void checkAndAddR1() {
		RAIDTransitionUnit rtu = null;
		// A 3-drive RAID 6 becomes RAID 1 by removing exactly one drive, whether or not it is
		// degraded.
		if (m_isDegraded && m_sourcePRLevel == 6) {
			if (m_currentPDCount == 3) {
				rtu = new RAIDTransitionUnit((byte) 1,
						false, true, false);
				rtu.setMinDrivesToRemove((byte) 1);
				rtu.setMaxDrivesToRemove((byte) 1);
			}
		} else {
			if (m_sourcePRLevel == 0) {
				// Only a single-drive RAID 0 qualifies, and it must add exactly one drive.
				if (m_currentPDCount == 1 && m_canAddDrives) {
	                rtu = new RAIDTransitionUnit((byte) 1,
							m_canAddDrives, false, false);
					rtu.setMinDrivesToAdd((byte) 1);
                    rtu.setMaxDrivesToAdd((byte) (1));			
				}
			} else if (m_sourcePRLevel == 6) {
				if (m_currentPDCount == 3) {
					rtu = new RAIDTransitionUnit((byte) 1,
							false, true, false);
					rtu.setMinDrivesToRemove((byte) 1);
					rtu.setMaxDrivesToRemove((byte) 1);
				}
			}
		}
		if (rtu != null)
			m_vecRTUs.add(rtu);
	}

	private void checkAndAddR5() {
		RAIDTransitionUnit rtu = null;
		// The whole check is skipped when the adapter reports RAID 5 as unsupported.
		if(m_adapterHelper.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_5()==0)
			return;
		
		if (m_sourcePRLevel == 0 && m_canAddDrives) {
			if (m_currentPDCount == 1) {
				// A single-drive RAID 0 needs two more drives, so at least two must be selectable.
				if (m_selectableDrives.length >= 2) {
					rtu = new RAIDTransitionUnit((byte) 5,
							true, false, false);
					rtu.setMinDrivesToAdd((byte) 2);
				}
			} else {
				rtu = new RAIDTransitionUnit((byte) 5, true,
						false, false);
				rtu.setMinDrivesToAdd((byte) 1);
			}
		} else if (m_sourcePRLevel == 1 && m_canAddDrives) {
			rtu = new RAIDTransitionUnit((byte) 5, true,
					false, false);
			rtu.setMinDrivesToAdd((byte) 1);
		} else if (m_sourcePRLevel == 17) {
			if(m_isDegraded){			 
				// Adding is refused once two or more drives are offline.
				boolean canAdd = m_canAddDrives && m_offlinePDCount < 2;
				// Removal is offered only when every configured drive is connected; otherwise a
				// unit is created only if adding is possible.
				if(m_currentPDCount == m_connectedPDCount){ 					 				 
					rtu = new RAIDTransitionUnit((byte) 5, canAdd,
							true, false);
					rtu.setMinDrivesToRemove((byte) 1);	 	
				}else if (canAdd){
					rtu = new RAIDTransitionUnit((byte) 5, canAdd,
							false, false);											
				}
				if(rtu != null){
					rtu.setMinDrivesToAdd((byte) 1);	
					// Example: 8 drives with 3 offline give a minimum removal of 2 and a maximum
					// of 8/2-1 = 3. With 4 or fewer drives, or at most one offline, the maximum is
					// 1.
					if(m_currentPDCount <= 4 || m_offlinePDCount <= 1)
						rtu.setMaxDrivesToRemove((byte) 1);	
					else{
						rtu.setMinDrivesToRemove((byte) (m_offlinePDCount - 1));
						rtu.setMaxDrivesToRemove((byte)((m_currentPDCount/2) - 1));	
					}							
				}		
									
			} else{			
				rtu = new RAIDTransitionUnit((byte) 5, m_canAddDrives,
						true, true);	 				
				rtu.setMinDrivesToAdd((byte) 0);				 
				// For example, 4 drives allow 1 removal and 10 drives allow 10/2-1 = 4.
				if (m_currentPDCount <= 4){
					rtu.setMaxDrivesToRemove((byte) 1);
				}else{
					rtu.setMaxDrivesToRemove((byte)((m_currentPDCount/2) - 1));
				}				
			}						 	
							
		} else if ((m_sourcePRLevel == 5)
				&& m_canAddDrives) {
			rtu = new RAIDTransitionUnit((byte) 5, true,
					false, false);
			rtu.setMinDrivesToAdd((byte) 1);
		} else if (m_sourcePRLevel == 6) {
			// removing drives is allowed unless the array has exactly 3 drives
			rtu = new RAIDTransitionUnit((byte) 5,
					m_canAddDrives, (m_currentPDCount != 3), true);
			// A degraded RAID 6 must add at least one drive, while a healthy one may add none.
			if (m_canAddDrives) {
				if (m_isDegraded)
					rtu.setMinDrivesToAdd((byte) 1);
				else
					rtu.setMinDrivesToAdd((byte) 0);
			}
			if ((m_currentPDCount != 3)) {
				rtu.setMinDrivesToRemove((byte) 0);
				rtu.setMaxDrivesToRemove((byte) 1);
			}
		}
		if (rtu != null) {
			// The 32-drive ceiling is applied only to units in add mode.
			if (rtu.isAddMode()) {
				rtu.setMaxDrivesToAdd((byte) (32 - m_currentPDCount));
			}
			m_vecRTUs.add(rtu);
		}
	}

	private void checkAndAddR6() {
		RAIDTransitionUnit rtu = null;
		// RAID 6 support is read from the SAS logical drive's parent adapter, not from
		// m_adapterHelper.
		if(((SASAdapter)m_sasLD.parent()).getInformation().getraidLevels_MR_CTRL_INFO().getraidLevel_6()==0)
			return;
		
		if (m_sourcePRLevel == 0 && m_canAddDrives) {
			// With OEM_TYPE 2561, a one-drive RAID 0 needs three more drives and a larger one
			// needs two; with any other OEM type, two are always needed.
			if (VivaldiStartupDialog.OEM_TYPE == 2561) {
				if (m_currentPDCount == 1) {
					if (m_selectableDrives.length >= 3) {
						rtu = new RAIDTransitionUnit((byte) 6,
								true, false, false);
						rtu.setMinDrivesToAdd((byte) 3);
					}
				} else {
					if (m_selectableDrives.length >= 2) {
						rtu = new RAIDTransitionUnit((byte) 6,
								true, false, false);
						rtu.setMinDrivesToAdd((byte) 2);
					}
				}
			} else {
				if (m_selectableDrives.length >= 2) {
					rtu = new RAIDTransitionUnit((byte) 6,
							true, false, false);
					rtu.setMinDrivesToAdd((byte) 2);
				}
			}
		} else if (m_sourcePRLevel == 1 && m_canAddDrives) {
			rtu = new RAIDTransitionUnit((byte) 6, true,
					false, false);
			// Example: OEM_TYPE 2561 on a degraded drive gives 2, then 3 after the increment; any
			// other OEM type on a healthy drive gives 1.
			int toAdd = (VivaldiStartupDialog.OEM_TYPE == 2561) ? 2 : 1;
			rtu.setMinDrivesToAdd((byte) (m_isDegraded ? ++toAdd : toAdd));
		} else if (m_sourcePRLevel == 17) {
			// Removal needs a drive count other than 4, an OEM type other than 2561, and all
			// configured drives connected.
			boolean canRemove = m_currentPDCount != 4
					&& VivaldiStartupDialog.OEM_TYPE != 2561
					&& m_currentPDCount == m_connectedPDCount;
			if (m_isDegraded) {
				boolean canAdd = m_canAddDrives && m_offlinePDCount < 3;
				if (canAdd || canRemove) {
					rtu = new RAIDTransitionUnit((byte) 6,
							canAdd, canRemove, false);
					rtu.setMinDrivesToAdd((byte) 1);
					rtu.setMinDrivesToRemove((byte) 1);
					// Example: 10 drives with 3 offline give a minimum removal of 1 and a maximum
					// of 10/2-2 = 3.
					if (m_offlinePDCount > 2) {
						rtu.setMinDrivesToRemove((byte) (m_offlinePDCount - 2));
						rtu.setMaxDrivesToRemove((byte) ((m_currentPDCount / 2) - 2));
					} else
						rtu.setMaxDrivesToRemove((byte) 1);
				}
			} else {
				rtu = new RAIDTransitionUnit((byte) 6,
						m_canAddDrives, canRemove, true);
				if (m_canAddDrives) {
					rtu.setMinDrivesToAdd((byte) 0);
				}
				if (canRemove) {
					rtu.setMinDrivesToRemove((byte) 0);
					// For example, 8 drives allow up to 8/2-2 = 2 to be removed.
					rtu.setMaxDrivesToRemove((byte) ((m_currentPDCount / 2) - 2));
				}
			}

		} else if (m_sourcePRLevel == 5 && m_canAddDrives) {
			rtu = new RAIDTransitionUnit((byte) 6, true,
					false, false);
			if (m_isDegraded) {
				rtu.setMinDrivesToAdd((byte) 2);
			} else {
				rtu.setMinDrivesToAdd((byte) 1);
			}
		} else if (m_sourcePRLevel == 6) {
			// RAID 6 to RAID 6 is offered only as an expansion, with at least one added drive.
			if (m_canAddDrives) {
				rtu = new RAIDTransitionUnit((byte) 6,
						m_canAddDrives, false, false);
				rtu.setMinDrivesToAdd((byte) (1));
			}
		}
		if (rtu != null) {
			if (rtu.isAddMode()) {
				rtu.setMaxDrivesToAdd((byte) (32 - m_currentPDCount));
			}
			m_vecRTUs.add(rtu);
		}
	}

	private void checkAndAddR1E() {
		
		// The whole check is skipped when the adapter reports RAID 1E as unsupported.
		if(((SASAdapter)m_sasLD.parent()).getInformation().getraidLevels_MR_CTRL_INFO().getRaidLevel_1E0_RLQ0()==0)
			return;
		
		RAIDTransitionUnit rtu = null;
		if (m_sourcePRLevel == 0) {
			// The drive count must at least double; for example, a 3-drive RAID 0 needs 3
			// selectable drives and adds at least 3.
			if (m_canAddDrives && m_selectableDrives.length >= m_currentPDCount) {
				rtu = new RAIDTransitionUnit((byte) 17, true,
						false, false);
				rtu.setMinDrivesToAdd((byte) (m_currentPDCount));
				rtu.setMaxDrivesToAdd((byte) (32 - m_currentPDCount));
			}
		} else if (m_sourcePRLevel == 1) {
			if (m_canAddDrives) {
				// The degraded and healthy branches set the same requirement of two selectable
				// drives and at least two added.
				if (m_isDegraded) {
					if (m_selectableDrives.length >= 2) {
						rtu = new RAIDTransitionUnit((byte) 17,
								true, false, false);
						rtu.setMinDrivesToAdd((byte) 2);
					}
				} else {
					if (m_selectableDrives.length >= 2) {
						rtu = new RAIDTransitionUnit((byte) 17,
								true, false, false);
						rtu.setMinDrivesToAdd((byte) 2);
					}
				}
			}
		} else if (m_sourcePRLevel == 17) {
			if (m_canAddDrives && m_selectableDrives.length >= 2) {
				rtu = new RAIDTransitionUnit((byte) 17, true,
						false, false);
				rtu.setMinDrivesToAdd((byte) 2);
			}
		} else if (m_sourcePRLevel == 5) {
			if (m_canAddDrives) {
				// Needs the current count minus two; for example, a 5-drive RAID 5 must add at
				// least 3.
				byte pdToAdd = (byte) (m_currentPDCount - 1);
				pdToAdd--;
				if (m_selectableDrives.length >= pdToAdd) {
					rtu = new RAIDTransitionUnit((byte) 17, true,
							false, false);
					rtu.setMinDrivesToAdd((byte) pdToAdd);
				}
			}
		} else if (m_sourcePRLevel == 6) {
			if (m_currentPDCount >= 4) {
				// An even count of 4 or more with two selectable drives can be expanded; a
				// degraded drive must add 2, a healthy one may add 0.
				if (m_currentPDCount % 2 == 0) {
					if (m_canAddDrives && m_selectableDrives.length >= 2) {
						if (m_isDegraded) {
							rtu = new RAIDTransitionUnit((byte) 17,
									true, false, false);
							rtu.setMinDrivesToAdd((byte) 2);
						} else {
							rtu = new RAIDTransitionUnit((byte) 17,
									true, false, true);
							rtu.setMinDrivesToAdd((byte) 0);
						}
					}
					else if (!m_isDegraded && m_currentPDCount == 4)
					{
						rtu = new RAIDTransitionUnit((byte) 17,
								false, false, true);
					}
				} else if (m_canAddDrives) {
					rtu = new RAIDTransitionUnit((byte) 17, true,
							false, false);
					rtu.setMinDrivesToAdd((byte) 1);
				}
			} 
			else if (m_canAddDrives) {
                rtu = new RAIDTransitionUnit((byte) 17, true,
                        false, false);
                rtu.setMinDrivesToAdd((byte) 1);
            }
		}

		// The ceiling is set after the unit is stored, which still takes effect because the vector
		// holds the same object reference; it is set even on units without add mode.
		if (rtu != null) {
			m_vecRTUs.add(rtu);
			rtu.setMaxDrivesToAdd((byte) (32 - m_currentPDCount));
		}
	}
}
