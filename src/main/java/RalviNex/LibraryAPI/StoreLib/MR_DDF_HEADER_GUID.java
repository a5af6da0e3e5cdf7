package RalviNex.LibraryAPI.StoreLib;

/**
 * The GUID of a DDF header (24 bytes): headerGuid[24] @0.
 */
public class MR_DDF_HEADER_GUID {

	private byte[] headerGuid = new byte[24];

	public MR_DDF_HEADER_GUID(byte[] src, int off) {
		System.arraycopy(src, off, headerGuid, 0, headerGuid.length);
	}

	public byte[] getheaderGuid() {
		// This returns the internal array, so caller edits change this record.
		return headerGuid;
	}
}
