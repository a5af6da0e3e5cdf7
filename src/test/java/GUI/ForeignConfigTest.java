package GUI;

import static GUI.Ui.*;
import static RalviNex.Kernel.pd;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.*;

import org.junit.jupiter.api.*;

import GUI.security.ConfirmSecureEraseDialog;
import Wizard.ForeignConfigWizard.*;

/**
 * Foreign configurations as a user handles them from the controller's menu: the framework with its
 * simulated controller (a RAID 1 on drives 8 and 9, a RAID 0 on the locked drive 11) runs as a child
 * process, the kernel and the windows here (under Xvfb).
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
@Timeout(300)
class ForeignConfigTest {

	/**
	 * Read by the framework when it starts; a test writes it before a restart to change how the
	 * simulated controller comes up.
	 */
	static final File SETTINGS = new File("storagelibrary.properties");
	static final String CONTROLLER = "Simulated RAID";

	@BeforeAll
	static void start() throws Exception {
		open();
	}

	@AfterAll
	static void stop() throws Exception {
		// Deleted first, so no later start picks up these settings.
		SETTINGS.delete();
		close();
	}

	@AfterEach
	void closeAll() throws Exception {
		// Closes any dialog a failed test leaves open, so it cannot block the next test.
		closeDialogs();
	}

	/** Scan, the detected dialog (count checked), Preview: the preview dialog. */
	static FoundForeignConfig preview(int count) throws Exception {
		go(1, CONTROLLER, "Scan For Foreign Configuration");
		// The detected dialog must name the expected number of configurations; waiting for that
		// text also checks the count.
		press(shown(ForeignConfigDetectedDialog.class, count + " foreign configuration(s)"), "Preview");
		return shown(FoundForeignConfig.class, "Drive Group: 2, RAID 1");
	}

	/** The import dialog accepted: "Archive" imported, drives 8 and 9 online, drive 11 still locked. */
	static void importWithoutDrive11() throws Exception {
		press(shown(ImportForeignConfigDialog.class, "Virtual Drive: 3, Archive"), "Accept");
		answer(JOptionPane.OK_OPTION);
		assertTrue(answer(JOptionPane.OK_OPTION).contains("Foreign Configuration was imported successfully."));
		// Waits until drives 8 and 9 reach state 24, which test b takes as online, while drive 11
		// stays locked.
		until(() -> pd(8).getInformation().getfwState() == 24 && pd(9).getInformation().getfwState() == 24
				&& pd(11).getInformation().getSecurity_MR_PD_INFO().getLocked());
	}

	@Test
	void aUnlockLockedDrivesBeforeImport() throws Exception {
		FoundForeignConfig found = preview(1);
		assertTrue(edt(() -> text(found)).contains("Virtual Drive: 3, Archive"));
		press(found, "Import");
		// The unlock dialog is found by the key id it asks for.
		UnlockForeignDrives unlock = shown(UnlockForeignDrives.class, "SIM-FOREIGN-KEY-02");
		on(() -> find(unlock, JPasswordField.class).setText("wrong-key"));
		press(unlock, "Continue");
		assertTrue(answer(JOptionPane.OK_OPTION).contains("Incorrect security key."));
		assertTrue(unlock.isShowing() && pd(11).getInformation().getSecurity_MR_PD_INFO().getLocked());
		on(() -> find(unlock, JPasswordField.class).setText("Foreign#Key42"));
		press(unlock, "Continue");
		// Once drive 11 is unlocked, its configuration shows as a second one. Ignore leaves both
		// for the next test.
		press(shown(ForeignConfigDetectedDialog.class, "2 foreign configuration(s)"), "Ignore");
		assertFalse(pd(11).getInformation().getSecurity_MR_PD_INFO().getLocked());
	}

	@Test
	void bImportAddsGroupAndVirtualDrive() throws Exception {
		FoundForeignConfig found = preview(2);
		assertTrue(edt(() -> text(found)).contains("|All|Configuration 0(SIMFGN01)|Configuration 1(SIMFGN02)|"));
		// Index 0 is "All", so index 2 picks Configuration 1 only.
		on(() -> find(found, JComboBox.class).setSelectedIndex(2));
		press(found, "Import");
		ImportForeignConfigDialog dialog = shown(ImportForeignConfigDialog.class, "Virtual Drive: 3, Scratch");
		press(dialog, "Accept");
		// Two answers in a row: OK to the import warning, then No to the prompt that reports
		// success.
		assertTrue(answer(JOptionPane.OK_OPTION).contains("Are you sure you want to import"));
		assertTrue(answer(JOptionPane.NO_OPTION).contains("imported successfully"));
		until(() -> pd(11).getInformation().getfwState() == 24 && !pd(11).getInformation().getSecurity_MR_PD_INFO().getForeign()); // drive 11 online, not foreign
		until(() -> text(frame.getLogicalTree()).contains("Virtual Drive: 3, Scratch, 372.000 GB, Optimal|Drives|"
				+ "Enclosure: SIMBackplane (252), Slot: 11, SSD (SAS), 372.529 GB, Online")); // logical tree
		until(() -> !select(2, "Drive Group: 2").isEmpty() && text(frame.getCurrentPanel()).contains("Secured|Yes")); // the imported drive group secured
	}

	@Test
	void cClearLeavesUnconfiguredGoodDrives() throws Exception {
		go(1, CONTROLLER, "Scan For Foreign Configuration");
		press(shown(ForeignConfigDetectedDialog.class, "1 foreign configuration(s)"), "Clear");
		JDialog confirm = shown(JDialog.class, "Confirm");
		on(() -> named(confirm, JCheckBox.class, "Confirm").doClick());
		press(confirm, "Yes");
		assertTrue(answer(JOptionPane.OK_OPTION).contains("Cleared Successfully"));
		until(() -> pd(8).getInformation().getfwState() == 0 && pd(9).getInformation().getfwState() == 0
				&& pd(8).getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 0); // drives 8, 9 unconfigured good, not foreign
		go(1, CONTROLLER, "Scan For Foreign Configuration");
		assertTrue(answer(JOptionPane.OK_OPTION).contains("No foreign configuration was found."));
	}

	/** A controller without drive security: the locked drive is left out and the rest imported. */
	@Test
	void dImportUnlockedPartWithoutSecurity() throws Exception {
		// stop() deletes the settings file, so it is written after stop and before start.
		stop();
		Files.writeString(SETTINGS.toPath(), "security=0\n");
		start();
		press(preview(1), "Import");
		press(shown(EncrtyptionRequiredToImportDialog.class, "Slot: 11"), "Import");
		importWithoutDrive11();
	}

	/** Continue with a blank key imports the rest; the scan then offers the locked drive for unlock. */
	@Test
	void eImportWithoutUnlocking() throws Exception {
		stop();
		start();
		press(preview(1), "Import");
		// Continue with the key box left blank skips the unlock instead of failing it.
		press(shown(UnlockForeignDrives.class, "SIM-FOREIGN-KEY-02"), "Continue");
		importWithoutDrive11();
		go(1, CONTROLLER, "Scan For Foreign Configuration");
		// Drive 11 is still locked, so the next scan asks for its key again. Cancel leaves it
		// locked for the erase test.
		press(shown(UnlockForeignDrives.class, "SIM-FOREIGN-KEY-02"), "Cancel");
	}

	/** Drive Secure Erase of the locked foreign drive takes its foreign configuration with it. */
	@Test
	void fEraseOfTheLockedForeignDrive() throws Exception {
		go(1, "Slot: 11", "Drive Secure Erase");
		ConfirmSecureEraseDialog confirm = shown(ConfirmSecureEraseDialog.class, "Confirm");
		on(() -> named(confirm, JCheckBox.class, "Confirm").doClick());
		press(confirm, "Yes");
		until(() -> !pd(11).getInformation().getSecurity_MR_PD_INFO().getLocked()
				&& pd(11).getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 0); // drive 11 unlocked, not foreign
	}
}
