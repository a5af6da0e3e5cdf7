/*
 * Decodes the controller's allowed-operations bitmask for one logical drive into flags and answers
 * permission queries by operation code. The constructor delegates to update, which can be called
 * again to re-decode a new mask. isOperationAllowed maps each code to a flag, but some codes
 * consult live drive state instead: reconstruction progress, the snapshot setting, the adapter
 * type and MFC defaults, or whether any constituent drive can be located. Codes it does not list
 * are allowed.
 */
package RalviNex.SASLogical;

import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import java.util.ArrayList;
import java.util.Iterator;

public class SASLogicalDriveOperationsAllowed
{
	private boolean startFGI = false;
	private boolean stopFGI = false;
	private boolean startCC = false;
	private boolean stopCC = false;
	private boolean startRecon=false;
	private boolean deleteLD = false;
	private boolean secure = false;
	private boolean enableSnapshot = false;
	private boolean disableSnapshot = false;
	private boolean rollbackPIT = false;
	private boolean createPITView = false;
	private boolean deleteView = false;
	private boolean enableAutoSnapshot = false;
	private boolean disableAutoSnapshot = false;
	private boolean SSCCacheable = false;
	private boolean breakMirror = false;
	private boolean joinMirror = false;
	private boolean forceDeleteLD = false;
	
	/**
	 * Kept for the checks that read live state; isStartRecon and several isOperationAllowed cases
	 * dereference it on every call.
	 */
	private SASLogicalDrive sasLDrive;

	public  SASLogicalDriveOperationsAllowed(SASLogicalDrive sasLDrive, int logicalDriveOperationsAllowed)
	{
		update(sasLDrive, logicalDriveOperationsAllowed);
	}

	public void update(SASLogicalDrive sasLDrive, int logicalDriveOperationsAllowed)
	{
		this.sasLDrive = sasLDrive;
		// Bits 0 through 16 map in order to the flags and bit 23 to force delete; bits 17 to 22
		// are ignored. For example a mask of 0x5 sets bits 0 and 2, so only startFGI and startCC
		// become true.
		this.startFGI = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 0) != 0;
		this.stopFGI = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 1) != 0;
		this.startCC = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 2) != 0;
		this.stopCC = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 3) != 0;
		this.startRecon = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 4) != 0;
		this.deleteLD = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 5) != 0;
		this.secure = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 6) != 0;
		this.enableSnapshot = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 7) != 0;
		this.disableSnapshot = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 8) != 0;
		this.rollbackPIT = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 9) != 0;
		this.createPITView = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 10) != 0;
		this.deleteView = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 11) != 0;
		this.enableAutoSnapshot = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 12) != 0;
		this.disableAutoSnapshot = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 13) != 0;
		this.SSCCacheable = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 14) != 0;
		this.breakMirror = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 15) != 0;
		this.joinMirror = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 16) != 0;
		this.forceDeleteLD = KernelConstants.getBitValue(logicalDriveOperationsAllowed, 23) != 0;
	}

	public boolean isStartFGI()
	{
		return this.startFGI;
	}
	
	public boolean isStopFGI()
	{
		return this.stopFGI;
	}
	
	public boolean isStartCC()
	{
		return this.startCC;
	}
	
	public boolean isStopCC()
	{
		return this.stopCC;
	}
	
	public boolean isStartRecon()
	{
		// On adapter type 3 the bit alone is not enough: the adapter must also report OCE support
		// with no drive addition, and the MFC check below is skipped.
		if(((SASAdapter)sasLDrive.parent()).getAdapterType() == 3){
			return ((this.startRecon) && (((SASAdapter)sasLDrive.parent()).getInformation().getadapterOperations_MR_CTRL_INFO().isSupportOCEwithNoDriveAddition()));
		}
		try{
			MR_MFC_DEFAULTS mfc = (MR_MFC_DEFAULTS) ((SASAdapter)sasLDrive.parent()).getMFCDefaults();
			// primary RAID level 17 treated as RAID 10 cannot be reconstructed
			if ((sasLDrive.getRAIDLevelInfo().getPRL() == 17 && mfc
					.gettreatR1EAsR10() == 1)) {
				return false;
			}			
		}
		catch(Exception e){e.printStackTrace();}		
		// If the MFC defaults or RAID level cannot be read, the error is printed and the raw bit
		// decides.
		return this.startRecon;
	}
	
	public boolean isDeleteLD()
	{
		return this.deleteLD;
	}
	
	public boolean isSecure()
	{
		return this.secure;
	}
	
	public boolean isEnableSnapshot()
	{
		return this.enableSnapshot;
	}
	
	public boolean isDisableSnapshot()
	{
		return this.disableSnapshot;
	}
	
	public boolean isRollbackPIT()
	{
		return this.rollbackPIT;
	}
	
	public boolean isCreatePITView()
	{
		return this.createPITView;
	}
	
	public boolean isDeleteView()
	{
		return this.deleteView;
	}
	
	public boolean isEnableAutoSnapshot()
	{
		return this.enableAutoSnapshot;
	}
	
	public boolean isDisableAutoSnapshot()
	{
		return this.disableAutoSnapshot;
	}
	
	public boolean isSSCCacheable()
	{
		return this.SSCCacheable;
	}
	
	public boolean canbreakMirror()
	{
		return this.breakMirror;
	}
	
	public boolean canjoinMirror()
	{
		return this.joinMirror;
	}
	public boolean isForceDeleteLD()
	{
		return this.forceDeleteLD;
	}
	
	public boolean isOperationAllowed(int operation) {
		switch (operation) 
		{
			case 9:
				return this.isStartFGI();
			case 10:
				return this.isStopFGI();
			case 6:
				return this.isStartCC();
			case 7:
				return this.isStopCC();
			case 12:
				return this.isStartRecon();
			// Codes 14 and 15 are allowed unconditionally.
			case 14:
				return true;
			case 15:
				return true;
			// Same opcode that SASArray.fireOperation sends with the first logical drive's ldRef.
			case 51118080:
				return this.secure;
			case 51314944:
				return this.isEnableSnapshot();
			case 51315200:
				return this.isDisableSnapshot();
			case 51316480:
				return this.isRollbackPIT();
			case 51315456:
			// Both codes are governed by the single createPITView bit.
			case 51315968:
				return this.isCreatePITView();
			case 51446016:
				return this.canbreakMirror();
			case 51446528:
				return this.canjoinMirror();
			// Code 13 is allowed only while a reconstruction is active and code 2 only while none
			// is, both read from the drive's current progress info rather than the mask.
			case 13:
				if (this.sasLDrive.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1()
						.getrecon())
					return true;
				else
					return false;
			case 2:
				if (this.sasLDrive.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1()
						.getrecon())
					return false;
				else
					return true;
			case 3:
			{
				// A drive with snapshots enabled always allows code 3; otherwise the delete bit
				// decides.
				if (this.sasLDrive.getInformation().getldConfig().getparams().getSnapshotEnabled() == 1)
					return true;
				else
					return isDeleteLD();
			}
			
			case 4:
			case 5:
			{
				// allowed when any constituent drive can be located
				ArrayList<SASPhysicalDrive> constituentDrives = null;
				SASPhysicalDrive pd;
				constituentDrives = sasLDrive.getConstituentPDList();
				boolean retValue = false;

				// A drive whose allowed-operations lookup throws is skipped, and an empty
				// constituent list gives false.
				Iterator iter = constituentDrives.iterator();
				while (iter.hasNext())
				{
					try
					{
						pd = (SASPhysicalDrive) iter.next();
						if (pd.getAllAllowedOperations().isStartLocate())
						{
							return true;
						}

					} catch (Exception vk) {
					}
				}
				return retValue;
			}
			
		} // switch
		// Flags with no case above, such as deleteView, the auto-snapshot pair, SSCCacheable and
		// forceDeleteLD, are reachable only through their getters.
		return true;
	} // isOperationAllowed
}
