package GUI;

import static GUI.MainWindowTest.edt;
import static GUI.MainWindowTest.frame;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.*;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.*;

import GUI.security.ConfirmSecureEraseDialog;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import Wizard.ForeignConfigWizard.*;

/**
 * Foreign configurations (Step 8) as a user handles them from the controller's menu: the framework
 * with its simulated controller (a RAID 1 on drives 8 and 9, a RAID 0 on the locked drive 11) runs
 * as a child process, the kernel and the windows here (under Xvfb). Its helpers serve
 * PremiumFeaturesTest too.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
@Timeout(300)
class ForeignConfigTest {

	static final File SETTINGS = new File("storagelibrary.properties");

	@BeforeAll
	static void open() throws Exception {
		MainWindowTest.open();
	}

	@AfterAll
	static void close() throws Exception {
		SETTINGS.delete();
		MainWindowTest.close();
	}

	/** The texts of a component and all it holds (labels, buttons, fields, tables, trees, combo boxes). */
	static String text(Component c) {
		String s = c instanceof JLabel ? ((JLabel) c).getText() + "|" : c instanceof AbstractButton ? ((AbstractButton) c).getText() + "|"
				: c instanceof JTextComponent ? ((JTextComponent) c).getText() + "|" : "";
		if (c instanceof JTable)
			for (int i = 0; i < ((JTable) c).getRowCount(); i++)
				for (int j = 0; j < ((JTable) c).getColumnCount(); j++)
					s += ((JTable) c).getValueAt(i, j) + "|";
		if (c instanceof JTree)
			for (int i = 0; i < ((JTree) c).getRowCount(); i++)
				s += ((JTree) c).getPathForRow(i).getLastPathComponent() + "|";
		if (c instanceof JComboBox)
			for (int i = 0; i < ((JComboBox) c).getItemCount(); i++)
				s += ((JComboBox) c).getItemAt(i) + "|";
		if (c instanceof JList)
			for (int i = 0; i < ((JList) c).getModel().getSize(); i++)
				s += ((JList) c).getModel().getElementAt(i) + "|";
		if (c instanceof JOptionPane)
			s += ((JOptionPane) c).getMessage() + "|";
		if (c instanceof Container)
			for (Component x : ((Container) c).getComponents())
				s += text(x);
		return s;
	}

	static <T extends Component> T find(Component c, Class<T> k, String text) {
		if (k.isInstance(c) && text(c).contains(text))
			return k.cast(c);
		Component[] kids = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component x : kids) {
			T t = find(x, k, text);
			if (t != null)
				return t;
		}
		return null;
	}

	/** The showing dialog of class k whose text holds s (and that holds a component of class c), waited for. */
	static <T extends Window> T window(Class<T> k, String s, Class<? extends Component> c) throws Exception {
		for (int i = 0; i < 300; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (k.isInstance(w) && w.isShowing() && edt(() -> text(w).contains(s) && find(w, c, "") != null)) {
					Thread.sleep(300);
					return k.cast(w);
				}
		throw new AssertionError("no " + k.getSimpleName() + " with " + s);
	}

	static <T extends Window> T window(Class<T> k, String s) throws Exception {
		return window(k, s, Component.class);
	}

	/** Clicks the button of w whose text holds b, later (it may open a modal dialog). */
	static void press(Container w, String b) throws Exception {
		AbstractButton x = edt(() -> find(w, AbstractButton.class, b));
		assertNotNull(x, b);
		SwingUtilities.invokeLater(x::doClick);
	}

	/** The text of the message (JOptionPane) showing next, answered with option (0 OK / Yes, 1 No). */
	static String answer(int option) throws Exception {
		JOptionPane o = find(window(JDialog.class, "", JOptionPane.class), JOptionPane.class, "");
		String t = edt(() -> text(o));
		edt(() -> { o.setValue(option); return null; });
		return t;
	}

	@AfterEach
	void closeDialogs() throws Exception {
		edt(() -> { for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) w.dispose(); return null; });
	}

	/** Selects the controller in the physical tree (its menu and detail panel follow). */
	static void select() throws Exception {
		DriveSecurityTest.goTo(1, "Simulated RAID");
	}

	/** Selects the controller and clicks an item of its menu. */
	static void menu(String item) throws Exception {
		menu(item, 1, "Simulated RAID");
	}

	/** Selects a node and clicks an item of its menu. */
	static void menu(String item, int tab, String node) throws Exception {
		for (int n = 0; n < 50 && edt(() -> find(frame.getDynamicMenu(), JMenuItem.class, item)) == null; n++, Thread.sleep(200))
			DriveSecurityTest.goTo(tab, node);
		press(frame.getDynamicMenu(), item);
	}

	static void until(String what, Callable<Boolean> c) throws Exception {
		boolean held = edt(c);
		for (int i = 0; i < 100 && !held; i++, held = edt(c))
			Thread.sleep(200);
		assertTrue(held, what);
	}

	static MR_PD_INFO pd(int id) throws Exception {
		return MainWindowTest.pd(id).getInformation();
	}

	/** Scan, the detected dialog (count checked), Preview: the preview dialog. */
	static FoundForeignConfig preview(int count) throws Exception {
		menu("Scan For Foreign Configuration");
		press(window(ForeignConfigDetectedDialog.class, count + " foreign configuration(s)"), "Preview");
		return window(FoundForeignConfig.class, "Drive Group: 2, RAID 1");
	}

	@Test
	void aUnlockLockedDrivesBeforeImport() throws Exception {
		FoundForeignConfig found = preview(1);
		assertTrue(edt(() -> text(found)).contains("Virtual Drive: 3, Archive"));
		press(found, "Import");
		UnlockForeignDrives unlock = window(UnlockForeignDrives.class, "SIM-FOREIGN-KEY-02");
		edt(() -> { find(unlock, JPasswordField.class, "").setText("wrong-key"); return null; });
		press(unlock, "Continue");
		assertTrue(answer(0).contains("Incorrect security key."));
		assertTrue(unlock.isShowing() && pd(11).getSecurity_MR_PD_INFO().getLocked());
		edt(() -> { find(unlock, JPasswordField.class, "").setText("Foreign#Key42"); return null; });
		press(unlock, "Continue");
		press(window(ForeignConfigDetectedDialog.class, "2 foreign configuration(s)"), "Ignore");
		assertFalse(pd(11).getSecurity_MR_PD_INFO().getLocked());
	}

	@Test
	void bImportAddsGroupAndVirtualDrive() throws Exception {
		FoundForeignConfig found = preview(2);
		assertTrue(edt(() -> text(found)).contains("|All|Configuration 0(SIMFGN01)|Configuration 1(SIMFGN02)|"));
		edt(() -> { find(found, JComboBox.class, "").setSelectedIndex(2); return null; });
		press(found, "Import");
		ImportForeignConfigDialog dialog = window(ImportForeignConfigDialog.class, "Virtual Drive: 3, Scratch");
		press(dialog, "Accept");
		assertTrue(answer(0).contains("Are you sure you want to import"));
		assertTrue(answer(1).contains("imported successfully"));
		until("drive 11 online, not foreign", () -> pd(11).getfwState() == 24 && !pd(11).getSecurity_MR_PD_INFO().getForeign());
		until("logical tree", () -> text(frame.getLogicalTree()).contains("Virtual Drive: 3, Scratch, 372.000 GB, Optimal|Drives|"
				+ "Enclosure: SIMBackplane (252), Slot: 11, SSD (SAS), 372.529 GB, Online"));
		until("the imported drive group secured", () -> { // selected again while the window is rebuilt
			try {
				DriveSecurityTest.goTo(2, "Drive Group: 2");
			} catch (Exception | AssertionError e) {
				return false;
			}
			return text(frame.getCurrentPanel()).contains("Secured|Yes");
		});
	}

	@Test
	void cClearLeavesUnconfiguredGoodDrives() throws Exception {
		menu("Scan For Foreign Configuration");
		press(window(ForeignConfigDetectedDialog.class, "1 foreign configuration(s)"), "Clear");
		JDialog confirm = window(JDialog.class, "Confirm");
		edt(() -> { find(confirm, JCheckBox.class, "Confirm").doClick(); return null; });
		press(confirm, "Yes");
		assertTrue(answer(0).contains("Cleared Successfully"));
		until("drives 8, 9 unconfigured good, not foreign", () -> pd(8).getfwState() == 0 && pd(9).getfwState() == 0
				&& pd(8).getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 0);
		menu("Scan For Foreign Configuration");
		assertTrue(answer(0).contains("No foreign configuration was found."));
	}

	/** A controller without drive security: the locked drive is left out and the rest imported. */
	@Test
	void dImportUnlockedPartWithoutSecurity() throws Exception {
		close();
		Files.writeString(SETTINGS.toPath(), "security=0\n");
		open();
		press(preview(1), "Import");
		press(window(EncrtyptionRequiredToImportDialog.class, "Slot: 11"), "Import");
		press(window(ImportForeignConfigDialog.class, "Virtual Drive: 3, Archive"), "Accept");
		answer(0);
		assertTrue(answer(0).contains("Foreign Configuration was imported successfully."));
		until("drives 8, 9 online, 11 still locked", () -> pd(8).getfwState() == 24 && pd(9).getfwState() == 24
				&& pd(11).getSecurity_MR_PD_INFO().getLocked());
	}

	/** Drive Secure Erase of the locked foreign drive takes its foreign configuration with it. */
	@Test
	void eEraseOfTheLockedForeignDrive() throws Exception {
		close();
		open();
		menu("Drive Secure Erase", 1, "Slot: 11");
		ConfirmSecureEraseDialog confirm = window(ConfirmSecureEraseDialog.class, "Confirm");
		edt(() -> { find(confirm, JCheckBox.class, "Confirm").doClick(); return null; });
		press(confirm, "Yes");
		until("drive 11 unlocked, not foreign", () -> !pd(11).getSecurity_MR_PD_INFO().getLocked()
				&& pd(11).getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 0);
	}
}
