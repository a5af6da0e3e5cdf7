package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Physical drive named by an event, 4 bytes: u16 deviceId @0 (0xFFFF = none), u8 enclIndex @2,
 * u8 slotNumber @3.
 */
public class MR_EVT_ARG_PD {

	private short deviceId;

	public MR_EVT_ARG_PD(byte[] src, int off) {
		// In a signed short, 0xFFFF ("none") reads as -1, so compare it with (short) 0xFFFF.
		deviceId = NetworkToJavaConverter.byteArrayToShort(src, off);
	}

	public short getdeviceId() {
		return deviceId;
	}
}
