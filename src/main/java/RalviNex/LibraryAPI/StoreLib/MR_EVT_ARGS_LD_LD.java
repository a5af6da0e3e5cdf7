package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 38: MR_EVT_ARG_LD @0, second MR_EVT_ARG_LD @4.
 */
public class MR_EVT_ARGS_LD_LD {

	private MR_EVT_ARG_LD ld;

	public MR_EVT_ARGS_LD_LD(byte[] src, int off) {
		// Only the first drive at @0 is decoded.
		ld = new MR_EVT_ARG_LD(src, off);
	}

	public MR_EVT_ARG_LD getLd() {
		return ld;
	}
}
