package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 3: MR_EVT_ARG_LD @0, u32 count @4.
 */
public class ldCount_args_MR_EVT_DETAIL {

	private MR_EVT_ARG_LD ld;

	public ldCount_args_MR_EVT_DETAIL(byte[] src, int off) {
		// Only the drive reference is decoded; count @4 stays unread.
		ld = new MR_EVT_ARG_LD(src, off);
	}

	public MR_EVT_ARG_LD getld() {
		return ld;
	}
}
