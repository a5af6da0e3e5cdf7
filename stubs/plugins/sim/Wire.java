/*
 * Part of the storage-library stand-in (see plugins.StorageLibrary): little-endian writes into a
 * reply from a base offset. A reply keeps the request's length, so writes past its end are dropped.
 */
package plugins.sim;

import java.nio.charset.StandardCharsets;

public final class Wire
{
	private final byte[] buffer;
	private final int base;

	public Wire(byte[] buffer, int base)
	{
		this.buffer = buffer;
		this.base = base;
	}

	public Wire at(int offset)
	{
		return new Wire(buffer, base + offset);
	}

	public int room()
	{
		return Math.max(0, buffer.length - base);
	}

	public void u8(int offset, int value)
	{
		int i = base + offset;
		if (i >= 0 && i < buffer.length)
			buffer[i] = (byte) value;
	}

	public void u16(int offset, int value)
	{
		u8(offset, value);
		u8(offset + 1, value >> 8);
	}

	public void u32(int offset, int value)
	{
		u16(offset, value);
		u16(offset + 2, value >>> 16);
	}

	public void u64(int offset, long value)
	{
		u32(offset, (int) value);
		u32(offset + 4, (int) (value >>> 32));
	}

	public void bytes(int offset, byte[] value)
	{
		for (int i = 0; i < value.length; i++)
			u8(offset + i, value[i]);
	}

	/** ASCII text, cut to size - 1 bytes so that it stays NUL-terminated. */
	public void text(int offset, int size, String value)
	{
		byte[] text = value.getBytes(StandardCharsets.US_ASCII);
		for (int i = 0; i < text.length && i < size - 1; i++)
			u8(offset + i, text[i]);
	}

	/** ASCII text padded with spaces to the full size, as in SCSI inquiry data. */
	public void padded(int offset, int size, String value)
	{
		for (int i = 0; i < size; i++)
			u8(offset + i, i < value.length() ? value.charAt(i) : ' ');
	}

	public static int u16(byte[] b, int offset)
	{
		return offset + 1 < b.length ? (b[offset] & 0xFF) | (b[offset + 1] & 0xFF) << 8 : 0;
	}

	public static int u32(byte[] b, int offset)
	{
		return u16(b, offset) | u16(b, offset + 2) << 16;
	}
}
