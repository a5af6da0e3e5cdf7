package RalviNex.SASPhysical;

import RennoRel.VKNotRespondingException;
import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_PD_ADDRESS;
import RalviNex.SASAdapter.SASAdapter;

/**
 * A tape drive on the controller (SCSI device type 1). Its information is read (2/0) when it is created.
 */
public class SASTape extends SASPhysicalDevice {

    public SASTape(short id, short deviceId, SASAdapter adapter, MR_PD_ADDRESS addr)
            throws VKNotRespondingException, VKOperationFailedException {
        super(id, deviceId, adapter, addr);
        // A failed read throws, so no tape object exists without having tried to read its
        // information.
        refresh();
    }

    /**
     * Interface of the drive: 1 SCSI, 2 SAS, 3 SATA, 4 Fibre Channel.
     */
    public byte getDriveType() {
        // The byte is returned as stored; values outside 1 to 4 pass through unchanged.
        return getInformation().getInterfaceType();
    }
}
