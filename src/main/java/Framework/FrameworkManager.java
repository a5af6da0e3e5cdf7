/*
 * Serves the framework's own calls and starts the framework process. main sets the TLS key and
 * trust stores, creates the singleton, discovers plugins and then blocks in
 * NetworkManager.startListen. Each packet that reaches handleFrameworkCalls is answered in place
 * by setting its payload and its framework error. Client state lives in AccessControlManager's
 * static table: registration fills it, and callClient reads it to reach a client's listener with a
 * packet it builds itself. Full-access requests are serialized on fullAccessLock because deciding
 * a request may need a blocking callback to the current holder.
 */
package Framework;

import Framework.AccessControllers.AccessControlManager;
import Framework.Network.NetworkManager;
import Framework.Network.VivaldiFrameworkProtocolErrorException;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginManager;

import RalviNex.ClientInfo;

import Services.FrameworkUtilities;
import Services.KernelConstants;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;
import Services.PropertiesFileHandler;
import Services.WWNExtractor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.SSLSocketFactory;

/**
 * The framework: answers the framework calls 257-275 (registration, plugin and client lists, full
 * access, version, poll, network discovery), calls clients back on their listen port, and starts
 * the framework process (main).
 */
public class FrameworkManager
{
	public static final String FRAMEWORK_VERSION = "3.0";
	/**
	 * Callback timeouts in milliseconds: the connect waits at most 5 s, and each blocking read on
	 * the callback socket waits at most 10 s.
	 */
	public static final int CALLBACK_CONNECT_TIMEOUT = 5000;
	public static final int CALLBACK_READ_TIMEOUT = 10000;
	/**
	 * Request type that requestFullAccess sends to the current holder; an int 1 at the start of
	 * the answer keeps the access with that holder.
	 */
	public static final int GET_LOGGED_IN_IP_ADDRESS = 0x1001;

	private static final int PLUGIN_INFO_LENGTH = RalviNex.PluginInfo.PLUGIN_INFO_LENGTH;
	/**
	 * Byte length of a WWN on the wire; callClient writes the sender WWN at header offset 4 and
	 * the receiver WWN at offset 28.
	 */
	private static final int WWN_LENGTH = 24;

	private static FrameworkManager frameworkManager = null;

	/**
	 * Guards the check-then-set on the full-access holder across connection threads.
	 * AccessControlManager synchronizes single calls only, not the callback made between the check
	 * and the set.
	 */
	private final Object fullAccessLock = new Object();
	/**
	 * Read by call 275 and switched by calls 273 and 274 from connection threads without a lock,
	 * hence volatile.
	 */
	private volatile boolean discoveryRunning = true;

	private FrameworkManager()
	{
		// FRAMEWORK_SERVICE=1 keeps discovery on and any other integer turns it off; a missing key
		// keeps the default of true.
		String service = new PropertiesFileHandler("framework.properties").getProperty("FRAMEWORK_SERVICE");
		if (service != null)
		{
			try
			{
				// A non-numeric value lands in the empty catch, so the default of true stands.
				discoveryRunning = Integer.parseInt(service.trim()) == 1;
			}
			catch (NumberFormatException e)
			{
			}
		}
	}

	/**
	 * Created lazily; synchronized so concurrent first callers share one instance and
	 * framework.properties is read once.
	 */
	public static synchronized FrameworkManager getFrameworkManager()
	{
		if (frameworkManager == null)
			frameworkManager = new FrameworkManager();
		return frameworkManager;
	}

	/**
	 * INSTALLATION_MODE of ./installationmode.properties; 0 when the file, the key or a number is
	 * missing.
	 */
	public static int getInstallationMode()
	{
		int installationMode = 0;
		FileInputStream in = null;
		try
		{
			in = new FileInputStream("installationmode.properties");
			Properties properties = new Properties();
			properties.load(in);
			String value = properties.getProperty("INSTALLATION_MODE");
			if (value != null)
				installationMode = Integer.parseInt(value);
		}
		catch (Exception e)
		{
			installationMode = 0;
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (IOException e)
			{
			}
		}
		return installationMode;
	}

	/**
	 * Answers in place: on success the payload becomes the reply, and the framework error is set
	 * on every path, so the caller can write the same packet back. For example, a poll (267) from
	 * a registered sender gets a 4-byte int 0, and from an unknown sender an int 1.
	 */
	public void handleFrameworkCalls(NetworkPacket packet) throws VivaldiFrameworkProtocolErrorException
	{
		byte[] request = packet.getDatabuffer();
		// Calls with no answer of their own (258, 273, 274) end with an empty payload rather than
		// echoing the request.
		byte[] reply = new byte[0];
		int error = 0;

		switch (packet.getRequestType())
		{
		case 257: // register (local)
		case 268: // register (remote)
			reply = registerClient(packet);
			// registerClient returns null only for a payload shorter than 28 bytes, which becomes
			// framework error 1.
			if (reply == null)
				error = 1;
			break;
		case 258: // unregister
			// A short payload is ignored, and unregistering an unknown WWN is not an error either,
			// so 258 ends with error 0 in every case.
			if (request.length >= WWN_LENGTH)
				AccessControlManager.unregister(NetworkPacket.convertByteArrayToWWNString(request, 0));
			break;
		case 259: // plugin list
			reply = getPluginListBytes(packet.getReceiverIPAsString());
			break;
		case 260: // client list
			reply = getClientListBytes();
			break;
		case 261: // full access
			reply = requestFullAccess(packet.getSenderWWN());
			break;
		case 266: // view only
		case 262: // server list: only this host
			reply = intBytes(0);
			break;
		case 263: // one plugin
			// Expects two 4-byte ints: the major group at offset 0 and the minor group at offset
			// 4.
			if (request.length < 8)
				error = 1;
			else
				reply = getSpecificPluginBytes(NetworkToJavaConverter.byteArrayToInt(request, 0),
						NetworkToJavaConverter.byteArrayToInt(request, 4), packet.getReceiverIPAsString());
			break;
		case 265: // framework version
			reply = FRAMEWORK_VERSION.getBytes(StandardCharsets.US_ASCII);
			break;
		case 267: // poll
			// The lookup goes through canonicalWWN, so the sender WWN need not match the stored
			// text character for character.
			reply = intBytes(AccessControlManager.isClientRegistered(packet.getSenderWWN()) ? 0 : 1);
			break;
		case 273: // stop network discovery
			discoveryRunning = false;
			break;
		case 274: // start network discovery
			discoveryRunning = true;
			break;
		case 275: // network discovery status
			reply = (discoveryRunning ? "1" : "0").getBytes(StandardCharsets.US_ASCII);
			break;
		default: // 264, the CIMOM calls 269-272 and unknown calls
			error = 1;
		}

		// On error the request payload stays in the packet and only the error field changes.
		if (error == 0)
			packet.setDatabuffer(reply);
		packet.setFrameworkError(error);
	}

	/**
	 * Builds a 4-byte reply holding one int in NetworkToJavaConverter's byte order.
	 */
	private static byte[] intBytes(int value)
	{
		byte[] bytes = new byte[4];
		NetworkToJavaConverter.intToByteArray(value, bytes, 0);
		return bytes;
	}

	private static boolean isUsableAddress(String address)
	{
		return address != null && !"0.0.0.0".equals(new WWNExtractor(address).getIPAsString());
	}

	/**
	 * The client is called back at the address of this connection (the sender address of the
	 * header when the connection is not IPv4); its WWN carries that address and its listen port.
	 */
	private byte[] registerClient(NetworkPacket packet)
	{
		byte[] request = packet.getDatabuffer();
		if (request.length < 28)
			return null;
		ClientInfo info = new ClientInfo(request, 0);
		String clientAddress = packet.getPeerAddress();
		// The TCP peer address is preferred. Any peer address that isUsableAddress rejects falls
		// back to the IP part of the header's sender WWN.
		if (!isUsableAddress(clientAddress))
			clientAddress = new WWNExtractor(packet.getSenderWWN()).getIPAsString();
		String frameworkAddress = packet.getReceiverIPAsString();
		// This is the address callClient later puts in the sender WWN of callbacks to this client,
		// so the client sees the address it called.
		if (!isUsableAddress(frameworkAddress))
			frameworkAddress = FrameworkUtilities.getLocalHostAddress();

		// The port comes from the client's own record, not from the connection, because callbacks
		// go to the client's listener rather than to its outgoing socket.
		String wwn = AccessControlManager.register(info, clientAddress, info.getListenPort(), frameworkAddress);
		return NetworkPacket.convertWWNStringToByteArray(wwn);
	}

	/**
	 * A runtime failure while listing plugins is answered as an empty list instead of failing the
	 * call.
	 */
	private static PluginInfo[] getPlugins()
	{
		try
		{
			return PluginManager.getPlugInList();
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	private byte[] getPluginListBytes(String receiverAddress)
	{
		PluginInfo[] plugins = getPlugins();
		int count = plugins == null ? 0 : plugins.length;
		// Reply layout is a count followed by fixed-size records; for example, 3 plugins of 96
		// bytes each give 4 + 288 = 292 bytes.
		byte[] reply = new byte[4 + count * PLUGIN_INFO_LENGTH];
		NetworkToJavaConverter.intToByteArray(count, reply, 0);
		// The address part of each record's WWN is replaced by the receiver address of this
		// request.
		for (int i = 0; i < count; i++)
			System.arraycopy(plugins[i].getBytes(receiverAddress), 0, reply, 4 + i * PLUGIN_INFO_LENGTH,
					PLUGIN_INFO_LENGTH);
		return reply;
	}

	private byte[] getSpecificPluginBytes(int majorGroup, int minorGroup, String receiverAddress)
	{
		// When a plugin matches, the reply is int 0 (left from the zeroed array) followed by its
		// record. When none matches, it is int 1 and a zeroed record, which is still a success at
		// framework level.
		byte[] reply = new byte[4 + PLUGIN_INFO_LENGTH];
		PluginInfo[] plugins = getPlugins();
		for (int i = 0; plugins != null && i < plugins.length; i++)
		{
			if (plugins[i].getMajorGroup() == majorGroup && plugins[i].getMinorGroup() == minorGroup)
			{
				System.arraycopy(plugins[i].getBytes(receiverAddress), 0, reply, 4, PLUGIN_INFO_LENGTH);
				return reply;
			}
		}
		NetworkToJavaConverter.intToByteArray(1, reply, 0);
		return reply;
	}

	private byte[] getClientListBytes()
	{
		List<ClientInfo> clients = AccessControlManager.getClientInfoList();
		// Same count-plus-records layout as the plugin list, in registration order because
		// AccessControlManager keeps a LinkedHashMap.
		byte[] reply = new byte[4 + clients.size() * ClientInfo.CLIENT_INFO_LENGTH];
		NetworkToJavaConverter.intToByteArray(clients.size(), reply, 0);
		for (int i = 0; i < clients.size(); i++)
			System.arraycopy(clients.get(i).getBytes(), 0, reply, 4 + i * ClientInfo.CLIENT_INFO_LENGTH,
					ClientInfo.CLIENT_INFO_LENGTH);
		return reply;
	}

	/**
	 * Grants full access unless another registered client holds it and answers the 0x1001 callback
	 * with 1 (it is still logged in here); then the reply is int 1 and the holder's WWN.
	 */
	private byte[] requestFullAccess(String senderWWN)
	{
		// Canonical form, so the comparison with the holder below matches the form that
		// setFullAccessHolder stores.
		String sender = AccessControlManager.canonicalWWN(senderWWN);
		synchronized (fullAccessLock)
		{
			String holder = AccessControlManager.getFullAccessHolder();
			// A holder that asks again, or one that has since unregistered, is not asked and does
			// not block the request.
			if (holder != null && !holder.equals(sender) && AccessControlManager.isClientRegistered(holder))
			{
				// The callback blocks while the lock is held, so other full-access requests wait
				// for it. A null, short or non-1 answer, a timeout included, counts as logged out,
				// and the access passes to the sender.
				byte[] answer = callClient(holder, GET_LOGGED_IN_IP_ADDRESS, new byte[0]);
				if (answer != null && answer.length >= 4 && NetworkToJavaConverter.byteArrayToInt(answer, 0) == 1)
				{
					// The refusal is int 1 followed by the 24-byte holder WWN, 28 bytes in all.
					byte[] refused = new byte[4 + WWN_LENGTH];
					NetworkToJavaConverter.intToByteArray(1, refused, 0);
					System.arraycopy(NetworkPacket.convertWWNStringToByteArray(holder), 0, refused, 4, WWN_LENGTH);
					return refused;
				}
			}
			AccessControlManager.setFullAccessHolder(sender);
		}
		return intBytes(0);
	}

	/**
	 * Sends one packet to a registered client's listener and returns the reply payload; null when
	 * the client is unknown, the connection fails or times out, or the reply carries an error.
	 */
	public byte[] callClient(String clientWWN, int type, byte[] payload)
	{
		// Address, port and framework address are read in separate synchronized calls. A client
		// unregistered in between returns -1 as its port and ends at the port check, or its
		// framework address falls back to the local host address.
		String wwn = AccessControlManager.canonicalWWN(clientWWN);
		String address = AccessControlManager.getClientAddress(wwn);
		int port = AccessControlManager.getClientPort(wwn);
		if (address == null || port <= 0 || port > 65535)
			return null;
		String frameworkAddress = AccessControlManager.getFrameworkAddress(wwn);
		if (frameworkAddress == null)
			frameworkAddress = FrameworkUtilities.getLocalHostAddress();

		// Header: type at offset 0, then a sender WWN naming this framework's address and port
		// with number 0, then the client's WWN at offset 28.
		byte[] header = new byte[NetworkPacket.HEADER_LENGTH];
		NetworkToJavaConverter.intToByteArray(type, header, 0);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(
				frameworkAddress + ":" + KernelConstants.FRAMEWORK_PORT_NO + ":0"), 0, header, 4, WWN_LENGTH);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(wwn), 0, header, 28, WWN_LENGTH);
		NetworkPacket request = new NetworkPacket(header, payload);

		Socket socket = null;
		try
		{
			// The default SSL factory uses the key and trust stores that main sets as system
			// properties.
			socket = SSLSocketFactory.getDefault().createSocket();
			socket.connect(new InetSocketAddress(address, port), CALLBACK_CONNECT_TIMEOUT);
			socket.setSoTimeout(CALLBACK_READ_TIMEOUT);
			OutputStream out = new BufferedOutputStream(socket.getOutputStream());
			out.write(request.getByteArray());
			out.flush();
			// Exactly one reply packet is read. A framework error in it, a short read or a timeout
			// all give null, which a caller cannot tell apart from an unknown client.
			NetworkPacket reply = NetworkManager.readNetworkPacketFromInputStream(
					new DataInputStream(new BufferedInputStream(socket.getInputStream())));
			if (reply.getFrameworkError() != 0)
				return null;
			return reply.getDatabuffer();
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			try
			{
				if (socket != null)
					socket.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	public List<String> getRegisteredClients()
	{
		return AccessControlManager.getRegisteredClients();
	}

	public static void main(String[] args)
	{
		// Both the key store and the trust store point at the vivaldikeys file in the working
		// folder. They are set before any SSL factory is first used in callClient or
		// NetworkManager.
		String keyStore = System.getProperty("user.dir") + File.separator + "vivaldikeys";
		System.setProperty("javax.net.ssl.trustStore", keyStore);
		System.setProperty("javax.net.ssl.trustStorePassword", "KEYSTORE_PASSWORD");
		System.setProperty("javax.net.ssl.keyStore", keyStore);
		System.setProperty("javax.net.ssl.keyStorePassword", "KEYSTORE_PASSWORD");

		// Creating the singleton here loads the discovery setting before any connection is
		// accepted.
		getFrameworkManager();
		PluginManager.discoverPlugins();
		// The hook stops the discovered plugins when the JVM shuts down, including through the
		// System.exit below.
		Runtime.getRuntime().addShutdownHook(new Thread()
		{
			public void run()
			{
				PluginManager.StopPlugins();
			}
		});

		NetworkManager networkManager;
		try
		{
			networkManager = new NetworkManager(KernelConstants.FRAMEWORK_PORT_NO);
		}
		catch (IOException e)
		{
			// Exits with status 1 when the port cannot be bound; the return only satisfies the
			// definite assignment of networkManager.
			System.err.println("Framework cannot listen on port " + KernelConstants.FRAMEWORK_PORT_NO + ": " + e);
			System.exit(1);
			return;
		}
		System.out.println("Framework ready on port " + KernelConstants.FRAMEWORK_PORT_NO);
		// Blocks this thread for the life of the framework while each accepted connection runs on
		// its own thread.
		networkManager.startListen();
	}
}
