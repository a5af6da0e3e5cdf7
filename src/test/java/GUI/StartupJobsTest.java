/*
 * Runs the program's remaining start-up paths in this JVM against a framework child process, in
 * @Order order. Later tests start from the state earlier ones leave: the host dialog stays up,
 * logins leave a main window that later tests fetch with built(), and the framework is replaced
 * partway through. A SecurityManager turns each System.exit into a SecurityException and records
 * its status in exits, which exited() waits on, so an exit ends the program's path without ending
 * the JVM. Tests that rewrite msm.properties or installationmode.properties put the saved bytes
 * back in finally.
 */
package GUI;

import static GUI.StartupScreensTest.*;
import static GUI.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.Arrays;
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
 * The other start-up jobs through the program's own windows (helpers of StartupScreensTest): a first
 * run without a favorite list, a bad address, Configure Host, Cancel login, the third failed login,
 * Change server, relogin after a lost connection, login after Log Off and a framework restart, Exit,
 * stand-alone start, external launch.
 * System.exit throws instead (a SecurityManager: surefire passes -Djava.security.manager=allow) and is
 * recorded.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class StartupJobsTest {

	/**
	 * Replaced in order 7 by a new process, so stop() stops whichever one runs last.
	 */
	static FrameworkProcess framework;
	/**
	 * Exit statuses in call order. It is a Vector because System.exit may be called on the event
	 * thread or a program thread while the test thread reads the list.
	 */
	static final List<Integer> exits = new Vector<>();

	@BeforeAll
	static void start() throws Exception {
		framework = new FrameworkProcess();
		// Clears the kernel, the windows and the static fields that an earlier test class may have
		// left.
		reset();
		System.setSecurityManager(new SecurityManager() {
			// Empty, so every other permission passes, including the setSecurityManager(null) in
			// stop().
			public void checkPermission(Permission p) {
			}

			public void checkPermission(Permission p, Object context) {
			}

			public void checkExit(int status) { // not for JFrame.setDefaultCloseOperation(EXIT_ON_CLOSE)
				// System.exit goes through java.lang.Runtime, whose frame is then on the stack. A
				// checkExit without that frame, such as the check in setDefaultCloseOperation,
				// returns and lets the call go on.
				if (!StackWalker.getInstance().walk(s -> s.anyMatch(f -> f.getClassName().equals("java.lang.Runtime"))))
					return;
				exits.add(status);
				// The throw unwinds the program's thread instead of ending the JVM, so the test
				// sees the exit only through exits.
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

	/** The status of the System.exit the program called. */
	static int exited() throws Exception {
		// Blocks until the program has exited. Removing index 0 takes the oldest status, so each
		// exit is consumed by exactly one call.
		until(() -> !exits.isEmpty());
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
		return ((RemoteServerTableModel) find(host, JTable.class).getModel()).getServer(0);
	}

	/** The main window once its constructor has returned (the login sets mainScreen then). */
	static MainFrame built() throws Exception {
		return until(() -> VivaldiStartupDialog.mainScreen);
	}

	/** Makes VivaldiStartupSettings read msm.properties again (it keeps the file as first read). */
	static void reread() throws Exception {
		Field f = VivaldiStartupSettings.class.getDeclaredField("pfh");
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	@Order(0)
	void firstRunWithoutAFavoriteListShowsTheHostDialog() throws Exception {
		Path msm = Path.of("msm.properties");
		byte[] saved = Files.readAllBytes(msm);
		try {
			// (?m) makes ^ match at each line start and \R takes the line break, so the whole
			// IPADDRESS line is removed and the rest of the file stays.
			Files.writeString(msm, new String(saved).replaceAll("(?m)^IPADDRESS=.*\\R", "")); // none saved yet
			assertNull(load("msm.properties").getProperty("IPADDRESS"));
			// Without this, the settings dialog would show the favorite list that was read before
			// the edit.
			reread();
			VivaldiStartupDialog.main(new String[] { "ajsgyqkj=71244", "127.0.0.1" });
			VivaldiStartupDialog host = hostDialog();
			press(host, "Configure Host...");
			VivaldiStartupSettings settings = shown(VivaldiStartupSettings.class);
			assertEquals(0, edt(() -> find(settings, JList.class).getModel().getSize()));
		} finally {
			Files.write(msm, saved);
			reread();
			// Closes this start so that order 1 starts the program anew from the restored file.
			reset();
		}
	}

	@Test
	@Order(1)
	void emptyOrBadAddressIsRefusedWithoutAScan() throws Exception {
		VivaldiStartupDialog.main(new String[] { "ajsgyqkj=71244", "127.0.0.1" });
		VivaldiStartupDialog host = hostDialog();
		RemoteServer listed = edt(() -> row(host));
		JTextField ip = edt(() -> find(host, JTextField.class));
		// A blank and a three-part address; each must give the message without a rescan.
		for (String bad : new String[] { " ", "10.1.2" }) {
			on(() -> ip.setText(bad));
			press(host, "Discover Hosts");
			assertTrue(answer("OK").contains("Invalid IPAddress."));
			// The same row object and the completed-status label together show that no discovery
			// has started.
			assertTrue(edt(() -> listed == row(host) && status(host) != null)); // no scan
		}
		on(() -> ip.setText("127.0.0.1"));
	}

	@Test
	@Order(2)
	void configureHostSavesTheOptionAndAppliesItOnYes() throws Exception {
		Path msm = Path.of("msm.properties");
		byte[] saved = Files.readAllBytes(msm);
		try {
			VivaldiStartupDialog host = hostDialog();
			// Round one picks the favorite list and answers Yes; round two picks the local server
			// only and answers No. Both rounds add 127.0.0.1.
			for (String option : new String[] { "Display Selected Servers", "Display only the local server" }) {
				RemoteServer listed = edt(() -> row(host));
				press(host, "Configure Host...");
				VivaldiStartupSettings settings = shown(VivaldiStartupSettings.class);
				on(() -> {
					assertTrue(text(settings).contains("The host view shows only the servers of the favorite list below."), text(settings));
					named(settings, JRadioButton.class, option).doClick();
					find(settings, JTextField.class).setText("127.0.0.1");
					named(settings, JButton.class, "Add").doClick();
				});
				press(settings, "Save Settings");
				boolean list = option.startsWith("Display Selected");
				assertTrue(answer(list ? "Yes" : "No").contains("Do you want to apply the display changes now?"));
				Properties p = load("msm.properties");
				assertEquals(list ? "2" : "1", p.getProperty("DISCOVERYOPTION"));
				// In round two the address is added again, and the file must still hold it once.
				assertEquals("127.0.0.1;", p.getProperty("IPADDRESS"));
				if (list) { // Yes: discovered again, from the list
					until(() -> row(host) != null && row(host) != listed);
					hostDialog();
				} else {
					// There is no event to wait for after No, so a one-second pause, after which
					// row 0 must be the same object.
					Thread.sleep(1000);
					assertSame(listed, edt(() -> row(host)));
				}
			}
		} finally {
			Files.write(msm, saved);
			reread(); // the file as read at start
		}
	}

	@Test
	@Order(3)
	void cancelClosesTheLoginDialogAndTheHostDialogStays() throws Exception {
		pressLogin();
		AuthenticationDialog auth = shown(AuthenticationDialog.class);
		on(() -> named(auth, JButton.class, "Cancel").doClick());
		until(() -> !auth.isShowing());
		assertTrue(hostDialog().isShowing());
		assertNull(VivaldiStartupDialog.mainScreen);
	}

	@Test
	@Order(4)
	void thirdFailedLoginEndsTheProgram() throws Exception {
		AuthenticationDialog auth = login("admin", "wrong", "Full Access");
		// The first attempt fails inside login(). The loop answers the failures of attempts one
		// and two and tries again each time, so the third attempt brings the limit message.
		for (int i = 0; i < 2; i++) {
			assertTrue(answer("OK").contains("Login failed : Invalid username or password !"));
			until(() -> auth.isShowing() && named(auth, JButton.class, "Login").isEnabled());
			on(() -> named(auth, JButton.class, "Login").doClick());
		}
		assertTrue(answer("OK").contains("exceeded the maximum number of login attempts"));
		assertEquals(0, exited());
		assertNull(VivaldiStartupDialog.mainScreen);
		// The exit threw instead of ending the JVM, so the dialog is still open and is closed
		// here.
		on(auth::dispose);
	}

	@Test
	@Order(5)
	void changeServerShowsTheHostDialogAndAsksBeforeLoggingInAgain() throws Exception {
		login("admin", "admin", "Full Access");
		mainWindow();
		// Sets Ui.frame so that menu() reads this window's menu bar.
		frame = built();
		MainFrame first = frame;
		later(item(menu("Manage"), "Servers"));
		pressLogin(); // after the rescan
		// The log-out question needs its Confirm box ticked before Yes is taken.
		assertTrue(answer(JOptionPane.class, p -> { named(p, JCheckBox.class, "Confirm").doClick(); named(p, JButton.class, "Yes").doClick(); })
				.contains("<html>You are already logged in to this host.<br>Do you want to log out and log in again?</html>"));
		until(() -> !first.isDisplayable());
		fill("admin", "admin", "Full Access");
		assertNotSame(first, mainWindow());
	}

	@Test
	@Order(6)
	void lostConnectionAsksToReloginAndTheNextLoginRegistersAgain() throws Exception {
		MainFrame main = built(); // its poll thread started
		RalviNex_2 kernel = VivaldiStartupDialog.kernel;
		// Drops this client's registration, so the next poll of the framework reports the client
		// as unknown.
		kernel.destroyPopup(kernel.getClientInfo().getWWN()); // the framework forgets this client
		until(() -> { // wakes the poll thread (again if it was polling: it then drops the wake-up)
			main.requestPoll();
			return Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && find(w, JOptionPane.class) != null);
		});
		assertTrue(answer("Yes").contains("Connection to the server has been lost . Do you want to relogin ?"));
		until(() -> !main.isDisplayable());
		login("admin", "admin", "Full Access");
		mainWindow();
		// 0 means the new login registered this client again.
		assertEquals(0, built().getServer().pollLoggedInFramework());
	}

	@Test
	@Order(7)
	void loginAfterLogOffAndAFrameworkRestartFindsTheController() throws Exception {
		MainFrame main = built();
		VivaldiStartupDialog host = VivaldiStartupDialog.getVivaldiStartupDialogObj();
		RemoteServer listed = edt(() -> row(host));
		JLabel logOff = edt(() -> logOff(main));
		later(() -> logOff.dispatchEvent(new MouseEvent(logOff, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		assertTrue(answer("Yes").contains("Are you sure you want to log off?"));
		until(() -> row(host) != null && row(host) != listed); // rescanned
		framework.stop();
		// Started after Log Off, so the login below must register with a framework that has never
		// seen this client.
		framework = new FrameworkProcess(); // knows no client
		login("admin", "admin", "Full Access");
		mainWindow();
		SASServer server = built().getServer();
		assertEquals(0, server.pollLoggedInFramework()); // registered with this framework
		// One adapter: the simulated controller is found on the new framework.
		assertEquals(1, server.getAdapterArrayList().size());
	}

	@Test
	@Order(8)
	void exitLogsOutUnregistersAndEnds() throws Exception {
		MainFrame main = built();
		SASServer server = main.getServer();
		String client = VivaldiStartupDialog.kernel.getClientInfo().getWWN();
		// 0 while the client is logged in.
		assertEquals(0, poll(client));
		frame = main;
		later(item(menu("Manage"), "Exit"));
		assertEquals(0, exited());
		assertFalse(server.isLoggedin());
		assertEquals(1, poll(client)); // unknown client: told to log in again
	}

	/** The framework's poll (267) in the name of a client, as a second program sends it. */
	static int poll(String client) throws Exception {
		// 60-byte header: the command code as an int at 0, the client's WWN bytes at 4 and the
		// server address string at 28, 24 bytes each.
		byte[] header = new byte[60];
		NetworkToJavaConverter.intToByteArray(267, header, 0);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(client), 0, header, 4, 24);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray("127.0.0.1:3071:0"), 0, header, 28, 24);
		// Four bytes for the reply, read back as one int; the tests expect 0 for a registered
		// client and 1 for an unknown one.
		NetworkDataPacket data = new NetworkDataPacket(new byte[4]);
		new RAIDSocket(3071).processCommand(header, data);
		return NetworkToJavaConverter.byteArrayToInt(data.getDataBuffer(), 0);
	}

	@Test
	@Order(9)
	void standAloneStartOpensTheLoginDialogAtOnce() throws Exception {
		// Earlier tests leave a main window and a kernel behind; this start needs neither.
		reset();
		Path mode = Path.of("installationmode.properties");
		byte[] saved = Files.readAllBytes(mode);
		try {
			// With this mode the host dialog stays hidden and the login dialog opens at once, as
			// asserted below.
			Files.writeString(mode, "INSTALLATION_MODE=1\n");
			VivaldiStartupDialog.main(new String[] { "ajsgyqkj=71244", "127.0.0.1" });
			AuthenticationDialog auth = shown(AuthenticationDialog.class);
			assertFalse(VivaldiStartupDialog.getVivaldiStartupDialogObj().isShowing());
			press(auth, "Cancel");
			assertEquals(0, exited()); // Cancel ends a local stand-alone program
		} finally {
			Files.write(mode, saved);
		}
	}

	@Test
	@Order(10)
	void externalLaunchOpensTheMainWindowWithThePassKeyOnly() throws Exception {
		reset();
		// Logs in with the pass key from authentication.properties instead of a user name and
		// password.
		String[] args = { "ajsgyqkj=71244", "signatureKey=" + load("authentication.properties").getProperty("passkey"),
				"signatureIP=127.0.0.1", "signatureMode=0" };
		VivaldiStartupDialog.main(args);
		MainFrame main = mainWindow();
		// An external launch hides the toolbar.
		assertFalse(edt(() -> find(main, JToolBar.class).isVisible()));
		assertTrue(showing().stream().noneMatch(w -> w instanceof AuthenticationDialog || w instanceof VivaldiStartupDialog || w instanceof SplashScreenWindow));
		reset();
		args[1] = "signatureKey=unknown";
		// Runs on its own thread, since the failure message blocks main until the test answers it.
		new Thread(() -> VivaldiStartupDialog.main(args)).start();
		assertTrue(answer("OK").contains("Login failed : Invalid username or password !"));
		assertEquals(0, exited());
		assertNull(VivaldiStartupDialog.mainScreen);
	}
}
