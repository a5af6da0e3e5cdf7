/*
 * Drives drive security through the real menus and dialogs against the simulated controller, and
 * checks the outcome in the controller's own state as read through adapter() and pd(). Each test
 * opens an entry with go, fills the shown window on the event thread with on, presses its buttons,
 * and then waits with until for the controller to change. The tests run in method-name order and
 * hand state on from one to the next. Security is enabled with a local key, the key is changed,
 * the mode switches to the key manager and back, a group is secured, a drive is erased, and
 * security is disabled and enabled again. The static key follows the controller's current key
 * throughout. advanced, pick and choose come from ConfigWizardsTest.
 */
package GUI;

import static GUI.ConfigWizardsTest.*;
import static GUI.Ui.*;
import static RalviNex.Kernel.adapter;
import static RalviNex.Kernel.pd;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.util.Arrays;
import java.util.List;

import javax.swing.*;

import org.junit.jupiter.api.*;

import GUI.security.*;
import GUI.venus.configuration.DriveGroupSelectionPage;
import GUI.venus.configuration.advanced.*;
import GUI.venus.wizard.DefaultWizardPage;
import RalviNex.ISASObject;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import Utils.PassPhraseVerifier;
import Utils.SecurityTextBox;
import Wizard.controllerSecurityWizard.AuthenticationDialog;
import Wizard.controllerSecurityWizard.SecurityBasedOperations;
import Wizard.controllerSecurityWizard.EKMS.ChangeSecuritySettingsPage;
import Wizard.controllerSecurityWizard.EKMS.KeyManagementModeSelectionPage;

/**
 * Drive security as a user runs it from the main window: the security wizard and dialogs
 * of the controller, drive group and drive menus; the framework with its simulated controller runs
 * as a child process, the kernel and the windows here (under Xvfb). The tests share the state.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
@Timeout(180)
class DriveSecurityTest {

	/**
	 * The security key that the controller accepts at this point in the sequence. It is null until
	 * the first test runs, and it is replaced each time a test re-keys successfully, so later
	 * tests can authenticate with it.
	 */
	static String key;
	/**
	 * The last exception that reached the default uncaught-exception handler. A test sets it to
	 * null before an action and asserts it is still null afterwards.
	 */
	static Throwable thrown;

	@BeforeAll
	static void start() throws Exception {
		// The handler is installed before the window opens, so an exception thrown on any thread
		// during the tests is recorded in thrown.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown = e);
		Ui.open();
	}

	@AfterAll
	static void stop() throws Exception {
		Ui.close();
		// Removing the handler stops later test classes in the same JVM from writing into this
		// class's field.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/**
	 * Reads the secured flag from the kernel's current information for the drive in that slot. It
	 * is meant for until loops, which re-read it on every poll until an event updates it.
	 */
	static boolean secured(int pd) throws Exception {
		return pd(pd).getInformation().getSecurity_MR_PD_INFO().getSecured();
	}

	/**
	 * The tests treat this flag as meaning security is enabled. It becomes true after Enable, and
	 * until waits for it to become false after Disable.
	 */
	static boolean assigned() {
		return adapter().getInformation().getAdapterStatus_MR_CTRL_INFO().isLockKeyAssigned();
	}

	/** Go To, Change Drive Security Settings, and the page's choice (later). */
	static void changePage(String choice) throws Exception {
		go(1, "Simulated RAID", "Change Drive Security Settings");
		ChangeSecuritySettingsPage p = shown(ChangeSecuritySettingsPage.class);
		on(() -> named(p, JRadioButton.class, choice).doClick());
		press(p, "OK");
	}

	/** Types the current key into the authentication dialog and presses OK. */
	static AuthenticationDialog authenticate(String current) throws Exception {
		// The key goes into the first password field. The dialog is returned so the caller can
		// check whether it stays open after a wrong key.
		AuthenticationDialog a = shown(AuthenticationDialog.class);
		on(() -> all(a, JPasswordField.class).get(0).setText(current));
		press(a, "OK");
		return a;
	}

	@Test
	void aEnableWithALocalKeySuggestedKeyAndPassPhrase() throws Exception {
		// The Simple key choice leads to the local-key settings window.
		go(1, "Simulated RAID", "Enable Drive Security");
		KeyManagementModeSelectionPage mode = shown(KeyManagementModeSelectionPage.class);
		on(() -> named(mode, JRadioButton.class, "Simple key").doClick());
		press(mode, "OK");
		SecurityBasedOperations s = shown(SecurityBasedOperations.class);
		on(() -> {
			List<SecurityTextBox> f = all(s, SecurityTextBox.class);
			// The prefilled key id starts with the controller's serial number followed by a dash.
			assertTrue(f.get(0).getText().startsWith("SIM00001-"), f.get(0).getText());
			// Suggest fills the key field. That value is kept in key for every later test and must
			// pass the pass phrase rules.
			named(s, JButton.class, "Suggest").doClick();
			key = f.get(1).getText();
			assertTrue(PassPhraseVerifier.isValidPassPhrase(key), key);
			// The confirmation field needs the same key.
			f.get(2).setText(key);
			for (JPasswordField p : all(s, JPasswordField.class))
				p.setText("Boot#Pass1");
			// The recorded check box is ticked before Yes is pressed.
			named(s, JCheckBox.class, "recorded").doClick();
		});
		press(s, "Yes");
		until(() -> !s.isShowing() && adapter().getInformation().getAdapterStatus_MR_CTRL_INFO().isLockKeyAssigned());
		String menu = select(1, "Simulated RAID");
		// select returns the Go To items joined by ';'. Once a key is assigned, Disable and Change
		// appear and Enable is gone.
		assertTrue(menu.contains(";Disable Drive Security...;Change Drive Security Settings...;") && !menu.contains("Enable Drive"), menu);
		assertTrue(edt(() -> text(frame.getCurrentPanel())).contains("|Drive Security enabled|Yes|"));
		// The expected binding after a local key is 2; compare 1 after switching back in test c
		// and 4 with the key manager in test f.
		assertEquals(2, adapter().getInformation().getLockKeyBinding()); // re-read on the event

		// a new drive group: Full Disk Encryption, then the select entry again leaves it unencrypted
		go(1, "Simulated RAID", "Create Virtual Drive");
		// Advanced mode leads to the drive group pages. Unconfigured drives are chosen so that a
		// new group, with its security choice, is made.
		advanced();
		DefaultWizardPage h = shown(DriveGroupSelectionPage.class);
		pick(h, "unconfigured");
		press(h, "Next");
		DefaultWizardPage g = shown(DriveGroupCreationPage.class);
		choose(g, "RAID 0");
		choose(g, "Full Disk Encryption (FDE)");
		// Choosing the placeholder entry after FDE must undo the FDE choice rather than keep it.
		choose(g, "Select Drive Security Method");
		assertTrue(edt(() -> text(g)).contains("|<html>Choose whether the data of this drive group is encrypted.</html>|"), edt(() -> text(g)));
		assertTrue(edt(() -> find(g, DriveGroupsTreePanel.class).getLastDgObject().getEncrptionMethod() == 0)); // the group is made unencrypted
		// Cancel asks for confirmation. The test waits for the wizard to close so the next test
		// starts with no wizard open.
		press(g, "Cancel");
		answer(JOptionPane.YES_OPTION);
		until(() -> !g.isShowing());
	}

	@Test
	void bChangeTheKeyIdThenTheKeyAndPassPhraseAfterTheCurrentKeyIsChecked() throws Exception {
		changePage("Change current");
		SecurityBasedOperations s = shown(SecurityBasedOperations.class);
		on(() -> {
			// Radio button index 1 chooses a new key id, and security text box index 1 holds that
			// id.
			all(s, JRadioButton.class).get(1).doClick(); // enter a new key id
			all(s, SecurityTextBox.class).get(1).setText("Vault-7");
			assertTrue(named(s, JCheckBox.class, "Pause").isSelected()); // the pass phrase is set
			for (JPasswordField p : all(s, JPasswordField.class))
				p.setText("Boot#Pass1");
			named(s, JCheckBox.class, "recorded").doClick();
		});
		// thrown is cleared just before Yes, so the assertion below covers only the key-id change.
		thrown = null;
		press(s, "Yes");
		until(() -> !s.isShowing());
		// The new id is read back from the controller, not from the dialog.
		assertEquals("Vault-7", adapter().getKeyIDForDevice(false, 0xFFFF));
		assertNull(thrown); // the key id path does not re-key

		changePage("Change current");
		SecurityBasedOperations n = shown(SecurityBasedOperations.class);
		on(() -> {
			all(n, JRadioButton.class).get(3).doClick(); // enter a new key
			all(n, SecurityTextBox.class).get(2).setText("Next#Key2024");
			all(n, SecurityTextBox.class).get(3).setText("Next#Key2024");
			// doClick toggles the box, so it is clicked only when it is not already ticked.
			if (!named(n, JCheckBox.class, "Pause").isSelected())
				named(n, JCheckBox.class, "Pause").doClick();
			for (JPasswordField p : all(n, JPasswordField.class))
				p.setText("Boot#Pass2");
			named(n, JCheckBox.class, "recorded").doClick();
		});
		press(n, "Yes");
		// A wrong current key is tried first. The error must leave both the authentication dialog
		// and the settings window open.
		AuthenticationDialog a = authenticate("Wrong#Key99");
		assertTrue(answer(JOptionPane.OK_OPTION).contains("The security key is not correct."));
		assertTrue(a.isShowing() && n.isShowing());
		press(a, "Cancel"); // nothing is re-keyed: no message, the settings stay open
		until(() -> !a.isShowing());
		// After Cancel, no visible window may hold an option pane, and the settings window must
		// stay open.
		assertTrue(edt(() -> n.isShowing() && Arrays.stream(Window.getWindows()).allMatch(w -> !w.isShowing() || all(w, JOptionPane.class).isEmpty())));
		// The old key still authenticates, so nothing was re-keyed.
		assertTrue(thrown == null && adapter().authenticate(key));
		press(n, "Yes");
		authenticate(key);
		until(() -> !n.isShowing());
		// After the retry with the right key, only the new key is accepted.
		assertTrue(adapter().authenticate("Next#Key2024") && !adapter().authenticate(key));
		key = "Next#Key2024";
		assertEquals(2, adapter().getInformation().getLockKeyBinding());
		assertEquals("Vault-7", adapter().getKeyIDForDevice(false, 0xFFFF));
	}

	@Test
	void cSwitchToTheExternalKeyManagerAndBack() throws Exception {
		// Switching to the key manager asks for the current local key.
		changePage("Switch to Enhanced");
		AuthenticationDialog a = authenticate(key);
		until(() -> !a.isShowing() && text(frame.getCurrentPanel()).contains("|Key Management Mode|EKM|")); // re-read on the re-key event
		assertFalse(adapter().authenticate(key)); // the key manager's key now

		changePage("Switch to Simple");
		SecurityBasedOperations s = shown(SecurityBasedOperations.class);
		on(() -> {
			List<SecurityTextBox> f = all(s, SecurityTextBox.class);
			// The new local key and its confirmation go into text boxes 1 and 2.
			f.get(1).setText("Local#Key2025");
			f.get(2).setText("Local#Key2025");
			named(s, JCheckBox.class, "Pause").doClick();
			named(s, JCheckBox.class, "recorded").doClick();
		});
		press(s, "Yes");
		until(() -> !s.isShowing());
		assertTrue(adapter().authenticate("Local#Key2025"));
		key = "Local#Key2025";
		until(() -> text(frame.getCurrentPanel()).contains("|Key Management Mode|LKM|"));
		// Back on a local key, the expected binding is 1.
		assertEquals(1, adapter().getInformation().getLockKeyBinding());
	}

	@Test
	void dSecureADriveGroupThenDisableIsRefusedWithTheSecuredGroups() throws Exception {
		assertFalse(select(2, "Drive Group: 0").contains("Secure Drive Group")); // not self-encrypting drives
		assertTrue(select(2, "Drive Group: 1").contains("Secure Drive Group"));
		// Securing group 1 lists the global hot spare in slot 5 in the confirmation. Once
		// confirmed, the group's drives in slots 3 and 4 become secured.
		go(2, "Drive Group: 1", "Secure Drive Group");
		ConfirmFDEDialog c = shown(ConfirmFDEDialog.class); // the global hot spare is not FDE capable
		assertTrue(edt(() -> text(c)).contains("|Slot: 5, SAS,"), edt(() -> text(c)));
		on(() -> named(c, JCheckBox.class, "Confirm").doClick());
		press(c, "Yes");
		until(() -> secured(3) && secured(4));
		// Once the group is secured, its Secure Drive Group entry disappears.
		until(() -> !select(2, "Drive Group: 1").contains("Secure Drive Group"));
		assertTrue(edt(() -> text(frame.getCurrentPanel())).contains("Secured|Yes"), edt(() -> text(frame.getCurrentPanel())));

		// Disable is refused while a secured group exists. The error names the group, and the key
		// stays assigned and valid.
		go(1, "Simulated RAID", "Disable Drive Security");
		DisableEncryptionErrorDialog e = shown(DisableEncryptionErrorDialog.class);
		assertTrue(edt(() -> text(e)).contains("Drive Group: 1,RAID 1"), edt(() -> text(e)));
		press(e, "OK");
		until(() -> !e.isShowing());
		assertTrue(assigned() && adapter().authenticate(key));
	}

	@Test
	void eSecureEraseADriveThenDisableDestroysTheKey() throws Exception {
		// The virtual drive with id 2 is looked up among the logical devices, and the delete
		// operation is fired on it directly.
		for (ISASObject o : adapter().getSASObjectsList(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE))
			if (o.getID() == 2)
				o.fireOperation(new OperationDetails(3, null)); // delete VD 2: its drives stay secured
		// The freed drive in slot 3 is unconfigured but still secured, which is when Drive Secure
		// Erase is offered.
		until(() -> pd(3).getState() == 0 && secured(3) && select(1, "Slot: 3").contains("Drive Secure Erase"));
		go(1, "Slot: 3", "Drive Secure Erase");
		ConfirmSecureEraseDialog c = shown(ConfirmSecureEraseDialog.class);
		on(() -> named(c, JCheckBox.class, "Confirm").doClick());
		press(c, "Yes");
		// The erase unsecures the drive and removes the erase entry from its menu.
		until(() -> !secured(3) && !select(1, "Slot: 3").contains("Secure Erase"));

		go(1, "Simulated RAID", "Disable Drive Security");
		// With no secured group left, Disable only asks for a Yes. Afterwards the key is no longer
		// assigned, drive 4 is unsecured and the old key fails.
		assertTrue(answer(JOptionPane.YES_OPTION).contains("The data on all encrypting drives is erased."));
		until(() -> !assigned() && !secured(4));
		assertTrue(select(1, "Simulated RAID").contains("Enable Drive Security"));
		assertFalse(adapter().authenticate(key));
	}

	@Test
	void fEnableWithTheExternalKeyManagerAndReKey() throws Exception {
		go(1, "Simulated RAID", "Enable Drive Security");
		KeyManagementModeSelectionPage mode = shown(KeyManagementModeSelectionPage.class);
		// After Disable, the mode page preselects Enhanced.
		assertTrue(edt(() -> named(mode, JRadioButton.class, "Enhanced").isSelected()));
		press(mode, "OK");
		assertTrue(answer(JOptionPane.OK_OPTION).contains("External <br>Key Management(EKM) mode"));
		// The expected binding with the key manager is 4. It stays 4 after the re-key below.
		until(() -> assigned() && adapter().getInformation().getLockKeyBinding() == 4);
		changePage("Change current"); // re-key by the key manager
		assertTrue(answer(JOptionPane.OK_OPTION).contains("external key management(EKM) is changed"));
		assertEquals(4, adapter().getInformation().getLockKeyBinding());
	}

	@Test
	void gEnableAndChangeThePassPhraseThroughTheControllerOperation() throws Exception {
		// Security is disabled first, so the Change Security Settings operation enables it anew
		// with a pass phrase.
		go(1, "Simulated RAID", "Disable Drive Security");
		answer(JOptionPane.YES_OPTION);
		until(() -> !assigned());
		EnableAndChangeEncryptionSettingsDialog e = passPhraseDialog();
		press(e, "Suggest");
		SuggestedPassPhraseDialog suggested = shown(SuggestedPassPhraseDialog.class);
		// The suggested phrase is read from the suggestion dialog's first text field and typed
		// into every password field.
		String phrase = edt(() -> all(suggested, JTextField.class).get(0).getText());
		assertTrue(PassPhraseVerifier.isValidPassPhrase(phrase), phrase);
		on(() -> all(e, JPasswordField.class).forEach(p -> p.setText(phrase)));
		press(e, "Ok");
		assertTrue(answer(JOptionPane.OK_OPTION).contains("Encryption is enabled."));
		until(() -> !suggested.isShowing() && assigned() && adapter().authenticate(phrase));

		// On the second pass the old pass phrase is wrong. Ok asks a Yes question and then reports
		// the error, and the dialog must stay open for a retry with the right phrase.
		EnableAndChangeEncryptionSettingsDialog c = passPhraseDialog();
		on(() -> {
			List<JPasswordField> f = all(c, JPasswordField.class);
			f.get(0).setText("Wrong#Pass1"); // the old pass phrase
			f.get(1).setText("Pass#Phrase2");
			f.get(2).setText("Pass#Phrase2");
		});
		press(c, "Ok");
		answer(JOptionPane.YES_OPTION);
		assertTrue(answer(JOptionPane.OK_OPTION).contains("The security key or pass phrase is not correct."));
		assertTrue(c.isShowing());
		on(() -> all(c, JPasswordField.class).get(0).setText(phrase));
		press(c, "Ok");
		answer(JOptionPane.YES_OPTION);
		until(() -> !c.isShowing());
		assertTrue(adapter().authenticate("Pass#Phrase2"));
	}

	/** Go To, Change Security Settings: the operation dialog; OK opens the pass phrase dialog. */
	static EnableAndChangeEncryptionSettingsDialog passPhraseDialog() throws Exception {
		// The operation dialog is found through its panel. Its OK button sits on the panel's
		// window ancestor and opens the pass phrase dialog.
		go(1, "Simulated RAID", "Change Security Settings");
		press(SwingUtilities.getWindowAncestor(shown(ChangeEncyptionSettingsPanel.class)), "OK");
		return shown(EnableAndChangeEncryptionSettingsDialog.class);
	}
}
