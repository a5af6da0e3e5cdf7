package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Snapshot information of one source virtual drive (32 + 88 * numPits + 80 * numViews bytes):
 * MR_LD_SNAPSHOT_ENABLE_PARAMS @0 (16: repository size, repository target id, auto snapshot),
 * u8 sourceTargetId @16, u8 state @17 (0 operational), u16 capacityLeft @18 (fraction of the
 * repository space, 65535 = all), u8 lastSnapSchedMissed @20, u8 numPits @21, u8 numViews @22,
 * rsvd @23, MR_SNAPSHOT_SCHEDULE_PROPERTIES @24 (8), then numPits MR_LD_PIT_INFO (88 each) from @32
 * followed by numViews MR_LD_VIEW_INFO (80 each).
 */
public class MR_LD_SNAPSHOT_INFO {

	public static final int HEADER_SIZE = 32;

	private MR_LD_SNAPSHOT_ENABLE_PARAMS params;
	private int sourceTargetId;
	private int state;
	private int capacityLeft;
	private int lastSnapSchedMissed;
	private int numViews;
	private MR_SNAPSHOT_SCHEDULE_PROPERTIES schedProp;
	private MR_LD_PIT_INFO[] ldPitInfo;
	private MR_LD_VIEW_INFO[] viewInfo;

	public MR_LD_SNAPSHOT_INFO(byte[] src, int off) {
		params = new MR_LD_SNAPSHOT_ENABLE_PARAMS(src, off);
		// The byte is not masked, so 200 reads as -56.
		sourceTargetId = src[off + 16];
		state = src[off + 17] & 0xFF;
		// The unsigned read keeps 65535 ("all") positive.
		capacityLeft = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 18);
		lastSnapSchedMissed = src[off + 20] & 0xFF;
		int numPits = src[off + 21] & 0xFF;
		numViews = src[off + 22] & 0xFF;
		schedProp = new MR_SNAPSHOT_SCHEDULE_PROPERTIES(src, off + 24);
		// PITs and then views follow the 32-byte header back to back.
		int pos = off + HEADER_SIZE;
		ldPitInfo = new MR_LD_PIT_INFO[numPits];
		for (int i = 0; i < numPits; i++, pos += MR_LD_PIT_INFO.SIZE) {
			ldPitInfo[i] = new MR_LD_PIT_INFO(src, pos);
		}
		// Views start after every PIT. With 2 PITs, the first view is at off + 32 + 176 = off +
		// 208.
		viewInfo = new MR_LD_VIEW_INFO[numViews];
		for (int i = 0; i < numViews; i++, pos += MR_LD_VIEW_INFO.SIZE) {
			viewInfo[i] = new MR_LD_VIEW_INFO(src, pos);
		}
	}

	int length() {
		// This must equal the bytes walked by the constructor, or MR_LD_SNAPSHOT_ALL_INFO
		// misplaces the next entry. For example, 2 PITs and 1 view give 32 + 176 + 80 = 288.
		return HEADER_SIZE + ldPitInfo.length * MR_LD_PIT_INFO.SIZE + viewInfo.length * MR_LD_VIEW_INFO.SIZE;
	}

	public MR_LD_SNAPSHOT_ENABLE_PARAMS getParams() {
		return params;
	}

	/**
	 * The target id as a signed byte value, as callers compare it with (byte) ids.
	 */
	public int getSourceTargetId() {
		return sourceTargetId;
	}

	public int getState() {
		return state;
	}

	public int getCapacityLeft() {
		return capacityLeft;
	}

	public int getLastSnapSchedMissed() {
		return lastSnapSchedMissed;
	}

	public int getNumViews() {
		return numViews;
	}

	public MR_SNAPSHOT_SCHEDULE_PROPERTIES getSchedProp() {
		return schedProp;
	}

	public MR_LD_PIT_INFO[] getLdPitInfo() {
		return ldPitInfo;
	}

	public MR_LD_VIEW_INFO[] getViewInfo() {
		return viewInfo;
	}
}
