package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The foreign configurations found (196 bytes): u32 count @0, then eight MR_DDF_HEADER_GUID
 * records @4 (24 each). All eight are decoded; count says how many are used.
 */
public class MR_FOREIGN_CFG_GUIDS {

	private int count;
	private MR_DDF_HEADER_GUID[] ddf = new MR_DDF_HEADER_GUID[8];

	public MR_FOREIGN_CFG_GUIDS(byte[] src, int off) {
		count = NetworkToJavaConverter.byteArrayToInt(src, off);
		// All eight records are read whatever count says, so src must hold off + 4 + 8 * 24 = 196
		// bytes.
		for (int i = 0; i < ddf.length; i++) {
			ddf[i] = new MR_DDF_HEADER_GUID(src, off + 4 + 24 * i);
		}
	}

	public int getcount() {
		return count;
	}

	public MR_DDF_HEADER_GUID[] getddf() {
		return ddf;
	}
}
