package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 30 (virtual drive bitmap): u8 count @0 (bytes used), 3 reserved,
 * bitmap @4 (92 bytes; bit j of byte i = target id 8i + j).
 */
public class MR_EVT_ARGS_BITMAP {

	private static final int BITMAP_SIZE = 92;

	private byte count;
	private char[] evtBitmap;

	public MR_EVT_ARGS_BITMAP(byte[] src, int off) {
		// The count is kept as a raw signed byte and masked to 0 to 255 where it sizes the array.
		count = src[off];
		// The array holds at least 92 chars. A larger count only adds zero chars after the 92
		// decoded ones.
		evtBitmap = new char[Math.max(BITMAP_SIZE, count & 0xFF)];
		for (int i = 0; i < BITMAP_SIZE; i++)
			evtBitmap[i] = (char) (src[off + 4 + i] & 0xFF);
	}

	public byte getCount() {
		return count;
	}

	public char[] getEvtBitmap() {
		return evtBitmap;
	}
}
