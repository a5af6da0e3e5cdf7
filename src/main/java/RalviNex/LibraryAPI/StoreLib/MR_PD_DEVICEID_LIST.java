/*
 * Holds a private copy of a caller's drive ids and writes them as a count-prefixed buffer to send.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * List of physical-drive device ids the program sends: u32 count @0, u16 deviceId[count] @4.
 */
public class MR_PD_DEVICEID_LIST {

	private final short[] deviceIds;

	public MR_PD_DEVICEID_LIST(short[] deviceIds) {
		// A null array becomes an empty list, so getByteArray then yields only the 4-byte count of
		// 0.
		this.deviceIds = (deviceIds == null) ? new short[0] : deviceIds.clone();
	}

	public byte[] getByteArray() {
		byte[] bytes = new byte[4 + 2 * deviceIds.length];
		NetworkToJavaConverter.intToByteArray(deviceIds.length, bytes, 0);
		for (int i = 0; i < deviceIds.length; i++)
			NetworkToJavaConverter.shortTobyteArray(deviceIds[i], bytes, 4 + 2 * i);
		return bytes;
	}
}
