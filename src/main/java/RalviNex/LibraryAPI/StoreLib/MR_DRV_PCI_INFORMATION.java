package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * PCI location of the controller as the driver sees it (112 bytes): u32 busNumber @0,
 * u8 deviceNumber @4, u8 functionNumber @5, the rest reserved.
 */
public class MR_DRV_PCI_INFORMATION {

	private int busNumber;
	private int deviceNumber;

	public MR_DRV_PCI_INFORMATION(byte[] src, int off) {
		busNumber = NetworkToJavaConverter.byteArrayToInt(src, off);
		// The mask makes the u8 read as 0 to 255, never as a negative int.
		deviceNumber = src[off + 4] & 0xFF;
	}

	public int getbusNumber() {
		return busNumber;
	}

	public int getdeviceNumber() {
		return deviceNumber;
	}
}
