package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Reference to a logical drive (4 bytes): u8 targetId @0, 1 reserved byte, u16 seqNum @2. With the
 * target id in byte 0, the reference read as an int carries the target id in its low byte.
 */
public class MR_LD_REF {

	private byte targetId;
	private byte reserved;
	private short seqNum;

	public MR_LD_REF() {
	}

	public MR_LD_REF(byte[] src, int off) {
		update(src, off);
	}

	public void update(byte[] src, int off) {
		targetId = src[off];
		reserved = src[off + 1];
		// seqNum is kept as a signed short and written back unchanged.
		seqNum = NetworkToJavaConverter.byteArrayToShort(src, off + 2);
	}

	public byte[] getByteArray() {
		byte[] dst = new byte[4];
		// The reserved byte is written back as read, so a round trip preserves it.
		dst[0] = targetId;
		dst[1] = reserved;
		NetworkToJavaConverter.shortTobyteArray(seqNum, dst, 2);
		return dst;
	}

	/**
	 * The id is signed here, so target 200 returns -56.
	 */
	public byte gettargetId() {
		return targetId;
	}

	public void settargetId(char targetId) {
		// Only the low 8 bits of the char are kept. For example, 0x1FF stores 0xFF.
		this.targetId = (byte) targetId;
	}

	public short getseqNum() {
		return seqNum;
	}

	public void setseqNum(short seqNum) {
		this.seqNum = seqNum;
	}
}
