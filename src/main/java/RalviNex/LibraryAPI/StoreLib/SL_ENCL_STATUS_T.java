/*
 * Decodes an enclosure status record from a byte array. Seven four-byte header ints come first: a
 * size, then the slot, power supply, fan, temperature sensor, alarm and SIM counts. Six arrays of
 * eight-byte entries follow in that same order, and each entry is parsed by its own status class
 * at the running offset. The constructor and update share one parsing path, and the enclosure info
 * object comes from the caller rather than from the bytes.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

//jni-native: no
//struct-analyzed: no
//memory: NAJC
//extends C Struct: no
public class SL_ENCL_STATUS_T {
	/**
	 * Byte size read from the header. Parsing never checks it against the data, but each array
	 * setter moves it by eight bytes per entry added or removed.
	 */
	private int		size;
	/**
	 * Each count sizes its array during parsing, and checkCount rejects it if it is negative or
	 * its entries would run past the end of the data.
	 */
	private int		slotCount;
	private int		psCount;
	private int		fanCount;
	private int		tsCount;
	private int		alarmCount;
	private int		simCount;
	
	/**
	 * The entry arrays sit back to back in the data, and each entry is eight bytes wide.
	 */
	private SL_SLOT_STATUS_T [] slotStatus;
	private SL_POWER_SUPPLY_STATUS_T [] psStatus;
	private SL_FAN_STATUS_T [] fanStatus;
	private SL_TEMP_SENSOR_STATUS_T [] tsStatus;
	private SL_ALARM_STATUS_T [] alarmStatus;
	private SL_SIM_STATUS_T [] simStatus;
	
	/**
	 * Stored as given by the caller and may be null, which getenclPosition handles by returning a
	 * default.
	 */
	private MR_ENCL_INFO enclInfo;
	
	public SL_ENCL_STATUS_T(byte [] data, int offset, MR_ENCL_INFO enclInfo) {
		update(data, offset, enclInfo);
	}
	
	/**
	 * Offset is a local copy advanced as fields are consumed, so the caller's value is unchanged.
	 * Example: with offset 0 the seven counts occupy bytes 0 to 27, and with slotCount 3 the slot
	 * entries take bytes 28 to 51, so power supply entries start at 52.
	 */
	public void update(byte[] data, int offset, MR_ENCL_INFO enclInfo) {
		setsize(NetworkToJavaConverter.byteArrayToInt(data, offset));
		offset+=4;
		setslotCount(NetworkToJavaConverter.byteArrayToInt(data, offset));
		offset+=4;
		setpsCount(NetworkToJavaConverter.byteArrayToInt(data, offset));
		offset+=4;
		setfanCount(NetworkToJavaConverter.byteArrayToInt(data, offset));
		offset+=4;
		settsCount(NetworkToJavaConverter.byteArrayToInt(data, offset));
		offset+=4;
		setalarmCount(NetworkToJavaConverter.byteArrayToInt(data, offset));
		offset+=4;
		setsimCount(NetworkToJavaConverter.byteArrayToInt(data, offset));
		offset+=4;
		// Each array is allocated only after checkCount confirms its entries fit in the bytes left
		// from the current offset. The next array's check then starts from the offset advanced
		// past this one.
		slotStatus = new SL_SLOT_STATUS_T[checkCount(getslotCount(), data, offset)];
		for (int i = 0; i < slotStatus.length; i++) {
			slotStatus[i] = new SL_SLOT_STATUS_T(data, offset);
			offset+=8;
		}
		psStatus = new SL_POWER_SUPPLY_STATUS_T[checkCount(getpsCount(), data, offset)];
		for (int i = 0; i < psStatus.length; i++) {
			psStatus[i] = new SL_POWER_SUPPLY_STATUS_T(data, offset);
			offset+=8;
		}
		fanStatus = new SL_FAN_STATUS_T[checkCount(getfanCount(), data, offset)];
		for (int i = 0; i < fanStatus.length; i++) {
			fanStatus[i] = new SL_FAN_STATUS_T(data, offset);
			offset+=8;
		}
		tsStatus = new SL_TEMP_SENSOR_STATUS_T[checkCount(gettsCount(), data, offset)];
		for (int i = 0; i < tsStatus.length; i++) {
			tsStatus[i] = new SL_TEMP_SENSOR_STATUS_T(data, offset);
			offset+=8;
		}
		alarmStatus = new SL_ALARM_STATUS_T[checkCount(getalarmCount(), data, offset)];
		for (int i = 0; i < alarmStatus.length; i++) {
			alarmStatus[i] = new SL_ALARM_STATUS_T(data, offset);
			offset+=8;
		}
		simStatus = new SL_SIM_STATUS_T[checkCount(getsimCount(), data, offset)];
		for (int i = 0; i < simStatus.length; i++) {
			simStatus[i] = new SL_SIM_STATUS_T(data, offset);
			offset+=8;
		}
		// Assigned last, so if a count check throws, the earlier counts and arrays are already
		// replaced but enclInfo keeps its previous value.
		this.enclInfo = enclInfo;
	}
	
	/**
	 * Returns count when it is zero, or when it is positive and count times eight bytes fit
	 * between offset and the end of data; otherwise it throws IllegalArgumentException. The long
	 * arithmetic stops a large count from overflowing int. Example: data length 60 and offset 28
	 * leave 32 bytes, so count 4 passes and count 5 (40 bytes) throws.
	 */
	private static int checkCount(int count, byte[] data, int offset) {
		if (count < 0 || (count > 0 && (long) count * 8 > (long) data.length - offset)) {
			throw new IllegalArgumentException("Invalid element count: " + count);
		}
		return count;
	}
	
	public int getsize() {
		return size;
	}
	public int getslotCount() {
		return slotCount;
	}
	
	public int getpsCount() {
		return psCount;
	}

	public int getfanCount() {
		return fanCount;
	}

	public int gettsCount() {
		return tsCount;
	}

	public int getalarmCount() {
		return alarmCount;
	}
	
	public int getsimCount() {
		return simCount;
	}
	
	public SL_SLOT_STATUS_T [] getslotStatus() {
		return slotStatus;
	}
	
	public SL_POWER_SUPPLY_STATUS_T [] getpsStatus() {
		return psStatus;
	}
	
	public SL_FAN_STATUS_T [] getfanStatus() {
		return fanStatus;
	}
	
	public SL_TEMP_SENSOR_STATUS_T [] gettsStatus() {
		return tsStatus;
	}
	
	public SL_ALARM_STATUS_T [] getalarmStatus() {
		return alarmStatus;
	}
	
	public SL_SIM_STATUS_T [] getsimStatus() {
		return simStatus;
	}
	
	/**
	 * Returns the character '0' when no enclosure info was supplied.
	 */
	public char getenclPosition() {
		if(enclInfo!=null) {
			return enclInfo.getenclPosition();
		}
		return '0';
	}
	
	public char getenclConnectorIndex() {
		return enclInfo.getenclConnectorIndex();
	}
	
	public MR_ENCL_INFO getMR_ENCL_INFO() {
		return enclInfo;
	}
	
	/**
	 * Private, so outside parsing the size changes only through the array setters.
	 */
	private void setsize(int size) {
		this.size = size;
	}
	
	public void setslotCount(int slotCount) {
		this.slotCount = slotCount;
	}
	
	public void setpsCount(int psCount) {
		this.psCount = psCount;
	}

	public void setfanCount(int fanCount) {
		this.fanCount = fanCount;
	}

	public void settsCount(int tsCount) {
		this.tsCount = tsCount;
	}
	
	public void setalarmCount(int alarmCount) {
		this.alarmCount = alarmCount;
	}
	
	public void setsimCount(int simCount) {
		this.simCount = simCount;
	}
	
	/**
	 * Adjusts size by eight bytes per entry gained or lost against the old count, then overwrites
	 * the count. Example: size 100, slotCount 2 and a new array of 5 give size 124 and slotCount
	 * 5. The other five array setters follow the same rule.
	 */
	public void setslotStatus(SL_SLOT_STATUS_T [] slotStatus) {
		this.setsize(this.getsize()+(slotStatus.length-this.getslotCount())*8);
		this.setslotCount(slotStatus.length);
		this.slotStatus = slotStatus;
	}
	
	public void setpsStatus(SL_POWER_SUPPLY_STATUS_T [] psStatus) {
		this.setsize(this.getsize()+(psStatus.length-this.getpsCount())*8);
		this.setpsCount(psStatus.length);
		this.psStatus = psStatus;
	}
	
	public void setfanStatus(SL_FAN_STATUS_T [] fanStatus) {
		this.setsize(this.getsize()+(fanStatus.length-this.getfanCount())*8);
		this.setfanCount(fanStatus.length);
		this.fanStatus = fanStatus;
	}
	
	public void settsStatus(SL_TEMP_SENSOR_STATUS_T [] tsStatus) {
		this.setsize(this.getsize()+(tsStatus.length-this.gettsCount())*8);
		this.settsCount(tsStatus.length);
		this.tsStatus = tsStatus;
	}
	
	public void setalarmStatus(SL_ALARM_STATUS_T [] alarmStatus) {
		this.setsize(this.getsize()+(alarmStatus.length-this.getalarmCount())*8);
		this.setalarmCount(alarmStatus.length);
		this.alarmStatus = alarmStatus;
	}
	
	public void setsimStatus(SL_SIM_STATUS_T [] simStatus) {
		this.setsize(this.getsize()+(simStatus.length-this.getsimCount())*8);
		this.setsimCount(simStatus.length);
		this.simStatus = simStatus;
	}
}
