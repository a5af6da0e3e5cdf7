/*
 * Splits the spare-type byte into three flags and keeps bits 3 to 7 unchanged in otherBits, so
 * getByteArray rebuilds the same byte with only the flags possibly changed.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;

/**
 * Spare type bits (the byte at 4 of MR_SPARE): bit 0 isDedicated, bit 1 isRevertible, bit 2
 * isEnclAffinity; the other bits are kept as read.
 */
public class spareType_MR_SPARE {

	private int isDedicated;
	private int isRevertible;
	private int isEnclAffinity;
	private int otherBits;

	public spareType_MR_SPARE() {
	}

	public spareType_MR_SPARE(byte[] src, int off) {
		int bits = src[off] & 0xFF;
		isDedicated = KernelConstants.getBitValue(bits, 0);
		isRevertible = KernelConstants.getBitValue(bits, 1);
		isEnclAffinity = KernelConstants.getBitValue(bits, 2);
		// 0xF8 keeps bits 3 to 7; e.g. 0x2D gives otherBits 0x28 and flags 1, 0, 1.
		otherBits = bits & 0xF8;
	}

	public byte[] getByteArray() {
		byte[] dst = new byte[1];
		// Each flag is masked to its low bit, so setisEnclAffinity(3) sets only bit 2.
		dst[0] = (byte) ((isDedicated & 1) | ((isRevertible & 1) << 1) | ((isEnclAffinity & 1) << 2) | otherBits);
		return dst;
	}

	public int getisDedicated() {
		return isDedicated;
	}

	public void setisDedicated(char isDedicated) {
		this.isDedicated = isDedicated;
	}

	public int getisEnclAffinity() {
		return isEnclAffinity;
	}

	public void setisEnclAffinity(int isEnclAffinity) {
		this.isEnclAffinity = isEnclAffinity;
	}
}
