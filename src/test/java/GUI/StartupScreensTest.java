package GUI;

import static GUI.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.*;

import org.junit.jupiter.api.*;

import Framework.FrameworkProcess;

/**
 * The start-up jobs driven through the program's own windows, as a user does: start and discovery,
 * full access login, log off, an invalid brand argument.
 * The framework runs as a child process; the program runs in this JVM (under Xvfb).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartupScreensTest {

	/**
	 * Started once for the whole class and stopped last in stop(); every test talks to this one
	 * child process.
	 */
	static FrameworkProcess framework;

	@BeforeAll
	static void start() throws Exception {
		// a smaller screen makes the program exit (VivaldiStartupDialog.main)
		assertTrue(Toolkit.getDefaultToolkit().getScreenSize().width >= 800);
		framework = new FrameworkProcess();
		VivaldiStartupDialog.kernel = null; // as at a start, whatever an earlier test class left
		VivaldiStartupDialog.mainScreen = null;
	}

	@AfterAll
	static void stop() throws Exception {
		// Runs before framework.stop, so the main window's logout and the kernel teardown happen
		// while the framework still runs.
		reset();
		framework.stop();
	}

	/** The host dialog after a finished discovery that lists 127.0.0.1 in row 0. */
	static VivaldiStartupDialog hostDialog() throws Exception {
		VivaldiStartupDialog host = shown(VivaldiStartupDialog.class);
		// Re-asked on the event thread until discovery has finished; the status label stays null
		// until its text ends with the completed message.
		until(() -> {
			JTable t = find(host, JTable.class);
			return status(host) != null && t.getRowCount() > 0 && "127.0.0.1".equals(t.getValueAt(0, 1));
		});
		return host;
	}

	static JLabel status(Container host) {
		// The text ends with "|" because text() appends it to each label, so only a label whose
		// text ends with this message matches.
		return named(host, JLabel.class, "Server(s) found.Discovery Completed.|");
	}

	/** Selects the host, presses Login, fills in the login dialog and presses its Login. */
	static AuthenticationDialog login(String user, String password, String mode) throws Exception {
		pressLogin();
		return fill(user, password, mode);
	}

	/** Selects the listed host and presses Login of the host dialog. */
	static void pressLogin() throws Exception {
		VivaldiStartupDialog host = hostDialog();
		on(() -> find(host, JTable.class).setRowSelectionInterval(0, 0));
		// press clicks later, so this thread is not held by the modal dialog; fill then waits for
		// that dialog to show.
		press(host, "Login"); // the login dialog is modal
	}

	/** Fills in the login dialog and presses its Login. */
	static AuthenticationDialog fill(String user, String password, String mode) throws Exception {
		AuthenticationDialog auth = shown(AuthenticationDialog.class);
		on(() -> {
			find(auth, JTextField.class).setText(user);
			find(auth, JPasswordField.class).setText(password);
			find(auth, JComboBox.class).setSelectedItem(mode);
			named(auth, JButton.class, "Login").doClick();
		});
		return auth;
	}

	static MainFrame mainWindow() throws Exception {
		MainFrame main = shown(MainFrame.class);
		// until returns once the Log Off label exists, so the main window has been built past its
		// loading layout.
		until(() -> logOff(main)); // replaces the loading layout
		assertEquals(VivaldiStartupDialog.FRAME_TITLE, main.getTitle());
		assertTrue(main.getTitle().startsWith("RAID Storage Manager - ") && !main.getTitle().contains("null"));
		assertFalse(VivaldiStartupDialog.getVivaldiStartupDialogObj().isVisible());
		on(() -> {
			for (String menu : new String[] { "Log", "Go To", "Tools" })
				assertTrue(named(main, JMenu.class, menu).isVisible(), menu);
		});
		return main;
	}

	static JLabel logOff(MainFrame main) {
		return named(main, JLabel.class, "Log Off</a>");
	}

	/**
	 * Orders 1, 3, 4 and 6 chain: each test starts from the windows the previous one left open.
	 */
	@Test
	@Order(1)
	void startShowsTheHostDialogAndDiscoveryListsTheHost() throws Exception {
		VivaldiStartupDialog.main(new String[] { "ajsgyqkj=71244", "127.0.0.1" });
		VivaldiStartupDialog host = hostDialog();
		assertTrue(host.getTitle().endsWith(" - Host View"), host.getTitle());
		on(() -> {
			JTable table = find(host, JTable.class);
			assertEquals(1, table.getRowCount());
			assertTrue(String.valueOf(table.getValueAt(0, 2)).contains(System.getProperty("os.name")));
			assertEquals("Optimal", ((JLabel) table.getValueAt(0, 3)).getText());
			assertNotNull(((JLabel) table.getValueAt(0, 3)).getIcon());
			assertTrue(status(host).getText().matches("1 +Server\\(s\\) found\\.Discovery Completed\\."), status(host).getText());
		});
	}

	@Test
	@Order(3)
	void fullAccessLoginOpensTheMainWindow() throws Exception {
		AuthenticationDialog auth = login("admin", "admin", "Full Access");
		mainWindow();
		assertFalse(auth.isShowing());
	}

	@Test
	@Order(4)
	void logOffYesClosesTheMainWindowAndShowsTheHostDialog() throws Exception {
		MainFrame main = shown(MainFrame.class);
		JLabel logOff = edt(() -> logOff(main));
		// Sent with invokeLater because the click opens a modal confirmation; answer, on this
		// thread, then finds and answers it.
		SwingUtilities.invokeLater(() -> logOff.dispatchEvent(new MouseEvent(logOff, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		assertTrue(answer("Yes").contains("Are you sure you want to log off?"));
		// Waits for dispose rather than hiding, so the main window is really gone before the
		// server state is read.
		until(() -> !main.isDisplayable());
		assertFalse(main.getServer().isLoggedin());
		hostDialog(); // rescanned: lists the host again
		assertNull(VivaldiStartupDialog.mainScreen);
	}

	static List<Window> showing() throws Exception {
		return edt(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing).collect(Collectors.toList()));
	}

	/** Last: the texts (Resource) are loaded once per JVM, with the brand of the first start. */
	@Test
	@Order(6)
	void invalidBrandShowsInvalidInputParameterAndNothingElse() throws Exception {
		// The windows showing before the invalid start; afterwards they must be exactly the same.
		List<Window> before = showing();
		VivaldiStartupDialog host = VivaldiStartupDialog.getVivaldiStartupDialogObj();
		// main runs on its own thread because it shows a modal message and does not return until
		// it is answered.
		Thread program = new Thread(() -> VivaldiStartupDialog.main(new String[] { "ajsgyqkj=1", "127.0.0.1" }));
		program.start();
		assertTrue(answer("OK").contains("Invalid input parameter"));
		// Bounded at 10 s; the next assertion fails if main has not returned by then.
		program.join(10000);
		assertFalse(program.isAlive());
		// The invalid start must not replace the host dialog that is already open.
		assertSame(host, VivaldiStartupDialog.getVivaldiStartupDialogObj());
		assertEquals(before, showing());
	}
}
