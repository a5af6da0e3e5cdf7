package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of types 21 and 43 (virtual drive properties): MR_EVT_ARG_LD @0,
 * previous MR_LD_PROPERTIES @4, new MR_LD_PROPERTIES @36.
 */
public class ldProp_args_MR_EVT_DETAIL {

	private MR_EVT_ARG_LD ld;
	private MR_LD_PROPERTIES newProp;

	public ldProp_args_MR_EVT_DETAIL(byte[] src, int off) {
		ld = new MR_EVT_ARG_LD(src, off);
		// Skips the previous properties @4; only the new set at 36 = 4 + 32 is decoded.
		newProp = new MR_LD_PROPERTIES(src, off + 36);
	}

	public MR_EVT_ARG_LD getld() {
		return ld;
	}

	public MR_LD_PROPERTIES getnewProp() {
		return newProp;
	}
}
