package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Path block of MR_PD_INFO (@192), 40 bytes: u8 count @0, u8 pathOptions @1, 2 reserved,
 * u8 connectorIndex[2] @4 (0xFF = unused), 2 reserved, u64 sasAddr[2] @8, 16 reserved.
 */
public class pathInfo_MR_PD_INFO {

	private char count;
	private byte[] connectorIndex = new byte[2];
	private long[] sasAddr = new long[2];

	public pathInfo_MR_PD_INFO(byte[] src, int off) {
		update(src, off);
	}

	/**
	 * Overwrites the same arrays in place, so arrays obtained from the getters change too.
	 */
	public void update(byte[] src, int off) {
		// Read unsigned into a char, so count is 0 to 255.
		count = (char) NetworkToJavaConverter.unsignedByteToInt(src[off]);
		connectorIndex[0] = src[off + 4];
		connectorIndex[1] = src[off + 5];
		sasAddr[0] = NetworkToJavaConverter.byteArrayToLong(src, off + 8);
		sasAddr[1] = NetworkToJavaConverter.byteArrayToLong(src, off + 16);
	}

	public char getcount() {
		return count;
	}

	public byte[] getconnectorIndex() {
		return connectorIndex;
	}

	public long[] getsasAddr() {
		return sasAddr;
	}
}
