package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 16 (PCI ids): u16 vendorId @0, deviceId @2, subVendorId @4, subDeviceId @6. Nothing reads them.
 */
public class pci_args_MR_EVT_DETAIL {

	/**
	 * No bytes are read; the four ids stay undecoded here.
	 */
	public pci_args_MR_EVT_DETAIL(byte[] src, int off) {
	}
}
