package RalviNex.LibraryAPI.StoreLib;

/**
 * One SAS connector (20 bytes): name[16] @0, u8 location @16, 3 reserved bytes.
 */
public class MR_SAS_CONNECTOR_INFO {

	private byte[] name = new byte[16];
	private byte location;

	public MR_SAS_CONNECTOR_INFO(byte[] src, int off) {
		// The 16 name bytes are copied as they are, and getName returns this array itself.
		System.arraycopy(src, off, name, 0, name.length);
		location = src[off + 16];
	}

	public byte[] getName() {
		return name;
	}

	public byte getLocation() {
		return location;
	}
}
