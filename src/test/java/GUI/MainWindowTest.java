package GUI;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.*;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import Framework.FrameworkProcess;
import GUI.Dashboard.ServerProfileSummaryPanel;
import GUI.Dashboard.UsageCirclePanel;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.ISASObject;
import RalviNex.RalviNex_2;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;
import Utils.CustomTabbedPane;

/**
 * The main window as the program opens it after login (Step 5): the framework with its simulated
 * controller runs as a child process, the kernel and the window in this JVM (under Xvfb).
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
@Timeout(120)
class MainWindowTest {

	static FrameworkProcess framework;
	static RalviNex_2 kernel;
	static SASServer server;
	static MainFrame frame;
	@TempDir
	static File dir;

	@BeforeAll
	static void open() throws Exception {
		// as VivaldiStartupDialog leaves them for the generic brand
		VivaldiStartupDialog.OEM_TYPE = 71244;
		VivaldiStartupDialog.PRODUCT_INFO = "RAID Storage Manager";
		VivaldiStartupDialog.INSTALLER_VERSION = "8.00-05";
		VivaldiStartupDialog.FRAME_TITLE = "RAID Storage Manager - 8.00-05";
		framework = new FrameworkProcess();
		kernel = VivaldiStartupDialog.kernel = RalviNex_2.getInstance("127.0.0.1");
		frame = login("admin", SASServer.FULL_ACCESS);
	}

	/** The login of RemoteServerPanel, then the window built on the event thread. */
	static MainFrame login(String user, byte mode) throws Exception {
		server = kernel.getSpecificServer("127.0.0.1");
		byte[] name = user.getBytes(StandardCharsets.UTF_16LE);
		server.login(name, name, mode);
		kernel.updateSASServerArrayList(server);
		return edt(() -> VivaldiStartupDialog.mainScreen = new MainFrame(server, mode));
	}

	@AfterAll
	static void close() throws Exception {
		on(() -> { frame.logOut(); frame.dispose(); VivaldiStartupDialog.mainScreen = null; });
		kernel.clearServerArrayList();
		kernel.destroyKernel();
		VivaldiStartupDialog.kernel = null;
		framework.stop();
	}

	static SASAdapter adapter() {
		return (SASAdapter) server.getAdapterArrayList().get(0);
	}

	static SASPhysicalDrive pd(int id) throws Exception {
		for (ISASObject o : adapter().getSASObjectsList(SASAdapter.SAS_OBJECT_PHYSICAL_DISKS))
			if (((SASPhysicalDrive) o).getDeviceId() == id)
				return (SASPhysicalDrive) o;
		throw new AssertionError("no drive " + id);
	}

	static <T> T edt(Callable<T> c) throws Exception {
		if (SwingUtilities.isEventDispatchThread())
			return c.call();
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
		edt(() -> { j.run(); return null; });
	}

	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	static void until(Callable<Boolean> c) throws Exception {
		boolean held = edt(c);
		for (int i = 0; i < 300 && !held; i++, held = edt(c)) // not asked again once it held: an event may change the window
			Thread.sleep(100);
		assertTrue(held);
	}

	/** The component k of a showing dialog, waited for. */
	static <T extends Component> T dialog(Class<T> k) throws Exception {
		for (int i = 0; i < 300; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && find(w, k) != null)
					return find(w, k);
		throw new AssertionError("no dialog with " + k);
	}

	/** Acts on the dialog holding a k on the event thread and waits until it closes; its text. */
	static <T extends Component> String answer(Class<T> k, Consumer<T> act) throws Exception {
		T c = dialog(k);
		Window w = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
		String t = edt(() -> text(w));
		on(() -> act.accept(c));
		while (w.isShowing())
			Thread.sleep(50);
		return t;
	}

	static final Consumer<JOptionPane> YES = p -> p.setValue(JOptionPane.YES_OPTION), NO = p -> p.setValue(JOptionPane.NO_OPTION);

	/** Clicks (later) and picks the file in the file chooser that it opens. */
	static void pick(Runnable click, File f) throws Exception {
		later(click);
		answer(JFileChooser.class, c -> { c.setSelectedFile(f); c.approveSelection(); });
	}

	static <T extends Component> T find(Component c, Class<T> k) {
		return named(c, k, "");
	}

	static Runnable item(JMenu m, String name) {
		return () -> named(m, JMenuItem.class, name).doClick();
	}

	static String text(Component c) {
		String s = c instanceof JLabel ? ((JLabel) c).getText() + "|" : c instanceof AbstractButton ? ((AbstractButton) c).getText() + "|"
				: c instanceof JTextComponent ? ((JTextComponent) c).getText() + "|" : "";
		if (c instanceof JTable)
			for (int i = 0; i < ((JTable) c).getRowCount(); i++)
				for (int j = 0; j < ((JTable) c).getColumnCount(); j++)
					s += ((JTable) c).getValueAt(i, j) + "|";
		if (c instanceof Container)
			for (Component x : ((Container) c).getComponents())
				s += text(x);
		return s;
	}

	static <T extends Component> T named(Component c, Class<T> k, String text) {
		if (k.isInstance(c) && text(c).contains(text))
			return k.cast(c);
		Component[] kids = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component x : kids)
			if (named(x, k, text) != null)
				return named(x, k, text);
		return null;
	}

	static JMenu menu(String name) {
		return named(find(frame, JMenuBar.class), JMenu.class, name);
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

	static DeviceTree tree(int tab) {
		return tab == 1 ? frame.getPhysicalTree() : frame.getLogicalTree();
	}

	static void select(int tab, int row) throws Exception {
		on(() -> { tabs().setSelectedIndex(tab); tree(tab).setSelectionRow(row); });
	}

	static String shape(DeviceTreeNode n) {
		String s = "" + n.getObjectManager().getType();
		for (int i = 0; i < n.getChildCount(); i++)
			s += (i == 0 ? "[" : ",") + shape((DeviceTreeNode) n.getChild(i)) + (i == n.getChildCount() - 1 ? "]" : "");
		return s;
	}

	static String rows(DeviceTree t) {
		String s = "";
		for (int i = 0; i < t.getRowCount(); i++)
			s += t.getPathForRow(i).getLastPathComponent() + "|";
		return s;
	}

	static void key(int code) {
		frame.getRootPane().dispatchEvent(new KeyEvent(frame.getRootPane(), KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	static void click(Component c, int count, int button) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, count, false, button));
	}

	@Test
	void aWindowOpensWithTabsMenusAndTheEventLog() throws Exception {
		on(() -> {
			assertTrue(frame.isShowing());
			assertEquals("Dashboard Physical Logical", tabs().getTitleAt(0) + " " + tabs().getTitleAt(1) + " " + tabs().getTitleAt(2));
			String menus = "";
			for (Component m : find(frame, JMenuBar.class).getComponents())
				menus += ((JMenu) m).getText() + (m.isVisible() ? ";" : "(hidden);");
			assertEquals("Manage;Go To;Log;Tools;Help;", menus);
			String all = text(frame);
			assertTrue(all.contains("Welcome: admin [|Full Access]|") && all.contains("|Displaying log from server|"), all);
			assertTrue(frame.getLog().getValueAt(0, 3).toString().startsWith("Successful log on to the server User: admin"));
		});
	}

	@Test
	void bPhysicalTreeHoldsControllerEnclosureDrivesCdromTapeAndBattery() throws Exception {
		on(() -> {
			assertEquals("0[1[6[2,2,2,2,2,2,2,2,2,2,2,2,9,10],7]]", shape((DeviceTreeNode) tree(1).getModel().getRoot()));
			String rows = rows(tree(1)); // every row expanded
			for (String s : new String[] { "|Simulated RAID Controller (Bus 2,Dev 0)|SIMBackplane (252), Connector: Port 0 - 3|Slot: 0, SAS, 558.794 GB, Online|",
					"|Slot: 5, SAS, 558.794 GB, Global Hot Spare |", "|CDROM: 21, SATA, SIMDVDROM|TAPE: 20, SAS, SIMLTO5Tape|Battery Backup Unit|" })
				assertTrue(rows.contains(s), rows);
		});
	}

	@Test
	void cLogicalTreeHoldsGroupsVirtualDrivesDrivesFreeCapacitySparesAndUnconfiguredDrives() throws Exception {
		on(() -> {
			assertEquals("0[1[4[11[3,3],11[2,2,2],11[11]],4[11[3],11[2,2]],11[2],11[2,2,2,2,2,2]]]",
					shape((DeviceTreeNode) tree(2).getModel().getRoot()));
			String rows = rows(tree(2));
			for (String s : new String[] { "|Drive Group: 0, RAID 5|Virtual Drives|Virtual Drive: 0, Data, 400.000 GB, Optimal|Virtual Drive: 1, Logs",
					"|Drives|Enclosure: SIMBackplane (252), Slot: 0,", "|Total Free Capacity: 516.000 GB|Capacity: 516.000 GB|Drive Group: 1, RAID 1|",
					"|Virtual Drive: 2, Boot,", "|Global Hot Spares|Enclosure: SIMBackplane (252), Slot: 5,", "|Unconfigured Drives|Enclosure: SIMBackplane (252), Slot: 6," })
				assertTrue(rows.contains(s), rows);
		});
	}

	@Test
	void dSelectingANodeShowsItsPropertiesAndFillsGoToAndThePopUp() throws Exception {
		Object[][] nodes = { { 1, 0, "ServerDetailPanel", "IP Address|127.0.0.1|", "" },
				{ 1, 1, "AdapterDetailPanel", "Serial No|SIM00001|", "Controller:Create Virtual Drive;" },
				{ 1, 2, "EnclosureDetailPanel", "Temperature sensors: 2|1|OK|28|", "" },
				{ 1, 8, "PhysicalDriveDetailPanel", "Status|Global Hot Spare", "Physical Drive:Start Locating Drive;Stop Locating Drive;Remove Hot Spare;" },
				{ 1, 15, "CDROMDetailPanel", "Product Info|SIMDVDROM|", "" }, { 1, 16, "TapeDetailPanel", "Product Info|SIMLTO5Tape|", "" },
				{ 1, 17, "BBUDetailPanel", "Voltage|4100 mV|", "BBU:Start Learn Cycle;Refresh;Set Learn Cycle Properties;" },
				{ 2, 2, "ArrayDetailPanel", "Free Capacity|516.000 GB|", "Drive Group:" }, { 2, 3, null, null, "" }, // a container node
				{ 2, 5, "LogicalDriveDetailPanel", "Name|Logs|", "Virtual Drive:Set Virtual Drive Properties;Rename Virtual Drive;" } };
		for (Object[] n : nodes) {
			select((int) n[0], (int) n[1]);
			on(() -> {
				DetailPanel p = frame.getCurrentPanel();
				assertEquals(n[2], p == null ? null : p.getClass().getSimpleName());
				assertTrue(p == null || text(p).contains((String) n[3]), p == null ? "" : text(p));
				String go = goTo();
				assertTrue(n[4].equals("") ? go.isEmpty() : go.startsWith((String) n[4]) && !go.contains("---"), go);
				DeviceTree t = tree((int) n[0]); // right click: the same submenu pops up
				Rectangle r = t.getRowBounds((int) n[1]);
				t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 3, 1, true, MouseEvent.BUTTON3));
				JMenu sub = n[4].equals("") ? null : named(frame.getDynamicMenu(), JMenu.class, ((String) n[4]).split(":")[0]);
				assertEquals(sub != null, sub != null && sub.getPopupMenu().isVisible());
				MenuSelectionManager.defaultManager().clearSelectedPath();
				if (sub != null)
					sub.getPopupMenu().setVisible(false);
			});
		}
	}

	@Test
	void eDashboardShowsTheControllerAndTheServerProfileWithFindAndSaveAs() throws Exception {
		Component dash = edt(() -> { tabs().setSelectedIndex(0); return tabs().getComponentAt(0); });
		String t = edt(() -> text(dash));
		for (String s : new String[] { "Status:|Optimal|", "Drives:|12|", "Drive groups:|2|", "Virtual drives:|3|", "Total capacity:", "RAID5|Enabled|",
				"Create virtual drive", "Virtual drive operations in progress: 1|Check Consistency|", "How to create virtual drive?" })
			assertTrue(t.contains(s), s + " in " + t);
		assertNotNull(find(dash, UsageCirclePanel.class));
		JLabel link = edt(() -> named(dash, JLabel.class, "View server profile"));
		later(() -> click(link, 1, MouseEvent.BUTTON1));
		ServerProfileSummaryPanel d = dialog(ServerProfileSummaryPanel.class);
		on(() -> {
			JTextField what = find(d, JTextField.class);
			what.setText("06.506.00.00"); // the driver version
			what.dispatchEvent(new KeyEvent(what, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_1, '1'));
			named(d, JButton.class, "Find").doClick();
			assertEquals(1, find(d, JTextArea.class).getHighlighter().getHighlights().length);
		});
		File saved = new File(dir, "profile.txt");
		pick(() -> named(d, JButton.class, "Save As").doClick(), saved);
		until(() -> saved.exists() && Files.readString(saved.toPath()).contains("06.506.00.00"));
		on(d::dispose);
	}

	@Test
	void fRefreshByF5RebuildsTheTreesAtTheSamePlace() throws Exception {
		select(1, 17); // the battery, after the enclosure with its drives
		DeviceTree before = tree(1);
		on(() -> {
			assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), named(menu("Manage"), JMenuItem.class, "Refresh").getAccelerator());
			key(KeyEvent.VK_F5);
			assertNotSame(before, tree(1));
			assertEquals(1, tabs().getSelectedIndex());
			assertEquals(17, tree(1).getSelectionRows()[0]);
			assertTrue(frame.getCurrentPanel() instanceof BBUDetailPanel);
		});
	}

	@Test
	void gAnEventFromTheControllerRefreshesTheTrees() throws Exception {
		select(2, 5); // virtual drive 1
		DeviceTree before = tree(2);
		// "VD created" (0x8A, locale LD) as the kernel hands a pushed event to its controller
		ByteBuffer event = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN).putInt(0, Integer.MAX_VALUE).putInt(8, 0x8A).putShort(12, (short) 1);
		((SASAdapter) server.getAdapterArrayList().get(0)).processAllAEN(new MR_EVT_DETAIL(event.array(), 0));
		on(() -> {
			assertNotSame(before, tree(2));
			assertEquals("Virtual Drive: 1, Logs, 200.000 GB, Optimal", tree(2).getSelectedNode().toString());
		});
	}

	@Test
	void hEventLogShowsDetailsSavesLoadsRevertsAndClears() throws Exception {
		JLogger log = frame.getLog();
		JMenu m = menu("Log");
		later(() -> { log.setRowSelectionInterval(0, 0); click(log, 2, MouseEvent.BUTTON1); });
		assertTrue(answer(JOptionPane.class, YES).contains("Successful log on to the server User: admin"));
		File saved = new File(dir, "log.xml"), text = new File(dir, "log.txt");
		pick(item(m, "Save"), saved);
		pick(item(m, "Save as Text"), text);
		until(() -> text.exists() && Files.readString(text.toPath()).contains("LOCALIZED MESSAGE = Successful log on"));
		assertTrue(Files.readString(saved.toPath()).contains("<localizedMessage>"));
		pick(item(m, "Load"), saved);
		until(() -> items(m).endsWith(";Revert to Current Log;"));
		on(() -> {
			assertEquals(JLogger.MODE_FILE, log.getMode());
			assertTrue(text(frame).contains("|Displaying log from file log.xml|"));
			assertEquals("Save;Save as Text;Clear(off);Load;Revert to Current Log;", items(m));
			item(m, "Revert").run();
			assertEquals("Save;Save as Text;Clear;Load;", items(m));
			assertEquals(JLogger.MODE_SERVER, log.getMode());
		});
		later(item(m, "Clear"));
		answer(JOptionPane.class, YES); // delete the log
		answer(JOptionPane.class, NO); // without saving it
		until(() -> log.getRowCount() == 1 && log.getValueAt(0, 3).toString().startsWith("Event log cleared User: admin"));
	}

	@Test
	void iHelpContentsF1AboutAndTools() throws Exception {
		File requests = new File("help-requests.log"); // written by starthelp.sh
		requests.delete();
		select(1, 17);
		on(() -> { item(menu("Help"), "Contents").run(); key(KeyEvent.VK_F1); });
		until(() -> requests.exists() && Files.readAllLines(requests.toPath()).size() == 2);
		later(item(menu("Help"), "About"));
		String about = answer(AboutDialog.class, Window::dispose);
		assertTrue(about.contains("Version:|8.00-05|"), about);
		assertEquals(0, edt(() -> menu("Tools").getItemCount())); // no configurator is installed
	}

	/** The kernel's progress of virtual drive id, as the helpers hold it now. */
	static RalviNex.LibraryAPI.StoreLib.MR_LD_PROGRESS ldProgress(int id) {
		for (GUIHelper.LogicalDriveHelper h : frame.getServerHelper().getAdapterHelpers()[0].getLogicalDrives())
			if (h.getDeviceObject().getID() == id)
				return ((RalviNex.SASLogical.SASLogicalDrive) h.getDeviceObject()).getInformation().getprogInfo();
		return null;
	}

	@Test
	void jManageCheckConsistencyInitializeAndShowProgressWithAbort() throws Exception {
		later(item(menu("Manage"), "Check Consistency"));
		GroupConsistencyCheckDialog cc = dialog(GroupConsistencyCheckDialog.class);
		later(() -> { named(cc, JCheckBox.class, "Boot").doClick(); named(cc, JButton.class, "Start").doClick(); });
		until(() -> ldProgress(2).getactive_MR_LD_PROGRESS1().getcc());
		on(() -> named(cc, JButton.class, "Close").doClick());
		later(item(menu("Manage"), "Initialize"));
		GroupInitializeDialog init = dialog(GroupInitializeDialog.class);
		later(() -> { named(init, JCheckBox.class, "Logs").doClick(); named(init, JButton.class, "Start").doClick(); });
		assertTrue(answer(JOptionPane.class, YES).contains("data loss"));
		until(() -> ldProgress(1).getactive_MR_LD_PROGRESS1().getfgi());
		on(() -> named(init, JButton.class, "Close").doClick());
		later(item(menu("Manage"), "Show Progress"));
		GroupShowProgressDialog p = dialog(GroupShowProgressDialog.class);
		String t = edt(() -> text(p));
		assertTrue(t.contains("Check Consistency") && t.contains("Initialize"), t);
		later(() -> named(p, JButton.class, "Abort All").doClick());
		answer(JOptionPane.class, YES);
		until(() -> !ldProgress(1).getactive_MR_LD_PROGRESS1().getfgi() && !ldProgress(2).getactive_MR_LD_PROGRESS1().getcc());
		on(() -> named(p, JButton.class, "Close").doClick());
	}

	@Test
	void zViewOnlyHidesGoToToolsAndClearEvenAfterRevert() throws Exception {
		on(() -> { frame.logOut(); frame.dispose(); });
		frame = login("operator", SASServer.VIEW_ONLY_ACCESS);
		select(1, 1);
		pick(item(menu("Log"), "Load"), new File(dir, "log.xml")); // saved by the test of the event log
		until(() -> items(menu("Log")).endsWith(";Revert to Current Log;"));
		on(() -> {
			item(menu("Log"), "Revert").run();
			assertFalse(menu("Go To").isVisible() || menu("Tools").isVisible());
			assertEquals("Save;Save as Text;Clear(off);Load;", items(menu("Log")));
			assertTrue(text(frame).contains("Welcome: operator [|View Only]|"));
			assertEquals("", goTo());
		});
	}
}
