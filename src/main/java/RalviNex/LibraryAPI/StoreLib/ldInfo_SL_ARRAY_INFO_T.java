package RalviNex.LibraryAPI.StoreLib;

/**
 * One logical drive on a drive group (96 bytes): MR_LD_REF @0, MR_LD_PARAMETERS @4 (PRL is its
 * first byte), the drive's first span on this group @36 (24), reserved to 96.
 */
public class ldInfo_SL_ARRAY_INFO_T {

	private int PRL;

	public ldInfo_SL_ARRAY_INFO_T(byte[] src, int off) {
		// Byte 4 is the first byte of MR_LD_PARAMETERS, after MR_LD_REF.
		PRL = src[off + 4] & 0xFF;
	}

	public int getPRL() {
		return PRL;
	}
}
