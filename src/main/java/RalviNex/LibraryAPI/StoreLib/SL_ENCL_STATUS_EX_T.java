/*
 * Decodes an enclosure's extended status into four arrays of sensor elements, one array for each
 * kind of sensor. update moves a single cursor through the buffer, so the kinds must be read in
 * the fixed order fans, power supplies, temperature sensors, voltage sensors. Each call builds all
 * four arrays anew and sizes each one exactly by its count.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Extended enclosure status (at most 2048 bytes): u32 size @0 (0 = no extended status), u8 counts
 * of fans @4, power supplies @5, temperature sensors @6 and voltage sensors @7, then 8-byte
 * elements from @8 in the order fans, power supplies, temperature sensors, voltage sensors.
 */
public class SL_ENCL_STATUS_EX_T {

	private int size;
	private int fanCount;
	private int psCount;
	private int tsCount;
	/**
	 * vsCount is kept as a signed byte, so getVoltageSensorCount reports 200 sensors as -56, while
	 * the array is sized by the unsigned count.
	 */
	private byte vsCount;
	private SL_FAN_STATUS_T[] coolingStatus;
	private SL_POWER_SUPPLY_STATUS_T[] powerSupplyStatus;
	private SL_TEMP_SENSOR_STATUS_T[] temperatureSensorStatus;
	private SL_VOLTAGE_SENSOR_STATUS_T[] voltageSensorStatus;

	public SL_ENCL_STATUS_EX_T(byte[] src, int off) {
		update(src, off);
	}

	public void update(byte[] src, int off) {
		// size is stored as read and does not limit how many elements are decoded.
		size = NetworkToJavaConverter.byteArrayToInt(src, off);
		fanCount = src[off + 4] & 0xFF;
		psCount = src[off + 5] & 0xFF;
		tsCount = src[off + 6] & 0xFF;
		vsCount = src[off + 7];
		// pos moves 8 bytes for each element; with 2 fans, 1 power supply and 3 temperature
		// sensors, the first voltage element sits at off+8+6*8 = off+56.
		int pos = off + 8;
		coolingStatus = new SL_FAN_STATUS_T[fanCount];
		for (int i = 0; i < fanCount; i++, pos += 8) {
			coolingStatus[i] = new SL_FAN_STATUS_T(src, pos);
		}
		powerSupplyStatus = new SL_POWER_SUPPLY_STATUS_T[psCount];
		for (int i = 0; i < psCount; i++, pos += 8) {
			powerSupplyStatus[i] = new SL_POWER_SUPPLY_STATUS_T(src, pos);
		}
		temperatureSensorStatus = new SL_TEMP_SENSOR_STATUS_T[tsCount];
		for (int i = 0; i < tsCount; i++, pos += 8) {
			temperatureSensorStatus[i] = new SL_TEMP_SENSOR_STATUS_T(src, pos);
		}
		voltageSensorStatus = new SL_VOLTAGE_SENSOR_STATUS_T[vsCount & 0xFF];
		for (int i = 0; i < voltageSensorStatus.length; i++, pos += 8) {
			voltageSensorStatus[i] = new SL_VOLTAGE_SENSOR_STATUS_T(src, pos);
		}
	}

	public int getSize() {
		return size;
	}

	public int getFanCount() {
		return fanCount;
	}

	public SL_FAN_STATUS_T[] getCoolingStatus() {
		return coolingStatus;
	}

	public int getPowerSupplyCount() {
		return psCount;
	}

	public SL_POWER_SUPPLY_STATUS_T[] getPowerSupplyStatus() {
		return powerSupplyStatus;
	}

	public int getTemperatureSensorCount() {
		return tsCount;
	}

	public SL_TEMP_SENSOR_STATUS_T[] getTemperatureSensorStatus() {
		return temperatureSensorStatus;
	}

	public byte getVoltageSensorCount() {
		return vsCount;
	}

	public SL_VOLTAGE_SENSOR_STATUS_T[] getVoltageSensorStatus() {
		return voltageSensorStatus;
	}
}
