/*
 * Decodes the drive-progress event arguments: the drive reference at off, then the progress block
 * right after it at off + 4.
 */
package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of type 14 (drive progress): MR_EVT_ARG_PD @0, MR_PROGRESS @4.
 */
public class pdProg_args_MR_EVT_DETAIL {

	private MR_EVT_ARG_PD pd;
	private MR_PROGRESS prog;

	public pdProg_args_MR_EVT_DETAIL(byte[] src, int off) {
		pd = new MR_EVT_ARG_PD(src, off);
		prog = new MR_PROGRESS(src, off + 4);
	}

	public MR_EVT_ARG_PD getpd() {
		return pd;
	}

	public MR_PROGRESS getprog() {
		return prog;
	}
}
