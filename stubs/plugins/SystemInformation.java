/*
 * Stand-in for the host's system-information plugin of the framework (group 0,4), which describes
 * the machine the framework runs on. Sub-command 1 (short @0) answers the 222-byte record read by
 * RalviNex.SASServerInfo: short status @0 (1), byte system type @2 (0), int logical-drive count @4,
 * byte failed logical drive present @8, byte degraded logical drive present @9, host address ASCII
 * @12 (16), host name @28 (64), OS name @92 (48), OS version @140 (48), OS architecture @188 (32);
 * texts UTF-8, NUL-padded. The logical-drive count and flags come from the storage-library
 * stand-in's controller (plugin 1,2), 0 when it is not loaded. The optional settings file
 * ./systeminformation.properties of the working folder may name the host (host.name, host.address)
 * and the OS (os.name, os.version, os.arch) to report instead of this machine's, e.g. an OS name
 * containing "Windows", on which the program offers snapshots; it is read on every request.
 */
package plugins;

import Framework.FrameworkManager;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;
import Framework.PluginManagers.PluginManager;

import Services.FrameworkUtilities;
import Services.NetworkToJavaConverter;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class SystemInformation implements PluginInterface
{
	public static final int SERVER_INFO_LENGTH = 222;
	public static final String SETTINGS_FILE = "systeminformation.properties";

	private final PluginInfo pluginInfo = new PluginInfo(0, 4, "System information (stand-in)");

	public SystemInformation()
	{
	}

	public boolean init(String wwn, FrameworkManager fm)
	{
		pluginInfo.setWWN(wwn);
		return true;
	}

	public void shutdown()
	{
	}

	public PluginInfo getPluginInfo()
	{
		return pluginInfo;
	}

	public void processCommand(PluginDataInfo data)
	{
		byte[] request = data.getBuffer();
		byte[] reply = new byte[SERVER_INFO_LENGTH];
		if (request.length >= 2 && NetworkToJavaConverter.byteArrayToShort(request, 0) == 1)
			fill(reply);
		data.setBuffer(reply);
	}

	private void fill(byte[] reply)
	{
		NetworkToJavaConverter.shortTobyteArray((short) 1, reply, 0);
		reply[2] = 0;
		int[] logicalDrives = logicalDriveSummary();
		NetworkToJavaConverter.intToByteArray(logicalDrives[0], reply, 4);
		reply[8] = (byte) logicalDrives[1];
		reply[9] = (byte) logicalDrives[2];
		Properties settings = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(SETTINGS_FILE), StandardCharsets.UTF_8))
		{
			settings.load(in);
		}
		catch (Exception e)
		{
		}
		putText(reply, 12, 16, settings.getProperty("host.address", hostAddress()));
		putText(reply, 28, 64, settings.getProperty("host.name", hostName()));
		putText(reply, 92, 48, settings.getProperty("os.name", System.getProperty("os.name", "")));
		putText(reply, 140, 48, settings.getProperty("os.version", System.getProperty("os.version", "")));
		putText(reply, 188, 32, settings.getProperty("os.arch", System.getProperty("os.arch", "")));
	}

	/** LD count, failed LD present, degraded LD present. */
	private static int[] logicalDriveSummary()
	{
		try
		{
			PluginInterface storageLibrary = PluginManager.getPluginInterface(1, 2);
			if (storageLibrary instanceof StorageLibrary)
				return ((StorageLibrary) storageLibrary).getController().logicalDriveSummary();
		}
		catch (RuntimeException e)
		{
		}
		return new int[3];
	}

	private static String hostName()
	{
		try
		{
			return InetAddress.getLocalHost().getHostName();
		}
		catch (Exception e)
		{
			return "localhost";
		}
	}

	private static String hostAddress()
	{
		try
		{
			String address = FrameworkUtilities.getLocalHostAddress();
			if (address != null)
				return address;
		}
		catch (Exception e)
		{
		}
		return FrameworkUtilities.LOOP_BACK_ADDRESS;
	}

	private static void putText(byte[] buffer, int offset, int size, String text)
	{
		String value = text == null ? "" : text;
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		while (bytes.length >= size && value.length() > 0)
		{
			value = value.substring(0, value.offsetByCodePoints(value.length(), -1));
			bytes = value.getBytes(StandardCharsets.UTF_8);
		}
		System.arraycopy(bytes, 0, buffer, offset, bytes.length);
	}
}
