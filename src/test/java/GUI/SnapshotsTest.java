/*
 * Drives the snapshot features through the running main window, as a user would, and checks the
 * results both on screen and in the controller data read through the kernel's logical-drive
 * objects. The tests run in method-name order and share state. The window opens once, before all
 * tests. Test b leaves VD 0 enabled on repository VD 1 for c, d and e, and d leaves VD 2 enabled
 * for e. Ui helpers open menu items, wait for dialogs, answer prompts and poll with until() until
 * the expected state appears.
 */
package GUI;

import static GUI.Ui.*;
import static RalviNex.Kernel.adapter;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.function.Consumer;

import javax.swing.*;

import org.junit.jupiter.api.*;

import GUI.venus.configuration.ConfigurationSummaryPage;
import GUI.venus.configuration.DriveGroupSelectionPage;
import GUI.venus.configuration.ModeSelectionPage;
import GUIHelper.AdapterHelper;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PIT_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_SNAPSHOT_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.Constants.StoreLibConstants;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.Kernel;
import RalviNex.SASServer;
import Services.KernelConstants;
import Snapshot.*;

/**
 * Snapshots from the main window, as a user runs them; the framework's system information names a
 * Windows OS (systeminformation.properties), on which the program offers them.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
@Timeout(180)
class SnapshotsTest {

	/**
	 * Rewritten before the window opens; the old content is kept in saved, so stop can restore the
	 * file or delete it if it did not exist.
	 */
	static final Path SETTINGS = Path.of("systeminformation.properties");
	static String saved;
	/**
	 * The block count that getSizeInBlocks returns for 1.0 in unit 3; sizes sent to the controller
	 * or compared with its values are multiples of it, e.g. 50 * GB.
	 */
	static final long GB = KernelConstants.getSizeInBlocks(1.0, 3);

	@BeforeAll
	static void start() throws Exception {
		// Null records that the file was absent, so stop deletes it instead of writing.
		saved = Files.exists(SETTINGS) ? Files.readString(SETTINGS) : null;
		Files.writeString(SETTINGS, "os.name=Windows Server 2019\n");
		// Runs only after the settings are written, so the window reads them when it is built.
		open();
	}

	@AfterAll
	static void stop() throws Exception {
		// The window is closed before the settings file is restored.
		close();
		if (saved == null)
			Files.delete(SETTINGS);
		else
			Files.writeString(SETTINGS, saved);
	}

	@AfterEach
	void closeAll() throws Exception {
		// A dialog left open by a failed test would otherwise be picked up by the next test's
		// shown or answer.
		closeDialogs();
	}

	/** The OK button of a dialog ("OK" or "Ok"). */
	static JButton ok(Container c) {
		// Tries the upper-case label first; returns null when neither label matches.
		JButton b = named(c, JButton.class, "OK|");
		return b != null ? b : named(c, JButton.class, "Ok|");
	}

	/** Answers the message that shows, which must say so. */
	static void expect(Consumer<JOptionPane> answer, String says) throws Exception {
		// answer waits for the next option pane, applies the consumer and returns the pane's text;
		// that text is the failure message when the expected words are missing.
		String t = answer(JOptionPane.class, answer);
		assertTrue(t.contains(says), t);
	}

	/** A confirmation with its Confirm box (CustomMsgBox.confirmWithCheck): ticked, then Yes. */
	static final Consumer<JOptionPane> CONFIRM = p -> { named(p, JCheckBox.class, "Confirm").doClick(); named(p, JButton.class, "Yes|").doClick(); };
	/**
	 * Setting the value closes an informational message the same way its button would.
	 */
	static final Consumer<JOptionPane> OK = p -> p.setValue(JOptionPane.OK_OPTION);

	/** The virtual drive, waited for (the kernel's lists are rebuilt after events). */
	static SASLogicalDrive ld(int id) throws Exception {
		// Kernel.until retries the lookup, labelled for its failure message, until it yields a
		// drive.
		return Kernel.until("VD " + id, () -> Kernel.ld(id));
	}

	/** The controller's snapshot information of a VD, null without snapshots (read again when it grew between the two reads). */
	static MR_LD_SNAPSHOT_INFO snap(int id) throws Exception {
		// Leaves only by returning; an index exception while the list grows just causes another
		// read.
		for (;;)
			try {
				MR_LD_SNAPSHOT_INFO[] all = ld(id).getSnapshotInfo((byte) id).getSnapshotInfo();
				// Only the first entry is used; null is how callers detect that snapshots are
				// disabled, as in snap(0) == null after Disable.
				return all.length == 0 ? null : all[0];
			} catch (ArrayIndexOutOfBoundsException e) {
			}
	}

	/**
	 * Returns "" when the VD has no PITs and throws a NullPointerException when snapshots are off,
	 * because snap then returns null.
	 */
	static String pits(int id) throws Exception {
		String s = "";
		// Each PIT adds "name@creation-time-bytes;" in the controller's order, with the name
		// trimmed of padding. For example, one PIT named PIT1 gives "PIT1@[...];", so the tests
		// match names with startsWith and compare whole entries to check shared time stamps.
		for (MR_LD_PIT_INFO p : snap(id).getLdPitInfo())
			s += new String(p.getParams().getPITName()).trim() + "@" + Arrays.toString(p.getParams().getPITCreationTime().getByteArray()) + ";";
		return s;
	}

	static String vd(int id) throws Exception {
		// A VD's row is labelled "Snapshot Repository: id," once it holds a repository, so both
		// prefixes are tried; the result is the menu text that tests search for items ending in
		// ';'.
		return select(2, "Virtual Drive: " + id + ",", "Snapshot Repository: " + id + ",");
	}

	/** Selects (rows of tables that events may refresh meanwhile) and clicks in one go. */
	static void click(Container c, String text, Runnable select) {
		// Selection and click run in one later() step, so a table refresh cannot drop the
		// selection between them.
		later(() -> { select.run(); named(c, AbstractButton.class, text).doClick(); });
	}

	static final String VD0 = "Virtual Drive: 0,", CONTROLLER = "Simulated RAID Controller";

	static long now() {
		// Seconds since 1 January 2000 (month 0) in the default time zone; all schedule times in
		// these tests use this scale.
		return (System.currentTimeMillis() - new GregorianCalendar(2000, 0, 1).getTimeInMillis()) / 1000;
	}

	/**
	 * Sets the schedule directly on the controller, without dialogs; next and hours both 0 clear
	 * it, which e relies on.
	 */
	static void schedule(int id, long next, int hours) throws Exception {
		MR_SNAPSHOT_SCHEDULE_PROPERTIES p = new MR_SNAPSHOT_SCHEDULE_PROPERTIES();
		// Both values are narrowed, to int and short, as the properties object takes them.
		p.setNextExec((int) next);
		p.setExecFreq((short) hours);
		assertTrue(ld(id).setScheduleProperties(p));
	}

	static void enable(int id, int repository, int gb) throws Exception {
		// The whole-GB size is converted to blocks.
		assertTrue(ld(id).enableSnapshot(gb * GB, (byte) id, (byte) repository, false));
		until(() -> vd(id).contains("Disable Snapshots;Manage Snapshots;")); // the helpers hold the new state
	}

	@Test
	void aEnableWithRepositorySizeScheduleAndPropertiesThenDisable() throws Exception {
		// Baseline: VD 0 starts without snapshots and offers only enabling.
		String items = edt(() -> vd(0));
		assertTrue(items.startsWith("Virtual Drive:") && items.contains("Enable Snapshot Recovery;") && !items.contains("Snapshots;"), items);
		go(2, VD0, "Enable Snapshot Recovery");
		EnableSnapshotPanel p = shown(EnableSnapshotPanel.class);
		JTable t = edt(() -> find(p, JTable.class));
		// Only VD 1, Logs, is offered as a repository.
		assertEquals("1 Logs", edt(() -> t.getRowCount() + " " + t.getValueAt(0, 0))); // not itself, nor the boot VD
		press(p, "Create a new virtual drive"); // the create-VD wizard, nested
		ModeSelectionPage mode = shown(ModeSelectionPage.class);
		// Cancelling the nested wizard asks for confirmation; YES returns to the enable panel.
		later(mode::onCancel);
		answer(JOptionPane.YES_OPTION);
		// Selects Logs and sets 50 (GB) in the same step as pressing Next.
		click(SwingUtilities.getWindowAncestor(p), "Next", () -> { t.setRowSelectionInterval(0, 0); find(p, JSpinner.class).setValue(50.0); }); // GB
		EnableSchedulePanel s = shown(EnableSchedulePanel.class); // a new daily schedule
		press(SwingUtilities.getWindowAncestor(s), "Next");
		SnapshotPropertySettingsPage props = shown(SnapshotPropertySettingsPage.class);
		// Stop taking turns off automatic deletion of the oldest snapshot, and the reboot box is
		// ticked; the properties page checked next must show both.
		on(() -> { named(props, JRadioButton.class, "Stop taking").doClick(); named(props, JCheckBox.class, "reboot").doClick(); });
		press(props, "Finish");
		expect(CONFIRM, "Virtual Drive: 1 Logs will become a snapshot repository");
		until(() -> vd(0).contains("Disable Snapshots;Manage Snapshots;Snapshot Properties;") && text(frame.getCurrentPanel()).contains("Snapshot on Reboot|Enabled|")
				&& text(frame.getCurrentPanel()).contains("Auto Delection of oldest Snapshot|Disabled|") && rows(tree(2)).contains("|Snapshot Repository: 1, Logs,"));
		MR_LD_SNAPSHOT_INFO i = snap(0);
		// Expected format is size:repository:frequency:state, e.g. 50 * GB blocks, VD 1, the
		// default 24 hours and state 1, which b shows is the unpaused state.
		assertEquals(50 * GB + ":1:24:1", i.getParams().getSize() + ":" + i.getParams().getTargetIDforSnapshot() + ":" + i.getSchedProp().getExecFreq() + ":" + i.getSchedProp().getState());
		assertEquals(1, ld(1).getInformation().getsnapshotRepository());
		// a repository without the room asked for: status 91
		SASLogicalDrive two = ld(2);
		// Called directly to make the controller refuse; 1000 GB is far beyond the 200 GB
		// repository.
		later(() -> two.enableSnapshot(1000 * GB, (byte) 2, (byte) 1, false));
		expect(OK, "No space on the snapshot repository VD");
		go(2, VD0, "Disable Snapshots");
		expect(CONFIRM, "Virtual Drive: 0 Data ?");
		// Disabling must also release VD 1 from being a repository.
		until(() -> vd(0).contains("Enable Snapshot Recovery;") && snap(0) == null && ld(1).getInformation().getsnapshotRepository() == 0);
	}

	@Test
	void bManagePitsViewsAndTheSchedule() throws Exception {
		// Takes 20 GB of repository VD 1; b then schedules the first run one day ahead, every 24
		// hours.
		enable(0, 1, 20);
		schedule(0, now() + 86400, 24);
		until(() -> ld(0).getSnapshotInformation().getSchedProp().getExecFreq() == 24); // the kernel has the event
		go(2, VD0, "Manage Snapshots");
		SnapshotsDetailPanel d = shown(SnapshotsDetailPanel.class);
		JTable t = edt(() -> find(d, JTable.class));
		press(d, "Create Snapshot");
		JTextField name = shown(JTextField.class);
		press(SwingUtilities.getWindowAncestor(name), "Cancel"); // cancelled, opened again: Enter in the name takes one snapshot
		answer(JOptionPane.YES_OPTION);
		press(d, "Create Snapshot");
		// Reopening yields the same text field, so the field found before is the one typed into.
		assertSame(name, shown(JTextField.class));
		// Enter in the name field submits without any button; the assertion after it requires
		// exactly one new PIT.
		on(() -> { name.setText("PIT1"); name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')); });
		assertEquals(1, snap(0).getLdPitInfo().length, pits(0));
		until(() -> t.getRowCount() == 1 && pits(0).startsWith("PIT1@") && text(d).contains("There is no view for PIT1|Create View|"));
		press(d, "Create View");
		CreateViewDialog v = shown(CreateViewDialog.class);
		on(() -> { // 10 GB of write space, typed
			JTextField size = ((JSpinner.DefaultEditor) find(v, JSpinner.class).getEditor()).getTextField();
			size.setText("10");
			// A key-release event follows the text change, as a real keystroke would, so listeners
			// on the field see 10 before OK is clicked.
			size.dispatchEvent(new KeyEvent(size, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
			ok(v).doClick();
		});
		until(() -> snap(0).getNumViews() == 1 && text(d).contains("Delete View|"));
		// Stored in blocks: 10 * GB.
		assertEquals(10 * GB, snap(0).getViewInfo()[0].getParams().getViewSize());
		press(d, "Delete View");
		answer(JOptionPane.class, CONFIRM);
		until(() -> snap(0).getNumViews() == 0 && text(d).contains("Create View|"));
		click(d, "Delete Snapshot", () -> t.changeSelection(0, 0, false, false));
		answer(JOptionPane.class, CONFIRM);
		until(() -> t.getRowCount() == 0 && pits(0).isEmpty());
		// the schedule: pause, resume, edit, delete
		press(d, "Pause");
		expect(CONFIRM, "Are you sure that you want to pause the schedule?");
		// Pause sets state 0 and Resume sets state 1; the button label switches accordingly.
		until(() -> snap(0).getSchedProp().getState() == 0 && named(d, JButton.class, "Resume|") != null);
		press(d, "Resume");
		expect(OK, "The snapshot schedule has been resumed");
		until(() -> snap(0).getSchedProp().getState() == 1 && named(d, JButton.class, "Pause|") != null);
		press(d, "Edit Schedule");
		EditSchedulePanel e = shown(EditSchedulePanel.class);
		on(() -> find(e, JTextField.class).setText("0")); // every 0 days: refused, nothing written
		later(() -> ok(e).doClick());
		expect(OK, "You cannot schedule a frequency of every 0");
		// The refused edit leaves the 24-hour frequency unchanged.
		assertEquals(24, snap(0).getSchedProp().getExecFreq());
		on(() -> find(e, JTextField.class).setText("2")); // every 2 days
		later(() -> ok(e).doClick());
		// Every 2 days is stored as 48 hours.
		until(() -> snap(0).getSchedProp().getExecFreq() == 48 && snap(0).getLastSnapSchedMissed() == 0); // at the time kept, not past
		press(d, "Delete|");
		expect(CONFIRM, "delete the selected schedule");
		// A frequency of 0 means no schedule.
		until(() -> snap(0).getSchedProp().getExecFreq() == 0 && text(d).contains("Next snapshot: None schedule|"));
		press(d, "Close");
		answer(JOptionPane.YES_OPTION);
		// VD 2 takes the rest of repository VD 1 (200 GB): Create View opens with nothing available, OK is refused
		assertTrue(ld(2).enableSnapshot(180 * GB - StoreLibConstants.OS_METADATA_SIZE_ON_REP, (byte) 2, (byte) 1, false) && ld(0).createSnapshot((byte) 1, "PIT2".getBytes()));
		go(2, VD0, "Manage Snapshots");
		SnapshotsDetailPanel f = shown(SnapshotsDetailPanel.class);
		until(() -> text(f).contains("There is no view for PIT2|Create View|"));
		press(f, "Create View");
		// Waits specifically for the dialog that shows zero available.
		CreateViewDialog full = shown(CreateViewDialog.class, "(0.0 B available)");
		later(() -> ok(full).doClick());
		expect(OK, "Some input parameters are invalid");
		press(f, "Close");
		answer(JOptionPane.YES_OPTION);
		// Cleans up so that c starts with VD 0 enabled and without views, and VD 2 disabled.
		assertTrue(snap(0).getNumViews() == 0 && ld(0).deleteSnapshot(null) && ld(2).disableSnapshot());
	}

	@Test
	void cPropertiesAndTheRepositoryPie() throws Exception {
		// First pass: reboot off and delete-oldest on; second pass: reboot on and stop taking on.
		for (boolean auto : new boolean[] { false, true }) { // auto snapshot, and stop when full; both off, then on
			go(2, VD0, "Snapshot Properties");
			SetSnapshotPropertiesPanel p = shown(SetSnapshotPropertiesPanel.class);
			on(() -> {
				JCheckBox reboot = named(p, JCheckBox.class, "reboot");
				// On the second pass both controls must still be off, as the first pass saved
				// them.
				assertFalse(auto && (reboot.isSelected() || named(p, JRadioButton.class, "Stop taking").isSelected())); // kept
				reboot.setSelected(auto);
				named(p, JRadioButton.class, auto ? "Stop taking" : "delete the oldest").setSelected(true);
			});
			later(() -> ok(p).doClick());
			// Waits for the panel to close and for the VD page to show the new values.
			until(() -> !p.isShowing() && vd(0) != null && text(frame.getCurrentPanel()).contains("Snapshot on Reboot|" + (auto ? "Enabled|" : "Disabled|"))
					&& text(frame.getCurrentPanel()).contains("Auto Delection of oldest Snapshot|" + (auto ? "Disabled|" : "Enabled|")));
		}
		// After the last pass, Stop taking is stored as disableAutoDeleteOldestPIT = 1.
		assertEquals(1, ld(0).getInformation().getldConfig().getproperties().getdisableAutoDeleteOldestPIT());
		// VD 1 holds the 20 GB repository space of VD 0: 10% of its 200 GB, 15% with a 10 GB view
		assertTrue(ld(0).createSnapshot((byte) 1, "P".getBytes()));
		// For used = 10 the page must show "20.000 GB(10.000", which is 20 of 200 GB. After a 10
		// GB view it must show "30.000 GB(15.000".
		for (int used : new int[] { 10, 15 }) {
			until(() -> {
				// Selecting VD 1 brings up its page, which holds the pie chart.
				vd(1);
				return find(frame.getCurrentPanel(), PieChartPanel.class) != null;
			});
			on(() -> {
				String all = text(frame.getCurrentPanel());
				assertTrue(find(frame.getCurrentPanel(), PieChartPanel.class) != null && all.contains("|Capacity used|" + 2 * used + ".000 GB(" + used + ".000"), all);
				assertTrue(all.contains("|Repository|Snapshot Repository: 1, Logs|") && all.contains("|Base virtual drive|Snapshot Base: 0, Data|"), all);
				assertEquals("Snapshots", find(frame.getCurrentPanel(), JTabbedPane.class).getTitleAt(1));
			});
			// The view is created only on the first pass; on the second pass the short-circuit
			// skips the call.
			assertTrue(used == 15 || ld(0).createView(snap(0).getLdPitInfo()[0].getParams().getPITCreationTime(), null, "V".getBytes(), (byte) 0, 10 * GB));
			// The refresh makes the second pass see the new view.
			on(() -> key(KeyEvent.VK_F5)); // refresh
		}
	}

	@Test
	void dConcurrentSnapshotsAndSchedulesAcrossVirtualDrives() throws Exception {
		// a repository made in the free space of drive group 0, whose VD 0 has snapshots: a new VD, without them
		go(2, "Virtual Drive: 2,", "Enable Snapshot Recovery");
		EnableSnapshotPanel p = shown(EnableSnapshotPanel.class);
		press(p, "Create a new virtual drive");
		press(shown(ModeSelectionPage.class), "Next");
		DriveGroupSelectionPage g = shown(DriveGroupSelectionPage.class);
		// Uses the available capacity of the first drive group for the new repository.
		on(() -> { named(g, JRadioButton.class, "available capacity").setSelected(true); find(g, JTable.class).setRowSelectionInterval(0, 0); });
		press(g, "Next");
		ConfigurationSummaryPage s = shown(ConfigurationSummaryPage.class);
		until(() -> rows(tree(2)).contains("|Virtual Drive: 0, Data,")); // its name kept while the wizard runs
		press(s, "Finish");
		answer(JOptionPane.OK_OPTION);
		// The new VD 3 must appear in the tree and as a candidate repository in the still-open
		// enable panel.
		until(() -> rows(tree(2)).contains("|Virtual Drive: 3, 516.000 GB,") && text(p).contains("|Optimal|515.991 GB|516.000 GB|Logs|"));
		// Cancelling leaves VD 3 in place; VD 2 is then enabled on repository VD 1.
		press(SwingUtilities.getWindowAncestor(p), "Cancel");
		answer(JOptionPane.YES_OPTION);
		enable(2, 1, 20);
		go(2, CONTROLLER, "Create Snapshots");
		CreateConcurrentPitDialog c = shown(CreateConcurrentPitDialog.class);
		on(() -> {
			assertTrue(text(c).contains("|Virtual Drive: 0, Data") && text(c).contains("|Virtual Drive: 2, Boot"), text(c));
			find(c, JTextField.class).setText("SET1");
			// All selects every listed VD, here VD 0 and VD 2.
			named(c, JCheckBox.class, "All").doClick();
		});
		later(() -> ok(c).doClick());
		expect(OK, "The snapshots were created successfully");
		String taken = pits(2);
		// One set shares a single time stamp: VD 2's only PIT entry must equal the end of VD 0's
		// list.
		assertTrue(taken.startsWith("SET1@") && pits(0).endsWith(taken), pits(0) + " / " + taken); // one time stamp
		// a set that cannot be taken whole (VD 1 has no snapshots): none is taken
		SASAdapter adapter = adapter();
		MR_LD_REF[] refs = { ld(0).getInformation().getldConfig().getproperties().getldRef(), ld(1).getInformation().getldConfig().getproperties().getldRef() };
		// Including VD 1, which has no snapshots, makes the whole set fail.
		later(() -> adapter.createConcurrentPITs((byte) 2, refs, "SET2".getBytes()));
		expect(OK, "Concurrent Pit Creation not Succesful");
		assertFalse(pits(0).contains("SET2"));
		// schedules: a new one for VD 0, VD 2 added to it, paused, deleted
		go(2, CONTROLLER, "Manage Snapshot Schedules");
		ManageSnapshotSchedules m = shown(ManageSnapshotSchedules.class);
		// free is the table of VDs not in any schedule, held in the scroll pane named Data.
		JTable schedules = edt(() -> find(m, JTable.class)), free = edt(() -> (JTable) named(m, JScrollPane.class, "Data").getViewport().getView());
		click(m, "New Schedule", () -> free.setRowSelectionInterval(0, 0));
		CreateNewSchedule n = shown(CreateNewSchedule.class);
		later(() -> ok(n).doClick());
		// The new schedule uses the default 24 hours and leaves VD 2 as the one unscheduled VD.
		until(() -> snap(0).getSchedProp().getExecFreq() == 24 && schedules.getRowCount() == 1 && free.getRowCount() == 1);
		click(m, "Add to Schedule", () -> { schedules.setRowSelectionInterval(0, 0); free.setRowSelectionInterval(0, 0); });
		// Adding VD 2 gives it the schedule's next run time.
		until(() -> snap(2).getSchedProp().getNextExec() == snap(0).getSchedProp().getNextExec() && free.getRowCount() == 0);
		click(m, "Pause", () -> schedules.setRowSelectionInterval(0, 0));
		answer(JOptionPane.class, CONFIRM);
		// A sum of 0 means both VDs are paused.
		until(() -> snap(0).getSchedProp().getState() + snap(2).getSchedProp().getState() == 0);
		click(m, "Delete|", () -> schedules.setRowSelectionInterval(0, 0));
		answer(JOptionPane.class, CONFIRM);
		// After deletion both VDs are back in the free table.
		until(() -> snap(0).getSchedProp().getExecFreq() + snap(2).getSchedProp().getExecFreq() == 0 && free.getRowCount() == 2);
		on(m::dispose);
		// the schedules item alone (no Create Snapshots item built before it) opens the dialog too
		JMenu only = new JMenu();
		// Builds a menu from this OperationDetails alone, so the schedules item is the only one
		// built.
		on(() -> new AdapterDetailPanel(frame.getServerHelper().getAdapterHelpers()[0], frame).populateOperationMenu(only, new OperationDetails(1155, null)));
		later(() -> only.getItem(0).doClick());
		on(shown(ManageSnapshotSchedules.class)::dispose);
	}

	@Test
	void eScheduledSnapshotsAndTheMissedSchedulePromptAtStart() throws Exception {
		// Due in one second; the controller takes a PIT named SCHEDULED and moves the next run
		// more than an hour ahead.
		schedule(2, now() + 1, 24); // taken by the controller when its time comes
		until(() -> pits(2).contains("SCHEDULED@") && snap(2).getSchedProp().getNextExec() > now() + 3600);
		// Eight PITs fill VD 0's repository; since c stopped automatic deletion, nothing is freed.
		while (snap(0).getLdPitInfo().length < 8) // a full repository, on which VD 0 stops taking (c)
			assertTrue(ld(0).createSnapshot((byte) 1, "FULL".getBytes()));
		schedule(0, now() + 1, 24); // its time comes without room: missed, and logged so
		// The missed run must set the flag and add a log entry.
		until(() -> snap(0).getLastSnapSchedMissed() == 1 && text(frame.getLog()).contains("|Scheduled snapshot missed on VD 0|"));
		assertFalse(edt(() -> text(frame.getLog())).contains("Scheduled snapshot taken on VD 0"));
		// Deleting the last PIT frees the room for the one taken after login.
		assertTrue(ld(0).deleteSnapshot(snap(0).getLdPitInfo()[7].getParams().getPITCreationTime())); // room for the one taken at start
		// Clearing the schedule resets the missed flag; a schedule set in the past is flagged as
		// missed at once.
		schedule(0, 0, 0); // cleared: nothing missed
		assertEquals(0, snap(0).getLastSnapSchedMissed());
		schedule(0, now() - 3600, 24); // set when its time had passed: missed
		assertEquals(1, snap(0).getLastSnapSchedMissed());
		on(() -> { frame.logOut(); frame.dispose(); });
		// Reset before logging in again, so the login check runs again.
		AdapterHelper.displayed = false;
		frame = login("admin", SASServer.FULL_ACCESS);
		SnapshotMissedLDsDetailpanel p = shown(SnapshotMissedLDsDetailpanel.class);
		String t = edt(() -> text(p));
		// Only VD 0 is listed, since VD 2's schedule ran.
		assertTrue(t.contains("|Virtual Drive: 0") && !t.contains("|Virtual Drive: 2"), t);
		// Taking the missed snapshot now must clear the flag.
		later(() -> ok(p).doClick()); // yes, take one now
		until(() -> pits(0).contains("MISSED_SNAP@") && snap(0).getLastSnapSchedMissed() == 0);
	}
}
