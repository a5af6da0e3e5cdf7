/*
 * Sets the process-wide SSL key store and trust store settings, then owns one NetworkManager as
 * the server side and one RAIDSocket as the client side. Running the thread starts the manager
 * listening, and shutdown later connects over SSL to that manager's local port to deliver a stop
 * message.
 */
package ZalveRix;

import Framework.Network.NetworkManager;

import RennoRel.VKNotRespondingException;

import RalviNex.RalviNex_2;

import Services.NetworkToJavaConverter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

public class ZalveRixManager extends Thread {

	private NetworkManager networkManager;
	private RAIDSocket clientConnection = null;
	private RalviNex_2 ralviNex;

	public ZalveRixManager(RalviNex_2 ralviNex2, int uiNetworkPort,
								boolean isNetworkManagerServer) throws UnknownHostException,
			IOException {

		// The JVM reads these properties when it first builds the default SSL context, so they
		// must be set before any SSL socket is created. Both stores point at the same vivaldikeys
		// file in the working directory.
		System.setProperty("javax.net.ssl.trustStore", System
				.getProperty("user.dir")
				+ File.separator + "vivaldikeys");

		System.setProperty("javax.net.ssl.trustStorePassword", "KEYSTORE_PASSWORD");

		System.setProperty("javax.net.ssl.keyStore", System
				.getProperty("user.dir")
				+ File.separator + "vivaldikeys");

		System.setProperty("javax.net.ssl.keyStorePassword", "KEYSTORE_PASSWORD");

		ralviNex = ralviNex2;
		networkManager = new NetworkManager(ralviNex2,
				isNetworkManagerServer);
		clientConnection = new RAIDSocket(uiNetworkPort);
	}

	@Override
	public void run() {
		networkManager.startListen();
	}

	public NetworkManager getServerConnectionInstance() {
		return networkManager;
	}

	public RAIDSocket getClientConnectionInstance() {
		return clientConnection;
	}

	public void closeServerConnection() throws VKNotRespondingException {
		networkManager.closeConnection();
	}

	/**
	 * Sends a 60-byte message with the int 1 written at offset 0 and the remaining bytes left
	 * zero. Every IOException is swallowed, including the refused connection that ends the loop,
	 * so the method returns normally.
	 */
	public void shutdown() {

		int iSize=60;
		byte buffer[]=new byte[iSize];
		NetworkToJavaConverter.intToByteArray(1, buffer, 0);
		SocketFactory s = SSLSocketFactory.getDefault();
		Socket sock = null;
		try {
			// Keeps sending the shutdown message until the local listener no longer accepts connections
			while(true){
				sock = s.createSocket("127.0.0.1",networkManager.getPort());
				BufferedOutputStream bos=null;
				bos = new BufferedOutputStream(sock.getOutputStream(), buffer.length);
				bos.write(buffer);
				bos.flush();
				bos.close();
			}
		} catch (UnknownHostException e) {
		} catch (IOException e) {
		}
	
	}
}
