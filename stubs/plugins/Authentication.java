/*
 * Stand-in for the host's authentication plugin of the framework (group 0,1), which checks a user
 * against the host's accounts. This one checks the user name and password of a login (sub-command
 * 1) and the pass key of an external launch (sub-command 2) against ./authentication.properties,
 * read at every call: "<user>=<password>,<admin|user|nogroup>" and "passkey=<key>".
 * Reply: short @0 = 1 administrator, 2 user, 3 user without group, 0 refused (pass key: 1 valid).
 */
package plugins;

import Framework.FrameworkManager;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;

import Services.NetworkToJavaConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class Authentication implements PluginInterface
{
	public static final String SETTINGS_FILE = "authentication.properties";
	public static final String PASSKEY = "passkey";

	public static final short FAILURE = 0;
	public static final short ADMINISTRATOR = 1;
	public static final short USER = 2;
	public static final short USER_NO_GROUP = 3;

	private static final int NAME_OFFSET = 2;
	private static final int PASSWORD_OFFSET = 258;
	private static final int FIELD_SIZE = 256;

	private final PluginInfo pluginInfo = new PluginInfo(0, 1, "Authentication (stand-in)");

	public Authentication()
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
		short result = FAILURE;
		if (request.length >= 2)
		{
			switch (NetworkToJavaConverter.byteArrayToShort(request, 0))
			{
			case 1:
				result = login(readUTF16(request, NAME_OFFSET), readUTF16(request, PASSWORD_OFFSET));
				break;
			case 2:
				result = checkPassKey(request);
				break;
			default:
				result = FAILURE;
			}
		}
		byte[] reply = new byte[4];
		NetworkToJavaConverter.shortTobyteArray(result, reply, 0);
		data.setBuffer(reply);
	}

	private short login(String user, String password)
	{
		if (user.length() == 0 || user.equals(PASSKEY))
			return FAILURE;
		String entry = loadSettings().getProperty(user);
		if (entry == null)
			return FAILURE;
		int comma = entry.lastIndexOf(',');
		if (comma < 0 || !entry.substring(0, comma).equals(password))
			return FAILURE;
		String group = entry.substring(comma + 1).trim().toLowerCase();
		if (group.equals("admin"))
			return ADMINISTRATOR;
		if (group.equals("user"))
			return USER;
		if (group.equals("nogroup"))
			return USER_NO_GROUP;
		return FAILURE;
	}

	private short checkPassKey(byte[] request)
	{
		if (request.length < 8)
			return FAILURE;
		int length = NetworkToJavaConverter.byteArrayToInt(request, 4);
		if (length <= 0)
			return FAILURE;
		length = Math.min(length, request.length - 8);
		String key = new String(request, 8, length, StandardCharsets.UTF_8);
		String expected = loadSettings().getProperty(PASSKEY);
		if (expected == null || expected.trim().length() == 0)
			return FAILURE;
		return expected.trim().equals(key) ? (short) 1 : FAILURE;
	}

	private static String readUTF16(byte[] buffer, int offset)
	{
		int end = Math.min(offset + FIELD_SIZE, buffer.length);
		int length = 0;
		while (offset + length + 1 < end && (buffer[offset + length] != 0 || buffer[offset + length + 1] != 0))
			length += 2;
		if (length == 0)
			return "";
		return new String(buffer, offset, length, StandardCharsets.UTF_16LE);
	}

	private static Properties loadSettings()
	{
		Properties settings = new Properties();
		File file = new File(SETTINGS_FILE);
		if (!file.isFile())
			return settings;
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))
		{
			settings.load(reader);
		}
		catch (Exception e)
		{
			System.out.println("Authentication stand-in: cannot read " + SETTINGS_FILE + ": " + e);
		}
		return settings;
	}
}
