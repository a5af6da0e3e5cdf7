package GUI;

import static GUI.MainWindowTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.*;

import org.junit.jupiter.api.*;

import Framework.FrameworkProcess;
import GUI.venus.configuration.*;
import GUI.venus.configuration.ModifySSC.*;
import GUI.venus.configuration.advanced.*;
import GUI.venus.configuration.reconfiguration.*;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.configuration.supersizedcache.*;
import GUI.venus.wizard.DefaultWizardPage;
import GUIHelper.LogicalDriveHelper;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.Operations.OperationDetails;
import RalviNex.RalviNex_2;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;

/**
 * The configuration wizards (Step 7) as a user runs them from the main window; the framework with
 * its simulated controller runs as a child process, the kernel and the windows here (under Xvfb).
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
@Timeout(180)
class ConfigWizardsTest {

	static FrameworkProcess framework;
	static RalviNex_2 kernel;
	static SASServer server;
	static MainFrame frame;
	static final File SETTINGS = new File("storagelibrary.properties");

	@BeforeAll
	static void open() throws Exception {
		VivaldiStartupDialog.OEM_TYPE = 71244;
		VivaldiStartupDialog.FRAME_TITLE = VivaldiStartupDialog.PRODUCT_INFO = "RAID Storage Manager";
		framework = new FrameworkProcess();
		kernel = VivaldiStartupDialog.kernel = RalviNex_2.getInstance("127.0.0.1");
		server = kernel.getSpecificServer("127.0.0.1");
		byte[] name = "admin".getBytes(StandardCharsets.UTF_16LE);
		server.login(name, name, SASServer.FULL_ACCESS);
		kernel.updateSASServerArrayList(server);
		frame = edt(() -> VivaldiStartupDialog.mainScreen = new MainFrame(server, SASServer.FULL_ACCESS));
		adapter().addObserver((o, change) -> changes.incrementAndGet());
	}

	/** The changes that the kernel has notified, handling the controller's events. */
	static final AtomicInteger changes = new AtomicInteger();

	/** Waits until the kernel has handled the controller's events: no change for a second. */
	static void settle() throws Exception {
		for (int n = -1; n != changes.get();) {
			n = changes.get();
			Thread.sleep(1000);
			synchronized (adapter()) { // held while an event is being handled
			}
		}
	}

	@AfterAll
	static void close() throws Exception {
		SETTINGS.delete();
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

	static boolean recon(int vd) throws Exception {
		for (ISASObject o : adapter().getSASObjectsList(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE))
			if (o.getID() == vd)
				return ((RalviNex.SASLogical.SASLogicalDrive) o).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon();
		return false;
	}

	/** The rows of a tree (1 physical, 2 logical); "" while the object model is being re-read. */
	static String rows(int tab) {
		try {
			return "|" + MainWindowTest.rows(tab == 1 ? frame.getPhysicalTree() : frame.getLogicalTree());
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** The row of the logical tree that starts with s, waited for. */
	static String row(String s) throws Exception {
		until(() -> rows(2).contains("|" + s));
		String r = edt(() -> rows(2));
		return r.substring(r.indexOf("|" + s) + 1).split("\\|")[0];
	}

	/** The showing window of class k (a wizard page or a dialog), waited for. */
	static <T extends Window> T page(Class<T> k) throws Exception {
		for (int i = 0; i < 200; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (k.isInstance(w) && w.isShowing()) {
					Thread.sleep(300);
					return k.cast(w);
				}
		throw new AssertionError("no window " + k.getSimpleName() + " in " + edt(() -> {
			String s = "";
			for (Window w : Window.getWindows())
				s += w.isShowing() ? w.getClass().getSimpleName() + ": " + text(w) + "\n" : "";
			return s;
		}));
	}

	/** Clicks the button of a window whose text contains b (later: it may open a modal page). */
	static void press(Window w, String b) throws Exception {
		JButton x = edt(() -> named(w, JButton.class, b));
		assertNotNull(x, b);
		later(x::doClick);
	}

	/** Clicks the button now (it opens no modal window). */
	static void click(Window w, String b) throws Exception {
		on(() -> named(w, JButton.class, b).doClick());
	}

	static void pick(Window w, String radio) throws Exception {
		on(() -> named(w, JRadioButton.class, radio).setSelected(true));
	}

	static void has(String s, String part) {
		assertTrue(s.contains(part), s);
	}

	/** The text of the message that shows next; it is closed with OK. */
	static String message() throws Exception {
		return answer(JOptionPane.class, YES);
	}

	/** Selects the item shown as item in the combo box of w that has it. */
	static void choose(Window w, String item) throws Exception {
		on(() -> {
			for (JComboBox c : all(w, JComboBox.class))
				for (int i = 0; i < c.getItemCount(); i++)
					if (text(c.getRenderer().getListCellRendererComponent(new JList(), c.getItemAt(i), i, false, false)).equals(item + "|")) {
						c.setSelectedIndex(i);
						return;
					}
			fail(item);
		});
	}

	/** Selects the drives (by slot) in the table of unconfigured drives and clicks b. */
	static void drives(Window w, String b, int... slots) throws Exception {
		on(() -> {
			JTable t = named(w, JTable.class, "Unconfigured Good");
			t.clearSelection();
			for (int slot : slots)
				for (int r = 0; r < t.getRowCount(); r++)
					if (String.valueOf(t.getValueAt(r, 0)).contains("Slot: " + slot + ","))
						t.addRowSelectionInterval(r, r);
			named(w, JButton.class, b).doClick();
		});
	}

	/** Ticks the check box of the drive in slot in the first table of w. */
	static void check(Window w, int slot) throws Exception {
		on(() -> {
			JTable t = named(w, JTable.class, "");
			for (int r = 0; r < t.getRowCount(); r++)
				if ((t.getValueAt(r, 1) + ",").contains("Slot: " + slot + ",")) {
					t.setValueAt(true, r, 0);
					return;
				}
			fail("slot " + slot);
		});
	}

	static <T extends Component> List<T> all(Component c, Class<T> k) {
		List<T> l = new ArrayList<>();
		if (k.isInstance(c))
			l.add(k.cast(c));
		for (Component x : c instanceof Container ? ((Container) c).getComponents() : new Component[0])
			l.addAll(all(x, k));
		return l;
	}

	/**
	 * Selects a node of a tree (1 physical, 2 logical) once the object model is settled and clicks
	 * an item of its Go To submenu (later); again while the window is rebuilt and no dialog opens.
	 */
	static void launch(int tab, String node, String item) throws Exception {
		settle();
		for (int attempt = 0; attempt < 5; attempt++) {
			JMenuItem m = null;
			for (int i = 0; i < 50 && m == null; i++, Thread.sleep(200))
				m = edt(() -> {
					if (find(frame, Utils.CustomTabbedPane.class).getTabCount() < 3)
						return null; // the window is being rebuilt
					find(frame, Utils.CustomTabbedPane.class).setSelectedIndex(tab);
					DeviceTree t = tab == 1 ? frame.getPhysicalTree() : frame.getLogicalTree();
					t.clearSelection();
					for (int r = 0; r < t.getRowCount(); r++)
						if (t.getPathForRow(r).getLastPathComponent().toString().startsWith(node))
							t.setSelectionRow(r);
					return named(frame.getDynamicMenu(), JMenuItem.class, item);
				});
			assertNotNull(m, item);
			later(m::doClick);
			for (int i = 0; i < 30; i++, Thread.sleep(100))
				if (edt(() -> java.util.Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof Dialog && w.isShowing())))
					return;
		}
		fail("no dialog from " + item);
	}

	@Test
	void aExpand() throws Exception {
		assertEquals("Virtual Drive: 1, Logs, 200.000 GB, Optimal", row("Virtual Drive: 1"));
		launch(2, "Virtual Drive: 1", "Expand VD");
		Window w = page(VirtualDriveExpandOperation.class);
		on(() -> named(w, JSpinner.class, "").setValue(50));
		has(edt(() -> text(w)), "Available capacity: 516.000 GB</b></html>|Enter a percentage of available capacity:|||50|%|"
				+ "<html><b>Capacity of the virtual drive after expansion: 458.000 GB</b></html>|");
		press(w, "OK");
		until(() -> recon(1));
		assertEquals("Virtual Drive: 1, Logs, 458.000 GB, Optimal", row("Virtual Drive: 1, Logs, 4"));
	}

	@Test
	void bSimple() throws Exception {
		MR_CTRL_PROP p = adapter().getInformation().getproperties();
		p.getOnOffProperties_MR_CTRL_PROP().setEnableJBOD(1);
		adapter().fireOperation(new OperationDetails(2, p));
		pd(6).fireOperation(new OperationDetails(19, (byte) 1));
		pd(5).fireOperation(new OperationDetails(13, null)); // the global hot spare becomes free
		until(() -> pd(6).getState() == 64 && pd(5).getState() == 0);
		launch(1, "Simulated RAID", "Create Virtual Drive");
		DefaultWizardPage w = page(JBODToUnconfiguredGoodConversion.class);
		on(() -> named(w, JList.class, "").setSelectedIndex(0));
		press(w, "Next");
		DefaultWizardPage m = page(GUI.venus.configuration.ModeSelectionPage.class);
		until(() -> pd(6).getState() == 0);
		press(m, "Next");
		DefaultWizardPage g = page(DriveGroupSelectionPage.class);
		pick(g, "unconfigured");
		press(g, "Next");
		DefaultWizardPage v = page(VirtualDriveSettingsPage.class);
		press(v, "Next");
		DefaultWizardPage s = page(ConfigurationSummaryPage.class);
		press(s, "Back");
		press(page(VirtualDriveSettingsPage.class), "Back");
		pick(page(DriveGroupSelectionPage.class), "available capacity");
		on(() -> named(g, JTable.class, "").setRowSelectionInterval(0, 0));
		press(g, "Next");
		page(ConfigurationSummaryPage.class);
		has(edt(() -> text(s)), "RAID 5");
		press(s, "Finish");
		has(message(), "The Virtual drives were successfully created.");
		assertEquals("Virtual Drive: 3, 258.000 GB, Optimal", row("Virtual Drive: 3")); // in the free space of drive group 0
		// RAID 1 with a hot spare on a new drive group: refused while its spare drive became a global spare, then made
		for (int run : new int[] { 0, 1 }) {
			launch(1, "Simulated RAID", "Create Virtual Drive");
			press(page(GUI.venus.configuration.ModeSelectionPage.class), "Next"); // no free space left: the settings
			DefaultWizardPage r = page(VirtualDriveSettingsPage.class);
			on(() -> named(r, JCheckBox.class, "mixing").doClick()); // drive 5 is not self-encrypting, 6 and 7 are
			choose(r, "RAID 1");
			on(() -> named(r, JCheckBox.class, "hot spare").doClick());
			press(r, "Next");
			DefaultWizardPage f = page(ConfigurationSummaryPage.class);
			has(edt(() -> text(f)).replaceAll("\\s+", " "), "Hot spare : Yes");
			if (run == 0) {
				pd(7).fireOperation(new OperationDetails(10, null));
				until(() -> pd(7).getState() == 2);
			}
			press(f, "Finish");
			has(message(), run == 0 ? "Cannot create configuration: 32" : "The Virtual drives were successfully created.");
			if (run == 0) {
				pd(7).fireOperation(new OperationDetails(13, null));
				until(() -> pd(7).getState() == 0 && rows(1).contains("Slot: 7, SAS, 558.794 GB, Unconfigured Good"));
			}
		}
		until(() -> rows(2).contains("|Drive Group: 2, RAID 1|Virtual Drives|Virtual Drive: 4, 558.000 GB, Optimal|Drives|"
				+ "Enclosure: SIMBackplane (252), Slot: 5, SAS, 558.794 GB, Online|Enclosure: SIMBackplane (252), Slot: 6, SAS, 558.794 GB, Online|"
				+ "Dedicated Hot Spares|Enclosure: SIMBackplane (252), Slot: 7, SAS, 558.794 GB, Dedicated Hot Spare |")
				&& rows(1).contains("|Slot: 7, SAS, 558.794 GB, Dedicated Hot Spare |"));
	}

	@Test
	void dAdvanced() throws Exception {
		adapter().fireConfigOperation(new OperationDetails(2, null)); // clear the configuration: all drives free
		until(() -> !rows(2).contains("Drive Group"));
		launch(1, "Simulated RAID", "Create Virtual Drive");
		DefaultWizardPage m = page(GUI.venus.configuration.ModeSelectionPage.class);
		pick(m, "Advanced");
		press(m, "Next");
		DefaultWizardPage g = page(DriveGroupCreationPage.class);
		choose(g, "RAID 10");
		drives(g, "Add", 0, 1);
		click(g, "Create Span");
		drives(g, "Add", 2, 5);
		click(g, "Create Drive Group");
		on(() -> named(g, JTree.class, "").setSelectionRow(1));
		drives(g, "Add Hot Spare", 6);
		press(g, "Next");
		DefaultWizardPage v = page(VirtualDiskCreationPage.class);
		on(() -> named(v, JTextField.class, "VD_0").setText("Adv"));
		choose(v, "GB");
		on(() -> named(v, JSpinner.class, "").setValue(500.0));
		press(v, "Create Virtual Drive");
		has(message(), "Write Back with BBU uses the controller cache for writes only while the battery backup unit is good.");
		press(v, "Next");
		press(page(ConfigurationSummaryPage.class), "Finish");
		has(message(), "The configuration was created successfully.");
		until(() -> rows(2).contains("|Spanned Drive Group: 0, RAID 10|Virtual Drives|Virtual Drive: 0, Adv, 500.000 GB, Optimal|Drives|Span: 0|"
				+ "Enclosure: SIMBackplane (252), Slot: 0, SAS, 558.794 GB, Online|Enclosure: SIMBackplane (252), Slot: 1, SAS, 558.794 GB, Online|Dedicated Hot Spares|"
				+ "Enclosure: SIMBackplane (252), Slot: 6, SAS, 558.794 GB, Dedicated Hot Spare |Span: 1|Enclosure: SIMBackplane (252), Slot: 2, SAS, 558.794 GB, Online|"
				+ "Enclosure: SIMBackplane (252), Slot: 5, SAS, 558.794 GB, Online|"));
		// a second virtual drive in the free space of that drive group, fully initialized
		settle();
		launch(1, "Simulated RAID", "Create Virtual Drive");
		m = page(GUI.venus.configuration.ModeSelectionPage.class);
		pick(m, "Advanced");
		press(m, "Next");
		DefaultWizardPage h = page(DriveGroupSelectionPage.class);
		on(() -> named(h, JTable.class, "").setRowSelectionInterval(0, 0));
		press(h, "Next");
		DefaultWizardPage v2 = page(VirtualDiskCreationPage.class);
		on(() -> named(v2, JTextField.class, "VD_").setText("Hole"));
		choose(v2, "GB");
		on(() -> named(v2, JSpinner.class, "").setValue(300.0));
		choose(v2, "Full Initialization");
		press(v2, "Create Virtual Drive");
		message();
		press(v2, "Next");
		press(page(ConfigurationSummaryPage.class), "Finish");
		has(message(), "The configuration was created successfully.");
		assertEquals("Virtual Drive: 1, Hole, 300.000 GB, Optimal", row("Virtual Drive: 1"));
		until(() -> rows(2).contains("|Capacity: 316.000 GB|") && rows(1).contains("|Slot: 6, SAS, 558.794 GB, Dedicated Hot Spare |"));
	}

	/** Create Virtual Drive in the pop-up menu of the free-capacity node of the logical tree. */
	@Test
	void eCapacityNode() throws Exception {
		VivaldiStartupDialog.VENUS_FLAG = true; // as -DVENUS=true sets it
		settle();
		on(() -> {
			DeviceTree t = frame.getLogicalTree();
			find(frame, Utils.CustomTabbedPane.class).setSelectedIndex(2);
			for (int r = 0; r < t.getRowCount(); r++)
				if (t.getPathForRow(r).getLastPathComponent().toString().startsWith("Capacity: ")) {
					Rectangle b = t.getRowBounds(r);
					t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, b.x + 5, b.y + 3, 1, true, MouseEvent.BUTTON3));
				}
		});
		Callable<JMenuItem> item = () -> {
			for (Window w : Window.getWindows())
				for (JMenuItem x : all(w, JMenuItem.class))
					if (x.isShowing() && "Create Virtual Drive".equals(x.getText()))
						return x;
			return null;
		};
		until(() -> item.call() != null);
		later(edt(item)::doClick);
		DefaultWizardPage m = page(GUI.venus.configuration.ModeSelectionPage.class);
		pick(m, "Advanced");
		press(m, "Next");
		DefaultWizardPage v = page(VirtualDiskCreationPage.class);
		on(() -> named(v, JTextField.class, "VD_").setText("Node"));
		press(v, "Create Virtual Drive");
		message();
		press(v, "Next");
		press(page(ConfigurationSummaryPage.class), "Finish");
		has(message(), "The configuration was created successfully.");
		assertEquals("Virtual Drive: 2, Node, 316.000 GB, Optimal", row("Virtual Drive: 2"));
	}

	/** On a controller whose SSD cache supports write-back, Create VD ends by caching the new VD. */
	@Test
	void gCachingOfNewVirtualDrives() throws Exception {
		close();
		Files.writeString(SETTINGS.toPath(), "ssc.writeBack=1\n");
		open();
		launch(1, "Simulated RAID", "Create Virtual Drive");
		press(page(GUI.venus.configuration.ModeSelectionPage.class), "Next");
		DefaultWizardPage g = page(DriveGroupSelectionPage.class);
		pick(g, "available capacity");
		on(() -> named(g, JTable.class, "").setRowSelectionInterval(0, 0));
		press(g, "Next");
		press(page(ConfigurationSummaryPage.class), "Finish");
		row("Virtual Drive: 3"); // the user reads the message while the new VD is read in
		has(message(), "The Virtual drives were successfully created.");
		until(() -> {
			for (int r = 0; r < frame.getLogicalTree().getRowCount(); r++)
				if (frame.getLogicalTree().getPathForRow(r).getLastPathComponent().toString().startsWith("Virtual Drive: 3"))
					return ((LogicalDriveHelper) ((DeviceTreeNode) frame.getLogicalTree().getPathForRow(r).getLastPathComponent()).getObjectManager()).isLdCached();
			return false;
		});
	}
}
