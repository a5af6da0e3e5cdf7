package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 22 (spare): MR_EVT_ARG_PD @0, u8 spareType @4, u8 arrayCount @5, 2 reserved, u16 arrayRef[16] @8.
 */
public class MR_EVT_ARGS_PD_SPARE {

	private MR_EVT_ARG_PD pd;

	public MR_EVT_ARGS_PD_SPARE(byte[] src, int off) {
		// Only the drive at @0 is decoded.
		pd = new MR_EVT_ARG_PD(src, off);
	}

	public MR_EVT_ARG_PD getPd() {
		return pd;
	}
}
