package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 6: MR_EVT_ARG_LD @0, 4 reserved, u64 lba @8, u64 pdLba @16, MR_EVT_ARG_PD @24.
 */
public class ldLbaPdLba_args_MR_EVT_DETAIL {

	private MR_EVT_ARG_LD ld;

	public ldLbaPdLba_args_MR_EVT_DETAIL(byte[] src, int off) {
		// Only the drive reference is decoded; lba, pdLba and PD stay unread.
		ld = new MR_EVT_ARG_LD(src, off);
	}

	public MR_EVT_ARG_LD getld() {
		return ld;
	}
}
