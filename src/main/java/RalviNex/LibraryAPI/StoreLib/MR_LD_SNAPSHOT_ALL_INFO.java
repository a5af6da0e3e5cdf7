package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Snapshot information of one or all source virtual drives: u32 size @0 (bytes of the whole
 * structure; a first read with a short buffer still reports it), u32 numVDs @4, then numVDs
 * MR_LD_SNAPSHOT_INFO of variable length, back to back from @8.
 */
public class MR_LD_SNAPSHOT_ALL_INFO {

	private int numVDs;
	private MR_LD_SNAPSHOT_INFO[] snapshotInfo;

	public MR_LD_SNAPSHOT_ALL_INFO(byte[] src, int off) {
		// A negative count is treated as no drives.
		numVDs = Math.max(0, NetworkToJavaConverter.byteArrayToInt(src, off + 4));
		snapshotInfo = new MR_LD_SNAPSHOT_INFO[numVDs];
		int pos = off + 8;
		for (int i = 0; i < numVDs; i++) {
			snapshotInfo[i] = new MR_LD_SNAPSHOT_INFO(src, pos);
			// Entries vary in length, so each offset depends on all earlier entries. For example,
			// one PIT and no views advances 32 + 88 = 120 bytes.
			pos += snapshotInfo[i].length();
		}
	}

	public int getNumVDs() {
		return numVDs;
	}

	public MR_LD_SNAPSHOT_INFO[] getSnapshotInfo() {
		return snapshotInfo;
	}
}
