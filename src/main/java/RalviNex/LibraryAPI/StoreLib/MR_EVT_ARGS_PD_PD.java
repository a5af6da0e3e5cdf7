package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 32 (two drives, e.g. copyback): source MR_EVT_ARG_PD @0,
 * destination MR_EVT_ARG_PD @4.
 */
public class MR_EVT_ARGS_PD_PD {

	private MR_EVT_ARG_PD destPd;

	public MR_EVT_ARGS_PD_PD(byte[] src, int off) {
		// The destination drive starts 4 bytes in, after the source drive.
		destPd = new MR_EVT_ARG_PD(src, off + 4);
	}

	public MR_EVT_ARG_PD getDestPd() {
		return destPd;
	}
}
