package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 12: MR_EVT_ARG_PD @0, 4 reserved, u64 lba @8.
 */
public class pdLba_args_MR_EVT_DETAIL {

	private MR_EVT_ARG_PD pd;

	public pdLba_args_MR_EVT_DETAIL(byte[] src, int off) {
		// The drive reference occupies the first 4 bytes of the block.
		pd = new MR_EVT_ARG_PD(src, off);
	}

	public MR_EVT_ARG_PD getpd() {
		return pd;
	}
}
