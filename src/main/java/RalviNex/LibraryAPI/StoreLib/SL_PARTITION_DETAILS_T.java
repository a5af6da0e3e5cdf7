package RalviNex.LibraryAPI.StoreLib;

/**
 * One partition of an OS drive (112 bytes): u8 bootIndicator @0 (1 = boot partition), u8 type @1,
 * rsvd to 8, u64 start @8, u64 length @16 (bytes), rest reserved.
 */
public class SL_PARTITION_DETAILS_T {

	public static final int SIZE = 112;

	private int bootIndicator;

	/**
	 * Only the boot indicator is read; off must point at the entry's first byte.
	 */
	public SL_PARTITION_DETAILS_T(byte[] src, int off) {
		bootIndicator = src[off] & 0xFF;
	}

	public int getBootIndicator() {
		return bootIndicator;
	}
}
