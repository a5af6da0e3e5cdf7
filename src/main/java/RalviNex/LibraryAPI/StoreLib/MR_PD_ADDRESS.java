package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One entry of the physical-device list, 24 bytes: u16 deviceId @0, u16 enclDeviceId @2,
 * u8 enclIndex @4, u8 slotNumber @5, u8 scsiDevType @6, u8 connectedPortBitmap @7 (low nibble one
 * port, high nibble the other), u64 sasAddr[2] @8.
 */
public class MR_PD_ADDRESS {

	private short deviceId;
	private short enclDeviceId;
	private char slotNumber;
	private int scsiDevType;
	private int connectedPortBitmap;

	public MR_PD_ADDRESS(byte[] src, int off) {
		deviceId = NetworkToJavaConverter.byteArrayToShort(src, off);
		enclDeviceId = NetworkToJavaConverter.byteArrayToShort(src, off + 2);
		// enclIndex @4 is not read. The char holds the unsigned slot, 0..255.
		slotNumber = (char) NetworkToJavaConverter.unsignedByteToInt(src[off + 5]);
		scsiDevType = NetworkToJavaConverter.unsignedByteToInt(src[off + 6]);
		// Stored unsigned so that the >> 4 in getUpperPortNumber shifts in no sign bits.
		connectedPortBitmap = NetworkToJavaConverter.unsignedByteToInt(src[off + 7]);
	}

	public short getdeviceId() {
		return deviceId;
	}

	public short getenclDeviceId() {
		return enclDeviceId;
	}

	public char getslotNumber() {
		return slotNumber;
	}

	public int getscsiDevType() {
		return scsiDevType;
	}

	/**
	 * For example, bitmap 0x21 gives lower port 1 and upper port 2.
	 */
	public int getLowerPortNumber() {
		return connectedPortBitmap & 0x0F;
	}

	public int getUpperPortNumber() {
		return (connectedPortBitmap >> 4) & 0x0F;
	}
}
