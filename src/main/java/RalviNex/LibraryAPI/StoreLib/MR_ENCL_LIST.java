package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The controller's enclosure list (4616 bytes): u32 count @0, rsvd @4, then up to 32
 * MR_ENCL_INFO entries of 144 bytes from @8. Entries past the count, or past the end of the
 * buffer, are not read.
 */
public class MR_ENCL_LIST {

	public static final int MR_ENCL_LIST_SIZE = 4616;
	public static final int MAX_ENCLOSURES = 32;

	private MR_ENCL_INFO[] enclosures;

	public MR_ENCL_LIST(byte[] src, int off) {
		int count = NetworkToJavaConverter.byteArrayToInt(src, off);
		// This caps the entry count by the bytes present. For example, a 1448-byte buffer at off 0
		// holds (1448 - 8) / 144 = 10 entries.
		int fit = (src.length - off - 8) / MR_ENCL_INFO.MR_ENCL_INFO_SIZE;
		// A u32 count above 0x7FFFFFFF reads as negative and is clamped to 0.
		count = Math.max(0, Math.min(count, Math.min(MAX_ENCLOSURES, fit)));
		enclosures = new MR_ENCL_INFO[count];
		for (int i = 0; i < count; i++) {
			enclosures[i] = new MR_ENCL_INFO(src, off + 8 + i * MR_ENCL_INFO.MR_ENCL_INFO_SIZE);
		}
	}

	/**
	 * Returns the entry of the enclosure with this device id, or null if the list has none.
	 */
	public MR_ENCL_INFO getEnclosure(short deviceId) {
		for (int i = 0; i < enclosures.length; i++) {
			// If device ids repeat, the first entry wins.
			if (enclosures[i].getdeviceId() == deviceId) {
				return enclosures[i];
			}
		}
		return null;
	}
}
