/*
 * Decodes the patrol-read settings from a reply, lets the caller change the mode, drive limit,
 * excluded drives and schedule, and encodes everything back into a 208-byte buffer. Fields with no
 * setter, such as reserved, the two drive maps and clearFreq, are written back exactly as they
 * were decoded, so a read-modify-send round trip keeps them.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Patrol read properties (208 bytes), read and sent back: u8 opMode @0 (0 auto, 1 manual,
 * 2 disabled), u8 maxPD @1, reserved @2, u8 excludeLdCount @3, u16 excludedLD[64] @4,
 * curPdMap[32] @132, lastPdMap[32] @164, u32 nextExec @196, u32 execFreq @200 (-1 continuous),
 * u32 clearFreq @204. getByteArray writes the same layout.
 */
public class MR_PR_PROPERTIES {

	/**
	 * opMode and excludeLdCount are held as char so the unsigned byte value 0..255 survives, and
	 * their getters widen them to int; a wire byte of 0xC8 reads back as 200, not -56.
	 */
	private char opMode;
	private byte maxPD;
	private byte reserved;
	private char excludeLdCount;
	private short[] excludedLD = new short[64];
	private byte[] curPdMap = new byte[32];
	private byte[] lastPdMap = new byte[32];
	private int nextExec;
	private int execFreq;
	private int clearFreq;

	public MR_PR_PROPERTIES(byte[] src, int off) {
		opMode = (char) (src[off] & 0xFF);
		maxPD = src[off + 1];
		reserved = src[off + 2];
		excludeLdCount = (char) (src[off + 3] & 0xFF);
		for (int i = 0; i < excludedLD.length; i++) {
			// All 64 slots are read whatever excludeLdCount says; entry i sits at off+4+2i, so the
			// last one ends at off+131, just before curPdMap.
			excludedLD[i] = NetworkToJavaConverter.byteArrayToShort(src, off + 4 + 2 * i);
		}
		System.arraycopy(src, off + 132, curPdMap, 0, curPdMap.length);
		System.arraycopy(src, off + 164, lastPdMap, 0, lastPdMap.length);
		nextExec = NetworkToJavaConverter.byteArrayToInt(src, off + 196);
		execFreq = NetworkToJavaConverter.byteArrayToInt(src, off + 200);
		clearFreq = NetworkToJavaConverter.byteArrayToInt(src, off + 204);
	}

	public byte[] getByteArray() {
		byte[] dst = new byte[208];
		dst[0] = (byte) opMode;
		dst[1] = maxPD;
		dst[2] = reserved;
		dst[3] = (byte) excludeLdCount;
		// The length check lets a shorter array given to setexcludedLD be written with its
		// remaining slots left 0, and an array longer than 64 is cut off at 64.
		for (int i = 0; i < 64 && i < excludedLD.length; i++) {
			NetworkToJavaConverter.shortTobyteArray(excludedLD[i], dst, 4 + 2 * i);
		}
		System.arraycopy(curPdMap, 0, dst, 132, Math.min(curPdMap.length, 32));
		System.arraycopy(lastPdMap, 0, dst, 164, Math.min(lastPdMap.length, 32));
		NetworkToJavaConverter.intToByteArray(nextExec, dst, 196);
		NetworkToJavaConverter.intToByteArray(execFreq, dst, 200);
		NetworkToJavaConverter.intToByteArray(clearFreq, dst, 204);
		return dst;
	}

	public int getopMode() {
		return opMode;
	}

	public void setopMode(char opMode) {
		this.opMode = opMode;
	}

	public byte getmaxPD() {
		return maxPD;
	}

	public void setmaxPD(byte maxPD) {
		this.maxPD = maxPD;
	}

	public int getexcludeLdCount() {
		return excludeLdCount;
	}

	public void setexcludeLdCount(char excludeLdCount) {
		this.excludeLdCount = excludeLdCount;
	}

	public short[] getexcludedLD() {
		return excludedLD;
	}

	public void setexcludedLD(short[] excludedLD) {
		this.excludedLD = excludedLD;
	}

	public int getnextExec() {
		return nextExec;
	}

	public void setnextExec(int nextExec) {
		this.nextExec = nextExec;
	}

	public int getexecFreq() {
		return execFreq;
	}

	public void setexecFreq(int execFreq) {
		this.execFreq = execFreq;
	}
}
