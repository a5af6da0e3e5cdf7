package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Allowed operations of every logical drive (296 bytes): u32 count @0, reserved to 40, then
 * s32 ops[64] @40 indexed by target id (the same bits as the per-drive allowed-ops reply).
 */
public class MR_LD_ALLOWED_OPS_LIST {

	private int[] mrLDAllowedOps = new int[64];

	public MR_LD_ALLOWED_OPS_LIST(byte[] src, int off) {
		for (int i = 0; i < mrLDAllowedOps.length; i++) {
			// Entry i sits at off + 40 + 4i. The last entry (i = 63) ends at 40 + 256 = 296.
			mrLDAllowedOps[i] = NetworkToJavaConverter.byteArrayToInt(src, off + 40 + 4 * i);
		}
	}

	public int[] getMrLDAllowedOps() {
		return mrLDAllowedOps;
	}
}
