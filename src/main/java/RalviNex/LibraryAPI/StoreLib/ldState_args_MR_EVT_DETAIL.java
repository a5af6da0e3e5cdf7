package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 8 (virtual drive state): MR_EVT_ARG_LD @0, u32 prevState @4, u32 newState @8.
 */
public class ldState_args_MR_EVT_DETAIL {

	private MR_EVT_ARG_LD ld;

	public ldState_args_MR_EVT_DETAIL(byte[] src, int off) {
		// Only the drive reference is decoded; prevState and newState stay unread.
		ld = new MR_EVT_ARG_LD(src, off);
	}

	public MR_EVT_ARG_LD getld() {
		return ld;
	}
}
