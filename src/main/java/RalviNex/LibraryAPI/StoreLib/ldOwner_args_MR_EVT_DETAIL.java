package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 5: MR_EVT_ARG_LD @0, u32 previous owner @4, u32 new owner @8.
 */
public class ldOwner_args_MR_EVT_DETAIL {

	private MR_EVT_ARG_LD ld;

	public ldOwner_args_MR_EVT_DETAIL(byte[] src, int off) {
		// Only the drive reference is decoded; both owner fields stay unread.
		ld = new MR_EVT_ARG_LD(src, off);
	}

	public MR_EVT_ARG_LD getld() {
		return ld;
	}
}
