/*
 * Holds a SATA pass-through request, built with the no-argument constructor and the setters and
 * then serialized by getByteArray. The byte-array constructor decodes a reply. The declared
 * lengths fisResponseLen and dataLen, not the buffer lengths, fix the layout. They size the output
 * and place the data right after the FIS response area. Buffers and lengths are set separately, so
 * callers must set both: a buffer shorter than its length leaves zeros, and a longer one is cut.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * SATA (STP) pass-through request and reply, 40-byte header then the buffers: u16 targetId @0,
 * u8 dir @2, 1 reserved, u16 timeout (s) @4, 2 reserved, u32 stpFlags @8, u16 fis[10] @12,
 * u32 fisResponseLen @32, u32 dataLen @36, fisResponse[fisResponseLen] @40,
 * data[dataLen] @40 + fisResponseLen.
 */
public class SL_STP_PASSTHRU_T {

	private static final int HEADER_SIZE = 40;

	private int targetId;
	private byte dir;
	private short timeout;
	private int stpFlags;
	private short[] fis = new short[10];
	private int fisResponseLen;
	private int dataLen;
	private byte[] fisResponse = new byte[0];
	private byte[] data = new byte[0];

	public SL_STP_PASSTHRU_T() {
	}

	public SL_STP_PASSTHRU_T(byte[] src, int off) {
		targetId = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off);
		dir = src[off + 2];
		timeout = NetworkToJavaConverter.byteArrayToShort(src, off + 4);
		stpFlags = NetworkToJavaConverter.byteArrayToInt(src, off + 8);
		for (int i = 0; i < fis.length; i++)
			fis[i] = NetworkToJavaConverter.byteArrayToShort(src, off + 12 + 2 * i);
		fisResponseLen = NetworkToJavaConverter.byteArrayToInt(src, off + 32);
		dataLen = NetworkToJavaConverter.byteArrayToInt(src, off + 36);
		fisResponse = new byte[fisResponseLen];
		// The FIS response is read from @40 and the data directly after it. src must cover off +
		// 40 + fisResponseLen + dataLen bytes, or arraycopy throws.
		System.arraycopy(src, off + HEADER_SIZE, fisResponse, 0, fisResponseLen);
		data = new byte[dataLen];
		System.arraycopy(src, off + HEADER_SIZE + fisResponseLen, data, 0, dataLen);
	}

	/**
	 * Masking keeps the id in 0..255, so (byte) 0xC8 becomes 200 rather than -56. Ids above 255
	 * cannot be set here, although the field is 16 bits on the wire.
	 */
	public void settargetId(byte targetId) {
		this.targetId = targetId & 0xFF;
	}

	public int gettargetId() {
		return targetId;
	}

	public void setdir(byte dir) {
		this.dir = dir;
	}

	public void settimeout(short timeout) {
		this.timeout = timeout;
	}

	public void setstpFlags(int stpFlags) {
		this.stpFlags = stpFlags;
	}

	/**
	 * All ten words are cleared first, so a shorter array leaves zeros rather than old values.
	 * Entries beyond ten are ignored.
	 */
	public void setfis(short[] fis) {
		java.util.Arrays.fill(this.fis, (short) 0);
		if (fis != null)
			System.arraycopy(fis, 0, this.fis, 0, Math.min(fis.length, this.fis.length));
	}

	/**
	 * The array reference itself is kept, and null becomes an empty array. setfisResponseLen must
	 * still be called, since only that length sizes the output.
	 */
	public void setfisResponseBuffer(byte[] fisResponse) {
		this.fisResponse = (fisResponse == null) ? new byte[0] : fisResponse;
	}

	public void setfisResponseLen(int fisResponseLen) {
		this.fisResponseLen = fisResponseLen;
	}

	public void setdata(byte[] data) {
		this.data = (data == null) ? new byte[0] : data;
	}

	public void setdataLen(int dataLen) {
		this.dataLen = dataLen;
	}

	public byte[] getdata() {
		return data;
	}

	public byte[] getByteArray() {
		// The size is 40 + fisResponseLen + dataLen. With 20 and 512 the output is 572 bytes and
		// the data starts at 60.
		byte[] bytes = new byte[HEADER_SIZE + fisResponseLen + dataLen];
		NetworkToJavaConverter.unsignedShortTobyteArray(targetId, bytes, 0);
		bytes[2] = dir;
		NetworkToJavaConverter.shortTobyteArray(timeout, bytes, 4);
		NetworkToJavaConverter.intToByteArray(stpFlags, bytes, 8);
		for (int i = 0; i < fis.length; i++)
			NetworkToJavaConverter.shortTobyteArray(fis[i], bytes, 12 + 2 * i);
		NetworkToJavaConverter.intToByteArray(fisResponseLen, bytes, 32);
		NetworkToJavaConverter.intToByteArray(dataLen, bytes, 36);
		System.arraycopy(fisResponse, 0, bytes, HEADER_SIZE, Math.min(fisResponse.length, fisResponseLen));
		// The data offset depends on fisResponseLen, not on fisResponse.length, so a mismatch
		// shifts nothing but leaves a gap of zeros.
		System.arraycopy(data, 0, bytes, HEADER_SIZE + fisResponseLen, Math.min(data.length, dataLen));
		return bytes;
	}
}
