/*
 * Converts between Java numbers and little-endian byte arrays, with the least significant byte at
 * the lowest offset. Readers assemble bytes with masks and shifts. Writers take successive bytes
 * with unsigned shifts. The unsigned variants widen into a larger type with a mask, so values with
 * the top bit set come out positive.
 */
package Services;

/**
 * Conversions between the wire's little-endian byte order and Java values.
 */
public class NetworkToJavaConverter {

	public static int byteArrayToInt(byte[] b) {
		return byteArrayToInt(b, 0);
	}

	public static int byteArrayToInt(byte[] b, int off) {
		// Bytes 78 56 34 12 give 0x12345678. The fourth byte lands in the sign bit, so FF FF FF FF
		// gives -1.
		return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
	}

	public static short byteArrayToShort(byte[] b, int off) {
		return (short) ((b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8);
	}

	public static int byteArrayToUnsignedShort(byte[] b, int off) {
		return byteArrayToShort(b, off) & 0xFFFF;
	}

	public static long byteArrayToUnsignedInt(byte[] b, int off) {
		// The mask widens without sign extension, so the int -1 becomes 4294967295.
		return byteArrayToInt(b, off) & 0xFFFFFFFFL;
	}

	public static long byteArrayToLong(byte[] b, int off) {
		// The low half is read unsigned; a signed low int would sign-extend and fill the upper 32
		// bits with ones.
		return byteArrayToUnsignedInt(b, off) | (long) byteArrayToInt(b, off + 4) << 32;
	}

	public static void intToByteArray(int value, byte[] b) {
		intToByteArray(value, b, 0);
	}

	public static void intToByteArray(int value, byte[] b, int off) {
		for (int i = 0; i < 4; i++)
			b[off + i] = (byte) (value >>> (8 * i));
	}

	public static void shortTobyteArray(short value, byte[] b, int off) {
		b[off] = (byte) value;
		b[off + 1] = (byte) (value >>> 8);
	}

	/** Writes the low 16 bits of value. */
	public static void unsignedShortTobyteArray(int value, byte[] b, int off) {
		shortTobyteArray((short) value, b, off);
	}

	public static void LongToByteArray(long value, byte[] b, int off) {
		intToByteArray((int) value, b, off);
		intToByteArray((int) (value >>> 32), b, off + 4);
	}

	public static long unsignedIntToLong(int value) {
		return value & 0xFFFFFFFFL;
	}

	public static long unsignedIntToLong(short value) {
		// The short -1 becomes 65535.
		return value & 0xFFFFL;
	}

	public static short getUnsignedVal(byte b) {
		return (short) (b & 0xFF);
	}

	public static int unsignedByteToInt(byte b) {
		return b & 0xFF;
	}

	public static int unsignedCharToInt(char c) {
		return c;
	}
}
