package Services;

/**
 * The payload of a call: it holds the request until the connection replaces it with the reply.
 */
public class NetworkDataPacket {

	private byte[] dataBuffer;

	public NetworkDataPacket() {
		this(new byte[0]);
	}

	public NetworkDataPacket(byte[] dataBuffer) {
		setDataBuffer(dataBuffer);
	}

	public byte[] getDataBuffer() {
		return dataBuffer;
	}

	public void setDataBuffer(byte[] dataBuffer) {
		// A null is replaced by an empty array, so getDataBuffer never returns null.
		this.dataBuffer = dataBuffer == null ? new byte[0] : dataBuffer;
	}
}
