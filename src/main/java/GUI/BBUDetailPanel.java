package GUI;

import GUIHelper.BBUHelper;

import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Right pane of the battery node: its properties in a Properties tab. Its Go To submenu and tree
 * pop-up are the "BBU" items of menu-config.xml.
 */
public class BBUDetailPanel extends DetailPanel {
	private CustomTabbedPane m_tabbedPane = new CustomTabbedPane();
	private JPanel           m_propertiesTab = new JPanel();
	private BBUHelper m_helper = null;

	public BBUDetailPanel(BBUHelper helper, MainFrame f) {
		super(helper, f);
		m_helper = helper;
		m_propertiesTab.setLayout(new BorderLayout());

		init();

		m_tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"), null, new JScrollPane(m_propertiesTab), Resource.getString("PROPERTY_TAB_TEXT", "Properties"));
		this.add(m_tabbedPane, BorderLayout.CENTER);

		m_helper.addObserver(this);
	}

	public void init() {
		m_propertiesTab.removeAll();

		ArrayList pl = m_helper.getPropertyList();
		if (pl == null)
			pl = new ArrayList();
		PropertyViewPanel propPanel = new PropertyViewPanel(pl, pl.size());
		m_propertiesTab.add(propPanel, BorderLayout.NORTH);

		m_propertiesTab.validate();
		m_propertiesTab.repaint();
	}

	public boolean canClose() {
		m_helper.deleteObserver(this);
		return true;
	}

	public void gotoTab(int i) {
		if (i >= 0 && i < m_tabbedPane.getTabCount())
			m_tabbedPane.setSelectedIndex(i);
	}

	public int getTabIndex() {
		return m_tabbedPane.getSelectedIndex();
	}

	/**
	 * Notifications come from the kernel's threads; the panel is rebuilt on the event thread.
	 */
	public void update(final Observable o, final Object arg) {
		if (SwingUtilities.isEventDispatchThread()) {
			super.update(o, arg);
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				BBUDetailPanel.super.update(o, arg);
			}
		});
	}

	/**
	 * Returns the submenu named "BBU" of the Go To menu, or null when it has none.
	 */
	public JMenu getSubMenu(JMenu menu) {
		int count = menu.getItemCount();
		for (int i = 0; i < count; i++) {
			if (!(menu.getItem(i) instanceof JMenu))
				continue;
			JMenu subMenu = (JMenu) menu.getItem(i);
			if (subMenu.getName() != null && subMenu.getName().trim().equals("BBU")) {
				return subMenu;
			}
		}
		return null;
	}
}
