/*
 * Stand-in for the host's storage-library plugin of the framework (group 1,2), through which the
 * program reaches the RAID controllers of the host. Requests and replies are SimpleCommandPackets:
 * status int @0, command type @4, command @5, controller id @8, parameter @12 (8), extra parameter
 * @20 (8), data size @32, data @44; the reply keeps the request's length. For now it answers only
 * what login needs: the controller list (type 0, command 3) with no controller and simulation byte
 * 0; every other command gets status 0x800E (invalid command).
 */
package plugins;

import Framework.FrameworkManager;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;

import Services.NetworkToJavaConverter;

public class StorageLibrary implements PluginInterface
{
	public static final int HEADER_SIZE = 44;

	public static final int SL_SUCCESS = 0;
	public static final int SL_ERR_INVALID_CMD = 0x800E;

	public static final int CMD_TYPE_SYSTEM = 0;
	public static final int SYSTEM_GET_CTRL_LIST = 3;

	private static final int CTRL_LIST_COUNT = HEADER_SIZE;
	private static final int CTRL_LIST_SIMULATION = HEADER_SIZE + 2;
	private static final int CTRL_LIST_IDS = HEADER_SIZE + 4;

	private final PluginInfo pluginInfo = new PluginInfo(1, 2, "Storage library (stand-in)");
	private FrameworkManager frameworkManager;

	public StorageLibrary()
	{
	}

	public boolean init(String wwn, FrameworkManager fm)
	{
		pluginInfo.setWWN(wwn);
		frameworkManager = fm;
		return true;
	}

	public void shutdown()
	{
	}

	public PluginInfo getPluginInfo()
	{
		return pluginInfo;
	}

	public synchronized void processCommand(PluginDataInfo data)
	{
		byte[] request = data.getBuffer();
		data.setBuffer(dispatch(request, data.getSenderWWN()));
	}

	private byte[] dispatch(byte[] request, String senderWWN)
	{
		if (request.length < HEADER_SIZE)
			return reply(request, SL_ERR_INVALID_CMD);
		int cmdType = request[4] & 0xFF;
		int cmd = request[5] & 0xFF;
		switch (cmdType)
		{
		case CMD_TYPE_SYSTEM:
			switch (cmd)
			{
			case SYSTEM_GET_CTRL_LIST:
				return getControllerList(request);
			}
			break;
		}
		return reply(request, SL_ERR_INVALID_CMD);
	}

	private byte[] getControllerList(byte[] request)
	{
		int[] controllerIds = new int[0];
		byte[] reply = new byte[Math.max(request.length, CTRL_LIST_IDS + 4 * controllerIds.length)];
		System.arraycopy(request, 0, reply, 0, HEADER_SIZE);
		NetworkToJavaConverter.intToByteArray(SL_SUCCESS, reply, 0);
		NetworkToJavaConverter.unsignedShortTobyteArray(controllerIds.length, reply, CTRL_LIST_COUNT);
		reply[CTRL_LIST_SIMULATION] = 0;
		for (int i = 0; i < controllerIds.length; i++)
			NetworkToJavaConverter.intToByteArray(controllerIds[i], reply, CTRL_LIST_IDS + 4 * i);
		return reply;
	}

	private static byte[] reply(byte[] request, int status)
	{
		byte[] reply = new byte[Math.max(request.length, 4)];
		System.arraycopy(request, 0, reply, 0, request.length);
		NetworkToJavaConverter.intToByteArray(status, reply, 0);
		return reply;
	}
}
