/*
 * Builds one request buffer. The shorter constructors pass null for the missing parameters and
 * data, and these become zeros. Only the command parameter can change after construction, through
 * setCmdParamUsage. getByteArray writes the header and the data, leaving the status bytes 0-3
 * zero.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One storage-library request; the reply has the same layout, with the status @0 and the reply
 * data @44.
 * 
 * status @0 (4), command type @4, command @5, controller id @8 (4), command parameter @12 (8),
 * extra parameter @20 (8), data size @32 (4), data @44 (data size).
 */
public class SimpleCommandPacket {

	public static final int HEADER_SIZE = 44;

	private final byte cmdType;
	private final byte cmd;
	private final int ctrlId;
	private final byte[] cmdParam = new byte[8];
	private final byte[] extraParam = new byte[8];
	private final int dataSize;
	private final byte[] data;

	public SimpleCommandPacket(byte cmdType, byte cmd, int ctrlId, int dataSize) {
		this(cmdType, cmd, ctrlId, null, null, dataSize, null);
	}

	public SimpleCommandPacket(byte cmdType, byte cmd, int ctrlId, byte[] cmdParam, int dataSize) {
		this(cmdType, cmd, ctrlId, cmdParam, null, dataSize, null);
	}

	public SimpleCommandPacket(byte cmdType, byte cmd, int ctrlId, byte[] cmdParam, int dataSize, byte[] data) {
		this(cmdType, cmd, ctrlId, cmdParam, null, dataSize, data);
	}

	public SimpleCommandPacket(byte cmdType, byte cmd, int ctrlId, byte[] cmdParam, byte[] extraParam,
			int dataSize, byte[] data) {
		this.cmdType = cmdType;
		this.cmd = cmd;
		this.ctrlId = ctrlId;
		copyParam(cmdParam, this.cmdParam);
		copyParam(extraParam, this.extraParam);
		this.dataSize = dataSize;
		// The data array is kept by reference, so changes made to it before getByteArray show up
		// in the output.
		this.data = data;
	}

	/**
	 * The target is zero-filled, then up to 8 bytes are copied. A 4-byte parameter leaves bytes
	 * 4-7 zero, and null leaves all eight zero.
	 */
	private static void copyParam(byte[] from, byte[] to) {
		java.util.Arrays.fill(to, (byte) 0);
		if (from != null)
			System.arraycopy(from, 0, to, 0, Math.min(from.length, to.length));
	}

	public void setCmdParamUsage(byte[] cmdParam) {
		copyParam(cmdParam, this.cmdParam);
	}

	public byte[] getByteArray() {
		// The length is 44 + dataSize, so dataSize 0 gives a bare 44-byte header. Bytes 0-3, 6-7,
		// 28-31 and 36-43 stay zero.
		byte[] bytes = new byte[HEADER_SIZE + dataSize];
		bytes[4] = cmdType;
		bytes[5] = cmd;
		NetworkToJavaConverter.intToByteArray(ctrlId, bytes, 8);
		System.arraycopy(cmdParam, 0, bytes, 12, 8);
		System.arraycopy(extraParam, 0, bytes, 20, 8);
		NetworkToJavaConverter.intToByteArray(dataSize, bytes, 32);
		if (data != null)
			System.arraycopy(data, 0, bytes, HEADER_SIZE, Math.min(data.length, dataSize));
		return bytes;
	}
}
