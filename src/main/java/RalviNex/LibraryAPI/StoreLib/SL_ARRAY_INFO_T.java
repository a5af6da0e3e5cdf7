package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Drive group details (2368 bytes): MR_ARRAY @0 (288), u64 totalBlocks @288 and u64 usedBlocks
 * @296 (raw, over all members), u32 freeCount @304, u32 ldCount @308, 32 free holes
 * freeInfo_SL_ARRAY_INFO_T @312 (16 each), 16 ldInfo_SL_ARRAY_INFO_T @824 (96 each), reserved to
 * 2368. All 32 holes and 16 LD rows are decoded; freeCount and ldCount say how many are used.
 */
public class SL_ARRAY_INFO_T {

	private MR_ARRAY array;
	private long totalBlocks;
	private long usedBlocks;
	private int freeCount;
	private int ldCount;
	private freeInfo_SL_ARRAY_INFO_T[] freeInfo = new freeInfo_SL_ARRAY_INFO_T[32];
	private ldInfo_SL_ARRAY_INFO_T[] ldInfo = new ldInfo_SL_ARRAY_INFO_T[16];

	public SL_ARRAY_INFO_T(byte[] src, int off) {
		// The reads reach @2360, the end of the last LD row, so the buffer must hold at least that
		// much from off.
		array = new MR_ARRAY(src, off);
		totalBlocks = NetworkToJavaConverter.byteArrayToLong(src, off + 288);
		usedBlocks = NetworkToJavaConverter.byteArrayToLong(src, off + 296);
		freeCount = NetworkToJavaConverter.byteArrayToInt(src, off + 304);
		ldCount = NetworkToJavaConverter.byteArrayToInt(src, off + 308);
		// The 32 holes of 16 bytes fill @312 to @823, so the LD rows start at 824.
		for (int i = 0; i < freeInfo.length; i++) {
			freeInfo[i] = new freeInfo_SL_ARRAY_INFO_T(src, off + 312 + 16 * i);
		}
		// The last row ends at 824 + 16 * 96 = 2360, and 8 reserved bytes follow. Rows past
		// ldCount hold whatever bytes were there.
		for (int i = 0; i < ldInfo.length; i++) {
			ldInfo[i] = new ldInfo_SL_ARRAY_INFO_T(src, off + 824 + 96 * i);
		}
	}

	public MR_ARRAY getarray() {
		return array;
	}

	public long gettotalBlocks() {
		return totalBlocks;
	}

	public long getusedBlocks() {
		return usedBlocks;
	}

	public int getfreeCount() {
		return freeCount;
	}

	public int getldCount() {
		return ldCount;
	}

	public freeInfo_SL_ARRAY_INFO_T[] getfreeInfo_SL_ARRAY_INFO_T() {
		return freeInfo;
	}

	public ldInfo_SL_ARRAY_INFO_T[] getldInfo() {
		return ldInfo;
	}
}
