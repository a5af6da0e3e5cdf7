package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Partition table of one OS drive (14348 bytes): u32 size @0, u32 style @4, u32 partitionCount @8,
 * then up to 128 SL_PARTITION_DETAILS_T of 112 bytes from @12. The count is clamped to the entries
 * the buffer holds.
 */
public class SL_PARTITION_INFO_T {

	public static final int SL_PARTITION_INFO_SIZE = 14348;
	public static final int MAX_PARTITIONS = 128;

	private int partitionCount;
	private SL_PARTITION_DETAILS_T[] partitionDetails;

	public SL_PARTITION_INFO_T(byte[] src, int off) {
		int count = NetworkToJavaConverter.byteArrayToInt(src, off + 8);
		// Whole entries that fit after the 12-byte header; e.g. a 14348-byte buffer at off 0 gives
		// (14348 - 12) / 112 = 128.
		int fit = (src.length - off - 12) / SL_PARTITION_DETAILS_T.SIZE;
		// A negative or oversized count yields 0 to 128 entries, never more than the buffer holds.
		partitionCount = Math.max(0, Math.min(count, Math.min(MAX_PARTITIONS, fit)));
		partitionDetails = new SL_PARTITION_DETAILS_T[partitionCount];
		for (int i = 0; i < partitionCount; i++) {
			partitionDetails[i] = new SL_PARTITION_DETAILS_T(src, off + 12 + i * SL_PARTITION_DETAILS_T.SIZE);
		}
	}

	public int getPartitionCount() {
		return partitionCount;
	}

	public SL_PARTITION_DETAILS_T[] getPartitionDetails() {
		return partitionDetails;
	}
}
