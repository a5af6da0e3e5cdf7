package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 40 (snapshot view): MR_EVT_ARG_LD @0, u16 viewTargetId @4.
 */
public class MR_EVT_ARGS_LD_VIEW {

	private MR_EVT_ARG_LD ld;

	public MR_EVT_ARGS_LD_VIEW(byte[] src, int off) {
		// Only the drive at @0 is decoded, not viewTargetId.
		ld = new MR_EVT_ARG_LD(src, off);
	}

	public MR_EVT_ARG_LD getLd() {
		return ld;
	}
}
