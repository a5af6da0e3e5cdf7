package GUI;

import static GUI.ForeignConfigTest.*;
import static GUI.MainWindowTest.edt;
import static GUI.MainWindowTest.frame;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.*;

import org.junit.jupiter.api.*;

import GUI.PremiumFeatures.*;
import GUIHelper.AdapterHelper;

/**
 * Premium features (Step 10) from the controller's menu, with the framework's simulated controller
 * (factory features only; it refuses every key) as a child process; helpers of ForeignConfigTest.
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
	void closeDialogs() throws Exception {
		new ForeignConfigTest().closeDialogs();
	}

	static PremiumFeaturesDialog features() throws Exception {
		menu("Activate Premium Feature");
		return window(PremiumFeaturesDialog.class, "SIM-SAFE-ID-0000-0000-0000-0000-00000001|");
	}

	static void type(JTextField f, String s) throws Exception {
		edt(() -> {
			f.setText(s);
			for (KeyListener l : f.getKeyListeners())
				l.keyReleased(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
			return null;
		});
	}

	@Test
	void aFactoryFeaturesAndTheirState() throws Exception {
		PremiumFeaturesDialog d = features();
		String t = edt(() -> text(d));
		assertTrue(t.matches("(?s).*\\|[^|]*RAID6\\|[^|]*\\|[^|]*RAID5\\|.*SIM00001\\|.*"), t);
		assertEquals(2, (int) edt(() -> find(d, JTable.class, "").getRowCount()));
		assertFalse(edt(() -> find(d, JButton.class, "Deactivate Trial").isEnabled()));
		assertFalse(edt(() -> find(d, JButton.class, "Configure Key Vault").isVisible()));
		assertTrue(edt(() -> find(d, JButton.class, "Enable Features").isEnabled()));
	}

	@Test
	void bEveryKeyIsRefused() throws Exception {
		PremiumFeaturesDialog d = features();
		press(d, "Enable Features");
		PFKeyActivationPage page = window(PFKeyActivationPage.class, "Activation Key");
		JButton next = edt(() -> find(page, JButton.class, "Next"));
		JTextField key = edt(() -> find(page, JTextField.class, ""));
		assertFalse(next.isEnabled());
		type(key, "");
		assertFalse(next.isEnabled());
		type(key, "SIMKEY-0123456789-ABCDEFGHIJ-0123456789Z");
		assertTrue(next.isEnabled());
		press(page, "Next");
		assertTrue(answer(0).contains("The activation key is not valid."));
		until("still on the key page, Next disabled", () -> page.isShowing() && !next.isEnabled());
		File xml = File.createTempFile("key", ".xml");
		Files.writeString(xml.toPath(), "<PremiumFeatures><ActivationKey>SIMKEY-FROM-A-FILE</ActivationKey></PremiumFeatures>");
		edt(() -> { find(page, JRadioButton.class, "XML").setSelected(true); return null; });
		type(edt(() -> (JTextField) find(page, JButton.class, "Browse").getParent().getComponent(0)), xml.getPath());
		press(page, "Next");
		assertTrue(answer(0).contains("The activation key is not valid."));
		until("still on the key page, Next disabled", () -> page.isShowing() && !next.isEnabled());
		press(page, "Cancel");
		answer(0);
		until("wizard closed", () -> !page.isShowing() && d.isShowing());
		assertEquals(2, (int) edt(() -> find(d, JTable.class, "").getRowCount()));
		xml.delete();
	}

	/** With key-vault hardware that needs a re-host and NVRAM features, the wizard goes on to securing them. */
	@Test
	void cKeyVaultWizardReachesItsSecondPage() throws Exception {
		select();
		AdapterHelper helper = edt(() -> (AdapterHelper) frame.getCurrentPanel().getGUIHelperInterface());
		PremiumFeaturesDialog d = new PremiumFeaturesDialog(helper, false);
		SwingUtilities.invokeLater(() -> new ConfigureKeyVaultPanel(d, helper, true, new ArrayList<>()));
		ReHostWizard rehost = window(ReHostWizard.class, "acknowledge");
		edt(() -> { find(rehost, JCheckBox.class, "acknowledge").doClick(); return null; });
		press(rehost, "Next");
		SecurePFWizard secure = window(SecurePFWizard.class, "Finish");
		press(secure, "Finish");
		until("the controller refuses the transfer, the wizard closes", () -> !secure.isShowing());
	}
}
