package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 4: MR_EVT_ARG_LD @0, 4 reserved, u64 lba @8.
 */
public class ldLba_args_MR_EVT_DETAIL {

	private MR_EVT_ARG_LD ld;

	public ldLba_args_MR_EVT_DETAIL(byte[] src, int off) {
		// Only the drive reference is decoded; lba @8 stays unread.
		ld = new MR_EVT_ARG_LD(src, off);
	}

	public MR_EVT_ARG_LD getld() {
		return ld;
	}
}
