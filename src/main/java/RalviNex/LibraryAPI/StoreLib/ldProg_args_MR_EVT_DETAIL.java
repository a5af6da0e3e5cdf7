package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 7 (virtual drive progress): MR_EVT_ARG_LD @0, MR_PROGRESS @4.
 */
public class ldProg_args_MR_EVT_DETAIL {

	private MR_EVT_ARG_LD ld;
	private MR_PROGRESS prog;

	public ldProg_args_MR_EVT_DETAIL(byte[] src, int off) {
		ld = new MR_EVT_ARG_LD(src, off);
		// MR_PROGRESS follows the 4-byte MR_EVT_ARG_LD directly, with no padding.
		prog = new MR_PROGRESS(src, off + 4);
	}

	public MR_EVT_ARG_LD getld() {
		return ld;
	}

	public MR_PROGRESS getprog() {
		return prog;
	}
}
