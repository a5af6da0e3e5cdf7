package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One snapshot view (80 bytes): MR_LD_SNAPSHOT_PIT_VIEW_PARAMS params @0 (72), u32 capacityUsed
 * @72 (fraction of the view size, 65535 = all), u8 status @76 (0 offline, 1 partially degraded,
 * 2 degraded, 3 optimal), rsvd to 80.
 */
public class MR_LD_VIEW_INFO {

	public static final int SIZE = 80;

	private MR_LD_SNAPSHOT_PIT_VIEW_PARAMS params;
	private int capacityUsed;
	private byte status;

	public MR_LD_VIEW_INFO(byte[] src, int off) {
		params = new MR_LD_SNAPSHOT_PIT_VIEW_PARAMS(src, off);
		// Raw wire value, not a percentage; for example 32768 means about half of the view is
		// used.
		capacityUsed = NetworkToJavaConverter.byteArrayToInt(src, off + 72);
		// Kept as the raw byte; the header lists the values 0..3.
		status = src[off + 76];
	}

	public MR_LD_SNAPSHOT_PIT_VIEW_PARAMS getParams() {
		return params;
	}

	public int getCapacityUsed() {
		return capacityUsed;
	}

	public byte getStatus() {
		return status;
	}
}
