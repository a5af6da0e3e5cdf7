/*
 * Runs the framework as a child process with a kernel client on the loopback host. The tests check
 * registration, plugin and server lists, login outcomes, full access for one client at a time,
 * pass-key login and log record delivery. The framework and kernel are shared statics, and
 * unregisteredClientLeavesTheFrameworkToTheNext replaces the kernel, so later tests use whichever
 * instance is current. Tests that log in also log out so the next one can. call bypasses the
 * kernel to act as a second client.
 */
package RalviNex;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import Framework.FrameworkProcess;
import LorvoTec.NotifyObject;
import RennoRel.VKOperationFailedException;
import Services.LogCallBackPacket;
import Services.LogXMLParser;
import Services.NetworkDataPacket;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;
import ZalveRix.RAIDSocket;

/**
 * The kernel against the framework as a child process: registration, plugin list, server row,
 * login, full access, pass key, poll and log records.
 */
class FrameworkLoginTest {

	static final String HOST = "127.0.0.1";
	/**
	 * Framework address in the WWN form packets carry: host, port 3071, then 0.
	 */
	static final String FRAMEWORK = HOST + ":3071:0";
	static FrameworkProcess framework;
	static RalviNex_2 kernel;

	@BeforeAll
	static void start() throws Exception {
		framework = new FrameworkProcess();
		kernel = RalviNex_2.getInstance(HOST);
	}

	@AfterAll
	static void stop() throws Exception {
		// The kernel is destroyed before the framework it talks to stops.
		Kernel.destroy(kernel);
		framework.stop();
	}

	static byte[] utf16(String s) {
		return s.getBytes(StandardCharsets.UTF_16LE);
	}

	/**
	 * Packs a failure into one int: error code shifted left 8 bits, OR the operation byte, with 0
	 * for success. For example, code 4096 with operation 2 gives 1048576 | 2 = 1048578. Any other
	 * exception fails the test.
	 */
	static int loginError(SASServer server, String user, String password, byte mode) {
		try {
			server.login(utf16(user), utf16(password), mode);
			return 0;
		} catch (VKOperationFailedException e) {
			return e.GetErrorCode() << 8 | e.GetOperation();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A packet sent straight to the framework, as a second program would send it. */
	static NetworkDataPacket call(int type, String sender, byte[] payload) throws Exception {
		// Header layout: type in bytes 0-3, sender WWN in 4-27, framework WWN in 28-51; the last 8
		// bytes stay zero.
		byte[] header = new byte[60];
		NetworkToJavaConverter.intToByteArray(type, header, 0);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(sender), 0, header, 4, 24);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(FRAMEWORK), 0, header, 28, 24);
		NetworkDataPacket data = new NetworkDataPacket(payload);
		// The same data packet is returned, and callers read the reply from its buffer.
		new RAIDSocket(3071).processCommand(header, data);
		return data;
	}

	@Test
	void registersAndListsTheServerWithItsPlugins() throws Exception {
		String wwn = kernel.getClientInfo().getWWN();
		assertTrue(wwn.startsWith(HOST + ":"), wwn);
		SASServer server = kernel.getSpecificServer(HOST);
		assertEquals(HOST, server.getInformation().getIP());
		assertFalse(server.getInformation().getHostName().trim().isEmpty());
		List<String> groups = new ArrayList<>();
		for (PluginInfo plugin : server.getPluginList()) {
			groups.add(plugin.getMajorGroup() + "," + plugin.getMinorGroup());
			assertTrue(plugin.getWWN().startsWith(HOST + ":3071:"), plugin.getWWN());
		}
		// Groups are compared as "major,minor" strings, and all four listed pairs must be present.
		assertTrue(groups.containsAll(List.of("0,1", "0,3", "0,4", "1,2")), groups.toString());
		assertEquals(0, server.pollLoggedInFramework());
		// the framework reports no other server: the list is the queried host
		List<?> servers = kernel.queryServerArrayList();
		assertEquals(1, servers.size());
		assertEquals(FRAMEWORK, ((SASServer) servers.get(0)).getSvrWWN());
	}

	@Test
	void frameworkVersionAndDiscovery() throws Exception {
		SASServer server = kernel.getSpecificServer(HOST);
		assertEquals("3.0", server.getFrameworkVersion());
		assertTrue(server.isFWSupportedNCPStop());
		// Stopping discovery with true turns NCP status off and false turns it on again, each
		// returning 0.
		assertEquals(0, server.stopFWDiscovery(true));
		assertFalse(server.getFrameworkNCPStatus());
		assertEquals(0, server.stopFWDiscovery(false));
		assertTrue(server.getFrameworkNCPStatus());
	}

	@Test
	void unregisteredClientLeavesTheFrameworkToTheNext() throws Exception {
		String first = kernel.getClientInfo().getWWN();
		Kernel.destroy(kernel);
		kernel = RalviNex_2.getInstance(HOST);
		// A recreated kernel must register under a new client WWN.
		assertNotEquals(first, kernel.getClientInfo().getWWN());
		assertEquals(0, kernel.getSpecificServer(HOST).pollLoggedInFramework());
	}

	@Test
	void loginChecksPasswordAndGroup() throws Exception {
		SASServer server = kernel.getSpecificServer(HOST);
		// A wrong password and an unknown user both give 4122 with operation 0. Operator asking
		// for full access gives 4096 with operation 2 but may log in view-only.
		assertEquals(4122 << 8, loginError(server, "admin", "wrong", SASServer.FULL_ACCESS));
		assertEquals(4122 << 8, loginError(server, "nobody", "admin", SASServer.VIEW_ONLY_ACCESS));
		assertEquals(4096 << 8 | 2, loginError(server, "operator", "operator", SASServer.FULL_ACCESS));
		assertEquals(0, loginError(server, "operator", "operator", SASServer.VIEW_ONLY_ACCESS));
		server.logout();
		assertEquals(0, loginError(server, "admin", "admin", SASServer.FULL_ACCESS));
		server.logout();
	}

	@Test
	void fullAccessGoesToOneClientAtATimeAndPollFollowsRegistration() throws Exception {
		SASServer server = kernel.getSpecificServer(HOST);
		assertEquals(0, loginError(server, "admin", "admin", SASServer.FULL_ACCESS));
		kernel.updateSASServerArrayList(server);
		byte[] clientInfo = new ClientInfo().getBytes();
		// Packet 257 registers a second client and returns its WWN. That client's 261 request is
		// refused with 1, with the holder's WWN from byte 4.
		String other = NetworkPacket.convertByteArrayToWWNString(call(257, HOST + ":0:0", clientInfo).getDataBuffer());
		byte[] refused = call(261, other, new byte[4]).getDataBuffer();
		assertEquals(1, NetworkToJavaConverter.byteArrayToInt(refused, 0));
		assertEquals(kernel.getClientInfo().getWWN(), NetworkPacket.convertByteArrayToWWNString(refused, 4));
		server.logout();
		kernel.clearServerArrayList();
		// After logout the other client's 261 gets 0, and 267 gives 0 until 258 unregisters it.
		assertEquals(0, NetworkToJavaConverter.byteArrayToInt(call(261, other, new byte[4]).getDataBuffer(), 0));
		assertEquals(0, NetworkToJavaConverter.byteArrayToInt(call(267, other, new byte[4]).getDataBuffer(), 0));
		call(258, null, NetworkPacket.convertWWNStringToByteArray(other));
		// a client the framework no longer knows is told to log in again
		assertEquals(1, NetworkToJavaConverter.byteArrayToInt(call(267, other, new byte[4]).getDataBuffer(), 0));
	}

	@Test
	void externalLaunchNeedsThePassKey() throws Exception {
		SASServer server = kernel.getSpecificServer(HOST);
		VKOperationFailedException e = assertThrows(VKOperationFailedException.class,
				() -> server.validatePassKey("not-the-key", SASServer.VIEW_ONLY_ACCESS));
		assertEquals(4122, e.GetErrorCode());
		// The right pass key logs in view-only; a wrong one fails with 4122.
		server.validatePassKey("standin-passkey", SASServer.VIEW_ONLY_ACCESS);
		assertTrue(server.isLoggedin());
		server.logout();
	}

	@Test
	void logRecordsReachTheKernelEachTime() throws Exception {
		SASServer server = kernel.getSpecificServer(HOST);
		assertEquals(0, loginError(server, "admin", "admin", SASServer.VIEW_ONLY_ACCESS));
		kernel.updateSASServerArrayList(server);
		// the controller's start-up records reach the logger a second after the framework starts, not among the records written here
		Kernel.until("the start-up records", () -> ((List<LogXMLParser>) server.readLogRecord(1, 3000, "en".getBytes(), "US".getBytes()))
				.stream().anyMatch(r -> "Consistency Check started on VD 2".equals(r.getTagValue(LogXMLParser.LOCALIZED_MESSAGE))));
		List<Integer> received = new ArrayList<>();
		// Collects callback sequence numbers under the list's lock and wakes the waiting loop.
		Observer observer = (o, arg) -> {
			if (arg instanceof NotifyObject && ((NotifyObject) arg).getNotifyObject() instanceof LogCallBackPacket)
				synchronized (received) {
					received.add(((LogCallBackPacket) ((NotifyObject) arg).getNotifyObject()).getSequenceNumber());
					received.notifyAll();
				}
		};
		kernel.addObserver(observer);
		try {
			server.registerLogRecord("en".getBytes(), "US".getBytes());
			for (int i = 0; i < 2; i++)
				server.writeLogRecord("<logRecord><msgid>1</msgid><class>0</class><paramCount>0</paramCount></logRecord>".getBytes());
			// Waits up to 20 s in 500 ms steps for two callbacks, which must carry consecutive
			// sequence numbers.
			synchronized (received) {
				long end = System.currentTimeMillis() + 20000;
				while (received.size() < 2 && System.currentTimeMillis() < end)
					received.wait(500);
			}
			assertEquals(2, received.size(), received.toString());
			assertEquals(received.get(0) + 1, (int) received.get(1));
			assertEquals(2, server.readLogRecord(1, 2, "en".getBytes(), "US".getBytes()).size());
			// After clearing, a read over the wide range returns no records.
			server.clearLogRecord();
			assertEquals(0, server.readLogRecord(1, 3000, "en".getBytes(), "US".getBytes()).size());
		} finally {
			kernel.deleteObserver(observer);
			server.logout();
			kernel.clearServerArrayList();
		}
	}
}
