package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event class and locale, 4 bytes: u16 locale bits @0 (1 LD, 2 PD, 4 enclosure, 8 BBU,
 * 32 controller, 64 config; 0xFFFF all), 1 reserved, s8 class @3 (0 info, 1 warning, 2 critical,
 * 3 fatal, 4 dead).
 */
public class MR_EVT_CLASS_LOCALE {

	private short locale;
	private byte eventClass;

	public MR_EVT_CLASS_LOCALE() {
	}

	public MR_EVT_CLASS_LOCALE(byte[] src, int off) {
		locale = NetworkToJavaConverter.byteArrayToShort(src, off);
		// The class is an s8 and is kept signed.
		eventClass = src[off + 3];
	}

	public short getlocale() {
		return locale;
	}

	public void setlocale(short locale) {
		this.locale = locale;
	}

	/**
	 * The class is widened with its sign, so a byte 0xFF gives -1.
	 */
	public int geteventClass() {
		return eventClass;
	}

	public void seteventClass(byte eventClass) {
		this.eventClass = eventClass;
	}

	public byte[] getByteArray() {
		byte[] bytes = new byte[4];
		// Byte 2 stays zero as the reserved byte between locale and class.
		NetworkToJavaConverter.shortTobyteArray(locale, bytes, 0);
		bytes[3] = eventClass;
		return bytes;
	}
}
