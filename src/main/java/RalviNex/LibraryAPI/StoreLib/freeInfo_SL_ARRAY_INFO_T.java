package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One free hole of a drive group (16 bytes): u64 startBlock @0, u64 numBlocks @8, both per drive.
 */
public class freeInfo_SL_ARRAY_INFO_T {

	private long startBlock;
	private long numBlocks;

	public freeInfo_SL_ARRAY_INFO_T(byte[] src, int off) {
		startBlock = NetworkToJavaConverter.byteArrayToLong(src, off);
		// A u64 of 2^63 or more comes back negative in a Java long.
		numBlocks = NetworkToJavaConverter.byteArrayToLong(src, off + 8);
	}

	public long getstartBlock() {
		return startBlock;
	}

	public long getnumBlocks() {
		return numBlocks;
	}
}
