package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One fan element of an enclosure status (8 bytes): u8 SES status @0, u8 speed code @1 (1 lowest
 * to 7 highest), u16 speed in rpm @2, rest reserved.
 */
public class SL_FAN_STATUS_T {

	private int fanStatusVal;
	private int speedCode;
	private int fansSpeed;

	public SL_FAN_STATUS_T(byte[] src, int off) {
		fanStatusVal = src[off] & 0xFF;
		speedCode = src[off + 1] & 0xFF;
		// Read unsigned, so speeds of 32768 rpm and above stay positive; the range is 0 to 65535.
		fansSpeed = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 2);
	}

	public int getfanStatusVal() {
		return fanStatusVal;
	}

	public int getSpeedCode() {
		return speedCode;
	}

	public int getFansSpeed() {
		return fansSpeed;
	}
}
