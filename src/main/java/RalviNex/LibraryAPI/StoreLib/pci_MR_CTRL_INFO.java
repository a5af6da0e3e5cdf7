package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * PCI identity of the controller (32 bytes, at 0 of MR_CTRL_INFO): u16 vendorId @0, u16 devId @2,
 * u16 subVendorId @4, u16 subDevId @6, the rest reserved.
 */
public class pci_MR_CTRL_INFO {

	private short vendorId;
	private int devId;
	private short subVendorId;
	private int subDevId;

	public pci_MR_CTRL_INFO(byte[] src, int off) {
		// Vendor ids stay signed shorts, so ids 0x8000 and up read negative; device ids are
		// unsigned ints.
		vendorId = NetworkToJavaConverter.byteArrayToShort(src, off);
		devId = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 2);
		subVendorId = NetworkToJavaConverter.byteArrayToShort(src, off + 4);
		subDevId = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 6);
	}

	public short getvendorId() {
		return vendorId;
	}

	public int getdevId() {
		return devId;
	}

	public short getsubVendorId() {
		return subVendorId;
	}

	public int getsubDevId() {
		return subDevId;
	}
}
