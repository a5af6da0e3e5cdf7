package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A drive group (288 bytes): u64 size @0 (blocks per member), u8 numDrives @8, 1 reserved byte,
 * u16 arrayRef @10, reserved to 32, then 32 pd_MR_ARRAY rows @32 (8 each). The row table always
 * has 32 entries; rows past numDrives are unused (deviceId 0xFFFF).
 */
public class MR_ARRAY {

	private long size;
	private char numDrives;
	private short arrayRef;
	private pd_MR_ARRAY[] pd = new pd_MR_ARRAY[32];

	/**
	 * Missing or null rows up to 32 get default rows, and rows past 32 are dropped. numDrives is
	 * not checked against the rows.
	 */
	public MR_ARRAY(short arrayRef, char numDrives, pd_MR_ARRAY[] pds, long size) {
		this.arrayRef = arrayRef;
		this.numDrives = numDrives;
		this.size = size;
		for (int i = 0; i < pd.length; i++) {
			if (pds != null && i < pds.length && pds[i] != null) {
				pd[i] = pds[i];
			} else {
				pd[i] = new pd_MR_ARRAY();
			}
		}
	}

	public MR_ARRAY(byte[] src, int off) {
		size = NetworkToJavaConverter.byteArrayToLong(src, off);
		// Masked so a count of 128-255 does not read negative.
		numDrives = (char) (src[off + 8] & 0xFF);
		arrayRef = NetworkToJavaConverter.byteArrayToShort(src, off + 10);
		for (int i = 0; i < pd.length; i++) {
			// All 32 rows are read, used or not, so src needs the full 288 bytes from off.
			pd[i] = new pd_MR_ARRAY(src, off + 32 + 8 * i);
		}
	}

	public byte[] getByteArray() {
		// Reserved bytes 9 and 12-31 are written as zero, whatever was read.
		byte[] dst = new byte[288];
		NetworkToJavaConverter.LongToByteArray(size, dst, 0);
		dst[8] = (byte) numDrives;
		NetworkToJavaConverter.shortTobyteArray(arrayRef, dst, 10);
		for (int i = 0; i < pd.length; i++) {
			System.arraycopy(pd[i].getByteArray(), 0, dst, 32 + 8 * i, 8);
		}
		return dst;
	}

	public long getsize() {
		return size;
	}

	public char getnumDrives() {
		return numDrives;
	}

	public short getarrayRef() {
		return arrayRef;
	}

	public pd_MR_ARRAY[] getpd_MR_ARRAY1() {
		return pd;
	}
}
