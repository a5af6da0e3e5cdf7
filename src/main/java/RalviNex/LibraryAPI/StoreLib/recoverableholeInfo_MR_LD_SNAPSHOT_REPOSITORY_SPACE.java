package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One used hole of a snapshot repository (16 bytes): u64 holeSize @0, u8 recoverable @8 (1 = its
 * source drive is gone and the space can be reclaimed), u8 sourceTargetId @9, rsvd to 16.
 */
public class recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE {

	/**
	 * One record is 16 bytes, so the next hole starts at off + SIZE.
	 */
	public static final int SIZE = 16;

	private long holeSize;
	private int holeRecoverable;
	private byte sourceTargetId;

	public recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE(byte[] src, int off) {
		holeSize = NetworkToJavaConverter.byteArrayToLong(src, off);
		// The mask gives 0 to 255, so a set high bit does not read as negative.
		holeRecoverable = src[off + 8] & 0xFF;
		sourceTargetId = src[off + 9];
	}

	public long getHoleSize() {
		return holeSize;
	}

	public int getHoleRecoverable() {
		return holeRecoverable;
	}

	public byte getSourceTargetId() {
		return sourceTargetId;
	}
}
