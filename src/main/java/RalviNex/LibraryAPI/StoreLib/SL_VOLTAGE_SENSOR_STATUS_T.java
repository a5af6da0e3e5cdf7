package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One voltage-sensor element of an extended enclosure status (8 bytes): u8 SES status @0, byte 1
 * bit 0 set when the voltage is negative, u16 magnitude in hundredths of a volt @2, rest reserved.
 */
public class SL_VOLTAGE_SENSOR_STATUS_T {

	private int voltageSensorStatusVal;
	private boolean voltageIsInNegative;
	private int centiVolts;

	public SL_VOLTAGE_SENSOR_STATUS_T(byte[] src, int off) {
		voltageSensorStatusVal = src[off] & 0xFF;
		// The sign is a separate flag; the magnitude below is always unsigned.
		voltageIsInNegative = (src[off + 1] & 0x01) != 0;
		centiVolts = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 2);
	}

	public int getVoltageSensorStatusVal() {
		return voltageSensorStatusVal;
	}

	public boolean isVoltageIsInNegative() {
		return voltageIsInNegative;
	}

	public float getVoltageInVolts() {
		// Magnitude only, sign not applied; e.g. 1205 gives 12.05 V, negative only via
		// isVoltageIsInNegative.
		return centiVolts / 100.0f;
	}
}
