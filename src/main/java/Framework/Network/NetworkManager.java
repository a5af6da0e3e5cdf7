/*
 * Other code learns the listening port only through the static getPort, which startListen sets and
 * closeConnection resets to -1, so it is valid only while listening. continueListen and both
 * worker lists are static and shared by every instance, and reservedWorkers is the lock for both
 * lists. closeConnection clears the flag and closes the server socket, so an accept that is
 * blocked fails and the loop ends.
 */
package Framework.Network;

import RennoRel.VKNotRespondingException;

import RalviNex.RalviNex_2;

import Services.NetworkPacket;
import Services.NetworkToJavaConverter;
import Services.RoutingManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import javax.net.ssl.SSLServerSocketFactory;

/**
 * The TLS listener of a process. Client mode (a kernel is given): an ephemeral port whose
 * connections are served by pooled Workers (framework callbacks). Framework mode (a port is given):
 * the framework port, one thread per connection that reads packets, routes them through
 * RoutingManager and writes each packet back as the reply, until the peer closes.
 */
public class NetworkManager
{
	/**
	 * Caps the length field read from a header at 16 MiB, so a corrupt length cannot force a huge
	 * allocation.
	 */
	public static final int MAX_PAYLOAD_LENGTH = 16 * 1024 * 1024;

	public static volatile boolean continueListen = false;
	public static ArrayList<Worker> reservedWorkers = new ArrayList<Worker>();
	public static ArrayList<Worker> activeWorkers = new ArrayList<Worker>();

	private static volatile int port = -1;

	private final RalviNex_2 kernel;
	private final ServerSocket serverSocket;

	public NetworkManager(RalviNex_2 kernel, boolean isLocalStandAlone) throws IOException
	{
		this.kernel = kernel;
		// Port 0 lets the system choose a free ephemeral port, which getPort reports once
		// listening starts.
		serverSocket = createServerSocket(0);
	}

	public NetworkManager(int listenPort) throws IOException
	{
		this.kernel = null;
		serverSocket = createServerSocket(listenPort);
	}

	private static ServerSocket createServerSocket(int listenPort) throws IOException
	{
		ServerSocket socket = SSLServerSocketFactory.getDefault().createServerSocket();
		try
		{
			socket.setReuseAddress(true);
			// Reuse-address is set before the bind, which is why the socket is created unbound; 50
			// is the backlog of pending connections.
			socket.bind(new InetSocketAddress(listenPort), 50);
		}
		catch (IOException e)
		{
			// A failed bind closes the socket before rethrowing, so the socket does not stay open.
			socket.close();
			throw e;
		}
		return socket;
	}

	public static int getPort()
	{
		return port;
	}

	public void startListen()
	{
		continueListen = true;
		port = serverSocket.getLocalPort();
		while (continueListen)
		{
			Socket socket;
			try
			{
				socket = serverSocket.accept();
			}
			catch (IOException e)
			{
				// An accept failure after closeConnection ends the loop; any other failure skips
				// that connection and accepting goes on.
				if (!continueListen || serverSocket.isClosed())
					break;
				continue;
			}
			if (kernel != null)
				handOverToWorker(socket);
			else
				startConnectionThread(socket);
		}
	}

	private void handOverToWorker(Socket socket)
	{
		Worker worker = null;
		synchronized (reservedWorkers)
		{
			if (!reservedWorkers.isEmpty())
				worker = reservedWorkers.remove(reservedWorkers.size() - 1);
			if (worker == null)
			{
				worker = new Worker(kernel);
				Thread thread = new Thread(worker, "Worker");
				thread.setDaemon(true);
				thread.start();
			}
			activeWorkers.add(worker);
		}
		// The socket is handed over outside the lock, after the worker is listed as active, so
		// closeConnection can reach it.
		worker.setSocket(socket);
	}

	private void startConnectionThread(final Socket socket)
	{
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				serveConnection(socket);
			}
		}, "FrameworkConnection");
		thread.setDaemon(true);
		thread.start();
	}

	private static void serveConnection(Socket socket)
	{
		String peerAddress = socket.getInetAddress().getHostAddress();
		try
		{
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			OutputStream out = new BufferedOutputStream(socket.getOutputStream());
			while (true)
			{
				NetworkPacket packet = readNetworkPacketFromInputStream(in);
				// The TCP peer address is attached for registration callbacks. The error is reset
				// because the packet itself goes back as the reply.
				packet.setPeerAddress(peerAddress);
				packet.setFrameworkError(0);
				try
				{
					RoutingManager.routeCall(packet);
				}
				catch (VivaldiFrameworkProtocolErrorException e)
				{
					// Non-positive codes become 1, so the reply always shows a failure.
					packet.setFrameworkError(e.getErrorCode() > 0 ? e.getErrorCode() : 1);
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
					packet.setFrameworkError(1);
				}
				// The routed packet, with its payload and error, is written back on the same
				// connection, and the loop reads the next one.
				out.write(packet.getByteArray());
				out.flush();
			}
		}
		catch (IOException e)
		{
			// the peer closed the connection
		}
		finally
		{
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	public void closeConnection() throws VKNotRespondingException
	{
		continueListen = false;
		port = -1;
		IOException failure = null;
		try
		{
			serverSocket.close();
		}
		catch (IOException e)
		{
			failure = e;
		}
		Worker[] idle;
		Worker[] busy;
		synchronized (reservedWorkers)
		{
			// Both lists are copied and cleared under the lock; the workers are then stopped
			// outside it.
			idle = reservedWorkers.toArray(new Worker[0]);
			busy = activeWorkers.toArray(new Worker[0]);
			reservedWorkers.clear();
			activeWorkers.clear();
		}
		for (int i = 0; i < idle.length; i++)
			idle[i].stopRun();
		for (int i = 0; i < busy.length; i++)
			busy[i].closeSocket();
		// A close failure is reported only after every worker was stopped or had its socket
		// closed.
		if (failure != null)
			throw new VKNotRespondingException(4);
	}

	/**
	 * Reads the 60-byte header and then exactly the payload length of @56 bytes.
	 */
	public static NetworkPacket readNetworkPacketFromInputStream(DataInputStream is) throws IOException
	{
		byte[] header = new byte[NetworkPacket.HEADER_LENGTH];
		is.readFully(header);
		// Length field at offset 56; for example, a header whose length is 8 is followed by
		// exactly 8 payload bytes, and readFully throws EOFException if the stream ends first.
		int length = NetworkToJavaConverter.byteArrayToInt(header, 56);
		if (length < 0 || length > MAX_PAYLOAD_LENGTH)
			throw new IOException("Invalid payload length " + length);
		byte[] payload = new byte[length];
		is.readFully(payload);
		return new NetworkPacket(header, payload);
	}

	public static void forwardCallToDestination(NetworkPacket packet)
	{
		// Every call routed here is answered with framework error 1 and is not sent on.
		packet.setFrameworkError(1);
	}
}
