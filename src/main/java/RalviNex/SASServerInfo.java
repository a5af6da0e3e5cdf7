package RalviNex;

import Services.NetworkToJavaConverter;

import java.nio.charset.StandardCharsets;

/**
 * The 222-byte reply of the system-information plugin: short status @0 (1 = filled), byte system
 * type @2, int logical-drive count @4, byte failed logical drive present @8, byte degraded logical
 * drive present @9, host address ASCII @12 (16), host name @28 (64), OS name @92 (48), OS version
 * @140 (48), OS architecture @188 (32). getIP is the address part of the server WWN, not the
 * reported address. A short or missing reply reads as zeros.
 */
public class SASServerInfo
{
	public static final int SERVER_INFO_LENGTH = 222;

	private final String ip;
	private byte systemType;
	private int logicalDriveCount;
	private boolean failedLogicalDrivePresent;
	private boolean degradedLogicalDrivePresent;
	private String hostName;
	private String osName;
	private String osVersion;
	private String osArch;

	public SASServerInfo(String serverWWN, byte[] reply)
	{
		// Only the part before the first ':' of the WWN is kept. For example, "a:b:c" gives "a".
		ip = serverWWN == null ? "" : serverWWN.split(":")[0];
		update(reply, 0);
	}

	public void update(byte[] src, int off)
	{
		byte[] record = new byte[SERVER_INFO_LENGTH];
		// At most 222 bytes are copied into a zeroed record, so a short, null or missing reply
		// leaves zeros and nothing reads past src.
		if (src != null && off >= 0 && off < src.length)
			System.arraycopy(src, off, record, 0, Math.min(SERVER_INFO_LENGTH, src.length - off));
		systemType = record[2];
		logicalDriveCount = NetworkToJavaConverter.byteArrayToInt(record, 4);
		failedLogicalDrivePresent = record[8] != 0;
		degradedLogicalDrivePresent = record[9] != 0;
		hostName = readText(record, 28, 64);
		osName = readText(record, 92, 48);
		osVersion = readText(record, 140, 48);
		osArch = readText(record, 188, 32);
	}

	private static String readText(byte[] record, int off, int size)
	{
		int length = 0;
		// Text ends at the first NUL or at the field size, so an unterminated field is cut at its
		// width.
		while (length < size && record[off + length] != 0)
			length++;
		return new String(record, off, length, StandardCharsets.UTF_8);
	}

	public String getIP()
	{
		return ip;
	}

	public String getHostName()
	{
		return hostName;
	}

	public String OperatingSystemName()
	{
		return osName;
	}

	public String OperatingSystemVersion()
	{
		return osVersion;
	}

	public String OperatingSystemArch()
	{
		return osArch;
	}

	public byte getSystemType()
	{
		return systemType;
	}

	public int getLogicalDriveCount()
	{
		return logicalDriveCount;
	}

	public boolean isFailedLogicalDrivePresent()
	{
		return failedLogicalDrivePresent;
	}

	public boolean isDegradedLogicalDrivePresent()
	{
		return degradedLogicalDrivePresent;
	}
}
