/*
 * Drives the premium features dialog of the simulated controller through its menu item. It first
 * checks the two factory features that are listed and which of the dialog's buttons are offered.
 * It then walks the key activation page twice, once with a typed key and once with a key read from
 * an XML file; both are refused, and the wizard is cancelled. The tests run in name order against
 * one main window opened before them all, and each test leaves its open dialogs to closeDialogs.
 */
package GUI;

import static GUI.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.*;

import org.junit.jupiter.api.*;

import GUI.PremiumFeatures.*;

/**
 * Premium features from the controller's menu, with the framework's simulated controller (factory
 * features only; it refuses every key) as a child process.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
@Timeout(240)
class PremiumFeaturesTest {

	@BeforeAll
	static void start() throws Exception {
		open();
	}

	@AfterAll
	static void stop() throws Exception {
		close();
	}

	@AfterEach
	void closeAll() throws Exception {
		closeDialogs();
	}

	/**
	 * Waits for the dialog whose text holds the safe ID. The trailing | is the separator that
	 * text() puts after each label or cell, so the ID must end that piece of text.
	 */
	static PremiumFeaturesDialog features() throws Exception {
		go(1, "Simulated RAID", "Activate Premium Feature");
		return shown(PremiumFeaturesDialog.class, "SIM-SAFE-ID-0000-0000-0000-0000-00000001|");
	}

	/**
	 * setText fires no key event, and the key page enables Next from its key listeners, so each
	 * listener gets a KEY_RELEASED by hand, on the event thread.
	 */
	static void type(JTextField f, String s) throws Exception {
		on(() -> {
			f.setText(s);
			for (KeyListener l : f.getKeyListeners())
				l.keyReleased(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
		});
	}

	@Test
	void aFactoryFeaturesAndTheirState() throws Exception {
		PremiumFeaturesDialog d = features();
		String t = edt(() -> text(d));
		// (?s) lets . span line breaks. The pattern wants a cell ending in RAID6, then one cell,
		// then a cell ending in RAID5, and later a cell ending in SIM00001.
		assertTrue(t.matches("(?s).*\\|[^|]*RAID6\\|[^|]*\\|[^|]*RAID5\\|.*SIM00001\\|.*"), t);
		assertEquals(2, (int) edt(() -> find(d, JTable.class).getRowCount()));
		assertFalse(edt(() -> named(d, JButton.class, "Deactivate Trial").isEnabled()));
		assertFalse(edt(() -> named(d, JButton.class, "Configure Key Vault").isVisible()));
		assertTrue(edt(() -> named(d, JButton.class, "Enable Features").isEnabled()));
	}

	@Test
	void bEveryKeyIsRefused() throws Exception {
		PremiumFeaturesDialog d = features();
		press(d, "Enable Features");
		PFKeyActivationPage page = shown(PFKeyActivationPage.class, "Activation Key");
		JButton next = edt(() -> named(page, JButton.class, "Next"));
		JTextField key = edt(() -> find(page, JTextField.class));
		assertFalse(next.isEnabled());
		type(key, "");
		assertFalse(next.isEnabled());
		type(key, "SIMKEY-0123456789-ABCDEFGHIJ-0123456789Z");
		assertTrue(next.isEnabled());
		press(page, "Next");
		assertTrue(answer(JOptionPane.OK_OPTION).contains("The activation key is not valid."));
		until(() -> page.isShowing() && !next.isEnabled()); // still on the key page, Next disabled
		File xml = File.createTempFile("key", ".xml");
		Files.writeString(xml.toPath(), "<PremiumFeatures><ActivationKey>SIMKEY-FROM-A-FILE</ActivationKey></PremiumFeatures>");
		on(() -> named(page, JRadioButton.class, "XML").setSelected(true));
		// The file path field is taken as the first component of the Browse button's parent.
		type(edt(() -> (JTextField) named(page, JButton.class, "Browse").getParent().getComponent(0)), xml.getPath());
		press(page, "Next");
		assertTrue(answer(JOptionPane.OK_OPTION).contains("The activation key is not valid."));
		until(() -> page.isShowing() && !next.isEnabled()); // still on the key page, Next disabled
		press(page, "Cancel");
		// Cancel asks for a confirmation first, answered here with OK.
		answer(JOptionPane.OK_OPTION);
		until(() -> !page.isShowing() && d.isShowing()); // wizard closed
		assertEquals(2, (int) edt(() -> find(d, JTable.class).getRowCount()));
		xml.delete();
	}
}
