package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 13: MR_EVT_ARG_PD @0, MR_EVT_ARG_LD @4, u64 lba @8.
 */
public class pdLbaLd_args_MR_EVT_DETAIL {

	private MR_EVT_ARG_PD pd;

	public pdLbaLd_args_MR_EVT_DETAIL(byte[] src, int off) {
		// The drive reference sits at off, and the LD and lba follow it.
		pd = new MR_EVT_ARG_PD(src, off);
	}

	public MR_EVT_ARG_PD getpd() {
		return pd;
	}
}
