package GUI;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.*;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.*;

import Framework.FrameworkProcess;
import GUI.venus.wizard.DefaultWizardPage;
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

	@BeforeAll
	static void open() throws Exception {
		VivaldiStartupDialog.OEM_TYPE = 71244;
		VivaldiStartupDialog.PRODUCT_INFO = "RAID Storage Manager";
		VivaldiStartupDialog.FRAME_TITLE = "RAID Storage Manager";
		framework = new FrameworkProcess();
		kernel = VivaldiStartupDialog.kernel = RalviNex_2.getInstance("127.0.0.1");
		server = kernel.getSpecificServer("127.0.0.1");
		byte[] name = "admin".getBytes(StandardCharsets.UTF_16LE);
		server.login(name, name, SASServer.FULL_ACCESS);
		kernel.updateSASServerArrayList(server);
		frame = edt(() -> VivaldiStartupDialog.mainScreen = new MainFrame(server, SASServer.FULL_ACCESS));
	}

	@AfterAll
	static void close() throws Exception {
		edt(() -> { frame.logOut(); frame.dispose(); VivaldiStartupDialog.mainScreen = null; return null; });
		kernel.clearServerArrayList();
		kernel.destroyKernel();
		VivaldiStartupDialog.kernel = null;
		framework.stop();
	}

	static <T> T edt(Callable<T> c) throws Exception {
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

	static String text(Component c) {
		String s = c instanceof JLabel ? ((JLabel) c).getText() + "|" : c instanceof AbstractButton ? ((AbstractButton) c).getText() + "|"
				: c instanceof JTextComponent ? ((JTextComponent) c).getText() + "|" : c instanceof JComboBox ? "<" + ((JComboBox<?>) c).getSelectedItem() + "/" + ((JComboBox<?>) c).getItemCount() + ">|" : "";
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

	/** The showing dialog of class k (a wizard page or a message), waited for. */
	static <T extends Window> T window(Class<T> k) throws Exception {
		for (int i = 0; i < 200; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (k.isInstance(w) && w.isShowing())
					return k.cast(w);
		throw new AssertionError("no window " + k.getSimpleName());
	}

	static void shot(Window w, String name) throws Exception {
		BufferedImage img = edt(() -> {
			BufferedImage b = new BufferedImage(w.getWidth(), w.getHeight(), BufferedImage.TYPE_INT_RGB);
			w.paint(b.getGraphics());
			return b;
		});
		ImageIO.write(img, "png", new File("/tmp/s7/" + name + ".png"));
	}

	/**
	 * Selects a node of a tree (1 physical, 2 logical) and clicks an item of its Go To submenu
	 * (later); again while the object model is still being re-read and no dialog opens.
	 */
	static void launch(int tab, String node, String item) throws Exception {
		for (int attempt = 0; attempt < 5; attempt++) {
			JMenuItem m = null;
			for (int i = 0; i < 50 && m == null; i++, Thread.sleep(200))
				m = edt(() -> {
					named(frame, Utils.CustomTabbedPane.class, "").setSelectedIndex(tab);
					DeviceTree t = tab == 1 ? frame.getPhysicalTree() : frame.getLogicalTree();
					t.clearSelection();
					for (int r = 0; r < t.getRowCount(); r++)
						if (t.getPathForRow(r).getLastPathComponent().toString().startsWith(node))
							t.setSelectionRow(r);
					return named(frame.getDynamicMenu(), JMenuItem.class, item);
				});
			assertNotNull(m, item + " in " + edt(() -> items(frame.getDynamicMenu())));
			SwingUtilities.invokeLater(m::doClick);
			for (int i = 0; i < 30; i++, Thread.sleep(100))
				if (edt(() -> java.util.Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof Dialog && w.isShowing())))
					return;
		}
		fail("no dialog from " + item);
	}

	static int shots;

	static String items(JMenu m) {
		String s = m.getText() + "[";
		for (Component c : m.getMenuComponents())
			s += c instanceof JMenu ? items((JMenu) c) : c instanceof JMenuItem ? ((JMenuItem) c).getText() + (c.isEnabled() ? ";" : "(off);") : "";
		return s + "]";
	}

	/** The text of the message that shows next; it is closed with OK. */
	static String message() throws Exception {
		for (int i = 0; i < 200; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && named(w, JOptionPane.class, "") != null) {
					JOptionPane o = named(w, JOptionPane.class, "");
					String t = edt(() -> ((JDialog) w).getTitle() + ": " + text(o));
					edt(() -> { o.setValue(JOptionPane.OK_OPTION); return null; });
					return t;
				}
		throw new AssertionError("no message");
	}

	static String rows(JTree t) {
		String s = "";
		for (int i = 0; i < t.getRowCount(); i++)
			s += t.getPathForRow(i).getLastPathComponent() + "|";
		return s;
	}

	/** The showing wizard page of class k, waited for; its text is printed and shot. */
	static <T extends DefaultWizardPage> T page(Class<T> k) throws Exception {
		T p = window(k);
		Thread.sleep(300);
		System.out.println("PAGE " + k.getSimpleName() + ": " + edt(() -> text(p)));
		shot(p, (shots++) + k.getSimpleName());
		return p;
	}

	/** Clicks the button of a window whose text contains b (later: it may open a modal page). */
	static void press(Window w, String b) throws Exception {
		JButton x = edt(() -> named(w, JButton.class, b));
		assertNotNull(x, b);
		SwingUtilities.invokeLater(x::doClick);
	}

	static void pick(Window w, Class<? extends AbstractButton> k, String b) throws Exception {
		edt(() -> { named(w, k, b).setSelected(true); return null; });
	}

	/** The row of the logical tree that starts with s, waited for. */
	static String row(String s) throws Exception {
		for (int i = 0; i < 100; i++, Thread.sleep(200)) {
			String r = edt(() -> "|" + rows(frame.getLogicalTree()));
			if (r.contains("|" + s))
				return r.substring(r.indexOf("|" + s) + 1).split("\\|")[0];
		}
		throw new AssertionError(s + " in " + edt(() -> rows(frame.getLogicalTree())));
	}

	@Test
	void aExpand() throws Exception {
		assertEquals("Virtual Drive: 1, Logs, 200.000 GB, Optimal", row("Virtual Drive: 1"));
		launch(2, "Virtual Drive: 1", "Expand VD");
		Window w = window(GUI.venus.configuration.reconfiguration.VirtualDriveExpandOperation.class);
		edt(() -> { named(w, JSpinner.class, "").setValue(50); return null; });
		shot(w, "expand");
		System.out.println("EXPAND " + edt(() -> text(w)));
		press(w, "OK");
		System.out.println("ROW " + row("Virtual Drive: 1, Logs, 4"));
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

	static void until(Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 150 && !edt(c); i++)
			Thread.sleep(200);
		assertTrue(edt(c));
	}

	@Test
	void bSimple() throws Exception {
		MR_CTRL_PROP p = adapter().getInformation().getproperties();
		p.getOnOffProperties_MR_CTRL_PROP().setEnableJBOD(1);
		adapter().fireOperation(new OperationDetails(2, p));
		pd(6).fireOperation(new OperationDetails(19, (byte) 1));
		until(() -> pd(6).getState() == 64);
		launch(1, "Simulated RAID", "Create Virtual Drive");
		DefaultWizardPage w = page(GUI.venus.configuration.JBODToUnconfiguredGoodConversion.class);
		edt(() -> { named(w, JList.class, "").setSelectedIndex(0); return null; });
		press(w, "Next");
		DefaultWizardPage m = page(GUI.venus.configuration.ModeSelectionPage.class);
		until(() -> pd(6).getState() == 0);
		press(m, "Next");
		DefaultWizardPage g = page(GUI.venus.configuration.DriveGroupSelectionPage.class);
		pick(g, JRadioButton.class, "unconfigured");
		press(g, "Next");
		DefaultWizardPage v = page(GUI.venus.configuration.simple.VirtualDriveSettingsPage.class);
		press(v, "Next");
		DefaultWizardPage s = page(GUI.venus.configuration.ConfigurationSummaryPage.class);
		press(s, "Back");
		page(GUI.venus.configuration.simple.VirtualDriveSettingsPage.class);
		press(v, "Back");
		page(GUI.venus.configuration.DriveGroupSelectionPage.class);
		pick(g, JRadioButton.class, "available capacity");
		edt(() -> { named(g, JTable.class, "").setRowSelectionInterval(0, 0); return null; });
		press(g, "Next");
		page(GUI.venus.configuration.ConfigurationSummaryPage.class);
		assertTrue(edt(() -> text(s)).contains("RAID 5"), edt(() -> text(s)));
		press(s, "Finish");
		assertEquals("Configuration Complete: The Virtual drives were successfully created.|null|OK|", message());
		assertEquals("Virtual Drive: 3, 258.000 GB, Optimal", row("Virtual Drive: 3")); // in the free space of drive group 0
		assertTrue(edt(() -> rows(frame.getLogicalTree())).contains("|Drive Group: 1, RAID 1|Virtual Drives|Virtual Drive: 2"));
		// a new drive group; the controller refuses it (its drive became a spare meanwhile), then takes it
		for (int run = 0; run < 2; run++) {
			System.out.println("UNCONF " + edt(() -> { String x = ""; for (GUIHelper.PhysicalDriveHelper h : ((GUIHelper.AdapterHelper) ((DeviceTreeNode) frame.getLogicalTree().getPathForRow(1).getLastPathComponent()).getObjectManager()).getUnconfiguredPhysicalDrives()) x += h.getDeviceID() + " " + h.isForeign() + " " + h.getInformation().getnotSupported() + " " + h.isFDECapable() + " " + h.isSSDDrive() + " " + h.getInformation().getcoercedSize() + " " + h.getSize() + " " + h.isSASDrive() + ";"; return x; }));
			launch(1, "Simulated RAID", "Create Virtual Drive");
			press(page(GUI.venus.configuration.ModeSelectionPage.class), "Next"); // no free space left: the settings
			v = page(GUI.venus.configuration.simple.VirtualDriveSettingsPage.class);
			DefaultWizardPage vv = v;
			System.out.println("WIZUNCONF " + edt(() -> { String x = ""; GUIHelper.AdapterHelper ah = (GUIHelper.AdapterHelper) vv.getwizardData().get("AdapterHelper"); for (GUIHelper.PhysicalDriveHelper h : ah.getUnconfiguredPhysicalDrives()) x += h.getDeviceID() + " " + h.getState() + ";"; try { x += " pd7=" + pd(7).getState(); } catch (Exception e) { x += e; } return x + (ah == ((DeviceTreeNode) frame.getLogicalTree().getPathForRow(1).getLastPathComponent()).getObjectManager()); }));
			press(v, "Next");
			DefaultWizardPage f = page(GUI.venus.configuration.ConfigurationSummaryPage.class);
			if (run == 0) {
				pd(7).fireOperation(new OperationDetails(10, null));
				until(() -> pd(7).getState() == 2);
			}
			press(f, "Finish");
			assertEquals(run == 0 ? "Configuration Failed: Cannot create configuration: 32|null|OK|"
					: "Configuration Complete: The Virtual drives were successfully created.|null|OK|", message());
			if (run == 0)
				pd(7).fireOperation(new OperationDetails(13, null));
			until(() -> pd(7).getState() == 0 && rows(frame.getLogicalTree()).contains("Slot: 7, SAS, 558.794 GB, Unconfigured Good"));
		}
		assertEquals("Virtual Drive: 4, 1.090 TB, Optimal", row("Virtual Drive: 4"));
		assertTrue(row("Drive Group: 2").equals("Drive Group: 2, RAID 0") && row("Enclosure: SIMBackplane (252), Slot: 7").endsWith("Online"));
	}
}
