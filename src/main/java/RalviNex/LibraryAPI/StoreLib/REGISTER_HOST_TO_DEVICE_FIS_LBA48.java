package RalviNex.LibraryAPI.StoreLib;

/**
 * Host-to-device register FIS (LBA48), 20 bytes: u8 FIS type @0 (0x27), u8 command bit @1
 * (0x80 = command register update), u8 command @2; the remaining bytes (features, LBA, count,
 * device, control) stay 0.
 */
public class REGISTER_HOST_TO_DEVICE_FIS_LBA48 {

	private static final int SIZE = 20;

	private byte fisType;
	private byte commandBit;
	private byte command;

	/**
	 * All fields stay 0 until set.
	 */
	public REGISTER_HOST_TO_DEVICE_FIS_LBA48() {
	}

	public void setFISType(byte fisType) {
		this.fisType = fisType;
	}

	public void setCommandBit(byte commandBit) {
		this.commandBit = commandBit;
	}

	public void setCommand(byte command) {
		this.command = command;
	}

	/**
	 * A new 20-byte array on each call; only bytes 0..2 are written.
	 */
	public byte[] getByteArray() {
		byte[] bytes = new byte[SIZE];
		bytes[0] = fisType;
		bytes[1] = commandBit;
		bytes[2] = command;
		return bytes;
	}
}
