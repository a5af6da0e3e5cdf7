package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Target ids of the snapshot views of a virtual drive: u32 count @0, u8 viewTargetId[count] @4 (the
 * count is clamped to the bytes the buffer holds).
 */
public class MR_LD_VIEW_LIST {

	private int count;
	private byte[] viewTargetId;

	public MR_LD_VIEW_LIST(byte[] src, int off) {
		count = NetworkToJavaConverter.byteArrayToInt(src, off);
		// A negative count becomes 0, and a count past the buffer is cut to the bytes after the
		// 4-byte header.
		count = Math.max(0, Math.min(count, src.length - off - 4));
		viewTargetId = new byte[count];
		System.arraycopy(src, off + 4, viewTargetId, 0, count);
	}
}
