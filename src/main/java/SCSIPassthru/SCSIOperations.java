package SCSIPassthru;

/**
 * Helpers for the MODE SENSE(6) / MODE SELECT(6) buffers: a 4-byte header (byte 0 mode data
 * length, byte 3 block-descriptor length), the block descriptors, then the mode page.
 */
public class SCSIOperations {

	private SCSIOperations() {
	}

	/**
	 * Offset of the mode page in a MODE SENSE(6) reply: the header plus the block descriptors.
	 */
	public static int getPageOffset(byte[] modeSense6) {
		return 4 + (modeSense6[3] & 0xFF);
	}

	/**
	 * MODE SELECT(6) parameter list from a MODE SENSE(6) reply: its first length bytes with the
	 * mode data length (byte 0) zeroed and the PS bit (bit 7) of the page code cleared.
	 */
	public static byte[] getModeSelectBuffer(byte length, byte[] modePage, int pageOffset) {
		// The size comes from the unsigned length byte, 0 to 255. A longer modePage is cut, and a
		// shorter one leaves zeros.
		byte[] buffer = new byte[length & 0xFF];
		System.arraycopy(modePage, 0, buffer, 0, Math.min(buffer.length, modePage.length));
		// MODE SELECT(6) requires the mode data length byte to be zero.
		if (buffer.length > 0)
			buffer[0] = 0;
		if (pageOffset < buffer.length)
			buffer[pageOffset] = (byte) (buffer[pageOffset] & 0x7F);
		return buffer;
	}
}
