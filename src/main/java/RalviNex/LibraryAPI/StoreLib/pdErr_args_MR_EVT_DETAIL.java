package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of type 11 (drive error): MR_EVT_ARG_PD @0, u32 err @4.
 */
public class pdErr_args_MR_EVT_DETAIL {

	private MR_EVT_ARG_PD pd;
	private int err;

	/**
	 * The block is 8 bytes from off: a 4-byte drive reference, then err at off + 4.
	 */
	public pdErr_args_MR_EVT_DETAIL(byte[] src, int off) {
		pd = new MR_EVT_ARG_PD(src, off);
		err = NetworkToJavaConverter.byteArrayToInt(src, off + 4);
	}

	public MR_EVT_ARG_PD getpd() {
		return pd;
	}

	public int geterr() {
		return err;
	}
}
