package RalviNex.LibraryAPI.StoreLib;

/**
 * Model number of a SATA drive, 40 ASCII bytes (ATA IDENTIFY words 27-46, already byte-swapped).
 */
public class SATA_MODEL_NO {

	private static final int SIZE = 40;

	private final byte[] modelNo = new byte[SIZE];

	public SATA_MODEL_NO(byte[] src, int off) {
		System.arraycopy(src, off, modelNo, 0, SIZE);
	}

	@Override
	public String toString() {
		// Stops at the first NUL, and trim removes the space padding. For example, "ABC" followed
		// by 37 spaces gives "ABC".
		int len = 0;
		while (len < SIZE && modelNo[len] != 0)
			len++;
		return new String(modelNo, 0, len, java.nio.charset.StandardCharsets.US_ASCII).trim();
	}
}
