package Services;

import Framework.AccessControllers.AccessControlManager;
import Framework.FrameworkManager;
import Framework.Network.NetworkManager;
import Framework.Network.VivaldiFrameworkProtocolErrorException;
import Framework.PluginManagers.PluginManager;

import java.util.ArrayList;

public class RoutingManager
{

	/**
	 * List to store list of local IP addresses.
	 */
	public static ArrayList<String> ipList = updateIPList();

	/**
	 * Routes a local call to the framework or to a plugin, and forwards
	 * non-local calls to their destination
	 * 
	 * @param packet
	 * @throws Framework.Network.VivaldiFrameworkProtocolErrorException
	 * Vivaldi framework protocol error
	 */
	public static void routeCall(NetworkPacket packet)
			throws VivaldiFrameworkProtocolErrorException
	{
		// An unknown address triggers one refresh of the local list before the packet is routed,
		// so addresses added after startup are still treated as local.
		String ip = packet.getReceiverIPAsString();
		if (!ipList.contains(ip))
		{
			updateIPList();
		}
		if (ipList.contains(ip)
				&& NetworkManager.getPort() == packet.getReceiverPort())
		{
			// Bit 0x100 marks framework calls. When bits 2 and 4 are both set, the sender must be
			// registered, or the packet gets framework error 2 and is not routed.
			if ((packet.getRequestType()
					& 0x100) != 0)
			{
				FrameworkManager.getFrameworkManager()
						.handleFrameworkCalls(packet);
			} else
			{
				if ((packet.getRequestType() & 2) != 0
						&& (packet.getRequestType() & 4) != 0)
				{
					if (!AccessControlManager.isClientRegistered(packet
							.getSenderWWN()))
					{
						packet.setFrameworkError(2);
						return;
					}
				}
				PluginManager.routeCallToPlugin(packet);
			}
		} else
		{
			// Non-local packet
			NetworkManager.forwardCallToDestination(packet);
		}

	}

	/**
	 * Get list of IP addresses of local system and store it in the global
	 * variable
	 * 
	 * @return the ArrayList object containing IP addresses as String
	 */
	public static ArrayList<String> updateIPList()
	{

		ipList =
				FrameworkUtilities.getLocalHostAddressList();
		ipList.add("127.0.0.1");
		return ipList;
	}

}
