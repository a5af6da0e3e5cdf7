package GUI;

import static GUI.StartupScreensTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.*;

import org.junit.jupiter.api.*;

import Framework.FrameworkProcess;
import RalviNex.RalviNex_2;
import RalviNex.SASServer;
import Services.NetworkDataPacket;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;
import ZalveRix.RAIDSocket;

/**
 * The other start-up jobs through the program's own windows (helpers of StartupScreensTest): a bad
 * address, Configure Host, Cancel login, the third failed login, Change server, relogin after a lost
 * connection, Exit, stand-alone start, external launch. System.exit throws instead (a SecurityManager:
 * surefire passes -Djava.security.manager=allow) and is recorded.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class StartupJobsTest {

	static FrameworkProcess framework;
	static final List<Integer> exits = new Vector<>();
	/** Destroyed kernels kept reachable: RalviNex_2.finalize closes the static listener state of the live one. */
	static final List<RalviNex_2> kernels = new Vector<>();

	@BeforeAll
	static void start() throws Exception {
		framework = new FrameworkProcess();
		reset();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkPermission(Permission p, Object context) {
			}

			public void checkExit(int status) { // not for JFrame.setDefaultCloseOperation(EXIT_ON_CLOSE)
				if (!StackWalker.getInstance().walk(s -> s.anyMatch(f -> f.getClassName().equals("java.lang.Runtime"))))
					return;
				exits.add(status);
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
	}

	@AfterAll
	static void stop() throws Exception {
		System.setSecurityManager(null);
		reset();
		framework.stop();
	}

	/** Closes every window and the kernel: the program's state as before a start. */
	static void reset() throws Exception {
		if (VivaldiStartupDialog.mainScreen != null)
			VivaldiStartupDialog.mainScreen.logOut();
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
		if (VivaldiStartupDialog.kernel != null) {
			kernels.add(VivaldiStartupDialog.kernel);
			VivaldiStartupDialog.kernel.destroyKernel();
		}
		VivaldiStartupDialog.kernel = null;
		VivaldiStartupDialog.mainScreen = null;
		VivaldiStartupDialog.isStandAloneMode = VivaldiStartupDialog.isLocalStandAlone = false;
		RalviNex_2.setLocalStandAlone(false);
		VivaldiStartupDialog.optExtLunch = null;
	}

	/** The status of the System.exit the program called. */
	static int exited() throws Exception {
		await("System.exit", () -> !exits.isEmpty());
		return exits.remove(0);
	}

	static Properties load(String file) throws Exception {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			p.load(in);
		}
		return p;
	}

	/** The first row of the host dialog (on the event thread). */
	static RemoteServer row(VivaldiStartupDialog host) {
		return ((RemoteServerTableModel) find(host, JTable.class, t -> true).getModel()).getServer(0);
	}

	/** The main window once its constructor has returned (the login sets mainScreen then). */
	static MainFrame built() throws Exception {
		return await("main window built", () -> VivaldiStartupDialog.mainScreen);
	}

	static void choose(MainFrame main, String menu, String item) throws Exception {
		JMenuItem i = onEdt(() -> find(find(main, JMenu.class, m -> menu.equals(m.getText())).getPopupMenu(),
				JMenuItem.class, x -> item.equals(x.getText())));
		SwingUtilities.invokeLater(i::doClick);
	}

	/** Ticks Confirm of a question that needs it, then answers it. */
	static String confirm(String answer) throws Exception {
		JCheckBox box = await("Confirm", () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && find(w, JCheckBox.class, c -> "Confirm".equals(c.getText())) != null)
					return find(w, JCheckBox.class, c -> "Confirm".equals(c.getText()));
			return null;
		});
		onEdt(() -> {
			box.doClick();
			return null;
		});
		return answer(answer);
	}

	@Test
	@Order(1)
	void emptyOrBadAddressIsRefusedWithoutAScan() throws Exception {
		VivaldiStartupDialog.main(new String[] { "ajsgyqkj=71244", "127.0.0.1" });
		VivaldiStartupDialog host = hostDialog();
		RemoteServer listed = onEdt(() -> row(host));
		JTextField ip = onEdt(() -> find(host, JTextField.class, f -> true));
		for (String bad : new String[] { " ", "10.1.2" }) {
			onEdt(() -> {
				ip.setText(bad);
				return null;
			});
			SwingUtilities.invokeLater(() -> button(host, "Discover Hosts").doClick());
			assertEquals("Invalid IPAddress.", answer("OK"));
			assertTrue(onEdt(() -> listed == row(host) && status(host) != null)); // no scan
		}
		onEdt(() -> {
			ip.setText("127.0.0.1");
			return null;
		});
	}

	@Test
	@Order(2)
	void configureHostSavesTheOptionAndAppliesItOnYes() throws Exception {
		Path msm = Path.of("msm.properties");
		byte[] saved = Files.readAllBytes(msm);
		try {
			VivaldiStartupDialog host = hostDialog();
			for (String option : new String[] { "Display Selected Servers", "Display only the local server" }) {
				RemoteServer listed = onEdt(() -> row(host));
				SwingUtilities.invokeLater(() -> button(host, "Configure Host...").doClick());
				VivaldiStartupSettings settings = shown(VivaldiStartupSettings.class);
				onEdt(() -> {
					find(settings, JRadioButton.class, r -> option.equals(r.getText())).doClick();
					find(settings, JTextField.class, f -> true).setText("127.0.0.1");
					button(settings, "Add").doClick();
					return null;
				});
				SwingUtilities.invokeLater(() -> button(settings, "Save Settings").doClick());
				boolean list = option.startsWith("Display Selected");
				assertEquals("Do you want to apply the display changes now?", answer(list ? "Yes" : "No"));
				Properties p = load("msm.properties");
				assertEquals(list ? "2" : "1", p.getProperty("DISCOVERYOPTION"));
				assertEquals("127.0.0.1;", p.getProperty("IPADDRESS"));
				if (list) { // Yes: discovered again, from the list
					await("rescan", () -> row(host) != null && row(host) != listed);
					hostDialog();
				} else {
					Thread.sleep(1000);
					assertSame(listed, onEdt(() -> row(host)));
				}
			}
		} finally {
			Files.write(msm, saved);
			Field f = VivaldiStartupSettings.class.getDeclaredField("pfh"); // the file as read at start
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@Test
	@Order(3)
	void cancelClosesTheLoginDialogAndTheHostDialogStays() throws Exception {
		pressLogin();
		AuthenticationDialog auth = shown(AuthenticationDialog.class);
		onEdt(() -> {
			button(auth, "Cancel").doClick();
			return null;
		});
		await("login dialog closed", () -> !auth.isShowing());
		assertTrue(hostDialog().isShowing());
		assertNull(VivaldiStartupDialog.mainScreen);
	}

	@Test
	@Order(4)
	void thirdFailedLoginEndsTheProgram() throws Exception {
		AuthenticationDialog auth = login("admin", "wrong", "Full Access");
		for (int i = 0; i < 2; i++) {
			assertEquals("Login failed : Invalid username or password !", answer("OK"));
			await("login dialog again", () -> auth.isShowing() && button(auth, "Login").isEnabled());
			onEdt(() -> {
				button(auth, "Login").doClick();
				return null;
			});
		}
		assertTrue(answer("OK").contains("exceeded the maximum number of login attempts"));
		assertEquals(0, exited());
		assertNull(VivaldiStartupDialog.mainScreen);
		onEdt(() -> {
			auth.dispose();
			return null;
		});
	}

	@Test
	@Order(5)
	void changeServerShowsTheHostDialogAndAsksBeforeLoggingInAgain() throws Exception {
		login("admin", "admin", "Full Access");
		mainWindow(true);
		MainFrame first = built();
		choose(first, "Manage", "Servers");
		pressLogin(); // after the rescan
		assertEquals("<html>You are already logged in to this host.<br>Do you want to log out and log in again?</html>",
				confirm("Yes"));
		await("old window closed", () -> !first.isDisplayable());
		fill("admin", "admin", "Full Access");
		assertNotSame(first, mainWindow(true));
	}

	@Test
	@Order(6)
	void lostConnectionAsksToReloginAndTheNextLoginRegistersAgain() throws Exception {
		MainFrame main = built(); // its poll thread started
		RalviNex_2 kernel = VivaldiStartupDialog.kernel;
		kernel.destroyPopup(kernel.getClientInfo().getWWN()); // the framework forgets this client
		await("poll", () -> { // wakes the poll thread (again if it was polling: it then drops the wake-up)
			main.requestPoll();
			for (Window w : Window.getWindows())
				if (w.isShowing() && find(w, JOptionPane.class, x -> true) != null)
					return true;
			return null;
		});
		assertEquals("Connection to the server has been lost . Do you want to relogin ?", answer("Yes"));
		await("old window closed", () -> !main.isDisplayable());
		login("admin", "admin", "Full Access");
		mainWindow(true);
		assertEquals(0, built().getServer().pollLoggedInFramework());
	}

	@Test
	@Order(7)
	void exitLogsOutUnregistersAndEnds() throws Exception {
		MainFrame main = built();
		SASServer server = main.getServer();
		String client = VivaldiStartupDialog.kernel.getClientInfo().getWWN();
		assertEquals(0, poll(client));
		choose(main, "Manage", "Exit");
		assertEquals(0, exited());
		assertFalse(server.isLoggedin());
		assertEquals(1, poll(client)); // unknown client: told to log in again
	}

	/** The framework's poll (267) in the name of a client, as a second program sends it. */
	static int poll(String client) throws Exception {
		byte[] header = new byte[60];
		NetworkToJavaConverter.intToByteArray(267, header, 0);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(client), 0, header, 4, 24);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray("127.0.0.1:3071:0"), 0, header, 28, 24);
		NetworkDataPacket data = new NetworkDataPacket(new byte[4]);
		new RAIDSocket(3071).processCommand(header, data);
		return NetworkToJavaConverter.byteArrayToInt(data.getDataBuffer(), 0);
	}

	@Test
	@Order(8)
	void standAloneStartOpensTheLoginDialogAtOnce() throws Exception {
		reset();
		Path mode = Path.of("installationmode.properties");
		byte[] saved = Files.readAllBytes(mode);
		try {
			Files.writeString(mode, "INSTALLATION_MODE=1\n");
			VivaldiStartupDialog.main(new String[] { "ajsgyqkj=71244", "127.0.0.1" });
			AuthenticationDialog auth = shown(AuthenticationDialog.class);
			assertFalse(VivaldiStartupDialog.getVivaldiStartupDialogObj().isShowing());
			SwingUtilities.invokeLater(() -> button(auth, "Cancel").doClick());
			assertEquals(0, exited()); // Cancel ends a local stand-alone program
		} finally {
			Files.write(mode, saved);
		}
	}

	@Test
	@Order(9)
	void externalLaunchOpensTheMainWindowWithThePassKeyOnly() throws Exception {
		reset();
		String[] args = { "ajsgyqkj=71244", "signatureKey=" + load("authentication.properties").getProperty("passkey"),
				"signatureIP=127.0.0.1", "signatureMode=0" };
		VivaldiStartupDialog.main(args);
		MainFrame main = mainWindow(true);
		assertFalse(onEdt(() -> find(main, JToolBar.class, t -> true).isVisible()));
		assertTrue(showing().stream().noneMatch(w -> w instanceof AuthenticationDialog || w instanceof VivaldiStartupDialog));
		reset();
		args[1] = "signatureKey=unknown";
		new Thread(() -> VivaldiStartupDialog.main(args)).start();
		assertEquals("Login failed : Invalid username or password !", answer("OK"));
		assertEquals(0, exited());
		assertNull(VivaldiStartupDialog.mainScreen);
	}
}
