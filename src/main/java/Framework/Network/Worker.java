/*
 * Serves one client connection at a time on its own thread, reading network packets, acting on
 * each by request type and writing the same packet back as the reply. setSocket stores a socket
 * and wakes run, which calls handleClient until the connection ends. run then clears the socket
 * and moves this worker from NetworkManager.activeWorkers to reservedWorkers so it can be handed
 * another socket. The shared NetworkManager.continueListen flag, cleared by stopRun, ends the
 * loop. The monitor is released only while run is waiting.
 */
package Framework.Network;

import RennoRel.VKOperationFailedException;

import LorvoTec.NotifyObject;

import RalviNex.RalviNex_2;
import RalviNex.SASServer;

import Services.LogCallBackPacket;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;
import Services.WWNExtractor;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;

public class Worker implements Runnable {
	private volatile Socket socket;
	private RalviNex_2 ralviNex;
	private volatile BufferedOutputStream os = null;
	private volatile DataInputStream is = null;

	public Worker(RalviNex_2 kernel) {
		ralviNex = kernel;
	}

	synchronized void setSocket(Socket socket) {
		this.socket = socket;
		notify();
	}

	protected void closeSocket() {
		try {
			socket.close();
			is.close();
			os.close();
		} catch (Exception e) {
		}
	}

	public synchronized void run() {
		while (true) {
			// After a wake-up from stopRun the socket is still null, so the continueListen check
			// below returns before handleClient runs.
			if (socket == null) {
				try {
					wait();
				} catch (InterruptedException e) {
					continue;
				}
			}
			if (NetworkManager.continueListen == false)
				return;
			try {
				handleClient();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (NetworkManager.continueListen == false)
				return;

			socket = null;

			ArrayList reservedWorkers = NetworkManager.reservedWorkers;

			synchronized (reservedWorkers) {
				// At most 10 workers are kept in reserve; when the list is full this thread simply
				// ends instead of joining it.
				if (reservedWorkers.size() >= 10) {
					return;
				}
				NetworkManager.activeWorkers.remove(this);
				reservedWorkers.add(this);
			}
		}
	}
	
	protected synchronized void stopRun() {
		NetworkManager.continueListen = false;
		notify();
	}

	/**
	 * Streams are created lazily on the first packet of a connection and reset to null when an
	 * IOException ends it, so the next socket gets fresh streams.
	 */
	private void handleClient() {
		try {
			while (true) {
				if (is == null)
					is = new DataInputStream(socket.getInputStream());
				NetworkPacket packet = 
					NetworkManager.readNetworkPacketFromInputStream(is);
				switch (packet.getRequestType()) {
				// Uses the kernel from getInstance rather than the field; if that fails, the popup
				// is skipped and the packet is still echoed back.
				case 0x0002: // EXECUTE_POPUP_TASK;
					RalviNex_2 myKernel = null;
					try {
						myKernel = RalviNex_2.getInstance();
					}
					catch (VKOperationFailedException e) {
						e.printStackTrace();
					}
					catch (VivaldiFrameworkProtocolErrorException e) {
						e.printStackTrace();
					}

					if(null != myKernel)
					{
						myKernel.notifyPopup(packet);
					}
					break;
				// Replies with a 4-byte int: 1 if the logged-in server's IP from its WWN equals
				// the sender's, or both are addresses of this host; otherwise 0.
				case 0x1001: // GET_LOGGED_IN_IP_ADDRESS;
					packet.setFrameworkError(0);
					byte[] bufferArray = new byte[4];
					int ipFound = 0;
					SASServer server = null;
					if ( null != (server = ralviNex.getLoggedinServer()) ) {
						WWNExtractor ext = new WWNExtractor(server.getSvrWWN());
						int[] rgIp = ext.getIP();
						if (Arrays.equals(packet.getSenderIP(), rgIp))
							ipFound = 1;
						if (checkIfIPAddrIsLocal(rgIp)
								&& checkIfIPAddrIsLocal(packet.getSenderIP()))
							ipFound = 1;
					}
					NetworkToJavaConverter.intToByteArray(ipFound, bufferArray);
					packet.setDatabuffer(bufferArray);
					break;
				case 0x1002: // ROUTE_STORELIB_CALL
					routeStoreLibCall(packet);
					packet.setFrameworkError(0);
					break;
				// The buffer holds an int code at offset 0, a payload length at offset 4 and the
				// payload from offset 8. With 20 bytes, a length of 12 is accepted and 13 is
				// rejected with error 1.
				case 0x1003: // AEN;
					byte[] dataB = packet.getDatabuffer();
					if (dataB == null || dataB.length < 8) {
						packet.setFrameworkError(1);
						break;
					}
					int bufferLen = NetworkToJavaConverter.byteArrayToInt(dataB, 4);
					if (bufferLen < 0 || bufferLen > dataB.length - 8) {
						packet.setFrameworkError(1);
						break;
					}
					byte[] buffer = new byte[bufferLen];
					System.arraycopy(dataB, 8, buffer, 0, buffer.length);
					packet.setFrameworkError(0);
					server = ralviNex.getLoggedinServer();
					if( null != server)
					{
						server.notifyMethod(new NotifyObject(1052673, new LogCallBackPacket(NetworkToJavaConverter.byteArrayToInt(dataB, 0), buffer)));
					}
					break;
				case 0x1004: // ROUTE_CIMOM_CALL
					routeCIMOMCall(packet);
					packet.setFrameworkError(0);
					break;

				default:
					System.out.println("Worker.handleClient() -> dafault . => setFrameworkError ");
					packet.setFrameworkError(1);
				}
				byte[] bb = packet.getByteArray();
				if (os == null)
					os = new BufferedOutputStream(socket.getOutputStream(), bb.length);
				os.write(bb);
				os.flush();
			}
		} catch (IOException ie) {
			// Connection ended: release the streams
			try {
				is.close();
				os.close();
			} catch (Exception e) {
			}
			is = null;
			os = null;
		}
	}

	public boolean checkIfIPAddrIsLocal(int[] rgCheckIP) {
		String strIP = null;

		if (rgCheckIP != null && rgCheckIP.length > 0) {
			int iIndex = 0;
			strIP = new String();

			for (iIndex = 0; iIndex < rgCheckIP.length; iIndex++) {
				strIP = strIP + rgCheckIP[iIndex];
				if (iIndex != rgCheckIP.length - 1)
					strIP = strIP + ".";
			}
		}
		
		if("127.0.0.1".equals(strIP))
			return true;

		try {
			Enumeration e = NetworkInterface.getNetworkInterfaces();

			while (e.hasMoreElements()) {
				NetworkInterface n = (NetworkInterface) e.nextElement();
				Enumeration ee = n.getInetAddresses();
				while (ee.hasMoreElements()) {
					InetAddress i = (InetAddress) ee.nextElement();
					if (i.isLoopbackAddress())
						continue;

					// Only non-loopback IPv4 addresses are compared
					if (i instanceof Inet4Address) {
						String strInet4Addr;

						strInet4Addr = i.getHostAddress();

						if (strInet4Addr.equals(strIP))

							return true;

						else
							continue;
					}
				}
			}

		}

		catch (Exception ex) {
			return false;
		}

		return false;
	}
	
	/**
	 * Offers the packet to each server in list order and stops at the first whose callBackAEN
	 * returns true.
	 */
	synchronized void routeStoreLibCall(NetworkPacket packet) {
		Iterator itr = ralviNex.getSASServerArrayList().iterator();
		while (itr.hasNext()) {
			if (true == ((SASServer) itr.next()).callBackAEN(packet))
				break;
		}
	}

	/**
	 * The kernel handles the packet first; then servers are tried in order until one's
	 * callBackCIMOMAEN returns true.
	 */
	synchronized void routeCIMOMCall(NetworkPacket packet) {
		ralviNex.handleAEN(packet);
		Iterator itr = ralviNex.getSASServerArrayList().iterator();
		while (itr.hasNext()) {
			if (true == ((SASServer) itr.next()).callBackCIMOMAEN(packet))
				break;
		}
	}
}
