package ZalveRix;

import Framework.Network.NetworkManager;
import Framework.Network.VivaldiFrameworkProtocolErrorException;

import Services.NetworkDataPacket;
import Services.NetworkPacket;
import Services.WWNExtractor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/**
 * The client side of a framework call: one TLS connection per call to the receiver address of the
 * header (@28) at the given port; sends the header and payload, reads the reply packet and maps its
 * framework error (0 reply payload, 1/2 exception, 3 and above reply payload and returned error).
 */
public class RAIDSocket
{
	public static final int CONNECT_TIMEOUT = 5000;
	public static final int READ_TIMEOUT = 60000;

	private final int port;

	public RAIDSocket(int port)
	{
		this.port = port;
	}

	public int processCommand(byte[] header60, int unused, NetworkDataPacket networkDataPacket)
			throws IOException, VivaldiFrameworkProtocolErrorException
	{
		return processCommand(header60, networkDataPacket);
	}

	public int processCommand(byte[] header60, NetworkDataPacket networkDataPacket)
			throws IOException, VivaldiFrameworkProtocolErrorException
	{
		if (header60 == null || header60.length < NetworkPacket.HEADER_LENGTH)
			throw new IOException("Invalid command header");
		NetworkPacket request = new NetworkPacket(header60, networkDataPacket.getDataBuffer());
		String address = new WWNExtractor(request.getReceiverWWN()).getIPAsString();
		if ("0.0.0.0".equals(address))
			throw new IOException("No receiver address in command header");

		NetworkPacket reply;
		Socket socket = SSLSocketFactory.getDefault().createSocket();
		try
		{
			socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT);
			socket.setSoTimeout(READ_TIMEOUT);
			OutputStream out = new BufferedOutputStream(socket.getOutputStream());
			out.write(request.getByteArray());
			out.flush();
			reply = NetworkManager.readNetworkPacketFromInputStream(
					new DataInputStream(new BufferedInputStream(socket.getInputStream())));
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

		int error = reply.getFrameworkError();
		if (error == 1 || error == 2 || error < 0)
			throw new VivaldiFrameworkProtocolErrorException(error);
		networkDataPacket.setDataBuffer(reply.getDatabuffer());
		return error;
	}
}
