package RalviNex.LibraryAPI.StoreLib;

/**
 * Host interface block of the controller info (80 bytes, at 32 of MR_CTRL_INFO): u8 hostType @0
 * (1 PCI-X, 2 PCI Express, 3 iSCSI, 4 SAS 3G), 6 reserved bytes, u8 portCount @7, u64 portAddr[8]
 * @8, 8 reserved bytes.
 */
public class hostInterface_MR_CTRL_INFO {

	private int hostType;
	private byte portCount;

	public hostInterface_MR_CTRL_INFO(byte[] src, int off) {
		hostType = src[off] & 0xFF;
		// Kept as a signed byte; counts above 127 read negative unless masked with 0xFF.
		portCount = src[off + 7];
	}

	public int getHostType() {
		return hostType;
	}

	public byte getportCount() {
		return portCount;
	}
}
