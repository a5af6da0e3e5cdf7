/*
 * Decodes the five event-log sequence numbers from a 20-byte buffer; only the constructor sets the
 * fields.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event-log sequence numbers, 20 bytes: u32 newestSeqNum @0, oldestSeqNum @4, clearSeqNum @8,
 * shutdownSeqNum @12, bootSeqNum @16.
 */
public class MR_EVT_LOG_INFO {

	private int newestSeqNum;
	private int oldestSeqNum;
	private int clearSeqNum;
	private int shutdownSeqNum;
	private int bootSeqNum;

	public MR_EVT_LOG_INFO(byte[] src, int off) {
		// Read as signed ints, so a sequence number above 2^31 - 1 comes out negative; src must
		// hold off + 20 bytes.
		newestSeqNum = NetworkToJavaConverter.byteArrayToInt(src, off);
		oldestSeqNum = NetworkToJavaConverter.byteArrayToInt(src, off + 4);
		clearSeqNum = NetworkToJavaConverter.byteArrayToInt(src, off + 8);
		shutdownSeqNum = NetworkToJavaConverter.byteArrayToInt(src, off + 12);
		bootSeqNum = NetworkToJavaConverter.byteArrayToInt(src, off + 16);
	}

	public int getnewestSeqNum() {
		return newestSeqNum;
	}

	public int getoldestSeqNum() {
		return oldestSeqNum;
	}

	public int getclearSeqNum() {
		return clearSeqNum;
	}

	public int getshutdownSeqNum() {
		return shutdownSeqNum;
	}

	public int getbootSeqNum() {
		return bootSeqNum;
	}
}
