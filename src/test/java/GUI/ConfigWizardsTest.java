package GUI;

import static GUI.Ui.*;
import static RalviNex.Kernel.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.*;

import javax.swing.*;

import org.junit.jupiter.api.*;

import GUI.venus.configuration.*;
import GUI.venus.configuration.ModeSelectionPage;
import GUI.venus.configuration.ModifySSC.*;
import GUI.venus.configuration.advanced.*;
import GUI.venus.configuration.reconfiguration.*;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.configuration.supersizedcache.*;
import GUI.venus.wizard.DefaultWizardPage;
import GUIHelper.LogicalDriveHelper;
import RalviNex.*;
import RalviNex.Operations.OperationDetails;
import Services.*;

/**
 * The configuration wizards as a user runs them from the main window; the framework with
 * its simulated controller runs as a child process, the kernel and the windows here (under Xvfb).
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
@Timeout(300)
class ConfigWizardsTest {

	static final File SETTINGS = new File("storagelibrary.properties");

	@BeforeAll
	static void start() throws Exception {
		open();
		AENHandlerInterface spy = p -> { // sees each event before the adapter handles it
			arrived = NetworkToJavaConverter.byteArrayToInt(((NetworkPacket) p).getDatabuffer(), 12);
			return false;
		};
		server.unRegisterForAEN(adapter());
		server.registerForAEN(spy);
		server.registerForAEN(adapter());
	}

	@AfterAll
	static void stop() throws Exception {
		SETTINGS.delete();
		close();
	}

	/** The sequence number of the last event that reached the kernel. */
	static volatile int arrived;

	/** Waits until the kernel has handled the controller's last event (it rebuilds the window). */
	static void settle() throws Exception {
		for (int i = 0; i < 300 && arrived < adapter().getAenSequenceInfo().getnewestSeqNum(); i++)
			Thread.sleep(500);
		synchronized (server) { // held while an event is handled
		}
	}

	/** Advanced mode on the first page of Create Virtual Drive. */
	static void advanced() throws Exception {
		DefaultWizardPage m = shown(ModeSelectionPage.class);
		pick(m, "Advanced");
		press(m, "Next");
	}

	/** The rows of a tree (1 physical, 2 logical), drives without their enclosure. */
	static String rows(int tab) {
		return ("|" + Ui.rows(tab == 1 ? frame.getPhysicalTree() : frame.getLogicalTree())).replace("Enclosure: SIMBackplane (252), ", "");
	}

	/** The row of the logical tree that starts with s, waited for. */
	static String row(String s) throws Exception {
		until(() -> rows(2).contains("|" + s));
		String r = edt(() -> rows(2));
		return r.substring(r.indexOf("|" + s) + 1).split("\\|")[0];
	}

	static void pick(Window w, String radio) throws Exception {
		on(() -> named(w, JRadioButton.class, radio).setSelected(true));
	}

	static void has(String s, String part) {
		assertTrue(s.contains(part), s);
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

	/** On the drive group page shown, a RAID 0 group of the drive in slot; on the next page, its virtual drive (that page). */
	static DefaultWizardPage raid0(Class<? extends DefaultWizardPage> groupPage, int slot, Class<? extends DefaultWizardPage> vdPage) throws Exception {
		DefaultWizardPage g = shown(groupPage);
		choose(g, "RAID 0");
		drives(g, "Add", slot);
		press(g, "Create Drive Group");
		press(g, "Next");
		DefaultWizardPage v = shown(vdPage);
		press(v, "Create Virtual Drive");
		return v;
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

	/** Once the kernel has handled the events, selects a node and clicks an item of its Go To menu (later). */
	static void launch(int tab, String node, String item) throws Exception {
		settle();
		go(tab, node, item);
	}

	@Test
	void aExpand() throws Exception {
		assertEquals("Virtual Drive: 1, Logs, 200.000 GB, Optimal", row("Virtual Drive: 1"));
		launch(2, "Virtual Drive: 1", "Expand VD");
		Window w = shown(VirtualDriveExpandOperation.class);
		on(() -> named(w, JSpinner.class, "").setValue(50));
		has(edt(() -> text(w)), "Available capacity: 516.000 GB</b></html>|Enter a percentage of available capacity:|||50|%|"
				+ "<html><b>Capacity of the virtual drive after expansion: 458.000 GB</b></html>|");
		press(w, "OK");
		assertEquals("Virtual Drive: 1, Logs, 458.000 GB, Optimal", row("Virtual Drive: 1, Logs, 4"));
	}

	@Test
	void bSimple() throws Exception {
		pd(6).fireOperation(new OperationDetails(19, (byte) 1));
		pd(5).fireOperation(new OperationDetails(13, null)); // the global hot spare becomes free
		until(() -> pd(6).getState() == 64 && pd(5).getState() == 0);
		launch(1, "Simulated RAID", "Create Virtual Drive");
		DefaultWizardPage w = shown(JBODToUnconfiguredGoodConversion.class);
		on(() -> named(w, JList.class, "").setSelectedIndex(0));
		press(w, "Next");
		DefaultWizardPage m = shown(ModeSelectionPage.class);
		until(() -> pd(6).getState() == 0);
		press(m, "Next");
		DefaultWizardPage g = shown(DriveGroupSelectionPage.class);
		pick(g, "unconfigured");
		press(g, "Next");
		DefaultWizardPage v = shown(VirtualDriveSettingsPage.class);
		press(v, "Next");
		DefaultWizardPage s = shown(ConfigurationSummaryPage.class);
		press(s, "Back");
		press(shown(VirtualDriveSettingsPage.class), "Back");
		pick(shown(DriveGroupSelectionPage.class), "available capacity");
		on(() -> named(g, JTable.class, "").setRowSelectionInterval(0, 0));
		press(g, "Next");
		shown(ConfigurationSummaryPage.class);
		has(edt(() -> text(s)), "RAID 5");
		press(s, "Finish");
		has(answer(JOptionPane.OK_OPTION), "The Virtual drives were successfully created.");
		assertEquals("Virtual Drive: 3, 258.000 GB, Optimal", row("Virtual Drive: 3")); // in the free space of drive group 0
		// RAID 1 with a hot spare on a new drive group: refused while its spare drive became a global spare, then made
		for (int run : new int[] { 0, 1 }) {
			launch(1, "Simulated RAID", "Create Virtual Drive");
			press(shown(ModeSelectionPage.class), "Next"); // no free space left: the settings
			DefaultWizardPage r = shown(VirtualDriveSettingsPage.class);
			on(() -> named(r, JCheckBox.class, "mixing").doClick()); // drive 5 is not self-encrypting, 6 and 7 are
			choose(r, "RAID 1");
			on(() -> named(r, JCheckBox.class, "hot spare").doClick());
			press(r, "Next");
			DefaultWizardPage f = shown(ConfigurationSummaryPage.class);
			has(edt(() -> text(f)).replaceAll("\\s+", " "), "Hot spare : Yes");
			if (run == 0) {
				pd(7).fireOperation(new OperationDetails(10, null));
				until(() -> pd(7).getState() == 2);
			}
			press(f, "Finish");
			has(answer(JOptionPane.OK_OPTION), run == 0 ? "Cannot create configuration: 32" : "The Virtual drives were successfully created.");
			if (run == 0) {
				pd(7).fireOperation(new OperationDetails(13, null));
				until(() -> pd(7).getState() == 0 && rows(1).contains("Slot: 7, SAS, 558.794 GB, Unconfigured Good"));
			}
		}
		until(() -> rows(2).contains("|Drive Group: 2, RAID 1|Virtual Drives|Virtual Drive: 4, 558.000 GB, Optimal|Drives|"
				+ "Slot: 5, SAS, 558.794 GB, Online|Slot: 6, SAS, 558.794 GB, Online|"
				+ "Dedicated Hot Spares|Slot: 7, SAS, 558.794 GB, Dedicated Hot Spare |")
				&& rows(1).contains("|Slot: 7, SAS, 558.794 GB, Dedicated Hot Spare |"));
	}

	/** RAID 1 to RAID 0 removing drive 6, then back to RAID 1 adding it. */
	@Test
	void cReconstruct() throws Exception {
		for (int run : new int[] { 0, 1 }) {
			launch(2, "Drive Group: 2", "Modify Drive Group");
			String confirm = answer(JCheckBox.class, c -> {
				c.doClick();
				later(named(SwingUtilities.getWindowAncestor(c), JButton.class, "Yes")::doClick);
			});
			has(confirm, "It is advisable to back up data before this operation.");
			DefaultWizardPage r = shown(SelectRaidLevelPage.class);
			choose(r, run == 0 ? "RAID 0" : "RAID 1");
			press(r, "Next");
			DefaultWizardPage d = shown(DriveGroupModificationPage.class);
			press(d, "Next"); // no drive checked: the page stays with its limits
			Thread.sleep(500);
			assertTrue(d.isShowing());
			has(edt(() -> text(d)), run == 0 ? "RAID 0: at least 1 and at most 1 drive(s)." : "RAID 1: at least 1");
			check(d, 6);
			press(d, "Next");
			press(shown(ReconfigurationSummaryPage.class), "Finish");
			has(answer(JOptionPane.OK_OPTION), "The drive group will be changed. Do you want to continue?");
			until(() -> rows(2).contains("|Drive Group: 2, RAID " + run + "|Virtual Drives|Virtual Drive: 4, 558.000 GB, Optimal|Drives|"
					+ "Slot: 5, SAS, 558.794 GB, Online|" + (run == 0 ? "" : "Slot: 6, SAS, 558.794 GB, Online|"))
					&& pd(6).getState() == run * 24);
		}
	}

	@Test
	void dAdvanced() throws Exception {
		// drive group 0 goes with its virtual drives: the groups after it move down, a new one comes last
		for (int id : new int[] { 0, 1, 3 })
			ld(id).fireOperation(new OperationDetails(3, null));
		until(() -> rows(2).contains("|Drive Group: 1, RAID 1|Virtual Drives|Virtual Drive: 4, 558.000 GB, Optimal|Drives|")
				&& rows(2).contains("|Dedicated Hot Spares|Slot: 7, SAS, 558.794 GB, Dedicated Hot Spare |Unconfigured"));
		launch(1, "Simulated RAID", "Create Virtual Drive");
		advanced();
		DefaultWizardPage w = raid0(DriveGroupCreationPage.class, 0, VirtualDiskCreationPage.class);
		answer(JOptionPane.OK_OPTION);
		press(w, "Next");
		press(shown(ConfigurationSummaryPage.class), "Finish");
		has(answer(JOptionPane.OK_OPTION), "The configuration was created successfully.");
		until(() -> rows(2).contains(", Dedicated Hot Spare |Drive Group: 2, RAID 0|Virtual Drives|Virtual Drive: 0, VD_0, 558.000 GB, Optimal|"
				+ "Drives|Slot: 0, SAS, 558.794 GB, Online|Unconfigured"));
		adapter().fireConfigOperation(new OperationDetails(2, null)); // clear the configuration: all drives free
		until(() -> !rows(2).contains("Drive Group"));
		launch(1, "Simulated RAID", "Create Virtual Drive");
		advanced();
		DefaultWizardPage g = shown(DriveGroupCreationPage.class);
		// a click on the Model header sorts the drives by the product IDs that column shows
		String models = edt(() -> {
			JTable t = named(g, JTable.class, "Unconfigured Good");
			Rectangle b = t.getTableHeader().getHeaderRect(3);
			t.getTableHeader().dispatchEvent(new MouseEvent(t.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, b.x + 5, b.y + 5, 1, false, MouseEvent.BUTTON1));
			String m = "|";
			for (int r = 0; r < t.getRowCount(); r++)
				m += t.getValueAt(r, 3) + "|";
			return m;
		});
		assertEquals("|SASHDD600G|SASHDD600G|SASHDD600G|SASHDD600G|SASHDD600G|SASHDD600G|SASSSD400G|SATASSD240G|SATASSD240G|", models);
		choose(g, "RAID 10");
		drives(g, "Add", 0, 1);
		press(g, "Create Span");
		drives(g, "Add", 2, 5);
		press(g, "Create Drive Group");
		on(() -> named(g, JTree.class, "").setSelectionRow(1));
		drives(g, "Add Hot Spare", 6);
		press(g, "Next");
		DefaultWizardPage v = shown(VirtualDiskCreationPage.class);
		on(() -> named(v, JTextField.class, "VD_0").setText("Adv"));
		choose(v, "GB");
		on(() -> named(v, JSpinner.class, "").setValue(500.0));
		press(v, "Create Virtual Drive");
		has(answer(JOptionPane.OK_OPTION), "Write Back with BBU uses the controller cache for writes only while the battery backup unit is good.");
		press(v, "Next");
		DefaultWizardPage s = shown(ConfigurationSummaryPage.class);
		has(edt(() -> text(s)), "Drive group name:\t\t\tSpanned Drive Group 0\n");
		press(s, "Finish");
		has(answer(JOptionPane.OK_OPTION), "The configuration was created successfully.");
		until(() -> rows(2).contains("|Spanned Drive Group: 0, RAID 10|Virtual Drives|Virtual Drive: 0, Adv, 500.000 GB, Optimal|Drives|Span: 0|"
				+ "Slot: 0, SAS, 558.794 GB, Online|Slot: 1, SAS, 558.794 GB, Online|Dedicated Hot Spares|"
				+ "Slot: 6, SAS, 558.794 GB, Dedicated Hot Spare |Span: 1|Slot: 2, SAS, 558.794 GB, Online|"
				+ "Slot: 5, SAS, 558.794 GB, Online|"));
		// a second virtual drive in the free space of that drive group, fully initialized
		launch(1, "Simulated RAID", "Create Virtual Drive");
		advanced();
		DefaultWizardPage h = shown(DriveGroupSelectionPage.class);
		on(() -> named(h, JTable.class, "").setRowSelectionInterval(0, 0));
		press(h, "Next");
		DefaultWizardPage v2 = shown(VirtualDiskCreationPage.class);
		on(() -> named(v2, JTextField.class, "VD_").setText("Hole"));
		choose(v2, "GB");
		on(() -> named(v2, JSpinner.class, "").setValue(300.0));
		choose(v2, "Full Initialization");
		press(v2, "Create Virtual Drive");
		answer(JOptionPane.OK_OPTION);
		press(v2, "Next");
		press(shown(ConfigurationSummaryPage.class), "Finish");
		has(answer(JOptionPane.OK_OPTION), "The configuration was created successfully.");
		assertEquals("Virtual Drive: 1, Hole, 300.000 GB, Optimal", row("Virtual Drive: 1"));
		until(() -> rows(2).contains("|Capacity: 316.000 GB|") && rows(1).contains("|Slot: 6, SAS, 558.794 GB, Dedicated Hot Spare |"));
	}

	/** Create Virtual Drive in the pop-up menu of the free-capacity node of the spanned drive group; the new VD expanded on both spans. */
	@Test
	void eCapacityNode() throws Exception {
		VivaldiStartupDialog.VENUS_FLAG = true; // as -DVENUS=true sets it
		settle();
		on(() -> {
			select(2, "Capacity: ");
			Rectangle b = frame.getLogicalTree().getRowBounds(frame.getLogicalTree().getSelectionRows()[0]);
			frame.getLogicalTree().dispatchEvent(new MouseEvent(frame.getLogicalTree(), MouseEvent.MOUSE_CLICKED, 0, 0, b.x + 5, b.y + 3, 1, true, MouseEvent.BUTTON3));
		});
		JMenuItem item = edt(() -> {
			for (Window w : Window.getWindows())
				for (JMenuItem x : all(w, JMenuItem.class))
					if (x.isShowing() && "Create Virtual Drive".equals(x.getText()))
						return x;
			return null;
		});
		later(item::doClick);
		advanced();
		DefaultWizardPage v = shown(VirtualDiskCreationPage.class);
		has(edt(() -> text(v)), "|Spanned Drive Group 0: RAID 10: Available: 316.000 GB|");
		java.util.List<Span> spans = ((AdvanceConfigEngine) v.getwizardData().get("AdvanceConfigEngine")).getNewlyCreatedDriveGroups().get(0).getSpans();
		assertEquals(spans.get(0).getDedicatedHotSpares(), spans.get(1).getDedicatedHotSpares()); // the group's spare once, on both spans
		on(() -> named(v, JTextField.class, "VD_").setText("Node"));
		choose(v, "GB");
		on(() -> named(v, JSpinner.class, "").setValue(216.0));
		press(v, "Create Virtual Drive");
		answer(JOptionPane.OK_OPTION);
		press(v, "Next");
		DefaultWizardPage s = shown(ConfigurationSummaryPage.class);
		String summary = edt(() -> text(s)).replaceAll("\\s+", " ");
		has(summary, "Drive group name: Spanned Drive Group 0 RAID level: RAID 10 Number of drives per span: 2 Number of spans: 2 ");
		has(summary, "Hot spare: Yes");
		press(s, "Finish");
		has(answer(JOptionPane.OK_OPTION), "The configuration was created successfully.");
		assertEquals("Virtual Drive: 2, Node, 216.000 GB, Optimal", row("Virtual Drive: 2"));
		launch(2, "Virtual Drive: 2", "Expand VD");
		Window w = shown(VirtualDriveExpandOperation.class);
		has(edt(() -> text(w)), "Available capacity: 100.000 GB</b></html>|Enter a percentage of available capacity:|||100|%|"
				+ "<html><b>Capacity of the virtual drive after expansion: 316.000 GB</b></html>|");
		press(w, "OK");
		assertEquals("Virtual Drive: 2, Node, 316.000 GB, Optimal", row("Virtual Drive: 2, Node, 3"));
	}

	/** An SSD cache on drive 3; drive 10 added, drive 3 removed; the cache grown onto all of drive 10. */
	@Test
	void fSsdCache() throws Exception {
		launch(1, "Simulated RAID", "Create SSD Cache");
		press(raid0(SSCDriveGroupCreationPage.class, 3, SSCVirtualDiskCreationPage.class), "Next");
		press(shown(SSCConfigurationSummaryPage.class), "Finish");
		has(answer(JOptionPane.OK_OPTION), "The SSD cache virtual drives were successfully created.");
		String r = row("SSD Cache Virtual Drive: 3"), name = r.split(", ")[1]; // the wizard's default name ends in the VD's id
		assertTrue(name.endsWith("_3"));
		assertEquals("SSD Cache Virtual Drive: 3, " + name + ", 223.000 GB, Optimal", r);
		for (int run : new int[] { 0, 1 }) {
			launch(2, "SSD Caching Drive Group: 0", "Modify SSD");
			DefaultWizardPage m = shown(SSCModeSelectionPage.class);
			pick(m, run == 0 ? "Add drives" : "Remove drives");
			press(m, "Next");
			Window d = run == 0 ? shown(AddSSDPage.class) : shown(RemoveSSDPage.class);
			check(d, run == 0 ? 10 : 3);
			press(d, "Next");
			press(shown(ModifySSCSummaryPage.class), "Finish");
			has(answer(JOptionPane.OK_OPTION), "The drive group will be changed. Do you want to continue?");
			until(() -> rows(2).contains(run == 0 ? "Virtual Drive: 3, " + name + ", 446.000 GB, Optimal|Drives|Slot: 3, SSD (SATA), 223.517 GB, Online|Slot: 10"
					: "Virtual Drive: 3, " + name + ", 223.000 GB, Optimal|Drives|Slot: 10, SSD (SAS), 372.529 GB, Online|Unconfigured"));
		}
		launch(2, "SSD Cache Virtual Drive: 3", "Expand VD");
		Window w = shown(SSCDExpansion.class);
		has(edt(() -> text(w)), "Available capacity: 149.000 GB");
		press(w, "OK");
		assertEquals("SSD Cache Virtual Drive: 3, " + name + ", 372.000 GB, Optimal", row("SSD Cache Virtual Drive: 3, " + name + ", 3"));
	}

	/** On a controller whose SSD cache supports write-back, Create VD ends by caching the new VD. */
	@Test
	void gCachingOfNewVirtualDrives() throws Exception {
		stop();
		Files.writeString(SETTINGS.toPath(), "ssc.writeBack=1\n");
		start();
		launch(1, "Simulated RAID", "Create Virtual Drive");
		press(shown(ModeSelectionPage.class), "Next");
		DefaultWizardPage g = shown(DriveGroupSelectionPage.class);
		pick(g, "available capacity");
		on(() -> named(g, JTable.class, "").setRowSelectionInterval(0, 0));
		press(g, "Next");
		press(shown(ConfigurationSummaryPage.class), "Finish");
		row("Virtual Drive: 3"); // the user reads the message while the new VD is read in
		has(answer(JOptionPane.OK_OPTION), "The Virtual drives were successfully created.");
		until(() -> !select(2, "Virtual Drive: 3").isEmpty() && ((LogicalDriveHelper) frame.getLogicalTree().getSelectedNode().getObjectManager()).isLdCached());
	}
}
