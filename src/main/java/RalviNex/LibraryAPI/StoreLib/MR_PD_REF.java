/*
 * Decodes or builds the 4-byte drive reference and writes it back in the same layout, so a decoded
 * reference can have its sequence number changed and be resent.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Reference to a physical drive, 4 bytes: u16 deviceId @0, u16 seqNum @2.
 */
public class MR_PD_REF {

	private short deviceId;
	private short seqNum;

	public MR_PD_REF(short deviceId, short seqNum) {
		this.deviceId = deviceId;
		this.seqNum = seqNum;
	}

	public MR_PD_REF(byte[] src, int off) {
		update(src, off);
	}

	/**
	 * Overwrites both fields in place, so one instance can be reused across replies; it reads
	 * bytes off to off+3.
	 */
	public void update(byte[] src, int off) {
		deviceId = NetworkToJavaConverter.byteArrayToShort(src, off);
		seqNum = NetworkToJavaConverter.byteArrayToShort(src, off + 2);
	}

	public short getdeviceId() {
		return deviceId;
	}

	public short getseqNum() {
		return seqNum;
	}

	public void setseqNum(short seqNum) {
		this.seqNum = seqNum;
	}

	public byte[] getByteArray() {
		byte[] bytes = new byte[4];
		NetworkToJavaConverter.shortTobyteArray(deviceId, bytes, 0);
		NetworkToJavaConverter.shortTobyteArray(seqNum, bytes, 2);
		return bytes;
	}
}
