/*
 * Copies the four fixed-width text fields of one 72-byte firmware component record out of a
 * buffer.
 */
package RalviNex.LibraryAPI.StoreLib;

/**
 * One firmware image component (72 bytes): name[8] @0, version[32] @8, buildDate[16] @40,
 * buildTime[16] @56, each NUL padded text.
 */
public class MR_FLASH_COMP_INFO {

	private byte[] name = new byte[8];
	private byte[] version = new byte[32];
	private byte[] buildDate = new byte[16];
	private byte[] buildTime = new byte[16];

	public MR_FLASH_COMP_INFO(byte[] src, int off) {
		// The offsets follow from the widths: 0, then 0 + 8 = 8, then 8 + 32 = 40, then 40 + 16 =
		// 56, ending at 72, so src needs off + 72 bytes.
		System.arraycopy(src, off, name, 0, name.length);
		System.arraycopy(src, off + 8, version, 0, version.length);
		System.arraycopy(src, off + 40, buildDate, 0, buildDate.length);
		System.arraycopy(src, off + 56, buildTime, 0, buildTime.length);
	}

	/**
	 * This getter and the ones after it return the internal arrays, not copies.
	 */
	public byte[] getname() {
		return name;
	}

	public byte[] getversion() {
		return version;
	}

	public byte[] getbuildDate() {
		return buildDate;
	}

	public byte[] getbuildTime() {
		return buildTime;
	}
}
