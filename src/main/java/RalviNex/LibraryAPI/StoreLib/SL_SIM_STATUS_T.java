package RalviNex.LibraryAPI.StoreLib;

/**
 * One SIM element of an enclosure status (8 bytes): u8 SES status @0 (1 OK, 2 critical,
 * 3 non-critical, 4 unrecoverable, 5 not installed, 6 unknown, 7 not available), rest reserved.
 */
public class SL_SIM_STATUS_T {

	private int status;

	public SL_SIM_STATUS_T(byte[] src, int off) {
		// Masked to 0-255 so codes compare unsigned against the list above.
		status = src[off] & 0xFF;
	}
}
