package Framework.AccessControllers;

import RalviNex.ClientInfo;

import Services.NetworkPacket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The framework's table of registered clients, keyed by canonical WWN text "a.b.c.d:port:n"
 * (address and listen port of the client, n counted from 1), and the holder of full access.
 * Each client keeps its record, the address it called back at and the framework address it used.
 */
public class AccessControlManager
{
	/**
	 * LinkedHashMap keeps registration order, so both client lists come out in the order the
	 * clients registered. Keys are always canonical WWNs, so every lookup canonicalizes first.
	 */
	private static final Map<String, Client> clients = new LinkedHashMap<String, Client>();
	/**
	 * Only ever grows, so a client that registers again from the same address and port still gets
	 * a new WWN.
	 */
	private static int clientCounter = 0;
	private static String fullAccessHolder = null;

	private static class Client
	{
		final ClientInfo info;
		final String peerAddress;
		final int listenPort;
		final String frameworkAddress;

		Client(ClientInfo info, String peerAddress, int listenPort, String frameworkAddress)
		{
			this.info = info;
			this.peerAddress = peerAddress;
			this.listenPort = listenPort;
			this.frameworkAddress = frameworkAddress;
		}
	}

	/**
	 * A round trip through the byte form, so differently written forms of one WWN map to one key.
	 * Null stays null.
	 */
	public static String canonicalWWN(String wwn)
	{
		if (wwn == null)
			return null;
		return NetworkPacket.convertByteArrayToWWNString(NetworkPacket.convertWWNStringToByteArray(wwn));
	}

	/**
	 * Records a client reached at peerAddress:listenPort that called the framework at
	 * frameworkAddress; returns its new WWN.
	 */
	public static synchronized String register(ClientInfo info, String peerAddress, int listenPort,
			String frameworkAddress)
	{
		// Incremented before use, so n starts at 1.
		clientCounter++;
		String wwn = canonicalWWN(peerAddress + ":" + listenPort + ":" + clientCounter);
		// The record is given its WWN and port before it is stored, so the client list sends them
		// back.
		info.setWWN(wwn);
		info.setListenPort(listenPort);
		clients.put(wwn, new Client(info, peerAddress, listenPort, frameworkAddress));
		return wwn;
	}

	/** Drops the client and its full access; false when it was not registered. */
	public static synchronized boolean unregister(String wwn)
	{
		// Full access is cleared before removal, compared in canonical form because
		// setFullAccessHolder stores that form.
		String key = canonicalWWN(wwn);
		if (key != null && key.equals(fullAccessHolder))
			fullAccessHolder = null;
		return clients.remove(key) != null;
	}

	public static synchronized boolean isClientRegistered(String senderWWN)
	{
		String key = canonicalWWN(senderWWN);
		return key != null && clients.containsKey(key);
	}

	public static synchronized String getFullAccessHolder()
	{
		return fullAccessHolder;
	}

	public static synchronized void setFullAccessHolder(String wwn)
	{
		fullAccessHolder = canonicalWWN(wwn);
	}

	public static synchronized List<String> getRegisteredClients()
	{
		// A copy, so callers can iterate without holding the lock.
		return new ArrayList<String>(clients.keySet());
	}

	public static synchronized List<ClientInfo> getClientInfoList()
	{
		List<ClientInfo> list = new ArrayList<ClientInfo>();
		for (Client client : clients.values())
			list.add(client.info);
		return list;
	}

	public static synchronized String getClientAddress(String wwn)
	{
		Client client = clients.get(canonicalWWN(wwn));
		return client == null ? null : client.peerAddress;
	}

	/** The client's listen port, or -1 when it is not registered. */
	public static synchronized int getClientPort(String wwn)
	{
		Client client = clients.get(canonicalWWN(wwn));
		return client == null ? -1 : client.listenPort;
	}

	public static synchronized String getFrameworkAddress(String wwn)
	{
		Client client = clients.get(canonicalWWN(wwn));
		return client == null ? null : client.frameworkAddress;
	}
}
