/*
 * Decodes a battery capacity reply once, at construction, into fields read through plain getters.
 * Percentages, capacities and counts are read unsigned into ints, so values above 32767 stay
 * positive. The three time fields are kept as signed shorts, so the 0xFFFF "none" marker reads as
 * -1.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Battery capacity (reply of 5/1), 48 bytes of u16: relativeStateOfCharge (%) @0,
 * absoluteStateOfCharge (%) @2, remainingCapacity (mAh) @4, fullChargeCapacity (mAh) @6,
 * runTimeToEmpty @8, averageTimeToEmpty @10, averageTimeToFull @12 (minutes, 0xFFFF = none),
 * cycleCount @14, maxError (%) @16, reserved to 48.
 */
public class MR_BBU_CAPACITY_INFO {

	private int relativeStateOfCharge;
	private int absoluteStateOfCharge;
	private int remainingCapacity;
	private int fullChargeCapacity;
	private short runTimeToEmpty;
	private short averageTimeToEmpty;
	private short averageTimeToFull;
	private int cycleCount;
	private int maxError;

	public MR_BBU_CAPACITY_INFO(byte[] src, int off) {
		// Each field sits two bytes after the previous one; with off 0, fullChargeCapacity comes
		// from bytes 6 and 7.
		relativeStateOfCharge = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off);
		absoluteStateOfCharge = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 2);
		remainingCapacity = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 4);
		fullChargeCapacity = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 6);
		// Signed reads: a raw 0xFFFF becomes -1, so test these fields against -1, not 65535, to
		// detect no estimate.
		runTimeToEmpty = NetworkToJavaConverter.byteArrayToShort(src, off + 8);
		averageTimeToEmpty = NetworkToJavaConverter.byteArrayToShort(src, off + 10);
		averageTimeToFull = NetworkToJavaConverter.byteArrayToShort(src, off + 12);
		cycleCount = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 14);
		maxError = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 16);
	}

	public int getrelativeStateOfCharge() {
		return relativeStateOfCharge;
	}

	public int getabsoluteStateOfCharge() {
		return absoluteStateOfCharge;
	}

	public int getremainingCapacity() {
		return remainingCapacity;
	}

	public int getfullChargeCapacity() {
		return fullChargeCapacity;
	}

	public short getrunTimeToEmpty() {
		return runTimeToEmpty;
	}

	public short getaverageTimeToEmpty() {
		return averageTimeToEmpty;
	}

	public short getaverageTimeToFull() {
		return averageTimeToFull;
	}

	public int getcycleCount() {
		return cycleCount;
	}

	public int getmaxError() {
		return maxError;
	}
}
