/*
 * Decodes a battery status reply at construction. The four bytes at offset 8 are decoded twice,
 * once as the raw fwStatus int and once into the bit object, so the two views always agree. The
 * detail block is parsed from offset 12.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Battery status (reply of 5/0), 64 bytes: u8 batteryType @0 (MR_BBU_TYPE), 1 reserved,
 * u16 voltage (mV) @2, s16 current (mA) @4, u16 temperature (C) @6, u32 fwStatus @8
 * (MR_BBU_FW_STATUS bits), detail (20, detail_MR_BBU_STATUS) @12, reserved to 64.
 */
public class MR_BBU_STATUS {

	private char batteryType;
	private int voltage;
	private short current;
	private int temperature;
	private int fwStatus;
	private MR_BBU_FW_STATUS mrBbuFwStatus;
	private detail_MR_BBU_STATUS detail;

	public MR_BBU_STATUS(byte[] src, int off) {
		batteryType = (char) NetworkToJavaConverter.unsignedByteToInt(src[off]);
		voltage = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 2);
		// Current is read signed so negative readings survive; for example, raw 0xFF9C reads as
		// -100 mA. Voltage and temperature are read unsigned.
		current = NetworkToJavaConverter.byteArrayToShort(src, off + 4);
		temperature = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 6);
		fwStatus = NetworkToJavaConverter.byteArrayToInt(src, off + 8);
		mrBbuFwStatus = new MR_BBU_FW_STATUS(src, off + 8);
		detail = new detail_MR_BBU_STATUS(src, off + 12);
	}

	public char getbatteryType() {
		return batteryType;
	}

	public int getvoltage() {
		return voltage;
	}

	public short getcurrent() {
		return current;
	}

	public int gettemperature() {
		return temperature;
	}

	public int getfwStatus() {
		return fwStatus;
	}

	public MR_BBU_FW_STATUS getMrbbufwStatus() {
		return mrBbuFwStatus;
	}

	public detail_MR_BBU_STATUS getMr_bbu_status_detail() {
		return detail;
	}
}
