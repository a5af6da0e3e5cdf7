package GUI;

import static GUI.Ui.*;
import static RalviNex.Kernel.adapter;
import static RalviNex.Kernel.ld;
import static RalviNex.Kernel.pd;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.*;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import GUIHelper.AdapterHelper;
import GUIHelper.OperationProgressBar;
import RalviNex.Kernel;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASPhysical.SASPhysicalDrive;

/**
 * Device operations whose work lives in a dialog, as a user runs them from the main window:
 * power-save settings of the controller and of a drive group, SSD guard, join mirror, the TTY
 * log, patrol read properties and the battery's learn cycle. The framework starts with the mirror
 * of VD 2 split by the controller's own tools (README); the tests share the state.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
@Timeout(180)
class DeviceDialogsTest {

	static final String CONTROLLER = "Simulated RAID Controller";
	@TempDir
	static File files;

	@BeforeAll
	static void start() throws Exception {
		open("-Dsim.splitMirror=1");
	}

	@AfterAll
	static void stop() throws Exception {
		close();
	}

	/** The controller's properties as it holds them (DCMD read), not the kernel's copy. */
	static MR_CTRL_PROP controller() throws Exception {
		// This reads from the controller itself, so the assertions see what was actually stored.
		return adapter().getCtrlProperties(new OperationDetails(16908544, null));
	}

	/** Opens dialog k by a Go To item of a node; again when the item was clicked while the window was rebuilt. */
	static <T extends Component> T openByGoTo(Class<T> k, String item, String node) throws Exception {
		// At most four attempts of 50 × 100 ms each, then the test fails.
		for (int attempt = 0;; attempt++) {
			go(2, node, item);
			for (int i = 0; i < 50; i++, Thread.sleep(100))
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && find(w, k) != null)
						return find(w, k);
			if (attempt == 3)
				fail("no " + k.getSimpleName());
		}
	}

	/** The combo box that a label names. */
	static JComboBox<?> combo(Container c, String label) {
		// The label's labelFor must be a JComboBox, or the cast fails.
		return (JComboBox<?>) named(c, JLabel.class, label).getLabelFor();
	}

	static boolean only(String items, String shown, String hidden) {
		return items.contains(shown) && !items.contains(hidden);
	}

	/**
	 * Methods run in name order on shared state, so cDriveGroup runs before cJbod, and ePatrol
	 * before eReplace and eTty.
	 */
	@Test
	void aControllerPowerSaveSettingsAndTheirScheduleAreKept() throws Exception {
		ManagePowerSettingsPanel p = openByGoTo(ManagePowerSettingsPanel.class, "Manage Power Save Settings", CONTROLLER);
		on(() -> {
			assertFalse(named(p, JCheckBox.class, "Configured Drives").isSelected()); // policy None
			named(p, JCheckBox.class, "Configured Drives").doClick();
			// Index 3 is read back as a spinDownTime of 120 minutes.
			combo(p, "Drive standby time").setSelectedIndex(3); // 2 hours
			combo(p, "Select power save mode").setSelectedItem((byte) 1); // Auto
		});
		press(p, "Advanced");
		AdvancedPowerSettingsSchedule s = shown(AdvancedPowerSettingsSchedule.class);
		on(() -> {
			named(s, JCheckBox.class, "Do not schedule").doClick();
			combo(s, "Start time").setSelectedIndex(7); // 07:00 AM
			// A start at 07:00 is 420 minutes past midnight. Ending at 17:00 gives an interval of
			// 17 − 7 = 10 hours.
			combo(s, "End time").setSelectedIndex(17); // 05:00 PM
		});
		answer(AdvancedPowerSettingsSchedule.class, d -> named(d, JButton.class, "OK|").doClick());
		press(p, "OK|");
		answer(JOptionPane.class, o -> named(o, JButton.class, "Yes|").doClick());
		until(() -> {
			MR_CTRL_PROP c = controller();
			return c.getdefaultLdPSPolicy() == 1 && c.getspinDownTime() == 120 && c.getdisabledLdPSTime() == 420
					&& c.getdisabledLdPSInterval() == 10 && adapter().getInformation().getproperties().getseqNum() == c.getseqNum();
		});
		ManagePowerSettingsPanel again = openByGoTo(ManagePowerSettingsPanel.class, "Manage Power Save Settings", CONTROLLER);
		on(() -> assertEquals("true 3 1", named(again, JCheckBox.class, "Configured Drives").isSelected() + " "
				+ combo(again, "Drive standby time").getSelectedIndex() + " " + combo(again, "Select power save mode").getSelectedItem()));
		press(again, "Advanced");
		AdvancedPowerSettingsSchedule schedule = shown(AdvancedPowerSettingsSchedule.class);
		on(() -> {
			assertEquals("false 7 17", named(schedule, JCheckBox.class, "Do not schedule").isSelected() + " "
					+ combo(schedule, "Start time").getSelectedIndex() + " " + combo(schedule, "End time").getSelectedIndex());
			schedule.dispose();
		});
		on(again::dispose);
	}

	@Test
	void bSsdGuardOnThenOffOnlyTheOppositeItemShows() throws Exception {
		assertFalse(select(2, CONTROLLER).contains("Disable SSD Guard"));
		go(2, CONTROLLER, "Enable SSD Guard");
		until(() -> controller().getOnOffProperties_MR_CTRL_PROP().isSSDSmartErEnabled() && only(select(2, CONTROLLER), "Disable SSD Guard", "Enable SSD Guard"));
		go(2, CONTROLLER, "Disable SSD Guard");
		until(() -> !controller().getOnOffProperties_MR_CTRL_PROP().isSSDSmartErEnabled() && only(select(2, CONTROLLER), "Enable SSD Guard", "Disable SSD Guard"));
	}

	@Test
	void cDriveGroupPowerSaveModeIsKept() throws Exception {
		DriveGroupPowerSavingsDialog d = openByGoTo(DriveGroupPowerSavingsDialog.class, "Manage Power Save Settings", "Drive Group: 1");
		on(() -> {
			assertEquals((byte) 0, combo(d, "Select power save mode").getSelectedItem()); // controller defined
			combo(d, "Select power save mode").setSelectedItem((byte) 1);
		});
		press(d, "OK|");
		until(() -> {
			MR_LD_PROPERTIES vd = ld(2).getInformation().getldConfig().getproperties();
			return vd.getdefaultPSPolicy() == 1 && vd.getcurrentPSPolicy() == 1;
		});
		DriveGroupPowerSavingsDialog again = openByGoTo(DriveGroupPowerSavingsDialog.class, "Manage Power Save Settings", "Drive Group: 1");
		on(() -> {
			assertEquals((byte) 1, combo(again, "Select power save mode").getSelectedItem());
			again.dispose();
		});
	}

	/**
	 * A drive made JBOD: its event, handled while the event thread is busy, leaves the trees alone
	 * (they are rebuilt on that thread); the controller then offers Make Drives Unconfigured Good,
	 * which makes it unconfigured good again.
	 */
	@Test
	void cJbodDriveMadeUnconfiguredGoodFromTheController() throws Exception {
		on(() -> {
			Component logical = tabs().getComponentAt(2);
			pd(7).fireOperation(new OperationDetails(19, (byte) 1));
			// This waits on the event thread itself, so the event is handled while that thread is
			// busy.
			Kernel.until("JBOD", () -> pd(7).getState() == 0x40);
			synchronized (Kernel.server) { // held while an event is handled
			}
			assertSame(logical, tabs().getComponentAt(2));
		});
		go(2, CONTROLLER, "Make Drives Unconfigured Good");
		JList<?> l = shown(JList.class, "Slot: 7,");
		on(() -> l.setSelectedIndex(0));
		press(SwingUtilities.getWindowAncestor(l), "OK|");
		until(() -> pd(7).getState() == 0);
	}

	/** Replace Drive copies a member onto the global hot spare, which takes its place; Show Progress follows the copy. */
	@Test
	void eReplaceDriveCopiesAMemberOntoTheHotSpare() throws Exception {
		go(2, "Enclosure: SIMBackplane (252), Slot: 0,", "Replace Drive");
		JList<?> l = shown(JList.class, "Slot: 5,");
		on(() -> l.setSelectedIndex(0)); // the global hot spare, listed first
		press(SwingUtilities.getWindowAncestor(l), "OK|");
		assertTrue(answer(JOptionPane.OK_OPTION).contains("replaced by Enclosure: SIMBackplane (252), Slot: 5,"));
		later(item(menu("Manage"), "Show Progress"));
		GroupShowProgressDialog p = shown(GroupShowProgressDialog.class, "Copyback");
		// The copy must go on after drive 6 changes, so the progress is captured first and must
		// grow afterwards.
		pd(6).fireOperation(new OperationDetails(10, null)); // a global hot spare: the drive helpers are made again
		until(() -> pd(6).getState() == 2);
		Callable<Integer> copied = () -> find(named(p, OperationProgressBar.class, "Copyback"), JProgressBar.class).getValue();
		int at = edt(copied);
		until(() -> copied.call() > at); // the bar follows the new helper
		on(() -> named(p, JButton.class, "Close").doClick());
		until(() -> pd(5).getState() == 0x18 && pd(0).getState() == 0);
	}

	@Test
	void dJoinMirrorOfASplitMirror() throws Exception {
		assertFalse(select(2, "Drive Group: 1").contains("Join Mirror"));
		JoinMirrorDialog j = openByGoTo(JoinMirrorDialog.class, "Join Mirror", "Drive Group: 2");
		press(j, "OK|");
		assertTrue(answer(JOptionPane.YES_OPTION).contains("become a mirror of its original virtual drive again"));
		until(() -> !rows(tree(2)).contains("Drive Group: 2") && rows(tree(2)).contains("|Virtual Drive: 2, Boot, 223.000 GB, Degraded|"));
		until(() -> rows(tree(2)).contains("|Virtual Drive: 2, Boot, 223.000 GB, Optimal|"));
	}

	@Test
	void eTtyLogSavedToATextFile() throws Exception {
		File f = new File(files, "tty.txt");
		go(2, CONTROLLER, "Save TTY Log");
		answer(JFileChooser.class, c -> { c.setSelectedFile(f); c.approveSelection(); });
		until(() -> f.exists() && frame.isEnabled());
		String t = Files.readString(f.toPath());
		// The +3 skips the "=\n\n" that follows the Online History heading. The log lines start
		// after it.
		List<String> tty = t.substring(t.indexOf("=\n\n", t.indexOf("Online History")) + 3).lines().toList();
		assertTrue(tty.get(0).endsWith(": Firmware initialization started (PCI ID 005b/1000/9266/1000)"), tty.get(0));
		assertTrue(tty.stream().allMatch(l -> l.matches("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d: .+")), t);
		// More than 1016 characters means the log took more than one read.
		assertTrue(String.join("\n", tty).contains("joined the mirror of VD 2") && String.join("\n", tty).length() > 1016, t); // read in two chunks
		List<String> nvram = t.lines().filter(l -> l.matches("\\d+: \\S+ \\w+: .+")).map(l -> l.replaceFirst("\\d+: \\S+ \\w+: ", "")).toList();
		// substring(19) drops the "dd/dd/dd dd:dd:dd: " prefix: 8 + 1 + 8 + 2 = 19 characters.
		assertEquals(tty.stream().map(l -> l.substring(19)).toList(), nvram); // the event history holds each event once
	}

	@Test
	void fPatrolReadIsNotOfferedWithoutAConfiguration() throws Exception {
		// The plain item must show first, so the "(off)" form later is a change caused by
		// clearing.
		until(() -> select(2, CONTROLLER).contains(";Start Patrol Read;")); // not while the trees are rebuilt
		adapter().fireConfigOperation(new OperationDetails(2, null)); // the configuration cleared
		until(() -> !rows(tree(2)).contains("Drive Group") && !rows(tree(2)).contains("Global Hot Spares"));
		until(() -> select(2, CONTROLLER).contains(";Start Patrol Read(off);"));
	}

	/**
	 * Patrol read properties have one Go To item (each operation of the controller is listed once):
	 * its dialog opens with the controller's limit (none: 255) and keeps a new one. While a drive
	 * rebuilds, a patrol read asked for is refused (a global hot spare notwithstanding).
	 */
	@Test
	void ePatrolReadPropertiesAreKept() throws Exception {
		// until hands back the Go To text once it lists the controller.
		String go = until(() -> select(2, CONTROLLER).contains("Controller:") ? select(2, CONTROLLER) : null);
		assertTrue(go.contains(";Start Patrol Read;Set Patrol Read Properties...;Set Adjustable Task Rates;") && go.contains(";Manage Link Speed;Manage Preserved Cache(off);"), go);
		PatrolReadPropDialog d = openByGoTo(PatrolReadPropDialog.class, "Set Patrol Read Properties...", CONTROLLER);
		on(() -> {
			assertEquals(255, named(d, JSpinner.class, "").getValue());
			named(d, JSpinner.class, "").setValue(8); // drives patrolled at once
			named(d, JCheckBox.class, "Perform Patrol read").doClick(); // not started now
		});
		press(d, "OK|");
		assertTrue(answer(JOptionPane.class, o -> named(o, JButton.class, "OK|").doClick()).contains("The patrol read properties were saved."));
		until(() -> adapter().getPatrolReadProperties().getmaxPD() == 8);
		PatrolReadPropDialog again = openByGoTo(PatrolReadPropDialog.class, "Set Patrol Read Properties...", CONTROLLER);
		on(() -> assertEquals(8, named(again, JSpinner.class, "").getValue()));
		pd(1).fireOperation(new OperationDetails(2, null)); // a member of VD 0 offline, then rebuilt
		pd(1).fireOperation(new OperationDetails(5, null));
		AdapterHelper controller = (AdapterHelper) ((DeviceTreeNode) edt(() -> tree(1).getPathForRow(1).getLastPathComponent())).getObjectManager();
		// Waits until a drive shows rebuild progress along the same objects the dialog reads.
		until(() -> Arrays.stream(controller.getArrays()).flatMap(g -> Arrays.stream(g.getPhysicalDrives())).anyMatch(p -> ((SASPhysicalDrive) p
				.getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getrbld() != 0)); // as the dialog reads it
		press(again, "OK|"); // Perform Patrol read: checked
		// Two messages come in order: first the refusal, then the save confirmation.
		assertTrue(answer("OK|").contains("while Rebuild is in progress"));
		String saved = answer("OK|");
		assertEquals(0, adapter().getPatrolReadStatus().getstate()); // not started
		assertTrue(saved.contains("The patrol read properties were saved."), saved);
		until(() -> pd(1).getState() == 0x18);
	}

	/** The next learn cycle delayed to midnight: hour 00 in the battery's properties and in the learn cycle dialog. */
	@Test
	void gLearnCycleDelayedToMidnightShowsHour00() throws Exception {
		go(1, "Battery Backup Unit", "Set Learn Cycle Properties");
		OperationDetailPanel p = shown(OperationDetailPanel.class, "Scheduled learn cycle:");
		Matcher next = Pattern.compile("Scheduled learn cycle:\\|\\w+ \\d+ \\d+ (\\d\\d):").matcher(edt(() -> text(p)));
		assertTrue(next.find());
		on(() -> { // automatic learn cycles, delayed in hours to midnight
			named(p, JRadioButton.class, "Enable").doClick();
			JSpinner delay = named(p, JSpinner.class, "");
			// Adds (24 − hour) % 24 hours: a 15:00 cycle gets +9 and lands on 00:00, and a 00:00
			// cycle gets +0.
			delay.setValue((Integer) delay.getValue() + (24 - Integer.parseInt(next.group(1))) % 24);
		});
		press(SwingUtilities.getWindowAncestor(p), "OK|");
		until(() -> {
			select(1, "Battery Backup Unit"); // its properties shown anew
			// (?s) lets . span the line breaks in the panel text.
			return text(frame.getCurrentPanel()).matches("(?s).*Next Learn Cycle\\|\\w+ \\d+ \\d+ 00:.*");
		});
		go(1, "Battery Backup Unit", "Set Learn Cycle Properties");
		OperationDetailPanel again = shown(OperationDetailPanel.class, "Scheduled learn cycle:");
		String t = edt(() -> text(again));
		on(() -> SwingUtilities.getWindowAncestor(again).dispose());
		assertTrue(t.matches("(?s).*Scheduled learn cycle:\\|\\w+ \\d+ \\d+ 00:.*"), t);
	}
}
