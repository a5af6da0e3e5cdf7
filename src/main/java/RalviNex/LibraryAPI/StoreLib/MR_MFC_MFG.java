package RalviNex.LibraryAPI.StoreLib;

/**
 * Controller manufacturing data (32 bytes): board serial number sn[16] @0, revision rev[8] @16,
 * 8 reserved bytes.
 */
public class MR_MFC_MFG {

	/**
	 * The constructor fills these arrays in place, and the getters return the arrays themselves,
	 * not copies.
	 */
	private byte[] sn = new byte[16];
	private byte[] rev = new byte[8];

	public MR_MFC_MFG(byte[] src, int off) {
		System.arraycopy(src, off, sn, 0, sn.length);
		System.arraycopy(src, off + 16, rev, 0, rev.length);
	}

	public byte[] getsn() {
		return sn;
	}

	public byte[] getrev() {
		return rev;
	}
}
