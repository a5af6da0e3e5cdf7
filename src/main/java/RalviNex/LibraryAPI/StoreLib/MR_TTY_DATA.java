package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One chunk of the controller's TTY log: u32 offset @0, u32 actualByteCount @4, 4 reserved bytes,
 * then the text @12. The data holds actualByteCount bytes, clipped to the given limit and to what
 * the buffer holds; a short buffer gives empty data rather than an exception.
 */
public class MR_TTY_DATA {

	private int actualByteCount;
	private byte[] data = new byte[0];

	public MR_TTY_DATA(byte[] src, int off, int maxBytes) {
		// Null, a negative offset or fewer than 12 bytes leave count 0 and data empty.
		if (src == null || off < 0 || src.length < off + 12) {
			return;
		}
		actualByteCount = NetworkToJavaConverter.byteArrayToInt(src, off + 4);
		// For example, a count of 500 with a limit of 256 and 100 bytes after the header gives
		// 100. A negative count or limit leaves data empty.
		int len = Math.min(actualByteCount, maxBytes);
		len = Math.min(len, src.length - off - 12);
		if (len > 0) {
			data = new byte[len];
			System.arraycopy(src, off + 12, data, 0, len);
		}
	}

	public int getactualByteCount() {
		return actualByteCount;
	}

	public byte[] getdata() {
		return data;
	}
}
