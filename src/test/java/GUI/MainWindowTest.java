/*
 * Checks the main window after login: its tabs, menus, device trees, detail panels, dashboard,
 * event log, group operations and access levels. State is read on the event thread through on or
 * edt, and whole components are flattened by text into strings split by '|', which the tests
 * search. The tests run in method-name order and share one window and one simulated controller.
 * Test h saves log.xml, which test z loads, and the operations started in j are still running when
 * k and l read the dashboard and menus. Test z logs out and logs in with view-only access, so it
 * runs last.
 */
package GUI;

import static GUI.Ui.*;
import static RalviNex.Kernel.adapter;
import static RalviNex.Kernel.ld;
import static RalviNex.Kernel.ldProgress;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.*;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import GUI.Dashboard.ServerProfileSummaryPanel;
import GUI.Dashboard.UsageCirclePanel;
import GUIHelper.PhysicalDriveHelper;
import RalviNex.Kernel;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASServer;
import Services.UsageInfo;

/**
 * The main window as the program opens it after login: the framework with its simulated
 * controller runs as a child process, the kernel and the window in this JVM (under Xvfb).
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
@Timeout(120)
class MainWindowTest {

	/**
	 * Static, so a single temporary directory serves the whole class and log.xml from test h is
	 * still there for test z.
	 */
	@TempDir
	static File dir;

	@BeforeAll
	static void start() throws Exception {
		open();
	}

	@AfterAll
	static void stop() throws Exception {
		close();
	}

	/**
	 * Switches to the tab and selects the tree row by index in one step on the event thread. The
	 * row indices count the tree rows as currently shown.
	 */
	static void select(int tab, int row) throws Exception {
		on(() -> { tabs().setSelectedIndex(tab); tree(tab).setSelectionRow(row); });
	}

	/**
	 * Builds the type of the node's object manager, followed by the shapes of its children in
	 * brackets, separated by commas. For example, a node of type 11 with two leaves of type 3
	 * gives "11[3,3]", and a leaf gives only its type.
	 */
	static String shape(DeviceTreeNode n) {
		String s = "" + n.getObjectManager().getType();
		for (int i = 0; i < n.getChildCount(); i++)
			s += (i == 0 ? "[" : ",") + shape((DeviceTreeNode) n.getChild(i)) + (i == n.getChildCount() - 1 ? "]" : "");
		return s;
	}

	@Test
	void aWindowOpensWithTabsMenusAndTheEventLog() throws Exception {
		on(() -> {
			assertTrue(frame.isShowing());
			assertEquals("Dashboard Physical Logical", tabs().getTitleAt(0) + " " + tabs().getTitleAt(1) + " " + tabs().getTitleAt(2));
			String menus = "";
			for (Component m : find(frame, JMenuBar.class).getComponents())
				menus += ((JMenu) m).getText() + (m.isVisible() ? ";" : "(hidden);");
			// Each top-level menu is listed with its visibility. Every one of them must be visible
			// for the admin user.
			assertEquals("Manage;Go To;Log;Tools;Help;", menus);
			String all = text(frame);
			assertTrue(all.contains("Welcome: admin [|Full Access]|") && all.contains("|Displaying log from server|"), all);
			assertTrue(all.contains("|Firmware initialization started"), all); // the controller's start-up events
			// The first log row, column 3, is the log-on event of this session.
			assertTrue(frame.getLog().getValueAt(0, 3).toString().startsWith("Successful log on to the server User: admin"));
		});
	}

	@Test
	void bPhysicalTreeHoldsControllerEnclosureDrivesCdromTapeAndBattery() throws Exception {
		on(() -> {
			// The physical tree as a shape string: one node of type 6 carries fourteen children,
			// next to a sibling of type 7.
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
		// Each entry gives tab, row, the expected panel class name (null for a container node,
		// which shows no panel), text the panel must contain, and the expected start of the Go To
		// items ("" when there are none).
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
				// Go To text begins with the submenu name and a colon. A node with items must not
				// show the "---" separator.
				assertTrue(n[4].equals("") ? go.isEmpty() : go.startsWith((String) n[4]) && !go.contains("---"), go);
				DeviceTree t = tree((int) n[0]); // right click: the same submenu pops up
				Rectangle r = t.getRowBounds((int) n[1]);
				// A right click with the pop-up trigger set must pop up the same submenu that Go
				// To holds.
				t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 3, 1, true, MouseEvent.BUTTON3));
				JMenu sub = n[4].equals("") ? null : named(frame.getDynamicMenu(), JMenu.class, ((String) n[4]).split(":")[0]);
				assertEquals(sub != null, sub != null && sub.getPopupMenu().isVisible());
				// The menu selection is cleared and the pop-up hidden, so the next node starts
				// with no menu open.
				MenuSelectionManager.defaultManager().clearSelectedPath();
				if (sub != null)
					sub.getPopupMenu().setVisible(false);
			});
		}
		select(1, 3); // slot 0, in drive group 0 with the virtual drives Data and Logs: its free chunk shown once
		on(() -> {
			JTabbedPane t = find(frame.getCurrentPanel(), JTabbedPane.class);
			// The drive's panel has a second tab named Graphical View.
			assertEquals("Graphical View", t.getTabCount() > 1 ? t.getTitleAt(1) : null);
			Vector<?> layout = ((PhysicalDriveHelper) tree(1).getSelectedNode().getObjectManager()).getUsageDetails();
			// Only one usage entry of the drive has no owner, its free chunk, even though two
			// virtual drives share the group.
			assertEquals(1, layout.stream().filter(u -> ((UsageInfo) u).getOwner() == null).count());
		});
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
		// The click is queued with later, so this thread is free to wait for the profile dialog
		// with shown.
		later(() -> click(link, 1, MouseEvent.BUTTON1));
		ServerProfileSummaryPanel d = shown(ServerProfileSummaryPanel.class);
		on(() -> {
			JTextField what = find(d, JTextField.class);
			what.setText("06.506.00.00"); // the driver version
			// A key release is dispatched after setText, so the field's key listeners see the
			// change as if it were typed.
			what.dispatchEvent(new KeyEvent(what, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_1, '1'));
			named(d, JButton.class, "Find").doClick();
			// The driver version must be found and highlighted exactly once.
			assertEquals(1, find(d, JTextArea.class).getHighlighter().getHighlights().length);
		});
		File saved = new File(dir, "profile.txt");
		// The Save As chooser is answered with the file in the temporary directory.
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
			// F5 replaces the tree object, yet the tab, the selected row and the battery panel
			// must be the same afterwards.
			key(KeyEvent.VK_F5);
			assertNotSame(before, tree(1));
			assertEquals(1, tabs().getSelectedIndex());
			assertEquals(17, tree(1).getSelectionRows()[0]);
			assertTrue(frame.getCurrentPanel() instanceof BBUDetailPanel);
		});
	}

	/** The trees are rebuilt once the event is handed on: until then it may re-make the helpers that they read. */
	@Test
	void gAnEventFromTheControllerRefreshesTheTrees() throws Exception {
		select(2, 5); // virtual drive 1
		DeviceTree before = tree(2);
		Thread swing = edt(Thread::currentThread);
		// "VD created" (0x8A, locale LD) as the kernel hands a pushed event to its controller, holding the server (SASServer.callBackAEN)
		ByteBuffer event = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN).putInt(0, Integer.MAX_VALUE).putInt(8, 0x8A).putShort(12, (short) 1);
		// While this thread holds the server lock, the tree must not be replaced. The wait ends
		// either when the tree changes, which then fails the assertSame, or when the event thread
		// is blocked on a lock held by this thread.
		synchronized (Kernel.server) {
			adapter().processAllAEN(new MR_EVT_DETAIL(event.array(), 0));
			Kernel.until("the rebuild", () -> tree(2) != before
					|| ManagementFactory.getThreadMXBean().getThreadInfo(swing.getId()).getLockOwnerId() == Thread.currentThread().getId());
			assertSame(before, tree(2));
		}
		// Once the lock is released the rebuild goes through and keeps virtual drive 1 selected.
		on(() -> {
			assertNotSame(before, tree(2));
			assertEquals("Virtual Drive: 1, Logs, 200.000 GB, Optimal", tree(2).getSelectedNode().toString());
		});
	}

	@Test
	void hEventLogShowsDetailsSavesLoadsRevertsAndClears() throws Exception {
		JLogger log = frame.getLog();
		JMenu m = menu("Log");
		// A double click on the first row opens the event details. answer presses Yes and returns
		// the message.
		later(() -> { log.setRowSelectionInterval(0, 0); click(log, 2, MouseEvent.BUTTON1); });
		assertTrue(answer(JOptionPane.YES_OPTION).contains("Successful log on to the server User: admin"));
		File schema = new File("schema.xml"), off = new File("schema.xml.off"), none = new File(dir, "none.xml");
		// The template is restored in finally, so later saves and tests find it even if an
		// assertion fails.
		assertTrue(schema.renameTo(off)); // the template of the records missing: the save fails and says so
		try {
			pick(item(m, "Save"), none);
			assertTrue(answer(JOptionPane.OK_OPTION).contains("Can not save to the file specified ! Device not ready !"));
			assertFalse(none.exists());
		} finally {
			off.renameTo(schema);
		}
		File saved = new File(dir, "log.xml"), text = new File(dir, "log.txt");
		pick(item(m, "Save"), saved);
		pick(item(m, "Save as Text"), text);
		until(() -> text.exists() && Files.readString(text.toPath()).contains("LOCALIZED MESSAGE = Successful log on"));
		String t = Files.readString(text.toPath()); // each ID as the table shows it
		// Counts the records and the records whose ID equals the SEQUENCE NUMBER on the next line;
		// the two counts must match. "ID = 7" followed by "SEQUENCE NUMBER = 7" matches, while a
		// record with 8 on the next line would not.
		assertEquals(t.split("\nID = ").length - 1, Pattern.compile("ID = (\\d+)\\RSEQUENCE NUMBER = \\1\\R").matcher(t).results().count(), t);
		assertTrue(Files.readString(saved.toPath()).contains("<localizedMessage>"));
		pick(item(m, "Load"), saved);
		// Loading a file adds Revert to the Log menu and disables Clear until the current log is
		// restored.
		until(() -> items(m).endsWith(";Revert to Current Log;"));
		on(() -> {
			assertTrue(text(frame).contains("|Displaying log from file log.xml|"));
			assertEquals("Save;Save as Text;Clear(off);Load;Revert to Current Log;", items(m));
			item(m, "Revert").run();
			assertEquals("Save;Save as Text;Clear;Load;", items(m));
			assertTrue(text(frame).contains("|Displaying log from server|"));
		});
		// Clear asks two questions. Afterwards only the event of the clear itself remains in the
		// log.
		later(item(m, "Clear"));
		answer(JOptionPane.YES_OPTION); // delete the log
		answer(JOptionPane.NO_OPTION); // without saving it
		until(() -> log.getRowCount() == 1 && log.getValueAt(0, 3).toString().startsWith("Event log cleared User: admin"));
	}

	@Test
	void iHelpContentsF1AboutAndTools() throws Exception {
		// The file is deleted first, so only this test's help requests count. Contents and F1 must
		// each add one line, two in all.
		File requests = new File("help-requests.log"); // written by starthelp.sh
		requests.delete();
		select(1, 17);
		on(() -> { item(menu("Help"), "Contents").run(); key(KeyEvent.VK_F1); });
		until(() -> requests.exists() && Files.readAllLines(requests.toPath()).size() == 2);
		later(item(menu("Help"), "About"));
		// The About dialog is read and then disposed.
		String about = answer(AboutDialog.class, Window::dispose);
		assertTrue(about.contains("Version:|8.00-05|"), about);
		File calls = new File("configurator-requests.log"), command = new File("startconfigurator.sh"), off = new File("startconfigurator.sh.off");
		calls.delete(); // written by startconfigurator.sh, which configurators.properties lists
		on(() -> { assertEquals("Configurator;", items(menu("Tools"))); item(menu("Tools"), "Configurator").run(); });
		until(calls::exists);
		// The command is restored in finally, whatever the assertion does.
		assertTrue(command.renameTo(off)); // the command of the listed configurator missing
		try {
			later(item(menu("Tools"), "Configurator"));
			assertTrue(answer(JOptionPane.OK_OPTION).contains("Error : Operation failed."));
		} finally {
			off.renameTo(command);
		}
	}

	/** Group initialize and consistency check on idle VDs; Abort All stops them and the long check of VD 2 that runs from the start. */
	@Test
	void jManageInitializeCheckConsistencyAndShowProgressWithAbort() throws Exception {
		later(item(menu("Manage"), "Initialize")); // first: its list is rebuilt on each event of a running operation
		GroupInitializeDialog init = shown(GroupInitializeDialog.class);
		// the dialog rebuilds its boxes (Start disabled) on each VD event, which VD 2's check posts: ticked and started until VD 1 initializes
		while (!ldProgress(1).getactive_MR_LD_PROGRESS1().getfgi()) {
			later(() -> {
				JCheckBox logs = named(init, JCheckBox.class, "Logs");
				if (!logs.isSelected())
					logs.doClick();
				named(init, JButton.class, "Start").doClick();
			});
			// until stops on a non-null value: "asked" once any visible window holds an option
			// pane, "not asked" once Start is disabled; otherwise it keeps polling. Only a
			// question is answered, and it must warn of data loss.
			if (until(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && find(w, JOptionPane.class) != null) ? "asked"
					: named(init, JButton.class, "Start").isEnabled() ? null : "not asked").equals("asked"))
				assertTrue(answer(JOptionPane.YES_OPTION).contains("data loss"));
			on(() -> {}); // Start's action ended
		}
		on(() -> named(init, JButton.class, "Close").doClick());
		later(item(menu("Manage"), "Check Consistency"));
		GroupConsistencyCheckDialog cc = shown(GroupConsistencyCheckDialog.class);
		later(() -> { named(cc, JCheckBox.class, "Data").doClick(); named(cc, JButton.class, "Start").doClick(); });
		// The wait is on VD 0's consistency-check flag in the controller, not on the dialog.
		until(() -> ldProgress(0).getactive_MR_LD_PROGRESS1().getcc());
		on(() -> named(cc, JButton.class, "Close").doClick());
		later(item(menu("Manage"), "Show Progress"));
		GroupShowProgressDialog p = shown(GroupShowProgressDialog.class);
		String t = edt(() -> text(p));
		assertTrue(t.contains("Check Consistency") && t.contains("Initialize"), t);
		later(() -> named(p, JButton.class, "Abort All").doClick());
		answer(JOptionPane.YES_OPTION);
		// Abort All must stop the initialization of VD 1 and the checks of VD 0 and VD 2.
		until(() -> !ldProgress(1).getactive_MR_LD_PROGRESS1().getfgi() && !ldProgress(0).getactive_MR_LD_PROGRESS1().getcc()
				&& !ldProgress(2).getactive_MR_LD_PROGRESS1().getcc());
		on(() -> named(p, JButton.class, "Close").doClick());
	}

	/** The usage and progress panels follow the drive helpers that the events of the tests before rebuilt. */
	@Test
	void kDashboardUsageAndProgressFollowANewHotSpareAtOnce() throws Exception {
		ld(0).fireOperation(new OperationDetails(6, null)); // a consistency check, shown until it ends
		until(() -> text(tabs().getComponentAt(0)).contains("Virtual drive operations in progress: 1|Check Consistency|"));
		go(1, "Slot: 6", "Assign Global Hot Spare");
		// The dashboard must show the new hot spare's capacity from the event alone, without an F5
		// refresh.
		until(() -> text(tabs().getComponentAt(0)).contains("Configured Capacity:<br></br>3.160 TB")); // no refresh (F5) asked
		until(() -> text(tabs().getComponentAt(0)).contains("Virtual drive operations in progress: 0|"));
	}

	/** A virtual drive's check ends (0x3A, locale LD, arguments of VD 0), its panel kept by the window: the controller selected keeps its Go To items. */
	@Test
	void lAnEventOfAnotherDeviceLeavesTheGoToItemsOfTheSelectedNode() throws Exception {
		// VD 0 is selected first so the window holds its panel, and then the controller is
		// selected. The event for VD 0 must leave the controller's Go To items unchanged.
		Ui.select(2, "Virtual Drive: 0");
		String go = Ui.select(1, "Simulated RAID Controller");
		assertTrue(go.startsWith("Controller:Create Virtual Drive;"), go);
		ByteBuffer event = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN).putInt(0, Integer.MAX_VALUE).putInt(8, 0x3A).putShort(12, (short) 1).put(16, (byte) 2);
		adapter().processAllAEN(new MR_EVT_DETAIL(event.array(), 0));
		assertEquals(go, edt(Ui::goTo));
	}

	@Test
	void zViewOnlyHidesGoToToolsAndClearEvenAfterRevert() throws Exception {
		// The admin session ends, and a view-only login replaces frame for the rest of the test.
		on(() -> { frame.logOut(); frame.dispose(); });
		frame = login("operator", SASServer.VIEW_ONLY_ACCESS);
		select(1, 1);
		// This relies on test h having run first.
		pick(item(menu("Log"), "Load"), new File(dir, "log.xml")); // saved by the test of the event log
		until(() -> items(menu("Log")).endsWith(";Revert to Current Log;"));
		on(() -> {
			item(menu("Log"), "Revert").run();
			assertFalse(menu("Go To").isVisible() || menu("Tools").isVisible());
			// Unlike test h, Revert does not re-enable Clear for a view-only user.
			assertEquals("Save;Save as Text;Clear(off);Load;", items(menu("Log")));
			assertTrue(text(frame).contains("Welcome: operator [|View Only]|"));
			assertEquals("", goTo());
		});
	}
}
