/*
 * Turns a bit map supplied by the controller into per-operation permission flags for one physical
 * drive, and answers permission queries by operation id. update reads each flag from its own bit
 * of the map, and calling it again with a newer map rewrites the flags in place.
 * isOperationAllowed maps operation ids onto those flags. A few ids also look at the drive's
 * current state and its adapter at the time of the call.
 */
package RalviNex.SASPhysical;

import RalviNex.SASAdapter.SASAdapter;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 *
 *         Class SASPhysicalDrive Operations allowed gives the various operations that
 *         are supported on a given Physical drive connected to the controller.
 */

public class  SASPhysicalDriveOperationsAllowed {

	private boolean makeOnline = true;
	private boolean makeOffline = true;
	private boolean makeFailed = true;
	private boolean makeBad = true;
	private boolean makeUncofigured = true;
	private boolean makeSpare = true;
	private boolean removeSpare = true;
	private boolean replaceMissing = true;
	private boolean markMissing = true;
	private boolean startRebuild = true;
	private boolean stopRebuild = true;
	private boolean startLocate = true;
	private boolean foreignImportNotAllowed = true;
	private boolean startCopyBack = true;
	private boolean stopCopyBack = true;
	private boolean fwDownloadNotAllowed = true;
    private boolean reprovision = true;
    private boolean makeSystem = true;
    /**
     * These initial values matter only for foreignImportNotAllowed, the one flag update may skip;
     * the constructor's update call overwrites every other flag.
     */
    private boolean T10PowerModeSupported = false;

	/**
	 * Kept so that isBad and ids 14 and 15 can look at the drive's current state and adapter
	 * whenever they are queried.
	 */
	private SASPhysicalDrive sasPd = null;

    public SASPhysicalDriveOperationsAllowed(int map, SASPhysicalDrive sasPhysDrive) {
		update(map, sasPhysDrive);
	}

    /**
     * Reads the allowed operations from the bit map.
     *
     * @param map
     * @param sasPhysDrive
     */
    public void update(int map, SASPhysicalDrive sasPhysDrive) {

		// Each flag is true when KernelConstants.getBitValue gives a non-zero value for its bit
		// index: bits 0 through 11 here and bits 14 through 19 below.
		makeOnline = (KernelConstants.getBitValue(map, 0) != 0);
		makeOffline = (KernelConstants.getBitValue(map, 1) != 0);
		makeFailed = (KernelConstants.getBitValue(map, 2) != 0);
		makeBad = (KernelConstants.getBitValue(map, 3) != 0);
		makeUncofigured = (KernelConstants.getBitValue(map, 4) != 0);
		makeSpare = (KernelConstants.getBitValue(map, 5) != 0);
		removeSpare = (KernelConstants.getBitValue(map, 6) != 0);
		replaceMissing = (KernelConstants.getBitValue(map, 7) != 0);
		markMissing = (KernelConstants.getBitValue(map, 8) != 0);
		startRebuild = (KernelConstants.getBitValue(map, 9) != 0);
		stopRebuild = (KernelConstants.getBitValue(map, 10) != 0);
		startLocate = (KernelConstants.getBitValue(map, 11) != 0);


		// sasPhysDrive must be non-null with its pdInfo loaded. For a drive not marked foreign,
		// bit 13 is ignored and the flag keeps its earlier value, which is true right after
		// construction.
		if (sasPhysDrive.pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1) {
			foreignImportNotAllowed = (KernelConstants.getBitValue(map, 13) != 0);
		}

		startCopyBack = (KernelConstants.getBitValue(map, 14) != 0);
		stopCopyBack = (KernelConstants.getBitValue(map, 15) != 0);
		fwDownloadNotAllowed = (KernelConstants.getBitValue(map, 16) != 0);
		reprovision = (KernelConstants.getBitValue(map, 17) != 0);
		makeSystem = (KernelConstants.getBitValue(map, 18) != 0);
        T10PowerModeSupported = (KernelConstants.getBitValue(map, 19) != 0);

		// Stored last, so the drive reference changes only after every flag has been read.
		this.sasPd = sasPhysDrive;
	}

	public boolean isOperationAllowed(int operationId) {
		// Ids not listed, such as 12 or 16, fall through to the default and count as allowed.
		switch (operationId) {

		case 1:
			return isMakeOnline();
		case 2:
			return isMakeOffline();
		case 3:
			return isReplaceMissing();
		case 4:
			return isMarkMissing();
		case 5:
			return isStartRebuild();
		case 6:
			return isStopRebuild();
		case 7:
			// Id 7 is always allowed, whatever the map says.
			return true;
		case 8:
		// Ids 8 and 9 share the locate flag, and ids 10, 11, 20 and 21 share the spare flag.
		case 9:
			return isStartLocate();
		case 10:
		case 11:
		case 20:
		case 21:
			return isMakeSpare();
		case 13:
			return isRemoveSpare();
		case 14:
		case 15:
			// Only on adapter type 1 and for drives inside an enclosure.
			if (((SASAdapter) sasPd.parent()).getAdapterType() != 1) {
				return false;
			}
			if (NetworkToJavaConverter.unsignedIntToLong(sasPd.getInformation().getenclDeviceId()) == 65535L) {
				return false;
			}
			return !isMakeOnline() && !isMakeOffline() && !isStopRebuild()
					&& !isRemoveSpare() && !isBad();
		case 19:
			// Id 19 is always refused.
			return false;
		case 33751296:
			return isMakeSystemSupported();
		case 34275584:
			return isStartCopyBack();
		case 34275840:
			return isStopCopyBack();

		default:
			return true;
		}

	}

	/**
	 * @return Returns the makeBad.
	 */
	public boolean isMakeBad() {
		return makeBad;
	}

	/**
	 * @return Returns the makeFailed.
	 */
	public boolean isMakeFailed() {
		return makeFailed;
	}

	/**
     * @return Returns the makeOffline.
     */
    public boolean isMakeOffline() {
		return makeOffline;
	}

	/**
     * @return Returns the makeOnline.
     */
    public boolean isMakeOnline() {
		return makeOnline;
	}

	/**
     * @return Returns the makeSpare.
     */
    public boolean isMakeSpare() {
		return makeSpare;
	}

	/**
     * @return Returns the makeUncofigured.
     */
    public boolean isMakeUncofigured() {
		return makeUncofigured;
	}

	/**
     * @return Returns the markMissing.
     */
    public boolean isMarkMissing() {
		return markMissing;
	}

	/**
     * @return Returns the removeSpare.
     */
    public boolean isRemoveSpare() {
		return removeSpare;
	}

	/**
     * @return Returns the replaceMissing.
     */
    public boolean isReplaceMissing() {
		return replaceMissing;
	}

	/**
     * @return Returns the startLocate.
     */
    public boolean isStartLocate() {
		return startLocate;
	}

	/**
     * @return Returns the startRebuild.
     */
    public boolean isStartRebuild() {
		return startRebuild;
	}

	/**
     * @return Returns the stopRebuild.
     */
    public boolean isStopRebuild() {
		return stopRebuild;
	}

	/**
     * @return Returns isBad
     */
    public boolean isBad() {
        // Asks the drive for its current state on every call instead of using the map.
        return (sasPd.getState() == 1);
    }

	/**
	 * @return Returns the foreignImportNotAllowed.
	 */
	public boolean isforeignImportNotAllowed() {
		return foreignImportNotAllowed;
	}

	/**
	 * @return Returns the startCopyBack.
	 */
	public boolean isStartCopyBack() {
		return startCopyBack;
	}

	/**
	 * @return Returns the stopCopyBack.
	 */
	public boolean isStopCopyBack() {
		return stopCopyBack;
	}

	/**
	 * @return Returns the fwDownloadNotAllowed
	 */
	public boolean isFwDownloadNotAllowed() {
		return fwDownloadNotAllowed;
	}

    public boolean isReprovisionAllowed() {
        return reprovision;
    }

    public boolean isMakeSystemSupported() {
        return makeSystem;
    }

    public boolean isT10PowerModeSupported() {
        return T10PowerModeSupported;
    }

}
