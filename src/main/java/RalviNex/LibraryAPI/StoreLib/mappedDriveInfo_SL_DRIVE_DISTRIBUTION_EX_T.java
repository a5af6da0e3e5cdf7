package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One entry of the extended drive distribution (276 bytes): u16 driveId @0, rsvd @2, u32
 * osDriveNumber @4, rest (OS names and paths) not read.
 */
public class mappedDriveInfo_SL_DRIVE_DISTRIBUTION_EX_T {

	public static final int SIZE = 276;

	private int driveId;
	private int osDriveNumber;

	public mappedDriveInfo_SL_DRIVE_DISTRIBUTION_EX_T(byte[] src, int off) {
		// Read unsigned, 0 to 65535, matching the ids of the non-extended entry.
		driveId = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off);
		osDriveNumber = NetworkToJavaConverter.byteArrayToInt(src, off + 4);
	}

	public int getdriveId() {
		return driveId;
	}

	public int getosDriveNumber() {
		return osDriveNumber;
	}
}
