package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One temperature-sensor element of an enclosure status (8 bytes): u8 SES status @0, rsvd @1,
 * s16 temperature in degrees Celsius @2, rest reserved.
 */
public class SL_TEMP_SENSOR_STATUS_T {

	private int tempSensorStatusVal;
	private short temperatureValue;

	public SL_TEMP_SENSOR_STATUS_T(byte[] src, int off) {
		tempSensorStatusVal = src[off] & 0xFF;
		// Read signed so below-zero readings stay negative; e.g. 0xFFF6 reads as -10 degrees.
		temperatureValue = NetworkToJavaConverter.byteArrayToShort(src, off + 2);
	}

	public int gettempSensorStatusVal() {
		return tempSensorStatusVal;
	}

	public short getTemperatureValue() {
		return temperatureValue;
	}
}
