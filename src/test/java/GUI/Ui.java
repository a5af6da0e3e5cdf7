package GUI;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.*;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.*;
import javax.swing.text.JTextComponent;

import RalviNex.Kernel;
import RalviNex.RalviNex_2;
import RalviNex.SASServer;
import Utils.CustomTabbedPane;

/**
 * The program's windows as the GUI tests drive them: the main window after login (the framework
 * with its simulated controller as a child process, the kernel and the windows in the test's JVM,
 * under Xvfb), and waiting for, finding, reading, pressing and answering what the windows show.
 */
class Ui {

	/**
	 * Set by open; menu, goTo, tabs, tree and key all read it, so open must run first.
	 */
	static MainFrame frame;

	/** Starts the framework (with the JVM options given) and opens the main window as admin. */
	static void open(String... options) throws Exception {
		// as VivaldiStartupDialog leaves them for the generic brand
		VivaldiStartupDialog.OEM_TYPE = 71244;
		VivaldiStartupDialog.PRODUCT_INFO = "RAID Storage Manager";
		VivaldiStartupDialog.INSTALLER_VERSION = "8.00-05";
		// PRODUCT_INFO + " - " + INSTALLER_VERSION: "RAID Storage Manager" + " - " + "8.00-05".
		VivaldiStartupDialog.FRAME_TITLE = "RAID Storage Manager - 8.00-05";
		Kernel.start(options);
		// reset destroys only a kernel recorded here, so it must be set as soon as the kernel
		// starts.
		VivaldiStartupDialog.kernel = Kernel.kernel;
		frame = window(SASServer.FULL_ACCESS);
	}

	/** The login of RemoteServerPanel, then the main window. */
	static MainFrame login(String user, byte mode) throws Exception {
		Kernel.login(user, mode);
		return window(mode);
	}

	/** The main window of the logged-in server, built on the event thread. */
	static MainFrame window(byte mode) throws Exception {
		// Stored in mainScreen so that reset can log out through it.
		return edt(() -> VivaldiStartupDialog.mainScreen = new MainFrame(Kernel.server, mode));
	}

	static void close() throws Exception {
		// Logs out before dispose, and clears mainScreen so a later reset does not log out a
		// second time; the kernel stops only after the window is gone.
		on(() -> { frame.logOut(); frame.dispose(); VivaldiStartupDialog.mainScreen = null; });
		Kernel.stop();
		VivaldiStartupDialog.kernel = null;
	}

	/** Closes every window and the kernel: the program's state as before a start. */
	static void reset() throws Exception {
		// Log out first, while the window and the kernel are still there.
		if (VivaldiStartupDialog.mainScreen != null)
			VivaldiStartupDialog.mainScreen.logOut();
		on(() -> { for (Window w : Window.getWindows()) w.dispose(); });
		if (VivaldiStartupDialog.kernel != null)
			Kernel.destroy(VivaldiStartupDialog.kernel);
		VivaldiStartupDialog.kernel = null;
		VivaldiStartupDialog.mainScreen = null;
		// Static flags outlive a test class in the same JVM; the next start must find them false.
		VivaldiStartupDialog.isStandAloneMode = VivaldiStartupDialog.isLocalStandAlone = false;
		RalviNex_2.setLocalStandAlone(false);
		VivaldiStartupDialog.optExtLunch = null;
	}

	/** Closes the dialogs that a failed test left open. */
	static void closeDialogs() throws Exception {
		on(() -> { for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) w.dispose(); });
	}

	static <T> T edt(Callable<T> c) throws Exception {
		// Called directly on the event thread, since invokeAndWait from that thread throws an
		// Error.
		if (SwingUtilities.isEventDispatchThread())
			return c.call();
		// r[0] holds the result and r[1] the throwable; a lambda cannot assign local variables.
		Object[] r = new Object[2];
		SwingUtilities.invokeAndWait(() -> {
			try {
				r[0] = c.call();
			} catch (Throwable t) {
				r[1] = t;
			}
		});
		if (r[1] != null)
			throw new AssertionError((Throwable) r[1]);
		return (T) r[0];
	}

	interface Job {
		void run() throws Exception;
	}

	static void on(Job j) throws Exception {
		// Lets a job without a result, and with checked exceptions, go through edt.
		edt(() -> { j.run(); return null; });
	}

	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Asks c on the event thread until it gives a value other than null and false (not asked again
	 * once it did: an event may rebuild the window); that value.
	 */
	static <T> T until(Callable<T> c) throws Exception {
		// Each poll runs on the event thread, so the components are never read while an event
		// changes them.
		return Kernel.until("the windows", () -> edt(c));
	}

	/** The first k whose text holds text: a showing window, or in a showing dialog; waited for. */
	static <T extends Component> T shown(Class<T> k, String text) throws Exception {
		T t = until(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && (w instanceof JDialog || k.isInstance(w)) && named(w, k, text) != null)
					return named(w, k, text);
			return null;
		});
		// Fixed 300 ms pause after the component appears and before it is used.
		Thread.sleep(300); // the window finishes its set-up
		return t;
	}

	static <T extends Component> T shown(Class<T> k) throws Exception {
		// Every text contains "", so this matches the first component of class k.
		return shown(k, "");
	}

	/** Acts on the showing k on the event thread and waits until its window closes; the window's text. */
	static <T extends Component> String answer(Class<T> k, Consumer<T> act) throws Exception {
		T c = shown(k);
		// For a JOptionPane this is the dialog that holds it.
		Window w = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
		// Read before acting, while the window still holds its components.
		String t = edt(() -> text(w));
		on(() -> act.accept(c));
		until(() -> !w.isShowing());
		return t;
	}

	/** Answers the message showing next with an option (JOptionPane.YES_OPTION, OK_OPTION, NO_OPTION); its text. */
	static String answer(int option) throws Exception {
		// Setting the value of a pane shown through JOptionPane closes its dialog.
		return answer(JOptionPane.class, p -> p.setValue(option));
	}

	/** Answers the message showing next with its button of that text; its text. */
	static String answer(String button) throws Exception {
		return answer(JOptionPane.class, p -> named(p, JButton.class, button).doClick());
	}

	/** Clicks the button of c whose text holds b, later (it may open a modal window). */
	static void press(Component c, String b) throws Exception {
		AbstractButton x = edt(() -> named(c, AbstractButton.class, b));
		assertNotNull(x, b);
		// Clicked later: invokeAndWait would not return while a modal window opened by the click
		// is showing.
		later(x::doClick);
	}

	/** Clicks (later) and picks the file in the file chooser that it opens. */
	static void pick(Runnable click, File f) throws Exception {
		later(click);
		answer(JFileChooser.class, c -> { c.setSelectedFile(f); c.approveSelection(); });
	}

	/** The texts of a component and all it holds (labels, buttons, fields, tables, trees, lists, combo boxes, messages). */
	static String text(Component c) {
		// Each text is followed by "|", so a search text ending in "|" matches only the end of a
		// label's or button's text.
		String s = c instanceof JLabel ? ((JLabel) c).getText() + "|" : c instanceof AbstractButton ? ((AbstractButton) c).getText() + "|"
				: c instanceof JTextComponent ? ((JTextComponent) c).getText() + "|" : "";
		if (c instanceof JTable)
			for (int i = 0; i < ((JTable) c).getRowCount(); i++)
				for (int j = 0; j < ((JTable) c).getColumnCount(); j++)
					s += ((JTable) c).getValueAt(i, j) + "|";
		if (c instanceof JTree)
			for (int i = 0; i < ((JTree) c).getRowCount(); i++)
				s += ((JTree) c).getPathForRow(i).getLastPathComponent() + "|";
		if (c instanceof JComboBox)
			for (int i = 0; i < ((JComboBox<?>) c).getItemCount(); i++)
				s += ((JComboBox<?>) c).getItemAt(i) + "|";
		if (c instanceof JList)
			for (int i = 0; i < ((JList<?>) c).getModel().getSize(); i++)
				s += ((JList<?>) c).getModel().getElementAt(i) + "|";
		if (c instanceof JOptionPane)
			s += ((JOptionPane) c).getMessage() + "|";
		// Children are always walked as well, so a container's text includes all its descendants.
		if (c instanceof Container)
			for (Component x : ((Container) c).getComponents())
				s += text(x);
		return s;
	}

	/** The components of class k in c (c first, menu items too), in layout order. */
	static <T extends Component> List<T> all(Component c, Class<T> k) {
		List<T> found = new ArrayList<>();
		if (k.isInstance(c))
			found.add(k.cast(c));
		// A JMenu keeps its items in its popup, not as children, so getMenuComponents is walked
		// instead; anything other than a container contributes nothing.
		for (Component x : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c instanceof Container ? ((Container) c).getComponents() : new Component[0])
			found.addAll(all(x, k));
		return found;
	}

	/** The first component of class k in c whose text holds text; null if none. */
	static <T extends Component> T named(Component c, Class<T> k, String text) {
		// all returns a component before its descendants, so an outer match wins over an inner
		// one.
		for (T x : all(c, k))
			if (text(x).contains(text))
				return x;
		return null;
	}

	static <T extends Component> T find(Component c, Class<T> k) {
		return named(c, k, "");
	}

	static JMenu menu(String name) {
		return named(find(frame, JMenuBar.class), JMenu.class, name);
	}

	static Runnable item(JMenu m, String name) {
		// The item is looked up when the Runnable runs, not when it is built.
		return () -> named(m, JMenuItem.class, name).doClick();
	}

	/** The visible items of a menu, "(off)" after a disabled one. */
	static String items(JMenu m) {
		String s = "";
		for (Component c : m.getMenuComponents())
			if (c instanceof JMenuItem && c.isVisible())
				s += ((JMenuItem) c).getText() + (c.isEnabled() ? ";" : "(off);");
		return s;
	}

	/** The enabled submenus of Go To with their items. */
	static String goTo() {
		String s = "";
		for (Component c : frame.getDynamicMenu().getMenuComponents())
			if (c.isEnabled())
				s += ((JMenu) c).getText() + ":" + items((JMenu) c);
		return s;
	}

	static CustomTabbedPane tabs() {
		return find(frame, CustomTabbedPane.class);
	}

	/** The tree of a tab: 1 physical, 2 logical. */
	static DeviceTree tree(int tab) {
		// Any value other than 1 gives the logical tree.
		return tab == 1 ? frame.getPhysicalTree() : frame.getLogicalTree();
	}

	static String rows(DeviceTree t) {
		String s = "";
		for (int i = 0; i < t.getRowCount(); i++)
			s += t.getPathForRow(i).getLastPathComponent() + "|";
		return s;
	}

	/**
	 * Selects anew (so that the Go To items are built from the helpers of now) the node of a tree whose
	 * text starts with one of nodes; the Go To items, "" while the trees are being rebuilt.
	 */
	static String select(int tab, String... nodes) throws Exception {
		return edt(() -> {
			DeviceTree t = tree(tab);
			// While the trees are rebuilt, this tree is not inside the tabbed pane; "" tells the
			// caller to ask again.
			if (!SwingUtilities.isDescendingFrom(t, tabs()))
				return "";
			tabs().setSelectedIndex(tab);
			// Cleared first so that selecting the same node again still changes the selection and
			// the items are rebuilt.
			t.clearSelection();
			for (int i = 0; i < t.getRowCount(); i++)
				if (Arrays.stream(nodes).anyMatch(t.getPathForRow(i).getLastPathComponent().toString()::startsWith))
					t.setSelectionRow(i);
			return goTo();
		});
	}

	/** Selects a node and clicks (later) the enabled Go To item whose text holds item; again while the window is rebuilt. */
	static void go(int tab, String node, String item) throws Exception {
		JMenuItem m = until(() -> {
			// Runs directly here: until already runs this on the event thread.
			select(tab, node);
			JMenuItem x = named(frame.getDynamicMenu(), JMenuItem.class, item);
			return x != null && x.isEnabled() ? x : null;
		});
		// Clicked later, as the item may open a modal window.
		later(m::doClick);
	}

	static void key(int code) {
		// A key press with time 0, no modifiers and no character, sent straight to the root pane.
		frame.getRootPane().dispatchEvent(new KeyEvent(frame.getRootPane(), KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	static void click(Component c, int count, int button) {
		// Clicked at (5, 5) inside the component.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, count, false, button));
	}
}
