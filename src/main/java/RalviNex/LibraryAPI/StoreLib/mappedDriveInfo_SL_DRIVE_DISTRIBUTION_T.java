package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One entry of the drive distribution (36 bytes): u16 driveId @0 (the controller's LD target id
 * or PD device id), rsvd @2, u32 osDriveNumber @4, osDiskName[16] @8 (NUL-padded), rsvd to 36.
 */
public class mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T {

	public static final int SIZE = 36;

	private int driveId;
	private int osDriveNumber;
	private byte[] osDiskName = new byte[16];

	public mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T(byte[] src, int off) {
		driveId = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off);
		osDriveNumber = NetworkToJavaConverter.byteArrayToInt(src, off + 4);
		// Copied raw with NUL padding; callers must stop at the first zero byte when making a
		// string.
		System.arraycopy(src, off + 8, osDiskName, 0, osDiskName.length);
	}

	public int getdriveId() {
		return driveId;
	}

	public int getosDriveNumber() {
		return osDriveNumber;
	}

	public byte[] getosDiskName() {
		// Returns the internal array, so writes through it change this entry.
		return osDiskName;
	}
}
