package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One snapshot (PIT) of a virtual drive (88 bytes): MR_LD_SNAPSHOT_PIT_VIEW_PARAMS params @0 (72),
 * u32 capacityUsed @72 (fraction of the repository space, 65535 = all), u8 state @76 (1 = rollback
 * in progress), u8 status @77 (0 offline, 1 partially degraded, 2 degraded, 3 optimal), rsvd @78,
 * MR_PROGRESS rollback progress @80, rsvd to 88.
 */
public class MR_LD_PIT_INFO {

	public static final int SIZE = 88;

	private MR_LD_SNAPSHOT_PIT_VIEW_PARAMS params;
	private int capacityUsed;
	private byte state;
	private byte status;
	private MR_PROGRESS progress;

	public MR_LD_PIT_INFO(byte[] src, int off) {
		params = new MR_LD_SNAPSHOT_PIT_VIEW_PARAMS(src, off);
		// capacityUsed is a fraction of 65535. For example, 32768 means about half the repository.
		capacityUsed = NetworkToJavaConverter.byteArrayToInt(src, off + 72);
		// state and status are raw signed bytes. Mask them with 0xFF for values above 127.
		state = src[off + 76];
		status = src[off + 77];
		// Two reserved bytes at 78 and 79 come before the progress record.
		progress = new MR_PROGRESS(src, off + 80);
	}

	public MR_LD_SNAPSHOT_PIT_VIEW_PARAMS getParams() {
		return params;
	}

	public int getCapacityUsed() {
		return capacityUsed;
	}

	public byte getState() {
		return state;
	}

	public byte getStatus() {
		return status;
	}

	public MR_PROGRESS getProgress() {
		return progress;
	}
}
