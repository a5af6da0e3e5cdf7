package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One enclosure entry of the enclosure list (144 bytes): u16 deviceId @0, u8 index @2, u8 counts
 * of slots @3, power supplies @4, fans @5, temperature sensors @6, alarms @7 and SIMs @8, u8 isFault
 * @9, u8 type @10 (0 unknown, 1 SAF-TE, 2 SES, 3 SGPIO), u8 enclConnectorIndex @11 (0xFF none),
 * u8 enclPosition @12, rsvd to 16, inquiry vendor[8] @16, product[16] @24, revision[4] @40, rsvd
 * to 144.
 */
public class MR_ENCL_INFO {

	public static final int MR_ENCL_INFO_SIZE = 144;

	private short deviceId;
	private int slotCount;
	private int psCount;
	private int fanCount;
	private int tempSensorCount;
	private int alarmCount;
	private int simCount;
	private int isFault;
	private char type;
	private char enclConnectorIndex;
	private char enclPosition;

	public MR_ENCL_INFO(byte[] src, int off) {
		// The u16 is kept in a signed short, so ids above 0x7FFF come out negative. Compare them
		// against short-cast values.
		deviceId = NetworkToJavaConverter.byteArrayToShort(src, off);
		// Byte 2 (index) is skipped. Each count is masked to 0 to 255.
		slotCount = src[off + 3] & 0xFF;
		psCount = src[off + 4] & 0xFF;
		fanCount = src[off + 5] & 0xFF;
		tempSensorCount = src[off + 6] & 0xFF;
		alarmCount = src[off + 7] & 0xFF;
		simCount = src[off + 8] & 0xFF;
		isFault = src[off + 9] & 0xFF;
		// Type, connector index and position are held as chars 0 to 255, so 0xFF stays 255.
		type = (char) (src[off + 10] & 0xFF);
		enclConnectorIndex = (char) (src[off + 11] & 0xFF);
		enclPosition = (char) (src[off + 12] & 0xFF);
	}

	public short getdeviceId() {
		return deviceId;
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

	public int gettempSensorCount() {
		return tempSensorCount;
	}

	public int getalarmCount() {
		return alarmCount;
	}

	public int getSIMCount() {
		return simCount;
	}

	public int getisFault() {
		return isFault;
	}

	public char gettype() {
		return type;
	}

	public char getenclConnectorIndex() {
		return enclConnectorIndex;
	}

	public char getenclPosition() {
		return enclPosition;
	}
}
