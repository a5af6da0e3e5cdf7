package RalviNex.LibraryAPI.StoreLib;

/**
 * Stripe sizes the controller supports (4 bytes at 1528 of MR_CTRL_INFO): u8 min @0, u8 max @1,
 * 2 reserved. A code n means 512 * 2^n bytes.
 */
public class stripeSizeOptions_MR_CTRL_INFO {

	private char min;
	private char max;

	public stripeSizeOptions_MR_CTRL_INFO(byte[] src, int off) {
		// Codes are masked to 0 to 255. For example, code 7 means 512 * 128 = 65536 bytes (64
		// KiB).
		min = (char) (src[off] & 0xFF);
		max = (char) (src[off + 1] & 0xFF);
	}

	public int getmin() {
		return min;
	}

	public char getmax() {
		return max;
	}
}
