/*
 * Converts the client registration record between Java fields and its fixed 512-byte wire form.
 * The no-argument constructor prepares a local record holding the kernel version and the local
 * host name. The byte constructor and update parse a received record, and getBytes writes the
 * current fields back at the same offsets. The setters let the caller fill in the WWN, listen port
 * and version numbers before the record is sent.
 */
package RalviNex;

import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * The 512-byte client record of registration (257/268) and of the client list (260): WWN @0 (24,
 * zero until the framework assigns one), int listen port @24, int major @28, int minor @32,
 * version ASCII @36 (32), client host name @68 (64), the rest zero. A short buffer reads as zeros.
 */
public class ClientInfo
{
	public static final int CLIENT_INFO_LENGTH = 512;
	public static final String KERNEL_VERSION = "1.0";
	private static final int VERSION_LENGTH = 32;
	private static final int HOST_NAME_LENGTH = 64;

	private String wwn;
	private int listenPort;
	private int majorNumber;
	private int minorNumber;
	private String version;
	private String hostName;

	public ClientInfo()
	{
		version = KERNEL_VERSION;
		hostName = "";
		try
		{
			// If the local host name cannot be resolved, the exception is ignored and the name
			// stays empty.
			hostName = InetAddress.getLocalHost().getHostName();
		}
		catch (Exception e)
		{
		}
	}

	public ClientInfo(byte[] src, int off)
	{
		update(src, off);
	}

	public void update(byte[] src, int off)
	{
		// Parsing works on a zeroed copy, so a null source, an offset outside the buffer or a
		// short tail never reads past the source. For example, 100 bytes left after off copies
		// those 100 bytes and the rest reads as zero.
		byte[] record = new byte[CLIENT_INFO_LENGTH];
		if (src != null && off >= 0 && off < src.length)
			System.arraycopy(src, off, record, 0, Math.min(CLIENT_INFO_LENGTH, src.length - off));
		wwn = null;
		// An all-zero WWN field leaves wwn null instead of being converted.
		for (int i = 0; i < 24; i++)
		{
			if (record[i] != 0)
			{
				wwn = NetworkPacket.convertByteArrayToWWNString(record, 0);
				break;
			}
		}
		listenPort = NetworkToJavaConverter.byteArrayToInt(record, 24);
		majorNumber = NetworkToJavaConverter.byteArrayToInt(record, 28);
		minorNumber = NetworkToJavaConverter.byteArrayToInt(record, 32);
		version = readText(record, 36, VERSION_LENGTH);
		hostName = readText(record, 68, HOST_NAME_LENGTH);
	}

	public byte[] getBytes()
	{
		byte[] record = new byte[CLIENT_INFO_LENGTH];
		// A null WWN leaves the first 24 bytes zero, which is the form that update reads back as
		// null.
		if (wwn != null)
			System.arraycopy(NetworkPacket.convertWWNStringToByteArray(wwn), 0, record, 0, 24);
		NetworkToJavaConverter.intToByteArray(listenPort, record, 24);
		NetworkToJavaConverter.intToByteArray(majorNumber, record, 28);
		NetworkToJavaConverter.intToByteArray(minorNumber, record, 32);
		writeText(version, record, 36, VERSION_LENGTH);
		writeText(hostName, record, 68, HOST_NAME_LENGTH);
		return record;
	}

	private static String readText(byte[] record, int off, int size)
	{
		int length = 0;
		// Text ends at the first NUL or at the field width, so a version filling all 32 bytes with
		// no terminator is still read in full.
		while (length < size && record[off + length] != 0)
			length++;
		return new String(record, off, length, StandardCharsets.US_ASCII);
	}

	private static void writeText(String text, byte[] record, int off, int size)
	{
		if (text == null)
			return;
		byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
		// Text longer than the field is cut at the width with no terminator, and shorter text
		// keeps the zeroed remainder as padding. Characters outside ASCII become the charset's
		// replacement byte.
		System.arraycopy(bytes, 0, record, off, Math.min(bytes.length, size));
	}

	public String getWWN()
	{
		return wwn;
	}

	public void setWWN(String wwn)
	{
		this.wwn = wwn;
	}

	public int getListenPort()
	{
		return listenPort;
	}

	public void setListenPort(int listenPort)
	{
		this.listenPort = listenPort;
	}

	public void setMajorNumber(int majorNumber)
	{
		this.majorNumber = majorNumber;
	}

	public void setMinorNumber(int minorNumber)
	{
		this.minorNumber = minorNumber;
	}

	public String getVersion()
	{
		return version;
	}
}
