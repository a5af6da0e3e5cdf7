package RalviNex.LibraryAPI.StoreLib;

/**
 * Minimum and maximum drive counts per RAID level (32 bytes at 1784 of MR_CTRL_INFO): ten pairs of
 * u8 min, u8 max @0 for RAID 0, 1, 5, 1E, 6, 10, 50, 60, 1E RLQ0 and 1E0 RLQ0, then 12 reserved.
 */
public class pdsForRaidLevels_MR_CTRL_INFO {

	private int[] min = new int[10];
	private int[] max = new int[10];

	public pdsForRaidLevels_MR_CTRL_INFO(byte[] src, int off) {
		// Only the ten pairs (20 bytes) are read; the 12 reserved bytes are skipped.
		for (int i = 0; i < 10; i++) {
			// Pair i is at off + 2*i, and the 0xFF mask keeps counts in 0 to 255. For example, i =
			// 2 (RAID 5) reads min at off + 4 and max at off + 5.
			min[i] = src[off + 2 * i] & 0xFF;
			max[i] = src[off + 2 * i + 1] & 0xFF;
		}
	}

	public int getMinPdRAIDLevel_0() {
		return min[0];
	}

	public int getMaxPdRAIDLevel_0() {
		return max[0];
	}

	public int getMinPdRAIDLevel_1() {
		return min[1];
	}

	public int getMaxPdRAIDLevel_1() {
		return max[1];
	}

	public int getMinPdRAIDLevel_5() {
		return min[2];
	}

	public int getMaxPdRAIDLevel_5() {
		return max[2];
	}

	public int getMinPdRAIDLevel_1E() {
		return min[3];
	}

	public int getMaxPdRAIDLevel_1E() {
		return max[3];
	}

	public int getMinPdRaidLevel_6() {
		return min[4];
	}

	public int getMaxPdRaidLevel_6() {
		return max[4];
	}

	public int getMinPdRaidLevel_10() {
		return min[5];
	}

	public int getMinPdRaidLevel_50() {
		return min[6];
	}

	public int getMinPdRaidLevel_60() {
		return min[7];
	}

	public int getMinPdRaidLevel_1E_RLQ0() {
		return min[8];
	}

	public int getMaxPdRaidLevel_1E_RLQ0() {
		return max[8];
	}

	public int getMinPdRaidLevel_1E0_RLQ0() {
		return min[9];
	}

	public int getMaxPdRaidLevel_1E0_RLQ0() {
		return max[9];
	}
}
