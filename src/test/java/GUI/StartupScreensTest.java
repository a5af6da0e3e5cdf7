package GUI;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.*;

import org.junit.jupiter.api.*;

import Framework.FrameworkProcess;

/**
 * The start-up jobs driven through the program's own windows, as a user does: start and discovery,
 * a wrong password, full access login, log off, view-only login, an invalid brand argument.
 * The framework runs as a child process; the program runs in this JVM (under Xvfb).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartupScreensTest {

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
		if (VivaldiStartupDialog.mainScreen != null)
			VivaldiStartupDialog.mainScreen.logOut();
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
		if (VivaldiStartupDialog.kernel != null)
			VivaldiStartupDialog.kernel.destroyKernel();
		VivaldiStartupDialog.kernel = null;
		framework.stop();
	}

	static <T> T onEdt(Callable<T> c) throws Exception {
		Object[] r = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				r[0] = c.call();
			} catch (Throwable e) {
				r[0] = e;
			}
		});
		if (r[0] instanceof Error)
			throw (Error) r[0];
		if (r[0] instanceof Exception)
			throw (Exception) r[0];
		return (T) r[0];
	}

	/** Polls on the EDT until the value is non-null and not false. */
	static <T> T await(String what, Callable<T> c) throws Exception {
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			T t = onEdt(c);
			if (t != null && !Boolean.FALSE.equals(t))
				return t;
		}
		return fail("timed out waiting for " + what);
	}

	static <T> T find(Container root, Class<T> type, Predicate<T> p) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && p.test(type.cast(c)))
				return type.cast(c);
			T t = c instanceof Container ? find((Container) c, type, p) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	static JButton button(Container root, String text) {
		return find(root, JButton.class, b -> text.equals(b.getText()));
	}

	static <T extends Window> T shown(Class<T> type) throws Exception {
		return await(type.getSimpleName(), () -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			return null;
		});
	}

	/** Waits for a message or question dialog, presses its button, returns its message. */
	static String answer(String buttonText) throws Exception {
		JOptionPane pane = await("message dialog", () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && find(w, JOptionPane.class, x -> true) != null)
					return find(w, JOptionPane.class, x -> true);
			return null;
		});
		onEdt(() -> {
			button(pane, buttonText).doClick();
			return null;
		});
		return String.valueOf(pane.getMessage());
	}

	/** The host dialog after a finished discovery that lists 127.0.0.1 in row 0. */
	static VivaldiStartupDialog hostDialog() throws Exception {
		VivaldiStartupDialog host = shown(VivaldiStartupDialog.class);
		await("discovery", () -> {
			JTable t = find(host, JTable.class, x -> true);
			return status(host) != null && t.getRowCount() > 0 && "127.0.0.1".equals(t.getValueAt(0, 1));
		});
		return host;
	}

	static JLabel status(Container host) {
		return find(host, JLabel.class, l -> String.valueOf(l.getText()).endsWith("Server(s) found.Discovery Completed."));
	}

	/** Selects the host, presses Login, fills in the login dialog and presses its Login. */
	static AuthenticationDialog login(String user, String password, String mode) throws Exception {
		pressLogin();
		return fill(user, password, mode);
	}

	/** Selects the listed host and presses Login of the host dialog. */
	static void pressLogin() throws Exception {
		VivaldiStartupDialog host = hostDialog();
		onEdt(() -> {
			find(host, JTable.class, t -> true).setRowSelectionInterval(0, 0);
			return null;
		});
		SwingUtilities.invokeLater(() -> button(host, "Login").doClick()); // the login dialog is modal
	}

	/** Fills in the login dialog and presses its Login. */
	static AuthenticationDialog fill(String user, String password, String mode) throws Exception {
		AuthenticationDialog auth = shown(AuthenticationDialog.class);
		onEdt(() -> {
			find(auth, JTextField.class, f -> !(f instanceof JPasswordField)).setText(user);
			find(auth, JPasswordField.class, f -> true).setText(password);
			find(auth, JComboBox.class, c -> true).setSelectedItem(mode);
			button(auth, "Login").doClick();
			return null;
		});
		return auth;
	}

	static MainFrame mainWindow(boolean fullAccess) throws Exception {
		MainFrame main = shown(MainFrame.class);
		await("main window laid out", () -> logOff(main)); // replaces the loading layout
		assertEquals(VivaldiStartupDialog.FRAME_TITLE, main.getTitle());
		assertTrue(main.getTitle().startsWith("RAID Storage Manager - ") && !main.getTitle().contains("null"));
		assertFalse(VivaldiStartupDialog.getVivaldiStartupDialogObj().isVisible());
		onEdt(() -> {
			assertNotNull(find(main, JMenu.class, m -> "Log".equals(m.getText()) && m.isVisible()));
			for (String menu : new String[] { "Go To", "Tools" })
				assertEquals(fullAccess, find(main, JMenu.class, m -> menu.equals(m.getText()) && m.isVisible()) != null, menu);
			return null;
		});
		return main;
	}

	static JLabel logOff(MainFrame main) {
		return find(main, JLabel.class, l -> String.valueOf(l.getText()).contains("Log Off</a>"));
	}

	@Test
	@Order(1)
	void startShowsTheHostDialogAndDiscoveryListsTheHost() throws Exception {
		VivaldiStartupDialog.main(new String[] { "ajsgyqkj=71244", "127.0.0.1" });
		VivaldiStartupDialog host = hostDialog();
		assertTrue(host.getTitle().endsWith(" - Host View"), host.getTitle());
		onEdt(() -> {
			JTable table = find(host, JTable.class, t -> true);
			assertEquals(1, table.getRowCount());
			assertTrue(String.valueOf(table.getValueAt(0, 2)).contains(System.getProperty("os.name")));
			assertEquals("Optimal", ((JLabel) table.getValueAt(0, 3)).getText());
			assertNotNull(((JLabel) table.getValueAt(0, 3)).getIcon());
			assertTrue(status(host).getText().matches("1 +Server\\(s\\) found\\.Discovery Completed\\."), status(host).getText());
			return null;
		});
	}

	@Test
	@Order(2)
	void wrongPasswordShowsTheMessageAndTheLoginDialogAgain() throws Exception {
		AuthenticationDialog auth = login("admin", "wrong", "Full Access");
		assertEquals("Login failed : Invalid username or password !", answer("OK"));
		await("login dialog again", () -> auth.isShowing() && button(auth, "Login").isEnabled());
		assertNull(VivaldiStartupDialog.mainScreen);
		onEdt(() -> {
			button(auth, "Cancel").doClick();
			return null;
		});
	}

	@Test
	@Order(3)
	void fullAccessLoginOpensTheMainWindow() throws Exception {
		AuthenticationDialog auth = login("admin", "admin", "Full Access");
		mainWindow(true);
		assertFalse(auth.isShowing());
	}

	@Test
	@Order(4)
	void logOffYesClosesTheMainWindowAndShowsTheHostDialog() throws Exception {
		MainFrame main = shown(MainFrame.class);
		JLabel logOff = onEdt(() -> logOff(main));
		SwingUtilities.invokeLater(() -> logOff.dispatchEvent(new MouseEvent(logOff, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		assertEquals("Are you sure you want to log off?", answer("Yes"));
		await("main window closed", () -> !main.isDisplayable());
		assertFalse(main.getServer().isLoggedin());
		hostDialog(); // rescanned: lists the host again
		assertNull(VivaldiStartupDialog.mainScreen);
	}

	@Test
	@Order(5)
	void viewOnlyLoginHidesGoToAndTools() throws Exception {
		AuthenticationDialog auth = login("operator", "operator", "View Only");
		mainWindow(false);
		assertFalse(auth.isShowing());
	}

	static List<Window> showing() throws Exception {
		return onEdt(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing).collect(Collectors.toList()));
	}

	/** Last: the texts (Resource) are loaded once per JVM, with the brand of the first start. */
	@Test
	@Order(6)
	void invalidBrandShowsInvalidInputParameterAndNothingElse() throws Exception {
		List<Window> before = showing();
		VivaldiStartupDialog host = VivaldiStartupDialog.getVivaldiStartupDialogObj();
		Thread program = new Thread(() -> VivaldiStartupDialog.main(new String[] { "ajsgyqkj=1", "127.0.0.1" }));
		program.start();
		assertEquals("Invalid input parameter", answer("OK"));
		program.join(10000);
		assertFalse(program.isAlive());
		assertSame(host, VivaldiStartupDialog.getVivaldiStartupDialogObj());
		assertEquals(before, showing());
	}
}
