/*
 * Holds one packet as a private 60-byte header copy plus a payload array, and reads or writes
 * header fields as little-endian ints through NetworkToJavaConverter. Each WWN field is 24 bytes,
 * holding six ints that are rendered as "a.b.c.d:port:id" text. The IP and port getters parse that
 * text back with WWNExtractor, so they always go through the string form. setDatabuffer keeps the
 * length field at 56 equal to the payload length, and getByteArray joins header and payload for
 * sending. The peer address sits outside the header.
 */
package Services;

/**
 * One framework packet: a 60-byte command word (request type @0, sender WWN @4, receiver WWN @28,
 * framework error @52, payload length @56) followed by the payload.
 */
public class NetworkPacket {

	public static final int HEADER_LENGTH = 60;
	private static final int WWN_LENGTH = 24;

	private final byte[] header = new byte[HEADER_LENGTH];
	private byte[] databuffer;
	private String peerAddress;

	public NetworkPacket(byte[] header60, byte[] payload) {
		// Only the first 60 bytes are copied, so later changes to the caller's array do not reach
		// the packet. A shorter array makes arraycopy throw an IndexOutOfBoundsException.
		System.arraycopy(header60, 0, header, 0, HEADER_LENGTH);
		// Routing the payload through setDatabuffer rewrites the length field at 56 from the
		// actual payload, replacing whatever the given header held there.
		setDatabuffer(payload);
	}

	public int getRequestType() {
		return NetworkToJavaConverter.byteArrayToInt(header, 0);
	}

	public String getSenderWWN() {
		return convertByteArrayToWWNString(header, 4);
	}

	public String getReceiverWWN() {
		// The receiver WWN fills bytes 28 to 51, ending just before the framework error at 52. The
		// sender's fills 4 to 27.
		return convertByteArrayToWWNString(header, 28);
	}

	public int[] getSenderIP() {
		// The octets were masked to 0-255 when rendered, so they always parse back as a valid
		// address.
		return new WWNExtractor(getSenderWWN()).getIP();
	}

	public String getReceiverIPAsString() {
		return new WWNExtractor(getReceiverWWN()).getIPAsString();
	}

	public int getReceiverPort() {
		return new WWNExtractor(getReceiverWWN()).getPort();
	}

	public int getFrameworkError() {
		return NetworkToJavaConverter.byteArrayToInt(header, 52);
	}

	public void setFrameworkError(int error) {
		NetworkToJavaConverter.intToByteArray(error, header, 52);
	}

	public byte[] getDatabuffer() {
		return databuffer;
	}

	public void setDatabuffer(byte[] buffer) {
		// A null payload becomes an empty array, so the packet serialises to exactly 60 bytes. The
		// array is kept rather than copied, and changing its contents later does not update the
		// length field.
		databuffer = buffer == null ? new byte[0] : buffer;
		NetworkToJavaConverter.intToByteArray(databuffer.length, header, 56);
	}

	/** The address of the connection the packet came in on; not part of the wire format. */
	public String getPeerAddress() {
		return peerAddress;
	}

	public void setPeerAddress(String peerAddress) {
		this.peerAddress = peerAddress;
	}

	public byte[] getByteArray() {
		// A 10-byte payload gives a 70-byte array, with the payload starting at index 60.
		byte[] bytes = new byte[HEADER_LENGTH + databuffer.length];
		System.arraycopy(header, 0, bytes, 0, HEADER_LENGTH);
		System.arraycopy(databuffer, 0, bytes, HEADER_LENGTH, databuffer.length);
		return bytes;
	}

	/** Six little-endian ints: the four address bytes, the port and the id; null gives zeros. */
	public static byte[] convertWWNStringToByteArray(String wwn) {
		byte[] bytes = new byte[WWN_LENGTH];
		if (wwn == null)
			return bytes;
		WWNExtractor extractor = new WWNExtractor(wwn);
		int[] ip = extractor.getIP();
		for (int i = 0; i < 4; i++)
			NetworkToJavaConverter.intToByteArray(ip[i], bytes, 4 * i);
		NetworkToJavaConverter.intToByteArray(extractor.getPort(), bytes, 16);
		NetworkToJavaConverter.intToByteArray(extractor.getID(), bytes, 20);
		return bytes;
	}

	public static String convertByteArrayToWWNString(byte[] bytes) {
		return convertByteArrayToWWNString(bytes, 0);
	}

	public static String convertByteArrayToWWNString(byte[] bytes, int off) {
		StringBuilder wwn = new StringBuilder();
		for (int i = 0; i < 4; i++)
			wwn.append(i == 0 ? "" : ".").append(NetworkToJavaConverter.byteArrayToInt(bytes, off + 4 * i) & 0xFF);
		return wwn.append(':').append(NetworkToJavaConverter.byteArrayToInt(bytes, off + 16))
				.append(':').append(NetworkToJavaConverter.byteArrayToInt(bytes, off + 20)).toString();
	}
}
