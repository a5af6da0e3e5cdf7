package Services;

/**
 * One event-log record pushed by the framework (callback 0x1003): its sequence number and XML.
 */
public class LogCallBackPacket {

	private final int sequenceNumber;
	private final byte[] xml;

	public LogCallBackPacket(int sequenceNumber, byte[] xml) {
		this.sequenceNumber = sequenceNumber;
		// The array is stored as given, not copied, so the caller's later changes show through
		// getXML.
		this.xml = xml;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public byte[] getXML() {
		return xml;
	}
}
