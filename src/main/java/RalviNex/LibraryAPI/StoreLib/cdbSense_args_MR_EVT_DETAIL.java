package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 1 (CDB and sense data): MR_EVT_ARG_PD @0, u8 cdbLength @4, u8 senseLength @5, 2 reserved, cdb[16] @8, sense[64] @24.
 */
public class cdbSense_args_MR_EVT_DETAIL {

	private MR_EVT_ARG_PD pd;

	public cdbSense_args_MR_EVT_DETAIL(byte[] src, int off) {
		// Only the drive reference @0 is decoded; CDB and sense stay unread.
		pd = new MR_EVT_ARG_PD(src, off);
	}

	public MR_EVT_ARG_PD getpd() {
		return pd;
	}
}
