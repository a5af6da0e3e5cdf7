package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Extended drive distribution (70660 bytes): u32 mappedDevicesCount @0, then up to 256
 * mappedDriveInfo entries of 276 bytes from @4. The count is clamped to the entries the buffer
 * holds.
 */
public class SL_DRIVE_DISTRIBUTION_EX_T {

	public static final int SL_DRIVE_DISTRIBUTION_EX_SIZE = 70660;
	public static final int MAX_ENTRIES = 256;

	private int mappedDevicesCount;
	private mappedDriveInfo_SL_DRIVE_DISTRIBUTION_EX_T[] mappedDriveInfo;

	public SL_DRIVE_DISTRIBUTION_EX_T(byte[] src, int off) {
		int count = NetworkToJavaConverter.byteArrayToInt(src, off);
		// 4 + 256 * 276 = 70660, the full size. fit is negative when the buffer is shorter than
		// the count field.
		int fit = (src.length - off - 4) / mappedDriveInfo_SL_DRIVE_DISTRIBUTION_EX_T.SIZE;
		// A negative count gives 0, and the count is capped at 256 and at the entries that fit.
		// For example, 300 in a full buffer gives 256.
		mappedDevicesCount = Math.max(0, Math.min(count, Math.min(MAX_ENTRIES, fit)));
		mappedDriveInfo = new mappedDriveInfo_SL_DRIVE_DISTRIBUTION_EX_T[mappedDevicesCount];
		for (int i = 0; i < mappedDevicesCount; i++) {
			mappedDriveInfo[i] = new mappedDriveInfo_SL_DRIVE_DISTRIBUTION_EX_T(src,
					off + 4 + i * mappedDriveInfo_SL_DRIVE_DISTRIBUTION_EX_T.SIZE);
		}
	}

	public int getmappedDevicesCount() {
		return mappedDevicesCount;
	}

	public mappedDriveInfo_SL_DRIVE_DISTRIBUTION_EX_T[] getmappedDriveInfo() {
		return mappedDriveInfo;
	}
}
