package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 34 (drive path): MR_EVT_ARG_PD @0, 4 reserved, u64 sasAddr[2] @8.
 */
public class pdPath_args_MR_EVT_DETAIL {

	private MR_EVT_ARG_PD pd;

	public pdPath_args_MR_EVT_DETAIL(byte[] src, int off) {
		// The drive reference is the first 4 bytes at off.
		pd = new MR_EVT_ARG_PD(src, off);
	}

	public MR_EVT_ARG_PD getpd() {
		return pd;
	}
}
