/*
 * Splits a 320-byte host description into three raw text fields by copying fixed slices. The
 * getters return those arrays themselves. A source shorter than off + 320 makes the copy throw
 * IndexOutOfBoundsException.
 */
package RalviNex.LibraryAPI.StoreLib;

/**
 * Host system description (320 bytes): OSStr[128] @0, ProcStr[128] @128, MemStr[64] @256, each
 * NUL padded text.
 */
public class ADV_SYSTEM_INFO {

	private byte[] OSStr = new byte[128];
	private byte[] ProcStr = new byte[128];
	private byte[] MemStr = new byte[64];

	public ADV_SYSTEM_INFO(byte[] src, int off) {
		System.arraycopy(src, off, OSStr, 0, OSStr.length);
		System.arraycopy(src, off + 128, ProcStr, 0, ProcStr.length);
		System.arraycopy(src, off + 256, MemStr, 0, MemStr.length);
	}

	public byte[] getOSStr() {
		return OSStr;
	}

	public byte[] getProcStr() {
		return ProcStr;
	}

	public byte[] getMemStr() {
		return MemStr;
	}
}
