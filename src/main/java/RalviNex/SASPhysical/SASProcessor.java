package RalviNex.SASPhysical;

import RennoRel.VKNotRespondingException;
import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_PD_ADDRESS;
import RalviNex.SASAdapter.SASAdapter;

/**
 * A processor device on the controller (SCSI device type 3). Its information is read (2/0) when it is created.
 */
public class SASProcessor extends SASPhysicalDevice {

    public SASProcessor(short id, short deviceId, SASAdapter adapter, MR_PD_ADDRESS addr)
            throws VKNotRespondingException, VKOperationFailedException {
        super(id, deviceId, adapter, addr);
        // The read runs after super, and a failed read aborts creation of the device.
        refresh();
    }
}
