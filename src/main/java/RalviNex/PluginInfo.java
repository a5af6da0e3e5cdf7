/*
 * Decodes and encodes one fixed-size plugin record. update copies the source into a zero-filled
 * 96-byte record first, so every field read stays in bounds whatever the source length.
 * getByteArray writes the same layout back and cuts the description to 64 bytes on a UTF-8
 * character boundary.
 */
package RalviNex;

import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.nio.charset.StandardCharsets;

/**
 * One 96-byte record of the framework's plugin list: int major group @0, int minor group @4,
 * WWN @8 (24), description @32 (64, UTF-8, NUL-padded). A short buffer reads as zeros.
 */
public class PluginInfo
{
	public static final int PLUGIN_INFO_LENGTH = 96;
	private static final int DESCRIPTION_LENGTH = 64;

	private int majorGroup;
	private int minorGroup;
	private String wwn;
	private String description;

	public PluginInfo(byte[] src, int off)
	{
		update(src, off);
	}

	public PluginInfo(int majorGroup, int minorGroup, String wwn, String description)
	{
		this.majorGroup = majorGroup;
		this.minorGroup = minorGroup;
		this.wwn = wwn;
		// A null description becomes empty so that getByteArray can encode it.
		this.description = description == null ? "" : description;
	}

	public void update(byte[] src, int off)
	{
		byte[] record = new byte[PLUGIN_INFO_LENGTH];
		// A null source or an out-of-range offset copies nothing, so all fields read as zero or
		// empty; with 40 bytes left, 40 are copied and the rest stays zero.
		if (src != null && off >= 0 && off < src.length)
			System.arraycopy(src, off, record, 0, Math.min(PLUGIN_INFO_LENGTH, src.length - off));
		majorGroup = NetworkToJavaConverter.byteArrayToInt(record, 0);
		minorGroup = NetworkToJavaConverter.byteArrayToInt(record, 4);
		wwn = NetworkPacket.convertByteArrayToWWNString(record, 8);
		int length = 0;
		// Stops at the first NUL or after 64 bytes, so a description that fills the field needs no
		// terminator.
		while (length < DESCRIPTION_LENGTH && record[32 + length] != 0)
			length++;
		description = new String(record, 32, length, StandardCharsets.UTF_8);
	}

	public byte[] getByteArray()
	{
		byte[] record = new byte[PLUGIN_INFO_LENGTH];
		NetworkToJavaConverter.intToByteArray(majorGroup, record, 0);
		NetworkToJavaConverter.intToByteArray(minorGroup, record, 4);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(wwn), 0, record, 8, 24);
		byte[] text = description.getBytes(StandardCharsets.UTF_8);
		int length = Math.min(text.length, DESCRIPTION_LENGTH);
		// Backs up past continuation bytes (10xxxxxx) so a character is never split; e.g. a 3-byte
		// character starting at byte 63 cuts the text to 63 bytes.
		while (length < text.length && length > 0 && (text[length] & 0xC0) == 0x80)
			length--;
		System.arraycopy(text, 0, record, 32, length);
		return record;
	}

	public int getMajorGroup()
	{
		return majorGroup;
	}

	public int getMinorGroup()
	{
		return minorGroup;
	}

	public String getWWN()
	{
		return wwn;
	}

	public String getDescription()
	{
		return description;
	}
}
