package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 23: MR_EVT_ARG_PD @0, u32 index @4.
 */
public class pdIndex_args_MR_EVT_DETAIL {

	private MR_EVT_ARG_PD pd;

	public pdIndex_args_MR_EVT_DETAIL(byte[] src, int off) {
		// The drive reference takes the first 4 bytes of the block at off.
		pd = new MR_EVT_ARG_PD(src, off);
	}

	public MR_EVT_ARG_PD getPd() {
		return pd;
	}
}
